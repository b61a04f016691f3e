/*
 * Builds a four-row on-screen keyboard inside a side-layout fragment, with four key sets (lower,
 * upper, numeric, punctuation) chosen by keyboardType. init binds the fixed key views from mView.
 * setButtonTag and setTextButton then read the table pair for the current keyboardType to give
 * each key its tag and its visible label. setButtonStyle applies font, colour and pixel size, and
 * setOrientation sizes the panel, rows and keys through LinearLayout weights for phone portrait,
 * phone landscape or tablet. Typed text lives in strText and is shown in tv_keyboard_text, and
 * DeleteWorkerTask trims it while bDeletePressing stays true.
 */
package com.bratevo.hcmandroid.common.frag;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.customview.CustomButtonKeyboard;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

/**
 * Relies on pMain, mView and init from BaseSideLayoutFrag. Every method that touches a view field
 * needs init to have run first, or it dereferences a null field.
 */
public class BaseKeyboardFrag extends BaseSideLayoutFrag {

	protected int KEY_TYPE_KEY = 0;
	protected int KEY_TYPE_SHIFT_DOWN = 2;
	protected int KEY_TYPE_SHIFT_UP = 3;
	protected int KEY_TYPE_DEL = 4;
	protected int KEY_TYPE_FUNCTION1 = 5;
	protected int KEY_TYPE_FUNCTION2 = 6;
	protected int KEY_TYPE_SPACEBAR = 7;
	protected int KEY_TYPE_GO = 8;
	protected int KEY_TYPE_ABC = 9;
	protected int KEY_TYPE_123 = 10;
	protected int KEY_TYPE_PUNCTUATION = 11;

	/**
	 * Values that keyboardType is compared against in setButtonTag and getBtnStr to pick one of
	 * the four table pairs.
	 */
	public static final int KEYBOARD_LOWER = 0;
	public static final int KEYBOARD_UPPER = 1;
	public static final int KEYBOARD_NUMERIC = 2;
	public static final int KEYBOARD_PUNCTUATION = 3;

	/**
	 * Selects the active key set and must hold one of the KEYBOARD_ constants. It starts at 0,
	 * which is KEYBOARD_LOWER. Changing it alters nothing on screen until setButtonTag and
	 * setTextButton run again.
	 */
	public int keyboardType = 0;
	/**
	 * Visible labels, one inner array per keyboard row, read by getBtnStr. Row lengths 10, 9, 8
	 * and 7 match the key views per row, so index [r][k] maps to key k+1 of row r+1. Entries such
	 * as "shift", "123" and "enter" are labels for the wide edge keys, and " " is the space key.
	 */
	protected String[][] keyboardKeyLower = {
			{ "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" },
			{ "a", "s", "d", "f", "g", "h", "j", "k", "l" },
			{ "shift", "z", "x", "c", "v", "b", "n", "m" },
			{ "123", "@", "/", " ", ":", ".", "enter" } };
	
	protected String[][] keyboardKeyUpper = {
			{ "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" },
			{ "A", "S", "D", "F", "G", "H", "J", "K", "L" },
			{ "shift", "Z", "X", "C", "V", "B", "N", "M" },
			{ "123", "@", "/", " ", ":", ".", "enter" } };
	
	/**
	 * Numeric labels. In this set the first key of row three shows "#^[" and the first key of row
	 * four shows "abc".
	 */
	protected String[][] keyboardNumeric = {
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
			{ "-", "+", "=", "(", ")", "$", "&", "*", "\"" },
			{ "#^[", "_", ",", ";", "?", "!", "%", "'" },
			{ "abc", "@", "/", " ", ":", ".", "enter" } };
	protected String[][] keyboardPunctuation = {
			{ "[", "]", "{", "}", "<", ">", "^", "`", "#", "•" },
			{ "-", "\\", "|", "~", "¤", "￠", "€", "₤", "￥" },
			{ "123", "_", ",", ";", "?", "!", "%", "'" },
			{ "abc", "@", "/", " ", ":", ".", "enter" } };
	
	
	
	/**
	 * Tag tables read only by setButtonTag and stored with View.setTag, kept apart from the label
	 * tables. Their default contents are the same as the labels, but setData methods can give them
	 * different values.
	 */
	protected String[][] keyboardKeyLowerId = {
			{ "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" },
			{ "a", "s", "d", "f", "g", "h", "j", "k", "l" },
			{ "shift", "z", "x", "c", "v", "b", "n", "m" },
			{ "123", "@", "/", " ", ":", ".", "enter" } };
	
	protected String[][] keyboardKeyUpperId = {
			{ "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" },
			{ "A", "S", "D", "F", "G", "H", "J", "K", "L" },
			{ "shift", "Z", "X", "C", "V", "B", "N", "M" },
			{ "123", "@", "/", " ", ":", ".", "enter" } };
	
	protected String[][] keyboardNumericId = {
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
			{ "-", "+", "=", "(", ")", "$", "&", "*", "\"" },
			{ "#^[", "_", ",", ";", "?", "!", "%", "'" },
			{ "abc", "@", "/", " ", ":", ".", "enter" } };
	
	protected String[][] keyboardPunctuationId = {
			{ "[", "]", "{", "}", "<", ">", "^", "`", "#", "•" },
			{ "-", "\\", "|", "~", "¤", "￠", "€", "₤", "￥" },
			{ "123", "_", ",", ";", "?", "!", "%", "'" },
			{ "abc", "@", "/", " ", ":", ".", "enter" } };
	

	/**
	 * Containers and spacer views whose LayoutParams weights setOrientation rewrites. Each spacer
	 * pads its row or panel on one side.
	 */
	protected LinearLayout ll_keyboard_bg, ll_keyboard_area_title,
			ll_keyboard_area_key, ll_keyboard_line_1st, ll_keyboard_line_2nd,
			ll_keyboard_line_3rd, ll_keyboard_line_4th;
	protected CustomLayoutButtonClick ll_keyboard_main;

	protected View v_keyboard_space_front, v_keyboard_space_rear,
			v_keyboard_keypad_bottom, v_keyboard_line_1st_space_front,
			v_keyboard_line_1st_space_rear, v_keyboard_line_2nd_space_front,
			v_keyboard_line_2nd_space_rear, v_keyboard_line_3rd_space_front,
			v_keyboard_line_3rd_space_rear, v_keyboard_line_4th_space_front,
			v_keyboard_line_4th_space_rear;
	protected TextView tv_keyboard_title;
	public TextView tv_keyboard_text;
	protected ImageButton ibtn_keyboard_exit;

