/*
 * Shows the favorites as a grid of channel cells and forwards each lifecycle callback and most
 * data work to an OFavoritesGridFrag helper created in the constructor. Taps, presses, long
 * presses and drags on the DynamicGridView update shared fields (selected position, drag start and
 * end, long-press flag). Those fields decide where a cover image (mSelectedImage inside
 * ll_view_image) is drawn over a cell. A long press hands the cell's bitmap and label to the
 * helper, startReorderItem puts the grid into edit mode, and a drop asks the helper to move the
 * item from drag start to drag end, then reloads the adapter. gridChannel, adapterChannel and
 * ll_view_image are first assigned in showData, reached from changeOrientation through
 * setPageType, so callbacks that use them without null checks depend on it having run.
 */
package com.bratevo.hcmandroid.favorites;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.favorites.adapter.AdapterDynamicGirdView;
import com.bratevo.hcmandroid.favorites.view.DynamicGridView;
import com.bratevo.hcmandroid.favorites.view.FastScrollFrameLayout;
import com.bratevo.hcmandroid.favorites.view.InfomationView;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.favorites.OFavoritesGridFrag;

/** 
* @ClassName: FavoritesGridFrag 
* @Description: 
*  Grid형태의 Favorites모드
*/
public class FavoritesGridFrag extends BaseSideLayoutFrag implements CustomLayoutButtonClick.OnClickButtonListener, DynamicGridView.ImmediateScrollListener, DynamicGridView.OnChangeScrollExtentListener, FastScrollFrameLayout.OnItemScrollListener
{	
	//UI----------------------------------------------------------------------------------------------------------------------------------
	private FrameLayout fl_listbg = null;									// Grid형태의 Fav에서 전체화면을 감싸는 FrameLayout
	
	private InfomationView m_InfoView;										// 채널 정보창
	private float oldInfoWindowPointX ;										// 정보창을 좌우로 드래그시 정보창 touch 이벤트 처리
	private int INFWINDOWFILD = 50;											// 정보창을 좌우로 드래그시 정보창 touch 이벤트 처리

	private ImageView mSelectedImage;										// 현재 선택된 Grid View Cell에 대한 이미지
	
	private DynamicGridView gridChannel = null;							// Grid형태로 채널을 보여주는 뷰
	private AdapterDynamicGirdView adapterChannel = null;				// Grid형태로 채널 리스트를 보여주는 뷰의 어댑터
	/**
	 * -1 means no drag. Both are set to the same position when a drag starts, so only a drag that
	 * actually moved leaves them different, and only then do reorder and reload run.
	 */
	private int mDragStartPosition = -1;								// drag시 시작 포지션
	private int mDragEndPosition = -1;									// drag시 바낀 포지션 
	/**
	 * Adapter position, not child index: subtracting getFirstVisiblePosition gives the on-screen
	 * child. -1 means nothing is selected.
	 */
	public int mSelectedPosition = -1;								// 선택된 인덱스
	/**
	 * Written only on the restore path of showData and applied through setSelection 200 ms later.
	 */
	private int mGridViewPosition = 0;									// GridVIew의 현재 인덱스
	private LinearLayout ll_view_image = null;							// 선택된 아이템 커버이미지를 위한 뷰
	
	private boolean bLongPress = false;									// 현재 long press 여부
	/**
	 * Set by endReorderItem. updateItem waits 500 ms while it is set, then clears it on the UI
	 * thread.
	 */
	private boolean bReordering = false;
	/**
	 * Set in onStop. The next onResume then skips reset and data refresh, and clears the flag.
	 */
	private boolean bDeviceScreenOff = false;
	/**
	 * Set when resuming from settings or after any switching-button click. Like bDeviceScreenOff,
	 * it makes one onResume take the light path.
	 */
	private boolean bComeAlive = false;
	/**
	 * Set when the last grid cell is tapped. It keeps the next onResume from resetting the
	 * selection or refreshing data, and is cleared there.
	 */
	private boolean bPressedAddEdit = false;
	private boolean bGoToNormalDeviceFrag = false;								// Device 모드로 전환 중 여부
	
	//Data----------------------------------------------------------------------------------------------------------------------------------
	private OFavoritesGridFrag osFrag;			
	
	//Activity----------------------------------------------------------------------------------------------------------------------------------
	private MainActivity activity;
	
	
	/**
	* @Title: FavoritesGridFrag 
	* @Description: 생성자입니다.
	 * @param type
	*/
	public FavoritesGridFrag(int type)
	{
		// The helper is built here, before any lifecycle callback, because every lifecycle
		// override below forwards to it.
		this.type = type;
		osFrag = new OFavoritesGridFrag(type, FavoritesGridFrag.this);
	}

	@Override
	public void onAttach(Activity activity)
	{
		DBParser.CJYLogMsg("");
		super.onAttach(activity);
		
		osFrag.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The grid layout is attached to rl_custom before list_bg is looked up, so the lookup
		// through mView can reach it.
		FrameLayout layout = (FrameLayout)View.inflate(getActivity(), R.layout.urc_frag_grid, null);
		rl_custom.addView(layout);
		fl_listbg = (FrameLayout)mView.findViewById(R.id.list_bg); 
		
		osFrag.onCreateView();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		DBParser.CJYLogMsg("");
		
		super.onActivityCreated(savedInstanceState);	

		osFrag.onActivityCreated();
	}
	
