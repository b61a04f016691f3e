package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Rhapsody requests over the SNP2 TCP link. Each call opens its own socket, sends one packet,
 * reads one reply, and in finally closes the stream and socket and resets nTimeout to 500.
 */
public class RhapsodyComm extends SNP2TCPComm {

	// 라디오 리스트 관련 처리
	// ---------------------------------------------------------------------------------------
	public void RadioListHold(SNP2_ITEM_LIST list, byte btActionType) throws Exception
	{
		bIsStop = false;

		Socket socket = null;
		OutputStream os = null;
		try {
			Util.Log(String.format("RhapsodyComm::RadioListHold()"));

			socket = super.Connection();

			byte[] sndId = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_HOLD;

			Util.Log("RhapsodyComm::RadioListHold() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::RadioListHold() btActionType = " + btActionType);
			Util.Log("RhapsodyComm::RadioListHold() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::RadioListHold() list.strLeftTitle = " + list.strLeftTitle);

			byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strText = CommandFormat.makeBytesForString(list.strLeftTitle);
			ByteBuffer bb = null;

			// Actions 1 and 2 send no text. Action 3 appends the title after the action byte. Any
			// other action leaves bb null, and the flip below throws.
			switch (btActionType) {
			case 1:
			case 2:
				bb = ByteBuffer.allocate(1 + strItemId.length + 1);
				bb.put(list.btListType);
				bb.put(strItemId);
				bb.put(btActionType); // detail type
				break;
			case 3:
				bb = ByteBuffer.allocate(1 + strItemId.length + 1 + strText.length);
				bb.put(list.btListType);
				bb.put(strItemId);
				bb.put(btActionType); // detail type
				bb.put(strText);
				break;
			}
			bb.flip();

			os = super.snp_Send_packet(socket, sndId, bb);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);

			Util.Log("RhapsodyComm::RadioListHold() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				// An error reply ends the call without throwing. The finally block still runs.
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			bIsStop = false;
		} catch (SocketTimeoutException stoe) {
			// Replaces the original timeout with a message meant for the user, so the original
			// stack trace is dropped.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("RhapsodyComm::RadioListHold() Error :" + e);
			throw e;
		} finally {
			if (os != null)
				os.close();
			if (socket != null)
				socket.close();

			nTimeout = 500;
			
			Util.Log(String.format("RhapsodyComm::RadioListHold() - end"));
		}
	}

