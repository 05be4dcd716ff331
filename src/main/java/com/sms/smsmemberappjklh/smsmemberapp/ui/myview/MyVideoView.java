package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.util.AttributeSet;

/** The stretched VideoView of ui.mainview, under the name the mother-and-child screens import. */
public class MyVideoView extends com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyVideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
