/*
 * Drives the in-app browser layer under Robolectric: a ReactWebView is wired to RNCWebViewManager,
 * made active with policy version 1 and loaded, then each test pokes the WebView's chrome client
 * and listeners or sends commands, and reads back the JSON events the manager sends through the
 * React event dispatcher. Commands built by command() carry the controller's current viewId and
 * documentId. Work posted to the main looper only runs when a test idles it, and fake time is
 * advanced for dialog spacing and the download timeout. Download tests fetch from a local
 * HttpServer that tearDown stops.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.EditText
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.uimanager.ThemedReactContext
import com.reactnativecommunity.webview.RNCWebViewManager
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.shadows.ShadowWebView

/** The host's activity: asks for permissions as React Native's activity does. */
class PermissionHostActivity : Activity(), PermissionAwareActivity {
    /**
     * Each request is recorded with its listener, so a test answers it later by calling that
     * listener.
     */
    val asked = mutableListOf<Pair<List<String>, PermissionListener>>()
    var failing = false

    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        if (failing) throw IllegalStateException("no")
        asked += permissions.toList() to listener
    }
}

@RunWith(RobolectricTestRunner::class)
class BrowserLayerTest {
    private val host = Robolectric.buildActivity(PermissionHostActivity::class.java).setup()
    private val activity = host.get()
    /**
     * React context over this activity; setUp makes it the current activity, so page permissions
     * are asked through it.
     */
    private val app = ReactApplicationContext(activity)
    private val manager = RNCWebViewManager()
    private val events = mutableListOf<JSONObject>()
    /**
     * The engine's find calls in order: query strings, true or false for findNext's direction, and
     * "clear".
     */
    private val finds = mutableListOf<Any>()
    private var findListener: WebView.FindListener? = null
    private lateinit var view: ReactWebView
    private var server: HttpServer? = null

    @Before
    fun setUp() {
        app.onHostResume(activity)
        // Each dispatched event's data string is parsed as JSON and kept in order, so tests read
        // the latest event of a type with last().
        app.eventDispatcher.addListener { events += JSONObject((it as WebViewMessageEvent).eventData.getString("data")) }
        // The WebView engine's find calls, recorded.
        view = object : ReactWebView(ThemedReactContext(app, activity, 1)) {
            override fun findAllAsync(find: String) { finds += find }
            override fun findNext(forward: Boolean) { finds += forward }
            override fun clearMatches() { finds += "clear" }
            override fun setFindListener(listener: WebView.FindListener?) { findListener = listener }
        }
        view.id = 7
        // Policy version and active flag are set before the first page is loaded.
        manager.setD9BrowserPolicyVersion(view, 1)
        manager.setD9BrowserActive(view, true)
        // Has the shadow WebView call the client's page-load callbacks on each loadUrl.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks()
        page("https://example.com/start")
    }

    @After
    fun tearDown() {
        server?.stop(0)
    }

