/*
 * Packs unrelated background jobs into one Runnable: type picks a branch of run, and the untyped
 * slots arg1 to arg3 carry that branch's inputs, which are cast back to concrete classes when it
 * runs. The branches drain a prioritized connection-operation queue, resume or complete
 * continuations and tasks, and hand events to registered transport backends. Others exchange a
 * framed request with a USB HID device, step an app bar fling, fetch an image over HTTP, and fill
 * install info for vision and scanner log events. Each constructor fixes type, so callers must put
 * matching objects in matching slots; a mismatch fails with ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbRequest;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.react.bridge.Promise;
import com.google.android.material.appbar.AppBarLayout$BaseBehavior;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.logging.Logger;

import kotlin.coroutines.ContinuationInterceptor;

import kotlinx.coroutines.BuildersKt;

public final class TaskRunnable implements Runnable {
    public final int type;
    public Object arg1;
    public Object arg2;
    public Object arg3;

    public TaskRunnable(int type, Object arg1, Object arg2, Object arg3, boolean arg4) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * The parameter order differs from the fields: the first argument goes into arg3.
     */
    public TaskRunnable(Object arg3, Object arg1, Object arg2, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Type 12 has no case of its own, so run handles it in the default branch as a scanner log
     * event. arg2 holds the tag and arg3 the event.
     */
    public TaskRunnable(ScannerLogger logger, LogEvent event, String tag) {
        this.type = 12;
        ScannerEventType eventType = ScannerEventType.UNKNOWN_EVENT;
        this.arg1 = logger;
        this.arg2 = tag;
        this.arg3 = event;
    }

    /**
     * Type 11 selects the vision logging branch, with the same slot layout as the scanner
     * constructor.
     */
    public TaskRunnable(VisionLogger logger, LogEvent event, String tag) {
        this.type = 11;
        this.arg1 = logger;
        this.arg2 = tag;
        this.arg3 = event;
    }

    /**
     * Type 8 starts with every slot null. Before run, arg1 must hold the BackgroundTask, arg2 the
     * ResultCallback and arg3 the Handler.
     */
    public TaskRunnable() {
        this.type = 8;
    }

    /**
     * Type 4 stores the scheduler, the semaphore and the queued entry in the slots that case 4
     * reads.
     */
    public TaskRunnable(QueuedOperation entry, OperationSemaphore semaphore, TaskScheduler scheduler) {
        this.type = 4;
        this.arg1 = scheduler;
        this.arg2 = semaphore;
        this.arg3 = entry;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Loops while the runner's running flag stays true. take blocks until an entry is
                // queued, and entries come out in the PriorityBlockingQueue's priority order.
                while (((OperationQueueRunner) this.arg3).running) {
                    try {
                        QueuedOperation entry = (QueuedOperation) ((PriorityBlockingQueue) ((OperationQueueRunner) this.arg3).pending.queue).take();
                        ConnectionOperation operation = entry.operation;
                        long startedAt = System.currentTimeMillis();
                        Object[] startArgs = {operation.getClass().getSimpleName(), Integer.valueOf(System.identityHashCode(operation))};
                        if (QueueLog.isLoggable(Log.DEBUG)) {
                            QueueLog.debug(startArgs, "STARTED  %s(%d)");
                        }
                        QueueLog.verbose(new Object[]{operation}, "RUNNING  %s");
                        // Each operation gets a fresh semaphore. The loop takes the next entry
                        // only after awaitRelease returns, so on this thread each operation's run
                        // and wait finish before the next one starts.
                        OperationSemaphore semaphore = new OperationSemaphore(3);
                        entry.run(semaphore, (TaskScheduler) this.arg1);
                        semaphore.awaitRelease();
                        OperationLogging.logTiming(operation, startedAt, System.currentTimeMillis());
                    } catch (InterruptedException e) {
                        OperationQueueRunner interruptedRunner = (OperationQueueRunner) this.arg3;
                        synchronized (interruptedRunner) {
                            if (!interruptedRunner.running) {
                                break;
                            }
                        }
                        QueueLog.error(e, "Error while processing connection operation queue");
                    }
                }
                // After the loop, every entry still queued is failed with the runner's
                // disconnectError under the runner's lock, so each leftover emitter gets an error
                // instead of being silently dropped.
                OperationQueueRunner runner = (OperationQueueRunner) this.arg3;
                synchronized (runner) {
                    while (!((PriorityBlockingQueue) runner.pending.queue).isEmpty()) {
                        ((QueuedOperation) ((PriorityBlockingQueue) runner.pending.queue).poll()).emitter.onError(runner.disconnectError);
                    }
                }
                QueueLog.info(new Object[]{OperationLogging.formatTag((String) this.arg2)}, "Terminated (%s)");
                return;
            }
            // Sets the shared flag first. It then resumes the continuation with the string only if
            // a string was produced and the continuation is still in a PendingState, so a
            // continuation that has left that state is not resumed again.
            case 1: {
                ((BooleanHolder) this.arg1).value = true;
                String result = (String) ((ObjectHolder) this.arg2).value;
                if (result != null) {
                    ResumableContinuation continuation = (ResumableContinuation) this.arg3;
                    if (continuation.getState() instanceof PendingState) {
                        continuation.resumeWith(result);
                    }
                }
                return;
            }
            case 2: {
                EventScheduler scheduler = (EventScheduler) this.arg1;
                BackendContext backendContext = (BackendContext) this.arg2;
                String backendName = backendContext.backendName;
                EventPayload payload = (EventPayload) this.arg3;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // Looks the backend up by the context's name; an unregistered name only logs a
                    // warning, and the payload goes no further. A registered backend is cast to
                    // DecoratingBackend, and the decorated payload goes to the task runner inside
                    // a DeferredCall. Any exception here is logged, not rethrown.
                    RegisteredBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        EventPayload decorated = ((DecoratingBackend) backend).decorate(payload);
                        scheduler.taskRunner.submit(new DeferredCall(scheduler, backendContext, decorated, 23));
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            // Schedules the arg2 runnable on the arg3 worker and stores the returned handle in the
            // arg1 slot through DisposableSlots.replace.
            case 3:
                DisposableSlots.replace((DisposableSlot) this.arg1, ((TaskWorker) this.arg3).schedule((Runnable) this.arg2));
                return;
            case 4: {
                ConnectionOperation operation = ((QueuedOperation) this.arg3).operation;
                OperationSemaphore semaphore = (OperationSemaphore) this.arg2;
                // getClass makes a null operation fail here with a NullPointerException before any
                // subscription is made.
                operation.getClass();
                ElementAnnotation operationSource = new ElementAnnotation(operation, semaphore, 25, false);
                // The operation source is subscribed on the arg1 scheduler, and this runnable is
                // passed to the CompletionObserver.
                new DeferredObservable(2, operationSource).subscribeOn((TaskScheduler) this.arg1).subscribe(new CompletionObserver(0, this));
                return;
            }
            case 5: {
                Promise promise = (Promise) this.arg2;
                UsbHidDevice device = (UsbHidDevice) this.arg3;
                // The device's packetBuffer is reused for every outgoing chunk and every incoming
                // packet. readBuffer.get copies 64 bytes into it, so it must hold at least 64
                // bytes.
                byte[] packet = device.packetBuffer;
                UsbDeviceConnection connection = device.connection;
                try {
                    ByteArrayOutputStream received = new ByteArrayOutputStream();
                    byte[] frame = HidFraming.encode((byte[]) this.arg1);
                    if (device.debug) {
                        Log.d("SHIDDevice", "=> " + UsbHidDevice.toHex(frame));
                    }
                    UsbRequest writeRequest = new UsbRequest();
                    if (!writeRequest.initialize(connection, device.outEndpoint)) {
                        throw new Exception("I/O error");
                    }
                    int chunk;
                    // Writes the frame in chunks of at most 64 bytes, waiting after each queued
                    // chunk. A 150-byte frame goes out as 64, 64 and 22 bytes, and the loop ends
                    // exactly when offset reaches the frame length.
                    for (int offset = 0; offset != frame.length; offset += chunk) {
                        chunk = Math.min(frame.length - offset, 64);
                        System.arraycopy(frame, offset, packet, 0, chunk);
                        if (!writeRequest.queue(ByteBuffer.wrap(packet), 64)) {
                            writeRequest.close();
                            throw new Exception("I/O error");
                        }
                        connection.requestWait();
                    }
                    writeRequest.close();
                    ByteBuffer readBuffer = ByteBuffer.allocate(64);
                    UsbRequest readRequest = new UsbRequest();
                    if (!readRequest.initialize(connection, device.inEndpoint)) {
                        readRequest.close();
                        throw new Exception("I/O error");
                    }
                    // Reads 64-byte packets into received until HidFraming.decode recognizes a
                    // complete response in the accumulated bytes. Decoding is tried before each
                    // read, starting with no bytes, and the promise resolves with the response as
                    // hex.
                    while (true) {
                        byte[] response = HidFraming.decode(received.toByteArray());
                        if (response != null) {
                            if (device.debug) {
                                Log.d("SHIDDevice", "<= " + UsbHidDevice.toHex(response));
                            }
                            readRequest.close();
                            promise.resolve(UsbHidDevice.toHex(response));
                            return;
                        }
                        readBuffer.clear();
                        if (!readRequest.queue(readBuffer, 64)) {
                            readRequest.close();
                            throw new Exception("I/O error");
                        }
                        connection.requestWait();
                        // rewind resets the position so that get copies the packet from its start.
                        readBuffer.rewind();
                        readBuffer.get(packet, 0, 64);
                        received.write(packet, 0, 64);
                    }
                } catch (Exception e) {
                    // Any failure, including a rejected initialize or queue, rejects the promise
                    // with the exception.
                    e.printStackTrace();
                    promise.reject(e);
                    return;
                }
            }
            case 6: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.arg1;
                AppBarLayout$BaseBehavior behavior = (AppBarLayout$BaseBehavior) this.arg3;
                View view = (View) this.arg2;
                // One step of the header fling. While the scroller still computes an offset, the
                // header is moved to its current Y and this runnable is reposted for the next
                // animation frame. Once the scroll ends, the header is snapped to a child if
                // needed, and when liftOnScroll is set its lifted state follows the first
                // scrolling child. A null view or scroller ends the step without reposting.
                if (view != null) {
                    OverScroller overScroller = behavior.scroller;
                    if (overScroller != null) {
                        if (overScroller.computeScrollOffset()) {
                            behavior.setHeaderTopBottomOffset(coordinatorLayout, view, behavior.scroller.getCurrY());
                            view.postOnAnimation(this);
                            return;
                        }
                        // The view is cast to LiftableHeader, so the view posted with this step
                        // must be one.
                        LiftableHeader header = (LiftableHeader) view;
                        behavior.snapToChildIfNeeded(coordinatorLayout, header);
                        if (header.liftOnScroll) {
                            header.setLifted(header.shouldLift(AppBarLayout$BaseBehavior.findFirstScrollingChild(coordinatorLayout)));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 7: {
                ImageRequest request = (ImageRequest) this.arg1;
                ElementAnnotation elementAnnotation = (ElementAnnotation) this.arg2;
                HttpImageLoader loader = (HttpImageLoader) this.arg3;
                InputStream inputStream = null;
                HttpURLConnection connection = null;
                try {
                    try {
                        Uri uri = request.consumer.request.uri;
                        uri.getClass();
                        connection = loader.openConnection(uri, 5);
                        // Records the fetch start time right after opening the connection. A null
                        // connection skips the data callback without reporting a failure.
                        request.fetchStartTime = loader.clock.now();
                        if (connection != null) {
                            inputStream = connection.getInputStream();
                            // The finally block closes the stream as soon as onDataReady returns,
                            // so the consumer must finish reading inside that call.
                            elementAnnotation.onDataReady(inputStream, -1);
                        }
                    } catch (IOException e) {
                        // Only IOException is routed to onLoadFailed. Other exceptions still close
                        // the stream and disconnect, then propagate.
                        elementAnnotation.onLoadFailed(e);
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return;
            }
            case 8: {
                Object result = null;
                // Exceptions from call are swallowed and leave result null. The result, null or
                // not, is then wrapped with the arg2 callback in a PostedResult and posted to the
                // arg3 Handler.
                try {
                    result = ((BackgroundTask) this.arg1).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.arg3).post(new PostedResult(22, (ResultCallback) this.arg2, result));
                return;
            }
            case 9: {
                ResumableContinuation continuation = (ResumableContinuation) this.arg1;
                try {
                    // Runs the transaction blocking, with the ContinuationInterceptor removed from
                    // the continuation's context. Any throwable cancels the continuation.
                    BuildersKt.runBlocking(continuation.context.minusKey(ContinuationInterceptor.Key), new TransactionBlock((DatabaseTransaction) this.arg2, continuation, (TransactionAction) this.arg3, null, 10));
                    return;
                } catch (Throwable e) {
                    continuation.cancelWithError(e);
                    return;
                }
            }
            case 10: {
                TaskCompletion completion = (TaskCompletion) this.arg1;
                SettableTask task = (SettableTask) completion.task;
                // Runs the continuation on arg3, then completes completion's task. A
                // CancellationException marks the task cancelled, any other Exception is stored
                // through setException, and a normal return sets a null result. A failed cancel
                // goes to CoroutineGuard.throwIllegalState, and a failed result set throws
                // IllegalStateException.
                try {
                    ((TaskContinuation) this.arg2).then((SettableTask) this.arg3);
                } catch (CancellationException e) {
                    if (task.trySetCancelled()) {
                        return;
                    }
                    CoroutineGuard.throwIllegalState("Cannot cancel a completed task.");
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
                if (!task.trySetResult(null)) {
                    throw new IllegalStateException("Cannot set the result of a completed task.");
                }
                return;
            }
            case 11: {
                VisionLogger logger = (VisionLogger) this.arg1;
                LogEvent event = (LogEvent) this.arg3;
                VisionEventType eventType = VisionEventType.INPUT_IMAGE_CONSTRUCTION;
                String tag = (String) this.arg2;
                // Marks the event as input image construction and takes the model name from the
                // options. It falls back to NA when the details are missing or the name is null or
                // empty.
                EventBuilder builder = (EventBuilder) event.details;
                builder.eventType = eventType;
                VisionEventDetails details = (VisionEventDetails) builder.options;
                String model;
                if (details != null) {
                    model = details.modelName;
                    int marker = VisionStrings.MARKER;
                    if (model == null || model.isEmpty()) {
                        model = "NA";
                    }
                } else {
                    model = "NA";
                }
                InstallInfo info = new InstallInfo();
                info.appId = logger.appId;
                info.appVersion = logger.appVersion;
                VisionLocaleList locales;
                // Language tags of the system locales are built once per process under the class
                // lock and cached in VisionLogger.locales. Later events reuse that list even if
                // the system locales change.
                synchronized (VisionLogger.class) {
                    locales = VisionLogger.locales;
                    if (locales == null) {
                        LocaleSet localeSet = ConfigurationLocales.from(Resources.getSystem().getConfiguration());
                        Object[] languageTags = new Object[4];
                        int count = 0;
                        for (int index = 0; index < localeSet.size(); index++) {
                            Locale locale = localeSet.get(index);
                            CheckMarker checkMarker = CollectionChecks.INSTANCE;
                            String languageTag = locale.toLanguageTag();
                            languageTag.getClass();
                            int needed = count + 1;
                            int length = languageTags.length;
                            if (length < needed) {
                                // Grows the array by half plus one, so a full array of 4 becomes 7
                                // for the fifth tag, then 11. If that still falls short, twice the
                                // highest one bit of count is tried, and a negative (overflowed)
                                // capacity is clamped to Integer.MAX_VALUE.
                                int capacity = length + (length >> 1) + 1;
                                if (capacity < needed) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    capacity = highestOneBit + highestOneBit;
                                }
                                if (capacity < 0) {
                                    capacity = Integer.MAX_VALUE;
                                }
                                languageTags = Arrays.copyOf(languageTags, capacity);
                            }
                            languageTags[count] = languageTag;
                            count = needed;
                        }
                        VisionListIterator emptyIterator = VisionListBase.EMPTY_ITERATOR;
                        // No locales gives the shared EMPTY list rather than a new one.
                        locales = count == 0 ? VisionLocaleList.EMPTY : new VisionLocaleList(count, languageTags);
                        VisionLogger.locales = locales;
                    }
                }
                info.languages = locales;
                info.enabled = Boolean.TRUE;
                info.model = model;
                info.tag = tag;
                // A present versionOverride wins over the default version.
                info.version = logger.versionOverride.isPresent() ? (String) logger.versionOverride.get() : logger.defaultVersion.value();
                info.channel = 10;
                info.extra = logger.extra;
                event.installInfo = info;
                // installInfo is attached to the event before the event is handed to the logger's
                // transport.
                logger.transport.send(event);
                return;
            }
            // Handles type 12 and any other unmatched type as a scanner API log event. It mirrors
            // case 11 but uses ScannerLogger's own cached locale list and lock.
            default: {
                ScannerLogger logger = (ScannerLogger) this.arg1;
                LogEvent event = (LogEvent) this.arg3;
                ScannerEventType eventType = ScannerEventType.CODE_SCANNER_SCAN_API;
                String tag = (String) this.arg2;
                logger.getClass();
                EventBuilder builder = (EventBuilder) event.details;
                builder.eventType = eventType;
                ScannerEventDetails details = (ScannerEventDetails) builder.options;
                String model;
                if (details != null) {
                    model = details.modelName;
                    int marker = ScannerStrings.MARKER;
                    if (model == null || model.isEmpty()) {
                        model = "NA";
                    }
                } else {
                    model = "NA";
                }
                InstallInfo info = new InstallInfo();
                info.appId = logger.appId;
                info.appVersion = logger.appVersion;
                ScannerLocaleList locales;
                // This cache is kept separate from the vision list, so each logger class computes
                // its locale tags once.
                synchronized (ScannerLogger.class) {
                    locales = ScannerLogger.locales;
                    if (locales == null) {
                        LocaleSet localeSet = ConfigurationLocales.from(Resources.getSystem().getConfiguration());
                        Object[] languageTags = new Object[4];
                        int count = 0;
                        for (int index = 0; index < localeSet.size(); index++) {
                            Locale locale = localeSet.get(index);
                            CheckMarker checkMarker = CollectionChecks.INSTANCE;
                            String languageTag = locale.toLanguageTag();
                            languageTag.getClass();
                            int needed = count + 1;
                            int length = languageTags.length;
                            if (length < needed) {
                                int capacity = length + (length >> 1) + 1;
                                if (capacity < needed) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    capacity = highestOneBit + highestOneBit;
                                }
                                if (capacity < 0) {
                                    capacity = Integer.MAX_VALUE;
                                }
                                languageTags = Arrays.copyOf(languageTags, capacity);
                            }
                            languageTags[count] = languageTag;
                            count = needed;
                        }
                        ScannerListIterator emptyIterator = ScannerListBase.EMPTY_ITERATOR;
                        locales = count == 0 ? ScannerLocaleList.EMPTY : new ScannerLocaleList(count, languageTags);
                        ScannerLogger.locales = locales;
                    }
                }
                info.languages = locales;
                info.enabled = Boolean.TRUE;
                info.model = model;
                info.tag = tag;
                info.version = logger.versionOverride.isPresent() ? (String) logger.versionOverride.get() : logger.defaultVersion.value();
                info.channel = 10;
                info.extra = logger.extra;
                event.installInfo = info;
                logger.transport.send(event);
                return;
            }
        }
    }
}
