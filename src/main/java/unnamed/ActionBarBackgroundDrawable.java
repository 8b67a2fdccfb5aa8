/*
 * Draws an ActionBarContainer's backgrounds as one Drawable. It reads the container's split and
 * stacked flags and background fields again on every call, so changes to the container show on the
 * next draw. In split mode only the split background is drawn. Otherwise the main background is
 * drawn first, and the stacked background is drawn over it when the container is stacked.
 * getOutline makes the same split choice but never uses the stacked background, and alpha and
 * color filter calls are ignored.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
   public final ActionBarContainer container;

   public ActionBarBackgroundDrawable(ActionBarContainer container) {
      super();
      this.container = container;
   }

   @Override
   public final void draw(Canvas canvas) {
      ActionBarContainer container = this.container;
      Drawable background;
      Drawable stackedBackground;
      if (container.mIsSplit) {
         background = container.mSplitBackground;
         if (background != null) {
            background.draw(canvas);
            return;
         }
      } else {
         background = container.mBackground;
         if (background != null) {
            background.draw(canvas);
         }

         // Drawn after the main background so it lands on top; a null main background still lets
         // the stacked one draw.
         stackedBackground = this.container.mStackedBackground;
         if (stackedBackground != null) {
            if (container.mIsStacked) {
               stackedBackground.draw(canvas);
            }
         }
      }

   }

   @Override
   public final int getOpacity() {
      // The framework assumes nothing about opacity.
      return PixelFormat.UNKNOWN;
   }

   @Override
   public final void getOutline(Outline outline) {
      ActionBarContainer container = this.container;
      if (container.mIsSplit) {
         if (container.mSplitBackground != null) {
            container.mSplitBackground.getOutline(outline);
            return;
         }
      } else {
         ActionBarContainer current = this.container;
         if (current.mBackground != null) {
            current.mBackground.getOutline(outline);
            return;
         }
      }

   }

   @Override
   public final void setAlpha(int alpha) {
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
   }
}
