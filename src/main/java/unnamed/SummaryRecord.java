/*
 * An immutable record of two longs and three strings, with generated accessors and equality.
 */
package unnamed;

public record SummaryRecord(long firstNumber, long secondNumber, String firstText, String secondText, String thirdText) {
}
