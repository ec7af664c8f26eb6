package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTexViewMedium;

/**
 * Holds the toolbar's icons, header text and notification count view.
 */
public final class LayoutToolbarBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tvHeader, 2);
    sViewsWithIds.put(R.id.iv_notification, 3);
    sViewsWithIds.put(R.id.tvNotificationCount, 4);
    sViewsWithIds.put(R.id.iv_editprofile, 5);
    sViewsWithIds.put(R.id.ivdelete, 6);
    sViewsWithIds.put(R.id.iv_jobs, 7);
  }
  
  public final ImageView backIcon;
  
  public final ImageView editProfileIcon;
  
  public final CustomTexViewMedium headerText;
  
  public final ImageView jobsIcon;
  
  private long mDirtyFlags = -1L;
  
  public final ImageView notificationIcon;
  
  public final TextView notificationCountText;
  
  public final ImageView deleteIcon;
  
  private Toolbar toolbar;
  
  private LayoutToolbarBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // 8 slots: seven ids plus the toolbar root at 0.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 8, null, sViewsWithIds);
    this.backIcon = (ImageView)arrayOfObject[1];
    this.editProfileIcon = (ImageView)arrayOfObject[5];
    this.jobsIcon = (ImageView)arrayOfObject[7];
    this.notificationIcon = (ImageView)arrayOfObject[3];
    this.deleteIcon = (ImageView)arrayOfObject[6];
    // Slot 0 is the root view passed to bind, so that view must be a Toolbar or this cast throws.
    this.toolbar = (Toolbar)arrayOfObject[0];
    // The tag is cleared only after mapping has read it. setRootTag then attaches the binding to
    // this view.
    this.toolbar.setTag(null);
    this.headerText = (CustomTexViewMedium)arrayOfObject[2];
    this.notificationCountText = (TextView)arrayOfObject[4];
    setRootTag(paramView);
    invalidateAll();
  }
  
  public static LayoutToolbarBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    if (!"layout/layout_toolbar_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new LayoutToolbarBinding(paramDataBindingComponent, paramView);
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
    // The flag is set inside the lock, but requestRebind is called outside it, so the lock is not
    // held while a rebind is scheduled.
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // Accepts any variable id and stores nothing. Setting a variable reports success but leaves
    // the views unchanged.
    return true;
  }
}
