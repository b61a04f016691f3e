// Stand-in for pjsua2's OnCallStateParam (calls are inert).
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
