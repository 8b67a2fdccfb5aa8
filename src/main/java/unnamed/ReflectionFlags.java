/*
 * Records at class load whether the device runs API 27 or newer; also holds a static Method and a
 * boolean.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ReflectionFlags {
   public static final boolean isAtLeastApi27;
   public static Method sGetMethod;
   public static boolean sReady;

   static {
      isAtLeastApi27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
   }
}
