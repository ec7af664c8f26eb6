package com.torletor.customer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText with the regular-weight font.
 */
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

    private static Typeface createTypeface(Context context) {
        // The Tahoma branch is taken only when the pref under "en" is exactly a single space;
        // every other value, including "ar", gets Helvetica regular.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase(" ")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma Regular font.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Regular.ttf");

        }
    }

}
