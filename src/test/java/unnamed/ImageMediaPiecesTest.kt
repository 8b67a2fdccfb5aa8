/*
 * Tests image and media helpers under Robolectric with native graphics, so that bitmaps, drawing
 * and encoders produce real pixels. It covers a big-endian header reader, array pool kinds, a RIFF
 * buffer writer and thread factories. It also covers a thumbnail loader that chooses by uri and
 * size, decoders selected by an integer kind (animated formats, pass-through objects, SVG), a
 * rounded drawable, EXIF round trips, media store album queries, a composite source that keeps the
 * best result, a file loader driven by a continuation, and error messages. Small helpers build
 * byte arrays, encoded PNGs and captured exception messages, and each test makes its own objects.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Process
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.filesystem.FileMode
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

// Native graphics, so that drawing reaches the bitmap's pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ImageMediaPiecesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each int is cut to its low byte, so 0xFF becomes the byte -1.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /**
     * Returns the message of the exception the block throws after asserting its type, or null if
     * the block completes.
     */
    private fun <T : Throwable> failure(type: Class<T>, block: () -> Unit): String? =
        try { block(); null } catch (e: Throwable) { assertTrue("$e", type.isInstance(e)); e.message }

    /**
     * Encodes a blank ARGB bitmap of the given size as PNG bytes.
     */
    private fun png(width: Int, height: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun headerReaderReadsBigEndianToItsEndAndDigestsTheVideoFrameKey() {
        val reader = HeaderByteBufferReader(ByteBuffer.wrap(bytes(0x12, 0x34, 0xFF, 1, 2, 3, 4, 5)), 1)
        // Reading is big-endian: 0x12 then 0x34 give 0x1234, and the unsigned byte 0xFF reads as
        // 255.
        assertEquals(0x1234, reader.getUInt16())
        assertEquals(255.toShort(), reader.getUInt8())
        assertEquals(2L, reader.skip(2))
        val array = ByteArray(4)
        // Only 3, 4 and 5 remain after skipping 1 and 2, so 3 bytes are read and the fourth slot
        // keeps its 0.
        assertEquals(3, reader.read(array, 4))
        assertArrayEquals(bytes(3, 4, 5, 0), array)
        // At the end, skip returns 0 and read returns -1.
        assertEquals(0L, reader.skip(1))
        assertEquals(-1, reader.read(array, 4))
        failure(EndOfFileException::class.java) { reader.getUInt8() }

        val digest = MessageDigest.getInstance("SHA-256")
        // The key bytes are followed by the long 5 as eight big-endian bytes, which is exactly the
        // input hashed for the expected digest.
        HeaderByteBufferReader().update(bytes(7), 5L, digest)
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(bytes(7, 0, 0, 0, 0, 0, 0, 0, 5)), digest.digest())
    }

    @Test
    fun arrayPoolsHeadersRiffWriterAndThreadFactoriesDoWhatTheySay() {
        // Kind 0 is byte arrays with 1 byte per element, kind 1 is int arrays with 4; length is
        // the number of elements.
        assertEquals(listOf("ByteArrayPool", 1, 7), ArrayPoolKind(0).let { listOf(it.poolName(), it.elementSize(), it.length(ByteArray(7))) })
        assertEquals(listOf("IntegerArrayPool", 4, 3), ArrayPoolKind(1).let { listOf(it.poolName(), it.elementSize(), it.length(IntArray(3))) })
        assertEquals("StringHeaderFactory{value='v'}", StringHeader("v").toString())
        // StringHeader instances with the same value are equal.
        assertEquals(StringHeader("v"), StringHeader("v"))

        val writer = BufferWriter(16)
        writer.writeFourCc("RIFF")
        writer.writeInt32(0x01020304)
        writer.writeInt24(0x123456)
        writer.writeFourCc(null)
        // The position is 4 + 4 + 3 + 4 = 15. The int is written little-endian (4, 3, 2, 1), the
        // int24 as 0x56, 0x34, 0x12, and a null four-cc as four zeros; the sixteenth byte is never
        // written.
        assertEquals(15, writer.buffer.position())
        assertArrayEquals(bytes(0x52, 0x49, 0x46, 0x46, 4, 3, 2, 1, 0x56, 0x34, 0x12, 0, 0, 0, 0, 0), writer.buffer.array())

        var priority = 0
        // The priority is read inside the new thread, so it shows the thread running at background
        // priority, not just being named.
        val glide = NamedThreadFactory(0).newThread { priority = Process.getThreadPriority(Process.myTid()) }
        glide.start()
        glide.join()
        assertEquals("glide-active-resources", glide.name)
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority)
        val camera = NamedThreadFactory(2).newThread {}
        // Kind 2 names its thread as shown and gives it Java priority 10, the maximum.
        assertEquals(listOf("CameraX-camerax_high_priority", 10), listOf(camera.name, camera.priority))
        assertTrue(NamedThreadFactory(1).newThread {} is FactoryThread)
        assertTrue(NamedThreadFactory(3).newThread {} is PoolThread)
    }

    @Test
    fun thumbnailLoaderPicksMediaStoreUrisAndSizesAndImageDecoderModelDecodesPngs() {
        val image = Uri.parse("content://media/external/images/media/1")
        val video = Uri.parse("content://media/external/video/media/2")
        val options = DecodeOptions()
        val images = UriThumbnailLoader(app, 1)
        // Kind 1 handles only media store image uris, and a file uri is not handled.
        assertEquals(listOf(true, false, false), listOf(image, video, Uri.parse("file:///a.png")).map(images::handles))
        val request = images.buildLoadData(image, 100, 100, options)!!
        assertEquals(image, request.key.model)
        // At 100x100 the request becomes a thumbnail query of kind 1.
        assertTrue((request.fetcher as ThumbFetcherFactory).query.kind == 1)
        // At 1000x1000 no load data is built, so the request is left to other loaders.
        assertNull(images.buildLoadData(image, 1000, 1000, options))
        val videos = UriThumbnailLoader(app, 2)
        assertEquals(listOf(false, true), listOf(image, video).map(videos::handles))
        assertTrue((videos.buildLoadData(video, 512, 384, options)!!.fetcher as ThumbFetcherFactory).query is VideoThumbnailQuery)
        options.values[VideoFrameOptions.TARGET_FRAME] = 5L
        // Setting a target video frame makes the video loader decline.
        assertNull(videos.buildLoadData(video, 512, 384, options))
        // Kind 0 wraps any uri in a plain UriFetcher, whatever the size.
        assertEquals(video, (UriThumbnailLoader(app, 0).buildLoadData(video, 1, 1, options).fetcher as UriFetcher).uri)

        // With both target sizes at Int.MIN_VALUE, the decoded bitmap keeps the PNG's 4x2.
        val fromBytes = ImageDecoderModel(0).decode(ByteBuffer.wrap(png(4, 2)), Int.MIN_VALUE, Int.MIN_VALUE, options).get() as Bitmap
        assertEquals(listOf(4, 2), listOf(fromBytes.width, fromBytes.height))
        val fromStream = ImageDecoderModel(1).decode(ByteArrayInputStream(png(4, 2)), 8, 8, options).get() as Bitmap
        // A 4x2 image decoded for 8x8 comes out 16x8, which fits scaling by the larger ratio,
        // max(8/4, 8/2) = 4.
        assertEquals(listOf(16, 8), listOf(fromStream.width, fromStream.height))
    }

    @Test
    fun svgDecoderKindsRecogniseAnimationsWrapFilesAndBitmapsAndSizeSvgDocuments() {
        val options = DecodeOptions()
        val animations = SvgDecoder(0)
        // These byte arrays are minimal headers built from the formats' signature strings, and
        // each one is meant to pick one animated decoder.
        val webp = bytes(*"RIFF".map { it.code }.toIntArray(), 22, 0, 0, 0, *"WEBPVP8X".map { it.code }.toIntArray(), 10, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val apng = bytes(0x89, *"PNG\r\n\u001a\n".map { it.code }.toIntArray(), 0, 0, 0, 0, *"IHDR".map { it.code }.toIntArray(), 0, 0, 0, 0, 0, 0, 0, 8, *"acTL".map { it.code }.toIntArray())
        val gif = "GIF89a....".toByteArray()
        val avif = bytes(0, 0, 0, 0x1c, *"ftypavis".map { it.code }.toIntArray())
        val kinds = listOf(webp, apng, gif, avif, png(1, 1)).map { animations.decode(ByteBuffer.wrap(it), 0, 0, options)?.get()?.javaClass }
        // A plain PNG has no animation marker, so it gives no resource and canDecode returns
        // false.
        assertEquals(listOf(WebPDecoder::class.java, APNGDecoder::class.java, GifDecoder::class.java, AVIFDecoder::class.java, null), kinds)
        assertEquals(listOf(true, true, true, true, false), listOf(webp, apng, gif, avif, png(1, 1)).map { animations.canDecode(ByteBuffer.wrap(it), options) })
        // Only an avif or avis brand, major or compatible within the ftyp box, is AVIF; not HEIC, MP4 or a short file.
        fun ftyp(size: Int, brands: String) = bytes(0, 0, 0, size, *"ftyp$brands".map { it.code }.toIntArray())
        val brands = listOf(ftyp(24, "mif1\u0000\u0000\u0000\u0000avif"), ftyp(24, "heic\u0000\u0000\u0000\u0000mif1heic"), ftyp(20, "isom\u0000\u0000\u0002\u0000mp41avif"), ftyp(28, ""))
        assertEquals(listOf(true, false, false, false), brands.map { animations.canDecode(ByteBuffer.wrap(it), options) })
        options.values[AnimationDecoderOption.DISABLE_ANIMATION_WEBP_DECODER] = true
        // With the WebP decoder option disabled, canDecode refuses WebP.
        assertFalse(animations.canDecode(ByteBuffer.wrap(webp), options))
        // decode still returns a frame-sequence resource for WebP, and its size equals the input's
        // byte count.
        assertEquals(webp.size, (animations.decode(ByteBuffer.wrap(webp), 0, 0, options) as FrameSeqDecoderResource).size)

        val file = File("a.png")
        // Kinds 1, 3 and 4 pass the file, bitmap or drawable through unchanged.
        assertEquals(file, SvgDecoder(1).decode(file, 0, 0, options).get())
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        assertEquals(bitmap, SvgDecoder(3).decode(bitmap, 0, 0, options).get())
        val drawable = ColorDrawable(Color.RED)
        assertEquals(drawable, SvgDecoder(4).decode(drawable, 0, 0, options).get())
        // A null drawable gives a null resource.
        assertNull(SvgDecoder(4).decode(null, 0, 0, options))

        fun svg(text: String, width: Int, height: Int) = (SvgDecoder(2).decode(ByteArrayInputStream(text.toByteArray()), width, height, options).get() as SvgDocument)
        // A 100x50 document asked for 200x200 is scaled to 200x100, keeping its aspect ratio, and
        // gets a 100x50 view box from its original size.
        val scaled = svg("<svg width='100' height='50'/>", 200, 200)
        assertEquals(listOf(200f, 100f, 100f, 50f), listOf(scaled.root.width.value, scaled.root.height.value, scaled.getViewBox().width(), scaled.getViewBox().height()))
        // With only a 10x20 view box, the document is fitted into 100x100 as 50x100.
        assertEquals(listOf(50f, 100f), svg("<svg viewBox='0 0 10 20'/>", 100, 100).root.let { listOf(it.width.value, it.height.value) })
        // A var() whose variable is not supplied falls back to its default, 40.
        assertEquals(40f, svg("<svg width='var(--w, 40)' height='10'/>", 0, 0).root.width.value)
        // Absolute units convert at 96 per inch; a relative unit gives no length, so the view box sizes the document.
        assertEquals(listOf(32f, 16f), svg("<svg width='24pt' height='12pt'/>", 0, 0).root.let { listOf(it.width.value, it.height.value) })
        assertEquals(listOf(50f, 100f), svg("<svg width='2em' height='1em' viewBox='0 0 10 20'/>", 100, 100).root.let { listOf(it.width.value, it.height.value) })
        // The variables option supplies --w = 20, and --h falls back to 30, giving a 20x30 view
        // box.
        options.values[SvgOptionKeys.VARIABLES] = mapOf("w" to "20")
        val replaced = svg("<svg width='var(--w)' height='var(--h, 30)'/>", 0, 0)
        assertEquals(RectF(0f, 0f, 20f, 30f), replaced.getViewBox())
    }

    @Test
    fun roundedDrawableThumbhashModelAndExifBundles() {
        val drawable = RoundedDrawable(0x80FF0000.toInt())
        drawable.setBounds(0, 0, 10, 10)
        // Eight radii of 5 on a 10x10 bounds round each corner.
        drawable.setRadii(FloatArray(8) { 5f })
        val canvas = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(canvas))
        // The corner pixel lies outside the rounded shape and stays fully transparent, while the
        // centre gets the colour's 0x80 alpha.
        assertEquals(listOf(0, 0x80), listOf(Color.alpha(canvas.getPixel(0, 0)), Color.alpha(canvas.getPixel(5, 5))))
        // The opacity codes are the PixelFormat values: half alpha gives TRANSLUCENT (-3), alpha 0
        // gives TRANSPARENT (-2), and an opaque colour gives OPAQUE (-1).
        assertEquals(-3, drawable.opacity)
        drawable.alpha = 0
        assertEquals(-2, drawable.opacity)
        assertEquals(-1, RoundedDrawable(Color.RED).opacity)

        val uri = Uri.parse("content://media/1")
        // The model compares and prints by its uri.
        assertEquals(ThumbhashModel(uri), ThumbhashModel(Uri.parse("content://media/1")))
        assertFalse(ThumbhashModel(uri) == ThumbhashModel(Uri.parse("content://media/2")))
        assertEquals("ThumbhashModel(uri=content://media/1)", ThumbhashModel(uri).toString())

        val jpeg = File(app.cacheDir, "a.jpg")
        jpeg.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val attributes = ExifAttributes(jpeg.path)
        // The map mixes strings, ints and doubles, with negative GPS values, to check that signs
        // and types survive saving.
        ExifBundleConverter.applyMap(attributes, mapOf("Make" to "D9", "ISOSpeedRatings" to "200", "FocalLength" to 4.5,
            "GPSLatitude" to -33.5, "GPSLongitude" to 151.25, "GPSAltitude" to -12.5))
        attributes.saveAttributes()
        // Reading the saved file again gives back the same values, including the negative latitude
        // and altitude.
        val bundle = ExifBundleConverter.toBundle(ExifAttributes(jpeg.path))
        assertEquals(listOf("D9", 200, 4.5), listOf(bundle.getString("Make"), bundle.getInt("ISOSpeedRatings"), bundle.getDouble("FocalLength")))
        assertEquals(listOf(-33.5, 151.25, -12.5), listOf("GPSLatitude", "GPSLongitude", "GPSAltitude").map { bundle.getDouble(it) })
    }

    /**
     * A content provider backed by an in-memory table that holds only bucket id and name. Query
     * and insert reach the table, update and delete change nothing, and shutdown closes the
     * database.
     */
    class MediaProvider : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE files (bucket_id TEXT, bucket_display_name TEXT)") }
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) = db.query("files", columns, selection, args, null, null, order)
        override fun insert(uri: Uri, values: ContentValues?) = uri.also { db.insert("files", null, values) }
        override fun getType(uri: Uri) = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun shutdown() = db.close()
    }

    @Test
    fun mediaStoreAlbumsAndMediaTypes() {
        val provider = Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        // Bucket 1 is inserted twice, so the album list has to drop the duplicate.
        for ((id, name) in listOf("1" to "Camera", "2" to "Screenshots", "1" to "Camera")) {
            app.contentResolver.insert(MediaUris.BUCKET_URI, ContentValues().apply { put("bucket_id", id); put("bucket_display_name", name) })
        }
        val context = ReactApplicationContext(app)
        // The album factory is called with each bucket id, so the results show which buckets were
        // found.
        val albums = MediaStoreAlbumQuery({ "album $it" }, context)
        assertEquals(listOf("album 1", "album 2"), runBlocking { albums.getAllAlbums() })
        assertEquals("album 2", runBlocking { albums.findAlbumByBucketId("2") })
        // An unknown bucket id gives null.
        assertNull(runBlocking { albums.findAlbumByBucketId("Missing") })
        // The query holds the context weakly.
        Reference.reachabilityFence(context)
        provider.shutdown()

        val types = listOf("content://media/external/images/media/1", "content://media/external/video/media/1", "content://media/external/audio/media/1", "file:///a.txt")
        // The type comes from the uri's path (images, video, audio), and a file uri is UNKNOWN.
        assertEquals(listOf(MediaType.IMAGE, MediaType.VIDEO, MediaType.AUDIO, MediaType.UNKNOWN), types.map { MediaTypeResolver.getMediaType(Uri.parse(it)) })
    }

    class Source : AbstractValueSource() {
        var closes = 0
        /**
         * Counts closes while keeping the base class's close behaviour.
         */
        override fun close() = super.close().also { closes++ }
    }

    @Test
    fun compositeSourceKeepsTheBestResultAndFailsWhenAllFailFilesLoadAndModesMap() {
        val sources = List(3) { Source() }
        // The sources are listed in priority order, with index 0 first.
        val composite = CompositeSource(SourceListSupplier(sources.map { ValueSupplier { it } }))
        sources[2].setResult("low", null)
        // A result from the lowest source finishes the composite at once.
        assertEquals("low", composite.result)
        assertTrue(composite.isFinished)
        sources[0].setResult("high", mapOf("k" to 1))
        assertEquals(listOf("high", mapOf("k" to 1)), listOf(composite.result, composite.extras))
        // A result from source 0 replaces "low" and closes sources 1 and 2, which can no longer
        // give a better result; source 0 stays open.
        assertEquals(listOf(0, 1, 1), sources.map { it.closes })
        sources[1].setResult("late", null)
        // A late result from source 1 after it was closed does not replace "high".
        assertEquals("high", composite.result)
        assertTrue(composite.close())
        // The first close closes the remaining source and returns true, and a second close returns
        // false.
        assertFalse(composite.close())
        assertEquals(listOf(1, 1, 1), sources.map { it.closes })

        val failing = List(3) { Source() }
        val failed = CompositeSource(SourceListSupplier(failing.map { ValueSupplier { it } }))
        val cause = IOException("offline")
        failing[1].setFailure(IOException("other"), null)
        failing[0].setFailure(cause, mapOf("k" to 2))
        // The composite does not fail while source 2 is still pending.
        assertNull(failed.failureCause)
        failing[2].setFailure(IOException("other"), null)
        // Once all three sources have failed, the cause and extras reported are those of source 0,
        // not of source 1, which failed earlier.
        assertEquals(listOf(cause, mapOf("k" to 2)), listOf(failed.failureCause, failed.extras))
        // A source that failed before the composite was made does not keep the later ones from starting.
        val early = List(2) { Source() }.apply { this[0].setFailure(cause, null) }
        val afterFailure = CompositeSource(SourceListSupplier(early.map { ValueSupplier { it } }))
        early[1].setFailure(IOException("other"), null)
        assertEquals(cause, afterFailure.failureCause)

        val file = File(app.cacheDir, "f.bin").apply { writeBytes(bytes(1, 2, 3)) }
        // The loader either returns the bytes at once or resumes the continuation with them, and
        // suspendCoroutineUninterceptedOrReturn accepts both.
        val loaded = runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { FileSourceLoader(0, 1, file).load(app.contentResolver, LoadContinuation(it)) } }
        assertArrayEquals(bytes(1, 2, 3), loaded as ByteArray)

        val map = FileModeSwitchMap.`$SwitchMap$expo$modules$filesystem$FileMode`
        // The switch map gives 1 to 4 to the four file modes, looked up by ordinal in the order
        // listed.
        assertEquals(listOf(1, 2, 3, 4), listOf(FileMode.APPEND, FileMode.TRUNCATE, FileMode.READ, FileMode.WRITE).map { map[it.ordinal] })
    }

    @Test
    fun errorPaths() {
        val options = DecodeOptions()
        // A cut-off document fails as an IOException, while a well-formed non-SVG root fails as
        // empty.
        assertEquals("Cannot load SVG from stream", failure(IOException::class.java) { SvgDecoder(2).decode(ByteArrayInputStream("<svg".toByteArray()), 0, 0, options) })
        assertEquals("SVG document is empty", failure(IllegalArgumentException::class.java) { SvgDecoder(2).decode(ByteArrayInputStream("<html/>".toByteArray()), 0, 0, options) })
        assertEquals("radii should have exactly 8 values", failure(IllegalArgumentException::class.java) { RoundedDrawable(0).setRadii(FloatArray(7)) })
        val jpeg = File(app.cacheDir, "b.jpg").apply { outputStream().use { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val attributes = ExifAttributes(jpeg.path)
        assertEquals("Latitude value 91.0 is not valid.", failure(IllegalArgumentException::class.java) { ExifBundleConverter.applyMap(attributes, mapOf("Make" to "D9", "GPSLatitude" to 91.0, "GPSLongitude" to 0.0)) })
        // The map whose latitude was rejected still left its Make value set on the attributes.
        assertEquals("D9", attributes.getAttribute("Make"))
        assertEquals("Longitude value -181.0 is not valid.", failure(IllegalArgumentException::class.java) { ExifBundleConverter.applyMap(attributes, mapOf("GPSLatitude" to 0.0, "GPSLongitude" to -181.0)) })
    }
}
