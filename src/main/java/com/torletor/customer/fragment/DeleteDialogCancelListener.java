/*
 * Closes the fragment's current dialog on cancel, without sending any request.
 */
package com.torletor.customer.fragment;

import android.view.View;

final class DeleteDialogCancelListener implements View.OnClickListener {
    private MyJobFragment owner;

    DeleteDialogCancelListener(MyJobFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
