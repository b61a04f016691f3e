/*
 * Loads font files from the app's assets as Typeface objects and caches each one in a static
 * field, so a getter builds its typeface on the first successful call and returns that same object
 * afterwards. A FontFactory must be constructed with a Context before any getter runs, because
 * only the constructor stores the AssetManager that every static getter reads. Vegur paths are
 * built by getTypeFaceSrc, while the Calibri and DroidSans getters join the fonts folder with a
 * fixed .ttf name.
 */
package com.bratevo.hcmandroid.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import kr.co.dallavex.hcmandroid.DBParser;

public class FontFactory {


    /**
     * Prefix and weight suffixes that getTypeFaceSrc joins; the weight constant is what callers
     * pass as fontName.
     */
    private static final String _Vegur = "Vegur-";
    private static final String _Vegur_Light = "Light";
    private static final String _Vegur_Regular = "Regular";
    private static final String _Vegur_Bold = "Bold";

    private static final String _Calibri = "Calibri.ttf";
    private static final String _Calibri_BOLD = "Calibri_Bold.ttf";
    private static final String _DroidSans = "DroidSans.ttf";
    private static final String _DroidSans_BOLD = "DroidSans-Bold.ttf";

    /**
     * Asset folder prepended to every font path, relative to the assets root.
     */
    private static String src = "fonts/";

    private static Typeface mTypefaceBold, mTypefaceRegular, mTypefaceSemiBold, mTypefaceLight, mTypefaceCalibri, mTypefaceCalibriBold, mTypefaceDroidSans, mTypefaceDroidSansBold;


    /**
     * Static, but set by the instance constructor: it stays null until a FontFactory is created,
     * and each new instance replaces it with its own context's AssetManager.
     */
    static AssetManager assetsManager = null;
    Context context = null;


    public FontFactory(Context context) {

        this.context = context;
        assetsManager = context.getAssets();
    }

    public static Typeface getBold() {
        if (mTypefaceBold == null) {
            mTypefaceBold = Typeface.createFromAsset(assetsManager,
                    getTypeFaceSrc(_Vegur_Bold));
        }
        return mTypefaceBold;
    }

    public static Typeface getRegular() {
        // Only this getter catches load failures: it logs the exception and returns null, leaving
        // the field null so the next call tries again.
        try {
            if (mTypefaceRegular == null) {
                mTypefaceRegular = Typeface.createFromAsset(assetsManager,
                        getTypeFaceSrc(_Vegur_Regular));
            }
        } catch (Exception e) {
            DBParser.KTHLogMsg("83 TypeFace error : " + e.toString());
        }
        return mTypefaceRegular;
    }

    public static Typeface getSemiBold() {
        if (mTypefaceSemiBold == null) {
            mTypefaceSemiBold = Typeface.createFromAsset(assetsManager,
                    getTypeFaceSrc(_Vegur_Bold));
        }
        return mTypefaceSemiBold;
    }

    public static Typeface getLight() {
        if (mTypefaceLight == null) {
            mTypefaceLight = Typeface.createFromAsset(assetsManager,
                    getTypeFaceSrc(_Vegur_Light));
        }
        return mTypefaceLight;
    }

    /**
     * Path here is src plus the full file name, "fonts/Calibri.ttf".
     */
    public static Typeface getCalibri() {
        if (mTypefaceCalibri == null) {
            mTypefaceCalibri = Typeface.createFromAsset(assetsManager,
                    src + _Calibri);
        }
        return mTypefaceCalibri;
    }

    public static Typeface getCalibriBold() {
        if (mTypefaceCalibriBold == null) {
            mTypefaceCalibriBold = Typeface.createFromAsset(assetsManager,
                    src + _Calibri_BOLD);
        }
        return mTypefaceCalibriBold;
    }

    public static Typeface getDroidSans() {
        if (mTypefaceDroidSans == null) {
            mTypefaceDroidSans = Typeface.createFromAsset(assetsManager,
                    src + _DroidSans);
        }
        return mTypefaceDroidSans;
    }
    public static Typeface getDroidSansBold() {
        if (mTypefaceDroidSansBold == null) {
            mTypefaceDroidSansBold = Typeface.createFromAsset(assetsManager,
                    src + _DroidSans_BOLD);
        }
        return mTypefaceDroidSansBold;
    }

    /**
     * Example: fontName "Light" gives "fonts/" + "Vegur-" + "Light" + ".otf" =
     * "fonts/Vegur-Light.otf".
     */
    private static String getTypeFaceSrc(String fontName) {
        return src + _Vegur + fontName + ".otf";
    }

}
