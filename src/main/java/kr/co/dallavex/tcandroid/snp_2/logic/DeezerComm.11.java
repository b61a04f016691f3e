package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Deezer library, playlist and now-playing requests. Each request opens a connection,
 * sends a packet, reads the reply and closes the stream and the socket.
 */
public class DeezerComm extends SNP2TCPComm{
	
	// Input
	//  : 1byte (list type) + var byte (jid) + var byte (name) [+ var byte (user id) for list type 0]
	// Output
	//  : track info, or RETURN_ERROR
	public void PlayLibraryTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO trackInfo) throws Exception
	{
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log(String.format("DeezerComm::PlayLibraryTrack()"));

			clientSocket = super.Connection();

			Util.Log("DeezerComm::PlayLibraryTrack() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::PlayLibraryTrack() list.strGetItemId = " +  list.strGetItemId);
			Util.Log("DeezerComm::PlayLibraryTrack() list.strGetItemName = " +  list.strGetItemName);
			
			
			byte[] btDeezerLibSelect = CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_LIST_ITEM_SELECT; 
			ByteBuffer byteBuffer;
			
			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strName = CommandFormat.makeBytesForString(list.strGetItemName);

			switch(list.btListType)
			{
			case 0:
				Util.Log("DeezerComm::PlayLibraryTrack() strUserId = " +  list.strCreatorId);
				byte[] strUserId = CommandFormat.makeBytesForString(list.strCreatorId);
				// When the list does not belong to another user, the creator id is replaced by
				// "-1" before it is sent.
				if(list.bIsAnotherUser == false)
					strUserId = CommandFormat.makeBytesForString("-1");

				// The allocation must equal the sum of the puts below. A smaller size throws
				// BufferOverflowException, and a larger one sends trailing zero bytes after the
				// flip.
				byteBuffer = ByteBuffer.allocate(1 + strJid.length + strName.length + strUserId.length);
				byteBuffer.put(list.btListType);
				byteBuffer.put(strJid);
				byteBuffer.put(strName);
				byteBuffer.put(strUserId);
				break;
			case 5:
				byteBuffer = ByteBuffer.allocate(1 + strJid.length + strName.length);
				byteBuffer.put(list.btListType);
				byteBuffer.put(strJid);
				byteBuffer.put(strName);
				break;
			default:
				// Not suitable
				byteBuffer = null;
				break;
			}			
			
			// flip() sets the limit to the bytes written and the position to 0, so the send reads
			// the payload from its start. For list type 0 with jid 4, name 6 and user id 3 bytes,
			// that is 1 + 4 + 6 + 3 = 14 bytes.
			byteBuffer.flip();
			outToServer = super.snp_Send_packet(clientSocket, btDeezerLibSelect, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::PlayLibraryTrack() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				// An error reply is handed to getReturnError and the method returns normally, so
				// trackInfo is left untouched and the caller sees no exception.
				this.getReturnError(responsePacketFormat.mArguments);
				return;
			}
			else
			{
				if( responsePacketFormat.mArguments == null )
					throw new Exception("requestPacketFormat.mArguments == null");

			}
			if (responsePacketFormat.mArguments == null) {throw new Exception("arguments == null");}
			Util.Log("DeezerComm::PlayLibraryTrack() parsing ");

			// the track info is parsed with a leading byte 7 in front of the reply arguments
			byteBuffer = ByteBuffer.allocate(1 + responsePacketFormat.mArguments.length);
			byteBuffer.put((byte) 7);
			byteBuffer.put(responsePacketFormat.mArguments);
			byteBuffer.flip();

			// array() returns the whole backing array, not just up to the limit. This only works
			// because the allocation above is exactly 1 + the argument length, e.g. 20 argument
			// bytes give a 21-byte array.
			SNP2_TRACK_INFO result = new SNP2_TRACK_INFO(byteBuffer.array());

			// Nothing is returned; the parsed track is passed on through trackInfo.
			result.Copy(trackInfo);
			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			// The original timeout is replaced by one with a user-facing message, so its stack
			// trace and cause are not kept.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			// Any other failure is logged and rethrown unchanged.
			Util.Log("DeezerComm::PlayLibraryTrack() Error :" + e);
			throw e;
		}
		finally
		{
			// The finally block runs on every path, including the early return after an error
			// reply. It closes the output stream first, then the socket.
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			// The timeout goes back to 500 after every request, so a longer timeout set before a
			// call lasts for that one request only.
			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::PlayLibraryTrack() - end"));
		}
	}
	
	// Input
	// 	: 1byte (list type) + var byte (jid)
	// Output
	// 	: return RETURN_ERROR
	public void RemoveFromLibrary(SNP2_ITEM_LIST list) throws Exception
	{
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log(String.format("DeezerComm::RemoveFromLibrary()"));

			clientSocket = super.Connection();

			Util.Log("DeezerComm::RemoveFromLibrary() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strGetItemId = " +  list.strGetItemId);

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_REMOVE_FROM_LIBRARY; 
			ByteBuffer byteBuffer;
			
			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);

			// One list-type byte followed by the jid, e.g. a 5-byte jid gives a 6-byte payload.
			byteBuffer = ByteBuffer.allocate(1 + strJid.length);
			byteBuffer.put(list.btListType);
			byteBuffer.put(strJid);
			byteBuffer.flip();

			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::RemoveFromLibrary() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				return;
			}
			else
			{
				if( responsePacketFormat.mArguments == null )
					throw new Exception("requestPacketFormat.mArguments == null");

			}
			if (responsePacketFormat.mArguments == null) {throw new Exception("arguments == null");}

			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::RemoveFromLibrary() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::RemoveFromLibrary() - end"));
		}
	}
	
	// Input
	// 	: var byte (playlist id) + var byte (playlist name) + var byte (jid) + var byte (jid name)
	// Output
	// 	: return RETURN_ERROR
	public void RemoveTrackFromPlaylist(SNP2_ITEM_LIST list) throws Exception
	{
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log(String.format("DeezerComm::RemoveTrackFromPlaylist()"));

			clientSocket = super.Connection();

			Util.Log("DeezerComm::RemoveFromLibrary() list.strPlaylistId = " + list.strPlaylistId);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strPlaylistName = " +  list.strPlaylistName);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strGetItemId = " +  list.strGetItemId);
			Util.Log("DeezerComm::RemoveFromLibrary() list.strGetItemName = " +  list.strGetItemName);

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_REMOVE_TRACK_FROM_PLAYLIST;
			ByteBuffer byteBuffer;

			byte[] strPlaylistId = CommandFormat.makeBytesForString(list.strPlaylistId);
			byte[] strPlaylistName = CommandFormat.makeBytesForString(list.strPlaylistName);
			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strJidName = CommandFormat.makeBytesForString(list.strGetItemName);

			// Unlike the other requests, there is no leading list-type byte, only the four strings
			// back to back in this order.
			byteBuffer = ByteBuffer.allocate(strPlaylistId.length + strPlaylistName.length + strJid.length + strJidName.length);
			byteBuffer.put(strPlaylistId);
			byteBuffer.put(strPlaylistName);
			byteBuffer.put(strJid);
			byteBuffer.put(strJidName);
			byteBuffer.flip();

			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::RemoveTrackFromPlaylist() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				return;
			}
			else
			{
				if( responsePacketFormat.mArguments == null )
					throw new Exception("requestPacketFormat.mArguments == null");

			}
			if (responsePacketFormat.mArguments == null) {throw new Exception("arguments == null");}

			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::RemoveTrackFromPlaylist() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::RemoveTrackFromPlaylist() - end"));
		}
	}
	
	// Input
	// 	: byte (control)
	// Output
	// 	: RETURN_ERROR on failure
	public int NowPlayingSetControl(byte nBtnControl) throws Exception
	{
		int nRet = 0;
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log("DeezerComm::NowPlayingSetControl()");

			clientSocket = super.Connection();

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_NOW_PLAYING_SET_CONTROL; 

			// The payload is the single control byte passed in.
			ByteBuffer byteBuffer = ByteBuffer.allocate(1);

			byteBuffer.put(nBtnControl);
			byteBuffer.flip();			
			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::NowPlayingSetControl() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				// nRet is never changed, so 0 is returned both after an error reply and on
				// success.
				return nRet;
			}

			bIsStop = false;

		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::NowPlayingSetControl() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::NowPlayingSetControl() - end"));
		}
		return nRet;
	}
	
	// Input
	// 	: 1byte (list type) + 1byte (option type) + 1byte (action type) + var byte (jid) + var byte (jid name)
	// Output
	//  : return No Data
	public void NowPlayingSetOption(byte type, byte onOff, SNP2_ITEM_LIST list) throws Exception
	{
		bIsStop = false;
		Socket clientSocket = null;
		OutputStream outToServer = null;

		try
		{
			Util.Log("DeezerComm::NowPlayingSetOption()");

			clientSocket = super.Connection();

			byte[] btCommandId = CommandDefine.SNP_REQ_DEEZER_NOW_PLAYING_OPTIONS;
			ByteBuffer byteBuffer;

			Util.Log("DeezerComm::NowPlayingSetOption() list.btListType = " + list.btListType);
			Util.Log("DeezerComm::NowPlayingSetOption() btOptionType = " + type);
			Util.Log("DeezerComm::NowPlayingSetOption() btActionType = " + onOff);
			Util.Log("DeezerComm::NowPlayingSetOption() list.strGetItemId = " +  list.strGetItemId);
			Util.Log("DeezerComm::NowPlayingSetOption() list.strGetItemName = " +  list.strGetItemName);

			byte[] strJid = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strName = CommandFormat.makeBytesForString(list.strGetItemName);

			// The three fixed bytes are list type, option type and action type, put in that order.
			// With a 5-byte jid and an 8-byte name the buffer is 3 + 5 + 8 = 16 bytes.
			int byteArrayInt = 3;

			byteBuffer = ByteBuffer.allocate(byteArrayInt + strJid.length  + strName.length);
			byteBuffer.put(list.btListType);
			byteBuffer.put(type);
			byteBuffer.put(onOff);
			byteBuffer.put(strJid);
			byteBuffer.put(strName);

			byteBuffer.flip();
			outToServer = super.snp_Send_packet(clientSocket, btCommandId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(clientSocket, null);
			Util.Log("DeezerComm::NowPlayingSetOption() parsing ");

			// The reply carries no data, so unlike the library requests there is no check on
			// mArguments.
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{// Return ERROR
				this.getReturnError(responsePacketFormat.mArguments);
				return;
			}
			
			bIsStop = false;
		}
		catch (SocketTimeoutException e) 
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("DeezerComm::NowPlayingSetOption() Error :" + e);
			throw e;
		}
		finally
		{
			if(outToServer != null )
				outToServer.close();
			if(clientSocket != null)
				clientSocket.close();

			this.nTimeout  = 500;

			Util.Log(String.format("DeezerComm::NowPlayingSetOption() - end"));
		}
	}
	
	
}
