/*
 * Holds a device-discovery response: result, code, description and a list of found devices with
 * name, model, MAC, IP, control URL and software and hardware versions. Log prints it, and getIp
 * looks up a device's IP by MAC address.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class DiscoverInfo {

	public String result;
	public int code;
	public String description;
	public ArrayList<Device> devices;
	
	public class Device
	{
		public String name;
		public String model_id;
		public String mac;
		public String ip;
		public String control_url;
		public String sw_ver;
		public String hw_ver;
		
		public Device()
		{
			name = "";
			model_id = "";
			mac 	= "";
			ip 		= "";
			control_url = "";
			sw_ver 	= "";
			hw_ver		= "";
			
		}
	}
	
	public DiscoverInfo()
	{
		result = "";
		description = "";
		// code is not set here, so it keeps Java's default of 0.
		devices = null;
	}
	
	public void Log()
	{
		DBParser.LogMsg("<<--- devices --->>");
		DBParser.LogMsg(String.format("result: '%s', code: %d", result, code));
		
		if (devices != null)
		{
			DBParser.LogMsg(String.format("devices:"));
			
			int size = devices.size();
			for(int i=0; i < size; i++)
			{
				Device dev = devices.get(i);
				DBParser.LogMsg(String.format("  { name:'%s', model_id:'%s',mac:'%s',ip:'%s',", dev.name, dev.model_id, dev.mac, dev.ip));
				DBParser.LogMsg(String.format("  { control_url:'%s', sw_ver:'%s',hw_ver:'%s'}", dev.control_url, dev.sw_ver, dev.hw_ver));
			}
		}
	}
	
	/**
	 * Matches the MAC exactly with String.equals, and the first match wins on duplicates. It
	 * returns an empty string when devices is null or no device matches.
	 */
	public String getIp(String mac)
	{
		String ip = "";
		
		if( devices == null )
		{
			return ip;
		}
		for(int i=0; i < devices.size(); i++)
		{
			Device dev = devices.get(i);
			
			if( dev.mac.equals(mac) == true)
			{
				ip = dev.ip;
				break;
			}
			
		}
		
		return ip;
	}
	
}
