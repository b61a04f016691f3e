package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeezerComm extends SNP2TCPComm {
	public String GetUserName() throws Exception {
		String strUserName = "UnKnown";
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
        OutputStream out = null;
        bIsStop = false;
        try {
        	Util.Log("DeezerComm::GetUserName()");
        	socket = super.Connection();
        	out = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_USERNAME, null);
        	requestPacketFormat = snp_Recv_packet(socket, null);
        	
        	Util.Log("DeezerComm::GetUserName() parsing ");
        	
        	//받은 패킷이 에러는 아닌지 >>
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) { 
				// When the error handler returns, the caller gets "UnKnown". A response with an
				// unexpected id gives the same result.
				getReturnError(requestPacketFormat.mArguments);
				return strUserName;
			} 
			//긍정적 응답이 왔을때 응답처리를 해준다. (요청한 데이터 정상 수신완료)
			else if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_DEEZER_MY_LIBRARY_USERNAME)) {
				if (requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");
				byte[] arguments = requestPacketFormat.mArguments;
				if (arguments == null) throw new Exception("arguments == null");
				int nOffset = 0;
				CommandFormat.ReturnString UserName = CommandFormat.makeStringForBytes(arguments, nOffset);
				nOffset += UserName.mReturnStringBytesLength;
				strUserName = UserName.mReturnString;
			}
		
			bIsStop = false;
		} catch (SocketTimeoutException e) { 
			// The replacement carries only a user-facing message, not the original exception as
			// its cause.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::GetUserName() Error :" + e);
			throw e;
		} finally {
			if (out != null) {
				out.close();
			}
			if (socket != null) {
				socket.close();
			}
			// Reset on every exit path, including exceptions.
			nTimeout = 500; 
			Util.Log(String.format("DeezerComm::GetUserName() - end"));
		}
		return strUserName;
	}
	
	public void GetLibraryListInfo(SNP2_ITEM_LIST list) throws Exception {
		Util.Log(String.format("DeezerComm::GetLibraryListInfo()"));
		Socket socket = null;
        OutputStream out = null;
        bIsStop = false;
		
		try {
			// Runs before the type switch, so it also applies to the two local top-level lists.
			if(list.nSelectType == 1) {
				list.setGobackData();
			}
			
			// Types 98 and 99 are built locally without opening a socket. The finally block still
			// runs, so SetSearchResult and the timeout reset happen on these early returns too.
			switch (list.btListType) {
			case 98:
				getTopAnotherUserListInfo(list);
				bIsStop = false;
				return;
			case 99:
				getTopListInfo(list);
				bIsStop = false;
				return;
			}
		
			Util.Log("DeezerComm::GetLibraryListInfo() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::GetLibraryListInfo() list.strSearchKeyword = " + list.strSearchKeyword);
			Util.Log("DeezerComm::GetLibraryListInfo() list.strCreatorId = " + list.strCreatorId);
			Util.Log("DeezerComm::GetLibraryListInfo() list.strCreatorName = " + list.strCreatorName);
			byte[] snpLibraryList = CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_LIST;
			
			// A non-empty keyword switches to the search command, and the keyword bytes are only
			// written in that case.
			if (list.strSearchKeyword.length() > 0) {
				snpLibraryList = CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_SEARCHING_LIST;
			}

			socket = super.Connection();
			byte[] getSearchingKeyword = CommandFormat.makeBytesForString(list.strSearchKeyword);
			byte[] getCreatorId = CommandFormat.makeBytesForString(list.strCreatorId);
			byte[] getCreatorName = CommandFormat.makeBytesForString(list.strCreatorName);
			
			// For the user's own library the creator fields are always sent as "-1" and "",
			// whatever the list holds.
			if(!list.bIsAnotherUser) {
				getCreatorId = CommandFormat.makeBytesForString("-1");
				getCreatorName = CommandFormat.makeBytesForString("");
			}
			
			ByteBuffer buffer;
			if (list.strSearchKeyword.length() > 0) {
				// Size must match the puts below exactly: 1 byte list type, keyword bytes only
				// when searching, 4 bytes start index, 4 bytes count, then creator id and name.
				// For example, with no keyword, a 6-byte id and a 2-byte name, this is 1 + 4 + 4 +
				// 6 + 2 = 17. A mismatch makes put overflow or leaves trailing zero bytes in the
				// packet.
				buffer = ByteBuffer.allocate(1 + getSearchingKeyword.length + 4 + 4 + getCreatorId.length + getCreatorName.length);
			} else {
				buffer = ByteBuffer.allocate(1 + 4 + 4 + getCreatorId.length + getCreatorName.length);
			}

			buffer.put(list.btListType);

			if (list.strSearchKeyword.length() > 0) {
				buffer.put(getSearchingKeyword);
			}

			buffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
			buffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
			buffer.put(getCreatorId);
			buffer.put(getCreatorName);

			// JDK 버전에 따른 flip() 반환형 차이를 피하기 위해 Buffer로 캐스팅
			((Buffer) buffer).flip();

			// The buffer was flipped, so it is sent from position 0 up to the last written byte.
			out = super.snp_Send_packet(socket, snpLibraryList, buffer);
			CommandFormat.PacketFormat responsePcaketFormat = snp_Recv_packet(socket, null);

			Util.Log("DeezerComm::GetLibraryListInfo() check ");
			// 받은 패킷이 에러는 아닌지 >>
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePcaketFormat.mId)) {
				// Any response that is not an error is parsed as a library list; its id is not
				// compared with the request.
				getReturnError(responsePcaketFormat.mArguments);
			} else {
				if (responsePcaketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");
				byte[] arguments = responsePcaketFormat.mArguments;
				if (arguments == null) throw new Exception("arguments == null");

				Util.Log("DeezerComm::GetLibraryListInfo() parsing ");
				parsingLibraryList(arguments, list);
				bIsStop = false;
			}
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::GetLibraryListInfo() Error :" + e);
			e.printStackTrace();
			throw e;
		} finally {
			if (out != null) {
				out.close();
			}
			if (socket != null) {
				socket.close();
			}
			nTimeout = 500; 
			SetSearchResult(list, "Deezer");
			Util.Log(String.format("DeezerComm::GetLibraryListInfo() - end"));
		}
	}
	
	private void getTopListInfo(SNP2_ITEM_LIST list) {
		Util.Log("DeezerComm::getTopListInfo()");
		String [] category = {
				"Favorite Tracks",
				"Playlists",
				"Albums",
				"Artists",
				"Radio Stations",
				"My MP3's",
				"Following",
				"Followers",
		};
		list.nListTotalCount = category.length;
		list.nListCount = category.length;
		for (int i = 0; i < list.nListCount; i++) {
			SNP2_ITEM item = new SNP2_ITEM();
			item.nNo = i;
			// The display label doubles as the item id, so selections are identified by this text.
			item.strItemId = category[i];
			item.strItemName = category[i];
			list.rows.add(item);
			Util.Log(String.format("No : %d, [%s]",list.rows.get(i).nNo, list.rows.get(i).strItemName));
		}
		Util.Log("DeezerComm::getTopListInfo() - end");
	}
	
	private void getTopAnotherUserListInfo(SNP2_ITEM_LIST list) {
		Util.Log("DeezerComm::getTopAnotherUserListInfo()");
		String [] category = {
				"Start Flow",
				"Favorite Tracks",
				"Playlists",
				"Albums",
				"Favorite Artists",
				"Radio Stations",
		};
		list.nListTotalCount = category.length;
		list.nListCount = category.length;
		for (int i = 0; i < list.nListCount; i++) {
			SNP2_ITEM item = new SNP2_ITEM();
			item.nNo = i;
			item.strItemId = category[i];
			item.strItemName = category[i];
			list.rows.add(item);
			Util.Log(String.format("No : %d, [%s]",list.rows.get(i).nNo, list.rows.get(i).strItemName));
		}
		Util.Log("DeezerComm::getTopAnotherUserListInfo() - end");
	}
	
	/**
	 * Response layout: total count, count, start index and requested count (4 bytes each), then
	 * parent id and parent name strings, then a list-type byte. After that come count items.
	 * Offsets advance strictly in this order, using each string's own byte length.
	 */
	private void parsingLibraryList(byte[] arguments, SNP2_ITEM_LIST list) {
		int offset = 0;
		String strParsing="";
		CommandFormat.ReturnString makeStringForBytes; 
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, offset, 4); offset += 4;
		list.nListCount = CommandFormat.makeIntForBytes(arguments, offset, 4); offset += 4;  
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, offset, 4); offset += 4; 
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, offset, 4); offset += 4;
		makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
		list.strParentItemId = makeStringForBytes.mReturnString;
		offset += makeStringForBytes.mReturnStringBytesLength;
		makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
		list.strParentItemName = makeStringForBytes.mReturnString;
		offset += makeStringForBytes.mReturnStringBytesLength;
		// The list type from the response replaces the requested one and decides each item's field
		// layout. For an unknown type only the artwork byte and URL are consumed.
		list.btListType = arguments[offset]; offset++;
		for (int i = 0; i < list.nListCount; i++) {
			SNP2_ITEM item = new SNP2_ITEM();
			item.btArtworkType = arguments[offset]; offset++;
			strParsing = "";
			if(item.btArtworkType == 1) {
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strURL = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
			} else {
				item.strURL = strParsing; // url 없는경우 빈문자열 
			}
			strParsing = "";
			switch (list.btListType) {
			case 0: /* info List */
			case 5: /* MY MP3's */
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemId = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				// A non-numeric id throws NumberFormatException out of the whole call; a negative
				// id drops the artwork URL.
				if(Integer.parseInt(item.strItemId) < 0) item.strURL = ""; 	
				
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemName = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strParentItemName = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				
				item.btIsReadable = arguments[offset]; offset++;
				break;
			case 1: /* playlist List */
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemId = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemName = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				
				int nParentIntName = CommandFormat.makeIntForBytes(arguments, offset, 4);
				offset += 4;
				
				CommandFormat.ReturnString  TmpParentStringName = CommandFormat.makeStringForBytes(arguments, offset);
				strParsing = TmpParentStringName.mReturnString;
				
				offset += TmpParentStringName.mReturnStringBytesLength;
				// Track count 12 with parent text "X" gives "12 Tracks - X".
				item.strParentItemName = String.format("%d Tracks - %s", nParentIntName, strParsing);
				
				break;
			case 2: /* album List */
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemId = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemName = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strParentItemName = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				break;
			case 3: /* artist List */
			case 4: /* Radio List */
			case 6: /* following List */
			case 7: /* follower List */
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemId = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemName = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
				break;
			}
			// Numbers are absolute across pages: start index 20 and i = 3 give 23. Rows are
			// appended, not replaced.
			item.nNo = list.nStartIndex+ i;
			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
		}
	}

}
