// Stand-in for pjsua2's BuddyConfig: the SIP URI of a buddy.
package org.pjsip.pjsua2;

public class BuddyConfig extends PersistentObject {

    private String uri = "";

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Reads and writes only the URI; pjsua2 also stores subscribe.
     */
    @Override
    public void readObject(ContainerNode node) throws Exception {
        uri = node.readContainer("BuddyConfig").readString("uri");
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        node.writeNewContainer("BuddyConfig").writeString("uri", uri);
    }
}
