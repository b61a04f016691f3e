package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Each request method opens its own connection, sends one request, reads one reply, and closes the
 * stream and socket in finally.
 */
public class DeezerComm extends SNP2TCPComm {

	public void GetHearThisListInfo( SNP2_ITEM_LIST pList ) throws Exception{
		OutputStream			output 					= null;	   
		
		bIsStop = false;
	    Socket connection = null;
	    
        try 
        {
           Util.Log(String.format("DeezerComm::GetHearThisListInfo()"));
           connection = super.Connection();
           
           if(pList.nSelectType == 1)
        	   pList.setGobackData();
           
   		   Util.Log("DeezerComm::GetHearThisListInfo() list.nStartIndex = " + pList.nStartIndex);
		   Util.Log("DeezerComm::GetHearThisListInfo() list.nListGetCount = " + pList.nListGetCount);

		   
		   byte[] strQIDnTIME = CommandDefine.SNP_REQ_DEEZER_HEAR_THIS_LIST;
		   ByteBuffer bufMainPacket = null;
		   // The request body is two 4-byte ints, start index then count, so exactly 8 bytes.
		   bufMainPacket = ByteBuffer.allocate(8);
		   
		   byte[] ByteInt = CommandFormat.makeBytesForInt(pList.nStartIndex, 4);
		   bufMainPacket.put(ByteInt);
		   ByteInt = CommandFormat.makeBytesForInt(pList.nListGetCount, 4);
		   bufMainPacket.put(ByteInt);
		   ((Buffer) bufMainPacket).flip();
		   
		   output = super.snp_Send_packet(connection, strQIDnTIME, bufMainPacket); 
	   
	       CommandFormat.PacketFormat requestPacketFormat = this.snp_Recv_packet(connection, null);
	       Util.Log("DeezerComm::GetHearThisListInfo() check ");
			
		   // An error reply goes to getReturnError and nothing in pList is parsed.
		   if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
		   {
			   getReturnError(requestPacketFormat.mArguments);
		   }
		   else 
		   {
		   	   if(requestPacketFormat.mArguments == null)
			      {
		   		     throw new Exception("requestPacketFormat.mArguments == null");
		   	   }
              	
		   	   byte[] arguments = requestPacketFormat.mArguments;
              	
              if(arguments == null)
            	  throw new Exception("arguments == null");
              	
              Util.Log("DeezerComm::GetHearThisListInfo() parsing ");
			   
			  int nCurrentPos = 0;
			  
			  // The response header is four 4-byte ints (16 bytes): total, count in this reply,
			  // start index, get count. The response overwrites the start index and get count that
			  // were sent.
			  pList.nListTotalCount 	= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  pList.nListCount 			= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  pList.nStartIndex 		= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  pList.nListGetCount 		= CommandFormat.makeIntForBytes(arguments, nCurrentPos, 4); nCurrentPos += 4;
			  
			  Util.Log(String.format("list.nListGetCount = %d", pList.nListGetCount));
              // The loop count is nListCount from the response, not the requested count. Every
              // field is read at a running byte offset, so one field read with the wrong width
              // shifts every later item.
              for(int i = 0; i < pList.nListCount; i++)
              {
            	  SNP2_ITEM item 	= new SNP2_ITEM();
            	  item.btItemType 	= arguments[nCurrentPos];
            	  nCurrentPos += 1;

            	  item.btArtworkType = arguments[nCurrentPos];
            	  nCurrentPos += 1;
			  
            	  // Only artwork type 1 is followed by a URL string. Other types consume no bytes
            	  // here.
            	  if ( item.btArtworkType ==  1)
				  {
					  CommandFormat.ReturnString str = null;
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strURL = str.mReturnString;
				  }
				  else					    // no artwork
				  {
					  item.strURL = "";
				  }
			  
				  CommandFormat.ReturnString str = null;
				  switch(item.btItemType)
				  {
				  case 0:					// ITEM TYPE TRACK
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
				  
					  // The track id must parse as an int, or NumberFormatException aborts the
					  // whole list. A negative id clears the artwork URL that was already read.
					  if (Integer.parseInt(item.strItemId) < 0)
						  item.strURL = "";
				  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
				  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strParentItemName = str.mReturnString;
				  
					  item.strParentItemName = item.strParentItemName + " \u2022" +  " Track";
					  
					  // Only track items carry the readable byte. Types other than 0 to 3 read
					  // nothing after the artwork field.
					  item.btIsReadable = arguments[nCurrentPos];
					  nCurrentPos += 1;
				  
					  break;
				  case 1:					// ITEM TYPE ALBUM
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strParentItemName = str.mReturnString;
					  
					  item.strParentItemName = item.strParentItemName + " \u2022" +  " Album";
					  break;
				  case 2:					// ITEM TYPE PLAYLIST
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strParentItemName = str.mReturnString;
					  
					  item.strParentItemName = item.strParentItemName + " \u2022" +  " Playlist";
					  break;
					
				  case 3:					// ITEM TYPE RADIO STATION
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemId = str.mReturnString;
					  
					  str = CommandFormat.makeStringForBytes(arguments, nCurrentPos);
					  nCurrentPos +=str.mReturnStringBytesLength;
					  item.strItemName = str.mReturnString;
					  
					  item.strParentItemName = "Radio Station";
					  
					  break;
				  }
				  // Numbering uses the start index from the response, e.g. start 40 gives the
				  // first item nNo 40.
				  item.nNo = i + pList.nStartIndex;
				  pList.rows.add(item);

				  Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
              }
              bIsStop = false;
		   }	
	 }
	 catch(SocketTimeoutException e) {
			// A timeout is rethrown with a message for the user in place of the original
			// exception.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
	  }
	  catch (Exception e) {
			Util.Log("DeezerComm::GetHearThisListInfo() Error :" + e);
			throw e;
	  }
	  finally{
		    if(output != null)
		    	output.close();
			
	        if(connection != null)
	        	connection.close();
	        
	        // The timeout is reset to 500 after every call, whether it succeeded or failed.
	        nTimeout = 500;
	        
	        // This runs even after an exception, with whatever rows were added before the failure.
	        SetSearchResult(pList, "Deezer");
		    Util.Log(String.format("DeezerComm::GetHearThisListInfo() - end"));
      
	  }
	}
	
