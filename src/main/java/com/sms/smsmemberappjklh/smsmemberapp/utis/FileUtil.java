/*
 * Provides two small file helpers: one creates a directory path, the other reads a raw resource
 * fully into a UTF-8 string.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /** 目录不存在则创建 */
    public static void isExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
    }

    /** 读取 res/raw 下的文本 (UTF-8) */
    public static String getRawTxt(Context context, int rawId) throws IOException {
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read returns -1, then decodes once at the end. This
            // keeps multi-byte UTF-8 characters that are split across chunks intact.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