	public void GetMyPlaylistsListInfo(SNP2_ITEM_LIST list) throws Exception
	{
		bIsStop = false;

		Socket socket = null;
		OutputStream os = null;
		try {
			Util.Log(String.format("RhapsodyComm::GetMyPlaylistsListInfo()"));

			socket = super.Connection();

			ByteBuffer bb = null;
			byte[] sndId = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST;
			byte[] arguments = null;

			if(list.nSelectType == 1) {
				// Runs before the payload is built, so the fields logged and sent below reflect
				// its changes.
				list.setGobackData();
			}
			
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() list.strLeftTitle = " + list.strLeftTitle);

			// Only types 0 and 1 build a payload. Any other type leaves bb null, and the flip
			// below throws.
			switch (list.btListType) {
			case 1:
				byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
				byte[] strLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle);
				bb = ByteBuffer.allocate(1 + 4 + 4 + strItemId.length + strLeftTitle.length);
				bb.put(list.btListType);
				bb.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				bb.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				bb.put(strItemId);
				bb.put(strLeftTitle);
				break;
			case 0:
				// 10 bytes: the type byte, two 4-byte ints, and the alpha-index request byte.
				bb = ByteBuffer.allocate(4 + 4 + 1 + 1);
				bb.put(list.btListType);
				bb.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				bb.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				bb.put((byte) 1); // 알파벳 인덱스 요청
				break;
			}
			bb.flip();
				
			os = super.snp_Send_packet(socket, sndId, bb);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);

			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			} else {
				if (requestPacketFormat.mArguments == null)
					throw new Exception("requestPacketFormat.mArguments == null");

				arguments = requestPacketFormat.mArguments;
				if (arguments == null)
					throw new Exception("arguments == null");

				Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() parsing ");

				parsingMyPlaylistsList(arguments, list);

				bIsStop = false;
			}
		} catch (SocketTimeoutException stoe) {
			stoe.printStackTrace();
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			e.printStackTrace();
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() Error :" + e);
			throw e;
		} finally {
			if (os != null)
				os.close();
			if (socket != null)
				socket.close();

			nTimeout = 500;
			
			// This is in finally, so it runs after an error reply, an early return or an exception
			// as well.
			SetSearchResult(list, "Napster");
			
			Util.Log(String.format("RhapsodyComm::GetMyPlaylistsListInfo() - end"));
		}
	}

	/**
	 * Reply layout: total count, count in this reply, start index and requested count (4 bytes
	 * each), then a 1-byte list type. Type 0 adds an alpha-index flag byte and, when the flag is
	 * 1, a 4-byte pair count followed by (string, 4-byte int) pairs. Type 1 adds a title string.
	 * Any other type goes straight to the items.
	 */
	private void parsingMyPlaylistsList(byte[] arguments, SNP2_ITEM_LIST list) {
		int DataPos = 0;
		int nTempLen = 0;
		// 전체 리스트 개수
		nTempLen = 4;
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 이번 받은 데이터 리스트 개수
		nTempLen = 4;
		list.nListCount = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 받은 시작 인덱스
		nTempLen = 4;
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 가져올 리스트 사이즈
		nTempLen = 4;
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 리스트 형태
		nTempLen = 1;
		list.btListType = arguments[DataPos];

		DataPos += nTempLen;
		switch (list.btListType) {
		case 0:
			// 알파벳 인덱스 사용 여부
			nTempLen = 1;
			list.btAlphaIndexFlag = arguments[DataPos];
			DataPos += nTempLen;
			if (list.btAlphaIndexFlag == 1) {
				int nAlphaCount = CommandFormat.makeIntForBytes(arguments, DataPos, 4);
				DataPos += 4;
				StringBuffer sb = new StringBuffer();
				Hashtable<String, Integer> AlphaIndex = new Hashtable<String, Integer>();
				for (int i = 0; i < nAlphaCount; i++) 
				{
					CommandFormat.ReturnString strTitle = CommandFormat.makeStringForBytes(arguments, DataPos);
					String title = strTitle.mReturnString;
					DataPos += strTitle.mReturnStringBytesLength;

					int nCount = CommandFormat.makeIntForBytes(arguments, DataPos, 4);
					DataPos += 4;

					AlphaIndex.put(title, nCount);

					if (i == 0)
						sb.append("AlphaIndex Data: " + title + ":" + nCount + " | ");
					else if (i == (nAlphaCount - 1))
						sb.append("" + title + ":" + nCount);
					else
						sb.append("" + title + ":" + nCount + " | ");
				}
				Util.Log(String.format("[%s]", sb.toString()));
				SetAlphaIndexData(list, AlphaIndex);
			}
			break;
		case 1:
			list.btAlphaIndexFlag = 0;
			CommandFormat.ReturnString listTitle = CommandFormat.makeStringForBytes(arguments, DataPos);
			list.strLeftTitle = listTitle.mReturnString;
			DataPos += listTitle.mReturnStringBytesLength;
			break;
		}

		// 리스트 데이터 처리
		for (int i = 0; i < list.nListCount; i++) {
			SNP2_ITEM item = new SNP2_ITEM();

			item.nNo = i;

			CommandFormat.ReturnString strId = CommandFormat.makeStringForBytes(arguments, DataPos);
			item.strItemId = strId.mReturnString;
			DataPos += strId.mReturnStringBytesLength;

			CommandFormat.ReturnString strName = CommandFormat.makeStringForBytes(arguments, DataPos);
			item.strItemName = strName.mReturnString;
			DataPos += strName.mReturnStringBytesLength;

			if (list.btListType == 1) {
				CommandFormat.ReturnString strParentItemName = CommandFormat.makeStringForBytes(arguments, DataPos);
				item.strParentItemName = strParentItemName.mReturnString;
				DataPos += strParentItemName.mReturnStringBytesLength;
			}

			item.nNo = list.nStartIndex + i;
			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
		}

		// 플레이리스트 선택 문구 노출
		if (list.nPageDetail == 212) {
			list.strLeftTitle = "Select a playlist to add items";
		}
	}

	private void SetAlphaIndexData(SNP2_ITEM_LIST list, Hashtable<String, Integer> alphaIndex) {
		// Fills one entry per key, in the fixed order below, with the start position the server
		// reported for it.
		list.arrAlphaIndexCharsCnt.clear();

		String[] key = { "+", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
				"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "*" };

		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < key.length; j++) {
			if (alphaIndex.containsKey(key[j])) {
				list.arrAlphaIndexCharsCnt.add(alphaIndex.get(key[j]));

				sb.append(key[j] + ":" + alphaIndex.get(key[j]));
			} else {
				// 없는 문자는 다음에 있는 문자의 시작 위치를 사용
				int test = 0;
				// A missing key takes the start of the next key that is present. If no later key
				// is present, it takes 0.
				for (int k = j; k < key.length; k++) {
					if (alphaIndex.containsKey(key[k])) {
						test = alphaIndex.get(key[k]);
						break;
					}
				}
				list.arrAlphaIndexCharsCnt.add(test);

				sb.append(key[j] + ":" + test);
			}
			if (j < key.length - 1) {
				sb.append(" | ");
			}
		}
		Util.Log(String.format("[%s]", sb.toString()));

		// 시작 위치를 문자별 개수로 변환
		StringBuffer msb = new StringBuffer();
		// Turns start positions into per-key counts by subtracting each from the next. If the next
		// start is smaller, the key gets 1. The last key gets 1 unless its start is 0. For
		// example, with A=0, B=3, D=5 and nothing else, the starts are "+"=0, "#"=0, A=0, B=3,
		// C=5, D=5, E..*=0, and the counts are A=3, B=2, C=0, D=1, others 0.
		for (int i = 0; i < list.arrAlphaIndexCharsCnt.size(); i++) {
			if (i == list.arrAlphaIndexCharsCnt.size() - 1) {
				list.arrAlphaIndexCharsCnt.set(i, (list.arrAlphaIndexCharsCnt.get(i) == 0) ? 0 : 1);
			} else if (list.arrAlphaIndexCharsCnt.get(i + 1) - list.arrAlphaIndexCharsCnt.get(i) < 0) {
				list.arrAlphaIndexCharsCnt.set(i, 1);
			} else {
				list.arrAlphaIndexCharsCnt.set(i, list.arrAlphaIndexCharsCnt.get(i + 1) - list.arrAlphaIndexCharsCnt.get(i));
			}

			msb.append(key[i] + ":" + list.arrAlphaIndexCharsCnt.get(i));
			if (i < list.arrAlphaIndexCharsCnt.size() - 1) {
				msb.append(" | ");
			}
		}
		Util.Log(String.format("[%s]", msb.toString()));

		// The leading 1 shifts every count one slot right, so the final list has key.length + 1
		// entries and index i matches key[i - 1].
		list.arrAlphaIndexCharsCnt.add(0, 1);
	}

	// ---------------------------------------------------------------------------------------

	// 내 플레이리스트 트랙 재생
	public void PlayMyPlaylistsTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO track) throws Exception {
		bIsStop = false;
		
		Socket socket = null;
		OutputStream os = null;
		try {
			Util.Log(String.format("RhapsodyComm::PlayMyPlaylistsTrack()"));
			socket = super.Connection();

			byte[] sndId = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_SELECT;

			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.strLeftTitle = " + list.strLeftTitle);
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.nCurrentItemIndex = " + list.nCurrentItemIndex);

			byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle);
			byte[] trackindex = CommandFormat.makeBytesForInt(list.nCurrentItemIndex, 4);

			// Payload: type, item id, title, 4-byte current index, then the keep-play type byte.
			ByteBuffer bb = ByteBuffer.allocate(1 + strItemId.length + strLeftTitle.length + 4 + 1);
			bb.put(list.btListType);
			bb.put(strItemId);
			bb.put(strLeftTitle); // Title
			bb.put(trackindex); // nCurrentItemIndex
			bb.put(list.btkeepPlayType); // KeepPlay Type

			bb.flip();

			os = super.snp_Send_packet(socket, sndId, bb);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);

			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() parsing ");

			// Check Return Error
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			} else {
				if (requestPacketFormat.mArguments == null)
					throw new Exception("requestPacketFormat.mArguments == null");

				if (requestPacketFormat.mArguments == null)
					throw new Exception("arguments == null");

				// The reply is passed on with a leading byte 3 in front of it. bb.array() returns
				// the whole backing array, which is exactly 1 + the reply length.
				bb = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);

				bb.put((byte) 3);
				bb.put(requestPacketFormat.mArguments);
				bb.flip();

				SNP2_TRACK_INFO Trackinfo = new SNP2_TRACK_INFO(bb.array());
				// 최종 데이터 값 설정
				Trackinfo.Copy(track);

				bIsStop = false;
			}
		} catch (SocketTimeoutException stoe) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			e.printStackTrace();
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() Error :" + e);
			throw e;
		} finally {
			if (os != null)
				os.close();
			if (socket != null)
				socket.close();
			
			nTimeout = 500;

			Util.Log(String.format("RhapsodyComm::PlayMyPlaylistsTrack() - end"));
		}
	}

}
