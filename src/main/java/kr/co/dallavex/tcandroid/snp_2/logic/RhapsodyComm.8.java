package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Each request opens its own connection, sends one packet, reads one response and closes in
 * finally.
 */
public class RhapsodyComm extends SNP2TCPComm{

	//---------------------- My Playlists ----------------------
	/**my playlists list & item hold*/
	public void MyPlaylistsListHold(SNP2_ITEM_LIST list, byte btActionType, SNP2_TRACK_INFO track) throws Exception{
		bIsStop = false;
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
		OutputStream send_ds = null;

		try{
			Util.Log( "RhapsodyComm::MyPlaylistsListHold()");
			// The connection is opened before the arguments are built, so a failure while packing
			// still reaches finally and closes it.
			socket = super.Connection();
			byte[] sendbuff = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_HOLD;
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() list.btListType = " + list.btListType);
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() btActionType = " + btActionType);
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() list.strPlaylistId = " + list.strPlaylistId);
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() list.strGetItemId = " + list.strGetItemId);
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() list.strLeftTitle = " + list.strLeftTitle);
			byte[] byteStrPlaylistId = CommandFormat.makeBytesForString(list.strPlaylistId);
			byte[] byteStrPlaylistId_SubId = CommandFormat.makeBytesForString(list.strGetItemId);
			ByteBuffer bufferArguments = null;

			switch( list.btListType ){
			case 0: //play now
				if( btActionType == 0 ){
					Util.Log( "*--- Play Now");
					byte[] byteStrAllSongsFlag = CommandFormat.makeBytesForString(list.strLeftTitle);
					// The size is 2 bytes for list type and action type, plus both encoded
					// strings, plus 1 for btkeepPlayType. With a 10-byte id and a 5-byte title
					// this is 10 + 2 + 5 + 1 = 18.
					bufferArguments = ByteBuffer.allocate(byteStrPlaylistId.length + 2 + byteStrAllSongsFlag.length + 1);
					bufferArguments.put(list.btListType);
					bufferArguments.put(btActionType);
					bufferArguments.put(byteStrPlaylistId);
					bufferArguments.put(byteStrAllSongsFlag);
					bufferArguments.put(list.btkeepPlayType);
				}else if( btActionType == 1 ){
					Util.Log( "*--- Remove from library");
					bufferArguments = ByteBuffer.allocate(byteStrPlaylistId.length + 2);
					bufferArguments.put(list.btListType);
					bufferArguments.put(btActionType);
					bufferArguments.put(byteStrPlaylistId);
				}
				break;
			case 1: //remove from playlist
				if( btActionType == 2 ){
					Util.Log( "*--- remove from playlist");
					bufferArguments = ByteBuffer.allocate(byteStrPlaylistId.length + 2 + byteStrPlaylistId_SubId.length);
					bufferArguments.put(list.btListType);
					bufferArguments.put(btActionType);
					bufferArguments.put(byteStrPlaylistId);
					bufferArguments.put(byteStrPlaylistId_SubId);
				}
				break;
			}

			// flip sets the limit to the bytes written, so only the packed arguments are sent.
			bufferArguments.flip();

			send_ds = super.snp_Send_packet(socket, sendbuff, bufferArguments);
			requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() parsing ");
			// An error response is handed to getReturnError, and the method returns without
			// touching track. finally still closes the connection.
			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)){
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			if(Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_RHAPSODY_NOW_PLAYING_TRACK_INFO)){
				if(requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");
				if(requestPacketFormat.mArguments == null) throw new Exception("arguments == null");

				ByteBuffer buffer = ByteBuffer.allocate(requestPacketFormat.mArguments.length+1);
				// A leading byte 3 is put before the response arguments so SNP2_TRACK_INFO
				// receives them in the form it parses. The buffer is sized one byte longer than
				// the arguments to hold it.
				buffer.put((byte)3);
				buffer.put(requestPacketFormat.mArguments);
				buffer.flip();
				(new SNP2_TRACK_INFO(buffer.array())).Copy(track);
			}
			bIsStop = false;

		}catch (SocketTimeoutException e) {
			// A timeout is rethrown with a message for the user, and the original exception is not
			// kept.
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
		}catch (Exception e){
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() Error :" + e );
			throw e;
		}finally{
			// The stream is closed before the socket. This also runs on the early return after an
			// error response.
			if(send_ds != null) send_ds.close();
			if(socket != null) socket.close();

			// The timeout is reset to 500 after every call, whatever the outcome.
			nTimeout = 500;
			
			Util.Log(String.format("RhapsodyComm::MyPlaylistsListHold() - end"));
		}
	}
	
	/**my playlists create playlist*/
	public void MyPlaylistCreatePlaylist(String strPlaylistName) throws Exception{
		bIsStop = false;
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
		OutputStream send_ds = null;

		try{
			Util.Log( "RhapsodyComm::MyPlaylistCreatePlaylist()");
			socket = super.Connection();
			byte[] sendbuff = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_CREATE_PLAYLIST;
			Util.Log( "RhapsodyComm::MyPlaylistCreatePlaylist() strPlaylistName = " + strPlaylistName);
			byte[] byteStrPlaylistName = CommandFormat.makeBytesForString(strPlaylistName);
			ByteBuffer bufferArguments = null;

			bufferArguments = ByteBuffer.allocate(byteStrPlaylistName.length);
			bufferArguments.put(byteStrPlaylistName);

			bufferArguments.flip();

			send_ds = super.snp_Send_packet(socket, sendbuff, bufferArguments);
			requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log( "RhapsodyComm::MyPlaylistCreatePlaylist() parsing ");
			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)){
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			bIsStop = false;

		}catch (SocketTimeoutException e) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
		}catch (Exception e){
			Util.Log( "RhapsodyComm::MyPlaylistCreatePlaylist() Error :" + e );
			throw e;
		}finally{
			if(send_ds != null) send_ds.close();
			if(socket != null) socket.close();

			nTimeout = 500;
			
			Util.Log(String.format("RhapsodyComm::MyPlaylistCreatePlaylist() - end"));
		}
	}
	
	/**my playlists remove playlist*/
	public void MyPlaylistRemovePlaylist(String strPlaylistId) throws Exception{
		bIsStop = false;
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
		OutputStream send_ds = null;

		try{
			Util.Log( "RhapsodyComm::MyPlaylistRemovePlaylist()");
			socket = super.Connection();
			// Removal goes through the list options command, with a leading option byte 1 and then
			// the id string.
			byte[] sendbuff = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_OPTIONS;
			Util.Log( "RhapsodyComm::MyPlaylistRemovePlaylist() strPlaylistId = " + strPlaylistId);
			byte[] byteStrPlaylistName = CommandFormat.makeBytesForString(strPlaylistId);
			ByteBuffer bufferArguments = null;

			// The size is the encoded id plus the 1 option byte.
			bufferArguments = ByteBuffer.allocate(byteStrPlaylistName.length + 1);
			bufferArguments.put((byte)1);
			bufferArguments.put(byteStrPlaylistName);

			bufferArguments.flip();

			send_ds = super.snp_Send_packet(socket, sendbuff, bufferArguments);
			requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log( "RhapsodyComm::MyPlaylistRemovePlaylist() parsing ");
			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)){
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			bIsStop = false;

		}catch (SocketTimeoutException e) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
		}catch (Exception e){
			Util.Log( "RhapsodyComm::MyPlaylistRemovePlaylist() Error :" + e );
			throw e;
		}finally{
			if(send_ds != null) send_ds.close();
			if(socket != null) socket.close();

			nTimeout = 500;
			
			Util.Log(String.format("RhapsodyComm::MyPlaylistRemovePlaylist() - end"));
		}
	}
	
	public void GetMyLibraryListInfo(SNP2_ITEM_LIST list) throws Exception{
		bIsStop = false;
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
		OutputStream send_ds = null;

		try{
			Util.Log( "RhapsodyComm::GetMyLibraryListInfo()");
			socket = super.Connection();
			// When nSelectType is 1, setGobackData runs before the list is requested.
			if( list.nSelectType == 1 ){
				list.setGobackData();
			}
			Util.Log( "RhapsodyComm::GetMyLibraryListInfo() list.btListType = " + list.btListType);
			Util.Log( "RhapsodyComm::GetMyLibraryListInfo() list.strGetItemId = " + list.strGetItemId);
			Util.Log( "RhapsodyComm::GetMyLibraryListInfo() list.strLeftTitle = " + list.strLeftTitle);
			
			// 99 = top level of My Library, built locally without a request
			if (list.btListType == 99) {
				getMyLibraryTopListInfo(list);
			} else {
				byte[] sendbuff = CommandDefine.SNP_REQ_RHAPSODY_MY_LIBRARY_LIST;
				byte[] byteStrGetItemId = CommandFormat.makeBytesForString(list.strGetItemId);
				byte[] byteStrLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle);
				ByteBuffer bufferArguments = null;
	
				switch (list.btListType) {
				case 1:
					// The layout is type (1), start index (4), count (4), flag byte 1 (1), then
					// both strings. With a 6-byte id and an 8-byte title this is 1 + 4 + 4 + 1 + 6
					// + 8 = 24.
					bufferArguments = ByteBuffer.allocate(1 + 4 + 4 + 1 + byteStrGetItemId.length + byteStrLeftTitle.length);
					bufferArguments.put(list.btListType);
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					bufferArguments.put((byte) 1);
					bufferArguments.put(byteStrGetItemId);
					bufferArguments.put(byteStrLeftTitle);
					break;
				case 2:
					// Type 2 has the same layout as type 1 but no flag byte.
					bufferArguments = ByteBuffer.allocate(1 + 4 + 4 + byteStrGetItemId.length + byteStrLeftTitle.length);
					bufferArguments.put(list.btListType);
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					bufferArguments.put(byteStrGetItemId);
					bufferArguments.put(byteStrLeftTitle);
					break;
				case 0:
				case 3:
				case 4:
					// Types 0, 3 and 4 send no strings, so the arguments are always 10 bytes.
					bufferArguments = ByteBuffer.allocate(1 + 4 + 4 + 1);
					bufferArguments.put(list.btListType);
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					bufferArguments.put((byte) 1);
					break;
				case 5:
					// Types 5 and 6 are refused here because their lists come from the request
					// named in the message.
					throw new Exception("Use SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST");
				case 6:
					throw new Exception("Use SNP_REQ_RHAPSODY_RADIO_LIST");
				}
	
				bufferArguments.flip();
	
				send_ds = super.snp_Send_packet(socket, sendbuff, bufferArguments);
				requestPacketFormat = snp_Recv_packet(socket, null);
				Util.Log( "RhapsodyComm::GetMyLibraryListInfo() check ");
				if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)){
					getReturnError(requestPacketFormat.mArguments);
					return;
				}
				// A successful response must carry arguments to be parsed.
				if(requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");
				byte[] arguments = requestPacketFormat.mArguments;
				if(arguments == null) throw new Exception("arguments == null");
	
				Util.Log( "RhapsodyComm::GetMyLibraryListInfo() parsing ");
				parsingMyLibraryList(arguments, list);
			}
			bIsStop = false;

		}catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
		}catch (Exception e){
			e.printStackTrace();
			Util.Log( "RhapsodyComm::GetMyLibraryListInfo() Error :" + e );
			throw e;
		}finally{
			if(send_ds != null) send_ds.close();
			if(socket != null) socket.close();

			nTimeout = 500;
			
			// This runs in finally, so the search result is set for type 99, after a returned
			// error and after an exception.
			SetSearchResult(list, "Napster");
			
			Util.Log(String.format("RhapsodyComm::GetRadioListInfo() - end"));
		}
	}
	
	private void getMyLibraryTopListInfo( SNP2_ITEM_LIST list ){
		Util.Log( "RhapsodyComm::getMyLibraryTopListInfo()");

		// The top level is these five fixed entries. nNo is the index 0 to 4, and the id equals
		// the display name.
		String strList[] = { "My Artists", "My Albums", "My Tracks", "My Playlists", "My Stations" };

		list.strLeftTitle = "My Library";

		for( int i = 0; i < strList.length; i++ ){
			SNP2_ITEM item = new SNP2_ITEM();
			item.nNo = i;
			item.strItemId = strList[i];
			item.strItemName = strList[i];

			list.rows.add( item );
			Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
		}
		Util.Log( "RhapsodyComm::getMyLibraryTopListInfo() - end");

	}
	
}
