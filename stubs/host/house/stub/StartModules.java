/*
 * Modules of the stand-in server for the start: the splash picture list, the current version, login
 * and register, over the users of the data.
 */
package house.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class StartModules {
    private StartModules() {
    }

    static void install(StubServer s) {
        s.register("splash", req -> StubServer.Reply.ok(s.data().get("splash")));
        s.register("version", req -> StubServer.Reply.ok(s.data().get("version")));
        s.register("login", req -> login(s, req));
        s.register("register", req -> register(s, req));
    }

    /** The user of that name, or null. */
    static JsonObject user(StubServer s, String username) {
        for (JsonElement e : s.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(username)) return u;
        }
        return null;
    }

    /** Whether username and auth belong to a logged-in user. */
    static boolean authorized(StubServer s, String username, String auth) {
        JsonObject u = user(s, username);
        return u != null && auth != null && !auth.isEmpty() && u.has("auth") && u.get("auth").getAsString().equals(auth);
    }

    private static StubServer.Reply login(StubServer s, StubServer.Req req) {
        JsonObject u = user(s, req.str("username"));
        if (u == null || !u.get("password").getAsString().equals(req.str("password"))) {
            return StubServer.Reply.error("用户名或密码错误");
        }
        String agent = "1".equals(req.str("is_agent")) ? "1" : "0";
        if (!u.get("is_agent").getAsString().equals(agent)) {
            return StubServer.Reply.error("1".equals(agent) ? "该用户不是经纪人" : "经纪人请用经纪人登录");
        }
        u.addProperty("auth", UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.add("auth", u.get("auth"));
        data.add("id", u.get("id"));
        return StubServer.Reply.ok(data);
    }

    private static StubServer.Reply register(StubServer s, StubServer.Req req) {
        String name = req.str("username").trim();
        if (name.isEmpty() || req.str("password").isEmpty()) {
            return StubServer.Reply.error("用户名和密码不能为空");
        }
        if (user(s, name) != null) {
            return StubServer.Reply.error("用户名已存在");
        }
        int id = 1;
        for (JsonElement e : s.array("users")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", req.str("password"));
        u.addProperty("email", req.str("email"));
        u.addProperty("is_agent", "0");
        u.addProperty("id", String.valueOf(id));
        s.array("users").add(u);
        return StubServer.Reply.ok(null);
    }
}
