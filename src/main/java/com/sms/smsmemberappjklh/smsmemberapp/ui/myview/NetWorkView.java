package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Placeholder shown where content is loading. setTextContent(1) shows the loading text,
 * setTextContent(0) the network error text, any other value is a string resource to show.
 * A tap on the text calls the OnNetWordLoad listener (callers use it to retry).
 */
public class NetWorkView extends TextView implements View.OnClickListener {

    public interface OnNetWordLoad {
        void onTextClick();
    }

    private OnNetWordLoad netWordLoad;

    public NetWorkView(Context context) {
        this(context, null);
    }

    public NetWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setOnClickListener(this);
        setTextContent(1);
    }

    public void setTextContent(int content) {
        if (content == 1) {
            setText("正在加载...");
        } else if (content == 0) {
            setText("网络异常，点击重新加载");
        } else {
            setText(content);
        }
    }

    public OnNetWordLoad getNetWordLoad() {
        return netWordLoad;
    }

    public void setNetWordLoad(OnNetWordLoad netWordLoad) {
        this.netWordLoad = netWordLoad;
    }

    @Override
    public void onClick(View v) {
        if (netWordLoad != null) {
            netWordLoad.onTextClick();
        }
    }
}
