/*
 * Logic half of a keyboard UI fragment. On activity creation it sets the title according to the
 * type code. For type 3005 it also builds four key layouts from the current device's stored
 * keyboard data. The two onTouch overloads handle the exit key and ordinary keys, and the function
 * keys: delete, enter and the two layout switches. For most types they edit the UI fragment's text
 * on ACTION_DOWN. For type 3005 they instead forward each raw action with a key name to the UI
 * fragment's listener. These paths use pOMain and puiMain, so onAttach must have run.
 */
package kr.co.dallavex.hcmandroid.common.frag;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.KeyboardFarg;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.RoomInfo;

public class OKeyboardFarg extends OBaseFragment {
    private KeyboardFarg uiFrag = null;

    public OKeyboardFarg(int nType, KeyboardFarg uiFrag) {
        // The base one-argument constructor ignores its argument, so the UI fragment is stored
        // here instead.
        super(uiFrag);
        type = nType;
        this.uiFrag = uiFrag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DBParser.LogMsg("OKeyboardFarg::onAttach()");
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        DBParser.LogMsg("OKeyboardFarg::onActivityCreated()");
        // setData fills the title and key tables and calls showKeyboard, and only then is the UI
        // asked to show its data.
        setData();
        uiFrag.showData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DBParser.LogMsg("OKeyboardFarg::onCreate()");
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        DBParser.LogMsg("OKeyboardFarg::onCreateView()");
    }

