// Stand-in for AndroidX StaggeredGridLayoutManager: checkForGaps checks the laid-out spans for
// gaps (a renderer's work; here it finds none).
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean checkForGaps() {
        return false;
    }
}
