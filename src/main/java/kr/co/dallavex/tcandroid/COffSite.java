/*
 * Frames binary off-site packets and runs one request/reply exchange that looks up a device's IP
 * address by its MAC. Every packet starts with a 14-byte header: two marker bytes, a 4-byte IP at
 * offsets 2..5, a 4-byte port at 6..9, two command bytes at 10..11 and a 2-byte payload length at
 * 12..13. SetOffSiteData prepends that header to a caller payload. GetIPAddrByMAC builds the same
 * header by hand, sends a 10-byte query to the host and port held in OMainActivity's static
 * fields, and decodes the reply. It returns an empty string on any error.
 */
package kr.co.dallavex.tcandroid;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.OMainActivity;

public class COffSite {
	/**
	 * Sizes every header and gives the offset where the payload starts: 2 marker + 4 IP + 4 port +
	 * 2 command + 2 length = 14.
	 */
	public static int OFF_SITE_HEADER_LEN = 14;
	
	/**
	 * The result is 14 + nDataLen bytes, so a 10-byte payload gives 24. szData must hold at least
	 * nDataLen bytes, or the payload copy throws; a negative nDataLen fails when the array is
	 * allocated.
	 */
	public static byte[] SetOffSiteData(String szSrcIP, int nSrcPort, byte[] szData, int nDataLen)
	{
		byte[] btHeader = new byte[COffSite.OFF_SITE_HEADER_LEN];
		byte[] btData   = new byte[COffSite.OFF_SITE_HEADER_LEN + nDataLen];

		// These are the same two marker bytes that GetIPAddrByMAC writes, so both builders produce
		// headers the peer reads alike.
		btHeader[0] = (byte)0xD3;
		btHeader[1] = (byte)0xE2;

		//-------------------------------------------------------------------------------------
		// IP
		byte[] btIP   = CUtil.IntToByte2((int)CUtil.ipToInt2(szSrcIP));
		// The IP goes through IntToByte2 while the port and length use IntToByte, so the two
		// helpers' byte orders must not be swapped.
		System.arraycopy(btIP   , 0, btHeader, 2, 4);
		//-------------------------------------------------------------------------------------
		//-------------------------------------------------------------------------------------
		// Port
		byte[] btPort = CUtil.IntToByte(nSrcPort);
		System.arraycopy(btPort , 0, btHeader, 6, 4);
		//-------------------------------------------------------------------------------------

		btHeader[10] = 0;
		// New Java arrays are already zero, so these stores only spell out that both command bytes
		// stay clear here.
		btHeader[11] = 0;

		//-------------------------------------------------------------------------------------
		// Data length
		byte[] btDataLen = CUtil.IntToByte(nDataLen);
		// Only the first two bytes of IntToByte's output fill the length field.
		System.arraycopy(btDataLen , 0, btHeader, 12, 2);
		//-------------------------------------------------------------------------------------

		System.arraycopy(btHeader, 0, btData, 0, COffSite.OFF_SITE_HEADER_LEN);
		System.arraycopy(szData  , 0, btData, COffSite.OFF_SITE_HEADER_LEN, nDataLen);

		return (btData);
	}
	
