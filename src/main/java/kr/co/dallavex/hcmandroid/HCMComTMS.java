/*
 * Queries a remote TV listings web API over HTTP and keeps the parsed results in public fields for
 * callers to read. The provider lookup (by country and postal code), the channel lookup (by lineup
 * id) and the airings lookup (by station id) each build a URL with the API key and open it through
 * the base class's Connection. On HTTP 200 each wraps the returned JSON array in a named object so
 * Gson can map it, and each returns 1 on HTTP 200, 0 on another status and -1 on an exception.
 * GetProgramInformation2 saves airings under "favorites"; GetProgramInformation reads that file
 * through IsSearching first, so a cached airing that has not ended yet avoids a network call. The
 * favorites checks compare against strLineupId, so they only match after GetCannelLineUpList has
 * stored the lineup being shown.
 */
package kr.co.dallavex.hcmandroid;

import com.google.gson.Gson;
import com.bratevo.hcmandroid.helper.StorageHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import kr.co.dallavex.hcmandroid.data.FavoritesInfo;
import kr.co.dallavex.hcmandroid.data.SendRecvData;
import kr.co.dallavex.hcmandroid.data.TMS_ChannelLineUp;
import kr.co.dallavex.hcmandroid.data.TMS_Provider;
import kr.co.dallavex.hcmandroid.data.TMS_StationAirings;

public class HCMComTMS extends HCMComBase
{
	
	/**
	 * Base address that every request URL starts from.
	 */
	public String		strTMSURL = "http://data.tmsapi.com";
    /**
     * Sent as the api_key query parameter on every request, including the URLs built by
     * GetDownLoadURL.
     */
    final String		API_KEY = "YOUR_TMS_API_KEY";
    public String		strCountry;
    public String		strPostalCode;	
    /**
     * Set by GetCannelLineUpList and reset to "" when that call throws; IsFavoritesChannel and
     * IsFavoritesType only match favorites saved under this lineup.
     */
    public String 		strLineupId;
    
    /**
     * Last parsed responses; each is replaced only by a successful request of its kind and
     * otherwise keeps its previous value.
     */
    public TMS_Provider				pProvider;
    public TMS_ChannelLineUp		pChannelLineUp;
    public TMS_StationAirings 	 	pStationAirings;
    
    /**
     * Output of GetProgramInformation for the airing it selects: its genres, its title and its
     * display time.
     */
    public ArrayList<String> 	strArrayListGenres;
    public String				strAiringTitle;
    public String				strAiringTime;
    
    
    
	public HCMComTMS(OMainActivity intent) {
		super(intent);
	}

	
	
	public void finallize2()
	{
		
	}
	
	/**
	 * Looks up providers for a country and postal code into pProvider.
	 */
	public int GetProviderList(String strCountry, String strPostalCode) 
	{
		DBParser.LogMsg("HCMComTMS::GetProviderList()");
		
		SendRecvData s = null;
		
		int nRet=0;
		BufferedReader br =	null; 
		try {
            s = new SendRecvData();
            
            // Stored before the request; the catch resets both to "" so that after a failure they
            // do not describe a query that produced no result.
            this.strCountry 	= strCountry;
            this.strPostalCode 	= strPostalCode;
            
            // Only spaces are escaped, so a postal code such as "SW1A 1AA" is sent as
            // "SW1A%201AA"; other characters are passed through as given.
            s.strURL = String.format("%s/v1/lineups?country=%s&postalCode=%s&api_key=%s", strTMSURL, strCountry, strPostalCode, API_KEY).replace(" ", "%20");
            super.Connection(s);
            
              
            // return HTTP_OK
            int response = s.conn.getResponseCode();
            if ( response == HttpURLConnection.HTTP_OK )
            {
                br = new BufferedReader(new InputStreamReader(s.conn.getInputStream()));
                String line = super.RevJsonData(br);
                // The body is a bare JSON array; wrapping it as {lineup:[...]} lets Gson fill the
                // lineup field of TMS_Provider.
                line = String.format("{lineup:%s}",line);
                
                Gson g = new Gson();
                pProvider = g.fromJson(line, TMS_Provider.class);
                
                pProvider.Log();
                
                this.strCountry 	= strCountry;
                this.strPostalCode 	= strPostalCode;
                
                nRet = 1;
                
            }
            else
            {
            	nRet = 0;
            }             
        }
        catch(Exception e)
        {
        	this.strCountry 	= "";
            this.strPostalCode 	= "";
        	
        	DBParser.LogMsg("HCMComTMS::GetProviderList() : " + e);
        	e.printStackTrace();
        	nRet = -1;
        }
        finally
        {
        	try{
        		// Runs on every path, so the connection and reader are released even when parsing
        		// fails.
        		if ( s.conn != null ) s.conn.disconnect();
        		if ( br != null ) br.close();
        	}catch(IOException ie){
        		ie.printStackTrace();
        	}
        	
        	DBParser.LogMsg("HCMComTMS::GetProviderList() - end");
        }
		
        return nRet;
	}	
	
