/*
 * Encodes and decodes framed binary packets and the values carried in them. A frame is a 4-byte
 * little-endian length, a 2-byte id, the argument bytes and a 1-byte checksum. RequestPacketFormat
 * checks a received ByteBuffer with isCheckSum before getId and getArguments copy fields out at
 * fixed offsets, and RespnsePacketFormat builds the same layout from a PacketFormat. The other
 * static helpers convert between bytes and tab-terminated URL-encoded strings, little-endian ints
 * and longs, dotted number lists and hex text.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;

public class CommandFormat {

	/**
	 * Frame layout: bytes 0-3 hold the length, 4-5 the id, arguments start at 6, and the checksum
	 * is the last byte. The length value counts id, arguments and checksum but not its own four
	 * bytes.
	 */
	private static final int COMMAND_FORMAT_LENGTH_FIRST_POS = 0;
	private static final int COMMAND_FORMAT_LENGTH_SECOND_POS = 1;
	private static final int COMMAND_FORMAT_LENGTH_THREE_POS = 2;
	private static final int COMMAND_FORMAT_LENGTH_FOUR_POS = 3;
	public static final int COMMAND_FORMAT_LENGTH_SIZE = 4;
	private static final int COMMAND_FORMAT_ID_FIRST_POS = 4;
	private static final int COMMAND_FORMAT_ID_SECOND_POS = 5;
	public static final int COMMAND_FORMAT_ID_SIZE = 2;
	private static final int COMMAND_FORMAT_ARGUMENTS_POS = 6;
	public static final int COMMAND_FORMAT_CHECKSUM_SIZE = 1;

	/**
	 * Builds the length from bytes 0-3, least significant first, each masked to unsigned. For
	 * example, 05 00 00 00 gives 5. It reads absolute positions, so the buffer's position is
	 * ignored. A top byte of 0x80 or more gives a negative result.
	 */
	public static int getLength(ByteBuffer mSocketByteBuffer) {
		int length = 0;
		length = (mSocketByteBuffer.get(COMMAND_FORMAT_LENGTH_FIRST_POS) & 0xFF) << 0;
		length += (mSocketByteBuffer.get(COMMAND_FORMAT_LENGTH_SECOND_POS) & 0xFF) << 8;
		length += (mSocketByteBuffer.get(COMMAND_FORMAT_LENGTH_THREE_POS) & 0xFF) << 16;
		length += (mSocketByteBuffer.get(COMMAND_FORMAT_LENGTH_FOUR_POS) & 0xFF) << 24;
		return length;
	}

	public static byte[] getId(ByteBuffer mSocketByteBuffer) {
		byte[] id = { mSocketByteBuffer.get(COMMAND_FORMAT_ID_FIRST_POS), mSocketByteBuffer.get(COMMAND_FORMAT_ID_SECOND_POS) };
		return id;
	}

	public static byte[] getArguments(ByteBuffer mSocketByteBuffer) {
		// The argument count is the length minus the id and checksum bytes. A length of 4 gives
		// one argument byte read from position 6.
		int DataSize = getLength(mSocketByteBuffer) - (COMMAND_FORMAT_ID_SIZE + COMMAND_FORMAT_CHECKSUM_SIZE);
		int DataStartPos = COMMAND_FORMAT_ARGUMENTS_POS;
		byte[] arguments = new byte[DataSize];
		int i = 0;
		while (i < DataSize) {
			arguments[i] = mSocketByteBuffer.get(DataStartPos + i);
			i++;
		}
		return arguments;
	}

	/**
	 * Guards isCheckSum so that every later absolute read stays below the limit. The length must
	 * cover at least the id and checksum, and the whole frame (length + 4) must fit in the buffer.
	 */
	private static boolean isLengthInBounds(ByteBuffer mSocketByteBuffer) {
		if (mSocketByteBuffer.limit() < COMMAND_FORMAT_LENGTH_SIZE)
			return false;
		int length = getLength(mSocketByteBuffer);
		return length >= (COMMAND_FORMAT_ID_SIZE + COMMAND_FORMAT_CHECKSUM_SIZE)
				&& length <= mSocketByteBuffer.limit() - COMMAND_FORMAT_LENGTH_SIZE;
	}

	public static boolean isCheckSum(ByteBuffer mSocketByteBuffer) {
		boolean checkSum = false;
		if (!isLengthInBounds(mSocketByteBuffer))
			return false;
		// Total frame size. The checksum is its last byte and must equal the byte-wise sum,
		// wrapping at 256, of every earlier byte, the length field included.
		int length = getLength(mSocketByteBuffer) + COMMAND_FORMAT_LENGTH_SIZE;
		byte checkSumData = mSocketByteBuffer.get(length - 1);
		byte calcCheckSum = 0;
		int i = 0;
		while (i < (length - 1)) {
			calcCheckSum += mSocketByteBuffer.get(i);
			i++;
		}
		if (checkSumData == calcCheckSum)
			checkSum = true;
		else
			checkSum = false;
		return checkSum;
	}

	public static class ReturnString {

		/**
		 * Decoded text, or null when no tab terminator was found.
		 */
		public String mReturnString;

		/**
		 * Bytes consumed including the tab, so a caller can add it to start to reach the next
		 * field. It stays 0 when no tab is found.
		 */
		public int mReturnStringBytesLength;

		public ReturnString(String returnString, int ReturnStringBytesLength) {
			mReturnString = returnString;
			mReturnStringBytesLength = ReturnStringBytesLength;
		}

	}

	public static byte[] makeBytesForString(String mRequestString) {
		byte[] returnByte = null;
		try {
			// Null and empty input both encode as a lone tab. URL-encoding turns any tab in the
			// text into %09, so the appended tab can only be the field terminator.
			if ((mRequestString == null) || (mRequestString != null && mRequestString.length() <= 0))
				return "\t".getBytes("UTF-8");
			returnByte = (URLEncoder.encode(mRequestString.trim(), "UTF-8") + "\t").getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return returnByte;
	}

	/**
	 * Scans from start for the first tab. For bytes "ab\t" at start 0, the tab is found when i is
	 * 3, the length becomes 3, and the two bytes before it are URL-decoded to "ab".
	 */
	public static ReturnString makeStringForBytes(byte[] returnByte, int start) {
		ReturnString mReturnString = new ReturnString(null, 0);
		String str = "";
		int end = returnByte.length;
		int i = start;
		while (i < end) {
			i += 1;
			if ((returnByte[i - 1]) == '\t') {
				mReturnString.mReturnStringBytesLength = i - start;
				try {
					str = new String(returnByte, start, mReturnString.mReturnStringBytesLength - 1, "UTF-8");
					mReturnString.mReturnString = URLDecoder.decode(str, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					str = new String(returnByte, start, mReturnString.mReturnStringBytesLength - 1);
					mReturnString.mReturnString = str;
				}
				break;
			}
		}
		return mReturnString;
	}

	/**
	 * Here end is a count of bytes, not an end index. Each byte's String.valueOf form is joined
	 * with dots, and a count of zero or less gives null.
	 */
	public static String makeNetworkStringForBytes(byte[] networkString, int start, int end) {
		String str = "";
		StringBuffer dotted = new StringBuffer();
		int i = 0, tempStart = start;
		while (i < end) {
			if (i != 0) {
				dotted.append(".");
			}
			dotted.append(String.valueOf(networkString[tempStart++]));
			i++;
		}
		str = dotted.toString();
		if (str != null && str.length() > 0)
			return str.toString();
		return null;
	}

	/**
	 * Writes the value least significant byte first into bytesLength bytes. For example,
	 * 0x01020304 with length 4 gives 04 03 02 01.
	 */
	public static byte[] makeBytesForInt(int mRequestInt, int bytesLength) {
		byte[] bytes = new byte[bytesLength];
		int i = 0;
		while (i < bytesLength) {
			if (i == 0) {
				bytes[i] = (byte) mRequestInt;
			} else {
				bytes[i] = (byte) (mRequestInt >> (i * 8));
			}
			i++;
		}
		return bytes;
	}

	/**
	 * Inverse of makeBytesForInt. Each byte is masked to unsigned and shifted into place, least
	 * significant first.
	 */
	public static int makeIntForBytes(byte[] returnInt, int start, int bytesLength) {
		int returnToInt = 0;
		int i = 0;
		while (i < bytesLength) {
			if (i == 0) {
				returnToInt |= (returnInt[start + i] & 0xFF);
			} else {
				returnToInt |= ((returnInt[start + i] & 0xFF) << (i * 8));
			}
			i++;
		}
		return returnToInt;
	}

	public static byte[] makeBytesForLong(long mRequestLong, int bytesLength) {
		byte[] bytes = new byte[bytesLength];
		int i = 0;
		while (i < bytesLength) {
			if (i == 0) {
				bytes[i] = (byte) mRequestLong;
			} else {
				bytes[i] = (byte) ((mRequestLong >> (i * 8)) & 0xFF);
			}
			i++;
		}
		return bytes;
	}

	public static long makeLongForBytes(byte[] returnLong, int start, int bytesLength) {
		long returnLongToDouble = 0;
		int i = 0;
		while (i < bytesLength) {
			if (i == 0) {
				returnLongToDouble |= (long) (returnLong[start + i] & 0xFF);
			} else {
				// The cast to long happens before the shift so that byte positions 4 to 7 reach
				// bits 32 to 63.
				returnLongToDouble |= ((long) (returnLong[start + i] & 0xFF)) << (i * 8);
			}
			i++;
		}
		return returnLongToDouble;
	}

	/**
	 * Parses pairs of hex digits, so "0aff" gives {0x0A, (byte)0xFF}. An odd trailing digit is
	 * dropped by the length/2 sizing, and non-hex text makes parseInt throw NumberFormatException.
	 */
	public static byte[] makeBytesHexToByteArray(String _s) {
		if (_s == null || _s.length() == 0)
			return null;
		byte[] ret = new byte[_s.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) Integer.parseInt(_s.substring(i * 2, (i * 2) + 2), 16);
		}
		return ret;
	}

	public static String makeStringByteArrayToHex(byte[] _b) {
		if (_b == null || _b.length == 0)
			return null;
		StringBuffer ret = new StringBuffer(_b.length * 2);
		String tmp = "";
		for (byte aB : _b) {
			// mask to the unsigned byte value and pad to two hex digits
			tmp = "0" + Integer.toHexString(aB & (0xFF));
			ret.append(tmp.substring(tmp.length() - 2));
		}
		return ret.toString();
	}

	// -------------------------------------------------------------------
	// Public Method

	public static PacketFormat RequestPacketFormat(ByteBuffer mSocketByteBuffer) {
		// The checksum test also bounds-checks the length. Because of this, the fixed-offset reads
		// below only run on a frame that fits the buffer. Any invalid frame yields null.
		if (isCheckSum(mSocketByteBuffer)) {
			byte[] id = getId(mSocketByteBuffer);
			byte[] arguments = getArguments(mSocketByteBuffer);
			return new PacketFormat(id, arguments);
		}
		return null;
	}

	public static byte[] RespnsePacketFormat(PacketFormat mReturnPacket) {

		if (mReturnPacket == null)
			return null;

		// Null arguments count as zero bytes. mId must still hold two bytes.
		int mArgumentLength = mReturnPacket.mArguments == null ? 0 : mReturnPacket.mArguments.length;
		int mReturnDataLength = COMMAND_FORMAT_ID_SIZE + COMMAND_FORMAT_CHECKSUM_SIZE + mArgumentLength;
		byte[] mByte = makeBytesForInt(mReturnDataLength, 4);
		mReturnDataLength = mReturnDataLength + COMMAND_FORMAT_LENGTH_SIZE;
		byte[] mReturnArgument = new byte[mReturnDataLength];

		int idx = 0;
		int argIdx = 0;
		byte mCheckSum = 0;
		// Example: id 01 02 with one argument 10 gives length 4, bytes 04 00 00 00 01 02 10, and
		// checksum 0x17. The checksum slot is filled with the running sum before that byte is
		// added. The smallest frame is 7 bytes, so that slot never overlaps the header indexes.
		while (mReturnDataLength > idx) {
			if (idx == 0) {
				mReturnArgument[idx] = mByte[0];
			} else if (idx == 1) {
				mReturnArgument[idx] = mByte[1];
			} else if (idx == 2) {
				mReturnArgument[idx] = mByte[2];
			} else if (idx == 3) {
				mReturnArgument[idx] = mByte[3];
			} else if (idx == 4) {
				mReturnArgument[idx] = mReturnPacket.mId[0];
			} else if (idx == 5) {
				mReturnArgument[idx] = mReturnPacket.mId[1];
			} else if (idx == (mReturnDataLength - 1)) {
				mReturnArgument[idx] = mCheckSum;
			} else {
				mReturnArgument[idx] = mReturnPacket.mArguments[argIdx];
				argIdx++;
			}
			mCheckSum += mReturnArgument[idx];
			idx++;
		}

		return mReturnArgument;
	}

	public static class PacketFormat {

		public byte[] mId;

		public byte[] mArguments;

		public PacketFormat(byte[] id, byte[] arguments) {
			mId = id;
			mArguments = arguments;
		}

	}

}
