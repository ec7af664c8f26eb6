/*
 * AppCompatButton, so it keeps compat tinting, with a medium-weight font applied after super in
 * each constructor. Which font it gets depends on pref "en" when the button is constructed.
 */
package com.torletor.customer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CustomButtonMedium extends AppCompatButton {

    public CustomButtonMedium(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomButtonMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));
    }

    public CustomButtonMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(createTypeface(context));
    }

    /**
     * Pref "en" equal to "ar", ignoring case, selects Tahoma_medium.ttf; otherwise it selects
     * HelveticaNeue-Medium.ttf. A view already on screen keeps its font when the pref changes
     * later.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma_medium.ttf");
        } else {

            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Medium.ttf");
        }
    }

}
