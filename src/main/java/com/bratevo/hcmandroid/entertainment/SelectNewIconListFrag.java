/*
 * Shows a list of selectable icons in a ListView and hands the chosen entry to the
 * OSelectNewIconListFrag helper, which also gets each lifecycle callback after the superclass
 * call. onCreateView inflates the view. onActivityCreated then builds the list and adapter in init
 * and attaches the click listener. Data arrives later through setData, which refills the list
 * given to the adapter. On configuration changes the phone side padding and the tablet container
 * weights are recomputed for the new orientation.
 */
package com.bratevo.hcmandroid.entertainment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.entertainment.adapter.AdapterEnterTainmentSelectNewIcon;
import com.bratevo.hcmandroid.entertainment.data.EntertainmentListItem;
import com.bratevo.hcmandroid.entertainment.data.SelectIconItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.entertainment.OSelectNewIconListFrag;

public class SelectNewIconListFrag extends BaseFragment {	
	ListView lv;
	AdapterEnterTainmentSelectNewIcon mAdapter;
	ArrayList<SelectIconItem> iconList = null;
	GestureDetector gestureDetector = null;
	public EntertainmentListItem selectedListItem;
	/**
	 * Set true by the first accepted click; nothing in this class sets it back to false.
	 */
	boolean isListItemClicked = false;
	/**
	 * When above zero, the next showScrollbar call hides the scrollbar and resets this to zero.
	 */
	int flag = 0;
	
	OSelectNewIconListFrag osFrag	= null;

	/**
	 * The helper is created before any lifecycle callback, since every callback forwards to it.
	 */
	public SelectNewIconListFrag(int type){
		this.type	= type;
		osFrag	= new OSelectNewIconListFrag(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("SelectNewIconListFrag::onAttach()");
		
		osFrag.onAttach(activity);				
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBParser.LogMsg("SelectNewIconListFrag::onCreate()");
		
		osFrag.onCreate();			
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		super.onCreateView(inflater, container, savedInstanceState);	
		
		// Inflated and returned here so getView() is non-null when init runs in onActivityCreated.
		View v = inflater.inflate(R.layout.view_entertainment, container, false);
		
		osFrag.onCreateView();
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 
		// init must come before registerEvent, which needs the ListView found in init.
		init();
		registerEvent();
		
		osFrag.onActivityCreated();
	}

	@Override
	public void onStart() {
		DBParser.LogMsg("SelectNewIconListFrag::onStart()");
		super.onStart();
		
		osFrag.onStart();
	}

	@Override
	public void onResume() {
		DBParser.LogMsg("SelectNewIconListFrag::onResume()");
		super.onResume();
		
		// Refreshes rows only when the adapter exists, then notifies the helper and updates the
		// scrollbar state.
		if( mAdapter != null )
			mAdapter.notifyDataSetChanged();
		
		osFrag.onResume();
		
		showScrollbar();
	}

	@Override
	public void onPause() {
		DBParser.LogMsg("SelectNewIconListFrag::onPause()");
		super.onPause();
		
		osFrag.onPause();
	}

	@Override
	public void onStop() {
		DBParser.LogMsg("SelectNewIconListFrag::onStop()");
		super.onStop();
		
		osFrag.onStop();
	}	
	
	@Override
	public void onDestroyView() {
		DBParser.LogMsg("SelectNewIconListFrag::onDestroyView()");
		super.onDestroyView();
		
		osFrag.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		DBParser.LogMsg("SelectNewIconListFrag::onDestroy()");
		super.onDestroy();
		
		osFrag.onDestroy();	
	}	
	
	@Override
	public void onDetach() {
		DBParser.LogMsg("SelectNewIconListFrag::onDetach()");
		super.onDetach();
		
		// Relies on init having created mAdapter.
		mAdapter.onDestroyed();
		osFrag.onDetach();		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DBParser.LogMsg("SelectNewIconListFrag::onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
		
		// Padding and weights are recomputed for the new orientation before the helper is told.
		setListViewWidth();	
		setUILayout();
		
		osFrag.onConfigurationChanged();		
		
		showScrollbar();
	}
	
	/**
	 * rowPosition indexes iconList directly, so it must match the adapter's rows. The helper is
	 * called before the flag is set, and once the flag is true later calls return at once.
	 */
	public void onListItemClick(int rowPosition) {
		if( isListItemClicked )
			return;
		
		final SelectIconItem selectedItem = (SelectIconItem) iconList.get(rowPosition);		
		osFrag.onItemClick(selectedItem);	
		
		isListItemClicked = true;		
	}
	
	public void setSelectedItem(EntertainmentListItem selectedItem) {
		this.selectedListItem = selectedItem;
	}
	
	private void setListViewWidth(){
		// 폰일 경우에만 리스트 뷰 크기 변경
		if( !pMain._ISTABLET ) {
			// On a 1920 px wide landscape phone with a 1200 px list, each side gets (1920 - 1200)
			// / 2 = 360 px of padding, which centres the rows; portrait removes the padding.
			int nListViewWidth = (int) ClassCommon.getListViewWidth(getActivity());
			
			if( ClassCommon.isLandscape(getActivity()) ) {
				int nPadding = (int)((ClassCommon.deviceWidth - nListViewWidth)/2);
				lv.setPadding(nPadding, 0, nPadding, 0);
			} else {
				lv.setPadding(0, 0, 0, 0);
			}
		}
		
	}
	
	/**
	 * Tablets only: landscape hides the top and bottom containers and sets both side weights to
	 * 4.0 in place, while portrait shows them and uses 1.5.
	 */
	private void setUILayout() {
		if( !pMain._ISTABLET )
			return;
		
		View topContainer = getView().findViewById(R.id.entertainment_top_container);
		View bottomContainer = getView().findViewById(R.id.entertainment_bottom_container);
		View leftContainer = getView().findViewById(R.id.entertainment_left_container);
		View rightContainer = getView().findViewById(R.id.entertainment_right_container);
	
		if( ClassCommon.isLandscape(getActivity()) ) {		
			topContainer.setVisibility(View.GONE);
			bottomContainer.setVisibility(View.GONE);
			
			LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) leftContainer.getLayoutParams();
			leftLp.weight = 4.0f;
			LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightContainer.getLayoutParams();
			rightLp.weight = 4.0f;
		}
		else {
			topContainer.setVisibility(View.VISIBLE);
			bottomContainer.setVisibility(View.VISIBLE);
			
			LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) leftContainer.getLayoutParams();
			leftLp.weight = 1.5f;
			LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightContainer.getLayoutParams();
			rightLp.weight = 1.5f;						
		}
	
	}
	
