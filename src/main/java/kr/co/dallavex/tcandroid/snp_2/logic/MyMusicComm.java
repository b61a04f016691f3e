/*
 * Sends My Music requests to a device over a new TCP socket for each call, then decodes the reply
 * into caller-supplied objects or a returned string. Every public method follows the same steps.
 * It connects through the inherited Connection, packs a payload into a ByteBuffer with
 * CommandFormat helpers, flips it, sends it with snp_Send_packet and reads one reply with
 * snp_Recv_packet. A reply whose id equals SNP_RES_RETURN_ERROR goes to getReturnError; any other
 * reply has its arguments read at a running byte offset. The browse and search list calls share
 * parsingMyMusicList, whose item layout depends on btListType and on whether strSearchKeyword is
 * empty. Each finally block closes the stream and socket and resets the inherited nTimeout to 500,
 * and the list calls also set a title and call SetSearchResult there.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/**
 * Holds no fields of its own: it relies on SNP2TCPComm for the connection, the send and receive
 * helpers, error decoding, and the shared bIsStop and nTimeout fields, so two calls running at
 * once on one instance share that state.
 */
public class MyMusicComm extends SNP2TCPComm {

    /**
     * Passes the activity straight to SNP2TCPComm; nothing else is set up here.
     */
    public MyMusicComm(OSNP2MainActivity oMainActivity) {
        super(oMainActivity);
    }

    /**
     * Output holder filled in place by GetAlumartImage. A successful reply always sets nTrackId
     * and btAlbumArtworkType, but strURL is set only for artwork type 1 and imageBuffer with its
     * length only for type 2. Fields are never reset, so a reused instance can keep the URL or
     * image from an earlier call. As a non-static inner class it needs an enclosing MyMusicComm
     * instance to be created.
     */
    public class MyMusicImageData {
        public int nTrackId 	= 0;
        public byte btAlbumArtworkType = 0;
        public String strURL = "";
        public int nAlbumArtworkDataLength = 0;
        public byte[] imageBuffer = null;

    }

