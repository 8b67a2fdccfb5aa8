/*
 * Robolectric tests that drive the app's view layer from a real Activity and a shared
 * ReactApplicationContext. Each event sent through that context's dispatcher lands in `events`.
 * `delegates` holds every manager's ComponentViewManagerDelegate, keyed by its viewId. Most tests
 * push props and commands through a delegate, then read back what BaseViewManager.props recorded
 * on the view or what the view itself shows. The rest check the toolbar menu models,
 * ActionBarBackgroundDrawable, the scroll state, event emitters, and static lookup tables indexed
 * by enum ordinal.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.Layout
import android.view.View
import androidx.appcompat.widget.ActionBarContainer
import androidx.core.widget.NestedScrollView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableType
import com.facebook.react.devsupport.inspector.FrameTimingSequence
import com.facebook.react.devsupport.inspector.FrameTimingsObserver
import com.facebook.react.uimanager.BaseViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.Event
import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager
import com.facebook.react.views.drawer.ReactDrawerLayoutManager
import com.facebook.react.views.modal.ReactModalHostManager
import com.facebook.react.views.progressbar.ReactProgressBarViewManager
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager
import com.facebook.react.views.switchview.ReactSwitchManager
import com.horcrux.svg.CircleViewManager
import com.horcrux.svg.TextViewManager
import com.reactnativecommunity.webview.RNCWebViewManager
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager
import com.swmansion.gesturehandler.react.RNGestureHandlerDetectorViewManager
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager
import com.swmansion.rnscreens.ScreenStackViewManager
import com.swmansion.rnscreens.ScreenViewManager
import com.swmansion.rnscreens.SearchBarManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager
import com.swmansion.rnscreens.gamma.scrollviewmarker.ScrollViewMarkerViewManager
import com.swmansion.rnscreens.gamma.stack.header.config.StackHeaderConfigViewManager
import com.swmansion.rnscreens.gamma.stack.header.subview.StackHeaderSubviewViewManager
import com.swmansion.rnscreens.gamma.stack.screen.StackScreenViewManager
import com.swmansion.rnscreens.gamma.tabs.host.TabsHostViewManager
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager
import com.swmansion.rnscreens.safearea.SafeAreaViewManager
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Robolectric runner supplies Android framework classes on the JVM. JUnit builds a new
 * instance for each test, so `events` and the views start empty every time.
 */
@RunWith(RobolectricTestRunner::class)
class ViewLayerTest {
    /**
     * setup() takes the activity through its lifecycle to a visible state, so later tests can call
     * setContentView and attach views.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Wraps the activity. The ThemedReactContext instances below are built on top of it, so events
     * from emitters and managers reach this context's dispatcher.
     */
    private val app = ReactApplicationContext(activity)
    /**
     * Filled by the listener in init. screenLifecycleEmitterDispatchesTheAppearanceEventsOfItsView
     * reads it in dispatch order.
     */
    private val events = mutableListOf<Event>()

    init {
        // Property initializers run before init, so `app` already exists here and the listener is
        // in place before any test body runs.
        app.eventDispatcher.addListener { events += it }
    }

    /**
     * Turns Kotlin values into a ReadableArray, the form a command's arguments arrive in.
     */
    private fun arr(vararg items: Any?) = Arguments.fromList(items.toList())

    /**
     * Returns null both when the key was never recorded and when null was recorded, which is why
     * the loop below also checks containsKey. Dynamic values are unwrapped with asDouble so they
     * compare equal to plain Double expectations.
     */
    private fun recorded(view: View, key: String) = BaseViewManager.props(view)[key].let { if (it is Dynamic) it.asDouble() else it }

    // Each manager's own delegate, by the id it hands its delegate.
    private val delegates = listOf(
        ReactDrawerLayoutManager(), ReactProgressBarViewManager(), SwipeRefreshLayoutManager(), ReactSwitchManager(),
        DebuggingOverlayManager(), ReactModalHostManager(), RNCWebViewManager(), RNGestureHandlerButtonViewManager(),
        RNGestureHandlerDetectorViewManager(), RNGestureHandlerRootViewManager(), FormSheetHostViewManager(),
        SafeAreaViewManager(), ScreenViewManager(), ScreenStackHeaderConfigViewManager(), ScreenStackHeaderSubviewManager(),
        ScreenStackViewManager(), ScrollViewMarkerViewManager(), SearchBarManager(), StackHeaderConfigViewManager(),
        StackHeaderSubviewViewManager(), StackScreenViewManager(), TabsHostViewManager(), TabsScreenViewManager(),
        CircleViewManager(), TextViewManager(),
    ).map { it.delegate as ComponentViewManagerDelegate }.associateBy { it.viewId }

