/*
 * Forwards each global layout callback to owner.onRootLayout, passing the ViewGroup given at
 * construction.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final LayoutOwner owner;
   public final ViewGroup root;

   public LayoutListener(LayoutOwner owner, ViewGroup root) {
      this.owner = owner;
      this.root = root;
   }

   @Override
   public final void onGlobalLayout() {
      this.owner.onRootLayout(this.root);
   }
}
