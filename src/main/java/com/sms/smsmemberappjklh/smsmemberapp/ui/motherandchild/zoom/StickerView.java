package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo (fitted to the view, centred) with a sticker over it that the finger drags
 * around. saveBitmapToFile() gives the photo with the sticker drawn where it sits, at the photo's
 * own size.
 */
public class StickerView extends View {

    private Bitmap background;
    private Bitmap sticker;
    /** Sticker's top left corner, in photo pixels. */
    private float stickerX = -1, stickerY = -1;
    private final Matrix toView = new Matrix();
    private float scale = 1;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the sticker and the photo; a swapped sticker keeps the place of the one before. */
    public void setWaterMark(Bitmap sticker, Bitmap background) {
        this.sticker = sticker;
        this.background = background;
        if (stickerX < 0) {
            stickerX = (background.getWidth() - sticker.getWidth()) / 2f;
            stickerY = (background.getHeight() - sticker.getHeight()) / 2f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background == null) {
            return;
        }
        scale = Math.min((float) getWidth() / background.getWidth(), (float) getHeight() / background.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - background.getWidth() * scale) / 2,
                (getHeight() - background.getHeight() * scale) / 2);
        canvas.save();
        canvas.concat(toView);
        compose(canvas);
        canvas.restore();
    }

    private void compose(Canvas canvas) {
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(sticker, stickerX, stickerY, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 0) {
            stickerX = Math.max(0, Math.min(background.getWidth() - sticker.getWidth(),
                    stickerX + (event.getX() - lastX) / scale));
            stickerY = Math.max(0, Math.min(background.getHeight() - sticker.getHeight(),
                    stickerY + (event.getY() - lastY) / scale));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The photo with the sticker on it, as a new bitmap. */
    public Bitmap saveBitmapToFile() {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        compose(new Canvas(result));
        return result;
    }
}
