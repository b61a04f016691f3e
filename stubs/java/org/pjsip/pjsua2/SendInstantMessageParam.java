// Stand-in for pjsua2's SendInstantMessageParam: the text of an outgoing MESSAGE (sent as text/plain).
package org.pjsip.pjsua2;

public class SendInstantMessageParam {

    private String content = "";

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
