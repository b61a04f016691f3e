/*
 * Holds one list row's text, icon height, image name and path, and numeric ids.
 */
package com.bratevo.hcmandroid.scheduledevent.data;

public class EventmainListItem {
    public String strText;
    public int listIconHeight;

    public String strImageName;

    public String strImagePath;

    public int nId;
    public int nDeviceId;
    public int nOption;
}
