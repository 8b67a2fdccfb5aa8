package unnamed;

import android.os.Build;
import android.text.InputType;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class InputTypeWorkaround {

    public static void replaceInputTypeFlags(InputTypeHolder holder, int clearFlags, int setFlags) {
        // Clears the bits of clearFlags, then sets those of setFlags. For example, 0x81 with
        // clearFlags=0x80 and setFlags=0x10 gives 0x11.
        holder.setStagedInputType((holder.getStagedInputType() & (~clearFlags)) | setFlags);
    }

    public static final void fixPasswordFlags(InputTypeWorkaround inputTypeWorkaround, InputTypeHolder holder) {
        // Acts only when some bit of 12290 (the number class, signed, decimal) and the text password
        // variation are both set; the variation is then swapped for the number password one.
        if ((holder.getStagedInputType() & 12290) == 0 || (holder.getStagedInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == 0) {
            return;
        }
        replaceInputTypeFlags(holder, InputType.TYPE_TEXT_VARIATION_PASSWORD, InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public static final boolean isXiaomiAndroid10(InputTypeWorkaround inputTypeWorkaround) {
        // API level 29 only. The manufacturer is lowercased with the root locale, so the device
        // locale cannot affect the match.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && StringsKt.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT), "xiaomi", false);
    }
}
