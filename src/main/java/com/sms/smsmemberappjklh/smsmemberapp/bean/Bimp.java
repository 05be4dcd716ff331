/*
 * Holds a static image list and a static int max shared by all callers, and decodes an image file
 * into a Bitmap shrunk by a power-of-two sample size.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
	public static int max=0;
	
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();//用来存放从SD卡加载到的图片
	// 按 2 的幂缩小采样，直到宽高都不超过 1000 像素
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads width and height without allocating pixels; the stream is then
        // closed and reopened because this pass has consumed it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            // Shifting right by i halves each side i times. For example, 3000x2000 fails at i=0
            // and at i=1 (1500 wide), then passes at i=2 (750x500), giving a sample size of 4.
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
	}
}
