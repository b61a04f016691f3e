package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class RhapsodyComm extends SNP2TCPComm {

	/**
	 * @brief MyLibraryList and TopTracksList, ChannelList Hold function
	 * <p>mobile play now / remove mylibrary</p>
	 * <p>request: SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_HOLD</p>
	 * @param list: List Info
	 * @param btActionType:	play now		==> 0x00<br>
	 * 						remove library	==> 0x01<br>
	 * @param info: receives the now playing track info
	 * @exception Exception
	 */
	public void MyLibraryListHold (SNP2_ITEM_LIST list, byte btActionType, SNP2_TRACK_INFO info) throws Exception
	{
		Socket socket = null;
		byte[] packetID;
		byte[] arguments;
		OutputStream outputStream = null;

		ByteBuffer m;
		bIsStop = false;

		try
		{
			Util.Log("RhapsodyComm::MyLibraryListHold()");
			
			socket = super.Connection();
			//정보 요청
			packetID = CommandDefine.SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_HOLD;
			Util.Log("RhapsodyComm::MyLibraryListHold() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::MyLibraryListHold() btActionType = " + btActionType);
			Util.Log("RhapsodyComm::MyLibraryListHold() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::MyLibraryListHold() list.strLeftTitle = " + list.strLeftTitle);
			Util.Log("RhapsodyComm::MyLibraryListHold() list.nCurrentItemIndex = " + list.nCurrentItemIndex);
			byte[] bGetItemId  = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] bLeftTitle =  CommandFormat.makeBytesForString(list.strLeftTitle);
			int nCurrentItemIndex = list.nCurrentItemIndex;
			
			switch(list.btListType){
			case 0:
			case 1:
			case 3:
				switch(btActionType){
				case 0: //1. Play Now
					Util.Log("*--- Play Now");
					// Each allocation must equal the sum of its puts, because the buffer cannot
					// grow. For example, a 5-byte id and a 7-byte title give 1+1+5+7+1 = 15 bytes.
					m = ByteBuffer.allocate(
							1 + 1 + bGetItemId.length + bLeftTitle.length + 1 );
					m.put( list.btListType); 					
					m.put( btActionType );
					m.put( bGetItemId );
					m.put( bLeftTitle ); 					
					m.put( list.btkeepPlayType ); 
					break;

				case 1: //2. Remove MyLibrary
					Util.Log("*--- Remove from library");
					m = ByteBuffer.allocate(
							1 + 1 + bGetItemId.length + bLeftTitle.length  );
					m.put( list.btListType); 					
					m.put( btActionType );
					m.put( bGetItemId );
					m.put( bLeftTitle );
					break;
					
				default:
					m = null;
					break;
				}
				break;

			case 4:
				switch(btActionType){
				case 0: //1. Play Now
					Util.Log("*--- Play Now");
					// List type 4 sends the current index as 4 bytes in place of id and title, so
					// the payload is always 7 bytes.
					m = ByteBuffer.allocate(
							1 + 1 + 4 + 1 );
					m.put( list.btListType); 					
					m.put( btActionType );
					m.put(CommandFormat.makeBytesForInt(nCurrentItemIndex, 4));
					m.put( list.btkeepPlayType ); 
					break;

				case 1: //2. Remove MyLibrary
					Util.Log("*--- Remove from library");
					m = ByteBuffer.allocate(
							1 + 1 + bGetItemId.length  );
					m.put( list.btListType); 					
					m.put( btActionType );
					m.put( bGetItemId );
					break;
					
				default:
					m = null;
					break;
				}	
				break;

			case 2:
				switch(btActionType){
				case 0: //1. Play Now
					Util.Log("*--- Play Now");
					// List type 2 sends the id followed by the 4-byte index. With a 5-byte id that
					// is 1+1+5+4+1 = 12 bytes.
					m = ByteBuffer.allocate(
							1 + 1 + bGetItemId.length + 4 + 1 );
					m.put( list.btListType); 					
					m.put( btActionType );
					m.put( bGetItemId );
					m.put(CommandFormat.makeBytesForInt(nCurrentItemIndex, 4));
					m.put( list.btkeepPlayType ); 
					break;

				case 1: //2. Remove MyLibrary
					Util.Log("*--- Remove from library");
					m = ByteBuffer.allocate(
							1 + 1 + bGetItemId.length + 4  );
					m.put( list.btListType); 					
					m.put( btActionType );
					m.put( bGetItemId );
					m.put(CommandFormat.makeBytesForInt(nCurrentItemIndex, 4));
					break;
					
				default:
					m = null;
					break;
				}	
				break;

			default:
				m = null;
				break;
			}
			// Only list types 0 to 4 with action 0 or 1 build a payload; any other pair leaves m
			// null, so the call fails here and goes through the generic catch.
			m.flip();			
			outputStream = super.snp_Send_packet(socket, packetID, m);
			
			//정보 수신
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			//파싱
			Util.Log("RhapsodyComm::MyLibraryListHold() parsing ");
			if(Arrays.equals(responsePacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR))
			{
				getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				// Only a now-playing reply fills info; any other non-error reply leaves it
				// unchanged.
				if(Arrays.equals(responsePacketFormat.mId, CommandDefine.SNP_RES_RHAPSODY_NOW_PLAYING_TRACK_INFO))
				{
					if(responsePacketFormat.mArguments == null)
					{
						throw new Exception("requestPacketFormat.mArguments == null");
					}

					arguments = responsePacketFormat.mArguments;
					if (arguments == null) { throw new Exception("arguments == null"); }	
					// the track info is preceded by its item type
					m = ByteBuffer.allocate(1 + arguments.length);
					m.put((byte) 3);
					m.put(arguments);
					m.flip();
					new SNP2_TRACK_INFO(m.array()).Copy(info);
				}
				bIsStop = false;
			}
				
			} catch (SocketTimeoutException e) {
				// The timeout is rethrown with a user-facing message, and the original stack trace
				// is not kept.
				throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
			} catch (Exception e) {
				Util.Log("RhapsodyComm::MyLibraryListHold() Error :" + e);
				throw e;
			} finally {
				if (outputStream != null)
					outputStream.close();
				if (socket != null)
					socket.close();
				// This reset runs on every exit, after the stream and socket are closed.
				nTimeout = 500;
				Util.Log ( String.format( "RhapsodyComm::MyLibraryListHold() - end"));
			}
	}

	/**
	 * @brief My Library List 
	 * <p>Search List</p>
	 * <p>request: SNP_REQ_RHAPSODY_SEARCHING_MY_LIBRARY_LIST</p>
	 * @param list: List Info, receives the parsed search result
	 * @exception Exception
	 */
	public void GetSearchMyLibraryListInfo (SNP2_ITEM_LIST list) throws Exception
	{
		Socket socket = null;
		byte[] packetID;
		byte[] arguments;
		OutputStream ostream = null;
		bIsStop = false;

		try {
			Util.Log ( String.format( "RhapsodyComm::GetSearchMyLibraryListInfo()"));	

			socket = super.Connection();
			
			// This runs before the request fields are copied below, so the request uses the list
			// as this call leaves it.
			if(list.nSelectType == 1){
				list.setGobackData();
			}
			Util.Log("RhapsodyComm::GetSearchMyLibraryListInfo() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::GetSearchMyLibraryListInfo() list.strSearchKeyword = " + list.strSearchKeyword);
			Util.Log("RhapsodyComm::GetSearchMyLibraryListInfo() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::GetSearchMyLibraryListInfo() list.strLeftTitle = " + list.strLeftTitle);

			//데이터 생성
			packetID = CommandDefine.SNP_REQ_RHAPSODY_SEARCHING_MY_LIBRARY_LIST;
			byte btListType = list.btListType;
			int nStartIndex = list.nStartIndex;
			int nListGetCount = list.nListGetCount;
			byte[] bSearchKeyword = CommandFormat.makeBytesForString(list.strSearchKeyword);
			byte[] bGetItemId = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] bLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle);
			
			ByteBuffer m;
			switch(btListType){
			case 0: 
			case 3:
			case 4:
				// List types 0, 3 and 4 send the type, keyword, start index and count. With a
				// 6-byte keyword that is 1+6+4+4 = 15 bytes.
				m = ByteBuffer.allocate(1 + bSearchKeyword.length + 4 + 4 ); 
				m.put( btListType );
				m.put( bSearchKeyword );
				m.put( CommandFormat.makeBytesForInt(nStartIndex, 4) );
				m.put( CommandFormat.makeBytesForInt(nListGetCount, 4) ); 
				break;
				
			case 1: 
			// List types 1 and 2 also append the item id and the title after the count.
			case 2:
				m = ByteBuffer.allocate(
						1 + bSearchKeyword.length + 4 + 4 +
						bGetItemId.length + bLeftTitle.length 
				); 

				m.put( btListType );
				m.put( bSearchKeyword );
				m.put( CommandFormat.makeBytesForInt(nStartIndex, 4) );
				m.put( CommandFormat.makeBytesForInt(nListGetCount, 4) ); 
				m.put( bGetItemId );
				m.put( bLeftTitle ); 
				break;
			default:
				m = null; 
				break;
			}
			
			m.flip();
			ostream = super.snp_Send_packet(socket, packetID, m);

			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("RhapsodyComm::GetSearchMyLibraryListInfo() check ");
			if(Arrays.equals(responsePacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR))
			{
				getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				if(responsePacketFormat.mArguments == null)
				{
					throw new Exception("requestPacketFormat.mArguments == null");
				}

				arguments = responsePacketFormat.mArguments;
				if (arguments == null) { throw new Exception("arguments == null"); }			

				Util.Log("RhapsodyComm::GetSearchMyLibraryListInfo() parsing ");
				// The parsed rows are written into the same list object that supplied the request.
				parsingMyLibraryList(arguments, list);

				bIsStop = false;
			}
			
		}catch (SocketTimeoutException e){
			e.printStackTrace();
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}catch (Exception e){
			e.printStackTrace();
			Util.Log("RhapsodyComm::GetSearchMyLibraryListInfo() Error :" + e);
			throw e;
		}finally{
			if (ostream != null) ostream.close();
			if (socket != null) socket.close();
			nTimeout = 500;
			// This runs in finally, so the result label is set even when the request fails.
			SetSearchResult(list, "Napster");
			Util.Log ( String.format( "RhapsodyComm::GetSearchMyLibraryListInfo() - end"));
		}
	}
}
