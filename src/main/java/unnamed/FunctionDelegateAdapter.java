/*
 * Wraps a DelegateFunction as a Kotlin FunctionAdapter, so wrappers compare and hash by the
 * delegate they hold.
 */
package unnamed;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

public final class FunctionDelegateAdapter implements FunctionAdapter {
    public final DelegateFunction delegate;

    public FunctionDelegateAdapter(DelegateFunction function) {
        this.delegate = function;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FunctionDelegateAdapter) {
            Function otherFunction = ((FunctionAdapter) other).getFunctionDelegate();
            // Uses reference identity, so two wrappers around distinct but equal delegates are not
            // equal.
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
