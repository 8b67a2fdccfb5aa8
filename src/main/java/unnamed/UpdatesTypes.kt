package unnamed

import android.net.Uri
import java.util.Date

// expo-updates' types under the names UpdatesStaticData uses.

/** The build's update configuration that the static build data records. */
class UpdateRequest(
    @JvmField val updateUrl: Uri,
    @JvmField val requestHeaders: Map<String, String>,
    @JvmField val hasEmbeddedUpdate: Boolean,
    @JvmField val scopeKey: String,
)

/** expo-updates' JSON data DAO (Room generates it there): values by key and scope in the table json_data. */
abstract class StaticBuildDataDao(@JvmField val database: DatabaseTransaction) {
    abstract fun deleteForKey(key: String, scopeKey: String)

    abstract fun insert(entity: StaticBuildDataEntity)
}

/** The updates database as its DAOs and Room's transaction runner use it: SQLiteDatabase's transaction calls. */
interface DatabaseTransaction {
    fun beginTransaction()

    fun setTransactionSuccessful()

    fun endTransaction()
}

class StaticBuildDataEntity(val key: String, val value: String, val lastUpdated: Date, val scopeKey: String)
