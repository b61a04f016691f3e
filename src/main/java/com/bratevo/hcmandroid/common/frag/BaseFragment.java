/*
 * Base for app screens hosted in a BaseActivity. It logs each lifecycle step, keeps the host in
 * pMain from onAttach on, and drives the shared title bar and top bar from the page id held in
 * type. Once the activity is created it runs init, which makes the root frame swallow touches, and
 * then arms an optional close timeout; onDetach disarms that timeout. The timeout uses a Handler
 * that re-posts itself while osActivity reports the app is not in front. Layout helpers switch the
 * main_view and rl_custom fields between portrait and landscape, and they quietly give up when
 * those views are not set.
 */
package com.bratevo.hcmandroid.common.frag;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.CustomEventHandler;
import com.bratevo.hcmandroid.common.TitlebarTextInfo;
import com.bratevo.hcmandroid.common.frag.data.TitlebarItem;

import java.util.ArrayList;
import java.util.List;

import kr.co.dallavex.hcmandroid.DBParser;

public class BaseFragment extends Fragment {

	/**
	 * Set in onAttach by casting the host, so the host must be a BaseActivity; every later
	 * callback here depends on it.
	 */
	public BaseActivity pMain;

	protected View mView;

	protected LinearLayout main_view;
	protected RelativeLayout rl_custom;

	public CustomEventHandler mEventHandler = null;

	public static final int TIMEOUT_NONE = -1;

	public OnCloseTimeoutListener mOnCloseTimeoutListener = null;
	/**
	 * Delay in milliseconds for the close timeout; while it is TIMEOUT_NONE, StartClosingTimeout
	 * does not arm anything.
	 */
	public int nCloseTimeout = TIMEOUT_NONE;
	public Handler m_handler = null;
	/**
	 * Page id of this screen. It selects the title text, the top bar type and the tablet layout
	 * exceptions, and it is the value passed to the timeout listener; -1 means no title update.
	 */
	public int type = -1;
	public Object objTitleText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("BaseFragment::onAttach() - " + this.getClass().getSimpleName());
		this.pMain = (BaseActivity) activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		DBParser.LogMsg("BaseFragment::onHiddenChanged() - " + this.getClass().getSimpleName() + ", "
			+ ((hidden) ? "hide" : "show"));

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBParser.LogMsg("BaseFragment::onCreate() - " + this.getClass().getSimpleName());
		
		// pMain is already set here because onAttach runs before onCreate.
		pMain.showOptionBars();
		pMain.showNavi();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DBParser.LogMsg("BaseFragment::onCreateView() - " + this.getClass().getSimpleName());

		// main_view is centred only if it was assigned before this call; the method still returns
		// the default view from super.
		if (ClassCommon.isTablet) {
			if (main_view != null) {
				main_view.setGravity(Gravity.CENTER);
			}
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DBParser.LogMsg("BaseFragment::onActivityCreated() - " + this.getClass().getSimpleName());

		super.onActivityCreated(savedInstanceState);

		// init runs before the timeout is armed, so the touch blocker is in place first.
		// StartClosingTimeout does nothing unless a listener and a delay were set beforehand.
		init();
		StartClosingTimeout();
	}

	@Override
	public void onStart() {
		DBParser.LogMsg("BaseFragment::onStart() - " + this.getClass().getSimpleName());

		super.onStart();
	}

