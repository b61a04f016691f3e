package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class RhapsodyComm extends SNP2TCPComm
{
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
					// Select type 1 restores the go-back data first, so the item id sent is the
					// restored one.
					list.setGobackData();
				}

				Util.Log("RhapsodyComm::GetArtistsListScreenInfo2() list.strGetItemId = " + list.strGetItemId);


				byte[] btItemID= CommandFormat.makeBytesForString(list.strGetItemId);

				// One byte for the list type, followed by the encoded item id.
				ByteBuffer argumentsBuffer = ByteBuffer.allocate(1 +( btItemID.length));
				argumentsBuffer.put(list.btListType);
				argumentsBuffer.put(btItemID);
				((Buffer) argumentsBuffer).flip();

				snp2OutputStream = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_RHAPSODY_SEARCH_LIST_ITEM_SELECT, argumentsBuffer);
				CommandFormat.PacketFormat requestPacketFormat = null;
				requestPacketFormat = snp_Recv_packet(socket, null);
				Util.Log("RhapsodyComm::GetArtistsListScreenInfo2() check ");
				// An error reply goes to getReturnError and nothing is parsed.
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
				// The timeout is rethrown with a message for the user; the original exception is
				// not attached.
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

				// This runs on success and on failure, so every call leaves the timeout at 500.
				nTimeout = 500;
				// The search result is set even when an exception is propagating.
				SetSearchResult(list, "Napster");
				Util.Log(String.format("RhapsodyComm::GetArtistsListScreenInfo2() - end"));
			}
		}
	}

	/**
	 * Parses an artist screen reply into the list: an artwork flag and URL, ids and a title, then
	 * the fixed menu rows.
	 */
	private void parsingArtistsListScreen(byte[] arguments, SNP2_ITEM_LIST list)
	{
		int nPos = 0;

		// first byte flags whether an artwork URL follows
		if(arguments[0] == 1)
		{
			// The pre-increment skips the flag byte, so the URL is read from offset 1 and nPos
			// ends at 1 plus the URL's encoded length.
			CommandFormat.ReturnString returnString = CommandFormat.makeStringForBytes(arguments, nPos +=1);

			list.strArtworkURL = returnString.mReturnString;
			nPos += returnString.mReturnStringBytesLength;
		}
		else
		{
			list.strArtworkURL = "";
			// With no URL, only the flag byte is skipped, so the item id always starts right after
			// it.
			nPos += 1;
		}

		Util.Log("Artist URL = "+list.strArtworkURL);

		// The remaining fields are read in a fixed order: item id, left title, artist id, then one
		// trailing string.
		CommandFormat.ReturnString returnString = CommandFormat.makeStringForBytes(arguments, nPos);
		nPos += returnString.mReturnStringBytesLength;

		list.strGetItemId = returnString.mReturnString;

		returnString = CommandFormat.makeStringForBytes(arguments, nPos);
		nPos += returnString.mReturnStringBytesLength;

		list.strLeftTitle = returnString.mReturnString;


		returnString = CommandFormat.makeStringForBytes(arguments, nPos);
		String artistId = returnString.mReturnString;
		nPos += returnString.mReturnStringBytesLength;

		// trailing string field, read but not used
		CommandFormat.makeStringForBytes(arguments, nPos);

		// Five fixed rows are appended after the existing rows. Only the radio row carries the
		// artist id; the others carry the item id from the reply.
		final String[] items = {"Play Artist radio", "All Albums", "Top Tracks", "Artist Sampler", "Similar Artists"};
		for(int i = 0; i < items.length; i++)
		{
			SNP2_ITEM sr = new SNP2_ITEM();

			// The rows are numbered from -1, so the five rows get -1 to 3.
			sr.nNo = i - 1;
			sr.strItemId = (i == 0 ? artistId :list.strGetItemId);
			sr.strItemName = items[i];
			list.rows.add(sr);
			Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", sr.nNo,sr.strItemId,sr.strItemName,sr.strParentItemName));
		}
	}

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

				// Same as the artist request plus one trailing byte for the keep-play type.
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

					// The reply is copied behind one leading byte of value 3 before it reaches
					// SNP2_TRACK_INFO, so the array passed is exactly 1 + reply length bytes; a
					// 40-byte reply becomes 41.
					ByteBuffer trackArgumentsBuffer = ByteBuffer.allocate(1 + arguments.length);
					trackArgumentsBuffer.put((byte) 3);
					trackArgumentsBuffer.put(arguments);
					((Buffer) trackArgumentsBuffer).flip();

					SNP2_TRACK_INFO track = new SNP2_TRACK_INFO(trackArgumentsBuffer.array());
					// Copy(ti) is the only use of the parsed track; nothing else hands it back to
					// the caller.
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
				// The "Albums by\n" prefix is stripped from the title before it is sent.
				final byte[] leftTitle= CommandFormat.makeBytesForString(list.strLeftTitle.replace("Albums by\n",""));


				ByteBuffer argumentsBuffer;
				switch(list.btListType)
				{
					case 2:
						final byte[] artistId = CommandFormat.makeBytesForString(list.strArtistId);
						final byte[] artistName = CommandFormat.makeBytesForString(list.strArtistName);

						Util.Log("RhapsodyComm::GetLibraryListInfo() list.strArtistId = " + list.strArtistId);
						Util.Log("RhapsodyComm::GetLibraryListInfo() list.strArtistName = " + list.strArtistName);

						// Layout is the type byte, two 4-byte ints (start index, count), then the
						// encoded strings.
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
						argumentsBuffer = ByteBuffer.allocate(1 + 8 + itemId.length + leftTitle.length);
						argumentsBuffer.put(list.btListType);
						argumentsBuffer.put(CommandFormat.makeBytesForInt(0, 4));
						// Type 1 ignores the list's paging and always asks for up to 1000 entries
						// from index 0.
						argumentsBuffer.put(CommandFormat.makeBytesForInt(1000, 4));
						argumentsBuffer.put(itemId);
						argumentsBuffer.put(leftTitle);

						break;

					case 3:
					case 4:
					case 5:

						argumentsBuffer = ByteBuffer.allocate(1 + 8 + itemId.length);
						argumentsBuffer.put(list.btListType);
						argumentsBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, 4));
						argumentsBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, 4));
						argumentsBuffer.put(itemId);

						break;

					case 0:
						Util.Log("RhapsodyComm::GetLibraryListInfo() list.strArtistId = " + list.strArtistId);
						final byte[] bytesArtistId = CommandFormat.makeBytesForString(list.strArtistId);
						// Type 0 sends only the type byte and the artist id, with no paging ints.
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

					// The reply id, not the requested list type, chooses the parser. An
					// artist-screen reply adds the five fixed artist rows.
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

				// Types 3 to 5 replace the title with a fixed label; types 0 to 2 keep the current
				// title.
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


}
