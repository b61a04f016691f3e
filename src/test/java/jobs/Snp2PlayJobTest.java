package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.NotificationListActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingDeezerActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingRhapsodyActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingSiriusXMActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingVTunerActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingWMActivity;
import com.bratevo.tcandroid.snp_2.custom.IndexBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;
import stubs.snp2.Snp2StandIn;

/**
 * SNP-2 music (snp2-ui.md §1-2, snp2-logic.md §1.7): the main page's "Listen to Music" macro opens the streamer found by
 * discovery; each service's lists lead to a playable item, which plays and opens that service's now-playing page, fed
 * by the device's pushes and polls and driven by its buttons. The device is the SNP-2 stand-in of the sample home.
 */
public class Snp2PlayJobTest extends Snp2JobTestBase {

    @Test
    public void listenToMusicShowsTheServicesAndLaterWhatIsPlaying() {
        openMusic();
        // The first page after Listen to Music is the image-and-text list of the services.
        assertEquals(BrowserMenuImgOneTextActivity.class, top().getClass());
        for (String service : new String[] {"Favorites", "Napster", "Pandora", "My Music", "vTuner", "SiriusXM", "Deezer"})
            assertNotNull(service, host.findText(service));
        // Settings is scrolled to because Windows Media sits below the services first in view and
        // only appears once the list is scrolled.
        scrollTo("Settings");
        assertNotNull(host.findText("Windows Media"));

        choose("Pandora");
        waitForText("Stations:", 15000);
        choose("Late Night Jazz Radio");
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 Late Night Jazz Radio");
        String song = text(R.id.tv_song), artist = text(R.id.tv_artist);
        // The bar's Home leaves the music part for the main page, while the device keeps playing.
        tap(topView(R.id.navi_home));
        waitForText("Watch TV", 15000);

        // Back in while the device plays: the start-up goes straight to that service's now-playing page.
        tapWhenFree("Listen to Music", 5000);
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 Late Night Jazz Radio");
        // The same song and artist as before leaving, so the page came back to the ongoing play
        // instead of starting anew.
        shows(song, artist);
    }

    @Test
    public void pandoraStationPlaysWithThumbsPauseAndSkip() {
        openMusic();
        choose("Pandora");
        waitForText("Stations:", 15000);
        choose("Northbound Lanterns Radio");
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 Northbound Lanterns Radio");
        shows("Salt Air", "Northbound Lanterns", "Harbor Lights");
        // One pixel of the cover, kept so a later cover can be told apart after a skip.
        int cover = artwork();
        timeAdvances();

        // On Pandora, status2 is the thumbs-up button. Its drawable changes once the device
        // confirms.
        press(R.id.ibtn_status2);
        waitImage(R.id.ibtn_status2, "thumbs_up_on");
        press(R.id.ibtn_pause);
        waitVisible(R.id.ibtn_play);
        assertTrue(topView(R.id.img_status_paused).isShown());
        // The clock must hold still while paused.
        timeStands();
        press(R.id.ibtn_play);
        waitVisible(R.id.ibtn_pause);

        press(R.id.ibtn_skip_ahead);
        waitForText("Static on the Dial", 10000);
        shows("Paper Compass");
        // The thumbs state belongs to a track, so the next track starts with thumbs up off.
        waitImage(R.id.ibtn_status2, "thumbs_up_off");
        assertNotEquals(cover, artwork());
        // Thumbs down: the station drops the track and moves on.
        press(R.id.ibtn_status1);
        host.runUntil(10000, a -> "Paper Compass".equals(text(R.id.tv_song)));
        assertEquals("Paper Compass", text(R.id.tv_song));

        press(R.id.ibtn_menu);
        waitOn(BrowserMenuImgOneTextActivity.class, "Stations:");
    }

