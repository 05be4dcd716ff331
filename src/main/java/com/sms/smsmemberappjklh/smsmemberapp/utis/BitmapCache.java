/*
 * Loads gallery images into ImageViews through a callback. It decodes the thumbnail file when a
 * thumbnail path is given, and otherwise decodes the source image at a reduced size. Decoding runs
 * on a shared pool of three threads, and results come back and enter the cache on the main thread.
 * The cache holds soft references keyed by the path used, so bitmaps can be freed when memory runs
 * low and are decoded again on the next request.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图: 后台解码 (有缩略图用缩略图, 否则把原图缩小), 结果软引用缓存, 回调在主线程
 */
public class BitmapCache {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // The key is the thumbnail path when there is one, otherwise the source path; the callback
        // always receives sourcePath as its extra argument.
        final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        SoftReference<Bitmap> ref = imageCache.get(key);
        if (ref != null && ref.get() != null) {
            callback.imageLoad(iv, ref.get(), sourcePath);
            return;
        }
        // The view is cleared while decoding, so a reused view does not keep showing its previous
        // image.
        iv.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = TextUtils.isEmpty(thumbPath) ? revitionImageSize(sourcePath)
                        : BitmapFactory.decodeFile(thumbPath);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode is not cached, so the next call tries again, but the
                        // callback still runs with null.
                        if (bitmap != null) {
                            imageCache.put(key, new SoftReference<>(bitmap));
                        }
                        callback.imageLoad(iv, bitmap, sourcePath);
                    }
                });
            }
        });
    }

    /** 原图按 2 的倍数缩小到边长 256 以内 */
    private static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the image size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until both sides fit within 256; 3000x2000 ends at 16, giving about
        // 187x125. An unreadable file leaves negative sizes, so the sample stays 1.
        while (options.outWidth / sample > 256 || options.outHeight / sample > 256) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
