/*
 * TextView whose three constructors each apply a regular-weight asset font after super, replacing
 * any typeface from XML. The font depends on pref "en" at creation time.
 */
package com.torletor.customer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextViewLight extends TextView {

    public CustomTextViewLight(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomTextViewLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));
    }

    /**
     * Picks Tahoma regular, whose file name has spaces, when pref "en" equals "ar" ignoring case,
     * and HelveticaNeue-Regular.ttf otherwise. Views created before the pref changes keep their
     * old font.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma Regular font.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Regular.ttf");

        }

    }

}
