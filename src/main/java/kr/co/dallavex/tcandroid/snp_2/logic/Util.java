package kr.co.dallavex.tcandroid.snp_2.logic;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;

/**
 * Logging and buffer helpers of the SNP-2 part. They hand on to the home-control ones, so the
 * same log switches (OMainActivity.m_bShowLog / m_bWriteLog) apply.
 */
public class Util
{
	public static void Log(String msg)
	{
		DBParser.LogMsg(msg);
	}

	/**
	 * The two parts are logged as one line.
	 */
	public static void Log(String msg, String msg2)
	{
		DBParser.LogMsg(msg + msg2);
	}

	/**
	 * Log of the multicast receive and the now-playing record parsing.
	 */
	public static void UDPLog(String msg)
	{
		DBParser.LogMsg(msg);
	}

	/**
	 * Zeroes the first len bytes.
	 */
	public static void memset(byte[] buf, int len)
	{
		CUtil.memset(buf, len);
	}
}