    private fun page(url: String) {
        view.loadUrl(url)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The view's current viewId and documentId are added last, so they override any same keys
     * passed in; command("action" to "next") sends {"action":"next","viewId":…,"documentId":…}.
     */
    private fun command(vararg pairs: Pair<String, Any?>) = manager.d9BrowserCommand(view, JSONObject(pairs.toMap().plus("viewId" to view.controller.state.viewId).plus("documentId" to view.controller.state.documentId)).toString())

    private fun last(type: String) = events.last { it.getString("type") == type }

    private fun count(type: String) = events.count { it.getString("type") == type }

    private val chrome get() = shadowOf(view).webChromeClient

    /**
     * Advances fake time one second and runs what falls due, which the spacing between dialogs
     * depends on.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun jsDialogsShowOneAtATimeWithinTheirLimitsAndSettleTheirResults() {
        val confirm = JsResult { }
        chrome.onJsConfirm(view, "https://example.com/p?q=1", "Sure?", confirm)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("https://example.com", shadowOf(dialog).title)
        val busy = JsResult { }
        // A dialog asked for while another is showing is cancelled at once and reported as
        // suppressed.
        chrome.onJsAlert(view, "https://example.com/", "Hi", busy)
        assertTrue((Shadow.extract(busy) as ShadowJsResult).wasCancelled())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(confirm.result)
        assertEquals(listOf("shown", "suppressed", "closed"), events.filter { it.getString("type") == "jsDialog" }.map { it.getString("state") })
        assertTrue(last("jsDialog").getBoolean("confirmed"))

        // Within a second of the last one: refused, and the suppression is not told again.
        val early = JsResult { }
        // Less than a second after the last dialog the request is cancelled, with no second
        // suppressed event, as the count further down shows.
        chrome.onJsAlert(view, "https://example.com/", "Hi", early)
        assertTrue((Shadow.extract(early) as ShadowJsResult).wasCancelled())
        later()
        val prompt = JsPromptResult { }
        chrome.onJsPrompt(view, "https://example.com/", "Name?", "a", prompt)
        // The prompt's input box starts with the default text, and what is typed becomes the
        // result.
        val input = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as EditText
        assertEquals("a", input.text.toString())
        input.setText("typed")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("typed", prompt.stringResult)
        later()
        chrome.onJsAlert(view, "https://example.com/", "Third", JsResult { })
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        idle()
        later()
        val fourth = JsResult { }
        // Three dialogs have now been shown in this document (the confirm, the prompt and Third),
        // and the fourth is cancelled even a second later, still without a new suppressed event.
        chrome.onJsAlert(view, "https://example.com/", "Fourth", fourth)
        assertTrue((Shadow.extract(fourth) as ShadowJsResult).wasCancelled())
        assertEquals(1, events.count { it.optString("state") == "suppressed" })

        // A new document may show dialogs again, but not without a live activity.
        page("https://example.com/next")
        chrome.onJsAlert(view, "https://example.com/", "Again", JsResult { })
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        later()
        // With the activity finishing the dialog is cancelled, and this refusal is reported,
        // taking the suppressed count to two.
        activity.finish()
        val gone = JsResult { }
        chrome.onJsAlert(view, "https://example.com/", "Gone", gone)
        assertTrue((Shadow.extract(gone) as ShadowJsResult).wasCancelled())
        assertEquals(2, events.count { it.optString("state") == "suppressed" })
    }

    @Test
    fun findInPageRunsTheLatestQueryAndReportsItsResults() {
        // Three show commands in a row: only a reaches the engine while b and c wait.
        command("action" to "show", "query" to "a")
        command("action" to "show", "query" to "b")
        command("action" to "show", "query" to "c")
        assertEquals(listOf<Any>("a"), finds)
        // When a's result arrives, only the latest waiting query, c, is started; b is skipped.
        findListener!!.onFindResultReceived(0, 2, true)
        assertEquals(listOf<Any>("a", "c"), finds)
        // The result for the superseded query a sends no find event.
        assertEquals(0, count("find"))
        findListener!!.onFindResultReceived(0, 5, true)
        assertEquals("c", last("find").getString("query"))
        assertEquals(5, last("find").getInt("matches"))
        // next and previous become findNext(true) and findNext(false), and hide becomes
        // clearMatches, as the final list shows.
        command("action" to "next")
        command("action" to "previous")
        findListener!!.onFindResultReceived(1, 5, true)
        assertEquals(1, last("find").getInt("activeMatch"))
        command("action" to "hide")
        assertEquals(listOf<Any>("a", "c", true, false, "clear"), finds)
    }

    @Test
    fun aLongPressedImageIsOfferedAndSavedOnce() {
        val image = "https://img.example.com/a/cat.png?s=2"
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image))
        assertTrue(shadowOf(view).onLongClickListener.onLongClick(view))
        val menu = last("contextMenu")
        assertEquals("https://img.example.com", menu.getString("imageUrl"))
        assertEquals(view.controller.state.documentId, menu.getString("documentId"))
        // A save with a contextId other than the menu's is ignored, and the menu's id saves only
        // once, so a single download is queued.
        command("action" to "saveImage", "contextId" to "other")
        command("action" to "saveImage", "contextId" to menu.getString("contextId"))
        command("action" to "saveImage", "contextId" to menu.getString("contextId"))
        val saved = app.getSystemService(DownloadManager::class.java)!!.query(DownloadManager.Query())
        assertEquals(1, saved.count)
        saved.moveToFirst()
        assertEquals(image, saved.getString(saved.getColumnIndex(DownloadManager.COLUMN_URI)))
    }

    @Test
    fun documentEventsCarryTheIdsAndAnInvalidatedDocumentDropsItsPendingDownloads() {
        manager.setD9BrowserDownloadsVersion(view, 1)
        val capabilities = last("capabilities")
        assertTrue(capabilities.getJSONObject("capabilities").getBoolean("downloads"))
        assertTrue(capabilities.getJSONObject("downloadCapabilities").getBoolean("explicitGet"))
        val start = last("documentStart")
        assertEquals("https://example.com/start", start.getString("url"))
        assertEquals(view.controller.state.viewId, start.getString("viewId"))
        // With no download command yet, the download waits as an intent.
        shadowOf(view).downloadListener.onDownloadStart("https://example.com/f.pdf", "ua", null, "application/pdf", 10)
        val intent = last("downloadIntent")

        // Navigating ends the document: it is reported invalidated and its waiting download is
        // cancelled with reason staleDocument.
        page("https://example.com/other")
        val invalidated = last("documentInvalidated")
        assertEquals(start.getString("documentId"), invalidated.getString("documentId"))
        val cancelled = last("downloadState")
        assertEquals(intent.getString("transferId"), cancelled.getString("transferId"))
        assertEquals("cancelled", cancelled.getString("state"))
        assertEquals("staleDocument", cancelled.getString("reason"))
        assertEquals(view.controller.state.documentId, last("documentStart").getString("documentId"))
        assertFalse(start.getString("documentId") == view.controller.state.documentId)
        // The capabilities event is sent again after the new document starts, as the last event of
        // all.
        assertEquals(events.size - 1, events.indexOf(last("capabilities")))
    }

    /**
     * A page permission request for one resource, with a fixed origin that has a path and query;
     * granted stays null until grant or deny is called.
     */
    private class Request(val resource: String) : PermissionRequest() {
        var granted: Boolean? = null
        override fun getOrigin(): Uri = Uri.parse("https://cam.example.com/room?id=1")
        override fun getResources() = arrayOf(resource)
        override fun grant(resources: Array<out String>?) { granted = true }
        override fun deny() { granted = false }
    }

    /**
     * The latest permissionRequest event as "status/reason", for example "allowed/osGranted".
     */
    private fun settled() = last("permissionRequest").let { it.getString("status") + "/" + it.getString("reason") }

    @Test
    fun pagePermissionsAreGrantedWhenHeldAndAskedThroughTheActivityOtherwise() {
        // With the OS permissions already held, camera and location are allowed at once without
        // asking the activity.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val camera = Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome.onPermissionRequest(camera)
        assertEquals(true, camera.granted)
        assertEquals("allowed/osGranted", settled())
        assertEquals("https://cam.example.com", last("permissionRequest").getString("requestingOrigin"))
        assertEquals("camera", last("permissionRequest").getJSONArray("capabilities").get(0))
        var located: Boolean? = null
        chrome.onGeolocationPermissionsShowPrompt("https://map.example.com") { _, allow, _ -> located = allow }
        assertEquals(true, located)

        val microphone = Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        // Microphone permission is not held, so RECORD_AUDIO is asked through the activity and the
        // page request stays open.
        chrome.onPermissionRequest(microphone)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), activity.asked.single().first)
        assertNull(microphone.granted)
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The permission is granted before the listener is called with grant result 0; the page
        // request is then allowed.
        activity.asked.single().second.onRequestPermissionsResult(29000, arrayOf(), intArrayOf(0))
        assertEquals(true, microphone.granted)
        assertEquals("allowed/osGranted", settled())
    }

    @Test
    fun pagePermissionsSettleAsUnavailableOrDeniedWithTheirReason() {
        val first = Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(first)
        val busy = Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        // While the first OS prompt is open, another request is denied at once as osBusy.
        chrome.onPermissionRequest(busy)
        assertEquals(false, busy.granted)
        assertEquals("unavailable/osBusy", settled())
        // Grant result -1 denies the first request with reason osDenied.
        activity.asked.single().second.onRequestPermissionsResult(29000, arrayOf(), intArrayOf(-1))
        assertEquals(false, first.granted)
        assertEquals("denied/osDenied", settled())
        chrome.onPermissionRequest(Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        // A request still open when the activity is destroyed is cancelled with activityDestroyed.
        host.pause().stop().destroy()
        assertEquals("cancelled/activityDestroyed", settled())

        activity.failing = true
        chrome.onPermissionRequest(Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        assertEquals("unavailable/osRequestFailed", settled())
        // A plain Activity is not a PermissionAwareActivity, so requests settle as
        // noPermissionActivity.
        app.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        chrome.onPermissionRequest(Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        assertEquals("unavailable/noPermissionActivity", settled())
        // An inactive browser denies at once with reason inactive.
        manager.setD9BrowserActive(view, false)
        val inactive = Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(inactive)
        assertEquals(false, inactive.granted)
        assertEquals("unavailable/inactive", settled())
    }

    @Test
    fun leavingTheTabOrTheAppClosesPromptsAndRunsAPendingReloadOnce() {
        // Setting the policy version again on a loaded view leaves a reload waiting; the checks
        // below expect it to run at the next deactivation and only that once.
        manager.setD9BrowserPolicyVersion(view, 1)
        val first = Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(first)
        val sent = count("capabilities")
        // Deactivating cancels the open request, runs the reload and sends capabilities;
        // reactivating sends them again.
        manager.setD9BrowserActive(view, false)
        assertEquals(false, first.granted)
        assertEquals("cancelled/inactive", settled())
        assertEquals(1, shadowOf(view).reloadInvocations)
        assertEquals(sent + 1, count("capabilities"))
        manager.setD9BrowserActive(view, true)
        assertEquals(sent + 2, count("capabilities"))

        // The old OS prompt is answered so the next request is not refused as busy.
        activity.asked.single().second.onRequestPermissionsResult(29000, arrayOf(), intArrayOf(-1))
        val second = Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(second)
        // Pausing the host cancels the open request as background, and the reload count stays at
        // one.
        app.onHostPause()
        assertEquals(false, second.granted)
        assertEquals("cancelled/background", settled())
        assertEquals(1, shadowOf(view).reloadInvocations)
    }

    /**
     * Port 0 takes a free port. /go redirects to /file and sets cookie hop=1; /file sends the body
     * only when both k=v and hop=1 come back, else 403 with no body; /chunked passes length 0,
     * which this server sends chunked with no declared length.
     */
    private fun serve(body: ByteArray) {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/go") { it.responseHeaders.add("Location", "/file"); it.responseHeaders.add("Set-Cookie", "hop=1"); it.sendResponseHeaders(302, -1); it.close() }
            createContext("/file") {
                val cookies = it.requestHeaders.getFirst("Cookie") ?: ""
                val ok = "k=v" in cookies && "hop=1" in cookies
                // Mixed case with a charset, so a reported mimeType of text/plain shows the type
                // is lowercased and the parameter dropped.
                it.responseHeaders.add("Content-Type", "Text/Plain; charset=utf-8")
                it.sendResponseHeaders(if (ok) 200 else 403, if (ok) body.size.toLong() else -1)
                if (ok) it.responseBody.write(body)
                it.close()
            }
            createContext("/chunked") { it.sendResponseHeaders(200, 0); it.responseBody.write(body); it.close() }
            start()
        }
    }

    private fun url(path: String) = "http://127.0.0.1:${server!!.address.port}$path"

    /**
     * A file URI under filesDir/browser-downloads with a random UUID in the name, so each call
     * gets a new file.
     */
    private fun destination() = "file://" + File(app.filesDir, "browser-downloads/d9-v1-${UUID.randomUUID()}.part").path

    /** Starts a page download, lets the app start its transfer, and waits for it to settle. */
    private fun download(path: String, maxBytes: Long, file: String = destination()): JSONObject {
        shadowOf(view).downloadListener.onDownloadStart(url(path), "ua", null, null, -1)
        val id = last("downloadIntent").getString("transferId")
        command("action" to "download", "transferId" to id, "destination" to file, "maxBytes" to maxBytes)
        // The transfer goes over real sockets, so the loop sleeps 10 ms and idles the looper, for
        // up to 20 seconds, until an event for this transfer says settled.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (events.none { it.optString("transferId") == id && it.optBoolean("settled") } && System.nanoTime() < deadline) {
            Thread.sleep(10)
            idle()
        }
        // After the deadline the latest event is returned even if not settled, and the caller's
        // asserts fail on it.
        return events.last { it.optString("transferId") == id }
    }

    @Test
    fun aPageDownloadIsFetchedOverHttpFollowingRedirectsWithItsCookies() {
        val body = ByteArray(200_000) { it.toByte() }
        serve(body)
        manager.setD9BrowserDownloadsVersion(view, 1)
        // Only k=v is set here; hop=1 comes from the redirect, so completion shows both cookies
        // reached /file.
        CookieManager.getInstance().setCookie(url("/"), "k=v")
        val file = destination()
        val done = download("/go", 1_000_000, file)
        assertEquals("completed", done.getString("state"))
        assertEquals(200_000, done.getLong("receivedBytes"))
        assertEquals("text/plain", done.getString("mimeType"))
        assertTrue(body.contentEquals(File(Uri.parse(file).path!!).readBytes()))
        val progress = events.filter { it.optString("transferId") == done.getString("transferId") && it.getString("state") == "running" }
        assertTrue(progress.any { it.getLong("receivedBytes") > 0 })
    }

    @Test
    fun aPageDownloadFailsCancelsOrTimesOutWithItsReason() {
        serve(ByteArray(5000))
        manager.setD9BrowserDownloadsVersion(view, 1)
        // With no cookies /file answers 403, which fails the download as nativeTransferFailed.
        CookieManager.getInstance().removeAllCookies(null)
        assertEquals("failed/nativeTransferFailed", download("/go", 10_000).let { it.getString("state") + "/" + it.getString("reason") })
        CookieManager.getInstance().setCookie(url("/"), "k=v")
        // A declared length of 5000 over a 4999 cap fails as diskSpace; /chunked declares no
        // length, so the cap is hit while reading; a 5000 cap takes exactly 5000 bytes.
        assertEquals("diskSpace", download("/go", 4999).getString("reason"))
        assertEquals("diskSpace", download("/chunked", 4999).getString("reason"))
        assertEquals("completed", download("/chunked", 5000).getString("state"))

        shadowOf(view).downloadListener.onDownloadStart(url("/file"), "ua", null, null, -1)
        val cancelled = last("downloadIntent").getString("transferId")
        // A cancel in place of a destination settles the intent as userCancelled.
        command("action" to "download", "transferId" to cancelled, "cancel" to true)
        assertEquals("cancelled/userCancelled", last("downloadState").let { it.getString("state") + "/" + it.getString("reason") })
        shadowOf(view).downloadListener.onDownloadStart(url("/file"), "ua", null, null, -1)
        val waiting = last("downloadIntent").getString("transferId")
        // An intent left with no command for 31 seconds of fake time fails with timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val timedOut = last("downloadState")
        assertEquals(waiting, timedOut.getString("transferId"))
        assertEquals("failed/timeout", timedOut.getString("state") + "/" + timedOut.getString("reason"))

        // An Error mid-transfer fails the download, and progress that comes after it is dropped.
        val broken = DownloadState().apply {
            status = JSONObject().put("state", "running"); url = url("/chunked"); userAgent = "ua"; maxBytes = 10_000
            // The usable-space check throws an AssertionError, an Error rather than an Exception,
            // which escapes run() below.
            directory = object : File(app.filesDir, "d") { override fun getUsableSpace(): Long = throw AssertionError() }
            destination = File(app.filesDir, "broken.part")
        }
        assertTrue(runCatching { DownloadTask(broken, 0).run() }.exceptionOrNull() is AssertionError)
        idle()
        // Progress arriving after the failure is dropped: the state stays failed with 0 bytes
        // received.
        DownloadTask2(1, 2, 1, broken).run()
        assertEquals("failed/nativeTransferFailed/0", broken.status.let { it.getString("state") + "/" + it.optString("reason") + "/" + it.getLong("receivedBytes") })
    }

    @Test
    fun aSettledDownloadFreesItsPlaceAmongThePendingIntents() {
        manager.setD9BrowserDownloadsVersion(view, 1)
        // 130 intents, each cancelled right after it is announced; every one is pending and none
        // is refused for nativeCapacity, so a settled one gives back its place.
        repeat(130) {
            shadowOf(view).downloadListener.onDownloadStart("https://example.com/f$it.pdf", "ua", null, "application/pdf", 10)
            val intent = last("downloadIntent")
            assertEquals("$it", "pending", intent.getString("state"))
            command("action" to "download", "transferId" to intent.getString("transferId"), "cancel" to true)
        }
        assertTrue(events.none { it.optString("reason") == "nativeCapacity" })
    }

    @Test
    fun stoppingAnEncoderFollowsItsState() {
        // DownloadTask2 with type 2 stops an encoder; here state 2 with a range starting at 100
        // and a stop time of 500 goes to state 4, sets the range's upper end to 500 and schedules
        // a stop.
        val started = MediaEncoder("enc").apply { state = 2; timeRange = android.util.Range.create(100L, Long.MAX_VALUE) }
        DownloadTask2(50, 500, 2, started).run()
        assertEquals(4, started.state)
        assertEquals(500L, started.timeRange.upper)
        assertTrue(started.stopScheduled)
        // Waits up to five seconds for the scheduled stop; runCatching swallows a timeout or
        // cancellation so the state checks decide.
        runCatching { started.stopTimeoutFuture.get(5, TimeUnit.SECONDS) }
        assertEquals(1, started.state)
        assertFalse(started.stopScheduled)

        // State 3 with pending input goes straight to state 1 with the new upper end and schedules
        // no timeout; state 5 also goes to 1, while state 4 is left as it is.
        val paused = MediaEncoder("enc").apply { state = 3; pendingInput = Any(); timeRange = android.util.Range.create(100L, Long.MAX_VALUE) }
        DownloadTask2(-1, 300, 2, paused).run()
        assertEquals(1, paused.state)
        assertEquals(300L, paused.timeRange.upper)
        assertNull(paused.stopTimeoutFuture)

        val pending = MediaEncoder("enc").apply { state = 5 }
        DownloadTask2(-1, 300, 2, pending).run()
        assertEquals(1, pending.state)
        val stopping = MediaEncoder("enc").apply { state = 4 }
        DownloadTask2(-1, 300, 2, stopping).run()
        assertEquals(4, stopping.state)

        fun failure(state: Int, current: Long = 300) = MediaEncoder("enc").let {
            it.state = state
            runCatching { DownloadTask2(-1, current, 2, it).run() }.exceptionOrNull()?.message
        }
        // States 2 with no time range, 9 and 10 throw with these messages; the last names the
        // state as null.
        assertEquals("There should be a \"start\" before \"stop\"", failure(2))
        assertEquals("Encoder is released", failure(9))
        assertEquals("Unknown state: null", failure(10))
        val early = MediaEncoder("enc").apply { state = 2; timeRange = android.util.Range.create(100L, Long.MAX_VALUE) }
        // A stop time of 50 before the start of 100 throws and leaves the upper end at
        // Long.MAX_VALUE.
        assertEquals("The start time should be before the stop time.", runCatching { DownloadTask2(-1, 50, 2, early).run() }.exceptionOrNull()?.message)
        assertEquals(Long.MAX_VALUE, early.timeRange.upper)
    }
}
