package unnamed;

import android.os.Build;

import java.util.Locale;

public final class InputTypeWorkaround {

    public static void replaceInputTypeFlags(InputTypeHolder holder, int i, int i2) {
        // Clears the bits of i, then sets those of i2. For example, 0x81 with i=0x80 and i2=0x10
        // gives 0x11.
        holder.setStagedInputType((holder.getStagedInputType() & (~i)) | i2);
    }

    public static final void fixPasswordFlags(InputTypeWorkaround inputTypeWorkaround, InputTypeHolder holder) {
        // Acts only when some bit of 12290 and bit 128 are both set; bit 128 is then swapped for
        // 16.
        if ((holder.getStagedInputType() & 12290) == 0 || (holder.getStagedInputType() & 128) == 0) {
            return;
        }
        replaceInputTypeFlags(holder, 128, 16);
    }

    public static final boolean isXiaomiAndroid10(InputTypeWorkaround inputTypeWorkaround) {
        String str = Build.MANUFACTURER;
        // API level 29 only. The manufacturer is lowercased with the root locale, so the device
        // locale cannot affect the match.
        return Build.VERSION.SDK_INT == 29 && StringUtils.contains(str.toLowerCase(Locale.ROOT), "xiaomi", false);
    }
}
