/*
 * Fills a notification popup for the favorites screens and passes its button presses on. The type
 * code given to the constructor lets setData choose a title, a body and an isTV flag, which are
 * handed to the paired view through setNoti. onActivityCreated runs setData before showData.
 * Button presses reach the listener stored on the view fragment as onNotiClicked(type, button),
 * where button is 1, 2 or 3 by position.
 */
package kr.co.dallavex.hcmandroid.favorites;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.favorites.FavoritesNotificationFrag;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OFavoritesNotificationFrag extends OBaseFragment {
	
	/* Common Variables */
	private FavoritesNotificationFrag mFrag = null;
    
    /**
	 * Constructor
	 * @param type 
	 */
	public OFavoritesNotificationFrag(int type, FavoritesNotificationFrag frag){
		this.type = type;
		this.mFrag = frag;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("OFavoritesNotificationFrag::onAttach()");
	}

	@Override
	public void onActivityCreated(){
		super.onActivityCreated();
		DBParser.LogMsg("OFavoritesNotificationFrag::onActivityCreated()");

		this.setData();
        mFrag.showData();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OFavoritesNotificationFrag::onCreate()");
	}

	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("OFavoritesNotificationFrag::onCreateView()");
	}

	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OFavoritesNotificationFrag::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		DBParser.LogMsg("OFavoritesNotificationFrag::onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OFavoritesNotificationFrag::onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		DBParser.LogMsg("OFavoritesNotificationFrag::onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("OFavoritesNotificationFrag::onDestroyView()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("OFavoritesNotificationFrag::onDestroy()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("OFavoritesNotificationFrag::onDetach()");
	}
	
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("OFavoritesNotificationFrag::onConfigurationChanged()");
	}
	
	public void onClickButton(View view) {
		DBParser.LogMsg("OFavoritesNotificationFrag::onClickButton(%d)");
		
		// Without a listener the method returns before the beep, so the press makes no sound.
		if(mFrag.mOnNotiListener == null)
			return;
		
		int viewId = 0;
		// A null view leaves the id at 0, which matches none of the button ids. The beep still
		// plays, but no listener is called.
		if(view != null)
			viewId = view.getId();

		pOMain.playBeep();
		if(viewId == R.id.btn_noti_first){
			mFrag.mOnNotiListener.onNotiClicked(type, 1);
		}else if(viewId == R.id.btn_noti_second){
			mFrag.mOnNotiListener.onNotiClicked(type, 2);
		}else if(viewId == R.id.btn_noti_third){
			mFrag.mOnNotiListener.onNotiClicked(type, 3);
		}else if(viewId == R.id.btn_noti_h_first){
			mFrag.mOnNotiListener.onNotiClicked(type, 1);
		}else if(viewId == R.id.btn_noti_h_second){
			mFrag.mOnNotiListener.onNotiClicked(type, 2);
		}
	}
	
	/**
	 * The parameter type is the button number, while this.type is the notification code. This
	 * overload calls the listener without checking it for null.
	 */
	public void onClickButton(View view, int type) {
		DBParser.LogMsg("OFavoritesNotificationFrag::onClickButton()");
		
		pOMain.playBeep();
		mFrag.mOnNotiListener.onNotiClicked(this.type, type);
	}
	
	// Title and contents are resource names, resolved by the notification view
	public void setData(){
		// These defaults, a please-wait title and isTV 1, are kept by 4005 and 4015, which set
		// only the contents.
		String title = "urc_noti_please_wait", contents = null;
		int isTV = 1;
		
		switch (type) {
			case 4006:
				title = "urc_noti_notification";
				contents = "urc_noti_contents_fav_selecting_favorites";
				isTV = 0;
				break;
			
			case 4005:
				contents = "urc_noti_contents_fav_selecting_a_tv_provider";
				break;

			case 4015:
				contents = "urc_noti_contents_fav_refresh_line_up";
				break;

			case 4017:
				title = "urc_noti_notification";
				// Type 4017 resolves its text here and appends strAddText after a space, so its
				// contents hold finished text rather than a resource name.
				contents = mFrag.getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_noti_contents_fav_no_show_match_genre")) + " ";
				contents += mFrag.strAddText;
				isTV = 0;
				break;

			case 4008:
				title = "urc_noti_notification";
				contents = "urc_noti_contents_fav_maximum_60";
				isTV = 0;
				break;

			case 4018:
				title = "urc_noti_notification";
				// Type 4018 passes literal text instead of a resource name.
				contents = "The zip code you have entered is does not exist.\nPlease enter a vailied zip code.";
				isTV = 0;
				break;

			case 4014:
				title = "urc_noti_are_you_sure";
				contents = "urc_noti_contents_fav_reselect_provider";
				isTV = 0;
				break;

			case 4013:
				title = "urc_noti_notification";
				contents = "urc_noti_contents_fav_add_delete";
				isTV = 0;
				break;
				
			case 4010:
				// On a tablet the message goes into the title. On a phone it goes into the
				// contents with a null title. Either way the buttons are relabeled Delete and
				// Move.
				if(ClassCommon.isTablet)
					title = "urc_choice_contents_fav_delete_move";
				else {
					contents = "urc_choice_contents_fav_delete_move";
					title = null;
				}
				mFrag.setNotiHorizontalText("Delete", "Move");
				isTV = 0;
				break;

				case 4019:
					title = "urc_noti_title_fav_free_trial";
					contents = "urc_noti_contents_fav_free_trial";
					isTV = 0;
					break;

			default:
				// Any type code not listed ends with a null title, null contents and isTV 0.
				title = null;
				isTV = 0;
				break;
		}
		mFrag.setNoti(isTV, title, contents);
	}
}
