/*
 * Tests a TaskRunner over a backend executor, MultiTaskRunnable dispatching on an integer kind to
 * one action on the object it holds, and a few small holder classes. The first test counts
 * executor submissions and collects task exceptions. It shows that a failing task is reported by
 * the pool while the remaining queued tasks still run. The second test runs several kinds against
 * recording fakes and checks the whole call log in order, including menu calls made through
 * dynamic proxies. The last test checks what simple wrappers and stubs return or forward.
 */
package unnamed

import android.os.Looper
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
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
class MultiTaskRunnableTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun taskRunnerRunsQueuedTasksAndReExecutesItselfAfterAFailure() {
        val executions = AtomicInteger()
        val failures = Collections.synchronizedList(mutableListOf<Throwable>())
        // Overriding execute counts every submission. afterExecute receives the exception a task
        // threw, so failures are collected without stopping the pool.
        val executor = object : ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue()) {
            override fun execute(command: Runnable) {
                executions.incrementAndGet()
                super.execute(command)
            }

            override fun afterExecute(r: Runnable?, t: Throwable?) {
                t?.let(failures::add)
            }
        }
        val ran = Collections.synchronizedList(mutableListOf<String>())
        // Released when task c runs, so the test waits for the last task instead of relying on
        // timing.
        val last = CountDownLatch(1)
        val runner = TaskRunner(TaskBackend(executor))
        for (name in listOf("a", "b", "c")) runner.schedule(object : QueuedTask(name) {
            override fun run() {
                ran += name
                // Task b throws to show that one failure does not stop the queue.
                if (name == "b") throw IllegalStateException(name)
                if (name == "c") last.countDown()
            }
        })
        assertTrue(last.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("a", "b", "c"), ran.toList())
        // Three tasks lead to four submissions, one more than the number of tasks, following the
        // failure of b.
        assertEquals(4, executions.get())
        // Exactly one exception reaches the pool, and it carries b's name.
        assertEquals("b", failures.single().message)
        executor.shutdown()
    }

    @Test
    fun kindsCallWhatTheyNameAndKind11Fails() {
        val calls = mutableListOf<String>()
        // Each proxy logs the method name and answers true only for onCreatePanelMenu, so the
        // panel counts as created.
        fun <T> recorder(type: Class<T>) = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> calls += method.name; method.name == "onCreatePanelMenu" })
        MultiTaskRunnable(0, object : StaggeredGridLayoutManager() {
            override fun checkForGaps() = true.also { calls += "gaps" }
        }).run()
        MultiTaskRunnable(1, RefreshTarget { calls += "refresh" }).run()
        // The end icon's click listener logs "click", which kind 3 is expected to cause.
        val field = TextInputLayout(context).apply { endLayout.endIconView.setOnClickListener { calls += "click" } }
        MultiTaskRunnable(3, field).run()
        val toolbar = Toolbar(context)
        MultiTaskRunnable(4, toolbar).run()
        // Window callback and menu are both recording proxies, so kind 5's calls on either land in
        // the same log.
        MultiTaskRunnable(5, MenuPanelHost(recorder(Window.Callback::class.java), recorder(DispatchingMenu::class.java))).run()
        MultiTaskRunnable(6, IndexedTarget { calls += "select $it" }).run()
        MultiTaskRunnable(7, object : LayoutOwner(HandlerHost(Looper.getMainLooper())) {
            override fun onRootLayout(root: ViewGroup) {}
            override fun run() {
                calls += "layout"
            }
        }).run()
        // Drains the main looper so any work posted by kind 7 runs now, keeping "layout" ahead of
        // "start" in the log.
        shadowOf(Looper.getMainLooper()).idle()
        val manager = object : ConnectionManager({ calls += it }) {
            override fun start() {
                calls += "start"
            }
        }
        MultiTaskRunnable(8, manager).run()
        MultiTaskRunnable(9, SignOutHandler(manager)).run()
        MultiTaskRunnable(10, SessionHolder { calls += "status ${it.code}" }).run()
        val lock = Any()
        // The callback logs whether the lock is held, so "locked true" shows kind 12 calls it
        // while synchronized on that object.
        MultiTaskRunnable(12, LockedCallback(lock, CallbackTarget { calls += "locked ${Thread.holdsLock(lock)}" })).run()
        assertTrue(toolbar.overflowShown)
        // Menu sequence expected from kind 5: item updates paused, menu cleared, panel created and
        // prepared, cleared again, then updates resumed.
        val menu = listOf("pauseItemUpdates", "clear", "onCreatePanelMenu", "onPreparePanel", "clear", "resumeItemUpdates")
        // Log line expected from the manager's callback when kind 9 signs out, built from the
        // client's class name.
        val disconnect = manager.client.javaClass.name + " disconnecting because it was signed out."
        assertEquals(listOf("gaps", "refresh", "click") + menu + listOf("select 0", "layout", "start", disconnect, "status 4", "locked true"), calls)
        // Built with the two-object constructor and empty fakes, run throws NullPointerException.
        assertThrows(NullPointerException::class.java) { MultiTaskRunnable(object : ServiceOwner {}, object : ConnectionState {}).run() }
    }

    @Test
    fun smallHoldersDoWhatTheirCommentsState() {
        // Two layers of wrapping still report the application's package name.
        assertEquals(context.packageName, ContextWrapperImpl(WrappedContext(context)).packageName)
        assertNull(NullResultProvider().getResult(object : ResultRequest {}, 0))
        var ran = false
        // The three callback methods run first; ran turning true shows that run reaches the
        // wrapped Runnable.
        NoOpCallback(18, Runnable { ran = true }).apply { onToggled(true); onCleared(); onValueChanged(3) }.run()
        assertTrue(ran)
        val executor = Executor {}
        val bus = SerialExecutor(executor)
        // A new SerialExecutor starts with an empty queue and keeps the given executor by
        // identity.
        assertTrue(bus.queue.isEmpty() && bus.executor === executor)
        assertSame(InstanceHolder.INSTANCE, InstanceHolder.INSTANCE as InstanceContract)
    }
}
