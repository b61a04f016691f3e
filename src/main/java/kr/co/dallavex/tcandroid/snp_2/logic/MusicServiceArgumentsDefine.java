/*
 * Byte codes for music-service responses: a bit-flag layout for the playback status byte, plus
 * small enumerations for artwork type and for each service's now-playing mode and play type. Each
 * group is read on its own, so the same value recurs across groups.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public
class MusicServiceArgumentsDefine {

	// command status
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_FORWARD_OFF		= (0x00 << 0);		// 0x00
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_REWIND_OFF		= (0x00 << 0);		// 0x00
	/**
	 * Shuffle uses two separate bits, 0x01 for off and 0x02 for on, rather than one on/off bit. A
	 * status of 0x22 therefore reads as shuffle on while playing.
	 */
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_SHUFFLE_OFF		= (0x01 << 0);		// 0x01
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_SHUFFLE_ON		= (0x01 << 1);		// 0x02
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_THUMBS_DOWN		= (0x00 << 1);		// 0x00
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_THUMBS_NOT_ASSIGNED = (0x00 << 1);	// 0x00
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_THUMBS_UP			= (0x00 << 1);		// 0x00
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_SKIP_PLUS_OFF		= (0x00 << 2);		// 0x00
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_SKIP_MINUS_OFF	= (0x00 << 2);		// 0x00
	/**
	 * Repeat takes three bits, one per mode: 0x04, 0x08 and 0x10.
	 */
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_REPEAT_OFF		= (0x01 << 2);		// 0x04
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_REPEAT_ONCE		= (0x01 << 3);		// 0x08
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_REPEAT_ALL		= (0x01 << 4);		// 0x10
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_PLAYIG			= (0x01 << 5);		// 0x20
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_PAUSE				= (0x01 << 6);		// 0x40
	/**
	 * The cast is needed because 1 << 7 is 128, above Byte.MAX_VALUE, so the stored byte is -128.
	 * Compare it with a status byte as a byte, or mask both with 0xFF before comparing them as
	 * ints.
	 */
	public static final byte SNP_RES_MUSICSERVICE_STATUS_TYPE_STOP				= (byte)(0x01 << 7);		// 0x80
	
	// album artwork type
	public static final byte SNP_RES_MUSICSERVICE_ALBUM_ARTWORK_TYPE_NONE_DATA	= 0x00;
	public static final byte SNP_RES_MUSICSERVICE_ALBUM_ARTWORK_TYPE_URL_DATA	= 0x01;
	
	// deezer now playing Type
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_MODE_TYPE_NONE					= 0x00;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_MODE_TYPE_STATION				= 0x01;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_PLAY_TYPE_NONE					= 0x00;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_PLAY_TYPE_STATION				= 0x01;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_PLAY_TYPE_PLAYLIST				= 0x02;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_PLAY_TYPE_ARTIST_STATION		= 0x03;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_PLAY_TYPE_START_FLOW			= 0x04;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_PLAY_TYPE_FAVORITE_TRAKCS		= 0x05;
	public static final byte SNP_RES_MUSICSERVICE_DEEZER_NOW_PLAYING_PLAY_TYPE_USER_MP3				= 0x06;
	
	// rhapsody now playing Type
	public static final byte SNP_RES_MUSICSERVICE_RHAPSODY_NOW_PLAYING_MODE_TYPE_NORMAL				= 0x00;
	public static final byte SNP_RES_MUSICSERVICE_RHAPSODY_NOW_PLAYING_MODE_TYPE_RADIO_STATION		= 0x01;
	public static final byte SNP_RES_MUSICSERVICE_RHAPSODY_NOW_PLAYING_PLAY_TYPE_NONE				= 0x00;
	public static final byte SNP_RES_MUSICSERVICE_RHAPSODY_NOW_PLAYING_PLAY_TYPE_RADIO_STATION		= 0x01;
	public static final byte SNP_RES_MUSICSERVICE_RHAPSODY_NOW_PLAYING_PLAY_TYPE_PLAYLIST			= 0x02;
	
	// siriusxm now playing Type
	public static final byte SNP_RES_MUSICSERVICE_SIRIUSXM_NOW_PLAYING_MODE_TYPE_CHANNEL				= 0x00;
	public static final byte SNP_RES_MUSICSERVICE_SIRIUSXM_NOW_PLAYING_MODE_TYPE_ONDEMAND				= 0x01;
	public static final byte SNP_RES_MUSICSERVICE_SIRIUSXM_NOW_PLAYING_PLAY_MODE_TYPE_RADIO_STATION	= 0x00;
	public static final byte SNP_RES_MUSICSERVICE_SIRIUSXM_NOW_PLAYING_PLAY_MODE_TYPE_PODCAST			= 0x01;
}
