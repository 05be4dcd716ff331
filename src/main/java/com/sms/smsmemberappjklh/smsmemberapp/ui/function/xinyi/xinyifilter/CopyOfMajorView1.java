/*
 * Lists the sub-offices of one TechnicalOfficesBean as the second level of the office picker
 * opened by CopyOfMajorView. It inflates the same xinyi_major_content container, puts a back row
 * first, then parses the bean's items string as a JSON array into one row per sub-office. Choosing
 * a row writes the sub-office's thid to MydoctorPresenter.major and the text to the label from
 * setTextView, then closes both the parent's sub-office dialog and the presenter's dialog. The
 * parent must have stored its dialog before any click here, since both the back row and the
 * selection use it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TechnicalOfficesBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CopyOfMajorView1 extends LinearLayout {


    private String currentText;
    private TextView tv_showing;
    private MydoctorPresenter presenter;
    /**
     * Office whose items string supplies the rows; a local of the same name shadows it in
     * onClickListener.
     */
    TechnicalOfficesBean mt;
    CopyOfMajorView copyOfMajorView;

    /**
     * Holds the rows in the same order as the parsed sub-offices, so rels.get(i) is the row just
     * added in the loop.
     */
    private List<RelativeLayout> rels;

    public CopyOfMajorView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CopyOfMajorView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyOfMajorView1(Context context, String currentText, TechnicalOfficesBean mt, MydoctorPresenter presenter, CopyOfMajorView copyOfMajorView) {
        super(context);
        this.currentText = currentText;
        this.presenter = presenter;
        this.mt = mt;
        this.copyOfMajorView = copyOfMajorView;
        initView();
    }

    private void initView() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_major_content, this, true);
        LinearLayout parent = (LinearLayout) content.findViewById(R.id.lin_content);
        ViewUtils.inject(this, content);
        rels = new ArrayList<>();
        View v1 = LayoutInflater.from(getContext()).inflate(R.layout.major_back_layout, null);
        TextView textView = (TextView) v1.findViewById(R.id.back);
        // going back closes only this sub-office dialog
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                copyOfMajorView.dialog.dismiss();
            }
        });
        parent.addView(v1);
        List<TechnicalOfficesBean> technicalOfficesBeans = null;
        try {
            // If items is not a valid JSON array, the exception skips the loop and only the back
            // row is shown.
            technicalOfficesBeans = JsonAnalysis.getThOffice2(new JSONArray(mt.getItems()));
            for (int i = 0; i < technicalOfficesBeans.size(); i++) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_major_layout1, null);
                rels.add((RelativeLayout) v.findViewById(R.id.rel_a));
                // Tag and listener sit on the whole inflated row, so a tap anywhere on it selects
                // that sub-office.
                v.setTag(technicalOfficesBeans.get(i));
                v.setOnClickListener(onClickListener);
                TextView textView1 = (TextView) rels.get(i).findViewById(R.id.tv_title);
                if (currentText.equals(technicalOfficesBeans.get(i).getName())) {
                    textView1.setTextColor(Color.parseColor("#23b6bc"));
                }
                textView1.setText(technicalOfficesBeans.get(i).getName());
                parent.addView(v);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TechnicalOfficesBean mt = (TechnicalOfficesBean) v.getTag();
            // img_close is the selection marker within the tapped row; visible means it is already
            // selected and the tap clears it.
            if (v.findViewById(R.id.img_close).getVisibility() == View.VISIBLE) {
                setAllImageGone();
                currentText = "";
            } else {
                setAllImageGone();
                v.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
                currentText = ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
            }
            presenter.major = mt.getThid();
            tv_showing.setText(currentText);
            // Dismisses the sub-office dialog first, then the presenter's, closing both levels of
            // the picker.
            copyOfMajorView.dialog.dismiss();
            presenter.dialog.dismiss();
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
