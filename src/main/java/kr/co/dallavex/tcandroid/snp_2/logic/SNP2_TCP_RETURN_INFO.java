/*
 * Holds one TCP command result (error flag, two-byte code, title, message, notification type,
 * timeout, alert flag); clear() resets every field to its starting value, reusing the same Code
 * array.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_TCP_RETURN_INFO {

	public boolean bIsError = false;
	public byte[] Code = new byte[]{0, 0};
	public String strTitle = "";
	public String strMsg = "";
	public int nNotiType = 11;
	public int nTimeOut = 3000;
	public boolean bIsAlert = false;

	public void clear(){
		this.bIsError = false;
		this.Code[0] = 0;
		this.Code[1] = 0;
		this.strTitle = "";
		this.strMsg = "";
		this.nNotiType = 11;
		this.nTimeOut = 3000;
		this.bIsAlert = false;
	}
}