    /**
     * Every row goes through the delegate the manager built for itself, so each row checks both
     * which manager the prop reaches and how its value was converted.
     */
    @Test
    fun delegateRoutesEachManagersPropsAndCommandsWithTheirConversions() {
        // Arrives as a JS number (a Double), but the color props in the rows expect the Int
        // -16711936, so the delegate narrows it.
        val green = -16711936.0
        // The expected value for a command that takes this array is the same object, so the array
        // passes through without conversion.
        val list = arr()
        // id, prop or command, the value sent (a command's arguments as a list), what the manager gets
        val rows = listOf(
            listOf(0, "drawerWidth", 120.0, 120f), listOf(0, "drawerWidth", null, null), listOf(0, "openDrawer", listOf<Any>(), true),
            listOf(1, "color", green, -16711936), listOf(1, "progress", null, 0.0),
            listOf(2, "progressViewOffset", 24.5, 24.5f), listOf(2, "setNativeRefreshing", listOf(true), true),
            listOf(3, "thumbColor", null, null), listOf(3, "setNativeValue", listOf(true), true),
            listOf(4, "highlightElements", listOf(list), list), listOf(4, "clearElementsHighlights", listOf<Any>(), true),
            listOf(5, "identifier", 7.9, 7), listOf(5, "presentationStyle", null, null),
            listOf(7, "rippleRadius", 12.0, 12), listOf(7, "tapAnimationInDuration", null, 50),
            listOf(8, "moduleId", null, -1), listOf(9, "unstable_forceActive", true, true),
            listOf(11, "preferredCornerRadius", null, -1f), listOf(12, "insetType", "all", "all"),
            listOf(16, "sheetElevation", null, 24), listOf(17, "titleFontSize", 17.0, 17), listOf(17, "backgroundColor", green, -16711936),
            listOf(18, "type", "left", "left"), listOf(19, "nativeContainerBackgroundColor", green, -16711936),
            listOf(20, "topScrollEdgeEffect", "soft", "soft"), listOf(21, "placeholder", "Search", "Search"),
            listOf(21, "setText", listOf("abc"), "abc"), listOf(21, "toggleCancelButton", listOf(true), true),
            listOf(22, "toolbarMenu", 2.0, 2.0), listOf(22, "updateToolbarMenuElements", listOf(list), list),
            listOf(23, "collapseMode", "off", "off"), listOf(25, "screenKey", "k", "k"), listOf(26, "tabBarHidden", null, false),
            listOf(27, "badgeValue", "3", "3"), listOf(28, "r", 5.0, 5.0), listOf(28, "fillRule", null, 1),
            listOf(29, "fontSize", 12.0, 12.0), listOf(29, "strokeOpacity", null, 1f),
        )
        // A value that is a List marks a command whose list holds the arguments. Anything else,
        // including null, is a prop value. For example, (5, "identifier", 7.9, 7) shows the
        // manager receiving 7, so the fraction is dropped, and (1, "progress", null, 0.0) shows
        // null replaced by a default.
        for ((id, key, value, expected) in rows) {
            // A fresh view per row keeps one row's recorded props from satisfying another row's
            // check.
            val view = View(activity)
            // The cast is needed because the rows are lists of Any?. getValue throws if no manager
            // registered that id.
            val delegate = delegates.getValue(id as Int)
            if (value is List<*>) delegate.receiveCommand(view, key as String, arr(*value.toTypedArray())) else delegate.setProperty(view, key as String, value)
            // The message names the failing row by id and key.
            assertEquals("$id $key", expected, recorded(view, key))
            // Tells "the manager received null" apart from "the prop never reached the manager",
            // since `recorded` returns null for both.
            assertTrue("$id $key", BaseViewManager.props(view).containsKey(key))
        }
        // The svg shapes' own opacity and the other ids' base delegate reach BaseViewManager.
        assertEquals((0..29).toSet() - setOf(10, 13, 14, 15, 24), delegates.keys)
        // Runs for every registered id, including ids with no rows above, so each delegate hands
        // opacity on to the base handling.
        for ((id, delegate) in delegates) {
            // The webview delegate (id 6) needs a ReactWebView as its view. The others accept a
            // plain View.
            val view = if (id == 6) ReactWebView(ThemedReactContext(app, activity, 1)) else View(activity)
            delegate.setProperty(view, "opacity", 0.25)
            assertEquals(0.25f, view.alpha)
            // Null resets alpha to 1, not to the last value set.
            delegate.setProperty(view, "opacity", null)
            assertEquals(1f, view.alpha)
        }
    }

