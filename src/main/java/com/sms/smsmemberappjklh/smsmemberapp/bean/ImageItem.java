package com.sms.smsmemberappjklh.smsmemberapp.bean;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * A picked photo: its file and thumbnail paths, and the bitmap being edited, decoded from the file
 * on first use.
 */
public class ImageItem {
	public String imagePath;
	public String thumbnailPath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getBitmap() {
		if (bitmap == null) {
			try {
				bitmap = Bimp.revitionImageSize(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
