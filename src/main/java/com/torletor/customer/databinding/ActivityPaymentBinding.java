package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

public final class ActivityPaymentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 slots: root at 0, toolbar include at 1 and the 13 id entries below at 2 through 14.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        sIncludes = includedLayouts;
        // The include belongs to the view in slot 0 and fills slot 1 with a binding for
        // layout_toolbar.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAmount, 2);
        sViewsWithIds.put(R.id.llPayCash, 3);
        sViewsWithIds.put(R.id.tvPayCash, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
        sViewsWithIds.put(R.id.llCreditCard, 6);
        sViewsWithIds.put(R.id.tvCreditCard, 7);
        sViewsWithIds.put(R.id.ivArrowCredit, 8);
        sViewsWithIds.put(R.id.llCashU, 9);
        sViewsWithIds.put(R.id.tvCashU, 10);
        sViewsWithIds.put(R.id.ivArrowCashU, 11);
        sViewsWithIds.put(R.id.llPayPal, 12);
        sViewsWithIds.put(R.id.tvPayPal, 13);
        sViewsWithIds.put(R.id.ivArrowPayPal, 14);
    }

    public final ImageView ivArrow;
    public final ImageView ivArrowCashU;
    public final ImageView ivArrowCredit;
    public final ImageView ivArrowPayPal;
    public final LinearLayout llCashU;
    public final LinearLayout llPayCash;
    public final LinearLayout llPayPal;
    private final LinearLayout mRootLayout;
    public final LayoutToolbarBinding layoutToolbar;
    public final CustomTextViewLight tvAmount;
    public final CustomTextViewLight tvCreditCard;
    public final CustomTextViewLight tvPayCash;
    private long mDirtyFlags;

    private ActivityPaymentBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 1);
        // Every bit starts set so the first check reports work pending, before invalidateAll
        // narrows it to 2L.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(dataBindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivArrow = ((ImageView) bindings[5]);
        this.ivArrowCashU = ((ImageView) bindings[11]);
        this.ivArrowCredit = ((ImageView) bindings[8]);
        this.ivArrowPayPal = ((ImageView) bindings[14]);
        this.llCashU = ((LinearLayout) bindings[9]);
        this.llPayCash = ((LinearLayout) bindings[3]);
        this.llPayPal = ((LinearLayout) bindings[12]);
        this.mRootLayout = ((LinearLayout) bindings[0]);
        // Clears the root's layout marker once the mapping has read it.
        this.mRootLayout.setTag(null);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        // Registers the toolbar as a child binding of this one, so the library treats it as part
        // of this screen's bindings.
        setContainedBinding(this.layoutToolbar);
        this.tvAmount = ((CustomTextViewLight) bindings[2]);
        this.tvCreditCard = ((CustomTextViewLight) bindings[7]);
        this.tvPayCash = ((CustomTextViewLight) bindings[4]);
        // Records this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityPaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityPaymentBinding(dataBindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock; the toolbar pass runs after the lock is released.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.layoutToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // With its own flags at zero, this binding is still pending if the toolbar is.
        return this.layoutToolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value, since this layout binds none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutToolbar(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutToolbar(int fieldId) {
        // Only field id 0 marks the toolbar bit; any other id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
