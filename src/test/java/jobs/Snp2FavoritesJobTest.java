package jobs;

import static org.junit.Assert.assertNull;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.FavoritePopUPActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;

import org.junit.Test;

import java.util.List;

/** The device's favorites: the list, playing one, adding from a hold menu and from now playing, sorting, deleting and reordering. */
public class Snp2FavoritesJobTest extends Snp2JobTestBase {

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
}
