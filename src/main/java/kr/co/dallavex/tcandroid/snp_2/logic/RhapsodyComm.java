/*
 * Builds SNP2 request packets for a music service's menus, sends each one over its own TCP
 * connection obtained from the SNP2TCPComm superclass, and decodes the replies into SNP2_ITEM_LIST
 * rows or SNP2_TRACK_INFO objects. Most public methods share one order of steps: clear bIsStop,
 * call Connection(), call setGobackData when nSelectType is 1, pack the arguments into a
 * ByteBuffer and flip it, then call snp_Send_packet and snp_Recv_packet. After that they either
 * pass an SNP_RES_RETURN_ERROR reply to getReturnError or parse the arguments, and a finally block
 * closes the stream and socket and puts nTimeout back to 500. Most list replies open with a
 * 17-byte header of four 4-byte counts and a list-type byte, followed by length-carrying strings
 * whose consumed size the decoder reports in mReturnStringBytesLength. Top-level menus are filled
 * locally with fixed rows instead of being requested. Track replies get a leading byte 3 before
 * SNP2_TRACK_INFO decodes them.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;
import java.util.Comparator;
import kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.PacketFormat;
import kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat.ReturnString;
import java.util.Hashtable;

/**
 * Client for the Napster list requests. Each network call opens its own connection and closes it
 * before returning.
 *
 * Rhapsody music guide requests over the SNP2 TCP link. It decodes list payloads into
 * SNP2_ITEM_LIST rows and sends the play request for a selected guide entry.
 *
 * Each public call opens its own connection, sends one request, reads one reply and closes
 * everything in finally.
 *
 * Rhapsody requests over the SNP2 TCP link. Each call opens its own socket, sends one packet,
 * reads one reply, and in finally closes the stream and socket and resets nTimeout to 500.
 *
 * Each request opens its own connection, sends one packet, reads one response and closes in
 * finally.
 */
public class RhapsodyComm extends SNP2TCPComm {
	/**
	 * Declares no fields of its own; the socket helpers, bIsStop, nTimeout and pMain used below
	 * are all reached through the superclass chain.
	 */
	public RhapsodyComm( OSNP2MainActivity pParent  ) { super( pParent ); }
	
	/**
	 * Fills the top menu without any network traffic. It clears pMain.m_Ret, calls setGobackData
	 * when going back, appends five fixed rows through getTopListInfo, and in finally sets the
	 * left title and calls SetSearchResult. Unlike the networked methods it opens no socket and
	 * leaves nTimeout alone.
	 */
	public void GetTopListInfo( SNP2_ITEM_LIST pStruct ) throws Exception {
		bIsStop = false;

		try {
			Util.Log( String.format( "RhapsodyComm::GetTopListInfo()"  ) );

			// m_Ret is cleared only here and in PlayTrack and PlayTrackHold; the other list
			// methods leave it as it is.
			pMain.m_Ret.clear( );

			// The setGobackData call comes before any row is appended, the same order the
			// networked list methods use right after connecting.
			if( pStruct.nSelectType == 1 )
				pStruct.setGobackData( );
			
			// rows.add appends, so any rows already in pStruct stay ahead of the five menu
			// entries.
			getTopListInfo( pStruct );	
			bIsStop = false;
		} catch ( Exception e ) {
			Util.Log( "RhapsodyComm::GetTopListInfo() Error :" + e );
			throw e;
		} finally {
			// Runs even when getTopListInfo throws, so SetSearchResult receives the same fixed
			// title both in strLeftTitle and as its second argument.
			pStruct.strLeftTitle = "Napster";
			this.SetSearchResult( pStruct, pStruct.strLeftTitle );
			Util.Log( String.format( "RhapsodyComm::GetTopListInfo() - end"  ) );
		}
	}

	/**
	 * Sends SNP_REQ_RHAPSODY_SEARCH_LIST with list type, keyword, start index and count, then
	 * reads the header and nListCount items from the reply into pStruct.rows. The layout of each
	 * item is chosen by the list-type byte read back from the reply, not by the one that was sent.
	 */
	public void GetSearchListInfo( SNP2_ITEM_LIST pStruct ) throws Exception {
		Socket socket = null;
		OutputStream outputStream = null;

		bIsStop = false;
		try {
			Util.Log( String.format( "RhapsodyComm::GetSearchListInfo()"  ) );
			// The connection is opened before setGobackData runs. If connecting fails,
			// setGobackData is skipped, but the finally block still calls SetSearchResult.
			socket = this.Connection( );

			if( pStruct.nSelectType == 1 )
				pStruct.setGobackData( );

			Util.Log( "RhapsodyComm::GetSearchListInfo() list.strSearchKeyword = "+pStruct.strSearchKeyword );
			Util.Log( "RhapsodyComm::GetSearchListInfo() list.nStartIndex = "+pStruct.nStartIndex );
			Util.Log( "RhapsodyComm::GetSearchListInfo() list.nListGetCount = "+pStruct.nListGetCount );
			
			byte[] id = CommandDefine.SNP_REQ_RHAPSODY_SEARCH_LIST;
			byte[] cmd1 = CommandFormat.makeBytesForString( pStruct.strSearchKeyword );		
			// Room is reserved for 1 + 1 + keyword + 4 + 4 bytes. The flip below sets the limit at
			// the write position, so only the bytes actually put are sent. For a keyword that
			// encodes to 10 bytes, 20 are allocated and the limit becomes 19.
			ByteBuffer pByteBuffer = ByteBuffer.allocate( 1 + 1 + cmd1.length + 4 + 4 );
			
			// Field order on the wire is list type byte, encoded keyword, 4-byte start index, then
			// 4-byte item count.
			pByteBuffer.put( pStruct.btListType );

			pByteBuffer.put( cmd1 );

			pByteBuffer.put( CommandFormat.makeBytesForInt( pStruct.nStartIndex, 4 ) );
			pByteBuffer.put( CommandFormat.makeBytesForInt( pStruct.nListGetCount, 4 ) );
			((Buffer) pByteBuffer).flip();
			
			// The returned stream is kept only so the finally block can close it before the
			// socket.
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
			// On an error reply, getReturnError gets the raw arguments and the method returns
			// without adding rows. The finally block still closes the connection and calls
			// SetSearchResult.
			if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR ) ){
				getReturnError( requestPacketFormat.mArguments );
				return;
			}

			// A reply without arguments becomes a plain Exception, which the generic catch below
			// logs and rethrows.
			if( requestPacketFormat.mArguments == null ) throw new Exception( "requestPacketFormat.mArguments == null" );

			byte[] arguments = requestPacketFormat.mArguments;
			CommandFormat.ReturnString mReturnString;
			if( arguments == null ) throw new Exception( "arguments == null" );

			Util.Log( "RhapsodyComm::GetSearchListInfo() parsing " );

			// Header layout: bytes 0 to 3 hold the total count, 4 to 7 the count in this reply, 8
			// to 11 the start index, 12 to 15 the requested count, and byte 16 the list type.
			// Items begin at offset 17, and these values replace the ones pStruct carried into the
			// request.
			int point = 0;
			pStruct.nListTotalCount = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			pStruct.nListCount = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			pStruct.nStartIndex = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			pStruct.nListGetCount = CommandFormat.makeIntForBytes( arguments, point, 4 ); point += 4;
			Util.Log( String.format( "list.nListGetCount = %d", pStruct.nListGetCount ) );

