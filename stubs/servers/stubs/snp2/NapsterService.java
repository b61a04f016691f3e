/*
 * Stand-in for the SNP-2 music device: Napster (Rhapsody, port 57041) as RhapsodyComm sends and parses it:
 * search, artist pages, the music guide (new, staff picks, charts, playlists, genres), radio, the user's
 * playlists and library, adding to them, and playing any of these. Content comes from napster.json over
 * catalog.txt.
 */
package stubs.snp2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

final class NapsterService {

    private final Snp2Device dev;
    private final NowPlaying np;
    private final Random random = new Random(3);
    /** The item the last "add to playlist" list was asked for, added to a playlist created from that list. */
    private String pendingItem = "";
    private int playlistSerial = 10;

    NapsterService(Snp2Device dev) {
        this.dev = dev;
        this.np = dev.np;
    }

    // ---------------------------------------------------------------- ids

    static String trackId(Snp2Device.Track t) {
        return "Tra." + (1000 + t.i);
    }

    static String albumId(Snp2Device.Album a) {
        return "Alb." + (200 + a.i);
    }

    String artistId(String name) {
        return "Art." + (100 + dev.artists.indexOf(name));
    }

    private int num(String id, String prefix, int base) {
        return id != null && id.startsWith(prefix) ? NowPlaying.num(id.substring(prefix.length())) - base : -1;
    }

    private Snp2Device.Track track(String id) {
        return dev.track(num(id, "Tra.", 1000));
    }

    private Snp2Device.Album album(String id) {
        return dev.album(num(id, "Alb.", 200));
    }

    private String artist(String id) {
        int k = num(id, "Art.", 100);
        return k >= 0 && k < dev.artists.size() ? dev.artists.get(k) : null;
    }

    private String requireArtist(String id) throws Wire.Refusal {
        String a = artist(id);
        if (a == null)
            throw noData();
        return a;
    }

