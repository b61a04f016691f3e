/*
 * Carries REST-style requests to a controller as SIP instant messages, using a SIPWrapper for
 * transport and getting results back through the SipFunctionalityInterface callbacks. Each request
 * becomes a small JSON object holding its method and relative uri. That JSON is stored in
 * htSendData under a new 8-digit message id, then sent as the id followed by its Base64 form.
 * onMessageReceived matches replies by id, keeps them in htRecvData for the blocking Connection
 * path, and routes macro and button-status replies to their handlers. Those sends arm timeouts on
 * m_Handler, and all paths share button macro status, sequence number and pressed/released flags
 * on pMain.m_ComC1.
 */
package kr.co.dallavex.hcmandroid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Hashtable;

import kr.co.dallavex.hcmandroid.data.ButtonTriggerInfo;
import kr.co.dallavex.hcmandroid.data.RoomInfo;
import kr.co.dallavex.hcmandroid.data.SendRecvData;
import kr.co.dallavex.hcmandroid.sip.SIPUser;
import kr.co.dallavex.hcmandroid.sip.SIPWrapper;
import kr.co.dallavex.hcmandroid.sip.SIPWrapperStatus;
import kr.co.dallavex.hcmandroid.sip.SipFunctionalityInterface;
import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

import org.json.JSONObject;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * One instance owns one SIPWrapper, created in the constructor and released by finallize2, and
 * receives every SIP callback from it.
 */
public class HCMComC1AsSIP implements SipFunctionalityInterface {
    /**
     * Never assigned here, so RegUser passes this field's default 0 to SIPUser as the local SIP
     * port.
     */
    static private int SIP_USER_PORT;
    /**
     * Port written into the TLS proxy URI that RegUser builds.
     */
    static private int SIP_SERVER_PORT = 5061;
    public static String SIP_SERVER_URL = "sip.example";

    /**
     * Defaults that RegUser overwrites with the device id and SIP credential from pMain.m_ComCloud
     * before registering.
     */
    private static String FROM_USER_ID = "sipuser1";
    private static String FROM_USER_PW = "password";
    private static String TO_USER_ID = "mobile_controller1";
    /**
     * Computed once at class load from the default TO_USER_ID. Connection rebuilds it from the
     * controller id, and CmdMacro and CmdButtonStatus send to whatever value it holds at that
     * moment. It is static, so it is shared by every instance.
     */
    private static String BUDDY_URI = String.format("sip:%s@%s", TO_USER_ID, SIP_SERVER_URL);

    private SIPWrapper sipWrapper;

    OMainActivity pMain = null;
    int nCmd = 0;
    /**
     * Count of consecutive SIP request timeouts, kept by onInstantMessageSent.
     */
    int nReqTimeoutCnt = 0;

    /*******************************************************************************************
     * 메시지 ID관련 - Strat
     *******************************************************************************************/
    Hashtable<String, String> htRecvData = new Hashtable<String, String>();
    /**
     * Counter behind the message ids, pre-incremented so the first id is 00000001. The %08d form
     * stays 8 characters only up to 99999999, and onMessageReceived depends on that fixed width
     * when it splits the id off the body.
     */
    long lMessageId = 0;
    /**
     * Holds outgoing JSON keyed by message id. setOffSiteData writes it, onMessageReceived reads
     * and removes it, and Connection removes it on timeout. htRecvData holds decoded replies only
     * for ids found here. Both are Hashtables, whose individual methods are synchronized.
     */
    Hashtable<String, String> htSendData = new Hashtable<String, String>();
    /*******************************************************************************************
     * 메시지 ID관련 - End
     *******************************************************************************************/

    public HCMComC1AsSIP(OMainActivity pMain) {
        this.pMain = pMain;

        // The field starts null on a new instance, so a wrapper is always created here with this
        // object as its callback target.
        if (sipWrapper == null) {
            sipWrapper = new SIPWrapper(this, pMain.uiActivity);
        }
    }

    /**
     * Values held in nRegUserStatus. NONE means no registration callback has arrived yet, and
     * RegUser's wait loop polls for a change from it.
     */
    static public class URS {
        public static final int NONE = -1;
        public static final int FAILED = 0;
        public static final int SUCCESS = 1;
    }

    /**
     * Written by onRegistrationStatus and reset to NONE by RegUser before each registration
     * attempt.
     */
    public int nRegUserStatus = URS.NONE;

