/*
 * Stand-in for the SNP-2 music device: vTuner internet radio (port 57081) as VTunerComm sends and parses it:
 * the station lists (search, favorites, local, recommended, popular, best of on now, similar), the genre and
 * location folders, the audio podcasts with their episodes, station info, favorites, and playing a station
 * (a live stream whose time only counts up) or an episode. Content: vtuner.json; a station marked
 * unavailable there is refused with PLAYER_SERVICE_ERROR.
 */
package stubs.snp2;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.i;
import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

/**
 * Registers handlers on the vTuner port that answer list, hold, now-playing, options and control
 * requests by reading the shared dev.vtuner JSON and writing replies through Wire.Out. List
 * requests build folder rows (a name plus a key prefixed with "loc:", "genre:", "best-" or
 * "popular-") and station rows, put folders ahead of stations, and page them under a header with
 * reply type 14, or 15 for podcast categories; podcast shows and episodes go through podcastRows.
 * Playing a station or an episode fills NowPlaying items, then sets np.mode (0 station, 1 episode)
 * and the np.ctx keys that the argument-less options request later reads to add the playing entry
 * to the favorites. Unknown stations, podcasts, folders and list types are refused through
 * Snp2Device.refuse.
 */
final class VTunerService {

    /** Reply list types (VTunerComm.parsingVTunerList): 14 stations and folders, 15 podcasts. */
    private static final int STATIONS = 14, PODCASTS = 15;

    private final Snp2Device dev;
    private final NowPlaying np;

    VTunerService(Snp2Device dev) {
        this.dev = dev;
        this.np = dev.np;
    }

    private List<JsonObject> stations() {
        return objs(dev.vtuner.getAsJsonArray("stations"));
    }

    private static JsonObject station(Snp2Device dev, String id) {
        return Snp2Device.find(dev.vtuner.getAsJsonArray("stations"), "id", id);
    }

    private JsonObject station(String id) throws Wire.Refusal {
        JsonObject st = station(dev, id);
        if (st == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, "Station Unavailable",
                    "This station is currently unavailable.");
        return st;
    }

    private List<JsonObject> stationsIn(String list) {
        List<JsonObject> r = new ArrayList<>();
        for (String id : Snp2Device.strs(dev.vtuner.getAsJsonArray(list)))
            if (station(dev, id) != null)
                r.add(station(dev, id));
        return r;
    }

    static String streamUrl(JsonObject st) {
        return "vtuner:station/" + s(st, "id");
    }

    static String location(JsonObject st) {
        return s(st, "region") + ", " + s(st, "country");
    }

    private static String showName(JsonObject st) {
        List<String> shows = Snp2Device.strs(st.getAsJsonArray("shows"));
        return shows.isEmpty() ? s(st, "name") : shows.get(0);
    }

