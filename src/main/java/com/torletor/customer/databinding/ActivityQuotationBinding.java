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

public final class ActivityQuotationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 3 slots: root, toolbar include and rvQuotation.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvQuotation, 2);
    }

    private final LinearLayout mRootLayout;
    public final LayoutToolbarBinding layoutToolbar;
    public final RecyclerView rvQuotation;
    private long mDirtyFlags;

    private ActivityQuotationBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 1);
        // -1L sets every bit; invalidateAll at the end of the constructor replaces it with 2L.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRootLayout = ((LinearLayout) bindings[0]);
        // Drops the layout marker from the root after mapping.
        this.mRootLayout.setTag(null);
        this.rvQuotation = ((RecyclerView) bindings[2]);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        // Links the toolbar as a child binding of this one.
        setContainedBinding(this.layoutToolbar);
        setRootTag(root);
        // Needs layoutToolbar to be assigned first, since it invalidates the toolbar too.
        invalidateAll();
    }

    public static ActivityQuotationBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Throws for a view that was not inflated from this layout, going by its tag.
        if (!"layout/activity_quotation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityQuotationBinding(dataBindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.layoutToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Local work pending wins without asking the toolbar.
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
        // Any id is accepted and the value ignored, because no variables exist here.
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
        // Field id 0 marks bit 1L; other ids report no change.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
