/*
 * Stand-in for the SNP-2 music device: the requests that are not one service's: the music menu and sign-in
 * checks (port 57000), the now-playing queries (57011), the favorites list (57061) and the settings menus
 * (57071), as the app's SNP2TCPComm, FavoritesComm and SettingsMenuComm send and parse them.
 */
package stubs.snp2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

import static stubs.snp2.Snp2Device.i;
import static stubs.snp2.Snp2Device.objs;
import static stubs.snp2.Snp2Device.s;

final class DeviceMenus {

    /** Favorites sort types (FavoritesComm.getFavoriteSortString): user order, most recent, alphabetical. */
    static final int SORT_USER = 0x71, SORT_RECENT = 0x72, SORT_ALPHA = 0x73;

    private final Snp2Device dev;
    private boolean activationIssued;

    DeviceMenus(Snp2Device dev) {
        this.dev = dev;
    }

    void register(Snp2StandIn s) {
        int m = Snp2StandIn.PORT_MENU, n = Snp2StandIn.PORT_NOW_PLAYING, f = Snp2StandIn.PORT_FAVORITES,
                st = Snp2StandIn.PORT_SETTINGS;
        s.on(m, CommandDefine.SNP_REQ_MUSIC_MENU_ITEM_LIST, this::menu);
        s.on(m, CommandDefine.SNP_REQ_MUSIC_MENU_LOGIN_CONFIRM, in -> {
            dev.requireSignedIn(in.u8());
            return null;
        });
        s.on(m, CommandDefine.SNP_REQ_MUSIC_MENU_PANDORA_ACTIVATION_CODE, in -> {
            JsonObject a = dev.device.getAsJsonObject("pandoraActivation");
            activationIssued = true;
            return new Wire.Out().str(s(a, "code")).str(s(a, "url"));
        });
        s.on(m, CommandDefine.SNP_REQ_MUSIC_MENU_PANDORA_VALIDATION_BY_DEVICEID, in -> {
            JsonObject a = dev.account(0);
            if (!a.get("signedIn").getAsBoolean() && !activationIssued)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_DEVICE_NOT_FOUND,
                        "Pandora Radio", "Account has not been activated.");
            a.addProperty("signedIn", true);
            return null;
        });

        s.on(n, CommandDefine.SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO, in -> {
            Wire.Out o = new Wire.Out();
            dev.np.tick(System.currentTimeMillis());
            dev.np.status(o);
            return o;
        });
        s.on(n, CommandDefine.SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO, in -> new Wire.Out().bytes(dev.np.timeRecord()));
        s.on(n, CommandDefine.SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO, in -> new Wire.Out().bytes(dev.np.trackRecord()));

        s.on(f, CommandDefine.SNP_REQ_FAVORITES_LIST, this::favorites);
        s.on(f, CommandDefine.SNP_REQ_FAVORITES_OPTIONS_SORTING_LIST, in -> {
            int cur = i(dev.settings(), "favoriteSort", SORT_USER);
            Wire.Out o = new Wire.Out().i32(3);
            for (int t : new int[] { SORT_USER, SORT_RECENT, SORT_ALPHA })
                o.u8(t).u8(t == cur ? 1 : 0);
            return o;
        });
        s.on(f, CommandDefine.SNP_REQ_FAVORITES_OPTIONS_SORTING, in -> {
            dev.settings().addProperty("favoriteSort", in.u8());
            return null;
        });
        s.on(f, CommandDefine.SNP_REQ_FAVORITES_OPTIONS_DELETE, in -> {
            int no = in.i32();
            for (int k = 0; k < dev.favorites.size(); k++)
                if (i(dev.favorites.get(k).getAsJsonObject(), "no", -1) == no) {
                    JsonObject empty = new JsonObject(); // the place stays, empty: the places after it keep their numbers
                    empty.addProperty("svc", 0);
                    empty.addProperty("no", no);
                    empty.addProperty("added", 0L);
                    dev.favorites.set(k, empty);
                    return null;
                }
            throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Favorites", "No such favorite.");
        });
        s.on(f, CommandDefine.SNP_REQ_FAVORITES_OPTIONS_REORDER, in -> {
            int type = in.u8(), from = in.i32() - 1, to = in.i32() - 1;
            JsonArray fav = dev.favorites;
            if (from < 0 || to < 0 || from >= fav.size() || to >= fav.size())
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Favorites", "No such position.");
            List<JsonObject> l = objs(fav);
            if (type == 0)
                Collections.swap(l, from, to); // 0 swaps; 1 (replace) and 2 (insert) move the row
            else
                l.add(to, l.remove(from));
            while (fav.size() > 0)
                fav.remove(0);
            l.forEach(fav::add);
            dev.settings().addProperty("favoriteSort", SORT_USER);
            return null;
        });

