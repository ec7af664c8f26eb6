/*
 * Button that applies a bold asset font in each constructor. The call comes after super, so the
 * font wins over XML styling, and the choice follows pref "en" at the moment the button is built.
 */
package com.torletor.customer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonBold extends Button {

    public CustomButtonBold(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomButtonBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));
    }

    /**
     * "ar" in pref "en", in any case, loads Tahoma_bold.ttf; every other value loads
     * HelveticaNeue-Bold.ttf. A missing asset makes createFromAsset throw during inflation.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma_bold.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Bold.ttf");

        }

    }

}
