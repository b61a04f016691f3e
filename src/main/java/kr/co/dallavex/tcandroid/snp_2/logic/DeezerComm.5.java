package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Each request opens its own socket, sends one packet, reads one reply and closes both streams in
 * finally.
 */
public class DeezerComm extends SNP2TCPComm {

	
	/**
	 * This fetches one page of a playlist's tracks and appends them to list.rows, along with the
	 * playlist's own metadata.
	 */
	public void GetTracksOfPlaylistListInfo(SNP2_ITEM_LIST list) throws Exception {
		Util.Log( String.format("DeezerComm::GetTracksOfPlaylistListInfo()") );
		Socket socket = null;
		OutputStream out = null;
		bIsStop = false;
		try
		{
			socket = super.Connection();

			if(list.nSelectType == 1)
				list.setGobackData();

			byte []command = CommandDefine.SNP_REQ_DEEZER_TRACKS_OF_PLAYLIST_LIST;
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() list.strGetItemId = " + list.strGetItemId );
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() list.nStartIndex = " + list.nStartIndex);
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() list.nListGetCount = " + list.nListGetCount);

			byte[] strGetItemIdBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] startIndexBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForInt(list.nStartIndex, 4);
			byte[] listGetCountBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForInt(list.nListGetCount, 4);

			// The request is laid out as item id, then start index and count as 4-byte ints. The
			// server reads them in this order.
			ByteBuffer parameter = ByteBuffer.allocate(strGetItemIdBytes.length + startIndexBytes.length + listGetCountBytes.length);
			parameter.put(strGetItemIdBytes);
			parameter.put(startIndexBytes);
			parameter.put(listGetCountBytes);
			parameter.flip();
			out = super.snp_Send_packet(socket, command, parameter);

			CommandFormat.PacketFormat requestPacketFormat;
			requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() check " );

			// On an error id, nothing is parsed and no rows are added.
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				getReturnError(requestPacketFormat.mArguments);
			else {
			if (requestPacketFormat.mArguments == null)
            	throw new Exception("requestPacketFormat.mArguments == null");

				byte[] arguments = requestPacketFormat.mArguments;

		    	if (arguments == null)
		    	    	throw new Exception("arguments == null");

		    	Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() parsing " );
		    	int arg_index = 0;
		    	// The response is four 4-byte ints in this order: total, count, start, get count.
		    	// They overwrite the request values in list.
		    	list.nListTotalCount = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
		    	arg_index += 4;

		    	list.nListCount = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
		    	arg_index += 4;

		    	list.nStartIndex = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
		    	arg_index += 4;

		    	list.nListGetCount = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeIntForBytes(arguments, arg_index, 4);
					Util.Log(String.format("list.nListGetCount = %d", list.nListGetCount));
		    	arg_index += 4;
		    	

		    	// A URL string follows only when the flag is exactly 0x01. Otherwise no bytes are
		    	// consumed and the URL is empty.
		    	byte nFlagExistURL = arguments[arg_index];
				arg_index += 1;
			        	
				if(nFlagExistURL == 0x01) {
					CommandFormat.ReturnString ret= kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					list.strArtworkURL = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;
				} else {
					list.strArtworkURL = "";
				}
				 
				Util.Log( "Playlist URL = " + list.strArtworkURL );

				CommandFormat.ReturnString ret;
				ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				list.strPlaylistId = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				list.strPlaylistName = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				list.strCreatorId = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
				list.strCreatorName = ret.mReturnString;
		    	arg_index += ret.mReturnStringBytesLength;

		    	list.btListType = arguments[arg_index];
		    	arg_index += 1;

		    	// nListCount from the response is trusted. Each item is a type byte, an optional
		    	// URL, four strings and a readable byte. A short payload throws
		    	// ArrayIndexOutOfBoundsException.
		    	for (int nLoop = 0; nLoop < list.nListCount; nLoop++)
				{
		    		SNP2_ITEM item = new SNP2_ITEM();

					item.btArtworkType = arguments[arg_index];
					arg_index += 1;

					if(item.btArtworkType == 0x01) {
						ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
						item.strURL = ret.mReturnString;
						arg_index += ret.mReturnStringBytesLength;
					} else {
						item.strURL = "";
					}

					ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					item.strItemId = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					// Item ids must parse as a decimal int. A non-numeric id throws
					// NumberFormatException and ends the parse, keeping only the rows added so
					// far. A negative id clears any artwork URL read above.
					if(Integer.parseInt(item.strItemId) < 0)
						item.strURL = "";

					ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					item.strItemName = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					ret = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					item.strParentItemId = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					ret =  kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeStringForBytes(arguments, arg_index);
					item.strParentItemName = ret.mReturnString;
					arg_index += ret.mReturnStringBytesLength;

					item.btIsReadable = arguments[arg_index];
					arg_index += 1;

					// nStartIndex here is the value from the response, not the request. With a
					// start of 40, the third row gets nNo 42.
					item.nNo = list.nStartIndex + nLoop;
					list.rows.add(item);

	                Util.Log( String.format( "%d, Item Id : [%s], [%s][%s]",
	                            item.nNo, item.strItemId,
	                            item.strItemName, item.strParentItemName ) );
				}
		    	bIsStop = false;
			}
		}
		catch (SocketTimeoutException e)
		{
            // The timeout is rethrown with a message meant for the user. The original exception
            // and its stack trace are dropped.
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch (Exception e)
		{
			Util.Log( "DeezerComm::GetTracksOfPlaylistListInfo() Error :" + e);
			throw e;
		}
		finally
		{
			// The output stream is closed before the socket it belongs to.
			if (out != null) out.close();
			if (socket != null) socket.close();
			
			// This runs on success and failure alike, so the next request always starts from 500,
			// whatever this one used.
			nTimeout = 500;
			
			// This runs in finally, so the list is published even after an error response or a
			// failed parse, with whatever rows it holds then.
			SetSearchResult(list, "Deezer");
	        Util.Log( String.format("DeezerComm::GetTracksOfPlaylistListInfo() - end") );
		}
	}
	
/**
 * This sends the list type byte, then the item id and name. The reply body is only checked for
 * presence, never parsed.
 */
public void AddToFavorites(SNP2_ITEM_LIST list) throws Exception {
	Util.Log( String.format("DeezerComm::AddToFavorites()") );
	Socket socket = null;
	OutputStream out = null;
	bIsStop = false;
	try
	{
			// m_Ret is cleared before connecting, so it is empty even if the connection fails.
			pMain.m_Ret.clear();
			socket = super.Connection();

	    	byte []command = CommandDefine.SNP_REQ_DEEZER_ADD_TO_FAVORITES;

	    	Util.Log( "DeezerComm::AddToFavorites() list.btListType = " + list.btListType);
			Util.Log( "DeezerComm::AddToFavorites() list.strGetItemId = " + list.strGetItemId);
			Util.Log( "DeezerComm::AddToFavorites() list.strGetItemName = " + list.strGetItemName);

			byte[] strItemIdBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strItemNameBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strGetItemName);

			ByteBuffer parameter = ByteBuffer.allocate(1 + strItemIdBytes.length + strItemNameBytes.length);
			parameter.put(list.btListType);
			parameter.put(strItemIdBytes);
			parameter.put(strItemNameBytes);
			parameter.flip();
			out = super.snp_Send_packet(socket, command, parameter);

	    	CommandFormat.PacketFormat requestPacketFormat;
			requestPacketFormat = snp_Recv_packet(socket, null);
            Util.Log( "DeezerComm::PlayTrackHold() parsing " );

            if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
            	getReturnError(requestPacketFormat.mArguments);
            else {
            if (requestPacketFormat.mArguments != null) {
            	byte[] arguments = requestPacketFormat.mArguments;

		    	if (arguments == null)
		    	    	throw new Exception("arguments == null");

		    	bIsStop = false;
            } else
            	throw new Exception("requestPacketFormat.mArguments == null");
		  }
		}
		catch (SocketTimeoutException e)
		{
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch (Exception e)
		{
			Util.Log( "DeezerComm::AddToFavorites() Error :" + e);
			throw e;
		}
		finally
		{
			if (out != null) out.close();
			if (socket != null) socket.close();
			
			nTimeout = 500;
			
	        Util.Log( String.format("DeezerComm::AddToFavorites() - end") );
		}
	}
	
	
	
