package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/**
 * Client for the Napster list requests. Each network call opens its own connection and closes it
 * before returning.
 */
public class RhapsodyComm extends SNP2TCPComm {
	public RhapsodyComm( OSNP2MainActivity pParent  ) { super( pParent ); }
	
	public void GetTopListInfo( SNP2_ITEM_LIST pStruct ) throws Exception {
		bIsStop = false;

		try {
			Util.Log( String.format( "RhapsodyComm::GetTopListInfo()"  ) );

			// Earlier results are cleared before the fixed top list is built.
			pMain.m_Ret.clear( );

			// Select type 1 restores the saved back-navigation state before the list is rebuilt.
			if( pStruct.nSelectType == 1 )
				pStruct.setGobackData( );
			
			getTopListInfo( pStruct );	
			bIsStop = false;
		} catch ( Exception e ) {
			Util.Log( "RhapsodyComm::GetTopListInfo() Error :" + e );
			throw e;
		} finally {
			// The title is set in finally so the caller sees it even when building the list
			// failed.
			pStruct.strLeftTitle = "Napster";
			this.SetSearchResult( pStruct, pStruct.strLeftTitle );
			Util.Log( String.format( "RhapsodyComm::GetTopListInfo() - end"  ) );
		}
	}

	public void GetSearchListInfo( SNP2_ITEM_LIST pStruct ) throws Exception {
		Socket socket = null;
		OutputStream outputStream = null;

		bIsStop = false;
		try {
			Util.Log( String.format( "RhapsodyComm::GetSearchListInfo()"  ) );
			socket = this.Connection( );

			if( pStruct.nSelectType == 1 )
				pStruct.setGobackData( );

			Util.Log( "RhapsodyComm::GetSearchListInfo() list.strSearchKeyword = "+pStruct.strSearchKeyword );
			Util.Log( "RhapsodyComm::GetSearchListInfo() list.nStartIndex = "+pStruct.nStartIndex );
			Util.Log( "RhapsodyComm::GetSearchListInfo() list.nListGetCount = "+pStruct.nListGetCount );
			
			byte[] id = CommandDefine.SNP_REQ_RHAPSODY_SEARCH_LIST;
			byte[] cmd1 = CommandFormat.makeBytesForString( pStruct.strSearchKeyword );		
			ByteBuffer pByteBuffer = ByteBuffer.allocate( 1 + 1 + cmd1.length + 4 + 4 );
			
			// Request order: list type byte, keyword, start index, then count.
			pByteBuffer.put( pStruct.btListType );

			pByteBuffer.put( cmd1 );

			pByteBuffer.put( CommandFormat.makeBytesForInt( pStruct.nStartIndex, 4 ) );
			pByteBuffer.put( CommandFormat.makeBytesForInt( pStruct.nListGetCount, 4 ) );
			((Buffer) pByteBuffer).flip();
			
			outputStream = super.snp_Send_packet( socket, id, pByteBuffer );
			// Recv packet.
			/*
			4bytes - Total List Count
			4bytes - List Count
			4bytes - Start Index
			4bytes - Get Count
			1byte  - List Type
			*		- List Count List Array, fields depending on List Type
			 * */

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			Util.Log( "RhapsodyComm::GetSearchListInfo() check " );
			// An error reply is handed to getReturnError and the method ends. The finally block
			// still closes the socket and reports the result.
			if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR ) ){
				getReturnError( requestPacketFormat.mArguments );
				return;
			}

			if( requestPacketFormat.mArguments == null ) throw new Exception( "requestPacketFormat.mArguments == null" );

			byte[] arguments = requestPacketFormat.mArguments;
			CommandFormat.ReturnString mReturnString;
			if( arguments == null ) throw new Exception( "arguments == null" );

			Util.Log( "RhapsodyComm::GetSearchListInfo() parsing " );

			int point = 0;
			// The reply header overwrites the request's start index and get count, so the values
			// that follow are the ones the server actually returned.
			pStruct.nListTotalCount = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			pStruct.nListCount = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			pStruct.nStartIndex = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			pStruct.nListGetCount = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			Util.Log( String.format( "list.nListGetCount = %d", pStruct.nListGetCount ) );

