/*
 * Wraps the job-details screen: a profile image, several value text views, a hire button and an
 * included toolbar, across twenty-five slots. bind checks the root's layout tag, then the private
 * constructor fills the slot array through mapBindings and copies ten slots into fields. Many
 * id-mapped slots, such as the row containers, dividers, rating bar and description, are filled
 * but kept in no field. A single dirtyFlags word, guarded by this, tracks toolbar changes (bit 0)
 * and full rebinds (bit 1). Binding work is passed on to the toolbar binding.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityJobDetailsBinding extends ViewDataBinding {
    /**
     * The size of 25 matches the slot count in the constructor; only include group 0 is
     * registered, holding the toolbar at slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(25);
    /**
     * Covers slots 2 to 24. Slots such as 4, 5, 7, 8, 10, 12 to 15, 17, 18 and 20 to 23 have no
     * field and exist only in the mapped array.
     */
    private static final SparseIntArray viewIdMap;
    public final CustomButtonMedium btnHire;
    public final CircleImageView ivImage;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvCategory;
    public final CustomTextViewLight tvCostValue;
    public final CustomTextViewLight tvDateValue;
    public final CustomTextViewLight tvProviderName;
    public final CustomTextViewLight tvServiceProvider;
    public final CustomTextViewLight tvTimeValue;
    // bit 0: toolbar changed, bit 1: full rebind requested
    private long dirtyFlags;

    private ActivityJobDetailsBinding(final DataBindingComponent bindingComponent, final View root) {
        // One observed local field: index 0 is the toolbar binding.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slot 0 is the tagged root, slot 1 the toolbar include, and slots 2 to 24 are looked up
        // by id. The indices used below must match the put calls in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, ActivityJobDetailsBinding.includedLayouts, ActivityJobDetailsBinding.viewIdMap);
        this.btnHire = (CustomButtonMedium) bindings[24];
        this.ivImage = (CircleImageView) bindings[2];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setContainedBinding(this.toolbar = (LayoutToolbarBinding) bindings[1]);
        this.tvCategory = (CustomTextViewLight) bindings[9];
        this.tvCostValue = (CustomTextViewLight) bindings[19];
        this.tvDateValue = (CustomTextViewLight) bindings[11];
        this.tvProviderName = (CustomTextViewLight) bindings[6];
        this.tvServiceProvider = (CustomTextViewLight) bindings[3];
        this.tvTimeValue = (CustomTextViewLight) bindings[16];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityJobDetailsBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Binding a view from a different layout throws here, with the actual tag in the message.
        if (!"layout/activity_job_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobDetailsBinding(bindingComponent, view);
    }

    /**
     * Returns true and sets bit 0 only for change id 0 from the toolbar; other ids leave the flags
     * as they are.
     */
    private boolean onChangeToolbar(final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing before executeBindingsOn means a toolbar change raised during that call
            // sets bit 0 again instead of being wiped.
            this.dirtyFlags = 0L;
        }
        this.executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // With the local bits clear, pending state can only come from the toolbar binding.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1, replacing the constructor's -1. For example, after this call
            // hasPendingBindings is true until executeBindings runs.
            this.dirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Local field 0 is the toolbar. Any other index returns false, so no rebind is requested.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbar(n2);
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Every id is reported as set, though no value is kept.
        return true;
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.ivImage, 2);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.tvServiceProvider, 3);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.viewTime, 4);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.llProvider, 5);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.tvProviderName, 6);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.viewService, 7);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.llService, 8);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.tvCategory, 9);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.llDate, 10);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.tvDateValue, 11);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.viewDate, 12);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.llJobDetail, 13);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.viewJobDetail, 14);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.llTime, 15);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.tvTimeValue, 16);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.viewProvider, 17);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.llCost, 18);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.tvCostValue, 19);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.viewCost, 20);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.rlRatingBar, 21);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.etDescription, 22);
        ActivityJobDetailsBinding.viewIdMap.put(R.id.rating_bar, 23);
        // The last mapped slot, 24, is the top index of the 25-slot array.
        ActivityJobDetailsBinding.viewIdMap.put(R.id.btnHire, 24);
        final ViewDataBinding.IncludedLayouts includedLayouts = ActivityJobDetailsBinding.includedLayouts;
        final int n = 1;
        final int n2 = 0;
        final String[] array = new String[n];
        array[n2] = "layout_toolbar";
        // Places the toolbar include, as slot 1, inside slot 0, the root layout.
        includedLayouts.setIncludes(n2, array, new int[] { 1 }, new int[] { R.layout.layout_toolbar });
    }
}
