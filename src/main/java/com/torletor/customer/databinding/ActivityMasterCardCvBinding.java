/*
 * Wraps the card screen: a number field, an error text, a continue button and an included toolbar,
 * in five slots. bind checks the root's layout tag, then the private constructor maps the slots
 * through mapBindings and copies them into fields. A single dirtyFlags word, guarded by this, has
 * bit 0 for toolbar changes and bit 1 for a full rebind. executeBindings clears it and then runs
 * the toolbar's pending bindings.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;

public final class ActivityMasterCardCvBinding extends ViewDataBinding {
    /**
     * Five slots; the static block places the toolbar include at slot 1 under the root.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Maps ids to slots 2 to 4, so mapBindings finds views without binding tags.
     */
    private static final SparseIntArray viewIdMap;
    public final CustomButtonMedium btnContinue;
    public final CustomLightEditText etCardNumber;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final TextView tvErrorCvv;
    // bit 0: toolbar changed, bit 1: full rebind requested
    private long dirtyFlags;

    private ActivityMasterCardCvBinding(final DataBindingComponent bindingComponent, final View root) {
        // One observed local field, the toolbar, at index 0.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the toolbar, and slots 2 to 4 come from viewIdMap; the casts
        // below rely on these indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, ActivityMasterCardCvBinding.includedLayouts, ActivityMasterCardCvBinding.viewIdMap);
        this.btnContinue = (CustomButtonMedium) bindings[4];
        this.etCardNumber = (CustomLightEditText) bindings[2];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setContainedBinding(this.toolbar = (LayoutToolbarBinding) bindings[1]);
        this.tvErrorCvv = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityMasterCardCvBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A root inflated from another layout throws here, naming the tag it actually carried.
        if (!"layout/activity_master_card_cv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMasterCardCvBinding(bindingComponent, view);
    }

    /**
     * Change id 0 sets bit 0 and reports true; any other id changes nothing.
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
            // Cleared before the child runs, so a toolbar change during executeBindingsOn sets bit
            // 0 again.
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
        // With no local bit set, the toolbar binding decides.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 (bit 1) replaces the constructor's -1, so a full rebind is pending until
            // executeBindings runs.
            this.dirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Local field 0 is the toolbar. For example, onFieldChange(0, o, 0) returns true and sets
        // bit 0, while onFieldChange(1, o, 0) returns false.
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
        // Returns true for every id and stores nothing.
        return true;
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.etCardNumber, 2);
        ActivityMasterCardCvBinding.viewIdMap.put(R.id.tvErrorCvv, 3);
        ActivityMasterCardCvBinding.viewIdMap.put(R.id.btnContinue, 4);
        final ViewDataBinding.IncludedLayouts includedLayouts = ActivityMasterCardCvBinding.includedLayouts;
        final int n = 1;
        final int n2 = 0;
        final String[] array = new String[n];
        array[n2] = "layout_toolbar";
        // Include group 0 puts the toolbar, as slot 1, inside the root in slot 0.
        includedLayouts.setIncludes(n2, array, new int[] { 1 }, new int[] { R.layout.layout_toolbar });
    }
}
