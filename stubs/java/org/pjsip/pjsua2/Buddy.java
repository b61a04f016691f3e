// Stand-in for pjsua2's Buddy: a SIP URI reached through an account; sendInstantMessage sends a MESSAGE
// over the account's connection and its final status comes to Account.onInstantMessageStatus.
// Presence is inert: no SUBSCRIBE is sent and onBuddyState is never called.
package org.pjsip.pjsua2;

public class Buddy {

    private Account account;
    private String uri;

    public void create(Account acc, BuddyConfig cfg) throws Exception {
        if (acc == null || acc.agent() == null)
            throw new Exception("buddy needs a created account");
        account = acc;
        uri = cfg.getUri();
    }

    public void sendInstantMessage(SendInstantMessageParam prm) throws Exception {
        if (account == null || account.agent() == null)
            throw new Exception("buddy is not created");
        account.agent().sendMessage(uri, prm.getContent());
    }

    public BuddyInfo getInfo() throws Exception {
        if (account == null)
            throw new Exception("buddy is not created");
        return new BuddyInfo();
    }

    /** Forgets the buddy; a message already sent still gets its status. */
    public void delete() {
        account = null;
    }

    public void onBuddyState() {
    }
}
