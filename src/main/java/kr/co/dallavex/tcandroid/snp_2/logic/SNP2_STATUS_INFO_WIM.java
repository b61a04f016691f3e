/*
 * Holds storage device, parent item and item ID strings, all starting empty.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_STATUS_INFO_WIM {
	public String strStorageDeviceId = "";
	public String strParentItemIds = "";
	public String strItemId = "";
}