    /** One podcast: {category, show, episode} objects of an episode id, or of a show id (episode null). */
    private JsonObject[] podcast(String id) throws Wire.Refusal {
        for (JsonObject cat : objs(dev.vtuner.getAsJsonArray("podcasts")))
            for (JsonObject sh : objs(cat.getAsJsonArray("shows"))) {
                if (s(sh, "id").equals(id))
                    return new JsonObject[] { cat, sh, null };
                JsonObject ep = Snp2Device.find(sh.getAsJsonArray("episodes"), "id", id);
                if (ep != null)
                    return new JsonObject[] { cat, sh, ep };
            }
        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, "Podcast Unavailable",
                "This podcast is currently unavailable.");
    }

    /** The favorites row fields of a vTuner favorite (FavoritesComm.getFavoriteListInfo, service 5). */
    static void favoriteFields(Snp2Device dev, JsonObject fav, Wire.Out o) {
        int mode = i(fav, "mode", 0);
        o.u8(mode);
        if (mode == 0) {
            JsonObject st = station(dev, s(fav, "ref"));
            if (st == null)
                st = new JsonObject();
            o.str(showName(st)).str(s(st, "genre")).str(s(st, "id")).str(s(st, "name")).str(s(st, "name"))
                    .str(dev.art("station-" + s(st, "id"))).str(streamUrl(st)).str(s(st, "mime")).str(s(st, "quality"));
            return;
        }
        for (JsonObject cat : objs(dev.vtuner.getAsJsonArray("podcasts")))
            for (JsonObject sh : objs(cat.getAsJsonArray("shows"))) {
                JsonObject ep = Snp2Device.find(sh.getAsJsonArray("episodes"), "id", s(fav, "ref"));
                if (ep != null) {
                    o.str(s(sh, "id")).str(s(sh, "name")).str(s(ep, "id")).str(s(ep, "name")).str(dev.art("podcast-" + s(sh, "id")))
                            .str("vtuner:episode/" + s(ep, "id")).str(s(ep, "mime")).str(s(ep, "quality"));
                    return;
                }
            }
        o.str("").str("").str(s(fav, "ref")).str(s(fav, "name")).str("").str("").str("").str("");
    }

    void register(Snp2StandIn s) {
        int p = Snp2StandIn.PORT_VTUNER;
        s.on(p, CommandDefine.SNP_REQ_VTUNER_LIST, in -> {
            int start = in.i32(), count = in.i32(), type = in.u8();
            String a = in.left() > 0 ? in.str() : "", b = in.left() > 0 ? in.str() : "";
            return list(type, a, b, start, count);
        });
        s.on(p, CommandDefine.SNP_REQ_VTUNER_LIST_HOLD, in -> {
            int mode = in.u8(), opt = in.u8();
            if (mode == 0) {
                JsonObject st = station(in.str());
                if (opt == 2)
                    return info(st);
                if (opt == 1) {
                    dev.addFavorite(NowPlaying.SVC_VTUNER, s(st, "id"), s(st, "name"), 0);
                    return null;
                }
                playStation(st);
                return new Wire.Out().bytes(np.playReply());
            }
            in.str();
            in.str();
            JsonObject[] pod = podcast(in.str());
            if (pod[2] == null)
                pod[2] = objs(pod[1].getAsJsonArray("episodes")).get(0);
            if (opt == 1) {
                dev.addFavorite(NowPlaying.SVC_VTUNER, s(pod[2], "id"), s(pod[2], "name"), 1);
                return null;
            }
            playEpisode(pod);
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_VTUNER_NOW_PLAYING, in -> {
            if (in.u8() == 0)
                playStation(station(in.str()));
            else {
                in.str();
                in.str();
                playEpisode(podcast(in.str()));
            }
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_VTUNER_NOW_PLAYING_OPTIONS, in -> {
            if (in.left() == 0) { // sent without arguments: the station playing goes to the favorites
                if (np.svc != NowPlaying.SVC_VTUNER || np.current() == null)
                    throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "vTuner",
                            "vTuner is not playing.");
                String ref = np.mode == 0 ? np.ctx.get("station") : np.current().id;
                dev.addFavorite(NowPlaying.SVC_VTUNER, ref, np.mode == 0 ? np.ctx.get("stationName") : np.current().title, np.mode);
                return null;
            }
            in.u8();
            in.u8();
            int start = in.i32(), count = in.i32();
            JsonObject st = station(in.str());
            List<JsonObject> l = similar(st);
            List<JsonObject> page = Snp2Device.page(l, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count);
            for (JsonObject x : page)
                o.str(showName(x)).str(s(x, "genre")).str(s(x, "id")).str(s(x, "name")).str(s(x, "name"))
                        .str(streamUrl(x)).str(s(x, "mime")).str(s(x, "quality")).art(dev.art("station-" + s(x, "id")));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_VTUNER_NOW_PLAYING_SET_CONTROL, in -> {
            in.u8();
            int c = in.u8();
            if (np.svc != NowPlaying.SVC_VTUNER || np.current() == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "vTuner", "vTuner is not playing.");
            np.control(c);
            return new Wire.Out();
        });
    }

    // ---------------------------------------------------------------- lists

    private Object list(int type, String a, String b, int start, int count) throws Wire.Refusal {
        List<String[]> folders = new ArrayList<>();
        List<JsonObject> sts = new ArrayList<>();
        int replyType = STATIONS;
        switch (type) {
            case 0:
                for (JsonObject st : stations())
                    if (Snp2Device.matches(s(st, "name"), a) || Snp2Device.matches(s(st, "genre"), a) || Snp2Device.matches(location(st), a))
                        sts.add(st);
                break;
            case 1: sts = stationsIn("favorites"); break;
            case 2: sts = stationsIn("local"); break;
            case 3: sts = stationsIn("recommended"); break;
            case 4: sts = stationsIn("popular"); break;
            case 7: sts = stationsIn("local"); break;
            case 5: case 8: case 11:
                for (String c : values("country", type == 8 ? stationsIn("bestOfOnNow") : stations()))
                    folders.add(new String[] { c, (type == 5 ? "popular-loc:" : type == 8 ? "best-loc:" : "loc:") + c });
                break;
            case 6: case 9: case 10:
                for (String g : values("genre", type == 9 ? stationsIn("bestOfOnNow") : stations()))
                    folders.add(new String[] { g, (type == 6 ? "popular-genre:" : type == 9 ? "best-genre:" : "genre:") + g });
                break;
            case 12:
                replyType = PODCASTS;
                for (JsonObject cat : objs(dev.vtuner.getAsJsonArray("podcasts")))
                    folders.add(new String[] { s(cat, "name"), "pod:" + s(cat, "name") });
                break;
            case 13:
                sts = similar(station(a));
                break;
            case STATIONS: {
                String url = a.isEmpty() ? b : a;
                String key = url.substring(url.indexOf(':') + 1);
                if (url.startsWith("loc:") && !key.contains("/")) {
                    Set<String> regions = new LinkedHashSet<>();
                    for (JsonObject st : stations())
                        if (s(st, "country").equals(key))
                            regions.add(s(st, "region"));
                    for (String r : regions)
                        folders.add(new String[] { r, "loc:" + key + "/" + r });
                } else
                    for (JsonObject st : url.startsWith("best") ? stationsIn("bestOfOnNow") : stations()) {
                        boolean in = url.contains("genre:") ? s(st, "genre").equals(key)
                                : url.startsWith("loc:") ? (s(st, "country") + "/" + s(st, "region")).equals(key)
                                : s(st, "country").equals(key);
                        if (in)
                            sts.add(st);
                    }
                if (folders.isEmpty() && sts.isEmpty())
                    throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "vTuner", "No stations found.");
                break;
            }
            case PODCASTS: {
                replyType = PODCASTS;
                String url = a.isEmpty() ? b : a;
                if (url.startsWith("pod:")) {
                    JsonObject cat = Snp2Device.find(dev.vtuner.getAsJsonArray("podcasts"), "name", url.substring(4));
                    if (cat == null)
                        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "vTuner", "No podcasts found.");
                    return podcastRows(objs(cat.getAsJsonArray("shows")), null, start, count);
                }
                JsonObject[] pod = podcast(url.substring(url.indexOf(':') + 1));
                return podcastRows(null, pod[1], start, count);
            }
            default:
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "vTuner", "Unknown list.");
        }
        int total = folders.size() + sts.size();
        List<Object> rows = new ArrayList<>(folders);
        rows.addAll(sts);
        List<Object> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), total, page.size(), start, count).u8(replyType);
        for (Object r : page) {
            if (r instanceof String[]) {
                String[] f = (String[]) r;
                o.u8(0).str(f[0]).str(f[1]).str(f[1]);
            } else {
                JsonObject st = (JsonObject) r;
                o.u8(1).str(showName(st)).str(s(st, "genre")).str(s(st, "id")).str(s(st, "name")).str(location(st))
                        .str(s(st, "name")).str(streamUrl(st)).str(s(st, "mime")).str(s(st, "quality"))
                        .art(dev.art("station-" + s(st, "id")));
            }
        }
        return o;
    }

    /** Podcast shows (sub type 2) of a category, or the episodes (sub type 3) of one show. */
    private Wire.Out podcastRows(List<JsonObject> shows, JsonObject show, int start, int count) {
        List<JsonObject> rows = shows != null ? shows : objs(show.getAsJsonArray("episodes"));
        List<JsonObject> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(PODCASTS);
        for (JsonObject r : page) {
            if (shows != null)
                o.u8(2).str(s(r, "id")).str(s(r, "name")).str("show:" + s(r, "id")).str("show:" + s(r, "id"))
                        .art(dev.art("podcast-" + s(r, "id")));
            else
                o.u8(3).str(s(r, "id")).str(s(r, "name")).str("vtuner:episode/" + s(r, "id")).str(s(r, "mime")).str(s(r, "quality"));
        }
        return o;
    }

    private List<String> values(String field, List<JsonObject> among) {
        Set<String> v = new LinkedHashSet<>();
        for (JsonObject st : among)
            v.add(s(st, field));
        List<String> r = new ArrayList<>(v);
        r.sort(Snp2Device.INDEX_ORDER);
        return r;
    }

    private List<JsonObject> similar(JsonObject st) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : stations())
            if (!s(x, "id").equals(s(st, "id")) && s(x, "genre").equals(s(st, "genre")))
                r.add(x);
        for (JsonObject x : stations())
            if (!s(x, "id").equals(s(st, "id")) && !r.contains(x) && r.size() < 3)
                r.add(x);
        return r;
    }

    /** Station info (VTunerComm.parsingVTunerStationInfo): name, description, top artists, last songs, more. */
    private Wire.Out info(JsonObject st) {
        List<Snp2Device.Track> l = dev.seedTracks(null, s(st, "genre"));
        Set<String> artists = new LinkedHashSet<>();
        StringBuilder last = new StringBuilder("Last 5 Songs Played:");
        for (int k = 0; k < l.size(); k++) {
            artists.add(l.get(k).al.artist);
            if (k < 5)
                last.append("\n").append(l.get(k).title).append(" - ").append(l.get(k).al.artist);
        }
        return new Wire.Out().str(s(st, "name")).str(s(st, "desc")).str("Top 10 Artists:\n" + String.join("\n", artists))
                .str(last.toString()).str(location(st) + " - " + s(st, "mime") + " " + s(st, "quality") + " kbps");
    }

    // ---------------------------------------------------------------- playing

    private void playStation(JsonObject st) throws Wire.Refusal {
        if (st.has("available") && !st.get("available").getAsBoolean())
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, "Station Unavailable",
                    s(st, "name") + " is currently unavailable.");
        NowPlaying.Item it = new NowPlaying.Item();
        it.id = s(st, "id");
        it.title = showName(st);
        it.artist = s(st, "name");
        it.album = location(st);
        it.secs = 0;
        it.art = dev.art("station-" + s(st, "id"));
        it.format = s(st, "mime");
        it.quality = s(st, "quality") + "kbps";
        List<NowPlaying.Item> l = new ArrayList<>();
        l.add(it);
        np.play(NowPlaying.SVC_VTUNER, l, 0, null);
        np.mode = 0;
        np.ctx.put("station", s(st, "id"));
        np.ctx.put("stationName", s(st, "name"));
        np.ctx.put("url", streamUrl(st));
        np.ctx.put("titleLocation", s(st, "genre"));
        np.ctx.put("loc", s(st, "name"));
        np.capsOff = 0x2 | 0x4 | 0x8 | 0x10;
    }

    private void playEpisode(JsonObject[] pod) throws Wire.Refusal {
        JsonObject sh = pod[1];
        List<JsonObject> eps = objs(sh.getAsJsonArray("episodes"));
        if (eps.isEmpty())
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, "Podcast Unavailable", "No episodes.");
        List<NowPlaying.Item> l = new ArrayList<>();
        int at = 0;
        for (JsonObject ep : eps) {
            NowPlaying.Item it = new NowPlaying.Item();
            it.id = s(ep, "id");
            it.title = s(ep, "name");
            it.artist = s(sh, "name");
            it.album = s(pod[0], "name");
            it.secs = i(ep, "secs", 0);
            it.art = dev.art("podcast-" + s(sh, "id"));
            it.format = s(ep, "mime");
            it.quality = s(ep, "quality") + "kbps";
            if (pod[2] != null && s(ep, "id").equals(s(pod[2], "id")))
                at = l.size();
            l.add(it);
        }
        np.play(NowPlaying.SVC_VTUNER, l, at, null);
        np.mode = 1;
        np.ctx.put("show", s(sh, "id"));
        np.ctx.put("showName", s(sh, "name"));
        np.ctx.put("url", "vtuner:episode/" + l.get(at).id);
        np.ctx.put("loc", s(sh, "name"));
    }
}
