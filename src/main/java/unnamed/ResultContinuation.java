/*
 * Holds suspend state for ResultFetcher.fetch and re-enters fetch with itself on resume.
 */
package unnamed;

public final class ResultContinuation extends BaseContinuation {
    public ResultFetcher source;
    public final ResultFetcher target;
    public int label;
    public Object result;

    public ResultContinuation(ResultFetcher target, BaseContinuation completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the lower label bits.
        this.label |= Integer.MIN_VALUE;
        return ResultFetcher.fetch(this.target, null, this);
    }
}
