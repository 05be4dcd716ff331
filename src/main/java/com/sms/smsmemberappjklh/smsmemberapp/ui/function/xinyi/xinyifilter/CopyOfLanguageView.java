/*
 * Shows a three-row language filter from xinyi_language_layout and stores the chosen row's title
 * in MydoctorPresenter.language. The constructor taking a text and a presenter inflates the
 * layout, lets xUtils inject rel_a to rel_c and bind onClick, and marks the row whose title
 * matches the text. A click toggles the marker, writes the new text to the label from setTextView,
 * which must be set beforehand, and dismisses the presenter's dialog.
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
public class CopyOfLanguageView extends LinearLayout {
    private String currentText;
    private TextView tv_showing;
    private MydoctorPresenter presenter;


    @ViewInject(R.id.rel_a) private RelativeLayout rel_a;
    @ViewInject(R.id.rel_b) private RelativeLayout rel_b;
    @ViewInject(R.id.rel_c) private RelativeLayout rel_c;


    private RelativeLayout [] rels;
    public CopyOfLanguageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CopyOfLanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyOfLanguageView(Context context, String currentText, MydoctorPresenter presenter) {
        super(context);
        this.currentText=currentText;
        this.presenter=presenter;
        initView();
    }



    private void initView()
    {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_language_layout, this);
        ViewUtils.inject(this, content);
        // Built after injection; the loop stops at the first row whose title equals currentText,
        // and no row is marked when the text matches none.
        rels=new RelativeLayout[]{rel_a,rel_b,rel_c};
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
        this.currentText=text;
    }


    /**
     * Must list the same ids as the injected rows and the rels array.
     */
    @OnClick({R.id.rel_a,R.id.rel_b,R.id.rel_c})
    public void onClick(View v) {
        // A visible img_close means this row is the current choice, so clicking it deselects.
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
        // Example: clicking a marked row leaves language as ""; clicking an unmarked row stores
        // its title.
        presenter.language=currentText;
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
