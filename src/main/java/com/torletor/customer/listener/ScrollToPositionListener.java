package com.torletor.customer.listener;

/**
 * Lets a list row ask the screen that holds the list to scroll to a position.
 */
public interface ScrollToPositionListener {
    /**
     * Called by a row; the holding screen decides how the list scrolls.
     */
    void scrollToPosition(int position);
}
