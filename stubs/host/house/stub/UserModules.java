/*
 * Modules of the stand-in server (see StubServer) for the my tab: kft.save stores a house-viewing
 * request (预约看房: name, mobile, target_area, target_house) in data "viewings", numbered in order
 * and stamped with the time it came in. A request without a name or a phone is refused.
 */
package house.stub;

import com.google.gson.JsonObject;

import house.stub.StubServer.Reply;
import house.stub.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.Date;

final class UserModules {
    private UserModules() {
    }

    static void install(StubServer s) {
        s.register("kft.save", req -> saveViewing(s, req));
    }

    private static Reply saveViewing(StubServer s, Req req) {
        if (req.str("name").trim().isEmpty() || req.str("mobile").trim().isEmpty()) {
            return Reply.error("姓名和手机号不能为空");
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(s.array("viewings").size() + 1));
        v.addProperty("name", req.str("name"));
        v.addProperty("mobile", req.str("mobile"));
        v.addProperty("target_area", req.str("target_area"));
        v.addProperty("target_house", req.str("target_house"));
        v.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.array("viewings").add(v);
        return Reply.ok(v);
    }
}
