package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlinx.coroutines.channels.ClosedReceiveChannelException;

/**
 * kotlinx's BufferedChannel as its select-receive clause reads it: the senders-and-close word and
 * the cause it was closed with.
 */
public class ChannelImpl {
    public static final AtomicLongFieldUpdater FIELD_UPDATER = AtomicLongFieldUpdater.newUpdater(ChannelImpl.class, "sendersAndCloseStatus");
    public volatile long sendersAndCloseStatus;
    public Throwable closeCause;

    /** What a receive from the closed channel throws: its close cause, or that it was closed. */
    public Throwable receiveException() {
        return closeCause != null ? closeCause : new ClosedReceiveChannelException("Channel was closed");
    }
}
