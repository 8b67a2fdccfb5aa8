/*
 * Converts lists of NativeAccount records to and from the length-prefixed, big-endian layout
 * passed across the native boundary. A list is a 4-byte count followed by each record. write lays
 * out each record's fields itself, while allocationSize and read hand each record to
 * AccountRecordConverter, so the two sides must agree on field order and sizes.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NativeAccount;
import unnamed.U64;
import unnamed.U64Math;

import kotlin.collections.CollectionsKt;

public final class AccountListConverter implements SimpleFfiConverter {
    public static final AccountListConverter INSTANCE = new AccountListConverter();

    @Override
    public List<NativeAccount> lift(RustBuffer.ByValue value) {
        // Casts the result of the shared lift path. That path reads the buffer, rejects leftover
        // bytes and frees the buffer.
        return (List) SimpleFfiConverter.super.lift(value);
    }

    @Override
    public long allocationSize(Object value) {
        List<NativeAccount> list = (List) value;
        Iterable<NativeAccount> iterable = list;
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (NativeAccount singleVal : iterable) {
            // Per-record size comes from AccountRecordConverter. The 4 added below is the count
            // prefix.
            sizes.add(new U64(AccountRecordConverter.computeSize(singleVal)));
        }
        return U64Math.sum(sizes) + 4;
    }

    @Override
    public Object liftBuffer(RustBuffer.ByValue byValue) {
        return (List) SimpleFfiConverter.super.liftBuffer(byValue);
    }

    @Override
    public void write(ByteBuffer buf, Object value) {
        List<NativeAccount> list = (List) value;
        buf.putInt(list.size());
        Iterator<NativeAccount> it = list.iterator();
        while (it.hasNext()) {
            NativeAccount recordVal = (NativeAccount) it.next();
            StringConverter.writeString(buf, recordVal.address);
            // The public key is written as a 4-byte length followed by the raw bytes, the same
            // layout ByteArrayConverter uses.
            byte[] bArr = recordVal.publicKey;
            buf.putInt(bArr.length);
            buf.put(bArr);
            StringConverter.writeString(buf, recordVal.rootId);
            StringConverter.writeString(buf, recordVal.derivationPath);
            // Enums are written as one-based ordinals.
            buf.putInt(recordVal.keyKind.ordinal() + 1);
            // The same one-based rule applies here, so ordinal 0 is written as 1 and ordinal 2 as
            // 3.
            buf.putInt(recordVal.recordKind.ordinal() + 1);
        }
    }

    @Override
    public List<NativeAccount> read(ByteBuffer buf) {
        int len = buf.getInt();
        List list = new ArrayList(len);
        for (int _i = 0; _i < len; _i++) {
            // Each record is decoded by AccountRecordConverter. The count prefix decides how many
            // are read.
            list.add(AccountRecordConverter.readRecord(buf));
        }
        return list;
    }
}
