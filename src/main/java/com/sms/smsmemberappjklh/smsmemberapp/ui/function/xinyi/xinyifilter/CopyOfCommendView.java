/*
 * Builds a six-row single-choice filter panel from xinyi_commend_layout and writes the chosen
 * row's position into the shared MydoctorPresenter. The constructor taking a text and a presenter
 * inflates the layout, lets xUtils inject the rel_ fields and bind onClick, and marks the row
 * whose title matches that text. setTextView must be called before any click, because onClick
 * writes the chosen title into that external label and then dismisses the presenter's dialog.
 * Clicking the marked row clears the choice; clicking another row moves the marker there.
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
public class CopyOfCommendView extends LinearLayout {
    /**
     * Title of the selected row, or empty when nothing is chosen; initView compares it with each
     * row title.
     */
    private String currentText;
    private TextView tv_showing;
    private MydoctorPresenter presenter;


    @ViewInject(R.id.rel_a) private RelativeLayout rel_a;
    @ViewInject(R.id.rel_b) private RelativeLayout rel_b;
    @ViewInject(R.id.rel_c) private RelativeLayout rel_c;
    @ViewInject(R.id.rel_d) private RelativeLayout rel_d;
    @ViewInject(R.id.rel_e) private RelativeLayout rel_e;
    @ViewInject(R.id.rel_f) private RelativeLayout rel_f;


    private RelativeLayout [] rels;
    public CopyOfCommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CopyOfCommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyOfCommendView(Context context, String currentText, MydoctorPresenter presenter) {
        super(context);
        this.currentText=currentText;
        this.presenter=presenter;
        initView();
    }



    private void initView()
    {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_commend_layout, this);
        // Injection must run before the array below is built, otherwise the rel_ fields would
        // still be null.
        ViewUtils.inject(this, content);
        // Array order fixes the search order for the initial marker, so only the first row whose
        // title matches is marked.
        rels=new RelativeLayout[]{rel_a,rel_b,rel_c,rel_d,rel_e,rel_f};
        // mark the row matching the current selection
        for(int i=0;i<rels.length;i++)
        {
            // A null or unmatched currentText marks nothing, since equals returns false for every
            // row.
            if(((TextView)rels[i].findViewById(R.id.tv_title)).getText().toString().equals(currentText))
            {
                rels[i].findViewById(R.id.img_close).setVisibility(View.VISIBLE);
                break;
            }
        }

    }


    public void setTextView(TextView textView)
    {
        this.tv_showing=textView;
    }


    /**
     * Only replaces the stored text; the marker was already placed by initView during
     * construction, so it does not move.
     */
    public void setCurrentShowing(String text)
    {
        this.currentText=text;
    }


    @OnClick({R.id.rel_a,R.id.rel_b,R.id.rel_c,R.id.rel_d,R.id.rel_e,R.id.rel_f})
    public void onClick(View v) {
        // The img_close icon doubles as the selection marker, so its visibility tells whether this
        // row is the current choice.
        if(v.findViewById(R.id.img_close).getVisibility()==View.VISIBLE)
        {
            setAllImageGone();
            currentText="";
        }
        else {
            setAllImageGone();
            v.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
            currentText=((TextView)v.findViewById(R.id.tv_title)).getText().toString();
        }

        int i=0;

        // the presenter keeps the row index as the filter value
        switch (v.getId()) {
            case R.id.rel_a:
                i=0;
                break;
            case R.id.rel_b:
                i=1;
                break;
            case R.id.rel_c:
                i=2;
                break;
            case R.id.rel_d:
                i=3;
                break;
            case R.id.rel_e:
                i=4;
                break;
            case R.id.rel_f:
                i=5;
                break;
            default:
                break;
        }
        // Example: choosing rel_c stores "2"; clearing a selection stores "" whichever row was
        // clicked.
        presenter.commend=currentText.length()==0?"":""+i;
        tv_showing.setText(currentText);
        presenter.dialog.dismiss();
    }



    private void setAllImageGone()
    {
        for(int i=0,len=rels.length;i<len;i++)
        {
            rels[i].findViewById(R.id.img_close).setVisibility(View.GONE);
        }
    }

}