	/**
	 * Returns "" when the connection, send or receive fails, or when the reply carries a zero IP.
	 * szDeviceMAC must hold at least 6 bytes. Only the low 16 bits of nModelId are sent.
	 */
	public static String GetIPAddrByMAC(byte[] szDeviceMAC, int nModelId)
	{
		Log("COffSite::GetIPAddrByMAC()");

		String sIP_Addr = "";

		InputStream   in  = null;
		OutputStream  out = null;
		Socket        socket = null;

		try
		{
			// Only the first nSndLen bytes (24) of this buffer are ever written to the socket.
			byte[] szSendData = new byte[4096];

			// The 5-second timeout is set later and covers reads only, so it does not bound this
			// connect.
			socket = new Socket(OMainActivity.m_szOffSiteIP, OMainActivity.m_nOffSitePort);

			int  nSndLen = 0;

			byte[] szSndHeader = new byte[COffSite.OFF_SITE_HEADER_LEN];

			//-------------------------------------------------------------------------------------
			szSndHeader[0] = (byte)0xD3;

			szSndHeader[1] = (byte)0xE2;
			//-------------------------------------------------------------------------------------

			//-------------------------------------------------------------------------------------
			// IP
			byte[] btIP   = CUtil.IntToByte2((int)CUtil.ipToInt2("127.0.0.1"));
			// The header's source IP and port are fixed to loopback and 51511, whatever the caller
			// passes.
			System.arraycopy(btIP   , 0, szSndHeader, 2, 4);
			//-------------------------------------------------------------------------------------

			//-------------------------------------------------------------------------------------
			// Port
			byte[] btPort = CUtil.IntToByte(51511);
			System.arraycopy(btPort , 0, szSndHeader, 6, 4);
			//-------------------------------------------------------------------------------------

			//-------------------------------------------------------------------------------------
			// Command Type
			szSndHeader[10] = 0;

			///////////////////////////////////////////////////////////////////////////////////////
			// Tunnel Packet
			szSndHeader[10] = 0x10;
			///////////////////////////////////////////////////////////////////////////////////////

			szSndHeader[11] = 0;

			// 10 = 2 command bytes + 2 model-id bytes + 6 MAC bytes.
			int      nSendDataLen = 10;
			byte[] btDataLen   = CUtil.IntToByte(nSendDataLen);
			System.arraycopy(btDataLen , 0, szSndHeader, 12, 2);

			System.arraycopy(szSndHeader, 0, szSendData, 0, COffSite.OFF_SITE_HEADER_LEN);
			nSndLen = COffSite.OFF_SITE_HEADER_LEN;
			//-------------------------------------------------------------------------------------
			//-------------------------------------------------------------------------------------
			// Get IP By MAC
			// Command - GET_IP_BY_MAC - 0x01
			szSendData[COffSite.OFF_SITE_HEADER_LEN + 0] = 1;
			// Command 1 is stored as a little-endian 16-bit value: low byte 1, high byte 0.
			szSendData[COffSite.OFF_SITE_HEADER_LEN + 1] = 0;

			//----------------------------------------------------
			// Model id, little endian
			szSendData[COffSite.OFF_SITE_HEADER_LEN + 2] = (byte)((nModelId) & 0xFF);
			// For example, nModelId 0x0123 is sent as 0x23 then 0x01; bits above 16 are dropped.
			szSendData[COffSite.OFF_SITE_HEADER_LEN + 3] = (byte)(((nModelId) & 0xFF00) >> 8);
			//----------------------------------------------------

			System.arraycopy(szDeviceMAC, 0, szSendData, COffSite.OFF_SITE_HEADER_LEN + 4, 6);
			
			// nSndLen becomes 14 + 10 = 24.
			nSndLen += nSendDataLen;
			//-------------------------------------------------------------------------------------
			
			Log("@@@--- nSendLen = " + nSndLen);

			// Send
			out = socket.getOutputStream();
			out.write(szSendData, 0, nSndLen);
			out.flush();

			 ///////////////////////////////////////////////////////////////////////////////////////////////
			 socket.setSoTimeout(5000);
			 ///////////////////////////////////////////////////////////////////////////////////////////////

			// Receive
			in = socket.getInputStream();
			// The reply header is read into its own buffer and never checked; only the reply body
			// below is decoded.
			byte[] szHeader = new byte[COffSite.OFF_SITE_HEADER_LEN];

			memset(szHeader, szHeader.length);
			// readAtLeast's count is ignored here. If the stream ends early, the unfilled bytes
			// keep their zero value.
			readAtLeast(in, szHeader, COffSite.OFF_SITE_HEADER_LEN);

			// 28 bytes of room with a minimum of 14 ensures reply offsets 0..13 are read unless
			// the stream ends first.
			byte[] szData = new byte[nSndLen + 4];

			memset(szData, szData.length);
			readAtLeast(in, szData, 14);

			int    nProtocolID = 0;

			nProtocolID = (szData[0] & 0x00FF);
			// Little-endian decode: bytes 0x01, 0x00 give 1. The 0xFF00 mask removes sign bits
			// left by shifting a negative byte.
			nProtocolID = nProtocolID | (((szData[1] << 8) & 0xFF00));

			int nRecvModelId = (szData[2] & 0x00FF) | (((szData[3] << 8) & 0xFF00));

			Log(String.format("Recv Cmd = %d, Model ID = %d", nProtocolID, nRecvModelId));

			byte[] btIP2 = new byte[4];
			// The reply carries the found IP at body offsets 10..13.
			System.arraycopy(szData, 10, btIP2, 0, btIP2.length);

			int nIP = CUtil.ByteToInt(btIP2);

			// A zero IP means the device was not found, and the result stays "".
			if (nIP != 0)
			{
				// swap reverses all four bytes: 0x0A0B0C0D becomes 0x0D0C0B0A before CUtil formats
				// it.
				sIP_Addr = CUtil.getIPAddress(COffSite.swap(nIP));
			}

			//-------------------------------------------------------------------------------------
			Log(String.format("COffSite::GetIPAddrByMAC() : IP = [%s]", sIP_Addr));
		}
		catch(Exception e)
		{
			// A read timeout (SocketTimeoutException) or a short MAC array also lands here, and
			// the method returns "".
			e.printStackTrace();
			Log("COffSite::GetIPAddrByMAC() Error :" + e);
		}
		finally
		{
			// Closing a socket's output stream also closes the socket, so the later closes act on
			// an already closed socket.
			try
			{
				if(out != null)
					out.close();

				if(in != null)
					in.close();

				if(socket != null)
					socket.close();
			}
			catch(Exception e1)
			{
				Log("COffSite::GetIPAddrByMAC() Close Error :" + e1);
			}

			Log("COffSite::GetIPAddrByMAC() - end");
		}
		
		return (sIP_Addr);
	}

