/*
 * A holder with no logic: each setter stores its value as given and each getter returns it
 * unchanged, with no checks. The string fields start as empty strings, not null, so a getter never
 * returns null unless a setter was given null.
 */
package kr.co.dallavex.hcmandroid.sip;

/**
 * The SIP identity SIPWrapper.registerSipUser registers: id URI, registrar (domain), outbound proxy,
 * digest user name and password, and local SIP port.
 */
public class SIPUser {

	private String userName = "";
	private String domain = "";
	private String proxy = "";
	private String usernameAuth = "";
	private String password = "";
	/**
	 * Stays 0 until setSipPort is called.
	 */
	private int sipPort;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public String getUsernameAuth() {
		return usernameAuth;
	}

	public void setUsernameAuth(String usernameAuth) {
		this.usernameAuth = usernameAuth;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getSipPort() {
		return sipPort;
	}

	public void setSipPort(int sipPort) {
		this.sipPort = sipPort;
	}
}
