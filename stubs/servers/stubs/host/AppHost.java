/*
 * Stand-in for the device that hosts the app, over Robolectric: it provides what a phone provides (a connected
 * Wi-Fi network, the running task, the UPnP service binding, the user's permission answers), launches the app
 * as the launcher does, and moves its activities through their lifecycle as the system would when the app
 * starts or finishes them. The app's own classes do the rest.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppHost {
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /** The phone's Wi-Fi MAC; the stand-ins know nothing of it. */
    public static final String PHONE_MAC = "02:00:00:00:00:01";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Sets up the device: Wi-Fi connected on this machine's loopback, the UPnP service bindable. */
    public AppHost() throws Exception {
        System.setProperty("stubs.ssdp.address", System.getProperty("stubs.ssdp.address", "127.0.0.1:1900"));
        System.setProperty("stubs.snp2.discovery", System.getProperty("stubs.snp2.discovery", "127.0.0.1"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setMacAddress(PHONE_MAC);
        shadowOf(info).setSSID("\"home\"");
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0x000000ff;
        shadowOf(wm).setDhcpInfo(dhcp);
        AndroidUpnpServiceImpl upnp = new AndroidUpnpServiceImpl();
        upnp.onCreate();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class),
                upnp.onBind(new Intent(app, AndroidUpnpServiceImpl.class)));
    }

    /** The user's answer to the permission dialogs that the app will show: Allow or Deny. */
    public void answerPermissions(boolean allow) {
        permissionAnswer = allow;
    }

    private boolean permissionAnswer = true;
    private final java.util.Set<Object> answered = new java.util.HashSet<>();

    /** A permission dialog on the top activity is answered as a user tapping Allow or Deny would. */
    private void answerPermissionDialog() {
        Activity a = top();
        if (a == null) return;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null || !answered.add(req)) return;
        int[] results = new int[req.requestedPermissions.length];
        if (permissionAnswer) shadowOf(app).grantPermissions(req.requestedPermissions);
        else shadowOf(app).denyPermissions(req.requestedPermissions);
        java.util.Arrays.fill(results, permissionAnswer ? 0 : -1);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    /** Starts the launcher activity as the home screen would. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, "com.bratevo.hcmandroid.PermissionCheckActivity");
        }
        start(launcher);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about ms milliseconds of real time, acting on the app's starts and finishes. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the top activity's window shows a view that passes the check, or ms ends; true if it did. */
    public boolean runUntil(long ms, java.util.function.Predicate<Activity> check) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            run(50);
            if (top() != null && check.test(top())) return true;
        }
        return false;
    }

    private void step() {
        answerPermissionDialog();
        // Finishes seen before the starts are taken: a page the app started before finishing others goes on top first.
        java.util.Set<Activity> finishing = new java.util.HashSet<>();
        for (ActivityController<? extends Activity> c : stack) if (c.get().isFinishing()) finishing.add(c.get());
        Intent next;
        java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
        while ((next = shadowOf(app).getNextStartedActivity()) != null) started.addFirst(next); // it hands out the last first
        for (Intent i : started) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
                start(i);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (finishing.contains(c.get()) && !c.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop && !stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing())
                    stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                c.pause().stop().destroy();
            }
        }
        publishTask();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (!below.get().isFinishing()) below.pause().windowFocusChanged(false);
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            publishTask();
            c.setup().windowFocusChanged(true);
            if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) stack.get(stack.size() - 2).stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private final ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();

    /**
     * getRunningTasks as a device reports it: this app's task with the top activity. The app's worker threads read
     * the list too (the SNP-2 timer), so while the app shows, the list keeps its one entry, changed in place: setting
     * the list anew empties it for a moment.
     */
    private void publishTask() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (top() == null) {
            shadowOf(am).setTasks(Collections.emptyList());
            return;
        }
        task.topActivity = new ComponentName(app, top().getClass());
        task.baseActivity = task.topActivity;
        List<ActivityManager.RunningTaskInfo> now = am.getRunningTasks(1);
        if (now.size() != 1 || now.get(0) != task)
            shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The visible texts of the top window, in view order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) collect(top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the top window into a PNG (needs Robolectric's native graphics). */
    public void screenshot(File png) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Finds the first view of the top window showing exactly this text. */
    public View findText(String text) {
        return top() == null ? null : findText(top().getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