    /**
     * Command kinds. MACRO and BUTTON_STATUS also serve as the message what codes for the timeouts
     * posted on m_Handler.
     */
    static public class CMD {
        public static final int NONE = 0;
        public static final int REG_USER = 1;
        public static final int MACRO = 2;
        public static final int BUTTON_STATUS = 3;
    }

    public void finallize2() {
        // Tears down the SIP stack and drops pending request and reply entries. Call it when the
        // object is no longer used.
        if (sipWrapper != null) {
            sipWrapper.destroyPjsip();
            DBParser.LogMsg("PJSIP Destroyed");
        }

        htSendData.clear();
        htRecvData.clear();
    }

    /**
     * Notification when SIP User registration status has changed.
     *
     * @param sipWrapperStatus
     */
    @Override
    public void onRegistrationStatus(SIPWrapperStatus sipWrapperStatus) {
        DBParser.LogMsg("HCMComC1AsSIP::onRegistrationStatus()");

        // Only a 200 OK status counts as success; any other code sets FAILED.
        if(sipWrapperStatus.getCode() == pjsip_status_code.PJSIP_SC_OK) {
            nRegUserStatus = URS.SUCCESS;
        } else {
            nRegUserStatus = URS.FAILED;
        }
    }

    /**
     * Notification after an Instant Message Data has been sent.
     *
     * @param sipWrapperStatus
     */
    @Override
    public void onInstantMessageSent(SIPWrapperStatus sipWrapperStatus) {
        DBParser.LogMsg("HCMComC1AsSIP::onInstantMessageSent() Message Code : " + sipWrapperStatus.getCode());

        // Request timeouts are counted. The third one in a row (count 3 > 2) calls exit on
        // OSNP2MainActivity.obj if it is set. A 404 calls it at once, and any other result resets
        // the count.
        if(sipWrapperStatus.getCode() == pjsip_status_code.PJSIP_SC_REQUEST_TIMEOUT) {
            nReqTimeoutCnt++;

            DBParser.LogMsg("HCMComC1AsSIP::onInstantMessageSent() nReqTimeoutCnt : " + nReqTimeoutCnt);

            if(nReqTimeoutCnt > 2) {
                if(OSNP2MainActivity.obj != null) {
                    OSNP2MainActivity.obj.exit();
                }
            }
        } else if(sipWrapperStatus.getCode() == pjsip_status_code.PJSIP_SC_NOT_FOUND) {
            nReqTimeoutCnt = 0;

            if(OSNP2MainActivity.obj != null) {
                OSNP2MainActivity.obj.exit();
            }
        } else {
            nReqTimeoutCnt = 0;
        }
    }

