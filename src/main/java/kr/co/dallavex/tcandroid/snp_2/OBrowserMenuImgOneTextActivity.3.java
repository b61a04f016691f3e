package kr.co.dallavex.tcandroid.snp_2;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Arrays;
import java.util.Hashtable;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicComm;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Browser menu screen with one image and one text line. Button and list-row touches run their
 * commands on the background thread thTCPCmd, and only one command runs at a time.
 */
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
	
	private BrowserMenuImgOneTextActivity ubActivity = null;
	
	boolean m_hasFocus = true;
	
	
	@Override
	public void onTouch(final int id, final int action) {
		super.onTouch(id, action);
		
		Util.Log("OBrowserMenuImgOneTextActivity::onTouch()");
		
		// Only the release of a touch triggers a command, so a press does not fire twice.
		if(action != MotionEvent.ACTION_UP)
			return;
				
		if( id==R.id.ll_title_bar_now_play){
			return;
		}
		
		if(super.bIsHold){
			Util.Log("super.bIsHold == true then pass~~");
			return;
		}

		// While an earlier command thread is still running, the new touch is dropped and only
		// setEventMenuBtn(id) is applied for that button.
		if(isThreadAlive()){
			Util.Log("this.isThreadAlive() == true then return!!");
			setEventMenuBtn(id);
			return;
		}
		
		// Commands run off the UI thread. The finally block hides the waiting dialog on every
		// path, including the early returns inside the try.
		thTCPCmd = new Thread(new Runnable() {
		     public void run() {
					
			        try{				        	          	
			        	
			        	if( id == R.id.ibtn_menu || id == R.id.ibtn_go_back)
			        	{
			        		GoBack();	

			        		return;
			        	}	
				    	else if(id==R.integer.img_btn_ctrl_new_station) 
					    {
			        		stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
			        		pMain.ShowNotiPage(107);
				    	}
				    	else if (id == R.integer.img_btn_ctrl_sort_by_date) 
					    {
				    		// The list is cleared before the sort type changes, so the reload
				    		// starts empty. Sort type 0 is used for date order and 1 for A-Z.
				    		pMain.pList.clear();					
				    		pMain.pList.btSortType = 0;
							setListPandoraTop();
					    }
				    	else if(id==R.integer.img_btn_ctrl_sort_a_z) 
						{
				    		pMain.pList.clear();					
				    		pMain.pList.btSortType = 1;
							setListPandoraTop();
						}
				    	else if(id==R.integer.img_btn_ctrl_delete_stations) 
					    {
			        		stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
							pMain.ShowPopupBrowserPage(104);
					    }
				    	else if (id == R.integer.img_btn_ctrl_add_to_fav
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_1
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_2
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_3
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_4
       				    		|| id == R.integer.img_btn_ctrl_add_to_fav_5) 
					    {
			        		
							// The result comes back in Ret. The branches below compare its
							// ResultType byte array with each known code using Arrays.equals.
							MyMusicComm.ReturnDataAddToFavorites Ret = pMain.m_msMyMusicComm.new ReturnDataAddToFavorites();
							pMain.m_msMyMusicComm.AddToFavorites((byte) 1, pMain.pList.nPlaylistId, Ret);

							// The error flag read here is the one on pMain.m_Ret, not on Ret, and
							// it is checked before any result type.
							if(pMain.m_Ret.bIsError)
							{
								pMain.ShowNotiTCPRevError();
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_SUCCESS))
							{
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 11);
								info.put("title", "Confirmation:");
								info.put("content", String.format("%s playlist\nhas been added to your Favorites list.", Ret.strPlaylistName));
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_NOT_PLAYING))
							{
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 1);
								info.put("title", "Can Not Add To Favorites");
								info.put("content", "Only playlists can be added to favorites.");
								info.put("btn1", "OK");
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ALREADY_ADDED_FAVORTITES))
							{
								String msg = Ret.strPlaylistName + " playlist\nis already in your Favorites List.";
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 1);
								info.put("title", "Notification");
								info.put("content", msg);
								info.put("btn1", "OK");
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ITEM_FULL))
							{
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 1);
								info.put("title", "Notification:");
								info.put("content", "Playlist is Not Add to Favorites \u2013 Item Full");
								info.put("btn1", "OK");
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_ERROR))
							{
								pMain.ShowNotiPage("Error", false);
								return;
							}
															
							// A result type matching none of the known codes ends up in the catch
							// below, which shows "Another Error" as a notice.
							throw new Exception("Another Error");

				    	}
						else if(id==R.integer.img_btn_ctrl_delete_tracks) 
						{
							pMain.pList.btListType = 2;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 318;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
				    	else if (id == R.integer.img_btn_ctrl_reorder_list) 
						{
							pMain.pList.btListType = 2;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 319;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
				    	else if (id == R.integer.img_btn_ctrl_rename_playlist) 
						{
							String strTitle = String.format("Rename %s to:", pMain.pList.strLeftTitle);
	        				pMain.ShowKeyboardPage(24, strTitle , pMain.pList.strLeftTitle);
						}
				    	else if (id == R.integer.img_btn_ctrl_add_to_playlist
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_1
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_2
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_3
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_4
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_5)
				    	{
				    		stopImageDownloadThread();
				    		stopLeftImageDownloadThread();
				    		pMain.pList.nTopListItemNo = 3;
				    		pMain.pList.nSelectType = 0;
							// The stored item index is the first visible row plus one. For
							// example, first visible row 4 gives nCurrentItemIndex 5.
							pMain.pList.nCurrentItemIndex = ubActivity.GetFirstViewItem() + 1;
							pMain.pList.strGetItemId = pMain.pList.strAlbumId;
							pMain.pList.btListType = 1;
							pMain.pList.nPageDetail = 212;
							
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							return;
				    	}								
						else if(id==R.integer.img_btn_ctrl_remove_artist) 
						{
							RemoveFromArtistLibraryRhapsody();
				    	}
						else if (id == R.integer.img_btn_ctrl_more_artist 
								|| id == R.integer.img_btn_ctrl_more_artist_1 
								|| id == R.integer.img_btn_ctrl_more_artist_2 
								|| id == R.integer.img_btn_ctrl_more_artist_3 
								|| id == R.integer.img_btn_ctrl_more_artist_4) 
						{
							stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
			        		pMain.pList.nTopListItemNo = 0;
							pMain.pList.btListType = 0;
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = "";
							// Going to the artist page resets the list to its start, with the
							// artist name as the left title.
							pMain.pList.strLeftTitle = pMain.pList.strArtistName;
							
							pMain.pList.nCurrentItemIndex = 0;
							pMain.pList.nPageDetail = 204;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.id.ibtn_search || id==R.id.ibtn_search_p){						
							
			        		stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
			        		
							Util.Log("*--- pMain.pList.nPageDetail = " + pMain.pList.nPageDetail);
							
							pMain.pList.nCurrentItemIndex = ubActivity.GetFirstViewItem() + 1;

							// Pages 931, 933, 937, 939, 941 and 943 open keyboard page 84. Every
							// other page opens keyboard page 34.
							switch(pMain.pList.nPageDetail)
							{
								case 931:
								case 933:
								case 937:
								case 939:
								case 941:					
								case 943:
									{
										pMain.ShowKeyboardPage(84, String.format("Search %s:", pMain.pList.strLeftTitle));
									}
									break;
								default:
									{
										pMain.ShowKeyboardPage(34, String.format("Search %s:", pMain.pList.strLeftTitle));
									}
									break;
							
							}
							
						}
						else if(id==R.integer.img_btn_ctrl_add_to_fav_6) 
						{
							// nothing to do for this button
						}
						else if(id==R.integer.img_btn_ctrl_add_artist_to_library) 
						{
							Util.Log("add artist to library");
							SetLibraryDeezer(true);
						}
						else if(id==R.integer.img_btn_ctrl_remove_artist_to_library) 
						{
							Util.Log("remove from library");
							SetLibraryDeezer(false);
						}
						else if(id==R.integer.img_btn_ctrl_remove_track) 
						{
							Util.Log("Remove track");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 932;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_create_new_playlist_1) 
						{
							Util.Log("Create New Playlist");
							pMain.ShowKeyboardPage(85, "Create name for new playlist:");
						}
						else if(id==R.integer.img_btn_ctrl_remove_playlist_1) 
						{
							Util.Log("Remove Playlist");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 934;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_add_to_fav_7) 
						{
							Util.Log("Add to Favorites");
							AddToFavoritesDeezer(null);
						}
						else if(id==R.integer.img_btn_ctrl_remove_track_1) 
						{
							Util.Log("Remove Track");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 936;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_lib_remove_albums) 
						{
							Util.Log("Remove album");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 938;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_lib_remove_artist) 
						{
							Util.Log("Remove artist");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 940;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_lib_remove_station) 
						{
							Util.Log("Remove station");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 942;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}

			        }
			        catch(Exception e)
			        {
			        	Util.Log("OBrowserMenuImgOneTextActivity::onTouch() Error : " + e);
			        	e.printStackTrace();
			        	setEventMenuBtn(id);
			        	pMain.ShowNotiPage(e.getMessage(), true);
			        }
			        finally {
						// hide dialog
						ubActivity.HideWaiting();
					}
		     }
		});
		pMain.playBeep();
		// The waiting dialog is shown before the thread starts, so the HideWaiting call in its
		// finally block cannot run before it.
		ubActivity.ShowWaiting(500L);
		thTCPCmd.start();
		
		return;
	}
	
	
	public void onTouchReorderListItem(View v, final int action, ClassSNP2BrowserInfo info, int nIndex) {
		
		// A cancelled touch clears the reorder selection with -1. A release selects row nIndex.
		if(action == MotionEvent.ACTION_CANCEL)
			ubActivity.setMyMusicReorder(-1);
		
		switch(action){
		case MotionEvent.ACTION_UP:
			ubActivity.setMyMusicReorder(nIndex);
			pMain.playBeep();
			break;
		}
	}
	
	public void onTouchLIstItem(View v, final int action, final ClassSNP2BrowserInfo info) {	
		
		Util.Log("OBrowserMenuImgOneTextActivity::onTouchLIstItem() action : " + CUtil.EventName(action));
		
		// On type 23 screens the list is refreshed on every release, before any of the checks
		// below.
		if (ubActivity.mType == 23 && action == MotionEvent.ACTION_UP)
			ubActivity.updateList();		
		
		if(action == MotionEvent.ACTION_DOWN)
		{
			// Rows with nNo -1 ignore presses, so no long-press message is queued for them.
			if(info.nNo == -1)
				return;
			bIsOptionPopupOpen = false;
			
			// a long press opens the option popup after the delay
			Message msg = new Message();	
			msg.what = 0;
			msg.obj = info.strValue;
			// If the touch is still held after 1800 ms, message 0 fires with the row value.
			// Release, cancel and any other action remove it, so a short tap never opens the
			// popup.
			m_Handler.sendMessageDelayed(msg, 1800);
			
			pMain.SelectedInfo = info;
		}
		else if(action == MotionEvent.ACTION_CANCEL)
			m_Handler.removeMessages(0);
		else if(action == MotionEvent.ACTION_UP)	{
			
			m_Handler.removeMessages(0);
			
			// If the long press already opened the option popup, the release must not also run the
			// row's click command.
			if(bIsOptionPopupOpen)
				return;
			
			// Releases are ignored while the screen does not have focus.
			if(!m_hasFocus){
				Util.Log("m_hasFocus == false, then return!!");
				return;
			}
			
			if(isThreadAlive()){
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
		
			thTCPCmd = new Thread(new Runnable() {
				
			     public void run() {
			    	 
				     try{

				    	 // Image downloads are stopped before any page handler runs, including
				    	 // pages that match no case.
				    	 stopImageDownloadThread();
				    	 stopLeftImageDownloadThread();

				    	 // The command is chosen by the page currently shown. Pages not listed do
				    	 // nothing except stop image downloads and hide the waiting dialog.
				    	 switch(ubActivity.nPageDetail)
				    	 {	
				    		 case 50:						 
				    		 {
								menuMainClicked(info);
				    		 }
								break;
				    		 case 100:
							{
								menuPandoraTopClicked(info);
							}
				    		 	break;
				    		 
				    		 case 101:
				    		 case 103:
				    		 {
				    			 menuPandoraSearchClicked(info);
							}
			    		 		break;
				    		 
				    		 case 200:
				    		 case 202:
				    		 case 205:
				    		 case 213:
				    		 case 215:
				    		 case 217:
				    		 case 218:
							{
								menuRhapsodyClicked(info);
							}
			    		 		break;
				    		 
				    		 case 300:
				    		 case 302:
				    		 case 303:
				    		 case 306:
				    		 case 308:
				    		 case 311:
				    		 case 312:
				    		 case 314:
				    		 case 315:
				    		 case 317:
				    		 case 318:
				    		 case 319:
							{
								menuMyMusicClicked(info);
							}
				    		 	break;
				    			
				    		 case 400:
				    		 case 401:
				    		 case 402:
				    		 case 405:	 
							{
								menuvTunerClicked(info);				 
							}
				    		 	break;
						
				    		 case 500:
							case 502: 
							{
								menuSiriusXMClicked(info);
							}
				    		 	break;
				    		 	
				    		 case 900:
				    		 case 901:
							case 902:
							case 903:
				    		 case 904:
							case 905:
				    		 case 906:
							case 907:
							case 909:
							case 910:
				    		 case 912:
				    		 case 914:
				    		 case 917:
				    		 case 919:
				    		 case 920:
				    		 case 922:
				    		 case 924:
							case 925:
							case 927:
							case 930:
				    		 case 931:
				    		 case 932:
				    		 case 933:
				    		 case 934:
				    		 case 936:
				    		 case 937:
				    		 case 938:
				    		 case 939:
							case 940:
							case 941:
							case 942:
							case 943:
							case 944:
							case 945:
							case 946:
							case 999:
							{
				    			menuDeezerClicked(info);
							}
				    			break;
				    		}

				    }	
				    catch(Exception e){
				    	Util.Log("onTouchLIstItem() Error : " + e);
				    }
				    finally {
				    	// hide dialog
				    	ubActivity.HideWaiting();
					}
				}
			});
			
			pMain.playBeep();
			//Show the waiting dialog
			ubActivity.ShowWaiting(500L);			
			thTCPCmd.start();
		}
		else
			m_Handler.removeMessages(0);
		
		return;
	}
	
	
		
}