    @Test
    fun webViewBranchReachesTheAppsReactWebView() {
        // Collects the queries a find command hands to the view.
        val finds = mutableListOf<String>()
        // Overrides findAllAsync so a find request is recorded instead of searching a page.
        val view = object : ReactWebView(ThemedReactContext(app, activity, 1)) {
            override fun findAllAsync(find: String) { finds += find }
        }
        val delegate = RNCWebViewManager().delegate
        // Moves the context to the resumed state, with this activity as the current one, before
        // any prop arrives.
        app.onHostResume(activity)
        // Sets both d9Browser props before the page loads and before d9BrowserCommand is sent.
        delegate.setProperty(view, "d9BrowserPolicyVersion", 1.0)
        delegate.setProperty(view, "d9BrowserActive", true)
        // The 150.0 Double reaches WebSettings as the Int 150.
        delegate.setProperty(view, "textZoom", 150.0)
        delegate.setProperty(view, "javaScriptEnabled", false)
        delegate.setProperty(view, "cacheMode", "LOAD_NO_CACHE")
        assertEquals(150, view.settings.textZoom)
        assertEquals(false, view.settings.javaScriptEnabled)
        // Null sets javaScriptEnabled back to true, not to the false set just before.
        delegate.setProperty(view, "javaScriptEnabled", null)
        assertEquals(true, view.settings.javaScriptEnabled)
        // cacheMode is checked only through the recorded props, not through WebSettings.
        assertEquals("LOAD_NO_CACHE", BaseViewManager.props(view)["cacheMode"])
        // Makes the shadow run the client's page-load callbacks when a load succeeds.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks()
        view.loadUrl("https://example.com/")
        // Runs the queued main-looper work, so the load has finished before the controller state
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The command must name this view and document. Both come from the controller state
        // reached after the load.
        val state = view.controller.state
        // A "show" action with the query "wallet". It is sent as one JSON string argument.
        val find = JSONObject(mapOf("action" to "show", "query" to "wallet", "viewId" to state.viewId, "documentId" to state.documentId))
        delegate.receiveCommand(view, "d9BrowserCommand", arr(find.toString()))
        // The query reached findAllAsync exactly once.
        assertEquals(listOf("wallet"), finds)
        delegate.receiveCommand(view, "clearCache", arr(true))
        delegate.receiveCommand(view, "reload", arr())
        // clearCache(true) and reload are checked through the shadow's records: one reload and one
        // cache clear.
        assertTrue(shadowOf(view).wasClearCacheCalled())
        assertEquals(1, shadowOf(view).reloadInvocations)
    }

    @Test
    fun unknownPropsGoToTheBaseDelegateAndAMismatchedManagerFailsOnTheFirstProp() {
        // One plain view shared by every case below. Nothing here records on it successfully.
        val view = View(activity)
        val switch = ReactSwitchManager().delegate
        // testID is not a switch prop, so it goes on to the base delegate, which records nothing
        // in props. The unknown command is dropped without throwing.
        switch.setProperty(view, "testID", "x")
        switch.receiveCommand(view, "unknownCommand", arr())
        assertEquals(emptyMap<String, Any>(), BaseViewManager.props(view))
        // Pairs a switch manager with the ids of the webview, circle and drawer delegates.
        // "userAgent" is not a circle or drawer prop, yet every id throws ClassCastException, so
        // the manager is cast to the id's type before the key is looked at.
        for (id in listOf(6, 28, 0)) {
            val delegate = ComponentViewManagerDelegate(ReactSwitchManager(), id)
            assertEquals(ClassCastException::class.java, runCatching { delegate.setProperty(view, "userAgent", "x") }.exceptionOrNull()?.javaClass)
        }
        // Commands fail the same way: id 4 casts the switch manager on its first command.
        assertEquals(ClassCastException::class.java, runCatching { ComponentViewManagerDelegate(ReactSwitchManager(), 4).receiveCommand(view, "clearElementsHighlights", arr()) }.exceptionOrNull()?.javaClass)
        // Even a manager's own delegate throws ClassCastException when autoFocus is given the
        // number 1.0.
        assertEquals(ClassCastException::class.java, runCatching { SearchBarManager().delegate.setProperty(view, "autoFocus", 1.0) }.exceptionOrNull()?.javaClass)
    }

