/*
 * Checks the favorites of the SNP-2 music part through Snp2JobTestBase helpers. The first test
 * adds favorites from a hold menu and from now playing, and checks the "already added" notices. It
 * then checks the user-sorted order, plays one favorite, and closes one service port by reflection
 * to see the failure. The second test deletes, sorts, deletes again from the delete page, reorders
 * by drag and plays from the hold menu. waitNoticeGone holds each later tap until the page beneath
 * a self-closing notice has ended its command thread.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.FavoritePopUPActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingSiriusXMActivity;
import com.bratevo.tcandroid.snp_2.SNP2WindowListActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import stubs.snp2.Snp2StandIn;

/** The device's favorites: the list, playing one (by a tap and from its hold menu), adding from a hold menu and from now playing, sorting, deleting and reordering. */
public class Snp2FavoritesJobTest extends Snp2JobTestBase {

    @Test
    public void favoritesAddedFromAHoldMenuAndFromNowPlayingAreListedAndPlay() throws Exception {
        openMusic();
        choose("Pandora");
        waitForText("Stations:", 15000);
        // Sunday Pop Radio gets added. Northbound Lanterns Radio is already a favorite, so the
        // same action shows the "already in" notice, which OK closes.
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
        // This option adds the now-playing playlist, and pressing it a second time shows the
        // "already in" notice.
        option(R.integer.img_btn_ctrl_added_to_fav);
        waitForText("Road Trip playlist\nhas been added to your Favorites list.", 10000);
        waitOn(NowPlayingMyMusicActivity.class, "My Music \u2022 Road Trip");
        option(R.integer.img_btn_ctrl_added_to_fav);
        waitForText("Road Trip playlist\nis already in your Favorites List.", 10000);
        tapText("OK", 2000);

        toMusicMenu();
        choose("Favorites");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        // The first six rows are in user order. After scrolling, the two new favorites follow
        // Morning Acoustic, Sunday Pop Radio before Road Trip.
        inOrder("Northbound Lanterns Radio", "Jazz Cafe", "Harbor FM", "Dinner Party", "Indie Rock Radio", "Morning Acoustic");
        scrollTo("Road Trip");
        inOrder("Morning Acoustic", "Sunday Pop Radio", "Road Trip");
        choose("Sunday Pop Radio");
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 Sunday Pop Radio");

        // The device's vTuner service stops answering: playing its favorite shows the failure, not a now-playing page.
        toMusicMenu();
        choose("Favorites");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        // The port is closed only after the Favorites list has loaded, so only playing Harbor FM
        // fails, showing "Connection refused" rather than a now-playing page.
        closeVTunerPort();
        choose("Harbor FM");
        waitForText("Connection refused", 10000);
    }

    /** Closes the stand-in's vTuner port (57081); its other services stay up. */
    @SuppressWarnings("unchecked")
    private static void closeVTunerPort() throws Exception {
        // Reads the private static field running of Snp2StandIn (hence get(null)), then that
        // object's servers list, both by reflection.
        Field running = Snp2StandIn.class.getDeclaredField("running"), servers = Snp2StandIn.class.getDeclaredField("servers");
        running.setAccessible(true);
        servers.setAccessible(true);
        for (ServerSocket s : (List<ServerSocket>) servers.get(running.get(null)))
            if (s.getLocalPort() == 57081)
                s.close();
    }

    @Test
    public void favoritesDeletedFromTheHoldMenuSortedDraggedAndPlayedFromTheHoldMenu() {
        openMusic();
        choose("Favorites");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        hold("Indie Rock Radio");
        tapText("Delete From Favorites List", 5000);
        waitForText("The favorite has been deleted.", 10000);
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        // Deleting from the hold menu removes the row from the user-sorted list.
        assertNull(host.findText("Indie Rock Radio"));

        press(R.id.ibtn_option);
        waitForText("Favorites - Sorting Options", 15000);
        choose("Alphabetical");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 Alphabetical");
        inOrder("Dinner Party", "Harbor FM", "Jazz Cafe", "Morning Acoustic", "Northbound Lanterns Radio");
        // The alphabetical list shows five rows, each favorite once, with no empty places.
        assertEquals("each favorite once", 5, ((ListView) topView(R.id.list)).getCount());
        press(R.id.ibtn_option);
        waitForText("Favorites - Sorting Options", 15000);
        choose("User Sorted");
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");

        press(R.id.ibtn_option);
        waitForText("Favorites - Sorting Options", 15000);
        press(R.id.ibtn_option_2);
        waitForText("Favorites - Delete", 15000);
        // On the delete page, the deleted favorite keeps its place as "No Favorite Stored".
        // Choosing that row only shows a notice that closes by itself.
        inOrder("Harbor FM", "Dinner Party", "No Favorite Stored", "Morning Acoustic"); // the deleted favorite's place stays, empty
        choose("No Favorite Stored");
        waitNoticeGone("No favorite is stored to this location.");
        choose("Harbor FM");
        tapText("Yes, Delete Favorite", 5000);
        waitNoticeGone("The favorite has been deleted.");
        // After Harbor FM is deleted, its place also shows "No Favorite Stored", so two empty
        // places now sit among the rows.
        inOrder("Northbound Lanterns Radio", "Jazz Cafe", "No Favorite Stored", "Dinner Party", "No Favorite Stored");

        press(R.id.ibtn_option_2);
        waitForText("Favorites - Reorder", 10000);
        // Dragging Jazz Cafe onto Dinner Party asks to swap them, and the test polls up to 10000
        // ms until the rows show the swapped places.
        drag("Jazz Cafe", "Dinner Party");
        tapText("Swap Jazz Cafe and Dinner Party", 5000);
        host.runUntil(10000, a -> rowsInOrder("Dinner Party", "No Favorite Stored", "Jazz Cafe"));
        inOrder("Northbound Lanterns Radio", "Dinner Party", "No Favorite Stored", "Jazz Cafe", "No Favorite Stored", "Morning Acoustic");

        press(R.id.ibtn_go_back);
        waitForText("Favorites - Sorting Options", 10000);
        press(R.id.ibtn_go_back);
        waitOn(FavoritePopUPActivity.class, "Favorites \u2022 User Sorted");
        // Back on the user-sorted list, the empty places and Harbor FM are gone, and Dinner Party
        // now comes before Jazz Cafe.
        inOrder("Northbound Lanterns Radio", "Dinner Party", "Jazz Cafe", "Morning Acoustic");
        assertNull(host.findText("Harbor FM"));
        hold("Jazz Cafe");
        tapText("Play Now", 5000);
        waitOn(NowPlayingSiriusXMActivity.class, "SiriusXM \u2022 Jazz Cafe");
    }

    /** Waits out a notice that closes by itself: the page beneath then pauses 800 ms on its command thread and drops taps till it ends. */
    private void waitNoticeGone(String notice) {
        waitForText(notice, 10000);
        // Keeps the activity showing the notice, then waits until it is destroyed and the top is
        // an SNP2WindowListActivity whose osActivity thread has ended, so the next tap is not
        // dropped.
        Activity shown = top();
        host.runUntil(10000, a -> shown.isDestroyed() && a instanceof SNP2WindowListActivity
                && !((SNP2WindowListActivity) a).osActivity.isThreadAlive());
    }
}
