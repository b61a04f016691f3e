package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Each request opens its own connection, sends one packet, reads one response and closes in
 * finally.
 */
public class DeezerComm extends SNP2TCPComm {
	
	
	public void GetChartGenresListInfo(SNP2_ITEM_LIST list) throws Exception {
		Socket skt = null;
		OutputStream os = null;
		int i, offset = 0;

		bIsStop = false;
		try {
			Util.Log(String.format("DeezerComm::GetChartGenresListInfo()"));
			
			skt = super.Connection();
			
			// setGobackData runs only when nSelectType is 1, and before the request modifies the
			// list.
			if (list.nSelectType == 1) {
				list.setGobackData();
			}

			Util.Log("DeezerComm::GetChartGenresListInfo() list.nStartIndex = " + list.nStartIndex);
			Util.Log("DeezerComm::GetChartGenresListInfo() list.nListGetCount = " + list.nListGetCount);

			byte[] command  = CommandDefine.SNP_REQ_DEEZER_CHARTS_BY_GENRE_LIST;
			// Two 4-byte ints: the start index and the count.
			ByteBuffer arguments	= ByteBuffer.allocate(8);
			
			//Start Index
			arguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
			
			//List Get Count
			arguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					
			// Flipping sets the limit to the 8 bytes written and the position to 0, so the send
			// reads the arguments from the beginning.
			arguments.flip();
			//1.Send packet
			os = super.snp_Send_packet(skt, command, arguments);
			
			//2.Receive Packet
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(skt, null);
			
			Util.Log("DeezerComm::GetChartGenresListInfo() check ");
			// On an error response, getReturnError handles the arguments and the method returns
			// normally. The finally block still closes the socket and calls SetSearchResult.
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
				getReturnError(responsePacketFormat.mArguments);
				return ;
			} else if (responsePacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}
			
			byte[] arg = responsePacketFormat.mArguments;
			if (arg == null) {
				throw new Exception("arguments == null");
			}
			// The header is four 4-byte ints (16 bytes). The server's start and count replace the
			// values that were sent.
			Util.Log("DeezerComm::GetChartGenresListInfo() parsing ");
			
			//Total count of result
			list.nListTotalCount = CommandFormat.makeIntForBytes(arg , offset, 4);
			offset += 4;
			//Count of result
			list.nListCount = CommandFormat.makeIntForBytes(arg , offset, 4);
			offset += 4;
			//Request Start Offset
			list.nStartIndex = CommandFormat.makeIntForBytes(arg , offset, 4);
			offset += 4;
			//Request Number of records 
			list.nListGetCount = CommandFormat.makeIntForBytes(arg , offset, 4);
			offset += 4;
			
			Util.Log(String.format("list.nListGetCount = %d", list.nListGetCount));
			// The loop runs for the count in the response. Each genre is two strings, and the
			// offset advances by the bytes each string consumed.
			for (i=0; i<list.nListCount; i++) {
				SNP2_ITEM item = new SNP2_ITEM();
				
				/* ID              STRING              */
				/* Name             STRING              */
				
				//Genre ID
				CommandFormat.ReturnString retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemId = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
				
				//Genre Name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
				
				// Numbering starts from the server's start index, so a page starting at 20 gives
				// 20, 21 and so on.
				item.nNo = list.nStartIndex + i;
				
				list.rows.add(item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", 
					item.nNo, item.strItemId, item.strItemName, item.strParentItemName));	
			}
			bIsStop = false;
		
		} catch (SocketTimeoutException ex) {
			// A timeout is rethrown as a new exception carrying a user-facing message, and the
			// original exception is not attached.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::GetChartGenresListInfo() Error :"+e);
			throw e;
		} finally {
			try {
				if(os != null) { os.close(); }
				if(skt != null) { skt.close(); }
				// nTimeout is reset to 500 after every request, whether it succeeded, returned an
				// error or threw.
				nTimeout = 500;
				// This runs on every exit path, including errors, so the result is reported even
				// when the list is partial or empty.
				SetSearchResult(list, "Deezer");
				Util.Log(String.format("DeezerComm::GetChartGenresListInfo() - end"));
				
			} catch (Exception e) {
				throw e;
			}
		}
		
	}
	/**
	 * This builds a fixed four-entry list locally, with no connection.
	 */
	public void GetChartGenresTopListInfo(SNP2_ITEM_LIST list) throws Exception  {
		SNP2_ITEM	item;
		int i = 0;
		
		bIsStop = false;
		try {
			Util.Log(String.format("DeezerComm::GetChartGenresTopListInfo()"));
			
			// m_Ret is cleared before the fixed entries are added.
			pMain.m_Ret.clear();
			if (list.nSelectType == 1) {
				list.setGobackData();
			}
			
			String[] itemName = {
					"Albums",
					"Artists",
					"Playlists",
					"Tracks"};

			list.nListTotalCount = 4;
			list.nListCount = 4;
			// nNo runs from 0 to 3, and each item uses its display name as its ID.
			for (i = 0; i < list.nListTotalCount; i++) {
				item = new SNP2_ITEM();
				
				item.nNo = i;
				item.strItemId = itemName[i];
				item.strItemName = itemName[i];
				
				list.rows.add(item);
				Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
			}
			bIsStop = false;

		} catch (Exception e) {
			Util.Log("DeezerComm::GetChartGenresTopListInfo() Error :"+e);
			throw e;
		} finally {
			SetSearchResult(list, "Deezer");
			Util.Log(String.format("DeezerComm::GetChartGenresTopListInfo() - end"));
		}
		
		
	}
	
	public void GetChartByGenreListInfo(SNP2_ITEM_LIST list) throws Exception {
		Socket skt = null;
		OutputStream os = null;

		bIsStop = false;
		try {
			Util.Log(String.format("DeezerComm::GetChartByGenreListInfo()"));
			
			skt = super.Connection();
			
			if (list.nSelectType == 1) {
				list.setGobackData();
			}
			// The caller's paging is ignored, and entries 0 to 1000 are always requested. The
			// response then overwrites both values.
			list.nStartIndex = 0;
			list.nListGetCount = 1000;
			
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.strGenreId = " + list.strGenreId);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.nStartIndex = " + list.nStartIndex);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.nListGetCount = " + list.nListGetCount);

			byte[] command  = CommandDefine.SNP_REQ_DEEZER_CHARTS_BY_GENRE_SELECTD_GENRE_LIST;
			byte[] arg		= CommandFormat.makeBytesForString(list.strGenreId);
			// The buffer size is the encoded genre ID plus 1 type byte plus two 4-byte ints. A
			// 5-byte encoded ID gives 14.
			ByteBuffer arguments	= ByteBuffer.allocate(arg.length+1+4+4);
			
			//Genre ID
			arguments.put(arg);
			
			//List Type
			arguments.put(list.btListType);
			
			//Start Index
			arguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
			
			//List Get Count
			arguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					
			arguments.flip();
			//1.Send packet
			os = super.snp_Send_packet(skt, command, arguments);
			
			//2.Receive Packet
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(skt, null);
			
			Util.Log("DeezerComm::GetChartByGenreListInfo() check ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
				getReturnError(responsePacketFormat.mArguments);
				return ;
			} else if (responsePacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}
			
			arg = responsePacketFormat.mArguments;
			if (arg == null) {
				throw new Exception("arguments == null");
			}
			Util.Log("DeezerComm::GetChartByGenreListInfo() parsing ");
			parsingChartTopList(arg, list);
			bIsStop = false;
		
		} catch (SocketTimeoutException ex) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::GetChartByGenreListInfo() Error :"+e);
			throw e;
		} finally {
			try {
				if(os != null) { os.close(); }
				if(skt != null) { skt.close(); }
				nTimeout = 500;
				SetSearchResult(list, "Deezer");
				Util.Log(String.format("DeezerComm::GetChartByGenreListInfo() - end"));
				
			} catch (Exception e) {
				throw e;
			}
		}
		
		
	}
	
	/**
	 * The header is 17 bytes: four 4-byte ints (total, count in this reply, start, requested
	 * count) and then one list-type byte. Each item's layout depends on that byte, so a wrong type
	 * misreads everything after it.
	 */
	private void parsingChartTopList(byte[] arg, SNP2_ITEM_LIST list) {
		int offset = 0;
		SNP2_ITEM item = null;

		//Total count of result
		list.nListTotalCount = CommandFormat.makeIntForBytes(arg , offset, 4);
		offset += 4;
		//Count of result
		list.nListCount = CommandFormat.makeIntForBytes(arg , offset, 4);
		offset += 4;
		//Request Start Offset
		list.nStartIndex = CommandFormat.makeIntForBytes(arg , offset, 4);
		offset += 4;
		//Request Number of records 
		list.nListGetCount = CommandFormat.makeIntForBytes(arg , offset, 4);
		offset += 4;

		// The list type comes from the response, not from the request, and replaces the value the
		// caller set.
		list.btListType = arg[offset];
		offset++;
		
		// Items are appended to list.rows, and nothing here clears it first.
		for (int i=0; i< list.nListCount; i++){
			item = new SNP2_ITEM(); 
			
			// A list type other than 0 to 3 matches no case, so the offset does not move and every
			// item gets only nNo and nChartNo.
			switch(list.btListType){
			case 0 : 
				/* Artwork type             BYTE (Value 0:none, 1:URL)          */	
				/* URL                      STRING (If Artwork type = 1)        */	
				/* ID               		STRING                              */	
				/* Name                     STRING                              */	
				/* Parent name              STRING                              */	
				
				//Artwork type
				item.btArtworkType = arg[offset];
				offset++;
				
				// Only artwork type 1 carries a URL string. Any other value means the field is
				// absent, and strURL is set to empty.
				if(item.btArtworkType == 1){
					//Artwork url  
					CommandFormat.ReturnString retString = CommandFormat.makeStringForBytes(arg , offset);
					item.strURL= retString.mReturnString;
					offset += retString.mReturnStringBytesLength;
				} else {
					item.strURL = "";
				}
				
				//ID
				CommandFormat.ReturnString retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemId = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;

				//Name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
				//Parent name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strParentItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
	
				break; 
			// Type 1 items have no artwork byte, only two strings.
			case 1 :
				/* ID              STRING              */
				/* Name             STRING              */
					
				//ID
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemId = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
				//Name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
				break;
			case 2 : 
				/* Artwork type             BYTE (Value 0:none, 1:URL)          */	
				/* URL                      STRING (If Artwork type = 1)        */	
				/* ID               		STRING                              */	
				/* Name               		STRING                              */	
				/* Parent name              STRING                              */	
					
				//Artwork type
				item.btArtworkType = arg[offset];
				offset++;
				
				if(item.btArtworkType == 1){
					//Artwork url  
					CommandFormat.ReturnString retString = CommandFormat.makeStringForBytes(arg , offset);
					item.strURL= retString.mReturnString;
					offset += retString.mReturnStringBytesLength;
				} else {
					item.strURL = "";
				}
				
				//ID
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemId = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;

				//Name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;

				//Parent name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strParentItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;

				break;
			case 3 : 
				/* Artwork type             BYTE (Value 0:none, 1:URL)          */	
				/* URL                      STRING (If Artwork type = 1)        */	
				/* ID                       STRING              */	
				/* Name                     STRING              */	
				/* Parent name              STRING    			*/	
				/* Readable                 BYTE                */	
				//Artwork type
				item.btArtworkType = arg[offset];
				offset++;
				
				if(item.btArtworkType == 1){
					//Artwork url  
					CommandFormat.ReturnString retString = CommandFormat.makeStringForBytes(arg , offset);
					item.strURL= retString.mReturnString;
					offset += retString.mReturnStringBytesLength;
				} else {
					item.strURL = "";
				}
				
				//ID
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemId = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
				
				//Negative ID: no artwork
				if(Integer.parseInt(item.strItemId)  < 0){
					item.strURL = "";					
				}
				
				//Name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;

				//Parent name
				retNameString = CommandFormat.makeStringForBytes(arg , offset);
				item.strParentItemName = retNameString.mReturnString;
				offset += retNameString.mReturnStringBytesLength;
				
				//Readable
				item.btIsReadable = arg[offset];
				offset++;

				break;
			}
			
			// nNo is zero-based from the start index the server returns, and nChartNo is
			// one-based. For example, start 0 and i = 2 give nNo 2 and nChartNo 3.
			item.nNo = list.nStartIndex + i;
			item.nChartNo = item.nNo + 1;
			

			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", 
				item.nNo, item.strItemId, item.strItemName));	
		}

	}

	
	public void GetChartTopListInfo(SNP2_ITEM_LIST list) throws Exception {
		Socket skt = null;
		OutputStream os = null;

		bIsStop = false;
		try {
			Util.Log(String.format("DeezerComm::GetChartTopListInfo()"));
			
			skt = super.Connection();
			
			if (list.nSelectType == 1) {
				list.setGobackData();
			}
			list.nStartIndex = 0;
			list.nListGetCount = 1000;
			
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.nStartIndex = " + list.nStartIndex);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.nListGetCount = " + list.nListGetCount);

			byte[] command  = CommandDefine.SNP_REQ_DEEZER_CHARTS_TOP_LIST;
			byte[] arg		= CommandFormat.makeBytesForString(list.strGenreId);
			// The buffer holds 9 bytes: the type byte and two 4-byte ints. The genre ID is not
			// part of this request.
			ByteBuffer arguments	= ByteBuffer.allocate(1+4+4);
			
			//List Type
			arguments.put(list.btListType);
			
			//Start Index
			arguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
			
			//List Get Count
			arguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					
			arguments.flip();
			//1.Send packet
			os = super.snp_Send_packet(skt, command, arguments);
			
			//2.Receive Packet
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(skt, null);
			
			Util.Log("DeezerComm::GetChartTopListInfo() check ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
				getReturnError(responsePacketFormat.mArguments);
				return ;
			} else if (responsePacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}
			
			arg = responsePacketFormat.mArguments;
			if (arg == null) {
				throw new Exception("arguments == null");
			}
			Util.Log("DeezerComm::GetChartTopListInfo() parsing ");
			parsingChartTopList(arg, list);
			bIsStop = false;
		
		} catch (SocketTimeoutException ex) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::GetChartTopListInfo() Error :"+e);
			throw e;
		} finally {
			try {
				if(os != null) { os.close(); }
				if(skt != null) { skt.close(); }
				nTimeout = 500;
				SetSearchResult(list, "Deezer");
				Util.Log(String.format("DeezerComm::GetChartTopListInfo() - end"));
				
			} catch (Exception e) {
				throw e;
			}
		}
		
		
	}
	
}
