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

    /** Types the text key by key on the app's own keyboard (switching to 123 for other keys), then taps enter. */
    protected void typeOnKeyboard(String text) {
        waitForText("enter", 5000);
        for (char c : text.toCharArray()) {
            String key = String.valueOf(c);
            if (host.findText(key) == null) tap(host.findText(host.findText("123") != null ? "123" : "ABC"));
            tapText(key, 2000);
        }
        tapText("enter", 2000);
        host.run(800);
    }

    /** From launch to the home selected, via the UI: Log in, sampleuser / sample123 on the keyboard, Done, "Main House"; ends on notice 1018. */
    protected void loginAndSelectHome() {
        host.answerPermissions(true);
        host.launch();
        tapText("Log in", 20000);
        tapText("Enter user name", 5000);
        typeOnKeyboard("sampleuser");
        tapText("Enter password", 5000);
        typeOnKeyboard("sample123");
        tap(topView(com.bratevo.hcmandroid.R.id.ibtn_second));
        tapText("Main House", 25000);
        waitForText("Main House has been selected.", 20000);
    }

    /** From launch to the main page showing the MAIN device's buttons, via the UI: loginAndSelectHome, then Connect on the "found" notice. */
    protected void reachMainPage() {
        loginAndSelectHome();
        tapText("Connect", 30000);
        waitForText("Watch TV", 30000);
    }
}