    /**
     * Notification on receiving instant message.
     *
     * @param onInstantMessageParam
     */
    @Override
    public void onMessageReceived(OnInstantMessageParam onInstantMessageParam) {
        DBParser.LogMsg("HCMComC1AsSIP::onMessageReceived()");

        try {
            // The body is an 8-character message id followed by the Base64 text of the JSON reply,
            // mirroring what setOffSiteData sends. For example, 00000012<Base64> splits into id
            // 00000012 and the encoded rest.
            String strMsgBody = onInstantMessageParam.getMsgBody();
            DBParser.LogMsg("--------------");
            DBParser.LogMsg(strMsgBody);
            DBParser.LogMsg("--------------");
            String strRst = new String(android.util.Base64.decode(strMsgBody.substring(8), android.util.Base64.NO_WRAP));

            // 메시지 ID에 따라서 데이터를 저장한다.
            String strMessageId = strMsgBody.substring(0, 8);
            // Replies are kept only for ids this object sent, so Connection's wait never picks up
            // an id it did not issue.
            if (htSendData.containsKey(strMessageId)) {
                htRecvData.put(strMessageId, strRst);
            }
            DBParser.LogMsg("strMessageId = " + strMessageId);
            DBParser.LogMsg("strRst = " + strRst);

            // 전송했던 데이터를 가져와서 처리한다.
            String strSentData = htSendData.get(strMessageId);
            if(strSentData.contains("rest/macro/button")) {
                OnMacroResponsed(strSentData, strRst);
            } else if(strSentData.contains("rest/macro/keyboard")) {
                OnMacroResponsed(strSentData, strRst);
            } else if(strSentData.contains("rest/macro/power")) {
                OnMacroResponsed(strSentData, strRst);
            } else if(strSentData.contains("rest/macro/fav_ch")) {
                OnMacroResponsed(strSentData, strRst);
            } else if(strSentData.contains("rest/macro/status")) {
                OnButtonStatusResponsed(strSentData, strRst);
            }

            // 사용한 데이터의 항목을 삭제한다.
            htSendData.remove(strMessageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UserAgent 등록 처리
     */
    public int RegUser() {
        DBParser.LogMsg("HCMComC1AsSIP::RegUser()");

        // Returns SUCCESS or FAILED from the callback, or NONE if no callback arrived within the
        // wait or an exception was thrown.
        int nResult = URS.NONE;
        SIPUser sipUser = new SIPUser();
        try{
            // Credentials come from the cloud system data and are stored in the static fields, so
            // all instances share them.
            FROM_USER_ID = pMain.m_ComCloud.pSystem.system.device_id;
            FROM_USER_PW = pMain.m_ComCloud.pSystem.system.sip_pw;

            // Every URI uses TLS. For example, device id abc gives sip:abc@<server>;transport=TLS
            // and the proxy sip:<server>:5061;transport=TLS.
            String strUserName = String.format("sip:%s@%s;transport=TLS", FROM_USER_ID, SIP_SERVER_URL);
            String strDomain = String.format("sip:%s;transport=TLS", SIP_SERVER_URL);
            String strProxy = String.format("sip:%s:%d;transport=TLS", SIP_SERVER_URL, SIP_SERVER_PORT);
            String strUsernameAuth = FROM_USER_ID;
            String strPassword = FROM_USER_PW;
            int nSipPort = SIP_USER_PORT;

            sipUser.setUserName(strUserName);
            sipUser.setDomain(strDomain);
            sipUser.setProxy(strProxy);
            sipUser.setUsernameAuth(strUsernameAuth);
            sipUser.setPassword(strPassword);
            sipUser.setSipPort(nSipPort);

            nCmd = CMD.REG_USER;

            // Reset before posting so the wait loop below cannot see a status left over from an
            // earlier registration.
            nRegUserStatus = URS.NONE;
            // Registration runs on the main looper while this thread polls. If this method were
            // called on the main thread, the posted task could not run until the method returned,
            // so the wait would always time out.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            sipWrapper.registerSipUser(sipUser);
                        }
                    }, 0);

            // Polls every 500 ms for at most 70 rounds, about 35 seconds, and ends early once
            // onRegistrationStatus sets a result.
            for(int i = 0; i < 70 && nRegUserStatus == URS.NONE; i++) {
                DBParser.LogMsg("HCMComC1AsSIP::RegUser() waiting..." + i);
                Thread.sleep(500);
            }

            nResult = nRegUserStatus;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBParser.LogMsg("HCMComC1AsSIP::RegUser() - end");
        }

        return nResult;
    }

    /**
     * Controller와 통신
     */
    public String Connection(SendRecvData sendRecvData) throws Exception {
        DBParser.LogMsg("HCMComC1AsSIP::Connection()");

        // Each call refreshes the target from the current controller id, which also changes
        // BUDDY_URI for later macro and status sends.
        TO_USER_ID = pMain.m_ComCloud.pSystem.system.controller_id;
        BUDDY_URI = String.format("sip:%s@%s", TO_USER_ID, SIP_SERVER_URL);
        DBParser.LogMsg("BUDDY_URI : " + BUDDY_URI);
        // setOffSiteData assigns sendRecvData.strMessageId, which the wait below uses, so it must
        // run before RecvWatting.
        sipWrapper.sendCommand(BUDDY_URI, setOffSiteData(sendRecvData));

        /*******************************************************************************************
         * 메시지 ID로 수신 대기를 해야함 & 메시지 ID의 삭제해야함
         *******************************************************************************************/
        RecvWatting(sendRecvData.nRecvTimeout, sendRecvData.strMessageId);

        // With no reply in time, both table entries for the id are dropped, so a late reply is
        // neither stored nor routed. The caller then gets a SocketTimeoutException.
        if (!htRecvData.containsKey(sendRecvData.strMessageId)) {
            htSendData.remove(sendRecvData.strMessageId);
            htRecvData.remove(sendRecvData.strMessageId);
            throw new SocketTimeoutException();
        }

        // The reply is removed after reading, so the table does not grow with consumed replies.
        String strRst = htRecvData.get(sendRecvData.strMessageId);
        // 사용한 수신 데이터를 삭제한다.
        htRecvData.remove(sendRecvData.strMessageId);

        return strRst;
    }

