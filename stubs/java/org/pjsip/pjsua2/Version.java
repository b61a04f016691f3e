// Stand-in for pjsua2's Version: the library version text.
package org.pjsip.pjsua2;

public class Version {

    private final String full;

    Version(String full) {
        this.full = full;
    }

    public String getFull() {
        return full;
    }
}
