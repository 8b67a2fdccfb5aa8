/*
 * Keeps a reflective getter and setter together as one immutable pair; neither argument is
 * checked, so either may be null.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodPair {
    public final Method getMethod;
    public final Method setMethod;

    public MethodPair(Method getter, Method setter) {
        this.getMethod = getter;
        this.setMethod = setter;
    }
}
