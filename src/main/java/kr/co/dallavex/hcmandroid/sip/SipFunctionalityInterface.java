/*
 * Receives the wrapper's results: message delivery status, incoming messages and registration
 * status.
 */
package kr.co.dallavex.hcmandroid.sip;

import org.pjsip.pjsua2.OnInstantMessageParam;

/**
 * Interface for the SIP functions.
 */

public interface SipFunctionalityInterface {

	public void onInstantMessageSent(SIPWrapperStatus status);
	public void onMessageReceived(OnInstantMessageParam prm);
	public void onRegistrationStatus(SIPWrapperStatus status);
}
