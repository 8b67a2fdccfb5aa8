/*
 * A Runnable whose kind picks one of three jobs on target, using first and second as two long
 * arguments. Kind 0 settles a DownloadState. Kind 1 records received and total byte counts and
 * dispatches a "downloadState" event. Any other kind applies a stop request to a MediaEncoder,
 * with first as the requested stop time and second as the current time.
 */
package unnamed;

import android.util.Range;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class DownloadTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final long first;
    public final long second;

    public DownloadTask2(long first, long second, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadSupport.settleDownload((DownloadState) this.target, this.first, this.second, null);
                return;
            case 1:
                DownloadState downloadState = (DownloadState) this.target;
                long receivedBytes = this.first;
                long totalBytes = this.second;
                // Progress that arrives after the download is settled is dropped, so a late update
                // cannot overwrite the final status or emit another event.
                if (downloadState.status.optBoolean("settled")) {
                    return;
                }
                try {
                    downloadState.status.put("receivedBytes", receivedBytes).put("totalBytes", totalBytes);
                } catch (JSONException e) {
                }
                DownloadSupport.dispatchEvent(downloadState, "downloadState");
                return;
            default:
                MediaEncoder encoder = (MediaEncoder) this.target;
                long stopTime = this.first;
                long currentTime = this.second;
                final String tag = encoder.tag;
                // The switch uses IntEnums.ordinal of the state. Ordinals 0, 3 and 7 ignore the
                // stop, 1 and 2 apply it, 4 and 5 set the state to 1, and 6 and 8 fail as
                // released.
                switch (IntEnums.ordinal(encoder.state)) {
                    case 0:
                    case 3:
                    case 7:
                        return;
                    case 1:
                    case 2:
                        int previousState = encoder.state;
                        // The state becomes 4 before the range checks, so it stays 4 even when a
                        // check below returns early.
                        encoder.setState(4);
                        Long lower = (Long) encoder.timeRange.getLower();
                        long longValue = lower.longValue();
                        // A lower bound of Long.MAX_VALUE means no start was recorded, so the
                        // problem is reported and the stop is abandoned.
                        if (longValue == Long.MAX_VALUE) {
                            ErrorReporter.report("There should be a \"start\" before \"stop\"");
                            return;
                        }
                        // -1 means no stop time was requested, so the current time is used; the
                        // same happens when the request is before the start. Example: start 100,
                        // request 50 and current 200 give the range 100..200.
                        if (stopTime != -1) {
                            if (stopTime < longValue) {
                                LogHelper.warn(tag, "The expected stop time is less than the start time. Use current time as stop time.");
                                stopTime = currentTime;
                            }
                        } else {
                            stopTime = currentTime;
                        }
                        // This can still fail when the current time is itself before the start,
                        // and then timeRange is left unchanged.
                        if (stopTime < longValue) {
                            ErrorReporter.report("The start time should be before the stop time.");
                            return;
                        }
                        Range create = Range.create(lower, Long.valueOf(stopTime));
                        encoder.timeRange = create;
                        LogHelper.debug(tag, "Stop on ".concat(TimeFormatter.format(((Long) create.getUpper()).longValue())));
                        // When the state before this stop was 3 and input is pending, the stop is
                        // signalled at once. Otherwise a ScheduledTask is set to run 1000 ms later
                        // and its future is kept in stopTimeoutFuture.
                        if (previousState == 3 && encoder.pendingInput != null) {
                            encoder.signalStop();
                            return;
                        } else {
                            encoder.stopScheduled = true;
                            encoder.stopTimeoutFuture = ExecutorProvider.scheduled().schedule(new ScheduledTask(encoder, 1), 1000L, TimeUnit.MILLISECONDS);
                            return;
                        }
                    case 4:
                    case 5:
                        encoder.setState(1);
                        return;
                    case 6:
                    case 8:
                        CoroutineGuard.fail("Encoder is released");
                        return;
                    default:
                        CoroutineGuard.fail("Unknown state: ".concat(EncoderStateNames.nameOf(encoder.state)));
                        return;
                }
        }
    }
}
