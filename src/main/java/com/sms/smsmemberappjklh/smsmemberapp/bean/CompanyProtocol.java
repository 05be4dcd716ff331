/*
 * Holds a protocol's name, type and organisation id as strings, with no check on what is stored;
 * unset values stay null.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class CompanyProtocol {
	private String protocolName;
	private String protocolType;
	private String orgId;

	public String getProtocolName() {
		return protocolName;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
