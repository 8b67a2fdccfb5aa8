package unnamed;

import kotlin.jvm.functions.Function3;

/** A function of three arguments, raw like the function references that implement it. */
public interface SuspendFunction3 extends Function3 {}
