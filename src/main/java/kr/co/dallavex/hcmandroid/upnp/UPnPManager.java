/*
 * Finds UPnP devices on the local network through Cling's Android service and reports a matching
 * device's presentation URL, and sometimes its MAC, to an OnUpnpListener. A find method resets the
 * per-search state (m_HcmInfo, m_bProcessDone, m_nProcessBy, m_strCompareVal) and calls startSelf,
 * which binds AndroidUpnpServiceImpl. When the binding connects, m_ServiceConnection attaches a
 * BrowserRegistryListener, replays the devices the registry already holds and sends a search. Each
 * discovered device is cached in m_ListDevice and, except in base-station mode, checked by
 * processInfo, which reports the first match once and tears everything down through stopSelf.
 * GetBaseStationList instead blocks while the cache fills, then stops discovery and filters the
 * cache by exact model name into m_BSList.
 */
package kr.co.dallavex.hcmandroid.upnp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.net.URI;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.RouterException;

public class UPnPManager {

	/**
	 * Compared case-sensitively with each service's type in the PROCESS_BY_SERVICETYPE branch;
	 * GetBaseStationList lowercases the type and compares it with its own literals instead.
	 */
	private final String HCM_SERVICETYPE_STR						 = "homeControlMaster";
	/**
	 * Mode codes stored in m_nProcessBy to pick the branch of processInfo; PROCESS_BY_MODELNAME2
	 * has no branch there and also makes remoteDeviceDiscoveryStarted skip processInfo entirely.
	 */
	private final int PROCESS_BY_MACADDRESS 						 = 1;
	private final int PROCESS_BY_MODELNAME							 = 2;
	private final int PROCESS_BY_SERVICETYPE						 = 3;
	private final int PROCESS_BY_MODELNAME2							 = 4;
    
	/**
	 * Codes passed to OnUpnpListener.onResult: INVALID for a null or empty search argument,
	 * EXCEPTION from routerException, FOUND when processInfo reports a match.
	 */
	public final static int UPNP_RESULTCODE_INVALID 				 = -1;
	public final static int UPNP_RESULTCODE_EXCEPTION				 = -2;
	public final static int UPNP_RESULTCODE_NOTFOUND                 = 0;
	public final static int UPNP_RESULTCODE_FOUND                    = 1;
	
	private Timer 																	m_TimerTimeOut				= null;
	private int                                                                     m_nTimeOut                  = 2500;
	private Context 																m_Context					= null;
	/**
	 * Non-null only between onServiceConnected and stopSelf or onServiceDisconnected; stopSelf
	 * uses it to decide whether the registry can be detached and shut down.
	 */
	private AndroidUpnpService 														m_UpnpService 				= null;
	/**
	 * Created anew for each search in startSelf; a non-null value marks an active binding, which
	 * stopSelf checks before unbinding.
	 */
	private BrowserRegistryListener 												m_RegistryListener			= null;
	/**
	 * Cache of every device seen since the last connection; cleared in onServiceConnected, filled
	 * by deviceAdded worker threads and read by the getter methods and GetBaseStationList. Writers
	 * synchronize on the list itself.
	 */
	private ArrayList<Device> 														m_ListDevice				= null;
	OnUpnpListener 																	m_ResultListener			= null;
	/**
	 * For MAC searches holds the address without colons, e.g. "00:11:22:AA:BB:CC" becomes
	 * "001122AABBCC"; for model searches, the substring to look for in the model name.
	 */
	String 																			m_strCompareVal				= "";
	int 																			m_nProcessBy				= 0;
	/**
	 * Flipped to true under the object lock in processInfo when a result is reported, so further
	 * discoveries in the same search report nothing more.
	 */
	boolean 																		m_bProcessDone				= false;
	OnUpnpListener.HcmInfo 															m_HcmInfo					= null;
	/**
	 * Replaced with a new list on each GetBaseStationList call and holds only that call's matches
	 * once it returns.
	 */
	public ArrayList<OnUpnpListener.HcmInfo> 										m_BSList;
	
	//////////////////////////////////////////////////////////////////////////
	// 생성자
	//////////////////////////////////////////////////////////////////////////
	public UPnPManager(Context Context)
	{
		m_Context 			= Context;
		// Created once and reused by every search; only onServiceConnected empties it.
		m_ListDevice 		= new ArrayList<Device>();
	}
	
