/*
 * Singleton function reference to ChannelImpl.processResultSelectReceive with three parameters.
 * invoke returns the select result unchanged unless it is the ChannelSymbols.CLOSED marker, in
 * which case it throws the channel's receive exception.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SelectReceiveProcessor extends FunctionRef implements SuspendFunction3 {
   public static final SelectReceiveProcessor INSTANCE = new SelectReceiveProcessor(3, ChannelImpl.class, "processResultSelectReceive", "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

   public SelectReceiveProcessor(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object receiver, Object param, Object result) {
      ChannelImpl channel = (ChannelImpl)receiver;
      AtomicLongFieldUpdater updater = ChannelImpl.FIELD_UPDATER;
      channel.getClass();
      Object closed = ChannelSymbols.CLOSED;
      if (result == closed) {
         // rethrow throws the exception itself, so the outer throw is never reached and only marks
         // this path as ending.
         throw rethrow(channel.receiveException());
      } else {
         return result;
      }
   }

   // Rethrows a throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so any Throwable, checked or not, propagates
      // unchanged with no throws clause needed at the call site.
      throw (T)thrown;
   }
}
