/*
 * Turns a numeric page type plus optional room, device and event names into the title segments
 * shown in a title bar. getText groups page types by thousand-ranges, picks a fixed string array
 * for each code, fills in names through the private getters, and wraps each string in a
 * TitlebarItem with its index and, for some items, the platform secondary_text_dark_nodisable
 * colour read from the Context's resources. The fields are set once in a constructor and never
 * changed, so each getText call builds fresh items from the same state.
 */
package com.bratevo.hcmandroid.common;

import android.content.Context;

import com.bratevo.hcmandroid.common.frag.data.TitlebarItem;

import kr.co.dallavex.hcmandroid.DBParser;

public class TitlebarTextInfo {

    private Context context;
    /**
     * Selects the title set; codes with no matching case make getText return null.
     */
    private int nPageType;
    /**
     * Optional names, left null by the short constructor; getText then shows them as the literal
     * text "null".
     */
    private String strRoomName = null;
    private String strDeviceName = null;
    private String strEventName = null;
    /**
     * Read only for page type 1012, where a String value is inserted into the password prompt; any
     * other object falls back to a generic prompt.
     */
    private Object objTitleText;

    public TitlebarTextInfo(Context context, int pageType) {
        this.context = context;
        this.nPageType = pageType;
    }

    public TitlebarTextInfo(Context context, int pageType, String strRoomName, String strDeviceName, String strEventName, Object objTitleText) {
        this.context = context;
        this.nPageType = pageType;
        this.strRoomName = strRoomName;
        this.strDeviceName = strDeviceName;
        this.strEventName = strEventName;
        this.objTitleText = objTitleText;
    }

    /**
     * Turns a missing name into the four-letter string "null" rather than returning null, so
     * titles get text instead of a null reference.
     */
    private String getStrRoomName() {
        if(strRoomName == null) return "null";
        else return strRoomName;
    }


    private String getStrDeviceName() {
        if(strDeviceName == null) return "null";
        else return strDeviceName;
    }

    private String getStrEventName() {
        if(strEventName == null) return "null";
        else return strEventName;
    }

