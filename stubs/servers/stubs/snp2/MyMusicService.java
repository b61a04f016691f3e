/*
 * Stand-in for the SNP-2 music device: My Music (port 57031), the device's own library, as MyMusicComm sends
 * and parses it: artists, albums, tracks, genres, composers and playlists of catalog.txt and mymusic.json with
 * the alphabet index, search, album art, playing a list, shuffle options, favorites and playlist editing.
 */
package stubs.snp2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

final class MyMusicService {

    /** Ids of My Music: numbers, each kind in its own range. */
    static final int ARTIST0 = 100, GENRE0 = 50, COMPOSER0 = 70, ALBUM0 = 200, TRACK0 = 1000;

    /** One row of a list: its id, name, parent name and parent id. */
    private static final class Row {
        int id, parentId;
        String name, parent = "";

        Row(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Snp2Device dev;
    private final NowPlaying np;
    private final Random random = new Random(5);

    MyMusicService(Snp2Device dev) {
        this.dev = dev;
        this.np = dev.np;
    }

    private JsonArray playlists() {
        return dev.mymusic.getAsJsonArray("playlists");
    }

    void register(Snp2StandIn s) {
        int p = Snp2StandIn.PORT_MYMUSIC;
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_LIST, in -> {
            int type = in.u8();
            int[] f = { in.i32(), in.i32(), in.i32(), in.i32(), in.i32() }; // artist, album, genre, composer, playlist
            int alpha = in.u8();
            in.str();
            in.u8();
            int start = in.i32(), count = in.i32();
            return list(type, rows(type, f), alpha, start, count, false);
        });
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_SEARCH_LIST, in -> {
            int type = in.u8();
            String keyword = in.str();
            int alpha = in.u8();
            in.str();
            in.u8();
            int start = in.i32(), count = in.i32();
            int listType = type == 0 ? 2 : type == 1 ? 0 : 1; // search 0 tracks, 1 artists, 2 albums
            List<Row> rows = new ArrayList<>();
            for (Row r : rows(listType, new int[5]))
                if (Snp2Device.matches(r.name, keyword))
                    rows.add(r);
            return list(type, rows, alpha, start, count, true);
        });
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_ALBUMART_IMAGE, in -> {
            int kind = in.u8(), id = in.i32();
            Snp2Device.Album a = kind == MyMusicArgumentsDefine.SNP_REQ_MYMUSIC_ALBUMART_TYPE_TRACK
                    ? (dev.track(id - TRACK0) == null ? null : dev.track(id - TRACK0).al) : dev.album(id - ALBUM0);
            if (a == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "No artwork.");
            byte[] png = Snp2StandIn.png("/art/album-" + a.i + ".png");
            return new Wire.Out().i32(id).u8(MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ALBUM_ARTWORK_TYPE_RAW_DATA).i32(png.length).bytes(png);
        });
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_PLAYTO, in -> {
            int[] f = { in.i32(), in.i32(), in.i32(), in.i32(), in.i32() }; // artist, album, composer, genre, playlist
            int trackId = in.i32(), index = in.i32();
            int[] filter = { f[0], f[1], f[3], f[2], f[4] };
            List<Row> rows = rows(2, filter);
            if (rows.isEmpty())
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, "My Music", "Nothing to play.");
            int at = Math.max(0, Math.min(index, rows.size() - 1));
            for (int k = 0; k < rows.size(); k++)
                if (rows.get(k).id == trackId)
                    at = k;
            JsonObject pl = f[4] > 0 ? playlist(f[4]) : null;
            play(rows, at, pl, location(filter));
            return new Wire.Out().bytes(np.playReply());
        });
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_NOW_PLAYING_SET_CONTROL, in -> {
            in.i32();
            int c = in.u8();
            playing();
            np.control(c);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_NOW_PLAYING_OPTIONS, in -> {
            int opt = in.u8();
            Snp2Device.Track t = dev.track(in.i32() - TRACK0);
            if (t == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "My Music", "Unknown track.");
            String name;
            int[] filter = new int[5];
            switch (opt) {
                case 0: name = ""; break;
                case 1: name = t.al.artist; filter[0] = ARTIST0 + dev.artists.indexOf(t.al.artist); break;
                case 2: name = t.al.name; filter[1] = ALBUM0 + t.al.i; break;
                case 3: name = t.al.genre; filter[2] = GENRE0 + dev.genres.indexOf(t.al.genre); break;
                default: return null; // 4 and 5 (view artist, view album) only move the app's browser
            }
            List<Row> rows = rows(2, filter);
            play(rows, random.nextInt(rows.size()), null, opt == 0 ? "All Tracks" : name);
            np.control(0); // shuffle on
            return new Wire.Reply(CommandDefine.SNP_RES_MYMUSIC_SHUFFLE_THIS_DATA, new Wire.Out().u8(opt).str(name).toBytes());
        });
        Snp2StandIn.Handler addFavorite = in -> {
            int id = in.i32();
            JsonObject pl;
            if (np.svc == NowPlaying.SVC_MYMUSIC && id == NowPlaying.num(np.current().id)) {
                pl = np.ctx.containsKey("playlistId") ? playlist(NowPlaying.num(np.ctx.get("playlistId"))) : null;
                if (pl == null)
                    return favResult(MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_NOT_PLAYING, "");
            } else
                pl = playlist(id);
            if (pl == null)
                return favResult(MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_ERROR, "");
            try {
                dev.addFavorite(NowPlaying.SVC_MYMUSIC, s(pl, "id"), s(pl, "name"), 0);
            } catch (Wire.Refusal r) {
                boolean full = !java.util.Arrays.equals(r.code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE);
                return favResult(full ? MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ITEM_FULL
                        : MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ALREADY_ADDED_FAVORTITES, s(pl, "name"));
            }
            return favResult(MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_SUCCESS, s(pl, "name"));
        };
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_NOW_PLAYING_ADDFAVORITES, addFavorite);
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_ADDFAVORITES, addFavorite);
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_ADD_PLAYLIST, in -> {
            int type = in.u8(), item = in.i32(), mode = in.u8();
            List<Integer> add = new ArrayList<>();
            if (type == MyMusicArgumentsDefine.SNP_REQ_MYMUSIC_ADD_PLAYLIST_TYPE_ADD_ALBUM_PLAYLIST && dev.album(item - ALBUM0) != null)
                dev.album(item - ALBUM0).tracks.forEach(t -> add.add(t.i));
            else if (dev.track(item - TRACK0) != null)
                add.add(item - TRACK0);
            if (add.isEmpty())
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "Nothing to add.");
            if (mode == MyMusicArgumentsDefine.SNP_REQ_MYMUSIC_ADD_PLAYLIST_ACTION_TYPE_NEW_PLAYLIST) {
                String name = in.str();
                for (JsonObject pl : objs(playlists()))
                    if (s(pl, "name").equalsIgnoreCase(name))
                        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music",
                                name + " already exists.");
                int id = 1;
                for (JsonObject pl : objs(playlists()))
                    id = Math.max(id, pl.get("id").getAsInt() + 1);
                JsonObject pl = new JsonObject();
                pl.addProperty("id", id);
                pl.addProperty("name", name);
                pl.addProperty("type", 0);
                pl.add("tracks", Snp2Device.arrOf(add));
                playlists().add(pl);
                return new Wire.Out().str(String.valueOf(id));
            }
            JsonObject pl = requirePlaylist(in.i32());
            add.forEach(i -> pl.getAsJsonArray("tracks").add(i));
            return null;
        });
        Snp2StandIn.Handler edit = in -> {
            int mode = in.u8();
            JsonObject pl = requirePlaylist(in.i32());
            if (mode == MyMusicArgumentsDefine.SNP_REQ_MYMUSIC_EDIT_PLAYLIST_ACTION_TYPE_RENAME) {
                pl.addProperty("name", in.str());
                return new Wire.Out().str(s(pl, "name"));
            }
            return null;
        };
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_EDIT_PLAYLIST, in -> {
            Wire.In copy = new Wire.In(in.b);
            if (in.u8() == MyMusicArgumentsDefine.SNP_REQ_MYMUSIC_EDIT_PLAYLIST_ACTION_TYPE_DELETE) {
                JsonObject pl = requirePlaylist(in.i32());
                int trackId = in.i32();
                JsonArray tr = pl.getAsJsonArray("tracks");
                for (int k = 0; k < tr.size(); k++)
                    if (tr.get(k).getAsInt() == trackId - TRACK0) {
                        tr.remove(k);
                        return new Wire.Out().str(s(pl, "name"));
                    }
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "Track not in the playlist.");
            }
            return edit.handle(copy);
        });
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_EDIT_PLAYLIST2, in -> {
            Wire.In copy = new Wire.In(in.b);
            if (in.u8() == MyMusicArgumentsDefine.SNP_REQ_MYMUSIC_EDIT_PLAYLIST_ACTION_TYPE_DELETE) {
                JsonObject pl = requirePlaylist(in.i32());
                int pos = in.i32();
                if (pos < 0) { // the whole playlist
                    playlists().remove(pl);
                    return new Wire.Out().str(s(pl, "name"));
                }
                JsonArray tr = pl.getAsJsonArray("tracks");
                if (pos >= tr.size())
                    throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "No such entry.");
                tr.remove(pos);
                return new Wire.Out().str(s(pl, "name"));
            }
            return edit.handle(copy);
        });
        s.on(p, CommandDefine.SNP_REQ_MYMUSIC_REORDER_PLAYLIST, in -> {
            JsonObject pl = requirePlaylist(in.i32());
            int from = in.i32(), to = in.i32();
            List<Integer> tr = Snp2Device.ints(pl.getAsJsonArray("tracks"));
            if (from < 0 || to < 0 || from >= tr.size() || to >= tr.size())
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "No such entry.");
            tr.add(to, tr.remove(from));
            pl.add("tracks", Snp2Device.arrOf(tr));
            return null;
        });
    }

    // ---------------------------------------------------------------- lists

    /** The rows of a list type (0 artists, 1 albums, 2 tracks, 3 genres, 4 composers, 5 playlists) under the filters. */
    private List<Row> rows(int type, int[] f) {
        int artist = f[0], album = f[1], genre = f[2], composer = f[3], playlist = f[4];
        List<Row> rows = new ArrayList<>();
        if (type == 2 && playlist > 0) {
            JsonObject pl = playlist(playlist);
            if (pl != null)
                for (int t : Snp2Device.ints(pl.getAsJsonArray("tracks")))
                    rows.add(trackRow(dev.track(t)));
            return rows;
        }
        List<Snp2Device.Album> albums = new ArrayList<>();
        for (Snp2Device.Album a : dev.albums)
            if ((artist == 0 || ARTIST0 + dev.artists.indexOf(a.artist) == artist)
                    && (album == 0 || ALBUM0 + a.i == album)
                    && (genre == 0 || GENRE0 + dev.genres.indexOf(a.genre) == genre)
                    && (composer == 0 || COMPOSER0 + dev.composers.indexOf(a.composer) == composer))
                albums.add(a);
        switch (type) {
            case 0:
                for (Snp2Device.Album a : albums)
                    if (rows.stream().noneMatch(r -> r.name.equals(a.artist)))
                        rows.add(new Row(ARTIST0 + dev.artists.indexOf(a.artist), a.artist));
                break;
            case 1:
                for (Snp2Device.Album a : albums) {
                    Row r = new Row(ALBUM0 + a.i, a.name);
                    r.parent = a.artist;
                    rows.add(r);
                }
                break;
            case 2:
                for (Snp2Device.Album a : albums)
                    for (Snp2Device.Track t : a.tracks)
                        rows.add(trackRow(t));
                if (album != 0)
                    return rows; // album order
                break;
            case 3:
                for (Snp2Device.Album a : albums)
                    if (rows.stream().noneMatch(r -> r.name.equals(a.genre)))
                        rows.add(new Row(GENRE0 + dev.genres.indexOf(a.genre), a.genre));
                break;
            case 4:
                for (Snp2Device.Album a : albums)
                    if (rows.stream().noneMatch(r -> r.name.equals(a.composer)))
                        rows.add(new Row(COMPOSER0 + dev.composers.indexOf(a.composer), a.composer));
                break;
            case 5:
                for (JsonObject pl : objs(playlists())) {
                    Row r = new Row(pl.get("id").getAsInt(), s(pl, "name"));
                    r.parent = pl.getAsJsonArray("tracks").size() + " Tracks";
                    r.parentId = Snp2Device.i(pl, "type", 0);
                    rows.add(r);
                }
                break;
            default:
                break;
        }
        rows.sort((a, b) -> Snp2Device.INDEX_ORDER.compare(a.name, b.name));
        return rows;
    }

    private Row trackRow(Snp2Device.Track t) {
        Row r = new Row(TRACK0 + t.i, t.title);
        r.parent = t.al.artist;
        r.parentId = ALBUM0 + t.al.i;
        return r;
    }

    /**
     * A list reply (MyMusicComm.parsingMyMusicList): header, alphabet flag and its 28 counts (A..Z, then '#' and
     * '+'), one spare byte for albums and tracks (search: tracks and albums), then the rows of the type.
     */
    private Wire.Out list(int type, List<Row> rows, int alpha, int start, int count, boolean search) {
        List<Row> page = Snp2Device.page(rows, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(alpha);
        if (alpha == 1) {
            int[] counts = new int[28];
            for (Row r : rows) {
                String k = Snp2Device.indexKey(r.name);
                counts[k.equals("#") ? 26 : k.charAt(0) - 'A']++;
            }
            for (int c : counts)
                o.i32(c);
        }
        boolean spare = search ? type == 0 || type == 2 : type == 1 || type == 2;
        if (spare)
            o.u8(0);
        for (Row r : page) {
            o.i32(r.id).str(r.name);
            if (!search && (type == 1 || type == 5) || search && type == 2)
                o.str(r.parent).u8(type == 5 ? r.parentId : 2); // a playlist's byte: its type (0 SNP-2, 1 iTunes, 2 PC)
            else if (!search && type == 2 || search && type == 0)
                o.str(r.parent).i32(r.parentId).u8(2);
        }
        return o;
    }

    // ---------------------------------------------------------------- playing

    private void play(List<Row> rows, int at, JsonObject pl, String loc) {
        List<NowPlaying.Item> items = new ArrayList<>();
        for (Row r : rows) {
            Snp2Device.Track t = dev.track(r.id - TRACK0);
            NowPlaying.Item it = new NowPlaying.Item();
            it.track = t;
            it.id = String.valueOf(TRACK0 + t.i);
            it.title = t.title;
            it.artist = t.al.artist;
            it.album = t.al.name;
            it.albumId = String.valueOf(ALBUM0 + t.al.i);
            it.artistId = String.valueOf(ARTIST0 + dev.artists.indexOf(t.al.artist));
            it.genreId = String.valueOf(GENRE0 + dev.genres.indexOf(t.al.genre));
            it.secs = t.secs;
            it.format = "FLAC";
            it.quality = "44.1kHz / 16Bit";
            items.add(it);
        }
        np.play(NowPlaying.SVC_MYMUSIC, items, at, null);
        np.ctx.put("playlistId", pl == null ? "0" : s(pl, "id"));
        np.ctx.put("playlistName", pl == null ? "" : s(pl, "name"));
        np.ctx.put("loc", pl == null ? loc : s(pl, "name"));
    }

    private String location(int[] f) {
        if (f[4] > 0 && playlist(f[4]) != null)
            return s(playlist(f[4]), "name");
        if (f[1] > 0 && dev.album(f[1] - ALBUM0) != null)
            return dev.album(f[1] - ALBUM0).name;
        if (f[0] > 0 && f[0] - ARTIST0 < dev.artists.size())
            return dev.artists.get(f[0] - ARTIST0);
        if (f[2] > 0 && f[2] - GENRE0 < dev.genres.size())
            return dev.genres.get(f[2] - GENRE0);
        return "All Tracks";
    }

    private void playing() throws Wire.Refusal {
        if (np.svc != NowPlaying.SVC_MYMUSIC || np.current() == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "My Music",
                    "My Music is not playing.");
    }

    private JsonObject playlist(int id) {
        return Snp2Device.find(playlists(), "id", String.valueOf(id));
    }

    private JsonObject requirePlaylist(int id) throws Wire.Refusal {
        JsonObject pl = playlist(id);
        if (pl == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "No such playlist.");
        return pl;
    }

    private static Wire.Out favResult(byte[] code, String name) {
        return new Wire.Out().bytes(code).str(name);
    }
}
