/*
 * Carries a code, an id and a message in public fields.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class CheckMessage  {
	public int code;
	public String id;
	public String message;
}
