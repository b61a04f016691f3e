/*
 * Implements the client side of a set of station commands sent over the SNP2 TCP link. Each public
 * method opens a fresh connection, sends one request and reads one reply. The request payload is
 * built in a ByteBuffer and passed with a command id to snp_Send_packet. The reply from
 * snp_Recv_packet is checked against the error id before it is parsed into a caller-supplied
 * SNP2_ITEM_LIST, SNP2_TRACK_INFO or ReturnString. Every method clears the shared bIsStop flag on
 * entry and sets the shared nTimeout field to 500 in its finally block. The station-creation list
 * replies share one parser, parsingCreateNewStationList.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

// Pandora commands over the SNP2 TCP connection.
public class PandoraComm extends SNP2TCPComm
{
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public PandoraComm( OSNP2MainActivity activity )
	{
		// Passes the activity to SNP2TCPComm; no state of this class is set up here.
		super(activity);
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//					TCP Send/Recv Packet
	//
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void GetListInfo( final SNP2_ITEM_LIST msg ) throws Exception
	{
		// Cleared on entry and again after a successful parse; the flag is shared with the rest of
		// the communication code.
		bIsStop = false;

		// Declared outside the try so that finally can close whatever was opened before a failure.
		OutputStream os = null;
		Socket socket = null;

		try
		{
		    Util.Log( String.format ( "PandoraComm::GetListInfo()"));
			// Each call opens its own socket through Connection(), and finally closes it, so no
			// connection outlives a single request/reply exchange.
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_STATION_LIST;

            // 9 bytes = 4 for the start index + 4 for the count to fetch + 1 for the sort type.
            // The order of the three puts is the wire order. Flip sets the limit to the 9 written
            // bytes before sending.
            ByteBuffer sendBuff = ByteBuffer.allocate( 9);
            sendBuff.put(CommandFormat.makeBytesForInt(msg.nStartIndex, 4));
            sendBuff.put(CommandFormat.makeBytesForInt(msg.nListGetCount, 4));
            sendBuff.put(msg.btSortType);
            sendBuff.flip();

            // snp_Send_packet returns the output stream it wrote to; it is kept here only so that
            // finally can close it.
            os = snp_Send_packet( socket, id, sendBuff );

            // Reads one reply packet on the same socket; mId names the reply type and mArguments
            // holds its payload.
            final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
            {
                Util.Log( "PandoraComm::GetListInfo() check " );
                // An error reply skips parsing: the method returns after getReturnError, but
                // finally still runs, so the title and SetSearchResult are applied to msg with
                // whatever rows it already held.
                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

                if( requestPacketFormat.mArguments == null )
                {
                    // A non-error reply without a payload counts as a failure and goes through the
                    // generic catch below.
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;
                if( arguments == null )
                {
                    throw new Exception("arguments == null");
                }

                Util.Log( "PandoraComm::GetListInfo() parsing " );

                // The reply header is four 4-byte integers: total, count in this page, start index
                // and requested count. They overwrite the request values in msg, and the items
                // start at byte 16.
                msg.nListTotalCount	= CommandFormat.makeIntForBytes( arguments, 0, 4 );
                msg.nListCount		= CommandFormat.makeIntForBytes( arguments, 4, 4 );
                msg.nStartIndex		= CommandFormat.makeIntForBytes( arguments, 8, 4 );
                msg.nListGetCount	= CommandFormat.makeIntForBytes( arguments, 12, 4 );

                // Parsing Data.
                CommandFormat.ReturnString data;
                int offset = 16;
                // The loop runs on nListCount from the reply, not on the requested count. offset
                // moves by each string's consumed length, so each field is read where the previous
                // one ended; for example, if the id at 16 consumes 10 bytes, the name starts at
                // 26.
                for( int loop = 0; loop < msg.nListCount; loop++ )
                {
                    SNP2_ITEM item = new SNP2_ITEM();

                    // makeStringForBytes reads one string at offset and reports in
                    // mReturnStringBytesLength how many bytes it consumed.
                    data = CommandFormat.makeStringForBytes( arguments, offset );
                    item.strItemId =  data.mReturnString;
                    offset += data.mReturnStringBytesLength;

                    data = CommandFormat.makeStringForBytes( arguments, offset );
                    item.strItemName = data.mReturnString;
                    offset += data.mReturnStringBytesLength;

                    // URL
                    byte bUrlExist = arguments[offset++];
                    // A flag of 0x01 means a URL string follows. Any other value means no URL
                    // bytes are present, strURL is set to empty, and the next item begins right
                    // after the flag.
                    if( bUrlExist == 0x01 )
                    {
                        data = CommandFormat.makeStringForBytes(arguments, offset);
                        item.strURL = data.mReturnString;
                        offset += data.mReturnStringBytesLength;
                    }
                    else
                    {
                        item.strURL = "";
                    }

                    // Row numbers continue from the reply's start index; for example, start 20
                    // gives 20, 21 and 22 for a three-item page.
                    item.nNo = msg.nStartIndex + loop;
                    msg.rows.add(item);

                    Util.Log( String.format ( "%d, Item Id : [%s], [%s]",
                            item.nNo, item.strItemId, item.strItemName ));
                }

                bIsStop = false;

            }
		}
        catch ( SocketTimeoutException e )
        {
            // A timeout is replaced by a new SocketTimeoutException that carries a user-facing
            // message, and it is not logged. This catch must come before the generic one, because
            // Java rejects a catch for a subtype placed after its supertype.
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::GetListInfo() Error :" + e );
			// Other failures are logged and rethrown unchanged, including index overruns from a
			// payload shorter than the layout expects.
			throw e;
		}
		finally
		{
			// In Java, closing a socket's output stream also closes the socket. The later
			// socket.close is then harmless, and it covers the case where sending never returned a
			// stream.
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}

            // Whatever value nTimeout held during this call, it is 500 after every exit path.
            nTimeout = 500;

            // Runs even after an error reply or an exception, so the caller's list is always
            // published with this title, possibly with no rows.
            msg.strLeftTitle = "Stations";
            SetSearchResult( msg, "Pandora" );

            Util.Log(String.format("PandoraComm::GetListInfo() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void PlayTrack( String strStationToken, SNP2_TRACK_INFO outTrackInfo ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::PlayTrack()"));
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_STATION_SELECT;

            // The payload is only the encoded station token, so the buffer is sized to exactly
            // that length.
            byte[] szbtStationToken = CommandFormat.makeBytesForString( strStationToken );
            ByteBuffer sendBuff = ByteBuffer.allocate( szbtStationToken.length );
            sendBuff.put( szbtStationToken );
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::PlayTrack() parsing " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

				// add type of Track Info 0x02
				ByteBuffer sendBuff1 = ByteBuffer.allocate( requestPacketFormat.mArguments.length + 1 );
				// The SNP2_TRACK_INFO constructor expects one leading type byte before the reply
				// payload; for example, a 50-byte payload becomes a 51-byte array whose byte 0 is
				// 0x02.
				sendBuff1.put((byte) 0x02);
				sendBuff1.put(requestPacketFormat.mArguments);
				sendBuff1.flip();
				// array() returns the whole backing array. It was allocated at payload length plus
				// one and filled completely, so no unused bytes reach the parser.
				final SNP2_TRACK_INFO trackinfo = new SNP2_TRACK_INFO( sendBuff1.array() );
				// outTrackInfo is touched only through this Copy call, so after an error reply or
				// an earlier exception it keeps its prior contents.
				trackinfo.Copy( outTrackInfo );

                bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::PlayTrack() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}
            nTimeout = 500;

            Util.Log(String.format("PandoraComm::PlayTrack() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void NowPlayingSetControl( byte btSetControlType,
										String strStationToken,
										String strTrackToken ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::NowPlayingSetControl()"));
			// The arguments are logged before connecting, so they appear even when the connection
			// fails.
			Util.Log(String.format("btSetControlType\t= 0x%02X", btSetControlType ));
			Util.Log(String.format("strStationToken\t\t= [%s]", strStationToken ));
			Util.Log(String.format("strTrackToken\t\t= [%s]", strTrackToken ));
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_NOW_PLAYING_SET_CONTROL;

			// Each token is encoded separately, and the exact byte lengths of both size the
			// buffer.
			byte[] szbStationToken	= CommandFormat.makeBytesForString( strStationToken );
			byte[] szbTrackToken	= CommandFormat.makeBytesForString( strTrackToken ) ;
            // Wire order is station token, then track token, then the control byte last, giving a
            // size of both encoded tokens plus one.
            ByteBuffer sendBuff = ByteBuffer.allocate( szbStationToken.length + szbTrackToken.length + 1 );
			sendBuff.put( szbStationToken	);
			sendBuff.put( szbTrackToken	);
			sendBuff.put( btSetControlType );
			sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::NowPlayingSetControl() parsing " );

                // Only the error id is checked; any other reply counts as success and its payload
                // is not read.
                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

				bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::NowPlayingSetControl() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}
            nTimeout = 500;
			Util.Log(String.format("PandoraComm::NowPlayingSetControl() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void NowPlayingThumbsSetControl( byte btThumbType, String strStationToken ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::NowPlayingThumbsSetControl()"));
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_NOW_PLAYING_THUMBS;

            byte[] szbStationToken	= CommandFormat.makeBytesForString( strStationToken );
            // The payload is the encoded station token followed by the one-byte thumb type. Unlike
            // NowPlayingSetControl, no track token is sent.
            ByteBuffer sendBuff = ByteBuffer.allocate( szbStationToken.length + 1 );
            sendBuff.put( szbStationToken	);
            sendBuff.put( btThumbType );
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::NowPlayingThumbsSetControl() parsing " );

                // A reply with any non-error id counts as success; nothing is read from it.
                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

				bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::NowPlayingThumbsSetControl() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}
            nTimeout = 500;
			Util.Log(String.format("PandoraComm::NowPlayingThumbsSetControl() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void StationHold( byte btHoldType, String strStationToken ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::StationHold()"));
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_STATION_HOLD;

            byte[] szbStationToken	= CommandFormat.makeBytesForString( strStationToken );
            // Same layout as the thumbs request, token then btHoldType, but sent under the hold
            // command id.
            ByteBuffer sendBuff = ByteBuffer.allocate( szbStationToken.length + 1 );
            sendBuff.put( szbStationToken	);
            sendBuff.put( btHoldType );
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::StationHold() parsing " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

				bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::StationHold() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}
            nTimeout = 500;
			Util.Log(String.format("PandoraComm::StationHold() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void NowPlayingOption( byte btOptionType, String strTrackToken, Object outResult ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::NowPlayingOption()"));
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_NOW_PLAYING_OPTIONS;

            byte[] szbTrackToken	= CommandFormat.makeBytesForString( strTrackToken );
            // Here the option byte comes first and the track token after it, the reverse of the
            // token-then-byte order in the other control requests.
            ByteBuffer sendBuff = ByteBuffer.allocate( szbTrackToken.length + 1 );
            sendBuff.put( btOptionType );
            sendBuff.put( szbTrackToken	);
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::NowPlayingOption() parsing " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

                // The reply id, not btOptionType, decides how the payload is read and what type
                // outResult is cast to. The caller must pass an SNP2_TRACK_INFO for a track-info
                // reply or a CommandFormat.ReturnString for a why-playing reply, or the cast
                // throws ClassCastException.
                if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_PANDORA_NOW_PLAYING_TRACK_INFO ) )
                {
                    if( requestPacketFormat.mArguments == null )
                    {
                        throw new Exception("requestPacketFormat.mArguments == null");
                    }

                    if( requestPacketFormat.mArguments == null )
                    {
                        throw new Exception("arguments == null");
                    }

                    // Same 0x02 prefix as in PlayTrack, so SNP2_TRACK_INFO parses the payload as
                    // track info.
                    ByteBuffer sendBuff1 = ByteBuffer.allocate( requestPacketFormat.mArguments.length + 1 );
                    sendBuff1.put( (byte) 0x02 );
                    sendBuff1.put( requestPacketFormat.mArguments );
                    sendBuff1.flip();

                    final SNP2_TRACK_INFO info = new SNP2_TRACK_INFO( sendBuff1.array() );

                    info.Copy( (SNP2_TRACK_INFO) outResult );

                }
                else if( Arrays.equals( requestPacketFormat.mId, CommandDefine.SNP_RES_PANDORA_WHY_IS_THIS_TRACK_PLAYING ))
                {
                    if( requestPacketFormat.mArguments == null )
                    {
                        throw new Exception("requestPacketFormat.mArguments == null");
                    }

                    byte[] arguments = requestPacketFormat.mArguments;
                    if( arguments == null )
                    {
                        throw new Exception("arguments == null");
                    }

                    // The first string is skipped; only the second one is returned.
                    CommandFormat.ReturnString data;
                    // offset starts at 0 because this payload has no count header. The first
                    // string is read only to learn its byte length, so that the second read starts
                    // right after it.
                    int offset = 0;
                    data = CommandFormat.makeStringForBytes(arguments, offset);
                    offset += data.mReturnStringBytesLength;

                    data = CommandFormat.makeStringForBytes(arguments, offset);
                    ((CommandFormat.ReturnString)outResult).mReturnString = data.mReturnString;
                }
                // A reply id other than the two handled above leaves outResult untouched and still
                // counts as success.
                bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::NowPlayingOption() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}
            nTimeout = 500;
			Util.Log(String.format("PandoraComm::NowPlayingOption() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void GetCreateNewStationListInfo( final SNP2_ITEM_LIST msg ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::GetCreateNewStationListInfo() : 0x%02X", msg.btCreateNewStationListType ));

			// When nSelectType is 1, msg.setGobackData runs before any network I/O, so it happens
			// even if the connection then fails.
			if( msg.nSelectType == 1 )
				msg.setGobackData();

			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST;

            ByteBuffer sendBuff;

            // Type 0x03 sends no keyword: 1 type byte + 4 start + 4 count = 9 bytes. Other types
            // put the encoded strSearchKeyword after the type byte; for example, a 7-byte encoded
            // keyword gives 1 + 7 + 4 + 4 = 16.
            if( msg.btCreateNewStationListType == 0x03 )
            {
                sendBuff = ByteBuffer.allocate( 9 );
                sendBuff.put( msg.btCreateNewStationListType );
            }
            else
            {
                byte[] szbKeyword = CommandFormat.makeBytesForString( msg.strSearchKeyword );
                sendBuff = ByteBuffer.allocate( 1 + szbKeyword.length + 4 + 4 );
                sendBuff.put( msg.btCreateNewStationListType );
                sendBuff.put( szbKeyword );

                Util.Log( String.format("*--- Search Keyword : [%s]", msg.strSearchKeyword ) );
            }

            // Both branches end with the start index and count, which fill the buffer exactly to
            // its allocated size before the flip.
            sendBuff.put( CommandFormat.makeBytesForInt(msg.nStartIndex, 4) );
            sendBuff.put( CommandFormat.makeBytesForInt(msg.nListGetCount, 4) );
            sendBuff.flip();

			os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::GetCreateNewStationListInfo() check " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

                if( requestPacketFormat.mArguments == null )
                {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;
                if( arguments == null )
                {
                    throw new Exception("arguments == null");
                }

                Util.Log( "PandoraComm::GetCreateNewStationListInfo() parsing " );

                // The parser sets msg's header fields and appends to msg.rows without clearing it,
                // so a reused list gathers rows across calls.
                parsingCreateNewStationList( arguments, msg );

                bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::GetCreateNewStationListInfo() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}

            nTimeout = 500;

            // The title depends on btCreateNewStationListTypeRes, which the parser sets. After an
            // error reply or an exception it still holds whatever value msg carried in. Any type
            // other than these three leaves strLeftTitle unchanged.
            switch( msg.btCreateNewStationListTypeRes )
            {
                case 0x01:
                    msg.strLeftTitle = "Select Artist or Track";
                    break;
                case 0x04:
                    msg.strLeftTitle = "Select Genre";
                    break;
                case 0x05:
                    // For type 0x05 the title includes the search keyword; for example, "rock"
                    // gives "Select type of rock".
                    msg.strLeftTitle = String.format( "Select type of %s", msg.strSearchKeyword);
                    break;
                default:
                    break;
            }

            SetSearchResult( msg, "Pandora" );

            Util.Log(String.format("PandoraComm::GetCreateNewStationListInfo() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
    private void parsingCreateNewStationList( byte[] arguments, SNP2_ITEM_LIST msg )
    {
        // The header is 17 bytes: total (0–3), count (4–7), a one-byte result type at 8, start
        // (9–12) and requested count (13–16). This type byte shifts every later field by one
        // compared with the 16-byte header in GetListInfo.
        msg.nListTotalCount	= CommandFormat.makeIntForBytes( arguments, 0, 4 );
        msg.nListCount		= CommandFormat.makeIntForBytes( arguments, 4, 4 );
        msg.btCreateNewStationListTypeRes = arguments[ 8 ];

        msg.nStartIndex		= CommandFormat.makeIntForBytes( arguments, 9, 4 );
        msg.nListGetCount	= CommandFormat.makeIntForBytes( arguments, 13, 4 );

        // Parsing Data.
        CommandFormat.ReturnString data;
        int offset = 17;

        // Result type 0x01 carries an extra 4-byte artist count at byte 17, so items start at 21
        // instead of 17.
        if( msg.btCreateNewStationListTypeRes == 0x01 )
        {
            msg.nArtistCnt = CommandFormat.makeIntForBytes(arguments, 17, 4);
            offset += 4;
        }

        for( int loop = 0; loop < msg.nListCount; loop++ )
        {
            SNP2_ITEM item = new SNP2_ITEM();

            // A type 0x04 item is a single string used as both id and name, with no divide byte or
            // URL flag. strURL and btDevideType keep whatever an SNP2_ITEM holds after
            // construction.
            if( msg.btCreateNewStationListTypeRes == 0x04 )
            {
                data = CommandFormat.makeStringForBytes( arguments, offset );
                item.strItemId =  data.mReturnString;
                offset += data.mReturnStringBytesLength;

                item.strItemName = item.strItemId;
            }
            else
            {
                data = CommandFormat.makeStringForBytes( arguments, offset );
                item.strItemId =  data.mReturnString;
                offset += data.mReturnStringBytesLength;

                // This byte decides whether a second display string follows the name.
                item.btDevideType = arguments[ offset++ ];

                data = CommandFormat.makeStringForBytes( arguments, offset );
                item.strItemName = data.mReturnString;
                offset += data.mReturnStringBytesLength;

                // The second string is on the wire only when the divide type is 0x02, and it is
                // appended after a bullet, so "Song" and "Artist" show as "Song • Artist". Any
                // other value means the URL flag comes next.
                if( item.btDevideType == 0x02 )
                {
                    data = CommandFormat.makeStringForBytes( arguments, offset );
                    item.strItemName = String.format( "%s \u2022 %s", item.strItemName, data.mReturnString );
                    offset += data.mReturnStringBytesLength;
                }

                // URL
                byte bUrlExist = arguments[offset++];
                if( bUrlExist == 0x01 )
                {
                    data = CommandFormat.makeStringForBytes(arguments, offset);
                    item.strURL = data.mReturnString;
                    offset += data.mReturnStringBytesLength;
                }
                else
                {
                    item.strURL = "";
                }
            }

            // Same numbering as in GetListInfo: row numbers continue from the reply's start index.
            item.nNo = msg.nStartIndex + loop;
            msg.rows.add(item);

            Util.Log( String.format ( "%d, Item Id : [%s], [%s]",
                    item.nNo, item.strItemId, item.strItemName ));
        }
    }
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void CreateNewStation( byte btType,
									String strItemId,
									SNP2_TRACK_INFO outTrackInfo ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::CreateNewStation()"));
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_SELECT;

            byte[] szbItemId	= CommandFormat.makeBytesForString( strItemId );
            // The payload is btType followed by the encoded item id. The type byte leads here, as
            // in NowPlayingOption.
            ByteBuffer sendBuff = ByteBuffer.allocate( szbItemId.length + 1 );
            sendBuff.put( btType );
            sendBuff.put( szbItemId	);
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::CreateNewStation() parsing " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}


                // add type of Track Info 0x02
                ByteBuffer sendBuff1 = ByteBuffer.allocate( requestPacketFormat.mArguments.length + 1 );
                // The reply is parsed as track info with the same 0x02 prefix as in PlayTrack.
                sendBuff1.put( (byte) 0x02 );
                sendBuff1.put( requestPacketFormat.mArguments );
                sendBuff1.flip();

                final SNP2_TRACK_INFO info = new SNP2_TRACK_INFO( sendBuff1.array() );
                // As in PlayTrack, outTrackInfo is reached only through Copy and is left alone
                // when an error reply returns early.
                info.Copy( outTrackInfo );
                bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::CreateNewStation() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}
            nTimeout = 500;
			Util.Log(String.format("PandoraComm::CreateNewStation() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void DeleteStation( String strStationToken ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::DeleteStation()"));
			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_DELETE_STATION;

            byte[] szbStationToken	= CommandFormat.makeBytesForString( strStationToken );
            // The payload is only the encoded station token, and nothing is read from a non-error
            // reply.
            ByteBuffer sendBuff = ByteBuffer.allocate( szbStationToken.length );
            sendBuff.put( szbStationToken	);
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::DeleteStation() parsing " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

				bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::DeleteStation() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}
            nTimeout = 500;
			Util.Log(String.format("PandoraComm::DeleteStation() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void GetCreateNewStationSubGenreListInfo( final SNP2_ITEM_LIST msg ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			Util.Log(String.format("PandoraComm::GetCreateNewStationSubGenreListInfo() : [%s]", msg.strGetItemId ));
			socket = Connection();

            // Uses the same item-select command id as CreateNewStation, but with a fixed type byte
            // of 2 and msg.strGetItemId as the item. The reply is read as a list, not as track
            // info.
            byte[] id = CommandDefine.SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_SELECT;

            byte[] szbItemId	= CommandFormat.makeBytesForString( msg.strGetItemId );
            ByteBuffer sendBuff = ByteBuffer.allocate( szbItemId.length + 1 );
            sendBuff.put( (byte) 2 );
            sendBuff.put( szbItemId	);
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::GetCreateNewStationSubGenreListInfo() check " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

                if( requestPacketFormat.mArguments == null )
                {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;
                if( arguments == null )
                {
                    throw new Exception("arguments == null");
                }

                Util.Log( "PandoraComm::GetCreateNewStationSubGenreListInfo() parsing " );

                // Parsed by the same helper as GetCreateNewStationListInfo, so this reply must use
                // the 17-byte header layout.
                parsingCreateNewStationList( arguments, msg );

                bIsStop = false;
			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::GetCreateNewStationSubGenreListInfo() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}

            nTimeout = 500;

            switch( msg.btCreateNewStationListTypeRes )
            {
                case 0x01:
                    msg.strLeftTitle = "Select Artist or Track";
                    break;
                case 0x04:
                    msg.strLeftTitle = "Select Genre";
                    break;
                case 0x05:
                    // Unlike GetCreateNewStationListInfo, the 0x05 title names strGetItemId, the
                    // item sent in the request, not the search keyword.
                    msg.strLeftTitle = String.format( "Select type of %s", msg.strGetItemId);
                    break;
                default:
                    break;
            }

            SetSearchResult( msg, "Pandora" );

            Util.Log(String.format("PandoraComm::GetCreateNewStationSubGenreListInfo() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public void GetFlingFromMyMusicListInfo( final SNP2_ITEM_LIST msg ) throws Exception
	{
		bIsStop = false;

		OutputStream os = null;
		Socket socket = null;

		try
		{
			// Set before the request and never overwritten by the reply, whose own type byte goes
			// to btListType instead.
			msg.btCreateNewStationListTypeRes = 0x01;
			Util.Log(String.format("PandoraComm::GetFlingFromMyMusicListInfo() : 0x%02X", msg.btFlingSearchType));

			socket = Connection();

            byte[] id = CommandDefine.SNP_REQ_PANDORA_FLING_FROM_MYMUSIC;


            byte[] szbKeyword = CommandFormat.makeBytesForString( msg.strSearchKeyword );
            // Same layout as the keyword branch of GetCreateNewStationListInfo, with
            // btFlingSearchType as the leading byte.
            ByteBuffer sendBuff = ByteBuffer.allocate( 1 + szbKeyword.length + 4 + 4 );
            sendBuff.put( msg.btFlingSearchType );
            sendBuff.put( szbKeyword );

            Util.Log( String.format("*--- Search Keyword : [%s]", msg.strSearchKeyword ) );

            sendBuff.put( CommandFormat.makeBytesForInt(msg.nStartIndex, 4) );
            sendBuff.put( CommandFormat.makeBytesForInt(msg.nListGetCount, 4) );
            sendBuff.flip();

            os = snp_Send_packet( socket, id, sendBuff );

			final CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet( socket, null );
			{
                Util.Log( "PandoraComm::GetFlingFromMyMusicListInfo() check " );

                if( Arrays.equals( CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) )
				{
					getReturnError( requestPacketFormat.mArguments );
					return;
				}

                if( requestPacketFormat.mArguments == null )
                {
                    throw new Exception("requestPacketFormat.mArguments == null");
                }

                byte[] arguments = requestPacketFormat.mArguments;
                if( arguments == null )
                {
                    throw new Exception("arguments == null");
                }

                Util.Log( "PandoraComm::GetFlingFromMyMusicListInfo() parsing " );

                // Same 17-byte header as parsingCreateNewStationList, but with no artist-count
                // field, so items here always start at byte 17.
                msg.nListTotalCount	= CommandFormat.makeIntForBytes( arguments, 0, 4 );
                msg.nListCount		= CommandFormat.makeIntForBytes( arguments, 4, 4 );
                msg.btListType		= arguments[ 8 ];
                msg.nStartIndex		= CommandFormat.makeIntForBytes( arguments, 9, 4 );
                msg.nListGetCount	= CommandFormat.makeIntForBytes( arguments, 13, 4 );

                // Parsing Data.
                CommandFormat.ReturnString data;
                int offset = 17;
                // Every item uses the id, divide byte, name, optional second string and URL flag
                // layout; there is no single-string form as for type 0x04 in the shared parser.
                for( int loop = 0; loop < msg.nListCount; loop++ )
                {
                    SNP2_ITEM item = new SNP2_ITEM();

                    data = CommandFormat.makeStringForBytes( arguments, offset );
                    item.strItemId =  data.mReturnString;
                    offset += data.mReturnStringBytesLength;

                    item.btDevideType = arguments[ offset++ ];

                    data = CommandFormat.makeStringForBytes( arguments, offset );
                    item.strItemName = data.mReturnString;
                    offset += data.mReturnStringBytesLength;

                    // As in the shared parser, a second string exists only for divide type 0x02
                    // and is joined to the name with a bullet.
                    if( item.btDevideType == 0x02 )
                    {
                        data = CommandFormat.makeStringForBytes( arguments, offset );
                        item.strItemName = String.format( "%s \u2022 %s", item.strItemName, data.mReturnString );
                        offset += data.mReturnStringBytesLength;
                    }

                    // URL
                    byte bUrlExist = arguments[offset++];
                    if( bUrlExist == 0x01 )
                    {
                        data = CommandFormat.makeStringForBytes(arguments, offset);
                        item.strURL = data.mReturnString;
                        offset += data.mReturnStringBytesLength;
                    }
                    else
                    {
                        item.strURL = "";
                    }

                    item.nNo = msg.nStartIndex + loop;
                    msg.rows.add(item);

                    Util.Log( String.format ( "%d, Item Id : [%s], [%s]",
                            item.nNo, item.strItemId, item.strItemName ));
                }

                // If return empty list, add empty item as 1
                if( msg.nListTotalCount == 0 )
                {
                    // The placeholder row uses the id "*" and the reply's start index as its
                    // number, so the list is never shown empty when the server reports a total of
                    // 0.
                    final SNP2_ITEM item = new SNP2_ITEM();
                    item.strItemId="*";
                    item.nNo = msg.nStartIndex;
                    item.strItemName="-- Empty --";
                    msg.rows.add(item);

                    Util.Log( String.format( "%d, Item Id : [%s], [%s]",
                            item.nNo, item.strItemId, item.strItemName ) );
                }

                bIsStop = false;

			}
		}
        catch ( SocketTimeoutException e )
        {
            throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
        }
		catch (Exception e)
		{
            Util.Log( "PandoraComm::GetFlingFromMyMusicListInfo() Error :" + e );
			throw e;
		}
		finally
		{
			if( os!= null )
			{
				os.close();
			}

			if( socket != null )
			{
				socket.close();
			}

            nTimeout = 500;
            // The title is fixed regardless of the reply. As in the other list methods, it is set
            // and SetSearchResult is called even after an error.
            msg.strLeftTitle = "Select Artist or Track";
            SetSearchResult( msg, "Pandora" );
            Util.Log(String.format("PandoraComm::GetFlingFromMyMusicListInfo() - end"));
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
}