    /**
     * 메시지 ID의 응답이 올 때까지 최대 nTimeout(ms) 동안 기다린다.
     */
    private void RecvWatting(int nTimeout, String strMessageId) throws Exception{
        DBParser.LogMsg(String.format("HCMComC1AsSIP::RecvWatting(%d, %s)", nTimeout, strMessageId));

        // Polls every 10 ms for nTimeout / 10 rounds. For example, 3000 gives up to 300 polls,
        // about 3 seconds, and a timeout under 10 gives no rounds at all. It returns silently
        // either way, and the caller checks htRecvData itself.
        for(int i = 0; i < nTimeout / 10; i++) {
            if(htRecvData.containsKey(strMessageId)) {
                break;
            }

            Thread.sleep(10);
        }

        DBParser.LogMsg(String.format("HCMComC1AsSIP::RecvWatting(%d, %s) - end", nTimeout, strMessageId));
    }

    private String setOffSiteData(SendRecvData sendRecvData) throws Exception {
        // The controller base URL is stripped, leaving a relative uri. For example, <base>/rest/x
        // becomes {"method":"GET", "uri":"/rest/x" before the closing brace is added.
        String strRst = String.format("{\"method\":\"%s\", \"uri\":\"%s\"", sendRecvData.strRequestMethod, sendRecvData.strURL.replace(((HCMComC1)pMain.m_ComC1).strC1URL, ""));
        if(sendRecvData.postData != null){
            // postData is inserted as raw text, so it must already be a JSON value for the message
            // to parse on the other side.
            strRst += String.format(", \"body\": %s", new String(sendRecvData.postData));
        }

        strRst += "}";

        DBParser.LogMsg(strRst);
        // The id is assigned here and written back into sendRecvData for Connection. For example,
        // lMessageId 41 becomes 00000042.
        sendRecvData.strMessageId = String.format("%08d", ++lMessageId);

        // 전송시 메시지 ID에 따라서 데이터를 저장한다.
        htSendData.put(sendRecvData.strMessageId, strRst);

        // The wire form is the id followed by Base64 of the JSON's default-charset bytes, encoded
        // with NO_WRAP so it has no line breaks.
        strRst = sendRecvData.strMessageId + Base64.encodeToString(strRst.getBytes(), Base64.NO_WRAP);
        DBParser.LogMsg(strRst);
        return strRst;
    }

    /**
     * GET 요청을 위한 메시지 포멧
     */
    String setOffSiteData(String strURL) throws Exception {
        // Uses the same framing as the SendRecvData overload, always with GET and no body. The id
        // is not returned, so replies reach only the routing in onMessageReceived.
        String strRst = String.format("{\"method\":\"%s\", \"uri\":\"%s\"", "GET", strURL.replace(((HCMComC1)pMain.m_ComC1).strC1URL, ""));
        strRst += "}";

        DBParser.LogMsg(strRst);
        String strMessageId = String.format("%08d", ++lMessageId);

        // 전송시 메시지 ID에 따라서 데이터를 저장한다.
        htSendData.put(strMessageId, strRst);

        strRst = strMessageId + Base64.encodeToString(strRst.getBytes(), Base64.NO_WRAP);
        DBParser.LogMsg(strRst);
        return strRst;
    }

