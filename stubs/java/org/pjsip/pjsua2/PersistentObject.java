// Stand-in for pjsua2's PersistentObject: something that reads and writes itself in a ContainerNode.
package org.pjsip.pjsua2;

public abstract class PersistentObject {

    public abstract void readObject(ContainerNode node) throws Exception;

    public abstract void writeObject(ContainerNode node) throws Exception;
}
