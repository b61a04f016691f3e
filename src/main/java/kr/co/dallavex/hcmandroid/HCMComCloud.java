/*
 * Downloads and keeps the app's cloud data: a systems list, one system and one room, each fetched
 * as JSON and turned by Gson into pSystems, pSystem and pRoom, plus a device-icon archive that is
 * unpacked into a local directory. DownLoadDB and DownLoadDeviceIcons work in two steps. A version
 * request (the CRC_ names) compares the server's version with the one kept in settings and holds
 * it in strTempDBVersion. The later data request writes that version into settings only after its
 * data has been parsed or unpacked. Parsed objects are saved under the internal data directory,
 * where DBParsing can reread them, BackupDB can copy them with a tmp_ prefix and RollBackDB can
 * restore them. Two more requests fetch SIP login values and a SIP host name.
 */
package kr.co.dallavex.hcmandroid;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.bratevo.hcmandroid.helper.StorageHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import kr.co.dallavex.hcmandroid.data.Page;
import kr.co.dallavex.hcmandroid.data.RoomInfo;
import kr.co.dallavex.hcmandroid.data.SendRecvData;
import kr.co.dallavex.hcmandroid.data.SystemInfo;
import kr.co.dallavex.hcmandroid.data.SystemsInfo;

import org.json.JSONObject;

public class HCMComCloud extends HCMComBase {
    /**
     * Hidden directory under the internal data directory where the icon archive is unpacked.
     */
    public static String                 DB_DIR_NAME_DEVICE_ICONS = ".DeviceIcons";

    public static String                 DB_FILE_NAME_SYSTEMS             = "systems.json";
    public static String                 DB_FILE_NAME_SYSTEM              = "system.json";
    public static String                 DB_FILE_NAME_ROOM                = "room.json";
    public static String                 DB_FILE_NAME_DEVICE_ICONS        = "DeviceIcons.tar.gz";

    /**
     * These are request names, not file names. DownLoadDB treats the first three as version
     * checks, and DownLoadDeviceIcons fetches CRC_DEVICE_ICONS to read the icon version.
     */
    public static String                 CRC_SYSTEMS                      = "systems_crc";
    public static String                 CRC_SYSTEM                       = "system_crc";
    public static String                 CRC_ROOM                         = "room_crc";
    public static String                 CRC_DEVICE_ICONS                 = "DeviceIcons.json";

    /**
     * Base address for every request except GetSipUrl. The constructor may replace it depending on
     * the model type.
     */
    public String strCloudURL            = "https://www.cloud-one.example";  // HTTP담당
    public String strDeviceType          = "ANDROIDPHONE";
    public String strDeviceIconPath      = null;

    /**
     * The objects currently loaded, shared with callers through pMain.m_ComCloud. DBParsing,
     * DownLoadDB and RollBackDB replace them.
     */
    public SystemsInfo pSystems;
    public SystemInfo  pSystem;
    public RoomInfo    pRoom;

    /**
     * Version read by the latest version check. It carries over to the next data download, which
     * copies it into settings on success. While it is empty, no version is written.
     */
    String strTempDBVersion = "";


    /**
     * The icon path is fixed here, so it points into internal storage for the activity passed in.
     * The URL stays at the default when m_bIsHCM is set or when the model type is neither 1 nor 2.
     */
    public HCMComCloud(OMainActivity main)
    {
        super(main);
        strDeviceIconPath = StorageHelper.getInternalDataDir(main.uiActivity).getPath() + "/" + DB_DIR_NAME_DEVICE_ICONS;
        if(!OMainActivity.m_bIsHCM) {
            if(OMainActivity.m_ModelType == 1) {
                strCloudURL = "https://www.cloud-two.example"; // HTTP담당
            }
            else if(OMainActivity.m_ModelType == 2) {
                strCloudURL = "https://www.cloud-three.example"; // HTTP담당
            }
        }
    }

    public void finallize2()
    {
    }

