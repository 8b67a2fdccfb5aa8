package unnamed;

import kotlinx.coroutines.channels.BufferedChannelKt;

/** kotlinx's channel markers: CLOSED is the result a receive clause gets from a closed channel. */
public final class ChannelSymbols {
    public static final Object CLOSED = BufferedChannelKt.getCHANNEL_CLOSED();

    private ChannelSymbols() {}
}
