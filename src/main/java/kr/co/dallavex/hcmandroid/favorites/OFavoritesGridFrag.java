/*
 * Drives a favorites grid of TV channels and surf tiles. It builds a list of ClassListInfo rows
 * from the shared favorites channel list plus one trailing indicator row, and hands it to the
 * FavoritesGridFrag UI. Taps on a channel row look up what is airing. Taps on a surf row pick a
 * matching channel and show its programme. Long presses open a notification whose buttons delete
 * or reorder entries, and keyboard touches send button commands. Network and lookup work runs on
 * the single thTCPCmd worker field, and most starters return at once while an earlier worker is
 * still alive. m_strChannel keeps the last channel found, which the information button sends.
 */
package kr.co.dallavex.hcmandroid.favorites;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.common.frag.KeyboardFarg;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.favorites.FavoritesGridFrag;
import com.bratevo.hcmandroid.favorites.FavoritesListFrag;
import com.bratevo.hcmandroid.favorites.FavoritesNotificationFrag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.HCMComC1;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.FavoritesInfo;

public class OFavoritesGridFrag extends OBaseFragment implements BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener, KeyboardFarg.OnKeyboardListener{

	/**
	 * Holds one row per entry of pFavoritesInfo.channels, in the same order, followed by one
	 * indicator row. Delete and reorder use the same index in both lists, so the two must always
	 * be changed together.
	 */
	private ArrayList<ClassListInfo> infos;
	/**
	 * Holds the channel-type rows of infos sorted by strFirstText. processMySurf builds it lazily,
	 * and a delete sets it back to null so the next MySurf rebuilds it from the new list.
	 */
	private ArrayList<ClassListInfo> MyFavList;
	
	private FavoritesGridFrag uiFrag			= null;
	
	/**
	 * Stores the last tapped grid position; it is only written to the log.
	 */
	int nSelectedChPos 							= 0;
	/**
	 * Holds the strFirstText of the channel last found by ShowAiring or a surf. It is null until
	 * then, and onClickInfomation does nothing while it is null.
	 */
	String m_strChannel 						= null;
	
	/*
	 * Frag Life Cycle Start
	 * */
	
