package unnamed

// What a scan record (CharacteristicRecord) is made with. Its library is not known: each setting is
// an opaque value here, kept as given.

class ScanContext

class ScanHandler

class ScanCriteria

class ScanOptions

class ScanFilterList

class ScanTimeout

class ScanMode

open class RecordBase(
    @JvmField val context: ScanContext?,
    @JvmField val handler: ScanHandler?,
    @JvmField val criteria: ScanCriteria?,
    @JvmField val options: ScanOptions?,
    @JvmField val encode: Boolean,
    @JvmField val filters: ScanFilterList?,
    @JvmField val timeout: ScanTimeout?,
    @JvmField val mode: ScanMode?,
    @JvmField val storageType: Int,
    @JvmField val decode: Boolean,
    @JvmField val pair: Pair<*, *>?,
)
