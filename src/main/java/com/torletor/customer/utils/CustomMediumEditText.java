/*
 * EditText with a medium-weight asset font applied after super in all three constructors.
 * Inflation from XML and creation in code therefore end up with the same face, chosen from pref
 * "en".
 */
package com.torletor.customer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomMediumEditText extends EditText {

    public CustomMediumEditText(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomMediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomMediumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));
    }

    /**
     * Pref "en" matching "ar", ignoring case, gives Tahoma_medium.ttf, and any other value gives
     * HelveticaNeue-Medium.ttf. The pref is read only once, when the view is built.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma_medium.ttf");
        } else {

            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Medium.ttf");
        }

    }

}
