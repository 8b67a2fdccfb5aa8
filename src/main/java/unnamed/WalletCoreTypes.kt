package unnamed

// The values that cross to the native wallet core (expo.modules.d9walletcore.generated): records
// and enums as its converters build and read them. An enum's tag on the wire is its ordinal + 1.

/** A failure of the binding itself (not a WalletError), such as a native panic. */
open class InternalException(message: String) : RuntimeException(message)

/** A wrapper asked for the handle it does not have. */
class HandleStateException(message: String) : InternalException(message)

/** An unsigned 64-bit number (ULong): byte counts and the background timeout. */
open class U64(@JvmField val value: Long)

class SessionId(value: Long) : U64(value) {
    companion object {
        @JvmStatic fun describe(value: Long): String = java.lang.Long.toUnsignedString(value)
    }
}

/** An unsigned 32-bit number (UInt): a backup word position. */
class UIntValue(@JvmField val value: Int)

/** The admission policy's 16-byte token of an operation, an effect or an invalidation. */
data class KeyAlias(@JvmField var first: Long = 0, @JvmField var second: Long = 0) : OperationLock

/** A token as the wallet module holds it (WalletCallAdapter); each is a KeyAlias. */
interface OperationLock

/** An invalidation the policy reports: its token (to acknowledge) and its reason. */
data class ModuleError(@JvmField var alias: KeyAlias? = null, @JvmField var code: StatusCode? = null)

/** The admission status of a policy decision (SessionPolicyDecision.status). */
enum class ResultStatus { ALLOWED, PENDING, CLOSED }

typealias ModuleStatus = ResultStatus

/** Why the policy invalidated every token (SessionAdmissionPolicy.invalidate). */
interface InvalidationReason

enum class StatusCode : InvalidationReason { EXPLICIT_LOCK, BACKGROUND_TIMEOUT, RESET, LIFECYCLE_DESTROY }

/** Whether the vault file exists (UniffiHelpers.getVaultState). */
interface VaultState

enum class ModeEnum : VaultState { UNINITIALIZED, INITIALIZED }

enum class KeyKind { SR25519_MINI_SECRET, SR25519_EXPANDED_SECRET }

enum class RecordKind { ROOT, DERIVED }

/** A password's strength. */
enum class FlaggedKind { WEAK, MEDIUM, STRONG }

/** The secret an export presentation reveals. */
enum class ExportKind { MNEMONIC, MINI_SECRET, EXPANDED_SECRET }

/** The kind of secret an import draft expects (WalletSession.createImportDraft). */
interface ImportKind

enum class ArgumentKind : ImportKind { MNEMONIC, RAW_SEED, JSON, PRIVATE_KEY }

/** Where a draft's secret came from (walletdraft_source). */
enum class CoreKind { MNEMONIC, RAW_SEED, JSON, PRIVATE_KEY, DERIVED }

/** The result of UniffiHelpers.assessPassword. */
open class PasswordAssessment

class FlaggedRecord : PasswordAssessment() {
    /** Whether the password is accepted. */
    @JvmField var flag = false

    /** The strength. */
    @JvmField var kind: FlaggedKind? = null

    /** The requirement codes (those not met). */
    @JvmField var primaryItems = ArrayList<String>()

    /** The rejection codes (why it is refused). */
    @JvmField var secondaryItems = ArrayList<String>()
}

/** An account of the manifest. */
class DetailedRecord {
    lateinit var address: String
    lateinit var publicKey: ByteArray
    lateinit var rootId: String
    lateinit var derivationPath: String
    lateinit var keyKind: KeyKind

    /** Whether the account keeps its mnemonic. */
    @JvmField var active = false

    /** When it was added, in ms since the epoch. */
    @JvmField var createdAt = 0L
    lateinit var recordKind: RecordKind
}

/** The vault's accounts and the revision it is at (WalletSession.manifest, deleteSecrets). */
open class WalletManifest {
    @JvmField var revision = 0L
    @JvmField var entries = ArrayList<DetailedRecord>()
}

class RecordBatch : WalletManifest()

/** A committed draft's account and the manifest that now holds it. */
class CommitResult {
    lateinit var account: NativeAccount
    lateinit var manifest: WalletManifest
}

/** A multisig account: the sorted signatories (names) and its address (title). */
class MultisigResult {
    @JvmField var names = ArrayList<String>()
    @JvmField var title = ""
}

/** The decision as OptionalRecordConverter builds it. */
class ModuleResult : SessionPolicyDecision()
