/*
 * Wraps the job-location screen, a root layout holding an included toolbar, a place-search
 * container and a done button. bind checks the root's layout tag before the private constructor
 * fills a four-slot array through mapBindings. Slot 2, the place-search container, is mapped but
 * has no field. Toolbar changes set bit 0 of dirtyFlags and a full rebind sets bit 1. Execution
 * and invalidation always pass on to the toolbar binding.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torletor.customer.R;

public final class ActivityJobLocationBinding extends ViewDataBinding {
    /**
     * Four slots, with the toolbar include registered at slot 1 in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIdMap;
    public final Button btnDone;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    // bit 0: toolbar changed, bit 1: full rebind requested
    private long dirtyFlags;

    private ActivityJobLocationBinding(final DataBindingComponent bindingComponent, final View root) {
        // One observed local field, the toolbar, at index 0.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the toolbar include, and slots 2 and 3 are looked up through
        // viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, ActivityJobLocationBinding.includedLayouts, ActivityJobLocationBinding.viewIdMap);
        this.btnDone = (Button) bindings[3];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setContainedBinding(this.toolbar = (LayoutToolbarBinding) bindings[1]);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityJobLocationBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, including a null tag.
        if (!"layout/activity_job_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobLocationBinding(bindingComponent, view);
    }

    /**
     * Only change id 0 marks the toolbar dirty and returns true.
     */
    private boolean onChangeToolbar(final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Reset first so that changes the toolbar reports while its bindings run are recorded
            // again.
            this.dirtyFlags = 0L;
        }
        this.executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 replaces the constructor's -1; the toolbar is invalidated too before a rebind
            // is requested.
            this.dirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Index 0 routes to the toolbar handler; any other index is ignored and returns false.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbar(n2);
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Returns true without storing anything, because the binding declares no variables.
        return true;
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.flPlaceSearch, 2);
        ActivityJobLocationBinding.viewIdMap.put(R.id.btnDone, 3);
        final ViewDataBinding.IncludedLayouts includedLayouts = ActivityJobLocationBinding.includedLayouts;
        final int n = 1;
        final int n2 = 0;
        final String[] array = new String[n];
        array[n2] = "layout_toolbar";
        // Puts the toolbar, as slot 1, inside the root view in slot 0.
        includedLayouts.setIncludes(n2, array, new int[] { 1 }, new int[] { R.layout.layout_toolbar });
    }
}
