/*
 * Shows the settings list and turns each tap into a screen change. onCreateView inflates the
 * layout through DataBindingUtil, sets the header title, hides two header icons and registers this
 * fragment as the click listener on six rows. onClick matches the view id and starts an activity,
 * passing the page to show in the "static" extra or a "from" marker for the language screen. The
 * Context saved in onAttach builds every Intent, so clicks rely on the fragment being attached
 * first.
 */
package com.torletor.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.customer.R;
import com.torletor.customer.activity.ChangePasswordActivity;
import com.torletor.customer.activity.SelectLanguageAcitivty;
import com.torletor.customer.activity.StaticContentActivity;
import com.torletor.customer.databinding.SettingBinding;

/**
 * The settings list of the drawer: language, change password and the static pages.
 */
public final class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used to build Intents in onClick.
     */
    Context context;
    private SettingBinding binding;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // An id that matches no case is ignored.
        switch (v.getId()) {
            case R.id.tv_about_us:
                // The four static pages share one activity and differ only by the "static" extra.
                startActivity(new Intent(context, StaticContentActivity.class).putExtra("static", "aboutUs"));
                break;
            case R.id.tvChangePassword:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;
            case R.id.tv_legacy:
                startActivity(new Intent(context, StaticContentActivity.class).putExtra("static", "legal"));
                break;
            case R.id.tv_privacy_policy:
                startActivity(new Intent(context, StaticContentActivity.class).putExtra("static", "privacyPolicy"));
                break;
            case R.id.tvTermsCondition:
                startActivity(new Intent(context, StaticContentActivity.class).putExtra("static", "termsAndConditions"));
                break;
            case R.id.tvChangeLanguage:
                // The "from" extra tells the language screen it was opened from settings.
                startActivity(new Intent(context, SelectLanguageAcitivty.class).putExtra("from", "setting"));
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. The fragment manager adds the returned root.
        binding = (SettingBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_setting, container, false);

        // headerText is read without a null check, so it must already be set when onCreateView
        // runs.
        headerText.setText(R.string.settings);
        // The two icons may be absent, so each is hidden only when present.
        if (jobsIcon != null) {
            jobsIcon.setVisibility(View.GONE);
        }
        if (editProfileIcon != null) {
            editProfileIcon.setVisibility(View.GONE);
        }
        // All six rows share this fragment as the listener. onClick tells them apart by view id.
        binding.aboutUsText.setOnClickListener(this);
        binding.changePasswordText.setOnClickListener(this);
        binding.legalText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.termsConditionText.setOnClickListener(this);
        binding.changeLanguageText.setOnClickListener(this);
        return binding.getRoot();
    }
}
