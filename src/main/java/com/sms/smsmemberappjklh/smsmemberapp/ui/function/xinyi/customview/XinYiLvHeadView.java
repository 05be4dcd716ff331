/*
 * Header for a doctor list that inflates its own layout and sets its title text from a list type.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;

@SuppressLint("NewApi")
public class XinYiLvHeadView extends LinearLayout {

    public XinYiLvHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XinYiLvHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates and injects the layout. Views created through the other two
     * keep tv_title and tv_hint null, so setType needs an instance built here.
     */
    public XinYiLvHeadView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to this view, and ViewUtils.inject
        // then fills the @ViewInject fields from it.
        ViewUtils.inject(this, LayoutInflater.from(getContext()).inflate(R.layout.xinyi_lvheadview,this));
    }

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_hint)
    private TextView tv_hint;

    /**
     * Types 0, 1 and 2 each set a different title with the same hint; any other value leaves both
     * texts as they were.
     */
    public void setType(int type) {
        switch (type) {
            case 0:
                tv_title.setText("为您搜索到的医生");
                tv_hint.setText("可以随时随地和您的医生团队链接");
                break;
            case 1:
                tv_title.setText("我的医生团队");
                tv_hint.setText("可以随时随地和您的医生团队链接");
                break;
            case 2:
                tv_title.setText("为您推荐好医生");
                tv_hint.setText("可以随时随地和您的医生团队链接");
                break;
        }
    }

}
