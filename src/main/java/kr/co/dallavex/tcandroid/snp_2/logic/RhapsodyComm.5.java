package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.PacketFormat;
import kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.ReturnString;

/**
 * Rhapsody music guide requests over the SNP2 TCP link. It decodes list payloads into
 * SNP2_ITEM_LIST rows and sends the play request for a selected guide entry.
 */
public class RhapsodyComm extends SNP2TCPComm {

  /**
   * Decodes one list reply. The header holds four 4-byte ints at offsets 0, 4, 8 and 12 (total
   * count, count in this reply, start index, requested count), then the list type byte at 16. Rows
   * are appended to the existing rows list, which is never cleared here, so successive pages
   * accumulate. A list type with no case below sets only the header fields and adds no rows.
   */
  private void parsingMusicGuideList(byte[] data, SNP2_ITEM_LIST musicGuide_item_list) {
    musicGuide_item_list.nListTotalCount = CommandFormat.makeIntForBytes(data, 0, 4);
    musicGuide_item_list.nListCount = CommandFormat.makeIntForBytes(data, 4, 4);
    musicGuide_item_list.nStartIndex = CommandFormat.makeIntForBytes(data, 8, 4);
    musicGuide_item_list.nListGetCount = CommandFormat.makeIntForBytes(data, 12, 4);
    // Reading data[16] requires at least 17 bytes in the payload.
    musicGuide_item_list.btListType = data[16];

    // list items start right after the 17-byte header
    int nStartPosition = 17;

    // Every case walks one cursor through variable-length fields, so the read order in each case
    // must match the wire order for that type exactly. One field out of place shifts every later
    // field and every later row.
    switch (musicGuide_item_list.btListType) {
      case 0:
      case 1: {
        if (musicGuide_item_list.nListCount > 0) {

          for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
            SNP2_ITEM music_guide_item = new SNP2_ITEM();

            music_guide_item.nNo = i;

            // The artwork type byte decides whether a URL string follows, and only the value 1
            // carries one. Any other value consumes no further bytes and leaves strURL empty.
            music_guide_item.btArtworkType = data[nStartPosition];
            nStartPosition++;

            if (music_guide_item.btArtworkType == 1) {
              ReturnString strArtworkURL =
                  CommandFormat.makeStringForBytes(data, nStartPosition);
              music_guide_item.strURL = strArtworkURL.mReturnString;

              nStartPosition += strArtworkURL.mReturnStringBytesLength;
            } else {
              music_guide_item.strURL = "";
            }

            ReturnString music_guide_itemID =
                CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strItemId = music_guide_itemID.mReturnString;
            nStartPosition += music_guide_itemID.mReturnStringBytesLength;

            ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strItemName = strItemName.mReturnString;
            nStartPosition += strItemName.mReturnStringBytesLength;

            ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strParentItemName = strParentName.mReturnString;
            nStartPosition += strParentName.mReturnStringBytesLength;

            // nNo becomes the absolute position across pages, replacing the loop index set above.
            // With nStartIndex 20, the fourth row (i = 3) gets 23.
            music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

            musicGuide_item_list.rows.add(music_guide_item);

            Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
                music_guide_item.strItemId, music_guide_item.strItemName,
                music_guide_item.strParentItemName));
          }
        }
      }
        break;
      case 2: // artist
      {
        musicGuide_item_list.strLeftTitle = "Top Artists";

        // Artist rows hold a 4-byte chart number, the id and the name, with no parent name.
        // strParentItemName keeps whatever SNP2_ITEM starts with, and the log prints that.
        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
      case 3: // album
      {
        musicGuide_item_list.strLeftTitle = "Top Albums";

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          // Album rows read the optional artwork before the chart number, unlike artist and track
          // rows.
          music_guide_item.btArtworkType = data[nStartPosition];
          nStartPosition++;

          if (music_guide_item.btArtworkType == 1) {
            ReturnString strArtworkURL =
                CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strURL = strArtworkURL.mReturnString;

            nStartPosition += strArtworkURL.mReturnStringBytesLength;
          } else {
            music_guide_item.strURL = "";
          }

          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
      case 4: // track
      {
        musicGuide_item_list.strLeftTitle = "Top Tracks";

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          // Track rows hold the chart number, id, name and parent name, with no artwork field.
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      {
        // Types 5 to 9 share one layout, id then name only, and no list title is set.
        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;

      case 10: {
        // Type 10 sends its own title once before the rows. It becomes strLeftTitle and is sent
        // back by PlayMusicGuideTrack for this type.
        ReturnString music_guide_selection_Title =
            CommandFormat.makeStringForBytes(data, nStartPosition);
        musicGuide_item_list.strLeftTitle = music_guide_selection_Title.mReturnString;
        nStartPosition += music_guide_selection_Title.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }

        break;
      case 11: {
        musicGuide_item_list.strLeftTitle = "Genres";
        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;

      case 12: {
        // The explore title string precedes the rows and is always consumed, even though only the
        // first page uses it.
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        String musicGuideExploreTitle = strExplore.mReturnString;

        nStartPosition += strExplore.mReturnStringBytesLength;

        // On the first page a synthetic "Explore ..." row is put at position 0 with zero sub
        // items. It carries the requested item id rather than one from the payload.
        if (musicGuide_item_list.nStartIndex == 0) {

          SNP2_ITEM music_guide_item = new SNP2_ITEM();
          music_guide_item.nNo = 0;
          music_guide_item.strItemId = musicGuide_item_list.strGetItemId;
          music_guide_item.strItemName = String.format("Explore %s", musicGuideExploreTitle);
          music_guide_item.nSubItemCnt = 0;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%d]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.nSubItemCnt));
        }

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          // Only type 12 rows end with a 4-byte sub item count.
          music_guide_item.nSubItemCnt =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          // First-page rows shift by one to make room for the synthetic row, so nStartIndex 0 and
          // i 0 give nNo 1. Later pages get no shift.
          if (musicGuide_item_list.nStartIndex == 0)
            music_guide_item.nNo++;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%d]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.nSubItemCnt));
        }
      }

        break;

      case 13: {
        // The name string is skipped past whether or not it is used. strLeftTitle is set only when
        // nSelectType is 0; otherwise the earlier title stays.
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        if (musicGuide_item_list.nSelectType == 0)
          musicGuide_item_list.strLeftTitle =
              String.format("%s Popular Artists", strExplore.mReturnString);

        nStartPosition += strExplore.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }

        break;

      case 14: {
        // Same title rule as type 13. Rows then use the album layout with optional artwork.
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        if (musicGuide_item_list.nSelectType == 0)
          musicGuide_item_list.strLeftTitle =
              String.format("%s Popular Albums", strExplore.mReturnString);
        nStartPosition += strExplore.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          music_guide_item.btArtworkType = data[nStartPosition];
          nStartPosition++;

          if (music_guide_item.btArtworkType == 1) {
            ReturnString strArtworkURL =
                CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strURL = strArtworkURL.mReturnString;

            nStartPosition += strArtworkURL.mReturnStringBytesLength;
          } else {
            music_guide_item.strURL = "";
          }

          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }

        break;

      case 15: {
        // Same title rule as type 13. Rows use the track layout.
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        if (musicGuide_item_list.nSelectType == 0)
          musicGuide_item_list.strLeftTitle =
              String.format("%s Popular Tracks", strExplore.mReturnString);
        nStartPosition += strExplore.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
    }
  }

  /**
   * Sends an item-select request for the current index of a guide list and, on success, builds
   * track info from the reply. Only list types 10, 15 and 4 build arguments.
   */
  public void PlayMusicGuideTrack(SNP2_ITEM_LIST music_guide_item_list, SNP2_TRACK_INFO music_guide_playing_track_info) throws Exception {
    OutputStream out = null;
    Socket socket = null;

    // Cleared before the exchange and again after a successful reply.
    bIsStop = false;
    try {
      Util.Log("RhapsodyComm::PlayMusicGuideTrack()");
      socket = super.Connection();

      byte[] mId = CommandDefine.SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST_ITEM_SELECT;

      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.btListType = " + music_guide_item_list.btListType);
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.strGetItemId = " + music_guide_item_list.strGetItemId);
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.strLeftTitle = " + music_guide_item_list.strLeftTitle);
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.nCurrentItemIndex = " + music_guide_item_list.nCurrentItemIndex);

      ByteBuffer arguments = null;

      byte[] ItemID = CommandFormat.makeBytesForString(music_guide_item_list.strGetItemId);
      byte[] LeftTitle = null;
      // nCurrentItemIndex goes on the wire as a 4-byte int in every supported layout.
      int index = music_guide_item_list.nCurrentItemIndex;

      switch (music_guide_item_list.btListType) {
        case 10: {
          LeftTitle = CommandFormat.makeBytesForString(music_guide_item_list.strLeftTitle);
          // The size is exact: type byte, encoded id, encoded title, 4-byte index, keep-play byte.
          // An 8-byte id and a 12-byte title give 1 + 8 + 12 + 4 + 1 = 26. Putting more than this
          // throws BufferOverflowException.
          arguments =
              ByteBuffer.allocate(1 + ItemID.length + LeftTitle.length + 4 + 1);
          arguments.put(music_guide_item_list.btListType);

          arguments.put(ItemID);
          arguments.put(LeftTitle);
          arguments.put(CommandFormat.makeBytesForInt(index, 4));
          arguments.put(music_guide_item_list.btkeepPlayType);

        }
          break;

        case 15: {
          // Same as type 10 without the title.
          arguments = ByteBuffer.allocate(1 + ItemID.length + 4 + 1);
          arguments.put(music_guide_item_list.btListType);

          arguments.put(ItemID);
          arguments.put(CommandFormat.makeBytesForInt(index, 4));
          arguments.put(music_guide_item_list.btkeepPlayType);
        }
          break;

        case 4: {
          // Type byte, 4-byte index and keep-play byte give 1 + 4 + 1 = 6. No item id is sent.
          arguments = ByteBuffer.allocate(6);
          arguments.put(music_guide_item_list.btListType);

          arguments.put(CommandFormat.makeBytesForInt(index, 4));
          arguments.put(music_guide_item_list.btkeepPlayType);
        }
          break;
      }

      // Any other list type leaves arguments null, so this throws NullPointerException, which the
      // generic catch logs and rethrows. For the supported types, flip sets the limit to the bytes
      // written so only they are sent.
      arguments.flip();

      out = super.snp_Send_packet(socket, mId, arguments);

      PacketFormat responseFormat = this.snp_Recv_packet(socket, null);

      Util.Log("RhapsodyComm::PlayMusicGuideTrack() parsing ");
      // An error reply is handed to getReturnError, and the method returns normally without
      // touching the caller's track info. The finally block still runs.
      if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responseFormat.mId)) {
        getReturnError(responseFormat.mArguments);
        return;
      }

      // A reply with no arguments is treated as a failure.
      if (responseFormat.mArguments == null)
        throw new Exception("requestPacketFormat.mArguments == null");

      if (responseFormat.mArguments == null)
        throw new Exception("arguments == null");

      // response arguments are prefixed with a type byte before parsing
      ByteBuffer play_track_info = ByteBuffer.allocate(1 + responseFormat.mArguments.length);
      play_track_info.put((byte) 3);
      play_track_info.put(responseFormat.mArguments);

      play_track_info.flip();

      // array() returns the whole backing array. It equals the written bytes only because the
      // buffer was allocated at exactly 1 plus the argument length, e.g. 41 bytes for a 40-byte
      // reply.
      SNP2_TRACK_INFO playing_track_info = new SNP2_TRACK_INFO(play_track_info.array());
      // The caller's track info object is passed only to this Copy call; nothing else in this
      // method writes to it.
      playing_track_info.Copy(music_guide_playing_track_info);

      bIsStop = false;

    } catch (SocketTimeoutException exception) {
      // The timeout is replaced with a user-facing message and the original cause is dropped.
      // Because this is thrown from a catch clause, the generic handler below does not log it.
      throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
    } catch (Exception e) {
      e.printStackTrace();
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() Error :"+e);
      throw e;
    } finally {
      if (out != null)
        out.close();

      if (socket != null)
        socket.close();

      // This runs on every exit, including the error-reply return and thrown exceptions, so
      // nTimeout is 500 after any call.
      nTimeout = 500;

      Util.Log(String.format("RhapsodyComm::PlayMusicGuideTrack() - end"));
    }
  }

}
