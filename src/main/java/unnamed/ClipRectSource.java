/*
 * An abstract source of a rectangle, whose subclasses supply it through getBounds.
 */
package unnamed;

import android.graphics.Rect;

public abstract class ClipRectSource {
  public abstract Rect getBounds();
}
