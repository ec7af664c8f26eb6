/*
 * Shows pages made by the ViewListener in a ViewPager and, while a positive slide interval is set,
 * moves one page forward each interval, wrapping to the first page after the last.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for com.synnapps.carouselview's CarouselView (not served): a ViewPager whose pages come
 * from the ViewListener, moving on to the next page every slide interval (none when it is 0).
 */
public class CarouselView extends FrameLayout {
    private final ViewPager pager;
    private ViewListener viewListener;
    private int pageCount;
    private int slideInterval;
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount);
            }
            postDelayed(this, slideInterval);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CarouselView.this.pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = viewListener.setViewForPosition(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
        removeCallbacks(slide);
        if (slideInterval > 0) {
            postDelayed(slide, slideInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slide);
        super.onDetachedFromWindow();
    }
}
