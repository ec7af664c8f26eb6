/*
 * Shows the customer's notifications as RecyclerView rows for NotificationActivity and turns a row
 * tap into a server action chosen by the row's status text. Row checkboxes flip each item's
 * selected flag and add or remove its notification ID in the activity's selectedIds, which also
 * switches the toolbar between the edit and delete icons. A row tap matches the status against
 * string resources and opens one of three flows: an arrival confirmation dialog that posts to the
 * manage-status API, a job-completed flow that fetches quotation details and then posts a rating,
 * or a price-change dialog whose approve or reject may lead on to PaymentActivity. Each request
 * shows progress before it is queued and hides it in both callbacks, treats response code "200" as
 * success, and sends a "400" carrying the logged-out message to LoginActivity. Besides the
 * activity's fields, the flows share the "position" preference and the adapter's dialog, ratingBar
 * and action fields.
 */
package com.torletor.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has a single view type: onCreateViewHolder always builds an ItemViewHolder over
 * row_notification, and onBindViewHolder does all the per-row work by attaching click listeners
 * that capture the bound position.
 */
public final class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * The adapter writes straight into this activity's fields (selectedIds, binding, rating and
     * price change fields). So this adapter only works with a NotificationActivity.
     */
    final NotificationActivity activity;
    /**
     * Used to inflate rows, read string and colour resources, show dialogs and toasts, and read
     * the session values (userID, session_id and the value stored under the key "en") that go into
     * each request.
     */
    Context context;
    /**
     * Holds the rating popup from the job-completed flow; the submit listener dismisses whatever
     * this field holds when it is clicked.
     */
    Dialog ratingDialog;
    /**
     * Shared by the arrival and price-change flows; each tap assigns a new full-screen dialog
     * here, and the yes and no listeners dismiss the dialog held in the field at the time they
     * run.
     */
    Dialog dialog;
    /**
     * Kept as a field so the submit listener reads the star value from the rating dialog that was
     * most recently built.
     */
    RatingBar ratingBar;
    /**
     * The caller's list is kept by reference, so the selected flags set here and the items.remove
     * calls in the arrival flow change the same list the activity holds.
     */
    List<ApiResponse.JobTitleBean> items;
    /**
     * Set to "0" by the arrival dialog's yes button and "1" by its no button, just before it is
     * written into the request as "action".
     */
    String action = "";
    /**
     * When true, each bind makes the selection checkbox visible; when false, the code leaves the
     * checkbox's visibility as the layout or an earlier bind set it.
     */
    private boolean checkable;

    /**
     * Stores the activity, context, list and checkable flag; the activity must stay valid for as
     * long as the adapter binds rows, since every listener writes through it.
     */
    public NotificationAdapter(NotificationActivity activity, Context context, List<ApiResponse.JobTitleBean> items, boolean checkable) {
        this.activity = activity;
        new ArrayList<>();
        this.context = context;
        this.items = items;
        this.checkable = checkable;
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so after a removal followed by
        // notifyDataSetChanged the adapter reports one fewer row.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View v =
                LayoutInflater.from(context)
                        .inflate(R.layout.row_notification, parent, false);
        return new ItemViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (items != null) {
            if (checkable) {
                itemHolder.binding.cbSelect.setVisibility(View.VISIBLE);
            }
            // The checked state comes from the item's selected flag rather than from the view, so
            // a recycled row shows the state of the item it now holds.
            itemHolder.binding.cbSelect.setChecked(items.get(position).getSelected());
            // The tag records the position at bind time; the click handler reads it back to find
            // which item to flip.
            itemHolder.binding.cbSelect.setTag(position);
            itemHolder.binding.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's selected flag: true becomes false and false becomes true,
                    // whatever the checkbox shows.
                    int tagPosition = (Integer) itemHolder.binding.cbSelect.getTag();
                    if (items.get(tagPosition).getSelected()) {
                        items.get(tagPosition).setSelected(false);
                    } else {
                        items.get(tagPosition).setSelected(true);
                    }
                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked is the new state. Example: tapping an unchecked row makes
                    // isChecked true, so the row's ID is added to selectedIds; tapping it again
                    // removes that ID.
                    if (itemHolder.binding.cbSelect.isChecked()) {
                        itemHolder.binding.cbSelect.setChecked(true);
                        // IDs are stored as strings, so a later remove must use the same
                        // String.valueOf form of the notification ID to match.
                        activity.selectedIds.add(String.valueOf(items.get(position).getNotificationID()));

                    } else {
                        itemHolder.binding.cbSelect.setChecked(false);
                        activity.selectedIds.remove(String.valueOf(items.get(position).getNotificationID()));
                    }
                    // the delete action is only shown while something is selected
                    if (activity.selectedIds.isEmpty()) {
                        // With nothing selected, the toolbar goes back to the edit icon and hides
                        // the delete icon.
                        activity.binding.layoutToolbar.ivEdit.setVisibility(View.VISIBLE);
                        activity.binding.layoutToolbar.ivDelete.setVisibility(View.GONE);
                    } else {
                        activity.binding.layoutToolbar.ivEdit.setVisibility(View.GONE);
                        activity.binding.layoutToolbar.ivDelete.setVisibility(View.VISIBLE);
                    }
                    activity.selectedIds.toString();
                    boolean logEnabled = PayPalConfig.enabled;
                }
            });
            // An is_read value of "0" or empty marks the notification as unread and draws its
            // status in black; any other value draws it in colorbtn2.
            if (items.get(position).getIs_read().equals("0") || items.get(position).getIs_read().equals("")) {
                itemHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                itemHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.colorbtn2));
            }
            // Every bind assigns this same toolbar listener again, and all of them call
            // deleteNotifications, which works on the activity's selectedIds.
            activity.binding.layoutToolbar.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.deleteNotifications();
                }
            });

            // The status, job ID, date and time texts are filled only when the status is non-null
            // and non-empty; otherwise these views keep the text from the layout or from an
            // earlier bind of the recycled row.
            if (items.get(position).getStatus() != null && !items.get(position).getStatus().equalsIgnoreCase("")) {
                itemHolder.binding.tvStatus.
                        setText(items.get(position).getStatus());
                itemHolder.binding.jobIdText.
                        setText(context.getResources().getString(R.string.job_id) + ":" + items.get(position).getJobID());
                itemHolder.binding.dateText.
                        setText(context.getResources().getString(R.string._date) + ":" + items.get(position).getNotification_date());
                itemHolder.binding.timeText.
                        setText(context.getResources().getString(R.string.time) + ":" + items.get(position).getNotification_time());
            }
        }
        // The tap flow depends on the status text matching, case-insensitively, one of three
        // string resources; a status that matches none of them does nothing on tap.
        itemHolder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(items.get(position).getStatus().equalsIgnoreCase(context.getResources().getString(R.string.confirm_arrival_of_serviceprovider))) {
                    // The confirmation dialog opens only when the arrival status is anything other
                    // than "0"; with "0", tapping a confirm-arrival row does nothing.
                    if (!items.get(position).getArrivalStatus().equals("0")) {
                        // Reuses the dialog_logout layout for its yes/no buttons and puts the
                        // arrival question in place of its text.
                        dialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_logout);
                        TextView tvAreYouSure = dialog.findViewById(R.id.tvAreYouSure);
                        if (items.get(position).getStatus().equalsIgnoreCase(context.getResources().getString(R.string.confirm_arrival_of_serviceprovider))) {
                            tvAreYouSure.setText(R.string.has_serv_prov_arrived);
                        }
                        TextView yes = dialog.findViewById(R.id.tvYes);
                        TextView no = dialog.findViewById(R.id.tvNo);
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // When there is no network, no request is sent and only a toast is
                                // shown; the dialog has already been dismissed either way.
                                if (AppUtils.isNetworkAvailable(context)) {
                                    action = "0";
                                    if(items.get(position).getStatus().equalsIgnoreCase(context.getResources().getString(R.string.confirm_arrival_of_serviceprovider))) {
                                        // Request for the manage-status API; yes and no send the
                                        // same body apart from "action", which is "0" for yes and
                                        // "1" for no.
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("statusType", "approve");
                                        jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                                        jsonObject.addProperty("notificationID", items.get(position).getNotificationID());
                                        jsonObject.addProperty("iamonit", "1");
                                        jsonObject.addProperty("action", action);
                                        jsonObject.addProperty("jobID", items.get(position).getJobID());
                                        jsonObject.addProperty("bidderID", items.get(position).getBidderID());
                                        jsonObject.addProperty("bidID", items.get(position).getBidID());
                                        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                                        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                                        String requestLog = "" + jsonObject.toString();
                                        boolean logEnabled = PayPalConfig.enabled;
                                        // Progress is shown before the call is queued and hidden
                                        // first thing in both onResponse and onFailure, so it
                                        // closes whether the call succeeds or fails.
                                        AppUtils.showProgress(context);
                                        final Call<ApiResponse> observable2 = APIExecutor.getApiService().calledManageStatusApi(jsonObject);
                                        String urlLog = "" + observable2.request().url();
                                        logEnabled = PayPalConfig.enabled;
                                        // enqueue runs the call off the main thread and delivers
                                        // the callback on it, so the callback can touch views, the
                                        // list and the adapter directly.
                                        observable2.enqueue(new Callback<ApiResponse>() {

                                            @Override
                                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                                AppUtils.hideProgress();
                                                String responseLog = "" + new Gson().toJson(response.body());
                                                boolean logEnabled = PayPalConfig.enabled;
                                                // A null body, which Retrofit gives for non-2xx HTTP
                                                // replies, only hides progress and shows nothing
                                                // else.
                                                if (response.body() != null) {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                                        // Removes the row at the bind-time position and
                                                        // redraws the whole list, then opens HomeActivity
                                                        // with "from" set to "notification".
                                                        items.remove(position);
                                                        notifyDataSetChanged();
                                                        Intent in = new Intent(context, HomeActivity.class);
                                                        in.putExtra("from", "notification");
                                                        context.startActivity(in);
                                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400"))
                                                        if (response.body().getResponseMessage().equalsIgnoreCase(context.getString(R.string.you_are_log_out))) {
                                                            AppUtils.startActivity(context, LoginActivity.class);

                                                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                                        }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                                // A network failure only hides progress; the user
                                                // sees no message and the row stays as it was.
                                                AppUtils.hideProgress();

                                            }
                                        });
                                    }
                                } else {
                                    AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
                                }
                            }
                        });
                        // The no answer sends the same request as yes with action "1", and its
                        // response is handled the same way, including removing the row and opening
                        // HomeActivity on "200".
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (AppUtils.isNetworkAvailable(context)) {
                                    action = "1";
                                    if(items.get(position).getStatus().equalsIgnoreCase(context.getResources().getString(R.string.confirm_arrival_of_serviceprovider))) {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("statusType", "approve");
                                        jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                                        jsonObject.addProperty("notificationID", items.get(position).getNotificationID());
                                        jsonObject.addProperty("iamonit", "1");
                                        jsonObject.addProperty("action", action);
                                        jsonObject.addProperty("jobID", items.get(position).getJobID());
                                        jsonObject.addProperty("bidderID", items.get(position).getBidderID());
                                        jsonObject.addProperty("bidID", items.get(position).getBidID());
                                        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                                        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                                        String requestLog = "" + jsonObject.toString();
                                        boolean logEnabled = PayPalConfig.enabled;
                                        AppUtils.showProgress(context);
                                        Call<ApiResponse> observable2 = APIExecutor.getApiService().calledManageStatusApi(jsonObject);
                                        String urlLog = "" + observable2.request().url();
                                        logEnabled = PayPalConfig.enabled;
                                        observable2.enqueue(new Callback<ApiResponse>() {
                                            @Override
                                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                                AppUtils.hideProgress();
                                                String responseLog = "" + new Gson().toJson(response.body());
                                                boolean logEnabled = PayPalConfig.enabled;
                                                if (response.body() != null) {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                                        items.remove(position);
                                                        notifyDataSetChanged();
                                                        Intent in = new Intent(context, HomeActivity.class);
                                                        in.putExtra("from", "notification");
                                                        context.startActivity(in);
                                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400"))
                                                        if (response.body().getResponseMessage().equalsIgnoreCase(context.getString(R.string.you_are_log_out))) {
                                                            AppUtils.startActivity(context, LoginActivity.class);


                                                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                                        }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                                AppUtils.hideProgress();
                                            }
                                        });
                                    }
                                } else {
                                    AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
                                }
                            }
                        });
                        // The dialog is shown only after both listeners are set.
                        dialog.show();
                    }
                }
                else if (items.get(position).getStatus().equalsIgnoreCase(context.getResources().getString(R.string.job_completed))) {
                    // Only a bidder not yet rated ("0") triggers the quotation lookup and rating
                    // dialog; for a rated bidder the tap only saves the position below.
                    if (items.get(position).getIsBidderRated().equals("0")) {
                        // The quotation-detail request identifies the bid by bidderID and bidID
                        // and the customer by userID.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("bidderID", items.get(position).getBidderID());
                        jsonObject.addProperty("bidID", items.get(position).getBidID());
                        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                        jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));

                        String requestLog = "" + jsonObject.toString();
                        boolean logEnabled = PayPalConfig.enabled;
                        // Here progress is tied to the activity rather than the context field;
                        // both refer to the screen showing the list.
                        AppUtils.showProgress(activity);
                        Call<ApiResponse> observable2 = APIExecutor.getApiService().calledQuotationDetailApi(jsonObject);
                        String urlLog = "" + observable2.request().url();
                        logEnabled = PayPalConfig.enabled;
                        observable2.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                AppUtils.hideProgress();
                                String responseLog = "" + new Gson().toJson(response.body());
                                boolean logEnabled = PayPalConfig.enabled;
                                if (response.body() != null) {
                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                        // The response fields are stored in the activity's fields
                                        // for the rating dialog.
                                        activity.ratedCategory = response.body().getService();
                                        activity.ratedJobDate = response.body().getDateToBeDone();
                                        activity.ratedJobId = response.body().getJobID();
                                        activity.ratedSubCategory = response.body().getSub_category();
                                        activity.ratedBidderImage = response.body().getBidderImage();
                                        activity.ratedBidderName = response.body().getBidderName();
                                        // Reads the row position saved by the putIntPref call at
                                        // the end of this click handler; that call runs before
                                        // this callback, because enqueue returns before its
                                        // callback is delivered.
                                        int pos = AppUtils.getIntPref(context, "position");
                                        ratingDialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_rating_popup);
                                        Button btnsubmit = ratingDialog.findViewById(R.id.btnsubmit);
                                        final EditText addanote = ratingDialog.findViewById(R.id.addanote);
                                        ratingBar = ratingDialog.findViewById(R.id.rating_bar);
                                        TextView tvsubcategory = ratingDialog.findViewById(R.id.subcategory);
                                        TextView tvcategory = ratingDialog.findViewById(R.id.category);
                                        TextView tvbiddername = ratingDialog.findViewById(R.id.biddername);
                                        TextView tvjob_id = ratingDialog.findViewById(R.id.job_id);
                                        TextView tvdate = ratingDialog.findViewById(R.id.date);
                                        CircleImageView bidderimage = ratingDialog.findViewById(R.id.bidderimage);

                                        tvsubcategory.setText("" + activity.ratedSubCategory);
                                        tvcategory.setText("" + activity.ratedCategory);
                                        tvjob_id.setText("" + activity.ratedJobId);
                                        tvdate.setText("" + activity.ratedJobDate);
                                        tvbiddername.setText("" + activity.ratedBidderName);
                                        // Picasso loads the bidder image into the circular view
                                        // and shows the profile mipmap both while loading and when
                                        // the load fails.
                                        Picasso.with(context).load(activity.ratedBidderImage).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(bidderimage);
                                        // The total time must be empty or a valid integer here;
                                        // any other text makes Integer.parseInt throw inside the
                                        // response callback.
                                        if (!TextUtils.isEmpty(items.get(pos).getTotalTime()))
                                            Integer.parseInt(items.get(pos).getTotalTime());
                                        btnsubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The rating dialog closes before the network check,
                                                // so an offline submit shows only the toast and the
                                                // entered rating is not sent.
                                                ratingDialog.dismiss();
                                                if (AppUtils.isNetworkAvailable(context)) {

                                                    activity.review = addanote.getText().toString();
                                                    JsonObject jsonObject = new JsonObject();
                                                    jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                                                    // The rating request uses the saved position pos,
                                                    // not the listener's position, to look up the
                                                    // bidder, notification and job IDs.
                                                    jsonObject.addProperty("bidderID", items.get(pos).getBidderID());
                                                    jsonObject.addProperty("notificationID", items.get(pos).getNotificationID());
                                                    jsonObject.addProperty("no", 0);
                                                    jsonObject.addProperty("review", activity.review);
                                                    // getRating returns a float, so half stars are sent
                                                    // as, for example, 3.5; "no" is always sent as 0.
                                                    jsonObject.addProperty("rating", ratingBar.getRating());
                                                    jsonObject.addProperty("jobID", items.get(pos).getJobID());
                                                    jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));

                                                    String requestLog = "" + jsonObject.toString();
                                                    boolean logEnabled = PayPalConfig.enabled;
                                                    AppUtils.showProgress(context);
                                                    Call<ApiResponse> observable2 = APIExecutor.getApiService().calledRateBidderApi(jsonObject);
                                                    String urlLog = "" + observable2.request().url();
                                                    logEnabled = PayPalConfig.enabled;
                                                    observable2.enqueue(new Callback<ApiResponse>() {
                                                        @Override
                                                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                                            AppUtils.hideProgress();
                                                            String responseLog = "" + new Gson().toJson(response.body());
                                                            boolean logEnabled = PayPalConfig.enabled;
                                                            if (response.body() != null) {
                                                                if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                                                    // On "200", the activity reloads its notifications
                                                                    // so the row reflects the new rating, and then the
                                                                    // server message is shown.
                                                                    activity.loadNotifications();
                                                                    Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    // Any non-200 code, including 400, shows the server
                                                                    // message in a dialog; a null body shows nothing.
                                                                    AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                                                            AppUtils.hideProgress();
                                                        }
                                                    });
                                                } else {
                                                    AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
                                                }
                                            }
                                        });
                                        ratingDialog.show();

                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                                            && response.body().getResponseMessage().equalsIgnoreCase(activity.getString(R.string.you_are_log_out))) {
                                        activity.finish();
                                        AppUtils.startActivity(context, LoginActivity.class);

                                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                    } else AppUtils.showWipDialog(activity, response.body().getResponseMessage());
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                AppUtils.hideProgress();
                            }
                        });
                    }
                    // Runs on every job-completed tap, rated or not, so the saved position always
                    // points at the row tapped last.
                    AppUtils.putIntPref(activity.getApplicationContext(), "position", position);
                }
                else if (items.get(position).getStatus().equalsIgnoreCase(context.getResources().getString(R.string.price_change_request))) {
                    // The price-change dialog opens without a network check; every field below is
                    // filled only when the item holds a value.
                    dialog = AppUtils.showFullScreenDialog(context, R.layout.pricechangedialog);

                    // The casts are kept; findViewById returns a generic View here, which these
                    // variables narrow to TextView.
                    TextView reason = (TextView) dialog.findViewById(R.id.tvreason);
                    TextView bidderName = (TextView) dialog.findViewById(R.id.biddername);
                    TextView jobId = (TextView) dialog.findViewById(R.id.job_id);
                    TextView amount = (TextView) dialog.findViewById(R.id.new_amount);
                    if (items.get(position).getBidderName() != null) {
                        // The bidder name, job ID and amount are copied to the activity and shown
                        // padded with a space on each side.
                        activity.priceChangeBidderName = items.get(position).getBidderName();
                        bidderName.setText(" " + activity.priceChangeBidderName + " ");
                    }
                    if (items.get(position).getJobID() != null) {
                        activity.priceChangeJobId = items.get(position).getJobID();
                        jobId.setText(" " + activity.priceChangeJobId + " ");
                    }
                    if (items.get(position).getChangedAmount() != null) {
                        // The changed amount shown here is the same value sent as "amount" by both
                        // buttons.
                        activity.changedAmount = items.get(position).getChangedAmount();
                        amount.setText(" "+ activity.changedAmount+" ");
                    }

                    // A null or empty reason keeps the layout's default text.
                    activity.priceChangeReason = items.get(position).getReson();
                    if (!TextUtils.isEmpty(activity.priceChangeReason))
                        reason.setText(" "+ activity.priceChangeReason +" ");



                    TextView yes = (TextView) dialog.findViewById(R.id.tvYes);
                    TextView no = (TextView) dialog.findViewById(R.id.tvNo);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isApprove is "1" to approve and "2" to reject. priceChangeApproved is true
                            // only on approve, and the response handler uses it to choose the
                            // payment screen.
                            activity.priceChangeDecision = "1";
                            activity.priceChangeApproved = true;
                            // The approve and reject requests differ only in isApprove; both send
                            // the changed amount and identify the bid by jobID, bidderID and
                            // bidID.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                            jsonObject.addProperty("jobID", items.get(position).getJobID());
                            jsonObject.addProperty("bidderID", items.get(position).getBidderID());
                            jsonObject.addProperty("bidID", items.get(position).getBidID());
                            jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                            jsonObject.addProperty("amount", items.get(position).getChangedAmount());
                            jsonObject.addProperty("isApprove", activity.priceChangeDecision);
                            String requestLog = "" + jsonObject.toString();
                            boolean logEnabled = PayPalConfig.enabled;
                            AppUtils.showProgress(context);
                            final Call<ApiResponse> observable2 = APIExecutor.getApiService().calledPriceChange(jsonObject);
                            String urlLog = "" + observable2.request().url();
                            logEnabled = PayPalConfig.enabled;
                            // The response arrives after the dialog is gone, since dismiss runs
                            // right after enqueue.
                            observable2.enqueue(new Callback<ApiResponse>() {

                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    AppUtils.hideProgress();
                                    String responseLog = "" + new Gson().toJson(response.body());
                                    boolean logEnabled = PayPalConfig.enabled;
                                    if (response.body() != null) {
                                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                            // priceChangeApproved is shared on the activity. A reject
                                            // sent after this approve but before the response
                                            // clears it and stops the payment screen from opening.
                                            if (activity.priceChangeApproved) {
                                                Intent paymentIntent = new Intent(activity, PaymentActivity.class);
                                                paymentIntent.putExtra("jobID", items.get(position).getJobID());
                                                paymentIntent.putExtra("bidderID", items.get(position).getBidderID());
                                                paymentIntent.putExtra("bidID", items.get(position).getBidID());
                                                // The payment screen receives the item's amount as
                                                // "paid", which is a separate value from the changed
                                                // amount sent in the request, and
                                                // "is_after_price_change" set to "1".
                                                paymentIntent.putExtra("paid", items.get(position).getAmount());
                                                paymentIntent.putExtra("category", items.get(position).getCategory());
                                                paymentIntent.putExtra("sub_category", items.get(position).getSub_category());
                                                paymentIntent.putExtra("is_after_price_change", "1");
                                                activity.startActivity(paymentIntent);
                                                // Finishing here means the notification list is left
                                                // for the payment screen. priceChangeApproved is reset
                                                // after the finish.
                                                activity.finish();
                                                activity.priceChangeApproved = false;
                                            }
                                        } else {
                                            // On a non-200 reply, a logged-out 400 first finishes
                                            // the activity and opens LoginActivity; every non-200
                                            // case then shows the server message.
                                            if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                                                if (response.body().getResponseMessage().equalsIgnoreCase(activity.getString(R.string.you_are_log_out))) {
                                                    activity.finish();
                                                    AppUtils.startActivity(context, LoginActivity.class);
                                                }
                                            }
                                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    AppUtils.hideProgress();
                                }
                            });
                            // The dialog is dismissed as soon as the call is queued, without
                            // waiting for the reply.
                            dialog.dismiss();
                        }
                    });
                    // Reject sets isApprove to "2" and clears the shared flag that decides whether
                    // the payment screen opens.
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.priceChangeDecision = "2";
                            // With priceChangeApproved false, a successful reject just hides progress and
                            // keeps the list as it is.
                            activity.priceChangeApproved = false;
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                            jsonObject.addProperty("jobID", items.get(position).getJobID());
                            jsonObject.addProperty("bidderID", items.get(position).getBidderID());
                            jsonObject.addProperty("bidID", items.get(position).getBidID());
                            jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                            jsonObject.addProperty("amount", items.get(position).getChangedAmount());
                            jsonObject.addProperty("isApprove", activity.priceChangeDecision);
                            String requestLog = "" + jsonObject.toString();
                            boolean logEnabled = PayPalConfig.enabled;
                            AppUtils.showProgress(context);
                            final Call<ApiResponse> observable2 = APIExecutor.getApiService().calledPriceChange(jsonObject);
                            String urlLog = "" + observable2.request().url();
                            logEnabled = PayPalConfig.enabled;
                            observable2.enqueue(new Callback<ApiResponse>() {

                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    AppUtils.hideProgress();
                                    String responseLog = "" + new Gson().toJson(response.body());
                                    boolean logEnabled = PayPalConfig.enabled;
                                    if (response.body() != null) {
                                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                            // The reject response checks the same shared flag, so
                                            // it opens the payment screen only if an approve set
                                            // the flag after this reject was sent.
                                            if (activity.priceChangeApproved) {
                                                Intent paymentIntent = new Intent(activity, PaymentActivity.class);
                                                paymentIntent.putExtra("jobID", items.get(position).getJobID());
                                                paymentIntent.putExtra("bidderID", items.get(position).getBidderID());
                                                paymentIntent.putExtra("bidID", items.get(position).getBidID());
                                                paymentIntent.putExtra("paid", items.get(position).getAmount());
                                                paymentIntent.putExtra("category", items.get(position).getCategory());
                                                paymentIntent.putExtra("sub_category", items.get(position).getSub_category());
                                                paymentIntent.putExtra("is_after_price_change", "1");
                                                activity.startActivity(paymentIntent);
                                                activity.finish();
                                                activity.priceChangeApproved = false;
                                            }
                                        } else {
                                            // Error handling matches the approve path: a
                                            // logged-out 400 finishes the activity and opens
                                            // LoginActivity, and every non-200 reply shows the
                                            // server message.
                                            if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                                                if (response.body().getResponseMessage().equalsIgnoreCase(activity.getString(R.string.you_are_log_out))) {
                                                    activity.finish();
                                                    AppUtils.startActivity(context, LoginActivity.class);
                                                }
                                            }
                                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    AppUtils.hideProgress();
                                }
                            });
                            // Dismissed right after queuing, as in the approve path.
                            dialog.dismiss();
                        }
                    });
                    // The dialog is shown once its texts and both button listeners are set.
                    dialog.show();
                }
            }
        });


    }
}
