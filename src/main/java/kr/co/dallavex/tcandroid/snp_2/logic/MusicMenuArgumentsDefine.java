/*
 * Defines two separate sets of byte codes: login service types 0 to 3 and visible menu service
 * types 0 to 7 plus 9.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class MusicMenuArgumentsDefine {

	public static final byte SNP_REQ_MUSIC_MENU_LOGIN_SUPPORT_MUSIC_SERVICE_TYPE_PANDORA = 0;
	public static final byte SNP_REQ_MUSIC_MENU_LOGIN_SUPPORT_MUSIC_SERVICE_TYPE_RHAPSODY = 1;
	public static final byte SNP_REQ_MUSIC_MENU_LOGIN_SUPPORT_MUSIC_SERVICE_TYPE_SIRIUSXM = 2;
	public static final byte SNP_REQ_MUSIC_MENU_LOGIN_SUPPORT_MUSIC_SERVICE_TYPE_DEEZER = 3;
	
	/**
	 * Numbering restarts at 0, so the two sets overlap and one service has different codes in
	 * each, such as Pandora being 0 for login but 2 here; a byte must be read against its set.
	 */
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_FAVORITES = 0;
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_RHAPSODY = 1;
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_PANDORA = 2;	
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_MYMUSIC = 3;
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_VTUNER = 4;
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_SIRIUSXM = 5;
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_WINDOWS_MEDIA = 6;
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_DEEZER = 7;
	/**
	 * No constant in this set uses 8; settings is 9.
	 */
	public static final byte SNP_RES_MUSIC_MENU_VISIBLE_SERVICE_TYPE_SETTINGS = 9;
}
