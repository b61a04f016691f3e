/*
 * Plain holder of date and clock fields, all ints starting at zero; nothing here checks their
 * ranges.
 */
package com.bratevo.tcandroid.snp_2.data;

public class DateAndTime
{
	public int nMonth = 0;
	public int nDay = 0;
	public int nYear = 0;
	
	public int nHour = 0;
	public int nMinutes = 0;
	public int nAM = 0;
	public int nClockFront = 0;
	public int nTimeZone = 0;
}
