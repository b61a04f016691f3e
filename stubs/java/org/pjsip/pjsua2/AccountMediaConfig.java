// Stand-in for pjsua2's AccountMediaConfig: the stream keep-alive switch (media is inert, so it is only kept).
package org.pjsip.pjsua2;

public class AccountMediaConfig {

    private boolean streamKaEnabled;

    public void setStreamKaEnabled(boolean streamKaEnabled) {
        this.streamKaEnabled = streamKaEnabled;
    }

    public boolean getStreamKaEnabled() {
        return streamKaEnabled;
    }
}
