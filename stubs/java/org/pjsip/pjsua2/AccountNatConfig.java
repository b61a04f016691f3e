// Stand-in for pjsua2's AccountNatConfig: the ICE switch (media is inert, so it is only kept).
package org.pjsip.pjsua2;

public class AccountNatConfig {

    private boolean iceEnabled;

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public boolean getIceEnabled() {
        return iceEnabled;
    }
}