	protected Button btn_keyboard_line_1st_1, btn_keyboard_line_1st_2,
			btn_keyboard_line_1st_3, btn_keyboard_line_1st_4,
			btn_keyboard_line_1st_5, btn_keyboard_line_1st_6,
			btn_keyboard_line_1st_7, btn_keyboard_line_1st_8,
			btn_keyboard_line_1st_9, btn_keyboard_line_1st_10,
			btn_keyboard_line_2nd_1, btn_keyboard_line_2nd_2,
			btn_keyboard_line_2nd_3, btn_keyboard_line_2nd_4,
			btn_keyboard_line_2nd_5, btn_keyboard_line_2nd_6,
			btn_keyboard_line_2nd_7, btn_keyboard_line_2nd_8,
			btn_keyboard_line_2nd_9;
	protected Button btn_keyboard_line_3rd_2, btn_keyboard_line_3rd_3,
			btn_keyboard_line_3rd_4, btn_keyboard_line_3rd_5,
			btn_keyboard_line_3rd_6, btn_keyboard_line_3rd_7,
			btn_keyboard_line_3rd_8;
	/**
	 * Wide keys at both ends of rows three and four. They take their text from getBtnStr, their
	 * size from a shared per-row LayoutParams, and get no tag from setButtonTag.
	 */
	protected CustomButtonKeyboard btn_keyboard_line_3rd_1,
			btn_keyboard_line_3rd_9, btn_keyboard_line_4th_1,
			btn_keyboard_line_4th_7;
	protected Button btn_keyboard_line_4th_2, btn_keyboard_line_4th_3,
			btn_keyboard_line_4th_4, btn_keyboard_line_4th_5,
			btn_keyboard_line_4th_6;

