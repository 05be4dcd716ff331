// Stand-in for Umeng share UMImage: the picture attached to a share, from a bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private Bitmap bitmap;
    private String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? url : "bitmap " + bitmap;
    }
}
