/*
 * Reports taps on RecyclerView items. Each intercepted touch goes to a GestureDetector whose
 * single-tap handler returns true, so only a finished single tap makes onTouchEvent return true.
 * The adapter position of the child under the finger then goes to the OnItemClickListener.
 */
package com.torletor.customer.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public RecyclerItemTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child that is being
        // removed.
        if (childView != null && this.listener != null && this.gestureDetector.onTouchEvent(e))
            listener.onItemClick(rv.getChildAdapterPosition(childView));
        // Returning false never claims the gesture, so scrolling and the children's own touch
        // handling continue.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
