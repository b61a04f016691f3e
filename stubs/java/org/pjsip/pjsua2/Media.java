// Stand-in for pjsua2's Media: a media port (media is inert).
package org.pjsip.pjsua2;

public class Media {
}
