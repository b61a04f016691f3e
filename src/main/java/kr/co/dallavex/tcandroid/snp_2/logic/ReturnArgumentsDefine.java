/*
 * Names every error a return-error reply can carry as a two-byte constant, grouped by high byte:
 * 0x00 for general and network, 0x01 for the SNP-2 service, 0x02 for the player service, 0x12 for
 * Pandora, 0x13 for Rhapsody and 0x14 for SiriusXM. Within each group the low byte counts up with
 * no gaps in the order listed. A received code is matched by comparing its first two bytes with
 * one of these arrays; for example, reply bytes 0x14, 0x0C equal SIRIUSXM LOGIN_FAILED.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

/**
 * Error codes carried in the first two bytes of an SNP_RES_RETURN_ERROR reply. The high byte
 * names the group (0x10 + service number for a music service). No code is { 0x00, 0x00 }, the
 * value SNP2_TCP_RETURN_INFO.clear() leaves. Compare them with Arrays.equals.
 */
public
class ReturnArgumentsDefine {

	/* General */
	public static final byte[] SNP_RES_ERROR_CODE_GENERAL_UNKNOWN												= { 0x00, 0x01 };

	/* Network */
	public static final byte[] SNP_RES_ERROR_CODE_NETWORK_SERVER_NOT_RESPONSE									= { 0x00, 0x11 };
	/**
	 * Network codes start at low byte 0x11, not 0x01, which keeps them apart from the general code
	 * 0x00 0x01 even though both use high byte 0x00.
	 */
	public static final byte[] SNP_RES_ERROR_CODE_NETWORK_SSL													= { 0x00, 0x12 };
	public static final byte[] SNP_RES_ERROR_CODE_NETWORK_UNKNOWN_HOST											= { 0x00, 0x13 };

	/* SNP-2 service */
	public static final byte[] SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE						= { 0x01, 0x01 };
	/**
	 * Each constant is a single shared array object, so holders must only read it: writing into it
	 * would change the code that every other user compares against.
	 */
	public static final byte[] SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN										= { 0x01, 0x02 };
	public static final byte[] SNP_RES_ERROR_CODE_SNP_SERVICE_SKIP_LIMIT_REACHED								= { 0x01, 0x03 };

	/* Player service */
	public static final byte[] SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR											= { 0x02, 0x01 };
	public static final byte[] SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING								= { 0x02, 0x02 };

	/* Pandora */
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_ADVERTISEMENT_FUNCTION_NOT_AVAILABLE		= { 0x12, 0x01 };
	/**
	 * The Pandora group has twelve codes, 0x12 0x01 through 0x12 0x0C, in the order listed.
	 */
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_ALREADY_EXIST								= { 0x12, 0x02 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_DEVICE_NOT_FOUND							= { 0x12, 0x03 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_MAX_STATIONS_REACHED						= { 0x12, 0x04 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_NOT_AVAILABLE_IN_THIS_COUNTRY				= { 0x12, 0x05 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_NO_SKIPS_REMAINING							= { 0x12, 0x06 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_READ_ONLY_MODE								= { 0x12, 0x07 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_SERVICE_NOT_ALLOWED_SHARED_TRACK			= { 0x12, 0x08 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_UNABLE_BOOKMARK_ARTIST						= { 0x12, 0x09 };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_UNABLE_BOOKMARK_TRACK						= { 0x12, 0x0A };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_UNABLE_TO_TIRED								= { 0x12, 0x0B };
	public static final byte[] SNP_RES_ERROR_CODE_PANDORA_INTERNET_USER_NOT_ACTIVE								= { 0x12, 0x0C };

	/* Rhapsody */
	public static final byte[] SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION			= { 0x13, 0x01 };
	/**
	 * The Rhapsody group has three codes, 0x13 0x01 to 0x13 0x03.
	 */
	public static final byte[] SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_NO_DATA									= { 0x13, 0x02 };
	public static final byte[] SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_SECURITY_FAILURE_EXCEPTION					= { 0x13, 0x03 };

	/* SiriusXM */
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_ACCOUNT_CLOSED								= { 0x14, 0x01 };
	/**
	 * SiriusXM is the largest group, with twenty-one codes from 0x14 0x01 to 0x14 0x15; low byte
	 * 0x10 here is an ordinary code in that sequence.
	 */
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_ACCOUNT_INACTIVE							= { 0x14, 0x02 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_BAD_SESSION_ERROR						= { 0x14, 0x03 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_FAILED_ERROR							= { 0x14, 0x04 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_REQUIRED								= { 0x14, 0x05 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_SEQUENCE_ERROR						= { 0x14, 0x06 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_BEING_USED_BY_OTHERS						= { 0x14, 0x07 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_FAIL_TO_OBTAIN_32K_CHUNK					= { 0x14, 0x08 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_INSUFFICIENT_AUTH_LEVEL_ERROR				= { 0x14, 0x09 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_INVALID_CLIENT_CERTIFICATE_ERROR			= { 0x14, 0x0A };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_LOGIN_ERROR								= { 0x14, 0x0B };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_LOGIN_FAILED								= { 0x14, 0x0C };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_MAX_LOGINS_EXCEEDS_ERROR					= { 0x14, 0x0D };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_PASSWORD_EXPIRED_ERROR						= { 0x14, 0x0E };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_RADIO_AUTH_FAIL							= { 0x14, 0x0F };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_INITIALIZING_CONTENTS				= { 0x14, 0x10 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_MAX_IDLE_TIME_STATE				= { 0x14, 0x11 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_NEW_CHANNEL_PAUSED_STATE			= { 0x14, 0x12 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SKIP_EXCEEDED								= { 0x14, 0x13 };
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_CONNECT_TO_RADIO					= { 0x14, 0x14 };
	/**
	 * Java's == compares arrays by reference, so it is false between a received two-byte slice and
	 * this constant even when the bytes match; only a content comparison finds the match.
	 */
	public static final byte[] SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_DECRYPT_TOKEN_DATA				= { 0x14, 0x15 };
}
