/*
 * Binds the notification screen's inflated view tree to typed fields. A static table lists the
 * included toolbar and the views with ids. The constructor walks the tree once through mapBindings
 * and casts each array slot to its field. The screen has no variables of its own, so a binding
 * pass only clears its dirty bits and forwards the work to the nested toolbar binding. Instances
 * come from bind, which rejects a view whose tag is not this layout's marker.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;

public final class ActivityNotificationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 is the root layout, 1 the included toolbar and 2 and 3 the views listed
        // below; this size must match the count passed to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includedLayouts;
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_to_refresh, 2);
        sViewsWithIds.put(R.id.rvNotification, 3);
    }

    public final RecyclerView recyclerViewNotification;
    private final LinearLayout mRootLayout;
    public final SwipeRefreshLayout swipeToRefresh;
    public final LayoutToolbarBinding layoutToolbar;
    /**
     * Bit 1L is set when the toolbar reports a change and bit 2L by invalidateAll; zero means
     * nothing is pending here.
     */
    private long mDirtyFlags;

    private ActivityNotificationBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the only one, index 0, is the toolbar
        // handled in onFieldChange.
        super(dataBindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mRootLayout = ((LinearLayout) bindings[0]);
        this.mRootLayout.setTag(null);
        this.recyclerViewNotification = ((RecyclerView) bindings[3]);
        this.swipeToRefresh = ((SwipeRefreshLayout) bindings[2]);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        setContainedBinding(this.layoutToolbar);
        setRootTag(root);
        // Must come after layoutToolbar is assigned, because invalidateAll calls into it; it
        // replaces the -1L set above with 2L.
        invalidateAll();
    }

    public static ActivityNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityNotificationBinding(dataBindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // No views are bound here, so the only work after clearing the flags is the toolbar's own
        // pass.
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
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
