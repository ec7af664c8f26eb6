/*
 * Gives typed access to the four id-marked children of one inflated row: a container, two text
 * views and an arrow image. bind checks the root's layout tag, then the constructor has the data
 * binding library's mapBindings walk the view tree into a slot array and casts each slot to a
 * field. No variables are bound, so a rebind pass only clears the dirty flag that invalidateAll
 * sets.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

public final class EmergencyRowBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Slot number for each child id in the array that mapBindings fills; slot 0 is kept for the
   * root, so the ids start at 1.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.llfaq, 1);
    sViewsWithIds.put(R.id.tvFaqQuest, 2);
    sViewsWithIds.put(R.id.ivArrow, 3);
    sViewsWithIds.put(R.id.tvfaqDetail, 4);
  }
  
  public final ImageView arrowImage;
  
  public final CustomTextViewLight answerText;
  
  public final LinearLayout faqLayout;
  
  public final CustomTextViewLight faqQuestion;
  
  private long mDirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  private EmergencyRowBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots: the four ids plus the root. An id absent from the layout leaves its slot null,
    // and the matching field with it.
    Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
    this.arrowImage = (ImageView)bindings[3];
    this.faqLayout = (LinearLayout)bindings[1];
    this.rootLayout = (LinearLayout)bindings[0];
    // Clears the layout tag once mapping has read it, so a second bind on this same view finds a
    // null tag and throws.
    this.rootLayout.setTag(null);
    this.faqQuestion = (CustomTextViewLight)bindings[2];
    this.answerText = (CustomTextViewLight)bindings[4];
    setRootTag(root);
    invalidateAll();
  }
  
  public static EmergencyRowBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/row_emergency_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new EmergencyRowBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
