/*
 * Shows the signed-in customer's notifications and clears the unread counters as soon as it opens.
 * onCreate resets the in-memory count, the stored flags and the launcher badge, sets up the
 * toolbar and list, and then loads the list from the server. When the "is_job_complete" pref is
 * set, it first shows a full-screen rating dialog that posts a rating for the bidder and reloads
 * the list on success. loadNotifications fills the shared jobTitles list, and setupRecyclerView
 * rebuilds the adapter around that same list whenever edit mode is toggled. deleteNotifications
 * posts the ids in selectedIds, and leaving through the back arrow or the back key asks the server
 * to reset notifications.
 */
package com.torletor.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityNotificationBinding;
import com.torletor.customer.firebase.MyFirebaseMessagingService;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    String ratedBidderName;
    String priceChangeDecision;
    Context context;
    ActivityNotificationBinding binding;
    private RecyclerView.LayoutManager layoutManager;
    NotificationAdapter adapter;
    Dialog ratingDialog;
    Dialog deleteDialog;
    RatingBar ratingBar;

    /**
     * Backing list for every adapter that setupRecyclerView creates. loadNotifications clears and
     * refills it in place, then tells the current adapter to redraw.
     */
    List<ApiResponse.JobTitleBean> jobTitles = new ArrayList<>();
    /**
     * Empty strings rather than null, so the rating request can still be built when neither the
     * intent nor the prefs supply a value.
     */
    String bidderId = "", jobId = "", notificationId = "";
    private String bidderImage="";
    private String bidderName="";
    private String jobDate;
    private String jobCategory;
    private String jobSubCategory;
    String review;


    /**
     * Passed into each new adapter, so a toggle only takes effect because setupRecyclerView builds
     * a fresh adapter.
     */
    boolean editMode = false;

    String ratedJobId, ratedBidderImage, priceChangeJobId;

    /**
     * Ids sent as the notificationId array by deleteNotifications; whatever the list holds at call
     * time is sent as is.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    String priceChangeBidderName="",priceChangeReason="",ratedJobDate="",ratedCategory="",ratedSubCategory="",changedAmount="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        context = this;
        // Resets the static counter together with the two prefs and the launcher badge, so every
        // place that shows an unread count starts again from zero.
        MyFirebaseMessagingService.notificationCount = 0;
        AppUtils.putBooleanPref(context, "is_new_noti", false);
        AppUtils.putIntPref(context, "notification_count", 0);
        ShortcutBadger.removeCount(getApplicationContext());


        binding.layoutToolbar.tvTitle.setText(R.string.notification);
        binding.layoutToolbar.ivNotification.setVisibility(View.GONE);
        binding.layoutToolbar.ivMenu.setVisibility(View.GONE);
        binding.layoutToolbar.ivEdit.setVisibility(View.VISIBLE);


        // The pref stored under the key "en" holds the language code; for "ar" the back arrow is
        // turned 180 degrees to point the right way in a right-to-left layout.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.layoutToolbar.ivBack.setRotation(180);
        }

        setupRecyclerView();

        binding.layoutToolbar.ivBack.setOnClickListener(this);
        // A pull without a network shows only the toast, so the spinner is left as the
        // SwipeRefreshLayout set it.
        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(context)) {
                    loadNotifications();
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
            }
        });

        binding.layoutToolbar.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode and rebuilds the adapter, so the list redraws in or out of edit
                // mode with the same jobTitles data.
                editMode = !editMode;
                setupRecyclerView();
            }
        });
        // This listener replaces the activity-level one set above, so the back arrow finishes and
        // also asks the server to reset notifications.
        binding.layoutToolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                resetNotifications();
            }
        });


        // A "from" extra is read here but its value is not kept.
        if (getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").equalsIgnoreCase("")) {
            getIntent().getStringExtra("from");
        }
        // An intent value is used only when it is non-null and non-empty; otherwise the empty
        // default stays.
        if (getIntent().getStringExtra("bidderID") != null && !getIntent().getStringExtra("bidderID").equalsIgnoreCase("")) {
            bidderId = getIntent().getStringExtra("bidderID");
        }
        if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
            jobId = getIntent().getStringExtra("jobID");
        }
        // A finished job asks the customer to rate the bidder once
        if (AppUtils.getBooleanPref(context, "is_job_complete")) {
            // Values from the prefs override any bidderID or jobID taken from the intent above.
            jobId = AppUtils.getStringPref(context, "jobID");
            bidderImage = AppUtils.getStringPref(context, "bidderImage");
            bidderName = AppUtils.getStringPref(context, "nameBidder");
            bidderId = AppUtils.getStringPref(context, "bidderID");
            notificationId = AppUtils.getStringPref(context, "notificationID");
            jobDate = AppUtils.getStringPref(context, "jobDate");
            jobCategory = AppUtils.getStringPref(context, "category");
            jobSubCategory = AppUtils.getStringPref(context, "subCategory");
            // The flag is cleared before the dialog is built, so a later onCreate, for example
            // after rotation, does not show the dialog again.
            AppUtils.putBooleanPref(getApplicationContext(), "is_job_complete", false);
            ratingDialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_rating_popup);
            Button btnsubmit = (Button) ratingDialog.findViewById(R.id.btnsubmit);

            final EditText desedit = (EditText) ratingDialog.findViewById(R.id.addanote);
            ratingBar = (RatingBar) ratingDialog.findViewById(R.id.rating_bar);
            TextView subCategory = (TextView) ratingDialog.findViewById(R.id.subcategory);
            TextView Category = (TextView) ratingDialog.findViewById(R.id.category);
            TextView BidderName = (TextView) ratingDialog.findViewById(R.id.biddername);
            TextView JobId = (TextView) ratingDialog.findViewById(R.id.job_id);
            TextView date = (TextView) ratingDialog.findViewById(R.id.date);
            CircleImageView bidderimage = (CircleImageView) ratingDialog.findViewById(R.id.bidderimage);
            subCategory.setText("" + jobSubCategory);
            Category.setText("" + jobCategory);
            JobId.setText("" + jobId);
            date.setText("" + jobDate);
            BidderName.setText("" + bidderName);
            // The image host comes from the "torletor.s3.endpoint" system property, with a
            // built-in default. The bidder's image name is appended under the profile picture
            // folder, and the profile mipmap is shown while loading or on error.
            Picasso.with(context).
                    load(System.getProperty("torletor.s3.endpoint", "https://s3.amazonaws.com") + "/fixpertimages/profilepic/" + bidderImage).
                    placeholder(R.mipmap.profile).error(R.mipmap.profile).into(bidderimage);

            btnsubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed only when online, so an offline submit shows the
                    // toast and keeps the typed rating and review.
                    if (AppUtils.isNetworkAvailable(context)) {
                        ratingDialog.dismiss();
                        review = desedit.getText().toString();
                        JsonObject object = new JsonObject();
                        object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                        object.addProperty("bidderID", bidderId);
                        object.addProperty("notificationID", notificationId);
                        // The field "no" is always sent as 0.
                        object.addProperty("no", 0);
                        object.addProperty("review", review);
                        // The rating is sent as the RatingBar's float value, e.g. 3.5 when half
                        // steps are allowed.
                        object.addProperty("rating", ratingBar.getRating());
                        object.addProperty("jobID", jobId);
                        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                        String params = "" + object.toString();

                        AppUtils.showProgress(context);
                        Call<ApiResponse> call = APIExecutor.getApiService().calledRateBidderApi(object);
                        String URL = "" + call.request().url();
                        call.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                // A null body, as Retrofit gives for a non-2xx HTTP status, only
                                // hides the progress; the dialog stays dismissed.
                                AppUtils.hideProgress();
                                String data1 = "" + new Gson().toJson(response.body());
                                if(response.body()!=null) {
                                    // On success a toast shows the server message and the list is
                                    // reloaded, so the updated notifications appear.
                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                        loadNotifications();
                                        AppUtils.hideProgress();
                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {

                                        AppUtils.hideProgress();
                                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                    }
                                    else {
                                        // Codes other than 200 and 400 show the server message the
                                        // same way as 400.
                                        AppUtils.showWipDialog(context, response.body().getResponseMessage());

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                AppUtils.hideProgress();
                                AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
                                // The same dialog instance is shown again, so the chosen stars and
                                // the typed note are still there for a retry.
                                ratingDialog.show();
                            }
                        });
                    }
                    else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
                    }
                }
            });
            ratingDialog.show();

        }


        // Runs after any rating dialog has been shown; the list request does not wait for the
        // rating.
        if (AppUtils.isNetworkAvailable(context)) {
            loadNotifications();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }


    }

    /**
     * Posts customerID, lang and session_id and replaces jobTitles with the server's list. A 200
     * reply with no titles leaves the list empty.
     */
    final void loadNotifications() {

        JsonObject object = new JsonObject();
        object.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
        object.addProperty("lang", AppUtils.getStringPref(context, "en"));
        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        String params = "" + object.toString();

        // During a pull to refresh the swipe spinner already shows progress, so the dialog spinner
        // is skipped.
        if (!binding.swipeToRefresh.isRefreshing())
            AppUtils.showProgress(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledNotificationApi(object);
        String URL = "" + call.request().url();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                String data1 = "" + new Gson().toJson(response.body());
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        jobTitles.clear();
                        if (response.body().getJobTitle() != null && response.body().getJobTitle().size() > 0) {

                            jobTitles.addAll(response.body().getJobTitle());
                            // Reverses the server's order, e.g. A, B, C is shown as C, B, A.
                            Collections.reverse(jobTitles);
                        }
                        // Called on the adapter field, which always refers to the last adapter
                        // built by setupRecyclerView, and that adapter was given this same list.
                        adapter.notifyDataSetChanged();


                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        // A 400 whose message matches the logged-out string closes this screen,
                        // opens the login screen and shows the message.
                        finish();
                        AppUtils.startActivity(context, LoginActivity.class);
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());

                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
                // Runs for every response, including a null body, so the swipe spinner never stays
                // on after a reply.
                binding.swipeToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgress();
                binding.swipeToRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Tells the server to reset this user's notifications. It shows no progress and ignores
     * failures apart from hiding any progress dialog.
     */
    final void resetNotifications() {

        JsonObject object = new JsonObject();
        object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        String params = "" + object.toString();
        Call<ApiResponse> call = APIExecutor.getApiService().calledResetNotifications(object);
        String URL = "" + call.request().url();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                String data1 = "" + new Gson().toJson(response.body());
                if (response.body() != null) {
                    // A 200 reply calls finish, which has no further effect when the caller has
                    // already finished the activity.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * Creates a new layout manager and adapter on each call, so it can be called again to apply a
     * changed editMode.
     */
    final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerViewNotification.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter(this, context, jobTitles, editMode);
        binding.recyclerViewNotification.setAdapter(adapter);
    }

    /**
     * Asks for confirmation first; delete sends the request and then closes the dialog, and cancel
     * only closes it.
     */
    private void showDeleteDialog() {
        deleteDialog = AppUtils.showFullScreenDialog(context, R.layout.delete_dialog);
        TextView tvDelete = (TextView) deleteDialog.findViewById(R.id.tvdelete);
        TextView tvCancel = (TextView) deleteDialog.findViewById(R.id.tvCancel);
        deleteDialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNotifications();
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Sends the selected ids as a JSON array made by Gson, e.g. ["4","9"]. On a 200 it reloads the
     * list and swaps the toolbar's delete icon back to the edit icon.
     */
    void deleteNotifications() {

        JsonObject object = new JsonObject();
        object.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
        object.addProperty("lang", AppUtils.getStringPref(context, "en"));
        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        object.add("notificationId", new Gson().toJsonTree(selectedIds));
        AppUtils.showProgress(this);
        String params = "" + object.toString();
        Call<ApiResponse> call = APIExecutor.getApiService().calledDeleteNotifications(object);
        String URL = "" + call.request().url();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                String data1 = "" + new Gson().toJson(response.body());
                // Anything but a 200 body leaves the list and the toolbar icons unchanged.
                if (response.body() != null && response.body().getResponseCode().equalsIgnoreCase("200")) {
                    loadNotifications();
                    binding.layoutToolbar.ivDelete.setVisibility(View.GONE);
                    binding.layoutToolbar.ivEdit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * Starts the reset request, then calls finish itself instead of calling super.
     */
    @Override
    public void onBackPressed() {
        resetNotifications();
        finish();
    }

    /**
     * Handles only the iv_back id by finishing; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    boolean priceChangeApproved = false;
}
