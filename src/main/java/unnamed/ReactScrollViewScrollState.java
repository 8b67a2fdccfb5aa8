/*
 * Mutable record of scroll-view state: two scroll positions as Points, top and bottom scroll-away
 * padding, canceled and finished flags, a deceleration rate, and whether the last update came from
 * scrolling. equals, hashCode and toString cover all eight fields. Changing a non-final field
 * therefore changes the hash, so an instance must not be mutated while it is a key in a hashed
 * collection.
 */
package unnamed;

import android.graphics.Point;

import kotlin.jvm.internal.Intrinsics;

public final class ReactScrollViewScrollState {
    /**
     * final fixes the Point reference, but the Point's x and y stay writable and still take part
     * in equals and hashCode.
     */
    public final Point finalAnimatedPositionScroll;
    public int scrollAwayPaddingTop;
    public final int scrollAwayPaddingBottom;
    public final Point lastStateUpdateScroll;
    public boolean isCanceled;
    public boolean isFinished;
    public float decelerationRate;
    public boolean isUpdatedByScroll;

    public ReactScrollViewScrollState(Point finalAnimatedPositionScroll, int scrollAwayPaddingTop, int scrollAwayPaddingBottom, Point lastStateUpdateScroll, boolean isCanceled, boolean isFinished, float decelerationRate, boolean isUpdatedByScroll) {
        this.finalAnimatedPositionScroll = finalAnimatedPositionScroll;
        this.scrollAwayPaddingTop = scrollAwayPaddingTop;
        this.scrollAwayPaddingBottom = scrollAwayPaddingBottom;
        this.lastStateUpdateScroll = lastStateUpdateScroll;
        this.isCanceled = isCanceled;
        this.isFinished = isFinished;
        this.decelerationRate = decelerationRate;
        this.isUpdatedByScroll = isUpdatedByScroll;
    }

    /**
     * Points compare by their x and y. The rate uses Float.compare, so NaN equals NaN while 0.0
     * and -0.0 differ.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReactScrollViewScrollState)) {
            return false;
        }
        ReactScrollViewScrollState reactScrollViewScrollState = (ReactScrollViewScrollState) other;
        if (!Intrinsics.areEqual(this.finalAnimatedPositionScroll, reactScrollViewScrollState.finalAnimatedPositionScroll)) {
            return false;
        }
        if (this.scrollAwayPaddingTop != reactScrollViewScrollState.scrollAwayPaddingTop) {
            return false;
        }
        if (this.scrollAwayPaddingBottom != reactScrollViewScrollState.scrollAwayPaddingBottom) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastStateUpdateScroll, reactScrollViewScrollState.lastStateUpdateScroll)) {
            return false;
        }
        if (this.isCanceled != reactScrollViewScrollState.isCanceled) {
            return false;
        }
        if (this.isFinished != reactScrollViewScrollState.isFinished) {
            return false;
        }
        if (Float.compare(this.decelerationRate, reactScrollViewScrollState.decelerationRate) != 0) {
            return false;
        }
        return this.isUpdatedByScroll == reactScrollViewScrollState.isUpdatedByScroll;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Booleans add 1231 for true and
        // 1237 for false, and the int arithmetic wraps on overflow.
        int hash = this.finalAnimatedPositionScroll.hashCode() * 31;
        int withTop = (hash + this.scrollAwayPaddingTop) * 31;
        int withBottom = (withTop + this.scrollAwayPaddingBottom) * 31;
        // lastStateUpdateScroll is added to the running value before the next multiply, the same
        // step every field gets.
        int withFlags = (((this.lastStateUpdateScroll.hashCode() + withBottom) * 31 + Boolean.hashCode(this.isCanceled)) * 31 + Boolean.hashCode(this.isFinished)) * 31;
        int withRate = (withFlags + Float.hashCode(this.decelerationRate)) * 31;
        return Boolean.hashCode(this.isUpdatedByScroll) + withRate;
    }

    /**
     * Lists the fields as name=value pairs in the same order as the constructor's parameters.
     */
    public String toString() {
        Point finalScroll = this.finalAnimatedPositionScroll;
        int paddingTop = this.scrollAwayPaddingTop;
        int paddingBottom = this.scrollAwayPaddingBottom;
        Point lastScroll = this.lastStateUpdateScroll;
        boolean canceled = this.isCanceled;
        boolean finished = this.isFinished;
        float rate = this.decelerationRate;
        boolean updatedByScroll = this.isUpdatedByScroll;
        StringBuilder sb = new StringBuilder("ReactScrollViewScrollState(finalAnimatedPositionScroll=");
        sb.append(finalScroll);
        sb.append(", scrollAwayPaddingTop=");
        sb.append(paddingTop);
        sb.append(", scrollAwayPaddingBottom=");
        sb.append(paddingBottom);
        sb.append(", lastStateUpdateScroll=");
        sb.append(lastScroll);
        sb.append(", isCanceled=");
        sb.append(canceled);
        sb.append(", isFinished=");
        sb.append(finished);
        sb.append(", decelerationRate=");
        sb.append(rate);
        sb.append(", isUpdatedByScroll=");
        sb.append(updatedByScroll);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Defaults: final position (0, 0), no padding, last update at (-1, -1), not canceled, already
     * finished, rate 0.985, and not updated by scroll.
     */
    public ReactScrollViewScrollState() {
        this(new Point(), 0, 0, new Point(-1, -1), false, true, 0.985f, false);
    }
}
