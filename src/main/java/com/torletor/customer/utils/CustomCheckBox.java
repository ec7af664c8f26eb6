/*
 * AppCompatCheckBox that always uses one medium-weight OpenType asset font, set after super in
 * each constructor so it overrides XML styling. Unlike the other custom views here, it does not
 * read pref "en".
 */
package com.torletor.customer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

@SuppressLint("ALL")
public class CustomCheckBox extends AppCompatCheckBox {

    public CustomCheckBox(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));
    }

    /**
     * Loads the same .otf file on every call, whatever the prefs hold. A missing asset throws at
     * inflation.
     */
    private static Typeface createTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/ITCKabelStd-Medium.otf");

    }

}
