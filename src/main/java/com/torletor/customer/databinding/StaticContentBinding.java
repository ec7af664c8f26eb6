/*
 * Wraps the static content page: the included toolbar's binding, the page text and the agree
 * button. bind checks the root's layout tag, then the constructor fills four slots, with slot 1
 * holding the toolbar binding. The toolbar is observed field 0, so a change to any of its
 * properties sets a bit and schedules a rebind. invalidateAll and hasPendingBindings cover the
 * toolbar too, and executeBindings forwards to it, so both bindings refresh as one.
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
import com.torletor.customer.utils.CustomTextViewLight;

/**
 * Binding for activity_static_content: the toolbar, the page text and the agree button.
 */
public final class StaticContentBinding extends ViewDataBinding {

    /**
     * Sized to the four slots filled below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // The toolbar include under the root goes to slot 1, so the id map starts at 2.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        viewIdToIndex.put(R.id.tvPrivacyPolicy, 2);
        viewIdToIndex.put(R.id.btnAgree, 3);
    }

    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvPrivacyPolicy;
    public final CustomButtonMedium btnAgree;
    private long dirtyFlags = -1L;

    private StaticContentBinding(DataBindingComponent bindingComponent, View root) {
        // One local field observer, for the toolbar.
        super(bindingComponent, root, 1);
        // Four slots: root, toolbar binding, text and button.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        // Makes this binding the toolbar binding's parent.
        setContainedBinding(this.toolbar);
        this.tvPrivacyPolicy = (CustomTextViewLight) bindings[2];
        this.btnAgree = (CustomButtonMedium) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a toolbar change, 0x2 a full rebind.
            dirtyFlags = 0x2L;
        }
        // Also invalidates the included toolbar, so its views refresh with the page.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending if this binding or the toolbar has work queued.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on local field 0, the toolbar, with BR._all counts. It sets 0x1 and
        // returns true so a rebind is requested.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the toolbar pass, so changes arriving meanwhile re-mark the flags.
            dirtyFlags = 0;
        }
        // Carries out any bindings queued on the toolbar.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    public static StaticContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects roots not tagged as this layout.
        if (!"layout/activity_static_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StaticContentBinding(bindingComponent, view);
    }
}
