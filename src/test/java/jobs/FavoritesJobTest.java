/*
 * Drives the app's TV favorites screens with simulated touches and checks what the screen shows
 * and what the controller stores. Each test reaches the TV remote through the inherited login
 * helpers, and openFavorites taps its favorites button. waitForGrid then blocks until the grid has
 * the expected number of cells, and savedFavorites reads the controller's favorites list over REST
 * to confirm that set-up, delete, move and surf choices were kept. airingTitles fetches what a
 * station airs so shownTitle can find which of those titles is on screen, and received or the
 * command log confirms what the app sent to the controller.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.helper.StorageHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** TV favorites: the favorites button of a TV with favorites on, its first set-up, the channel grid and FavSurf. */
public class FavoritesJobTest extends JobTestBase {

    /** From the main page: Watch TV opens the TV's remote, whose favorites button reads the controller's favorites. */
    private void openFavorites() {
        // Watch TV is tapped only once the page's touch cover is gone. Other Controls confirms the
        // remote has opened, and waitUncovered lets its cover lift before the favorites button is
        // touched.
        tapWhenFree("Watch TV", 5000);
        waitForText("Other Controls", 15000);
        waitUncovered();
        tap(topView(R.id.ibtn_switching_favorites));
    }

    /**
     * Polls up to 15 s for a grid with exactly this many children, then asserts the count. It
     * reports -1 when no grid appeared, so a missing grid is told apart from a wrong count. The
     * grid shows one cell more than there are saved entries: 2 saved give 3 cells, and 6 saved
     * give 7.
     */
    private GridView waitForGrid(int cells) {
        host.runUntil(15000, a -> topView(R.id.dynamic_grid) != null && ((GridView) topView(R.id.dynamic_grid)).getChildCount() == cells);
        GridView grid = (GridView) topView(R.id.dynamic_grid);
        assertEquals(cells, grid == null ? -1 : grid.getChildCount());
        waitUncovered();
        return grid;
    }

    /** "channel/callSign" of each saved entry, or the type of a surf entry, as the controller keeps them. */
    private List<String> savedFavorites(int port, int room, int device) throws Exception {
        // Entries keep the order the controller returns. A channel entry becomes, for example,
        // 4/WSTV, while any other type keeps only its type, so a surf entry reads as sportssurf.
        JsonObject fav = controllerRest(port, "GET", "/rest/favorites/db?room_id=" + room + "&device_id=" + device, null);
        List<String> out = new ArrayList<>();
        for (JsonElement e : fav.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            String type = c.get("type").getAsString();
            out.add(type.equals("channel") ? c.get("channel").getAsString() + "/" + c.get("callSign").getAsString() : type);
        }
        return out;
    }

    /** The titles the listings stand-in airs on a station from now on. */
    private static List<String> airingTitles(String stationId) throws Exception {
        // Reads the station's airings as one JSON array and keeps each program title in order; the
        // try closes the stream even when parsing fails.
        try (InputStream in = new URL("http://data.tmsapi.com/v1/stations/" + stationId + "/airings?api_key=test").openStream()) {
            JsonArray airings = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            List<String> titles = new ArrayList<>();
            for (JsonElement a : airings)
                titles.add(a.getAsJsonObject().getAsJsonObject("program").get("title").getAsString());
            return titles;
        }
    }

    /**
     * Waits up to 10 s for any of the titles to appear, then returns the first one in list order
     * that is on screen. If none is, it returns a message naming the titles and the screen's
     * texts, which callers also pass as the assertion message.
     */
    private String shownTitle(List<String> titles) {
        host.runUntil(10000, a -> titles.stream().anyMatch(t -> host.findText(t) != null));
        return titles.stream().filter(t -> host.findText(t) != null).findFirst().orElse("none of " + titles + " in " + host.texts());
    }

    /**
     * Matches on the end of each logged line, so the command text must run to the end of the line,
     * status part included.
     */
    private boolean received(String command) {
        return stubs.home.HomeStandIns.controllerCommands().stream().anyMatch(l -> l.endsWith(command));
    }

