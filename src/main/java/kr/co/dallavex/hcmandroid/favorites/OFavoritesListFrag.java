/*
 * Drives the favorites setup list screens: the numeric type passed to the constructor decides
 * which ClassListInfo rows fill infos, which the paired FavoritesListFrag shows after
 * onActivityCreated, and how row taps, side buttons, notification choices and keyboard input are
 * handled. The setup path goes from a setup row to a region list, a postal-code keyboard, a
 * provider list fetched through m_ComTMS, and then a channel line-up, with each step opening a new
 * list, keyboard or notification fragment that calls back through the listener interfaces. Network
 * and storage work runs on the inherited thTCPCmd thread, and each such job returns early when
 * isThreadAlive reports true. selectedItem, set when a row is tapped, is read later by the
 * postal-code check and by the provider and line-up lookups.
 */
package kr.co.dallavex.hcmandroid.favorites;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.common.frag.KeyboardFarg;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.favorites.FavoritesGridFrag;
import com.bratevo.hcmandroid.favorites.FavoritesListFrag;
import com.bratevo.hcmandroid.favorites.FavoritesListLineUpFrag;
import com.bratevo.hcmandroid.favorites.FavoritesNotificationFrag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.HCMComC1;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.FavoritesInfo;
import kr.co.dallavex.hcmandroid.data.TMS_Provider;

public class OFavoritesListFrag extends OBaseFragment implements BaseNotificationFrag.OnNotiListener, KeyboardFarg.OnKeyboardListener, BaseFragment.OnCloseTimeoutListener {	
	/**
	 * Rows for the current type, replaced with a new list by each setData variant; getData hands
	 * this same reference to the UI.
	 */
	private ArrayList<ClassListInfo> infos = new ArrayList<ClassListInfo>();
	/**
	 * Row last tapped in onItemClick. CheckZipcode, the SelectYourProvider worker and
	 * ChannelLineUp(true) read its strKey, so they rely on a tap having set it first.
	 */
	ClassListInfo selectedItem;	
	private FavoritesListFrag uiFrag = null;
	
	/**
	 * type selects both the data built in setData and the branch taken in onItemClick.
	 */
	public OFavoritesListFrag(int type, FavoritesListFrag uiFrag) {
		this.type = type;
		this.uiFrag = uiFrag;
	}
	
