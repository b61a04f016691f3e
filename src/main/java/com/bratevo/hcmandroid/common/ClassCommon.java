/*
 * Holds process-wide screen state in static fields and converts numbers stored as string
 * resources, measured against a fixed reference design size, into device pixels. Expected order:
 * isTablet(ctx) decides the device class and calls isLandscape, which picks the reference size in
 * imageWidth/imageHeight; setDisplayMetrice and setSoftButtonBar then fill the device and
 * navigation-bar sizes that getWidth, getHeight and getTextScale scale by. Other helpers resolve
 * resources with a "_tab" suffix on tablets, cache fonts, scale text, round bitmap corners, launch
 * activities and drive up/down scroll arrow buttons found by id in the current activity.
 */
package com.bratevo.hcmandroid.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.bratevo.hcmandroid.R;

import java.io.IOException;
import java.io.InputStream;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;

public class ClassCommon {
    public static final double RATE_50 = 0.5;

    public static final int ANIM_TYPE_SLIDE = 0;
    public static final int ANIM_TYPE_FADE = 1;
    public static final int ANIM_TYPE_KEN_BURNS_EFFECT = 2;

    /**
     * Set true by the soft-bar measurement methods when the real screen is larger than the usable
     * area; nothing in this class sets it back to false.
     */
    public static boolean bHaveSoftKey = false;

    public static int m_iPortraitSoftKeySize = 0;    //detect and set height when softbuttonbar in the bottom
    public static int m_iLandscapeSoftKeySize = 0;    //detect and set width when softbuttonbar in right side

    /**
     * Cached screen diagonal in inches; -1 means not yet measured.
     */
    public static double tabSize = -1;

    /**
     * User font scale from the configuration, read once on first use; -1 means not yet read, so
     * later changes to the system font size are not picked up.
     */
    public static float fontScaleRatio = -1;

    /**
     * Usable screen size in pixels, as filled by setDisplayMetrice.
     */
    public static double deviceWidth = 0;
    public static double deviceHeight = 0;
    public static double deviceWidthRate = 0;
    public static double deviceHeightRate = 0;

    /**
     * Set by isTablet(Context); decides the reference design size and whether the "_tab" resource
     * variants are tried.
     */
    public static boolean isTablet = false;

    public static boolean isLandScape = false;
    /**
     * Reference design size in pixels chosen by isLandscape; the scaling methods divide by these,
     * so they stay 0 until isLandscape or isTablet has run.
     */
    private static double imageWidth;
    private static double imageHeight;

    /**
     * Indexed by month number minus one.
     */
    private static final String[] arrMonth = {"January","February","March","April","May","June","July","August","September","October","November","December"};

    private static String currentActivityName;
    /**
     * -1 until setBestEntertainmentIconListHeight computes them once.
     */
    public static int _ENTERTAINMENT_LIST_BEST_HEIGHT = -1;
    public static int _ENTERTAINMENT_LIST_BEST_WIDTH = -1;

    /**
     * Reads an integer stored as a string resource and scales it from the reference width to the
     * device; Integer.valueOf throws NumberFormatException if the string is not an integer.
     * Example on a portrait phone: reference 720, device 1080, resource "100" gives 100 * 1080 /
     * 720 = 150.
     */
    public static int getWidth(int resWidth, Context ctx) {
        int nResWidth = -1;
        double fRet = 0;
        nResWidth = Integer.valueOf(ctx.getString(resWidth));
        // Tablets with a navigation bar use the fixed divisor 1454, which equals the landscape
        // tablet reference height, and take the portrait bar size off the device side.
        if (bHaveSoftKey  && isTablet) {
            fRet = (double) nResWidth * (((isLandScape) ? deviceHeight : (deviceWidth - (double) m_iPortraitSoftKeySize)) - (double)m_iPortraitSoftKeySize)/ 1454;
        }
        else {
            fRet = ((double)nResWidth) * deviceWidth / imageWidth;
        }
        // The cast truncates toward zero, so 149.9 becomes 149.
        return (int) fRet;
    }

