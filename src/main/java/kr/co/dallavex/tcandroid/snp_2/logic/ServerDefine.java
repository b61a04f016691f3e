/*
 * Constants for talking to SNP2 and MRX devices: one TCP command port per music service or menu,
 * MRX TCP and UDP ports, command IDs, broadcast discovery timing, two-byte model IDs, provisioning
 * command IDs, and string tags and addresses for discovery and multicast. Every member is static
 * final, apart from the empty public constructor, so the class holds no state.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class ServerDefine {
	/**
	 * The command server ports fall between 57000 and 57091, and each entry uses a different port.
	 */
	public static final int COMMON_COMMAND_TCP_SERVER_PORT 					= 57001;

	public static final int COMMON_IP_REMOTE_UDP_SERVER_PORT 				= 57002;

	public static final int MUSIC_MENU_COMMAND_TCP_SERVER_PORT 				= 57000;

	public static final int MUSIC_SERVICE_COMMAND_TCP_SERVER_PORT			= 57011;

	public static final int DEEZER_COMMAND_TCP_SERVER_PORT					= 57012;

	public static final int PANDORA_COMMAND_TCP_SERVER_PORT					= 57021;

	public static final int MYMUSIC_COMMAND_TCP_SERVER_PORT					= 57031;

	public static final int RHAPSODY_COMMAND_TCP_SERVER_PORT				= 57041;

	public static final int FAVORITES_COMMAND_TCP_SERVER_PORT				= 57061;

	public static final int SETTINGS_MENU_COMMAND_TCP_SERVER_PORT			= 57071;

	public static final int VTUNER_COMMAND_TCP_SERVER_PORT					= 57081;

	public static final int SIRIUSXM_MENU_COMMAND_TCP_SERVER_PORT			= 57091;

	public static final int WINDOWS_MEDIA_COMMAND_TCP_SERVER_PORT			= 57051;

	/**
	 * MRX ports come in normal and security pairs that differ by one: 51510/51511 for TCP and
	 * 61610/61611 for UDP.
	 */
	public static final int MRX_SERVER_NORMAL_TCP_PORT 						= 51510;
	public static final int MRX_SERVER_SECURITY_TCP_PORT 					= 51511;

	public static final int MRX_SERVER_NORMAL_UDP_PORT 						= 61610;
	public static final int MRX_SERVER_SECURITY_UDP_PORT 					= 61611;

	/**
	 * Command IDs are 16-bit values; 0x0FD6 is 4054 and 0xFFFD is 65533.
	 */
	public static final int MRX_SERVER_COMMAND_ID_GET_TIME 					= 0x0FD6;
	public static final int MRX_SERVER_COMMAND_ID_ACK 						= 0xFFFD;

	/**************************************************************************
	스레드 Time 관련 정의
	 **************************************************************************/
	public static final int SNP2_BROADCAST_CLIENT_RETRY_COUNT               = 6;                                         // broadcast로 검색을 사도하는 횟수
	/**
	 * Times are in milliseconds: 1 * 1000 gives 1000 (a one-second receive wait) and 1 * 60 * 1000
	 * gives 60000 (one minute before restart).
	 */
	public static final int SNP2_BROADCAST_CLIENT_RECEIVE_WEATING_TIME		= 1 * 1000;									 // 1sec
	public static final int SNP2_BROADCAST_CLIENT_RESTART_TIME				= 1 * 60 * 1000;							 // 1min

	/**
	 * The discovery broadcast port 61510 is separate from the MRX UDP pair above.
	 */
	public static final int SNP2_BROADCAST_SERVER_PORT 						= 61510;

	/**************************************************************************
	SNP2 MODEL ID
	 **************************************************************************/
	public static final byte[] SNP2_BROADCAST_MODEL_ID_SNP2							= new byte[]{0x01, (byte)0xB0};
	/**
	 * The model IDs are two-byte arrays; final fixes only the reference, so the bytes inside can
	 * still be written.
	 */
	public static final byte[] SNP2_BROADCAST_MODEL_ID_MRX_10						= new byte[]{0x00, (byte)0x81};
	public static final byte[] SNP2_BROADCAST_MODEL_ID_MRX_ALL					= new byte[]{(byte)0xFF, (byte)0x8F};
	public static final byte[] SNP2_BROADCAST_MODEL_ID_DMS_1200					= new byte[]{0x00, (byte)0xA0};
	public static final byte[] SNP2_BROADCAST_MODEL_ID_DMS_100						= new byte[]{0x01, (byte)0xA0};

	/**************************************************************************
	SNP2 PROVISION COMMAND ID for broadcast
	 **************************************************************************/
	public static final int SNP2_BROADCAST_CMD_ID_PROV_DESCOVERY     				= 0xC350;
	/**
	 * The provisioning IDs are 0xC350 (50000), 0xC351 and 0xC353 for the ack; 0xC352 is not
	 * defined here.
	 */
	public static final int SNP2_BROADCAST_CMD_ID_PROV_GET_CONFIG    				= 0xC351;
	public static final int SNP2_BROADCAST_CMD_ID_PROV_ACK           				= 0xC353;

	/**
	 * DHCP status is a single byte: 0x00 for off and 0x01 for on.
	 */
	public static final byte SNP2_BROADCAST_DHCP_STATUS_TYPE_OFF						= 0x00;
	public static final byte SNP2_BROADCAST_DHCP_STATUS_TYPE_ON						= 0x01;

	/**
	 * The default target is the limited broadcast address; the delimiters are '.' for IP strings
	 * and ':' for MAC strings.
	 */
	public static final String SNP2_BROADCAST_SERVER_DEFAULT_IP                 	= "255.255.255.255";
	public static final String SNP2_BROADCAST_SERVER_IP_DELIMITER                 	= ".";
	public static final String SNP2_BROADCAST_SERVER_MAC_DELIMITER					= ":";
	public static final String SNP2_BROADCAST_SERVER_IP_LAST_NUMBER             	= "255";

	/**************************************************************************
	SNP2_TEST_BROADCAST UDP CLIENT & SERVER
	 **************************************************************************/
	public static final String TEST_BROADCAST_SERVER_INFO_TAG     					= "SNP2Server";
	/**
	 * The test discovery tags are text: fields are separated by ';' and each message ends with CR
	 * LF, on port 57200.
	 */
	public static final String TEST_BROADCAST_SERVER_SEARCH_INFO_TAG				= "Search-SNP2Server";//검색 시작을 위한 Tag 정의
	public static final String TEST_BROADCAST_SERVER_NORMAL_SPLIT_TAG	= ";"; //구분자
	public static final String TEST_BROADCAST_SERVER_END_SPLIT_TAG      = "\r\n"; //종료자

	public static final int TEST_BROADCAST_SERVER_PORT 						= 57200;

	public static final String MUSIC_SERVICE_MULTICAST_SERVER_IP                = "235.123.0.1";
	public static final int MUSIC_SERVICE_MULTICAST_SERVER_PORT					= 57100;

	public static final String SNP2_SERVER_IP_START_WITH_TAG                     = "192.168.";

	public ServerDefine(){}
}
