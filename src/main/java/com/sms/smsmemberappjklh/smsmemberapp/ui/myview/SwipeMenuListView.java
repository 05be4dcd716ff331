/*
 * Wraps the caller's ListAdapter so that each row view sits inside a MenuRow, with that row's menu
 * buttons placed just past the right edge of the content. A horizontal drag scrolls the MenuRow
 * left by up to menuWidth to reveal the buttons. When the finger lifts, the row snaps fully open
 * if more than half the menu shows, and closed otherwise. onInterceptTouchEvent and onTouchEvent
 * share the down point, touchRow, startScroll and swiping. openRow holds the one row left open, so
 * a touch on another row or a button tap closes it. setMenuCreator must be called before rows are
 * first created, because each menu is built in the MenuRow constructor.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal swipe to show the row's menu, built by
 * the SwipeMenuCreator. A tap on a menu button reports (row position, menu, button index) to
 * the OnMenuItemClickListener and closes the row. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Distance in pixels the finger must move sideways before a drag counts as a swipe.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * The touched row's scroll offset at ACTION_DOWN, so dragging a row that is already open
     * carries on from its open position.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * touchRow is the row under the current gesture; openRow is the row left open by an earlier
     * gesture, or null.
     */
    private MenuRow touchRow, openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Rows of the old adapter are dropped, so any open row is forgotten.
        openRow = null;
        super.setAdapter(adapter == null ? null : new ListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is always a MenuRow here because this adapter only returns MenuRows;
                // the inner adapter is handed the inner content view to reuse.
                MenuRow row = (MenuRow) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                // If the inner adapter made a fresh view instead of reusing one, a new MenuRow is
                // built, which runs the creator again.
                if (row == null || row.content != content) {
                    row = new MenuRow(content);
                }
                row.position = position;
                // A reused row may come back scrolled open, so every row is shown closed. Its
                // position is refreshed so that menu taps report the item it now shows.
                row.scrollTo(0, 0);
                return row;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return adapter.areAllItemsEnabled();
            }

            @Override
            public boolean isEnabled(int position) {
                return adapter.isEnabled(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public boolean hasStableIds() {
                return adapter.hasStableIds();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public boolean isEmpty() {
                return adapter.isEmpty();
            }
        });
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        // Children are counted from the first visible item; item 12 with first visible 10 is child
        // 2.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // Touching any other row, or empty space, snaps the open row shut; touching the open row
        // itself leaves it open so it can be dragged closed.
        if (openRow != null && openRow != touchRow) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
        startScroll = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        // A swipe starts only on a row with a non-empty menu, once sideways travel passes
        // touchSlop and is larger than vertical travel. After that, swiping stays true until the
        // next down or until the finger lifts.
        if (touchRow != null && touchRow.menuWidth > 0 && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
        }
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Taking the gesture here sends the touched child a cancel and sends the rest of the
            // gesture to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // onDown can run for the same down event in both the intercept and touch paths;
            // running it twice leaves the same state.
            onDown(ev);
        } else if (!swiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The list gives up its own press/scroll handling for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Moving the finger left raises the scroll: startScroll 0, downX 300 and x now 220
            // give 80. The clamp to 0..menuWidth stops the row moving right of its rest position
            // or past its last button.
            int x = (int) (startScroll + downX - ev.getX());
            touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth, x)), 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The row snaps at half the menu: with menuWidth 200, a scroll of 101 opens fully to
            // 200 and a scroll of 100 closes to 0.
            boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
            touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
            openRow = open ? touchRow : null;
            swiping = false;
        }
        // While swiping, every event of the gesture is used up here, so the list neither scrolls
        // nor clicks.
        return true;
    }

    /** A row: the adapter's view at full width, the menu buttons to its right. */
    private class MenuRow extends ViewGroup {
        /**
         * The content is child 0, and the buttons are children 1..n matching menu items 0..n-1,
         * which onMeasure relies on.
         */
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        int position;
        int menuWidth;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            addView(content);
            // Without a creator the menu stays empty, menuWidth stays 0, and the row never swipes.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setBackground(item.getBackground());
                button.setImageDrawable(item.getIcon());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap closes the row before reporting; position is the field set in
                        // getView, so it is the item the row shows now.
                        scrollTo(0, 0);
                        openRow = null;
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                addView(button);
                // The sum of the item widths, which is the farthest the row may scroll.
                menuWidth += item.getWidth();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // The content gets exactly the list's width; its height follows its own layout params,
            // or wraps its content when it has none.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).measure(
                        MeasureSpec.makeMeasureSpec(menu.getMenuItems().get(i - 1).getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            // The measured width leaves out the buttons: they lie outside the row's bounds until
            // scrollTo brings them in.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // Buttons are placed from the right edge outward. With width 1080 and items of 150 and
            // 200, they span 1080–1230 and 1230–1430, and a scroll of menuWidth 350 shows both.
            int x = width;
            for (int i = 1; i < getChildCount(); i++) {
                View button = getChildAt(i);
                button.layout(x, 0, x + button.getMeasuredWidth(), button.getMeasuredHeight());
                x += button.getMeasuredWidth();
            }
        }
    }
}