	@Override
	public void onAttach(Activity activity) {		
		super.onAttach(activity);			
		DBParser.LogMsg("OFavoritesListFrag::onAttach()");
	}

	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		DBParser.LogMsg("OFavoritesListFrag::onActivityCreated()");
		setData();
		uiFrag.showData();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OFavoritesListFrag::onCreate()");
	}

	@Override
	public void onCreateView() {		
		super.onCreateView();		
		DBParser.LogMsg("OFavoritesListFrag::onCreateView()");
	}

	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OFavoritesListFrag::onStart()");
	}	

	@Override
	public void onResume() {
		super.onResume();		
		DBParser.LogMsg("OFavoritesListFrag::onResume()");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OFavoritesListFrag::onPause()");		
	}
	
	@Override
	public void onStop() {
		super.onStop();		
		DBParser.LogMsg("OFavoritesListFrag::onStop()");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();		
		DBParser.LogMsg("OFavoritesListFrag::onDestroyView()");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();		
		DBParser.LogMsg("OFavoritesListFrag::onDestroy()");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();		
		DBParser.LogMsg("OFavoritesListFrag::onDetach()");
	}
	
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();		
		DBParser.LogMsg("OFavoritesListFrag::onConfigurationChanged()");		
	}	

	public void onClick(View v) {}
	
	@Override
	public void onItemClick(View v, final int nPosition, final long l) {
		super.onItemClick(v, nPosition, l);

		DBParser.CJYLogMsg("position " + nPosition);
		pOMain.playBeep();
		
		if(type == 4016){ // use FavSurf list
			DBParser.CJYLogMsg("DataMap.Fav.FAV_LIST_USE_FAVSURF");
			
		}else{
			try {
				puiMain.setCoverDialog(true);
				selectedItem = infos.get(nPosition);
				 
				switch(type){
				case 4001: // 최초 접속시
					DBParser.CJYLogMsg("DataMap.Fav.FAV_LIST_ENTERING_SETUP");
					DBParser.NHKLogMsg("DataMap.Fav.FAV_LIST_ENTERING_SETUP");
					ShowNoti(4019, false);					
				break;
				case 4002: // Region 선택시
					DBParser.CJYLogMsg("DataMap.Fav.FAV_LIST_SELECTED_REGION");
					DBParser.NHKLogMsg("DataMap.Fav.FAV_LIST_SELECTED_REGION");
					// Region chosen: the keyboard reports Enter back to onKeyBoardEnterClicked on
					// this instance. USA and MEX get keyboard type 2 (zip code); any other key,
					// such as CAN, keeps KeyboardFarg's own starting type.
					KeyboardFarg kFarg = new KeyboardFarg(4003);
					kFarg.mOnKeyboardListener = this;
					if(selectedItem.strKey.equals("USA")){
						kFarg.setKeyboardType(2); //  zip code 
					} else if(selectedItem.strKey.equals("MEX")){
						kFarg.setKeyboardType(2); // zip code
					}
					
					addFragment(kFarg, false, false);
				break;
				case 4004: //Provider 선택시
					DBParser.CJYLogMsg("DataMap.Fav.FAV_LIST_SELECT_YOUR_PROVIDER");
					DBParser.NHKLogMsg("DataMap.Fav.FAV_LIST_SELECT_YOUR_PROVIDER");
					ChannelLineUp(true);
				break;
				case 4012: // Provider 선택이 완료된 후 초기 화면
					DBParser.CJYLogMsg("DataMap.Fav.FAV_LIST_ADD_EDIT");
					DBParser.NHKLogMsg("DataMap.Fav.FAV_LIST_ADD_EDIT");
					// Positions match the order of the four rows built by setDataAddEdit; a
					// position outside 0 to 3 does nothing.
					switch(nPosition){
					case 0: // add/delete channe 
						ShowNoti(4013, false);
						break;
					case 1: // reselect provider
						ShowNoti(4014, false);
						break;
					case 2: // fresh line-up
						RefreshLineUp();
						break;
					case 3: // use favorites surf
						// Opens a new list of type 4016, whose rows are the surf options from
						// setDataUseFavSurf.
						addFragment(new FavoritesListFrag(4016), false, false);
						break;
					}
				break;
				case 4016:
					DBParser.CJYLogMsg("DataMap.Fav.FAV_LIST_USE_FAVSURF");
					DBParser.NHKLogMsg("DataMap.Fav.FAV_LIST_USE_FAVSURF");
				break;
				} // end of switch()
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				puiMain.setCoverDialog(false);
			}
			
		} // end if else
	}

	/**
	 * Side-bar buttons. Only save on a 4016 list starts work, and that work runs on a worker shown
	 * with its own waiting indicator. The cover covers only this synchronous part.
	 */
	public void onClickButton(View v, int nId) {
		try {
			puiMain.setCoverDialog(true);
			pOMain.playBeep();
			
			switch(nId){			
			case 620: // save
				DBParser.CJYLogMsg("TYPE_SIDE_ITEM_SAVE");
				if(type == 4016){
					SelectFavSurfOptions();
				}
				break;
			case 623: // ok
				DBParser.CJYLogMsg("TYPE_SIDE_ITEM_OK");
				break;
			case 624: // go back
				DBParser.CJYLogMsg("TYPE_SIDE_ITEM_GOBACK");
				pOMain.CloseCurrentPage();
				break;
			} // end of switch()
		} catch (Exception e){
			e.printStackTrace();
		}
		finally {
			
			puiMain.setCoverDialog(false);
		}
	}

	public void onClickSwitcingButton(View v, int nId) {
		// 3006 only beeps and returns before the cover dialog is raised.
		if(nId == 3006){
			pOMain.playBeep();			
			return;
		}		
		
		puiMain.setCoverDialog(true);
		
		if(nId == 3005){ // add favorite via keyboard
			pOMain.playBeep();
			
			// The keyboard is created with id 3005 and reports Enter to onKeyBoardEnterClicked,
			// like the region keyboard.
			KeyboardFarg kFarg = new KeyboardFarg(3005);
			kFarg.mOnKeyboardListener = this;
			addFragment(kFarg, false, false);
			puiMain.setCoverDialog(false);
			return;
		} else {
			pOMain.ShowSelectedNormalDevice(v, nId, true);
		}
	}

	@Override
	public void onNotiClicked(int nId, int nValue) {	
		DBParser.LogMsg(String.format("OFavoritesListFrag::onNotiClicked(%d, %d)", nId, nValue));
		
		
		if(nId == 4008
				|| nId == 4017)
		{
			return;
		}
		
		try {
			switch(nId){
			case 4006: // show ChannelLineUp
				puiMain.setCoverDialog(true);
				this.ShowChannelLineUpPage();
				puiMain.setCoverDialog(false);
				break;
			case 4013: // reload line-up from stored lineup id
				// Re-fetches the line-up using the lineup id stored in pFavoritesInfo, not a
				// tapped row.
				ChannelLineUp(false);
				break;
			case 4014:
				// 623 (ok) clears the stored favorites and restarts setup, and 624 (go back)
				// closes the page. Any other value does nothing.
				if(nValue == 623){
					ShowEnteringSetUpPage();
				} else if(nValue == 624){
					puiMain.setCoverDialog(true);
					pOMain.CloseCurrentPage();
					puiMain.setCoverDialog(false);					
				}
				break;
			case 4019: // show region list
				// Opens the region list (type 4002); the two true flags differ from the other list
				// openings here.
				addFragment(new FavoritesListFrag(4002), true, true);
				break;
			default: // 그 밖의 NOTIFICATION
				pOMain.CloseCurrentPage();				
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onKeyBoardEnterClicked(int type, String strValue) {
		DBParser.LogMsg(String.format("OFavoritesListFrag::onKeyBoardEnterClicked(%s)", strValue));
			
		try {
			
			if(strValue.length() == 0){
				return;
			}
			
			pOMain.CloseCurrentPage(); // close Keyboard
			
			SelectYourProvider(strValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onKeyBoardButtonTouch(int nEventType, String strKeyId) { // Normal Device remote button
		DBParser.LogMsg(String.format("OFavoritesListFrag::onKeyBoardButtonTouch(%s, %s)", CUtil.EventName(nEventType), strKeyId));
				
		// The device id is read once here and captured, so the press and release commands both
		// target the device current at touch time.
		final int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;
		final int action = nEventType;
		
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			pOMain.playBeep();
			thTCPCmd = new Thread(new Runnable() {
				public void run() {					
					// button pressed command request
					pOMain.m_ComC1.CmdMacro(2, nDeviceId, strKeyId);
					pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strKeyId, action, false);
				}
			});				
			thTCPCmd.start();	
			break;		
		
		case MotionEvent.ACTION_UP:			
			// The previous thread is captured before thTCPCmd is reassigned on the next line,
			// because reading the field inside run would give the release thread itself.
			final Thread thPrev = thTCPCmd;
			thTCPCmd = new Thread(new Runnable() {
				public void run() {
					waitForThread(thPrev);
					// button released command request
					pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strKeyId, action, false);
				}
			});					
			thTCPCmd.start();
			
			break;
		} // end of switch()
	}

	@Override
	public void onCloseTimeOut(int nId) {
		DBParser.LogMsg(String.format("OFavoritesListFrag::onCloseTimeOut(%d)", nId));
		
		pOMain.CloseCurrentPage();
	}
	
	/**
	 * A type with no case leaves infos unchanged, which on first call is the empty list created at
	 * construction.
	 */
	private void setData(){
		DBParser.LogMsg("OFavoritesListFrag::setData() type = " + type);
		
		switch(type){
		case 4001: setDataEnteringSetup(); break;
		case 4002: setDataRegion(); break;
		case 4004: setDataProvider(); break;
		case 4012: setDataAddEdit(); break;
		case 4016: setDataUseFavSurf(); break;
		} // end of switch()
	}
	
	/**
	 * Returns the live list. Because setData replaces the reference, a caller holding an older
	 * result will not see the new rows.
	 */
	public ArrayList<ClassListInfo> getData(){
		return infos;
	}
	
	private void setDataEnteringSetup(){
		// Favorites Setup
		
		infos = new ArrayList<ClassListInfo>();
		ClassListInfo info = new ClassListInfo();
			info.strFirstText = "Set Up Favorites";
			info.bIndicator = false;
		infos.add(info);
	}
	
	/**
	 * The two arrays are parallel and must stay the same length. Index i pairs a display name with
	 * the key that CheckZipcode and GetProviderList use.
	 */
	private void setDataRegion(){
		// 나라를 보여주고 선택하게 한다.
		String[] arrCountry = {"United States", "Canada"};
		String[] arrKey = {"USA", "CAN"};
		infos = new ArrayList<ClassListInfo>();
		
		int nSize = arrCountry.length;
		for(int i = 0; i < nSize; i++){
			ClassListInfo info = new ClassListInfo();
			info.strFirstText = arrCountry[i];
			info.strKey = arrKey[i];
			info.bIndicator = false;
			infos.add(info);
		}
	}
	
	private void setTestDataRegion(){
		infos = new ArrayList<ClassListInfo>();
		
		for(int i = 0; i < 10; i++){
			ClassListInfo info = new ClassListInfo();			
			info.strFirstText = i + " ABjytf, First";
			info.bIndicator = false;
			infos.add(info);
		}
	}
	
	/**
	 * Reads the line-ups already loaded into m_ComTMS.pProvider by GetProviderList in
	 * SelectYourProvider. strKey takes the lineupId, which ChannelLineUp(true) later passes as the
	 * line-up key.
	 */
	private void setDataProvider(){
		// 지역에 따른 Provider List를 보여주고 선택하게 한다.
		infos = new ArrayList<ClassListInfo>();
		
		TMS_Provider pProvider = pOMain.m_ComTMS.pProvider;
		
		for(int i = 0; i < pProvider.lineup.size(); i++){
			ClassListInfo pclInfo = new ClassListInfo();
			TMS_Provider.LineUp lineUp = pProvider.lineup.get(i);
			pclInfo.strKey = lineUp.lineupId;
			pclInfo.strFirstText = lineUp.name;
			pclInfo.strSecondText = lineUp.location;			
			pclInfo.bIndicator = false;			
			infos.add(pclInfo);
		}
	}
	
	private void setTestDataProvider(){
		infos = new ArrayList<ClassListInfo>();
		
		for(int i = 0; i < 50; i++){
			ClassListInfo info = new ClassListInfo();			
			info.strFirstText = i + "Cablevison Communications";
			info.strSecondText = i + "Ossining"; 
			info.bIndicator = false;
			infos.add(info);
		}
	}
	
	/**
	 * Row order is significant because onItemClick for type 4012 acts on the tapped position.
	 */
	private void setDataAddEdit(){
		// 1. Add/Delete channel
		// 2. Reselect Provider
		// 3. Refresh Line-up
		// 4. Use FavSurf		
		
		infos = new ArrayList<ClassListInfo>();
		for(int i = 0; i < 4; i++){
			ClassListInfo info = new ClassListInfo();
			
			switch(i){
			case 0: info.strFirstText = "Add/Delete"; break;
			case 1: info.strFirstText = "Reselect Provider"; break;
			case 2: info.strFirstText = "Refresh Line-Up"; break;
			case 3: info.strFirstText = "Use FavSurf";
			} // end of switch
			
			info.bIndicator = false;
			infos.add(info);
		}
	}
	
	/**
	 * strType is the value matched against channel types in SelectFavSurfOptions. bIndicator
	 * starts from IsFavoritesType, so each row reflects the stored favorites before the user
	 * changes it.
	 */
	private void setDataUseFavSurf(){
		infos = new ArrayList<ClassListInfo>();
		
		for(int i = 0; i < 12; i++){
			ClassListInfo info = new ClassListInfo();
			
			switch(i){
			case 0: info.strFirstText = "MySurf (All Favorites)"; info.strType = "mysurf"; break;
			case 1: info.strFirstText = "SportsSurf"; info.strType = "sportssurf"; break;			
			case 2: info.strFirstText = "NewsSurf"; info.strType = "newssurf"; break;
			case 3: info.strFirstText = "KidSurf"; info.strType = "kidsurf"; break;
			case 4: info.strFirstText = "MovieSurf"; info.strType = "moviesurf"; break;
			case 5: info.strFirstText = "RealitySurf"; info.strType = "realitysurf"; break;
			case 6: info.strFirstText = "MusicSurf"; info.strType = "musicsurf"; break;
			case 7: info.strFirstText = "LifestyleSurf"; info.strType = "lifestylesurf"; break;
			case 8: info.strFirstText = "DramaSurf"; info.strType = "dramasurf"; break;
			case 9: info.strFirstText = "DocumentarySurf"; info.strType = "documentarysurf"; break;
			case 10: info.strFirstText = "ComedySurf"; info.strType = "comedysurf"; break;
			case 11: info.strFirstText = "ArtSurf"; info.strType = "artsurf"; break;
			} // end of switch()
			
			
			info.bIndicator = pOMain.m_ComTMS.IsFavoritesType(info.strType);
			infos.add(info);
		}
	}
	
	private void setTestDataUseFavSurf(){
		infos = new ArrayList<ClassListInfo>();
		
		for(int i = 0; i < 12; i++){
			ClassListInfo info = new ClassListInfo();
			
			switch(i){
			case 0: info.strFirstText = "MySurf (All Favorites)"; info.strType = "mysurf"; break;
			case 1: info.strFirstText = "SportsSurf"; info.strType = "sportssurf"; break;			
			case 2: info.strFirstText = "NewsSurf"; info.strType = "newssurf"; break;
			case 3: info.strFirstText = "KidSurf"; info.strType = "kidsurf"; break;
			case 4: info.strFirstText = "MovieSurf"; info.strType = "moviesurf"; break;
			case 5: info.strFirstText = "RealitySurf"; info.strType = "realitysurf"; break;
			case 6: info.strFirstText = "MusicSurf"; info.strType = "musicsurf"; break;
			case 7: info.strFirstText = "LifestyleSurf"; info.strType = "lifestylesurf"; break;
			case 8: info.strFirstText = "DramaSurf"; info.strType = "dramasurf"; break;
			case 9: info.strFirstText = "DocumentarySurf"; info.strType = "documentarysurf"; break;
			case 10: info.strFirstText = "ComedySurf"; info.strType = "comedysurf"; break;
			case 11: info.strFirstText = "ArtSurf"; info.strType = "artsurf"; break;
			} // end of switch()
			
			
			info.bIndicator = false;
			infos.add(info);
		}
	}
	
	/**
	 * Validates first. An invalid code shows notification 4018, which closes itself after 30000 ms
	 * (30 s), and no thread starts. On success the worker opens the provider list (type 4004), and
	 * HideWaiting runs in finally on both success and failure.
	 */
	private void SelectYourProvider(final String strZipCode){
		DBParser.LogMsg("OFavoritesListFrag::SelectYourProvider()");
		
		// ZIP CODE 검사
		if(CheckZipcode(strZipCode) == false){
			DBParser.LogMsg("invalied zipcode! then return!!");
			ShowNoti(4018, false, 30000);
			return;
		} 
		
		if(super.isThreadAlive()){
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					// For example, with region USA and code 10001 this calls
					// GetProviderList("USA", "10001"). A result below 1 is treated as failure and
					// no provider list opens.
					if(pOMain.m_ComTMS.GetProviderList(selectedItem.strKey, strZipCode) < 1){
						throw new Exception("Search Provier List Failed");
					}
					
					FavoritesListFrag frag = new FavoritesListFrag(4004);
					addFragment(frag, true, false);
					
				} catch (Exception e) {
					DBParser.LogMsg("OFavoritesListFrag::SelectYourProvider() Error : " + e);
					e.printStackTrace();					
				}
				finally {
					pOMain.HideWaiting();
					DBParser.LogMsg("OFavoritesListFrag::SelectYourProvider() - end");
				}
			}
		});				
		
		// The waiting indicator is shown before the thread starts so that the worker's finally
		// always has one to hide.
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
	}
	
	/**
	 * matches() requires the whole string to fit the pattern. For USA, "12345", "12345-6789" and
	 * "123456789" pass because the hyphen is optional, while "1234" fails. For CAN, "K1A 0B1",
	 * "K1A-0B1" and "k1a0b1" pass. Any other key returns true without checking.
	 */
	private boolean CheckZipcode(String strZipCode) {
		DBParser.LogMsg("OFavoritesListFrag::CheckZipcode()");
		
		String pattern = null;
		
		if(selectedItem.strKey.equals("USA")){
			pattern = "\\d{5}|(\\d{5}(-?)\\d{4})";
		} else if(selectedItem.strKey.equals("CAN")){
			pattern = "[A-Za-z]\\d[A-Za-z](-?| ?)\\d[A-Za-z]\\d";
		} else if(selectedItem.strKey.equals("MEX")){
			pattern = "\\d{5}";
		} else {
			return true;
		}
		
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(strZipCode);
		
		return m.matches();
	}	
	
	/**
	 * bIsInit true is the first setup from the provider list and uses the tapped row's lineupId.
	 * False reuses the stored lineupId and first copies the stored country and postal code into
	 * m_ComTMS. Notification 4005 is shown during the fetch; only the slide flag differs between
	 * the two modes.
	 */
	private void ChannelLineUp(final boolean bIsInit){
		DBParser.LogMsg("OFavoritesListFrag::ChannelLineUp()");
		
		if(super.isThreadAlive()){
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				String strKey;
				try {					
					if(bIsInit){
						strKey = selectedItem.strKey;
					} else { // 기존에 저장된 lineup id를 이용해서 데이터를 받아 오고 저장하지 않은 상태로 보여 지는 화면.					
						strKey = pOMain.m_ComC1.pFavoritesInfo.lineupId;
						pOMain.m_ComTMS.strCountry = pOMain.m_ComC1.pFavoritesInfo.region.country;
						pOMain.m_ComTMS.strPostalCode = pOMain.m_ComC1.pFavoritesInfo.region.postalCode;						
					}
					
					// A count below 1 throws, which skips both the notification and the page; the
					// cover is still lowered in finally.
					if(pOMain.m_ComTMS.GetCannelLineUpList(strKey) < 1){
						throw new Exception("Search Channel Line-Up List Failed");
					}
					
					if(bIsInit) { // 처음 접속 시
						// On first setup, the 4006 notification leads to ShowChannelLineUpPage
						// through onNotiClicked. A reload opens the page directly.
						ShowNoti(4006, true);
					} else {
						ShowChannelLineUpPage();
					}
				} catch (Exception e) {
					DBParser.LogMsg("OFavoritesListFrag::ChannelLineUp() Error : " + e);
					e.printStackTrace();
				}
				finally {
					puiMain.setCoverDialog(false);
					DBParser.LogMsg("OFavoritesListFrag::ChannelLineUp() - end");
				}
			}
		});
		
		if(bIsInit) {
			ShowNoti(4005, false);
		} else { // 기존에 저장된 Lineupid를 이용해서 Data를 update
			ShowNoti(4005, true);
		}
		
		puiMain.setCoverDialog(true);
		thTCPCmd.start();
	}
	
	/**
	 * Clears the in-memory favorites and saves that cleared state. If the save fails, the
	 * exception skips DeleteDB, so the local favorites file is deleted only after a successful
	 * save, followed by the favorites main screen.
	 */
	void ShowEnteringSetUpPage(){
		DBParser.LogMsg("OFavoritesListFrag::ShowEnteringSetUpPage()");
		
		if(super.isThreadAlive()){
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
			@Override
			public void run() {				
				try {
					
					pOMain.m_ComC1.pFavoritesInfo.Clear();
					
					if(pOMain.m_ComC1.SetFavoritesData() < 1){
						throw new Exception("Save Favorites Data Failed");
					}
					
					CUtil.DeleteDB(pOMain.uiActivity, pOMain.m_ComC1.pFavoritesInfo, HCMComC1.DB_FILE_NAME_FAV);
					
					pOMain.ShowFavoritesMain(true, 0);
				} catch (Exception e) {
					DBParser.LogMsg("OFavoritesListFrag::ShowEnteringSetUpPage() Error : " + e);
					e.printStackTrace();
				}
				finally {
					pOMain.HideWaiting();
					DBParser.LogMsg("OFavoritesListFrag::ShowEnteringSetUpPage() - end");
				}
			}
		});
				
		
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
	}
	
	/**
	 * Removes the logo images, waits 3000 ms (3 s), and then shows the grid page in finally, so
	 * the grid opens even if the removal throws. Notification 4015 is shown while the worker runs.
	 */
	private void RefreshLineUp(){
		DBParser.LogMsg("OFavoritesListFrag::RefreshLineUp()");
		
		if(super.isThreadAlive()){
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					
					uiFrag.removeAllLogoImage();
					Thread.sleep(3000);				
					
				} catch (Exception e) {
					DBParser.LogMsg("OFavoritesListFrag::RefreshLineUp() Error : " + e);
					e.printStackTrace();
				} finally{
					pOMain.ShowPage(FavoritesGridFrag.class.getName());					
					puiMain.setCoverDialog(false);
					DBParser.LogMsg("OFavoritesListFrag::RefreshLineUp() - end");
				}
			}
		});
		
		puiMain.setCoverDialog(true);
		ShowNoti(4015, false);		
		thTCPCmd.start();
	}
	
	/**
	 * Reconciles the surf rows with a working copy of the stored channels. A channel whose type
	 * matches an unchecked row is removed, a checked row with no matching channel is inserted at
	 * position 0, and all other rows are skipped without marking an update.
	 */
	private void SelectFavSurfOptions(){
		DBParser.LogMsg("OFavoritesListFrag::SelectFavSurfOptions()");
		
		if(super.isThreadAlive()){
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					ArrayList<FavoritesInfo.Channel> channels = new ArrayList<FavoritesInfo.Channel>();
					pOMain.m_ComC1.pFavoritesInfo.CopyChannels(channels);
					// For example, with stored types [sportssurf], sportssurf unchecked and
					// newssurf checked, sportssurf is removed, newssurf is inserted, and isUpdate
					// becomes true.
					Iterator<ClassListInfo> iter = infos.iterator();
					boolean isUpdate = false;
					
					while(iter.hasNext()){
						ClassListInfo info = iter.next();
						boolean isExist = false;
						int i;
						
						// i is declared outside the loop so that remove(i) below targets the
						// matching channel found here.
						for(i = 0; i < channels.size(); i++){
							FavoritesInfo.Channel channel = channels.get(i);
							if(info.strType.equals(channel.type)){
								isExist = true;
								break;
							}
						}
						
						if(isExist){
							if(info.bIndicator) continue;
							channels.remove(i);
						} else {
							if(info.bIndicator == false) continue;
							pOMain.m_ComC1.pFavoritesInfo.InsertSurf(0, info.strType, channels);
						}
						
						isUpdate = true;
					}
					
					// A snapshot of the current channels is taken before they are replaced, so a
					// failed save can restore them.
					ArrayList<FavoritesInfo.Channel> oldChannels = new ArrayList<FavoritesInfo.Channel>();
					pOMain.m_ComC1.pFavoritesInfo.CopyChannels(oldChannels);
					pOMain.m_ComC1.pFavoritesInfo.ReplaceChannels(channels);
					
					// The local file is written with SaveDB only after SetFavoritesData reports
					// success. With no changes, neither is called.
					if(isUpdate){
						if(pOMain.m_ComC1.SetFavoritesData() < 1){
							pOMain.m_ComC1.pFavoritesInfo.ReplaceChannels(oldChannels);
							throw new Exception("Save Favorites Data Failed");
						}
						
						CUtil.SaveDB(pOMain.uiActivity, pOMain.m_ComC1.pFavoritesInfo, HCMComC1.DB_FILE_NAME_FAV);
					}
					
					// Runs whether or not anything changed. A failure instead goes to ShowNotiPage
					// in the catch block.
					pOMain.ShowFavoritesMain(true, 0);
					
				} catch (Exception e) {
					DBParser.LogMsg("OFavoritesListFrag::SelectFavSurfOptions() Error : " + e);
					e.printStackTrace();
					pOMain.ShowNotiPage(e);
				}
				finally {
					pOMain.HideWaiting();
					DBParser.LogMsg("OFavoritesListFrag::SelectFavSurfOptions() - end");
				}
			}
		});
		
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
	}
	
	/**
	 * A timeout of -1 means the notification stays open until one of its choices reaches
	 * onNotiClicked.
	 */
	void ShowNoti(int nId, boolean bSlide){
		ShowNoti(nId, bSlide, -1);
	}
	
	/**
	 * With a timeout, this instance is also registered as the close listener, so onCloseTimeOut
	 * closes the page once nCloseTimeout elapses.
	 */
	void ShowNoti(int nId, boolean bSlide, int nTimeout){
		FavoritesNotificationFrag frag = new FavoritesNotificationFrag(nId);		
		frag.mOnNotiListener = this;
		
		if(nTimeout == -1){
			addFragment(frag, false, bSlide);
		} else{// auto close
			frag.mOnCloseTimeoutListener = this;
			frag.nCloseTimeout = nTimeout;
			addFragment(frag, false, bSlide);
		}
	}
	
	/**
	 * Opens the channel line-up list (type 4007) with the slide flag set, on top of the current
	 * page.
	 */
	void ShowChannelLineUpPage(){
		FavoritesListLineUpFrag frag = new FavoritesListLineUpFrag(4007);
		addFragment(frag, false, true);
	}	
}
