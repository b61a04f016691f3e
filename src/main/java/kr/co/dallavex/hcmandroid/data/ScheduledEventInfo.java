/*
 * Holds a scheduled-events response and formats or serializes one selected event. GetEvent finds
 * an event by id and stores it in CurrScheduledEvent. The day, time and JSON methods all read that
 * field, so GetEvent must have returned a non-null event before any of them is called. The day
 * string decodes a weekday bitmask, and the time string reformats an HH:mm:ss value; SetEventInfo
 * and SetEventTimer build JSON objects carrying dbId and the selected event's id.
 */
package kr.co.dallavex.hcmandroid.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.dallavex.hcmandroid.DBParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledEventInfo {
	public String					result;
	public int						code;
	public String					dbId;

	/**
	 * Set only by GetEvent. A failed lookup returns null and leaves the previous selection in
	 * place.
	 */
	public ScheduledEvent			CurrScheduledEvent;

	public ArrayList<ScheduledEvent>	scheduled_events;

	public int						day_week_bak;
	public String					time_bak;
	public int						scene_id_bak;
	public String					scene_name_bak;
	public long						timer_bak;

	public ScheduledEventInfo() {
		result = "";
		dbId = "";
		scheduled_events = null;

		day_week_bak = 0;
		time_bak = "";
		scene_id_bak = 0;
		scene_name_bak = "";
		timer_bak = 0L;

		scheduled_events = new ArrayList<ScheduledEvent>();
	}

	/**
	 * An "error" result logs only result and code; any other result also logs dbId and every
	 * event.
	 */
	public void Log() {

		DBParser.LogMsg("<<--- response_schevent.json --->>");

		if (result.equals("error")) {
			DBParser.LogMsg(String.format("{ result: '%s', code: %d }", new Object[] { result, code }));
		} else {
			DBParser.LogMsg(String.format("{ result: '%s', code: %d,", new Object[] { result, code }));
			DBParser.LogMsg(String.format("dbId: '%s,", new Object[] { dbId }));

			if (scheduled_events == null) {
				return;
			}

			for (int i = 0; i < scheduled_events.size(); i++) {
				ScheduledEvent event = scheduled_events.get(i);
				DBParser.LogMsg(String.format("{ id: %d, default_state: %d, option: %d,", new Object[] { event.id, event.default_state, event.option }));
				DBParser.LogMsg(String.format("  day_week : %d, time: '%s', scene_id: %d, scene_name: '%s', timer: %d", new Object[] { event.day_week, event.time,
						event.scene_id, event.scene_name, event.timer }));
			}
		}
	}

	public ScheduledEvent GetEvent(int id) {

		for (int i = 0; i < scheduled_events.size(); i++) {
			ScheduledEvent event = scheduled_events.get(i);

			if (event.id == id) {
				CurrScheduledEvent = event;
				return event;
			}

		}

		return null;
	}

	/**
	 * Bit value 1 is Sun, 2 is M, 4 is Tu, 8 is W, 16 is Th, 32 is F and 64 is Sat, listed from
	 * Monday on. For example, 62 gives "M, Tu, W, Th, F", 65 gives "Sat, Sun" and 0 gives an empty
	 * string.
	 */
	public String GetStringOfEventDays() {
		int day_week = CurrScheduledEvent.day_week;
		DBParser.LogMsg(String.format("ScheduledEventInfo::GetStringOfEventDays(%d)", new Object[] { day_week }));

		int day_count = 0;
		String days = "";

		if ((day_week & 2) > 0) {
			// M, Tu, W, Th, F, Sat, Sun

			days += "M, ";
			day_count++;

		}
		if ((day_week & 4) > 0) {
			days += "Tu, ";
			day_count++;

		}
		if ((day_week & 8) > 0) {
			days += "W, ";
			day_count++;

		}
		if ((day_week & 16) > 0) {
			days += "Th, ";
			day_count++;

		}
		if ((day_week & 32) > 0) {
			days += "F, ";
			day_count++;

		}
		if ((day_week & 64) > 0) {
			days += "Sat, ";
			day_count++;

		}
		if ((day_week & 1) > 0) {
			days += "Sun, ";
			day_count++;
		}

		// Drops the trailing ", " left after the last day.
		if (days.length() > 2) {
			days = days.substring(0, days.length() -2);

		}

		// Only when all seven bits are set, as in 127, is the list replaced by "Every Day"; higher
		// bits are ignored.
		if (day_count == 7) {
			days = "Every Day";
		}

		DBParser.LogMsg(String.format("ScheduledEventInfo::GetStringOfEventDays(%s)", new Object[] { days }));
		return days;
	}

	/**
	 * Parses the stored time as HH:mm:ss. With is24Type 1, "18:30:00" becomes "18:30"; with any
	 * other value it becomes "06:30pm" in an English locale. A time string in another form throws
	 * ParseException.
	 */
	public String GetStringOfEventTime(int is24Type) throws ParseException {
		SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = parseFormat.parse(CurrScheduledEvent.time);
		SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mma");

		if (is24Type == 1)
			displayFormat = new SimpleDateFormat("HH:mm");
		String timeString = displayFormat.format(date);

		return timeString.toLowerCase();
	}

	public JSONObject SetEventInfo() throws JSONException {
		JSONObject jroot = new JSONObject();

		jroot.put("dbId", dbId);

		jroot.put("id", CurrScheduledEvent.id);
		jroot.put("default_state", CurrScheduledEvent.default_state);
		jroot.put("day_week", CurrScheduledEvent.day_week);
		jroot.put("time", CurrScheduledEvent.time);
		jroot.put("scene_id", CurrScheduledEvent.scene_id);
		jroot.put("scene_name", CurrScheduledEvent.scene_name);

		// The indented string is only for the log; the JSONObject itself is returned.
		String jsonString = jroot.toString(1);
		DBParser.LogMsg(jsonString);

		return jroot;
	}

	/**
	 * Carries only dbId, the event id and its timer value.
	 */
	public JSONObject SetEventTimer() throws JSONException {
		JSONObject jroot = new JSONObject();

		jroot.put("dbId", dbId);
		jroot.put("id", CurrScheduledEvent.id);
		jroot.put("timer", CurrScheduledEvent.timer);

		String jsonString = jroot.toString(1);
		DBParser.LogMsg(jsonString);

		return jroot;
	}

	public class ScheduledEvent {
		public int	id;
		public int	default_state;
		public int	option;
		public int	day_week;
		public String	time;
		public int	scene_id;
		public String	scene_name;
		public long	timer;

		/**
		 * A new event defaults to default_state 1 and option 1, with empty time and scene name.
		 */
		public ScheduledEvent() {
			id = 0;
			default_state = 1;
			option = 1;
			day_week = 0;
			time = "";
			scene_id = 0;
			scene_name = "";
			timer = 0L;
		}
	}

}
