package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.FavoritePopUPActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;
import com.bratevo.tcandroid.snp_2.custom.CustomSNP2OptionBar;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * SNP-2 music beyond playing (snp2-ui.md §2, snp2-logic.md §5): the device's favorites (list, play, add, sort, delete,
 * reorder), searches and new playlists, the now-playing option pages, the device's settings pages and the services'
 * libraries and playlists. Each test enters by the main page's "Listen to Music" and works on the SNP-2 stand-in of the
 * sample home, which keeps what the app changes; a page read back from the device shows the change.
 */
public class Snp2LibraryJobTest extends JobTestBase {

    @Test
    public void favoritesAddedFromAHoldMenuAndFromNowPlayingAreListedAndPlay() {
        openMusic();
        choose("Pandora");
        waitForText("Stations:", 15000);
        hold("Sunday Pop Radio");
        tapText("Add to Favorites", 5000);
        waitForText("Sunday Pop Radio\nhas been added to your Favorites List.", 10000);
        waitForText("Stations:", 10000);
        hold("Northbound Lanterns Radio");
        tapText("Add to Favorites", 5000);
        waitForText("Northbound Lanterns Radio\nis already in your Favorites List.", 10000);
        tapText("OK", 2000);

        toMusicMenu();
        choose("My Music");
        choose("Playlists");
        choose("Road Trip");
        choose("Play All Now");
        waitOn(NowPlayingMyMusicActivity.class, "My Music \u2022 Road Trip");
        waitPlaying();
        option(R.integer.img_btn_ctrl_added_to_fav);
        waitForText("Road Trip playlist\nhas been added to your Favorites list.", 10000);
        waitOn(NowPlayingMyMusicActivity.class, "My Music \u2022 Road Trip");
        option(R.integer.img_btn_ctrl_added_to_fav);
        waitForText("Road Trip playlist\nis already in your Favorites List.", 10000);
        tapText("OK", 2000);

        toMusicMenu();
        choose("Favorites");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        inOrder("Northbound Lanterns Radio", "Jazz Cafe", "Harbor FM", "Dinner Party", "Indie Rock Radio", "Morning Acoustic",
                "Sunday Pop Radio");
        scrollTo("Road Trip");
        inOrder("Sunday Pop Radio", "Road Trip");
        choose("Sunday Pop Radio");
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 Sunday Pop Radio");
    }

    @Test
    public void favoritesSortDeleteAndDragToANewPlace() {
        openMusic();
        choose("Favorites");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        press(R.id.ibtn_option);
        waitForText("Favorites - Sorting Options", 15000);
        choose("Alphabetical");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 Alphabetical");
        inOrder("Dinner Party", "Harbor FM", "Indie Rock Radio", "Jazz Cafe", "Morning Acoustic", "Northbound Lanterns Radio");
        press(R.id.ibtn_option);
        waitForText("Favorites - Sorting Options", 15000);
        choose("User Sorted");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");

        press(R.id.ibtn_option);
        waitForText("Favorites - Sorting Options", 15000);
        press(R.id.ibtn_option_2);
        waitForText("Favorites - Delete", 15000);
        choose("Harbor FM");
        tapText("Yes, Delete Favorite", 5000);
        waitForText("The favorite has been deleted.", 10000);
        waitForText("No Favorite Stored", 10000);
        inOrder("Northbound Lanterns Radio", "Jazz Cafe", "No Favorite Stored", "Dinner Party");
        host.run(1000); // the page takes taps again once it is back on top

        press(R.id.ibtn_option_2);
        waitForText("Favorites - Reorder", 10000);
        drag("Jazz Cafe", "Dinner Party");
        tapText("Swap Jazz Cafe and Dinner Party", 5000);
        host.runUntil(10000, a -> rowsInOrder("Dinner Party", "No Favorite Stored", "Jazz Cafe"));
        inOrder("Northbound Lanterns Radio", "Dinner Party", "No Favorite Stored", "Jazz Cafe", "Indie Rock Radio");

        press(R.id.ibtn_go_back);
        waitForText("Favorites - Sorting Options", 10000);
        press(R.id.ibtn_go_back);
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        inOrder("Northbound Lanterns Radio", "Dinner Party", "Jazz Cafe", "Indie Rock Radio", "Morning Acoustic");
        assertNull(host.findText("Harbor FM"));
    }

