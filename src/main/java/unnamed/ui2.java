package unnamed;

/** Marks a SAM wrapper whose getFunctionDelegate gives the Kotlin function it wraps. */
public interface ui2 extends kotlin.jvm.internal.FunctionAdapter {
}
