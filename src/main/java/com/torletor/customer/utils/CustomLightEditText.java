/*
 * EditText drawn in a regular-weight asset font picked from pref "en". Each constructor sets the
 * font after super, so it beats any typeface from XML. The lint warning AppCompatCustomView is
 * suppressed because the class extends the platform EditText.
 */
package com.torletor.customer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CustomLightEditText extends EditText {

    public CustomLightEditText(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomLightEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));
    }

    /**
     * "ar" in pref "en", in any case, picks the Tahoma regular file; any other value picks
     * Helvetica Neue regular.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma Regular font.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Regular.ttf");

        }
    }

}