	//////////////////////////////////////////////////////////////////////////
	// 리스너 설정
	//////////////////////////////////////////////////////////////////////////
	public void setOnUpnpListener(OnUpnpListener listener)
	{
		// May be left null; every onResult call site checks for null before reporting.
		m_ResultListener 	= listener;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// UPnP Service type으로 기기 Mac 주소 및 HomeControlMaster URL 찾기
	//////////////////////////////////////////////////////////////////////////
	public void findInfoByServiceType() throws RouterException
    {
	    // A fresh result object keeps the URL and MAC of an earlier search out of this one; no
	    // compare value is needed because matching uses HCM_SERVICETYPE_STR.
	    m_HcmInfo           = new OnUpnpListener.HcmInfo();
	    m_bProcessDone 	    = false;
	    m_nProcessBy 	    = PROCESS_BY_SERVICETYPE;
	    m_strCompareVal 	= "";
	    startSelf();
    }
	
	//////////////////////////////////////////////////////////////////////////
	// UDN으로 기기 URL 찾기
	//////////////////////////////////////////////////////////////////////////
	public void findUrlByMac(String strMacAddr) throws RouterException {

	    // Created before validation so that even the INVALID callback receives a new HcmInfo
	    // object rather than the previous search's result.
	    m_HcmInfo           = new OnUpnpListener.HcmInfo();
	    
        // Bad input is reported synchronously and no service binding is started.
        if ((strMacAddr == null) || strMacAddr.isEmpty())
        {
            if (m_ResultListener!=null)
            	m_ResultListener.onResult(UPNP_RESULTCODE_INVALID, m_HcmInfo);
            return;
        }
        
        m_bProcessDone 	    = false;
        m_nProcessBy 	    = PROCESS_BY_MACADDRESS;
        // processInfo lowercases both sides and tests whether the UDN identifier ends with this
        // value, so "00:11:22:aa:bb:cc" matches an identifier ending in "001122AABBCC".
        m_strCompareVal 	= strMacAddr.replace(":", "");
        startSelf();
	}
	
	//////////////////////////////////////////////////////////////////////////
	// DisplayName(ModelName)으로 빠른 기기 URL 찾기
	//////////////////////////////////////////////////////////////////////////	
	public void findUrlByModelName(String model_name) throws RouterException
	{
	    m_HcmInfo           = new OnUpnpListener.HcmInfo();
	    
        // An empty string would be contained in every model name and match the first device, so it
        // is rejected up front.
        if ((model_name == null) || model_name.isEmpty())
        {
            if (m_ResultListener!=null)
            	m_ResultListener.onResult(UPNP_RESULTCODE_INVALID, m_HcmInfo);
            return;
        }
                
        m_bProcessDone 	    = false;
        m_nProcessBy 	    = PROCESS_BY_MODELNAME;
        m_strCompareVal 	= model_name;
        startSelf();
	}
	
	//////////////////////////////////////////////////////////////////////////
	// 즉시 찾기중 중지처리
	//////////////////////////////////////////////////////////////////////////
	public void findForceStop()
	{
	    // stopSelf does nothing when no binding or timer exists, so this can be called whether or
	    // not a search is running.
	    stopSelf();
	}
	
	//////////////////////////////////////////////////////////////////////////
	// UPnP 서비스 시작
	//////////////////////////////////////////////////////////////////////////
	private void startSelf() throws RouterException
	{
		// Tears down any earlier binding and registry listener first, so a new find call replaces
		// a search still in progress.
		stopSelf();
		
        // Must exist before binding, because onServiceConnected, which arrives asynchronously
        // later, registers this listener with the registry.
        m_RegistryListener 		= new BrowserRegistryListener();
        
        Intent intent = new Intent(m_Context, AndroidUpnpServiceImpl.class);
        // Bound through the application context; BIND_AUTO_CREATE starts the service if needed,
        // and the result arrives in m_ServiceConnection.
        m_Context.getApplicationContext().bindService(intent, m_ServiceConnection, Context.BIND_AUTO_CREATE);
        
        // 타임아웃 처리 (스케줄되지 않음)
        new TimerTask()
		{
			@Override
			public void run() {
				if (m_bProcessDone == false && m_ResultListener!=null)
            		m_ResultListener.onResult(UPNP_RESULTCODE_FOUND, m_HcmInfo);

				stopSelf();
			}
		};
	}
	
	//////////////////////////////////////////////////////////////////////////
	// UPnP 서비스 종료
	//////////////////////////////////////////////////////////////////////////
	private void stopSelf()
	{
        // Teardown runs whenever a binding is active; the registry is shut down only once the
        // service has connected. The timer is always cleared.
        if (m_RegistryListener!=null) {
            if (m_UpnpService!=null) {
            // The listener is removed before shutdown so its beforeShutdown, which reports
            // UPNP_RESULTCODE_EXCEPTION through routerException, is not triggered by an ordinary
            // stop.
            m_UpnpService.getRegistry().removeListener(m_RegistryListener);
            m_UpnpService.getRegistry().shutdown();
            }
            // Unbinds even when the service never connected, because startSelf issued the bind
            // regardless.
            m_Context.getApplicationContext().unbindService(m_ServiceConnection);
            // Cleared here as well because unbindService does not invoke onServiceDisconnected.
            m_UpnpService = null;

            m_strCompareVal = "";
            // Nulling the listener marks the binding as gone, so a second stopSelf call skips the
            // unbind.
            m_RegistryListener = null;
        }

        if (m_TimerTimeOut!=null) {
        	m_TimerTimeOut.cancel();
        	m_TimerTimeOut = null;
        }
	}
	
	//////////////////////////////////////////////////////////////////////////
	// 라우터 예외처리
	//////////////////////////////////////////////////////////////////////////
	private void routerException()
	{
		// Reports whatever m_HcmInfo holds at this moment with UPNP_RESULTCODE_EXCEPTION, then
		// tears down the binding.
		if (m_ResultListener!=null){
			DBParser.LogMsg("processInfo() onResut: " + String.valueOf(UPNP_RESULTCODE_EXCEPTION));
			m_ResultListener.onResult(UPNP_RESULTCODE_EXCEPTION, m_HcmInfo);
		}

		
		stopSelf();
	}
	
	//////////////////////////////////////////////////////////////////////////
	// 검색완료시 요청한 데이터와 일치하는가 최종판단
	//////////////////////////////////////////////////////////////////////////
    private void processInfo(Device device) throws RouterException                                   
    {
    	// Called for each discovered device by remoteDeviceDiscoveryStarted; each branch sets
    	// bFind only when its criterion holds, and the report below happens at most once per
    	// search.
    	boolean bFind = false;
    	
    	DBParser.LogMsg("processInfo() : " + m_nProcessBy);
    	
        switch(m_nProcessBy)
        {        
            case PROCESS_BY_MACADDRESS:
            {
                try 
                {
                	 // A match needs the lowercased UDN identifier to end with the compare value
                	 // and the device to have a presentation URI; without a URI the search keeps
                	 // waiting for other devices.
                	 UDN uDN = device.getIdentity().getUdn();
                     
                     if (uDN != null) {
                     	 String udn = uDN.getIdentifierString().toLowerCase();
                     	 
                     	 DBParser.LogMsg("processInfo() : Udn = " + udn);
                     	 
                         if (udn.endsWith(m_strCompareVal.toLowerCase())) 
                         {                                        
                         	URI presentationURI = device.getDetails().getPresentationURI();
                            
                             if (presentationURI != null) {
                            	 m_HcmInfo.strUrl  = presentationURI.toString();
                            	 bFind = true;
                             }
                         }
                     }
                }
                catch (Exception e) 
                { 
                	// Any exception while reading the device is logged and the device counts as a
                	// non-match.
                	e.printStackTrace(); 
                }
            } break;
            
            case PROCESS_BY_SERVICETYPE:
            {
                try 
                {
                     Service[] services = device.getServices();
                     
                     if(services != null)
                     {
                         // The loop does not break, so several matching services just rewrite the
                         // same URL and MAC. bFind is set even when the presentation URI is null,
                         // so the reported URL may be absent.
                         for (Service s1 : services)
                         {
                             if(s1 != null)
                             {
                            	 if(!(s1.getServiceType().getType().equals(HCM_SERVICETYPE_STR))) 
                            		 continue;

                            	 URI presentationURI = device.getDetails().getPresentationURI();
                            
                            	 if (presentationURI != null)
                            		 m_HcmInfo.strUrl  = presentationURI.toString();
	                         
                            	 UDN uDN = device.getIdentity().getUdn();
	                        
                            	 if(uDN!=null)
                            	 {
                            		 // The MAC is the last '-'-separated part of the UDN
                            		 // identifier, e.g. "a-b-001122aabbcc" gives "001122aabbcc";
                            		 // an identifier without '-' leaves strMac untouched.
                            		 String[] strArray = uDN.getIdentifierString().split("-");
        	                     
                            		 if((strArray!=null) && (strArray.length>1))
                            			 m_HcmInfo.strMac = strArray[strArray.length-1];
                            	 }
	                                  
                            	 bFind = true;
                             }
                         }
                     }
                } 
                catch (Exception e) { e.printStackTrace(); }
            } break;
            
            case PROCESS_BY_MODELNAME:
            {
                try
                {
                    // Case-sensitive substring test; a null model name throws, is caught below and
                    // counts as no match.
                    if (device.getDetails().getModelDetails().getModelName().contains(m_strCompareVal))
                    {
                        URI presentationURI = device.getDetails().getPresentationURI();
                         
                        if (presentationURI != null)
                        {
                       	 	m_HcmInfo.strUrl = presentationURI.toString();
                       	 	bFind = true;
                        }
                    }
                }
                catch (Exception e) { e.printStackTrace(); }
            } break;
        }
        
        DBParser.LogMsg("processInfo() m_bProcessDone: " + m_bProcessDone);
        DBParser.LogMsg("processInfo() bFind: " + bFind);
        
        boolean bReport = false;
        // Discovery callbacks can run on several threads, so check-and-set happens under the lock
        // and only one caller wins; the callback and stopSelf run outside the lock.
        synchronized (this)
        {
            if((m_bProcessDone == false) && bFind && m_ResultListener!=null)
            {
                m_bProcessDone = true;
                bReport = true;
            }
        }
        
        if(bReport)
        {
            
            DBParser.LogMsg("processInfo() onResut: " + String.valueOf(UPNP_RESULTCODE_FOUND));
            m_ResultListener.onResult(UPNP_RESULTCODE_FOUND, m_HcmInfo);
            
            stopSelf();
        }
    }
    
	//////////////////////////////////////////////////////////////////////////
	// Mac주소로 HomeControlMaster HTTP 주소 반환
	//////////////////////////////////////////////////////////////////////////    
    public String getIPbyMac(String strMac) throws RouterException {

        // Scans the cache in order and returns the first device whose UDN identifier ends with
        // strMac, case-sensitively and without removing colons, unlike processInfo. A matching
        // device without a presentation URI throws, which ends the scan and returns the empty
        // string.
        String strPresentationUrl  = "";
        
        try 
        {
        	int i = 0;
        	
        	for (i=0;i<m_ListDevice.size();i++)
        	{
        		Device device = m_ListDevice.get(i);
        		
        		UDN uDN = device.getIdentity().getUdn();
        		
        		if (uDN != null)
                {
    				String udn = uDN.getIdentifierString();
                	
    				if (udn.endsWith(strMac)) {
    					strPresentationUrl = device.getDetails().getPresentationURI().toString();
    					return strPresentationUrl;
    				}
	                    
                }               
        	}
            
        } 
        catch (Exception e) { e.printStackTrace(); }
                      
        return strPresentationUrl;
    }
      
	//////////////////////////////////////////////////////////////////////////
	// Modelname으로 HomeControlMaster HTTP 주소 반환
	//////////////////////////////////////////////////////////////////////////       
    public String getIPbyModelName(String strModelName) throws RouterException
    {
        // Returns the URL of the first cached device whose model name contains strModelName and
        // that has a presentation URI; devices missing either are skipped, and "" means none
        // qualified.
        String          strPresentationUrl = "";
        
        try 
        {
        	int i = 0;
        	
        	for (i=0;i<m_ListDevice.size();i++)
        	{
        		Device device = m_ListDevice.get(i);
        		
        		if (device.getDetails().getModelDetails().getModelName() != null
        			&& device.getDetails().getModelDetails().getModelName().contains(strModelName)
        			&& device.getDetails().getPresentationURI() != null)
        		{
        			strPresentationUrl = device.getDetails().getPresentationURI().toString();
        			break;
        		}
        	}
            
        }
        catch (Exception e) { e.printStackTrace(); }
        
        return strPresentationUrl;
    }    
    
    /**
     * Appends to the caller's list without clearing it; false only when the list is null.
     */
    public boolean getDisplayNameList(ArrayList<String>  m_ListDeviceDN)
    {
    	if(m_ListDeviceDN==null)
    		return false;
    	
    	int i=0;
    	
    	for (i=0;i<m_ListDevice.size();i++) 
    	{
    		Device device = m_ListDevice.get(i);
    		
    		if(device==null)
    			continue;
    		
    		m_ListDeviceDN.add(device.getDisplayString());
    	}
    	
    	return true;
    }
    
    /**
     * Appends each cached device's UDN identifier to the caller's list without clearing it; false
     * only when the list is null.
     */
    public boolean getUuidList(ArrayList<String>  m_ListDeviceUUID)
    {
    	if(m_ListDeviceUUID==null)
    		return false;
    	
    	int i=0;
    	
    	for (i=0;i<m_ListDevice.size();i++) 
    	{
    		Device device = m_ListDevice.get(i);
    		
    		if(device==null)
    			continue;
    		
    		m_ListDeviceUUID.add(device.getIdentity().getUdn().getIdentifierString());
    	}
    	
    	return true;
    }
    
    /**
     * The count can still rise afterwards, since deviceAdded inserts on background threads.
     */
    public int getDeviceCount()
    {
    	return m_ListDevice.size();
    }
    
    private String extractIP(String strValue)
    {
      String strIP = "";
      Pattern ip_pattern = Pattern.compile("\\b((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\:\\d{1,5}\\b");
      Matcher matcher = ip_pattern.matcher(strValue);

      while (matcher.find())
        strIP = matcher.group();
      
      return strIP;
    }
    
    /**
     * Android delivers these callbacks on the main thread, after bindService in startSelf returns.
     */
    private ServiceConnection m_ServiceConnection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            try 
            {            
	            m_UpnpService 			= (AndroidUpnpService) service;   	            
	            // Emptied so the cache reflects only this connection's devices.
	            synchronized (m_ListDevice) {
	            	m_ListDevice.clear();
	            }
	            m_UpnpService.getRegistry().addListener(m_RegistryListener);
	            
	            // The listener sees only future events, so devices the registry already knows are
	            // fed through deviceAdded by hand; unlike remoteDeviceDiscoveryStarted, this path
	            // only caches and never calls processInfo.
	            for (Device device : m_UpnpService.getRegistry().getDevices())
	            	m_RegistryListener.deviceAdded(device);
	            
	            // Sends a search asking devices to respond within up to 10 seconds; the replies
	            // arrive as registry callbacks.
	            m_UpnpService.getControlPoint().search(10);	            
        	}
            catch(Exception ex)
            {
            	ex.printStackTrace();
            	// Any failure while attaching is reported as UPNP_RESULTCODE_EXCEPTION and the
            	// binding is torn down.
            	routerException();
            }
        }