    /**
     * Macro 실행요청
     *
     * @param m_nType
     * @param m_nDeviceId
     * @param m_strId
     */
    public void CmdMacro(int m_nType, int m_nDeviceId, String m_strId) {
        DBParser.LogMsg(String.format("HCMComC1AsSIP::CmdMacro(%d, %d, %d, %s, seq:%d)", m_nType, pMain.nRoomId, m_nDeviceId, m_strId, pMain.m_ComC1.nSeqNo));

        try {
            // 버튼 macro의 session이 생성되어 있으면 그냥 return
            if (pMain.m_ComC1.getButtonMacroStatus() != 1) {
                // Reached when the button macro status is not 1. Status 1 is set after a send
                // below and replaced by 2 or 3 when the reply or the timeout is handled, so at
                // most one macro is awaited at a time.
                pMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;
                pMain.m_ComC1.setButtonMacroStatus(0);
                String strURL = "";

                // The type selects the endpoint: 0 button, 2 keyboard, 3 power, 4 fav_ch (with no
                // seq or status). Any other type leaves strURL empty, and an empty uri is sent.
                switch (m_nType) {
                    case 0:
                        strURL = String.format("%s/rest/macro/button?device_key=%s&seq=%d&room=%d&device=%d&button=%s&status=%s", ((HCMComC1)pMain.m_ComC1).strC1URL, pMain.m_ComC1.strDeviceKey, pMain.m_ComC1.nSeqNo, pMain.nRoomId, m_nDeviceId, m_strId, getStatus());
                        break;
                    case 3:
                        strURL = String.format("%s/rest/macro/power?device_key=%s&seq=%d&room=%d&device=%d&func=%s&status=%s", ((HCMComC1)pMain.m_ComC1).strC1URL, pMain.m_ComC1.strDeviceKey, pMain.m_ComC1.nSeqNo, pMain.nRoomId, m_nDeviceId, m_strId, getStatus());
                        break;
                    case 2:
                        strURL = String.format("%s/rest/macro/keyboard?device_key=%s&seq=%d&room=%d&device=%d&key=%s&status=%s", ((HCMComC1)pMain.m_ComC1).strC1URL, pMain.m_ComC1.strDeviceKey, pMain.m_ComC1.nSeqNo, pMain.nRoomId, m_nDeviceId, m_strId, getStatus());
                        break;
                    case 4:
                        strURL = String.format("%s/rest/macro/fav_ch?device_key=%s&room=%d&device=%d&ch=%s", ((HCMComC1)pMain.m_ComC1).strC1URL, pMain.m_ComC1.strDeviceKey, pMain.nRoomId, m_nDeviceId, m_strId);
                        break;
                }

                nCmd = CMD.MACRO;
                // Sends to BUDDY_URI as last set by Connection, or to its class-load default.
                sipWrapper.sendCommand(BUDDY_URI, setOffSiteData(strURL));

                // 재전송을 위해 파라메터를 저장한다.
                pMain.m_ComC1.m_nType = m_nType;
                // Saved together with the type so OnMacroResponsed can resend the same macro when
                // a reply has no END action.
                pMain.m_ComC1.m_nDeviceId = m_nDeviceId;
                pMain.m_ComC1.m_strId = m_strId;

                pMain.m_ComC1.setButtonMacroStatus(1);
                // Arms a 60-second timeout that ends in CancelBtnMacro unless OnMacroResponsed
                // removes it first. lMacroSendTime feeds the 3-second minimum delay used for
                // device id 999.
                m_Handler.sendEmptyMessageDelayed(CMD.MACRO, 60000);
                pMain.m_ComC1.lMacroSendTime = System.currentTimeMillis();
            } else {
                DBParser.LogMsg("통신 중...");
                pMain.DebugMsg("Waiting Response of Button Macro!!!");
                // Records that a press was dropped, so CmdButtonStatus skips the matching status
                // sends unless forced.
                pMain.m_ComC1.bIsButtonMacroCmdPassed = true;
            }
        } catch (Exception e) {
            DBParser.LogMsg("HCMComC1AsSIP::CmdMacro() : " + e);
            e.printStackTrace();
        } finally {
            DBParser.LogMsg("HCMComC1AsSIP::CmdMacro() - end");
        }
    }

