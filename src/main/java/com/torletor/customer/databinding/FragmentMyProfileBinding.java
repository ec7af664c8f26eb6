/*
 * Binds the five id-marked children of a profile view, an image and four text views, to typed
 * public fields. bind rejects any root whose tag does not name this layout. The constructor then
 * maps the tree with mapBindings, casts slots 1 to 5 to fields, tags the root with this binding
 * and queues a first rebind. Nothing is bound to data, so that pass only resets mDirtyFlags.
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

public final class FragmentMyProfileBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.ivProfileImg, 1);
    sViewsWithIds.put(R.id.tvName, 2);
    sViewsWithIds.put(R.id.tvEmail, 3);
    sViewsWithIds.put(R.id.tvPhone, 4);
    sViewsWithIds.put(R.id.tvLocation, 5);
  }
  
  public final CustomTextViewLight emailText;
  
  /**
   * Pending-work marker guarded by this object's lock. It is -1 until the constructor runs
   * invalidateAll, 1 after that, and 0 once executeBindings has run.
   */
  private long mDirtyFlags = -1L;
  
  public final CustomTextViewLight locationText;
  
  public final CircleImageView profileImage;
  
  private final LinearLayout rootLayout;
  
  public final CustomTextViewLight nameText;
  
  public final CustomTextViewLight phoneText;
  
  private FragmentMyProfileBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Six slots: slot 0 is the root, and slots 1 to 5 follow the order put into sViewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
    this.profileImage = (CircleImageView)bindings[1];
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.emailText = (CustomTextViewLight)bindings[3];
    this.locationText = (CustomTextViewLight)bindings[5];
    this.nameText = (CustomTextViewLight)bindings[2];
    this.phoneText = (CustomTextViewLight)bindings[4];
    setRootTag(root);
    // Sets the flag to 1 and asks the library to schedule a pass, so hasPendingBindings reports
    // true until that pass runs.
    invalidateAll();
  }
  
  public static FragmentMyProfileBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/fragment_myprofile_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new FragmentMyProfileBinding(bindingComponent, view);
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
