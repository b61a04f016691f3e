/*
 * Adds stream-style skip, mark and reset to a RandomAccessFile by reading and seeking the file
 * pointer.
 */
package kr.co.dallavex.hcmandroid;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileEX extends RandomAccessFile
{
	private long mark = 0;

	public RandomAccessFileEX(String fileName, String mode) throws FileNotFoundException {
		super(fileName, mode);
	}
	
	public long getPosition() throws IOException{
		return super.getFilePointer();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return super.read(b, off, len);
	}
	
	public long skip(long byteCount) throws IOException{
		// byteCount is narrowed to int, so only counts up to Integer.MAX_VALUE are passed to
		// skipBytes.
		return (long) super.skipBytes((int)byteCount);
	}
	
	public void mark(int readlimit) throws IOException{
		// readlimit is ignored, and the mark stays valid for any distance.
		mark = super.getFilePointer(); 
	}

	public void reset() throws IOException{
		super.seek(mark);
	}
}
