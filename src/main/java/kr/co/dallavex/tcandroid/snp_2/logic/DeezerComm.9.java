package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Client for the Deezer radio requests. Each method opens its own connection, sends one request
 * packet, reads one response and closes the connection.
 */
public class DeezerComm extends SNP2TCPComm {

    //region	****************	DEEZER RADIO		****************	//
    // 1) DEEZER Radio Station Genres

    public void GetRadioStationGenresListInfo(SNP2_ITEM_LIST list) throws Exception {

        // bIsStop is cleared before the connection is opened and again after a successful parse.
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

            // The 8-byte body is the start index followed by the count, each as 4 bytes. The order
            // must match what the server reads.
            content.put(CommandFormat.makeBytesForInt(list.nStartIndex,4));

            content.put(CommandFormat.makeBytesForInt(list.nListGetCount,4));

            ((Buffer) content).flip();

            // 패킷 전송
            os = super.snp_Send_packet(s, id, content);

            // 패킷 수신
            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(s, null);

            Util.Log("DeezerComm::GetRadioStationGenresListInfo() check ");

            // On an error response nothing is parsed into list. The finally block still runs
            // SetSearchResult on the list as it stands.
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
                // Response header is four 4-byte ints: total, count, start, get count. They
                // overwrite the values that were sent, and items start at offset 16.
                list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nListCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nStartIndex = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;
                list.nListGetCount = CommandFormat.makeIntForBytes(arguments, index, 4); index += 4;

                Util.Log(String.format("list.nListGetCount = %d", list.nListGetCount));

                // The loop count comes from the server's nListCount, not from the nListGetCount
                // that was requested. Each item is two strings: id, then name.
                for (int i = 0; i < list.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();

                    CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                    item.strItemId = itemId.mReturnString;
                    index += itemId.mReturnStringBytesLength;

                    CommandFormat.ReturnString itemName = CommandFormat.makeStringForBytes(arguments, index);
                    item.strItemName = itemName.mReturnString;
                    index += itemName.mReturnStringBytesLength;

                    // Numbering uses the start index returned by the server. For example, start 20
                    // with 10 items gives nNo 20 to 29.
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
            // Timeouts are caught first and rethrown with a message for the user, so only other
            // exceptions are logged here.
            Util.Log("DeezerComm::GetRadioStationGenresListInfo() Error :" + e);
            throw e;
        } finally {
            // These run on success and on failure, and the stream is closed before the socket.
            // Every method resets nTimeout to 500 here, whatever value the request used.
            if (os != null) os.close();
            if (s != null) s.close();

            // 타임아웃 시간 재설정
            nTimeout = 500;

            // Called even when the request failed or returned an error, so list may hold only what
            // was parsed before the failure.
            SetSearchResult(list, "Deezer");

            Util.Log(String.format("DeezerComm::GetRadioStationGenresListInfo() - end"));
        }
    }

    // 2) Radio Station List By Genre

    public void GetRadioStationListByGenreInfo(SNP2_ITEM_LIST list) throws Exception {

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

            // Body length is the genre id bytes plus 1 list-type byte plus two 4-byte ints. For a
            // 6-byte id that is 6 + 1 + 4 + 4 = 15.
            ByteBuffer content = ByteBuffer.allocate(strGenreId.length + 1 + 4 + 4);

            content.put(strGenreId);

            // The list type goes between the genre id and the paging fields.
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

                // In this response the genre id and name come before the stations. strGenreId is
                // replaced by the server's value, so a later request uses what the server sent.
                CommandFormat.ReturnString itemId = CommandFormat.makeStringForBytes(arguments, index);
                list.strGenreId = itemId.mReturnString;
                index += itemId.mReturnStringBytesLength;

                CommandFormat.ReturnString itemName = CommandFormat.makeStringForBytes(arguments, index);
                list.strGetItemName = itemName.mReturnString;
                index += itemName.mReturnStringBytesLength;

                for (int i = 0; i < list.nListCount; i++) {
                    SNP2_ITEM item = new SNP2_ITEM();

                    // The artwork type byte comes before each station. A URL string follows only
                    // when it is 0x01; for any other value nothing is read and strURL is set to
                    // "".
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

            // Called even when the request failed or returned an error, so list may hold only what
            // was parsed before the failure.
            SetSearchResult(list, "Deezer");

            Util.Log(String.format("DeezerComm::GetRadioStationListByGenreInfo() - end"));
        }
    }

    // 2-1) Play Radio Station

    public void PlayRadioStation(SNP2_ITEM_LIST list, SNP2_TRACK_INFO info) throws Exception {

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

            // Body is the item id followed by the item name, with no paging fields.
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
                // One byte longer than the response, so the whole response fits after the leading
                // 7. array() returns the whole backing array, so the flip does not limit what
                // SNP2_TRACK_INFO receives.
                ByteBuffer temp = ByteBuffer.allocate(arguments.length + 1);
                temp.put((byte) 7);
                temp.put(arguments);
                ((Buffer) temp).flip();
                // The parsed track reaches the caller only through Copy onto the info argument. On
                // an error response info is not touched.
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

            // Order is list type byte, then item id, then item name.
            content.put(list.btListType);
            content.put(strItemId);
            content.put(strItemName);
            ((Buffer) content).flip();

            // 패킷 전송
            os = super.snp_Send_packet(s, id, content);

            // 응답받을 패킷 객체
            CommandFormat.PacketFormat packetFormat = snp_Recv_packet(s, null);

            Util.Log("DeezerComm::RadioStationByGenreHold() parsing ");

            // Only the response id is checked here. A hold response that is not an error carries
            // nothing that is read.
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

}
