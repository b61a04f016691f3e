package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Hashtable;

public class RhapsodyComm extends SNP2TCPComm{

	/**
	 * Reads a library-list reply with one running cursor. Every field is consumed in wire order,
	 * so moving, adding or skipping a read shifts all later fields. list.strSearchKeyword must be
	 * non-null, since its length() is called for every handled type. For a type other than 0 to 4,
	 * the header is read but no rows are added and no error is raised.
	 */
	private void parsingMyLibraryList(byte[] args, SNP2_ITEM_LIST list) {
		int startIndex = 0;

		list.nListTotalCount = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4; 	/* NODE_ITEM_COUNT : 노드(리스트) 아이템 전체 개수 */
		list.nListCount 	 = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4;	/* THIS_LIST_COUNT : 이번에 보내지는 아이템 개수 */
		list.nStartIndex 	 = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4;	/* START_INDEX : 아이템 개수 인덱스 시작위치 */
		list.nListGetCount   = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4;	/* TOTAL_SEND_COUNT : 현재 상태에서 보내진 아이템 개수 */
		
		// The header is four 4-byte ints and then two single bytes, so the alpha index (when
		// present) starts at offset 18.
		list.btListType 	= args[startIndex]; startIndex += 1;	/* 리스트 타입 */
		list.btAlphaIndexFlag = args[startIndex]; startIndex += 1;	/* 알파벳 데이터 여부 */

		/* 알파벳 인덱스 데이터 수신 */
		if (list.btListType != 2)	// 리스트 타입 2에는 알파벳 인덱스 데이터가 없다.
			if (list.btAlphaIndexFlag ==1) {
				// 알파벳 정보(인덱스)를 담고있는 Hashtable 데이터
				int totalKeyCount = CommandFormat.makeIntForBytes(args, startIndex, 4);
				// Each entry is a string key followed by a 4-byte int. A duplicate key keeps the
				// later value.
				startIndex += 4;
				// Only the log text depends on position. The first entry gets the prefix and the
				// last gets no trailing separator. With a single key the first branch wins, so
				// that line ends in " | ".
				StringBuffer sDebug = new StringBuffer();
				Hashtable<String, Integer> alphaIndexTable = new Hashtable<String, Integer>();
				for (int count = 0; count < totalKeyCount; count ++) {
					String key = "";
					int nValue = 0;
					// The cursor moves by the byte length that makeStringForBytes reports, not by
					// the string's length.
					CommandFormat.ReturnString mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					key = mReturnString.mReturnString;
					startIndex += mReturnString.mReturnStringBytesLength;
					nValue = CommandFormat.makeIntForBytes(args, startIndex, 4);
					startIndex += 4;
					
					alphaIndexTable.put(key, nValue);
					
					/* 로그 출력 */	
					if (count == 0)
						sDebug.append("AlphaIndex Data: " + key +":" + nValue + " | ");
					else if (count == totalKeyCount -1)
						sDebug.append(key +":" + nValue);
					else
						sDebug.append(key +":" + nValue + " | ");
					
				}
				Util.Log(String.format("[%s]", sDebug.toString()));
				SetAlphaIndexData(list, alphaIndexTable);
			}
		
		// 리스트 타입별 아이템 파싱
		if(list.btListType == 0) {
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = "My Artists";     					
			}
			else
			{
				list.strLeftTitle = "Artist\nSearch Results";
			}	
			
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				CommandFormat.ReturnString mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				// nNo is overwritten with the absolute position across pages. For example, start
				// index 40 and i = 2 give 42.
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName));
			}
		} else if (list.btListType == 1) {
			// Type 1 sends the artist id and name once, before the items. With no search keyword,
			// the artist name becomes the title.
			CommandFormat.ReturnString mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			list.strArtistId   = mReturnString.mReturnString;    startIndex += mReturnString.mReturnStringBytesLength;
			mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			list.strArtistName = mReturnString.mReturnString;  startIndex += mReturnString.mReturnStringBytesLength;
			
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = mReturnString.mReturnString;     					
			}
			else
			{
				list.strLeftTitle = "Album\nSearch Results";
			}	
						
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				// The URL string is on the wire only when the artwork byte is 1. Any other value
				// consumes no further bytes before the item id.
				SNP2Item.btArtworkType = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
				if(SNP2Item.btArtworkType == 1) {
					mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					SNP2Item.strURL      = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				} else {
					SNP2Item.strURL      ="";
				}
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName));
			}
		} else if (list.btListType == 3) {
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = "My Albums";     					
			}
			else
			{
				list.strLeftTitle = "Album Search Results";
			}	
						
			// Type 3 and type 4 items share one layout: artwork byte, optional URL, id, name,
			// parent id and parent name.
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				SNP2Item.btArtworkType = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
				CommandFormat.ReturnString mReturnString;
				if(SNP2Item.btArtworkType == 1) {
					mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					SNP2Item.strURL      = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				} else {
					SNP2Item.strURL      ="";
				}
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName, SNP2Item.strParentItemName));
			}
		} else if (list.btListType == 4) {
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = "My Tracks";     					
			}
			else
			{
				list.strLeftTitle = "Track Search Results";
			}	
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				SNP2Item.btArtworkType = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
				CommandFormat.ReturnString mReturnString;
				if(SNP2Item.btArtworkType == 1) {
					mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					SNP2Item.strURL      = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				} else {
					SNP2Item.strURL      ="";
				}
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				
				
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName, SNP2Item.strParentItemName));
			}
		} else if (list.btListType == 2) {
			
			byte flag;
			CommandFormat.ReturnString mReturnString;
			
			// Type 2 carries one artwork flag for the whole list rather than one per item, and its
			// items have no artwork byte.
			flag = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
			if(flag == 1) {
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				list.strArtworkURL = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
			}else {
				list.strArtworkURL ="";
			}	
			Util.Log("Album URL = "+list.strArtworkURL);
			
			// Two header strings follow. The first is skipped, and the second becomes the title
			// when there is no search keyword.
			mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			startIndex += mReturnString.mReturnStringBytesLength;
			mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			startIndex += mReturnString.mReturnStringBytesLength;
				
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = mReturnString.mReturnString;     					
			}
			else
			{
				list.strLeftTitle = "Track\nSearch Results";
			}	
						
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				
				
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName, SNP2Item.strParentItemName));
			}
		}
	}

	/** 마이 라이브러리 트랙 선택 및 재생
	 * 
	 * @param list
	 * @param SNP2TrackInfo
	 * @throws Exception
	 */
	public void PlayMyLibraryTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO SNP2TrackInfo) throws Exception {
		
		/* 응답 데이터 */
		OutputStream objReturnDataOutputStream = null;
		CommandFormat.PacketFormat requestPacketFormat = null;

		bIsStop = false;
		Socket socket = null;
		try {
			Util.Log("RhapsodyComm::PlayMyLibraryTrack()");
			socket = super.Connection();
						
			/* SNP 명령어 request */
			byte[] reqData = CommandDefine.SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_SELECT;

			Util.Log("RhapsodyComm::PlayMyLibraryTrack() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() list.nCurrentItemIndex = " + list.nCurrentItemIndex);
			
			// nIndex holds list.nCurrentItemIndex for both request layouts.
			int nIndex = list.nCurrentItemIndex;; //보관용
			ByteBuffer sBuffer = null;
			
			// Only list types 2 and 4 build a request body here.
			switch(list.btListType) {
				case 2:
					/* 데이터 처리 */
	
					/* ID 	: 아이디 */
					byte[] id = CommandFormat.makeBytesForString(list.strGetItemId);
					
					/* Start Index : 듣거나 담으려는 아이템의 창에서의 위치 */
					byte[] start = CommandFormat.makeBytesForInt(nIndex, 4);
					
					// The body is the id bytes, plus 1 for the list type, plus the 4-byte start
					// index, plus the keep-play byte. A 10-byte id gives 16 bytes.
					sBuffer = ByteBuffer.allocate((id.length+1) + 4 + 1);
					sBuffer.put(list.btListType);							/* List Type */
					sBuffer.put(id);									/* Item Id 		: list.strGetItemId */
					sBuffer.put(start);									/* Start Index	: list.nCurrentItemIndex */
					sBuffer.put(list.btkeepPlayType);						/* Keep Play 	: 1 : KeepPlay mode */
					break;
				case 4:
					/* 데이터 처리 */
					sBuffer = ByteBuffer.allocate(6);
					sBuffer.put(list.btListType);							/* List Type */
					sBuffer.put(CommandFormat.makeBytesForInt(nIndex, 4));	/* Start Index	: list.nCurrentItemIndex */
					sBuffer.put(list.btkeepPlayType);							/* Keep Play 	: 1 : KeepPlay mode */
					break;
			}
			
			// flip resets the position to 0 and sets the limit to the bytes written, so only the
			// filled part is sent.
			sBuffer.flip();
			objReturnDataOutputStream = super.snp_Send_packet(socket, reqData, sBuffer);

			/* 응답 수신 */
			requestPacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() parsing ");
			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				this.getReturnError(requestPacketFormat.mArguments);
			} else if (requestPacketFormat.mArguments != null) {
								
				if(requestPacketFormat.mArguments == null) throw new Exception("arguments == null");
				// The reply arguments get one leading byte, 0x03, before SNP2_TRACK_INFO parses
				// them, so the buffer is one byte longer than the arguments.
				ByteBuffer sResultBuffer = ByteBuffer.allocate(requestPacketFormat.mArguments.length +1);
				byte btReturnInt = 0x03;
				sResultBuffer.put(btReturnInt);							/* var_1 */
				sResultBuffer.put(requestPacketFormat.mArguments);					/* 곡 정보 */
				sResultBuffer.flip();
				new SNP2_TRACK_INFO(sResultBuffer.array()).Copy(SNP2TrackInfo);
				bIsStop = false;
			} else {
				throw new Exception("requestPacketFormat.mArguments == null");
			}
		} catch(SocketTimeoutException e) {  
			// A timeout is rethrown with a message for the user. All other exceptions are logged
			// and rethrown unchanged.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch(Exception e) {
			e.printStackTrace();
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() Error :" + e);
			throw e;
		} finally {
			/* 자원 할당해제 */
			if(objReturnDataOutputStream!=null) objReturnDataOutputStream.close();
			if(socket != null) socket.close();

			// nTimeout is reset to 500 whether the call succeeded or failed.
			nTimeout = 500;
			Util.Log(String.format("RhapsodyComm::PlayMyLibraryTrack() - end"));
		}
	}
	
	
}
