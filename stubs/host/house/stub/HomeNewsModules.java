/*
 * Modules of the stand-in server for the home tab and the news: the home recommendations (index),
 * the manual lists by category (23 home carousel, 27 hot activities, 28 pushed news), a news
 * category's articles paged by page and pagesize, a category's carousel, and the news pages those
 * items' urls name (news.page&id=..., HTML from the data's newsPages).
 */
package house.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeNewsModules {
    private HomeNewsModules() {
    }

    static void install(StubServer s) {
        s.register("index", req -> StubServer.Reply.ok(s.array("recommend")));
        s.register("manual.list", req -> manualList(s, req));
        s.register("news.list", req -> newsList(s, req));
        s.register("news.rotate", req -> StubServer.Reply.ok(ofCat(s.array("newsRotate"), req.str("cat"))));
        s.register("news.page", req -> newsPage(s, req));
    }

    private static StubServer.Reply manualList(StubServer s, StubServer.Req req) {
        switch (req.str("cat")) {
            case "23":
                return StubServer.Reply.ok(s.array("carousel"));
            case "27":
                return StubServer.Reply.ok(s.array("hotActivities"));
            case "28":
                return StubServer.Reply.ok(s.array("pushNews"));
            default:
                return StubServer.Reply.error("没有这个栏目: " + req.str("cat"));
        }
    }

    /** The items of that category, in the data's order. */
    private static JsonArray ofCat(JsonArray items, String cat) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("cat").getAsString().equals(cat)) out.add(e);
        }
        return out;
    }

    /** One page (1-based, pagesize items, 20 by default) of a category's articles. */
    private static StubServer.Reply newsList(StubServer s, StubServer.Req req) {
        if (req.str("cat").isEmpty()) return StubServer.Reply.error("缺少栏目");
        return StubServer.Reply.ok(req.page(ofCat(s.array("news"), req.str("cat"))));
    }

    /** The news page of that id as HTML; an unknown id gets a "not found" page. */
    private static StubServer.Reply newsPage(StubServer s, StubServer.Req req) {
        for (JsonElement e : s.array("newsPages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(req.str("id"))) {
                return StubServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + esc(p.get("title").getAsString()) + "</title></head><body><h2>"
                        + esc(p.get("title").getAsString()) + "</h2><p>"
                        + esc(p.get("body").getAsString()) + "</p></body></html>");
            }
        }
        return StubServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>页面不存在"
                + "</title></head><body><p>页面不存在</p></body></html>");
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
