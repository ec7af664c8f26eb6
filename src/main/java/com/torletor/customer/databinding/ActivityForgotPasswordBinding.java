/*
 * Wraps the forgot-password screen's view tree, which holds a spinner, a mobile-number field, an
 * error text, a submit button and an included toolbar layout. The private constructor is reached
 * through bind, which first checks the root's layout tag. The constructor asks mapBindings to fill
 * a six-slot array from the tagged root, the toolbar include and the id map, then copies each slot
 * into its typed field. One dirtyFlags word, guarded by synchronizing on this, records toolbar
 * changes and full rebinds. executeBindings clears that word and then passes the work on to the
 * toolbar's own binding.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;

public final class ActivityForgotPasswordBinding extends ViewDataBinding {
    /**
     * Sized 6 to match the slot count passed to mapBindings; the static block registers the
     * toolbar include here.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Maps view ids to slots 2 to 5, so mapBindings can find views that carry no binding tag.
     */
    private static final SparseIntArray viewIdMap;
    public final CustomButtonMedium btnSubmit;
    public final CustomLightEditText etMobileNo;
    private final LinearLayout rootLayout;
    public final Spinner simpleSpinner;
    public final LayoutToolbarBinding toolbar;
    public final TextView tvErrorMobile;
    // bit 0: toolbar changed, bit 1: full rebind requested
    private long dirtyFlags;

    private ActivityForgotPasswordBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 1 is the number of observed local fields; local field 0 is the toolbar, and
        // onFieldChange routes its changes.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the included toolbar binding, and slots 2 to 5 come from
        // viewIdMap; the casts below rely on that layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, ActivityForgotPasswordBinding.includedLayouts, ActivityForgotPasswordBinding.viewIdMap);
        this.btnSubmit = (CustomButtonMedium) bindings[5];
        this.etMobileNo = (CustomLightEditText) bindings[3];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.simpleSpinner = (Spinner) bindings[2];
        // Registering the toolbar as a contained binding lets this binding drive it through
        // executeBindingsOn and invalidateAll.
        this.setContainedBinding(this.toolbar = (LayoutToolbarBinding) bindings[1]);
        this.tvErrorMobile = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityForgotPasswordBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Any root not inflated from the expected layout fails here before any cast is attempted.
        // A null tag also fails, because the comparison is made on the literal string.
        if (!"layout/activity_forgot_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgotPasswordBinding(bindingComponent, view);
    }

    /**
     * Only change id 0 from the toolbar marks bit 0 and returns true. Any other id returns false
     * and leaves the flags unchanged.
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
            // The flags are cleared before the toolbar runs, so a toolbar change reported during
            // that run sets bit 0 again and is not lost.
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
        // With no local flags set, pending work can still sit in the toolbar, so it is asked as
        // well.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces the constructor's -1 with bit 1 alone, so hasPendingBindings returns
            // true until executeBindings clears it.
            this.dirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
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
        // Returns true for every id and value and stores nothing.
        return true;
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.simpleSpinner, 2);
        ActivityForgotPasswordBinding.viewIdMap.put(R.id.etMobileNo, 3);
        ActivityForgotPasswordBinding.viewIdMap.put(R.id.tvErrorMobile, 4);
        ActivityForgotPasswordBinding.viewIdMap.put(R.id.btnSubmit, 5);
        final ViewDataBinding.IncludedLayouts includedLayouts = ActivityForgotPasswordBinding.includedLayouts;
        final int n = 1;
        final int n2 = 0;
        final String[] array = new String[n];
        array[n2] = "layout_toolbar";
        // Places the toolbar include, as slot 1, inside the view held in slot 0, which is the
        // root.
        includedLayouts.setIncludes(n2, array, new int[] { 1 }, new int[] { R.layout.layout_toolbar });
    }
}