    /**
     * The id fills both leading fields, so two items built from the same id and icon are equal.
     * The equality check below relies on this.
     */
    private fun item(id: String, icon: Drawable? = null) = ToolbarItemData(id, id, null, null, null, true, false, ShowAsActionMode.IF_ROOM, icon, null, null, null, null, null, null, true)

    @Test
    fun toolbarMenuIconUpdatesAndTheModelsCopiesAndEquality() {
        // One icon instance, so assertSame can show it was placed in the model as is.
        val icon = ColorDrawable(1)
        val a = ToolbarMenuLeaf(item("a"))
        val submenu = SubmenuItem(item("s"), ToolbarMenuConfig(listOf("g"), listOf(ToolbarMenuLeaf(item("c")))), "More")
        // Two leaves and a submenu whose inner menu has group "g" and child "c". The cases below
        // search at both depths.
        val menu = listOf(a, ToolbarMenuLeaf(item("b")), submenu)

        // Updating "b" returns a new list, replaces only that leaf, and keeps the other entries by
        // identity.
        val leaf = ToolbarMenuConfig.updateIcon(menu, "b", icon)
        assertNotSame(menu, leaf)
        assertSame(icon, (leaf[1] as ToolbarMenuEntry).item.icon)
        assertSame(a, leaf[0])
        assertEquals(item("b", icon), (leaf[1] as ToolbarMenuEntry).item)
        // Setting an icon an entry already has returns the very same list, so no copy is made when
        // nothing changes.
        assertSame(leaf, ToolbarMenuConfig.updateIcon(leaf, "b", icon))
        // An id that matches nothing returns the input list itself.
        assertSame(menu, ToolbarMenuConfig.updateIcon(menu, "none", icon))

        // A match inside a submenu rebuilds that SubmenuItem around an updated inner menu. Its
        // groups, own item and title carry over.
        val inner = ToolbarMenuConfig.updateIcon(menu, "c", icon)[2] as SubmenuItem
        assertSame(icon, (inner.menu.children[0] as ToolbarMenuEntry).item.icon)
        assertEquals(listOf("g"), inner.menu.groups)
        assertSame(submenu.item, inner.item)
        assertEquals("More", inner.menuTitle)
        // Matching the submenu's own id updates its item's icon and reuses its inner menu object.
        val own = ToolbarMenuConfig.updateIcon(menu, "s", icon)[2] as SubmenuItem
        assertSame(icon, own.item.icon)
        assertSame(submenu.menu, own.menu)

        // SubmenuItem compares by content: a separately built but equal tree is equal.
        assertEquals(submenu, SubmenuItem(item("s"), ToolbarMenuConfig(listOf("g"), listOf(ToolbarMenuLeaf(item("c")))), "More"))
        assertEquals(submenu.hashCode(), SubmenuItem.copy(submenu, null, null, 3).hashCode())
        // Differing only in a null menuTitle makes the submenus unequal.
        assertNotEquals(submenu, SubmenuItem(item("s"), submenu.menu, null))
        // toString prints the fields under the name "Submenu".
        assertEquals("Submenu(item=${submenu.item}, menu=${submenu.menu}, menuTitle=More)", submenu.toString())
        assertEquals(ToolbarMenuGroupMetadata.EMPTY, ToolbarMenuGroupMetadata(mapOf<Any, Any>(), mapOf<Any, Any>(), mapOf<Any, Any>()))
        // (1, 2) hashes to 1 * 31 + 2 = 33.
        assertEquals(33, ItemStateAppearance(1, 2).hashCode())
        assertEquals(ItemStateAppearance(1, null), ItemStateAppearance(1, null))
        // The option lists below differ only in their fifth argument, which alone decides equality
        // here.
        val options = StackHeaderToolbarMenuElementOptions(null, null, null, null, true, null, ShowAsActionMode.NEVER, null, null, null, null, null, null, null)
        assertEquals(options, StackHeaderToolbarMenuElementOptions(null, null, null, null, true, null, ShowAsActionMode.NEVER, null, null, null, null, null, null, null))
        assertNotEquals(options, StackHeaderToolbarMenuElementOptions(null, null, null, null, false, null, ShowAsActionMode.NEVER, null, null, null, null, null, null, null))
    }

