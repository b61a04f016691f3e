/*
 * Stand-in for the SNP-2 music device: Deezer (port 57012) as DeezerComm sends and parses it: search, artist
 * and album pages, Flow, Hear This, Explore, Charts, radio stations, playlists and the user's library (also
 * another user's), with playing, favorites, library and playlist changes. Content comes from deezer.json over
 * catalog.txt; Deezer ids are numbers, as the app parses them.
 */
package stubs.snp2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

final class DeezerService {

    static final int TRACK0 = 3000000, ALBUM0 = 400000, ARTIST0 = 5000;
    /** Play types of the Deezer status block. */
    static final int PT_NONE = 0, PT_STATION = 1, PT_PLAYLIST = 2, PT_ARTIST = 3, PT_FLOW = 4;

    private final Snp2Device dev;
    private final NowPlaying np;
    /**
     * The fixed seed makes every run shuffle the Flow and radio queues in the same order. The real
     * Deezer Flow is instead picked by the service, and is not a seeded shuffle of the user's own
     * library tracks and artists.
     */
    private final Random random = new Random(9);
    private int playlistSerial = 908622200;

    DeezerService(Snp2Device dev) {
        this.dev = dev;
        this.np = dev.np;
    }

    // ---------------------------------------------------------------- ids

    static String id(Snp2Device.Track t) {
        return String.valueOf(TRACK0 + t.i);
    }

    static String id(Snp2Device.Album a) {
        return String.valueOf(ALBUM0 + a.i);
    }

    String artistId(String name) {
        return String.valueOf(ARTIST0 + dev.artists.indexOf(name));
    }

    private Snp2Device.Track track(String id) {
        return dev.track(NowPlaying.num(id) - TRACK0);
    }

    private Snp2Device.Album album(String id) {
        return dev.album(NowPlaying.num(id) - ALBUM0);
    }

    private String artist(String id) {
        int k = NowPlaying.num(id) - ARTIST0;
        return k >= 0 && k < dev.artists.size() ? dev.artists.get(k) : null;
    }

    private static Wire.Refusal gone() {
        return Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Deezer", "This item is not available.");
    }

    private JsonObject lib() {
        return dev.deezer.getAsJsonObject("library");
    }

    private JsonObject playlist(String id) throws Wire.Refusal {
        JsonObject pl = Snp2Device.find(dev.deezer.getAsJsonArray("playlists"), "id", id);
        if (pl == null)
            throw gone();
        return pl;
    }

    private JsonObject radio(String id) throws Wire.Refusal {
        JsonObject r = Snp2Device.find(dev.deezer.getAsJsonArray("radios"), "id", id);
        if (r == null)
            throw gone();
        return r;
    }

    private JsonObject genre(String id) throws Wire.Refusal {
        JsonObject g = Snp2Device.find(dev.deezer.getAsJsonArray("genres"), "id", id);
        if (g == null)
            throw gone();
        return g;
    }

    private List<Snp2Device.Track> tracks(JsonArray refs) {
        List<Snp2Device.Track> r = new ArrayList<>();
        for (int i : Snp2Device.ints(refs))
            r.add(dev.track(i));
        return r;
    }

    // ---------------------------------------------------------------- requests