    /**
     * Fills the list's rows for one browse level. At depth 0, unless nPageDetail is 317, 309 or
     * 308, no request is sent and the seven fixed top-level entries are appended locally.
     * Otherwise it sends SNP_REQ_MYMUSIC_LIST with the current filter ids and paging window and
     * parses the reply. The socket is opened before that branch, so even the local top-level path
     * opens and closes a connection.
     */
    public void GetListInfo(SNP2_ITEM_LIST oSNP2MyMusicListItem) throws Exception
    {
        bIsStop = false;

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::GetListInfo()"));
            oSocket = super.Connection();

            // Runs before the ids are logged and packed below, so the request is built from the
            // list as setGobackData leaves it.
            if(oSNP2MyMusicListItem.nSelectType == 1){
                oSNP2MyMusicListItem.setGobackData();
            }

            // Calls clear() before any rows are appended below, only for this depth and select
            // type combination.
            if(oSNP2MyMusicListItem.nDepth == 1 && oSNP2MyMusicListItem.nSelectType == 3){
                oSNP2MyMusicListItem.clear();
            }

            Util.Log("Genre Id  = "+oSNP2MyMusicListItem.nGenreId);
            Util.Log("Artist Id = "+oSNP2MyMusicListItem.nArtistId);
            Util.Log("Album Id  = "+oSNP2MyMusicListItem.nAlbumId);

            // The same three-way test is repeated in the finally block to pick the title; changing
            // the page-detail exceptions in one place and not the other would give a top-level
            // title to a fetched list or the reverse.
            if(oSNP2MyMusicListItem.nDepth == 0 && oSNP2MyMusicListItem.nPageDetail != 317 &&
                    oSNP2MyMusicListItem.nPageDetail != 309 &&
                    oSNP2MyMusicListItem.nPageDetail != 308 ){
                getTopListInfo(oSNP2MyMusicListItem);
            }
            else
            {
                byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_LIST;

                // The flag defaults to 1 and is cleared only for list type 2 when a positive
                // playlist id or a positive album id is set; either one is enough. For example,
                // btListType 2 with nAlbumId 5 and nPlaylistId 0 sends flag 0, while btListType 1
                // with the same ids still sends 1.
                oSNP2MyMusicListItem.btAlphaIndexFlag = 1;

                if(oSNP2MyMusicListItem.btListType == 2) {
                    if (oSNP2MyMusicListItem.nPlaylistId > 0) {
                        oSNP2MyMusicListItem.btAlphaIndexFlag = 0;
                    }

                    if (oSNP2MyMusicListItem.nAlbumId > 0) {
                        oSNP2MyMusicListItem.btAlphaIndexFlag = 0;
                    }
                }

                // Its length feeds the buffer size computed below, so the string must be converted
                // before allocation.
                byte[] AlphaIndex = CommandFormat.makeBytesForString(oSNP2MyMusicListItem.strAlphaIndexChars);

                // A single zero byte written straight after the alpha-index bytes.
                byte[] EOF_MARK = { 0x00 };
                // The size must equal exactly what the puts below write, or ByteBuffer throws
                // BufferOverflowException. It is 1 list-type byte, five 4-byte ids, 1 flag byte,
                // the alpha-index bytes, 1 end byte, then a 4-byte start index and a 4-byte count:
                // 31 plus the alpha length, so 3 alpha bytes give 34.
                ByteBuffer payloadBuf = ByteBuffer.allocate(1 + 4 + 4 + 4 + 4 + 4 + 1 + AlphaIndex.length + (EOF_MARK.length * 1) + 4 + 4 );

                payloadBuf.put(oSNP2MyMusicListItem.btListType);
                // Ids go on the wire as artist, album, genre, composer, playlist; PlayTrack sends
                // composer before genre, so the two orders are not interchangeable.
                payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicListItem.nArtistId, 4));
                payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicListItem.nAlbumId, 4));
                payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicListItem.nGenreId, 4));
                payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicListItem.nComposerId, 4));
                payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicListItem.nPlaylistId, 4));
                payloadBuf.put(oSNP2MyMusicListItem.btAlphaIndexFlag);
                payloadBuf.put(AlphaIndex);
                payloadBuf.put(EOF_MARK);
                payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicListItem.nStartIndex, 4));
                payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicListItem.nListGetCount, 4));

                // Sets the limit to the bytes written and the position back to zero so the send
                // helper reads the payload from its start.
                payloadBuf.flip();

                // The returned stream is kept only so the finally block can close it before the
                // socket.
                oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

                CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);

                Util.Log("MyMusicComm::GetListInfo() check ");
                // On an error reply, parsing is skipped and the list is left with whatever rows it
                // already had.
                if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                    getReturnError(requestPacketFormat.mArguments);
                } else {

                    if(requestPacketFormat.mArguments == null){
                        throw new Exception("requestPacketFormat.mArguments == null");
                    }

                    byte[] arguments = requestPacketFormat.mArguments;

                    if(arguments == null)
                        throw new Exception("arguments == null");

                    Util.Log("MyMusicComm::GetListInfo() parsing ");
                    // Clearing the keyword makes parsingMyMusicList use the browse item layout; a
                    // keyword left over from an earlier search would select the search layout and
                    // misread every item.
                    oSNP2MyMusicListItem.strSearchKeyword = "";
                    parsingMyMusicList(arguments, oSNP2MyMusicListItem);
                }
            }

            bIsStop = false;
        }
        catch(SocketTimeoutException e)
        {
            // The original timeout is replaced by a new SocketTimeoutException carrying a
            // user-facing message; its cause and stack are not chained, and the finally block
            // still runs.
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            // Any other exception is logged and rethrown unchanged after the finally block runs.
            Util.Log("MyMusicComm::GetListInfo() Error :"+e);
            throw e;
        }
        finally
        {
            // The stream is closed before the socket; each is checked for null because either step
            // can fail before it is assigned.
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            // nTimeout is an inherited field shared by all requests; resetting it here on success
            // and failure alike keeps any other value from carrying over to the next call.
            nTimeout = 500;

            // Top-level lists get the fixed "My Music" title; any other list keeps the title it
            // already had.
            if(oSNP2MyMusicListItem.nDepth == 0 && oSNP2MyMusicListItem.nPageDetail != 317 &&
                    oSNP2MyMusicListItem.nPageDetail != 309 &&
                    oSNP2MyMusicListItem.nPageDetail != 308){
                oSNP2MyMusicListItem.strLeftTitle = String.format("My Music");
            }
            else{
                oSNP2MyMusicListItem.strLeftTitle = oSNP2MyMusicListItem.strLeftTitle;
            }

            String strFormat = "My Music";

            // Called from finally, so it runs after failures and error replies too, with whatever
            // rows were added before the failure.
            SetSearchResult(oSNP2MyMusicListItem, strFormat);

            Util.Log(String.format("MyMusicComm::GetListInfo() - end"));
        }
    }

    /**
     * Appends seven fixed entries whose id and name are both the label and whose nNo runs 0 to 6.
     * The log reads rows.get(i), which is the row just added only when rows starts empty. The loop
     * bound must stay equal to the array length, or it throws ArrayIndexOutOfBoundsException.
     */
    private void getTopListInfo(SNP2_ITEM_LIST oSNP2MyMusicListItem) {
        String topItem[] = {"Search", "Artists", "Albums", "Tracks", "Genres", "Composers", "Playlists"};

        for (int i = 0; i < 7; i++) {
            SNP2_ITEM oMyMusicListItem = new SNP2_ITEM();

            oMyMusicListItem.nNo = i;
            oMyMusicListItem.strItemId = topItem[i];
            oMyMusicListItem.strItemName = topItem[i];

            oSNP2MyMusicListItem.rows.add(oMyMusicListItem);

            Util.Log(String.format("No : %d, [%s]", oSNP2MyMusicListItem.rows.get(i).nNo, oSNP2MyMusicListItem.rows.get(i).strItemName));
        }
    }


    /**
     * Decodes a list reply by walking a single offset through arguments. The header is four 4-byte
     * ints (total count, count in this reply, start index, request count), then a flag byte, then
     * 28 four-byte counts if the flag is 1, then an optional skipped byte, then the items. With
     * the flag set, the header takes 16 + 1 + 112 = 129 bytes, and the skip byte for browse types
     * 1 and 2 puts the first item at 130. Direct array reads throw ArrayIndexOutOfBoundsException
     * if the reply is shorter than this layout implies.
     */
    private void parsingMyMusicList(byte[] arguments, SNP2_ITEM_LIST oSNP2MyMusicListItem) {

        int nTotalLength = 0;

        int nTotalItemCnt = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
        nTotalLength +=4;

        int nItemCount = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
        nTotalLength +=4;

        int nStartIndex = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
        nTotalLength +=4;

        int nRequestCount = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
        nTotalLength +=4;

        // These replace the values the request was built from, so the next page request sends the
        // start index and count the device reported, not the ones first asked for.
        oSNP2MyMusicListItem.nListTotalCount = nTotalItemCnt;
        oSNP2MyMusicListItem.nListCount = nItemCount;
        oSNP2MyMusicListItem.nStartIndex = nStartIndex;
        oSNP2MyMusicListItem.nListGetCount = nRequestCount;

        // The flag from the reply overrides the one that was sent, and it alone decides whether
        // the count table follows.
        oSNP2MyMusicListItem.btAlphaIndexFlag = arguments[nTotalLength];
        nTotalLength +=1;

        if(oSNP2MyMusicListItem.btAlphaIndexFlag == 1) {
            int cnttemp =0;

            // Rebuilt as a leading 0 followed by the 28 values from the reply, 29 entries in all.
            // When the reply flag is not 1, the previous contents are left as they were.
            oSNP2MyMusicListItem.arrAlphaIndexCharsCnt.clear();
            oSNP2MyMusicListItem.arrAlphaIndexCharsCnt.add(0);

            StringBuffer oStrBuffer = new StringBuffer();
            // Each value is 4 bytes, so this loop always consumes 112 bytes; the first value is
            // logged under a separate label only in the log text.
            for(int i=0;i<28; i++) {
                cnttemp = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
                oSNP2MyMusicListItem.arrAlphaIndexCharsCnt.add(cnttemp);
                nTotalLength += 4;

                if(i == 0){
                    oStrBuffer.append("Alphabet Count: " + cnttemp + " | ");
                }
                else{
                    oStrBuffer.append(cnttemp + " | ");
                }

            }

            Util.Log(String.format("[%s]",oStrBuffer.toString()));
        }

        // one extra byte precedes the items for these list types
        if(oSNP2MyMusicListItem.strSearchKeyword.length() == 0){
            // Browse replies carry the byte for types 1 and 2, and search replies for types 0 and
            // 2; the byte is skipped without being read. The same empty-keyword test chooses the
            // item layout below, so both must stay in step.
            if(oSNP2MyMusicListItem.btListType == 1 || oSNP2MyMusicListItem.btListType == 2) {
                nTotalLength+=1;;
            }
        }
        else{
            if(oSNP2MyMusicListItem.btListType == 0 || oSNP2MyMusicListItem.btListType == 2) {
                nTotalLength+=1;;
            }
        }

        // Loops over the item count from the reply header, not the count requested. Every item
        // starts with a 4-byte id, stored as a decimal string, followed by a name string.
        for(int i=0; i < oSNP2MyMusicListItem.nListCount ; i++) {
            SNP2_ITEM oMyMusicItem = new SNP2_ITEM();

            int nItemId = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
            nTotalLength +=4;
            oMyMusicItem.strItemId = String.format("%d", nItemId);

            // The offset advances by the byte count makeStringForBytes reports, so variable-length
            // names keep the following fields aligned.
            CommandFormat.ReturnString oStringData =  CommandFormat.makeStringForBytes(arguments, nTotalLength);
            oMyMusicItem.strItemName = oStringData.mReturnString;
            nTotalLength += oStringData.mReturnStringBytesLength;

            if(oSNP2MyMusicListItem.strSearchKeyword.length() == 0){

                // Browse layout: types 1 and 5 add a parent name and an artwork byte, type 2 adds
                // a parent name, a 4-byte parent id and an artwork byte, and every other type
                // carries only the id and name. A type 2 item thus takes 4 + name + parent name +
                // 4 + 1 bytes.
                switch (oSNP2MyMusicListItem.btListType){
                    case 1:
                        oStringData =  CommandFormat.makeStringForBytes(arguments, nTotalLength);
                        oMyMusicItem.strParentItemName = oStringData.mReturnString;
                        nTotalLength += oStringData.mReturnStringBytesLength;

                        oMyMusicItem.btArtworkType = arguments[nTotalLength]; // artwork
                        nTotalLength++;


                        break;

                    case 2:
                        oStringData =  CommandFormat.makeStringForBytes(arguments, nTotalLength);
                        oMyMusicItem.strParentItemName = oStringData.mReturnString;
                        nTotalLength += oStringData.mReturnStringBytesLength;

                        nItemId = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
                        nTotalLength +=4;
                        oMyMusicItem.strParentItemId = String.format("%d", nItemId);

                        oMyMusicItem.btArtworkType = arguments[nTotalLength]; // artwork
                        nTotalLength++;

                        break;

                    case 5:
                        oStringData =  CommandFormat.makeStringForBytes(arguments, nTotalLength);
                        oMyMusicItem.strParentItemName = oStringData.mReturnString;
                        nTotalLength += oStringData.mReturnStringBytesLength;

                        oMyMusicItem.btArtworkType = arguments[nTotalLength]; // artwork
                        nTotalLength++;
                        break;

                    default:
                        break;
                }
            }
            else{
                // Search layout: type 0 has the same shape as browse type 2, type 2 has the shape
                // of browse type 1, and type 1 carries only the id and name.
                switch (oSNP2MyMusicListItem.btListType){
                    case 0:
                        oStringData =  CommandFormat.makeStringForBytes(arguments, nTotalLength);
                        oMyMusicItem.strParentItemName = oStringData.mReturnString;
                        nTotalLength += oStringData.mReturnStringBytesLength;

                        nItemId = CommandFormat.makeIntForBytes(arguments, nTotalLength, 4);
                        nTotalLength +=4;
                        oMyMusicItem.strParentItemId = String.format("%d", nItemId);

                        oMyMusicItem.btArtworkType = arguments[nTotalLength]; // artwork
                        nTotalLength++;

                        break;

                    case 2:
                        oStringData =  CommandFormat.makeStringForBytes(arguments, nTotalLength);
                        oMyMusicItem.strParentItemName = oStringData.mReturnString;
                        nTotalLength += oStringData.mReturnStringBytesLength;

                        oMyMusicItem.btArtworkType = arguments[nTotalLength]; // artwork
                        nTotalLength++;


                        break;

                    default:
                        break;
                }

            }

            // The artwork byte read from the reply survives only for list type 5; every other type
            // is forced to 2. The byte is still consumed above, so the offset stays aligned.
            if(oSNP2MyMusicListItem.btListType != 5){
                oMyMusicItem.btArtworkType = 2;
            }

            // nNo is the absolute position in the full list: with a reply start index of 40, the
            // third item gets 42.
            oMyMusicItem.nNo = oSNP2MyMusicListItem.nStartIndex + i; // item No
            oSNP2MyMusicListItem.rows.add(oMyMusicItem);

            Util.Log(String.format("%d, Item Id : [%s][%s],[%s][%s]", oMyMusicItem.nNo, oMyMusicItem.strItemId, oMyMusicItem.strItemName,oMyMusicItem.strParentItemId,oMyMusicItem.strParentItemName));

        }
    }

    /**
     * Sends SNP_REQ_MYMUSIC_SEARCH_LIST with the keyword and paging window and parses the reply
     * with parsingMyMusicList. The keyword is not cleared here, so a non-empty keyword selects the
     * search item layout; an empty one falls back to the browse layout.
     */
    public void GetSearchListInfo(SNP2_ITEM_LIST oSNP2MyMusicSearchItem) throws Exception
    {
        bIsStop = false;

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::GetSearchListInfo()"));
            oSocket = super.Connection();

            if(oSNP2MyMusicSearchItem.nSelectType == 1){
                oSNP2MyMusicSearchItem.setGobackData();
            }

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_SEARCH_LIST;

            // Always 1 for searches; unlike the browse request, no list type clears it before
            // sending.
            oSNP2MyMusicSearchItem.btAlphaIndexFlag = 1;

            byte[] AlphaIndex = CommandFormat.makeBytesForString(oSNP2MyMusicSearchItem.strAlphaIndexChars);
            byte[] SearchKeyword = CommandFormat.makeBytesForString(oSNP2MyMusicSearchItem.strSearchKeyword);

            // 1 type byte + keyword bytes + 1 flag byte + alpha bytes + 1 end byte + 4 + 4, which
            // is 11 plus both string lengths. A 5-byte keyword with a 0-byte alpha index gives 16.
            ByteBuffer payloadBuf = ByteBuffer.allocate(1 + SearchKeyword.length +1 + AlphaIndex.length + 1 +4 +4 );

            payloadBuf.put(oSNP2MyMusicSearchItem.btListType);
            payloadBuf.put(SearchKeyword);
            payloadBuf.put(oSNP2MyMusicSearchItem.btAlphaIndexFlag);
            payloadBuf.put(AlphaIndex);
            payloadBuf.put((byte)0); // end mark
            payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicSearchItem.nStartIndex, 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(oSNP2MyMusicSearchItem.nListGetCount, 4));

            payloadBuf.flip();

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);

            Util.Log("MyMusicComm::GetSearchListInfo() check ");
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {

                if(requestPacketFormat.mArguments == null){
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;

                if(arguments == null)
                    throw new Exception("arguments == null");

                Util.Log("MyMusicComm::GetSearchListInfo() parsing ");

                parsingMyMusicList(arguments, oSNP2MyMusicSearchItem);
            }

            bIsStop = false;
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::GetSearchListInfo() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;


            // Titles exist only for list types 0, 1 and 2; other types keep their current title.
            // Because this runs in finally, the title is set even when the request fails.
            switch (oSNP2MyMusicSearchItem.btListType){
                case 0:
                    oSNP2MyMusicSearchItem.strLeftTitle = String.format("Track Search Results");
                    break;

                case 1:
                    oSNP2MyMusicSearchItem.strLeftTitle = String.format("Artist Search Results");
                    break;

                case 2:
                    oSNP2MyMusicSearchItem.strLeftTitle = String.format("Album Search Results");
                    break;

                default:
                    break;
            }

            String strFormat = "My Music";

            SetSearchResult(oSNP2MyMusicSearchItem, strFormat);

            Util.Log(String.format("MyMusicComm::GetSearchListInfo() - end"));
        }
    }

    /**
     * Requests artwork by type byte and 4-byte id, using the four-argument send and receive
     * overloads with the value 124, unlike the other requests here. The reply is a 4-byte track id
     * and an artwork type byte. Type 1 is followed by a URL string, type 2 by a 4-byte length and
     * that many raw bytes, and any other type by nothing read.
     */
    public void GetAlumartImage(byte albumartType, int nAlbumartId, MyMusicImageData oMyMusicImageData) throws Exception
    {
        bIsStop = false;

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log("MyMusicComm::GetAlumartImage()");

            Util.Log(String.format("*--- Albumart Type = 0x%02X, Item id = %d", albumartType, nAlbumartId));

            oSocket = super.Connection();
            
            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_ALBUMART_IMAGE;

            byte[] Album_ID = CommandFormat.makeBytesForInt(nAlbumartId, 4);

            // 1 type byte plus the 4-byte id.
            ByteBuffer payloadBuf = ByteBuffer.allocate(1+4);

            payloadBuf.put(albumartType);
            payloadBuf.put(Album_ID);

            payloadBuf.flip();

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf, 124);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null,124,false);

            Util.Log("MyMusicComm::GetAlumartImage() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {

                if(requestPacketFormat.mArguments == null){
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;

                if(arguments == null)
                    throw new Exception("arguments == null");

                int nTotalCount = 0;

                int nTackId = CommandFormat.makeIntForBytes(arguments, nTotalCount, 4);
                nTotalCount += 4;

                oMyMusicImageData.nTrackId = nTackId;

                byte artType = arguments[nTotalCount];
                nTotalCount +=1;

                oMyMusicImageData.btAlbumArtworkType = artType;

                switch(artType){
                    case 1:
                        CommandFormat.ReturnString oStringData =  CommandFormat.makeStringForBytes(arguments, nTotalCount);
                        oMyMusicImageData.strURL = oStringData.mReturnString;
                        nTotalCount += oStringData.mReturnStringBytesLength;
                        break;

                    case 2:
                        int nAlbumArtworkDataLength = CommandFormat.makeIntForBytes(arguments, nTotalCount, 4);
                        nTotalCount +=4;

                        // Rejects a negative length or one larger than the bytes left after the
                        // 9-byte header. With a 1009-byte reply, 1000 bytes remain, so a length of
                        // 1000 is copied and 1001 throws before any buffer is allocated.
                        if(nAlbumArtworkDataLength < 0 || nAlbumArtworkDataLength > arguments.length - nTotalCount)
                            throw new Exception("invalid album artwork data length : " + nAlbumArtworkDataLength);

                        oMyMusicImageData.nAlbumArtworkDataLength = nAlbumArtworkDataLength;

                        // A fresh array is allocated on every type 2 reply, so any earlier image
                        // buffer on the holder is replaced rather than reused.
                        oMyMusicImageData.imageBuffer = new byte[nAlbumArtworkDataLength];

                        // Copies from the current offset; the length check above keeps every index
                        // inside arguments.
                        for(int i=0; i< nAlbumArtworkDataLength ; i++){
                             oMyMusicImageData.imageBuffer[i] = arguments[nTotalCount+i];
                        }
                        break;
                }
            }

            bIsStop = false;
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::GetAlumartImage() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::GetAlumartImage() - end"));
        }
    }
    


    /**
     * Sends SNP_REQ_MYMUSIC_PLAYTO with the list's five filter ids, the chosen track id and the
     * list's current item index. Apart from an error reply handed to getReturnError, it reads
     * nothing from the reply into the caller's objects.
     */
    public void PlayTrack(SNP2_ITEM_LIST oMyMusicListItem, String strSelectedTrackId, SNP2_TRACK_INFO oTrackInfomation) throws Exception {

        bIsStop = false;

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::PlayTrack()"));

            oSocket = super.Connection();

            Util.Log("------------------------------------");
            Util.Log("Artist Id = "+oMyMusicListItem.nArtistId);
            Util.Log("Album Id  = "+oMyMusicListItem.nAlbumId);
            Util.Log("Composer Id  = "+oMyMusicListItem.nComposerId);
            Util.Log("Genre Id  = "+oMyMusicListItem.nGenreId);
            Util.Log("Playlist Id  = "+oMyMusicListItem.nPlaylistId);
            Util.Log("Track Id  = "+strSelectedTrackId);
            Util.Log("PlayIndex  = "+oMyMusicListItem.nCurrentItemIndex);
            Util.Log("------------------------------------");

            int nCurrentItemIndex = oMyMusicListItem.nCurrentItemIndex;

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_PLAYTO;

            // Seven 4-byte ints, 28 bytes, in the order artist, album, composer, genre, playlist,
            // track id, play index.
            ByteBuffer payloadBuf = ByteBuffer.allocate(4*7);

            // request by tag information.
            payloadBuf.put(CommandFormat.makeBytesForInt(oMyMusicListItem.nArtistId, 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(oMyMusicListItem.nAlbumId, 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(oMyMusicListItem.nComposerId, 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(oMyMusicListItem.nGenreId, 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(oMyMusicListItem.nPlaylistId, 4));
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id; the
            // socket is already open at this point and is closed in finally.
            payloadBuf.put(CommandFormat.makeBytesForInt(Integer.parseInt(strSelectedTrackId), 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(nCurrentItemIndex, 4));

            payloadBuf.flip();

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::PlayTrack() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                Util.Log("MyMusicComm::PlayTrack() parsing - SNP_RES_MYMUSIC_NOW_PLAYING_TRACK_INFO");

                ByteBuffer payloadBufNew = ByteBuffer.allocate( 1 +requestPacketFormat.mArguments.length);

                payloadBufNew.put((byte) 1);
                payloadBufNew.put(requestPacketFormat.mArguments);

                payloadBufNew.flip();

                bIsStop = false;

                Util.Log("MyMusicComm::PlayTrack() parsing - end");
            }
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::PlayTrack() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::PlayTrack() - end"));
        }
    }


    /**
     * Sends a 4-byte track id followed by the control byte, the reverse of the options request,
     * where the option byte comes first. A successful reply is only checked for an error id.
     */
    public void NowPlayingSetControl(byte btCtrl, int nTrackId) throws Exception {

        bIsStop = false;

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::NowPlayingSetControl() trackID =  " + nTrackId));

            oSocket = super.Connection();

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_NOW_PLAYING_SET_CONTROL;

            int nCmdTrackId = nTrackId;

            ByteBuffer payloadBuf = ByteBuffer.allocate(4+1);

            payloadBuf.put(CommandFormat.makeBytesForInt(nCmdTrackId, 4));
            payloadBuf.put(btCtrl);

            payloadBuf.flip();

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::NowPlayingSetControl() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {

                bIsStop = false;
            }
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::NowPlayingSetControl() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::NowPlayingSetControl() - end"));
        }
    }

    /**
     * Sends the option byte then the 4-byte track id. A string is returned only when the reply id
     * is SNP_RES_MYMUSIC_SHUFFLE_THIS_DATA and btOption is 3; every other successful case returns
     * an empty string.
     */
    public String NowPlayingMoreOptionSuffle(byte btOption, int nTrackId) throws Exception {

        bIsStop = false;
        String strSuffle = "";

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try {
            Util.Log(String.format("MyMusicComm::NowPlayingMoreOptionSuffle() trackID =  " + nTrackId));

            oSocket = super.Connection();

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_NOW_PLAYING_OPTIONS;

            ByteBuffer payloadBuf = ByteBuffer.allocate(1 + 4);

            payloadBuf.put(btOption);
            payloadBuf.put(CommandFormat.makeBytesForInt(nTrackId, 4));

            payloadBuf.flip();

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::NowPlayingMoreOptionSuffle() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {

                // A successful reply with any other id leaves the result empty without raising an
                // error.
                if (Arrays.equals(CommandDefine.SNP_RES_MYMUSIC_SHUFFLE_THIS_DATA, requestPacketFormat.mId)) {
                    if(btOption  == 3){
                        if (requestPacketFormat.mArguments == null) {
                            throw new Exception("requestPacketFormat.mArguments == null");
                        }

                        byte[] arguments = requestPacketFormat.mArguments;

                        if (arguments == null)
                            throw new Exception("arguments == null");

                        // Reading starts at offset 1, so the first argument byte is skipped and
                        // not interpreted.
                        int nCmdLength = 1;

                        CommandFormat.ReturnString oStringData = CommandFormat.makeStringForBytes(arguments, nCmdLength);
                        strSuffle = oStringData.mReturnString;
                        nCmdLength += oStringData.mReturnStringBytesLength;
                    }
                }

                bIsStop = false;
            }
        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("MyMusicComm::NowPlayingMoreOptionSuffle() Error :" + e);
            throw e;
        } finally {
            if (oOutputSream != null)
                oOutputSream.close();
            if (oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::NowPlayingMoreOptionSuffle() - end"));
        }

        return strSuffle;
    }

    /**
     * Output holder filled in place by AddToFavorites: two raw result bytes and a playlist name.
     */
    public class ReturnDataAddToFavorites{
        /**
         * AddToFavorites writes indices 0 and 1 into this array, so a replacement array must keep
         * at least two elements.
         */
        public byte[] ResultType = {0,0};
        public String strPlaylistName = "";
    }

    /**
     * Only btListType 1 selects SNP_REQ_MYMUSIC_ADDFAVORITES; any other value sends the
     * now-playing variant. Both requests carry only the 4-byte id. The reply is two result bytes
     * followed by a playlist name string, all copied into the holder.
     */
    public void AddToFavorites(byte btListType,int nTrackId, ReturnDataAddToFavorites oAddtoFavoritesReturnData) throws Exception {

        bIsStop = false;

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try {
            Util.Log(String.format("MyMusicComm::AddToFavorites() ID =  "+nTrackId));

            oSocket = super.Connection();

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_NOW_PLAYING_ADDFAVORITES;
            if(btListType == 1){
                FID = CommandDefine.SNP_REQ_MYMUSIC_ADDFAVORITES;
            }


            // Four bytes, the id alone; the list type picks the request id rather than being sent.
            ByteBuffer payloadBuf = ByteBuffer.allocate(4);
            payloadBuf.put(CommandFormat.makeBytesForInt(nTrackId, 4));
            payloadBuf.flip();

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::AddToFavorites() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {

                if(requestPacketFormat.mArguments == null){
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;

                if(arguments == null)
                throw new Exception("arguments == null");

                int nCmdLength = 0;

                oAddtoFavoritesReturnData.ResultType[0] = arguments[nCmdLength];
                nCmdLength++;

                oAddtoFavoritesReturnData.ResultType[1] = arguments[nCmdLength];
                nCmdLength++;

                CommandFormat.ReturnString oStringData =  CommandFormat.makeStringForBytes(arguments, nCmdLength);
                oAddtoFavoritesReturnData.strPlaylistName = oStringData.mReturnString;
                nCmdLength += oStringData.mReturnStringBytesLength;

                bIsStop = false;
            }
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::AddToFavorites() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::AddToFavorites() - end"));
        }
    }

    /**
     * Mode 0 sends the item name as a string and returns the string from the reply. Any other mode
     * treats strItemName as a numeric track id, sends it as 4 bytes and returns an empty string,
     * because the reply body is not read. The payload is type, 4-byte id and mode, then either the
     * string (6 plus its bytes) or the int (10 bytes in total).
     */
    public String AddPlaylist(byte btType, byte btMode, int nItemId , String strItemName) throws Exception {

        bIsStop = false;

        String strPlayListId = "";

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::AddPlaylist()"));
            oSocket = super.Connection();

            Util.Log(String.format("MyMusicComm::AddPlaylist() ID = "+nItemId));

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_ADD_PLAYLIST;

            ByteBuffer payloadBuf =  null;

            if(btMode == 0){
                byte[] byteStr = CommandFormat.makeBytesForString(strItemName);

                payloadBuf = ByteBuffer.allocate(1+4+1+byteStr.length);
                payloadBuf.put(btType);
                payloadBuf.put(CommandFormat.makeBytesForInt(nItemId, 4));
                payloadBuf.put(btMode);
                payloadBuf.put(byteStr);
                payloadBuf.flip();
            }
            else{

                // Integer.parseInt throws NumberFormatException on a non-numeric name; the generic
                // catch logs it and rethrows it.
                int nCmdTrackId = Integer.parseInt(strItemName);

                payloadBuf = ByteBuffer.allocate( 1 + 4 + 1 + 4);
                payloadBuf.put(btType);
                payloadBuf.put(CommandFormat.makeBytesForInt(nItemId, 4));
                payloadBuf.put(btMode);
                payloadBuf.put(CommandFormat.makeBytesForInt(nCmdTrackId, 4));
                payloadBuf.flip();
            }

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::AddPlaylist() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {

                // Only mode 0 reads the reply body; other modes succeed as long as the reply is
                // not an error.
                if(btMode == 0) {
                    if (requestPacketFormat.mArguments == null) {
                        throw new Exception("requestPacketFormat.mArguments == null");
                    }

                    byte[] arguments = requestPacketFormat.mArguments;

                    if (arguments == null)
                        throw new Exception("arguments == null");

                    int nCmdLength = 0;

                    CommandFormat.ReturnString oStringData = CommandFormat.makeStringForBytes(arguments, nCmdLength);
                    strPlayListId = oStringData.mReturnString;
                    nCmdLength += oStringData.mReturnStringBytesLength;
                }

                bIsStop = false;
            }
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::AddPlaylist() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::AddPlaylist() - end"));
        }

        return strPlayListId;
    }

    /**
     * In mode 0, strItemName is a track id sent as 4 bytes (9 bytes in all); any other mode sends
     * it as a string after the mode byte and playlist id. Unlike AddPlaylist, both modes return
     * the string from the reply, and the mode byte leads the payload.
     */
    public String EditPlaylist(byte btMode, int nPlayistId, String strItemName) throws Exception {

        bIsStop = false;

        String strSuffle = "";

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::EditPlaylist()"));
            oSocket = super.Connection();

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_EDIT_PLAYLIST;

            ByteBuffer payloadBuf = null;

            if( btMode == 0) {

                // Integer.valueOf throws NumberFormatException for a non-numeric string, which
                // leaves through the generic catch.
                int nTrackId = Integer.valueOf(strItemName);

                Util.Log(String.format("nPlayistId = %d, trackId = %d", nPlayistId, nTrackId));

                payloadBuf = ByteBuffer.allocate(1+4+4);
                payloadBuf.put(btMode);
                payloadBuf.put(CommandFormat.makeBytesForInt(nPlayistId, 4));
                payloadBuf.put(CommandFormat.makeBytesForInt(nTrackId, 4));
                payloadBuf.flip();
            }
            else{
                byte[] byteStr = CommandFormat.makeBytesForString(strItemName);

                payloadBuf = ByteBuffer.allocate(1+4+byteStr.length);
                payloadBuf.put(btMode);
                payloadBuf.put(CommandFormat.makeBytesForInt(nPlayistId, 4));
                payloadBuf.put(byteStr);
                payloadBuf.flip();
            }

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::EditPlaylist() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;

                if (arguments == null)
                    throw new Exception("arguments == null");

                int nCmdLength = 0;

                CommandFormat.ReturnString oStringData = CommandFormat.makeStringForBytes(arguments, nCmdLength);
                strSuffle = oStringData.mReturnString;
                nCmdLength += oStringData.mReturnStringBytesLength;

                bIsStop = false;
            }
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::EditPlaylist() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::EditPlaylist() - end"));
        }

        return strSuffle;
    }

    /**
     * Same payload layout and reply handling as EditPlaylist, but sent as
     * SNP_REQ_MYMUSIC_EDIT_PLAYLIST2, and in mode 0 the number taken from strItemName is a
     * position, not a track id.
     */
    public String EditPlaylist2(byte btMode, int nPlayistId, String strItemName) throws Exception {

        bIsStop = false;

        String strSuffle = "";

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::EditPlaylist()"));
            oSocket = super.Connection();

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_EDIT_PLAYLIST2;

            ByteBuffer payloadBuf = null;

            if( btMode == 0) {

                int nPostion = Integer.valueOf(strItemName);

                Util.Log(String.format("nPlayistId = %d, Postion = %d", nPlayistId, nPostion));

                payloadBuf = ByteBuffer.allocate(1+4+4);
                payloadBuf.put(btMode);
                payloadBuf.put(CommandFormat.makeBytesForInt(nPlayistId, 4));
                payloadBuf.put(CommandFormat.makeBytesForInt(nPostion, 4));
                payloadBuf.flip();
            }
            else{
                byte[] byteStr = CommandFormat.makeBytesForString(strItemName);

                payloadBuf = ByteBuffer.allocate(1+4+byteStr.length);
                payloadBuf.put(btMode);
                payloadBuf.put(CommandFormat.makeBytesForInt(nPlayistId, 4));
                payloadBuf.put(byteStr);
                payloadBuf.flip();
            }

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::EditPlaylist() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;

                if (arguments == null)
                    throw new Exception("arguments == null");

                int nCmdLength = 0;

                CommandFormat.ReturnString oStringData = CommandFormat.makeStringForBytes(arguments, nCmdLength);
                strSuffle = oStringData.mReturnString;
                nCmdLength += oStringData.mReturnStringBytesLength;

                bIsStop = false;
            }
        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::EditPlaylist() Error :"+e);
            throw e;
        }
        finally
        {
            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::EditPlaylist() - end"));
        }

        return strSuffle;
    }

    /**
     * Sends three 4-byte ints, nId, nTrackId and nIndex in that order, 12 bytes in all. A
     * successful reply is only checked for an error id, and nothing is returned.
     */
    public void ReorderPlaylist(int nId, int nTrackId, int nIndex) throws Exception {

        bIsStop = false;

        Socket oSocket = null;
        OutputStream oOutputSream = null;
        try
        {
            Util.Log(String.format("MyMusicComm::ReorderPlaylist()"));
            oSocket = super.Connection();

            byte[] FID = CommandDefine.SNP_REQ_MYMUSIC_REORDER_PLAYLIST;

            ByteBuffer payloadBuf = ByteBuffer.allocate(3 * 4);

            payloadBuf.put(CommandFormat.makeBytesForInt(nId, 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(nTrackId, 4));
            payloadBuf.put(CommandFormat.makeBytesForInt(nIndex, 4));
            payloadBuf.flip();

            oOutputSream = super.snp_Send_packet(oSocket, FID, payloadBuf);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(oSocket, null);
            Util.Log("MyMusicComm::ReorderPlaylist() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            }
            else
            {
                bIsStop = false;
            }

        }
        catch(SocketTimeoutException e)
        {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        }
        catch(Exception e)
        {
            Util.Log("MyMusicComm::ReorderPlaylist() Error :"+e);
            throw e;
        }
        finally
        {

            if(oOutputSream != null)
                oOutputSream.close();
            if(oSocket != null)
                oSocket.close();

            nTimeout = 500;

            Util.Log(String.format("MyMusicComm::ReorderPlaylist() - end"));
        }
    }
}
