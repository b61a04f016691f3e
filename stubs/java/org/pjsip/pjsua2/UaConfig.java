// Stand-in for pjsua2's UaConfig: user agent text, STUN servers (kept, never contacted), thread settings.
package org.pjsip.pjsua2;

/**
 * Persists only user agent, STUN servers, thread count and main-thread flag; pjsua2's UaConfig
 * also holds maxCalls, nameserver and more.
 */
public class UaConfig extends PersistentObject {

    private String userAgent = "";
    private StringVector stunServer = new StringVector();
    private long threadCnt = 1;
    private boolean mainThreadOnly;

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setStunServer(StringVector stunServer) {
        this.stunServer = stunServer;
    }

    public void setThreadCnt(long threadCnt) {
        this.threadCnt = threadCnt;
    }

    public void setMainThreadOnly(boolean mainThreadOnly) {
        this.mainThreadOnly = mainThreadOnly;
    }

    @Override
    public void readObject(ContainerNode node) throws Exception {
        ContainerNode n = node.readContainer("UaConfig");
        userAgent = n.readString("userAgent");
        stunServer = n.readStringVector("stunServer");
        threadCnt = n.readInt("threadCnt");
        mainThreadOnly = n.readBool("mainThreadOnly");
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        ContainerNode n = node.writeNewContainer("UaConfig");
        n.writeString("userAgent", userAgent);
        n.writeStringVector("stunServer", stunServer);
        n.writeInt("threadCnt", (int) threadCnt);
        n.writeBool("mainThreadOnly", mainThreadOnly);
    }
}
