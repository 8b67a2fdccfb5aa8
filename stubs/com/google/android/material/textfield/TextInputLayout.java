// Stand-in for Material's TextInputLayout: d0 is its end layout, whose h0 is the end icon's view.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final EndCompoundLayout d0;

    public TextInputLayout(Context context) {
        super(context);
        d0 = new EndCompoundLayout(context);
        addView(d0);
    }

    public static class EndCompoundLayout extends LinearLayout {
        public final View h0;

        public EndCompoundLayout(Context context) {
            super(context);
            h0 = new View(context);
            addView(h0);
        }
    }
}