    @Test
    public void searchesInMyMusicNapsterVTunerAndDeezerListTheDevicesResults() {
        openMusic();
        choose("My Music");
        choose("Search");
        tapText("Artist", 5000);
        typeOnKeyboard("velvet");
        waitForText("Artist Search Results:", 15000);
        waitForText("Velvet Orchard", 5000);

        toMusicMenu();
        choose("Napster");
        choose("Search");
        tapText("Track", 5000);
        typeOnKeyboard("salt");
        waitForText("Tracks:", 15000);
        waitForText("Salt Air", 5000);

        toMusicMenu();
        choose("vTuner");
        choose("Search");
        typeOnKeyboard("harbor");
        waitForText("Search Results:", 15000);
        waitForText("Morning Tide", 5000); // the search list names Harbor FM by the show it plays

        toMusicMenu();
        choose("Deezer");
        choose("Search");
        tapText("Artist", 5000);
        typeOnKeyboard("glass");
        waitForText("Search Result Artists:", 15000);
        waitForText("Glass Arcade", 5000);
    }

    @Test
    public void napsterAlbumsGoToTheLibraryAndToOldAndNewPlaylists() {
        openMusic();
        choose("Napster");
        choose("Search");
        tapText("Artist", 5000);
        typeOnKeyboard("glass");
        choose("Glass Arcade");
        choose("All Albums");
        waitForText("Albums by Glass Arcade:", 15000);
        hold("Neon Parish");
        tapText("Add To Library", 5000);
        waitForText("This Album has been added to your library.", 10000);
        waitForText("Albums by Glass Arcade:", 10000);
        hold("Afterglow Circuit");
        tapText("Add To Playlist", 5000);
        waitForText("Select a playlist to add items:", 15000);
        choose("Focus");
        waitForText("Added to Playlist.", 10000);
        waitForText("Albums by Glass Arcade:", 10000);
        hold("Neon Parish");
        tapText("Add To Playlist", 5000);
        choose("Create a New Playlist");
        typeOnKeyboard("night");
        waitForText("night\nplaylist has been created.", 10000);
        waitForText("Added to Playlist.", 10000);

        upTo("Napster:");
        choose("My Playlists");
        waitForText("night", 15000);
        choose("Focus");
        waitForText("Circuit Bloom", 15000); // a track of Afterglow Circuit
        upTo("Napster:");
        choose("My Library");
        choose("My Albums");
        waitForText("Neon Parish", 15000);
        hold("Harbor Lights");
        tapText("Remove From Library", 5000);
        waitForText("Album has been removed from your library.", 10000);
        waitForText("Neon Parish", 10000);
        assertNull(host.findText("Harbor Lights"));
    }

    @Test
    public void deezerAlbumGoesToTheLibraryAndANewPlaylistAndLeavesAgain() {
        openMusic();
        choose("Deezer");
        choose("Search");
        tapText("Album", 5000);
        typeOnKeyboard("neon");
        choose("Neon Parish");
        waitForText("Neon Parish:", 15000);
        option(R.integer.img_btn_ctrl_add_albums_to_lib);
        waitForText("This Album has been Added to your Deezer library.", 10000);
        waitForText("Neon Parish:", 10000);
        option(R.integer.img_btn_ctrl_add_to_playlist_7);
        waitForText("Select a playlist to add items:", 15000);
        choose("Create a New Playlist");
        typeOnKeyboard("drive");
        waitForText("drive\nplaylist has been created.", 10000);
        waitForText("Added to Playlist.", 10000);

        upTo("Deezer:");
        choose("My Library");
        choose("Albums");
        waitForText("Neon Parish", 15000);
        option(R.integer.img_btn_ctrl_lib_remove_albums);
        waitForText("Delete deezer.listener Albums:", 15000);
        choose("Sunday Static");
        host.runUntil(10000, a -> host.findText("Sunday Static") == null);
        assertNull(host.findText("Sunday Static"));
        assertNotNull(host.findText("Neon Parish"));

        upTo("deezer.listener Library:");
        choose("Playlists");
        waitForText("drive", 15000);
        choose("My Running Mix");
        waitForText("Afterhours", 15000);
        option(R.integer.img_btn_ctrl_remove_track_1);
        waitForText("Delete Tracks in My Running Mix:", 15000);
        choose("Afterhours");
        host.runUntil(10000, a -> host.findText("Afterhours") == null);
        assertNull(host.findText("Afterhours"));
    }

