/*
 * A coroutine body that derives a multisig result in native Rust code through the UniFFI bindings
 * and returns it as a map. create copies the captured keys, threshold and signer count into a
 * fresh instance, and invoke runs create and then invokeSuspend. invokeSuspend lowers the key
 * list, narrows both counts to short, calls the native function with a status object, checks that
 * status and lifts the returned buffer. The result is a two-entry map of "signatories" and
 * "address". Any failure is converted by WalletErrorMappers and rethrown unchecked.
 */
package unnamed;

import expo.modules.d9walletcore.generated.ErrorLiftHandler;
import expo.modules.d9walletcore.generated.MultisigResultConverter;
import expo.modules.d9walletcore.generated.RustBuffer;
import expo.modules.d9walletcore.generated.StringListConverter;
import expo.modules.d9walletcore.generated.UniffiHelpers;
import expo.modules.d9walletcore.generated.UniffiLib;
import expo.modules.d9walletcore.generated.UniffiRustCallStatus;
import expo.modules.d9walletcore.generated.WalletError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DeriveMultisigAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final List $publicKeys;
  public final double $threshold;
  public final double $totalSigners;

  public DeriveMultisigAction(List list, double d, double d2, Continuation continuation) {
    super(2, continuation);
    $publicKeys = list;
    $threshold = d;
    $totalSigners = d2;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new DeriveMultisigAction($publicKeys, $threshold, $totalSigners, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Each invocation runs on a new instance built by create, so captured state is never shared
    // between runs.
    return ((DeriveMultisigAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    try {
      // If the coroutine was resumed with a failure, that exception is rethrown here before any
      // native work starts.
      ResultKt.throwOnFailure(obj);
      try {
        Pair[] pairs = new Pair[2];
        // The double is first truncated toward zero to an int, and then only its low 16 bits are
        // kept. For example, 2.7 becomes 2, and 70000.0 becomes 70000 and then 4464.
        short threshold = (short) (int) $threshold;
        short totalSigners = (short) (int) $totalSigners;
        MultisigResultConverter resultConverter = MultisigResultConverter.INSTANCE;
        ErrorLiftHandler errorHandler = WalletError.Companion;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue buffer = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_func_derive_multisig(
            StringListConverter.INSTANCE.lowerValue($publicKeys), threshold, totalSigners, status);
        // The status that the native call filled in is checked with the wallet error handler
        // before the buffer is lifted into a MultisigResult.
        UniffiHelpers.checkCallStatus(errorHandler, status);
        MultisigResult multisigResult = (MultisigResult) resultConverter.lift(buffer);
        Set errorTypes = WalletErrorMappers.ERROR_CODES;

        ArrayList signatories = multisigResult.signatories;
        pairs[0] = new Pair("signatories", signatories);

        String address = multisigResult.address;
        pairs[1] = new Pair("address", address);

        // The map holds exactly two entries, signatories first and address second.
        return MapsKt.mapOf(pairs);
      } catch (Throwable th) {
        // Any throwable from the lowering, the native call, the status check or the lifting is
        // replaced by the result of toWalletError.
        throw WalletErrorMappers.toWalletError(th);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable is thrown as it is. The
    // RuntimeException return type only lets callers write "throw".
    throw (T) thrown;
  }
}
