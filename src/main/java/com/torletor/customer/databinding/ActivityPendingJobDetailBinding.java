package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomTexViewMedium;
import com.torletor.customer.utils.CustomTextViewLight;
import com.synnapps.carouselview.CarouselView;

public final class ActivityPendingJobDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 22 slots: root at 0, toolbar at 1 and the id entries at 2 through 21.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(22);
        sIncludes = includedLayouts;
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each put ties a view id to its slot, for example carouselView to 2 and
        // btnViewReviewedQuotation to 21.
        sViewsWithIds.put(R.id.carouselView, 2);
        sViewsWithIds.put(R.id.tvDate, 3);
        sViewsWithIds.put(R.id.tvLocation, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        // Several label views, such as tvJobDesc, tvServiceDate, tvProvider, tvServiceTime and
        // tvMobile, get slots but no fields.
        sViewsWithIds.put(R.id.tvJobDesc, 6);
        sViewsWithIds.put(R.id.tvJobDetail, 7);
        sViewsWithIds.put(R.id.viewJobDescription, 8);
        sViewsWithIds.put(R.id.llAmount, 9);
        sViewsWithIds.put(R.id.tvAmountPaid, 10);
        sViewsWithIds.put(R.id.tvAmount, 11);
        sViewsWithIds.put(R.id.llAwarded, 12);
        sViewsWithIds.put(R.id.tvServiceDate, 13);
        sViewsWithIds.put(R.id.tvServDate, 14);
        sViewsWithIds.put(R.id.tvProvider, 15);
        sViewsWithIds.put(R.id.tvProviderName, 16);
        sViewsWithIds.put(R.id.tvServiceTime, 17);
        sViewsWithIds.put(R.id.tvServTime, 18);
        sViewsWithIds.put(R.id.tvMobile, 19);
        sViewsWithIds.put(R.id.tvMobileNo, 20);
        sViewsWithIds.put(R.id.btnViewReviewedQuotation, 21);
    }

    public final CustomButtonMedium btnViewReviewedQuotation;
    public final CarouselView carouselView;
    public final LinearLayout llAmount;
    public final LinearLayout llAwarded;
    private final LinearLayout mRootLayout;
    public final LayoutToolbarBinding layoutToolbar;
    public final CustomTexViewMedium tvAmount;
    public final CustomTextViewLight tvAmountPaid;
    public final CustomTextViewLight tvDate;
    public final CustomTextViewLight tvJobDetail;
    public final CustomTextViewLight tvLocation;
    public final CustomTextViewLight tvMobileNo;
    public final CustomTextViewLight tvProviderName;
    public final CustomTextViewLight tvServDate;
    public final CustomTextViewLight tvServTime;
    public final CustomTextViewLight tvTime;
    public final View viewJobDescription;
    private long mDirtyFlags;

    private ActivityPendingJobDetailBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The count 22 must equal the IncludedLayouts size above, or slots past the end would be
        // missing.
        Object[] bindings = mapBindings(dataBindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btnViewReviewedQuotation = ((CustomButtonMedium) bindings[21]);
        this.carouselView = ((CarouselView) bindings[2]);
        this.llAmount = ((LinearLayout) bindings[9]);
        this.llAwarded = ((LinearLayout) bindings[12]);
        this.mRootLayout = ((LinearLayout) bindings[0]);
        // The marker tag on the root is cleared now that the mapping is done.
        this.mRootLayout.setTag(null);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        // Makes the toolbar a child binding, so it is rebound as part of this screen.
        setContainedBinding(this.layoutToolbar);
        this.tvAmount = ((CustomTexViewMedium) bindings[11]);
        this.tvAmountPaid = ((CustomTextViewLight) bindings[10]);
        this.tvDate = ((CustomTextViewLight) bindings[3]);
        this.tvJobDetail = ((CustomTextViewLight) bindings[7]);
        this.tvLocation = ((CustomTextViewLight) bindings[4]);
        this.tvMobileNo = ((CustomTextViewLight) bindings[20]);
        this.tvProviderName = ((CustomTextViewLight) bindings[16]);
        this.tvServDate = ((CustomTextViewLight) bindings[14]);
        this.tvServTime = ((CustomTextViewLight) bindings[18]);
        this.tvTime = ((CustomTextViewLight) bindings[5]);
        // Slot 8 is kept as a plain View, so it needs no narrower cast.
        this.viewJobDescription = (View) bindings[8];
        setRootTag(root);
        // Runs after every field is set, because it calls layoutToolbar.invalidateAll.
        invalidateAll();
    }

    public static ActivityPendingJobDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The tag must be exactly this layout's marker; a missing tag also fails, since equals on
        // a null tag returns false.
        if (!"layout/activity_pending_job_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityPendingJobDetailBinding(dataBindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset under the lock; the toolbar pass that follows runs outside it.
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
        return this.layoutToolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // For example, a fresh binding holds 2L here, a later toolbar change ORs in 1L to make
            // 3L, and executeBindings returns it to 0.
            this.mDirtyFlags = 2L;
        }
        this.layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and discards the value, as the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the toolbar; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutToolbar(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutToolbar(int fieldId) {
        // Only field id 0 sets bit 1L and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
