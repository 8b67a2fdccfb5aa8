// Stand-in for Material's TextInputLayout: its end layout and the end icon's view in it.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final EndCompoundLayout endLayout;

    public TextInputLayout(Context context) {
        super(context);
        endLayout = new EndCompoundLayout(context);
        addView(endLayout);
    }

    public static class EndCompoundLayout extends LinearLayout {
        public final View endIconView;

        public EndCompoundLayout(Context context) {
            super(context);
            endIconView = new View(context);
            addView(endIconView);
        }
    }
}