    /** A background that notes when it is drawn and gives an outline of its own alpha. */
    private class Recording(val name: String, val drawn: MutableList<String>) : ColorDrawable() {
        /**
         * Records its name instead of painting, so the test sees which backgrounds were drawn and
         * in what order.
         */
        override fun draw(canvas: Canvas) { drawn += name }
        /**
         * The outline alpha comes from the name's length: "split" gives 5 / 10 = 0.5 and
         * "background" gives 10 / 10 = 1.
         */
        override fun getOutline(outline: Outline) { outline.alpha = name.length / 10f }
    }

    @Test
    fun actionBarBackgroundDrawsTheBackgroundsTheContainersStatePicks() {
        val drawn = mutableListOf<String>()
        val bar = ActionBarContainer(activity)
        // The container's background fields are set directly. Its background drawable reads them
        // each time it draws.
        bar.mBackground = Recording("background", drawn)
        bar.mStackedBackground = Recording("stacked", drawn)
        bar.mSplitBackground = Recording("split", drawn)
        val background = bar.background as ActionBarBackgroundDrawable
        val canvas = Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // Neither stacked nor split: draws "background".
        background.draw(canvas)
        bar.mIsStacked = true
        // Stacked: draws "background" and then "stacked", which is why "background" appears twice
        // in the list.
        background.draw(canvas)
        bar.mIsSplit = true
        // Split: draws only "split".
        background.draw(canvas)
        bar.mSplitBackground = null
        // Split but with no split background: draws nothing, so the list ends at four names.
        background.draw(canvas)
        assertEquals(listOf("background", "background", "stacked", "split"), drawn)

        val outline = Outline()
        bar.mSplitBackground = Recording("split", drawn)
        // Split: takes the split background's outline, 0.5.
        background.getOutline(outline)
        assertEquals(0.5f, outline.alpha)
        bar.mIsSplit = false
        // Not split: takes the main background's outline, 1.
        background.getOutline(outline)
        assertEquals(1f, outline.alpha)
        bar.mIsSplit = true
        bar.mSplitBackground = null
        // Split with no split background still leaves the Outline reading 1.
        background.getOutline(outline)
        assertEquals(1f, outline.alpha)
        // 0 is PixelFormat.UNKNOWN.
        assertEquals(0, background.opacity)
    }