    @Test
    public void napsterMusicGuideAlbumTrackPlaysWithShuffleAndRepeat() {
        openMusic();
        choose("Napster");
        waitForText("Napster:", 15000);
        choose("Music Guide");
        waitOn(BrowserMenuOneTextActivity.class, "Music Guide:");
        choose("New this week");
        waitForText("New this week:", 15000);
        // Leaves and reopens the same list, so the second choose works on a list asked for again.
        press(R.id.ibtn_menu);
        waitForText("Music Guide:", 15000);
        choose("New this week");
        waitForText("New this week:", 15000);
        choose("Afterglow Circuit");
        waitForText("Afterglow Circuit:", 15000);
        choose("Circuit Bloom");
        waitOn(NowPlayingRhapsodyActivity.class, "Circuit Bloom");
        // The track's place in the album, 2 of 4, comes from the device along with its title.
        shows("Glass Arcade", "Afterglow Circuit", "track 2 of 4");
        artwork();
        timeAdvances();

        press(R.id.ibtn_skip_ahead);
        waitForText("Low Battery", 10000);
        shows("track 3 of 4");
        press(R.id.ibtn_status2);
        waitImage(R.id.ibtn_status2, "indicator_shuffle_on");
        // Repeat steps through three states in turn: once, all, off. Three presses bring it back
        // to off.
        press(R.id.ibtn_status1);
        waitImage(R.id.ibtn_status1, "indicator_repeat_once");
        press(R.id.ibtn_status1);
        waitImage(R.id.ibtn_status1, "indicator_repeat_all");
        press(R.id.ibtn_status1);
        waitImage(R.id.ibtn_status1, "indicator_repeat_off");

        press(R.id.ibtn_menu);
        waitOn(BrowserMenuOneTextActivity.class, "Afterglow Circuit:");
    }

    @Test
    public void myMusicTracksLoadMoreOnScrollJumpByIndexAndPlay() {
        openMusic();
        choose("My Music");
        waitForText("My Music:", 15000);
        choose("Tracks");
        waitForText("Tracks:", 15000);
        // The device hands out 50 rows at a time: the last two come in when the list is scrolled down to them.
        int rows = ((ListView) topView(R.id.list)).getCount();
        scrollTo("Winter Standard");
        assertNotNull(host.findText("Weekend Radio"));
        // Exactly the two rows past the first batch came in, as shown by the adapter count.
        assertEquals(rows + 2, ((ListView) topView(R.id.list)).getCount());

        // The index bar jumps the list to B. Blue Hour is then chosen without scrolling from the
        // top.
        touchIndex('B');
        waitForText("Birch Bark Blues", 10000);
        choose("Blue Hour");
        waitOn(NowPlayingMyMusicActivity.class, "Blue Hour");
        shows("Velvet Orchard", "Blue Hour Sessions");
        timeAdvances();

        press(R.id.ibtn_stop);
        waitVisible(R.id.ibtn_play);
        // Stop has its own status image, apart from the pause one checked on Pandora.
        assertTrue(topView(R.id.img_status_stop).isShown());
        press(R.id.ibtn_play);
        waitVisible(R.id.ibtn_pause);

        press(R.id.ibtn_menu);
        waitOn(BrowserMenuImgOneTextActivity.class, "Tracks:");
    }

