/*
 * Controller behind the home-selection list. On each resume it rebuilds a list of rows from the
 * cloud's known systems, marks the current one, and has the view show it. Tapping a row, or
 * picking select in notification 1003, starts a worker thread. Unless that row is already current,
 * the thread backs up the system and room DBs, downloads the chosen system's DBs and a SIP id,
 * then moves the indicator. It reports success with notification 1018 and any failure with 1019.
 * The timeout handler for those notices either restarts the launcher or rolls the DBs back, and
 * the shared row list and nSelectedPos tie all these steps together.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.settings.SettingsListFrag;
import com.bratevo.hcmandroid.settings.SettingsListSelectHomeFrag;
import com.bratevo.hcmandroid.settings.SettingsNotificationFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.HCMComCloud;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.SystemsInfo;
import kr.co.dallavex.hcmandroid.Launcher;

public class OSettingsListSelectHomeFrag extends OBaseFragment
		implements BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener
{
	/**
	 * View fragment this controller drives; it is also handed to the base constructor and cast to
	 * reach its pMain when closing the page.
	 */
	private SettingsListSelectHomeFrag uiFrag = null;
	public OSettingsListSelectHomeFrag(int nFragmentType, SettingsListSelectHomeFrag uiFrag)
	{
		super(uiFrag);
		// Stores the caller's fragment type in the inherited type field.
		this.type = nFragmentType;
		this.uiFrag = uiFrag;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onAttach()");
	}

	@Override
	public void onActivityCreated()
	{
		super.onActivityCreated();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onActivityCreated()");
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onCreate()");
	}

	@Override
	public void onCreateView()
	{
		super.onCreateView();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onCreateView()");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onStart()");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onResume()");
		// The list is rebuilt before showData so the view draws current rows rather than the
		// previous resume's list.
		setData();
		uiFrag.showData();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onPause()");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onStop()");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onDestroyView()");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onDestroy()");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onDetach()");
	}

	@Override
	public void onConfigurationChanged()
	{
		super.onConfigurationChanged();
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onConfigurationChanged()");
	}

	@Override
	public void onItemClick(View v, int position, long id)
	{
		DBParser.LogMsg(String.format("OSettingsListSelectHomeFrag::onItemClick(view, %d, %d)", position, id));
		// Taps are ignored while an earlier selection worker is still running, so a second tap
		// cannot change the selected row mid-download.
		if (this.isThreadAlive())
		{
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		// Stored before the handlers run because ControlThisHome, its worker thread and the 1003
		// notification answer all read this position later.
		nSelectedPos = position;

		pOMain.playBeep();
		int nViewId = v.getId();
		// The row body selects the home at once; the edit icon instead opens notification 1003,
		// titled with the home name, whose buttons select, remove or cancel.
		if (nViewId == R.id.item)				// This Home!
		{
			DBParser.CJYLogMsg("Item");
			ControlThisHome();
		}
		else if (nViewId == R.id.iv_edit)
		{
			ShowNoti(1003, infos.get(position).strFirstText, false, -1);
		}
	}

	public void onClickButton(View v, int type)
	{
		DBParser.LogMsg("OSettingsListSelectHomeFrag::onClickButton()");
		// The cover dialog is raised for the whole handler; only types 624 (go back) and 622 (add
		// home) do anything.
		puiMain.setCoverDialog(true);
		pOMain.playBeep();
		switch (type)
		{
			case 624:		//go back
				DBParser.CJYLogMsg("TYPE_SIDE_ITEM_GOBACK");
				pOMain.CloseCurrentPage(((SettingsListSelectHomeFrag)uiFrag).pMain);
				break;
			case 622:		//Show Add Home
				DBParser.CJYLogMsg("TYPE_SIDE_ITEM_ADD");
				// Adding a home opens a list fragment of type 1004 on top of this page.
				addFragment(new SettingsListFrag(1004), true, false);
				break;
		}
		puiMain.setCoverDialog(false);
	}

	@Override
	public void onNotiClicked(int nNotiId, int nSelectBtn)
	{
		DBParser.LogMsg(String.format("OSettingsListSelectHomeFrag::onNotiClicked(%d, %d)", nNotiId, nSelectBtn));
		switch (nNotiId)
		{
			// All three buttons act on the row that onItemClick stored in nSelectedPos.
			case 1003:
				switch (nSelectBtn)
				{
					case 1:		// Select this Home
						ControlThisHome();
						break;
					case 2:		// Remove this Home
						RemoveHomeFromThisList();
						break;
					case 3:		// Cancel
						pOMain.CloseCurrentPage(((SettingsListSelectHomeFrag)uiFrag).pMain);
						break;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCloseTimeOut(int nNotiId)
	{
		DBParser.LogMsg(String.format("OSettingsListSelectHomeFrag::onCloseTimeOut(%d)", nNotiId));
		switch (nNotiId)
		{
			// 1018 is the success notice: clears the off-site flag and restarts the launcher from
			// PROCESS_START.
			case 1018:
			{
				pOMain.m_ComC1.bIsOffSite = false;
				pOMain.m_Launcher.nStep = Launcher.PROCESS_START;
				break;
			}
			case 1019:
			{
				// 1019 is the failure notice: if the launcher had already started, the DB files
				// backed up in ControlThisHome are restored and the launcher resumes at
				// PROCESS_CHECK_C1.
				if (pOMain.m_Launcher.bIsAlreadyStarting)
				{
					pOMain.m_ComCloud.RollBackDB(HCMComCloud.DB_FILE_NAME_SYSTEM);
					pOMain.m_ComCloud.RollBackDB(HCMComCloud.DB_FILE_NAME_ROOM);
					pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
				}
				pOMain.CloseCurrentPage(((SettingsListSelectHomeFrag)uiFrag).pMain);
				puiMain.setCoverDialog(false);
				break;
			}
			default:
			{
				pOMain.CloseCurrentPage(((SettingsListSelectHomeFrag)uiFrag).pMain);
				puiMain.setCoverDialog(false);
				break;
			}
		}
	}

	/**
	 * Rows shown by the list, index-aligned with pSystems.systems, so a list position doubles as
	 * an index into both; setData replaces the list, UpdateListFromSelectHome edits it in place.
	 */
	private ArrayList<ClassListInfo> infos;
	private void setData()
	{
		DBParser.LogMsg("OSettingsListSelectHomeFrag::setData()");
		try
		{
			// A fresh list is made first, so a null pSystems yields an empty list and an exception
			// leaves only the rows built so far.
			infos = new ArrayList<ClassListInfo>();
			if (super.pOMain.m_ComCloud.pSystems == null)
			{
				DBParser.LogMsg("super.pOMain.m_ComCloud.pSystems == null");
				return;
			}

			ArrayList<SystemsInfo.System> arrSystems = super.pOMain.m_ComCloud.pSystems.systems;
			for (int i = 0; i < arrSystems.size(); i++)
			{
				SystemsInfo.System system = arrSystems.get(i);
				ClassListInfo info = new ClassListInfo();
				info.nId = system.id;
				info.strFirstText = system.name;
				info.strBSMac = system.bstation_mac;
				// The indicator is set on whichever system the cloud reports as current.
				info.bIndicator = super.pOMain.m_ComCloud.bIsCurrentSystem(system.id);
				infos.add(info);

				DBParser.LogMsg("info.strFirstText = " + info.strFirstText);
			}
		}
		catch (Exception r)
		{
			DBParser.LogMsg("OSettingsListSelectHomeFrag::setData() error : " + r);
			r.printStackTrace();
		}
		finally
		{
			DBParser.LogMsg("OSettingsListSelectHomeFrag::setData() - end");
		}
	}
	/**
	 * Fills ten placeholder rows named "Home Name 0" to "Home Name 9", with only the first marked
	 * current.
	 */
	public ArrayList<ClassListInfo> setTestData()
	{
		infos = new ArrayList<ClassListInfo>();
		for (int i=0; i<10; i++)
		{
			ClassListInfo info = new ClassListInfo();
			info.strFirstText = "Home Name " + i;
			if (i == 0)
				info.bIndicator = true;
			else
				info.bIndicator = false;
			infos.add(info);
		}
		return infos;
	}
	public ArrayList<ClassListInfo> getData()
	{
		return infos;
	}

	/**
	 * strText is cast to String. An nDelayTime of -1 means no auto-close; any other value
	 * registers this as timeout listener, e.g. 3000 closes the notice after 3000 ms and calls
	 * onCloseTimeOut with its type.
	 */
	void ShowNoti(int nNotiType, Object strText, boolean bIsFinishing, int nDelayTime)
	{
		SettingsNotificationFrag notiFrag = new SettingsNotificationFrag(nNotiType);
		notiFrag.mOnNotiListener		= this;
		notiFrag.strAddText = (String)strText;

		if ( nDelayTime != -1 )
		{
			notiFrag.mOnCloseTimeoutListener = this;
			notiFrag.nCloseTimeout = nDelayTime;
		}
		addFragment(notiFrag, false, bIsFinishing);
	}
	/**
	 * The page switch is posted to the UI thread because callers may be on the worker thread.
	 */
	public void ShowEntertainmentPage()
	{
		pOMain.uiActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				pOMain.uiActivity.goMainFrag();
			}
		});
	}

	int nSelectedPos = 0;
	private void ControlThisHome()
	{
		DBParser.LogMsg("OSettingsListSelectHomeFrag::ControlThisHome()");

		// Checked again here because the notification path reaches this method without passing
		// onItemClick's guard.
		if (this.isThreadAlive())
		{
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread (new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Selecting the already-current home skips all downloads; only a SIP id is
					// still required before reporting success.
					if (infos.get(nSelectedPos).bIndicator)
					{
						pOMain.HideSpinner();

						if (pOMain.m_ComCloud.GetSipId() < 1)
						{
							throw new Exception("GetSipId Failed.");
						}

						String strMsg = infos.get(nSelectedPos).strFirstText + " has been selected.";
						ShowNoti(1018, strMsg, false, 3000);
						return;
					}
					// The launcher is parked and the current system and room DBs are backed up
					// before downloading, which is what the 1019 timeout rolls back to.
					pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;
					pOMain.m_ComCloud.BackupDB(pOMain.m_ComCloud.pSystem, HCMComCloud.DB_FILE_NAME_SYSTEM);
					pOMain.m_ComCloud.BackupDB(pOMain.m_ComCloud.pRoom, HCMComCloud.DB_FILE_NAME_ROOM);

					int nSystemId = infos.get(nSelectedPos).nId;
					int nErrorCode = pOMain.m_ComCloud.DownLoadDB(Integer.toString(nSystemId), "", HCMComCloud.DB_FILE_NAME_SYSTEM);
					if (nErrorCode <= 0)
					{
						throw new Exception("System DB DownLoad Failed.");
					}

					// Only the first room's DB is fetched; a system with no rooms skips the room
					// download entirely.
					if (pOMain.m_ComCloud.pSystem.system.rooms.size() > 0)
					{
						int nRoomId = pOMain.m_ComCloud.pSystem.system.rooms.get(0).id;
						nErrorCode = pOMain.m_ComCloud.DownLoadDB(Integer.toString(nSystemId), Integer.toString(nRoomId), HCMComCloud.DB_FILE_NAME_ROOM);
						if (nErrorCode < 1)
						{
							throw new Exception("Room DB DownLoad Failed.");
						}
					}

					if (pOMain.m_ComCloud.GetSipId() < 1)
					{
						throw new Exception("GetSipId Failed.");
					}
					// The indicator moves only after every download and the SIP id succeed, so on
					// failure the previous home stays marked.
					UpdateListFromSelectHome();
					pOMain.HideSpinner();
					String strMsg = infos.get(nSelectedPos).strFirstText + " has been selected.";
					ShowNoti(1018, strMsg, false, 3000);
				}
				catch(Exception e)
				{
					DBParser.LogMsg("OSettingsListSelectHomeFrag::ControlThisHome() Error : " + e);
					e.printStackTrace();
					pOMain.HideSpinner();
					ShowNoti(1019, "", false, 3000);
				}
				finally
				{
					DBParser.LogMsg("OSettingsListSelectHomeFrag::ControlThisHome() - end");
				}
			}
		});
		// The waiting indicator is shown before the thread starts; every path through the worker
		// hides it again.
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
	}
	/**
	 * Marks only the selected row, e.g. three rows with nSelectedPos 1 become false, true, false,
	 * then asks the view to redraw.
	 */
	void UpdateListFromSelectHome()
	{
		for (int i=0; i<infos.size(); i++)
		{
			ClassListInfo info = infos.get(i);
			if ( i == nSelectedPos )
				info.bIndicator = true;
			else
				info.bIndicator = false;
		}
		uiFrag.updateItem();
	}
	/**
	 * True when any row is marked current; an empty list gives false.
	 */
	private boolean bIsSelectedSystem()
	{
		for (int i=0; i<infos.size(); i++)
		{
			ClassListInfo info = infos.get(i);
			if (info.bIndicator)
			{
				return true;
			}
		}
		return false;
	}
	private void RemoveHomeFromThisList()
	{
		DBParser.LogMsg("OSettingsListSelectHomeFrag::RemoveHomeFromThisList()");
		try
		{
			// The home is removed from pSystems by id; if it was the current one its local system
			// and room DBs are deleted too, then the page is left. Exceptions are only printed.
			int nSystemId = infos.get(nSelectedPos).nId;
			pOMain.m_ComCloud.pSystems.RemoveSystem(nSystemId);
			if ( infos.get(nSelectedPos).bIndicator )
			{
				//delete db
				CUtil.DeleteDB(pOMain.uiActivity, pOMain.m_ComCloud.pSystem, HCMComCloud.DB_FILE_NAME_SYSTEM);
				CUtil.DeleteDB(pOMain.uiActivity, pOMain.m_ComCloud.pRoom, HCMComCloud.DB_FILE_NAME_ROOM);
			}
			onBackPressed();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			DBParser.LogMsg("OSettingsListSelectHomeFrag::RemoveHomeFromThisList() -end");
		}
	}
}
