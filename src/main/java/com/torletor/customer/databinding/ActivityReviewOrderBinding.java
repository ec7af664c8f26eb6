package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

public final class ActivityReviewOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 slots: root, toolbar include and the 13 ids listed below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        sIncludes = includedLayouts;
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots follow the put order, from tvservicecategory at 2 to tvproceedtopay at 14.
        sViewsWithIds.put(R.id.tvservicecategory, 2);
        sViewsWithIds.put(R.id.tvsubcategory, 3);
        sViewsWithIds.put(R.id.tvjobid, 4);
        sViewsWithIds.put(R.id.tvdate, 5);
        sViewsWithIds.put(R.id.tvtime, 6);
        sViewsWithIds.put(R.id.tvserviceprovider, 7);
        sViewsWithIds.put(R.id.tvdescrption, 8);
        sViewsWithIds.put(R.id.tvcost, 9);
        sViewsWithIds.put(R.id.tvdiscount, 10);
        sViewsWithIds.put(R.id.tvtotalAmount, 11);
        sViewsWithIds.put(R.id.ed_promocode, 12);
        sViewsWithIds.put(R.id.tv_apply, 13);
        sViewsWithIds.put(R.id.tvproceedtopay, 14);
    }

    public final EditText edPromocode;
    private final LinearLayout mRootLayout;
    public final LayoutToolbarBinding layoutToolbar;
    public final TextView tvApply;
    public final CustomTextViewLight tvCost;
    public final CustomTextViewLight tvDate;
    public final CustomTextViewLight tvDescription;
    public final CustomTextViewLight tvDiscount;
    public final CustomTextViewLight tvJobId;
    public final TextView tvProceedToPay;
    public final CustomTextViewLight tvServiceCategory;
    public final CustomTextViewLight tvServiceProvider;
    public final CustomTextViewLight tvSubCategory;
    public final CustomTextViewLight tvTime;
    public final CustomTextViewLight tvTotalAmount;
    private long mDirtyFlags;

    private ActivityReviewOrderBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 1);
        // All bits start set, so a check made before invalidateAll runs still reports work
        // pending.
        this.mDirtyFlags = -1L;
        // Slot numbers here must match the id table, or a cast below would hit the wrong view.
        Object[] bindings = mapBindings(dataBindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.edPromocode = ((EditText) bindings[12]);
        this.mRootLayout = ((LinearLayout) bindings[0]);
        // Clears the root's layout marker after mapping.
        this.mRootLayout.setTag(null);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        // Links the toolbar binding so its bindings run with this screen's.
        setContainedBinding(this.layoutToolbar);
        this.tvApply = ((TextView) bindings[13]);
        this.tvCost = ((CustomTextViewLight) bindings[9]);
        this.tvDate = ((CustomTextViewLight) bindings[5]);
        this.tvDescription = ((CustomTextViewLight) bindings[8]);
        this.tvDiscount = ((CustomTextViewLight) bindings[10]);
        this.tvJobId = ((CustomTextViewLight) bindings[4]);
        this.tvProceedToPay = ((TextView) bindings[14]);
        this.tvServiceCategory = ((CustomTextViewLight) bindings[2]);
        this.tvServiceProvider = ((CustomTextViewLight) bindings[7]);
        this.tvSubCategory = ((CustomTextViewLight) bindings[3]);
        this.tvTime = ((CustomTextViewLight) bindings[6]);
        this.tvTotalAmount = ((CustomTextViewLight) bindings[11]);
        setRootTag(root);
        // Must follow the toolbar assignment, since it calls into layoutToolbar.
        invalidateAll();
    }

    public static ActivityReviewOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Only a view tagged with this layout's marker is accepted; anything else throws.
        if (!"layout/activity_review_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityReviewOrderBinding(dataBindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset under the lock; the toolbar's pass runs after the lock is released.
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
        // Reached only when the local flags are zero; the toolbar decides the result then.
        return this.layoutToolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2L, then invalidates the toolbar and requests a rebind, so a full pass
            // follows.
            this.mDirtyFlags = 2L;
        }
        this.layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True for any id; the value is ignored, as no variables exist.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; other field ids are not observed and return false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutToolbar(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutToolbar(int fieldId) {
        // Field id 0 ORs in 1L, for example turning 2L into 3L, and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