    @Test
    public void vTunerStationAndPodcastEpisodePlay() {
        openMusic();
        choose("vTuner");
        waitForText("vTuner:", 15000);
        choose("Browse by Genre");
        choose("Jazz");
        waitForText("Blue Note Radio", 15000);
        press(R.id.ibtn_menu); // back to the genres, asked for again with their own list type
        waitForText("Rock", 15000);
        // The stations of the genre are gone, so the menu press reloaded the genre list and did
        // not just redraw the old page.
        assertNull(host.findText("Blue Note Radio"));
        press(R.id.ibtn_menu);
        waitForText("vTuner:", 15000);
        choose("Popular Stations");
        waitForText("Popular Stations:", 15000);
        choose("Overall");
        waitForText("Harbor FM", 15000);
        choose("Harbor FM");
        waitOn(NowPlayingVTunerActivity.class, "vTuner \u2022 Harbor FM");
        // A live station shows Listening Time instead of a track length. seconds falls back to the
        // remaining-time field then.
        shows("Morning Tide", "Listening Time:");
        artwork();
        timeAdvances();
        // vTuner's stop has its own id. After play, the same button shows again instead of pause.
        press(R.id.ibtn_stop_1);
        waitVisible(R.id.ibtn_play);
        assertTrue(topView(R.id.img_status_stop).isShown());
        press(R.id.ibtn_play);
        waitVisible(R.id.ibtn_stop_1);

        press(R.id.ibtn_menu);
        // The list title spells OverAll this way, unlike the row chosen earlier.
        waitOn(BrowserMenuImgOneTextActivity.class, "Popular Stations OverAll:");
        press(R.id.ibtn_menu);
        waitForText("Popular Stations:", 15000);
        press(R.id.ibtn_menu);
        waitForText("vTuner:", 15000);
        choose("Browse by Audio Podcasts");
        waitForText("Music Talk", 15000);
        choose("Music Talk");
        waitForText("Liner Notes", 15000);
        choose("Liner Notes");
        waitForText("Liner Notes 41: Harbor Lights", 15000);
        choose("Liner Notes 41: Harbor Lights");
        waitOn(NowPlayingVTunerActivity.class, "Liner Notes 41: Harbor Lights");
        timeAdvances();

        // Podcast episodes can be searched in. For example, at 100 s, forward must reach at least
        // 115 s within 5 s.
        int at = seconds();
        press(R.id.ibtn_forward);
        host.runUntil(5000, a -> seconds() >= at + 15);
        assertTrue("forward", seconds() >= at + 15);
        int later = seconds();
        press(R.id.ibtn_rewind);
        // Rewind from the later time must go back at least 10 s. From 116 s, that means 106 s or
        // less.
        host.runUntil(5000, a -> seconds() <= later - 10);
        assertTrue("rewind", seconds() <= later - 10);
        press(R.id.ibtn_pause);
        waitVisible(R.id.ibtn_play);
        timeStands();
    }

    @Test
    public void siriusXmChannelPlaysLiveAndGoesBackToLive() {
        openMusic();
        choose("SiriusXM");
        waitForText("SiriusXM:", 15000);
        choose("Channels");
        waitForText("Harbor Rock", 15000);
        choose("Harbor Rock");
        waitOn(NowPlayingSiriusXMActivity.class, "SiriusXM \u2022 Harbor Rock");
        shows("Static on the Dial", "Northbound Lanterns");
        artwork();
        waitForText("Live", 10000);
        // While playing live, go-to-live is drawn disabled.
        waitImage(R.id.ibtn_status2, "indicator_gotolive_disabled");

        press(R.id.ibtn_pause);
        waitVisible(R.id.ibtn_play);
        // Back in the buffer: no longer live, and "go to live" lights up.
        press(R.id.ibtn_skip_back);
        waitImage(R.id.ibtn_status2, "indicator_gotolive");
        // The Live mark is gone while behind live.
        assertEquals(null, host.findText("Live"));
        // Pressing go-to-live returns to live. The pause button shows again, so playing resumed.
        press(R.id.ibtn_status2);
        waitForText("Live", 10000);
        waitImage(R.id.ibtn_status2, "indicator_gotolive_disabled");
        waitVisible(R.id.ibtn_pause);
    }

    @Test
    public void deezerHearThisTrackPlaysWithSkipShuffleAndRepeat() {
        openMusic();
        choose("Deezer");
        waitForText("Deezer:", 15000);
        choose("Hear This");
        waitForText("Hear This:", 15000);
        choose("Signal Fires");
        waitOn(NowPlayingDeezerActivity.class, "Signal Fires");
        shows("Saffron Radio", "track 1 of 4");
        artwork();
        timeAdvances();

        press(R.id.ibtn_skip_ahead);
        waitForText("Golden Hour", 10000);
        shows("track 2 of 4");
        press(R.id.ibtn_status2);
        waitImage(R.id.ibtn_status2, "indicator_shuffle_on");
        // Deezer's repeat starts from off too, so one press gives repeat once.
        press(R.id.ibtn_status1);
        waitImage(R.id.ibtn_status1, "indicator_repeat_once");
        press(R.id.ibtn_pause);
        waitVisible(R.id.ibtn_play);
        timeStands();
    }

