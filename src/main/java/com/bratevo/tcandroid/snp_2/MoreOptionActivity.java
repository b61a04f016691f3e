/*
 * Builds a grayed overlay screen whose content depends on an integer option type read from the
 * launching intent. Type 0 shows six shuffle and view items, type 4 shows three track and station
 * items, and TYPE_FLING (101) shows three service items in a separate fling layout. init inflates
 * the matching layout, then setText and registerEvent label and wire the same item views by
 * switching on that type, so the type must be set before either of them runs. Touches here only
 * swap pressed and normal artwork; each touched item and every raw touch event is also passed to
 * the OMoreOptionActivity helper, which receives each lifecycle step after the base class. A
 * configuration change sets isConfigurationChanged, which blocks touch handling until a queued
 * rebuild reruns init and clears the flag.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;

import kr.co.dallavex.tcandroid.snp_2.OMoreOptionActivity;

/**
 * This activity is used to navigate to more option screen
 * 
 */
public class MoreOptionActivity extends BaseActivity implements InterfaceTKP, View.OnTouchListener {
    /**
     * Option type that selects the fling layout and service items; it is also the value used when
     * the intent carries no "mTypeNowPlaying" extra.
     */
    public static final int TYPE_FLING = 101;

    /**
     * Helper that receives this activity's lifecycle, touch, back and exit calls; it is created
     * only after the first init, so the first init and registerEvent run before it exists.
     */
    private OMoreOptionActivity osActivity = null;

    // recieve from intent extra's value
    public int m_nOptionType = 0;
    // only used shuffle option ( all songs mode can't select shuffle option )
    public boolean m_bLoadItem = true;

    /**
     * Queued by onConfigurationChanged(Configuration) so the rebuild runs later from
     * rotationHandler rather than inside the framework callback.
     */
    private Runnable mRunnable = new Runnable() {
        @Override public void run() {
            onConfigurationChanged();
        }
    };

