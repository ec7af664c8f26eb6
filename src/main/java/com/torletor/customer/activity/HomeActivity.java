/*
 * Runs the customer's main screen: a navigation drawer, a toolbar and one content container,
 * flMain, whose fragment is swapped as the user moves around. onCreate picks the first fragment
 * from intent extras ("header_text", "from", "model") and fills the drawer header from stored
 * preferences. onClick routes drawer and toolbar taps by view id. Most drawer taps close the
 * drawer 100 ms later and replace the fragment, while logout goes through a confirmation dialog
 * and a network call that clears stored user data on success. The currentFragment field records
 * the last fragment this class created, and onBackPressed reads its arguments to decide whether to
 * finish.
 */
package com.torletor.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityHomeBinding;
import com.torletor.customer.fragment.AddCardFragment;
import com.torletor.customer.fragment.FaqFragment;
import com.torletor.customer.fragment.HomeFragment;
import com.torletor.customer.fragment.MyJobFragment;
import com.torletor.customer.fragment.ProfileFragment;
import com.torletor.customer.fragment.SettingsFragment;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiConstants;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the click listener for every drawer row and toolbar icon registered in
 * onCreate, so onClick has to tell the taps apart by view id.
 */
@SuppressWarnings("unchecked")
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for preferences, dialogs, toasts, and the
     * FragmentActivity cast handed to AppUtils.replaceFragment.
     */
    Context context;
    /**
     * Holds the inflated views of activity_home. It is created by setContentView in onCreate, so
     * no binding.* access may happen before that call.
     */
    public ActivityHomeBinding binding;
    /**
     * Last fragment created here, not kept in step with fragment manager pops. It stays null when
     * the no_quotation or quotation_received branch finds no "model" extra.
     */
    private Fragment currentFragment;
    /**
     * Kept in a field so the Yes and No listeners built inside onClick can dismiss the same dialog
     * instance.
     */
    Dialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and builds the binding in one step. Every later line in onCreate
        // relies on it.
        binding = DataBindingUtil.setContentView(HomeActivity.this, R.layout.activity_home);
        context = this;
        // The back icon slot shows the menu icon on this screen, and its click (iv_back) opens the
        // drawer instead of going back.
        binding.toolbar.ivBack.setImageResource(R.mipmap.menu);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installs the layout's toolbar as the action bar, which getSupportActionBar() reads
        // further down.
        setSupportActionBar(myToolbar);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.getHeaderView(0);

        //setting up Drawer Toggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(HomeActivity.this, binding.drawerLayout, R.string.app_name, R.string.app_name) {
            // Invalidating the options menu on close and on open lets the menu be rebuilt for the
            // drawer's new state.
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                // Respond when the drawer is opened
                supportInvalidateOptionsMenu();
            }


            public boolean onOptionsItemSelected(MenuItem menuItem) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return super.onOptionsItemSelected(menuItem);
            }

            // Moves the header along with the drawer. slideOffset runs from 0 (closed) to 1
            // (open), so a 300 px wide drawer at half open shifts the header by 150 px. This only
            // happens when the stored language pref is "en" or empty, so other languages keep the
            // header still.
            public void onDrawerSlide(View drawerView, float slideOffset) {

                super.onDrawerSlide(drawerView, slideOffset);

                if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("en") || AppUtils.getStringPref(context, "en").equalsIgnoreCase("")) {
                    binding.headerLayout.setTranslationX(drawerView.getWidth() * slideOffset);
                    navigationView.bringChildToFront(drawerView);
                    navigationView.requestLayout();
                }
            }
        };
        // Registers the toggle for open, close and slide callbacks. syncState then sets the toggle
        // to match the drawer's current open or closed state.
        binding.drawerLayout.setDrawerListener(toggle);//Set events on the drawer
        toggle.syncState();

        //Assigning listeners
        binding.tvHome.setOnClickListener(this);
        // Each view registered here is dispatched through the switch in onClick by its id.
        binding.tvSettings.setOnClickListener(this);
        binding.tvMyProfile.setOnClickListener(this);
        binding.tvLogOut.setOnClickListener(this);
        binding.tvEmergency.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.toolbar.ivNotification.setOnClickListener(this);
        binding.toolbar.ivSearch.setOnClickListener(this);
        binding.tvMyJob.setOnClickListener(this);
        binding.tvSetPayment.setOnClickListener(this);
        binding.homeHeader.profileLayout.setOnClickListener(this);
        try {
            // Any exception from registering with the default EventBus is only printed, so
            // onCreate continues without the bus.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests location permission only when it is not already held. The request is made on
        // each creation until it is granted.
        if (!AppUtils.hasLocationPermission(context)) {
            AppUtils.requestLocationPermission(HomeActivity.this);
        }

        // The start fragment is chosen from intent extras in a fixed order, and each match ignores
        // case. First comes header_text equal to RequestServiceActivity's simple name. Then come
        // the "from" values notification, no_quotation, quotation_received and
        // MasterCardCvActivity's simple name. Anything else shows HomeFragment.
        if (getIntent().getStringExtra("header_text") != null && getIntent().getStringExtra("header_text").
                equalsIgnoreCase(RequestServiceActivity.class.getSimpleName())) {

            // Passes the same header_text marker on to MyJobFragment through its arguments.
            currentFragment = new MyJobFragment();
            Bundle bundle = new Bundle();
            bundle.putString("header_text", RequestServiceActivity.class.getSimpleName());
            currentFragment.setArguments(bundle);
            // Adding a fragment via GENERAL method.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMain, currentFragment)
                    .commit();

        } else if (getIntent().getStringExtra("from") != null && getIntent().
                getStringExtra("from").equalsIgnoreCase("notification")) {

            // A notification launch opens the job list with no arguments.
            currentFragment = new MyJobFragment();
            // Adding a fragment via GENERAL method.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMain, currentFragment)
                    .commit();

        } else if (getIntent().getStringExtra("from") != null && getIntent().
                getStringExtra("from").equalsIgnoreCase("no_quotation")) {
            // When "from" is no_quotation or quotation_received but "model" is absent, no fragment
            // is added. currentFragment then stays null, which the back handler checks.
            if (getIntent().getSerializableExtra("model") != null) {
                // Forwards both the "no_quotation" origin and the serialized model to the
                // fragment.
                currentFragment = new MyJobFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", "no_quotation");
                bundle.putSerializable("model", getIntent().getSerializableExtra("model"));
                currentFragment.setArguments(bundle);
                // Adding a fragment via GENERAL method.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flMain, currentFragment)
                        .commit();
            }
        } else if (getIntent().getStringExtra("from") != null && getIntent().
                getStringExtra("from").equalsIgnoreCase("quotation_received")) {
            if (getIntent().getSerializableExtra("model") != null) {
                // Same as the no_quotation case, but the fragment gets "quotation_received" as its
                // origin.
                currentFragment = new MyJobFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", "quotation_received");
                bundle.putSerializable("model", getIntent().getSerializableExtra("model"));
                currentFragment.setArguments(bundle);
                // Adding a fragment via GENERAL method.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flMain, currentFragment)
                        .commit();
            }
        } else if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getStringExtra("from") != null &&
                getIntent().getStringExtra("from").equalsIgnoreCase(MasterCardCvActivity.class.getSimpleName())) {

            // Tags this AddCardFragment with "master navigation" = "Close". onBackPressed checks
            // for this tag and finishes the activity instead of stepping back.
            currentFragment = new AddCardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("master navigation", "Close");
            currentFragment.setArguments(bundle);
            // Added through AppUtils.replaceFragment with false, while the other start branches
            // commit a plain replace directly.
            AppUtils.replaceFragment(currentFragment, false, (FragmentActivity) context, R.id.flMain);
        } else {

            // Instantiating Home Fragment on CREATE
            currentFragment = new HomeFragment();
            // Adding a fragment via GENERAL method.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMain, currentFragment)
                    .commit();
        }

        //Setting up actionbar
        try {
            // getSupportActionBar() may return null. A resulting exception is only printed,
            // leaving the title as it was.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** Set user details on drawer */
        if (AppUtils.getStringPref(context, "user_image") != null &&
                !AppUtils.getStringPref(context, "user_image").equalsIgnoreCase("")) {
            // Loads the stored image URL into the header avatar and shows the profile mipmap while
            // loading or if the load fails. Skipped when the pref is null or empty.
            Picasso.with(context)
                    .load(AppUtils.getStringPref(context, "user_image"))
                    .placeholder(R.mipmap.profile)
                    .error(R.mipmap.profile)
                    .into(binding.homeHeader.profileImage);
        }

        if (AppUtils.getStringPref(context, "user_name") != null &&
                !AppUtils.getStringPref(context, "user_name").equalsIgnoreCase("")) {
            // The header name is only overwritten when a non-empty stored name exists. Otherwise
            // the layout's own text stays.
            binding.homeHeader.userName.setText(AppUtils.getStringPref(context, "user_name"));
        }

    }

    @Override
    public void onClick(View view) {
        // The drawer cases below all follow one pattern. Each posts the drawer close 100 ms later
        // on the drawer's own handler, then replaces flMain right away and records the new
        // fragment in currentFragment.
        switch (view.getId()) {

            case R.id.iv_back:  /** Open drawer */
                // The menu icon in the back slot opens the left drawer. It does not navigate.
                binding.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.tvHome:   /** Instantiating Home Fragment */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 100);
                // Home uses a direct replace commit rather than AppUtils.replaceFragment, the same
                // way as the default start path in onCreate.
                currentFragment = new HomeFragment();
                // Adding a fragment via GENERAL method.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flMain, currentFragment)
                        .commit();
                break;

            case R.id.tvEmergency: /** Instantiating Faq Fragment */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 100);
                currentFragment = new FaqFragment();
                AppUtils.replaceFragment(currentFragment, false, (FragmentActivity) context, R.id.flMain);
                break;
            case R.id.tvSettings: /** Instantiating Settings Fragment */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 100);
                currentFragment = new SettingsFragment();
                AppUtils.replaceFragment(currentFragment, false, (FragmentActivity) context, R.id.flMain);
                break;
            case R.id.tvMyProfile:  /** Instantiating My Profile Fragment */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 100);
                currentFragment = new ProfileFragment();
                AppUtils.replaceFragment(currentFragment, false, (FragmentActivity) context, R.id.flMain);
                break;

            // The header's profile area leads to the same ProfileFragment as the drawer's profile
            // row.
            case R.id.llProfile:  /** Instantiating My Profile Fragment */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 100);
                currentFragment = new ProfileFragment();
                AppUtils.replaceFragment(currentFragment, false, (FragmentActivity) context, R.id.flMain);
                break;

            case R.id.tvSetPayment:  /** Instantiating Add Card Fragment */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 100);
                currentFragment = new AddCardFragment();
                AppUtils.replaceFragment(currentFragment, false, (FragmentActivity) context, R.id.flMain);
                break;

            case R.id.tvMyJob: /** Instantiating My Job Fragment */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                        // The My Orders title and icon visibility are set inside the delayed
                        // runnable. They therefore change 100 ms after the fragment replace is
                        // issued.
                        binding.toolbar.tvTitle.setText(R.string.my_orders);
                        binding.toolbar.ivSearch.setVisibility(View.GONE);
                        binding.toolbar.ivNotification.setVisibility(View.VISIBLE);
                    }
                }, 100);
                currentFragment = new MyJobFragment();
                AppUtils.replaceFragment(currentFragment, false, (FragmentActivity) context, R.id.flMain);
                break;

            case R.id.tvLogOut: /** Open Full Screen dialog to logout */
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 100);
                // Built from dialog_logout. tvYes and tvNo must exist in that layout, or the
                // setOnClickListener calls below meet a null view.
                logoutDialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_logout);
                TextView tvYes = (TextView) logoutDialog.findViewById(R.id.tvYes);
                TextView tvNo = (TextView) logoutDialog.findViewById(R.id.tvNo);
                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses before the network check, so the dialog is gone whichever path
                        // follows.
                        logoutDialog.dismiss();
                        //check Internet connection
                        if (AppUtils.isNetworkAvailable(context)) {
                            //Logout user from Application
                            JsonObject jsonObject = new JsonObject();
                            // The body carries the stored user id, device type "1", push token,
                            // language pref and session id, all read straight from preferences.
                            jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                            jsonObject.addProperty(ApiConstants.DEVICE_TYPE, "1");
                            jsonObject.addProperty("token", AppUtils.getStringPref(context, "device_token"));
                            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                            // text for the debug log
                            String requestLog = "" + jsonObject.toString();
                            boolean debug = PayPalConfig.enabled;
                            // Fire the logout request
                            AppUtils.showProgress(context);
                            Call<ApiResponse> call = APIExecutor.getApiService().calledLogoutApi(jsonObject);
                            String urlLog = "" + call.request().url();
                            boolean urlDebug = PayPalConfig.enabled;

                            // Retrofit runs the call off the main thread and delivers these
                            // callbacks on Android's main thread, so the UI and activity calls
                            // inside them run on the UI thread.
                            call.enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    AppUtils.hideProgress();
                                    // text for the debug log
                                    String responseLog = "" + new Gson().toJson(response.body());
                                    boolean debug = PayPalConfig.enabled;

                                    // A null body, as Retrofit gives for a non-2xx HTTP status,
                                    // leaves the screen unchanged with no message.
                                    if (response.body() != null) {
                                        // The response code is a string compared ignoring case.
                                        // "200" clears the stored user id, image, name and
                                        // logged-in flag, then closes this screen and opens
                                        // LoginActivity.
                                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                            // Navigate to Login Activity
                                            AppUtils.putStringPref(context, "userID", "");
                                            AppUtils.putStringPref(context, "user_image", "");
                                            AppUtils.putStringPref(context, "user_name", "");
                                            AppUtils.putBooleanPref(context, "is_logged_in", false);
                                            finish();
                                            startActivity(new Intent(context, LoginActivity.class));
                                        } else if (response.body().getResponseCode().equalsIgnoreCase("400") &&
                                                response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                            // Navigate to Login Activity
                                            finish();
                                            // For a "400" whose message equals the you_are_log_out
                                            // string, only is_logged_in is cleared. The user id,
                                            // image and name stay stored before the app goes to
                                            // login and shows the server message.
                                            AppUtils.putBooleanPref(context, "is_logged_in", false);
                                            AppUtils.startActivity(context, LoginActivity.class);
                                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                        } else {
                                            // Any other response code only shows the server's
                                            // message, and the user stays signed in here.
                                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    // A transport failure hides the progress indicator and shows
                                    // the check-internet toast. Stored user data stays unchanged.
                                    AppUtils.hideProgress();
                                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                                }
                            });


                        } else {
                            // With no network, nothing is sent and the user just sees the toast.
                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                        }
                    }

                });
                tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No only closes the dialog and leaves the current fragment as it is.
                        logoutDialog.dismiss();
                    }
                });
                // The dialog is shown after both listeners are attached, so a tap can never reach
                // an unset button.
                logoutDialog.show();
                break;
        }

    }

    @Override
    public void onBackPressed() {

        getApplicationContext();
        // Any visible progress indicator is hidden first, so back never leaves a spinner over the
        // next screen.
        AppUtils.hideProgress();
        // frag is the fragment actually sitting in flMain, while currentFragment is the last one
        // this class created. The checks below use both.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.flMain);
        // The count comes from getFragmentManager(). When it is zero, back is handled in this
        // order: an open drawer closes, HomeFragment asks to exit, a fragment tagged Close
        // finishes the activity, and anything else gets the default handling.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT))
                binding.drawerLayout.closeDrawer(Gravity.LEFT);
                /** Home fragment on back pressed open dialog to exit application */
            else if (frag instanceof HomeFragment) {
                // Yes calls finishAffinity, which ends this activity and those below it in the
                // same task. No only dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(R.string.do_you_want_to_exit)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                finishAffinity();
                            }
                        })
                        .setNegativeButton(R.string.no, null).show();
                /** Navigate to previous screen */
            } else if ((this.currentFragment != null && this.currentFragment.getArguments() != null && this.currentFragment.getArguments().get("master navigation") != null) &&
                    this.currentFragment.getArguments().get("master navigation").equals("Close")) {
                // Reached for the card screen opened from MasterCardCvActivity. Finishing lets the
                // activity below it in the task resume instead of showing another fragment.
                finish();
            } else {
                // The default handling pops the support back stack if it has entries, or otherwise
                // finishes the activity.
                super.onBackPressed();
            }
        } else {
            // With entries on that manager's back stack, back pops one entry instead of running
            // the checks above.
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Empty override of the pointer capture callback, so capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
