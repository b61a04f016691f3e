package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class RhapsodyComm extends SNP2TCPComm  
{
	/**
	 * Requests one page of playlists that items can be added to and fills pItemList from the
	 * reply. The socket and stream are closed whatever the outcome.
	 */
	public void 	GetAddToPlaylistListInfo(SNP2_ITEM_LIST pItemList) throws Exception 
  	{
    	bIsStop = false;
    	Socket 		socket = null;
    	OutputStream out = null;

    	try
    	{
    		Util.Log(String.format("RhapsodyComm::GetAddToPlaylistListInfo()"));
    		
            socket = super.Connection();

    		// A select type of 1 calls setGobackData before the request fields below are read into
    		// the packet.
    		if(pItemList.nSelectType == 1)
    			pItemList.setGobackData();
    		
    		Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() list.btListType = " + pItemList.btListType);
    		Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() list.strGetItemId = " + pItemList.strGetItemId);
    		
    		byte[] 		command = CommandDefine.SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST;
			byte[]		btGetItemId = CommandFormat.makeBytesForString(pItemList.strGetItemId);
			// The payload is the list type byte, a 4-byte start index, a 4-byte count and the
			// encoded item id. A 10-byte id gives 1 + 4 + 4 + 10 = 19 bytes.
			ByteBuffer 	packet = ByteBuffer.allocate(1 + 4 + 4 + btGetItemId.length);
			
			packet.put(pItemList.btListType);
			packet.put(CommandFormat.makeBytesForInt(pItemList.nStartIndex, 4));
			packet.put(CommandFormat.makeBytesForInt(pItemList.nListGetCount, 4));
			packet.put(btGetItemId);
			
			// Flip so the send reads from position 0 up to the bytes just written.
			packet.flip();

			out = super.snp_Send_packet(socket, command, packet);
    		
    		CommandFormat.PacketFormat 	requestPacketFormat = super.snp_Recv_packet(socket, null);
        	
        	Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() check ");
        
        	// An error reply goes to getReturnError and is not parsed as a list.
        	if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
        	{
        		getReturnError(requestPacketFormat.mArguments);
        	}
        	else
        	{
        		if(requestPacketFormat.mArguments == null)
    				throw new Exception("requestPacketFormat.mArguments == null");
        		
        		byte[]	arguments = requestPacketFormat.mArguments;
		
    			if(arguments == null)
    				throw new Exception("arguments == null");
	    		
    			Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() parsing ");
    			
                parsingAddToPlaylistList(arguments, pItemList);

        		bIsStop = false;
        	}
    	}
	    catch(SocketTimeoutException e)
	    {
	    	e.printStackTrace();
	    	// The printed trace keeps the original timeout. The rethrown exception carries only a
	    	// user-facing message.
	    	throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() Error :" + e);
	    	throw e;
	    }
	    finally
	    {
	        if(out != null)	out.close();
	        if(socket != null) socket.close();
	        
	        // This runs in finally, so the timeout returns to 500 on success, on error and on
	        // timeout.
	        nTimeout = 500;
	        
	        // This also runs in finally, so the title and search result are set even when the
	        // request failed.
	        pItemList.strLeftTitle = "Select a playlist to add items";
	        SetSearchResult(pItemList, "Napster");
	        
	        Util.Log(String.format("RhapsodyComm::GetAddToPlaylistListInfo() - end"));
	    }
	}
	
	private void parsingAddToPlaylistList(byte[] arguments, SNP2_ITEM_LIST pItemList) 
	{
		int 				nIndex = 0;
        CommandFormat.ReturnString ret;
        
        // The reply header is four 4-byte ints and then one list-type byte, so the parent id
        // string starts at offset 17.
        pItemList.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);			nIndex += 4;
        pItemList.nListCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);					nIndex += 4;
        pItemList.nStartIndex = CommandFormat.makeIntForBytes(arguments, nIndex, 4);				nIndex += 4;
        pItemList.nListGetCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);				nIndex += 4;
        pItemList.btListType = arguments[nIndex];													nIndex += 1;
        
        // Strings vary in length, so the offset moves by the byte count the decoder reports.
        ret = CommandFormat.makeStringForBytes(arguments, nIndex);
        nIndex += ret.mReturnStringBytesLength;														
        pItemList.strParentItemId = ret.mReturnString; 

        // Rows are appended to the existing list and never cleared here. The loop count comes from
        // the reply.
        for(int i = 0; i < pItemList.nListCount; i++) 
    	{
    		SNP2_ITEM Item = new SNP2_ITEM();
    		
        	Item.nNo = i;

        	// item id
            ret = CommandFormat.makeStringForBytes(arguments, nIndex);
            nIndex += ret.mReturnStringBytesLength;
            Item.strItemId = ret.mReturnString;

        	// item name
            ret = CommandFormat.makeStringForBytes(arguments, nIndex);
            nIndex += ret.mReturnStringBytesLength;
            Item.strItemName = ret.mReturnString;
        	
            // nNo becomes the absolute position in the full list. With a start index of 20, the
            // fourth row (i = 3) gets 23.
            Item.nNo = pItemList.nStartIndex + i;
        	
        	pItemList.rows.add(Item);
        	
        	Util.Log(String.format("%d, Item Id : [%s], [%s]", Item.nNo, Item.strItemId, Item.strItemName));
    	}
	}
	
	/**
	 * Sends the add-to-playlist selection. The packet layout depends on btItemType.
	 */
	public void		AddToPlaylist(SNP2_ITEM_LIST pItemList, byte btItemType) throws Exception 
	{
    	bIsStop = false;
    	Socket 		socket = null;
    	OutputStream out = null;
    	
    	try
    	{
    		Util.Log("RhapsodyComm::AddToPlaylist()");
    		
            socket = super.Connection();

    		byte[] 		command = CommandDefine.SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST_ITEM_SELECT;
			ByteBuffer 	packet = null;
			
			Util.Log("RhapsodyComm::AddToPlaylist() btItemType = " + btItemType);
    		Util.Log("RhapsodyComm::AddToPlaylist() list.btListType = " + pItemList.btListType);
    		Util.Log("RhapsodyComm::AddToPlaylist() list.strGetItemId = " + pItemList.strGetItemId);
    		Util.Log("RhapsodyComm::AddToPlaylist() list.strParentItemId = " + pItemList.strParentItemId);
			
			// Only item types 0 and 1 build a request packet.
			switch(btItemType) 
			{
			case 0:
	            // playlist id
	        	byte[] 	btPlaylistId = CommandFormat.makeBytesForString(pItemList.strGetItemId);
	        	
	        	// The payload is one type byte followed by the playlist id bytes.
	        	int nMakeByteSize = btPlaylistId.length + 1;
				packet = ByteBuffer.allocate(nMakeByteSize);
	    		packet.put(btItemType);
	    		packet.put(btPlaylistId);
				break;
				
			case 1:
	        	byte[] 	btTypeParentName = CommandFormat.makeBytesForString(pItemList.strGetItemId);
	        	
	        	btPlaylistId = CommandFormat.makeBytesForString(pItemList.strParentItemId);    
	        	
	        	// The +2 covers the two single bytes, the item type and the list type, placed
	        	// around the two strings.
	        	nMakeByteSize = btTypeParentName.length + btPlaylistId.length + 2;
				packet = ByteBuffer.allocate(nMakeByteSize);
	    		packet.put(btItemType);
	    		packet.put(btTypeParentName);
	    		packet.put(pItemList.btListType);
	    		packet.put(btPlaylistId);
				break;
			}
			
			packet.flip();

			out = super.snp_Send_packet(socket, command, packet);
    		
    		CommandFormat.PacketFormat 	requestPacketFormat = super.snp_Recv_packet(socket, null);
        	
    		Util.Log("RhapsodyComm::AddToPlaylist() parsing ");
        	
        	if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
        	{
        		getReturnError(requestPacketFormat.mArguments);
        	}
        	else
        	{
        		// Only a new-playlist reply carries arguments. Its playlist id is written back
        		// into strGetItemId for later calls.
        		if(Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_RHAPSODY_CREATE_NEW_PLAYLIST))
        		{
        			if(requestPacketFormat.mArguments == null)
    					throw new Exception("requestPacketFormat.mArguments == null");
        		
        			byte[]	arguments = requestPacketFormat.mArguments;
		
    				if(arguments == null)
    					throw new Exception("arguments == null");
	    		
    				CommandFormat.ReturnString ret;
    				int	offset = 0;
    			
    				// playlist id
                	ret = CommandFormat.makeStringForBytes(arguments, offset);
                	offset += ret.mReturnStringBytesLength;
                	pItemList.strGetItemId = ret.mReturnString;
                
    				// playlist name
                	ret = CommandFormat.makeStringForBytes(arguments, offset);
                	offset += ret.mReturnStringBytesLength;
                	String	strPlaylistName = ret.mReturnString;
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
	    	Util.Log("RhapsodyComm::AddToPlaylist() Error :" + e);
	    	throw e;
	    }
	    finally
	    {
	        if(out != null)	out.close();
	        if(socket != null) socket.close();
	        
	        nTimeout = 500;
	        
	        Util.Log(String.format("RhapsodyComm::AddToPlaylist() - end"));
	    }
	}

    /**
     * Sends a single control byte for now-playing. When no exception is thrown, it always returns
     * 0.
     */
    public int NowPlayingSetControl(byte control) throws Exception
    {
    	bIsStop = false;
    	Socket 			socket = null;
    	OutputStream 	out = null;
        	
    	try
    	{
    		Util.Log("RhapsodyComm::NowPlayingSetControl()");
    		
            socket = super.Connection();
            
            out = null;			
			
            byte[]		command = CommandDefine.SNP_REQ_RHAPSODY_NOW_PLAYING_SET_CONTROL;
			ByteBuffer 	packet = ByteBuffer.allocate(1);
			
			packet.put(control);
			packet.flip();
			out = super.snp_Send_packet(socket, command, packet);
    		
    		CommandFormat.PacketFormat 	requestPacketFormat = super.snp_Recv_packet(socket, null); 
    		
    		Util.Log("RhapsodyComm::NowPlayingSetControl() parsing ");
        	
        	if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
        	{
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
	    	Util.Log("RhapsodyComm::NowPlayingSetControl() Error :" + e);
	    	throw e;
	    }
	    finally
	    {
	        if(out != null)	out.close();
	        if(socket != null) socket.close();
	        
	        nTimeout = 500;
	        
	        Util.Log(String.format("RhapsodyComm::NowPlayingSetControl() - end"));
	    }
    	
    	return 0;
    }
    
    public void KeepPlay() throws Exception
    {
    	bIsStop = false;
    	Socket 	socket = null;
        OutputStream 	out = null;
        	
    	try
    	{
    		Util.Log("RhapsodyComm::KeepPlay()");
    		
            socket = super.Connection(); 
            
            out = null;			

			// The keep-play request carries no payload.
			out = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_RHAPSODY_KEEP_PLAY, null);
    		
    		CommandFormat.PacketFormat 	requestPacketFormat = super.snp_Recv_packet(socket, null); 
        	
        	// Any reply other than an error is accepted without being read.
        	if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
        	{
        		getReturnError(requestPacketFormat.mArguments);
        	}

        	bIsStop = false;
    	}
	    catch(SocketTimeoutException e)
	    {
	    	throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
	    }
	    catch(Exception e)
	    {
	    	Util.Log("RhapsodyComm::KeepPlay() Error :" + e);
	    	throw e;
	    }
	    finally
	    {
	        if(out != null)	out.close();
	        if(socket != null) socket.close();
	        
	        nTimeout = 500;
	        
	        Util.Log(String.format("RhapsodyComm::KeepPlay() - end"));
	    }
    }
}
