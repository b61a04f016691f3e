/*
 * Holds only constants and has no methods. The values are what the wire carries, so changing one
 * changes what a peer receives. Groups 0x01 to 0x03 cover the music menu and now-playing traffic,
 * groups 0x11 to 0x19 take one service or menu each, and group 0x0F holds the error reply. In
 * every group the request ids, and then the response ids, count up by one in the alphabetical
 * order of their names, so a new id takes the next free low byte of its block.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

/**
 * Two-byte message ids of the SNP-2 protocol (packet bytes 4..5, sent as stored). The high byte
 * names the group (0x10 + the service number of the now-playing status block for a music
 * service), the low byte the message; the SNP_RES_* variants of a group start at 0x41. Compare
 * them with Arrays.equals.
 */
public
class CommandDefine {

	/* Music menu (port 57000) */
	public static final byte[] SNP_REQ_MUSIC_MENU_ITEM_LIST											= { 0x01, 0x01 };
	/**
	 * The music menu group has four requests, 0x01 to 0x04, and no response ids; a fifth request
	 * here would take {0x01, 0x05}.
	 */
	public static final byte[] SNP_REQ_MUSIC_MENU_LOGIN_CONFIRM										= { 0x01, 0x02 };
	public static final byte[] SNP_REQ_MUSIC_MENU_PANDORA_ACTIVATION_CODE								= { 0x01, 0x03 };
	public static final byte[] SNP_REQ_MUSIC_MENU_PANDORA_VALIDATION_BY_DEVICEID						= { 0x01, 0x04 };

	/* Now-playing queries (port 57011) */
	public static final byte[] SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO							= { 0x02, 0x01 };
	/**
	 * Only the high byte tells this query apart from SNP_REQ_MUSIC_MENU_LOGIN_CONFIRM, {0x01,
	 * 0x02}, so a match must check both bytes.
	 */
	public static final byte[] SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO								= { 0x02, 0x02 };
	public static final byte[] SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO							= { 0x02, 0x03 };

	/* Now-playing notifications (UDP multicast, or built from the 57011 replies) */
	public static final byte[] SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_ERROR_INFO							= { 0x03, 0x01 };
	/**
	 * Each query of group 0x02 has a notification here that is one low byte higher, because 0x01
	 * is taken by the error notification: status {0x02, 0x01} pairs with {0x03, 0x02}, time {0x02,
	 * 0x02} with {0x03, 0x03}, and track {0x02, 0x03} with {0x03, 0x04}.
	 */
	public static final byte[] SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO							= { 0x03, 0x02 };
	public static final byte[] SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO							= { 0x03, 0x03 };
	public static final byte[] SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO							= { 0x03, 0x04 };

	/* My Music (port 57031) */
	public static final byte[] SNP_REQ_MYMUSIC_ADDFAVORITES											= { 0x11, 0x01 };
	/**
	 * The My Music requests fill 0x01 to 0x0C, twelve ids in name order; SNP_REQ_MYMUSIC_LIST, for
	 * example, is the sixth, {0x11, 0x06}.
	 */
	public static final byte[] SNP_REQ_MYMUSIC_ADD_PLAYLIST											= { 0x11, 0x02 };
	public static final byte[] SNP_REQ_MYMUSIC_ALBUMART_IMAGE											= { 0x11, 0x03 };
	public static final byte[] SNP_REQ_MYMUSIC_EDIT_PLAYLIST											= { 0x11, 0x04 };
	public static final byte[] SNP_REQ_MYMUSIC_EDIT_PLAYLIST2											= { 0x11, 0x05 };
	public static final byte[] SNP_REQ_MYMUSIC_LIST													= { 0x11, 0x06 };
	public static final byte[] SNP_REQ_MYMUSIC_NOW_PLAYING_ADDFAVORITES								= { 0x11, 0x07 };
	public static final byte[] SNP_REQ_MYMUSIC_NOW_PLAYING_OPTIONS										= { 0x11, 0x08 };
	public static final byte[] SNP_REQ_MYMUSIC_NOW_PLAYING_SET_CONTROL									= { 0x11, 0x09 };
	public static final byte[] SNP_REQ_MYMUSIC_PLAYTO													= { 0x11, 0x0A };
	public static final byte[] SNP_REQ_MYMUSIC_REORDER_PLAYLIST										= { 0x11, 0x0B };
	public static final byte[] SNP_REQ_MYMUSIC_SEARCH_LIST												= { 0x11, 0x0C };
	/**
	 * The jump from 0x0C to 0x41 leaves 0x0D to 0x40 free for more requests; this group has one
	 * response.
	 */
	public static final byte[] SNP_RES_MYMUSIC_SHUFFLE_THIS_DATA										= { 0x11, 0x41 };

