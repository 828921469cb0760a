/*
 * Modules of the stand-in server (see StubServer) for new-build projects: the paged and filtered
 * project list, one project's detail, its pictures by category, its news, and the group-buy
 * sign-up. Projects are data "newHouses", pictures "newHouseImages" ({house, cat, url}), news
 * "newHouseNews" ({house, content, add_time}); sign-ups are stored in "teamBuys".
 */
package house.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NewHouseModules {
    private NewHouseModules() {
    }

    static void install(StubServer s) {
        s.register("house.new.list", req -> list(s, req));
        s.register("house.new.detail", req -> {
            JsonObject house = find(s, req.str("id"));
            if (house == null) return StubServer.Reply.ok(null); // no data: the app says it does not exist
            JsonObject detail = house.deepCopy();
            JsonArray images = images(s, req.str("id"), null);
            detail.add("images", images);
            detail.addProperty("totalimages", String.valueOf(images.size()));
            return StubServer.Reply.ok(detail);
        });
        for (String cat : new String[]{"hx", "jt", "sj", "xc", "yb"}) {
            s.register("house.new.images." + cat, req -> StubServer.Reply.ok(images(s, req.str("id"), cat)));
        }
        s.register("house.new.dt", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("newHouseNews")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "house").equals(req.str("id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("content", str(n, "content"));
                    row.addProperty("add_time", str(n, "add_time"));
                    out.add(row);
                }
            }
            return StubServer.Reply.ok(out);
        });
        s.register("tg.save", req -> {
            if (req.str("name").isEmpty() || req.str("mobile").isEmpty() || req.str("target_house").isEmpty()) {
                return StubServer.Reply.error("请填写姓名、手机号和意向楼盘");
            }
            JsonObject row = new JsonObject();
            row.addProperty("name", req.str("name"));
            row.addProperty("mobile", req.str("mobile"));
            row.addProperty("target_house", req.str("target_house"));
            row.addProperty("add_time", String.valueOf(System.currentTimeMillis()));
            s.array("teamBuys").add(row);
            return StubServer.Reply.ok(null);
        });
    }

    /**
     * Projects matching keyword (name or address), cq, lx, zx and aprice, in id order, then the
     * page asked for (1-based). aprice is "low-high" (low inclusive, high exclusive) or "N以上".
     */
    private static StubServer.Reply list(StubServer s, StubServer.Req req) {
        String keyword = req.str("keyword").trim();
        String aprice = req.str("aprice");
        double low = 0, high = Double.MAX_VALUE;
        if (aprice.endsWith("以上")) {
            low = Double.parseDouble(aprice.substring(0, aprice.length() - 2));
        } else if (aprice.contains("-")) {
            low = Double.parseDouble(aprice.substring(0, aprice.indexOf('-')));
            high = Double.parseDouble(aprice.substring(aprice.indexOf('-') + 1));
        } else if (!aprice.isEmpty()) {
            return StubServer.Reply.error("价格格式不对: " + aprice);
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : s.array("newHouses")) {
            JsonObject h = e.getAsJsonObject();
            if (!keyword.isEmpty() && !str(h, "name").contains(keyword) && !str(h, "addr").contains(keyword)
                    && !str(h, "wydz").contains(keyword)) continue;
            if (!matches(req, "cq", h) || !matches(req, "lx", h) || !matches(req, "zx", h)) continue;
            double price = Double.parseDouble(str(h, "aprice"));
            if (price < low || price >= high) continue;
            found.add(h);
        }
        return StubServer.Reply.ok(req.page(found));
    }

    private static boolean matches(StubServer.Req req, String key, JsonObject h) {
        return req.str(key).isEmpty() || req.str(key).equals(str(h, key));
    }

    private static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.array("newHouses")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The pictures of one project as [{url}], of one category or (cat null) all. */
    private static JsonArray images(StubServer s, String id, String cat) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("newHouseImages")) {
            JsonObject img = e.getAsJsonObject();
            if (str(img, "house").equals(id) && (cat == null || str(img, "cat").equals(cat))) {
                JsonObject row = new JsonObject();
                row.addProperty("url", str(img, "url"));
                out.add(row);
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
