package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Client for the Deezer commands, built on SNP2TCPComm. Each method opens its own connection,
 * sends one request, reads one reply and closes the connection. nTimeout is set back to 500 on
 * every exit.
 */
public class DeezerComm extends SNP2TCPComm {
	public void PlayTrack(SNP2_ITEM_LIST selectTrackList, SNP2_TRACK_INFO playingList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::PlayTrack()");
			// m_Ret is cleared before connecting, so results left over from an earlier call are
			// not mixed into this one.
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;
			packetId = CommandDefine.SNP_REQ_DEEZER_LIST_ITEM_SELECT;
			Util.Log("DeezerComm::PlayTrack() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayTrack() list.strArtistName = "
					+ selectTrackList.strArtistName);
			Util.Log("DeezerComm::PlayTrack() list.nCurrentItemIndex = "
					+ selectTrackList.nCurrentItemIndex);
			// Only list types 0, 2 and 3 can be sent. Any other type throws before anything is
			// sent.
			switch (selectTrackList.btListType) {
				case 0 : {
					byte[] artist_id = CommandFormat.makeBytesForString(selectTrackList.strArtistId);
					byte[] artist_name = CommandFormat.makeBytesForString(selectTrackList.strArtistName);
					sendBuf = ByteBuffer.allocate(2 + artist_id.length + artist_name.length);
					sendBuf.put(selectTrackList.btListType);
					// Only list type 0 puts a zero byte after the type byte. Types 2 and 3 go
					// straight into the strings, so the buffer size is 2 + ... here and 1 + ...
					// there. For example, a 5-byte artist id and a 7-byte artist name give a
					// 14-byte buffer.
					sendBuf.put((byte)0);
					sendBuf.put(artist_id);
					sendBuf.put(artist_name);
					break;
				}
				case 2 : {
					byte[] album_id = CommandFormat.makeBytesForString(selectTrackList.strAlbumId);
					byte[] album_title = CommandFormat.makeBytesForString(selectTrackList.strLeftTitle);
					byte[] get_item_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
					byte[] get_item_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
					sendBuf = ByteBuffer.allocate(1 + album_id.length + album_title.length + get_item_id.length + get_item_name.length);
					sendBuf.put(selectTrackList.btListType);
					sendBuf.put(album_id);
					sendBuf.put(album_title);
					sendBuf.put(get_item_id);
					sendBuf.put(get_item_name);
					break;
				}
				case 3 : {
					byte[] artist_id = CommandFormat.makeBytesForString(selectTrackList.strArtistId);
					byte[] artist_name = CommandFormat.makeBytesForString(selectTrackList.strArtistName);
					byte[] get_item_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
					byte[] get_item_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
					sendBuf = ByteBuffer.allocate(1 + artist_id.length + artist_name.length + get_item_id.length + get_item_name.length);
					sendBuf.put(selectTrackList.btListType);
					sendBuf.put(artist_id);
					sendBuf.put(artist_name);
					sendBuf.put(get_item_id);
					sendBuf.put(get_item_name);
					break;
				}
				default:
					throw new Exception ("This is no track.");
			}
			((Buffer) sendBuf).flip();

			// sendBuf was flipped just before this, so the send reads from position 0 up to the
			// number of bytes written. flip is called through Buffer so that code built on newer
			// JDKs still runs on runtimes where ByteBuffer does not override flip.
			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::PlayTrack() parsing ");

			// When the reply is an error, getReturnError handles it and the method returns
			// normally, so playingList is left unchanged.
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
					requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}

