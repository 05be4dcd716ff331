// Stand-in for NetEase IM (nimlib) InvocationFuture: a pending request whose outcome goes to a callback.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
