/*
 * Callback that receives the adapter position of a tapped item, as reported by
 * RecyclerItemTouchListener.
 */
package com.torletor.customer.utils;

public interface OnItemClickListener {
    void onItemClick(int position);
}
