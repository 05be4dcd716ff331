package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.zoom;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Photo filters of the picture editor. Each returns a new bitmap and leaves its input unchanged:
 * old photo (sepia), relief (emboss), sharpen, sunshine (a light spot in the middle).
 */
public class EffectProcessImage {

    public EffectProcessImage(Bitmap bitmap) {
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static int[] pixels(Bitmap bmp) {
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return px;
    }

    private static Bitmap toBitmap(int[] px, int w, int h) {
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** 怀旧: sepia tone. */
    public Bitmap OldRemeberImage(Bitmap bmp) {
        int[] px = pixels(bmp);
        for (int i = 0; i < px.length; i++) {
            int r = Color.red(px[i]), g = Color.green(px[i]), b = Color.blue(px[i]);
            px[i] = Color.argb(Color.alpha(px[i]), clamp(0.393f * r + 0.769f * g + 0.189f * b),
                    clamp(0.349f * r + 0.686f * g + 0.168f * b), clamp(0.272f * r + 0.534f * g + 0.131f * b));
        }
        return toBitmap(px, bmp.getWidth(), bmp.getHeight());
    }

    /** 浮雕: each pixel less its upper left neighbour, on mid grey. */
    public Bitmap ReliefImage(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = pixels(bmp);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                int q = x > 0 && y > 0 ? px[(y - 1) * w + x - 1] : p;
                out[y * w + x] = Color.argb(Color.alpha(p), clamp(Color.red(p) - Color.red(q) + 127),
                        clamp(Color.green(p) - Color.green(q) + 127), clamp(Color.blue(p) - Color.blue(q) + 127));
            }
        }
        return toBitmap(out, w, h);
    }

    /** 锐化: 5 times the pixel less its four neighbours; the edge rows and columns stay. */
    public Bitmap SharpenImage(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = pixels(bmp);
        int[] out = px.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int[] n = {px[i - 1], px[i + 1], px[i - w], px[i + w]};
                float r = 5 * Color.red(px[i]), g = 5 * Color.green(px[i]), b = 5 * Color.blue(px[i]);
                for (int c : n) {
                    r -= Color.red(c);
                    g -= Color.green(c);
                    b -= Color.blue(c);
                }
                out[i] = Color.argb(Color.alpha(px[i]), clamp(r), clamp(g), clamp(b));
            }
        }
        return toBitmap(out, w, h);
    }

    /** 光照: brightens a round spot in the middle, most at its centre. */
    public Bitmap SunshineImage(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = pixels(bmp);
        float cx = w / 2f, cy = h / 2f, radius = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy);
                if (d < radius) {
                    int i = y * w + x;
                    float add = 150 * (1 - d / radius);
                    px[i] = Color.argb(Color.alpha(px[i]), clamp(Color.red(px[i]) + add),
                            clamp(Color.green(px[i]) + add), clamp(Color.blue(px[i]) + add));
                }
            }
        }
        return toBitmap(px, w, h);
    }
}
