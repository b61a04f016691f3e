/*
 * An on-screen soft keyboard that builds four rows of Button views from string tables, appends
 * each tapped key's label to keyStr and shows the growing text in a TextView. The layout type
 * (lower, upper, numeric, punctuation) picks the table and the look of the function keys, and each
 * rebuild goes through setLayout. Every lifecycle callback, back press, exit and touch is
 * forwarded to an OKeyboardActivity created in onCreate, which also receives the finished text
 * from the go key. On rotation the views are rebuilt through a posted Runnable, and
 * isConfigurationChanged swallows touches until that rebuild ends.
 */
package com.bratevo.tcandroid.snp_2;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.dallavex.tcandroid.snp_2.OKeyboardActivity;

public class KeyboardActivity extends BaseActivity implements InterfaceTKP, OnTouchListener {
    /**
     * Row lengths 10, 9, 9 and 7 must match the loop bounds in setLayout. In row 2, columns 0 and
     * 8 are the shift and delete keys, shown by their backgrounds, so their labels are empty. In
     * row 3, column 3 is the space bar and column 6 is the go key.
     */
    private String[][] keyboardKey = {{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"}, {"a", "s", "d", "f", "g", "h", "j", "k", "l"}, {"", "z", "x", "c", "v", "b", "n", "m", ""}, {"123", "@", "/", " ", ":", ".", "enter"}};
    /**
     * Same shape as keyboardKey. setKeyboardText(KEYBOARD_NUMERIC, ...) can replace it.
     */
    private String[][] keyboardNumeric = {{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"}, {"-", "+", "=", "(", ")", "$", "&", "*", "\""}, {"#^&", "_", ",", ";", "?", "!", "%", "'", ""}, {"abc", "@", "/", " ", ":", ".", "enter"}};
    /**
     * Same shape again. setKeyboardText(KEYBOARD_PUNCTUATION, ...) can replace it.
     */
    private String[][] keyboardPunctuation = {{"[", "]", "{", "}", "<", ">", "^", "`", "#", "•"}, {"-", "\\", "|", "~", "¤", "￠", "€", "₤", "￥"}, {"123", "_", ",", ";", "?", "!", "%", "'", ""}, {"abc", "@", "/", "", ":", ".", "enter"}};
    /**
     * Values of keyboardType read by setLayout, getBtnStr and onTouch. KEYBOARD_NORMAL is only an
     * id for setKeyboardText, where it picks the letter table.
     */
    public static final int KEYBOARD_LOWER = 0;
    public static final int KEYBOARD_UPPER = 1;
    public static final int KEYBOARD_NUMERIC = 2;
    public static final int KEYBOARD_PUNCTUATION = 3;
    public static final int KEYBOARD_NORMAL = 4;
    /**
     * setBtn uses these to pick a button's background and width, and onTouchFuntionKey uses them
     * to pick its behaviour. ABC, 123 and PUNCTUATION appear only as targets in onTouchFuntionKey
     * and never as button styles.
     */
    private static final int KEY_TYPE_KEY = 0;
    private static final int KEY_TYPE_SHIFT_DOWN = 2;
    private static final int KEY_TYPE_SHIFT_UP = 3;
    private static final int KEY_TYPE_DEL = 4;
    private static final int KEY_TYPE_FUNCTION1 = 5;
    private static final int KEY_TYPE_FUNCTION2 = 6;
    private static final int KEY_TYPE_GO = 8;
    private static final int KEY_TYPE_SPACEBAR = 7;
    private static final int KEY_TYPE_ABC = 9;
    private static final int KEY_TYPE_123 = 10;
    private static final int KEY_TYPE_PUNCTUATION = 11;
    /**
     * Each key's view id is KEY_ID + row * 100 + column, so onTouch can find the table cell again.
     * For example, row 2 column 8 gives 100208.
     */
    private static final int KEY_ID = 100000;
    /**
     * Created in onCreate. Every lifecycle override dereferences it, so it must exist before any
     * of them runs.
     */
    private OKeyboardActivity osActivity = null;

    /**
     * Shared width templates rebuilt by init for the current orientation and device class.
     * setMargin gives each button its own copy, so the margins never touch these objects.
     */
    public LayoutParams keytype = null;
    public LayoutParams keytypeshift = null;
    public LayoutParams keytypeenter = null;
    public LayoutParams keytypespace = null;
    /**
     * First element of ClassCommon.getDisplayMetrice(). Every key width in init is derived from
     * it.
     */
    public int width = 0;

    private Typeface face = null;
    private Typeface boldFace = null;
    /**
     * Re-found by init after each setContentView. Only setEditText writes to it.
     */
    private TextView text = null;

    /**
     * Survives a rotation because the activity handles the change itself. showKeyboard can
     * therefore restore it.
     */
    private int keyboardType = KEYBOARD_LOWER;
    /**
     * The typed text. setEditText keeps it in step with the visible TextView.
     */
    private String keyStr = "";
    /**
     * Set on delete DOWN and cleared on UP or CANCEL. The repeat-delete handler checks it before
     * each deletion.
     */
    private boolean isDelKeyDown = false;
    public String selectedCate = null;

    private Timer timer = null;
    /**
     * False until the first onResume, and set false again when the go key is released. While
     * false, onTouch ignores all input.
     */
    private boolean bTouchAble = false;
    /**
     * True from onConfigurationChanged(Configuration) until the posted rebuild finishes. While
     * true, onTouch consumes touches without acting on them.
     */
    public boolean isConfigurationChanged = false;

    /**
     * Posted by onConfigurationChanged(Configuration) so that the rebuild runs on a later handler
     * turn, not inside the configuration callback.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            onConfigurationChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bInCommonBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snp_1_keyboard);
        // Either extra may be missing. setEditTitle handles a null selectedCate.
        selectedCate = getIntent().getStringExtra("selected");
        // init must run before setEditText, because setEditText dereferences the TextView that
        // init finds.
        init();
        setEditText(getIntent().getStringExtra("InputText"));
        // The delegate is created only after the views and the initial text exist.
        osActivity = new OKeyboardActivity(this);
        osActivity.onCreate();
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        setContentView(R.layout.snp_1_keyboard);
        init();
        osActivity.onConfigurationChanged();
        isConfigurationChanged = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Set before anything else, so touches that arrive before the rebuild are swallowed.
        isConfigurationChanged = true;
        super.onConfigurationChanged(newConfig);
        // Any rebuild still queued is dropped first, so rapid changes lead to a single rebuild.
        rotationHandler.removeCallbacks(mRunnable);
        rotationHandler.postDelayed(mRunnable, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        osActivity.onRestart();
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
        // Touches are accepted only from this point. This also re-arms the keyboard after the go
        // key disabled it.
        bTouchAble = true;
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

    /**
     * super is not called, so the delegate alone decides what back does.
     */
    @Override
    public void onBackPressed() {
        osActivity.onBackPressed();
    }

    @Override
    public void exit() {
        osActivity.exit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        osActivity.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void init() {
        super.init();
        width = ClassCommon.getDisplayMetrice()[0];
        if (ClassCommon.isTablet) {
            keytypeshift = null;
            keytypeenter = null;
            keytypespace = null;
            if (ClassCommon.isLandscape(KeyboardActivity.this)) {
                // Tablet landscape fits roughly 12.75 standard keys across. The wider keys add a
                // fraction of the width to one or two key units.
                keytype = new LayoutParams((int) (width / 12.75), FILL_PARENT);
                keytypeshift = new LayoutParams(width / 26 +  width / 13, FILL_PARENT);
                keytypeenter = new LayoutParams(width / 18 +  width / 13, FILL_PARENT);
                keytypespace = new LayoutParams(width / 20 +  width / 13 + width / 13, FILL_PARENT);
            } else {
                // Tablet portrait at width 1200 gives keytype 1200/11 = 109 and shift 1200/22 +
                // 109 = 163.
                keytype = new LayoutParams(width / 11, FILL_PARENT);
                keytypeshift = new LayoutParams(width / 22 +  width / 11, FILL_PARENT);
                keytypeenter = new LayoutParams(width / 15 +  width / 11, FILL_PARENT);
                keytypespace = new LayoutParams(width / 17 +  width / 11 + width / 11, FILL_PARENT);
            }
        } else {
            if (ClassCommon.isLandscape(KeyboardActivity.this)) {
                // Multiplying before dividing keeps precision. At width 1920: 1920*101/118 = 1643,
                // then /10 = 164 per key.
                int keyWidth = width * 101 / 118 / 10;
                keytype = new LayoutParams(keyWidth, FILL_PARENT);
                keytypeshift = new LayoutParams(keyWidth * 152 / 101, FILL_PARENT);
                keytypeenter = new LayoutParams(keyWidth * 187 / 101, FILL_PARENT);
                keytypespace = new LayoutParams(keyWidth * 235 / 101, FILL_PARENT);
            } else {
                // The phone portrait ratios use 71 as the base unit for the wider keys.
                int keyWidth = width * 98 / 100 / 10;
                keytype = new LayoutParams(keyWidth, FILL_PARENT);
                keytypeshift = new LayoutParams(keyWidth * 107 / 71, FILL_PARENT);
                keytypeenter = new LayoutParams(keyWidth * 122 / 71, FILL_PARENT);
                keytypespace = new LayoutParams(keyWidth * 185 / 71, FILL_PARENT);
            }
        }

        text = (TextView) findViewById(R.id.tv_text);
        text.setTypeface(boldFace);
        text.setTextColor(getResources().getColor(R.color.yellow));
        // The size comes from a string resource parsed with Float.valueOf. A non-numeric value
        // would throw NumberFormatException.
        text.setTextSize(ClassCommon.getScaleTextSize(this.getApplicationContext(), Float.valueOf(getString(R.string.keypad_text_1)).floatValue()));
        // Putting back the keyStr kept in the field means a rotation keeps what was typed.
        text.setText(keyStr);
        registerEvent();
    }

    /**
     * Outside a rotation rebuild this always resets to lowercase.
     */
    public void showKeyboard() {
        if (isConfigurationChanged) {
            setLayout(keyboardType);
        } else {
            setLayout(KEYBOARD_LOWER);
        }
    }

    /**
     * Every call creates fresh buttons. keyboardType is stored first because getBtnStr and the
     * row-2 switch below both read it.
     */
    private void setLayout(int type) {
        keyboardType = type;

        ImageButton ibtnExit = (ImageButton) findViewById(R.id.ibtn_exit);
        ibtnExit.setOnTouchListener(this);

        LinearLayout ll_line1 = (LinearLayout) findViewById(R.id.ll_keypad_line1);
        LinearLayout ll_line2 = (LinearLayout) findViewById(R.id.ll_keypad_line2);
        LinearLayout ll_line3 = (LinearLayout) findViewById(R.id.ll_keypad_line3);
        LinearLayout ll_line4 = (LinearLayout) findViewById(R.id.ll_keypad_line4);

        // Old buttons are removed so the re-created ones don't pile up or repeat ids.
        ll_line1.removeAllViews();
        ll_line2.removeAllViews();
        ll_line3.removeAllViews();
        ll_line4.removeAllViews();
        // These bounds must not exceed any table's row length, or getBtnStr throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) {
            Button btn = setBtn(KEY_TYPE_KEY, KEY_ID + i, getBtnStr(0, i));
            setMargin(ll_line1, btn);
        }

        for (int i = 0; i < 9; i++) {
            Button btn = setBtn(KEY_TYPE_KEY, KEY_ID + 100 + i, getBtnStr(1, i));
            setMargin(ll_line2, btn);
        }
        for (int i = 0; i < 9; i++) {
            int btnType = KEY_TYPE_KEY;
            String btnStr = getBtnStr(2, i);
            // Row 2 column 0 changes role by layout: shift-up in lowercase, shift-down in
            // uppercase, and a function2-styled layout toggle in numeric and punctuation.
            if (i == 0) {
                switch (keyboardType) {
                    case KEYBOARD_LOWER:
                        btnType = KEY_TYPE_SHIFT_UP;
                        break;
                    case KEYBOARD_UPPER:
                        btnType = KEY_TYPE_SHIFT_DOWN;
                        break;
                    case KEYBOARD_NUMERIC:
                        btnType = KEY_TYPE_FUNCTION2;
                        break;
                    case KEYBOARD_PUNCTUATION:
                        btnType = KEY_TYPE_FUNCTION2;
                        break;
                }
            } else if (i == 8) {
                btnType = KEY_TYPE_DEL;
            }
            Button btn = setBtn(btnType, KEY_ID + 200 + i, btnStr);
            setMargin(ll_line3, btn);
        }
        for (int i = 0; i < 7; i++) {
            int btnType = KEY_TYPE_KEY;
            String btnStr = getBtnStr(3, i);
            // Row 4: column 0 is the layout switch, column 3 the space bar and column 6 go. The
            // space label is forced to a space because the punctuation table holds an empty string
            // there.
            if (i == 0) {
                btnType = KEY_TYPE_FUNCTION1;
            } else if (i == 3) {
                btnType = KEY_TYPE_SPACEBAR;
                btnStr = " ";
            } else if (i == 6) {
                btnType = KEY_TYPE_GO;
            }
            Button btn = setBtn(btnType, KEY_ID + 300 + i, btnStr);
            setMargin(ll_line4, btn);
        }
    }

    /**
     * getLayoutParams is read after addView and copied into new params with margins. The shared
     * templates from init stay unchanged. Margins are raw pixels: 2 on all sides on tablets, top
     * and bottom only on phones.
     */
    private void setMargin(LinearLayout ll, Button btn) {
        ll.addView(btn);
        ViewGroup.LayoutParams btnLayoutParams = btn.getLayoutParams();
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(btnLayoutParams);
        if (ClassCommon.isTablet) {
            marginLayoutParams.setMargins(2, 2, 2, 2);
        } else {
            marginLayoutParams.setMargins(0, 2, 0, 2);
        }
        LayoutParams layouyParams = new LayoutParams(marginLayoutParams);

        btn.setLayoutParams(layouyParams);
    }

    /**
     * Looks up the label for the current layout and returns null for an unknown keyboardType.
     * Uppercase is derived with toUpperCase, except row 2 column 8 and row 3 column 6, so the go
     * key keeps its lowercase "enter" label.
     */
    private String getBtnStr(int depth1, int depth2) {
        String btnStr = null;
        switch (keyboardType) {
            case KEYBOARD_LOWER:
                btnStr = keyboardKey[depth1][depth2];
                break;
            case KEYBOARD_UPPER:
                if ((depth1 == 2 && depth2 == 8) || (depth1 == 3 && depth2 == 6)) {
                    btnStr = keyboardKey[depth1][depth2];
                } else {
                    btnStr = keyboardKey[depth1][depth2].toUpperCase();
                }
                break;
            case KEYBOARD_NUMERIC:
                btnStr = keyboardNumeric[depth1][depth2];
                break;
            case KEYBOARD_PUNCTUATION:
                btnStr = keyboardPunctuation[depth1][depth2];
                break;
        }
        return btnStr;
    }

    /**
     * Width and background follow btnType. GO and FUNCTION1 use the enter width, and DEL,
     * FUNCTION2 and both shifts use the shift width. Plain keys get their size through
     * setTextSize(float), which is in sp. The shift and space buttons keep the default text size.
     */
    private Button setBtn(int btnType, int ID, String btnText) {
        Button btn = new Button(getApplicationContext());
        btn.setText(btnText);
        btn.setId(ID);
        btn.setTypeface(face);
        btn.setTextColor(getResources().getColor(R.color.light_gray));
        btn.setOnTouchListener(this);
        float f_btn_font_1 = ClassCommon.getScaleTextSize(this.getApplicationContext(), Float.valueOf(getString(R.string.keypad_funtion_key_1)).floatValue());
        switch (btnType) {
            case KEY_TYPE_KEY:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_key_normal);
                btn.setTextSize(ClassCommon.getScaleTextSize(this.getApplicationContext(), Float.valueOf(getString(R.string.keypad_default_key_1)).floatValue()));
                btn.setLayoutParams(keytype);
                break;
            case KEY_TYPE_SHIFT_DOWN:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_shiftdn_normal);
                btn.setLayoutParams(keytypeshift);
                break;
            case KEY_TYPE_SHIFT_UP:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_shiftup_normal);
                btn.setLayoutParams(keytypeshift);
                break;
            case KEY_TYPE_DEL:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_delete_normal);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, f_btn_font_1);
                btn.setLayoutParams(keytypeshift);
                break;
            case KEY_TYPE_FUNCTION1:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_function1_normal);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, f_btn_font_1);
                btn.setLayoutParams(keytypeenter);
                break;
            case KEY_TYPE_FUNCTION2:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_function2_normal);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, f_btn_font_1);
                btn.setLayoutParams(keytypeshift);
                break;
            case KEY_TYPE_SPACEBAR:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_space_normal);
                btn.setLayoutParams(keytypespace);
                break;
            case KEY_TYPE_GO:
                btn.setBackgroundResource(R.drawable.sysui_keyboard_enter_normal);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, f_btn_font_1);
                btn.setLayoutParams(keytypeenter);
                break;
        }
        return btn;
    }

    /**
     * Newlines in the category are turned into spaces so it stays on one line. A null category
     * shows as empty text.
     */
    public void setEditTitle(String inputTitle) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title1);
        tvTitle.setTypeface(boldFace);
        tvTitle.setText(inputTitle);
        tvTitle.setTextSize(ClassCommon.getScaleTextSize(this.getApplicationContext(), Float.valueOf(getString(R.string.keypad_title_1)).floatValue()));
        TextView tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        tvTitle2.setTypeface(face);
        if (selectedCate != null && selectedCate.contains("\n")) {
            selectedCate = selectedCate.replace("\n", " ");
        }
        tvTitle2.setText(selectedCate != null ? "" + selectedCate : "");
        tvTitle2.setTextSize(ClassCommon.getScaleTextSize(this.getApplicationContext(), Float.valueOf(getString(R.string.keypad_title_1)).floatValue()));
    }

    /**
     * Returns false when touches are disabled or an exception is thrown, so the event is not
     * consumed. During a rotation rebuild it returns true and does nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!bTouchAble) {
            return false;
        }
        try {
            if (isConfigurationChanged) {
                return true;
            }
            super.onTouch(v, event);
            // The exit button swaps its pressed image, with different drawables on tablet and
            // phone. It hands the event to osActivity.onTouch only on UP, but passes every action
            // to onTouchEnter.
            if (v.getId() == R.id.ibtn_exit) {
                ImageButton ibtn = (ImageButton) v;
                if (!ClassCommon.isTablet) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ibtn.setImageResource(R.drawable.sysui_button_exit_same_press);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ibtn.setImageResource(R.drawable.sysui_button_exit_same_normal);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ibtn.setImageResource(R.drawable.sysui_button_exit_same_normal);
                        osActivity.onTouch(v, event);
                    }
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ibtn.setImageResource(R.drawable.sysui_button_exit_press);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ibtn.setImageResource(R.drawable.sysui_button_exit_normal);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ibtn.setImageResource(R.drawable.sysui_button_exit_normal);
                        osActivity.onTouch(v, event);
                    }
                }
                osActivity.onTouchEnter(v, event);
            } else {
                // Function keys are matched by their fixed ids (see KEY_ID). Any other id is
                // treated as a character key.
                switch (v.getId()) {
                    case KEY_ID + 300: // 기능키 KEY_TYPE_FUNCTION1
                        switch (keyboardType) {
                            case KEYBOARD_LOWER:
                            case KEYBOARD_UPPER:
                                onTouchFuntionKey(v, event, KEY_TYPE_123);
                                break;
                            case KEYBOARD_NUMERIC:
                            case KEYBOARD_PUNCTUATION:
                                onTouchFuntionKey(v, event, KEY_TYPE_ABC);
                                break;
                        }
                        break;
                    // In numeric this key moves to punctuation, and in punctuation it goes back to
                    // numeric.
                    case KEY_ID + 200: // shift / symbol toggle key
                        switch (keyboardType) {
                            case KEYBOARD_LOWER:
                                onTouchFuntionKey(v, event, KEY_TYPE_SHIFT_UP);
                                break;
                            case KEYBOARD_UPPER:
                                onTouchFuntionKey(v, event, KEY_TYPE_SHIFT_DOWN);
                                break;
                            case KEYBOARD_NUMERIC:
                                onTouchFuntionKey(v, event, KEY_TYPE_PUNCTUATION);
                                break;
                            case KEYBOARD_PUNCTUATION:
                                onTouchFuntionKey(v, event, KEY_TYPE_123);
                                break;
                        }
                        break;
                    case KEY_ID + 208: // delete KEY_TYPE_DEL
                        onTouchFuntionKey(v, event, KEY_TYPE_DEL);
                        break;
                    // The space character is appended here on UP. The SPACEBAR branch of
                    // onTouchFuntionKey only swaps images.
                    case KEY_ID + 303: // spacebar KEY_TYPE_SPACEBAR
                        onTouchFuntionKey(v, event, KEY_TYPE_SPACEBAR);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            keyStr = keyStr + " ";
                            setEditText(keyStr);
                        }
                        break;
                    case KEY_ID + 306: // go KEY_TYPE_GO
                        onTouchFuntionKey(v, event, KEY_TYPE_GO);
                        break;
                    default: // 일반 키
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setBackgroundResource(R.drawable.sysui_keyboard_key_press);
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            v.setBackgroundResource(R.drawable.sysui_keyboard_key_normal);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setBackgroundResource(R.drawable.sysui_keyboard_key_normal);
                            // Decodes the id back into a table cell. For id 100104: 100104/100 -
                            // 1000 = 1 and 100104 % 100 = 4, which is "g" in the lowercase layout.
                            int depth1 = (v.getId() / 100) - 1000;
                            int depth2 = v.getId() % 100;
                            keyStr = keyStr + getBtnStr(depth1, depth2);
                            setEditText(keyStr);
                        }
                        osActivity.onTouchEnter(v, event);
                        break;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void onTouchFuntionKey(View v, MotionEvent event, int keyType) {
        // Function keys report to the delegate the same way character keys do, before any layout
        // change.
        osActivity.onTouchEnter(v, event);
        switch (keyType) {
            case KEY_TYPE_SHIFT_DOWN:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_shiftdn_press);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_shiftdn_normal);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_shiftdn_normal);
                    setLayout(KEYBOARD_LOWER);
                }
                break;
            case KEY_TYPE_SHIFT_UP:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_shiftup_press);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_shiftup_normal);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_shiftup_normal);
                    setLayout(KEYBOARD_UPPER);
                }
                break;
            case KEY_TYPE_DEL:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_delete_press);
                    // A held delete first deletes after 1000 ms and then every 100 ms through
                    // mHandlerDelete. UP removes pending messages and deletes one more. A release
                    // at 1350 ms therefore removes 5 characters: at 1000, 1100, 1200 and 1300 ms,
                    // plus the UP.
                    isDelKeyDown = true;
                    mHandlerDelete.sendEmptyMessageDelayed(0, 1000);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_delete_normal);
                    isDelKeyDown = false;
                    mHandlerDelete.removeMessages(0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_delete_normal);
                    isDelKeyDown = false;
                    mHandlerDelete.removeMessages(0);
                    // This guard makes a delete on empty text do nothing.
                    if (keyStr.length() > 0) {
                        setEditText(keyStr = keyStr.substring(0, keyStr.length() - 1));
                    }
                }
                break;
            case KEY_TYPE_SPACEBAR:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_space_press);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_space_normal);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_space_normal);

                }
                break;
            case KEY_TYPE_GO:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_enter_press);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_enter_normal);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_enter_normal);
                    // Touches are disabled before handing off the text, so the go key can't submit
                    // twice before the next onResume.
                    bTouchAble = false;
                    osActivity.onGoKeyClick(keyStr);
                }
                break;
            case KEY_TYPE_ABC:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_function1_press);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_function1_normal);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_function1_normal);
                    setLayout(KEYBOARD_LOWER);
                }
                break;
            case KEY_TYPE_123:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The 123 key sits at row 2 column 0 with function2 styling in punctuation,
                    // and at row 4 column 0 with function1 styling elsewhere. That position
                    // decides which drawables it uses.
                    if (keyboardType != KEYBOARD_PUNCTUATION) {
                        v.setBackgroundResource(R.drawable.sysui_keyboard_function1_press);
                    } else {
                        v.setBackgroundResource(R.drawable.sysui_keyboard_function2_press);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (keyboardType != KEYBOARD_PUNCTUATION) {
                        v.setBackgroundResource(R.drawable.sysui_keyboard_function1_normal);
                    } else {
                        v.setBackgroundResource(R.drawable.sysui_keyboard_function2_normal);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (keyboardType != KEYBOARD_PUNCTUATION) {
                        v.setBackgroundResource(R.drawable.sysui_keyboard_function1_normal);
                    } else {
                        v.setBackgroundResource(R.drawable.sysui_keyboard_function2_press);
                    }
                    setLayout(KEYBOARD_NUMERIC);
                }
                break;
            case KEY_TYPE_PUNCTUATION:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_function2_press);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_function2_normal);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.sysui_keyboard_function2_normal);
                    setLayout(KEYBOARD_PUNCTUATION);
                }
                break;
        }
    }

    private void onDeleteKeyClick() {
        // Schedules one message 2000 ms later from the Timer thread. The handler then deletes only
        // if the key is still down.
        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandlerDelete.sendEmptyMessage(0);
            }
        };
        timer.schedule(task, 2000);
    }

    // Repeats deletion every 100 ms while the delete key stays pressed
    private Handler mHandlerDelete = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The repeat chain stops once the key is released or the text is empty, because no
            // further message is posted.
            if (isDelKeyDown) {
                if (keyStr.length() > 0) {
                    setEditText(keyStr = keyStr.substring(0, keyStr.length() - 1));
                    mHandlerDelete.sendEmptyMessageDelayed(0, 100);
                }
            }
        }
    };

    /**
     * Cancels any pending Timer task and clears the field so a later onDeleteKeyClick starts a
     * fresh Timer.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The single write path for the typed text. It must not be called before init has found the
     * TextView.
     */
    public void setEditText(String text) {
        keyStr = text;
        this.text.setText(text);
    }

    @Override
    public void showData() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void setCoverViewEnable(boolean isEnable, int color) {
        // Does nothing when coverView is null. A disabled cover is GONE, so it takes no layout
        // space.
        if (coverView != null) {
            if (isEnable) {
                coverView.setVisibility(View.VISIBLE);
                coverView.setBackgroundColor(color);
            } else {
                coverView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void registerEvent() {
        super.registerEvent();
    }

    /**
     * A replacement table must keep row lengths of at least 10, 9, 9 and 7. It takes effect on the
     * next setLayout. Any other id is ignored, and the uppercase layout always derives from the
     * KEYBOARD_NORMAL table.
     */
    public void setKeyboardText(int id, String[][] text) {
        switch (id) {
            case KEYBOARD_NUMERIC:
                keyboardNumeric = text;
                break;
            case KEYBOARD_PUNCTUATION:
                keyboardPunctuation = text;
                break;
            case KEYBOARD_NORMAL:
                keyboardKey = text;
                break;
        }
    }
}