    @Test
    public void windowsMediaAlbumTrackPlaysStopsAndSkips() {
        openMusic();
        // Windows Media is the last service before Settings, so it is scrolled to first.
        scrollTo("Windows Media");
        choose("Windows Media");
        waitOn(BrowserMenuOneTextActivity.class, "Storage Devices:");
        choose("MEDIAPC: Windows Media Player");
        waitForText("Albums", 15000);
        choose("Albums");
        waitForText("Late Bloom", 15000);
        choose("Late Bloom");
        waitForText("Plum Wine", 15000);
        choose("Plum Wine");
        // The Windows Media title names the album, while the track title shows in the song field.
        waitOn(NowPlayingWMActivity.class, "Windows Media \u2022 Late Bloom");
        shows("Plum Wine", "Velvet Orchard", "track 2 of 4");
        artwork();
        timeAdvances();

        press(R.id.ibtn_stop);
        waitVisible(R.id.ibtn_play);
        // A skip from stop plays the next track: pause shows again without pressing play.
        press(R.id.ibtn_skip_ahead);
        waitForText("Quiet Porch", 10000);
        waitVisible(R.id.ibtn_pause);

        press(R.id.ibtn_menu);
        waitOn(BrowserMenuOneTextActivity.class, "Late Bloom:");
    }

    @Test
    public void aServiceTheDeviceIsNotSignedInToShowsItsAccountNotice() throws Exception {
        // The streamer's Pandora account is signed out.
        Path data = Files.createTempDirectory("snp2");
        for (File f : new File("stubs/data/snp2").listFiles()) Files.copy(f.toPath(), data.resolve(f.getName()));
        JsonObject device = JsonParser.parseString(Files.readString(data.resolve("device.json"))).getAsJsonObject();
        // Flips signedIn on the first entry of the accounts array of device.json.
        device.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("signedIn", false);
        Files.writeString(data.resolve("device.json"), device.toString(), StandardCharsets.UTF_8);
        Snp2StandIn.stop();
        System.setProperty("stubs.snp2.data", data.toString());
        try {
            Snp2StandIn.start();
        } finally {
            System.clearProperty("stubs.snp2.data");
        }

        openMusic();
        choose("Pandora");
        // Instead of the stations, the service opens a notice list offering sign-in and sign-up.
        waitOn(NotificationListActivity.class, "No account information has been assigned.");
        shows("Pandora Radio", "I have a Pandora account.", "I'm new to Pandora.");
    }

    /** Leaves the music part (its Home button) so its receive and timer threads end with the test. */
    @After
    public void leaveMusic() {
        // A null instance means the music part is not running, so there is nothing to leave.
        if (OSNP2MainActivity.obj == null) return;
        View home = topView(R.id.navi_home);
        // Home is tapped only when an SNP-2 page is on top. Otherwise the main instance is told to
        // exit directly.
        if (home != null && top().getClass().getName().contains(".snp_2.")) tap(home);
        else OSNP2MainActivity.obj.exit();
        // Waits up to 3 s for the instance to clear, which marks the music part as gone.
        host.runUntil(3000, a -> OSNP2MainActivity.obj == null);
    }

    // ------------------------------------------------------------------ steps

    private void shows(String... texts) {
        // Each text gets its own 5 s wait, so texts arriving at different times still pass.
        for (String t : texts) waitForText(t, 5000);
    }

    private void waitVisible(int id) {
        host.runUntil(10000, a -> shown(id));
        assertTrue(top().getResources().getResourceEntryName(id) + " shown", shown(id));
    }

    private void waitImage(int id, String drawable) {
        // Compares resource entry names, so a button that is drawn, but not from a resource, never
        // matches.
        host.runUntil(10000, a -> drawable.equals(image(id)));
        assertEquals(drawable, image(id));
    }

