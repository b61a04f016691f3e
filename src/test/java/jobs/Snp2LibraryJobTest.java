package jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bratevo.hcmandroid.R;

import org.junit.Test;

/** The services' libraries and playlists: adding albums and tracks, new playlists by name, removing, and editing a My Music playlist. */
public class Snp2LibraryJobTest extends Snp2JobTestBase {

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
}
