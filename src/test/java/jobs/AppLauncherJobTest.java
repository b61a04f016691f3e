/*
 * Checks the top bar's app launcher end to end. A launchable app is registered with Robolectric's
 * package manager, and the first slot is filled by a long press and a pick from the offered list.
 * A short press then starts the app, the slot survives a full exit and restart, and a second long
 * press removes it. The saved slot file is read back after adding and after removing, so both the
 * stored and the shown state are checked. Touches go through the window's root view at real
 * coordinates, which is why the visible copy of a slot is looked up first.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bratevo.hcmandroid.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kr.co.dallavex.hcmandroid.OMainActivity;

/** The app launcher of the top bar: slots for other apps installed on the phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncherJobTest extends JobTestBase {
    private static final String PKG = "org.example.notes";

    /** An app the phone has installed, with a launcher entry "Notes". */
    private static void installNotesApp() {
        // The package alone does not match a launcher query: the activity entry and the
        // ACTION_MAIN plus CATEGORY_LAUNCHER filter added below let it be found as a launchable
        // app.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = PKG;
        app.nonLocalizedLabel = "Notes";
        ActivityInfo main = new ActivityInfo();
        main.packageName = PKG;
        main.name = PKG + ".MainActivity";
        main.applicationInfo = app;
        // The activity is marked exported so it can be started by an intent from outside its own
        // package.
        main.exported = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = PKG;
        pi.applicationInfo = app;
        shadowOf(pm).installPackage(pi);
        shadowOf(pm).addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(new ComponentName(PKG, main.name), launcher);
    }

    /** The view with this id on the launcher page now on screen (the pager keeps its neighbours off screen). */
    private View onScreen(int id) {
        List<View> all = new ArrayList<>();
        collect(top().getWindow().getDecorView(), id, all);
        // A view counts as on screen when it is shown and its left edge lies inside the window
        // width; with a width of 1080, a neighbouring page at x 1080 or x -1080 is skipped.
        int width = top().getWindow().getDecorView().getWidth();
        for (View v : all) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v.isShown() && at[0] >= 0 && at[0] < width) return v;
        }
        return null;
    }

    /**
     * Walks the tree depth first and includes v itself, so every view carrying the id is gathered,
     * off-screen pages included.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** A finger on the view for ms, then lifted; the app's answer to the lift is not run yet. */
    private void press(View v, long ms) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Takes the centre of the view in window coordinates; for example, a view at (100, 200)
        // sized 300 by 80 gives (250, 240). The root view takes window coordinates, so no further
        // conversion is needed.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Time moves on while the finger is down, so 4000 ms reads as a long press and 100 ms as a
        // tap; both events share down time t, so they form one gesture.
        host.run(ms);
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private JSONObject firstSlot() throws Exception {
        File dat = new File(top().getFilesDir(), "AppLauncher/LauncherAppList.dat");
        JSONArray slots = new JSONArray(new String(Files.readAllBytes(dat.toPath()), StandardCharsets.UTF_8));
        // Two pages of four slots make eight entries, empty ones included; entry 0 is the slot
        // behind btn_launcherApp1.
        assertEquals(8, slots.length());
        return slots.getJSONObject(0);
    }

    @Test
    public void anInstalledAppIsAddedKeptStartedAndRemoved() throws Exception {
        installNotesApp();
        reachMainPage();
        // Two launcher pages of four slots each, which matches the eight entries of the saved
        // file.
        assertEquals(2, OMainActivity.obj.getDataLauncher().size());
        assertEquals(4, OMainActivity.obj.getDataLauncher().get(0).size());

        // holding an empty slot opens the phone's launcher apps
        tap(topView(R.id.btn_launcher));
        press(onScreen(R.id.btn_launcherApp1), 4000);
        waitForText("Add an App", 5000);
        tapWhenFree("Notes", 5000);
        waitForText("Notes", 5000);
        JSONObject slot = firstSlot();
        assertTrue(slot.getBoolean("bHaveApp"));
        assertEquals(PKG, slot.getString("strPackage"));
        assertEquals("Notes", slot.getString("strAppTitle"));

        // a tap starts that app's launch intent
        press(onScreen(R.id.btn_launcherApp1), 100);
        // peekNextStartedActivity leaves the intent queued, so here it is only inspected.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName(PKG, PKG + ".MainActivity"), started.getComponent());
        host.run(300);

        // kept: the next start shows it again
        assertEquals(Integer.valueOf(0), runToExit(() -> {
            tap(topView(R.id.btn_launcher));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }, 5000));
        startAgain();
        // A fresh start reaches the main page only after its full start-up, hence the long wait.
        waitForText("Watch TV", 40000);
        tap(topView(R.id.btn_launcher));
        waitForText("Notes", 5000);

        // holding it offers to remove it
        press(onScreen(R.id.btn_launcherApp1), 4000);
        tapWhenFree("Remove", 5000);
        host.run(500);
        // The slot stays in the file but is marked empty, and no view shows the label any more.
        assertFalse(firstSlot().getBoolean("bHaveApp"));
        assertEquals(null, host.findText("Notes"));
    }
}