    @Test
    public void myMusicPlaylistLosesATrackIsReorderedAndRenamed() {
        openMusic();
        choose("My Music");
        choose("Playlists");
        choose("Dinner Party");
        waitForText("Dinner Party:", 15000);
        option(R.integer.img_btn_ctrl_delete_tracks);
        waitForText("Deletes Track:", 15000);
        choose("Blue Hour");
        host.runUntil(10000, a -> host.findText("Blue Hour") == null);
        assertNull(host.findText("Blue Hour"));
        press(R.id.ibtn_go_back);
        waitForText("Dinner Party:", 15000);

        option(R.integer.img_btn_ctrl_reorder_list);
        waitForText("Reorder Playlist:", 15000);
        choose("Plum Wine"); // picks the row to move
        drag("Plum Wine", "Brass & Birch");
        host.runUntil(10000, a -> rowsInOrder("Brass & Birch", "Plum Wine"));
        press(R.id.ibtn_go_back);
        waitForText("Dinner Party:", 15000);
        inOrder("Late Bloom", "Brass & Birch", "Plum Wine", "Birch Bark Blues");

        option(R.integer.img_btn_ctrl_rename_playlist);
        waitForText("Rename Dinner Party to:", 15000);
        erase("Dinner Party".length());
        typeOnKeyboard("supper");
        waitForText("supper:", 15000);
        press(R.id.ibtn_menu);
        waitForText("Playlists:", 15000);
        waitForText("supper", 5000);
        assertNull(host.findText("Dinner Party"));
    }

    @Test
    public void myMusicShufflesTheArtistAndFlingsItToPandora() {
        openMusic();
        choose("Favorites");
        choose("Dinner Party");
        waitOn(NowPlayingMyMusicActivity.class, "My Music \u2022 Dinner Party");
        waitPlaying();
        option(R.integer.img_btn_ctrl_more_options);
        tapText("shuffle\nthis artist", 10000);
        waitForText("Now shuffling Velvet Orchard.", 10000);
        tapText("OK", 2000);
        host.runUntil(10000, a -> a instanceof NowPlayingMyMusicActivity && "Velvet Orchard".equals(text(R.id.tv_artist)));
        assertEquals("Velvet Orchard", text(R.id.tv_artist));

        option(R.integer.img_btn_ctrl_fling);
        waitForText("Fling to Music Service:", 10000);
        tapText("Pandora", 5000);
        waitForText("Fling to Pandora", 10000);
        tapText("Velvet Orchard", 5000);
        waitForText("Select Artist or Track:", 15000);
        waitForText("Velvet Orchard", 5000);
    }

    @Test
    public void pandoraTellsWhyBookmarksTiresOfATrackAndMakesAStationOfIt() {
        openMusic();
        choose("Favorites");
        choose("Northbound Lanterns Radio");
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 Northbound Lanterns Radio");
        waitPlaying();
        option(R.integer.img_btn_ctrl_more_options_1);
        tapText("why is this\ntrack playing", 10000);
        waitForText("We're playing this track because it features rock qualities similar to other songs you've liked on"
                + " Northbound Lanterns Radio.", 10000);
        tapText("OK", 2000);

        String song = text(R.id.tv_song);
        option(R.integer.img_btn_ctrl_bookmark);
        tapText("Bookmark this track.", 10000);
        waitForText(song + "\nhas been bookmarked.", 10000);

        waitOn(NowPlayingPandoraActivity.class, song);
        option(R.integer.img_btn_ctrl_more_options_1);
        tapText("I'm tired of\nthis track", 10000);
        waitForText("This track will not be played for one month.", 10000);
        tapText("OK", 2000);
        host.runUntil(10000, a -> a instanceof NowPlayingPandoraActivity && !song.equals(text(R.id.tv_song)));
        String next = text(R.id.tv_song);
        assertNotEquals(song, next);

        option(R.integer.img_btn_ctrl_create_station);
        tapText("Create a new station based on this track.", 10000);
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 " + next + " Radio");
    }

    @Test
    public void settingsHideAServiceAndSetAudioAndVideo() {
        openMusic();
        choose("Settings");
        waitForText("Setup Music Service Accounts", 15000);
        choose("Hide/Show Services");
        waitForText("SiriusXM", 15000);
        choose("Pandora"); // shown: a tap hides it
        press(R.id.ibtn_go_back);
        waitForText("Setup Music Service Accounts", 15000);

        choose("Audio Setup");
        waitForText("Audio Fade Set to Off", 15000);
        choose("Audio Fade");
        choose("Audio Fade On");
        waitForText("Audio Fade has been set On.", 10000);
        waitForText("Audio Fade Set to On", 15000);
        press(R.id.ibtn_go_back);

        choose("Video Setup");
        waitForText("Video Output Resolution is Set to Auto detect", 15000);
        choose("Set Video Output Resolution");
        choose("Set Video Output Resolution to 720p 50Hz");
        waitForText("Video output resolution has been set to\n720p 50Hz.\nSelect OK to confirm the video output\nresolution setting.", 10000);
        tapText("OK", 2000);
        waitForText("Video Output Resolution is Set to 720p 50Hz", 15000);

        press(R.id.ibtn_go_back);
        waitForText("Setup Music Service Accounts", 15000);
        press(R.id.ibtn_go_back);
        waitForText("Music Menu:", 15000);
        host.runUntil(5000, a -> host.findText("Pandora") == null);
        assertNull(host.findText("Pandora"));
        assertNotNull(host.findText("Napster"));
    }

