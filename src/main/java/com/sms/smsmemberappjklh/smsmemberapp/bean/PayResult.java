package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.util.Map;

/**
 * Result of an Alipay PayTask.payV2 call, read from its map ("resultStatus", "result").
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
