/*
 * Binds a toolbar layout whose root is a Toolbar and whose eighteen id-marked children are image
 * and text views, giving each child a typed public field. bind checks the root tag. The
 * constructor then lets mapBindings fill nineteen slots and casts them, with slot 0 being the
 * Toolbar itself. With no bound variables, executeBindings only clears the dirty flag that
 * invalidateAll sets, and onFieldChange and setVariable do no work.
 */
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

public final class LayoutToolbarBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Holds each id's slot number, and the constructor's casts must stay in step with it. For
   * example, tvNotificationCount at 4 is read as a plain TextView, while tvHeader at 2 is a
   * CustomTexViewMedium.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tvHeader, 2);
    sViewsWithIds.put(R.id.iv_notification, 3);
    sViewsWithIds.put(R.id.tvNotificationCount, 4);
    sViewsWithIds.put(R.id.iv_editprofile, 5);
    sViewsWithIds.put(R.id.ivdelete, 6);
    sViewsWithIds.put(R.id.iv_jobs, 7);
    sViewsWithIds.put(R.id.ivMenu, 8);
    sViewsWithIds.put(R.id.ivSearch, 9);
    sViewsWithIds.put(R.id.ivHome, 10);
    sViewsWithIds.put(R.id.ivAction, 11);
    sViewsWithIds.put(R.id.toolbarAction, 12);
    sViewsWithIds.put(R.id.toolbarExtra, 13);
    sViewsWithIds.put(R.id.ivFilter, 14);
    sViewsWithIds.put(R.id.ivLogo, 15);
    sViewsWithIds.put(R.id.tvSkip, 16);
    sViewsWithIds.put(R.id.ivHeaderAction, 17);
    sViewsWithIds.put(R.id.ivHeaderMenu, 18);
  }
  
  public final ImageView ivBack;
  
  public final ImageView ivEdit;
  
  public final CustomTexViewMedium tvTitle;
  
  public final ImageView ivJobs;
  
  private long mDirtyFlags = -1L;
  
  public final ImageView ivNotification;
  
  public final TextView tvNotificationCount;
  
  public final ImageView ivDelete;
  
  /**
   * The Toolbar root from slot 0. It is held privately and is the only view field not marked
   * final.
   */
  private Toolbar toolbar;
  
  /**
   * Hidden views that screens switch off or on (menu, search, home, logo, skip and the extra
   * actions); slots 8 to 18.
   */
  public final ImageView ivMenu;
  public final ImageView ivSearch;
  public final ImageView ivHome;
  public final ImageView ivAction;
  public final ImageView toolbarAction;
  public final ImageView toolbarExtra;
  public final ImageView ivFilter;
  public final ImageView ivLogo;
  public final TextView tvSkip;
  public final ImageView ivHeaderAction;
  public final ImageView ivHeaderMenu;
  
  private LayoutToolbarBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 19 slots: eighteen ids plus the toolbar root at 0.
    Object[] bindings = mapBindings(bindingComponent, root, 19, null, sViewsWithIds);
    this.ivBack = (ImageView)bindings[1];
    this.ivEdit = (ImageView)bindings[5];
    this.ivJobs = (ImageView)bindings[7];
    this.ivNotification = (ImageView)bindings[3];
    this.ivDelete = (ImageView)bindings[6];
    // This cast fails with a ClassCastException if the layout root is not a Toolbar.
    this.toolbar = (Toolbar)bindings[0];
    // Drops the layout tag that was read during mapping, so a later bind on this view throws.
    this.toolbar.setTag(null);
    this.tvTitle = (CustomTexViewMedium)bindings[2];
    this.tvNotificationCount = (TextView)bindings[4];
    this.ivMenu = (ImageView)bindings[8];
    this.ivSearch = (ImageView)bindings[9];
    this.ivHome = (ImageView)bindings[10];
    this.ivAction = (ImageView)bindings[11];
    this.toolbarAction = (ImageView)bindings[12];
    this.toolbarExtra = (ImageView)bindings[13];
    this.ivFilter = (ImageView)bindings[14];
    this.ivLogo = (ImageView)bindings[15];
    // tvSkip is the one hidden view typed as TextView rather than ImageView.
    this.tvSkip = (TextView)bindings[16];
    this.ivHeaderAction = (ImageView)bindings[17];
    this.ivHeaderMenu = (ImageView)bindings[18];
    // Ties this binding to the root; invalidateAll then raises the flag and asks for a first pass.
    setRootTag(root);
    invalidateAll();
  }
  
  public static LayoutToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/layout_toolbar_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new LayoutToolbarBinding(bindingComponent, view);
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
      // Any non-zero value counts as pending. 1 is the only value set here, and the field starts
      // at -1.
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
    // Accepts any id and value without storing them and reports true.
    return true;
  }
}
