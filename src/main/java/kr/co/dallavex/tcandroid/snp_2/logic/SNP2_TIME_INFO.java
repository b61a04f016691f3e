/*
 * Parses a time reply by letting SNP2_STATUS_INFO read the status header first, then reading two
 * 4-byte integers (current and remaining time) from where the header ended, moving
 * statInfo.skipIndex past each.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_TIME_INFO {
	public SNP2_STATUS_INFO statInfo = new SNP2_STATUS_INFO ();
	public int nCurrentTime;		// Current time 
	public int nRemainingTime;		// Remaining time

	// constructor
	public SNP2_TIME_INFO(){};
	public SNP2_TIME_INFO( byte[] arrRet ){
		if( arrRet == null ) {
			return;
		}

		this.statInfo = new SNP2_STATUS_INFO( arrRet );

		// A skipIndex of -1 from the header parse stops here, so both times stay 0.
		if( this.statInfo.skipIndex == -1 ) {
			return;
		}

		this.nCurrentTime	= CommandFormat.makeIntForBytes ( arrRet, this.statInfo.skipIndex, 4);
		this.statInfo.skipIndex += 4;		

		this.nRemainingTime	= CommandFormat.makeIntForBytes ( arrRet, this.statInfo.skipIndex, 4);
		this.statInfo.skipIndex += 4;

		Util.UDPLog(String.format("Curr. Time:%d, Remaining Time:%d", this.nCurrentTime, this.nRemainingTime));
		return;
	}

	/**
	 * Writes this object's two times into t; the status part goes through SNP2_STATUS_INFO.Copy.
	 */
	public void Copy(SNP2_TIME_INFO t){
		statInfo.Copy(t.statInfo);
		t.nCurrentTime		= nCurrentTime;
		t.nRemainingTime	= nRemainingTime;
	}
}