	/**
	 * Keeps reading until at least nMin bytes have arrived or the stream ends, but may fill up to
	 * buf.length. For example, with a 28-byte buffer and nMin 14, reads of 8 and then 20 bytes
	 * return 28. nMin must not exceed buf.length, since a full buffer makes read return 0 and the
	 * loop never ends.
	 */
	private static int readAtLeast(InputStream in, byte[] buf, int nMin) throws java.io.IOException
	{
		int nTotal = 0;
		while (nTotal < nMin)
		{
			int n = in.read(buf, nTotal, buf.length - nTotal);
			if (n < 0)
				break;
			nTotal += n;
		}
		return nTotal;
	}

	public static int swap(int x)
	{
		// Each 16-bit half is byte-reversed. a keeps the reversed low half and b the reversed high
		// half.
		int a = Short.reverseBytes((short)x);
		int b = Short.reverseBytes((short)(x>>16));

		// Shifting a left by 16 drops its sign extension and masking b clears it, then the halves
		// change places.
		return (((a<<16) & 0xFFFF0000) | (b & 0x0000FFFF));
	}

	/**
	 * Logs at info level under tag "offSite", with "offSite-" prefixed to the message.
	 */
	public static void Log(String sBuff)
	{
		String TAG = "offSite";
		sBuff = "offSite" + "-" + sBuff;
		Log(TAG, sBuff);
	}

	public static void Log(String tag, String sBuff)
	{
		Log.i(tag, sBuff);
	}

	/**
	 * Zeroes the first datalen entries. A datalen larger than udata.length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void memset(byte[] udata, int datalen)
    {
    	int div_datalen = 0;
    	
        int i = 0;
        
        div_datalen = datalen;
        
        while(i < div_datalen)
        {            
            udata[i] = 0;            
            i++;
        }
    }	

}
