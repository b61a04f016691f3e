/*
 * Works the option popups of the now-playing pages and follows where each choice leads. Each test
 * starts playback, waits for the device's time pushes, then opens options through the option bar.
 * In My Music, titles read from the page after each return become the fling targets for Napster
 * and Deezer. In Pandora, the song, artist and next song are read at each step and rebuilt into
 * the notices and station titles the later steps expect.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.NowPlayingDeezerActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;

import org.junit.Test;

/**
 * The now-playing option pages: My Music's more options and its fling to Pandora, Napster and Deezer (the fling page offers
 * no vTuner); Pandora's why, tired, bookmark and new stations from the artist and the track.
 */
public class Snp2OptionsJobTest extends Snp2JobTestBase {

    @Test
    public void myMusicShufflesTheArtistAndFlingsItToPandoraNapsterAndDeezer() {
        openMusic();
        choose("Favorites");
        choose("Dinner Party");
        // The page title joins service and playlist with a bullet (U+2022), so this text shows
        // that the playlist itself is playing.
        waitOn(NowPlayingMyMusicActivity.class, "My Music \u2022 Dinner Party");
        // Options are opened only after the time moves. Before then the page has no device status
        // yet.
        waitPlaying();
        option(R.integer.img_btn_ctrl_more_options);
        tapText("shuffle\nthis artist", 10000);
        waitForText("Now shuffling Velvet Orchard.", 10000);
        tapText("OK", 2000);
        // Checks both the page type and the artist. The shuffle keeps the My Music page and only
        // its track changes.
        host.runUntil(10000, a -> a instanceof NowPlayingMyMusicActivity && "Velvet Orchard".equals(text(R.id.tv_artist)));
        assertEquals("Velvet Orchard", text(R.id.tv_artist));

        option(R.integer.img_btn_ctrl_fling);
        waitForText("Fling to Music Service:", 10000);
        tapText("Pandora", 5000);
        waitForText("Fling to Pandora", 10000);
        tapText("Velvet Orchard", 5000);
        waitForText("Select Artist or Track:", 15000);
        waitForText("Velvet Orchard", 5000);
        // From the Pandora artist list, go back lands on My Music's now-playing page again. The
        // next step reads its song and album.
        press(R.id.ibtn_go_back);

        // Read after returning, so the next two flings look up whatever is playing now and not a
        // fixed title.
        String song = text(R.id.tv_song), album = text(R.id.tv_album);
        waitOn(NowPlayingMyMusicActivity.class, song);
        option(R.integer.img_btn_ctrl_fling);
        tapText("Napster", 5000);
        waitForText("Fling to Napster", 10000);
        // The Napster fling page offers the album, and tapping it opens an album list holding that
        // title.
        tapText(album, 5000);
        waitForText("Albums:", 15000);
        waitForText(album, 5000);
        press(R.id.ibtn_menu); // back to now playing

        waitOn(NowPlayingMyMusicActivity.class, song);
        option(R.integer.img_btn_ctrl_fling);
        tapText("Deezer", 5000);
        waitForText("Fling to Deezer", 10000);
        tapText(song, 5000);
        waitForText("Search Result Tracks:", 15000);
        // Choosing the found track plays it on Deezer, so the now-playing page switches to
        // Deezer's page for the same song.
        choose(song);
        waitOn(NowPlayingDeezerActivity.class, song);
    }

    @Test
    public void pandoraTellsWhyBookmarksTiresOfATrackAndMakesStationsOfItsArtistAndTrack() {
        openMusic();
        choose("Pandora");
        waitForText("Stations:", 15000);
        choose("Late Night Jazz Radio");
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 Late Night Jazz Radio");
        waitPlaying();
        // Pandora's more-options button has its own id (the _1 one), not My Music's.
        option(R.integer.img_btn_ctrl_more_options_1);
        tapText("why is this\ntrack playing", 10000);
        waitForText("We're playing this track because it features jazz qualities similar to other songs you've liked on"
                + " Late Night Jazz Radio.", 10000);
        tapText("OK", 2000);

        // Saved before bookmarking, because the notice puts the song's title above its text.
        String song = text(R.id.tv_song);
        option(R.integer.img_btn_ctrl_bookmark);
        tapText("Bookmark this track.", 10000);
        waitForText(song + "\nhas been bookmarked.", 10000);

        // The bookmark leaves the same song playing on the same page.
        waitOn(NowPlayingPandoraActivity.class, song);
        option(R.integer.img_btn_ctrl_more_options_1);
        tapText("I'm tired of\nthis track", 10000);
        waitForText("This track will not be played for one month.", 10000);
        tapText("OK", 2000);
        // Being tired of a track skips it, so the test waits until the song title differs from the
        // saved one.
        host.runUntil(10000, a -> a instanceof NowPlayingPandoraActivity && !song.equals(text(R.id.tv_song)));
        assertNotEquals(song, text(R.id.tv_song));

        // Read before creating the station, since the new station's title is this artist followed
        // by " Radio".
        String artist = text(R.id.tv_artist);
        option(R.integer.img_btn_ctrl_create_station);
        tapText("Create a new station based on this artist.", 10000);
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 " + artist + " Radio");
        waitPlaying();

        String next = text(R.id.tv_song);
        option(R.integer.img_btn_ctrl_create_station);
        tapText("Create a new station based on this track.", 10000);
        // A track station is titled by the track's name plus " Radio", not by its artist.
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 " + next + " Radio");
        waitPlaying();

        // the new station plays the first artist again, whose station the device already has
        assertEquals(artist, text(R.id.tv_artist));
        // A second artist station for the same artist is refused. The page stays on the track
        // station shown next.
        option(R.integer.img_btn_ctrl_create_station);
        tapText("Create a new station based on this artist.", 10000);
        waitForText("Station already exist", 10000);
        waitOn(NowPlayingPandoraActivity.class, "Pandora \u2022 " + next + " Radio");
    }
}
