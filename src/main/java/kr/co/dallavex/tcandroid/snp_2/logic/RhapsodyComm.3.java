package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;

public class RhapsodyComm extends SNP2TCPComm {

    /**
     * Reads a library-list reply into ret. Fields are read in wire order with iTotalCnt as the
     * running byte offset, so every field must be consumed, even unused ones, or every later read
     * is misaligned. The header is 4 + 4 + 4 + 4 + 1 = 17 bytes; the list type byte then selects
     * the body layout.
     */
    private void parsingLibraryListScreen(byte[] datas, SNP2_ITEM_LIST ret) {
        int iElementCnt = 0;
        int iTotalCnt = 0;
        int iIndex = 0;

        // nListTotalCount
        iElementCnt = 4;
        ret.nListTotalCount = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // nListCount
        iElementCnt = 4;
        ret.nListCount = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // nListIndex
        iElementCnt = 4;
        ret.nStartIndex = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // nGetListCount
        iElementCnt = 4;
        ret.nListGetCount = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // List Type
        iElementCnt = 1;
        ret.btListType = datas[iTotalCnt];
        iTotalCnt += iElementCnt;

        SNP2_ITEM item = null;
        CommandFormat.ReturnString getString = null;

        // The rest of the reply depends on the list type
        switch (ret.btListType) {
            case 3:
            case 4:
                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    item = new SNP2_ITEM();
                    item.nNo = iIndex;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemName = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strParentItemName = getString.mReturnString;

                    // This overwrites the iIndex value set above. With nStartIndex 20, the third
                    // item (iIndex 2) gets 22.
                    item.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(item);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }

                break;
            case 5:

                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    item = new SNP2_ITEM();
                    item.nNo = iIndex;
                    // For this type, a one-byte divide type comes before the id and name strings
                    // of each item.
                    item.btDevideType = datas[iTotalCnt];
                    iTotalCnt += 1;
                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemName = getString.mReturnString;

                    item.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(item);

                    Util.Log(String.format("No.%d, Devide Type [0x%02X] Item Id : [%s], [%s][%s]", item.nNo, item.btDevideType, item.strItemId, item.strItemName, item.strParentItemName));
                }
                break;
            case 2:
                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistId = getString.mReturnString;

                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistName = getString.mReturnString;

                // The artwork URL string is present only when this byte is 1. Otherwise no bytes
                // are consumed and the URL is set to empty.
                byte btArtworkType = datas[iTotalCnt];
                iTotalCnt += 1;

                if (btArtworkType == 1) {
                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    ret.strArtworkURL = getString.mReturnString;
                } else {
                    ret.strArtworkURL = "";
                }
                Util.Log("Artist URL = " + ret.strArtworkURL);

                // skip one string field
                iTotalCnt += CommandFormat.makeStringForBytes(datas, iTotalCnt).mReturnStringBytesLength;

                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strLeftTitle = getString.mReturnString;

                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    item = new SNP2_ITEM();
                    item.nNo = iIndex;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemName = getString.mReturnString;

