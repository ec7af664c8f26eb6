/*
 * Holds the sign-up form's views for the screens to use directly. One pass of mapBindings fills 20
 * slots: the root at 0, the included toolbar's binding at 1, and the 18 form views at 2 to 19. The
 * constructor casts each slot into a public field. The toolbar is a contained binding, so
 * invalidation, pending checks and execution all reach it too. dirtyFlags is the only state and is
 * read and written under the instance lock. With no layout variables, executeBindings updates
 * nothing beyond the toolbar.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torletor.customer.BR;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;
import com.torletor.customer.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_sign_up: the toolbar include at slot 1 and the sign-up form, each field followed by
 * its error text.
 */
public final class ActivitySignUpBinding extends ViewDataBinding {

    /**
     * 20 is the root, the toolbar and 18 form views; it must equal the slot count passed to
     * mapBindings and exceed the highest slot, 19.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(20);
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Slot 1 is taken by the toolbar included under the root, so tagged views start at slot 2.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        // Slots follow the form's order, with most inputs directly followed by their error text;
        // for example, etName is 4 and tvErrorName is 5.
        viewIdToIndex.put(R.id.ivProfileImg, 2);
        viewIdToIndex.put(R.id.ivCamera, 3);
        viewIdToIndex.put(R.id.etName, 4);
        viewIdToIndex.put(R.id.tvErrorName, 5);
        viewIdToIndex.put(R.id.etEmailId, 6);
        viewIdToIndex.put(R.id.tvErrorEmail, 7);
        // The spinner sits between email and mobile and has no error view of its own.
        viewIdToIndex.put(R.id.simpleSpinner, 8);
        viewIdToIndex.put(R.id.etMobileNo, 9);
        viewIdToIndex.put(R.id.tvErrorMobile, 10);
        viewIdToIndex.put(R.id.etPassword, 11);
        viewIdToIndex.put(R.id.tvErrorPassword, 12);
        viewIdToIndex.put(R.id.etConfirmPassword, 13);
        viewIdToIndex.put(R.id.tvErrorConfirmPassword, 14);
        // The location field is mapped as a text view, and its error view is tvErrorAddress.
        viewIdToIndex.put(R.id.etLocation, 15);
        viewIdToIndex.put(R.id.tvErrorAddress, 16);
        // The agree checkbox and its label come just before the submit button, which takes the
        // last slot, 19.
        viewIdToIndex.put(R.id.cbAgree, 17);
        viewIdToIndex.put(R.id.tvAgree, 18);
        viewIdToIndex.put(R.id.btnSubmit, 19);
    }

    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbarBinding;
    public final CircleImageView ivProfileImg;
    public final ImageView ivCamera;
    public final CustomLightEditText etName;
    public final TextView tvErrorName;
    public final CustomLightEditText etEmailId;
    public final TextView tvErrorEmail;
    public final Spinner simpleSpinner;
    public final CustomLightEditText etMobileNo;
    public final TextView tvErrorMobile;
    public final CustomLightEditText etPassword;
    public final TextView tvErrorPassword;
    public final CustomLightEditText etConfirmPassword;
    public final TextView tvErrorConfirmPassword;
    public final CustomTextViewLight etLocation;
    public final TextView tvErrorAddress;
    public final CheckBox cbAgree;
    public final CustomTextViewLight tvAgree;
    public final CustomButtonMedium btnSubmit;
    /**
     * Any nonzero value means a rebind is pending; the constructor's invalidateAll replaces the
     * starting -1 with 0x2.
     */
    private long dirtyFlags = -1L;

    private ActivitySignUpBinding(DataBindingComponent bindingComponent, View root) {
        // One local observed field, with id 0: the toolbar binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 20, includedLayouts, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is cleared after bind's check, so the root can carry this binding through
        // setRootTag.
        this.rootLayout.setTag(null);
        this.toolbarBinding = (LayoutToolbarBinding) bindings[1];
        // Makes the toolbar a child binding whose change reports come back through onFieldChange
        // as local field 0.
        setContainedBinding(this.toolbarBinding);
        this.ivProfileImg = (CircleImageView) bindings[2];
        this.ivCamera = (ImageView) bindings[3];
        this.etName = (CustomLightEditText) bindings[4];
        this.tvErrorName = (TextView) bindings[5];
        this.etEmailId = (CustomLightEditText) bindings[6];
        this.tvErrorEmail = (TextView) bindings[7];
        this.simpleSpinner = (Spinner) bindings[8];
        this.etMobileNo = (CustomLightEditText) bindings[9];
        this.tvErrorMobile = (TextView) bindings[10];
        this.etPassword = (CustomLightEditText) bindings[11];
        this.tvErrorPassword = (TextView) bindings[12];
        this.etConfirmPassword = (CustomLightEditText) bindings[13];
        this.tvErrorConfirmPassword = (TextView) bindings[14];
        this.etLocation = (CustomTextViewLight) bindings[15];
        this.tvErrorAddress = (TextView) bindings[16];
        this.cbAgree = (CheckBox) bindings[17];
        this.tvAgree = (CustomTextViewLight) bindings[18];
        this.btnSubmit = (CustomButtonMedium) bindings[19];
        setRootTag(root);
        // Invalidating at construction leaves both this binding and the toolbar pending until the
        // first execute.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a toolbar change, 0x2 a full rebind.
            dirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so a full rebind covers the included layout.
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
        // Reached only when own flags are 0; the result then depends on the toolbar alone.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object toolbar change sets bit 0x1; any other field id or local field is
        // ignored and returns false.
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
        // Clearing own flags before running the toolbar keeps hasPendingBindings false once both
        // have executed.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    public static ActivitySignUpBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or with no tag, throws before any cast is attempted.
        if (!"layout/activity_sign_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignUpBinding(bindingComponent, view);
    }
}
