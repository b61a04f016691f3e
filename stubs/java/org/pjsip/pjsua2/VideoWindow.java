// Stand-in for pjsua2's VideoWindow: a video window known by its id (media is inert).
package org.pjsip.pjsua2;

public class VideoWindow {

    private final int id;

    public VideoWindow(int windowId) {
        id = windowId;
    }
}
