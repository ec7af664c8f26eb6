/*
 * Wraps the spinner item layout's root LinearLayout. mapBindings walks a two-slot array, with the
 * root at 0 and customSpinnerItemTextView at 1, and the constructor keeps the root in a private
 * field. dirtyFlags holds one invalidation bit that executeBindings clears. bind requires the
 * spinner_item layout tag.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;

public final class SpinnerItemBinding extends ViewDataBinding {

    /**
     * No includes in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdToIndex;

    static {
        // One id, placed at slot 1; the root is slot 0.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.customSpinnerItemTextView, 1);

    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    private SpinnerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 2 is the slot count: the root plus one mapped view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdToIndex);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the string tag that bind checks, so binding the same root again throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit, set on every invalidation and cleared by executeBindings.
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
        // No local fields are registered, so changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; the pass only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    public static SpinnerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // The root must be tagged spinner_item; a null or different tag throws.
        if (!"layout/spinner_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SpinnerItemBinding(bindingComponent, view);
    }
}
