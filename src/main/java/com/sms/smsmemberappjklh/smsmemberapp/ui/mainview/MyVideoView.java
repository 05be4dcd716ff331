/*
 * Video view that takes exactly the size its parent offers and fixes the surface to it, without
 * keeping the video's aspect ratio.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这里可以控制视频的大小

        int width = getDefaultSize(0, widthMeasureSpec);
        // getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST but gives 0 for
        // UNSPECIFIED; the surface buffer is fixed to the result.
        int height = getDefaultSize(0, heightMeasureSpec);
        getHolder().setFixedSize(width,height);
        setMeasuredDimension(width, height); //设置视频大小
    }
}
