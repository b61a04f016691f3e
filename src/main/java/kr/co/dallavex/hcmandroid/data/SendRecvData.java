/*
 * Carries the settings and results of one HTTP exchange: URL, method, body, timeouts, the
 * connection, and the returned code, message and message id.
 */
package kr.co.dallavex.hcmandroid.data;

import java.net.HttpURLConnection;

public class SendRecvData {
	
	public boolean bIsHttps	;
	public String strRequestMethod	;
	public HttpURLConnection conn	;
	public String strURL	;		// 전송 URL
	public byte[] postData	;		// 전송 데이터
	public int nConnectTimeout;
	public int nRecvTimeout;
	public int nRstCode;
	public String strRstMsg;
	public String strMessageId;

	/**
	 * Starts as a GET over plain HTTP with no body, both timeouts at 3000, and nRstCode 1.
	 */
	public SendRecvData() {
		bIsHttps = false;
		strRequestMethod = "GET";
		conn = null;
		strURL = "";
		postData = null;
		nConnectTimeout = 3000;
		nRecvTimeout = 3000;
		nRstCode = 1;
		strRstMsg = "";
		strMessageId = "";		
	}
	
}
