/*
 * Each event the pjsua2 library raises on this account reaches one of the four overridden
 * handlers, which hands its parameters straight to MyApp.observer. onIncomingCall first wraps the
 * new call id in a MyCall bound to this account. MyApp.observer is read on every event, so it must
 * hold an observer whenever the account can receive one. addBuddy creates each buddy against this
 * account before recording it.
 */
package kr.co.dallavex.hcmandroid.sip;

import java.util.ArrayList;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.OnRegStateParam;

/**
 * A pjsua2 account that keeps its config and buddies and passes its events to MyApp.observer.
 */
class MyAccount extends Account {
    /**
     * Holds only buddies whose create call succeeded.
     */
    public ArrayList<MyBuddy> buddyList = new ArrayList<MyBuddy>();
    public AccountConfig cfg;

    MyAccount(AccountConfig config) {
        super();
        cfg = config;
    }

    /**
     * Returns null when the buddy cannot be created; only created buddies enter buddyList.
     */
    public MyBuddy addBuddy(BuddyConfig bud_cfg) {
        MyBuddy bud = new MyBuddy(bud_cfg);
        try {
            bud.create(this, bud_cfg);
        } catch (Exception e) {
            // Frees the buddy object that create rejected before returning null.
            bud.delete();
            return null;
        }
        buddyList.add(bud);
        return bud;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        // The expiration is cast to int to fit notifyRegState.
        MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), (int) prm.getExpiration());
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        // A fresh MyCall is made for each incoming call, bound to this account and the call id
        // pjsua2 gave.
        MyCall call = new MyCall(this, prm.getCallId());
        MyApp.observer.notifyIncomingCall(call);
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        MyApp.observer.notifyMessageReceived(prm);
    }

    @Override
    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {
        MyApp.observer.notifyMessageSent(prm);
    }
}