	/* Pandora (port 57021) */
	public static final byte[] SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST									= { 0x12, 0x01 };
	/**
	 * Pandora has ten requests, 0x01 to 0x0A. Counting goes past 9 to A in hex, so
	 * SNP_REQ_PANDORA_STATION_SELECT, the tenth, is {0x12, 0x0A}.
	 */
	public static final byte[] SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_SELECT						= { 0x12, 0x02 };
	public static final byte[] SNP_REQ_PANDORA_DELETE_STATION											= { 0x12, 0x03 };
	public static final byte[] SNP_REQ_PANDORA_FLING_FROM_MYMUSIC										= { 0x12, 0x04 };
	public static final byte[] SNP_REQ_PANDORA_NOW_PLAYING_OPTIONS										= { 0x12, 0x05 };
	public static final byte[] SNP_REQ_PANDORA_NOW_PLAYING_SET_CONTROL									= { 0x12, 0x06 };
	public static final byte[] SNP_REQ_PANDORA_NOW_PLAYING_THUMBS										= { 0x12, 0x07 };
	public static final byte[] SNP_REQ_PANDORA_STATION_HOLD											= { 0x12, 0x08 };
	public static final byte[] SNP_REQ_PANDORA_STATION_LIST											= { 0x12, 0x09 };
	public static final byte[] SNP_REQ_PANDORA_STATION_SELECT											= { 0x12, 0x0A };
	/**
	 * The two Pandora responses take 0x41 and 0x42 in name order, NOW_PLAYING sorting before WHY.
	 */
	public static final byte[] SNP_RES_PANDORA_NOW_PLAYING_TRACK_INFO									= { 0x12, 0x41 };
	public static final byte[] SNP_RES_PANDORA_WHY_IS_THIS_TRACK_PLAYING								= { 0x12, 0x42 };

