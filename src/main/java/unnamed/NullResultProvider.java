/*
 * A ResultSource that answers every request and index with null.
 */
package unnamed;

public final class NullResultProvider implements ResultSource {
    @Override
    public final ResultValue getResult(ResultRequest request, int index) {
        return null;
    }
}
