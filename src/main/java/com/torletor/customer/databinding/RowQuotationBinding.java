/*
 * Binds one quotation row: a provider name, a price and a detail text, a rating bar, an arrow
 * image and two LinearLayouts. With no includes and no observable fields, mapBindings fills an
 * eight-slot array from the id table, and the constructor casts each slot into a field. dirtyFlags
 * holds a single invalidation bit that executeBindings clears without binding anything. bind
 * refuses any root not tagged for row_quotation.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTexViewMedium;
import com.torletor.customer.utils.CustomTextViewLight;

public final class RowQuotationBinding extends ViewDataBinding {

    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdToIndex;

    static {
        // Seven ids fill slots 1 to 7, and the root takes slot 0, giving the eight-slot array.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.llfaq, 1);
        viewIdToIndex.put(R.id.tvProviderName, 2);
        viewIdToIndex.put(R.id.tvCost, 3);
        viewIdToIndex.put(R.id.rating_bar, 4);
        viewIdToIndex.put(R.id.ivArrow, 5);
        viewIdToIndex.put(R.id.reviewicon, 6);
        viewIdToIndex.put(R.id.tvDetail, 7);

    }

    public final ImageView arrowImage;

    public final LinearLayout faqLayout;

    public final RatingBar ratingBar;

    public final LinearLayout reviewIconLayout;

    public final CustomTextViewLight priceText;

    public final CustomTextViewLight descriptionText;

    public final CustomTexViewMedium providerNameText;

    private final LinearLayout rootLayout;

    /**
     * Starts at -1; the constructor's invalidateAll sets it to 0x1, and executeBindings clears it
     * to 0.
     */
    private long dirtyFlags = -1L;

    private RowQuotationBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: no observable data is tracked.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIdToIndex);
        this.arrowImage = (android.widget.ImageView) bindings[5];
        this.faqLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that bind checks, so this root cannot be bound a second time.
        this.rootLayout.setTag(null);
        this.ratingBar = (android.widget.RatingBar) bindings[4];
        this.reviewIconLayout = (android.widget.LinearLayout) bindings[6];
        this.priceText = (com.torletor.customer.utils.CustomTextViewLight) bindings[3];
        this.descriptionText = (com.torletor.customer.utils.CustomTextViewLight) bindings[7];
        this.providerNameText = (com.torletor.customer.utils.CustomTexViewMedium) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag bit; there is no toolbar or other child binding to invalidate.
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
        // Without local fields there is nothing to observe, so it always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so the pass only resets the flags to 0.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static RowQuotationBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // A null tag fails here as well and throws.
        if (!"layout/row_quotation_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new RowQuotationBinding(bindingComponent, view);
    }
}
