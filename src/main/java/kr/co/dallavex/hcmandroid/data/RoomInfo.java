/*
 * Holds a parsed room description (header, device list, schedule events and two-way devices) and
 * answers lookups on it. Most lookups scan the private device list for the first device whose id
 * matches, or whose category is "MAIN" in any case, and return that device's own lists rather than
 * copies, so a caller that edits a result changes this object. GetMainPageData flattens the main
 * device's pages into one list of buttons sorted by idx. On its first call with schedule events
 * present, it also appends an events page to the main device, and that change stays. Most lookups
 * catch any exception, print the trace and return null, an empty string or false.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.co.dallavex.hcmandroid.DBParser;

public class RoomInfo {

	public Header					header;
	/**
	 * Reached only through the methods below. The lookups that scan it catch the exception raised
	 * when it is null; Log does not.
	 */
	private ArrayList<Device>		devices;
	public ArrayList<ScheduleEvent>	schedule_event;
	public ArrayList<TowWayDevice>	twoway_devices;


	/**
	 * Set once GetMainPageData has appended the events page to the main device, so later calls do
	 * not append a second one; nothing in this class resets it.
	 */
	boolean							bIsAddEventsItem	= false;

	/**
	 * Writes the whole room to DBParser.LogMsg and needs header and devices to be non-null.
	 * Devices of dev_type 0 print their keyboard, hard button and page button lists when present;
	 * any other device prints its model and target fields instead.
	 */
	public void Log() {
		DBParser.LogMsg("");
		DBParser.LogMsg("<<--- room.json --->>");
		DBParser.LogMsg(String.format("header: { version: '%s', comment: '%s', id: '%s', name: '%s'bstation_mac:'%s', download_key: '%s' }", new Object[] {
				header.version, header.comment, header.id, header.name, header.bstation_mac, header.download_key }));

		int nDevSize = devices.size();
		for (int i = 0; i < nDevSize; i++) {
			Device dev = devices.get(i);
			DBParser.LogMsg("devices:[");

			if (dev.dev_type == 0) {
				DBParser.LogMsg(String.format("id: %d, dev_type: %d, name: '%s', category: '%s', fav_option: %d", new Object[] { dev.id, dev.dev_type, dev.name, dev.category,
						dev.fav_option }));

				if (dev.keyData != null) {
					DBParser.LogMsg("keyboard:[");
					int nKeySize = dev.keyData.size();
					for (int k = 0; k < nKeySize; k++) {
						Device.Keyboard key = dev.keyData.get(k);
						DBParser.LogMsg(String.format("  {id: '%s', name: '%s' }", new Object[] { key.id, key.name }));
					}
				}

				if (dev.hard_buttons != null) {

					DBParser.LogMsg("hard_buttons:[");
					int nHardBtnSize = dev.hard_buttons.size();
					for (int k = 0; k < nHardBtnSize; k++) {
						Device.HardButton hardButton = dev.hard_buttons.get(k);
						DBParser.LogMsg(String.format("  {id: %d, idx: %d, text: '%s' }", new Object[] { hardButton.id, hardButton.idx, hardButton.text }));
					}
				}

				if (dev.pages != null) {
					DBParser.LogMsg("pages:[");
					int nPageSize = dev.pages.size();

					for (int k = 0; k < nPageSize; k++) {
						Page page = dev.pages.get(k);

						DBParser.LogMsg("  buttons:[");

						for (int m = 0; m < page.buttons.size(); m++) {
							Page.Button btn = page.buttons.get(m);

							// Page button lists may hold null entries, which are skipped here as
							// in GetMainPageData.
							if (btn != null) {
								DBParser.LogMsg(String.format("    {id: %d, idx: %d, text: '%s', category: '%s', image: '%s', text_hidden:%d  }", new Object[] { btn.id, btn.idx,
										btn.text, btn.category, btn.image, btn.text_hidden }));

							}
						}
					}
				}

			} else {
				DBParser.LogMsg(String.format("id: %d, dev_type: %d, name: '%s', model: '%s', target_type: '%s', target_addr: '%s'", new Object[] { dev.id, dev.dev_type,
						dev.name, dev.model, dev.target_type, dev.target_addr }));
			}
		}

		if (schedule_event != null) {
			int nEventCount = schedule_event.size();
			DBParser.LogMsg("schedule_event:[");
			for (int j = 0; j < nEventCount; j++) {
				ScheduleEvent evet = schedule_event.get(j);
				DBParser.LogMsg(String.format("  {id: %d, text: '%s', text_hidden: %d, image: '%s', option: %d }", new Object[] { evet.id, evet.text, evet.text_hidden,
						evet.image, evet.option }));
			}
			DBParser.LogMsg("]");
		}
		if (twoway_devices != null) {
			DBParser.LogMsg("twoway_devices:[");
			for (int j = 0; j < twoway_devices.size(); j++) {
				TowWayDevice tEvet = twoway_devices.get(j);
				DBParser.LogMsg(String.format("  {id: %d, name: '%s', model: '%s', target_type: %d, target_addr: '%s', target_info: '%s' }", new Object[] { tEvet.id, tEvet.name,
						tEvet.model, tEvet.target_type, tEvet.target_addr, tEvet.target_info }));

				if (tEvet.twoway_modules != null) {
					DBParser.LogMsg("twoway_modules:[");
					for (int m = 0; m < tEvet.twoway_modules.size(); m++) {
						TowWayDevice.TowWayModule module = tEvet.twoway_modules.get(m);
						DBParser.LogMsg(String.format("  {module: '%s', script: '%s', parameter: '%s', data_file: '%s' }", new Object[] { module.module, module.script,
								module.parameter, module.data_file }));
					}
					DBParser.LogMsg("]");
				}
			}
			DBParser.LogMsg("]");
		}
	}

	/**
	 * Returns every non-null button of the main device, page by page, each page sorted by idx.
	 * Returns null when there is no main device or the device list is null.
	 */
	public ArrayList<Page.Button> GetMainPageData() {
		Device maindev = null;
		ArrayList<Page.Button> mainData = null;

		try {
			// When no device matches, the loop leaves maindev on the last device, so the category
			// is tested again below; an empty list leaves maindev null.
			for (int i = 0; i < devices.size(); i++) {
				maindev = devices.get(i);
				if (maindev.category.toUpperCase().equals("MAIN")) {
					break;
				}
			}

			if (maindev == null || !maindev.category.toUpperCase().equals("MAIN"))
				return null;

			mainData = new ArrayList<Page.Button>();

			for (int j = 0; j < maindev.pages.size(); j++) {
				Page page = maindev.pages.get(j);

				// sort idx
				Collections.sort(page.buttons, new Comparator<Page.Button>() {
					@Override
					public int compare(Page.Button arg0, Page.Button arg1) {
						if (arg0 == null || arg1 == null)
							return (arg0 == null ? 1 : 0) - (arg1 == null ? 1 : 0);
						return arg0.idx - arg1.idx;
					}
				});

				for (int k = 0; k < page.buttons.size(); k++) {
					Page.Button btn = page.buttons.get(k);

					if (btn != null) {
						mainData.add(btn);
					}
				}
			}

			// The events page is added to maindev.pages, so later calls reach it through the page
			// loop above instead of this branch.
			if (!bIsAddEventsItem) {
				if (schedule_event != null && schedule_event.size() > 0) {
					Page pg = new Page();
					pg.AddEvents();
					maindev.pages.add(pg);
					bIsAddEventsItem = true;

					mainData.add(pg.buttons.get(0));
				}
			}

			DBParser.LogMsg("Button size = " + mainData.size());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// An exception raised after mainData is created returns the partly filled list; an
		// exception raised before that returns null.
		return mainData;
	}

	/**
	 * Uses the same search as GetMainPageData, but changes nothing. Returns null when no device
	 * has category MAIN.
	 */
	public Device GetMainDeviceData() {
		Device dev = null;

		try {
			for (int i = 0; i < devices.size(); i++) {
				dev = devices.get(i);
				if (dev.category.toUpperCase().equals("MAIN")) {
					break;
				}
			}
			return (dev != null && dev.category.toUpperCase().equals("MAIN")) ? dev : null;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Goes through GetMainPageData, so it can append the events page as a side effect. The listed
	 * buttons are the same objects the pages hold, so setting image here changes the stored
	 * button. Only the first matching id is changed; with no main device, the null list throws and
	 * the exception is caught.
	 */
	public void SetDeviceIcon(int id, String imageName) {
		try {
			ArrayList<Page.Button> data = GetMainPageData();
			for (int i = 0; i < data.size(); i++) {
				Page.Button btn = data.get(i);
				if (btn.id == id) {
					btn.image = imageName;
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live pages list of the first device with this id. Returns null when no device
	 * matches or that device has no pages.
	 */
	public ArrayList<Page> GetNormalDeviceData(int id) {
		DBParser.LogMsg(String.format("RoomInfo::GetNormalDeviceData(%d)", new Object[] { id }));
		Device data = null;
		try {

			for (int i = 0; i < devices.size(); i++) {
				data = devices.get(i);

				if (data.id == id) {
					break;
				}
			}

			// The loop leaves data on the last device when nothing matches, so the id is compared
			// again.
			if (data == null || data.id != id) {
				return null;
			}

			return data.pages;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Keeps a match in a separate variable, so a null data alone means no device has this id.
	 */
	public ArrayList<Device.HardButton> GetHardButtonData(int id) {
		Device data = null;
		try {

			for (int i = 0; i < devices.size(); i++) {
				Device dev = devices.get(i);

				if (dev.id == id) {
					data = dev;
					break;
				}
			}

			if (data == null) {
				return null;
			}

			return data.hard_buttons;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * True only when the first device with this id has fav_option 1; the default of -1, any other
	 * value, or no match gives false.
	 */
	public boolean bIsFavOtion(int parseInt) {
		DBParser.LogMsg(String.format("RoomInfo::bIsFavOtion(%d)", new Object[] { parseInt }));
		Device data = null;
		try {

			for (int i = 0; i < devices.size(); i++) {
				data = devices.get(i);

				if (data.id == parseInt) {
					break;
				}
			}

			if (data == null || data.id != parseInt) {
				return false;
			}

			if (data.fav_option == 1) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the first matching device's keyData list itself, or null when no device matches. It
	 * uses the same id recheck as GetNormalDeviceData.
	 */
	public ArrayList<Device.Keyboard> GetKeyboardData(int id) {
		DBParser.LogMsg(String.format("RoomInfo::GetKeyboardData(%d)", new Object[] { id }));
		Device data = null;
		try {

			for (int i = 0; i < devices.size(); i++) {
				data = devices.get(i);

				if (data.id == id) {
					break;
				}
			}

			if (data == null || data.id != id) {
				return null;
			}

			return data.keyData;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns strButtonId when some entry has an equal id, else an empty string. data and each
	 * entry's id must be non-null, since nothing here catches.
	 */
	public String IsKeyboardButton(ArrayList<Device.Keyboard> data, String strButtonId) {
		String id = "";
		for (int i = 0; i < data.size(); i++) {
			Device.Keyboard keyboard = data.get(i);
			if (keyboard.id.equals(strButtonId)) {
				id = strButtonId;
				break;
			}
		}

		DBParser.LogMsg(String.format("RoomInfo::IsKeyboardButton(%s ->[%s])", strButtonId, id));
		return id;
	}

	/**
	 * Returns an empty string, not null, when no device has this id.
	 */
	public String GetDeviceName(int id) {
		DBParser.LogMsg(String.format("RoomInfo::GetDeviceName(%d)", new Object[] { id }));
		Device data = null;
		try {

			for (int i = 0; i < devices.size(); i++) {
				data = devices.get(i);

				if (data.id == id) {
					break;
				}
			}

			if (data == null || data.id != id) {
				return "";
			}

			return data.name;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * data is assigned only on a match, so this returns null without a second check when no device
	 * has the id.
	 */
	public Device GetDeviceData(int id) {
		DBParser.LogMsg(String.format("RoomInfo::GetDeviceData(%d)", new Object[] { id }));
		Device data = null;
		try {
			for (int i = 0; i < devices.size(); i++) {
				Device dev = devices.get(i);
				if (dev.id == id) {
					data = dev;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Returns the first two-way device whose model equals deviceModel exactly, logging each entry
	 * it checks on the way. Returns null when the list is null or nothing matches.
	 */
	public TowWayDevice GetTowWayDevice(String deviceModel) {
		DBParser.LogMsg(String.format("RoomInfo::GetTowWayDevice(%s)", deviceModel));

		if (twoway_devices == null) {
			DBParser.LogMsg("twoway_devices == null");
			return null;
		}

		for (int i = 0; i < twoway_devices.size(); i++) {
			TowWayDevice tEvet = twoway_devices.get(i);
			DBParser.LogMsg(String.format("  {id: %d, name: '%s', model: '%s', target_type: %d, target_addr: '%s', target_info: '%s' }", new Object[] { tEvet.id, tEvet.name,
					tEvet.model, tEvet.target_type, tEvet.target_addr, tEvet.target_info }));

			if (tEvet.model.equals(deviceModel))
				return tEvet;
		}
		DBParser.LogMsg(String.format("RoomInfo::GetTowWayDevice(%s) - end", deviceModel));
		return null;
	}

	public class Header {
		public String	version				= "";
		public String	comment				= "";
		public int		id					= -1;
		public String	name				= "";
		public int		home_btn_option		= 0;
		public String	bstation_mac		= "";
		public String	download_key		= "";

	}

	/**
	 * dev_type 0 selects the keyboard, hard button and page output in Log. Category "MAIN", in any
	 * case, marks the device the main-page methods use.
	 */
	public class Device {
		public int					id				= -1;
		public int					dev_type		= 0;
		public String				name			= "";
		public String				category		= "";
		/**
		 * Only the value 1 makes bIsFavOtion return true.
		 */
		public int					fav_option		= -1;
		public String				model			= "";
		public int					target_type		= 1;
		public String				target_addr		= "";

		public ArrayList<Keyboard>	keyData;
		public ArrayList<HardButton> hard_buttons;
		public ArrayList<Page>		pages;

		public class Keyboard {
			public String	id		= "";
			public String	name	= "";
		}

		public class HardButton {
			public int		id		= -1;
			public int		idx		= -1;
			public String	text	= "";
		}
	}

	public class ScheduleEvent {
		public int		id			= -1;
		public String	text		= "";
		public int		text_hidden	= 0;
		public String	image		= "";
		public int		option		= 1;
	}

	public class TowWayDevice {
		public int					id				= -1;
		public String				name			= "";
		public String				model			= "";
		public String				file_name		= "";
		public int					target_type		= 1;
		public String				target_addr		= "";
		public String				target_info		= "";

		public ArrayList<TowWayModule>	twoway_modules;

		public class TowWayModule {
			public String	module		= "";
			public String	script		= "";
			public String	parameter	= "";
			public String	data_file	= "";
		}
	}
}