	public OFavoritesGridFrag(int nFragmentId, Fragment uiFrag)
	{
		super(uiFrag);
		type = nFragmentId;
		
		// The UI fragment must be a FavoritesGridFrag, or this cast throws ClassCastException.
		this.uiFrag	= (FavoritesGridFrag)uiFrag;
	}
	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		DBParser.LogMsg("OFavoritesGridFrag::onAttach()");
	}
	
	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		DBParser.LogMsg("OFavoritesGridFrag::onActivityCreated() ");		
		// The list is rebuilt before the UI is asked to show it, so the grid never draws stale
		// rows.
		setData();
		uiFrag.showData();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OFavoritesGridFrag::onCreate()");
	}
	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("OFavoritesGridFrag::onCreateView() ");
	}
	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OFavoritesGridFrag::onStart()");
	}
	@Override
	public void onResume() {
		super.onResume();
		DBParser.LogMsg("OFavoritesGridFrag::onResume()");
	}
	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OFavoritesGridFrag::onPause()");
	}
	@Override
	public void onStop() {
		super.onStop();
		DBParser.LogMsg("OFavoritesGridFrag::onStop()");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("OFavoritesGridFrag::onDestroyView()");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("OFavoritesGridFrag::onDestroy()");
	}
	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("OFavoritesGridFrag::onDetach()");
	}    
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("OFavoritesGridFrag::onConfigurationChanged()");
	}
	/*
	 * Frag Life Cycle End
	 * */


	
	public void onLongClick(int index, Bitmap bmIcon, String strIconText ) {
		DBParser.LogMsg("OFavoritesGridFrag::onLongClick() - pos : " + index);
		
		pOMain.playBeep();
		
		// Notification type 4010 shows the pressed icon and text. Its buttons come back through
		// onNotiClicked with type 4010, and after 10000 ms onCloseTimeOut closes the current page.
		FavoritesNotificationFrag notiFrag 	= new FavoritesNotificationFrag(4010);
		notiFrag.mOnNotiListener = this;
		notiFrag.mOnCloseTimeoutListener = this;
		
		notiFrag.nCloseTimeout = 10000;
		notiFrag.bmIcon = bmIcon;
		notiFrag.strIconText = strIconText;
		
		addFragment(notiFrag, false, false);
	}
	
	public void onClick(View view) {
		view.getId();
	}
	
	@Override
	public void onItemClick(View view, int pos, long id) {
		DBParser.LogMsg(String.format("OFavoritesGridFrag::onItemClick(%d, %d)", pos, id));
		
		try
		{
			nSelectedChPos = pos;
			pOMain.playBeep();
			
			// Position -1 does not index infos; it opens the favorites list fragment (4012), with
			// the cover dialog raised only while the fragment is added.
			if (pos == -1) {
				puiMain.setCoverDialog(true);
				FavoritesListFrag listFrag = new FavoritesListFrag(4012);
				addFragment(listFrag, true, false);
				puiMain.setCoverDialog(false);
				return;
			}
			
			// A channel row only shows its airing information and does not set bIsResultGoback.
			if( this.infos.get(pos).strType.equals("channel") == true) 
			{
				ShowAiring(pos);
				return;
			}
			
			bIsResultGoback = true;
			
			// A "mysurf" row cycles through the user's own channels. Any other type is matched by
			// genre in processFavSurf. Both calls pass false, so the info is shown and no macro is
			// sent.
			if (this.infos.get(pos).strType.equals("mysurf") == true) {
				processMySurf(pos, false);
			}
			else {
				processFavSurf(pos, false);
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		finally
		{
			DBParser.LogMsg(String.format("OFavoritesGridFrag::onItemClick(%d, %d) - end", pos, id));	
		}
	}

	public void onClickInfomation()
	{
		DBParser.LogMsg(String.format("OFavoritesGridFrag::onClickInfomation(%d)", nSelectedChPos));
		
		try
		{
			if(m_strChannel == null) {
				DBParser.LogMsg("m_strChannel == null then return!!");
				return;
			}
			
			if(isThreadAlive()) {
				DBParser.LogMsg("this.isThreadAlive() == true then return!!");
				return;
			}
			
			// Sends the stored channel as macro 4 to the current normal device on a worker thread,
			// so the network call stays off the calling thread.
			thTCPCmd = new Thread(new Runnable() {

				@Override
				public void run()
				{
					int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;
					
					pOMain.m_ComC1.CmdMacro(4, nDeviceId, m_strChannel);	
				}
			});
			pOMain.playBeep();
			thTCPCmd.start();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		finally
		{
			DBParser.LogMsg(String.format("OFavoritesGridFrag::onItemClick(%d) - end", nSelectedChPos));	
		}
	}
	
	public void onClickSwitcingButton(View view, int nDeviceId)
	{
		// Device 3006 only beeps and leaves the cover dialog and the info panel untouched.
		if (nDeviceId == 3006) {
			pOMain.playBeep();
			return;
		}
		
		puiMain.setCoverDialog(true);
		uiFrag.hideInfo();
		
		// Device 3005 opens the on-screen keyboard, whose touches come back through
		// onKeyBoardButtonTouch. Every other id is passed to ShowSelectedNormalDevice with the
		// pressed view.
		if( nDeviceId == 3005) {
			pOMain.playBeep();
			
			KeyboardFarg keyboardFrag = new KeyboardFarg(3005);
			keyboardFrag.mOnKeyboardListener = this;
			
			addFragment(keyboardFrag, false, false);
			puiMain.setCoverDialog(false);
		}
		else {
			pOMain.ShowSelectedNormalDevice(view, nDeviceId, false);
		}
	}
	
	@Override
	public void onNotiClicked(int nNotiiFragType, int nBtnId) {
		DBParser.LogMsg(String.format("OFavoritesGridFrag::onNotiClicked(%d, %d)", nNotiiFragType, nBtnId));
		
		try
		{
			puiMain.setCoverDialog(true);
			switch (nNotiiFragType)
			{
			// Type 4010 is the long-press menu. Button 1 deletes the selected channel, button 2
			// puts the grid into reorder mode and closes the menu, and button 624 only closes it.
			case 4010:
				switch (nBtnId)
				{
				case 1:
					bIsResultGoback		= true;
					DeleteChannel();
					break;
				case 2:
					bIsResultGoback		= true;
					uiFrag.startReorderItem();
					pOMain.CloseCurrentPage();
					break;
				case 624:
					pOMain.CloseCurrentPage();
					break;
				}
				break;
			// Type 4017 is the no-match notice, and button 623 closes it.
			case 4017:
				switch (nBtnId)
				{
				case 623:
					pOMain.CloseCurrentPage();
					break;
				}
				break;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Clearing the cover dialog in finally means it is lowered even if an action throws.
			puiMain.setCoverDialog(false);
		}
	}

	@Override
	public void onCloseTimeOut(int nNotiiFragType)
	{
		DBParser.LogMsg(String.format("OFavoritesGridFrag::onCloseTimeOut(%d)", nNotiiFragType));
		pOMain.CloseCurrentPage();
	}
	
	@Override
	public void onKeyBoardEnterClicked(int nFragmentId, String strButtonId)		{ DBParser.LogMsg(String.format("OFavoritesGridFrag::onKeyBoardEnterClicked(%s)", strButtonId)); }
	@Override
	public void onKeyBoardButtonTouch(int nTouchEventId, final String strButtonId)
	{		
		DBParser.LogMsg(String.format("OFavoritesGridFrag::onKeyBoardButtonTouch(%s, %s)", CUtil.EventName(nTouchEventId), strButtonId));
		
		// The device id and action are read on the calling thread and captured as finals, so the
		// worker uses the values from the moment of the touch.
		final int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;
		final int action	= nTouchEventId;
		
		switch (action)
		{
		// On press, macro 2 is sent with the button id, and then the press status is reported.
		// This branch does not check isThreadAlive.
		case MotionEvent.ACTION_DOWN:
			pOMain.playBeep();
			thTCPCmd = new Thread(new Runnable() {
				
				@Override
				public void run()
				{
					pOMain.m_ComC1.CmdMacro(2, nDeviceId, strButtonId);
					pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strButtonId, action, false);
				}
			});
			
			thTCPCmd.start();	
			break;
		case MotionEvent.ACTION_UP:
			
			pOMain.playBeep();
			
			// thPrev keeps the press thread before thTCPCmd is replaced. The release thread waits
			// on it, so the release status cannot reach the device before the press commands do.
			final Thread thPrev = thTCPCmd;
			thTCPCmd = new Thread(new Runnable() {
				
				@Override
				public void run()
				{
					waitForThread(thPrev);
					pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strButtonId, action, false);
				}
			});
			
			thTCPCmd.start();			
			break;
		default:
			break;
		}
	}
	/**
	 * Builds 12 sample rows with image URLs chosen by i%10, so rows 10 and 11 reuse cases 0 and 1.
	 * It then adds the indicator row, as setData does.
	 */
	private void setTestData() {
		ClassListInfo info = null;
		this.infos = new ArrayList<ClassListInfo>();
		
		for( int i = 0; i < 12; i++ ) {
			info = new ClassListInfo();
			
			switch(i%10) {
			case 0:
				info.strImageUrl = "http://img.naver.net/static/www/u/2013/0731/nmms_224940510.gif";
				break;
			case 1:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/047.gif";
				break;
			case 2:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/003.gif";
				break;
			case 3:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/022.gif";
				break;
			case 4:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/015.gif";
				break;
			case 5:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/021.gif";
				break;
			case 6:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/366.gif";
				break;
			case 7:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/008.gif";
				break;
			case 8:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/005.gif";
				break;
			case 9:
				info.strImageUrl = "http://img.naver.net/static/newsstand/up/2014/0715/038.gif";
				break;
			default:
				break;
			}
			
			info.strFirstText = "FirstLine " + i;
			info.strSecondText = "SecondLine " + i;
			info.bIndicator = false;
			
			this.infos.add(info);
		}
		
		info = new ClassListInfo();
		info.strFirstText = "FirstLine edit";
		info.bIndicator = true;
		
		this.infos.add(info);
	}
	private void setData() {
		DBParser.LogMsg("OFavoritesGridFrag::setData()");
		
		ClassListInfo info 	= null;
		this.infos 				= new ArrayList<ClassListInfo>();
		
		FavoritesInfo.Channel channel;
		// Reads the shared channel list that DeleteChannel and ReorderChannel also change, so row
		// i here matches channel i there.
		ArrayList<FavoritesInfo.Channel> pItems = pOMain.m_ComC1.pFavoritesInfo.channels;
		for( int i = 0; i < pItems.size(); i++ ) {
			info				= new ClassListInfo();
			channel 			= pItems.get(i);
			
			info.strType 		= channel.type;
			info.strStationName	= channel.callSign;
			info.strFirstText 	= channel.channel;
			info.strSecondText	= channel.stationId;
			// The channel's image URI is turned into a download URL through m_ComTMS.
			// strSecondText keeps the station id, which the airing lookups use later.
			info.strImageUrl	= pOMain.m_ComTMS.GetDownLoadURL(channel.imageUri);
			
			info.bIndicator 	= false;
			// Each rebuild resets nSurfIndex to 0, so surf cycling starts again from the first
			// channel.
			info.nSurfIndex     = 0;
			this.infos.add(info);
		}
		
		// The indicator row has no strType and comes after every channel, so infos.size() is one
		// more than the channel count.
		info = new ClassListInfo();
		info.strFirstText 		= "FirstLine edit";
		info.bIndicator 			= true;
		info.nSurfIndex     	= 0;
		
		this.infos.add(info);
	}
	
	public ArrayList<ClassListInfo> getData() {
		return this.infos;
	}
	
	public void setReorderItem(int nSrc, int nDest) {
		// This moves the entry in infos the same way pFavoritesInfo goes through MoveChannel.
		// There is no SetFavoritesData call and no rollback; only the local DB file is written.
		ClassListInfo info = this.infos.get(nSrc);
		
		pOMain.m_ComC1.pFavoritesInfo.MoveChannel(nSrc, nDest);
		// The row is read before removal because remove shifts later rows. For example, moving 0
		// to 2 in [A,B,C,D] first gives [B,C,D] and then [B,C,A,D].
		this.infos.remove(nSrc);
		this.infos.add(nDest, info);
		
		CUtil.SaveDB(pOMain.uiActivity, pOMain.m_ComC1.pFavoritesInfo, HCMComC1.DB_FILE_NAME_FAV);
	}
	
	void DeleteChannel() 
	{
		DBParser.LogMsg("OFavoritesGridFrag::DeleteChannel()");
		
		if(isThreadAlive()) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {

			@Override
			public void run() {
				try
				{
					// The index is the UI's selected position, read on the worker thread when it
					// runs.
					int nSelectedIdx = uiFrag.mSelectedPosition;
					// A copy is taken before deleting, so a failed SetFavoritesData (result below
					// 1) can put it back at the same index. The thrown exception then skips the
					// local removal and the save.
					FavoritesInfo.Channel channel = pOMain.m_ComC1.pFavoritesInfo.CopyChannel(nSelectedIdx);
		
					pOMain.m_ComC1.pFavoritesInfo.DeleteChannel(nSelectedIdx);
					if( pOMain.m_ComC1.SetFavoritesData() < 1 )
					{
						pOMain.m_ComC1.pFavoritesInfo.channels.add(nSelectedIdx, channel);
						throw new Exception("Save Favorites Data Failed");
					}
					
					// infos is changed only after the remote save succeeds. It uses the same index
					// because the two lists stay aligned.
					infos.remove(nSelectedIdx);
					CUtil.SaveDB(pOMain.uiActivity, pOMain.m_ComC1.pFavoritesInfo, HCMComC1.DB_FILE_NAME_FAV);

					uiFrag.deleteItem();
					
					// Dropping the MySurf cache makes the next MySurf tap rebuild it without the
					// deleted channel.
					if(MyFavList != null) {
						MyFavList.clear();
						MyFavList = null;
					}
					
					
					pOMain.ThreadInCloseCurrentPage();
				}
				catch (Exception e)
				{
					DBParser.LogMsg("OFavoritesGridFrag::DeleteChannel() Error : " + e);
					e.printStackTrace();
				}finally
				{
					pOMain.HideWaiting();
					DBParser.LogMsg("OFavoritesGridFrag::DeleteChannel() - end");
				}
			}
		});
		
		// The waiting indicator is shown before the worker starts, and the worker's finally block
		// hides it on every path.
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
	}
    
    public void ReorderChannel(final int dragStartPosition, final int dragEndPosition) {
    	DBParser.LogMsg("OFavoritesGridFrag::ReorderChannel()");
		
		if(isThreadAlive()) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {

			@Override
			public void run() {
				
				try
				{					
					// The row is read before the move for the same reason as in setReorderItem.
					ClassListInfo info = infos.get(dragStartPosition);
		
					pOMain.m_ComC1.pFavoritesInfo.MoveChannel(dragStartPosition, dragEndPosition);
					// If the remote save fails, the reverse move restores the shared order, and
					// infos is left untouched.
					if( pOMain.m_ComC1.SetFavoritesData() < 1 )
					{
						pOMain.m_ComC1.pFavoritesInfo.MoveChannel(dragEndPosition, dragStartPosition);
						throw new Exception("Save Favorites Data Failed");
					}
					
					// infos is moved only after the save succeeds, so it keeps the same order as
					// the shared channel list.
					infos.remove(dragStartPosition);
					infos.add(dragEndPosition, info);
					
					CUtil.SaveDB(pOMain.uiActivity, pOMain.m_ComC1.pFavoritesInfo, HCMComC1.DB_FILE_NAME_FAV);	
					uiFrag.updateItem();
				}
				catch (Exception e)
				{
					DBParser.LogMsg("OFavoritesGridFrag::ReorderChannel() Error : " + e);
					e.printStackTrace();
				}finally
				{
					pOMain.HideWaiting();
					DBParser.LogMsg("OFavoritesGridFrag::ReorderChannel() - end");
				}
			}
		});
		
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
    }
    
    private void processMySurf(final int pos, final boolean bIsMacroSend) {
    	DBParser.LogMsg("OFavoritesGridFrag::processMySurf()");
		
		if(isThreadAlive()) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try
				{
					if( infos == null || infos.size() == 0 )
					{
						return;
					}
					
					//Set Channels
					if( MyFavList == null )
					{
						// Built once from the channel rows and sorted by the comparator, which
						// compares strings. For example, channels "7", "12" and "5" sort as "12",
						// "5", "7".
						MyFavList = new ArrayList<ClassListInfo>();
						for(ClassListInfo info:infos) {
							if( info != null && info.strType != null && info.strType.equals("channel") )
							{
								MyFavList.add(info);
							}
						}
						
						Collections.sort(MyFavList, comparator);
						for(ClassListInfo info:MyFavList) {
							DBParser.LogMsg("*--- Channel : " + info.strFirstText);
						}
					}
					//Set Channels Finish
					
					ClassListInfo info1 = infos.get(pos);
					if(info1 == null ) return;
					
					// With no channel rows, the no-match notice is shown with the surf name.
					if( MyFavList.size() == 0 ) {
						DBParser.LogMsg("processMySurf::no match show() - end");
						showNoMatch(info1.strType);
						return;
					}

					// The per-tile nSurfIndex wraps around. With 3 channels, taps use 0, 1 and 2,
					// and then index 3 is reset to 0.
					if( info1.nSurfIndex >= MyFavList.size() )
					{
						info1.nSurfIndex = 0;
					}

					ClassListInfo info2 = MyFavList.get(info1.nSurfIndex);
					
					if( info2 != null ) 
					{
						// When true, the channel is sent as macro 4. When false, the programme is
						// looked up by station id and its title and time are shown.
						if(bIsMacroSend == true)
						{
							int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;
							pOMain.m_ComC1.CmdMacro(4, nDeviceId, info2.strFirstText);
						}
						else
						{
	
							pOMain.m_ComTMS.GetProgramInformation(info2.strSecondText);
							uiFrag.showInfo(pOMain.m_ComTMS.strAiringTitle, pOMain.m_ComTMS.strAiringTime);
						}
						
						m_strChannel = info2.strFirstText;
					}
	
					// The index moves forward after each tap, so the next tap shows the next
					// channel in sorted order.
					info1.nSurfIndex++;
					
				}catch (Exception e)
				{
					DBParser.LogMsg("OFavoritesGridFrag::processMySurf() Error : " + e);
					e.printStackTrace();
				}finally
				{
					pOMain.HideWaiting();
					DBParser.LogMsg("OFavoritesGridFrag::processMySurf() - end");
				}
			}
		});
		
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
    }
    private void processFavSurf(final int pos, final boolean bIsMacroSend) {
    	DBParser.LogMsg("OFavoritesGridFrag::processFavSurf()");
		
		if(isThreadAlive()) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				if( infos == null || infos.size() == 0 )
				{
					return;
				}
				
				ClassListInfo info = infos.get(pos);
				if(info == null ) return;
				
				// Gets the genre names for this surf type. Unknown types give null, and the worker
				// then hides the waiting indicator and shows nothing.
				ArrayList<String> strList = getGenresList(info.strType);
				if( strList == null )
				{
					pOMain.HideWaiting();
					return;
				}
				
				try
				{
					String strChannel = "";
					boolean bIsMatch = false;
					boolean bIsWrapped = false;
					// The scan runs from nSurfIndex to the end of infos, then wraps once to cover
					// 0..nSurfIndex-1, so each row is checked at most once. With 6 rows and
					// nSurfIndex 4, it checks 4 and 5, then 0 to 3. With nSurfIndex 0 there is a
					// single pass over 0 to 5.
					int nEndIndex = infos.size();
					int nStartIndex = info.nSurfIndex;
					
					while (true)
					{
						// Stops the scan if the app is shutting down, without showing a result.
						if (pOMain.m_bAppStop == true)
						{
							DBParser.LogMsg("pMain.m_bAppStop == true, then return!");
							return;
						}
						
						if (bIsMatch == true)
						{
							break;
						}
						
						if (nStartIndex >= nEndIndex)
						{
							// wrap around to the start only once
							if (info.nSurfIndex == 0 || bIsWrapped)
							{
								break;
							}
								
							bIsWrapped = true;
							nStartIndex = 0;
							nEndIndex = info.nSurfIndex;
						}
						
						ClassListInfo info2 = infos.get(nStartIndex);
						
						// Only channel rows are looked up. Each lookup fills strArrayListGenres
						// and the airing title and time in m_ComTMS.
						if( info2 != null && info2.strType != null && info2.strType.equals("channel"))
						{
							pOMain.m_ComTMS.GetProgramInformation(info2.strSecondText);
							ArrayList<String> pItems = pOMain.m_ComTMS.strArrayListGenres;
											
							if( pItems != null )
							{
								for(String Gerne:pItems)
								{
									for(String strGerne:strList)
									{
										if(Gerne.equals(strGerne))
										{
											// The next search starts after the match. For example,
											// a match at row 2 sets nSurfIndex to 3.
											info.nSurfIndex = nStartIndex + 1;
											
											infos.set(pos, info);
											bIsMatch = true;
											strChannel = info2.strFirstText;
											break;
										}
									}
									
									if( bIsMatch )
									{
										break;
									}
								}
							}
						}
						nStartIndex++;
					}

					if( bIsMatch == true ) {
						if(bIsMacroSend == true)
						{
							int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;
							pOMain.m_ComC1.CmdMacro(4, nDeviceId, strChannel);
						}else
						{
							DBParser.LogMsg("processFavSurf::showInfo() - end");
							// The loop breaks right after a match, so m_ComTMS still holds the
							// matching channel's title and time.
							uiFrag.showInfo(pOMain.m_ComTMS.strAiringTitle, pOMain.m_ComTMS.strAiringTime);
						}
						
						m_strChannel = strChannel;
					}
					else
					{
						DBParser.LogMsg("processFavSurf::no match show() - end");
						// After a full scan with no match, notice 4017 shows the display name of
						// the surf type.
						showNoMatch(info.strType);
					}
				}
				catch (Exception e)
				{
					DBParser.LogMsg("processFavSurf() Error : " + e);
					e.printStackTrace();
				}finally
				{
					pOMain.HideWaiting();
					DBParser.LogMsg("processFavSurf() - end");
				}
			}
		});
		
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
    }
    
    /**
     * Maps a surf type key to the name shown in the no-match notice. A null, empty or unknown key
     * gives an empty string.
     */
    private String getRealNameSurfType(String SurfType) {
    	String strRealName = "";
    	
    	if( SurfType == null ) return strRealName;
    	if( SurfType.isEmpty() == true ) return strRealName;
    	
    	if( SurfType.equals("mysurf") )
    	{
    		return "MySurf";
    	}
    	else if( SurfType.equals("artsurf") )
    	{
    		return "ArtSurf";
    	}
    	else if( SurfType.equals("comedysurf") )
    	{
    		return "ComedySruf";
    	}
    	else if( SurfType.equals("documentarysurf") )
    	{
    		return "DocuSurf";
    	}
    	else if( SurfType.equals("dramasurf") )
    	{
    		return "DramaSurf";
    	}
    	else if( SurfType.equals("lifestylesurf") )
    	{
    		return "LifestyleSurf";
    	}
    	else if( SurfType.equals("musicsurf") )
    	{
    		return "MusicSurf";
    	}
    	else if( SurfType.equals("realitysurf") )
    	{
    		return "RealitySurf";
    	}
    	else if( SurfType.equals("moviesurf") )
    	{
    		return "MovieSurf";
    	}
    	else if( SurfType.equals("kidsurf") )
    	{
    		return "KidSurf";
    	}
    	else if( SurfType.equals("newssurf") )
    	{
    		return "NewsSurf";
    	}
    	else if( SurfType.equals("sportssurf") )
    	{
    		return "SportSurf";
    	}
    	
    	return strRealName;
    }
    /**
     * Maps a surf type key to its string-array resource of genre names and returns a new ArrayList
     * copy. "mysurf" and unknown keys leave the id at -1 and give null.
     */
    private ArrayList<String> getGenresList(String SurfType) {
    	int nArrResId = -1;
    	
    	if( SurfType.equals("artsurf") )
    	{
    		nArrResId = R.array.ArtSurf;
    	}
    	else if( SurfType.equals("comedysurf") )
    	{
    		nArrResId = R.array.ComedySurf;
    	}
    	else if( SurfType.equals("documentarysurf") )
    	{
    		nArrResId = R.array.DocumentarySurf;
    	}
    	else if( SurfType.equals("dramasurf") )
    	{
    		nArrResId = R.array.DramaSurf;
    	}
    	else if( SurfType.equals("lifestylesurf") )
    	{
    		nArrResId = R.array.LifestyleSurf;
    	}
    	else if( SurfType.equals("musicsurf") )
    	{
    		nArrResId = R.array.MusicSurf;
    	}
    	else if( SurfType.equals("realitysurf") )
    	{
    		nArrResId = R.array.RealitySurf;
    	}
    	else if( SurfType.equals("moviesurf") )
    	{
    		nArrResId = R.array.MovieSurf;
    	}
    	else if( SurfType.equals("kidsurf") )
    	{
    		nArrResId = R.array.KidSurf;
    	}
    	else if( SurfType.equals("newssurf") )
    	{
    		nArrResId = R.array.NewsSurf;
    	}
    	else if( SurfType.equals("sportssurf") )
    	{
    		nArrResId = R.array.SportSurf;
    	}
    	
    	if( nArrResId != -1 )
    	{
    		// The resources are read through the UI fragment, and this runs on processFavSurf's
    		// worker thread.
    		String[] strArray = uiFrag.getResources().getStringArray(nArrResId);
			if (strArray != null)
			{
				ArrayList<String> list = new ArrayList<String>();
				for(int idx = 0; idx < strArray.length; idx++)
				{
					list.add(strArray[idx]);
				}
				
				return list;
			}
    	}
    	
    	return null;
    }

    /**
     * Sends the strFirstText of row pos as macro 4 to the current normal device, without a waiting
     * indicator.
     */
    private void CmdMacroFavorites(final int pos) {
    	DBParser.LogMsg("OFavoritesGridFrag::CmdMacroFavorites()");
		
		if(isThreadAlive()) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;
				
				if( infos == null )
				{
					return;
				}
				
				if (infos == null && infos.size() == 0) return;
				
				ClassListInfo info = infos.get(pos);
				pOMain.m_ComC1.CmdMacro(4, nDeviceId, info.strFirstText);
			}
		});
		thTCPCmd.start();
    }

    private void ShowAiring(final int pos)
    {
    	DBParser.LogMsg("OFavoritesGridFrag::ShowAiring()");
    	
		if(isThreadAlive()) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
    	thTCPCmd = new Thread(new Runnable() {

    		@Override
    		public void run() 
    		{
    			try
    			{
    				ClassListInfo info = null;
    				
    				if( infos == null || (infos == null && infos.size() == 0) )
    				{
    					return;
    				}
    				
    				info = infos.get(pos);
    				
    				DBParser.LogMsg(String.format("OFavoritesGridFrag::ShowAiring() position:%d, stationId:%s)", pos, info.strSecondText));
    				// The lookup uses strSecondText, which setData filled with the station id.
    				pOMain.m_ComTMS.GetProgramInformation(info.strSecondText);
    				// The channel is stored so the information button can send it afterwards.
    				m_strChannel = info.strFirstText;
    				
    			}catch (Exception e)
    			{
    				DBParser.LogMsg("OFavoritesGridFrag::ShowAiring() Error : " + e);
    				e.printStackTrace();
    			}finally
    			{
    				// Calling showInfo in finally updates the info area even if the lookup throws.
    				// It then shows whatever title and time m_ComTMS holds.
    				uiFrag.showInfo(pOMain.m_ComTMS.strAiringTitle, pOMain.m_ComTMS.strAiringTime);
    				DBParser.LogMsg("OFavoritesGridFrag::ShowAiring() - end");
    			}
    		}
    	});

    	thTCPCmd.start();
    }
    
    private void showNoMatch(String SurfType) {
    	// The no-match notice (4017) closes after 3000 ms through onCloseTimeOut, or through
    	// button 623 in onNotiClicked.
    	FavoritesNotificationFrag notiFrag 	= new FavoritesNotificationFrag(4017);
    	notiFrag.mOnNotiListener = this;
    	notiFrag.strAddText = getRealNameSurfType(SurfType);
		notiFrag.mOnCloseTimeoutListener = this;
		notiFrag.nCloseTimeout = 3000;
		
		addFragment(notiFrag, false, false);
    }
    
    /**
     * Orders rows by strFirstText using String.compareTo, so channel numbers sort as text, not as
     * numbers.
     */
    Comparator<ClassListInfo> comparator = new Comparator<ClassListInfo>() {

		@Override
		public int compare(ClassListInfo lhs, ClassListInfo rhs) {
			return lhs.strFirstText.compareTo(rhs.strFirstText);
		}
    	
    };
   
}
