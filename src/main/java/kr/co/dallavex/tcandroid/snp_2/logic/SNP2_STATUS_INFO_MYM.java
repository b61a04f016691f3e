/*
 * Holds numeric artist, album, genre, playlist and track IDs and a playlist name that starts null.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_STATUS_INFO_MYM {
	public int nArtistId;
	public int nAlbumId;
	public int nGenreId;
	public String strPlaylistName;
	public int nPlaylistId;
	public int nTrackId;
}
