/*
 * Sets up file logging in two steps that each print their errors and let init continue. The first
 * reads four bytes from SystemLog.log on external storage to choose FileAppender.FILE_NUM ("1" for
 * an empty file, "1" or "2" for those values, "3" otherwise). The second configures the library
 * and attaches a formatted file appender to the shared static logger.
 */
package kr.co.dallavex.hcmandroid;

import android.content.Context;
import android.os.Environment;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;
import com.google.code.microlog4android.config.PropertyConfigurator;
import com.google.code.microlog4android.format.PatternFormatter;

public class Microlog4android 
{
	/**
	 * Shared by all callers; init adds the file appender to it.
	 */
	public static final Logger logger = LoggerFactory.getLogger();
	
	/**
	 * Open only during init; closed and cleared in its finally block.
	 */
	RandomAccessFileEX is;
	
	public FileAppender fileAppender = null;
	public PatternFormatter formatter = null;
	
	public void init(Context context)
	{
		DBParser.LogMsg( "16 [init] Start" );
		try {
			
			FileOpen("/hcmandroid/data/SystemLog.log");
			
			if(is.length() == 0){
				FileAppender.FILE_NUM = "1";
			}else {
				// Only the first four bytes are read, converted by CUtil.ByteToInt.
				byte[] value = new byte[4];
				is.read(value, 0, value.length);
				int k = CUtil.ByteToInt(value);
				
				switch (k) {
				case 1:
					FileAppender.FILE_NUM = "1";
					break;
					
				case 2:
					FileAppender.FILE_NUM = "2";
					break;
					
				// Any other value, including zero or a negative number, selects "3".
				default:
					FileAppender.FILE_NUM = "3";
					break;
				}
			}				
		} catch (Exception e1) {
			
			try {
				e1.printStackTrace();
			} catch (Exception e) {
			}
		} finally {
			// Runs even when opening or reading fails.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
				is = null;
			}
		}
		
		try {			
			
			
			// Setup logging properties
			PropertyConfigurator.getConfigurator(context).configure();

			// Create the conversion pattern
			// Note: Display time and log message
			formatter = new PatternFormatter();
			formatter.setPattern("%d{ISO8601} [%P] %m %T");

			// Setup a new FileAppender
			fileAppender = new FileAppender();
			fileAppender.setFileName("SystemLog");
			// Append mode keeps earlier entries across restarts.
			fileAppender.setAppend(true);
			fileAppender.setFormatter(formatter);
			fileAppender.open();

			// Finally add the FileAppender to the logger object
			logger.addAppender(fileAppender);

		} catch (Exception e) {
			e.printStackTrace();
		}
		DBParser.LogMsg( "34 [init] End" );
	}
	
	/**
	 * Opens the given path under the external storage root for reading and writing. On failure it
	 * returns false and leaves is unchanged, so the read in init then fails into its catch.
	 */
	public boolean FileOpen(String fn)
	{
		try {
			
			is = new RandomAccessFileEX(Environment.getExternalStorageDirectory()+fn,"rw");
			return true;
			
		} catch (Exception e) {
			DBParser.LogMsg( "66 [Microlog4android:FileOpen]" + " Exception Message : " + e.getMessage() );
			e.printStackTrace();
			return false;
		}		
	}
}
