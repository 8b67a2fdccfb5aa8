/*
 * Runs one of six suspend bodies against a D9WalletModule, chosen by descriptor. Descriptor 0
 * reports the vault state as a string, 1 checks whether biometric unlock is usable, 2 and 4 delete
 * the biometric key, 3 deletes the key and wipes the exports and the vault directory, and any
 * other value exports a vault snapshot and returns its path. invoke gets a fresh instance from
 * create, which keeps the descriptor and module, and starts it with Unit. Each body reads the
 * module's vaultStore or biometricUnlock field and fails if that field is null.
 */
package unnamed;

import android.util.AtomicFile;

import expo.modules.d9walletcore.generated.UniffiHelpers;

import java.io.File;
import java.security.KeyStore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class WalletStorageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the module's suspend blocks this instance runs
    public final int descriptor;
    /**
     * Shared by every body; its vaultStore and biometricUnlock fields are read at run time, not
     * captured at construction.
     */
    public final D9WalletModule module;

    public WalletStorageSuspend(int i, Continuation continuation, D9WalletModule walletModule) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.descriptor = i;
        this.module = walletModule;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.descriptor;
        D9WalletModule walletModule = this.module;
        // Descriptors 0 to 4 are copied as they are; any other value becomes 5. For example, 7
        // becomes 5, which invokeSuspend also sends to its default branch.
        switch (i) {
            case 0:
                return new WalletStorageSuspend(0, continuation, walletModule);
            case 1:
                return new WalletStorageSuspend(1, continuation, walletModule);
            case 2:
                return new WalletStorageSuspend(2, continuation, walletModule);
            case 3:
                return new WalletStorageSuspend(3, continuation, walletModule);
            case 4:
                return new WalletStorageSuspend(4, continuation, walletModule);
            default:
                return new WalletStorageSuspend(5, continuation, walletModule);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.descriptor) {
            case 0:
                return ((WalletStorageSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((WalletStorageSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((WalletStorageSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((WalletStorageSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((WalletStorageSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((WalletStorageSuspend) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Wraps every branch so that any throwable, checked or not, leaves through sneakyThrow
        // unchanged.
        try {
            switch (this.descriptor) {
                case 0:
                    // Rethrows if the resumed value is a failed Result; the Unit passed by invoke
                    // goes through.
                    ResultKt.throwOnFailure(result);
                    try {
                        WalletStorage walletStorage = module.vaultStore;
                        if (walletStorage == null) {
                            // Always throws, naming the field, so the following throw null is
                            // never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("storage");
                            throw null;
                        }
                        String vaultPath = walletStorage.vaultFile().getAbsolutePath();
                        // Ordinal 0 gives "uninitialized", 1 gives "initialized", and any other
                        // ordinal throws NoWhenBranchMatchedException.
                        int ordinal = ((VaultState) UniffiHelpers.getVaultState(vaultPath)).ordinal();
                        String status;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            status = "initialized";
                        } else {
                            status = "uninitialized";
                        }
                        return status;
                    } catch (Throwable t) {
                        // Inside this try, the missing-storage and no-branch exceptions are also
                        // converted by toWalletError before being rethrown.
                        throw WalletErrorMappers.toWalletError(t);
                    }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    BiometricUnlock biometricStore = module.biometricUnlock;
                    // Unlike case 0, a missing biometricUnlock here is not passed through
                    // toWalletError.
                    if (biometricStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("biometricStore");
                        throw null;
                    }
                    // A failed keystore query or a file and key that disagree are reported. Only
                    // agreement yields true or false.
                    Boolean available = null;
                    // True only if the base file exists and is a regular file.
                    boolean isFileOk = ((AtomicFile) biometricStore.storeFile).getBaseFile().isFile();
                    boolean containsAlias;
                    try {
                        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                        // An AndroidKeyStore instance must be loaded, with a null parameter,
                        // before it can be queried.
                        keyStore.load(null);
                        containsAlias = keyStore.containsAlias((String) biometricStore.keyAlias);
                    } catch (Exception e) {
                        ErrorReporter.report("storage_failure", e);
                        // Still null at this point, so a keystore failure yields null after being
                        // reported.
                        return available;
                    }
                    // The stored file and the keystore key must agree, otherwise the key was invalidated
                    if (isFileOk == containsAlias) {
                        available = isFileOk;
                    } else {
                        // For example, a file that is present with an alias that is absent is
                        // reported and yields null. Both absent yields false, and both present
                        // yields true.
                        ErrorReporter.report("biometric_invalidated", null);
                    }
                    return available;
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    BiometricUnlock biometricStore = module.biometricUnlock;
                    if (biometricStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("biometricStore");
                        throw null;
                    }
                    biometricStore.deleteKey();
                    // Cases 2 and 4 do the same thing: delete the key and return Unit.
                    return Unit.INSTANCE;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    BiometricUnlock biometricStore = module.biometricUnlock;
                    if (biometricStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("biometricStore");
                        throw null;
                    }
                    // The key is deleted before vaultStore is checked, so a missing storage field
                    // still leaves the key deleted.
                    biometricStore.deleteKey();
                    WalletStorage walletStorage = module.vaultStore;
                    if (walletStorage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("storage");
                        throw null;
                    }
                    // Locks on the same storage object as the export branch, so a wipe and an
                    // export from this class cannot interleave.
                    synchronized (walletStorage) {
                        File cacheDir = walletStorage.context.getCacheDir();
                        // Exported snapshots in the cache directory are removed before the vault
                        // itself.
                        VaultExporter.deleteExports(cacheDir);
                        File vaultFile = walletStorage.vaultFile();
                        File parentFile = vaultFile.getParentFile();
                        // Without a parent directory there is nothing to empty or remove, so this
                        // is reported as storage_failure.
                        if (parentFile == null) {
                            throw new InvalidInputException("storage_failure", null);
                        }
                        if (vaultFile.exists() && !vaultFile.delete()) {
                            throw new InvalidInputException("storage_failure", null);
                        }
                        File[] files = parentFile.listFiles();
                        // listFiles returns null for a non-directory or an I/O error; that case is
                        // treated as an empty directory.
                        if (files == null) {
                            files = new File[0];
                        }
                        for (File file : files) {
                            // File.delete fails on a non-empty subdirectory, so nested content
                            // also ends in storage_failure.
                            if (!file.delete()) {
                                throw new InvalidInputException("storage_failure", null);
                            }
                        }
                        if (parentFile.exists() && !parentFile.delete()) {
                            throw new InvalidInputException("storage_failure", null);
                        }
                        // Final check that both the vault file and its directory are gone;
                        // otherwise the wipe is reported as failed.
                        if (vaultFile.exists() || parentFile.exists()) {
                            throw new InvalidInputException("storage_failure", null);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultKt.throwOnFailure(result);
                    BiometricUnlock biometricStore = module.biometricUnlock;
                    if (biometricStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("biometricStore");
                        throw null;
                    }
                    biometricStore.deleteKey();
                    return Unit.INSTANCE;
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    WalletStorage walletStorage = module.vaultStore;
                    if (walletStorage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("storage");
                        throw null;
                    }
                    String path;
                    synchronized (walletStorage) {
                        // The snapshot source is built here as
                        // noBackupFilesDir/d9-wallet-core/vault.bin instead of through
                        // vaultFile().
                        File vaultFile = new File(new File(walletStorage.context.getNoBackupFilesDir(), "d9-wallet-core"), "vault.bin");
                        File cacheDir = walletStorage.context.getCacheDir();
                        // Passes the cache directory, the same one that case 3 clears with
                        // deleteExports. The returned path is the result of this body.
                        path = VaultExporter.exportSnapshot(vaultFile, cacheDir);
                    }
                    return path;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so the outer throw only lets this line compile and never
            // runs.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original throwable propagates unwrapped.
        throw (T) thrown;
    }
}
