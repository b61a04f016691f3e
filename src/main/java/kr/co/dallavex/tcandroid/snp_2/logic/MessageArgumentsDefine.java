/*
 * Holds int codes for music-service message types, numbered 0 (none) through 9 with one value per
 * type, so a received code can be compared against these constants.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class MessageArgumentsDefine {
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_NONE = 0;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_BUFFER_EMPTY = 1;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_BUFFER_ALMOST_RUNNING_OUT = 2;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_BYPASS_MODE = 3;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_UNEXPECTED_ERROR_BYPASS = 4;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_NEED_REAUTH = 5;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_FAIL_TO_OBTAIN_32K_CHUNK = 6;
	
	/**
	 * The numbering continues from 6 without a gap, so every value from 0 to 9 is assigned.
	 */
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_BEING_USED_BY_OTHERS = 7;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_INVALID_MEMBER_EXCEPTION = 8;
	public static final int SNP_RES_MUSICSERVICE_MESSAGE_TYPE_SECURITY_FAILURE_EXCEPTION = 9;
}
