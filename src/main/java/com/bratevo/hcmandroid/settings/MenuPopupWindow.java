/*
 * Full-screen popup menu. After setData, the list holds the fixed Settings and Access rows, then
 * the caller's rows, then disabled placeholders up to ten rows. The constructor finds views in the
 * supplied content view and binds an adapter to popupMenuList, so setData and setEnabledAccessMode
 * only edit that list and notify the adapter. show displays the window, attaches the key and item
 * listeners and sizes the list for the current orientation, then hands off to the OMenuPopupWindow
 * delegate, which also receives clicks on enabled rows. Back, Menu or a touch on the outer
 * container dismisses it.
 */
package com.bratevo.hcmandroid.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.settings.adapter.AdapterMenuPopupWindow;
import com.bratevo.hcmandroid.settings.data.MenuPopupItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OMenuPopupWindow;

/**
 * 메뉴 팝업처리
 * 
 *
 */
public class MenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnKeyListener {

	/**
	 * Delegate created at the end of init; show and onItemClick forward to it.
	 */
	OMenuPopupWindow osActivity;
	// 최대 행 개수
	private static final int _MAX_ROW_COUNT = 10; 
	
	/**
	 * The same list instance backs mAdapter, so edits here appear once notifyDataSetChanged is
	 * called.
	 */
	ArrayList<MenuPopupItem> popupMenuList = new ArrayList<MenuPopupItem>();

	Context mCtx;

	// 컨테이닝 테이블 뷰
	LinearLayout container;
	LinearLayout listViewContainer;

	ListView listView;
	AdapterMenuPopupWindow mAdapter;
	
	int popmenu_list_count = 0;
/**
 * @param context
 * @param contentView
 * @param width
 * @param height
 */	
public MenuPopupWindow(Context context, View contentView, int width, int height) {
		// The final true makes the window focusable, which lets listView receive the key events
		// handled in onKey; the width and height passed here are replaced by MATCH_PARENT in init.
		super(contentView, width, height, true);

		init(context);
	}

	/**
	 * 뷰를 로드하고 핸들러와 리스너 설정
	 * 
	 * @param context	
	 * 			컨텍스트
	 */	
	private void init(Context context) {

		mCtx = context;
		// The context must be a BaseActivity; puiMain supplies the tablet flag and navigation bar
		// height that setUILayout uses.
		puiMain = (BaseActivity)context;
	
		container = (LinearLayout)getContentView().findViewById(R.id.container);
		listView = (ListView)getContentView().findViewById(R.id.popup_main_listview);
		mAdapter = new AdapterMenuPopupWindow(mCtx, popupMenuList);
		listViewContainer = (LinearLayout)getContentView().findViewById(R.id.popup_main_listview_container);
		listView.setAdapter(mAdapter);
		
		// container must already be found here, since the touch listener is attached to it.
		addOutsideExitEvent();

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		setAnimationStyle(R.style.popup_anim);		// 애니메이션 적용
		
		osActivity = new OMenuPopupWindow(mCtx, this);
	}
	
