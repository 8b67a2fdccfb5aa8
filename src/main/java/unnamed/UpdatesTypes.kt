package unnamed

import android.database.sqlite.SQLiteDatabase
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

/** expo-updates' JSON data store (a Room DAO there): values by key and scope in the table json_data. */
class StaticBuildDataDao(@JvmField val database: DatabaseTransaction) {
    init {
        database.db.execSQL("CREATE TABLE IF NOT EXISTS json_data (`key` TEXT NOT NULL, value TEXT NOT NULL, last_updated INTEGER NOT NULL, scope_key TEXT NOT NULL)")
    }

    fun deleteForKey(key: String, scopeKey: String) =
        database.db.execSQL("DELETE FROM json_data WHERE `key` = ? AND scope_key = ?", arrayOf(key, scopeKey))

    fun insert(entity: StaticBuildDataEntity) =
        database.db.execSQL(
            "INSERT INTO json_data (`key`, value, last_updated, scope_key) VALUES (?, ?, ?, ?)",
            arrayOf(entity.key, entity.value, entity.lastUpdated.time, entity.scopeKey),
        )
}

/** The updates database, as its DAOs run transactions on it. */
class DatabaseTransaction(@JvmField val db: SQLiteDatabase) {
    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()
}

class StaticBuildDataEntity(val key: String, val value: String, val lastUpdated: Date, val scopeKey: String)
