/*
 * Holds one Wi-Fi scan result: a status (result, code, description), the list of access points
 * found, and the access point currently selected. Log prints the status and then each access
 * point. SetCurrentAP picks the entry whose SSID matches the given name and stores it in CurrAP,
 * or clears CurrAP when there is no match.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class WiFiScanInfo {
	
	public class AP
	{
		public String ssid = "";
		public int channel = -1;
		public int wps = 0;
		public int signal = 0;
		public int security = 0;
		public String mac = "";
	}
	
	public String result = "";
	public int code = -1;
	public String description = "";
	public ArrayList<AP> aps;
	
	/**
	 * This is null until SetCurrentAP finds a match, and it is reset to null when a later lookup
	 * fails.
	 */
	public AP CurrAP;

	public void Log()
	{
		DBParser.LogMsg(String.format("{\n\tresult: '%s', code: %d, description: '%s',", result, code, description));
		// A result without an access point list prints only the status line.
		if (aps == null)
			return;
		
		DBParser.LogMsg("\taps : [");
		for( int i = 0; i < aps.size(); i++)
		{
			AP p = (AP)aps.get(i);
			DBParser.LogMsg(String.format("\t\t{ssid: '%s', channel: %d, wps: %d, signal: %d,security : %d, mac: '%s' }",
					p.ssid, p.channel, p.wps, p.signal, p.security, p.mac));
		}
		DBParser.LogMsg("\t]\n}");
	}
	
	/**
	 * aps must be non-null, because its size is read without a check. Matching is exact and
	 * case-sensitive, and the first matching SSID wins.
	 */
	public void SetCurrentAP(String strSSID)
	{
		DBParser.LogMsg(String.format("WiFiScanInfo::SetCurrentAP(%s)", strSSID));
		
		// Double quotes are stripped from the name before comparing, so a quoted SSID still
		// matches the unquoted SSIDs stored in aps.
		strSSID = strSSID.replace("\"","");
		
		for( int i = 0; i < aps.size(); i++)
		{
			AP p = (AP)aps.get(i);
			if ( p.ssid.equals(strSSID))
			{
				CurrAP = p;
				DBParser.LogMsg(String.format("WiFiScanInfo::SetCurrentAP(%s) - end", strSSID));
				return;
			}
		}
		CurrAP = null;
		DBParser.LogMsg(String.format("WiFiScanInfo::SetCurrentAP(%s) not found - end", strSSID));
	}
}
