package unnamed

/** A function of no arguments, as R8's lambda groups implement it. */
interface ZeroArgFunction : () -> Any?
