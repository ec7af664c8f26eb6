/*
 * Binds a layout that holds only a root LinearLayout and an included toolbar. There are no views
 * to capture by id, so mapBindings fills a two-slot array from the include table alone. Dirty
 * flags track invalidation, and each rebinding pass is forwarded to the toolbar binding. bind
 * requires the root's layout tag.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.BR;
import com.torletor.customer.R;

public final class ActivityEmergencyCallBinding extends ViewDataBinding {

    /**
     * Two slots: the root at 0 and the included toolbar at 1.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);

    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        // No views are captured by id, so the table is null and mapBindings uses only the include
        // entry.
        viewIdToIndex = null;
    }

    private final LinearLayout rootLayout;

    public final LayoutToolbarBinding toolbar;

    /**
     * 0x1 marks a toolbar change and 0x2 a full invalidation. It begins at -1 until invalidateAll
     * in the constructor sets it to 0x2.
     */
    private long dirtyFlags = -1L;

    private ActivityEmergencyCallBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves local field id 0 for observing the toolbar binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdToIndex);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the string tag read by bind, so the same root cannot be bound again.
        this.rootLayout.setTag(null);
        this.toolbar = (com.torletor.customer.databinding.LayoutToolbarBinding) bindings[1];
        // Registers the toolbar as a child, so executeBindingsOn can run its pending work within
        // this pass.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written before requestRebind so the scheduled pass finds dirty state.
            dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged(fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(int fieldId) {
        // Sets bit 0x1 only for a whole-object change: for example, 0x2 becomes 0x3. Other field
        // ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing here binds directly, so the pass just resets the flags and runs the toolbar.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    public static ActivityEmergencyCallBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // equals on the literal also rejects a null tag.
        if (!"layout/activity_emergency_call_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityEmergencyCallBinding(bindingComponent, view);
    }
}
