/*
 * Builds the first level of a two-level office picker, one row per TechnicalOfficesBean loaded
 * through PersonalSql into the lin_content container of xinyi_major_content. Tapping a row's title
 * chooses that office outright: its thid goes to MydoctorPresenter.major, its name to the label
 * from setTextView, and the presenter's dialog closes. Tapping the row's icon opens a
 * CopyOfMajorView1 in a new ShowDialog kept in the dialog field, so the sub-office view can close
 * it later. The current selection is shown by colouring the matching title rather than by an icon.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TechnicalOfficesBean;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CopyOfMajorView extends LinearLayout {


    View content;
    private String currentText;
    private TextView tv_showing;
    private MydoctorPresenter presenter;

    private List<LinearLayout> rels;
    private Context context;
    /**
     * Dialog opened for the most recent sub-office list; CopyOfMajorView1 dismisses it through
     * this public field.
     */
    public ShowDialog dialog;

    public CopyOfMajorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CopyOfMajorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyOfMajorView(Context context, String currentText, MydoctorPresenter presenter) {
        super(context);
        this.context = context;
        this.currentText = currentText;
        this.presenter = presenter;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so content and this refer to
        // the same tree.
        content = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_major_content, this, true);
        LinearLayout parent = (LinearLayout) content.findViewById(R.id.lin_content);
        ViewUtils.inject(this, content);
        List<TechnicalOfficesBean> TechnicalOfficesBeanList = PersonalSql.getPersonalSql(getContext()).getTechnicalOfficesBeans();
        rels = new ArrayList<>();
        // one row per office: the title selects it, the icon opens its sub-offices
        for (int i = 0; i < TechnicalOfficesBeanList.size(); i++) {

            // Both listeners are field initializers, which have already run when the constructor
            // calls initView, so they are non-null here.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_major_layout, null);
            rels.add((LinearLayout) v.findViewById(R.id.rel_a));
            ImageView more = (ImageView) v.findViewById(R.id.img_close);
            // The bean travels as the tag so each listener knows which office was tapped without
            // keeping row indexes.
            more.setTag(TechnicalOfficesBeanList.get(i));
            more.setOnClickListener(onClickListener);
            TextView textView = (TextView) rels.get(i).findViewById(R.id.tv_title);
            // Requires a non-null currentText; only a title equal to it gets the highlight colour.
            if (currentText.equals(TechnicalOfficesBeanList.get(i).getName())) {
                textView.setTextColor(Color.parseColor("#23b6bc"));
            }
            textView.setText(TechnicalOfficesBeanList.get(i).getName());
            textView.setTag(TechnicalOfficesBeanList.get(i));
            textView.setOnClickListener(onChekClickListener);
            parent.addView(v);
        }
    }

    View.OnClickListener onChekClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TechnicalOfficesBean mt = (TechnicalOfficesBean) v.getTag();
            // v is the title TextView itself, and findViewById returns the view when its own id
            // matches.
            currentText = ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
            presenter.major = mt.getThid();
            tv_showing.setText(currentText);
            presenter.dialog.dismiss();

        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TechnicalOfficesBean mt = (TechnicalOfficesBean) v.getTag();

            // Requires context to be an Activity for the window cast below; every icon tap creates
            // a new dialog that replaces the field.
            CopyOfMajorView1 majorView1 = new CopyOfMajorView1(context, currentText, mt, presenter, CopyOfMajorView.this);
            majorView1.setTextView(tv_showing);
            majorView1.setCurrentShowing(currentText);
            dialog = new ShowDialog(context);
            dialog.showDialog(majorView1, 0, ((Activity) context).getWindow().getWindowManager(), 0);
            dialog.setCancelable(true, true);

        }
    };

    public void setTextView(TextView textView) {
        this.tv_showing = textView;
    }


    public void setCurrentShowing(String text) {
        this.currentText = text;
    }

    private void setAllImageGone() {
        for (int i = 0, len = rels.size(); i < len; i++) {
            rels.get(i).findViewById(R.id.img_close).setVisibility(View.GONE);
        }
    }
}