	/**
	 * Calls super.init first, then binds each field once. The casts must match the view classes in
	 * the inflated layout, or a ClassCastException is thrown here.
	 */
	@Override
	public void init() {
		super.init();
		// Returns once bInit is true, so a repeated call leaves the existing bindings untouched.
		if (bInit)
			return;
		ll_keyboard_main = (CustomLayoutButtonClick) mView
				.findViewById(R.id.ll_keyboard_main);
		v_keyboard_space_front = (View) mView
				.findViewById(R.id.v_keyboard_space_front);
		ll_keyboard_bg = (LinearLayout) mView
				.findViewById(R.id.ll_keyboard_bg);
		v_keyboard_space_rear = (View) mView
				.findViewById(R.id.v_keyboard_space_rear);
		v_keyboard_keypad_bottom = (View) mView
				.findViewById(R.id.v_keyboard_keypad_bottom);
		ll_keyboard_area_title = (LinearLayout) mView
				.findViewById(R.id.ll_keyboard_area_title);
		tv_keyboard_title = (TextView) mView
				.findViewById(R.id.tv_keyboard_title);
		tv_keyboard_text = (TextView) mView.findViewById(R.id.tv_keyboard_text);
		ibtn_keyboard_exit = (ImageButton) mView
				.findViewById(R.id.ibtn_keyboard_exit);
		ll_keyboard_area_key = (LinearLayout) mView
				.findViewById(R.id.ll_keyboard_area_key);
		ll_keyboard_line_1st = (LinearLayout) mView
				.findViewById(R.id.ll_keyboard_line_1st);
		v_keyboard_line_1st_space_front = (View) mView
				.findViewById(R.id.v_keyboard_line_1st_space_front);
		btn_keyboard_line_1st_1 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_1);
		btn_keyboard_line_1st_2 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_2);
		btn_keyboard_line_1st_3 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_3);
		btn_keyboard_line_1st_4 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_4);
		btn_keyboard_line_1st_5 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_5);
		btn_keyboard_line_1st_6 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_6);
		btn_keyboard_line_1st_7 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_7);
		btn_keyboard_line_1st_8 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_8);
		btn_keyboard_line_1st_9 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_9);
		btn_keyboard_line_1st_10 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_1st_10);
		v_keyboard_line_1st_space_rear = (View) mView
				.findViewById(R.id.v_keyboard_line_1st_space_rear);
		ll_keyboard_line_2nd = (LinearLayout) mView
				.findViewById(R.id.ll_keyboard_line_2nd);
		v_keyboard_line_2nd_space_front = (View) mView
				.findViewById(R.id.v_keyboard_line_2nd_space_front);
		btn_keyboard_line_2nd_1 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_1);
		btn_keyboard_line_2nd_2 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_2);
		btn_keyboard_line_2nd_3 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_3);
		btn_keyboard_line_2nd_4 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_4);
		btn_keyboard_line_2nd_5 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_5);
		btn_keyboard_line_2nd_6 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_6);
		btn_keyboard_line_2nd_7 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_7);
		btn_keyboard_line_2nd_8 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_8);
		btn_keyboard_line_2nd_9 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_2nd_9);
		v_keyboard_line_2nd_space_rear = (View) mView
				.findViewById(R.id.v_keyboard_line_2nd_space_rear);
		ll_keyboard_line_3rd = (LinearLayout) mView
				.findViewById(R.id.ll_keyboard_line_3rd);
		v_keyboard_line_3rd_space_front = (View) mView
				.findViewById(R.id.v_keyboard_line_3rd_space_front);
		btn_keyboard_line_3rd_1 = (CustomButtonKeyboard) mView
				.findViewById(R.id.btn_keyboard_line_3rd_1);
		btn_keyboard_line_3rd_2 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_3rd_2);
		btn_keyboard_line_3rd_3 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_3rd_3);
		btn_keyboard_line_3rd_4 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_3rd_4);
		btn_keyboard_line_3rd_5 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_3rd_5);
		btn_keyboard_line_3rd_6 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_3rd_6);
		btn_keyboard_line_3rd_7 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_3rd_7);
		btn_keyboard_line_3rd_8 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_3rd_8);
		btn_keyboard_line_3rd_9 = (CustomButtonKeyboard) mView
				.findViewById(R.id.btn_keyboard_line_3rd_9);
		v_keyboard_line_3rd_space_rear = (View) mView
				.findViewById(R.id.v_keyboard_line_3rd_space_rear);
		ll_keyboard_line_4th = (LinearLayout) mView
				.findViewById(R.id.ll_keyboard_line_4th);
		v_keyboard_line_4th_space_front = (View) mView
				.findViewById(R.id.v_keyboard_line_4th_space_front);
		btn_keyboard_line_4th_1 = (CustomButtonKeyboard) mView
				.findViewById(R.id.btn_keyboard_line_4th_1);
		btn_keyboard_line_4th_2 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_4th_2);
		btn_keyboard_line_4th_3 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_4th_3);
		btn_keyboard_line_4th_4 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_4th_4);
		btn_keyboard_line_4th_5 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_4th_5);
		btn_keyboard_line_4th_6 = (Button) mView
				.findViewById(R.id.btn_keyboard_line_4th_6);
		btn_keyboard_line_4th_7 = (CustomButtonKeyboard) mView
				.findViewById(R.id.btn_keyboard_line_4th_7);
		v_keyboard_line_4th_space_rear = (View) mView
				.findViewById(R.id.v_keyboard_line_4th_space_rear);
	}

	/**
	 * Copies the active *Id table onto the plain Button keys with setTag. The four
	 * CustomButtonKeyboard keys at the row-three and row-four ends get no tag here.
	 */
	protected void setButtonTag() {
		String[][] arrStr = null;
		// keyboardType must be one of the four KEYBOARD_ values. For any other value arrStr stays
		// null and the first setTag throws a NullPointerException.
		if (keyboardType == KEYBOARD_LOWER)
			arrStr = keyboardKeyLowerId;
		else if (keyboardType == KEYBOARD_UPPER)
			arrStr = keyboardKeyUpperId;
		else if (keyboardType == KEYBOARD_NUMERIC)
			arrStr = keyboardNumericId;
		else if (keyboardType == KEYBOARD_PUNCTUATION)
			arrStr = keyboardPunctuationId;
		// With KEYBOARD_LOWER and the default tables, this key gets the tag "q" and
		// btn_keyboard_line_4th_4 gets " ".
		btn_keyboard_line_1st_1.setTag(arrStr[0][0]);
		btn_keyboard_line_1st_2.setTag(arrStr[0][1]);
		btn_keyboard_line_1st_3.setTag(arrStr[0][2]);
		btn_keyboard_line_1st_4.setTag(arrStr[0][3]);
		btn_keyboard_line_1st_5.setTag(arrStr[0][4]);
		btn_keyboard_line_1st_6.setTag(arrStr[0][5]);
		btn_keyboard_line_1st_7.setTag(arrStr[0][6]);
		btn_keyboard_line_1st_8.setTag(arrStr[0][7]);
		btn_keyboard_line_1st_9.setTag(arrStr[0][8]);
		btn_keyboard_line_1st_10.setTag(arrStr[0][9]);
		btn_keyboard_line_2nd_1.setTag(arrStr[1][0]);
		btn_keyboard_line_2nd_2.setTag(arrStr[1][1]);
		btn_keyboard_line_2nd_3.setTag(arrStr[1][2]);
		btn_keyboard_line_2nd_4.setTag(arrStr[1][3]);
		btn_keyboard_line_2nd_5.setTag(arrStr[1][4]);
		btn_keyboard_line_2nd_6.setTag(arrStr[1][5]);
		btn_keyboard_line_2nd_7.setTag(arrStr[1][6]);
		btn_keyboard_line_2nd_8.setTag(arrStr[1][7]);
		btn_keyboard_line_2nd_9.setTag(arrStr[1][8]);
		// Row three starts at index 1 because [2][0] belongs to btn_keyboard_line_3rd_1, which is
		// skipped.
		btn_keyboard_line_3rd_2.setTag(arrStr[2][1]);
		btn_keyboard_line_3rd_3.setTag(arrStr[2][2]);
		btn_keyboard_line_3rd_4.setTag(arrStr[2][3]);
		btn_keyboard_line_3rd_5.setTag(arrStr[2][4]);
		btn_keyboard_line_3rd_6.setTag(arrStr[2][5]);
		btn_keyboard_line_3rd_7.setTag(arrStr[2][6]);
		btn_keyboard_line_3rd_8.setTag(arrStr[2][7]);
		// Only indexes 1 to 5 of row four are tagged. Index 0 and index 6 belong to the
		// CustomButtonKeyboard keys btn_keyboard_line_4th_1 and btn_keyboard_line_4th_7.
		btn_keyboard_line_4th_2.setTag(arrStr[3][1]);
		btn_keyboard_line_4th_3.setTag(arrStr[3][2]);
		btn_keyboard_line_4th_4.setTag(arrStr[3][3]);
		btn_keyboard_line_4th_5.setTag(arrStr[3][4]);
		btn_keyboard_line_4th_6.setTag(arrStr[3][5]);
	}

	/**
	 * Chooses the tablet or phone sizing from ClassCommon.isTablet, passing the three arguments on
	 * unchanged.
	 */
	public void setOrientation(int mSideLength, boolean bHundLeftMode,
			int mTopLength) {
		if(ClassCommon.isTablet){
			setOrientationTablet(mSideLength, bHundLeftMode, mTopLength);
		}else{
			setOrientationPhone(mSideLength, bHundLeftMode, mTopLength);
		}
	}

	/**
	 * Sizes the keyboard for a phone. It reads the current LayoutParams, rewrites weights, sizes,
	 * margins and padding for landscape or portrait, and writes the params back with
	 * setLayoutParams so the next layout pass uses them.
	 */
	private void setOrientationPhone(int mSideLength, boolean bHundLeftMode,
			int mTopLength) {
		// Each cast assumes the view's parent is a LinearLayout. A different parent type would
		// make it throw a ClassCastException.
		LinearLayout.LayoutParams paramsSpaceFront = (LinearLayout.LayoutParams) v_keyboard_space_front
				.getLayoutParams();
		LinearLayout.LayoutParams paramsKeyboard = (LinearLayout.LayoutParams) ll_keyboard_bg
				.getLayoutParams();
		LinearLayout.LayoutParams paramsSpaceRear = (LinearLayout.LayoutParams) v_keyboard_space_rear
				.getLayoutParams();

		LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams) ll_keyboard_area_title
				.getLayoutParams();
		LinearLayout.LayoutParams paramsKey = (LinearLayout.LayoutParams) ll_keyboard_area_key
				.getLayoutParams();

		LinearLayout.LayoutParams params_keyboard_line_1st_space_front = (LinearLayout.LayoutParams) v_keyboard_line_1st_space_front
				.getLayoutParams();
		LinearLayout.LayoutParams params_keyboard_line_1st_space_rear = (LinearLayout.LayoutParams) v_keyboard_line_1st_space_rear
				.getLayoutParams();

		LinearLayout.LayoutParams params_keyboard_line_2nd_space_front = (LinearLayout.LayoutParams) v_keyboard_line_2nd_space_front
				.getLayoutParams();
		LinearLayout.LayoutParams params_keyboard_line_2nd_space_rear = (LinearLayout.LayoutParams) v_keyboard_line_2nd_space_rear
				.getLayoutParams();

		// One params object per row for the two wide end keys. It is applied to both ends, so both
		// get the same weight.
		LinearLayout.LayoutParams params_keyboard_line_3rd = (LinearLayout.LayoutParams) btn_keyboard_line_3rd_1
				.getLayoutParams();

		LinearLayout.LayoutParams params_keyboard_line_4th = (LinearLayout.LayoutParams) btn_keyboard_line_4th_1
				.getLayoutParams();

		// The landscape branch lays the spacer, keyboard and spacer out side by side, and the
		// portrait branch stacks them.
		if (ClassCommon.isLandscape(pMain)) {
			ll_keyboard_bg.setBackgroundResource(R.drawable.urc_bg_keyboard_l);

			ll_keyboard_main.setOrientation(LinearLayout.HORIZONTAL);

			// Width is set to 0 so the horizontal weights alone divide the width. With weights 80,
			// 1038 and 78 the keyboard panel gets 1038/1196, about 87 percent.
			paramsSpaceFront.weight = 80;
			paramsSpaceFront.width = 0;
			paramsSpaceFront.height = ViewGroup.LayoutParams.MATCH_PARENT;
			paramsKeyboard.weight = 1038;
			paramsKeyboard.width = 0;
			paramsKeyboard.height = ViewGroup.LayoutParams.MATCH_PARENT;
			paramsKeyboard.topMargin = ClassCommon.dpChangeToPx(pMain, 1);
			paramsKeyboard.bottomMargin = ClassCommon.dpChangeToPx(pMain, 1);
			paramsSpaceRear.weight = 78;
			paramsSpaceRear.width = 0;
			paramsSpaceRear.height = ViewGroup.LayoutParams.MATCH_PARENT;

			// Title and key area split the panel height 66:379, giving the keys about 85 percent.
			paramsTitle.weight = 66;
			paramsKey.weight = 379;

			// Row-one spacers get 13 each. Rows three and four reuse these same params objects
			// further down, so all three rows get identical side padding.
			params_keyboard_line_1st_space_front.weight = 13;
			params_keyboard_line_1st_space_rear.weight = 13;

			params_keyboard_line_2nd_space_front.weight = 45;
			params_keyboard_line_2nd_space_rear.weight = 83;
			ll_keyboard_area_title.setPadding(
					ClassCommon.dpChangeToPx(pMain, 8),
					ClassCommon.dpChangeToPx(pMain, 0),
					ClassCommon.dpChangeToPx(pMain, 8),
					ClassCommon.dpChangeToPx(pMain, 3));

			// The end-key weights make row three total the same as row two in landscape. Row three
			// is 144+144+7*93+13+13=965, and row two is 9*93+45+83=965.
			params_keyboard_line_3rd.weight = 144;
			params_keyboard_line_4th.weight = 179;
		} else {
			ll_keyboard_bg.setBackgroundResource(R.drawable.urc_bg_keyboard_p);

			ll_keyboard_main.setOrientation(LinearLayout.VERTICAL);

			// Height is set to 0 so the vertical weights divide the height. With 254, 463 and 208,
			// the keyboard takes 463/925, about half the screen.
			paramsSpaceFront.weight = 254;
			paramsSpaceFront.width = ViewGroup.LayoutParams.MATCH_PARENT;
			paramsSpaceFront.height = 0;
			paramsKeyboard.weight = 463;
			paramsKeyboard.width = ViewGroup.LayoutParams.MATCH_PARENT;
			paramsKeyboard.height = 0;
			// The 1 dp top and bottom margins set in landscape are reset to 0 here. Without this,
			// they would persist after a rotation back to portrait.
			paramsKeyboard.topMargin = ClassCommon.dpChangeToPx(pMain, 0);
			paramsKeyboard.bottomMargin = ClassCommon.dpChangeToPx(pMain, 0);
			paramsSpaceRear.weight = 208;
			paramsSpaceRear.width = ViewGroup.LayoutParams.MATCH_PARENT;
			paramsSpaceRear.height = 0;

			paramsTitle.weight = 76;
			paramsKey.weight = 381;

			params_keyboard_line_1st_space_front.weight = 4;
			params_keyboard_line_1st_space_rear.weight = 5;
			params_keyboard_line_2nd_space_front.weight = 31;
			params_keyboard_line_2nd_space_rear.weight = 50;
			ll_keyboard_area_title.setPadding(
					ClassCommon.dpChangeToPx(pMain, 8),
					ClassCommon.dpChangeToPx(pMain, 3),
					ClassCommon.dpChangeToPx(pMain, 8),
					ClassCommon.dpChangeToPx(pMain, 3));

			// Portrait row three totals 99+99+7*63+4+5=648, which matches row two at
			// 9*63+31+50=648.
			params_keyboard_line_3rd.weight = 99;
			params_keyboard_line_4th.weight = 114;
		}

		v_keyboard_space_front.setLayoutParams(paramsSpaceFront);
		ll_keyboard_bg.setLayoutParams(paramsKeyboard);
		v_keyboard_space_rear.setLayoutParams(paramsSpaceRear);
		ll_keyboard_area_key.setLayoutParams(paramsKey);

		v_keyboard_line_1st_space_front
				.setLayoutParams(params_keyboard_line_1st_space_front);
		v_keyboard_line_1st_space_rear
				.setLayoutParams(params_keyboard_line_1st_space_rear);
		v_keyboard_line_2nd_space_front
				.setLayoutParams(params_keyboard_line_2nd_space_front);
		v_keyboard_line_2nd_space_rear
				.setLayoutParams(params_keyboard_line_2nd_space_rear);
		// Rows three and four receive the row-one spacer params objects rather than their own, so
		// their spacer weights follow row one.
		v_keyboard_line_3rd_space_front
				.setLayoutParams(params_keyboard_line_1st_space_front);
		v_keyboard_line_3rd_space_rear
				.setLayoutParams(params_keyboard_line_1st_space_rear);
		v_keyboard_line_4th_space_front
				.setLayoutParams(params_keyboard_line_1st_space_front);
		v_keyboard_line_4th_space_rear
				.setLayoutParams(params_keyboard_line_1st_space_rear);
		// Walks the row's children and weights only Button instances, so spacer Views keep the
		// weights set above.
		for (int i = 0; i < ll_keyboard_line_1st.getChildCount(); i++) {
			View curView = ll_keyboard_line_1st.getChildAt(i);
			if (curView instanceof Button) {
				setButtonWeight((Button) curView);
			}
		}
		for (int i = 0; i < ll_keyboard_line_2nd.getChildCount(); i++) {
			View curView = ll_keyboard_line_2nd.getChildAt(i);
			if (curView instanceof Button) {
				setButtonWeight((Button) curView);
			}
		}
		// Rows three and four are listed by name so the wide end keys keep the larger per-row
		// weight. btn_keyboard_line_4th_4 is not in this list and keeps the weight it already has.
		setButtonWeight(btn_keyboard_line_3rd_2);
		setButtonWeight(btn_keyboard_line_3rd_3);
		setButtonWeight(btn_keyboard_line_3rd_4);
		setButtonWeight(btn_keyboard_line_3rd_5);
		setButtonWeight(btn_keyboard_line_3rd_6);
		setButtonWeight(btn_keyboard_line_3rd_7);
		setButtonWeight(btn_keyboard_line_3rd_8);
		setButtonWeight(btn_keyboard_line_4th_2);
		setButtonWeight(btn_keyboard_line_4th_3);
		setButtonWeight(btn_keyboard_line_4th_5);
		setButtonWeight(btn_keyboard_line_4th_6);
		btn_keyboard_line_3rd_1.setLayoutParams(params_keyboard_line_3rd);
		btn_keyboard_line_3rd_9.setLayoutParams(params_keyboard_line_3rd);
		btn_keyboard_line_4th_1.setLayoutParams(params_keyboard_line_4th);
		btn_keyboard_line_4th_7.setLayoutParams(params_keyboard_line_4th);
	}

	/**
	 * Tablet sizing uses a fixed pixel height instead of weights and leaves the outer spacers and
	 * ll_keyboard_main orientation as they are. The key rows are weighted as in phone landscape.
	 */
	private void setOrientationTablet(int mSideLength, boolean bHundLeftMode,
			int mTopLength) {
		LinearLayout.LayoutParams paramsKeyboard = (LinearLayout.LayoutParams) ll_keyboard_bg
				.getLayoutParams();
	
		LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams) ll_keyboard_area_title
				.getLayoutParams();
		LinearLayout.LayoutParams paramsKey = (LinearLayout.LayoutParams) ll_keyboard_area_key
				.getLayoutParams();

		LinearLayout.LayoutParams params_keyboard_line_1st_space_front = (LinearLayout.LayoutParams) v_keyboard_line_1st_space_front
				.getLayoutParams();
		LinearLayout.LayoutParams params_keyboard_line_1st_space_rear = (LinearLayout.LayoutParams) v_keyboard_line_1st_space_rear
				.getLayoutParams();

		LinearLayout.LayoutParams params_keyboard_line_2nd_space_front = (LinearLayout.LayoutParams) v_keyboard_line_2nd_space_front
				.getLayoutParams();
		LinearLayout.LayoutParams params_keyboard_line_2nd_space_rear = (LinearLayout.LayoutParams) v_keyboard_line_2nd_space_rear
				.getLayoutParams();

		LinearLayout.LayoutParams params_keyboard_line_3rd = (LinearLayout.LayoutParams) btn_keyboard_line_3rd_1
				.getLayoutParams();

		LinearLayout.LayoutParams params_keyboard_line_4th = (LinearLayout.LayoutParams) btn_keyboard_line_4th_1
				.getLayoutParams();

		ll_keyboard_bg.setBackgroundResource(R.drawable.urc_bg_keyboard_l_tab);
		paramsKeyboard.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// LayoutParams.height is in pixels, so the value ClassCommon.getWidth derives from the
		// urc_keyboard_height resource is used as a pixel height.
		paramsKeyboard.height = ClassCommon.getWidth(R.string.urc_keyboard_height,getActivity());
		paramsKeyboard.topMargin = ClassCommon.dpChangeToPx(pMain, 1);
		paramsKeyboard.bottomMargin = ClassCommon.dpChangeToPx(pMain, 1);
		paramsTitle.weight = 66;
		paramsKey.weight = 379;

		// Zero weight on the row-one spacers lets row-one keys span the full row. Rows three and
		// four share these params, so they get no side padding either.
		params_keyboard_line_1st_space_front.weight = 0;
		params_keyboard_line_1st_space_rear.weight = 0;
		params_keyboard_line_2nd_space_front.weight = 32;
		params_keyboard_line_2nd_space_rear.weight = 70;
		
		ll_keyboard_area_title.setPadding(
				ClassCommon.dpChangeToPx(pMain, 2),
				ClassCommon.dpChangeToPx(pMain, 0),
				ClassCommon.dpChangeToPx(pMain, 2),
				ClassCommon.dpChangeToPx(pMain, 3));
		// Tablet row three totals 131+131+7*93=913 against row two's 9*93+32+70=939, so row
		// three's keys fill slightly less of the row.
		params_keyboard_line_3rd.weight = 131;
		params_keyboard_line_4th.weight = 168;

		
		ll_keyboard_bg.setLayoutParams(paramsKeyboard);
		ll_keyboard_area_key.setLayoutParams(paramsKey);

		v_keyboard_line_1st_space_front
				.setLayoutParams(params_keyboard_line_1st_space_front);
		v_keyboard_line_1st_space_rear
				.setLayoutParams(params_keyboard_line_1st_space_rear);
		v_keyboard_line_2nd_space_front
				.setLayoutParams(params_keyboard_line_2nd_space_front);
		v_keyboard_line_2nd_space_rear
				.setLayoutParams(params_keyboard_line_2nd_space_rear);
		v_keyboard_line_3rd_space_front
				.setLayoutParams(params_keyboard_line_1st_space_front);
		v_keyboard_line_3rd_space_rear
				.setLayoutParams(params_keyboard_line_1st_space_rear);
		v_keyboard_line_4th_space_front
				.setLayoutParams(params_keyboard_line_1st_space_front);
		v_keyboard_line_4th_space_rear
				.setLayoutParams(params_keyboard_line_1st_space_rear);
		for (int i = 0; i < ll_keyboard_line_1st.getChildCount(); i++) {
			View curView = ll_keyboard_line_1st.getChildAt(i);
			if (curView instanceof Button) {
				setButtonWeight((Button) curView);
			}
		}
		for (int i = 0; i < ll_keyboard_line_2nd.getChildCount(); i++) {
			View curView = ll_keyboard_line_2nd.getChildAt(i);
			if (curView instanceof Button) {
				setButtonWeight((Button) curView);
			}
		}
		setButtonWeight(btn_keyboard_line_3rd_2);
		setButtonWeight(btn_keyboard_line_3rd_3);
		setButtonWeight(btn_keyboard_line_3rd_4);
		setButtonWeight(btn_keyboard_line_3rd_5);
		setButtonWeight(btn_keyboard_line_3rd_6);
		setButtonWeight(btn_keyboard_line_3rd_7);
		setButtonWeight(btn_keyboard_line_3rd_8);
		setButtonWeight(btn_keyboard_line_4th_2);
		setButtonWeight(btn_keyboard_line_4th_3);
		setButtonWeight(btn_keyboard_line_4th_5);
		setButtonWeight(btn_keyboard_line_4th_6);
		btn_keyboard_line_3rd_1.setLayoutParams(params_keyboard_line_3rd);
		btn_keyboard_line_3rd_9.setLayoutParams(params_keyboard_line_3rd);
		btn_keyboard_line_4th_1.setLayoutParams(params_keyboard_line_4th);
		btn_keyboard_line_4th_7.setLayoutParams(params_keyboard_line_4th);
	}
	
	/**
	 * Gives a standard key weight 93 in landscape or on a tablet and 63 on a portrait phone. In
	 * portrait, ten row-one keys total 630 against spacers of 4+5.
	 */
	private void setButtonWeight(Button btn) {
		LinearLayout.LayoutParams params_BTN = (LinearLayout.LayoutParams) btn
				.getLayoutParams();
		if (ClassCommon.isLandscape(pMain) || ClassCommon.isTablet) {
			params_BTN.weight = 93;
		} else{
			params_BTN.weight = 63;
		}
		btn.setLayoutParams(params_BTN);
	}

	/**
	 * Returns the label for row indexline, key indexkey from the active label table. The indexes
	 * must be within that row, or an ArrayIndexOutOfBoundsException is thrown. If keyboardType
	 * matches none of the four constants, it returns null.
	 */
	protected String getBtnStr(int indexline, int indexkey) {
		String btnStr = null;
		if(keyboardType == KEYBOARD_LOWER){
			btnStr = keyboardKeyLower[indexline][indexkey];
			// On a phone the lower-case shift key is shown upper-cased, so "shift" becomes
			// "SHIFT". On a tablet it stays "shift".
			if(indexline == 2 && indexkey == 0 && !ClassCommon.isTablet){
				btnStr = String.valueOf(keyboardKeyLower[indexline][indexkey].toUpperCase());
			}
		}else if(keyboardType == KEYBOARD_UPPER){
			// Each branch here returns the table entry unchanged, so upper-case labels come
			// straight from keyboardKeyUpper.
			if((indexline == 2 && indexkey == 8) || (indexline == 3 && indexkey == 6)){
				btnStr = keyboardKeyUpper[indexline][indexkey];
			}else if(indexline == 2 && indexkey == 0){
				btnStr = keyboardKeyUpper[indexline][indexkey];
			}else{
				btnStr = String.valueOf(keyboardKeyUpper[indexline][indexkey]);
			}
		}else if(keyboardType == KEYBOARD_NUMERIC){
			btnStr = keyboardNumeric[indexline][indexkey];
		}else if(keyboardType == KEYBOARD_PUNCTUATION){
			btnStr = keyboardPunctuation[indexline][indexkey];
		}
		return btnStr;
	}

	

	/**
	 * Posts the label refresh through runOnUiThread, so it can be called from any thread. Each
	 * enabled key gets getBtnStr for its position, and a disabled key is blanked.
	 */
	public void setTextButton() {
		pMain.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (btn_keyboard_line_1st_1.isEnabled()) {
					btn_keyboard_line_1st_1.setText(getBtnStr(0, 0));
				} else {
					btn_keyboard_line_1st_1.setText("");
				}
				if (btn_keyboard_line_1st_2.isEnabled()) {
					btn_keyboard_line_1st_2.setText(getBtnStr(0, 1));
				} else {
					btn_keyboard_line_1st_2.setText("");
				}
				if (btn_keyboard_line_1st_3.isEnabled()) {
					btn_keyboard_line_1st_3.setText(getBtnStr(0, 2));
				} else {
					btn_keyboard_line_1st_3.setText("");
				}
				if (btn_keyboard_line_1st_4.isEnabled()) {
					btn_keyboard_line_1st_4.setText(getBtnStr(0, 3));
				} else {
					btn_keyboard_line_1st_4.setText("");
				}
				if (btn_keyboard_line_1st_5.isEnabled()) {
					btn_keyboard_line_1st_5.setText(getBtnStr(0, 4));
				} else {
					btn_keyboard_line_1st_5.setText("");
				}
				if (btn_keyboard_line_1st_6.isEnabled()) {
					btn_keyboard_line_1st_6.setText(getBtnStr(0, 5));
				} else {
					btn_keyboard_line_1st_6.setText("");
				}
				if (btn_keyboard_line_1st_7.isEnabled()) {
					btn_keyboard_line_1st_7.setText(getBtnStr(0, 6));
				} else {
					btn_keyboard_line_1st_7.setText("");
				}
				if (btn_keyboard_line_1st_8.isEnabled()) {
					btn_keyboard_line_1st_8.setText(getBtnStr(0, 7));
				} else {
					btn_keyboard_line_1st_8.setText("");

				}
				if (btn_keyboard_line_1st_9.isEnabled()) {
					btn_keyboard_line_1st_9.setText(getBtnStr(0, 8));
				} else {
					btn_keyboard_line_1st_9.setText("");
				}
				if (btn_keyboard_line_1st_10.isEnabled()) {
					btn_keyboard_line_1st_10.setText(getBtnStr(0, 9));
				} else {
					btn_keyboard_line_1st_10.setText("");
				}
				if (btn_keyboard_line_2nd_1.isEnabled()) {
					btn_keyboard_line_2nd_1.setText(getBtnStr(1, 0));
				} else {
					btn_keyboard_line_2nd_1.setText("");
				}
				if (btn_keyboard_line_2nd_2.isEnabled()) {
					btn_keyboard_line_2nd_2.setText(getBtnStr(1, 1));
				} else {
					btn_keyboard_line_2nd_2.setText("");
				}
				if (btn_keyboard_line_2nd_3.isEnabled()) {
					btn_keyboard_line_2nd_3.setText(getBtnStr(1, 2));
				} else {
					btn_keyboard_line_2nd_3.setText("");
				}
				if (btn_keyboard_line_2nd_4.isEnabled()) {
					btn_keyboard_line_2nd_4.setText(getBtnStr(1, 3));
				} else {
					btn_keyboard_line_2nd_4.setText("");
				}
				if (btn_keyboard_line_2nd_5.isEnabled()) {
					btn_keyboard_line_2nd_5.setText(getBtnStr(1, 4));
				} else {
					btn_keyboard_line_2nd_5.setText("");
				}
				if (btn_keyboard_line_2nd_6.isEnabled()) {
					btn_keyboard_line_2nd_6.setText(getBtnStr(1, 5));
				} else {
					btn_keyboard_line_2nd_6.setText("");
				}
				if (btn_keyboard_line_2nd_7.isEnabled()) {
					btn_keyboard_line_2nd_7.setText(getBtnStr(1, 6));
				} else {
					btn_keyboard_line_2nd_7.setText("");
				}
				if (btn_keyboard_line_2nd_8.isEnabled()) {
					btn_keyboard_line_2nd_8.setText(getBtnStr(1, 7));
				} else {
					btn_keyboard_line_2nd_8.setText("");
				}
				if (btn_keyboard_line_2nd_9.isEnabled()) {
					btn_keyboard_line_2nd_9.setText(getBtnStr(1, 8));
				} else {
					btn_keyboard_line_2nd_9.setText("");
				}
				// Row three reads indexes 0 to 7. btn_keyboard_line_3rd_9 has no table entry and
				// its text is not set here.
				if (btn_keyboard_line_3rd_1.isEnabled()) {
					btn_keyboard_line_3rd_1.setText(getBtnStr(2, 0));
				} else {
					btn_keyboard_line_3rd_1.setText("");
				}
				if (btn_keyboard_line_3rd_2.isEnabled()) {
					btn_keyboard_line_3rd_2.setText(getBtnStr(2, 1));
				} else {
					btn_keyboard_line_3rd_2.setText("");
				}
				if (btn_keyboard_line_3rd_3.isEnabled()) {
					btn_keyboard_line_3rd_3.setText(getBtnStr(2, 2));
				} else {
					btn_keyboard_line_3rd_3.setText("");
				}
				if (btn_keyboard_line_3rd_4.isEnabled()) {
					btn_keyboard_line_3rd_4.setText(getBtnStr(2, 3));
				} else {
					btn_keyboard_line_3rd_4.setText("");
				}
				if (btn_keyboard_line_3rd_5.isEnabled()) {
					btn_keyboard_line_3rd_5.setText(getBtnStr(2, 4));
				} else {
					btn_keyboard_line_3rd_5.setText("");
				}
				if (btn_keyboard_line_3rd_6.isEnabled()) {
					btn_keyboard_line_3rd_6.setText(getBtnStr(2, 5));
				} else {
					btn_keyboard_line_3rd_6.setText("");
				}
				if (btn_keyboard_line_3rd_7.isEnabled()) {
					btn_keyboard_line_3rd_7.setText(getBtnStr(2, 6));
				} else {
					btn_keyboard_line_3rd_7.setText("");
				}
				if (btn_keyboard_line_3rd_8.isEnabled()) {
					btn_keyboard_line_3rd_8.setText(getBtnStr(2, 7));
				} else {
					btn_keyboard_line_3rd_8.setText("");
				}
				// Row four maps indexes 0 to 6 in order onto keys 4th_1 through 4th_7, including
				// the two wide end keys.
				if (btn_keyboard_line_4th_1.isEnabled()) {
					btn_keyboard_line_4th_1.setText(getBtnStr(3, 0));
				} else {
					btn_keyboard_line_4th_1.setText("");
				}
				if (btn_keyboard_line_4th_2.isEnabled()) {
					btn_keyboard_line_4th_2.setText(getBtnStr(3, 1));
				} else {
					btn_keyboard_line_4th_2.setText("");
				}
				if (btn_keyboard_line_4th_3.isEnabled()) {
					btn_keyboard_line_4th_3.setText(getBtnStr(3, 2));
				} else {
					btn_keyboard_line_4th_3.setText("");
				}
				if (btn_keyboard_line_4th_4.isEnabled()) {
					btn_keyboard_line_4th_4.setText(getBtnStr(3, 3));
				} else {
					btn_keyboard_line_4th_4.setText("");
				}
				if (btn_keyboard_line_4th_5.isEnabled()) {
					btn_keyboard_line_4th_5.setText(getBtnStr(3, 4));
				} else {
					btn_keyboard_line_4th_5.setText("");
				}
				if (btn_keyboard_line_4th_6.isEnabled()) {
					btn_keyboard_line_4th_6.setText(getBtnStr(3, 5));
				} else {
					btn_keyboard_line_4th_6.setText("");
				}
				if (btn_keyboard_line_4th_7.isEnabled()) {
					btn_keyboard_line_4th_7.setText(getBtnStr(3, 6));
				} else {
					btn_keyboard_line_4th_7.setText("");
				}
			}
		});
		
	}

	/**
	 * Applies the regular typeface, colour and pixel size to the title, the input line and the
	 * keys row by row. The sizes come from ClassCommon.getTextScale of a named text-size resource.
	 */
	protected void setButtonStyle() {
		// The title and the first wide key of row three use superlight_grey on phones and grey_90
		// on tablets. The other keys use grey_90 everywhere.
		int textView = R.color.superlight_grey;
		if (ClassCommon.isTablet) {
			textView = R.color.grey_90;
		}
		// title
		setButtonStyle(tv_keyboard_title, getTypeface(),
				textView, ClassCommon.getTextScale(
						ClassCommon.getTextSizeResourceId(pMain,
								"urc_keyboard_input_line"), pMain));
		// text view input
		setButtonStyle(tv_keyboard_text, getTypeface(), R.color.ffcc00,
				ClassCommon.getTextScale(
						ClassCommon.getTextSizeResourceId(pMain,
								"urc_keyboard_input_line"), pMain));
		// line 1
		int count_child_line_1 = ll_keyboard_line_1st.getChildCount();
		// Only odd-index children are styled, and each is cast to Button. The layout must put a
		// Button at every odd index of the row, or the cast throws.
		for (int i = 0; i < count_child_line_1; i++) {
			if (i % 2 == 1) {
				setButtonStyle((Button) ll_keyboard_line_1st.getChildAt(i),
						getTypeface(),
						R.color.grey_90,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_key"), pMain));
			}
		}
		// line 2
		int count_child_line_2 = ll_keyboard_line_2nd.getChildCount();
		for (int i = 0; i < count_child_line_2; i++) {
			if (i % 2 == 1) {
				setButtonStyle((Button) ll_keyboard_line_2nd.getChildAt(i),
						getTypeface(),
						R.color.grey_90,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_key"), pMain));
			}
		}
		// line 3
		int count_child_line_3 = ll_keyboard_line_3rd.getChildCount();
		for (int i = 0; i < count_child_line_3; i++) {
			// Index 1 and the second-to-last child are treated as CustomButtonKeyboard. Their
			// inner tv_text gets the "urc_keyboard_edit" size instead of the key size.
			if (i == 1) {
				setButtonStyle(
						((CustomButtonKeyboard) ll_keyboard_line_3rd
								.getChildAt(i)).tv_text,
						getTypeface(),
						textView,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_edit"), pMain));
			} else if (i == count_child_line_3 - 2) {
				setButtonStyle(
						((CustomButtonKeyboard) ll_keyboard_line_3rd
								.getChildAt(i)).tv_text,
						getTypeface(),
						R.color.grey_90,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_edit"), pMain));
			} else if (i % 2 == 1) {
				setButtonStyle((Button) ll_keyboard_line_3rd.getChildAt(i),
						getTypeface(),
						R.color.grey_90,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_key"), pMain));
			}
		}
		// line 4
		int count_child_line_4 = ll_keyboard_line_4th.getChildCount();
		// Same pattern as row three, except the first wide key uses grey_90 on every device.
		for (int i = 0; i < count_child_line_4; i++) {
			if (i == 1) {
				setButtonStyle(
						((CustomButtonKeyboard) ll_keyboard_line_4th
								.getChildAt(i)).tv_text,
						getTypeface(),
						R.color.grey_90,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_edit"), pMain));
			} else if (i == count_child_line_4 - 2) {
				setButtonStyle(
						((CustomButtonKeyboard) ll_keyboard_line_4th
								.getChildAt(i)).tv_text,
						getTypeface(),
						R.color.grey_90,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_edit"), pMain));
			} else if (i % 2 == 1) {
				setButtonStyle((Button) ll_keyboard_line_4th.getChildAt(i),
						getTypeface(),
						R.color.grey_90,
						ClassCommon.getTextScale(
								ClassCommon.getTextSizeResourceId(pMain,
										"urc_keyboard_key"), pMain));
			}
		}
	}

	/**
	 * Every style call in this class takes its typeface from FontFactory.getRegular.
	 */
	private Typeface getTypeface() {
		return FontFactory.getRegular();
	}
	/**
	 * TextView overload. It sets the colour unconditionally, and size is in pixels because
	 * COMPLEX_UNIT_PX is used.
	 */
	protected void setButtonStyle(TextView tv,
			Typeface typeFace, int color, int size) {
		tv.setTextColor(getResources().getColor(color));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		tv.setTypeface(typeFace);
	}
	/**
	 * Button overload, picked at compile time for arguments typed as Button. A disabled key keeps
	 * its old colour and has its text cleared, while size and typeface still apply.
	 */
	protected void setButtonStyle(Button btn,
			Typeface typeFace, int color, int size) {
		if (btn.isEnabled()) {
			btn.setTextColor(getResources().getColor(color));
		} else {
			btn.setText("");
		}
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		btn.setTypeface(typeFace);
	}

	/**
	 * Replaces the label table and tag table by reference. The new rows need at least 10, 9, 8 and
	 * 7 entries for the lookups here, and the screen changes only after setTextButton and
	 * setButtonTag run again.
	 */
	public void setDataLower(String[][] data, String[][] dataId) {
		keyboardKeyLower = data;
		keyboardKeyLowerId = dataId;
	}
	
	public void setDataUpper(String[][] data, String[][] dataId) {
		keyboardKeyUpper = data;
		keyboardKeyUpperId = dataId;
	}
	
	/**
	 * Same contract as setDataLower for the numeric set.
	 */
	public void setDataNumberic(String[][] data, String[][] dataId) {
		keyboardNumeric = data;
		keyboardNumericId = dataId;
	}
	
	/**
	 * Same contract as setDataLower for the punctuation set.
	 */
	public void setDataPunctuation(String[][] data, String[][] dataId) {
		keyboardPunctuation = data;
		keyboardPunctuationId = dataId;
	}
	
	/**
	 * Text entered so far. DeleteWorkerTask shortens it and copies it into tv_keyboard_text.
	 */
	public String strText = "";

	/**
	 * DeleteWorkerTask checks this on every loop pass and keeps deleting while it is true. Setting
	 * it to false stops the task after at most one more deletion.
	 */
	public boolean bDeletePressing = false;
	/**
	 * When true, init returns right after super.init without rebinding views.
	 */
	protected boolean bInit = false;

	/**
	 * Deletes characters from the end of strText in a background loop and shows each step on
	 * screen. It starts slow and speeds up the longer deletion continues.
	 */
	class DeleteWorkerTask extends AsyncTask<Integer, Void, Integer> {
		int countDelete = 0;
		int delay = 50;

		@Override
		protected Integer doInBackground(Integer... arg0) {

			// The loop also ends when strText becomes empty, so substring is not called on an
			// empty string.
			while (bDeletePressing && strText.length() > 0) {
				// The delay is checked before sleeping, so the first ten deletions wait 50 ms
				// each, about 500 ms in total, and every later one waits 10 ms.
				if (countDelete == 10){
					delay = 10;
				}
				SystemClock.sleep(delay);
				// Drops the last character, so "abc" becomes "ab".
				strText = strText.substring(0, strText.length() - 1);
				publishProgress();
				countDelete++;
			}
			// The result is a fixed -1 and is not used in this class.
			return -1;
		}

		/**
		 * AsyncTask runs this on the UI thread, so tv_keyboard_text can be updated here. It shows
		 * whatever strText holds when it runs, so updates that arrive close together can skip
		 * intermediate values.
		 */
		@Override
		protected void onProgressUpdate(Void... values) {
			tv_keyboard_text.setText(strText);
			super.onProgressUpdate(values);
		}
	}
}
