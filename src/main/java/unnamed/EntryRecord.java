/*
 * Holds one int, kind, as a record compared by that field.
 */
package unnamed;

public record EntryRecord(int kind) {
}
