/*
 * Builds the fixed menu lists for a set of browser and settings screens. Each static method
 * creates a new ArrayList, loops an index from zero up to a fixed count (or, in one method, a
 * count the caller passes), fills one new item per index through a switch, and returns the list.
 * Items carry a label, often a sub-label, and often an icon bitmap decoded from a drawable
 * resource with the options returned by CUtil.GetBitmapOption(). The methods share no state and
 * can be called in any order, and each call decodes its icons again and returns new objects. List
 * position always equals the switch case, so item i in a result is the row built by case i.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;

/**
 * Holds only static builder methods and no fields, so nothing is cached between calls and each
 * result belongs to its caller.
 */
public class SNP2StaticData {

	/**
	 * Returns eight ClassSNP2BrowserInfo rows, each with a label and an icon. Unlike the other
	 * methods, it writes through setStrValue and setImgData rather than public fields. Each row
	 * makes its own decodeResource call, so one call decodes eight bitmaps.
	 * BitmapFactory.decodeResource returns null when a resource cannot be decoded, and that null
	 * is passed to setImgData as is.
	 */
	public static ArrayList<ClassSNP2BrowserInfo> getArrSNP2Top(Context context){
		ArrayList<ClassSNP2BrowserInfo> arrSNP2Top = new ArrayList<ClassSNP2BrowserInfo>();
		
		// The bound of 8 matches cases 0 to 7. A larger bound would still add an item for each
		// extra index, but with neither setter called.
		for(int i = 0; i < 8; i++){
			
			// A fresh object per index, so no two rows share state and changing one returned item
			// leaves the others alone.
			ClassSNP2BrowserInfo c = new ClassSNP2BrowserInfo();
			
			switch(i){
			case 0:
				c.setStrValue("Favorites");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption()));
				break;
			case 1:
				c.setStrValue("Napster");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_napster, CUtil.GetBitmapOption()));
				break;
			case 2:
				c.setStrValue("Pandora");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_pandora, CUtil.GetBitmapOption()));
				break;
			case 3:
				c.setStrValue("My Music");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_mymusic_new, CUtil.GetBitmapOption()));
				break;
			case 4:
				c.setStrValue("Windows Media");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_windowsmedia, CUtil.GetBitmapOption()));
				break;
			case 5:
				c.setStrValue("Settings");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_settings, CUtil.GetBitmapOption()));
				break;
			case 6:
				c.setStrValue("vTuner");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_vtuner, CUtil.GetBitmapOption()));
				break;
			case 7:
				c.setStrValue("SiriusXM");
				c.setImgData(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_siriusxm, CUtil.GetBitmapOption()));
				break;
			}
			// The add comes after the switch, so exactly one item is appended per loop pass
			// whether or not a case matched; the list length always equals the loop bound.
			arrSNP2Top.add(c);
		}
		return arrSNP2Top;
	}
	
	/**
	 * Returns the nine top-level settings rows, each with label, sub-label and icon, in the order
	 * of cases 0 to 8. Because list index equals case number, the last row, built by case 8, sits
	 * at index 8. Nine bitmaps are decoded per call.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingTop(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingTop = new ArrayList<ClassSNP2SettingsInfo>();
		
		// The bound of 9 covers cases 0 to 8; every index has a case, so no row is left without
		// text.
		for(int i = 0; i < 9; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Account Setup";
				c.strSubValue = "Setup Music Service Accounts";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_accountsetup, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "My Music Manager";
				c.strSubValue = "Manage Stored Tracks on the Network";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_mymusicmanager, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Hide/Show Services";
				c.strSubValue = "Display Music Services on Main Menu";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_hideshowservices, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Audio Setup";
				c.strSubValue = "Set Audio Options";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_audiosetup, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "Video Setup";
				c.strSubValue = "Set Video Options";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_videosetup, CUtil.GetBitmapOption());
				break;
			case 5:
				c.strValue = "Date and Time";
				c.strSubValue = "Set Date and Time for Sync Functions";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_dateandtime, CUtil.GetBitmapOption());
				break;
			case 6:
				c.strValue = "Network Properties and Setup";
				c.strSubValue = "View and Set Network Properties";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_networkpropertiesandsetup, CUtil.GetBitmapOption());
				break;
			case 7:
				c.strValue = "Screen Saver";
				c.strSubValue = "Set Screen Saver Options";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_screensaver, CUtil.GetBitmapOption());
				break;
			case 8:
				c.strValue = "About SNP-2";
				c.strSubValue = "View Information about SNP-2";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_aboutsnp_2, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SettingTop.add(c);
		}
		
		return arrSNP2SettingTop;
	}
	
	/**
	 * Builds one account row per index from 0 to servicesCount - 1, so the caller decides how many
	 * rows appear, always taken from the front of the case order. Only indices 0 to 3 have cases.
	 * For example, servicesCount 2 yields the rows of cases 0 and 1. servicesCount 6 yields six
	 * items, where items 4 and 5 are added with no label, sub-label or icon set. A count of zero
	 * or below skips the loop and returns an empty list.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingAccountTop(Context context, int servicesCount){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingAccountTop = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < servicesCount; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Pandora Radio Account";
				// The sub-label is fixed masked text; no stored username is read here, and the
				// same text is used in each of the four cases.
				c.strSubValue = "Username: **********";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_pandora, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Napster Account";
				c.strSubValue = "Username: **********";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_napster, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "SiriusXM Account";
				c.strSubValue = "Username: **********";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_siriusxm, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Deezer Account";
				c.strSubValue = "Username: **********";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_deezer, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SettingAccountTop.add(c);
		}
		
		return arrSNP2SettingAccountTop;
	}
	
	/**
	 * Returns five account-setup rows in this order: enter username, enter password, confirm, sign
	 * out, cancel. Each row has label, sub-label and icon, so one call decodes five bitmaps. The
	 * cancel row is at index 4 here, as in the other five-row account lists.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingAccountPandora(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingAccountPandora = new ArrayList<ClassSNP2SettingsInfo>();
		
		// Five passes for cases 0 to 4; every index has a case.
		for(int i = 0; i < 5; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Enter Username";
				c.strSubValue = "Select to Enter Username";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterusername, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Enter Password";
				c.strSubValue = "Select to Enter Password";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterpassword, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Done/Validation";
				c.strSubValue = "Select to Confirm Pandora Username and Password Information";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_donevalidation, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Sign Out";
				c.strSubValue = "Log SNP-2 Out of Pandora Radio Service";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_signout, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "Cancel";
				c.strSubValue = "Exit Pandora Account Setup Without Saving Username and Password Information";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_cancel, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SettingAccountPandora.add(c);
		}
		
		return arrSNP2SettingAccountPandora;
	}
	
	/**
	 * Returns five account rows with the same first two entries as the other account lists. Index
	 * 2 is an activation row and index 3 a removal row in place of confirm and sign out, and
	 * cancel stays at index 4. Each row has label, sub-label and icon.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingAccountRhapsody(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingAccountRhapsody = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 5; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Enter Username";
				c.strSubValue = "Select to Enter Username";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterusername, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Enter Password";
				c.strSubValue = "Select to Enter Password";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterpassword, CUtil.GetBitmapOption());
				break;
			case 2:
				// This case draws the activation icon, which no other method in this class uses.
				c.strValue = "Account Activation";
				c.strSubValue = "Activate Napster Account";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_accountactivation, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Delete Account (Remove Account Information)";
				c.strSubValue = "Remove Napster Account Information from the SNP-2";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_deleteaccount, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "Cancel";
				c.strSubValue = "Exit Napster Account Setup Without Saving Username and Password Information";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_cancel, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SettingAccountRhapsody.add(c);
		}
		
		return arrSNP2SettingAccountRhapsody;
	}
	
	/**
	 * Returns six account rows. A channel line-up refresh row is inserted at index 4, which pushes
	 * cancel to index 5 instead of the index 4 it has in the five-row account lists. Code that
	 * picks a row by position must allow for that shift.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingAccountSiriusXM(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingAccountSiriusXM = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 6; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Enter Username";
				c.strSubValue = "Select to Enter Username";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterusername, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Enter Password";
				c.strSubValue = "Select to Enter Password";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterpassword, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Account Validation & Check";
				c.strSubValue = "Select to Confirm SiriusXM Username and Password Information";
				// This row reuses the list_icon_donevalidation icon that the confirm rows
				// elsewhere use.
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_donevalidation, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Delete Account: Remove Account Information";
				c.strSubValue = "Log SNP-2 Out Of SiriusXM Service";
				// This removal row reuses the list_icon_signout icon that the sign-out rows
				// elsewhere use.
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_signout, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "Channel Line-Up Refresh";
				c.strSubValue = "Check to add/remove channels based on account.";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_refresh, CUtil.GetBitmapOption());
				break;
			case 5:
				c.strValue = "Cancel";
				c.strSubValue = "Exit SiriusXM Account Setup Without Saving Username and Password Information";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_cancel, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SettingAccountSiriusXM.add(c);
		}
		
		return arrSNP2SettingAccountSiriusXM;
	}
	
	/**
	 * Returns two text-only rows: index 0 is the on choice and index 1 the off choice. No
	 * sub-label or icon is assigned, so both keep whatever values ClassSNP2SettingsInfo starts
	 * with, and no bitmap is decoded.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingAccountSiriusXMTune(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingAccountSiriusXMTune = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Set Tune Start to On";
				break;
			case 1:
				c.strValue = "Set Tune Start to Off";
				break;
			}
			
			arrSNP2SettingAccountSiriusXMTune.add(c);
		}
		
		return arrSNP2SettingAccountSiriusXMTune;
	}
	
	
	/**
	 * Returns five account rows laid out index for index like getArrSNP2SettingAccountPandora:
	 * username, password, confirm, sign out, cancel. Only the sub-label text differs. Five bitmaps
	 * are decoded per call.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingAccountDeezer(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingAccountDeezer = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 5; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Enter Username";
				c.strSubValue = "Select to Enter Username";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterusername, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Enter Password";
				c.strSubValue = "Select to Enter Password";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterpassword, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Done/Validation";
				c.strSubValue = "Select to Confirm Deezer Username and Password Information";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_donevalidation, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Sign Out";
				c.strSubValue = "Log SNP-2 Out of Deezer";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_signout, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "Cancel";
				c.strSubValue = "Exit Deezer Account Setup Without Saving Username and Password Information";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_cancel, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SettingAccountDeezer.add(c);
		}
		
		return arrSNP2SettingAccountDeezer;
	}
	
	/**
	 * Returns seven rows with label and icon but no sub-label. The order differs from
	 * getArrSNP2Top and there is no Settings row, so an index into one list cannot be reused for
	 * the other. For example, the row at index 1 here uses the icon that index 2 uses in
	 * getArrSNP2Top, and Windows Media moves from index 4 there to index 6 here.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2HideShowList(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2HideShowList = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 7; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Favorites";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Pandora";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_pandora, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Bapster";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_napster, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "My Music";
				// This row uses list_icon_mymusicmanager, while the matching row in getArrSNP2Top
				// uses list_icon_mymusic_new.
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_mymusicmanager, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "vTuner";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_vtuner, CUtil.GetBitmapOption());
				break;
			case 5:
				c.strValue = "SiriusXM";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_siriusxm, CUtil.GetBitmapOption());
				break;
			case 6:
				c.strValue = "Windows Media";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_windowsmedia, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2HideShowList.add(c);
		}
		
		return arrSNP2HideShowList;
	}
	
	/**
	 * Returns a one-item list. The loop runs exactly once, for case 0, so the switch always takes
	 * that case. The single row sets its sub-label to an empty string and decodes one icon.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2VideoSetup(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2VideoSetup = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 1; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Set Video Output Resolution";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_setvideooutputresolution, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2VideoSetup.add(c);
		}
		
		return arrSNP2VideoSetup;
	}
	
	/**
	 * Returns four resolution choices in this order: auto detect at index 0, then 720p 60Hz, 720p
	 * 50Hz and 480p 60Hz at index 3. Every row uses the same drawable, yet each makes its own
	 * decode call, so four separate bitmaps are created per call.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2VideoOutputResolution(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2VideoOutputResolution = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 4; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Set Video Output Resolution to Auto detect";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_setvideooutputresolution, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Set Video Output Resolution to 720p 60Hz";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_setvideooutputresolution, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Set Video Output Resolution to 720p 50Hz";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_setvideooutputresolution, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Set Video Output Resolution to 480p 60Hz";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_setvideooutputresolution, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2VideoOutputResolution.add(c);
		}
		
		return arrSNP2VideoOutputResolution;
	}
	
	/**
	 * Returns a one-item list holding the manual date and time row with label, sub-label and icon.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2DateAndTime(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2DateAndTime = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 1; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Manually Set Date and Time";
				c.strSubValue = "Set the Current Date and Time in the SNP-2";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_manualdateandtime, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2DateAndTime.add(c);
		}
		
		return arrSNP2DateAndTime;
	}
	
	/**
	 * Returns eight text rows from Month at index 0 to Time Zone at index 7. Each sub-label is set
	 * to an empty string, and no icon is assigned or decoded.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2ManualySetDateAndTime(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2ManualySetDateAndTime = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 8; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Month";
				c.strSubValue = "";
				break;
			case 1:
				c.strValue = "Day";
				c.strSubValue = "";
				break;
			case 2:
				c.strValue = "Year";
				c.strSubValue = "";
				break;
			case 3:
				c.strValue = "Hour";
				c.strSubValue = "";
				break;
			case 4:
				c.strValue = "Minutes";
				c.strSubValue = "";
				break;
			case 5:
				c.strValue = "AM/PM";
				c.strSubValue = "";
				break;
			case 6:
				c.strValue = "Clock Format";
				c.strSubValue = "";
				break;
			case 7:
				c.strValue = "Time Zone";
				c.strSubValue = "";
				break;
			}
			
			arrSNP2ManualySetDateAndTime.add(c);
		}
		
		return arrSNP2ManualySetDateAndTime;
	}
	
	/**
	 * Returns four audio rows with label, sub-label and icon. Three sub-labels end in "Set to "
	 * and the fourth in a trailing space; none of them holds a current setting value, because this
	 * method reads no settings.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2AudioSetup(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2AudioSetup = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 4; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Streaming Output";
				c.strSubValue = "Streaming Output Set to ";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_streamingoutput, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Audio Fade";
				c.strSubValue = "Audio Fade Set to ";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_audiofade, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "HDMI Audio Output";
				c.strSubValue = "HDMI Audio Output Set to ";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_hdmi, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "S/PDIF or Analog Audio Output";
				// Unlike its label, this sub-label names only the analog output.
				c.strSubValue = "Analog Audio Output ";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_audiooutput, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2AudioSetup.add(c);
		}
		
		return arrSNP2AudioSetup;
	}
	
	/**
	 * Returns two rows, on at index 0 and off at index 1, each with its own on or off icon.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2AudioStreaming(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2AudioStreaming = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Streaming Output On";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_streamingoutputon, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Streaming Output Off";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_streamingoutputoff, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2AudioStreaming.add(c);
		}
		
		return arrSNP2AudioStreaming;
	}
	
	/**
	 * Returns two rows, on at index 0 and off at index 1. They reuse the
	 * list_icon_streamingoutputon and list_icon_streamingoutputoff drawables that
	 * getArrSNP2AudioStreaming uses.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2AudioFade(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2AudioFade = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Audio Fade On";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_streamingoutputon, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Audio Fade Off";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_streamingoutputoff, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2AudioFade.add(c);
		}
		
		return arrSNP2AudioFade;
	}
	
	/**
	 * Returns the same two-row on-then-off layout with the same two reused drawables, so index 0
	 * is again the on choice.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2AudioHDMI(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2AudioHDMI = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "HDMI Audio Output On";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_streamingoutputon, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "HDMI Audio Output Off";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_streamingoutputoff, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2AudioHDMI.add(c);
		}
		
		return arrSNP2AudioHDMI;
	}
	
	/**
	 * Returns two rows whose labels both end in "On". The index chooses which output is active
	 * rather than switching one output on or off: index 0 is S/PDIF and index 1 is analog, each
	 * with its own icon.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2AudioOther(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2AudioOther = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "S/PDIF Audio Output On";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_sdfif, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Analog Audio Output On";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_analogoutput, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2AudioOther.add(c);
		}
		
		return arrSNP2AudioOther;
	}
	
	/**
	 * Returns three network rows with label, sub-label and icon. The first two sub-labels end in
	 * ": " and carry no status or address, because nothing here reads the network state.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2NetworkSetup(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2NetworkSetup = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 3; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Set SNP-2 to DHCP (Default)";
				c.strSubValue = "DHCP Status: ";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_setsnp_2todhcp, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Set SNP-2 to Static IP";
				c.strSubValue = "SNP-2 Using Static IP: ";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_setsnp_2tostaticip, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "View Network Information";
				c.strSubValue = "See Network Properties of the SNP-2";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_viewnetworkinformation, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2NetworkSetup.add(c);
		}
		
		return arrSNP2NetworkSetup;
	}
	
	/**
	 * Returns four text rows, in order IP, subnet mask, gateway and DNS server, each with an empty
	 * sub-label and no icon.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2NetworkStaticIP(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2NetworkStaticIP = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 4; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Set Static IP";
				c.strSubValue = "";
				break;
			case 1:
				c.strValue = "Set Subnet Mask";
				c.strSubValue = "";
				break;
			case 2:
				c.strValue = "Set Default Gateway";
				c.strSubValue = "";
				break;
			case 3:
				c.strValue = "Set DNS Server";
				c.strSubValue = "";
				break;
			}
			
			arrSNP2NetworkStaticIP.add(c);
		}
		
		return arrSNP2NetworkStaticIP;
	}
	
	/**
	 * Returns two rows with label, sub-label and icon: start time at index 0 and cycling speed at
	 * index 1. They lead on to getArrSNP2ScreenSaverTime and getArrSNP2ScreenSaverCycling.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2ScreenSaver(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2ScreenSaver = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Screen Saver Time";
				c.strSubValue = "When Should the Screen Saver Start?";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_scrensavertime, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Screen Saver Cycling";
				c.strSubValue = "How Fast Should the Screen Saver Cycle?";
				// The drawable is list_icon_screensavaercycling, spelled as the resource is named.
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_screensavaercycling, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2ScreenSaver.add(c);
		}
		
		return arrSNP2ScreenSaver;
	}
	
	/**
	 * Returns six text-only delay choices in ascending order, from Never at index 0 through one,
	 * two, five and ten minutes to Twenty Minutes at index 5. No sub-label or icon is set.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2ScreenSaverTime(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2ScreenSaverTime = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 6; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Never";
				break;
			case 1:
				c.strValue = "One Minute";
				break;
			case 2:
				c.strValue = "Two Minutes";
				break;
			case 3:
				c.strValue = "Five Minutes";
				break;
			case 4:
				c.strValue = "Ten Minutes";
				break;
			case 5:
				c.strValue = "Twenty Minutes";
				break;
			}
			
			arrSNP2ScreenSaverTime.add(c);
		}
		
		return arrSNP2ScreenSaverTime;
	}
	
	/**
	 * Returns four text-only cycling intervals in ascending order: seven, fifteen and thirty
	 * seconds, then One Minute at index 3.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2ScreenSaverCycling(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2ScreenSaverCycling = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 4; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Seven Seconds";
				break;
			case 1:
				c.strValue = "Fifteen Seconds";
				break;
			case 2:
				c.strValue = "Thirty Seconds";
				break;
			case 3:
				c.strValue = "One Minute";
				break;
			}
			
			arrSNP2ScreenSaverCycling.add(c);
		}
		
		return arrSNP2ScreenSaverCycling;
	}
	
	/**
	 * Returns a one-item list. Its only row is the version-information row built by case 0, with
	 * only its label set.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2About(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2About = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 1; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "SNP-2 Version Information";
				break;
			case 1:
				c.strValue = "Check For Firmware Update";
				c.bShow = false;
				break;
			}
			
			arrSNP2About.add(c);
		}
		
		return arrSNP2About;
	}
	
	/**
	 * Returns five text rows with no icons. Indices 0 to 2 have descriptive sub-labels, and
	 * indices 3 and 4 (artist display and compilation sort) have empty ones. Those two lead on to
	 * getArrSNP2SettingArtistDisplay and getArrSNP2SettingCompilationSort.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2MyMusicManager(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2MyMusicManager = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 5; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Shared Folder Manager";
				c.strSubValue = "Add/Edit shared folders to My Music";
				break;
			case 1:
				c.strValue = "Scan for Media Now";
				c.strSubValue = "Scan your shared folders for new media";
				break;
			case 2:
				c.strValue = "Automatic: Scan Schedule";
				c.strSubValue = "Begin Network Scan For Stored Media";
				break;
			case 3:
				c.strValue = "Artist Display";
				c.strSubValue = "";
				break;
			case 4:
				c.strValue = "Compilation Sort";
				c.strSubValue = "";
				break;
			}
			
			arrSNP2MyMusicManager.add(c);
		}
		
		return arrSNP2MyMusicManager;
	}
	
	/**
	 * Returns two rows, hour at index 0 and minute at index 1. Both have an empty sub-label and
	 * both decode the list_icon_favorites drawable, giving two separate bitmaps per call.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SAutomaticScheudle(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SAutomaticScheudle = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Hour";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Minute";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SAutomaticScheudle.add(c);
		}
		
		return arrSNP2SAutomaticScheudle;
	}
	
	/**
	 * Returns two rows with label and sub-label but no icon: album artist at index 0 and artist at
	 * index 1.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingArtistDisplay(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingArtistDisplay = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Album Artist";
				c.strSubValue = "Tracking Listings Will Be Sorted by the Album Artist Name";
				break;
			case 1:
				c.strValue = "Artist";
				c.strSubValue = "Track Listings Will Be Sorted by the Artist Name";
				break;
			}
			
			arrSNP2SettingArtistDisplay.add(c);
		}
		
		return arrSNP2SettingArtistDisplay;	
	}
	
	/**
	 * Returns two rows with label and icon but no sub-label: album-artist sort at index 0 and the
	 * alternative sort at index 1, each with its own drawable.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SettingCompilationSort(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SettingCompilationSort = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 2; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Compilation Albums Sorted by Album Artist";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_compilationbyartist, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Compilation Albums Sorted like iTunes";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_compilationlikeitunes, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SettingCompilationSort.add(c);
		}
		
		return arrSNP2SettingCompilationSort;
	}
	
	/**
	 * Returns a one-item list holding the add-shared-drive row with label, sub-label and icon.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SharedFolderManagerList(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SharedFolderManagerList = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 1; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Add Shared Drive";
				c.strSubValue = "Select to add new shared folder to My Music";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_addshareddrive, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SharedFolderManagerList.add(c);
		}
		
		return arrSNP2SharedFolderManagerList;
	}
	
	/**
	 * Returns a one-item list holding the manual-entry row with label and sub-label only; no icon
	 * is decoded.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2addSharedFolder(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2addSharedFolder = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 1; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Manually Enter Shared Folder Location";
				c.strSubValue = "Enter in the location of a shared folder or location";
				break;
			}
			
			arrSNP2addSharedFolder.add(c);
		}
		
		return arrSNP2addSharedFolder;
	}
	
	/**
	 * Returns four rows: username, password, confirm and cancel. Unlike the other lists, index 0's
	 * sub-label is fixed masked text rather than a prompt, while index 1 keeps the prompt wording.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SharedUsernamePassword(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SharedUsernamePassword = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 4; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Enter Username";
				c.strSubValue = "**********";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterusername, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Enter Password";
				c.strSubValue = "Select to Enter Password";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterpassword, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Done/Validation";
				c.strSubValue = "Select to Confirm the Username and Password";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_donevalidation, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Cancel";
				c.strSubValue = "Exit Shared Setup Without Saving Username and Password Information";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_cancel, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SharedUsernamePassword.add(c);
		}
		
		return arrSNP2SharedUsernamePassword;
	}
	
	/**
	 * Returns five rows: location, optional username, optional password, confirm and cancel. Index
	 * 0's sub-label is fixed text showing the expected //PC name/Folder Name form. Five bitmaps
	 * are decoded per call.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2SharedFolderLocation(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2SharedFolderLocation = new ArrayList<ClassSNP2SettingsInfo>();
		
		for(int i = 0; i < 5; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "Enter Shared Location";
				c.strSubValue = "//PC name/Folder Name";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_folder, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "Enter Username (Only If Required)";
				c.strSubValue = "Select to Enter Username";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterusername, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "Enter Password (Only If Required)";
				c.strSubValue = "Select to Enter Password";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_enterpassword, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "Done/Validation";
				c.strSubValue = "Select to Confirm the shared location, Username and Password are valid";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_donevalidation, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "Cancel";
				c.strSubValue = "Exit the manual entering of the shared location";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_cancel, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2SharedFolderLocation.add(c);
		}
		
		return arrSNP2SharedFolderLocation;
	}
	
	/**
	 * Returns nine rows in which every case sets an empty label, an empty sub-label and the
	 * list_icon_favorites drawable, so all nine items hold the same content. The drawable is still
	 * decoded once per row, nine times per call.
	 */
	public static ArrayList<ClassSNP2SettingsInfo> getArrSNP2Setting(Context context){
		ArrayList<ClassSNP2SettingsInfo> arrSNP2Setting = new ArrayList<ClassSNP2SettingsInfo>();
		
		// Nine passes for cases 0 to 8; since every case is the same, the index decides only a
		// row's position in the list.
		for(int i = 0; i < 9; i++){
			
			ClassSNP2SettingsInfo c = new ClassSNP2SettingsInfo();
			
			switch(i){
			case 0:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 1:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 2:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 3:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 4:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 5:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 6:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 7:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 8:
				c.strValue = "";
				c.strSubValue = "";
				c.imgData = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			}
			
			arrSNP2Setting.add(c);
		}
		
		return arrSNP2Setting;
	}
}