	@Override
	public void init() {
		// A new empty list on each call; the adapter below is built on it, and setData fills this
		// same list.
		iconList = new ArrayList<SelectIconItem>();
		final View fragView = getView();	
		lv = (ListView) fragView.findViewById(R.id.list);	
		// The divider height comes from a dimension resource, truncated to whole pixels.
		lv.setDividerHeight((int) getResources().getDimension(R.dimen.select_new_icon_divider_height));
		mAdapter = new AdapterEnterTainmentSelectNewIcon(getActivity(), iconList);
		lv.setAdapter(mAdapter);		

		setListViewWidth();	
		
		setUILayout();
	}
		
	private void registerEvent(){
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(position);
			}		
		});		
	}
	
	public void setData(ArrayList<SelectIconItem> icon_list) {
		// Clears and then copies each item, so old rows are replaced; an empty argument leaves the
		// list empty, and a null argument throws at the size log.
		iconList.clear();
		
		DBParser.KTHLogMsg("2288 SelectIconList size : " + icon_list.size() );
			
		for(SelectIconItem item : icon_list)
			iconList.add(item);
		
		// The adapter is notified once, after the whole copy.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 스크롤이 생길때가 아닐땐 스크롤 바 감추기
	 * */
	private void showScrollbar() {
		if( lv != null ) {
			// A positive flag hides the scrollbar for this call only and is reset; otherwise the
			// scrollbar is enabled.
			if( flag > 0 ) {
				lv.setVerticalScrollBarEnabled(false);
				flag = 0;
			} else {
				lv.setVerticalScrollBarEnabled(true);
			}
			
			// 스크롤바 위치 갱신을 위해 위치 다시 셋팅
			int nScroll = lv.getScrollY();
			lv.setScrollY(nScroll - 1);
			lv.setScrollY(nScroll);
		}
	}
}
