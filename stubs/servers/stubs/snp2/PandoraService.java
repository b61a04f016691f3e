/*
 * Stand-in for the SNP-2 music device: Pandora (port 57021) as PandoraComm sends and parses it. Stations from
 * pandora.json play endless shuffles of the catalog tracks of their artist or genre; new stations come from a
 * search of the catalog, the genre list or a track playing; thumbs, bookmarks and skips (limited per hour as
 * device.json says) act on the track playing.
 */
package stubs.snp2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

final class PandoraService {

    private final Snp2Device dev;
    private final NowPlaying np;
    private final Random random = new Random(11);
    private final List<Long> skips = new ArrayList<>();
    private int tokenSerial;
    private int stationSerial = 2000;

    PandoraService(Snp2Device dev) {
        this.dev = dev;
        this.np = dev.np;
    }

    private JsonArray stations() {
        return dev.pandora.getAsJsonArray("stations");
    }

    void register(Snp2StandIn s) {
        int p = Snp2StandIn.PORT_PANDORA;
        s.on(p, CommandDefine.SNP_REQ_PANDORA_STATION_LIST, in -> {
            dev.requireSignedIn(0);
            int start = in.i32(), count = in.i32(), sort = in.u8();
            List<JsonObject> all = objs(stations());
            if (sort == 1)
                all.sort((a, b) -> s(a, "name").compareToIgnoreCase(s(b, "name")));
            else
                all.sort(Comparator.comparingInt((JsonObject a) -> a.get("created").getAsInt()).reversed());
            List<JsonObject> page = Snp2Device.page(all, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), all.size(), page.size(), start, count);
            for (JsonObject st : page)
                o.str(s(st, "token")).str(s(st, "name")).art(dev.art("station-" + s(st, "token")));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_STATION_SELECT, in -> {
            play(station(in.str()));
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_NOW_PLAYING_SET_CONTROL, in -> {
            in.str();
            in.str();
            int c = in.u8();
            playing();
            if (c == 9)
                countSkip();
            if (c == 5 || c == 10 || c == 11)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_ADVERTISEMENT_FUNCTION_NOT_AVAILABLE,
                        "Pandora", "This function is not available.");
            np.control(c);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_NOW_PLAYING_THUMBS, in -> {
            in.str();
            int t = in.u8();
            playing();
            if (t == 1) { // thumbs down: this track is not played again on the station, which moves on
                countSkip();
                JsonObject st = station(np.ctx.get("station"));
                if (!st.has("banned"))
                    st.add("banned", new JsonArray());
                st.getAsJsonArray("banned").add(np.current().track.i);
                np.thumbs(2);
                np.skip();
            } else
                np.thumbs(1);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_STATION_HOLD, in -> {
            String token = in.str();
            int type = in.u8();
            JsonObject st = station(token);
            if (type == 0)
                dev.addFavorite(NowPlaying.SVC_PANDORA, token, s(st, "name"), 0);
            else
                delete(st);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_NOW_PLAYING_OPTIONS, in -> {
            int opt = in.u8();
            String token = in.str();
            if (opt == 1 || opt == 2)
                Thread.sleep(400); // creating a station takes the service a moment, as on the device
            return option(opt, token);
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_DELETE_STATION, in -> {
            delete(station(in.str()));
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST, in -> {
            int type = in.u8();
            String keyword = type == 3 ? "" : in.str();
            int start = in.i32(), count = in.i32();
            if (type == 3)
                return list(4, genreRows(), start, count, 0);
            if (type == 4)
                return list(5, subGenreRows(keyword), start, count, 0);
            return searchList(keyword, start, count);
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_CREATE_NEW_STATION_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            String id = in.str();
            if (type == 2)
                return list(5, subGenreRows(id), 0, 1000, 0);
            return create(type, id);
        });
        s.on(p, CommandDefine.SNP_REQ_PANDORA_FLING_FROM_MYMUSIC, in -> {
            int type = in.u8();
            String keyword = in.str();
            int start = in.i32(), count = in.i32();
            List<String[]> rows = new ArrayList<>();
            for (String[] r : searchRows(keyword))
                if (type == 0 ? r[1].equals("1") : r[1].equals("2"))
                    rows.add(r);
            return list(type == 0 ? 0 : 1, rows, start, count, -1);
        });
    }

    // ---------------------------------------------------------------- stations and playing

    private JsonObject station(String token) throws Wire.Refusal {
        JsonObject st = Snp2Device.find(stations(), "token", token);
        if (st == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Pandora", "This station no longer exists.");
        return st;
    }

    void play(JsonObject st) throws Wire.Refusal {
        dev.requireSignedIn(0);
        List<Snp2Device.Track> pool = dev.seedTracks(s(st, "artist"), s(st, "genre"));
        String token = s(st, "token");
        NowPlaying.Source src = () -> batch(pool, st);
        np.play(NowPlaying.SVC_PANDORA, src.more(), 0, src);
        np.ctx.put("station", token);
        np.ctx.put("loc", s(st, "name"));
        np.capsOff = 0x2 | 0x8 | 0x10;
    }

    /** The next few tracks of a station: a shuffle of its pool without the tracks thumbed down on it. */
    private List<NowPlaying.Item> batch(List<Snp2Device.Track> pool, JsonObject st) {
        List<Snp2Device.Track> l = new ArrayList<>(pool);
        List<Integer> banned = Snp2Device.ints(st.getAsJsonArray("banned"));
        l.removeIf(t -> banned.contains(t.i));
        Collections.shuffle(l, random);
        List<NowPlaying.Item> r = new ArrayList<>();
        for (Snp2Device.Track t : l.subList(0, Math.min(4, l.size())))
            r.add(item(t));
        return r;
    }

    private NowPlaying.Item item(Snp2Device.Track t) {
        NowPlaying.Item it = new NowPlaying.Item();
        it.track = t;
        it.id = "TT" + t.i + "." + (++tokenSerial);
        it.title = t.title;
        it.artist = t.al.artist;
        it.album = t.al.name;
        it.secs = t.secs;
        it.art = dev.albumArt(t.al);
        it.format = "AAC+";
        it.quality = "44.1kHz / 64kbps";
        return it;
    }

    private NowPlaying.Item playing() throws Wire.Refusal {
        if (np.svc != NowPlaying.SVC_PANDORA || np.current() == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "Pandora",
                    "Pandora is not playing.");
        return np.current();
    }

    private void countSkip() throws Wire.Refusal {
        long now = System.currentTimeMillis();
        skips.removeIf(t -> t < now - 3600_000L);
        if (skips.size() >= dev.limit("pandoraSkipsPerHour", 6))
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_NO_SKIPS_REMAINING, "Pandora",
                    "No skips remaining.");
        skips.add(now);
    }

    private void delete(JsonObject st) {
        stations().remove(st);
        for (JsonObject f : objs(dev.favorites))
            if (f.get("svc").getAsInt() == NowPlaying.SVC_PANDORA && s(f, "ref").equals(s(st, "token")))
                dev.favorites.remove(f);
        if (np.svc == NowPlaying.SVC_PANDORA && s(st, "token").equals(np.ctx.get("station")))
            np.idle();
    }

    private Object option(int opt, String token) throws Wire.Refusal {
        switch (opt) {
            case 0: {
                JsonObject st = station(token);
                dev.addFavorite(NowPlaying.SVC_PANDORA, token, s(st, "name"), 0);
                return null;
            }
            case 1:
            case 2: {
                Snp2Device.Track t = trackOf(token);
                JsonObject st = opt == 1 ? newStation(t.al.artist + " Radio", t.al.artist, null)
                        : newStation(t.title + " Radio", t.al.artist, null);
                play(st);
                return new Wire.Reply(CommandDefine.SNP_RES_PANDORA_NOW_PLAYING_TRACK_INFO, np.playReply());
            }
            case 3:
            case 4:
                trackOf(token); // bookmarked
                return null;
            case 5: { // tired of this track: not played for a while, the station moves on
                trackOf(token);
                countSkip();
                np.skip();
                return null;
            }
            case 6: {
                Snp2Device.Track t = trackOf(token);
                String why = String.format(s(dev.pandora, "why"), t.al.genre.toLowerCase(), s(station(np.ctx.get("station")), "name"));
                return new Wire.Reply(CommandDefine.SNP_RES_PANDORA_WHY_IS_THIS_TRACK_PLAYING, new Wire.Out().str(t.title).str(why).toBytes());
            }
            case 7:
                delete(station(token));
                return null;
            default:
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Pandora", "Unknown option.");
        }
    }

    private Snp2Device.Track trackOf(String trackToken) throws Wire.Refusal {
        playing();
        for (NowPlaying.Item it : np.queue)
            if (it.id.equals(trackToken))
                return it.track;
        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Pandora", "Unknown track.");
    }

    /** Creates a station from a search row: 0 artist, 1 track, 3 genre or sub-genre. */
    private Object create(int type, String id) throws Wire.Refusal {
        dev.requireSignedIn(0);
        JsonObject st;
        if (type == 3) {
            String genre = parentGenre(id);
            st = newStation(id + " Radio", null, genre);
        } else if (id.startsWith("AR")) {
            String artist = dev.artists.get(Integer.parseInt(id.substring(2)));
            st = newStation(artist + " Radio", artist, null);
        } else {
            Snp2Device.Track t = dev.track(Integer.parseInt(id.substring(2)));
            st = newStation(t.title + " Radio", t.al.artist, null);
        }
        play(st);
        return new Wire.Out().bytes(np.playReply());
    }

    private JsonObject newStation(String name, String artist, String genre) throws Wire.Refusal {
        for (JsonObject st : objs(stations()))
            if (s(st, "name").equalsIgnoreCase(name))
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_ALREADY_EXIST, "Pandora",
                        name + " already exists.");
        if (stations().size() >= dev.limit("pandoraMaxStations", 100))
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_MAX_STATIONS_REACHED, "Pandora",
                    "Maximum stations reached.");
        JsonObject st = new JsonObject();
        st.addProperty("token", "ST-" + (++stationSerial));
        st.addProperty("name", name);
        if (artist != null)
            st.addProperty("artist", artist);
        if (genre != null)
            st.addProperty("genre", genre);
        int newest = 0;
        for (JsonObject x : objs(stations()))
            newest = Math.max(newest, x.get("created").getAsInt());
        st.addProperty("created", newest + 1);
        stations().add(st);
        return st;
    }

    private String parentGenre(String name) {
        for (JsonObject g : objs(dev.pandora.getAsJsonArray("genres"))) {
            if (s(g, "name").equalsIgnoreCase(name))
                return s(g, "name");
            for (String sub : Snp2Device.strs(g.getAsJsonArray("sub")))
                if (sub.equalsIgnoreCase(name))
                    return s(g, "name");
        }
        return "*";
    }

    // ---------------------------------------------------------------- search lists

    /** Rows {id, divider type, name, second name}: artists (type 1) then tracks (type 2) matching the keyword. */
    private List<String[]> searchRows(String keyword) {
        List<String[]> rows = new ArrayList<>();
        for (int k = 0; k < dev.artists.size(); k++)
            if (Snp2Device.matches(dev.artists.get(k), keyword))
                rows.add(new String[] { "AR" + k, "1", dev.artists.get(k), null });
        for (Snp2Device.Track t : dev.tracks)
            if (Snp2Device.matches(t.title, keyword))
                rows.add(new String[] { "TR" + t.i, "2", t.title, t.al.artist });
        return rows;
    }

    private Object searchList(String keyword, int start, int count) {
        List<String[]> rows = searchRows(keyword);
        int artistCount = 0;
        for (String[] r : rows)
            if (r[1].equals("1"))
                artistCount++;
        return list(1, rows, start, count, artistCount);
    }

    private List<String[]> genreRows() {
        List<String[]> rows = new ArrayList<>();
        for (JsonObject g : objs(dev.pandora.getAsJsonArray("genres")))
            rows.add(new String[] { s(g, "name"), "3", s(g, "name"), null });
        return rows;
    }

    private List<String[]> subGenreRows(String genre) {
        List<String[]> rows = new ArrayList<>();
        for (JsonObject g : objs(dev.pandora.getAsJsonArray("genres")))
            if (s(g, "name").equalsIgnoreCase(genre))
                for (String sub : Snp2Device.strs(g.getAsJsonArray("sub")))
                    rows.add(new String[] { sub, "3", sub, null });
        return rows;
    }

    /**
     * The create-station list (PandoraComm.parsingCreateNewStationList): [total][count][type:1][start][get count],
     * then [artist count:4] for type 1, then the rows. artistCount -1 writes the fling form (no artist count).
     */
    private Wire.Out list(int typeRes, List<String[]> rows, int start, int count, int artistCount) {
        List<String[]> page = Snp2Device.page(rows, start, count);
        Wire.Out o = new Wire.Out().i32(rows.size()).i32(page.size()).u8(typeRes).i32(start).i32(count);
        if (typeRes == 1 && artistCount >= 0)
            o.i32(artistCount);
        for (String[] r : page) {
            if (typeRes == 4 && artistCount >= 0) {
                o.str(r[0]);
                continue;
            }
            o.str(r[0]).u8(Integer.parseInt(r[1])).str(r[2]);
            if (r[1].equals("2"))
                o.str(r[3]);
            o.art(r[1].equals("3") ? "" : dev.art("pandora-" + r[0]));
        }
        return o;
    }
}
