/*
 * Binds one notification row: a selection checkbox and four light text views for the status, job
 * id, date and time. There is no include and no observable field, so mapBindings fills a six-slot
 * array from the id table, and the constructor casts the slots into fields. dirtyFlags only
 * records that a pass is pending; executeBindings clears it and binds nothing. bind checks the
 * row_notification layout tag first.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

public final class NotificationRowBinding extends ViewDataBinding {

    /**
     * No included layouts; this null goes straight to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdToIndex;

    static {
        // Ids map to slots 1 to 5; slot 0 is the root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.CheckboxDelete, 1);
        viewIdToIndex.put(R.id.tvNotification, 2);
        viewIdToIndex.put(R.id.tvjobid, 3);
        viewIdToIndex.put(R.id.tvdate, 4);
        viewIdToIndex.put(R.id.tvtime, 5);

    }

    public final CheckBox cbSelect;

    public final LinearLayout rootLayout;

    public final CustomTextViewLight tvStatus;

    public final CustomTextViewLight dateText;

    public final CustomTextViewLight jobIdText;

    public final CustomTextViewLight timeText;

    /**
     * One bit, 0x1, marks full invalidation. The -1 start value becomes 0x1 in the constructor.
     */
    private long dirtyFlags = -1L;

    private NotificationRowBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so the library never reports field changes for this
        // binding.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex);
        this.cbSelect = (android.widget.CheckBox) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the "layout/row_notification_0" string tag that bind checks, so a second
        // bind on this same root throws.
        this.rootLayout.setTag(null);
        this.tvStatus = (com.torletor.customer.utils.CustomTextViewLight) bindings[2];
        this.dateText = (com.torletor.customer.utils.CustomTextViewLight) bindings[4];
        this.jobIdText = (com.torletor.customer.utils.CustomTextViewLight) bindings[3];
        this.timeText = (com.torletor.customer.utils.CustomTextViewLight) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, because there is no child binding to track.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind; the pass only marks the binding clean.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static NotificationRowBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // The root must carry the row_notification tag; a null or different tag throws.
        if (!"layout/row_notification_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new NotificationRowBinding(bindingComponent, view);
    }
}
