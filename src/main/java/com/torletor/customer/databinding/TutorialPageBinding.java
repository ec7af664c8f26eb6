/*
 * Binds one tutorial page: a skip text, a tutorial image, a bold header and a light body text.
 * mapBindings fills a five-slot array from the id table, and the constructor casts each slot into
 * a field. With no includes or observable fields, dirtyFlags only records a pending pass that
 * executeBindings clears. bind expects the root tag to name the tutorial layout.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewBold;
import com.torletor.customer.utils.CustomTextViewLight;

public final class TutorialPageBinding extends ViewDataBinding {

    /**
     * No includes for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdToIndex;

    static {
        // Ids fill slots 1 to 4, and the root is slot 0.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.tvSkip, 1);
        viewIdToIndex.put(R.id.ivTutorial, 2);
        viewIdToIndex.put(R.id.tvHeaderTut, 3);
        viewIdToIndex.put(R.id.tvText, 4);

    }

    public final ImageView tutorialImage;

    private final LinearLayout rootLayout;

    public final CustomTextViewBold headerText;

    public final TextView skipText;

    public final CustomTextViewLight bodyText;

    private long dirtyFlags = -1L;

    private TutorialPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex);
        this.tutorialImage = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so bind on this view would now
        // throw.
        this.rootLayout.setTag(null);
        this.headerText = (com.torletor.customer.utils.CustomTextViewBold) bindings[3];
        this.skipText = (android.widget.TextView) bindings[1];
        this.bodyText = (com.torletor.customer.utils.CustomTextViewLight) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 0x1, replaces the initial -1 and means a pass is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were reserved in the constructor, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist; the flags are just reset to 0.
            this.dirtyFlags = 0;
        }
    }

    public static TutorialPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // The tag names tutorial rather than the class name; a missing tag throws too.
        if (!"layout/tutorial_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new TutorialPageBinding(bindingComponent, view);
    }
}