    /**
     * Same input as getWidth but with three rules: tablets with a navigation bar scale by usable
     * height over reference height, phones scale by width and add 5 percent, other tablets scale
     * by width. Example on a portrait phone: reference 720, device 1080, resource "20" gives 20 *
     * 1.5 * 1.05 = 31.5, returned as 31.
     */
    public static int getTextScale(int resWidth, Context ctx) {
        int nResWidth = -1;
        double fRet = 0;
        nResWidth = Integer.valueOf(ctx.getString(resWidth));
        if (bHaveSoftKey && isTablet) {
            fRet =  (double) nResWidth *  (((double)deviceHeight - (double)m_iPortraitSoftKeySize)/ (double) imageHeight);
        }
        else if (!isTablet){
            fRet =  ((double)(nResWidth) * deviceWidth / imageWidth) * 1.05;
        }else {
            fRet =   (double) nResWidth *  ((double)deviceWidth / (double) imageWidth);
        }
        return (int) fRet;
    }

    /**
     * The third argument only selects this overload; the value is always a plain width-ratio scale
     * with no soft-key or tablet rule.
     */
    public static int getWidth(int resWidth, Context ctx, int dummy) {
        int nResWidth = -1;
        double fRet = 0;
        nResWidth = Integer.valueOf(ctx.getString(resWidth));
        fRet = ((double)(nResWidth) * deviceWidth / imageWidth);
        return (int) fRet;
    }
    /**
     * Height counterpart of the plain overload; the third argument is not read.
     */
    public static int getHeight(int resHeight, Context ctx, int dummy) {
        int nResHeight = -1;
        double fRet = 0;
        nResHeight = Integer.valueOf(ctx.getString(resHeight));
        fRet = ((double)(nResHeight) * deviceHeight / imageHeight);
        return (int) fRet;
    }

    /**
     * Scales by device height over the reference height plus 48; the boolean is not read. Example
     * on a landscape phone: reference height 670 makes the divisor 718, so "100" on a
     * 1077-pixel-high screen gives 150.
     */
    public static int getWidth(int resWidth, Context ctx, boolean bForTextView) {
        int nResWidth = -1;
        double fRet = 0;
        nResWidth = Integer.valueOf(ctx.getString(resWidth));
        fRet = ((double)(nResWidth) * deviceHeight / (imageHeight + 48));
        return (int) fRet;
    }

