package com.bratevo.hcmandroid.customview;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;

/**
 * Bottom bar with a go-back and an ok container. A click on either is forwarded by view id to the
 * listener set through setButtonOnClickListener.
 */
public class CustomBottomBar extends LinearLayout implements View.OnClickListener{

	/** goBack button container */
	public LinearLayout goBackContainer;

	/** ok button container */
	public LinearLayout okContainer;

	/** goBack button image */
	public ImageView goBack;

	/** ok button image */
	public ImageView ok;
	
	
	public int btnType = 1;
	
	Context mCtx;
	
	//Listener
		OnCustomBottomItemClickListener mBottomItemClickListener;
		
		public interface OnCustomBottomItemClickListener {
			public void onBottomBtnClicked(int id);
		}
		
	
	public static final int _TYPE_OK = 1;
	public static final int _TYPE_ADD = 2;
	public static final int _TYPE_DONE = 3;



	public CustomBottomBar(Context ctx) {
		super(ctx);
		mCtx = ctx;
		init(ctx);
	}


	public CustomBottomBar(Context ctx, AttributeSet attrset) {
		super(ctx, attrset);
		mCtx = ctx;
		init(ctx);
	}
	
	/**
	 * Initializing the {@link CustomBottomBar}
	 */
	private void init(Context context){
		// Inflation must come first, because the lookups in init() find nothing until the layout
		// is attached.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_bottom_bar, this);
		init();
		registerEvent();
	}
	
	/**
	 * Initializing the layout components
	 */
	private void init(){
		goBackContainer = (LinearLayout)findViewById(R.id.btn_go_back);
		okContainer = (LinearLayout)findViewById(R.id.btn_ok);
		goBack = ((ImageView)findViewById(R.id.iv_go_back));
		ok = ((ImageView)findViewById(R.id.iv_ok));
	}
	
	/**
	 * Registering click event
	 */
	private void registerEvent(){
		goBackContainer.setOnClickListener(this);
		okContainer.setOnClickListener(this);

	}
	
	/**
	 * Registering on click button event
	 */
	public void setButtonOnClickListener(Fragment fr){
		// The fragment must implement OnCustomBottomItemClickListener, or this cast throws
		// ClassCastException.
		mBottomItemClickListener = 	(OnCustomBottomItemClickListener) fr;
		registerEvent();
	}
	
	/**
	 * Setting if the go back button image is visible
	 * @param param
	 * true or false
	 */
	public void setBtnGoBack(boolean param){
		if(param){
			goBack.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the image's space so the bar does not shift. The container stays
			// clickable.
			goBack.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Setting if the ok button image is visible
	 * @param param
	 * true or false
	 */
	public void setBtnOk(boolean param){
		if(param){
			ok.setVisibility(View.VISIBLE);
		}else{
			ok.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Setting the ok button to have different image
	 * @param type
	 * int
	 */
	public void setBtnRightMode(int type){		
		
		switch (type) {
		case _TYPE_OK:
			ok.setImageResource(R.drawable.ic_btn_ok_normal);
			break;
		case _TYPE_ADD:
			ok.setImageResource(R.drawable.ic_btn_add_home_normal);
			break;
		case _TYPE_DONE:
			ok.setImageResource(R.drawable.ic_btn_done_normal);
			break;

		// An unknown type keeps the current image.
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		default:
			// Passes the container id, btn_go_back or btn_ok. A click must not arrive before
			// setButtonOnClickListener, because the listener is null until then.
			mBottomItemClickListener.onBottomBtnClicked(v.getId());
			break;
		}
		
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
}
