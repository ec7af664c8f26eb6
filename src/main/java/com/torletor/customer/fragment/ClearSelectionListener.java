package com.torletor.customer.fragment;

import android.view.View;

/**
 * Delegates clearing of every selected job to the fragment.
 */
final class ClearSelectionListener implements View.OnClickListener {
    private JobListAdapter adapter;

    ClearSelectionListener(JobListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showDeleteDialog();
    }
}
