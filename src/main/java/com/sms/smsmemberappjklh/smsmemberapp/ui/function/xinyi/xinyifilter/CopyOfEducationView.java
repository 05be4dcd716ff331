/*
 * Offers a six-row single-choice education filter built from xinyi_education_layout, storing the
 * chosen row's title text in MydoctorPresenter.education. The constructor taking a text and a
 * presenter inflates the layout, injects the rel_ fields and binds onClick through xUtils, then
 * marks the row whose title equals that text. Each click toggles the marker, copies the resulting
 * text to the label given by setTextView, which must be set first, and dismisses the presenter's
 * dialog.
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
public class CopyOfEducationView extends LinearLayout {
    private String currentText;
    private TextView tv_showing;
    private MydoctorPresenter presenter;


    @ViewInject(R.id.rel_a) private RelativeLayout rel_a;
    @ViewInject(R.id.rel_d) private RelativeLayout rel_d;
    @ViewInject(R.id.rel_f) private RelativeLayout rel_f;
    @ViewInject(R.id.rel_g) private RelativeLayout rel_g;
    @ViewInject(R.id.rel_h) private RelativeLayout rel_h;
    @ViewInject(R.id.rel_i) private RelativeLayout rel_i;

    private RelativeLayout[] rels;
    public CopyOfEducationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CopyOfEducationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyOfEducationView(Context context, String currentText, MydoctorPresenter presenter) {
        super(context);
        this.currentText=currentText;
        this.presenter=presenter;
        initView();
    }



    private void initView()
    {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_education_layout, this);
        ViewUtils.inject(this, content);
        // Built after injection so the fields are filled; the loop marks only the first row whose
        // title equals currentText.
        rels=new RelativeLayout[]{rel_a,rel_d,rel_f,rel_g,rel_h,rel_i};
        // mark the row matching the current selection
        for(int i=0;i<rels.length;i++)
        {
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


    public void setCurrentShowing(String text)
    {
        // Does not move the marker, which initView placed during construction.
        this.currentText=text;
    }


    @OnClick({R.id.rel_a,R.id.rel_d,R.id.rel_f,R.id.rel_g,R.id.rel_h,R.id.rel_i})
    public void onClick(View v) {
        if(v.findViewById(R.id.img_close).getVisibility()==View.VISIBLE)
        {
            // Clicking the already-marked row hides every marker and clears the choice.
            setAllImageGone();
            currentText="";
        }
        else {
            setAllImageGone();
            v.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
            currentText=((TextView)v.findViewById(R.id.tv_title)).getText().toString();
        }
        // The title text itself is stored, so clearing the choice gives an empty string.
        presenter.education=currentText;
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
