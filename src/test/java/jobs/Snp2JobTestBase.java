package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.custom.CustomSNP2OptionBar;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The user's moves and checks on the SNP-2 pages, for the SNP-2 jobs beyond playing (snp2-ui.md §2, snp2-logic.md §5).
 * Each test enters by the main page's "Listen to Music" and works on the SNP-2 stand-in of the sample home, which keeps
 * what the app changes; a page read back from the device shows the change.
 */
public abstract class Snp2JobTestBase extends JobTestBase {

    // ---------------------------------------------------------------- the user's moves

    protected void openMusic() {
        reachMainPage();
        tapWhenFree("Listen to Music", 5000);
        waitForText("Music Menu:", 30000);
    }

    /** Taps the list row showing this text, scrolling it fully into view first. */
    protected void choose(String row) {
        host.runUntil(5000, a -> host.findText(row) != null); // the list comes in; a row further down needs scrolling
        scrollTo(row);
        host.run(300);
        tap(host.findText(row));
        host.run(500);
    }

    /** Keeps a finger on the row until its hold menu opens. */
    protected void hold(String row) {
        waitForText(row, 15000);
        waitUncovered();
        scrollTo(row);
        host.run(1500); // the page settles (its artwork arrives and the rows are bound again)
        touchFor(host.findText(row), 2600, null, host::run); // no drawing meanwhile (pressFor draws each step), so the page's 2 s hold timer keeps its time
    }

    protected void press(int id) {
        host.runUntil(5000, a -> shown(id));
        assertTrue("no button " + top().getResources().getResourceEntryName(id), shown(id));
        tap(topView(id));
        host.run(500);
    }

    /** Opens the option bar's popup (the options button) and taps one of its buttons. */
    protected void option(int item) {
        waitUncovered();
        host.run(1000); // the page sets its option bar once its list is in
        press(R.id.ibtn_options);
        ViewParent p = topView(R.id.ibtn_options).getParent();
        while (!(p instanceof CustomSNP2OptionBar))
            p = p.getParent();
        PopupWindow popup = ((CustomSNP2OptionBar) p).pwCtrlBar;
        if (!popup.isShowing()) // a popup still open from the page before: the press or that popup's timer closed it
            press(R.id.ibtn_options);
        assertTrue("the options popup did not open", popup.isShowing());
        View button = popup.getContentView().findViewById(item);
        assertNotNull("no option " + top().getResources().getResourceEntryName(item), button);
        tap(button);
        host.run(500);
    }

    /** Back (or menu) until the page shows this text. */
    protected void toMusicMenu() {
        upTo("Music Menu:");
    }

    protected void upTo(String text) {
        for (int i = 0; i < 6 && host.findText(text) == null; i++) {
            waitUncovered();
            press(shown(R.id.ibtn_go_back) ? R.id.ibtn_go_back : R.id.ibtn_menu); // the bar shows one of them
            host.runUntil(3000, a -> host.findText(text) != null);
        }
        waitForText(text, 5000);
    }

    /** Types on the app's SNP-2 keyboard, switching between its letter and number pages, then taps enter. */
    protected void type(String text) {
        waitForText("enter", 5000);
        waitUncovered();
        for (char c : text.toCharArray()) {
            String key = String.valueOf(c);
            if (host.findText(key) == null)
                tap(host.findText(host.findText("123") != null ? "123" : "abc"));
            tapText(key, 2000);
        }
        tapText("enter", 2000);
        host.run(800);
    }

    /** The delete key of the app's keyboard until its text is gone. */
    protected void eraseAll() {
        waitForText("enter", 5000);
        erase(text(R.id.tv_text).length());
    }

    /** The delete key of the app's keyboard, n times. */
    protected void erase(int n) {
        waitForText("enter", 5000);
        waitUncovered();
        for (int i = 0; i < n; i++)
            tap(topView(100208));
    }

    /** The right arrow of the settings row showing this text. */
    protected void arrowRight(String row) {
        tap(rowOf(waitForText(row, 5000)).findViewById(R.id.ibtn_right));
        host.run(300);
    }

    /** Takes the row showing one text by its grabber and drops it on the row showing the other. */
    protected void drag(String from, String to) {
        View row = rowOf(waitForText(from, 5000));
        View grab = row.findViewById(R.id.ibtn_grabber);
        if (grab == null)
            grab = row.findViewById(R.id.ll_bg); // My Music's reorder takes the whole row
        View target = waitForText(to, 5000);
        int[] a = new int[2], b = new int[2];
        grab.getLocationInWindow(a);
        target.getLocationInWindow(b);
        float x = a[0] + grab.getWidth() / 2f, y0 = a[1] + grab.getHeight() / 2f, y1 = b[1] + target.getHeight() / 2f;
        View root = grab.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        host.run(100);
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
            host.run(60);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
        host.run(500);
    }

    protected void scrollTo(String text) {
        for (int i = 0; i < 20; i++) {
            View v = host.findText(text);
            Rect r = new Rect();
            if (v != null && v.getGlobalVisibleRect(r) && r.height() == v.getHeight()) return;
            View list = topView(R.id.list);
            if (list == null) return;
            swipe(list, list.getHeight() / 3);
        }
        throw new AssertionError("no row \"" + text + "\" after scrolling; the page shows " + host.texts());
    }

    /** A finger dragged up the view by dy pixels and held still before lifting; the window is in touch mode as at a touch. */
    protected void swipe(View v, int dy) {
        View root = v.getRootView();
        ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "ensureTouchModeLocally",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            host.run(20);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        host.run(200);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - dy, 0));
        host.run(50);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - dy, 0));
        host.run(500);
    }

    // ---------------------------------------------------------------- what the screen shows

    protected void waitOn(Class<? extends Activity> page, String text) {
        host.runUntil(20000, a -> a.getClass() == page && host.findText(text) != null);
        assertEquals(page, top().getClass());
        waitForText(text, 1);
    }

    /** Waits for the device's time pushes: the now-playing page then holds the device's status too. */
    protected void waitPlaying() {
        host.runUntil(15000, a -> shown(R.id.tv_current_time) && !"0:00".equals(text(R.id.tv_current_time)));
        assertNotEquals("0:00", text(R.id.tv_current_time));
    }

    protected boolean shown(int id) {
        View v = topView(id);
        return v != null && v.isShown() && v.getWidth() > 0;
    }

    protected String text(int id) {
        View v = topView(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    protected boolean rowsInOrder(String... texts) {
        List<String> shown = host.texts();
        int at = -1;
        for (String t : texts) {
            int i = shown.subList(at + 1, shown.size()).indexOf(t);
            if (i < 0) return false;
            at += i + 1;
        }
        return true;
    }

    protected void inOrder(String... texts) {
        assertTrue("not in the order " + String.join(", ", texts) + ": " + host.texts(), rowsInOrder(texts));
    }

    protected static View rowOf(View v) {
        while (!(v.getParent() instanceof ListView))
            v = (View) v.getParent();
        return v;
    }
}

