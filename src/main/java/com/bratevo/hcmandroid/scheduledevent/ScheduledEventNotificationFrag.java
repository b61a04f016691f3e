/*
 * Notification screen fragment for scheduled events that passes every lifecycle callback and both
 * button-click overloads to an OScheduledEventNotificationFrag, which is built in the constructor
 * with the same type and a reference back to this fragment. Each callback runs the
 * BaseNotificationFrag version first and the delegate's after it, so base views and fields exist
 * before the delegate is called. setPageType turns the type into two side type codes and then
 * calls showData. When refresh is true, showData first has the delegate set its data, and for type
 * 4006 on phones it restyles two characters of the content text.
 */
package com.bratevo.hcmandroid.scheduledevent;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.scheduledevent.OScheduledEventNotificationFrag;

public class ScheduledEventNotificationFrag
  extends BaseNotificationFrag
  implements CustomLayoutButtonClick.OnClickButtonListener
{
  /**
   * Delegate that receives each lifecycle and click call. It is created in the constructor, so it
   * is non-null before onAttach and every later callback.
   */
  private OScheduledEventNotificationFrag osFrag;
  
  public ScheduledEventNotificationFrag(int type)
  {
    // type is the inherited field that setPageType and showData read. It is assigned before the
    // delegate is built, and the delegate gets the same value.
    this.type = type;
    this.osFrag = new OScheduledEventNotificationFrag(type, this);
  }
  
  public void onAttach(Activity activity)
  {
    DBParser.CJYLogMsg("");
    super.onAttach(activity);
    this.osFrag.onAttach(activity);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    super.onCreateView(inflater, group, bundle);
    // The notification layout goes into the base class's rl_custom container, which
    // super.onCreateView must have prepared. This happens before the delegate's onCreateView runs.
    this.rl_custom.addView((RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_noti, null));
    this.osFrag.onCreateView();
    // mView is the root view held by the base class, not the layout inflated above.
    return this.mView;
  }
  
  public void onActivityCreated(Bundle bundle)
  {
    DBParser.CJYLogMsg("");
    super.onActivityCreated(bundle);
    this.osFrag.onActivityCreated();
  }
  
  public void onStart()
  {
    DBParser.CJYLogMsg("");
    super.onStart();
    this.osFrag.onStart();
  }
  
  public void onResume()
  {
    super.onResume();
    this.osFrag.onResume();
  }
  
  public void onPause()
  {
    DBParser.CJYLogMsg("");
    super.onPause();
    this.osFrag.onPause();
  }
  
  public void onStop()
  {
    DBParser.CJYLogMsg("");
    super.onStop();
    this.osFrag.onStop();
  }
  
  public void onDestroyView()
  {
    DBParser.CJYLogMsg("");
    super.onDestroyView();
    this.osFrag.onDestroyView();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    DBParser.CJYLogMsg("");
    this.osFrag.onDestroy();
  }
  
  public void onDetach()
  {
    super.onDetach();
    DBParser.CJYLogMsg("");
    this.osFrag.onDetach();
  }
  
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    DBParser.CJYLogMsg("");
    this.osFrag.onConfigurationChanged();
  }
  
  public void onClickButton(View view, int index)
  {
    DBParser.CJYLogMsg("" + index);
    // The delegate gets null instead of the clicked view, so only the index tells it which button
    // was pressed.
    this.osFrag.onClickButton(null, index);
  }
  
  public void onClickButton(View view)
  {
    this.osFrag.onClickButton(view);
  }
  
  public void init()
  {
    super.init();
    // Registering this fragment on both button groups sends their clicks through the onClickButton
    // overloads to the delegate.
    this.custom_btns.setOnClickButtonListener(this);
    this.ll_noti.setOnClickButtonListener(this);
  }
  
  public void changeOrientation(boolean isLandscape)
  {
    super.changeOrientation(isLandscape);
    this.ll_noti.setViewOrientation(isLandscape);
  }
  
  public void setPageType(boolean refresh)
  {
    super.setPageType(refresh);
    // Types 5101 to 5105 share the pair 603/623, and any type not listed gets 604 for both. The
    // default label sits in the middle of the switch but still only catches unlisted values.
    switch (this.type)
    {
    case 5101: 
    case 5102: 
    case 5103: 
    case 5104: 
    case 5105: 
      this.m_SideFirstType = 603;
      this.m_SideSecondType = 623;
      break;
    default: 
      this.m_SideFirstType = 604;
      this.m_SideSecondType = 604;
      break;
    case 5012: 
      this.m_SideFirstType = 603;
      this.m_SideSecondType = 624;
      break;
    case 5002: 
      this.m_SideFirstType = 603;
      this.m_SideSecondType = 619;
      break;
    case 5003: 
      this.m_SideFirstType = 603;
      // For type 5003 the second side type is 619 only when the room returns a two-way device for
      // "TRF-ZW1" and the scene module flag is set. Otherwise it is 623.
      if ((this.osFrag.pOMain.m_ComCloud.pRoom.GetTowWayDevice("TRF-ZW1") != null) && (this.osFrag.pOMain.bIsSceneModuleShow)) {
        this.m_SideSecondType = 619;
      } else {
        this.m_SideSecondType = 623;
      }
      break;
    }
    // showData is called only after both side types are assigned, so anything it reads sees the
    // new pair.
    showData(refresh);
  }
  
  public void showData(boolean refresh)
  {
    if (refresh) {
      // Only a refresh asks the delegate to set its data, and this happens before super.showData
      // runs.
      this.osFrag.setData();
    }
    super.showData(refresh);
    if (this.type == 4006)
    {
      // Tablets keep the content text as the base class set it.
      if (ClassCommon.isTablet) {
        return;
      }
      SpannableStringBuilder builder = new SpannableStringBuilder(this.content);
      int size;
      // Landscape uses the scaled base size minus 15 and portrait uses it plus 15. With a scaled
      // size of 40, that gives 25 or 55.
      if (ClassCommon.isLandscape(getActivity())) {
        size = ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(this.pMain, "urc_notification_contents"), this.pMain) - 15;
      } else {
        size = ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(this.pMain, "urc_notification_contents"), this.pMain) + 15;
      }
      // resize two single characters at fixed positions of the content text
      builder.setSpan(new AbsoluteSizeSpan(size), 75, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The content must be at least 164 characters long, or setSpan throws.
      builder.setSpan(new AbsoluteSizeSpan(size), 163, 164, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The spanned copy replaces the plain content text in ll_noti.
      this.ll_noti.setContentText(builder);
    }
  }
}
