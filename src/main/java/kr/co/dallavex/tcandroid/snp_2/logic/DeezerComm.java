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
 */
public class DeezerComm extends SNP2TCPComm {

    public DeezerComm(OSNP2MainActivity pActivity) {
        super(pActivity);
    }

    /**
     * Builds the fixed Deezer root menu locally without contacting the device.
     */
    public void GetTopListInfo(SNP2_ITEM_LIST pList) throws Exception {

        bIsStop = false;

        try {
            Util.Log(String.format("DeezerComm::GetTopListInfo()"));

            // Clears earlier results before the new list is built.
            pMain.m_Ret.clear();

            if (pList.nSelectType == 1) {
                pList.setGobackData();
            }

            // The item id is the display text itself, so the next request receives the label as
            // the id.
            String[] strTop = {"Search", "Start Flow", "Hear This", "Explore", "Charts", "Radio Stations", "My Library"};

            // Both counts must match the length of strTop and the loop bound.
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
            pList.strLeftTitle = "Deezer";
            SetSearchResult(pList, "Deezer");
            Util.Log(String.format("DeezerComm::GetTopListInfo() - end"));
        }
    }

    /**
     * Sends the keyword with paging values and parses the returned rows into pList.rows. The reply
     * overwrites the paging fields and btListType.
     */
    public void GetSearchListInfo(SNP2_ITEM_LIST pList) throws Exception {

        bIsStop = false;

        Socket socket       = null;
        OutputStream os     = null;

        try {
            Util.Log(String.format("DeezerComm::GetSearchListInfo()"));

            socket = super.Connection();

            if(pList.nSelectType == 1) {
                pList.setGobackData();
            }

            Util.Log("DeezerComm::GetSearchListInfo() list.strSearchKeyword = " + pList.strSearchKeyword);
            Util.Log("DeezerComm::GetSearchListInfo() list.nStartIndex = " + pList.nStartIndex);
            Util.Log("DeezerComm::GetSearchListInfo() list.nListGetCount = " + pList.nListGetCount);

            byte id[] = CommandDefine.SNP_REQ_DEEZER_SEARCH_LIST;

            byte[] key_word = CommandFormat.makeBytesForString(pList.strSearchKeyword);

            // Buffer sizes come from the encoded byte arrays, not from string lengths. flip() sets
            // the limit to the bytes actually written, which bounds what is sent.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + key_word.length + 1 + 4 + 4);

            byteBuffer.put(pList.btListType);
            byteBuffer.put(key_word);
            byteBuffer.put(CommandFormat.makeBytesForInt(pList.nStartIndex, 4));
            byteBuffer.put(CommandFormat.makeBytesForInt(pList.nListGetCount, 4));

            ((Buffer) byteBuffer).flip();

            os = super.snp_Send_packet(socket, id, byteBuffer);

            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::GetSearchListInfo() check ");

            // On an error reply nothing is parsed and no rows are added here.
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

                pList.nListTotalCount   = CommandFormat.makeIntForBytes(arguments, 0, 4);
                pList.nListCount        = CommandFormat.makeIntForBytes(arguments, 4, 4);
                pList.nStartIndex       = CommandFormat.makeIntForBytes(arguments, 8, 4);
                pList.nListGetCount     = CommandFormat.makeIntForBytes(arguments, 12, 4);

                Util.Log(String.format("list.nListGetCount = %d", pList.nListGetCount));

                // The fixed header is four 4-byte ints followed by one list-type byte, so the
                // first row always starts at offset 17. For example, offset 16 holds btListType.
                index += 4 + 4 + 4 + 4;

                pList.btListType = arguments[index];
                index += 1;

                // nListCount comes from the reply and sets how many rows are parsed from
                // arguments.
                for (int nCnt = 0; nCnt < pList.nListCount; nCnt++) {
                    SNP2_ITEM pItem = new SNP2_ITEM();

                    // Each row starts with an artwork-type byte. A URL string follows only when
                    // that byte is 1; any other value leaves strURL empty and reads nothing more.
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

                            // Integer.parseInt throws on a non-numeric id, and the outer catch
                            // logs and rethrows it. A negative id clears any artwork URL read
                            // earlier for this row.
                            if (Integer.parseInt(pItem.strItemId) < 0) {
                                pItem.strURL = "";
                            }

                            CommandFormat.ReturnString name = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strItemName = name.mReturnString;
                            index += name.mReturnStringBytesLength;

                            CommandFormat.ReturnString parentName = CommandFormat.makeStringForBytes(arguments, index);
                            pItem.strParentItemName = parentName.mReturnString;
                            index += parentName.mReturnStringBytesLength;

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

                    // Row numbers continue from the start index in the reply, not the one sent. If
                    // the reply says 20, the third row gets nNo 22.
                    pItem.nNo = pList.nStartIndex + nCnt;
                    pList.rows.add(pItem);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", pItem.nNo, pItem.strItemId, pItem.strItemName, pItem.strParentItemName));
                }

                bIsStop = false;
            }

        } catch (SocketTimeoutException tTimeOut) {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("DeezerComm::GetSearchListInfo() Error :" + e);
            throw e;
        } finally {
            if (os != null) {
                os.close();
            }
            if (socket != null) {
                socket.close();
            }

            // nTimeout is set back to 500 after every request, whatever value was in effect
            // before.
            nTimeout = 500;
            // SetSearchResult runs even when parsing failed, so the caller sees whatever rows were
            // added before the error.
            SetSearchResult(pList, "Deezer");
            Util.Log(String.format("DeezerComm::GetSearchListInfo() - end"));
        }

    }

    /**
     * Asks the device to play the selected search item and returns its track details through
     * pTrackInfo.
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

            // One list-type byte, then the encoded item id and name.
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

                // array() returns the whole backing array, so the capacity must equal exactly the
                // bytes written: the 0x07 prefix plus the reply arguments.
                ByteBuffer trackBufffer = ByteBuffer.allocate(1 + responsePacketFormat.mArguments.length);

                trackBufffer.put((byte) 0x07);
                trackBufffer.put(responsePacketFormat.mArguments);

                ((Buffer) trackBufffer).flip();

                // SNP2_TRACK_INFO is given the reply arguments shifted by one byte, with 0x07 in
                // front.
                SNP2_TRACK_INFO trackInfo = new SNP2_TRACK_INFO(trackBufffer.array());

                // trackInfo is local, so results reach the caller only through this Copy call with
                // pTrackInfo.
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
     * Plays one item within a playlist, identified by the playlist id and name plus the item id
     * and name.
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

            // Unlike PlaySearchTrack, this request has no list-type byte, only the four encoded
            // strings in this order.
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

                // Same layout as in PlaySearchTrack. The capacity matches the written bytes
                // because array() ignores the limit.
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
}
