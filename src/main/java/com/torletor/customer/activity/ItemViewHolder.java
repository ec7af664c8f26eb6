/*
 * Holds one RecyclerView row together with the data binding attached to its view, so the adapter
 * can fill the row's bound fields.
 */
package com.torletor.customer.activity;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torletor.customer.databinding.NotificationRowBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

	NotificationRowBinding binding;

	public ItemViewHolder(NotificationAdapter notificationAdapter, View view) {
		super(view);
		binding = DataBindingUtil.bind(view);

	}
}