	@Override
	public void onResume() {
		DBParser.LogMsg("BaseFragment::onResume() - " + this.getClass().getSimpleName());

		super.onResume();

		try {
			// Leaving the settings package clears the shared flag, while staying inside it leaves
			// the flag unchanged. Any failure here, such as a missing top bar, is printed and the
			// resume continues.
			if (!((BaseActivity) pMain).getCurrentFragmentName().startsWith("com.bratevo.hcmandroid.settings")) {
				/** 設定系画面にいるか */
				BaseActivity.bInSettingFragment = false;
			}
			setTitleBarText();
			((BaseActivity) pMain).topBar.setType(type);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		DBParser.LogMsg("BaseFragment::onPause() - " + this.getClass().getSimpleName());

		super.onPause();
	}

	@Override
	public void onStop() {
		DBParser.LogMsg("BaseFragment::onStop() - " + this.getClass().getSimpleName());

		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		DBParser.LogMsg("BaseFragment::onDestroyView() - " + this.getClass().getSimpleName());
	}

	@Override
	public void onDestroy() {
		DBParser.LogMsg("BaseFragment::onDestroy() - " + this.getClass().getSimpleName());

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		DBParser.LogMsg("BaseFragment::onDetach() - " + this.getClass().getSimpleName());

		super.onDetach();
		// Removes any pending close message so the listener cannot fire after the fragment has
		// left its activity.
		StopClosingTimeout();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		ClassCommon.isTablet(pMain);

		// 画面回転時に必ず呼び出される．
		DBParser.LogMsg("BaseFragment::onConfigurationChanged() - " + this.getClass().getSimpleName());

		DBParser.KTHLogMsg("BaseFragment::onConfigurationChanged() - " + this.getClass().getSimpleName());

	}

	/**
	 * BaseFragment 、Activityで必ず呼び出し
	 */
	public void init() {
		/* 後ろViewタッチ処理 */
		if (mView != null) {
			FrameLayout layout = (FrameLayout) mView.findViewById(R.id.frag_root_view);
			if (layout != null) {
				// Returning true consumes every touch on the root frame, so taps do not reach the
				// views beneath this fragment.
				layout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent me) {
						return true;
					}
				});
			}
		}
	}

	/**
	 * Uses the fully qualified class name, so each subclass gets its own tag.
	 */
	public String getTagName() {
		return this.getClass().getName();
	}

	/**
	 * ソフトキーがある場合、縦横のソフトキーサイズの差を返す.
	 */
	public int getSoftKeySize() {
		// For example, a portrait soft key size of 144 and a landscape size of 96 return 48; a
		// device without soft keys returns 0.
		if (ClassCommon.bHaveSoftKey) {
			return ClassCommon.m_iPortraitSoftKeySize - ClassCommon.m_iLandscapeSoftKeySize;
		}

		return 0;
	}

	/**
	 * OnItemClickEventHandlerをグローバル変数に格納
	 * 
	 * @param event
	 */
	public void setOnItemClickEventHandler(CustomEventHandler event) {
		mEventHandler = event;
	}

	/**
	 * @return グローバル変数からOnItemClickEventHandlerを返す
	 */
	public CustomEventHandler getEventHandler() {
		return mEventHandler;
	}

	/**
	 * 画面の向きに合わせてリニアレイアウトの方向と横幅を変更する
	 * @param bShowHide
	 */
	public void changeOrientationPhone(boolean bShowHide) {

		try {
			LinearLayout.LayoutParams pRLLayout;

			pRLLayout = (LinearLayout.LayoutParams) rl_custom.getLayoutParams();

			// In landscape rl_custom gets 0 width and full height; in portrait it gets full width
			// and 0 height, so the zero always lies along main_view's orientation. Any exception,
			// such as one caused by null views, is caught and the layout stays as it was.
			if (ClassCommon.isLandscape(pMain)) {
				// 横画面の操作
				main_view.setOrientation(LinearLayout.HORIZONTAL);
				pRLLayout.width = 0;
				pRLLayout.height = LinearLayout.LayoutParams.MATCH_PARENT;
				ClassCommon.getSoftbuttonsbarWidth(pMain);
			} else {
				// 縦画面の操作
				main_view.setOrientation(LinearLayout.VERTICAL);
				pRLLayout.width = LinearLayout.LayoutParams.MATCH_PARENT;
				pRLLayout.height = 0;
				ClassCommon.getSoftbuttonsbarHeight(pMain);
			}
			rl_custom.setLayoutParams(pRLLayout);
		}catch(Exception e) {
			// ビューが生成されていない．
		}
	}

	/**
	 * 画面の向きに合わせて横幅を変更する (タブレット)
	 * @param bShowHide
	 */
	public void changeOrientationTablet(boolean bShowHide) {
		try {
			// On tablets, pages 4009 and 3000 to 3004 keep their layout untouched.
			switch (type) {
				case 4009:
					return;
				case 3000:
				case 3001:
				case 3002:
				case 3003:
				case 3004:
					return;
				default:
					ClassCommon.getSoftbuttonsbarHeight(pMain);
					if (ClassCommon.isLandscape(pMain)) {
						// The width is changed on the existing params object without a
						// setLayoutParams call.
						rl_custom.getLayoutParams().width = ClassCommon.getDisplayWidth();
					} else {
						rl_custom.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
					}
					break;
			}
		}catch (Exception e) {
		// ビューが生成されていない．
		}
	}

	// typeゲッター
	public int getCurrentPage() {
		return this.type;
	}

	public void setCurrentPage(int type) {
		this.type = type;
	}

	/**
	 * 向きを変えてみる
	 * 
	 */
	public void changeOrientation() {
	}

	public void failedSendToCommand() {
	}
	
	/**
	 * Runs the changeOrientation hook on the UI thread, so callers may use any thread; the base
	 * hook does nothing.
	 */
	public void showData() {
		pMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				changeOrientation();
			}
		});
		
	}
	
	public void setTitleBarText(int nPageId) {
		DBParser.CJYLogMsg("291 a_Page : " + nPageId);
		
		if(nPageId == -1) return;
		
		// Only the fragment that the activity names as current may update the title, so a hidden
		// fragment cannot overwrite it.
		if(!(((BaseActivity)pMain).getCurrentFragmentName().contains(getClass().getSimpleName()))) return;
		// ページ 2210, 2211 ではタイトルを更新しない
		if(nPageId != 2210 && nPageId != 2211) 
		{
			String strRoomName = ((BaseActivity)pMain).osActivity.strRoomName;
			String strDeviceName = ((BaseActivity)pMain).osActivity.strDeviceName;
			String strEventName = ((BaseActivity)pMain).osActivity.strEventName;
			// The room, device and event names from osActivity, together with objTitleText, build
			// the title; a null result leaves the current title in place.
			TitlebarTextInfo obj = new TitlebarTextInfo(getActivity().getApplicationContext(), nPageId, strRoomName, strDeviceName, strEventName, objTitleText);
			TitlebarItem[] items = obj.getText();
			if(null == items) return;
			pMain.setTitle(items);
		}
	}
	
	public void setTitleBarText(String ...strings) {
		List<TitlebarItem> arrayList = new ArrayList<TitlebarItem>();
		for(int i=0; i<strings.length; i++) {
			TitlebarItem item = new TitlebarItem();
			item.setIdx(i);
			item.setTitle(strings[i]);
			arrayList.add(item);
			// Only the second string is drawn in gray. For ("Home", "Living", "Lamp"), items 0 to
			// 2 are built and only "Living" is gray; with no strings, an empty array is passed on.
			if(i==1) item.setColor(getActivity().getResources().getColor(R.color.bg_gray));
		}
		
		TitlebarItem[] arr = new TitlebarItem[arrayList.size()];
		for(int i=0; i<arr.length; i++) {
			arr[i] = arrayList.get(i);
		}
		
		pMain.setTitle(arr);
	}
	
	public void setTitleBarText() {
		setTitleBarText(type);
	}

	public interface OnCloseTimeoutListener {
		void onCloseTimeOut(int type);
	}

	public void StartClosingTimeout() {
		if ((this.mOnCloseTimeoutListener != null) && (this.nCloseTimeout != -1)) {
			StopClosingTimeout();
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// on a thread that has one, such as the main thread.
			this.m_handler = new Handler() {
				public void handleMessage(Message msg) {
					if (BaseFragment.this.mOnCloseTimeoutListener != null) {
						// If the app is not in front, the same delay is posted again. The listener
						// therefore fires on the first check made while the app is in front.
						if (((BaseActivity) BaseFragment.this.pMain).osActivity.getIsThisApp()) {
							BaseFragment.this.mOnCloseTimeoutListener.onCloseTimeOut(type);
						} else {
							BaseFragment.this.m_handler.sendEmptyMessageDelayed(0, BaseFragment.this.nCloseTimeout);
						}
					}
				}
			};
			this.m_handler.sendEmptyMessageDelayed(0, (long) this.nCloseTimeout);
		}
	}

	public void StopClosingTimeout() {
		DBParser.LogMsg("BaseFragment::StopClosingTimeout()");

		// Only message 0 is ever posted, so removing it cancels both the first delay and any
		// re-post.
		if ((this.m_handler != null) && (this.m_handler.hasMessages(0))) {
			this.m_handler.removeMessages(0);

			DBParser.LogMsg("BaseFragment::StopClosingTimeout() - ok");
		}

		DBParser.LogMsg("BaseFragment::StopClosingTimeout() - end");
	}

	/**
	 * Re-arms the countdown with a full nCloseTimeout delay; it stays off while the listener is
	 * null or the delay is TIMEOUT_NONE.
	 */
	public void RestartClosingTimeout() {
		StopClosingTimeout();
		StartClosingTimeout();
	}

	/**
	 * Returns the same value as getCurrentPage.
	 */
	public int GetType() {
		return this.type;
	}

}