    @Test
    public void settingsSetDateScreenSaverAndStaticAddressAndShowTheVersion() {
        openMusic();
        choose("Settings");
        choose("Date and Time");
        choose("Manually Set Date and Time");
        waitForText("June", 15000);
        inOrder("June", "14th", "2024", "9", "30", "AM");
        arrowRight("Month");
        waitForText("July", 5000);
        press(R.id.ibtn_option_2); // Done
        waitForText("Setup Music Service Accounts", 15000);
        choose("Date and Time");
        choose("Manually Set Date and Time");
        waitForText("July", 15000); // read back from the device
        press(R.id.ibtn_go_back);
        waitForText("Setup Music Service Accounts", 15000);

        choose("Screen Saver");
        choose("Screen Saver Time");
        choose("Five Minutes");
        waitForText("Screen saver is set to appear after\nFive Minutes of inactivity, and cycle every\nFifteen Seconds.", 10000);
        waitForText("Screen Saver Cycling", 15000);
        press(R.id.ibtn_option_2); // Done
        waitForText("Setup Music Service Accounts", 15000);
        choose("Screen Saver");
        choose("Screen Saver Cycling");
        choose("Seven Seconds");
        waitForText("Screen saver is set to appear after\nFive Minutes of inactivity, and cycle every\nSeven Seconds.", 10000);
        waitForText("Screen Saver Cycling", 15000);
        press(R.id.ibtn_go_back);

        choose("Network Properties and Setup");
        waitForText("SNP-2 Using Static IP: No", 15000);
        choose("Set SNP-2 to Static IP");
        choose("Set DNS Server");
        waitForText("127.0.0.1", 10000);
        erase(1);
        typeOnKeyboard("2");
        waitForText("You are setting the SNP-2's DNS Server\naddress to 127.0.0.2.", 10000);
        tapText("Confirm", 2000);
        waitForText("127.0.0.2", 10000);
        press(R.id.ibtn_option_2); // Done
        host.run(1500);
        press(R.id.ibtn_go_back);
        waitForText("SNP-2 Using Static IP: Yes", 15000);
        waitForText("DHCP Status: Off", 5000);
        press(R.id.ibtn_go_back);

        choose("About SNP-2");
        choose("SNP-2 Version Information");
        waitForText("Firmware Version: 2.4.17\nHardware Version: Mar 02 2016", 10000);
    }

    @Test
    public void settingsMyMusicManagerAndAccountsWithAWrongPassword() {
        openMusic();
        choose("Settings");
        choose("My Music Manager");
        waitForText("Automatic Scan Set For 3:00am", 15000);
        choose("Artist Display");
        choose("Artist");
        tapText("Yes", 5000);
        waitForText("Compilation Albums Sorted by Album Artist", 15000);
        inOrder("Artist Display", "Artist", "Compilation Sort"); // read back from the device
        choose("Automatic: Scan Schedule");
        waitForText("3am", 15000);
        arrowRight("Hour");
        waitForText("4am", 5000);
        press(R.id.ibtn_option_2); // Done
        waitForText("Automatic Scan Set For 4:00am", 15000);

        choose("Shared Folder Manager");
        choose("Add Shared Drive");
        choose("MEDIAPC");
        choose("Enter Username");
        typeOnKeyboard("guest");
        choose("Done/Validation");
        choose("Podcasts");
        waitForText("Podcasts, location on\nMEDIAPC\nhas been selected for sharing.", 10000);
        tapText("Yes", 5000);
        waitForText("Select to add new shared folder to My Music", 20000);
        waitForText("Podcasts", 10000);
        press(R.id.ibtn_go_back);
        waitForText("Automatic Scan Set For 4:00am", 15000);
        press(R.id.ibtn_go_back);

        choose("Account Setup");
        choose("Deezer Account");
        choose("Enter Password");
        eraseAll();
        type("wrong");
        choose("Done/Validation");
        waitForText("Logon to Deezer is unsuccessful.\nPlease check the username and password.", 10000);
        waitForText("Deezer Account Setup", 10000);
        host.run(1000);
        choose("Enter Password");
        eraseAll();
        type("deezer-pass");
        choose("Done/Validation");
        waitForText("Validation check... ok.\nEnjoy Deezer on your SNP-2.", 10000);
    }

