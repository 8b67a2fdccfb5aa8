package unnamed;

import kotlin.Function;

/**
 * Two adapters are equal only when they wrap the same delegate instance. The hash comes from the
 * delegate, which must not be null.
 */
public final class FunctionDelegateAdapter implements ui2 {
    public final DelegateFunction delegate;

    public FunctionDelegateAdapter(DelegateFunction function) {
        this.delegate = function;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FunctionDelegateAdapter) {
            Function otherFunction = ((ui2) other).getFunctionDelegate();
            return this.delegate == otherFunction;
        } else {
            return false;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.delegate;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
