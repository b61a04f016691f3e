/*
 * Keeps an ordered list of fragment tags next to the platform back stack, and uses both to add,
 * show, hide, remove and pop fragments in the frag_main container. Each added fragment gets a tag
 * of class name, running counter and page number. The last list entry is treated as the current
 * fragment and the one before it as the previous one. Back presses, inclusiveList and goMainFrag
 * drive navigation through these helpers. The class also runs the menu popup, the launcher pager
 * and its timeout, the cover and progress overlays and bar visibility, and init looks up the views
 * most of those methods use.
 */
package com.bratevo.hcmandroid.common;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.NotConnectSystemErrorFrag;
import com.bratevo.hcmandroid.common.frag.data.TitlebarItem;
import com.bratevo.hcmandroid.customview.CustomActionBar;
import com.bratevo.hcmandroid.customview.CustomLauncherView;
import com.bratevo.hcmandroid.customview.CustomNavigationBar;
import com.bratevo.hcmandroid.customview.CustomTitleBar;
import com.bratevo.hcmandroid.customview.CustomTopBar;
import com.bratevo.hcmandroid.entertainment.EntertainmentListFrag;
import com.bratevo.hcmandroid.settings.MenuPopupWindow;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;
import com.bratevo.hcmandroid.settings.adapter.AppLauncherPagerAdapter;
import com.bratevo.hcmandroid.settings.adapter.AppLauncherViewArray;
import com.bratevo.hcmandroid.settings.launcherview.PagerView;
import com.bratevo.tcandroid.snp_2.FavoritePopUPActivity;
import com.bratevo.tcandroid.snp_2.KeyboardActivity;
import com.bratevo.tcandroid.snp_2.MoreOptionActivity;
import com.bratevo.tcandroid.snp_2.NotificationListActivity;
import com.bratevo.tcandroid.snp_2.SNP2WindowListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;

public class BaseActivity extends FragmentActivity
{
	/**
	 * Milliseconds to wait before a hidden fragment is removed, used both when addFragment retires
	 * the previous fragment and when removeFragment removes a fragment that is not on top of the
	 * back stack.
	 */
	private static final int _FRAG_REMOVAL_TIME_DELAY = 500;

	AppLauncherViewArray launcherview;
	public AppLauncherPagerAdapter p_adapter;

	public CustomTopBar topBar;
	public ImageView naviLine;
	public CustomNavigationBar naviBar;
	public CustomTitleBar titleBar;
	CustomActionBar actionBar;
	public View coverView;
	public CustomLauncherView lcView;
	RelativeLayout pd;
	ProgressBar progressBar;
	LinearLayout ly_blindforSettings;

	/**
	 * Tags in the order addFragment created them; the last entry is the current fragment. Entries
	 * may belong to fragments added without a back stack entry, so this list and the back stack
	 * can differ in length.
	 */
	public Vector<String> fragTagList = new Vector<String>();
	public Boolean _ISTABLET = false;
	/**
	 * Counter baked into every tag and incremented per addFragment call, so two instances of one
	 * class get distinct tags, e.g. the first add of page 0 yields "<class>_1_0".
	 */
	int tagIdx = 1;
	/**
	 * Main-looper handler used for the delayed removal in addFragment and the front-of-queue pop
	 * in removeFragment.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	public PagerView pagerView;
	public OMainActivity osActivity = null;

	NotConnectSystemErrorFrag notConnectAlartMsgFrag;
	public boolean isNotConnectedAlartOpened = false;

	private MenuPopupWindow mPopupWindow;
	/**
	 * Static, so the flag is shared by every activity deriving from this class.
	 */
	public static boolean isMenuPopupShowing = false;
	public static boolean isAppListClicked = false;

	public static boolean bInSettingFragment = false;
	public static boolean m_bSettingsShow = false;
	/**
	 * Launcher page total, set in init to the launcher data size plus ELASTIC_CNT.
	 */
	private int m_Launcher_nPageCount;
	/**
	 * Starts at page 1, is updated by the pager listener and is reapplied whenever init runs.
	 */
	private int m_Launcher_nSelectedPagePosition = 1;

	/**
	 * Extra pages added to the launcher count: 3 launcher entries give a total of 5 pages.
	 */
	private final int ELASTIC_CNT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// These ClassCommon calls run before super.onCreate, ahead of any layout or fragment
		// restoration.
		ClassCommon.isTablet(this);
		ClassCommon.setDisplayMetrice(this);
		ClassCommon.setSoftButtonsBarDefatult(this);
		
		super.onCreate(savedInstanceState);
		
		// Read from a boolean resource, so the value follows the resource qualifiers picked for
		// the device.
		_ISTABLET = getResources().getBoolean(R.bool.isTablet);
		ClassCommon.fontScaleRatio = getResources().getConfiguration().fontScale;

		// The popup view is inflated without a parent and the window is built once here;
		// openMenuPopup and closeMenuPopup reuse it.
		View view = LayoutInflater.from(this).inflate(R.layout.view_popup_menu, null, false);
		mPopupWindow = new MenuPopupWindow(this, view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	}

