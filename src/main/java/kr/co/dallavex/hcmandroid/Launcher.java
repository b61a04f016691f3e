/*
 * Runs a background thread that walks the app's startup through numbered steps: it loads or
 * downloads cloud DB files, finds the base station URL over UPnP by its MAC, logs in, and finally
 * shows the main page. nStep is the shared state. run() hands each pass to InitProcess when no
 * default home was selected, or to AlreayProcess otherwise, and each call advances nStep by one
 * step. The notification callbacks and the UPnP onResult callback also write nStep from other
 * threads, which is how waiting steps resume. Once nStep reaches PROCESS_CHECK_C1, CheckProcess
 * keeps polling the network and login, and re-syncs the DB when login returns -4.
 */
package kr.co.dallavex.hcmandroid;

import android.util.Log;

import com.bratevo.hcmandroid.MainNotificationFrag;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.settings.SettingsListFrag;
import com.bratevo.hcmandroid.settings.SettingsListSelectHomeFrag;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;

import kr.co.dallavex.hcmandroid.upnp.OnUpnpListener;
import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/**
 * Acts as the listener for notification buttons, notification close timeouts and UPnP search
 * results, so UI events and discovery results drive the same nStep machine.
 */
public class Launcher extends Thread implements BaseNotificationFrag.OnNotiListener,
		OnUpnpListener, BaseFragment.OnCloseTimeoutListener {

	/**
	 * Holds the type passed to the last ShowNotiPage call; PROCESS_GET_USER_INFO stops retrying
	 * when it is 4.
	 */
	int nTopPage;
	final int PROCESS_GET_USER_INFO = 11;
	final int PROCESS_DB_INIT_DOWNLOAD = 12;
	final int PROCESS_DVICE_ICON_INIT_DOWNLOAD = 13;
	public static final int PROCESS_FIND_C1 = 14;
	final int PROCESS_GET_SYSTEM_INFO = 15;
	final int PROCESS_LOGIN_C1 = 16;
	final int PROCESS_GO_MAIN = 17;

	final int PROCESS_DB_READ = 20;

	final int PROCESS_CHECK_DB_SYSTEMS = 30;
	final int PROCESS_CHECK_DB_SYSTEM = 31;
	final int PROCESS_CHECK_DB_ROOM = 32;
	final int PROCESS_CHECK_DVICE_ICON = 33;
	final int PROCESS_CHECK_DB_SYSTEMS_ONLY = 34;
	final int PROCESS_CHECK_DVICE_ICON_ONLY = 35;

	final int PROCESS_INTRO = 40;
	final int PROCESS_LOGIN = 41;

	/**
	 * The loop does no work in PROCESS_WATTING until a callback sets another step;
	 * PROCESS_CHECK_C1 is the steady state after the main page is shown.
	 */
	public static final int PROCESS_START = 0;
	public static final int PROCESS_CHECK_C1 = 98;
	public static final int PROCESS_WATTING = 99;

	/**
	 * Chooses InitProcess (false) or AlreayProcess (true). It is cleared when reading a stored DB
	 * file fails and set once InitProcess reaches PROCESS_GO_MAIN.
	 */
	public boolean bIsAlreadyStarting = false;
	/**
	 * Starts true, so run() exits at once unless Start() cleared it first.
	 */
	boolean bIsStop = true;
	public int nStep = 0;
	OMainActivity pMain;
	/**
	 * Milliseconds each idle or retry pass sleeps.
	 */
	int nWaitingTime = 500;

	/**
	 * Set while run() dispatches a launch step; ShowEntertainmentPage clears it.
	 */
	public boolean bIsLaunchering = false;
	/**
	 * Set at construction; the loop stops doing work once 30 minutes have passed since this time.
	 */
	public long lLCDTouchTime = 0;

	/**
	 * Countdown that lets CheckProcess try a real login only once every 10 calls.
	 */
	int nLoginCheckCnt = 10;
	/**
	 * Counts down network failures: from 3, the first two failing calls only decrement it and the
	 * third shows the alert. It stays at 1, so every later failure alerts again until the network
	 * returns and resets it.
	 */
	int nNetworkErrCnt = 3;
	int nLoginErrCnt = 3;

	/**
	 * Registers for UPnP results, chooses the path from the default-home setting, sets the first
	 * step and starts the idle timer.
	 */
	public Launcher(OMainActivity pPidMain) {
		pMain = pPidMain;
		pMain.m_UpnpMgr.setOnUpnpListener(this);
		bIsAlreadyStarting = pMain.bIsSelectDefaultHome();
		SetStartLauncherStep();
		lLCDTouchTime = System.currentTimeMillis();
	}

	/**
	 * bIsStop must be cleared before start(), or the run loop would exit on its first check.
	 */
	public void Start() {
		bIsStop = false;
		start();
	}

	/**
	 * The loop and the download retry loops in CheckProcess check bIsStop on each pass; the
	 * running UPnP search is also cancelled.
	 */
	public void Stop() {
		bIsStop = true;
		pMain.m_UpnpMgr.findForceStop();
	}

	@Override
	public void run() {
		DBParser.LogMsg("Launcher::run()");
		try {
			// Each pass checks the reasons to idle first, then the waiting steps, and only then
			// tries a launch step.
			while (bIsStop == false) {
				// While OSNP2MainActivity.obj is non-null, the launcher does nothing but sleep.
				if (OSNP2MainActivity.obj != null) {
					DBParser.LogMsg("..");
					CUtil.Sleep(nWaitingTime);
					continue;
				}

				// idle for 30 minutes or more since the last touch
				if ((int)(System.currentTimeMillis() - lLCDTouchTime) / 60000 >= 30) {
					
					// Elapsed milliseconds divided by 60000 give whole minutes; for example
					// 1,850,000 ms gives 30, so the pass is skipped.
					DBParser.LogMsg("Sleeping... then pass!!");
					CUtil.Sleep(nWaitingTime);
					continue;
				}
				if(!pMain.getIsThisApp()) {
					CUtil.Sleep(nWaitingTime);
					continue;
				}
				
				if (nStep == PROCESS_WATTING) {
					DBParser.LogMsg(".");
					CUtil.Sleep(nWaitingTime);
				} else if (nStep == PROCESS_CHECK_C1) {
					CUtil.Sleep(nWaitingTime);
					CheckProcess();
				} else {
					bIsLaunchering = true;
					DBParser.LogMsg("...");

					// A state of -1 shows notification 2 and waits; pressing button 1 on it calls
					// SetStartLauncherStep to restart.
					int nNetState = pMain.GetNetWorkConnectState();
					if (nNetState == -1) {
						ShowNotiPage(2);
						nStep = PROCESS_WATTING;
					}
					else if (!bIsAlreadyStarting)
						InitProcess(nNetState);
					else
						AlreayProcess(nNetState);
				}
			}

			DBParser.LogMsg("bIsStop == true then break!!");

		} catch (Exception e) {
			DBParser.LogMsg("Launcher::run() error : "
					+ Log.getStackTraceString(e));
		}
		DBParser.LogMsg("Launcher::run() - end");
	}

	/**
	 * First-time launch goes to the intro page. An already-set-up launch without a remembered
	 * password also clears the stored password and goes to the intro. Otherwise PROCESS_START is
	 * kept, which AlreayProcess turns into a DB read.
	 */
	void SetStartLauncherStep() {
		nStep = PROCESS_START;

		if (bIsAlreadyStarting == false)
			nStep = PROCESS_INTRO;
		else if (pMain.m_settingData.bRemeberPasswordState == false) {
			pMain.m_settingData.strUserPwd = "";
			nStep = PROCESS_INTRO;
		}

	}

	private void CheckProcess() throws Exception {

		int nNetState = pMain.GetNetWorkConnectState();			
		if (nNetState == -1) {
			if(nNetworkErrCnt > 1) {
				nNetworkErrCnt--;
				return;
			}
			
			ShowEntertainmentPage(true);
			return;
		}
		else
			nNetworkErrCnt = 3;

		// With the count at 10, nine calls return early and the tenth resets it and checks. At
		// roughly 500 ms per pass, that is about one login every 5 seconds.
		if (nLoginCheckCnt > 1) {
			nLoginCheckCnt--;
			return;
		} else
			nLoginCheckCnt = 10;

		// Skips the check while the C1 link is busy, so the login does not overlap that traffic.
		if (pMain.m_ComC1.IsMacroComunicating()) {
			DBParser.LogMsg("통신 중... then pass!!");
			return;
		}

		DBParser.LogMsg("Launcher::CheckProcess() - checking... ");

		int nLoginState = pMain.m_ComC1.LogIn();
		
		// On -4 every DB file is re-synced in order: systems, system, room, device icons. Each
		// loop first fetches the CRC and downloads the file only when the result is 3. Any other
		// result of 1 or more ends the loop, and results below 1 retry.
		if (nLoginState == -4) {
			nLoginErrCnt = 3;
			if (bIsStop)
				return;

			ShowEntertainmentPage(true);

			while (!bIsStop) {
				int nResult = pMain.m_ComCloud.DownLoadDB("", "",
						HCMComCloud.CRC_SYSTEMS);
				if (nResult >= 1) {
					if (bIsStop || nResult != 3)
						break;

					if (pMain.m_ComCloud.DownLoadDB("", "",
							HCMComCloud.DB_FILE_NAME_SYSTEMS) >= 1)
						break;

				}
			}

			if (bIsStop)
				return;

			// Read after the systems loop, so it reflects whatever that loop loaded.
			int sysId = pMain.m_ComCloud.pSystem.system.id;
			while (!bIsStop) {
				int nResult = pMain.m_ComCloud.DownLoadDB(
						Integer.toString(sysId), "", HCMComCloud.CRC_SYSTEM);
				if (nResult >= 1) {
					if (bIsStop || nResult != 3)
						break;

					// keep the current SIP credentials across the system DB download
					String strSystemsID = pMain.m_ComCloud.pSystem.system.sip_id;
					String strSystemsPw = pMain.m_ComCloud.pSystem.system.sip_pw;

					// If the file download fails, the loop fetches the CRC again, and the SIP
					// values are saved again on that pass.
					if (pMain.m_ComCloud.DownLoadDB(Integer.toString(sysId), "",
							HCMComCloud.DB_FILE_NAME_SYSTEM) < 1)
						continue;

					pMain.m_ComCloud.pSystem.system.sip_id = strSystemsID;
					pMain.m_ComCloud.pSystem.system.sip_pw = strSystemsPw;

					break;

				}
			}
			// Uses the room currently loaded in pRoom.
			int roomId = pMain.m_ComCloud.pRoom.header.id;
			while (!bIsStop) {
				int nResult = pMain.m_ComCloud.DownLoadDB(
						Integer.toString(sysId), Integer.toString(roomId),
						HCMComCloud.CRC_ROOM);
				if (nResult >= 1) {
					if (bIsStop || nResult != 3)
						break;
					if (pMain.m_ComCloud.DownLoadDB(Integer.toString(sysId),
							Integer.toString(roomId),
							HCMComCloud.DB_FILE_NAME_ROOM) >= 1)
						break;
				}
			}

			if (bIsStop)
				return;

			while (!bIsStop) {
				int nResult = pMain.m_ComCloud
						.DownLoadDeviceIcons(HCMComCloud.CRC_DEVICE_ICONS);
				if (nResult >= 1) {
					if (bIsStop || nResult != 3)
						break;
					if (pMain.m_ComCloud
							.DownLoadDeviceIcons(HCMComCloud.DB_FILE_NAME_DEVICE_ICONS) >= 1)
						break;
				}
			}
			// The alert shown at the start of the re-sync is hidden only after every download loop
			// has finished.
			pMain.uiActivity.hideNotConnectAlartMsg();

			ShowEntertainmentPage();

		} else if (nLoginState == -3
				|| nLoginState == -2) {
			// These codes only reset the error countdown and change nothing on screen.
			nLoginErrCnt = 3;
		} else if (nLoginState != 1) {
			// Zero makes the next call skip the countdown, since 0 is not above 1, reset it to 10
			// and check again at once.
			nLoginCheckCnt = 0;

			if(nLoginErrCnt > 1) {
				nLoginErrCnt--;
				return;
			}
			
			ShowEntertainmentPage(true);

			// When not off-site, searches again for the base station URL by MAC, blocking this
			// thread for up to 5 s.
			if (!pMain.m_ComC1.bIsOffSite)
				GetIpByMac();

		} else {
			nLoginErrCnt = 3;
			pMain.uiActivity.hideNotConnectAlartMsg();
			
		}
	}

	/**
	 * The first-time path runs START, CHECK_DB_ROOM, FIND_C1, then waits for onResult. It
	 * continues with GET_USER_INFO and waits for a press on notification 5, then LOGIN_C1,
	 * DVICE_ICON_INIT_DOWNLOAD, GO_MAIN and CHECK_C1.
	 */
	private void InitProcess(int nNetState) throws Exception {
		DBParser.LogMsg("Launcher::InitProcess() - nStep=" + nStep);

		switch (nStep) {
		case PROCESS_START: {
			// This notification has a 10 s timeout; onCloseTimeOut type 1 shows notification 4 if
			// no URL was found by then.
			ShowNotiPage(1, 10000);
			if (nNetState == 1)
				nStep = PROCESS_CHECK_DB_ROOM;
			else {
				ShowNotiPage(3);
				nStep = PROCESS_WATTING;
			}

		}
			break;

		case PROCESS_GET_USER_INFO: {
			if (bIsStop)
				return;

			// A failure retries this step unless notification 4 is the top page, in which case the
			// loop waits for its buttons.
			if (pMain.m_ComC1.getSystemInfo() < 1)
				if (nTopPage == 4)
					nStep = PROCESS_WATTING;
				else
					nStep = PROCESS_GET_USER_INFO;

			else {
				pMain.strRoomName = pMain.m_ComCloud.GetRoomName();
				ShowNotiPage(5);
				pMain.uiActivity.setCoverDialog(false);
				nStep = PROCESS_WATTING;
			}

			break;
		}
		case PROCESS_DVICE_ICON_INIT_DOWNLOAD: {

			// Unlike the other steps, the icon file is downloaded whenever the CRC call returns 1
			// or more, not only when it returns 3.
			if (pMain.m_ComCloud.DownLoadDeviceIcons(
					HCMComCloud.CRC_DEVICE_ICONS) < 1)
				nStep = PROCESS_DVICE_ICON_INIT_DOWNLOAD;

			else if (bIsStop)
				return;

			else if (pMain.m_ComCloud
					.DownLoadDeviceIcons(HCMComCloud.DB_FILE_NAME_DEVICE_ICONS) < 1) {
				CUtil.Sleep(nWaitingTime);
				nStep = PROCESS_DVICE_ICON_INIT_DOWNLOAD;

			} else
				nStep = PROCESS_GO_MAIN;

			break;
		}

		case PROCESS_CHECK_DB_ROOM: {
			// A room already loaded skips the download.
			if (pMain.m_ComCloud.pRoom != null) {
				nStep = PROCESS_FIND_C1;
				break;
			}

			int sysId = pMain.m_ComCloud.pSystem.system.id;

			// no room loaded yet, so use the first room of the system
			int roomId = pMain.m_ComCloud.pSystem.system.rooms.get(0).id;

			// Results below 1 retry this step, 1 or 2 keep the room as is, and 3 downloads the
			// room file. For example, a CRC result of 3 followed by a file result of 0 retries the
			// whole step.
			int nResult = pMain.m_ComCloud.DownLoadDB(
					Integer.toString(sysId), Integer.toString(roomId),
					HCMComCloud.CRC_ROOM);
			if (nResult < 1)
				nStep = PROCESS_CHECK_DB_ROOM;
			else if (bIsStop)
				return;
			else if (nResult != 3) {
				nStep = PROCESS_FIND_C1;
			} else if (pMain.m_ComCloud.DownLoadDB(Integer.toString(sysId),
					Integer.toString(roomId), HCMComCloud.DB_FILE_NAME_ROOM) < 1) {
				nStep = PROCESS_CHECK_DB_ROOM;
			} else
				nStep = PROCESS_FIND_C1;

			break;
		}

		case PROCESS_INTRO: {
			ShowIntroPage();
			nStep = PROCESS_WATTING;
			break;
		}

		case PROCESS_FIND_C1: {
			// Clearing the URL lets onCloseTimeOut tell, by its empty length, that no base station
			// was found. The listener is set again because GetIpByMac replaces it.
			String strCurrentAccesC1Mac = pMain.m_ComCloud.pSystem.system.bstation_mac;
			DBParser.LogMsg("strCurrentAccesC1Mac = " + strCurrentAccesC1Mac);

			((HCMComC1) pMain.m_ComC1).strC1URL = "";
			pMain.uiActivity.closeMenuPopup(0);
			pMain.m_UpnpMgr.setOnUpnpListener(this);
			pMain.m_UpnpMgr.findUrlByMac(strCurrentAccesC1Mac);
			nStep = PROCESS_WATTING;
		}
			break;

		case PROCESS_LOGIN_C1: {
			// Only -2, -3 and results of 1 or more move on to the icons; any other result below 1
			// sleeps 500 ms and retries.
			int nResult = pMain.m_ComC1.LogIn();

			if (nResult == -2
					|| nResult == -3)
				nStep = PROCESS_DVICE_ICON_INIT_DOWNLOAD;

			else if (nResult == -3) {
				CUtil.Sleep(nWaitingTime);
				nStep = PROCESS_LOGIN_C1;
			} else if (nResult < 1) {
				CUtil.Sleep(nWaitingTime);
				nStep = PROCESS_LOGIN_C1;
			} else
				nStep = PROCESS_DVICE_ICON_INIT_DOWNLOAD;

			break;
		}

		case PROCESS_GO_MAIN: {
			ShowEntertainmentPage();
			// From now on run() uses AlreayProcess.
			bIsAlreadyStarting = true;
			nStep = PROCESS_CHECK_C1;
			break;
		}

		default:
			break;
		}
	}

	/**
	 * With a default home selected, the path runs START, DB_READ, FIND_C1 and a wait, then
	 * LOGIN_C1 (directly, or through GET_SYSTEM_INFO after a timeout). It continues with
	 * CHECK_DB_SYSTEMS_ONLY, CHECK_DVICE_ICON_ONLY, GO_MAIN and CHECK_C1. A login result of -4
	 * instead re-syncs systems, system, room and icons, then returns to LOGIN_C1.
	 */
	private void AlreayProcess(int nNetState) throws Exception {
		DBParser.LogMsg("Launcher::AlreayProcess() - nStep=" + nStep);

		switch (nStep) {
		case PROCESS_START: {
			// Handled by onCloseTimeOut case 8 after 5 s if no URL has been found.
			ShowNotiPage(8, 5000);
			nStep = PROCESS_DB_READ;
			break;
		}

		// The first stored file that fails to parse turns this into a first-time launch. Back at
		// PROCESS_START, the next pass runs InitProcess.
		case PROCESS_DB_READ: {
			if (pMain.m_ComCloud
					.DBParsing(HCMComCloud.DB_FILE_NAME_SYSTEMS) == -1)
				bIsAlreadyStarting = false;
			else if (pMain.m_ComCloud
					.DBParsing(HCMComCloud.DB_FILE_NAME_SYSTEM) == -1)
				bIsAlreadyStarting = false;
			else if (pMain.m_ComCloud
					.DBParsing(HCMComCloud.DB_FILE_NAME_ROOM) == -1)
				bIsAlreadyStarting = false;
			else {
				nStep = PROCESS_FIND_C1;
				break;
			}

			if (bIsAlreadyStarting == false)
				nStep = PROCESS_START;
			break;
		}

		case PROCESS_CHECK_DB_SYSTEMS: {
			int nResult = pMain.m_ComCloud.DownLoadDB("", "",
					HCMComCloud.CRC_SYSTEMS);
			if (nResult < 1)
				nStep = PROCESS_CHECK_DB_SYSTEMS;
			else if (bIsStop)
				return;
			else if (nResult != 3)
				nStep = PROCESS_CHECK_DB_SYSTEM;

			else if (pMain.m_ComCloud.DownLoadDB("", "",
					HCMComCloud.DB_FILE_NAME_SYSTEMS) < 1)
				nStep = PROCESS_CHECK_DB_SYSTEMS;
			else
				nStep = PROCESS_CHECK_DB_SYSTEM;

			break;
		}

		case PROCESS_CHECK_DB_SYSTEM: {
			int sysId = pMain.m_ComCloud.pSystem.system.id;
			int nResult = pMain.m_ComCloud.DownLoadDB(Integer.toString(sysId),
					"", HCMComCloud.CRC_SYSTEM);
			if (nResult < 1)
				nStep = PROCESS_CHECK_DB_SYSTEM;
			else if (bIsStop)
				return;
			else if (nResult != 3)
				nStep = PROCESS_CHECK_DB_ROOM;
			else if (pMain.m_ComCloud.DownLoadDB(Integer.toString(sysId), "",
					HCMComCloud.DB_FILE_NAME_SYSTEM) < 1)
				nStep = PROCESS_CHECK_DB_SYSTEM;
			else
				nStep = PROCESS_CHECK_DB_ROOM;

			break;
		}

		case PROCESS_CHECK_DB_ROOM: {
			int sysId = pMain.m_ComCloud.pSystem.system.id;
			int roomId = pMain.m_ComCloud.pRoom.header.id;
			int nResult = pMain.m_ComCloud.DownLoadDB(Integer.toString(sysId),
					Integer.toString(roomId), HCMComCloud.CRC_ROOM);
			if (nResult < 1)
				nStep = PROCESS_CHECK_DB_ROOM;
			else if (bIsStop)
				return;
			else if (nResult != 3) {
				nStep = PROCESS_CHECK_DVICE_ICON;
			} else if (pMain.m_ComCloud.DownLoadDB(Integer.toString(sysId),
					Integer.toString(roomId), HCMComCloud.DB_FILE_NAME_ROOM) < 1)
				nStep = PROCESS_CHECK_DB_ROOM;
			else
				nStep = PROCESS_CHECK_DVICE_ICON;

			break;
		}

		case PROCESS_CHECK_DVICE_ICON:
		case PROCESS_CHECK_DVICE_ICON_ONLY: {
			// Both steps share this code. nEntryStep keeps a retry on the step that was entered,
			// and the final check sends the full re-sync back to login and the systems-only path
			// to the main page.
			int nEntryStep = nStep;
			int nResult = pMain.m_ComCloud
					.DownLoadDeviceIcons(HCMComCloud.CRC_DEVICE_ICONS);
			if (nResult < 1)
				nStep = nEntryStep;
			else if (bIsStop)
				return;
			else if (nResult == 3 && pMain.m_ComCloud
					.DownLoadDeviceIcons(HCMComCloud.DB_FILE_NAME_DEVICE_ICONS) < 1)
				nStep = nEntryStep;

			else if (nStep == PROCESS_CHECK_DVICE_ICON)
				nStep = PROCESS_LOGIN_C1;
			else
				nStep = PROCESS_GO_MAIN;

			break;
		}

		case PROCESS_FIND_C1: {
			String strCurrentAccesC1Mac = pMain.m_ComCloud.pSystem.system.bstation_mac;
			DBParser.LogMsg("strCurrentAccesC1Mac = " + strCurrentAccesC1Mac);

			((HCMComC1) pMain.m_ComC1).strC1URL = "";
			pMain.uiActivity.closeMenuPopup(0);
			pMain.m_UpnpMgr.setOnUpnpListener(this);
			pMain.m_UpnpMgr.findUrlByMac(strCurrentAccesC1Mac);
			nStep = PROCESS_WATTING;
		}
			break;

		case PROCESS_GET_SYSTEM_INFO: {
			((HCMComC1) pMain.m_ComC1).strC1URL = pMain.m_settingData.strC1URL;

			// Retries with the URL saved in settings. If system info fails, the launcher switches
			// to off-site and shows notification 8 again, and goes on to LOGIN_C1 either way.
			if (pMain.m_ComC1.getSystemInfo() < 1) {
				pMain.m_ComC1.SetOffSite(true);
				ShowNotiPage(8,
						10000);
			}

			nStep = PROCESS_LOGIN_C1;
		}
			break;

		case PROCESS_LOGIN_C1: {
			if (bIsStop)
				return;

			// Each failure below sleeps and retries, but leaves the step alone if a callback has
			// already set PROCESS_WATTING.
			int nResult = pMain.m_ComC1.getSystemInfo();
			if (nResult < 1) {
				CUtil.Sleep(nWaitingTime);

				if (nStep != PROCESS_WATTING)
					nStep = PROCESS_LOGIN_C1;
				break;
			}

			if (bIsStop)
				return;

			nResult = pMain.m_ComCloud.GetSipId();
			if (nResult < 1) {
				CUtil.Sleep(nWaitingTime);

				if (nStep != PROCESS_WATTING)
					nStep = PROCESS_LOGIN_C1;
				break;
			}

			// -2 sends the user to the intro page, -3 and success refresh only the systems DB and
			// icons, -4 shows notification 9 and re-syncs everything, and other results below 1
			// retry.
			nResult = pMain.m_ComC1.LogIn();
			if (nResult == -2)
				nStep = PROCESS_INTRO;
			else if (nResult == -3)
				nStep = PROCESS_CHECK_DB_SYSTEMS_ONLY;
			else if (nResult == -4) {
				ShowNotiPage(9);
				nStep = PROCESS_CHECK_DB_SYSTEMS;
			} else if (nResult < 1) {
				CUtil.Sleep(nWaitingTime);

				if (nStep != PROCESS_WATTING)
					nStep = PROCESS_LOGIN_C1;
			} else
				nStep = PROCESS_CHECK_DB_SYSTEMS_ONLY;

			break;
		}

		case PROCESS_CHECK_DB_SYSTEMS_ONLY: {
			int nResult = pMain.m_ComCloud.DownLoadDB("", "",
					HCMComCloud.CRC_SYSTEMS);
			if (nResult < 1)
				nStep = PROCESS_CHECK_DB_SYSTEMS_ONLY;
			else if (bIsStop)
				return;
			else if (nResult != 3)
				nStep = PROCESS_CHECK_DVICE_ICON_ONLY;

			else if (pMain.m_ComCloud.DownLoadDB("", "",
					HCMComCloud.DB_FILE_NAME_SYSTEMS) < 1) {
				nStep = PROCESS_CHECK_DB_SYSTEMS_ONLY;
			} else
				nStep = PROCESS_CHECK_DVICE_ICON_ONLY;

			break;
		}

		case PROCESS_GO_MAIN: {
			ShowEntertainmentPage();
			nStep = PROCESS_CHECK_C1;
			break;
		}

		case PROCESS_INTRO: {
			ShowIntroPage();
			nStep = PROCESS_WATTING;
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Maps buttons to actions: type 2 or 3 restarts or exits, types 4, 5 and 7 resume a step, type
	 * 7 button 2 opens home selection, and the last button exits.
	 */
	@Override
	public void onNotiClicked(int nNotiType, int nButtonType) {

		DBParser.LogMsg(String.format("Launcher::onNotiClicked(%d, %d)",
				nNotiType, nButtonType));

		switch (nNotiType) {
		case 2:
		case 3: {
			if (nButtonType == 1)
				SetStartLauncherStep();
			else if (nButtonType == 2)
				pMain.exit();
		}
			break;

		case 4: {
			if (nButtonType == 1) {
				if (!bIsAlreadyStarting)
					ShowNotiPage(1,
							10000);
				else
					ShowNotiPage(
							8,
							10000);

				// SetOffSite runs on a new thread instead of the caller's. nStep is set only after
				// it returns, so the loop cannot act on the new step before off-site mode is on.
				if (!pMain.m_bIsIniLanuncherOffSiteOK) {
					nStep = PROCESS_FIND_C1;
				} else {

					new Thread(new Runnable() {
						@Override
						public void run() {
							pMain.m_ComC1.SetOffSite(true);
							nStep = PROCESS_GET_USER_INFO;
						}
					}).start();

				}
			} else if (nButtonType == 2) {
				pMain.exit();
			}
		}
			break;
		case 5: {
			if (nButtonType == 1) {
				ShowNotiPage(6);
				nStep = PROCESS_LOGIN_C1;
			} else if (nButtonType == 2) {
				pMain.exit();
			}

		}
			break;

		case 7: {
			if (nButtonType == 1) {
				if (!bIsAlreadyStarting) {
					ShowNotiPage(6);
					nStep = PROCESS_LOGIN_C1;
				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							pMain.m_ComC1.SetOffSite(true);
							nStep = PROCESS_LOGIN_C1;
							ShowNotiPage(
									8,
									10000);
						}
					}).start();

				}
			} else if (nButtonType == 2) {
				// Leaves off-site mode before letting the user pick another home.
				pMain.m_ComC1.bIsOffSite = false;
				ShowSelectHomeToControlPage();
			} else if (nButtonType == 3) {
				pMain.exit();
			}

		}
			break;

		default:
			break;
		}
	}

	/**
	 * Same pattern as the callbacks: switches to off-site on a new thread, then sets the step
	 * passed in.
	 */
	void TmpSetOffsite(final int n) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				pMain.m_ComC1.SetOffSite(true);
				nStep = n;
			}
		}).start();
	}

	/**
	 * On a first-time launch with the settings main page in the stack, the notification's timeout
	 * is restarted instead of acting on it.
	 */
	@Override
	public void onCloseTimeOut(int nNotificationType) {
		DBParser.LogMsg(String.format("Launcher::onCloseTimeOut(%d)",
				nNotificationType));
		if (bIsAlreadyStarting == false
				&& pMain.uiActivity.hasFragInStack(SettingsMainFrag.class
						.getName())) {
			BaseFragment f = (BaseFragment) pMain.uiActivity.findFragment(MainNotificationFrag.class.getName());
			if (f != null) {
				f.RestartClosingTimeout();
				return;
			}
		}

		switch (nNotificationType) {
		case 1:
			// The URL is still empty after the timeout, so the search is stopped and notification
			// 4 offers its choices.
			if (((HCMComC1) pMain.m_ComC1).strC1URL.length() == 0) {
				pMain.m_UpnpMgr.findForceStop();

				ShowNotiPage(4);
				pMain.uiActivity.setCoverDialog(false);
			}
			break;

		case 8: {
			DBParser.LogMsg("pMain.m_ComC1.strC1URL :"
					+ ((HCMComC1) pMain.m_ComC1).strC1URL);

			// An empty URL stops the search. Off-site mode shows notification 7 and waits;
			// otherwise GET_SYSTEM_INFO retries with the saved URL.
			if (((HCMComC1) pMain.m_ComC1).strC1URL.length() == 0) {
				pMain.m_UpnpMgr.findForceStop();
				if (pMain.m_ComC1.bIsOffSite) {
					nStep = PROCESS_WATTING;
					ShowNotiPage(7);
				} else
					nStep = PROCESS_GET_SYSTEM_INFO;
			}

		}
			break;
		default:
			// Any other notification type simply closes the current page.
			pMain.CloseCurrentPage();
			break;
		}
	}

	/**
	 * A result code of 1 stores the lowercased URL in the C1 object and in settings, which
	 * ShowEntertainmentPage later saves. Any other code searches again on a first-time launch, or
	 * otherwise switches to off-site and logs in.
	 */
	@Override
	public void onResult(int nResultCode, HcmInfo hcmInfo) {

		DBParser.LogMsg(String.format("Launcher::onResult(%d)", nResultCode));
		DBParser.LogMsg("strMac\t\t:" + hcmInfo.strMac);
		DBParser.LogMsg("strDbKey\t:" + hcmInfo.strDbKey);
		DBParser.LogMsg("onResult\t:" + hcmInfo.strUrl);

		switch (nResultCode) {
		case 1: {
			((HCMComC1) pMain.m_ComC1).strC1URL = hcmInfo.strUrl.toLowerCase();
			pMain.m_settingData.strC1URL = hcmInfo.strUrl.toLowerCase();
			if (bIsAlreadyStarting == false)
				nStep = PROCESS_GET_USER_INFO;
			else
				nStep = PROCESS_LOGIN_C1;
			break;
		}
		default: {
			if (bIsAlreadyStarting == false) {
				nStep = PROCESS_FIND_C1;
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						pMain.m_ComC1.SetOffSite(true);
						nStep = PROCESS_LOGIN_C1;
					}
				}).start();
			}
			break;
		}
		}
	}

	/**
	 * -1 means the notification has no close timeout.
	 */
	void ShowNotiPage(int nTopPage) {
		ShowNotiPage(nTopPage, -1);
	}

	public void ShowNotiPage(int nTopPage, int nCloseTimeout) {
		try {
			MainNotificationFrag pFrag = new MainNotificationFrag(nTopPage);
			pFrag.mOnNotiListener = this;
			// The timeout callback is attached only when a timeout is given, so untimed
			// notifications never reach onCloseTimeOut.
			if (nCloseTimeout != -1) {
				pFrag.mOnCloseTimeoutListener = this;
				pFrag.nCloseTimeout = nCloseTimeout;
			}

			// Type 7 is added with the first flag true, and every other type with it false.
			if (nTopPage != 7)
				pMain.uiActivity.addFragment(pFrag, false, true);
			else
				pMain.uiActivity.addFragment(pFrag, true, true);

			pMain.uiActivity.hideTopBars();
			pMain.uiActivity.setNavigationMode(2);

			this.nTopPage = nTopPage;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void ShowEntertainmentPage() {
		ShowEntertainmentPage(false);
	
	}

	/**
	 * Settings are saved before the UI switch. In alert mode the main fragment is opened only if
	 * the alert is not already open, and the alert is shown again either way.
	 */
	public void ShowEntertainmentPage(final boolean bIsShowAlertMsgPopup) {

		pMain.m_settingData.saveSettingData(pMain.uiActivity);

		pMain.uiActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bIsShowAlertMsgPopup) {
					if (!pMain.uiActivity.isNotConnectedAlartOpened)
						pMain.uiActivity.goMainFrag();
					pMain.uiActivity.showNoConnectAlartMsg();
				} else
					pMain.uiActivity.goMainFrag();
			}
		});

		bIsLaunchering = false;
	}

	public void ShowSelectHomeToControlPage() {
		SettingsListSelectHomeFrag pFrag = new SettingsListSelectHomeFrag();
		pMain.uiActivity.setNavigationMode(2);
		pMain.uiActivity.addFragment(pFrag, true, false);
	}

	/**
	 * Opens the settings list page of type 1022 as the intro and switches to navigation mode 3.
	 */
	public void ShowIntroPage() {
		pMain.uiActivity.setCoverDialog(false);

		SettingsListFrag pFrag = new SettingsListFrag(1022);
		pMain.uiActivity.addFragment(pFrag, true, false, pFrag.type);
		pMain.uiActivity.hideTopBars();
		pMain.uiActivity.setNavigationMode(3);
	}

	/**
	 * Blocks the calling thread while it searches: the URL is cleared, the search started, and the
	 * URL polled up to 10 times at 500 ms (5 s) before the search is stopped. The temporary
	 * listener only stores the URL, without lowercasing it or changing nStep, and stays registered
	 * until a FIND_C1 step sets this object again.
	 */
	public void GetIpByMac() throws Exception {

		String strCurrentAccesC1Mac = pMain.m_ComCloud.pSystem.system.bstation_mac;
		DBParser.LogMsg("strCurrentAccesC1Mac = " + strCurrentAccesC1Mac);

		pMain.m_UpnpMgr.setOnUpnpListener(new OnUpnpListener() {

			@Override
			public void onResult(int nResultCode, HcmInfo hcmInfo) {
				DBParser.LogMsg(String.format("Launcher::onResult(%d)",
						nResultCode));
				DBParser.LogMsg("strMac\t\t:" + hcmInfo.strMac);
				DBParser.LogMsg("strDbKey\t:" + hcmInfo.strDbKey);
				DBParser.LogMsg("onResult\t:" + hcmInfo.strUrl);

				if (nResultCode == 1) {
					((HCMComC1) pMain.m_ComC1).strC1URL = hcmInfo.strUrl;
					pMain.m_settingData.strC1URL = hcmInfo.strUrl;
				}

			}

		});
		((HCMComC1) pMain.m_ComC1).strC1URL = "";
		pMain.m_UpnpMgr.findUrlByMac(strCurrentAccesC1Mac);

		for (int i = 0; i < 10; i++) {

			if (((HCMComC1) pMain.m_ComC1).strC1URL.length() <= 0)
				Thread.sleep(500);
			else
				break;
			DBParser.LogMsg("SetConnectCheck() - i = " + i);
		}

		pMain.m_UpnpMgr.findForceStop();

	}

	/**
	 * Works like the other GetIpByMac but fills m_ComC1_Setup.strC1URL. The poll count is
	 * nWaitingTime*2/1000 at 500 ms each, for example 10000 gives 20 polls, or 10 s; values below
	 * 500 give none. It returns early if m_bAppStop is set.
	 */
	public String GetIpByMac(String strBSMac, int nWaitingTime) throws Exception {

		DBParser.LogMsg("GetIpByMac() strBSMac = " + strBSMac);

		pMain.m_UpnpMgr.setOnUpnpListener(new OnUpnpListener() {

			@Override
			public void onResult(int nResultCode, HcmInfo hcmInfo) {
				DBParser.LogMsg(String.format("Launcher::onResult(%d)",
						nResultCode));
				DBParser.LogMsg("strMac\t\t:" + hcmInfo.strMac);
				DBParser.LogMsg("strDbKey\t:" + hcmInfo.strDbKey);
				DBParser.LogMsg("onResult\t:" + hcmInfo.strUrl);

				if (nResultCode == 1) {
					pMain.m_ComC1_Setup.strC1URL = hcmInfo.strUrl;
				}

			}

		});
		pMain.m_ComC1_Setup.strC1URL = "";
		pMain.m_UpnpMgr.findUrlByMac(strBSMac);

		for (int i = 0; i < nWaitingTime * 2 / 1000; i++) {

			if (pMain.m_ComC1_Setup.strC1URL.length() > 0)
				break;

			if (pMain.m_bAppStop)
				return "";

			Thread.sleep(500);

			DBParser.LogMsg("Watting... - i = " + i);
		}

		pMain.m_UpnpMgr.findForceStop();

		return "";
	}

}
