/*
 * Stores the logged-in user's id and password, a cloud id, four CRC strings, a URL and five on/off
 * settings by writing the whole object with Java serialization to settings.db in the internal data
 * directory. createSettingsFile writes a default copy only when no file exists yet.
 * openSettingData reads the stored copy and copies its fields into this instance. saveSettingData
 * overwrites the file with the current values. Failures in the file handling are caught and
 * logged, so openSettingData's boolean result is the only failure signal callers get.
 */
package kr.co.dallavex.hcmandroid.data;

import android.content.Context;
import android.util.Log;

import com.bratevo.hcmandroid.helper.StorageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import kr.co.dallavex.hcmandroid.DBParser;

public class SettingInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets a settings.db written earlier still deserialize into this
	 * class as long as the field layout stays compatible. Changing the value makes every stored
	 * file fail to load, and openSettingData then returns false.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * All three file methods build the path through this call, so they always read and write the
	 * same file.
	 */
	String GetPath(Context context) { 
		return StorageHelper.getInternalDataDir(context).getPath() + "/settings.db";
	}
	
	/*current login user*/
	public String strUserId = "";
	public String strUserPwd = "";

	public String strCloudId = "";

	/*CRC info*/
	public String strDeviceIconCRC = "";
	public String strSystemsCRC = "";
	public String strSystemCRC = "";
	public String strRoomCRC = "";
	
	/*Setting State*/
	public boolean bAlwaysOnState = false;
	public boolean bRemeberPasswordState = true;
	public boolean bButtonPressSoundState = true;
	public boolean bButtonPressVibrationFeedbackState = false;
	public boolean bAccessOptionUseWifi = true;
	
	public String strC1URL = "";

	public void createSettingsFile(Context context)
	{
		try
		{
			String strSettings = GetPath(context);
			File settingsfile = new File(strSettings);

			// If the file already exists, nothing is written, so calling this at every start never
			// resets stored settings.
			if (false == settingsfile.exists())
			{
				DBParser.LogMsg("SettingInfo::createSettingsFile()");
				
				// The five switches are reset to their defaults before the first write, even if
				// this instance was changed earlier. The string fields are written with whatever
				// values they currently hold.
				bAlwaysOnState = false;
				bRemeberPasswordState = true;
				bButtonPressSoundState = true;
				bButtonPressVibrationFeedbackState = false;
				bAccessOptionUseWifi = true;
	
				ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(strSettings));

				os.writeObject(this);
				os.close();
			}
		}
		catch (Exception ex)
		{
			DBParser.LogMsg("SettingInfo::createSettingsFile() error : " + Log.getStackTraceString(ex));
		}
	}
	
	public boolean openSettingData(Context context)
	{
		DBParser.LogMsg("SettingInfo::openSettingData()");
		ObjectInputStream is = null;
		FileInputStream settings = null;
		
		try
		{
			File setting = new File(GetPath(context));
			
			DBParser.LogMsg("SettingInfo::openSettingData() path: " + setting.getPath() + ", length: " + setting.length());
			settings = new FileInputStream(setting);

			is = new ObjectInputStream(settings);

			// The file must hold a single serialized SettingInfo; any other object type throws
			// ClassCastException, which the generic catch turns into false. The values are then
			// copied field by field into this instance instead of replacing it, so existing
			// references to this object see the loaded values. A field that is not copied here is
			// not restored.
			SettingInfo settingsInfo = (SettingInfo) is.readObject();

			strUserId = settingsInfo.strUserId;
			strUserPwd = settingsInfo.strUserPwd;
			
			strCloudId = settingsInfo.strCloudId;
			
			strDeviceIconCRC = settingsInfo.strDeviceIconCRC;
			strSystemsCRC = settingsInfo.strSystemsCRC;
			strSystemCRC = settingsInfo.strSystemCRC;
			strRoomCRC = settingsInfo.strRoomCRC;
			
			bAlwaysOnState = settingsInfo.bAlwaysOnState;
			bRemeberPasswordState = settingsInfo.bRemeberPasswordState;
			bButtonPressSoundState = settingsInfo.bButtonPressSoundState;
			bButtonPressVibrationFeedbackState = settingsInfo.bButtonPressVibrationFeedbackState;
			bAccessOptionUseWifi = settingsInfo.bAccessOptionUseWifi;
			
			// Deserialization does not run field initializers, so a null read for this field is
			// replaced by "" to keep the empty-string default.
			strC1URL = settingsInfo.strC1URL == null ? "" : settingsInfo.strC1URL; 
			
			DBParser.LogMsg("--------------------------------------------------");
			// the stored password is never written to the log
			DBParser.LogMsg("id: " + settingsInfo.strUserId + " pw:****");
			
			DBParser.LogMsg(String.format("cloud_id: [%s] ", strCloudId));

			DBParser.LogMsg(String.format("CRC Devide Icons: [%s] ", strDeviceIconCRC));
			DBParser.LogMsg(String.format("CRC Systems: [%s] ", strSystemsCRC));
			DBParser.LogMsg(String.format("CRC System : [%s] ", strSystemCRC));
			DBParser.LogMsg(String.format("CRC Room   : [%s] ", strRoomCRC));			
			
			DBParser.LogMsg("bAlwaysOnState        : " + bAlwaysOnState);
			DBParser.LogMsg("bRemeberPasswordState : " + bRemeberPasswordState);
			DBParser.LogMsg("bButtonPressSoundState: " + bButtonPressSoundState);
			DBParser.LogMsg("bButtonPressVibrationFeedbackState: " + bButtonPressVibrationFeedbackState);
			DBParser.LogMsg("bAccessOptionUseWifi: " + bAccessOptionUseWifi);
			DBParser.LogMsg("strC1URL: " + strC1URL);
			DBParser.LogMsg("--------------------------------------------------");
			
			// True is returned only after the object has been read and every field listed above
			// has been copied.
			return true;
		}
		catch (FileNotFoundException e)
		{
			DBParser.LogMsg("SettingInfo::openSettingData() - error : " + Log.getStackTraceString(e));
			return false;
		}
		catch (Exception e)
		{
			DBParser.LogMsg("SettingInfo::openSettingData() - error : " + Log.getStackTraceString(e));
			return false;
		}
		finally
		{
			// Both streams are closed here, whether the read succeeded or failed.
			if (null != is)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					DBParser.LogMsg("SettingInfo::openSettingData() - error : " + Log.getStackTraceString(e));
				}
			}
			if (null != settings)
			{
				try
				{
					settings.close();
				}
				catch (IOException e)
				{
					DBParser.LogMsg("SettingInfo::openSettingData() - error : " + Log.getStackTraceString(e));
				}
			}
		}
	}

	public void saveSettingData(Context context)
	{
		DBParser.LogMsg("SettingInfo::saveSettingData()");

		ObjectOutputStream os = null;

		try
		{
			// FileOutputStream truncates an existing file, so the previous settings are replaced
			// rather than appended to.
			os = new ObjectOutputStream(new FileOutputStream(GetPath(context)));
			try
			{
				os.writeObject(this);
			}
			catch (Exception e)
			{
				DBParser.LogMsg("SettingInfo::saveSettingData() - error" + Log.getStackTraceString(e));
			}
		}
		catch (Exception e)
		{
			DBParser.LogMsg("SettingInfo::saveSettingData() - error" + Log.getStackTraceString(e));
		}
		finally
		{
			// os is still null when opening the file failed, so there is nothing to close.
			if (null != os)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					DBParser.LogMsg("SettingInfo::openSettingData() - error : " + Log.getStackTraceString(e));
				}
			}
		}
	}
}
