/*
 * Holds the fields of an error notification, parsed from argument bytes in a fixed order: a 1-byte
 * service type, a 4-byte validity value, then the title, body and MAC strings. skipIndex tracks
 * the read offset, and each string advances it by the byte length the parser reports. Copy writes
 * the parsed fields into another instance.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

public class SNP2_ERROR_INFO {

    public int skipIndex = 0; // read offset while parsing, -1 when no data was given

    public int nMusicServiceType = 0;

    public String strErrorTitleMsg = "";
    public String strErrorBodyMsg = "";
    public String strMacAddress = "";

    public int nNowPlayingValidValue;

    public SNP2_ERROR_INFO() {
    }

    public SNP2_ERROR_INFO(byte[] in)
    {
        if (in == null) {
            skipIndex = -1;
            return;
        }

        nMusicServiceType = CommandFormat.makeIntForBytes(in, 0, 1);
        // ++skipIndex moves past the 1-byte type to offset 1, and the += 4 below puts the title at
        // offset 5; a title taking 10 bytes puts the body at 15.
        nNowPlayingValidValue = CommandFormat.makeIntForBytes(in, ++skipIndex, 4);
        CommandFormat.ReturnString ErrorTitle = CommandFormat.makeStringForBytes(in, skipIndex += 4);
        strErrorTitleMsg = ErrorTitle.mReturnString;
        skipIndex += ErrorTitle.mReturnStringBytesLength;
        Util.UDPLog("Error Title : " + strErrorTitleMsg);

        CommandFormat.ReturnString ErrorBody = CommandFormat.makeStringForBytes(in, skipIndex);
        strErrorBodyMsg = ErrorBody.mReturnString;
        skipIndex += ErrorBody.mReturnStringBytesLength;
        Util.UDPLog("Error Body : " + strErrorBodyMsg);
        CommandFormat.ReturnString MAC = CommandFormat.makeStringForBytes(in, skipIndex);
        strMacAddress = MAC.mReturnString;
        skipIndex += MAC.mReturnStringBytesLength;

        Util.UDPLog("Mac Addreess : " + strMacAddress);
    }

    /**
     * Copies into the argument, not from it; skipIndex is not copied.
     */
    public void Copy(SNP2_ERROR_INFO stInfo) {
        stInfo.nMusicServiceType = nMusicServiceType;
        stInfo.nNowPlayingValidValue = nNowPlayingValidValue;
        stInfo.strErrorTitleMsg = strErrorTitleMsg;
        stInfo.strErrorBodyMsg = strErrorBodyMsg;
        stInfo.strMacAddress = strMacAddress;
    }
}
