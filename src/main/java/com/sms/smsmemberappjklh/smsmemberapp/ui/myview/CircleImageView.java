/*
 * Draws the ImageView's normal content clipped to the largest centred circle, then strokes a ring
 * over it. With the center-crop scale type the image fills the circle. The ring is transparent
 * until setBorderColor gives it a colour.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (the largest one that fits), with a thin ring around it in
 * the border colour.
 */
public class CircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp in pixels, e.g. 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is half the shorter side; a 100×60 view gets a circle of radius 30 centred at
        // (50,30).
        float r = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // A stroke is centred on its path, so pulling the radius in by half the width keeps the
        // whole ring inside the view instead of losing its outer half at the edge.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, r - half, borderPaint);
    }
}
