/*
 * Shows short toasts and loads a verification-code image from the server path into an ImageView
 * through the shared ImageLoader.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;

public class MyTools {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载图片验证码 (服务器 ValidatorServlet 每次生成新的一张, 默认配置不缓存)
     */
    public static void initCodeImg(Context context, ImageView imageView) {
        // The image loads asynchronously, and the URL is the same on every call.
        ImageLoader.getInstance().displayImage(IBase.parentPath + "ValidatorServlet", imageView);
    }
}
