/*
 * Holds the change-password form's views, with the included toolbar's binding kept in the field
 * named toolbar. mapBindings fills nine slots: the root at 0, the toolbar at 1, and the three
 * password fields with their error texts and the submit button at 2 to 8. Invalidation, pending
 * checks and execution are passed on to the toolbar as well. The toolbar is the one observed
 * field, and its whole-object change sets a dirty bit under the instance lock.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.customer.BR;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;

/**
 * Binding for activity_change_password: the toolbar include at slot 1 and the password form.
 */
public final class ChangePasswordBinding extends ViewDataBinding {

    /**
     * Nine slots: root, toolbar and seven form views; this must match the count passed to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Slot 1 holds the toolbar include under the root, so mapped ids begin at slot 2.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        // Each password field is followed by its error text, for example etNewPassword at 4 and
        // tvErrorNewPassword at 5, ending with the button at 8.
        viewIdToIndex.put(R.id.etCurrentPassword, 2);
        viewIdToIndex.put(R.id.tvErrorCurrentPassword, 3);
        viewIdToIndex.put(R.id.etNewPassword, 4);
        viewIdToIndex.put(R.id.tvErrorNewPassword, 5);
        viewIdToIndex.put(R.id.etConfirmPassword, 6);
        viewIdToIndex.put(R.id.tvErrorConfirmPassword, 7);
        viewIdToIndex.put(R.id.btnSubmit, 8);
    }

    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomLightEditText etCurrentPassword;
    public final TextView tvErrorCurrentPassword;
    public final CustomLightEditText etNewPassword;
    public final TextView tvErrorNewPassword;
    public final CustomLightEditText etConfirmPassword;
    public final TextView tvErrorConfirmPassword;
    public final CustomButtonMedium btnSubmit;
    /**
     * Any nonzero value means a rebind is pending; the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // One local observed field, with id 0: the toolbar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        // Registers the toolbar as a child so its change reports arrive in onFieldChange as local
        // field 0.
        setContainedBinding(this.toolbar);
        this.etCurrentPassword = (CustomLightEditText) bindings[2];
        this.tvErrorCurrentPassword = (TextView) bindings[3];
        this.etNewPassword = (CustomLightEditText) bindings[4];
        this.tvErrorNewPassword = (TextView) bindings[5];
        this.etConfirmPassword = (CustomLightEditText) bindings[6];
        this.tvErrorConfirmPassword = (TextView) bindings[7];
        this.btnSubmit = (CustomButtonMedium) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a toolbar change, 0x2 a full rebind.
            dirtyFlags = 0x2L;
        }
        // The toolbar is invalidated along with this binding, so a full rebind covers both.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when own flags are 0, so the toolbar alone decides the result.
        return toolbar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change from local field 0 sets bit 0x1; every other report returns
        // false.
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
        // The toolbar's pending bindings run after own flags are cleared.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    public static ChangePasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag checked is the activity_change_password layout's, which differs from this
        // class's name; a view from any other layout throws.
        if (!"layout/activity_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangePasswordBinding(bindingComponent, view);
    }
}
