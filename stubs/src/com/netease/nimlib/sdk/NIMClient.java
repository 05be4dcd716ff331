// Stand-in for NetEase IM (nimlib) NIMClient: there is no IM account service here. Requests end in
// onException, and observers are never called because no other device ever logs in.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

public class NIMClient {

    private static final AuthService AUTH = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(final LoginInfo info) {
            return callback -> callback.onException(
                    new IllegalStateException("no IM service, account " + info.getAccount() + " not logged in"));
        }

        @Override
        public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
            return callback -> callback.onException(new IllegalStateException("no IM service"));
        }
    };

    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        }
    };

    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(AUTH);
        }
        if (clazz == AuthServiceObserver.class) {
            return clazz.cast(AUTH_OBSERVER);
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }
}
