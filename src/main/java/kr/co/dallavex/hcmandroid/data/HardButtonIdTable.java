/*
 * Maps hard-button labels, such as volume, channel, transport, navigation, digit and colour keys,
 * to fixed integer button ids. The table is filled once in the constructor. Lookups use the label
 * exactly as stored, so case and spacing must match: "VOL UP" is found, but "Vol Up" is not.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.Hashtable;

public class HardButtonIdTable 
{
	private Hashtable<String, Integer> htId = null;
	
	public HardButtonIdTable()
	{

		htId = new Hashtable<String, Integer>();

		// Each label is a unique key, so putting the same label again would overwrite its earlier
		// id.
		htId.put( "SYSTEM OFF"	, 0x1210 );

		htId.put( "VOL UP"	, 0x113 );
		htId.put( "VOL DOWN", 0x114 );
		htId.put( "MUTE"	, 0x115 );		
		htId.put( "PRE CH"	, 0x116 );
		htId.put( "CH UP"	, 0x117 );
		htId.put( "CH DOWN"	, 0x118 );
		
		htId.put( "PLAY"		, 0x120 );
		htId.put( "STOP"		, 0x121 );
		htId.put( "PAUSE"		, 0x123 );
		htId.put( "REW"		, 0x124 );
		htId.put( "FF"		, 0x125 );
		htId.put( "SKIP NEXT"	, 0x126 );
		htId.put( "SKIP PREV"	, 0x127 );
		htId.put( "RECORD"	, 0x128 );

		htId.put( "GUIDE"	, 0x130 );
		htId.put( "MENU"	, 0x131 );
		htId.put( "INFO"	, 0x132 );
		htId.put( "EXIT"	, 0x133 );

		htId.put( "LEFT"	, 0x140 );
		htId.put( "RIGHT"	, 0x141 );
		htId.put( "UP"		, 0x142 );
		htId.put( "DOWN"	, 0x143 );
		htId.put( "SELECT"	, 0x144 );
		
		htId.put( "0"	, 0x150 );
		htId.put( "1"	, 0x151 );
		htId.put( "2"	, 0x152 );
		htId.put( "3"	, 0x153 );
		htId.put( "4"	, 0x154 );
		htId.put( "5"	, 0x155 );
		htId.put( "6"	, 0x156 );
		htId.put( "7"	, 0x157 );
		htId.put( "8"	, 0x158 );
		htId.put( "9"	, 0x159 );
		htId.put( "10 +", 0x15A );
		
		htId.put( "ENTER"	, 0x15C );

		htId.put( "RED"	, 0x226 );
		htId.put( "GREEN"	, 0x227 );
		htId.put( "YELLOW"	, 0x224 );
		htId.put( "BLUE"	, 0x225 );
		
		htId.put( "MAIN/HOME", 0x1211 );
		
		
		htId.put( "PAGE PREV", 0x1100 );
		htId.put( "PAGE NEXT", 0x1101 );
	}
	
	public boolean bIsExistsButtonId(String strButtonId)
	{
		return htId.containsKey(strButtonId);
	}
	
	/**
	 * Returns -1 for an unknown label; getButtonId("HOME") gives -1 because only "MAIN/HOME" is
	 * stored. Checking first also avoids unboxing a null Integer.
	 */
	public int getButtonId(String strButtonId)
	{
		if (htId.containsKey(strButtonId) == false) return -1;
		
		return htId.get(strButtonId);
	}
	
	public void removeButtonId(int nButtinId)
	{
		if (htId.containsValue(nButtinId) == false);
		
	}
	
}
