/*
 * Lays out selectable time slots as a vertical stack of two-cell rows, with the first list above a
 * divider row and the second list below it. setOrderTimes stores both lists, clears old children
 * and the shared image list, and rebuilds the rows through addChild. Each cell comes from
 * getRadioButtonView, which registers the cell's tick image and attaches the shared click
 * listener. A click keeps at most one cell selected: the listener resets every other registered
 * image, toggles the clicked one through its tag, and records the cell's text for
 * getCurrentSelectText. Helpers also format hour ranges with am/pm markers and count half-hour
 * slots.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.sms.smsmemberappjklh.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OrderTimeView extends LinearLayout {

    /**
     * Slots rendered above the divider row; must be non-null before addChild runs.
     */
    private List<String> mOrderTimes;
    /**
     * Slots rendered below the divider row; must also be non-null before addChild runs.
     */
    private List<String> mOrderTimess;
    LayoutParams btn_lp;
    LayoutParams lin_lp;
    LayoutParams dividerLp;
    /**
     * Text of the selected cell, set to an empty string when the selected cell is clicked again,
     * and null until the first click or setter call.
     */
    private String currentSelectText;

    /**
     * Tick images of every cell built since the last setOrderTimes, in creation order;
     * setImageDefault walks this list to clear other selections.
     */
    private List<ImageView> imageViews;
    private Context mContext;

    public OrderTimeView(Context context, AttributeSet attrs) {
        // Passes defStyle 1 on to the three-argument constructor, the only one that runs initView;
        // the Context-only constructor also reaches it through here.
        this(context, attrs, 1);
    }

    public OrderTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public OrderTimeView(Context context) {
        this(context, null);
    }

    private Date start;
    private Date end;

    private void initView() {
        this.setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F8F8F8"));
        // All cells share these params: width 0 with weight 1 makes the two cells of a row split
        // its width evenly, and a lone last cell fills the whole row. The margin is in pixels.
        btn_lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        btn_lp.width = 0;
        btn_lp.weight = 1.0f;
        btn_lp.topMargin = 18;
        btn_lp.height = LayoutParams.WRAP_CONTENT;

        // Fixed 20-pixel height for the divider row built by getView.
        dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, 20);
        lin_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        imageViews = new ArrayList<ImageView>();
    }


    private void addChild() {
        LinearLayout linearLayout;
        linearLayout = null;
        // A new horizontal row starts whenever i is even, so items fill rows in pairs: three items
        // give rows [0,1] and [2]. Because i == 0 always opens a row, linearLayout is never null
        // when a cell is added.
        for (int i = 0; i < mOrderTimes.size(); i++) {
            if (i % 2 == 0) {
                linearLayout = new LinearLayout(mContext);
                linearLayout.setLayoutParams(lin_lp);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                addView(linearLayout);
            }
            linearLayout.addView(getRadioButtonView(mOrderTimes.get(i)));
        }

        // The divider row is added even when either list is empty.
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        linearLayout2.setLayoutParams(lin_lp);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout2);
        linearLayout2.addView(getView());

        // At i == 0 the divider row is replaced by a fresh row, so the second list never shares a
        // row with the divider.
        for (int i = 0; i < mOrderTimess.size(); i++) {
            if (i % 2 == 0) {
                linearLayout2 = new LinearLayout(mContext);
                linearLayout2.setLayoutParams(lin_lp);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                addView(linearLayout2);
            }
            linearLayout2.addView(getRadioButtonView(mOrderTimess.get(i)));
        }
    }


    public void setShowDate(Date start, Date end) {
        this.start = start;
        this.end = end;
        invalidate();
    }

    /**
     * Noon exactly counts as am: 12:00 gives false, while 12:01 and 13:00 give true. Any hour
     * below 12 gives false.
     */
    public boolean isPM(int hour, int minute){
        if (hour > 12){
            return true;
        }else if (hour == 12){
            if (minute > 0){
                return true;
            }
        }

        return false;
    }

    /**
     * 获取有多少个数（按半小时计，不足半小时算一个）
     */
    private int getNumberOfPoints(long time) {
        // Example: 45 minutes is 2,700,000 ms; dividing by 1,800,000 gives 1 with a remainder, so
        // the result is 2. Exactly 60 minutes gives 2 with no rounding up.
        long s = time % (1000 * 60 * 30);
        return (int) (s == 0
                ? time / (1000 * 60 * 30) : time / (1000 * 60 * 30) + 1);
    }

    /**
     * Only the hours are written out; minutes only decide the am/pm marker. Example: 09:15 and
     * 14:00 give "09:am-14:pm".
     */
    private String getDateStr(Date date1, Date date2) {
        StringBuffer touchEventStr = new StringBuffer();
        addFirstDateStr(date1, touchEventStr);
        addSecondDateStr(date2, touchEventStr);
        return touchEventStr.toString();
    }


    private void addFirstDateStr(Date date1, StringBuffer touchEventStr) {
        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        int current = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Pads single-digit hours to two digits, so 9 becomes 09.
        if (current < 10) {
            touchEventStr.append("0");
        }
        touchEventStr.append(current + ":");
        // The trailing hyphen separates this time from the one addSecondDateStr appends next.
        touchEventStr.append(isPM(current, minute) ? "pm-" : "am-");
    }

    private void addSecondDateStr(Date date1, StringBuffer touchEventStr) {
        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        int current = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        if (current < 10) {
            touchEventStr.append("0");
        }
        touchEventStr.append(current + ":");
        touchEventStr.append(isPM(current, minute) ? "pm" : "am");
    }

    /**
     * Inflates one cell and registers its image in imageViews so later clicks can reset it. The
     * label shows only the first 11 characters, so each entry must be at least 11 characters long
     * or substring throws.
     */
    public View getRadioButtonView(String time) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.doctor_ordertimes_item, null);
        view.setLayoutParams(btn_lp);
        TextView textView = (TextView) view.findViewById(R.id.txt_ordertime);
        textView.setText(time.substring(0, 11));
        ImageView imageView = (ImageView) view.findViewById(R.id.img_ordettime);
        imageViews.add(imageView);
        view.setOnClickListener(imgClickListener);
        return view;
    }

    /**
     * A null tag means the image was never selected or was reset; true means selected; false means
     * deselected by a second click. Example: the first click on A sets true, a second flips it to
     * false and empties currentSelectText, and a third flips it back to true.
     */
    View.OnClickListener imgClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView imageView = (ImageView) v.findViewById(R.id.img_ordettime);
            // Clearing the other images first is what keeps a single selection. The clicked image
            // is skipped, so its tag survives for the toggle below.
            setImageDefault(imageView);
            if (imageView.getTag() == null) {
                imageView.setImageResource(R.drawable.icon_ordertime_selected);
                imageView.setTag(true);
                currentSelectText = getTextByView(v);
            } else {
                boolean b = (boolean) imageView.getTag();
                imageView.setTag(!b);
                currentSelectText = b ? "" : getTextByView(v);
                imageView.setImageResource(b ? R.drawable.icon_ordertime_default : R.drawable.icon_ordertime_selected);
            }
            LogUtils.d(currentSelectText);
        }
    };

    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.doctor_ordertimes, null);
        view.setLayoutParams(dividerLp);
        return view;
    }

    public String getTextByView(View v) {
        TextView textView = (TextView) v.findViewById(R.id.txt_ordertime);
        return textView.getText().toString();
    }

    public String getCurrentSelectText() {
        return currentSelectText;
    }

    public void setCurrentSelectText(String currentSelectText) {
        this.currentSelectText = currentSelectText;
    }

    /**
     * Matches images by reference. Every image except the given one gets the default icon and a
     * null tag.
     */
    public void setImageDefault(ImageView imageView) {
        for (int i = 0; i < imageViews.size(); i++) {
            if (imageView == imageViews.get(i)) {

            } else {
                imageViews.get(i).setImageResource(R.drawable.icon_ordertime_default);
                imageViews.get(i).setTag(null);
            }
        }
    }

    /**
     * Clearing imageViews along with the child views stops setImageDefault from touching images of
     * discarded cells.
     */
    public void setOrderTimes(List<String> orderTimes, List<String> orderTimess) {
        mOrderTimes = orderTimes;
        mOrderTimess = orderTimess;
        removeAllViews();
        imageViews.clear();
        addChild();
    }
}
