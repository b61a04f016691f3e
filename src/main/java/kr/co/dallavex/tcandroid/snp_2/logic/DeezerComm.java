/*
 * Builds Deezer request packets for the SNP2 link and turns each reply into rows of an
 * SNP2_ITEM_LIST or into an SNP2_TRACK_INFO. A network method encodes its arguments into a
 * ByteBuffer with the CommandFormat helpers. It sends that buffer under a CommandDefine id with
 * snp_Send_packet on a socket from Connection, then reads one reply with snp_Recv_packet. The
 * reply id is compared with SNP_RES_RETURN_ERROR before anything is parsed. Parsers move a running
 * offset through the reply, reading 4-byte integers with makeIntForBytes and strings whose
 * consumed byte count makeStringForBytes reports, and append rows numbered from the reply's start
 * index. Menu methods fill fixed rows without any connection, and callers must set the paging
 * fields, ids and list type on the list before a call.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/**
 * Deezer requests over the SNP2 TCP link. Each method builds one request packet, reads one reply
 * and fills the caller's list or track object.
 *
 * Client for the Deezer commands, built on SNP2TCPComm. Each method opens its own connection,
 * sends one request, reads one reply and closes the connection. nTimeout is set back to 500 on
 * every exit.
 *
 * Each request opens its own socket, sends one packet, reads one reply and closes both streams in
 * finally.
 *
 * Each request method opens its own connection, sends one request, reads one reply, and closes the
 * stream and socket in finally.
 *
 * Deezer browse requests over the SNP2 TCP link. Each network call opens its own connection, sends
 * one request, reads one reply and fills the given SNP2_ITEM_LIST.
 *
 * Each request opens its own connection, sends one packet, reads one response and closes in
 * finally.
 *
 * Client for the Deezer radio requests. Each method opens its own connection, sends one request
 * packet, reads one response and closes the connection.
 *
 * Deezer library, playlist and now-playing requests. Each request opens a connection,
 * sends a packet, reads the reply and closes the stream and the socket.
 */
public class DeezerComm extends SNP2TCPComm {

    /**
     * Only passes the activity on to the SNP2TCPComm constructor. The Connection, snp_Send_packet
     * and snp_Recv_packet helpers and the pMain, bIsStop and nTimeout fields used below are not
     * declared here, so they come from that base class.
     */
    public DeezerComm(OSNP2MainActivity pActivity) {
        super(pActivity);
    }

    /**
     * Builds the seven fixed entries of the top Deezer menu locally. No socket is opened, so the
     * only side effects are on pMain.m_Ret and on the given list.
     */
    public void GetTopListInfo(SNP2_ITEM_LIST pList) throws Exception {

        bIsStop = false;

        try {
            Util.Log(String.format("DeezerComm::GetTopListInfo()"));

            pMain.m_Ret.clear();

            // nSelectType 1 makes setGobackData run before new rows are added. Most list-fetching
            // methods below make the same check before they build their request.
            if (pList.nSelectType == 1) {
                pList.setGobackData();
            }

            // Each label is used as both the row id and the row name, so a row's id equals its
            // text. For example, row 4 has id and name "Charts".
            String[] strTop = {"Search", "Start Flow", "Hear This", "Explore", "Charts", "Radio Stations", "My Library"};

            // Both counts are hard-coded to 7 to match strTop. Adding or removing an entry means
            // changing the array, these two counts and the loop bound together, or the loop runs
            // past the array.
            pList.nListTotalCount = 7;
            pList.nListCount = 7;

            for (int nCnt = 0; nCnt < 7; nCnt++) {
                SNP2_ITEM pItem = new SNP2_ITEM();
                pItem.nNo = nCnt;
                pItem.strItemId = strTop[nCnt];
                pItem.strItemName = strTop[nCnt];
                pList.rows.add(pItem);
                Util.Log(String.format("No : %d, [%s]", pList.rows.get(nCnt).nNo, pList.rows.get(nCnt).strItemName));
            }
            bIsStop = false;

        } catch (Exception e) {
            Util.Log("DeezerComm::GetTopListInfo() Error :" + e);
            throw e;
        } finally {
            // This block runs even when an exception escapes the try. The title and
            // SetSearchResult are then applied to whatever rows were added before the failure.
            pList.strLeftTitle = "Deezer";
            SetSearchResult(pList, "Deezer");
            Util.Log(String.format("DeezerComm::GetTopListInfo() - end"));
        }
    }

    /**
     * Sends the search keyword with the paging window and parses the matching rows. The reply
     * echoes a list type, and that type decides how many fields each row carries.
     */
    public void GetSearchListInfo(SNP2_ITEM_LIST pList) throws Exception {

        bIsStop = false;

        Socket socket       = null;
        OutputStream os     = null;

        try {
            Util.Log(String.format("DeezerComm::GetSearchListInfo()"));

            // The connection is opened before setGobackData. If Connection throws, the list keeps
            // its earlier state, and the finally block still resets nTimeout and calls
            // SetSearchResult with both handles still null.
            socket = super.Connection();

            if(pList.nSelectType == 1) {
                pList.setGobackData();
            }

            Util.Log("DeezerComm::GetSearchListInfo() list.strSearchKeyword = " + pList.strSearchKeyword);
            Util.Log("DeezerComm::GetSearchListInfo() list.nStartIndex = " + pList.nStartIndex);
            Util.Log("DeezerComm::GetSearchListInfo() list.nListGetCount = " + pList.nListGetCount);

            byte id[] = CommandDefine.SNP_REQ_DEEZER_SEARCH_LIST;

            byte[] key_word = CommandFormat.makeBytesForString(pList.strSearchKeyword);

            // The request fields are written in this order: list type (1 byte), keyword string,
            // start index (4 bytes) and requested count (4 bytes). flip then sets the limit at the
            // written length and the position back to 0.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + key_word.length + 1 + 4 + 4);

            byteBuffer.put(pList.btListType);
            byteBuffer.put(key_word);
            byteBuffer.put(CommandFormat.makeBytesForInt(pList.nStartIndex, 4));
            byteBuffer.put(CommandFormat.makeBytesForInt(pList.nListGetCount, 4));

            ((Buffer) byteBuffer).flip();

            // snp_Send_packet returns the output stream it wrote to. It is kept in os only so the
            // finally block can close it.
            os = super.snp_Send_packet(socket, id, byteBuffer);

            // One reply is read for the one request. A SocketTimeoutException from connecting,
            // sending or reading is caught below and replaced by one with a user-facing message.
            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::GetSearchListInfo() check ");

            // An error reply is handed to getReturnError and nothing is parsed. The list keeps the
            // rows and counters it had, and SetSearchResult still runs in finally.
            if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
                getReturnError(responsePacketFormat.mArguments);
            } else {
                if(responsePacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[]      arguments = responsePacketFormat.mArguments;

                if(arguments == null) {
                    throw new Exception("arguments == null");
                }

                Util.Log("DeezerComm::GetSearchListInfo() parsing ");

                int index = 0;

                // The reply header is four 4-byte integers at offsets 0, 4, 8 and 12: the total
                // count, the count in this reply, the start index and the requested count. These
                // values overwrite what the caller sent.
                pList.nListTotalCount   = CommandFormat.makeIntForBytes(arguments, 0, 4);
                pList.nListCount        = CommandFormat.makeIntForBytes(arguments, 4, 4);
                pList.nStartIndex       = CommandFormat.makeIntForBytes(arguments, 8, 4);
                pList.nListGetCount     = CommandFormat.makeIntForBytes(arguments, 12, 4);

                Util.Log(String.format("list.nListGetCount = %d", pList.nListGetCount));

                // Moves the cursor past the 16-byte header, so it points at the list type byte
                // that decides the row layout.
                index += 4 + 4 + 4 + 4;

                pList.btListType = arguments[index];
                index += 1;

                // The loop is bounded by the count in the reply, not the requested count. Each
                // string read advances index by the byte length the helper reports, so fields must
                // be read in exact wire order or every later row is misread.
                for (int nCnt = 0; nCnt < pList.nListCount; nCnt++) {
                    SNP2_ITEM pItem = new SNP2_ITEM();

                    // Artwork type 1 means a URL string follows. Any other value means no URL
                    // bytes are present, and the URL is set to an empty string.
                    pItem.btArtworkType = arguments[index];
                    index += 1;

                    if (pItem.btArtworkType == 1) {
                        CommandFormat.ReturnString artworkURL = CommandFormat.makeStringForBytes(arguments, index);
                        pItem.strURL = artworkURL.mReturnString;
                        index += artworkURL.mReturnStringBytesLength;

                    } else {
                        pItem.strURL = "";
                    }

                    // The fields of each row depend on the list type
                    switch (pList.btListType){
                        // Type 0 and type 3 rows are an id and a name. Type 1 adds a parent name,
                        // and type 2 adds a parent name and a trailing readable byte.
                        case 0:
                        {
                            CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemId = itemId.mReturnString;
                            index += itemId.mReturnStringBytesLength;

                            CommandFormat.ReturnString name = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemName = name.mReturnString;
                            index += name.mReturnStringBytesLength;
                        }
                        break;

                        case 1:
                        {
                            CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemId = itemId.mReturnString;
                            index += itemId.mReturnStringBytesLength;

                            CommandFormat.ReturnString name = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemName = name.mReturnString;
                            index += name.mReturnStringBytesLength;

                            CommandFormat.ReturnString parentName = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strParentItemName = parentName.mReturnString;
                            index += parentName.mReturnStringBytesLength;
                        }
                        break;

                        case 2:
                        {
                            CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemId = itemId.mReturnString;
                            index += itemId.mReturnStringBytesLength;

                            // A negative numeric id clears the artwork URL read above.
                            // Integer.parseInt throws NumberFormatException for a non-numeric id,
                            // and the catch below logs it and rethrows.
                            if (Integer.parseInt(pItem.strItemId) < 0) {
                                pItem.strURL = "";
                            }

                            CommandFormat.ReturnString name = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemName = name.mReturnString;
                            index += name.mReturnStringBytesLength;

                            CommandFormat.ReturnString parentName = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strParentItemName = parentName.mReturnString;
                            index += parentName.mReturnStringBytesLength;

                            // Only type 2 rows carry this trailing byte. Reading it for another
                            // type would shift the offset by one and misalign every following row.
                            pItem.btIsReadable = arguments[index];
                            index += 1;
                        }
                        break;

                        case 3:
                        {
                            CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemId = itemId.mReturnString;
                            index += itemId.mReturnStringBytesLength;

                            CommandFormat.ReturnString name = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemName = name.mReturnString;
                            index += name.mReturnStringBytesLength;
                        }
                        break;
                    }

                    // Row numbers continue from the reply's start index. With start 20, the rows
                    // are numbered 20, 21, 22 and so on.
                    pItem.nNo = pList.nStartIndex + nCnt;
                    pList.rows.add(pItem);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", pItem.nNo, pItem.strItemId, pItem.strItemName, pItem.strParentItemName));
                }

                bIsStop = false;
            }

        } catch (SocketTimeoutException tTimeOut) {
            // SocketTimeoutException must be caught before Exception because it is a subclass. It
            // is replaced by a new exception that carries only the user-facing message, so the
            // original cause is not attached.
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::GetSearchListInfo() Error :" + e);
            throw e;
        } finally {
            // The stream is closed before the socket. Both are null-checked because an exception
            // in Connection or in sending leaves them unset.
            if (os != null) {
                os.close();
            }
            if (socket != null) {
                socket.close();
            }

            nTimeout = 500;
            SetSearchResult(pList, "Deezer");
            Util.Log(String.format("DeezerComm::GetSearchListInfo() - end"));
        }

    }

    /**
     * Asks the device to play a search result, identified by list type, item id and item name. It
     * parses the returned track description into the caller's track object.
     */
    public void PlaySearchTrack(SNP2_ITEM_LIST pList, SNP2_TRACK_INFO pTrackInfo) throws Exception {
        bIsStop = false;

        Socket socket       = null;
        OutputStream os     = null;

        try {
            Util.Log(String.format("DeezerComm::PlaySearchTrack()"));

            socket = super.Connection();


            Util.Log("DeezerComm::PlaySearchTrack() list.strGetItemId = " + pList.strGetItemId);
            Util.Log("DeezerComm::PlaySearchTrack() list.strGetItemName = " + pList.strGetItemName);

            byte id[] = CommandDefine.SNP_REQ_DEEZER_SEARCH_LIST_ITEM_SELECT;

            byte[] item_id      = CommandFormat.makeBytesForString(pList.strGetItemId);
            byte[] item_name    = CommandFormat.makeBytesForString(pList.strGetItemName);

            // The buffer is sized exactly: one list type byte plus the two encoded strings.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + item_id.length + item_name.length);

            byteBuffer.put(pList.btListType);
            byteBuffer.put(item_id);
            byteBuffer.put(item_name);

            ((Buffer) byteBuffer).flip();

            os = super.snp_Send_packet(socket, id, byteBuffer);

            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::PlaySearchTrack() check ");

            if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
                getReturnError(responsePacketFormat.mArguments);
            } else {
                if(responsePacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                if(responsePacketFormat.mArguments == null) {
                    throw new Exception("arguments == null");
                }

                Util.Log("DeezerComm::PlaySearchTrack() parsing ");

                // Byte 7 is placed in front of the reply arguments before SNP2_TRACK_INFO is built
                // from the combined array. The allocation is exactly 1 + payload, so array() holds
                // the prefix and the payload with no spare bytes.
                ByteBuffer trackBufffer = ByteBuffer.allocate(1 + responsePacketFormat.mArguments.length);

                trackBufffer.put((byte) 0x07);
                trackBufffer.put(responsePacketFormat.mArguments);

                ((Buffer) trackBufffer).flip();

                // array() returns the whole backing array whatever flip did to position and limit.
                // That is why the allocation must match the written bytes exactly.
                SNP2_TRACK_INFO trackInfo = new SNP2_TRACK_INFO(trackBufffer.array());

                // The parsed track is passed to Copy together with the caller's pTrackInfo. The
                // caller's reference itself is never replaced.
                trackInfo.Copy(pTrackInfo);

                bIsStop = false;
            }
        } catch (SocketTimeoutException tTimeOut) {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::PlaySearchTrack() Error :" + e);
            throw e;
        } finally {
            if (os != null) {
                os.close();
            }
            if (socket != null) {
                socket.close();
            }

            nTimeout = 500;
            Util.Log(String.format("DeezerComm::PlaySearchTrack() - end"));
        }
    }

