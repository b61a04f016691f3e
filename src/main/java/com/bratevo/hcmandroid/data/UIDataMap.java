/*
 * Holds the integer and string codes that screens use to pick side-button kinds, list-row layouts,
 * extended-area kinds and favourite-surf categories. The codes are plain public constants with no
 * behaviour. The integer groups use separate ranges: 501–518 for list layouts, 601–635 for side
 * items and 3005–3008 for extended areas. So no integer value belongs to two groups.
 */
package com.bratevo.hcmandroid.data;

public class UIDataMap {
    
    // 사이드 버튼 종류
	public final static int TYPE_SIDE_ITEM_BLANK_GONE = 601;
	public final static int TYPE_SIDE_ITEM_BLANK_PORT_GONE = 602;
	public final static int TYPE_SIDE_ITEM_BLANK_PORT_GONE_LAND_INVISIBLE = 603;
	public final static int TYPE_SIDE_ITEM_BLANK_INVISIBLE = 604;
	public final static int TYPE_SIDE_ITEM_BLANK_PORT_GONE_LAND_GONE = 605;
    /**
     * Codes 610–619 name two actions each and 620–635 name one action each.
     * CustomizeIconFrag.setPageType uses 605 as its first side type and 624 (GOBACK) as its
     * second.
     */
    public final static int TYPE_SIDE_ITEM_GOBACK_SAVE = 610;
    public final static int TYPE_SIDE_ITEM_GOBACK_DONE = 611;
    public final static int TYPE_SIDE_ITEM_GOBACK_ADD = 612;
    public final static int TYPE_SIDE_ITEM_GOBACK_OK = 613;
    public final static int TYPE_SIDE_ITEM_GOBACK_REFRESH = 614;
    public final static int TYPE_SIDE_ITEM_GOBACK_SETTINGS = 615;
    public final static int TYPE_SIDE_ITEM_ADDNETWORK_REFRESH = 616;
    public final static int TYPE_SIDE_ITEM_FORGOTPASSWORD_DONE = 617;    
    public final static int TYPE_SIDE_ITEM_EDIT_CANCEL = 618;
    public final static int TYPE_SIDE_ITEM_EDIT_OK = 619;
    public final static int TYPE_SIDE_ITEM_SAVE = 620;
    public final static int TYPE_SIDE_ITEM_DONE = 621;
    public final static int TYPE_SIDE_ITEM_ADD = 622;
    public final static int TYPE_SIDE_ITEM_OK = 623;
    public final static int TYPE_SIDE_ITEM_GOBACK = 624;
    public final static int TYPE_SIDE_ITEM_CANCEL = 625;
    public final static int TYPE_SIDE_ITEM_REFRESH = 626;
    public final static int TYPE_SIDE_ITEM_SETTINGS = 627;
    public final static int TYPE_SIDE_ITEM_ADDNETWORK = 628;
    public final static int TYPE_SIDE_ITEM_FORGOTPASSWORD = 629;
    public final static int TYPE_SIDE_ITEM_EDIT_EVENT = 630;
    public final static int TYPE_SIDE_ITEM_REMOVE = 631;
    public final static int TYPE_SIDE_ITEM_INPUT = 632;
    public final static int TYPE_SIDE_ITEM_NEXT = 633;
    public final static int TYPE_SIDE_ITEM_INPUT_NEXT = 634;
    public final static int TYPE_SIDE_ITEM_UNKNOWN = 635;
    
    
    // Fragment Layout 종류
	public final static int TYPE_LIST_ITEM_ONE_TEXT = 501;
	public final static int TYPE_LIST_ITEM_TWO_TEXT = 502;
	public final static int TYPE_LIST_ITEM_ONE_TEXT_CHK = 503;
	public final static int TYPE_LIST_ITEM_JUST_ONE = 504;
	public final static int TYPE_LIST_ITEM_JUST_TWO = 505;
	public final static int TYPE_LIST_ITEM_JUST_THR = 506;
	public final static int TYPE_LIST_ITEM_JUST_FOR = 507;
	public final static int TYPE_LIST_ITEM_JUST_FIV = 508;
	public final static int TYPE_LIST_ITEM_ICON = 509;
	public final static int TYPE_LIST_ITEM_JUST_TWO_RADIO = 510;
	public final static int TYPE_LIST_ITEM_JUST_THR_RADIO = 511;
	public final static int TYPE_LIST_ITEM_ONE_TEXT_OTHER = 512;
	public final static int TYPE_LIST_ITEM_ONE_TEXT_THR = 513;
	public final static int TYPE_LIST_ITEM_ONE_OR_TWO_TEXT = 514;
	public final static int TYPE_LIST_ITEM_ARROW = 515;
	public final static int TYPE_LIST_ITEM__ONE_LINE_TWO = 516;
	public final static int TYPE_LIST_ITEM_JUST_SIX = 517;
	public final static int TYPE_LIST_ITEM_ARROW_TIMER = 518;

	// 확장 영역 종류
	public static final int TYPE_EXTENTED_KEYBOARD = 3005;
	public static final int TYPE_EXTENTED_FAVORITES = 3006;
	public static final int TYPE_EXTENTED_KEYBOARD_FAVORITES = 3007;
	public static final int TYPE_EXTENTED_NONE = 3008;

	// List Surf Built - in 타입 구분
	public static final String TYPE_FAVO_SURF_MY = "mysurf";
	public static final String TYPE_FAVO_SURF_MOVIE = "moviesurf";
	public static final String TYPE_FAVO_SURF_NEWS = "newssurf";
	public static final String TYPE_FAVO_SURF_DRAMA = "dramasurf";
	public static final String TYPE_FAVO_SURF_SPORTS = "sportssurf";
	public static final String TYPE_FAVO_SURF_ART = "artsurf";
	public static final String TYPE_FAVO_SURF_DOCUMENTARY = "documentarysurf";
	public static final String TYPE_FAVO_SURF_COMEDY = "comedysurf";
	public static final String TYPE_FAVO_SURF_KID = "kidsurf";
	public static final String TYPE_FAVO_SURF_LIFESTYLE = "lifestylesurf";
	public static final String TYPE_FAVO_SURF_MUSIC = "musicsurf";
	public static final String TYPE_FAVO_SURF_REALITY = "realitysurf";
	// built - in Surf를 제외한 나머지 모두 이 타입으로 구분
	public static final String TYPE_FAVO_CHANNEL = "channel";

}
