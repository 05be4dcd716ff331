/*
 * Static helpers that create directories and read files bundled in the app's assets. An asset can
 * come back as a UTF-8 string, or be copied byte for byte to a destination path, with an option to
 * overwrite an existing file.
 */
package com.sms.smsmemberappjklh.smsmemberapp.voice.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    /**
     * Returns true if the path already exists or if mkdirs created it along with any missing
     * parents. An existing plain file at that path also counts as success.
     */
    public static boolean makeDir(String dir) {
        File f = new File(dir);
        if(!f.exists()) {
            return f.mkdirs();
        } else {
            return true;
        }
    }

    public static String getContentFromAssetsFile(AssetManager asset, String fileName) {
        String result = "";
        InputStream is = null;
        try {
            is = asset.open(fileName);
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            result = new String(buffer, "utf8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean copyFromAssets(AssetManager asset, String fileName, String dest, boolean cover) throws IOException {
        boolean result = false;
        InputStream is = null;
        FileOutputStream fos = null;
        File f = new File(dest);
        // The copy runs when cover is true or the destination does not exist yet. Otherwise the
        // method returns false and leaves the file untouched.
        if (cover || (!cover && !f.exists())) {
            try {
                is = asset.open(fileName);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int size = 0;
                // Loops until read returns -1 at end of stream. A zero-byte read writes nothing
                // and the loop continues.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
                result = true;
            } finally {
                // The nested finally closes the output first and still closes the input if closing
                // the output throws. IOExceptions here propagate to the caller, unlike in the
                // string reader.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
        return result;
    }
}
