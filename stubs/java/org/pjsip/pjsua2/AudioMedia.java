// Stand-in for pjsua2's AudioMedia: an audio port; media is inert, so transmitting does nothing.
package org.pjsip.pjsua2;

public class AudioMedia extends Media {

    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
        if (sink == null)
            throw new Exception("no sink to transmit to");
    }
}
