package jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bratevo.hcmandroid.R;

import org.junit.Test;

/** The services' libraries and playlists: adding albums and tracks, new playlists by name, removing, and editing a My Music playlist; imported My Music playlists stay as they are. */
public class Snp2LibraryJobTest extends Snp2JobTestBase {

    @Test
    public void napsterAlbumsGoToTheLibraryAndAPlaylistAndOneLeavesTheLibrary() {
        openMusic();
        choose("Napster");
        choose("Music Guide");
        choose("New this week");
        waitForText("New this week:", 15000);
        // Opens the album's hold menu. The next step taps a text in that menu, so the menu must be
        // open first.
        hold("Afterglow Circuit");
        tapText("Add To Library", 5000);
        waitForText("This Album has been added to your library.", 10000);
        // The notice goes away and the list returns before the next hold, which waits for its row
        // to be uncovered.
        waitForText("New this week:", 10000);
        hold("Sunday Static");
        tapText("Add To Playlist", 5000);
        waitForText("Select a playlist to add items:", 15000);
        choose("Focus");
        waitForText("Added to Playlist.", 10000);
        waitForText("New this week:", 10000);

        // Two presses: New this week back to Music Guide, then Music Guide back to the Napster
        // page.
        back("Music Guide:", "Napster:");
        choose("My Playlists");
        choose("Focus");
        waitForText("Paper Planes", 15000); // a track of Sunday Static
        back("My Playlists:", "Napster:");
        choose("My Library");
        choose("My Albums");
        waitForText("Afterglow Circuit", 15000);
        // Removes a different album than the one just added. That way the list below must still
        // hold Afterglow Circuit and must lack Harbor Lights.
        hold("Harbor Lights");
        tapText("Remove From Library", 5000);
        waitForText("Album has been removed from your library.", 10000);
        waitForText("Afterglow Circuit", 10000);
        assertNull(host.findText("Harbor Lights"));
    }

    @Test
    public void deezerAlbumGoesToTheLibraryAndATrackToANewPlaylistAndBothLeaveAgain() {
        openMusic();
        choose("Deezer");
        choose("Search");
        tapText("Album", 5000);
        typeOnKeyboard("neon");
        choose("Neon Parish");
        waitForText("Neon Parish:", 15000);
        // The option bar's popup button, found in the popup's content view by this id, adds the
        // open album to the library.
        option(R.integer.img_btn_ctrl_add_albums_to_lib);
        waitForText("This Album has been Added to your Deezer library.", 10000);
        waitForText("Neon Parish:", 10000);
        hold("Night Bus");
        tapText("Add to Playlist", 5000);
        waitForText("Select a playlist to add items:", 15000);
        choose("Create a New Playlist");
        typeOnKeyboard("drive");
        waitForText("drive\nplaylist has been created.", 10000);
        waitForText("Added to Playlist.", 10000);
        waitForText("Neon Parish:", 10000);

        back("Search Result Albums:", "Deezer:");
        choose("My Library");
        choose("Albums");
        waitForText("Neon Parish", 15000);
        option(R.integer.img_btn_ctrl_lib_remove_albums);
        // A delete page opens. There, choosing a row removes it instead of opening it.
        waitForText("Delete deezer.listener Albums:", 15000);
        choose("Sunday Static");
        // The row only goes once the device has answered, so the test polls instead of checking
        // right away.
        host.runUntil(10000, a -> host.findText("Sunday Static") == null);
        assertNull(host.findText("Sunday Static"));
        // Only the chosen album leaves. The one added earlier in this test stays.
        assertNotNull(host.findText("Neon Parish"));

        back("deezer.listener Albums:", "deezer.listener Library:");
        choose("Playlists");
        choose("drive");
        waitForText("Night Bus", 15000);
        option(R.integer.img_btn_ctrl_remove_track_1);
        waitForText("Delete Tracks in drive:", 15000);
        choose("Night Bus");
        host.runUntil(10000, a -> host.findText("Night Bus") == null);
        assertNull(host.findText("Night Bus"));
    }

