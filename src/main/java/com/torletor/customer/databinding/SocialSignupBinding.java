/*
 * Binds the social signup screen's root only. bind checks the root's layout tag, and the
 * constructor maps a single slot with no id table. There are no views, variables or observed
 * fields, so every pass just clears the dirty flag.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for activity_social_signup, which binds its root only.
 */
public final class SocialSignupBinding extends ViewDataBinding {

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    private SocialSignupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot for the root. No include table or id map is needed.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Still marks itself dirty and schedules one empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero means a pass is pending. executeBindings resets it.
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

    public static SocialSignupBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag is rejected before construction.
        if (!"layout/activity_social_signup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialSignupBinding(bindingComponent, view);
    }
}
