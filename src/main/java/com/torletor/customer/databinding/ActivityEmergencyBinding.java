/*
 * Binds the emergency screen's layout: a RecyclerView, a satisfied button and an included toolbar.
 * mapBindings places these into a four-slot array, and the constructor casts each slot into a
 * field. The class only tracks invalidation in dirtyFlags and forwards each rebinding pass to the
 * toolbar binding. bind checks the root's layout tag before it constructs an instance.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.BR;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;

public final class ActivityEmergencyBinding extends ViewDataBinding {

    /**
     * Four slots: the root is 0, the toolbar 1, the RecyclerView 2 and the button 3.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);

    private static final SparseIntArray viewIdToIndex;

    static {
        // The toolbar is included directly under the root, slot 0, and its binding is stored in
        // slot 1.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.rvfaq, 2);
        viewIdToIndex.put(R.id.btnSatisfied, 3);
    }

    public final CustomButtonMedium satisfiedButton;

    private final LinearLayout rootLayout;

    /**
     * Named rvFaq after its rvfaq id.
     */
    public final RecyclerView rvFaq;

    public final LayoutToolbarBinding toolbar;

    /**
     * 0x1 marks a toolbar change and 0x2 a full invalidation. The -1 start value is replaced by
     * 0x2 in the constructor.
     */
    private long dirtyFlags = -1L;

    private ActivityEmergencyBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, is reserved for the included toolbar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex);
        this.satisfiedButton = (com.torletor.customer.utils.CustomButtonMedium) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checks. A second bind on this root throws.
        this.rootLayout.setTag(null);
        this.rvFaq = (android.support.v7.widget.RecyclerView) bindings[2];
        this.toolbar = (com.torletor.customer.databinding.LayoutToolbarBinding) bindings[1];
        // Ties the toolbar's rebinding to this binding's pass.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is written before requestRebind, so hasPendingBindings reports true until
            // executeBindings runs.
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
        // Only BR._all counts as a change: flags 0 become 0x1, and the call returns true. Any
        // other id returns false.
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
            // Clears the flags under the lock, then delegates to the toolbar, because this layout
            // has no bound expressions.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    public static ActivityEmergencyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // A missing (null) tag fails this check the same way as a wrong one.
        if (!"layout/activity_emergency_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityEmergencyBinding(bindingComponent, view);
    }
}