    /**
     * Login counts as done when both the stored user id and the stored password are non-empty. No
     * server call is made.
     */
    public boolean bIsLoginOK() {
        // 로그인 상태 확인

        boolean bIsOK = false;
        if(pMain.m_settingData.strUserId.length() != 0 && pMain.m_settingData.strUserPwd.length() != 0)
        {
            bIsOK = true;
        }
        DBParser.LogMsg("HCMComCloud::bIsLoginOK() = " + bIsOK);

        return bIsOK;
    }

    /**
     * Example: bIsExists("room.json") checks <internal data dir>/room.json.
     */
    public boolean bIsExists(String strDBFileName)
    {
        // 설치영역에 파일명 존재 여부 확인
        // 예) bIsExists("device.json")
        String strFileName = StorageHelper.getInternalDataDir(pMain.uiActivity).getPath() + "/" + strDBFileName;

        DBParser.LogMsg("HCMComCloud::bIsExists() : " + strFileName);
        return new File(strFileName).exists();
    }
    /**
     * Only the three known file names are parsed. Any other name is opened but not parsed, and the
     * call still returns 1. A missing file makes FileReader throw, so the call returns -1 and the
     * matching object is left unchanged.
     */
    public int  DBParsing(String strFileName)
    {
        // 설치영역에 있는 데이터베이스 파일을 JSON Parsing
        // strFileName : 데이터베이스 파일명(URL이 아님. 디렉토리도 아님)
        // return :  성공 1, 실패 -1
        int nRet = 1;
        DBParser.LogMsg(String.format("HCMComCloud::DBParsing(%s)", strFileName));
        BufferedReader br = null;
        try
        {
            String strXMLurl = StorageHelper.getInternalDataDir(pMain.uiActivity).getPath() + "/" + strFileName;

            Gson gson = new Gson();
            br = new BufferedReader(new FileReader(strXMLurl));
            if(strFileName.equals(DB_FILE_NAME_SYSTEMS)) {
                pSystems = gson.fromJson(br, SystemsInfo.class);
                pSystems.Log();
            }
            else if(strFileName.equals(DB_FILE_NAME_SYSTEM)) {
                pSystem = gson.fromJson(br, SystemInfo.class);
                pSystem.Log();

                // A system file without SIP values borrows the login credentials, so later SIP
                // code finds both fields set.
                if(pSystem.system.sip_id == null) {
                    pSystem.system.sip_id = pMain.m_settingData.strUserId;
                }
                if(pSystem.system.sip_pw == null) {
                    pSystem.system.sip_pw = pMain.m_settingData.strUserPwd;
                }
            }
            else if(strFileName.equals(DB_FILE_NAME_ROOM)) {
                pRoom = gson.fromJson(br, RoomInfo.class);
                pRoom.Log();

                // Loading a room also updates the room id and name that pMain exposes.
                pMain.nRoomId = GetRoomId();
                pMain.strRoomName = GetRoomName();
            }
        }
        catch (Exception e)
        {
            DBParser.LogMsg("Exception : " + e);
            e.printStackTrace();
            nRet = -1;
        }
        finally
        {
            if(br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        DBParser.LogMsg(String.format("HCMComCloud::DBParsing(%s) - end", strFileName));

        return nRet;
    }
    /**
     * Same as the five-argument form, using the stored login credentials.
     */
    public int DownLoadDB(String strSystemId, String strRoomId, String strFileName)
    {
        return DownLoadDB(pMain.m_settingData.strUserId, pMain.m_settingData.strUserPwd, strSystemId, strRoomId, strFileName);
    }
    /**
     * Returns 2 when the version matches and 3 when it differs (version checks only), and 1 when a
     * data file was parsed and saved. An error reply returns -2 for "not valid info" and -1 for
     * anything else. Any other HTTP status returns 0, and an exception leaves -1.
     */
    public int DownLoadDB(String strUserId, String strUserPwd, String strSystemId, String strRoomId, String strFileName)
    {
        // URL로 부터 데이터베이스를 다운로드하여 저장을 하고 다운로드한 데이터베이스를 파싱한다.
        // strFileName : system.json
        // return : 성공 >0, HTTP 오류 0, 실패 -1, 연결 권한 오류 -2
        int nRet = -1;
        DBParser.LogMsg(String.format("HCMComCloud::DownLoadDB(system_id:%s, room_id:%s, %s)",
                    strSystemId , strRoomId, strFileName));

        SendRecvData sendRecvData = null;
        BufferedReader br = null;
        try
        {
            sendRecvData = new SendRecvData();
            sendRecvData.bIsHttps = true;
            sendRecvData.strRequestMethod = "POST";
            JSONObject jsonUser = new JSONObject();
            jsonUser.put("username", strUserId);
            jsonUser.put("password", strUserPwd);
            jsonUser.put("system_id", strSystemId);
            jsonUser.put("room_id", strRoomId);

            sendRecvData.postData = jsonUser.toString().getBytes("UTF-8");

            // Example: strFileName "room.json" gives <strCloudURL>/file/mobile/room.json.
            // CRC_SYSTEMS has no endpoint of its own and is sent to systems.json, because that
            // reply holds both the version and the full list.
            sendRecvData.strURL = String.format("%s/file/mobile/%s", strCloudURL, strFileName);
            if(strFileName.equals(CRC_SYSTEMS)){
                sendRecvData.strURL = String.format("%s/file/mobile/%s", strCloudURL, DB_FILE_NAME_SYSTEMS);
            }

            super.Connection(sendRecvData);

            // The reply body must be a JSON object with a boolean "result". When it is false, an
            // "error" string explains why. A missing key or wrong type throws and ends in -1.
            if (sendRecvData.conn.getResponseCode() == HttpsURLConnection.HTTP_OK) { // 정상 응답
                // 결과 수신ㅎ기
                br = new BufferedReader(new InputStreamReader(sendRecvData.conn.getInputStream()));
                String strBuffer = super.RevJsonData(br);

                JSONObject jsonObject = new JSONObject(strBuffer);
                boolean bResult = (Boolean)jsonObject.get("result");
                if(bResult == false) {
                    String strError = (String)jsonObject.get("error");
                    if(strError.equals("not valid info") == true) {
                        nRet = -2;
                    }
                    else {
                        nRet = -1;
                    }
                }
                else {
                    // 결과 파일 생성 및 파싱
                    Gson gson = new Gson();
                    // For data files, "data" holds the full object. The version saved by the
                    // previous check is written into settings only here, after parsing succeeds.
                    if (strFileName.equals(DB_FILE_NAME_SYSTEMS)) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        pSystems = gson.fromJson(data.toString(), SystemsInfo.class);
                        pSystems.Log();

                        if(strTempDBVersion.length() > 0) {
                            pMain.m_settingData.strSystemsCRC = strTempDBVersion;
                        }
                        nRet = 1;
                    } else if (strFileName.equals(DB_FILE_NAME_SYSTEM)) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        pSystem = gson.fromJson(data.toString(), SystemInfo.class);
                        pSystem.Log();

                        if(strTempDBVersion.length() > 0) {
                            pMain.m_settingData.strSystemCRC = strTempDBVersion;
                        }
                        nRet = 1;
                    } else if (strFileName.equals(DB_FILE_NAME_ROOM)) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        pRoom = gson.fromJson(data.toString(), RoomInfo.class);
                        pRoom.Log();

                        // As in DBParsing, a newly downloaded room refreshes pMain's room id and
                        // name.
                        pMain.nRoomId = GetRoomId();
                        pMain.strRoomName = GetRoomName();

                        if(strTempDBVersion.length() > 0) {
                            pMain.m_settingData.strRoomCRC = strTempDBVersion;
                        }
                        nRet = 1;
                    } else if (strFileName.equals(CRC_SYSTEMS)) {
                        // Unlike the single-system and room checks, the systems check gets the
                        // whole list. It reads the version from data.header.version, parses the
                        // list and stores the version at once, so no second download is needed.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        JSONObject header = (JSONObject) data.get("header");
                        String strVerion = (String)header.get("version");
                        strTempDBVersion = strVerion;

                        DBParser.LogMsg(String.format("version : before=%s, current=%s", pMain.m_settingData.strSystemsCRC, strVerion));

                        if(strVerion.equals(pMain.m_settingData.strSystemsCRC)) {
                            nRet = 2;
                        }
                        else {
                            DBParser.LogMsg("systems 버전이 다름!!");
                            nRet = 3;
                        }

                        // A successful systems check is the point where the given credentials are
                        // proven, so they are stored and saved to settings here.
                        pMain.m_settingData.strUserId  = strUserId;
                        pMain.m_settingData.strUserPwd = strUserPwd;
                        pMain.m_settingData.saveSettingData(pMain.uiActivity);

                        pSystems = gson.fromJson(data.toString(), SystemsInfo.class);
                        pSystems.Log();

                        // systems 전체를 받았으므로 버전을 갱신
                        pMain.m_settingData.strSystemsCRC = strTempDBVersion;
                        nRet = 2;
                    } else if (strFileName.equals(CRC_SYSTEM)) {
                        // For single-system and room checks, "data" is just the version string.
                        // Nothing is parsed, and the caller decides on 3 whether to download the
                        // file.
                        String strVerion = (String)jsonObject.get("data");
                        strTempDBVersion = strVerion;

                        DBParser.LogMsg(String.format("version : before=%s, current=%s", pMain.m_settingData.strSystemCRC, strVerion));

                        if(strVerion.equals(pMain.m_settingData.strSystemCRC)) {
                            nRet = 2;
                        }
                        else {
                            DBParser.LogMsg("system 버전이 다름!!");
                            nRet = 3;
                        }
                    } else if (strFileName.equals(CRC_ROOM)) {
                        String strVerion = (String)jsonObject.get("data");
                        strTempDBVersion = strVerion;

                        DBParser.LogMsg(String.format("version : before=%s, current=%s", pMain.m_settingData.strRoomCRC, strVerion));

                        if(strVerion.equals(pMain.m_settingData.strRoomCRC)) {
                            nRet = 2;
                        }
                        else {
                            DBParser.LogMsg("room 버전이 다름!!");
                            nRet = 3;
                        }
                    }
                    // Each parsed object is written to its file. The system and room version
                    // checks have no object to save, so only the settings are saved, keeping the
                    // remembered versions.
                    if (strFileName.equals(CRC_SYSTEMS)) {
                        CUtil.SaveDB(pMain.uiActivity, pSystems, DB_FILE_NAME_SYSTEMS);
                    } else if (strFileName.equals(DB_FILE_NAME_SYSTEMS)) {
                        CUtil.SaveDB(pMain.uiActivity, pSystems, strFileName);
                    } else if (strFileName.equals(DB_FILE_NAME_SYSTEM)) {
                        CUtil.SaveDB(pMain.uiActivity, pSystem, strFileName);
                    } else if (strFileName.equals(DB_FILE_NAME_ROOM)) {
                        CUtil.SaveDB(pMain.uiActivity, pRoom, strFileName);
                    }
                    else {
                        pMain.m_settingData.saveSettingData(pMain.uiActivity);
                    }
                    DBParser.LogMsg("*--- OUTPUT = " + nRet);
                }
            }
            else {
                // A non-200 status is reported as 0, apart from exceptions, so callers can tell a
                // server refusal from a failure.
                nRet = 0;
            }
        }
        catch (Exception e)
        {
            DBParser.LogMsg("HCMComCloud::DownLoadDB() : " + e);
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Runs on every exit path, so the connection is closed even when parsing throws.
                if( sendRecvData.conn != null )
                    sendRecvData.conn.disconnect();

                if(br != null)
                    br.close();
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
            DBParser.LogMsg("HCMComCloud::DownLoadDB() - end");
        }

