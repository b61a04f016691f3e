/*
 * Drives a device's remote screens and checks the commands logged by
 * HomeStandIns.controllerCommands(). Each press is expected as a button command with the device's
 * hard-button id, then a pressed and a released status line; keyboard keys send their text instead
 * of an id. The tests cover switching tabs on the device page and buttons the device lacks being
 * disabled and sending nothing. They also cover paging and long presses on the other pages, and
 * opening the keyboard from either bar button.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bratevo.hcmandroid.R;

import org.junit.Test;

/** A device's remote (J9): the pads, the "other" pages, the keyboard page and the navigation bar, against the controller stand-in. */
public class DeviceRemoteJobTest extends JobTestBase {

    /** The tab of the device page's switching bar: 0 navigation, 1 keypad, 2 playback, 3 others. */
    private View tab(int i) {
        return ((ViewGroup) topView(R.id.custom_switching)).getChildAt(i);
    }

    /**
     * Room 1 is fixed here, and device is the id as text; for keyboard keys the button is the key
     * text, as in h.
     */
    private void pressedAndReleased(String device, String button) {
        waitForCommand("status room=1 device=" + device + " button=" + button + " state=pressed", 5000);
        waitForCommand("status room=1 device=" + device + " button=" + button + " state=released", 5000);
    }

    private static boolean received(String part) {
        // This is a substring match, so button=305 would also match a line with button=3050.
        return stubs.home.HomeStandIns.controllerCommands().stream().anyMatch(c -> c.contains(part));
    }

    @Test
    public void padsAndTheNavigationBarSendHardButtonIdsOnPressAndRelease() {
        reachMainPage();
        tapWhenFree("Watch TV", 3000);
        waitForText("Other Controls", 10000);
        waitUncovered();

        tap(tab(0));
        waitForText("Navigation", 3000);
        tap(topView(R.id.btn_nd_nav_top));
        // The trailing space after the id keeps 322 from matching a longer id such as 3220.
        waitForCommand("button room=1 device=2 (TV) button=322 ", 5000);
        pressedAndReleased("2", "322");

        tap(tab(1));
        waitForText("Keypad", 3000);
        tap(topView(R.id.btn_nd_keypad_item_text_7));
        waitForCommand("button room=1 device=2 (TV) button=343 ", 5000);
        pressedAndReleased("2", "343");

        tap(tab(2));
        waitForText("Playback", 3000);
        tap(topView(R.id.ibtn_nd_keypad_item_play));
        waitForCommand("button room=1 device=2 (TV) button=288 ", 5000);
        pressedAndReleased("2", "288");

        // The navigation bar stays in place on every tab, so volume and mute are tapped while
        // playback is shown.
        tap(topView(R.id.navi_vol_plus));
        waitForCommand("button room=1 device=2 (TV) button=275 ", 5000);
        pressedAndReleased("2", "275");
        tap(topView(R.id.navi_mute));
        waitForCommand("button room=1 device=2 (TV) button=277 ", 5000);
        pressedAndReleased("2", "277");
    }

    @Test
    public void onlyTheAreasAndButtonsTheDevicesHardButtonsHoldTakeTouches() {
        reachMainPage();
        tapWhenFree("Receiver", 3000);
        waitForText("AV Receiver", 10000);
        waitUncovered();

        tap(tab(1));                                   // the receiver has no keypad ids (278-280, 336-348)
        assertNull(host.findText("Keypad"));
        tap(tab(0));
        waitForText("Navigation", 3000);
        View menu = topView(R.id.btn_nd_nav_menu);     // 305: not among the receiver's hard buttons
        // A button the device lacks is disabled rather than hidden.
        assertFalse(menu.isEnabled());
        assertTrue(topView(R.id.btn_nd_nav_sel).isEnabled());
        // The menu tap comes before the select tap, so any command it sent would already be logged
        // by the time select's commands arrive and received is checked.
        tap(menu);
        tap(topView(R.id.btn_nd_nav_sel));
        waitForCommand("button room=1 device=4 (AV Receiver) button=324 ", 5000);
        pressedAndReleased("4", "324");
        assertFalse(received("button=305"));
    }

    @Test
    public void otherPagesPageBySwipeWithShortAndLongPressesAndTheKeyboardSendsTypedText() {
        reachMainPage();
        tapWhenFree("Watch TV", 3000);
        waitForText("Other Controls", 10000);
        waitUncovered();

        ViewPager pages = (ViewPager) topView(R.id.vp_nd_other);
        assertEquals(4, pages.getAdapter().getCount());    // two shown pages between the two empty edges; the hidden one is left out
        // Page 0 is an empty edge, so the first real page is at index 1.
        assertEquals(1, pages.getCurrentItem());
        int before = pages.getScrollX();
        fling(waitForText("Sleep", 1000), -250, 0);
        assertEquals(2, pages.getCurrentItem());
        // A left fling moves exactly one page: with a width of 1080, the scroll goes from 1080 to
        // 2160.
        assertEquals(before + pages.getWidth(), pages.getScrollX());

        tap(waitForText("Apps", 1000));
        waitForCommand("button room=1 device=2 (TV) button=1207 ", 5000);
        pressedAndReleased("2", "1207");

        // Picture is held for 2500 ms and the check runs during the hold: the command and the
        // pressed status arrive at once, while released comes only after the finger lifts.
        pressFor(waitForText("Picture", 1000), 2500, () -> {
            waitForCommand("button room=1 device=2 (TV) button=1208 ", 5000);
            waitForCommand("status room=1 device=2 button=1208 state=pressed", 5000);
            assertFalse(received("button=1208 state=released"));
        });
        waitForCommand("status room=1 device=2 button=1208 state=released", 5000);

        tap(topView(R.id.ibtn_switching_keyboard));
        waitForText("Keyboard", 5000);
        waitUncovered();
        // Keyboard keys send their text as the key and report their status under the same text.
        tap(waitForText("h", 2000));
        waitForCommand("keyboard room=1 device=2 (TV) key=h ", 5000);
        pressedAndReleased("2", "h");
        tap(waitForText("i", 2000));
        waitForCommand("keyboard room=1 device=2 (TV) key=i ", 5000);
        pressedAndReleased("2", "i");
        tap(topView(R.id.btn_keyboard_line_4th_4)); // the space bar
        waitForCommand("keyboard room=1 device=2 (TV) key=SPACE ", 5000);
    }

    @Test
    public void aDeviceWithKeysAndNoFavoritesOpensItsKeyboardFromTheBarsMiddleButton() {
        reachMainPage();
        tap(topView(R.id.btn_settings));
        tapMenu("Bedroom", 3000);
        tapWhenFree("Bedroom TV", 15000);
        waitForText("Other Controls", 10000);
        waitUncovered();

        tap(topView(R.id.ibtn_switching_keyboard_favorites));     // type 3005: keys, no favorites
        waitForText("Keyboard", 5000);
        waitUncovered();
        tap(waitForText("h", 2000));
        // Bedroom TV is device 12 in room 2, so pressedAndReleased, which is fixed to room 1,
        // cannot check it; the released line is awaited directly.
        waitForCommand("keyboard room=2 device=12 (Bedroom TV) key=h ", 5000);
        waitForCommand("status room=2 device=12 button=h state=released", 5000);
        tap(topView(R.id.btn_keyboard_line_4th_4)); // the space bar
        waitForCommand("keyboard room=2 device=12 (Bedroom TV) key=SPACE ", 5000);
    }
}