    private void OnMacroResponsed(String strSentData, String strRst) {
        DBParser.LogMsg("HCMComC1AsSIP::OnMacroResponsed()");

        try {
            // Cancelled first so that any reply, even an empty or failing one, stops the 60-second
            // timer. Failures then reach CancelBtnMacro through the catch.
            m_Handler.removeMessages(CMD.MACRO);

            if (strRst.length() < 1) {
                throw new Exception("strRst.length() = " + strRst.length());
            }

            if(IsBeforeCmd(strSentData)) {
                return;
            }

            ButtonTriggerInfo buttonTriggerInfo = new Gson().fromJson(strRst, ButtonTriggerInfo.class);
            buttonTriggerInfo.Log();

            // An error result aborts through the catch, except for device id 999, whose actions
            // are still processed.
            if(buttonTriggerInfo.result.equals("error") && pMain.m_ComC1.m_nDeviceId != 999) {
                throw new Exception(buttonTriggerInfo.description);
            }

            boolean bHasEnd = false;
            // Actions are handled in list order, and several can act in one reply. Only the END
            // flag is carried past the loop.
            for(int i = 0; i < buttonTriggerInfo.actions.size(); i++) {
                ButtonTriggerInfo.Action action = buttonTriggerInfo.actions.get(i);

                DBParser.LogMsg("HCMComC1AsSIP::OnMacroResponsed() : " + action.action);
                if(action.action.equals(ButtonTriggerInfo.ACTION_TYPE_JUMP)) {
                    if(action.type.equals(ButtonTriggerInfo.JUMP_TYPE_DEFAULT)) {
                        // A default jump with value 7 returns to the main fragment at once. It
                        // first sets bIsPowerOff when the stored id is 4624.
                        if(action.value == 7) {
                            if (pMain.m_ComC1.m_strId.equals("4624")) {
                                pMain.m_ComC1.bIsPowerOff = true;
                            }

                            pMain.uiActivity.goMainFrag(0);
                        }
                    }

                    if(action.type.equals(ButtonTriggerInfo.JUMP_TYPE_DEVICE)) {
                        // A device jump maps the page button to a device. For dev_type 1, model
                        // SNP-2 starts the SNP-2 module at its target address and other models do
                        // nothing. Any other dev_type opens the normal device page with the
                        // device's name.
                        pMain.m_ComC1.nCurrentNormalDeviceId = buttonTriggerInfo.GetNormalDevicePageButtonId(action.value);
                        RoomInfo.Device device = pMain.m_ComCloud.pRoom.GetDeviceData(pMain.m_ComC1.nCurrentNormalDeviceId);
                        if(device.dev_type == 1){
                            // SNP-2 모델만 처리한다.
                            if(device.model.equals("SNP-2")){
                                pMain.m_ComC1.bIsPowerOff = true;
                                pMain.RunSNP2Module(device.target_addr);
                            }
                        }else{
                            pMain.strDeviceName = pMain.m_ComCloud.pRoom.GetDeviceName(pMain.m_ComC1.nCurrentNormalDeviceId);
                            pMain.m_ComC1.bIsPowerOff = false;
                            pMain.ShowNormalDevicePage();
                        }
                    }
                }

                if(action.action.equals(ButtonTriggerInfo.ACTION_TYPE_POWER)) {
                    ArrayList<ButtonTriggerInfo.Action.PowerPage> power_page = action.power_page;
                    // A non-empty power_page list is kept on pMain and shown unless
                    // power_page_option is 2. An empty or missing list clears bIsPowerPage.
                    if(power_page != null && power_page.size() > 0) {
                        pMain.bIsPowerPage = true;
                        pMain.mPowerList = power_page;

                        if(action.power_page_option != 2) {
                            pMain.ShowPowerPage(ButtonTriggerInfo.ACTION_TYPE_POWER, pMain.mPowerList);
                    }
                    } else {
                        pMain.bIsPowerPage = false;
                    }
                }

                if(action.action.equals(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF)) {
                    ArrayList<ButtonTriggerInfo.Action.PowerPage> system_off = action.system_off;

                    // Handling depends on the stored button id. For 4642, options 1 and 2 show a
                    // non-empty list and other options show help page 2001. For 4624, only option
                    // 1 with a non-empty list shows it; otherwise it returns to the main fragment.
                    // Other ids do nothing.
                    if (pMain.m_ComC1.m_strId.equals("4642")) {
                        if (action.system_off_page_option == 1 || action.system_off_page_option == 2) {
                            if(system_off != null && system_off.size() > 0) {
                                pMain.ShowPowerPage(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF, system_off);
                            }
                        } else {
                            pMain.uiActivity.topBar.osActivity.showHelpPage(2001);
                        }
                    } else if (pMain.m_ComC1.m_strId.equals("4624")) {
                        if (action.system_off_page_option == 1 && system_off != null && system_off.size() > 0) {
                            pMain.ShowPowerPage(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF, system_off);
                        } else {
                            pMain.uiActivity.goMainFrag(0);
                        }
                    }
                }

                if(action.action.equals(ButtonTriggerInfo.ACTION_TYPE_END)) {
                    bHasEnd = true;
                }
            }

            // An END action finishes the macro: status becomes 2, the sequence number moves on,
            // waiting is hidden and the launcher goes back to PROCESS_CHECK_C1.
            if(bHasEnd) {
                if(pMain.m_ComC1.m_nDeviceId == 999) {
                    long lDiffMim = System.currentTimeMillis() - pMain.m_ComC1.lMacroSendTime;
                    DBParser.LogMsg("lDiffMim = " + lDiffMim);

                    // Keeps at least 3 seconds between send and return to main for device 999. For
                    // example, a reply after 1200 ms delays the return by 1800 ms.
                    if(lDiffMim < 3000) {
                        pMain.uiActivity.goMainFrag(3000 - lDiffMim);
                    } else {
                        pMain.uiActivity.goMainFrag(0);
                    }
                }

                pMain.m_ComC1.setButtonMacroStatus(2);
                pMain.m_ComC1.nSeqNo++;
                pMain.HideWaiting();
                pMain.m_ComC1.bIsButtonMacroCmdPassed = false;
                pMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
            } else {
                // Without END, the same macro is sent again with the saved parameters, which also
                // rearms the 60-second timer. This repeats until an END, an error, a timeout or
                // app stop.
                DBParser.LogMsg("Again!!!");
                if(pMain.m_bAppStop == true) {
                    DBParser.LogMsg("pMain.m_bAppStop == true, then return!");
                    return;
                }

                // 다시 macro를 보낸다.
                pMain.m_ComC1.setButtonMacroStatus(2);
                // Status was moved off 1 just before this call, otherwise CmdMacro would treat the
                // macro as still pending and skip the resend.
                CmdMacro(pMain.m_ComC1.m_nType, pMain.m_ComC1.m_nDeviceId, pMain.m_ComC1.m_strId);
            }
        } catch (Exception e) {
            DBParser.LogMsg("HCMComC1AsSIP::OnMacroResponsed() Error : " + e);
            e.printStackTrace();
            CancelBtnMacro();
        } finally {
            DBParser.LogMsg("HCMComC1AsSIP::OnMacroResponsed() - end");
        }
    }