    private static Wire.Refusal noData() {
        return Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_NO_DATA, "Napster", "No data.");
    }

    private List<Snp2Device.Track> tracks(JsonArray refs) {
        List<Snp2Device.Track> r = new ArrayList<>();
        for (int i : Snp2Device.ints(refs))
            r.add(dev.track(i));
        return r;
    }

    private List<Snp2Device.Album> albums(JsonArray refs) {
        List<Snp2Device.Album> r = new ArrayList<>();
        for (int i : Snp2Device.ints(refs))
            r.add(dev.album(i));
        return r;
    }

    private JsonObject lib() {
        return dev.napster.getAsJsonObject("library");
    }

    // ---------------------------------------------------------------- requests

    void register(Snp2StandIn s) {
        int p = Snp2StandIn.PORT_NAPSTER;
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_SEARCH_LIST, in -> {
            dev.requireSignedIn(1);
            int type = in.u8();
            String keyword = in.str();
            return search(type, keyword, in.i32(), in.i32());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_FLING_FROM_MYMUSIC, in -> {
            int type = in.u8();
            String keyword = in.str();
            return search(type == 0 ? 0 : 2, keyword, in.i32(), in.i32());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN, in -> artistScreen(in.str()));
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_SEARCH_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            String id = in.str();
            if (in.left() == 0) { // the page of an artist (or of an album's artist)
                Snp2Device.Album a = album(id);
                return artistScreen(a != null ? artistId(a.artist) : track(id) != null ? artistId(track(id).al.artist) : id);
            }
            if (type == 2 && track(id) != null) {
                Snp2Device.Track t = track(id);
                List<Snp2Device.Track> l = new ArrayList<>(dev.tracksOf(dev.albumsOf(t.al.artist)));
                play(l, l.indexOf(t), 0, null, 0, t.al.artist);
            } else if (type == 1 && album(id) != null)
                play(album(id).tracks, 0, 0, null, 0, album(id).name);
            else
                artistRadio(requireArtist(id));
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST, this::libraryList);
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            in.u8();
            String id = in.str();
            if (type == 0) {
                in.str();
                artistRadio(requireArtist(id));
            } else {
                int at = in.i32();
                List<Snp2Device.Track> l = libraryTracks(type, id);
                play(l, at, 0, null, 0, type == 2 ? album(id).name : artist(id));
            }
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_LIBRARY_LIST_ITEM_HOLD, in -> {
            int type = in.u8();
            int b2 = in.u8();
            if (type == 0) {
                int b3 = in.u8();
                String id = in.str();
                if (b3 == 1) {
                    addToLibrary(id);
                    return null;
                }
                artistRadio(requireArtist(id));
            } else {
                String id = in.str();
                if (b2 == 1) {
                    addToLibrary(id);
                    return null;
                }
                List<Snp2Device.Track> l = type == 1 ? album(id) == null ? null : album(id).tracks : libraryTracks(type, id);
                if (l == null)
                    throw noData();
                play(l, 0, 0, null, 0, type <= 2 ? album(id).name : artist(id));
            }
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST, in -> {
            dev.requireSignedIn(1);
            int type = in.u8(), start = in.i32(), count = in.i32();
            String id = in.left() > 0 ? in.str() : "", title = in.left() > 0 ? in.str() : "";
            return guide(type, id, title, start, count);
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MUSIC_GUIDE_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            String id = type == 4 ? "" : in.str();
            String title = type == 10 ? in.str() : "";
            int at = in.i32();
            List<Snp2Device.Track> l;
            String loc;
            if (type == 10) {
                JsonObject pl = guidePlaylist(id);
                l = tracks(pl.getAsJsonArray("tracks"));
                play(l, at, 0, null, 2, s(pl, "name"));
                return new Wire.Out().bytes(np.playReply());
            } else if (type == 15) {
                JsonObject g = genre(id);
                l = dev.seedTracks(null, s(g, "genre"));
                loc = s(g, "name");
            } else {
                l = tracks(dev.napster.getAsJsonArray("chartTracks"));
                loc = "Top Tracks";
            }
            play(l, at, 0, null, 0, loc);
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST, in -> {
            dev.requireSignedIn(1);
            int type = in.u8(), start = in.i32(), count = in.i32();
            List<JsonObject> rows;
            JsonObject radio = dev.napster.getAsJsonObject("radio");
            String title = null;
            if (type == 0)
                rows = objs(radio.getAsJsonArray("my"));
            else if (type == 1)
                rows = objs(radio.getAsJsonArray("top"));
            else if (type == 2)
                rows = objs(radio.getAsJsonArray("genres"));
            else {
                JsonObject g = Snp2Device.find(radio.getAsJsonArray("genres"), "id", in.str());
                if (g == null)
                    throw noData();
                title = s(g, "name");
                rows = objs(g.getAsJsonArray("stations"));
            }
            List<JsonObject> page = Snp2Device.page(rows, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type);
            if (type == 3)
                o.str(title);
            for (JsonObject r : page)
                o.str(s(r, "id")).str(s(r, "name"));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_SELECT, in -> {
            in.u8();
            playStation(station(in.str()));
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_RADIO_LIST_ITEM_HOLD, in -> {
            in.u8();
            JsonObject st = station(in.str());
            int action = in.u8();
            JsonArray my = dev.napster.getAsJsonObject("radio").getAsJsonArray("my");
            switch (action) {
                case 0:
                    playStation(st);
                    return new Wire.Out().bytes(np.playReply());
                case 1:
                    my.remove(Snp2Device.find(my, "id", s(st, "id")));
                    return null;
                case 2:
                    if (Snp2Device.find(my, "id", s(st, "id")) == null)
                        my.add(st.deepCopy());
                    return null;
                default:
                    dev.addFavorite(NowPlaying.SVC_NAPSTER, s(st, "id"), s(st, "name"), 0);
                    return null;
            }
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST, in -> {
            dev.requireSignedIn(1);
            int type = in.u8(), start = in.i32(), count = in.i32();
            JsonArray mine = dev.napster.getAsJsonArray("myPlaylists");
            if (type == 0) {
                if (mine.size() == 0)
                    throw noData();
                List<JsonObject> rows = objs(mine);
                rows.sort((a, b) -> Snp2Device.INDEX_ORDER.compare(s(a, "name"), s(b, "name")));
                List<JsonObject> page = Snp2Device.page(rows, start, count);
                Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(0).u8(1);
                Snp2Device.writeIndexStarts(o, Snp2Device.indexStarts(rows, r -> s(r, "name")));
                for (JsonObject r : page)
                    o.str(s(r, "id")).str(s(r, "name"));
                return o;
            }
            JsonObject pl = myPlaylist(in.str());
            List<Snp2Device.Track> l = tracks(pl.getAsJsonArray("tracks"));
            List<Snp2Device.Track> page = Snp2Device.page(l, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count).u8(1).str(s(pl, "name"));
            for (Snp2Device.Track t : page)
                o.str(trackId(t)).str(t.title).str(t.al.artist);
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_SELECT, in -> {
            in.u8();
            JsonObject pl = myPlaylist(in.str());
            in.str();
            int at = in.i32();
            play(tracks(pl.getAsJsonArray("tracks")), at, 0, null, 2, s(pl, "name"));
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_ITEM_HOLD, in -> {
            in.u8();
            int action = in.u8();
            JsonObject pl = myPlaylist(in.str());
            if (action == 0) {
                play(tracks(pl.getAsJsonArray("tracks")), 0, 0, null, 2, s(pl, "name"));
                return new Wire.Reply(CommandDefine.SNP_RES_RHAPSODY_NOW_PLAYING_TRACK_INFO, np.playReply());
            }
            if (action == 1) {
                dev.napster.getAsJsonArray("myPlaylists").remove(pl);
                return null;
            }
            Snp2Device.Track t = track(in.str());
            JsonArray tr = pl.getAsJsonArray("tracks");
            for (int k = 0; t != null && k < tr.size(); k++)
                if (tr.get(k).getAsInt() == t.i) {
                    tr.remove(k);
                    return null;
                }
            throw noData();
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_CREATE_PLAYLIST, in -> {
            createPlaylist(in.str(), false);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_PLAYLISTS_LIST_OPTIONS, in -> {
            in.u8();
            dev.napster.getAsJsonArray("myPlaylists").remove(myPlaylist(in.str()));
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_LIBRARY_LIST, in -> {
            dev.requireSignedIn(1);
            int type = in.u8(), start = in.i32(), count = in.i32();
            if (type == 1 || type == 0 || type == 3 || type == 4)
                in.u8();
            String id = type == 1 || type == 2 ? in.str() : "";
            return myLibrary(type, id, "", start, count);
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_SEARCHING_MY_LIBRARY_LIST, in -> {
            int type = in.u8();
            String keyword = in.str();
            int start = in.i32(), count = in.i32();
            String id = type == 1 || type == 2 ? in.str() : "";
            return myLibrary(type, id, keyword, start, count);
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            String id = type == 2 ? in.str() : "";
            int at = in.i32();
            play(myLibraryTracks(type, id), at, 0, null, 0, type == 2 && album(id) != null ? album(id).name : "My Tracks");
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_MY_LIBRARY_LIST_ITEM_HOLD, in -> {
            int type = in.u8(), action = in.u8();
            String id = type == 4 && action == 0 ? "" : in.str();
            if (action == 1) {
                if (type == 2 && album(id) != null) { // one track of an album's list, by its row
                    int row = in.i32();
                    if (row < 0 || row >= album(id).tracks.size())
                        throw noData();
                    id = trackId(album(id).tracks.get(row));
                }
                removeFromLibrary(type, id);
                return null;
            }
            List<Snp2Device.Track> l;
            int at = 0;
            if (type == 4 || type == 2)
                at = in.i32();
            if (type == 0)
                l = myLibraryTracksOfArtist(artist(id));
            else if (type == 1 || type == 3 || type == 2)
                l = album(id) == null ? new ArrayList<>() : album(id).tracks;
            else
                l = myLibraryTracks(4, "");
            if (l.isEmpty())
                throw noData();
            play(l, at, 0, null, 0, "My Library");
            return new Wire.Reply(CommandDefine.SNP_RES_RHAPSODY_NOW_PLAYING_TRACK_INFO, np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST, in -> {
            int type = in.u8(), start = in.i32(), count = in.i32();
            pendingItem = in.str();
            List<JsonObject> rows = objs(dev.napster.getAsJsonArray("myPlaylists"));
            List<JsonObject> page = Snp2Device.page(rows, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type).str(pendingItem);
            for (JsonObject r : page)
                o.str(s(r, "id")).str(s(r, "name"));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_ADD_ITEM_PLAYLIST_LIST_ITEM_SELECT, in -> {
            if (in.u8() == 0) {
                JsonObject pl = createPlaylist(in.str(), true);
                return new Wire.Reply(CommandDefine.SNP_RES_RHAPSODY_CREATE_NEW_PLAYLIST,
                        new Wire.Out().str(s(pl, "id")).str(s(pl, "name")).toBytes());
            }
            JsonObject pl = myPlaylist(in.str());
            in.u8();
            addTo(pl, in.str());
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_NOW_PLAYING_SET_CONTROL, in -> {
            int c = in.u8();
            if (np.svc != NowPlaying.SVC_NAPSTER || np.current() == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "Napster", "Napster is not playing.");
            if (np.mode == 1 && c == 5)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_SKIP_LIMIT_REACHED, "Napster",
                        "Radio stations cannot skip back.");
            np.control(c);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_RHAPSODY_KEEP_PLAY, in -> {
            np.resume();
            return null;
        });
    }

    // ---------------------------------------------------------------- lists

    private Object search(int type, String keyword, int start, int count) {
        List<Object> rows = new ArrayList<>();
        if (type == 0) {
            for (String a : dev.artists)
                if (Snp2Device.matches(a, keyword))
                    rows.add(a);
        } else if (type == 1) {
            for (Snp2Device.Album a : dev.albums)
                if (Snp2Device.matches(a.name, keyword) || Snp2Device.matches(a.artist, keyword))
                    rows.add(a);
        } else
            for (Snp2Device.Track t : dev.tracks)
                if (Snp2Device.matches(t.title, keyword) || Snp2Device.matches(t.al.artist, keyword))
                    rows.add(t);
        List<Object> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type);
        for (Object r : page) {
            if (r instanceof String)
                o.str(artistId((String) r)).str((String) r);
            else if (r instanceof Snp2Device.Album) {
                Snp2Device.Album a = (Snp2Device.Album) r;
                o.art(dev.albumArt(a)).str(albumId(a)).str(a.name).str(a.artist);
            } else {
                Snp2Device.Track t = (Snp2Device.Track) r;
                o.str(trackId(t)).str(t.title).str(t.al.artist);
            }
        }
        return o;
    }

    /** An artist's page (RhapsodyComm.parsingArtistsListScreen): artwork, item id, name, artist id, one more string. */
    private Object artistScreen(String id) throws Wire.Refusal {
        String a = requireArtist(id);
        return new Wire.Reply(CommandDefine.SNP_RES_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN, artistScreenArgs(id, a));
    }

    private byte[] artistScreenArgs(String id, String a) {
        return new Wire.Out().art(dev.art("artist-" + id)).str(id).str(a).str(id).str(a).toBytes();
    }

    private Object libraryList(Wire.In in) throws Exception {
        dev.requireSignedIn(1);
        int type = in.u8();
        if (type == 0) {
            String id = in.str();
            return new Wire.Reply(CommandDefine.SNP_RES_RHAPSODY_LIBRARY_ARTISTS_LIST_SCREEN, artistScreenArgs(id, requireArtist(id)));
        }
        int start = in.i32(), count = in.i32();
        Wire.Out o = new Wire.Out();
        if (type == 1) {
            String id = in.str();
            String a = requireArtist(id);
            List<Snp2Device.Album> l = dev.albumsOf(a);
            List<Snp2Device.Album> page = Snp2Device.page(l, start, count);
            Snp2Device.header(o, l.size(), page.size(), start, count).u8(1).str(id).str(a);
            for (Snp2Device.Album al : page)
                o.u8(0).art(dev.albumArt(al)).str(albumId(al)).str(al.name);
            return o;
        }
        if (type == 2) {
            String artistIdArg = in.str();
            in.str();
            String albumIdArg = in.str();
            Snp2Device.Album al = album(albumIdArg);
            if (al == null)
                throw noData();
            List<Snp2Device.Track> page = Snp2Device.page(al.tracks, start, count);
            Snp2Device.header(o, al.tracks.size(), page.size(), start, count).u8(2)
                    .str(artistIdArg.isEmpty() ? artistId(al.artist) : artistIdArg).str(al.artist)
                    .art(dev.albumArt(al)).str(albumId(al)).str(al.name);
            for (Snp2Device.Track t : page)
                o.str(trackId(t)).str(t.title);
            return o;
        }
        String id = in.str();
        String a = requireArtist(id);
        if (type == 5) {
            List<String> l = dev.similarArtists(a);
            List<String> page = Snp2Device.page(l, start, count);
            Snp2Device.header(o, l.size(), page.size(), start, count).u8(5);
            for (String x : page)
                o.u8(0).str(artistId(x)).str(x);
            return o;
        }
        List<Snp2Device.Track> l = libraryTracks(type, id);
        List<Snp2Device.Track> page = Snp2Device.page(l, start, count);
        Snp2Device.header(o, l.size(), page.size(), start, count).u8(type);
        for (Snp2Device.Track t : page)
            o.str(trackId(t)).str(t.title).str(t.al.artist);
        return o;
    }

    /** Tracks of an album (2), an artist's top tracks (3) or sampler (4). */
    private List<Snp2Device.Track> libraryTracks(int type, String id) throws Wire.Refusal {
        if (type == 2) {
            if (album(id) == null)
                throw noData();
            return album(id).tracks;
        }
        List<Snp2Device.Track> l = dev.tracksOf(dev.albumsOf(requireArtist(id)));
        if (type == 3)
            return l;
        List<Snp2Device.Track> sampler = new ArrayList<>();
        for (Snp2Device.Album a : dev.albumsOf(artist(id)))
            sampler.add(a.tracks.get(0));
        return sampler;
    }

    private Object guide(int type, String id, String title, int start, int count) throws Wire.Refusal {
        JsonObject n = dev.napster;
        List<Object> rows = new ArrayList<>();
        String head = null;
        switch (type) {
            case 0: case 1: case 3:
                rows.addAll(albums(n.getAsJsonArray(type == 0 ? "newThisWeek" : type == 1 ? "staffPicks" : "chartAlbums")));
                break;
            case 2:
                rows.addAll(Snp2Device.strs(n.getAsJsonArray("chartArtists")));
                break;
            case 4:
                rows.addAll(tracks(n.getAsJsonArray("chartTracks")));
                break;
            case 5: case 6: case 7: case 8: case 9:
                List<JsonObject> groups = objs(n.getAsJsonArray("playlistGroups"));
                if (type - 5 < groups.size())
                    rows.addAll(objs(groups.get(type - 5).getAsJsonArray("playlists")));
                break;
            case 10: {
                JsonObject pl = guidePlaylist(id);
                head = s(pl, "name");
                rows.addAll(tracks(pl.getAsJsonArray("tracks")));
                break;
            }
            case 11:
                rows.addAll(objs(n.getAsJsonArray("genres")));
                break;
            case 12: {
                JsonObject g = genre(id);
                head = s(g, "name");
                rows.addAll(objs(g.getAsJsonArray("sub")));
                break;
            }
            case 13: case 14: case 15: {
                JsonObject g = genre(id);
                head = s(g, "name");
                List<Snp2Device.Track> l = dev.seedTracks(null, s(g, "genre"));
                if (type == 15)
                    rows.addAll(l);
                for (Snp2Device.Track t : l) {
                    Object x = type == 13 ? t.al.artist : t.al;
                    if (type != 15 && !rows.contains(x))
                        rows.add(x);
                }
                break;
            }
            default:
                throw noData();
        }
        List<Object> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type);
        if (head != null)
            o.str(head);
        for (int k = 0; k < page.size(); k++) {
            Object r = page.get(k);
            int chart = start + k + 1;
            if (r instanceof String) // artists 2, 13
                o.i32(chart).str(artistId((String) r)).str((String) r);
            else if (r instanceof Snp2Device.Album) { // albums 0, 1, 3, 14
                Snp2Device.Album a = (Snp2Device.Album) r;
                o.art(dev.albumArt(a));
                if (type == 3 || type == 14)
                    o.i32(chart);
                o.str(albumId(a)).str(a.name).str(a.artist);
            } else if (r instanceof Snp2Device.Track) { // tracks 4, 10, 15
                Snp2Device.Track t = (Snp2Device.Track) r;
                if (type != 10)
                    o.i32(chart);
                o.str(trackId(t)).str(t.title).str(t.al.artist);
            } else { // playlists 5..9, genres 11, sub-genres 12
                JsonObject x = (JsonObject) r;
                o.str(s(x, "id")).str(s(x, "name"));
                if (type == 12)
                    o.i32(x.has("sub") ? x.getAsJsonArray("sub").size() : 0);
            }
        }
        return o;
    }

    private JsonObject guidePlaylist(String id) throws Wire.Refusal {
        for (JsonObject g : objs(dev.napster.getAsJsonArray("playlistGroups"))) {
            JsonObject pl = Snp2Device.find(g.getAsJsonArray("playlists"), "id", id);
            if (pl != null)
                return pl;
        }
        JsonObject pl = Snp2Device.find(dev.napster.getAsJsonArray("myPlaylists"), "id", id);
        if (pl == null)
            throw noData();
        return pl;
    }

    private JsonObject genre(String id) throws Wire.Refusal {
        for (JsonObject g : objs(dev.napster.getAsJsonArray("genres"))) {
            if (s(g, "id").equals(id))
                return g;
            JsonObject sub = Snp2Device.find(g.getAsJsonArray("sub"), "id", id);
            if (sub != null)
                return sub;
        }
        throw noData();
    }

    private JsonObject myPlaylist(String id) throws Wire.Refusal {
        JsonObject pl = Snp2Device.find(dev.napster.getAsJsonArray("myPlaylists"), "id", id);
        if (pl == null)
            throw noData();
        return pl;
    }

    private JsonObject createPlaylist(String name, boolean withPending) throws Wire.Refusal {
        if (name.isEmpty())
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Napster", "The playlist needs a name.");
        JsonArray mine = dev.napster.getAsJsonArray("myPlaylists");
        for (JsonObject pl : objs(mine))
            if (s(pl, "name").equalsIgnoreCase(name))
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Napster", name + " already exists.");
        JsonObject pl = new JsonObject();
        pl.addProperty("id", "mp." + (++playlistSerial));
        pl.addProperty("name", name);
        pl.add("tracks", new JsonArray());
        mine.add(pl);
        if (withPending && !pendingItem.isEmpty())
            addTo(pl, pendingItem);
        return pl;
    }

    /** Adds a track, or an album's tracks, to one of the user's playlists. */
    private void addTo(JsonObject pl, String item) throws Wire.Refusal {
        JsonArray tr = pl.getAsJsonArray("tracks");
        if (track(item) != null)
            tr.add(track(item).i);
        else if (album(item) != null)
            album(item).tracks.forEach(t -> tr.add(t.i));
        else
            throw noData();
    }

    // ---------------------------------------------------------------- the user's library

    private List<Snp2Device.Album> myAlbums() {
        List<Snp2Device.Album> r = albums(lib().getAsJsonArray("albums"));
        for (Snp2Device.Track t : tracks(lib().getAsJsonArray("tracks")))
            if (!r.contains(t.al))
                r.add(t.al);
        r.sort((a, b) -> Snp2Device.INDEX_ORDER.compare(a.name, b.name));
        return r;
    }

    private List<Snp2Device.Track> myLibraryTracks(int type, String id) {
        List<Snp2Device.Track> r = new ArrayList<>();
        List<Integer> loose = Snp2Device.ints(lib().getAsJsonArray("tracks"));
        List<Integer> whole = Snp2Device.ints(lib().getAsJsonArray("albums"));
        for (Snp2Device.Album a : myAlbums())
            if (type != 2 || albumId(a).equals(id))
                for (Snp2Device.Track t : a.tracks)
                    if (whole.contains(a.i) || loose.contains(t.i))
                        r.add(t);
        if (type != 2)
            r.sort((a, b) -> Snp2Device.INDEX_ORDER.compare(a.title, b.title));
        return r;
    }

    private List<Snp2Device.Track> myLibraryTracksOfArtist(String artist) {
        List<Snp2Device.Track> r = new ArrayList<>();
        for (Snp2Device.Track t : myLibraryTracks(4, ""))
            if (t.al.artist.equals(artist))
                r.add(t);
        return r;
    }

    private Object myLibrary(int type, String id, String keyword, int start, int count) throws Wire.Refusal {
        List<Object> rows = new ArrayList<>();
        boolean search = !keyword.isEmpty();
        String head = null, artist = null;
        switch (type) {
            case 0:
                for (Snp2Device.Album a : myAlbums())
                    if (!rows.contains(a.artist) && (!search || Snp2Device.matches(a.artist, keyword)))
                        rows.add(a.artist);
                rows.sort((a, b) -> Snp2Device.INDEX_ORDER.compare((String) a, (String) b));
                break;
            case 1:
                artist = requireArtist(id);
                for (Snp2Device.Album a : myAlbums())
                    if (a.artist.equals(artist) && (!search || Snp2Device.matches(a.name, keyword)))
                        rows.add(a);
                break;
            case 3:
                for (Snp2Device.Album a : myAlbums())
                    if (!search || Snp2Device.matches(a.name, keyword))
                        rows.add(a);
                break;
            case 2:
            case 4:
                if (type == 2 && album(id) == null)
                    throw noData();
                head = type == 2 ? album(id).name : "My Tracks";
                for (Snp2Device.Track t : myLibraryTracks(type, id))
                    if (!search || Snp2Device.matches(t.title, keyword))
                        rows.add(t);
                break;
            default:
                throw noData();
        }
        List<Object> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type).u8(type == 2 ? 0 : 1);
        if (type != 2) {
            Map<String, Integer> idx = Snp2Device.indexStarts(rows, r -> r instanceof String ? (String) r
                    : r instanceof Snp2Device.Album ? ((Snp2Device.Album) r).name : ((Snp2Device.Track) r).title);
            Snp2Device.writeIndexStarts(o, idx);
        }
        if (type == 1)
            o.str(id).str(artist);
        if (type == 2) {
            Snp2Device.Album al = album(id);
            o.art(dev.albumArt(al)).str(albumId(al)).str(head);
        }
        for (Object r : page) {
            if (r instanceof String)
                o.str(artistId((String) r)).str((String) r);
            else if (r instanceof Snp2Device.Album) {
                Snp2Device.Album a = (Snp2Device.Album) r;
                o.art(dev.albumArt(a)).str(albumId(a)).str(a.name);
                if (type == 3)
                    o.str(artistId(a.artist)).str(a.artist);
            } else {
                Snp2Device.Track t = (Snp2Device.Track) r;
                if (type == 4)
                    o.art(dev.albumArt(t.al));
                o.str(trackId(t)).str(t.title).str(albumId(t.al)).str(t.al.artist);
            }
        }
        return o;
    }

    private void addToLibrary(String id) throws Wire.Refusal {
        JsonArray albums = lib().getAsJsonArray("albums"), tracks = lib().getAsJsonArray("tracks");
        if (album(id) != null) {
            if (!Snp2Device.ints(albums).contains(album(id).i))
                albums.add(album(id).i);
        } else if (track(id) != null) {
            if (!Snp2Device.ints(tracks).contains(track(id).i))
                tracks.add(track(id).i);
        } else if (artist(id) != null) {
            for (Snp2Device.Album a : dev.albumsOf(artist(id)))
                if (!Snp2Device.ints(albums).contains(a.i))
                    albums.add(a.i);
        } else {
            JsonObject st = station(id);
            JsonArray my = dev.napster.getAsJsonObject("radio").getAsJsonArray("my");
            if (Snp2Device.find(my, "id", id) == null)
                my.add(st.deepCopy());
        }
    }

    private void removeFromLibrary(int type, String id) throws Wire.Refusal {
        List<Integer> albums = Snp2Device.ints(lib().getAsJsonArray("albums"));
        List<Integer> tracks = Snp2Device.ints(lib().getAsJsonArray("tracks"));
        List<Snp2Device.Track> gone = new ArrayList<>();
        if (type == 0 && artist(id) != null)
            gone.addAll(myLibraryTracksOfArtist(artist(id)));
        else if (album(id) != null)
            gone.addAll(album(id).tracks);
        else if (track(id) != null)
            gone.add(track(id));
        else
            throw noData();
        for (Snp2Device.Track t : gone) {
            albums.remove((Integer) t.al.i);
            tracks.remove((Integer) t.i);
        }
        // the rest of a partly removed album stays as loose tracks
        for (Snp2Device.Album a : albums(lib().getAsJsonArray("albums")))
            if (!albums.contains(a.i))
                for (Snp2Device.Track t : a.tracks)
                    if (!gone.contains(t) && !tracks.contains(t.i))
                        tracks.add(t.i);
        lib().add("albums", Snp2Device.arrOf(albums));
        lib().add("tracks", Snp2Device.arrOf(tracks));
    }

    // ---------------------------------------------------------------- playing

    private JsonObject station(String id) throws Wire.Refusal {
        JsonObject radio = dev.napster.getAsJsonObject("radio");
        for (String k : new String[] { "my", "top" }) {
            JsonObject st = Snp2Device.find(radio.getAsJsonArray(k), "id", id);
            if (st != null)
                return st;
        }
        for (JsonObject g : objs(radio.getAsJsonArray("genres"))) {
            JsonObject st = Snp2Device.find(g.getAsJsonArray("stations"), "id", id);
            if (st != null)
                return st;
        }
        throw noData();
    }

    private void playStation(JsonObject st) throws Wire.Refusal {
        dev.requireSignedIn(1);
        List<Snp2Device.Track> pool = dev.seedTracks(s(st, "artist"), s(st, "genre"));
        NowPlaying.Source src = () -> {
            List<Snp2Device.Track> l = new ArrayList<>(pool);
            Collections.shuffle(l, random);
            return items(l.subList(0, Math.min(5, l.size())));
        };
        dev.requireSignedIn(1);
        np.play(NowPlaying.SVC_NAPSTER, src.more(), 0, src);
        np.mode = 1;
        np.playType = 1;
        np.ctx.put("station", s(st, "id"));
        np.ctx.put("loc", s(st, "name"));
        np.capsOff = 0x2 | 0x8 | 0x10;
    }

    private void artistRadio(String artist) throws Wire.Refusal {
        JsonObject st = new JsonObject();
        st.addProperty("id", "ar." + artistId(artist));
        st.addProperty("name", artist + " Radio");
        st.addProperty("artist", artist);
        playStation(st);
    }

    private List<NowPlaying.Item> items(List<Snp2Device.Track> l) {
        List<NowPlaying.Item> r = new ArrayList<>();
        for (Snp2Device.Track t : l) {
            NowPlaying.Item it = new NowPlaying.Item();
            it.track = t;
            it.id = trackId(t);
            it.title = t.title;
            it.artist = t.al.artist;
            it.album = t.al.name;
            it.albumId = albumId(t.al);
            it.artistId = artistId(t.al.artist);
            it.secs = t.secs;
            it.art = dev.albumArt(t.al);
            it.format = "AAC";
            it.quality = "44.1kHz / 192kbps";
            r.add(it);
        }
        return r;
    }

    /** Plays a list of tracks from 'at'; playType 2 names a playlist. */
    private void play(List<Snp2Device.Track> l, int at, int mode, String station, int playType, String loc) throws Wire.Refusal {
        dev.requireSignedIn(1);
        if (l.isEmpty())
            throw noData();
        np.play(NowPlaying.SVC_NAPSTER, items(l), at, null);
        np.mode = mode;
        np.playType = playType;
        np.ctx.put("loc", loc == null ? "" : loc);
    }
}