    /**
     * Plays a track inside a playlist. The request is four strings, playlist id, playlist name,
     * track id and track name, with no leading list type byte.
     */
    public void PlayTrackOfPlaylist(SNP2_ITEM_LIST pList, SNP2_TRACK_INFO pTrackInfo) throws Exception {
        bIsStop = false;

        Socket socket       = null;
        OutputStream os     = null;

        try {
            Util.Log(String.format("DeezerComm::PlayTrackOfPlaylist()"));

            socket = super.Connection();

            Util.Log("DeezerComm::PlaySearchTrack() list.strPlaylistId = " + pList.strPlaylistId);
            Util.Log("DeezerComm::PlaySearchTrack() list.strPlaylistName = " + pList.strPlaylistName);
            Util.Log("DeezerComm::PlaySearchTrack() list.strGetItemId = " + pList.strGetItemId);
            Util.Log("DeezerComm::PlaySearchTrack() list.strGetItemName = " + pList.strGetItemName);

            byte id[] = CommandDefine.SNP_REQ_DEEZER_TRACKS_OF_PLAYLIST_LIST_ITEM_SELECT;

            byte[] playlist_id      = CommandFormat.makeBytesForString(pList.strPlaylistId);
            byte[] playlist_name    = CommandFormat.makeBytesForString(pList.strPlaylistName);
            byte[] item_id          = CommandFormat.makeBytesForString(pList.strGetItemId);
            byte[] item_name        = CommandFormat.makeBytesForString(pList.strGetItemName);

            // No count or type byte precedes the strings, so the order of the puts below is the
            // only thing that sets the field order on the wire.
            ByteBuffer byteBuffer = ByteBuffer.allocate(playlist_id.length + playlist_name.length
                    + item_id.length + item_name.length);

            byteBuffer.put(playlist_id);
            byteBuffer.put(playlist_name);
            byteBuffer.put(item_id);
            byteBuffer.put(item_name);

            ((Buffer) byteBuffer).flip();

            os = super.snp_Send_packet(socket, id, byteBuffer);

            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::PlayTrackOfPlaylist() check ");

            if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
                getReturnError(responsePacketFormat.mArguments);
            } else {
                if(responsePacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                if(responsePacketFormat.mArguments == null) {
                    throw new Exception("arguments == null");
                }

                Util.Log("DeezerComm::PlayTrackOfPlaylist() parsing ");

                // The same byte-7 prefix as in the other play requests is added before the track
                // description is parsed.
                ByteBuffer trackBufffer = ByteBuffer.allocate(1 + responsePacketFormat.mArguments.length);

                trackBufffer.put((byte) 0x07);
                trackBufffer.put(responsePacketFormat.mArguments);

                ((Buffer) trackBufffer).flip();

                SNP2_TRACK_INFO trackInfo = new SNP2_TRACK_INFO(trackBufffer.array());

                trackInfo.Copy(pTrackInfo);

                bIsStop = false;
            }
        } catch (SocketTimeoutException tTimeOut) {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::PlayTrackOfPlaylist() Error :" + e);
            throw e;
        } finally {
            if (os != null) {
                os.close();
            }
            if (socket != null) {
                socket.close();
            }

            nTimeout = 500;
            Util.Log(String.format("DeezerComm::PlayTrackOfPlaylist() - end"));
        }
    }

	
	/**
	 * Parses a generic list reply: a 16-byte header of four integers, then a list type byte at
	 * offset 16, then a body laid out by that type. Type 4 is artists, 2 is album tracks, 3 is the
	 * artist menu plus top tracks, and 1 is the albums of an artist. Any other type fills only the
	 * header fields.
	 */
	private void parsingListScreen(byte[] arguments, SNP2_ITEM_LIST list) {
		int nReturnMsgIndex = 0;
		CommandFormat.ReturnString strItem;
		
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
		nReturnMsgIndex+=4;
		// The type read here replaces the one the caller requested, and it alone selects the body
		// layout below.
		list.btListType = arguments[nReturnMsgIndex];
		nReturnMsgIndex++;
		SNP2_ITEM item;
		switch (list.btListType) {
		case 4: // artist list
			// Artist rows are an artwork type, an optional URL, an id and a name. The row number
			// is the start index plus the loop index.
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
			// An album reply opens with a header before any track row: the in-library flag, the
			// album type, the artwork type and URL, the album id and the album name.
			list.btIsExistInMyLibrary = arguments[nReturnMsgIndex];
			nReturnMsgIndex++;
			list.btAlbumtype = arguments[nReturnMsgIndex];
			nReturnMsgIndex++;
			
			byte btArtworkType = arguments[nReturnMsgIndex];
			nReturnMsgIndex++;
			// Artwork type 1 stores the album cover URL on the list itself, not on a row. Any
			// other value sets it to an empty string.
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
			nReturnMsgIndex += strItem.mReturnStringBytesLength;
			
			
			for(int i = 0; i < list.nListCount; i++) {
				item = new SNP2_ITEM();
				// This number is overwritten by nStartIndex + i further down, and only the later
				// value remains on the row.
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
				
				// Each album track row ends with a readable byte after the CD name, id and name.
				// Omitting this read would misalign the next row by one byte.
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
			// Four menu rows are used when the reply contains tracks, the fourth being Top Tracks.
			// With nListCount 0, only the three other rows are built.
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
			// Menu rows are added only on the first page (nStartIndex 0). Later pages of the same
			// artist contain track rows only.
			if(list.nStartIndex == 0) {
				for(int i = 0; i < extraMenuStr.length; i++) {
					item = new SNP2_ITEM();
					item.nNo = i;
					// Every menu row carries the artist id the caller requested, so choosing any
					// menu row refers back to the same artist.
					item.strItemId = list.strGetItemId;
					item.strItemName = extraMenuStr[i];
					// Only index 3, the Top Tracks row, is marked as a divider. With three menu
					// rows, no row gets the mark.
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
				nReturnMsgIndex += strItem.mReturnStringBytesLength;

				item.btIsReadable = arguments[nReturnMsgIndex];
				nReturnMsgIndex++;
				
				// Track numbers are shifted past the menu rows. On the first page with four menu
				// rows, track i gets nNo 4 + i. On a later page with start 30, track 0 gets 34,
				// because the menu length is still added.
				item.nNo = extraMenuStr.length + list.nStartIndex + i;
				list.rows.add(item);
				
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",
						item.nNo, item.strItemId, item.strItemName, item.strParentItemName));				
			}
			if(list.nStartIndex == 0) {
				// On the first page all four counters grow by the menu size so that paging
				// includes the added rows. For example, total 50, count 10, start 0 and get count
				// 10 become 54, 14, 4 and 14.
				list.nListTotalCount += extraMenuStr.length;
				list.nListCount += extraMenuStr.length;
				list.nStartIndex += extraMenuStr.length;
				list.nListGetCount += extraMenuStr.length;				
			}
			
			break;
		case 1: // albums of an artist
			// Album-of-artist replies start with the artist name, which also forms the left title.
			// Artist X gives "Albums by\nX", and GetListInfo strips that prefix again before
			// sending the title back.
			strItem = CommandFormat.makeStringForBytes(arguments, nReturnMsgIndex);
			list.strArtistName = strItem.mReturnString;
			nReturnMsgIndex += strItem.mReturnStringBytesLength;

			list.strLeftTitle = String.format("Albums by\n%s", list.strArtistName);
			
			for(int i = 0; i < list.nListCount; i++) {				
				item = new SNP2_ITEM();
				// Each album row starts with a divide type byte, then the usual artwork type,
				// optional URL, id and name.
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
	 * Parses the artist header reply: artwork, artist id, artist name, in-library flag and a
	 * 4-byte fan count. It fills list-level fields only; it adds no rows and leaves the counters
	 * as they were.
	 */
	private void parsingArtistsListScreen(byte [] arguments, SNP2_ITEM_LIST list) {
		int nReturnMsgIndex = 0;

		CommandFormat.ReturnString strItem;
		
		byte btArtworkType = arguments[nReturnMsgIndex];
		nReturnMsgIndex++;
		// A URL string follows only for artwork type 1. Any other value leaves the artist artwork
		// URL empty.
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
		
		// The fan count is the last field, so the offset is not advanced after it.
		list.nNumberOfFans = CommandFormat.makeIntForBytes(arguments, nReturnMsgIndex, 4);
	}	
	
	/**
	 * Sends a list request whose arguments depend on btListType. It picks the parser from the
	 * reply id: the artists-list-screen reply goes to parsingArtistsListScreen, and any other
	 * non-error reply goes to parsingListScreen.
	 */
	public void GetListInfo(SNP2_ITEM_LIST list) throws Exception {
		Util.Log(String.format("DeezerComm::GetListInfo()"));
		bIsStop = false;
		Socket socket = null;
		OutputStream os = null;
		try {
			socket = super.Connection();
			if(list.nSelectType == 1)
				list.setGobackData();
			
			Util.Log("DeezerComm::GetListInfo() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::GetListInfo() list.strGetItemId = " + list.strGetItemId);
			Util.Log("DeezerComm::GetListInfo() list.strLeftTitle = " + list.strLeftTitle);
			byte [] nPacketID = CommandDefine.SNP_REQ_DEEZER_LIST;
			byte [] strGetItemId = CommandFormat.makeBytesForString(list.strGetItemId);
			// Strips the "Albums by\n" prefix that parsingListScreen adds to album titles. "Albums
			// by\nX" is sent as "X", and titles without the prefix are sent unchanged.
			byte [] strLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle.replace("Albums by\n", ""));
			ByteBuffer requestArguments = null;
			
			switch (list.btListType) {
			// Type 2 puts the paging pair before the item id and title, the reverse of the search
			// request, where the string comes first.
			case 2:
				requestArguments = ByteBuffer.allocate(1 + strGetItemId.length + strLeftTitle.length + 8);
				requestArguments.put(list.btListType);
				requestArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				requestArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				requestArguments.put(strGetItemId);
				requestArguments.put(strLeftTitle);
				break;
			// Type 0 replaces the item id with the artist id and sends no paging pair and no
			// title.
			case 0:
				Util.Log("DeezerComm::GetListInfo() list.strArtistId = " + list.strArtistId);
				strGetItemId = CommandFormat.makeBytesForString(list.strArtistId);
				requestArguments = ByteBuffer.allocate(1 + strGetItemId.length);
				requestArguments.put(list.btListType);
				requestArguments.put(strGetItemId);
				break;
			// Type 1 sends the artist id and artist name after the paging pair. The title prepared
			// above is not used for this type.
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
			// Types 3 and 4 share one layout: list type, start index, requested count and artist
			// id.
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
			// flip sets the limit to the bytes written and the position to 0 before the buffer is
			// handed to snp_Send_packet.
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
				
				// The reply id, not the requested list type, decides which of the two parsers
				// runs.
				if (Arrays.equals(packet.mId,
						CommandDefine.SNP_RES_DEEZER_ARTISTS_LIST_SCREEN)) {
					parsingArtistsListScreen(arguments, list);
				} else {
					parsingListScreen(arguments, list);					
				}
				bIsStop = false;
			}
			
		} catch (SocketTimeoutException e) {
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
			nTimeout = 500;
			SetSearchResult(list, "Deezer");
			Util.Log(String.format("DeezerComm::GetListInfo() - end"));
		}
	}
	
	/**
	 * Fills an artist page with up to two requests, each on its own connection. The first is an
	 * optional header request of type 0 made through a temporary list. The second is a type 3
	 * request for the menu and the top tracks, made on the caller's list.
	 */
	public void GetArtistsListInfo(SNP2_ITEM_LIST list) throws Exception {
		// nSelectType 4 and 5 skip the header request, and whatever header fields the list already
		// holds are kept.
		if(list.nSelectType != 4 && list.nSelectType != 5) {
			// A throwaway list receives the header request, so its parse and its SetSearchResult
			// call act on that object. Only the copied header fields reach the caller's list.
			SNP2_ITEM_LIST list1 = new SNP2_ITEM_LIST();
			list1.btListType = 0;
			list1.nSelectType = 0;
			list1.strArtistId = list.strGetItemId;
			GetListInfo(list1);
			list.strArtworkURL = list1.strArtworkURL;
			list.strArtistId = list1.strArtistId;
			list.strArtistName = list1.strArtistName;
			// The artist name doubles as the left title of the artist page.
			list.strLeftTitle = list1.strArtistName;
			list.btIsExistInMyLibrary = list1.btIsExistInMyLibrary;
			list.nNumberOfFans = list1.nNumberOfFans;
		}
		
		list.btListType = 3;
		// The track request uses strGetItemId as the artist id, the same id the header request
		// sent.
		list.strArtistId = list.strGetItemId;
		GetListInfo(list);
		
		// The type is set back to 0 after the call. This overwrites the type that
		// parsingListScreen read from the reply.
		list.btListType = 0;
	}

	/**
	 * Starts playback of a track chosen from a list. The packet layout depends on btListType, and
	 * only types 0, 2 and 3 build a packet.
	 */
	public void PlayTrack(SNP2_ITEM_LIST selectTrackList, SNP2_TRACK_INFO playingList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::PlayTrack()");
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;
			packetId = CommandDefine.SNP_REQ_DEEZER_LIST_ITEM_SELECT;
			Util.Log("DeezerComm::PlayTrack() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayTrack() list.strArtistName = "
					+ selectTrackList.strArtistName);
			Util.Log("DeezerComm::PlayTrack() list.nCurrentItemIndex = "
					+ selectTrackList.nCurrentItemIndex);
			switch (selectTrackList.btListType) {
				case 0 : {
					byte[] artist_id = CommandFormat.makeBytesForString(selectTrackList.strArtistId);
					byte[] artist_name = CommandFormat.makeBytesForString(selectTrackList.strArtistName);
					// Type 0 sends the list type, a zero byte, the artist id and the artist name.
					// No item id is sent.
					sendBuf = ByteBuffer.allocate(2 + artist_id.length + artist_name.length);
					sendBuf.put(selectTrackList.btListType);
					sendBuf.put((byte)0);
					sendBuf.put(artist_id);
					sendBuf.put(artist_name);
					break;
				}
				case 2 : {
					byte[] album_id = CommandFormat.makeBytesForString(selectTrackList.strAlbumId);
					// For album tracks, the album title sent is the list's left title rather than
					// a separate album-name field.
					byte[] album_title = CommandFormat.makeBytesForString(selectTrackList.strLeftTitle);
					byte[] get_item_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
					byte[] get_item_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
					sendBuf = ByteBuffer.allocate(1 + album_id.length + album_title.length + get_item_id.length + get_item_name.length);
					sendBuf.put(selectTrackList.btListType);
					sendBuf.put(album_id);
					sendBuf.put(album_title);
					sendBuf.put(get_item_id);
					sendBuf.put(get_item_name);
					break;
				}
				case 3 : {
					byte[] artist_id = CommandFormat.makeBytesForString(selectTrackList.strArtistId);
					byte[] artist_name = CommandFormat.makeBytesForString(selectTrackList.strArtistName);
					byte[] get_item_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
					byte[] get_item_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
					// Type 3 sends the list type, the artist id and name, then the chosen item's
					// id and name.
					sendBuf = ByteBuffer.allocate(1 + artist_id.length + artist_name.length + get_item_id.length + get_item_name.length);
					sendBuf.put(selectTrackList.btListType);
					sendBuf.put(artist_id);
					sendBuf.put(artist_name);
					sendBuf.put(get_item_id);
					sendBuf.put(get_item_name);
					break;
				}
				default:
					// Any other type throws before anything is sent. The socket opened above is
					// still closed in finally.
					throw new Exception ("This is no track.");
			}
			((Buffer) sendBuf).flip();

			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::PlayTrack() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
					requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				// An error reply returns early. finally still closes the connection and resets
				// nTimeout, and the caller's track object is left untouched.
				return;
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}

			// The byte-7 prefix goes in front of the reply arguments, and the buffer is sized
			// exactly so array() carries nothing extra.
			ByteBuffer byte_data = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
			byte_data.put((byte) 7);
			byte_data.put(requestPacketFormat.mArguments);
			((Buffer) byte_data).flip();
			SNP2_TRACK_INFO responsePacketFormat = new SNP2_TRACK_INFO(
					byte_data.array());
			responsePacketFormat.Copy(playingList);
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::PlayTrack() Error :" + e);
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}

			if (socket != null) {
				socket.close();
			}

			nTimeout = 500;

			Util.Log(String.format("DeezerComm::PlayTrack() - end"));

		}
	}

	/**
	 * Sends a hold request for an album from list type 1 and parses the track description that
	 * comes back. Other list types are rejected.
	 */
	public void PlayAlbum(SNP2_ITEM_LIST selectTrackList, SNP2_TRACK_INFO playingList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::PlayAlbum()");
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;

			packetId = CommandDefine.SNP_REQ_DEEZER_LIST_ITEM_HOLD;
			Util.Log("DeezerComm::PlayTrackHold() list.btListType = "
					+ selectTrackList.btListType);
			Util.Log("DeezerComm::PlayTrackHold() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayTrackHold() list.strGetItemName = "
					+ selectTrackList.strGetItemName);
			switch(selectTrackList.btListType) {
				case 1 : {
					byte[] get_item_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
					byte[] get_item_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
					// Two zero bytes come first, then the item id and name. AddToLibrary maps list
					// type 1 to a first byte of 0 and uses the same command with 1 as the second
					// byte, so the two packets differ only in that byte.
					sendBuf = ByteBuffer.allocate(2 + get_item_id.length + get_item_name.length);
					sendBuf.put((byte)0);
					sendBuf.put((byte)0);
					sendBuf.put(get_item_id);
					sendBuf.put(get_item_name);
					break;
				}
				default:
					// Any list type other than 1 throws before a packet is built or sent.
					throw new Exception ("UnSupported Command Check Protocol Document!");
			}
			((Buffer) sendBuf).flip();

			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::PlayAlbum() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}

			ByteBuffer byte_data = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
			byte_data.put((byte) 7);
			byte_data.put(requestPacketFormat.mArguments);
			((Buffer) byte_data).flip();
			SNP2_TRACK_INFO responsePacketFormat = new SNP2_TRACK_INFO(
					byte_data.array());
			responsePacketFormat.Copy(playingList);
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::PlayAlbum() Error :" + e);
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}

			if (socket != null) {
				socket.close();
			}

			nTimeout = 500;

			Util.Log(String.format("DeezerComm::PlayAlbum() - end"));
		}
	}

	/**
	 * Plays a playlist through the charts-top hold command, sending the bytes 2 and 0 before the
	 * playlist id and name.
	 */
	public void PlayPlaylist(SNP2_ITEM_LIST selectTrackList, SNP2_TRACK_INFO playingList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::PlayPlaylist()");
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;

			packetId = CommandDefine.SNP_REQ_DEEZER_CHARTS_TOP_LIST_ITEM_HOLD;
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemName = "
					+ selectTrackList.strGetItemName);
			byte[] playlist_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
			byte[] playlist_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
			// AddToLibraryForPlaylist sends the same packet with 1 instead of 0 as the second
			// byte. The first byte is 2 in both.
			sendBuf = ByteBuffer.allocate(2 + playlist_id.length + playlist_name.length);
			sendBuf.put((byte)2);
			sendBuf.put((byte)0);
			sendBuf.put(playlist_id);
			sendBuf.put(playlist_name);
			((Buffer) sendBuf).flip();

			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::PlayPlaylist() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}

			// The play reply is parsed like every other track reply: byte 7 first, then the
			// arguments, then SNP2_TRACK_INFO.
			ByteBuffer byte_data = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
			byte_data.put((byte) 7);
			byte_data.put(requestPacketFormat.mArguments);
			((Buffer) byte_data).flip();
			SNP2_TRACK_INFO responsePacketFormat = new SNP2_TRACK_INFO(
					byte_data.array());
			responsePacketFormat.Copy(playingList);
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::PlayPlaylist() Error :" + e);
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}

			if (socket != null) {
				socket.close();
			}

			nTimeout = 500;

			Util.Log(String.format("DeezerComm::PlayPlaylist() - end"));
		}
	}

	/**
	 * Sends the playlist hold packet with 1 as the second byte and only checks the reply. A
	 * non-error reply must carry arguments, but their content is not read.
	 */
	public void AddToLibraryForPlaylist(SNP2_ITEM_LIST selectTrackList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::AddToLibraryForPlaylist()");
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;

			packetId = CommandDefine.SNP_REQ_DEEZER_CHARTS_TOP_LIST_ITEM_HOLD;
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemName = "
					+ selectTrackList.strGetItemName);
			byte[] playlist_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
			byte[] playlist_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
			sendBuf = ByteBuffer.allocate(2 + playlist_id.length + playlist_name.length);
			sendBuf.put((byte)2);
			sendBuf.put((byte)1);
			sendBuf.put(playlist_id);
			sendBuf.put(playlist_name);
			((Buffer) sendBuf).flip();

			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::AddToLibraryForPlaylist() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// A non-error reply without arguments makes the call throw. With arguments present,
			// the call succeeds without looking at them.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::AddToLibraryForPlaylist() Error :" + e);
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}
			if (socket != null) {
				socket.close();
			}
			nTimeout = 500;
			Util.Log(String.format("DeezerComm::AddToLibraryForPlaylist() - end"));
		}
	}


	/**
	 * Adds the selected item through the list hold command, translating the list's type into the
	 * item type the command takes and sending the item id and name.
	 */
	public void AddToLibrary(SNP2_ITEM_LIST list)
			throws Exception

	{
		bIsStop = false;

		Socket socket = null;
		OutputStream outputStream = null;

		try {
			Util.Log("DeezerComm::AddToLibrary()");
			pMain.m_Ret.clear();

			socket = super.Connection();

			{
				final byte[] cmd = CommandDefine.SNP_REQ_DEEZER_LIST_ITEM_HOLD;

				Util.Log("DeezerComm::AddToLibrary() list.btListType = "
								+ list.btListType);
				Util.Log("DeezerComm::AddToLibrary() list.strGetItemId = "
								+ list.strGetItemId);
				Util.Log("DeezerComm::AddToLibrary() list.strGetItemName = "
								+ list.strGetItemName);

				// map the list type to the item type sent to the device
				byte btListType;
				// The mapping sends list type 0 as 2, 1 as 0 and 2 as 1. Any other type throws
				// before anything is sent, though the connection is already open and is closed in
				// finally.
				switch (list.btListType) {
					case 0 :
						btListType = 2;
						break;
					case 1 :
						btListType = 0;
						break;
					case 2 :
						btListType = 1;
						break;
					default :
						throw new Exception(
								"UnSupported Command Check Protocol Document!");
				}

				byte[] getItemId = null;
				byte[] getItemName = null;

				getItemId = CommandFormat.makeBytesForString(list.strGetItemId);
				getItemName = CommandFormat
						.makeBytesForString(list.strGetItemName);

				// 2++ =>1:ItemType + 1:SelectNowPlay + (String.length+1+2 )
				ByteBuffer argument = ByteBuffer.allocate(2 + getItemId.length
						+ getItemName.length);

				argument.put(btListType); // Item List Type
				argument.put((byte) 1); // Select now play
				argument.put(getItemId); // item Id
				argument.put(getItemName); // item name

				argument.flip();
				outputStream = super.snp_Send_packet(socket, cmd, argument);
			}

			{
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(
						socket, null);
				Util.Log("DeezerComm::AddToLibrary() parsing ");

				// Only the error case is checked. Any other reply is accepted without reading its
				// arguments.
				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
						requestPacketFormat.mId)) {
					getReturnError(requestPacketFormat.mArguments);
					return;
				}
			}

			bIsStop = false;
		} catch (SocketTimeoutException econnrefused) {
			throw new SocketTimeoutException(
					"TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::AddToLibrary() Error :" + e);
			throw e;
		} finally {
			if (outputStream != null)
				outputStream.close();
			if (socket != null)
				socket.close();

			nTimeout = 500;

			Util.Log(String.format("DeezerComm::AddToLibrary() - end"));
		}
	}

	/**
	 * Sends a list-options request carrying the list type unchanged, followed by the item id and
	 * name. Only an error reply is checked for.
	 */
	public void SetLibrary(SNP2_ITEM_LIST list)
			throws Exception

	{
		bIsStop = false;

		Socket socket = null;
		OutputStream outputStream = null;

		try {
			Util.Log("DeezerComm::SetLibrary()");
			pMain.m_Ret.clear();

			socket = super.Connection();

			{
				final byte[] cmd = CommandDefine.SNP_REQ_DEEZER_LIST_OPTIONS;

				Util.Log("DeezerComm::SetLibrary() list.btListType = "
								+ list.btListType);
				Util.Log("DeezerComm::SetLibrary() list.strGetItemId = "
								+ list.strGetItemId);
				Util.Log("DeezerComm::SetLibrary() list.strGetItemName = "
								+ list.strGetItemName);

				// Unlike AddToLibrary, the list type is sent as it is, without mapping.
				byte btSelectType = list.btListType;

				byte[] getItemId = null;
				byte[] getItemName = null;

				getItemId = CommandFormat.makeBytesForString(list.strGetItemId);
				getItemName = CommandFormat
						.makeBytesForString(list.strGetItemName);

				ByteBuffer argument = ByteBuffer.allocate(2 + getItemId.length
						+ getItemName.length);

				argument.put(btSelectType); // Item List Type
				argument.put(getItemId); // item Id
				argument.put(getItemName); // item name

				argument.flip();
				outputStream = super.snp_Send_packet(socket, cmd, argument);
			}

			{
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(
						socket, null);
				Util.Log("DeezerComm::SetLibrary() parsing ");

				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
						requestPacketFormat.mId)) {
					getReturnError(requestPacketFormat.mArguments);
					return;
				}
			}

			bIsStop = false;
		} catch (SocketTimeoutException econnrefused) {
			throw new SocketTimeoutException(
					"TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::SetLibrary() Error :" + e);
			throw e;
		} finally {
			if (outputStream != null)
				outputStream.close();
			if (socket != null)
				socket.close();
			nTimeout = 500;

			Util.Log(String.format("DeezerComm::SetLibrary() - end"));
		}
	}

	/**
	 * Fetches a page of playlists that the selected item can be added to, then parses them with
	 * parsingAddToPlaylistList.
	 */
	public void GetAddToPlaylistListInfo(SNP2_ITEM_LIST list)
			throws Exception {

		bIsStop = false;

		Socket socket = null;
		OutputStream outputStream = null;

		try {
			Util.Log(String.format("DeezerComm::GetAddToPlaylistListInfo()"));

			socket = super.Connection();

			if (list.nSelectType == 1) {
				list.setGobackData();
			}

			{
				Util.Log("DeezerComm::GetAddToPlaylistListInfo() list.btListType = "
						+ list.btListType);
				Util.Log("DeezerComm::GetAddToPlaylistListInfo() list.strGetItemId = "
						+ list.strGetItemId);
				Util.Log("DeezerComm::GetAddToPlaylistListInfo() list.strGetItemName = "
						+ list.strGetItemName);

				final byte[] cmd = CommandDefine.SNP_REQ_DEEZER_ADD_ITEM_PLAYLIST_LIST;
				int nCapacity = 0;

				byte[] getItemId = null;
				byte[] getItemName = null;

				getItemId = CommandFormat.makeBytesForString(list.strGetItemId);
				getItemName = CommandFormat.makeBytesForString(list.strGetItemName);

				// The 9 bytes are the list type byte plus the 4-byte start index and 4-byte count.
				// The two strings add their encoded lengths on top.
				nCapacity = 9 + getItemId.length + getItemName.length;

				ByteBuffer argument = ByteBuffer.allocate(nCapacity);

				argument.put(list.btListType); // list type
				argument.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				argument.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				argument.put(getItemId);
				argument.put(getItemName);
				argument.flip();
				outputStream = super.snp_Send_packet(socket, cmd, argument);

			}

			{
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
				Util.Log("DeezerComm::GetAddToPlaylistListInfo() check ");

				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
					getReturnError(requestPacketFormat.mArguments);
					// On an error reply the method returns early. finally still closes the
					// connection, resets nTimeout and calls SetSearchResult on the list.
					return;
				}

				if (requestPacketFormat.mArguments == null)
					throw new Exception("requestPacketFormat.mArguments == null");

				byte [] arguments = requestPacketFormat.mArguments;

				if (arguments == null) {
					throw new Exception("arguments == null");
				}

				Util.Log("DeezerComm::GetAddToPlaylistListInfo() parsing ");

				parsingAddToPlaylistList(arguments, list);
			}

			bIsStop = false;
		} catch (SocketTimeoutException econnrefused) {
			econnrefused.printStackTrace();
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			e.printStackTrace();
			Util.Log("DeezerComm::GetAddToPlaylistListInfo() Error :" + e);
			throw e;
		} finally {
			if (outputStream != null)
				outputStream.close();
			if (socket != null)
				socket.close();

			nTimeout = 500;

			SetSearchResult(list, "Napster");

			Util.Log(String.format("DeezerComm::GetAddToPlaylistListInfo() - end"));
		}
	}

	/**
	 * Parses the add-to-playlist reply: the 16-byte header, a list type byte and a parent id
	 * string, then one row per playlist.
	 */
	private void parsingAddToPlaylistList(final byte[] arguments, SNP2_ITEM_LIST list) {
		int currentIndex = 0;

		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, currentIndex, 4); currentIndex += 4;
		list.nListCount = CommandFormat.makeIntForBytes(arguments, currentIndex, 4); currentIndex += 4;
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, currentIndex, 4); currentIndex += 4;
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, currentIndex, 4); currentIndex += 4;
		list.btListType = arguments[currentIndex]; currentIndex += 1;

		CommandFormat.ReturnString stringForBytes = CommandFormat.makeStringForBytes(arguments, currentIndex); currentIndex += stringForBytes.mReturnStringBytesLength;
		list.strParentItemId = stringForBytes.mReturnString;
		// The parent name is not read from the reply. It is copied from the item name the caller
		// put on the list before the request.
		list.strParentItemName = list.strGetItemName;

		for (int  i = 0; i < list.nListCount; i++) {
			SNP2_ITEM item = new SNP2_ITEM();

			item.btArtworkType = arguments[currentIndex]; currentIndex += 1;
			// artwork URL follows only when the artwork type is 1
			if (item.btArtworkType == 1) {
				stringForBytes = CommandFormat.makeStringForBytes(arguments, currentIndex); currentIndex += stringForBytes.mReturnStringBytesLength;
				item.strURL = stringForBytes.mReturnString;
			} else {
				item.strURL = "";
			}

			stringForBytes = CommandFormat.makeStringForBytes(arguments, currentIndex); currentIndex += stringForBytes.mReturnStringBytesLength;
			item.strItemId = stringForBytes.mReturnString;

			stringForBytes = CommandFormat.makeStringForBytes(arguments, currentIndex); currentIndex += stringForBytes.mReturnStringBytesLength;
			item.strItemName = stringForBytes.mReturnString;

			// Each row carries a 4-byte track count and a string that are used only to build the
			// subtitle. For example, 12 and "Road" give "12 Tracks - Road".
			int nTrackCount = CommandFormat.makeIntForBytes(arguments, currentIndex, 4); currentIndex += 4;

			stringForBytes = CommandFormat.makeStringForBytes(arguments, currentIndex); currentIndex += stringForBytes.mReturnStringBytesLength;
			String strAlbumName = stringForBytes.mReturnString;

			item.strParentItemName = String.format("%d Tracks - %s", nTrackCount, strAlbumName);

			// Row numbers continue from the reply's start index, as in the other list parsers.
			item.nNo = list.nStartIndex + i;
			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
		}
	}

	/**
	 * Adds an item to a playlist. btItemType chooses between a short packet (0) and one that also
	 * names the parent list (1). A create-new-playlist reply returns the new id in strGetItemId.
	 */
	public void AddToPlaylist(SNP2_ITEM_LIST list, byte btItemType)
			throws Exception
	{
		bIsStop = false;

		Socket socket = null;
		OutputStream outputStream = null;

		try {
			Util.Log("DeezerComm::AddToPlaylist()");
			pMain.m_Ret.clear();

			socket = super.Connection();

			{
				final byte[] cmd = CommandDefine.SNP_REQ_DEEZER_ADD_ITEM_PLAYLIST_LIST_ITEM_SELECT;

				byte[] getItemId = null;

				Util.Log("DeezerComm::AddToPlaylist() btItemType = "
						+ btItemType);
				Util.Log("DeezerComm::AddToPlaylist() list.btListType = "
								+ list.btListType);
				Util.Log("DeezerComm::AddToPlaylist() list.strGetItemId = "
						+ list.strGetItemId);
				Util.Log("DeezerComm::AddToPlaylist() list.strParentItemId = "
						+ list.strParentItemId);
				Util.Log("DeezerComm::AddToPlaylist() list.strParentItemName = "
						+ list.strParentItemName);

				ByteBuffer argument = null;
				// Type 0 sends the item type and item id. Type 1 sends the item type, item id,
				// parent list type, parent id and parent name, in that order.
				switch (btItemType) {
					case 0 :
						getItemId = CommandFormat.makeBytesForString(list.strGetItemId); // item id

						argument = ByteBuffer.allocate(1 + getItemId.length);

						argument.put(btItemType); // item type
						argument.put(getItemId); // item id

						break;
					case 1 :
						getItemId = CommandFormat.makeBytesForString(list.strGetItemId); // item id
						byte[] parentItemId = CommandFormat.makeBytesForString(list.strParentItemId);
						byte[] parentItemName = CommandFormat.makeBytesForString(list.strParentItemName);

						// The 2 counts the item type byte and the parent list type byte. The three
						// strings add their own lengths.
						argument = ByteBuffer.allocate(2 + getItemId.length + parentItemId.length + parentItemName.length);

						argument.put(btItemType); // item type
						argument.put(getItemId);

						argument.put(list.btListType); // parent List Type
						argument.put(parentItemId); // parent item id
						argument.put(parentItemName); // parent item name

						break;
				}

				argument.flip();
				outputStream = super.snp_Send_packet(socket, cmd, argument);
			}

			{
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
				Util.Log("DeezerComm::AddToPlaylist() parsing ");

				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
						requestPacketFormat.mId)) {
					getReturnError(requestPacketFormat.mArguments);
					return;
				}

				// Only the create-new-playlist reply is parsed. Any other non-error reply is
				// accepted without reading it.
				if (Arrays.equals(requestPacketFormat.mId,
						CommandDefine.SNP_RES_DEEZER_CREATE_NEW_PLAYLIST)) {
					if (requestPacketFormat.mArguments == null)
						throw new Exception("requestPacketFormat.mArguments == null");

					byte [] arguments = requestPacketFormat.mArguments;

					if (arguments == null) {
						throw new Exception("arguments == null");
					}

					int currentIndex = 0;

					CommandFormat.ReturnString strReturn = null;
					strReturn = CommandFormat.makeStringForBytes(arguments, currentIndex);
					// The first string replaces the caller's strGetItemId, so after this call the
					// list refers to the playlist id from the reply.
					list.strGetItemId = strReturn.mReturnString;
					currentIndex += strReturn.mReturnStringBytesLength;

					// The second string is read but not stored, and the advanced offset is not
					// used afterwards.
					strReturn = CommandFormat.makeStringForBytes(arguments, currentIndex);
					currentIndex += strReturn.mReturnStringBytesLength;
				}
			}

			bIsStop = false;
		} catch (SocketTimeoutException econnrefused) {
			throw new SocketTimeoutException(
					"TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::AddToPlaylist() Error :" + e);
			throw e;
		} finally {
			if (outputStream != null)
				outputStream.close();
			if (socket != null)
				socket.close();

			nTimeout = 500;

			Util.Log(String.format("DeezerComm::AddToPlaylist() - end"));
		}
	}



	
	/**
	 * Requests one page of a playlist's tracks, then parses the playlist header (artwork, id,
	 * name, creator) and the track rows that follow it.
	 */
	public void GetTracksOfPlaylistListInfo(SNP2_ITEM_LIST list) throws Exception {
		Util.Log( String.format("DeezerComm::GetTracksOfPlaylistListInfo()") );
		Socket socket = null;
		OutputStream out = null;
		bIsStop = false;
		try
		{
			socket = super.Connection();

			if(list.nSelectType == 1)
				list.setGobackData();

			byte []command = CommandDefine.SNP_REQ_DEEZER_TRACKS_OF_PLAYLIST_LIST;
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() list.strGetItemId = " + list.strGetItemId );
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() list.nStartIndex = " + list.nStartIndex);
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() list.nListGetCount = " + list.nListGetCount);

			byte[] strGetItemIdBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] startIndexBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForInt(list.nStartIndex, 4);
			byte[] listGetCountBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForInt(list.nListGetCount, 4);

			// The playlist id comes first and the paging pair after it. This request has no list
			// type byte.
			ByteBuffer parameter = ByteBuffer.allocate(strGetItemIdBytes.length + startIndexBytes.length + listGetCountBytes.length);
			parameter.put(strGetItemIdBytes);
			parameter.put(startIndexBytes);
			parameter.put(listGetCountBytes);
			parameter.flip();
			out = super.snp_Send_packet(socket, command, parameter);

			CommandFormat.PacketFormat requestPacketFormat;
			requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() check " );

			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				getReturnError(requestPacketFormat.mArguments);
			else {
			if (requestPacketFormat.mArguments == null)
            	throw new Exception("requestPacketFormat.mArguments == null");

				byte[] arguments = requestPacketFormat.mArguments;

		    	if (arguments == null)
		    	    	throw new Exception("arguments == null");

		    	Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() parsing " );
		    	// The header is four 4-byte integers: total, count in this reply, start index and
		    	// requested count, 16 bytes in all.
		    	int arg_index = 0;
		    	list.nListTotalCount = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
		    	arg_index += 4;

		    	list.nListCount = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
		    	arg_index += 4;

		    	list.nStartIndex = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
		    	arg_index += 4;

		    	list.nListGetCount = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
					Util.Log(String.format("list.nListGetCount = %d", list.nListGetCount));
		    	arg_index += 4;
		    	

		    	byte nFlagExistURL = arguments[arg_index];
				arg_index += 1;
			        	
				// Flag value 1 means an artwork URL string follows. Otherwise no bytes are
				// consumed and the playlist artwork URL is empty.
				if(nFlagExistURL == 0x01) {
					CommandFormat.ReturnString ret= kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					list.strArtworkURL = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;
				} else {
					list.strArtworkURL = "";
				}
				 
				Util.Log( "Playlist URL = " + list.strArtworkURL );

				CommandFormat.ReturnString ret;
				ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				list.strPlaylistId = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				list.strPlaylistName = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				// The creator id and name come after the playlist name and are stored on the list
				// for the views that show the owner.
				list.strCreatorId = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				list.strCreatorName = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	// Here the list type comes after the creator fields, not right after the header as
		    	// in the search reply.
		    	list.btListType = arguments[arg_index];
		    	arg_index += 1;

		    	for (int nLoop = 0; nLoop < list.nListCount; nLoop++)
				{
		    		SNP2_ITEM item = new SNP2_ITEM();

					item.btArtworkType = arguments[arg_index];
					arg_index += 1;

					if(item.btArtworkType == 0x01) {
						ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
						item.strURL = ret.mReturnString;
						arg_index += ret.mReturnStringBytesLength;
					} else {
						item.strURL = "";
					}

					ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					item.strItemId = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					// A negative id clears the track's artwork URL. A non-numeric id makes
					// parseInt throw NumberFormatException, which the catch below rethrows.
					if(Integer.parseInt(item.strItemId) < 0)
						item.strURL = "";

					ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					item.strItemName = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					// Track rows carry a parent id and a parent name, then a readable byte that
					// ends the row.
					item.strParentItemId = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					ret =  kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					item.strParentItemName = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					item.btIsReadable = arguments[arg_index];
					arg_index += 1;

					item.nNo = list.nStartIndex + nLoop;
					list.rows.add(item);

	                Util.Log( String.format( "%d, Item Id : [%s], [%s][%s]",
	                            item.nNo, item.strItemId,
	                            item.strItemName, item.strParentItemName ) );
				}
		    	bIsStop = false;
			}
		}
		catch (SocketTimeoutException e)
		{
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch (Exception e)
		{
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() Error :" + e);
			throw e;
		}
		finally
		{
			if (out != null) out.close();
			if (socket != null) socket.close();
			
			nTimeout = 500;
			
			SetSearchResult(list, "Deezer");
	        Util.Log( String.format("DeezerComm::GetTracksOfPlaylistListInfo() - end") );
		}
	}
	
