// Stand-in for NetEase AVChatKit: keeps the account settings, but there is no audio/video call service here,
// so an outgoing call is not placed (only logged).
package com.netease.nim.avchatkit;

import android.content.Context;
import android.util.Log;

import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {

    private static String account;
    private static Context context;
    private static IUserInfoProvider userInfoProvider;

    public static void setAccount(String account) {
        AVChatKit.account = account;
    }

    public static void setContext(Context context) {
        AVChatKit.context = context;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Log.w("AVChatKit", "no call service: call type " + callType + " from " + AVChatKit.account
                + " to " + account + " (" + displayName + ") not placed");
    }
}
