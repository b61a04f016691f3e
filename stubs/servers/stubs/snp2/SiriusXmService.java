/*
 * Stand-in for the SNP-2 music device: SiriusXM (port 57091) as SiriusXMComm sends and parses it: categories
 * and channels, featured shows, shows by channel, category or name with their on-demand episodes and upcoming
 * airings, "start now", channel and show info, the content filter, and playing a live channel (its songs come
 * from catalog.txt by genre, skips limited as device.json says) or an episode. Content: siriusxm.json.
 */
package stubs.snp2;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.i;
import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

final class SiriusXmService {

    private final Snp2Device dev;
    private final NowPlaying np;
    private final Random random = new Random(13);
    private final List<Long> skips = new ArrayList<>();

    SiriusXmService(Snp2Device dev) {
        this.dev = dev;
        this.np = dev.np;
    }

    static JsonObject channel(Snp2Device dev, String id) {
        for (JsonObject c : objs(dev.siriusxm.getAsJsonArray("categories"))) {
            JsonObject ch = Snp2Device.find(c.getAsJsonArray("channels"), "id", id);
            if (ch != null)
                return ch;
        }
        return null;
    }

    private JsonObject channel(String id) throws Wire.Refusal {
        JsonObject ch = channel(dev, id);
        if (ch == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_CONNECT_TO_RADIO, "SiriusXM",
                    "Channel not available.");
        return ch;
    }

    private List<JsonObject> shows() {
        return objs(dev.siriusxm.getAsJsonArray("shows"));
    }

