/*
 * Mutable holder of a HashMap cache and a scale factor that starts at 1.0.
 */
package unnamed;

import java.util.HashMap;

public final class ScaleState {
    public final HashMap cache = new HashMap();
    public double scale = 1.0d;
}
