package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.customer.R;

public final class ActivityPdfWebviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 5 slots: root, toolbar include, web view and the two buttons, in that order.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.btnsavepdf, 3);
        sViewsWithIds.put(R.id.btnContinue, 4);
    }

    public final TextView btnContinue;
    public final TextView btnSavePdf;
    private final LinearLayout mRootLayout;
    public final LayoutToolbarBinding layoutToolbar;
    public final WebView webview;
    private long mDirtyFlags;

    private ActivityPdfWebviewBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Walks the view tree once, filling slots 0 through 4 from the tags and the id table.
        Object[] bindings = mapBindings(dataBindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnContinue = ((TextView) bindings[4]);
        this.btnSavePdf = ((TextView) bindings[3]);
        this.mRootLayout = ((LinearLayout) bindings[0]);
        // The root's marker tag is dropped after the mapping has used it.
        this.mRootLayout.setTag(null);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        setContainedBinding(this.layoutToolbar);
        this.webview = ((WebView) bindings[2]);
        setRootTag(root);
        // Placed last because it calls layoutToolbar, which is null until the line above assigns
        // it.
        invalidateAll();
    }

    public static ActivityPdfWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A view without this exact marker tag makes bind throw rather than cast the wrong views.
        if (!"layout/activity_pdf_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityPdfWebviewBinding(dataBindingComponent, view);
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
            // Any set bit, such as 2L left by invalidateAll, means a pass is still owed.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.layoutToolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, invalidates the toolbar and then asks the library to
            // schedule a rebind.
            this.mDirtyFlags = 2L;
        }
        this.layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always reports success and keeps nothing, since this layout has no variables.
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
        // Field id 0 sets bit 1L and returns true; other ids leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
