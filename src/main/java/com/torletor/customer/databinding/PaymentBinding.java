package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;

/**
 * Binds the payment layout but keeps only the root view as a field.
 */
public final class PaymentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.tvPayCash, 1);
    sViewsWithIds.put(R.id.tvCreditCard, 2);
    sViewsWithIds.put(R.id.tvDebitCard, 3);
    sViewsWithIds.put(R.id.tvCadhU, 4);
    sViewsWithIds.put(R.id.tvPayPal, 5);
    sViewsWithIds.put(R.id.tvZain, 6);
  }
  
  private long mDirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  private PaymentBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // Size 7 covers six mapped ids plus the root at slot 0. Slots 1 to 6 are filled but not read
    // here.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 7, null, sViewsWithIds);
    this.rootLayout = (LinearLayout)arrayOfObject[0];
    // The root's layout tag is cleared once mapping has read it. setRootTag then attaches this
    // binding to the root.
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  public static PaymentBinding bindPayment(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Throws for any other tag, including null, so a view inflated from a different layout is
    // rejected.
    if (!"layout/fragment_payment_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new PaymentBinding(paramDataBindingComponent, paramView);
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
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
