/*
 * Holds a binding over a payment-options layout with six id-marked text views, but keeps only its
 * root LinearLayout as a field. bind checks that the root's tag names this layout. The constructor
 * maps seven slots, clears that tag, registers itself on the root and queues a first rebind, which
 * just clears the dirty flag.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.customer.R;

public final class PaymentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Ids 1 to 6 let mapBindings place the six option views, but no field reads those slots.
   */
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
  
  private PaymentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  public static PaymentBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/fragment_payment_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new PaymentBinding(bindingComponent, view);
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
      // Returns true from construction until executeBindings runs, because the constructor's
      // invalidateAll sets the flag to 1.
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
