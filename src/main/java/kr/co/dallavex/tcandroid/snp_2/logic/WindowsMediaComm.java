/*
 * Carries out Windows Media browsing and playback requests over the SNP2 TCP link inherited from
 * SNP2TCPComm. Each public method opens its own socket with Connection(), builds a payload in a
 * ByteBuffer, sends it with snp_Send_packet, reads one reply with snp_Recv_packet, then closes the
 * stream and socket in finally and sets nTimeout back to 500. A reply whose id equals
 * SNP_RES_RETURN_ERROR is handed to getReturnError and is not parsed. GetListInfo reads and
 * rewrites the caller's SNP2_ITEM_LIST, and both PlayTrack overloads build an SNP2_TRACK_INFO from
 * the reply and pass the caller's object to its Copy method.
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
 * Uses the inherited connection helpers and the shared fields bIsStop, nTimeout and pMain, so
 * every request here changes state held by the base class.
 */
public class WindowsMediaComm extends SNP2TCPComm
{	
	
	/******************************************************************************************/	
	public WindowsMediaComm(OSNP2MainActivity pMain)
	{
		super(pMain);		
	}		
	/******************************************************************************************/
	public void GetListInfo(final SNP2_ITEM_LIST listInfo) throws Exception
	{					
		OutputStream out 	= null;
		Socket 		socket	= null;		
		
		// Cleared on entry and again after a successful parse; no method in this class ever sets
		// it to true.
		bIsStop = false;
		
		try
		{						
			Util.Log(String.format("WindowsMediaComm::ListInfo() - Depth = "+listInfo.nDepth));
				
			//
			// send request packet
			//
			{							
				socket = super.Connection();
																							
				final byte[] strCommand	= CommandDefine.SNP_REQ_WINDOWS_MEDIA_LIST2;	
			
				// This runs before nDepth, the ids and the index fields are read below, so
				// anything setGobackData changes in listInfo ends up in the request.
				if( listInfo.nSelectType == 1 ){
					listInfo.setGobackData();
				}
			
				// Only here are existing rows discarded; otherwise parsed rows are appended to
				// whatever listInfo.rows already holds.
				if( (listInfo.nDepth == 1) && (listInfo.nSelectType == 3)){
					listInfo.clear();
				}				
								
				ByteBuffer buffer;
				
				// Every layout ends with a 4-byte start index and a 4-byte count, and each
				// allocation must equal the bytes put or put throws BufferOverflowException. Depth
				// 0 sends type 0 plus the two ints (9 bytes); depth 1 adds the encoded item id, so
				// a 10-byte encoding gives 19 bytes; deeper levels send both the device id and the
				// item id.
				if( listInfo.nDepth == 0 ) {
					listInfo.btListType = 0;
					
					buffer = ByteBuffer.allocate(9);
					buffer.put(listInfo.btListType);

				}
				else if( listInfo.nDepth == 1 ) {
					Util.Log(String.format("strStorageDeviceId = [%s]", listInfo.strStorageDeviceId));
					
					listInfo.btListType = 1;
	                byte[] strGetItemId 	= CommandFormat.makeBytesForString(listInfo.strGetItemId);							                
					buffer = ByteBuffer.allocate(1 + strGetItemId.length + 4 + 4);
					buffer.put(listInfo.btListType);
					buffer.put(strGetItemId);
				}
				else {
					Util.Log(String.format("strStorageDeviceId = [%s]", listInfo.strStorageDeviceId));
					Util.Log(String.format("strGetItemId = [%s]", listInfo.strGetItemId));
					
					listInfo.btListType = 1;
					byte[] strStorageDeviceId = CommandFormat.makeBytesForString(listInfo.strStorageDeviceId);
	                byte[] strGetItemId 	  = CommandFormat.makeBytesForString(listInfo.strGetItemId);							                
					buffer = ByteBuffer.allocate(1 + strStorageDeviceId.length + strGetItemId.length + 4 + 4);
					buffer.put(listInfo.btListType);
					buffer.put(strStorageDeviceId);
					buffer.put(strGetItemId);			
				}
				
				// Written after the branch-specific bytes in all three cases; the flip then limits
				// the buffer to exactly what was written, which is what snp_Send_packet receives.
				buffer.put(CommandFormat.makeBytesForInt(listInfo.nStartIndex, 4));
				buffer.put(CommandFormat.makeBytesForInt(listInfo.nListGetCount, 4));
				((Buffer) buffer).flip();				
				
                out = super.snp_Send_packet(socket, strCommand, buffer);								
			}
			
			//
			// receive response packet
			//
			{							
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
				
				byte[] arguments;
				int nIndex;
				
				Util.Log("WindowsMediaComm::ListInfo() check ");
					
				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
				{
					getReturnError(requestPacketFormat.mArguments);
				}
				else
				{
					if (requestPacketFormat.mArguments == null) {
						throw new Exception("requestPacketFormat.mArguments == null");
					}				
					
					arguments = requestPacketFormat.mArguments;
	
					if (arguments == null) {
						throw new Exception("arguments == null");
					}
					
					Util.Log("WindowsMediaComm::ListInfo() parsing ");

					// The reply opens with four 4-byte ints at offsets 0, 4, 8 and 12; the
					// server's start index and count overwrite the values just sent, and rows
					// begin at offset 16.
					listInfo.nListTotalCount = CommandFormat.makeIntForBytes(arguments, 0, 4);
					listInfo.nListCount = CommandFormat.makeIntForBytes(arguments, 4, 4);
					listInfo.nStartIndex = CommandFormat.makeIntForBytes(arguments, 8, 4);
					listInfo.nListGetCount = CommandFormat.makeIntForBytes(arguments, 12, 4);
					nIndex = 16;
					
					CommandFormat.ReturnString ret;
											
					Util.Log(String.format("Count : %d/%d", listInfo.nListCount, listInfo.nListTotalCount));
					// Each row starts with a type byte. Type 0 carries an id and a name; types 1
					// and 2 carry the device id, parent id, item id and name, with the first two
					// stored on listInfo rather than the item. Any other type reads only that
					// byte, and the next row is parsed from the following byte.
					for(int i = 0; i < listInfo.nListCount; i++) {
						SNP2_ITEM item = new SNP2_ITEM();
						
						item.btItemType = arguments[nIndex];
						nIndex += 1;

						switch(item.btItemType) {
						case 0:
							// makeStringForBytes returns both the string and the number of bytes
							// it consumed, and nIndex advances by that count to reach the next
							// field.
							ret = CommandFormat.makeStringForBytes(arguments, nIndex);
							item.strItemId = ret.mReturnString;
							nIndex += ret.mReturnStringBytesLength;
							
							// After the loop this holds the id of the last type-0 row in the
							// reply.
							listInfo.strStorageDeviceId = item.strItemId;
							
							ret = CommandFormat.makeStringForBytes(arguments, nIndex);
							item.strItemName = ret.mReturnString;
							nIndex += ret.mReturnStringBytesLength;
					
							break;
						case 1:
						case 2:
							ret = CommandFormat.makeStringForBytes(arguments, nIndex);
							listInfo.strStorageDeviceId = ret.mReturnString;
							nIndex += ret.mReturnStringBytesLength;
							
							ret = CommandFormat.makeStringForBytes(arguments, nIndex);
							listInfo.strParentItemId = ret.mReturnString;
							nIndex += ret.mReturnStringBytesLength;
							
							ret = CommandFormat.makeStringForBytes(arguments, nIndex);
							item.strItemId = ret.mReturnString;
							nIndex += ret.mReturnStringBytesLength;
							
							ret = CommandFormat.makeStringForBytes(arguments, nIndex);
							item.strItemName = ret.mReturnString;
							nIndex += ret.mReturnStringBytesLength;					
					
							break;
						}
						
						// Numbers rows across pages: with a returned start index of 20, the fourth
						// row (i = 3) gets nNo 23.
						item.nNo = listInfo.nStartIndex + i;
						listInfo.rows.add(item);
						
						Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
					}					
					
					bIsStop = false;
				}				
			}
		}
		catch(SocketTimeoutException e)
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("WindowsMediaComm::ListInfo() Error :"+e);
			throw e;
		}
		finally
		{	
			// The finally block also runs after an exception, so titles are set and
			// SetSearchResult is called even when the request fails.
			if(out != null) out.close();
			if(socket != null) socket.close();
		
			nTimeout = 500;
			
			// With list type 2 and a select type other than 3, the old left title "X" becomes the
			// top title "Windows Media • X" and the left title becomes "Tracks"; every other list
			// type gets the plain top title.
			if(listInfo.btListType == 2){
				if( listInfo.nSelectType != 3 ){
					listInfo.strTopTitle = String.format("Windows Media \u2022 %s",  listInfo.strLeftTitle);
					listInfo.strLeftTitle = "Tracks";
				}
			}else{
				listInfo.strTopTitle = "Windows Media";
				if( listInfo.nDepth == 0 ) listInfo.strLeftTitle = "Storage Devices";
				else listInfo.strLeftTitle = listInfo.strLeftTitle;
			}
			
			// After a root listing that returned rows, the first row's id becomes the storage
			// device id and the list type is set to 1.
			if( (listInfo.nDepth == 0) && (listInfo.rows.size() > 0) ){
				listInfo.strStorageDeviceId = listInfo.rows.get(0).strItemId;				
				listInfo.btListType = 1;
			}
			
			// Reports listInfo under the computed top title whether or not the request succeeded.
			SetSearchResult(listInfo, listInfo.strTopTitle);
			
			Util.Log(String.format("WindowsMediaComm::ListInfo() - end"));
		}
	}

	/******************************************************************************************/
	public void PlayTrack(final String strItemId, final String strTrackId, final int nIndex, SNP2_TRACK_INFO p) throws Exception
	{					
		OutputStream out 	= null;
		Socket 		socket	= null;		
		
		bIsStop = false;
		
		try
		{						
			Util.Log("WindowsMediaComm::PlayTrack()");
				
			//
			// send request packet
			//
			{								
								
				
				// A new connection is opened for each call and closed in finally, so no socket is
				// kept between requests.
				socket 		= super.Connection();;
																										
				final byte[] strCommand	= CommandDefine.SNP_REQ_WINDOWS_MEDIA_LIST_ITEM_SELECT2;	
                byte[] strStorageDeviceId = CommandFormat.makeBytesForString(strItemId);
                byte[] strItemId0 		  = CommandFormat.makeBytesForString(strTrackId);
    			// Layout is tag 0x02, device id, tag 0x01, track id, then a 4-byte index; with 8-
    			// and 6-byte string encodings this is 1 + 8 + 1 + 6 + 4 = 20 bytes.
    			ByteBuffer buffer = ByteBuffer.allocate(1 + strStorageDeviceId.length + 1 + strItemId0.length + 4);
				buffer.put((byte) 0x02);
				buffer.put(strStorageDeviceId);
				buffer.put((byte) 0x01);
				buffer.put(strItemId0);
				buffer.put(CommandFormat.makeBytesForInt(nIndex, 4));											
				((Buffer) buffer).flip();
                                
                out = super.snp_Send_packet(socket, strCommand, buffer);										
			}
			
			//
			// receive response packet
			//
			{							
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
				
				Util.Log("WindowsMediaComm::PlayTrack() parsing ");
												
				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
				{
					getReturnError(requestPacketFormat.mArguments);
				}
				else
				{							
					// The reply arguments are prefixed with byte 6 before SNP2_TRACK_INFO parses
					// them; buffer.array() passes the whole backing array, which is exactly
					// arguments length plus one. A null mArguments throws NullPointerException
					// here, which the general catch logs and rethrows.
					ByteBuffer buffer = ByteBuffer.allocate( requestPacketFormat.mArguments.length + 1);
					buffer.put((byte) 6);								
					buffer.put(requestPacketFormat.mArguments);
					((Buffer) buffer).flip();
					
					SNP2_TRACK_INFO info = new SNP2_TRACK_INFO(buffer.array());						
					// The caller's p is passed to Copy on the freshly parsed object; the reply
					// reaches the caller only through this call.
					info.Copy(p);					
					
					bIsStop = false;
				}				
			}
		}
		catch(SocketTimeoutException e)
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("WindowsMediaComm::PlayTrack() Error :"+e);
			throw e;
		}
		finally
		{	
			if(out 		!= null) out.close();
			if(socket 	!= null) socket.close();
		
			// Reset in every method's finally, so whatever value was in force during the call does
			// not carry over to the next request.
			nTimeout = 500;			
			
			Util.Log(String.format("WindowsMediaComm::PlayTrack() - end"));
		}
	}

	/******************************************************************************************/
	public void PlayTrack(final String strItemId, final String strTrackId, SNP2_TRACK_INFO p) throws Exception
	{					
		OutputStream out 	= null;
		Socket 		socket	= null;		
		
		bIsStop = false;
		
		try
		{						
			Util.Log("WindowsMediaComm::PlayTrack()");
			
			// Unlike the indexed overload, this variant clears pMain.m_Ret before connecting, even
			// if the connection later fails.
			pMain.m_Ret.clear();
				
			//
			// send request packet
			//
			{								
								
				
				socket 		= super.Connection();;
																										
				final byte[] strCommand	= CommandDefine.SNP_REQ_WINDOWS_MEDIA_LIST_ITEM_SELECT;	
				
                byte[] strStorageDeviceId = CommandFormat.makeBytesForString(strItemId);
                byte[] strItemId0 		  = CommandFormat.makeBytesForString(strTrackId);
    			// Same tagged layout as the indexed overload but without the trailing 4-byte
    			// index, sent under SNP_REQ_WINDOWS_MEDIA_LIST_ITEM_SELECT; the extra 1 in the
    			// allocation counts the two tag bytes together with the lengths, 1 + 1 for tags.
    			ByteBuffer buffer = ByteBuffer.allocate(1 + strStorageDeviceId.length + strItemId0.length + 1);
				buffer.put((byte) 0x02);
				buffer.put(strStorageDeviceId);
				buffer.put((byte) 0x01);
				buffer.put(strItemId0);				
				((Buffer) buffer).flip();
                               
                out = super.snp_Send_packet(socket, strCommand, buffer);										
			}
			
			//
			// receive response packet
			//
			{							
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
				
				Util.Log("WindowsMediaComm::PlayTrack() parsing ");
												
				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
				{
					getReturnError(requestPacketFormat.mArguments);
				}
				else
				{							
					ByteBuffer buffer = ByteBuffer.allocate( requestPacketFormat.mArguments.length + 1);
					buffer.put((byte) 6);								
					buffer.put(requestPacketFormat.mArguments);
					((Buffer) buffer).flip();
					
					SNP2_TRACK_INFO info = new SNP2_TRACK_INFO(buffer.array());						
					info.Copy(p);
					
					bIsStop = false;
				}				
			}
		}
		catch(SocketTimeoutException e)
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("WindowsMediaComm::PlayTrack() Error :"+e);
			throw e;
		}
		finally
		{	
			if(out 		!= null) out.close();
			if(socket 	!= null) socket.close();
		
			nTimeout = 500;			
			
			Util.Log(String.format("WindowsMediaComm::PlayTrack() - end"));
		}
	}

	/******************************************************************************************/
	public void NowPlayingSetControl(final byte btTrackControlCommand, final String strStorageDeviceId, final String strTrackId) throws Exception
	{					
		OutputStream out 	= null;
		Socket 		socket	= null;		
		
		bIsStop = false;
		
		try
		{						
			Util.Log("WindowsMediaComm::NowPlayingSetControl()");
				
			//
			// send request packet
			//
			{								
								
				
				socket 		= super.Connection();
																										
				final byte[] strCommand	= CommandDefine.SNP_REQ_WINDOWS_MEDIA_NOW_PLAYING_SET_CONTROL;	
                byte[] strDeviceId   = CommandFormat.makeBytesForString(strStorageDeviceId);
                byte[] strTrackItemId = CommandFormat.makeBytesForString(strTrackId);
    			// Payload is the encoded device id, the encoded track id, then one control byte,
    			// with no tag bytes between them.
    			ByteBuffer buffer = ByteBuffer.allocate(strDeviceId.length + strTrackItemId.length + 1);
				buffer.put(strDeviceId);
				buffer.put(strTrackItemId);
				buffer.put(btTrackControlCommand);										
				((Buffer) buffer).flip();
                                
                out = super.snp_Send_packet(socket, strCommand, buffer);										
			}
			
			//
			// receive response packet
			//
			{							
				CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
				
				Util.Log("WindowsMediaComm::NowPlayingSetControl() parsing ");
												
				// A successful reply has no arguments that this method reads; only the error case
				// is acted on.
				if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
				{
					getReturnError(requestPacketFormat.mArguments);
				}
				else
				{							
					bIsStop = false;
				}				
			}
		}
		catch(SocketTimeoutException e)
		{
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch(Exception e)
		{
			Util.Log("WindowsMediaComm::NowPlayingSetControl() Error :"+e);
			throw e;
		}
		finally
		{	
			if(out 		!= null) out.close();
			if(socket 	!= null) socket.close();
		
			nTimeout = 500;			
			
			Util.Log(String.format("WindowsMediaComm::NowPlayingSetControl() - end"));
		}
	}

	/******************************************************************************************/
}
