/*
 * Sends favorites commands to a device over TCP and turns the replies into list rows. Each public
 * method follows the same steps: it clears bIsStop, opens a socket through the base class, and
 * sends one command with a fixed-layout argument buffer. It then reads one reply packet and either
 * passes an error reply to getReturnError or parses the reply into the caller's SNP2_ITEM_LIST.
 * Every method closes its stream and socket in finally and resets the shared nTimeout to 500.
 * getFavoriteSortString turns sort and service codes into the labels used for the list title and
 * for the sort-option rows.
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
 * Holds no per-call state of its own. Connection, snp_Send_packet, snp_Recv_packet, getReturnError
 * and the fields bIsStop and nTimeout all come from SNP2TCPComm and are shared with it, so each
 * call opens and closes its own socket.
 */
public class FavoritesComm extends SNP2TCPComm
{
    private String  strSplit = "&split";

    /**
     * The activity is only handed to the base class; this class does not keep its own reference.
     */
    public FavoritesComm(OSNP2MainActivity inActivity)
    {
        super(inActivity);
    }

    // ---------------------------------------------------------------------------------------------
    // Favorites
    // ---------------------------------------------------------------------------------------------

    // REQ_FAVORITES_LIST
    public void getFavoriteListInfo(SNP2_ITEM_LIST inItems, boolean inNowSend, int inSort) throws Exception
    {
        OutputStream outputStream   = null;
        Socket      socket          = null;
        // Cleared before any I/O so that a stop flag left over from an earlier call does not
        // affect this request.
        bIsStop = false;

        try
        {
            Util.Log(String.format("FavoritesComm::getFavoriteListInfo() : sortType = %d", inSort));
            socket = super.Connection();

            // send
            byte[] tmpCommand = CommandDefine.SNP_REQ_FAVORITES_LIST;
            ByteBuffer sendArgument = null;

            // Ten bytes in this order: 1 send-mode byte, 1 sort byte, a 4-byte start index and a
            // 4-byte length. The server reads them by position, so the order of the put calls
            // below must not change.
            sendArgument = ByteBuffer.allocate(10);

            // An immediate request is sent as 0 and any other request as 1.
            if(inNowSend)
            {
                sendArgument.put((byte)0);
            }
            else
                sendArgument.put((byte) 1);

            // Only the low 8 bits of inSort are sent. The sort codes handled by
            // getFavoriteSortString, such as 0x71, fit in one byte.
            sendArgument.put((byte)inSort);
            // The request always starts at index 0 and asks for 120 entries, so this method never
            // pages past the first 120 favorites.
            sendArgument.put(CommandFormat.makeBytesForInt(0, 4));      // startIndex
            sendArgument.put(CommandFormat.makeBytesForInt(120, 4));    // length
            ((Buffer) sendArgument).flip();

            // The stream returned here is kept only so the finally block can close it. Flipping
            // first sets the limit to the 10 bytes written and the position to 0, so the whole
            // buffer is sent.
            outputStream = super.snp_Send_packet(socket, tmpCommand, sendArgument);

            // recv
            CommandFormat.PacketFormat requestPacketFormat = null;

            // Blocks until one whole reply packet arrives. The base class decides how long to wait
            // and throws SocketTimeoutException on expiry, which is caught below.
            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("FavoritesComm::getFavoriteListInfo() check ");
            // For an error reply, getReturnError handles the payload and the method returns
            // without adding rows. The finally block still closes the socket and resets nTimeout.
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
            {
                getReturnError(requestPacketFormat.mArguments);
                return;
            }
            else if (requestPacketFormat.mArguments == null)
            {
                // A reply with no payload is treated as a failure. The generic catch below logs it
                // and rethrows it to the caller.
                throw new Exception("requestPacketFormat.mArguments == null");
            }
            else
            {
                byte[] arguments = requestPacketFormat.mArguments;
                int startArg = 0;

                if (arguments == null) {throw new Exception("arguments == null");}

                Util.Log("FavoritesComm::getFavoriteListInfo() parsing ");

                // The header has four 4-byte integers followed by one sort byte, so the first item
                // starts at offset 17. Example: when nListCount is 2, the loop starts reading at
                // arguments[17].
                inItems.nListTotalCount = CommandFormat.makeIntForBytes(arguments, startArg, 4); startArg += 4;
                inItems.nListCount      = CommandFormat.makeIntForBytes(arguments, startArg, 4); startArg += 4;

                inItems.nStartIndex     = CommandFormat.makeIntForBytes(arguments, startArg, 4); startArg += 4;
                inItems.nListGetCount   = CommandFormat.makeIntForBytes(arguments, startArg, 4); startArg += 4;
                inItems.btFavoSortType  = arguments[startArg]; startArg++;

                Util.Log("List TotalCount = " + inItems.nListTotalCount);
                Util.Log("List Count = "      + inItems.nListCount );

                // The loop count comes from nListCount in the reply, not from the 120 requested.
                // Rows are appended, so any rows already in inItems.rows stay in place.
                for(int i = 0; i < inItems.nListCount; i++)
                {
                    SNP2_ITEM tmpItem = new SNP2_ITEM();

                    // Every item starts with a 1-byte service type, a 4-byte id stored as a
                    // decimal string, a name string and a 4-byte number. Example: if the name
                    // takes 8 bytes, the offset moves 1+4+8+4 = 17 bytes before the tail that
                    // depends on the service type.
                    tmpItem.btServiceType = arguments[startArg]; startArg++;
                    int tmpNum = CommandFormat.makeIntForBytes(arguments, startArg, 4); startArg += 4;
                    tmpItem.strItemId = String.format("%d", tmpNum);

                    // makeStringForBytes reports how many bytes it consumed in
                    // mReturnStringBytesLength. Adding that value is what keeps startArg lined up
                    // with the next field.
                    CommandFormat.ReturnString name = CommandFormat.makeStringForBytes(arguments, startArg);
                    tmpItem.strItemName = name.mReturnString;
                    startArg += name.mReturnStringBytesLength;

                    tmpItem.nNo = CommandFormat.makeIntForBytes(arguments, startArg, 4);
                    startArg += 4;

                    // The tail that follows depends on btServiceType. Each branch must read
                    // exactly the bytes the server wrote for that type, or every later item in the
                    // packet is parsed from the wrong offset.
                    switch(tmpItem.btServiceType)
                    {
                        case 0x01:  // My Music
                        {
                            // The 4-byte tail is stored in strData as a decimal string. Example:
                            // bytes decoding to 42 give "42".
                            tmpItem.strData = String.format("%d", CommandFormat.makeIntForBytes(arguments, startArg, 4));
                            startArg += 4;
                            Util.Log(String.format("%d, [0x%02X], [%s][%s], Playlist Id[%s]", tmpItem.nNo, tmpItem.btServiceType, tmpItem.strItemId, tmpItem.strItemName, tmpItem.strData));
                            break;
                        }
                        case 0x02:  // Pandora
                        {
                            // The tail is one string, trimmed and kept in strData.
                            CommandFormat.ReturnString returnString =   CommandFormat.makeStringForBytes(arguments, startArg);
                            tmpItem.strData = returnString.mReturnString.trim();
                            startArg += returnString.mReturnStringBytesLength;
                            Util.Log(String.format("%d, [0x%02X], [%s][%s], Station Token[%s]", tmpItem.nNo, tmpItem.btServiceType, tmpItem.strItemId, tmpItem.strItemName, tmpItem.strData));
                            break;
                        }
                        case 0x03:  // Napster
                        {
                            // The tail is two strings. Only the first is stored; the second is
                            // read and logged so the offset still moves past it.
                            CommandFormat.ReturnString returnString =   CommandFormat.makeStringForBytes(arguments, startArg);
                            tmpItem.strData = returnString.mReturnString.trim();
                            startArg += returnString.mReturnStringBytesLength;

                            CommandFormat.ReturnString returnString2 = CommandFormat.makeStringForBytes(arguments, startArg);
                            String tmpStr = returnString2.mReturnString.trim();
                            startArg += returnString2.mReturnStringBytesLength;
                            Util.Log(String.format("%d, [0x%02X], [%s][%s], Station Token:[%s], Station Name:[%s]", tmpItem.nNo, tmpItem.btServiceType, tmpItem.strItemId, tmpItem.strItemName, tmpItem.strData, tmpStr));
                            break;
                        }
                        case 0x04:  // SiriusXM
                        {
                            // The tail is two strings, stored in strData and strChannelName.
                            CommandFormat.ReturnString returnString =   CommandFormat.makeStringForBytes(arguments, startArg);
                            tmpItem.strData = returnString.mReturnString.trim(); startArg += returnString.mReturnStringBytesLength;

                            CommandFormat.ReturnString returnString2 = CommandFormat.makeStringForBytes(arguments, startArg);
                            tmpItem.strChannelName = returnString2.mReturnString.trim(); startArg += returnString2.mReturnStringBytesLength;

                            Util.Log(String.format("%d, [0x%02X], [%s][%s], Channel id:[%s], Channel Name:[%s]", tmpItem.nNo, tmpItem.btServiceType, tmpItem.strItemId, tmpItem.strItemName, tmpItem.strData, tmpItem.strChannelName ));
                            break;
                        }
                        case 0x05:  // vTuner
                        {
                            // The tail starts with a 1-byte mode that decides how many strings
                            // follow. Mode 0 carries nine strings and mode 1 carries eight; any
                            // other mode reads nothing more. Unlike the other branches, these
                            // strings are stored without trim.
                            tmpItem.nNowPlayingPlayMode = CommandFormat.makeIntForBytes(arguments, startArg, 1);
                            startArg++;

                            switch (tmpItem.nNowPlayingPlayMode)
                            {
                                case 0x00:
                                {
                                    // In mode 0 the fields are read in a fixed order: show,
                                    // title/location, station id, station name, then the stream
                                    // station, logo, URL, MIME type and quality.
                                    CommandFormat.ReturnString returnString = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strShowName = returnString.mReturnString;
                                    startArg += returnString.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString2 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strTitleLocation = returnString2.mReturnString;
                                    startArg += returnString2.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString3 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStationId = returnString3.mReturnString;
                                    startArg += returnString3.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString4 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStationName = returnString4.mReturnString;
                                    startArg += returnString4.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString5 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamStation = returnString5.mReturnString;
                                    startArg += returnString5.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString6 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamLogo = returnString6.mReturnString;
                                    startArg += returnString6.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString7 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamURL = returnString7.mReturnString;
                                    startArg += returnString7.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString8 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamMime = returnString8.mReturnString;
                                    startArg += returnString8.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString9 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamQuality = returnString9.mReturnString;
                                    startArg += returnString9.mReturnStringBytesLength;
                                    Util.Log(String.format("%d, [0x%02X], [%s][%s],  :%d", tmpItem.nNo, tmpItem.btServiceType, tmpItem.strItemId, tmpItem.strItemName, tmpItem.nNowPlayingPlayMode));
                                    break;
                                }

                                case 0x01:
                                {
                                    // show
                                    CommandFormat.ReturnString returnString = CommandFormat.makeStringForBytes(arguments, startArg);
                                    // In mode 1 the fields are read in a fixed order: show id and
                                    // name, episode id and name, then the stream logo, URL, MIME
                                    // type and quality.
                                    tmpItem.strShowOnDemandId = returnString.mReturnString;
                                    startArg += returnString.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString2 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strShowOnDemandName = returnString2.mReturnString;
                                    startArg += returnString2.mReturnStringBytesLength;

                                    // Episode
                                    CommandFormat.ReturnString returnString3 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strShowEpisodeId = returnString3.mReturnString;
                                    startArg += returnString3.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString4 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strShowEpisodeName = returnString4.mReturnString;
                                    startArg += returnString4.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString5 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamLogo = returnString5.mReturnString;
                                    startArg += returnString5.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString6 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamURL = returnString6.mReturnString;
                                    startArg += returnString6.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString7 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamMime = returnString7.mReturnString;
                                    startArg += returnString7.mReturnStringBytesLength;

                                    CommandFormat.ReturnString returnString8 = CommandFormat.makeStringForBytes(arguments, startArg);
                                    tmpItem.strStreamQuality = returnString8.mReturnString;
                                    startArg += returnString8.mReturnStringBytesLength;

                                    Util.Log(String.format("%d, [0x%02X], [%s][%s],  :%d", tmpItem.nNo, tmpItem.btServiceType, tmpItem.strItemId, tmpItem.strItemName, tmpItem.nNowPlayingPlayMode));
                                    break;
                                }
                            }
                            // Ends the outer case 0x05 so control does not fall through into case
                            // 0x07.
                            break;
                        }
                        case 0x07:
                        {
                            // The tail is a 1-byte mode followed by two trimmed strings. Only the
                            // first string is kept, in strData; the second is only logged.
                            tmpItem.nNowPlayingPlayMode = CommandFormat.makeIntForBytes(arguments, startArg, 1);
                            startArg++;

                            CommandFormat.ReturnString returnString1 = CommandFormat.makeStringForBytes(arguments, startArg);
                            tmpItem.strData = returnString1.mReturnString.trim();
                            startArg += returnString1.mReturnStringBytesLength;
                            CommandFormat.ReturnString returnString2 = CommandFormat.makeStringForBytes(arguments, startArg);
                            String tmpStr = returnString2.mReturnString.trim();
                            startArg += returnString2.mReturnStringBytesLength;

                            Util.Log(String.format("%d, [0x%02X], [%s][%s], Id[%s][%s],  :%d", tmpItem.nNo, tmpItem.btServiceType, tmpItem.strItemId, tmpItem.strItemName, tmpItem.strData, tmpStr, tmpItem.nNowPlayingPlayMode));
                            break;
                        }
                        default:
                            // An unknown type only logs and reads no tail bytes. Parsing of later
                            // items therefore assumes such types carry nothing after the fixed
                            // fields.
                            Util.Log(String.format("%d, [0x%02X], ???", tmpItem.nNo, tmpItem.btServiceType));
                            break;
                    }

                    // Every parsed item is added, including items with an unknown type, whose tail
                    // fields stay at their defaults.
                    inItems.rows.add(tmpItem);
                }
                inItems.strTopTitle = "Favorites \u2022 ";   // \u2022 is the bullet.
                // The title is built from the sort byte in the reply header. Example: 0x72 gives
                // "Favorites • Most Recent". An unmapped code returns null, and string
                // concatenation then appends the text "null".
                inItems.strTopTitle += getFavoriteSortString(inItems.btFavoSortType);
            }

            Util.Log("*****");
            Util.Log(String.format("Depth = %d, History Cnt = %d", inItems.nDepth, inItems.arrHistory.size()));
            Util.Log("*****");

            // Set again on success so the flag is false after a completed parse.
            bIsStop = false;
        }
        catch (SocketTimeoutException e)
        {
            // The timeout is replaced with a user-facing message and the original exception is not
            // attached. Callers can still tell it apart from other failures by its type.
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e)
        {
            Util.Log("FavoritesComm::getFavoriteListInfo() Error :" + e);
            throw e;
        }
        finally
        {
            // Runs on success, on the early return for an error reply, and on every exception. The
            // stream is closed before the socket.
            if (outputStream != null) {outputStream.close();}
            if (socket != null) {socket.close();}

            // nTimeout belongs to the base class, so every call here leaves it at 500 for whatever
            // request runs next.
            nTimeout = 500;
            Util.Log(String.format("FavoritesComm::getFavoriteListInfo() - end"));
        }
    }

