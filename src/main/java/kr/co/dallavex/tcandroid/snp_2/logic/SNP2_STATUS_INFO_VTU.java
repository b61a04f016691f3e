/*
 * Holds a now-playing mode with station, stream URL, show, title location, on-demand and episode
 * fields; each string starts empty rather than null.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_STATUS_INFO_VTU {
	public int NowPlayingModeType;
	
	public String strStationId = "";
	public String strStationName = "";
	public String strStreamURL = "";
	public String strShowName = "";
	public String strTitleLocation = "";
	public String strShowOnDemandId = "";
	public String strShowOnDemandName = "";
	public String strShowEpisodeId = "";
	public String strShowEpisodeName = "";
	
}