                    item.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(item);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }
                break;
            case 1:
                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistId = getString.mReturnString;

                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistName = getString.mReturnString;

                // This title is built locally from the artist name and is not read from the reply.
                ret.strLeftTitle = String.format("Albums by\n%s", ret.strArtistName);

                SNP2_ITEM albumItem = null;
                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    albumItem = new SNP2_ITEM();
                    albumItem.nNo = iIndex;
                    albumItem.btDevideType = datas[iTotalCnt];
                    iTotalCnt += 1;

                    albumItem.btArtworkType = datas[iTotalCnt];
                    iTotalCnt += 1;

                    // Same rule per album: a URL string follows only when the artwork type is 1.
                    if (albumItem.btArtworkType == 1) {
                        getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                        iTotalCnt += getString.mReturnStringBytesLength;

                        albumItem.strURL = getString.mReturnString;
                    } else {
                        albumItem.strURL = "";
                    }

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    albumItem.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    albumItem.strItemName = getString.mReturnString;

                    albumItem.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(albumItem);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", albumItem.nNo, albumItem.strItemId, albumItem.strItemName, albumItem.strParentItemName));
                }

                // sort the items by divide type and renumber them
                Util.Log("Sorting...");
                // size counts every row in ret.rows, including any already present before this
                // call, so all of them are sorted and renumbered together.
                final int size = ret.rows.size();
                final SNP2_ITEM[] itemArray = new SNP2_ITEM[size];
                for (iIndex = 0; iIndex < ret.rows.size(); iIndex++) {
                    itemArray[iIndex] = ret.rows.get(iIndex);
                }

                // Arrays.sort on objects is stable, so items with the same divide type keep their
                // reply order. The comparison is on signed bytes, so divide types 0x80 and above
                // sort before 0x00.
                Arrays.sort(itemArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object arg0, Object arg1) {
                        int compare = -1;

                        SNP2_ITEM item1 = (SNP2_ITEM) arg0;
                        SNP2_ITEM item2 = (SNP2_ITEM) arg1;

                        if (item1.btDevideType < item2.btDevideType)
                            compare = -1;
                        else if (item1.btDevideType > item2.btDevideType)
                            compare = 1;
                        else
                            compare = 0;

                        return compare;
                    }
                });

                Util.Log("-- add -- ");
                ret.rows.clear();
                for (iIndex = 0; iIndex < size; iIndex++) {
                    // Renumbering starts at 0, which replaces the nStartIndex-based numbers set
                    // above. With nStartIndex 20, the first sorted row gets 0, not 20.
                    itemArray[iIndex].nNo = iIndex;
                    ret.rows.add(itemArray[iIndex]);

                    Util.Log(String.format("No.%d, Devide Type [0x%02X] Item Id : [%s], [%s][%s]", itemArray[iIndex].nNo, itemArray[iIndex].btDevideType, itemArray[iIndex].strItemId, itemArray[iIndex].strItemName, itemArray[iIndex].strParentItemName));
                }
                break;
            // Only the 17-byte header is read, and no rows are added.
            default:
                // not supported
                break;
        }
    }

    /**
     * Sends an item-select request for the current list and fills ret from the track-info reply.
     * List types 1 and 5 are rejected after the connection is opened; finally still closes it.
     */
    public void PlayTrack(final SNP2_ITEM_LIST value, SNP2_TRACK_INFO ret) throws Exception {

        Socket socket = null;
        OutputStream output = null;
        bIsStop = false;

        try {

            Util.Log("RhapsodyComm::PlayTrack()");
            pMain.m_Ret.clear();

            socket = super.Connection();

            Util.Log("RhapsodyComm::PlayTrack() list.strGetItemId = " + value.strGetItemId);
            Util.Log("RhapsodyComm::PlayTrack() list.strArtistName = " + value.strArtistName);
            Util.Log("RhapsodyComm::PlayTrack() list.nCurrentItemIndex = " + value.nCurrentItemIndex);

            // 데이터 추가
            ByteBuffer sendBuffer = null;
            byte[] strId = CommandFormat.makeBytesForString(value.strGetItemId);

            switch (value.btListType) {
                case 2:
                case 3:
                case 4:
                    // list type, 0, item id, current index, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + strId.length + 4 + 1);

                    sendBuffer.put(value.btListType);
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    sendBuffer.put(CommandFormat.makeBytesForInt(value.nCurrentItemIndex, 4));
                    sendBuffer.put(value.btkeepPlayType);
                    break;
                case 0:
                    byte[] strArtistName = CommandFormat.makeBytesForString(value.strArtistName);

                    // list type, 0, item id, artist name, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + strId.length + strArtistName.length + 1);

                    sendBuffer.put(value.btListType);
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    sendBuffer.put(strArtistName);
                    sendBuffer.put(value.btkeepPlayType);

                    break;
                case 1:
                case 5:
                    throw new Exception("This is no track.");
            }

            ((Buffer) sendBuffer).flip();

            output = super.snp_Send_packet(socket,
                    CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_SELECT,
                    sendBuffer);

            CommandFormat.PacketFormat requestPacketFormat = null;
            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("RhapsodyComm::PlayTrack() parsing ");
            // On an error reply, getReturnError handles the arguments and ret is not passed to
            // Copy.
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
                    requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null)
                    throw new Exception("requestPacketFormat.mArguments == null");

                byte[] arguments = requestPacketFormat.mArguments;

                if (arguments == null)
                    throw new Exception("arguments == null");

                {
                    // The buffer is exactly arguments.length + 1 bytes, so array() holds only the
                    // leading byte 3 followed by the reply arguments.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(arguments.length + 1);

                    byteBuffer.put((byte) 3);

                    byteBuffer.put(arguments);

                    ((Buffer) byteBuffer).flip();

                    SNP2_TRACK_INFO track = new SNP2_TRACK_INFO(byteBuffer.array());

                    // ret is only handed to Copy here; this method does not assign ret otherwise.
                    track.Copy(ret);
                }

                bIsStop = false;
            }

        } catch (SocketTimeoutException e) {
            // The user-facing message replaces the original exception, and the cause is not
            // attached.
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("RhapsodyComm::PlayTrack() Error :" + e);
            // Other exceptions are logged and rethrown unchanged.
            throw e;
        } finally {
            if (output != null)
                output.close();
            if (socket != null)
                socket.close();
            // nTimeout is reset to 500 on every exit path, whether the call succeeded, failed or
            // timed out.
            nTimeout = 500;

            Util.Log(String.format("RhapsodyComm::PlayTrack() - end"));
        }
    }

    /**
     * Sends an item-hold request for the current list and fills ret from the track-info reply.
     * Unlike PlayTrack, list type 1 is accepted here and no current index is sent.
     */
    public void PlayTrackHold(final SNP2_ITEM_LIST value, final byte nEditMode, SNP2_TRACK_INFO ret) throws Exception {

        Socket socket = null;
        OutputStream output = null;
        bIsStop = false;

        try {

            Util.Log("RhapsodyComm::PlayTrackHold()");
            pMain.m_Ret.clear();

            socket = super.Connection();

            Util.Log("RhapsodyComm::PlayTrackHold() list.btListType = " + value.btListType);
            Util.Log("RhapsodyComm::PlayTrackHold() list.strGetItemId = " + value.strGetItemId);
            Util.Log("RhapsodyComm::PlayTrackHold() list.strArtistName = " + value.strArtistName);

            // 데이터 추가
            ByteBuffer sendBuffer = null;
            byte[] strId = CommandFormat.makeBytesForString(value.strGetItemId);

            switch (value.btListType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // list type, 0, item id, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + strId.length + 1);

                    sendBuffer.put(value.btListType);
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    sendBuffer.put(value.btkeepPlayType);
                    break;
                case 0:
                    byte[] strArtistName = CommandFormat.makeBytesForString(value.strArtistName);

                    // list type, edit mode, 0, item id, artist name, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + 1 + strId.length + strArtistName.length + 1);

                    sendBuffer.put(value.btListType);
                    sendBuffer.put(nEditMode);
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    sendBuffer.put(strArtistName);
                    sendBuffer.put(value.btkeepPlayType);

                    break;
                case 5:
                    // Type 5 is rejected after the connection is opened; finally still closes it.
                    throw new Exception("UnSupported Command Check Protocol Document!");
            }

            ((Buffer) sendBuffer).flip();

            output = super.snp_Send_packet(socket,
                    CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_HOLD,
                    sendBuffer);

            CommandFormat.PacketFormat requestPacketFormat = null;
            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("RhapsodyComm::PlayTrackHold() parsing ");
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
                    requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null)
                    throw new Exception("requestPacketFormat.mArguments == null");

                byte[] arguments = requestPacketFormat.mArguments;

                if (arguments == null)
                    throw new Exception("arguments == null");

                {
                    // The reply is handled the same way as in PlayTrack: one byte of value 3 is
                    // placed before the arguments, and the buffer is sized to fit exactly.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(arguments.length + 1);

                    byteBuffer.put((byte) 3);

                    byteBuffer.put(arguments);

                    ((Buffer) byteBuffer).flip();

                    SNP2_TRACK_INFO track = new SNP2_TRACK_INFO(byteBuffer.array());

                    track.Copy(ret);
                }

                bIsStop = false;
            }

        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("RhapsodyComm::PlayTrackHold() Error :" + e);
            throw e;
        } finally {
            if (output != null)
                output.close();
            if (socket != null)
                socket.close();
            // nTimeout is reset to 500 on every exit path.
            nTimeout = 500;

            Util.Log(String.format("RhapsodyComm::PlayTrackHold() - end"));
        }
    }

}
