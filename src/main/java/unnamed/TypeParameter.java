/*
 * A type parameter held as just its name; two are equal when their names are.
 */
package unnamed;

public record TypeParameter(String name) {
}
