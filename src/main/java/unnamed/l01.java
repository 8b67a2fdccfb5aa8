package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** R8's name for a CoroutineScope. */
public interface l01 extends CoroutineScope {}