    void register(Snp2StandIn s) {
        int p = Snp2StandIn.PORT_DEEZER;
        s.on(p, CommandDefine.SNP_REQ_DEEZER_SEARCH_LIST, in -> {
            dev.requireSignedIn(3);
            int type = in.u8();
            String kw = in.str();
            int start = in.i32(), count = in.i32();
            List<Object> rows = new ArrayList<>();
            if (type == 0)
                dev.artists.stream().filter(a -> Snp2Device.matches(a, kw)).forEach(rows::add);
            else if (type == 1)
                dev.albums.stream().filter(a -> Snp2Device.matches(a.name, kw) || Snp2Device.matches(a.artist, kw)).forEach(rows::add);
            else if (type == 2)
                dev.tracks.stream().filter(t -> Snp2Device.matches(t.title, kw) || Snp2Device.matches(t.al.artist, kw)).forEach(rows::add);
            else
                objs(dev.deezer.getAsJsonArray("playlists")).stream().filter(x -> Snp2Device.matches(s(x, "name"), kw)).forEach(rows::add);
            List<Object> page = Snp2Device.page(rows, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type);
            for (Object r : page) {
                if (r instanceof String)
                    o.art(dev.art("artist-" + r)).str(artistId((String) r)).str((String) r);
                else if (r instanceof Snp2Device.Album)
                    o.art(dev.albumArt((Snp2Device.Album) r)).str(id((Snp2Device.Album) r)).str(((Snp2Device.Album) r).name)
                            .str(((Snp2Device.Album) r).artist);
                else if (r instanceof Snp2Device.Track) {
                    Snp2Device.Track t = (Snp2Device.Track) r;
                    o.art(dev.albumArt(t.al)).str(id(t)).str(t.title).str(t.al.artist).u8(1);
                } else
                    o.art(dev.art("playlist-" + s((JsonObject) r, "id"))).str(s((JsonObject) r, "id")).str(s((JsonObject) r, "name"));
            }
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_SEARCH_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            String id = in.str();
            if (type == 0)
                artistRadio(requireArtist(id));
            else if (type == 1)
                playAlbum(id, null);
            else if (type == 2) {
                Snp2Device.Track t = track(id);
                if (t == null)
                    throw gone();
                playTracks(t.al.tracks, t.al.tracks.indexOf(t), PT_NONE, "", "");
            } else
                playPlaylist(playlist(id), null);
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_TRACKS_OF_PLAYLIST_LIST_ITEM_SELECT, in -> {
            JsonObject pl = playlist(in.str());
            in.str();
            playPlaylist(pl, in.str());
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_LIST, this::list);
        s.on(p, CommandDefine.SNP_REQ_DEEZER_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            if (type == 0) {
                in.u8();
                artistRadio(requireArtist(in.str()));
            } else if (type == 2) {
                String album = in.str();
                in.str();
                playAlbum(album, in.str());
            } else {
                String artist = requireArtist(in.str());
                in.str();
                Snp2Device.Track t = track(in.str());
                List<Snp2Device.Track> top = dev.tracksOf(dev.albumsOf(artist));
                playTracks(top, Math.max(0, top.indexOf(t)), PT_NONE, "", "");
            }
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_LIST_ITEM_HOLD, in -> {
            int type = in.u8(), action = in.u8();
            String id = in.str();
            if (action == 0) {
                playAlbum(id, null);
                return new Wire.Out().bytes(np.playReply());
            }
            if (type == 0)
                addLibrary("albums", album(id) == null ? null : album(id).i);
            else if (type == 1)
                addLibrary("tracks", track(id) == null ? null : track(id).i);
            else
                addLibrary("artists", requireArtist(id));
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_LIST_OPTIONS, in -> {
            int type = in.u8();
            String id = in.str();
            switch (type) {
                case 1: addLibrary("artists", requireArtist(id)); break;
                case 2: addLibrary("albums", album(id) == null ? null : album(id).i); break;
                case 3: removeLibrary("artists", requireArtist(id)); break;
                case 4: removeLibrary("albums", album(id) == null ? null : album(id).i); break;
                default: throw gone();
            }
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_ADD_ITEM_PLAYLIST_LIST, in -> {
            int type = in.u8(), start = in.i32(), count = in.i32();
            String item = in.str();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject pl : objs(dev.deezer.getAsJsonArray("playlists")))
                if (pl.has("mine") && pl.get("mine").getAsBoolean())
                    mine.add(pl);
            List<JsonObject> page = Snp2Device.page(mine, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), mine.size(), page.size(), start, count).u8(type).str(item);
            for (JsonObject pl : page)
                o.art(dev.art("playlist-" + s(pl, "id"))).str(s(pl, "id")).str(s(pl, "name"))
                        .i32(pl.getAsJsonArray("tracks").size()).str(s(pl, "creator"));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_ADD_ITEM_PLAYLIST_LIST_ITEM_SELECT, in -> {
            if (in.u8() == 0) {
                String name = in.str();
                for (JsonObject pl : objs(dev.deezer.getAsJsonArray("playlists")))
                    if (pl.has("mine") && s(pl, "name").equalsIgnoreCase(name))
                        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Deezer", name + " already exists.");
                JsonObject pl = new JsonObject();
                pl.addProperty("id", String.valueOf(++playlistSerial));
                pl.addProperty("name", name);
                pl.addProperty("creator", s(dev.deezer, "user"));
                pl.addProperty("creatorId", "7001");
                pl.addProperty("mine", true);
                pl.add("tracks", new JsonArray());
                dev.deezer.getAsJsonArray("playlists").add(pl);
                lib().getAsJsonArray("playlists").add(s(pl, "id"));
                return new Wire.Reply(CommandDefine.SNP_RES_DEEZER_CREATE_NEW_PLAYLIST, new Wire.Out().str(s(pl, "id")).str(name).toBytes());
            }
            JsonObject pl = playlist(in.str());
            in.u8();
            String item = in.str();
            JsonArray tr = pl.getAsJsonArray("tracks");
            if (track(item) != null)
                tr.add(track(item).i);
            else if (album(item) != null)
                album(item).tracks.forEach(t -> tr.add(t.i));
            else
                throw gone();
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_TRACKS_OF_PLAYLIST_LIST, in -> {
            JsonObject pl = playlist(in.str());
            int start = in.i32(), count = in.i32();
            List<Snp2Device.Track> l = tracks(pl.getAsJsonArray("tracks"));
            List<Snp2Device.Track> page = Snp2Device.page(l, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count)
                    .art(dev.art("playlist-" + s(pl, "id"))).str(s(pl, "id")).str(s(pl, "name")).str(s(pl, "creatorId"))
                    .str(s(pl, "creator")).u8(pl.has("mine") ? 1 : 0); // 1: the user's own playlist, its tracks can be removed
            for (Snp2Device.Track t : page)
                o.art(dev.albumArt(t.al)).str(id(t)).str(t.title).str(artistId(t.al.artist)).str(t.al.artist).u8(1);
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_ADD_TO_FAVORITES, in -> {
            int type = in.u8();
            String id = in.str(), name = in.str();
            if (type == 0)
                radio(id);
            else if (type == 1)
                playlist(id);
            else if (artist(id) == null)
                throw gone();
            dev.addFavorite(NowPlaying.SVC_DEEZER, id, name, type);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_START_FLOW_SELECT, in -> {
            String user = in.str();
            List<Snp2Device.Track> l = new ArrayList<>(userTracks(user));
            for (String a : Snp2Device.strs(userLibrary(user).getAsJsonArray("artists")))
                l.addAll(dev.tracksOf(dev.albumsOf(a)));
            if (l.isEmpty())
                l.addAll(dev.tracks);
            List<Snp2Device.Track> pool = l;
            NowPlaying.Source src = () -> {
                List<Snp2Device.Track> x = new ArrayList<>(pool);
                Collections.shuffle(x, random);
                return items(x.subList(0, Math.min(5, x.size())));
            };
            dev.requireSignedIn(3);
            np.play(NowPlaying.SVC_DEEZER, src.more(), 0, src);
            np.mode = 1;
            np.playType = PT_FLOW;
            np.ctx.put("loc", "Flow");
            np.capsOff = 0x2 | 0x8 | 0x10;
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_HEAR_THIS_LIST, in -> {
            dev.requireSignedIn(3);
            int start = in.i32(), count = in.i32();
            List<JsonObject> rows = objs(dev.deezer.getAsJsonArray("hearThis"));
            List<JsonObject> page = Snp2Device.page(rows, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count);
            for (JsonObject h : page) {
                int type = h.get("type").getAsInt();
                o.u8(type);
                String ref = s(h, "ref");
                if (type == 0) {
                    Snp2Device.Track t = dev.track(NowPlaying.num(ref));
                    o.art(dev.albumArt(t.al)).str(id(t)).str(t.title).str(t.al.artist).u8(1);
                } else if (type == 1) {
                    Snp2Device.Album a = dev.album(NowPlaying.num(ref));
                    o.art(dev.albumArt(a)).str(id(a)).str(a.name).str(a.artist);
                } else if (type == 2) {
                    JsonObject pl = playlist(ref);
                    o.art(dev.art("playlist-" + ref)).str(ref).str(s(pl, "name")).str(s(pl, "creator"));
                } else
                    o.art(dev.art("radio-" + ref)).str(ref).str(s(radio(ref), "name"));
            }
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_HEAR_THIS_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            String id = in.str();
            if (type == 0) {
                Snp2Device.Track t = track(id);
                if (t == null)
                    throw gone();
                playTracks(t.al.tracks, t.al.tracks.indexOf(t), PT_NONE, "", "");
            } else if (type == 1)
                playAlbum(id, null);
            else if (type == 2)
                playPlaylist(playlist(id), null);
            else
                playRadio(radio(id));
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_EXPLORE_DEEZER_PICKS_LIST, in -> {
            dev.requireSignedIn(3);
            List<Snp2Device.Album> l = new ArrayList<>();
            for (int a : Snp2Device.ints(dev.deezer.getAsJsonArray("picks")))
                l.add(dev.album(a));
            int start = in.i32(), count = in.i32();
            return albums(l, start, count, null, null);
        });
        Snp2StandIn.Handler genres = in -> {
            int start = in.i32(), count = in.i32();
            List<JsonObject> l = objs(dev.deezer.getAsJsonArray("genres"));
            List<JsonObject> page = Snp2Device.page(l, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count);
            for (JsonObject g : page)
                o.str(s(g, "id")).str(s(g, "name"));
            return o;
        };
        s.on(p, CommandDefine.SNP_REQ_DEEZER_EXPLORE_GENRES_LIST, genres);
        s.on(p, CommandDefine.SNP_REQ_DEEZER_CHARTS_BY_GENRE_LIST, genres);
        s.on(p, CommandDefine.SNP_REQ_DEEZER_EXPLORE_GENRES_SELECTED_GENRE_LIST, in -> {
            JsonObject g = genre(in.str());
            List<Snp2Device.Album> l = new ArrayList<>();
            for (Snp2Device.Album a : dev.albums)
                if (a.genre.equals(s(g, "genre")))
                    l.add(a);
            int start = in.i32(), count = in.i32();
            return albums(l, start, count, s(g, "id"), s(g, "name"));
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_CHARTS_BY_GENRE_SELECTD_GENRE_LIST, in -> {
            JsonObject g = genre(in.str());
            int type = in.u8(), start = in.i32(), count = in.i32();
            return chart(type, s(g, "genre"), start, count);
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_CHARTS_TOP_LIST, in -> {
            dev.requireSignedIn(3);
            int type = in.u8(), start = in.i32(), count = in.i32();
            return chart(type, null, start, count);
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_CHARTS_TOP_LIST_ITEM_HOLD, in -> {
            in.u8();
            int action = in.u8();
            JsonObject pl = playlist(in.str());
            if (action == 1) {
                addLibrary("playlists", s(pl, "id"));
                return null;
            }
            playPlaylist(pl, null);
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_LIST, in -> {
            dev.requireSignedIn(3);
            int start = in.i32(), count = in.i32();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : objs(dev.deezer.getAsJsonArray("genres")))
                if (!radios(s(g, "genre")).isEmpty())
                    l.add(g);
            List<JsonObject> page = Snp2Device.page(l, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count);
            for (JsonObject g : page)
                o.str(s(g, "id")).str(s(g, "name"));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST, in -> {
            JsonObject g = genre(in.str());
            in.u8();
            int start = in.i32(), count = in.i32();
            List<JsonObject> l = radios(s(g, "genre"));
            List<JsonObject> page = Snp2Device.page(l, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count).str(s(g, "id")).str(s(g, "name"));
            for (JsonObject r : page)
                o.art(dev.art("radio-" + s(r, "id"))).str(s(r, "id")).str(s(r, "name"));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST_ITEM_SELECT, in -> {
            playRadio(radio(in.str()));
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_RADIO_STATIONS_GENRE_STATIONS_LIST_ITEM_HOLD, in -> {
            in.u8();
            addLibrary("radios", s(radio(in.str()), "id"));
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_USERNAME, in -> {
            dev.requireSignedIn(3);
            return new Wire.Reply(CommandDefine.SNP_RES_DEEZER_MY_LIBRARY_USERNAME, new Wire.Out().str(s(dev.deezer, "user")).toBytes());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_LIST, in -> {
            int type = in.u8(), start = in.i32(), count = in.i32();
            return library(type, "", start, count, in.str());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_SEARCHING_LIST, in -> {
            int type = in.u8();
            String kw = in.str();
            int start = in.i32(), count = in.i32();
            return library(type, kw, start, count, in.str());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_MY_LIBRARY_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            String id = in.str();
            in.str();
            if (type == 5) {
                List<JsonObject> mp3 = objs(lib().getAsJsonArray("mp3"));
                List<NowPlaying.Item> items = new ArrayList<>();
                int at = 0;
                for (JsonObject m : mp3) {
                    NowPlaying.Item it = new NowPlaying.Item();
                    it.id = s(m, "id");
                    it.title = s(m, "name");
                    it.artist = s(m, "artist");
                    it.secs = Snp2Device.i(m, "secs", 120);
                    if (it.id.equals(id))
                        at = items.size();
                    items.add(it);
                }
                if (items.isEmpty())
                    throw gone();
                dev.requireSignedIn(3);
                np.play(NowPlaying.SVC_DEEZER, items, at, null);
                np.ctx.put("loc", "My MP3's");
            } else {
                String user = in.left() > 0 ? in.str() : "-1";
                List<Snp2Device.Track> l = userTracks(user);
                Snp2Device.Track t = track(id);
                playTracks(l, Math.max(0, l.indexOf(t)), PT_NONE, "", "Favorite Tracks");
            }
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_REMOVE_FROM_LIBRARY, in -> {
            int type = in.u8();
            String id = in.str();
            switch (type) {
                case 0: removeLibrary("tracks", track(id) == null ? null : track(id).i); break;
                case 1: removeLibrary("playlists", id); break;
                case 2: removeLibrary("albums", album(id) == null ? null : album(id).i); break;
                case 3: removeLibrary("artists", artist(id)); break;
                case 4: removeLibrary("radios", id); break;
                case 5: {
                    JsonArray mp3 = lib().getAsJsonArray("mp3");
                    JsonObject m = Snp2Device.find(mp3, "id", id);
                    if (m == null)
                        throw gone();
                    mp3.remove(m);
                    break;
                }
                default: throw gone();
            }
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_REMOVE_TRACK_FROM_PLAYLIST, in -> {
            JsonObject pl = playlist(in.str());
            in.str();
            Snp2Device.Track t = track(in.str());
            JsonArray tr = pl.getAsJsonArray("tracks");
            if (!pl.has("mine"))
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Deezer", "This playlist is not yours.");
            for (int k = 0; t != null && k < tr.size(); k++)
                if (tr.get(k).getAsInt() == t.i) {
                    tr.remove(k);
                    return null;
                }
            throw gone();
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_NOW_PLAYING_SET_CONTROL, in -> {
            int c = in.u8();
            if (np.svc != NowPlaying.SVC_DEEZER || np.current() == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "Deezer", "Deezer is not playing.");
            if (c == 10) { // "like": the track goes to the favorite tracks
                if (np.current().track != null)
                    addLibrary("tracks", np.current().track.i);
                np.thumbs(1);
                return null;
            }
            np.control(c);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_DEEZER_NOW_PLAYING_OPTIONS, in -> {
            in.u8();
            int option = in.u8();
            in.u8();
            String id = in.str();
            switch (option) {
                case 0: addLibrary("tracks", track(id) == null ? null : track(id).i); break;
                case 1: addLibrary("albums", album(id) == null ? null : album(id).i); break;
                case 2: addLibrary("artists", requireArtist(id)); break;
                case 3: addLibrary("radios", s(radio(id), "id")); break;
                default: addLibrary("playlists", s(playlist(id), "id")); break;
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- lists

    private String requireArtist(String id) throws Wire.Refusal {
        String a = artist(id);
        if (a == null)
            throw gone();
        return a;
    }

    private Object list(Wire.In in) throws Exception {
        dev.requireSignedIn(3);
        int type = in.u8();
        if (type == 0) {
            String id = in.str();
            String a = requireArtist(id);
            boolean inLib = Snp2Device.strs(lib().getAsJsonArray("artists")).contains(a);
            return new Wire.Reply(CommandDefine.SNP_RES_DEEZER_ARTISTS_LIST_SCREEN, new Wire.Out().art(dev.art("artist-" + a)).str(id)
                    .str(a).u8(inLib ? 1 : 0).i32(1200 + 37 * dev.artists.indexOf(a)).toBytes());
        }
        int start = in.i32(), count = in.i32();
        String id = in.str();
        Wire.Out o = new Wire.Out();
        if (type == 2) {
            Snp2Device.Album al = album(id);
            if (al == null)
                throw gone();
            List<Snp2Device.Track> page = Snp2Device.page(al.tracks, start, count);
            boolean inLib = Snp2Device.ints(lib().getAsJsonArray("albums")).contains(al.i);
            Snp2Device.header(o, al.tracks.size(), page.size(), start, count).u8(2).u8(inLib ? 1 : 0).u8(0)
                    .art(dev.albumArt(al)).str(id(al)).str(al.name);
            for (Snp2Device.Track t : page)
                o.str("CD 1").str(id(t)).str(t.title).u8(1);
            return o;
        }
        String a = requireArtist(id);
        if (type == 1) {
            List<Snp2Device.Album> l = dev.albumsOf(a);
            List<Snp2Device.Album> page = Snp2Device.page(l, start, count);
            Snp2Device.header(o, l.size(), page.size(), start, count).u8(1).str(a);
            for (Snp2Device.Album al : page)
                o.u8(0).art(dev.albumArt(al)).str(id(al)).str(al.name);
            return o;
        }
        if (type == 3) {
            List<Snp2Device.Track> l = dev.tracksOf(dev.albumsOf(a));
            List<Snp2Device.Track> page = Snp2Device.page(l, start, count);
            Snp2Device.header(o, l.size(), page.size(), start, count).u8(3);
            for (Snp2Device.Track t : page)
                o.art(dev.albumArt(t.al)).str(id(t)).str(t.title).str(t.al.name).u8(1);
            return o;
        }
        List<String> l = dev.similarArtists(a);
        List<String> page = Snp2Device.page(l, start, count);
        Snp2Device.header(o, l.size(), page.size(), start, count).u8(4);
        for (String x : page)
            o.art(dev.art("artist-" + x)).str(artistId(x)).str(x);
        return o;
    }

    /** A list of albums {art, id, name, artist}, after the genre's id and name when given. */
    private Wire.Out albums(List<Snp2Device.Album> l, int start, int count, String genreId, String genreName) {
        List<Snp2Device.Album> page = Snp2Device.page(l, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count);
        if (genreId != null)
            o.str(genreId).str(genreName);
        for (Snp2Device.Album a : page)
            o.art(dev.albumArt(a)).str(id(a)).str(a.name).str(a.artist);
        return o;
    }

    /** A chart (DeezerComm.parsingChartTopList): 0 albums, 1 artists, 2 playlists, 3 tracks; of one genre or all. */
    private Wire.Out chart(int type, String genre, int start, int count) {
        List<Snp2Device.Track> pool = genre == null ? new ArrayList<>(dev.tracks) : dev.seedTracks(null, genre);
        pool.sort((a, b) -> Integer.compare(b.al.year * 10 - b.no, a.al.year * 10 - a.no)); // newest first
        List<Object> rows = new ArrayList<>();
        for (Snp2Device.Track t : pool) {
            Object x = type == 0 ? t.al : type == 1 ? t.al.artist : t;
            if (type != 2 && !rows.contains(x))
                rows.add(x);
        }
        if (type == 2)
            for (JsonObject pl : objs(dev.deezer.getAsJsonArray("playlists")))
                if (!pl.has("mine") && (genre == null || tracks(pl.getAsJsonArray("tracks")).stream().anyMatch(t -> t.al.genre.equals(genre))))
                    rows.add(pl);
        List<Object> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type);
        for (Object r : page) {
            if (type == 0) {
                Snp2Device.Album a = (Snp2Device.Album) r;
                o.art(dev.albumArt(a)).str(id(a)).str(a.name).str(a.artist);
            } else if (type == 1)
                o.str(artistId((String) r)).str((String) r);
            else if (type == 2) {
                JsonObject pl = (JsonObject) r;
                o.art(dev.art("playlist-" + s(pl, "id"))).str(s(pl, "id")).str(s(pl, "name")).str(s(pl, "creator"));
            } else {
                Snp2Device.Track t = (Snp2Device.Track) r;
                o.art(dev.albumArt(t.al)).str(id(t)).str(t.title).str(t.al.artist).u8(1);
            }
        }
        return o;
    }

    private List<JsonObject> radios(String genre) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : objs(dev.deezer.getAsJsonArray("radios")))
            if (s(r, "genre").equals(genre))
                l.add(r);
        return l;
    }

    /** The library of the user (-1) or of a user followed / following. */
    private JsonObject userLibrary(String user) throws Wire.Refusal {
        if (user.isEmpty() || user.equals("-1"))
            return lib();
        for (String k : new String[] { "following", "followers" }) {
            JsonObject u = Snp2Device.find(lib().getAsJsonArray(k), "id", user);
            if (u != null)
                return u;
        }
        throw gone();
    }

    private List<Snp2Device.Track> userTracks(String user) throws Wire.Refusal {
        return tracks(userLibrary(user).getAsJsonArray("tracks"));
    }

    /** The library lists (DeezerComm.parsingLibraryList): 0 tracks, 1 playlists, 2 albums, 3 artists, 4 radios, 5 MP3s, 6 following, 7 followers. */
    private Wire.Out library(int type, String kw, int start, int count, String user) throws Wire.Refusal {
        dev.requireSignedIn(3);
        JsonObject l = userLibrary(user);
        boolean own = l == lib();
        List<Object> rows = new ArrayList<>();
        switch (type) {
            case 0: rows.addAll(tracks(l.getAsJsonArray("tracks"))); break;
            case 1: for (String id : Snp2Device.strs(l.getAsJsonArray("playlists"))) rows.add(playlist(id)); break;
            case 2: if (l.has("albums")) for (int a : Snp2Device.ints(l.getAsJsonArray("albums"))) rows.add(dev.album(a)); break;
            case 3: rows.addAll(Snp2Device.strs(l.getAsJsonArray("artists"))); break;
            case 4: if (l.has("radios")) for (String id : Snp2Device.strs(l.getAsJsonArray("radios"))) rows.add(radio(id)); break;
            case 5: if (own) rows.addAll(objs(l.getAsJsonArray("mp3"))); break;
            case 6: case 7: if (own) rows.addAll(objs(l.getAsJsonArray(type == 6 ? "following" : "followers"))); break;
            default: throw gone();
        }
        if (!kw.isEmpty())
            rows.removeIf(r -> !Snp2Device.matches(name(r), kw));
        List<Object> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count)
                .str(own ? "-1" : user).str(own ? s(dev.deezer, "user") : s(l, "name")).u8(type);
        for (Object r : page) {
            if (r instanceof Snp2Device.Track) {
                Snp2Device.Track t = (Snp2Device.Track) r;
                o.art(dev.albumArt(t.al)).str(id(t)).str(t.title).str(t.al.artist).u8(1);
            } else if (r instanceof Snp2Device.Album) {
                Snp2Device.Album a = (Snp2Device.Album) r;
                o.art(dev.albumArt(a)).str(id(a)).str(a.name).str(a.artist);
            } else if (r instanceof String)
                o.art(dev.art("artist-" + r)).str(artistId((String) r)).str((String) r);
            else {
                JsonObject x = (JsonObject) r;
                if (type == 1)
                    o.art(dev.art("playlist-" + s(x, "id"))).str(s(x, "id")).str(s(x, "name"))
                            .i32(x.getAsJsonArray("tracks").size()).str(s(x, "creator"));
                else if (type == 5)
                    o.u8(0).str(s(x, "id")).str(s(x, "name")).str(s(x, "artist")).u8(1);
                else
                    o.art(dev.art("deezer-" + s(x, "id"))).str(s(x, "id")).str(s(x, "name"));
            }
        }
        return o;
    }

    private static String name(Object r) {
        if (r instanceof Snp2Device.Track)
            return ((Snp2Device.Track) r).title;
        if (r instanceof Snp2Device.Album)
            return ((Snp2Device.Album) r).name;
        if (r instanceof String)
            return (String) r;
        return s((JsonObject) r, "name");
    }

    private void addLibrary(String list, Object value) throws Wire.Refusal {
        if (value == null)
            throw gone();
        JsonArray a = lib().getAsJsonArray(list);
        for (JsonElement e : a)
            if (e.getAsString().equals(String.valueOf(value)))
                return;
        a.add(value instanceof Number ? new com.google.gson.JsonPrimitive((Number) value) : new com.google.gson.JsonPrimitive(String.valueOf(value)));
    }

    private void removeLibrary(String list, Object value) throws Wire.Refusal {
        JsonArray a = lib().getAsJsonArray(list);
        for (int k = 0; value != null && k < a.size(); k++)
            if (a.get(k).getAsString().equals(String.valueOf(value))) {
                a.remove(k);
                return;
            }
        throw gone();
    }

    // ---------------------------------------------------------------- playing

    private List<NowPlaying.Item> items(List<Snp2Device.Track> l) {
        List<NowPlaying.Item> r = new ArrayList<>();
        for (Snp2Device.Track t : l) {
            NowPlaying.Item it = new NowPlaying.Item();
            it.track = t;
            it.id = id(t);
            it.title = t.title;
            it.artist = t.al.artist;
            it.album = t.al.name;
            it.albumId = id(t.al);
            it.artistId = artistId(t.al.artist);
            it.secs = t.secs;
            it.art = dev.albumArt(t.al);
            // Every item reports this same quality here. On Deezer itself, the stream quality
            // depends on the account's plan and settings.
            it.quality = "44.1kHz / 320kbps";
            r.add(it);
        }
        return r;
    }

    private void playTracks(List<Snp2Device.Track> l, int at, int playType, String context, String loc) throws Wire.Refusal {
        dev.requireSignedIn(3);
        if (l.isEmpty())
            throw gone();
        np.play(NowPlaying.SVC_DEEZER, items(l), at, null);
        np.mode = 0;
        np.playType = playType;
        np.ctx.put("context", context);
        np.ctx.put("loc", loc);
    }

    private void playAlbum(String id, String fromTrack) throws Wire.Refusal {
        Snp2Device.Album a = album(id);
        if (a == null)
            throw gone();
        Snp2Device.Track t = fromTrack == null ? null : track(fromTrack);
        playTracks(a.tracks, t == null ? 0 : Math.max(0, a.tracks.indexOf(t)), PT_NONE, "", a.name);
    }

    private void playPlaylist(JsonObject pl, String fromTrack) throws Wire.Refusal {
        List<Snp2Device.Track> l = tracks(pl.getAsJsonArray("tracks"));
        Snp2Device.Track t = fromTrack == null ? null : track(fromTrack);
        playTracks(l, t == null ? 0 : Math.max(0, l.indexOf(t)), PT_PLAYLIST, s(pl, "id"), s(pl, "name"));
    }

    private void playEndless(List<Snp2Device.Track> pool, int playType, String context, String loc) throws Wire.Refusal {
        dev.requireSignedIn(3);
        NowPlaying.Source src = () -> {
            List<Snp2Device.Track> x = new ArrayList<>(pool);
            Collections.shuffle(x, random);
            return items(x.subList(0, Math.min(5, x.size())));
        };
        np.play(NowPlaying.SVC_DEEZER, src.more(), 0, src);
        np.mode = 1;
        np.playType = playType;
        np.ctx.put("context", context);
        np.ctx.put("loc", loc);
        np.capsOff = 0x2 | 0x8 | 0x10;
    }

    private void playRadio(JsonObject r) throws Wire.Refusal {
        playEndless(dev.seedTracks(null, s(r, "genre")), PT_STATION, s(r, "id"), s(r, "name"));
    }

    private void artistRadio(String artist) throws Wire.Refusal {
        playEndless(dev.seedTracks(artist, null), PT_ARTIST, artistId(artist), artist + " Radio");
    }
}
