package com.synnapps.carouselview;

import android.view.View;

/**
 * Stand-in for com.synnapps.carouselview's ViewListener (not served): makes the view of a page.
 */
public interface ViewListener {
    View setViewForPosition(int position);
}