			// The list type comes from the reply, not the request, and decides which fields each
			// item carries.
			pStruct.btListType = arguments[ point ]; point += 1;
			for( int i = 0; i < pStruct.nListCount; i++ ) {
				SNP2_ITEM st = new SNP2_ITEM( );

				// Every string read must advance point by its full encoded length, or all later
				// items are read from the wrong offset.
				switch( pStruct.btListType ) {
				case 0x00:
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemId = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemName = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					break;
				case 0x01:
					st.btArtworkType = arguments[ point ]; point += 1;
					// A URL string is present only when the artwork type is 0x01. Otherwise no
					// bytes are consumed and the URL is set empty.
					if( st.btArtworkType == 0x01 ) {
						mReturnString = CommandFormat.makeStringForBytes( arguments, point );
						st.strURL = mReturnString.mReturnString;
						point += mReturnString.mReturnStringBytesLength;
					} else st.strURL = "";

					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemId = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemName = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strParentItemName = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					break;
				case 0x02:
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemId = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemName = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strParentItemName = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					break;
				// An unknown list type still adds an item, but with no fields and without
				// advancing point.
				default:
					break;
				}
				// Numbering follows the server's start index, so start 20 and i = 3 gives item 23.
				st.nNo = pStruct.nStartIndex + i;
				pStruct.rows.add( st );
				Util.Log( String.format( "%d, Item Id : [%s], [%s][%s]", st.nNo, st.strItemId, st.strItemName, st.strParentItemName ) );
			}
			bIsStop = false;			
		} catch( SocketTimeoutException e ) {
			// The timeout is rethrown with a user-facing message in place of the original one.
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		} catch ( Exception e ) {
			Util.Log( "RhapsodyComm::GetSearchListInfo() Error :" + e );
			throw e;
		} finally {
			// Runs on every exit path. The connection is closed and the timeout is put back to
			// 500.
			if( outputStream != null ) outputStream.close( );
			if( socket != null ) socket.close( );
			this.nTimeout = 500;

			// Reporting from finally means the screen is updated after an error reply or exception
			// too.
			this.SetSearchResult( pStruct, "Napster" );
			Util.Log( String.format( "RhapsodyComm::GetSearchListInfo() - end"  ) );
		}
	}
	private void getTopListInfo( SNP2_ITEM_LIST pStruct ) {
		// A fixed top menu, built locally without any network call. Items are numbered 0 to 4, and
		// each item's id equals its name.
		String strItemInfo[] = {"Search", "Music Guide", "Radio", "My Playlists", "My Library"};
		for( int i = 0; i < strItemInfo.length; i++ ) {
			SNP2_ITEM st = new SNP2_ITEM( );
			st.nNo = i;
			st.strItemId = strItemInfo[ i ];
			st.strItemName = strItemInfo[ i ];
			pStruct.rows.add( st );
			Util.Log( String.format( "No : %d, [%s]", pStruct.rows.get( i ).nNo, pStruct.rows.get( i ).strItemName ) );
		}
	}

	public void GetFlingFromRhapsodyListInfo( SNP2_ITEM_LIST pStruct ) throws Exception {
		Socket socket = null;
		OutputStream outputStream = null;

		bIsStop = false;
		try {
			Util.Log( String.format( "RhapsodyComm::GetFlingFromRhapsodyListInfo() : 0x%02X", pStruct.btFlingSearchType ) );
			socket = this.Connection( );

	        byte[] id = CommandDefine.SNP_REQ_RHAPSODY_FLING_FROM_MYMUSIC;
			byte[] cmd1 = CommandFormat.makeBytesForString( pStruct.strSearchKeyword );		
			// The size matches the fields written: a 1-byte search type, the keyword bytes and two
			// 4-byte ints. A 10-byte keyword gives 19.
			ByteBuffer pByteBuffer = ByteBuffer.allocate( 1 + cmd1.length + 4 + 4 );
			
			// set Fling from Mymusic search type
			pByteBuffer.put( pStruct.btFlingSearchType );
			// set Search keyword
			pByteBuffer.put( cmd1 );
			Util.Log( String.format( "*--- Search Keyword : [%s]", pStruct.strSearchKeyword ) );
			// set start index
			pByteBuffer.put( CommandFormat.makeBytesForInt( pStruct.nStartIndex, 4 ) );
			// set get item count
			pByteBuffer.put( CommandFormat.makeBytesForInt( pStruct.nListGetCount, 4 ) );
			((Buffer) pByteBuffer).flip();
			
			outputStream = super.snp_Send_packet( socket, id, pByteBuffer );
			// Recv packet.
			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			Util.Log( "RhapsodyComm::GetFlingFromRhapsodyListInfo() check " );
			if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR ) ){
				getReturnError( requestPacketFormat.mArguments );
				return;
			}

			if( requestPacketFormat.mArguments == null ) throw new Exception( "requestPacketFormat.mArguments == null" );

			byte[] arguments = requestPacketFormat.mArguments;
			if( arguments == null ) throw new Exception( "arguments == null" );

			Util.Log( "RhapsodyComm::GetFlingFromRhapsodyListInfo() parsing " );

			// Depth and history change only after a non-error reply. Type 0 pushes history, type 1
			// pops it, and any other type leaves both unchanged.
			if( pStruct.nSelectType == 0 || pStruct.nSelectType == 1 ) pStruct.nDepth++;

			if( pStruct.nSelectType == 0 ) pStruct.AddHistory( );
			else if( pStruct.nSelectType == 1 ) pStruct.RemoveHistory( );
			Util.Log( "History Cnt = " + pStruct.arrHistory.size( ) );

			bIsStop = false;			
		} catch( SocketTimeoutException e ) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		} catch ( Exception e ) {
			Util.Log( "RhapsodyComm::GetFlingFromRhapsodyListInfo() Error :" + e );
			throw e;
		} finally {
			if( outputStream != null ) outputStream.close( );
			if( socket != null ) socket.close( );
			this.nTimeout = 500;
			Util.Log( String.format( "RhapsodyComm::GetFlingFromRhapsodyListInfo() - end" ) );
		}
	}
	
	public void GetArtistsListScreenInfo( SNP2_ITEM_LIST pStruct ) throws Exception {
		Socket socket = null;
		OutputStream outputStream = null;

		bIsStop = false;
		try {
			Util.Log( String.format( "RhapsodyComm::GetArtistsListScreenInfo()" ) );
			socket = this.Connection( );

			if( pStruct.nSelectType == 1 )
				pStruct.setGobackData( );

			Util.Log( "RhapsodyComm::GetListInfo() list.strGetItemId = "+pStruct.strGetItemId );
			
			byte[] id = CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN;
			byte[] cmd1 = CommandFormat.makeBytesForString( pStruct.strGetItemId );		
			// The request body is only the encoded item id.
			ByteBuffer pByteBuffer = ByteBuffer.allocate( cmd1.length );
			
			pByteBuffer.put( cmd1 );

			((Buffer) pByteBuffer).flip();
			
			outputStream = super.snp_Send_packet( socket, id, pByteBuffer );
			
			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			Util.Log( "RhapsodyComm::GetArtistsListScreenInfo() check " );
			if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR ) ){
				getReturnError( requestPacketFormat.mArguments );
				return;
			}

			if( requestPacketFormat.mArguments == null ) throw new Exception( "requestPacketFormat.mArguments == null" );

			byte[] arguments = requestPacketFormat.mArguments;
			if( arguments == null ) throw new Exception( "arguments == null" );

			Util.Log( "RhapsodyComm::GetArtistsListScreenInfo() parsing " );

			parsingArtistsListScreen( arguments, pStruct );
			
			bIsStop = false;			
		} catch( SocketTimeoutException e ) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		} catch ( Exception e ) {
			Util.Log( "RhapsodyComm::GetArtistsListScreenInfo() Error :" + e );
			throw e;
		} finally {
			if( outputStream != null ) outputStream.close( );
			if( socket != null ) socket.close( );
			this.nTimeout = 500;

			this.SetSearchResult( pStruct, "Napster" );
			Util.Log( String.format( "RhapsodyComm::GetArtistsListScreenInfo() - end"  ) );
		}
	}
}
