package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.torletor.customer.R;

/**
 * Binds the pending job layout and keeps only its FrameLayout root.
 */
public final class PendingJobBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.ivProject, 1);
  }
  
  private long mDirtyFlags = -1L;
  
  private final FrameLayout rootLayout;
  
  private PendingJobBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // 2 slots: the ivProject id at 1 and the root at 0. Slot 1 is not read here.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 2, null, sViewsWithIds);
    this.rootLayout = (FrameLayout)arrayOfObject[0];
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  public static PendingJobBinding bindPendingJob(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Rejects any view whose tag differs from this layout's, including an untagged view.
    if (!"layout/pending_job_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new PendingJobBinding(paramDataBindingComponent, paramView);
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
      // True before the first executeBindings (the flag starts at -1) and after invalidateAll.
      // False once bindings have run.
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
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
