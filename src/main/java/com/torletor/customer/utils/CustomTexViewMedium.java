/*
 * TextView that sets a medium-weight asset font after super in each constructor, overriding
 * typeface attributes from XML. The face follows pref "en" as it stands at creation.
 */
package com.torletor.customer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTexViewMedium extends TextView {

    public CustomTexViewMedium(Context context) {
        super(context);
        setTypeface(createTypeface(context));
    }

    public CustomTexViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(createTypeface(context));

    }

    public CustomTexViewMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(createTypeface(context));

    }

    /**
     * Returns Tahoma_medium.ttf when pref "en" equals "ar" in any case, and
     * HelveticaNeue-Medium.ttf otherwise. Each call builds a new Typeface from assets, and a
     * missing file throws.
     */
    private static Typeface createTypeface(Context context) {
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma_medium.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Medium.ttf");
        }
    }

}