    /**
     * Button의 상태 정보를 전송한다.
     */
    public void CmdButtonStatus(int nDeviceId, String strButtonId, int nStatus, boolean bForce) {
        DBParser.LogMsg(String.format("HCMComC1AsSIP::CmdButtonStatus(%d, %d, %s, %s, seq:%d)", pMain.nRoomId, nDeviceId, strButtonId, CUtil.EventName(nStatus), pMain.m_ComC1.nSeqNo));

        // Captured before any wait, so the URL carries the sequence number current at the call
        // even if a macro finishes and increments it during the 100 ms sleep.
        int nSentSeq = pMain.m_ComC1.nSeqNo;

        try {
            if (getStatus().equals("off")) {
                return;
            }

            if (pMain.m_ComC1.bIsButtonMacroCmdPassed == true && !bForce) {
                DBParser.LogMsg("button macro를 건너뛰었기때문에 status macro도 건너뛴다.");
                return;
            }

            // Status 0 sends pressed and 1 sends released. Each is sent only after the previous
            // send of the same kind got a reply, which sets bIsPressed or bIsReleased back to
            // true. Any other value is rejected.
            switch (nStatus) {
                case 0:
                    if (pMain.m_ComC1.bIsPressed == false) {
                        DBParser.LogMsg("pressed status response 가 아직 오지 않음. then pass!!");
                        return;
                    }

                    break;
                case 1:
                    // macro가 전송 중인 상태가 아니면 잠시 기다린다.
                    if (pMain.m_ComC1.getButtonMacroStatus() != 1) {
                        // Waits 100 ms when no macro send is marked pending before checking the
                        // release flag.
                        Thread.sleep(100);
                    }

                    if (pMain.m_ComC1.bIsReleased == false) {
                        DBParser.LogMsg("released status response 가 아직 오지 않음. then pass!!");
                        return;
                    }

                    break;
                default:
                    DBParser.LogMsg("Status value input error!!");
                    return;
            }

            String strURL = String.format("%s/rest/macro/status?device_key=%s&seq=%d&room=%d&device=%d&button=%s&state=%s", ((HCMComC1)pMain.m_ComC1).strC1URL, pMain.m_ComC1.strDeviceKey, nSentSeq, pMain.nRoomId, nDeviceId, strButtonId, ((nStatus == 0) ? "pressed" : "released"));

            nCmd = CMD.BUTTON_STATUS;
            sipWrapper.sendCommand(BUDDY_URI, setOffSiteData(strURL));

            // The flag is cleared after sending. OnButtonStatusResponsed sets it again, or the
            // BUTTON_STATUS timeout does after 5 seconds without a reply.
            if (nStatus == 0) {
                pMain.m_ComC1.bIsPressed = false;
            } else {
                pMain.m_ComC1.bIsReleased = false;
            }

            pMain.m_ComC1.setButtonStatus(nStatus);
            m_Handler.sendEmptyMessageDelayed(CMD.BUTTON_STATUS, 5000);
        } catch (Exception e) {
            DBParser.LogMsg("HCMComC1AsSIP::CmdButtonStatus() : " + e);
            e.printStackTrace();
        } finally {
            DBParser.LogMsg(String.format("HCMComC1AsSIP::CmdButtonStatus(%d, %d, %s, %s, seq:%d) - end", pMain.nRoomId, nDeviceId, strButtonId, CUtil.EventName(nStatus), nSentSeq));
        }
    }

