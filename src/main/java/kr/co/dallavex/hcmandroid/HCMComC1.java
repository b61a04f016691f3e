/*
 * Drives a home controller from the app. Each request method builds a URL on strC1URL, then sends
 * it one of two ways: through pSIP.Connection when off-site in SIP mode, or through the inherited
 * Connection on a direct link. It parses the JSON reply with Gson or JSONObject into shared fields
 * such as pC1Info, pDiscoverInfo, pFavoritesInfo and pScheduledEventInfo. LogIn has to succeed
 * first, because it stores strDeviceKey, which the macro, status, favorites and scheduled-event
 * URLs embed. Button macros and press/release status messages go out asynchronously and are
 * coordinated through nButtonMacroStatus, nSeqNo and the bIsPressed/bIsReleased flags that their
 * response handlers set. SetOffSite and GetServerMode choose nCloudServerMode, which most request
 * paths check before picking the SIP or direct route.
 */
package kr.co.dallavex.hcmandroid;

import android.util.Base64;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.bratevo.hcmandroid.helper.StorageHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import kr.co.dallavex.hcmandroid.data.ButtonTriggerInfo;
import kr.co.dallavex.hcmandroid.data.DiscoverInfo;
import kr.co.dallavex.hcmandroid.data.FavoritesInfo;
import kr.co.dallavex.hcmandroid.data.RoomInfo;
import kr.co.dallavex.hcmandroid.data.ScenesInfo;
import kr.co.dallavex.hcmandroid.data.ScheduledEventInfo;
import kr.co.dallavex.hcmandroid.data.SendRecvData;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * HCM 의 컨트롤러 엔진
 * 
 * 
 */
public class HCMComC1 extends HCMComBase {

	/**
	 * Replaced by getSystemInfo with the parsed sinfo reply; stays null until that call parses a
	 * reply.
	 */
	C1Info pC1Info;
	/**
	 * Replaced by each getDiscover call that gets a reply; a failed call keeps the previous value.
	 */
	public DiscoverInfo pDiscoverInfo;
	/**
	 * Null until LogIn gets an "ok" reply. String.format renders a null key as the text "null", so
	 * macro and favorites URLs built before login carry that text.
	 */
	public String strDeviceKey = null;

	public int nCurrentNormalDeviceId = 0; // 현재 normal 타입 페이지 디바이스 아이디
	/**
	 * Set to true when a jump to the main page comes from button "4624" or when an SNP-2 device
	 * module is started. Set to false when a normal device page is shown.
	 */
	public boolean bIsPowerOff = true;
	public FavoritesInfo pFavoritesInfo = null;
	
	/**
	 * Copied from the login reply each time LogIn succeeds; stays 0 until then.
	 */
	public int clock_format = 0;
	/**
	 * DB_FILE_NAME_FAV is written by GetFavoritesData after each successful fetch.
	 * DB_FILE_NAME_SCE is read back by GetScheduledEventDataTest from internal storage.
	 */
	public static String DB_FILE_NAME_FAV = "response_fav.json";
	public static String DB_FILE_NAME_SCE = "response_schevent.json";
	
	/**
	 * Created once in the constructor; every method that finds bIsOffSite true and
	 * nCloudServerMode equal to CSM.SIP hands its request to this object instead of opening a
	 * direct connection.
	 */
	public HCMComC1AsSIP pSIP = null;
	
	public HCMComC1(OMainActivity mMain) {
		super(mMain);
		pSIP = new HCMComC1AsSIP(mMain);
	}
	
	public void finallize2() {
		pSIP.finallize2();
	}
	
	/**
	 * Returns 1 when the reply's result is "ok" and the user name, password and cloud id are
	 * copied into pMain.m_settingData. Returns -2 when result is anything else, -1 on any
	 * exception, and 0 when the HTTP status is not 200 (nRst keeps its initial value). Unlike the
	 * other requests it never takes the SIP path.
	 */
	public int getUserInfo() {
		DBParser.LogMsg("HCMComC1::getUserInfo()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = 0;
		try {
			pSend = new SendRecvData();

			// The key query value comes from getSecurityKey, which is computed the same way on
			// every call.
			pSend.strURL = String.format("%s/rest/registration/user?key=%s",
					strC1URL, getSecurityKey());

			Connection(pSend);
			if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				bIn = new BufferedReader(new InputStreamReader(
						pSend.conn.getInputStream()));

				String strReturn = super.RevJsonData(bIn);

				JSONObject jsonObj = new JSONObject(strReturn);
				
				// JSONObject.get throws when "result" or any of the credential keys is absent; the
				// catch turns that into -1.
				if (jsonObj.get("result").equals("ok")) {
					pMain.m_settingData.strUserId = (String) jsonObj.get("user_name");
					pMain.m_settingData.strUserPwd = (String) jsonObj.get("user_password");
					pMain.m_settingData.strCloudId = (String) jsonObj
							.get("cloud_id");
					
					DBParser.LogMsg("HCMComC1::getUserInfo() id = " + pMain.m_settingData.strUserId);
					DBParser.LogMsg("HCMComC1::getUserInfo() pw = ****");
					
					nRst = 1;
				} else {
					nRst = -2;
				}
			}
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::getUserInfo() Error : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				// Runs on every exit, including the early returns in the sibling methods, so the
				// connection and reader are released whichever path was taken.
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::getUserInfo() - end");
		}
		return nRst;
	}

