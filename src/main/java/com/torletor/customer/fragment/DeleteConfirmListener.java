/*
 * Sends the fragment's selected job IDs to the delete-jobs service when the confirm button is
 * tapped. It closes the dialog at once, without waiting for the reply, which DeleteJobsCallback
 * handles.
 */
package com.torletor.customer.fragment;

import android.view.View;

import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;

final class DeleteConfirmListener implements View.OnClickListener {
    private MyJobFragment owner;

    DeleteConfirmListener(MyJobFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customerID", AppUtils.getStringPref(owner.context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getStringPref(owner.context, "en"));
        jsonObject.addProperty("session_id", AppUtils.getStringPref(owner.context, "session_id"));
        // The ID list is serialized as a JSON array under jobID, so an empty selection still sends
        // a request.
        jsonObject.add("jobID", new Gson().toJsonTree(owner.selectedJobIds));
        Call call = APIExecutor.getApiService().calledDeleteJobs(jsonObject);
        call.enqueue(new DeleteJobsCallback(owner));
        owner.dialog.dismiss();
    }
}
