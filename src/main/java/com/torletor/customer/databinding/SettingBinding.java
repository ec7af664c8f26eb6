/*
 * Exposes six text-and-icon pairs of a settings screen as typed fields: about, change password,
 * legal, privacy policy, terms and change language. bind checks the root tag. The constructor lets
 * mapBindings fill fourteen slots and casts each pair from adjacent slots, text first and icon
 * next. Slot 11, a container, is mapped but kept in no field. Nothing is bound, so a rebind only
 * clears mDirtyFlags.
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

public final class SettingBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Text ids take the odd slots 1 to 9, each with its icon right after. layout_change_lang at 11
   * breaks the run, so the language pair sits at 12 and 13.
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
  
  private SettingBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Fourteen slots: thirteen ids plus the root at 0.
    Object[] bindings = mapBindings(bindingComponent, root, 14, null, sViewsWithIds);
    this.aboutIcon = (ImageView)bindings[2];
    this.changeLanguageIcon = (ImageView)bindings[13];
    this.changePasswordIcon = (ImageView)bindings[4];
    this.legalIcon = (ImageView)bindings[6];
    this.privacyPolicyIcon = (ImageView)bindings[8];
    this.termsConditionIcon = (ImageView)bindings[10];
    this.rootLayout = (LinearLayout)bindings[0];
    // Clears the layout tag so a repeat bind on this view throws instead of building a second
    // binding.
    this.rootLayout.setTag(null);
    this.aboutUsText = (CustomTextViewLight)bindings[1];
    this.changeLanguageText = (CustomTextViewLight)bindings[12];
    this.changePasswordText = (CustomTextViewLight)bindings[3];
    this.legalText = (CustomTextViewLight)bindings[5];
    this.privacyPolicyText = (CustomTextViewLight)bindings[7];
    this.termsConditionText = (CustomTextViewLight)bindings[9];
    setRootTag(root);
    invalidateAll();
  }

  public static SettingBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any other tag, including a null one, throws before the constructor runs.
    if (!"layout/fragment_setting_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new SettingBinding(bindingComponent, view);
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
      // Pending from construction until the first executeBindings pass, since the field starts at
      // -1 and invalidateAll sets it to 1.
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
    // Reports true for every id while storing nothing.
    return true;
  }
}
