/*
 * Browses vTuner station and podcast lists on a device over short TCP exchanges, and sends it hold
 * actions, now-playing options, playback controls and play requests. Each public method opens its
 * own socket through the inherited Connection() and builds a byte payload in a ByteBuffer. It
 * sends that payload under a fixed request id and reads one reply packet. An error reply goes to
 * getReturnError; any other reply is checked and, where a parser exists, decoded into the shared
 * SNP2_ITEM_LIST. That list object carries paging fields, rows, sub list type, depth and history
 * from one call to the next, so playVTuner and playVTunerOptions act on what earlier list calls
 * left there. Every public method except the playVTunerHold overload that takes settings closes
 * its stream and socket in a finally block and sets the inherited nTimeout back to 500.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/**
 * Holds no connection state of its own; the socket, stream and buffers of each request are locals
 * of the method that sends it, while bIsStop and nTimeout live in SNP2TCPComm and are touched by
 * every request method.
 */
public class VTunerComm extends SNP2TCPComm {

	private String strSplit = "&split";

	/**
	 * Only hands the activity to SNP2TCPComm; nothing else is prepared, so each request method
	 * must open its own connection.
	 */
	public VTunerComm(OSNP2MainActivity mActivity) {
		super(mActivity);
	}


	/**
	 * Loads one page of a vTuner list into mITEMList and, unless the device returns an error,
	 * moves the list's depth and history one step. Types 16, 17 and 18 are filled locally from
	 * fixed labels. Every other type is requested from the device with the list's paging fields
	 * and parsed by parsingVTunerList. nSelectType decides the navigation step: 0 is forward, 1 is
	 * back, and any other value reloads without touching depth or history.
	 */
	public void GetListInfo(SNP2_ITEM_LIST mITEMList) throws Exception {
		// The inherited flag is cleared on entry and cleared again after a successful reply.
		bIsStop = false;

		byte btListType = 0;

		Socket mSocket = null;
		OutputStream mOutputStream = null;

		CommandFormat.PacketFormat mPacketFormat = null;

		ByteBuffer  byteBuffer              = null;
		byte[]      contentByteBuffer       = null;
		byte[]      mMessageByteBuffer      = null;

		try {
			Util.Log(String.format("VTunerComm::GetListInfo() nStartIndex %d.", mITEMList.nStartIndex));

			//-- Connect
			mSocket       = Connection();

			// Back restores the saved navigation data before anything else is read from the list,
			// so the request that follows rebuilds the earlier level rather than the current one.
			if( mITEMList.nSelectType == 1 )
			{
                mITEMList.setGobackData();
			}
			// List types are small values (0 to 18 in getVTunerListType) and are sent on the wire
			// as one byte. Read after the history is restored, so Back asks for the list before.
			btListType = mITEMList.btListType;
			Util.Log(String.format("VTunerComm::GetListInfo() %s", getVTunerListType(btListType)));
			//=======================
			//  call API
			//=======================
			byte[]	api;

			// Every device-backed list type uses the same request id; the list type byte inside
			// the payload tells the device which list to return.
			api = CommandDefine.SNP_REQ_VTUNER_LIST;
			// The three menu types never reach the network, although a socket has already been
			// opened above. The finally block still closes it, and the title, depth and history
			// steps below still run as for a fetched list.
			if(btListType == 16 )
			{
				// Top Menu
				getTopListInfo(mITEMList);
			}
			else if(btListType == 17 )
			{
				// Popular Station
				getPopularListInfo(mITEMList);
			}
			else if(btListType == 18 )
			{
				// Best of On Now
				getBestOfOnNowListInfo(mITEMList);
			}
			else
			{
				//.. Set params
				// Browse by Audio Podcasts, Directory for Podcasts
				if(btListType == 12 || btListType == 15 )
				{
					// Browse by Audio Podcasts and Directory for Podcasts always ask for the first
					// 1000 entries, overriding whatever paging the caller set.
					mITEMList.nStartIndex = 0;
					mITEMList.nListGetCount = 1000;
				}

				// Every payload starts with the same 9-byte head: a 4-byte start index, a 4-byte
				// count and the 1-byte list type. Only types 0, 13, 14 and 15 append encoded
				// strings after it.
				switch (btListType)
				{
					// Similar Station
					case 13:
						contentByteBuffer = CommandFormat.makeBytesForString(mITEMList.strStationId);
						mMessageByteBuffer = CommandFormat.makeBytesForString(mITEMList.strStationName);

						// The buffer is sized exactly: for example, a Similar Station request
						// whose id and name encode to 6 and 10 bytes gets 9 + 6 + 10 = 25 bytes,
						// so the puts below fill it with no room left over.
						byteBuffer = ByteBuffer.allocate(9 + contentByteBuffer.length + mMessageByteBuffer.length);
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nStartIndex, 4));
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nListGetCount, 4));
						byteBuffer.put(btListType);
						byteBuffer.put(contentByteBuffer);
						byteBuffer.put(mMessageByteBuffer);
					break;
					// Directory for Station / Podcasts
					case 14:
					// Both directory types send the selected item's URL followed by its backup
					// URL. For type 15 the paging fields hold the values forced above, start 0 and
					// count 1000.
					case 15:
						contentByteBuffer = CommandFormat.makeBytesForString(mITEMList.strSelectedItemUrl);
						mMessageByteBuffer = CommandFormat.makeBytesForString(mITEMList.strSelectedItemBackupUrl);

