/*
 * What the tests share: the stand-in server reset to its seed, waiting for Volley's replies on the
 * main looper, the host's switch for activities shown inside other activities, and a login.
 */
package house.bandao.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import house.bandao.cn.http.RequestManager;
import house.bandao.cn.http.RequestMap;
import house.bandao.cn.service.FHServiceForNewHouse;
import house.bandao.cn.service.FHServiceForOldHouse;
import house.bandao.cn.service.MortgageRateService;
import house.stub.StubServer;

import java.util.function.BooleanSupplier;

public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in (once per JVM), resets it to its seed, and forgets the last test's database. */
    public static StubServer server() {
        StubServer s = StubServer.start();
        s.reset();
        ReflectionHelpers.setStaticField(FHServiceForNewHouse.class, "instance", null);
        ReflectionHelpers.setStaticField(FHServiceForOldHouse.class, "instance", null);
        ReflectionHelpers.setStaticField(MortgageRateService.class, "instance", null);
        return s;
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The host's part for android.app.LocalActivityManager: SDK 35's sandbox-activity flag breaks it
     * under Robolectric, so it is turned off (see build-notes).
     */
    public static void allowLocalActivities() {
        ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
                new com.android.sdksandbox.flags.CustomFeatureFlags((name, p) -> false));
    }

    /** Logs a seed user in as the login screen does: the stand-in's auth and id go into the session. */
    public static void login(Context context, String username) {
        MainApplication app = (MainApplication) context.getApplicationContext();
        RequestMap params = new RequestMap();
        params.put("username", username);
        params.put("password", "123456");
        boolean agent = "agent".equals(username);
        params.put("is_agent", agent ? "1" : "0");
        final String[] reply = new String[1];
        RequestManager.getInstance().post(context.getString(R.string.request_url_login), params,
                new RequestManager.RequestListener() {
                    public void onRequest() {
                    }

                    public void onSuccess(String response, String url, int actionId) {
                        reply[0] = response;
                    }

                    public void onError(String errorMsg, String url, int actionId) {
                        reply[0] = "{}";
                    }
                }, 2);
        waitFor(() -> reply[0] != null);
        try {
            JSONObject data = new JSONObject(reply[0]).getJSONObject("data");
            app.setUser_Name(username);
            app.setUser_auth(data.getString("auth"));
            app.setUser_id(data.getString("id"));
            app.setUser_is_agent(agent);
        } catch (Exception e) {
            throw new AssertionError("login failed: " + reply[0], e);
        }
    }
}