    /**
     * Scales a resource value by newWidth over another resource value, all in int arithmetic, so
     * the division truncates before the result becomes a double. Example: resource "100", newWidth
     * 1080, original "720" gives 108000 / 720 = 150.
     */
    public static int getWidth(int resWidth, int orgWidth, int newWidth, Context ctx) {
        int nResWidth = newWidth;
        double fRet = 0;
        // Logs the three inputs; this reads and parses the two resources a second time.
        DBParser.CJYLogMsg("resWidth = " + Integer.valueOf(ctx.getString(resWidth)) + ", " + newWidth + ", " + Integer.valueOf(ctx.getString(orgWidth)));
        fRet = (Integer.valueOf(ctx.getString(resWidth)) * nResWidth / Integer.valueOf(ctx.getString(orgWidth)));
        return (int) fRet;
    }
    /**
     * Returns newWidth times the orgWidth resource divided by the resWidth resource, in int
     * arithmetic, keeping the ratio of the two resources. Example: newWidth 1080, orgWidth "400",
     * resWidth "720" gives 432000 / 720 = 600.
     */
    public static int getHeight(int resWidth, int orgWidth, int newWidth,Context ctx) {
        int nResWidth = newWidth;
        double fRet = 0;
        fRet = (nResWidth * Integer.valueOf(ctx.getString(orgWidth)) / Integer.valueOf(ctx.getString(resWidth)));
        return (int) fRet;
    }
    /**
     * ctx must be an Activity; any other context throws ClassCastException, which is printed, and
     * the previous device size is kept.
     */
    public static void setDisplayMetrice(Context ctx) {
        try
        {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // getMetrics reports the usable area, which may exclude a navigation bar, unlike
            // getRealMetrics.
            deviceWidth  = metrics.widthPixels;
            deviceHeight = metrics.heightPixels;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }// setDisplayMetrice

    /**
     * Returns the shorter side; in landscape the portrait soft-key size is added back. Example:
     * 1794x1080 in landscape with a 126-pixel portrait bar gives 1206.
     */
    public static int getDisplayWidth() {
        return (deviceWidth > deviceHeight) ? (int)deviceHeight + m_iPortraitSoftKeySize : (int)deviceWidth;
    }
    /**
     * Returns the longer side with nothing added.
     */
    public static int getDisplayHeight() {
        return (deviceWidth < deviceHeight) ? (int)deviceHeight : (int)deviceWidth;
    }

    /**
     * Refreshes the device size first, so the result reflects the current window; returns the
     * shorter side.
     */
    public static double getListViewWidth(Context mContext) {
        double rstDWidth = 0;
        ClassCommon.setDisplayMetrice(mContext);
        if(deviceWidth < deviceHeight)
            rstDWidth = deviceWidth;
        else
            rstDWidth = deviceHeight;

        return rstDWidth;
    }

    /**
     * Besides answering, records the orientation in isLandScape and picks the reference design
     * size for the device class and orientation, which every scaling method here depends on; ctx
     * must be an Activity.
     */
    public static Boolean isLandscape (Context ctx) {
        boolean bRet = false;
        if (((Activity) ctx).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            bRet = true;
        }
        if (isTablet) {
            if (bRet) {
                imageWidth = 2560.0;
                imageHeight = 1454.0;
            } else {
                imageWidth = 1600.0;
                imageHeight = 2414.0;
            }
        }
        else {
            if (bRet) {
                imageWidth = 1196.0;
                imageHeight = 670;
            } else {
                imageWidth = 720.0;
                // Portrait phone reference height is 1240 minus 106, giving 1134.
                imageHeight = 1240 - 106.0;
            }
        }
        isLandScape = bRet;
        return bRet;
    }

    /**
     * Measures only the bar on the side the current orientation puts it on; the other size keeps
     * its previous value.
     */
    public static void setSoftButtonBar(Context ctx) {
        if(isLandscape(ctx))
            getSoftbuttonsbarWidth(ctx);
        else
            getSoftbuttonsbarHeight(ctx);
    }

    /**
     * Phones only: assumes a 48 dp bar in portrait and 42 dp in landscape, which at density 3.0 is
     * 144 and 126 pixels. Tablets keep whatever was stored before.
     */
    public static void setSoftButtonsBarDefatult(Context ctx)
    {
        if(!isTablet)
        {
            m_iPortraitSoftKeySize  = ClassCommon.dpChangeToPx(ctx, 48);
            m_iLandscapeSoftKeySize = ClassCommon.dpChangeToPx(ctx, 42);
        }
    }

    /**
     * Compares the real display width with the usable width; the gap is taken as a navigation bar
     * on the right side. Example: real 1920, usable 1794 gives 126.
     */
    public static void getSoftbuttonsbarWidth(Context ctx)
    {
        int usableWidth  = 0;
        int realWidth    = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        usableWidth = metrics.widthPixels;
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        realWidth = metrics.widthPixels;
        // No gap resets the size to 0 but leaves bHaveSoftKey as it was.
        if(realWidth > usableWidth)
        {
            ClassCommon.bHaveSoftKey = true;
            m_iLandscapeSoftKeySize = realWidth - usableWidth;
        }
        else
            m_iLandscapeSoftKeySize = 0;
    }

    /**
     * Height counterpart: a gap between real and usable height is taken as a bottom bar.
     */
    public static void getSoftbuttonsbarHeight(Context ctx)
    {
        int usableHeight = 0;
        int realHeight   = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        usableHeight = metrics.heightPixels;
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        realHeight = metrics.heightPixels;
        if(realHeight > usableHeight)
        {
            ClassCommon.bHaveSoftKey = true;
            m_iPortraitSoftKeySize = realHeight - usableHeight;
        }
        else
            m_iPortraitSoftKeySize = 0;

    }

    /**
     * This float version keeps fractions; the double and int overloads below truncate. A literal
     * like 48 picks the int overload.
     */
    public static float dpChangeToPx(Context ctx, float dp) {
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (dp * scale );
    }

    /**
     * Example: 48 dp at density 2.625 gives 126.0, returned as 126.
     */
    public static int dpChangeToPx(Context ctx, double dp) {
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale );
    }

