/*
 * Wraps the home screen, a DrawerLayout root with two included layouts and seven drawer text
 * items. Of those includes, the toolbar lands in slot 3 and the home header in slot 4. bind checks
 * the root's layout tag before the private constructor maps a fourteen-slot array through
 * mapBindings and copies the slots into typed fields. One dirtyFlags word uses bit 0 for toolbar
 * changes, bit 1 for header changes and bit 2 for a full rebind. executeBindings,
 * hasPendingBindings and invalidateAll each go on to both child bindings, always toolbar first and
 * then header.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

public final class ActivityHomeBinding extends ViewDataBinding {
    /**
     * Sized 14 to match the slot count given to mapBindings; the static block places both includes
     * in it.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
    /**
     * Maps drawer ids to slots 5 to 13. Slots 5 and 6, flMain and navigation_view, are filled by
     * mapBindings but no field reads them.
     */
    private static final SparseIntArray viewIdMap;
    public final DrawerLayout drawerLayout;
    public final HomeHeaderBinding homeHeader;
    public final LinearLayout headerLayout;
    private final LinearLayout contentLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvEmergency;
    public final CustomTextViewLight tvHome;
    public final CustomTextViewLight tvLogOut;
    public final CustomTextViewLight tvMyJob;
    public final CustomTextViewLight tvMyProfile;
    public final CustomTextViewLight tvSetPayment;
    public final CustomTextViewLight tvSettings;
    // bit 0: toolbar changed, bit 1: header changed, bit 2: full rebind requested
    private long dirtyFlags;

    private ActivityHomeBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 2 is the observed local field count: field 0 is the toolbar and field 1 is the
        // header, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        // Slots 0 to 2 are the tagged drawer root and two LinearLayouts, slots 3 and 4 are the
        // include bindings, and slots 5 to 13 come from viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, ActivityHomeBinding.includedLayouts, ActivityHomeBinding.viewIdMap);
        (this.drawerLayout = (DrawerLayout) bindings[0]).setTag((Object) null);
        this.setContainedBinding(this.homeHeader = (HomeHeaderBinding) bindings[4]);
        (this.headerLayout = (LinearLayout) bindings[1]).setTag((Object) null);
        (this.contentLayout = (LinearLayout) bindings[2]).setTag((Object) null);
        this.setContainedBinding(this.toolbar = (LayoutToolbarBinding) bindings[3]);
        this.tvEmergency = (CustomTextViewLight) bindings[9];
        this.tvHome = (CustomTextViewLight) bindings[7];
        this.tvLogOut = (CustomTextViewLight) bindings[13];
        this.tvMyJob = (CustomTextViewLight) bindings[10];
        this.tvMyProfile = (CustomTextViewLight) bindings[8];
        this.tvSetPayment = (CustomTextViewLight) bindings[12];
        this.tvSettings = (CustomTextViewLight) bindings[11];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityHomeBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A root view that does not carry this layout's tag is rejected before any slot is cast.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }

    /**
     * Change id 0 on local field 0 sets bit 0 and reports true; any other id returns false.
     */
    private boolean onChangeToolbar(final int n) {
        final boolean b = false;
        switch (n) {
            default: {
                return b;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
    }

    /**
     * Same rule as for the toolbar, but this sets bit 1. For example, onFieldChange(1, o, 0) makes
     * dirtyFlags |= 2.
     */
    private boolean onChangeHomeHeader(final int n) {
        final boolean b = false;
        switch (n) {
            default: {
                return b;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Cleared before the children run, so a change raised while they execute sets its bit
            // again.
            this.dirtyFlags = 0L;
        }
        this.executeBindingsOn(this.toolbar);
        this.executeBindingsOn(this.homeHeader);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The children are asked only when no local bit is set. The || stops at the toolbar if it
        // already has pending work.
        return this.toolbar.hasPendingBindings() || this.homeHeader.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 (value 4) marks a full rebind and replaces the constructor's -1. Both children
            // are then invalidated too, so none of the three bindings keeps stale state.
            this.dirtyFlags = 4L;
        }
        this.toolbar.invalidateAll();
        this.homeHeader.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        // The local field index picks the child: 0 for the toolbar, 1 for the header. Any other
        // index returns false.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbar(n2);
            }
            case 1: {
                return this.onChangeHomeHeader(n2);
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Accepts any id and value without storing them, as this binding has no variable fields.
        return true;
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.flMain, 5);
        ActivityHomeBinding.viewIdMap.put(R.id.navigation_view, 6);
        ActivityHomeBinding.viewIdMap.put(R.id.tvHome, 7);
        ActivityHomeBinding.viewIdMap.put(R.id.tvMyProfile, 8);
        ActivityHomeBinding.viewIdMap.put(R.id.tvEmergency, 9);
        ActivityHomeBinding.viewIdMap.put(R.id.tvMyJob, 10);
        ActivityHomeBinding.viewIdMap.put(R.id.tvSettings, 11);
        ActivityHomeBinding.viewIdMap.put(R.id.tvSetPayment, 12);
        ActivityHomeBinding.viewIdMap.put(R.id.tvLogOut, 13);
        final ViewDataBinding.IncludedLayouts includedLayouts = ActivityHomeBinding.includedLayouts;
        final int n = 1;
        final int n2 = 1;
        final String[] array = new String[n];
        array[0] = "layout_toolbar";
        // Include group 1 puts the toolbar, as slot 3, inside the view in slot 1.
        includedLayouts.setIncludes(n2, array, new int[] { 3 }, new int[] { R.layout.layout_toolbar });
        final ViewDataBinding.IncludedLayouts includedLayouts2 = ActivityHomeBinding.includedLayouts;
        final int n3 = n;
        final String[] array2 = new String[n3];
        array2[0] = "home_header";
        // Include group 2 puts home_header, as slot 4, inside the view in slot 2.
        includedLayouts2.setIncludes(2, array2, new int[] { 4 }, new int[] { R.layout.home_header });
    }
}
