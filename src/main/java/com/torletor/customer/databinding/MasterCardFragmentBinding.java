/*
 * Gives typed access to the card form's views: the number field, its error text, two spinners and
 * the save button. bind checks the root's layout tag before the private constructor maps the tree
 * into six slots and casts each slot to its field. No variables or observed fields exist, so the
 * dirty flag only tracks whether a rebind is pending and executeBindings just clears it.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;

/**
 * Binding for fragment_master_card: card number, its error text, expiry month and year and the save
 * button.
 */
public final class MasterCardFragmentBinding extends ViewDataBinding {

    /**
     * The numbers, not the order of the puts, decide which array entry each field reads. Adding a
     * view means adding an id here, growing the array size and reading the new slot.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.etCardNumber, 1);
        viewIdToIndex.put(R.id.tvErrorCard, 2);
        viewIdToIndex.put(R.id.spnMonth, 3);
        viewIdToIndex.put(R.id.spnYear, 4);
        viewIdToIndex.put(R.id.btnSaveCard, 5);
    }

    private final LinearLayout rootLayout;
    public final CustomLightEditText etCardNumber;
    public final TextView tvErrorCard;
    public final Spinner spnMonth;
    public final Spinner spnYear;
    public final CustomButtonMedium btnSaveCard;
    private long dirtyFlags = -1L;

    private MasterCardFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the root in slot 0 plus the five mapped views in slots 1 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each cast must match the class used for that id in the layout, or construction fails
        // with a ClassCastException.
        this.etCardNumber = (CustomLightEditText) bindings[1];
        this.tvErrorCard = (TextView) bindings[2];
        this.spnMonth = (Spinner) bindings[3];
        this.spnYear = (Spinner) bindings[4];
        this.btnSaveCard = (CustomButtonMedium) bindings[5];
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so the first pass runs even though nothing
        // is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero means pending. executeBindings sets it back to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    public static MasterCardFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag. Otherwise this throws before any cast happens.
        if (!"layout/fragment_master_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MasterCardFragmentBinding(bindingComponent, view);
    }
}
