package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Deezer browse requests over the SNP2 TCP link. Each network call opens its own connection, sends
 * one request, reads one reply and fills the given SNP2_ITEM_LIST.
 */
public class DeezerComm extends SNP2TCPComm {

    // ==================== Explore ======================
    public void GetExploreDeezerPicksListInfo(SNP2_ITEM_LIST items) throws Exception {
        bIsStop = false;

        Socket socket = null;
        OutputStream send = null;
        CommandFormat.PacketFormat requestPacketFormat;

        try {
            Util.Log(String.format("DeezerComm::GetExploreDeezerPicksListInfo()"));
            socket = super.Connection();

            // This runs before the paging values are logged and encoded, so whatever setGobackData
            // sets is what goes into the request.
            if(items.nSelectType == 1) {
                items.setGobackData();
            }

            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() list.nStartIndex = " + items.nStartIndex);
            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() list.nListGetCount = " + items.nListGetCount);

            byte[] commandNumber = CommandDefine.SNP_REQ_DEEZER_EXPLORE_DEEZER_PICKS_LIST;
            // The request body is the start index, then the requested count, 4 bytes each, 8 bytes
            // in total.
            ByteBuffer arguments = ByteBuffer.allocate((4) + (4));
            arguments.put(CommandFormat.makeBytesForInt(items.nStartIndex, 4));
            arguments.put(CommandFormat.makeBytesForInt(items.nListGetCount, 4));
            ((Buffer) arguments).flip();
            // The flip just before makes the written bytes, from position 0 up to the limit, the
            // buffer's readable content.
            send = super.snp_Send_packet(socket, commandNumber, arguments);

            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() check ");
            // An error reply is handed to getReturnError and the list is left unparsed.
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

                // The header values the server returned overwrite the request values, so
                // nStartIndex and nListGetCount now reflect the reply, not the request.
                items.nListTotalCount = CommandFormat.makeIntForBytes(byRet, 0, 4);
                items.nListCount = CommandFormat.makeIntForBytes(byRet, 4, 4);
                items.nStartIndex = CommandFormat.makeIntForBytes(byRet, 8, 4);
                items.nListGetCount = CommandFormat.makeIntForBytes(byRet, 12, 4);

                // Items start after the 16-byte header of four 4-byte integers. nTemp is the read
                // cursor and must advance by every field's consumed length, in payload order, or
                // every later field is read from the wrong offset.
                int nTemp = 16;
                Util.Log(String.format("list.nListGetCount = %d", items.nListGetCount));
                for (int i = 0; i < items.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();
                    item.btArtworkType = byRet[nTemp];
                    nTemp++;

                    // The URL string is in the payload only when the artwork type byte is 1. For
                    // any other value no bytes are consumed and the URL is set to empty.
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

                    CommandFormat.ReturnString str4 = CommandFormat.makeStringForBytes(byRet, nTemp);
                    item.strParentItemName = str4.mReturnString;
                    nTemp += str4.mReturnStringBytesLength;
                    // Numbering is based on the start index the server returned, so with start 20
                    // the third item here gets 22.
                    item.nNo = items.nStartIndex + i;
                    items.rows.add(item);
                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",  item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }
                bIsStop = false;
            }
        }
        catch (SocketTimeoutException e) {
            // A timeout is rethrown with a message meant for display. The finally block still
            // closes the connection and publishes the result.
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e) {
            Util.Log("DeezerComm::GetExploreDeezerPicksListInfo() Error :" + e);
            throw e;
        }
        finally {
            // This runs on success, error and timeout alike. The stream is closed before its
            // socket, nTimeout goes back to 500, and SetSearchResult always receives the list,
            // even if it is only partly filled.
            if(send != null) send.close();
            if(socket != null) socket.close();
            nTimeout = 500;
            SetSearchResult(items, "Deezer");
            Util.Log(String.format("DeezerComm::GetExploreDeezerPicksListInfo() - end"));
        }
    }

    /**
     * Fetches one page of genres, paged by nStartIndex and nListGetCount.
     */
    public void GetExploreGenresListInfo(SNP2_ITEM_LIST items) throws Exception {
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
                // Genre entries carry only an id and a name. There is no artwork byte, URL or
                // parent name in this payload.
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
     * Fetches one page of albums for the genre whose id is in strGetItemId, and stores the genre
     * id returned by the server in strGenreId.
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
            // The request is the encoded item id followed by start index and count, and the buffer
            // is sized to fit exactly: an id of 10 encoded bytes gives 18.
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

                // This reply carries a genre id string and one more string between the header and
                // the items, so the item loop here starts later than offset 16.
                CommandFormat.ReturnString str1 = CommandFormat.makeStringForBytes(byRet, nTemp);
                items.strGenreId = str1.mReturnString;
                nTemp += str1.mReturnStringBytesLength;

                // The next string is skipped; only its length is needed
                CommandFormat.ReturnString str2 = CommandFormat.makeStringForBytes(byRet, nTemp);
                nTemp += str2.mReturnStringBytesLength;

                for (int i = 0; i < items.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();
                    // Same per-item layout as the picks list: artwork type byte, optional URL, id,
                    // name, parent name.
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
        // Builds a fixed five-entry menu locally with no socket, so there is nothing to close and
        // nTimeout is left as it is.
        bIsStop = false;

        try {
            Util.Log(String.format("DeezerComm::GetChartMainListInfo()"));
            pMain.m_Ret.clear();
            if(items.nSelectType == 1) {
                items.setGobackData();
            }

            String [] str = new String[]{"Charts by Genre", "Top Albums", "Top Artists", "Top Playlists", "Top Tracks"};

            // Both counts are fixed at 5 to match the length of str.
            items.nListTotalCount = 5;
            items.nListCount = 5;
            for (int i = 0; i < 5; i++) {
                SNP2_ITEM item = new SNP2_ITEM();
                // Numbering here starts at 0 regardless of nStartIndex.
                item.nNo = i;
                // Each entry's id is the same as its display name.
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
}
