/*
 * Byte codes for Pandora requests and responses: zero-based ordinals for station hold, options,
 * control, search, station creation, thumbs and sort choices. It also holds a bit-flag status byte
 * laid out like the my-music one, and the type codes returned for station lists, artwork and new
 * stations. Groups are numbered separately, so the same action can carry different values in
 * different groups.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public
class PandoraArgumentsDefine {

	/**
	 * ADD_GLOBAL_FAVORITE is 0x00 both here and in the options group. Deleting a station, however,
	 * is 0x01 as a hold type and 0x07 as an option.
	 */
	public static final byte SNP_REQ_PANDORA_STATION_HOLD_TYPE_ADD_GLOBAL_FAVORITE				= 0x00;
	public static final byte SNP_REQ_PANDORA_STATION_HOLD_TYPE_DELETE_STATIONS_LIST 			= 0x01;

	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_ADD_GLOBAL_FAVORITE					= 0x00;
	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_CREATE_NEW_STATION_THIS_ARTIST		= 0x01;
	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_CREATE_NEW_STATION_THIS_TRACK			= 0x02;
	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_BOOKMARK_THIS_ARTIST					= 0x03;
	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_BOOKMARK_THIS_TRACK					= 0x04;
	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_TIRED_THIS_TRACK						= 0x05;
	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_WHY_THIS_TRACK_PLAYING				= 0x06;
	public static final byte SNP_REQ_PANDORA_OPTIONS_TYPE_DELETE_THIS_STATION					= 0x07;

	/**
	 * These are the same ten values, 0x00 to 0x09, as the my-music set-control codes.
	 */
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_SHUFFLE_ON						= 0x00;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_SHUFFLE_OFF						= 0x01;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_REPEAT_OFF						= 0x02;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_REPEAT_ONCE						= 0x03;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_REPEAT_ALL						= 0x04;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_SKIP_MINUS						= 0x05;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_PLAY								= 0x06;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_PAUSE								= 0x07;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_STOP								= 0x08;
	public static final byte SNP_REQ_PANDORA_SET_CONTROL_TYPE_SKIP_PLUS							= 0x09;

	public static final byte SNP_REQ_PANDORA_FLING_SEARCH_TYPE_ARTIST							= 0x00;
	public static final byte SNP_REQ_PANDORA_FLING_SEARCH_TYPE_TRACk							= 0x01;

	/**
	 * Request creation types start with ARTIST_TRACK at 0x00, while the response group reserves
	 * 0x00 for NONE. The same name is therefore one higher in a response: ARTIST is 0x01 here and
	 * 0x02 there.
	 */
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STAION_TYPE_ARTIST_TRACK				= 0x00;
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STAION_TYPE_ARTIST						= 0x01;
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STAION_TYPE_TRACK						= 0x02;
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STAION_TYPE_GENRE						= 0x03;
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STAION_TYPE_SUB_GENRE					= 0x04;

	public static final byte SNP_REQ_PANDORA_THUMBS_TYPE_THUMBS_UP								= 0x00;
	public static final byte SNP_REQ_PANDORA_THUMBS_TYPE_THUMBS_DOWN							= 0x01;

	/**
	 * List-item types have no ARTIST_TRACK entry, so ARTIST is 0x00 and SUB_GENRE is 0x03. Each is
	 * one lower than in the creation request types above.
	 */
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_TYPE_ARTIST			= 0x00;
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_TYPE_TRACK			= 0x01;
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_TYPE_GENRE			= 0x02;
	public static final byte SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_TYPE_SUB_GENRE		= 0x03;
	
	public static final byte SNP_REQ_PANDORA_SORT_TYPE_DATE										= 0x00;
	public static final byte SNP_REQ_PANDORA_SORT_TYPE_AtoZ										= 0x01;

	/**
	 * Zero-valued status constants set no bit. Only SHUFFLE_ON (0x01) up to REPEAT_ALL (0x40) can
	 * be tested with a mask; for example, 0x41 carries both SHUFFLE_ON and REPEAT_ALL.
	 */
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_NONE									= 0x00;

	public static final byte SNP_RES_PANDORA_STATUS_TYPE_THUMBS_UP								= 0x00;
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_THUMBS_DOWN							= 0x00;
	
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_SHUFFLE_ON								= (0x01 << 0);
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_SKIP_MINUS_OFF							= (0x01 << 1);
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_SKIP_PLUS_OFF							= (0x01 << 2);
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_REWIND_OFF								= (0x01 << 3);
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_FORWARD_OFF							= (0x01 << 4);
	
	/**
	 * 0x20 and 0x40 fit in a byte, so these casts change no value.
	 */
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_REPEAT_ONCE							= (byte) (0x01 << 5);
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_REPEAT_ALL								= (byte) (0x01 << 6);
	
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_PLAYIG									= 0x00;
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_PAUSE									= 0x00;
	public static final byte SNP_RES_PANDORA_STATUS_TYPE_STOP									= 0x00;

	public static final byte SNP_RES_PANDORA_STAIOTN_LIST_TYPE_ARTIST							= 0x00;
	public static final byte SNP_RES_PANDORA_STAIOTN_LIST_TYPE_TRACK							= 0x01;
	
	/**
	 * Station and thumbnail artwork share the same two codes: 0x00 means no data and 0x01 means a
	 * URL.
	 */
	public static final byte SNP_RES_PANDORA_STATION_ARTWORK_TYPE_NONE_DATA					= 0x00;
	public static final byte SNP_RES_PANDORA_STATION_ARTWORK_TYPE_URL_DATA						= 0x01;
	
	public static final byte SNP_RES_PANDORA_THUMBNAIL_ARTWORK_TYPE_NONE_DATA					= 0x00;
	public static final byte SNP_RES_PANDORA_THUMBNAIL_ARTWORK_TYPE_URL_DATA					= 0x01;
	
	/**
	 * With NONE at 0x00, each name here sits one above its request code. For example, SUB_GENRE is
	 * 0x05 here against 0x04 in the request group.
	 */
	public static final byte SNP_RES_PANDORA_CREATE_NEW_STAION_TYPE_NONE						= 0x00;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_STAION_TYPE_ARTIST_TRACK				= 0x01;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_STAION_TYPE_ARTIST						= 0x02;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_STAION_TYPE_TRACK						= 0x03;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_STAION_TYPE_GENRE						= 0x04;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_STAION_TYPE_SUB_GENRE					= 0x05;
	
	/**
	 * This group leaves out ARTIST_TRACK and GENRE, so SUB_GENRE is 0x03 here but 0x05 in the
	 * group above. Keep the two groups apart when decoding.
	 */
	public static final byte SNP_RES_PANDORA_CREATE_NEW_NORMAL_STAION_TYPE_NONE					= 0x00;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_NORMAL_STAION_TYPE_ARTIST				= 0x01;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_NORMAL_STAION_TYPE_TRACK				= 0x02;
	public static final byte SNP_RES_PANDORA_CREATE_NEW_NORMAL_STAION_TYPE_SUB_GENRE			= 0x03;
}