    /**
     * Holds the finger for 1.2 s of app time between down and up, long enough for the grid's
     * long-press menu, then gives the menu 300 ms to show.
     */
    private void longPress(View v) {
        float[] c = centre(v);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        host.run(1200);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c[0], c[1], 0));
        host.run(300);
    }

    /** A finger put on one view and moved in steps onto another, then lifted. */
    private void drag(View from, View to) {
        // Ten moves step evenly from one centre to the other, 30 ms apart; from x 0 to 300 they
        // land at 30, 60 and so on up to 300. Every event carries the down time t, so together
        // they form one gesture.
        float[] a = centre(from), b = centre(to);
        View root = from.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        for (int i = 1; i <= 10; i++) {
            host.run(30);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    a[0] + (b[0] - a[0]) * i / 10, a[1] + (b[1] - a[1]) * i / 10, 0));
        }
        host.run(30);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, b[0], b[1], 0));
        host.run(300);
    }

    /**
     * Window coordinates of the view's middle, which match the root view the events are dispatched
     * to.
     */
    private static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] { at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f };
    }

    /** No line-up yet (Lake Cabin's TV): region, a ZIP code checked by its pattern, a provider, channels, Save. */
    @Test
    public void firstSetUpChecksTheZipCodeAndSavesTheChosenChannels() throws Exception {
        // Lake Cabin's TV has no line-up yet, so its favorites button leads into set-up rather
        // than to a grid.
        logIn("sampleuser", "sample123");
        waitForText("Select Home to Control", 25000);
        tapWhenFree("Lake Cabin", 5000);
        waitForText("Lake Cabin has been selected.", 20000);
        tapWhenFree("Connect", 30000);
        waitForText("Watch TV", 30000);
        openFavorites();

        tapWhenFree("Set Up Favorites", 10000);
        waitForText("Free Trial", 5000);
        waitUncovered();
        tap(topView(R.id.ibtn_second));
        tapWhenFree("United States", 5000);
        // 1000 has only four digits and brings up the not-exist notice; after its button, the
        // region is chosen again and 10002 is typed.
        typeOnKeyboard("1000");
        waitForText("The zip code you have entered is does not exist.\nPlease enter a vailied zip code.", 5000);
        waitUncovered();
        tap(topView(R.id.ibtn_second));
        tapWhenFree("United States", 5000);
        typeOnKeyboard("10002");
        tapWhenFree("Sample Cable - Digital", 10000);
        waitForText(top().getString(R.string.urc_noti_contents_fav_selecting_favorites), 10000);
        waitUncovered();
        tap(topView(R.id.ibtn_second));
        tapWhenFree("WSTV", 5000);
        tapWhenFree("SPRT", 5000);
        // The second button on the channel list saves the two tapped stations.
        tap(topView(R.id.ibtn_second));

        waitForGrid(3);
        // Room 3, device 22 on the controller at port 18081 must hold exactly the two tapped
        // stations.
        assertEquals(List.of("4/WSTV", "31/SPRT"), savedFavorites(18081, 3, 22));
        JsonObject fav = controllerRest(18081, "GET", "/rest/favorites/db?room_id=3&device_id=22", null);
        // The region must keep the typed 10002, while the line-up id is checked against its own
        // expected value.
        assertEquals("USA-NY10001-X", fav.get("lineupId").getAsString());
        assertEquals("10002", fav.getAsJsonObject("region").get("postalCode").getAsString());
    }

    /** The grid of Main House's TV: airings cached, a tap shows the station's airing, the info tunes, delete and move are saved. */
    @Test
    public void gridShowsAiringsTunesAndSavesDeleteAndMove() throws Exception {
        reachMainPage();
        openFavorites();
        GridView grid = waitForGrid(5);

        // The app caches each station's airings as <id>_Airing.json under favorites in internal
        // data. The wait covers all four stations before the asserts name any one that is missing.
        File cache = new File(StorageHelper.getInternalDataDir(top()), "favorites");
        String[] stations = { "10010", "10020", "10030", "10040" };
        host.runUntil(20000, a -> java.util.Arrays.stream(stations).allMatch(s -> new File(cache, s + "_Airing.json").exists()));
        for (String s : stations)
            assertTrue("airings of " + s + " cached", new File(cache, s + "_Airing.json").exists());

        List<String> titles = airingTitles("10020");
        // Cell 1 is 4/WSTV, the channel of station 10020; either of that station's first two
        // airings counts as shown.
        tap(grid.getChildAt(1));
        assertTrue(shownTitle(titles), titles.subList(0, 2).contains(shownTitle(titles)));
        // The info area tunes the TV, so the controller must log fav_ch for room 1, device 2,
        // channel 4.
        tap(topView(R.id.ll_view_info));
        host.runUntil(5000, a -> received("fav_ch room=1 device=2 (TV) ch=4 seq=- status=-"));
        assertTrue(received("fav_ch room=1 device=2 (TV) ch=4 seq=- status=-"));

        // In the starting order 2, 4, 7, 31, cell 3 is 31/SPRT, so deleting it leaves four cells.
        // The grid is then looked up again.
        longPress(grid.getChildAt(3));
        tapWhenFree("Delete", 5000);
        grid = waitForGrid(4);
        // Move on cell 0 (2/WSMP), then a drag onto cell 2, turns the order 2, 4, 7 into 4, 7, 2.
        longPress(grid.getChildAt(0));
        tapWhenFree("Move", 5000);
        waitUncovered();
        drag(grid.getChildAt(0), grid.getChildAt(2));
        // The delete and the move each make the controller log a saved line, so two such lines
        // mean both changes were stored before the list is read.
        host.runUntil(10000, a -> stubs.home.HomeStandIns.controllerCommands().stream().filter(l -> l.contains(" saved: ")).count() == 2);
        assertEquals(List.of("4/WSTV", "7/WSNW", "2/WSMP"), savedFavorites(18080, 1, 2));
    }

    /** FavSurf: SportsSurf and MusicSurf are saved as grid entries; a surf finds the channel airing its genre, or says none does. */
    @Test
    public void surfCategoriesFilterTheGridByGenre() throws Exception {
        reachMainPage();
        openFavorites();
        GridView grid = waitForGrid(5);
        // Cell 4 follows the four channels and opens the choice of surf categories.
        tap(grid.getChildAt(4));
        tapWhenFree("Use FavSurf", 5000);
        tapWhenFree("SportsSurf", 5000);
        tapWhenFree("MusicSurf", 5000);
        tap(topView(R.id.ibtn_second));
        grid = waitForGrid(7);
        // Surf entries are stored ahead of the channels, musicsurf before sportssurf, and the grid
        // grows to 7 cells.
        assertEquals(List.of("musicsurf", "sportssurf", "2/WSMP", "4/WSTV", "7/WSNW", "31/SPRT"), savedFavorites(18080, 1, 2));

        List<String> sports = airingTitles("10040");
        // Cell 1 is now SportsSurf. The surf lands on station 10040's channel and must show one of
        // its first two airings.
        tap(grid.getChildAt(1));
        assertTrue(shownTitle(sports), sports.subList(0, 2).contains(shownTitle(sports)));
        waitUncovered();
        // Cell 0 is MusicSurf. No channel airs that genre, so the app shows the no-match notice.
        tap(grid.getChildAt(0));
        waitForText("No show matches this genre. MusicSurf", 10000);
    }
}