    public static int dpChangeToPx(Context ctx, int dp) {
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale );
    }

    /**
     * Inverse of dpChangeToPx, without rounding.
     */
    public static float pxChangeToDp(Context ctx, float px) {
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Convert the pixels to dps, based on density scale
        return (px / scale );
    }

    /**
     * On tablets first tries "<name>_tab" among string resources and falls back to "<name>";
     * getIdentifier returns 0 when neither exists, so callers get 0 for a missing name.
     */
    public static int getTextSizeResourceId(Context ctx, String strTextSize) {
        int nResID = -1;
        String strID = "string/" + strTextSize;
        if (isTablet) {
            strID = "string/" + strTextSize + "_tab";
        }
        nResID = ctx.getResources().getIdentifier(strID, null, ctx.getPackageName());
        if (nResID == 0)	//if don't find id
        {
            strID = "string/" + strTextSize;
            nResID = ctx.getResources().getIdentifier(strID, null, ctx.getPackageName());
        }
        return nResID;
    }

    /**
     * Same lookup and fallback as getTextSizeResourceId, for string resources holding image sizes.
     */
    public static int getImageSizeResourceId(Context ctx, String strImageSize) {
        int nResID = -1;
        String strID = "string/" + strImageSize;
        if (isTablet) {
            strID = "string/" + strImageSize + "_tab";
        }
        nResID = ctx.getResources().getIdentifier(strID, null, ctx.getPackageName());
        if (nResID == 0)	//if don't find id
        {
            strID = "string/" + strImageSize;
            nResID = ctx.getResources().getIdentifier(strID, null, ctx.getPackageName());
        }
        return nResID;
    }

    /**
     * Same "_tab" then plain lookup, but in the drawable type; both branches pass the same type
     * and differ only in the name.
     */
    public static int getDrawableResourceId(Context ctx, String strImageName) {
        int nResID = -1;
        String strID = strImageName;
        if (isTablet) {
            strID = strImageName + "_tab";
            nResID = ctx.getResources().getIdentifier(strID, "drawable", ctx.getPackageName());
        }
        else
            nResID = ctx.getResources().getIdentifier(strID, "drawable", ctx.getPackageName());

        if (nResID == 0)	//if don't find id
        {
            strID = strImageName;
            nResID = ctx.getResources().getIdentifier(strID, "drawable" , ctx.getPackageName());
        }
        return nResID;
    }

    /**
     * Same lookup as getTextSizeResourceId; returns 0 when no string matches.
     */
    public static int getTextResourceId(Context ctx, String strTextName) {
        int nResID = -1;
        String strID = "string/" + strTextName;
        if (isTablet) {
            strID = "string/" + strTextName + "_tab";
        }
        nResID = ctx.getResources().getIdentifier(strID, null, ctx.getPackageName());
        if (nResID == 0)	//if don't find id
        {
            strID = "string/" + strTextName;
            nResID = ctx.getResources().getIdentifier(strID, null, ctx.getPackageName());
        }
        return nResID;
    }

    /**
     * Computes the screen diagonal in inches from pixels over physical dpi on each axis. Example:
     * 1600x2560 at 320 dpi on both axes is 5 by 8 inches, about 9.43.
     */
    public static double getTabletSize(Context context) {
        if (tabSize > 0) {
            return tabSize;
        }
        double size = 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidth  = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
        } catch(Throwable t) {
        }
        // A failed measurement stores 0, which does not pass the cache test, so the next call
        // measures again.
        tabSize = size;
        return size;
    }



    /**
     * fontSize is first treated as an integer resource id; if that lookup throws, the number
     * itself is used as the size. The size is multiplied by R.dimen.font_ratio, or 1.2 on tablets
     * of 9 inches or less, and divided by the user font scale so system font settings do not
     * enlarge it further. Example: integer 20, ratio 1.2, font scale 1.0 gives 24.
     */
    public static float getScaleTextSize(Context context, int fontSize) {
        if (fontScaleRatio < 0) {
            fontScaleRatio = context.getResources().getConfiguration().fontScale;
        }
        float ratio = 1.0f;
        TypedValue value = new TypedValue();
        // The last argument resolves references, so a dimen pointing at another resource still
        // yields its float.
        context.getResources().getValue(R.dimen.font_ratio, value, true);
        ratio = value.getFloat();
        if (isTablet && getTabletSize(context) <= 9.0) {
            ratio = 1.2f;
        }
        try {
            fontSize = context.getResources().getInteger(fontSize);
        } catch (Exception e) {

        }
        return ((float) fontSize * ratio / fontScaleRatio);
    }

    /**
     * Returns the height of the status bar in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimen, leaving the result 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the height of the navigation bar in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Same 0 result when the platform has no navigation_bar_height dimen.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sets isTablet and then refreshes the orientation and reference design size through
     * isLandscape, so it must run before any scaling method; context must be an Activity.
     */
    public static void isTablet(Context context) {
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            isTablet = (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_TV)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH);

        }
        // shortest side in whole density units (integer division)
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 1600 by 2560 pixels at 320 dpi gives 1600 / 320 = 5, so tablet; 720 by 1280 at
        // 320 dpi gives 2, which is not above 2.0, so phone.
        isTablet = (Math.min(dm.widthPixels, dm.heightPixels) / dm.densityDpi > 2.0f);
        isLandscape(context);
        DBParser.CJYLogMsg("isTablet = " + isTablet);
    }


    /**
     * ctx must be a BaseActivity; otherwise the cast throws.
     */
    public static String getCurrentTagName(Context ctx) {
        return ((BaseActivity) ctx).getCurrentFragmentName();
    }

    /**
     * Decodes the raw resource into a drawable before the stream is closed, then sets it as the
     * view's background; an IOException from close is only printed.
     */
    public static void backImg(Context context, View mL,  int resourceId) {
        InputStream is = context.getApplicationContext().getResources().openRawResource(resourceId);
        BitmapDrawable bd = new BitmapDrawable(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mL.setBackgroundDrawable(bd);
    }

    /**
     * Scales a base size so its width matches the device width, keeping the aspect ratio, and
     * stores the result in the two static fields.
     */
    public static void setBestEntertainmentIconListHeight(Context ctx, int nBaseWidth, int nBaseHeight)
    {
        // Computed once per process; later calls, even with other base sizes or after rotation,
        // return without change.
        if( _ENTERTAINMENT_LIST_BEST_HEIGHT > 0 ) return;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        double nDeviceHeight = (double) metrics.heightPixels;
        double nDeviceWidth = (double) metrics.widthPixels;

        int base_w = nBaseWidth;
        int base_h = nBaseHeight;

        int nResultHeight = -1;
        int nResultWidth = -1;

        double nCurrentRate = 1;

        if(nDeviceWidth > base_w)
        {
            // Example: base 720, device 1080: 1080 / 7.2 / 100 gives 1.5, so base 720x400
            // becomes 1080x600.
            // Only scales up, never down.
            nCurrentRate = ((nDeviceWidth / (base_w / 100.0)) / (double)100);
            base_w = (int)(base_w * nCurrentRate);
            base_h = (int)(base_h * nCurrentRate);
        }

        // When the device is not wider than the base width, the base size is stored unchanged.
        nResultWidth = base_w;
        nResultHeight = base_h;

        _ENTERTAINMENT_LIST_BEST_HEIGHT = nResultHeight;
        _ENTERTAINMENT_LIST_BEST_WIDTH = nResultWidth;
        DBParser.KTHLogMsg("441 ClassCommon : " + _ENTERTAINMENT_LIST_BEST_HEIGHT + "," + _ENTERTAINMENT_LIST_BEST_WIDTH);
    }


    // copy of the bitmap with rounded corners
    public static Bitmap getRoundedCornerBitmap(Context ctx, Bitmap bitmap) {
        // Draws a filled rounded rectangle as a mask, then draws the source with SRC_IN so only
        // pixels inside the mask survive; the corners outside stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the opaque alpha of this color matters, because SRC_IN replaces the color with the
        // bitmap's pixels.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Corner radius of 16 dp, converted to pixels.
        final float roundPx = 16 * ctx.getResources().getDisplayMetrics().density;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


    static Typeface m_fontNormal;
    static Typeface m_fontBold;

    /**
     * Reads the size from the main activity's window; when that activity is absent or the read
     * throws, it returns 480x800 instead.
     */
    public static int[] getDisplayMetrice() {
        int nArrRet[] = new int[2];
        try {
            DisplayMetrics metrics = new DisplayMetrics();

            if (OMainActivity.obj.uiActivity == null)
                return new int[]{480, 800};

            // Unlike setDisplayMetrice, this does not touch the static device size fields.
            OMainActivity.obj.uiActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            nArrRet[0] = metrics.widthPixels;
            nArrRet[1] = metrics.heightPixels;
            return nArrRet;
        } catch (Exception e) {
            return new int[]{480, 800};
        }
    }

    public static void startNewActivity(Context ctx, Intent intentActivity) {

        // A null intent is ignored.
        if (intentActivity == null) {
            return;
        }
        DBParser.LogMsg("282 [ClassCommon:startNewActivity] intent:" + intentActivity.getComponent());
        // Flags are added to the caller's intent object itself. NEW_TASK lets a non-Activity
        // context start an activity; CLEAR_TOP brings an existing instance forward and finishes
        // those above it.
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        ctx.startActivity(intentActivity);
    }

    /**
     * @return the currentActivityName
     */
    public static String getCurrentActivityName() {
        return currentActivityName;
    }

    /**
     * @param currentActivityName the currentActivityName to set
     */
    public static void setCurrentActivityName(String currentActivityName) {
        ClassCommon.currentActivityName = currentActivityName;
    }



    /**
     * The font is loaded from assets once and cached for the process; the context is used only on
     * the first call.
     */
    public static Typeface getFont(Context context) {
        if (m_fontNormal == null) {
            m_fontNormal = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSans.ttf");
        }
        return m_fontNormal;
    }

    /**
     * Same caching as getFont, for the bold face.
     */
    public static Typeface getBoldFont(Context context) {
        if (m_fontBold == null) {
            m_fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSans-Bold.ttf");
        }
        return m_fontBold;
    }

    /**
     * On tablets adds a fixed amount by density bucket: 4 or 10 for low, medium and high depending
     * on a 7-inch diagonal, 3 for TV and xhigh, 0 otherwise, then divides by the user font scale.
     * Example: 18 on a 10-inch medium-density tablet with font scale 1.0 gives 28.
     */
    public static float getScaleTextSize(Context context, float fSize) {
        int plus = 0;
        if (isTablet) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            double size = getTabletSize(context);
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                case DisplayMetrics.DENSITY_HIGH:
                case DisplayMetrics.DENSITY_DEFAULT:
                    plus = size < 7 ? 4 : 10;
                    break;
                case DisplayMetrics.DENSITY_TV:
                case DisplayMetrics.DENSITY_XHIGH:
                    plus = 3;
                    break;
            }
            if (fontScaleRatio < 0) {
                fontScaleRatio = context.getResources().getConfiguration().fontScale;
            }
            return (fSize + (float) plus) / fontScaleRatio;
        }

        // Converting sp to pixels and then dividing by scaledDensity gives fSize back, so phones
        // get the input unchanged except in the case below.
        fSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fSize, context.getResources().getDisplayMetrics());
        float densityScaled = context.getResources().getDisplayMetrics().scaledDensity;

        int[] nRetArr = getDisplayMetrice();
        // Screens reporting 480x800 in either orientation, including the fallback from
        // getDisplayMetrice, get a divisor 1.5 times larger. Example: 18 becomes 12.
        if ((nRetArr[0] == 480 && nRetArr[1] == 800) || (nRetArr[0] == 800 && nRetArr[1] == 480)) {
            densityScaled *= 1.5;
        }

        return fSize / densityScaled;
    }

    /**
     * Maps 1 to 12 to English names; 0 or less returns an empty string, and above 12 the index
     * error is printed and an empty string returned.
     */
    public static String getMonthName(int nMonth){
        String rslt = "";
        if(nMonth <=0 ) return rslt;
        try{
            rslt = arrMonth[nMonth-1];
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return rslt;
    }

    /**
     * nPos indexes the currently laid-out children, not the adapter data. Returns whether the
     * visible share of that child's height reaches areaRate. Example: height 200 with 120 on
     * screen is 0.6, so true for 0.5.
     */
    public static boolean isVisibleItemAreaRate(ViewGroup listView, int nPos, double areaRate){
        boolean bRslt = false;
        if(listView == null || nPos <0) return bRslt;
        View view =listView.getChildAt(nPos);
        if(view ==null) return bRslt;
        Rect rectCommon = new Rect();
        view.getGlobalVisibleRect(rectCommon);
        double total = view.getHeight();
        double visible = rectCommon.height();
        // A child of height 0 gives 0/0, which is NaN and fails the test.
        if((visible/total)>= areaRate) bRslt = true;
        return bRslt;
    }//isVisiblItem..


    /**
     * context must be an Activity whose layout has ibtn_up and ibtn_down; if either is missing
     * nothing changes.
     */
    public static void setScrollArrowStatus(Context context, int nPos, int listCount, int onePageCount){
        Activity activity = (Activity)context;
        ImageButton btn_up   = (ImageButton) activity.findViewById(R.id.ibtn_up);
        ImageButton btn_down = (ImageButton) activity.findViewById(R.id.ibtn_down);

        if(btn_up == null || btn_down == null) return;
        // Only a list longer than one page gets active arrow images.
        if(listCount > onePageCount) {
            btn_up.setVisibility(View.VISIBLE);
            btn_down.setVisibility(View.VISIBLE);
            if(nPos == 0) {			//first item

                btn_up.setEnabled(false);
                btn_up.setImageResource(R.drawable.scroll_indicator_up_disable);
                btn_down.setEnabled(true);
                btn_down.setImageResource(R.drawable.scroll_indicator_down_activity);
            }
            else
            {
                btn_up.setEnabled(true);
                btn_up.setImageResource(R.drawable.scroll_indicator_up_activity);

                // Down is disabled from this position on. Example: 20 items with 5 per page
                // disables it at position 14 and above.
                if(nPos >= (listCount - onePageCount - 1)) { //last item
                    btn_down.setEnabled(false);
                    btn_down.setImageResource(R.drawable.scroll_indicator_down_disable);
                }
                else
                {
                    btn_down.setEnabled(true);
                    btn_down.setImageResource(R.drawable.scroll_indicator_down_activity);
                }
            }
        }
        else {
            // A list that fits on one page shows both arrows with their disabled images.
            btn_up.setVisibility(View.VISIBLE);
            btn_down.setVisibility(View.VISIBLE);
            btn_up.setEnabled(false);
            btn_down.setEnabled(true);
            btn_up.setImageResource(R.drawable.scroll_indicator_up_disable);
            btn_down.setImageResource(R.drawable.scroll_indicator_down_disable);
        }
    }

    /**
     * Shows up disabled and down active only when nPos exceeds one page; otherwise both get
     * disabled images and their visibility and enabled state stay as they were.
     */
    public static void setScrollArrowInit(Context context, int nPos, int onePageCount){
        Activity activity = (Activity)context;
        ImageButton btn_up   = (ImageButton) activity.findViewById(R.id.ibtn_up);
        ImageButton btn_down = (ImageButton) activity.findViewById(R.id.ibtn_down);

        if(nPos > 0 && nPos > (onePageCount)) {
            btn_up.setVisibility(View.VISIBLE);
            btn_up.setEnabled(false);
            btn_up.setImageResource(R.drawable.scroll_indicator_up_disable);

            btn_down.setVisibility(View.VISIBLE);
            btn_down.setEnabled(true);
            btn_down.setImageResource(R.drawable.scroll_indicator_down_activity);
        }
        else {
            btn_up.setImageResource(R.drawable.scroll_indicator_up_disable);
            btn_down.setImageResource(R.drawable.scroll_indicator_down_disable);
        }
    }


    /**
     * Keeps arrows visible for short lists by passing true for bBoundMsg.
     */
    public static void setScrollArrowStatusImage(Context context, int nPos, int listCount, int onePageCount) {
        setScrollArrowStatusImage(context, nPos, listCount, onePageCount, true);
    }

    /**
     * Same states as setScrollArrowStatus, plus hiding both arrows when the list fits on one page
     * and bBoundMsg is false. Any exception, such as from a missing button, is swallowed and stops
     * the update silently.
     */
    public static void setScrollArrowStatusImage(Context context, int nPos, int listCount, int onePageCount, boolean bBoundMsg){
        Activity activity = (Activity)context;
        ImageButton btn_up   = (ImageButton) activity.findViewById(R.id.ibtn_up);
        ImageButton btn_down = (ImageButton) activity.findViewById(R.id.ibtn_down);
        try{
            // Can't scroll
            if(onePageCount >= listCount && !bBoundMsg) {
                btn_up.setVisibility(View.INVISIBLE);
                btn_down.setVisibility(View.INVISIBLE);
                return;
            }

            if(listCount > onePageCount) {
                btn_up.setVisibility(View.VISIBLE);
                btn_down.setVisibility(View.VISIBLE);
                if(nPos == 0) {			//first item

                    btn_up.setEnabled(false);
                    btn_up.setImageResource(R.drawable.scroll_indicator_up_disable);
                    btn_down.setEnabled(true);
                    btn_down.setImageResource(R.drawable.scroll_indicator_down_activity);
                }
                else
                {
                    btn_up.setEnabled(true);
                    btn_up.setImageResource(R.drawable.scroll_indicator_up_activity);

                    if(nPos >= (listCount - onePageCount - 1)) { //last item
                        btn_down.setEnabled(false);
                        btn_down.setImageResource(R.drawable.scroll_indicator_down_disable);
                    }
                    else
                    {
                        btn_down.setEnabled(true);
                        btn_down.setImageResource(R.drawable.scroll_indicator_down_activity);
                    }
                }
            }
            else {
                btn_up.setVisibility(View.VISIBLE);
                btn_down.setVisibility(View.VISIBLE);
                btn_up.setEnabled(false);
                btn_down.setEnabled(true);
                btn_up.setImageResource(R.drawable.scroll_indicator_up_disable);
                btn_down.setImageResource(R.drawable.scroll_indicator_down_disable);
            }}catch(Exception e){

        };
    }


}