/**
 * Adds the selected item to favorites using its list type, id and name. Success is a non-error
 * reply that carries arguments.
 */
public void AddToFavorites(SNP2_ITEM_LIST list) throws Exception {
	Util.Log( String.format("DeezerComm::AddToFavorites()") );
	Socket socket = null;
	OutputStream out = null;
	bIsStop = false;
	try
	{
			pMain.m_Ret.clear();
			socket = super.Connection();

	    	byte []command = CommandDefine.SNP_REQ_DEEZER_ADD_TO_FAVORITES;

	    	Util.Log( "DeezerComm::AddToFavorites() list.btListType = " + list.btListType);
			Util.Log( "DeezerComm::AddToFavorites() list.strGetItemId = " + list.strGetItemId);
			Util.Log( "DeezerComm::AddToFavorites() list.strGetItemName = " + list.strGetItemName);

			byte[] strItemIdBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strItemNameBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strGetItemName);

			ByteBuffer parameter = ByteBuffer.allocate(1 + strItemIdBytes.length + strItemNameBytes.length);
			parameter.put(list.btListType);
			parameter.put(strItemIdBytes);
			parameter.put(strItemNameBytes);
			parameter.flip();
			out = super.snp_Send_packet(socket, command, parameter);

	    	CommandFormat.PacketFormat requestPacketFormat;
			requestPacketFormat = snp_Recv_packet(socket, null);
            Util.Log( "DeezerComm::PlayTrackHold() parsing " );

            if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
            	getReturnError(requestPacketFormat.mArguments);
            else {
            // A non-error reply without arguments throws. With arguments present, nothing is read
            // from them.
            if (requestPacketFormat.mArguments != null) {
            	byte[] arguments = requestPacketFormat.mArguments;

		    	if (arguments == null)
		    	    	throw new Exception("arguments == null");

		    	bIsStop = false;
            } else
            	throw new Exception("requestPacketFormat.mArguments == null");
		  }
		}
		catch (SocketTimeoutException e)
		{
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch (Exception e)
		{
			Util.Log( "DeezerComm::AddToFavorites() Error :" + e);
			throw e;
		}
		finally
		{
			if (out != null) out.close();
			if (socket != null) socket.close();
			
			nTimeout = 500;
			
	        Util.Log( String.format("DeezerComm::AddToFavorites() - end") );
		}
	}
	
	
	
	/**
	 * Starts the flow for the own account or, when bIsAnotherUser is set, for the user in
	 * strCreatorId, then parses the returned track description.
	 */
	public void PlayStartFlow(SNP2_ITEM_LIST list, SNP2_TRACK_INFO trackInfo) throws Exception {
		Util.Log( String.format("DeezerComm::PlayStartFlow()") );
		Socket socket = null;
		OutputStream out = null;
		bIsStop = false;
		try
		{
				socket = super.Connection();
				
				byte []command = CommandDefine.SNP_REQ_DEEZER_START_FLOW_SELECT;
		    	
		    	Util.Log( "DeezerComm::PlayStartFlow() strUserId = " + list.strCreatorId);
		    	
		    	byte[] data = null;
		    	byte[] strUserIdBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strCreatorId);
		    	// For the own account the string "-1" is sent instead of strCreatorId. The creator
		    	// id is encoded first in both cases.
		    	if (list.bIsAnotherUser)
		    		data = strUserIdBytes;
		    	else
		    		data = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString("-1");
	
		    	// The packet is the user id string alone, sized exactly to its encoded length.
		    	ByteBuffer parameter = ByteBuffer.allocate(data.length);
		    	parameter.put(data);
		    	parameter.flip();
		    	out = super.snp_Send_packet(socket, command, parameter);
		    	
		    	CommandFormat.PacketFormat requestPacketFormat;
				requestPacketFormat = snp_Recv_packet(socket, null);
                Util.Log( "DeezerComm::PlayStartFlow() parsing " );

                if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
                	getReturnError(requestPacketFormat.mArguments);
                else {
                if (requestPacketFormat.mArguments == null)
                	throw new Exception("requestPacketFormat.mArguments == null");
                	
                if (requestPacketFormat.mArguments == null)
		    	    	throw new Exception("arguments == null");
                
                // The track info parser expects the element type byte in front of the payload
                ByteBuffer dstPacket = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
                byte trackInfoIndex = (byte) 7;
                dstPacket.put(trackInfoIndex);
                dstPacket.put(requestPacketFormat.mArguments);
                dstPacket.flip();
                
                
                // The parsed track is handed to Copy with the caller's trackInfo, and the
                // temporary object is not kept.
                new SNP2_TRACK_INFO(dstPacket.array()).Copy(trackInfo);
                
                bIsStop = false;
                }
			  
			} catch (SocketTimeoutException e) {
	            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
			} catch (Exception e) {
				Util.Log( "DeezerComm::PlayStartFlow() Error :" + e);
				throw e;
			} finally {
				if (out != null) out.close();
				if (socket != null) socket.close();
	
				nTimeout = 500;
				Util.Log( String.format("DeezerComm::PlayStartFlow() - end") );
			}
		}



	/**
	 * Requests a page of mixed items and parses rows whose fields depend on an item type stored in
	 * each row. The handled types are track, album, playlist and radio station.
	 */
	public void GetHearThisListInfo( SNP2_ITEM_LIST pList ) throws Exception{
		OutputStream			output 					= null;	   
		
		bIsStop = false;
	    Socket connection = null;
	    
        try 
        {
           Util.Log(String.format("DeezerComm::GetHearThisListInfo()"));
           connection = super.Connection();
           
           if(pList.nSelectType == 1)
        	   pList.setGobackData();
           
   		   Util.Log("DeezerComm::GetHearThisListInfo() list.nStartIndex = " + pList.nStartIndex);
		   Util.Log("DeezerComm::GetHearThisListInfo() list.nListGetCount = " + pList.nListGetCount);

		   
		   byte[] strQIDnTIME = CommandDefine.SNP_REQ_DEEZER_HEAR_THIS_LIST;
		   ByteBuffer bufMainPacket = null;
		   // The 8 bytes are the 4-byte start index and the 4-byte count, with no list type and no
		   // id.
		   bufMainPacket = ByteBuffer.allocate(8);
		   
		   byte[] ByteInt = CommandFormat.makeBytesForInt(pList.nStartIndex, 4);
		   bufMainPacket.put(ByteInt);
		   ByteInt = CommandFormat.makeBytesForInt(pList.nListGetCount, 4);
		   bufMainPacket.put(ByteInt);
		   ((Buffer) bufMainPacket).flip();
		   
		   output = super.snp_Send_packet(connection, strQIDnTIME, bufMainPacket); 
	   
	       CommandFormat.PacketFormat requestPacketFormat = this.snp_Recv_packet(connection, null);
	       Util.Log("DeezerComm::GetHearThisListInfo() check ");
			
		   if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
		   {
			   getReturnError(requestPacketFormat.mArguments);
		   }
		   else 
		   {
		   	   if(requestPacketFormat.mArguments == null)
			      {
		   		     throw new Exception("requestPacketFormat.mArguments == null");
		   	   }
              	
		   	   byte[] arguments = requestPacketFormat.mArguments;
              	
              if(arguments == null)
            	  throw new Exception("arguments == null");
              	
              Util.Log("DeezerComm::GetHearThisListInfo() parsing ");
			   
			  int nCurrentPos = 0;
			  
			  // The header is 16 bytes with no list type byte after it, because the type is
			  // carried in each row instead.
			  pList.nListTotalCount 	= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  pList.nListCount 			= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  pList.nStartIndex 		= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  pList.nListGetCount 		= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  
			  Util.Log(String.format("list.nListGetCount = %d", pList.nListGetCount));
              for(int i = 0; i < pList.nListCount; i++)
              {
            	  SNP2_ITEM item 	= new SNP2_ITEM();
            	  // Each row starts with its own item type, then the artwork type and optional
            	  // URL, then the fields for that type.
            	  item.btItemType 	= arguments[nCurrentPos];
            	  nCurrentPos += 1;

            	  item.btArtworkType = arguments[nCurrentPos];
            	  nCurrentPos += 1;
			  
            	  if ( item.btArtworkType ==  1)
				  {
					  CommandFormat.ReturnString str = null;
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strURL = str.mReturnString;
				  }
				  else					    // no artwork
				  {
					  item.strURL = "";
				  }
			  
				  CommandFormat.ReturnString str = null;
				  switch(item.btItemType)
				  {
				  case 0:					// ITEM TYPE TRACK
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
				  
					  // Track rows with a negative id lose their artwork URL. A non-numeric id
					  // makes parseInt throw.
					  if (Integer.parseInt(item.strItemId) < 0)
						  item.strURL = "";
				  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
				  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strParentItemName = str.mReturnString;
				  
					  // Appends a bullet and the kind to the subtitle. For example, parent "Artist
					  // A" becomes "Artist A • Track".
					  item.strParentItemName = item.strParentItemName + " \u2022" +  " Track";
					  
					  // Only track rows carry this readable byte.
					  item.btIsReadable = arguments[nCurrentPos];
					  nCurrentPos += 1;
				  
					  break;
				  case 1:					// ITEM TYPE ALBUM
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strParentItemName = str.mReturnString;
					  
					  // Album rows are id, name and parent name, and the subtitle gets the Album
					  // suffix.
					  item.strParentItemName = item.strParentItemName + " \u2022" +  " Album";
					  break;
				  case 2:					// ITEM TYPE PLAYLIST
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strParentItemName = str.mReturnString;
					  
					  item.strParentItemName = item.strParentItemName + " \u2022" +  " Playlist";
					  break;
					
				  case 3:					// ITEM TYPE RADIO STATION
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
					  
					  // Radio rows carry no parent string, so a fixed subtitle is set and nothing
					  // more is read for the row.
					  item.strParentItemName = "Radio Station";
					  
					  break;
				  }
				  // The row number is the loop index plus the reply's start index.
				  item.nNo = i + pList.nStartIndex;
				  pList.rows.add(item);

				  Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
              }
              bIsStop = false;
		   }	
	 }
	 catch(SocketTimeoutException e) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
	  }
	  catch (Exception e) {
			Util.Log("DeezerComm::GetHearThisListInfo() Error :" + e);
			throw e;
	  }
	  finally{
		    if(output != null)
		    	output.close();
			
	        if(connection != null)
	        	connection.close();
	        
	        nTimeout = 500;
	        
	        SetSearchResult(pList, "Deezer");
		    Util.Log(String.format("DeezerComm::GetHearThisListInfo() - end"));
      
	  }
	}
	
	/**
	 * Plays an item chosen from the hear-this list. The packet is the list type, the item id and,
	 * except for type 2, the item name.
	 */
	public void PlayHearThis( SNP2_ITEM_LIST pList, SNP2_TRACK_INFO info ) throws Exception{
		OutputStream				output 				= null;			
		
		byte[] strQIDnTIME = null;
		ByteBuffer bufMainPacket = null;
		
		bIsStop = false;
	    Socket connection = null;
			
        try 
        {
           Util.Log(String.format("DeezerComm::PlayHearThis()"));
           connection = super.Connection();
           
           Util.Log("DeezerComm::PlayHearThis() list.btListType = " + pList.btListType);
           Util.Log("DeezerComm::PlayHearThis() list.strGetItemId = " + pList.strGetItemId);
           Util.Log("DeezerComm::PlayHearThis() list.strGetItemName = " + pList.strGetItemName);

		   strQIDnTIME 						= CommandDefine.SNP_REQ_DEEZER_HEAR_THIS_LIST_ITEM_SELECT;
	   
		   byte[] strId = null;
		   byte[] strName = null;
		   strId 	= CommandFormat.makeBytesForString(pList.strGetItemId);	
		   strName 	= CommandFormat.makeBytesForString(pList.strGetItemName);
		   		   
		   // [list type][item id] and, except for type 2, [item name]
		   switch(pList.btListType)
		   {
		   case 0:
			   // Each case writes back the value it was selected by, so btListType keeps its
			   // value.
			   pList.btListType = 0;
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length + strName.length);
			   bufMainPacket.put(pList.btListType);
			   bufMainPacket.put(strId);
			   bufMainPacket.put(strName);				  			   
			   break;
		   case 1:
			   pList.btListType = 1;
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length + strName.length);
			   bufMainPacket.put(pList.btListType);
			   bufMainPacket.put(strId);
			   bufMainPacket.put(strName);
			   break;
		   case 2:
			   pList.btListType = 2;
			   // Type 2 omits the name, so its buffer is only 1 + id bytes.
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length);
			   bufMainPacket.put(pList.btListType);
			   bufMainPacket.put(strId);
			   break;
		   case 3:
			   pList.btListType = 3;
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length + strName.length);
			   bufMainPacket.put(pList.btListType);
			   bufMainPacket.put(strId);
			   bufMainPacket.put(strName);
			   break;
		   }
		   
		   ((Buffer) bufMainPacket).flip();
		   output = super.snp_Send_packet(connection, strQIDnTIME, bufMainPacket); 
		   
           CommandFormat.PacketFormat requestPacketFormat = this.snp_Recv_packet(connection, null);
		   Util.Log("DeezerComm::PlayHearThis() check ");

		   if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
		   {
			   getReturnError(requestPacketFormat.mArguments);
		   }
		   else
		   {
		   	   if(requestPacketFormat.mArguments == null)
			   {
		   		   throw new Exception("requestPacketFormat.mArguments == null");
		   	   }
              	
		   	   byte[] arguments = requestPacketFormat.mArguments;
              	
		   	   if(arguments == null)
		   		   throw new Exception("arguments == null");
              	
		   	   Util.Log("DeezerComm::PlayHearThis() parsing ");
		   	   
		   	   // The reply arguments get the byte-7 prefix, as in the other play requests, before
		   	   // SNP2_TRACK_INFO is built.
		   	   ByteBuffer ptr = null;
		   	   ptr = ByteBuffer.allocate(1 + arguments.length);
		       ptr.put((byte)7);
		       ptr.put(arguments);
		       ((Buffer) ptr).flip();
		       
		       new SNP2_TRACK_INFO(ptr.array()).Copy(info);
		       bIsStop = false;
			}   	
	}
	catch(SocketTimeoutException e) {
		throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
	}
	catch (Exception e) {
		Util.Log("DeezerComm::PlayHearThis() Error :" + e);
		throw e;
	}
	finally{
		    if(output != null)
		    	output.close();
			
	        if(connection != null)
	        	connection.close();
	        
	        nTimeout = 500;
		    Util.Log(String.format("DeezerComm::PlayHearThis() - end"));
      
	}
	}
	
	/**
	 * Builds the two fixed Explore entries locally, with each label also used as the row id. No
	 * connection is opened, so finally only calls SetSearchResult and logs.
	 */
	public void GetExploreTopListInfo( SNP2_ITEM_LIST pList ) throws Exception{
		
		bIsStop = false;
	       
        try 
        {
           Util.Log(String.format("DeezerComm::GetExploreTopListInfo()"));

           pMain.m_Ret.clear();
           if(pList.nSelectType == 1)
        	   pList.setGobackData();
           
           String str[] = {"Deezer Picks", "Genres"};

		   pList.nListTotalCount 	= 2;
		   pList.nListCount 		= 2;

		   SNP2_ITEM item 	= null;
		   
		   // The loop bound and both counts are fixed at 2 to match the array, and they must
		   // change together with it.
		   for(int i = 0; i < 2; i++)
		   {
			   item 	= new SNP2_ITEM(); 
			   item.nNo = i;
			   item.strItemId = str[i];
			   item.strItemName = str[i]; 
			   pList.rows.add(item);
		   
			   Util.Log(String.format("No : %d, [%s]", pList.rows.get(i).nNo, pList.rows.get(i).strItemName));
		   }
	   	   bIsStop = false;
    }
	catch (Exception e) {
		Util.Log("DeezerComm::GetExploreTopListInfo() Error :" + e);
		throw e;
	}													

	finally{  
		        SetSearchResult(pList, "Deezer");
			    Util.Log(String.format("DeezerComm::GetExploreTopListInfo() - end"));
		      
			}
	}


    // ==================== Explore ======================
    public void GetExploreDeezerPicksListInfo(SNP2_ITEM_LIST items) throws Exception {
        // Fetches a page of picks. The request is the paging pair, and each reply row is artwork,
        // id, name and parent name.
        bIsStop = false;

        Socket socket = null;
        OutputStream send = null;
        CommandFormat.PacketFormat requestPacketFormat;

        try {
            Util.Log(String.format("DeezerComm::GetExploreDeezerPicksListInfo()"));
            socket = super.Connection();

            if(items.nSelectType == 1) {
                items.setGobackData();
            }

            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() list.nStartIndex = " + items.nStartIndex);
            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() list.nListGetCount = " + items.nListGetCount);

            byte[] commandNumber = CommandDefine.SNP_REQ_DEEZER_EXPLORE_DEEZER_PICKS_LIST;
            // The 8 bytes are the 4-byte start index and the 4-byte count.
            ByteBuffer arguments = ByteBuffer.allocate((4) + (4));
            arguments.put(CommandFormat.makeBytesForInt(items.nStartIndex, 4));
            arguments.put(CommandFormat.makeBytesForInt(items.nListGetCount, 4));
            ((Buffer) arguments).flip();
            send = super.snp_Send_packet(socket, commandNumber, arguments);

            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() check ");
            if (java.util.Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw (new Exception("requestPacketFormat.mArguments == null"));
                }

                byte[] byRet = requestPacketFormat.mArguments;
                if(byRet == null) {
                    throw (new Exception("arguments == null"));
                }
                Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() parsing ");

                // Fixed offsets 0, 4, 8 and 12 read the header. Rows start at offset 16, with no
                // list type byte in between.
                items.nListTotalCount = CommandFormat.makeIntForBytes(byRet, 0, 4);
                items.nListCount = CommandFormat.makeIntForBytes(byRet, 4, 4);
                items.nStartIndex = CommandFormat.makeIntForBytes(byRet, 8, 4);
                items.nListGetCount = CommandFormat.makeIntForBytes(byRet, 12, 4);

                int nTemp = 16;
                Util.Log(String.format("list.nListGetCount = %d", items.nListGetCount));
                for (int i = 0; i < items.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();
                    item.btArtworkType = byRet[nTemp];
                    nTemp++;

                    if(item.btArtworkType == 1) {
                        CommandFormat.ReturnString str1 = CommandFormat.makeStringForBytes(byRet, nTemp);
                        item.strURL = str1.mReturnString;
                        nTemp += str1.mReturnStringBytesLength;
                    }
                    else {
                        item.strURL = "";
                    }
                    CommandFormat.ReturnString str2 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strItemId = str2.mReturnString;
                    nTemp += str2.mReturnStringBytesLength;

                    CommandFormat.ReturnString str3 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strItemName = str3.mReturnString;
                    nTemp += str3.mReturnStringBytesLength;

                    // Each pick row ends with a parent name string. Leaving out this read would
                    // misalign every following row.
                    CommandFormat.ReturnString str4 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strParentItemName = str4.mReturnString;
                    nTemp += str4.mReturnStringBytesLength;
                    item.nNo = items.nStartIndex + i;
                    items.rows.add(item);
                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",  item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }
                bIsStop = false;
            }
        }
        catch (SocketTimeoutException e) {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e) {
            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() Error :" + e);
            throw e;
        }
        finally {
            if(send != null) send.close();
            if(socket != null) socket.close();
            nTimeout = 500;
            SetSearchResult(items, "Deezer");
            Util.Log(String.format("DeezerComm::GetExploreDeezerPicksListInfo() - end"));
        }
    }

    public void GetExploreGenresListInfo(SNP2_ITEM_LIST items) throws Exception {
        // Fetches a page of genres. Rows are just an id and a name with no artwork byte, so the
        // offset starts at 16 and moves only by the two string lengths.
        bIsStop = false;

        Socket socket = null;
        OutputStream send = null;
        CommandFormat.PacketFormat requestPacketFormat;

        try {
            Util.Log(String.format("DeezerComm::GetExploreGenresListInfo()"));
            socket = super.Connection();

            if(items.nSelectType == 1) {
                items.setGobackData();
            }

            Util.Log("DeezerComm::GetExploreGenresListInfo() list.nStartIndex = " + items.nStartIndex);
            Util.Log("DeezerComm::GetExploreGenresListInfo() list.nListGetCount = " + items.nListGetCount);

            byte[] commandNumber = CommandDefine.SNP_REQ_DEEZER_EXPLORE_GENRES_LIST;
            ByteBuffer arguments = ByteBuffer.allocate((4) + (4));
            arguments.put(CommandFormat.makeBytesForInt(items.nStartIndex, 4));
            arguments.put(CommandFormat.makeBytesForInt(items.nListGetCount, 4));
            ((Buffer) arguments).flip();
            send = super.snp_Send_packet(socket, commandNumber, arguments);

            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::GetExploreGenresListInfo() check ");
            if (java.util.Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw (new Exception("requestPacketFormat.mArguments == null"));
                }

                byte[] byRet = requestPacketFormat.mArguments;
                if(byRet == null) {
                    throw (new Exception("arguments == null"));
                }
                Util.Log("DeezerComm::GetExploreGenresListInfo() parsing ");

                items.nListTotalCount = CommandFormat.makeIntForBytes(byRet, 0, 4);
                items.nListCount = CommandFormat.makeIntForBytes(byRet, 4, 4);
                items.nStartIndex = CommandFormat.makeIntForBytes(byRet, 8, 4);
                items.nListGetCount = CommandFormat.makeIntForBytes(byRet, 12, 4);

                int nTemp = 16;
                Util.Log(String.format("list.nListGetCount = %d", items.nListGetCount));
                for (int i = 0; i < items.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();

                    CommandFormat.ReturnString str2 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strItemId = str2.mReturnString;
                    nTemp += str2.mReturnStringBytesLength;

                    CommandFormat.ReturnString str3 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strItemName = str3.mReturnString;
                    nTemp += str3.mReturnStringBytesLength;

                    item.nNo = items.nStartIndex + i;
                    items.rows.add(item);
                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",  item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }
                bIsStop = false;
            }
        }
        catch (SocketTimeoutException e) {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e) {
            Util.Log("DeezerComm::GetExploreGenresListInfo() Error :" + e);
            throw e;
        }
        finally {
            if(send != null) send.close();
            if(socket != null) socket.close();
            nTimeout = 500;
            SetSearchResult(items, "Deezer");
            Util.Log(String.format("DeezerComm::GetExploreGenresListInfo() - end"));
        }
    }

    /**
     * Fetches the albums of the genre in strGetItemId. The request puts the genre id before the
     * paging pair.
     */
    public void GetExploreAlbumsOfGenreListInfo(SNP2_ITEM_LIST items) throws Exception {
        bIsStop = false;

        Socket socket = null;
        OutputStream send = null;
        CommandFormat.PacketFormat requestPacketFormat;

        try {
            Util.Log(String.format("DeezerComm::GetExploreAlbumsOfGenreListInfo()"));
            socket = super.Connection();

            if(items.nSelectType == 1) {
                items.setGobackData();
            }

            Util.Log("DeezerComm::GetExploreGenresListInfo() list.strGetItemId = " + items.strGetItemId);
            Util.Log("DeezerComm::GetExploreGenresListInfo() list.nStartIndex = " + items.nStartIndex);
            Util.Log("DeezerComm::GetExploreGenresListInfo() list.nListGetCount = " + items.nListGetCount);

            byte[] commandNumber = CommandDefine.SNP_REQ_DEEZER_EXPLORE_GENRES_SELECTED_GENRE_LIST;
            byte[] str = CommandFormat.makeBytesForString(items.strGetItemId);
            ByteBuffer arguments = ByteBuffer.allocate((str.length) + (4) + (4));

            arguments.put(str);
            arguments.put(CommandFormat.makeBytesForInt(items.nStartIndex, 4));
            arguments.put(CommandFormat.makeBytesForInt(items.nListGetCount, 4));
            ((Buffer) arguments).flip();
            send = super.snp_Send_packet(socket, commandNumber, arguments);

            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::GetExploreAlbumsOfGenreListInfo() check ");
            if (java.util.Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw (new Exception("requestPacketFormat.mArguments == null"));
                }

                byte[] byRet = requestPacketFormat.mArguments;
                if(byRet == null) {
                    throw (new Exception("arguments == null"));
                }
                Util.Log("DeezerComm::GetExploreAlbumsOfGenreListInfo() parsing ");

                items.nListTotalCount = CommandFormat.makeIntForBytes(byRet, 0, 4);
                items.nListCount = CommandFormat.makeIntForBytes(byRet, 4, 4);
                items.nStartIndex = CommandFormat.makeIntForBytes(byRet, 8, 4);
                items.nListGetCount = CommandFormat.makeIntForBytes(byRet, 12, 4);

                Util.Log(String.format("list.nListGetCount = %d", items.nListGetCount));
                int nTemp = 16;

                CommandFormat.ReturnString str1 = CommandFormat.makeStringForBytes(byRet, nTemp);
                // The reply echoes a genre id, and it replaces strGenreId on the list before the
                // album rows are read.
                items.strGenreId = str1.mReturnString;
                nTemp += str1.mReturnStringBytesLength;

                // The next string is skipped; only its length is needed
                CommandFormat.ReturnString str2 = CommandFormat.makeStringForBytes(byRet, nTemp);
                nTemp += str2.mReturnStringBytesLength;

                for (int i = 0; i < items.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();
                    item.btArtworkType = byRet[nTemp];
                    nTemp++;

                    if(item.btArtworkType == 1) {
                        CommandFormat.ReturnString str3 = CommandFormat.makeStringForBytes(byRet, nTemp);
                        item.strURL = str3.mReturnString;
                        nTemp += str3.mReturnStringBytesLength;
                    }
                    else {
                        item.strURL = "";
                    }
                    // Album rows are artwork type, optional URL, id, name and parent name, read in
                    // that order.
                    CommandFormat.ReturnString str4 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strItemId = str4.mReturnString;
                    nTemp += str4.mReturnStringBytesLength;

                    CommandFormat.ReturnString str5 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strItemName = str5.mReturnString;
                    nTemp += str5.mReturnStringBytesLength;

                    CommandFormat.ReturnString str6 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strParentItemName = str6.mReturnString;
                    nTemp += str6.mReturnStringBytesLength;
                    item.nNo = items.nStartIndex + i;
                    items.rows.add(item);
                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",  item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }
                bIsStop = false;
            }
        }
        catch (SocketTimeoutException e) {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e) {
            Util.Log("DeezerComm::GetExploreAlbumsOfGenreListInfo() Error :" + e);
            throw e;
        }
        finally {
            if(send != null) send.close();
            if(socket != null) socket.close();
            nTimeout = 500;
            SetSearchResult(items, "Deezer");
            Util.Log(String.format("DeezerComm::GetExploreAlbumsOfGenreListInfo() - end"));
        }
    }

    // ==================== Chart ======================
    public void GetChartMainListInfo(SNP2_ITEM_LIST items) throws Exception {
        // Builds the five chart menu entries locally. The loop bound and both counts are fixed at
        // 5 and must follow the array.
        bIsStop = false;

        try {
            Util.Log(String.format("DeezerComm::GetChartMainListInfo()"));
            pMain.m_Ret.clear();
            if(items.nSelectType == 1) {
                items.setGobackData();
            }

            // Each label also serves as the row id. For example, row 1 has id "Top Albums".
            String [] str = new String[]{"Charts by Genre", "Top Albums", "Top Artists", "Top Playlists", "Top Tracks"};

            items.nListTotalCount = 5;
            items.nListCount = 5;
            for (int i = 0; i < 5; i++) {
                SNP2_ITEM item = new SNP2_ITEM();
                item.nNo = i;
                item.strItemId = str[i];
                item.strItemName = str[i];
                items.rows.add(item);
                Util.Log(String.format("No : %d, [%s]", items.rows.get(i).nNo, items.rows.get(i).strItemName));
            }
            bIsStop = false;
        } catch (Exception e) {
            Util.Log("DeezerComm::GetChartMainListInfo() Error :" + e);
            throw e;
        } finally {
            SetSearchResult(items, "Deezer");
            Util.Log(String.format("DeezerComm::GetChartMainListInfo() - end"));
        }
    }

	
	
	/**
	 * Fetches a page of chart genres. The request is the paging pair, and the reply is a 16-byte
	 * header followed by an id and a name string per genre.
	 */
	public void GetChartGenresListInfo(SNP2_ITEM_LIST list) throws Exception {
		Socket skt = null;
		OutputStream os = null;
		// offset is declared at method level and starts at 0. It is advanced over the header and
		// then over each row.
		int i, offset = 0;

		bIsStop = false;
		try {
			Util.Log(String.format("DeezerComm::GetChartGenresListInfo()"));
			
			skt = super.Connection();
			
			if (list.nSelectType == 1) {
				list.setGobackData();
			}

			Util.Log("DeezerComm::GetChartGenresListInfo() list.nStartIndex = " + list.nStartIndex);
			Util.Log("DeezerComm::GetChartGenresListInfo() list.nListGetCount = " + list.nListGetCount);

			byte[] command  = CommandDefine.SNP_REQ_DEEZER_CHARTS_BY_GENRE_LIST;
			ByteBuffer arguments	= ByteBuffer.allocate(8);
			
			//Start Index
			arguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
			
			//List Get Count
			arguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					
			arguments.flip();
			//1.Send packet
			os = super.snp_Send_packet(skt, command, arguments);
			
			//2.Receive Packet
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(skt, null);
			
			Util.Log("DeezerComm::GetChartGenresListInfo() check ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
				getReturnError(responsePacketFormat.mArguments);
				// An error reply returns from inside the try, so the cleanup in finally still
				// closes the connection and calls SetSearchResult.
				return ;
			} else if (responsePacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}
			
			byte[] arg = responsePacketFormat.mArguments;
			if (arg == null) {
				throw new Exception("arguments == null");
			}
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
			// Genre rows have no artwork byte, only an id and a name.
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
				
				item.nNo = list.nStartIndex + i;
				
				list.rows.add(item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", 
					item.nNo, item.strItemId, item.strItemName, item.strParentItemName));	
			}
			bIsStop = false;
		
		} catch (SocketTimeoutException ex) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::GetChartGenresListInfo() Error :"+e);
			throw e;
		} finally {
			// The cleanup is wrapped in its own try, which rethrows any exception from closing
			// unchanged.
			try {
				if(os != null) { os.close(); }
				if(skt != null) { skt.close(); }
				nTimeout = 500;
				SetSearchResult(list, "Deezer");
				Util.Log(String.format("DeezerComm::GetChartGenresListInfo() - end"));
				
			} catch (Exception e) {
				throw e;
			}
		}
		
	}
	/**
	 * Builds the four chart categories of a genre locally. The loop runs up to nListTotalCount,
	 * which is set to 4 just before.
	 */
	public void GetChartGenresTopListInfo(SNP2_ITEM_LIST list) throws Exception  {
		SNP2_ITEM	item;
		int i = 0;
		
		bIsStop = false;
		try {
			Util.Log(String.format("DeezerComm::GetChartGenresTopListInfo()"));
			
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
	
	/**
	 * Fetches the chart of one genre for the current btListType and parses it with
	 * parsingChartTopList.
	 */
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
			// Paging is overridden after setGobackData. The request asks for up to 1000 rows from
			// index 0, whatever the caller set.
			list.nStartIndex = 0;
			list.nListGetCount = 1000;
			
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.strGenreId = " + list.strGenreId);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.nStartIndex = " + list.nStartIndex);
			Util.Log("DeezerComm::GetChartByGenreListInfo() list.nListGetCount = " + list.nListGetCount);

			byte[] command  = CommandDefine.SNP_REQ_DEEZER_CHARTS_BY_GENRE_SELECTD_GENRE_LIST;
			byte[] arg		= CommandFormat.makeBytesForString(list.strGenreId);
			// The request is the genre id string, the list type byte, then the start index and
			// count (1 + 4 + 4 bytes beyond the string).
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
	 * Parses chart replies: the 16-byte header, a list type byte, then one row per entry laid out
	 * by that type. Type 1 rows are an id and a name. Types 0 and 2 add artwork and a parent name,
	 * and type 3 also adds a readable byte.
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

		// The list type read here replaces the requested one and decides the row layout.
		list.btListType = arg[offset];
		offset++;
		
		for (int i=0; i< list.nListCount; i++){
			item = new SNP2_ITEM(); 
			
			// The switch sits inside the loop but tests a list-level value, so every row of one
			// reply uses the same layout.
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
			
			item.nNo = list.nStartIndex + i;
			// The chart rank is one-based: the first row of a page starting at 0 has nNo 0 and
			// nChartNo 1, and the fifth has nNo 4 and nChartNo 5.
			item.nChartNo = item.nNo + 1;
			

			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", 
				item.nNo, item.strItemId, item.strItemName));	
		}

	}

	
	/**
	 * Fetches the overall top chart for btListType. Like the genre chart, it forces start 0 and
	 * count 1000, and it shares parsingChartTopList.
	 */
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
			// The request is the list type byte and the paging pair, 9 bytes, with no genre id.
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
	


    //region	****************	DEEZER RADIO		****************	//
    // 1) DEEZER Radio Station Genres

    public void GetRadioStationGenresListInfo(SNP2_ITEM_LIST list) throws Exception {

        // Requests a page of radio genres with the paging pair alone, and parses id and name rows
        // after the 16-byte header.
        bIsStop = false;

        OutputStream os = null;
        Socket s = null;
        try {
            Util.Log(String.format("DeezerComm::GetRadioStationGenresListInfo()"));

            // 서버 호출
            s = super.Connection();

            // 요청할 데이터 생성 (1: 뒤로 가기)
            if (list.nSelectType == 1) list.setGobackData();

            Util.Log("DeezerComm::GetRadioStationGenresListInfo() list.nStartIndex = " + list.nStartIndex);
            Util.Log("DeezerComm::GetRadioStationGenresListInfo() list.nListGetCount = " + list.nListGetCount);

            byte[] id = CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_LIST;

            // 요청할 데이터 생성
            ByteBuffer content = ByteBuffer.allocate(4 + 4);

            content.put(CommandFormat.makeBytesForInt(list.nStartIndex,4));

            content.put(CommandFormat.makeBytesForInt(list.nListGetCount,4));

            ((Buffer) content).flip();

            // 패킷 전송
            os = super.snp_Send_packet(s, id, content);

            // 패킷 수신
            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(s, null);

            Util.Log("DeezerComm::GetRadioStationGenresListInfo() check ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
                //리턴에러 처리
                getReturnError(responsePacketFormat.mArguments);
            } else {
                if (responsePacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = responsePacketFormat.mArguments;
                if (arguments == null) {
                    throw new Exception("arguments == null");
                }

                // 결과 파싱
                Util.Log("DeezerComm::GetRadioStationGenresListInfo() parsing ");

                int index = 0;
                list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nListCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nStartIndex = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nListGetCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;

                Util.Log(String.format("list.nListGetCount = %d", list.nListGetCount));

                for (int i = 0; i < list.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();

                    // Genre rows are two strings with no artwork byte, so the offset moves only by
                    // their lengths.
                    CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                    item.strItemId = itemId.mReturnString;
                    index += itemId.mReturnStringBytesLength;

                    CommandFormat.ReturnString itemName = CommandFormat.makeStringForBytes(arguments, index);
                    item.strItemName = itemName.mReturnString;
                    index += itemName.mReturnStringBytesLength;

                    item.nNo = list.nStartIndex + i;
                    list.rows.add(item);

                    String log = String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName);
                    Util.Log(log);
                }

                bIsStop = false;
            }
        } catch (SocketTimeoutException ste) {
            //-------------------------------------------------------
            // 타임아웃 나왔을 경우
            //-------------------------------------------------------
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::GetRadioStationGenresListInfo() Error :" + e);
            throw e;
        } finally {
            if (os != null) os.close();
            if (s != null) s.close();

            // 타임아웃 시간 재설정
            nTimeout = 500;

            SetSearchResult(list, "Deezer");

            Util.Log(String.format("DeezerComm::GetRadioStationGenresListInfo() - end"));
        }
    }

    // 2) Radio Station List By Genre

    public void GetRadioStationListByGenreInfo(SNP2_ITEM_LIST list) throws Exception {

        // Requests the stations of the genre in strGenreId. The request carries the genre id, the
        // list type, the start index and the count.
        bIsStop = false;

        OutputStream os = null;
        Socket s = null;
        try {
            Util.Log(String.format("DeezerComm::GetRadioStationListByGenreInfo()"));

            // 서버 호출
            s = super.Connection();

            // 요청할 데이터 생성 (1: 뒤로 가기)
            if (list.nSelectType == 1) list.setGobackData();

            Util.Log("DeezerComm::GetRadioStationListByGenreInfo() list.strGenreId = " + list.strGenreId);
            Util.Log("DeezerComm::GetRadioStationListByGenreInfo() list.nStartIndex = " + list.nStartIndex);
            Util.Log("DeezerComm::GetRadioStationListByGenreInfo() list.nListGetCount = " + list.nListGetCount);

            byte[] id = CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST;

            // 요청할 데이터 생성
            byte[] strGenreId = CommandFormat.makeBytesForString(list.strGenreId);

            ByteBuffer content = ByteBuffer.allocate(strGenreId.length + 1 + 4 + 4);

            content.put(strGenreId);

            content.put(list.btListType);

            content.put(CommandFormat.makeBytesForInt(list.nStartIndex,4));

            content.put(CommandFormat.makeBytesForInt(list.nListGetCount,4));

            ((Buffer) content).flip();

            // 패킷 전송
            os = super.snp_Send_packet(s, id, content);

            // 패킷 수신
            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(s, null);

            Util.Log("DeezerComm::GetRadioStationListByGenreInfo() check ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
                //리턴에러 처리
                getReturnError(responsePacketFormat.mArguments);
            } else {
                if (responsePacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = responsePacketFormat.mArguments;
                if (arguments == null) {
                    throw new Exception("arguments == null");
                }

                // 결과 파싱
                Util.Log("DeezerComm::GetRadioStationListByGenreInfo() parsing ");

                int index = 0;
                list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nListCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nStartIndex = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nListGetCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;

                Util.Log(String.format("list.nListGetCount = %d", list.nListGetCount));

                // The reply echoes the genre id and its name before the rows. They overwrite
                // strGenreId and strGetItemName on the caller's list.
                CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                list.strGenreId = itemId.mReturnString;
                index += itemId.mReturnStringBytesLength;

                CommandFormat.ReturnString itemName = CommandFormat.makeStringForBytes(arguments, index);
                list.strGetItemName = itemName.mReturnString;
                index += itemName.mReturnStringBytesLength;

                for (int i = 0; i < list.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();

                    // Reads the artwork type and steps past it in one expression. The URL string
                    // follows only for value 1.
                    item.btArtworkType = arguments[index++];
                    if (item.btArtworkType == 0x01) {
                        CommandFormat.ReturnString str = CommandFormat.makeStringForBytes(arguments, index);
                        item.strURL = str.mReturnString;
                        index += str.mReturnStringBytesLength;
                    } else {
                        item.strURL = "";
                    }

                    CommandFormat.ReturnString id1 = CommandFormat.makeStringForBytes(arguments, index);
                    item.strItemId = id1.mReturnString;
                    index += id1.mReturnStringBytesLength;

                    CommandFormat.ReturnString name = CommandFormat.makeStringForBytes(arguments, index);
                    item.strItemName = name.mReturnString;
                    index += name.mReturnStringBytesLength;

                    // Station rows are numbered from the reply's start index.
                    item.nNo = list.nStartIndex + i;
                    list.rows.add(item);
                    String log = String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName);
                    Util.Log(log);
                }
                bIsStop = false;
            }
        } catch (SocketTimeoutException ste) {
            //-------------------------------------------------------
            // 타임아웃 나왔을 경우
            //-------------------------------------------------------
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::GetRadioStationListByGenreInfo() Error :" + e);
            throw e;
        } finally {
            if (os != null) os.close();
            if (s != null) s.close();

            // 타임아웃 시간 재설정
            nTimeout = 500;

            SetSearchResult(list, "Deezer");

            Util.Log(String.format("DeezerComm::GetRadioStationListByGenreInfo() - end"));
        }
    }

    // 2-1) Play Radio Station

    public void PlayRadioStation(SNP2_ITEM_LIST list, SNP2_TRACK_INFO info) throws Exception {

        // Plays a radio station chosen by id and name. The request has no list type byte, only the
        // two strings.
        bIsStop = false;

        OutputStream os = null;
        Socket s = null;
        try {
            Util.Log(String.format("DeezerComm::PlayRadioStation()"));

            // 서버 호출
            s = super.Connection();

            // 요청할 데이터 생성
            Util.Log("DeezerComm::PlayRadioStation() list.strGetItemId = " + list.strGetItemId);
            Util.Log("DeezerComm::PlayRadioStation() list.strGetItemName = " + list.strGetItemName);

            byte[] id = CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST_ITEM_SELECT;

            // 요청할 데이터 생성
            byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
            byte[] strItemName = CommandFormat.makeBytesForString(list.strGetItemName);

            ByteBuffer content = ByteBuffer.allocate(strItemId.length + strItemName.length);

            content.put(strItemId);
            content.put(strItemName);

            ((Buffer) content).flip();

            // 패킷 전송
            os = super.snp_Send_packet(s, id, content);

            // 패킷 수신
            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(s, null);

            Util.Log("DeezerComm::PlayRadioStation() check ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId)) {
                //리턴에러 처리
                getReturnError(responsePacketFormat.mArguments);
            } else {
                if (responsePacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = responsePacketFormat.mArguments;
                if (arguments == null) {
                    throw new Exception("arguments == null");
                }

                // 결과 파싱 (트랙 정보 앞에 헤더 바이트 7을 붙임)
                Util.Log("DeezerComm::PlayRadioStation() parsing ");
                ByteBuffer temp = ByteBuffer.allocate(arguments.length + 1);
                temp.put((byte) 7);
                temp.put(arguments);
                ((Buffer) temp).flip();
                // The track description is built from the byte-7 prefixed copy and handed to Copy
                // with the caller's info object.
                new SNP2_TRACK_INFO(temp.array()).Copy(info);
                bIsStop = false;
            }
        } catch (SocketTimeoutException ste) {
            //-------------------------------------------------------
            // 타임아웃 나왔을 경우
            //-------------------------------------------------------
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::PlayRadioStation() Error :" + e);
            throw e;
        } finally {
            if (os != null) os.close();
            if (s != null) s.close();

            // 타임아웃 시간 재설정
            nTimeout = 500;

            Util.Log(String.format("DeezerComm::PlayRadioStation() - end"));
        }
    }

    // 3) Radio Station Hold

    public void RadioStationByGenreHold(SNP2_ITEM_LIST list) throws Exception{
        // Holds a radio station by sending the list type, station id and name. Any non-error reply
        // is accepted without being read.
        bIsStop = false;

        OutputStream os = null;
        Socket s = null;

        try {
            Util.Log("DeezerComm::RadioStationByGenreHold()");

            // 서버 호출
            s = super.Connection();

            byte[] id = CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST_ITEM_HOLD;

            // 요청할 데이터 생성
            Util.Log("DeezerComm::RadioStationByGenreHold() list.btListType = " + list.btListType);
            Util.Log("DeezerComm::RadioStationByGenreHold() list.strGetItemId = " + list.strGetItemId);
            Util.Log("DeezerComm::RadioStationByGenreHold() list.strGetItemName = " + list.strGetItemName);

            byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
            byte[] strItemName = CommandFormat.makeBytesForString(list.strGetItemName);

            ByteBuffer content = ByteBuffer.allocate(strItemId.length + 2 + strItemName.length);

            content.put(list.btListType);
            content.put(strItemId);
            content.put(strItemName);
            ((Buffer) content).flip();

            // 패킷 전송
            os = super.snp_Send_packet(s, id, content);

            // 응답받을 패킷 객체
            CommandFormat.PacketFormat packetFormat = snp_Recv_packet(s, null);

            Util.Log("DeezerComm::RadioStationByGenreHold() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, packetFormat.mId)) {
                //리턴에러 처리
                getReturnError(packetFormat.mArguments);
            } else {
                bIsStop = false;
            }
        } catch (SocketTimeoutException ste) {
            //-------------------------------------------------------
            // 타임아웃 나왔을 경우
            //-------------------------------------------------------
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::RadioStationByGenreHold() Error :" + e);
            throw e;
        } finally {
            if (os != null) os.close();
            if (s != null) s.close();

            // 타임아웃 시간 재설정
            nTimeout = 500;

            Util.Log(String.format("DeezerComm::RadioStationByGenreHold() - end"));
        }
    }

    //endregion	****************	DEEZER RADIO		****************	//


	public String GetUserName() throws Exception {
		// This default is returned when the reply is an error, or when it is neither an error nor
		// the user-name reply.
		String strUserName = "UnKnown";
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
        OutputStream out = null;
        bIsStop = false;
        try {
        	Util.Log("DeezerComm::GetUserName()");
        	socket = super.Connection();
        	// The request carries no arguments, so null is passed as the argument buffer.
        	out = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_USERNAME, null);
        	requestPacketFormat = snp_Recv_packet(socket, null);
        	
        	Util.Log("DeezerComm::GetUserName() parsing ");
        	
        	//받은 패킷이 에러는 아닌지 >>
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) { 
				getReturnError(requestPacketFormat.mArguments);
				return strUserName;
			} 
			//긍정적 응답이 왔을때 응답처리를 해준다. (요청한 데이터 정상 수신완료)
			else if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_DEEZER_MY_LIBRARY_USERNAME)) {
				if (requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");
				byte[] arguments = requestPacketFormat.mArguments;
				if (arguments == null) throw new Exception("arguments == null");
				int nOffset = 0;
				// Only the first string of the reply is used as the user name.
				CommandFormat.ReturnString UserName = CommandFormat.makeStringForBytes(arguments, nOffset);
				nOffset += UserName.mReturnStringBytesLength;
				strUserName = UserName.mReturnString;
			}
		
			bIsStop = false;
		} catch (SocketTimeoutException e) { 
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
			nTimeout = 500; 
			Util.Log(String.format("DeezerComm::GetUserName() - end"));
		}
		return strUserName;
	}
	
	/**
	 * Lists library content. Types 98 and 99 are served locally as menus; other types are
	 * requested from the device, with the searching command used when a keyword is set.
	 */
	public void GetLibraryListInfo(SNP2_ITEM_LIST list) throws Exception {
		Util.Log(String.format("DeezerComm::GetLibraryListInfo()"));
		Socket socket = null;
        OutputStream out = null;
        bIsStop = false;
		
		try {
			if(list.nSelectType == 1) {
				list.setGobackData();
			}
			
			// Types 98 and 99 return before Connection is called, so no socket exists. The finally
			// block still resets nTimeout and calls SetSearchResult.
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
			
			// A non-empty keyword switches the command and, further down, inserts the keyword
			// right after the list type byte.
			if (list.strSearchKeyword.length() > 0) {
				snpLibraryList = CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_SEARCHING_LIST;
			}

			socket = super.Connection();
			byte[] getSearchingKeyword = CommandFormat.makeBytesForString(list.strSearchKeyword);
			byte[] getCreatorId = CommandFormat.makeBytesForString(list.strCreatorId);
			byte[] getCreatorName = CommandFormat.makeBytesForString(list.strCreatorName);
			
			// For the own library, the creator id is "-1" and the creator name is empty. The real
			// values are sent only for another user's library.
			if(!list.bIsAnotherUser) {
				getCreatorId = CommandFormat.makeBytesForString("-1");
				getCreatorName = CommandFormat.makeBytesForString("");
			}
			
			ByteBuffer buffer;
			if (list.strSearchKeyword.length() > 0) {
				// With a keyword the packet is 1 + keyword + 4 + 4 + creator id + creator name.
				// Without a keyword, the keyword bytes are left out of both the size and the
				// content.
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

			out = super.snp_Send_packet(socket, snpLibraryList, buffer);
			CommandFormat.PacketFormat responsePcaketFormat = snp_Recv_packet(socket, null);

			Util.Log("DeezerComm::GetLibraryListInfo() check ");
			// 받은 패킷이 에러는 아닌지 >>
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePcaketFormat.mId)) {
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
	
	/**
	 * Fills the eight fixed categories of the own library. The counts come from the array length,
	 * so adding a category needs no other change here.
	 */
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
			item.strItemId = category[i];
			item.strItemName = category[i];
			list.rows.add(item);
			Util.Log(String.format("No : %d, [%s]",list.rows.get(i).nNo, list.rows.get(i).strItemName));
		}
		Util.Log("DeezerComm::getTopListInfo() - end");
	}
	
	/**
	 * Works like getTopListInfo for another user's library, with six categories starting with
	 * Start Flow.
	 */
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
	 * Parses a library reply: the 16-byte header, parent id and parent name strings, a list type
	 * byte, then rows whose fields depend on that type.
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
		// The list type comes after the two parent strings in this reply, and it replaces the type
		// the caller sent.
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
			// Types 0 and 5 carry an id, a name, a parent name and a readable byte. A negative id
			// clears the URL, and a non-numeric id makes parseInt throw.
			case 0: /* info List */
			case 5: /* MY MP3's */
				makeStringForBytes = CommandFormat.makeStringForBytes(arguments, offset);
				item.strItemId = makeStringForBytes.mReturnString;
				offset += makeStringForBytes.mReturnStringBytesLength;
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
				
				// Playlist rows carry a 4-byte track count and a string that are combined into the
				// subtitle. For example, 8 and "Mix" give "8 Tracks - Mix".
				int nParentIntName = CommandFormat.makeIntForBytes(arguments, offset, 4);
				offset += 4;
				
				CommandFormat.ReturnString  TmpParentStringName = CommandFormat.makeStringForBytes(arguments, offset);
				strParsing = TmpParentStringName.mReturnString;
				
				offset += TmpParentStringName.mReturnStringBytesLength;
				item.strParentItemName = String.format("%d Tracks - %s", nParentIntName, strParsing);
				
				break;
			// Album rows are an id, a name and a parent name, with no readable byte.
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
			// Types 3, 4, 6 and 7 share the shortest layout, an id and a name.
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
			// Rows are numbered from the reply's start index, e.g. start 40 gives 40, 41 and so
			// on.
			item.nNo = list.nStartIndex+ i;
			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
		}
	}


	
	// Input
	//  : 1byte (list type) + var byte (jid) + var byte (name) [+ var byte (user id) for list type 0]
	// Output
	//  : track info, or RETURN_ERROR
	public void PlayLibraryTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO trackInfo) throws Exception
	{
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log(String.format("DeezerComm::PlayLibraryTrack()"));

			clientSocket = super.Connection();

			Util.Log("DeezerComm::PlayLibraryTrack() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::PlayLibraryTrack() list.strGetItemId = " +  list.strGetItemId);
			Util.Log("DeezerComm::PlayLibraryTrack() list.strGetItemName = " +  list.strGetItemName);
			
			
			byte[] btDeezerLibSelect = CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_LIST_ITEM_SELECT; 
			ByteBuffer byteBuffer;
			
			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strName = CommandFormat.makeBytesForString(list.strGetItemName);

			// Only list types 0 and 5 build a packet here.
			switch(list.btListType)
			{
			// Type 0 sends the list type, id and name, then a user id, which is "-1" for the own
			// library.
			case 0:
				Util.Log("DeezerComm::PlayLibraryTrack() strUserId = " +  list.strCreatorId);
				byte[] strUserId = CommandFormat.makeBytesForString(list.strCreatorId);
				if(list.bIsAnotherUser == false)
					strUserId = CommandFormat.makeBytesForString("-1");

				byteBuffer = ByteBuffer.allocate(1 + strJid.length + strName.length + strUserId.length);
				byteBuffer.put(list.btListType);
				byteBuffer.put(strJid);
				byteBuffer.put(strName);
				byteBuffer.put(strUserId);
				break;
			// Type 5 sends the list type, id and name without a user id.
			case 5:
				byteBuffer = ByteBuffer.allocate(1 + strJid.length + strName.length);
				byteBuffer.put(list.btListType);
				byteBuffer.put(strJid);
				byteBuffer.put(strName);
				break;
			default:
				// Not suitable
				byteBuffer = null;
				break;
			}			
			
			byteBuffer.flip();
			outToServer = super.snp_Send_packet(clientSocket, btDeezerLibSelect, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::PlayLibraryTrack() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				return;
			}
			else
			{
				if( responsePacketFormat.mArguments == null )
					throw new Exception("requestPacketFormat.mArguments == null");

			}
			if (responsePacketFormat.mArguments == null) {throw new Exception("arguments == null");}
			Util.Log("DeezerComm::PlayLibraryTrack() parsing ");

			// the track info is parsed with a leading byte 7 in front of the reply arguments
			byteBuffer = ByteBuffer.allocate(1 + responsePacketFormat.mArguments.length);
			byteBuffer.put((byte) 7);
			byteBuffer.put(responsePacketFormat.mArguments);
			byteBuffer.flip();

			SNP2_TRACK_INFO result = new SNP2_TRACK_INFO(byteBuffer.array());

			result.Copy(trackInfo);
			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::PlayLibraryTrack() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::PlayLibraryTrack() - end"));
		}
	}
	
	// Input
	// 	: 1byte (list type) + var byte (jid)
	// Output
	// 	: return RETURN_ERROR
	public void RemoveFromLibrary(SNP2_ITEM_LIST list) throws Exception
	{
		// Removes an item from the library by list type and id. A non-error reply must carry
		// arguments, but their content is not read.
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log(String.format("DeezerComm::RemoveFromLibrary()"));

			clientSocket = super.Connection();

			Util.Log("DeezerComm::RemoveFromLibrary() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strGetItemId = " +  list.strGetItemId);

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_REMOVE_FROM_LIBRARY; 
			ByteBuffer byteBuffer;
			
			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);

			// The packet is one list type byte followed by the item id string.
			byteBuffer = ByteBuffer.allocate(1 + strJid.length);
			byteBuffer.put(list.btListType);
			byteBuffer.put(strJid);
			byteBuffer.flip();

			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::RemoveFromLibrary() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				return;
			}
			else
			{
				if( responsePacketFormat.mArguments == null )
					throw new Exception("requestPacketFormat.mArguments == null");

			}
			if (responsePacketFormat.mArguments == null) {throw new Exception("arguments == null");}

			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::RemoveFromLibrary() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::RemoveFromLibrary() - end"));
		}
	}
	
	// Input
	// 	: var byte (playlist id) + var byte (playlist name) + var byte (jid) + var byte (jid name)
	// Output
	// 	: return RETURN_ERROR
	public void RemoveTrackFromPlaylist(SNP2_ITEM_LIST list) throws Exception
	{
		// Sends the playlist id and name plus the track id and name, four strings with no type
		// byte. It checks only for an error reply and for missing arguments.
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log(String.format("DeezerComm::RemoveTrackFromPlaylist()"));

			clientSocket = super.Connection();

			Util.Log("DeezerComm::RemoveFromLibrary() list.strPlaylistId = " + list.strPlaylistId);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strPlaylistName = " +  list.strPlaylistName);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strGetItemId = " +  list.strGetItemId);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strGetItemName = " +  list.strGetItemName);

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_REMOVE_TRACK_FROM_PLAYLIST;
			ByteBuffer byteBuffer;

			byte[] strPlaylistId = CommandFormat.makeBytesForString(list.strPlaylistId);
			byte[] strPlaylistName = CommandFormat.makeBytesForString(list.strPlaylistName);
			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strJidName = CommandFormat.makeBytesForString(list.strGetItemName);

			byteBuffer = ByteBuffer.allocate(strPlaylistId.length + strPlaylistName.length + strJid.length + strJidName.length);
			byteBuffer.put(strPlaylistId);
			byteBuffer.put(strPlaylistName);
			byteBuffer.put(strJid);
			byteBuffer.put(strJidName);
			byteBuffer.flip();

			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::RemoveTrackFromPlaylist() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				return;
			}
			else
			{
				if( responsePacketFormat.mArguments == null )
					throw new Exception("requestPacketFormat.mArguments == null");

			}
			if (responsePacketFormat.mArguments == null) {throw new Exception("arguments == null");}

			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::RemoveTrackFromPlaylist() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::RemoveTrackFromPlaylist() - end"));
		}
	}
	
	// Input
	// 	: byte (control)
	// Output
	// 	: RETURN_ERROR on failure
	public int NowPlayingSetControl(byte nBtnControl) throws Exception
	{
		// nRet is never reassigned, so each normal return gives 0.
		int nRet = 0;
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log("DeezerComm::NowPlayingSetControl()");

			clientSocket = super.Connection();

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_NOW_PLAYING_SET_CONTROL; 

			// The packet is the single control byte passed in.
			ByteBuffer byteBuffer = ByteBuffer.allocate(1);

			byteBuffer.put(nBtnControl);
			byteBuffer.flip();			
			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::NowPlayingSetControl() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				return nRet;
			}

			bIsStop = false;

		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::NowPlayingSetControl() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::NowPlayingSetControl() - end"));
		}
		return nRet;
	}
	
	// Input
	// 	: 1byte (list type) + 1byte (option type) + 1byte (action type) + var byte (jid) + var byte (jid name)
	// Output
	//  : return No Data
	public void NowPlayingSetOption(byte type, byte onOff, SNP2_ITEM_LIST list) throws Exception
	{
		// Sets an option on the item now playing. The request carries the list type, the option
		// type, the action value and the item id and name.
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log("DeezerComm::NowPlayingSetOption()");

			clientSocket = super.Connection();

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_NOW_PLAYING_OPTIONS;
			ByteBuffer byteBuffer;

			Util.Log("DeezerComm::NowPlayingSetOption() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::NowPlayingSetOption() btOptionType = " + type);
			Util.Log("DeezerComm::NowPlayingSetOption() btActionType = " + onOff);
			Util.Log("DeezerComm::NowPlayingSetOption() list.strGetItemId = " +  list.strGetItemId);
			Util.Log("DeezerComm::NowPlayingSetOption() list.strGetItemName = " +  list.strGetItemName);

			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strName = CommandFormat.makeBytesForString(list.strGetItemName);

			// The 3 covers the list type, option type and action type bytes written before the two
			// strings.
			int byteArrayInt = 3;

			byteBuffer = ByteBuffer.allocate(byteArrayInt + strJid.length  + strName.length);
			byteBuffer.put(list.btListType);
			byteBuffer.put(type);
			byteBuffer.put(onOff);
			byteBuffer.put(strJid);
			byteBuffer.put(strName);

			byteBuffer.flip();
			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::NowPlayingSetOption() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				// An error reply returns at once. Any other reply has nothing to parse, and the
				// method ends after clearing bIsStop.
				return;
			}
			
			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::NowPlayingSetOption() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::NowPlayingSetOption() - end"));
		}
	}
	
	
}
