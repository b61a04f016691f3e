package kr.co.dallavex.hcmandroid.sip;

import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Receives the account, call and buddy events that MyAccount, MyCall and MyBuddy pass on through
 * MyApp.observer.
 */
interface MyAppObserver {
    void notifyRegState(pjsip_status_code code, String reason, int expiration);
    void notifyIncomingCall(MyCall call);
    void notifyCallState(MyCall call);
    void notifyCallMediaState(MyCall call);
    void notifyBuddyState(MyBuddy buddy);
    void notifyMessageSent(OnInstantMessageStatusParam prm);
    void notifyMessageReceived(OnInstantMessageParam prm);
}