    @Test
    public void myMusicPlaylistGainsAndLosesATrackIsReorderedAndRenamed() {
        openMusic();
        choose("My Music");
        choose("Tracks");
        hold("Afterhours");
        tapText("Add To Playlist", 5000);
        tapText("Add track to a playlist.", 5000);
        choose("Dinner Party");
        waitForText("Added to Playlist.", 10000);
        waitForText("Tracks:", 10000);

        back("My Music:");
        choose("Playlists");
        choose("Dinner Party");
        waitForText("Dinner Party:", 15000);
        // Also checks the earlier add: scrollTo throws an AssertionError if Afterhours never comes
        // fully into view after 20 swipes.
        scrollTo("Afterhours");
        option(R.integer.img_btn_ctrl_delete_tracks);
        waitForText("Deletes Track:", 15000);
        choose("Blue Hour");
        host.runUntil(10000, a -> host.findText("Blue Hour") == null);
        assertNull(host.findText("Blue Hour"));
        // Leaves the delete page for the playlist itself. The next option call needs that page's
        // option bar.
        press(R.id.ibtn_go_back);
        waitForText("Dinner Party:", 15000);

        option(R.integer.img_btn_ctrl_reorder_list);
        waitForText("Reorder Playlist:", 15000);
        choose("Plum Wine"); // picks the row to move
        drag("Plum Wine", "Brass & Birch");
        // rowsInOrder checks only relative order in the page's texts, not that the rows are next
        // to each other.
        host.runUntil(10000, a -> rowsInOrder("Brass & Birch", "Plum Wine"));
        press(R.id.ibtn_go_back);
        waitForText("Dinner Party:", 15000);
        // Read on the playlist page after leaving the reorder page, so the new order is the one
        // the device kept.
        inOrder("Late Bloom", "Brass & Birch", "Plum Wine", "Birch Bark Blues");

        option(R.integer.img_btn_ctrl_rename_playlist);
        waitForText("Rename Dinner Party to:", 15000);
        // One delete press per character of the old name, 12 for "Dinner Party", leaves the field
        // empty before typing.
        erase("Dinner Party".length());
        typeOnKeyboard("supper");
        waitForText("supper:", 15000);
        press(R.id.ibtn_menu);
        waitForText("Playlists:", 15000);
        waitForText("supper", 5000);
        // The old name is gone from the list, so the rename replaced it instead of adding a
        // playlist.
        assertNull(host.findText("Dinner Party"));
    }

    @Test
    public void myMusicKeepsImportedPlaylistsAsTheyAreAndRefusesATakenName() {
        openMusic();
        choose("My Music");
        choose("Tracks");
        hold("Afterhours");
        tapText("Add To Playlist", 5000);
        tapText("Add track to a playlist.", 5000);
        waitForText("Dinner Party", 15000);
        assertNull(host.findText("Workout")); // iTunes and PC playlists take no tracks
        assertNull(host.findText("Road Trip"));
        choose("Create a New Playlist");
        typeOnKeyboard("workout"); // the device has a playlist of that name
        tapText("Error.\nPlease contact the service support center.", 10000);
        tapText("OK", 5000);
        waitForText("Dinner Party", 10000);
        // The lowercase name is absent, so the refused name made no playlist.
        assertNull(host.findText("workout"));

        back("Tracks:", "My Music:");
        choose("Playlists");
        choose("Workout");
        waitForText("Workout:", 15000);
        // On an imported playlist, both options are tapped (option itself asserts that each button
        // exists), yet neither opens its page.
        option(R.integer.img_btn_ctrl_rename_playlist);
        option(R.integer.img_btn_ctrl_delete_tracks);
        host.run(1000);
        assertNull(host.findText("Rename Workout to:"));
        assertNull(host.findText("Deletes Track:"));
        // A 1 ms wait, so it only checks that the playlist page is still on top after both taps.
        waitForText("Workout:", 1);
    }

    /** Back, one page at a time, through the pages showing these texts. */
    private void back(String... pages) {
        // Each page name is waited for in turn. A missing page fails at that step, not at the end.
        for (String page : pages) {
            waitUncovered();
            // The bar shows either go-back or menu. Both lead one page up.
            press(shown(R.id.ibtn_go_back) ? R.id.ibtn_go_back : R.id.ibtn_menu);
            waitForText(page, 10000);
        }
    }
}
