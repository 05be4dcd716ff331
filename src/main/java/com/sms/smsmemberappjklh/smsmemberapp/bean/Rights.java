package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

/**
 * Wraps a single content String, stored and returned unchanged; SignBean, itself Serializable,
 * holds a list of these.
 */
public class Rights implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
