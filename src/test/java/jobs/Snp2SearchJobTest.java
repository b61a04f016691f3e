package jobs;

import org.junit.Test;

/** Searching the services from the app's keyboard; the device's results are listed. */
public class Snp2SearchJobTest extends Snp2JobTestBase {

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
}
