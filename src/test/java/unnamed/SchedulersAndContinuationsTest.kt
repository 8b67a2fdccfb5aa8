/*
 * Tests a set of scheduling and continuation helpers. These cover a composite worker over a shared
 * thread pool, a runner that evicts expired workers, a limited coroutine dispatcher, a
 * select-receive result processor, a scalar fast path for mapping callable sources, a delayed
 * one-shot subscription, several suspending owners resumed through captured continuations, and a
 * changeset continuation. One Scheduler pool serves every test, either directly or through an
 * anonymous TaskScheduler that hands out a fresh CompositeWorker over it on each createWorker
 * call. Work that runs on pool threads is observed through LinkedBlockingQueue polls with
 * timeouts, so a missing result shows up as null instead of a hang.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class SchedulersAndContinuationsTest {
    /**
     * An instance field, so JUnit builds a new pool for each test method, and the scheduler below
     * shares it.
     */
    private val pool = Scheduler(Executors.defaultThreadFactory())
    private val scheduler = object : TaskScheduler() {
        override fun createWorker() = CompositeWorker(pool)
    }

    @Test
    fun compositeWorkerRunsTasksNowAndLaterAndCancelsPendingOnesOnDispose() {
        // A blocking queue lets the test thread wait for tasks that run on pool threads, and poll
        // returns null if nothing arrives before its timeout.
        val ran = LinkedBlockingQueue<String>()
        val worker = CompositeWorker(pool)
        // The 50 ms task is scheduled first but must come out second, so the delay, not the order
        // of submission, decides when each task runs.
        worker.schedule({ ran.put("later") }, 50, TimeUnit.MILLISECONDS)
        worker.schedule { ran.put("now") }
        assertEquals("now", ran.poll(5, TimeUnit.SECONDS))
        assertEquals("later", ran.poll(5, TimeUnit.SECONDS))
        val pending = worker.schedule({ ran.put("never") }, 100, TimeUnit.MILLISECONDS)
        worker.dispose()
        // Disposing the worker also marks the handle of its still-pending 100 ms task as disposed.
        assertTrue(pending.disposed() && worker.disposed())
        // Once disposed, the worker hands back the shared EmptyDisposable instead of queuing new
        // work.
        assertSame(EmptyDisposable, worker.schedule { ran.put("after") })
        // Waiting 300 ms, well past the 100 ms delay, shows that neither the cancelled task nor
        // the post-dispose one ran.
        assertNull(ran.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun scheduledTaskRunnerEvictsExpiredWorkersAndStopsOnShutdown() {
        // With a 100 ms period the runner creates an executor (checked below) that sweeps
        // taskQueue for expired workers.
        val runner = ScheduledTaskRunner(100, TimeUnit.MILLISECONDS, null)
        // expirationTime uses System.nanoTime units: 50_000_000 ns is 50 ms from now, while the
        // kept worker's 3_600_000_000_000 ns is one hour.
        val expired = ThreadWorker(Executors.defaultThreadFactory()).apply { expirationTime = System.nanoTime() + 50_000_000 }
        val kept = ThreadWorker(Executors.defaultThreadFactory()).apply { expirationTime = System.nanoTime() + 3_600_000_000_000 }
        for (worker in listOf(expired, kept)) {
            runner.taskQueue.add(worker)
            runner.allWorkers.add(worker)
        }
        // The loop polls in 20 ms steps for up to 5 s rather than sleeping a fixed time, so a slow
        // sweep does not fail the test and a fast one ends the wait early.
        val deadline = System.currentTimeMillis() + 5000
        while (!expired.disposed() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(expired.disposed())
        // Eviction removes only the expired worker and leaves the unexpired one queued.
        assertEquals(listOf(kept), runner.taskQueue.toList())
        runner.shutdown()
        // Shutdown stops the sweeping executor and also disposes the worker that was still held.
        assertTrue(runner.executor.isShutdown && kept.disposed())
        // With a null time unit no executor is created, and shutdown must still complete without
        // one.
        val unswept = ScheduledTaskRunner(1, null, null)
        assertNull(unswept.executor)
        unswept.shutdown()
    }

    @Test
    fun limitedDispatcherCountsUsesQueuesTasksAndLimitsParallelism() {
        var shutdowns = 0
        val dispatched = mutableListOf<Runnable>()
        // This subclass records dispatched blocks instead of running them, so the test can see
        // where a wrapper forwards its work, and it counts calls to the shutdown hook.
        val dispatcher = object : LimitedDispatcherBase() {
            override fun dispatch(context: kotlin.coroutines.CoroutineContext, block: Runnable) {
                dispatched += block
            }

            override fun getTimeout() = 0L

            override fun shutdown() {
                shutdowns++
            }
        }
        // Two uses are acquired, one with true and one with false. The first release leaves no
        // shutdown, and only the second release triggers exactly one.
        dispatcher.acquire(true)
        dispatcher.acquire(false)
        dispatcher.release(false)
        assertEquals(0, shutdowns)
        dispatcher.release(true)
        assertEquals(1, shutdowns)
        val order = mutableListOf<Int>()
        // With nothing queued, runNextTask reports false.
        assertFalse(dispatcher.runNextTask())
        // The loop captures i per iteration, so each task appends its own number.
        for (i in 1..2) dispatcher.enqueue(object : QueuedTask() {
            override fun run() {
                order += i
            }
        })
        // Each call runs exactly one queued task in FIFO order and returns true, and the third
        // call finds the queue drained.
        assertTrue(dispatcher.runNextTask() && dispatcher.runNextTask())
        assertFalse(dispatcher.runNextTask())
        assertEquals(listOf(1, 2), order)
        // A parallelism below 1 is rejected.
        assertThrows(IllegalArgumentException::class.java) { dispatcher.limitedParallelism(0, null) }
        // Asking for parallelism 2 without a name returns the dispatcher itself rather than a
        // wrapper.
        assertSame(dispatcher, dispatcher.limitedParallelism(2, null))
        // With a name, a wrapper comes back whose toString is that name and whose dispatch
        // forwards to the original, which is why the block lands in dispatched.
        val named = dispatcher.limitedParallelism(2, "io")
        val block = Runnable {}
        named.dispatch(EmptyCoroutineContext, block)
        assertEquals("io", named.toString())
        assertEquals(listOf(block), dispatched)
    }

    @Test
    fun selectReceiveProcessorPassesResultsAndThrowsTheReceiveExceptionWhenClosed() {
        val processor = SelectReceiveProcessor.INSTANCE
        val channel = ChannelImpl()
        // Any result other than CLOSED passes through unchanged.
        assertEquals("item", processor.invoke(channel, null, "item"))
        // A closed channel with no close cause produces ClosedReceiveChannelException.
        assertThrows(ClosedReceiveChannelException::class.java) { processor.invoke(channel, null, ChannelSymbols.CLOSED) }
        channel.closeCause = IOException("gone")
        // Once a close cause is set, that cause is thrown in its place.
        assertThrows(IOException::class.java) { processor.invoke(channel, null, ChannelSymbols.CLOSED) }
        assertEquals("processResultSelectReceive", processor.name)
    }

    /**
     * The Recorder appends every callback in arrival order, so a test can compare the whole
     * sequence at once.
     */
    class Recorder : Observer {
        val events = mutableListOf<Any?>()

        override fun onSubscribe(disposable: Disposable) {
            events += "subscribe"
        }

        override fun onNext(value: Any?) {
            events += value
        }

        override fun onError(error: Throwable) {
            events += error
        }

        override fun onComplete() {
            events += "complete"
        }
    }

    @Test
    fun scalarFastPathEmitsCompletesOrErrorsAsRxJavaDoes() {
        // The fake is both an ObservableSource and a Callable, and its subscribe fails the test.
        // Any result therefore proves that the fast path read the value through call() without
        // subscribing.
        fun source(value: Any?) = object : ObservableSource, Callable<Any?> {
            override fun subscribe(observer: Observer) = fail()

            override fun call() = value
        }
        // This helper asserts that tryMapCallable reported handling the source, then returns the
        // recorded events.
        fun map(source: ObservableSource, mapper: Mapper) = Recorder().also { assertTrue(ObservableUtil.tryMapCallable(source, it, mapper)) }.events
        // 21 maps to a callable source of 42, whose value is emitted directly between the
        // subscribe and complete events.
        assertEquals(listOf("subscribe", 42, "complete"), map(source(21)) { source(it as Int * 2) })
        // A null callable value completes at once, and the mapper is never called.
        assertEquals(listOf("subscribe", "complete"), map(source(null)) { fail() })
        // When the mapped source's callable value is null, the observer completes without any
        // onNext.
        assertEquals(listOf("subscribe", "complete"), map(source(1)) { source(null) })
        // A mapped source that is not callable is subscribed to with the observer, so only its own
        // onComplete appears, with no subscribe event.
        assertEquals(listOf("complete"), map(source(1)) { ObservableSource { it.onComplete() } })
        // A null from the mapper is reported as an onError with a NullPointerException right after
        // the subscribe event.
        val nullSource = map(source(1)) { null }
        assertEquals("The mapper returned a null ObservableSource", (nullSource[1] as NullPointerException).message)
        val error = IOException()
        assertSame(error, map(source(1)) { throw error }[1])
        // A source that is not Callable is not handled: the call returns false and leaves
        // subscribing to the caller.
        assertFalse(ObservableUtil.tryMapCallable(ObservableSource {}, Recorder()) { it })
        // A StackOverflowError thrown by the mapper propagates to the caller instead of reaching
        // onError.
        assertThrows(StackOverflowError::class.java) { ObservableUtil.tryMapCallable(source(1), Recorder()) { throw StackOverflowError() } }
    }

    @Test
    fun delayedSubscriptionEmitsOnceAfterItsDelayAndCanBeCancelled() {
        val fired = LinkedBlockingQueue<Any>()
        // Timer keeps the disposable passed to onAttach so the test can cancel the delayed
        // emission.
        class Timer : SourceObserver {
            var handle: Disposable? = null

            override fun onAttach(disposable: Disposable) {
                handle = disposable
            }

            override fun onSuccess(value: Any?) = fired.put(value!!)

            override fun onError(error: Throwable) = fired.put(error)
        }
        val started = System.nanoTime()
        DelayedSubscription(30, TimeUnit.MILLISECONDS, scheduler).subscribeObserver(Timer())
        // After its delay the subscription emits 0L exactly once.
        assertEquals(0L, fired.poll(5, TimeUnit.SECONDS))
        // The check is in nanoseconds: at least 30_000_000 ns, the 30 ms delay, must have elapsed.
        assertTrue(System.nanoTime() - started >= 30_000_000)
        val cancelled = Timer()
        DelayedSubscription(30, TimeUnit.MILLISECONDS, scheduler).subscribeObserver(cancelled)
        // The dispose happens right after subscribing, long before the 30 ms delay, and the 200 ms
        // wait shows that nothing was emitted.
        cancelled.handle!!.dispose()
        assertNull(fired.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun continuationsResumeTheirOwnersSuspendedCallWithTheResult() {
        // frames collects each continuation the fake suspension point captures, in call order, so
        // frames[i] belongs to the i-th coroutine started.
        val frames = mutableListOf<Continuation<Any?>>()
        val results = mutableListOf<Result<Any?>>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { results += it }
        // Returning COROUTINE_SUSPENDED leaves the caller suspended until the test resumes the
        // captured continuation, so each owner's code runs across a real suspension.
        suspend fun suspendHere(): Any? = suspendCoroutineUninterceptedOrReturn { frames += it; COROUTINE_SUSPENDED }
        val owner = object : SuspendOwner() {
            override suspend fun await(argument: Any?) = suspendHere()
        }
        // There are four suspending entry points, and each ends in an overridden await that
        // suspends. Arguments the path does not need are passed as null.
        val calls = listOf<suspend () -> Any?>(
            { owner.perform(AssetEntity(), "key", null, null, null, null, null) },
            { owner.process("x") },
            { object : Owner() { override suspend fun await(state: SuspendState?) = suspendHere() }.execute(SuspendState(), null, null, null, null) },
            { object : ResultFetcher() { override suspend fun await(argument: Any?) = suspendHere() }.fetch("x") },
        )
        // Each coroutine suspends before startCoroutine returns, so frames[i] already exists when
        // it is resumed.
        for ((i, call) in calls.withIndex()) {
            call.startCoroutine(completion)
            frames[i].resumeWith(Result.success("value $i"))
        }
        // Each owner returns the value its await was resumed with, unchanged.
        assertEquals(List(4) { "value $it" }, results.map { it.getOrNull() })
        // process is started a fifth time, so its frame is frames[4] and its result is results[4],
        // to check the failure path.
        calls[1].startCoroutine(completion)
        val error = IOException()
        frames[4].resumeWith(Result.failure(error))
        // A failure resumed into await becomes the exception the coroutine completes with.
        assertSame(error, results[4].exceptionOrNull())
    }

    @Test
    fun connectionChangesetContinuationAppliesOrProcessesTheChangeset() {
        val applied = mutableListOf<String>()
        // applyChangeset records the connection and the byte count, while processChangeset returns
        // the reversed bytes so its result is recognisable.
        val writer = object : ChangesetWriter() {
            override fun applyChangeset(connection: Any?, changeset: ByteArray) {
                applied += "$connection ${changeset.size}"
            }

            override fun processChangeset(connection: Any?, changeset: ByteArray) = changeset.reversedArray().toList()
        }
        val holder = ConnectionHolder { "db" }
        // The continuation is cast to a suspend block and run by runBlocking. A leading 0 applies
        // the changeset to the holder's connection and yields Unit.
        assertSame(Unit, runBlocking(EmptyCoroutineContext, ConnectionChangesetContinuation(0, null, holder, writer, byteArrayOf(1, 2)) as suspend CoroutineScope.() -> Any?))
        assertEquals(listOf("db 2"), applied)
        // A leading 1 processes the changeset instead and returns the writer's result, here the
        // bytes 2, 1.
        assertEquals(listOf<Byte>(2, 1), runBlocking(EmptyCoroutineContext, ConnectionChangesetContinuation(1, null, holder, writer, byteArrayOf(1, 2)) as suspend CoroutineScope.() -> Any?))
    }
}