	@Override
	public void onStart()
	{
		DBParser.CJYLogMsg("");
		
		super.onStart();
		osFrag.onStart();
	}
	
	@Override 
	public void onHiddenChanged (boolean hidden)
	{
		super.onHiddenChanged(hidden);
		
		if (ClassCommon.isTablet) {
			custom_mixed_switching.resetBackground();
			custom_mixed_switching.highlightFavorite();
		} else {
			custom_switching.resetBackground();
		}
		
		// Hiding marks the fragment so onResume restores the cover later. Showing clears
		// bGoToNormalDeviceFrag so switching buttons are accepted again.
		if(hidden)
		{
			bHiddenFragment = true;
			
			showMarkImage(null, -1);
		}
		else
		{
			bGoToNormalDeviceFrag = false;
		}
	}
	
	@Override
	public void onResume()
	{
		DBParser.CJYLogMsg("");
		if (ClassCommon.isTablet) {
			custom_mixed_switching.highlightFavorite();
		} else {
			custom_extended_switching.highlightFavorite();
		}

		// Returning from the settings screen counts as coming alive, so this resume keeps the
		// selection and data.
		if(BaseActivity.bInSettingFragment)
			bComeAlive = true;
		
		super.onResume();
	
		// When the current fragment name reported by pMain does not contain this class's simple
		// name, nothing past the base resume runs.
		if(pMain.getCurrentFragmentName().contains(getClass().getSimpleName()) == false)
			return;
		
		
		// Restores the cover after being hidden. If nothing is selected and a drag moved an item,
		// the grid is reloaded. If there is a selection and the grid is editable, the reorder
		// cover is redrawn over it. Otherwise the cover is cleared.
		if(bHiddenFragment)
		{
			bHiddenFragment = false;
			if(mSelectedPosition < 0)
			{
				if(mDragStartPosition != mDragEndPosition)
				{
					updateItem();
				}
			}
			else if(gridChannel.getEditAble())
			{
				// Child index = selected position minus first visible position. For example,
				// selection 7 with first visible 3 gives child 4.
				showMarkImage(gridChannel.getChildAt(mSelectedPosition - gridChannel.getFirstVisiblePosition()), R.drawable.urc_bg_grid_reorder);
			}
			else
			{
				showMarkImage(null, -1);
			}
		}
		
		// The full resume runs only when neither flag is set. Otherwise both flags are cleared and
		// only the scrollbar is shown again.
		if(bDeviceScreenOff == false && bComeAlive == false)
		{
			// Selection reset and adapter refresh are skipped when the helper reports a
			// result-return, or right after the add cell was tapped.
			if(osFrag.bIsResultGoback == false && bPressedAddEdit == false)
			{
				resetState();
				if(adapterChannel != null)
				{
					if(adapterChannel.checkRefreshItem())
					{
						showData(false);
					}
				}
			}
			
			// Cleared here so that an add-cell tap suppresses the reset on one resume only.
			bPressedAddEdit = false;
			showScrollbar();
			
			osFrag.onResume();
		}
		else
		{
			bDeviceScreenOff = false;
			bComeAlive = false;
			
			showScrollbar();
		}
	}
	
	@Override
	public void onPause()
	{
		DBParser.CJYLogMsg("");
		
		super.onPause();
		osFrag.onPause();
	}

	@Override
	public void onStop()
	{
		DBParser.CJYLogMsg("");
		
		super.onStop();
		
		// Makes the next onResume take the light path, so the selection survives a screen-off.
		bDeviceScreenOff = true;
		
		osFrag.onStop();
	}

	@Override
	public void onDestroyView()
	{
		DBParser.CJYLogMsg("");
		
		super.onDestroyView();
		osFrag.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DBParser.CJYLogMsg("");
		
		osFrag.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		DBParser.CJYLogMsg("");
		
		osFrag.onDetach();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// A rotation during edit mode cancels editing, clears the cover and removes any
		// touch-blocking listener.
		if(gridChannel.isEditMode()){
			gridChannel.changeDisplay();
			gridChannel.stopEditMode();
			showMarkImage(null, -1);
			gridChannel.setOnTouchListener(null);
		}
		else if(FastScrollFrameLayout.STATE_REORDER == false && bLongPress == true &&
				pMain.getCurrentFragmentName().contains("FavoritesGridFrag") == true){
			bLongPress = false;
			showMarkImage(null, -1);
			mSelectedPosition = -1;
			activity.setProgressMode(false);
		}
		showScrollbar();
		super.onConfigurationChanged(newConfig);
		
		DBParser.CJYLogMsg("");
		
		osFrag.onConfigurationChanged();
	}
	
