// Stand-in for the Alipay SDK PayTask: Alipay is not installed here, so no payment is made and payV2 answers
// with the status of a payment the user did not complete ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not installed, the order was not paid");
        return result;
    }
}