    private void OnButtonStatusResponsed(String strSentData, String strRst) {
        DBParser.LogMsg("HCMComC1AsSIP::OnButtonStatusResponsed()");

        try {
            // Stops the 5-second status timeout.
            m_Handler.removeMessages(CMD.BUTTON_STATUS);

            if(IsBeforeCmd(strSentData)) {
                return;
            }

            // The stored request decides the kind: its state=pressed query marks a press reply,
            // and any other status reply is taken as a release.
            if(strSentData.contains("pressed")) {
                DBParser.LogMsg("HCMComC1AsSIP::OnButtonStatusResponsed() pressed, seq:" + pMain.m_ComC1.nSeqNo);
                pMain.m_ComC1.bIsPressed = true;
            }else {
                DBParser.LogMsg("HCMComC1AsSIP::OnButtonStatusResponsed() released, seq:" + pMain.m_ComC1.nSeqNo);
                pMain.m_ComC1.bIsReleased = true;
            }

            DBParser.LogMsg("nCmdButtonTriggerCnt = " + pMain.m_ComC1.getButtonMacroStatus());

            // When a macro send is marked pending (status 1), m_ComC1 is asked to send the button
            // macro once this status reply is in.
            if(pMain.m_ComC1.getButtonMacroStatus() == 1) {
                pMain.m_ComC1.SendButtonMacro();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBParser.LogMsg("HCMComC1AsSIP::OnButtonStatusResponsed() - end");
        }
    }

    private boolean IsBeforeCmd(String strSentData) throws Exception {
        // Parses the stored request as JSON, so text that is not a JSON object throws into the
        // caller's catch. The result is false, so callers continue past their check.
        String strMethod = (String) (new JSONObject(strSentData)).get("uri");

        return false;
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object. That thread must have one, and the timeout callbacks run on it.
     */
    public Handler m_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD.MACRO:
                    DBParser.LogMsg("HCMComC1AsSIP::Macro timeout !!");
                    CancelBtnMacro();
                    break;
                case CMD.BUTTON_STATUS:
                    DBParser.LogMsg("HCMComC1AsSIP::ButtonSatus timeout !!");
                    // Both flags are forced true so later status sends are not held back waiting
                    // for a reply that never came.
                    pMain.m_ComC1.bIsPressed = true;
                    pMain.m_ComC1.bIsReleased = true;
                    CancelBtnMacro();
                    break;
            }
        }
    };

    private void CancelBtnMacro() {
        DBParser.LogMsg("HCMComC1AsSIP::CancelBtnMacro()");

        // Status 3 and a new sequence number end the macro the same way an END reply does, but
        // without the main-fragment return.
        pMain.m_ComC1.setButtonMacroStatus(3);
        pMain.m_ComC1.nSeqNo++;

        pMain.HideWaiting();
        pMain.m_ComC1.bIsButtonMacroCmdPassed = false;
        pMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
        DBParser.LogMsg("HCMComC1AsSIP::CancelBtnMacro() - end");
    }

    private String getStatus() {
        return "on";
    }
}
