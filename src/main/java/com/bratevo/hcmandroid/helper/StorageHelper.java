package com.bratevo.hcmandroid.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.DataMap;

/**
 * The app's folders in its own internal storage: the root (getFilesDir) holding data, Prg and
 * AppLauncher, the same layout that DataMap names under external storage. Each getter creates its
 * folder when it is missing.
 */
public class StorageHelper {

    private static final String DIR_DATA = "data";
    private static final String DIR_PRG = "Prg";
    private static final String DIR_APP_LAUNCHER = "AppLauncher";

    public static File getInternalDir(Context context) {
        return makeDir(context.getFilesDir());
    }

    public static File getInternalDataDir(Context context) {
        return makeDir(new File(getInternalDir(context), DIR_DATA));
    }

    public static File getInternalPrgDir(Context context) {
        return makeDir(new File(getInternalDir(context), DIR_PRG));
    }

    public static File getInternalAppLauncherDir(Context context) {
        return makeDir(new File(getInternalDir(context), DIR_APP_LAUNCHER));
    }

    private static File makeDir(File dir) {
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Creates the internal folders, then moves the files of the old external folder (DataMap's
     * REMOTE_STORE under external storage, e.g. /mxhpandroid/) into them, keeping the same sub
     * folders. A file already present inside is kept; the old folder is deleted afterwards.
     * Blocking: run it on a worker thread.
     */
    public static void migrationStorage(Context context) {
        File internalDir = getInternalDir(context);
        getInternalDataDir(context);
        getInternalPrgDir(context);
        getInternalAppLauncherDir(context);

        try {
            File oldDir = new File(Environment.getExternalStorageDirectory(), DataMap.REMOTE_STORE);
            if (!oldDir.isDirectory() || oldDir.getCanonicalPath().equals(internalDir.getCanonicalPath()))
                return;
            DBParser.LogMsg("StorageHelper::migrationStorage() " + oldDir.getPath() + " -> " + internalDir.getPath());
            moveDir(oldDir, internalDir);
            CUtil.DeleteDir(oldDir.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void moveDir(File sour, File dest) {
        File[] files = sour.listFiles();
        if (files == null)
            return;
        makeDir(dest);
        for (File f : files) {
            File target = new File(dest, f.getName());
            if (f.isDirectory())
                moveDir(f, target);
            else if (!target.exists())
                CUtil.MoveFile(f.getPath(), target.getPath());
        }
    }
}
