/*
 * Wraps a job row layout that has seven id-marked views but keeps a reference only to its root
 * LinearLayout. bind checks the root tag, and the constructor runs mapBindings over eight slots
 * and reads slot 0. The binding then follows the usual flag cycle with no data to apply.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;

public final class MyJobNewRowBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.llHome, 1);
    sViewsWithIds.put(R.id.ivImg, 2);
    sViewsWithIds.put(R.id.tvJobTitle, 3);
    sViewsWithIds.put(R.id.tvStatus, 4);
    sViewsWithIds.put(R.id.tvTimer, 5);
    sViewsWithIds.put(R.id.tvTime, 6);
    sViewsWithIds.put(R.id.tvLocation, 7);
  }
  
  private long mDirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  private MyJobNewRowBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Eight slots: seven ids plus the root. Only slot 0 is read below.
    Object[] bindings = mapBindings(bindingComponent, root, 8, null, sViewsWithIds);
    this.rootLayout = (LinearLayout)bindings[0];
    // Clearing the tag means bind works once per inflated view; a second call throws.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  public static MyJobNewRowBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/row_my_job_new_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new MyJobNewRowBinding(bindingComponent, view);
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
      // Raised before requestRebind so the scheduled pass sees pending work.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so there is no field change to react to.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