    @Override
    public void onStart() {
        super.onStart();
        DBParser.LogMsg("OKeyboardFarg::onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        DBParser.LogMsg("OKeyboardFarg::onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        DBParser.LogMsg("OKeyboardFarg::onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        DBParser.LogMsg("OKeyboardFarg::onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DBParser.LogMsg("OKeyboardFarg::onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DBParser.LogMsg("OKeyboardFarg::onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DBParser.LogMsg("OKeyboardFarg::onDetach()");
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        DBParser.LogMsg("OKeyboardFarg::onConfigurationChanged()");
    }    
    
    /**
     * 키보드 exit 버튼과 일반 키 터치 처리
     */
    public void onTouch(View v, int action) {
		DBParser.LogMsg(String.format("OKeyboardFarg::onTouch(%s)", CUtil.EventName(action)));
		
		// Type 3005 forwards every action of a non-exit key to the listener. Other types react
		// only to ACTION_DOWN, appending the key through addText.
		if (type != 3005) {
			if (v.getId() == R.id.ibtn_keyboard_exit) { // 키보트 상단 back button
				if (action == MotionEvent.ACTION_DOWN) {
					// On the exit key, ACTION_DOWN shows the cover and beeps. ACTION_UP closes the
					// page and then clears the cover.
					puiMain.setCoverDialog(true);
					pOMain.playBeep();
				} else if (action == MotionEvent.ACTION_UP) {
					pOMain.CloseCurrentPage();
					puiMain.setCoverDialog(false);
				}
			} else {
				if (action == MotionEvent.ACTION_DOWN) {
					pOMain.playBeep();
					uiFrag.addText(v);
				}
			}
		}
		else {
			if (v.getId() == R.id.ibtn_keyboard_exit) { // 키보트 상단 back button
				if (action == MotionEvent.ACTION_DOWN) {
					puiMain.setCoverDialog(true);
					pOMain.playBeep();
				} else if (action == MotionEvent.ACTION_UP) {
					pOMain.CloseCurrentPage();
					puiMain.setCoverDialog(false);
				}
			} else {
				if(uiFrag.mOnKeyboardListener != null) {
					// v.getTag() must be non-null here, or toString throws NullPointerException.
					uiFrag.mOnKeyboardListener.onKeyBoardButtonTouch(action, v.getTag().toString());
				}
			}
		}
	}
    
    /**
     * 키보드 기능키 터치 처리(전환, Enter, Delete)
     */
    public void onTouch(View v, int action, boolean bIsFunctionKey) {
		DBParser.LogMsg(String.format("OKeyboardFarg::onFuncKeyTouch(%s)", CUtil.EventName(action)));
				
		// The two layout-switch keys act on ACTION_DOWN for every type and redraw right away.
		if(v.getId() == R.id.btn_keyboard_line_3rd_1) {
			if(action == MotionEvent.ACTION_DOWN) {
				pOMain.playBeep();
				uiFrag.setFuction1();
				uiFrag.showKeyboard();
			}
		} else if(v.getId() == R.id.btn_keyboard_line_4th_1) {
			if(action == MotionEvent.ACTION_DOWN) {				
				pOMain.playBeep();
				uiFrag.setFuction2();
				uiFrag.showKeyboard();
			}
		} else if(v.getId() == R.id.btn_keyboard_line_3rd_9) {	// 3rd line
			DBParser.LogMsg("Delete, type = " + type);
			DBParser.LogMsg("key = " + v.getTag());
			
			// For type 3005 each action goes out as "BACKSPACE" with no beep. Otherwise one
			// character is deleted on ACTION_DOWN.
			if (type == 3005) {
				if(uiFrag.mOnKeyboardListener != null) {
					uiFrag.mOnKeyboardListener.onKeyBoardButtonTouch(action, "BACKSPACE");
				}
			} else if(action == MotionEvent.ACTION_DOWN) {
				pOMain.playBeep();
				uiFrag.deleteOneText();
			}
		}  else if(v.getId() == R.id.btn_keyboard_line_4th_7) {	// 4th line
			DBParser.LogMsg("Enter, type = " + type);
			DBParser.LogMsg("key = " + v.getTag());
			
			// For other types ACTION_DOWN only beeps, and ACTION_UP delivers the type and the
			// current strText to the listener.
			if (type == 3005) {
				if(uiFrag.mOnKeyboardListener != null) {
					uiFrag.mOnKeyboardListener.onKeyBoardButtonTouch(action, "ENTER");
				}
			} else if(action == MotionEvent.ACTION_DOWN) {		
				pOMain.playBeep();
			} else if (action == MotionEvent.ACTION_UP) {
				if(uiFrag.mOnKeyboardListener != null) {
					uiFrag.mOnKeyboardListener.onKeyBoardEnterClicked(type, uiFrag.strText);
				} 
			}
		}
	}
	
	// ========== Private 	
	private void setData() {
		DBParser.CJYLogMsg(type + "");
		// Type codes not listed leave strTitleText unchanged, but the keyboard is still shown.
		switch(type)
		{
			case 3005: // 외부기기 키보드
				uiFrag.bNormalDeviceKeyboard = true;
				// The title text is resolved by resource name through the activity.
				uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_normal_device"));
				setDataNormalDevice();
				break;
			case 1005:
				uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_username"));
				break;
			case 1006:
			case 1014:
				uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_password"));
				break;
			case 1012:
			case 1013:
				uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_password_setting"));
				break;
	        case 1007:
	        	uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_ssid"));
				break;
        	case 1008:
        		uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_ip_address"));
				break;
        	case 1009:
        		uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_subnet_mask"));
				break;
        	case 1010:
        		uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_gateway"));
				break;
        	case 1011:
        		uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_dns"));
				break;
        	case 4003:
        		uiFrag.strTitleText = uiFrag.getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_keyboard_zip_code"));	        
        		break;
		}
		
		uiFrag.showKeyboard();
	}

	private void setDataNormalDevice() {
		// Each display table has rows of 10, 9, 9 and 7 cells, and the loops below rely on that.
		// Each table matches its *Text table cell for cell.
		String[][] strLower = {
				{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
				{"a", "s", "d", "f", "g", "h", "j", "k", "l"},
				{"shift", "z", "x", "c", "v", "b", "n", "m", ""},
				{"123", "@", "/", " ", ":", ".", "enter"}
		};
		
		
		String[][] strUpper = {
				{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
				{"A", "S", "D", "F", "G", "H", "J", "K", "L"},
				{"shift", "Z", "X", "C", "V", "B", "N", "M", ""},
				{"123", "@", "/", " ", ":", ".", "enter"}
		};
		
		String[][] strNum = {
				{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
				{"-", "+", "=", "(", ")", "$", "&", "*", "\""},
				{"#^[", "_", ",", ";", "?", "!", "%", "'", ""},
				{"abc", "@", "/", " ", ":", ".", "enter"}
		};
		
		String[][] strFuction = {
				{"~", "F1", "F2", "F3", "F4", "", "", "^", "{", "}"},
				{"'", "F5", "F6", "F7", "F8", "#", "\u25B2", "[", "]"},
				{"123", "F9", "F10", "F11", "F12", "\u25C0", "\u25BC", "\u25B6", ""},
				{"abc", "@", "/", "", ":", ".", "enter"}
		};
		
		// Key names correspond to the displayed labels by position. For example, the shown " "
		// maps to "SPACE", the blank last cell of row 3 maps to "BACKSPACE", and the arrow glyphs
		// map to UP, LEFT, DOWN and RIGHT.
		String[][] strLowerText = {
				{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
				{"a", "s", "d", "f", "g", "h", "j", "k", "l"},
				{"shift", "z", "x", "c", "v", "b", "n", "m", "BACKSPACE"},
				{"123", "@", "/", "SPACE", ":", ".", "ENTER"}
		};		
		
		String[][] strUpperText = {
				{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
				{"A", "S", "D", "F", "G", "H", "J", "K", "L"},
				{"shift", "Z", "X", "C", "V", "B", "N", "M", "BACKSPACE"},
				{"123", "@", "/", "SPACE", ":", ".", "ENTER"}
		};
		
		String[][] strNumText = {
				{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
				{"-", "+", "=", "(", ")", "$", "&", "*", "\""},
				{"#^[", "_", ",", ";", "?", "!", "%", "'", "BACKSPACE"},
				{"abc", "@", "/", "SPACE", ":", ".", "ENTER"}
		};
		
		String[][] strFuctionText = {
				{"~", "F1", "F2", "F3", "F4", "", "", "^", "{", "}"},
				{"'", "F5", "F6", "F7", "F8", "#", "UP", "[", "]"},
				{"123", "F9", "F10", "F11", "F12", "LEFT", "DOWN", "RIGHT", "BACKSPACE"},
				{"abc", "@", "/", "SPACE", ":", ".", "ENTER"}
		};
		
		// The current device id decides which keyboard data is loaded for the lookups below.
		int nDeviceID = pOMain.m_ComC1.nCurrentNormalDeviceId;
				
		ArrayList<RoomInfo.Device.Keyboard> arrKeyDatas = pOMain.m_ComCloud.pRoom.GetKeyboardData(nDeviceID);		
		// Each key name is replaced in place by whatever IsKeyboardButton returns for it. The
		// inner bound follows each row's own length.
		for(int i = 0; i < 4; ++i) {
			for(int j = 0; j < strLowerText[i].length; ++j) {
				String key = strLowerText[i][j];
				strLowerText[i][j] = pOMain.m_ComCloud.pRoom.IsKeyboardButton(arrKeyDatas, key);
			}			
		}
		
		for(int i = 0; i < 4; ++i) {
			for(int j = 0; j < strUpperText[i].length; ++j) {
				String key = strUpperText[i][j];
				strUpperText[i][j] = pOMain.m_ComCloud.pRoom.IsKeyboardButton(arrKeyDatas, key);
			}			
		}
		
		for(int i = 0; i < 4; ++i) {
			for(int j = 0; j < strNumText[i].length; ++j) {
				String key = strNumText[i][j];
				strNumText[i][j] = pOMain.m_ComCloud.pRoom.IsKeyboardButton(arrKeyDatas, key);
			}			
		}
		
		for(int i = 0; i < 4; ++i) {
			for(int j = 0; j < strFuctionText[i].length; ++j) {
				String key = strFuctionText[i][j];
				strFuctionText[i][j] = pOMain.m_ComCloud.pRoom.IsKeyboardButton(arrKeyDatas, key);
			}			
		}
		
		// Each display table is passed together with its looked-up name table. The function-key
		// pair is passed through setDataPunctuation.
		uiFrag.setDataLower(strLower, strLowerText);
		uiFrag.setDataUpper(strUpper, strUpperText);
		uiFrag.setDataNumberic(strNum, strNumText);
		uiFrag.setDataPunctuation(strFuction, strFuctionText);
	}
	
}