	/* Rhapsody (port 57041) */
	public static final byte[] SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST									= { 0x13, 0x01 };
	/**
	 * Rhapsody has 25 requests, 0x01 to 0x19, and three responses from 0x41.
	 */
	public static final byte[] SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST_ITEM_SELECT						= { 0x13, 0x02 };
	public static final byte[] SNP_REQ_RHAPSODY_FLING_FROM_MYMUSIC										= { 0x13, 0x03 };
	public static final byte[] SNP_REQ_RHAPSODY_KEEP_PLAY												= { 0x13, 0x04 };
	public static final byte[] SNP_REQ_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN							= { 0x13, 0x05 };
	public static final byte[] SNP_REQ_RHAPSODY_LIBRARY_LIST											= { 0x13, 0x06 };
	public static final byte[] SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_HOLD									= { 0x13, 0x07 };
	public static final byte[] SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_SELECT								= { 0x13, 0x08 };
	public static final byte[] SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST										= { 0x13, 0x09 };
	public static final byte[] SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST_ITEM_SELECT							= { 0x13, 0x0A };
	public static final byte[] SNP_REQ_RHAPSODY_MY_LIBRARY_LIST										= { 0x13, 0x0B };
	public static final byte[] SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_HOLD								= { 0x13, 0x0C };
	public static final byte[] SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_SELECT							= { 0x13, 0x0D };
	public static final byte[] SNP_REQ_RHAPSODY_MY_PLAYLISTS_CREATE_PLAYLIST							= { 0x13, 0x0E };
	/**
	 * Counting stays in hex across 0x0F to 0x10, so the fifteenth and sixteenth Rhapsody requests
	 * sit next to each other even though both digits change.
	 */
	public static final byte[] SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST										= { 0x13, 0x0F };
	public static final byte[] SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_HOLD							= { 0x13, 0x10 };
	public static final byte[] SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_SELECT							= { 0x13, 0x11 };
	public static final byte[] SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_OPTIONS								= { 0x13, 0x12 };
	public static final byte[] SNP_REQ_RHAPSODY_NOW_PLAYING_SET_CONTROL								= { 0x13, 0x13 };
	public static final byte[] SNP_REQ_RHAPSODY_RADIO_LIST												= { 0x13, 0x14 };
	public static final byte[] SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_HOLD									= { 0x13, 0x15 };
	public static final byte[] SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_SELECT									= { 0x13, 0x16 };
	public static final byte[] SNP_REQ_RHAPSODY_SEARCHING_MY_LIBRARY_LIST								= { 0x13, 0x17 };
	public static final byte[] SNP_REQ_RHAPSODY_SEARCH_LIST											= { 0x13, 0x18 };
	public static final byte[] SNP_REQ_RHAPSODY_SEARCH_LIST_ITEM_SELECT								= { 0x13, 0x19 };
	/**
	 * A fourth Rhapsody response would take {0x13, 0x44}.
	 */
	public static final byte[] SNP_RES_RHAPSODY_CREATE_NEW_PLAYLIST									= { 0x13, 0x41 };
	public static final byte[] SNP_RES_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN							= { 0x13, 0x42 };
	public static final byte[] SNP_RES_RHAPSODY_NOW_PLAYING_TRACK_INFO									= { 0x13, 0x43 };

	/* SiriusXM (port 57091) */
	public static final byte[] SNP_REQ_SIRIUSXM_CHANNELS_LIST_ITEM_HOLD								= { 0x14, 0x01 };
	/**
	 * SiriusXM has twelve requests, 0x01 to 0x0C, and the largest response block here, six ids.
	 */
	public static final byte[] SNP_REQ_SIRIUSXM_CHANNELS_LIST_ITEM_SELECT								= { 0x14, 0x02 };
	public static final byte[] SNP_REQ_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST_ITEM_HOLD		= { 0x14, 0x03 };
	public static final byte[] SNP_REQ_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST_ITEM_SELECT2		= { 0x14, 0x04 };
	public static final byte[] SNP_REQ_SIRIUSXM_GET_FILTER												= { 0x14, 0x05 };
	public static final byte[] SNP_REQ_SIRIUSXM_KEEP_PLAY												= { 0x14, 0x06 };
	public static final byte[] SNP_REQ_SIRIUSXM_LIST													= { 0x14, 0x07 };
	public static final byte[] SNP_REQ_SIRIUSXM_NOW_PLAYING_OPTIONS									= { 0x14, 0x08 };
	public static final byte[] SNP_REQ_SIRIUSXM_NOW_PLAYING_SET_CONTROL								= { 0x14, 0x09 };
	public static final byte[] SNP_REQ_SIRIUSXM_SET_FILTER												= { 0x14, 0x0A };
	public static final byte[] SNP_REQ_SIRIUSXM_START_NOW_LIST_ITEM_SELECT								= { 0x14, 0x0B };
	public static final byte[] SNP_REQ_SIRIUSXM_TUNE_TO_NEW_CHANNEL									= { 0x14, 0x0C };
	/**
	 * The nth response of a group has low byte 0x41 + n - 1, so the sixth SiriusXM response,
	 * SNP_RES_SIRIUSXM_START_NOW, is 0x41 + 5 = 0x46.
	 */
	public static final byte[] SNP_RES_SIRIUSXM_ALL_SHOWS												= { 0x14, 0x41 };
	public static final byte[] SNP_RES_SIRIUSXM_CATEGORIES_LIST										= { 0x14, 0x42 };
	public static final byte[] SNP_RES_SIRIUSXM_CHANNELS_BY_CATEGORIES									= { 0x14, 0x43 };
	public static final byte[] SNP_RES_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST					= { 0x14, 0x44 };
	public static final byte[] SNP_RES_SIRIUSXM_SELECTED_CHANNEL_OR_CATEGORY_BY_SHOW_NAME				= { 0x14, 0x45 };
	public static final byte[] SNP_RES_SIRIUSXM_START_NOW												= { 0x14, 0x46 };

