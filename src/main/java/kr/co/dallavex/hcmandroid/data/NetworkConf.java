/*
 * Holds a device network configuration: address settings, firmware versions and Wi-Fi credentials.
 * SetNetworkInfo turns the current settings into a JSON request body. SetBackupData and
 * RollBackupData snapshot and restore the address fields around an edit. network and versions are
 * not created by the constructor, so they must be assigned before Log, SetNetworkInfo or the
 * backup methods are used.
 */
package kr.co.dallavex.hcmandroid.data;

import kr.co.dallavex.hcmandroid.DBParser;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConf 
{
	public class NetworkInfo
	{
		public int type;
		public int dhcp;
		public String ip;
		public String mask;
		public String gateway;
		public String dns;
	
		public NetworkInfo()
		{
			type 		= 0;
			// SetNetworkInfo treats dhcp 0 as a static setup and only then sends the address
			// fields.
			dhcp 		= 1;
			ip 			= "";
			mask 		= "";
			gateway 	= "";
			dns 		= "";			
		}
	}
	
	public class AP
	{
		public String ssid;
		public int security;
		public String password;
		
		public AP()
		{
			ssid 		= "";
			security 	= 0;
			password 	= "";
		}
	}
	
	public class Version
	{
		public String main;
		public String micom;
		
		public Version()
		{
			main 	= "";
			micom	= "";
		}
	}

	public String result;
	public int code;
	public String description;
	public NetworkInfo network;
	public Version versions;
	public AP wifi;
	
	/**
	 * Starts as a fresh NetworkInfo, so a rollback before any backup sets dhcp to 1 and every
	 * address field to an empty string.
	 */
	public NetworkInfo network_bak;
	
	public NetworkConf()
	{
		result = "";
		code = -1;
		description = "";
		wifi = new AP();
		network_bak = new NetworkInfo();
	}
	
	public void Log()
	{
		DBParser.LogMsg(String.format("{\n\tresult: '%s', code: %d, description: '%s',", result, code, description));
		
		DBParser.LogMsg("\tnetwork : {");
		DBParser.LogMsg(String.format("\n\t\ttype: %d,", network.type));		
		DBParser.LogMsg(String.format("\n\t\tdhcp: %d,", network.dhcp));
		DBParser.LogMsg(String.format("\n\t\tip: '%s',", network.ip));
		DBParser.LogMsg(String.format("\n\t\tmask: '%s',", network.mask));
		DBParser.LogMsg(String.format("\n\t\tgateway: '%s',", network.gateway));
		DBParser.LogMsg(String.format("\n\t\tdns: '%s',", network.dns));
		DBParser.LogMsg("\t},");

		DBParser.LogMsg("\tversions : {");
		DBParser.LogMsg(String.format("\n\t\tmain: '%s',", versions.main));
		DBParser.LogMsg(String.format("\n\t\tmicom: '%s',", versions.micom));
		DBParser.LogMsg("\t}");
		
		DBParser.LogMsg("}");
		
	}
	
	/**
	 * With bWifi false and dhcp 1 the result is {"network":{"dhcp":1}}. dhcp 0 adds ip, mask,
	 * gateway and dns, and bWifi true adds a "wifi" object with ssid, security and password. type
	 * is never sent.
	 */
	public JSONObject SetNetworkInfo(boolean bWifi) throws JSONException
	{
		JSONObject param = new JSONObject();
		
		
		if (bWifi == true)
		{
			JSONObject wifi_obj = new JSONObject();
			
			wifi_obj.put("ssid", wifi.ssid);
			wifi_obj.put("security", wifi.security);
			wifi_obj.put("password", wifi.password);
			
			param.put("wifi", wifi_obj);
			
		}
		
		JSONObject network_obj = new JSONObject();
		
		
		network_obj.put("dhcp", network.dhcp);
		
		if (network.dhcp == 0)
		{
			network_obj.put("ip", network.ip);
			network_obj.put("mask", network.mask);
			network_obj.put("gateway", network.gateway);
			network_obj.put("dns", network.dns);
		}
		
		param.put("network", network_obj);
		
		// 로그에는 와이파이 비밀번호를 가린다.
		JSONObject log_param = new JSONObject(param.toString());
		if (log_param.has("wifi")) log_param.getJSONObject("wifi").put("password", "****");
		DBParser.LogMsg( log_param.toString(1) );

		
		return param;
	}
	
	/**
	 * type is not copied, so a later rollback leaves network.type as it is.
	 */
	public void SetBackupData()
	{
		network_bak = new NetworkInfo();
		
		network_bak.dhcp = network.dhcp;
		network_bak.ip = network.ip;
		network_bak.mask = network.mask;
		network_bak.gateway = network.gateway;
		network_bak.dns = network.dns;
	}
	
	public void RollBackupData()
	{
		// Writes into the existing network object, so any other holder of that reference sees the
		// restored values.
		network.dhcp = network_bak.dhcp;
		network.ip = network_bak.ip;
		network.mask = network_bak.mask;
		network.gateway = network_bak.gateway;
		network.dns = network_bak.dns;		
	}
	
}
