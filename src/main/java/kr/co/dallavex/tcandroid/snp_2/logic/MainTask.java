/*
 * A TimerTask whose run, on the Timer's thread, calls the OSNP2MainActivity held in
 * TimerManager.pMain: id 0 calls onTimer_Start, id 1 calls onTimer_GoBackFromTimeOut, and other
 * ids do nothing.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.util.TimerTask;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

class MainTask extends TimerTask
{
	private TimerManager pMainTimer;
	private int nId;
	
	public MainTask(TimerManager pTimer, int pId) {
		pMainTimer = pTimer;
		nId = pId;
	}

	/**
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run()
	{
	
		// A null pMain, or any other type, skips the call.
		if(pMainTimer.pMain instanceof OSNP2MainActivity)
		{
			switch (nId) {
			case 0:
				((OSNP2MainActivity)pMainTimer.pMain).onTimer_Start();
				break;
			case 1:
				((OSNP2MainActivity)pMainTimer.pMain).onTimer_GoBackFromTimeOut();
				break;
			default:
				break;
			}
		}
	}
}