    @Test
    fun scrollStateValuesCopiesAndEqualityAndTheFrameContentVelocity() {
        // Defaults: the last update scroll is (-1, -1), the state is finished, and the
        // deceleration rate is 0.985.
        val state = ReactScrollViewScrollState()
        assertEquals(Point(-1, -1), state.lastStateUpdateScroll)
        assertTrue(state.isFinished)
        assertEquals(0.985f, state.decelerationRate)
        // Built with explicit arguments equal to the defaults, which shows the constructor's
        // argument order.
        val copy = ReactScrollViewScrollState(Point(), 0, 0, Point(-1, -1), false, true, 0.985f, false)
        assertEquals(state, copy)
        assertEquals(state.hashCode(), copy.hashCode())
        // isCanceled is mutable and takes part in both equality and hashCode.
        copy.isCanceled = true
        assertNotEquals(state, copy)
        assertNotEquals(state.hashCode(), copy.hashCode())
        copy.isCanceled = false
        copy.decelerationRate = Float.NaN
        state.decelerationRate = Float.NaN
        // Equality compares the rate the way Float.compare does, so NaN equals NaN.
        assertEquals(state, copy)

        val scroll = NestedScrollView(activity)
        // Attaches the scroll view to the activity's window before its velocity is set.
        activity.setContentView(scroll)
        NestedScrollViewHelper.applyFrameContentVelocity(scroll, -300f)
        // The helper applies the absolute value: -300 becomes 300.
        assertEquals(300f, scroll.frameContentVelocity)
        val older = object : NestedScrollView(activity) {
            override fun setFrameContentVelocity(pixelsPerSecond: Float) = throw NoSuchMethodError("setFrameContentVelocity")
        }
        // A view whose setter throws NoSuchMethodError is passed over without error.
        NestedScrollViewHelper.applyFrameContentVelocity(older, 300f)
        val failing = object : NestedScrollView(activity) {
            override fun setFrameContentVelocity(pixelsPerSecond: Float) = throw IllegalStateException()
        }
        // Any other exception from the setter reaches the caller.
        assertTrue(runCatching { NestedScrollViewHelper.applyFrameContentVelocity(failing, 1f) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun textSelectionEventCarriesTheTextAndSelection() {
        // The arguments are the view tag, surface id, event count, selection start, selection end
        // and text. The target in the payload repeats the view tag.
        val event = TextSelectionEvent(7, 3, 2, 1, 4, "wallet")
        assertEquals(7, event.viewTag)
        assertEquals(3, event.surfaceId)
        assertEquals("topChange", event.eventName)
        val data = event.eventData
        assertEquals("wallet", data.getString("text"))
        assertEquals(2, data.getInt("eventCount"))
        assertEquals(7, data.getInt("target"))
        assertEquals(listOf(1, 4), data.getMap("selection").let { listOf(it.getInt("start"), it.getInt("end")) })
    }

    @Test
    fun screenLifecycleEmitterDispatchesTheAppearanceEventsOfItsView() {
        // Tag 42 on surface 5. Every event it sends carries both.
        val emitter = ScreenLifecycleEmitter(ThemedReactContext(app, activity, 5), 42)
        emitter.willAppear()
        emitter.didAppear()
        emitter.willDisappear()
        emitter.didDisappear()
        // Each call sends one event at once, in call order. The event names start with "top" and
        // the registration names with "on".
        assertEquals(listOf("topWillAppear", "topDidAppear", "topWillDisappear", "topDidDisappear"), events.map { it.eventName })
        assertEquals(listOf("onWillAppear", "onDidAppear", "onWillDisappear", "onDidDisappear"), events.map { (it as ScreenLifecycleEvent).registrationName })
        assertTrue(events.all { it.surfaceId == 5 && it.viewTag == 42 })
        // An emitter built on the plain application context, not a themed one, sends surfaceId -1.
        ScreenLifecycleEmitter(app, 1).didAppear()
        assertEquals(-1, events.last().surfaceId)
    }

    @Test
    fun frameTimingSequenceEmitterHandsTheSequenceToTheObserver() {
        val sequences = mutableListOf<FrameTimingSequence>()
        val data = byteArrayOf(1, 2)
        // The emitter is itself a suspending block with a CoroutineScope receiver. The unchecked
        // cast lets runBlocking run it directly.
        @Suppress("UNCHECKED_CAST")
        val body = FrameTimingSequenceEmitter(FrameTimingsObserver { sequences += it }, 9, 1, 10L, 20L, data, 2L, null) as suspend CoroutineScope.() -> Unit
        runBlocking(EmptyCoroutineContext, body)
        // Exactly one sequence reaches the observer. Its fields come straight from the constructor
        // arguments.
        val sequence = sequences.single()
        assertEquals(listOf<Any>(9, 1, 10L, 20L, 2L), listOf(sequence.id, sequence.flags, sequence.startTime, sequence.endTime, sequence.dataSize))
        // The byte array is handed on by reference.
        assertSame(data, sequence.data)
    }

    @Test
    fun switchMapsAndAttributeTables() {
        // An array indexed by Layout.Alignment ordinal.
        val alignment = TextAlignmentMap.`$SwitchMap$android$text$Layout$Alignment`
        assertEquals(listOf(0, 1, 2), listOf(Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE).map { alignment[it.ordinal] })
        // Only ordinals 2 and 4 map to non-zero entries, and both ReadableType tables agree.
        val types = listOf(0, 0, 1, 0, 2, 0)
        assertEquals(types, ReadableType.values().map { ReadableTypeSwitchMap.`$SwitchMap$com$facebook$react$bridge$ReadableType`[it.ordinal] })
        assertEquals(types, ReadableType.values().map { ReadableTypeSwitchMap2.`$SwitchMap$com$facebook$react$bridge$ReadableType`[it.ordinal] })

        // Reads every public static field of ResourceAttrIds by reflection. All of them must be
        // IntArrays.
        val tables = ResourceAttrIds::class.java.fields.map { it.get(null) as IntArray }
        assertEquals(28, tables.size)
        // Each table is in ascending order, as obtainStyledAttributes expects of an attribute
        // array.
        assertTrue(tables.all { it.contentEquals(it.sortedArray()) })
        assertArrayEquals(intArrayOf(android.R.attr.layout_gravity), ResourceAttrIds.attrIdsB)
        assertArrayEquals(intArrayOf(android.R.attr.minWidth), ResourceAttrIds.attrIdsC)
        assertEquals(listOf(android.R.attr.layout, android.R.attr.src, android.R.attr.thumb), listOf(ResourceAttrIds.attrIdsE[0], ResourceAttrIds.attrIdsF[0], ResourceAttrIds.attrIdsG[0]))
    }
}
