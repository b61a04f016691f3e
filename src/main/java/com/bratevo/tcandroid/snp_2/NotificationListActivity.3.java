package com.bratevo.tcandroid.snp_2;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.hcmandroid.customview.CustomScrollView;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.dallavex.hcmandroid.DBParser;

/**
 * Shows one notification screen whose layout is picked by the notiType extra. Buttons, comments,
 * title and content all come from intent extras. Tablet and phone use separate fill logic.
 */
public class NotificationListActivity extends BaseActivity implements InterfaceTKP,
        View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {

    /**
     * Layout type taken from the notiType extra. The values handled are 0–5, 10 and 11.
     */
    public int m_iListType = 0;
    public boolean m_bAlert = false;
    private Typeface face = null;
    private CustomScrollView scroll = null;
    private TextView content = null;
    /**
     * Maximum item count for the current layout. It is set per type in getData, and types that do
     * not set it keep the previous value.
     */
    private int itemMaxCnt = 0;

    /**
     * Taken from the nTimeOut extra, and -1 when the extra is absent.
     */
    public int m_nTimeout = -1; ;
    private ImageView ivSpinner = null;
    /**
     * Once true, the type 0 spinner is never started. It is set by an alert or by the
     * is_progress_stop extra.
     */
    private boolean isStop = false;
    public Handler handlerSpinner;

    /**
     * Builds the screen for m_iListType. It picks a layout, fills the title, up to five button
     * labels with optional comment and small lines, and the content text, all from intent extras.
     * The tablet and phone branches are near copies that differ in details: the spinner handling
     * and spacer views in the tablet branch, and margin, padding and max lines in the phone
     * branch. Change both together. Only types 0–5, 10 and 11 set a layout. Any other value sets
     * none in the switch, and the second block then searches whatever layout is already shown.
     */
    @Override
    public void getData() {
        if(ClassCommon.isTablet) {
            // content is cleared first so that after the switch, null means the chosen layout gave
            // no tv_noti_content. That is the case for types 5, 10, 11 and any unlisted type. The
            // block after the switch relies on this to fall back to tv_contents.
            content = null;
            try {
                switch (m_iListType) {
                    case 0:
                        setContentView(R.layout.snp2_notification0);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);

                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));

                           // An alert stops the spinner for the rest of the activity. isStop stays
                           // true, so a later non-alert call does not restart it. ivSpinner still
                           // holds the view found when the spinner was started, which belongs to
                           // the layout inflated by that earlier call.
                           if(ivSpinner != null){
                               ivSpinner.setVisibility(View.INVISIBLE);
                               isStop = true;
                            }
                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            // The spinner starts at most once. After the first lookup ivSpinner
                            // stays set, and isStop blocks the start once an alert has been shown
                            // or when the intent passed is_progress_stop. handlerSpinner must
                            // already be assigned before a non-alert type 0 arrives. If it is
                            // null, the exception is caught below and itemMaxCnt and super.init()
                            // are skipped.
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                handlerSpinner.sendEmptyMessage(1);
                            }

                        }
                        // The tablet type 0 layout holds at most 9 items. The phone branch's type
                        // 0 never assigns itemMaxCnt, so there it keeps its previous value.
                        itemMaxCnt = 9;
                        break;
                    case 1:
                        setContentView(R.layout.snp2_notification1);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);

                        // Button rule, repeated for every button and type: with a label extra the
                        // label is shown, and its comment line is hidden unless a comment extra
                        // exists. Without a label the button is GONE, but a comment extra is still
                        // written into its comment view.
                        String btn1 = getIntent().getStringExtra("btn1");
                        if (btn1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            // A label without a comment hides the comment line, so no empty row is
                            // left under the button.
                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else {    //부가설명이 있는 경우
                                // The spacer is made visible only when both a label and a comment
                                // exist. In every other case it keeps the visibility the layout
                                // gives it.
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            // With no label the button view is removed from the layout. The
                            // comment view keeps its layout visibility and is filled only if a
                            // comment extra exists.
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        // The small line is set directly rather than through setTextStringFace,
                        // because that method would force the notification_contents size. It gets
                        // its own snp2_notifiaction_small_text size. Without the extra the view
                        // keeps whatever the layout gives it.
                        String btn1_small = getIntent().getStringExtra("btn1_small");
                        if (btn1_small != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small);
                            // The size comes from a string resource. A value Float.valueOf cannot
                            // parse throws and ends the switch in the catch.
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        // Only types 0 and 1 react to m_bAlert. Types 2–5 look the same whether or
                        // not it is an alert.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        // The cap is stored as a string resource. A value that is not an integer
                        // throws NumberFormatException, and the catch below skips super.init().
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));

                        break;
                    // Tablet types 2–4 do not assign scroll, so it keeps the value from an earlier
                    // call, or null if there was none.
                    case 2:
                        setContentView(R.layout.snp2_notification2);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_ = getIntent().getStringExtra("btn1");
                        if (btn1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else {    //부가설명이 있는 경우
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_ != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        String btn2_ = getIntent().getStringExtra("btn2");
                        if (btn2_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_ != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));

                        break;
                    case 3:
                        setContentView(R.layout.snp2_notification3);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_1 = getIntent().getStringExtra("btn1");
                        if (btn1_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_1 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1 != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        String btn2_1 = getIntent().getStringExtra("btn2");
                        if (btn2_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_1 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1 != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        String btn3_1 = getIntent().getStringExtra("btn3");
                        if (btn3_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_3_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv3_comment, btn3_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null)
                                setTextStringFace(tv3_comment, btn3_comment);
                        }

                        String btn3_small_1 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1 != null) {
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        }

                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt));

                        break;
                    case 4:
                        setContentView(R.layout.snp2_notification4);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_1_ = getIntent().getStringExtra("btn1");
                        if (btn1_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_1_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1_ != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        String btn2_1_ = getIntent().getStringExtra("btn2");
                        if (btn2_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_1_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1_ != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        String btn3_1_ = getIntent().getStringExtra("btn3");
                        if (btn3_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1_);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_3_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv3_comment, btn3_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null)
                                setTextStringFace(tv3_comment, btn3_comment);
                        }

                        String btn3_small_1_ = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1_ != null) {
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1_);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        }

                        String btn4_1_ = getIntent().getStringExtra("btn4");
                        if (btn4_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_1_);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_4_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv4_comment, btn4_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null)
                                setTextStringFace(tv4_comment, btn4_comment);
                        }

                        String btn4_small_1_ = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_1_ != null) {
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_1_);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        }

                        // Type 4 uses type 3's cap minus two. For example, a resource value of "7"
                        // gives 5.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;

                        break;
                    case 5:
                        setContentView(R.layout.snp2_notification5);
                        String btn1_6 = getIntent().getStringExtra("btn1");
                        if (btn1_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_6);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_6 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_6 != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_6);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        String btn2_6 = getIntent().getStringExtra("btn2");
                        if (btn2_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_6);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_6 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_6 != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_6);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        String btn3_6 = getIntent().getStringExtra("btn3");
                        if (btn3_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_6);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_3_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv3_comment, btn3_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null)
                                setTextStringFace(tv3_comment, btn3_comment);
                        }

                        String btn3_small_6 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_6 != null) {
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_6);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        }

                        String btn4_6 = getIntent().getStringExtra("btn4");
                        if (btn4_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_6);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_4_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv4_comment, btn4_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null)
                                setTextStringFace(tv4_comment, btn4_comment);
                        }

                        String btn4_small_6 = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_6 != null) {
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_6);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        }

                        String btn5_6 = getIntent().getStringExtra("btn5");
                        if (btn5_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn5_6);

                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            TextView tv5_comment = (TextView) findViewById(R.id.tv_noti_btn_5_comment);

                            if (btn5_comment == null)    //부가설명이 없는 경우..
                                tv5_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_5_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv5_comment, btn5_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_5).setVisibility(View.GONE);

                            TextView tv5_comment = (TextView) findViewById(R.id.tv_noti_btn_5_comment);

                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            if (btn5_comment != null)
                                setTextStringFace(tv5_comment, btn5_comment);
                        }

                        String btn5_small_6 = getIntent().getStringExtra("btn5_small");
                        if (btn5_small_6 != null) {
                            TextView tv5_comment_small = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tv5_comment_small.setText(btn5_small_6);
                            tv5_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv5_comment_small.setTypeface(face);
                        }
                        break;
                    case 10:
                        // Types 10 and 11 share the notification_wait layout and differ only in
                        // whether the progress bar shows. Neither sets content, so the content
                        // step below falls back to tv_contents.
                        setContentView(R.layout.notification_wait);
                        // progressBar is declared here but used by case 11 as well. All cases
                        // share the one scope of the switch block, so case 11 may only assign it.
                        // For the same reason every case gives its button locals a different
                        // suffix (btn1_, btn1_1, btn1_6 …), and reusing a name from another case
                        // would not compile.
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);

                        break;
                    case 11:
                        // Same wait layout as type 10, with the bar hidden but still taking its
                        // space (INVISIBLE, not GONE).
                        setContentView(R.layout.notification_wait);
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }// end of switch

                // Only the tablet branch calls super.init(), and only when the switch ends without
                // throwing. An exception in any case jumps straight to the catch below, which
                // skips the rest of that case, its itemMaxCnt assignment and this call.
                super.init();

            } //end of try
            catch (Exception e) {
                // A failure here leaves the layout partly filled. The title block below still runs
                // against whatever layout is current.
                e.printStackTrace();

            }

            try {
                TextView title = (TextView) findViewById(R.id.tv_noti_title);
                // Layouts without tv_noti_title fall back to tv_title. If neither id exists, title
                // stays null, the next call throws, and the catch leaves content,
                // setContentsLocation and coverView unset.
                if (title == null)
                    title = (TextView) findViewById(R.id.tv_title);

                String tpc = getIntent().getStringExtra("title");
                title.setTextColor(getResources().getColor(R.color.white));
                // The tablet title size comes from notification_title_1, and the phone branch uses
                // notification_title.
                title.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_title_1))));
                setTextStringFace(title, tpc);

                // Layout type 5 has no content text, and content is still null here. Returning
                // skips the tv_contents fallback, setContentsLocation and the coverView lookup for
                // this type.
                if (m_iListType == 5)
                    return;

                String ctn = getIntent().getStringExtra("content");
                // Fallback for layouts without tv_noti_content. The tablet branch sizes it with
                // notification_1 and the phone branch with notification_contents.
                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);

                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_1))));
                    content.setTypeface(face);
                }
                setTextStringFace(content, ctn);

                setContentsLocation(false);

                // coverView is assigned last. Any exception earlier in this block leaves it with
                // the value it had before the call.
                coverView = (ImageView) findViewById(R.id.cover_view);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Cleared for the same reason as in the tablet branch. The content lookup after the
            // switch depends on null meaning "this layout had no tv_noti_content".
            content = null;
            try {
                switch (m_iListType) {
                    case 0:
                        DBParser.CJYLogMsg("");
                        setContentView(R.layout.snp2_notification0);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);

                        DBParser.CJYLogMsg("");
                        if (m_bAlert) {
                            DBParser.CJYLogMsg("");
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));

                            // Same rule as the tablet branch. An alert hides a running spinner and
                            // sets isStop, so the non-alert path below never starts it again.
                            if(ivSpinner != null){
                                ivSpinner.setVisibility(View.INVISIBLE);
                                isStop = true;
                            }
                            DBParser.CJYLogMsg("");
                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            // The spinner is looked up and started only when none was started
                            // before and no stop was requested. handlerSpinner must be assigned by
                            // the time this runs.
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                handlerSpinner.sendEmptyMessage(1);
                            }
                        }
                        // itemMaxCnt is not set for type 0 here. It keeps its field value from
                        // before this call.
                        break;
                    case 1:
                        setContentView(R.layout.snp2_notification1);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        String btn1 = getIntent().getStringExtra("btn1");
                        // Declared without a value. Both branches below assign it, so the
                        // setMaxLines calls after them compile. findViewById may still return null
                        // if the layout lacks the id.
                        TextView tv1_comment;
                        if (btn1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                // With no button label, the comment's margin is changed through
                                // setMargin(null, …). Its padding is reset by initPadding for the
                                // comment id, and that happens even when there is no comment text.
                                setMargin(null, tv1_comment);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                            // Runs whenever the label is absent, whether or not a comment extra
                            // arrived.
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small = getIntent().getStringExtra("btn1_small");
                        // The phone branch limits the comment to one line when a small line
                        // follows.
                        if (btn1_small != null) {
                            // The comment and the small line share space. With a small line the
                            // comment gets one line, and without one it gets up to two. This is
                            // applied even when the comment view was set to GONE above.
                            tv1_comment.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            // No small line, so the comment may wrap to a second line.
                            tv1_comment.setMaxLines(2);
                        }

                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }

                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));

                        break;
                    case 2:
                        setContentView(R.layout.snp2_notification2);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        String btn1_ = getIntent().getStringExtra("btn1");
                        TextView tv1_comment_;
                        if (btn1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_);
                                setTextStringFace(tv1_comment_, btn1_comment);
                            }
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_ != null) {
                            tv1_comment_.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_.setMaxLines(2);
                        }

                        String btn2_ = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_;
                        if (btn2_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_);
                                setTextStringFace(tv2_comment_, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_ != null) {
                            tv2_comment_.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_.setMaxLines(2);
                        }

                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));

                        break;
                    case 3:
                        setContentView(R.layout.snp2_notification3);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        String btn1_1 = getIntent().getStringExtra("btn1");
                        TextView tv1_comment_1;
                        if (btn1_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_1.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_1, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_1);
                                setTextStringFace(tv1_comment_1, btn1_comment);
                            }
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_1 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1 != null) {
                            tv1_comment_1.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_1.setMaxLines(2);
                        }

                        String btn2_1 = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_1;
                        if (btn2_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_1.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_1, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_1);
                                setTextStringFace(tv2_comment_1, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_1 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1 != null) {
                            tv2_comment_1.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_1.setMaxLines(2);
                        }

                        String btn3_1 = getIntent().getStringExtra("btn3");
                        TextView tv3_comment_1;
                        if (btn3_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            tv3_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment_1.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv3_comment_1, btn3_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            tv3_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null) {
                                setMargin(null, tv3_comment_1);
                                setTextStringFace(tv3_comment_1, btn3_comment);
                            }
                            initPadding(R.id.tv_noti_btn_3_comment);
                        }

                        String btn3_small_1 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1 != null) {
                            tv3_comment_1.setMaxLines(1);
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        } else {
                            tv3_comment_1.setMaxLines(2);
                        }

                        // In the phone branch type 3 also takes two off noti_3_max_cnt, while the
                        // tablet branch uses it unchanged for type 3. For example, "7" gives 5
                        // here and 7 on a tablet.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;

                        break;
                    case 4:
                        setContentView(R.layout.snp2_notification4);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_1_ = getIntent().getStringExtra("btn1");
                        TextView tv1_comment_1_;
                        if (btn1_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_1_, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_1_);
                                setTextStringFace(tv1_comment_1_, btn1_comment);
                            }
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_1_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1_ != null) {
                            tv1_comment_1_.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_1_.setMaxLines(2);
                        }

                        String btn2_1_ = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_1_;
                        if (btn2_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_1_, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_1_);
                                setTextStringFace(tv2_comment_1_, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_1_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1_ != null) {
                            tv2_comment_1_.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_1_.setMaxLines(2);
                        }

                        String btn3_1_ = getIntent().getStringExtra("btn3");
                        TextView tv3_comment_1_;
                        if (btn3_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1_);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            tv3_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv3_comment_1_, btn3_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            tv3_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null) {
                                setMargin(null, tv3_comment_1_);
                                setTextStringFace(tv3_comment_1_, btn3_comment);
                            }
                            initPadding(R.id.tv_noti_btn_3_comment);
                        }

                        String btn3_small_1_ = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1_ != null) {
                            tv3_comment_1_.setMaxLines(1);
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1_);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        } else {
                            tv3_comment_1_.setMaxLines(2);
                        }

                        String btn4_1_ = getIntent().getStringExtra("btn4");
                        TextView tv4_comment_1_;
                        if (btn4_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_1_);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            tv4_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv4_comment_1_, btn4_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            tv4_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null) {
                                setMargin(null, tv4_comment_1_);
                                setTextStringFace(tv4_comment_1_, btn4_comment);
                            }
                            initPadding(R.id.tv_noti_btn_4_comment);
                        }

                        String btn4_small_1_ = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_1_ != null) {
                            tv4_comment_1_.setMaxLines(1);
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_1_);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        } else {
                            tv4_comment_1_.setMaxLines(2);
                        }

                        // Type 4 shares type 3's phone cap, noti_3_max_cnt minus two.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;

                        break;
                    case 5:
                        setContentView(R.layout.snp2_notification5);
                        String btn1_6 = getIntent().getStringExtra("btn1");
                        TextView tv1_comment_6;
                        if (btn1_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_6);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_6, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_6);
                                setTextStringFace(tv1_comment_6, btn1_comment);
                            }
                            // Padding is reset even when the comment extra is missing.
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_6 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_6 != null) {
                            tv1_comment_6.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_6);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_6.setMaxLines(2);
                        }

                        String btn2_6 = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_6;
                        if (btn2_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_6);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_6, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_6);
                                setTextStringFace(tv2_comment_6, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_6 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_6 != null) {
                            tv2_comment_6.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_6);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_6.setMaxLines(2);
                        }

                        String btn3_6 = getIntent().getStringExtra("btn3");
                        TextView tv3_comment_6;
                        if (btn3_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_6);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            tv3_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv3_comment_6, btn3_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            tv3_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null) {
                                setMargin(null, tv3_comment_6);
                                setTextStringFace(tv3_comment_6, btn3_comment);
                            }
                            initPadding(R.id.tv_noti_btn_3_comment);
                        }

                        String btn3_small_6 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_6 != null) {
                            tv3_comment_6.setMaxLines(1);
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_6);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        } else {
                            tv3_comment_6.setMaxLines(2);
                        }

                        String btn4_6 = getIntent().getStringExtra("btn4");
                        TextView tv4_comment_6;
                        if (btn4_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_6);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            tv4_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv4_comment_6, btn4_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            tv4_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null) {
                                setMargin(null, tv4_comment_6);
                                setTextStringFace(tv4_comment_6, btn4_comment);
                            }
                            initPadding(R.id.tv_noti_btn_4_comment);
                        }

                        String btn4_small_6 = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_6 != null) {
                            tv4_comment_6.setMaxLines(1);
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_6);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        } else {
                            tv4_comment_6.setMaxLines(2);
                        }

                        String btn5_6 = getIntent().getStringExtra("btn5");
                        TextView tv5_comment_6;
                        if (btn5_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn5_6);

                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            tv5_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);

                            if (btn5_comment == null)    //부가설명이 없는 경우..
                                tv5_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv5_comment_6, btn5_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_5).setVisibility(View.GONE);

                            tv5_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            if (btn5_comment != null) {
                                setMargin(null, tv5_comment_6);
                                setTextStringFace(tv5_comment_6, btn5_comment);
                            }
                            initPadding(R.id.tv_noti_btn_5_comment);
                        }

                        String btn5_small_6 = getIntent().getStringExtra("btn5_small");
                        if (btn5_small_6 != null) {
                            tv5_comment_6.setMaxLines(1);
                            TextView tv5_comment_small = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tv5_comment_small.setText(btn5_small_6);
                            tv5_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv5_comment_small.setTypeface(face);
                        } else {
                            tv5_comment_6.setMaxLines(2);
                        }
                        break;
                    case 10:
                        setContentView(R.layout.notification_wait);
                        // Declared in case 10 and reused by case 11, because every case shares the
                        // switch block's single scope.
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);

                        break;
                    case 11:
                        setContentView(R.layout.notification_wait);
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }// end of switch

            } //end of try
            catch (Exception e) {
                // Same as the tablet branch. The title and content block below still runs after a
                // failure in the switch.
                e.printStackTrace();

            }

            try {
                TextView title = (TextView) findViewById(R.id.tv_noti_title);
                // Same fallback as in the tablet branch. A layout with neither title id ends this
                // block in the catch before content is filled.
                if (title == null)
                    title = (TextView) findViewById(R.id.tv_title);

                String tpc = getIntent().getStringExtra("title");
                title.setTextColor(getResources().getColor(R.color.white));
                // The phone title size comes from notification_title, and the tablet branch uses
                // notification_title_1.
                title.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_title))));
                setTextStringFace(title, tpc);

                // Type 5 stops after the title. content, setContentsLocation and coverView are
                // left untouched for it.
                if (m_iListType == 5)
                    return;

                String ctn = getIntent().getStringExtra("content");
                // Fallback for layouts without tv_noti_content, such as the wait layouts.
                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);

                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_contents))));
                    content.setTypeface(face);
                }
                setTextStringFace(content, ctn);

                setContentsLocation(false);

                // Assigned last, so an exception while filling the title or content leaves
                // coverView as it was.
                coverView = (ImageView) findViewById(R.id.cover_view);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets text, the shared face and always the notification_contents size. Any text size set on
     * the view before this call is replaced.
     */
    public void setTextStringFace(TextView textView ,String str)
    {
        textView.setText(str);
        textView.setTypeface(face);
        textView.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_contents))));
    }

    /**
     * Schedules a single message 1 to handlerSpinner 180 ms from now. The message is sent from the
     * Timer's own thread, and the Handler delivers it on its own looper. Each call creates a new
     * Timer, and nothing here cancels it.
     */
    private void setProgress(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handlerSpinner.sendEmptyMessage(1);
            }
        };

        Timer timer = new Timer();
        timer.schedule(timerTask, 180);
    }

    /**
     * Reads the launch extras. The defaults are type 0, no alert, timeout -1 and spinner allowed
     * (isStop false).
     */
    private void getIntentData(){
        m_iListType = getIntent().getIntExtra("notiType", 0);
        m_bAlert = getIntent().getBooleanExtra("is_alert", false);
        m_nTimeout = getIntent().getIntExtra("nTimeOut", -1);
        // Lets the caller suppress the type 0 spinner before getData runs.
        isStop = getIntent().getBooleanExtra("is_progress_stop", false);
    }

    /**
     * May be called from any thread, and setMsg runs later on the UI thread. The Runnable keeps
     * the same table reference without copying it, so changes the caller makes before it runs are
     * seen by setMsg.
     */
    public void SetMsg(Hashtable<String, Object> msg) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setMsg(msg);
                }
            });
    }
    
}
