package kr.co.dallavex.hcmandroid.sip;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * The status code and reason of a registration or a sent message, as SIPWrapper hands them on.
 */
public class SIPWrapperStatus {

	private pjsip_status_code code;
	private String reason;

	public pjsip_status_code getCode() {
		return code;
	}

	public void setCode(pjsip_status_code code) {
		this.code = code;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
