/*
 * Binds a popup layout while capturing only its root. mapBindings fills a single slot, which is
 * cast to LinearLayout. The pending flag set by invalidateAll is the only state, and
 * executeBindings clears it. bind accepts only a view carrying this layout's tag.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for confirm_order_popup, which binds its root only; the dialog looks its views up by id.
 */
public final class ConfirmOrderPopupBinding extends ViewDataBinding {

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    private ConfirmOrderPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot and no id map, so no child view is captured here.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    public static ConfirmOrderPopupBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with another layout's tag, or none, throws instead of being bound.
        if (!"layout/confirm_order_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConfirmOrderPopupBinding(bindingComponent, view);
    }
}
