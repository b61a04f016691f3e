package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeezerComm extends SNP2TCPComm {
	
	private void parsingListScreen(byte[] arguments, SNP2_ITEM_LIST list) {
		int nReturnMsgIndex = 0;
		CommandFormat.ReturnString strItem;
		
		// The reply starts with four 4-byte ints (total, count, start, requested count) and then a
		// list-type byte, so the row data always begins at offset 17. Every later read moves the
		// same cursor, so fields must be read in exactly the order they appear on the wire.
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		list.btListType = arguments[nReturnMsgIndex];
		nReturnMsgIndex++;
		SNP2_ITEM item;
		// For a list type not handled below, only the header is filled in and no rows are added.
		switch (list.btListType) {
		case 4: // artist list
			for(int i = 0; i < list.nListCount; i++) {
				item = new SNP2_ITEM();
				item.btArtworkType = arguments[nReturnMsgIndex];
				nReturnMsgIndex++;
				if(item.btArtworkType == 1) {
					strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
					item.strURL = strItem.mReturnString;
					nReturnMsgIndex += strItem.mReturnStringBytesLength;
				}
				else
					item.strURL = "";
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemId = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemName = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				item.nNo = list.nStartIndex + i;
				list.rows.add(item);
				
				Util.Log(String.format("No.%d, Item Id : [%s], [%s]",
						item.nNo, item.strItemId, item.strItemName));				
			}			
			break;
		case 2: // album track list
			list.btIsExistInMyLibrary = arguments[nReturnMsgIndex];
			nReturnMsgIndex++;
			list.btAlbumtype = arguments[nReturnMsgIndex];
			nReturnMsgIndex++;
			
			byte btArtworkType = arguments[nReturnMsgIndex];
			nReturnMsgIndex++;
			if(btArtworkType == 1) {
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				list.strArtworkURL = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
			}
			else
				list.strArtworkURL = "";
			Util.Log("Album URL = " + list.strArtworkURL);
			
			strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
			list.strAlbumId = strItem.mReturnString;
			nReturnMsgIndex += strItem.mReturnStringBytesLength;
			
			// album name, skipped
			strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
			// The album name is still read so the cursor stays aligned with the track rows that
			// follow.
			nReturnMsgIndex += strItem.mReturnStringBytesLength;
			
			
			for(int i = 0; i < list.nListCount; i++) {
				item = new SNP2_ITEM();
				item.nNo = i;

				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strCDName = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemId = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemName = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				item.btIsReadable = arguments[nReturnMsgIndex];
				nReturnMsgIndex++;
				
				item.nNo = list.nStartIndex + i;
				list.rows.add(item);

				Util.Log(String.format("%d, CD %s, Item Id : [%s], [%s][%s]",
						item.nNo, item.strCDName, item.strItemId, item.strItemName, item.strParentItemName));
			}
			break;
		case 3: // artist menu followed by top tracks
			String [] extraMenuStr;
			if (list.nListCount > 0) {
				extraMenuStr = new String[4];
				extraMenuStr[0] = "Radio Station";
				extraMenuStr[1] = "Discography";
				extraMenuStr[2] = "Similar Artists";
				extraMenuStr[3] = "Top Tracks";
			}
			else {
				extraMenuStr = new String[3];
				extraMenuStr[0] = "Radio Station";
				extraMenuStr[1] = "Discography";
				extraMenuStr[2] = "Similar Artists";
			}
			// Menu rows are added only on the first page (start index 0). There are four rows when
			// the server returned tracks and three when it returned none.
			if(list.nStartIndex == 0) {
				for(int i = 0; i < extraMenuStr.length; i++) {
					item = new SNP2_ITEM();
					item.nNo = i;
					item.strItemId = list.strGetItemId;
					item.strItemName = extraMenuStr[i];
					// Only the fourth row, "Top Tracks", is marked as a divider, so the three-row
					// menu has none.
					item.isDevider = i == 3 ? true : false;
					list.rows.add(item);
					Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",
							item.nNo, item.strItemId, item.strItemName, item.strParentItemName));					
				}
			}
			for(int i = 0; i < list.nListCount; i++) {
				item = new SNP2_ITEM();
				item.btArtworkType = arguments[nReturnMsgIndex];
				nReturnMsgIndex++;
				if(item.btArtworkType == 1) {
					strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
					item.strURL = strItem.mReturnString;
					nReturnMsgIndex += strItem.mReturnStringBytesLength;
				}
				else
					item.strURL = "";
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemId = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemName = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				// extra string, skipped
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				// This string is read only to move the cursor to the readable flag.
				nReturnMsgIndex += strItem.mReturnStringBytesLength;

				item.btIsReadable = arguments[nReturnMsgIndex];
				nReturnMsgIndex++;
				
				// Track numbers are shifted past the menu rows. For example, with 4 menu rows and
				// start 0, tracks are numbered 4, 5, and so on.
				item.nNo = extraMenuStr.length + list.nStartIndex + i;
				list.rows.add(item);
				
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",
						item.nNo, item.strItemId, item.strItemName, item.strParentItemName));				
			}
			// This must run after the track loop, because that loop has to use the server's own
			// nListCount. For example, 10 tracks at start 0 give count 14, start 4 and total + 4.
			if(list.nStartIndex == 0) {
				list.nListTotalCount += extraMenuStr.length;
				list.nListCount += extraMenuStr.length;
				list.nStartIndex += extraMenuStr.length;
				list.nListGetCount += extraMenuStr.length;				
			}
			
			break;
		case 1: // albums of an artist
			strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
			list.strArtistName = strItem.mReturnString;
			nReturnMsgIndex += strItem.mReturnStringBytesLength;

			// GetListInfo strips this "Albums by\n" prefix again before sending the title back in
			// a type 2 request.
			list.strLeftTitle = String.format("Albums by\n%s", list.strArtistName);
			
			for(int i = 0; i < list.nListCount; i++) {				
				item = new SNP2_ITEM();
				item.btDevideType = arguments[nReturnMsgIndex];
				nReturnMsgIndex++;
				item.btArtworkType = arguments[nReturnMsgIndex];
				nReturnMsgIndex++;
				if(item.btArtworkType == 1) {
					strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
					item.strURL = strItem.mReturnString;
					nReturnMsgIndex += strItem.mReturnStringBytesLength;
				}
				else
					item.strURL = "";
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemId = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
				item.strItemName = strItem.mReturnString;
				nReturnMsgIndex += strItem.mReturnStringBytesLength;
				
				item.nNo = list.nStartIndex + i;
				list.rows.add(item);

				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",
						item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
			}
			break;
		}		
	}
	
	/**
	 * The reply holds the artwork flag, an optional URL, the artist id, the name, the library flag
	 * and then a 4-byte fan count. It carries no paging header.
	 */
	private void parsingArtistsListScreen(byte [] arguments, SNP2_ITEM_LIST list) {
		int nReturnMsgIndex = 0;

		CommandFormat.ReturnString strItem;
		
		byte btArtworkType = arguments[nReturnMsgIndex];
		nReturnMsgIndex++;
		if (btArtworkType == (byte) 1) {
			strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
			list.strArtworkURL = strItem.mReturnString;
			nReturnMsgIndex += strItem.mReturnStringBytesLength;
		}
		else
			list.strArtworkURL = "";
		Util.Log("Artist URL = " + list.strArtworkURL);

		strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
		list.strArtistId = strItem.mReturnString;
		nReturnMsgIndex += strItem.mReturnStringBytesLength;

		strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
		list.strArtistName = strItem.mReturnString;
		nReturnMsgIndex += strItem.mReturnStringBytesLength;
		
		list.btIsExistInMyLibrary = arguments[nReturnMsgIndex];
		nReturnMsgIndex++;
		
		list.nNumberOfFans = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
	}	
	
	/**
	 * This sends one list request for list.btListType and fills list from the reply. The socket is
	 * opened and closed on every call.
	 */
	public void GetListInfo(SNP2_ITEM_LIST list) throws Exception {
		Util.Log(String.format("DeezerComm::GetListInfo()"));
		bIsStop = false;
		Socket socket = null;
		OutputStream os = null;
		try {
			socket = super.Connection();
			// Select type 1 saves go-back data before the request is built.
			if(list.nSelectType == 1)
				list.setGobackData();
			
			Util.Log("DeezerComm::GetListInfo() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::GetListInfo() list.strGetItemId = " + list.strGetItemId);
			Util.Log("DeezerComm::GetListInfo() list.strLeftTitle = " + list.strLeftTitle);
			byte [] nPacketID = CommandDefine.SNP_REQ_DEEZER_LIST;
			byte [] strGetItemId = CommandFormat.makeBytesForString(list.strGetItemId);
			// The "Albums by\n" prefix added by the type 1 parser is removed, so only the bare
			// name is sent.
			byte [] strLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle.replace("Albums by\n", ""));
			ByteBuffer requestArguments = null;
			
			switch (list.btListType) {
			case 2:
				// The size is the type byte, plus two strings, plus two 4-byte ints for start
				// index and count.
				requestArguments = ByteBuffer.allocate(1 + strGetItemId.length + strLeftTitle.length + 8);
				requestArguments.put(list.btListType);
				requestArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				requestArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				requestArguments.put(strGetItemId);
				requestArguments.put(strLeftTitle);
				break;
			case 0:
				Util.Log("DeezerComm::GetListInfo() list.strArtistId = " + list.strArtistId);
				strGetItemId = CommandFormat.makeBytesForString(list.strArtistId);
				// Type 0 (artist header) sends only the artist id, with no paging ints.
				requestArguments = ByteBuffer.allocate(1 + strGetItemId.length);
				requestArguments.put(list.btListType);
				requestArguments.put(strGetItemId);
				break;
			case 1:
				Util.Log("DeezerComm::GetListInfo() list.strArtistId = " + list.strArtistId);
				Util.Log("DeezerComm::GetListInfo() list.strArtistName = " + list.strArtistName);
				strGetItemId = CommandFormat.makeBytesForString(list.strArtistId);
				byte [] strArtistName = CommandFormat.makeBytesForString(list.strArtistName);
				requestArguments = ByteBuffer.allocate(1 + strGetItemId.length + strArtistName.length + 8);
				requestArguments.put(list.btListType);
				requestArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				requestArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				requestArguments.put(strGetItemId);
				requestArguments.put(strArtistName);				
				break;
			case 3:
			case 4:
				Util.Log("DeezerComm::GetListInfo() list.strArtistId = " + list.strArtistId);
				strGetItemId = CommandFormat.makeBytesForString(list.strArtistId);
				requestArguments = ByteBuffer.allocate(1 + strGetItemId.length + 8);
				requestArguments.put(list.btListType);
				requestArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				requestArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				requestArguments.put(strGetItemId);
				break;
			default:
				break;
			}
			// flip() sets the limit to the bytes written, so exactly the built request is sent.
			requestArguments.flip();
			
			os = snp_Send_packet(socket, nPacketID, requestArguments);

			CommandFormat.PacketFormat packet = null;

			packet = snp_Recv_packet(socket, null);
			
			Util.Log("DeezerComm::GetListInfo() check ");

			if (Arrays.equals(packet.mId,
					CommandDefine.SNP_RES_RETURN_ERROR)) {
				getReturnError(packet.mArguments);
			} else {
				if (packet.mArguments == null) {
					throw new Exception("requestPacketFormat.mArguments == null");
				}

				byte[] arguments = packet.mArguments;

				if (arguments == null) {
					throw new Exception("arguments == null");
				}

				Util.Log("DeezerComm::GetListInfo() parsing ");
				
				// An artist-header reply uses its own layout. Every other success reply goes
				// through the paged list parser.
				if (Arrays.equals(packet.mId,
						CommandDefine.SNP_RES_DEEZER_ARTISTS_LIST_SCREEN)) {
					parsingArtistsListScreen(arguments, list);
				} else {
					parsingListScreen(arguments, list);					
				}
				bIsStop = false;
			}
			
		} catch (SocketTimeoutException e) {
			// A timeout is rethrown with a user-facing message instead of the socket's own.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::GetListInfo() Error :" + e);
			e.printStackTrace();
			throw e;
		} finally {
			if (os != null)
				os.close();
			if (socket != null)
				socket.close();
			// These run even when the request fails: the timeout goes back to 500 and the search
			// result is set from whatever list holds at that point.
			nTimeout = 500;
			SetSearchResult(list, "Deezer");
			Util.Log(String.format("DeezerComm::GetListInfo() - end"));
		}
	}
	
	/**
	 * Unless select type is 4 or 5, the artist header is first fetched into a separate list object
	 * and copied over. Then the artist's type 3 page is requested into list.
	 */
	public void GetArtistsListInfo(SNP2_ITEM_LIST list) throws Exception {
		if(list.nSelectType != 4 && list.nSelectType != 5) {
			SNP2_ITEM_LIST list1 = new SNP2_ITEM_LIST();
			list1.btListType = 0;
			list1.nSelectType = 0;
			list1.strArtistId = list.strGetItemId;
			GetListInfo(list1);
			list.strArtworkURL = list1.strArtworkURL;
			list.strArtistId = list1.strArtistId;
			list.strArtistName = list1.strArtistName;
			list.strLeftTitle = list1.strArtistName;
			list.btIsExistInMyLibrary = list1.btIsExistInMyLibrary;
			list.nNumberOfFans = list1.nNumberOfFans;
		}
		
		list.btListType = 3;
		// Type 3 requests send strArtistId, so it is set from the id being browsed.
		list.strArtistId = list.strGetItemId;
		GetListInfo(list);
		
		// The list is left at type 0 once the artist page has been loaded.
		list.btListType = 0;
	}
}
