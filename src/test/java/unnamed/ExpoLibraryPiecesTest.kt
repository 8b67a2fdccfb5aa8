/*
 * Tests helpers from several library modules under Robolectric, using the shared application
 * context. These are document scan results, recovery of missing native libraries, updates data
 * saved to an in-memory SQLite database, a fetch response that resumes a suspended call, and
 * record codecs. Fakes come from Robolectric shadows, anonymous subclasses and a SQL trigger that
 * forces an insert to fail. Each test makes its own files, database or objects, except that the
 * cache directory and the application info are shared.
 */
package unnamed

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import expo.modules.clipboard.SetStringOptions
import expo.modules.clipboard.StringFormat
import expo.modules.crypto.DigestOptions
import expo.modules.fetch.NativeResponse
import expo.modules.updates.db.UpdatesDatabase
import io.github.expo.modules.v2.records.RecordCodec
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExpoLibraryPiecesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun resultHelperSavesAScannedDocumentIntoTheCache() {
        val page = Uri.parse("content://scanner/page1")
        // The shadow content resolver serves these three bytes for the page uri.
        shadowOf(app.contentResolver).registerInputStream(page, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        val helper = ResultHelper(app)
        // The bytes are copied into a fixed subdirectory of the app's cache dir under a new name,
        // keeping the given suffix.
        val saved = File(helper.saveToLocal(page, ".jpg")!!.path!!)
        assertEquals(File(app.cacheDir, "mlkit_docscan_ui_client"), saved.parentFile)
        assertTrue(saved.name.endsWith(".jpg"))
        assertArrayEquals(byteArrayOf(1, 2, 3), saved.readBytes())
        val unreadable = Uri.parse("content://scanner/page2")
        shadowOf(app.contentResolver).registerInputStream(unreadable, object : InputStream() {
            override fun read(): Int = throw IOException("gone")
        })
        // A stream that fails to read, a null uri, and a uri with no content registered all give
        // null instead of throwing.
        assertNull(helper.saveToLocal(unreadable, ".jpg"))
        assertNull(helper.saveToLocal(null, ".jpg"))
        assertNull(helper.saveToLocal(Uri.parse("page1"), ".jpg"))
        // This only checks that deleting the cache for a token does not throw.
        helper.deleteGmsCache("token")
    }

    @Test
    fun resultHelperBuildsTheScanComponent() {
        val component = ResultHelper(app).createComponent()
        assertSame(app, component.contextModule!!.context)
        // Calling the main provider twice gives the same list, so it holds a single instance.
        val main = component.mainProvider!!.get() as List<*>
        assertSame(main, component.mainProvider!!.get())
        val five = main[0] as List<*>
        // The shared provider's object appears in several slots of the nested lists, so every
        // place that needs it gets the same instance.
        assertSame(component.sharedProvider!!.get(), five[3])
        assertSame(five[3], five[4])
        assertSame(five[3], (main[1] as List<*>)[2])
        // A helper built without a context cannot create the component.
        assertThrows(IllegalStateException::class.java) { ResultHelper().createComponent() }
    }

    @Test
    fun resultHelperRecoversMissingLibrariesFromTheBackup() {
        val libs = File(app.cacheDir, "lib").apply { mkdirs() }
        File(libs, "liba.so").writeText("")
        // The native library directory is pointed at a folder that holds only liba.so.
        app.applicationInfo.nativeLibraryDir = libs.path
        val prepared = mutableListOf<Int>()
        // Each fake backup lists the given library names. Its prepare either records the flags it
        // was called with or throws, to simulate a failed unpack.
        fun backup(vararg names: String, fails: Boolean = false) = object : BackupSource() {
            override fun getLibraries() = names.map { LibraryEntry(it) }.toTypedArray()

            override fun prepare(flags: Int) {
                if (fails) throw IOException("unpack") else prepared += flags
            }
        }
        val apk = FlaggedSource().apply { flags = 4 }
        val helper = ResultHelper(app)
        val missing = MissingLibraryError("libb.so")
        // A plain UnsatisfiedLinkError is not recovered; only a MissingLibraryError starts
        // recovery.
        assertFalse(helper.recoverMissingLibraries(UnsatisfiedLinkError("libb.so"), arrayOf(apk)))
        // A backup that does not list libb.so cannot recover it.
        assertFalse(helper.recoverMissingLibraries(missing, arrayOf(backup("liba.so"), apk)))
        assertFalse(helper.recoverMissingLibraries(missing, arrayOf(backup("libb.so", fails = true), apk)))
        // When the backup's prepare fails, the call returns false and the apk source's flags stay
        // 4.
        assertEquals(4, apk.flags)
        val source = backup("liba.so", "libb.so")
        // A backup that lists libb.so is prepared with its own flags, 0, the call returns true,
        // and the apk source's flags go from 4 to 5.
        assertTrue(helper.recoverMissingLibraries(missing, arrayOf(source, apk)))
        assertEquals(listOf(0), prepared)
        assertEquals(5, apk.flags)
        assertEquals(0, source.flags)
        app.applicationInfo.nativeLibraryDir = File(libs, "none").path
        // With the native library directory pointing at a folder that does not exist, the same
        // backup no longer recovers anything.
        assertFalse(helper.recoverMissingLibraries(missing, arrayOf(source, apk)))
    }

    @Test
    fun staticBuildDataIsReplacedInOneTransaction() {
        val request = UpdateRequest(Uri.parse("https://u.example/app"), mapOf("channel" to "main"), false, "scope")
        // The URL, the headers (as a nested object) and the embedded-update flag are taken from
        // the request.
        val json = UpdatesStaticData.buildStaticBuildData(request)
        assertEquals("https://u.example/app", json.getString("updateUrl"))
        assertEquals("main", json.getJSONObject("requestHeaders").getString("channel"))
        assertFalse(json.getBoolean("hasEmbeddedUpdate"))
        // The default flag is true, but the request's false wins in the built JSON.
        assertEquals(true, UpdatesStaticData.DEFAULT_FLAGS["hasEmbeddedUpdate"])

        val db = SQLiteDatabase.create(null)
        val store = UpdatesDatabase(StaticBuildDataDao(DatabaseTransaction(db)))
        // Reads every staticBuildData row, ordered by scope, as pairs of scope and
        // hasEmbeddedUpdate.
        fun stored() = db.rawQuery("SELECT scope_key, value FROM json_data WHERE `key` = ? ORDER BY scope_key", arrayOf("staticBuildData")).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to JSONObject(c.getString(1)).getBoolean("hasEmbeddedUpdate") else null }.toList()
        }
        UpdatesStaticData.saveStaticBuildData(store, request)
        // A second save for "scope" replaces that row, so the later value true is stored, while
        // "other" gets a row of its own.
        UpdatesStaticData.saveStaticBuildData(store, UpdateRequest(request.updateUrl, mapOf(), true, "scope"))
        UpdatesStaticData.saveStaticBuildData(store, UpdateRequest(request.updateUrl, mapOf(), false, "other"))
        assertEquals(listOf("other" to false, "scope" to true), stored())
        // The trigger aborts any insert whose value contains "refused", which makes the next save
        // fail partway through.
        db.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON json_data WHEN NEW.value LIKE '%refused%' BEGIN SELECT RAISE(ABORT, 'refused'); END")
        assertThrows(SQLiteConstraintException::class.java) {
            UpdatesStaticData.saveStaticBuildData(store, UpdateRequest(Uri.parse("https://refused"), mapOf(), false, "scope"))
        }
        // The old "scope" row survives the failed save, so the replacement was rolled back as one
        // transaction and no transaction stays open.
        assertEquals(listOf("other" to false, "scope" to true), stored())
        assertFalse(db.inTransaction())
        db.close()
        // Saving with a store that has no database returns without throwing.
        UpdatesStaticData.saveStaticBuildData(UpdatesDatabase(null), request)
    }

    @Test
    fun updateKeysAndAssetResultEquality() {
        assertEquals(listOf("staticBuildData", "extraParams", "serverDefinedHeaders", "manifestFilters"), ConfigParamType.values().map { it.value })
        assertEquals(listOf("WAIT_FOR_REMOTE_UPDATE", "LAUNCH_NEW_UPDATE", "LAUNCH_CACHED_UPDATE", "CRASH"), UpdateAction.values().map { it.name })
        val asset = AssetEntity()
        assertEquals(AssetDownloadResult(asset, true), AssetDownloadResult(asset, true))
        // true hashes to 1231, as Boolean.hashCode does, so the hash is asset hash times 31 plus
        // 1231.
        assertEquals(asset.hashCode() * 31 + 1231, AssetDownloadResult(asset, true).hashCode())
        assertNotEquals(AssetDownloadResult(asset, true), AssetDownloadResult(asset, false))
        assertNotEquals(AssetDownloadResult(asset, true), AssetDownloadResult(AssetEntity(), true))
    }

    @Test
    fun fetchResponseResumesItsSuspendedCall() {
        val response = NativeResponse()
        var outcome: Result<Any?>? = null
        val caller = Continuation<Any?>(EmptyCoroutineContext) { outcome = it }
        // With the body not yet complete, the call suspends and returns COROUTINE_SUSPENDED.
        assertSame(COROUTINE_SUSPENDED, NativeResponse.H(response, null, caller))
        response.sink.body.write(byteArrayOf(7, 8))
        // complete() resumes the waiting continuation with the bytes written so far.
        response.complete()
        assertArrayEquals(byteArrayOf(7, 8), outcome!!.getOrThrow() as ByteArray)
        // Once the response is complete, the same call returns the bytes directly without
        // suspending.
        assertArrayEquals(byteArrayOf(7, 8), NativeResponse.H(response, null, caller) as ByteArray)
    }

    @Test
    fun recordDefinitionsReadAndWriteTheirFields() {
        val codec = RecordCodec.of(DigestOptions::class.java)
        // The enum is written as its lowercase string and read back from it, and an unknown string
        // is rejected.
        assertEquals(mapOf("encoding" to "base64"), codec.encode(DigestOptions(Encoding.BASE64)))
        assertEquals(DigestOptions(Encoding.HEX), codec.decode(mapOf("encoding" to "hex")))
        assertThrows(IllegalArgumentException::class.java) { codec.decode(mapOf("encoding" to "base32")) }

        val definition = SetStringOptionsDefinition.DEFINITION
        assertSame(SetStringOptions::class.java, definition.type)
        // The two fields come in declaration order, and each one reads and writes through its
        // provider by index.
        val (format, sensitive) = definition.fields
        val options = SetStringOptions()
        format.provider.setFieldValue(format.index, options, StringFormat.HTML)
        sensitive.provider.setFieldValue(sensitive.index, options, true)
        assertEquals(StringFormat.HTML, options.inputFormat)
        assertTrue(options.isSensitive)
        assertEquals(listOf("inputFormat" to StringFormat.HTML, "isSensitive" to true), definition.fields.map { it.name to it.provider.getFieldValue(it.index, options) })
        // Index 2 is past the two fields, so both get and set reject it.
        assertThrows(IllegalArgumentException::class.java) { format.provider.getFieldValue(2, options) }
        assertThrows(IllegalArgumentException::class.java) { format.provider.setFieldValue(2, options, null) }
    }
}
