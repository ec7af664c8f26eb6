/*
 * Holds typed references to a row's category image and category name, the only two id-marked views
 * in its layout. Building goes through bind, which checks the root tag; mapBindings then fills a
 * three-slot array whose slots 1 and 2 become the fields. No variables or observables are bound,
 * so the rebind cycle reduces to setting and clearing one flag.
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

public final class HomeRowBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.ivCatImg, 1);
    sViewsWithIds.put(R.id.tvCategory, 2);
  }
  
  public final ImageView categoryImage;
  
  public final CustomTextViewLight categoryName;
  
  private long mDirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  private HomeRowBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root at 0, ivCatImg at 1 and tvCategory at 2.
    Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
    this.categoryImage = (ImageView)bindings[1];
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.categoryName = (CustomTextViewLight)bindings[2];
    // Stores this binding on the root view so the library can hand it back later for the same
    // view.
    setRootTag(root);
    invalidateAll();
  }
  
  public static HomeRowBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/row_home_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new HomeRowBinding(bindingComponent, view);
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
    // Returns false because no observable fields are tracked; the constructor passes 0 as their
    // count to super.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
