package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratevo.hcmandroid.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.hcmandroid.data.SettingInfo;

/** The settings page of the menu: its switches, home location, factory default, base-station set-up and new home. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest extends JobTestBase {

    private void key(int code) {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        host.run(300);
    }

    /** The settings page from the main page: the top bar's settings button, then the menu's Settings row. */
    private void openSettingsFromMainPage() {
        tap(topView(R.id.btn_settings));
        tapMenu("Settings", 3000);
        waitForText("Always On", 5000);
    }

    /** The settings page from the first-run intro: the MENU key, then the menu's Settings row. */
    private void openSettingsFromIntro() {
        host.answerPermissions(true);
        host.launch();
        waitForText("Log in", 20000);
        key(KeyEvent.KEYCODE_MENU);
        tapMenu("Settings", 3000);
        waitForText("Always On", 5000);
    }

    /** The settings row with this title (scrolled to as a finger would), or null. */
    private Preference row(String title) {
        ListView lv = (ListView) topView(android.R.id.list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof Preference && title.contentEquals(((Preference) item).getTitle())) {
                lv.setSelection(i);
                host.run(300);
                return (Preference) item;
            }
        }
        return null;
    }

    private void tapRow(String title) {
        assertNotNull("row " + title, row(title));
        tapWhenFree(title, 3000);
        host.run(300);
    }

    private boolean checked(String title) {
        return ((TwoStatePreference) row(title)).isChecked();
    }

    /** Taps the view with this id once the app's touch cover (up while a page opens) has lifted. */
    private void tapFree(int id) {
        host.runUntil(5000, a -> topView(R.id.cover_view) == null && topView(id) != null);
        host.run(200);
        tap(topView(id));
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void switchesAreKeptInSettingsDbAndReadBackOnTheNextStart() throws Exception {
        reachMainPage();
        openSettingsFromMainPage();
        Vibrator vibrator = (Vibrator) top().getSystemService(Context.VIBRATOR_SERVICE);
        SettingInfo settings = OMainActivity.obj.m_settingData;

        // a phone without a vibrator: the notice, then the switch goes back off and nothing is kept
        shadowOf(vibrator).setHasVibrator(false);
        tapRow("Vibration");
        waitForText("This device cannot vibrate.", 3000);
        host.runUntil(6000, a -> host.findText("This device cannot vibrate.") == null);
        assertFalse(checked("Vibration"));
        assertFalse(settings.bButtonPressVibrationFeedbackState);

        shadowOf(vibrator).setHasVibrator(true);
        tapRow("Always On");
        tapRow("Remember Password");
        tapRow("Button Sound");
        tapRow("Vibration");
        PowerManager.WakeLock firstLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(firstLock.isHeld());
        tap(((ViewGroup) topView(R.id.actionbar)).getChildAt(0));
        waitForText("Watch TV", 5000);
        host.runUntil(3000, a -> menuText("Settings") != null);
        tapOutsideMenu();

        // the back key on the main page ends the app
        assertEquals(Integer.valueOf(0), runToExit(() -> key(KeyEvent.KEYCODE_BACK), 5000));
        startAgain();
        // the password was not kept: the intro again, the screen kept on, and the switches as left
        waitForText("Log in", 20000);
        assertEquals("", OMainActivity.obj.m_settingData.strUserPwd);
        assertNotSame(firstLock, ShadowPowerManager.getLatestWakeLock());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        key(KeyEvent.KEYCODE_MENU);
        tapMenu("Settings", 3000);
        waitForText("Always On", 5000);
        assertTrue(checked("Always On"));
        assertFalse(checked("Remember Password"));
        assertFalse(checked("Button Sound"));
        assertTrue(checked("Vibration"));
        assertEquals("1.0", String.valueOf(row("Version").getSummary()));
    }

    @Test
    public void homeLocationLoadsTheChosenHomeAndOpensItsMainPage() {
        reachMainPage();
        openSettingsFromMainPage();
        tapRow("Home Location");
        tapWhenFree("Lake Cabin", 10000);
        waitForText("Great Room", 40000);
        waitForText("Watch TV", 5000);
        assertEquals(2, OMainActivity.obj.m_ComCloud.pSystem.system.id);
        assertEquals("http://127.0.0.1:18081", OMainActivity.obj.m_ComC1.strC1URL);
    }

    @Test
    public void factoryDefaultDeletesTheAppDataAndEndsTheApp() throws Exception {
        reachMainPage();
        File files = top().getFilesDir();
        assertTrue(new File(files, "data/settings.db").isFile());
        assertTrue(new File(files, "data/room.json").isFile());
        openSettingsFromMainPage();
        tapRow("Factory Default");
        waitForText("OK", 5000);
        assertEquals(Integer.valueOf(1), runToExit(() -> tapWhenFree("OK", 3000), 5000));
        assertFalse(new File(files, "data").exists());

        // the next start is a first run
        startAgain();
        waitForText("Log in", 20000);
        assertEquals("", OMainActivity.obj.m_settingData.strUserId);
    }

    @Test
    public void baseStationSetupPostsTheWifiChosenFromTheStationsScan() throws Exception {
        openSettingsFromIntro();
        tapRow("Base Station Setup");
        // the base stations of homes, found over SSDP
        tapWhenFree("00:1D:C9:A0:00:02", 15000);
        // its network configuration, read from it
        waitForText("Wired Ethernet\nStatic\nIP: 127.0.0.1\nSubnet Mask: 255.0.0.0\nGateway: 127.0.0.1\nDNS: 127.0.0.1\n"
                + "MAC: 00:1D:C9:A0:00:02\nF/W: 2.1.4\nIR Micom: 1.3\nConnected to System", 10000);
        tapFree(R.id.ibtn_second);
        tapWhenFree("Wireless Search", 5000);
        // the Wi-Fi networks the base station sees
        tapWhenFree("06 home", 15000);
        // enter on an empty password stores nothing and leaves the keyboard usable
        waitForText("enter", 5000);
        waitUncovered();
        tapText("enter", 2000);
        host.run(800);
        assertNull(topView(R.id.cover_view));
        typeOnKeyboard("secret99");
        waitForText("home / WPA/WPA2-PSK", 5000);
        tapFree(R.id.ibtn_second);
        waitForText("Select a wireless network.00:1D:C9:A0:00:02", 15000);
        tapFree(R.id.ibtn_second);
        waitForText("Setup is complete.", 5000);
        waitForText("Factory Default", 10000);

        JSONObject wifi = get("http://127.0.0.1:18081/rest/conf/net_cfg").getJSONObject("wifi");
        assertEquals("home", wifi.getString("ssid"));
        assertEquals(2, wifi.getInt("security"));
    }

    @Test
    public void newHomeConnectsTheNewStationToTheWifiAndShowsItsProgrammingKey() throws Exception {
        openSettingsFromIntro();
        tapRow("Start New Home");
        tapWhenFree("Get Started", 5000);
        tapWhenFree("Yes", 5000);
        // only the base station not yet programmed for a home
        tapWhenFree("00:1D:C9:A0:00:03", 15000);
        assertNull(host.findText("00:1D:C9:A0:00:01"));
        // the phone's own Wi-Fi ("home") is secured: its password
        typeOnKeyboard("secret99");
        waitForText("Connected to the base station.", 20000);
        assertEquals("home", get("http://127.0.0.1:18082/rest/conf/net_cfg").getJSONObject("wifi").getString("ssid"));
        tapFree(R.id.ibtn_second);

        // found again by its MAC, it gives the key, shown as dddd-eeee-eeee-eeee
        String[] key = get("http://127.0.0.1:18082/rest/registration/key?device=001dc9a00003").getString("program_key").split("-");
        String shown = key[3] + "-" + key[4].substring(0, 4) + "-" + key[4].substring(4, 8) + "-" + key[4].substring(8);
        waitForText("URC Programming Key:\n" + shown + "\n(Expires in 12 hours)\n\nBase Station Model:\nMXHP-H500", 30000);
    }
}
