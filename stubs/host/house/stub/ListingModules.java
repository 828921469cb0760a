/*
 * Modules of the stand-in server (see StubServer): the store of second-hand and rental listings
 * (data "listings"). house.used.list pages and filters them for the public list, or gives a
 * logged-in user his own listings (user_id or store_id with username and auth); house.used.detail
 * answers one listing (with credentials only to its owner, for editing); house.used.save makes a
 * new listing or updates one by "id", keeping uploaded image[i] files as its pictures, which
 * house.used.image serves; house.used.delete removes one. Saving, deleting and one's own
 * listings are refused unless username and auth belong to a logged-in user.
 */
package house.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import house.stub.StubServer.Reply;
import house.stub.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ListingModules {
    private ListingModules() {
    }

    /** District labels by the code the forms send (ServerEnum.OLD_HOUSE_QV_YU). */
    private static final String[] AREAS = {
            "", "市南区", "市北区", "李沧区", "崂山区", "城阳区", "黄岛区", "平度市", "胶州市", "即墨市", "莱西市", "其他"
    };
    /** Fields a list row carries (OldHouseInfo). */
    private static final String[] ROW = {
            "id", "store_id", "user_id", "method", "area", "addr", "wyname", "lx", "hx", "lc", "lcg", "cx", "cq",
            "zj", "sj", "postdate", "term", "contname", "contmethod", "memo", "image1", "image1s"
    };
    /** Text fields of a listing, "" when never given. */
    private static final String[] TEXT = {
            "store_id", "user_id", "area", "addr", "wyname", "lc", "cq", "mj", "mj_max", "zj_max", "sj_max",
            "end_time", "postdate", "email", "mjmemo", "jtmemo", "memo", "term", "contname", "contmethod"
    };
    private static final String[] CODES = {"method", "lx", "hx", "cx", "zx"};
    private static final String[] TAGS = {"pt", "zpt", "zb"};
    /** Text fields the forms send as they are. */
    private static final String[] FORM_TEXT = {
            "addr", "wyname", "lc", "lcg", "mj", "mj_max", "sj_max", "end_time", "term", "jtmemo", "memo", "mjmemo",
            "contname", "contmethod", "email"
    };

    static void install(StubServer s) {
        s.register("house.used.list", req -> list(s, req));
        s.register("house.used.detail", req -> detail(s, req));
        s.register("house.used.save", req -> save(s, req));
        s.register("house.used.delete", req -> delete(s, req));
        s.register("house.used.image", req -> image(s, req));
    }

    /** The public list (page, pagesize, method, keyword, area, lx, jg1, jg2), or one's own listings. */
    private static Reply list(StubServer s, Req req) {
        boolean own = req.param("user_id") != null || req.param("store_id") != null;
        JsonObject user = null;
        if (own) {
            user = loggedIn(s, req);
            if (user == null) return Reply.error("请登录");
            String id = str(user, "id");
            if (!id.equals(req.str("user_id")) && !id.equals(req.str("store_id"))) return Reply.error("无权查看");
        }
        int method = req.intParam("method", 0);
        String keyword = req.str("keyword").trim();
        String area = req.str("area");
        int lx = req.intParam("lx", 0);
        String jg1 = req.str("jg1");
        String jg2 = req.str("jg2");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.array("listings")) {
            JsonObject o = e.getAsJsonObject();
            if (own && !owns(user, o)) continue;
            if (method != 0 && num(o, "method") != method) continue;
            if (!keyword.isEmpty() && !(str(o, "addr").contains(keyword) || str(o, "wyname").contains(keyword)
                    || str(o, "area").contains(keyword))) continue;
            if (!area.isEmpty() && !area.equals(str(o, "area"))) continue;
            if (lx != 0 && num(o, "lx") != lx) continue;
            // price bounds on zj (the rent a month, or a sale's price per m²): jg1 <= zj < jg2
            if (!jg1.isEmpty() && num(o, "zj") < Double.parseDouble(jg1)) continue;
            if (!jg2.isEmpty() && num(o, "zj") >= Double.parseDouble(jg2)) continue;
            found.add(o);
        }
        // newest first
        found.sort((a, b) -> {
            int c = str(b, "postdate").compareTo(str(a, "postdate"));
            return c != 0 ? c : Long.compare(idNum(b), idNum(a));
        });
        if (req.param("page") != null) {
            int size = Math.max(1, req.intParam("pagesize", 20));
            int from = Math.max(0, (req.intParam("page", 1) - 1) * size);
            found = found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : found) {
            JsonObject full = full(o);
            JsonObject row = new JsonObject();
            for (String k : ROW) row.add(k, full.get(k));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** One listing (OldHouseDetailInfo); with username and auth only to its owner. */
    private static Reply detail(StubServer s, Req req) {
        JsonObject o = find(s, req.str("id"));
        if (req.param("username") != null || req.param("auth") != null) {
            JsonObject user = loggedIn(s, req);
            if (user == null) return Reply.error("请登录");
            if (o != null && !owns(user, o)) return Reply.error("无权查看该房源");
        }
        if (o == null) return Reply.ok(null);
        return Reply.ok(full(o));
    }

    /** A new listing, or an update of one's own when "id" is sent; image[i] files become its pictures. */
    private static Reply save(StubServer s, Req req) {
        JsonObject user = loggedIn(s, req);
        if (user == null) return Reply.error("请登录");
        String id = req.str("id");
        JsonObject o;
        if (id.isEmpty()) {
            int method = req.intParam("method", 0);
            if (method != 1 && method != 2 && method != 11 && method != 12 && method != 13) {
                return Reply.error("请选择租售类型");
            }
            if (areaLabel(req.str("area")).isEmpty()) return Reply.error("请选择所在区市！");
            o = new JsonObject();
            long next = 1;
            for (JsonElement e : s.array("listings")) next = Math.max(next, idNum(e.getAsJsonObject()) + 1);
            o.addProperty("id", String.valueOf(next));
            o.addProperty("method", method);
            o.addProperty("user_id", str(user, "id"));
            o.addProperty("store_id", "1".equals(str(user, "is_agent")) ? str(user, "id") : "");
            o.addProperty("postdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.array("listings").add(o);
        } else {
            o = find(s, id);
            if (o == null) return Reply.error("房源不存在");
            if (!owns(user, o)) return Reply.error("无权修改该房源");
        }
        for (String k : FORM_TEXT) {
            if (req.param(k) != null) o.addProperty(k, req.str(k).trim());
        }
        if (req.param("area") != null && !areaLabel(req.str("area")).isEmpty()) {
            o.addProperty("area", areaLabel(req.str("area")));
        }
        for (String k : new String[]{"lx", "hx", "cx", "zx"}) {
            if (req.param(k) != null) o.addProperty(k, req.intParam(k, 0));
        }
        for (String k : new String[]{"sj", "zj"}) {
            if (req.param(k) != null) o.addProperty(k, decimal(req.str(k)));
        }
        if (req.param("nd") != null) {
            // the year is a number; a label such as 不详 is stored as 0
            o.addProperty("nd", String.valueOf(req.intParam("nd", 0)));
        }
        for (String k : TAGS) {
            if (req.param(k + "[0]") == null) continue;
            JsonArray codes = new JsonArray();
            for (int i = 0; req.param(k + "[" + i + "]") != null; i++) {
                int code = req.intParam(k + "[" + i + "]", 0);
                if (code != 0) codes.add(code);
            }
            o.add(k, codes);
        }
        Map<Integer, byte[]> pictures = new TreeMap<>();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            if (f.getKey().matches("image\\[\\d+\\]")) {
                pictures.put(Integer.parseInt(f.getKey().replaceAll("\\D", "")), f.getValue());
            }
        }
        if (!pictures.isEmpty()) {
            // new pictures take the place of the old ones
            int slot = 1;
            for (byte[] picture : pictures.values()) {
                if (slot > 8) break;
                String url = keep(s, picture);
                o.addProperty("image" + slot, url);
                o.addProperty("image" + slot + "s", url);
                slot++;
            }
            for (; slot <= 8; slot++) {
                o.addProperty("image" + slot, "");
                o.addProperty("image" + slot + "s", "");
            }
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("id", str(o, "id"));
        return Reply.ok(saved);
    }

    /** Removes one of the user's own listings. */
    private static Reply delete(StubServer s, Req req) {
        JsonObject user = loggedIn(s, req);
        if (user == null) return Reply.error("请登录");
        JsonObject o = find(s, req.str("id"));
        if (o == null) return Reply.error("房源不存在");
        if (!owns(user, o)) return Reply.error("无权删除该房源");
        s.array("listings").remove(o);
        JsonObject deleted = new JsonObject();
        deleted.addProperty("id", str(o, "id"));
        return Reply.ok(deleted);
    }

    /** A picture uploaded with a listing, by its name. */
    private static Reply image(StubServer s, Req req) throws Exception {
        for (JsonElement e : s.array("listingUploads")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "name").equals(req.str("name"))) {
                byte[] body = Base64.getDecoder().decode(str(u, "data"));
                return Reply.bytes(str(u, "type"), body);
            }
        }
        return Reply.file("/files/" + req.str("name"));
    }

    /** Keeps an uploaded picture and returns the URL it is served at. */
    private static String keep(StubServer s, byte[] picture) {
        JsonArray uploads = s.array("listingUploads");
        boolean png = picture.length > 4 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G';
        String name = "upload" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
        JsonObject u = new JsonObject();
        u.addProperty("name", name);
        u.addProperty("type", png ? "image/png" : "image/jpeg");
        u.addProperty("data", Base64.getEncoder().encodeToString(picture));
        uploads.add(u);
        return "http://img.example/api/v1/?module=house.used.image&name=" + name;
    }

    /** The user whose username and auth the request carries, when logged in; otherwise null. */
    private static JsonObject loggedIn(StubServer s, Req req) {
        String username = req.str("username");
        if (username.isEmpty() || !StartModules.authorized(s, username, req.str("auth"))) return null;
        for (JsonElement e : s.array("users")) {
            if (username.equals(str(e.getAsJsonObject(), "username"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean owns(JsonObject user, JsonObject listing) {
        String id = str(user, "id");
        return id.equals(str(listing, "user_id"))
                || "1".equals(str(user, "is_agent")) && id.equals(str(listing, "store_id"));
    }

    private static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.array("listings")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The listing with every field the app reads: "" for missing text, 0 for codes, [] for tags. */
    private static JsonObject full(JsonObject o) {
        JsonObject f = o.deepCopy();
        for (String k : TEXT) if (!f.has(k)) f.addProperty(k, "");
        for (String k : CODES) if (!f.has(k)) f.addProperty(k, 0);
        for (String k : TAGS) if (!f.has(k)) f.add(k, new JsonArray());
        if (!f.has("zj")) f.addProperty("zj", 0);
        if (!f.has("sj")) f.addProperty("sj", 0);
        if (!f.has("nd")) f.addProperty("nd", "0");
        if (!f.has("lcg") || str(f, "lcg").isEmpty()) f.addProperty("lcg", "0");
        for (int i = 1; i <= 8; i++) {
            if (!f.has("image" + i)) f.addProperty("image" + i, "");
            if (!f.has("image" + i + "s")) f.addProperty("image" + i + "s", str(f, "image" + i));
        }
        return f;
    }

    private static String areaLabel(String code) {
        try {
            int i = Integer.parseInt(code.trim());
            return i > 0 && i < AREAS.length ? AREAS[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static Number decimal(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long idNum(JsonObject o) {
        try {
            return Long.parseLong(str(o, "id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
