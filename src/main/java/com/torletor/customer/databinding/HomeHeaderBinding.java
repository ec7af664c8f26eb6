package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Header with the profile image, its container layout and the user name.
 */
public final class HomeHeaderBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Ids map to slots 1 to 3 in the order put. The constructor casts those same indexes.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.llProfile, 1);
    sViewsWithIds.put(R.id.ivProfileImg, 2);
    sViewsWithIds.put(R.id.tvUserName, 3);
  }
  
  private long mDirtyFlags = -1L;
  
  public final CircleImageView profileImage;
  
  public final LinearLayout profileLayout;
  
  private final LinearLayout rootLayout;
  
  public final CustomTextViewLight userName;
  
  private HomeHeaderBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // 4 slots: three ids plus the root at 0.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 4, null, sViewsWithIds);
    this.profileImage = (CircleImageView)arrayOfObject[2];
    this.profileLayout = (LinearLayout)arrayOfObject[1];
    this.rootLayout = (LinearLayout)arrayOfObject[0];
    this.rootLayout.setTag(null);
    this.userName = (CustomTextViewLight)arrayOfObject[3];
    setRootTag(paramView);
    invalidateAll();
  }
  
  public static HomeHeaderBinding bindHomeHeader(View paramView, DataBindingComponent paramDataBindingComponent) {
    // A view whose tag is not exactly this string, or is null, gets a RuntimeException instead of
    // a binding.
    if (!"layout/home_header_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new HomeHeaderBinding(paramDataBindingComponent, paramView);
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
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are registered (super receives 0), so a field change never triggers a
    // rebind.
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
