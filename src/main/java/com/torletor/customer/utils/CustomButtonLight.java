/*
 * Button set to a regular-weight asset font in each of its three constructors, so layouts and code
 * get the same face. The call comes after super to override any typeface from XML.
 */
package com.torletor.customer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonLight extends Button {

    public CustomButtonLight(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomButtonLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomButtonLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));
    }

    /**
     * Each call loads the font from assets anew. "ar" in pref "en", ignoring case, gives the
     * Tahoma regular file, whose name contains spaces; any other value gives Helvetica Neue
     * regular.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma Regular font.ttf");
        } else {

            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Regular.ttf");
        }
    }

}
