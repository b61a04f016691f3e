/*
 * Stand-in for the SNP-2 music device: its settings menus (port 57071) as SettingsMenuComm reads and writes
 * them: service accounts, hide/show services, video, audio, date and time, network, screen saver, about, and
 * the My Music manager with its shared folders. Values start from device.json and keep what the app sets.
 */
package stubs.snp2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.i;
import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

final class Settings {

    /** Hide/show numbering (SettingsMenuComm.getHideShowServiceList) -> music menu numbering. */
    private static final int[] HIDE_SHOW_TO_MENU = { 0, 2, 1, 3, 4, 5, 6, 7 };

    private final Snp2Device dev;

    Settings(Snp2Device dev) {
        this.dev = dev;
    }

    private JsonObject set(String k) {
        return dev.settings().getAsJsonObject(k);
    }

    void register(Snp2StandIn s, int p) {
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_ACCOUNT_SETUP_LIST, in -> {
            List<JsonObject> acc = objs(dev.device.getAsJsonArray("accounts"));
            Wire.Out o = new Wire.Out().i32(acc.size());
            for (JsonObject a : acc) {
                boolean signedIn = a.get("signedIn").getAsBoolean();
                int type = a.get("type").getAsInt();
                o.u8(type).str(signedIn ? s(a, "user") : "").str(signedIn ? s(a, "password") : "");
                if (type == 2)
                    o.u8(a.has("tuneStart") && a.get("tuneStart").getAsBoolean() ? 1 : 0);
            }
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SERVICE_ACCOUNT_SETUP_LIST_ITEM_SELECT, in -> {
            int service = in.u8(), req = in.u8();
            String user = in.str(), pass = in.str();
            JsonObject a = dev.account(service);
            if (a == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Alert", "No such service.");
            if (req == 1 || req == 5 || req == 7) { // sign out
                a.addProperty("signedIn", false);
                return null;
            }
            if (!user.equals(s(a, "user")) || !pass.equals(s(a, "password"))) {
                JsonObject bad = a.getAsJsonObject("badLogin");
                throw Snp2Device.refuse(s(bad, "code"), s(bad, "title"), s(bad, "message"));
            }
            a.addProperty("signedIn", true);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SERVICE_TUNE_START_LIST_ITEM_SELECT, in -> {
            dev.account(2).addProperty("tuneStart", in.u8() == 1);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SERVICE_CHANNEL_LINEUP_REFRESH_LIST_ITEM_SELECT, in -> {
            dev.requireSignedIn(2);
            return null;
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_HIDE_SHOW_SERVICE_LIST, in -> {
            List<Integer> offered = offered();
            List<Integer> hidden = Snp2Device.ints(dev.device.getAsJsonArray("hidden"));
            Wire.Out o = new Wire.Out().i32(offered.size());
            for (int hs : offered)
                o.u8(hs).u8(hidden.contains(HIDE_SHOW_TO_MENU[hs]) ? 0 : 1);
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_HIDE_SHOW_SERVICE_LIST_ITEM_SELECT, in -> {
            List<Integer> offered = offered();
            JsonArray hidden = new JsonArray();
            for (int hs : offered)
                if (in.left() > 0 && in.u8() == 0)
                    hidden.add(HIDE_SHOW_TO_MENU[hs]);
            dev.device.add("hidden", hidden);
            return null;
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_VIDEO_SETUP_LIST, in ->
                new Wire.Out().i32(1).u8(0).u8(i(dev.settings(), "video", 0)));
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_VIDEO_SETUP_LIST_ITEM_SELECT, in -> {
            in.u8();
            int v = in.u8();
            if (v > 3)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Video", "Unsupported resolution.");
            dev.settings().addProperty("video", v);
            return null;
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_AUDIO_SETUP_LIST, in -> {
            List<JsonObject> a = objs(dev.settings().getAsJsonArray("audio"));
            Wire.Out o = new Wire.Out().i32(a.size());
            for (JsonObject x : a)
                o.u8(i(x, "type", 0)).u8(i(x, "on", 0)).u8(i(x, "enabled", 1));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_AUDIO_SETUP_LIST_ITEM_SELECT, in -> {
            int type = in.u8(), on = in.u8();
            JsonObject x = Snp2Device.find(dev.settings().getAsJsonArray("audio"), "type", String.valueOf(type));
            if (x == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Audio", "No such audio setting.");
            x.addProperty("on", on);
            return null;
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_DATE_AND_TIME_LIST, in -> {
            JsonObject d = set("dateTime");
            Wire.Out o = new Wire.Out().i32(1).u8(1);
            for (String k : DATE_FIELDS)
                o.u8(i(d, k, 0));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_DATE_AND_TIME_LIST_ITEM_SELECT, in -> {
            in.u8();
            JsonObject d = set("dateTime");
            for (String k : DATE_FIELDS)
                d.addProperty(k, in.u8());
            return null;
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_NETWORK_SETUP_AND_PROPERTIES_LIST, in -> {
            JsonObject n = set("network");
            Wire.Out o = new Wire.Out().i32(3).u8(0).u8(i(n, "dhcp", 1)).u8(1);
            for (String w : Snp2Device.strs(n.getAsJsonArray(i(n, "dhcp", 1) == 1 ? "wireless" : "address"))) // the static IP in use, N/A under DHCP
                o.str(w);
            o.u8(2).u8(i(n, "dhcp", 1));
            for (String w : Snp2Device.strs(n.getAsJsonArray("address")))
                o.str(w);
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_NETWORK_SETUP_AND_PROPERTIES_LIST_ITEM_SELECT, in -> {
            JsonObject n = set("network");
            if (in.u8() == 0)
                n.addProperty("dhcp", in.u8());
            else {
                List<String> a = new ArrayList<>();
                for (int k = 0; k < 4; k++)
                    a.add(in.str());
                n.add("address", Snp2Device.arrOf(a));
                n.addProperty("dhcp", 0);
            }
            return null;
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SCREEN_SAVER_LIST, in -> {
            JsonObject x = set("screenSaver");
            return new Wire.Out().i32(2).u8(0).u8(i(x, "type", 0)).u8(1).u8(i(x, "on", 0));
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SCREEN_SAVER_LIST_ITEM_SELECT, in -> {
            int which = in.u8(), v = in.u8();
            set("screenSaver").addProperty(which == 0 ? "type" : "on", v);
            return null;
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_ABOUT_SNP_2_LIST, in -> {
            JsonObject a = set("about");
            return new Wire.Out().i32(2).u8(0).str(s(a, "firmware")).str(s(a, "date")).u8(1).u8(i(a, "autoUpdate", 0));
        });

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_MYMUSIC_MANAGER_LIST, in -> {
            JsonObject m = set("myMusicManager");
            return new Wire.Out().i32(3).u8(0).i32(i(m, "hour", 0)).i32(i(m, "minute", 0))
                    .u8(1).u8(i(m, "artistDisplay", 0)).u8(2).u8(i(m, "compilationSort", 0));
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_ARTIST_DISPLAY, in -> {
            set("myMusicManager").addProperty("artistDisplay", in.u8());
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_COMPILATION_SORT, in -> {
            set("myMusicManager").addProperty("compilationSort", in.u8());
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_AUTOMATIC_MEDIA_SCAN_SCHEDULE, in -> {
            int hour = in.i32(), min = in.i32();
            if (hour < 0 || hour > 23 || min < 0 || min > 59)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "Invalid time.");
            set("myMusicManager").addProperty("hour", hour);
            set("myMusicManager").addProperty("minute", min);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SCAN_FOR_MEDIA_NOW, in -> null);

        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SHARED_FOLDER_MANAGER_LIST, in -> {
            int start = in.i32(), count = in.i32();
            List<JsonObject> all = objs(dev.settings().getAsJsonArray("sharedFolders"));
            List<JsonObject> page = Snp2Device.page(all, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), all.size(), page.size(), start, count);
            for (JsonObject f : page)
                o.i32(i(f, "id", 0)).str(s(f, "url")).str(s(f, "name")).str(s(f, "user")).str(s(f, "password")).i32(i(f, "files", 0));
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SHARED_FOLDER_MANAGER_LIST_ITEM_SELECT, in -> {
            in.u8();
            in.u8();
            String id = String.valueOf(in.i32());
            JsonArray all = dev.settings().getAsJsonArray("sharedFolders");
            JsonObject f = Snp2Device.find(all, "id", id);
            if (f == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "My Music", "No such shared folder.");
            all.remove(f);
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_ADD_SHARED_FOLDER_LIST, in -> {
            int start = in.i32(), count = in.i32(), type = in.u8();
            if (in.u8() == 0 && type == 0) // view type 0: a fresh search of the network, which takes the device a moment
                Thread.sleep(400);
            List<JsonObject> hosts = objs(dev.settings().getAsJsonArray("shareHosts"));
            List<String[]> rows = new ArrayList<>();
            if (type == 0) {
                for (JsonObject h : hosts)
                    rows.add(new String[] { "//" + s(h, "name"), s(h, "id"), s(h, "name") });
            } else {
                String hostId = String.valueOf(in.i32());
                in.str();
                JsonObject h = host(hostId, in.str(), in.str());
                List<String> folders = Snp2Device.strs(h.getAsJsonArray("folders"));
                for (int k = 0; k < folders.size(); k++)
                    rows.add(new String[] { "//" + s(h, "name") + "/" + folders.get(k), String.valueOf(k + 1), folders.get(k) });
            }
            List<String[]> page = Snp2Device.page(rows, start, count);
            Wire.Out o = Snp2Device.header(new Wire.Out(), rows.size(), page.size(), start, count).u8(type);
            for (String[] r : page)
                o.str(r[0]).i32(Integer.parseInt(r[1])).str(r[2]);
            return o;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_ADD_SHARED_FOLDER_LIST_ITEM_SELECT, in -> {
            int type = in.u8();
            JsonObject h;
            String folder;
            if (type == 1) {
                in.i32(); // the chosen folder's id in the list; the computer comes by its path
                h = hostNamed(in.str());
                folder = in.str();
                checkLogin(h, in.str(), in.str());
            } else {
                String name = in.str();
                folder = in.str();
                h = hostNamed(name);
                checkLogin(h, in.str(), in.str());
            }
            if (!Snp2Device.strs(h.getAsJsonArray("folders")).contains(folder.replaceAll("^/+", "")))
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_UNKNOWN_HOST, "Alert", "Folder not found.");
            return null;
        });
        s.on(p, CommandDefine.SNP_REQ_SETTINGS_MENU_SHARE_THIS_FOLDER, in -> {
            String name = in.str(), folder = in.str().replaceAll("^/+", ""), user = in.str(), pass = in.str();
            JsonObject h = hostNamed(name);
            checkLogin(h, user, pass);
            if (!Snp2Device.strs(h.getAsJsonArray("folders")).contains(folder))
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_UNKNOWN_HOST, "Alert", "Folder not found.");
            JsonArray all = dev.settings().getAsJsonArray("sharedFolders");
            int id = 1;
            for (JsonObject f : objs(all))
                id = Math.max(id, i(f, "id", 0) + 1);
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("url", "//" + s(h, "name") + "/" + folder);
            f.addProperty("name", folder);
            f.addProperty("user", user);
            f.addProperty("password", pass);
            f.addProperty("files", 0);
            all.add(f);
            return null;
        });
    }

    private static final String[] DATE_FIELDS = { "month", "day", "year", "hour", "minutes", "am", "clockFront", "timeZone" };

    /** Services the device offers, in hide/show numbering. */
    private List<Integer> offered() {
        List<Integer> svc = Snp2Device.ints(dev.device.getAsJsonArray("services"));
        List<Integer> r = new ArrayList<>();
        for (int hs = 0; hs < HIDE_SHOW_TO_MENU.length; hs++)
            if (svc.contains(HIDE_SHOW_TO_MENU[hs]))
                r.add(hs);
        return r;
    }

    private JsonObject host(String id, String user, String pass) throws Wire.Refusal {
        JsonObject h = Snp2Device.find(dev.settings().getAsJsonArray("shareHosts"), "id", id);
        if (h == null)
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_UNKNOWN_HOST, "Alert", "Computer not found.");
        checkLogin(h, user, pass);
        return h;
    }

    private JsonObject hostNamed(String name) throws Wire.Refusal {
        for (JsonObject h : objs(dev.settings().getAsJsonArray("shareHosts")))
            if (s(h, "name").equalsIgnoreCase(name.replaceAll("^/+", "")))
                return h;
        throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_UNKNOWN_HOST, "Alert", "Computer not found.");
    }

    private static void checkLogin(JsonObject h, String user, String pass) throws Wire.Refusal {
        if (!user.isEmpty() && !s(h, "user").equals(user) || !s(h, "password").equals(pass))
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_SERVER_NOT_RESPONSE, "Alert",
                    "The user name or password is not correct.");
    }
}
