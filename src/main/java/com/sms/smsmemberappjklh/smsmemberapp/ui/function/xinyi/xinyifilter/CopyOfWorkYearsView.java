/*
 * Shows five fixed rows from a layout as a single-choice picker, and keeps at most one row's
 * img_close marker visible. The constructor that takes text and a presenter stores both before
 * inflating, so the row whose title equals that text starts out marked. A tap toggles the marker.
 * It then writes the chosen title, or an empty string when the choice is cleared, to
 * presenter.workyears and to the TextView passed to setTextView, and dismisses presenter.dialog.
 * For that reason setTextView must be called before any tap.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CopyOfWorkYearsView extends LinearLayout {
    @ViewInject(R.id.rel_a)
    private RelativeLayout rel_a;
    @ViewInject(R.id.rel_b)
    private RelativeLayout rel_b;
    @ViewInject(R.id.rel_c)
    private RelativeLayout rel_c;
    @ViewInject(R.id.rel_d)
    private RelativeLayout rel_d;
    @ViewInject(R.id.rel_e)
    private RelativeLayout rel_e;

    private RelativeLayout[] rels;
    private String currentText;
    private TextView tv_showing;
    private MydoctorPresenter presenter;

    public CopyOfWorkYearsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CopyOfWorkYearsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyOfWorkYearsView(Context context, String currentText, MydoctorPresenter presenter) {
        super(context);
        this.currentText = currentText;
        this.presenter = presenter;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_working_years_layout, this);
        ViewUtils.inject(this, view);
        // Fixes the scan order. The loop below stops at the first matching title, so if two rows
        // share a title only the first is marked, and a null currentText matches no row.
        rels = new RelativeLayout[]{rel_a, rel_b, rel_c, rel_d, rel_e};
        // Mark the entry whose title matches the current selection
        for (int i = 0; i < rels.length; i++) {
            boolean matches = ((TextView)rels[i].findViewById(R.id.tv_title)).getText().toString().equals(currentText);
            if (matches) {
                rels[i].findViewById(R.id.img_close).setVisibility(VISIBLE);
                break;
            }
        }
    }

    public void setTextView(TextView tv_showing) {
        this.tv_showing = tv_showing;
    }

    public void setCurrentShowing(String currentText) {
        this.currentText = currentText;
    }

    @OnClick({R.id.rel_a, R.id.rel_b, R.id.rel_d, R.id.rel_e, R.id.rel_c})
    public void onClick(View v) {
        // Tapping the row that is already marked clears the choice. Tapping any other row hides
        // every marker first, so the new mark is the only one.
        if(v.findViewById(R.id.img_close).getVisibility() == View.VISIBLE){
            setAllImageGone();
            currentText = "";
        }else {
            setAllImageGone();
            v.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
            currentText = ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
        }
        // Runs in both branches, so the presenter, the shown text and the dialog always reflect
        // the result of this tap.
        presenter.workyears = currentText;
        tv_showing.setText(currentText);
        presenter.dialog.dismiss();
    }

    private void setAllImageGone() {
        int length = rels.length;
        for (int i = 0; i < length; i++) {
            rels[i].findViewById(R.id.img_close).setVisibility(GONE);
        }
    }
}
