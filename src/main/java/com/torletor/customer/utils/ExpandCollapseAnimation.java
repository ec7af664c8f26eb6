/*
 * Animates the height of a view whose parent is a LinearLayout. Direction 0 grows it from 0 to
 * startHeight and ends at WRAP_CONTENT; any other direction shrinks it from startHeight to 0 and
 * ends with the view GONE. The animation runs for 300 ms and requests a layout on each frame.
 */
package com.torletor.customer.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class ExpandCollapseAnimation extends Animation {

    private View view;
    private int startHeight;
    private LinearLayout.LayoutParams layoutParams;
    private int direction;

    public ExpandCollapseAnimation(final View view, final int duration, final int direction) {
        this.setDuration(300L);
        this.view = view;
        // The current laid-out height is 0 for a view that has not been laid out yet;
        // setStartHeight can supply the target height before the animation starts.
        this.startHeight = this.view.getHeight();
        // The cast throws ClassCastException unless the view's layout parameters are LinearLayout
        // ones.
        this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        this.direction = direction;
        if (this.direction == 0)
            this.layoutParams.height = 0;
        else
            this.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        if (interpolatedTime < 1.0F) {
            // With startHeight 200 and interpolatedTime 0.25, expanding sets 50 px and collapsing
            // sets 150 px.
            if (this.direction == 0)
                this.layoutParams.height = (int) (this.startHeight * interpolatedTime);
            else
                this.layoutParams.height = (int) (this.startHeight * (1.0F - interpolatedTime));
            this.view.requestLayout();
        } else if (this.direction == 0) {
            this.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            this.view.requestLayout();
        } else
            this.view.setVisibility(View.GONE);
    }

    public final int getViewHeight() {
        return this.view.getHeight();
    }

    public final void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
    }

}
