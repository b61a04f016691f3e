/*
 * Models a station airings document (TMS_StationAirings.json): a list of airings, each with UTC
 * start and end times and an optional program with a title and genres. Log prints the times and,
 * when present, the title. getAiringTime turns one airing's start and end into a local-time range
 * string for display.
 */
package kr.co.dallavex.hcmandroid.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import kr.co.dallavex.hcmandroid.DBParser;

public class TMS_StationAirings {

	public class StationAiring
	{
		public class Program
		{
			public String title = "";
			public ArrayList<String> genres;
			
		}
		public String startTime = "";
		public String endTime = "";
		public Program program;
		
		public String strAiringTime = "";
	}
	
	public ArrayList<StationAiring> stationAirings;	
	
	
	public void Log()
	{
		DBParser.LogMsg("");
		DBParser.LogMsg("<<--- TMS_StationAirings.json --->>");
		for (int i=0; i<stationAirings.size();i++)
		{
			StationAiring ch = stationAirings.get(i);
			DBParser.LogMsg(String.format("TMS_StationAirings {startTime:'%s', endTime:'%s'},", ch.startTime, ch.endTime));
			if (ch.program != null)
				DBParser.LogMsg(String.format("TMS_StationAirings program:{titile:'%s'}", ch.program.title));
		}
	}
	
	/**
	 * The index must be within stationAirings, otherwise get throws. Both times must match the
	 * JSON pattern exactly, otherwise parse throws ParseException, which propagates to the caller.
	 * For example, a startTime ending in T18:30Z in a UTC+9 default zone formats as "03:30 am" in
	 * an English locale, or as "03:30" when type is 1.
	 */
	public String getAiringTime(int index, int type) throws Exception
	{
		StationAiring ch = stationAirings.get(index);
		
		// convert json date to local date
		SimpleDateFormat jsonFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
		// The trailing Z is matched as a literal, so the zone must be set explicitly to UTC;
		// without it the time would be read in the device zone.
		jsonFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		SimpleDateFormat localFormat = new SimpleDateFormat("hh:mm a");
		
		// Type 1 selects a 24-hour clock. Any other value keeps the 12-hour format with an am/pm
		// marker.
		if ( type == 1 )
			localFormat = new SimpleDateFormat("HH:mm");
		
		localFormat.setTimeZone(TimeZone.getDefault());
		
		Date startDate = jsonFormat.parse(ch.startTime);
		Date endDate = jsonFormat.parse(ch.endTime);

		// Both ends are lowercased, so the am/pm marker reads, for example, "pm", joined as "start
		// - end".
		return localFormat.format(startDate).toLowerCase() + " - " + localFormat.format(endDate).toLowerCase();
	}
	
}
