/*
 * Holds the request form's views and the toolbar's own binding, filled once from a 23-slot array.
 * The toolbar is both an included binding and observed field 0. When any of its properties
 * changes, onFieldChange sets a bit and a rebind follows, and executeBindings forwards to the
 * toolbar's pending bindings. invalidateAll and hasPendingBindings also reach into the toolbar, so
 * this binding and the included one are refreshed and reported as one unit. The methods are final,
 * so subclasses only supply constructors.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torletor.customer.BR;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;
import com.torletor.customer.utils.CustomTexViewMedium;
import com.torletor.customer.utils.CustomTextViewLight;

/**
 * Views of activity_rquest_service: the toolbar include at slot 1 and the request form. The layout's
 * plain and v21 variants bind through RequestServiceBinding and RequestServiceV21Binding.
 */
public abstract class RequestServiceLayoutBinding extends ViewDataBinding {

    /**
     * Sized to the same 23 slots that mapBindings fills below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(23);
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // The include sits under the root (index 0). Its LayoutToolbarBinding is placed in slot 1
        // rather than a plain view.
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        // Slots 2 to 22 follow. Slot 1 is left for the toolbar include, so no id maps to it.
        viewIdToIndex.put(R.id.tvCategory, 2);
        viewIdToIndex.put(R.id.spinnerIssue, 3);
        viewIdToIndex.put(R.id.tvIssueError, 4);
        viewIdToIndex.put(R.id.etDescription, 5);
        viewIdToIndex.put(R.id.tvDescriptionError, 6);
        viewIdToIndex.put(R.id.ivImg1, 7);
        viewIdToIndex.put(R.id.ivCross1, 8);
        viewIdToIndex.put(R.id.ivImg2, 9);
        viewIdToIndex.put(R.id.ivCross2, 10);
        viewIdToIndex.put(R.id.ivImg3, 11);
        viewIdToIndex.put(R.id.ivCross3, 12);
        viewIdToIndex.put(R.id.tvImageError, 13);
        viewIdToIndex.put(R.id.btnRecord, 14);
        viewIdToIndex.put(R.id.btnStopRecord, 15);
        viewIdToIndex.put(R.id.tvLocation, 16);
        viewIdToIndex.put(R.id.tvLocationError, 17);
        viewIdToIndex.put(R.id.tvDate, 18);
        viewIdToIndex.put(R.id.tvDateError, 19);
        viewIdToIndex.put(R.id.etTime, 20);
        viewIdToIndex.put(R.id.tvTimeError, 21);
        viewIdToIndex.put(R.id.btnReqForQuo, 22);
    }

    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomTexViewMedium tvCategory;
    public final Spinner spinnerIssue;
    public final TextView tvIssueError;
    public final CustomLightEditText etDescription;
    public final TextView tvDescriptionError;
    public final ImageView ivImg1;
    public final ImageView ivCross1;
    public final ImageView ivImg2;
    public final ImageView ivCross2;
    public final ImageView ivImg3;
    public final ImageView ivCross3;
    public final TextView tvImageError;
    public final CustomButtonMedium btnRecord;
    public final CustomButtonMedium btnStopRecord;
    public final CustomTextViewLight tvLocation;
    public final TextView tvLocationError;
    public final CustomTextViewLight tvDate;
    public final TextView tvDateError;
    public final CustomTextViewLight etTime;
    public final TextView tvTimeError;
    public final CustomButtonMedium btnReqForQuo;
    private long dirtyFlags = -1L;

    protected RequestServiceLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // One local field observer, used for the toolbar at field id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 23, includedLayouts, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 holds the included layout's binding object, not a View, so it is cast to
        // LayoutToolbarBinding.
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        // Links the toolbar binding to this one as its parent, so the two are handled as one tree.
        setContainedBinding(this.toolbar);
        this.tvCategory = (CustomTexViewMedium) bindings[2];
        this.spinnerIssue = (Spinner) bindings[3];
        this.tvIssueError = (TextView) bindings[4];
        this.etDescription = (CustomLightEditText) bindings[5];
        this.tvDescriptionError = (TextView) bindings[6];
        this.ivImg1 = (ImageView) bindings[7];
        this.ivCross1 = (ImageView) bindings[8];
        this.ivImg2 = (ImageView) bindings[9];
        this.ivCross2 = (ImageView) bindings[10];
        this.ivImg3 = (ImageView) bindings[11];
        this.ivCross3 = (ImageView) bindings[12];
        this.tvImageError = (TextView) bindings[13];
        this.btnRecord = (CustomButtonMedium) bindings[14];
        this.btnStopRecord = (CustomButtonMedium) bindings[15];
        this.tvLocation = (CustomTextViewLight) bindings[16];
        this.tvLocationError = (TextView) bindings[17];
        this.tvDate = (CustomTextViewLight) bindings[18];
        this.tvDateError = (TextView) bindings[19];
        this.etTime = (CustomTextViewLight) bindings[20];
        this.tvTimeError = (TextView) bindings[21];
        this.btnReqForQuo = (CustomButtonMedium) bindings[22];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a toolbar change, 0x2 a full rebind.
            dirtyFlags = 0x2L;
        }
        // Invalidating the parent alone would leave the toolbar's views stale, so it is
        // invalidated too.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first and asks the toolbar only when they are clear. A pending
            // toolbar pass therefore also counts as pending here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar. BR._all means any of its properties changed. Returning
        // true asks for a rebind, and every other field or property is ignored.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flags are cleared inside the lock before work starts, so a change that arrives
            // during the pass sets them again.
            dirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(toolbar);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
