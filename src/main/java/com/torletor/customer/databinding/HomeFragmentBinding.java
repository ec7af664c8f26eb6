/*
 * Wraps the inflated home layout so callers reach its RecyclerView through a typed field. bind
 * checks the root's layout tag, then the private constructor has the data binding library walk the
 * view tree once and return the views in slot order. The layout has no variables or observed
 * fields, so the dirty flag only records whether a rebind is pending, and executeBindings just
 * clears it.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.torletor.customer.R;

/**
 * Binding for fragment_home: the category grid.
 */
public final class HomeFragmentBinding extends ViewDataBinding {

    /**
     * Maps view ids to binding slots. Slot 0 is always the root, so rvHome is read from slot 1.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.rvHome, 1);
    }

    private final LinearLayout rootLayout;
    public final RecyclerView rvHome;
    private long dirtyFlags = -1L;

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 2 covers the root and rvHome. There are no included layouts, hence null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag from the root once its slot is filled.
        this.rootLayout.setTag(null);
        this.rvHome = (RecyclerView) bindings[1];
        // Registers this binding on the root view, then marks it dirty so a first binding pass is
        // scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it to 0.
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

    public static HomeFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the equals check, so a view inflated from another layout
        // throws here instead of being cast into the wrong fields.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }
}
