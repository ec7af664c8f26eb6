/*
 * Exposes the profile container, round profile image and user name text of a header view as typed
 * fields. The constructor gets them from a four-slot array that mapBindings fills using the id
 * table below. bind guards construction by checking the root's layout tag. Rebinding carries no
 * data here: executeBindings just clears the flag that invalidateAll raised.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HomeHeaderBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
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
  
  private HomeHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0, then llProfile, ivProfileImg and tvUserName at 1, 2 and 3. If a
    // view in the layout has another type, the casts below fail with a ClassCastException.
    Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
    this.profileImage = (CircleImageView)bindings[2];
    this.profileLayout = (LinearLayout)bindings[1];
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.userName = (CustomTextViewLight)bindings[3];
    setRootTag(root);
    invalidateAll();
  }
  
  public static HomeHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/home_header_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new HomeHeaderBinding(bindingComponent, view);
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
      // Written under the lock so it cannot interleave with executeBindings clearing the same
      // field.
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
