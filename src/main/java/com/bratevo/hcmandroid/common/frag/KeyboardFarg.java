/*
 * Shows an on-screen keyboard fragment, inflating a tablet or phone layout, and passes every
 * lifecycle callback and every handled touch to a companion OKeyboardFarg built in the
 * constructor. The field keyboardType (0 to 3) chooses how the four function keys look;
 * setFuction1 and setFuction2 move between those values. onTouchFuntionKey() then redraws the keys
 * to match. Touch handlers swap pressed and normal backgrounds first and then hand the view and
 * action to the companion. Typed text builds up in strText and is shown in tv_keyboard_text on the
 * UI thread. init() is meant to run once and showKeyboard() each time the keyboard appears.
 */
package com.bratevo.hcmandroid.common.frag;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.customview.CustomButtonKeyboard;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.frag.OKeyboardFarg;

public class KeyboardFarg extends BaseKeyboardFrag implements View.OnTouchListener, CustomButtonKeyboard.OnKeyboardFunctionLongClickListener, CustomButtonKeyboard.OnKeyboardFunctionTouchListener {

    /**
     * Created in the constructor with the same type and this fragment, and called after each super
     * lifecycle call, so it is never null once the object exists.
     */
    private OKeyboardFarg osFrag = null;

    /**
     * true : 일반 안드로이드 키보드로 입력할 경우
     * false : 장비 내부 기능 키보드로 입력할 경우
     **/
    public boolean bNormalDeviceKeyboard = false;
    /**
     * Copied into tv_keyboard_title on every showKeyboard(), so it must be set before that call to
     * take effect.
     */
    public String strTitleText = "";

    public OnKeyboardListener mOnKeyboardListener = null;