        public void onServiceDisconnected(ComponentName className)
        {
            // Android calls this only when the service connection is lost; normal teardown clears
            // the field in stopSelf.
            m_UpnpService 			= null;
        }
    };
    
    protected class BrowserRegistryListener extends DefaultRegistryListener
    {
    	@Override
    	public void beforeShutdown(Registry registry) {
    		super.beforeShutdown(registry);
    		// A registry shutdown that reaches this listener is reported as an exception and ends
    		// the search.
    		routerException();
    	}

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device)
        {  
        	// The device is cached first, so the getter methods can find it whether or not it
        	// matches.
        	deviceAdded(device);  
        	
        	try {
        		// In base-station mode devices are only cached; GetBaseStationList filters them
        		// itself afterwards.
        		if (m_nProcessBy!=PROCESS_BY_MODELNAME2)
        			processInfo(device);
        	}
            catch (Exception e) { 
            	e.printStackTrace(); 
            	routerException();
            }
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex)
        {
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device)
        {
        	// Caches only; matching happens solely when discovery starts.
        	deviceAdded(device);
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device)
        {
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device)
        {
        	deviceAdded(device);
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device)
        {
        }
        
        /**
         * Runs on a new thread so registry callbacks return at once; the duplicate check uses
         * Device.equals, and it and the add share one synchronized block so two threads cannot
         * both insert the same device.
         */
        public void deviceAdded(final Device device) 
        {        	
        	Thread thread = new Thread()
			{
    			@Override
    			public void run() 
    			{
    				super.run();
    				
    				try 
    		        {                        
    			        int i 		 = 0;        
    			        boolean 	 bFound = false;
    				    
    			        synchronized (m_ListDevice) {
    			        for (i=0;i<m_ListDevice.size(); i++)
    			        {
    			            Device dv = m_ListDevice.get(i);
    			            
    			            if (dv.equals(device))
    			            {
    			                bFound = true;
    			                break;
    			            }
    			        }
    			        
                        if (bFound == false) 
                        	m_ListDevice.add(device);                   
    			        }
    		        }        
    		        catch (Exception ex) { ex.printStackTrace(); }
    			}
    		};
    		
    		 thread.start();
        }

        public void deviceRemoved(final Device device) 
        {
        	Thread thread = new Thread()
			{
    			@Override
    			public void run() 
    			{
    				super.run();
    			}
    		};
    		
    		 thread.start();
        }
    }
	
    /**
     * Blocks the calling thread for about 5 s while the cache fills, then stops discovery and
     * keeps devices whose model name equals strModelName exactly, unlike the substring test in
     * findUrlByModelName.
     */
    public void GetBaseStationList(String strModelName, boolean bSubBaseStation) throws Exception
    {
    	DBParser.LogMsg(String.format("GetBaseStationList(%s) - start", strModelName));
    	
    	m_bProcessDone 	    = false;
        m_nProcessBy 	    = PROCESS_BY_MODELNAME2;
        // Assigned before waiting, so m_BSList is empty, not stale, if an exception ends this call
        // early.
        m_BSList            = new ArrayList<OnUpnpListener.HcmInfo>();
        startSelf();
        
        int i = 0;
        for(i=0;i<10;i++)
        {
        	// Ten waits of 500 ms give 5000 ms for the binding to connect and devices to be
        	// cached.
        	Thread.sleep(500);
        	DBParser.LogMsg("GetBaseStationList() : Waiting..." + i);
        }
        
        findForceStop();

        
    	// Locked because deviceAdded threads started before the stop may still be inserting.
    	synchronized (m_ListDevice) {
    	for(i=0;i<m_ListDevice.size(); i++)
    	{
    		Device device = m_ListDevice.get(i);
    		
    		String 	strModelName2 	= device.getDetails().getModelDetails().getModelName();
    		
    		if(strModelName2!=null)
    		{
    			if(strModelName2.equals(strModelName))
	    		{
	    			OnUpnpListener.HcmInfo hcmInfo 	= new OnUpnpListener.HcmInfo();
	            	String 	strServiceType 			= "";
	            	
					UDN uDN = device.getIdentity().getUdn();
	                
	                if(uDN!=null)
	                {
	                	 // The last '-'-separated part of the UDN identifier is uppercased, e.g.
	                	 // "x-001122aabbcc" gives "001122AABBCC", before CUtil.GetMacString
	                	 // formats it.
	                	 String[] strArray = uDN.getIdentifierString().split("-");
	                     
	                     if((strArray!=null) && (strArray.length>1))
	                    {
	                    	 hcmInfo.strMac = strArray[strArray.length-1].toUpperCase();
	                    	 hcmInfo.strMac = CUtil.GetMacString(hcmInfo.strMac);
	                    }
	                }
	                
	                URI presentationURI = device.getDetails().getPresentationURI();
	                
	                if(presentationURI!=null)
                		hcmInfo.strUrl = presentationURI.toString();				                
	                
	                Service[] services = device.getServices();
	                
	                if(services!=null && services.length>0)
	                {
	                	// Only the first service decides the type: 1 for homecontrolmaster, 2 for
	                	// homecontrolslave, 0 for any other type, compared case-insensitively.
	                	Service service = services[0];	                    	
	                	
	                    if(service!=null)
	                    {
	                    	strServiceType = service.getServiceType().getType().toLowerCase();
	                    	DBParser.LogMsg("GetBaseStationList() : strServiceType = " + strServiceType);
	                    	
	                    	if(strServiceType.equals("homecontrolmaster"))
	                    		hcmInfo.nServiceType = 1;
	                    	else if(strServiceType.equals("homecontrolslave"))
	                    		hcmInfo.nServiceType = 2;
	                    	else
	                    		hcmInfo.nServiceType = 0;
	                    }
	                }
	                
                    DBParser.LogMsg(String.format("GetBaseStationList() : %s, %s, Type : %d", hcmInfo.strMac, hcmInfo.strUrl, hcmInfo.nServiceType));			                    
                    
                    // With bSubBaseStation true, devices of type 1 or 2 are kept; otherwise only
                    // type 0 devices.
                    if(bSubBaseStation)
                    {
	                    if(hcmInfo.nServiceType>0)
	                    	m_BSList.add(hcmInfo);
                    }
                    else
                    {
                    	if(hcmInfo.nServiceType==0)
	                    	m_BSList.add(hcmInfo);
                    }
	    		}            		
    		}
    		
    	}
    	
    	}
    	
    	DBParser.LogMsg("GetBaseStationList() - end");
    }
}
