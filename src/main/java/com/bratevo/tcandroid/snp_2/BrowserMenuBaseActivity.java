/*
 * Base screen for SNP-2 browse lists. It wires up the list view, option bar, title and device-name
 * texts, side artwork, search button, scroll bullet and index bar. A subclass fills arr, then
 * getData calls showData, which stamps default artwork onto rows through setListItemImageInfo and
 * binds a new AdapterBrowser. Later batches arrive through the updateListItem variants, whose
 * handlers insert or append rows on the handler's thread. mFirstViewItem is shared by the scroll
 * bullet, selection restore and prepend offset. updateList defers adapter refreshes while a finger
 * is down or the list is scrolling, and onScrollStateChanged replays them once scrolling goes
 * idle.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.hcmandroid.customview.CustomReorderListView;
import com.bratevo.tcandroid.snp_2.adpater.AdapterBrowser;
import com.bratevo.tcandroid.snp_2.custom.CustomIPodEllipsisTextView;
import com.bratevo.tcandroid.snp_2.custom.CustomSNP2OptionBar;
import com.bratevo.tcandroid.snp_2.custom.IndexBar;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;

/**
 * SNP-2 브라우저 목록 화면의 기본 Activity
 */
public class BrowserMenuBaseActivity extends BaseActivity implements
		InterfaceTKP, View.OnTouchListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * Rows counted as one screen in the scroll-bullet math. init sets it to 5 in landscape and 7
	 * in portrait. It is static, so every instance shares the last value written.
	 */
	public static int BROWSER_LIST_ITEM_CNT = 5;
	/**
	 * Landscape and portrait counterparts. onCreate raises them to 7 and 10 on tablets, and being
	 * static, that change carries over to later instances.
	 */
	public static int BROWSER_LIST_ITEM_CNT_L = 5;
	public static int BROWSER_LIST_ITEM_CNT_P = 7;

	/**
	 * View types stored in mType and handed to AdapterBrowser. TYPE_REORDER_TWO_TEXT also turns
	 * the title orange in onCreate and onConfigurationChanged.
	 */
	public static final int TYPE_ONE_TEXT = 1; // TYPE_1 : 1개의 Text Title Listview
	public static final int TYPE_TWO_TEXT = 2; // TYPE_2 : 2개의 Text Title Listview
	public static final int TYPE_IMG_ONE_TEXT = 11; // TYPE_IMG_1 : image +
												// 1개의 Text Listview
	public static final int TYPE_IMG_TWO_TEXT = 12; // TYPE_IMG_2 : image +
												// 2개의 Text Listview
	public static final int TYPE_CHECK_ONE_TEXT = 21;
	public static final int TYPE_DELETE_ONE_TEXT = 22;
	public static final int TYPE_DELETE_TWO_TEXT = 23;
	public static final int TYPE_REORDER_TWO_TEXT = 24;

	/**
	 * Stays -1 until setViewType assigns a type.
	 */
	public int mType = -1;
	/**
	 * When true, onCreate and onConfigurationChanged blank the option bar's first two buttons.
	 */
	public boolean mIsTopMenu = false;
	public boolean mIsServiceTopMenu = false;

	private TextView deviceName = null;
	private CustomIPodEllipsisTextView browserListTitle = null;
	public IndexBar indexBar = null;
	/**
	 * Gates both setIndexBar in getData and the index-bar reaction in onClick.
	 */
	public boolean mbIsShowIndexBar = false;
	public boolean mIsSubTitleArtwork = false;
	public CustomReorderListView mListView = null;
	/**
	 * Rows supplied by the subclass. showData passes them to the adapter, and updateList does
	 * nothing while this is null.
	 */
	public ArrayList<ClassSNP2BrowserInfo> arr = null;
	/**
	 * Batch waiting between updateListItem(arr, back) and the handler that applies it. It is read
	 * when the message is handled, not when it is queued.
	 */
	private ArrayList<ClassSNP2BrowserInfo> arrAddInfo = null;
	public AdapterBrowser adapter = null;

	/**
	 * Index of the first visible row. onScroll, setFirstViewItem and the updateListItem methods
	 * write it. showData restores it, and insertItemToList shifts it past prepended rows.
	 */
	private int mFirstViewItem = 0;
	private int mTotalItemCount = -1;
	/**
	 * Worker from the last updateListItem(arr, back). onPause and onDestroy interrupt it.
	 */
	private Thread thread = null;

	protected int mOptionBarType = -1;
	public boolean m_bShowSearchBtn = false;
	/**
	 * Last touch action, recorded before child views receive the event, so updateList can tell
	 * whether a finger is on the screen.
	 */
	public int m_nEventAction = -1;
	/**
	 * Set when updateList had to postpone a refresh, and cleared once notifyDataSetChanged is
	 * posted.
	 */
	public boolean m_bHaveUpdateUI = false;
	public Handler m_hAddList = null;
	private int m_nScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Layout params of the scroll bullet. onScroll moves the bullet by changing topMargin on this
	 * shared object.
	 */
	private android.widget.FrameLayout.LayoutParams params = null;
	private ImageView m_ivListBullet = null;
	private ImageView snp2_scroll_bullet_line = null;
	private boolean bInitSearch = false;

	/* INDEXBAR */

	public ArrayList<Integer> arrAlphaInt;

	/**
	 * Bound to the looper of the thread that constructs the activity. setIndexBar queues what=-1
	 * here after 200 ms, and onPause removes those messages.
	 */
	public Handler startIndexbarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (null != indexBar)
				indexBar.startCountDown(true);

		}
	};

	/* INDEXBAR END */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bInCommonBar = true; // BaseActivity.onCreate 보다 먼저 실행되야 함
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snp2_base_browser );
		// Tablets show more rows per screen, so the static per-orientation counts are raised.
		if (ClassCommon.isTablet) {
			BROWSER_LIST_ITEM_CNT_P = 10;
			BROWSER_LIST_ITEM_CNT_L = 7;
		}
		CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON = false;
		OptionBar = (CustomSNP2OptionBar) this
				.findViewById(R.id.snp2_option_bar);
		// Defaults to 0 when the launching intent carries no option bar type.
		mOptionBarType = getIntent().getIntExtra("OptionBarType", 0);
		getIntent()
				.getBooleanExtra("isServiceTop", false);

		if (this.mType == BrowserMenuBaseActivity.TYPE_REORDER_TWO_TEXT) {
			if (browserListTitle != null) {
				browserListTitle.setTextColor(getResources().getColor(R.color.orange));
			}
		}
		OptionBar.closeCtrlBarPopup(false);
		if ( mIsTopMenu) {
			OptionBar.setBlankBtnFirst();
			OptionBar.setBlankBtnSecend();
		}
		// Starts hidden, and m_bShowSearchBtn becomes false, so a configuration change keeps it
		// hidden until a subclass shows it.
		setSearchBtnVisible(false);
	}

	/**
	 * Re-inflates the layout, so the option bar reference is looked up again. The search button's
	 * visibility is restored from the remembered flag rather than reset.
	 */
	@Override
    public void onConfigurationChanged()
    {
    	super.onConfigurationChanged();
		setContentView(R.layout.snp2_base_browser);
		CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON = false;
		OptionBar = (CustomSNP2OptionBar) this
				.findViewById(R.id.snp2_option_bar);
		if (this.mType == BrowserMenuBaseActivity.TYPE_REORDER_TWO_TEXT) {
			if (browserListTitle != null) {
				browserListTitle.setTextColor(getResources().getColor(R.color.orange));
			}
		}
		OptionBar.closeCtrlBarPopup(false);
		if (mIsTopMenu) {
			OptionBar.setBlankBtnFirst();
			OptionBar.setBlankBtnSecend();
		}
		setSearchBtnVisible(m_bShowSearchBtn);
    }
	
	/**
	 * Binds views after the base init. Any exception during lookup or text setup is swallowed, so
	 * fields bound after the failing step stay null.
	 */
	@Override
	public void init() {
		super.init();
		try {
			mListView = (CustomReorderListView) this.findViewById(R.id.list);
			mListView.setDivider(null);
			deviceName = (TextView) this.findViewById(R.id.tv_device_name);
			
			browserListTitle = (CustomIPodEllipsisTextView) this
					.findViewById(R.id.tv_browse_title);
			m_ivListBullet = (ImageView) this
					.findViewById(R.id.snp1_lv_menu_scroll_bullet);
			snp2_scroll_bullet_line = (ImageView) this
					.findViewById(R.id.snp2_scroll_bullet_line);
			// The cast requires the bullet's parent to be a FrameLayout. onScroll later edits
			// these params in place.
			params = (android.widget.FrameLayout.LayoutParams) m_ivListBullet
					.getLayoutParams();

			indexBar = (IndexBar) this.findViewById(R.id.indexbar);

			initText();

			// This choice depends only on orientation, not on the tablet flag.
			if (ClassCommon.isLandscape(this)) {
				BROWSER_LIST_ITEM_CNT = 5;
			} else {
				BROWSER_LIST_ITEM_CNT = 7;
			}
			CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON = false;

		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Posts to the UI thread so callers on worker threads can switch the option bar layout.
	 */
	public void SetOptionBar(int type, boolean bServiceTop) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mOptionBarType = type;
				OptionBar.setLayout(mOptionBarType, true, bServiceTop);
			}
		});
	}

	public void setViewType(int type) {
		mType = type;
		reLoadActivity();
	}

	/**
	 * On landscape tablets it hides the side artwork. Resetting m_bShowSearchBtn changes only the
	 * flag; the button's views are not touched here.
	 */
	public void reLoadActivity() {
		if (ClassCommon.isLandscape(this) && ClassCommon.isTablet) {
			ImageView iv_browser_img = (ImageView)findViewById(R.id.iv_browser_img);
			synchronized (iv_browser_img) {
				setSubTitleVisible(false);				
			}
		}
		m_bShowSearchBtn = false;
	}

	/**
	 * Only on landscape tablets. Passing null to setBrowserListTitle leaves just the ellipsis
	 * setup with empty text.
	 */
	public void InitLeftTitleAndArtwork() {
		if (ClassCommon.isLandscape(this) && ClassCommon.isTablet) {
			((ImageView) findViewById(R.id.iv_browser_img))
					.setVisibility(View.GONE);
			setBrowserListTitle(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DBParser.LogMsg("[SpeedTest] Complete SNP-2 Browser Show");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(thread != null)
			thread.interrupt();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Drops any pending delayed countdown start from setIndexBar so it cannot fire while
		// paused.
		startIndexbarHandler.removeMessages(-1);

		if(thread != null)
			thread.interrupt();
	}

	@Override
	public void exit() {
		super.exit();
	}


	/**
	 * Records the action before normal dispatch, so updateList sees touches that land anywhere in
	 * the window.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		m_nEventAction = ev.getAction();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Needs mListView from init; otherwise the listener calls throw. The title-bar lookup is
	 * posted to the main looper, so it runs after the current main-thread work finishes.
	 */
	@Override
	public void registerEvent() {
		super.registerEvent();
		mListView.setOnItemClickListener(this);
		mListView.setOnItemSelectedListener(this);

		Handler handler = new Handler(this.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				final LinearLayout ll_title_bar_now_play = (LinearLayout) findViewById(R.id.ll_title_bar_now_play);
				ll_title_bar_now_play.setOnTouchListener(BrowserMenuBaseActivity.this);
			}
		});
		
	}

	/**
	 * The flag is set before the runnable runs, so onTouch and onConfigurationChanged see the new
	 * state immediately. Tablet landscape uses ibtn_search with ll_search_area. Tablet portrait
	 * uses ibtn_search_p alone. Phones use ibtn_search with ll_search.
	 */
	public void setSearchBtnVisible(boolean bVisible) {
		final boolean IsVisible = bVisible;
		m_bShowSearchBtn = IsVisible;
		this.runOnUiThread(new Runnable() {
			public void run() {
				if (ClassCommon.isTablet) {
					ImageButton ibtn_search;
					LinearLayout layout = null;
					if (ClassCommon.isLandscape(BrowserMenuBaseActivity.this)) {
						ibtn_search = (ImageButton) BrowserMenuBaseActivity.this
								.findViewById(R.id.ibtn_search);
						layout = (LinearLayout) BrowserMenuBaseActivity.this
								.findViewById(R.id.ll_search_area);
					} else {
						ibtn_search = (ImageButton) BrowserMenuBaseActivity.this
								.findViewById(R.id.ibtn_search_p);
					}

					if (IsVisible) {
						if (null != layout) {
							layout.setVisibility(View.VISIBLE);
						}
						ibtn_search.setVisibility(View.VISIBLE);
						ibtn_search.setOnTouchListener(BrowserMenuBaseActivity.this);
					} else {
						if (null != layout) {
							layout.setVisibility(View.GONE);
						}
						// Landscape collapses the button (GONE), while portrait keeps its space
						// (INVISIBLE). Either way the touch listener is detached, so onTouch stops
						// seeing it.
						if (ClassCommon.isLandscape(BrowserMenuBaseActivity.this)) {
							ibtn_search.setVisibility(View.GONE);
						} else {
							ibtn_search.setVisibility(View.INVISIBLE);
						}
						ibtn_search.setOnTouchListener(null);
					}
					m_bShowSearchBtn = IsVisible;
				} else {
					ImageButton ibtn_search = (ImageButton) BrowserMenuBaseActivity.this
							.findViewById(R.id.ibtn_search);
					LinearLayout ll_search = (LinearLayout) BrowserMenuBaseActivity.this
							.findViewById(R.id.ll_search);

					if (IsVisible) {
						ll_search.setVisibility(View.VISIBLE);
						ibtn_search.setVisibility(View.VISIBLE);
						ibtn_search
								.setOnTouchListener(BrowserMenuBaseActivity.this);
					} else {
						ll_search.setVisibility(View.GONE);
						ibtn_search.setVisibility(View.GONE);
						ibtn_search.setOnTouchListener(null);
					}
				}
			}
		});
	}

	/**
	 * Stores the position, then starts a new thread on every scroll callback to compute the bullet
	 * margin. Only the final setLayoutParams is posted back to the UI thread.
	 */
	public void onScroll(AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		mFirstViewItem = firstVisibleItem;
		mTotalItemCount = totalItemCount;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (mListView != null) {
						// At the top, the end-of-list snap applies only when
						// ClassCommon.isVisibleItemAreaRate reports false for row 0 at a 0.5 rate.
						if (firstVisibleItem == 0) {
							if (!ClassCommon.isVisibleItemAreaRate(view,
									firstVisibleItem, 0.5)) {
								// Snapping to total minus one screen makes the bullet reach its
								// maximum below. Example with CNT 7: first 14, visible 6, total 20
								// gives 20, so mFirstViewItem becomes 13, which equals 20-7.
								if (mFirstViewItem + visibleItemCount == totalItemCount) {
									mFirstViewItem = totalItemCount
											- BROWSER_LIST_ITEM_CNT;
								}
							}
						} else if (mFirstViewItem + visibleItemCount == totalItemCount) {
							mFirstViewItem = totalItemCount
									- BROWSER_LIST_ITEM_CNT;
						}

						// 스크롤 위치에 맞춰 불릿의 상단 여백 계산
						int nMaxMargin = snp2_scroll_bullet_line.getHeight()
								- m_ivListBullet.getWidth();
						int nTotalItemSize = mListView.getCount();
						int nSetMargin = 0;
						if (mFirstViewItem == 0
								|| nTotalItemSize <= BROWSER_LIST_ITEM_CNT)
							nSetMargin = 0;
						else {
							float nOnePoint = nMaxMargin
									/ (float) (nTotalItemSize - BROWSER_LIST_ITEM_CNT);
							float nSetLastPoint = nOnePoint * mFirstViewItem;
							if (mFirstViewItem == nTotalItemSize
									- BROWSER_LIST_ITEM_CNT) {
								nSetMargin = nMaxMargin;
							} else {
								nSetMargin = Math.round(nSetLastPoint);
							}
						}

						// Unchanged margins return early, so no UI post happens for scrolls that
						// don't move the bullet.
						if (nSetMargin == params.topMargin)
							return;

						params.topMargin = nSetMargin;
						runOnUiThread(new Runnable() {
							public void run() {
								m_ivListBullet.setLayoutParams(params);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * When scrolling stops and a refresh was postponed, it is replayed now. Exceptions are
	 * swallowed.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			m_nScrollState = scrollState;
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& m_bHaveUpdateUI) {
				updateList();
			}
		} catch (Exception e) {
			
		}

	}

	/**
	 * setIndexBar dereferences arrAlphaInt, so a subclass enabling mbIsShowIndexBar must fill that
	 * list first.
	 */
	@Override
	public void getData() {
		showData();
		
		if(mbIsShowIndexBar)
			setIndexBar();
	}

	/**
	 * During a configuration change the existing adapter is reused, keeping its rows. Otherwise
	 * the old adapter's image loader is cleared and a new adapter is built from arr. Exceptions,
	 * including a null arr, are only printed.
	 */
	@Override
	public void showData() {
		try {
			int nCodeInfo = setListItemImageInfo(arr);
			if (isConfigurationChanged == false) {
				if (adapter != null) {
					adapter.imageLoader.clearData();
				}
				adapter = new AdapterBrowser(this,
						R.layout.snp2_browser_row_type_temp, arr, mType,
						nCodeInfo);
			}
		
			mListView.setAdapter(adapter);
			mListView.setSelection(mFirstViewItem);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the image code for AdapterBrowser: 1 for the listed 300-series pages, 2 for pages
	 * 900-999, and -1 otherwise. An empty list returns -1 with no defaults. Example: page 932 gets
	 * code 2 from the switch, then the range check replaces its artwork with the My Music
	 * drawable.
	 */
	private int setListItemImageInfo(ArrayList<ClassSNP2BrowserInfo> arr)
	{
		//Local Image 인 경우 인지 조사
		int nIndexRtnCode = -1;
		
		if(arr.size() <= 0)
			return -1;
		
		int nSize = arr.size();
		int nResourceIndex = -1;
		boolean bIsResourceInfo = false;
		ClassSNP2BrowserInfo browserItemInfo = null;
		switch(nPageDetail)
		{
		case 100:
		case 101:
		case 103:
			nResourceIndex = R.drawable.snp2_art_pandora_sm;
			bIsResourceInfo = false;
			break;
		case 202:
		case 205:
		case 215:
		case 217:
		case 218:
			nResourceIndex = R.drawable.snp2_art_napster_sm;
			bIsResourceInfo = false;
			break;
		case 302:
		case 303:
		case 308:
		case 311:
		case 312:
		case 314:
		case 315:
		case 318:
		case 319:
			bIsResourceInfo = true;
			nIndexRtnCode = 1;
			break;
		case 401:
		case 402:
			nResourceIndex = R.drawable.list_nostationartwork;
			bIsResourceInfo = false;
			break;
		case 405:
			nResourceIndex = R.drawable.list_nopodcastartwork;
			bIsResourceInfo = false;
			break;
		case 502:
			nResourceIndex = R.drawable.snp2_art_siriusxm_sm;
			bIsResourceInfo = false;
			break;
		case 910:
		case 932:
		case 934:
		case 936:
		case 938:
		case 940:
		case 942:
			nIndexRtnCode = 2;
			bIsResourceInfo = false;
			break;
		default:
			bIsResourceInfo = false;
			nResourceIndex = -1;
			break;
		}

		// 900번대 페이지는 My Music 기본 아트워크 사용
		if(nPageDetail >= 900 && nPageDetail <= 999)
		{
			nResourceIndex = R.drawable.snp2_art_mymusic_sm;
			nIndexRtnCode = 2;
		}
		
		// Pages with code 1 leave every row's nLocalPath as it is.
		if(bIsResourceInfo)
			return nIndexRtnCode;
	
		for(int i = 0 ; i< nSize;i++)
		{
			browserItemInfo = arr.get(i);
			// Only rows without artwork (-1) get the page default, so rows with their own artwork
			// keep it. For unlisted pages the default is itself -1, so nothing changes.
			if(browserItemInfo.nLocalPath == -1)
				browserItemInfo.nLocalPath = nResourceIndex;
		}
	
		return nIndexRtnCode;
	}

	/**
	 * Returns the first visible row, not the list's selected item.
	 */
	public int GetSelectedItemPosition() {
		return mFirstViewItem;
	}

	/**
	 * Applies the base class's typeface and colors. Sizes come from string resources parsed with
	 * Float.valueOf and then scaled. A NumberFormatException or a missing view is only printed.
	 * The title is looked up again into a local that shadows the field.
	 */
	private void initText() {

		try {
			Resources r = this.getResources();
			deviceName.setTypeface(face);
			deviceName.setTextColor(r.getColor(R.color.j_default));

			CustomIPodEllipsisTextView browserListTitle = (CustomIPodEllipsisTextView) this
					.findViewById(R.id.tv_browse_title);
			browserListTitle.setTypeface(face);
			browserListTitle.setTextColor(r.getColor(android.R.color.white));

			TextView tv_browse_fans = (TextView) this
					.findViewById(R.id.tv_browse_fans);
			tv_browse_fans.setTypeface(face);
			tv_browse_fans.setTextColor(r.getColor(R.color.light_gray));

			if (ClassCommon.isTablet) {
				deviceName.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
						Float.valueOf(getString(R.string.common_sub_title_1))));
				browserListTitle
						.setTextSize(ClassCommon.getScaleTextSize(
								getApplicationContext(),
								Float.valueOf(getString(R.string.common_browser_list_title))));
				tv_browse_fans
						.setTextSize(ClassCommon.getScaleTextSize(
								getApplicationContext(),
								Float.valueOf(getString(R.string.browser_list_fans))));
			} else {
				deviceName.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
						Float.valueOf(getString(R.string.j_menu_title))));
				browserListTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
						Float.valueOf(getString(R.string.j_browser_text))));
				tv_browse_fans
						.setTextSize(ClassCommon.getScaleTextSize(
								getApplicationContext(),
								Float.valueOf(getString(R.string.browser_list_fans))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing if init never bound the view; a null name is shown as empty text.
	 */
	public void setDevName(final String devName) {
		if (deviceName != null) {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					deviceName.setText(devName == null ? "" : devName);

				}
			});
		}

	}

	/**
	 * Every page except 406 gets a trailing colon after the title and a "... :" ellipsis. A null
	 * title becomes empty text.
	 */
	public void setBrowserListTitle(final String browseTitle) {

		if (browserListTitle != null) {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if(nPageDetail != 406){
						browserListTitle.setEllipsisText("... :");
						browserListTitle.setEllipsisTexts(browseTitle != null ? browseTitle + ":" : "");
					} else {
						browserListTitle.setEllipsisText("...");
						browserListTitle.setEllipsisTexts(browseTitle != null ? browseTitle : "");
					}
				}
			});
		}
	}
	
	public void setBrowserListTitleColor(final int nColor) {

		if (browserListTitle != null) {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					browserListTitle.setTextColor(nColor);
				}
			});
		}
	}

	/**
	 * Null bitmaps are ignored, and phones in portrait skip the artwork entirely.
	 */
	public void setBrowserListImage(final Bitmap bm) {
		if (null == bm) {
			return;
		}
		if (!(ClassCommon.isLandscape(this) || ClassCommon.isTablet)) {
			return;
		}

		this.runOnUiThread(new Runnable() {
			public void run() {
				ImageView iv_browser_img = (ImageView) BrowserMenuBaseActivity.this
						.findViewById(R.id.iv_browser_img);
				iv_browser_img.setImageBitmap(bm);
				setSubTitleVisible(true);
			}
		});

	}

	public void setBtnOption() {
		((ImageButton) findViewById(R.id.ibtn_menu))
				.setOnTouchListener(BrowserMenuBaseActivity.this);
		((ImageButton) findViewById(R.id.ibtn_go_back))
				.setOnTouchListener(BrowserMenuBaseActivity.this);
		((ImageButton) findViewById(R.id.ibtn_delete))
				.setOnTouchListener(BrowserMenuBaseActivity.this);
		((ImageButton) findViewById(R.id.ibtn_done))
				.setOnTouchListener(BrowserMenuBaseActivity.this);
	}

	/**
	 * While a configuration change is in progress every touch is consumed (true). Otherwise it
	 * returns false, so normal handling continues. Actions 0, 1 and 3 are MotionEvent DOWN, UP and
	 * CANCEL, which swap the pressed and normal search icons.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (isConfigurationChanged) {
				return true;
			} else {
				super.onTouch(v, event);
				int id = v.getId();
				int action = event.getAction();

				if (id == R.id.ibtn_search) {
					ImageButton ibtn_search = (ImageButton) v;
					if (!m_bShowSearchBtn)
						return false;
					if (0 == action) {
						if (ClassCommon.isLandscape(this)) {
							ibtn_search.setImageResource(R.drawable.control_search_press);
						} else {
							ibtn_search.setImageResource(R.drawable.sysui_control_search_press_p);
						}
					} else if (1 == action || 3 == action) {
						if (ClassCommon.isLandscape(this)) {
							ibtn_search.setImageResource(R.drawable.control_search_normal);
						} else {
							ibtn_search.setImageResource(R.drawable.sysui_control_search_normal_p);
						}
					}
				} else if (id == R.id.ibtn_search_p) {
					ImageButton ibtn_search = (ImageButton) v;
					if (!m_bShowSearchBtn)
						return false;
					if (!ClassCommon.isTablet)
						return false;

					if (0 == action) {
						ibtn_search.setImageResource(R.drawable.control_search_press);
					} else if (1 == action || 3 == action) {
						ibtn_search.setImageResource(R.drawable.control_search_normal);
					}
				}
			}
		} catch (Exception e) {
		}
		return false;

	}


	/**
	 * Hides the scroll bullet in favour of the index bar. The countdown starts now and is
	 * restarted after 200 ms through startIndexbarHandler. Requires arrAlphaInt to be non-null.
	 */
	private void setIndexBar() {	
		Log.d("3412", "setIndexBar size "+arrAlphaInt.size());

		indexBar.setListView(mListView, arrAlphaInt);
		indexBar.setOnClickListener(this);
		startIndexbarHandler.sendEmptyMessageDelayed(-1, 200);
		((LinearLayout)findViewById(R.id.indexbar_click_area)).setOnClickListener(this);
		setVisibleBullet(false);
		indexBar.showView(true);
		indexBar.startCountDown(true);
	}

	/**
	 * Ignored unless the index bar is enabled. Taps on the bar or its click areas re-show it and
	 * restart its countdown.
	 */
	@Override
	public void onClick(View v) {
		if(!mbIsShowIndexBar) return;
		Log.d("3412", "onClick");
		if (v.getId() == R.id.indexbar || v.getId() == R.id.indexbar_click_area|| v.getId() == R.id.indexbar_click_area2) {
			indexBar.showView(true);
			indexBar.startCountDown(true);
		}
	}

	/**
	 * Switches between the scroll bullet with its line and click area, and the index bar. Showing
	 * the index bar also refreshes the adapter.
	 */
	public void setVisibleBullet(boolean bBullet) {
		ImageView mListBullet = (ImageView) findViewById(R.id.snp1_lv_menu_scroll_bullet);
		ImageView bulletline = (ImageView) findViewById(R.id.snp2_scroll_bullet_line);
		LinearLayout indexclickarea = ((LinearLayout) this.findViewById(R.id.indexbar_click_area));

		if(bBullet)
		{
			mListBullet.setVisibility(View.VISIBLE);
			bulletline.setVisibility(View.VISIBLE);
			indexBar.setVisibility(View.INVISIBLE);
			
			indexclickarea.setVisibility(View.VISIBLE);
		}
		else
		{
			mListBullet.setVisibility(View.INVISIBLE);
			bulletline.setVisibility(View.INVISIBLE);
			indexBar.setVisibility(View.VISIBLE);
			
			indexclickarea.setVisibility(View.INVISIBLE);
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	public void getCurrentFoucsChar(char nIndex) {
	}

	public void setIndexBarAlphabet(boolean isShow, char nChr){
		LinearLayout indicator = (LinearLayout) findViewById(R.id.snp2_ll_indexAlphabet);
		if(isShow){
			indicator.setVisibility(View.VISIBLE);
			TextView indicator_TV = (TextView) findViewById(R.id.snp2_indexAlphabet);
			indicator_TV.setText(nChr+"");
		}else{
			indicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Also scrolls the list when it is bound; before init only the field changes.
	 */
	public void setFirstViewItem(int nPos) {
		mFirstViewItem = nPos;
		if (mListView != null) {
			mListView.setSelection(mFirstViewItem);
		}

	}

	public int GetFirstViewItem() {
		return mFirstViewItem;
	}

	/**
	 * Replaces every adapter row with the new list after defaults are applied, then returns to the
	 * top. Requires showData to have created the adapter.
	 */
	public void updateListItem(ArrayList<ClassSNP2BrowserInfo> arrAppend) {
		adapter.clear();
		setListItemImageInfo(arrAppend);
		for (int i = 0; i < arrAppend.size(); i++) {
			adapter.add(arrAppend.get(i));
		}
		mFirstViewItem = 0;
		setFirstViewItem(0);
	}

	/**
	 * The worker only posts a message: insertHandler prepends when back is false, and addHandler
	 * appends when it is true. If it is interrupted before running, for example by onPause,
	 * nothing is posted. The worker then interrupts itself.
	 */
	public void updateListItem(ArrayList<ClassSNP2BrowserInfo> arr, boolean back) {

		arrAddInfo = arr;

		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				if (!Thread.currentThread().isInterrupted()) {					

					if (!back)
						insertHandler.sendEmptyMessage(0);
					else
						addHandler.sendEmptyMessage(0);

					Thread.currentThread().interrupt();
				}
			}
		});
		
		
		
		thread.start();
	}

	/**
	 * Set to true by both handlers once a batch has been applied.
	 */
	public boolean bIsAddUI = true;

	/**
	 * Bound to the constructing thread's looper, so adapter changes from batches happen on that
	 * thread.
	 */
	private Handler insertHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			insertItemToList();
			bIsAddUI = true;
		}
	};

	private Handler addHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			addItemToList();
			bIsAddUI = true;
		}
	};

	/**
	 * Inserting from last to first at index 0 keeps the batch order. Example: [A,B,C] onto [X]
	 * gives [C,X], then [B,C,X], then [A,B,C,X]. The first row then shifts from 0 to 3, so X stays
	 * on top.
	 */
	public void insertItemToList() {
		
		setListItemImageInfo(arrAddInfo);
		for (int i = arrAddInfo.size() - 1; i >= 0; i--) // 역순
		{
			adapter.insert(arrAddInfo.get(i), 0);
		}

		setFirstViewItem(mFirstViewItem + arrAddInfo.size());
	}

	public void addItemToList() {
		
		setListItemImageInfo(arrAddInfo);
		for (int i = 0; i < arrAddInfo.size(); i++) {
			adapter.add(arrAddInfo.get(i));
		}
	}

	/**
	 * Requires at least one row; an empty adapter asks for index -1.
	 */
	public ClassSNP2BrowserInfo GetLastItem() {
		int nIndex = adapter.getCount() - 1;
		return adapter.getItem(nIndex);
	}

	/**
	 * Returns null with no adapter or at most one row. If row 0 has nNo -1 or is a divider, row 1
	 * is returned instead.
	 */
	public ClassSNP2BrowserInfo GetFirstItem() {
		if (adapter == null)
			return null;

		if (adapter.getCount() <= 1)
			return null;

		ClassSNP2BrowserInfo ret = adapter.getItem(0);
		if (ret.nNo == -1) {
			ret = adapter.getItem(1);
		}
		if (ret.isDevider) {
			ret = adapter.getItem(1);
		}
		return ret;
	}

	/**
	 * Callable from any thread. While a finger is down or moving, or the list is not idle, it only
	 * marks the refresh as pending. Otherwise notifyDataSetChanged is posted to the UI thread.
	 */
	public void updateList() {
		if (adapter == null)
			return;
		if (arr == null)
			return;

		if (m_nEventAction == MotionEvent.ACTION_DOWN
				|| m_nEventAction == MotionEvent.ACTION_MOVE) {
			m_bHaveUpdateUI = true;
			return;
		} else if (m_nScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			m_bHaveUpdateUI = true;
			return;
		}
		m_bHaveUpdateUI = false;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				adapter.notifyDataSetChanged();
				m_bHaveUpdateUI = false;
			}
		});

	}
	
	/**
	 * Fills arrAlphaInt with 29 fixed counts totalling 60, which setIndexBar passes to the index
	 * bar.
	 */
	public void temp1(){
		// 인덱스바 구간별 항목 수 샘플 데이터
		arrAlphaInt = new ArrayList<Integer>();

		arrAlphaInt.add(0);
		arrAlphaInt.add(10);
		arrAlphaInt.add(0);
		arrAlphaInt.add(10);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(10);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(10);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(10);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(0);
		arrAlphaInt.add(5);
		arrAlphaInt.add(5);
	}
	
	/**
	 * Decodes on the UI thread. Out-of-memory errors and exceptions, including a null array, are
	 * only printed. A failed decode leaves the view holding a null bitmap.
	 */
	public void setSubTitleArtwork(final byte[] imgData)
	{
		if (!(ClassCommon.isLandscape(this) || ClassCommon.isTablet )) {
			return;
		}
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try{

					Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, CUtil.GetBitmapOption());
					ImageView list_img = (ImageView) findViewById(R.id.iv_browser_img);
					list_img.setImageBitmap(bitmap);
					list_img.setVisibility(View.VISIBLE);
					setSubTitleVisible(true);	
				}
				catch (Exception e){
					e.printStackTrace();
				}
				catch (OutOfMemoryError e){
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Sets the resource as the background rather than the image, so an image set by the other
	 * overloads stays on top.
	 */
	public void setSubTitleArtwork(final int resID)
	{
		if (!(ClassCommon.isLandscape(this) || ClassCommon.isTablet )) {
			return;
		}
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try{
					ImageView list_img = (ImageView) findViewById(R.id.iv_browser_img);
					list_img.setBackgroundResource(resID);
					list_img.setVisibility(View.VISIBLE);
					setSubTitleVisible(true);	
				}
				catch (Exception e){
					e.printStackTrace();
				}
				catch (OutOfMemoryError e){
					e.printStackTrace();
				}
				

			}
		});
	}

	/**
	 * Decodes the file on the UI thread with the shared bitmap options; failures are only printed.
	 */
	public void setSubTitleArtwork(final String strPath)
	{
		if (!(ClassCommon.isLandscape(this) || ClassCommon.isTablet )) {
			return;
		}
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try{
					Bitmap bitmap = BitmapFactory.decodeFile(strPath, CUtil.GetBitmapOption());
					ImageView list_img = (ImageView) findViewById(R.id.iv_browser_img);
					list_img.setImageBitmap(bitmap);
					list_img.setVisibility(View.VISIBLE);

					setSubTitleVisible(true);
				}
				catch (Exception e){
					e.printStackTrace();
				}
				catch (OutOfMemoryError e){
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Sets ll_bg as the drag handle and passes type to the reorder list as its position.
	 */
	public void setMyMusicReorder(int type)
	{
		mListView.setGrabberId(R.id.ll_bg);
		mListView.setPosition(type);
	}

	/**
	 * A null text hides the fans line, and any other text shows it.
	 */
	public void setArtistFans( String fansInfo )
	{
		final String strFans = fansInfo;	  
		final TextView tv_browse_fans = (TextView) findViewById(R.id.tv_browse_fans);

		if (!(tv_browse_fans == null)) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (strFans == null) {
						tv_browse_fans.setVisibility(View.GONE);
					} else {
						tv_browse_fans.setVisibility(View.VISIBLE);
						tv_browse_fans.setText(strFans);
					}
				}
			});
		}

	}

	/**
	 * Clears the title text directly, hides the artwork and the fans line, and always returns -1.
	 */
	public int SetMsg(int status)
	{

		this.runOnUiThread(new Runnable() {
			public void run() {

				BrowserMenuBaseActivity.this.browserListTitle.setText("");
				BrowserMenuBaseActivity.this.setSubTitleVisible(false);
				BrowserMenuBaseActivity.this.setArtistFans(null);
			}
		});
		
		
		return -1;
	}
	
	/**
	 * Locks the activity and then the ImageView. Height is the longer screen side times 18.75/22
	 * divided by 4.7; for example, 1920 gives 1636.36, then 348. Showing the artwork limits the
	 * title to 7 lines when the fans line is visible, and hiding it allows 8.
	 */
	private synchronized void setSubTitleVisible(boolean isShow){
		if(!(ClassCommon.isLandscape(this) || ClassCommon.isTablet)){
			return;
		}
		ImageView iv_browser_img = (ImageView)findViewById(R.id.iv_browser_img);
		if(iv_browser_img == null){
			return;
		}
		
		synchronized (iv_browser_img) {

			if(isShow){
				// 화면의 긴 변을 기준으로 아트워크 높이 계산
				double MaxSize;
				MaxSize = Math.max( ClassCommon.deviceWidth , ClassCommon.deviceHeight );
				MaxSize  =   MaxSize *18.75/22.0;
				MaxSize = MaxSize/4.7;

				android.view.ViewGroup.LayoutParams param = iv_browser_img.getLayoutParams();
				param.height =(int)MaxSize;
				iv_browser_img.setVisibility(View.VISIBLE);

				if(((TextView)findViewById(R.id.tv_browse_fans)).getVisibility() == View.VISIBLE)
					browserListTitle.setMaxLines(7);
			}else{
				iv_browser_img.setVisibility(View.GONE);
				browserListTitle.setMaxLines(8);
			}
		}
		
	}

	/**
	 * Empty, though registerEvent registers it; subclasses override these list callbacks to react.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	}
}
