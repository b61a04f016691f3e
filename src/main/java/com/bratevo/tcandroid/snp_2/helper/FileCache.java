package com.bratevo.tcandroid.snp_2.helper;

import android.content.Context;

import java.io.File;

/**
 * Downloaded images kept as files in the app's own cache folder, one file per URL (named by the
 * URL's hash code), so ImageLoader reads them back instead of downloading again.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "ImageCache");
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File getFile(String url) {
        String filename = String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }

    /**
     * Deletes every cached image file; the folder itself stays.
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null)
            return;
        for (File f : files)
            f.delete();
    }
}
