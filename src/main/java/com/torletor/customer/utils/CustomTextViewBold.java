/*
 * TextView in a bold asset font chosen from pref "en", set after super in every constructor so
 * fonts from XML never show. Extending the platform TextView triggers the AppCompatCustomView lint
 * warning, which is suppressed here.
 */
package com.torletor.customer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextViewBold extends TextView {

    public CustomTextViewBold(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));

    }

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(createTypeface(context));
    }

    /**
     * Pref "en" equal to "ar", with case ignored, loads Tahoma_bold.ttf; all other values load
     * HelveticaNeue-Bold.ttf.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma_bold.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Bold.ttf");
        }
    }

}
