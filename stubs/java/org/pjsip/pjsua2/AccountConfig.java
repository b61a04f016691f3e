// Stand-in for pjsua2's AccountConfig: an account's SIP identity, registrar, proxies, credentials and
// media switches, saved and loaded as JSON.
package org.pjsip.pjsua2;

public class AccountConfig extends PersistentObject {

    private String idUri = "";
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountVideoConfig videoConfig = new AccountVideoConfig();
    private final AccountMediaConfig mediaConfig = new AccountMediaConfig();

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public String getIdUri() {
        return idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AccountMediaConfig getMediaConfig() {
        return mediaConfig;
    }

    /**
     * Reads only these fields, flat in one "AccountConfig" container, and writeObject below stores
     * the same set. pjsua2 nests each sub-config in its own container and saves many more
     * settings, so the JSON layouts differ.
     */
    @Override
    public void readObject(ContainerNode node) throws Exception {
        ContainerNode n = node.readContainer("AccountConfig");
        idUri = n.readString("idUri");
        regConfig.setRegistrarUri(n.readString("registrarUri"));
        sipConfig.getProxies().clear();
        sipConfig.getProxies().addAll(n.readStringVector("proxies"));
        sipConfig.getAuthCreds().clear();
        ContainerNode creds = n.readArray("authCreds");
        while (creds.hasUnread()) {
            ContainerNode c = creds.readContainer("AuthCredInfo");
            sipConfig.getAuthCreds().add(new AuthCredInfo(c.readString("scheme"), c.readString("realm"),
                    c.readString("username"), c.readInt("dataType"), c.readString("data")));
        }
        natConfig.setIceEnabled(n.readBool("iceEnabled"));
        videoConfig.setAutoShowIncoming(n.readBool("autoShowIncoming"));
        videoConfig.setAutoTransmitOutgoing(n.readBool("autoTransmitOutgoing"));
        mediaConfig.setStreamKaEnabled(n.readBool("streamKaEnabled"));
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        ContainerNode n = node.writeNewContainer("AccountConfig");
        n.writeString("idUri", idUri);
        n.writeString("registrarUri", regConfig.getRegistrarUri());
        n.writeStringVector("proxies", sipConfig.getProxies());
        ContainerNode creds = n.writeNewArray("authCreds");
        for (AuthCredInfo cred : sipConfig.getAuthCreds()) {
            ContainerNode c = creds.writeNewContainer("AuthCredInfo");
            c.writeString("scheme", cred.getScheme());
            c.writeString("realm", cred.getRealm());
            c.writeString("username", cred.getUsername());
            c.writeInt("dataType", cred.getDataType());
            c.writeString("data", cred.getData());
        }
        n.writeBool("iceEnabled", natConfig.getIceEnabled());
        n.writeBool("autoShowIncoming", videoConfig.getAutoShowIncoming());
        n.writeBool("autoTransmitOutgoing", videoConfig.getAutoTransmitOutgoing());
        n.writeBool("streamKaEnabled", mediaConfig.getStreamKaEnabled());
    }
}
