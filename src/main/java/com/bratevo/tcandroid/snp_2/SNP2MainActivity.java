/*
 * Main SNP activity that wraps an OSNP2MainActivity and forwards lifecycle calls to it. Unlike the
 * now-playing screens, the companion runs first in onCreate, onResume, onPause and onStop.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.os.Bundle;

import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.tcandroid.snp_2.helper.ImageLoader;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

public class SNP2MainActivity extends BaseActivity implements InterfaceTKP {
	private OSNP2MainActivity osActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		osActivity = new OSNP2MainActivity(this);
		osActivity.onCreate();
		
		// init runs after the companion's onCreate here, the reverse order of the now-playing
		// screens.
		init();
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
		osActivity.onResume();
		super.onResume();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		new ImageLoader(this).deleteFiles();	// coverImage 파일 삭제

		osActivity.onDestroy();
		// Reset after the companion's onDestroy, so during that call it still holds its earlier
		// value.
		osActivity.m_pMain.m_bFinishSNP = false;	// 종료 플래그 원복
	}

	@Override
    protected void onStop() {
		
		// The companion stops before the base class does; onPause uses the same order.
		osActivity.onStop();
        super.onStop();
	}

	@Override
    protected void onPause() {
		osActivity.onPause();
        super.onPause();
	}

	@Override
	public void registerEvent() {
		super.registerEvent();
	}

	@Override
	public void exit() {
		super.exit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rotation is left to the base class; no deferred rebuild is posted here.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Unlike the now-playing screens, the default Back behaviour runs here.
		super.onBackPressed();
	}
}
