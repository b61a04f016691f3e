/*
 * Sends HTTP requests to a controller, either directly or, when bIsOffSite is set, wrapped in a
 * JSON envelope posted to a fixed cloud REST endpoint. Connection prepares the connection held in
 * a SendRecvData from its URL, method, timeouts and body, then connects and writes the body.
 * Callers then read the reply through RevJsonData, which in off-site mode unwraps a base64
 * "response" field. The two setOffSiteData methods build the envelope: method, path relative to
 * strC1URL and optional body, base64-encoded under "request", plus a random id and the cloud
 * system's controller id. bIsOffSite and strC1URL are shared state that must be set before a
 * request is made.
 */
package kr.co.dallavex.hcmandroid;

import android.util.Base64;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bratevo.hcmandroid.common.ClassCommon;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kr.co.dallavex.hcmandroid.data.SendRecvData;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HCMComBase {
	static final public int CONNECT_TIMEOUT 			= 3000;
	static final public int READ_TIMEOUT				= 3000;

	/**
	 * Endpoint that replaces every request URL in off-site mode; the controller is picked by the
	 * controllerId in the envelope.
	 */
	static final public String URL_REST_API 			= "https://api.homecloud.example/commands";

	public static final class Macro{
		public static final int BUTTON_TRIGGER= 0;
		public static final int BUTTON_STATUS = 1;
		public static final int KEYBOARD	  = 2;
		public static final int POWER_BUTTON  = 3;
		public static final int FAV_BUTTON    = 4;
	}
	OMainActivity pMain = null;
	
	/**
	 * Field initializers run before this body, so these assignments override the ANDROIDPHONE and
	 * HCM-Mobile defaults; model types other than 1 or 2 keep the defaults.
	 */
	public HCMComBase(OMainActivity pMain)
	{
		this.pMain = pMain;
		if (ClassCommon.isTablet)
		{
			strDeviceType = "ANDROIDTABLET";
		}
		if (OMainActivity.m_bIsHCM == false)
		{
			switch(OMainActivity.m_ModelType)
			{
				case 1:
					strModelId = "00021002";
					strModelName = "HS-Mobile";
					break;
				case 2:
					strModelId = "00022002";
					strModelName = "MXHP-Mobile";
					break;
			}
		}
	}

	/**
	 * Controller base URL prefix, removed from request URLs to form the envelope's "uri".
	 */
	public String strC1URL = "";
	/**
	 * Switches between direct controller access and the cloud envelope in Connection,
	 * setOffSiteData and RevJsonData.
	 */
	public boolean bIsOffSite = false;
	public String strDeviceType = "ANDROIDPHONE";
	public String strModelId = "00020002";
	public String strModelName = "HCM-Mobile";

	final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			DBParser.LogMsg("verify() :" + hostname);
			return true;
		}
		

	};
	private SSLSocketFactory controllerSocketFactory = null;

	void trustAllHosts() {
		DBParser.LogMsg("HCMComBase::trustAllHosts()");
		// Create a trust manager that does not validate certificate chains
		final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
			public java.security.cert.X509Certificate[] getAcceptedIssuers() {
				 DBParser.LogMsg("getAcceptedIssuers()");
				return new java.security.cert.X509Certificate[] {};
			}

			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				DBParser.LogMsg("checkClientTrusted()");
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				DBParser.LogMsg("checkServerTrusted()");
			}
		}
		};

		// Build a socket factory with the all-trusting trust manager for controller connections
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			controllerSocketFactory = sc.getSocketFactory();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Requires strURL, strRequestMethod and both timeouts in pSendRecvData; on return conn is
	 * connected, any POST body is written and the response code has been read, and the caller must
	 * read the stream and disconnect.
	 */
	void Connection(SendRecvData pSendRecvData) throws Exception
	{
		DBParser.LogMsg("HCMComBase::Connection() : bIsOffSite = " + bIsOffSite);
		final HttpURLConnection conn =pSendRecvData.conn;

		// Must run before the URL is parsed, because it replaces strURL, the method and the body
		// with the cloud request.
		if (bIsOffSite)
		{
			setOffSiteData(pSendRecvData);
		}

		URL url = new URL(pSendRecvData.strURL);
		DBParser.LogMsg(String.format("URL : [%s]", pSendRecvData.strURL));
		// Checked after the off-site rewrite, so the cloud endpoint always takes the HTTPS branch.
		if (pSendRecvData.strURL.toLowerCase().startsWith("https"))
		{
			pSendRecvData.bIsHttps = true;
		}

		if (pSendRecvData.bIsHttps == false){
			pSendRecvData.conn = (HttpURLConnection)url.openConnection();
		} else {
			pSendRecvData.conn = (HttpsURLConnection)url.openConnection();
			// Only direct controller connections get the custom socket factory and hostname
			// verifier; off-site connections keep the platform defaults.
			if (bIsOffSite == false)
			{
				trustAllHosts();
				if (controllerSocketFactory != null)
				{
					((HttpsURLConnection)pSendRecvData.conn).setSSLSocketFactory(controllerSocketFactory);
				}
				((HttpsURLConnection)pSendRecvData.conn).setHostnameVerifier(DO_NOT_VERIFY);
			}
		}


		pSendRecvData.conn.setRequestMethod(pSendRecvData.strRequestMethod); //POST 또는 GET 을 지정해줍니다.
		pSendRecvData.conn.setUseCaches(false);



		pSendRecvData.conn.setConnectTimeout(pSendRecvData.nConnectTimeout);
		pSendRecvData.conn.setReadTimeout(pSendRecvData.nRecvTimeout);


		// setDoOutput and request headers must be set before connect(), or the body cannot be
		// written later.
		if (pSendRecvData.strRequestMethod.equals("POST"))
		{
			pSendRecvData.conn.setDoOutput(true);  //POST 로 데이터를 넘겨야 하므로 OutPutStream 이용

			if (bIsOffSite)
			{
				// Cloud credentials come from the stored user id and password as "id:pwd", base64
				// without line breaks.
				String basicAuth = "Basic " + Base64.encodeToString((pMain.m_settingData.strUserId +":"+pMain.m_settingData.strUserPwd).getBytes(), Base64.NO_WRAP);
				pSendRecvData.conn.setRequestProperty("Authorization", basicAuth);
			}

			pSendRecvData.conn.setRequestProperty("Content-Type", "application/json");
		}


		DBParser.LogMsg("*Connecting... : ");

		pSendRecvData.conn.connect();

		DBParser.LogMsg("** 요청...");

		if (pSendRecvData.strRequestMethod.equals("POST"))
		{
			OutputStream os = pSendRecvData.conn.getOutputStream();
			os.write(pSendRecvData.postData);
			os.flush();
		}


		// getResponseCode blocks until the server answers, so the request is complete when
		// Connection returns.
		DBParser.LogMsg("** 응답 : " + pSendRecvData.conn.getResponseCode() + " " + pSendRecvData.conn.getResponseMessage());

		DBParser.LogMsg("HCMComBase::Connection() - end");
		
		
	}


	private void setOffSiteData(SendRecvData pSendRecvData) throws Exception
	{
		// {"id": "req-id", "controllerId" : "controller-id", "request":"", "response":""}
		String strJsonData = String.format("{\"method\":\"%s\", \"uri\":\"%s\"", pSendRecvData.strRequestMethod, pSendRecvData.strURL.replace(strC1URL, ""));
		if (pSendRecvData.postData != null) strJsonData += String.format(", \"body\": %s", new String(pSendRecvData.postData));

		strJsonData += "}";
		pSendRecvData.postData = strJsonData.getBytes("UTF-8");

		// The outer request is always an HTTPS POST to the cloud, whatever the inner method was.
		pSendRecvData.bIsHttps = true;
		pSendRecvData.strRequestMethod = "POST";
		pSendRecvData.strURL = URL_REST_API;

		JSONObject sendObject = new JSONObject();
		sendObject.put("id", UUID.randomUUID().toString());
		sendObject.put("controllerId", pMain.m_ComCloud.pSystem.system.controller_id);
		sendObject.put("request", Base64.encodeToString(pSendRecvData.postData, Base64.NO_WRAP));
		sendObject.put("response", "");
		pSendRecvData.postData = sendObject.toString().getBytes("UTF-8");
	}

	/**
	 * Variant for the async HTTP client: when not off-site it returns the request JSON as an
	 * entity, or null when there is no body; off-site, a null body means GET and any other means
	 * POST.
	 */
	StringEntity setOffSiteData(JSONObject requestData, String strURL) throws Exception
	{
		if (bIsOffSite == false)
		{
			StringEntity strEntity = null;
			if (requestData != null)
			{
				strEntity = new StringEntity(requestData.toString());
			}
			return strEntity;
		}

		// {"id": "req-id", "controllerId" : "controller-id", "request":"", "response":""}
		String strJsonData = String.format("{\"method\":\"%s\", \"uri\":\"%s\"", requestData == null ? "GET" : "POST", strURL.replace(strC1URL, ""));
		if (requestData != null) strJsonData += String.format(", \"body\": %s", requestData.toString());

		strJsonData += "}";

		pMain.DebugMsg(strJsonData);
		JSONObject sendObject = new JSONObject();
		sendObject.put("id", UUID.randomUUID().toString());
		sendObject.put("controllerId", pMain.m_ComCloud.pSystem.system.controller_id);
		sendObject.put("request", Base64.encodeToString(strJsonData.getBytes(), Base64.NO_WRAP));
		sendObject.put("response", "");
		return new StringEntity(sendObject.toString());
	}
	
	/**
	 * Joins lines with no separator, so newlines in the reply are dropped; off-site replies must
	 * be a JSON object with a string "response" holding base64 of the real reply.
	 */
	String RevJsonData(BufferedReader in) throws Exception
	{
		String result = "";
		StringBuilder output = new StringBuilder();
		String line = "";
		
		while (((line = in.readLine()) != null))
		{
			output.append(line);
		}
		result = output.toString();
		
		
		if (bIsOffSite)
		{
			JSONObject jsonRespose = new JSONObject(result);
			String strData = (String)jsonRespose.get("response");
			output.delete(0, result.length());
			output.append(new String(Base64.decode(strData, Base64.NO_WRAP)));
			result = output.toString();
		}
		
		DBParser.LogMsg(result);
		
		return result;
	}
	
	/**
	 * Same unwrapping as the reader version, for a reply already received as a string.
	 */
	String RevJsonData(String strMsg) throws Exception
	{
		String result = "";
		String receiveData = strMsg;
				
		if (bIsOffSite)
		{
			JSONObject jsonRespose = new JSONObject(receiveData);
			String strData = (String)jsonRespose.get("response");
			receiveData = new String(Base64.decode(strData, Base64.NO_WRAP));
			pMain.DebugMsg(receiveData);
		}
		
		result =receiveData;
		
		DBParser.LogMsg(result);
		
		return result;
	}

	/**
	 * Always reports non-synchronous mode, so the library never switches this handler to
	 * synchronous callback delivery.
	 */
	abstract public class AlwaysAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		@Override
		public boolean getUseSynchronousMode() {
			return false;
		}
	}
}
