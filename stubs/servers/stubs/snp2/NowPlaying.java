/*
 * Stand-in for the SNP-2 music device: what it is playing. A queue of items for one service, a position, the
 * play/pause/stop state with a clock that advances the time and moves on at the end of each track, shuffle,
 * repeat and thumbs; and the now-playing records the app parses (SNP2_STATUS_INFO, SNP2_TIME_INFO,
 * SNP2_TRACK_INFO). The service block of the status record is filled from ctx, per service as the app reads it.
 */
package stubs.snp2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class NowPlaying {

    static final int SVC_MYMUSIC = 1, SVC_PANDORA = 2, SVC_NAPSTER = 3, SVC_SIRIUSXM = 4, SVC_VTUNER = 5,
            SVC_WM = 6, SVC_DEEZER = 7;
    /** Status bits as the app's SNP2_STATUS_INFO and now-playing pages read them (0x100 shows as playing). */
    static final int PLAY = 0x100, PAUSE = 0x200, STOP = 0x400;

    /** One playable item. secs 0 is a live stream: its time only counts up. */
    static final class Item {
        String id = "", title = "", artist = "", album = "", artistId = "", albumId = "", genreId = "", art = "";
        int secs;
        String format = "MP3", sound = "Stereo", quality = "44.1kHz / 320kbps";
        Snp2Device.Track track;
    }

    /** Endless sources (radio stations, live channels) hand out more items when the queue runs out. */
    interface Source {
        List<Item> more();
    }

    private final Snp2Device dev;
    private final Random random = new Random(7);

    int svc;
    /** Bumped on every change of track or service: the app's "track changed" counter. */
    int valid = 1;
    /** Bumped on every change the app should hear of (pushes). */
    int serial;
    int status = STOP;
    final List<Item> queue = new ArrayList<>();
    private List<Integer> order = new ArrayList<>();
    private int pos;
    boolean shuffle;
    /** 0 off, 1 all, 2 one. */
    int repeat;
    /** 0 none, 1 up, 2 down. */
    int thumbs;
    boolean liveOff;
    /** Controls the service lacks: 0x2 skip-, 0x4 skip+, 0x8 rewind, 0x10 forward. */
    int capsOff;
    int mode, playType;
    final Map<String, String> ctx = new HashMap<>();
    Source source;
    /** Shuffle and repeat are kept per service: svc -> {shuffle, repeat}. */
    private final Map<Integer, int[]> modes = new HashMap<>();
    private long startMs;
    private long pausedElapsed;

    NowPlaying(Snp2Device dev) {
        this.dev = dev;
    }

    // ---------------------------------------------------------------- state changes

    /** Starts a new queue for svc at item 'at'; ctx, mode and playType are set by the caller afterwards. */
    void play(int svc, List<Item> items, int at, Source more) {
        this.svc = svc;
        int[] m = modes.get(svc);
        shuffle = m != null && m[0] == 1;
        repeat = m == null ? 0 : m[1];
        queue.clear();
        queue.addAll(items);
        source = more;
        ctx.clear();
        mode = 0;
        playType = 0;
        capsOff = 0;
        liveOff = false;
        reorder(Math.max(0, Math.min(at, items.size() - 1)));
        begin(PLAY);
    }

    /** Back to idle: nothing selected. */
    void idle() {
        svc = 0;
        queue.clear();
        order.clear();
        status = STOP;
        valid++;
        serial++;
    }

    Item current() {
        return queue.isEmpty() ? null : queue.get(order.get(pos));
    }

    int index() {
        return queue.isEmpty() ? 0 : order.get(pos);
    }

    long elapsed(long now) {
        return status == PLAY ? now - startMs : pausedElapsed;
    }

    /** Moves the clock on: each track that ran out gives way to the next one. */
    void tick(long now) {
        Item it = current();
        while (it != null && status == PLAY && it.secs > 0 && now - startMs >= it.secs * 1000L) {
            long end = startMs + it.secs * 1000L;
            if (!step(false, true)) {
                status = STOP;
                pausedElapsed = 0;
                serial++;
                return;
            }
            startMs = end;
            it = current();
        }
    }

    /** Applies a transport control as the app's services number them (ArgumentsDefine SET_CONTROL_TYPE_*). */
    void control(int c) {
        tick(System.currentTimeMillis());
        switch (c) {
            case 0: shuffle(true); break;
            case 1: shuffle(false); break;
            case 2: repeat = 0; break;
            case 3: repeat = 2; break;
            case 4: repeat = 1; break;
            case 5: previous(); return;
            case 6: resume(); return;
            case 7: pause(); return;
            case 8: stop(); return;
            case 9: skip(); return;
            case 10: seek(-15000); return;
            case 11: seek(15000); return;
            default: return;
        }
        modes.put(svc, new int[] { shuffle ? 1 : 0, repeat });
        serial++;
    }

    void resume() {
        if (status == PLAY || current() == null)
            return;
        long el = status == PAUSE ? pausedElapsed : 0;
        status = PLAY;
        startMs = System.currentTimeMillis() - el;
        serial++;
    }

    void pause() {
        if (status != PLAY)
            return;
        pausedElapsed = System.currentTimeMillis() - startMs;
        status = PAUSE;
        serial++;
    }

    void stop() {
        status = STOP;
        pausedElapsed = 0;
        serial++;
    }

    /** Skip ahead; false when there is nothing after this item. */
    boolean skip() {
        if (current() == null)
            return false;
        boolean ok = step(true, false);
        if (ok)
            begin(status == STOP ? PLAY : status);
        return ok;
    }

    void previous() {
        if (current() == null)
            return;
        if (elapsed(System.currentTimeMillis()) <= 3000 && pos > 0)
            pos--;
        begin(status == STOP ? PLAY : status);
    }

    void seek(long ms) {
        Item it = current();
        if (it == null)
            return;
        long el = Math.max(0, elapsed(System.currentTimeMillis()) + ms);
        if (it.secs > 0)
            el = Math.min(el, it.secs * 1000L - 1000);
        if (status == PLAY)
            startMs = System.currentTimeMillis() - el;
        else
            pausedElapsed = el;
        liveOff = ms < 0 || liveOff;
        serial++;
    }

    void thumbs(int t) {
        thumbs = t;
        serial++;
    }

    private void shuffle(boolean on) {
        shuffle = on;
        if (!queue.isEmpty())
            reorder(index());
    }

    /** Play order: in queue order, or shuffled with the current item first. */
    private void reorder(int first) {
        order = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++)
            if (!shuffle || i != first)
                order.add(i);
        if (shuffle) {
            Collections.shuffle(order, random);
            order.add(0, first);
            pos = 0;
        } else
            pos = first;
    }

    private boolean step(boolean user, boolean auto) {
        if (auto && repeat == 2 && !user) {
            valid++;
            serial++;
            return true;
        }
        if (pos + 1 >= order.size()) {
            List<Item> more = source == null ? null : source.more();
            if (more != null && !more.isEmpty()) {
                int n = queue.size();
                queue.addAll(more);
                for (int i = 0; i < more.size(); i++)
                    order.add(n + i);
            } else if (repeat == 1 && !order.isEmpty()) {
                pos = -1;
            } else
                return false;
        }
        pos++;
        thumbs = 0;
        valid++;
        serial++;
        return true;
    }

    private void begin(int st) {
        status = st;
        startMs = System.currentTimeMillis();
        pausedElapsed = 0;
        thumbs = 0;
        valid++;
        serial++;
    }

    // ---------------------------------------------------------------- records

    int flags() {
        int f = capsOff;
        if (source == null && repeat == 0 && pos >= order.size() - 1)
            f |= 0x4; // nothing to skip to

        if (shuffle)
            f |= 0x1;
        if (repeat == 1)
            f |= 0x40; // repeat all (ArgumentsDefine STATUS_TYPE_REPEAT_ALL)
        if (repeat == 2)
            f |= 0x20; // repeat once
        if (liveOff)
            f |= 0x80;
        f |= status;
        if (thumbs == 1)
            f |= 0x2000; // thumbs up (the app's status 2)
        if (thumbs == 2)
            f |= 0x1000; // thumbs down (status 1)
        return f;
    }

    /** The status block: [svc:1] then either the idle form or [valid:4][msg:4][flags:4] and the service block. */
    void status(Wire.Out o) {
        Item it = current();
        if (svc == 0 || it == null) {
            o.u8(0).str(dev.mac()).i32(0);
            return;
        }
        o.u8(svc).i32(valid).i32(0).i32(flags());
        switch (svc) {
            case SVC_MYMUSIC:
                o.i32(num(it.id)).i32(num(it.albumId)).i32(num(it.artistId)).i32(num(it.genreId)).i32(num(c("playlistId")))
                        .str(c("playlistName")).str(c("loc"));
                break;
            case SVC_PANDORA:
                o.str(c("station")).str(it.id).str(c("loc"));
                break;
            case SVC_NAPSTER:
                o.u8(mode);
                if (mode == 1)
                    o.str(c("station"));
                o.str(it.id).str(it.artistId).str(it.albumId).u8(playType);
                if (playType == 1 || playType == 2)
                    o.str(c("loc"));
                break;
            case SVC_SIRIUSXM:
                o.u8(mode).str(c("channel"));
                if (mode == 1)
                    o.str(c("show")).str(c("key"));
                o.str(c("loc"));
                break;
            case SVC_VTUNER:
                o.u8(mode);
                if (mode == 0)
                    o.str(c("station")).str(c("stationName")).str(c("url")).str(it.title).str(c("titleLocation"));
                else
                    o.str(c("show")).str(c("showName")).str(it.id).str(it.title).str(c("url"));
                o.str(c("loc"));
                break;
            case SVC_WM:
                o.str(c("device")).str(c("parent")).str(it.id).str(c("loc"));
                break;
            case SVC_DEEZER:
                o.u8(mode).u8(playType);
                if (playType >= 1 && playType <= 3)
                    o.str(c("context"));
                o.str(it.id);
                if (num(it.id) > 0)
                    o.str(it.artistId).str(it.albumId);
                if (playType >= 1 && playType <= 4)
                    o.str(c("loc"));
                break;
            default:
                break;
        }
    }

    byte[] timeRecord() {
        long now = System.currentTimeMillis();
        tick(now);
        Wire.Out o = new Wire.Out();
        status(o);
        if (svc != 0 && current() != null) {
            long el = elapsed(now);
            Item it = current();
            o.i32((int) el).i32(it.secs > 0 ? (int) Math.max(0, it.secs * 1000L - el) : 0);
        }
        return o.toBytes();
    }

    byte[] trackRecord() {
        long now = System.currentTimeMillis();
        tick(now);
        Wire.Out o = new Wire.Out();
        status(o);
        Item it = current();
        if (svc != 0 && it != null) {
            long el = elapsed(now);
            o.art(it.art).str(it.title).str(it.artist).str(it.album)
                    .i32((int) el).i32(it.secs > 0 ? (int) Math.max(0, it.secs * 1000L - el) : 0)
                    .i32(index()).i32(queue.size())
                    .str(it.format).str(it.sound).str(it.quality);
        }
        return o.toBytes();
    }

    /** The reply of a Play* request: the track record without its leading service byte (the app adds it). */
    byte[] playReply() {
        byte[] t = trackRecord();
        byte[] r = new byte[t.length - 1];
        System.arraycopy(t, 1, r, 0, r.length);
        return r;
    }

    private String c(String k) {
        String v = ctx.get(k);
        return v == null ? "" : v;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
