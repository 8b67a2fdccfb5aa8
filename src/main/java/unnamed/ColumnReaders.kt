package unnamed

import android.database.Cursor

/** Readers of one cursor column. */
object ColumnReaders {
    @JvmField
    val STRING: (Cursor, Int) -> String? = Cursor::getString
}
