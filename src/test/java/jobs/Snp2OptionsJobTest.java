package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;

import org.junit.Test;

/** The now-playing option pages: My Music's more options and fling, Pandora's why, tired, bookmark and new station. */
public class Snp2OptionsJobTest extends Snp2JobTestBase {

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
}