    private String image(int id) {
        View v = topView(id);
        if (!(v instanceof ImageButton) || ((ImageButton) v).getDrawable() == null) return null;
        // Robolectric's drawable shadow records the resource id the drawable was made from. 0
        // means it came from none, and then null is returned.
        int res = shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId();
        return res == 0 ? null : top().getResources().getResourceEntryName(res);
    }

    /** The cover the device's artwork URL gave (64x64 pictures of the stand-in); a colour of it, to tell covers apart. */
    private int artwork() {
        // Waits for a 64-pixel-wide bitmap. A placeholder drawn before the download either is not
        // a BitmapDrawable or has another width.
        host.runUntil(10000, a -> {
            ImageView art = (ImageView) topView(R.id.img_art_work);
            return art != null && art.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth() == 64;
        });
        Bitmap b = ((BitmapDrawable) ((ImageView) topView(R.id.img_art_work)).getDrawable()).getBitmap();
        assertEquals(64, b.getWidth());
        // Pixel (1, 1) is enough to tell two covers apart when their colours differ.
        return b.getPixel(1, 1);
    }

    /** The play time on the page, in seconds (a live station shows it after "Listening Time:"). */
    private int seconds() {
        String t = text(R.id.tv_current_time);
        // When the current-time field holds anything but digits and colons, as on a live station,
        // the remaining-time field is read instead.
        if (!t.matches("[0-9:]+")) t = text(R.id.tv_remaining_time);
        int s = 0;
        // Each part multiplies the total so far by 60 and adds itself. For example, "1:02:05"
        // gives (1*60 + 2)*60 + 5 = 3725 s.
        for (String p : t.split(":")) s = s * 60 + Integer.parseInt(p.trim());
        return s;
    }

    private void timeAdvances() {
        int from = seconds();
        // Passes once the clock reads at least 2 s later, checked within 8 s.
        host.runUntil(8000, a -> seconds() >= from + 2);
        assertTrue("the time moves on from " + from, seconds() >= from + 2);
    }

    private void timeStands() {
        // The first 1.5 s let a push already on its way land. The clock must then stay the same
        // over the next 2.5 s.
        host.run(1500);
        int at = seconds();
        host.run(2500);
        assertEquals(at, seconds());
    }

    /** A finger flung up the view by dy pixels (lifted at once, so the list runs on); the window goes into touch mode as a device's does at a touch. */
    @Override
    protected void swipe(View v, int dy) {
        View root = v.getRootView();
        ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "ensureTouchModeLocally",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Starts at 80% of the view's height and moves up by dy, so the finger stays inside a list
        // taller than dy.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            host.run(20);
            // Ten even steps, 20 ms apart. For example, a dy of 300 moves 30 px each step.
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        host.run(20);
        // The lift comes 20 ms after the last move, unlike the base swipe, which holds 200 ms. The
        // speed at the lift makes the list fling.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - dy, 0));
        // 800 ms for the fling to run out before the next read of the list.
        host.run(800);
    }

    /** Touches a letter of the list's index bar (a tap beside the list first brings the bar up). */
    private void touchIndex(char letter) {
        if (!shown(R.id.indexbar)) {
            // The bar is hidden until a tap on its click area, and getbShow reports when it is up.
            tap(topView(R.id.indexbar_click_area));
            host.runUntil(3000, a -> shown(R.id.indexbar) && ((IndexBar) topView(R.id.indexbar)).getbShow());
        }
        View bar = topView(R.id.indexbar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's height is cut into 29 equal slots with A first. For example, a 580 px bar
        // gives 20 px slots, so B is touched at 30 px from its top.
        int slot = bar.getMeasuredHeight() / 29;
        float x = at[0] + bar.getWidth() / 2f, y = at[1] + slot * (letter - 'A') + slot / 2f;
        View root = bar.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        host.run(100);
        // The screen redraws under the finger (the bar marks the letter as it draws).
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        // The lift comes after the frame is drawn, so the letter is marked before the finger
        // leaves.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.run(300);
    }
}
