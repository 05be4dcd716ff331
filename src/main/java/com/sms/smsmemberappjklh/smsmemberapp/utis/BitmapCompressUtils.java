/*
 * Shrinks a bitmap in two stages: it rescales so the longer side is at most 800 pixels, then it
 * re-encodes as JPEG at falling quality and decodes the bytes back into a new Bitmap.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩: 边长缩到 800 像素以内, 再把 JPEG 质量降到 100KB 以内
 */
public class BitmapCompressUtils {

    public static Bitmap comp(Bitmap image) {
        int max = Math.max(image.getWidth(), image.getHeight());
        Bitmap bitmap = image;
        if (max > 800) {
            // The scale keeps the aspect ratio; for example, 1600x1200 gives a scale of 0.5 and a
            // result of 800x600.
            float scale = 800f / max;
            bitmap = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                    Math.round(image.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90 and so on down to 10, and the loop then stops even if the
        // output is still above 100KB.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
