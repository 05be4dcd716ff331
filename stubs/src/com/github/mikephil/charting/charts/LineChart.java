// Stand-in for MPAndroidChart 2.1.x LineChart: draws its lines plainly on a Canvas (axes, labels, points,
// value labels, legend, description). It can be dragged sideways when zoomed in (zoom() only, no pinch),
// reveals its lines with animateX, and shows the MarkerView at the point tapped.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private MarkerView markerView;
    private Highlight highlight;
    /**
     * Empty by default, so no description is drawn until one is set; MPAndroidChart 2.1.x starts
     * with the text "Description".
     */
    private String description = "";
    private String noDataTextDescription;
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    /** Horizontal zoom (at least 1) and the content's shift in pixels (0 or less). */
    private float zoom = 1f;
    private float transX;
    /** Part of the x range drawn, 0 to 1, run by animateX. */
    private float phaseX = 1f;
    private float yMin;
    private float yMax;
    private float downX;
    private float lastX;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** There is no pinch or double-tap zoom in this stand-in, so there is nothing to switch off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** See setScaleEnabled. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDescription(String text) {
        description = text;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    /**
     * Multiplies the horizontal zoom by scaleX (never below 1), keeping the content at pixel x in place.
     * There is no vertical zoom.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float newZoom = Math.max(1f, zoom * scaleX);
        float left = viewPortHandler.getContentRect().left;
        transX = newZoom == 1f ? 0 : x - left - (x - left - transX) * newZoom / zoom;
        zoom = newZoom;
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float step(RectF c) {
        return c.width() * zoom / Math.max(1, data.getXVals().size() - 1);
    }

    private float xPx(RectF c, int xIndex) {
        return c.left + transX + xIndex * step(c);
    }

    private float yPx(RectF c, float value) {
        return c.bottom - (value - yMin) / (yMax - yMin) * c.height();
    }

    private static String label(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = density;
        paint.setStyle(Paint.Style.FILL);
        // With no data, only the set no-data description is drawn, and nothing at all when none is
        // set; MPAndroidChart 2.1.x also draws its own no-data text.
        if (data == null || data.getXVals().isEmpty()) {
            if (noDataTextDescription != null) {
                paint.setColor(Color.GRAY);
                paint.setTextSize(12 * d);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? (xAxis.getTextSize() + 6) * d : 0;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF c = viewPortHandler.getContentRect();
        c.set(10 * d + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? 30 * d : 0),
                10 * d + (top ? xLabelHeight : 0),
                getWidth() - 10 * d - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? 30 * d : 0),
                getHeight() - 10 * d - (top ? 0 : xLabelHeight) - (legend.isEnabled() ? 20 * d : 0));
        transX = Math.min(0, Math.max(transX, c.width() - c.width() * zoom));
        // Both y axes take the left axis's range and settings here, with no extra space above or
        // below; in MPAndroidChart 2.1.x the right axis has its own range, and each axis adds 10%
        // space at the top and bottom by default.
        yMin = axisLeft.getAxisMinimum(data.getYMin());
        yMax = axisLeft.getAxisMaximum(data.getYMax());
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }
        drawYAxis(canvas, c, axisLeft, c.left, Paint.Align.RIGHT, -5 * d);
        drawYAxis(canvas, c, axisRight, c.right, Paint.Align.LEFT, 5 * d);

        canvas.save();
        canvas.clipRect(c.left - 5 * d, 0, c.right + 5 * d, getHeight());
        drawXAxis(canvas, c, top, xLabelHeight);
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            drawDataSet(canvas, c, sets.get(s), s);
        }
        canvas.restore();

        // Only the marker shows the highlight here; MPAndroidChart 2.1.x also draws highlight
        // lines through the point.
        if (highlight != null && markerView != null) {
            Entry e = entryAt(sets.get(highlight.getDataSetIndex()), highlight.getXIndex());
            markerView.refreshContent(e, highlight);
            markerView.draw(canvas, xPx(c, e.getXIndex()), yPx(c, e.getVal()));
        }
        paint.setStyle(Paint.Style.FILL);
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(9 * d);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 10 * d, getHeight() - 10 * d, paint);
        }
        if (legend.isEnabled()) {
            paint.setTextSize(legend.getTextSize() * d);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = 10 * d;
            float y = getHeight() - 12 * d;
            for (LineDataSet set : sets) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - 8 * d, x + 8 * d, y, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x + 11 * d, y, paint);
                x += 11 * d + paint.measureText(set.getLabel()) + 10 * d;
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, float x, Paint.Align align, float textShift) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = Math.max(2, axis.getLabelCount());
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(align);
        for (int k = 0; k < count; k++) {
            float v = yMin + k * (yMax - yMin) / (count - 1);
            float y = yPx(c, v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setStrokeWidth(density);
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                canvas.drawText(label(v), x + textShift, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.getAxisLineWidth() > 0) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth() * density);
            canvas.drawLine(x, c.top, x, c.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF c, boolean top, float labelHeight) {
        if (!xAxis.isEnabled()) {
            return;
        }
        List<String> xVals = data.getXVals();
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float widest = 0;
        for (String s : xVals) {
            widest = Math.max(widest, paint.measureText(s));
        }
        float need = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("h");
        int skip = Math.max(1, (int) Math.ceil(need / step(c)));
        float textY = top ? c.top - 4 * density : c.bottom + labelHeight - 4 * density;
        for (int i = 0; i < xVals.size(); i += skip) {
            float x = xPx(c, i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(density);
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                float w = paint.measureText(xVals.get(i));
                float left = x - w / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i + skip >= xVals.size())) {
                    left = Math.max(c.left, Math.min(left, c.right - w));
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xVals.get(i), left, textY, paint);
            }
        }
        if (xAxis.getAxisLineWidth() > 0) {
            float y = top ? c.top : c.bottom;
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            canvas.drawLine(c.left, y, c.right, y, paint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF c, LineDataSet set, int index) {
        float lastIndex = phaseX * (data.getXVals().size() - 1);
        Path path = new Path();
        boolean first = true;
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() > lastIndex) {
                break;
            }
            if (first) {
                path.moveTo(xPx(c, e.getXIndex()), yPx(c, e.getVal()));
                first = false;
            } else {
                path.lineTo(xPx(c, e.getXIndex()), yPx(c, e.getVal()));
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(9 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float radius = set.getCircleSize() * density;
        ValueFormatter formatter = set.getValueFormatter();
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() > lastIndex) {
                break;
            }
            float x = xPx(c, e.getXIndex());
            float y = yPx(c, e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(set.getCircleColorHole());
            canvas.drawCircle(x, y, radius / 2, paint);
            String text = formatter == null ? label(e.getVal())
                    : formatter.getFormattedValue(e.getVal(), e, index, viewPortHandler);
            if (text.length() > 0) {
                paint.setColor(set.getColor());
                canvas.drawText(text, x, y - radius - 3 * density, paint);
            }
        }
    }

    private static Entry entryAt(LineDataSet set, int xIndex) {
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    /** Highlights the point nearest to the tap. */
    private void highlightAt(float x, float y) {
        RectF c = viewPortHandler.getContentRect();
        float best = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getYVals()) {
                float dx = xPx(c, e.getXIndex()) - x;
                float dy = yPx(c, e.getVal()) - y;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    // The closest point of any line wins, and a tap never clears the highlight
                    // (only setData does); MPAndroidChart 2.1.x picks the nearest x index first
                    // and clears the highlight when the same point is tapped again.
                    highlight = new Highlight(e.getXIndex(), s);
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled) {
                    transX += event.getX() - lastX;
                    lastX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    highlightAt(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }
}
