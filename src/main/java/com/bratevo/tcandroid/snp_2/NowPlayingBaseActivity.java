/*
 * Builds the SNP-2 now-playing screen on top of BaseActivity. onCreate adds the now-playing layout
 * into the parent container. init then finds the views, applies fonts and sets up the LCD,
 * transport and option bars for the type read from the intent. Public setters fill in the text,
 * status icons and bar states, and updateArtwork shows the cover. On tablets in landscape,
 * updateArtwork also adds a mirrored reflection whose crop depends on the value and tempValue
 * sizes that setArtWorkWidth computes. The song, artist and album fields scroll one after another:
 * finishedTextScroll callbacks, a Timer and mStartNextScroll hand control from each item to the
 * next.
 */
package com.bratevo.tcandroid.snp_2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.hcmandroid.customview.JCustomScrollTextView;
import com.bratevo.tcandroid.snp_2.custom.CustomLCDPlayBar;
import com.bratevo.tcandroid.snp_2.custom.CustomSNP2OptionBar;
import com.bratevo.tcandroid.snp_2.custom.CustomTransportPlayBar;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;

/**
 * @brief Base activity for the SNP-2 now playing screens
 */

public class NowPlayingBaseActivity extends BaseActivity implements InterfaceTKP, View.OnTouchListener, View.OnClickListener, JCustomScrollTextView.finishedTextScrollListener {
  /**
   * Chain positions. SCROLL_STOP means no chained scroll is running. SONG and ARTIST record which
   * item finished last, and mStartNextScroll reads this to pick the next item.
   */
  public static final int SCROLL_STOP = -1;
  public static final int SCROLL_ITEM_SONG = 0;
  public static final int SCROLL_ITEM_ARTIST = 1;
  public static final int SCROLL_ITEM_ALBUM = 2;

  /**
   * Repeat-mode codes. This class only forwards such a code unchanged through setRepeatStatus.
   */
  public static final int STATUS_REPEAT_OFF = 0;
  public static final int STATUS_REPEAT_ONCE = 1;
  public static final int STATUS_REPEAT_ALL = 2;

  /**
   * Thumbs codes. This class only forwards them unchanged through setThumbsStatus.
   */
  public static final int STATUS_THUMBS_UP = 0;
  public static final int STATUS_THUMBS_DOWN = 1;
  public static final int STATUS_THUMBS_BASIC = 2;

  /**
   * Loaded in init and applied by initText, so init must set them before initText runs.
   */
  private Typeface face = null;
  private Typeface boldFace = null;

  /**
   * These stay null until init finds them, and each setter returns early while its view is null.
   */
  protected TextView deviceName = null;
  private JCustomScrollTextView song = null;
  private JCustomScrollTextView artist = null;
  private JCustomScrollTextView album = null;

  public CustomLCDPlayBar LCDPlayBar = null;
  public CustomTransportPlayBar TransPortBar = null;

  /**
   * Codes that statusPlay maps to one status icon. PLAY_MENU_PLAY (and PLAY_MENU_STOP when
   * removing) also serve as the message "what" for the mHandler fade.
   */
  public static final int PLAY_MENU_PAUSED = 0;
  public static final int PLAY_MENU_PLAY = 1;
  public static final int PLAY_MENU_STOP = 2;
  public static final int PLAY_MENU_GONE = 3;
  public static final int PLAY_MENU_REWIND = 4;
  public static final int PLAY_MENU_FORWARD = 5;

  /**
   * Drawable used when updateArtwork or getBottomImg receive a null bitmap. It is -1 until
   * initArtWork picks an image for the current type.
   */
  private int m_ImgLgResId = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate has to run first so that findViewById can find the container that the
    // now-playing layout is appended to.
    super.onCreate(savedInstanceState);

    LinearLayout mainLayout = (LinearLayout) findViewById(R.id.snp1_layout);

