/*
 * Keeps 40 streaks in parallel arrays of position and speed. Each onDraw draws and advances every
 * drop, then schedules the next frame while the view is visible, and onVisibilityChanged restarts
 * the loop when it is shown again.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** Falling rain streaks over the weather area, animated while the view is shown. */
public class RainView extends View {

    private static final int DROPS = 40;
    private final float[] x = new float[DROPS], y = new float[DROPS], speed = new float[DROPS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean started;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Waits for a real size, since Random.nextInt(0) throws.
        if (w == 0 || h == 0) {
            return;
        }
        float len = 12 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < DROPS; i++) {
            // On the first frame every drop is scattered over the whole height. After that, only
            // drops that fell past the bottom are respawned, one streak length above the top, so
            // the rain enters from the top.
            if (!started || y[i] > h) {
                x[i] = random.nextInt(w);
                y[i] = started ? -len : random.nextInt(h);
                // Speed per frame is between half and one and a half streak lengths; at density 3
                // the length is 36 px, so speeds run from 18 to 54 px.
                speed[i] = len * (0.5f + random.nextFloat());
            }
            canvas.drawLine(x[i], y[i], x[i], y[i] + len, paint);
            y[i] += speed[i];
        }
        started = true;
        // A hidden view stops scheduling frames, which idles the animation until
        // onVisibilityChanged invalidates again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
