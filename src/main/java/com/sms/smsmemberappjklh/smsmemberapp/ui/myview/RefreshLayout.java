package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that also loads more: a pull-up gesture made while its content (the list)
 * is already scrolled to the bottom calls OnLoadListener.onLoad, once until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The content is the last child; the refresh circle is added before it.
                View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
                if (downY - event.getY() > touchSlop && content != null
                        && !content.canScrollVertically(1) && !loading && onLoadListener != null) {
                    setLoading(true);
                    onLoadListener.onLoad();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
