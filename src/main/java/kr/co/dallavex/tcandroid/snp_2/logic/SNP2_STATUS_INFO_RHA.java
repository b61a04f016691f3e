/*
 * Holds now-playing mode and play type codes with station, track, artist and album IDs, the
 * strings starting empty.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_STATUS_INFO_RHA {
	public int NowPlayingModeType;
	public int NowPlayingPlayType;
	
	public String strStationId = "";
	public String strTrackId = "";
	public String strArtistId = "";
	public String strAlbumId = "";
}
