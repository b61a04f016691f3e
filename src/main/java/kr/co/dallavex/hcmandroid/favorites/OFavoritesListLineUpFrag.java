/*
 * Builds the checklist of lineup channels for the favorites editor, marking each channel already
 * saved as a favorite, and hands it to the paired view fragment, which reads it through getData.
 * Item taps keep the checked count at 60 or fewer by unchecking the tapped row and raising notice
 * 4008, whose button closes the page through onNotiClicked. The save button starts a background
 * thread that compares the checklist with the shared favorites list held by m_ComC1. It sends any
 * changes through SetFavoritesData, stores them locally and opens the favorites main page, and it
 * restores the previous list if a step throws.
 */
package kr.co.dallavex.hcmandroid.favorites;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.favorites.FavoritesListLineUpFrag;
import com.bratevo.hcmandroid.favorites.FavoritesNotificationFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.HCMComC1;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.FavoritesInfo;
import kr.co.dallavex.hcmandroid.data.TMS_ChannelLineUp;

public class OFavoritesListLineUpFrag extends OBaseFragment implements BaseNotificationFrag.OnNotiListener {
	
	/**
	 * Rows are built in the same order as pChannelLineUp.channels, and ShowFavoritesPage relies on
	 * that index match. bIndicator holds each row's checked state.
	 */
	private ArrayList<ClassListInfo> infos;

	private FavoritesListLineUpFrag uiFrag = null;
    
    /**
	 * Constructor
	 * @param type
	 */
	public OFavoritesListLineUpFrag(int type, FavoritesListLineUpFrag uiFrag){
		this.type = type;
		this.uiFrag = uiFrag;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("OFavoritesListLineUpFrag::onAttach()");
	}

