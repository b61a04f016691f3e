package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeezerComm extends SNP2TCPComm
{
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
				// Only list types 0, 1 and 2 are accepted. Anything else throws after the socket
				// is opened but before any packet is sent, and the finally block still closes the
				// socket.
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

				// Byte order must match the buffer size above: mapped type, now-play flag, id,
				// then name.
				argument.put(btListType); // Item List Type
				argument.put((byte) 1); // Select now play
				argument.put(getItemId); // item Id
				argument.put(getItemName); // item name

				argument.flip();
				outputStream = super.snp_Send_packet(socket, cmd, argument);
			}

			{
				// An error reply is handed to getReturnError and the method returns normally, so
				// callers get no exception for a device-side error. Other replies are accepted
				// without being checked.
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(
						socket, null);
				Util.Log("DeezerComm::AddToLibrary() parsing ");

				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
						requestPacketFormat.mId)) {
					getReturnError(requestPacketFormat.mArguments);
					return;
				}
			}

			bIsStop = false;
		} catch (SocketTimeoutException econnrefused) {
			// Replaces the timeout with a user-facing message. The original exception and its
			// stack trace are not carried over.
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

			// Runs on every exit path so the next request starts with the 500 timeout, whatever
			// this call used.
			nTimeout = 500;

			Util.Log(String.format("DeezerComm::AddToLibrary() - end"));
		}
	}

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

				// Sent as-is, unlike AddToLibrary, which remaps the list type before sending.
				byte btSelectType = (byte) (list.btListType);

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

	public void GetAddToPlaylistListInfo(SNP2_ITEM_LIST list)
			throws Exception {

		bIsStop = false;

		Socket socket = null;
		OutputStream outputStream = null;

		try {
			Util.Log(String.format("DeezerComm::GetAddToPlaylistListInfo()"));

			socket = super.Connection();

			// When nSelectType is 1, setGobackData is called before the request is built, so the
			// request uses the list's state after that call.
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

				// 9 is 1 byte for the list type plus two 4-byte ints (start index and count). For
				// example, a 6-byte id and an 8-byte name give 23.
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

			// This is in finally, so it runs on success, on an error reply and on an exception
			// alike.
			SetSearchResult(list, "Napster");

			Util.Log(String.format("DeezerComm::GetAddToPlaylistListInfo() - end"));
		}
	}

	/**
	 * Reply layout: four 4-byte ints (total, count, start, get-count), a 1-byte list type, the
	 * parent id string, then nListCount items. Each read advances currentIndex by the bytes it
	 * consumed, so the order here must match the device's order.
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
		// The parent name comes from the request, not the reply, because the reply carries only
		// the parent id.
		list.strParentItemName = list.strGetItemName;

		// Rows are appended to list.rows. Nothing here clears earlier rows.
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

			int nTrackCount = CommandFormat.makeIntForBytes(arguments, currentIndex, 4); currentIndex += 4;

			stringForBytes = CommandFormat.makeStringForBytes(arguments, currentIndex); currentIndex += stringForBytes.mReturnStringBytesLength;
			String strAlbumName = stringForBytes.mReturnString;

			// Builds the display subtitle, for example 12 tracks in album "X" gives "12 Tracks -
			// X".
			item.strParentItemName = String.format("%d Tracks - %s", nTrackCount, strAlbumName);

			// Rows are numbered from the reply's start index. A start of 20 gives rows 20, 21, 22
			// and so on.
			item.nNo = list.nStartIndex + i;
			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
		}
	}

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
				// Type 0 sends only the type and item id. Type 1 also sends the parent list type,
				// parent id and parent name, which is why it allocates 2 bytes beyond the strings.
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

				// This reply creates a new playlist. Its first string replaces list.strGetItemId
				// so the caller can refer to the new playlist. The second string is skipped and
				// its value is not kept.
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
					list.strGetItemId = strReturn.mReturnString;
					currentIndex += strReturn.mReturnStringBytesLength;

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

}
