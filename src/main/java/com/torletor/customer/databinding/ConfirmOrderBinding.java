/*
 * Binds the order-confirmation screen: a carousel, job and about-job texts, date, time, service,
 * provider and price value texts, confirm and cancel buttons, and an included toolbar. mapBindings
 * fills a 19-slot array using the include table and the id table, and the constructor casts the
 * needed slots into fields. As in the other screen bindings, dirtyFlags only tracks invalidation,
 * and executeBindings forwards the pass to the toolbar. bind accepts only a root tagged with the
 * activity_confirm_order layout name, even though the class is named ConfirmOrderBinding.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.BR;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomTexViewMedium;
import com.torletor.customer.utils.CustomTextViewLight;
import com.synnapps.carouselview.CarouselView;

public final class ConfirmOrderBinding extends ViewDataBinding {

    /**
     * Nineteen slots: the root is 0, the toolbar 1, and the ids 2 through 18 come from the table
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(19);

    private static final SparseIntArray viewIdToIndex;

    static {
        // The toolbar is included under the root, slot 0, and its binding goes into slot 1.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        // Seventeen ids are mapped, one for each slot from 2 to 18.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.carouselView, 2);
        viewIdToIndex.put(R.id.tvAboutJob, 3);
        viewIdToIndex.put(R.id.tvJobDesc, 4);
        viewIdToIndex.put(R.id.tvJobDetail, 5);
        viewIdToIndex.put(R.id.tvDate, 6);
        viewIdToIndex.put(R.id.tvDateValue, 7);
        viewIdToIndex.put(R.id.tvTime, 8);
        viewIdToIndex.put(R.id.tvTimeValue, 9);
        viewIdToIndex.put(R.id.tvJobId, 10);
        viewIdToIndex.put(R.id.tvServiceValue, 11);
        viewIdToIndex.put(R.id.tvArea, 12);
        viewIdToIndex.put(R.id.tvProviderValue, 13);
        viewIdToIndex.put(R.id.tvCost, 14);
        viewIdToIndex.put(R.id.tvCostValue, 15);
        viewIdToIndex.put(R.id.btnConfirmOrder, 16);
        viewIdToIndex.put(R.id.btnCancel, 17);
        viewIdToIndex.put(R.id.webview, 18);
    }

    public final CustomButtonMedium cancelButton;

    public final CustomButtonMedium confirmOrderButton;

    public final CarouselView carouselView;

    private final LinearLayout rootLayout;

    public final LayoutToolbarBinding toolbar;

    public final CustomTexViewMedium aboutJobText;

    public final CustomTextViewLight tvPrice;

    public final CustomTextViewLight dateValueText;

    public final CustomTextViewLight jobDetailText;

    public final CustomTextViewLight providerValueText;

    public final CustomTextViewLight serviceValueText;

    public final CustomTextViewLight timeValueText;

    /**
     * 0x1 marks a toolbar change and 0x2 a full invalidation; the -1 start is replaced by 0x2 in
     * the constructor.
     */
    private long dirtyFlags = -1L;

    private ConfirmOrderBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, is reserved for the toolbar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 19, includedLayouts, viewIdToIndex);
        this.cancelButton = (com.torletor.customer.utils.CustomButtonMedium) bindings[17];
        this.confirmOrderButton = (com.torletor.customer.utils.CustomButtonMedium) bindings[16];
        this.carouselView = (com.synnapps.carouselview.CarouselView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so a second bind on this root throws.
        this.rootLayout.setTag(null);
        this.toolbar = (com.torletor.customer.databinding.LayoutToolbarBinding) bindings[1];
        // Makes the toolbar a child binding so its rebinding runs inside this binding's
        // executeBindings.
        setContainedBinding(this.toolbar);
        this.aboutJobText = (com.torletor.customer.utils.CustomTexViewMedium) bindings[3];
        // tvPrice takes the view with id tvCostValue, slot 15.
        this.tvPrice = (com.torletor.customer.utils.CustomTextViewLight) bindings[15];
        this.dateValueText = (com.torletor.customer.utils.CustomTextViewLight) bindings[7];
        this.jobDetailText = (com.torletor.customer.utils.CustomTextViewLight) bindings[5];
        this.providerValueText = (com.torletor.customer.utils.CustomTextViewLight) bindings[13];
        this.serviceValueText = (com.torletor.customer.utils.CustomTextViewLight) bindings[11];
        this.timeValueText = (com.torletor.customer.utils.CustomTextViewLight) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag first, then toolbar invalidation, then requestRebind, so the scheduled pass
            // sees both as pending.
            dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock covers only this binding's flags; the toolbar check runs outside it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged(fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(int fieldId) {
        // A BR._all notice ORs in 0x1, so 0x2 becomes 0x3 and true is returned. Other field ids
        // leave the flags unchanged and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags, then lets the toolbar apply its own pending bindings; this layout
            // binds nothing itself.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    public static ConfirmOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // The expected tag names activity_confirm_order, not the class name; a null tag also
        // throws.
        if (!"layout/activity_confirm_order_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ConfirmOrderBinding(bindingComponent, view);
    }
}
