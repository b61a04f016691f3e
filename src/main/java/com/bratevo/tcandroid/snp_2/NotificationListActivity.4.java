package com.bratevo.tcandroid.snp_2;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.hcmandroid.customview.CustomScrollView;

import java.util.Hashtable;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.tcandroid.snp_2.ONotificationListActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Shows one notification screen whose layout type, buttons, colours and timeout come from a
 * Hashtable message passed to setMsg. Type, alert flag, timeout, spinner state and the item limit
 * are fields, so they carry over from one message to the next unless the new message overrides
 * them.
 */
public class NotificationListActivity extends BaseActivity implements InterfaceTKP, View.OnClickListener,
        AbsListView.OnScrollListener, View.OnTouchListener {
    private ONotificationListActivity osActivity = null;
    /**
     * Values 0 to 5 select the button layouts handled in setMsg, and 10 and 11 only show or hide
     * the progress bar. Any other value falls through the switch and only the title, content and
     * timeout are applied.
     */
    public int m_iListType = 0;
    public boolean m_bAlert = false;
    /**
     * Typeface applied to the small captions and the fallback content view. It stays null unless
     * assigned elsewhere in this class.
     */
    private Typeface face = null;
    private CustomScrollView scroll = null;
    private TextView content = null;
    /**
     * Limit set per layout type in setMsg. Type 5 and types 10 and 11 do not assign it, so it
     * keeps its last value.
     */
    private int itemMaxCnt = 0;
    /**
     * -1 disables the automatic timeout. Otherwise it is the delay in milliseconds for message 0
     * on m_handler.
     */
    public int m_nTimeout = -1;
    private ImageView ivSpinner = null;
    /**
     * Once true, the non-alert plain layout no longer starts the spinner. It is set from
     * "is_progress_stop" or by an alert while a spinner exists.
     */
    private boolean isStop;
    /**
     * Message 0 on this handler is the timeout, scheduled by setMsg and cancelled at the start of
     * every setMsg. It must be non-null before the first message arrives.
     */
    public Handler m_handler;
    /**
     * Receives message 1 when the spinner is first shown in the plain layout.
     */
    public Handler handlerSpinner;

    /**
     * Fills the notification views from the given message. "notiType" selects the
     * layout variant; tablets and phones lay out the button comments differently.
     */
    public void setMsg(Hashtable<String, Object> hashData) {

        if (ClassCommon.isTablet) {
            Util.Log("NotificationListActivity::setMsg()");
            // Cancels the timeout armed for the previous message before the new one is parsed. It
            // is re-armed only near the end of the try block, so any exception in between leaves
            // the screen with no pending message 0.
            m_handler.removeMessages(0);


            try {


                // Optional keys keep their value from the previous call when absent, because they
                // are fields. For example, a second message without "notiType" reuses the last
                // layout type. Hashtable cannot hold null values, so containsKey here is the same
                // test as get(...) != null further down. A non-numeric value throws
                // NumberFormatException, which is caught below and abandons the rest of this call.
                if (hashData.containsKey("nTimeOut"))
                    m_nTimeout = Integer.parseInt(hashData.get("nTimeOut").toString());
                if (hashData.containsKey("notiType"))
                    m_iListType = Integer.parseInt(hashData.get("notiType").toString());

                // parseBoolean gives true only for "true" in any letter case. Any other text,
                // including "1" or "yes", gives false.
                if (hashData.containsKey("is_alert"))
                    m_bAlert = Boolean.parseBoolean(hashData.get("is_alert").toString());

                if (hashData.containsKey("is_progress_stop"))
                    isStop = Boolean.parseBoolean(hashData.get("is_progress_stop").toString());
                // Reused for the small caption views inside the cases, then reassigned to the
                // title view after the switch.
                TextView tvTitle;
                // Reset so the fallback after the switch can tell whether a case picked a content
                // view. Without it, a view left from an earlier message would be reused for types
                // 10, 11 and unlisted types.
                content = null;


                switch (m_iListType) {
                    case 0:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        // The spinner is looked up and started at most once per instance. Once
                        // ivSpinner is non-null, later non-alert messages neither look it up again
                        // nor resend message 1. An alert hides an existing spinner and sets
                        // isStop. If no spinner exists yet, isStop stays as parsed from
                        // "is_progress_stop".
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                            if (ivSpinner != null) {
                                ivSpinner.setVisibility(View.INVISIBLE);
                                isStop = true;
                            }

                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            // Both conditions must hold, so a message carrying "is_progress_stop"
                            // = true suppresses the first start even in the non-alert layout.
                            // handlerSpinner must be set before this point, or the call throws and
                            // the catch ends setMsg.
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                handlerSpinner.sendEmptyMessage(1);
                            }
                        }

                        // This limit is a fixed 9, while every other type reads its limit from a
                        // string resource.
                        itemMaxCnt = 9;
                        break;
                    case 1:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        // scroll is refreshed only for types 0 and 1 in this branch. Other types
                        // leave the reference from an earlier message, or null.
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        // Tablet button-slot rule, repeated for every slot below. If the button
                        // text is present, the comment view is hidden when no comment is given;
                        // otherwise the comment is shown and its spacer view made visible. If the
                        // button is absent, the button view is GONE, but a comment on its own is
                        // still shown, without the spacer.
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            // The small caption size comes from a string resource parsed with
                            // Float.valueOf and then scaled. A non-numeric resource throws and
                            // ends the call.
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        // Only the alert variant sets the background here. A non-alert type-1
                        // message leaves al_bg with whatever it already shows, including alert1
                        // from an earlier alert on the same view.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        // The resource must be a decimal integer string. Integer.valueOf throws on
                        // anything else, which abandons the rest of this message.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));
                        break;

                    case 2:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }
                        // Two-button limit, read from its own resource with the same
                        // integer-format rule as the other limits.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));
                        break;

                    case 3:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            if (hashData.get("btn3_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn3_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            String btn1 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        // In this branch type 3 uses the full noti_3_max_cnt, while types 4 and 5
                        // work relative to it.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt));
                        break;

                    case 4:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            if (hashData.get("btn3_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn3_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            String btn1 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            if (hashData.get("btn4_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn4_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                            }
                        }

                        if (hashData.get("btn4_small") != null) {
                            String btn1 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }
                        // The four-button limit is derived from the three-button resource minus 2.
                        // For example, a noti_3_max_cnt of 7 gives 5. The resource string must
                        // hold a decimal integer, or NumberFormatException ends the call.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;
                        break;

                    case 5:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            if (hashData.get("btn3_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn3_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            String btn1 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            if (hashData.get("btn4_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn4_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                            }
                        }


                        if (hashData.get("btn4_small") != null) {
                            String btn1 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn5") != null) {
                            String btn = hashData.get("btn5").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn);
                            if (hashData.get("btn5_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5_comment), hashData.get("btn5_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn5_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5_comment), hashData.get("btn5_comment").toString());
                            }
                        }

                        if (hashData.get("btn5_small") != null) {
                            String btn1 = hashData.get("btn5_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }
                        // itemMaxCnt is not assigned for type 5, so it keeps the value from the
                        // message before, or 0 if there was none.
                        break;
                    // Types 10 and 11 only toggle the progress bar. content stays null, so the
                    // fallback below writes the content into tv_contents. m_nTimeout and the title
                    // still apply.
                    case 10:
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                    case 11:
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }
                // findViewById returns null when the id is not in the current content view, so
                // tv_title is the fallback for layouts without tv_noti_title. If neither exists,
                // setTextColor throws and the catch ends the call.
                tvTitle = (TextView) findViewById(R.id.tv_noti_title);
                if (tvTitle == null) {
                    tvTitle = (TextView) findViewById(R.id.tv_title);
                }


                // "title" is required: a message without it throws here, the catch swallows the
                // exception, and everything after this point is skipped for this call (timeout
                // re-arm, registerEvent, content text). Because the pending timeout was already
                // cancelled at the start, such a message leaves no timeout armed.
                String strTitle = hashData.get("title").toString();

                tvTitle.setTextColor(getResources().getColor(R.color.white));
                tvTitle.setTextSize(ClassCommon.getScaleTextSize(this, Float.valueOf(getString(R.string.notification_1))));
                setTextStringFace(tvTitle, strTitle);

                String strContents = hashData.get("content").toString();

                // Reached for types 10, 11 and any unlisted type, because no case picked a content
                // view. Only this fallback view gets the scaled size and typeface here;
                // tv_noti_content keeps the size from its layout.
                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);
                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_1))));
                    content.setTypeface(face);
                }

                // -1 means no automatic timeout. Any other value, 0 included, posts message 0
                // after that many milliseconds, and Handler treats a negative delay as 0. Removing
                // first keeps at most one pending timeout message.
                if (m_nTimeout != -1) {
                    m_handler.removeMessages(0);
                    m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
                }

                // Runs on every message that gets this far, so registerEvent is called once per
                // successful setMsg on the same instance.
                registerEvent();

                // In this branch the contents are positioned before the content text is set. The
                // phone branch sets the text first and positions afterwards.
                setContentsLocation(true);
                setTextStringFace(content, strContents);

            } catch (Exception e) {
                e.printStackTrace();
                Util.Log("NotificationListActivity::setMsg() Err : " + e.toString());
            }
            Util.Log("NotificationListActivity::setMsg() end");
        } else {
            // The phone branch parses the same keys with the same keep-previous-value rule. It
            // differs in layout handling: margins, padding and max lines instead of spacer views,
            // and different text-size resources.
            m_handler.removeMessages(0);

            try {


                if (hashData.containsKey("nTimeOut"))
                    m_nTimeout = Integer.parseInt(hashData.get("nTimeOut").toString());
                if (hashData.containsKey("notiType"))
                    m_iListType = Integer.parseInt(hashData.get("notiType").toString());

                if (hashData.containsKey("is_alert"))
                    m_bAlert = Boolean.parseBoolean(hashData.get("is_alert").toString());

                if (hashData.containsKey("is_progress_stop"))
                    isStop = Boolean.parseBoolean(hashData.get("is_progress_stop").toString());
                TextView tvTitle;
                TextView tvComment1;
                TextView tvComment2;
                TextView tvComment3;
                TextView tvComment4;
                TextView tvComment5;
                content = null;


                switch (m_iListType) {
                    case 0:

                        DBParser.CJYLogMsg("1221");
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        // Same spinner rules as the tablet branch. The spinner starts at most once
                        // per instance, an alert hides it and sets isStop, and "is_progress_stop"
                        // = true suppresses the first start.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                            if (ivSpinner != null) {
                                ivSpinner.setVisibility(View.INVISIBLE);
                                isStop = true;
                            }

                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                handlerSpinner.sendEmptyMessage(1);
                            }
                        }

                        itemMaxCnt = 9;
                        break;
                    case 1:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        // Phone button-slot rule, repeated for every slot below. tvComment1 is
                        // assigned on both paths, so the max-lines step after this block always
                        // has a view. When the button is absent but a comment is given, the
                        // comment goes through setMargin(null, ...) and gets zero padding. No
                        // spacer view is used in this branch.
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                // Margin adjustment runs before the text is set, and the padding
                                // is zeroed after it. Both act only on the comment of a slot whose
                                // button is hidden.
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        // The comment is limited to one line when a small caption is shown for the
                        // same slot, and to two lines otherwise. This runs even when the comment
                        // view was set GONE above, where the limit has no visible effect.
                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        // The resource must be a decimal integer string, or the call ends in the
                        // catch.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));
                        break;

                    case 2:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));
                        break;

                    case 3:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        // Here scroll is refreshed for types 0 to 3. Types 4 and 5 leave the
                        // earlier reference.
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") == null) {
                                tvComment3.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") != null) {
                                setMargin(null, tvComment3);
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                                initPadding(R.id.tv_noti_btn_3_comment);
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            tvComment3.setMaxLines(1);
                            String btn1 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment3.setMaxLines(2);
                        }

                        // In this branch type 3 uses noti_3_max_cnt minus 2. For example, a
                        // resource of 7 gives 5, the same as type 4.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;
                        break;

                    case 4:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") == null) {
                                tvComment3.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") != null) {
                                setMargin(null, tvComment3);
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                                initPadding(R.id.tv_noti_btn_3_comment);
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            tvComment3.setMaxLines(1);
                            String btn1 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment3.setMaxLines(2);
                        }

                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") == null) {
                                tvComment4.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") != null) {
                                setMargin(null, tvComment4);
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                                initPadding(R.id.tv_noti_btn_4_comment);
                            }
                        }

                        if (hashData.get("btn4_small") != null) {
                            tvComment4.setMaxLines(1);
                            String btn1 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment4.setMaxLines(2);
                        }
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;
                        break;

                    case 5:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String btn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String btn1 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") == null) {
                                tvComment3.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") != null) {
                                setMargin(null, tvComment3);
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                                initPadding(R.id.tv_noti_btn_3_comment);
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            tvComment3.setMaxLines(1);
                            String btn1 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment3.setMaxLines(2);
                        }

                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") == null) {
                                tvComment4.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") != null) {
                                setMargin(null, tvComment4);
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                                initPadding(R.id.tv_noti_btn_4_comment);
                            }
                        }


                        if (hashData.get("btn4_small") != null) {
                            tvComment4.setMaxLines(1);
                            String btn1 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment4.setMaxLines(2);
                        }

                        if (hashData.get("btn5") != null) {
                            String btn = hashData.get("btn5").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn);
                            tvComment5 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                            if (hashData.get("btn5_comment") == null) {
                                tvComment5.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment5, hashData.get("btn5_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5);
                            tv.setVisibility(View.GONE);
                            tvComment5 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                            if (hashData.get("btn5_comment") != null) {
                                setMargin(null, tvComment5);
                                setTextStringFace(tvComment5, hashData.get("btn5_comment").toString());
                                initPadding(R.id.tv_noti_btn_5_comment);
                            }
                        }

                        if (hashData.get("btn5_small") != null) {
                            tvComment5.setMaxLines(1);
                            String btn1 = hashData.get("btn5_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tvTitle.setText(btn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment5.setMaxLines(2);
                        }
                        // As in the tablet branch, type 5 leaves itemMaxCnt at its previous value.
                        break;
                    // Progress-bar-only types. content stays null, so the fallback below supplies
                    // the content view.
                    case 10:
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                    case 11:
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }
                // Same title fallback as the tablet branch: tv_noti_title when present in the
                // layout, otherwise tv_title.
                tvTitle = (TextView) findViewById(R.id.tv_noti_title);
                if (tvTitle == null) {
                    tvTitle = (TextView) findViewById(R.id.tv_title);
                }


                String strTitle = hashData.get("title").toString();

                tvTitle.setTextColor(getResources().getColor(R.color.white));
                // Phone titles scale from notification_contents, whereas the tablet branch scales
                // titles from notification_1.
                tvTitle.setTextSize(ClassCommon.getScaleTextSize(this, Float.valueOf(getString(R.string.notification_contents))));
                setTextStringFace(tvTitle, strTitle);

                String strContents = hashData.get("content").toString();

                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);
                    // Fallback content view for types 10, 11 and unlisted types. The size comes
                    // from notification_contents, the same resource as the phone title.
                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getApplicationContext().getString(R.string.notification_contents))));
                    content.setTypeface(face);
                }

                // Same timeout rule as the tablet branch: -1 disables it, and any other value
                // replaces the pending message 0.
                if (m_nTimeout != -1) {
                    m_handler.removeMessages(0);
                    m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
                }

                registerEvent();

                // In this branch the content text is set before setContentsLocation runs, the
                // reverse of the tablet order.
                setTextStringFace(content, strContents);

                setContentsLocation(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets all four paddings of the view with this id to zero. The id must be in the current
     * layout; otherwise findViewById returns null and this throws, which inside setMsg is caught
     * and ends that call.
     */
    private void initPadding(int resId) {
        TextView tvContents = (TextView) findViewById(resId);
        tvContents.setPadding(0, 0, 0, 0);
    }

    /**
     * Hides the up and down scroll buttons. With no tv_noti_title in the layout they are always
     * hidden. With one, only a title containing the phrase checked below keeps them. btnDown is
     * assumed present whenever btnUp is found.
     */
    private void hideScrollBtn() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_noti_title);
        if (tvTitle == null) {
            ImageButton btnUp = (ImageButton) findViewById(R.id.ibtn_up);
            if (btnUp != null) {
                btnUp.setVisibility(View.INVISIBLE);
                ImageButton btnDown = (ImageButton) findViewById(R.id.ibtn_down);
                btnDown.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // Substring match, case-sensitive, on the text currently shown. The phrase anywhere in the
        // title keeps both buttons as they are.
        if (tvTitle.getText().toString().contains("Why Is This Track Playing?")) {
            return;
        }

        ImageButton btnUp = (ImageButton) findViewById(R.id.ibtn_up);
        if (btnUp != null) {
            btnUp.setVisibility(View.INVISIBLE);
            ImageButton btnDown = (ImageButton) findViewById(R.id.ibtn_down);
            btnDown.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void exit() {
    }

    @Override
    public void showData() {
    }

    /**
     * Clicks routed to this listener have no effect.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Back handling is left entirely to osActivity, and super.onBackPressed is not called, so this
     * screen closes on back only if osActivity does that. osActivity starts as null and must be
     * set before the first back press.
     */
    @Override
    public void onBackPressed() {
        osActivity.onBackPressed();
    }

    /**
     * List scroll callbacks are accepted and ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
    }
}