			// The reply's list type overwrites the one the caller set, and it alone decides the
			// item layout in the loop.
			pStruct.btListType = arguments[ point ]; point += 1;
			// Each step advances point by the byte length each decoded string reports, so one
			// field read with the wrong layout shifts every later item.
			for( int i = 0; i < pStruct.nListCount; i++ ) {
				SNP2_ITEM st = new SNP2_ITEM( );

				switch( pStruct.btListType ) {
				// Type 0 items carry only an id and a name; strParentItemName stays at whatever
				// SNP2_ITEM starts with.
				case 0x00:
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemId = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					mReturnString = CommandFormat.makeStringForBytes( arguments, point );
					st.strItemName = mReturnString.mReturnString;
					point += mReturnString.mReturnStringBytesLength;
					break;
				case 0x01:
					// An artwork byte of 1 means a URL string follows. Any other value means no
					// URL bytes and an empty strURL, so with a 0 at offset 17 the id string starts
					// at offset 18.
					st.btArtworkType = arguments[ point ]; point += 1;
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
				// Type 2 is the type 1 record without the artwork byte and URL: id, name and
				// parent name.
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
				// Unknown types read no bytes, but the row is still added with only nNo set, so
				// nListCount rows appear whatever the type.
				default:
					break;
				}
				// nNo is the absolute position in the full list: a reply with start index 40
				// numbers its rows 40, 41, 42 and so on.
				st.nNo = pStruct.nStartIndex + i;
				pStruct.rows.add( st );
				Util.Log( String.format( "%d, Item Id : [%s], [%s][%s]", st.nNo, st.strItemId, st.strItemName, st.strParentItemName ) );
			}
			bIsStop = false;			
		} catch( SocketTimeoutException e ) {
			// Replaces the timeout with a new SocketTimeoutException carrying a user-facing
			// message; the original exception is not attached as its cause.
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		} catch ( Exception e ) {
			Util.Log( "RhapsodyComm::GetSearchListInfo() Error :" + e );
			throw e;
		} finally {
			// Closes the send stream, then the socket, then restores nTimeout to 500 on every
			// exit, including the early return after an error reply.
			if( outputStream != null ) outputStream.close( );
			if( socket != null ) socket.close( );
			this.nTimeout = 500;

			// SetSearchResult runs after failures too, with the same fixed title the other list
			// methods pass.
			this.SetSearchResult( pStruct, "Napster" );
			Util.Log( String.format( "RhapsodyComm::GetSearchListInfo() - end"  ) );
		}
	}
	/**
	 * Appends five fixed rows numbered 0 to 4, using each label as both id and name; no request is
	 * made.
	 */
	private void getTopListInfo( SNP2_ITEM_LIST pStruct ) {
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

	/**
	 * Sends SNP_REQ_RHAPSODY_FLING_FROM_MYMUSIC with search type, keyword, start index and count,
	 * but only checks that the reply has arguments and parses none of them into rows. On success
	 * it adjusts nDepth and the history instead.
	 */
	public void GetFlingFromRhapsodyListInfo( SNP2_ITEM_LIST pStruct ) throws Exception {
		Socket socket = null;
		OutputStream outputStream = null;

		bIsStop = false;
		try {
			Util.Log( String.format( "RhapsodyComm::GetFlingFromRhapsodyListInfo() : 0x%02X", pStruct.btFlingSearchType ) );
			socket = this.Connection( );

	        byte[] id = CommandDefine.SNP_REQ_RHAPSODY_FLING_FROM_MYMUSIC;
			byte[] cmd1 = CommandFormat.makeBytesForString( pStruct.strSearchKeyword );		
			// Exactly 1 + keyword + 4 + 4 bytes, matching the four puts below one for one.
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
			// An error reply returns before depth and history are touched.
			if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR ) ){
				getReturnError( requestPacketFormat.mArguments );
				return;
			}

			if( requestPacketFormat.mArguments == null ) throw new Exception( "requestPacketFormat.mArguments == null" );

			byte[] arguments = requestPacketFormat.mArguments;
			if( arguments == null ) throw new Exception( "arguments == null" );

			Util.Log( "RhapsodyComm::GetFlingFromRhapsodyListInfo() parsing " );

			// Depth grows for nSelectType 0 and 1 alike. Then 0 adds a history entry and 1 removes
			// one, while any other value changes neither. Because this comes after the reply
			// checks, a failed request leaves depth and history as they were.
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
			// Only the connection and nTimeout are reset here; unlike the list methods this one
			// does not call SetSearchResult.
			if( outputStream != null ) outputStream.close( );
			if( socket != null ) socket.close( );
			this.nTimeout = 500;
			Util.Log( String.format( "RhapsodyComm::GetFlingFromRhapsodyListInfo() - end" ) );
		}
	}
	
	/**
	 * Requests an artist screen by item id alone with SNP_REQ_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN
	 * and turns the reply into five menu rows through parsingArtistsListScreen.
	 */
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
			// The payload is just the encoded item id, so the buffer is exactly that long and
			// carries no list type byte.
			ByteBuffer pByteBuffer = ByteBuffer.allocate( cmd1.length );
			
			pByteBuffer.put( cmd1 );

			((Buffer) pByteBuffer).flip();
			
			outputStream = super.snp_Send_packet( socket, id, pByteBuffer );
			
			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			Util.Log( "RhapsodyComm::GetArtistsListScreenInfo() check " );
			// An error reply returns early; finally still closes the connection and calls
			// SetSearchResult.
			if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_RETURN_ERROR ) ){
				getReturnError( requestPacketFormat.mArguments );
				return;
			}

			if( requestPacketFormat.mArguments == null ) throw new Exception( "requestPacketFormat.mArguments == null" );

			byte[] arguments = requestPacketFormat.mArguments;
			if( arguments == null ) throw new Exception( "arguments == null" );

			Util.Log( "RhapsodyComm::GetArtistsListScreenInfo() parsing " );

			// Besides adding rows, parsing overwrites pStruct.strGetItemId, strLeftTitle and
			// strArtworkURL with values from the reply.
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

	/**
	 * Handles the reply the same way as GetArtistsListScreenInfo, but sends
	 * SNP_REQ_RHAPSODY_SEARCH_LIST_ITEM_SELECT with the list type byte before the item id.
	 * PlaySearchTrack sends the same command with a keep-play byte added and reads a track
	 * instead.
	 */
	public void GetArtistsListScreenInfo2(SNP2_ITEM_LIST list) throws Exception
	{
		bIsStop = false;

		Socket socket = null;
		OutputStream snp2OutputStream = null;
		{
			try
			{
				Util.Log(String.format("RhapsodyComm::GetArtistsListScreenInfo2()"));

				socket = super.Connection();


				if(list.nSelectType == 1)
				{
					list.setGobackData();
				}

				Util.Log("RhapsodyComm::GetArtistsListScreenInfo2() list.strGetItemId = " + list.strGetItemId);


				byte[] btItemID= CommandFormat.makeBytesForString(list.strGetItemId);

				// 1 + id bytes: the list type, then the item id, with no trailing byte.
				ByteBuffer argumentsBuffer = ByteBuffer.allocate(1 +( btItemID.length));
				argumentsBuffer.put(list.btListType);
				argumentsBuffer.put(btItemID);
				((Buffer) argumentsBuffer).flip();

				snp2OutputStream = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_RHAPSODY_SEARCH_LIST_ITEM_SELECT, argumentsBuffer);
				CommandFormat.PacketFormat requestPacketFormat = null;
				requestPacketFormat = snp_Recv_packet(socket, null);
				Util.Log("RhapsodyComm::GetArtistsListScreenInfo2() check ");
				// The error and success paths are separate branches, so no early return is needed;
				// finally still closes the connection and calls SetSearchResult.
				if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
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
					{
						throw new Exception("arguments == null");
					}
					Util.Log("RhapsodyComm::GetArtistsListScreenInfo2() parsing ");

					parsingArtistsListScreen(arguments, list);
					bIsStop = false;
				}


			}

			catch(SocketTimeoutException e)
			{
				throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
			}
			catch(Exception e)
			{
				Util.Log("RhapsodyComm::GetArtistsListScreenInfo2() Error :" + e);
				throw e;
			}
			finally
			{
				if(snp2OutputStream != null)
				{
					snp2OutputStream.close();
				}
				if(socket != null)
				{
					socket.close();
				}

				nTimeout = 500;
				SetSearchResult(list, "Napster");
				Util.Log(String.format("RhapsodyComm::GetArtistsListScreenInfo2() - end"));
			}
		}
	}

	/**
	 * Decodes an artist-screen reply in this order: an artwork flag, an optional URL, the item id,
	 * a title, the artist id and one more string. It then appends five fixed menu rows. It writes
	 * strArtworkURL, strGetItemId and strLeftTitle on the list, and is shared by both
	 * artist-screen methods and GetLibraryListInfo.
	 */
	private void parsingArtistsListScreen(byte[] arguments, SNP2_ITEM_LIST list)
	{
		int nPos = 0;

		// first byte flags whether an artwork URL follows
		if(arguments[0] == 1)
		{
			// nPos += 1 runs inside the argument, so the URL is read from offset 1 and nPos ends
			// just past it. A URL that takes 25 bytes leaves nPos at 26.
			CommandFormat.ReturnString returnString = CommandFormat.makeStringForBytes(arguments, nPos +=1);

			list.strArtworkURL = returnString.mReturnString;
			nPos += returnString.mReturnStringBytesLength;
		}
		else
		{
			list.strArtworkURL = "";
			// Without artwork only the flag byte is skipped, so the item id string starts at
			// offset 1.
			nPos += 1;
		}

		Util.Log("Artist URL = "+list.strArtworkURL);

		CommandFormat.ReturnString returnString = CommandFormat.makeStringForBytes(arguments, nPos);
		nPos += returnString.mReturnStringBytesLength;

		// Overwrites the caller's strGetItemId with the id from the reply, and rows 1 to 4 below
		// copy this new value.
		list.strGetItemId = returnString.mReturnString;

		returnString = CommandFormat.makeStringForBytes(arguments, nPos);
		nPos += returnString.mReturnStringBytesLength;

		list.strLeftTitle = returnString.mReturnString;


		returnString = CommandFormat.makeStringForBytes(arguments, nPos);
		// artistId is kept separate because only the first menu row uses it.
		String artistId = returnString.mReturnString;
		nPos += returnString.mReturnStringBytesLength;

		// trailing string field, read but not used
		CommandFormat.makeStringForBytes(arguments, nPos);

		// Rows are appended after any rows already present. Row 0 carries artistId, while rows 1
		// to 4 all share the reply's item id and differ only in name.
		final String[] items = {"Play Artist radio", "All Albums", "Top Tracks", "Artist Sampler", "Similar Artists"};
		for(int i = 0; i < items.length; i++)
		{
			SNP2_ITEM sr = new SNP2_ITEM();

			sr.nNo = i - 1;
			sr.strItemId = (i == 0 ? artistId :list.strGetItemId);
			sr.strItemName = items[i];
			list.rows.add(sr);
			Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", sr.nNo,sr.strItemId,sr.strItemName,sr.strParentItemName));
		}
	}

	/**
	 * Sends the search item-select command with list type, item id and keep-play byte, then turns
	 * the reply into track data handed to Copy together with ti. Unlike the list methods it does
	 * not call SetSearchResult.
	 */
	public void PlaySearchTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO ti) throws Exception
	{
		bIsStop = false;

		Socket socket = null;
		OutputStream snp2OutputStream = null;
		{
			try
			{

				Util.Log(String.format("RhapsodyComm::PlaySearchTrack()"));

				socket = super.Connection();

				if(list.nSelectType == 1)
				{
					list.setGobackData();
				}

				Util.Log("RhapsodyComm::GetArtistsListScreenInfo2() list.strGetItemId = " + list.strGetItemId);

				byte[] btItemID= CommandFormat.makeBytesForString(list.strGetItemId);

				// 1 + id + 1: the trailing btkeepPlayType byte is the only difference from the
				// request GetArtistsListScreenInfo2 sends.
				ByteBuffer argumentsBuffer = ByteBuffer.allocate(1 +( btItemID.length)+1);
				argumentsBuffer.put(list.btListType);
				argumentsBuffer.put(btItemID);
				argumentsBuffer.put(list.btkeepPlayType);
				((Buffer) argumentsBuffer).flip();

				snp2OutputStream = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_RHAPSODY_SEARCH_LIST_ITEM_SELECT, argumentsBuffer);
				CommandFormat.PacketFormat requestPacketFormat = null;
				requestPacketFormat = snp_Recv_packet(socket, null);

				Util.Log("RhapsodyComm::PlaySearchTrack() check ");
				if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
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
					{
						throw new Exception("arguments == null");
					}

					Util.Log("RhapsodyComm::PlaySearchTrack() parsing ");

					// The reply arguments are copied behind a leading byte 3 before
					// SNP2_TRACK_INFO decodes them; each track-returning method in this class
					// builds the same prefixed array.
					ByteBuffer trackArgumentsBuffer = ByteBuffer.allocate(1 + arguments.length);
					trackArgumentsBuffer.put((byte) 3);
					trackArgumentsBuffer.put(arguments);
					((Buffer) trackArgumentsBuffer).flip();

					// array() returns the whole backing array, and the allocation sized it to
					// exactly 1 + arguments.length, so only the prefixed reply is passed.
					SNP2_TRACK_INFO track = new SNP2_TRACK_INFO(trackArgumentsBuffer.array());
					// Copy is called with the caller's ti. That call is the only way the decoded
					// track leaves this method, since the local object is dropped afterwards.
					track.Copy(ti);
					bIsStop = false;
				}

			}
			catch(SocketTimeoutException e)
			{
				throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
			}
			catch(Exception e)
			{
				Util.Log("RhapsodyComm::PlaySearchTrack() Error :" + e);
				throw e;
			}
			finally
			{
				if(snp2OutputStream != null)
				{
					snp2OutputStream.close();
				}
				if(socket != null)
				{
					socket.close();
				}

				nTimeout = 500;
				Util.Log(String.format("RhapsodyComm::PlaySearchTrack() - end"));
			}
		}
	}



	/**
	 * Requests a library list with SNP_REQ_RHAPSODY_LIBRARY_LIST, picking the argument layout by
	 * btListType. The reply is parsed by one of two parsers depending on the reply id, and the
	 * finally block then sets fixed titles for types 3 to 5.
	 */
	public void GetLibraryListInfo(SNP2_ITEM_LIST list) throws Exception
	{
		bIsStop = false;

		Socket socket = null;
		OutputStream snp2OutputStream = null;
		{
			try
			{
				Util.Log(String.format("RhapsodyComm::GetLibraryListInfo()"));
				socket = super.Connection();

				if(list.nSelectType == 1)
				{
					list.setGobackData();
				}

				Util.Log("RhapsodyComm::GetLibraryListInfo() list.btListType = " + list.btListType);
				Util.Log("RhapsodyComm::GetLibraryListInfo() list.strGetItemId = " + list.strGetItemId);
				Util.Log("RhapsodyComm::GetLibraryListInfo() list.strLeftTitle = " + list.strLeftTitle);

				final byte[] commandId = CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST;

				final byte[] itemId= CommandFormat.makeBytesForString(list.strGetItemId);
				// Type 1 titles built by parsingLibraryListScreen start with Albums by and a
				// newline; removing that prefix sends only the artist name, so Albums by, newline,
				// Foo is sent as Foo. A null strLeftTitle throws here before anything is sent.
				final byte[] leftTitle= CommandFormat.makeBytesForString(list.strLeftTitle.replace("Albums by\n",""));


				ByteBuffer argumentsBuffer;
				switch(list.btListType)
				{
					// Type 2 sends type, start, count, artist id, artist name, item id and title;
					// the 8 in the size covers the two 4-byte ints.
					case 2:
						final byte[] artistId = CommandFormat.makeBytesForString(list.strArtistId);
						final byte[] artistName = CommandFormat.makeBytesForString(list.strArtistName);

						Util.Log("RhapsodyComm::GetLibraryListInfo() list.strArtistId = " + list.strArtistId);
						Util.Log("RhapsodyComm::GetLibraryListInfo() list.strArtistName = " + list.strArtistName);

						argumentsBuffer = ByteBuffer.allocate(1 + 8 + artistId.length + artistName.length +  itemId.length + leftTitle.length);
						argumentsBuffer.put(list.btListType);
						argumentsBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
						argumentsBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
						argumentsBuffer.put(artistId);
						argumentsBuffer.put(artistName);
						argumentsBuffer.put(itemId);
						argumentsBuffer.put(leftTitle);

						break;

					case 1:
						// Type 1 ignores nStartIndex and nListGetCount and always asks for items 0
						// to 999 in one request; parsingLibraryListScreen then sorts every row the
						// list holds.
						argumentsBuffer = ByteBuffer.allocate(1 + 8 + itemId.length + leftTitle.length);
						argumentsBuffer.put(list.btListType);
						argumentsBuffer.put(CommandFormat.makeBytesForInt(0, 4));
						argumentsBuffer.put(CommandFormat.makeBytesForInt(1000, 4));
						argumentsBuffer.put(itemId);
						argumentsBuffer.put(leftTitle);

						break;

					case 3:
					case 4:
					case 5:

						// Types 3, 4 and 5 share one layout: type, start, count and item id, with
						// no title.
						argumentsBuffer = ByteBuffer.allocate(1 + 8 + itemId.length);
						argumentsBuffer.put(list.btListType);
						argumentsBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
						argumentsBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
						argumentsBuffer.put(itemId);

						break;

					case 0:
						Util.Log("RhapsodyComm::GetLibraryListInfo() list.strArtistId = " + list.strArtistId);
						final byte[] bytesArtistId = CommandFormat.makeBytesForString(list.strArtistId);
						// Type 0 sends only the type byte and the artist id, with no paging
						// values.
						argumentsBuffer = ByteBuffer.allocate(1 + bytesArtistId.length);
						argumentsBuffer.put(list.btListType);
						argumentsBuffer.put(bytesArtistId);

						break;

					default:
						argumentsBuffer = null;

						break;
				}

				((Buffer) argumentsBuffer).flip();

				snp2OutputStream = super.snp_Send_packet(socket, commandId, argumentsBuffer);
				CommandFormat.PacketFormat requestPacketFormat = null;
				requestPacketFormat = snp_Recv_packet(socket, null);

				Util.Log("RhapsodyComm::GetLibraryListInfo() check ");
				if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId))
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
					{
						throw new Exception("arguments == null");
					}
					Util.Log("RhapsodyComm::GetLibraryListInfo() parsing ");

					// The reply id, not the request type, picks the parser. An artists-screen
					// reply gets the five-row artist menu, and any other reply goes through the
					// type-driven library parser.
					if(Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN))
					{
						parsingArtistsListScreen(arguments, list);
					}
					else
					{
						parsingLibraryListScreen(arguments, list);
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
				Util.Log("RhapsodyComm::GetLibraryListInfo() Error :" + e);
				throw e;
			}
			finally
			{
				if(snp2OutputStream != null)
				{
					snp2OutputStream.close();
				}
				if(socket != null)
				{
					socket.close();
				}

				nTimeout = 500;

				// This runs after parsing, which may have replaced btListType with the reply's
				// type, so the reply type chooses the title. Types 3, 4 and 5 get fixed titles
				// that override any parsed one, and types 0 to 2 keep the current title.
				switch(list.btListType)
				{
					case 0:
						list.strLeftTitle = list.strLeftTitle;
						break;
					case 1:
						list.strLeftTitle = list.strLeftTitle;
						break;
					case 2:
						list.strLeftTitle = list.strLeftTitle;
						break;
					case 3:
						list.strLeftTitle = "Top Tracks";
						break;
					case 4:
						list.strLeftTitle = "Artist Sampler";
						break;

					case 5:
						list.strLeftTitle = "Similar Artists";
						break;
				}

				SetSearchResult(list, "Napster");
				Util.Log(String.format("RhapsodyComm::GetLibraryListInfo() - end"));
			}
		}
	}




    /**
     * Decodes a library-list reply: the 17-byte header, then records whose layout depends on the
     * list-type byte. Types 2 and 1 first read artist fields into the list itself, and type 1
     * finishes by sorting all rows by their divide-type byte. Types outside 1 to 5 add no rows.
     */
    private void parsingLibraryListScreen(byte[] datas, SNP2_ITEM_LIST ret) {
        int iElementCnt = 0;
        int iTotalCnt = 0;
        int iIndex = 0;

        // nListTotalCount
        iElementCnt = 4;
        ret.nListTotalCount = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // nListCount
        iElementCnt = 4;
        ret.nListCount = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // nListIndex
        iElementCnt = 4;
        ret.nStartIndex = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // nGetListCount
        iElementCnt = 4;
        ret.nListGetCount = CommandFormat.makeIntForBytes(datas, iTotalCnt, iElementCnt);
        iTotalCnt += iElementCnt;

        // List Type
        iElementCnt = 1;
        ret.btListType = datas[iTotalCnt];
        iTotalCnt += iElementCnt;

        SNP2_ITEM item = null;
        CommandFormat.ReturnString getString = null;

        // The rest of the reply depends on the list type
        switch (ret.btListType) {
            // Type 3 and 4 records hold id, name and parent name, and nNo ends as start index plus
            // i.
            case 3:
            case 4:
                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    item = new SNP2_ITEM();
                    item.nNo = iIndex;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemName = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strParentItemName = getString.mReturnString;

                    item.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(item);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }

                break;
            // Type 5 records begin with a divide-type byte, then id and name, with no parent name.
            case 5:

                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    item = new SNP2_ITEM();
                    item.nNo = iIndex;
                    item.btDevideType = datas[iTotalCnt];
                    iTotalCnt += 1;
                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemName = getString.mReturnString;

                    item.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(item);

                    Util.Log(String.format("No.%d, Devide Type [0x%02X] Item Id : [%s], [%s][%s]", item.nNo, item.btDevideType, item.strItemId, item.strItemName, item.strParentItemName));
                }
                break;
            // Before its records, type 2 carries artist id, artist name, an artwork flag with
            // optional URL, one discarded string, and the title. Its records are id and name only.
            case 2:
                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistId = getString.mReturnString;

                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistName = getString.mReturnString;

                // A flag of 1 means a URL string follows; otherwise no bytes are consumed and
                // strArtworkURL is emptied.
                byte btArtworkType = datas[iTotalCnt];
                iTotalCnt += 1;

                if (btArtworkType == 1) {
                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    ret.strArtworkURL = getString.mReturnString;
                } else {
                    ret.strArtworkURL = "";
                }
                Util.Log("Artist URL = " + ret.strArtworkURL);

                // skip one string field
                iTotalCnt += CommandFormat.makeStringForBytes(datas, iTotalCnt).mReturnStringBytesLength;

                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strLeftTitle = getString.mReturnString;

                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    item = new SNP2_ITEM();
                    item.nNo = iIndex;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    item.strItemName = getString.mReturnString;

                    item.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(item);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", item.nNo, item.strItemId, item.strItemName, item.strParentItemName));
                }
                break;
            // Type 1 carries artist id and name, then records made of a divide byte, an artwork
            // byte, an optional URL, an id and a name.
            case 1:
                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistId = getString.mReturnString;

                getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                iTotalCnt += getString.mReturnStringBytesLength;

                ret.strArtistName = getString.mReturnString;

                // GetLibraryListInfo strips this prefix again when it sends the title back in a
                // later type 1 request.
                ret.strLeftTitle = String.format("Albums by\n%s", ret.strArtistName);

                SNP2_ITEM albumItem = null;
                for (iIndex = 0; iIndex < ret.nListCount; iIndex++) {
                    albumItem = new SNP2_ITEM();
                    albumItem.nNo = iIndex;
                    albumItem.btDevideType = datas[iTotalCnt];
                    iTotalCnt += 1;

                    albumItem.btArtworkType = datas[iTotalCnt];
                    iTotalCnt += 1;

                    if (albumItem.btArtworkType == 1) {
                        getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                        iTotalCnt += getString.mReturnStringBytesLength;

                        albumItem.strURL = getString.mReturnString;
                    } else {
                        albumItem.strURL = "";
                    }

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    albumItem.strItemId = getString.mReturnString;

                    getString = CommandFormat.makeStringForBytes(datas, iTotalCnt);
                    iTotalCnt += getString.mReturnStringBytesLength;

                    albumItem.strItemName = getString.mReturnString;

                    albumItem.nNo = ret.nStartIndex + iIndex;
                    ret.rows.add(albumItem);

                    Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", albumItem.nNo, albumItem.strItemId, albumItem.strItemName, albumItem.strParentItemName));
                }

                // sort the items by divide type and renumber them
                Util.Log("Sorting...");
                // The sort copies every row in ret.rows into an array, including rows that were
                // present before this call.
                final int size = ret.rows.size();
                final SNP2_ITEM[] itemArray = new SNP2_ITEM[size];
                for (iIndex = 0; iIndex < ret.rows.size(); iIndex++) {
                    itemArray[iIndex] = ret.rows.get(iIndex);
                }

                // Arrays.sort on objects is stable, so rows with equal divide types keep their
                // reply order. Bytes compare as signed values, so 0x80 sorts before 0x00. Divide
                // types 2, 0, 1, 0 come out as 0, 0, 1, 2, with the two zeros in their original
                // order.
                Arrays.sort(itemArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object arg0, Object arg1) {
                        int compare = -1;

                        SNP2_ITEM item1 = (SNP2_ITEM) arg0;
                        SNP2_ITEM item2 = (SNP2_ITEM) arg1;

                        if (item1.btDevideType < item2.btDevideType)
                            compare = -1;
                        else if (item1.btDevideType > item2.btDevideType)
                            compare = 1;
                        else
                            compare = 0;

                        return compare;
                    }
                });

                Util.Log("-- add -- ");
                // Rows are rebuilt in sorted order and renumbered from 0, replacing the
                // start-index-based nNo set in the loop above.
                ret.rows.clear();
                for (iIndex = 0; iIndex < size; iIndex++) {
                    itemArray[iIndex].nNo = iIndex;
                    ret.rows.add(itemArray[iIndex]);

                    Util.Log(String.format("No.%d, Devide Type [0x%02X] Item Id : [%s], [%s][%s]", itemArray[iIndex].nNo, itemArray[iIndex].btDevideType, itemArray[iIndex].strItemId, itemArray[iIndex].strItemName, itemArray[iIndex].strParentItemName));
                }
                break;
            default:
                // not supported
                break;
        }
    }

    /**
     * Selects a library item for playback with SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_SELECT. Types 2
     * to 4 send the current index, type 0 sends the artist name in its place, and types 1 and 5
     * are refused. The reply becomes an SNP2_TRACK_INFO passed to Copy together with ret.
     */
    public void PlayTrack(final SNP2_ITEM_LIST value, SNP2_TRACK_INFO ret) throws Exception {

        Socket socket = null;
        OutputStream output = null;
        bIsStop = false;

        try {

            Util.Log("RhapsodyComm::PlayTrack()");
            pMain.m_Ret.clear();

            // The connection is opened before the type check, so a refused type 1 or 5 still opens
            // a socket, which finally then closes.
            socket = super.Connection();

            Util.Log("RhapsodyComm::PlayTrack() list.strGetItemId = " + value.strGetItemId);
            Util.Log("RhapsodyComm::PlayTrack() list.strArtistName = " + value.strArtistName);
            Util.Log("RhapsodyComm::PlayTrack() list.nCurrentItemIndex = " + value.nCurrentItemIndex);

            // 데이터 추가
            ByteBuffer sendBuffer = null;
            byte[] strId = CommandFormat.makeBytesForString(value.strGetItemId);

            switch (value.btListType) {
                case 2:
                case 3:
                case 4:
                    // list type, 0, item id, current index, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + strId.length + 4 + 1);

                    sendBuffer.put(value.btListType);
                    // A fixed zero byte sits between the list type and the item id in both
                    // accepted layouts.
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    // Position of the chosen track in the list, as a 4-byte field.
                    sendBuffer.put(CommandFormat.makeBytesForInt(value.nCurrentItemIndex, 4));
                    sendBuffer.put(value.btkeepPlayType);
                    break;
                case 0:
                    byte[] strArtistName = CommandFormat.makeBytesForString(value.strArtistName);

                    // list type, 0, item id, artist name, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + strId.length + strArtistName.length + 1);

                    sendBuffer.put(value.btListType);
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    sendBuffer.put(strArtistName);
                    sendBuffer.put(value.btkeepPlayType);

                    break;
                case 1:
                case 5:
                    // Thrown inside try, so the generic catch logs and rethrows it; nothing has
                    // been sent at this point.
                    throw new Exception("This is no track.");
            }

            ((Buffer) sendBuffer).flip();

            output = super.snp_Send_packet(socket,
                    CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_SELECT,
                    sendBuffer);

            CommandFormat.PacketFormat requestPacketFormat = null;
            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("RhapsodyComm::PlayTrack() parsing ");
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
                    requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null)
                    throw new Exception("requestPacketFormat.mArguments == null");

                byte[] arguments = requestPacketFormat.mArguments;

                if (arguments == null)
                    throw new Exception("arguments == null");

                {
                    // Same byte-3-prefixed decoding as PlaySearchTrack.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(arguments.length + 1);

                    byteBuffer.put((byte) 3);

                    byteBuffer.put(arguments);

                    ((Buffer) byteBuffer).flip();

                    SNP2_TRACK_INFO track = new SNP2_TRACK_INFO(byteBuffer.array());

                    track.Copy(ret);
                }

                bIsStop = false;
            }

        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("RhapsodyComm::PlayTrack() Error :" + e);
            throw e;
        } finally {
            if (output != null)
                output.close();
            if (socket != null)
                socket.close();
            nTimeout = 500;

            Util.Log(String.format("RhapsodyComm::PlayTrack() - end"));
        }
    }

    /**
     * Like PlayTrack, but it sends SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_HOLD, accepts type 1, sends
     * no index, and only type 0 carries nEditMode. Type 5 is refused before anything is sent.
     */
    public void PlayTrackHold(final SNP2_ITEM_LIST value, final byte nEditMode, SNP2_TRACK_INFO ret) throws Exception {

        Socket socket = null;
        OutputStream output = null;
        bIsStop = false;

        try {

            Util.Log("RhapsodyComm::PlayTrackHold()");
            pMain.m_Ret.clear();

            socket = super.Connection();

            Util.Log("RhapsodyComm::PlayTrackHold() list.btListType = " + value.btListType);
            Util.Log("RhapsodyComm::PlayTrackHold() list.strGetItemId = " + value.strGetItemId);
            Util.Log("RhapsodyComm::PlayTrackHold() list.strArtistName = " + value.strArtistName);

            // 데이터 추가
            ByteBuffer sendBuffer = null;
            byte[] strId = CommandFormat.makeBytesForString(value.strGetItemId);

            switch (value.btListType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // list type, 0, item id, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + strId.length + 1);

                    // Types 1 to 4 send type, a zero byte, item id and keep-play byte; nEditMode
                    // is not sent for them.
                    sendBuffer.put(value.btListType);
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    sendBuffer.put(value.btkeepPlayType);
                    break;
                case 0:
                    byte[] strArtistName = CommandFormat.makeBytesForString(value.strArtistName);

                    // list type, edit mode, 0, item id, artist name, keep play type
                    sendBuffer = ByteBuffer.allocate(1 + 1 + 1 + strId.length + strArtistName.length + 1);

                    sendBuffer.put(value.btListType);
                    // For type 0, nEditMode goes right after the type, which moves the zero byte
                    // to third place.
                    sendBuffer.put(nEditMode);
                    sendBuffer.put((byte) 0);
                    sendBuffer.put(strId);
                    sendBuffer.put(strArtistName);
                    sendBuffer.put(value.btkeepPlayType);

                    break;
                // Refused after connecting; the socket is closed in finally and the exception
                // reaches the caller.
                case 5:
                    throw new Exception("UnSupported Command Check Protocol Document!");
            }

            ((Buffer) sendBuffer).flip();

            output = super.snp_Send_packet(socket,
                    CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_HOLD,
                    sendBuffer);

            CommandFormat.PacketFormat requestPacketFormat = null;
            requestPacketFormat = snp_Recv_packet(socket, null);

            Util.Log("RhapsodyComm::PlayTrackHold() parsing ");
            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
                    requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null)
                    throw new Exception("requestPacketFormat.mArguments == null");

                byte[] arguments = requestPacketFormat.mArguments;

                if (arguments == null)
                    throw new Exception("arguments == null");

                {
                    ByteBuffer byteBuffer = ByteBuffer.allocate(arguments.length + 1);

                    byteBuffer.put((byte) 3);

                    byteBuffer.put(arguments);

                    ((Buffer) byteBuffer).flip();

                    SNP2_TRACK_INFO track = new SNP2_TRACK_INFO(byteBuffer.array());

                    track.Copy(ret);
                }

                bIsStop = false;
            }

        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch (Exception e) {
            Util.Log("RhapsodyComm::PlayTrackHold() Error :" + e);
            throw e;
        } finally {
            if (output != null)
                output.close();
            if (socket != null)
                socket.close();
            nTimeout = 500;

            Util.Log(String.format("RhapsodyComm::PlayTrackHold() - end"));
        }
    }


	// Rhapsody Add Library
	public void AddToLibrary(SNP2_ITEM_LIST list) throws Exception {	
		// Uses the same hold command as PlayTrackHold with a different payload: for types 1 to 4
		// the second byte is 1 where PlayTrackHold sends 0, and type 0 sends 0 then 1 before the
		// id. No keep-play byte or artist name is appended, and the reply is checked only for an
		// error.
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
				// Type 0 payload is type, 0, 1 and item id, with no edit-mode byte.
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
	    		// Types 1 to 4 share type, 1 and item id.
	    		buffer = ByteBuffer.allocate(1 + 1 + arg3.length);
	    		buffer.put(list.btListType);
	    		buffer.put((byte)1);
	    		buffer.put(arg3);
	    		break;
	    	case 5 :
	    		throw new Exception("UnSupported Command Check Protocol Document!");
		    }
			((Buffer)buffer).flip();
        	
			os = super.snp_Send_packet(socket, funcCode, buffer);
        	
        	CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);
        	
        	Util.Log("RhapsodyComm::AddToLibrary() parsing ");
        	
        	// A successful reply's contents are ignored, and no rows or track data are written.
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
        	if (os != null) os.close();
	        if (socket != null) socket.close();
	        nTimeout = 500;
	        Util.Log(String.format("RhapsodyComm::AddToLibrary() - end"));
        }
	}
	
	// Napster GetMusicGuideListInfo
		public void GetMusicGuideListInfo(SNP2_ITEM_LIST list) throws Exception {
			// Music guide browsing. Types 99 and 98 are filled locally from fixed labels, and
			// every other type sends SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST and parses the reply with
			// parsingMusicGuideList. A socket is opened even for the local types, because
			// Connection runs before the type switch.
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
		    	
		    	
		    	// 99 and 98 never reach the request code, so they produce no traffic on the opened
		    	// socket.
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
			    	
					// Types 10 and 12 to 15 also send the selected item id and current title. Type
					// 11 and all other types send only type, start and count.
					switch (list.btListType) {
					// type + start index(4) + count(4) + item id + title
					case 10 : 
					case 12 : 
					case 13 : 
					case 14 : 
					case 15 :
										
						byte[] arg3 = CommandFormat.makeBytesForString(list.strGetItemId);
						byte[] arg4 = CommandFormat.makeBytesForString(list.strLeftTitle);
						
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
		        		return;
		        	}
		        	
		            if (requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");					
		            arguments = requestPacketFormat.mArguments;
		            
		            if (arguments == null)	throw new Exception("arguments == null");
		            
		            Util.Log("RhapsodyComm::GetMusicGuideListInfo() parsing ");
		        	parsingMusicGuideList(arguments, list);
					break;
				}
		        
		        // Reached by the local types and after a parsed reply, but not by the error
		        // return.
		        bIsStop = false;
		    }
		    catch (SocketTimeoutException e) 
		    {	
		    	e.printStackTrace();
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
		        // SetSearchResult runs on every exit, including the local menus.
		        SetSearchResult(list, "Napster");
		        Util.Log(String.format("RhapsodyComm::GetMusicGuideListInfo() - end"));
	        }
		}

		// Napster GetMusicGuideTopListInfo
		private void getMusicGuideTopListInfo(SNP2_ITEM_LIST list) {
			// Sets the title and appends five fixed rows numbered 0 to 4; the loop bound of 5 has
			// to stay in step with the label array.
			Util.Log("RhapsodyComm::getMusicGuideTopListInfo()");
		
			String array[] = new String[]{"New this week","Staff Picks","Charts","Napster Playlist","Genres"};
			list.strLeftTitle = "Music Guide";
			for(int i = 0; i < 5; i++){		
				SNP2_ITEM data = new SNP2_ITEM();
				
				data.nNo = i;
				data.strItemId = array[i];
				data.strItemName  = array[i]; 
				list.rows.add(data);
				Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
			}
			
			Util.Log("RhapsodyComm::getMusicGuideTopListInfo() - end");
		}

		// Napster getRhpasodyPlaylistListInfo
		private void getRhpasodyPlaylistListInfo(SNP2_ITEM_LIST list) {
			// Same fixed five-row pattern for the playlist categories, with its own title.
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


  /**
   * Decodes a music guide reply with fixed header offsets 0, 4, 8, 12 and 16, then records
   * starting at offset 17 whose fields depend on the list type. Some types also set the title,
   * either to a fixed string or from a leading string in the reply. Types outside 0 to 15 set the
   * header fields but add no rows.
   */
  private void parsingMusicGuideList(byte[] data, SNP2_ITEM_LIST musicGuide_item_list) {
    musicGuide_item_list.nListTotalCount = CommandFormat.makeIntForBytes(data, 0, 4);
    musicGuide_item_list.nListCount = CommandFormat.makeIntForBytes(data, 4, 4);
    musicGuide_item_list.nStartIndex = CommandFormat.makeIntForBytes(data, 8, 4);
    musicGuide_item_list.nListGetCount = CommandFormat.makeIntForBytes(data, 12, 4);
    musicGuide_item_list.btListType = data[16];

    // list items start right after the 17-byte header
    int nStartPosition = 17;

    switch (musicGuide_item_list.btListType) {
      case 0:
      // Type 0 and 1 records hold an artwork byte with optional URL, then id, name and parent
      // name; the title is left as it was.
      case 1: {
        if (musicGuide_item_list.nListCount > 0) {

          for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
            SNP2_ITEM music_guide_item = new SNP2_ITEM();

            music_guide_item.nNo = i;

            music_guide_item.btArtworkType = data[nStartPosition];
            nStartPosition++;

            if (music_guide_item.btArtworkType == 1) {
              ReturnString strArtworkURL =
                  CommandFormat.makeStringForBytes(data, nStartPosition);
              music_guide_item.strURL = strArtworkURL.mReturnString;

              nStartPosition += strArtworkURL.mReturnStringBytesLength;
            } else {
              music_guide_item.strURL = "";
            }

            ReturnString music_guide_itemID =
                CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strItemId = music_guide_itemID.mReturnString;
            nStartPosition += music_guide_itemID.mReturnStringBytesLength;

            ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strItemName = strItemName.mReturnString;
            nStartPosition += strItemName.mReturnStringBytesLength;

            ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strParentItemName = strParentName.mReturnString;
            nStartPosition += strParentName.mReturnStringBytesLength;

            music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

            musicGuide_item_list.rows.add(music_guide_item);

            Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
                music_guide_item.strItemId, music_guide_item.strItemName,
                music_guide_item.strParentItemName));
          }
        }
      }
        break;
      // Artist records start with a 4-byte chart number followed by id and name, with no artwork
      // byte.
      case 2: // artist
      {
        musicGuide_item_list.strLeftTitle = "Top Artists";

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
      // Album records put the artwork byte and optional URL before the chart number, followed by
      // id, name and parent name.
      case 3: // album
      {
        musicGuide_item_list.strLeftTitle = "Top Albums";

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          music_guide_item.btArtworkType = data[nStartPosition];
          nStartPosition++;

          if (music_guide_item.btArtworkType == 1) {
            ReturnString strArtworkURL =
                CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strURL = strArtworkURL.mReturnString;

            nStartPosition += strArtworkURL.mReturnStringBytesLength;
          } else {
            music_guide_item.strURL = "";
          }

          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
      // Track records hold chart number, id, name and parent name, with no artwork.
      case 4: // track
      {
        musicGuide_item_list.strLeftTitle = "Top Tracks";

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
      // Types 5 to 9 hold id and name only, and the title is not changed.
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      {
        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;

      // A title string comes before the records, and each record is id, name and parent name.
      case 10: {
        ReturnString music_guide_selection_Title =
            CommandFormat.makeStringForBytes(data, nStartPosition);
        musicGuide_item_list.strLeftTitle = music_guide_selection_Title.mReturnString;
        nStartPosition += music_guide_selection_Title.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }

        break;
      // Genre records hold id and name under a fixed title.
      case 11: {
        musicGuide_item_list.strLeftTitle = "Genres";
        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;

      // A category name comes before the records. On the first page a synthetic Explore row is
      // added using the current strGetItemId, and every record's nNo is moved up by one.
      case 12: {
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        String musicGuideExploreTitle = strExplore.mReturnString;

        nStartPosition += strExplore.mReturnStringBytesLength;

        // With start index 0 and three records, the rows are numbered 0 for Explore, then 1, 2, 3.
        // With start 20 they are 20, 21, 22, and no Explore row is added.
        if (musicGuide_item_list.nStartIndex == 0) {

          SNP2_ITEM music_guide_item = new SNP2_ITEM();
          music_guide_item.nNo = 0;
          music_guide_item.strItemId = musicGuide_item_list.strGetItemId;
          music_guide_item.strItemName = String.format("Explore %s", musicGuideExploreTitle);
          music_guide_item.nSubItemCnt = 0;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%d]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.nSubItemCnt));
        }

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;

          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          // Each record in this type ends with a 4-byte sub-item count.
          music_guide_item.nSubItemCnt =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          if (musicGuide_item_list.nStartIndex == 0)
            music_guide_item.nNo++;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%d]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.nSubItemCnt));
        }
      }

        break;

      case 13: {
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        // The title is rewritten only when nSelectType is 0, but the string is skipped either way
        // so the records still line up.
        if (musicGuide_item_list.nSelectType == 0)
          musicGuide_item_list.strLeftTitle =
              String.format("%s Popular Artists", strExplore.mReturnString);

        nStartPosition += strExplore.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }

        break;

      // Album records here carry the artwork byte and chart number in the same order as type 3.
      case 14: {
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        if (musicGuide_item_list.nSelectType == 0)
          musicGuide_item_list.strLeftTitle =
              String.format("%s Popular Albums", strExplore.mReturnString);
        nStartPosition += strExplore.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;

          music_guide_item.btArtworkType = data[nStartPosition];
          nStartPosition++;

          if (music_guide_item.btArtworkType == 1) {
            ReturnString strArtworkURL =
                CommandFormat.makeStringForBytes(data, nStartPosition);
            music_guide_item.strURL = strArtworkURL.mReturnString;

            nStartPosition += strArtworkURL.mReturnStringBytesLength;
          } else {
            music_guide_item.strURL = "";
          }

          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }

        break;

      // Track records with a leading category string; the title changes only when nSelectType is
      // 0.
      case 15: {
        ReturnString strExplore = CommandFormat.makeStringForBytes(data, nStartPosition);
        if (musicGuide_item_list.nSelectType == 0)
          musicGuide_item_list.strLeftTitle =
              String.format("%s Popular Tracks", strExplore.mReturnString);
        nStartPosition += strExplore.mReturnStringBytesLength;

        for (int i = 0; i < musicGuide_item_list.nListCount; i++) {
          SNP2_ITEM music_guide_item = new SNP2_ITEM();

          music_guide_item.nNo = i;
          music_guide_item.nChartNo =
              CommandFormat.makeIntForBytes(data, nStartPosition, 4);
          nStartPosition += 4;

          ReturnString music_guide_itemID =
              CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemId = music_guide_itemID.mReturnString;
          nStartPosition += music_guide_itemID.mReturnStringBytesLength;

          ReturnString strItemName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strItemName = strItemName.mReturnString;
          nStartPosition += strItemName.mReturnStringBytesLength;

          ReturnString strParentName = CommandFormat.makeStringForBytes(data, nStartPosition);
          music_guide_item.strParentItemName = strParentName.mReturnString;
          nStartPosition += strParentName.mReturnStringBytesLength;

          music_guide_item.nNo = musicGuide_item_list.nStartIndex + i;

          musicGuide_item_list.rows.add(music_guide_item);

          Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", music_guide_item.nNo,
              music_guide_item.strItemId, music_guide_item.strItemName,
              music_guide_item.strParentItemName));
        }
      }
        break;
    }
  }

  /**
   * Starts playback from a music guide list with SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST_ITEM_SELECT.
   * Types 10, 15 and 4 each have their own layout, and the reply becomes track data passed to
   * Copy.
   */
  public void PlayMusicGuideTrack(SNP2_ITEM_LIST music_guide_item_list, SNP2_TRACK_INFO music_guide_playing_track_info) throws Exception {
    OutputStream out = null;
    Socket socket = null;

    bIsStop = false;
    try {
      Util.Log("RhapsodyComm::PlayMusicGuideTrack()");
      socket = super.Connection();

      byte[] mId = CommandDefine.SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST_ITEM_SELECT;

      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.btListType = " + music_guide_item_list.btListType);
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.strGetItemId = " + music_guide_item_list.strGetItemId);
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.strLeftTitle = " + music_guide_item_list.strLeftTitle);
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() list.nCurrentItemIndex = " + music_guide_item_list.nCurrentItemIndex);

      ByteBuffer arguments = null;

      byte[] ItemID = CommandFormat.makeBytesForString(music_guide_item_list.strGetItemId);
      byte[] LeftTitle = null;
      int index = music_guide_item_list.nCurrentItemIndex;

      switch (music_guide_item_list.btListType) {
        // Type 10 sends type, item id, title, 4-byte index and keep-play byte.
        case 10: {
          LeftTitle = CommandFormat.makeBytesForString(music_guide_item_list.strLeftTitle);
          arguments =
              ByteBuffer.allocate(1 + ItemID.length + LeftTitle.length + 4 + 1);
          arguments.put(music_guide_item_list.btListType);

          arguments.put(ItemID);
          arguments.put(LeftTitle);
          arguments.put(CommandFormat.makeBytesForInt(index, 4));
          arguments.put(music_guide_item_list.btkeepPlayType);

        }
          break;

        case 15: {
          // Type 15 is the type 10 layout without the title.
          arguments = ByteBuffer.allocate(1 + ItemID.length + 4 + 1);
          arguments.put(music_guide_item_list.btListType);

          arguments.put(ItemID);
          arguments.put(CommandFormat.makeBytesForInt(index, 4));
          arguments.put(music_guide_item_list.btkeepPlayType);
        }
          break;

        case 4: {
          // Type 4 sends no id: 1 type byte + 4 index bytes + 1 keep-play byte = 6.
          arguments = ByteBuffer.allocate(6);
          arguments.put(music_guide_item_list.btListType);

          arguments.put(CommandFormat.makeBytesForInt(index, 4));
          arguments.put(music_guide_item_list.btkeepPlayType);
        }
          break;
      }

      arguments.flip();

      out = super.snp_Send_packet(socket, mId, arguments);

      PacketFormat responseFormat = this.snp_Recv_packet(socket, null);

      Util.Log("RhapsodyComm::PlayMusicGuideTrack() parsing ");
      // An error reply returns before any track is decoded; finally still closes the connection.
      if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responseFormat.mId)) {
        getReturnError(responseFormat.mArguments);
        return;
      }

      if (responseFormat.mArguments == null)
        throw new Exception("requestPacketFormat.mArguments == null");

      if (responseFormat.mArguments == null)
        throw new Exception("arguments == null");

      // response arguments are prefixed with a type byte before parsing
      ByteBuffer play_track_info = ByteBuffer.allocate(1 + responseFormat.mArguments.length);
      play_track_info.put((byte) 3);
      play_track_info.put(responseFormat.mArguments);

      play_track_info.flip();

      SNP2_TRACK_INFO playing_track_info = new SNP2_TRACK_INFO(play_track_info.array());
      playing_track_info.Copy(music_guide_playing_track_info);

      bIsStop = false;

    } catch (SocketTimeoutException exception) {
      throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
    } catch (Exception e) {
      e.printStackTrace();
      Util.Log("RhapsodyComm::PlayMusicGuideTrack() Error :"+e);
      throw e;
    } finally {
      if (out != null)
        out.close();

      if (socket != null)
        socket.close();

      nTimeout = 500;

      Util.Log(String.format("RhapsodyComm::PlayMusicGuideTrack() - end"));
    }
  }



	/**
	 * Radio 의 List 정보를 가져와 Parsing 한 후 SNP2_ITEM_LIST Class 에 저장한다.
	 * @param list
	 *            SNP2_ITEM_LIST
	 * @throws Exception
	 */
    public void GetRadioListInfo(SNP2_ITEM_LIST list) throws Exception {
        // Radio browsing. Type 99 is the local top menu, type 3 requests genre stations with item
        // id and title, and other types send type, start and count.
        OutputStream out = null;
        Socket connection = null;

        bIsStop = false;

        try {
            Util.Log(String.format("RhapsodyComm::GetRadioListInfo()"));
            // Connected before the type 99 check, so the local menu also opens and closes a
            // socket.
            connection = super.Connection();

            if (list.nSelectType == 1) {
                list.setGobackData();
            }
            Util.Log("RhapsodyComm::GetRadioListInfo() list.btListType = " + list.btListType);
            Util.Log("RhapsodyComm::GetRadioListInfo() list.strGetItemId = " + list.strGetItemId);
            Util.Log("RhapsodyComm::GetRadioListInfo() list.strLeftTitle = " + list.strLeftTitle);

            // 99: top menu, built locally without a request
            if (list.btListType != 99) {
                byte[] bData = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST;

                ByteBuffer byteBuffer;

                // 3: genre station list
                if (list.btListType != 3) {
                    // Radio top list 요청시 요청 param.
                    byteBuffer = ByteBuffer.allocate(1 + 4 + 4);
                    byteBuffer.put(list.btListType); //List type
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));//Start index
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));//Total request list count
                } else {
                    // Radio Genre Station list 요청시 요청 param.
                    byte[] strGetItemIdBytes = CommandFormat.makeBytesForString(list.strGetItemId); // Item Id
                    byte[] strLeftTitleBytes = CommandFormat.makeBytesForString(list.strLeftTitle); // Current title
                    // The genre-station request appends the item id and current title after the
                    // paging values.
                    byteBuffer = ByteBuffer.allocate(1 + 4 + 4 + strGetItemIdBytes.length + strLeftTitleBytes.length);
                    byteBuffer.put(list.btListType); // List type
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4)); // Start Index
                    byteBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4)); // Total request list count.
                    byteBuffer.put(strGetItemIdBytes); // Item Id
                    byteBuffer.put(strLeftTitleBytes); // Current title
                }

                byteBuffer.flip();

                out = super.snp_Send_packet(connection, bData, byteBuffer);

                CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(connection, null);

                Util.Log("RhapsodyComm::GetRadioListInfo() check ");

                // Error replies go to getReturnError and skip parsing; finally still calls
                // SetSearchResult.
                if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                    getReturnError(requestPacketFormat.mArguments);
                } else {
                    if (requestPacketFormat.mArguments == null) {
                        throw new Exception("requestPacketFormat.mArguments == null");
                    }

                    byte[] arguments = requestPacketFormat.mArguments;

                    if (arguments == null) {
                        throw new Exception("arguments == null");
                    }

                    Util.Log("RhapsodyComm::GetRadioListInfo() parsing ");
                    parsingRadioList(arguments, list);

                    bIsStop = false;
                }
            } else {
                // Local path with no request; bIsStop is cleared here just as after a parsed
                // reply.
                getRadioTopListInfo(list);
                bIsStop = false;
            }
        } catch (SocketTimeoutException e){
            e.printStackTrace();
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch(Exception e){
            e.printStackTrace();
            Util.Log("RhapsodyComm::GetRadioListInfo() Error :" + e);
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }

            if (connection != null) {
                connection.close();
            }

            nTimeout = 500;
            SetSearchResult(list, "Napster");

            Util.Log(String.format("RhapsodyComm::GetRadioListInfo() - end"));
        }
    }

    /**
     * Sets the title and appends three fixed rows numbered 0 to 2.
     */
    private void getRadioTopListInfo(SNP2_ITEM_LIST list) {
        Util.Log("RhapsodyComm::getRadioTopListInfo()");
        String[] title = {"My Stations", "Top Stations", "Stations by Genre"};

        list.strLeftTitle = "Radio";

        for (int i = 0; i < 3; i++) {
            SNP2_ITEM item = new SNP2_ITEM();
            item.nNo = i;
            item.strItemId = title[i];
            item.strItemName = title[i];
            list.rows.add(item);
            Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
        }
        Util.Log("RhapsodyComm::getRadioTopListInfo() - end");
    }

    /**
     * Decodes a radio reply: the header, an extra genre-name string when the type is 3, then id
     * and name records numbered from the start index.
     */
    private void parsingRadioList(byte[] arguments, SNP2_ITEM_LIST list) {
        int nIndex = 0;

        list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        list.nListCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);
        nIndex += 4;

        list.btListType = arguments[nIndex];
        nIndex += 1;

        String strTitle;

        // Genre station list carries the genre name before the items
        if (list.btListType == 3) {
            CommandFormat.ReturnString arrStringBuf = CommandFormat.makeStringForBytes(arguments, nIndex);

            nIndex += arrStringBuf.mReturnStringBytesLength;

            // The title changes only when nSelectType is 0, so genre Jazz gives Jazz Stations; the
            // string is consumed either way.
            if (list.nSelectType == 0) {
                strTitle = String.format("%s Stations", arrStringBuf.mReturnString);
                list.strLeftTitle = strTitle;
            }
        }

        SNP2_ITEM item;
        // Records are id and name only; any types other than 3 go straight here after the header.
        for (int i = 0; i < list.nListCount; i++) {
            item = new SNP2_ITEM();
            item.nNo = i;

            CommandFormat.ReturnString arrStringBuf = CommandFormat.makeStringForBytes(arguments, nIndex);

            item.strItemId = arrStringBuf.mReturnString;
            nIndex += arrStringBuf.mReturnStringBytesLength;//1. Item Id

            arrStringBuf = CommandFormat.makeStringForBytes(arguments, nIndex);

            item.strItemName = arrStringBuf.mReturnString;//2. Item Name

            nIndex += arrStringBuf.mReturnStringBytesLength;//2. Item Name

            item.nNo = list.nStartIndex + i;//전체 리스트의 의한 위치.
            list.rows.add(item);

            Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
        }
    }

    /**
     * Plays a radio item by sending type, item id, title and keep-play byte with
     * SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_SELECT, then decodes the reply as a track.
     */
    public void PlayRadioTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO info) throws Exception {
        OutputStream out = null;

        Socket connection = null;

        bIsStop = false;

        try {
            Util.Log("RhapsodyComm::PlayRadioTrack()");
            connection = super.Connection();

            byte[] bData = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_SELECT;

            Util.Log("RhapsodyComm::PlayRadioTrack() list.btListType = " + list.btListType);
            Util.Log("RhapsodyComm::PlayRadioTrack() list.strGetItemId = " + list.strGetItemId);
            Util.Log("RhapsodyComm::PlayRadioTrack() list.strLeftTitle = " + list.strLeftTitle);


            byte[] strGetItemIdBytes = CommandFormat.makeBytesForString(list.strGetItemId); // Item Id
            byte[] strLeftTitleBytes = CommandFormat.makeBytesForString(list.strLeftTitle);
            // 1 + id + title + 1, with the keep-play byte last.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + strGetItemIdBytes.length + strLeftTitleBytes.length + 1);

            byteBuffer.put(list.btListType);
            byteBuffer.put(strGetItemIdBytes);
            byteBuffer.put(strLeftTitleBytes);
            byteBuffer.put(list.btkeepPlayType);

            byteBuffer.flip();

            out = super.snp_Send_packet(connection, bData, byteBuffer);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(connection, null);

            Util.Log("RhapsodyComm::PlayRadioTrack() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("arguments == null");
                }

                // Same byte-3 prefix as the other track replies.
                ByteBuffer byteBufferAgrumentsAddId = ByteBuffer.allocate(requestPacketFormat.mArguments.length + 1);
                byteBufferAgrumentsAddId.put((byte) 3);

                byteBufferAgrumentsAddId.put(requestPacketFormat.mArguments);

                byteBufferAgrumentsAddId.flip();

                SNP2_TRACK_INFO temp_info = new SNP2_TRACK_INFO(byteBufferAgrumentsAddId.array());
                temp_info.Copy(info);


                bIsStop = false;
            }
        } catch (SocketTimeoutException e){
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch(Exception e){
            e.printStackTrace();
            Util.Log("RhapsodyComm::PlayRadioTrack() Error :" + e);
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }

            if (connection != null) {
                connection.close();
            }

            nTimeout = 500;

            Util.Log(String.format("RhapsodyComm::PlayRadioTrack() - end"));
        }
    }

    /**
     * Same as PlayRadioTrack, but with the radio hold command and a zero byte between item id and
     * title.
     */
    public void PlayRadioTrackHold(SNP2_ITEM_LIST list, SNP2_TRACK_INFO info) throws Exception {
        OutputStream out = null;

        Socket connection = null;

        bIsStop = false;

        try {
            Util.Log("RhapsodyComm::PlayRadioTrackHold()");
            connection = super.Connection();

            byte[] bData = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_HOLD;

            Util.Log("RhapsodyComm::PlayRadioTrackHold() list.btListType = " + list.btListType);
            Util.Log("RhapsodyComm::PlayRadioTrackHold() list.strGetItemId = " + list.strGetItemId);
            Util.Log("RhapsodyComm::PlayRadioTrackHold() list.strLeftTitle = " + list.strLeftTitle);


            byte[] strGetItemIdBytes = CommandFormat.makeBytesForString(list.strGetItemId); // Item Id
            byte[] strLeftTitleBytes = CommandFormat.makeBytesForString(list.strLeftTitle);
            // One byte longer than the PlayRadioTrack payload to make room for the zero byte.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + strGetItemIdBytes.length + 1 + strLeftTitleBytes.length + 1);

            byteBuffer.put(list.btListType);
            byteBuffer.put(strGetItemIdBytes);
            // RadioListHold puts its action type in this same position.
            byteBuffer.put((byte) 0x00);
            byteBuffer.put(strLeftTitleBytes);
            byteBuffer.put(list.btkeepPlayType);

            byteBuffer.flip();

            out = super.snp_Send_packet(connection, bData, byteBuffer);

            CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(connection, null);

            Util.Log("RhapsodyComm::PlayRadioTrackHold() parsing ");

            if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }
                if (requestPacketFormat.mArguments == null) {
                    throw new Exception("arguments == null");
                }

                ByteBuffer byteBufferAgrumentsAddId = ByteBuffer.allocate(requestPacketFormat.mArguments.length + 1);
                byteBufferAgrumentsAddId.put((byte) 3);

                byteBufferAgrumentsAddId.put(requestPacketFormat.mArguments);

                byteBufferAgrumentsAddId.flip();

                SNP2_TRACK_INFO temp_info = new SNP2_TRACK_INFO(byteBufferAgrumentsAddId.array());
                temp_info.Copy(info);


                bIsStop = false;
            }
        } catch (SocketTimeoutException e){
            throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
        } catch(Exception e){
            Util.Log("RhapsodyComm::PlayRadioTrackHold() Error :" + e);
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }

            if (connection != null) {
                connection.close();
            }

            nTimeout = 500;

            Util.Log(String.format("AddToLibrary::PlayRadioTrackHold() - end"));
        }
    }


	// 라디오 리스트 관련 처리
	// ---------------------------------------------------------------------------------------
	public void RadioListHold(SNP2_ITEM_LIST list, byte btActionType) throws Exception
	{
		// Radio hold actions: 1 and 2 send type, item id and the action byte, and 3 also appends
		// the current title. The reply is checked only for an error.
		bIsStop = false;

		Socket socket = null;
		OutputStream os = null;
		try {
			Util.Log(String.format("RhapsodyComm::RadioListHold()"));

			socket = super.Connection();

			byte[] sndId = CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_HOLD;

			Util.Log("RhapsodyComm::RadioListHold() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::RadioListHold() btActionType = " + btActionType);
			Util.Log("RhapsodyComm::RadioListHold() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::RadioListHold() list.strLeftTitle = " + list.strLeftTitle);

			byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strText = CommandFormat.makeBytesForString(list.strLeftTitle);
			ByteBuffer bb = null;

			switch (btActionType) {
			case 1:
			case 2:
				// Actions 1 and 2 share this layout, with the action byte last.
				bb = ByteBuffer.allocate(1 + strItemId.length + 1);
				bb.put(list.btListType);
				bb.put(strItemId);
				bb.put(btActionType); // detail type
				break;
			case 3:
				// Action 3 adds the title after the action byte.
				bb = ByteBuffer.allocate(1 + strItemId.length + 1 + strText.length);
				bb.put(list.btListType);
				bb.put(strItemId);
				bb.put(btActionType); // detail type
				bb.put(strText);
				break;
			}
			bb.flip();

			os = super.snp_Send_packet(socket, sndId, bb);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);

			Util.Log("RhapsodyComm::RadioListHold() parsing ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			bIsStop = false;
		} catch (SocketTimeoutException stoe) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			Util.Log("RhapsodyComm::RadioListHold() Error :" + e);
			throw e;
		} finally {
			if (os != null)
				os.close();
			if (socket != null)
				socket.close();

			nTimeout = 500;
			
			Util.Log(String.format("RhapsodyComm::RadioListHold() - end"));
		}
	}

	public void GetMyPlaylistsListInfo(SNP2_ITEM_LIST list) throws Exception
	{
		// Requests the user's playlists with SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST. Type 0 lists
		// playlists with an index request flag, type 1 lists one playlist's items by id and title,
		// and the reply is parsed by parsingMyPlaylistsList.
		bIsStop = false;

		Socket socket = null;
		OutputStream os = null;
		try {
			Util.Log(String.format("RhapsodyComm::GetMyPlaylistsListInfo()"));

			socket = super.Connection();

			ByteBuffer bb = null;
			byte[] sndId = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST;
			byte[] arguments = null;

			if(list.nSelectType == 1) {
				list.setGobackData();
			}
			
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() list.strLeftTitle = " + list.strLeftTitle);

			switch (list.btListType) {
			case 1:
				// Type 1 sends type, start, count, item id and title.
				byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
				byte[] strLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle);
				bb = ByteBuffer.allocate(1 + 4 + 4 + strItemId.length + strLeftTitle.length);
				bb.put(list.btListType);
				bb.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				bb.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				bb.put(strItemId);
				bb.put(strLeftTitle);
				break;
			case 0:
				// Ten bytes in all: type, start, count and a trailing flag byte of 1.
				bb = ByteBuffer.allocate(4 + 4 + 1 + 1);
				bb.put(list.btListType);
				bb.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
				bb.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
				bb.put((byte) 1); // 알파벳 인덱스 요청
				break;
			}
			bb.flip();
				
			os = super.snp_Send_packet(socket, sndId, bb);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);

			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() check ");

			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			} else {
				if (requestPacketFormat.mArguments == null)
					throw new Exception("requestPacketFormat.mArguments == null");

				arguments = requestPacketFormat.mArguments;
				if (arguments == null)
					throw new Exception("arguments == null");

				Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() parsing ");

				// Parsing may also rebuild the alpha index and replace the title.
				parsingMyPlaylistsList(arguments, list);

				bIsStop = false;
			}
		} catch (SocketTimeoutException stoe) {
			stoe.printStackTrace();
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			e.printStackTrace();
			Util.Log("RhapsodyComm::GetMyPlaylistsListInfo() Error :" + e);
			throw e;
		} finally {
			if (os != null)
				os.close();
			if (socket != null)
				socket.close();

			nTimeout = 500;
			
			// Runs on every exit, after any title parsed or overridden above.
			SetSearchResult(list, "Napster");
			
			Util.Log(String.format("RhapsodyComm::GetMyPlaylistsListInfo() - end"));
		}
	}

	/**
	 * Decodes a playlist reply: the 17-byte header, then for type 0 an optional alpha index and
	 * for type 1 a title string, then id and name records. Type 1 records also carry a parent
	 * name.
	 */
	private void parsingMyPlaylistsList(byte[] arguments, SNP2_ITEM_LIST list) {
		int DataPos = 0;
		int nTempLen = 0;
		// 전체 리스트 개수
		nTempLen = 4;
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 이번 받은 데이터 리스트 개수
		nTempLen = 4;
		list.nListCount = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 받은 시작 인덱스
		nTempLen = 4;
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 가져올 리스트 사이즈
		nTempLen = 4;
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, DataPos, nTempLen);

		DataPos += nTempLen;
		// 리스트 형태
		nTempLen = 1;
		list.btListType = arguments[DataPos];

		DataPos += nTempLen;
		switch (list.btListType) {
		case 0:
			// 알파벳 인덱스 사용 여부
			nTempLen = 1;
			// The flag byte follows the header only for type 0, and a value of 1 means a count and
			// key/count pairs follow.
			list.btAlphaIndexFlag = arguments[DataPos];
			DataPos += nTempLen;
			if (list.btAlphaIndexFlag == 1) {
				int nAlphaCount = CommandFormat.makeIntForBytes(arguments, DataPos, 4);
				DataPos += 4;
				StringBuffer sb = new StringBuffer();
				// A repeated key overwrites its earlier count, so the last occurrence wins.
				Hashtable<String, Integer> AlphaIndex = new Hashtable<String, Integer>();
				for (int i = 0; i < nAlphaCount; i++) 
				{
					CommandFormat.ReturnString strTitle = CommandFormat.makeStringForBytes(arguments, DataPos);
					String title = strTitle.mReturnString;
					DataPos += strTitle.mReturnStringBytesLength;

					int nCount = CommandFormat.makeIntForBytes(arguments, DataPos, 4);
					DataPos += 4;

					AlphaIndex.put(title, nCount);

					// Only builds the log text; the separators depend on whether the pair is
					// first, last or in between.
					if (i == 0)
						sb.append("AlphaIndex Data: " + title + ":" + nCount + " | ");
					else if (i == (nAlphaCount - 1))
						sb.append("" + title + ":" + nCount);
					else
						sb.append("" + title + ":" + nCount + " | ");
				}
				Util.Log(String.format("[%s]", sb.toString()));
				// The table is turned into per-key counts on the list by SetAlphaIndexData.
				SetAlphaIndexData(list, AlphaIndex);
			}
			break;
		case 1:
			// Type 1 has no alpha index; the flag is forced to 0 and a title string follows
			// instead.
			list.btAlphaIndexFlag = 0;
			CommandFormat.ReturnString listTitle = CommandFormat.makeStringForBytes(arguments, DataPos);
			list.strLeftTitle = listTitle.mReturnString;
			DataPos += listTitle.mReturnStringBytesLength;
			break;
		}

		// 리스트 데이터 처리
		for (int i = 0; i < list.nListCount; i++) {
			SNP2_ITEM item = new SNP2_ITEM();

			item.nNo = i;

			CommandFormat.ReturnString strId = CommandFormat.makeStringForBytes(arguments, DataPos);
			item.strItemId = strId.mReturnString;
			DataPos += strId.mReturnStringBytesLength;

			CommandFormat.ReturnString strName = CommandFormat.makeStringForBytes(arguments, DataPos);
			item.strItemName = strName.mReturnString;
			DataPos += strName.mReturnStringBytesLength;

			// Only type 1 records carry a parent name after id and name.
			if (list.btListType == 1) {
				CommandFormat.ReturnString strParentItemName = CommandFormat.makeStringForBytes(arguments, DataPos);
				item.strParentItemName = strParentItemName.mReturnString;
				DataPos += strParentItemName.mReturnStringBytesLength;
			}

			item.nNo = list.nStartIndex + i;
			list.rows.add(item);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", item.nNo, item.strItemId, item.strItemName));
		}

		// 플레이리스트 선택 문구 노출
		if (list.nPageDetail == 212) {
			// Overrides any title read from the reply; GetAddToPlaylistListInfo sets the same text
			// in its finally block.
			list.strLeftTitle = "Select a playlist to add items";
		}
	}

	/**
	 * Turns a key-to-start-index table into 30 per-key counts on arrAlphaIndexCharsCnt. Pass one
	 * gives each of 29 fixed keys a start index, pass two turns start indexes into differences,
	 * and a leading 1 is added last. For A:0, B:3, C:5 the starts are +0, #0, A0, B3, C5 and 0 for
	 * D to *, and the final list begins 1, 0, 0, 3, 2, 1 followed by zeros.
	 */
	private void SetAlphaIndexData(SNP2_ITEM_LIST list, Hashtable<String, Integer> alphaIndex) {
		// Cleared first so each call rebuilds the whole list from this table alone.
		list.arrAlphaIndexCharsCnt.clear();

		String[] key = { "+", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
				"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "*" };

		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < key.length; j++) {
			if (alphaIndex.containsKey(key[j])) {
				list.arrAlphaIndexCharsCnt.add(alphaIndex.get(key[j]));

				sb.append(key[j] + ":" + alphaIndex.get(key[j]));
			} else {
				// 없는 문자는 다음에 있는 문자의 시작 위치를 사용
				int test = 0;
				// Looks forward from j for the next key that is present; if none is found, the
				// start index stays 0.
				for (int k = j; k < key.length; k++) {
					if (alphaIndex.containsKey(key[k])) {
						test = alphaIndex.get(key[k]);
						break;
					}
				}
				list.arrAlphaIndexCharsCnt.add(test);

				sb.append(key[j] + ":" + test);
			}
			if (j < key.length - 1) {
				sb.append(" | ");
			}
		}
		Util.Log(String.format("[%s]", sb.toString()));

		// 시작 위치를 문자별 개수로 변환
		StringBuffer msb = new StringBuffer();
		// Each entry becomes the next start minus its own. A negative difference becomes 1, and
		// the last key becomes 0 if its start was 0 and 1 otherwise. Starts B3, C5 give B 2, and
		// C5 followed by D0 gives C 1.
		for (int i = 0; i < list.arrAlphaIndexCharsCnt.size(); i++) {
			if (i == list.arrAlphaIndexCharsCnt.size() - 1) {
				list.arrAlphaIndexCharsCnt.set(i, (list.arrAlphaIndexCharsCnt.get(i) == 0) ? 0 : 1);
			} else if (list.arrAlphaIndexCharsCnt.get(i + 1) - list.arrAlphaIndexCharsCnt.get(i) < 0) {
				list.arrAlphaIndexCharsCnt.set(i, 1);
			} else {
				list.arrAlphaIndexCharsCnt.set(i, list.arrAlphaIndexCharsCnt.get(i + 1) - list.arrAlphaIndexCharsCnt.get(i));
			}

			msb.append(key[i] + ":" + list.arrAlphaIndexCharsCnt.get(i));
			if (i < list.arrAlphaIndexCharsCnt.size() - 1) {
				msb.append(" | ");
			}
		}
		Util.Log(String.format("[%s]", msb.toString()));

		// The leading 1 is added after both passes, so the list holds 30 entries and entry k+1
		// belongs to key k.
		list.arrAlphaIndexCharsCnt.add(0, 1);
	}

	// ---------------------------------------------------------------------------------------

	// 내 플레이리스트 트랙 재생
	public void PlayMyPlaylistsTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO track) throws Exception {
		// Plays a track from a playlist by sending type, item id, title, 4-byte current index and
		// keep-play byte with SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_SELECT, then decodes the
		// reply as a track.
		bIsStop = false;
		
		Socket socket = null;
		OutputStream os = null;
		try {
			Util.Log(String.format("RhapsodyComm::PlayMyPlaylistsTrack()"));
			socket = super.Connection();

			byte[] sndId = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_SELECT;

			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.strLeftTitle = " + list.strLeftTitle);
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() list.nCurrentItemIndex = " + list.nCurrentItemIndex);

			byte[] strItemId = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] strLeftTitle = CommandFormat.makeBytesForString(list.strLeftTitle);
			byte[] trackindex = CommandFormat.makeBytesForInt(list.nCurrentItemIndex, 4);

			// 1 + id + title + 4 + 1, in the same order as the puts below.
			ByteBuffer bb = ByteBuffer.allocate(1 + strItemId.length + strLeftTitle.length + 4 + 1);
			bb.put(list.btListType);
			bb.put(strItemId);
			bb.put(strLeftTitle); // Title
			bb.put(trackindex); // nCurrentItemIndex
			bb.put(list.btkeepPlayType); // KeepPlay Type

			bb.flip();

			os = super.snp_Send_packet(socket, sndId, bb);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(socket, null);

			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() parsing ");

			// Check Return Error
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			} else {
				if (requestPacketFormat.mArguments == null)
					throw new Exception("requestPacketFormat.mArguments == null");

				if (requestPacketFormat.mArguments == null)
					throw new Exception("arguments == null");

				// bb is reused to hold the byte-3-prefixed reply for decoding.
				bb = ByteBuffer.allocate(1 + requestPacketFormat.mArguments.length);

				bb.put((byte) 3);
				bb.put(requestPacketFormat.mArguments);
				bb.flip();

				SNP2_TRACK_INFO Trackinfo = new SNP2_TRACK_INFO(bb.array());
				// 최종 데이터 값 설정
				Trackinfo.Copy(track);

				bIsStop = false;
			}
		} catch (SocketTimeoutException stoe) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception e) {
			e.printStackTrace();
			Util.Log("RhapsodyComm::PlayMyPlaylistsTrack() Error :" + e);
			throw e;
		} finally {
			if (os != null)
				os.close();
			if (socket != null)
				socket.close();
			
			nTimeout = 500;

			Util.Log(String.format("RhapsodyComm::PlayMyPlaylistsTrack() - end"));
		}
	}



	//---------------------- My Playlists ----------------------
	/**my playlists list & item hold*/
	public void MyPlaylistsListHold(SNP2_ITEM_LIST list, byte btActionType, SNP2_TRACK_INFO track) throws Exception{
		// Hold actions on playlists, all sent with SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_HOLD.
		// Type 0 with action 0 plays a playlist, type 0 with action 1 sends only its id, and type
		// 1 with action 2 also sends the item id. Track data is filled only when the reply is a
		// now-playing reply.
		bIsStop = false;
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
		OutputStream send_ds = null;

		try{
			Util.Log( "RhapsodyComm::MyPlaylistsListHold()");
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
					// Type, action, playlist id, title, keep-play byte: id + 2 + title + 1.
					bufferArguments = ByteBuffer.allocate(byteStrPlaylistId.length + 2 + byteStrAllSongsFlag.length + 1);
					bufferArguments.put(list.btListType);
					bufferArguments.put(btActionType);
					bufferArguments.put(byteStrPlaylistId);
					bufferArguments.put(byteStrAllSongsFlag);
					bufferArguments.put(list.btkeepPlayType);
				}else if( btActionType == 1 ){
					Util.Log( "*--- Remove from library");
					// Action 1 needs only type, action and playlist id.
					bufferArguments = ByteBuffer.allocate(byteStrPlaylistId.length + 2);
					bufferArguments.put(list.btListType);
					bufferArguments.put(btActionType);
					bufferArguments.put(byteStrPlaylistId);
				}
				break;
			case 1: //remove from playlist
				if( btActionType == 2 ){
					Util.Log( "*--- remove from playlist");
					// Type 1 appends the item id from strGetItemId after the playlist id.
					bufferArguments = ByteBuffer.allocate(byteStrPlaylistId.length + 2 + byteStrPlaylistId_SubId.length);
					bufferArguments.put(list.btListType);
					bufferArguments.put(btActionType);
					bufferArguments.put(byteStrPlaylistId);
					bufferArguments.put(byteStrPlaylistId_SubId);
				}
				break;
			}

			bufferArguments.flip();

			send_ds = super.snp_Send_packet(socket, sendbuff, bufferArguments);
			requestPacketFormat = snp_Recv_packet(socket, null);
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() parsing ");
			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)){
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			// Any other successful reply leaves track untouched.
			if(Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_RHAPSODY_NOW_PLAYING_TRACK_INFO)){
				if(requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");
				if(requestPacketFormat.mArguments == null) throw new Exception("arguments == null");

				ByteBuffer buffer = ByteBuffer.allocate(requestPacketFormat.mArguments.length+1);
				buffer.put((byte)3);
				buffer.put(requestPacketFormat.mArguments);
				buffer.flip();
				(new SNP2_TRACK_INFO(buffer.array())).Copy(track);
			}
			bIsStop = false;

		}catch (SocketTimeoutException e) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again.");
		}catch (Exception e){
			Util.Log( "RhapsodyComm::MyPlaylistsListHold() Error :" + e );
			throw e;
		}finally{
			if(send_ds != null) send_ds.close();
			if(socket != null) socket.close();

			nTimeout = 500;
			
			Util.Log(String.format("RhapsodyComm::MyPlaylistsListHold() - end"));
		}
	}
	
	/**my playlists create playlist*/
	public void MyPlaylistCreatePlaylist(String strPlaylistName) throws Exception{
		// Creates a playlist by sending only its encoded name; the reply is checked for an error
		// and nothing else is read.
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
		// Removes a playlist with SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_OPTIONS, sending a leading
		// byte 1 and the playlist id.
		bIsStop = false;
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
		OutputStream send_ds = null;

		try{
			Util.Log( "RhapsodyComm::MyPlaylistRemovePlaylist()");
			socket = super.Connection();
			byte[] sendbuff = CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_OPTIONS;
			Util.Log( "RhapsodyComm::MyPlaylistRemovePlaylist() strPlaylistId = " + strPlaylistId);
			byte[] byteStrPlaylistId = CommandFormat.makeBytesForString(strPlaylistId);
			ByteBuffer bufferArguments = null;

			bufferArguments = ByteBuffer.allocate(byteStrPlaylistId.length + 1);
			// The fixed byte 1 goes before the id, so the buffer is id + 1 bytes.
			bufferArguments.put((byte)1);
			bufferArguments.put(byteStrPlaylistId);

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
		// My Library browsing. Type 99 is the local top menu, types 0 to 4 send
		// SNP_REQ_RHAPSODY_MY_LIBRARY_LIST with layouts chosen by type, and types 5 and 6 are
		// refused with messages naming the command to use instead. Replies are parsed by
		// parsingMyLibraryList.
		bIsStop = false;
		CommandFormat.PacketFormat requestPacketFormat;
		Socket socket = null;
		OutputStream send_ds = null;

		try{
			Util.Log( "RhapsodyComm::GetMyLibraryListInfo()");
			socket = super.Connection();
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
					// Type 1 sends type, start, count, a fixed byte 1, item id and title.
					bufferArguments = ByteBuffer.allocate(1 + 4 + 4 + 1 + byteStrGetItemId.length + byteStrLeftTitle.length);
					bufferArguments.put(list.btListType);
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					// Fixed byte 1 after the count, as in the type 0 request of
					// GetMyPlaylistsListInfo.
					bufferArguments.put((byte) 1);
					bufferArguments.put(byteStrGetItemId);
					bufferArguments.put(byteStrLeftTitle);
					break;
				case 2:
					// Type 2 sends item id and title but no flag byte.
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
					// Types 0, 3 and 4 send only type, start, count and the fixed byte 1.
					bufferArguments = ByteBuffer.allocate(1 + 4 + 4 + 1);
					bufferArguments.put(list.btListType);
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
					bufferArguments.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
					bufferArguments.put((byte) 1);
					break;
				// Refused after connecting; finally closes the socket and still calls
				// SetSearchResult.
				case 5:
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
				if(requestPacketFormat.mArguments == null) throw new Exception("requestPacketFormat.mArguments == null");
				byte[] arguments = requestPacketFormat.mArguments;
				if(arguments == null) throw new Exception("arguments == null");
	
				Util.Log( "RhapsodyComm::GetMyLibraryListInfo() parsing ");
				parsingMyLibraryList(arguments, list);
			}
			// Reached by both the local menu and a parsed reply.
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
			
			SetSearchResult(list, "Napster");
			
			Util.Log(String.format("RhapsodyComm::GetRadioListInfo() - end"));
		}
	}
	
	/**
	 * Sets the title and appends five fixed rows numbered 0 to 4.
	 */
	private void getMyLibraryTopListInfo( SNP2_ITEM_LIST list ){
		Util.Log( "RhapsodyComm::getMyLibraryTopListInfo()");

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
	


	/**
	 * Decodes My Library replies, including those for GetSearchMyLibraryListInfo. It reads the
	 * header plus an alpha-flag byte, an alpha table for every type except 2, then records by
	 * type. Titles depend on whether strSearchKeyword is empty, so a null keyword throws for types
	 * 0 to 4, and other types add no rows.
	 */
	private void parsingMyLibraryList(byte[] args, SNP2_ITEM_LIST list) {
		int startIndex = 0;

		list.nListTotalCount = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4; 	/* NODE_ITEM_COUNT : 노드(리스트) 아이템 전체 개수 */
		list.nListCount 	 = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4;	/* THIS_LIST_COUNT : 이번에 보내지는 아이템 개수 */
		list.nStartIndex 	 = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4;	/* START_INDEX : 아이템 개수 인덱스 시작위치 */
		list.nListGetCount   = CommandFormat.makeIntForBytes(args, startIndex, 4);	startIndex += 4;	/* TOTAL_SEND_COUNT : 현재 상태에서 보내진 아이템 개수 */
		
		list.btListType 	= args[startIndex]; startIndex += 1;	/* 리스트 타입 */
		// The flag byte is consumed for every type, including type 2, which never has an index
		// table after it.
		list.btAlphaIndexFlag = args[startIndex]; startIndex += 1;	/* 알파벳 데이터 여부 */

		/* 알파벳 인덱스 데이터 수신 */
		if (list.btListType != 2)	// 리스트 타입 2에는 알파벳 인덱스 데이터가 없다.
			if (list.btAlphaIndexFlag ==1) {
				// 알파벳 정보(인덱스)를 담고있는 Hashtable 데이터
				int totalKeyCount = CommandFormat.makeIntForBytes(args, startIndex, 4);
				// The key count is followed by that many key string and 4-byte value pairs.
				startIndex += 4;
				StringBuffer sDebug = new StringBuffer();
				Hashtable<String, Integer> alphaIndexTable = new Hashtable<String, Integer>();
				for (int count = 0; count < totalKeyCount; count ++) {
					String key = "";
					int nValue = 0;
					CommandFormat.ReturnString mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					key = mReturnString.mReturnString;
					startIndex += mReturnString.mReturnStringBytesLength;
					nValue = CommandFormat.makeIntForBytes(args, startIndex, 4);
					startIndex += 4;
					
					alphaIndexTable.put(key, nValue);
					
					/* 로그 출력 */	
					if (count == 0)
						sDebug.append("AlphaIndex Data: " + key +":" + nValue + " | ");
					else if (count == totalKeyCount -1)
						sDebug.append(key +":" + nValue);
					else
						sDebug.append(key +":" + nValue + " | ");
					
				}
				Util.Log(String.format("[%s]", sDebug.toString()));
				SetAlphaIndexData(list, alphaIndexTable);
			}
		
		// 리스트 타입별 아이템 파싱
		if(list.btListType == 0) {
			// Type 0 records are id and name, under a fixed title or a search-results title.
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = "My Artists";     					
			}
			else
			{
				list.strLeftTitle = "Artist\nSearch Results";
			}	
			
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				CommandFormat.ReturnString mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName));
			}
		} else if (list.btListType == 1) {
			// Type 1 first reads artist id and name into the list, then records with artwork byte,
			// optional URL, id and name.
			CommandFormat.ReturnString mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			list.strArtistId   = mReturnString.mReturnString;    startIndex += mReturnString.mReturnStringBytesLength;
			mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			list.strArtistName = mReturnString.mReturnString;  startIndex += mReturnString.mReturnStringBytesLength;
			
			if (list.strSearchKeyword.length() == 0)
			{
				// Without a keyword the title is the artist name just read.
				list.strLeftTitle = mReturnString.mReturnString;     					
			}
			else
			{
				list.strLeftTitle = "Album\nSearch Results";
			}	
						
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				SNP2Item.btArtworkType = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
				if(SNP2Item.btArtworkType == 1) {
					mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					SNP2Item.strURL      = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				} else {
					SNP2Item.strURL      ="";
				}
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName));
			}
		} else if (list.btListType == 3) {
			// Type 3 records hold artwork byte, optional URL, id, name, parent id and parent name.
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = "My Albums";     					
			}
			else
			{
				list.strLeftTitle = "Album Search Results";
			}	
						
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				SNP2Item.btArtworkType = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
				CommandFormat.ReturnString mReturnString;
				if(SNP2Item.btArtworkType == 1) {
					mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					SNP2Item.strURL      = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				} else {
					SNP2Item.strURL      ="";
				}
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName, SNP2Item.strParentItemName));
			}
		} else if (list.btListType == 4) {
			// Type 4 records have the same six-part layout as type 3.
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = "My Tracks";     					
			}
			else
			{
				list.strLeftTitle = "Track Search Results";
			}	
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				SNP2Item.btArtworkType = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
				CommandFormat.ReturnString mReturnString;
				if(SNP2Item.btArtworkType == 1) {
					mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
					SNP2Item.strURL      = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				} else {
					SNP2Item.strURL      ="";
				}
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				
				
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName, SNP2Item.strParentItemName));
			}
		} else if (list.btListType == 2) {
			
			// Type 2 reads an album artwork flag and URL for the list, two strings of which only
			// the second is kept as title, then records of id, name, parent id and parent name.
			byte flag;
			CommandFormat.ReturnString mReturnString;
			
			flag = args[startIndex];  startIndex	+= 1;	/* 아트워크 타입 : 0 : 이미지 아님, 1 : url */
			if(flag == 1) {
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				list.strArtworkURL = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
			}else {
				list.strArtworkURL ="";
			}	
			Util.Log("Album URL = "+list.strArtworkURL);
			
			// The first string is skipped; the second supplies the title when there is no keyword.
			mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			startIndex += mReturnString.mReturnStringBytesLength;
			mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
			startIndex += mReturnString.mReturnStringBytesLength;
				
			if (list.strSearchKeyword.length() == 0)
			{
				list.strLeftTitle = mReturnString.mReturnString;     					
			}
			else
			{
				list.strLeftTitle = "Track\nSearch Results";
			}	
						
			for(int i = 0; i < list.nListCount; i++) {
				SNP2_ITEM SNP2Item = new SNP2_ITEM();
				SNP2Item.nNo = i;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemId   = mReturnString.mReturnString;   startIndex += mReturnString.mReturnStringBytesLength;
				mReturnString = CommandFormat.makeStringForBytes(args, startIndex);
				SNP2Item.strParentItemName = mReturnString.mReturnString; startIndex += mReturnString.mReturnStringBytesLength;
				
				
				
				SNP2Item.nNo = list.nStartIndex + i;
				list.rows.add(SNP2Item);
				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", SNP2Item.nNo, SNP2Item.strItemId, SNP2Item.strItemName, SNP2Item.strParentItemName));
			}
		}
	}

	/** 마이 라이브러리 트랙 선택 및 재생
	 * 
	 * @param list
	 * @param SNP2TrackInfo
	 * @throws Exception
	 */
	public void PlayMyLibraryTrack(SNP2_ITEM_LIST list, SNP2_TRACK_INFO SNP2TrackInfo) throws Exception {
		
		/* 응답 데이터 */
		OutputStream objReturnDataOutputStream = null;
		// Plays a track from My Library with SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_SELECT. Type 2
		// sends type, item id, index and keep-play byte, and type 4 omits the id; the reply is
		// decoded as a track.
		CommandFormat.PacketFormat requestPacketFormat = null;

		bIsStop = false;
		Socket socket = null;
		try {
			Util.Log("RhapsodyComm::PlayMyLibraryTrack()");
			socket = super.Connection();
						
			/* SNP 명령어 request */
			byte[] reqData = CommandDefine.SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_SELECT;

			Util.Log("RhapsodyComm::PlayMyLibraryTrack() list.btListType = " + list.btListType);
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() list.strGetItemId = " + list.strGetItemId);
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() list.nCurrentItemIndex = " + list.nCurrentItemIndex);
			
			int nIndex = list.nCurrentItemIndex;; //보관용
			ByteBuffer sBuffer = null;
			
			switch(list.btListType) {
				case 2:
					/* 데이터 처리 */
	
					/* ID 	: 아이디 */
					byte[] id = CommandFormat.makeBytesForString(list.strGetItemId);
					
					/* Start Index : 듣거나 담으려는 아이템의 창에서의 위치 */
					byte[] start = CommandFormat.makeBytesForInt(nIndex, 4);
					
					// (id + 1 type byte) + 4 index bytes + 1 keep-play byte.
					sBuffer = ByteBuffer.allocate((id.length+1) + 4 + 1);
					sBuffer.put(list.btListType);							/* List Type */
					sBuffer.put(id);									/* Item Id 		: list.strGetItemId */
					sBuffer.put(start);									/* Start Index	: list.nCurrentItemIndex */
					sBuffer.put(list.btkeepPlayType);						/* Keep Play 	: 1 : KeepPlay mode */
					break;
				// Type 4 sends no id: 1 + 4 + 1 = 6 bytes.
				case 4:
					/* 데이터 처리 */
					sBuffer = ByteBuffer.allocate(6);
					sBuffer.put(list.btListType);							/* List Type */
					sBuffer.put(CommandFormat.makeBytesForInt(nIndex, 4));	/* Start Index	: list.nCurrentItemIndex */
					sBuffer.put(list.btkeepPlayType);							/* Keep Play 	: 1 : KeepPlay mode */
					break;
			}
			
			sBuffer.flip();
			objReturnDataOutputStream = super.snp_Send_packet(socket, reqData, sBuffer);

			/* 응답 수신 */
			requestPacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() parsing ");
			// A non-error reply without arguments falls through to the last branch and throws.
			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				this.getReturnError(requestPacketFormat.mArguments);
			} else if (requestPacketFormat.mArguments != null) {
								
				if(requestPacketFormat.mArguments == null) throw new Exception("arguments == null");
				ByteBuffer sResultBuffer = ByteBuffer.allocate(requestPacketFormat.mArguments.length +1);
				byte btReturnInt = 0x03;
				sResultBuffer.put(btReturnInt);							/* var_1 */
				sResultBuffer.put(requestPacketFormat.mArguments);					/* 곡 정보 */
				sResultBuffer.flip();
				new SNP2_TRACK_INFO(sResultBuffer.array()).Copy(SNP2TrackInfo);
				bIsStop = false;
			} else {
				throw new Exception("requestPacketFormat.mArguments == null");
			}
		} catch(SocketTimeoutException e) {  
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch(Exception e) {
			e.printStackTrace();
			Util.Log("RhapsodyComm::PlayMyLibraryTrack() Error :" + e);
			throw e;
		} finally {
			/* 자원 할당해제 */
			if(objReturnDataOutputStream!=null) objReturnDataOutputStream.close();
			if(socket != null) socket.close();

			nTimeout = 500;
			Util.Log(String.format("RhapsodyComm::PlayMyLibraryTrack() - end"));
		}
	}
	
	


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
		// Play-now or remove actions for My Library items. Types 0, 1 and 3 send id and title,
		// type 4 sends the index for play or the id for remove, and type 2 sends id and index.
		// Track data is filled only from a now-playing reply.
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
				// Play now adds the keep-play byte after the title, while remove stops at the
				// title.
				switch(btActionType){
				case 0: //1. Play Now
					Util.Log("*--- Play Now");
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
				// Type 4 play sends the 4-byte index without an id, and remove sends the id
				// without an index.
				switch(btActionType){
				case 0: //1. Play Now
					Util.Log("*--- Play Now");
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
				// Type 2 sends both id and index, and only play adds the keep-play byte.
				switch(btActionType){
				case 0: //1. Play Now
					Util.Log("*--- Play Now");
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
				// Other successful replies leave info untouched, but bIsStop is still cleared
				// below.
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
				throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
			} catch (Exception e) {
				Util.Log("RhapsodyComm::MyLibraryListHold() Error :" + e);
				throw e;
			} finally {
				if (outputStream != null)
					outputStream.close();
				if (socket != null)
					socket.close();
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
		// Searches My Library with SNP_REQ_RHAPSODY_SEARCHING_MY_LIBRARY_LIST and parses the
		// result with parsingMyLibraryList. Because strSearchKeyword is then non-empty, the parser
		// picks the search-result titles.
		Socket socket = null;
		byte[] packetID;
		byte[] arguments;
		OutputStream ostream = null;
		bIsStop = false;

		try {
			Util.Log ( String.format( "RhapsodyComm::GetSearchMyLibraryListInfo()"));	

			socket = super.Connection();
			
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
				// Types 0, 3 and 4 send type, keyword, start and count.
				m = ByteBuffer.allocate(1 + bSearchKeyword.length + 4 + 4 ); 
				m.put( btListType );
				m.put( bSearchKeyword );
				m.put( CommandFormat.makeBytesForInt(nStartIndex, 4) );
				m.put( CommandFormat.makeBytesForInt(nListGetCount, 4) ); 
				break;
				
			case 1: 
			case 2:
				// Types 1 and 2 add item id and title after the paging values.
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
			SetSearchResult(list, "Napster");
			Util.Log ( String.format( "RhapsodyComm::GetSearchMyLibraryListInfo() - end"));
		}
	}

	public void 	GetAddToPlaylistListInfo(SNP2_ITEM_LIST pItemList) throws Exception 
  	{
    	// Lists the playlists an item can be added to, sending type, start, count and item id with
    	// SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST and parsing with parsingAddToPlaylistList.
    	bIsStop = false;
    	Socket 		socket = null;
    	OutputStream out = null;

    	try
    	{
    		Util.Log(String.format("RhapsodyComm::GetAddToPlaylistListInfo()"));
    		
            socket = super.Connection();

    		if(pItemList.nSelectType == 1)
    			pItemList.setGobackData();
    		
    		Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() list.btListType = " + pItemList.btListType);
    		Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() list.strGetItemId = " + pItemList.strGetItemId);
    		
    		byte[] 		command = CommandDefine.SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST;
			byte[]		btGetItemId = CommandFormat.makeBytesForString(pItemList.strGetItemId);
			// 1 + 4 + 4 + id, with no title.
			ByteBuffer 	packet = ByteBuffer.allocate(1 + 4 + 4 + btGetItemId.length);
			
			packet.put(pItemList.btListType);
			packet.put(CommandFormat.makeBytesForInt(pItemList.nStartIndex, 4));
			packet.put(CommandFormat.makeBytesForInt(pItemList.nListGetCount, 4));
			packet.put(btGetItemId);
			
			packet.flip();

			out = super.snp_Send_packet(socket, command, packet);
    		
    		CommandFormat.PacketFormat 	requestPacketFormat = super.snp_Recv_packet(socket, null);
        	
        	Util.Log("RhapsodyComm::GetAddToPlaylistListInfo() check ");
        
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
	        
	        nTimeout = 500;
	        
	        // Set in finally, so this title replaces anything parsed and is applied even after
	        // errors.
	        pItemList.strLeftTitle = "Select a playlist to add items";
	        SetSearchResult(pItemList, "Napster");
	        
	        Util.Log(String.format("RhapsodyComm::GetAddToPlaylistListInfo() - end"));
	    }
	}
	
	/**
	 * Decodes the add-to-playlist reply: the 17-byte header, one string stored as strParentItemId,
	 * then id and name records numbered from the start index.
	 */
	private void parsingAddToPlaylistList(byte[] arguments, SNP2_ITEM_LIST pItemList) 
	{
		int 				nIndex = 0;
        CommandFormat.ReturnString ret;
        
        pItemList.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);			nIndex += 4;
        pItemList.nListCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);					nIndex += 4;
        pItemList.nStartIndex = CommandFormat.makeIntForBytes(arguments, nIndex, 4);				nIndex += 4;
        pItemList.nListGetCount = CommandFormat.makeIntForBytes(arguments, nIndex, 4);				nIndex += 4;
        pItemList.btListType = arguments[nIndex];													nIndex += 1;
        
        ret = CommandFormat.makeStringForBytes(arguments, nIndex);
        nIndex += ret.mReturnStringBytesLength;														
        // AddToPlaylist sends this value back as the playlist id when btItemType is 1.
        pItemList.strParentItemId = ret.mReturnString; 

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
        	
            Item.nNo = pItemList.nStartIndex + i;
        	
        	pItemList.rows.add(Item);
        	
        	Util.Log(String.format("%d, Item Id : [%s], [%s]", Item.nNo, Item.strItemId, Item.strItemName));
    	}
	}
	
	public void		AddToPlaylist(SNP2_ITEM_LIST pItemList, byte btItemType) throws Exception 
	{
    	// Adds the selected item to a playlist with
    	// SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST_ITEM_SELECT. A new-playlist reply replaces
    	// strGetItemId with the id it carries.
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
			
			switch(btItemType) 
			{
			// Item type 0 sends the type byte and strGetItemId only.
			case 0:
	            // playlist id
	        	byte[] 	btPlaylistId = CommandFormat.makeBytesForString(pItemList.strGetItemId);
	        	
	        	int nMakeByteSize = btPlaylistId.length + 1;
				packet = ByteBuffer.allocate(nMakeByteSize);
	    		packet.put(btItemType);
	    		packet.put(btPlaylistId);
				break;
				
			case 1:
	        	byte[] 	btTypeParentName = CommandFormat.makeBytesForString(pItemList.strGetItemId);
	        	
	        	btPlaylistId = CommandFormat.makeBytesForString(pItemList.strParentItemId);    
	        	
	        	// Item type 1 sends type, strGetItemId, list type byte and strParentItemId; the 2
	        	// covers the two single bytes.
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
        		// Only a create-new-playlist reply is read; any other successful reply changes
        		// nothing on the list.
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
                	// Overwrites the caller's strGetItemId with the new playlist id.
                	pItemList.strGetItemId = ret.mReturnString;
                
    				// playlist name
                	ret = CommandFormat.makeStringForBytes(arguments, offset);
                	offset += ret.mReturnStringBytesLength;
                	// The name is decoded so offset moves past it, but it is not stored anywhere.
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
     * Sends one control byte with SNP_REQ_RHAPSODY_NOW_PLAYING_SET_CONTROL and checks the reply
     * for an error.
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
			// The payload is just the control byte.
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
    	
    	// Returns 0 whenever the method does not throw, whatever reply arrived, so the value
    	// carries no outcome.
    	return 0;
    }
    
    /**
     * Sends SNP_REQ_RHAPSODY_KEEP_PLAY with no argument buffer and checks only for an error reply.
     */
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

			// null is passed where other calls pass a flipped buffer, so the packet carries only
			// the command.
			out = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_RHAPSODY_KEEP_PLAY, null);
    		
    		CommandFormat.PacketFormat 	requestPacketFormat = super.snp_Recv_packet(socket, null); 
        	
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
