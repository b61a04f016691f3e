// Stand-in for pjsua2's OnCallMediaStateParam (calls are inert).
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
