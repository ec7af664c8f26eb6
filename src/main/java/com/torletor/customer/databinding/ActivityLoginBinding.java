/*
 * Wraps the login screen: email and password fields with their error texts, a remember-me box,
 * login and sign-up buttons, and Facebook and Google sign-in views inside a ScrollView root. bind
 * checks the root's layout tag, then the private constructor maps fourteen slots through
 * mapBindings with no includes and copies each slot into a field. Nothing is observed, so
 * onFieldChange never marks anything dirty. dirtyFlags holds only the full-rebind bit, which
 * invalidateAll sets and executeBindings clears.
 */
package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.torletor.customer.R;
import com.torletor.customer.utils.CustomButtonMedium;
import com.torletor.customer.utils.CustomLightEditText;
import com.torletor.customer.utils.CustomTextViewLight;
import com.google.android.gms.common.SignInButton;

public final class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts, so there is no child binding to drive.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;
    public final CustomButtonMedium btnLogIn;
    public final CheckBox cbRememberMe;
    /**
     * The "new user" text (slot 12, tvNewUser) next to the sign-up button.
     */
    public final CustomTextViewLight clickableView;
    public final CustomLightEditText etEmail;
    public final CustomLightEditText etPassword;
    public final ImageView facebookLoginIcon;
    public final ImageView googleLoginIcon;
    public final LoginButton fbLoginButton;
    private final ScrollView rootLayout;
    public final SignInButton signInButton;
    public final TextView tvEmailError;
    public final TextView tvPasswordError;
    public final CustomTextViewLight tvForgotPassword;
    public final CustomButtonMedium tvSignUp;
    // bit 0: full rebind requested
    private long dirtyFlags;

    private ActivityLoginBinding(final DataBindingComponent bindingComponent, final View root) {
        // Zero observed local fields, so no child change ever reaches onFieldChange.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The slot count of 14 covers tvSignUp at index 13; slot 12, tvNewUser, fills clickableView.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, (ViewDataBinding.IncludedLayouts)null, ActivityLoginBinding.viewIdMap);
        this.btnLogIn = (CustomButtonMedium) bindings[7];
        this.cbRememberMe = (CheckBox) bindings[5];
        this.clickableView = (CustomTextViewLight) bindings[12];
        // Slot 1 is the view mapped from R.id.etEmailId, stored under a different field name.
        this.etEmail = (CustomLightEditText) bindings[1];
        this.etPassword = (CustomLightEditText) bindings[3];
        this.facebookLoginIcon = (ImageView) bindings[8];
        this.googleLoginIcon = (ImageView) bindings[10];
        this.fbLoginButton = (LoginButton) bindings[9];
        (this.rootLayout = (ScrollView) bindings[0]).setTag((Object) null);
        this.signInButton = (SignInButton) bindings[11];
        this.tvEmailError = (TextView) bindings[2];
        this.tvPasswordError = (TextView) bindings[4];
        this.tvForgotPassword = (CustomTextViewLight) bindings[6];
        this.tvSignUp = (CustomButtonMedium) bindings[13];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityLoginBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A root from any other layout fails here, before any slot cast could fail.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With no child bindings, clearing the flag is the whole of the work.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only the local flag counts, as there is no child binding to ask.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the single bit, replacing the constructor's -1, and then schedules a rebind.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Always false: with no observed fields, no change can make this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Accepts any variable id without storing the value.
        return true;
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.etEmailId, 1);
        ActivityLoginBinding.viewIdMap.put(R.id.tvErrorEmail, 2);
        ActivityLoginBinding.viewIdMap.put(R.id.etPassword, 3);
        ActivityLoginBinding.viewIdMap.put(R.id.tvErrorPassword, 4);
        ActivityLoginBinding.viewIdMap.put(R.id.cbRemember, 5);
        ActivityLoginBinding.viewIdMap.put(R.id.tvForgotPassword, 6);
        ActivityLoginBinding.viewIdMap.put(R.id.btnLogIn, 7);
        ActivityLoginBinding.viewIdMap.put(R.id.facebooklogin, 8);
        // login_button and sign_in_button are the SDK button views behind fbLoginButton and
        // signInButton.
        ActivityLoginBinding.viewIdMap.put(R.id.login_button, 9);
        ActivityLoginBinding.viewIdMap.put(R.id.googlelogin, 10);
        ActivityLoginBinding.viewIdMap.put(R.id.sign_in_button, 11);
        ActivityLoginBinding.viewIdMap.put(R.id.tvNewUser, 12);
        ActivityLoginBinding.viewIdMap.put(R.id.tvSignUp, 13);
    }
}
