/*
 * Runs the app's first-run login, home choice and connection as a user would, and checks the
 * results in the app's data files, on screen and in the controller's command log. Each test starts
 * from launch through the inherited logIn or reachMainPage helpers. The private helpers count ok
 * logins in the log, find a notice's full text and read the JSON files the app writes to internal
 * data. quitApp ends the app with Back, so a later launch in the same test starts with no activity
 * left.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.helper.StorageHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubs.home.HomeStandIns;

/** First-run cloud login, home selection and connection (hcm-logic.md J2-J4), as a user does them. */
public class LoginJobTest extends JobTestBase {

    /**
     * Logging in writes the homes to systems.json, and selecting Lake Cabin rewrites system.json
     * and room.json for it. The found-controller notice then lists the name, room, network address
     * and hardware id on separate lines.
     */
    @Test
    public void loginListsTheHomesAndSelectingOneRestartsTheLauncherWithIt() throws Exception {
        logIn("sampleuser", "sample123");
        waitForText("Your account is valid.", 25000);
        waitForText("Select Home to Control", 10000);
        waitForText("Main House", 1000);
        assertTrue(data("systems.json").contains("\"Lake Cabin\""));

        tapWhenFree("Lake Cabin", 5000);
        waitForText("Lake Cabin has been selected.", 20000);
        assertEquals("Lake Cabin", json("system.json").getAsJsonObject("system").get("name").getAsString());
        assertEquals("Great Room", json("room.json").getAsJsonObject("header").get("name").getAsString());

        waitForText("Home System Found", 30000);
        assertEquals("Home Controller Found:\n\nLake Cabin Base Station\nGreat Room\n127.0.0.1\n00:1D:C9:A0:00:02",
                textStarting("Home Controller Found"));
    }

    @Test
    public void connectOpensTheMainPageKeepsLoggingInAndASecondStartReconnects() throws Exception {
        // The sublist runs from Watch TV to All Off inclusive, so these buttons must appear in
        // this order with no other text between them.
        reachMainPage();
        List<String> texts = host.texts();
        assertEquals(List.of("Watch TV", "Listen to Music", "Movie Night", "Receiver", "All Off"),
                texts.subList(texts.indexOf("Watch TV"), texts.indexOf("All Off") + 1));
        assertTrue(new File(StorageHelper.getInternalDataDir(top()), ".DeviceIcons/watch_tv.jpg").isFile());
        assertTrue(HomeStandIns.controllerCommands().contains("[controller 001DC9A00001] GET /rest/sinfo"));

        // Only logins the controller logged as ok are counted, taken as the difference across the
        // 12 s run, and the count must fall between two and four.
        int logins = logins();
        host.run(12000);
        int keepAlive = logins() - logins;
        assertTrue("keep-alive logins in 12 s: " + keepAlive, keepAlive >= 2 && keepAlive <= 4);

        // After quitApp no activity is left, so launch starts the app anew, and it must reconnect
        // on its own to the home selected before.
        quitApp();
        host.launch();
        waitForText("Connecting...", 20000);
        waitForText("Watch TV", 20000);

        // Stopping the home services while the app is connected must bring up the cannot-connect
        // notice.
        HomeStandIns.stop();
        waitForText("Cannot connect to the home system.", 30000);
    }

    @Test
    public void wrongPasswordShowsTheBadCredentialsNotice() throws Exception {
        // A bad password must leave the login options on screen, show no home list and write no
        // systems.json.
        logIn("sampleuser", "wrong1");
        waitForText("Your account could not be checked.", 20000);
        waitForText("URC Entertainment Mobile - User Login Options", 10000);
        assertNull(host.findText("Select Home to Control"));
        assertFalse(new File(StorageHelper.getInternalDataDir(top()), "systems.json").exists());
    }

    @Test
    public void aCloudThatNeverAnswersEndsTheLoginWithNotice1021() throws Exception {
        // With the home services stopped, a socket bound on port 443 accepts connections but never
        // answers, so the login gets no reply and ends with the wrong-name-or-password notice.
        HomeStandIns.stop();
        try (ServerSocket silent = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            logIn("sampleuser", "sample123");
            waitForText("Checking your account.", 5000);
            waitForText("The user name or password is wrong.", 30000);
        }
    }

    @Test
    public void aHomeRemovedFromTheListLeavesIt() {
        logIn("sampleuser", "sample123");
        waitForText("Select Home to Control", 25000);
        waitForText("Lake Cabin", 5000);
        waitUncovered();
        // Climbs from the text up to its fg_item row so that the row's own edit icon is tapped;
        // the loop relies on the text sitting inside such a row.
        View row = host.findText("Lake Cabin");
        while (row.getId() != R.id.fg_item) row = (View) row.getParent();
        tap(row.findViewById(R.id.iv_edit));
        tapWhenFree("Remove Home from this List", 5000);
        host.run(1500);
        assertNull(host.findText("Lake Cabin"));
        assertNotNull(host.findText("Main House"));
    }

    /**
     * Counts ok logins across the whole log, so callers take differences between two counts.
     */
    private int logins() {
        int n = 0;
        for (String line : HomeStandIns.controllerCommands()) if (line.contains("] login from ") && line.endsWith(": ok")) n++;
        return n;
    }

    /**
     * Returns the whole of the first on-screen text with this prefix, so a multi-line notice can
     * be compared in full.
     */
    private String textStarting(String prefix) {
        for (String t : host.texts()) if (t.startsWith(prefix)) return t;
        throw new AssertionError("no text starting \"" + prefix + "\": " + host.texts());
    }

    /**
     * Reads a file from the app's internal data directory as UTF-8.
     */
    private static String data(String name) throws Exception {
        File f = new File(StorageHelper.getInternalDataDir(RuntimeEnvironment.getApplication()), name);
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static JsonObject json(String name) throws Exception {
        return JsonParser.parseString(data(name)).getAsJsonObject();
    }

    /**
     * The user leaves the main page with Back; the app finishes and ends its process (System.exit), which the
     * device survives: the exit is turned into an exception for the app's own calls only, and the host is left
     * with no activity, as after a process end.
     */
    private void quitApp() {
        // checkExit throws only when the app's own package is on the stack, and lets any other
        // exit proceed; both permission checks allow everything.
        SecurityManager device = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkPermission(java.security.Permission p, Object context) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : new Throwable().getStackTrace())
                    if (e.getClassName().startsWith("kr.co.dallavex.")) throw new SecurityException("app process ended: " + status);
            }
        };
        System.setSecurityManager(device);
        try {
            // Back is sent as a down and an up to the top activity. If the app has not called
            // System.exit within 2 s of running, the AssertionError fails the test.
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            host.run(2000);
            throw new AssertionError("the app did not end on Back from the main page");
        } catch (SecurityException ended) {
            // After the caught exit, no activity may be left on top.
            assertNull(top());
        } finally {
            // Resetting to null, not to an earlier manager, leaves no security manager installed
            // after the quit.
            System.setSecurityManager(null);
        }
    }
}
