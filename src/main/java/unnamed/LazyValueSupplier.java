/*
 * Produces one value on demand, chosen by the integer kind in the switch in invoke. Values include
 * new instances, reflective handles to methods or fields that may be missing at run time, readings
 * of Android system properties, a date formatter, a regex, and a native-library load flag. Nothing
 * is cached here, so each invoke computes the value again. Most lookups that can fail return null
 * or a fallback rather than throwing; kind 15 is the only case that always throws.
 */
package unnamed;

import android.os.Build;
import android.text.StaticLayout;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.HasChildPressedStateDelay;
import com.facebook.soloader.SoLoader;
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper;
import com.swmansion.worklets.networking.Networking;

import expo.modules.d9walletcore.generated.UniffiLib;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {
    /**
     * Set once in a constructor. Values 0 to 19 choose their own case, and any other value falls
     * to the native-library check.
     */
    public final int kind;

    /**
     * The owner argument is not stored, and kind is always 12.
     */
    public LazyValueSupplier(LazyOwner owner) {
        this.kind = 12;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                return new InitialValue();
            case 1: {
                Method proxyMethod = null;
                try {
                    // A failed lookup leaves null, so the caller can test whether the method
                    // exists on the running platform.
                    proxyMethod = HasChildPressedStateDelay.class.getMethod("setHasChildPressedStateDelay", new Class[]{Boolean.class});
                } catch (ReflectiveOperationException e) {
                }
                return proxyMethod;
            }
            case 2:
                return Networking.a();
            case 3:
                return MapsKt.emptyMap();
            case 4:
                return MapsKt.mapOf(new Pair[]{new Pair("RNGestureHandlerRootView", ModuleSpec.Companion.viewManagerSpec(new ModuleProvider(25))), new Pair("RNGestureHandlerButton", ModuleSpec.Companion.viewManagerSpec(new ModuleProvider(26))), new Pair("RNGestureHandlerDetector", ModuleSpec.Companion.viewManagerSpec(new ModuleProvider(27)))});
            case 5: {
                // read only so that the holder is initialized first
                Dispatcher dispatcher = DispatcherHolder.dispatcher;
                return Wrappers.wrap(Dispatchers.dispatcher);
            }
            case 6:
                return new MockJobImpl();
            case 7:
                try {
                    // Passing false loads the class without running its static initializers. Any
                    // Throwable, including a linkage error, gives null.
                    return Class.forName("l25", false, Results.class.getClassLoader());
                } catch (Throwable th) {
                    return null;
                }
            case 8: {
                Method proxyMethod = null;
                // If the shared view class is unavailable, null is returned.
                Class cls = (Class) LazyHolder.viewClass.getValue();
                if (cls != null) {
                    Method method;
                    try {
                        // Tries getScrollEnabled first and falls back to isScrollEnabled. For
                        // example, a class that has only isScrollEnabled returns that method, and
                        // a class with neither returns null.
                        method = cls.getMethod("getScrollEnabled", new Class[0]);
                    } catch (Throwable th) {
                        method = null;
                    }
                    if (method == null) {
                        try {
                            proxyMethod = cls.getMethod("isScrollEnabled", new Class[0]);
                        } catch (Throwable th) {
                            proxyMethod = null;
                        }
                    } else {
                        proxyMethod = method;
                    }
                }
                return proxyMethod;
            }
            case 9: {
                Class cls2 = (Class) LazyHolder.viewClass.getValue();
                if (cls2 != null) {
                    try {
                        // getDeclaredField finds only fields declared on this class, not inherited
                        // ones. setAccessible allows a non-public field to be read, and a failure
                        // at either step gives null.
                        Field field = cls2.getDeclaredField("mScrollEnabled");
                        field.setAccessible(true);
                        return field;
                    } catch (Throwable th2) {
                        return null;
                    }
                }
                return null;
            }
            case 10: {
                // -1 means no value: below SDK 29, or on any reflection failure.
                int maxSize = -1;
                int i2 = Build.VERSION.SDK_INT;
                if (i2 >= 29) {
                    try {
                        Class<?> cls3 = Class.forName("android.os.SystemProperties");
                        Method declaredMethod = cls3.getMethod("getInt", String.class, int.class);
                        declaredMethod.setAccessible(true);
                        // The same number is the fallback for the property and the floor in
                        // Math.max. A property of 50000000 gives 104857600, and a property of
                        // 200000000 gives 200000000.
                        Object objInvoke = declaredMethod.invoke(null, "ro.hwui.max_texture_allocation_size", 104857600);
                        maxSize = Math.max(((Integer) objInvoke).intValue(), 104857600);
                    } catch (Throwable unused) {
                        maxSize = -1;
                    }
                }
                return Integer.valueOf(maxSize);
            }
            case 11: {
                LayoutHelperCompanion companion = ScreenDummyLayoutHelper.h0;
                // The companion read does not change the result, which is always this fixed
                // message.
                return "[RNScreens] ReactContext missing in onHostResume! This should not happen.";
            }
            case 12: {
                String strB = "";
                try {
                    Class cls4 = Class.forName("android.os.SystemProperties");
                    // The receiver argument is ignored for a static method. The "" fallback is
                    // used when the property is not set.
                    Object value = cls4.getMethod("get", String.class, String.class).invoke(cls4, "ro.build.backported_fixes.alias_bitset.long_list", "");
                    if (value != null) {
                        strB = (String) value;
                    }
                } catch (Exception e2) {
                }
                MutableLongList mutableLongListB = Lists.create();
                // Parses comma-separated longs in order and stops at the first bad entry. For
                // example, "1,5" gives [1, 5] and "3,x,7" gives [3].
                for (String part : (List<String>) StringsJVM.split(strB, new char[]{','})) {
                    try {
                        mutableLongListB.add(Long.valueOf(Long.parseLong(part)));
                    } catch (NumberFormatException unused2) {
                        // stop at the first entry that is not a number
                        break;
                    }
                }
                MutableLongList mutableLongListA = Lists.build(mutableLongListB);
                long[] longs = new long[mutableLongListA.getSize()];
                ListIterator iterator = mutableLongListA.listIterator(0);
                int index = 0;
                while (iterator.hasNext()) {
                    longs[index] = ((Number) iterator.next()).longValue();
                    index++;
                }
                // Words are little-endian, so bit n of longs[k] becomes bit 64*k+n. For example,
                // [5] sets bits 0 and 2, and [1, 1] sets bits 0 and 64.
                BitSet bitSetValueOf = BitSet.valueOf(longs);
                // size() counts storage bits (64 per word kept), not set bits. It is zero when no
                // nonzero word remains, and otherwise it serves only as the list capacity.
                int size = bitSetValueOf.size();
                if (size == 0) {
                    return SetsKt.emptySet();
                }
                IntList intList = new IntList(size);
                for (int iNextSetBit = 0; iNextSetBit >= 0; iNextSetBit = bitSetValueOf.nextSetBit(iNextSetBit + 1)) {
                    // The loop always starts at index 0, which may be clear, so that first index
                    // is checked before it is added. Later indices come from nextSetBit, which
                    // returns -1 when none remain and so ends the loop.
                    if (bitSetValueOf.get(iNextSetBit)) {
                        intList.add(iNextSetBit);
                    }
                    // Stops before iNextSetBit + 1 would overflow.
                    if (iNextSetBit == Integer.MAX_VALUE) {
                        break;
                    }
                }
                return IntLists.asSet(intList);
            }
            case 13: {
                Method builderMethod = null;
                try {
                    // Null when this StaticLayout.Builder method is missing on the running
                    // platform.
                    builderMethod = StaticLayout.Builder.class.getMethod("setUseBoundsForWidth", new Class[]{boolean.class});
                } catch (ReflectiveOperationException e3) {
                }
                return builderMethod;
            }
            case 14:
                return Boolean.TRUE;
            case 15:
                throw new IllegalStateException("Star projection doesn't have type");
            case 16:
                return UiThreadUtil.a();
            case 17: {
                UniffiLib lib = UniffiLib.INSTANCE;
                // SDK 34 or later gives variant 0, and older versions give 1. The UniffiLib read
                // does not change the choice.
                return Build.VERSION.SDK_INT >= 34 ? new PlatformVariant(0) : new PlatformVariant(1);
            }
            case 18: {
                DateFormat utcDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                // The 'Z' in the pattern is a literal, so the GMT zone must be set for the printed
                // times to match it. Locale.US keeps the digits ASCII.
                utcDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                return utcDateFormatter;
            }
            case 19:
                // Matches one ";name=value" parameter. Group 1 is the name, group 2 a token value,
                // and group 3 a quoted value without its quotes. The name=value part is optional,
                // so a bare ";" also matches. For example, "; charset=utf-8" gives charset and
                // utf-8.
                return Pattern.compile(";\\s*(?:\\s*([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)\\s*=\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?\\s*");
            default:
                // true when the native library loads without an exception
                try {
                    // Catching Throwable also turns linkage errors into false.
                    SoLoader.m("expo-modules-worklets");
                    return Boolean.TRUE;
                } catch (Throwable th3) {
                    return Boolean.FALSE;
                }
        }
    }

    /**
     * Stores any kind without checking its range.
     */
    public LazyValueSupplier(int i) {
        this.kind = i;
    }
}
