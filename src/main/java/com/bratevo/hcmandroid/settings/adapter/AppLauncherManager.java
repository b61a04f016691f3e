/*
 * Saves and restores a grid of two rows by four launcher slots (ClassLV items) as a JSON array in
 * one file, and stores app icons as PNG files named after their package in the same directory. The
 * Context and OAppLauncherListFrag constructors fill `list` and the directory paths; the other two
 * constructors leave them unset. `list` is the shared record of launcher activities. isExist,
 * getIcon and getPackageIconImages search it by package name to decide whether an app is
 * installed. storeAppInfo and loadAppInfo walk the slots in the same row-major order, so entry
 * order in the file is slot order.
 */
package com.bratevo.hcmandroid.settings.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.helper.StorageHelper;
import com.bratevo.hcmandroid.settings.data.ClassLV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OAppLauncherListFrag;
import kr.co.dallavex.hcmandroid.settings.OAppLauncherNotificationFrag;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 >> APP Launcher file IO manager
 */
public class AppLauncherManager extends MainActivity{
	public final static String TAG = "TH";
	public static final String FILE_NAME = "LauncherAppList.dat";
    /**
     * Both path fields receive the same directory, so the data file and every icon PNG sit side by
     * side.
     */
    public String STRSAVEPATH;
    public String ICON_DIR_PATH;
    Context mCtx;
    /**
     * Launcher activities only; a package counts as installed when any entry's
     * applicationInfo.packageName matches it.
     */
    ArrayList<ResolveInfo> list;
    public List<String> duplicateCheckingAppList = new ArrayList<>();
    public List<ResolveInfo> nonDuplicatingAppList = new ArrayList<>();

    /**
     * Takes the app list from the caller instead of querying the package manager, and takes the
     * directory from the fragment's activity.
     */
    public	AppLauncherManager(OAppLauncherListFrag oAppLauncherListFrag,
							   boolean b, ArrayList<ResolveInfo> list) {
    	this.list = list;
		/* Make master photo directory */
		ICON_DIR_PATH = STRSAVEPATH = StorageHelper.getInternalAppLauncherDir(oAppLauncherListFrag.getActivity()).getPath();
		DBParser.LogMsg("AppLauncherManager::AppLauncherManager()");
		DBParser.LogMsg(STRSAVEPATH);
		DBParser.LogMsg(ICON_DIR_PATH);
	}

    @SuppressWarnings("unused")
	public AppLauncherManager(AppLauncherViewArray appLauncherViewArray) {
	}

    @SuppressWarnings("unused")
	public AppLauncherManager(OAppLauncherNotificationFrag oAppLauncherNotificationFrag) {
	}

	public	AppLauncherManager(Context ctx) {
		mCtx = ctx;
		// ACTION_MAIN plus CATEGORY_LAUNCHER returns one ResolveInfo per launcher activity, so a
		// package with two launcher activities appears twice in `list`.
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		/* get all apps list */
		list = (ArrayList<ResolveInfo>) mCtx.getPackageManager().queryIntentActivities(launcherIntent, 0);
		/* Make master photo directory */
		ICON_DIR_PATH = STRSAVEPATH = StorageHelper.getInternalAppLauncherDir(ctx).getPath();
		DBParser.LogMsg("AppLauncherManager::AppLauncherManager(context)");
		DBParser.LogMsg(STRSAVEPATH);
		DBParser.LogMsg(ICON_DIR_PATH);
	}

