/*
 * Allocates and frees RustBuffer values through the native UniffiLib functions. Each call is
 * followed by checkCallStatus on a fresh status object, so native failures surface before the
 * result is used.
 */
package expo.modules.d9walletcore.generated;

import unnamed.FatalReporter;
import unnamed.Strings;

public final class RustBufferHelper
{
   public static RustBuffer.ByValue allocRustBuffer(long size) {
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      RustBuffer.ByValue buffer = UniffiLib.INSTANCE.ffi_d9_wallet_core_rustbuffer_alloc(size, status);
      UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, status);
      // A null data pointer after a successful status check goes to FatalReporter.fail, with the
      // size printed as unsigned.
      if (buffer.data != null) {
         return buffer;
      }

      FatalReporter.fail(Strings.concat("RustBuffer.alloc() returned null data pointer (size=", Long.toUnsignedString(size), ")"));
      return null;
   }

   public static void freeRustBuffer(RustBuffer.ByValue buffer) {
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib.INSTANCE.ffi_d9_wallet_core_rustbuffer_free(buffer, status);
      UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, status);
   }
}