    /**
     * Any message delivered here finishes the activity; neither its what nor its contents are
     * read.
     */
    public Handler m_handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        m_bBackgroundGrayed = true;
        super.onCreate(savedInstanceState);
        // Views are built and wired first and the helper is created afterwards, so the item views
        // already exist when the helper's onCreate is called.
        init();
        osActivity = new OMoreOptionActivity(this);
        osActivity.onCreate();
    }

    /**
     * Deferred rebuild run from mRunnable: the base class rebuilds first, init re-inflates and
     * rewires the items for the new configuration, the helper is told next, and only then is
     * isConfigurationChanged cleared so touches are accepted again.
     */
    @Override public void onConfigurationChanged() {
        super.onConfigurationChanged();
        init();
        osActivity.onConfigurationChanged();
        isConfigurationChanged = false;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        // Raised first so onTouch drops every touch until the queued rebuild has finished.
        isConfigurationChanged = true;
        // Removing any still-pending runnable before posting keeps several quick changes down to
        // one rebuild; a delay of 0 queues the rebuild rather than running it inline.
        rotationHandler.removeCallbacks(mRunnable);
        rotationHandler.postDelayed(mRunnable, 0L);
        super.onConfigurationChanged(newConfig);
    }

    @Override protected void onStart() {
        super.onStart();
        // Each lifecycle step (start, resume, pause, stop, destroy) runs the base class's version
        // first and then the helper's.
        osActivity.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        osActivity.onResume();
    }

    /**
     * This method is initializing UI object and UI Plan
     */
    @Override public void init() {
        super.init();
        // Container that receives the inflated option layout; it is looked up after super.init has
        // run.
        LinearLayout snp1Layout = (LinearLayout)findViewById(R.id.snp1_layout);
        // Read before setText and registerEvent because both switch on it; a missing extra gives
        // TYPE_FLING, so an intent without the extra shows the fling layout, while 0 or 4 inflate
        // snp2_more_option.
        m_nOptionType = getIntent().getIntExtra("mTypeNowPlaying", TYPE_FLING);
        FrameLayout contentViewLayout;
        if ( m_nOptionType == TYPE_FLING ) { // For Fling
            contentViewLayout = (FrameLayout)View.inflate(this, R.layout.snp2_fling, null);
            snp1Layout.addView(contentViewLayout);
        } else {
            contentViewLayout = (FrameLayout)View.inflate(this, R.layout.snp2_more_option, null);
            snp1Layout.addView(contentViewLayout);
        }
        setText();
        registerEvent();

        ImageView img = (ImageView)findViewById(R.id.overlay_icon);
        // -------------------------------------------------------for Fling
        if ( m_nOptionType == TYPE_FLING ) {
            // Fling rows: the first line is centered, the third item depends on the intent and the
            // fourth is always hidden; INVISIBLE keeps the hidden items' space in the row.
            img.setImageResource(R.drawable.sysui_icon_fling);
            LinearLayout ll = (LinearLayout)findViewById(R.id.ll_line1);
            ll.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout ll1 = (LinearLayout)findViewById(R.id.ll_item1);
            LinearLayout ll2 = (LinearLayout)findViewById(R.id.ll_item2);
            LinearLayout ll3 = (LinearLayout)findViewById(R.id.ll_item3);
            LinearLayout ll4 = (LinearLayout)findViewById(R.id.ll_item4);

            // The extra defaults to true, so the third item is hidden only when the caller
            // explicitly passes false.
            if ( getIntent().getBooleanExtra("bIsAddedDeezer", true) == false ) {
                ll3.setVisibility(View.INVISIBLE);
            }
            ll4.setVisibility(View.INVISIBLE);

            // -------------------------------------------------------
        } else {
            img.setImageResource(R.drawable.sysui_icon_add);
        }
        View view = findViewById(R.id.theme_bg);
        view.setVisibility(View.VISIBLE);

        int topBarHeight = topBar.setViewHeight();
        int shadowPx = ClassCommon.dpChangeToPx(this, 2);

        // The background is sized to the top bar height plus the result of dpChangeToPx for 2; for
        // example a 120 px bar and a conversion result of 3 give 123. The height is written into
        // the view's existing layout params.
        view.getLayoutParams().height = topBarHeight + shadowPx;

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        osActivity.onDestroy();
    }

    @Override protected void onStop() {
        super.onStop();
        osActivity.onStop();
    }

    @Override protected void onPause() {
        super.onPause();
        osActivity.onPause();
    }

    /**
     * This method is register UI object event
     */
    @Override public void registerEvent() {
        super.registerEvent();

        // The back button is wired for every option type; its pressed image is handled in onTouch.
        ImageButton back = (ImageButton)findViewById(R.id.ibtn_go_back);
        back.setOnTouchListener(this);

        // All six buttons and four labels are looked up for every type; each case then decides
        // which ones get artwork and this activity as touch listener, and only those can reach
        // onTouch.
        ImageButton ibtn01 = (ImageButton)findViewById(R.id.ibtn_item1_1);
        ImageButton ibtn02 = (ImageButton)findViewById(R.id.ibtn_item1_2);
        ImageButton ibtn03 = (ImageButton)findViewById(R.id.ibtn_item1_3);
        ImageButton ibtn04 = (ImageButton)findViewById(R.id.ibtn_item1_4);
        ImageButton ibtn05 = (ImageButton)findViewById(R.id.ibtn_item2_1);
        ImageButton ibtn06 = (ImageButton)findViewById(R.id.ibtn_item2_2);

        TextView tv01 = (TextView)findViewById(R.id.tv_item1_1);
        TextView tv02 = (TextView)findViewById(R.id.tv_item1_2);
        TextView tv03 = (TextView)findViewById(R.id.tv_item1_3);
        TextView tv04 = (TextView)findViewById(R.id.tv_item1_4);

        switch (m_nOptionType) {
            // Shuffle type: the first item is always active, and items two to six are active only
            // while m_bLoadItem is true.
            case 0: // shuffle options
                ibtn01.setImageResource(R.drawable.shuffle_all_songs_normal);
                ibtn01.setOnTouchListener(this);
                tv01.setOnTouchListener(this);

                TextView tv05 = (TextView)findViewById(R.id.tv_item2_1);
                TextView tv06 = (TextView)findViewById(R.id.tv_item2_2);

                if ( m_bLoadItem ) {
                    ibtn02.setImageResource(R.drawable.shuffle_artist_normal);
                    ibtn03.setImageResource(R.drawable.shuffle_album_normal);
                    ibtn04.setImageResource(R.drawable.shuffle_genre_normal);

                    ibtn05.setImageResource(R.drawable.sysui_view_artist_normal);
                    ibtn06.setImageResource(R.drawable.sysui_view_album_normal);

                    ibtn02.setOnTouchListener(this);
                    ibtn03.setOnTouchListener(this);
                    ibtn04.setOnTouchListener(this);
                    ibtn05.setOnTouchListener(this);
                    ibtn06.setOnTouchListener(this);

                    tv02.setOnTouchListener(this);
                    tv03.setOnTouchListener(this);
                    tv04.setOnTouchListener(this);

                    tv05.setOnTouchListener(this);
                    tv06.setOnTouchListener(this);
                } else {
                    // Disabled artwork and no listener, so touches on these items never reach
                    // onTouch; setText grays their labels to match.
                    ibtn02.setImageResource(R.drawable.shuffle_artist_disabled);
                    ibtn03.setImageResource(R.drawable.shuffle_album_disabled);
                    ibtn04.setImageResource(R.drawable.shuffle_genre_disabled);

                    ibtn05.setImageResource(R.drawable.sysui_view_artist_disabled);
                    ibtn06.setImageResource(R.drawable.sysui_view_album_disabled);
                }
                break;
            // The track and station type uses only the first three items.
            case 4: // track and station options

                ibtn01.setImageResource(R.drawable.sysui_tiredtrack_normal);
                ibtn02.setImageResource(R.drawable.sysui_whytrack_normal);
                ibtn03.setImageResource(R.drawable.sysui_deletestation_normal);

                ibtn01.setOnTouchListener(this);
                ibtn02.setOnTouchListener(this);
                ibtn03.setOnTouchListener(this);

                tv01.setOnTouchListener(this);
                tv02.setOnTouchListener(this);
                tv03.setOnTouchListener(this);

                // The remaining three buttons are hidden with INVISIBLE, which keeps their layout
                // space, and they get no listener.
                ibtn04.setVisibility(View.INVISIBLE);
                ibtn05.setVisibility(View.INVISIBLE);
                ibtn06.setVisibility(View.INVISIBLE);

                break;
            // for Fling TYPE_FLING
            case TYPE_FLING:
                // Fling uses the same three-item pattern as type 4 but with service artwork; its
                // highlight is drawn on the ll_item rows in onTouch rather than by swapping
                // images.
                ibtn01.setImageResource(R.drawable.fling_pandora);
                ibtn02.setImageResource(R.drawable.fling_napster);
                ibtn03.setImageResource(R.drawable.fling_deezer);

                ibtn01.setOnTouchListener(this);
                ibtn02.setOnTouchListener(this);
                ibtn03.setOnTouchListener(this);

                tv01.setOnTouchListener(this);
                tv02.setOnTouchListener(this);
                tv03.setOnTouchListener(this);

                ibtn04.setVisibility(View.INVISIBLE);
                ibtn05.setVisibility(View.INVISIBLE);
                ibtn06.setVisibility(View.INVISIBLE);
                break;

        }

    }

    /**
     * The base class's exit runs first, then the helper's.
     */
    @Override public void exit() {
        super.exit();
        osActivity.exit();
    }

    /**
     * Adds nothing to the base class's getData.
     */
    @Override public void getData() {
        super.getData();
    }

    /**
     * This method is set text size by device type(phone or tablet)
     */
    private void setText() {
        // The title is set to the generic heading here; the fling case below overwrites its text
        // on the same view.
        TextView title = (TextView)findViewById(R.id.overlay_sub_title);
        title.setText("More Options");
        title.setTypeface(face);
        title.setTextColor(getResources().getColor(R.color.white));
        // Sizes come from string resources parsed as floats, so a resource that is not numeric
        // throws NumberFormatException here; the parsed value is passed through
        // ClassCommon.getScaleTextSize before use.
        title.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.common_list_title_1)).floatValue()));

        TextView tv01 = (TextView)findViewById(R.id.tv_item1_1);
        TextView tv02 = (TextView)findViewById(R.id.tv_item1_2);
        TextView tv03 = (TextView)findViewById(R.id.tv_item1_3);
        TextView tv04 = (TextView)findViewById(R.id.tv_item1_4);

        float nSizes;
        // One size is picked by ClassCommon.isTablet, and it is used for every item label set
        // below.
        if ( ClassCommon.isTablet ) {
            nSizes = ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.psx_item_name)).floatValue());
        } else {
            nSizes = ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.j_psx_jukebox_item)).floatValue());

        }

        switch (m_nOptionType) {
            case 0:
                tv01.setTypeface(boldFace);
                tv01.setTextColor(getResources().getColor(R.color.light_gray));
                tv01.setTextSize(nSizes);
                tv01.setText("shuffle\nall tracks");

                tv02.setTypeface(boldFace);
                tv02.setTextColor(getResources().getColor(R.color.light_gray));
                tv02.setTextSize(nSizes);
                tv02.setText("shuffle\nthis artist");

                tv03.setTypeface(boldFace);
                tv03.setTextColor(getResources().getColor(R.color.light_gray));
                tv03.setTextSize(nSizes);
                tv03.setText("shuffle\nthis album");

                tv04.setTypeface(boldFace);
                tv04.setTextColor(getResources().getColor(R.color.light_gray));
                tv04.setTextSize(nSizes);
                tv04.setText("shuffle\nthis genre");

                TextView tvTemp1 = (TextView)findViewById(R.id.tv_item2_1);
                tvTemp1.setTypeface(boldFace);
                tvTemp1.setTextColor(getResources().getColor(R.color.light_gray));
                tvTemp1.setTextSize(nSizes);
                tvTemp1.setText("view\nartist");

                TextView tvTemp2 = (TextView)findViewById(R.id.tv_item2_2);
                tvTemp2.setTypeface(boldFace);
                tvTemp2.setTextColor(getResources().getColor(R.color.light_gray));
                tvTemp2.setTextSize(nSizes);
                tvTemp2.setText("view\nalbum");

                // With m_bLoadItem false, the five dependent labels are recolored dark gray after
                // their light gray setup, matching the disabled artwork chosen in registerEvent.
                if ( !m_bLoadItem ) {
                    tv02.setTextColor(getResources().getColor(R.color.dark_gray));
                    tv03.setTextColor(getResources().getColor(R.color.dark_gray));
                    tv04.setTextColor(getResources().getColor(R.color.dark_gray));
                    tvTemp1.setTextColor(getResources().getColor(R.color.dark_gray));
                    tvTemp2.setTextColor(getResources().getColor(R.color.dark_gray));

                }
                break;
            case 4:
                tv01.setTypeface(boldFace);
                tv01.setTextColor(getResources().getColor(R.color.light_gray));
                tv01.setTextSize(nSizes);
                tv01.setText("I'm tired of\nthis track");

                tv02.setTypeface(boldFace);
                tv02.setTextColor(getResources().getColor(R.color.light_gray));
                tv02.setTextSize(nSizes);
                tv02.setText("why is this\ntrack playing");

                tv03.setTypeface(boldFace);
                tv03.setTextColor(getResources().getColor(R.color.light_gray));
                tv03.setTextSize(nSizes);
                tv03.setText("delete\nthis station");

                break;
                // for Fling
            case TYPE_FLING: // fling local setting
                // The fling heading replaces the title text set at the top of this method.
                TextView title2 = (TextView)findViewById(R.id.overlay_sub_title);
                title2.setText("Fling to Music Service:");

                tv01.setTypeface(boldFace);
                tv01.setTextColor(getResources().getColor(R.color.light_gray));
                tv01.setText("Pandora");

                tv02.setTypeface(boldFace);
                tv02.setTextColor(getResources().getColor(R.color.light_gray));
                tv02.setText("Napster");

                tv03.setTypeface(boldFace);
                tv03.setTextColor(getResources().getColor(R.color.light_gray));
                tv03.setText("Deezer");

                if ( ClassCommon.isTablet ) {// Tablet
                    tv01.setTextSize(nSizes);

                    tv02.setTextSize(nSizes);

                    tv03.setTextSize(nSizes);

                } else { // Phone
                    tv01.setTextSize(nSizes);

                    tv02.setTextSize(nSizes);

                    tv03.setTextSize(nSizes);
                }

                break;
        }

    }

    /**
     * Returns true when the event was handled, including while a configuration change is pending,
     * and false only if handling threw, in which case the view system treats the event as not
     * consumed.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        try {
            // Drops every touch between a configuration change and the end of the queued rebuild,
            // while the item views are being rebuilt.
            if ( isConfigurationChanged ) {
                return true;
            }

            super.onTouch(v, event);

            int id = v.getId();
            int action = event.getAction();

            // The back button swaps to its pressed image on down and back to normal on cancel or
            // up; other actions such as move leave it as it is.
            if ( id == R.id.ibtn_go_back ) {
                ImageButton ibtn = (ImageButton)v;
                if ( action == MotionEvent.ACTION_DOWN ) {
                    ibtn.setImageResource(R.drawable.sysui_button_goback_press);
                } else if ( action == MotionEvent.ACTION_CANCEL ) {
                    ibtn.setImageResource(R.drawable.sysui_button_goback_normal);
                } else if ( action == MotionEvent.ACTION_UP ) {
                    ibtn.setImageResource(R.drawable.sysui_button_goback_normal);
                }

            }

            // The highlight depends on the option type; each item's label and button are tested
            // together, so touching either one highlights the same item.
            LinearLayout li = null;
            // Fling highlights the whole row, using the selector background on down and a
            // transparent background on cancel or up.
            if ( m_nOptionType == TYPE_FLING ) { // for Fling
                if ( id == R.id.tv_item1_1 || id == R.id.ibtn_item1_1 ) {
                    li = (LinearLayout)findViewById(R.id.ll_item1);
                } else if ( id == R.id.tv_item1_2 || id == R.id.ibtn_item1_2 ) {
                    li = (LinearLayout)findViewById(R.id.ll_item2);
                } else if ( id == R.id.tv_item1_3 || id == R.id.ibtn_item1_3 ) {
                    li = (LinearLayout)findViewById(R.id.ll_item3);
                }
                if ( li != null ) {
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        li.setBackgroundResource(R.drawable.mymusicselector);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        li.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

            } else if ( m_nOptionType == 4 ) {
                // Type 4 swaps each button's artwork to its press image on down and back to normal
                // on cancel or up, whether the label or the button was touched.
                if ( id == R.id.tv_item1_1 || id == R.id.ibtn_item1_1 ) {
                    ImageButton ibtn01 = (ImageButton)findViewById(R.id.ibtn_item1_1);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn01.setImageResource(R.drawable.sysui_tiredtrack_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn01.setImageResource(R.drawable.sysui_tiredtrack_normal);
                    }
                } else if ( id == R.id.tv_item1_2 || id == R.id.ibtn_item1_2 ) {
                    ImageButton ibtn02 = (ImageButton)findViewById(R.id.ibtn_item1_2);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn02.setImageResource(R.drawable.sysui_whytrack_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn02.setImageResource(R.drawable.sysui_whytrack_normal);
                    }

                } else if ( id == R.id.tv_item1_3 || id == R.id.ibtn_item1_3 ) {
                    ImageButton ibtn03 = (ImageButton)findViewById(R.id.ibtn_item1_3);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn03.setImageResource(R.drawable.sysui_deletestation_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn03.setImageResource(R.drawable.sysui_deletestation_normal);
                    }
                }

            } else if ( m_nOptionType == 0 ) {
                // Type 0 works the same way over six items; for example a down on tv_item1_2 sets
                // ibtn_item1_2 to shuffle_artist_press. Items disabled in registerEvent have no
                // listener, so they never reach these branches and keep their disabled artwork.
                if ( id == R.id.tv_item1_1 || id == R.id.ibtn_item1_1 ) {
                    ImageButton ibtn01 = (ImageButton)findViewById(R.id.ibtn_item1_1);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn01.setImageResource(R.drawable.shuffle_all_songs_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn01.setImageResource(R.drawable.shuffle_all_songs_normal);
                    }
                } else if ( id == R.id.tv_item1_2 || id == R.id.ibtn_item1_2 ) {
                    ImageButton ibtn02 = (ImageButton)findViewById(R.id.ibtn_item1_2);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn02.setImageResource(R.drawable.shuffle_artist_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn02.setImageResource(R.drawable.shuffle_artist_normal);
                    }

                } else if ( id == R.id.tv_item1_3 || id == R.id.ibtn_item1_3 ) {
                    ImageButton ibtn03 = (ImageButton)findViewById(R.id.ibtn_item1_3);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn03.setImageResource(R.drawable.shuffle_album_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn03.setImageResource(R.drawable.shuffle_album_normal);
                    }
                } else if ( id == R.id.tv_item1_4 || id == R.id.ibtn_item1_4 ) {
                    ImageButton ibtn04 = (ImageButton)findViewById(R.id.ibtn_item1_4);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn04.setImageResource(R.drawable.shuffle_genre_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn04.setImageResource(R.drawable.shuffle_genre_normal);
                    }
                } else if ( id == R.id.tv_item2_1 || id == R.id.ibtn_item2_1 ) {
                    ImageButton ibtn05 = (ImageButton)findViewById(R.id.ibtn_item2_1);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn05.setImageResource(R.drawable.sysui_view_artist_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn05.setImageResource(R.drawable.sysui_view_artist_normal);
                    }
                } else if ( id == R.id.tv_item2_2 || id == R.id.ibtn_item2_2 ) {
                    ImageButton ibtn06 = (ImageButton)findViewById(R.id.ibtn_item2_2);
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        ibtn06.setImageResource(R.drawable.sysui_view_album_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        ibtn06.setImageResource(R.drawable.sysui_view_album_normal);
                    }
                }

            }

            // Every touch that gets this far, whatever the type or view, is also handed to the
            // helper after the highlight change.
            osActivity.onTouch(v, event);

            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Each touch event goes to the helper before normal dispatch; only super.dispatchTouchEvent's
     * result is returned, and nothing the helper returns is used.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        osActivity.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back handling is left entirely to the helper; super.onBackPressed is not called here.
     */
    @Override public void onBackPressed() {
        osActivity.onBackPressed();
    }

}
