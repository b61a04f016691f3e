package jobs;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.NowPlayingRhapsodyActivity;

import org.junit.Test;

/** Searching the services from the app's keyboard: the device's results are listed and one played, a search with no match is told so and leaves no waiting page; a Napster playlist named on the keyboard. */
public class Snp2SearchJobTest extends Snp2JobTestBase {

    @Test
    public void searchesListTheDevicesResultsOneIsPlayedAndANapsterPlaylistIsNamed() {
        openMusic();
        choose("My Music");
        choose("Search");
        tapText("Artist", 5000);
        typeOnKeyboard("velvet");
        waitForText("Artist Search Results:", 15000);
        waitForText("Velvet Orchard", 5000);

        toMusicMenu();
        choose("vTuner");
        choose("Search");
        typeOnKeyboard("qzx");
        waitForText("A match cannot be found\nbased on what has been entered.", 15000);
        waitForText("Browse by Genre", 10000); // the notice closes onto the vTuner menu: no waiting page is left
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

        toMusicMenu();
        choose("Napster");
        choose("My Playlists");
        waitForText("Focus", 15000);
        option(R.integer.img_btn_ctrl_create_new_playlist);
        typeOnKeyboard("road");
        waitForText("road playlist has been created.", 10000);
        waitForText("road", 15000); // the list read back from the device

        upTo("Napster:");
        choose("Search");
        tapText("Track", 5000);
        typeOnKeyboard("zebra");
        waitForText("A match cannot be found\nbased on what has been entered.", 15000);
        tapText("OK", 2000); // the keyboard again
        waitForText("Search Track", 5000);
        typeOnKeyboard("salt");
        waitForText("Tracks:", 15000);
        choose("Salt Air");
        waitOn(NowPlayingRhapsodyActivity.class, "Salt Air");
    }
}