    /**
     * Stores the type before building the companion, so the companion receives the same value that
     * this fragment keeps.
     */
    public KeyboardFarg(int type) {
        this.type = type;
        osFrag = new OKeyboardFarg(type, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The tablet branch keeps the mView, rl_custom and main_view that super.onCreateView
        // prepared and adds the keyboard layout inside them. The phone branch replaces mView with
        // a separate layout.
        if (ClassCommon.isTablet) {
            // 태블릿은 기본 뷰 안의 rl_custom 에 키보드 레이아웃을 붙인다
            FrameLayout keyboardLayout = (FrameLayout) View.inflate(getActivity(), R.layout.urc_frag_keyboard_tab, null);
            rl_custom.addView(keyboardLayout);

            // On tablets the grey keyboard background sits on main_view while the outer root frame
            // is made transparent.
            main_view.setBackgroundResource(R.drawable.urc_bg_keyboard_grey);
            FrameLayout frame_root_view = (FrameLayout) mView.findViewById(R.id.frag_root_view);
            frame_root_view.setBackgroundResource(R.color.transparency);
        } else {
            mView = inflater.inflate(R.layout.urc_frag_keyboard, container, false);
        }

        // Runs after mView holds the final layout in both branches.
        osFrag.onCreateView();

        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        osFrag.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        osFrag.onActivityCreated();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        osFrag.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        osFrag.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        osFrag.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        osFrag.onConfigurationChanged();
    }

    @Override
    public void changeOrientation() {
        super.changeOrientation();
    }

    @Override
    public void changeOrientation(boolean bIslandscap) {
        // getHeight() gives the last measured height, which is 0 if the view has not been laid out
        // yet.
        super.changeOrientation(bIslandscap);

        // 사용자 정의 키보드화면 비율 변경
        setOrientation(ll_keyboard_main.getHeight(), bIslandscap, getSoftKeySize());
    }

    @Override
    public void init() {
        super.init();

        // super.init() runs on every call, but the guard makes the padding and style setup below
        // happen only once.
        if (bInit)
            return;

        setEnterButtonPadding();
        setButtonStyle();

        bInit = true;
    }

    // 키보드가 보일때마다 호출하자
    public void showKeyboard() {
        // In normal-device mode the tags are set before registerEvent(), because registerEvent()
        // enables only the buttons whose tag is non-empty.
        tv_keyboard_title.setText(strTitleText);

        if (bNormalDeviceKeyboard) {
            setButtonTag();
        }

        registerEvent();
        setTextButton();
        onTouchFuntionKey();

        // In internal mode the text view is refilled from strText; in normal-device mode it keeps
        // whatever text it already has.
        if (!bNormalDeviceKeyboard) {
            tv_keyboard_text.setText(strText);
        }
    }

    public void setKeyboardType(int keyboardtype) {
        this.keyboardType = keyboardtype;
    }

    // --------------------------------------------------------
    // keyboard view 함수 정의
    // --------------------------------------------------------
    private void setEnterButtonPadding() {
        btn_keyboard_line_4th_7.setTextBlankEnterWeight(24);
    }

    /**
     * A false flag sets the shift weight to 0; true sets it to 29 on tablets and 45 on phones.
     */
    private void setShiftButtonPadding(boolean flag) {
        if (!flag) {
            btn_keyboard_line_3rd_1.setTextBlankShitfWeight(0);
            return;
        }

        int nWeigth = ClassCommon.isTablet ? 29 : 45;
        btn_keyboard_line_3rd_1.setTextBlankShitfWeight(nWeigth);

    }

    /**
     * Each of the four rows is scanned and only Button children get listeners. In normal-device
     * mode a button with an empty tag loses its listener and is disabled, so it neither reacts nor
     * draws as active. In internal mode every button gets this fragment as its listener.
     */
    private void registerEvent() {
        // 버튼들 리스너 지정
        for (int i = 0; i < ll_keyboard_line_1st.getChildCount(); i++) {
            View v = ll_keyboard_line_1st.getChildAt(i);
            if (v instanceof Button) {
                if (bNormalDeviceKeyboard) {
                    Button btn = (Button) v;
                    if (!btn.getTag().toString().equals("")) {
                        btn.setOnTouchListener(this);
                        btn.setEnabled(true);
                    } else {
                        btn.setOnTouchListener(null);
                        btn.setEnabled(false);
                    }
                } else {
                    v.setOnTouchListener(this);
                }
            }
        }

        for (int i = 0; i < ll_keyboard_line_2nd.getChildCount(); i++) {
            View v = ll_keyboard_line_2nd.getChildAt(i);
            if (v instanceof Button) {

                if (bNormalDeviceKeyboard) {
                    Button btn = (Button) v;
                    if (!btn.getTag().toString().equals("")) {
                        btn.setOnTouchListener(this);
                        btn.setEnabled(true);
                    } else {
                        btn.setOnTouchListener(null);
                        btn.setEnabled(false);
                    }
                } else {
                    v.setOnTouchListener(this);
                }
            }
        }

        for (int i = 0; i < ll_keyboard_line_3rd.getChildCount(); i++) {
            View v = ll_keyboard_line_3rd.getChildAt(i);

            if (v instanceof Button) {
                if (bNormalDeviceKeyboard) {
                    Button btn = (Button) v;
                    if (!btn.getTag().toString().equals("")) {
                        btn.setOnTouchListener(this);
                        btn.setEnabled(true);
                    } else {
                        btn.setOnTouchListener(null);
                        btn.setEnabled(false);
                    }
                } else {
                    v.setOnTouchListener(this);
                }
            }
        }

        for (int i = 0; i < ll_keyboard_line_4th.getChildCount(); i++) {
            View v = ll_keyboard_line_4th.getChildAt(i);

            if (v instanceof Button) {
                if (bNormalDeviceKeyboard) {
                    Button btn = (Button) v;
                    if (!btn.getTag().toString().equals("")) {
                        btn.setOnTouchListener(this);
                        btn.setEnabled(true);
                    } else {
                        btn.setOnTouchListener(null);
                        btn.setEnabled(false);
                    }
                } else {
                    v.setOnTouchListener(this);
                }
            }
        }

        ibtn_keyboard_exit.setOnTouchListener(this);

        // These four function keys report through onKeyboardButtonTouch rather than onTouch. Only
        // the delete key (3rd_9) also gets the long-click callback.
        btn_keyboard_line_3rd_1.setOnKeyboardButtonTouchListener(this);
        btn_keyboard_line_3rd_9.setOnKeyboardButtonTouchListener(this);
        btn_keyboard_line_4th_1.setOnKeyboardButtonTouchListener(this);
        btn_keyboard_line_4th_7.setOnKeyboardButtonTouchListener(this);

        btn_keyboard_line_3rd_9.setOnKeyboardFunctionLongClickListener(this);
    }

    public void onTouchFuntionKey() {
        // The type is copied into a final local, so the posted runnable uses the value at the
        // moment of the call even if keyboardType changes before it runs.
        final int keyType = keyboardType;

        pMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DBParser.CJYLogMsg("" + keyType);
                if (ClassCommon.isTablet) {
                    btn_keyboard_line_4th_7.setButtonImageResource(R.drawable.urc_ic_keyboard_enter_tab);
                    btn_keyboard_line_3rd_9.setButtonImageResource(R.drawable.urc_ic_keyboard_del_tab);
                } else {
                    btn_keyboard_line_4th_7.setButtonImageResource(R.drawable.urc_ic_keyboard_enter);
                    btn_keyboard_line_3rd_9.setButtonImageResource(R.drawable.urc_ic_keyboard_del);
                }

                // Types 0 and 1 show the shift icon with shift padding; on tablets type 1 uses the
                // down variant. Types 2 and 3 drop the icon, center the text and remove the
                // padding. Any other value updates only the enter and delete icons.
                if (keyType == 0 || keyType == 1) {
                    btn_keyboard_line_3rd_1.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
                    btn_keyboard_line_3rd_9.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
                    btn_keyboard_line_4th_1.setBackgroundResource(R.drawable.urc_bg_keyboard_function_normal);
                    btn_keyboard_line_4th_7.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);

                    if (ClassCommon.isTablet) {
                        if (keyType == 0) {
                            btn_keyboard_line_3rd_1.setButtonImageResource(R.drawable.urc_ic_keyboard_shift_tab);
                        } else {
                            btn_keyboard_line_3rd_1.setButtonImageResource(R.drawable.urc_ic_keyboard_shift_dn_tab);
                        }

                    } else {
                        btn_keyboard_line_3rd_1.setButtonImageResource(R.drawable.urc_ic_keyboard_shift);
                    }

                    setShiftButtonPadding(true);

                } else if (keyType == 2 || keyType == 3) {
                    btn_keyboard_line_3rd_1.setBackgroundResource(R.drawable.urc_bg_keyboard_function_normal);
                    btn_keyboard_line_3rd_9.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
                    btn_keyboard_line_4th_1.setBackgroundResource(R.drawable.urc_bg_keyboard_function_normal);
                    btn_keyboard_line_4th_7.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
                    btn_keyboard_line_3rd_1.setButtonImageResource(null);
                    btn_keyboard_line_3rd_1.setTextGravity(Gravity.CENTER);
                    setShiftButtonPadding(false);
                }

            }
        });
    }

    /**
     * Picks the background family from the key type: default backgrounds for shift, delete and go,
     * function backgrounds for abc, 123 and punctuation. Actions other than down, up and cancel
     * leave the background as it is.
     */
    private void onTouchFuntionKey(View v, MotionEvent event, int keyType) {
        CustomButtonKeyboard btn = (CustomButtonKeyboard) v;

        if (keyType == KEY_TYPE_SHIFT_DOWN || keyType == KEY_TYPE_SHIFT_UP || keyType == KEY_TYPE_DEL || keyType == KEY_TYPE_GO) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btn.setBackgroundResource(R.drawable.urc_bg_keyboard_default_press);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                btn.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                btn.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
            }
        } else if (keyType == KEY_TYPE_ABC || keyType == KEY_TYPE_123 || keyType == KEY_TYPE_PUNCTUATION) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btn.setBackgroundResource(R.drawable.urc_bg_keyboard_function_press);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                btn.setBackgroundResource(R.drawable.urc_bg_keyboard_function_normal);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                btn.setBackgroundResource(R.drawable.urc_bg_keyboard_function_normal);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Always returns false, so the view's own touch handling still runs after this listener.
        if (view == null)
            return false;

        int btnId = view.getId();
        int action = event.getAction();

        try {
            // For the exit image button only the image changes, with tablet and phone variants.
            // Any action other than down, up or cancel returns before the companion is called.
            if (btnId == R.id.ibtn_keyboard_exit) {
                ImageButton btn = (ImageButton) view;
                if (action == MotionEvent.ACTION_DOWN) {
                    if (ClassCommon.isTablet) {
                        btn.setImageResource(R.drawable.urc_ic_keyboard_exit_press_tab);
                    } else {
                        btn.setImageResource(R.drawable.urc_ic_keyboard_exit_press);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (ClassCommon.isTablet) {
                        btn.setImageResource(R.drawable.urc_ic_keyboard_exit_normal_tab);
                    } else {
                        btn.setImageResource(R.drawable.urc_ic_keyboard_exit_normal);
                    }
                } else {
                    return false;
                }
            } else if (action == MotionEvent.ACTION_DOWN) {
                view.setBackgroundResource(R.drawable.urc_bg_keyboard_default_press);
            } else if (action == MotionEvent.ACTION_UP) {
                view.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);

            } else if (action == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
            } else {
                return false;
            }

            osFrag.onTouch(view, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Callback pair that reports a key touch with its id and text, and an enter press with a type
     * and text.
     */
    public interface OnKeyboardListener {
        void onKeyBoardButtonTouch(int btnId, String strText);

        void onKeyBoardEnterClicked(int btnType, String strText);
    }

    @Override
    public void onKeyboardButtonTouch(View view, MotionEvent event) {
        // For 3rd_1 the key type follows keyboardType: 0 gives SHIFT_UP, 1 gives SHIFT_DOWN, 2
        // gives PUNCTUATION and 3 gives 123. For 4th_1, types 0 and 1 give 123 and types 2 and 3
        // give ABC. Delete and enter set their backgrounds directly.
        try {
            int id = view.getId();
            int action = event.getAction();
            CustomButtonKeyboard btn = (CustomButtonKeyboard) view;
            if (id == R.id.btn_keyboard_line_3rd_1) {
                if (keyboardType == 0) {
                    onTouchFuntionKey(view, event, KEY_TYPE_SHIFT_UP);
                } else if (keyboardType == 1) {
                    onTouchFuntionKey(view, event, KEY_TYPE_SHIFT_DOWN);
                } else if (keyboardType == 2) {
                    onTouchFuntionKey(view, event, KEY_TYPE_PUNCTUATION);
                } else if (keyboardType == 3) {
                    onTouchFuntionKey(view, event, KEY_TYPE_123);
                }

            } else if (id == R.id.btn_keyboard_line_3rd_9) {
                if (action == MotionEvent.ACTION_DOWN) {
                    btn.setBackgroundResource(R.drawable.urc_bg_keyboard_default_press);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    btn.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
                }

            } else if (id == R.id.btn_keyboard_line_4th_1) {
                if (keyboardType == 0) {
                    onTouchFuntionKey(view, event, KEY_TYPE_123);
                } else if (keyboardType == 1) {
                    onTouchFuntionKey(view, event, KEY_TYPE_123);
                } else if (keyboardType == 2) {
                    onTouchFuntionKey(view, event, KEY_TYPE_ABC);
                } else if (keyboardType == 3) {
                    onTouchFuntionKey(view, event, KEY_TYPE_ABC);
                }
            } else if (id == R.id.btn_keyboard_line_4th_7) {
                if (action == MotionEvent.ACTION_DOWN) {
                    btn.setBackgroundResource(R.drawable.urc_bg_keyboard_default_press);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    btn.setBackgroundResource(R.drawable.urc_bg_keyboard_default_normal);
                }
            }

            // Unlike onTouch, this forwards every action, including move, with the extra true
            // flag. Exceptions here are dropped without logging.
            osFrag.onTouch(view, action, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onKeyboardButtonLongCliked(View view) {

        int id = view.getId();
        // The flag is set before the task starts. deleteOneText() reads it, skips the
        // single-character delete on its next run and then clears it.
        if (id == R.id.btn_keyboard_line_3rd_9) {
            bDeletePressing = true;
            new DeleteWorkerTask().execute();
        }

    }

    /**
     * Toggles within each pair: 0 and 1 swap, and 2 and 3 swap. For example, 2 becomes 3. Values
     * outside 0 to 3 stay unchanged. Only the field changes; the keys redraw only when
     * onTouchFuntionKey() runs again.
     */
    public void setFuction1() {
        if (keyboardType == 0) {
            keyboardType = 1;

        } else if (keyboardType == 1) {
            keyboardType = 0;

        } else if (keyboardType == 2) {
            keyboardType = 3;
        } else if (keyboardType == 3) {
            keyboardType = 2;
        }
    }

    /**
     * Switches between groups: 0 or 1 becomes 2, and 2 or 3 becomes 0. It never produces 1 or 3,
     * so after a switch the first state of the group is always used.
     */
    public void setFuction2() {
        if (keyboardType == 0) {
            keyboardType = 2;
        } else if (keyboardType == 1) {
            keyboardType = 2;
        } else if (keyboardType == 2) {
            keyboardType = 0;

        } else if (keyboardType == 3) {
            keyboardType = 0;
        }
    }

    public void deleteOneText() {
        // Posted to the UI thread. When no long press is active, the last character is removed, so
        // "abc" becomes "ab" and an empty string stays empty. The flag is cleared on every run, so
        // only one delete after a long click is skipped.
        pMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!bDeletePressing) {

                    if (strText.length() > 0) {
                        strText = strText.substring(0, strText.length() - 1);
                        tv_keyboard_text.setText(strText);
                    }

                }
                bDeletePressing = false;
                DBParser.CJYLogMsg("text = " + strText);
            }
        });
    }

    public void addText(final View v) {
        // In normal-device mode the typed text is not collected here at all.
        if (bNormalDeviceKeyboard) {
            return;
        }
        pMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends the pressed button's label to strText and shows the whole string again.
                Button btn = (Button) v;
                strText += btn.getText();
                tv_keyboard_text.setText(strText);
                DBParser.CJYLogMsg("text = " + strText);
            }
        });
    }

}
