/*
 * Builds three equal-width wheels for year, month and day, each filled with numbers followed by a
 * unit, and turns them to today's date. Wheel indexes map to values by offset: year index 0 is
 * 1900, month index 0 is January, and day index 0 is the 1st. The view listens to all three
 * wheels. When the year or month changes, it rebuilds the day list for that month's length, and
 * after any change it reports getCurrentDate to the listener.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sms.smsmemberappjklh.smsmemberapp.cityselect.ArrayWheelAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.OnWheelChangedListener;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.WheelView;

import java.util.Calendar;

/**
 * Date picker of three wheels (year from 1900 to this year, month, day), starting on today. The
 * date is given as year-month-day without zero padding, e.g. "2024-3-7"; every change is
 * reported to the OnChangingListener.
 */
public class WheelMainView extends LinearLayout implements OnWheelChangedListener {

    public interface OnChangingListener {
        void onChanging(String date);
    }

    /**
     * The first year offered, and the offset between year values and year-wheel indexes; 2024 is
     * index 124.
     */
    private static final int START_YEAR = 1900;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private OnChangingListener changingListener;

    public WheelMainView(Context context) {
        this(context, null);
    }

    public WheelMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        Calendar today = Calendar.getInstance();
        yearWheel = addWheel(numbers(START_YEAR, today.get(Calendar.YEAR), "年"));
        monthWheel = addWheel(numbers(1, 12, "月"));
        // The first day list uses the length of the current month.
        dayWheel = addWheel(numbers(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
        yearWheel.setCurrentItem(today.get(Calendar.YEAR) - START_YEAR);
        monthWheel.setCurrentItem(today.get(Calendar.MONTH));
        dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);
    }

    private WheelView addWheel(String[] items) {
        WheelView wheel = new WheelView(getContext());
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items));
        wheel.setVisibleItems(5);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * numbers(1, 12, unit) gives 12 strings, from 1 plus the unit up to 12 plus the unit.
     */
    private static String[] numbers(int from, int to, String unit) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i) + unit;
        }
        return items;
    }

    public void setChangingListener(OnChangingListener changingListener) {
        this.changingListener = changingListener;
    }

    /** Turns the wheels to a "yyyy-MM-dd" (or unpadded) date. */
    public void setShowItem(String date) {
        // Needs at least three dash-separated integers. Leading zeros parse the same, so
        // "2024-03-07" and "2024-3-7" both select March 7.
        String[] parts = date.split("-");
        yearWheel.setCurrentItem(Integer.parseInt(parts[0]) - START_YEAR);
        monthWheel.setCurrentItem(Integer.parseInt(parts[1]) - 1);
        dayWheel.setCurrentItem(Integer.parseInt(parts[2]) - 1);
    }

    public String getCurrentDate() {
        // Turns indexes back into values; indexes 124, 2 and 6 give "2024-3-7".
        return (yearWheel.getCurrentItem() + START_YEAR) + "-" + (monthWheel.getCurrentItem() + 1)
                + "-" + (dayWheel.getCurrentItem() + 1);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel != dayWheel) {
            // The day wheel follows the length of the chosen month.
            Calendar month = Calendar.getInstance();
            // clear() drops the current time so that only the chosen year and month decide the
            // length, and day 1 avoids rolling into the next month. Calendar months start at 0,
            // matching the month-wheel index.
            month.clear();
            month.set(yearWheel.getCurrentItem() + START_YEAR, monthWheel.getCurrentItem(), 1);
            // February 2024 gives 29 and February 2023 gives 28.
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), numbers(1, days, "日")));
            // A day past the end of the new month moves back to its last day; the 31st becomes the
            // 30th when April is chosen.
            if (dayWheel.getCurrentItem() >= days) {
                dayWheel.setCurrentItem(days - 1);
            }
        }
        if (changingListener != null) {
            changingListener.onChanging(getCurrentDate());
        }
    }
}
