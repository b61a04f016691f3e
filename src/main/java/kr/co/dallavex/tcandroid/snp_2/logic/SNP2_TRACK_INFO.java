/*
 * Decodes a now-playing track reply into plain fields. The constructor has SNP2_STATUS_INFO parse
 * the header, then reads each field in a fixed order starting at statInfo.skipIndex and advances
 * that index after each read, so every later offset depends on all earlier ones. Copy then pushes
 * the decoded values into another instance.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_TRACK_INFO 
{
	public SNP2_STATUS_INFO statInfo = new SNP2_STATUS_INFO ();
	
	public int nAlbumArtworkType;		// AlbumArtwork type
	public String strAlbumArtworkURL	= "";	// Album Artwork URL
	public String strTrackName		= "";	// Track Name
	public String strArtistName		= "";	// Artist Name
	public String strAlbumName		= "";	// Album Name
	public int nCurrentTime;			// Current time 
	public int nRemainingTime;			// Remaining time
	
	public int nNowTrackIndex;			// Now track index
	public int nTotalTrackCount;		// Total track count
	
	public String strFileFormatType	= ""; 	// 포맷 타입 Ex: "MP3", "WAV", "WMA" ...
	public String strSoundField		= "";	// 채널 Ex: Stereo,  Mono
	public String strAudioQuality	= "";	// 음악 품질 Ex: Ex: "44.1Khz / 128Kbps 16Bit"
	
	// constructor
	public SNP2_TRACK_INFO()
	{
	}
	
	/**
	 * A null array, or a header parse that leaves skipIndex at -1, returns early and keeps every
	 * field at its default (empty strings, zeros).
	 */
	public SNP2_TRACK_INFO( byte[] arrRet )
	{
		if( arrRet == null ) return;
		
		this.statInfo = new SNP2_STATUS_INFO( arrRet );

		if( this.statInfo.skipIndex == -1 ) return;
		
		// One byte gives the artwork type; only type 1 means a URL string follows, so with any
		// other value (e.g. 0x02) no bytes are consumed and strAlbumArtworkURL keeps its empty
		// default.
		this.nAlbumArtworkType = CommandFormat.makeIntForBytes (arrRet, this.statInfo.skipIndex, 1);
		this.statInfo.skipIndex += 1;
		Util.UDPLog(String.format("AlbumArtwork Type = 0x%02X", nAlbumArtworkType));
		
		if( nAlbumArtworkType == 1 ) //album artwork URL
		{
			CommandFormat.ReturnString ret;
			// Strings have variable length, so skipIndex advances by the byte count
			// makeStringForBytes reports rather than by a fixed size.
			ret = CommandFormat.makeStringForBytes(arrRet, this.statInfo.skipIndex);
			this.strAlbumArtworkURL = ret.mReturnString;
			this.statInfo.skipIndex += ret.mReturnStringBytesLength;
			
			Util.UDPLog(String.format("Album Artwork URL: [%s]", this.strAlbumArtworkURL));
		}
		
		// Track, artist and album names are read in this order, each starting where the previous
		// string ended.
		CommandFormat.ReturnString ret;
		ret = CommandFormat.makeStringForBytes(arrRet, this.statInfo.skipIndex);
		this.strTrackName = ret.mReturnString;
		this.statInfo.skipIndex += ret.mReturnStringBytesLength;
		
		ret = CommandFormat.makeStringForBytes(arrRet, this.statInfo.skipIndex);
		this.strArtistName = ret.mReturnString;
		this.statInfo.skipIndex += ret.mReturnStringBytesLength;
		
		ret = CommandFormat.makeStringForBytes(arrRet, this.statInfo.skipIndex);
		this.strAlbumName = ret.mReturnString;
		this.statInfo.skipIndex += ret.mReturnStringBytesLength;
		
		// Four 4-byte integers follow; starting at index 40 they occupy 40–43, 44–47, 48–51 and
		// 52–55, leaving skipIndex at 56 for the next string.
		this.nCurrentTime = CommandFormat.makeIntForBytes (arrRet, this.statInfo.skipIndex, 4);
		this.statInfo.skipIndex += 4;
		
		this.nRemainingTime = CommandFormat.makeIntForBytes (arrRet, this.statInfo.skipIndex, 4);
		this.statInfo.skipIndex += 4;
		
		this.nNowTrackIndex = CommandFormat.makeIntForBytes (arrRet, this.statInfo.skipIndex, 4);
		this.statInfo.skipIndex += 4;
		
		this.nTotalTrackCount = CommandFormat.makeIntForBytes (arrRet, this.statInfo.skipIndex, 4);
		this.statInfo.skipIndex += 4;
		
		// File format, sound field and audio quality are the last three strings, read in that
		// order.
		ret = CommandFormat.makeStringForBytes(arrRet, this.statInfo.skipIndex);
		this.strFileFormatType = ret.mReturnString;
		this.statInfo.skipIndex += ret.mReturnStringBytesLength;

		ret = CommandFormat.makeStringForBytes(arrRet, this.statInfo.skipIndex);
		this.strSoundField = ret.mReturnString;
		this.statInfo.skipIndex += ret.mReturnStringBytesLength;
		
		ret = CommandFormat.makeStringForBytes(arrRet, this.statInfo.skipIndex);
		this.strAudioQuality = ret.mReturnString;
		this.statInfo.skipIndex += ret.mReturnStringBytesLength;
		
		Util.UDPLog(String.format("Track Name: [%s]", this.strTrackName));
		Util.UDPLog(String.format("Artist Name: [%s]", this.strArtistName));
		Util.UDPLog(String.format("Album Name: [%s]", this.strAlbumName));
		Util.UDPLog(String.format("Curr. Time:%d, Remaining Time:%d", this.nCurrentTime, this.nRemainingTime));
		Util.UDPLog(String.format("track %d of %d", this.nNowTrackIndex, this.nTotalTrackCount));
		Util.UDPLog(String.format("[%s] [%s] [%s]", this.strFileFormatType, this.strSoundField, this.strAudioQuality));
		
		return;
	}

	/**
	 * Copies every decoded field from this object into t; the String fields end up shared by
	 * reference, and the status part goes through SNP2_STATUS_INFO.Copy.
	 */
	public void Copy(SNP2_TRACK_INFO t){
		statInfo.Copy(t.statInfo);
		t.nAlbumArtworkType  	= nAlbumArtworkType;
		t.strAlbumArtworkURL 	= strAlbumArtworkURL;
		t.strTrackName		 	= strTrackName;
		t.strArtistName			= strArtistName;
		t.strAlbumName			= strAlbumName;
		t.nCurrentTime			= nCurrentTime;
		t.nRemainingTime		= nRemainingTime;
		t.nNowTrackIndex		= nNowTrackIndex;
		t.nTotalTrackCount		= nTotalTrackCount;
		t.strFileFormatType		= strFileFormatType;
		t.strSoundField			= strSoundField;
		t.strAudioQuality		= strAudioQuality;
	}
}
