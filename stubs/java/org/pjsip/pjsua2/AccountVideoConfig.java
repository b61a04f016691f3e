// Stand-in for pjsua2's AccountVideoConfig: video switches (media is inert, so they are only kept).
package org.pjsip.pjsua2;

public class AccountVideoConfig {

    private boolean autoShowIncoming;
    private boolean autoTransmitOutgoing;

    public void setAutoShowIncoming(boolean autoShowIncoming) {
        this.autoShowIncoming = autoShowIncoming;
    }

    public boolean getAutoShowIncoming() {
        return autoShowIncoming;
    }

    public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) {
        this.autoTransmitOutgoing = autoTransmitOutgoing;
    }

    public boolean getAutoTransmitOutgoing() {
        return autoTransmitOutgoing;
    }
}
