/*
 * Models the parsed contents of a systems.json document: a header plus a list of systems, each
 * with an id, a name and a base-station MAC. Log prints the header and one line per system, and
 * RemoveSystem deletes an entry by id. Both methods require header or systems, which start null,
 * to be set first.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class SystemsInfo {

	public class System
	{
		public int id = -1;
		public String name = "";
		public String bstation_mac = "";
	}
	
	public class Header
	{
		public String version = "";
		public String comment = "";
	}

	public Header header = null;
	
	public ArrayList<System> systems = null;
	
	public void Log()
	{
		DBParser.LogMsg("<<--- systems.json --->>");
		DBParser.LogMsg(String.format("header: { version: '%s', comment: '%s' }",
				header.version, header.comment));
		DBParser.LogMsg("systems:");
		for (int i = 0, count = systems.size(); i < count; ++i) {
			System system = systems.get(i);
			DBParser.LogMsg(String.format("  { id:%d, name:'%s', bstation_mac: '%s' }", 
					system.id, system.name, system.bstation_mac));
		}
	}

	/**
	 * Only the first system whose id matches is removed, and an unknown id leaves the list
	 * unchanged. The break exits immediately after removal, so the cached count is never used
	 * again once the list has shrunk.
	 */
	public void RemoveSystem(int id)
	{
		for (int i = 0, count = systems.size(); i < count; ++i) {
			System system = systems.get(i);
			if ( system.id == id ) {
				systems.remove(system);
				break;
			}
		}
	}
}