	/**
	 * Super is not called, so the base implementation saves nothing here, including fragment and
	 * view hierarchy state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Do nothing!!
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (hasFocus)
		{
			// Each time the window regains focus a fade transition is requested.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Display metrics and soft button bar are refreshed before super, then the popup, bar
		// heights and launcher are redone for the new configuration. p_adapter is only assigned in
		// init, so init must have run before a configuration change reaches the notify call.
		ClassCommon.setDisplayMetrice(this);
		ClassCommon.setSoftButtonBar(this);
		
		super.onConfigurationChanged(newConfig);
		if ((mPopupWindow != null) && mPopupWindow.isShowing())
		{
			mPopupWindow.onConfigurationChanged();
		}
		setViewBarHeight();
		showLauncher();
		p_adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		DBParser.LogMsg("BaseActivity::onKeyUp()");
		// While a settings fragment is anywhere on the back stack, every key, including menu, is
		// left entirely to the framework.
		if (hasFragInStack(SettingsMainFrag.class.getName()))
		{
			return super.onKeyUp(keyCode, event);
		}

		// The menu key is always consumed, but it opens the popup only in MainActivity.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (inMainActivity())
				openMenuPopup();

			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back clears the popup flag unless the current tag is a settings fragment; in that
			// case the flag stays set, so the framework's onBackPressed takes the
			// closeMenuPopup(0) branch instead of navigating.
			isMenuPopupShowing = false;
			if ((ClassCommon.getCurrentTagName(BaseActivity.this) != null) && ClassCommon.getCurrentTagName(BaseActivity.this).startsWith(SettingsMainFrag.class.getName()))
				isMenuPopupShowing = true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Toggle driven by the flag: when it is set, only the flag is cleared and the window is not
	 * dismissed here.
	 */
	public void openMenuPopup()
	{
		if (isMenuPopupShowing)
		{
			isMenuPopupShowing = false;
		}
		else
		{
			mPopupWindow.show();
			isMenuPopupShowing = true;
		}
	}

