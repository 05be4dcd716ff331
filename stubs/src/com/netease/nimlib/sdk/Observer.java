// Stand-in for NetEase IM (nimlib) Observer: receives events pushed by the IM service.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
