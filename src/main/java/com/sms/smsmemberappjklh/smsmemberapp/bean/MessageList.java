/*
 * Plain holder for one message: text fields, two identifiers and an int state, with accessors that
 * store and return values unchanged.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

/**
 * A message kept in the local DbUtils table; id is the local row key, messageId the server id.
 */
public class MessageList implements Serializable {
	/**
	 * Kept at 1L so that serialized MessageList objects stay readable as long as the value is not
	 * changed.
	 */
	private static final long serialVersionUID = 1L;
	private String content;
	private int id;
	private String messageId;
	/**
	 * Reads 0 until setState is called, so an unset state looks the same as a stored 0.
	 */
	private int state;
	private String time;
	private String title;
	private String userId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
