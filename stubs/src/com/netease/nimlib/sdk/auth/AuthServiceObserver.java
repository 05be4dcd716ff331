// Stand-in for NetEase IM (nimlib) AuthServiceObserver: (un)registers observers of the account's other devices.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;

import java.util.List;

public interface AuthServiceObserver {
    void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register);
}