			ByteBuffer byte_data = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
			// SNP2_TRACK_INFO is built from the reply arguments with one extra byte, 7, in front.
			// For example, 40 argument bytes give a 41-byte array. The buffer is allocated at
			// exactly that size, so array() holds only this data.
			byte_data.put((byte) 7);
			byte_data.put(requestPacketFormat.mArguments);
			((Buffer) byte_data).flip();
			SNP2_TRACK_INFO responsePacketFormat = new SNP2_TRACK_INFO(
					byte_data.array());
			// The parsed reply is copied into the caller's playingList, so the result comes back
			// through that argument, not a return value.
			responsePacketFormat.Copy(playingList);
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::PlayTrack() Error :" + e);
			throw e;
		} finally {
			// The output stream is closed before its socket. Both are null-checked because
			// connecting or sending may fail before either is set.
			if (output != null) {
				output.close();
			}

			if (socket != null) {
				socket.close();
			}

			// nTimeout is reset on success, error and timeout alike, so the next call starts from
			// 500.
			nTimeout = 500;

			Util.Log(String.format("DeezerComm::PlayTrack() - end"));

		}
	}

	public void PlayAlbum(SNP2_ITEM_LIST selectTrackList, SNP2_TRACK_INFO playingList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::PlayAlbum()");
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;

			packetId = CommandDefine.SNP_REQ_DEEZER_LIST_ITEM_HOLD;
			Util.Log("DeezerComm::PlayTrackHold() list.btListType = "
					+ selectTrackList.btListType);
			Util.Log("DeezerComm::PlayTrackHold() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayTrackHold() list.strGetItemName = "
					+ selectTrackList.strGetItemName);
			switch(selectTrackList.btListType) {
				case 1 : {
					byte[] get_item_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
					byte[] get_item_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
					sendBuf = ByteBuffer.allocate(2 + get_item_id.length + get_item_name.length);
					// The request starts with two zero bytes whatever the list type. Only list
					// type 1 gets this far.
					sendBuf.put((byte)0);
					sendBuf.put((byte)0);
					sendBuf.put(get_item_id);
					sendBuf.put(get_item_name);
					break;
				}
				default:
					throw new Exception ("UnSupported Command Check Protocol Document!");
			}
			((Buffer) sendBuf).flip();

			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::PlayAlbum() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}

			ByteBuffer byte_data = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
			byte_data.put((byte) 7);
			byte_data.put(requestPacketFormat.mArguments);
			((Buffer) byte_data).flip();
			SNP2_TRACK_INFO responsePacketFormat = new SNP2_TRACK_INFO(
					byte_data.array());
			responsePacketFormat.Copy(playingList);
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::PlayAlbum() Error :" + e);
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}

			if (socket != null) {
				socket.close();
			}

			nTimeout = 500;

			Util.Log(String.format("DeezerComm::PlayAlbum() - end"));
		}
	}

	public void PlayPlaylist(SNP2_ITEM_LIST selectTrackList, SNP2_TRACK_INFO playingList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::PlayPlaylist()");
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;

			packetId = CommandDefine.SNP_REQ_DEEZER_CHARTS_TOP_LIST_ITEM_HOLD;
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemName = "
					+ selectTrackList.strGetItemName);
			byte[] playlist_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
			byte[] playlist_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
			sendBuf = ByteBuffer.allocate(2 + playlist_id.length + playlist_name.length);
			// Playlist requests begin with type byte 2 followed by a 0 flag byte, then the id and
			// the name.
			sendBuf.put((byte)2);
			sendBuf.put((byte)0);
			sendBuf.put(playlist_id);
			sendBuf.put(playlist_name);
			((Buffer) sendBuf).flip();

			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::PlayPlaylist() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}

			ByteBuffer byte_data = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
			byte_data.put((byte) 7);
			byte_data.put(requestPacketFormat.mArguments);
			((Buffer) byte_data).flip();
			SNP2_TRACK_INFO responsePacketFormat = new SNP2_TRACK_INFO(
					byte_data.array());
			responsePacketFormat.Copy(playingList);
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::PlayPlaylist() Error :" + e);
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}

			if (socket != null) {
				socket.close();
			}

			nTimeout = 500;

			Util.Log(String.format("DeezerComm::PlayPlaylist() - end"));
		}
	}

	public void AddToLibraryForPlaylist(SNP2_ITEM_LIST selectTrackList) throws Exception {
		bIsStop = false;
		OutputStream output = null;
		Socket socket = null;

		try {
			Util.Log("DeezerComm::AddToLibraryForPlaylist()");
			pMain.m_Ret.clear();
			socket = super.Connection();

			byte[] packetId = null;
			ByteBuffer sendBuf = null;

			packetId = CommandDefine.SNP_REQ_DEEZER_CHARTS_TOP_LIST_ITEM_HOLD;
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemId = "
					+ selectTrackList.strGetItemId);
			Util.Log("DeezerComm::PlayPlaylist() list.strGetItemName = "
					+ selectTrackList.strGetItemName);
			byte[] playlist_id = CommandFormat.makeBytesForString(selectTrackList.strGetItemId);
			byte[] playlist_name = CommandFormat.makeBytesForString(selectTrackList.strGetItemName);
			sendBuf = ByteBuffer.allocate(2 + playlist_id.length + playlist_name.length);
			sendBuf.put((byte)2);
			// This uses the same packet id and layout as PlayPlaylist. The only difference is the
			// second byte: 1 here, 0 there.
			sendBuf.put((byte)1);
			sendBuf.put(playlist_id);
			sendBuf.put(playlist_name);
			((Buffer) sendBuf).flip();

			output = super.snp_Send_packet(socket, packetId, sendBuf);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log("DeezerComm::AddToLibraryForPlaylist() parsing ");

			// Only the error check and the argument null check are done. Nothing from the reply
			// body is parsed.
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) == true) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			if (requestPacketFormat.mArguments == null) {
				throw new Exception("arguments == null");
			}
			bIsStop = false;
		} catch (SocketTimeoutException e) {
			// timeouts are reported with a user-facing message
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("DeezerComm::AddToLibraryForPlaylist() Error :" + e);
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}
			if (socket != null) {
				socket.close();
			}
			nTimeout = 500;
			Util.Log(String.format("DeezerComm::AddToLibraryForPlaylist() - end"));
		}
	}

}
