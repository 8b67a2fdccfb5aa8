/*
 * Converts native wallet results into plain values: errors become InvalidInputException carrying a
 * snake_case code, and accounts, password assessments and manifests become maps with fixed keys.
 * Enum fields are mapped by ordinal, and an ordinal outside the handled range goes to
 * FailureLogger.unreachable with a null result. Empty derivation paths are sent as null and
 * unsigned 64-bit values as doubles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import expo.modules.d9walletcore.generated.WalletError;
import kotlin.Pair;
import kotlin.UnsignedKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class WalletErrorMappers {
    /**
     * Holds the same 25 codes toWalletError can assign; nothing in this class checks membership.
     */
    public static final Set ERROR_CODES = SetsKt.setOf(new String[]{"invalid_password", "password_required", "weak_password", "vault_not_initialized", "vault_already_initialized", "corruption_detected", "unsupported_version", "duplicate_secret", "secret_not_found", "invalid_secret", "import_kind_mismatch", "invalid_mnemonic", "invalid_private_key", "invalid_address", "invalid_multisig", "invalid_derivation_path", "expanded_secret_cannot_derive", "session_closed", "stale_session", "biometric_unavailable", "biometric_not_configured", "biometric_cancelled", "biometric_invalidated", "storage_failure", "invalid_input"});

    /**
     * An InvalidInputException is returned as it is, so an already mapped error is never wrapped
     * twice; any other throwable is passed along with its code.
     */
    public static final InvalidInputException toWalletError(Throwable error) {
        if (error instanceof InvalidInputException) {
            return (InvalidInputException) error;
        }
        // Tests run in order and the first matching WalletError subtype decides the code. A
        // throwable matching none, including non-wallet errors, falls back to storage_failure; for
        // example, WalletError.SessionClosed yields session_closed.
        return new InvalidInputException(error instanceof WalletError.InvalidPassword ? "invalid_password" : error instanceof WalletError.PasswordRequired ? "password_required" : error instanceof WalletError.WeakPassword ? "weak_password" : error instanceof WalletError.VaultNotInitialized ? "vault_not_initialized" : error instanceof WalletError.VaultAlreadyInitialized ? "vault_already_initialized" : error instanceof WalletError.CorruptionDetected ? "corruption_detected" : error instanceof WalletError.UnsupportedVersion ? "unsupported_version" : error instanceof WalletError.DuplicateSecret ? "duplicate_secret" : error instanceof WalletError.SecretNotFound ? "secret_not_found" : error instanceof WalletError.InvalidSecret ? "invalid_secret" : error instanceof WalletError.ImportKindMismatch ? "import_kind_mismatch" : error instanceof WalletError.InvalidMnemonic ? "invalid_mnemonic" : error instanceof WalletError.InvalidPrivateKey ? "invalid_private_key" : error instanceof WalletError.InvalidAddress ? "invalid_address" : error instanceof WalletError.InvalidMultisig ? "invalid_multisig" : error instanceof WalletError.InvalidDerivationPath ? "invalid_derivation_path" : error instanceof WalletError.ExpandedSecretCannotDerive ? "expanded_secret_cannot_derive" : error instanceof WalletError.SessionClosed ? "session_closed" : error instanceof WalletError.StaleSession ? "stale_session" : error instanceof WalletError.BiometricUnavailable ? "biometric_unavailable" : error instanceof WalletError.BiometricNotConfigured ? "biometric_not_configured" : error instanceof WalletError.BiometricCancelled ? "biometric_cancelled" : error instanceof WalletError.BiometricInvalidated ? "biometric_invalidated" : error instanceof WalletError.StorageFailure ? "storage_failure" : error instanceof WalletError.InvalidInput ? "invalid_input" : "storage_failure", error);
    }

    /**
     * derivationPath must be non-null, because length() is called on it without a check.
     */
    public static final Map toAccountMap(NativeAccount nativeAccount) {
        String keyKind;
        Pair addressPair = new Pair("address", nativeAccount.address);
        Pair publicKeyPair = new Pair("publicKey", nativeAccount.publicKey);
        Pair rootIdPair = new Pair("rootId", nativeAccount.rootId);
        String derivationPath = nativeAccount.derivationPath;
        // An empty path is sent as null instead of an empty string.
        if (derivationPath.length() == 0) {
            derivationPath = null;
        }
        Pair derivationPathPair = new Pair("derivationPath", derivationPath);
        // Ordinal 0 maps to sr25519MiniSecret and 1 to sr25519ExpandedSecret; any other ordinal
        // goes to FailureLogger.unreachable, and the method returns null if that call returns.
        int ordinal = nativeAccount.keyKind.ordinal();
        if (ordinal == 0) {
            keyKind = "sr25519MiniSecret";
        } else if (ordinal == 1) {
            keyKind = "sr25519ExpandedSecret";
        } else {
            FailureLogger.unreachable();
            return null;
        }
        // Kotlin mapOf keeps pair order, so keys come out as address, publicKey, rootId,
        // derivationPath, keyKind.
        return MapsKt.mapOf(addressPair, publicKeyPair, rootIdPair, derivationPathPair, new Pair("keyKind", keyKind));
    }

    /**
     * accepted is copied directly. Strength ordinals 0, 1 and 2 become weak, medium and strong,
     * and any other ordinal takes the unreachable branch. requirementCodes and rejectionCodes are
     * put into the map as they are.
     */
    public static final Map passwordStrengthMap(PasswordAssessment evaluation) {
        String strength;
        Pair acceptedPair = new Pair("accepted", evaluation.accepted);
        int ordinal = evaluation.strength.ordinal();
        if (ordinal == 0) {
            strength = "weak";
        } else if (ordinal == 1) {
            strength = "medium";
        } else if (ordinal == 2) {
            strength = "strong";
        } else {
            FailureLogger.unreachable();
            return null;
        }
        return MapsKt.mapOf(acceptedPair, new Pair("strength", strength), new Pair("requirementCodes", evaluation.requirementCodes), new Pair("rejectionCodes", evaluation.rejectionCodes));
    }

    /**
     * Builds one map per manifest entry, in list order, and returns them under records next to the
     * manifest revision.
     */
    public static final Map walletRecordsMap(WalletManifest snapshot) {
        String keyKind;
        // revision is an unsigned 64-bit value turned into a double, so values above 2^53 can lose
        // precision.
        Pair revisionPair = new Pair("revision", UnsignedKt.ulongToDouble(snapshot.revision));
        ArrayList records = snapshot.entries;
        // Presizes the result list with the entry count, since entries is a collection.
        ArrayList recordMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(records, 10));
        Iterator it = records.iterator();
        while (it.hasNext()) {
            ManifestEntry record = (ManifestEntry) it.next();
            Pair addressPair = new Pair("address", record.address);
            Pair publicKeyPair = new Pair("publicKey", record.publicKey);
            Pair rootIdPair = new Pair("rootId", record.rootId);
            String derivationPath = record.derivationPath;
            if (derivationPath.length() == 0) {
                derivationPath = null;
            }
            Pair derivationPathPair = new Pair("derivationPath", derivationPath);
            // Same keyKind mapping as toAccountMap. A single bad entry makes the whole method
            // return null, and the maps built so far are discarded.
            int ordinal = record.keyKind.ordinal();
            if (ordinal == 0) {
                keyKind = "sr25519MiniSecret";
            } else if (ordinal != 1) {
                FailureLogger.unreachable();
                return null;
            } else {
                keyKind = "sr25519ExpandedSecret";
            }
            Pair keyKindPair = new Pair("keyKind", keyKind);
            Pair hasMnemonicPair = new Pair("hasMnemonic", record.hasMnemonic);
            // createdAt is converted the same way as revision, from unsigned long to double.
            Pair createdAtPair = new Pair("createdAt", UnsignedKt.ulongToDouble(record.createdAt));
            int kindOrdinal = record.recordKind.ordinal();
            // Ordinal 0 keeps the default root, 1 gives derived, and any other ordinal takes the
            // unreachable branch.
            String kind = "root";
            if (kindOrdinal != 0) {
                if (kindOrdinal == 1) {
                    kind = "derived";
                } else {
                    FailureLogger.unreachable();
                    return null;
                }
            }
            // Each entry map has eight keys: the five account keys plus hasMnemonic, createdAt and
            // kind.
            recordMaps.add(MapsKt.mapOf(addressPair, publicKeyPair, rootIdPair, derivationPathPair, keyKindPair, hasMnemonicPair, createdAtPair, new Pair("kind", kind)));
        }
        return MapsKt.mapOf(revisionPair, new Pair("records", recordMaps));
    }
}