	/**
	 * 팝업 메뉴바 show
	 */	
	public void show() {
		try {
			// Any exception in these steps is caught and printed, and the steps after it are
			// skipped. Listeners are attached only when the popup is shown.
			showAtLocation(getContentView(), Gravity.FILL, 0, 0);
			registerEvent();
			
			setUILayout();
			update();
			
			osActivity.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * orientation 이벤트시 호출
	 */
	public void onConfigurationChanged() {
		setUILayout();
	}
	
	
	// 갯수별 높이 조절
	private void setUILayout() {
		int row_count = ((BaseActivity)mCtx).getResources().getInteger(R.integer.menu_popup_window_list_count);
		ViewGroup.LayoutParams mParams = listView.getLayoutParams();
		// The height fits row_count rows plus a quarter row, each row being the container height
		// plus a divider height: with 40 and 1 and a row_count of 5 that is 41 * 5.25 = 215.25,
		// cast down to 215.
		mParams.height =(int) ((mCtx.getResources().getDimension(R.dimen.popup_menu_container_height)+mCtx.getResources().getDimension(R.dimen.select_new_icon_divider_height)) * (row_count+0.25));

		View topEmptyView = container.findViewById(R.id.popup_main_top_empty);
		View bottomEmptyView = container.findViewById(R.id.popup_main_bottom_empty);
		View uiEmptyView = getContentView().findViewById(R.id.popup_main_empty);
		View middleEmptyView = container.findViewById(R.id.popup_main_middle_empty);
		
		// 방향과 태블릿 여부에 따라 빈 영역 표시
		if(ClassCommon.isLandscape(mCtx)){
			if(puiMain._ISTABLET){
				middleEmptyView.setVisibility(View.VISIBLE);
			}else{
				bottomEmptyView.setVisibility(View.VISIBLE);
			}
			uiEmptyView.setVisibility(View.VISIBLE);
			topEmptyView.setVisibility(View.GONE);
			bottomEmptyView.getLayoutParams().height = puiMain.naviBar.getViewNativeHeight();
		}else{
			if(puiMain._ISTABLET){
				uiEmptyView.setVisibility(View.VISIBLE);
				middleEmptyView.setVisibility(View.GONE);
			}else{
				uiEmptyView.setVisibility(View.GONE);	
			}
			topEmptyView.setVisibility(View.GONE);
			bottomEmptyView.setVisibility(View.GONE);
		}
		showScrollbar(listView);
	}
	
	/**
	 * 팝업 메뉴 갱신.
	 */
	public void refresh(){
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	BaseActivity puiMain;
	/**
	 * 팝업 리스트 데이터 세팅
	 * 
	 * @param dataList	
	 * 		데이타 리스트
	 */	
	public void setData(ArrayList<MenuPopupItem> dataList) {
		DBParser.KTHLogMsg("176 setData(ArrayList<MenuPopupItem> dataList)");
		// Rebuilds the list from scratch: Settings at 0, Access at 1, the caller's items from
		// index 2, then placeholders. Three items give five rows plus five placeholders, ten in
		// all; eight or more items add no placeholders, so the list can exceed ten rows. dataList
		// must not be null for the loop below.
		popupMenuList.clear();			// 이전 데이터 삭제
		// 기본 메뉴 추가
		addBasicItem();
		
		// 시작 인덱스 2부터
		for(MenuPopupItem value : dataList){
			popupMenuList.add(value);
		}
	
		for(int i = popupMenuList.size(); i < _MAX_ROW_COUNT; i++) {
			MenuPopupItem value = new MenuPopupItem();
			// Placeholders carry isMainViewDisabled, so onItemClick ignores them.
			value.isMainViewDisabled = true;
			popupMenuList.add(value);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	private void addBasicItem() {
		// 기본 제공 리스트 추가
		MenuPopupItem settingmenu = new MenuPopupItem();
		settingmenu.roomName = "Settings";
		settingmenu.roomNo = 0;
		// Both fixed rows have isRadioViewDisabled set, and their roomNo matches their index, 0
		// and 1.
		settingmenu.isRadioViewDisabled = true;
		popupMenuList.add(settingmenu);

		settingmenu = new MenuPopupItem();
		settingmenu.roomName = "Access";
		settingmenu.roomNo = 1;
		settingmenu.isRadioViewDisabled = true;
		popupMenuList.add(settingmenu);
	}
	
	/**
	 * 일반 액세스 모드 설정
	 * 
	 * @param enabled	
	 * 		액세스모드 설정 플래그
	 */
	public void setEnabledAccessMode(boolean enabled) {
		// Assumes setData has run so that index 1 holds the Access row; with fewer than two rows,
		// remove(1) throws IndexOutOfBoundsException. Passing false swaps that row for a
		// placeholder; passing true only refreshes and does not bring back a removed Access row.
		if (!enabled) {
			popupMenuList.remove(1);
			MenuPopupItem accessMenuItem = new MenuPopupItem();
			accessMenuItem.isMainViewDisabled = true;
			popupMenuList.add(1, accessMenuItem);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void registerEvent() {
		
		listView.setOnKeyListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 리스트 클릭리스너
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The flag set here blocks later clicks on this row, as it does for placeholders, until
		// setData rebuilds the list. The pressed background is applied directly to the clicked row
		// view before the delegate is told the position.
		MenuPopupItem item = popupMenuList.get(position);
		
		// 프레스 효과 적용
		if(!item.isMainViewDisabled){
			item.isMainViewDisabled = true;
			view.findViewById(R.id.item_popup_container).setBackgroundResource(R.drawable.bg_btn_popup_press);
			
			// 갱신 처리
			this.osActivity.onItemClick(position);
		}
	}

	/**
	 * 키 이벤트 
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch(keyCode) {
		// Back clears BaseActivity.isMenuPopupShowing before dismissing, while Menu only
		// dismisses; returning false leaves the key event unconsumed.
		case KeyEvent.KEYCODE_BACK: 
			BaseActivity.isMenuPopupShowing = false;
			dismiss();
			break;
			default:
			break;
			
		case KeyEvent.KEYCODE_MENU:
			dismiss();
			break;
		}
		return false;
	}
	
	private void addOutsideExitEvent() {
		// Any touch event that reaches container, not only a completed tap, clears the showing
		// flag and dismisses the popup.
		this.container.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				BaseActivity.isMenuPopupShowing = false;
				dismiss();
				return false;
			}
		});
	}
	
	 /**
	  * Scrolling one pixel and back leaves the position unchanged, but each step counts as a
	  * scroll change, which makes View wake its scrollbars so they show briefly.
	  */
	 private void showScrollbar(ListView view){
	      if(view != null){
	         int offset = view.getScrollY();
	         view.setScrollY(offset-1);
	         view.setScrollY(offset);
	      }
	}
}
