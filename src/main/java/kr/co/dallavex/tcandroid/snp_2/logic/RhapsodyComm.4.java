package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class RhapsodyComm extends SNP2TCPComm{
	// Rhapsody Add Library
	public void AddToLibrary(SNP2_ITEM_LIST list) throws Exception {	
		bIsStop = false;

	    Socket socket = null;
	    OutputStream os = null;
	    
	    try {
	    	Util.Log("RhapsodyComm::AddToLibrary()");
	    	socket = (Socket)super.Connection();
		
	        byte funcCode[] = CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_HOLD;								
        	ByteBuffer buffer = null;
        	
        	Util.Log("RhapsodyComm::AddToLibrary() list.btListType = " + list.btListType);
        	Util.Log("RhapsodyComm::AddToLibrary() list.strGetItemId = " + list.strGetItemId);
        	
			byte[] arg3 = CommandFormat.makeBytesForString(list.strGetItemId);
			
			switch (list.btListType) {
			// type + 0 + 1 + item id
			case 0 :
				// Payload is type, 0, 1, then item id: 3 + arg3.length bytes, e.g. 13 bytes for a
				// 10-byte id.
				buffer = ByteBuffer.allocate(1 + 1 + 1 + arg3.length);
				buffer.put(list.btListType);
				buffer.put((byte)0);
				buffer.put((byte)1);
				buffer.put(arg3);
				break;
	    	// type + 1 + item id
	    	case 1 :
	    	case 2 :
	    	case 3 :
	    	case 4 :
	    		// Types 1 to 4 drop the zero byte: 2 + arg3.length bytes, e.g. 12 for a 10-byte
	    		// id.
	    		buffer = ByteBuffer.allocate(1 + 1 + arg3.length);
	    		buffer.put(list.btListType);
	    		buffer.put((byte)1);
	    		buffer.put(arg3);
	    		break;
	    	// Type 5 fails before anything is sent; the finally block still closes the socket.
	    	case 5 :
	    		throw new Exception("UnSupported Command Check Protocol Document!");
		    }
			((Buffer)buffer).flip();
        	
			os = super.snp_Send_packet(socket, funcCode, buffer);
        	
        	CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
        	
        	Util.Log("RhapsodyComm::AddToLibrary() parsing ");
        	
        	if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)){
        		getReturnError(requestPacketFormat.mArguments);
        	}
        	else{
        		bIsStop = false;
	        }        
	    }
	    catch (SocketTimeoutException e) {	throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
	    }catch (Exception e) {				Util.Log("RhapsodyComm::AddToLibrary() Error :" + e);	throw e;		
        } finally {
        	// The stream is closed before the socket it came from.
        	if (os != null) os.close();
	        if (socket != null) socket.close();
	        // Runs on every exit, including an error reply or a thrown exception, so the next call
	        // starts with a timeout of 500 even if this request changed it.
	        nTimeout = 500;
	        Util.Log(String.format("RhapsodyComm::AddToLibrary() - end"));
        }
	}
	
	// Napster GetMusicGuideListInfo
		public void GetMusicGuideListInfo(SNP2_ITEM_LIST list) throws Exception {
			bIsStop = false;

		    Socket socket = null;
		    OutputStream os = null;
		    
		    try {
		    	// 로그
		    	Util.Log(String.format("RhapsodyComm::GetMusicGuideListInfo()"));
		    	
		        socket = (Socket)super.Connection();

		        if(list.nSelectType == 1)
		        	list.setGobackData();
		        
		    	Util.Log("RhapsodyComm::GetMusicGuideListInfo() list.btListType = " + list.btListType);
		    	Util.Log("RhapsodyComm::GetMusicGuideListInfo() list.strGetItemId = " + list.strGetItemId);
		    	Util.Log("RhapsodyComm::GetMusicGuideListInfo() list.strLeftTitle = " + list.strLeftTitle);
		    	
		    	
		    	switch (list.btListType) {
				// 99, 98 -> 장치에 요청하지 않고 메뉴 목록을 직접 채움
		    	case 99 :
					getMusicGuideTopListInfo(list);
					break;
				case 98 :
					getRhpasodyPlaylistListInfo(list);
					break;
				default:
			    	byte arguments[] = null;
			    	byte funcCode[] = CommandDefine.SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST;
			    	ByteBuffer buffer;
			    	
					switch (list.btListType) {
					// type + start index(4) + count(4) + item id + title
					case 10 : 
					case 12 : 
					case 13 : 
					case 14 : 
					case 15 :
										
						byte[] arg3 = CommandFormat.makeBytesForString(list.strGetItemId);
						byte[] arg4 = CommandFormat.makeBytesForString(list.strLeftTitle);
						
						// 1 type byte, two 4-byte ints, then id and title, e.g. 9 + 6 + 8 = 23
						// bytes for a 6-byte id and an 8-byte title.
						buffer = ByteBuffer
			  				.allocate(1 + 4 + 4 + arg3.length + arg4.length);
			  				 						
			  	    	buffer.put(list.btListType);
			  	    	buffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
			  			buffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
			  			buffer.put(arg3);
			  			buffer.put(arg4);
						break;
					
					// type + start index(4) + count(4)
					default:
						// Every other type sends only type, start index and count: a fixed 9
						// bytes.
						buffer = ByteBuffer
			  				.allocate(1 + 4 + 4);
			  			
			  	    	buffer.put(list.btListType);
			  	    	buffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
			  			buffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
						break;
					}
					((Buffer)buffer).flip();
					
					os = super.snp_Send_packet(socket, funcCode, buffer);
		        	
		        	CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);					
		        	Util.Log("RhapsodyComm::GetMusicGuideListInfo() check ");
		        	
		        	// 에러 응답이면 중지
		        	if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)){
		        		getReturnError(requestPacketFormat.mArguments);
		        		// An error reply is handed to getReturnError and parsing is skipped; the
		        		// finally block still closes the socket and reports the list.
		        		return;
		        	}
		        	
		            if (requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");					
		            arguments = requestPacketFormat.mArguments;
		            
		            if (arguments == null)	throw new Exception("arguments == null");
		            
		            Util.Log("RhapsodyComm::GetMusicGuideListInfo() parsing ");
		        	parsingMusicGuideList(arguments, list);
					break;
				}
		        
		        bIsStop = false;
		    }
		    catch (SocketTimeoutException e) 
		    {	
		    	e.printStackTrace();
		        // The original timeout is replaced by one with a user-facing message, so callers
		        // only see that text.
		        throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		    }
		    catch (Exception e) 
		    {
		    	e.printStackTrace();
		    	Util.Log("RhapsodyComm::GetMusicGuideListInfo() Error :" + e);
		        throw e;
		    }
	        finally 
	        {
	        	if (os != null) os.close();
		        if (socket != null) socket.close();
		        nTimeout = 500;
		        // Being in finally, this runs after local menu fills, after an error reply's early
		        // return and after exceptions, so the list is always reported, possibly partly
		        // filled.
		        SetSearchResult(list, "Napster");
		        Util.Log(String.format("RhapsodyComm::GetMusicGuideListInfo() - end"));
	        }
		}

		// Napster GetMusicGuideTopListInfo
		private void getMusicGuideTopListInfo(SNP2_ITEM_LIST list) {
			Util.Log("RhapsodyComm::getMusicGuideTopListInfo()");
		
			// These rows use the display name as their item id, so a later request built from them
			// sends the name.
			String array[] = new String[]{"New this week","Staff Picks","Charts","Napster Playlist","Genres"};
			list.strLeftTitle = "Music Guide";
			for(int i = 0; i < 5; i++){		
				SNP2_ITEM data = new SNP2_ITEM();
				
				data.nNo = i;
				data.strItemId = array[i];
				data.strItemName  = array[i]; 
				list.rows.add(data);
				// get(i) shows the row just added only when rows was empty on entry.
				Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
			}
			
			Util.Log("RhapsodyComm::getMusicGuideTopListInfo() - end");
		}

		// Napster getRhpasodyPlaylistListInfo
		private void getRhpasodyPlaylistListInfo(SNP2_ITEM_LIST list) {
			String[] items = {"Featured Playlists","Decades Mixes","Genre Mixes","Theme / Holiday Mixes","Label Spotlight"};
			
			list.strLeftTitle = "Napster Playlists";
			for(int i = 0; i < 5; i++){			
				SNP2_ITEM data = new SNP2_ITEM();
				
				data.nNo = i;
				data.strItemId = items[i];
				data.strItemName  = items[i];
				
				list.rows.add(data);		
				Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
			}
		}
}