	/**
	 * Returns 1 on success and on any SIP reply that parses, 0 when the direct request gets a
	 * non-200 status, and -1 on an exception. An empty reply makes Gson return null, so the Log
	 * call throws and the result becomes -1.
	 */
	public int getSystemInfo() {
		DBParser.LogMsg("HCMComC1::getSystemInfo()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = 1;
		try {
			pSend = new SendRecvData();

			pSend.strURL = String.format("%s/rest/sinfo", strC1URL);
			// Off-site SIP mode skips the HTTP status check entirely; only a parse failure can
			// signal an error on that path.
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				String strReturn = pSIP.Connection(pSend);
				pC1Info = new Gson().fromJson(strReturn, C1Info.class);
				pC1Info.Log();
			} else {	
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(pSend.conn.getInputStream()));
	
					String strReturn = super.RevJsonData(bIn);
					pC1Info = new Gson().fromJson(strReturn, C1Info.class);
					pC1Info.Log();
				} else {
					nRst = 0;
				}
			}
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::getSystemInfo() Error : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::getSystemInfo() - end");
		}
		return nRst;
	}

	/**
	 * Same return scheme as getSystemInfo: 1 after pDiscoverInfo is parsed, 0 on a non-200 direct
	 * reply, -1 on any exception or empty reply. The model and device values go into the query
	 * string without encoding.
	 */
	public int getDiscover(String strModelId, String strDeviceType) {
		DBParser.LogMsg("HCMComC1::getDiscover()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = 1;
		try {
			pSend = new SendRecvData();

			pSend.strURL = String.format(
					"%s/rest/discover?model=%s&device=%s", strC1URL,
					strModelId, strDeviceType);
			
			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(pSend.conn.getInputStream()));
					strReturn = super.RevJsonData(bIn);
				} else {
					nRst = 0;
					// Returning from inside try still runs the finally block, so the connection is
					// disconnected before 0 is returned.
					return nRst;
				}
			}

			pDiscoverInfo = new Gson().fromJson(strReturn, DiscoverInfo.class);
			pDiscoverInfo.Log();
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::getDiscover() Error : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::getDiscover() - end");
		}
		return nRst;
	}

	/**
	 * Gson target for the login reply. Fields absent from the reply keep these defaults, so a
	 * reply without "code" leaves code empty and none of the specific error codes match.
	 */
	class RstLogin {
		public String result = "";
		public String device_key = "";
		public String code = "";
		public String description = "";
		public int clock_format = 0;
		public int udp_button = 1;

		/**
		 * Logs the success fields only for result "ok", otherwise the error code and description.
		 */
		public void Log() {
			DBParser.LogMsg("result : " + result);
			if (result.equals("ok")) {
				DBParser.LogMsg("device_key : " + device_key);
				DBParser.LogMsg("clock_format : " + clock_format);
				DBParser.LogMsg("udp_button : " + udp_button);
			}
			else
			{
				DBParser.LogMsg("code : " + code);
				DBParser.LogMsg("description : " + description);
			}
		}
	}

	/**
	 * Gson target for the /rest/sinfo reply; every field defaults to an empty string when the
	 * reply omits it.
	 */
	class C1Info {
		public String name = "";
		public String mac = "";
		public String model_id = "";
		public String sw_ver = "";
		public String hw_ver = "";
		public String ip = "";
		public String control_url = "";

		public void Log() {
			DBParser.LogMsg("name : " + name);
			DBParser.LogMsg("mac : " + mac);
			DBParser.LogMsg("model_id : " + model_id);
			DBParser.LogMsg("sw_ver : " + sw_ver);
			DBParser.LogMsg("hw_ver : " + hw_ver);
			DBParser.LogMsg("ip : " + ip);
			DBParser.LogMsg("control_url : " + control_url);
		}
	}

	/**
	 * LogIn 함수 파라미터
	 * sSipId = sip 유저 아이디
	 * sSipPw = sip 유저 패스워드
	 */
	public int LogIn() {
		// Uses the SIP id and password held in the cloud system data, so pMain.m_ComCloud.pSystem
		// must be loaded before this overload is called.
		return LogIn(pMain.m_ComCloud.pSystem.system.sip_id, pMain.m_ComCloud.pSystem.system.sip_pw);
	}

	/**
	 * Return codes: 1 on "ok"; 0 on a non-200 direct reply; -2, -3 and -4 for server codes "401",
	 * "404" and "412"; -5 on a socket timeout; -1 for any other code or exception. For example, a
	 * reply with result "error" and code "404" sets nRst to -3. The throw that follows lands in
	 * the generic catch, which only logs, so -3 is returned.
	 */
	public int LogIn(String sSipId, String sSipPw) {
		DBParser.LogMsg(String.format("HCMComC1::LogIn(%s, %s)", sSipId, "****"));

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = -1;
		try {
			pSend = new SendRecvData();

			pSend.strRequestMethod = "POST";
			pSend.strURL = String.format("%s/rest/login", strC1URL);
			
			JSONObject jsonObjSend = new JSONObject();
			// The auth value is Base64 of "id:password" with NO_WRAP, so no line break is inserted
			// into the JSON string.
			jsonObjSend.put("auth", Base64.encodeToString((sSipId + ":" + sSipPw).getBytes(), Base64.NO_WRAP));
			// The download key of the loaded system database is sent along, so pSystem.header must
			// be populated.
			jsonObjSend.put("db_key", pMain.m_ComCloud.pSystem.header.download_key);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("name", strDeviceType);
			jsonObj.put("mac", CUtil.GetMyMacAddress(pMain.uiActivity));
			jsonObj.put("model_id", strModelId);
			jsonObj.put("ip", CUtil.GetMyIpAddress(pMain.uiActivity));
			jsonObj.put("control_url", "");
			jsonObj.put("sw_ver", pMain.uiActivity.getAppVersion());
			jsonObj.put("hw_ver", "");
			jsonObjSend.put("info", jsonObj);
			// toString(1) pretty-prints with a one-space indent; the body is sent as UTF-8 bytes.
			pSend.postData = jsonObjSend.toString(1).getBytes("UTF-8");
			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(
							pSend.conn.getInputStream()));

					strReturn = super.RevJsonData(bIn);

				} else {
					nRst = 0;
					return nRst;
				}
			}
			// An empty reply makes Gson return null, and the Log call then throws, which yields
			// -1.
			RstLogin objLogin = new Gson().fromJson(strReturn, RstLogin.class);
			objLogin.Log();
			if (objLogin.result.equals("ok")) {
				// Only a successful login replaces strDeviceKey and clock_format; a failed login
				// leaves the previous values in place.
				strDeviceKey = objLogin.device_key; // device_key 기억.
				clock_format = objLogin.clock_format;
				nRst = 1;
			} 
			else {
				if (objLogin.code.equals("401"))
					nRst = -2;
				else if (objLogin.code.equals("404"))
					nRst = -3;
				else if (objLogin.code.equals("412")) {
					nRst = -4;
				}
				// Thrown only to reach the catch with the error code already set, so the code is
				// kept rather than overwritten.
				throw new Exception(objLogin.description);
			}
		} catch (SocketTimeoutException e) {
			nRst = -5;
			DBParser.LogMsg("HCMComC1::LogIn() SocketTimeoutException : " + e);
			e.printStackTrace();
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::LogIn() Error : " + e);
			e.printStackTrace();
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::LogIn() - end");
		}
		return nRst;
	}

	/**
	 * Recreated for every macro sent through the HTTP path; CancelBtnMacro cancels whatever
	 * requests it still has open.
	 */
	AsyncHttpClient BtnMacroClient = null;
	/**
	 * m_nType, m_nDeviceId and m_strId remember the last macro sent. The response handler reads
	 * them to decide page jumps and to resend the same macro, and SendButtonMacro reads them to
	 * repeat status messages.
	 */
	int m_nType;
	int m_nDeviceId;
	String m_strId;

	/**
	 * Sent as seq in button, power, keyboard and status URLs. Off-site it advances as soon as a
	 * macro is sent; locally it advances only when a reply ends with END or the macro is
	 * cancelled.
	 */
	int nSeqNo = 0;
	int nButtonMacroStatus = 0;							// 0: IDLE    1: Sending     2: Finished      3: canceled 
	/**
	 * Set when CmdMacro refuses a local macro because the previous one is still in flight. While
	 * it is set, CmdButtonStatus drops status messages for that skipped press unless called with
	 * bIsSkipButtonMacro.
	 */
	boolean bIsButtonMacroCmdPassed = false; 
	/**
	 * Time the last macro request was issued; the device-999 branch of the response handler uses
	 * it to delay the jump to the main page.
	 */
	public long lMacroSendTime = 0;
	
	/**
	 * Handles the reply to a macro request. It runs every action in order: jumps to the main or a
	 * device page, power pages, system-off pages. It then either completes the macro, when an END
	 * action was present, or sends it again.
	 */
	AlwaysAsyncHttpResponseHandler macroResponseHandler = new AlwaysAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			DBParser.LogMsg("CmdMacro()-onSuccess() statusCode : " + statusCode);
			try {
				// An empty body after RevJsonData is turned into an exception so the catch cancels
				// the macro.
				String strRst = RevJsonData(new String(response));
				if (strRst.length() < 1)
					throw new Exception(
							"strRst.length() = " + strRst.length());

				ButtonTriggerInfo pButton = new Gson().fromJson(strRst, ButtonTriggerInfo.class);
				pButton.Log();
				// Device id 999 is exempt, so an "error" result there is still processed for its
				// actions instead of cancelling.
				if (pButton.result.equals("error") && m_nDeviceId != 999) // 메인 페이지 일경우 결과가 error 일수 있음.
					throw new Exception(pButton.description);
				
				boolean bIsEnd = false;
				for (int i = 0; i < pButton.actions.size(); i++) {
					ButtonTriggerInfo.Action pAction = pButton.actions.get(i);
					DBParser.LogMsg("CmdMacro()-onSuccess() : " + pAction.action);

					if (pAction.action.equals(ButtonTriggerInfo.ACTION_TYPE_JUMP)) {
						// 메인으로 
						if (pAction.type.equals(ButtonTriggerInfo.JUMP_TYPE_DEFAULT) && pAction.value == 7) {
							if (m_strId.equals("4624"))
								bIsPowerOff = true;
							pMain.uiActivity.goMainFrag();
						}

						// 디바이스 페이지로
						if (pAction.type.equals(ButtonTriggerInfo.JUMP_TYPE_DEVICE)) {
							// The jump value is mapped to a device id through
							// GetNormalDevicePageButtonId, and that id becomes the current normal
							// device used by later favorites and keyboard lookups.
							nCurrentNormalDeviceId = pButton
									.GetNormalDevicePageButtonId(pAction.value);
							RoomInfo.Device pDevice = pMain.m_ComCloud.pRoom
									.GetDeviceData(nCurrentNormalDeviceId);

							// For dev_type 1, only an SNP-2 model starts its module; any other
							// dev_type 1 device takes no action. Every other type opens the normal
							// device page under the looked-up name.
							if (pDevice.dev_type == 1) {
								if (pDevice.model != null && pDevice.model.equals("SNP-2")) {
									bIsPowerOff = true;
									pMain.RunSNP2Module(pDevice.target_addr);
								}
							} else {
								pMain.strDeviceName = pMain.m_ComCloud.pRoom
										.GetDeviceName(nCurrentNormalDeviceId);
								bIsPowerOff = false;
								pMain.ShowNormalDevicePage();
							}
						}
					}

					DBParser.LogMsg("HCMComC1::getUserInfo() action.power_page_option : " + pAction.power_page_option);
					boolean bIsPowerPage = false;
					if (pAction.action.equals(ButtonTriggerInfo.ACTION_TYPE_POWER)) {
						ArrayList<ButtonTriggerInfo.Action.PowerPage> powerList = pAction.power_page;
						// A non-empty power list is always stored on pMain. Option 2 stores it
						// without showing the power page; any other option shows it. An empty or
						// null list clears pMain.bIsPowerPage.
						if (powerList != null && powerList.size() > 0) {
							bIsPowerPage = true;
							pMain.bIsPowerPage = bIsPowerPage;
							pMain.mPowerList = powerList;
							if (pAction.power_page_option != 2)	{
								pMain.ShowPowerPage(ButtonTriggerInfo.ACTION_TYPE_POWER, powerList);
							}
						} else {
							bIsPowerPage = false;
							pMain.bIsPowerPage = bIsPowerPage;
						}
					}

					if (pAction.action.equals(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF)) {
						ArrayList<ButtonTriggerInfo.Action.PowerPage> powerList = pAction.system_off;

						// System-off is handled only for button ids "4642" and "4624"; for any
						// other button the action is ignored. "4642" shows the power page for
						// options 1 and 2 with a non-empty list, and the help page for any other
						// option. "4624" shows the power page only for option 1 with a non-empty
						// list, otherwise the main page.
						if (m_strId.equals("4642")) {
							if (pAction.system_off_page_option == 1 || pAction.system_off_page_option == 2) {
								if (powerList != null && powerList.size() > 0) {
									pMain.ShowPowerPage(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF, powerList);
								}
							} else {
								pMain.uiActivity.topBar.osActivity.showHelpPage(2001);
							}
						} else if (m_strId.equals("4624")) {
							if (pAction.system_off_page_option == 1 && powerList != null && powerList.size() > 0) { 
								pMain.ShowPowerPage(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF, powerList);
							} else {
								pMain.uiActivity.goMainFrag();
							}
						}
					}

					if (pAction.action.equals(ButtonTriggerInfo.ACTION_TYPE_END))
						bIsEnd = true;
				}

				// For device 999 the main page is shown no sooner than 3 s after sending. For
				// example, a reply 1200 ms after sending gives goMainFrag(1800), and a reply after
				// 3500 ms gives goMainFrag(0).
				if (bIsEnd) { // end 가 있으면 성공.
					if (m_nDeviceId == 999) {
						long lDiffMim = System.currentTimeMillis() - lMacroSendTime;
						DBParser.LogMsg("lDiffMim = " + lDiffMim);
						if (lDiffMim < 3000)
							pMain.uiActivity.goMainFrag(3000 - lDiffMim);
						else
							pMain.uiActivity.goMainFrag(0);
					}

					// Completion marks the macro finished, advances the local sequence number,
					// clears the passed-over flag and returns the launcher to its controller check
					// step.
					setButtonMacroStatus(2);
					nSeqNo++;
					pMain.HideWaiting();

					bIsButtonMacroCmdPassed = false;
					pMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
				}
				else { // 다시 시도.
					DBParser.LogMsg("Again!!!");
					if (pMain.m_bAppStop == true) {
						DBParser.LogMsg("pMain.m_bAppStop == true, then return!");
						return;
					}
					setButtonMacroStatus(2);
					CmdMacro(m_nType, m_nDeviceId, m_strId);
				}
			} catch (Exception e) {
				// Parse errors, missing fields and error results all cancel the macro, which
				// releases the waiting state and advances nSeqNo.
				DBParser.LogMsg("CmdMacro()-onSuccess() Error : " + e);
				e.printStackTrace();
				CancelBtnMacro();
			} finally {
				DBParser.LogMsg("CmdMacro()-onSuccess() - end");
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			DBParser.LogMsg("CmdMacro()-onFailure()");
			DBParser.LogMsg("Error Code: " + statusCode);
			DBParser.LogMsg("Error Msg : " + e);
			
			pMain.DebugMsg("Button Macro Error Msg : " + e);

			CancelBtnMacro();
		}
	};
	
	/**
	 * Synchronized together with getButtonMacroStatus so the value is read and written under the
	 * same lock. Status 0 also reopens both status flags, so a new macro starts with pressed and
	 * released messages allowed.
	 */
	synchronized void setButtonMacroStatus(int status) {
		nButtonMacroStatus = status;
		if(status == 0) {
			bIsPressed = true;
			bIsReleased = true;
		}
	}

	synchronized int getButtonMacroStatus() { 
		return nButtonMacroStatus; 
	}

	/**
	 * Returns "on" for local use and "off" when off-site. The value is sent in macro URLs, and
	 * CmdButtonStatus uses it to process status only for local calls.
	 */
	private String getStatus() {
		boolean isOn = !bIsOffSite;
		return isOn?  "on" : "off";
	}

	/**
	 * 
	 * @param nType  Macro 종류
	 * @param nDeviceId The Key ID of the device - not device_id - you can get it from JJDB in Room item
	 * @param strButton Button ID - you can get it from JJDB in Room/Devices/hard_Button item 
	 */
	public void CmdMacro(int nType, int nDeviceId, String strButton) {

		DBParser.LogMsg(String.format(
				"HCMComC1::CmdMacro(%d, %d, %d, %s, seq:%d)", nType,
				pMain.nRoomId, nDeviceId, strButton, nSeqNo));

		try {
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				pSIP.CmdMacro(nType, nDeviceId, strButton);
			} else {
				// 로컬에서 이전 macro 가 아직 통신 중이면 보내지 않는다.
				if (getButtonMacroStatus() == 1 && !bIsOffSite) {
					DBParser.LogMsg("통신 중...");
					pMain.DebugMsg("Waiting Response of Button Macro!!!");
					bIsButtonMacroCmdPassed = true;
					return;
				}

				// The launcher is put into its waiting step until the handler or CancelBtnMacro
				// returns it to PROCESS_CHECK_C1. Status 0 resets the press and release flags
				// before the new request.
				pMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;
				setButtonMacroStatus(0);

				BtnMacroClient = new AsyncHttpClient();
				// Macro replies may take up to 30 s, much longer than the 2.5 s allowed for status
				// replies.
				BtnMacroClient.setConnectTimeout(3000);
				BtnMacroClient.setResponseTimeout(30000);

				String strURL = "";
				switch (nType) {
				case 4: // channel select
					// Only the favorite-channel URL omits seq and status; the other three types
					// carry both.
					strURL = String.format(
							"%s/rest/macro/fav_ch?device_key=%s&room=%d&device=%d&ch=%s",
							strC1URL, strDeviceKey, pMain.nRoomId, nDeviceId,
							strButton);
					break;
				case 0: // button
					strURL = String
							.format("%s/rest/macro/button?device_key=%s&seq=%d&room=%d&device=%d&button=%s&status=%s",
									strC1URL, strDeviceKey, nSeqNo,
									pMain.nRoomId, nDeviceId, strButton,
									getStatus());
					break;
				case 3: // rest/macro/power - a function of the power control pages. (on,off,AV buttons)
					strURL = String
							.format("%s/rest/macro/power?device_key=%s&seq=%d&room=%d&device=%d&func=%s&status=%s",
									strC1URL, strDeviceKey, nSeqNo,
									pMain.nRoomId, nDeviceId, strButton,
									getStatus());

					break;

				case 2:  // keyboard button
					strURL = String
							.format("%s/rest/macro/keyboard?device_key=%s&seq=%d&room=%d&device=%d&key=%s&status=%s",
									strC1URL, strDeviceKey, nSeqNo,
									pMain.nRoomId, nDeviceId, strButton,
									getStatus());
					break;

				default:
					break;
				}

				StringEntity entity = setOffSiteData(null, strURL);

				DBParser.LogMsg(strURL);
				// Off-site, the credentials saved by getUserInfo form the Basic Authorization
				// header, and the request goes to the cloud commands endpoint with the entity from
				// setOffSiteData.
				if(bIsOffSite ) {
					String userId =  pMain.m_settingData.strUserId;
					String password =  pMain.m_settingData.strUserPwd;

					String authorization = "Basic " + Base64.encodeToString(
							(userId + ":" + password).getBytes(),
							Base64.NO_WRAP);

					BtnMacroClient.addHeader("Authorization", authorization);
					BtnMacroClient.addHeader("Content-Type", "application/json");
					BtnMacroClient.post(pMain.uiActivity,
							"https://api.cloud-service.example/commands", entity,
							"", macroResponseHandler);

				}
				else BtnMacroClient.get(strURL, macroResponseHandler);

				// Stored after the request is issued so the retry path and SendButtonMacro reuse
				// exactly these arguments.
				m_nType = nType;
				m_nDeviceId = nDeviceId;
				m_strId = strButton;

				// Status 1 marks the macro as in flight. CmdMacro uses it to skip new local
				// macros, and the status handlers use it to decide whether to repeat.
				setButtonMacroStatus(1);
				// Off-site the sequence advances at send time. Locally it advances later, in the
				// END branch of the handler or in CancelBtnMacro.
				if(bIsOffSite ) nSeqNo++;

				lMacroSendTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::CmdMacro() : " + e);
			e.printStackTrace();

			// Any exception while building or sending the request cancels the macro, so the
			// waiting state is not left open.
			CancelBtnMacro();
		} finally {
			DBParser.LogMsg("HCMComC1::CmdMacro() - end");
		}
	}
	
	/**
	 * Runs on its own thread. It cancels the open macro requests, marks the macro cancelled
	 * (status 3), advances nSeqNo, hides the waiting indicator, clears the passed-over flag and
	 * sends the launcher back to its controller check step.
	 */
	private void CancelBtnMacro() {
		new Thread(new Runnable() {
			public void run() {
				DBParser.LogMsg("CancelBtnMacro()");
				BtnMacroClient.cancelAllRequests(true);

				setButtonMacroStatus(3);
				nSeqNo++; // 성공여부는 상관없이 nSeqNo 가 올라간다.
				pMain.HideWaiting();

				bIsButtonMacroCmdPassed = false;
				pMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
				DBParser.LogMsg("CancelBtnMacro() - end");
			}
		}).start();
	}

	AsyncHttpClient BtnStatusClient = null;
	/**
	 * bIsPressed and bIsReleased are false only while a pressed or released status request awaits
	 * its reply. Both handlers set them back to true on success or failure, and
	 * IsMacroComunicating reports either one being false as traffic in progress.
	 */
	boolean bIsPressed = true;
	boolean bIsReleased = true;
	/**
	 * Last status requested: 0 for pressed, 1 for released. The status handlers compare it against
	 * their own state to decide whether to repeat.
	 */
	int m_nStatus = 1;
	
	synchronized void setButtonStatus(int status) { 
		m_nStatus = status; 
	}
	synchronized int getButtonStatus() { 
		return m_nStatus; 
	}
	
	/**
	 * On a pressed reply, the flag is reopened. If the macro is still in flight and the button is
	 * still held (status 0), SendButtonMacro repeats the status, so pressed messages keep flowing
	 * while a long macro runs.
	 */
	AlwaysAsyncHttpResponseHandler statusPressedResponseHandler = new AlwaysAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			DBParser.LogMsg("CmdButtonStatus()-onSuccess() pressed, seq:" + nSeqNo);
			
			try {
					bIsPressed = true;
					RevJsonData(new String(response));
					
					DBParser.LogMsg("nCmdButtonTriggerCnt = "+getButtonMacroStatus());
					// button macro 가 아직 통신 중이라면 status 를 다시 보낸다.
					if(getButtonMacroStatus() == 1 &&
							getButtonStatus() == 0) {
						SendButtonMacro();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			DBParser.LogMsg("CmdButtonStatus()-onFailure() pressed");
			DBParser.LogMsg("Error : " + statusCode);
			DBParser.LogMsg("Error Msg : " + e);
			
			// A failed pressed reply also cancels the whole macro, not just the status message.
			bIsPressed = true;  // 통신이 끊어지면 일단 pressed 로, 허용상태로 풀어준다 
			CancelBtnMacro();
				
		}
	};

	/**
	 * Same scheme as the pressed handler, repeating only while the last requested status is
	 * released (1).
	 */
	AlwaysAsyncHttpResponseHandler statusReleasedResponseHandler = new AlwaysAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			DBParser.LogMsg("CmdButtonStatus()-onSuccess()  released, seq:" + nSeqNo);

			try {
					bIsReleased = true;
					RevJsonData(new String(response));
					
					DBParser.LogMsg("nCmdButtonTriggerCnt = "+getButtonMacroStatus());
					// button macro 가 아직 통신 중이라면 status 를 다시 보낸다.
					if(getButtonMacroStatus() == 1 &&
							getButtonStatus() == 1) {
						SendButtonMacro();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			DBParser.LogMsg("CmdButtonStatus()-onFailure()   released");
			DBParser.LogMsg("Error : " + statusCode);
			DBParser.LogMsg("Error Msg : " + e);
			
			bIsReleased = true;  // 통신이 끊어지면 일단 released 로, 허용상태로 풀어준다 
			CancelBtnMacro();
		}
	};

	// 버튼 프레스 및 릴리즈 상태를 전송한다
	public void CmdButtonStatus(final int nDeviceId, final String strButton, 
			final int eStatus, final boolean bIsSkipButtonMacro) {
		DBParser.LogMsg(String.format(
				"HCMComC1::CmdButtonStatus(%d, %d, %s, %s, seq:%d)",
				pMain.nRoomId, nDeviceId, strButton,
				CUtil.EventName(eStatus), nSeqNo));

		// Captured once so the URL and the closing log line carry the same sequence number even if
		// a handler advances nSeqNo meanwhile.
		final int current_seq = nSeqNo; // 기록용
		try {
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				pSIP.CmdButtonStatus(nDeviceId, strButton, eStatus, bIsSkipButtonMacro);
			} else {

				if (!getStatus().equals("off")) { // 로컬 호출인 경우만 처리한다. 오프사이트면 처리하지 않는다.

					// Recorded before any early return, so the handlers and SendButtonMacro see
					// the latest button state even when this message itself is skipped.
					setButtonStatus(eStatus);

					// A press whose macro was passed over gets no status messages. SendButtonMacro
					// passes true so its repeats still go out.
					if(bIsButtonMacroCmdPassed && !bIsSkipButtonMacro) {
						DBParser.LogMsg("button macro를 건너뛰었기때문에 status macro도 건너뛴다.");
						return;
					}
						
					String strURL = null;
					switch (eStatus) {
						case 0: // pressed
							// 이전 status 응답이 수신되지 않았다면 보내지 않는다.
							if(!bIsPressed) { 
								DBParser.LogMsg("pressed status response 가 아직 오지 않음. then pass!!");
								return;
							}
							break;
						
						case 1: // released
							// button macro 가 통신 중이 아니면 잠시 기다린다.
							if(getButtonMacroStatus() != 1) {  
								Thread.sleep(100);
							}
							// pressed 응답을 최대 20 * 100 = 2초 기다린다.
							for(int i=0;i<20; i++) {
								if(!bIsPressed) {
									DBParser.LogMsg("pressed status response 가 아직 오지 않음. then pass!!");
									Thread.sleep(100);
								} 
							}
							if(!bIsReleased) {  
								DBParser.LogMsg("released status response 가 아직 오지 않음. then pass!!");
								return;
							}
							break;
						
						// Any status other than 0 or 1 is rejected without sending anything.
						default:
							DBParser.LogMsg("Status value input error!!");
							return;
					}
					
					BtnStatusClient = new AsyncHttpClient();
					BtnStatusClient.setConnectTimeout(3000);
					// Status replies get 2.5 s, so a stalled status fails well before the 30 s
					// macro timeout and cancels the macro through the failure handler.
					BtnStatusClient.setResponseTimeout(2500);
					strURL = String
							.format("%s/rest/macro/status?device_key=%s&seq=%d&room=%d&device=%d&button=%s&state=%s",
									strC1URL, strDeviceKey, current_seq,
									pMain.nRoomId, nDeviceId, strButton,
									(eStatus == 0) ? "pressed" : "released");
					
					StringEntity entity = setOffSiteData(null, strURL);
					DBParser.LogMsg(strURL);
					
					if(bIsOffSite ) {
						String userId =  pMain.m_settingData.strUserId;
						String password =  pMain.m_settingData.strUserPwd;

						String authorization = "Basic " + Base64.encodeToString(
								(userId + ":" + password).getBytes(),
								Base64.NO_WRAP);

						BtnStatusClient.addHeader("Authorization", authorization);
						BtnStatusClient.addHeader("Content-Type", "application/json");
						if (eStatus == 0) {
							bIsPressed = false;
							BtnStatusClient.post(pMain.uiActivity,
									"https://api.cloud-service.example/commands", 
									entity, "",
									statusPressedResponseHandler);
						} else {
							bIsReleased = false;
							BtnStatusClient.post(pMain.uiActivity,
									"https://api.cloud-service.example/commands", 
									entity, "",
									statusReleasedResponseHandler);
						}
					}
					else {
						// The matching flag is cleared just before sending. Later calls of the
						// same kind are skipped until the reply handler sets it back to true.
						if (eStatus == 0) {
							bIsPressed = false;
							BtnStatusClient.get(strURL, statusPressedResponseHandler);
						}
						else {
							bIsReleased = false; // 초기화
							BtnStatusClient.get(strURL, statusReleasedResponseHandler);
						}						
					}

					setButtonStatus(eStatus);
				} 
			} 
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::CmdButtonStatus() : " + e);
			e.printStackTrace();
		} finally {
				DBParser.LogMsg(String.format(
						"HCMComC1::CmdButtonStatus(%d, %d, %s, %s, seq:%d) - end",
						pMain.nRoomId, nDeviceId, strButton, 
						CUtil.EventName(eStatus), current_seq));
		}
	}

	/**
	 * On a new thread, waits 300 ms, stops if the app is stopping, and repeats the current status
	 * for the remembered device and button only while the macro is still in flight. Passing true
	 * bypasses the passed-over check in CmdButtonStatus.
	 */
	public void SendButtonMacro() {
		new Thread(new Runnable() {
			 public void run() {
				 DBParser.LogMsg("*---SendButtonMacro()");
				 CUtil.Sleep(300);
				 
				 if (pMain.m_bAppStop == true) {
					DBParser.LogMsg("*---SendButtonMacro() pMain.m_bAppStop == true, then return!");
					return;
				}
					
				 if(getButtonMacroStatus() == 1) {
					 DBParser.LogMsg("*---SendButtonMacro() Again status macro !!");
					 CmdButtonStatus(m_nDeviceId, m_strId,
								getButtonStatus(), true);
				 }
				 DBParser.LogMsg("*---SendButtonMacro() - end");
			 }
		}).start();
	 }
	
	/**
	 * True while a macro is in flight or either status reply is outstanding; the checks run in
	 * that order and the log names the first one that matched.
	 */
	public boolean IsMacroComunicating() {
		if(getButtonMacroStatus() == 1) {
			DBParser.LogMsg("Macro 통신 중!!");
			return true;
		}
		else if(!bIsPressed) {
			DBParser.LogMsg("pressed status Macro 통신 중!!");
			return true;
		}
		else if(!bIsReleased) {
			DBParser.LogMsg("released status Macro 통신 중!!");
			return true;
		}
		return false;
	}

	/**
	 * Compares the numeric form of macro with the hard-button ids of the current normal device.
	 * Integer.parseInt throws NumberFormatException to the caller for non-numeric input, and a
	 * device without a hard-button list gives false.
	 */
	public boolean bIsExistsButtonId(String macro) {
		ArrayList<RoomInfo.Device.HardButton> btnList = pMain.m_ComCloud.pRoom
				.GetHardButtonData(nCurrentNormalDeviceId);
		if (btnList == null)
			return false;

		for (int i = 0; i < btnList.size(); i++) {
			if (btnList.get(i).id == Integer.parseInt(macro))
				return true; // 존재한다.
		}
		return false;
	}
	
	/**
	 * Picks a code from whether the current device has a keyboard list and the favorites option:
	 * both gives 3007, keyboard only 3005, favorites only 3006, neither or no current device (id
	 * 0) 3008.
	 */
	public int GetExtentedType() {
		int nExtent = 3008;
		
		if (nCurrentNormalDeviceId == 0)
			return nExtent; 
		
		ArrayList<RoomInfo.Device.Keyboard> keyboardList = pMain.m_ComCloud.pRoom.GetKeyboardData(nCurrentNormalDeviceId);
		boolean bIsFavOtion = pMain.m_ComCloud.pRoom.bIsFavOtion(nCurrentNormalDeviceId);

		if (keyboardList != null && bIsFavOtion) {
			nExtent = 3007;
		}
		else if (keyboardList != null && !bIsFavOtion) {
			nExtent = 3005;
		}
		else if (keyboardList == null && bIsFavOtion) {
			nExtent = 3006;
		}
		
		return nExtent;
	}

	/**
	 * Favorites DB를 가져온다 
	 */
	public int GetFavoritesData() {
		DBParser.LogMsg("HCMComC1::GetFavoritesData()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = -1;
		try {
			pSend = new SendRecvData();

			pSend.strURL = String.format("%s/rest/favorites/db?device_key=%s",
					strC1URL, strDeviceKey);
			pSend.strURL += String.format("&room_id=%d&device_id=%d",
					pMain.nRoomId, nCurrentNormalDeviceId);

			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(
							pSend.conn.getInputStream()));

					strReturn = super.RevJsonData(bIn);
				} else {
					nRst = 0;
					return nRst;
				}
			}
			pFavoritesInfo = new Gson().fromJson(strReturn, FavoritesInfo.class);
			pFavoritesInfo.Log();
			pMain.m_ComTMS.strCountry = pFavoritesInfo.region.country;
			pMain.m_ComTMS.strPostalCode = pFavoritesInfo.region.postalCode;
			pMain.m_ComTMS.strLineupId = pFavoritesInfo.lineupId;
			
			// 로컬에 저장한다
			CUtil.SaveDB(pMain.uiActivity,  pFavoritesInfo, DB_FILE_NAME_FAV);
			
			nRst = 1;

		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::GetFavoritesData() error : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::GetFavoritesData() - end");
		}
		return nRst;
	}

	/**
	 * set favorites channel list
	 * 
	 * @return
	 */
	public int SetFavoritesData() {
		DBParser.LogMsg("HCMComC1::SetFavoritesData()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = -1;
		try {
			pSend = new SendRecvData();

			pSend.strRequestMethod = "POST";
			pSend.strURL = String.format("%s/rest/favorites/db?device_key=%s",
					strC1URL, strDeviceKey);
			pSend.strURL += String.format("&room_id=%d&device_id=%d",
					pMain.nRoomId, nCurrentNormalDeviceId);

			// posting data (body)
			Gson gson = new Gson();
			String body = gson.toJson(pFavoritesInfo);
			
			DBParser.LogMsg(body);
			pSend.postData = body.getBytes("UTF-8");

			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(
							pSend.conn.getInputStream()));

					strReturn = super.RevJsonData(bIn);
				} else {
					nRst = 0;
					return nRst;
				}
			}

			JSONObject jsonObj = new JSONObject(strReturn);		
			if (jsonObj.get("result").equals("ok")) {
				pFavoritesInfo.dbId = (String) jsonObj.get("dbId");
				nRst = 1;
			}

		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::SetFavoritesData() : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::SetFavoritesData() - end");
		}
		return nRst;
	}

	/**
	 * Builds the key sent by getUserInfo. It makes a DES key from the bytes of lKey, encrypts a
	 * fixed 8-byte block, and formats the result as five dash-separated hex groups of 4, 2, 2, 2
	 * and 6 bytes. The same string is produced on every call.
	 */
	private String getSecurityKey() throws Exception {
		long lKey = 0x00020002;

		byte[] bytes = CUtil.LongToByte(lKey);

		// DES 암호화
		DESKeySpec desKeySpec = new DESKeySpec(bytes);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(desKeySpec);

		String strSource = "";

		byte[] szSource = new byte[8];
		szSource[0] = 0;
		szSource[1] = 0;
		szSource[2] = 0;
		szSource[3] = 0;
		szSource[4] = 0;
		szSource[5] = 0;
		szSource[6] = 0x4f;// "OS";
		szSource[7] = 0x53;

		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] desEncrypted = cipher.doFinal(szSource);

		// The first group is the first four key bytes and the next two groups are fixed. The last
		// two groups are the first eight bytes of the ciphertext. Formatter prints a negative byte
		// under %02x as its unsigned value, so each byte always gives two hex digits.
		strSource = String.format("%02x%02x%02x%02x-%02x%02x-%02x%02x-"
				+ "%02x%02x-%02x%02x%02x%02x%02x%02x", bytes[0], bytes[1],
				bytes[2], bytes[3], 0, 2, 0, 2, desEncrypted[0],
				desEncrypted[1], desEncrypted[2], desEncrypted[3],
				desEncrypted[4], desEncrypted[5], desEncrypted[6],
				desEncrypted[7]);
		DBParser.LogMsg("encrypt = " + strSource);
		return strSource;
	}

	/**
	 * @param bIsOffSite
	 *            true : 3g  false : wifi
	 */
	public int SetOffSite(boolean bIsOffSite) {
		DBParser.LogMsg("HCMComC1::SetOffSite() : " + bIsOffSite);
		this.bIsOffSite = bIsOffSite;
		int nRet = 1;

		if (!bIsOffSite) {
			DBParser.LogMsg("HCMComC1::SetOffSite() - end");
			return 1;
		}

		try {
			// SIP 등록을 필요로하지 않는다면 바로 클라우드동작이 이루어지게.

			if (pMain.m_bIsSipProssesApplyOK) {
				// Any failing step returns -1. The mode has already been set to SIP when the id
				// lookup or device registration fails, so callers must not rely on the mode after
				// a -1.
				if (pMain.m_ComCloud.GetSipUrl() < 1) {
					return -1;
				}
				this.nCloudServerMode = CSM.SIP; 
				if (pMain.m_ComCloud.GetSipId() < 1) {
					return -1;
				}

				if (nCloudServerMode == CSM.SIP) {
					if(AddDevice() < 1)
						return -1;
				}
				
				if (nCloudServerMode == CSM.SIP) {
					// A failed user registration sets the mode to NONE, yet the method still
					// returns 1.
					if(pSIP.RegUser() == 1)
						this.nCloudServerMode = CSM.SIP;
					else
						this.nCloudServerMode = CSM.NONE;
				}
			} else {
				nCloudServerMode = CSM.HTTP;
			}

		} catch (Exception e) {
			e.printStackTrace();
			nRet = -1;
		} finally {
			DBParser.LogMsg("HCMComC1::SetOffSite() - end");
		}
		return nRet;
	}

	// wlog 서버에서 서버모드(0: HTTP, 1: SIP)를 조회한다.
	public int GetServerMode() {
		DBParser.LogMsg("HCMComC1::GetServerMode()");
		int nRet = -1;
		
		SendRecvData pSend = null;
		try {
			if(nCloudServerMode != CSM.NONE) {
				DBParser.LogMsg("HCMComC1::GetServerMode() : already communicated!!, then return");
				return nCloudServerMode;
			}
			pSend = new SendRecvData();
			
			String strURL = "https://wlog.log-service.example/tc/sbc/Hcm_mobileapp_call?user=";
			
			String mac = pMain.m_ComCloud.pSystem.system.bstation_mac;
			strURL += mac;
			pSend.strURL = strURL;

			bIsOffSite = false;		// 클라우드 연결 확인용으로 오프사이트 여부와 상관 없이 접속한다
			// A 10 s receive timeout is used for this lookup.
			pSend.nRecvTimeout = 10000; // 기본 타임아웃보다 길게.
			Connection(pSend);
			if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(pSend.conn.getInputStream(), null);
				int eventType = parser.getEventType();
				
				String open_tag_name = "";
				String strServerMode = "-1";
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						open_tag_name = parser.getName();
						DBParser.LogMsg("HCMComC1::SetOffSite() tagName = " + open_tag_name);
						break;
					case XmlPullParser.TEXT:
						if (open_tag_name.compareTo("servermode") == 0) {
							strServerMode = parser.getText();
							DBParser.LogMsg("HCMComC1::SetOffSite() strServerMode = " + strServerMode);
						}
					case XmlPullParser.END_TAG:						
						break;
					}
					// Parsing stops as soon as a servermode value has been read; the rest of the
					// document is not consumed.
					if (!strServerMode.equals("-1"))
						break;
					eventType = parser.next();
				}
				if(strServerMode.equals("1")) {
					this.nCloudServerMode = CSM.SIP; 
					nRet = 1;
				}else if(strServerMode.equals("0")) {
					this.nCloudServerMode = CSM.HTTP;
					nRet = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any error resets the mode to NONE, so the next call queries the server again instead
			// of returning a cached value.
			this.nCloudServerMode = CSM.NONE;
			DBParser.LogMsg("HCMComC1::GetServerMode() Error : " + e);
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Every exit, including the cached early return, leaves the object in the off-site
			// state, whatever bIsOffSite held before the call.
			bIsOffSite = true;
			DBParser.LogMsg("HCMComC1::GetServerMode() - end");
		}
		return nRet;
	}
	
	/**
	 * Builds a TLS socket factory from an SSLContext initialised with the platform's default key
	 * managers, trust managers and random source.
	 */
	private static SSLSocketFactory createTlsSocketFactory() throws Exception {
		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(null, null, null);
		return sc.getSocketFactory();
	}

	/**
	 * Takes the user name, password, controller id and device id from the loaded cloud system
	 * data.
	 */
	public int CheckPermission() {
		return CheckPermission(pMain.m_ComCloud.pSystem.system.sip_id, pMain.m_ComCloud.pSystem.system.sip_pw, pMain.m_ComCloud.pSystem.system.controller_id, pMain.m_ComCloud.pSystem.system.device_id); 
	}
	
	/**
	 * Sends the user name, controller id and device id as JSON to the SIP server's permission
	 * check, with the password only in the Basic Authorization header. Returns 1 for HTTP 200 and
	 * -1 for any other status or exception. The request method is whatever SendRecvData holds by
	 * default.
	 */
	public int CheckPermission(String strUserName, String strPassword, String strControllerId, String strDeviceId) {
		DBParser.LogMsg("HCMComC1::CheckPermission()");
		DBParser.LogMsg("HCMComC1::CheckPermission() strUserName : " + strUserName);
		DBParser.LogMsg("HCMComC1::CheckPermission() strPassword : ****");
		
		 int nRet = -1;
		 SendRecvData pSend = null;
		try {
			pSend = new SendRecvData();
			pSend.strURL = "https://sip-server.example:3443/sip/permissionCheck";
			
			JSONObject jsonObjSend = new JSONObject();
			jsonObjSend.put("username", strUserName);			
			jsonObjSend.put("controllerId", strControllerId);
			jsonObjSend.put("device_id", strDeviceId);
			
			DBParser.LogMsg(jsonObjSend.toString(1));
			pSend.postData = jsonObjSend.toString().getBytes("UTF-8");
			
			URL url = new URL(pSend.strURL);
			DBParser.LogMsg(String.format("URL : [%s]", pSend.strURL));

			HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
			pSend.conn = httpsConn;
			httpsConn.setSSLSocketFactory(createTlsSocketFactory());
			httpsConn.setRequestMethod(pSend.strRequestMethod);
			httpsConn.setUseCaches(false);
			httpsConn.setConnectTimeout(pSend.nConnectTimeout);
			httpsConn.setReadTimeout(pSend.nRecvTimeout);

			String userId = strUserName;
			String password = strPassword;
			String authorization = "Basic " + Base64.encodeToString((userId + ":" + password).getBytes(),Base64.NO_WRAP);
 
			httpsConn.setDoOutput(true);
			httpsConn.setRequestProperty("Authorization", authorization);
			httpsConn.setRequestProperty("Content-Type", "application/json");

			DBParser.LogMsg("*Connecting... : " );
			httpsConn.connect();

			// The body is written after connect() and before the response code is read, because
			// reading the code completes the request.
			OutputStream os = pSend.conn.getOutputStream();
			os.write(pSend.postData);
			os.flush();
			DBParser.LogMsg("** 응답 : " + pSend.conn.getResponseCode() + " " + pSend.conn.getResponseMessage());
			if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				nRet = 1;
			}
		} 
		catch (Exception e) {
			 e.printStackTrace();
			 DBParser.LogMsg("HCMComC1::CheckPermission() Error : " + e);
		} 
		finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::CheckPermission() - end");
		}
		return nRet;
	 }
	
	/**
	 * Uses the device id "<controller_id>-<MAC>". A GetDevice failure (-1) returns -1. A count of
	 * exactly 1 means the device is already registered: the id is stored and saved and 1 is
	 * returned. Any other count, 0 or more than 1, registers it anew. For example, a count of 0
	 * calls the four-argument AddDevice with the same values.
	 */
	public int AddDevice() {
		String userId = pMain.m_ComCloud.pSystem.system.sip_id;
		String password = pMain.m_ComCloud.pSystem.system.sip_pw;
		String controllerId = pMain.m_ComCloud.pSystem.system.controller_id;
		String deviceId = String.format("%s-%s", pMain.m_ComCloud.pSystem.system.controller_id, CUtil.GetMyMacAddress(pMain.uiActivity));

		int nRet = GetDevice(userId, password, controllerId, deviceId);
		if(nRet < 0)
			return -1;
		else if(nRet == 1){
			pMain.m_ComCloud.pSystem.system.device_id = deviceId;
			
			DBParser.LogMsg("HCMComC1::AddDevice() device_id = " + pMain.m_ComCloud.pSystem.system.device_id);
			DBParser.LogMsg("HCMComC1::AddDevice() already exist!! then pass!! ");
			
			CUtil.SaveDB(pMain.uiActivity, pMain.m_ComCloud.pSystem,
					HCMComCloud.DB_FILE_NAME_SYSTEM);
			return 1;
		}
		else
			return AddDevice(userId, password, controllerId, deviceId);
	}
	
	/**
	 * Registers the device id under the controller on the SIP server. Only an HTTP 200 stores the
	 * id in the cloud system data, saves it to the system database file and returns 1; anything
	 * else returns -1.
	 */
	public int AddDevice(String strUserName, String strPassword, String strControllerId, String strDeviceId) {
		DBParser.LogMsg("HCMComC1::AddDevice()");
		DBParser.LogMsg("HCMComC1::AddDevice() controller_id = " + strControllerId);
		DBParser.LogMsg("HCMComC1::AddDevice() device_id     = " + strDeviceId);

		int nRet = -1;
		SendRecvData pSend = null;
		try {
			pSend = new SendRecvData();
			pSend.strURL = "https://" + HCMComC1AsSIP.SIP_SERVER_URL + ":3443/sip/AddDevice";

			JSONObject jsonObjSend = new JSONObject();
			jsonObjSend.put("username", strUserName);
			jsonObjSend.put("controller_id", strControllerId);
			jsonObjSend.put("device_id", strDeviceId);

			DBParser.LogMsg(jsonObjSend.toString(1));
			pSend.postData = jsonObjSend.toString().getBytes("UTF-8");

			URL url = new URL(pSend.strURL);
			DBParser.LogMsg(String.format("URL : [%s]", pSend.strURL));

			HttpsURLConnection httpsConn = (HttpsURLConnection) url
					.openConnection();
			pSend.conn = httpsConn;
			httpsConn.setSSLSocketFactory(createTlsSocketFactory());
			httpsConn.setRequestMethod(pSend.strRequestMethod);
			httpsConn.setUseCaches(false);
			httpsConn.setConnectTimeout(pSend.nConnectTimeout);
			httpsConn.setReadTimeout(pSend.nRecvTimeout);

			String userId = strUserName;
			String password = strPassword;
			String authorization = "Basic "
					+ Base64.encodeToString(
							(userId + ":" + password).getBytes(),
							Base64.NO_WRAP);

			httpsConn.setDoOutput(true);
			httpsConn.setRequestProperty("Authorization", authorization);
			httpsConn.setRequestProperty("Content-Type",
					"application/json");

			DBParser.LogMsg("*Connecting... : " );
			httpsConn.connect();

			OutputStream os = pSend.conn.getOutputStream();
			os.write(pSend.postData);
			os.flush();
			DBParser.LogMsg("** 응답 : " + pSend.conn.getResponseCode() + " "
					+ pSend.conn.getResponseMessage());
			if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				pMain.m_ComCloud.pSystem.system.device_id = strDeviceId;
				CUtil.SaveDB(pMain.uiActivity, pMain.m_ComCloud.pSystem,
						HCMComCloud.DB_FILE_NAME_SYSTEM);
				nRet = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DBParser.LogMsg("HCMComC1::AddDevice() Error : " + e);
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::AddDevice() - end");
		}
		return nRet;
	}
	
	/**
	 * Searches the controller's devices for the given id, asking for at most 100 results from the
	 * first one, and returns the reply's totalCount. A non-200 status, an unreadable body or a
	 * missing totalCount gives -1.
	 */
	public int GetDevice(String strUserName, String strPassword, String strControllerId, String strDeviceId) {
		DBParser.LogMsg("HCMComC1::GetDevice()");
		DBParser.LogMsg("HCMComC1::GetDevice() controller_id = " + strControllerId);
		DBParser.LogMsg("HCMComC1::GetDevice() device_id     = " + strDeviceId);

		int nRet = -1;
		SendRecvData pSend = null;
		BufferedReader bIn = null;
		try {
			pSend = new SendRecvData();
			pSend.strURL = "https://" + HCMComC1AsSIP.SIP_SERVER_URL + ":3443/sip/getDevices";

			JSONObject jsonObjSend = new JSONObject();
			jsonObjSend.put("username", strUserName);
			jsonObjSend.put("controller_id", strControllerId);
			jsonObjSend.put("skip", 0);
			jsonObjSend.put("count", 100);
			jsonObjSend.put("search", strDeviceId);

			DBParser.LogMsg(jsonObjSend.toString(1));
			pSend.postData = jsonObjSend.toString().getBytes("UTF-8");

			URL url = new URL(pSend.strURL);
			DBParser.LogMsg(String.format("URL : [%s]", pSend.strURL));

			HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
			pSend.conn = httpsConn;
			httpsConn.setSSLSocketFactory(createTlsSocketFactory());
			httpsConn.setRequestMethod(pSend.strRequestMethod);
			httpsConn.setUseCaches(false);
			httpsConn.setConnectTimeout(pSend.nConnectTimeout);
			httpsConn.setReadTimeout(pSend.nRecvTimeout);

			String userId = strUserName;
			String password = strPassword;
			String authorization = "Basic " + Base64.encodeToString((userId + ":" + password).getBytes(), Base64.NO_WRAP);

			httpsConn.setDoOutput(true);
			httpsConn.setRequestProperty("Authorization", authorization);
			httpsConn.setRequestProperty("Content-Type",
					"application/json");

			DBParser.LogMsg("*Connecting... : " );
			httpsConn.connect();

			OutputStream os = pSend.conn.getOutputStream();
			os.write(pSend.postData);
			os.flush();
			DBParser.LogMsg("** 응답 : " + pSend.conn.getResponseCode() + " "
					+ pSend.conn.getResponseMessage());
			if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				bIn = new BufferedReader(new InputStreamReader(pSend.conn.getInputStream()));

                // The whole body is joined line by line without separators, which is enough for a
                // JSON reply.
                StringBuilder result = new StringBuilder();
                String line = "";
                while ((line = bIn.readLine()) != null) {
                        result.append(line);
                }
                
                String strReturn = result.toString();
                DBParser.LogMsg("HCMComC1::GetDevice() : " + strReturn );

                JSONObject jsonObjRsp = new JSONObject(strReturn);
                nRet = jsonObjRsp.getInt("totalCount");
			}
		} catch (Exception e) {
			e.printStackTrace();
			DBParser.LogMsg("HCMComC1::GetDevice() Error : " + e);
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::GetDevice() - end");
		}
		return nRet;
	}
	
	/**
	 * Asks the SIP server to remove the device id for the user; returns 1 on HTTP 200, otherwise
	 * -1.
	 */
	public int DeleteDevice(String strUserName, String strPassword, String strDeviceId) {
		DBParser.LogMsg("HCMComC1::DeleteDevice()");
		DBParser.LogMsg("HCMComC1::DeleteDevice() device_id     = " + strDeviceId);

		int nRet = -1;
		SendRecvData pSend = null;
		try {
			pSend = new SendRecvData();
			pSend.strURL = "https://sip-server.example:3443/sip/deleteDevice";

			JSONObject jsonObjSend = new JSONObject();
			jsonObjSend.put("username", strUserName);
			jsonObjSend.put("device_id", strDeviceId);

			DBParser.LogMsg(jsonObjSend.toString(1));
			pSend.postData = jsonObjSend.toString().getBytes("UTF-8");

			URL url = new URL(pSend.strURL);
			DBParser.LogMsg(String.format("URL : [%s]", pSend.strURL));

			HttpsURLConnection httpsConn = (HttpsURLConnection) url
					.openConnection();
			pSend.conn = httpsConn;
			httpsConn.setSSLSocketFactory(createTlsSocketFactory());
			httpsConn.setRequestMethod(pSend.strRequestMethod);
			httpsConn.setUseCaches(false);
			httpsConn.setConnectTimeout(pSend.nConnectTimeout);
			httpsConn.setReadTimeout(pSend.nRecvTimeout);

			String userId = strUserName;
			String password = strPassword;
			String authorization = "Basic "
					+ Base64.encodeToString(
							(userId + ":" + password).getBytes(),
							Base64.NO_WRAP);

			httpsConn.setDoOutput(true);
			httpsConn.setRequestProperty("Authorization", authorization);
			httpsConn.setRequestProperty("Content-Type",
					"application/json");

			DBParser.LogMsg("*Connecting... : " );
			httpsConn.connect();

			OutputStream os = pSend.conn.getOutputStream();
			os.write(pSend.postData);
			os.flush();
			DBParser.LogMsg("** 응답 : " + pSend.conn.getResponseCode() + " "
					+ pSend.conn.getResponseMessage());
			if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				DBParser.LogMsg("HCMComC1::DeleteDevice() 200: Device deleteded successfully");
				nRet = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DBParser.LogMsg("HCMComC1::DeleteDevice() Error : " + e);
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::DeleteDevice() - end");
		}
		return nRet;
	}
	
	/**
	 * ScheduledEventDB를 가져온다 
	 */
	public int GetScheduledEventData() {
		DBParser.LogMsg("HCMComC1::GetScheduledEventData()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = -1;
		try {
			pSend = new SendRecvData();

			pSend.strURL = String.format("%s/rest/sche_evt/db?device_key=%s",
					strC1URL, strDeviceKey);
				pSend.strURL += String.format("&room_id=%d", pMain.nRoomId);

			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(
							pSend.conn.getInputStream()));

					strReturn = super.RevJsonData(bIn);
				} else {
					nRst = 0;
					return nRst;
				}
			}
			
			pScheduledEventInfo = new Gson().fromJson(strReturn, ScheduledEventInfo.class);
			if(pScheduledEventInfo != null) {
					pScheduledEventInfo.Log();
					nRst = 1;
			}
			
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::GetScheduledEventData() error : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::GetScheduledEventData() - end");
		}
		return nRst;
	}
	
	/**
	 * Waits 2 s, then loads pScheduledEventInfo from DB_FILE_NAME_SCE in internal storage. A
	 * missing file or bad JSON returns -1. An empty file still returns 1 with pScheduledEventInfo
	 * set to null.
	 */
	public int GetScheduledEventDataTest() {
		Gson gson = new Gson();
		BufferedReader brFile = null;
		try {
			Thread.sleep(2000);
			String strFile = StorageHelper.getInternalDataDir(pMain.uiActivity).getPath() + "/" + DB_FILE_NAME_SCE;
			brFile = new BufferedReader(
					new FileReader(strFile));
			pScheduledEventInfo = gson.fromJson(brFile, ScheduledEventInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (brFile != null)
					brFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Set ScheduledEventData
	 * 
	 * @return
	 */
	public int SetScheduledEventData() {
		DBParser.LogMsg("HCMComC1::SetScheduledEventData()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = -1;
		try {
			pSend = new SendRecvData();

			pSend.strRequestMethod = "POST";
			pSend.strURL = String.format("%s/rest/sche_evt/db?device_key=%s",
					strC1URL, strDeviceKey);
			pSend.strURL += String.format("&room_id=%d", pMain.nRoomId);

			// posting data (body)
			String body = pScheduledEventInfo.SetEventInfo().toString(1);
			pSend.postData = body.getBytes("UTF-8");

			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(pSend.conn.getInputStream()));
					strReturn = super.RevJsonData(bIn);
				} else {
					nRst = 0;
					return nRst;
				}	
			}

			JSONObject jsonObj = new JSONObject(strReturn);
			if (jsonObj.get("result").equals("ok")) {
				pScheduledEventInfo.dbId = (String) jsonObj.get("dbId");
				nRst = 1;
			}
			else{
				// A non-ok reply without a numeric "code" throws here and the method returns -1.
				int code = jsonObj.getInt("code");
				if(code == 409) {
					pScheduledEventInfo = new Gson().fromJson(strReturn, ScheduledEventInfo.class);
					if(pScheduledEventInfo != null) {
						pScheduledEventInfo.Log();
					}
				}
				nRst = code;	
			}
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::SetScheduledEventData() : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::SetScheduledEventData() - end");
		}
		return nRst;
	}
	
	/**
	 * Set ScheduledEventTimer
	 * 
	 * @return
	 */
	public int SetScheduledEventTimer() {
		DBParser.LogMsg("HCMComC1::SetScheduledEventTimer()");

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = -1;
		try {
			pSend = new SendRecvData();

			pSend.strRequestMethod = "POST";
			pSend.strURL = String.format("%s/rest/sche_evt/timer?device_key=%s",
					strC1URL, strDeviceKey);
			pSend.strURL += String.format("&room_id=%d", pMain.nRoomId);

			// posting data (body)
			String body = pScheduledEventInfo.SetEventTimer().toString(1);
			pSend.postData = body.getBytes("UTF-8");

			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(pSend.conn.getInputStream()));
					strReturn = super.RevJsonData(bIn);
				} else {
					nRst = 0;
					return nRst;
				}	
			}

			JSONObject jsonObj = new JSONObject(strReturn);
			if (jsonObj.get("result").equals("ok")) {
				pScheduledEventInfo.dbId = (String) jsonObj.get("dbId");
				nRst = 1;
			}
			else{
				int code = jsonObj.getInt("code");
				if(code == 409) {
					pScheduledEventInfo = new Gson().fromJson(strReturn, ScheduledEventInfo.class);
					if(pScheduledEventInfo != null) {
						pScheduledEventInfo.Log();
					}
				}
				nRst = code;	
			}
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::SetScheduledEventTimer() : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::SetScheduledEventTimer() - end");
		}
		return nRst;
	}
	
	/**
	 * NONE until SetOffSite or GetServerMode chooses a mode. Request methods use the SIP route
	 * only when this is SIP and bIsOffSite is set.
	 */
	public int nCloudServerMode = CSM.NONE;
	public ScheduledEventInfo pScheduledEventInfo = null;
	public ScenesInfo pScenesInfo = null;
	
	/**
	 * Fetches scenes for the given value, which goes into the query string without encoding. A
	 * parsed reply gives 1, a non-200 direct reply 0, and an empty reply or exception -1.
	 */
	public int GetScenesData(String strValue) {
		DBParser.LogMsg(String.format("HCMComC1::GetScenesData(%s)", strValue));

		BufferedReader bIn = null;
		SendRecvData pSend = null;
		int nRst = 1;
		try {
			pSend = new SendRecvData();

			pSend.strURL = String.format("%s/rest/tcl/zw1/scenes?value=%s",
					strC1URL, strValue);

			String strReturn = "";
			if (bIsOffSite && nCloudServerMode == CSM.SIP) {
				strReturn = pSIP.Connection(pSend);
			} else {
				Connection(pSend);
				if (pSend.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bIn = new BufferedReader(new InputStreamReader(
							pSend.conn.getInputStream()));

					strReturn = super.RevJsonData(bIn);
				} else {
					nRst = 0;
					return nRst;
				}
			}
			pScenesInfo = new Gson().fromJson(strReturn, ScenesInfo.class);
			if(pScenesInfo != null) {
					pScenesInfo.Log();
					nRst = 1;
			} else {
				nRst = -1;
			}
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1::GetScenesData() error : " + e);
			e.printStackTrace();
			nRst = -1;
		} finally {
			try {
				if (pSend.conn != null)
					pSend.conn.disconnect();
				if (bIn != null)
					bIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBParser.LogMsg("HCMComC1::GetScenesData() - end");
		}
		return nRst;
	}

	// 클라우드 서버 모드
	public static class CSM {
		public static final int HTTP = 0;
		public static final int NONE = -1;
		public static final int SIP = 1;
	}
}