	@Override
	public void onClickButton(View v, int btnID)
	{
		DBParser.CJYLogMsg("" + btnID);
		
		bComeAlive = true;
		// bComeAlive is set even when the click is dropped. While bGoToNormalDeviceFrag is set,
		// only btnID 3005 gets through. Any id below 3005 sets the flag, so a press of 3001 passes
		// once and blocks later presses other than 3005 until the fragment is shown again.
		if(bGoToNormalDeviceFrag == true && btnID != 3005)
			return;
		 
		if(btnID < 3005)
			bGoToNormalDeviceFrag = true;
			
		osFrag.onClickSwitcingButton(v, btnID);
	}
	
	@Override 
	public void onClickButton(View v){}

	/**
	 * Passes the grid's scroll extent to the fast-scroll frame as its thumb height.
	 */
	@Override
	public void onChangeScrollExtent(int nExtent) {
		((FastScrollFrameLayout)mView.findViewById(R.id.fast_sv)).setThumbH(nExtent);
	}
	
	@Override
	public void onImmediateScrollChanged() {
		// In edit mode the cover was handed to the grid through setCoverImageView, so it is not
		// repositioned here.
		if(gridChannel.isEditMode())
			return;
		
		if(mSelectedPosition >= 0){
			int firstPos = gridChannel.getFirstVisiblePosition();
			int childPos = mSelectedPosition - firstPos;
			
			// The cover follows the selected cell only while that cell is among the visible
			// children. Once it scrolls out of range, the cover is hidden.
			if(childPos >= 0 && childPos < gridChannel.getChildCount()){
				ll_view_image.setVisibility(View.VISIBLE);
				View v = gridChannel.getChildAt(childPos);
				
				if(v != null && ll_view_image.getVisibility() == View.VISIBLE) {
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)mSelectedImage.getLayoutParams();
	
					// Top = cell top + row offset − gap rounded up to even. On tablet, positions
					// 0–2 form the first row of three columns and use the adapter's tablet top
					// margin; other rows use 14 dp. Phones use 12 dp with the landscape gap
					// variant. For example, cell top 200, offset 36 and gap 9 (rounded to 10) give
					// 226.
					mlp.topMargin = 
							(ClassCommon.isTablet) ?
						( (mSelectedPosition < 3) ? (v.getTop() + adapterChannel.getTabletTopMargin() - getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_height_tab, pMain))) : (v.getTop() + ClassCommon.dpChangeToPx(pMain, 14) - getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_height_tab, pMain))))
							: 
						( (ClassCommon.isLandScape) ? (v.getTop() + ClassCommon.dpChangeToPx(pMain, 12) - getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_height, pMain, true))) : (v.getTop() + ClassCommon.dpChangeToPx(pMain, 12) - getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_height, pMain))) );
					mSelectedImage.setLayoutParams(mlp);
					mSelectedImage.requestLayout();
				}
			}
			else
			{
				ll_view_image.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			ll_view_image.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onImmediateDragStarted()
	{
		// Clearing the selection keeps onImmediateScrollChanged from showing the cover again
		// during the drag.
		ll_view_image.setVisibility(View.INVISIBLE);
		mSelectedPosition = -1;
	}
	
	@Override
	public void init()
	{
		super.init();

		// Kept for setProgressMode calls made from press callbacks.
		activity = (MainActivity)getActivity();
		
		if(ClassCommon.isTablet){
			fl_listbg.setBackgroundResource(R.drawable.urc_bg_custom_grid);
			ClassCommon.backImg(getActivity(), fl_listbg, ClassCommon.getDrawableResourceId(getActivity(),"urc_bg_custom_grid"));
			
			// Tablet grid background gets 5 dp of padding above and below.
			int nTop = ClassCommon.dpChangeToPx(pMain, 5);
			fl_listbg.setPadding(0, nTop, 0, nTop);
		}
		
		mSelectedImage = (ImageView)mView.findViewById(R.id.selectedImage);
		
		// STATE_REORDER is static and shared, so it is reset whenever a grid fragment initialises.
		FastScrollFrameLayout.STATE_REORDER = false;
		
		((FastScrollFrameLayout)mView.findViewById(R.id.fast_sv)).setOnItemScrollListenerListener(this);
	}
	
	@Override
	public void changeOrientation(boolean isLand)
	{
		if(ClassCommon.isTablet)
		{
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)fl_listbg.getLayoutParams();
			// On tablet, the background frame is resized from the custom width and height
			// dimensions for the new orientation.
			lp.width = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(pMain, "urc_custom_width"), pMain);
			lp.height = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(pMain, "urc_custom_height"), pMain);
			lp.bottomMargin = ClassCommon.dpChangeToPx(pMain, 2);
			lp.topMargin = ClassCommon.dpChangeToPx(pMain, 2);
		}
		
		// The grid is set up before the base class handles the orientation change.
		setPageType(isLand);
		super.changeOrientation(isLand);
	}
	
	
	/** 
	 * @Title: setPageType 
	* @Description: 
	* GridView 타입 설정
	* @param isLand
	* @return void
	*/
	private void setPageType(boolean isLand)
	{
		m_SideFirstType = -1;
		m_SideSecondType = -1;
		m_bUsedSwitchingLayout = true;
		
		// showData runs first. Landscape returns right after it, so switching panels are wired
		// only in portrait.
		showData(isLand);
	
		if(isLand){
			return;
		}
		
		// Tablet wires the mixed switching panel. Phone wires both the plain and extended panels,
		// with the area state and this fragment as click listener.
		if(ClassCommon.isTablet)
		{
			custom_mixed_switching.setLayoutType(nExtendedType);
			custom_mixed_switching.setData(((BaseActivity)pMain).osActivity.arrNDAreaState);
			custom_mixed_switching.setOnClickButtonListener(this);
			custom_mixed_switching.highlightFavorite();
		}
		else
		{
			custom_switching.setData(((BaseActivity)pMain).osActivity.arrNDAreaState);
			custom_switching.setOnClickButtonListener(this);
			
			custom_extended_switching.setLayoutType(nExtendedType);	
			custom_extended_switching.setOnClickButtonListener(this);
			custom_extended_switching.highlightFavorite();
		}
		
		
		
	}
	
	/**
	 * Package-private flag, set when the fragment is hidden and consumed in onResume.
	 */
	boolean bHiddenFragment = false;

	/**
	 * The first call (gridChannel null) looks up views and builds the adapter and every grid
	 * listener. Later calls with isLand false only reset the column count. Calls with isLand true
	 * remember a scroll position and restore scroll and cover after delays.
	 */
	private void showData(final boolean isLand)
	{
		boolean isExist = true;
		
		// isExist is false on the first call and again after onResumeDataChange has cleared
		// gridChannel.
		if(gridChannel == null)
		{
			gridChannel = (DynamicGridView)mView.findViewById(R.id.dynamic_grid);
			isExist = false;
		}
		
		if(ll_view_image == null)
		{
			ll_view_image = (LinearLayout)mView.findViewById(R.id.ll_view_image);
		}
		
		int nColumn;
		
		if(isLand == true)
		{
			// A selection above 0 becomes the scroll target. Otherwise the first visible position
			// is used, plus one in landscape: first visible 6 becomes 7.
			if(mSelectedPosition > 0)
				mGridViewPosition = mSelectedPosition;
			else
			{
				mGridViewPosition = gridChannel.getFirstVisiblePosition();
				
				if(ClassCommon.isLandscape(pMain))
					mGridViewPosition += 1;
			}
		}
		else
		{
			if(!isExist)
			{
				if(ClassCommon.isTablet)
				{
					int nLeft = ClassCommon.dpChangeToPx(pMain, 5);
					gridChannel.setPadding(nLeft, 0, nLeft, 0);
				}
			}
		}
		
		// Three columns in landscape or on any tablet, two on a phone in portrait.
		nColumn = (ClassCommon.isLandscape(pMain)||ClassCommon.isTablet)?3:2;
		gridChannel.setNumColumns(nColumn);
		if(isLand == true)
		{
			// Scroll is restored at 200 ms and the cover logic runs at 500 ms, so the cover reads
			// child positions after setSelection. The cover is cleared immediately in the
			// meantime.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{public void run()
			{
				gridChannel.setSelection(mGridViewPosition);
			}}, 200);
			
			handler.postDelayed(new Runnable()
			{public void run()
			{
				if(mSelectedPosition < 0)
				{
					if(mDragStartPosition != mDragEndPosition)
					{
						updateItem();
					}
				}
				else if(gridChannel.getEditAble())
				{
					showMarkImage(gridChannel.getChildAt(mSelectedPosition - gridChannel.getFirstVisiblePosition()), R.drawable.urc_bg_grid_reorder);
				}
				else
				{
					showMarkImage(null, -1);
				}
			}}, 500);
			
			showMarkImage(null, -1);
			return;
		}
		
		// Adapter and listeners are attached only once per gridChannel instance.
		if(isExist)
			return;
		
		// The adapter is built from the helper's data with the column count just chosen.
		adapterChannel = new AdapterDynamicGirdView(pMain, osFrag.getData(), nColumn);
		gridChannel.setAdapter(adapterChannel);
		gridChannel.setSoundEffectsEnabled(false);
		gridChannel.setImmediateScrollListener(this);
		gridChannel.SetOnChangeScrollExtenetListener(this);
		
		gridChannel.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
			{
				// The last cell (position count − 1) goes to the helper as position -1. It clears
				// the cover, info panel and selection, hides the scrollbar and marks
				// bPressedAddEdit.
				if(gridChannel.getCount() == position + 1)
				{
					osFrag.onItemClick(v, -1, id);
					
					showMarkImage(null, -1);
					
					hideInfo();
					
					mSelectedPosition = -1;
					
					setScrollbarEnable(false);
					bPressedAddEdit = true;
				}
				else
				{
					DBParser.CJYLogMsg("" + bLongPress);
					// A click arriving right after a long press only clears the flag, so that
					// click is swallowed.
					if(bLongPress)
						bLongPress = false;
					else
					{
						// The press cover shows for 50 ms and is then cleared, and the helper gets
						// the click with its real position.
						setScrollbarEnable(false);
						
						mSelectedPosition = position;
						showMarkImage(v, R.drawable.urc_bg_grid_press);
						
						v.postDelayed(new Runnable()
						{public void run()
						{
							showMarkImage(null, -1);
						}}, 50);
						
						osFrag.onItemClick(v, position, id);
					}
				}
			}	
		});
		
		gridChannel.setOnDropListener(new DynamicGridView.OnDropListener()
		{
			@Override
			public void onActionDrop()
			{
				gridChannel.stopEditMode();
				endReorderItem();
			}
		});
		
		gridChannel.setOnDragListener(new DynamicGridView.OnDragListener()
		{
			@Override
			public void onDragStarted(int position) {
				// Start and end start out equal, so a drag without movement produces no reorder.
				mDragStartPosition = position;
				mDragEndPosition = position;
			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				
				mDragEndPosition = newPosition;
			}
		});
		
		gridChannel.setOnCustomLongClickListener(new DynamicGridView.OnCustomLongClickListener()
		{
			// A short press records the selection and shows the press cover before any long press
			// is decided.
			public void onShortPressed(View currentCell, int position)
			{
				mSelectedPosition = position;
				DBParser.CJYLogMsg("");
				showMarkImage(currentCell, R.drawable.urc_bg_grid_press);
			}
			
			public void onLongPressed(View currentCell, int position)
			{
				// UI work from this callback is posted with runOnUiThread. The flag makes the
				// click that follows get swallowed.
				bLongPress = true;
			
				pMain.runOnUiThread(new Runnable() {
					public void run() {
						
						hideInfo();
						activity.setProgressMode(true);
					}
				});				
				DBParser.CJYLogMsg("");
			}
			
			public void onLongPressEnded(View currentCell, int position)
			{
				pMain.runOnUiThread(new Runnable() {
					public void run() {
						
						activity.setProgressMode(false);
					}
				});
				
				// A listener that consumes every touch blocks the grid until resetState or
				// startReorderItem removes it.
				gridChannel.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						return true;
					}
				});
				
				showMarkImage(null, -1);
				
				// Reads the selected child's bitmap and label, expecting a FrameLayout with the
				// image at index 0 and the text at index 1, and passes them with the position to
				// the helper.
				int firstPos = gridChannel.getFirstVisiblePosition();
				int selectedIndex = mSelectedPosition - firstPos;
				
				FrameLayout frameLayout = (FrameLayout)gridChannel.getChildAt(selectedIndex);
				ImageView label_img = (ImageView)frameLayout.getChildAt(0);
				TextView label_text = (TextView)frameLayout.getChildAt(1);
				Bitmap slideImage = ((BitmapDrawable) label_img.getDrawable()).getBitmap();
				String name = label_text.getText().toString();
				osFrag.onLongClick(position, slideImage, name);
				
				DBParser.CJYLogMsg("");
			}
			
			public void onCanceled()
			{
				pMain.runOnUiThread(new Runnable() {
					public void run() {
						
						activity.setProgressMode(false);
					}
				});

				// Cancelling drops both the cover and the selection.
				showMarkImage(null, -1);
				mSelectedPosition = -1;
				
				DBParser.CJYLogMsg("");
			}
			
			public void onStartClicked(View currentView, int position)
			{
				// Clicking the cell that is already selected clears the selection and its cover.
				if(mSelectedPosition == position)
				{
					showMarkImage(null, -1);
					mSelectedPosition = -1;
				}
				
				bLongPress = false;
			}
			
			public void onEndClicked()
			{
				pMain.runOnUiThread(new Runnable() {
					public void run() {
						
						activity.setProgressMode(false);
					}
				});

				// When a click ends, the selection, cover, long-press flag and progress mode are
				// all reset.
				showMarkImage(null, -1);
				mSelectedPosition = -1;
				
				bLongPress = false;
				
				DBParser.CJYLogMsg("");
			}
		});
	}
	
	/** 
	 * @Title: showInfo 
	* @Description: 
	* 아이템 정보 창 보여주기
	* @param strName
	* @param strTime
	* @return void
	*/
	public void showInfo(final String strName, final String strTime)
	{
		// Runs on the UI thread. The panel is looked up and its listeners reattached on each call.
		pMain.runOnUiThread(new Runnable()
		{
			public void run()
			{
				m_InfoView = (InfomationView)mView.findViewById(R.id.ll_view_info);
				
				// Setting a click listener makes the panel clickable, so it handles the touches
				// that land on it.
				m_InfoView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					}
				});

				m_InfoView.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{	
						if(event.getAction() == MotionEvent.ACTION_DOWN)		// 드래그 방향 판단을 위해 시작 위치 저장
						{
							oldInfoWindowPointX = event.getX();
						}
						
						// On release, a horizontal move over INFWINDOWFILD in either direction
						// closes the panel: down at 100 and up at 160 closes it, up at 130 opens
						// the helper's detail. Non-swipes return false so the view's own handling
						// continues.
						if(event.getAction() == MotionEvent.ACTION_UP)
						{
							if(event.getX() - oldInfoWindowPointX > INFWINDOWFILD)			// 이전 위치와 비교해서 오른쪽 방향
							{
								hideInfo();
								
								oldInfoWindowPointX = 0;
								return true;
							}
							
							if(event.getX() - oldInfoWindowPointX < -INFWINDOWFILD)		// 이전 위치와 비교해서 왼쪽 방향
							{
								hideInfo();
								
								oldInfoWindowPointX = 0;
								return true;
							}
							
							osFrag.onClickInfomation();
						}
						
						return false;
					}
				});

				m_InfoView.openView();
				m_InfoView.setInfoText(strName, strTime);				
			}
		});
		DBParser.CJYLogMsg("");
	}
	
	/** 
	 * @Title: hideInfo 
	* @Description: 
	*  아이템 정보 창 없애기
	* @return void
	*/
	public void hideInfo()
	{
		// m_InfoView is assigned only in showInfo, hence the null check before closing.
		pMain.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(m_InfoView != null)
				{
					m_InfoView.closeView();
				}
			}
		});
		DBParser.CJYLogMsg("");
	}
	
	/** 
	 * @Title: showMarkImage 
	* @Description: 
	* 흰색 포인터 이미지 보여주기
	* @param v
	* @param resID
	* @return void
	*/
	private void showMarkImage(View v, int resID)
	{
		// A null view leaves the cover position as is. A null view with -1 clears the drawable.
		if(ClassCommon.isTablet) {
			showMarkImageTablet(v, resID);
		} else {
			showMarkImagePhone(v, resID);
		}
	}

	private void showMarkImagePhone(View v, int resID){

		// Final copies are required by the anonymous Runnable.
		final View fv = v;
		final int fRsc = resID;

		pMain.runOnUiThread(new Runnable() {
	    	public void run() {
		    	try {
		    		int gapX, gapY;
		    		int nlandAddGap = 0;
		    		// Landscape uses the landscape dimension variants and an extra 2 dp horizontal
		    		// shift.
		    		if( ClassCommon.isLandscape(pMain) ){
		    			gapX = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap, pMain, true));
		    			gapY = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_height, pMain, true));
		    			nlandAddGap = ClassCommon.dpChangeToPx(pMain, 2);
		    		}
		    		else{
		    			gapX = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap, pMain));
		    			gapY = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_height, pMain));
		    		}	    		
	    	    	
		    		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mSelectedImage.getLayoutParams();
		    		
	    	    	Rect rect = new Rect(); 
					DBParser.CJYLogMsg("isLandscape " + ClassCommon.isLandscape(pMain));
	    	    	if(fv != null){
		    	    	int[] location = new int[2];
		    	    	fv.getLocationOnScreen(location);
		    	    	// Horizontally, the cover starts one gapX left of the cell. In
		    	    	// landscape it also moves 2 dp further left and by the width of the side
		    	    	// switching panel.
		    	    	rect.left = location[0] - gapX - nlandAddGap;
		    	    	// rect.top is used only for the height. The top margin set below uses the
		    	    	// cell's top inside the grid plus 1 dp instead.
		    	    	rect.top = location[1] - gapY;
		    	    	if( ClassCommon.isLandscape(pMain) ){
		    	    		rect.left -= custom_extended_switching.getWidth();
		    	    		
		    	    		// In both orientations the width comes out as 2 * gapX + icon width,
		    	    		// and the height as 2 * gapY + icon height.
		    	    		rect.right = rect.left + gapX * 2;
		    	    		rect.right += getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_width, pMain, true));
		    	    		
		    	    		rect.bottom = location[1] + gapY;
		    	    		rect.bottom += getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_height, pMain, true));
		    	    	}
		    	    	else{
		    	    		rect.right = location[0] + gapX;
		    	    		rect.right += getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_width, pMain));
		    	    		
		    	    		rect.bottom = location[1] + gapY;
		    	    		rect.bottom += getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_height, pMain));
		    	    	}
		    	    	// For example, gapY 8 with icon height 120 makes the height 136.
		    	    	lp.setMargins(rect.left, fv.getTop() + ClassCommon.dpChangeToPx(pMain, 1), 0, 0);
	    				
		    			lp.height = rect.bottom - rect.top - 0;
		    			lp.width = rect.right - rect.left - 0;
		    			
		    			mSelectedImage.setLayoutParams(lp);
		    			ll_view_image.setVisibility(View.VISIBLE);
	    	    	}
	    	    	else{
						DBParser.CJYLogMsg("isLandscape resDrawable = " + resID);
	    	    		// A null view with a real drawable, such as the reorder cover from
	    	    		// startReorderItem, keeps the old position and only swaps the image.
	    	    		if(fRsc == -1){
	    	    			mSelectedImage.setImageDrawable(null);
			    			mSelectedImage.requestLayout();
			    			return;
			    		}
	    	    	}
	    	    		
	    	    	mSelectedImage.setImageDrawable(pMain.getResources().getDrawable(fRsc));
	    			mSelectedImage.requestLayout();
		    	}
		    	catch(Exception e) {
		    		// Exceptions from casts or missing children are logged rather than thrown out
		    		// of the UI-thread runnable.
		    		Log.e("FavoritesGridFrag", "showMarkImagePhone failed", e);
		    	}
	    	}
		});		

	}	
	
	private void showMarkImageTablet(View v, int fRId){
		final View fv = v;
		final int fRsc = fRId;
		pMain.runOnUiThread(new Runnable() {
	    	public void run() {
		    	try {
		    		int gapX = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_tab, pMain));
		    		int gapY = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_gap_height_tab, pMain));
	    	    	
		    		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mSelectedImage.getLayoutParams();
		    		
	    	    	Rect rect = new Rect(); 
	    	    	
	    	    	if(fv != null){
		    	    	int[] location = new int[2];
		    	    	int[] location2 = new int[2];
		    	    	fv.getLocationOnScreen(location);
		    	    	gridChannel.getLocationOnScreen(location2);

						DBParser.CJYLogMsg("isLandscape " + location[0] + ", " + location[1] + ", " + gridChannel.getTop() + ", ");
				    	
		    	    	// The tablet grid sits centered, so x is measured from the left edge of
		    	    	// the custom-width panel: nLeft = (device width − panel width) / 2. For
		    	    	// example, 1280 and 1000 give 140, and a cell at x 300 with gapX 10
		    	    	// becomes 150.
		    	    	int nDeviceWidth = (int) ClassCommon.deviceWidth;
		    	    	// For the device whose Build.DEVICE equals this value, 60 dp is taken off
		    	    	// the width in landscape first.
		    	    	if( Build.DEVICE.equals("D01E") && ClassCommon.isLandScape ){
		    	    		nDeviceWidth = nDeviceWidth - ClassCommon.dpChangeToPx(pMain, 60);
		    	    	}
				    	int nLeft = (nDeviceWidth - getSizeOdd(ClassCommon.getWidth(R.string.urc_custom_width, pMain)))/2;
				    	
				    	location[0] = location[0] - gapX - nLeft;
				    	
				    	// The vertical position comes from the selected child, not from v, with
				    	// the same row rule as onImmediateScrollChanged.
				    	int firstPos = gridChannel.getFirstVisiblePosition();
				    	int selectedIndex = mSelectedPosition - firstPos;
						DBParser.CJYLogMsg("20141105 " + selectedIndex);

						View v = gridChannel.getChildAt(selectedIndex);
						if(mSelectedPosition < 3){
							location[1] = v.getTop() + adapterChannel.getTabletTopMargin() - gapY;
				    	}else
				    		location[1] = v.getTop() + ClassCommon.dpChangeToPx(pMain, 14) - gapY;
	    	    	
		    			
				    	// The cover is the icon plus a gap on each side: width = 2 * gapX + icon
				    	// width and height = 2 * gapY + icon height. For example, gapX 10 and an
				    	// icon 100 wide give a width of 120.
				    	rect.left = location[0];
				    	rect.top = location[1];
				    	rect.right = rect.left + gapX;
				    	rect.right += gapX;
				    	rect.right += getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_width, pMain));
				    	rect.bottom = rect.top + gapY;
				    	rect.bottom += gapY;
				    	rect.bottom += getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_height, pMain));
				    	
		    			lp.leftMargin = rect.left;
		    			lp.topMargin = rect.top;
		    			lp.height = rect.bottom - rect.top - 0;
		    			lp.width = rect.right - rect.left - 0;
		    			
		    			ll_view_image.setVisibility(View.VISIBLE);
		    		
		    			gridChannel.getTopMargin(adapterChannel.getTabletTopMargin()); 
	    	    	}
	    	    	else{
	    	    		if(fRsc == -1){
	    	    			mSelectedImage.setImageDrawable(null);
			    			mSelectedImage.requestLayout();
			    			return;
			    		}
	    	    	}
	    	    		
	    	    	mSelectedImage.setImageDrawable(pMain.getResources().getDrawable(fRsc));
	    			// Layout params are applied after the drawable, also when only the drawable
	    			// changed.
	    			mSelectedImage.setLayoutParams(lp); 
		    	}
		    	catch(Exception e) {
		    		Log.e("FavoritesGridFrag", "showMarkImageTablet failed", e);
		    	}
	    	}
		});		

	}

	/** 
	 * @Title: deleteItem 
	* @Description: 
	* 아이템 삭제
	* @return void
	*/
	public void deleteItem()
	{
		// Clears selection and touch blocking before reloading the data from the helper.
		resetState();
		updateItem();
	}
	
	/** 
	 * @Title: startReorderItem 
	* @Description: 
	* 아이템 편집 시작
	* @return void
	*/
	public void startReorderItem()
	{
		// Removes the blocker added in onLongPressEnded. The null view keeps the cover where the
		// long press left it.
		if(gridChannel != null)
			gridChannel.setOnTouchListener(null);
		
		bLongPress = false;
		showMarkImage(null, R.drawable.urc_bg_grid_reorder);
		gridChannel.setCoverImageView(mSelectedImage);
		gridChannel.setEditAble(true);
		// The shared flag and the fast-scroll reorder listener switch that frame into reorder
		// behaviour.
		FastScrollFrameLayout.STATE_REORDER = true;
		((FastScrollFrameLayout)mView.findViewById(R.id.fast_sv)).setReorderScrollListener(true);
	}
	
	/** 
	 * @Title: endReorderItem 
	* @Description: 
	* 아이템 편집 끝
	* @return void
	*/
	private void endReorderItem()
	{
		// Makes the following updateItem wait 500 ms before reloading.
		bReordering = true;
		
		// Only a drag that moved is sent to the helper. For example, a drag from 2 to 5 calls
		// ReorderChannel(2, 5).
		if(adapterChannel != null && mDragStartPosition != mDragEndPosition)
		{
			DBParser.CJYLogMsg("mDragStartPosition = " + mDragStartPosition + ", mDragEndPosition = " + mDragEndPosition);
			osFrag.ReorderChannel(mDragStartPosition, mDragEndPosition);
		}
		
		showMarkImage(null, -1);
		// Drag positions reset to -1 so a later resume does not reload again.
		mDragStartPosition = -1;
		mDragEndPosition = -1;
		
		resetState();
		((FastScrollFrameLayout)mView.findViewById(R.id.fast_sv)).setReorderScrollListener(false);
	}
	
	/** 
	 * @Title: resetState 
	* @Description: 
	* 상태 초기화
	* @return void
	*/
	public void resetState()
	{		
		// Removes the touch blocker and clears selection, long press and the shared reorder flag.
		// It does not clear the cover image.
		if(gridChannel != null)
			gridChannel.setOnTouchListener(null);

		mSelectedPosition = -1;
		bLongPress = false;
		FastScrollFrameLayout.STATE_REORDER = false;
	}
	
	/** 
	 * @Title: updateItem 
	* @Description: 
	* 아이템 정보가 바뀌었을때 아이템 정보 업데이트
	* @return void
	*/	
	public void updateItem() {	
		// The worker thread only supplies the optional 500 ms delay. The adapter update itself is
		// posted to the UI thread.
		new Thread(new Runnable() {

			public void run() {
				
				if(bReordering)
				{
					SystemClock.sleep(500);
				}
				
				pMain.runOnUiThread(new Runnable() {
					public void run()
					{
						adapterChannel.set(osFrag.getData());
						mSelectedImage.setImageDrawable(null);
						bLongPress = false;
						boolean bOldReordering = bReordering;
						bReordering = false;
					}
		    	});
			}
		}).start();
	}

	private int getSizeOdd(int size){
		// Rounds odd sizes up to even: 15 gives 16, 16 stays 16, and -3 gives -2.
		return ((size%2 != 0))?size+1:size;
	}

	/** 
	 * @Title: showScrollbar 
	* @Description: 
	* 스크롤바 및 스크롤 Thumb 보여주기
	* @return void
	*/
	private void showScrollbar() {
		if (gridChannel != null) {
			setScrollbarEnable(true);
			
			// Shifting scrollY by one pixel and back registers scroll changes without moving the
			// content, then the fast-scroll thumb is shown.
			int scrollY1 = gridChannel.getScrollY();
			gridChannel.setScrollY(scrollY1 - 1);
			gridChannel.setScrollY(scrollY1);
			DBParser.CJYLogMsg("");
			
			((FastScrollFrameLayout)mView.findViewById(R.id.fast_sv)).showThumb();
		}
	}

	@Override
	public void onItemScrolled() {
		// Scrolling through the fast-scroll frame closes the info panel and turns the scrollbar
		// back on.
		hideInfo();
		setScrollbarEnable(true);
	}
	
	/** 
	 * @Title: setScrollbarEnable 
	* @Description: 
	* 스크롤 Thumb 보여주기/숨기기 - 페이드인/페이드아웃 처리 
	* @return void
	*/
	public void setScrollbarEnable(boolean visible) {
		if (gridChannel != null)
			gridChannel.setVerticalScrollBarEnabled(visible);
		
		// Disabling also hides the fast-scroll thumb. Enabling does not show it; showScrollbar
		// does that.
		if (visible == false) {
			((FastScrollFrameLayout)mView.findViewById(R.id.fast_sv)).hideThumb();	
		}
	}
	
	
	/** 
	 * @Title: onResumeDataChange 
	* @Description: 
	* 상태를 초기화하고 데이터를 다시 불러온다
	* @return void
	*/
	public void onResumeDataChange(){

		// Clearing gridChannel makes the next showData look the grid up again and build a new
		// adapter and listeners.
		gridChannel = null;
		mDragStartPosition = -1;
		mDragEndPosition = -1;
		mSelectedPosition = -1;
		mGridViewPosition = 0;
		bLongPress = false;
		bReordering = false;
		bDeviceScreenOff = false;
		bComeAlive = false;
		bPressedAddEdit = false;
		
		// The helper reloads its data as on first creation, after every press, drag and flag state
		// has been reset.
		osFrag.onActivityCreated();
		
		showScrollbar();
	}
}
