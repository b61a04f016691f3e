/*
 * An activity that shows favourites in a popup, either as a list of rows or as one scrolling text,
 * with up and down arrow buttons. The intent extra "viewType" chooses the mode, and registerEvent
 * hides the view the other mode does not use. Each lifecycle, touch and scroll event is forwarded
 * to the OFavoritePopUPActivity helper created in onCreate. After a rotation, a posted runnable
 * reruns init and registerEvent and reuses the adapter already built. Rows arrive through
 * updateListItem: a short background thread posts a message, and addHandler then prepends or
 * appends them.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.customview.CustomScrollView;
import com.bratevo.tcandroid.snp_2.adpater.AdapterFavoriteList;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.tcandroid.snp_2.OFavoritePopUPActivity;

public class FavoritePopUPActivity extends BaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * View types read from the intent extra "viewType"; SCROLL_TEXT uses the scroll view, and
	 * every other value uses the list.
	 */
	public static final int IMG_ONE_TEXT = 0;
	public static final int IMG_MULTI_TEXT = 1;
	public static final int CHK_IMG_TEXT = 2;
	public static final int SCROLL_TEXT = 3;
	/**
	 * getIntentInfo overwrites this with -1 when the extra is absent, which matches none of the
	 * constants, so every list-mode branch is taken.
	 */
	public int mType = IMG_ONE_TEXT;
	public OFavoritePopUPActivity osActivity = null;

	private ListView list = null;
	private AdapterFavoriteList adapter = null;
	/**
	 * Index of the top visible row in list mode, or of the top visible text line in scroll mode.
	 */
	private int itemPos = -1;
	/**
	 * How many rows or lines fit on screen; -1 until init reads it from a string resource.
	 */
	private int itemMaxCnt = -1;

	private TextView contents = null;
	/**
	 * Pixel height of one text line; it stays 0 until showData or onWindowFocusChanged measures
	 * it.
	 */
	private int textHeight = 0;
	private int itemTotalCnt = 0;
	private Thread thread = null;

	public boolean bIsAddUI = true;

	private int mFirstViewItem = 0;

	public ArrayList<ClassSNP2SettingsInfo> arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
	/**
	 * Batch waiting to be added to the adapter by insertItemToList or addItemToList.
	 */
	private ArrayList<ClassSNP2SettingsInfo> arrAddInfo = null;

	private CustomScrollView scroll = null;

	/**
	 * Posted by onConfigurationChanged(Configuration) so the views are rebuilt after the framework
	 * finishes its own handling.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run(){
			onConfigurationChanged();
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    init();
	    registerEvent();
		osActivity = new OFavoritePopUPActivity(this);
        osActivity.onCreate();
    }

	/**
	 * Rebuilds the views for the new orientation and then lets the helper react.
	 */
	public void onConfigurationChanged(){
		super.onConfigurationChanged();

		init();
		registerEvent();
		osActivity.onConfigurationChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// While this flag is set, onTouch and onScroll ignore events and showData keeps the
		// existing adapter.
		isConfigurationChanged = true;
		super.onConfigurationChanged(config);
		// Removing before posting leaves only one rebuild pending when several configuration
		// changes arrive close together.
		rotationHandler.removeCallbacks(mRunnable);
		rotationHandler.postDelayed(mRunnable, 0);
	}

    @Override
    protected void onStart() {
        super.onStart();
        osActivity.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        osActivity.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        osActivity.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        osActivity.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        osActivity.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the helper decides whether the activity closes.
        osActivity.onBackPressed();
    }

    @Override
    public void init() {

	    super.init();

		LinearLayout snp1Layout = (LinearLayout)findViewById(R.id.snp1_layout);

		// A new popup layout is appended to snp1_layout each time init runs, including after
		// rotation.
		FrameLayout darkLayout = (FrameLayout) View.inflate(this, R.layout.snp2_fav_popup, null);
		snp1Layout.addView(darkLayout);

	    list = (ListView)findViewById(R.id.list);
	    list.setDivider(null);

	    contents = (TextView)findViewById(R.id.tv_contents);

	    scroll = (CustomScrollView)findViewById(R.id.scroll);

	    itemMaxCnt = Integer.valueOf(getString(R.string.overlay_max_cnt));

		getIntentInfo();

		setText();

		View dark= findViewById(R.id.theme_bg);
		dark.setVisibility(View.VISIBLE);

		android.view.ViewGroup.LayoutParams params = dark.getLayoutParams();
		// Makes the dark background as tall as the top bar plus 2 dp.
		params.height = topBar.setViewHeight() + ClassCommon.dpChangeToPx(this, 2);
    }

	private void setText() {

		contents.setTypeface(face);
		contents.setTextColor(getResources().getColor(R.color.light_gray));

		// Tablets and phones take the text size from different resources.
		if (ClassCommon.isTablet) {
			contents.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
					Float.valueOf(getString(R.string.psx_running_time))));
		} else {
			contents.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
					Float.valueOf(getString(R.string.snp2_channel_info_text))));
		}
	}

	/**
	 * Lines that fit in the scroll view, for example 600 px / 30 px = 20. It gives 0 while the
	 * view has no height yet.
	 */
	private int setTextMaxCnt() {
    	return (int)(scroll.getHeight() / contents.getTextSize());
	}

    private void getIntentInfo() {
    	Intent intent = getIntent();

    	mType = intent.getIntExtra("viewType", -1);
    }

    @Override
    public void registerEvent() {

	    super.registerEvent();

	    // The scroll view may not be laid out yet, so this can be 0; the touch listener and
	    // onWindowFocusChanged compute it again.
	    if(mType == SCROLL_TEXT) {
	    	itemMaxCnt = setTextMaxCnt();
	    }

		ImageButton btn = (ImageButton)findViewById(R.id.ibtn_exit);
		btn.setOnTouchListener(this);

		btn = (ImageButton)findViewById(R.id.ibtn_option);
		// Only a single-text popup with nPageDetail 700 handles option touches; otherwise the
		// button is blanked on phones in portrait and hidden elsewhere.
		if (mType == IMG_ONE_TEXT && nPageDetail == 700) {
			btn.setOnTouchListener(this);
		} else {
			if (!ClassCommon.isLandscape(FavoritePopUPActivity.this) && !ClassCommon.isTablet) {
				btn.setImageResource(R.drawable.button_blank_normal_l_p);
			} else {
				btn.setVisibility(View.INVISIBLE);
			}
		}

		btn = (ImageButton)findViewById(R.id.ibtn_up);
		btn.setOnClickListener(this);

		btn = (ImageButton)findViewById(R.id.ibtn_down);
		btn.setOnClickListener(this);

		if(mType == SCROLL_TEXT) {
			list.setVisibility(View.GONE);

			scroll.setOnTouchListener(new android.view.View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Fills in the line capacity lazily once the scroll view has a height.
					if(itemMaxCnt == 0){
						itemMaxCnt = setTextMaxCnt();
					}

					if(event.getAction() == MotionEvent.ACTION_UP) {
						scroll.startScrollerTask();
					} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
						itemPos = scroll.getScrollY() / textHeight;

						DBParser.CJYLogMsg("itemPos " + itemPos
								+ ", itemTotalCnt , itemTotalCnt "
								+ itemTotalCnt + ", itemTotalCnt "
								+ itemTotalCnt + ", itemMaxCnt "
								+ itemMaxCnt);

						ClassCommon.setScrollArrowStatusImage(FavoritePopUPActivity.this, itemPos, itemTotalCnt,
								itemMaxCnt);
					}

					// Returning false leaves the actual scrolling to the scroll view.
					return false;
				}
			});

			// Updates the arrows with the line that ends up on top once scrolling stops.
			scroll.setOnScrollStoppedListener(new CustomScrollView.OnScrollStoppedListener() {

				@Override
				public void onScrollStopped() {

					itemPos = scroll.getScrollY() / textHeight;

					DBParser.CJYLogMsg("itemPos " + itemPos
							+ ", itemTotalCnt , itemTotalCnt "
							+ itemTotalCnt + ", itemTotalCnt "
							+ itemTotalCnt + ", itemMaxCnt "
							+ itemMaxCnt);

					ClassCommon.setScrollArrowStatusImage(FavoritePopUPActivity.this, itemPos, itemTotalCnt,
							itemMaxCnt);
				}
			});
		} else {
			// In list mode the scroll view is hidden and the list reports its position through
			// onScroll.
			scroll.setVisibility(View.GONE);

			list.setOnScrollListener(this);
		}
    }

    public void exit() {
        super.exit();
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // The helper sees every touch before normal dispatch, and its result is not used.
	    osActivity.dispatchTouchEvent(ev);
	    return super.dispatchTouchEvent(ev);
	}

    @Override
    public void getData() {

	    super.getData();

	    showData();
    }

    @Override
    public void showData() {

	    super.showData();

	    if(mType == SCROLL_TEXT) {

	    	// Builds the underlined text first, because the line count depends on the final text.
	    	setUnderLineText();

	    	textHeight = contents.getLineHeight();
	    	itemTotalCnt = contents.getLineCount();

            itemPos = scroll.getScrollY() / textHeight;
            ClassCommon.setScrollArrowStatusImage(this, itemPos, itemTotalCnt,
                    itemMaxCnt);
	    } else {

	    	// On a rebuild the existing adapter is set on the newly inflated list, so rows
	    	// inserted or removed earlier remain, and the list returns to the remembered first
	    	// row.
	    	if(!isConfigurationChanged){
	    		adapter = new AdapterFavoriteList(FavoritePopUPActivity.this, R.layout.snp2_fav_popup_list_row, arrInfo, osActivity, mType);
		    }
				list.setAdapter(adapter);

				list.setSelection(mFirstViewItem);
	    }
    }

    public String strContents = "";

    /**
     * Stores the text and redraws it; in scroll mode the text is parsed once, because
     * setUnderLineText reuses its cached result.
     */
    public void setContentsText(String strText) {
    	strContents = strText;
    	showData();
    }

    public void setTitleText(String title) {

        TextView temp = (TextView) findViewById(R.id.overlay_sub_title);
        temp.setText(title);
        temp.setTypeface(boldFace);
        temp.setTextColor(getResources().getColor(R.color.white));

		if (ClassCommon.isTablet) {
			temp.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
					Float.valueOf(getString(R.string.rss_news_basic))));
		} else {
			temp.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
					Float.valueOf(getString(R.string.snp2_favorites_title_text))));
		}
        // The title colouring runs only after the final text is set.
        setText(temp);
    }

    // Colors the part after a bullet, or the part between the first and last dash.
    private void setText(TextView view) {
    	try {
    		String str = view.getText().toString();

			// Colours everything after the first bullet, for example "Fav • News" gets orange from
			// the space after the bullet to the end.
			if (str.contains("\u2022")){
				int start = str.indexOf("\u2022") + 1;
				int end = str.length();

				SpannableStringBuilder sp = new SpannableStringBuilder(str);

				sp.setSpan(new ForegroundColorSpan(0xFFFFA500),
						start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				view.setText(sp);
			} else if(str.contains("-")){
				// Colours from the character after the first dash to the one before the character
				// preceding the last dash: in "A-bc-d", first 1 and last 4 give the span 2..3,
				// which covers only "b". A single dash leaves the text unchanged.
				int start = str.indexOf("-");
				int lastIndex = str.lastIndexOf("-");
				if(start == lastIndex) return;
				int end = lastIndex;
				start++;
				end--;
				SpannableStringBuilder sp = new SpannableStringBuilder(str);
				sp.setSpan(new ForegroundColorSpan(0xFFCCCCCC),
						start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				view.setText(sp);
			}
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

    try {

        // Touches are consumed and ignored while the layout is being rebuilt.
        if (isConfigurationChanged)
            return true;

        super.onTouch(v, event);

        ImageButton imageButton = null;
        try {
            imageButton = (ImageButton) v;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int id = imageButton.getId();

        if (id == R.id.ibtn_exit) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                imageButton.setImageResource(R.drawable.sysui_button_exit_press);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                imageButton.setImageResource(R.drawable.sysui_button_exit_normal);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                imageButton.setImageResource(R.drawable.sysui_button_exit_normal);
            }
        } else if (id == R.id.ibtn_option) {

			if ((ClassCommon.isLandscape(FavoritePopUPActivity.this)) || ClassCommon.isTablet) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imageButton.setImageResource(R.drawable.sysui_button_options_press);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					imageButton.setImageResource(R.drawable.sysui_button_options_normal);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					imageButton.setImageResource(R.drawable.sysui_button_options_normal);
				}
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imageButton.setImageResource(R.drawable.sysui_button_options_press);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					imageButton.setImageResource(R.drawable.sysui_button_options_normal);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					imageButton.setImageResource(R.drawable.sysui_button_options_normal);
				}
			}
        }

        // The helper gets the button id and action after the pressed or normal image has been set.
        osActivity.onTouch(imageButton.getId(), event.getAction());

       }catch (Exception e){

       }

        // Every touch is consumed, including ones that failed above.
        return true;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (isConfigurationChanged)
			return;

		if(osActivity == null)
			return;

		// Remembered so a rebuild, or a prepend in insertItemToList, can restore the top row.
		mFirstViewItem = firstVisibleItem;

		m_nTotalItemCount = totalItemCount;

		itemPos = firstVisibleItem;

		ClassCommon.setScrollArrowStatusImage(this, firstVisibleItem, totalItemCount, itemMaxCnt);
		osActivity.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		osActivity.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// By the time the window has focus, layout is finished, so line height, line count and
		// capacity can be measured.
		if(mType == SCROLL_TEXT) {
			textHeight = contents.getLineHeight();
			itemTotalCnt = contents.getLineCount();

			if(mType == SCROLL_TEXT) {
				itemMaxCnt = setTextMaxCnt();
			}

			itemPos = scroll.getScrollY() / textHeight;
			ClassCommon.setScrollArrowStatusImage(this, itemPos, itemTotalCnt, itemMaxCnt);
		}

		osActivity.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {

	    // In scroll mode each arrow moves one line. For example, with 50 lines and 20 that fit,
	    // down stops at itemPos 30, which is scrollY 30 × textHeight.
	    if(mType == SCROLL_TEXT) {
		switch(v.getId()) {
		case R.id.ibtn_up :
		    if(itemPos > 0) {
			itemPos--;
			scroll.scrollTo(0, itemPos * textHeight);
		    }
		    break;

		case R.id.ibtn_down :
		    if(itemPos < (itemTotalCnt - itemMaxCnt)) {
			itemPos++;
			scroll.scrollTo(0, itemPos * textHeight);
		    }
		    break;

		default :
		    break;
		}
		ClassCommon.setScrollArrowStatusImage(this, itemPos, itemTotalCnt, itemMaxCnt);
		return;
	    }

	    // In list mode the arrow puts row itemPos at the top; onScroll then updates the arrow
	    // images.
	    ListView temp = (ListView)findViewById(R.id.list);

	    switch(v.getId()) {
	    case R.id.ibtn_up :
		if(itemPos != 0) {
		    itemPos--;
		    temp.setSelectionFromTop(itemPos, 0);
		}

		break;

	    case R.id.ibtn_down :
		if(itemPos < (temp.getCount() - itemMaxCnt)) {
		    itemPos++;
		    temp.setSelectionFromTop(itemPos, 0);
		}

		break;

	    default :
		break;
	    }
	}

	/**
	 * Set only by onScroll.
	 */
	private int m_nTotalItemCount = 0;

    public void setFirstViewItem(int nFirstViewItem) {

    	mFirstViewItem = nFirstViewItem;
		if(list != null) {
		    list.setSelection(nFirstViewItem);
		}
    }

    /**
     * isNext true appends the batch, false prepends it; the thread only posts message 1 or 0, and
     * addHandler then changes the adapter on the thread it was created on.
     */
    public void updateListItem(ArrayList<ClassSNP2SettingsInfo> info, final boolean isNext) {

    	arrAddInfo = info;

		thread = new Thread(new Runnable() {

            @Override
            public void run() {

			if( !Thread.currentThread().isInterrupted()){
		    		int what = -1;
		    		if(isNext){
		    			what = 1;
		    		} else{
		    			what = 0;
		    		}
			addHandler.sendEmptyMessage(what);
					Thread.currentThread().interrupt();
		    	}
			}
		});

		thread.start();
    }

    public void insertItemToList(){

    	// Inserting at 0 in reverse keeps the batch order: [a, b, c] inserts c, then b, then a, so
    	// the list starts a, b, c.
    	for(int i = arrAddInfo.size() - 1; i >= 0 ; i--){
    		adapter.insert(arrAddInfo.get(i), 0);
    	}

    	// Moves the first visible index down by the batch size so the same row stays on screen.
    	setFirstViewItem(mFirstViewItem + arrAddInfo.size());
    }

    public void addItemToList(){

    	for(int i = 0; i < arrAddInfo.size(); i++){
    		adapter.add(arrAddInfo.get(i));
    	}
    }

    public void resetFavoritesItem(int nItemIndex){

		// arrInfo is the list given to the adapter in showData, so notifying redraws it without
		// the removed row.
		arrInfo.remove(nItemIndex);
		adapter.notifyDataSetChanged();
	}

	private Handler addHandler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {

	    	switch (msg.what) {
			case 0:
				insertItemToList();
				break;
			case 1:
				addItemToList();
				break;

			default:
				break;
			}
	    	// Set after every message, whatever its code.
	    	bIsAddUI = true;
	    }
	};

	/**
	 * Markers in strContents around each part to underline; they are removed before display.
	 */
	private String strStartKey = "???";
	private String strEndKey = "!!!";
	SpannableStringBuilder sp = null;

	/**
	 * Counts non-overlapping "???" matches, so "????" counts once.
	 */
	private int getCountPattern(){

		Pattern p = Pattern.compile("\\?\\?\\?");
		Matcher m = p.matcher(strContents);
		int count = 0;
		int start = 0;
		while (m.find(start)) {
			start = m.end();
			count++;
		}

		return count;
	}

	private void setUnderLineText(){

		try {
			// Reuses the spans already built, because strContents has had its markers removed by
			// then.
			if(sp != null){
				contents.setText(sp);
				return;
			}

			if(strContents.length() > 0){
				int count = getCountPattern();

				if(count > 0){
					ArrayList<Integer> indexs = new ArrayList<Integer>();
					ArrayList<Integer> endindexs = new ArrayList<Integer>();

					String temp = strContents;
					// Total marker length per underlined part, 3 + 3 = 6.
					int lengthKey = strStartKey.length() + strEndKey.length();


					for(int i = 0; i < count ; i++){
						int start   = temp.indexOf(strStartKey);
						// Both positions are in the text with markers removed, relative to the end
						// of the previous part. For "ab???cd!!!ef???g!!!", the first pass gives
						// start 2 and end 7 - 3 = 4, which is "cd".
						int end	 = temp.indexOf(strEndKey) - strStartKey.length();


						// Keeps only the text after this end marker. In the example that is
						// "ef???g!!!", which gives start 2 and end 3, shifted by 4 to 6..7, which
						// is "g" in "abcdefg".
						temp = temp.substring(end + lengthKey);

						// Positions in temp are relative to the end of the previous marked part
						if(i > 0){
							start = start + endindexs.get(i - 1);
							end = end + endindexs.get(i - 1);
						}

						indexs.add(start);
						endindexs.add(end);
					}

					// Every marker is stripped before the spans are applied, so the collected
					// positions match the displayed text.
					strContents = strContents.replace(strStartKey, "");
					strContents = strContents.replace(strEndKey, "");

					sp = new SpannableStringBuilder(strContents);

					for(int i = 0; i < count ; i++){
						int start 	= indexs.get(i);
						int end  	= endindexs.get(i);
						sp.setSpan(new UnderlineSpan(), start, end, 0);
					}
				} else{
					// Text without markers is shown as it is, and still cached in sp.
					sp = new SpannableStringBuilder(strContents);
				}

				contents.setText(sp);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
}
