/*
 * Fills a rounded rectangle covering the drawable's bounds with a solid color, applying per-corner
 * radii and alpha. Changes to radii or bounds, and calls to h(), rebuild the outline through
 * updatePath. draw paints that path in the color combined with the current alpha. The color, alpha
 * and filter setters invalidate only when the value actually changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public final class RoundedDrawable extends Drawable implements Rounded {
    public int alpha;
    public final Path insetPath;
    public final float[] insetRadii;
    public final Path path;
    public final Paint paint;
    /**
     * Eight floats, an x and a y radius for each corner, in the order Path.addRoundRect takes
     * them.
     */
    public final float[] radii;
    public final RectF bounds = new RectF();
    public int color = 0;
    public boolean filterBitmap = false;

    /**
     * color starts at 0, so passing 0 keeps it and skips invalidation.
     */
    public RoundedDrawable(int color) {
        float[] radii = new float[8];
        this.radii = radii;
        this.insetRadii = new float[8];
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.insetPath = new Path();
        this.alpha = 255;
        if (this.color != color) {
            this.color = color;
            invalidateSelf();
        }
    }

    /**
     * Rebuilds both paths from the current bounds. Each inset and its restore evaluate to zero, so
     * bounds stay equal to getBounds(), insetRadii ends as a copy of radii, and insetPath matches
     * path. draw fills only path.
     */
    public final void updatePath() {
        this.path.reset();
        this.insetPath.reset();
        this.bounds.set(getBounds());
        RectF innerBounds = this.bounds;
        float innerInset = 0.0f - 0.0f;
        innerBounds.inset(innerInset, innerInset);
        int i = 0;
        while (true) {
            float[] insetRadii = this.insetRadii;
            if (i >= insetRadii.length) {
                this.insetPath.addRoundRect(this.bounds, insetRadii, Path.Direction.CW);
                RectF restoredBounds = this.bounds;
                float innerRestore = 0.0f - innerInset;
                restoredBounds.inset(innerRestore, innerRestore);
                RectF outerBounds = this.bounds;
                float outerInset = 0.0f - 0.0f;
                outerBounds.inset(outerInset, outerInset);
                this.path.addRoundRect(this.bounds, this.radii, Path.Direction.CW);
                RectF restoredOuterBounds = this.bounds;
                float outerRestore = -outerInset;
                restoredOuterBounds.inset(outerRestore, outerRestore);
                return;
            }
            insetRadii[i] = (this.radii[i] + 0.0f) - innerInset;
            i++;
        }
    }

    @Override // unnamed.Rounded
    public final void b() {
    }

    @Override // unnamed.Rounded
    public final void c() {
        // With every radius at zero, addRoundRect produces square corners.
        Arrays.fill(this.radii, 0.0f);
        updatePath();
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;
        // Color and alpha are combined on every draw, so setAlpha needs only a redraw and no path
        // rebuild.
        paint.setColor(DrawableUtils.multiplyColorAlpha(this.color, this.alpha));
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(this.filterBitmap);
        canvas.drawPath(this.path, paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getAlpha() {
        return this.alpha;
    }

    /**
     * Maps the alpha byte to PixelFormat codes: 0 gives TRANSPARENT, 255 gives OPAQUE, anything
     * else gives TRANSLUCENT.
     */
    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // The unsigned shift keeps only the top byte, the alpha of the ARGB result, as a value
        // from 0 to 255.
        int alphaComponent = DrawableUtils.multiplyColorAlpha(this.color, this.alpha) >>> 24;
        return alphaComponent != 0 ? alphaComponent != 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE : PixelFormat.TRANSPARENT;
    }

    @Override // unnamed.Rounded
    public final void h() {
        updatePath();
        invalidateSelf();
    }

    @Override // unnamed.Rounded
    public final void k() {
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        // The outline is derived from getBounds(), so without this rebuild the shape would keep
        // its old size.
        super.onBoundsChange(rect);
        updatePath();
    }

    @Override // unnamed.Rounded
    public final void p() {
    }

    @Override // unnamed.Rounded
    public final void r() {
    }

    @Override // unnamed.Rounded
    public final void setPaintFilterBitmap(boolean enabled) {
        // Filtering is applied to the paint inside draw, so a change needs only a redraw and no
        // new path.
        if (this.filterBitmap != enabled) {
            this.filterBitmap = enabled;
            invalidateSelf();
        }
    }

    @Override // unnamed.Rounded
    public final void setRadii(float[] values) {
        float[] radii = this.radii;
        // Null means square corners. A non-null array must hold exactly 8 values, which are
        // copied, so later changes to the caller's array do not affect this drawable.
        if (values == null) {
            Arrays.fill(radii, 0.0f);
        } else {
            Preconditions.checkArgument(values.length == 8, "radii should have exactly 8 values");
            System.arraycopy(values, 0, radii, 0, 8);
        }
        updatePath();
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        if (alpha != this.alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
