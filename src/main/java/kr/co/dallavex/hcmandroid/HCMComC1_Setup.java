/*
 * Reads and writes a controller's network settings through HCMComBase.Connection.
 * getNetWorkConfigure loads net_cfg into pNetworkConf and remembers the base URL, getWiFiSearch
 * loads a scan into pWiFiScanInfo, SetNetWorkConfigure posts pNetworkConf back, and
 * getProgramingKey fetches a registration key. The int methods return 1 on success, 0 on a non-200
 * status and -1 on a failed result or exception. pNetworkConf must be loaded before
 * SetNetWorkConfigure or GetSelectedInfo is called. The three change flags decide what
 * GetSelectedInfo reports and whether a reboot is requested.
 */
package kr.co.dallavex.hcmandroid;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import kr.co.dallavex.hcmandroid.data.NetworkConf;
import kr.co.dallavex.hcmandroid.data.SendRecvData;
import kr.co.dallavex.hcmandroid.data.WiFiScanInfo;

import org.json.JSONObject;

public class HCMComC1_Setup extends HCMComBase {
	public HCMComC1_Setup(OMainActivity pMain)
	{
		super(pMain);
	}
	
	/**
	 * Set by getNetWorkConfigure on any 200 reply and used by the no-argument overloads.
	 */
	public String strC1URL;
	public NetworkConf pNetworkConf;
	public WiFiScanInfo pWiFiScanInfo;
	/**
	 * Read by GetSelectedInfo to report the chosen Wi-Fi and by SetNetWorkConfigure to request a
	 * reboot.
	 */
	public boolean bIsChangeWiFi = false;
	public boolean bIsChangeNewWorkSettings = false;
	public boolean bIsChangeWiFiOther = false;// Wi-Fi Setting Other...

	// Gets the network configuration of the controller
	public int getNetWorkConfigure(String strC1URL)
	{
		DBParser.LogMsg("HCMComC1_Setup::getNetWorkConfigure()");

		SendRecvData pSendRecvData = null;
		BufferedReader in = null;
		try {
			pSendRecvData = new SendRecvData();

			pSendRecvData.strURL = String.format("%s/rest/conf/net_cfg", strC1URL);

			Connection(pSendRecvData);
			
			if (pSendRecvData.conn.getResponseCode() == 200) {
				// Receive JSON Data
				in = new BufferedReader(new InputStreamReader(pSendRecvData.conn.getInputStream()));
				
				String strJson = RevJsonData(in);
				
				Gson gson = new Gson();
				pNetworkConf = gson.fromJson(strJson, NetworkConf.class);
				pNetworkConf.Log();
				
				// A 200 reply whose result is not "ok" still stores the URL but returns -1.
				int returnValue = -1;
				if (pNetworkConf.result.equals("ok"))
				{
					returnValue = 1;
				}

				this.strC1URL = strC1URL;
				return returnValue;
			}
			return 0;
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1_Setup::getNetWorkConfigure() Error : " + e);
			e.printStackTrace();
		} finally{
			try {
				if (pSendRecvData.conn != null) pSendRecvData.conn.disconnect();
				if (in != null) in.close();
			} catch (Exception e) {e.printStackTrace();}
			
			DBParser.LogMsg("HCMComC1_Setup::getNetWorkConfigure() - end");
		}
		
		return -1;
	}

	public int getWiFiSearch() {
		return getWiFiSearch(strC1URL);
	}
	// Scans for Wi-Fi networks
	public int getWiFiSearch(String strC1URL)
	{
		DBParser.LogMsg("HCMComC1_Setup::getWiFiSearch()");

		SendRecvData pSendRecvData = null;
		BufferedReader in = null;
		try {
			pSendRecvData = new SendRecvData();
			// A Wi-Fi scan replies slowly, so the read timeout is raised to 30 seconds for this
			// call only.
			pSendRecvData.nRecvTimeout = 30000;

			pSendRecvData.strURL = String.format("%s/rest/conf/wifi_scan", strC1URL);

			Connection(pSendRecvData);
			
			if (pSendRecvData.conn.getResponseCode() == 200) {
				// Receive JSON Data
				in = new BufferedReader(new InputStreamReader(pSendRecvData.conn.getInputStream()));
				
				String strJson = RevJsonData(in);
				
				Gson gson = new Gson();
				pWiFiScanInfo = gson.fromJson(strJson, WiFiScanInfo.class);
				pWiFiScanInfo.Log();
				
				return 1;
			}
			return 0;
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1_Setup::getWiFiSearch() Error : " + e);
			e.printStackTrace();
		} finally{
			try {
				if (pSendRecvData.conn != null) pSendRecvData.conn.disconnect();
				if (in != null) in.close();
			} catch (Exception e) {e.printStackTrace();}
			
			DBParser.LogMsg("HCMComC1_Setup::getWiFiSearch() - end");
		}
		
		return -1;
	}


	public int SetNetWorkConfigure()
	{
		return SetNetWorkConfigure(strC1URL);
	}

