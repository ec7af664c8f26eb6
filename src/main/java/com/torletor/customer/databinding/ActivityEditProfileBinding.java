/*
 * Binds the edit-profile screen's views to typed fields: a profile image with a camera icon, name,
 * email and phone edit texts, a location text view, an error text view for each of those four, an
 * update button and an included toolbar layout. The static tables tell mapBindings which slot of a
 * 13-entry array each view lands in, and the constructor casts each slot into its field. The
 * dirty-flag methods and executeBindings hold no expressions of their own; they track invalidation
 * and pass rebinding down to the toolbar binding. Callers get an instance only through bind, which
 * first checks the root's layout tag.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.customer.BR;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;
import com.torletor.customer.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEditProfileBinding extends ViewDataBinding {

    /**
     * Thirteen slots: index 0 is the root, 1 is the included toolbar, and 2 through 12 are the
     * views whose ids are listed in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(13);

    private static final SparseIntArray viewIdToIndex;

    static {
        // Records that the root, slot 0, includes layout_toolbar, and that its binding is stored
        // in slot 1.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        // Maps each view id to its slot; a view whose id is not in this table is not captured into
        // the array.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.ivCamera, 2);
        viewIdToIndex.put(R.id.ivProfileImg, 3);
        viewIdToIndex.put(R.id.etName, 4);
        viewIdToIndex.put(R.id.tvErrorName, 5);
        viewIdToIndex.put(R.id.etEmail, 6);
        viewIdToIndex.put(R.id.tvErrorEmail, 7);
        viewIdToIndex.put(R.id.etPhone, 8);
        viewIdToIndex.put(R.id.tvErrorPhone, 9);
        viewIdToIndex.put(R.id.etLocation, 10);
        viewIdToIndex.put(R.id.tvErrorLocation, 11);
        viewIdToIndex.put(R.id.btnUpdate, 12);
    }

    public final CustomButtonMedium updateButton;

    public final CustomLightEditText etEmail;

    public final CustomTextViewLight etLocation;

    public final CustomLightEditText etName;

    public final CustomLightEditText etPhone;

    public final ImageView cameraIcon;

    public final CircleImageView ivProfile;

    private final LinearLayout rootLayout;

    public final LayoutToolbarBinding toolbar;

    public final TextView tvEmailError;

    public final TextView tvLocationError;

    public final TextView tvNameError;

    public final TextView tvPhoneError;

    /**
     * Bit 0x1 marks a toolbar change and bit 0x2 a full invalidation. It starts at -1, with all
     * bits set, until the constructor's invalidateAll sets it to exactly 0x2.
     */
    private long dirtyFlags = -1L;

    private ActivityEditProfileBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable local field, id 0, which is the id onFieldChange receives
        // for the toolbar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIdToIndex);
        this.updateButton = (com.torletor.customer.utils.CustomButtonMedium) bindings[12];
        this.etEmail = (com.torletor.customer.utils.CustomLightEditText) bindings[6];
        this.etLocation = (com.torletor.customer.utils.CustomTextViewLight) bindings[10];
        this.etName = (com.torletor.customer.utils.CustomLightEditText) bindings[4];
        this.etPhone = (com.torletor.customer.utils.CustomLightEditText) bindings[8];
        this.cameraIcon = (android.widget.ImageView) bindings[2];
        this.ivProfile = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the string tag that bind checks, so this root cannot be bound twice.
        this.rootLayout.setTag(null);
        this.toolbar = (com.torletor.customer.databinding.LayoutToolbarBinding) bindings[1];
        // Registers the toolbar as a child of this binding, so executeBindings can run it as part
        // of this binding's pass.
        setContainedBinding(this.toolbar);
        this.tvEmailError = (android.widget.TextView) bindings[7];
        this.tvLocationError = (android.widget.TextView) bindings[11];
        this.tvNameError = (android.widget.TextView) bindings[5];
        this.tvPhoneError = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Marks everything dirty so the first pass also binds the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before the rebind request so the scheduled pass sees pending work.
            // The toolbar is invalidated too, because its state is part of this binding's state.
            dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the lock; the toolbar is asked only after the lock is
            // released.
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
        // Only a whole-object change marks the toolbar dirty, so flags of 0x2 become 0x3. Any
        // other field id returns false and leaves the flags unchanged.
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
            // Flags are cleared first, then the toolbar runs its own pending bindings, since this
            // layout has no expressions of its own.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    public static ActivityEditProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout.
        final Object tag = view.getTag();
        // A null tag also fails this check, because equals is called on the literal.
        if (!"layout/activity_edit_profile_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityEditProfileBinding(bindingComponent, view);
    }
}
