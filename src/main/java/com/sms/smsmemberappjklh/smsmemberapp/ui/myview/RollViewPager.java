/*
 * Shows a banner of images loaded from a list of URIs, moving one page forward every ROLL_DELAY
 * milliseconds and wrapping from the last page to the first. startRoll creates the adapter the
 * first time it runs and schedules rollTask on the view's message queue. rollTask posts itself
 * again after each run, and every other place that posts it removes any pending copy first. Touch,
 * attach and detach events pause or reschedule that same task. Only the constructor that takes
 * dots adds the listener that recolours the indicator dots.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: one image per url (loaded with ImageLoader), turning to the next page every 3
 * seconds and wrapping round. The dot of the current page gets focusRes, the others normalRes.
 * A tap on an image reports its position.
 */
public class RollViewPager extends ViewPager {

    public interface OnPagerClickCallback {
        void onPagerClick(int position);
    }

    /**
     * Milliseconds between automatic page turns, and also the wait before the first turn after
     * start, after a finger lifts, or after the view is attached again.
     */
    private static final long ROLL_DELAY = 3000;

    private List<View> dots = new ArrayList<View>();
    private int focusRes;
    private int normalRes;
    private OnPagerClickCallback callback;
    private List<String> uriList = new ArrayList<String>();

    /**
     * Moves one page forward, wrapping round; with 4 pages, item 3 goes to (3+1)%4 = 0. With no
     * adapter or a single page it only posts itself again, so the loop keeps running until
     * removeCallbacks stops it.
     */
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollViewPager(Context context) {
        super(context);
    }

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The other two constructors leave dots empty and both resource ids at 0, so with them no dot
     * is ever painted.
     */
    public RollViewPager(Context context, List<View> dots, int focusRes, int normalRes,
                         OnPagerClickCallback callback) {
        super(context);
        this.dots = dots;
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        this.callback = callback;
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dot whose index equals the selected page gets focusRes and every other dot
                // gets normalRes, so the dots list must line up with page positions.
                for (int i = 0; i < RollViewPager.this.dots.size(); i++) {
                    RollViewPager.this.dots.get(i).setBackgroundResource(
                            i == position ? RollViewPager.this.focusRes : RollViewPager.this.normalRes);
                }
            }
        });
    }

    /**
     * The adapter reads uriList on each call, so swapping the list and notifying rebuilds the
     * pages; before startRoll the list is only stored.
     */
    public void setUriList(List<String> uriList) {
        this.uriList = uriList;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows the images and starts turning the pages. */
    public void startRoll() {
        // The adapter is made only once; later calls just restart the timer.
        if (getAdapter() == null) {
            setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return uriList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes the pager destroy and rebuild every page on each data
                    // change, which is what lets setUriList show new images.
                    return POSITION_NONE;
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(uriList.get(position), image);
                    // The listener keeps this page's position, so the callback receives the index
                    // into uriList of the tapped image.
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onPagerClick(position);
                            }
                        }
                    });
                    container.addView(image);
                    return image;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
        }
        // Removing the task first stops repeated startRoll calls from stacking several timers that
        // would turn pages faster.
        removeCallbacks(rollTask);
        postDelayed(rollTask, ROLL_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No turning while a finger is on the banner.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A press stops the timer; up or cancel starts a full new delay, so a page never turns
            // right after the finger lifts.
            removeCallbacks(rollTask);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(rollTask);
            postDelayed(rollTask, ROLL_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(rollTask);
        // The timer resumes only once startRoll has set an adapter; detaching removes the task, so
        // pages do not turn while the view is off screen.
        if (getAdapter() != null) {
            postDelayed(rollTask, ROLL_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
