/*
 * Holds the views of one review row. mapBindings walks the inflated tree once and places views
 * into an array by slot: the root at 0 and the five tagged ids at 1 to 5. The constructor then
 * casts each slot into its field. With no variables or observed fields, dirtyFlags only records
 * whether a rebind is pending, and executeBindings just clears it.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTexViewMedium;
import com.torletor.customer.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_reviews, one review row of the bidder's reviews list.
 */
public final class ActivityReviewsBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns; these slot numbers must
     * match the casts in the constructor.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.profileImage, 1);
        viewIdToIndex.put(R.id.nameText, 2);
        viewIdToIndex.put(R.id.ratingBar, 3);
        viewIdToIndex.put(R.id.ratingLabel, 4);
        viewIdToIndex.put(R.id.reviewText, 5);
    }

    private final LinearLayout rootLayout;
    public final CircleImageView profileImage;
    public final CustomTexViewMedium nameText;
    public final RatingBar ratingBar;
    public final CustomTextViewLight ratingLabel;
    public final CustomTextViewLight reviewText;
    /**
     * Any nonzero value means a rebind is pending; the starting -1 is replaced by invalidateAll in
     * the constructor.
     */
    private long dirtyFlags = -1L;

    private ActivityReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, viewIdToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag has served its purpose once bind checked it, so it is cleared
        // before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.profileImage = (CircleImageView) bindings[1];
        this.nameText = (CustomTexViewMedium) bindings[2];
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingLabel = (CustomTextViewLight) bindings[4];
        this.reviewText = (CustomTextViewLight) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is observed, so a change report never marks this binding dirty.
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

    public static ActivityReviewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's, an untagged one included, throws here instead
        // of being cast into the wrong fields.
        if (!"layout/activity_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReviewsBinding(bindingComponent, view);
    }
}
