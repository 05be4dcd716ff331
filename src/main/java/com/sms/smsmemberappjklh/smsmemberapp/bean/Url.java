/*
 * Pairs an image URL with a URL to jump to, both plain Strings that are not parsed or checked.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class Url {
	private String imgUrl;
	private String jumpUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
}
