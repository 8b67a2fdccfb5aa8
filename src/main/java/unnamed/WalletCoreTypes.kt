package unnamed

// The values that cross to the native wallet core (expo.modules.d9walletcore.generated): records
// and enums as its converters build and read them. An enum's tag on the wire is its ordinal + 1.

/** A failure of the binding itself (not a WalletError), such as a native panic. */
open class InternalException(message: String) : RuntimeException(message)

/** A wrapper asked for the handle it does not have. */
class HandleStateException(message: String) : InternalException(message)

/** An unsigned 64-bit number (ULong): byte counts and the background timeout. */
class U64(@JvmField val value: Long)

/** An unsigned 32-bit number (UInt): a backup word position. */
class UIntValue(@JvmField val value: Int)

/** The admission policy's 16-byte token of an operation, an effect or an invalidation. */
data class OperationLock(@JvmField var first: Long = 0, @JvmField var second: Long = 0)

/** An invalidation the policy reports: its token (to acknowledge) and its reason. */
data class SessionInvalidation(@JvmField var operation: OperationLock? = null, @JvmField var reason: LockReason? = null)

/** The admission status of a policy decision (SessionPolicyDecision.status). */
enum class ResultStatus { ALLOWED, PENDING, CLOSED }

/** Why the policy invalidated every token (SessionAdmissionPolicy.invalidate). */
enum class LockReason { EXPLICIT_LOCK, BACKGROUND_TIMEOUT, RESET, LIFECYCLE_DESTROY }

/** Whether the vault file exists (UniffiHelpers.getVaultState). */
enum class VaultState { UNINITIALIZED, INITIALIZED }

enum class KeyKind { SR25519_MINI_SECRET, SR25519_EXPANDED_SECRET }

enum class RecordKind { ROOT, DERIVED }

enum class PasswordStrength { WEAK, MEDIUM, STRONG }

/** The secret an export presentation reveals. */
enum class ExportKind { MNEMONIC, MINI_SECRET, EXPANDED_SECRET }

/** The kind of secret an import draft expects (WalletSession.createImportDraft). */
enum class ImportKind { MNEMONIC, RAW_SEED, JSON, PRIVATE_KEY }

/** Where a draft's secret came from (walletdraft_source). */
enum class WalletSource { MNEMONIC, RAW_SEED, JSON, PRIVATE_KEY, DERIVED }

/** The result of UniffiHelpers.assessPassword. */
class PasswordAssessment {
    @JvmField var accepted = false

    @JvmField var strength: PasswordStrength? = null

    /** The requirements not met. */
    @JvmField var requirementCodes = ArrayList<String>()

    /** Why it is refused. */
    @JvmField var rejectionCodes = ArrayList<String>()
}

/** An account of the manifest. */
class ManifestEntry {
    lateinit var address: String
    lateinit var publicKey: ByteArray
    lateinit var rootId: String
    lateinit var derivationPath: String
    lateinit var keyKind: KeyKind

    @JvmField var hasMnemonic = false

    /** When it was added, in ms since the epoch. */
    @JvmField var createdAt = 0L
    lateinit var recordKind: RecordKind
}

/** The vault's accounts and the revision it is at (WalletSession.manifest, deleteSecrets). */
class WalletManifest {
    @JvmField var revision = 0L
    @JvmField var entries = ArrayList<ManifestEntry>()
}

/** A committed draft's account and the manifest that now holds it. */
class CommitResult {
    lateinit var account: NativeAccount
    lateinit var manifest: WalletManifest
}

/** A multisig account: its sorted signatories and its address. */
class MultisigResult {
    @JvmField var signatories = ArrayList<String>()
    @JvmField var address = ""
}