	public void PlayStartFlow(SNP2_ITEM_LIST list, SNP2_TRACK_INFO trackInfo) throws Exception {
		Util.Log( String.format("DeezerComm::PlayStartFlow()") );
		Socket socket = null;
		OutputStream out = null;
		bIsStop = false;
		try
		{
				socket = super.Connection();
				
				byte []command = CommandDefine.SNP_REQ_DEEZER_START_FLOW_SELECT;
		    	
		    	Util.Log( "DeezerComm::PlayStartFlow() strUserId = " + list.strCreatorId);
		    	
		    	byte[] data = null;
		    	byte[] strUserIdBytes = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString(list.strCreatorId);
		    	// Unless bIsAnotherUser is set, the string "-1" is sent in place of the creator
		    	// id. The log above still shows the creator id.
		    	if (list.bIsAnotherUser)
		    		data = strUserIdBytes;
		    	else
		    		data = kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.makeBytesForString("-1");
	
		    	ByteBuffer parameter = ByteBuffer.allocate(data.length);
		    	parameter.put(data);
		    	parameter.flip();
		    	out = super.snp_Send_packet(socket, command, parameter);
		    	
		    	CommandFormat.PacketFormat requestPacketFormat;
				requestPacketFormat = snp_Recv_packet(socket, null);
                Util.Log( "DeezerComm::PlayStartFlow() parsing " );

                if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
                	getReturnError(requestPacketFormat.mArguments);
                else {
                if (requestPacketFormat.mArguments == null)
                	throw new Exception("requestPacketFormat.mArguments == null");
                	
                if (requestPacketFormat.mArguments == null)
		    	    	throw new Exception("arguments == null");
                
                // The track info parser expects the element type byte in front of the payload
                ByteBuffer dstPacket = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);
                byte trackInfoIndex = (byte) 7;
                dstPacket.put(trackInfoIndex);
                dstPacket.put(requestPacketFormat.mArguments);
                dstPacket.flip();
                
                
                // Reassigning the trackInfo parameter would not reach the caller, so the caller's
                // own instance is passed to Copy with the parsed result.
                new SNP2_TRACK_INFO(dstPacket.array()).Copy(trackInfo);
                
                bIsStop = false;
                }
			  
			} catch (SocketTimeoutException e) {
	            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
			} catch (Exception e) {
				Util.Log( "DeezerComm::PlayStartFlow() Error :" + e);
				throw e;
			} finally {
				if (out != null) out.close();
				if (socket != null) socket.close();
	
				nTimeout = 500;
				Util.Log( String.format("DeezerComm::PlayStartFlow() - end") );
			}
		}

}