    /** The show of a show id or of one of its episodes or airings. */
    private JsonObject show(String id) throws Wire.Refusal {
        for (JsonObject sh : shows()) {
            if (s(sh, "id").equals(id) || Snp2Device.find(sh.getAsJsonArray("episodes"), "id", id) != null
                    || Snp2Device.find(sh.getAsJsonArray("upcoming"), "id", id) != null)
                return sh;
        }
        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_CONNECT_TO_RADIO, "SiriusXM", "Show not available.");
    }

    private String categoryOf(JsonObject ch) {
        for (JsonObject c : objs(dev.siriusxm.getAsJsonArray("categories")))
            if (Snp2Device.find(c.getAsJsonArray("channels"), "id", s(ch, "id")) != null)
                return s(c, "id");
        return "";
    }

    void register(Snp2StandIn s) {
        int p = Snp2StandIn.PORT_SIRIUSXM;
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_LIST, this::list);
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_CHANNELS_LIST_ITEM_SELECT, in -> {
            playChannel(channel(in.str()), 0);
            return new Wire.Out().bytes(np.playReply());
        });
        Snp2StandIn.Handler tune = in -> {
            int type = in.u8();
            if (type == 2) { // an upcoming airing's details
                String id = in.str();
                JsonObject sh = show(id);
                JsonObject up = Snp2Device.find(sh.getAsJsonArray("upcoming"), "id", id);
                for (JsonObject u : objs(sh.getAsJsonArray("upcoming")))
                    if (up == null)
                        up = u;
                if (up == null)
                    throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "SiriusXM", "No upcoming airing.");
                long start = up.get("start").getAsLong() * 1000L;
                return new Wire.Out().str(s(up, "name")).i64(start).i64(start).i64(i(up, "secs", 0) * 1000L).str(s(up, "desc"));
            }
            JsonObject ch = channel(in.str());
            if (type == 0)
                playChannel(ch, 0);
            else {
                String key = in.str(), episode = in.str();
                playEpisode(ch, episode, key);
            }
            return new Wire.Out().bytes(np.playReply());
        };
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_TUNE_TO_NEW_CHANNEL, tune);
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST_ITEM_SELECT2, tune);
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_CHANNELS_LIST_ITEM_HOLD, in -> {
            JsonObject ch = channel(in.str());
            if (in.u8() == 1) {
                dev.addFavorite(NowPlaying.SVC_SIRIUSXM, s(ch, "id"), s(ch, "name"), 0);
                return null;
            }
            return new Wire.Out().str(s(ch, "name")).str(s(ch, "desc")).str(s(ch, "artist")).str(s(ch, "artistDesc"));
        });
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST_ITEM_HOLD, in -> {
            in.u8();
            String id = in.str();
            JsonObject sh = show(id);
            JsonObject ep = Snp2Device.find(sh.getAsJsonArray("episodes"), "id", id);
            if (ep == null)
                for (JsonObject e : objs(sh.getAsJsonArray("episodes")))
                    ep = e;
            long aired = ep == null ? 0 : ep.get("aired").getAsLong() * 1000L;
            long secs = ep == null ? 0 : i(ep, "secs", 0);
            return new Wire.Out().str(ep == null ? s(sh, "name") : s(ep, "name")).str(s(sh, "desc")).str(s(sh, "host"))
                    .str("Expires in 14 days").i64(secs * 1000L).i64(aired).i64(aired).str(s(channel(s(sh, "channel")), "name"));
        });
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_GET_FILTER, in -> new Wire.Out().u8(i(dev.siriusxm, "filter", 0)));
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_SET_FILTER, in -> {
            dev.siriusxm.addProperty("filter", in.u8());
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_NOW_PLAYING_SET_CONTROL, in -> {
            int c = in.u8();
            if (np.svc != NowPlaying.SVC_SIRIUSXM || np.current() == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "SiriusXM", "SiriusXM is not playing.");
            if (c == 9 && np.mode == 0) {
                long now = System.currentTimeMillis();
                skips.removeIf(t -> t < now - 3600_000L);
                if (!np.liveOff || skips.size() >= dev.limit("siriusxmSkipsPerHour", 6))
                    throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SKIP_EXCEEDED, "SiriusXM",
                            "You are listening live; there is nothing to skip to.");
                skips.add(now);
            }
            if (c == 5 && np.mode == 0)
                np.liveOff = true;
            np.control(c);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_NOW_PLAYING_OPTIONS, in -> {
            in.u8();
            in.u8();
            JsonObject ch = channel(in.str());
            playChannel(ch, 0); // back to live
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_START_NOW_LIST_ITEM_SELECT, in -> {
            JsonObject ch = channel(in.str());
            long start = in.i64();
            int back = (int) Math.max(0, Math.min(3, (System.currentTimeMillis() - start) / 240_000L));
            playChannel(ch, back);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SIRIUSXM_KEEP_PLAY, in -> {
            if (np.svc != NowPlaying.SVC_SIRIUSXM)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "SiriusXM", "SiriusXM is not playing.");
            np.resume();
            return null;
        });
    }

    // ---------------------------------------------------------------- lists

    private Object list(Wire.In in) throws Exception {
        dev.requireSignedIn(2);
        int type = in.left() > 0 ? in.u8() : 0;
        int start = in.left() >= 8 ? in.i32() : 0, count = in.left() >= 4 ? in.i32() : 1000;
        switch (type) {
            case 1: {
                List<JsonObject> cats = objs(dev.siriusxm.getAsJsonArray("categories"));
                List<JsonObject> page = Snp2Device.page(cats, start, count);
                Wire.Out o = Snp2Device.header(new Wire.Out(), cats.size(), page.size(), start, count);
                for (JsonObject c : page)
                    o.str(s(c, "id")).str(s(c, "name"));
                return new Wire.Reply(CommandDefine.SNP_RES_SIRIUSXM_CATEGORIES_LIST, o.toBytes());
            }
            case 0:
            case 2:
            case 3: {
                String only = type == 2 ? in.str() : null;
                List<JsonObject> cats = new ArrayList<>();
                if (type == 0) { // the SiriusXM favorites
                    JsonObject fav = new JsonObject();
                    fav.addProperty("name", "Favorites");
                    com.google.gson.JsonArray chs = new com.google.gson.JsonArray();
                    for (JsonObject f : objs(dev.favorites))
                        if (f.get("svc").getAsInt() == NowPlaying.SVC_SIRIUSXM && channel(dev, s(f, "ref")) != null)
                            chs.add(channel(dev, s(f, "ref")));
                    fav.add("channels", chs);
                    cats.add(fav);
                } else
                    for (JsonObject c : objs(dev.siriusxm.getAsJsonArray("categories")))
                        if (only == null || s(c, "id").equals(only))
                            cats.add(c);
                int total = 0;
                for (JsonObject c : cats)
                    total += c.getAsJsonArray("channels").size();
                Wire.Out o = Snp2Device.header(new Wire.Out(), total, total, 0, count).i32(cats.size());
                for (JsonObject c : cats) {
                    List<JsonObject> chs = objs(c.getAsJsonArray("channels"));
                    o.str(s(c, "name")).i32(chs.size());
                    for (JsonObject ch : chs)
                        o.art(dev.art("channel-" + s(ch, "id"))).str(s(ch, "id")).str(s(ch, "name"))
                                .str(String.valueOf(i(ch, "number", 0))).str(s(ch, "desc"));
                }
                return new Wire.Reply(CommandDefine.SNP_RES_SIRIUSXM_CHANNELS_BY_CATEGORIES, o.toBytes());
            }
            case 4: {
                List<Object[]> episodes = new ArrayList<>();
                for (String id : Snp2Device.strs(dev.siriusxm.getAsJsonArray("featured"))) {
                    JsonObject sh = show(id);
                    for (JsonObject ep : objs(sh.getAsJsonArray("episodes")))
                        episodes.add(new Object[] { sh, ep });
                }
                Wire.Out o = new Wire.Out().u8(4).str("Featured Shows");
                Snp2Device.header(o, episodes.size(), episodes.size(), 0, count).u8(3).i32(1).u8(1).i32(episodes.size());
                for (Object[] e : episodes)
                    episode(o, (JsonObject) e[0], (JsonObject) e[1]);
                return new Wire.Reply(CommandDefine.SNP_RES_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST, o.toBytes());
            }
            case 5:
            case 6: {
                List<Object[]> rows = new ArrayList<>();
                for (JsonObject c : objs(dev.siriusxm.getAsJsonArray("categories"))) {
                    if (type == 6)
                        rows.add(new Object[] { s(c, "id"), s(c, "name"), showsOf(c, null).size() });
                    else
                        for (JsonObject ch : objs(c.getAsJsonArray("channels")))
                            if (!showsOf(null, ch).isEmpty())
                                rows.add(new Object[] { s(ch, "id"), s(ch, "name"), showsOf(null, ch).size() });
                }
                rows.sort((a, b) -> Snp2Device.INDEX_ORDER.compare((String) a[1], (String) b[1]));
                List<Object[]> page = Snp2Device.page(rows, start, count);
                Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type).u8(1);
                Snp2Device.writeIndexStarts(o, Snp2Device.indexStarts(rows, r -> (String) r[1]));
                for (Object[] r : page)
                    o.str((String) r[0]).str((String) r[1]).i32((Integer) r[2]);
                return new Wire.Reply(CommandDefine.SNP_RES_SIRIUSXM_ALL_SHOWS, o.toBytes());
            }
            case 7:
            case 8: {
                int listType = 0;
                String title = null;
                List<JsonObject> l;
                if (type == 8) {
                    listType = in.u8();
                    in.u8();
                    String id = in.str();
                    JsonObject ch = listType == 1 ? channel(id) : null;
                    JsonObject cat = listType == 2 ? Snp2Device.find(dev.siriusxm.getAsJsonArray("categories"), "id", id) : null;
                    if (ch == null && cat == null)
                        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "SiriusXM", "No shows.");
                    title = s(ch != null ? ch : cat, "name");
                    l = showsOf(cat, ch);
                } else
                    l = shows();
                l.sort((a, b) -> Snp2Device.INDEX_ORDER.compare(s(a, "name"), s(b, "name")));
                List<JsonObject> page = Snp2Device.page(l, start, count);
                Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count).u8(listType).u8(1);
                Snp2Device.writeIndexStarts(o, Snp2Device.indexStarts(l, r -> s(r, "name")));
                if (listType == 1 || listType == 2)
                    o.str(title);
                for (JsonObject sh : page) {
                    int eps = sh.getAsJsonArray("episodes").size();
                    boolean live = sh.has("live") && sh.get("live").getAsBoolean();
                    int kind = live ? (eps > 0 ? 3 : 1) : eps > 0 ? 0 : 2;
                    o.str(s(sh, "id")).str(s(sh, "name")).u8(kind).i32(eps);
                }
                return new Wire.Reply(CommandDefine.SNP_RES_SIRIUSXM_SELECTED_CHANNEL_OR_CATEGORY_BY_SHOW_NAME, o.toBytes());
            }
            case 9: {
                JsonObject sh = show(in.str());
                JsonObject ch = channel(s(sh, "channel"));
                List<JsonObject> eps = objs(sh.getAsJsonArray("episodes")), ups = objs(sh.getAsJsonArray("upcoming"));
                boolean live = sh.has("live") && sh.get("live").getAsBoolean();
                int subs = (live ? 1 : 0) + (eps.isEmpty() ? 0 : 1) + (ups.isEmpty() ? 0 : 1);
                int rows = (live ? 1 : 0) + eps.size() + ups.size();
                Wire.Out o = new Wire.Out().u8(9).str(s(sh, "name"));
                Snp2Device.header(o, rows, rows, 0, count).u8(3).i32(subs);
                if (live)
                    o.u8(0).i32(1).str(s(ch, "name")).str("Now Playing: " + s(sh, "name")).str(s(ch, "id"));
                if (!eps.isEmpty()) {
                    o.u8(1).i32(eps.size());
                    for (JsonObject ep : eps)
                        episode(o, sh, ep);
                }
                if (!ups.isEmpty()) {
                    o.u8(2).i32(ups.size());
                    for (JsonObject up : ups)
                        o.str(s(up, "id")).str(s(up, "name")).str("Upcoming").str(s(up, "desc"));
                }
                return new Wire.Reply(CommandDefine.SNP_RES_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST, o.toBytes());
            }
            case 10: {
                JsonObject ch = channel(in.str());
                List<Snp2Device.Track> recent = recentSongs(ch);
                long now = System.currentTimeMillis();
                Wire.Out o = Snp2Device.header(new Wire.Out(), recent.size(), recent.size(), 0, count).str(s(ch, "id"));
                long t = now;
                for (int k = 0; k < recent.size(); k++) {
                    Snp2Device.Track tr = recent.get(k);
                    t -= tr.secs * 1000L;
                    o.str(tr.title).str(tr.al.artist).u8(k == 0 ? 0 : 2).i64(t).i64(t);
                }
                return new Wire.Reply(CommandDefine.SNP_RES_SIRIUSXM_START_NOW, o.toBytes());
            }
            default:
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "SiriusXM", "Unknown list.");
        }
    }

    /** An on-demand episode row (sub list type 1). */
    private void episode(Wire.Out o, JsonObject sh, JsonObject ep) {
        long aired = ep.get("aired").getAsLong() * 1000L;
        o.str(s(ep, "id")).str(s(ep, "name")).str(s(sh, "name")).str(s(sh, "channel")).str(s(ep, "key"))
                .u8(1).str(s(sh, "host")).i64(aired).i64(i(ep, "secs", 0) * 1000L);
    }

    /** Shows of a category or of a channel. */
    private List<JsonObject> showsOf(JsonObject cat, JsonObject ch) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject sh : shows()) {
            JsonObject c = channel(dev, s(sh, "channel"));
            if (c != null && (ch != null && s(ch, "id").equals(s(c, "id")) || cat != null && s(cat, "id").equals(categoryOf(c))))
                r.add(sh);
        }
        return r;
    }

    /** The songs a channel played before the one on air, most recent first. */
    private List<Snp2Device.Track> recentSongs(JsonObject ch) {
        List<Snp2Device.Track> pool = dev.seedTracks(null, s(ch, "genre"));
        List<Snp2Device.Track> r = new ArrayList<>(pool.subList(0, Math.min(4, pool.size())));
        Collections.reverse(r);
        return r;
    }

    // ---------------------------------------------------------------- playing

    /** Tunes a channel; back > 0 starts that many songs before live. */
    private void playChannel(JsonObject ch, int back) throws Wire.Refusal {
        dev.requireSignedIn(2);
        List<Snp2Device.Track> pool = dev.seedTracks(null, s(ch, "genre"));
        List<Snp2Device.Track> recent = recentSongs(ch);
        List<Snp2Device.Track> first = new ArrayList<>();
        for (int k = Math.min(back, recent.size()) - 1; k >= 0; k--)
            first.add(recent.get(k));
        List<Snp2Device.Track> shuffled = new ArrayList<>(pool);
        Collections.shuffle(shuffled, random);
        first.addAll(shuffled.subList(0, Math.min(3, shuffled.size())));
        NowPlaying.Source src = () -> {
            List<Snp2Device.Track> x = new ArrayList<>(pool);
            Collections.shuffle(x, random);
            return items(x.subList(0, Math.min(4, x.size())), ch);
        };
        np.play(NowPlaying.SVC_SIRIUSXM, items(first, ch), 0, src);
        np.mode = 0;
        np.ctx.put("channel", s(ch, "id"));
        np.ctx.put("loc", s(ch, "name"));
        np.liveOff = back > 0;
    }

    private void playEpisode(JsonObject ch, String id, String key) throws Wire.Refusal {
        dev.requireSignedIn(2);
        JsonObject sh = show(id);
        JsonObject ep = Snp2Device.find(sh.getAsJsonArray("episodes"), "id", id);
        if (ep == null) {
            List<JsonObject> eps = objs(sh.getAsJsonArray("episodes"));
            if (eps.isEmpty())
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_DECRYPT_TOKEN_DATA, "SiriusXM",
                        "This episode is not available.");
            ep = eps.get(0);
        }
        NowPlaying.Item it = new NowPlaying.Item();
        it.id = s(ep, "id");
        it.title = s(ep, "name");
        it.artist = s(sh, "host");
        it.album = s(sh, "name");
        it.secs = i(ep, "secs", 0);
        it.art = dev.art("show-" + s(sh, "id"));
        it.format = "AAC";
        it.quality = "44.1kHz / 256kbps";
        List<NowPlaying.Item> l = new ArrayList<>();
        l.add(it);
        np.play(NowPlaying.SVC_SIRIUSXM, l, 0, null);
        np.mode = 1;
        np.ctx.put("channel", s(ch, "id"));
        np.ctx.put("show", s(ep, "id"));
        np.ctx.put("key", key.isEmpty() ? s(ep, "key") : key);
        np.ctx.put("loc", s(ch, "name"));
        np.liveOff = true;
    }

    private List<NowPlaying.Item> items(List<Snp2Device.Track> l, JsonObject ch) {
        List<NowPlaying.Item> r = new ArrayList<>();
        for (Snp2Device.Track t : l) {
            NowPlaying.Item it = new NowPlaying.Item();
            it.track = t;
            it.id = "song-" + t.i;
            it.title = t.title;
            it.artist = t.al.artist;
            it.album = s(ch, "name");
            it.secs = t.secs;
            it.art = dev.art("channel-" + s(ch, "id"));
            it.format = "AAC";
            it.quality = "44.1kHz / 256kbps";
            r.add(it);
        }
        return r;
    }
}
