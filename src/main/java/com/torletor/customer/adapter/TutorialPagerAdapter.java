/*
 * Pages through tutorial screens, each built from an IntTriple holding an image resource, a header
 * text resource and a body text resource. instantiateItem inflates the tutorial layout, binds it,
 * fills it from the triple at that position and adds it to the container. destroyItem removes the
 * view again, and isViewFromObject matches pages by the view itself, since that view is the
 * returned key. The skip link on each page starts LoginActivity through AppUtils.
 */
package com.torletor.customer.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.customer.R;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.databinding.TutorialPageBinding;
import com.torletor.customer.model.IntTriple;
import com.torletor.customer.utils.AppUtils;

import java.util.List;

public final class TutorialPagerAdapter extends PagerAdapter {
    private List<IntTriple> tutorials;
    Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten by each instantiateItem call, so it refers only to the most recently built page.
     */
    private TutorialPageBinding binding;

    public TutorialPagerAdapter(Context context, List<IntTriple> tutorials) {
        this.context = context;
        this.tutorials = tutorials;
        inflater = LayoutInflater.from(context);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        // The page count is fixed at 3, so tutorials must hold at least three entries or
        // tutorials.get(position) throws.
        return 3;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.tutorial, container, false);
        binding = DataBindingUtil.bind(viewLayout);
        binding.tutorialImage.setImageResource(tutorials.get(position).first);
        binding.headerText.setText(tutorials.get(position).second);
        binding.bodyText.setText(tutorials.get(position).third);
        binding.skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivity(context, LoginActivity.class);
            }
        });
        // The same view is added to the container and returned as the page key that
        // isViewFromObject later compares against.
        container.addView(viewLayout, 0);
        return viewLayout;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * restoreState ignores what it receives and saveState returns null, so no page state is kept
     * across saves.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
