/*
 * An immutable name paired with a long value, compared by both.
 */
package unnamed;

public record NamedValue(String name, long value) {
}