						byteBuffer = ByteBuffer.allocate(9 + contentByteBuffer.length + mMessageByteBuffer.length);
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nStartIndex, 4));
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nListGetCount, 4));
						byteBuffer.put(btListType);
						byteBuffer.put(contentByteBuffer);
						byteBuffer.put(mMessageByteBuffer);
					break;
					// Search
					case 0:
						// Search adds only the keyword; a keyword that encodes to 12 bytes makes a
						// 21-byte payload.
						mMessageByteBuffer = CommandFormat.makeBytesForString(mITEMList.strSearchKeyword);

						byteBuffer = ByteBuffer.allocate(9 + mMessageByteBuffer.length);
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nStartIndex, 4));
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nListGetCount, 4));
						byteBuffer.put(btListType);
						byteBuffer.put(mMessageByteBuffer);
					break;
					default:
						// Every other list type, such as Local Stations (2) or Browse by Genre
						// (10), sends only the 9-byte head.
						byteBuffer = ByteBuffer.allocate(9);
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nStartIndex, 4));
						byteBuffer.put(CommandFormat.makeBytesForInt(mITEMList.nListGetCount, 4));
						byteBuffer.put(btListType);
					break;
				}//switch (btListType)
				// flip sets the limit to the bytes written and rewinds the position to zero, so
				// the send call reads the payload from its start.
				byteBuffer.flip();
				Util.Log("VTunerComm::GetListInfo() index " + mITEMList.nStartIndex + ", getCnt " + mITEMList.nListGetCount );

				//-- Send a command
				mOutputStream = snp_Send_packet( mSocket, api , byteBuffer );

				//-- Recv
				mPacketFormat = snp_Recv_packet( mSocket, null );

				Util.Log("VTunerComm::GetListInfo() check ");
						// An error reply is matched by comparing the packet id with the error id
						// byte by byte; Arrays.equals is needed because == would compare array
						// references.
						if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,      mPacketFormat.mId	)) {
							// Receive Response Result Code ...
							getReturnError( mPacketFormat.mArguments );
							// Titles, depth and history stay as they were
							return;
						} else {
							//-- Check
							if(mPacketFormat.mArguments == null) {
								throw new Exception("requestPacketFormat.mArguments == null");
							}

							//-- Response
							byte[] arguments = mPacketFormat.mArguments;

							if(arguments == null) {
								throw new Exception("arguments == null");
							}
							Util.Log("VTunerComm::GetListInfo() parsing ");

							// Parsing writes the device's paging values and new rows into the same
							// list object the caller passed in.
							parsingVTunerList(arguments, mITEMList);
						}
			}//.. End if ..

			// The top title is fixed, and only the top menu resets the left title; every other
			// type keeps the left title the list already holds.
			mITEMList.strTopTitle = "vTuner";

			if( btListType == 16 )
			{
				mITEMList.strLeftTitle = "vTuner";
			}
			else
				mITEMList.strLeftTitle = mITEMList.strLeftTitle;


			// Forward and back both increase the depth by one. Back relies on setGobackData above
			// having already put the earlier depth back in place.
			if( mITEMList.nSelectType == 0 || mITEMList.nSelectType == 1 ){
                ++mITEMList.nDepth;
			}

			// History grows on a forward step and shrinks on a back step. A reload (any other
			// nSelectType) leaves both depth and history as they were.
			if(mITEMList.nSelectType == 0)
			{
				mITEMList.AddHistory();
			}
			else if( mITEMList.nSelectType == 1 )
			{
				mITEMList.RemoveHistory();
			}

			Util.Log("*****");
			Util.Log( String.format(	"Depth = %d, History Cnt = %d",
					mITEMList.nDepth,
					mITEMList.arrHistory.size())
			);
			Util.Log("*****");

			bIsStop = false;
		} catch(SocketTimeoutException e) {
			// A timeout is replaced by a new SocketTimeoutException that carries only a
			// user-facing message; the original exception and its stack are not attached.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch(Exception e) {
			// Any other failure is logged and rethrown unchanged, after the finally block has
			// closed the connection.
			Util.Log("VTunerComm::GetListInfo() Error :"+e);
			e.printStackTrace();
			throw e;
		} finally {
			// The stream is closed before the socket, and each close is skipped when the open step
			// failed before assigning it.
			if(mOutputStream != null){
				mOutputStream.close();
			}

			if(mSocket != null) {
				mSocket.close();
			}

			// The inherited timeout is set back to 500 on every exit path, including the early
			// return after an error reply.
			nTimeout = 500;
			Util.Log( String.format( "VTunerComm::GetListInfo() - end" ) );
		}
	}


	/**
	 * Decodes a list reply into mITEMList by walking the argument bytes with a running offset.
	 * Each fixed field moves the offset by its width, and each string moves it by the encoded
	 * length that makeStringForBytes reports. A single misread field shifts every later read, so
	 * the field order here must match the device's layout exactly.
	 */
	private void parsingVTunerList(byte[] arguments, SNP2_ITEM_LIST mITEMList) {
		int nArgOffset = 0;
		CommandFormat.ReturnString strReturn;

		// The header is four 4-byte integers and a 1-byte list type, 17 bytes in all. For example,
		// total 120, count 20, start 40, get count 20 and type 14 set nListTotalCount 120,
		// nListCount 20 and nStartIndex 40, and the first item begins at offset 17.
		Util.Log("List Total Count: " + (mITEMList.nListTotalCount = CommandFormat.makeIntForBytes(arguments, 0, 4)));
		nArgOffset += 4;
		Util.Log("List Count: " + (mITEMList.nListCount = CommandFormat.makeIntForBytes(arguments, nArgOffset, 4)));
		nArgOffset += 4;
		// The list's start index and get count are overwritten with the device's values, so later
		// paging and the item numbers below follow the reply rather than the request.
		Util.Log("List Start Index: " + (mITEMList.nStartIndex = CommandFormat.makeIntForBytes(arguments, nArgOffset, 4)));
		nArgOffset += 4;
		mITEMList.nListGetCount = CommandFormat.makeIntForBytes(arguments, nArgOffset, 4);
		nArgOffset += 4;
		// The list type in the reply, not the one in the request, chooses the item layout below.
		int nCurrentListType = CommandFormat.makeIntForBytes(arguments, nArgOffset, 1);
		Util.Log("List Type: " + nCurrentListType);
		nArgOffset++;

		// Sub list type of the last item read; stays 0 when no item carries one
		int nSubListType = 0;

		// Exactly nListCount items are read. For a list type other than 0, 14 or 15, each item
		// consumes no bytes and is added with only its number set.
		for (int i = 0; i < mITEMList.nListCount; i++) {
			SNP2_ITEM oItem = new SNP2_ITEM();

			// List Type
			switch( nCurrentListType ) {
				case 0: {
					Util.Log( "Search Type : " + (CommandFormat.makeIntForBytes(arguments, nArgOffset, 1) ) );
					// The log line above reads this byte without moving the offset; the
					// post-increment here is what steps past it.
					oItem.btDevideType = (byte)CommandFormat.makeIntForBytes(arguments, nArgOffset++, 1);

					// A search item carries nine strings in a fixed order: etc, title location,
					// station id, station name, location, stream station, stream URL, stream MIME
					// type and stream quality. Each string is trimmed, and a null string becomes
					// empty.
					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strEtc1 = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strTitleLocation = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strStationId = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strStationName = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strLocation = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strStreamStation = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strStreamURL = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strStreamMime = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
					oItem.strStreamQuality = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
					nArgOffset += strReturn.mReturnStringBytesLength;

					// The artwork byte decides whether a URL string follows. Type 1 reads one;
					// type 0 and any other value read nothing further, so the next item starts
					// right after this byte.
					oItem.btArtworkType = (byte) CommandFormat.makeIntForBytes(arguments, nArgOffset++, 1);

					if (oItem.btArtworkType == 0) {
						Util.Log("Thumbnail Artwork None: Default Thumbnail Artwork.\n");
					} else if (1 == oItem.btArtworkType) {
						strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
						oItem.strURL = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
						nArgOffset += strReturn.mReturnStringBytesLength;
					}
				}
				break;
				// Directory for Station items begin with a 1-byte sub list type. Only sub types 0
				// and 1 read more bytes; any other sub type leaves the item empty apart from its
				// number.
				case 14: {
					nSubListType = CommandFormat.makeIntForBytes(arguments, nArgOffset, 1);
					Util.Log("Sub List Type: " + nSubListType);
					nArgOffset++;
					// Sub type 0 is a folder entry: its name plus the parent's id and name, three
					// strings in all.
					switch( nSubListType ) {
						case 0: {
							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strStationName = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strParentItemId = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strParentItemName = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;
						}
						break;

						// Sub type 1 is a station entry with the same nine strings and optional
						// artwork URL as a search item, but without the leading search-type byte.
						case 1: {
							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strEtc1 = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strTitleLocation = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strStationId = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strStationName = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strLocation = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strStreamStation = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strStreamURL = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strStreamMime = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;

							strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
							oItem.strStreamQuality = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
							nArgOffset += strReturn.mReturnStringBytesLength;
							Util.Log( "item.strStreamMime = " + oItem.strStreamMime + ", item.strStreamQuality = " + oItem.strStreamQuality );

							Util.Log("Artwork Type: " + (CommandFormat.makeIntForBytes(arguments, nArgOffset, 1)));
							oItem.btArtworkType = (byte) CommandFormat.makeIntForBytes(arguments, nArgOffset++, 1);
							if( oItem.btArtworkType == 0 ) {
								Util.Log("Thumbnail Artwork None: Default Thumbnail Artwork.\n");
							} else if( 1 == oItem.btArtworkType ) {
								strReturn = CommandFormat.makeStringForBytes(arguments, nArgOffset);
								oItem.strURL = (strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim());
								nArgOffset += strReturn.mReturnStringBytesLength;
							}
						}
						break;
					}
				}
				break;
				// Directory for Podcasts items also start with a sub type byte. Sub types 0, 2 and
				// 3 each have their own layout; any other value reads nothing after the sub type
				// byte.
				case 15: {
					nSubListType = CommandFormat.makeIntForBytes(arguments, nArgOffset, 1);
					Util.Log("Sub List Type: " + nSubListType);
					nArgOffset++;

					// Sub type 0 uses the same three-string folder layout as Directory for
					// Station.
					if( nSubListType == 0 )
					{
						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strStationName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strParentItemId = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strParentItemName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

					}
					else if( 2 == nSubListType )
					{
						// Sub type 2 reads four strings (id, name, parent id, parent name) and
						// then the artwork byte.
						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strStationId = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strStationName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strParentItemId = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strParentItemName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						// Unlike the other layouts, artwork type 0 here sets the URL to empty
						// explicitly.
						oItem.btArtworkType = (byte)CommandFormat.makeIntForBytes( arguments, nArgOffset, 1 );
						nArgOffset++;
						if( oItem.btArtworkType == 0 )
						{
							oItem.strURL = "";
						}
						else if( 1 == oItem.btArtworkType )
						{
							strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
							oItem.strURL = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
							nArgOffset += strReturn.mReturnStringBytesLength;
						}
					}
					else if( 3 == nSubListType )
					{
						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						// Sub type 3 stores its id and name in both the station fields and the
						// episode fields, then reads the stream URL, MIME type and quality. No
						// artwork byte follows.
						oItem.strStationId = oItem.strShowEpisodeId = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strStationName = oItem.strShowEpisodeName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strStreamURL = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strStreamMime = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;

						strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
						oItem.strStreamQuality = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
						nArgOffset += strReturn.mReturnStringBytesLength;
					}
				}
				break;
			}

			// Item numbers continue from the reply's start index: with start 40, the fourth item
			// (i = 3) gets number 43.
			oItem.nNo = mITEMList.nStartIndex + i;

			// Rows are appended to the existing collection; nothing in this method clears it
			// first.
			mITEMList.rows.add(oItem);

			Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",
					oItem.nNo,
					oItem.strStationId, oItem.strStationName, oItem.strStreamURL));
		} //End for loop

		// Only the sub type of the last item read is kept for the whole list. An empty reply, or a
		// list type without sub types, leaves 0.
		mITEMList.nSubListType = nSubListType;
		Util.Log(String.format("@@@ List Type:%d, Sub List Type:%d ", nCurrentListType, mITEMList.nSubListType) );
	}

	/**
	 * Builds a station-info text from five consecutive strings and stores it, with the station
	 * name, on the list. A null reply changes nothing.
	 */
	private void parsingVTunerStationInfo( byte[] arguments, SNP2_ITEM_LIST mITEMList )
	{
		if( arguments == null )
			return;

		int nArgOffset = 0;
		CommandFormat.ReturnString strReturn;

		//=======================
		//  parsing
		//=======================
		strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
		// The first string is the station name, stored on the list itself and not on a row.
		mITEMList.strStationName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
		nArgOffset += strReturn.mReturnStringBytesLength;

		String strStationinfo = "";
		// The second string is added with a blank line after it only when it is non-empty. The
		// length test runs before trimming, so a string of spaces still adds a blank line.
		strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
		if( strReturn.mReturnString != null && strReturn.mReturnString.length() != 0 )
			strStationinfo += ( strReturn.mReturnString.trim() + "\n\n" );
		nArgOffset += strReturn.mReturnStringBytesLength;

		strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
		String strInfo = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
		// The third string is skipped only when it is exactly the heading text after trimming. An
		// empty third string still adds a blank line.
		if( strInfo.equals("Top 10 Artists:") == false )
			strStationinfo += ( strInfo + "\n\n" );
		nArgOffset += strReturn.mReturnStringBytesLength;

		strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
		strInfo = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
		// The fourth string follows the same rule as the third, with its own heading text.
		if( strInfo.equals("Last 5 Songs Played:") == false )
			strStationinfo += ( strInfo + "\n\n" );
		nArgOffset += strReturn.mReturnStringBytesLength;

		strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
		strInfo = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
		// The last string is added only when it is non-empty, and with no trailing break.
		if( strInfo.length() > 0 ) strStationinfo += strInfo;
		nArgOffset += strReturn.mReturnStringBytesLength;

		// Example: the strings "Jazz FM", "Smooth jazz", "Top 10 Artists:", "A, B" and "" give the
		// name "Jazz FM" and the info "Smooth jazz\n\nA, B\n\n".
		mITEMList.strStationInfo = strStationinfo;
	}

	/**
	 * Replaces the list's rows with the stations of a similar-station reply. A null reply leaves
	 * the list untouched, rows included.
	 */
	private void parsingVTunerSimilarStation( byte[] arguments, SNP2_ITEM_LIST mITEMList )
	{
		if( arguments == null )
			return;

		int nArgOffset = 0;
		CommandFormat.ReturnString strReturn;

		// Unlike parsingVTunerList, existing rows are cleared before the new ones are added.
		mITEMList.rows.clear();

		Util.Log("List Total Count: " + (mITEMList.nListTotalCount = CommandFormat.makeIntForBytes(arguments, 0, 4)));
		nArgOffset += 4;
		Util.Log("List Count: " + (mITEMList.nListCount = CommandFormat.makeIntForBytes(arguments, nArgOffset, 4)));
		nArgOffset += 4;
		// The reply's start index and get count are logged but never stored, so item numbers below
		// use the start index the list already had when the request was sent.
		Util.Log("List Start Index: " + CommandFormat.makeIntForBytes(arguments, nArgOffset, 4));
		nArgOffset += 4;
		Util.Log("List Get Count: " + CommandFormat.makeIntForBytes(arguments, nArgOffset, 4));
		nArgOffset += 4;
		//-- Loop
		for(int i = 0; i < mITEMList.nListCount; i++) {
			//-- New Object
			SNP2_ITEM oItem = new SNP2_ITEM();

			// Each entry has eight strings: show name, title location, station id, station name,
			// stream station, URL, MIME type and quality. These are followed by the artwork byte
			// and an optional URL.
			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strShowName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strTitleLocation = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strStationId = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strStationName = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strStreamStation = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strStreamURL = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strStreamMime = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
			oItem.strStreamQuality = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
			nArgOffset += strReturn.mReturnStringBytesLength;

			// Artwork type 1 adds one URL string; any other value reads nothing more for the
			// entry.
			oItem.btArtworkType = (byte)CommandFormat.makeIntForBytes( arguments, nArgOffset, 1 );
			nArgOffset++;

			if( oItem.btArtworkType == 0 )
			{
				Util.Log("Thumbnail Artwork None: Default Thumbnail Artwork.\n");
			}
			else if( 1 == oItem.btArtworkType )
			{
				strReturn = CommandFormat.makeStringForBytes( arguments, nArgOffset );
				oItem.strURL = ( strReturn.mReturnString == null ? "" : strReturn.mReturnString.trim() );
				nArgOffset += strReturn.mReturnStringBytesLength;
			}

			// With the request's start index at 0, the three returned stations are numbered 0, 1
			// and 2.
			oItem.nNo = mITEMList.nStartIndex + i;


			//-- Set
			mITEMList.rows.add( oItem );

			Util.Log(String.format("%d, Item Id : [%s], [%s][%s]",
					oItem.nNo,
					oItem.strStationId, oItem.strStationName, oItem.strStreamURL));
		}
	}

	/**
	 * Adapts a settings object to the browser-info overload below. Only the station, stream and
	 * show fields copied here reach the request.
	 */
	public void playVTunerHold(	SNP2_ITEM_LIST mITEMList, ClassSNP2SettingsInfo mClass, int btOptionsType, int btListType, boolean dummy ) throws Exception {
		// dummy is never read. Any exception from the inner call is printed here and passed on.
		try {
			// A fresh browser-info object is filled so that the shared overload can read every
			// field from mClass.
			ClassSNP2BrowserInfo mClass2 = new ClassSNP2BrowserInfo();

			mClass2.strStationId 			   = mClass.strStationId;
			mClass2.strTitleLocation		   = mClass.strTitleLocation;
			mClass2.strStationName 			   = mClass.strStationName;
			mClass2.strStreamLogo 			   = mClass.strStreamLogo;
			mClass2.strStreamMime 			   = mClass.strStreamMime;
			mClass2.strStreamQuality 		   = mClass.strStreamQuality;
			mClass2.strStreamStation 		   = mClass.strStreamStation;
			mClass2.strStreamURL 			   = mClass.strStreamURL;
			mClass2.strShowName 			   = mClass.strShowName;
			mClass2.strShowEpisodeId 		   = mClass.strShowEpisodeId;
			mClass2.strShowEpisodeName 		   = mClass.strShowEpisodeName;
			mClass2.strShowOnDemandId 		   = mClass.strShowOnDemandId;
			mClass2.strShowOnDemandName 	   = mClass.strShowOnDemandName;

			// The item list passed on is null, so the overload takes all of its values from
			// mClass2.
			playVTunerHold( null, mClass2, btOptionsType, btListType );
		}
		catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Sends a hold action for a radio station (list type 0) or a podcast (list type 1). The values
	 * come from mClass when it is given, otherwise from mITEMList. Only the Station Info option
	 * (2) parses the reply, writing the station name and info text into mITEMList.
	 */
	public void playVTunerHold(	SNP2_ITEM_LIST mITEMList, ClassSNP2BrowserInfo mClass, int btOptionsType, int btListType ) throws Exception {
		bIsStop = false;

		Socket mSocket = null;
		OutputStream outputStream	   	 = null;

		CommandFormat.PacketFormat	mPacketFormat	 = null;

		ByteBuffer  byteBuffer           = null;
		byte[]      contentByteBuffer    = null;
		byte[]      mMessageByteBuffer   = null;
		String strStationId = null;
		String strTitle = null;
		String mStationName = null;
		String strStream_Station = null;
		String strStream_Logo = null;
		String strStream_URL = null;
		String strStream_MIME = null;
		String strStream_Quality = null;
		String strShow_onDemandId = null;
		String strShow_onDemandName = null;
		String strShow_episodeId = null;
		String strShow_episodeName = null;
		String strShow_Name = null;

		try {
			// A non-null mClass takes priority; the list is used only as a fallback source for
			// these values.
			if( mClass != null )
			{
				strStationId = mClass.strStationId;
				strTitle = mClass.strTitleLocation;
				mStationName = mClass.strStationName;
				strStream_Station = mClass.strStreamStation;
				strStream_Logo = mClass.strStreamLogo;
				strStream_URL = mClass.strStreamURL;
				strStream_MIME = mClass.strStreamMime;
				strStream_Quality = mClass.strStreamQuality;

				strShow_onDemandId = mClass.strShowOnDemandId;
				strShow_onDemandName = mClass.strShowOnDemandName;
				strShow_episodeId = mClass.strShowEpisodeId;
				strShow_episodeName = mClass.strShowEpisodeName;

				strShow_Name = mClass.strShowName;
			}
			else
			{
				// In the list branch, the stream station value is read from the list's station
				// name.
				strStationId = mITEMList.strStationId;
				strTitle = mITEMList.strTitleLocation;
				mStationName = mITEMList.strStationName;
				strStream_Station = mITEMList.strStationName;
				strStream_Logo = mITEMList.strStreamLogo;
				strStream_URL = mITEMList.strStreamURL;
				strStream_MIME = mITEMList.strStreamMime;
				strStream_Quality = mITEMList.strStreamQuality;

				strShow_onDemandId = mITEMList.strShowOnDemandId;
				strShow_onDemandName = mITEMList.strShowOnDemandName;
				strShow_episodeId = mITEMList.strShowEpisodeId;
				strShow_episodeName = mITEMList.strShowEpisodeName;
				strShow_Name = mITEMList.strShowName;
			}

			// These labels are used only in the log; the numeric codes are what the device
			// receives.
			String strPlayMode = btListType == 0 ? "Radio Station" : "Podcast";
			String strOption = "";
			if( btOptionsType == 0 )
				strOption = "Play Now";
			else if( btOptionsType == 1 )
				strOption = "Add to Favorites";
			else if( btOptionsType == 2 )
				strOption = "Station Info";

			Util.Log( String.format( "VTunerComm::playVTunerHold() NowPlayingPlayMode:%s, HoldOptionsType:%s", strPlayMode, strOption ) );
			Util.Log(String.format("VTunerComm::playVTunerHold() stationId : %s ,stationName : %s",
					strStationId,
					mStationName));

			Util.Log(String.format("VTunerComm::playVTunerHold() strStreamStation : %s",
					strStream_Station));

			Util.Log(String.format("VTunerComm::playVTunerHold() showOnDemandId : %s ,showOnDemandName : %s, showEpisodeId : %s, showEpisodeName : %s",
					strShow_onDemandId,
					strShow_onDemandName,
					strShow_episodeId,
					strShow_episodeName));

			Util.Log(String.format("VTunerComm::playVTunerHold() streamLogo : %s ,streamURL : %s, streamMime : %s, streamQuality : %s",
					strStream_Logo,
					strStream_URL,
					strStream_MIME,
					strStream_Quality));

			Util.Log(String.format("VTunerComm::playVTunerHold() showName : %s, strTitleLocation %s ",
					strShow_Name,
					strTitle ));

			//-- Connect
			mSocket = Connection();

			// Every hold action goes under one request id, and the first two payload bytes tell
			// the device the list type and option.
			byte[] api = CommandDefine.SNP_REQ_VTUNER_LIST_HOLD;

			// Radio Station
			if( btListType == 0 )
			{
				// Radio payloads always carry seven strings in this order: station id, name,
				// stream station, logo, URL, MIME type and quality.
				contentByteBuffer  = CommandFormat.makeBytesForString( strStationId );
				mMessageByteBuffer = CommandFormat.makeBytesForString( mStationName );
				byte[] contentByteBuffer2 = CommandFormat.makeBytesForString( strStream_Station );
				byte[] mSubscribeKeyByteBuffer = CommandFormat.makeBytesForString( strStream_Logo );
				byte[] mAttributeByteBuffer    = CommandFormat.makeBytesForString( strStream_URL );
				byte[] mNotifyItemByteBuffer = CommandFormat.makeBytesForString( strStream_MIME );
				byte[] mValueByteBuffer       = CommandFormat.makeBytesForString( strStream_Quality );

				// Play Now, Add to Favorites
				if( btOptionsType == 0 || btOptionsType == 1 )
				{
					// Play Now and Add to Favorites append the show name and title location after
					// the seven common strings.
					byte[] mContentData = CommandFormat.makeBytesForString( strShow_Name );
					byte[] mSubData     = CommandFormat.makeBytesForString( strTitle );

					// The 2 counts the list type byte and the option byte; every other term is the
					// exact length of one encoded string.
					byteBuffer = ByteBuffer.allocate( 2 + contentByteBuffer.length + mMessageByteBuffer.length + contentByteBuffer2.length + mSubscribeKeyByteBuffer.length +
							mAttributeByteBuffer.length + mNotifyItemByteBuffer.length + mValueByteBuffer.length + mContentData.length + mSubData.length );

					byteBuffer.put( (byte)btListType );
					byteBuffer.put( (byte)btOptionsType );
					byteBuffer.put( contentByteBuffer );
					byteBuffer.put( mMessageByteBuffer );
					byteBuffer.put( contentByteBuffer2 );
					byteBuffer.put( mSubscribeKeyByteBuffer );
					byteBuffer.put( mAttributeByteBuffer );
					byteBuffer.put( mNotifyItemByteBuffer );
					byteBuffer.put( mValueByteBuffer );
					byteBuffer.put( mContentData );
					byteBuffer.put( mSubData );
				}
				// Station Info
				else if( btOptionsType == 2 )
				{
					// Station Info ends after the seven common strings, with no show name or
					// title.
					byteBuffer = ByteBuffer.allocate( 2 + contentByteBuffer.length + mMessageByteBuffer.length + contentByteBuffer2.length + mSubscribeKeyByteBuffer.length +
							mAttributeByteBuffer.length + mNotifyItemByteBuffer.length + mValueByteBuffer.length );

					byteBuffer.put( (byte)btListType );
					byteBuffer.put( (byte)btOptionsType );
					byteBuffer.put( contentByteBuffer );
					byteBuffer.put( mMessageByteBuffer );
					byteBuffer.put( contentByteBuffer2 );
					byteBuffer.put( mSubscribeKeyByteBuffer );
					byteBuffer.put( mAttributeByteBuffer );
					byteBuffer.put( mNotifyItemByteBuffer );
					byteBuffer.put( mValueByteBuffer );
				}
				byteBuffer.flip();
			}
			else if( btListType == 1 ) // Audio Podcasts ..
			{
				// Podcast payloads carry eight strings, namely on-demand id and name, episode id
				// and name, logo, URL, MIME type and quality. The option byte is sent, but the
				// layout is the same for every option.
				contentByteBuffer        = CommandFormat.makeBytesForString( strShow_onDemandId );
				mMessageByteBuffer       = CommandFormat.makeBytesForString( strShow_onDemandName );
				byte[] contentByteBuffer3      = CommandFormat.makeBytesForString( strShow_episodeId );
				byte[] mSubscribeKeyByteBuffer = CommandFormat.makeBytesForString( strShow_episodeName );
				byte[] mAttributeByteBuffer    = CommandFormat.makeBytesForString( strStream_Logo );
				byte[] mNotifyItemByteBuffer   = CommandFormat.makeBytesForString( strStream_URL );
				byte[] mValueByteBuffer        = CommandFormat.makeBytesForString( strStream_MIME );
				byte[] mResponseValue          = CommandFormat.makeBytesForString( strStream_Quality );

				// As above, 2 bytes for list type and option, followed by the exact lengths of the
				// eight encoded strings.
				byteBuffer = ByteBuffer.allocate( 2 +
								contentByteBuffer.length + mMessageByteBuffer.length + contentByteBuffer3.length + mSubscribeKeyByteBuffer.length +
								mAttributeByteBuffer.length + mNotifyItemByteBuffer.length + mValueByteBuffer.length + mResponseValue.length );

				byteBuffer.put( (byte)btListType );
				byteBuffer.put( (byte)btOptionsType );
				byteBuffer.put( contentByteBuffer );
				byteBuffer.put( mMessageByteBuffer );
				byteBuffer.put( contentByteBuffer3 );
				byteBuffer.put( mSubscribeKeyByteBuffer );
				byteBuffer.put( mAttributeByteBuffer );
				byteBuffer.put( mNotifyItemByteBuffer );
				byteBuffer.put( mValueByteBuffer );
				byteBuffer.put( mResponseValue );
				byteBuffer.flip();
			}

			// The payload was flipped in each branch above, so the send call sees exactly the
			// bytes that were put.
			outputStream = super.snp_Send_packet( mSocket, api, byteBuffer );

			mPacketFormat = snp_Recv_packet( mSocket, null );
			Util.Log("VTunerComm::playVTunerHold() parsing ");

			// After an error reply the method ends without parsing, and the finally block closes
			// the connection as usual.
			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, mPacketFormat.mId)) {
				// Receive Response Result Code ...

				getReturnError( mPacketFormat.mArguments );
			}	else {
				if(mPacketFormat.mArguments == null) {
					throw new Exception("requestPacketFormat.mArguments == null");
				}

				byte[] arguments = mPacketFormat.mArguments;
				if(arguments == null) {
					throw new Exception("arguments == null");
				}

				// Station Info
				if( btOptionsType == 2 )
				{
					// Only Station Info returns data that is parsed; other options just need a
					// non-null argument block.
					parsingVTunerStationInfo( arguments, mITEMList );
				}

				bIsStop = false;
			}
		}
		catch( SocketTimeoutException e ) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		}
		catch( Exception e ) {
			Util.Log("VTunerComm::playVTunerHold() Error :"+e);
			e.printStackTrace();
			throw e;
		}
		finally {
			if( outputStream != null ) outputStream.close();
			if( mSocket != null ) mSocket.close();

			nTimeout = 500;
			Util.Log( String.format( "VTunerComm::playVTunerHold() - end" ) );
		}
	}

	/**
	 * Sends a now-playing option for the station that mITEMList describes. Only Similar Station
	 * (option 2) builds a payload, and only its reply is parsed, replacing the list's rows with
	 * the similar stations.
	 */
	public void playVTunerOptions(	SNP2_ITEM_LIST mITEMList, ClassSNP2BrowserInfo mClass, byte btOptionsType ) throws Exception {
		bIsStop = false;

		Socket mSocket      = null;
		OutputStream outputStream	   	 = null;

		CommandFormat.PacketFormat	mPacketFormat	 = null;

		ByteBuffer  byteBuffer           = null;
		byte[]      contentByteBuffer    = null;
		byte[]      mMessageByteBuffer   = null;
		String strStationId = null;
		String mStationName = null;
		String strStream_Station = null;
		String strStream_Logo = null;
		String strStream_URL = null;
		String strStream_MIME = null;
		String strStream_Quality = null;

		try {
			// All station and stream values come from the list.
			strStationId = mITEMList.strStationId;
			mStationName = mITEMList.strStationName;
			strStream_Station = mITEMList.strStreamStation;
			strStream_Logo = mITEMList.strStreamLogo;
			strStream_URL = mITEMList.strStreamURL;
			strStream_MIME = mITEMList.strStreamMime;
			strStream_Quality = mITEMList.strStreamQuality;

			String strPlayMode = "";
			String strOption = "";

			// The option codes here differ from those of playVTunerHold: Station Info is 1 here
			// but 2 there, and 2 here means Similar Station.
			if( btOptionsType == 0 )
				strOption = "Add to Favorites";
			else if( btOptionsType == 1 )
				strOption = "Station Info";
			else if( btOptionsType == 2 )
				strOption = "Similar Station";
			else if( btOptionsType == 3 )
				strOption = "vTuner Favorites";

			Util.Log( String.format( "VTunerComm::playVTunerOptions() list.nSubListType %d", mITEMList.nSubListType ) );
			Util.Log( String.format( "VTunerComm::playVTunerOptions() NowPlayingPlayMode:%s ,HoldOptionsType%s", strPlayMode, strOption ) );
			Util.Log(String.format("VTunerComm::playVTunerOptions() stationId : %s ,stationName : %s",
					strStationId,
					mStationName));

			Util.Log(String.format("VTunerComm::playVTunerOptions() strStreamStation : %s",
					strStream_Station));

			Util.Log(String.format("VTunerComm::playVTunerOptions() streamLogo : %s ,streamURL : %s, streamMime : %s, streamQuality : %s",
					strStream_Logo,
					strStream_URL,
					strStream_MIME,
					strStream_Quality));

			//-- Connect
			mSocket = Connection();

			// One request id serves all now-playing options; the option byte inside the payload
			// selects the action.
			byte[] api = CommandDefine.SNP_REQ_VTUNER_NOW_PLAYING_OPTIONS;
			// Similar Station
			if( btOptionsType == 2 )
			{
				// Similar Station sends the station id and name, with paging taken from the list's
				// current start index and get count.
				contentByteBuffer  = CommandFormat.makeBytesForString( strStationId );
				mMessageByteBuffer = CommandFormat.makeBytesForString( mStationName );

				// 10 bytes cover the leading zero byte, the option byte and the two 4-byte
				// integers. An id and name of 6 and 10 encoded bytes give a 26-byte payload.
				byteBuffer = ByteBuffer.allocate( 10 + contentByteBuffer.length + mMessageByteBuffer.length );
				// A fixed zero byte leads the payload, ahead of the option code.
				byteBuffer.put( (byte)0 );
				byteBuffer.put( btOptionsType );
				byteBuffer.put( CommandFormat.makeBytesForInt( mITEMList.nStartIndex, 4 ) );
				byteBuffer.put( CommandFormat.makeBytesForInt( mITEMList.nListGetCount, 4 ) );
				byteBuffer.put( contentByteBuffer );
				byteBuffer.put( mMessageByteBuffer );
				byteBuffer.flip();
			}

			outputStream = super.snp_Send_packet( mSocket, api, byteBuffer );

			mPacketFormat = snp_Recv_packet( mSocket, null );
			Util.Log("VTunerComm::playVTunerOptions() check ");

			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, mPacketFormat.mId)) {
					// Receive Response Result Code ...

					getReturnError( mPacketFormat.mArguments );
			}
			else {
				if(mPacketFormat.mArguments == null) {
					throw new Exception("requestPacketFormat.mArguments == null");
				}

				byte[] arguments = mPacketFormat.mArguments;
				if(arguments == null) {
					throw new Exception("arguments == null");
				}

				//=======================
				//  parsing
				//=======================
				Util.Log("VTunerComm::playVTunerOptions() parsing ");
				// The parsed rows replace the list's rows, numbered from the start index that was
				// sent.
				if( btOptionsType == 2 )
				{
					parsingVTunerSimilarStation( arguments, mITEMList );
				}

				Util.Log( "*****" );
				Util.Log( String.format(	"Depth = %d, History Cnt = %d",
											mITEMList.nDepth,
											mITEMList.arrHistory.size()) );
				Util.Log( "*****" );
				bIsStop = false;
			}
		}
		catch( SocketTimeoutException e ) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		}
		catch( Exception e ) {
			Util.Log("VTunerComm::playVTunerOptions() Error :"+e);
			e.printStackTrace();
			throw e;
		}
		finally {
			if( outputStream != null ) outputStream.close();
			if( mSocket != null ) mSocket.close();

			nTimeout = 500;
			Util.Log( String.format( "VTunerComm::playVTunerOptions() - end" ) );
		}
	}

	/**
	 * Sends one playback control, such as play, pause, skip or repeat, for radio (mode 0) or
	 * podcast (mode 1). The reply is only checked to be present, never parsed.
	 */
	public void NowPlayingSetControl( int btPlayingMode, byte btMode ) throws Exception {
		bIsStop = false;

		Socket mSocket = null;
		OutputStream outputStream	   	 = null;

		CommandFormat.PacketFormat	mPacketFormat	 = null;

		ByteBuffer  byteBuffer           = null;

		try {
			// Any non-zero mode is logged as Podcast; the raw value is still what is sent.
			String strPlayMode = btPlayingMode == 0 ? "Radio Station" : "Podcast";
			String strOption = "";

			// Codes 0 to 11 have log labels; any other code gets an empty label but is still sent
			// as given.
			if( btMode == 0 )
				strOption = "Shuffle On";
			else if( btMode == 1 )
				strOption = "Shuffle Off";
			else if( btMode == 2 )
				strOption = "Repeat On";
			else if( btMode == 3 )
				strOption = "Repeat Off";
			else if( btMode == 4 )
				strOption = "Repeat All";
			else if( btMode == 5 )
				strOption = "Skip -";
			else if( btMode == 6 )
				strOption = "Play";
			else if( btMode == 7 )
				strOption = "Pause";
			else if( btMode == 8 )
				strOption = "Stop";
			else if( btMode == 9 )
				strOption = "Skip +";
			else if( btMode == 10 )
				strOption = "Rewind";
			else if( btMode == 11 )
				strOption = "Forward";

			Util.Log( String.format( "VTunerComm::NowPlayingSetControl() NowPlayingPlayMode:%s ,Control Type%s", strPlayMode, strOption ) );

			//-- Connect
			mSocket = Connection();

			byte[] api = CommandDefine.SNP_REQ_VTUNER_NOW_PLAYING_SET_CONTROL;
			// The payload is always exactly 2 bytes: the play mode followed by the control code.
			byteBuffer = ByteBuffer.allocate( 2 );
			// The int is cast to its low 8 bits, so modes 0 and 1 are sent unchanged.
			byteBuffer.put( (byte)btPlayingMode );
			byteBuffer.put( btMode );
			byteBuffer.flip();

			outputStream = super.snp_Send_packet( mSocket, api, byteBuffer );

			mPacketFormat = snp_Recv_packet( mSocket, null );
			Util.Log("VTunerComm::NowPlayingSetControl() check ");

			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, mPacketFormat.mId)) {
				// Receive Response Result Code ...

				getReturnError( mPacketFormat.mArguments );
			}
			else {
				// A missing argument block is treated as a failure even though its content is
				// never used.
				if(mPacketFormat.mArguments == null) {
					throw new Exception("requestPacketFormat.mArguments == null");
				}

				byte[] arguments = mPacketFormat.mArguments;
				if(arguments == null) {
					throw new Exception("arguments == null");
				}

				bIsStop = false;
			}
		}
		catch( SocketTimeoutException e ) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		}
		catch( Exception e ) {
			Util.Log("VTunerComm::NowPlayingSetControl() Error :"+e);
			throw e;
		}
		finally {
			if( outputStream != null ) outputStream.close();
			if( mSocket != null ) mSocket.close();

			nTimeout = 500;
			Util.Log( String.format( "VTunerComm::NowPlayingSetControl() - end" ) );
		}
	}

	/**
	 * Fills the top menu with nine fixed entries numbered 0 to 8 and sends nothing to the device.
	 * Each label is stored in strStationName, the field the other lists use for display names.
	 */
	private void getTopListInfo( SNP2_ITEM_LIST mITEMList )
	{
		SNP2_ITEM oItem;

		mITEMList.rows.clear();

		// Entry order fixes each entry's number: "Search" is 0 and "Browse by Audio Podcasts" is
		// 8.
		String[] strTopItem = { "Search", "vTuner Favorites", "Local Stations", "Recommended", "Popular Stations", "Best of On Now", "Browse by Genre", "Browse by Location", "Browse by Audio Podcasts" };

		for( int i = 0; i < strTopItem.length; i++ )
		{
			oItem = new SNP2_ITEM();

			// Numbers are array positions, so they start at 0 every time because the rows were
			// cleared first.
			oItem.nNo = i;
			oItem.strStationName = strTopItem[i];
			mITEMList.rows.add( oItem );
			Util.Log( String.format( "No : %d, [%s]", mITEMList.rows.get(i).nNo, mITEMList.rows.get(i).strStationName ) );
		}
	}

	/**
	 * Fills the Popular Stations sub-menu with four fixed entries and sets the list's sub type to
	 * 5.
	 */
	private void getPopularListInfo( SNP2_ITEM_LIST mITEMList )
	{
		SNP2_ITEM oItem;

		mITEMList.rows.clear();

		// The four labels appear in the same order as types 4 to 7 in getVTunerListType.
		String[] strTopItem = { "Overall", "Location", "Genres", "Local" };

		for( int i = 0; i < strTopItem.length; i++ )
		{
			oItem = new SNP2_ITEM();

			oItem.nNo = i;
			oItem.strStationName = strTopItem[i];
			mITEMList.rows.add( oItem );
			Util.Log( String.format( "No : %d, [%s]", mITEMList.rows.get(i).nNo, mITEMList.rows.get(i).strStationName ) );
		}

        // Unlike the top menu, this sub-menu sets a sub list type, overwriting whatever an earlier
        // parse left.
        mITEMList.nSubListType = 0x05;
	}

	/**
	 * Fills the Best of On Now sub-menu with two entries numbered 0 and 1 and sets the sub type to
	 * 6.
	 */
	private void getBestOfOnNowListInfo( SNP2_ITEM_LIST mITEMList )
	{
		SNP2_ITEM oItem;

		mITEMList.rows.clear();

		String[] strTopItem = { "Locations", "Genres" };

		for( int i = 0; i < strTopItem.length; i++ )
		{
			oItem = new SNP2_ITEM();

			oItem.nNo = i;
			oItem.strStationName = strTopItem[i];
			mITEMList.rows.add( oItem );
			Util.Log( String.format( "No : %d, [%s]", mITEMList.rows.get(i).nNo, mITEMList.rows.get(i).strStationName ) );
		}

        // The 6 replaces any sub type left by an earlier parse, as the 5 does for Popular
        // Stations.
        mITEMList.nSubListType = 0x06;
	}

	/**
	 * Asks the device to play the row at nCurrentItemIndex, as a radio station or a podcast
	 * depending on the list's sub type. If a required field is null or empty, nothing is sent. The
	 * method returns early after the socket has been opened; the finally block still closes it.
	 */
	public void playVTuner( SNP2_ITEM_LIST mITEMList ) throws Exception
	{
		bIsStop = false;

		Socket mSocket = null;
		OutputStream outputStream	   	 = null;

		CommandFormat.PacketFormat	mPacketFormat	 = null;

		ByteBuffer  byteBuffer           = null;
		String strStationId = null;
		String mStationName = null;

		try {
			int btPlayingMode = 0;

			// Only sub type 1 counts as radio; any other value, including 0, 3, 5 and 6, is
			// treated as a podcast.
			if( mITEMList.nSubListType == 1 ) btPlayingMode = 0; else btPlayingMode = 1;

			// nCurrentItemIndex must be a valid position in rows, or get throws before anything is
			// sent.
			strStationId = mITEMList.rows.get( mITEMList.nCurrentItemIndex ).strItemId;
			mStationName = mITEMList.rows.get( mITEMList.nCurrentItemIndex ).strItemName;

			String strPlayMode = btPlayingMode == 0 ? "Radio Station" : "Podcast";

			Util.Log( String.format( "VTunerComm::playVTuner() NowPlayingPlayMode:%s ", strPlayMode ) );

			//-- Connect
			mSocket = Connection();

			byte[] api = CommandDefine.SNP_REQ_VTUNER_NOW_PLAYING;
			// Radio Station
			if( btPlayingMode == 0 )
			{
				byte[] contentByteBuffer  = CommandFormat.makeBytesForString( strStationId );
				byte[] mMessageByteBuffer = CommandFormat.makeBytesForString( mStationName );

				// Nothing to play without an id and a name
				if( strStationId == null || ( strStationId != null && strStationId.length() <= 0 )
						|| mStationName == null || ( mStationName != null && mStationName.length() <= 0 ) )
				{
					// The socket opened above is still closed, and the timeout reset, by the
					// finally block.
					return;
				}

				byteBuffer = ByteBuffer.allocate( 1 + contentByteBuffer.length + mMessageByteBuffer.length );
				byteBuffer.put( (byte)btPlayingMode );
				byteBuffer.put( contentByteBuffer );
				byteBuffer.put( mMessageByteBuffer );
				byteBuffer.flip();
			}
			// Podcast
			else if( btPlayingMode == 1 )
			{
				// The on-demand id and name come from the list itself, while the item's URL and
				// data fields of the current row are sent as its id and name.
				String strShow_onDemandId = mITEMList.strShowOnDemandId;
				String strShow_onDemandName = mITEMList.strShowOnDemandName;
				String strItemId = mITEMList.rows.get( mITEMList.nCurrentItemIndex ).strURL;
				String strItemName = mITEMList.rows.get( mITEMList.nCurrentItemIndex ).strData;

				byte[] contentByteBuffer3       = CommandFormat.makeBytesForString( strShow_onDemandId );
				byte[] contentByteBuffer2       = CommandFormat.makeBytesForString( strShow_onDemandName );
				byte[] mMessageByteBuffer       = CommandFormat.makeBytesForString( strStationId );
				byte[] mSubscribeKeyByteBuffer  = CommandFormat.makeBytesForString( mStationName );
				// An empty string is sent in the fifth position to keep the field layout fixed.
				byte[] mAttributeByteBuffer     = CommandFormat.makeBytesForString( "" );
				byte[] mNotifyItemByteBuffer    = CommandFormat.makeBytesForString( strItemId );
				byte[] mValueByteBuffer         = CommandFormat.makeBytesForString( strItemName );

				// Every field is required
				if( strShow_onDemandId == null || ( strShow_onDemandId != null && strShow_onDemandId.length() <= 0 ) ||
						strShow_onDemandName == null || ( strShow_onDemandName != null && strShow_onDemandName.length() <= 0 ) ||
						strStationId == null || ( strStationId != null && strStationId.length() <= 0 ) ||
						mStationName == null || ( mStationName != null && mStationName.length() <= 0 ) ||
						strItemId == null || ( strItemId != null && strItemId.length() <= 0 ) ||
						strItemName == null || ( strItemName != null && strItemName.length() <= 0 ) )
				{
					// Skipping here also skips the send and receive, so no reply is read.
					return;
				}

				// The 1 counts the play mode byte; the seven string lengths make up the rest of
				// the payload.
				byteBuffer = ByteBuffer.allocate( 1 +
						contentByteBuffer3.length + contentByteBuffer2.length + mMessageByteBuffer.length +
						mSubscribeKeyByteBuffer.length + mAttributeByteBuffer.length + mNotifyItemByteBuffer.length + mValueByteBuffer.length );

				byteBuffer.put( (byte)btPlayingMode );
				byteBuffer.put( contentByteBuffer3 );
				byteBuffer.put( contentByteBuffer2 );
				byteBuffer.put( mMessageByteBuffer );
				byteBuffer.put( mSubscribeKeyByteBuffer );
				byteBuffer.put( mAttributeByteBuffer );
				byteBuffer.put( mNotifyItemByteBuffer );
				byteBuffer.put( mValueByteBuffer );
				byteBuffer.flip();
			}

			outputStream = super.snp_Send_packet( mSocket, api, byteBuffer );

			mPacketFormat = snp_Recv_packet( mSocket, null );
			Util.Log("VTunerComm::playVTuner() check ");

			if(Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, mPacketFormat.mId)) {
				// Receive Response Result Code ...

				getReturnError( mPacketFormat.mArguments );
			}
			else {
				if(mPacketFormat.mArguments == null) {
					throw new Exception("requestPacketFormat.mArguments == null");
				}

				byte[] arguments = mPacketFormat.mArguments;
				if(arguments == null) {
					throw new Exception("arguments == null");
				}
				Util.Log("VTunerComm::playVTuner() parsing ");

				Util.Log( "*****" );
				Util.Log( String.format(	"Depth = %d, History Cnt = %d",
						mITEMList.nDepth,
						mITEMList.arrHistory.size()) );
				Util.Log( "*****" );
				bIsStop = false;
			}
		}
		catch( SocketTimeoutException e ) {
			throw new SocketTimeoutException( "TimeOut error.\n\nPlease try again." );
		}
		catch( Exception e ) {
			Util.Log("VTunerComm::playVTuner() Error :"+e);
			throw e;
		}
		finally {
			if( outputStream != null ) outputStream.close();
			if( mSocket != null ) mSocket.close();

			nTimeout = 500;
			Util.Log( String.format( "VTunerComm::playVTuner() - end" ) );
		}
	}

	/**
	 * Turns a list type code into a label for the log only. Codes 0 to 18 have names; 16, 17 and
	 * 18 are the menus that GetListInfo builds locally.
	 */
	private String getVTunerListType( int type ) {
		String strReturn = "";

		switch( type )
		{
			case 0x00: strReturn = "Search"; break;
			case 0x01: strReturn = "vTuner Favorites"; break;
			case 0x02: strReturn = "Local Stations"; break;
			case 0x03: strReturn = "Recommended"; break;
			case 0x04: strReturn = "Popular Stations for Overall"; break;
			case 0x05: strReturn = "Popular Stations for Location"; break;
			case 0x06: strReturn = "Popular Stations for Genres"; break;
			case 0x07: strReturn = "Popular Stations for Local"; break;
			case 0x08: strReturn = "Best of On Now for Location"; break;
			case 0x09: strReturn = "Best of On Now for Genres"; break;
			case 0x0A: strReturn = "Browse by Genre"; break;
			case 0x0B: strReturn = "Browse by Location"; break;
			case 0x0C: strReturn = "Browse by Audio Podcasts"; break;
			case 0x0D: strReturn = "Similar Station"; break;
			case 0x0E: strReturn = "Directory for Station"; break;
			case 0x0F: strReturn = "Directory for Podcasts"; break;
			case 0x10: strReturn = "Top Menu"; break;
			case 0x11: strReturn = "Popular Station"; break;
			case 0x12: strReturn = "Best of On Now"; break;
			// Any code outside 0 to 18 falls through to this label.
			default: strReturn = "can't match";
		}

		return strReturn;
	}
}
