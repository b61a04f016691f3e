// Stand-in for pjsua2's Account: create() registers the account's SIP identity with its registrar over one
// plain TCP connection (to the first outbound proxy, else the registrar); the outcome comes to onRegState,
// incoming MESSAGEs to onInstantMessage, the status of sent ones to onInstantMessageStatus. Calls are
// inert (onIncomingCall is never called).
package org.pjsip.pjsua2;

public class Account {

    private volatile SipAgent agent;
    private Endpoint endpoint;

    public void create(AccountConfig cfg) throws Exception {
        if (agent != null)
            throw new Exception("account is already created");
        endpoint = Endpoint.initialized();
        agent = new SipAgent(endpoint, this, cfg);
        endpoint.accounts.add(this);
        agent.register();
    }

    /** Unregisters (without waiting for the answer) and closes the connection. */
    public void delete() {
        shutdown();
        if (endpoint != null)
            endpoint.accounts.remove(this);
    }

    void shutdown() {
        SipAgent a = agent;
        agent = null;
        if (a != null)
            a.close();
    }

    SipAgent agent() {
        return agent;
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {
    }
}