        new Settings(dev).register(s, st);
    }

    // ---------------------------------------------------------------- music menu

    /** Menu numbering (SNP2TCPComm.GetSNP2TopListInfo): 0 Favorites 1 Napster 2 Pandora 3 My Music 4 vTuner 5 SiriusXM 6 WM 7 Deezer. */
    private Object menu(Wire.In in) {
        List<Integer> shown = new ArrayList<>();
        JsonArray hidden = dev.device.getAsJsonArray("hidden");
        for (int svc : Snp2Device.ints(dev.device.getAsJsonArray("services")))
            if (!Snp2Device.ints(hidden).contains(svc))
                shown.add(svc);
        Wire.Out o = new Wire.Out().i32(shown.size());
        shown.forEach(o::u8);
        return o;
    }

    // ---------------------------------------------------------------- favorites

    private Object favorites(Wire.In in) throws Exception {
        boolean places = in.u8() == 1; // 1: the edit page, which also shows the empty places; 0: the favorites list
        int sort = in.u8();
        int start = in.i32(), count = in.i32();
        if (sort == 0)
            sort = i(dev.settings(), "favoriteSort", SORT_USER);
        List<JsonObject> all = objs(dev.favorites);
        if (!places)
            all.removeIf(x -> x.get("svc").getAsInt() == 0);
        final int svcFirst = sort >= 1 && sort <= 6 ? (sort == 6 ? NowPlaying.SVC_DEEZER : sort) : -1;
        if (sort == SORT_RECENT)
            all.sort(Comparator.comparingLong((JsonObject x) -> x.get("added").getAsLong()).reversed());
        else if (sort == SORT_ALPHA)
            all.sort((a, b) -> s(a, "name").compareToIgnoreCase(s(b, "name")));
        else if (svcFirst > 0)
            all.sort(Comparator.comparingInt((JsonObject x) -> x.get("svc").getAsInt() == svcFirst ? 0 : 1));
        List<JsonObject> page = Snp2Device.page(all, start, count);
        Wire.Out o = Snp2Device.header(new Wire.Out(), all.size(), page.size(), start, count).u8(sort);
        for (int k = 0; k < page.size(); k++) {
            JsonObject fv = page.get(k);
            int svc = fv.get("svc").getAsInt();
            String ref = s(fv, "ref");
            o.u8(svc).i32(i(fv, "no", 0)).str(s(fv, "name")).i32(start + k);
            switch (svc) {
                case NowPlaying.SVC_MYMUSIC:
                    o.i32(NowPlaying.num(ref));
                    break;
                case NowPlaying.SVC_PANDORA:
                    o.str(ref);
                    break;
                case NowPlaying.SVC_NAPSTER:
                    o.str(ref).str("Radio");
                    break;
                case NowPlaying.SVC_SIRIUSXM:
                    JsonObject ch = SiriusXmService.channel(dev, ref);
                    o.str(ref).str(ch == null ? s(fv, "name") : s(ch, "name"));
                    break;
                case NowPlaying.SVC_VTUNER:
                    VTunerService.favoriteFields(dev, fv, o);
                    break;
                case NowPlaying.SVC_DEEZER:
                    o.u8(i(fv, "mode", 0)).str(ref).str(s(fv, "name"));
                    break;
                default:
                    break;
            }
        }
        return o;
    }
}
