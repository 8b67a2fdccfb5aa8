/*
 * Final subclass that only passes the wrapped context to ContextWrapperBase.
 */
package unnamed;

public final class ContextWrapperImpl extends ContextWrapperBase {
  public ContextWrapperImpl(WrappedContext baseContext) {
    super(baseContext);
  }
}
