/*
 * Describes one pack: content, an id, a price, a type and a URL. It is Serializable, and SignBean
 * holds a list of these, so serializing a SignBean also writes each Packs in its list.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

public class Packs implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String id;
	/**
	 * A double that defaults to 0.0 when never set.
	 */
	private double price;
	private String type;
	private String url;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