	public void PlayHearThis( SNP2_ITEM_LIST pList, SNP2_TRACK_INFO info ) throws Exception{
		OutputStream				output 				= null;			
		
		byte[] strQIDnTIME = null;
		ByteBuffer bufMainPacket = null;
		
		bIsStop = false;
	    Socket connection = null;
			
        try 
        {
           Util.Log(String.format("DeezerComm::PlayHearThis()"));
           connection = super.Connection();
           
           Util.Log("DeezerComm::PlayHearThis() list.btListType = " + pList.btListType);
           Util.Log("DeezerComm::PlayHearThis() list.strGetItemId = " + pList.strGetItemId);
           Util.Log("DeezerComm::PlayHearThis() list.strGetItemName = " + pList.strGetItemName);

		   strQIDnTIME 						= CommandDefine.SNP_REQ_DEEZER_HEAR_THIS_LIST_ITEM_SELECT;
	   
		   byte[] strId = null;
		   byte[] strName = null;
		   strId 	= CommandFormat.makeBytesForString(pList.strGetItemId);	
		   strName 	= CommandFormat.makeBytesForString(pList.strGetItemName);
		   		   
		   // [list type][item id] and, except for type 2, [item name]
		   switch(pList.btListType)
		   {
		   // Any list type other than 0 to 3 leaves bufMainPacket null, so the flip below throws.
		   case 0:
			   pList.btListType = 0;
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length + strName.length);
			   bufMainPacket.put((byte)pList.btListType);
			   bufMainPacket.put(strId);
			   bufMainPacket.put(strName);				  			   
			   break;
		   case 1:
			   pList.btListType = 1;
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length + strName.length);
			   bufMainPacket.put((byte)pList.btListType);
			   bufMainPacket.put(strId);
			   bufMainPacket.put(strName);
			   break;
		   case 2:
			   pList.btListType = 2;
			   // Type 2 sends the id without the name.
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length);
			   bufMainPacket.put((byte)pList.btListType);
			   bufMainPacket.put(strId);
			   break;
		   case 3:
			   pList.btListType = 3;
			   bufMainPacket = ByteBuffer.allocate(1 + strId.length + strName.length);
			   bufMainPacket.put((byte)pList.btListType);
			   bufMainPacket.put(strId);
			   bufMainPacket.put(strName);
			   break;
		   }
		   
		   ((Buffer) bufMainPacket).flip();
		   output = super.snp_Send_packet(connection, strQIDnTIME, bufMainPacket); 
		   
           CommandFormat.PacketFormat requestPacketFormat = this.snp_Recv_packet(connection, null);
		   Util.Log("DeezerComm::PlayHearThis() check ");

		   if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) 
		   {
			   getReturnError(requestPacketFormat.mArguments);
		   }
		   else
		   {
		   	   if(requestPacketFormat.mArguments == null)
			   {
		   		   throw new Exception("requestPacketFormat.mArguments == null");
		   	   }
              	
		   	   byte[] arguments = requestPacketFormat.mArguments;
              	
		   	   if(arguments == null)
		   		   throw new Exception("arguments == null");
              	
		   	   Util.Log("DeezerComm::PlayHearThis() parsing ");
		   	   
		   	   ByteBuffer ptr = null;
		   	   // One byte 7 is put in front of the response arguments before SNP2_TRACK_INFO
		   	   // parses them. For example, 30 argument bytes become a 31-byte array.
		   	   ptr = ByteBuffer.allocate(1 + arguments.length);
		       ptr.put((byte)7);
		       ptr.put(arguments);
		       ((Buffer) ptr).flip();
		       
		       new SNP2_TRACK_INFO(ptr.array()).Copy(info);
		       bIsStop = false;
			}   	
	}
	catch(SocketTimeoutException e) {
		throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
	}
	catch (Exception e) {
		Util.Log("DeezerComm::PlayHearThis() Error :" + e);
		throw e;
	}
	finally{
		    if(output != null)
		    	output.close();
			
	        if(connection != null)
	        	connection.close();
	        
	        nTimeout = 500;
		    Util.Log(String.format("DeezerComm::PlayHearThis() - end"));
      
	}
	}
	
	/**
	 * This builds a fixed two-entry list locally, without any connection. Each id is the same as
	 * its display name.
	 */
	public void GetExploreTopListInfo( SNP2_ITEM_LIST pList ) throws Exception{
		
		bIsStop = false;
	       
        try 
        {
           Util.Log(String.format("DeezerComm::GetExploreTopListInfo()"));

           // This clears pMain.m_Ret before the list is rebuilt.
           pMain.m_Ret.clear();
           if(pList.nSelectType == 1)
        	   pList.setGobackData();
           
           String str[] = {"Deezer Picks", "Genres"};

		   pList.nListTotalCount 	= 2;
		   pList.nListCount 		= 2;

		   SNP2_ITEM item 	= null;
		   
		   for(int i = 0; i < 2; i++)
		   {
			   item 	= new SNP2_ITEM(); 
			   item.nNo = i;
			   item.strItemId = str[i];
			   item.strItemName = str[i]; 
			   pList.rows.add(item);
		   
			   Util.Log(String.format("No : %d, [%s]", pList.rows.get(i).nNo, pList.rows.get(i).strItemName));
		   }
	   	   bIsStop = false;
    }
	catch (Exception e) {
		Util.Log("DeezerComm::GetExploreTopListInfo() Error :" + e);
		throw e;
	}													

	finally{  
		        // The search result is set even if building the list threw.
		        SetSearchResult(pList, "Deezer");
			    Util.Log(String.format("DeezerComm::GetExploreTopListInfo() - end"));
		      
			}
	}
}
