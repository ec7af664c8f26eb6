/*
 * Gives typed access to the tutorial's next button. bind checks the root's layout tag, then the
 * constructor maps two slots, root and button. With no variables or observed fields, the dirty
 * flag only records whether a pass is queued and executeBindings clears it.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;

/**
 * Binding for activity_tutorial. The pager and its page dots are looked up by id; only the next button
 * is bound.
 */
public final class TutorialBinding extends ViewDataBinding {

    /**
     * tvNext is the only id mapped, so it lands in slot 1.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.tvNext, 1);
    }

    private final LinearLayout rootLayout;
    public final CustomButtonMedium tvNext;
    private long dirtyFlags = -1L;

    private TutorialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots and no includes. Views with no mapping are not captured in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The field is named tvNext but is cast to CustomButtonMedium. The cast must match the
        // class in the layout.
        this.tvNext = (CustomButtonMedium) bindings[1];
        setRootTag(root);
        // Ends construction with one pass queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero until executeBindings resets it.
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

    public static TutorialBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a different or missing tag makes bind throw.
        if (!"layout/activity_tutorial_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TutorialBinding(bindingComponent, view);
    }
}
