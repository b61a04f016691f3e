/*
 * Holds station and track token strings, both starting empty.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_STATUS_INFO_PAN {
	public String strStationToken = "";
	public String strTrackToken = "";
}
