/*
 * Byte codes for my-music requests and responses: zero-based ordinals for playlist, list, search,
 * option and control choices, a bit-flag layout for the status byte, two-byte result codes for
 * adding favorites, and settings for the alphabetical index. Each group is numbered on its own, so
 * equal values in different groups are unrelated.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public
class MyMusicArgumentsDefine {
	
	/**
	 * The ADD_PLAYLIST type chooses what is added, a track or an album. The ACTION type below
	 * chooses whether a new playlist is made or an item is appended, and both groups start at
	 * 0x00.
	 */
	public static final byte SNP_REQ_MYMUSIC_ADD_PLAYLIST_TYPE_ADD_TRACK_PLAYLIST		= 0x00;
	public static final byte SNP_REQ_MYMUSIC_ADD_PLAYLIST_TYPE_ADD_ALBUM_PLAYLIST		= 0x01;
	
	public static final byte SNP_REQ_MYMUSIC_ADD_PLAYLIST_ACTION_TYPE_NEW_PLAYLIST		= 0x00;
	public static final byte SNP_REQ_MYMUSIC_ADD_PLAYLIST_ACTION_TYPE_ADD_ITEM			= 0x01;
	
	public static final byte SNP_REQ_MYMUSIC_ALBUMART_TYPE_TRACK							= 0x00;
	public static final byte SNP_REQ_MYMUSIC_ALBUMART_TYPE_ALBUM							= 0x01;

	public static final byte SNP_REQ_MYMUSIC_ALBUMARTWORK_FLAG_OFF							= 0x00;
	public static final byte SNP_REQ_MYMUSIC_ALBUMARTWORK_FLAG_ON							= 0x01;
	
	public static final byte SNP_REQ_MYMUSIC_ALPHAINDEX_FLAG_OFF							= 0x00;
	public static final byte SNP_REQ_MYMUSIC_ALPHAINDEX_FLAG_ON			 				= 0x01;

	public static final byte SNP_REQ_MYMUSIC_EDIT_PLAYLIST_ACTION_TYPE_DELETE			= 0x00;
	public static final byte SNP_REQ_MYMUSIC_EDIT_PLAYLIST_ACTION_TYPE_RENAME			= 0x01;
	
	public static final byte SNP_REQ_MYMUSIC_LIST_TYPE_ARTIST							= 0x00;
	public static final byte SNP_REQ_MYMUSIC_LIST_TYPE_ALBUMS							= 0x01; 
	public static final byte SNP_REQ_MYMUSIC_LIST_TYPE_TRACKS							= 0x02;
	public static final byte SNP_REQ_MYMUSIC_LIST_TYPE_GENRES							= 0x03;
	public static final byte SNP_REQ_MYMUSIC_LIST_TYPE_COMPOSERS						= 0x04;
	public static final byte SNP_REQ_MYMUSIC_LIST_TYPE_PLAYLISTS						= 0x05;

	public static final byte SNP_REQ_MYMUSIC_OPTIONS_TYPE_SHUFFLE_ALL_TRACKS			= 0x00;
	public static final byte SNP_REQ_MYMUSIC_OPTIONS_TYPE_SHUFFLE_THIS_ARTIST			= 0x01;
	public static final byte SNP_REQ_MYMUSIC_OPTIONS_TYPE_SHUFFLE_THIS_ALBUM			= 0x02;
	public static final byte SNP_REQ_MYMUSIC_OPTIONS_TYPE_SHUFFLE_THIS_GENRE			= 0x03;
	public static final byte SNP_REQ_MYMUSIC_OPTIONS_TYPE_VIEW_ARTIST					= 0x04;
	public static final byte SNP_REQ_MYMUSIC_OPTIONS_TYPE_VIEW_ALBUM					= 0x05;
	
	/**
	 * Control codes run from 0x00 to 0x09 with no gaps. SKIP_MINUS (0x05) and SKIP_PLUS (0x09) are
	 * not adjacent, so one cannot be derived from the other by adding one.
	 */
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_SHUFFLE_ON				= 0x00;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_SHUFFLE_OFF				= 0x01;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_REPEAT_OFF				= 0x02;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_REPEAT_ONCE				= 0x03;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_REPEAT_ALL				= 0x04;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_SKIP_MINUS				= 0x05;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_PLAY						= 0x06;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_PAUSE						= 0x07;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_STOP						= 0x08;
	public static final byte SNP_REQ_MYMUSIC_SET_CONTROL_TYPE_SKIP_PLUS					= 0x09;
	
	public static final byte SNP_REQ_MYMUSIC_SEARCH_LIST_TYPE_TRACK						= 0x00;
	public static final byte SNP_REQ_MYMUSIC_SEARCH_LIST_TYPE_ARTIST					= 0x01;
	public static final byte SNP_REQ_MYMUSIC_SEARCH_LIST_TYPE_ALBUM						= 0x02;

	/**
	 * Status constants equal to 0x00 set no bit and cannot be found with a mask. Only SHUFFLE_ON
	 * through REPEAT_ALL mark distinct bits, from 0x01 up to 0x40.
	 */
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_NONE							= 0x00;
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_FORWARD						= 0x00;
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_REWIND							= 0x00;
	
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_THUMBS_UP						= 0x00; 
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_THUMBS_DOWN					= 0x00;
	
	/**
	 * Several flags can be set at once. For example, a status of 0x21 carries both SHUFFLE_ON
	 * (0x01) and REPEAT_ONCE (0x20).
	 */
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_SHUFFLE_ON						= (0x01 << 0);
	
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_SKIP_MINUS_OFF					= (0x01 << 1); 
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_SKIP_PLUS_OFF					= (0x01 << 2);
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_REWIND_OFF						= (0x01 << 3);
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_FORWARD_OFF					= (0x01 << 4); 
	
	/**
	 * 0x20 and 0x40 already fit in a byte, so these casts change no value.
	 */
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_REPEAT_ONCE					= (byte) (0x01 << 5);
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_REPEAT_ALL						= (byte) (0x01 << 6);
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_PLAYIG							= 0x00;
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_PAUSE							= 0x00;                            
	public static final byte SNP_RES_MYMUSIC_STATUS_TYPE_STOP							= 0x00;

	/**
	 * Unlike the music-service artwork codes, this group adds RAW_DATA at 0x02.
	 */
	public static final byte SNP_RES_MYMUSIC_ALBUM_ARTWORK_TYPE_NONE_DATA				= 0x00; 
	public static final byte SNP_RES_MYMUSIC_ALBUM_ARTWORK_TYPE_URL_DATA				= 0x01;
	public static final byte SNP_RES_MYMUSIC_ALBUM_ARTWORK_TYPE_RAW_DATA				= 0x02;

	public static final byte SNP_RES_MYMUSIC_PLAYLIST_TYPE_SNP2							= 0x00;
	public static final byte SNP_RES_MYMUSIC_PLAYLIST_TYPE_ITUNES						= 0x01;
	public static final byte SNP_RES_MYMUSIC_PLAYLIST_TYPE_PC							= 0x02;
	
	/**
	 * Each result code is two bytes, a high byte of 0x00 followed by the code. Because they are
	 * arrays, compare a received pair with Arrays.equals; == checks identity and never matches a
	 * newly built array.
	 */
	public static final byte[] SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_SUCCESS						= { 0x00, 0X00 };
	public static final byte[] SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_NOT_PLAYING			= { 0x00, 0X01 };
	public static final byte[] SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ALREADY_ADDED_FAVORTITES = { 0x00, 0X02 };
	public static final byte[] SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ITEM_FULL				= { 0x00, 0X03 };
	public static final byte[] SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_ERROR								= { 0x00, 0X04 };

	/**
	 * These two values describe the alphabetical index: an entry count of 28 and the separator
	 * string ",".
	 */
	public static final int    SNP_MYMUSIC_ALPHAINDEX_COUNT_SIZE			= 28;
	public static final String SNP_MYMUSIC_ALPHAINDEX_DELIMITER				= ",";
}
