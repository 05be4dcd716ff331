/*
 * Draws a logo, scaled to three quarters of a base bitmap's width and height, centred over a copy
 * of that bitmap, and returns the new ARGB_8888 bitmap.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

public class LogoConfig {

    public Bitmap modifyLogo(Bitmap bitmap, Bitmap logo) {
        int w, h;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        // extractThumbnail scales and centre-crops the logo to exactly w*3/4 by h*3/4, rounded
        // down; for example, a 400x200 base gives a 300x150 logo.
        logo = ThumbnailUtils.extractThumbnail(logo, w * 3 / 4, h * 3 / 4, 2);
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        //在画布上绘制背景图片
        cv.drawBitmap(bitmap, 0, 0, null);
        //在中间绘制logo
        cv.drawBitmap(logo, (w - logo.getWidth()) / 2, (h - logo.getHeight()) / 2, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        if (newb.isRecycled()) {
            newb.recycle();
        }
        return newb;
    }

}
