// Stand-in for NetEase IM (nimlib) AuthService: logging in and kicking the account's other devices.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    InvocationFuture<Void> kickOtherClient(OnlineClient client);
}