    // REQ_FAVORITES_OPTIONS_SORTING_LIST
    public void getFavoritesOptionsSortingList(SNP2_ITEM_LIST inItems) throws Exception
    {
        OutputStream outputStream   = null;
        Socket      socket          = null;
        bIsStop = false;

        try
        {
            Util.Log(String.format("FavoritesComm::getFavoritesOptionsSortingList()"));

            socket = super.Connection();
            // This request carries no arguments, so null is passed in place of a buffer.
            outputStream = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_FAVORITES_OPTIONS_SORTING_LIST, null);

            CommandFormat.PacketFormat requestPacketFormat = null;
            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("FavoritesComm::getFavoritesOptionsSortingList() check ");
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
            {
                getReturnError(requestPacketFormat.mArguments);
                return;
            }
            else if (requestPacketFormat.mArguments == null)
            {
                throw new Exception("requestPacketFormat.mArguments == null");
            }
            else
            {
                byte[] arguments = requestPacketFormat.mArguments;
                int startArg = 0;

                if (arguments == null) {throw new Exception("arguments == null");}

                Util.Log("FavoritesComm::getFavoritesOptionsSortingList() parsing ");

                // The payload starts with a 4-byte entry count, and each entry then takes exactly
                // 2 bytes: a code and a flag. Example: a count of 3 means 4+3*2 = 10 bytes are
                // read.
                int tmpInt  = CommandFormat.makeIntForBytes(arguments, startArg, 4);
                startArg    += 4;

                for(int i = 0; i < tmpInt; i++)
                {
                    SNP2_ITEM tmpItem = new SNP2_ITEM();

                    // The one-byte code becomes the row number, the row id (as a decimal string)
                    // and, through getFavoriteSortString, the row label.
                    tmpItem.nNo = CommandFormat.makeIntForBytes(arguments, startArg, 1);
                    startArg++;

                    tmpItem.strItemId   = String.format("%d", tmpItem.nNo);
                    tmpItem.strItemName = getFavoriteSortString(tmpItem.nNo);
                    int tmpData         = CommandFormat.makeIntForBytes(arguments, startArg, 1);
                    startArg++;
                    // Only a flag byte of exactly 1 gives "true"; every other value gives "false".
                    // The caller reads this result as text from strData.
                    if(tmpData == 0x01)
                    {
                        tmpItem.strData = "true";
                    }
                    else
                    {
                        tmpItem.strData = "false";
                    }

                    // Rows are appended, so the caller must clear inItems.rows first if a fresh
                    // list is wanted.
                    inItems.rows.add(tmpItem);
                }
            }

            Util.Log("*****");
            Util.Log(String.format("Depth = %d, History Cnt = %d", inItems.nDepth, inItems.arrHistory.size()));
            Util.Log("*****");

            bIsStop = false;
        }
        catch (SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e)
        {
            Util.Log("FavoritesComm::getFavoritesOptionsSortingList() Error :" + e);
            throw e;
        }
        finally
        {
            if (outputStream != null) {outputStream.close();}
            if (socket != null) {socket.close();}

            nTimeout = 500;
            Util.Log(String.format("FavoritesComm::getFavoritesOptionsSortingList() - end"));
        }
    }

    // REQ_FAVORITES_OPTIONS_DELETE
    public void DeleteFavoritesOption(String inSaveFavoIndex) throws Exception
    {
        Socket          socket          = null;
        OutputStream    outputStream    = null;
        bIsStop = false;

        try
        {
            Util.Log("FavoritesComm::DeleteFavoritesOption()");

            socket = super.Connection();
            byte[] tmpCommand = CommandDefine.SNP_REQ_FAVORITES_OPTIONS_DELETE;

            // A null or non-numeric string throws NumberFormatException here. The socket is
            // already open at this point, so the generic catch rethrows and finally closes the
            // socket.
            int tmpData = Integer.valueOf(inSaveFavoIndex);
            // The whole argument is the 4-byte index.
            ByteBuffer sendArguments = ByteBuffer.allocate(4);
            sendArguments.put(CommandFormat.makeBytesForInt(tmpData, 4));
            ((Buffer) sendArguments).flip();

            outputStream = super.snp_Send_packet(socket, tmpCommand, sendArguments);

            CommandFormat.PacketFormat requestPacketFormat = null;
            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("FavoritesComm::DeleteFavoritesOption() parsing ");
            // Only the reply id is checked. Any reply other than the error id counts as success,
            // and its payload is not read.
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
            {
                getReturnError(requestPacketFormat.mArguments);
            }
            else
            {
                bIsStop = false;
            }
        }
        catch (SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e)
        {
            Util.Log("FavoritesComm::DeleteFavoritesOption() Error :" + e);
            throw e;
        }
        finally
        {
            if (outputStream != null) {outputStream.close();}
            if (socket != null) {socket.close();}

            nTimeout = 500;
            Util.Log(String.format("FavoritesComm::DeleteFavoritesOption() - end"));
        }
    }

    // REQ_FAVORITES_OPTIONS_REORDER
    public void reorderFavoritesOption(int inFrom, int inTo, byte inSortType) throws Exception
    {
        OutputStream outputStream   = null;
        Socket      socket          = null;
        bIsStop = false;

        try
        {
            Util.Log("FavoritesComm::reorderFavoritesOption() from : " + inFrom + ", to : " + inTo + ", type : " + (int) inSortType);

            socket = super.Connection();

            // send
            byte[] tmpCommand = CommandDefine.SNP_REQ_FAVORITES_OPTIONS_REORDER;
            ByteBuffer sendArgument = null;

            // Nine bytes in this order: 1 sort-type byte, a 4-byte source position and a 4-byte
            // target position.
            sendArgument = ByteBuffer.allocate(9);

            sendArgument.put(inSortType);
            sendArgument.put(CommandFormat.makeBytesForInt(inFrom, 4));
            sendArgument.put(CommandFormat.makeBytesForInt(inTo, 4));

            ((Buffer) sendArgument).flip();

            outputStream = super.snp_Send_packet(socket, tmpCommand, sendArgument);

            // recv
            CommandFormat.PacketFormat requestPacketFormat = null;

            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("FavoritesComm::reorderFavoritesOption() parsing ");
            // As with delete, any reply other than the error id counts as success and its payload
            // is ignored.
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
            {
                getReturnError(requestPacketFormat.mArguments);
            }
            else
            {
                bIsStop = false;
            }
        }
        catch (SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e)
        {
            Util.Log("FavoritesComm::reorderFavoritesOption() Error :" + e);
            throw e;
        }
        finally
        {
            if (outputStream != null) {outputStream.close();}
            if (socket != null) {socket.close();}

            nTimeout = 500;
            Util.Log(String.format("FavoritesComm::reorderFavoritesOption() - end"));
        }
    }

    // REQ_FAVORITES_OPTIONS_SORTING
    public void setFavoritesOptionsSortingType(int inNewPos) throws Exception
    {
        OutputStream outputStream   = null;
        Socket      socket          = null;
        bIsStop = false;

        try
        {
            Util.Log(String.format("FavoritesComm::setFavoritesOptionsSortingType() " + inNewPos));
            socket = super.Connection();

            // send
            byte[] tmpCommand = CommandDefine.SNP_REQ_FAVORITES_OPTIONS_SORTING;
            ByteBuffer sendArgument = null;

            // The argument is a single byte. Example: 0x73 is sent unchanged, while 0x171 is cut
            // to 0x71 because only the low 8 bits survive the cast.
            sendArgument = ByteBuffer.allocate(1);

            byte tmpByte = (byte)inNewPos;
            sendArgument.put(tmpByte);

            ((Buffer) sendArgument).flip();

            outputStream = super.snp_Send_packet(socket, tmpCommand, sendArgument);

            // recv
            CommandFormat.PacketFormat requestPacketFormat = null;

            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("FavoritesComm::setFavoritesOptionsSortingType() check ");
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
            {
                getReturnError(requestPacketFormat.mArguments);
            }
            else if (requestPacketFormat.mArguments == null)
            {
                throw new Exception("requestPacketFormat.mArguments == null");
            }
            else
            {
                byte[] arguments = requestPacketFormat.mArguments;

                if (arguments == null) {throw new Exception("arguments == null");}

                Util.Log("*****");
                Util.Log("FavoritesComm::setFavoritesOptionsSortingType() end");
                Util.Log("*****");

                bIsStop = false;
            }
        }
        catch (SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch (Exception e)
        {
            Util.Log("FavoritesComm::setFavoritesOptionsSortingType() Error :" + e);
            throw e;
        }
        finally
        {
            if (outputStream != null) {outputStream.close();}
            if (socket != null) {socket.close();}

            nTimeout = 500;
            Util.Log(String.format("FavoritesComm::setFavoritesOptionsSortingType() - end"));
        }
    }

    // -----------------------------------------------------------------------------------------------

    private String getFavoriteSortString(int inData)
    {
        // Codes 1 to 6 map to service names and 0x71 to 0x73 map to sort orders; any other code
        // returns null. The same table labels both the list title and the rows of the sort-option
        // list.
        switch(inData)
        {
            case 1:     return "My Music";
            case 2:     return "Pandora";
            case 3:     return "Napster";
            case 4:     return "SiriusXM";
            case 5:     return "vTuner";
            case 6:     return "Deezer";
            case 0x71:  return "User Sorted";
            case 0x72:  return "Most Recent";
            case 0x73:  return "Alphabetical";
        }

        return null;
    }
}