        return nRet;
    }

    public ArrayList<Page.Button> GetMainPageData() {



        return pRoom.GetMainPageData();
    }
    public int GetMainPageId() {
        return pRoom.GetMainDeviceData().id;
    }
    public String GetRoomName() {
        return pRoom.header.name;
    }
    public int GetRoomId() {
        if(pRoom == null){
            return -1;
        }
        return pRoom.header.id;
    }
    public boolean bIsCurrentRoom(int nRoomId) {
        return GetRoomId() == nRoomId;

    }
    public boolean bIsCurrentSystem(int nSystemId) {
        if(pSystem == null) {
            return false;
        }
        return pSystem.system.id == nSystemId;
    }
    public void SetDeviceIcon(int nDeviceId, String strIconFile)
    {
        if(pRoom == null) {
            return;
        }

        pRoom.SetDeviceIcon(nDeviceId, strIconFile);

        CUtil.SaveDB(pMain.uiActivity, pRoom, DB_FILE_NAME_ROOM);
    }

    /**
     * Called with CRC_DEVICE_ICONS, it compares the server's icon version and returns 2 (same), 3
     * (different) or -2 when the body is the text FALSE. Called with DB_FILE_NAME_DEVICE_ICONS, it
     * saves and unpacks the archive and returns 1. Any other HTTP status returns 0, and other
     * failures return -1.
     */
    public int DownLoadDeviceIcons(String strFileName)
    {
        DBParser.LogMsg("HCMComCloud::DownLoadDeviceIcons()");
        int nRet = -1;

        SendRecvData sendRecvData = null;
        BufferedReader br = null;
        FileOutputStream fout = null;
        InputStream is = null;
        try
        {
            sendRecvData = new SendRecvData();
            sendRecvData.bIsHttps = true;
            // Only the archive download gets a 10000 ms connect timeout. The version request uses
            // SendRecvData's default.
            if(strFileName.equals(DB_FILE_NAME_DEVICE_ICONS)){
                sendRecvData.nConnectTimeout = 10000;
            }
            // Icons are grouped by device type. Example:
            // <strCloudURL>/file/ANDROIDPHONE/DeviceIcons.json.
            sendRecvData.strURL = String.format("%s/file/%s/%s", strCloudURL, strDeviceType, strFileName);

            super.Connection(sendRecvData);

            if (sendRecvData.conn.getResponseCode() == HttpsURLConnection.HTTP_OK) { // 정상 응답
                // 결과 수신
                if (strFileName.equals(CRC_DEVICE_ICONS)) {
                    br = new BufferedReader(new InputStreamReader(sendRecvData.conn.getInputStream()));
                    String strBuffer = super.RevJsonData(br);

                    // The early return still runs the finally block, so the connection is closed.
                    if(strBuffer.equals("FALSE")) {
                        DBParser.LogMsg("HCMComCloud::DownLoadDeviceIcons() : FALSE");
                        return -2;
                    }
                    else {
                        JSONObject jsonObject = new JSONObject(strBuffer);
                        String strVerion = (String)jsonObject.get("version");
                        strTempDBVersion = strVerion;

                        DBParser.LogMsg(String.format("version : before=%s, current=%s", pMain.m_settingData.strDeviceIconCRC, strVerion));

                        if(strVerion.equals(pMain.m_settingData.strDeviceIconCRC)) {
                            nRet = 2;
                        }
                        else {
                            DBParser.LogMsg("Dviceicon 버전이 다름!!");
                            nRet = 3;
                        }
                    }
                } else if (strFileName.equals(DB_FILE_NAME_DEVICE_ICONS)) {
                    is = sendRecvData.conn.getInputStream();
                    // The archive is first stored whole in the internal data directory,
                    // overwriting any earlier copy, and only then unpacked.
                    String strFile = StorageHelper.getInternalDataDir(pMain.uiActivity).getPath() + "/" + strFileName;
                    File file = new File(strFile);
                    file.createNewFile();
                    fout = new FileOutputStream(file);
                    // Copies in 20480-byte chunks. read returns -1 at end of stream, which ends
                    // the loop. Each chunk writes only the r bytes actually read.
                    byte[] buf = new byte[20480];
                    int r;

                    while (true) {
                        r = is.read(buf, 0, buf.length);
                        if (r == -1) break;
                        DBParser.LogMsg("HCMComCloud::DownLoadDeviceIcons() : r = " + r);

                        fout.write(buf, 0, r);
                    }

                    // 압축 해제(DeviceIcons.tar.gz --> .DeviceIcons 디렉토리 하위에 생성)
                    File fileDeviceIcons = new File(strDeviceIconPath);
                    CUtil.uncompressTarGZ(new File(strFile), fileDeviceIcons);

                    // The icon version is set only in memory here. It reaches storage when
                    // settings are next saved.
                    if(strTempDBVersion.length() > 0) {
                        pMain.m_settingData.strDeviceIconCRC = strTempDBVersion;
                    }
                    nRet = 1;

                }
            }
            else {
                return 0;
            }
        }
        catch (Exception e)
        {
            // A failed archive download clears the stored icon version, so the next version check
            // returns 3 and the archive is fetched again.
            if(strFileName.equals(DB_FILE_NAME_DEVICE_ICONS)) {
                pMain.m_settingData.strDeviceIconCRC = "";
            }
            DBParser.LogMsg("HCMComCloud::DownLoadDeviceIcons() : " + e);
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if( sendRecvData.conn != null )
                    sendRecvData.conn.disconnect();

                if(br != null)
                    br.close();
                if(is != null)
                    is.close();
                if(fout != null)
                    fout.close();
            }
            catch( IOException e )
            {
                e.printStackTrace();
            }
            DBParser.LogMsg("OUTPUT = " + nRet);
            DBParser.LogMsg("HCMComCloud::DownLoadDeviceIcons() - end");
        }

        return nRet;
    }

    /**
     * Writes a copy as tmp_<name>, for example tmp_room.json, which RenameDB can later move back.
     * A null object writes nothing.
     */
    public void BackupDB(Object db, String strDBFileName)
    {
        // input : 백업할 객체
        // input2 : 데이터베이스 파일명
        DBParser.LogMsg(String.format("CUtil::BackupDB(%s)", strDBFileName));
        if(db == null) {
            return;
        }
        CUtil.SaveDB(pMain.uiActivity, db, "tmp_"+strDBFileName);
    }
    public void RenameDB(String strDBFileName)
    {
        DBParser.LogMsg(String.format("CUtil::RenameDB(%s)", strDBFileName));
        try {
            String fname = StorageHelper.getInternalDataDir(pMain.uiActivity).getPath() + "/tmp_" + strDBFileName;
            File oldfile = new File(fname);
            // Example: <dir>/tmp_room.json becomes <dir>/room.json. This overwrites the restored
            // name, which RollBackDB has just deleted.
            File newfile = new File(fname.replace("tmp_", ""));
            oldfile.renameTo(newfile);
        }
        catch (Exception e)
        {
            DBParser.LogMsg("CUtil::RenameDB() : " + e);
            e.printStackTrace();
        }
        finally {
            DBParser.LogMsg("CUtil::RenameDB() - end");
        }
    }
    /**
     * The order matters. The current file is deleted first so the rename can take its name, then
     * the file is reparsed so the in-memory object matches the restored data.
     */
    public void RollBackDB(String strDBFileName)
    {
        DBParser.LogMsg(String.format("CUtil::RollBackDB(%s)", strDBFileName));
        // 데이터베이스 원위치
        CUtil.DeleteDB(pMain.uiActivity, "", strDBFileName); // 현재 DB 파일을 지운다.
        RenameDB(strDBFileName); // tmp_ 파일 --> 원래 파일명
        DBParsing(strDBFileName); // 원래 정보로 파싱
    }

    /**
     * Needs pSystem to be loaded, because the controller id comes from it.
     */
    public int GetSipId()
    {
        return GetSipId(pMain.m_settingData.strUserId, pMain.m_settingData.strUserPwd,  pMain.m_ComCloud.pSystem.system.controller_id);
    }
    /**
     * Returns 1 when the server confirms the request, and -1 otherwise. On success, the returned
     * id becomes both the cloud id in settings and the loaded system's sip_id.
     */
    public int GetSipId(String strEditorId, String strPassword, String strDeviceId)
    {
        // 응답된 id로 sip_id, sip_pw 값을 모두 갱신한다.
        DBParser.LogMsg("HCMComC1::GetSipId()");
        DBParser.LogMsg("HCMComC1::GetSipId() strEditorId = " + strEditorId);
        DBParser.LogMsg("HCMComC1::GetSipId() strPassword = ****");
        DBParser.LogMsg("HCMComC1::GetSipId() device_id   = " + strDeviceId);

        // output
        int nRet = -1;

        SendRecvData sendRecvData = null;
        BufferedReader br = null;
        try
        {
            sendRecvData = new SendRecvData();

            sendRecvData.strURL = String.format("%s/cmd/get_sip_id", strCloudURL);

            // JSON 생성
            JSONObject jsonObject = new JSONObject();
            // The body carries only the controller id. The user is identified by the Basic
            // Authorization header built below.
            jsonObject.put("controller_id", strDeviceId);
            DBParser.LogMsg(jsonObject.toString(1));

            sendRecvData.postData = jsonObject.toString().getBytes("UTF-8");

            URL url = new URL(sendRecvData.strURL);
            DBParser.LogMsg(String.format("URL : [%s]", sendRecvData.strURL));

            // 플랫폼 기본 인증서 검증 사용
            sendRecvData.conn = (HttpsURLConnection)url.openConnection();
            ((HttpsURLConnection)sendRecvData.conn).setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());

            sendRecvData.conn.setRequestMethod(sendRecvData.strRequestMethod);
            sendRecvData.conn.setUseCaches(false);
            sendRecvData.conn.setConnectTimeout(sendRecvData.nConnectTimeout);
            sendRecvData.conn.setReadTimeout(sendRecvData.nRecvTimeout);
            sendRecvData.conn.setDoOutput(true);
            // Basic auth is id:password in Base64. NO_WRAP keeps the header value on one line.
            String basic = "Basic " + Base64.encodeToString((strEditorId + ":" + strPassword).getBytes(), Base64.NO_WRAP);
            sendRecvData.conn.setRequestProperty("Authorization", basic);
            sendRecvData.conn.setRequestProperty("Content-Type", "application/json");

            DBParser.LogMsg("*Connecting... : ");
            sendRecvData.conn.connect();

            // The body can only be written after connect. Reading the response code afterwards
            // sends the request and waits for the reply.
            OutputStream os = sendRecvData.conn.getOutputStream();
            os.write(sendRecvData.postData);
            os.flush();
            DBParser.LogMsg("** 응답 : "
                    + sendRecvData.conn.getResponseCode() + " "
                    + sendRecvData.conn.getResponseMessage());

            if (sendRecvData.conn.getResponseCode() == HttpsURLConnection.HTTP_OK) { // 정상 응답

                // 결과 수신
                br = new BufferedReader(new InputStreamReader(sendRecvData.conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                String strBuffer = sb.toString();
                DBParser.LogMsg("HCMComC1::GetSipId() : " + strBuffer.length());

                JSONObject json = new JSONObject(strBuffer);
                boolean bResult = json.getBoolean("result");
                if(bResult == true) { // 성공
                    pMain.m_settingData.strCloudId = json.getString("id");
                    pMain.m_ComCloud.pSystem.system.sip_id = json.getString("id");

                    // The reply may leave out a password, and then the login password is used for
                    // SIP as well.
                    if(json.has("password")) {
                        pMain.m_ComCloud.pSystem.system.sip_pw = json.getString("password");
                    }
                    else { // 응답에 비밀번호가 없다면 로그인에 사용한 비밀번호를 사용
                        pMain.m_ComCloud.pSystem.system.sip_pw = strPassword;
                    }

                    DBParser.LogMsg("HCMComC1::GetSipId() sip_id : " + pMain.m_ComCloud.pSystem.system.sip_id);
                    DBParser.LogMsg("HCMComC1::GetSipId() sip_pw : ****");
                    nRet = 1;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DBParser.LogMsg("HCMComC1::GetSipId() Error : " + e);
        }
        finally
        {
            try
            {
                if( sendRecvData.conn != null )
                    sendRecvData.conn.disconnect();
                if(br != null)
                    br.close();
            }
            catch( Exception e)
            {
                e.printStackTrace();
            }
            DBParser.LogMsg("HCMComC1::GetSipId() - end");
        }
        return nRet;
    }

    /**
     * Returns 1 only when the reply has result true and data.sip_hostname. Otherwise it returns -1
     * and the stored host stays unchanged.
     */
    public int GetSipUrl()
    {
        DBParser.LogMsg("HCMComCloud::GetSipUrl()");
        // SIP 서버 주소를 가져옴
        // output
        int nRet = -1;

        SendRecvData sendRecvData = new SendRecvData();
        BufferedReader br = null;
        try
        {
            // This request goes to its own fixed address, not to strCloudURL, and it sends no
            // Authorization header.
            sendRecvData.strURL = "https://alpha.cloud-three.example/cmd/do_server_cmd";

            // JSON 생성
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "on_start_up");
            jsonObject.put("model_name", "Android");
            jsonObject.put("product", "client");
            // The base-station MAC comes from the loaded system. If pSystem is not loaded, this
            // throws and the call returns -1.
            jsonObject.put("bs_mac", pSystem.system.bstation_mac);
            jsonObject.put("firmware", "1.0.0");
            jsonObject.put("track", "alpha");
            DBParser.LogMsg(jsonObject.toString(1));

            sendRecvData.postData = jsonObject.toString().getBytes("UTF-8");

            URL url = new URL(sendRecvData.strURL);
            DBParser.LogMsg(String.format("URL : [%s]", sendRecvData.strURL));

            // 플랫폼 기본 인증서 검증 사용
            sendRecvData.conn = (HttpsURLConnection)url.openConnection();
            ((HttpsURLConnection)sendRecvData.conn).setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());

            sendRecvData.conn.setRequestMethod(sendRecvData.strRequestMethod);
            sendRecvData.conn.setUseCaches(false);
            sendRecvData.conn.setConnectTimeout(sendRecvData.nConnectTimeout);
            sendRecvData.conn.setReadTimeout(sendRecvData.nRecvTimeout);
            sendRecvData.conn.setDoOutput(true);
            sendRecvData.conn.setRequestProperty("Content-Type", "application/json");

            DBParser.LogMsg("*Connecting... : ");
            sendRecvData.conn.connect();

            OutputStream os = sendRecvData.conn.getOutputStream();
            os.write(sendRecvData.postData);
            os.flush();
            DBParser.LogMsg("** 응답 : "
                    + sendRecvData.conn.getResponseCode() + " "
                    + sendRecvData.conn.getResponseMessage());

            if (sendRecvData.conn.getResponseCode() == HttpsURLConnection.HTTP_OK) { // 정상 응답

                // 결과 수신
                br = new BufferedReader(new InputStreamReader(sendRecvData.conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                String strBuffer = sb.toString();
                DBParser.LogMsg("HCMComCloud::GetSipUrl() : " + strBuffer);

                JSONObject json = new JSONObject(strBuffer);
                // Each key is checked before it is read, so a reply without them gives -1 instead
                // of a JSON exception.
                if (json.has("result") == true) {
                    boolean bResult = json.getBoolean("result");
                    if (bResult == true) { // 성공
                        if (json.has("data") == true) {
                            JSONObject data = json.getJSONObject("data");
                            if (data.has("sip_hostname") == true) {
                                // The host name is stored in a static field, so it applies to
                                // every user of that class, not only to this instance.
                                HCMComC1AsSIP.SIP_SERVER_URL = data.getString("sip_hostname");
                                nRet = 1;
                                DBParser.LogMsg("HCMComCloud::GetSipUrl() sip_hostname : " + HCMComC1AsSIP.SIP_SERVER_URL);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The full stack trace goes to the app log instead of the console, so failures can be
            // traced from DBParser's log.
            DBParser.LogMsg("HCMComCloud::GetSipUrl() Error : " + Log.getStackTraceString(e));
        }
        finally
        {
            try
            {
                if( sendRecvData.conn != null )
                    sendRecvData.conn.disconnect();
            }
            catch( Exception e)
            {
                DBParser.LogMsg("HCMComCloud::GetSipUrl() Error : " + Log.getStackTraceString(e));
            }
            try
            {
                if(br != null)
                    br.close();
            }
            catch( Exception e)
            {
                DBParser.LogMsg("HCMComCloud::GetSipUrl() Error : " + Log.getStackTraceString(e));
            }

            DBParser.LogMsg("HCMComCloud::GetSipUrl() - end");
        }
        return nRet;
    }
}
