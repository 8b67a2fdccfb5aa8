/*
 * A TypeNode whose final unwrap returns the node itself.
 */
package unnamed;

public abstract class UnwrappedNode extends TypeNode {
    @Override
    public final UnwrappedNode unwrap() {
        return this;
    }
}
