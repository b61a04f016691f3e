/*
 * Stand-in for the SNP-2 music device: Windows Media (port 57051), the media servers on the network, as
 * WindowsMediaComm sends and parses it. Each server of windowsmedia.json shares catalog.txt as folders
 * (Albums, Artists, Genres, All Tracks); a track plays with the rest of its folder.
 */
package stubs.snp2;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

/**
 * Serves a device list and a folder tree that children() builds from the shared albums, artists,
 * genres and tracks of Snp2Device, with folder ids such as "albums/3" and track ids of the form
 * folder + "/t" + track index. Both item-select commands share one handler that resolves the
 * chosen track, queues every track of its parent folder in NowPlaying starting at that track, and
 * records the device, the parent folder and its display name in np.ctx. An unknown device id or
 * folder path is refused before any listing or playback.
 */
final class WindowsMediaService {

    /** One entry of a folder: 1 folder or 2 track. */
    private static final class Entry {
        final int type;
        final String id, name;
        final Snp2Device.Track track;

        Entry(int type, String id, String name, Snp2Device.Track track) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.track = track;
        }
    }

    private final Snp2Device dev;
    private final NowPlaying np;

    WindowsMediaService(Snp2Device dev) {
        this.dev = dev;
        this.np = dev.np;
    }

    void register(Snp2StandIn s) {
        int p = Snp2StandIn.PORT_WM;
        s.on(p, CommandDefine.SNP_REQ_WINDOWS_MEDIA_LIST2, in -> {
            int type = in.u8();
            List<JsonObject> devices = objs(dev.windowsMedia.getAsJsonArray("devices"));
            if (type == 0) {
                int start = in.i32(), count = in.i32();
                List<JsonObject> page = Snp2Device.page(devices, start, count);
                Wire.Out o = Snp2Device.header(new Wire.Out(), devices.size(), page.size(), start, count);
                for (JsonObject d : page)
                    o.u8(0).str(s(d, "id")).str(s(d, "name"));
                return o;
            }
            String device = in.str(), folder = "";
            if (in.left() > 8)
                folder = in.str();
            device(device);
            int start = in.i32(), count = in.i32();
            List<Entry> l = children(folder);
            List<Entry> page = Snp2Device.page(l, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), l.size(), page.size(), start, count);
            for (Entry e : page)
                o.u8(e.type).str(device).str(folder.isEmpty() ? "0" : folder).str(e.id).str(e.name);
            return o;
        });
        Snp2StandIn.Handler play = in -> {
            in.u8();
            String device = in.str();
            in.u8();
            String item = in.str();
            device(device);
            if (in.left() >= 4) { // ITEM_SELECT2: the folder (parent item id) and the row's index in it
                List<Entry> rows = children(item);
                int k = in.i32();
                item = k >= 0 && k < rows.size() ? rows.get(k).id : "";
            }
            String folder = item.contains("/") ? item.substring(0, item.lastIndexOf('/')) : "";
            List<Entry> l = children(folder);
            List<NowPlaying.Item> items = new ArrayList<>();
            int at = -1;
            for (Entry e : l)
                if (e.type == 2) {
                    if (e.id.equals(item))
                        at = items.size();
                    items.add(item(e));
                }
            if (at < 0)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, "Windows Media", "This file is not available.");
            np.play(NowPlaying.SVC_WM, items, at, null);
            np.ctx.put("device", device);
            np.ctx.put("parent", folder);
            np.ctx.put("loc", folderName(folder));
            return new Wire.Out().bytes(np.playReply());
        };
        s.on(p, CommandDefine.SNP_REQ_WINDOWS_MEDIA_LIST_ITEM_SELECT, play);
        s.on(p, CommandDefine.SNP_REQ_WINDOWS_MEDIA_LIST_ITEM_SELECT2, play);
        s.on(p, CommandDefine.SNP_REQ_WINDOWS_MEDIA_NOW_PLAYING_SET_CONTROL, in -> {
            in.str();
            in.str();
            int c = in.u8();
            if (np.svc != NowPlaying.SVC_WM || np.current() == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, "Windows Media",
                        "Windows Media is not playing.");
            np.control(c);
            return null;
        });
    }

    private void device(String id) throws Wire.Refusal {
        if (Snp2Device.find(dev.windowsMedia.getAsJsonArray("devices"), "id", id) == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_SERVER_NOT_RESPONSE, "Windows Media",
                    "The media server is not responding.");
    }

    /** The entries of a folder id: "" (top), albums[/a], artists[/r], genres[/g], all. */
    private List<Entry> children(String folder) throws Wire.Refusal {
        List<Entry> l = new ArrayList<>();
        String[] p = folder.split("/");
        if (folder.isEmpty()) {
            l.add(new Entry(1, "albums", "Albums", null));
            l.add(new Entry(1, "artists", "Artists", null));
            l.add(new Entry(1, "genres", "Genres", null));
            l.add(new Entry(1, "all", "All Tracks", null));
        } else if (p.length == 1) {
            switch (p[0]) {
                case "albums":
                    for (Snp2Device.Album a : dev.albums)
                        l.add(new Entry(1, "albums/" + a.i, a.name, null));
                    break;
                case "artists":
                    for (int k = 0; k < dev.artists.size(); k++)
                        l.add(new Entry(1, "artists/" + k, dev.artists.get(k), null));
                    break;
                case "genres":
                    for (int k = 0; k < dev.genres.size(); k++)
                        l.add(new Entry(1, "genres/" + k, dev.genres.get(k), null));
                    break;
                case "all":
                    for (Snp2Device.Track t : dev.tracks)
                        l.add(track(folder, t));
                    break;
                default:
                    throw noFolder();
            }
        } else if (p.length == 2) {
            int k = NowPlaying.num(p[1]);
            List<Snp2Device.Track> tr;
            if (p[0].equals("albums") && dev.album(k) != null)
                tr = dev.album(k).tracks;
            else if (p[0].equals("artists") && k < dev.artists.size())
                tr = dev.tracksOf(dev.albumsOf(dev.artists.get(k)));
            else if (p[0].equals("genres") && k < dev.genres.size())
                tr = dev.seedTracks(null, dev.genres.get(k));
            else
                throw noFolder();
            for (Snp2Device.Track t : tr)
                l.add(track(folder, t));
        } else
            throw noFolder();
        return l;
    }

    private static Wire.Refusal noFolder() {
        return Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Windows Media", "Folder not found.");
    }

    private static Entry track(String folder, Snp2Device.Track t) {
        return new Entry(2, folder + "/t" + t.i, t.title, t);
    }

    private String folderName(String folder) throws Wire.Refusal {
        if (!folder.contains("/"))
            return folder.isEmpty() ? "Windows Media" : children("").stream().filter(e -> e.id.equals(folder)).findFirst().get().name;
        String parent = folder.substring(0, folder.indexOf('/'));
        for (Entry e : children(parent))
            if (e.id.equals(folder))
                return e.name;
        return folder;
    }

    private NowPlaying.Item item(Entry e) {
        Snp2Device.Track t = e.track;
        NowPlaying.Item it = new NowPlaying.Item();
        it.track = t;
        it.id = e.id;
        it.title = t.title;
        it.artist = t.al.artist;
        it.album = t.al.name;
        it.secs = t.secs;
        it.art = dev.albumArt(t.al);
        it.format = "WMA";
        it.quality = "44.1kHz / 192kbps";
        return it;
    }
}
