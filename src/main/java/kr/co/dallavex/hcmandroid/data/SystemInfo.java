/*
 * Models the parsed contents of a system.json document: a header with version, download key and
 * comment, plus one system with its ids, network and SIP fields and a list of rooms. Log prints
 * the header, the system line and one line per room.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class SystemInfo {

	public class System
	{
		public int id = -1;
		public String name = "";
		public String bstation_mac = "";
		public String controller_id = "";
		/**
		 * The list starts as null; it must be filled before Log is called, because Log reads its
		 * size.
		 */
		public ArrayList<Room> rooms = null;
				
		public String device_id = "";
		public String sip_id = "";
		public String sip_pw = "";
		
		public class Room
		{
			public int id = -1;
			public String name = "";
		}		
	}
	
	public class Header
	{
		public String version = "";
		public String download_key = "";
		public String comment = "";
	}

	public Header header = null;
	public System system = null;
	
	
	/**
	 * Requires header, system and system.rooms to be non-null. All three start as null and must be
	 * set, for example by a parser, before this is called.
	 */
	public void Log()
	{
		DBParser.LogMsg("<<--- system.json --->>");
		DBParser.LogMsg(String.format("header: { version: '%s', download_key: '%s', comment: '%s' }",
				header.version, header.download_key, header.comment));
		DBParser.LogMsg("system:{");
		DBParser.LogMsg(String.format("id:%d, name:'%s', bstation_mac: '%s', controller_id: '%s'", 
				system.id, system.name, system.bstation_mac, system.controller_id));
		
		DBParser.LogMsg("  rooms:");
		// The count is read once, before the loop starts.
		for (int i = 0, count = system.rooms.size(); i < count; ++i) {
			System.Room room = system.rooms.get(i);
			DBParser.LogMsg(String.format("  { id:%d, name:'%s'}", room.id, room.name));
		}
	}
	
}
