package jobs;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

/** Starts the stand-ins and the app's host; taps and waits as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected AppHost host;

    @Before
    public void startHost() throws Exception {
        stubs.home.HomeStandIns.start();
        stubs.snp2.Snp2StandIn.start();
        host = new AppHost();
    }

    @After
    public void stopStandIns() {
        stubs.snp2.Snp2StandIn.stop();
        stubs.home.HomeStandIns.stop();
    }

    protected Activity top() {
        return host.top();
    }

    /** Waits up to ms for a visible view showing this text. */
    protected View waitForText(String text, long ms) {
        host.runUntil(ms, a -> host.findText(text) != null);
        View v = host.findText(text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen; it shows " + host.texts());
        return v;
    }

    /** Touches the middle of the view with a finger: down, then up, through the window. */
    protected void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        host.run(60);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        host.run(100);
    }

    protected void tapText(String text, long waitMs) {
        tap(waitForText(text, waitMs));
    }

    /** The last (topmost) visible view with this id in the top window, or null. */
    protected View topView(int id) {
        return top() == null ? null : topView(top().getWindow().getDecorView(), id);
    }

    private static View topView(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        View found = v.getId() == id ? v : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = topView(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) found = f;
            }
        }
        return found;
    }

    /** Waits for the text, then for the page to settle (its fade and the app's touch cover), and taps it. */
    protected void tapWhenFree(String text, long waitMs) {
        waitForText(text, waitMs);
        waitUncovered();
        tap(waitForText(text, 1000));
    }

    /** Runs until the app's touch cover (shown while a page opens) lifts, then a little more. */
    protected void waitUncovered() {
        host.runUntil(5000, a -> topView(com.bratevo.hcmandroid.R.id.cover_view) == null);
        host.run(300);
    }

    /** Types the text key by key on the app's own keyboard (switching to 123 for other keys), then taps enter. */
    protected void typeOnKeyboard(String text) {
        waitForText("enter", 5000);
        waitUncovered();
        for (char c : text.toCharArray()) {
            String key = String.valueOf(c);
            if (host.findText(key) == null) tap(host.findText(host.findText("123") != null ? "123" : "ABC"));
            tapText(key, 2000);
        }
        tapText("enter", 2000);
        host.run(800);
    }

    /** From launch to Done on the login list, via the UI: Log in, the user id and password typed on the app's keyboard, Done. */
    protected void logIn(String user, String password) {
        host.answerPermissions(true);
        host.launch();
        tapWhenFree("Log in", 20000);
        tapWhenFree("Enter user name", 5000);
        typeOnKeyboard(user);
        tapWhenFree("Enter password", 5000);
        typeOnKeyboard(password);
        waitUncovered();
        tap(topView(com.bratevo.hcmandroid.R.id.ibtn_second));
    }

    /** From launch to the home selected, via the UI: logIn sampleuser / sample123, then "Main House" in the homes list; ends on notice 1018. */
    protected void loginAndSelectHome() {
        logIn("sampleuser", "sample123");
        waitForText("Select Home to Control", 25000);
        tapWhenFree("Main House", 5000);
        waitForText("Main House has been selected.", 20000);
    }

    /** From launch to the main page showing the MAIN device's buttons, via the UI: loginAndSelectHome, then Connect on the "found" notice. */
    protected void reachMainPage() {
        loginAndSelectHome();
        tapWhenFree("Connect", 30000);
        waitForText("Watch TV", 30000);
        waitUncovered();
    }

    /** The view showing exactly this text in the app's menu popup window (the top bar's settings button opens it), or null. */
    protected View menuText(String text) {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : findIn(p.getContentView().getRootView(), text);
    }

    private static View findIn(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findIn(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits for the menu popup to show this row, then taps it. */
    protected void tapMenu(String text, long waitMs) {
        host.runUntil(waitMs, a -> menuText(text) != null);
        if (menuText(text) == null) throw new AssertionError("no menu row \"" + text + "\"");
        tap(menuText(text));
    }

    /** Touches the menu popup below its rows (outside the list), which closes it. */
    protected void tapOutsideMenu() {
        View root = menuText("Settings").getRootView();
        float x = root.getWidth() / 2f, y = root.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(300);
    }

    /**
     * Runs the user's action, then the host until the app's activities are gone, with System.exit stopped the way
     * the end of the app's process would cut the app's code short: a SecurityException at the call (allowed on
     * Java 17). Returns the first status the app passed to System.exit, or null if it never called it.
     */
    protected Integer runToExit(Runnable action, long ms) {
        final Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkPermission(java.security.Permission p, Object context) {
            }

            @Override
            public void checkExit(int s) {
                if (status[0] == null) status[0] = s;
                throw new SecurityException("System.exit(" + s + ")");
            }
        });
        try {
            action.run();
            long end = System.currentTimeMillis() + ms;
            while (top() != null && System.currentTimeMillis() < end) host.run(100);
        } catch (SecurityException e) {
            if (status[0] == null) throw e;
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** The next start of the app after it ended: a new host launches it from its launcher activity. */
    protected void startAgain() throws Exception {
        freshAppProcess();
        host = new AppHost();
        host.answerPermissions(true);
        host.launch();
    }

    /** A REST request to the controller stand-in on 127.0.0.1:port, with the device key the app logged in with; its JSON reply. */
    protected com.google.gson.JsonObject controllerRest(int port, String method, String pathAndQuery, String body) throws Exception {
        String key = kr.co.dallavex.hcmandroid.OMainActivity.obj.m_ComC1.strDeviceKey;
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "device_key=" + key).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private android.graphics.Bitmap frame;

    /** Runs the app for about ms while drawing its window at each step, as a screen does: scrolls settle and view animations (e.g. progress bars) advance. */
    protected void runDrawing(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            host.run(20);
            if (top() == null) return;
            View root = top().getWindow().getDecorView();
            if (frame == null || frame.getWidth() != Math.max(1, root.getWidth()) || frame.getHeight() != Math.max(1, root.getHeight()))
                frame = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(frame));
        } while (System.currentTimeMillis() < end);
    }

    /** Puts a finger on the middle of the view, keeps it there for ms (the screen drawing meanwhile), and lifts it. */
    protected void pressFor(View v, long ms) {
        pressFor(v, ms, null);
    }

    /** As pressFor(v, ms), running whileHeld just before the finger lifts. */
    protected void pressFor(View v, long ms, Runnable whileHeld) {
        touchFor(v, ms, whileHeld, this::runDrawing);
    }

    /** A finger on the middle of the view for ms, the app run meanwhile and after the lift by wait (with or without drawing). */
    protected void touchFor(View v, long ms, Runnable whileHeld, java.util.function.LongConsumer wait) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wait.accept(ms);
        if (whileHeld != null) whileHeld.run();
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        wait.accept(300);
    }

    /** Drags a finger from the middle of the view by dx, dy in ten moves of 20 ms, lifts it, and lets the screen settle (1.5 s). */
    protected void fling(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            host.run(20);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        runDrawing(1500);
    }

    /** Waits up to ms for the controller stand-in to have received a command line containing this text; returns the line. */
    protected String waitForCommand(String part, long ms) {
        host.runUntil(ms, a -> stubs.home.HomeStandIns.controllerCommands().stream().anyMatch(c -> c.contains(part)));
        return stubs.home.HomeStandIns.controllerCommands().stream().filter(c -> c.contains(part)).findFirst()
                .orElseThrow(() -> new AssertionError("the controller received no \"" + part + "\"; it received "
                        + stubs.home.HomeStandIns.controllerCommands()));
    }

    /**
     * What a new process of the app starts from. One JVM runs every test (and a test's next start of the app), so
     * the threads of the app from before are stopped as its process end would stop them, and the statics the app
     * changes while it runs get back the values it starts with.
     */
    @Before
    public void freshAppProcess() {
        kr.co.dallavex.hcmandroid.OMainActivity before = kr.co.dallavex.hcmandroid.OMainActivity.obj;
        if (before != null && before.m_Launcher != null) before.m_Launcher.Stop();
        if (before != null && before.m_thGetChInfo != null) before.m_thGetChInfo.Stop();
        kr.co.dallavex.hcmandroid.HCMComC1AsSIP.SIP_SERVER_URL = "sip.example";
        kr.co.dallavex.hcmandroid.OMainActivity.obj = null;
        kr.co.dallavex.hcmandroid.OMainActivity.m_bIsAppLauncherShow = true;
        kr.co.dallavex.hcmandroid.OMainActivity.m_bIsSettingBtnShow = true;
        kr.co.dallavex.hcmandroid.OMainActivity.m_bOffSite = false;
        kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity.obj = null;
        com.bratevo.hcmandroid.common.BaseActivity.isMenuPopupShowing = false;
        com.bratevo.hcmandroid.common.BaseActivity.isAppListClicked = false;
        com.bratevo.hcmandroid.common.BaseActivity.bInSettingFragment = false;
        com.bratevo.hcmandroid.common.BaseActivity.m_bSettingsShow = false;
        com.bratevo.hcmandroid.common.BaseActivity.isClickedLauncher = false;
    }
}
