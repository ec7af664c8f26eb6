/*
 * Exposes nine views of a job row as typed fields: a delete checkbox, an image, a container, and
 * title, status, timer, id, time and justified location texts. bind validates the root tag before
 * construction. The constructor then has mapBindings fill ten slots and casts slots 1 to 9 in the
 * order set by sViewsWithIds. No variables are bound, so executeBindings only resets the dirty
 * flag.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.codesgood.views.JustifiedTextView;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTexViewMedium;
import com.torletor.customer.utils.CustomTextViewLight;

public final class JobItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Changing an entry here changes which slot the constructor must cast. For example, tvjob_id at
   * 7 becomes jobId.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.CheckboxDelete, 1);
    sViewsWithIds.put(R.id.ivImg, 2);
    sViewsWithIds.put(R.id.llHome, 3);
    sViewsWithIds.put(R.id.tvJobTitle, 4);
    sViewsWithIds.put(R.id.tvStatus, 5);
    sViewsWithIds.put(R.id.tvTimer, 6);
    sViewsWithIds.put(R.id.tvjob_id, 7);
    sViewsWithIds.put(R.id.tvTime, 8);
    sViewsWithIds.put(R.id.tvLocation, 9);
  }
  
  public final CheckBox checkBox;
  
  public final LinearLayout homeLayout;
  
  public final CustomTexViewMedium jobTitle;
  
  public final CustomTextViewLight jobId;
  
  public final ImageView jobImage;
  
  public final JustifiedTextView location;
  
  private long mDirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  public final CustomTextViewLight statusView;
  
  public final CustomTextViewLight time;
  
  public final CustomTexViewMedium timerView;
  
  private JobItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Ten slots: nine ids plus the root at 0. location comes from slot 9, the last id.
    Object[] bindings = mapBindings(bindingComponent, root, 10, null, sViewsWithIds);
    this.checkBox = (CheckBox)bindings[1];
    this.jobImage = (ImageView)bindings[2];
    this.homeLayout = (LinearLayout)bindings[3];
    this.rootLayout = (LinearLayout)bindings[0];
    // Wipes the layout tag, so calling bind on this same view again throws because its tag is now
    // null.
    this.rootLayout.setTag(null);
    this.jobTitle = (CustomTexViewMedium)bindings[4];
    this.location = (JustifiedTextView)bindings[9];
    this.statusView = (CustomTextViewLight)bindings[5];
    this.time = (CustomTextViewLight)bindings[8];
    this.timerView = (CustomTexViewMedium)bindings[6];
    this.jobId = (CustomTextViewLight)bindings[7];
    setRootTag(root);
    invalidateAll();
  }
  
  public static JobItemBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/row_my_job_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new JobItemBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clears pending work without touching any view. The row shows whatever callers set through
      // the public fields.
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
