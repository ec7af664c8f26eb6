/*
 * Runs a three-page tutorial pager built from parallel image, header and text resource arrays.
 * After a 2.2 second delay it advances every three seconds, wrapping back to the first page. A
 * Timer thread posts each step to a main-thread Handler. The static currentPage counter is changed
 * both by that step and by the indicator's page listener. The Next button appears only on the last
 * page and opens the login screen.
 */
package com.torletor.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torletor.customer.R;
import com.torletor.customer.adapter.TutorialPagerAdapter;
import com.torletor.customer.databinding.TutorialBinding;
import com.torletor.customer.model.IntTriple;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TutorialActivity extends AppCompatActivity implements View.OnClickListener {

    TutorialBinding binding;
    /**
     * The next page to show. It is static and not reset in onCreate, so a new instance starts from
     * the value the previous one left.
     */
    static int currentPage = 0;
    static int pageCount = 0;
    static ViewPager pager;
    private Context context;
    private IntTriple page;
    /**
     * The three arrays are read by the same index when pages are built, and the loop runs over
     * imageIds' length, so they must keep equal length and matching order.
     */
    private int[] imageIds = new int[]{R.mipmap.tut_one, R.mipmap.tut_two, R.mipmap.tut_three};
    private int[] headerIds = new int[]{R.string.tutorialHeader1, R.string.tutorialHeader2, R.string.tutorialHeader3};
    private int[] contentIds = new int[]{R.string.tutorialContent1, R.string.tutorialContent2, R.string.tutorialContent3};
    private List<IntTriple> pages = new ArrayList<>();
    private Timer swipeTimer;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                // Login opens on top without finishing this screen, so back returns to the
                // tutorial.
                startActivity(new Intent(context, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        context = TutorialActivity.this;

        for (int i = 0; i < imageIds.length; i++) {
            page = new IntTriple();
            page.first = imageIds[i];
            page.second = headerIds[i];
            page.third = contentIds[i];
            pages.add(page);
        }


        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TutorialPagerAdapter(TutorialActivity.this, pages));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Index 2 is the last of the three pages, so Next shows only there.
                if (position == 2) {
                    binding.tvNext.setVisibility(View.VISIBLE);
                } else {
                    binding.tvNext.setVisibility(View.GONE);
                }
            }
        });
        indicator.setViewPager(pager);

        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(4 * density);
        // Must equal the number of pages built above for the wrap in showNextPage to land on real
        // pages.
        pageCount = 3;

        final Handler handler = new Handler();
        final Runnable showNextPage = new Runnable() {
            @Override
            public void run() {
                // The wrap happens before the increment. With pageCount 3, the values 0, 1 and 2
                // are shown in turn, then 3 resets to 0, giving 0→1→2→0.
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                pager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // The TimerTask runs on the Timer's background thread, so it only posts to the Handler;
        // the ViewPager must be changed on the main thread.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(showNextPage);
            }
        }, 2200, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Overwrites the counter with the index the pager reports as selected.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        binding.tvNext.setOnClickListener(TutorialActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so no new steps are posted once the screen is destroyed.
        swipeTimer.cancel();
    }
}
