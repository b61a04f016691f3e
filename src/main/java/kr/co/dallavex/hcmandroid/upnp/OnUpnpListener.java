/*
 * Callback delivering an integer result and an HcmInfo whose strings start empty and type zero.
 */
package kr.co.dallavex.hcmandroid.upnp;

public interface OnUpnpListener
{
    public class HcmInfo
    {
        public String strMac = "";
        public String strDbKey = "";
        public String strUrl = "";
        public int nServiceType = 0;
    }
    public void onResult(int nResult, HcmInfo hcmInfo);
}
