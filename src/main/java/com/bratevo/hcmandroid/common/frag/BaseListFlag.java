/*
 * Shows a short list inside the side-layout frame, sizing the ListView to a fixed number of rows
 * chosen by a page code. init finds list_bg, list and tv_list_content in mView and styles the
 * background for tablet or phone. showData maps the code to a row count, sets the list height and
 * attaches adapterText. Pages that may scroll go through showLandscapeScrollList, which reads the
 * field type and gives phones in landscape a wrapping, scrollable list. setTypeItemsCnt turns an
 * item count into a code showData accepts, and showScrollbar nudges the list after resume and
 * after rotation.
 */
package com.bratevo.hcmandroid.common.frag;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.customview.AdapterText;
import com.bratevo.hcmandroid.data.ClassListInfo;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class BaseListFlag extends BaseSideLayoutFrag {

    private LinearLayout ll_listbg = null;
    protected ListView list = null;
    protected AdapterText adapterText = null;
    protected TextView tvContent = null;
    /**
     * Built in init. Its callback centres rl_custom and lets the list wrap its content; returning
     * false lets the handler's own handleMessage run as well.
     */
    Handler        mHandler      = null;

    @Override
    public void onResume() {
        super.onResume();

        showScrollbar();
        if (!pMain.isNaviVisible())
            pMain.showNavi();
    }

    @Override
    public void init() {
        super.init();

        // mView must be set before init runs, because these lookups are not null-checked.
        ll_listbg = (LinearLayout) mView.findViewById(R.id.list_bg);
        list = (ListView) mView.findViewById(R.id.list);
        tvContent = (TextView) mView.findViewById(R.id.tv_list_content);

        
        if(ClassCommon.isTablet){
            // Tablets get a custom background looked up by name plus 5dp of top and bottom
            // padding; phones get the list background on rl_custom.
            ClassCommon.backImg(getActivity(), ll_listbg, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_custom"));
            int margin = ClassCommon.dpChangeToPx(pMain, 5);
            
            ll_listbg.setPadding(0, margin, 0, margin);
        } else {
            rl_custom.setBackgroundResource(R.drawable.urc_bg_list);
        }

        
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                rl_custom.setGravity(Gravity.CENTER);
                list.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                return false;
            }
        });


    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	showScrollbar();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @brief	種別に応じてListの高さを設定し、表示する
     */
    protected void showData(boolean isLandscape, int type) {
        DBParser.NHKLogMsg("ShowData();;");

        // Row height in pixels. Phones in landscape pass the extra true flag, and tablets use
        // their own resource in both orientations.
        int height = 0;
        
        if (ClassCommon.isTablet) {
        	height = ClassCommon.getWidth(R.string.urc_def_list_item_height_tab, getActivity());

        	if(ClassCommon.isTablet){
        		int padding = ClassCommon.dpChangeToPx(pMain, 5);
        		list.setPadding(padding, 0, padding, 0);
        	}                

        }
        else {
            if (ClassCommon.isLandScape) {
                height = ClassCommon.getWidth(R.string.urc_def_list_item_height, getActivity(), true);
            } else {
                height = ClassCommon.getWidth(R.string.urc_def_list_item_height, getActivity());
            }
        }

        // The parameter type hides the field: it picks the row count here, while setPasswordHas
        // and showLandscapeScrollList read the field. With a row height of 120 px, code 505 gives
        // a 240 px list and 506 gives 360 px; unlisted codes keep the current height.
        switch (type) {
        case 504:
        case 516:
        	list.setVerticalScrollBarEnabled(false);
            list.getLayoutParams().height = height * 1;
            break;
        case 505:
        case 510:
            list.setVerticalScrollBarEnabled(false);
            list.getLayoutParams().height = height * 2;
            break;
        case 506:
        	setPasswordHas();
        	list.setVerticalScrollBarEnabled(false);
            list.getLayoutParams().height = height * 3;
            break;
        case 507:
        case 508:
        	// This call sets the adapter itself, so these two codes set it twice.
        	showLandscapeScrollList();
        	break;
        case 511:
        case 513:
        case 514:
            list.setVerticalScrollBarEnabled(false);
            list.getLayoutParams().height = height * 3;
            break;
        case 518:
        	list.setVerticalScrollBarEnabled(false);
            list.getLayoutParams().height = height * 1;
            break;
        }

        setSoundEffectsEnabled();
        list.setAdapter(adapterText);
    }
    
    private void showLandscapeScrollList() {
    	DBParser.NHKLogMsg("type = " + type);
        int height = 0;
        if (ClassCommon.isTablet) {
        	height = ClassCommon.getWidth(R.string.urc_def_list_item_height_tab, getActivity());
        	//Padding 한번더 추가
        	if(ClassCommon.isTablet){
        		int padding = ClassCommon.dpChangeToPx(pMain, 5);
        		list.setPadding(padding, 0, padding, 0);
        	}
		}
		else {
			height = ClassCommon.getWidth(R.string.urc_def_list_item_height, getActivity());
		}

        // Phones in portrait and all tablets get a fixed height with no scrollbar: 5 rows for 1307
        // and 4 rows for 1004, 1022 and 1023, while other codes keep the current height. Phones in
        // landscape get a scrollable, wrapping list instead.
        if (!ClassCommon.isLandScape || ClassCommon.isTablet) {
            switch (type) {
                case 1307:
                    list.setVerticalScrollBarEnabled(false);
                    list.getLayoutParams().height = height * 5;
                    break;
                case 1004:
                	list.setVerticalScrollBarEnabled(false);
                	list.getLayoutParams().height = height * 4;
                	break;
                case 1022:
                case 1023:
                	list.setVerticalScrollBarEnabled(false);
                	list.getLayoutParams().height = height * 4;
                	break;
            }
        } else {
            list.setVerticalScrollBarEnabled(true);
            list.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        list.setAdapter(adapterText);
    }
    
    private void setSoundEffectsEnabled() {
    	list.setSoundEffectsEnabled(false);
    }
    
    @Override
    public void changeOrientation(boolean bShowHide) {
    	
        if(ClassCommon.isTablet) {
            // The cast requires ll_listbg to sit inside a RelativeLayout; its size comes from the
            // urc_custom resources, with 2dp top and bottom margins.
            RelativeLayout.LayoutParams pRLLayout = (RelativeLayout.LayoutParams)ll_listbg.getLayoutParams();
            pRLLayout.width = ClassCommon.getWidth(R.string.urc_custom_width, pMain);
            pRLLayout.height = ClassCommon.getWidth(R.string.urc_custom_height, pMain);
            pRLLayout.bottomMargin = ClassCommon.dpChangeToPx(pMain, 2);
            pRLLayout.topMargin = ClassCommon.dpChangeToPx(pMain, 2);
        } else {
            // 一部の画面はリストの高さ調整が必要
            if((type == 1004) || (type == 1022) || (type == 1023) || (type == 1307)) {
                showLandscapeScrollList();
            }
        }

        // The subclass hook runs before the parent's orientation handling.
        setPageType(bShowHide);
    	
        super.changeOrientation(bShowHide);
    }
    
    /**
     * 　設定ページが1Pageの場合、BaseListFlagを使うためsetPageTypeを使わない．
     * @param bShowHide
     */
    protected void setPageType(boolean bShowHide) {
		
    }

    /**
     * スクロールバーを表示する．
     */
    protected void showScrollbar() {
        if (list != null) {
            // Moving by one pixel and back leaves the position unchanged but still counts as a
            // scroll, which makes the list show its scrollbar.
            int oldScrollY = list.getScrollY();
            list.setScrollY(oldScrollY - 1);
            list.setScrollY(oldScrollY);
        }
    }
    
    public void notifyDataSetChanged() {
    	if (adapterText != null)
    		adapterText.notifyDataSetChanged();
    }
    /**
     * パスワードのチェックを行う．
     */
    public void setPasswordHas() {
        // Only page 1309, read from the field, marks the adapter as having a password; showData
        // calls this for code 506.
        if (type == 1309) {
        	adapterText.ishasPassword = true;
        } else {
        	adapterText.ishasPassword = false;
        }
    }

    public void setContentText(String str) {
    	tvContent.setTextColor(getResources().getColor(R.color.white));

    	// The size comes from the urc_notification_contents text-size resource, scaled by
    	// ClassCommon.getTextScale.
    	tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(mView.getContext(),"urc_notification_contents"),mView.getContext()));
    	tvContent.setTypeface(FontFactory.getRegular());

        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(str);
    }
    
    protected int setTypeItemsCnt(ArrayList<ClassListInfo> arrFlag) {

    	// Null input, an empty list or more than three items fall back to 516, the one-row code.
    	// One, two and three items give 516, 505 and 506, which showData turns into 1, 2 and 3
    	// rows.
    	int type = 516; // 初期設定（1件表示）

    	if(arrFlag == null)
    		return 516;

    	int nCnt = arrFlag.size();

    	switch(nCnt) {
    	case 1:
    		type = 516;
    		break;
    	case 2:
    		type = 505;
    		break;
    	case 3:
    		type = 506;
    		break;
    	}

    	return type;
    }

}
