package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torletor.customer.R;
import com.torletor.customer.utils.CustomTextViewLight;

/**
 * Exposes the settings rows as paired text and icon fields. No variables are bound.
 */
public final class SettingBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Slots run from 1 to 13 in the order they are put. The constructor reads the same numbers, so
   * renumbering one side hands a field the wrong view or makes its cast fail.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(R.id.tv_about_us, 1);
    sViewsWithIds.put(R.id.ivAbout, 2);
    sViewsWithIds.put(R.id.tvChangePassword, 3);
    sViewsWithIds.put(R.id.ivChangePassword, 4);
    sViewsWithIds.put(R.id.tv_legacy, 5);
    sViewsWithIds.put(R.id.ivLegal, 6);
    sViewsWithIds.put(R.id.tv_privacy_policy, 7);
    sViewsWithIds.put(R.id.ivPrivacyPolicy, 8);
    sViewsWithIds.put(R.id.tvTermsCondition, 9);
    sViewsWithIds.put(R.id.ivTermsCondition, 10);
    sViewsWithIds.put(R.id.layout_change_lang, 11);
    sViewsWithIds.put(R.id.tvChangeLanguage, 12);
    sViewsWithIds.put(R.id.ivChangeLanguage, 13);
  }
  
  public final ImageView aboutIcon;
  
  public final CustomTextViewLight aboutUsText;
  
  public final ImageView changeLanguageIcon;
  
  public final CustomTextViewLight changeLanguageText;
  
  public final ImageView changePasswordIcon;
  
  public final CustomTextViewLight changePasswordText;
  
  private long mDirtyFlags = -1L;
  
  public final ImageView legalIcon;
  
  public final CustomTextViewLight legalText;
  
  public final ImageView privacyPolicyIcon;
  
  public final CustomTextViewLight privacyPolicyText;
  
  private final LinearLayout rootLayout;
  
  public final ImageView termsConditionIcon;
  
  public final CustomTextViewLight termsConditionText;
  
  private SettingBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // 14 slots: thirteen ids plus the root at 0.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 14, null, sViewsWithIds);
    // Each cast must match the view type in the layout. Otherwise construction throws
    // ClassCastException.
    this.aboutIcon = (ImageView)arrayOfObject[2];
    this.changeLanguageIcon = (ImageView)arrayOfObject[13];
    this.changePasswordIcon = (ImageView)arrayOfObject[4];
    this.legalIcon = (ImageView)arrayOfObject[6];
    this.privacyPolicyIcon = (ImageView)arrayOfObject[8];
    this.termsConditionIcon = (ImageView)arrayOfObject[10];
    this.rootLayout = (LinearLayout)arrayOfObject[0];
    this.rootLayout.setTag(null);
    this.aboutUsText = (CustomTextViewLight)arrayOfObject[1];
    this.changeLanguageText = (CustomTextViewLight)arrayOfObject[12];
    this.changePasswordText = (CustomTextViewLight)arrayOfObject[3];
    this.legalText = (CustomTextViewLight)arrayOfObject[5];
    this.privacyPolicyText = (CustomTextViewLight)arrayOfObject[7];
    this.termsConditionText = (CustomTextViewLight)arrayOfObject[9];
    setRootTag(paramView);
    // Runs after every field is assigned. It sets the dirty flag and requests the first rebind.
    invalidateAll();
  }

  public static SettingBinding bindSetting(View paramView, DataBindingComponent paramDataBindingComponent) {
    if (!"layout/fragment_setting_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new SettingBinding(paramDataBindingComponent, paramView);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Reads and writes of the flag share this object's lock. A long is then never seen
      // half-written, and changes are visible across threads.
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
