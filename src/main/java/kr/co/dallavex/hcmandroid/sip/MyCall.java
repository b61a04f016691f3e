/*
 * Handles pjsua2 call events. Every state change goes to the shared observer, and the native call
 * is deleted once it is disconnected. On a media change, active or remote-held audio is wired both
 * ways to the endpoint's sound devices. An active incoming video window is kept in vidWin before
 * the observer is told.
 */
package kr.co.dallavex.hcmandroid.sip;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua2;
import org.pjsip.pjsua2.pjsua_call_media_status;

class MyCall extends Call {

    /**
     * Stays null until a call has active incoming video.
     */
    public VideoWindow vidWin = null;

    MyCall(MyAccount acc, int call_id) {
        super(acc, call_id);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
    	
    	// Notify appropriate observer.
        MyApp.observer.notifyCallState(this);
        
        // The observer is notified before delete, so it receives the call while its native object
        // still exists.
        try {
            CallInfo info = getInfo();
            if (info.getState() ==
            		pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
            {
                delete();
            }
        } catch (Exception e) {
        }
    }

	@Override
	public void onCallMediaState(OnCallMediaStateParam prm) {
        CallInfo ci;
		try {
			ci = getInfo();
		} catch (Exception e) {
			return;
		}
		
		// The loop uses an index because getMedia(i) takes the same media index as the info list.
		for (int i = 0; i < ci.getMedia().size(); i++) {
			CallMediaInfo mi = ci.getMedia().get(i);
			if (mi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
				(mi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
				 mi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD))
			{
				AudioMedia aud_med = AudioMedia.typecastFromMedia(getMedia(i));
				
				try {
					// Connect the call to sound device
					AudDevManager mgr = MyApp.ep.audDevManager(); 
					// Capture to call and call to playback give two-way audio. Remote hold is
					// included, so the path stays connected during it. Errors are ignored.
					mgr.getCaptureDevMedia().startTransmit(aud_med); 
                    aud_med.startTransmit(mgr.getPlaybackDevMedia());
				} catch (Exception e) { }
			} else if (mi.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO &&
					   mi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE &&
					   mi.getVideoIncomingWindowId() != pjsua2.INVALID_ID)
			{
				// Each qualifying video stream replaces any earlier window.
				vidWin = new VideoWindow(mi.getVideoIncomingWindowId());
			}
		}
        // Notify appropriate observer
        MyApp.observer.notifyCallMediaState(this);
        
	}
    
}