	@Override
	public void onActivityCreated(){
		super.onActivityCreated();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onActivityCreated()");

		// setData must fill infos before showData runs, so that the view finds the rows through
		// getData.
		this.setData();
        uiFrag.showData();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onCreate()");
	}

	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onCreateView()");
	}

	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onDestroyView()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onDestroy()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onDetach()");
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("OFavoritesListLineUpFrag::onConfigurationChanged()");
	}
	
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(View view, int position, long id) {
		DBParser.LogMsg(String.format("OFavoritesListLineUpFrag::onConfigurationChanged(%d)", position));
		pOMain.playBeep();
		int checkCount = 0;
		for(int i = 0 ; i< infos.size();i++){
			if(infos.get(i).bIndicator){
				checkCount++;
			}
			// More than 60 favorites: undo this selection and show the limit notice
			if(checkCount > 60){
				infos.get(position).bIndicator = false;
				uiFrag.updateItem();
				// The cover is raised only while the notice fragment is added, then lowered again.
				puiMain.setCoverDialog(true);
				FavoritesNotificationFrag pFrag = new FavoritesNotificationFrag(4008);
				pFrag.mOnNotiListener = this;
				this.addFragment(pFrag, false, false);
				puiMain.setCoverDialog(false);
				break;
			}
		}
	}
	
	/**
	 * Type 620 saves, 624 closes the page and 623 only lowers the cover. On the save path the
	 * cover stays raised while the background thread runs. If an exception is caught here, the
	 * cover is left as it was.
	 */
	public void onClickButton(View view, int type) {
		try{
			puiMain.setCoverDialog(true);
			pOMain.playBeep();
			switch(type){
				case 620:
					DBParser.CJYLogMsg("TYPE_SIDE_ITEM_SAVE");
					this.ShowFavoritesPage();
					break;
				case 624:
					DBParser.CJYLogMsg("TYPE_SIDE_ITEM_GOBACK");
					pOMain.CloseCurrentPage();
					puiMain.setCoverDialog(false);
					break;
				case 623:
					DBParser.CJYLogMsg("TYPE_SIDE_ITEM_OK");
					puiMain.setCoverDialog(false);
					break;
				default:
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onNotiClicked(int type, int button) {
		DBParser.LogMsg(String.format("OFavoritesListLineUpFrag::onNotiClicked(%d, %d)", type, button));
		
		try{
			// The finally block lowers the cover even when closing the page throws.
			puiMain.setCoverDialog(true);
			switch(type){
				case 4008:
					pOMain.CloseCurrentPage();
					break;
				default:
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			puiMain.setCoverDialog(false);
		}
	}
	
	
	/**
	 * Each lineup channel becomes one row. The key is the station id, the first text is the call
	 * sign and the second text is the channel number. The image URL comes from GetDownLoadURL, and
	 * the row is checked when IsFavoritesChannel reports the channel as a favorite.
	 */
	private void setData() {
		DBParser.LogMsg("OFavoritesListLineUpFrag::setData()");
		
		this.infos = new ArrayList<ClassListInfo>();

		TMS_ChannelLineUp pChannelLineUp = pOMain.m_ComTMS.pChannelLineUp;
		for (int i = 0; i < pChannelLineUp.channels.size(); i++) {
			ClassListInfo item = new ClassListInfo();
			TMS_ChannelLineUp.Channel channel = pChannelLineUp.channels.get(i);
			item.strKey 		= channel.stationId;
			item.strFirstText 	= channel.callSign;
			item.strSecondText 	= channel.channel;
			item.strImageUrl 	= pOMain.m_ComTMS.GetDownLoadURL(channel.preferredImage.uri);
			item.bIndicator 	= pOMain.m_ComTMS.IsFavoritesChannel(channel);

            infos.add(item);
		}
	}
	
	/**
	 * Produces ten unchecked rows with fixed image addresses and numbered texts but no key. The
	 * inner loop adds each row exactly once.
	 */
	private void setTestData() {
		DBParser.CJYLogMsg(" " + type);
		
		this.infos = new ArrayList<ClassListInfo>();
	
		for(int i=0; i<10; i++){
			ClassListInfo item = new ClassListInfo();
			String strImage = "";
			
			switch(i%10) {
				case 0:
					strImage = "http://img.naver.net/static/www/u/2013/0731/nmms_224940510.gif";
					break;
				case 1:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/047.gif";
					break;
				case 2:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/003.gif";
					break;
				case 3:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/022.gif";
					break;
				case 4:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/015.gif";
					break;
				case 5:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/021.gif";
					break;
				case 6:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/366.gif";
					break;
				case 7:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/008.gif";
					break;
				case 8:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/005.gif";
					break;
				case 9:
					strImage = "http://img.naver.net/static/newsstand/up/2014/0715/038.gif";
					break;
			}

			item.strImageUrl 		= strImage;
			item.strFirstText 	= "test1jyzyeeee " + i;
			item.strSecondText 	= "tes21jyzyeeee " + i;
			item.bIndicator = false;
			
			for(int j=0; j<1; j++){
				infos.add(item);
			}
		}
	}
	
	
	public ArrayList<ClassListInfo> getData() {
		return infos;
	}

	/* Sends the data to the server on a separate thread. (UI Thread Block protection) */
    private void ShowFavoritesPage(){
    	DBParser.LogMsg("OFavoritesListLineUpFrag::ShowFavoritesPage()");
    	
		// If the previous save thread is still alive, the method returns, so repeated save presses
		// cannot start two diffs of the same list.
		if(super.isThreadAlive()){
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				ArrayList<FavoritesInfo.Channel> pSaveCh = null;
				try{
					// The current country, postal code and lineup id are copied in first, so the
					// saved record carries the lineup the checklist was built from.
					pOMain.m_ComC1.pFavoritesInfo.region.country = pOMain.m_ComTMS.strCountry;
					pOMain.m_ComC1.pFavoritesInfo.region.postalCode = pOMain.m_ComTMS.strPostalCode;
					pOMain.m_ComC1.pFavoritesInfo.lineupId = pOMain.m_ComTMS.strLineupId;
					// This copy is the rollback point that the catch block restores.
					pSaveCh = new ArrayList<FavoritesInfo.Channel>();
					pSaveCh.addAll(pOMain.m_ComC1.pFavoritesInfo.channels);
					
					boolean bSaveData = false;
					for(int i=0; i<infos.size(); i++){
						ClassListInfo item = infos.get(i);
						boolean bExist = false;
						int index = 0;
						// A row matches a favorite only when the favorite's type is "channel" and
						// both its channel number and station id match. Only the first match is
						// used.
						for(int j=0; j<pOMain.m_ComC1.pFavoritesInfo.channels.size(); j++){
							FavoritesInfo.Channel fChannel = pOMain.m_ComC1.pFavoritesInfo.channels.get(j);
							if(fChannel.type.equals("channel") && 
							   fChannel.channel.equals(item.strSecondText) && 
							   fChannel.stationId.equals(item.strKey)){
								bExist = true;
								index = j;
								break;
							}
						}
						
						// A favorite whose row is now unchecked is removed. A checked row with no
						// match is added from the lineup channel at the same index i. Rows whose
						// state is unchanged leave bSaveData false.
						if(bExist){
							if(!item.bIndicator){
								pOMain.m_ComC1.pFavoritesInfo.channels.remove(index);
								bSaveData = true;
							}
						}
						else{
							if(item.bIndicator){
								TMS_ChannelLineUp.Channel channel = pOMain.m_ComTMS.pChannelLineUp.channels.get(i);
								if(channel == null)
									continue;
								pOMain.m_ComC1.pFavoritesInfo.AddChannel(channel, pOMain.m_ComC1.pFavoritesInfo.channels);
								bSaveData = true;
							}
						}
					}
					

					DBParser.LogMsg("OFavoritesListLineUpFrag::ShowFavoritesPage() size : " + pOMain.m_ComC1.pFavoritesInfo.channels.size());
					// When nothing changed, the server call and the local store are both skipped.
					if(bSaveData){
						// A result below 1 counts as failure and is thrown so that the catch block
						// rolls the list back.
						if(pOMain.m_ComC1.SetFavoritesData()<1){
							throw new Exception("Failed to save favorites channel.");
						}
						CUtil.SaveDB(pOMain.uiActivity, pOMain.m_ComC1.pFavoritesInfo, HCMComC1.DB_FILE_NAME_FAV);
					}
					// The favorites main page opens whether or not any data changed.
					pOMain.ShowFavoritesMain(true, 0);
				}catch(Exception e){
					DBParser.LogMsg("OFavoritesListLineUpFrag::ShowFavoritesPage() Error : " + e);
					e.printStackTrace();
					pOMain.m_ComC1.pFavoritesInfo.channels.clear();
					pOMain.m_ComC1.pFavoritesInfo.channels.addAll(pSaveCh);
					pOMain.ShowNotiPage(e);
				}finally{
					// This HideWaiting pairs with the ShowWaiting call below and runs on both
					// success and failure.
					pOMain.HideWaiting();
					DBParser.LogMsg("OFavoritesListLineUpFrag::ShowFavoritesPage() - end");
				}
			}
		});

		// The waiting indicator is shown before the thread starts, and the thread's finally block
		// hides it.
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
	}

}
