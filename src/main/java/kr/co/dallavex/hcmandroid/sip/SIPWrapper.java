/*
 * Registers a SIP user with a pjsua2 stack and sends text commands as SIP instant messages.
 * registerSipUser fills the static app, account and accCfg, deleting any earlier account first.
 * sendCommand posts the target URI and text to a Handler, and handleMessage sends them later
 * through a short-lived buddy. The notify methods pass registration status, message delivery
 * status and incoming messages to the static listener; the call and buddy ones only log.
 * destroyPjsip and unregisterSipAccount clear the shared state.
 */
package kr.co.dallavex.hcmandroid.sip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.SendInstantMessageParam;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.pjsip_status_code;

public class SIPWrapper implements Handler.Callback, MyAppObserver {

	/**
	 * Static, so each new wrapper replaces the listener that every existing wrapper reports to.
	 */
	private static SipFunctionalityInterface mListener;
	private Handler handler;

	private ConnectivityManager connectivityManager;

	public Context actContext;

	/**
	 * These statics are shared by all wrappers and outlive any single instance until destroyPjsip
	 * or unregisterSipAccount clears them.
	 */
	public static MyApp app = null;
	public static MyAccount account = null;
	public static AccountConfig accCfg = null;
	public static final String CONTROLLER_ID = "controllerID";
	public static final String COMMAND_ID = "commandID";
	public static final String REQUEST = "request";
	public static final String RESPONSE = "response";

	public class MSG_TYPE {
		public final static int REG_STATE = 1;
		public final static int MSG_RECEIVED = 2;
		public final static int MSG_SENT = 3;
		public final static int MSG_SENDCOMMAND = 4;
	}

	public SIPWrapper(SipFunctionalityInterface listener, Context acContext) {

		mListener = listener;
		actContext = acContext;
		// Handler(Callback) binds to the constructing thread's Looper, so handleMessage runs on
		// that thread.
		handler = new Handler(this);

	}

	public void registerSipUser(SIPUser user) {
		DBParser.LogMsg("SIPWrapper::registerSipUser()");	
		// When offline, registration is skipped entirely and any existing account stays as it is.
		if (isConnectedToInternet() ==false ) {
			DBParser.LogMsg("Please make sure that you are connected to internet");
			return;
		}
		// Deleting the old account first means the static field holds at most one account.
		unregisterSipAccount();
		String id = user.getUserName();
		String domain = user.getDomain();
		String proxy = user.getProxy();
		String username = user.getUsernameAuth();
		String pwd = user.getPassword();
		int sipPort = user.getSipPort();

		// sipPort is used only when app is first created; later calls with another port reuse the
		// existing app until destroyPjsip sets it back to null.
		if (app == null) {
			app = new MyApp(sipPort);
			app.init(this, actContext.getFilesDir().getAbsolutePath());
		}
		accCfg = new AccountConfig();
		accCfg.setIdUri(id);
		accCfg.getRegConfig().setRegistrarUri(domain);
		AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
		creds.clear();
		// An empty auth user name adds no credentials; realm "*" lets the one credential answer
		// any realm.
		if (username.length() != 0) {
			creds.add(new AuthCredInfo("Digest", "*", username, 0, pwd));
		}
		StringVector proxies = accCfg.getSipConfig().getProxies();
		proxies.clear();
		if (proxy.length() != 0) {
			proxies.add(proxy);
		}
		accCfg.getNatConfig().setIceEnabled(false);

		try {
			account = new MyAccount(accCfg);
			account.create(accCfg);
		} catch (Exception e) {
			e.printStackTrace();
			DBParser.LogMsg("Exception : " + e);
		}
		DBParser.LogMsg("SIPWrapper::registerSipUser() - end");
	}

	public void sendCommand(String buddyUri, String text) {
		DBParser.LogMsg("SIPWrapper::sendCommand()");
		if (isConnectedToInternet() ==false ) {
			DBParser.LogMsg("Please make sure that you are connected to internet");
			return;
		}
		// Order matters: handleMessage reads index 0 as the buddy URI and index 1 as the message
		// text.
		ArrayList values = new ArrayList<>();
		values.add(buddyUri);
		values.add(text);
		// Sending is deferred to the handler's thread, so this method returns before the message
		// goes out.
		Message.obtain(handler, MSG_TYPE.MSG_SENDCOMMAND, values).sendToTarget();
		DBParser.LogMsg("SIPWrapper::sendCommand() - end");
	}

	/**
	 * Method to generate a JSON stringified object from string value.
	 * @param commandID ID of the SIP command to be sent.
	 * @param controllerId of the Host Controller.
	 * @param request Request suffix to be sent.
	 * @param response Response for the request.
	 * @return string JSON stringified value formed from the input.
	 */
	public String createJSONForCommandID(String commandID, String controllerId,String request, String response) {
		// For example, ("7","c1","on","") yields
		// {"commandID":"7","controllerID":"c1","request":"on","response":""}; org.json drops a key
		// whose value is null, and key order isn't fixed.
		JSONObject jObject = new JSONObject();
		try {
			jObject.put(COMMAND_ID,commandID);
			jObject.put(CONTROLLER_ID,controllerId);
			jObject.put(REQUEST,request);
			jObject.put(RESPONSE,response);
		} catch (JSONException je) {
			je.printStackTrace();
		}

		return jObject.toString();
	}

