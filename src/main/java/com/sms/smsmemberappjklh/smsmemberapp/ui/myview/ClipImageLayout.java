/*
 * A child ImageView shows the picture through one shared Matrix. setPicPath decodes a downsampled
 * bitmap and marks a fit as pending, and onLayout then scales and centres it to cover the frame.
 * One-finger drags and pinches post their changes to that same matrix. dispatchDraw paints the
 * dimming shade and the white frame over the child. clip() renders only the ImageView, so the
 * overlay never reaches the result. The frame square is recomputed from the current view size on
 * every call to frameRect.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Head picture cropper: the picture can be moved and pinch-zoomed under a square frame (the
 * width less a margin on each side, centred); clip() returns the part inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    /**
     * The frame's inset from the left and right edges, 20 dp in pixels (60 px at density 3).
     */
    private final int margin;
    private Bitmap picture;
    private float lastX, lastY;
    /**
     * Set for each new picture, so the next layout pass fits it even when the view size has not
     * changed.
     */
    private boolean fitPending;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = (int) (20 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shade.setColor(Color.argb(170, 0, 0, 0));
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the fingers' midpoint, so the spot under the fingers stays put. The
                // factor is the change since the previous scale event, so successive factors
                // multiply up in the matrix.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Loads the picture file, scaled down to about the screen size. */
    public void setPicPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills in the picture's width and height; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screen = getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave both sides at least the
        // screen width. For a 4000×3000 photo on a 1080-wide screen: 2000 and 1500 pass, so the
        // size becomes 2; 1000 fails, so the photo is decoded at 2000×1500.
        while (options.outWidth / (options.inSampleSize * 2) >= screen
                && options.outHeight / (options.inSampleSize * 2) >= screen) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        picture = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(picture);
        fitPending = true;
        // Forces a layout pass so onLayout applies the pending fit.
        requestLayout();
    }

    private RectF frameRect() {
        // For a 1080×1920 view with a 60 px margin, the side is 960 and the square runs from
        // (60,480) to (1020,1440).
        float side = getWidth() - 2 * margin;
        float top = (getHeight() - side) / 2;
        return new RectF(margin, top, margin + side, top + side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if ((changed || fitPending) && picture != null) {
            fitPending = false;
            // The picture starts centred, just covering the frame.
            RectF rect = frameRect();
            // Taking the larger ratio makes the picture's shorter side fill the frame while the
            // other side overflows. A 2000×1500 picture and a 960 frame give 0.64, i.e. 1280×960.
            float scale = Math.max(rect.width() / picture.getWidth(), rect.height() / picture.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - picture.getWidth() * scale) / 2,
                    (getHeight() - picture.getHeight() * scale) / 2);
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF rect = frameRect();
        // Four bands cover everything outside the frame, leaving the frame itself undimmed.
        canvas.drawRect(0, 0, getWidth(), rect.top, shade);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, shade);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, shade);
        canvas.drawRect(rect, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so it can track pinches. Panning below is
        // skipped while a pinch is in progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // The last position is updated on every move, even during a pinch, so a pan that
                // follows does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Keep moving with the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** The square inside the frame, as a new bitmap. */
    public Bitmap clip() {
        // Renders the ImageView at view size, with its current matrix, into an off-screen bitmap.
        // The view must be laid out first, since Bitmap.createBitmap throws for a zero width or
        // height.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        RectF rect = frameRect();
        // The width is passed for both sides because the frame is square.
        return Bitmap.createBitmap(whole, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.width());
    }
}
