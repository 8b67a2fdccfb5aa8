/*
 * Decodes protocol-buffer-style messages from a ProtoReader by hand. Each loop splits a tag into a
 * field number (tag >>> 3) and a wire type (tag & 7) and checks the expected type with
 * checkWireType: 0 for varints, 2 for length-delimited data. A loop stops when readTag returns 0
 * at the end of the message. parseIntoMap reads a key and a group message, sends the group's
 * nested summary and entry messages through parseSummary and parseEntries, and stores the group in
 * the caller's map.
 */
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class MessageParsers {
    // Reads and discards all fields of the message.
    public static EntryRecord parseEntries(ProtoReader reader) throws EOFException {
        // The label lets the loop over field 6's nested message go straight on to the next outer
        // tag.
        entries:
        while (true) {
            int tag = reader.readTag();
            if (tag == 0) {
                // The returned record is always built from the constant 17; the fields are read
                // only to move the reader past them.
                return new EntryRecord(17);
            }
            // Tag 34 (0x22), for example, gives field 4 and wire type 2.
            int field = tag >>> 3;
            int wireType = tag & 7;
            switch (field) {
                case 1:
                    // Fields 1 and 2 are strings, field 3 is a varint and field 4 is bytes; all of
                    // them are discarded.
                    ProtoReader.checkWireType(field, 2, wireType);
                    reader.readString();
                    break;
                case 2:
                    ProtoReader.checkWireType(field, 2, wireType);
                    reader.readString();
                    break;
                case 3:
                    ProtoReader.checkWireType(field, 0, wireType);
                    reader.readVarint();
                    break;
                case 4:
                    ProtoReader.checkWireType(field, 2, wireType);
                    reader.readBytes();
                    break;
                case 6:
                    ProtoReader.checkWireType(field, 2, wireType);
                    ProtoReader nested = reader.readMessage();
                    while (true) {
                        int nestedTag = nested.readTag();
                        if (nestedTag == 0) {
                            // Continuing the outer loop is needed here. A plain break would leave
                            // the inner loop and fall through into default, which would skip
                            // another field of the outer message.
                            continue entries;
                        }
                        int nestedField = nestedTag >>> 3;
                        int nestedWireType = nestedTag & 7;
                        // Only field 1 of the nested message is checked and read as bytes; every
                        // other nested field is skipped by its wire type.
                        if (nestedField != 1) {
                            nested.skipField(nestedWireType);
                            continue;
                        }
                        ProtoReader.checkWireType(nestedField, 2, nestedWireType);
                        nested.readBytes();
                    }
                default:
                    // Unknown fields are skipped by wire type, so extra fields in the input are
                    // tolerated.
                    reader.skipField(wireType);
                    break;
            }
        }
    }

    /**
     * Key and group may come in either order. If field 1 or 2 repeats, the last one read wins, and
     * the map is written only after the whole message is read.
     */
    public static void parseIntoMap(ProtoReader reader, HashMap map) throws EOFException {
        GroupRecord group = null;
        int key = 0;
        while (true) {
            int tag = reader.readTag();
            if (tag == 0) {
                break;
            }
            int field = tag >>> 3;
            int wireType = tag & 7;
            switch (field) {
                case 1:
                    ProtoReader.checkWireType(field, 0, wireType);
                    // The varint is narrowed to int and keeps its low 32 bits: 4294967301 (2^32 +
                    // 5) becomes 5.
                    key = (int) reader.readVarint();
                    break;
                case 2: {
                    ProtoReader.checkWireType(field, 2, wireType);
                    ProtoReader message = reader.readMessage();
                    // Fresh lists for each group message, so a repeated field 2 starts over
                    // instead of merging with the previous group.
                    ArrayList values = new ArrayList<>();
                    ArrayList primaryStrings = new ArrayList<>();
                    ArrayList secondaryStrings = new ArrayList<>();
                    ArrayList summaries = new ArrayList<>();
                    ArrayList entries = new ArrayList<>();
                    int id = 0;
                    String name = "";
                    while (true) {
                        int innerTag = message.readTag();
                        if (innerTag == 0) {
                            break;
                        }
                        int innerField = innerTag >>> 3;
                        int innerWireType = innerTag & 7;
                        switch (innerField) {
                            case 1:
                                ProtoReader.checkWireType(innerField, 0, innerWireType);
                                id = (int) message.readVarint();
                                break;
                            case 2:
                                ProtoReader.checkWireType(innerField, 2, innerWireType);
                                name = message.readString();
                                break;
                            case 3: {
                                ProtoReader.checkWireType(innerField, 2, innerWireType);
                                ProtoReader valueReader = message.readMessage();
                                String valueName = "";
                                // Missing fields default to "" and 0, and each field 3 adds one
                                // NamedValue even when it is empty.
                                long value = 0L;
                                while (true) {
                                    int valueTag = valueReader.readTag();
                                    if (valueTag == 0) {
                                        break;
                                    }
                                    int valueField = valueTag >>> 3;
                                    int valueWireType = valueTag & 7;
                                    switch (valueField) {
                                        case 1:
                                            ProtoReader.checkWireType(valueField, 2, valueWireType);
                                            valueName = valueReader.readString();
                                            break;
                                        case 2:
                                            ProtoReader.checkWireType(valueField, 0, valueWireType);
                                            value = valueReader.readVarint();
                                            break;
                                        default:
                                            valueReader.skipField(valueWireType);
                                            break;
                                    }
                                }
                                values.add(new NamedValue(valueName, value));
                                break;
                            }
                            case 4:
                                ProtoReader.checkWireType(innerField, 2, innerWireType);
                                // Errors thrown by parseSummary, such as EOFException, leave
                                // parseIntoMap before anything is stored.
                                summaries.add(parseSummary(message.readMessage()));
                                break;
                            case 5:
                                ProtoReader.checkWireType(innerField, 2, innerWireType);
                                // Each field 5 holds one nested message decoded by parseEntries,
                                // so the list grows by one for each occurrence.
                                entries.add(parseEntries(message.readMessage()));
                                break;
                            case 6:
                                ProtoReader.checkWireType(innerField, 0, innerWireType);
                                // Fields 6 and 8 are type-checked and read only to advance the
                                // reader; their values are dropped.
                                message.readVarint();
                                break;
                            case 7:
                                ProtoReader.checkWireType(innerField, 2, innerWireType);
                                primaryStrings.add(message.readString());
                                break;
                            case 8:
                                ProtoReader.checkWireType(innerField, 0, innerWireType);
                                message.readVarint();
                                break;
                            case 9:
                                ProtoReader.checkWireType(innerField, 2, innerWireType);
                                secondaryStrings.add(message.readString());
                                break;
                            default:
                                message.skipField(innerWireType);
                                break;
                        }
                    }
                    group = new GroupRecord(id, name, values, primaryStrings, secondaryStrings, summaries, entries);
                    break;
                }
                default:
                    reader.skipField(wireType);
                    break;
            }
        }
        // A message with no field 2 leaves the map untouched even when a key was read; an existing
        // entry under the same key is replaced.
        if (group != null) {
            map.put(key, group);
        }
    }

    /**
     * Keeps fields 1 and 2 as numbers and fields 4, 6 and 8 as text, and reads and drops varint
     * fields 3, 5 and 7. Anything absent defaults to 0 or "", and a repeated field keeps its last
     * value.
     */
    public static SummaryRecord parseSummary(ProtoReader reader) throws EOFException {
        long firstNumber = 0L;
        long secondNumber = 0L;
        String firstText = "";
        String secondText = "";
        String thirdText = "";
        while (true) {
            int tag = reader.readTag();
            if (tag == 0) {
                return new SummaryRecord(firstNumber, secondNumber, firstText, secondText, thirdText);
            }
            int field = tag >>> 3;
            int wireType = tag & 7;
            switch (field) {
                case 1:
                    ProtoReader.checkWireType(field, 0, wireType);
                    firstNumber = reader.readVarint();
                    break;
                case 2:
                    ProtoReader.checkWireType(field, 0, wireType);
                    secondNumber = reader.readVarint();
                    break;
                case 3:
                    ProtoReader.checkWireType(field, 0, wireType);
                    reader.readVarint();
                    break;
                case 4:
                    ProtoReader.checkWireType(field, 2, wireType);
                    firstText = reader.readString();
                    break;
                case 5:
                    ProtoReader.checkWireType(field, 0, wireType);
                    reader.readVarint();
                    break;
                case 6:
                    ProtoReader.checkWireType(field, 2, wireType);
                    secondText = reader.readString();
                    break;
                case 7:
                    ProtoReader.checkWireType(field, 0, wireType);
                    reader.readVarint();
                    break;
                case 8:
                    ProtoReader.checkWireType(field, 2, wireType);
                    thirdText = reader.readString();
                    break;
                default:
                    reader.skipField(wireType);
                    break;
            }
        }
    }
}
