/*
 * Sends log messages to Logcat at info or error level. When a Handler has been registered, each
 * line is also forwarded to it as a Message so a screen can display the log. Calls without a tag
 * use the fixed tag MyLogger.
 */
package com.sms.smsmemberappjklh.smsmemberapp.voice.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class MyLogger {
    private static final String TAG = "MyLogger";
    private static final String INFO = "INFO";
    private static final String ERROR = "ERROR";
    // 是否开启日志输出
    private static final boolean ENABLE = true;
    private static Handler handler;

    public static void info(String msg) {
        if (ENABLE) {
            info(TAG, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (ENABLE) {
            log(INFO, tag, msg);
        }
    }

    public static void error(String err) {
        if (ENABLE) {
            error(TAG, err);
        }
    }

    public static void error(String tag, String err) {
        if (ENABLE) {
            log(ERROR, tag, err);
        }
    }

    /**
     * The handler is a shared static, so the latest caller replaces any earlier one. Passing null
     * stops forwarding.
     */
    public static void setHandler(Handler hd) {
        handler = hd;
    }

    private static void log(String level, String tag, String msg) {
        if (level.equals(INFO)) {
            Log.i(tag, msg);
        } else if (level.equals(ERROR)) {
            Log.e(tag, msg);
        }

        if (handler != null) {
            Message message = Message.obtain();
            // The tag is left out of the forwarded text. For example, error("x") sends
            // "[ERROR]x\n" as message.obj.
            message.obj = "[" + level + "]" + msg + "\n";
            handler.sendMessage(message);
        }
    }
}
