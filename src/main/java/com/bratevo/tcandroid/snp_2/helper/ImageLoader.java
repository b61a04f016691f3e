/*
 * Loads pictures into ImageViews off the UI thread. DisplayImage maps each view to a key, which is
 * a remote URL forced to http or a drawable id written as text. It shows a bitmap from the memory
 * cache at once; otherwise it clears the view and queues a PhotosLoader on a five-thread pool. The
 * loader decodes a drawable, or reads the file cache and then the network, stores the result in
 * the memory cache, and posts a BitmapDisplayer to the handler. Both the loader and the displayer
 * check the imageViews map, so a view that was reused for another key is left alone. bRefreshData
 * is shared between loader threads and checkRefreshData under the instance lock.
 */
package com.bratevo.tcandroid.snp_2.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	
    MemoryCache memoryCache=new MemoryCache();
    FileCache fileCache;
    /**
     * The latest key asked for each view. Weak keys let views that are no longer referenced drop
     * out of the map. It is synchronized because the UI thread writes it while loader threads read
     * it.
     */
    private Map<ImageView, String> imageViews=Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executorService;
    /**
     * A Handler built with no Looper binds to the Looper of the constructing thread, so this
     * loader must be created on the UI thread for BitmapDisplayer to touch views safely.
     */
    Handler handler=new Handler();//handler to display images in UI thread
    final int stub_id = R.drawable.list_blank;
    boolean bBackground = false;
    boolean bRefreshData = false;
    
    private Context context;
     
    public ImageLoader(Context context){
        this.context = context;
    	
    	fileCache=new FileCache(context);
        executorService=Executors.newFixedThreadPool(5);
    }

    /**
     * bBackground: note each picture that arrives from the web, so checkRefreshData tells the
     * owner to redraw.
     */
    public ImageLoader(Context context, boolean bBackground){
        this(context);
        this.bBackground = bBackground;
    }

    /**
     * True once if a web picture arrived since the last call.
     */
    public boolean checkRefreshData()
    {
        synchronized (this) {
            boolean bRet = bRefreshData;
            bRefreshData = false;
            return bRet;
        }
    }
    
    public void DisplayImage(String url, ImageView imageView, int resid)
    {
    	String link = null;
    	
    	if( url != null && url.contains("http") )  //원격지 URL 이미지
    		link = url.replaceFirst("^https:", "http:");
    	else //로컬 파일
    		link = ""+resid;
    	
        // The entry is stored before the cache lookup, so any earlier load still queued for this
        // view now sees a different key and drops its result.
        imageViews.put(imageView, link);
        Bitmap bitmap=memoryCache.get(link);
        if(bitmap!=null)
            imageView.setImageBitmap(bitmap);
        else//캐시에 없으면 백그라운드에서 로드한다.
        {
            queuePhoto(link, resid, imageView);
            // Clears the old picture so a reused row does not show the previous image while
            // loading. Remote keys also get the stub background, which BitmapDisplayer removes
            // once a bitmap arrives.
            imageView.setImageBitmap(null);
            
            if( link.contains("http") )//인터넷에서 이미지 로드 상태를 표시하는 backgroundImage
            {
	            imageView.setBackgroundResource(stub_id);
            }
        }
    }
    
    public void DisplayImage(String url, ImageView imageView)
    {
    	// A name without "http" is a drawable name.
    	DisplayImage(url, imageView, url != null && !url.contains("http") ? ClassCommon.getDrawableResourceId(context, url) : -1);
    }
        
    private void queuePhoto(String link, int resid, ImageView imageView)
    {
        PhotoToLoad p = new PhotoToLoad(link, resid, imageView);
        executorService.submit(new PhotosLoader(p));
    }
    
    /**
     * Tries the file cache first. On a miss it downloads into that same cache file and decodes it
     * from there, so both paths go through decodeFile's scaling. Any failure returns null, and an
     * OutOfMemoryError also empties the memory cache to free space.
     */
    private Bitmap getBitmap(String url) throws SocketTimeoutException 
    {
        File f=fileCache.getFile(url);
        
        //from file cache
        Bitmap b = decodeFile(f);
        if(b!=null)
            return b;
        
        //from web
        try {
            Bitmap bitmap=null;
            URL imageUrl = new URL(url);
            
            HttpURLConnection conn= (HttpURLConnection)imageUrl.openConnection();
            // Both the connect and the read wait up to 30 seconds each.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is=conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            boolean bCopied = false;
            try {
                Utils.CopyStream(is, os);
                bCopied = true;
            } finally {
                os.close();
                conn.disconnect();
                // A cut-off copy is not left in the file cache.
                if (!bCopied)
                    f.delete();
            }
            bitmap = decodeFile(f);
            
            return bitmap;
        } catch (Throwable ex){
           ex.printStackTrace();
           if(ex instanceof OutOfMemoryError)
               memoryCache.clear();
           return null;
        }
    }

    //decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f)
    {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1,null,o);
            stream1.close();
            
            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 70;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale = 1;
            while(true)
            {
                if(width_tmp/2 < REQUIRED_SIZE || height_tmp/2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            
            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
			e.printStackTrace();
		}
        return null;
    }    
    
    //Task for the queue
    private class PhotoToLoad
    {
        /**
         * Holds the key, not always a URL: for a local drawable it is the resource id as text, and
         * resId carries the id used to decode it.
         */
        public String url;
        public ImageView imageView;
        public int resId;
        
        public PhotoToLoad(String url, int resid, ImageView i){
            this.url = url;
            this.resId = resid;
            this.imageView = i;
        }
    }
    
    class PhotosLoader implements Runnable 
    {
        PhotoToLoad photoToLoad;
        PhotosLoader(PhotoToLoad photoToLoad){ this.photoToLoad = photoToLoad; }
        
        @Override
        public void run() 
        {
        	try 
        	{
        		// Skips the work if the view has already been asked for another key while this
        		// task waited in the queue.
        		if(imageViewReused(photoToLoad))
                    return;
        		Bitmap bmp;
        		// Uses the same "http" test as DisplayImage, so a key takes the same local or
        		// remote path in both places.
        		if( !photoToLoad.url.contains("http") )//로컬 이미지("http"가 없을 때)
        		{
        			bmp = BitmapFactory.decodeResource(context.getResources(), photoToLoad.resId);
        		}
        		else
        		{
        			bmp = getBitmap(photoToLoad.url);
        			// The flag is raised only in background mode and only for a non-null remote
        			// bitmap. It is set under the outer instance lock, the same lock
        			// checkRefreshData takes.
        			if(bBackground && bmp!=null)
        				synchronized (ImageLoader.this) { bRefreshData = true; }
        		}
	            // The result is cached under its key before the second reuse check, so another
	            // view that later asks for the same key still gets a cache hit.
	            memoryCache.put(photoToLoad.url, bmp);
		        // Checked again because a download can take long enough for the view to be rebound
		        // meanwhile.
		        if(imageViewReused(photoToLoad))
		            return;
		        BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
		        handler.post(bd);
        	}catch(Throwable th){
        		th.printStackTrace();
        	}
        }
    }
    
    /**
     * True when the view has no entry, such as after clearimageViewsMap or once the view has been
     * collected, or when its entry holds a different key.
     */
    boolean imageViewReused(PhotoToLoad photoToLoad) 
    {
        //check imageview is used for others images
        String tag=imageViews.get(photoToLoad.imageView);
        
        if(tag==null || !tag.equals(photoToLoad.url))
            return true;
        
        return false;
    }
    
    //Used to display bitmap in UI thread
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        public BitmapDisplayer(Bitmap b, PhotoToLoad p){ bitmap=b;photoToLoad=p;}
        /**
         * Runs on the handler's thread and checks for reuse once more, because the post may run
         * after the view was rebound. A null bitmap leaves the view empty and keeps the stub
         * background.
         */
        public void run()
        {
        	try
        	{
        		if(imageViewReused(photoToLoad))
        			return;
        		
        		if(bitmap!=null)
        		{
        			photoToLoad.imageView.setImageBitmap(bitmap);
        			
        			if( photoToLoad.imageView.getBackground() != null )
        				photoToLoad.imageView.setBackgroundDrawable(null);
        		}
        	}catch(Exception e){}
        }
    }
    
    public void clearCache(){ memoryCache.clear(); }
    
    public void deleteFiles(){ fileCache.clear(); }
    
    public void clearimageViewsMap(){ imageViews.clear(); }
    
    /**
     * Empties both caches and the view map, then shutdownNow drops queued tasks and interrupts
     * running ones. A fresh pool replaces the old one so later DisplayImage calls still run.
     * Running tasks whose views left the map stop at their next reuse check.
     */
    public void clearData()
    {
    	clearCache();
    	deleteFiles();
    	clearimageViewsMap();
    	executorService.shutdownNow();
    	executorService = Executors.newFixedThreadPool(5);
    }
}
