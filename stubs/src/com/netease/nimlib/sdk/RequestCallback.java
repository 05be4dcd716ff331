// Stand-in for NetEase IM (nimlib) RequestCallback: outcome of a request to the IM service.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
