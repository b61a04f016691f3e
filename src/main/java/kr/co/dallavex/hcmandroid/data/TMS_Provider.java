/*
 * Models a provider document (TMS_Provider.json): a list of lineups, each with a type, id, name,
 * device, location and an optional MSO with its own id and name. Log prints one line per lineup,
 * and an MSO line only when one is present.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class TMS_Provider {
	public class LineUp
	{
		public class MSO {
			public String id = "";
			public String name = "";
		}
		public String type = "";
		public String lineupId = "";
		public String name = "";
		public String device = "";
		public String location ="";
		public MSO mso;
	}
	
	/**
	 * The list starts as null and must be set before Log is called.
	 */
	public ArrayList<LineUp> lineup;	
	
	public void Log()
	{
		DBParser.LogMsg("");
		DBParser.LogMsg("<<--- TMS_Provider.json --->>");
		for (int i=0; i<lineup.size();i++)
		{
			LineUp ch = lineup.get(i);
			DBParser.LogMsg(String.format("{type:'%s', lineupId:'%s',name:'%s',device:'%s',location:'%s'},",
					ch.type, ch.lineupId, ch.name, ch.device, ch.location));
			// The mso field may be absent, so its line is printed only when it is set.
			if (ch.mso != null)
				DBParser.LogMsg(String.format("mso:{id:'%s', name:'%s'}", ch.mso.id, ch.mso.name));
		}
	}
}
