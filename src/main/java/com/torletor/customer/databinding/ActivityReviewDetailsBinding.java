package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;

public final class ActivityReviewDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 3 slots: root at 0, toolbar at 1 and rvreviews at 2.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvreviews, 2);
    }

    private final LinearLayout mRootLayout;
    public final LayoutToolbarBinding layoutToolbar;
    public final RecyclerView rvReviews;
    /**
     * 1L marks a toolbar change and 2L a full invalidation.
     */
    private long mDirtyFlags;

    private ActivityReviewDetailsBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Reads the tree once into an array of 3 that the following lines cast into fields.
        Object[] bindings = mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRootLayout = ((LinearLayout) bindings[0]);
        this.mRootLayout.setTag(null);
        this.rvReviews = ((RecyclerView) bindings[2]);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        // Attaches the toolbar as this binding's child.
        setContainedBinding(this.layoutToolbar);
        setRootTag(root);
        // Last, because it calls the toolbar binding assigned above and replaces the -1L flags
        // with 2L.
        invalidateAll();
    }

    public static ActivityReviewDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A mismatched or missing tag stops bind with an exception.
        if (!"layout/activity_review_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityReviewDetailsBinding(dataBindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the toolbar's pass runs.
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
            this.mDirtyFlags = 2L;
        }
        this.layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always true, storing nothing, as the layout has no variables.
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
        // Only field id 0 sets bit 1L and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
