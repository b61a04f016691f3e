/*
 * Keeps JPEG files in a "snp_2/temp/" folder under the app's internal data directory and returns
 * their full paths to callers. The constructor creates the folders and empties temp, and finalize2
 * empties it again. Images arrive either as a byte array (SaveBitmap) or from an HTTP GET that
 * follows one redirect (downloadBitmap). deleteFile totals the temp folder's size into lFileSize
 * through getTempFolderSize and wipes the folder and the public cachemanger table once the total
 * passes 20 MB. isInternetReachable is a separate connectivity probe.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.bratevo.hcmandroid.helper.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class ImageManager
{
	/**
	 * Used only to resolve the internal data directory through StorageHelper.
	 */
	private Context mContext;

	/**
	 * 
	 * @param pContext
	 */
	public ImageManager(Context pContext)
	{
		mContext = pContext;
		// Field initializers run before this body, so ROOT_FOLDER_PATH is already set here and the
		// null initializer of cachemanger has already run and is replaced.
		cachemanger = new Hashtable<String,String>();

		// Creating the folders first means deleteFolder lists an existing temp folder and gets an
		// array rather than null.
		createFolder();
		deleteFolder();
	}

	/**
	 * Not the JVM finalizer, so it runs only when called explicitly; the folders themselves are
	 * kept.
	 */
	public void finalize2()
	{
		Util.Log("ImageManager::finalize2()");

		cachemanger.clear();

		deleteFolder();
	}

	private void createFolder() 
	{
		Util.Log("ImageManager::createFolder()");
		try{
			
			String strPath = StorageHelper.getInternalDataDir(mContext).getPath();
			// ROOT_FOLDER_PATH ends with a slash, so "temp/" can be appended directly later.
			strPath = strPath+"/" + ROOT_FOLDER_PATH;
			
			File cachePath  = new File(strPath);						
			if ( !cachePath.exists() )
				cachePath.mkdirs();
			
			//temp
			strPath = StorageHelper.getInternalDataDir(mContext).getPath();
			strPath = strPath + "/" + ROOT_FOLDER_PATH + "temp/";
			cachePath  = new File(strPath);			
			if ( !cachePath.exists() )
				cachePath.mkdirs();
		}
		catch (Exception e)
		{
			Util.Log("createFolder() error " + e);
			e.printStackTrace();
		}
		finally
		{
			Util.Log("ImageManager::createFolder() - end");
		}
	}

    private void deleteFolder() 
    {
    	Util.Log("ImageManager::deleteFolder()");
		try{
			String strPath = StorageHelper.getInternalDataDir(mContext).getPath();
			strPath = strPath+"/" + ROOT_FOLDER_PATH;

			File cachePath  = new File(strPath+"temp/");	
			// list() returns null when the folder is missing; the loop then throws a
			// NullPointerException, which the catch below logs.
			String[] delete = cachePath.list();                        
			for(int i=0; i<delete.length; i++)
			{
				File delete_file = new File(strPath+"temp/" + delete[i]);
				delete_file.delete();
			}				
		}
		catch (Exception e)
		{
				Util.Log("deleteFolder() error " + e);
				e.printStackTrace();
		}
		finally
		{
				Util.Log("ImageManager::deleteFolder() - end");
		}
    }
    
    /**
     * Total size in bytes of the temp folder, written by getTempFolderSize and read right after by
     * deleteFile.
     */
    long lFileSize = 0;

    private void getTempFolderSize()
    {
    	Util.Log("ImageManager::getTempFolderSize()");
		try{
			String strPath = StorageHelper.getInternalDataDir(mContext).getPath();
			strPath = strPath + "/" + ROOT_FOLDER_PATH;
			// Reset so repeated calls do not add onto the previous total.
			lFileSize = 0;
	    	         		   
      	        String[] fileNames = new File(strPath+"temp/").list();                                     
      	        for(int i=0; i<fileNames.length; i++)
      	        {
	        		File file = new File(strPath+"temp/" + fileNames[i]);	        			
	        		lFileSize = lFileSize + file.length();    	        		
      	        }
      	        
      	        // For example, 31457280 bytes logs as 30.00 MB.
      	        Util.Log(String.format("File Size = %.2f MB (%.0f Byte) ---- ***", (lFileSize/(1024f*1024f)), (float) lFileSize));	        		   				
		}
		catch (Exception e)
		{
				Util.Log("getTempFolderSize() error " + e);
				e.printStackTrace();
		}
		finally
		{
				Util.Log("ImageManager::getTempFolderSize() - end");
		}
    }
    
    final String ROOT_FOLDER_PATH = "snp_2/";
    /**
     * 20 * 1024 * 1024 = 20971520 bytes, which fits in int arithmetic before widening to long.
     */
    final long MAX_FILE_SIZE = 20*1024*1024;
    
    public void deleteFile()
    {
    	Util.Log("ImageManager::deleteFile()");
		try{
			String strPath = StorageHelper.getInternalDataDir(mContext).getPath();
			strPath = strPath + "/" + ROOT_FOLDER_PATH;
			
			getTempFolderSize();
	    	         		   
			// Strictly greater, so a folder of exactly 20971520 bytes is kept.
			if (lFileSize > MAX_FILE_SIZE)
			{
      	        String[] delete = new File(strPath+"temp/").list();                                     
      	        for(int i=0; i<delete.length; i++)
      	        {
	        		File delete_file = new File(strPath+"temp/" + delete[i]);	        			
					delete_file.delete();
      	        }
      	        
      	        // The table is emptied only when the files are deleted; a folder under the limit
      	        // leaves both untouched.
      	        cachemanger.clear();
			}				
		}
		catch (Exception e)
		{
				Util.Log("deleteFile() error " + e);
				e.printStackTrace();
		}
		finally
		{
				Util.Log("ImageManager::deleteFile() - end");
		}
    }
    
    /**
     * Default connect timeout in milliseconds for the no-argument overload.
     */
    int nConnectTimeout = 3000;
    
    public boolean isInternetReachable()
    {
    	return isInternetReachable(nConnectTimeout);
    }
    
    /**
     * 
     * @param pTimeout connect timeout in milliseconds
     * @return true if a connection could be opened
     */
    public boolean isInternetReachable(int pTimeout)
    {
		boolean reachable = false;
		
		Util.Log("*** isInternetReachable() ***");
				
		try{
			// Only the connect timeout is set, and no response is read; success means a connection
			// to the fixed host was opened.
			HttpURLConnection connection = (HttpURLConnection) new URL("http://www.google.com").openConnection();			
			connection.setConnectTimeout(pTimeout);	
			connection.connect();
			connection.disconnect();
			reachable = true;
		}		
	    catch (UnknownHostException e) {		
	    	Util.Log("Error :"+e);
			reachable = false;
	    }				
		catch (Exception e) {		
			Util.Log("Error :"+e);
			reachable = false;		
		}		
		return reachable;
    }
    
    public String SaveBitmap(byte[] data)
    {
    	Util.Log("ImageManager::downloadBitmap()");
		String filename = null;
		FileOutputStream fos = null;		
		
		try
		{
			String strPath = StorageHelper.getInternalDataDir(mContext).getPath();
			strPath = strPath + "/" + ROOT_FOLDER_PATH;
			
			// The name is IMG_ followed by the current millisecond count.
			filename = strPath + "temp/" + String.format("IMG_%s.jpg", Long.toString(System.currentTimeMillis()));
			File file = new File(filename);
			file.createNewFile();
			fos = new FileOutputStream(file);
	        fos.write(data);
		}
		catch(Exception e)
		{
			Util.Log("!!- ERROR : "+e);
			// A null return tells the caller the write failed.
			filename = null;
		}
		finally
		{
			try
			{
				if(fos!=null) fos.close(); 	   
			}
			catch(Exception e)
			{
				Util.Log("finally error : "+e);				
			} 
		}
		
		return filename;
    }
    
    /**
     * Returns the saved file's full path when the final response is 200, or null for any other
     * status or error.
     */
    public String downloadBitmap(String url) 
    {
		Util.Log("ImageManager::downloadBitmap()");
		String filename = null;
		AndroidHttpClient client = null;
	
		HttpGet getRequest = null;
		HttpEntity entity = null;
		InputStream inputStream = null;
		
		HttpResponse connectresponse = null;
		FileOutputStream fos = null;
		int statusCode = 0;
		// Starts as the given url so the log lines name it when no redirect happens.
		String locationFromConnect = url;
	
		try
		{
			client = AndroidHttpClient.newInstance("Android");

			//redirect 
			getRequest = new HttpGet(url);
			
			connectresponse = client.execute(getRequest);
			statusCode = connectresponse.getStatusLine().getStatusCode();
			
			if(statusCode == HttpStatus.SC_MOVED_TEMPORARILY || statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_SEE_OTHER)
			{
				Header[] headers = connectresponse.getHeaders("Location");		
				
				// With several Location headers the last one wins; with none, the original url is
				// requested again.
				for(Header header : headers)
				{
					locationFromConnect = header.getValue();
					Util.Log("Location from connect:"+locationFromConnect);
				}	
				
				// Only one hop is followed; a second redirect status falls through to the non-200
				// branch and returns null.
				getRequest = new HttpGet(locationFromConnect);
									
				connectresponse = client.execute(getRequest);
				statusCode = connectresponse.getStatusLine().getStatusCode();
			}
		    
			if (statusCode == HttpStatus.SC_OK) 
			{
				entity = connectresponse.getEntity();
				
				if (entity == null) {
					// Routed to the generic catch, which aborts the request and leads to the null
					// return.
					throw new Exception("entity == null");
				}
				
				inputStream = entity.getContent();
				String strPath = StorageHelper.getInternalDataDir(mContext).getPath();
				strPath = strPath + "/" + ROOT_FOLDER_PATH;
				
				filename = strPath + "temp/" + String.format("IMG_%s.jpg", Long.toString(System.currentTimeMillis()));
				File file = new File(filename);
				file.createNewFile();
				fos = new FileOutputStream(file);
				// Copies in 20 KB chunks; a 50 KB body is written as 20, 20 and 10 KB.
				byte[] b = new byte[20 * 1024]; 
				int read;		
				
				while ((read = inputStream.read(b, 0, b.length)) != -1) 
				{
					fos.write(b, 0, read);
				}
				
				// The finally block still runs before this return, closing the stream, file,
				// entity and client.
				return filename;
			}
			else
			{
				// For example, a 404 ends here and the method returns null.
				throw new Exception("statusCode != HttpStatus.SC_OK (" + statusCode + ")");
			}
		}
		catch (IOException e) {
		    	if (getRequest != null) getRequest.abort();
		    	Util.Log("I/O error while retrieving bitmap from " + locationFromConnect + " : "+e);

		} catch (IllegalStateException e) {
		    		if (getRequest != null) getRequest.abort();
		    		Util.Log("Incorrect URL: " + locationFromConnect);

		} catch (Exception e) {
			    		if (getRequest != null) getRequest.abort();
			    		Util.Log("Exception : " + locationFromConnect + " : "+e);

		}finally
		{
			try
			{
				if(inputStream!=null)
				{ 
					inputStream.close();
				}
				if(fos!=null) fos.close();
				
				if (entity != null)
				{
					entity.consumeContent();
				}
				
				// instanceof is false for null, so this also covers newInstance having thrown.
				if (client instanceof AndroidHttpClient) {
				    ((AndroidHttpClient) client).close();
				}
				
			}catch(Exception e)
			{
				Util.Log("finally error : "+e);	
				
			} 
			
			Util.Log("ImageManager::downloadBitmap() - end");		
		}
	
		return null;
    }
 
    /**
     * Public and shared with callers; this class only ever clears it.
     */
    public Hashtable<String,String> cachemanger = null;
}