	/**
	 * The flag is cleared at once and the window is dismissed after nTime ms only if openMenuPopup
	 * has not set the flag again in the meantime.
	 */
	public void closeMenuPopup(int nTime)
	{
		isMenuPopupShowing = false;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run(){
				if (!isMenuPopupShowing)
				{
					mPopupWindow.dismiss();
					isMenuPopupShowing = false;
				}
			}
		}, nTime);
	}

	/**
	 * Null when the back stack holds 0 or 1 entries or when strTagName is the top entry. Trace
	 * with stack [A,B,C] and A: C then B are stored, A matches, and B is returned. With no match
	 * at all, the bottom entry is returned.
	 */
	public String getSpecificFragTagName(String strTagName)
	{
		FragmentManager fm = getFragmentManager();
		String strReturn = null;
		String tempStr = null;

		if (fm.getBackStackEntryCount() <= 1)
		{
			return null;
		}

		// returns the entry just above the matching one
		for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--)
		{
			tempStr = fm.getBackStackEntryAt(i).getName();
			if (strTagName.equalsIgnoreCase(tempStr))
			{
				break;
			}

			strReturn = tempStr;
		}

		return strReturn;
	}

	/**
	 * Returns whether the given name is the top entry of the back stack.
	 */
	public boolean isTopFragOnTheBackStack(String strFragName)
	{
		FragmentManager fm = getFragmentManager();
		if (fm.getBackStackEntryCount() > 0)
		{
			return fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName().equalsIgnoreCase(strFragName);
		}
		return false;
	}

	/**
	 * Prefix match, so a bare class name matches any tag of that class whatever its counter and
	 * page suffix.
	 */
	public Boolean hasFragInStack(String strFragName)
	{
		DBParser.LogMsg(String.format("BaseActivity::hasFragInStack(%s) ", strFragName));

		FragmentManager fm = getFragmentManager();
		for (int i = 0; i < fm.getBackStackEntryCount(); i++)
		{
			String fragInStackName = fm.getBackStackEntryAt(i).getName();
			DBParser.LogMsg(String.format("fragInStackName = [%s]", fragInStackName));
			if (fragInStackName.startsWith(strFragName))
			{
				return true;
			}
		}
		return false;
	}
	
	boolean isFirstFrag = false;

	// resets the repeated back press guard
	boolean isContinueBackButtonPressed = false;
	/**
	 * Any message clears the repeated back press guard; onBackPressed sends one 500 ms after
	 * arming it.
	 */
	Handler fireBackButtonHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			isContinueBackButtonPressed = false;
		}
	};
	
	@Override
	public void onBackPressed()
	{
		DBParser.LogMsg("BaseActivity::onBackPressed() ");
		// An open popup absorbs the back press and is closed with no delay.
		if (isMenuPopupShowing)
		{
			closeMenuPopup(0);
			return;
		}

		// A second back press within 500 ms of one on the settings fragment is swallowed; it
		// clears the guard and sets the popup flag, so the next back press goes to closeMenuPopup.
		if (isContinueBackButtonPressed)
		{
			isMenuPopupShowing = true;
			isContinueBackButtonPressed = false;
			return;
		}

        // Activities other than MainActivity keep the default back behaviour.
        if (!inMainActivity())
        {
			super.onBackPressed();
        }
		else
        {
			// error frag일때 finish 시켜야함
			if ((ClassCommon.getCurrentTagName(BaseActivity.this) != null) && ClassCommon.getCurrentTagName(BaseActivity.this).startsWith(NotConnectSystemErrorFrag.class.getName()))
			{
				finish();
				return;
			}

			// Arms the 500 ms guard for settings and then continues with the normal pop below.
			if ((ClassCommon.getCurrentTagName(BaseActivity.this) != null) && ClassCommon.getCurrentTagName(BaseActivity.this).startsWith(SettingsMainFrag.class.getName()))
			{
				isContinueBackButtonPressed = true;
				fireBackButtonHandler.sendEmptyMessageDelayed(0, 500);
			}

			// With no tracked fragments the activity finishes.
			if (fragTagList.size() < 1)
			{
				finish();
				return;
			}

			FragmentManager fm = getFragmentManager();
			int countStack = fm.getBackStackEntryCount();
			// The last tracked tag is the fragment this back press acts on.
			String peekFragStr = fragTagList.get(fragTagList.size() - 1);
			fm.beginTransaction();

			if (countStack < 1)
			{
				finish();
			}


			// A tag on the back stack is popped with a fade when the list and the stack each hold
			// more than one entry. Otherwise a settings fragment is popped immediately and
			// anything else finishes the activity. A tag not on the back stack is removed through
			// removeFragment, which also drops it from the list.
			if (hasFragInStack(peekFragStr))
			{
				if ((fragTagList.size() > 1) && (countStack > 1))
				{
					popBackStack(fragTagList.get(fragTagList.size() - 1));
				}
				else
				{
					if (peekFragStr.startsWith(SettingsMainFrag.class.getName()))
					{
						fm.popBackStackImmediate();
					}
					else
					{
						finish();
					}
				}
				fragTagList.remove(peekFragStr);
			}
			else
			{
				Fragment frag = getFragmentManager().findFragmentByTag(peekFragStr);
				if (frag != null)
					removeFragment(frag);
			}

			// After the removal, the new last tag is shown and its onResume is called directly so
			// it refreshes.
			setVisibleCurrentFragment(true);

			if (fragTagList.size() > 0)
			{
				Fragment frag = findFragment(fragTagList.get(fragTagList.size() - 1));
				if (frag != null)
				{
					frag.onResume();
				}
			}
		}
		DBParser.LogMsg("BaseActivity::onBackPressed() - end");
	}

	/**
	 * Fades the fragment's view out and, when the animation ends, pops the entry named fragTag
	 * inclusively, so it and everything above it leave the stack. If no tracked tag matches, the
	 * animation never starts and nothing is popped.
	 */
	public void popBackStack(final String fragTag)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Animation animation = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_out);
				animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation)
					{
						try
						{
							getFragmentManager().popBackStackImmediate(fragTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationStart(Animation animation)
					{
					}
				});

				Fragment frag = findFragment(fragTag);
				if (frag != null)
				{
					frag.getView().startAnimation(animation);
				}
			}
		});
	}

	public void inclusiveList(String clsName)
	{
		// -999 means any page, because the page test accepts every value at or below 0.
		inclusiveList(clsName, true, -999);
	}

	public void inclusiveList(String clsName, int nPageNumber)
	{
		inclusiveList(clsName, true, nPageNumber);
	}

	/**
	 * Pops back to the entry starting with clsName (and ending in nPageNumber when it is
	 * positive). Every later list entry that does not itself match is dropped; later matches are
	 * kept and become the target. When bPopInCurrentFrag is true, the new current fragment is then
	 * resumed and shown.
	 */
	public void inclusiveList(String clsName, boolean bPopInCurrentFrag, int nPageNumber)
	{
		DBParser.LogMsg(String.format("BaseActivity::inclusiveList(%s, %d) ", clsName, nPageNumber));

		// The loop reads a copy because fragTagList is edited inside it.
		List<String> copyVec = new ArrayList<String>(fragTagList);
		int nCnt = 0;
		boolean bFind = false;
		String fragUpFrontPushStackName = clsName;

		for (nCnt = 0; nCnt < copyVec.size(); nCnt++)
		{
			String fragInStackName = copyVec.get(nCnt);
			DBParser.LogMsg(String.format("item = [%s]", fragInStackName));
			if (fragInStackName.startsWith(clsName))
			{
				if ((nPageNumber <= 0) || fragInStackName.endsWith(nPageNumber + ""))
				{
					DBParser.LogMsg("find!!");
					bFind = true;
					fragUpFrontPushStackName = fragInStackName;
					continue;
				}
				DBParser.LogMsg("	-->class명은 같으나 동일 page가 아님.");
			}

			if (bFind)
			{
				// Entries on the back stack only leave the list here, since the pop below removes
				// their fragments. Entries not on the stack have their fragment removed through
				// removeFragment.
				if (hasFragInStack(fragInStackName))
				{
					DBParser.LogMsg("	-->stack에 있음.");
				}
				else
				{
					Fragment frag = getFragmentManager().findFragmentByTag(fragInStackName);
					if (frag != null)
						removeFragment(frag);
					else
					DBParser.LogMsg("	-->findFragmentByTag() == null");
				}
				fragTagList.remove(fragInStackName);
			}
		}
		fragTagList.trimToSize();

		copyVec.clear();

		// The entry directly above the target is popped inclusively, leaving the target on top.
		// With stack [A,B,C] and target A, B is popped and takes C with it.
		String backStackName = getSpecificFragTagName(fragUpFrontPushStackName);
		if (backStackName != null)
			getFragmentManager().popBackStackImmediate(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		// With false, the new current fragment is neither resumed nor made visible.
		if (!bPopInCurrentFrag)
		{
			DBParser.LogMsg("	-->bPopInCurrentFrag == false");
			return;
		}

		Fragment mFrag = getCurrentFragment();
		if (mFrag != null)
		{
			mFrag.onResume();
		}

		setVisibleCurrentFragment(true);
		DBParser.LogMsg(String.format("BaseActivity::inclusiveList(%s) - end", clsName));
	}

	/**
	 * Debug logging of every back stack entry name.
	 */
	public void logAllFragNameInBackStack()
	{
		FragmentManager fm = getFragmentManager();
		DBParser.KTHLogMsg("29555  logAllFragNameInBackStack size :  " + fm.getBackStackEntryCount());
		for (int i = 0; i < fm.getBackStackEntryCount(); i++)
		{
			DBParser.KTHLogMsg("29555   backStack entry no : " + i + " , fragName : " + fm.getBackStackEntryAt(i).getName());
		}
	}

	public void logAllFrgNameInTagList()
	{
		DBParser.KTHLogMsg("29666  logAllFrgNameInTagList fragTagList size :  " + fragTagList.size());
		for (Iterator<String> it = fragTagList.iterator(); it.hasNext();)
		{
			DBParser.KTHLogMsg("29666  frag Name : " + it.next());
		}
	}

	/**
	 * Null for an empty list. Otherwise the fragment is looked up by the last tag, and the lookup
	 * can still return null.
	 */
	public Fragment getCurrentFragment()
	{
		if (fragTagList.size() <= 0)
		{
			return null;
		}

		FragmentManager fm = getFragmentManager();

		return fm.findFragmentByTag(getCurrentFragmentName());
	}

	public String getCurrentFragmentName()
	{
		if (fragTagList.size() > 0)
		{
			return fragTagList.get(fragTagList.size() - 1);
		}
		else
			return null;
	}

	/**
	 * Substring test on the class's simple name, so any tag made from that class matches.
	 */
	public boolean isMainFavoritesFragment()
	{
		return (getCurrentFragmentName() != null) && getCurrentFragmentName().contains("EntertainmentListFrag");
	}

	/**
	 * Swaps the last two tags so the previous fragment is treated as current. Only the list
	 * changes, not the back stack, and it needs at least three entries.
	 */
	public boolean changeFragTagList()
	{
		String currentString = null;
		String beforeString = null;
		try
		{
			if (fragTagList.size() <= 2)
			{
				return false;
			}

			currentString = fragTagList.get(fragTagList.size() - 1);
			beforeString = fragTagList.get(fragTagList.size() - 2);
			fragTagList.set(fragTagList.size() - 1, beforeString);
			fragTagList.set(fragTagList.size() - 2, currentString);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * True when the second-to-last tag contains "Favorites". Fewer than three entries give false.
	 */
	public boolean bHasFavorites()
	{
		try
		{
			if (fragTagList.size() <= 2)
			{
				return false;
			}

			if (fragTagList.get(fragTagList.size() - 2).contains("Favorites"))
			{
				return true;
			}

		}
		catch (Exception e)
		{

		}

		return false;
	}

	/**
	 * The previous fragment is the one tagged by the second-to-last list entry, or null with fewer
	 * than two entries.
	 */
	public Fragment getBeforeFragment()
	{
		if (fragTagList.size() <= 1)
		{
			return null;
		}

		FragmentManager fm = getFragmentManager();
		String strTag = fragTagList.get(fragTagList.size() - 2);

		DBParser.LogMsg("BaseActivity::getBeforeFragment() : strTag = " + strTag);

		return fm.findFragmentByTag(strTag);
	}

	public String getBeforeFragmentName()
	{
		if (fragTagList.size() <= 1)
		{
			return null;
		}

		return fragTagList.get(fragTagList.size() - 2);
	}

	public void addFragment(Fragment f, boolean bAddToBackStack, boolean bHideCurrentFrag)
	{
		addFragment(f, bAddToBackStack, bHideCurrentFrag, 0);
	}

	/**
	 * Adds f to frag_main with a fade and records its tag as current. Tag example: a fragment
	 * added third, with page 2, gets "<class>_3_2". A failure anywhere is printed and the rest of
	 * the steps are skipped.
	 */
	public void addFragment(final Fragment f, boolean bAddToBackStack, boolean bHideCurrentFrag, int nPageNumber)
	{
		try
		{
			// The container may have been hidden by setVisibleSNP2inFragment or
			// setVisibleCurrentFragment, so it is shown again before the add.
			setVisibleSNP2inFragment(true);
			View tempLayout = (View) findViewById(R.id.frag_main);
			if (tempLayout.getVisibility() == View.GONE)
			{
				tempLayout.setVisibility(View.VISIBLE);
			}

			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			final String tagName = String.format("%s_%d_%d", f.getClass().getName(), tagIdx++, nPageNumber);

			DBParser.LogMsg("BaseActivity::addFragment() : tagName = " + tagName);

			fragmentTransaction.add(R.id.frag_main, f, tagName);
			if (bAddToBackStack)
			{
				fragmentTransaction.addToBackStack(tagName);
			}

			fragmentTransaction.commitAllowingStateLoss();
			// Retiring the previous current fragment waits 500 ms, so the new fragment fades in
			// first. removeFragment then drops its tag from the list.
			if (bHideCurrentFrag && (fragTagList.size() > 0))
			{
				String strCurrTag = fragTagList.get(fragTagList.size() - 1);
				final Fragment currFrag = getFragmentManager().findFragmentByTag(strCurrTag);
				if (currFrag != null)
				{
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run()
						{
							removeFragment(currFrag);
						}
					}, _FRAG_REMOVAL_TIME_DELAY);
				}
			}

			// The tag is appended before the hiding, so the entry hidden below is the previous
			// current fragment, never the new one.
			fragTagList.add(tagName);
			// When the previous fragment stays, it is hidden instead, and it becomes visible again
			// once the new one is popped.
			if (bAddToBackStack && (!bHideCurrentFrag))
			{
				setVisibleBeforeFragment(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only the first tag with this prefix is removed, even if more fragments of the class are
	 * tracked.
	 */
	public void removeFragment(String clsName)
	{
		Iterator<String> it = fragTagList.iterator();
		Fragment frag = null;
		while (it.hasNext())
		{
			String fn = it.next();
			DBParser.CJYLogMsg(""+fn);
			if (fn.startsWith(clsName))
			{
				frag = getFragmentManager().findFragmentByTag(fn);
				if (frag != null)
				{
					removeFragment(frag);
				}
				break;
			}
		}
	}

	/**
	 * An empty list gives null, which removeFragment logs and ignores.
	 */
	public void removeCurrnetFragment()
	{
		removeFragment(getCurrentFragment());
	}

	/**
	 * Drops the tag first, then fades the view. At the start of the fade, a fragment not on top of
	 * the back stack is hidden. At the end, a top-of-stack fragment is popped; any other is
	 * removed 500 ms later. A fragment without a view loses its tag but is never animated, hidden
	 * or removed here.
	 */
	public void removeFragment(final Fragment f)
	{
		if(f == null){
			DBParser.LogMsg("BaseActivity::removeFragment(null)");
			return;
		}
		DBParser.LogMsg(String.format("BaseActivity::removeFragment(%s)", f.getTag()));
		
		// BaseFragment instances have their closing timeout stopped before they go away.
		if(f instanceof BaseFragment){
			((BaseFragment)f).StopClosingTimeout();
		}
		
		
		if((f.getTag() != null) && fragTagList.contains(f.getTag())){
			fragTagList.remove(f.getTag());
		}

		final Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
		animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation)
			{
				if (!isTopFragOnTheBackStack(f.getTag()))
				{
					FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
					fragmentTransaction.hide(f);
					fragmentTransaction.commitAllowingStateLoss();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (isTopFragOnTheBackStack(f.getTag()))
				{
					// Posted to the front of the queue, so the pop runs before other pending
					// main-thread messages.
					mHandler.postAtFrontOfQueue(new Runnable() {
						@Override
						public void run()
						{
							
							try
							{
								getFragmentManager().popBackStackImmediate();
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}
					});
				}
				else
				{
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run()
						{
							FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
							fragmentTransaction.remove(f);
							fragmentTransaction.commitAllowingStateLoss();
						}
					}, _FRAG_REMOVAL_TIME_DELAY);
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});

		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if ((f != null) && (f.getView() != null))
					if (animation != null)
						f.getView().startAnimation(animation);
			}
		});

	}

	/**
	 * Pops the whole back stack first, then removes any remaining tracked fragments that can still
	 * be found. A copy is iterated because removeFragment edits fragTagList.
	 */
	public synchronized void removeAllFrag()
	{
		// remove all Fragments
		getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		Vector<String> copyVec = new Vector<String>(fragTagList);
		for (Iterator<String> it = copyVec.iterator(); it.hasNext();)
		{
			Fragment fr = findFragment(it.next());
			if (fr != null)
			{
				removeFragment(fr);
			}
		}
		copyVec.clear();
	}

	public void setVisibleBeforeFragment(boolean isVisible)
	{
		Fragment frag = getBeforeFragment();
		if (frag != null)
		{
			if (isVisible)
			{
				showFragment(frag);
			}
			else
			{
				hideFragment(frag);
			}
		}
	}

	/**
	 * With no current fragment, the whole frag_main container is set to GONE.
	 */
	public void setVisibleCurrentFragment(boolean isVisible)
	{
		DBParser.LogMsg("BaseActivity::setVisibleCurrentFragment() visible = " + isVisible);

		Fragment frag = getCurrentFragment();
		if (frag != null)
		{
			DBParser.LogMsg("BaseActivity::setVisibleCurrentFragment() : " + frag.getTag());
			if (isVisible)
			{
				showFragment(frag);
			}
			else
			{
				hideFragment(frag);
			}
		}
		else
		{ //could not get any fragment. this is SNP2 View
			DBParser.LogMsg("BaseActivity::setVisibleCurrentFragment() gone. this is SNP2 View");
			FrameLayout fl = (FrameLayout) findViewById(R.id.frag_main);
			fl.setVisibility(FrameLayout.GONE);
		}
		DBParser.LogMsg("BaseActivity::setVisibleCurrentFragment() - end");
	}

	/**
	 * The transaction is started on the calling thread and committed on the UI thread;
	 * runOnUiThread runs it at once when already there.
	 */
	private void showFragment(final Fragment frag)
	{
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				ft.show(frag).commit();
			}
		});
	}

	private void hideFragment(final Fragment frag)
	{
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				ft.hide(frag).commit();
			}
		});
	}

	public void log(String str)
	{
		DBParser.KTHLogMsg(str);
	}

	/**
	 * Expands a prefix to the first matching full tag; if none matches, the argument itself is
	 * used as the tag.
	 */
	public Fragment findFragment(String partialName)
	{
		Iterator<String> it = fragTagList.iterator();
		while (it.hasNext())
		{
			String fn = it.next();
			if (fn.startsWith(partialName))
			{
				partialName = fn;
				break;
			}
		}
		return getFragmentManager().findFragmentByTag(partialName);
	}

	/**
	 * The open flag stops a second alert from stacking. Its tag is the plain class name, and it is
	 * not added to fragTagList, so back handling finds it only by that name.
	 */
	public void showNoConnectAlartMsg()
	{
		if (isNotConnectedAlartOpened)
		{
			return;
		}
		
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.fade_in_long_time, R.anim.fade_out);
		notConnectAlartMsgFrag = new NotConnectSystemErrorFrag();										
		fragmentTransaction.add(R.id.frag_main, notConnectAlartMsgFrag, notConnectAlartMsgFrag.getClass().getName());
		fragmentTransaction.commit();
		isNotConnectedAlartOpened = true;
	}

	/**
	 * Does nothing before the alert is first created. The custom fade is set only when the current
	 * tag is an entertainment list fragment.
	 */
	public void hideNotConnectAlartMsg()
	{
		if (notConnectAlartMsgFrag == null)
		{
			return;
		}

		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		if (ClassCommon.getCurrentTagName(BaseActivity.this).startsWith(EntertainmentListFrag.class.getName()))
		{
			fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);			
		}
		
		fragmentTransaction.remove(notConnectAlartMsgFrag);
		fragmentTransaction.commitAllowingStateLoss();
		isNotConnectedAlartOpened = false;		
	}
	
	/**
	 * Substring search over a snapshot of the tag list.
	 */
	public boolean containsFragment(String strKeyword)
	{
		boolean bRet = false;
		Vector<String> copyVec = new Vector<String>(fragTagList);
		for(Iterator<String> it = copyVec.iterator();it.hasNext();){
			String fn = it.next();
			if(fn.contains(strKeyword)){
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	/**
	 * Looks up the views and builds the launcher pager; later methods use these fields. Page count
	 * is launcher size plus 2, starting on page 1. Exceptions are only printed, so a failure
	 * leaves the remaining fields unset.
	 */
	public void init()
	{
		try
		{
			osActivity = OMainActivity.obj;

			topBar = (CustomTopBar) findViewById(R.id.topbar);

			naviLine = (ImageView) findViewById(R.id.iv_navi_line);
			naviBar = (CustomNavigationBar) findViewById(R.id.navigationbar);
			titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
			pagerView = (PagerView) findViewById(R.id.vp_launcher);
			pd = (RelativeLayout) findViewById(R.id.cover_progress_dialog);
			progressBar = (ProgressBar) findViewById(R.id.line_progressbar);

			actionBar = (CustomActionBar) findViewById(R.id.actionbar);
			coverView = findViewById(R.id.cover_view);
			lcView = (CustomLauncherView) findViewById(R.id.ly_launcher);
			ly_blindforSettings = (LinearLayout) findViewById(R.id.ly_blindforSettings);
			
			setViewBarHeight();

			// The launcher adapter uses the support fragment manager, while every other fragment
			// here goes through the platform manager.
			p_adapter = new AppLauncherPagerAdapter(getSupportFragmentManager(), OMainActivity.obj.getDataLauncher(), osActivity);

			m_Launcher_nPageCount = OMainActivity.obj.getDataLauncher().size() + ELASTIC_CNT;
			pagerView.setTotalItem(m_Launcher_nPageCount);
			pagerView.setAdapter(p_adapter);
			pagerView.setCurrentItem(m_Launcher_nSelectedPagePosition);
			pagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position)
				{
					m_Launcher_nSelectedPagePosition = position;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{
				}

				@Override
				public void onPageScrollStateChanged(int state)
				{
				}
			});


			setProgressMode(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions are ignored, such as when a bar view has not been looked up yet.
	 */
	private void setViewBarHeight()
	{
		try
		{
			DBParser.CJYLogMsg("1221");
			topBar.setViewHeight();
			naviBar.setViewHeight();
			pagerView.setViewHeight();
			titleBar.setViewHeight();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Without an EntertainmentListFrag on the back stack, every fragment is cleared and a new one
	 * is added with a back stack entry, replacing the current fragment. Otherwise the stack is
	 * popped back to the existing one. The top bar, launcher button and cover are then reset.
	 */
	public void goMainFrag()
	{
		DBParser.LogMsg("MainActivity::goMainFrag()");
		
		OMainActivity.obj.m_ComC1.nCurrentNormalDeviceId = 0;

		final String clsName = EntertainmentListFrag.class.getName();
		if (!hasFragInStack(clsName))
		{
			removeAllFrag();

			EntertainmentListFrag frag = new EntertainmentListFrag(2001);
			setNavigationMode(1);
			addFragment(frag, true, true);
		}
		else
		{
			inclusiveList(clsName);
		}

		showTopBars();

		// activate app launcher button
		showAppLauncherButton(true);

		OMainActivity.obj.m_bFinishSNP = true;

		setCoverDialog(false);

		DBParser.LogMsg("MainActivity::goMainFrag() -end");
	}

	public void showTopBars()
	{
		DBParser.NHKLogMsg("");
		topBar.setMode(true);
	}

	public void hideTopBars()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				DBParser.NHKLogMsg("");
				topBar.setMode(false);
			}
		});
	}

	public void setNavigationMode(final int nMode)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				naviBar.setMode(nMode);
			}
		});
	}

	/**
	 * The top bar background follows isAppListClicked when set, else isClickedLauncher. An open
	 * launcher starts the 10 s timeout, and a closed one cancels any pending timeout.
	 */
	public void showLauncher()
	{	
		topBar.disableClick();

		if (isAppListClicked)
		{
			topBar.setLauncherBG(isAppListClicked);
		}
		else
			topBar.setLauncherBG(isClickedLauncher);

		if (isClickedLauncher)
			startLauncherTimeout();
		else if (lc_handler.hasMessages(0))
		{
			StopTimeout();
		}

		lcView.setVisible(isClickedLauncher);
	}

	/**
	 * The timeout message closes the launcher; calling showLauncher again then does not restart
	 * the timeout.
	 */
	Handler lc_handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			isClickedLauncher = false;
			showLauncher();
		}
	};

	boolean isCustomDialogShowing = false;
	Runnable runnable = null;
	/**
	 * Message codes grow by one per showCustomDialog and are kept in dialogManager, so
	 * hideCustomDialog can cancel every pending spinner message.
	 */
	public int what = 0;
	List<Integer> dialogManager = new ArrayList<>();

	Handler customDialogHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			pd.setVisibility(View.VISIBLE);
		}
	};

	public static boolean isClickedLauncher = false;

	public void startLauncherTimeout()
	{
		// Closes the launcher after 10000 ms unless StopTimeout runs first.
		lc_handler.sendEmptyMessageDelayed(0, 10000);
	}

	public void StopTimeout()
	{
		lc_handler.removeMessages(0);
	}
	
	/**
	 * The cover appears at once, but the spinner appears only after showTimeMS. Example:
	 * showCustomDialog(1000) followed by hideCustomDialog at 400 ms cancels the message, so the
	 * spinner never appears.
	 */
	public synchronized void showCustomDialog(final int showTimeMS)
	{
		setCoverDialog(true);
		
		if (pd.getVisibility() == View.VISIBLE)
			return;

		customDialogHandler.sendEmptyMessageDelayed(what, showTimeMS);
		dialogManager.add(what++);
	}

	/**
	 * A no-op when no show is recorded. On the UI thread, all recorded messages are cancelled and
	 * the spinner is hidden; the cover also goes unless only the spinner is to be hidden.
	 */
	public synchronized void hideCustomDialog(final boolean bIsHideOnlySpinner)
	{
		DBParser.LogMsg("MainActivity::hideCustomDialog() dialogManager.size() = " + dialogManager.size());

		if (dialogManager.size() < 1)
		{
			DBParser.LogMsg("MainActivity::hideCustomDialog() dialogManager.size() < 1 then return!");
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (pd != null)
				{
					for (int i = 0; i < dialogManager.size(); i++)
					{
						customDialogHandler.removeMessages(dialogManager.get(i).intValue());
						runnable = null;
						pd.setVisibility(View.GONE);
						if (!bIsHideOnlySpinner) setCoverDialog(false);
						DBParser.KTHLogMsg("387 dismissDialog #1111 what : " + dialogManager.get(i) + "," + what, "e");
					}

					dialogManager.clear();
				}
				else
				{
					DBParser.LogMsg("MainActivity::hideCustomDialog() pd != null");
				}
			}
		});
	}

	Dialog coverDialog = null;
	Handler dialogHandler = new Handler(Looper.getMainLooper());
	Runnable coverHandler = null;
	/**
	 * Showing is immediate and hiding waits 500 ms. Any pending hide is cancelled first, so a show
	 * within 500 ms of a hide keeps the cover visible.
	 */
	public void setCoverDialog(boolean bIsShow){
		DBParser.KTHLogMsg("263 setCoverDialog : " + (bIsShow ? "open" : "close"));

		if(coverHandler != null){
			dialogHandler.removeCallbacks(coverHandler);
			coverHandler = null;
		}

		int lockTime = 500;

		if(bIsShow){
			lockTime = 0;
		}

		if(bIsShow){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					coverView.setVisibility(View.VISIBLE);
				}
			});
		}else{
			dialogHandler.postDelayed(coverHandler = new Runnable(){
				@Override
				public void run() {
					coverView.setVisibility(View.GONE);
				}
			}, lockTime);
		}
	}
	
	public void setBlindforSettings(boolean bIsShow)
	{
		if (bIsShow)
			ly_blindforSettings.setVisibility(View.VISIBLE);
		else
			ly_blindforSettings.setVisibility(View.GONE);
	}
	
	/**
	 * Both directions are applied through m_Handler after 300 ms; a message with what 1 shows the
	 * blind and anything else hides it.
	 */
	public void setBlindforSettingsDelay(boolean bIsShow)
	{
		if (bIsShow)
		{
			Message msg = new Message();
			msg.what = 1;
			m_Handler.sendMessageDelayed(msg, 300);
		}
		else
		{
			Message msg = new Message();
			msg.what = 0;
			m_Handler.sendMessageDelayed(msg, 300);
		}
	}
	
	Handler m_Handler = new Handler() {

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			if (msg.what == 1)
				ly_blindforSettings.setVisibility(View.VISIBLE);
			else
				ly_blindforSettings.setVisibility(View.GONE);
		}
	};
	
	public void setProgressMode(boolean bIsStart)
	{
		if (bIsStart)
		{
			// Runs the bar from 0 to 100 over 4000 ms.
			ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, 100);
			progressBar.setVisibility(View.VISIBLE);
			anim.setDuration(4000);
			progressBar.startAnimation(anim);
		}
		else
		{
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.clearAnimation();
		}
	}

	public class ProgressBarAnimation extends Animation
	{
		private ProgressBar progressBar;
		private float from;
		private float to;

		public ProgressBarAnimation(ProgressBar progressBar, float from, float to)
		{
			super();
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear in interpolatedTime: 0.5 gives 50, written to the bar as an int.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}

	/**
	 * True once progress passes 95, which happens near the end of the 4000 ms animation.
	 */
	public boolean isFinishProgress()
	{
		if (progressBar.getProgress() > 95)
			return true;
		else
			return false;
	}

	/**
	 * Reopens the launcher, which also starts the 10 s timeout, and hides the fragment container
	 * for the snp_2 activities.
	 */
	public void restratLauncher()
	{
		isClickedLauncher = true;
		isAppListClicked = false;
		showLauncher();
		setVisibleSNP2inFragment(false);
	}

	public void setVisibleSNP2inFragment(boolean isVisible)
	{
		// Only subclasses of com.bratevo.tcandroid.snp_2.BaseActivity toggle the fragment container;
		// the local named topBar is the frag_main view.
		if (this instanceof com.bratevo.tcandroid.snp_2.BaseActivity)
		{
			View topBar = (View) findViewById(R.id.frag_main);
			if (isVisible)
			{
				topBar.setVisibility(View.VISIBLE);
			}
			else
			{
				topBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Swaps the top, navigation and title bars for the action bar; showOptionBars reverses it.
	 * Exceptions are ignored.
	 */
	public void hideOptionBars()
	{
		try
		{
			topBar.setVisibility(View.GONE);
			naviBar.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);
			actionBar.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
		}
	}

	public void showOptionBars()
	{
		try
		{
			topBar.setVisibility(View.VISIBLE);
			naviBar.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
			actionBar.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
		}
	}

    public boolean isNaviVisible()
	{
		return (naviBar.getVisibility() == View.VISIBLE);
	}
	
	public void showNavi()
	{
		naviBar.setVisibility(View.VISIBLE);
		naviLine.setVisibility(View.VISIBLE);
	}

	public void hideNavi()
	{
		naviBar.setVisibility(View.GONE);
		naviLine.setVisibility(View.GONE);
	}

	/**
	 * Exceptions from the title bar are ignored.
	 */
	public void setTitle(TitlebarItem... items)
	{
		try
		{
			titleBar.setTitle(items);
		}
		catch (Exception e)
		{
		}
	}

	public void showTopHelp()
	{
		DBParser.NHKLogMsg("");
		topBar.setHelpMode(true);
	}

	public void hideHelp()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				DBParser.NHKLogMsg("");
				topBar.setHelpMode(false);
			}
		});
	}

	public void showAppLauncherButton(boolean isShow)
	{
		// The static flag is set first because the top bar reads it when it updates the button.
		OMainActivity.m_bIsAppLauncherShow = isShow;
		topBar.updateAppLauncherBtnVisibility();
	}
	
	public void showSettingButton(boolean isShow)
	{
		OMainActivity.m_bIsSettingBtnShow = isShow;
		topBar.updateSettingBtnVisibility();
	}
	


	/**
	 * Returns an empty string when the package info cannot be found.
	 */
	public String getAppVersion()
	{
		String appversion = "";
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appversion = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return appversion;
	}

	/**
	 * The navigation bar is updated on the UI thread, so callers on other threads can use this.
	 */
	public void setActivateMode(final Boolean isHomeActivated, final Boolean isVolMinusActivated, final Boolean isMuteActivated, final Boolean isVolPlusActivated)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				naviBar.setActivateMode(isHomeActivated, isVolMinusActivated, isMuteActivated, isVolPlusActivated);
			}
		});
	}

	//curr act is MainActivity or not.
	public boolean inMainActivity(){
		boolean isOnMainActivity = false;
		if(this instanceof MainActivity) 
			isOnMainActivity = true;
		return isOnMainActivity;
	}
	
	//curr act is isNotUsingTopbar or not.
	public boolean isNotUsingTopbar(){
		boolean isNotUsingTopbar = false;
		if(this instanceof NotificationListActivity) 
			isNotUsingTopbar = true;
		else if(this instanceof KeyboardActivity) 
			isNotUsingTopbar = true;
		else if(this instanceof FavoritePopUPActivity) 
			isNotUsingTopbar = true;
		else if(this instanceof MoreOptionActivity) 
			isNotUsingTopbar = true;
		else if(this instanceof SNP2WindowListActivity) 
			isNotUsingTopbar = true;
		
		return isNotUsingTopbar;
	}
}
