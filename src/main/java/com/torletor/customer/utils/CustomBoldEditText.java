/*
 * EditText that gives each new instance a bold asset font chosen from the stored "en" pref. Every
 * constructor calls setTypeface after super, so this font overrides any typeface set through XML
 * attributes.
 */
package com.torletor.customer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomBoldEditText extends EditText {

    public CustomBoldEditText(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomBoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomBoldEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));
    }

    /**
     * A value of "ar" in pref "en", ignoring case, selects Tahoma bold; anything else selects
     * Helvetica Neue bold. The pref is read once per view, so only views created after a change
     * use the new font.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma_bold.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Bold.ttf");

        }
    }

}
