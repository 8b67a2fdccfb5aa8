/*
 * Holds the value it is resumed with and calls back into owner.execute, passing itself as the last
 * argument.
 */
package unnamed;

public final class ExecuteContinuation extends BaseContinuation {
    public final Owner owner;
    public int label;
    public SuspendState state;
    public Object result;

    public ExecuteContinuation(Owner owner, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, null, null, this);
    }
}