	public	ArrayList<ResolveInfo> getList() {
		return list;
	}
    /*
     >> Save Widget setting data;
     */
	public Boolean storeAppInfo(ArrayList<ArrayList<ClassLV>> arrNearByInfo) {
		// Only slots [0..1][0..3] are written. A shorter outer or inner list throws
		// IndexOutOfBoundsException, which is caught, so the result is false. A slot whose
		// getJSONObject() is null is skipped, leaving fewer than 8 entries, which ishasJsonArr
		// rejects.
		Boolean bJson = false;
		JSONArray jArr = new JSONArray();

		try {
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 4; j++) {
					JSONObject jObj = null;
					jObj = arrNearByInfo.get(i).get(j).getJSONObject();
					if (jObj != null)
						jArr.put(jObj);
				}
			}
			File f = new File(STRSAVEPATH);
			// makeFile only creates an empty file when the directory already exists. If the
			// directory is missing, the FileWriter below throws and the method returns false.
			makeFile(f, FILE_NAME);
			FileWriter fWriter = new FileWriter(STRSAVEPATH + "/" + FILE_NAME);
			// 7. JSONArray를 FileWriter .write
			fWriter.write(jArr.toString());
			fWriter.flush();
			fWriter.close();
			bJson = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bJson;
	}

	/*
	 >> Load Widget setting data;
	 */
	public ArrayList<ArrayList<ClassLV>> loadAppInfo(
			ArrayList<ArrayList<ClassLV>> arrNearByInfo) {
		// The passed-in list is replaced by a new one. A missing file yields an empty list. If an
		// exception is thrown midway, the rows completed before it are returned.
		BufferedReader bufferedReader = null;
		Boolean bHas = hasFile(STRSAVEPATH, FILE_NAME);
		// 1. 파일 객체 생성
		File file = new File(STRSAVEPATH, FILE_NAME);
		arrNearByInfo = new ArrayList<ArrayList<ClassLV>>();
		if (bHas) {
			// 3. 문자열 기록할 버퍼 생성
			StringBuffer strBuffer = new StringBuffer();
			try {
				// 4. 버퍼 생성
				bufferedReader = new BufferedReader(new FileReader(file));
				String readStr = "";

				// 5. 버퍼에 있는 문자열을 첫행부터 끝행까지 차례로 strBuffer에 붙임
				while ((readStr = bufferedReader.readLine()) != null) {
					strBuffer.append(readStr);
				}
				// 7. 읽은 문자열을 JSONArray로 생성자를 이용해서 선언
				JSONArray jArr = new JSONArray(strBuffer.toString());

				int nCount = 0;
				for (int i = 0; i < 2; i++) {
					ArrayList<ClassLV> itms = new ArrayList<ClassLV>();
					for (int j = 0; j < 4; j++) {
						ClassLV itm = new ClassLV();
						// nCount is the flat index row*4+column, matching storeAppInfo's write
						// order. For example, row 1, column 2 reads entry 6. Fewer than 8 entries
						// throws a JSONException and ends the load.
						JSONObject jObj = jArr.getJSONObject(nCount++);
						itm.setItemId(jObj.getInt("itemId"));
						itm.setBtnId(jObj.getInt("btnId"));
						itm.setPageId(jObj.getInt("pageId"));
						Boolean bHaveApp = jObj.getBoolean("bHaveApp");
						itm.setHaveApp(bHaveApp);
						// Slots without an app keep ClassLV's defaults for package, title and
						// icon.
						if (bHaveApp) {
							/* get strPackage */
							String strPackage = jObj.getString("strPackage");
							itm.setDeviceName(jObj.getString("strAppTitle"));
							itm.setPackageName(strPackage);
							/* icon */
							Boolean isContain = this.isExist(strPackage);
							// For an app that is no longer installed, the PNG written by
							// getPackageIconImages is used. BitmapFactory.decodeFile returns null
							// when that file is missing or undecodable, giving a drawable with no
							// bitmap.
							if (!isContain) {
								// 등록된 어플이 설치되어 있지 않으면 저장된 아이콘 파일을 사용한다.
								Bitmap bitmapOrg = BitmapFactory
										.decodeFile(ICON_DIR_PATH
												+ "/"
												+ strPackage.substring(0,
												strPackage.length()) + ".png");
								itm.setAppIcon(new BitmapDrawable(bitmapOrg));
							} else {
								itm.setAppIcon(getIcon(strPackage));
							}
						}
						itms.add(itm);
					}
					arrNearByInfo.add(itms);
				}

				return arrNearByInfo;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (Exception e) {
				}
			}
		}

		return arrNearByInfo;
	}

	/**
	 * True only when the file exists and parses as a JSON array of exactly 8 entries. Any read or
	 * parse error gives false.
	 */
	public Boolean ishasJsonArr() {
		Boolean bData = false;
		Boolean bHas = hasFile(STRSAVEPATH, FILE_NAME);
		// 1. 파일 객체 생성
		File file = new File(STRSAVEPATH, FILE_NAME);
		if (bHas) {
			// 3. 문자열 기록할 버퍼 생성
			StringBuffer strBuffer = new StringBuffer();
			BufferedReader bufferedReader = null;
			try {
				// 4. 버퍼 생성
				bufferedReader = new BufferedReader(
						new FileReader(file));
				String readStr = "";

				// 5. 버퍼에 있는 문자열을 첫행부터 끝행까지 차례로 strBuffer에 붙임
				while ((readStr = bufferedReader.readLine()) != null) {
					strBuffer.append(readStr);
				}
				// 7. 읽은 문자열을 JSONArray로 생성자를 이용해서 선언
				JSONArray jArr = new JSONArray(strBuffer.toString());
				if (jArr.length() == 8)
					bData = true;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return bData;
	}

	/**
	 * >> 설치된 어플리케이션이 있는지 체크한다.
	 * 
	 * @param strPackage
	 * @return
	 */
	private Boolean isExist(String strPackage) {
		// Linear scan; the first matching package name ends it.
		Boolean bExist = false;
		if (strPackage == null)
			return bExist;
		for (ResolveInfo _info : list) {
			String strName = _info.activityInfo.applicationInfo.packageName;
			if (strName.equals(strPackage)) {
				bExist = true;
				break;
			}
		}
		return bExist;
	}
    /*
     >> icon image를 local storage에 저장한다.
     */
    public String getPackageIconImages(Drawable drawable, String strPackage) {
        // Draws the drawable at its intrinsic size into an ARGB_8888 bitmap. The PNG is written,
        // and its path returned, only when strPackage is in `list`; otherwise null is returned. A
        // drawable with no intrinsic size (-1) makes createBitmap throw IllegalArgumentException.
        int i = 0;
        String nRet = null;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        File file = new File(STRSAVEPATH + "/" + strPackage.substring(0, strPackage.length()) + ".png");
        for(ResolveInfo _info : list){
            if(_info.activityInfo.applicationInfo.packageName.equals(strPackage)){
                try {
                    int dot;
                    // i ends one past the last dot: for "com.example.app" i is 12.
                    while((dot = strPackage.indexOf(".", i)) != -1){
                        i = dot + 1;
                    }
                    // createNewFile returns false for an existing file, but FileOutputStream
                    // truncates it, so an earlier icon is overwritten. The IOException is caught
                    // silently, so the path is still returned if writing fails.
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                }

		/* Make Link img path.(only exist bitmap so, it can be created local storage) */            return ICON_DIR_PATH + "/" + strPackage.substring(0, strPackage.length()) + ".png";
            }
        }
        return nRet;
    }

	public boolean deleteImageFile(String strPackage) {
		// Returns false when no icon file exists for the package.
		return new File(ICON_DIR_PATH + "/" + strPackage.substring(0,strPackage.length()) + ".png").delete();
	}

	/**
	 * >> 어플이 등록되어 있는 icon image를 가져온다.
	 * 
	 * @param strPackage
	 * @return
	 */
	private Drawable getIcon(String strPackage) {
		// Loads the application's icon rather than the activity's, taken from the first matching
		// entry. Returns null when the package is absent from `list`.
		Drawable icon = null;
		if (strPackage == null)
			return icon;
		for (ResolveInfo _info : list) {
			String strName = _info.activityInfo.applicationInfo.packageName;
			if (strName.equals(strPackage)) {
				icon = _info.activityInfo.applicationInfo.loadIcon(mCtx
						.getPackageManager());
				break;
			}
		}
		return icon;
	}

	/**
	 * >> Has dir , has file -> return true <br/>
	 * >> 저장된 파일이 존재하는 지를 체크한다.
	 * 
	 * @param strDirPath
	 * @param strFileName
	 * @return
	 */
	private Boolean hasFile(String strDirPath, String strFileName) {
		File f = new File(strDirPath, strFileName);
		// isFile is false both for a missing path and for a directory of that name.
		return f.isFile();
	}

	public Boolean ishasFile() {
		return hasFile(STRSAVEPATH, FILE_NAME);
	}

	/**
	 * >> 저장할 파일을 만든다.
	 * 
	 * @param f
	 * @param strFileName
	 * @return
	 */
	private Boolean makeFile(File f, String strFileName) {
		// Always targets STRSAVEPATH/FILE_NAME. Returns true only when this call created the file,
		// and false when the file already existed or f is not a directory.
		boolean bMakeFile = false;
		if (f.isDirectory()) {
			File file = new File(STRSAVEPATH, FILE_NAME);
			if (!file.exists()) {
				Log.i("TH", "!file.exists");
				try {
					bMakeFile = file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					bMakeFile = false;
				} finally {
					Log.i("TH", "파일생성 여부 = " + bMakeFile);
				}
			} else {
				Log.i("TH", "file.exists");
			}
		}
		return bMakeFile;
	}

    /*
     >> make a directory at 'path', It is return directory. 
     */
    private File makeDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdir();

        return dir;
    }
   
}
