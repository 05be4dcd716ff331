// Stand-in for NetEase IM (nimlib) OnlineClient: another device logged in to the same IM account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
}
