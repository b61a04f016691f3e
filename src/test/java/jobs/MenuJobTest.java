/*
 * Checks the top bar's menu popup: choosing another room, and the Access choice between the home
 * network and the Internet. Each test starts from reachMainPage and opens the menu with
 * btn_settings. It then reads app state from the static OMainActivity.obj and its HCMComC1 to
 * check the controller URL, the off-site flag and the Wi-Fi setting. The Internet test also runs
 * the main page and the SNP-2 part off-site, then ends the app and starts it again to check the
 * setting read back.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.bratevo.hcmandroid.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import kr.co.dallavex.hcmandroid.HCMComC1;
import kr.co.dallavex.hcmandroid.HCMComC1AsSIP;
import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/** The menu popup of the top bar's settings button: another room, and the connection notice (home network or Internet). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobTest extends JobTestBase {

    private void openMenu() {
        tap(topView(R.id.btn_settings));
    }

    private void key(int code) {
        // Sends a full down and up key pair to the top activity, then runs the host for 300 ms so
        // the key's effects are processed before the next step.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        host.run(300);
    }

    /** The first visible view with this id in the top window. */
    private android.view.View firstView(int id) {
        // The search starts at the decor view, so it covers the whole window, not only the content
        // view.
        return find(top().getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search in child order. A view that is not VISIBLE is skipped along with its
     * whole subtree, so a match inside a hidden parent is never returned, and null means there is
     * no visible match.
     */
    private static android.view.View find(android.view.View v, int id) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private String text(int id) {
        // The expected notice text is resolved from the app's own string resources, so it matches
        // whatever those resources hold.
        return top().getString(id);
    }

    @Test
    public void aRoomRowLoadsThatRoomAndOpensItsMainPage() throws Exception {
        reachMainPage();
        openMenu();
        tapMenu("Bedroom", 3000);
        waitForText("Bedroom TV", 15000);
        assertNull(host.findText("Watch TV"));
        // Choosing Bedroom sets nRoomId to 2 and rewrites data/room.json with the new room's
        // contents.
        assertEquals(2, OMainActivity.obj.nRoomId);
        File room = new File(top().getFilesDir(), "data/room.json");
        assertTrue(new String(Files.readAllBytes(room.toPath()), "UTF-8").contains("Bedroom TV"));
    }

    @Test
    public void homeNetworkFindsTheControllerOverSsdpAndWithoutItReportsFailure() throws Exception {
        reachMainPage();
        HCMComC1 c1 = (HCMComC1) OMainActivity.obj.m_ComC1;
        openMenu();
        tapMenu("Access", 3000);
        waitForText("Main House\nCurrently connected via Wi-Fi", 5000);
        tapWhenFree("Control via Local network (Wi-Fi)", 5000);
        // Waits up to 20000 ms for the search to finish. On the local route, the controller URL is
        // the local address, bIsOffSite is false and the Wi-Fi setting is true.
        waitForText(text(R.string.urc_noti_contents_access_option_local), 20000);
        assertEquals("http://127.0.0.1:18080", c1.strC1URL);
        assertFalse(c1.bIsOffSite);
        assertTrue(OMainActivity.obj.m_settingData.bAccessOptionUseWifi);

        // the home network without its controller: no answer to the search
        tapMenu("Access", 10000);
        waitForText("Control via Local network (Wi-Fi)", 5000);
        // Stopping the home services leaves the search unanswered, so the failure notice appears
        // and the off-site flag stays false.
        stubs.home.HomeStandIns.stop();
        tapWhenFree("Control via Local network (Wi-Fi)", 5000);
        waitForText(text(R.string.urc_noti_contents_access_option_local_failed), 20000);
        assertFalse(c1.bIsOffSite);
    }

    @Test
    public void internetRegistersOverSipAndTheMainPageAndSnp2WorkOffSite() throws Exception {
        reachMainPage();
        HCMComC1 c1 = (HCMComC1) OMainActivity.obj.m_ComC1;
        openMenu();
        tapMenu("Access", 3000);
        tapWhenFree("Control via Broadband Mobile Network", 5000);
        waitForText(text(R.string.urc_noti_contents_access_option_broadband), 60000);
        // On the Internet route, the connection is off-site in SIP mode, and the Wi-Fi-only
        // setting is cleared.
        assertTrue(c1.bIsOffSite);
        assertEquals(HCMComC1.CSM.SIP, c1.nCloudServerMode);
        assertEquals("sip.example", HCMComC1AsSIP.SIP_SERVER_URL);
        assertEquals("c001dc9a00001-020000000001", OMainActivity.obj.m_ComCloud.pSystem.system.device_id);
        assertFalse(OMainActivity.obj.m_settingData.bAccessOptionUseWifi);

        // the notice closes into the menu, whose Access row now names the Internet route
        tapMenu("Access", 10000);
        waitForText("Main House\nCurrently connected via Mobile Broadband", 5000);
        tapWhenFree("Cancel", 3000);
        host.runUntil(3000, a -> menuText("Settings") != null);
        // The popup is closed before the main page's buttons are tapped.
        tapOutsideMenu();

        // macros carried in SIP MESSAGEs: the button's answer opens the power page, whose step sends a power macro
        tapWhenFree("Movie Night", 5000);
        waitForText("AV Receiver", 15000);
        // Commands sent over the Internet route are recorded with the "via sip]" marker.
        waitForCommand("via sip] button room=1 device=1 (Living Room) button=103", 5000);
        host.runUntil(5000, a -> topView(R.id.cover_view) == null);
        // firstView takes the first visible btn_track_power in the window's view order.
        tap(firstView(R.id.btn_track_power));
        waitForCommand("via sip] power room=1 device=2 (TV) func=1", 10000);
        host.runUntil(5000, a -> topView(R.id.cover_view) == null);
        host.run(1000);
        key(KeyEvent.KEYCODE_BACK);
        waitForText("Entertainment", 5000);
        // the SNP-2 part reads its device's menu through the controller's xgate tunnel
        tapWhenFree("Listen to Music", 5000);
        waitForText("Pandora", 30000);
        waitForCommand("via sip] xgate open session", 1000);
        assertTrue(OMainActivity.m_bOffSite);
        assertTrue(OSNP2MainActivity.obj.bIsOffSite);

        // the choice of the Internet (not Wi-Fi only) is kept in settings.db for the next start
        assertEquals(Integer.valueOf(0), runToExit(() -> {
            for (int i = 0; i < 6 && top() != null; i++) {
                key(KeyEvent.KEYCODE_BACK);
                host.run(1500);
            }
        }, 5000));
        startAgain();
        // After the restart, the test waits until the settings are loaded before reading
        // bAccessOptionUseWifi back.
        host.runUntil(10000, a -> OMainActivity.obj != null && OMainActivity.obj.m_settingData != null);
        assertFalse(OMainActivity.obj.m_settingData.bAccessOptionUseWifi);
    }
}