    // ---------------------------------------------------------------- the user's moves

    private void openMusic() {
        reachMainPage();
        tapWhenFree("Listen to Music", 5000);
        waitForText("Music Menu:", 30000);
    }

    /** Taps the list row showing this text, scrolling it fully into view first. */
    private void choose(String row) {
        host.runUntil(5000, a -> host.findText(row) != null); // the list comes in; a row further down needs scrolling
        scrollTo(row);
        host.run(300);
        tap(host.findText(row));
        host.run(500);
    }

    /** Keeps a finger on the row until its hold menu opens. */
    private void hold(String row) {
        waitForText(row, 15000);
        waitUncovered();
        scrollTo(row);
        host.run(1500); // the page settles (its artwork arrives and the rows are bound again)
        View v = host.findText(row);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        host.run(2600);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.run(300);
    }

    private void press(int id) {
        host.runUntil(5000, a -> shown(id));
        assertTrue("no button " + top().getResources().getResourceEntryName(id), shown(id));
        tap(topView(id));
        host.run(500);
    }

    /** Opens the option bar's popup (the options button) and taps one of its buttons. */
    private void option(int item) {
        waitUncovered();
        host.run(1000); // the page sets its option bar once its list is in
        press(R.id.ibtn_options);
        ViewParent p = topView(R.id.ibtn_options).getParent();
        while (!(p instanceof CustomSNP2OptionBar))
            p = p.getParent();
        View button = ((CustomSNP2OptionBar) p).pwCtrlBar.getContentView().findViewById(item);
        assertNotNull("no option " + top().getResources().getResourceEntryName(item), button);
        tap(button);
        host.run(500);
    }

    /** Back (or menu) until the page shows this text. */
    private void toMusicMenu() {
        upTo("Music Menu:");
    }

    private void upTo(String text) {
        for (int i = 0; i < 6 && host.findText(text) == null; i++) {
            waitUncovered();
            press(shown(R.id.ibtn_go_back) ? R.id.ibtn_go_back : R.id.ibtn_menu); // the bar shows one of them
            host.runUntil(3000, a -> host.findText(text) != null);
        }
        waitForText(text, 5000);
    }

    /** Types on the app's SNP-2 keyboard, switching between its letter and number pages, then taps enter. */
    private void type(String text) {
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
    private void eraseAll() {
        waitForText("enter", 5000);
        erase(text(R.id.tv_text).length());
    }

    /** The delete key of the app's keyboard, n times. */
    private void erase(int n) {
        waitForText("enter", 5000);
        waitUncovered();
        for (int i = 0; i < n; i++)
            tap(topView(100208));
    }

    /** The right arrow of the settings row showing this text. */
    private void arrowRight(String row) {
        tap(rowOf(waitForText(row, 5000)).findViewById(R.id.ibtn_right));
        host.run(300);
    }

    /** Takes the row showing one text by its grabber and drops it on the row showing the other. */
    private void drag(String from, String to) {
        View row = rowOf(waitForText(from, 5000));
        View grab = row.findViewById(R.id.ibtn_grabber);
        if (grab == null)
            grab = row.findViewById(R.id.img_delete);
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

    private void scrollTo(String text) {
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
    private void swipe(View v, int dy) {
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

    private void waitOn(Class<? extends Activity> page, String text) {
        host.runUntil(20000, a -> a.getClass() == page && host.findText(text) != null);
        assertEquals(page, top().getClass());
        waitForText(text, 1);
    }

    /** Waits for the device's time pushes: the now-playing page then holds the device's status too. */
    private void waitPlaying() {
        host.runUntil(15000, a -> shown(R.id.tv_current_time) && !"0:00".equals(text(R.id.tv_current_time)));
        assertNotEquals("0:00", text(R.id.tv_current_time));
    }

    private boolean shown(int id) {
        View v = topView(id);
        return v != null && v.isShown();
    }

    private String text(int id) {
        View v = topView(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private boolean rowsInOrder(String... texts) {
        List<String> shown = host.texts();
        int at = -1;
        for (String t : texts) {
            int i = shown.subList(at + 1, shown.size()).indexOf(t);
            if (i < 0) return false;
            at += i + 1;
        }
        return true;
    }

    private void inOrder(String... texts) {
        assertTrue("not in the order " + String.join(", ", texts) + ": " + host.texts(), rowsInOrder(texts));
    }

    private static View rowOf(View v) {
        while (!(v.getParent() instanceof ListView))
            v = (View) v.getParent();
        return v;
    }
}
