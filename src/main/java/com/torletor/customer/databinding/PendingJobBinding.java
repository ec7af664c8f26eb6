/*
 * Binds a single-image layout whose root is a FrameLayout, keeping only that root. bind accepts
 * the view only when its tag names this layout. mapBindings then fills two slots, the root and
 * ivProject, and the constructor clears the root tag and requests a first rebind that only resets
 * mDirtyFlags.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.torletor.customer.R;

public final class PendingJobBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.ivProject, 1);
  }
  
  private long mDirtyFlags = -1L;
  
  private final FrameLayout rootLayout;
  
  private PendingJobBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Two slots; ivProject lands in slot 1, which no field keeps.
    Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
    // This cast fails with a ClassCastException if the root of this layout is not a FrameLayout.
    this.rootLayout = (FrameLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  public static PendingJobBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/pending_job_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new PendingJobBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resets the flag under the lock; no view is written.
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