	/* vTuner (port 57081) */
	public static final byte[] SNP_REQ_VTUNER_LIST														= { 0x15, 0x01 };
	/**
	 * vTuner has five requests, 0x01 to 0x05, and no responses; in name order LIST_HOLD comes
	 * right after LIST.
	 */
	public static final byte[] SNP_REQ_VTUNER_LIST_HOLD												= { 0x15, 0x02 };
	public static final byte[] SNP_REQ_VTUNER_NOW_PLAYING												= { 0x15, 0x03 };
	public static final byte[] SNP_REQ_VTUNER_NOW_PLAYING_OPTIONS										= { 0x15, 0x04 };
	public static final byte[] SNP_REQ_VTUNER_NOW_PLAYING_SET_CONTROL									= { 0x15, 0x05 };

	/* Windows Media (port 57051) */
	public static final byte[] SNP_REQ_WINDOWS_MEDIA_LIST2												= { 0x16, 0x01 };
	/**
	 * In name order a trailing 2 sorts before an underscore, so SNP_REQ_WINDOWS_MEDIA_LIST2 took
	 * 0x01, ahead of this id at 0x02, in a group of four requests with no responses.
	 */
	public static final byte[] SNP_REQ_WINDOWS_MEDIA_LIST_ITEM_SELECT									= { 0x16, 0x02 };
	public static final byte[] SNP_REQ_WINDOWS_MEDIA_LIST_ITEM_SELECT2									= { 0x16, 0x03 };
	public static final byte[] SNP_REQ_WINDOWS_MEDIA_NOW_PLAYING_SET_CONTROL							= { 0x16, 0x04 };