	/**
	 * Call and buddy events are only logged; this wrapper handles registration and messaging
	 * alone.
	 */
	@Override
	public void notifyIncomingCall(MyCall call) {

		DBParser.LogMsg("SIPWrapper::notifyIncomingCall()");
		
	}

	@Override
	public void notifyCallState(MyCall call) {

		DBParser.LogMsg("SIPWrapper::notifyCallState()");
		
	}

	@Override
	public void notifyCallMediaState(MyCall call) {

		DBParser.LogMsg("SIPWrapper::notifyCallMediaState()");
		
	}

	@Override
	public void notifyBuddyState(MyBuddy buddy) {

		DBParser.LogMsg("SIPWrapper::notifyBuddyState()");
		
	}

	@Override
	public void notifyRegState(pjsip_status_code code, String reason,
		int expiration) {

		DBParser.LogMsg("SIPWrapper::notifyRegState()");
		// Only the code and reason are forwarded; the expiration value is dropped.
		SIPWrapperStatus status = new SIPWrapperStatus();
		status.setCode(code);
		status.setReason(reason);

		DBParser.LogMsg("SIPWrapper::notifyRegState() Message Code : " + status.getCode());
		DBParser.LogMsg("SIPWrapper::notifyRegState() Message Status : " + status.getReason());

		mListener.onRegistrationStatus(status);
		DBParser.LogMsg("SIPWrapper::notifyRegState() - end");
		
	}

	@Override
	public void notifyMessageSent(OnInstantMessageStatusParam prm) {

		DBParser.LogMsg("SIPWrapper::notifyMessageSent()");
		SIPWrapperStatus status = new SIPWrapperStatus();
		status.setCode(prm.getCode());
		status.setReason(prm.getReason());

		DBParser.LogMsg("SIPWrapper::notifyMessageSent() Message Code : " + status.getCode());
		DBParser.LogMsg("SIPWrapper::notifyMessageSent() Message Status : " + status.getReason());

		mListener.onInstantMessageSent(status);
		DBParser.LogMsg("SIPWrapper::notifyMessageSent() -end ");
		
	}

	@Override
	public void notifyMessageReceived(OnInstantMessageParam prm) {

		DBParser.LogMsg("SIPWrapper::notifyMessageReceived()");
		// The pjsua2 parameter object is passed on unchanged.
		mListener.onMessageReceived(prm);
		DBParser.LogMsg("SIPWrapper::notifyMessageReceived() -end");
		
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Before registerSipUser or after destroyPjsip, queued commands are reported as unhandled
		// and dropped without sending.
		if (app == null)
			return false;
		switch (msg.what) {
			case MSG_TYPE.MSG_SENDCOMMAND:
				DBParser.LogMsg("SIPWrapper::Send");
				ArrayList values = (ArrayList) msg.obj;
				BuddyConfig buddyCfg = new BuddyConfig();
				MyBuddy buddy;
				buddyCfg.setUri((String)values.get(0));
				buddy = new MyBuddy(buddyCfg);

				SendInstantMessageParam prm = new SendInstantMessageParam();
				prm.setContent((String)values.get(1));

				try {
					// A buddy is built for each message under the current account, and the finally
					// block deletes it whether or not the send worked, so no buddy outlives a
					// send.
					buddy.create(account, buddyCfg);
					buddy.sendInstantMessage(prm);
				} catch (Exception e) {

					e.printStackTrace();
				} finally {
					buddy.delete();
				}
				DBParser.LogMsg("SIPWrapper::Send - end");
				return true;

			default:
				return false;
		}
	}

	/**
	 * Method to check if SDK is connected to Network.
	 * @return boolean that denotes availability of connection.
	 */
	public boolean isConnectedToInternet() {
		// The system service is fetched again on every check and cached in the field.
		connectivityManager = (ConnectivityManager) actContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();


			// A network that exists but isn't connected counts as offline.
			return ((info != null) && (info.isConnected()));
		}
		return false;
	}

	/**
	 * Method to destroy the instance to SIP Connection.
	 */
	public void destroyPjsip() {
		DBParser.LogMsg("SIPWrapper::destroyPjsip()");
		// The null check makes a repeat call do nothing; clearing app lets the next registration
		// build a fresh one.
		if (SIPWrapper.app != null) {
			SIPWrapper.app.deinit();
			SIPWrapper.app = null;
		}
		DBParser.LogMsg("SIPWrapper::destroyPjsip() - end");

	}

	/**
	 * Method to unregister SIP connection.
	 */
	public void unregisterSipAccount() {
		DBParser.LogMsg("SIPWrapper::unregisterSipAccount()");

		if (SIPWrapper.account != null) {
			// Nulling after delete stops a later call from deleting the same account twice.
			SIPWrapper.account.delete();
			SIPWrapper.account = null;
		}
		DBParser.LogMsg("SIPWrapper::unregisterSipAccount() - end");
	}
}
