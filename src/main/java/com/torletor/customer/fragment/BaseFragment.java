/*
 * Base for the fragments shown inside HomeActivity. onAttach records the host as a HomeActivity
 * and passes it to ActivityHelper. onCreate then looks up the shared header views (title, icons,
 * notification count) in the host's layout so subclasses can change them. Subclasses that override
 * onAttach or onCreate must call super first, or these fields stay unset.
 */
package com.torletor.customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.helper.ActivityHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {


    protected TextView headerText;
    private HomeActivity activity;
    protected ImageView jobsIcon, notificationIcon, editProfileIcon, deleteIcon;
    protected TextView notificationCountText;
    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The cast throws ClassCastException if the host Activity is not a HomeActivity.
            this.activity = (HomeActivity) context;
        }
        ActivityHelper.attach(this.activity);

    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // findViewById returns null for an id missing from the host layout, which is why
        // subclasses check these fields before use.
        headerText = (TextView) activity.findViewById(R.id.tvHeader);
        jobsIcon = (ImageView) activity.findViewById(R.id.iv_jobs);
        notificationIcon = (ImageView) activity.findViewById(R.id.iv_notification);
        notificationCountText = (TextView) activity.findViewById(R.id.tvNotificationCount);
        editProfileIcon = (ImageView) activity.findViewById(R.id.iv_editprofile);
        deleteIcon = (ImageView) activity.findViewById(R.id.ivdelete);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Returns no view; each screen overrides this to inflate its own layout.
        return null;
    }

}
