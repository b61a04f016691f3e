/*
 * Checks the current room's main page through JobTestBase helpers. It covers the list of main
 * buttons with their icons, the commands a tap sends, changing a button's icon with a long press,
 * the power-page steps and the top bar's buttons. Each UI test starts with reachMainPage, then
 * taps views or text. It then waits either for shown text or for a line in the commands recorded
 * by HomeStandIns, which waitForCommand and the count helper read. One test skips the UI: it
 * parses RoomInfo JSON with Gson and calls GetMainPageData directly. The icon test reads room.json
 * back from the internal data dir, so it checks what was saved and not only what the list shows.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.entertainment.data.EntertainmentListItem;
import com.bratevo.hcmandroid.entertainment.data.SelectIconItem;
import com.bratevo.hcmandroid.helper.StorageHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import kr.co.dallavex.hcmandroid.data.Page;
import kr.co.dallavex.hcmandroid.data.RoomInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The main page (J5), changing a button's icon (J6), the power pages (J7) and the top bar (J8), against the controller stand-in. */
public class MainPageJobTest extends JobTestBase {

    @Test
    public void mainPageListsTheMainButtonsWithIconsAndATapRunsTheButtonsMacro() throws Exception {
        reachMainPage();
        List<String> texts = host.texts();
        // The buttons are found from the index of "Watch TV" among all on-screen texts, so texts
        // shown before it don't shift the check. The five texts from there must be the main
        // buttons in list order.
        int first = texts.indexOf("Watch TV");
        assertEquals(Arrays.asList("Watch TV", "Listen to Music", "Movie Night", "Receiver", "All Off"), texts.subList(first, first + 5));
        ListView list = (ListView) topView(R.id.list);
        View row = list.getChildAt(0);
        EntertainmentListItem item = (EntertainmentListItem) list.getItemAtPosition(0);
        // The first row's item must point to a .jpg under a .DeviceIcons folder that exists on
        // disk, and its row's image view must hold a bitmap 360 pixels wide.
        assertTrue(item.strImagePath, item.strImagePath.endsWith("/.DeviceIcons/watch_tv.jpg") && new File(item.strImagePath).isFile());
        assertEquals(360, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.item_img)).getDrawable()).getBitmap().getWidth());
        // "Events" is not shown until the list is flung upward by 300 pixels, bringing a lower row
        // into view. The fling back down returns the list to its top before the taps.
        assertNull(host.findText("Events"));
        fling(waitForText("Receiver", 1000), 0, -300);
        assertNotNull(waitForText("Events", 2000));
        fling(waitForText("Listen to Music", 1000), 0, 300);

        // Watch TV opens a page showing "Other Controls" and "TV". The controller must get the
        // button line for button 101, then a pressed and a released status line, each waited for
        // in turn.
        tapWhenFree("Watch TV", 3000);
        waitForText("Other Controls", 10000);
        assertNotNull(host.findText("TV"));
        waitForCommand("button room=1 device=1 (Living Room) button=101 seq=0 status=on", 5000);
        waitForCommand("status room=1 device=1 button=101 state=pressed", 5000);
        waitForCommand("status room=1 device=1 button=101 state=released", 5000);

        // Home returns to the room. All Off sends button 105, and once the cover lifts the room's
        // main page is still shown, with no other page opened.
        tap(topView(R.id.navi_home));
        waitForText("Living Room", 5000);
        tapWhenFree("All Off", 3000);
        waitForCommand("button room=1 device=1 (Living Room) button=105", 5000);
        waitUncovered();
        assertNotNull(host.findText("Living Room"));
        assertNull(host.findText("Other Controls"));
    }

    @Test
    public void aRoomWithoutAMainDeviceHasNoMainPageAndNullButtonEntriesAreSkipped() {
        // Gson's fromJson parses leniently, so the unquoted keys and single-quoted strings in
        // these literals are accepted.
        Gson gson = new Gson();
        RoomInfo noMain = gson.fromJson("{devices:[{id:2,category:'TV',pages:[{buttons:[{id:201,idx:0}]}]}]}", RoomInfo.class);
        // When no device has the MAIN category, the result is null rather than an empty list.
        assertNull(noMain.GetMainPageData());
        RoomInfo room = gson.fromJson("{devices:[{id:1,category:'MAIN',pages:[{buttons:[{id:102,idx:1},null,{id:101,idx:0}]}]},"
                + "{id:2,category:'TV',pages:[]}]}", RoomInfo.class);
        // The null entry is dropped, and the button with idx 0 (id 101) comes before the one with
        // idx 1 (id 102), reversing their listed order.
        List<Page.Button> buttons = room.GetMainPageData();
        assertEquals(2, buttons.size());
        assertEquals(101, buttons.get(0).id);
        assertEquals(102, buttons.get(1).id);
    }

    @Test
    public void longPressThenAChosenIconReplacesTheButtonsIconInRoomJson() throws Exception {
        reachMainPage();
        // Holding Movie Night for 5000 ms opens the Change Icon question, and Yes opens the icon
        // list.
        pressFor(waitForText("Movie Night", 1000), 5000);
        waitForText("Change Icon", 5000);
        tapWhenFree("Yes", 3000);
        waitForText("Select New Icon", 5000);
        waitUncovered();
        ListView icons = (ListView) topView(R.id.list);
        // pick stops at the first row whose image name is not movie_night, so the tap changes the
        // icon to a different one.
        int pick = 0;
        while (((SelectIconItem) icons.getItemAtPosition(pick)).strImageName.equals("movie_night")) pick++;
        String chosen = ((SelectIconItem) icons.getItemAtPosition(pick)).strImageName;
        tap(icons.getChildAt(pick));
        runDrawing(2000);
        waitForText("Living Room", 5000);

        // room.json is read straight from disk after the page returns to the room, so the
        // assertion sees the saved image name.
        JsonObject room = JsonParser.parseString(new String(Files.readAllBytes(
                new File(StorageHelper.getInternalDataDir(top()), "room.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        String saved = null;
        // Walks the first page of each MAIN device and takes the image of button 103. If no such
        // button is found, saved stays null and the assertEquals fails.
        for (JsonElement d : room.getAsJsonArray("devices"))
            if (d.getAsJsonObject().get("category").getAsString().equals("MAIN"))
                for (JsonElement b : d.getAsJsonObject().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("buttons"))
                    if (b.getAsJsonObject().get("id").getAsInt() == 103)
                        saved = b.getAsJsonObject().get("image").getAsString();
        assertEquals(chosen, saved);
        ListView list = (ListView) topView(R.id.list);
        // Position 2 is the third button, Movie Night, whose image path must now end with the
        // chosen name plus ".jpg".
        EntertainmentListItem movieNight = (EntertainmentListItem) list.getItemAtPosition(2);
        assertEquals("Movie Night", movieNight.strText);
        assertTrue(movieNight.strImagePath, movieNight.strImagePath.endsWith("/.DeviceIcons/" + chosen + ".jpg"));
    }

    @Test
    public void powerPageStepsSendTheirMacrosAnInputStepOpensTheInputPageAndDoneCloses() throws Exception {
        reachMainPage();
        tapWhenFree("Movie Night", 3000);
        waitForText("Power & Inputs", 10000);
        // Waits up to 2000 ms for Watch TV to vanish, since the main page stays on screen for a
        // moment after the power page opens.
        host.runUntil(2000, a -> host.findText("Watch TV") == null);
        assertNull("the main page beneath the power page is hidden", host.findText("Watch TV"));
        waitForCommand("button room=1 device=1 (Living Room) button=103", 5000);
        runDrawing(1000);
        // Each step's POWER sends a power command for that step's device: the TV (device 2) first,
        // then the AV Receiver (device 4) after btn_track_next.
        tap(waitForText("POWER", 2000));
        waitForCommand("power room=1 device=2 (TV) func=1", 5000);
        waitForCommand("status room=1 device=2 button=1 state=released", 5000);
        tap(topView(R.id.btn_track_next));
        runDrawing(1000);
        tap(waitForText("POWER", 2000));
        waitForCommand("power room=1 device=4 (AV Receiver) func=1", 5000);
        tap(topView(R.id.btn_track_next));
        runDrawing(1000);
        // INPUT sends func=2 and opens the input page. Its first text button sends func=2 a second
        // time, so the count reaches 2, and its second button closes that page.
        tap(waitForText("INPUT", 2000));
        waitForCommand("power room=1 device=4 (AV Receiver) func=2", 5000);
        waitForText("Select the input.", 5000);
        waitUncovered();
        tap(topView(R.id.ibtn_first_txt));
        host.runUntil(5000, a -> count("power room=1 device=4 (AV Receiver) func=2") == 2);
        assertEquals(2, count("power room=1 device=4 (AV Receiver) func=2"));
        tap(topView(R.id.ibtn_second));
        runDrawing(1500);
        assertNull(host.findText("Select the input."));
        tap(topView(R.id.btn_track_next));
        runDrawing(1000);
        // Done on the last step closes the power page and returns to the room's main page.
        tapWhenFree("Done", 3000);
        runDrawing(1500);
        assertNull(host.findText("Power & Inputs"));
        assertNotNull(host.findText("Living Room"));
    }

    @Test
    public void topBarHelpAndOffSendTheirMacrosOnTheMainPageElsewhereHelpShowsItsNotice() throws Exception {
        reachMainPage();
        // On the main page, help sends system button 4642 and opens a page showing "Turn the power
        // off". Tapping help there only shows a notice, so the count of 4642 button lines stays at
        // 1.
        tap(topView(R.id.btn_help));
        waitForCommand("button room=1 device=-1 (system) button=4642", 5000);
        waitForCommand("status room=1 device=-1 button=4642 state=released", 5000);
        waitForText("Turn the power off", 5000);
        runDrawing(1000);
        tap(topView(R.id.btn_help));
        waitForText("Tap Off to turn everything off.", 5000);
        assertEquals(1, count("(system) button=4642"));
        // Back closes the notice, and two track-next steps reach Done, which returns to the room.
        top().onBackPressed();
        runDrawing(1500);
        tap(topView(R.id.btn_track_next));
        runDrawing(1000);
        tap(topView(R.id.btn_track_next));
        runDrawing(1000);
        tapWhenFree("Done", 3000);
        waitForText("Living Room", 5000);
        runDrawing(1000);

        // Off sends system button 4624 and opens the same "Turn the power off" page.
        tap(topView(R.id.btn_off));
        waitForCommand("button room=1 device=-1 (system) button=4624", 5000);
        waitForCommand("status room=1 device=-1 button=4624 state=released", 5000);
        waitForText("Turn the power off", 5000);

        // vp_launcher is absent until btn_launcher is tapped, and each further tap toggles it.
        assertNull(topView(R.id.vp_launcher));
        tap(topView(R.id.btn_launcher));
        assertNotNull(topView(R.id.vp_launcher));
        tap(topView(R.id.btn_launcher));
        assertNull(topView(R.id.vp_launcher));
        tap(topView(R.id.btn_settings));
        host.runUntil(3000, a -> menuText("Settings") != null);
        assertNotNull(menuText("Settings"));
    }

    /**
     * Counts recorded controller commands that contain part as a substring. For example, "(system)
     * button=4642" matches the button line, but not "status room=1 device=-1 button=4642
     * state=released", which lacks "(system)".
     */
    private static long count(String part) {
        return stubs.home.HomeStandIns.controllerCommands().stream().filter(c -> c.contains(part)).count();
    }
}
