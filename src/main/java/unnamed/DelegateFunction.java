/*
 * Marks a type as a Kotlin function; declares no members itself.
 */
package unnamed;

public interface DelegateFunction extends kotlin.Function {
}