	/* Deezer (port 57012) */
	public static final byte[] SNP_REQ_DEEZER_ADD_ITEM_PLAYLIST_LIST									= { 0x17, 0x01 };
	/**
	 * Deezer has the longest request block, 0x01 to 0x21, 33 ids, still below 0x41 where its
	 * responses start.
	 */
	public static final byte[] SNP_REQ_DEEZER_ADD_ITEM_PLAYLIST_LIST_ITEM_SELECT						= { 0x17, 0x02 };
	public static final byte[] SNP_REQ_DEEZER_ADD_TO_FAVORITES											= { 0x17, 0x03 };
	public static final byte[] SNP_REQ_DEEZER_CHARTS_BY_GENRE_LIST										= { 0x17, 0x04 };
	public static final byte[] SNP_REQ_DEEZER_CHARTS_BY_GENRE_SELECTD_GENRE_LIST						= { 0x17, 0x05 };
	public static final byte[] SNP_REQ_DEEZER_CHARTS_TOP_LIST											= { 0x17, 0x06 };
	public static final byte[] SNP_REQ_DEEZER_CHARTS_TOP_LIST_ITEM_HOLD								= { 0x17, 0x07 };
	public static final byte[] SNP_REQ_DEEZER_EXPLORE_DEEZER_PICKS_LIST								= { 0x17, 0x08 };
	public static final byte[] SNP_REQ_DEEZER_EXPLORE_GENRES_LIST										= { 0x17, 0x09 };
	public static final byte[] SNP_REQ_DEEZER_EXPLORE_GENRES_SELECTED_GENRE_LIST						= { 0x17, 0x0A };
	public static final byte[] SNP_REQ_DEEZER_HEAR_THIS_LIST											= { 0x17, 0x0B };
	public static final byte[] SNP_REQ_DEEZER_HEAR_THIS_LIST_ITEM_SELECT								= { 0x17, 0x0C };
	public static final byte[] SNP_REQ_DEEZER_LIST														= { 0x17, 0x0D };
	public static final byte[] SNP_REQ_DEEZER_LIST_ITEM_HOLD											= { 0x17, 0x0E };
	public static final byte[] SNP_REQ_DEEZER_LIST_ITEM_SELECT											= { 0x17, 0x0F };
	public static final byte[] SNP_REQ_DEEZER_LIST_OPTIONS												= { 0x17, 0x10 };
	public static final byte[] SNP_REQ_DEEZER_MY_LIBRARY_LIST											= { 0x17, 0x11 };
	public static final byte[] SNP_REQ_DEEZER_MY_LIBRARY_LIST_ITEM_SELECT								= { 0x17, 0x12 };
	public static final byte[] SNP_REQ_DEEZER_MY_LIBRARY_SEARCHING_LIST								= { 0x17, 0x13 };
	public static final byte[] SNP_REQ_DEEZER_MY_LIBRARY_USERNAME										= { 0x17, 0x14 };
	public static final byte[] SNP_REQ_DEEZER_NOW_PLAYING_OPTIONS										= { 0x17, 0x15 };
	public static final byte[] SNP_REQ_DEEZER_NOW_PLAYING_SET_CONTROL									= { 0x17, 0x16 };
	public static final byte[] SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_LIST								= { 0x17, 0x17 };
	public static final byte[] SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST						= { 0x17, 0x18 };
	public static final byte[] SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST_ITEM_HOLD				= { 0x17, 0x19 };
	public static final byte[] SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST_ITEM_SELECT			= { 0x17, 0x1A };
	public static final byte[] SNP_REQ_DEEZER_REMOVE_FROM_LIBRARY										= { 0x17, 0x1B };
	public static final byte[] SNP_REQ_DEEZER_REMOVE_TRACK_FROM_PLAYLIST								= { 0x17, 0x1C };
	public static final byte[] SNP_REQ_DEEZER_SEARCH_LIST												= { 0x17, 0x1D };
	public static final byte[] SNP_REQ_DEEZER_SEARCH_LIST_ITEM_SELECT									= { 0x17, 0x1E };
	public static final byte[] SNP_REQ_DEEZER_START_FLOW_SELECT										= { 0x17, 0x1F };
	/**
	 * 0x20 and 0x21 are the 32nd and 33rd Deezer requests; the block can grow to 0x40, 64 ids,
	 * before it meets the response range.
	 */
	public static final byte[] SNP_REQ_DEEZER_TRACKS_OF_PLAYLIST_LIST									= { 0x17, 0x20 };
	public static final byte[] SNP_REQ_DEEZER_TRACKS_OF_PLAYLIST_LIST_ITEM_SELECT						= { 0x17, 0x21 };
	/**
	 * Deezer has three responses, 0x41 to 0x43. SNP_RES_DEEZER_MY_LIBRARY_USERNAME shares its name
	 * with request {0x17, 0x14}; only the low byte, 0x43 against 0x14, tells them apart.
	 */
	public static final byte[] SNP_RES_DEEZER_ARTISTS_LIST_SCREEN										= { 0x17, 0x41 };
	public static final byte[] SNP_RES_DEEZER_CREATE_NEW_PLAYLIST										= { 0x17, 0x42 };
	public static final byte[] SNP_RES_DEEZER_MY_LIBRARY_USERNAME										= { 0x17, 0x43 };

	/* Favorites (port 57061) */
	public static final byte[] SNP_REQ_FAVORITES_LIST													= { 0x18, 0x01 };
	/**
	 * Favorites has five requests, 0x01 to 0x05, and no response ids.
	 */
	public static final byte[] SNP_REQ_FAVORITES_OPTIONS_DELETE										= { 0x18, 0x02 };
	public static final byte[] SNP_REQ_FAVORITES_OPTIONS_REORDER										= { 0x18, 0x03 };
	public static final byte[] SNP_REQ_FAVORITES_OPTIONS_SORTING										= { 0x18, 0x04 };
	public static final byte[] SNP_REQ_FAVORITES_OPTIONS_SORTING_LIST									= { 0x18, 0x05 };

