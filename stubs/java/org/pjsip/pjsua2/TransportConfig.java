// Stand-in for pjsua2's TransportConfig: the local port of a transport.
package org.pjsip.pjsua2;

/**
 * Keeps only the port; pjsua2's TransportConfig also holds bound and public addresses, port range
 * and TLS settings.
 */
public class TransportConfig extends PersistentObject {

    private long port;

    public void setPort(long port) {
        this.port = port;
    }

    public long getPort() {
        return port;
    }

    @Override
    public void readObject(ContainerNode node) throws Exception {
        port = node.readContainer("TransportConfig").readInt("port");
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        node.writeNewContainer("TransportConfig").writeInt("port", (int) port);
    }
}
