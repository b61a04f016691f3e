// Stand-in for pjsua2's EpConfig: the endpoint's user agent and log settings.
package org.pjsip.pjsua2;

public class EpConfig extends PersistentObject {

    private final UaConfig uaConfig = new UaConfig();
    private final LogConfig logConfig = new LogConfig();

    public UaConfig getUaConfig() {
        return uaConfig;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    /**
     * Reads and writes only uaConfig and logConfig, while pjsua2 also persists medConfig.
     */
    @Override
    public void readObject(ContainerNode node) throws Exception {
        ContainerNode n = node.readContainer("EpConfig");
        uaConfig.readObject(n);
        logConfig.readObject(n);
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        ContainerNode n = node.writeNewContainer("EpConfig");
        uaConfig.writeObject(n);
        logConfig.writeObject(n);
    }
}
