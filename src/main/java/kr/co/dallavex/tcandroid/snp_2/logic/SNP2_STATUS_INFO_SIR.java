/*
 * Holds a now-playing mode plus channel, show and access-control key strings, all starting empty.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_STATUS_INFO_SIR {
	public int NowPlayingModeType;
	
	public String strChannelId = "";
	public String strShowId = "";
	public String strAccessControlKey = "";	
}
