/*
 * Holds the language screen's views along with the binding of its included toolbar. mapBindings
 * fills four slots: the root at 0, the toolbar's own binding at 1, and the English and Arabic
 * buttons at 2 and 3. Invalidation, the pending check and execution are each passed on to the
 * toolbar binding, so both rebind together. The toolbar is the single observed field, and its
 * changes set a dirty bit here.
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

/**
 * Binding for activity_select_language_acitivty: the toolbar and the two language buttons.
 */
public final class ActivitySelectLanguageBinding extends ViewDataBinding {

    /**
     * Four slots in all; the include entry below is registered against the root at index 0.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // The toolbar included in the root goes into slot 1 as a binding, not a view, which is why
        // the button ids start at slot 2.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        viewIdToIndex.put(R.id.btnEnglish, 2);
        viewIdToIndex.put(R.id.btnArabic, 3);
    }

    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbarBinding;
    public final CustomButtonMedium btnEnglish;
    public final CustomButtonMedium btnArabic;
    private long dirtyFlags = -1L;

    private ActivitySelectLanguageBinding(DataBindingComponent bindingComponent, View root) {
        // One local observed field, with id 0: the toolbar binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarBinding = (LayoutToolbarBinding) bindings[1];
        // Registers the toolbar as a child, so its change reports reach onFieldChange as local
        // field 0.
        setContainedBinding(this.toolbarBinding);
        this.btnEnglish = (CustomButtonMedium) bindings[2];
        this.btnArabic = (CustomButtonMedium) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a toolbar change, 0x2 a full rebind.
            dirtyFlags = 0x2L;
        }
        // Invalidating the toolbar as well means a full rebind refreshes both bindings.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either binding has work; for example, own flags of 0 with a dirty toolbar
        // still gives true.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change from the toolbar (local field 0, id BR._all) sets bit 0x1 and
        // returns true; anything else returns false.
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
            dirtyFlags = 0;
        }
        // Own flags are cleared first, then the toolbar runs its own pending bindings.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    public static ActivitySelectLanguageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag uses the layout name exactly as spelled in the resources, so renaming
        // the layout file breaks this match.
        if (!"layout/activity_select_language_acitivty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectLanguageBinding(bindingComponent, view);
    }
}
