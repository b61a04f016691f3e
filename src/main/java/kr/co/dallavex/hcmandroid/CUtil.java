/*
 * Static helpers: copying, moving and recursive deleting of files, little-endian and big-endian
 * byte conversions, IP address conversions, tar.gz extraction with a path check, Gson saves to
 * internal storage, Wi-Fi MAC and IP queries, and formatting of log text. Most helpers log through
 * DBParser.LogMsg and return false, null, "" or 0 on failure rather than throwing.
 */
package kr.co.dallavex.hcmandroid;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.bratevo.hcmandroid.helper.StorageHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

public class CUtil
{
	//Macro
	public static boolean DeleteFile(String filename){ return DeleteDir(filename); }
	
	/**
	 * Copies a single file's bytes through CopyFile, not a directory tree; CopyFile ignores both
	 * of its flag arguments.
	 */
	public static boolean CopyDir(String sour_dir, String dest_dir, int nFlag)
	{
		return CopyFile(sour_dir, dest_dir, 0, nFlag);
	}
	
	/**
	 * Deletes children before their parent, since File.delete fails on a non-empty directory. Only
	 * the result of deleting the top path is returned, so a child that failed to delete shows up
	 * only as the parent's delete failing. A missing path is logged and returns false.
	 */
	public static boolean DeleteDir(String dir)
	{
		try
		{	
			File f = new File(dir);
			 
			if( f.isDirectory() )
			{	
				String[] filelist = f.list(); 
				 
				if(filelist == null)//폴더는 있으나 하위 리스트가 없는 경우 
					filelist = new String[0]; 
				
				int numfile = filelist.length; 
				
				for( int i = 0; i < numfile; i++ )
					DeleteDir(dir + "/" + filelist[i]); 
			}
			
			boolean isSuccess = false;
			
			if( f.exists() )
				isSuccess = f.delete();
			else
				DBParser.LogMsg("45 [DeleteDir] "+dir+" is not found.");
			return isSuccess;
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static boolean CopyFile(String dir1, String dir2, int nFlag1, int nFlag2)//copy file form dir1 to dir2
	{
		// Copies in 8192-byte reads until read returns a negative count. The nested finally closes
		// fout first and still closes fin if that close throws. Any exception is logged and
		// returns false.
		byte buffer[] = new byte[8192]; 
		
		try
		{
			RandomAccessFileEX fin = new RandomAccessFileEX(dir1, "r"); 
			RandomAccessFileEX fout = null;
			try
			{
				fout = new RandomAccessFileEX(dir2, "rw");
				fout.setLength(0);
				int cnt ; 
					
				while( (cnt = fin.read(buffer)) >= 0 )
					fout.write(buffer, 0, cnt);
			}
			finally
			{
				try
				{
					if( fout != null )
						fout.close();
				}
				finally
				{
					fin.close();
				}
			}
			return true;
		}
		catch(Exception e)
		{
			DBParser.LogMsg("50 [CopyFile] Exception Message : "+e.getMessage());
			e.printStackTrace();
		}
	
		return false;
	}
	
    /**
     * Copies and then deletes the source. If the delete fails, the copy stays at dest and the
     * result is false.
     */
    public static boolean MoveFile(String sour, String dest) 
    {
    	if( CopyFile(sour, dest, 0, 0) )
    		return DeleteFile(sour);
    	else
    		return false;
    }
    
    /**
     * Returns true for an existing path without checking that it is a directory. mkdir makes only
     * one level, so a missing parent gives false.
     */
    public static boolean mkdir(String dir_name)
    {
    	DBParser.LogMsg("87 [mkdir] Make Folder : "+dir_name);
    	
    	try
		{
    		java.io.File dir = new java.io.File(dir_name);
    		
    		if( dir.exists() == true )
    			return true;
    		
			boolean ret = dir.mkdir();
			
			if( ret == false )
			{
				DBParser.LogMsg("104 [mkdir] Create Directory Fail!");
				return false;
			}
		}
    	catch (Exception e)
		{
			e.printStackTrace();
		}
    	
		return true;
    }
   
	/**
	 * Reads bytes[0..3] as a little-endian int; each mask keeps a sign-extended byte to its own 8
	 * bits. For example {0x01, 0x02, 0, 0} gives 0x0201, which is 513. The loop after it zeroes
	 * those four bytes in the caller's array.
	 */
	public static int ByteToInt(byte[] bytes)
	{
		int nRet = 0;
		int i;
		
		for( i = 0 ; i < 4 ; i++ )
			nRet |= (bytes[i] << 8*i) & (0xFF << 8*i);
		
		for( i = 0 ; i < 4 ; i++ )
			bytes[i] = 0;
		
		return nRet;		
	}
	
	/**
	 * ByteBuffer reads big-endian by default, from the first 8 bytes. An array shorter than 8
	 * throws inside the try and returns 0.
	 */
	public static long ByteToLong2(byte[] bytes)
	{
		long nRet = 0;
		
		try
		{
			ByteBuffer bb = ByteBuffer.wrap(bytes);
			nRet = bb.getLong();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
			
		return nRet;		
	}
	
	/**
	 * The same little-endian read as ByteToInt, but into a long, so {0xFF, 0xFF, 0xFF, 0xFF} gives
	 * 4294967295 rather than -1. It also zeroes the first four bytes of the caller's array.
	 */
	public static long ByteToLong(byte[] bytes)
	{
		long nRet = 0;
		int i;
		int nValue = 0;
		
		for( i = 0 ; i < 4 ; i++ )
		{
			nValue = bytes[i];
			
			if( nValue < 0 )
				nValue = nValue+256;
			
			nRet |= ((long)nValue << 8*i) & (0xFFL << 8*i);			
		}
		
		for( i = 0 ; i < 4 ; i++ )
			bytes[i] = 0;
		
		return nRet;	
	}
	
	/**
	 * Writes big-endian, so its output pairs with ByteToLong2, not with the little-endian
	 * ByteToLong.
	 */
	public static byte[] LongToByte(long nValue)
	{
		byte[] bytes = new byte[8];
		
		try
		{
			ByteBuffer b = ByteBuffer.allocate(8);
			b.putLong(nValue);
			bytes = b.array();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	public static long ipToInt2(String ip)
	{
		if(ip == null)
			return 0;
		long longVal = 0;
		
		String[] parts = ip.split("\\.");
		String[] reverse = new String[4];
		
		if( parts.length < 4 )
			return 0;
		
		reverse[0]=parts[3];
		reverse[1]=parts[2];
		reverse[2]=parts[1];
		reverse[3]=parts[0];
		
		DBParser.LogMsg("2176 [ipToInt] IP String : "+ip);
			
		for (int i = 0; i < 4; i++)
			longVal += Integer.parseInt(reverse[i]) % 256 * Math.pow(256, 3 - i);
		
		DBParser.LogMsg("2191 ipAddress long : "+longVal+" String : "+getIPAddress((int)longVal));
		return longVal;
	}
	
	public static String getIPAddress(long n)//ip long형을 ip 문자열로 변환시키는 메소드
	{ 
		return (n >> 24 & 0xFF) + "." + 
			(n >> 16 & 0xFF) + "." + 
			(n >> 8 & 0xFF) + "." + 
			(n >> 0 & 0xFF); 
	}

	/**
	 * Only the first size entries are set; a size larger than the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void memset( byte array[], int size )
	{
		for( int i = 0; i < size; i++ )
			array[i] = 0;
	}
	
	public static void memset( int array[], int size, int value)
	{
		for( int i = 0; i < size; i++ )
			array[i] = value;
	}

	/**
	 * Takes the frame at index 4 of the current stack trace and formats it as "line [File:method]
	 * msg". Which caller that frame is depends on how many calls sit between it and this method,
	 * so adding or removing a wrapper shifts it. replaceAll treats ".java" as a regex whose dot
	 * matches any character. A trace that is too short or a null file name returns null.
	 */
	public static String createLogMsg( String strMsg )
	{
		try
		{
			StackTraceElement[] rawStackTrace = Thread.currentThread().getStackTrace();
			
			int nStackLevel = 4;
			
			StackTraceElement element = rawStackTrace[nStackLevel];
			String strClassName = element.getClassName();
			int nLineNum = element.getLineNumber();
			String strMethod = element.getMethodName();
			strClassName = element.getFileName();
			strClassName = strClassName.replaceAll(".java","");
			
			return nLineNum+" ["+strClassName+":"+strMethod+"] "+strMsg;
		}
		catch(Exception exception)
		{
			return null;
		}
	}
	
	/**
	 * An interrupt ends the sleep early and is only printed; catching InterruptedException also
	 * clears the thread's interrupted status.
	 */
	public static void Sleep(long nTime)
	{
		try
		{
			Thread.sleep(nTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String GetMac(Activity activity)
	{
		String strMac = "";
		
		try
		{
			WifiManager manager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE); 
			WifiInfo info = manager.getConnectionInfo();
			
			if(info != null)
				strMac = info.getMacAddress();
			
			DBParser.LogMsg("GetMac() : "+strMac);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return strMac;
	}

	/**
	 * The stream chain is file, then buffer, then gzip, then tar. Each entry's path is checked
	 * before anything is written, so a name that resolves outside dest throws IOException and
	 * stops extraction; files already extracted stay. dest.mkdir creates only the last level of
	 * dest.
	 */
	public static void uncompressTarGZ(File tarFile, File dest) throws IOException 
	{
		DBParser.LogMsg("uncompressTarGZ() start!! ");
		
		dest.mkdir();
		TarArchiveInputStream tarIn = null;
		tarIn = new TarArchiveInputStream(
				new GzipCompressorInputStream(
						new BufferedInputStream(
								new FileInputStream(
										tarFile
										)
								)
						)
				);
		
		try
		{
		TarArchiveEntry tarEntry = tarIn.getNextTarEntry();
		// tarIn is a TarArchiveInputStream
		while (tarEntry != null) {// create a file with the same name as the tarEntry
			DBParser.LogMsg("uncompressTarGZ() -----------------> "+tarEntry.getName());
			File destPath = new File(dest, tarEntry.getName());
			if (!isWithinDir(dest, destPath)) {
				tarIn.close();
				throw new IOException("Entry is outside of the target dir: " + tarEntry.getName());
			}
			if (tarEntry.isDirectory()) {

				destPath.mkdirs();
			} else {
				destPath.createNewFile();
				byte [] btoRead = new byte[1024];
				BufferedOutputStream bout = 
						new BufferedOutputStream(new FileOutputStream(destPath));
				int len = 0;

				try
				{
				while((len = tarIn.read(btoRead)) != -1)
				{
					bout.write(btoRead,0,len);
				}
				}
				finally
				{
					bout.close();
				}

			}
			tarEntry = tarIn.getNextTarEntry();
		}
		}
		finally
		{
			tarIn.close();
		}
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links. The added separator keeps "/data/out2" from
	 * counting as inside "/data/out".
	 */
	private static boolean isWithinDir(File dir, File file) throws IOException
	{
		String strDir = dir.getCanonicalPath();
		String strFile = file.getCanonicalPath();
		if (strFile.equals(strDir))
			return true;
		String strPrefix = strDir.endsWith(File.separator) ? strDir : strDir + File.separator;
		return strFile.startsWith(strPrefix);
	}
	
	/**
	 * Options for a full-size decode: inSampleSize 1 means no downsampling.
	 */
	public static BitmapFactory.Options GetBitmapOption()
	{
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inSampleSize = 1; 
		options.inPurgeable = true;
		options.inDither = true; 
		
		return options;
	}
	
	/**
	 * Serializes the object to JSON with Gson and overwrites the named file in the internal data
	 * directory. IO errors are logged, not thrown, so a caller cannot tell whether the save
	 * happened.
	 */
	public static void SaveDB(Context context, Object tempObject, String strFileName)
	{
		DBParser.LogMsg(String.format("CUtil::SaveDB(%s)", strFileName));
		
	    // Convert the Java object and save it to a file in a string format.
	    Gson gson = new Gson();
	    String notifyJSONString = gson.toJson(tempObject);
	    
		try
		{
			// Save the JSON String to a text file for future usage.
			String strPath = StorageHelper.getInternalDataDir(context).getPath()+"/"+strFileName;
			FileWriter fileWriter = new FileWriter(strPath);
			try
			{
				fileWriter.write(notifyJSONString);
			}
			finally
			{
				fileWriter.close();
			}
		}
		catch (IOException e)
		{
			DBParser.LogMsg("CUtil::SaveDB() : "+e) ;
			e.printStackTrace();
		}
		finally
		{
			DBParser.LogMsg("CUtil::SaveDB() - end");
		}
	}
	
	/**
	 * tempObject is only tested for null, and its content is not used. The result of delete is
	 * ignored, so a missing file passes silently.
	 */
	public static void DeleteDB(Context context, Object tempObject, String strFileName)
	{
		DBParser.LogMsg(String.format("CUtil::DeleteDB(%s)", strFileName));
		
	    if( tempObject == null )
	    {
	    	DBParser.LogMsg("CUtil::DeleteDB() - end");
	    	return;
	    }
	    
		try
		{
			String strPath = StorageHelper.getInternalDataDir(context).getPath()+"/"+strFileName;
			
			File tmpFile = new File(strPath);
		    tmpFile.delete();		
		}
		catch (Exception e)
		{
			DBParser.LogMsg("CUtil::DeleteDB() : "+e) ;
			e.printStackTrace();
		}
		finally
		{
			DBParser.LogMsg("CUtil::DeleteDB() - end");
		}
	}
	
	/**
	 * Puts a colon after each pair of the first 10 characters: "001122334455" becomes
	 * "00:11:22:33:44:55". Input shorter than 12 characters comes back unchanged. Longer input
	 * keeps its extra characters in the last group.
	 */
	public static String GetMacString(String strMac)
	{
		if(strMac == null)
			return null;
		
		if(strMac.length() < 12)
			return strMac;
		
		//000000000000
		StringBuffer strResultMac = new StringBuffer();
		
		strResultMac.append(strMac.substring(0, 2));
		strResultMac.append(":");
		strResultMac.append(strMac.substring(2, 4));
		strResultMac.append(":");
		strResultMac.append(strMac.substring(4, 6));
		strResultMac.append(":");
		strResultMac.append(strMac.substring(6, 8));
		strResultMac.append(":");
		strResultMac.append(strMac.substring(8, 10));
		strResultMac.append(":");
		strResultMac.append(strMac.substring(10));
		
		return strResultMac.toString();
	}
	
	/**
	 * If Wi-Fi is off, it is switched on to read the address and switched off again. Colons are
	 * stripped from the result, which is the bare form GetMacString expects.
	 */
	public static String GetMyMacAddress(Context context)
	{
		WifiManager wifiMan = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
		boolean isWifiEnabled = wifiMan.isWifiEnabled();
		
		boolean isWifiEnabledChanged = false;
		
		if(!isWifiEnabled)
			isWifiEnabledChanged = true;

		if(isWifiEnabled == false)
			wifiMan.setWifiEnabled(true);
		
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		String macAddr = wifiInf.getMacAddress();

		if(isWifiEnabledChanged)
			wifiMan.setWifiEnabled(false);
		
		DBParser.LogMsg("CUtil::GetMyMacAddress() : "+macAddr);
		
		if(macAddr != null)
			macAddr = macAddr.replace(":", "");

		return macAddr;

	}
	
	public static String GetMyIpAddress(Context context)
	{
		try
		{
			WifiManager wm = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
			int ipAddress = wm.getDhcpInfo().ipAddress;

			String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
			DBParser.LogMsg("CUtil::GetMyIpAddress() : "+ip);
			return ip;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Behaves like Sleep but logs the requested time first.
	 */
	public static void ThreadSleep(long lTime)
	{
		try
		{
			DBParser.LogMsg("2768 [DBParser:ThreadSleep] Sleep:"+lTime);
			Thread.sleep(lTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static boolean CreateFile(String sPath, int lSize, int lTime)
	{
		return true;
	}
	
	/**
	 * Writes nParam little-endian, the inverse of ByteToInt: 513 gives {1, 2, 0, 0}.
	 */
	public static byte[] IntToByte(int nParam)
	{
		byte btRet[] = {(byte) (nParam & 0xff),
						(byte) (nParam >> 8 & 0xff),
						(byte) (nParam >> 16 & 0xff),
						(byte) (nParam >> 24 & 0xff)};
		return btRet;
	}
	
	public static byte[] IntToByte2(int nParam)
	{
		 // Gives the same bytes as IntToByte. The top byte's shift sign-extends, but the byte cast
		 // keeps only the low 8 bits.
		 byte btRet[] = { 
		            (byte) (nParam & 0xff), 
		            (byte) ((nParam & 0xff00) >> 8), 
		            (byte) ((nParam & 0xff0000) >> 16), 
		            (byte) ((nParam & 0xff000000) >> 24) 
		        };
		    return btRet; 
	}
	
	/**
	 * Compares the whole action value, so a value matches a case only when it equals that constant
	 * exactly. Any value not listed returns "".
	 */
	public static String EventName(int event)
	{
		String name = "";
		
	    switch (event)
	    {
	        case MotionEvent.ACTION_DOWN: name = "ACTION_DOWN"; break;
	        case MotionEvent.ACTION_CANCEL: name = "ACTION_CANCEL"; break;
	        case MotionEvent.ACTION_MOVE: name = "ACTION_MOVE"; break;
	        case MotionEvent.ACTION_UP: name = "ACTION_UP"; break;
	        case MotionEvent.ACTION_OUTSIDE: name = "ACTION_OUTSIDE"; break;
	        case MotionEvent.ACTION_MASK: name = "ACTION_MASK"; break;
	        case MotionEvent.ACTION_POINTER_DOWN: name = "ACTION_POINTER_DOWN"; break;
	        case MotionEvent.ACTION_POINTER_UP: name = "ACTION_POINTER_UP"; break;
	        case MotionEvent.ACTION_POINTER_INDEX_MASK: name = "ACTION_POINTER_INDEX_MASK"; break;
	        case MotionEvent.ACTION_POINTER_INDEX_SHIFT: name = "ACTION_POINTER_INDEX_SHIFT"; break;
	        case MotionEvent.ACTION_POINTER_2_DOWN: name = "ACTION_POINTER_2_DOWN"; break;
	        case MotionEvent.ACTION_POINTER_2_UP: name = "ACTION_POINTER_2_UP"; break;
	        case MotionEvent.ACTION_POINTER_3_DOWN: name = "ACTION_POINTER_3_DOWN"; break;
	        case MotionEvent.ACTION_POINTER_3_UP: name = "ACTION_POINTER_3_UP"; break;
	    }
	    
	    return name;
	}
}
