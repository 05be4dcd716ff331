/*
 * Draws a scrollable column of item texts and turns vertical drags into changes of the current
 * item. Touch moves add up in offset, a pixel shift of all rows. Each time offset passes half a
 * row height, setCurrentItem steps one item and offset is pulled back by a row, so listeners hear
 * every single step. onDraw paints the rows around currentItem shifted by offset, and lifting the
 * finger zeroes offset so the wheel snaps to the current row. Without an adapter, touches are
 * ignored and only the two lines are drawn.
 */
package com.sms.smsmemberappjklh.smsmemberapp.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: visibleItems rows of the adapter's texts, the current item in the
 * middle row between two lines. Dragging up or down turns it one item per row height; each change
 * of the current item (by dragging or setCurrentItem) is reported to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Null until setViewAdapter. While null, setCurrentItem does nothing, touches are refused, no
     * rows are drawn and the measured width is just itemHeight.
     */
    private ArrayWheelAdapter<?> adapter;
    /**
     * Starts at 0 and is changed only through setCurrentItem, which keeps it inside the adapter's
     * range.
     */
    private int currentItem;
    /**
     * Sets the measured height in rows; onDraw draws visibleItems/2+1 rows on each side of the
     * middle.
     */
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    /**
     * Pixel shift of every row while dragging; after each move it stays within plus or minus half
     * a row height.
     */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Example: at a text scale of 2, 18 sp is 36 px, so rows are (int) 79.2 = 79 px high.
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A half-dragged shift from the previous list is dropped; currentItem is left as it was,
        // so callers set it after changing the adapter.
        offset = 0;
        // Layout is requested because the measured width depends on the new texts.
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // An unchanged index returns here, so listeners only hear real changes.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Listeners run in the order they were added, after currentItem is updated, so
        // getCurrentItem inside a callback gives the new index.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest text plus one row height as margin, and height is rows times row
        // height. Example: widest 120 px, row 79 px, 5 rows asks for 199 by 395 px, which
        // resolveSize then fits to the parent's limits.
        float width = 0;
        for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
            width = Math.max(width, textPaint.measureText(adapter.getItemText(i).toString()));
        }
        setMeasuredDimension(resolveSize((int) width + itemHeight, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // The two lines sit half a row above and below the centre, framing the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        // ascent is negative, so this shifts the baseline to centre the glyphs on y. Example:
        // ascent -34 and descent 9 give +12.5.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        // With 5 visible rows, half is 3, so the rows from current-3 to current+3 are drawn. The
        // extra row on each side fills the edge while offset shifts everything by up to half a
        // row.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Indexes past either end are skipped, so the first and last items can sit in the
            // middle with blank space beside them.
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // The middle row is black, rows fade towards the edges.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f + 1));
            // Alpha falls from 255 at the centre to about 255 × 0.3 = 76 at the view's edge.
            textPaint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0, 0, 0));
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Returning false without an adapter lets the touch go to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the earlier items to the middle, dragging up the later ones.
                while (offset > itemHeight / 2f && currentItem > 0) {
                    // Example with 79 px rows: a single move of 130 px gives offset 130, then 51,
                    // then -28, which is two steps up the list, and -28 is kept as the shift.
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At the first or last item the loops cannot step, so the clamp lets the rows move
                // at most half a row past the end.
                offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Offset is zeroed with no animation, so the wheel jumps back onto the current
                // row.
                offset = 0;
                invalidate();
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to the wheel.
        return true;
    }
}
