/*
 * Calls onLoadMore when a LinearLayoutManager list scrolls to within five items of its end. It
 * then stays quiet until the adapter's item count grows past the count it last recorded.
 * Subclasses implement onLoadMore to fetch and append the next page.
 */
package com.torletor.customer.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    static final String TAG = EndlessScrollListener.class.getSimpleName();
    private final LinearLayoutManager layoutManager;
    private int totalItemCount, visibleItemCount, firstVisibleItem;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Example: with 20 items, 6 visible and the first visible position at 9, 20 - 6 = 14 ≤ 9 +
        // 5 = 14, so a load fires. If that load adds no items, the flag stays set and onLoadMore
        // is not called again.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        int visibleThreshold = 5;
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            currentPage++;

            onLoadMore();

            loading = true;
        }
    }
}
