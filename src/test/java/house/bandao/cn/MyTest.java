/*
 * The my tab: login as a person or an agent, register, sign off, favourites and history by house
 * type, and the viewing booking, against the stand-in server.
 */
package house.bandao.cn;

import static house.bandao.cn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import house.bandao.cn.activity.ActivityForLogin;
import house.bandao.cn.activity.ActivityForRegister;
import house.bandao.cn.activity.Main_Tab_Activity;
import house.bandao.cn.activity.My_FavoriteAndHistory_Activity;
import house.bandao.cn.activity.My_Favorite_Main_Activity;
import house.bandao.cn.activity.My_History_Main_Activity;
import house.bandao.cn.activity.Sec_Main_NewHouse_Detail_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Detail_Activity;
import house.bandao.cn.activity.Sec_Main_SeeHouse_Activity;
import house.bandao.cn.activity.Splash_Activity;
import house.bandao.cn.dao.NewHouse;
import house.bandao.cn.dao.OldHouse;
import house.bandao.cn.service.FHServiceForNewHouse;
import house.bandao.cn.service.FHServiceForOldHouse;
import house.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyTest {
    private StubServer server;
    private Context app;
    private MainApplication session;
    /**
     * offline() replaces the process-wide default ProxySelector, so the default saved here is put
     * back after each test.
     */
    private ProxySelector proxies;

    @Before
    public void setUp() {
        // Kept for its request logs and its data arrays, which the tests read after each action.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The application object holds the logged-in user's name, id, token and agent flag that
        // the tests check.
        session = (MainApplication) app;
        TestSupport.allowLocalActivities();
        proxies = ProxySelector.getDefault();
    }

    @After
    public void tearDown() {
        // Restoring the selector lets later tests reach the server again even when this test went
        // offline.
        ProxySelector.setDefault(proxies);
    }

    /** Cuts the network: every connection goes to a port nobody listens on. */
    private void offline() throws IOException {
        // Port 0 asks the system for any free port. Closing the socket leaves that port with no
        // listener, so connections through the proxy are refused; the booking test expects a
        // ConnectException from this.
        ServerSocket free = new ServerSocket(0);
        final int port = free.getLocalPort();
        free.close();
        // Every uri is sent through an HTTP proxy at that dead port, which cuts off all HTTP
        // traffic in the process without touching the app.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            // Nothing is recorded on failure; the app's own error handling is what the tests
            // check.
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    private static void idle() {
        // Runs everything already queued on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Polls until some toast with exactly this text has been shown, because server replies
        // reach the screen asynchronously.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The first toast shown whose text starts with prefix, or null. */
    private static String toast(String prefix) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The text is read by reflection from the toast's shadow. Toasts whose field is null
            // are skipped, and the first match in the order shown wins.
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            if (text != null && text.startsWith(prefix)) return text;
        }
        return null;
    }

    private static Intent next() {
        // This reads the application's queue, so it sees starts made by any screen, and each call
        // consumes one of them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ActivityController<Main_Tab_Activity> myTab() {
        ActivityController<Main_Tab_Activity> tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup();
        ((RadioButton) tab.get().findViewById(R.id.radio_button_my)).performClick();
        // Runs the work posted by the tab switch so the my page is showing before the caller reads
        // its views.
        idle();
        return tab;
    }

    private SharedPreferences userinfo() {
        // The login screen saves the name, password and agent flag here, and sign-off clears them.
        return app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    // ---- login ----

    @Test
    public void personLogsInFromTheMyTabAndTheTabShowsTheName() {
        ActivityController<Main_Tab_Activity> tab = myTab();
        Activity t = tab.get();
        assertEquals(View.VISIBLE, t.findViewById(R.id.unlogin).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.main_my_sign_off).getVisibility());
        // The login button must start the login screen; its intent is then used to build that
        // screen.
        t.findViewById(R.id.bt_myinfo_login).performClick();
        Intent intent = next();
        assertEquals(ActivityForLogin.class.getName(), intent.getComponent().getClassName());

        ActivityForLogin login = Robolectric.buildActivity(ActivityForLogin.class, intent).setup().get();
        type(login, R.id.username, "demo");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.action_button_login).performClick();
        // The login screen finishes only after a successful reply, so waiting for isFinishing
        // waits for the whole request.
        waitFor(login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The person button must send is_agent=0. The log holds one line per request, starting
        // with the module and query.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("login?") && l.contains("is_agent=0")));
        // The login must also appear in the HTTPS log, so the request went over HTTPS.
        assertTrue(server.httpsLog.stream().anyMatch(l -> l.startsWith("login?")));
        assertEquals("demo", session.getUser_Name());
        assertEquals("1", session.getUser_id());
        // Only a non-empty token is required; its value comes from the server.
        assertTrue(session.getUser_auth().length() > 0);
        assertFalse(session.getUser_is_agent());
        assertEquals("demo", userinfo().getString("username", ""));
        assertEquals("123456", userinfo().getString("password", ""));

        // The my page refreshes from the session when resumed. Without the pause and resume it
        // would still show the logged-out state it had before login.
        tab.pause().resume();
        assertEquals("demo", ((TextView) t.findViewById(R.id.logined)).getText().toString());
        assertEquals(View.VISIBLE, t.findViewById(R.id.logined).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.unlogin).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.bt_myinfo_login).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.main_my_sign_off).getVisibility());
        // The status icon is told apart by the resource it was created from: person for a person,
        // zj for an agent.
        assertEquals(R.drawable.person,
                shadowOf(((ImageView) t.findViewById(R.id.status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void agentLogsInAsAgentAndTheTabShowsTheAgentIcon() {
        // Built without an intent; logging in does not depend on which screen opened the login
        // screen.
        ActivityForLogin login = Robolectric.buildActivity(ActivityForLogin.class).setup().get();
        type(login, R.id.username, "agent");
        type(login, R.id.password, "123456");
        // The agent button sends is_agent=1, and the agent flag is both kept in the session and
        // saved.
        login.findViewById(R.id.action_button_login_agent).performClick();
        waitFor(login::isFinishing);
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("login?") && l.contains("is_agent=1")));
        assertTrue(session.getUser_is_agent());
        assertTrue(userinfo().getBoolean("isagent", false));

        // A tab built after the login reads the saved session, so no pause and resume is needed
        // here.
        Activity t = myTab().get();
        assertEquals("agent", ((TextView) t.findViewById(R.id.logined)).getText().toString());
        assertEquals(R.drawable.zj,
                shadowOf(((ImageView) t.findViewById(R.id.status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wrongPairShowsTheServersMessageAndNoNetworkItsOwn() throws IOException {
        ActivityForLogin login = Robolectric.buildActivity(ActivityForLogin.class).setup().get();
        type(login, R.id.username, "demo");
        type(login, R.id.password, "bad");
        login.findViewById(R.id.action_button_login).performClick();
        // The toast text comes from the server's reply for a wrong password.
        waitForToast("用户名或密码错误");
        // a person's name on the agent button is refused too
        type(login, R.id.password, "123456");
        login.findViewById(R.id.action_button_login_agent).performClick();
        waitForToast("该用户不是经纪人");

        // From here every connection is refused, so the app must show its own network message
        // instead of a server message.
        offline();
        login.findViewById(R.id.action_button_login).performClick();
        waitForToast("登陆失败,请检测网络,或联系客服人员");
        // A failed login keeps the screen open and leaves both the session name and the saved
        // username empty.
        assertFalse(login.isFinishing());
        assertEquals("", session.getUser_Name());
        assertEquals("", userinfo().getString("username", ""));
    }

    // ---- register ----

    @Test
    public void registerFormRefusesEachMissingFieldBeforeSending() {
        ActivityForRegister reg = Robolectric.buildActivity(ActivityForRegister.class).setup().get();
        View send = reg.findViewById(R.id.action_button_register);
        // Each click checks the fields in a fixed order (name, password, matching confirmation,
        // email) and stops at the first problem, so each fix moves on to the next message.
        send.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.username, "newbie");
        send.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.password, "secret");
        // The two values differ only in the case of the last letter; the comparison must be
        // case-sensitive.
        type(reg, R.id.password_confirm, "secreT");
        send.performClick();
        assertEquals("确认密码与密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.password_confirm, "secret");
        send.performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        // Flushes queued work so a request sent by mistake would already be in the log.
        idle();
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("register?")));
    }

    @Test
    public void newNameRegistersAndLogsInRightAway() {
        ActivityForRegister reg = Robolectric.buildActivity(ActivityForRegister.class).setup().get();
        type(reg, R.id.username, "newbie");
        // The & in the password and the + in the email must reach the server unchanged; the stored
        // user checked below proves they were encoded in the request.
        type(reg, R.id.password, "secret&1");
        type(reg, R.id.password_confirm, "secret&1");
        type(reg, R.id.email, "newbie+home@example.com");
        reg.findViewById(R.id.action_button_register).performClick();
        waitForToast("注册成功");
        // On success the form hides and the success panel shows the new name.
        assertEquals(View.GONE, reg.findViewById(R.id.register_ll_basic_info).getVisibility());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.resigter_ll_success).getVisibility());
        assertEquals("newbie", ((TextView) reg.findViewById(R.id.register_success_username)).getText().toString());
        // The server starts with two users (the failed registration below leaves the count at 2),
        // so the new user is at index 2.
        JsonObject user = server.array("users").get(2).getAsJsonObject();
        assertEquals("newbie", user.get("username").getAsString());
        assertEquals("secret&1", user.get("password").getAsString());
        assertEquals("newbie+home@example.com", user.get("email").getAsString());
        assertTrue(server.httpsLog.stream().anyMatch(l -> l.startsWith("register?")));

        // Login right now signs in with the name and password just registered and then opens the
        // tab screen.
        reg.findViewById(R.id.bt_login_rightnow).performClick();
        Intent[] tab = new Intent[1];
        // The tab starts only after the login reply arrives, so next() is polled. The array lets
        // the lambda keep the intent it found.
        waitFor(() -> (tab[0] = next()) != null);
        assertEquals(Main_Tab_Activity.class.getName(), tab[0].getComponent().getClassName());
        assertEquals("newbie", session.getUser_Name());
        // The id "3" matches the new user being the third one on the server.
        assertEquals("3", session.getUser_id());
        assertEquals("secret&1", userinfo().getString("password", ""));
    }

    @Test
    public void takenNameShowsTheServersMessage() {
        ActivityForRegister reg = Robolectric.buildActivity(ActivityForRegister.class).setup().get();
        type(reg, R.id.username, "demo");
        type(reg, R.id.password, "x");
        type(reg, R.id.password_confirm, "x");
        type(reg, R.id.email, "x@example.com");
        reg.findViewById(R.id.action_button_register).performClick();
        waitForToast("用户名已存在");
        assertEquals(View.VISIBLE, reg.findViewById(R.id.register_ll_basic_info).getVisibility());
        // A refused name adds no user and leaves the form visible for another try.
        assertEquals(2, server.array("users").size());
    }

    // ---- sign off ----

    @Test
    public void signOffClearsSessionAndSavedLoginSoTheNextStartStaysLoggedOut() {
        // The session and the saved login are set up directly, with no login request.
        TestSupport.login(app, "demo");
        userinfo().edit().putString("username", "demo").putString("password", "123456").commit();
        Activity t = myTab().get();
        assertEquals(View.VISIBLE, t.findViewById(R.id.main_my_sign_off).getVisibility());

        t.findViewById(R.id.main_my_sign_off).performClick();
        assertTrue(ShadowToast.showedToast("成功退出"));
        assertEquals("", session.getUser_Name());
        assertEquals("", session.getUser_auth());
        assertEquals("", session.getUser_id());
        // A default of "x" makes the check pass only if sign-off stored empty strings; a removed
        // key would return "x" and fail.
        assertEquals("", userinfo().getString("username", "x"));
        assertEquals("", userinfo().getString("password", "x"));
        assertEquals(View.VISIBLE, t.findViewById(R.id.unlogin).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.bt_myinfo_login).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.logined).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.main_my_sign_off).getVisibility());

        // Clearing the log means any login line found below can only come from the splash start.
        server.log.clear();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null); // the splash has handed over
        // With the saved credentials emptied, the splash must not try a login, and the session
        // stays logged out.
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("login?")));
        assertEquals("", session.getUser_Name());
    }

    // ---- favourites and history ----

    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * daysAgo moves updateDate back by whole days, and the lists are expected newest first. For
     * example, n2 at 1 day comes before n1 at 2 days, giving "山水名园,海景花园".
     */
    private static NewHouse newHouse(String id, String name, int fhtype, long daysAgo) {
        NewHouse h = new NewHouse();
        h.setServerid(id);
        h.setName(name);
        h.setFhtype(fhtype);
        h.setUpdateDate(new Date(System.currentTimeMillis() - daysAgo * DAY));
        return h;
    }

    /**
     * method 1 is a sale and 2 a rental, the same values as the housemethod extra. Both always get
     * hx and lx of 1.
     */
    private static OldHouse oldHouse(String id, String addr, int method, int fhtype, long daysAgo) {
        OldHouse h = new OldHouse();
        h.setServerid(id);
        h.setAddr(addr);
        h.setMethod(method);
        h.setHx(1);
        h.setLx(1);
        // as the forms send them: a sale's price and price per m², a rental's year and month
        h.setSj(method == 1 ? 100f : 18000f);
        h.setZj(method == 1 ? 12500f : 1500f);
        h.setFhtype(fhtype);
        h.setUpdateDate(new Date(System.currentTimeMillis() - daysAgo * DAY));
        return h;
    }

    /**
     * Indexed by pager position: 0 new houses, 1 second-hand, 2 rentals. Each is matched against
     * the housetype extra of the page's screen.
     */
    private static final int[] TYPES = {R.string.house_type_newhouse, R.string.house_type_oldhouse,
            R.string.house_type_renthouse};

    /** The list with that id on the pager's page (attached now) whose screen got that house type. */
    private static ListView list(ViewPager pager, int listId, int houseType) {
        // Only pages attached now are searched. Each page's list has an Activity as its context,
        // and that activity's housetype extra tells which type it shows; a page that is not
        // attached fails the test.
        String type = pager.getContext().getString(houseType);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView l = pager.getChildAt(i).findViewById(listId);
            if (l != null && type.equals(((Activity) l.getContext()).getIntent().getStringExtra("housetype"))) return l;
        }
        throw new AssertionError("no page " + type);
    }

    /** The texts of one view in the rows of a list, joined with commas. */
    private static String rows(ListView list, int textId) {
        ListAdapter a = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            if (i > 0) sb.append(',');
            // Each row is built fresh with a null convertView, so this text is exactly what the
            // adapter binds for that position; no rows gives an empty string.
            sb.append(((TextView) a.getView(i, null, list).findViewById(textId)).getText());
        }
        return sb.toString();
    }

    private static String page(ViewPager pager, int position, int listId, int textId) {
        return rows(list(pager, listId, TYPES[position]), textId);
    }

    private static void click(ViewPager pager, int position, int listId, int row) {
        ListView l = list(pager, listId, TYPES[position]);
        // A real row view is passed so that a click handler that reads the clicked view finds its
        // fields.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
    }

    @Test
    public void favouritesListEachTypeNewestFirstOpenTheDetailAndDropRemovedOnes() {
        FHServiceForNewHouse nh = FHServiceForNewHouse.getInstance(app);
        FHServiceForOldHouse oh = FHServiceForOldHouse.getInstance(app);
        // Two new-build favourites, one new-build history entry that must not appear, one sale
        // favourite and one rental favourite.
        nh.saveNewHouse(newHouse("n1", "海景花园", FHServiceForNewHouse.FAVORITE, 2));
        nh.saveNewHouse(newHouse("n2", "山水名园", FHServiceForNewHouse.FAVORITE, 1));
        nh.saveNewHouse(newHouse("n3", "只看过", FHServiceForNewHouse.HISTORY, 0));
        oh.saveOldHouse(oldHouse("o1", "香港中路1号", 1, FHServiceForOldHouse.FAVORITE, 1));
        oh.saveOldHouse(oldHouse("r1", "延安路8号", 2, FHServiceForOldHouse.FAVORITE, 1));

        myTab().get().findViewById(R.id.sec_main_my_myfavorite).performClick();
        Intent intent = next();
        assertEquals(My_Favorite_Main_Activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<My_Favorite_Main_Activity> fav =
                Robolectric.buildActivity(My_Favorite_Main_Activity.class, intent).setup();
        Activity f = fav.get();
        ViewPager pager = f.findViewById(R.id.my_favoriteandhistory_viewPager);
        // The favourites pager has three pages, one per house type.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("山水名园,海景花园", page(pager, 0, R.id.my_favorite_list, R.id.build_Name));

        // Tapping the type label must move the pager; idle() lets the page change run before the
        // check.
        f.findViewById(R.id.my_favoriteandmain_text_oldhouse).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("香港中路1号", page(pager, 1, R.id.my_favorite_list, R.id.oldhouse_list_buildTitle));
        assertEquals("100.0万", page(pager, 1, R.id.my_favorite_list, R.id.oldhouse_list_buildPrice));
        f.findViewById(R.id.my_favoritemain_text_renthouse).performClick();
        idle();
        assertEquals("延安路8号", page(pager, 2, R.id.my_favorite_list, R.id.oldhouse_list_buildTitle));
        assertEquals("1500.0元/月", page(pager, 2, R.id.my_favorite_list, R.id.oldhouse_list_buildPrice));
        click(pager, 2, R.id.my_favorite_list, 0);
        Intent detail = next();
        assertEquals(Sec_Main_OldHouse_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r1", detail.getExtras().getString("oldHouseId"));

        // the rental is no longer a favourite when the user comes back from its detail
        fav.pause().stop();
        // The stored rental favourite is loaded by its server id so that exact record is deleted.
        oh.deleteOldHouse(oh.loadOldHouseFavoriteByServerId("r1"));
        fav.restart().resume();
        assertEquals("", page(pager, 2, R.id.my_favorite_list, R.id.oldhouse_list_buildTitle));

        f.findViewById(R.id.my_favoritemain_text_newhouse).performClick();
        idle();
        // Row 1 is n1, the older of the two favourites.
        click(pager, 0, R.id.my_favorite_list, 1);
        detail = next();
        assertEquals(Sec_Main_NewHouse_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1", detail.getExtras().getString("buildId"));
    }

    @Test
    public void historyListsWhatWasOpenedPerTypeNewestFirst() {
        FHServiceForNewHouse nh = FHServiceForNewHouse.getInstance(app);
        FHServiceForOldHouse oh = FHServiceForOldHouse.getInstance(app);
        nh.saveNewHouse(newHouse("n1", "海景花园", FHServiceForNewHouse.HISTORY, 3));
        nh.saveNewHouse(newHouse("n2", "山水名园", FHServiceForNewHouse.HISTORY, 1));
        // A favourite that must not show up among the history rows.
        nh.saveNewHouse(newHouse("n3", "收藏的", FHServiceForNewHouse.FAVORITE, 0));
        oh.saveOldHouse(oldHouse("o1", "香港中路1号", 1, FHServiceForOldHouse.HISTORY, 2));
        oh.saveOldHouse(oldHouse("o2", "南京路2号", 1, FHServiceForOldHouse.HISTORY, 1));
        oh.saveOldHouse(oldHouse("r1", "延安路8号", 2, FHServiceForOldHouse.HISTORY, 1));

        myTab().get().findViewById(R.id.sec_main_my_myhistory).performClick();
        Intent intent = next();
        assertEquals(My_History_Main_Activity.class.getName(), intent.getComponent().getClassName());
        Activity h = Robolectric.buildActivity(My_History_Main_Activity.class, intent).setup().get();
        ViewPager pager = h.findViewById(R.id.my_favoriteandhistory_viewPager);
        assertEquals("山水名园,海景花园", page(pager, 0, R.id.my_history_list, R.id.build_Name));
        click(pager, 0, R.id.my_history_list, 0);
        // Row 0 is the newest history entry, n2.
        assertEquals("n2", next().getExtras().getString("buildId"));

        h.findViewById(R.id.my_historymain_text_oldhouse).performClick();
        idle();
        // o2, viewed 1 day ago, comes before o1 at 2 days; both are sales, so both prices read
        // "100.0万".
        assertEquals("南京路2号,香港中路1号", page(pager, 1, R.id.my_history_list, R.id.oldhouse_list_buildTitle));
        assertEquals("100.0万,100.0万", page(pager, 1, R.id.my_history_list, R.id.oldhouse_list_buildPrice));
        // Row 1 is o1, which must open the second-hand detail with its own id.
        click(pager, 1, R.id.my_history_list, 1);
        Intent detail = next();
        assertEquals(Sec_Main_OldHouse_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1", detail.getExtras().getString("oldHouseId"));

        h.findViewById(R.id.my_historymain_text_renthouse).performClick();
        idle();
        assertEquals("延安路8号", page(pager, 2, R.id.my_history_list, R.id.oldhouse_list_buildTitle));
        assertEquals("1500.0元/月", page(pager, 2, R.id.my_history_list, R.id.oldhouse_list_buildPrice));
    }

    @Test
    public void favouriteAndHistoryScreenShowsBothListsOfOneType() {
        FHServiceForNewHouse nh = FHServiceForNewHouse.getInstance(app);
        nh.saveNewHouse(newHouse("n1", "海景花园", FHServiceForNewHouse.FAVORITE, 1));
        nh.saveNewHouse(newHouse("n2", "山水名园", FHServiceForNewHouse.HISTORY, 1));
        // Built without an intent. Both of its pages show new houses: favourites on the first page
        // and history on the second.
        Activity a = Robolectric.buildActivity(My_FavoriteAndHistory_Activity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.my_favoriteandhistory_viewPager);
        assertEquals("海景花园", page(pager, 0, R.id.my_favorite_list, R.id.build_Name));
        a.findViewById(R.id.my_favoriteandhistory_text_history).performClick();
        idle();
        // The history label moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // Both pages carry the new-house type here, so the list id alone decides which page's list
        // is read.
        assertEquals("山水名园", page(pager, 0, R.id.my_history_list, R.id.build_Name));
    }

    // ---- viewing booking ----

    private Sec_Main_SeeHouse_Activity filledBooking(Intent intent) {
        Sec_Main_SeeHouse_Activity see = Robolectric.buildActivity(Sec_Main_SeeHouse_Activity.class, intent).setup().get();
        type(see, R.id.sec_main_seehouse_name, "张三");
        type(see, R.id.sec_main_seehouse_phone, "13800000000");
        // Tapping the area field opens a dialog of areas; item 1 is the area the assert after this
        // expects, 市南区.
        see.findViewById(R.id.sec_main_seehouse_area).performClick();
        AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(areas).clickOnItem(1);
        type(see, R.id.sec_main_seehouse_building, "海景花园");
        return see;
    }

    @Test
    public void bookingFromTheMyTabIsStoredAndTheScreenCloses() {
        myTab().get().findViewById(R.id.main_my_seehouse).performClick();
        Intent intent = next();
        assertEquals(Sec_Main_SeeHouse_Activity.class.getName(), intent.getComponent().getClassName());
        Sec_Main_SeeHouse_Activity see = filledBooking(intent);
        assertEquals("市南区", ((TextView) see.findViewById(R.id.sec_main_seehouse_area)).getText().toString());
        // The screen finishes only after a successful reply, and the stored viewing must carry
        // every field typed in.
        see.findViewById(R.id.sec_home_seehouse_submit).performClick();
        waitFor(see::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        JsonArray viewings = server.array("viewings");
        assertEquals(1, viewings.size());
        JsonObject v = viewings.get(0).getAsJsonObject();
        assertEquals("张三", v.get("name").getAsString());
        assertEquals("13800000000", v.get("mobile").getAsString());
        assertEquals("市南区", v.get("target_area").getAsString());
        assertEquals("海景花园", v.get("target_house").getAsString());
    }

    @Test
    public void failedBookingShowsItsReasonAndStays() throws IOException {
        // The same booking screen reached from the home tab's shortcut; the form is filled before
        // the network is cut, so only the submit fails.
        Activity home = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
        home.findViewById(R.id.HomeSeeHouse).performClick();
        Intent intent = next();
        assertEquals(Sec_Main_SeeHouse_Activity.class.getName(), intent.getComponent().getClassName());
        Sec_Main_SeeHouse_Activity see = filledBooking(intent);
        offline();
        see.findViewById(R.id.sec_home_seehouse_submit).performClick();
        // The failure toast appends the error after "提交失败:". The connection refused by the dead
        // proxy port makes it name ConnectException.
        waitFor(() -> toast("提交失败:") != null);
        assertTrue(toast("提交失败:"), toast("提交失败:").contains("ConnectException"));
        assertFalse(see.isFinishing());
        // A failed submit stores nothing and leaves the screen open.
        assertEquals(0, server.array("viewings").size());
    }
}