	/**
	 * Same request pattern as GetProviderList, for the channels of one lineup, parsed into
	 * pChannelLineUp.
	 */
	public int GetCannelLineUpList(String strLineupId) 
	{
		DBParser.LogMsg("HCMComTMS::GetCannelLineUpList()");
		SendRecvData s = null;
		
		int nRet=0;
		BufferedReader br =	null; 
		try {
            s = new SendRecvData();
            
            // Recorded before the request so the favorites checks compare against this lineup.
            this.strLineupId = strLineupId;
            
            s.strURL = String.format("%s/v1/lineups/%s/channels?api_key=%s", strTMSURL, strLineupId, API_KEY);
            super.Connection(s);
              
            // return HTTP_OK
            int response = s.conn.getResponseCode();
            if ( response == HttpURLConnection.HTTP_OK )
            {

                br = new BufferedReader(new InputStreamReader(s.conn.getInputStream()));
                String line = super.RevJsonData(br);
                // Wraps the bare array so Gson can fill the channels field of TMS_ChannelLineUp.
                line = String.format("{channels:%s}",line);
                
                Gson g = new Gson();
                pChannelLineUp = g.fromJson(line, TMS_ChannelLineUp.class);
                pChannelLineUp.Log();
                
                
                nRet = 1;
                
                
            }
            else
            {
            	nRet = 0;
            }          
        }
        catch(Exception e)
        {
        	this.strLineupId = "";
        	
        	DBParser.LogMsg("HCMComTMS::GetCannelLineUpList() : " + e);
        	e.printStackTrace();
        	nRet = -1;
        }
        finally
        {
        	try{
        		if ( s.conn != null ) s.conn.disconnect();
        		if ( br != null ) br.close();
        	}catch(IOException ie){
        		ie.printStackTrace();
        	}
        	
        	DBParser.LogMsg("HCMComTMS::GetCannelLineUpList() - end");
        }	

        return nRet;		
	}	
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	public int GetProgramInformation(String recordId) 
	{
		DBParser.LogMsg("HCMComTMS::GetProgramInformation()");
		
		SendRecvData s = null;
		
		int nRet=0;
		BufferedReader br =	null; 		
		try {
			// A saved airing that has not ended answers the call without any network access; s
			// stays null on that path, which is why the finally block checks s before using it.
			TMS_StationAirings.StationAiring sa =  IsSearching(recordId);
			if ( sa != null  )
			{
				strArrayListGenres = sa.program.genres;
				strAiringTitle = sa.program.title;
				strAiringTime = sa.strAiringTime;
				return 1;
			}
			
            s = new SendRecvData();

            // startDateTime is the current UTC minute, so the request asks for airings from now
            // onward.
            s.strURL = String.format("%s/v1/stations/%s/airings?startDateTime=%s&api_key=%s", strTMSURL, recordId, GetUTCTime(), API_KEY);
            super.Connection(s);
              
            
            // return HTTP_OK
            int response = s.conn.getResponseCode();
            if ( response == HttpURLConnection.HTTP_OK )
            {

            	br = new BufferedReader(new InputStreamReader(s.conn.getInputStream()));
                String line = super.RevJsonData(br);
                line = String.format("{stationAirings:%s}",line);
                
                Gson g = new Gson();
                pStationAirings = g.fromJson(line, TMS_StationAirings.class);
                
                pStationAirings.Log();
                
                
                // Cleared first so an empty airing list leaves the title and time as "" rather
                // than values from an earlier station.
                strAiringTitle = "";
                strAiringTime = "";
                if ( pStationAirings != null && 0 < pStationAirings.stationAirings.size() )
                {
                	// The first returned airing is treated as the one currently on air.
                	TMS_StationAirings.StationAiring sa2 =  pStationAirings.stationAirings.get(0);
                	strArrayListGenres = sa2.program.genres;
                	strAiringTitle = sa2.program.title;
                	// Formatted according to the clock format held in m_ComC1.
                	strAiringTime = pStationAirings.getAiringTime(0,pMain.m_ComC1.clock_format);
                }
                
                nRet = 1;
                
            }
            else
            {
            	DBParser.LogMsg("!= HttpURLConnection.HTTP_OK");
            	nRet = 0;
            }  
        }
        catch(Exception e)
        {        	
        	// Any failure leaves no program details for callers to show.
        	strArrayListGenres = null;
        	strAiringTitle = "";
        	strAiringTime = "";
        	
        	DBParser.LogMsg("HCMComTMS::GetProgramInformation() : " + e);
        	e.printStackTrace();
        	nRet = -1;
        }
        finally
        {
        	try{
        		if ( s != null && s.conn != null ) s.conn.disconnect();
        		if ( br != null ) br.close();
        	}catch(IOException ie){
        		ie.printStackTrace();
        	}
        	
        	DBParser.LogMsg("HCMComTMS::GetProgramInformation() - end");	
        }

        return nRet;		
	}
	/**
	 * Fetches a station's airings and saves them to a file for IsSearching; unlike
	 * GetProgramInformation it neither reads the cache nor sets the title, time or genre fields.
	 */
	public int GetProgramInformation2(String recordId) 
	{
		DBParser.LogMsg("HCMComTMS::GetProgramInformation2()");
				
		
		SendRecvData s = null;
		
		int nRet=0;
		BufferedReader br =	null; 		
		try {
            s = new SendRecvData();

            s.strURL = String.format("%s/v1/stations/%s/airings?startDateTime=%s&api_key=%s", strTMSURL, recordId, GetUTCTime(), API_KEY);
            super.Connection(s);
              
            
            // return HTTP_OK
            int response = s.conn.getResponseCode();
            if ( response == HttpURLConnection.HTTP_OK )
            {

            	br = new BufferedReader(new InputStreamReader(s.conn.getInputStream()));
                String line = super.RevJsonData(br);
                line = String.format("{stationAirings:%s}",line);
                
                Gson g = new Gson();
                pStationAirings = g.fromJson(line, TMS_StationAirings.class);
                
                pStationAirings.Log();
                
                
                // Each airing is stamped with its display time before saving.
                for( int i=0 ; i < pStationAirings.stationAirings.size() ; i++ )
                {
                	pStationAirings.stationAirings.get(i).strAiringTime = pStationAirings.getAiringTime(i,pMain.m_ComC1.clock_format);
                }                         
                
                // For station "10021" this gives "favorites/10021_Airing.json", the same relative
                // name IsSearching looks for.
                String stFileName = String.format("%s/%s_%s", "favorites", recordId, "Airing.json");
                CUtil.SaveDB( pMain.uiActivity, pStationAirings, stFileName);
                nRet = 1;
                
            }
            else
            {
            	DBParser.LogMsg("!= HttpURLConnection.HTTP_OK");
            	nRet = 0;
            }  
        }
        catch(Exception e)
        {        	
        	DBParser.LogMsg("HCMComTMS::GetProgramInformation2() : " + e);
        	e.printStackTrace();
        	nRet = -1;
        }
        finally
        {
        	try{
        		if ( s != null && s.conn != null ) s.conn.disconnect();
        		if ( br != null ) br.close();
        	}catch(IOException ie){
        		ie.printStackTrace();
        	}
        	
        	DBParser.LogMsg("HCMComTMS::GetProgramInformation2() - end");	
        }

        return nRet;		
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////	
	String GetUTCTime() throws Exception{
		
		// YYYY-MM-DDThh:mmZ
		
	    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
   	
		// Formatting in UTC makes the literal Z suffix correct; precision is one minute.
		formatDate.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		
		Date date_UTC = new Date(System.currentTimeMillis());
		
		return formatDate.format(date_UTC);
	}         

	/**
	 * Adds the API key to a download address; null or empty input returns "", and for example
	 * "img.jpg" becomes "img.jpg?api_key=" followed by the key.
	 */
	public String GetDownLoadURL(String strURL){
		
		if ( strURL == null ) 			return "";
		if ( strURL.length() == 0 ) 	return "";
		
        String strDownLoad = String.format("%s?api_key=%s", strURL,API_KEY);
                
        DBParser.LogMsg("*---: " + strDownLoad);
        
        return strDownLoad;
	}


	/**
	 * True only when favorites exist, were saved for the current lineup and contain an entry with
	 * the same channel number and station id.
	 */
	public boolean IsFavoritesChannel(TMS_ChannelLineUp.Channel _pChannel) 
	{
		DBParser.LogMsg( String.format("HCMComTMS::IsFavoritesChannel(ch:%s, st:%s)",  _pChannel.channel,  _pChannel.stationId )  );
		FavoritesInfo pFavorite = pMain.m_ComC1.pFavoritesInfo;
		
		if ( pFavorite == null ) return false;
		// Favorites saved for another lineup never match.
		if ( pFavorite.lineupId.equals(this.strLineupId) == false ) return false;
		
		ArrayList<FavoritesInfo.Channel> cl = pFavorite.channels;
		if ( cl == null )   return false;
		
		
		for( int i=0; i < cl.size() ; i++ )
		{
			FavoritesInfo.Channel c = cl.get(i);
			// Entries with a null channel number are skipped.
			if ( c.channel != null && c.channel.equals(_pChannel.channel) == true && c.stationId.equals(_pChannel.stationId) == true ) 	return true;
		}		
		
		return false;
	}


	/**
	 * True when any favorite entry of the current lineup has the given type.
	 */
	public boolean IsFavoritesType(String _strType) 
	{
		DBParser.LogMsg( String.format("HCMComTMS::IsFavoritesType(%s)", _strType)  );
		FavoritesInfo pFavorite = pMain.m_ComC1.pFavoritesInfo;
		
		if ( pFavorite == null ) return false;
		if ( pFavorite.lineupId.equals(this.strLineupId) == false ) return false;
		
		ArrayList<FavoritesInfo.Channel> cl = pFavorite.channels;
		if ( cl == null )   return false;
		
		
		for( int i=0; i < cl.size() ; i++ )
		{
			FavoritesInfo.Channel c = cl.get(i);
			if ( c.type.equals(_strType) == true ) 	return true;
		}		
		
		return false;
	}
	
	// Returns the first cached airing of the station that has not ended yet
	public TMS_StationAirings.StationAiring IsSearching(String stationId) throws Exception
	{
		
		// A null or empty id has no cache file and yields null.
		if ( stationId == null ) 			return null;
		if ( stationId.length() == 0 ) 		return null;
		
		
        String folderName = StorageHelper.getInternalDataDir(pMain.uiActivity).getPath();
        String stFileName =  String.format("%s/%s/%s_%s", folderName, "favorites", stationId, "Airing.json"); 
		

   	
		
		File fileCheck = new File(stFileName);
		
		// No saved file means the caller falls back to a network request.
		if ( !fileCheck.exists() ) return null;
		
		BufferedReader br = new BufferedReader(new FileReader(stFileName));	
		
		Gson g = new Gson();
		TMS_StationAirings sa;
		try {
			sa = g.fromJson(br, TMS_StationAirings.class);
		} finally {
			br.close();
		}
		
		
		

		
		for ( int i=0 ; i<sa.stationAirings.size() ; i++ )
		{
			
			String strUTCDate = GetUTCTime();	
			// Compared as strings, so endTime has to share this fixed-width UTC layout, where text
			// order equals time order; an airing ending in the current minute still counts.
			if ( strUTCDate.compareTo(sa.stationAirings.get(i).endTime) <= 0 )
			{
				TMS_StationAirings.StationAiring s = sa.stationAirings.get(i);
				// The display time is computed for the returned airing only.
				s.strAiringTime = sa.getAiringTime(i,pMain.m_ComC1.clock_format);
				return s;
			}
		}
		
		// Every saved airing has already ended.
		return null;
	}


}
