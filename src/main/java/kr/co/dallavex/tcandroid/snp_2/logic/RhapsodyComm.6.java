package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Each public call opens its own connection, sends one request, reads one reply and closes
 * everything in finally.
 */
public class RhapsodyComm extends SNP2TCPComm {

	/**
	 * Radio 의 List 정보를 가져와 Parsing 한 후 SNP2_ITEM_LIST Class 에 저장한다.
	 * @param list
	 *            SNP2_ITEM_LIST
	 * @throws Exception
	 */
    public void GetRadioListInfo(SNP2_ITEM_LIST list) throws Exception {
        OutputStream out = null;
        Socket connection = null;

        bIsStop = false;

        try {
            Util.Log(String.format("RhapsodyComm::GetRadioListInfo()"));
            connection = super.Connection();

            // Runs before any list field is read, so the logs and the request below use whatever
            // setGobackData leaves in the list.
            if (list.nSelectType == 1) {
                list.setGobackData();
            }
            Util.Log("RhapsodyComm::GetRadioListInfo() list.btListType = " + list.btListType);
            Util.Log("RhapsodyComm::GetRadioListInfo() list.strGetItemId = " + list.strGetItemId);
            Util.Log("RhapsodyComm::GetRadioListInfo() list.strLeftTitle = " + list.strLeftTitle);

            // 99: top menu, built locally without a request
            if (list.btListType != 99) {
                byte[] bData = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST;

                ByteBuffer byteBuffer;

                // 3: genre station list
                if (list.btListType != 3) {
                    // Radio top list 요청시 요청 param.
                    byteBuffer = ByteBuffer.allocate(1 + 4 + 4);
                    byteBuffer.put(list.btListType); //List type
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));//Start index
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));//Total request list count
                } else {
                    // Radio Genre Station list 요청시 요청 param.
                    byte[] strGetItemIdBytes = CommandFormat.makeBytesForString(list.strGetItemId); // Item Id
                    byte[] strLeftTitleBytes = CommandFormat.makeBytesForString(list.strLeftTitle); // Current title
                    // Size is taken from the encoded arrays, so whatever framing
                    // makeBytesForString adds is counted.
                    byteBuffer = ByteBuffer.allocate(1 + 4 + 4 + strGetItemIdBytes.length + strLeftTitleBytes.length);
                    byteBuffer.put(list.btListType); // List type
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4)); // Start Index
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4)); // Total request list count.
                    byteBuffer.put(strGetItemIdBytes); // Item Id
                    byteBuffer.put(strLeftTitleBytes); // Current title
                }

                // Without flip the position sits at the end and the buffer would present no bytes
                // to send.
                byteBuffer.flip();

                out = super.snp_Send_packet(connection, bData, byteBuffer);

                CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(connection, null);

                Util.Log("RhapsodyComm::GetRadioListInfo() check ");

                // On an error reply getReturnError handles the arguments and nothing is parsed
                // into the list.
                if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                    getReturnError(requestPacketFormat.mArguments);
                } else {
                    if (requestPacketFormat.mArguments == null) {
                        throw new Exception("requestPacketFormat.mArguments == null");
                    }

                    byte[] arguments = requestPacketFormat.mArguments;

                    if (arguments == null) {
                        throw new Exception("arguments == null");
                    }

                    Util.Log("RhapsodyComm::GetRadioListInfo() parsing ");
                    parsingRadioList(arguments, list);

                    bIsStop = false;
                }
            } else {
                // The top menu is built locally, but the connection opened above is still closed
                // in finally.
                getRadioTopListInfo(list);
                bIsStop = false;
            }
        } catch (SocketTimeoutException e){
            e.printStackTrace();
            // Timeouts are rethrown with a user-facing message. The original exception is only
            // printed.
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch(Exception e){
            e.printStackTrace();
            Util.Log("RhapsodyComm::GetRadioListInfo() Error :" + e);
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }

            if (connection != null) {
                connection.close();
            }

            // nTimeout is set back to 500 after every call, whether it succeeded or failed.
            nTimeout = 500;
            // Runs in finally, so the list is passed to SetSearchResult even after an error.
            SetSearchResult(list, "Napster");

            Util.Log(String.format("RhapsodyComm::GetRadioListInfo() - end"));
        }
    }

    /**
     * Adds three fixed rows numbered 0 to 2, each using its title as both id and name, and sets
     * the left title to "Radio".
     */
    private void getRadioTopListInfo(SNP2_ITEM_LIST list) {
        Util.Log("RhapsodyComm::getRadioTopListInfo()");
        String[] title = {"My Stations", "Top Stations", "Stations by Genre"};

        list.strLeftTitle = "Radio";

        for (int i = 0; i < 3; i++) {
            SNP2_ITEM item = new SNP2_ITEM();
            item.nNo = i;
            item.strItemId = title[i];
            item.strItemName = title[i];
            list.rows.add(item);
            Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
        }
        Util.Log("RhapsodyComm::getRadioTopListInfo() - end");
    }

    /**
     * Reply layout: total count, list count, start index and get count (4 bytes each), then the
     * list type (1 byte), so items start at offset 17. Type 3 adds a genre name string first, then
     * each item is an id string followed by a name string.
     */
    private void parsingRadioList(byte[] arguments, SNP2_ITEM_LIST list) {
        int nIndex = 0;

        list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        list.nListCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        // The type from the reply replaces the requested type, so the genre branch below follows
        // the reply.
        list.btListType = arguments[nIndex];
        nIndex += 1;

        String strTitle;

        // Genre station list carries the genre name before the items
        if (list.btListType == 3) {
            CommandFormat.ReturnString arrStringBuf = CommandFormat.makeStringForBytes(arguments, nIndex);

            // Advance by the byte count makeStringForBytes reports, not by the string's character
            // length.
            nIndex += arrStringBuf.mReturnStringBytesLength;

            // The title is replaced only when nSelectType is 0; otherwise the title already in the
            // list is kept.
            if (list.nSelectType == 0) {
                strTitle = String.format("%s Stations", arrStringBuf.mReturnString);
                list.strLeftTitle = strTitle;
            }
        }

        SNP2_ITEM item;
        // The loop runs nListCount times as given by the reply; a count of 0 adds no rows.
        for (int i = 0; i < list.nListCount; i++) {
            item = new SNP2_ITEM();
            item.nNo = i;

            CommandFormat.ReturnString arrStringBuf = CommandFormat.makeStringForBytes(arguments, nIndex);

            item.strItemId = arrStringBuf.mReturnString;
            nIndex += arrStringBuf.mReturnStringBytesLength;//1. Item Id

            arrStringBuf = CommandFormat.makeStringForBytes(arguments, nIndex);

            item.strItemName = arrStringBuf.mReturnString;//2. Item Name

            nIndex += arrStringBuf.mReturnStringBytesLength;//2. Item Name

            // The position within the whole list replaces the page-local i set above. With start
            // index 40, the third item gets 42.
            item.nNo = list.nStartIndex + i;//전체 리스트의 의한 위치.
            list.rows.add(item);

            Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
        }
    }

    /**
     * Request: list type (1), item id, current title, keep-play type (1). The reply goes through
     * Copy with the caller's info.
     */
    public void PlayRadioTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO info) throws Exception {
        OutputStream out = null;

        Socket connection = null;

        bIsStop = false;

        try {
            Util.Log("RhapsodyComm::PlayRadioTrack()");
            connection = super.Connection();

            byte[] bData = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_SELECT;

            Util.Log("RhapsodyComm::PlayRadioTrack() list.btListType = " + list.btListType);
            Util.Log("RhapsodyComm::PlayRadioTrack() list.strGetItemId = " + list.strGetItemId);
            Util.Log("RhapsodyComm::PlayRadioTrack() list.strLeftTitle = " + list.strLeftTitle);


            byte[] strGetItemIdBytes = CommandFormat.makeBytesForString(list.strGetItemId); // Item Id
            byte[] strLeftTitleBytes = CommandFormat.makeBytesForString(list.strLeftTitle);
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + strGetItemIdBytes.length + strLeftTitleBytes.length + 1);

            byteBuffer.put(list.btListType);
            byteBuffer.put(strGetItemIdBytes);
            byteBuffer.put(strLeftTitleBytes);
            byteBuffer.put(list.btkeepPlayType);

            byteBuffer.flip();

            out = super.snp_Send_packet(connection, bData, byteBuffer);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(connection, null);

            Util.Log("RhapsodyComm::PlayRadioTrack() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("arguments == null");
                }

                // SNP2_TRACK_INFO is built from the reply with one byte 3 put in front. A 50-byte
                // reply becomes a 51-byte array with 3 at index 0. array() returns the whole
                // backing array, which is exactly that size.
                ByteBuffer byteBufferAgrumentsAddId = ByteBuffer.allocate(requestPacketFormat.mArguments.length + 1);
                byteBufferAgrumentsAddId.put((byte) 3);

                byteBufferAgrumentsAddId.put(requestPacketFormat.mArguments);

                byteBufferAgrumentsAddId.flip();

                SNP2_TRACK_INFO temp_info = new SNP2_TRACK_INFO(byteBufferAgrumentsAddId.array());
                temp_info.Copy(info);


                bIsStop = false;
            }
        } catch (SocketTimeoutException e){
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch(Exception e){
            e.printStackTrace();
            Util.Log("RhapsodyComm::PlayRadioTrack() Error :" + e);
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }

            if (connection != null) {
                connection.close();
            }

            nTimeout = 500;

            Util.Log(String.format("RhapsodyComm::PlayRadioTrack() - end"));
        }
    }

    /**
     * Same exchange as PlayRadioTrack with the hold command id. It has an extra 0x00 byte between
     * id and title, so a 5-byte id and a 7-byte title give 15 bytes.
     */
    public void PlayRadioTrackHold(SNP2_ITEM_LIST list, SNP2_TRACK_INFO info) throws Exception {
        OutputStream out = null;

        Socket connection = null;

        bIsStop = false;

        try {
            Util.Log("RhapsodyComm::PlayRadioTrackHold()");
            connection = super.Connection();

            byte[] bData = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_HOLD;

            Util.Log("RhapsodyComm::PlayRadioTrackHold() list.btListType = " + list.btListType);
            Util.Log("RhapsodyComm::PlayRadioTrackHold() list.strGetItemId = " + list.strGetItemId);
            Util.Log("RhapsodyComm::PlayRadioTrackHold() list.strLeftTitle = " + list.strLeftTitle);


            byte[] strGetItemIdBytes = CommandFormat.makeBytesForString(list.strGetItemId); // Item Id
            byte[] strLeftTitleBytes = CommandFormat.makeBytesForString(list.strLeftTitle);
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + strGetItemIdBytes.length + 1 + strLeftTitleBytes.length + 1);

            byteBuffer.put(list.btListType);
            byteBuffer.put(strGetItemIdBytes);
            byteBuffer.put((byte) 0x00);
            byteBuffer.put(strLeftTitleBytes);
            byteBuffer.put(list.btkeepPlayType);

            byteBuffer.flip();

            out = super.snp_Send_packet(connection, bData, byteBuffer);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(connection, null);

            Util.Log("RhapsodyComm::PlayRadioTrackHold() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("arguments == null");
                }

                ByteBuffer byteBufferAgrumentsAddId = ByteBuffer.allocate(requestPacketFormat.mArguments.length + 1);
                byteBufferAgrumentsAddId.put((byte) 3);

                byteBufferAgrumentsAddId.put(requestPacketFormat.mArguments);

                byteBufferAgrumentsAddId.flip();

                SNP2_TRACK_INFO temp_info = new SNP2_TRACK_INFO(byteBufferAgrumentsAddId.array());
                temp_info.Copy(info);


                bIsStop = false;
            }
        } catch (SocketTimeoutException e){
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch(Exception e){
            Util.Log("RhapsodyComm::PlayRadioTrackHold() Error :" + e);
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }

            if (connection != null) {
                connection.close();
            }

            nTimeout = 500;

            Util.Log(String.format("AddToLibrary::PlayRadioTrackHold() - end"));
        }
    }
}