    FrameLayout contents = (FrameLayout) View.inflate(this,
        R.layout.snp2_base_nowplaying, null);
    mainLayout.addView(contents);
  }

  /**
   *
   * Show UI on configurationChanged
   *
   * @return void
   */

  @Override
  public void onConfigurationChanged() {
    // Drops any pending resize first, so a queued setArtWorkWidth cannot run against the views
    // that the rebuild is about to replace.
    mSsetArtWorkWidthHandler.removeMessages(0);
    super.onConfigurationChanged();

    LinearLayout mainLayout = (LinearLayout) findViewById(R.id.snp1_layout);

    FrameLayout contents = (FrameLayout) View.inflate(this, R.layout.snp2_base_nowplaying, null);
    mainLayout.addView(contents);

    CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON = true;

    // Resizes the artwork 500 ms later, which gives the newly added layout time to attach before
    // its sizes are set.
    mSsetArtWorkWidthHandler.sendEmptyMessageDelayed(0, 500);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    // Resets the phone-layout retry counter so setArtWorkWidth gets its full set of delayed
    // retries again after resuming.
    m_nFocusOutCnt = 0;
    super.onResume();
    DBParser.LogMsg("[SpeedTest] Complete SNP-2 Nowplay Show");
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Removes queued resize messages so setArtWorkWidth is not called after the activity is
    // destroyed.
    mSsetArtWorkWidthHandler.removeMessages(0);
    super.onDestroy();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The artwork is sized once the window has focus, because on phones the size is taken from the
    // art view's measured dimensions.
    if (hasFocus == true) {
      setArtWorkWidth();
    }
  }

  /**
   * @return void
   * @brief init
   */

  @Override
  public void init() {
    super.init();
    try {
      // Missing extra means type 0. The type selects the bar layouts here, the default artwork in
      // initArtWork, and the scale type in updateArtwork.
      mTypeNowPlaying = getIntent().getIntExtra("type_nowplaying", 0);
      Log.d("3412","NowplayingBaseActivity mTypeNowPlaying is "+mTypeNowPlaying);
      face = ClassCommon.getFont(getApplicationContext());
      boldFace = ClassCommon.getBoldFont(getApplicationContext());

      deviceName = (TextView) findViewById(R.id.tv_device_name);
      song = (JCustomScrollTextView) findViewById(R.id.tv_song);
      artist = (JCustomScrollTextView) findViewById(R.id.tv_artist);
      album = (JCustomScrollTextView) findViewById(R.id.tv_album);
      scrollStatus = SCROLL_STOP;

      // Needs face and boldFace, which are loaded just above.
      initText();

      LCDPlayBar = (CustomLCDPlayBar) findViewById(R.id.snp2_nowplaying_lcd_bar);
      LCDPlayBar.setLayout(mTypeNowPlaying);

      TransPortBar = (CustomTransportPlayBar) findViewById(R.id.snp2_nowplaying_tp_bar);
      TransPortBar.setLayout(mTypeNowPlaying);

      // Static flag shared by every option bar. It is true both before and after setLayout runs.
      CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON = true;
      OptionBar = (CustomSNP2OptionBar) findViewById(R.id.snp2_option_bar);
      OptionBar.setLayout(mTypeNowPlaying);
      CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON = true;

    } catch (Exception e) {
      // The first failure here, such as a missing view or a wrong cast, skips every later step.
      // Any fields not yet assigned stay null, and the setters that guard them do nothing.
      e.printStackTrace();
    }
  }

  /**
   * Each text view gets a typeface, a color, and a size read from a string resource, parsed as a
   * float and scaled by ClassCommon. A missing view or a non-numeric size string stops the
   * remaining views from being styled.
   */
  private void initText() {
    try {
      deviceName.setTypeface(face);
      deviceName.setTextColor(getResources().getColor(R.color.light_gray));
      deviceName.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.common_sub_title_1))));

      song.setTypeface(face);
      song.setTextColor(getResources().getColor(R.color.white));
      song.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
          Float.valueOf(getString(R.string.nowplay_size_title))));

      artist.setTypeface(boldFace);
      artist.setTextColor(getResources().getColor(R.color.psx_gray));
      artist.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
          Float.valueOf(getString(R.string.nowplay_size_detail))));

      album.setTypeface(boldFace);
      album.setTextColor(getResources().getColor(R.color.psx_gray));
      album.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(),
          Float.valueOf(getString(R.string.nowplay_size_detail))));

      TextView tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
      tvCurrentTime.setTypeface(boldFace);
      tvCurrentTime.setTextColor(getResources().getColor(R.color.light_gray));
      tvCurrentTime.setTextSize(ClassCommon.getScaleTextSize(
          getApplicationContext(),
          Float.valueOf(getString(R.string.psx_running_time))));

      TextView tvTrackNumber = (TextView) findViewById(R.id.tv_track_number);
      tvTrackNumber.setTypeface(boldFace);
      tvTrackNumber.setTextColor(getResources().getColor(R.color.light_gray));
      tvTrackNumber.setTextSize(ClassCommon.getScaleTextSize(
          getApplicationContext(),
          Float.valueOf(getString(R.string.psx_running_time))));

      TextView tvRemainingTime = (TextView) findViewById(R.id.tv_remaining_time);
      tvRemainingTime.setTypeface(boldFace);
      tvRemainingTime.setTextColor(getResources().getColor(R.color.light_gray));
      tvRemainingTime.setTextSize(ClassCommon.getScaleTextSize(
          getApplicationContext(),
          Float.valueOf(getString(R.string.psx_running_time))));

      TextView tvInfo1 = (TextView) findViewById(R.id.tv_info1);
      tvInfo1.setTypeface(boldFace);
      tvInfo1.setTextColor(getResources().getColor(R.color.light_gray));
      tvInfo1.setTextSize(ClassCommon.getScaleTextSize(
          getApplicationContext(),
          Float.valueOf(getString(R.string.psx_running_time))));

      TextView tvInfo2 = (TextView) findViewById(R.id.tv_info2);
      tvInfo2.setTypeface(boldFace);
      tvInfo2.setTextColor(getResources().getColor(R.color.light_gray));
      tvInfo2.setTextSize(ClassCommon.getScaleTextSize(
          getApplicationContext(),
          Float.valueOf(getString(R.string.psx_running_time))));

      TextView tvInfo3 = (TextView) findViewById(R.id.tv_info3);
      tvInfo3.setTypeface(boldFace);
      tvInfo3.setTextColor(getResources().getColor(R.color.light_gray));
      tvInfo3.setTextSize(ClassCommon.getScaleTextSize(
          getApplicationContext(),
          Float.valueOf(getString(R.string.psx_running_time))));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps the now-playing type to a default large artwork. Some types share an image: for example,
   * type 5 and type 6 both get the same drawable. Any type outside 0–10 sets -1. It then shows
   * that default by calling updateArtwork with null.
   */
  public void initArtWork() {
    switch (mTypeNowPlaying) {
      case 0: {
        m_ImgLgResId = R.drawable.snp2_art_mymusic_lg;
        break;
      }
      case 1: {
        m_ImgLgResId = R.drawable.snp2_art_wm_lg;
        break;
      }
      case 2:
      case 3: {
        m_ImgLgResId = R.drawable.snp2_art_napster_lg;
        break;
      }
      case 4: {
        m_ImgLgResId = R.drawable.snp2_art_pandora_lg;
        break;
      }
      case 5:
      case 6: {
        m_ImgLgResId = R.drawable.snp2_art_siriusxm_lg;
        break;
      }
      case 7:
      case 8: {
        m_ImgLgResId = R.drawable.snp2_art_vtuner_lg;
        break;
      }
      case 9:
      case 10: {
        m_ImgLgResId = R.drawable.snp2_art_deezer_lg;
        break;
      }
      default: {
        m_ImgLgResId = -1;
      }
    }
    updateArtwork(null);
  }

  /**
   * @param String
   *            devName
   * @return void
   * @brief setDevName update device name
   */
  public void setDevName(final String devName) {
    if (deviceName == null) {
      return;
    }
    // Posts to the UI thread, so this setter may be called from any thread. The song, artist,
    // album, time and info setters do not post, so they must be called on the UI thread.
    runOnUiThread(new Runnable() {

      @Override
      public void run() {
        // A null name is shown as empty text instead of being passed to setText.
        deviceName.setText(devName == null ? "" : devName);
      }
    });
  }

  /**
   * @param String
   *            songText
   * @return void
   * @brief set Song Information
   */

  public void setSongText(final String songText) {
    if (song == null) {
      return;
    }
    song.setText(songText == null ? "" : songText);
  }

  /**
   * @param String
   *            artistText
   * @return void
   * @brief set Artist Information
   */

  public void setArtistText(final String artistText) {
    if (artist == null) {
      return;
    }
    artist.setText(artistText == null ? "" : artistText);
  }

  /**
   * @param String
   *            albumText
   * @return void
   * @brief set Album Information
   */

  public void setAlbumText(final String albumText) {
    if (album == null) {
      return;
    }
    album.setText(albumText == null ? "" : albumText);
  }

  /**
   * @param String
   *            strTime
   * @return void
   * @brief set Play Current Time String
   */

  public void setCurrentTime(final String strTime) {
    // Looks up the view on every call, so this works without init but does nothing if the current
    // layout lacks the view.
    TextView tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
    if (tvCurrentTime == null) {
      return;
    }
    tvCurrentTime.setText(strTime == null ? "" : strTime);
  }

  /**
   * @param String
   *            strTime
   * @return void
   * @brief set track number
   */

  public void setTrackNumber(final String strTime) {
    // The parameter holds the track-number text, despite its name.
    TextView tvTrackNumber = (TextView) findViewById(R.id.tv_track_number);
    if (tvTrackNumber == null) {
      return;
    }
    tvTrackNumber.setText(strTime == null ? "" : strTime);
  }

  /**
   * @param String
   *            strTime
   * @return void
   * @brief set Play Remaining Time String
   */

  public void setRemainTime(final String strTime) {
    TextView tvRemainingTime = (TextView) findViewById(R.id.tv_remaining_time);
    if (tvRemainingTime == null) {
      return;
    }
    tvRemainingTime.setText(strTime == null ? "" : strTime);
  }

  /**
   * @param int
   *            nPercent
   * @return void
   * @brief set Play Time ProgressBar
   */

  public void setProgressPlayTime(int nPercent) {
    // The value is passed through unchanged; ProgressBar clamps it to the range 0 to its max.
    ProgressBar pbPlayTime = (ProgressBar) findViewById(R.id.pb_play_time);
    if (pbPlayTime == null) {
      return;
    }
    pbPlayTime.setProgress(nPercent);
  }

  /**
   * @param String
   *            strText
   * @return void
   * @brief set Information1 String
   */

  public void setInfo1(final String strText) {
    TextView tvInfo1 = (TextView) findViewById(R.id.tv_info1);
    if (tvInfo1 == null) {
      return;
    }
    tvInfo1.setText(strText == null ? "" : strText);
  }

  /**
   * @param String
   *            strText
   * @return void
   * @brief set Information2 String
   */

  public void setInfo2(final String strText) {
    TextView tvInfo2 = (TextView) findViewById(R.id.tv_info2);
    if (tvInfo2 == null) {
      return;
    }
    tvInfo2.setText(strText == null ? "" : strText);
  }

  /**
   * @param String
   *            strText
   * @return void
   * @brief set Information3 String
   */

  public void setInfo3(final String strText) {
    TextView tvInfo3 = (TextView) findViewById(R.id.tv_info3);
    if (tvInfo3 == null) {
      return;
    }
    tvInfo3.setText(strText == null ? "" : strText);
  }

  /*
   * (non-Javadoc)
   * @see android.view.View.OnTouchListener#onTouch(android.view.View,
   * android.view.MotionEvent)
   */
  @Override
  public boolean onTouch(View arg0, MotionEvent event) {
    try {
      // While the configuration is changing, touches are consumed and ignored.
      if (isConfigurationChanged) {
        return true;
      }

      // Lets the base class see every touch before the menu-button handling below.
      super.onTouch(arg0, event);

      int nResId = arg0.getId();

      int nAction = event.getAction();

      // Assumes every view this listener is attached to is an ImageButton. registerEvent only
      // attaches it to ImageButtons; any other view throws, which is caught and returns false.
      ImageButton ibTouch = (ImageButton) arg0;

      // Only the menu button swaps images: pressed on DOWN, normal again on UP or CANCEL.
      // Returning false leaves the event for click handling.
      if (nResId == R.id.btn_snp2_now_playing_menu) {
        if (nAction == MotionEvent.ACTION_DOWN) {
          ibTouch.setImageResource(R.drawable.sysui_control_menu_press);
        } else if (MotionEvent.ACTION_UP == nAction
            || MotionEvent.ACTION_CANCEL == nAction) {
          ibTouch.setImageResource(R.drawable.sysui_control_menu_normal);
        }
        return false;
      }

      return false;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * @param int
   *            status
   * @return void
   * @brief set Play status
   */

  public void statusPlay(int status) {
    // Cancels a pending fade so an earlier PLAY timer cannot hide an icon that this call shows.
    mHandler.removeMessages(PLAY_MENU_PLAY);
    mHandler.removeMessages(PLAY_MENU_STOP);
    ImageButton pause = (ImageButton) findViewById(R.id.img_status_paused);
    ImageButton play = (ImageButton) findViewById(R.id.img_status_play);
    ImageButton stop = (ImageButton) findViewById(R.id.img_status_stop);
    ImageButton rewind = (ImageButton) findViewById(R.id.img_status_rewind);
    ImageButton forward = (ImageButton) findViewById(R.id.img_status_forward);
    // Everything is hidden first, so at most one icon is visible afterwards. A status outside the
    // six codes leaves all five hidden.
    pause.setVisibility(View.GONE);
    play.setVisibility(View.GONE);
    stop.setVisibility(View.GONE);
    rewind.setVisibility(View.GONE);
    forward.setVisibility(View.GONE);

    switch (status) {
      case PLAY_MENU_PAUSED: {
        pause.setVisibility(View.VISIBLE);
        break;
      }
      case PLAY_MENU_PLAY: {
        play.setVisibility(View.VISIBLE);
        // Only the play icon auto-hides: mHandler fades it out 2 s later.
        mHandler.sendEmptyMessageDelayed(PLAY_MENU_PLAY, 2000);
        break;
      }
      case PLAY_MENU_STOP: {
        stop.setVisibility(View.VISIBLE);
        break;
      }
      case PLAY_MENU_GONE: {
        // Unlike the initial GONE, INVISIBLE keeps the icons' space in the layout while showing
        // none of them.
        pause.setVisibility(View.INVISIBLE);
        play.setVisibility(View.INVISIBLE);
        stop.setVisibility(View.INVISIBLE);
        rewind.setVisibility(View.INVISIBLE);
        forward.setVisibility(View.INVISIBLE);
        break;
      }
      case PLAY_MENU_REWIND: {
        rewind.setVisibility(View.VISIBLE);
        break;
      }
      case PLAY_MENU_FORWARD: {
        forward.setVisibility(View.VISIBLE);
        break;
      }
    }
  }

  // Fades out the play (or stop) status icon
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ImageButton playMenu = null;
      AlphaAnimation anim = new AlphaAnimation(1, 0);
      anim.setDuration(2000);
      // Any message other than PLAY_MENU_PLAY targets the stop icon.
      if (msg.what == PLAY_MENU_PLAY) {
        playMenu = (ImageButton) findViewById(R.id.img_status_play);
      } else {
        playMenu = (ImageButton) findViewById(R.id.img_status_stop);
      }
      // Starts a 2 s fade from alpha 1 to 0 and sets the icon to GONE.
      playMenu.setAnimation(anim);
      playMenu.startAnimation(anim);
      playMenu.setVisibility(View.GONE);
    }
  };

  /*
   * (non-Javadoc)
   * @see com.bratevo.tcandroid.snp_2.BaseActivity#registerEvent()
   */

  @Override
  public void registerEvent() {
    // Requires init to have run, because it uses song, artist and album. Otherwise the first call
    // throws, and the exception is caught and printed.
    super.registerEvent();
    try {
      song.setShowLine(1);
      artist.setShowLine(1);
      album.setShowLine(1);

      song.setOnClickListener(this);
      artist.setOnClickListener(this);
      album.setOnClickListener(this);

      // These callbacks drive the chained song, artist, album scroll in finishedTextScroll.
      song.setFinishedTextScrollListener(this);
      artist.setFinishedTextScrollListener(this);
      album.setFinishedTextScrollListener(this);

      ImageButton pause = (ImageButton) findViewById(R.id.img_status_paused);
      ImageButton play = (ImageButton) findViewById(R.id.img_status_play);
      ImageButton stop = (ImageButton) findViewById(R.id.img_status_stop);
      play.setOnTouchListener(this);
      pause.setOnTouchListener(this);
      stop.setOnTouchListener(this);
      // The menu button only gets the touch listener in landscape.
      if (ClassCommon.isLandscape(this)) {
        ((ImageButton) findViewById(R.id.btn_snp2_now_playing_menu)).setOnTouchListener(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * @param img album cover, or null for the default artwork
   * @return void
   * @brief update album cover art
   */

  public void updateArtwork(Bitmap img) {
    // Tablet path. A null bitmap means the default artwork for the current type.
    if (ClassCommon.isTablet) {
      try {
        if (img == null) {
          BitmapFactory.Options options = CUtil.GetBitmapOption();
          img = BitmapFactory.decodeResource(getResources(), m_ImgLgResId, options);
        }

        final ImageView artWork = (ImageView) findViewById(R.id.img_art_work);
        // The two SiriusXM types keep the image's aspect ratio. All other types are stretched to
        // fill the view.
        if (mTypeNowPlaying == NOW_PLAYING_SIRIUS_XM_CHANNEL || mTypeNowPlaying == NOW_PLAYING_SIRIUS_XM_ON_DEMAND) {
          artWork.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
          artWork.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        artWork.getDrawable();
        artWork.setImageBitmap(img);
        artWork.buildDrawingCache();

        // The reflection is only built in landscape, so in portrait this ends after setting the
        // main image.
        if (ClassCommon.isLandscape(this) == false) {
          return;
        }

        final ImageView artWorkBottom = (ImageView) findViewById(R.id.img_art_work_bottom);
        final LinearLayout flBg = (LinearLayout) findViewById(R.id.fl_bg);
        // Final copy so the worker thread can pass the same bitmap back into updateArtwork.
        final Bitmap bitmap = img;
        // Waits until the artwork is drawn and visible, then sets the mirrored bottom image
        Thread thread = new Thread(new Runnable() {

          @Override
          public void run() {
            // If the art view has no drawing cache yet, or the background is not visible, the
            // thread waits 300 ms and calls updateArtwork again on the UI thread. That call starts
            // a new thread, and the cycle repeats until both are ready or the activity is
            // finishing.
            if (artWork.getDrawingCache() == null || flBg.getVisibility() != View.VISIBLE) {
              if (isFinishing())
              {
                  return;
              }
              DBParser.CJYLogMsg("");
              try {
                Thread.sleep(300);
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    updateArtwork(bitmap);
                  }
                });
                // Returns so this round does not build the reflection from an empty cache. If the
                // sleep is interrupted, it falls through and builds the reflection anyway.
                return;
              } catch (Exception ee) {
              }
            }
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // The reflection is cut from the art view's drawing cache, and the cache is read
                // on the UI thread.
                artWorkBottom.setImageBitmap(getBottomImg(artWork.getDrawingCache()));
              }
            });
          }
        });
        thread.start();

      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // phone 일 경우
      try {
        // Phone path: same image and scale type, but no reflection and no background thread.
        if (img == null) {
          BitmapFactory.Options options = CUtil.GetBitmapOption();
          img = BitmapFactory.decodeResource(getResources(), m_ImgLgResId, options);
        }
        ImageView artWork = (ImageView) findViewById(R.id.img_art_work);
        if (mTypeNowPlaying == NOW_PLAYING_SIRIUS_XM_CHANNEL || mTypeNowPlaying == NOW_PLAYING_SIRIUS_XM_ON_DEMAND) {
          artWork.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
          artWork.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        artWork.setImageBitmap(img);
        artWork.buildDrawingCache();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   *
   * get Bitmap in bottom
   *
   * @param Bitmap
   * @return Bitmap
   */
  private Bitmap getBottomImg(Bitmap src) {
    // Returns a vertically flipped strip of src for the reflection. The strip's position comes
    // from value and tempValue, so setArtWorkWidth must have run. If both are still 0, the strip
    // height is 0, createBitmap throws, and the method returns null.
    if (ClassCommon.isLandscape(this) == false) {
      return null;
    }
    Bitmap bitmap = null;
    // A missing cache falls back to decoding the default artwork.
    if (src == null) {
      BitmapFactory.Options options = CUtil.GetBitmapOption();
      bitmap = BitmapFactory.decodeResource(getResources(), m_ImgLgResId, options);
    } else {
      bitmap = src;
    }

    // vertical flip
    Matrix mr = new Matrix();
    // Scaling y by -1 mirrors the strip top to bottom.
    mr.preScale(1, -1);

    Bitmap ret = null;
    try {
      int w = bitmap.getWidth();
      // With margin m = value·20/648, the strip starts at value − m − (tempValue − value) and is
      // tempValue − value − m tall, so it ends at value − 2m. For example, value 300 and tempValue
      // 400 give m ≈ 9.26, y = 190 and height 90.
      ret = Bitmap.createBitmap(bitmap, 0, (int) (value - (value * 20.f / 648.0f) - (tempValue - value)), w, (int) (tempValue - value - (value * 20.f / 648.0f)), mr, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Records the last item that finished during a chained scroll. mStartNextScroll uses it to
   * decide which item starts next.
   */
  public int scrollStatus = SCROLL_STOP;
  /**
   * True while the song, artist, album chain is running. onClick clears it so a tapped item
   * scrolls alone.
   */
  public boolean isTextScrollAllStart = false;
  // Starts scrolling the next text after the previous one has finished
  Handler mStartNextScroll = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // If the chain was stopped while the 2 s timer was waiting, nothing starts.
      if (!isTextScrollAllStart) {
        return;
      }
      // After the song comes the artist, and after the artist comes the album. Any other status
      // starts nothing.
      switch (scrollStatus) {
        case SCROLL_ITEM_SONG: {
          textScrollStart(artist);
          break;
        }
        case SCROLL_ITEM_ARTIST: {
          textScrollStart(album);
          break;
        }
      }
    }
  };

  /**
   * Ignores the message code: every message re-runs setArtWorkWidth. Used for the 500 ms retries
   * and after a configuration change.
   */
  Handler mSsetArtWorkWidthHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      setArtWorkWidth();
    }
  };

  // Scroll Start
  public void textScrollStart(View v) {
    JCustomScrollTextView scrollText = (JCustomScrollTextView) v;
    scrollText.setIsMarquee(true);
  }

  //Check scroll Status
  public boolean bIsScroll(View v) {
    JCustomScrollTextView scrollText = (JCustomScrollTextView) v;
    return scrollText.bIsScroll();
  }

  /**
   * Artwork sizes in pixels, with 0 meaning not computed. On tablet landscape, value is the width
   * of the art square and tempValue is the height of the art plus its reflection. On phones, value
   * is the last square side. Nothing here resets them, so the tablet landscape sizes are computed
   * once per instance.
   */
  double value = 0;
  double tempValue = 0;

  // Scroll Special Case
  @Override
  public void finishedTextScroll(int nId) {
    // Each callback replaces the timer, so only the most recent pending step can fire.
    if (mTimer != null) {
      mTimer.cancel();
    }
    mTimer = new Timer();
    if (isTextScrollAllStart) {
      // When the song finishes and the artist needs scrolling, the artist starts 2 s later through
      // mStartNextScroll. If it does not, the artist counts as finished at once via recursion. For
      // example, with a long song, a short artist and a long album, the album starts 2 s after the
      // song ends.
      if (nId == R.id.tv_song) {
        scrollStatus = SCROLL_ITEM_SONG;
        if (artist.bIsScroll()) {
          TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
              mStartNextScroll.sendEmptyMessage(0);
            }
          };
          mTimer.schedule(mTimerTask, 2000);
        } else {
          finishedTextScroll(R.id.tv_artist);
        }
      } else if (nId == R.id.tv_artist) {
        scrollStatus = SCROLL_ITEM_ARTIST;
        if (album.bIsScroll()) {
          TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
              mStartNextScroll.sendEmptyMessage(0);
            }
          };
          mTimer.schedule(mTimerTask, 2000);
        } else {
          finishedTextScroll(R.id.tv_album);
        }
      } else if (nId == R.id.tv_album) {
        // The album is the last item, so its end closes the chain.
        isTextScrollAllStart = false;
        scrollStatus = SCROLL_STOP;
      }

    }
  }

  // Click Events
  @Override
  public void onClick(View v) {
    // Tapping any of the three fields ends the chain, stops all three, and scrolls only the tapped
    // one.
    int nResId = v.getId();
    if (nResId == R.id.tv_song || nResId == R.id.tv_artist
        || nResId == R.id.tv_album) {
      isTextScrollAllStart = false;
      textScrollAllStop();
      textScrollStart(v);
    }
  }

  /**
   * @brief set Shuffle Button Status
   * @param bool isOn
   * @return void
   */

  public void setShuffleStatus(boolean isOn) {
    // The LCD bar is null until init assigns it.
    if (LCDPlayBar == null) return;
    LCDPlayBar.setShuffleStatus(isOn);
  }

  /**
   * @brief set Repeat button status
   * @param int nType
   * @return void
   */

  public void setRepeatStatus(int nType) {
    if (LCDPlayBar == null) return;
    LCDPlayBar.setRepeatStatus(nType);
  }

  /**
   * @brief Set Thumbs button status
   * @param int nType
   * @return void
   */

  public void setThumbsStatus(int nType) {
    if (LCDPlayBar == null) return;
    LCDPlayBar.setThumbsStatus(nType);
  }

  /**
   * @brief Set Go To Live Status Button
   * @param bool isOn
   * @return void
   */
  public void setGoToLiveStatus(boolean isOn) {
    if (LCDPlayBar == null) return;
    LCDPlayBar.setGoToLiveStatus(isOn);
  }

  /**
   * @brief Set Play Button Status
   * @param nStatus
   * @return void
   */

  public void setPlayStatus(int nStatus) {
    if (TransPortBar == null) return;
    TransPortBar.setPlayStatus(nStatus);
  }

  /**
   * @brief stop All mainScroll Text - Song, Artist, Album
   * @return void
   */

  public void textScrollAllStop() {
    // Does not clear isTextScrollAllStart; onClick clears it itself before calling this.
    scrollStatus = SCROLL_STOP;
    textScrollStop(song);
    textScrollStop(artist);
    textScrollStop(album);
    exitTimer();
  }

  /**
   * @brief Start Song, Artist, Album Text Scroll in sequence
   * @return void
   */
  public void textScrollAllStart() {
    // Only starts the song. finishedTextScroll carries the chain on to the artist and album.
    isTextScrollAllStart = true;
    scrollStatus = SCROLL_ITEM_SONG;
    song.setIsMarquee(true);
  }


  /**
   * @brief Stop Text Scroll
   * @param View
   */

  public void textScrollStop(View v) {
    JCustomScrollTextView tv = (JCustomScrollTextView) v;

    // stopScroll is only called when the view reports a non-zero scroll status.
    if (tv.getScrollStatus() != 0) {
      tv.stopScroll();
    }
  }

  public void showTransportProgress(final boolean isOn) {
    if (TransPortBar == null) {
      return;
    }
    // Posts to the UI thread like setDevName, so it can be called from other threads.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        TransPortBar.showTransportProgress(isOn);
      }
    });
  }

  /**
   * @brief show Skip Button
   * @param nEnable
   * @return void
   */

  public void showSkipMinus(int nEnable) {
    // The enable code is forwarded unchanged.
    if (TransPortBar == null) return;
    TransPortBar.showSkipMinus(nEnable);
  }

  /**
   * @brief show Skip Plus Button
   * @param nEnable
   * @return void
   */

  public void showSkipPlus(int nEnable) {
    if (TransPortBar == null) return;
    TransPortBar.showSkipPlus(nEnable);
  }

  /**
   * @brief show Rewind Button
   * @param nEnable
   * @return void
   */

  public void showRewind(int nEnable) {
    if (TransPortBar == null) return;
    TransPortBar.showRewind(nEnable);
  }

  /**
   * @brief show Forward Button
   * @param nEnable
   * @return void
   */
  public void showForward(int nEnable) {
    if (TransPortBar == null) return;
    TransPortBar.showForward(nEnable);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  private int m_nFocusOutCnt = 0;

  /**
   * Sums the top-bar and navigation-bar sizes taken from named size resources, plus 1 dp in
   * pixels. A phone in landscape uses the ClassCommon.getWidth overload that takes an extra true
   * argument.
   */
  private int getCommonBarHeight() {
    int dHeight = 0;
    if (!ClassCommon.isTablet && ClassCommon.isLandscape(this)) {
      dHeight = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(this, "urc_common_topbar"), this, true) + ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(this, "urc_common_navibar"), this, true);
    } else {
      dHeight = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(this, "urc_common_topbar"), this) + ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(this, "urc_common_navibar"), this);
    }
    dHeight += ClassCommon.dpChangeToPx(this, 1);
    return dHeight;

  }

  /**
   * Sizes the artwork area. Tablets compute it from the screen size: landscape has an art square
   * plus reflection, portrait a square with a mask. Phones take the art view's measured size and
   * retry later while that size is not yet usable.
   */
  private void setArtWorkWidth() {
    if (ClassCommon.isTablet) {
      final ImageView artWork = (ImageView) findViewById(R.id.img_art_work);
      ImageView artWorkBottom = (ImageView) findViewById(R.id.img_art_work_bottom);
      LinearLayout flBg = (LinearLayout) findViewById(R.id.fl_bg);

      if (ClassCommon.isLandscape(this)) {

        // Starts from the shorter screen side minus the bar heights.
        if (tempValue == 0) {
          double dMinSize = Math.min(ClassCommon.deviceHeight, ClassCommon.deviceWidth);

          tempValue = dMinSize - getCommonBarHeight();
        }

        if (value == 0) {
          // value is 284/1018 of the screen width, and tempValue is scaled down by fixed
          // fractions. Both are then fitted to a 546:668 ratio by shrinking the relatively larger
          // one. For example, value 357.1 and tempValue 400 give value/546 ≈ 0.654 > 400/668 ≈
          // 0.599, so value becomes 400·546/668 ≈ 326.9.
          value = ClassCommon.deviceWidth * 284.0 / 1018.0;
          tempValue = (tempValue - ClassCommon.dpChangeToPx(this, 1)) * 18.f / 19.f * 316.f / 413.f;
          DBParser.LogMsg("20140610 value = " + value + ", tempValue = " + tempValue);
          // keep the 546:668 aspect ratio
          if (value / 546 > tempValue / 668) {
            value = tempValue * 546.f / 668.f;
          } else {
            tempValue = value * 668.f / 546.f;
          }
        }

        ((LinearLayout) findViewById(R.id.snp2_nowplaying_layout)).getLayoutParams().width = (int) (value);

        // The background holds the art square (value × value) plus the reflection below it, which
        // is tempValue − value tall; for example, 400 − 326.9 leaves about 73 px.
        flBg.getLayoutParams().width = (int) value;
        flBg.getLayoutParams().height = (int) (tempValue);

        FrameLayout flArt = (FrameLayout) findViewById(R.id.fl_art_work);
        flArt.getLayoutParams().width = (int) value;
        flArt.getLayoutParams().height = (int) (value);
        artWorkBottom.getLayoutParams().height = (int) (tempValue - value);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) artWork.getLayoutParams();
        // Margins scale with value against a 648 base: for value 326.9, 20/648 gives 10 px and
        // 22/648 gives 11 px.
        params.leftMargin = (int) (value * 22.f / 648.f);
        params.topMargin = (int) (value * 20.f / 648.f);
        params.rightMargin = (int) (value * 20.f / 648.f);
        params.bottomMargin = (int) (value * 22.f / 648.f);
        artWork.setLayoutParams(params);

        LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) artWorkBottom.getLayoutParams();
        paramsBottom.leftMargin = (int) (value * 27.f / 648.f);
        paramsBottom.rightMargin = (int) (value * 25.f / 648.f);
        artWorkBottom.setLayoutParams(paramsBottom);

        artWork.setVisibility(View.VISIBLE);
        artWorkBottom.setVisibility(View.VISIBLE);

        artWorkBottom.postInvalidate();

      } else {

        // Portrait tablets use a square whose side is the smaller of a fraction of the width and
        // of the height. For example, width 800 gives 332.5. A height of 1179 after removing the
        // bars and 1 dp gives 367.2, so the side is 332.5.
        double pWidth = ClassCommon.deviceWidth * 19.2 / 22.0 * 2.0 / 4.2;
        double pHeight = (double) (ClassCommon.deviceHeight - getCommonBarHeight() - ClassCommon.dpChangeToPx(this, 1));
        pHeight = pHeight * 13.5 / 20.0 * 3.39 / 7.2 * 4.9 / 5.0;

        if (pWidth > pHeight) {
          pWidth = pHeight;
        }

        flBg.getLayoutParams().width = (int) pWidth;
        flBg.getLayoutParams().height = (int) pWidth;

        // One margin is used on all sides of both the art view and the mask; for example, 332 px
        // gives 11.
        int param = (int) (pWidth * 22.f / 648.f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) artWork.getLayoutParams();
        params.leftMargin = param;
        params.topMargin = param;
        params.rightMargin = param;
        params.bottomMargin = param;
        artWork.setLayoutParams(params);

        ImageView mask = (ImageView) findViewById(R.id.h_albummask);

        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mask.getLayoutParams();
        mParams.leftMargin = param;
        mParams.topMargin = param;
        mParams.rightMargin = param;
        mParams.bottomMargin = param;
        mask.setLayoutParams(mParams);

        mask.postInvalidate();
        mask.setVisibility(View.VISIBLE);


      }

      // Both tablet branches end by redrawing the background and art view and making the
      // background visible.
      flBg.postInvalidate();
      artWork.postInvalidate();

      flBg.setVisibility(View.VISIBLE);

    } else {
      DBParser.CJYLogMsg("1210");
      ImageView artWork = (ImageView) findViewById(R.id.img_art_work);
      LinearLayout flBg = (LinearLayout) findViewById(R.id.ll_status);
      try {
        // On phones, the size is read from the art view's current layout, so it is 0 until that
        // view has been laid out.
        int minSize = artWork.getHeight();
        // not laid out yet: retry later, at most a few times
        if (0 >= minSize) {
          DBParser.CJYLogMsg("1210 " + m_nFocusOutCnt);
          // The counter is shared with the check below. It reaches at most 4 delayed retries,
          // counting 1 to 4, before giving up until it is reset by onResume or a successful pass.
          if (m_nFocusOutCnt > 3) {
            return;
          }
          m_nFocusOutCnt++;
          mSsetArtWorkWidthHandler.sendEmptyMessageDelayed(0, 500);
          return;
        }

        // Uses the smaller of the view's width and height, so the art area is square.
        minSize = artWork.getWidth() < artWork.getHeight() ? artWork.getWidth() : minSize;

        // A stored size more than 1.5 times the new measurement is taken as a layout that has not
        // settled yet, and triggers a retry. For example, a stored 600 against a measured 300 is
        // over 450.
        if (value > minSize * 1.5) {
          if (m_nFocusOutCnt > 3) {
            return;
          }
          m_nFocusOutCnt++;
          mSsetArtWorkWidthHandler.sendEmptyMessageDelayed(0, 500);
          return;
        }

        DBParser.CJYLogMsg("1210 " + artWork.getWidth() + ", " + artWork.getHeight() );
        artWork.getLayoutParams().height = minSize;
        artWork.getLayoutParams().width = minSize;

        flBg.getLayoutParams().height = minSize;
        flBg.getLayoutParams().width = minSize;

        // Stored so the 1.5× check can compare against it on the next call.
        value = minSize;
        artWork.setVisibility(View.VISIBLE);
        flBg.setVisibility(View.VISIBLE);

        artWork.requestLayout();
        flBg.requestLayout();
        m_nFocusOutCnt = 0;
        ImageView mask = (ImageView) findViewById(R.id.h_albummask);

        mask.postInvalidate();
        mask.setVisibility(View.VISIBLE);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * @fn void setDeezerNowPlayingAddFavorites(boolean isAdd)
   * @brief DEEZER add Favoratie check
   * @return void
   */

  public void setDeezerNowPlayingAddFavorites(boolean isAdd) {
    // The option bar is null until init assigns it.
    if (OptionBar == null) return;
    OptionBar.setDeezerNowPlayingAddFavorites(isAdd);
  }

  /**
   * Forwards the flag unchanged to the option bar; does nothing before init.
   */
  public void setDeezerNowPlayingArtistPage(boolean isBack) {
    if (OptionBar == null) return;
    OptionBar.setDeezerNowPlayingArtistPage(isBack);
  }
}