	/* Settings menu (port 57071) */
	public static final byte[] SNP_REQ_SETTINGS_MENU_ABOUT_SNP_2_LIST									= { 0x19, 0x01 };
	/**
	 * Settings has 27 requests, 0x01 to 0x1B, and no response ids.
	 */
	public static final byte[] SNP_REQ_SETTINGS_MENU_ACCOUNT_SETUP_LIST								= { 0x19, 0x02 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_ADD_SHARED_FOLDER_LIST							= { 0x19, 0x03 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_ADD_SHARED_FOLDER_LIST_ITEM_SELECT				= { 0x19, 0x04 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_ARTIST_DISPLAY									= { 0x19, 0x05 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_AUDIO_SETUP_LIST									= { 0x19, 0x06 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_AUDIO_SETUP_LIST_ITEM_SELECT						= { 0x19, 0x07 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_AUTOMATIC_MEDIA_SCAN_SCHEDULE						= { 0x19, 0x08 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_COMPILATION_SORT									= { 0x19, 0x09 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_DATE_AND_TIME_LIST								= { 0x19, 0x0A };
	public static final byte[] SNP_REQ_SETTINGS_MENU_DATE_AND_TIME_LIST_ITEM_SELECT					= { 0x19, 0x0B };
	public static final byte[] SNP_REQ_SETTINGS_MENU_HIDE_SHOW_SERVICE_LIST							= { 0x19, 0x0C };
	public static final byte[] SNP_REQ_SETTINGS_MENU_HIDE_SHOW_SERVICE_LIST_ITEM_SELECT				= { 0x19, 0x0D };
	public static final byte[] SNP_REQ_SETTINGS_MENU_MYMUSIC_MANAGER_LIST								= { 0x19, 0x0E };
	public static final byte[] SNP_REQ_SETTINGS_MENU_NETWORK_SETUP_AND_PROPERTIES_LIST					= { 0x19, 0x0F };
	/**
	 * Each _LIST_ITEM_SELECT id here sits one above its _LIST id, as with {0x19, 0x0F} and {0x19,
	 * 0x10}, because the longer name sorts right after the shorter.
	 */
	public static final byte[] SNP_REQ_SETTINGS_MENU_NETWORK_SETUP_AND_PROPERTIES_LIST_ITEM_SELECT		= { 0x19, 0x10 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SCAN_FOR_MEDIA_NOW								= { 0x19, 0x11 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SCREEN_SAVER_LIST									= { 0x19, 0x12 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SCREEN_SAVER_LIST_ITEM_SELECT						= { 0x19, 0x13 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SERVICE_ACCOUNT_SETUP_LIST_ITEM_SELECT			= { 0x19, 0x14 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SERVICE_CHANNEL_LINEUP_REFRESH_LIST_ITEM_SELECT	= { 0x19, 0x15 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SERVICE_TUNE_START_LIST_ITEM_SELECT				= { 0x19, 0x16 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SHARED_FOLDER_MANAGER_LIST						= { 0x19, 0x17 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SHARED_FOLDER_MANAGER_LIST_ITEM_SELECT			= { 0x19, 0x18 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_SHARE_THIS_FOLDER									= { 0x19, 0x19 };
	public static final byte[] SNP_REQ_SETTINGS_MENU_VIDEO_SETUP_LIST									= { 0x19, 0x1A };
	/**
	 * Settings is the last service group. The error reply below uses group 0x0F, outside both 0x01
	 * to 0x03 and 0x11 to 0x19, so its id matches no other constant here.
	 */
	public static final byte[] SNP_REQ_SETTINGS_MENU_VIDEO_SETUP_LIST_ITEM_SELECT						= { 0x19, 0x1B };

	/* Error reply of every request; its args are [code:2][title][message], see ReturnArgumentsDefine */
	public static final byte[] SNP_RES_RETURN_ERROR													= { 0x0F, 0x01 };
}