	// Set Net Work Configure
	public int SetNetWorkConfigure(String strC1URL)
	{
		DBParser.LogMsg(String.format("HCMComC1::SetNetWorkConfigure()"));
		
		SendRecvData pSendRecvData = null;
		BufferedReader in = null;
		try
		{
			pSendRecvData = new SendRecvData();
			pSendRecvData.strRequestMethod = "POST";

			pSendRecvData.strURL = String.format("%s/rest/conf/net_cfg", strC1URL);
			// Changing either Wi-Fi choice asks the controller to reboot; network-only changes do
			// not.
			boolean bIsNeedReboot = bIsChangeWiFi || bIsChangeWiFiOther;
			// toString(1) indents the JSON by one space; the body must be UTF-8 JSON text for the
			// off-site envelope.
			pSendRecvData.postData = pNetworkConf.SetNetworkInfo(bIsNeedReboot).toString(1).getBytes("UTF-8");
			
			Connection(pSendRecvData);
			
			// Recevie Data
			if (pSendRecvData.conn.getResponseCode() == 200)
			{
				in = new BufferedReader(new InputStreamReader(pSendRecvData.conn.getInputStream()));
				
				String strJson = RevJsonData(in);
				
				JSONObject jsonResponse = new JSONObject(strJson);
				
				String result = (String)jsonResponse.get("result");
				
				if (result.equals("ok"))
				{
					return 1;
				}
				return -1;
			}
			return 0;
		}
		catch (SocketTimeoutException e) {
			DBParser.LogMsg("HCMComC1::SetNetWorkConfigure() SocketTimeoutException : " + e);
			e.printStackTrace();
		}
		catch (Exception e) {
			DBParser.LogMsg("HCMComC1::SetNetWorkConfigure() Error : " + e);
			e.printStackTrace();
		}
		finally{
			try {
				if (pSendRecvData.conn != null) pSendRecvData.conn.disconnect();
				if (in != null) in.close();
			} catch (Exception e) {e.printStackTrace();}
			DBParser.LogMsg("HCMComC1::SetNetWorkConfigure() - end");
		}
		
		return -1;
	}

	
	public String getProgramingKey(String strC1URL, String strHostId)
	{
		DBParser.LogMsg("HCMComC1_Setup::getProgramingKey()");

		SendRecvData pSendRecvData = null;
		String strProgramKey = "";
		BufferedReader in = null;
		try {
			pSendRecvData = new SendRecvData();

			// The device id is lowercased with colons removed, so "AA:BB:CC:DD:EE:FF" becomes
			// "aabbccddeeff".
			pSendRecvData.strURL = String.format("%s/rest/registration/key?device=%s", strC1URL, strHostId.toLowerCase().replace(":", ""));

			Connection(pSendRecvData);
			
			if (pSendRecvData.conn.getResponseCode() == 200) {
				// Receive JSON Data
				in = new BufferedReader(new InputStreamReader(pSendRecvData.conn.getInputStream()));
				
				String strResponse = RevJsonData(in);

				JSONObject jsonResult = new JSONObject(strResponse);
				if (((String)jsonResult.get("result")).equals("ok"))
				{
					strProgramKey = (String)jsonResult.get("program_key");


					String strFormatProgramKey = strProgramKey;
					String[] fragmentKeys = strProgramKey.split("-");
					// Only a five-part key is reshaped: "a-b-c-dddd-0123456789ab" becomes
					// "dddd-0123-4567-89ab"; if the fifth part has fewer than eight characters,
					// substring throws and the raw key set above is returned.
					if (fragmentKeys.length == 5)
					{
						strFormatProgramKey = String.format("%s-%s-%s-%s", fragmentKeys[3], fragmentKeys[4].substring(0, 4), fragmentKeys[4].substring(4, 8), fragmentKeys[4].substring(8));
					}

					strProgramKey = strFormatProgramKey;
				}
			}
		} catch (SocketTimeoutException e) {
			// A timeout returns the marker "TimeOut"; other failures, non-200 replies and non-"ok"
			// results return an empty string.
			strProgramKey = "TimeOut";
		} catch (Exception e) {
			DBParser.LogMsg("HCMComC1_Setup::getProgramingKey() Error : " + e);
			e.printStackTrace();
		} finally{
			try {
				if (pSendRecvData.conn != null) pSendRecvData.conn.disconnect();
				if (in != null) in.close();
			} catch (Exception e) {e.printStackTrace();}
			
			DBParser.LogMsg("HCMComC1_Setup::getProgramingKey() - end");
		}
		
		return strProgramKey;
	}
	
	/**
	 * Index 0 reports the chosen Wi-Fi, 1 the IP settings and 2 the other Wi-Fi; an unset flag or
	 * any other index yields an empty string.
	 */
	public String GetSelectedInfo(int nIndex)

	{
		DBParser.LogMsg(String.format("HCMComC1_Setup::GetSelectedInfo(%d)", nIndex));
		String strResult = "";
		switch(nIndex)
		{
			case 0:
				if (bIsChangeWiFi) strResult = String.format("%s / %s", pNetworkConf.wifi.ssid, GetSecurityText(pNetworkConf.wifi.security));
				break;
			case 1:
				if (bIsChangeNewWorkSettings)
				{
					// A dhcp value of 1 means automatic addressing; any other value prints the
					// static ip, mask, gateway and dns.
					if (pNetworkConf.network.dhcp == 1 )
					{
						strResult = "DHCP";
					}
					else
					{
						strResult = String.format("%s / %s / %s / %s", pNetworkConf.network.ip, pNetworkConf.network.mask, pNetworkConf.network.gateway, pNetworkConf.network.dns);
					}
				}
				break;
			case 2:
				if (bIsChangeWiFiOther) strResult = String.format("%s / %s", pNetworkConf.wifi.ssid, GetSecurityText(pNetworkConf.wifi.security));
				break;
		}
		
		DBParser.LogMsg(String.format("HCMComC1_Setup::GetSelectedInfo(%s) -end", strResult));
		return strResult;
	}

	/**
	 * Maps 1 to WEP and 2 to WPA/WPA2-PSK; every other value, including 0, is shown as None.
	 */
	public String GetSecurityText(int security)
	{
		String strResult = "";
		switch (security)
		{
			default:strResult = "None"; break;
			case 1:strResult = "WEP"; break;
			case 2:strResult = "WPA/WPA2-PSK"; break;
		}

		return  strResult;
	}

	public void finallize2() {

	}
}
