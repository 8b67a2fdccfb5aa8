package unnamed;

import java.util.List;

/** values: NamedValues; summaries: SummaryRecords; entries: EntryRecords. */
public record GroupRecord(int id, String name, List values, List primaryStrings, List secondaryStrings, List summaries, List entries) {
}
