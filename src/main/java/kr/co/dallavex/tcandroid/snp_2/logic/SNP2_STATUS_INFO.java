/*
 * Decodes one binary now-playing status packet into public fields that callers read directly. The
 * constructor walks a cursor (skipIndex) through the bytes. It first reads a one-byte service type
 * and a fixed header with a status flag word and a message code. It then reads a body whose layout
 * depends on the service type, building one of the SNP2_STATUS_INFO_* holder objects.
 * SetStatusValue turns the flag word into small enumerated fields. Copy pushes the decoded state
 * into another instance, giving the destination its own new holder object.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_STATUS_INFO
{
	/**
	 * Read cursor for the constructor, starting at offset 0 because field initializers run before
	 * the constructor body. After a full parse it equals the number of bytes consumed. It is -1
	 * after null input, service type 0, or a caught parse failure.
	 */
	public int	skipIndex				= 0;
	
	/**
	 * Selects the body layout: 0 takes the early stop path, 1 to 7 each pick a holder class, and
	 * any other value reads no body.
	 */
	public int	nMusicServiceType		= 0 ;

	/**
	 * Raw copy of the message-code bytes, kept as bytes for hex logging and for Copy.
	 */
	public byte[] baMessageType 		= new byte[4];

	public byte[] baStatusType 			= new byte[4];
	
	/**
	 * Set only through SetMessageValue, after the header has been read.
	 */
	public int	nMessageCode			= 0;
	/**
	 * Filled by SetStatusValue from the status flag word; each stays 0 when its bits are clear.
	 */
	public int	nSuffle					= 0;
	public int	nRepeat					= 0;
	
	public int	nPlayStatus				= 0;
	public int	nThumbs					= 0;

	/**
	 * Each of these is 1 when its flag bit is set in the status word, and 0 otherwise.
	 */
	public int	nLiveOff				= 0;

	public int	nInactivityTimeOut		= 0;
	public int	nSkipMinusOff			= 0;
	public int	nSkipPlusOff			= 0;
	public int	nRewindOff				= 0;
	public int	nForwardOff				= 0;
	/**
	 * Holds the holder object for the current nMusicServiceType (MYM for 1 up to DEZ for 7), typed
	 * as Object. Readers must cast it according to nMusicServiceType. It stays null for type 0,
	 * unknown types, and parses that fail before the assignment.
	 */
	public Object authDatas				= null;

	/**
	 * Trailing name string of the body; it stays "" when the layout for the current type and mode
	 * carries none.
	 */
	public String strLocName			= "";

	/**
	 * Read from the four header bytes that directly follow the service type; here it is only
	 * logged and copied.
	 */
	public int nNowPlayingValidValue;
	/**
	 * Mirrors the holder's mode byte for types 3, 4, 5 and 7; it stays 0 for the other types.
	 */
	public int NowPlayingModeType;
	
	/**
	 * Leaves every field at its default: skipIndex is 0, authDatas is null and both byte arrays
	 * are zero-filled, so Copy can target such an object.
	 */
	public SNP2_STATUS_INFO()
	{

	}
	
	/**
	 * Parses the whole packet in one pass. Each read uses skipIndex as its offset and then
	 * advances it by the bytes consumed, so the order of reads must match the wire layout exactly.
	 * Fields decoded before a failure keep their values.
	 */
	public SNP2_STATUS_INFO(byte[] inBytes)
	{
		CommandFormat.ReturnString ret;

		// A null packet is marked with -1 and leaves all other fields at their defaults.
		if (inBytes == null)
		{
			skipIndex = -1;
			return ;
		}
		
		try
		{
		// Offset 0 holds the one-byte service type that decides every later read.
		nMusicServiceType = CommandFormat.makeIntForBytes(inBytes, skipIndex, 1);
		skipIndex += 1;
		
		// For type 0 the packet carries only a string and four type bytes; these are logged but
		// not stored, and skipIndex ends at -1 rather than at a byte count.
		if ( nMusicServiceType == 0 )
		{
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);

			Util.UDPLog("Mac Address : " + ret.mReturnString );

			skipIndex += ret.mReturnStringBytesLength;

			byte[] byMesType = new byte[4];
			int type = (skipIndex);
			// The four bytes go into a local array only, so baMessageType stays zero-filled on
			// this path.
			System.arraycopy(inBytes, type, byMesType, 0, 4);
			Util.UDPLog( String.format( "Message Type: 0x%02x%02x%02x%02x", byMesType[0], byMesType[1], byMesType[2], byMesType[3]) );
			Util.UDPLog( "Play Stop..." );						
			skipIndex = -1; 

			return ;
		}
		
		SNP2_STATUS_INFO_MYM mym;
		SNP2_STATUS_INFO_PAN pan;
		SNP2_STATUS_INFO_RHA rha;
		SNP2_STATUS_INFO_SIR sir; 
		SNP2_STATUS_INFO_VTU vtu; 
		SNP2_STATUS_INFO_WIM wim; 
		SNP2_STATUS_INFO_DEZ dez; 

		// Fixed header layout: the type is at 0, the valid value at 1..4, the message code at 5..8
		// and the status flags at 9..12. The service body therefore always starts at offset 13.
		nNowPlayingValidValue = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
		skipIndex += 4;

		// the message type bytes and the message code share the same 4 bytes
		System.arraycopy(inBytes, skipIndex, baMessageType, 0, baMessageType.length);
		
		int nMsgCode = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
		skipIndex += 4;
		
		// the status type bytes and the status flags share the same 4 bytes
		System.arraycopy(inBytes, skipIndex, baStatusType, 0, baStatusType.length);
		
		int nStatus = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
		skipIndex += 4;
	
		Util.UDPLog( String.format("Music Service Type :[%s]" , nMusicServiceType));
		Util.UDPLog( String.format("Now Playing Valid Value: %d", nNowPlayingValidValue));
		Util.UDPLog( String.format("Message Type: 0x%02x%02x%02x%02x", baMessageType[0], baMessageType[1], baMessageType[2], baMessageType[3]));
		Util.UDPLog( String.format("Status Type: 0x%02x%02x%02x%02x", 	baStatusType[0], 	baStatusType[1], 	baStatusType[2], 	baStatusType[3]));
		
		// Both setters work only on the already-decoded integers and leave skipIndex alone, so the
		// service body reads that follow still start at offset 13.
		SetStatusValue(nStatus);
		SetMessageValue(nMsgCode);		

		// Each case builds its own holder and assigns it to authDatas only after its reads
		// succeed. A type above 7 matches no case, leaving authDatas null and skipIndex at 13.
		switch(nMusicServiceType){

		case 1:
			mym = new SNP2_STATUS_INFO_MYM(); 
			// Five 4-byte ids occupy offsets 13..32, so the playlist name string starts at offset
			// 33 (13 + 5 × 4).
			mym.nTrackId = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
			skipIndex += 4;
			mym.nAlbumId = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
			skipIndex += 4;
			mym.nArtistId = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
			skipIndex += 4; 
			mym.nGenreId = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
			skipIndex += 4;
			mym.nPlaylistId = CommandFormat.makeIntForBytes(inBytes, skipIndex, 4);
			skipIndex += 4; 

			// makeStringForBytes reports how many bytes the string took, which can exceed the
			// character count. Adding that length moves the cursor to the next field.
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			mym.strPlaylistName = ret.mReturnString;
			skipIndex += ret.mReturnStringBytesLength;
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			this.strLocName = ret.mReturnString;
			skipIndex += ret.mReturnStringBytesLength;
			
			authDatas = mym;
			
			Util.UDPLog( String.format("TrackId: %d" , mym.nTrackId));
			Util.UDPLog( String.format("nArtistId: %d" , mym.nArtistId));
			Util.UDPLog( String.format("nAlbumId: %d" , mym.nAlbumId));
			Util.UDPLog( String.format("nPlaylistId: %d" , mym.nPlaylistId));
			Util.UDPLog( String.format("strPlaylistName: [%s]" , mym.strPlaylistName));
			
			Util.UDPLog( String.format("MyMusic Location Name: [%s]", this.strLocName));
			
			break; 
			
		case 2:
			pan = new SNP2_STATUS_INFO_PAN(); 
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			pan.strStationToken = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			pan.strTrackToken = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 

			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			this.strLocName = ret.mReturnString;
			skipIndex += ret.mReturnStringBytesLength;

			authDatas = pan;
			
			
			Util.UDPLog( String.format("Music Station Token: [%s]", pan.strStationToken));
			Util.UDPLog( String.format("Music Track Token: [%s]", pan.strTrackToken));
			Util.UDPLog( String.format("Pandora Station Name: [%s]", this.strLocName));
			
			break; 
			
		case 3:
			
			rha = new SNP2_STATUS_INFO_RHA(); 
			
			// The one-byte mode decides whether a station id string comes before the track fields.
			rha.NowPlayingModeType = CommandFormat.makeIntForBytes(inBytes, skipIndex, 1);

			skipIndex += 1; 

			// Only mode 1 carries a station id; any other mode goes straight to the track id, and
			// strStationId is left unset.
			if (rha.NowPlayingModeType == 0x01) {
				
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				rha.strStationId = ret.mReturnString; 

				skipIndex += ret.mReturnStringBytesLength; 

				Util.UDPLog( String.format("NowPlayingModeType: [%s]","Radi Station Playing!!!!" ));

				Util.UDPLog( String.format("Station Id: [%s]", rha.strStationId ));

			} else {

				Util.UDPLog( String.format("NowPlayingModeType: [%s]","Normal Now Playing!!!!" ));
			}

			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			rha.strTrackId = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			rha.strArtistId = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			rha.strAlbumId = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 
			
			Util.UDPLog( String.format("Track Id: [%s]", rha.strTrackId));
			Util.UDPLog( String.format("Artist Id: [%s]", rha.strArtistId));
			Util.UDPLog( String.format("Album Id: [%s]", rha.strAlbumId));
			
			// A second one-byte selector, read after the three id strings, decides whether a
			// trailing name follows.
			rha.NowPlayingPlayType = CommandFormat.makeIntForBytes(inBytes, skipIndex, 1);
			skipIndex +=1; 

			// Play types 1 and 2 carry a name string; 0, 3, 4 and any other value read nothing
			// more and leave strLocName as "".
			switch( rha.NowPlayingPlayType )
			{
			case 1:
				{
					ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
					this.strLocName = ret.mReturnString;
					skipIndex += ret.mReturnStringBytesLength;

					Util.UDPLog( String.format("Rhapsody Station Name: [%s]", this.strLocName));
				}
				break;
			case 2:
				{
					ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
					this.strLocName = ret.mReturnString;
					skipIndex += ret.mReturnStringBytesLength;

					Util.UDPLog( String.format("Rhapsody Playlist Name: [%s]", this.strLocName));
				}
				break;
			case 0:			
			case 3:
			case 4:
			default:
				break;
			}
		
			authDatas = rha;
			// Copied to the outer field so callers can see the mode without casting authDatas.
			NowPlayingModeType = rha.NowPlayingModeType;
			break; 
			
		case 4:
			
			sir = new SNP2_STATUS_INFO_SIR(); 
			// The mode byte comes before the channel id, but the channel id is read in every mode.
			sir.NowPlayingModeType = CommandFormat.makeIntForBytes(inBytes, skipIndex, 1);
			skipIndex += 1; 
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			sir.strChannelId = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 

			Util.UDPLog( String.format("Channel Id: [%s]", sir.strChannelId));

			// Mode 1 adds a show id and an access-control key. Other modes skip both, so the
			// location name directly follows the channel id.
			if (sir.NowPlayingModeType == 0x01) {

				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				sir.strShowId = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				Util.UDPLog( String.format("Show Id: [%s]", sir.strShowId));
				
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				sir.strAccessControlKey = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				Util.UDPLog( String.format("Access Control Key: [%s]", sir.strAccessControlKey));
			}

			authDatas = sir;
			NowPlayingModeType = sir.NowPlayingModeType;
			
			// The location name is read in every mode, after any optional fields, so it must stay
			// the last read in this case.
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			this.strLocName = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 
			
			Util.UDPLog( String.format("SiriusXM Channel Name: [%s]", this.strLocName));
			
			break; 
			
		case 5:
			
			vtu = new SNP2_STATUS_INFO_VTU(); 
			
			vtu.NowPlayingModeType = CommandFormat.makeIntForBytes(inBytes, skipIndex, 1);
			skipIndex +=1; 

			// Mode 0 carries five strings: a station id, station name, stream URL, show name and
			// title location. Mode 1 carries a different five: two on-demand fields, two episode
			// fields and the stream URL.
			if( vtu.NowPlayingModeType == 0 )
			{
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strStationId = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strStationName = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strStreamURL = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strShowName = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strTitleLocation = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 
				
				
				Util.UDPLog( String.format("Station Id: [%s]", vtu.strStationId));
				Util.UDPLog( String.format("Station Name: [%s]", vtu.strStationName));
				Util.UDPLog( String.format("Stream URL: [%s]", vtu.strStreamURL));
				Util.UDPLog( String.format("Show Name: [%s]", vtu.strShowName));
				Util.UDPLog( String.format("Title Location: [%s]", vtu.strTitleLocation));
				
			} else if( vtu.NowPlayingModeType == 1 ){
				
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strShowOnDemandId = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 
				
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strShowOnDemandName = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 
				
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strShowEpisodeId = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 
				
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strShowEpisodeName = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 
				
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				vtu.strStreamURL = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 
				
				Util.UDPLog( String.format("Show OnDemand Id: [%s]", vtu.strShowOnDemandId));
				Util.UDPLog( String.format("Show OnDemand Name: [%s]", vtu.strShowOnDemandName));
				Util.UDPLog( String.format("Show Episode Id: [%s]", vtu.strShowEpisodeId));
				Util.UDPLog( String.format("Show Episode Name: [%s]", vtu.strShowEpisodeName));
				Util.UDPLog( String.format("Stream URL: [%s]", vtu.strStreamURL));
				
			} else {
				
				// Any other mode steps the cursor back one byte. The location name read below then
				// starts at the mode byte's offset rather than after it.
				Util.UDPLog( String.format("NowPlayingModeType = 0x%02X", vtu.NowPlayingModeType));
				skipIndex -=1;
			}
			
			authDatas = vtu;
			NowPlayingModeType = vtu.NowPlayingModeType;
			
			// Read after every mode branch, so the location name is the final field for this
			// service type.
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			this.strLocName = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 
			
			Util.UDPLog( String.format("vTuner Location Name: [%s]", this.strLocName));
			
			break;  
			
		case 6:
			
			wim = new SNP2_STATUS_INFO_WIM(); 
			
			// Four strings in a fixed order (storage device id, parent item ids, item id, location
			// name), with no mode byte.
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			wim.strStorageDeviceId = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 

			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			wim.strParentItemIds = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 

			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			wim.strItemId = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			this.strLocName = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 

			authDatas = wim;
			
			Util.UDPLog( String.format("Storage Device Id: [%s]", wim.strStorageDeviceId ) ); 
			Util.UDPLog( String.format("Parent Item Id:    [%s]", wim.strParentItemIds ) ); 
			Util.UDPLog( String.format("Item Id:           [%s]", wim.strItemId 	   ) ); 
			
			Util.UDPLog( String.format("Windows Media Location Name: [%s]", this.strLocName));
			
			break; 
			
		case 7:
			
			dez = new SNP2_STATUS_INFO_DEZ(); 
			
			// Two selector bytes: the mode is only stored, while the play type chooses which id
			// string follows.
			dez.NowPlayingModeType = CommandFormat.makeIntForBytes(inBytes, skipIndex, 1);
			skipIndex += 1; 
			
			dez.NowPlayingPlayType = CommandFormat.makeIntForBytes(inBytes, skipIndex, 1);
			skipIndex += 1; 

			Util.UDPLog("NowPlaying Mode Type = " + dez.NowPlayingModeType );
			Util.UDPLog("NowPlaying Play Type = " + dez.NowPlayingPlayType );
			
			// Play types 1 and 3 both store into strStationId, and 2 stores strPlaylistId. Types
			// 0, 4 and others read no id here.
			switch(dez.NowPlayingPlayType)
			{
			case 1: //  For radio
				{
					ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
					dez.strStationId = ret.mReturnString;
					skipIndex += ret.mReturnStringBytesLength;

					Util.UDPLog( String.format("NowPlayingPlayType: [%s]","Radio Station Playing!!!!" ));
					Util.UDPLog( String.format("Station Id: [%s]", dez.strStationId ));
				}
				break;
			case 2: // For Playlist
				{
					ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
					dez.strPlaylistId = ret.mReturnString;
					skipIndex += ret.mReturnStringBytesLength;

					Util.UDPLog( String.format("NowPlayingPlayType: [%s]", "Playlist Playing!!!!" ));
					Util.UDPLog( String.format("Playlist Id: [%s]", dez.strPlaylistId ));
				}
				break;
			case 3: //For Artistradio
				{
					ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
					dez.strStationId = ret.mReturnString;
					skipIndex += ret.mReturnStringBytesLength;

					Util.UDPLog( String.format("NowPlayingPlayType: [%s]", "Artist Radio Station Playing!!!!" ));
					Util.UDPLog( String.format("Artist Station Id: [%s]", dez.strStationId ));	
				}
				break;
			case 0:
			case 4:
			default:
				break;
			}
			
			ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
			dez.strTrackId = ret.mReturnString; 
			skipIndex += ret.mReturnStringBytesLength; 

			Util.UDPLog( String.format("Track Id: [%s]", dez.strTrackId));

			// The track id must parse as a long. An empty or non-numeric string throws
			// NumberFormatException, handled by the catch below. A value of "0" or a negative one
			// skips the artist and album strings, so for example "0" goes straight to the location
			// name check.
			if( 0 < Long.parseLong( dez.strTrackId ) )
			{
				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				dez.strArtistId = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
				dez.strAlbumId = ret.mReturnString; 
				skipIndex += ret.mReturnStringBytesLength; 

				Util.UDPLog( String.format("Artist Id: [%s]", dez.strArtistId));
				Util.UDPLog( String.format("Album Id: [%s]", dez.strAlbumId));
			}
			
			// Play types 1 to 4 end with a location name string; 0 and others end the body without
			// one.
			switch( dez.NowPlayingPlayType )
			{
			case 1:
			case 2:
			case 3:
			case 4:
				{
					ret = CommandFormat.makeStringForBytes(inBytes, skipIndex);
					this.strLocName = ret.mReturnString;
					skipIndex += ret.mReturnStringBytesLength;
						
					Util.UDPLog( String.format("Deezer Location Name: [%s]", this.strLocName));
				}
				break;
			case 0:			
			default:
				break;
			}
		
			// authDatas and the mirrored mode are set only once every DEZ read has succeeded.
			authDatas = dez;
			NowPlayingModeType = dez.NowPlayingModeType;
			
			break; 
			
		}
		}
		catch (IndexOutOfBoundsException e)
		{
			// A short or malformed packet makes an index past the array end surface here. The
			// header and flag fields already decoded stay set, and skipIndex becomes -1.
			Util.UDPLog("Malformed status packet: " + e);
			skipIndex = -1;
		}
		catch (NegativeArraySizeException e)
		{
			// Handled the same way as a short packet: log it and mark the parse as failed with -1.
			Util.UDPLog("Malformed status packet: " + e);
			skipIndex = -1;
		}
		catch (NumberFormatException e)
		{
			// Reached when the DEZ track id is not a number; any holder fields read so far are
			// dropped, because authDatas was not yet assigned.
			Util.UDPLog("Malformed status packet: " + e);
			skipIndex = -1;
		}
	}

	/**
	 * Stores the 4-byte code read from the header; the value is not validated against any set of
	 * codes.
	 */
	private void SetMessageValue(int msgCode)
	{
		this.nMessageCode = msgCode;
		
		Util.UDPLog( String.format("Message Code: [%d]" , nMessageCode));
	}
	
	/**
	 * Only sets fields and never resets them, so it depends on running once on a fresh object. Any
	 * field whose bits are clear keeps its default 0. With no play-state bit set, nPlayStatus is
	 * 0, the same value as stop.
	 */
	private void SetStatusValue(int nFlags)
	{
		// Later checks override earlier ones within the same field. For nRepeat, 0x0040 wins over
		// 0x0020. For nPlayStatus the winner is the last set bit in this order: 0x0100, 0x0200,
		// 0x0400, 0x0800, 0x4000, 0x8000. For nThumbs, 0x2000 wins over 0x1000. Example: 0x0221
		// gives shuffle 1, repeat 1 (once) and play status 1 (pause).
		if ((nFlags & 0x0001) > 0)
			nSuffle = 1;		// shuffle on
		
		
		if( (nFlags & 0x0020) > 0)
			nRepeat = 1;		// repeat once
 
		if( (nFlags & 0x0040 ) > 0 )
			 nRepeat = 2;		//repeat all
		
		if( (nFlags & 0x0100 ) > 0 )
			nPlayStatus = 2;		// play

		if( (nFlags & 0x0200 ) > 0 )
			 nPlayStatus = 1;		// pause
 
		if( (nFlags & 0x0400 ) > 0 )
			nPlayStatus = 0;		// stop
		
		if( (nFlags & 0x0800 ) > 0 )	
			nPlayStatus = 5;		// Loading Start
			
		if( (nFlags & 0x4000 ) > 0 )	
			nPlayStatus = 3;		// RW
			
		if( (nFlags & 0x8000 ) > 0 )	
			nPlayStatus = 4;		// FF
		
		if( (nFlags & 0x1000 ) > 0 )
			nThumbs = 1;		// Thumbs down
			
		if( (nFlags & 0x2000) > 0 )
			nThumbs = 2;		// Thumbs up

		// These flags are independent single bits with no precedence between them. For example,
		// 0x0000001E sets all four skip, rewind and forward flags to 1.
		if( (nFlags & 0x0080 ) > 0 )	
			nLiveOff = 1;
		
		// This bit lies above the low 16 bits, so the full 32-bit word is needed; 0x00010000 alone
		// sets only nInactivityTimeOut.
		if( (nFlags & 0x00010000 ) > 0 )
			nInactivityTimeOut = 1;
		
		if( (nFlags & 0x0002 ) > 0 )
			nSkipMinusOff = 1;
		
		if( (nFlags & 0x0004 ) > 0 )
			nSkipPlusOff = 1;
		
		if( (nFlags & 0x0008 ) > 0 )
			nRewindOff = 1;
		
		if( (nFlags & 0x0010 ) > 0 )
			nForwardOff = 1;
		
		  // Logs the final values after all overrides, so the log shows the winning value for each
		  // field.
		  Util.UDPLog( String.format("play status: %d, suffle: %d, repeat: %d, thumbs: %d", nPlayStatus, nSuffle, nRepeat, nThumbs));

		    Util.UDPLog( String.format("Live off: %d, InActivity Timeout: %d", nLiveOff, nInactivityTimeOut));
			
			Util.UDPLog( String.format("Skip- off: %d, Skip+ off: %d", nSkipMinusOff, nSkipPlusOff));
			Util.UDPLog( String.format("Rewind off: %d, Forward off: %d", nRewindOff, nForwardOff));	
	}

	/**
	 * Copies the decoded state into dest field by field. skipIndex is left untouched in dest.
	 */
	public void Copy(SNP2_STATUS_INFO dest)
	{
		dest.nMusicServiceType	= nMusicServiceType;
		dest.nNowPlayingValidValue = nNowPlayingValidValue;
		// Copies into dest's existing arrays, so each must be at least 4 bytes, as the field
		// initializers make them.
		System.arraycopy(baMessageType, 0, dest.baMessageType, 0, baMessageType.length);
		System.arraycopy(baStatusType, 0, dest.baStatusType, 0, baStatusType.length);

		dest.nMessageCode		= nMessageCode;
		
		dest.nSuffle			= nSuffle;
		dest.nRepeat			= nRepeat;
		
		dest.nPlayStatus		= nPlayStatus;
		dest.nThumbs			= nThumbs;

		dest.nLiveOff			= nLiveOff;
		dest.nInactivityTimeOut = nInactivityTimeOut;
		dest.nSkipMinusOff		= nSkipMinusOff;
		dest.nSkipPlusOff		= nSkipPlusOff;
		dest.nRewindOff			= nRewindOff;
		dest.nForwardOff		= nForwardOff;
		
		SNP2_STATUS_INFO_MYM mym;
		SNP2_STATUS_INFO_PAN pan;
		SNP2_STATUS_INFO_RHA rha;
		SNP2_STATUS_INFO_SIR sir; 
		SNP2_STATUS_INFO_VTU vtu; 
		SNP2_STATUS_INFO_WIM wim; 
		SNP2_STATUS_INFO_DEZ dez; 
		
		// Each cast relies on authDatas holding the holder the constructor built for the same
		// nMusicServiceType. For type 0 or an unknown type, no case runs and dest.authDatas keeps
		// its previous value.
		switch(nMusicServiceType){
		case 1:
			// A new holder is built instead of passing the reference on, so later changes to
			// either instance's holder fields do not reach the other.
			mym = new SNP2_STATUS_INFO_MYM(); 
			mym.nTrackId = ((SNP2_STATUS_INFO_MYM)authDatas).nTrackId;
			mym.nArtistId = ((SNP2_STATUS_INFO_MYM)authDatas).nArtistId;
			mym.nGenreId = ((SNP2_STATUS_INFO_MYM)authDatas).nGenreId;
			mym.nAlbumId = ((SNP2_STATUS_INFO_MYM)authDatas).nAlbumId;
			mym.nPlaylistId = ((SNP2_STATUS_INFO_MYM)authDatas).nPlaylistId;
			mym.strPlaylistName = ((SNP2_STATUS_INFO_MYM)authDatas).strPlaylistName;

			dest.authDatas = mym;
			break; 
			
		case 2:
			pan = new SNP2_STATUS_INFO_PAN(); 
			
			pan.strStationToken = ((SNP2_STATUS_INFO_PAN)authDatas).strStationToken;
			pan.strTrackToken = ((SNP2_STATUS_INFO_PAN)authDatas).strTrackToken;
			
			dest.authDatas = pan;
			break; 
			
		case 3:
			// Every RHA field set by the constructor is carried over, including both selector
			// bytes.
			rha = new SNP2_STATUS_INFO_RHA(); 
			rha.NowPlayingModeType = ((SNP2_STATUS_INFO_RHA)authDatas).NowPlayingModeType;
			rha.strStationId = ((SNP2_STATUS_INFO_RHA)authDatas).strStationId;
			rha.strTrackId = ((SNP2_STATUS_INFO_RHA)authDatas).strTrackId;
			rha.strArtistId = ((SNP2_STATUS_INFO_RHA)authDatas).strArtistId;
			rha.strAlbumId = ((SNP2_STATUS_INFO_RHA)authDatas).strAlbumId;
			rha.NowPlayingPlayType = ((SNP2_STATUS_INFO_RHA)authDatas).NowPlayingPlayType;
			dest.authDatas = rha;
			break; 
			
		case 4:

			// The show id and access key are copied even when the source mode left them unset.
			sir = new SNP2_STATUS_INFO_SIR(); 
			sir.NowPlayingModeType = ((SNP2_STATUS_INFO_SIR)authDatas).NowPlayingModeType;
			sir.strChannelId = ((SNP2_STATUS_INFO_SIR)authDatas).strChannelId;
			sir.strShowId = ((SNP2_STATUS_INFO_SIR)authDatas).strShowId;
			sir.strAccessControlKey = ((SNP2_STATUS_INFO_SIR)authDatas).strAccessControlKey;
			dest.authDatas = sir;
			break; 
			
		case 5:
			// All ten string fields are copied whatever the mode, so unset fields carry over as
			// their default values.
			vtu = new SNP2_STATUS_INFO_VTU(); 
			
			vtu.NowPlayingModeType  = ((SNP2_STATUS_INFO_VTU)authDatas).NowPlayingModeType;
			vtu.strStationId = ((SNP2_STATUS_INFO_VTU)authDatas).strStationId;
			vtu.strStationName = ((SNP2_STATUS_INFO_VTU)authDatas).strStationName;
			vtu.strShowName = ((SNP2_STATUS_INFO_VTU)authDatas).strShowName;
			vtu.strTitleLocation = ((SNP2_STATUS_INFO_VTU)authDatas).strTitleLocation;
			vtu.strShowOnDemandId = ((SNP2_STATUS_INFO_VTU)authDatas).strShowOnDemandId;
			vtu.strShowOnDemandName = ((SNP2_STATUS_INFO_VTU)authDatas).strShowOnDemandName;
			vtu.strShowEpisodeId = ((SNP2_STATUS_INFO_VTU)authDatas).strShowEpisodeId;
			vtu.strShowEpisodeName = ((SNP2_STATUS_INFO_VTU)authDatas).strShowEpisodeName;
			vtu.strStreamURL = ((SNP2_STATUS_INFO_VTU)authDatas).strStreamURL;
			
			dest.authDatas = vtu;
			break; 
			
		case 6:
			wim = new SNP2_STATUS_INFO_WIM(); 
			wim.strStorageDeviceId = ((SNP2_STATUS_INFO_WIM)authDatas).strStorageDeviceId;
			wim.strParentItemIds = ((SNP2_STATUS_INFO_WIM)authDatas).strParentItemIds;
			wim.strItemId = ((SNP2_STATUS_INFO_WIM)authDatas).strItemId;
			
			dest.authDatas = wim;
			break; 
			
		case 7:
			// Both station and playlist ids are copied, whichever one the play type actually
			// filled.
			dez = new SNP2_STATUS_INFO_DEZ(); 

			dez.NowPlayingModeType = ((SNP2_STATUS_INFO_DEZ)authDatas).NowPlayingModeType;
			dez.strStationId = ((SNP2_STATUS_INFO_DEZ)authDatas).strStationId;
			dez.strPlaylistId = ((SNP2_STATUS_INFO_DEZ)authDatas).strPlaylistId;
			dez.strTrackId = ((SNP2_STATUS_INFO_DEZ)authDatas).strTrackId;
			dez.strArtistId = ((SNP2_STATUS_INFO_DEZ)authDatas).strArtistId;
			dez.strAlbumId = ((SNP2_STATUS_INFO_DEZ)authDatas).strAlbumId;
		
			dez.NowPlayingPlayType = ((SNP2_STATUS_INFO_DEZ)authDatas).NowPlayingPlayType;
		
			dest.authDatas = dez;
			break; 
		}
		
		// Copied after the switch, so these two fields reach dest for every service type,
		// including 0.
		dest.strLocName = strLocName;
		dest.NowPlayingModeType = NowPlayingModeType;
	}
}
