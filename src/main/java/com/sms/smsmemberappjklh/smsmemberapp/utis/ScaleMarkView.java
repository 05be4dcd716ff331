/*
 * Draws a horizontal ruler centred on the current value on a SurfaceView, and changes that value
 * by dragging. Touch moves add up pixels in dragRest, and each whole gap of pixels becomes one
 * step of preMarkValue / perScaleMark. The value is then clamped, stored as a BigDecimal and
 * reported to the listener, and draw() repaints through the SurfaceHolder. The setters only store
 * fields, so changes made after the surface exists appear only on the next drag or surface change.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 横向刻度尺: 左右拖动选值. 每个大刻度代表 preMarkValue, 大刻度之间分 perScaleMark 个小格,
 * 值按小格取整, 限制在 [minValue, maxValue]; 值变化 (以及界面第一次画出时) 回调 OnValueChangedListener
 */
public class ScaleMarkView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnValueChangedListener {
        void onValueChanged(ScaleMarkView scaleMarkView, BigDecimal oldValue, BigDecimal newValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sets the pixel distance between neighbouring small marks to 10 dp. This is also the drag
     * distance that moves the value by one step.
     */
    private final float gap;
    private float preMarkValue = 1;
    private int perScaleMark = 10;
    private float minValue = 0;
    private float maxValue = 100;
    /**
     * The value is kept as a BigDecimal so that repeated steps such as 0.1 add up without binary
     * rounding drift.
     */
    private BigDecimal value = BigDecimal.ZERO;
    private float lastX;
    /**
     * Holds drag pixels not yet turned into whole steps. It carries over between move events and
     * resets on each touch down.
     */
    private float dragRest;
    private OnValueChangedListener listener;

    public ScaleMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 10 * context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        getHolder().addCallback(this);
    }

    public void setPreMarkValue(float preMarkValue) {
        this.preMarkValue = preMarkValue;
    }

    public void setPerScaleMark(int perScaleMark) {
        this.perScaleMark = perScaleMark;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setDefaultValue(float defaultValue) {
        // Float.toString makes 60.5f exactly 60.5 instead of the float's binary expansion. No
        // clamping or listener call happens here.
        value = new BigDecimal(Float.toString(defaultValue));
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    private BigDecimal step() {
        // Divides with four decimals, rounding half up; for example, preMarkValue 1 and
        // perScaleMark 10 give 0.1000.
        return new BigDecimal(Float.toString(preMarkValue)).divide(new BigDecimal(perScaleMark), 4, RoundingMode.HALF_UP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRest = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left (decreasing x) adds positive pixels and raises the value.
                dragRest += lastX - event.getX();
                lastX = event.getX();
                // Truncating toward zero keeps the partial remainder in dragRest; for example, a
                // gap of 30 px and dragRest 75 gives 2 steps and leaves 15.
                int cells = (int) (dragRest / gap);
                if (cells != 0) {
                    dragRest -= cells * gap;
                    BigDecimal next = value.add(step().multiply(new BigDecimal(cells)));
                    // Clamps to [minValue, maxValue], using the decimal forms of the float limits.
                    next = next.max(new BigDecimal(Float.toString(minValue))).min(new BigDecimal(Float.toString(maxValue)));
                    BigDecimal old = value;
                    // stripTrailingZeros drops the four-decimal scale that comes from step(), so
                    // 60.5000 becomes 60.5.
                    value = next.stripTrailingZeros();
                    // A move pinned at a limit leaves the value equal, so no callback fires,
                    // though the view still redraws.
                    if (old.compareTo(value) != 0 && listener != null) {
                        listener.onValueChanged(this, old, value);
                    }
                    draw();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void draw() {
        // lockCanvas returns null while the surface is unavailable, for example before
        // surfaceCreated, and drawing is then skipped.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        // Clears to fully transparent before painting, so no marks from the previous frame remain.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int w = getWidth();
        int h = getHeight();
        float center = w / 2f;
        float stepValue = step().floatValue();
        // Draws enough marks to cover half the width on each side of the centre, plus one. For
        // example, a width of 1080 px and a gap of 30 px gives 19 marks per side.
        int count = (int) (center / gap) + 1;
        paint.setColor(Color.GRAY);
        for (int i = -count; i <= count; i++) {
            float v = value.floatValue() + i * stepValue;
            // Skips marks beyond the limits, allowing half a step of tolerance to absorb float
            // error at the ends.
            if (v < minValue - stepValue / 2 || v > maxValue + stepValue / 2) {
                continue;
            }
            float x = center + i * gap;
            // Counts the mark index in steps from zero, and each perScaleMark-th mark is long and
            // labelled. With a step of 0.1, the value 60.0 is index 600, which is a big mark.
            long index = Math.round(v / stepValue);
            boolean big = index % perScaleMark == 0;
            canvas.drawLine(x, 0, x, big ? h / 2f : h / 4f, paint);
            if (big) {
                // Rounds the label to one decimal and removes trailing zeros; toPlainString keeps
                // 60.0 showing as 60, not 6E+1.
                canvas.drawText(new BigDecimal(Float.toString(v)).setScale(1, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString(), x, h * 0.8f, paint);
            }
        }
        paint.setColor(Color.rgb(35, 182, 188));
        // Draws the centre indicator, 4 px wide, last so that it sits above the marks.
        canvas.drawRect(center - 2, 0, center + 2, h * 0.6f, paint);
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reports the current value as both old and new once the surface exists, so listeners can
        // show the starting value.
        if (listener != null) {
            listener.onValueChanged(this, value, value);
        }
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
