// Stand-in for xUtils 2 ResponseInfo: carries the reply (text or downloaded file) in a writable field.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public T result;
}
