/*
 * Wraps the maps screen, whose root holds only an included toolbar layout. Because no views are
 * looked up by id, viewIdMap is null and mapBindings fills just two slots. bind checks the root's
 * layout tag before construction. Toolbar changes set bit 0 of dirtyFlags and invalidateAll sets
 * bit 1. Execution and pending checks then pass on to the toolbar binding.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;

public final class ActivityMapsBinding extends ViewDataBinding {
    /**
     * Two slots, root and toolbar. The static block registers the toolbar include at slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);
    /**
     * Left null by the static block, since no view here is found by id.
     */
    private static final SparseIntArray viewIdMap;
    private LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    // bit 0: toolbar changed, bit 1: full rebind requested
    private long dirtyFlags;

    private ActivityMapsBinding(final DataBindingComponent bindingComponent, final View root) {
        // One observed local field, index 0, which is the toolbar binding.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // A null id map means only the tagged root (slot 0) and the include (slot 1) are filled.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, ActivityMapsBinding.includedLayouts, (SparseIntArray) null);
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setContainedBinding(this.toolbar = (LayoutToolbarBinding) bindings[1]);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityMapsBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's root tag.
        if (!"layout/activity_maps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMapsBinding(bindingComponent, view);
    }

    /**
     * Change id 0 sets bit 0 and returns true; other ids return false.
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
            // Flags are reset before the toolbar runs, so a change it raises mid-run is recorded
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
        // Falls back to the toolbar when no local bit is set.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 replaces the constructor's -1; the toolbar is invalidated as well before the
            // rebind request.
            this.dirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only local field 0, the toolbar, is handled; any other index returns false.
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
        // Reports every id as set while keeping no value.
        return true;
    }

    static {
        final ViewDataBinding.IncludedLayouts includedLayouts = ActivityMapsBinding.includedLayouts;
        final int n = 1;
        final int n2 = 0;
        final String[] array = new String[n];
        array[n2] = "layout_toolbar";
        // Nests the toolbar, as slot 1, inside the root in slot 0.
        includedLayouts.setIncludes(n2, array, new int[] { 1 }, new int[] { R.layout.layout_toolbar });
        // Assigned after the include setup; the constructor passes null to mapBindings directly.
        viewIdMap = null;
    }
}