    /**
     * Returns one item per title segment, the main title at index 0 and an optional subtitle at
     * index 1, or null when the page type has no title. Example: type 2001 with room "Den" yields
     * ["Entertainment", "Den"], and the second item is recoloured.
     */
    public TitlebarItem[] getText() {

        DBParser.CJYLogMsg("" + this.nPageType);

        // Page type -1 returns null at once, the same result any code outside the handled ranges
        // gets further down.
        if(nPageType == -1)
            return null;
        String[] arr_strTitle = null;

        // Only this range has a default branch, so an unknown 1xxx code yields one empty title
        // item while unknown codes in the other ranges yield null.
        if (nPageType >= 1000 && nPageType <= 1999)
        {
            switch(nPageType) {
                case 1001 : arr_strTitle = new String[]{"Settings"}; 	break;		//설정
                case 1002 : arr_strTitle = new String[]{"Select Home to Control"}; 	break;		//홈스테이트 & 홈변경
                case 1004 : arr_strTitle = new String[]{"Installer Options and Maintenance"}; 	break;
                case 1007 : arr_strTitle = new String[]{"SSID"}; 		break;		//WIFI CONTROLLER SSID
                case 1008 : arr_strTitle = new String[]{"Static IP"}; 		break;		//WIFI CONTROLLER IPV4 주소
                case 1009 : arr_strTitle = new String[]{"Subnet Mask"}; 		break;		//WIFI CONTROLLER IPV4 주소
                case 1010 : arr_strTitle = new String[]{"Gateway"}; 		break;		//WIFI CONTROLLER IPV4 주소
                case 1011 : arr_strTitle = new String[]{"DNS"}; 		break;		//WIFI CONTROLLER IPV4 주소
                // Example: objTitleText "HomeNet" gives "Enter password for HomeNet"; null or a
                // non-String object gives the generic sentence.
                case 1012 :
                    if (objTitleText instanceof String)
                        arr_strTitle = new String[]{"Enter password for " + (String) objTitleText};
                    else
                        arr_strTitle = new String[]{"Enter password for the wireless network."};
                    break;
                case 1013 : arr_strTitle = new String[]{"Keyboard"}; 		break;
                case 1014 : arr_strTitle = new String[]{"Password"}; 		break;
                case 1022 : arr_strTitle = new String[]{"URC Entertainment Mobile"}; 		break;
                case 1023 : arr_strTitle = new String[]{"URC Entertainment Mobile - User Login Options"}; 		break;
                // These codes get a single empty-string item, not null, so one title bar item is
                // still built.
                case 1100 : arr_strTitle = new String[]{""}; 		break;
                    case 1101 : arr_strTitle = new String[]{""}; 		break;
                    case 1102 : arr_strTitle = new String[]{""}; 		break;
                    case 1103 : arr_strTitle = new String[]{""}; 		break;
                    case 1104 : arr_strTitle = new String[]{""}; 		break;
                    case 1200 : arr_strTitle = new String[]{""}; 		break;
                    case 1201 : arr_strTitle = new String[]{""}; 		break;
                    case 1203 : arr_strTitle = new String[]{""}; 		break;
                    case 1212 : arr_strTitle = new String[]{"Registration"}; 		break;
                    case 1213 : arr_strTitle = new String[]{"Registration"}; 		break;
                case 1300 : arr_strTitle = new String[]{"Select a Base Station to Setup"}; 		break;
                case 1301 : arr_strTitle = new String[]{"Select a Base Station to Setup"}; 		break;
                case 1303 : arr_strTitle = new String[]{"Security"}; 		break;
                case 1304 : arr_strTitle = new String[]{"Base Stations"}; 		break;
                case 1305 : arr_strTitle = new String[]{"Network - Base Station"}; 		break;
                case 1306 : arr_strTitle = new String[]{"Wireless Search"}; 		break;
                case 1307 : arr_strTitle = new String[]{"Network - Base Station"}; 		break;
                case 1308 : arr_strTitle = new String[]{"DHCP or Static IP"}; 		break;
                case 1309 : arr_strTitle = new String[]{"Add Other Network"}; 		break;
                case 1401 : arr_strTitle = new String[]{"Help"}; 		break;
                case 1402 : arr_strTitle = new String[]{"Help"}; 		break;
                case 1403 : arr_strTitle = new String[]{"Help"}; 		break;
                case 1404 : arr_strTitle = new String[]{"Help"}; 		break;
                case 1405 : arr_strTitle = new String[]{"Help"}; 		break;
                case 1406 : arr_strTitle = new String[]{"Help"}; 		break;
                default : arr_strTitle = new String[]{""}; 		break;
            }
        }else if (nPageType >= 2000 && nPageType <= 2999)
        { //DashBoard
            // Cases 2002/2102, 2005/2007 and 2100/2101/2401 share results by falling through to
            // the next label.
            switch(nPageType) {
                case 2001 : arr_strTitle = new String[]{"Entertainment",getStrRoomName()}; 		break;
                case 2002 :
                case 2102 : arr_strTitle = new String[]{"Entertainment"}; 		break;
                case 2005 :
                case 2007 : arr_strTitle = new String[]{getStrRoomName()}; 		break;
                case 2006 : arr_strTitle = new String[]{"Entertainment","Select New Icon"}; 		break;
                case 2202 : arr_strTitle = new String[]{getStrRoomName()}; 		break;
                case 2300 : arr_strTitle = new String[]{getStrRoomName()}; 		break;

                case 2400 : arr_strTitle = new String[]{"Input",getStrDeviceName()}; 		break;
                case 2100 :
                case 2101 :
                case 2401 : arr_strTitle = new String[]{"Help"}; 		break;//Help
            }

        }else if (nPageType >= 3000 && nPageType <= 3999)
        {
            // Tablet and phone name page 3001 differently, and only the phone branch handles 3002
            // and 3003, so on a tablet those two codes give null.
            if (ClassCommon.isTablet) {
                switch (nPageType) {
                    case 3000:
                        arr_strTitle = new String[]{getStrDeviceName()};
                        break;
                    case 3001:
                        arr_strTitle = new String[]{getStrDeviceName(),"Navigation & Keypad"};
                        break;
                    case 3004:
                        arr_strTitle = new String[]{getStrDeviceName(),"Other Controls"};
                        break;
                    case 3005:
                        arr_strTitle = new String[]{getStrDeviceName()};
                        break;
                    case 3007:
                        arr_strTitle = new String[]{"Help"};
                        break;//Help
                }
            }else {
                switch (nPageType) {
                    case 3000:
                        arr_strTitle = new String[]{getStrDeviceName()};
                        break;
                    case 3001:
                        arr_strTitle = new String[]{getStrDeviceName(),"Navigation"};
                        break;
                    case 3002:
                        arr_strTitle = new String[]{getStrDeviceName(),"Keypad"};
                        break;
                    case 3003:
                        arr_strTitle = new String[]{getStrDeviceName(),"Playback"};
                        break;
                    case 3004:
                        arr_strTitle = new String[]{getStrDeviceName(),"Other Controls"};
                        break;
                    case 3005:
                        arr_strTitle = new String[]{getStrDeviceName()};
                        break;
                    case 3007:
                        arr_strTitle = new String[]{"Help"};
                        break;//Help
                }
            }

        }else if (nPageType >= 4000 && nPageType <= 4999)
        {
            switch(nPageType) {
                case 4001 :
                case 4009 :
                // 4001, 4009 and 4010 fall through to the same Favorites subtitle.
                case 4010 : arr_strTitle = new String[]{getStrDeviceName(), "Favorites"}; 	break;
                case 4002 : arr_strTitle = new String[]{getStrDeviceName(), "Select a Region"}; 	break;
                case 4003 : arr_strTitle = new String[]{getStrDeviceName(), "Keyboard"}; 	break;
                case 4004 : arr_strTitle = new String[]{getStrDeviceName(), "Select Your Provider"}; 	break;
                case 4005 :
                case 4006 :
                case 4008 :
                case 4013 :
                case 4014 :
                case 4015 :
                case 4017 : arr_strTitle = new String[]{getStrDeviceName()}; 	break;
                case 4007 : arr_strTitle = new String[]{getStrDeviceName(), "Channel Line-Up"}; 	break;
                case 4012 : arr_strTitle = new String[]{getStrDeviceName(), "Add or Edit Favorites"}; 	break;
                case 4016 : arr_strTitle = new String[]{getStrDeviceName(), "Select FavSurf Options"}; 	break;
            }

        }else if (nPageType >= 5000 && nPageType <= 5999)
        {
            switch(nPageType) {
                case 5001 : arr_strTitle = new String[]{"Events", getStrRoomName()}; 	break;
                case 5002 :
                case 5003 :
                case 5004 :
                case 5005 :
                case 5006 : arr_strTitle = new String[]{"Events"}; 	break;
                // The event name is concatenated, so a missing name shows as "Edit null".
                case 5007 : arr_strTitle = new String[]{"Edit " + getStrEventName()}; 	break;
                case 5008 : arr_strTitle = new String[]{"Events", "Select Day(s) of the Week"}; 	break;
                // Example: event "Wake" gives ["Events", "Time for Wake"].
                case 5009 : arr_strTitle = new String[]{"Events", "Time for " + getStrEventName()}; 	break;
                case 5010 :
                case 5012 :
                case 5013 : arr_strTitle = new String[]{"Events"}; 	break;
                case 5011 : arr_strTitle = new String[]{"Select a Home Scene"}; 	break;
                case 5101 : arr_strTitle = new String[]{"Help"}; 	break; //Help
                case 5102 : arr_strTitle = new String[]{"Help"}; 	break; //Help
                case 5103 : arr_strTitle = new String[]{"Help"}; 	break; //Help
                case 5104 : arr_strTitle = new String[]{"Help"}; 	break; //Help
                case 5105 : arr_strTitle = new String[]{"Help"}; 	break; //Help

            }

        }else if (nPageType >= 6000 && nPageType <= 6999)
        {
            switch(nPageType) {
                case 6001 : arr_strTitle = new String[]{"Launcher", "Add an App"}; 	break;
                case 6002 :
                case 6003 : arr_strTitle = new String[]{"Launcher"}; 	break;

            }

        }

        // Null here means no case matched, including uncovered codes in the 2000 to 6999 ranges
        // and every code outside 1000 to 6999.
        if(arr_strTitle == null) return null;

        TitlebarItem[] titleItems = new TitlebarItem[arr_strTitle.length];

        if(arr_strTitle.length == 0) return null;

        // Items are created in array order and setIdx stores the position, so index 0 is the main
        // title and higher indexes are subtitles.
        for(int i=0; i< arr_strTitle.length; i++) {
            TitlebarItem item = new TitlebarItem();
            item.setIdx(i);
            item.setTitle(arr_strTitle[i]);
            titleItems[i] = item;

            // The second segment, such as a room name or subtitle, gets the
            // secondary_text_dark_nodisable colour; other items keep whatever colour TitlebarItem
            // starts with.
            if (i == 1) {
                item.setColor(context.getResources().getColor(android.R.color.secondary_text_dark_nodisable));
            }
            // For these page types every segment, index 0 included, gets that colour; index 1 is
            // then set twice to the same value.
            if (nPageType == 1001 ||
                    nPageType == 1002 ||
                    nPageType == 1004 ||
                    nPageType == 5007 ||
                    nPageType == 1022 ||
                    nPageType == 1023) {
                item.setColor(context.getResources().getColor(android.R.color.secondary_text_dark_nodisable));
            }

        }

        return titleItems;
    }
}
