/*
 * Static logging helpers, each checking two flags on OMainActivity: m_bShowLog sends the message
 * to Android logcat under a fixed tag and level, and m_bWriteLog passes it to Microlog4android at
 * debug level. Most helpers format the logcat text through CUtil.createLogMsg behind a tab, but
 * give the file logger the raw message. LogMsgTick prefixes the elapsed-realtime tick and the
 * caller's location to both outputs.
 */
package kr.co.dallavex.hcmandroid;

import android.os.SystemClock;
import android.util.Log;

public class DBParser
{

	public DBParser()
	{

	}

	/*
	 * LogMsg
	 */
	public static void LogMsg(String msg)
	{
		if (OMainActivity.m_bShowLog)
			Log.d("HCM-Android", msg);

		if (OMainActivity.m_bWriteLog)
			Microlog4android.logger.debug(msg);
	}

	public static void CJYLogMsg(String msg)
	{

		if (OMainActivity.m_bShowLog)
			Log.d("HCM-Android-cjy", "	" + CUtil.createLogMsg(msg));

		if (OMainActivity.m_bWriteLog)
			Microlog4android.logger.debug(msg);

	}

	/*
	 * NHKLogMsg
	 */
	public static void NHKLogMsg(String msg)
	{

		if (OMainActivity.m_bShowLog)
			Log.d("nhk", "	" + CUtil.createLogMsg(msg));

		if (OMainActivity.m_bWriteLog)
			Microlog4android.logger.debug(msg);

	}
	
	/*
	 * KTHLogMsg
	 * Usage
	 * 		DBParser.KTHLogMsg("Test");			-> Debug 
	 * 		DBParser.KTHLogMsg("Test", "i");	-> Info
	 * 		DBParser.KTHLogMsg("Test", "v");	-> Verbose
	 * 		DBParser.KTHLogMsg("Test", "w");	-> Warn
	 * 		DBParser.KTHLogMsg("Test", "e");	-> Error
	 */
	public static void KTHLogMsg(String... msg)
	{
		
		// At least one argument is required, since msg[0] is the text. With no arguments, msg[0]
		// throws ArrayIndexOutOfBoundsException whenever either flag is set.
		if (OMainActivity.m_bShowLog) {
			String strLog = CUtil.createLogMsg(msg[0]);
			
			if( msg.length > 1 ){
				String level = msg[1];
				
				// A level other than i, v, w or e falls through every branch, so nothing reaches
				// logcat, yet the file logger below still gets the text.
				if( level.equals("i") ){ 
					Log.i("KTH", "	" + strLog);
				} else if( level.equals("v") ){
					Log.v("KTH", "	" + strLog);
				} else if( level.equals("w") ){
					Log.w("KTH", "	" + strLog);
				} else if( level.equals("e") ){
					Log.e("KTH", "	" + strLog);
				}
			} else {
				Log.d("KTH", "	" + strLog);
			}
		}
		
		if( OMainActivity.m_bWriteLog ){
			Microlog4android.logger.debug(msg[0]);
		}
	}


	/*
	 * CJYLogMsgi
	 */
	public static void CJYLogMsgi(String msg)
	{

		if (OMainActivity.m_bShowLog)
			Log.i("HCM-Android-cjy", "	" + CUtil.createLogMsg(msg));

		if (OMainActivity.m_bWriteLog)
			Microlog4android.logger.debug(msg);

	}
	
	public static void CJYLogMsge(String msg)
	{

		if (OMainActivity.m_bShowLog)
			Log.e("HCM-Android-cjy", "	" + CUtil.createLogMsg(msg));

		if (OMainActivity.m_bWriteLog)
			Microlog4android.logger.debug(msg);

	}

	public static void LogMsgTick(String msg)
	{
		// Index 0 of the trace is LogMsgTick itself, so index 1 is its caller. A call from Foo.bar
		// yields "[123456]Foo.bar(Foo.java:42)msg", with no space before msg.
		StackTraceElement[] traces = (new Exception()).getStackTrace();
		String message = "[" + SystemClock.elapsedRealtime() + "]"
				+ traces[1].getClassName() + "." + traces[1].getMethodName()
				+ "(" + traces[1].getFileName() + ":"
				+ traces[1].getLineNumber() + ")" + msg;

		if (OMainActivity.m_bShowLog)
			Log.d("Perf", message);

		if (OMainActivity.m_bWriteLog)
			Microlog4android.logger.debug(message);
	}
}
