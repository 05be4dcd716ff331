// Stand-in for xUtils 2 RequestParams: the form fields (text or file) of a request body, in order.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, file));
    }

    /** Read by HttpUtils to write the body. */
    public List<Map.Entry<String, Object>> getBodyParams() {
        return bodyParams;
    }
}
