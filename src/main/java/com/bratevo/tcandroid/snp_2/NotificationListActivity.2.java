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

/**
 * Full-screen notification view whose layout, buttons and texts are chosen by m_iListType and the
 * launching intent's extras.
 */
public class NotificationListActivity extends BaseActivity implements InterfaceTKP, View.OnClickListener, 
										AbsListView.OnScrollListener, View.OnTouchListener{

	/**
	 * Read by getDataTablet. Must be set before it is called, and values without a case keep the
	 * current layout.
	 */
	public int m_iListType = 0;
	/**
	 * Only types 0 and 1 react to this flag.
	 */
	public boolean m_bAlert = false;
	private Typeface face = null;
	private CustomScrollView scroll = null;
	private TextView content = null;
	/**
	 * Set per type in getDataTablet. Types 5, 10 and 11 do not change it.
	 */
	private int itemMaxCnt =0;

	private ImageView ivSpinner = null;
	/**
	 * Once true, the type 0 spinner is never started again for this instance.
	 */
	private boolean isStop = false;
	/**
	 * Receives message 1 to start the spinner. Not created in getDataTablet, so it must be
	 * assigned before that method is called.
	 */
	public Handler handlerSpinner;
	
	/**
	 * Rebuilds the screen for m_iListType: inflates that layout, fills the optional button slots
	 * from the intent, sets itemMaxCnt, then sets the title and body text. Types 1 to 5 carry that
	 * many button slots, 0 carries none, and 10 and 11 are wait screens.
	 */
	public void getDataTablet(){
		// Cleared first so the second block can tell whether the chosen layout supplied
		// tv_noti_content. Types 10 and 11 leave it null and fall back to tv_contents.
		content = null;
		// Any exception in this block, including a failed view lookup or a non-numeric size or
		// count resource, skips the rest of the case and super.init(). The title and content block
		// below still runs.
		try{
			switch(m_iListType){
				case 0: {
					setContentView(R.layout.snp2_notification0);
					content = (TextView)findViewById(R.id.tv_noti_content);
					scroll = (CustomScrollView)findViewById(R.id.scroll);

					if(m_bAlert){
						AbsoluteLayout al = (AbsoluteLayout)findViewById(R.id.al_bg);
						al.setBackgroundResource(R.drawable.alert);
						content.setTextColor(getResources().getColor(R.color.yellow));

						// An alert hides a spinner that is already running and sets isStop, so a
						// later non-alert pass never starts it again.
						if(ivSpinner != null){
							ivSpinner.setVisibility(View.INVISIBLE);
							isStop = true;
						}
					}else{
						AbsoluteLayout al = (AbsoluteLayout)findViewById(R.id.al_bg);
						al.setBackgroundResource(R.drawable.notification0);
						content.setTextColor(getResources().getColor(R.color.light_gray));
				        
						// The spinner starts at most once. A later call finds ivSpinner set, or
						// isStop set by an alert, and does not send a second start message.
						if(ivSpinner == null&&!isStop){
					        ivSpinner = (ImageView)findViewById(R.id.noti_spinner_small);
					        ivSpinner.setVisibility(View.VISIBLE);
					        // handlerSpinner must be assigned before a non-alert type 0 is shown.
					        // Otherwise this throws, and the catch below skips super.init().
					        handlerSpinner.sendEmptyMessage(1);
						}
					}
					// Type 0 uses a fixed count. The other notification types read theirs from
					// string resources, which must parse as integers.
					itemMaxCnt = 9;
					break;
				}
					
				case 1: {
					setContentView(R.layout.snp2_notification1);
					content = (TextView)findViewById(R.id.tv_noti_content);
					scroll = (CustomScrollView)findViewById(R.id.scroll);
					
			        String btn1 = getIntent().getStringExtra("btn1");
			        // Every slot follows the same rules with keys "btnN", "btnN_comment" and
			        // "btnN_small". A missing label hides the label view, but a comment that is
			        // present is still filled in without its label.
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        // Only type 1 and type 3's first slot hide the spacer together with a
				        // missing comment. The other slots never hide their spacer and only make
				        // it visible, so otherwise its visibility comes from the layout.
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        	tvBtn1Space.setVisibility(View.GONE);
				        }else{
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					// The small caption is written directly, not through setTextStringFace. Its
					// size is parsed from a string resource and scaled, so a non-numeric resource
					// ends this case through the catch.
					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        // face is applied as it stands. If it is still null, setTypeface leaves
				        // the view on its default typeface.
				        mBtnSmall.setTypeface(face);
			        }
					
					// In type 1 the alert changes only the background and text colour. There is no
					// spinner handling here, and types 2 to 5 ignore m_bAlert entirely.
					if(m_bAlert){
						AbsoluteLayout al = (AbsoluteLayout)findViewById(R.id.al_bg);
						al.setBackgroundResource(R.drawable.alert1);
						content.setTextColor(getResources().getColor(R.color.yellow));
					}
					
					itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));
					break;
				}

				case 2: {
					setContentView(R.layout.snp2_notification2);
					content = (TextView)findViewById(R.id.tv_noti_content);
					
			        // Type 2 fills slots 1 and 2 from extras "btn1" and "btn2", whatever the local
			        // variable names say.
			        String btn2 = getIntent().getStringExtra("btn1");
			        if(btn2 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn2);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn3 = getIntent().getStringExtra("btn2");
			        if(btn3 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn3);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
					itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));
					break;
				}
					
				case 3: {
					setContentView(R.layout.snp2_notification3);
					content = (TextView)findViewById(R.id.tv_noti_content);

					String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        	tvBtn1Space.setVisibility(View.GONE);
				        }else{
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn2 = getIntent().getStringExtra("btn2");
			        if(btn2 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn2);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn3 = getIntent().getStringExtra("btn3");
			        if(btn3 != null){
						TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						setTextStringFace(mBtn3, btn3);

						String btn3Comment = getIntent().getStringExtra("btn3_comment");
						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
				        if(btn3Comment == null){
				        	tvBtn3.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn3Space = (TextView)findViewById(R.id.tv_noti_btn_3_space);
				        	tvBtn3Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }else{
			        	TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						mBtn3.setVisibility(View.GONE);

						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
						String btn3Comment = getIntent().getStringExtra("btn3_comment");
				        if(btn3Comment != null){
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }

					String smallBtn3 = getIntent().getStringExtra("btn3_small");
					if(smallBtn3 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_3_small);
				        mBtnSmall.setText(smallBtn3);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

					itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt));
					break;
				}
					
				case 4: {
					setContentView(R.layout.snp2_notification4);
					content = (TextView)findViewById(R.id.tv_noti_content);

					String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn2 = getIntent().getStringExtra("btn2");
			        if(btn2 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn2);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn3 = getIntent().getStringExtra("btn3");
			        if(btn3 != null){
						TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						setTextStringFace(mBtn3, btn3);

						String btn3Comment = getIntent().getStringExtra("btn3_comment");
						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
				        if(btn3Comment == null){
				        	tvBtn3.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn3Space = (TextView)findViewById(R.id.tv_noti_btn_3_space);
				        	tvBtn3Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }else{
			        	TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						mBtn3.setVisibility(View.GONE);

						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
						String btn3Comment = getIntent().getStringExtra("btn3_comment");
				        if(btn3Comment != null){
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }

					String smallBtn3 = getIntent().getStringExtra("btn3_small");
					if(smallBtn3 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_3_small);
				        mBtnSmall.setText(smallBtn3);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

			        String btn4 = getIntent().getStringExtra("btn4");
			        if(btn4 != null){
						TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						setTextStringFace(mBtn4, btn4);

						String btn4Comment = getIntent().getStringExtra("btn4_comment");
						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
				        if(btn4Comment == null){
				        	tvBtn4.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn4Space = (TextView)findViewById(R.id.tv_noti_btn_4_space);
				        	tvBtn4Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }else{
			        	TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						mBtn4.setVisibility(View.GONE);

						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
						String btn4Comment = getIntent().getStringExtra("btn4_comment");
				        if(btn4Comment != null){
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }

					String smallBtn4 = getIntent().getStringExtra("btn4_small");
					if(smallBtn4 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_4_small);
				        mBtnSmall.setText(smallBtn4);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

					// Type 4 reuses the type 3 resource reduced by two, so a resource value of 10
					// gives 8.
					itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) -2;
					break;
				}
					
				case 5: {
					// Type 5 looks up no tv_noti_content or scroll view. The content block below
					// also returns before reading "content" for this type.
					setContentView(R.layout.snp2_notification5);
					
					String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
			        
			        String btn2 = getIntent().getStringExtra("btn2");
			        if(btn2 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn2);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn3 = getIntent().getStringExtra("btn3");
			        if(btn3 != null){
						TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						setTextStringFace(mBtn3, btn3);

						String btn3Comment = getIntent().getStringExtra("btn3_comment");
						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
				        if(btn3Comment == null){
				        	tvBtn3.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn3Space = (TextView)findViewById(R.id.tv_noti_btn_3_space);
				        	tvBtn3Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }else{
			        	TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						mBtn3.setVisibility(View.GONE);

						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
						String btn3Comment = getIntent().getStringExtra("btn3_comment");
				        if(btn3Comment != null){
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }

					String smallBtn3 = getIntent().getStringExtra("btn3_small");
					if(smallBtn3 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_3_small);
				        mBtnSmall.setText(smallBtn3);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

			        String btn4 = getIntent().getStringExtra("btn4");
			        if(btn4 != null){
						TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						setTextStringFace(mBtn4, btn4);

						String btn4Comment = getIntent().getStringExtra("btn4_comment");
						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
				        if(btn4Comment == null){
				        	tvBtn4.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn4Space = (TextView)findViewById(R.id.tv_noti_btn_4_space);
				        	tvBtn4Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }else{
			        	TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						mBtn4.setVisibility(View.GONE);

						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
						String btn4Comment = getIntent().getStringExtra("btn4_comment");
				        if(btn4Comment != null){
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }

					String smallBtn4 = getIntent().getStringExtra("btn4_small");
					if(smallBtn4 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_4_small);
				        mBtnSmall.setText(smallBtn4);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

			        String btn5 = getIntent().getStringExtra("btn5");
			        if(btn5 != null){
						TextView mBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5);
						setTextStringFace(mBtn5, btn5);

						String btn5Comment = getIntent().getStringExtra("btn5_comment");
						TextView tvBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5_comment);
				        if(btn5Comment == null){
				        	tvBtn5.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn5Space = (TextView)findViewById(R.id.tv_noti_btn_5_space);
				        	tvBtn5Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn5, btn5Comment);
				        }
			        }else{
			        	TextView mBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5);
						mBtn5.setVisibility(View.GONE);

						TextView tvBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5_comment);
						String btn5Comment = getIntent().getStringExtra("btn5_comment");
				        if(btn5Comment != null){
				        	setTextStringFace(tvBtn5, btn5Comment);
				        }
			        }

					String smallBtn5 = getIntent().getStringExtra("btn5_small");
					if(smallBtn5 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_5_small);
				        mBtnSmall.setText(smallBtn5);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					// Type 5 leaves itemMaxCnt unchanged, as do 10 and 11. It keeps whatever an
					// earlier call or the field default left.
					break;
				}
					
				// The two wait types share one layout and differ only in progress bar visibility.
				case 10: {
					// waiting screen with progress bar shown
					setContentView(R.layout.notification_wait);
					
					ProgressBar pb = (ProgressBar)findViewById(R.id.progress_bar);
					pb.setVisibility(View.VISIBLE);
					break;
				}
				
				case 11: {
					// waiting screen with progress bar hidden
					setContentView(R.layout.notification_wait);
					
					ProgressBar pbInNoResp = (ProgressBar)findViewById(R.id.progress_bar);
					pbInNoResp.setVisibility(View.INVISIBLE);
			        break;
				}
			}
			// Runs only if the switch finished without throwing, and after setContentView, so it
			// sees the newly inflated layout. A type outside the listed values inflates nothing
			// new but still reaches this call.
			super.init();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Kept separate from the block above so the title and text are still applied when layout
		// setup failed partway.
		try{
			TextView title = (TextView)findViewById(R.id.tv_noti_title);
			// Some layouts name their title view tv_title instead. If neither id exists, title
			// stays null, and the exception ends this block before any content is set.
			if(title == null){
				title = (TextView)findViewById(R.id.tv_title);
			}
			String str = getIntent().getStringExtra("title");
			// Colour and scaled size are forced here for every type, overriding the layout, before
			// the text is applied.
			title.setTextColor(getResources().getColor(R.color.white));
			title.setTextSize(ClassCommon.getScaleTextSize(
            		getApplicationContext(), Float.valueOf(getString(
        			R.string.notification_title_1)).floatValue()));

			setTextStringFace(title, str);
	
			// Type 5 shows only a title and buttons. Content text, setContentsLocation and
			// coverView are all skipped for it.
			if(m_iListType == 5){
				return;
			}
			String msg = getIntent().getStringExtra("content");
	
			// set contents
			if(content == null){
				content = (TextView)findViewById(R.id.tv_contents);
				content.setTextSize(ClassCommon.getScaleTextSize(
	            		getApplicationContext(), Float.valueOf(getString(
	        			R.string.notification_1)).floatValue()));
				content.setTypeface(face);
			}
			setTextStringFace(content, msg);

			// Called after the text is set, so any placement based on the text works from the
			// final content.
			setContentsLocation(false);
			
			// Looked up last, so a failure anywhere earlier in this block leaves coverView as it
			// was.
			coverView = (ImageView) findViewById(R.id.cover_view);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
