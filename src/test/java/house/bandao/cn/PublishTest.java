/*
 * Publishing and managing one's listings against the stand-in: the login gate of the 我的二手房 /
 * 我的租房 menus and the redirect after login; the publish form in its four modes (sections,
 * pickers, tags, date picker, photos, required fields, the sent listing showing in the lists); my
 * listings by tab, and 查看 / 修改 / 删除 from a listing's popup.
 */
package house.bandao.cn;

import static house.bandao.cn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Consumer;

import house.bandao.cn.activity.ActivityForLogin;
import house.bandao.cn.activity.My_Manage_Publish_Activity;
import house.bandao.cn.activity.My_Manage_Publish_Edit_Activity;
import house.bandao.cn.activity.My_Manage_Publish_List_Activity;
import house.bandao.cn.activity.Sec_Main_BuyHouse_Activity;
import house.bandao.cn.activity.Sec_Main_ChuZuHouse_Activity;
import house.bandao.cn.activity.Sec_Main_My_OldHouse_Activity;
import house.bandao.cn.activity.Sec_Main_My_RentHouse_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Detail_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Share_Activity;
import house.bandao.cn.activity.Sec_Main_QiuZuHouse_Activity;
import house.bandao.cn.activity.Sec_Main_SellHouse_Activity;
import house.bandao.cn.model.WheelView;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.widget.TagListView;
import house.stub.StubServer;

/**
 * Each test runs under Robolectric with a fresh server and the application as session. It logs in
 * through TestSupport, drives real activities by clicks and typed text, then checks what was sent
 * by reading the server's "listings" array and its request logs.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * An absolute file path, so the Uri that addPhoto hands back points at a picture with a real
     * file, unlike the content Uri used where a picture has no path.
     */
    private static final String PHOTO = new File(StubServer.DIR, "files/p1.png").getAbsolutePath();
    /**
     * Reassigned in setUp before every test; tests read and change its "listings" and "users"
     * arrays and scan its log and httpsLog lists.
     */
    private StubServer server;
    /**
     * The application cast to MainApplication; it serves as the Context for every Intent and holds
     * the login state that setUser_auth and TestSupport.login change.
     */
    private MainApplication session;

    @Before
    public void setUp() {
        // A new server per test, so listings published by one test are not relied on by another.
        server = TestSupport.server();
        session = (MainApplication) RuntimeEnvironment.getApplication();
    }

    // ---- helpers ----

    private Sec_Main_OldHouse_Share_Activity openForm(String method) {
        // The "oldHouseMethod" extra picks the mode: "1" sell, "11" buy, "2" rent out and "12"
        // rent wanted, as the title each test checks shows; setup() then takes the activity
        // through create, start and resume, so its views exist on return.
        Intent intent = new Intent(session, Sec_Main_OldHouse_Share_Activity.class).putExtra("oldHouseMethod", method);
        return Robolectric.buildActivity(Sec_Main_OldHouse_Share_Activity.class, intent).setup().get();
    }

    /**
     * The id must name an EditText. Any other view fails the cast, and an id missing from the
     * layout throws on the null.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Works for plain TextViews, EditTexts and the picker labels alike, since all of them are
        // TextViews.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Reads only the view's own flag: INVISIBLE and GONE both give false, while a VISIBLE view
        // inside a hidden parent still gives true.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the picker row holding the label and chooses the item-th entry of its dialog. */
    private static void pick(Activity a, int label, int item) {
        ((View) a.findViewById(label).getParent()).performClick();
        // Relies on the tap opening an AlertDialog at once. item is a zero-based position in that
        // dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static GridView photos(Activity a) {
        return a.findViewById(R.id.share_oldHouse_noScrollGridView);
    }

    /** Taps the add cell and returns the stand-in's picture from the gallery. */
    private static void addPhoto(Activity a) {
        addPhoto(a, Uri.fromFile(new File(PHOTO)));
    }

    /**
     * The add cell is always the adapter's last entry: with two photos the count is 3 and the add
     * cell sits at position 2. The click must start an ACTION_PICK for a result, and receiveResult
     * then delivers the picked Uri back with RESULT_OK, as a gallery would.
     */
    private static void addPhoto(Activity a, Uri picked) {
        GridView grid = photos(a);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** After a layout pass the strip holds each photo and then the add cell, all within its width. */
    private static void stripShowsAll(Activity a, int count) {
        // Runs the main looper for 100 ms so the queued layout pass has happened before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = photos(a);
        // With count 2 there must be 3 laid-out children, and child 2 (the add cell) must end
        // within the grid's width. The grid itself must be as wide as its parent.
        assertEquals(count + 1, grid.getChildCount());
        assertTrue(grid.getChildAt(count).getRight() <= grid.getWidth());
        assertEquals(grid.getWidth(), ((View) grid.getParent()).getWidth());
    }

    private static void submit(Activity a) {
        a.findViewById(R.id.share_oldHouse_submit).performClick();
    }

    /**
     * A finishing activity is the sign that the form accepted and sent the listing; the toast
     * check then tells success from other ways of closing.
     */
    private static void submitted(Activity a) {
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Fills what every mode asks for: district, layout, contact and phone. */
    private static void fillCommon(Activity a) {
        // Item 1 of the district dialog shows 市北区, as the sell test checks. Per the validation
        // test, all four fields are required in every mode.
        pick(a, R.id.share_oldHouse_cq, 1);
        pick(a, R.id.share_oldHouse_hx, 0);
        type(a, R.id.share_oldHouse_linkman, "赵先生");
        type(a, R.id.share_oldHouse_telephone, "13900000009");
    }

    private JsonObject newest() {
        // Takes the last element, so it relies on new listings being appended. It throws if the
        // array is empty.
        JsonArray all = server.array("listings");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private JsonObject listing(String id) {
        // A linear search on the "id" string; it returns null when no listing has it, which the
        // delete test uses to prove removal.
        for (JsonElement e : server.array("listings")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean saveSent() {
        // Iterates a copy of the log, so a request logged while the loop runs cannot break the
        // iteration. A prefix match counts any save request, whatever its parameters.
        for (String l : new ArrayList<>(server.log)) if (l.startsWith("house.used.save")) return true;
        return false;
    }

    private My_Manage_Publish_Activity openMyListings(int houseType) {
        // My_Manage_Publish_Activity hosts its tab pages in a LocalActivityManager, so local
        // activities must be allowed before it is built.
        TestSupport.allowLocalActivities();
        Intent intent = new Intent(session, My_Manage_Publish_Activity.class).putExtra("housetype", session.getString(houseType));
        return Robolectric.buildActivity(My_Manage_Publish_Activity.class, intent).setup().get();
    }

    private static My_Manage_Publish_List_Activity page(My_Manage_Publish_Activity host, int i) {
        // Reads the host's private "manager" field. Index 0 maps to "publish_first" and any other
        // index to "publish_second". getActivity gives null for a page that has not been started
        // yet.
        LocalActivityManager manager = ReflectionHelpers.getField(host, "manager");
        return (My_Manage_Publish_List_Activity) manager.getActivity(i == 0 ? "publish_first" : "publish_second");
    }

    /** The titles (addresses) the page lists, once it has loaded. */
    private static List<String> titles(My_Manage_Publish_List_Activity page) {
        // Each row is built through getView with a null convertView, so rows are read even when
        // the ListView has not laid them out.
        ListView lv = page.findViewById(R.id.my_manage_publish_listview);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            t.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.oldhouse_list_buildTitle)).getText().toString());
        }
        return t;
    }

    private static List<String> loaded(My_Manage_Publish_List_Activity page, String... expected) {
        // Needs exact equality, order included. Called with no titles, as the delete test does, it
        // waits for an empty list.
        waitFor(() -> titles(page).equals(Arrays.asList(expected)));
        return titles(page);
    }

    /** Taps the first of my listings and one button of the popup. */
    private static void popupButton(My_Manage_Publish_List_Activity page, int button) {
        // Rows must be laid out, because the click below passes getChildAt(0) as the row view.
        ListView lv = page.findViewById(R.id.my_manage_publish_listview);
        waitFor(() -> lv.getChildCount() > 0);
        // A popup still showing from an earlier call is reused. Otherwise the first row is tapped
        // and the private field is read again, since the tap is what sets it.
        PopupWindow popup = ReflectionHelpers.getField(page, "popupwindow");
        if (popup == null || !popup.isShowing()) {
            lv.performItemClick(lv.getChildAt(0), 0, 0);
            popup = ReflectionHelpers.getField(page, "popupwindow");
        }
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
    }

    private Intent nextStarted() {
        // Reads starts recorded on the application rather than on one activity, so it sees those
        // made by pages hosted inside My_Manage_Publish_Activity. Each call consumes one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---- the login gate of the my menus ----

    @Test
    public void myMenusAskLoggedOutUsersToLoginThenOpenWhatWasAsked() {
        // Each row holds the menu activity, the button to tap, the extra key the target must carry
        // and its expected value.
        Object[][] buttons = {
                {Sec_Main_My_OldHouse_Activity.class, R.id.sec_main_my_oldhouse_managepublish, "housetype", "oldhouse"},
                {Sec_Main_My_OldHouse_Activity.class, R.id.sec_main_my_oldhouse_sellhouse, "oldHouseMethod", "1"},
                {Sec_Main_My_OldHouse_Activity.class, R.id.sec_home_my_oldhouse_buyhouse, "oldHouseMethod", "11"},
                {Sec_Main_My_RentHouse_Activity.class, R.id.sec_main_my_oldhouse_managepublish, "housetype", "renthouse"},
                {Sec_Main_My_RentHouse_Activity.class, R.id.sec_main_my_oldhouse_chuzuhouse, "oldHouseMethod", "2"},
                {Sec_Main_My_RentHouse_Activity.class, R.id.sec_main_my_oldhouse_qiuzuhouse, "oldHouseMethod", "12"},
        };
        for (Object[] b : buttons) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> menuClass = (Class<? extends Activity>) b[0];
            // Rows keyed "housetype" lead to my listings; the "oldHouseMethod" rows lead to the
            // publish form.
            String target = "housetype".equals(b[2]) ? My_Manage_Publish_Activity.class.getName()
                    : Sec_Main_OldHouse_Share_Activity.class.getName();
            // Each row starts logged out, and the toast shadow is cleared so the check below sees
            // only this row's toast.
            session.setUser_auth("");
            ShadowToast.reset();
            Activity menu = Robolectric.buildActivity(menuClass).setup().get();
            menu.findViewById((Integer) b[1]).performClick();
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            Intent toLogin = shadowOf(menu).getNextStartedActivity();
            assertEquals(ActivityForLogin.class.getName(), toLogin.getComponent().getClassName());

            // The login screen is built from the very intent the menu started, so whatever the
            // menu put into it is all the screen gets about where to go next.
            ActivityForLogin login = Robolectric.buildActivity(ActivityForLogin.class, toLogin).setup().get();
            type(login, R.id.username, "demo");
            type(login, R.id.password, "123456");
            login.findViewById(R.id.action_button_login).performClick();
            waitFor(login::isFinishing);
            Intent after = shadowOf(login).getNextStartedActivity();
            // After a successful login, the target the user first asked for is started, with the
            // same extra value.
            assertEquals(target, after.getComponent().getClassName());
            assertEquals(b[3], after.getStringExtra((String) b[2]));

            // Now logged in, the same button skips login and opens the target directly, which
            // proves the login was kept in the session.
            menu.findViewById((Integer) b[1]).performClick();
            Intent direct = shadowOf(menu).getNextStartedActivity();
            assertEquals(target, direct.getComponent().getClassName());
            assertEquals(b[3], direct.getStringExtra((String) b[2]));
        }
    }

    // ---- publishing ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs, where decoding a photo needs java.io opened
    public void sellFormSendsTheListingWithPhotosAndTagsAndItShowsInTheListAndMyListings() {
        TestSupport.login(session, "demo");
        Sec_Main_OldHouse_Share_Activity a = openForm("1");
        assertEquals("我要卖房", text(a, R.id.share_oldHouse_title));
        // In sell mode the three sections checked first are shown and the four checked next are
        // hidden; each other mode checks its own set.
        assertTrue(shown(a, R.id.share_oldHouse_showND) && shown(a, R.id.sec_main_images) && shown(a, R.id.share_oldHouse_sj_hide));
        assertFalse(shown(a, R.id.share_oldHouse_hideDate) || shown(a, R.id.share_oldHouse_price_hide)
                || shown(a, R.id.share_oldHouse_showRequire) || shown(a, R.id.share_oldHouse_area_hide));

        // pickers show the ServerEnum label in black
        fillCommon(a);
        // Picking turns the label black, so a chosen value looks different from the unpicked hint.
        assertEquals("市北区", text(a, R.id.share_oldHouse_cq));
        assertEquals(session.getResources().getColor(R.color.black), ((TextView) a.findViewById(R.id.share_oldHouse_cq)).getCurrentTextColor());
        pick(a, R.id.share_oldHouse_cx, 2);
        pick(a, R.id.share_oldHouse_wyLx, 0);
        pick(a, R.id.share_oldHouse_zx, 0);
        pick(a, R.id.share_oldHouse_nd, 1);
        // Dialog positions match ServerEnum.toList() positions: item 2 of the orientation dialog
        // shows toList()[2].
        assertEquals(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.toList()[2], text(a, R.id.share_oldHouse_cx));
        assertEquals(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.toList()[0], text(a, R.id.share_oldHouse_zx));
        assertEquals(ServerEnum.JIAN_ZHU_NIZN_DAI.toList()[1], text(a, R.id.share_oldHouse_nd));

        // tags toggle
        TagListView pt = a.findViewById(R.id.share_oldHouse_tagView_pt);
        // Tag 0 is tapped once and tag 3 twice, so tag 3 toggles off and only the first title
        // stays selected.
        pt.getChildAt(0).performClick();
        pt.getChildAt(3).performClick();
        pt.getChildAt(3).performClick();
        String[] ptTitles = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.toList();
        assertEquals(Arrays.asList(ptTitles[0]), pt.getSelectedTag());

        // up to six photos; one removed
        addPhoto(a);
        addPhoto(a);
        stripShowsAll(a, 2);
        for (int i = 2; i < 6; i++) addPhoto(a);
        // At six photos the count is 6, so the add cell is gone.
        assertEquals(6, photos(a).getAdapter().getCount());
        // Removing the photo at position 2 leaves five photos, and the add cell comes back.
        photos(a).getAdapter().getView(2, null, photos(a)).findViewById(R.id.item_grida_bt).performClick();
        assertEquals(6, photos(a).getAdapter().getCount()); // five photos and the add cell
        View addCell = photos(a).getAdapter().getView(5, null, photos(a));
        // The add cell has no delete button, unlike the photo cells.
        assertEquals(View.GONE, addCell.findViewById(R.id.item_grida_bt).getVisibility());

        type(a, R.id.share_oldHouse_wyName, "海景花园");
        type(a, R.id.share_oldHouse_address, "东海西路88号");
        type(a, R.id.share_oldHouse_jzArea, "100");
        type(a, R.id.share_oldHouse_totalPrice, "150");
        type(a, R.id.share_oldHouse_floor, "5");
        submit(a);
        submitted(a);

        JsonObject o = newest();
        assertEquals("东海西路88号", o.get("addr").getAsString());
        assertEquals(1, o.get("method").getAsInt());
        assertEquals("1", o.get("user_id").getAsString());
        assertEquals("市北区", o.get("area").getAsString());
        // sj is the total price as typed. zj works out to 150 × 10000 / 100 m² = 15000, the price
        // per square metre.
        assertEquals(150, o.get("sj").getAsInt());
        assertEquals(15000, o.get("zj").getAsInt());
        assertEquals(ServerEnum.JIAN_ZHU_NIZN_DAI.toList()[1], o.get("nd").getAsString());
        // getIndexValues joins the codes with a trailing comma, so the single sent code gets a
        // comma appended before comparing.
        assertEquals(ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(Arrays.asList(ptTitles[0])),
                o.getAsJsonArray("pt").get(0).getAsInt() + ",");
        // The five kept photos fill image1 to image5, and the unused sixth slot is sent as an
        // empty string.
        assertTrue(o.get("image5").getAsString().length() > 0);
        assertEquals("", o.get("image6").getAsString());

        // it leads the second-hand list, and my listings show it
        Intent search = new Intent(session, Sec_Main_OldHouse_Activity.class).putExtra("housemethod", 1);
        Sec_Main_OldHouse_Activity list = Robolectric.buildActivity(Sec_Main_OldHouse_Activity.class, search).setup().get();
        ListView lv = list.findViewById(R.id.oldhouse_list);
        // Over 2 rows means a header, at least one listing and a footer; position 1 is then the
        // first listing, which must be the one just sent.
        waitFor(() -> lv.getAdapter().getCount() > 2); // header, the listings, footer
        assertEquals("东海西路88号", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.oldhouse_list_buildTitle)).getText().toString());
        My_Manage_Publish_Activity mine = openMyListings(R.string.house_type_oldhouse);
        // The same listing also has to reach the first tab of my listings.
        waitFor(() -> titles(page(mine, 0)).contains("东海西路88号"));
    }

    @Test
    public void buyFormTakesItsDateFromThePickerAndSendsRangesWithoutPhotos() {
        TestSupport.login(session, "demo");
        Sec_Main_OldHouse_Share_Activity a = openForm("11");
        assertEquals("我要买房", text(a, R.id.share_oldHouse_title));
        assertTrue(shown(a, R.id.share_oldHouse_showRequire) && shown(a, R.id.share_oldHouse_jzArea_Show)
                && shown(a, R.id.share_oldHouse_fwTotalPrice_Show) && shown(a, R.id.share_oldHouse_floor_two)
                && shown(a, R.id.share_oldHouse_hideDate));
        assertFalse(shown(a, R.id.sec_main_images) || shown(a, R.id.share_oldHouse_hideName)
                || shown(a, R.id.share_oldHouse_sj_hide) || shown(a, R.id.share_oldHouse_floor_one));

        // the date picker: a drag upwards turns a wheel to the next item; February keeps its own days
        a.findViewById(R.id.share_oldHouse_end_time).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        WheelView year = picker.findViewById(R.id.year);
        WheelView month = picker.findViewById(R.id.month);
        WheelView day = picker.findViewById(R.id.day);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year wheel starts on the current year, as the expected date of thisYear + 1 shows.
        int before = year.getCurrentItem();
        long t = SystemClock.uptimeMillis();
        // A press at y 200, a move to y 150 and a release there make a 50-pixel upward drag, which
        // must turn the year wheel exactly one item.
        year.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        year.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
        year.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 150, 0));
        assertEquals(before + 1, year.getCurrentItem());
        // The day is set to position 30 before the month is switched to February, so the picker
        // must cut the day back to February's last day: 28, or 29 in a leap year.
        day.setCurrentItem(30);
        month.setCurrentItem(1);
        int lastDay = new GregorianCalendar(thisYear + 1, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the dialog's button reach the form's date field.
        shadowOf(Looper.getMainLooper()).idle();
        // The field takes yyyy-MM-dd with a two-digit day, e.g. 2026-02-28 when next year is 2026.
        String date = String.format("%d-02-%02d", thisYear + 1, lastDay);
        assertEquals(date, text(a, R.id.share_oldHouse_end_time));

        fillCommon(a);
        type(a, R.id.share_oldHouse_require, "台东附近");
        type(a, R.id.share_oldHouse_jzArea_first, "80");
        type(a, R.id.share_oldHouse_jzArea_second, "120");
        type(a, R.id.share_oldHouse_fwTotalPrice_first, "100");
        type(a, R.id.share_oldHouse_fwTotalPrice_second, "180");
        type(a, R.id.share_oldHouse_floor_first, "2");
        type(a, R.id.share_oldHouse_floor_second, "10");
        submit(a);
        submitted(a);

        JsonObject o = newest();
        assertEquals(11, o.get("method").getAsInt());
        assertEquals("台东附近", o.get("addr").getAsString());
        assertEquals(date, o.get("end_time").getAsString());
        // Each range is sent as a pair of fields: area as mj / mj_max, price as sj / sj_max,
        // floors as lc / lcg, each carrying the typed value unchanged.
        assertEquals("80|120|100|180|2|10", o.get("mj").getAsString() + "|" + o.get("mj_max").getAsString() + "|"
                + o.get("sj").getAsInt() + "|" + o.get("sj_max").getAsString() + "|" + o.get("lc").getAsString()
                + "|" + o.get("lcg").getAsString());
        // Buy mode sends no image keys at all, where the sell and rent-out modes send empty
        // strings for unused slots.
        assertNull(o.get("image1"));
    }

    @Test
    public void rentOutFormSendsTheMonthlyRentAndItShowsInTheRentalList() {
        TestSupport.login(session, "demo");
        Sec_Main_OldHouse_Share_Activity a = openForm("2");
        assertEquals("我要出租", text(a, R.id.share_oldHouse_title));
        assertTrue(shown(a, R.id.share_oldHouse_showTerm) && shown(a, R.id.share_oldHouse_price_hide) && shown(a, R.id.sec_main_images));
        assertFalse(shown(a, R.id.share_oldHouse_sj_hide) || shown(a, R.id.share_oldHouse_hideDate) || shown(a, R.id.share_oldHouse_jzArea_hide));
        fillCommon(a);
        type(a, R.id.share_oldHouse_address, "燕儿岛路6号");
        type(a, R.id.share_oldHouse_area, "60");
        type(a, R.id.share_oldHouse_price, "2500");
        type(a, R.id.share_oldHouse_term, "一年");
        type(a, R.id.share_oldHouse_floor, "7");
        addPhoto(a);
        addPhoto(a);
        stripShowsAll(a, 2);
        submit(a);
        submitted(a);

        JsonObject o = newest();
        assertEquals(2, o.get("method").getAsInt());
        // In rent-out mode zj carries the monthly rent, and sj the yearly sum: 2500 × 12 = 30000.
        assertEquals(2500, o.get("zj").getAsInt());
        assertEquals(30000, o.get("sj").getAsInt());
        assertEquals("一年", o.get("term").getAsString());
        // Two photos fill image1 and image2; image3 is sent empty.
        assertTrue(o.get("image2").getAsString().length() > 0);
        assertEquals("", o.get("image3").getAsString());

        Intent rentals = new Intent(session, Sec_Main_OldHouse_Activity.class).putExtra("housemethod", 2);
        Sec_Main_OldHouse_Activity list = Robolectric.buildActivity(Sec_Main_OldHouse_Activity.class, rentals).setup().get();
        ListView lv = list.findViewById(R.id.oldhouse_list);
        waitFor(() -> lv.getAdapter().getCount() > 2);
        assertEquals("燕儿岛路6号", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.oldhouse_list_buildTitle)).getText().toString());
        // The rental list shows the monthly rent with a per-month unit.
        assertEquals("2500元/月", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.oldhouse_list_buildPrice)).getText().toString());
    }

    @Test
    public void rentWantedFormSendsAFloorRangeAndNoPhotos() {
        TestSupport.login(session, "demo");
        Sec_Main_OldHouse_Share_Activity a = openForm("12");
        assertEquals("我要求租", text(a, R.id.share_oldHouse_title));
        assertTrue(shown(a, R.id.share_oldHouse_showRequire) && shown(a, R.id.share_oldHouse_floor_two) && shown(a, R.id.share_oldHouse_showTerm));
        assertFalse(shown(a, R.id.sec_main_images) || shown(a, R.id.share_oldHouse_hideAddr) || shown(a, R.id.share_oldHouse_floor_one));
        fillCommon(a);
        type(a, R.id.share_oldHouse_require, "五四广场附近");
        type(a, R.id.share_oldHouse_area, "45");
        type(a, R.id.share_oldHouse_price, "1800");
        type(a, R.id.share_oldHouse_floor_first, "1");
        type(a, R.id.share_oldHouse_floor_second, "6");
        submit(a);
        submitted(a);

        JsonObject o = newest();
        assertEquals(12, o.get("method").getAsInt());
        assertEquals("五四广场附近", o.get("addr").getAsString());
        // lc and lcg are the typed floor range, and sj is 1800 × 12 = 21600, the yearly sum of the
        // typed rent.
        assertEquals("1|6|21600", o.get("lc").getAsString() + "|" + o.get("lcg").getAsString() + "|" + o.get("sj").getAsInt());
    }

    @Test
    public void eachModeRefusesTheFirstMissingRequiredFieldAndSendsNothing() {
        TestSupport.login(session, "demo");
        // Each filler completes exactly one required field, so after it the form should complain
        // about the next one.
        Consumer<Activity> cq = a -> pick(a, R.id.share_oldHouse_cq, 0);
        Consumer<Activity> hx = a -> pick(a, R.id.share_oldHouse_hx, 0);
        Consumer<Activity> man = a -> type(a, R.id.share_oldHouse_linkman, "赵");
        Consumer<Activity> tel = a -> type(a, R.id.share_oldHouse_telephone, "139");
        Consumer<Activity> photo = PublishTest::addPhoto;
        // Each row is the mode code followed by pairs of the toast expected on submit and the
        // filler that cures it, in the order the form checks its fields.
        Object[][] modes = {
                {"1", "请输入物业地址！", field(R.id.share_oldHouse_address), "请选择所在区市！", cq, "请选择户型！", hx,
                        "请输入建筑面积！", field(R.id.share_oldHouse_jzArea), "请输入房屋总价！", field(R.id.share_oldHouse_totalPrice),
                        "请输入所在楼层！", field(R.id.share_oldHouse_floor), "请输入联系人！", man, "请输入联系电话！", tel,
                        "请上传至少一张房源图片！", photo},
                {"11", "请输入要求路段！", field(R.id.share_oldHouse_require), "请选择所在区市！", cq, "请选择户型！", hx,
                        "请输入建筑面积！", field(R.id.share_oldHouse_jzArea_first), "请输入房屋总价！",
                        field(R.id.share_oldHouse_fwTotalPrice_first), "请输入所在楼层！", field(R.id.share_oldHouse_floor_first),
                        "请输入联系人！", man, "请输入联系电话！", tel},
                {"2", "请输入物业地址！", field(R.id.share_oldHouse_address), "请选择所在区市！", cq, "请选择户型！", hx,
                        "请输入面积！", field(R.id.share_oldHouse_area), "请输入所在楼层！", field(R.id.share_oldHouse_floor),
                        "请输入联系人！", man, "请输入联系电话！", tel, "请上传至少一张房源图片！", photo},
                {"12", "请输入要求路段！", field(R.id.share_oldHouse_require), "请选择所在区市！", cq, "请选择户型！", hx,
                        "请输入面积！", field(R.id.share_oldHouse_area), "请输入楼层！", field(R.id.share_oldHouse_floor_first),
                        "请输入联系人！", man, "请输入联系电话！", tel},
        };
        for (Object[] mode : modes) {
            Sec_Main_OldHouse_Share_Activity a = openForm((String) mode[0]);
            // The toast is not reset between steps, so each submit must show a new toast for the
            // check to pass. The last filler runs without another submit, so the form stays open.
            for (int i = 1; i < mode.length; i += 2) {
                submit(a);
                assertEquals(mode[0] + ": step " + i, mode[i], ShadowToast.getTextOfLatestToast());
                @SuppressWarnings("unchecked")
                Consumer<Activity> fill = (Consumer<Activity>) mode[i + 1];
                fill.accept(a);
            }
            assertFalse(a.isFinishing());
        }
        // No mode sent a save request at any step.
        assertFalse(saveSent());
    }

    private static Consumer<Activity> field(int id) {
        // Any non-empty text counts as filled, so "3" serves for addresses, areas, prices and
        // floors alike.
        return a -> type(a, id, "3");
    }

    @Test
    public void eachFormLeavesOutAPickedPictureThatHasNoFilePath() {
        TestSupport.login(session, "demo");
        Uri noPath = Uri.parse("content://media/external/images/media/7"); // no provider here answers with a path
        // The same rule is checked on the publish form and on the four separate Sec_Main form
        // activities.
        for (Activity a : new Activity[]{openForm("1"), Robolectric.buildActivity(Sec_Main_BuyHouse_Activity.class).setup().get(),
                Robolectric.buildActivity(Sec_Main_ChuZuHouse_Activity.class).setup().get(),
                Robolectric.buildActivity(Sec_Main_QiuZuHouse_Activity.class).setup().get(),
                Robolectric.buildActivity(Sec_Main_SellHouse_Activity.class).setup().get()}) {
            addPhoto(a, noPath);
            // A count of 1 means the picked picture was dropped and only the add cell remains.
            assertEquals(1, photos(a).getAdapter().getCount()); // the add cell alone
        }
    }

    @Test
    public void sellFormsUploadOnlyTheKeptPhotosAndTakeALonePointPriceAsNoUnitPrice() {
        TestSupport.login(session, "demo");
        for (Activity a : new Activity[]{Robolectric.buildActivity(Sec_Main_SellHouse_Activity.class).setup().get(), openForm("1")}) {
            addPhoto(a);
            addPhoto(a);
            // Deleting the first of two photos leaves one, so only image1 should be filled.
            photos(a).getAdapter().getView(0, null, photos(a)).findViewById(R.id.item_grida_bt).performClick();
            fillCommon(a);
            type(a, R.id.share_oldHouse_address, "南京路9号");
            type(a, R.id.share_oldHouse_jzArea, "90");
            // A lone "." is text but no number, so it passes the empty check yet yields no unit
            // price.
            type(a, R.id.share_oldHouse_totalPrice, ".");
            type(a, R.id.share_oldHouse_floor, "3");
            // Resetting lets the wait below tell this submit's toast from the previous loop's.
            ShadowToast.reset();
            submit(a);
            waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
            JsonObject o = newest();
            // Expects the address sent, image2 empty because the deleted photo is not uploaded,
            // and no zj key at all.
            assertEquals("南京路9号||false", o.get("addr").getAsString() + "|" + o.get("image2").getAsString() + "|" + o.has("zj"));
        }
    }

    @Test
    public void rentFormsTakeALonePointRentAsNoYearlySum() {
        TestSupport.login(session, "demo");
        for (Activity a : new Activity[]{Robolectric.buildActivity(Sec_Main_QiuZuHouse_Activity.class).setup().get(), openForm("12"), openForm("2")}) {
            fillCommon(a);
            // Types into all five fields whether or not the mode shows them, so whichever ones the
            // mode requires are filled.
            for (int id : new int[]{R.id.share_oldHouse_address, R.id.share_oldHouse_require, R.id.share_oldHouse_area,
                    R.id.share_oldHouse_floor, R.id.share_oldHouse_floor_first}) type(a, id, "5");
            type(a, R.id.share_oldHouse_price, ".");
            addPhoto(a);
            ShadowToast.reset();
            submit(a);
            waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
            // With a rent of ".", no yearly sj is sent.
            assertFalse(newest().has("sj"));
        }
    }

    @Test
    public void layoutPickerOffersFourRoomsOneHallTwoBathsAndSendsFourRoomsTwoHallsAsTheirOwnCode() {
        TestSupport.login(session, "demo");
        Sec_Main_OldHouse_Share_Activity a = openForm("12");
        fillCommon(a);
        // Position 15 of the layout dialog is the four-room, one-hall, two-bath entry.
        pick(a, R.id.share_oldHouse_hx, 15);
        assertEquals("四室一厅双卫", text(a, R.id.share_oldHouse_hx));
        // Position 16 shows 四室两厅, yet the code sent for it is 15, not its position.
        pick(a, R.id.share_oldHouse_hx, 16);
        type(a, R.id.share_oldHouse_require, "台东附近");
        type(a, R.id.share_oldHouse_area, "120");
        type(a, R.id.share_oldHouse_floor_first, "2");
        submit(a);
        submitted(a);
        assertEquals("四室两厅|15", text(a, R.id.share_oldHouse_hx) + "|" + newest().get("hx").getAsInt());
    }

    // ---- my listings ----

    @Test
    public void myListingsListTheUsersOwnListingsOfEachTab() {
        TestSupport.login(session, "demo");
        My_Manage_Publish_Activity old = openMyListings(R.string.house_type_oldhouse);
        // The tab labels follow the house type: sell and buy for second-hand, rent out and rent
        // wanted for rentals.
        assertEquals("出售|求购", text(old, R.id.my_manage_post_itemone) + "|" + text(old, R.id.my_manage_post_itemtwo));
        loaded(page(old, 0), "延吉路13号");
        // Tapping the second tab starts the second page, which loads the user's buy listings.
        old.findViewById(R.id.my_manage_post_itemtwo).performClick();
        loaded(page(old, 1), "香港中路附近");

        My_Manage_Publish_Activity rent = openMyListings(R.string.house_type_renthouse);
        assertEquals("出租|求租", text(rent, R.id.my_manage_post_itemone) + "|" + text(rent, R.id.my_manage_post_itemtwo));
        loaded(page(rent, 0), "海尔路5号");
        rent.findViewById(R.id.my_manage_post_itemtwo).performClick();
        loaded(page(rent, 1), "延吉路附近");
        // The list requests went out on the HTTPS log and carried an auth parameter.
        assertTrue(server.httpsLog.stream().anyMatch(l -> l.startsWith("house.used.list?") && l.contains("auth=")));

        // an agent's listings are those of its store
        TestSupport.login(session, "agent");
        // Logging in as the agent replaces the session, and a freshly opened list shows the
        // store's listing instead of the user's own.
        loaded(page(openMyListings(R.string.house_type_oldhouse), 0), "京口路16号");
    }

    @Test
    public void myListingPopupViewsAndEditsTheListing() {
        TestSupport.login(session, "demo");
        My_Manage_Publish_List_Activity page = page(openMyListings(R.string.house_type_oldhouse), 0);
        loaded(page, "延吉路13号");

        popupButton(page, R.id.bt_fabu_select);
        // 查看 opens the detail screen for listing "2". The default of 1 passed to getIntExtra means
        // a 0 proves the flag was set.
        Intent view = nextStarted();
        assertEquals(Sec_Main_OldHouse_Detail_Activity.class.getName(), view.getComponent().getClassName());
        assertEquals("2", view.getStringExtra("oldHouseId"));
        assertEquals(0, view.getIntExtra("flag", 1));

        popupButton(page, R.id.bt_fabu_edit);
        Intent edit = nextStarted();
        assertEquals(My_Manage_Publish_Edit_Activity.class.getName(), edit.getComponent().getClassName());
        // 修改 opens the edit activity in sell mode, matching the listing's method.
        assertEquals("1", edit.getStringExtra("oldHouseMethod"));
        My_Manage_Publish_Edit_Activity form = Robolectric.buildActivity(My_Manage_Publish_Edit_Activity.class, edit).setup().get();
        // The form fills in only once the listing has been fetched, so the wait keys on the
        // address.
        waitFor(() -> text(form, R.id.share_oldHouse_address).equals("延吉路13号"));
        // The stored total price comes back as "80.0", a decimal, while the area shows as 67.
        assertEquals("我要卖房|市北区|80.0|67", text(form, R.id.share_oldHouse_title) + "|" + text(form, R.id.share_oldHouse_cq)
                + "|" + text(form, R.id.share_oldHouse_totalPrice) + "|" + text(form, R.id.share_oldHouse_jzArea));
        // The listing's three stored pt codes come back as three selected tags.
        assertEquals(3, ((TagListView) form.findViewById(R.id.share_oldHouse_tagView_pt)).getSelectedTag().size());

        type(form, R.id.share_oldHouse_totalPrice, "90");
        ((TagListView) form.findViewById(R.id.share_oldHouse_tagView_zb)).getChildAt(0).performClick();
        submit(form);
        submitted(form);
        JsonObject o = listing("2");
        // Only the changed price and the tapped zb tag differ: area and pt keep their stored
        // values, and zb becomes [2].
        assertEquals(90, o.get("sj").getAsInt());
        assertEquals("市北区", o.get("area").getAsString());
        assertEquals("[1,2,4]|[2]", o.get("pt") + "|" + o.get("zb"));
        // With no new photo picked, image1 keeps the URL the listing already had.
        assertEquals("http://img.example/files/p2.png", o.get("image1").getAsString());

        // a buy listing published without an end date opens with that field empty
        Sec_Main_OldHouse_Share_Activity buy = openForm("11");
        fillCommon(buy);
        type(buy, R.id.share_oldHouse_require, "台东附近");
        type(buy, R.id.share_oldHouse_jzArea_first, "80");
        type(buy, R.id.share_oldHouse_fwTotalPrice_first, "100");
        type(buy, R.id.share_oldHouse_floor_first, "2");
        submit(buy);
        submitted(buy);
        My_Manage_Publish_Activity mine = openMyListings(R.string.house_type_oldhouse);
        mine.findViewById(R.id.my_manage_post_itemtwo).performClick();
        My_Manage_Publish_List_Activity buys = page(mine, 1);
        // The new buy listing is listed ahead of the older one.
        loaded(buys, "台东附近", "香港中路附近");
        popupButton(buys, R.id.bt_fabu_edit);
        My_Manage_Publish_Edit_Activity buyForm = Robolectric.buildActivity(My_Manage_Publish_Edit_Activity.class, nextStarted()).setup().get();
        waitFor(() -> text(buyForm, R.id.share_oldHouse_require).equals("台东附近"));
        // The end date stays empty rather than taking a default, and the price comes back as
        // "100.0".
        assertEquals("|100.0", text(buyForm, R.id.share_oldHouse_end_time) + "|" + text(buyForm, R.id.share_oldHouse_fwTotalPrice_first));
        type(buyForm, R.id.share_oldHouse_fwTotalPrice_first, "120");
        submit(buyForm);
        submitted(buyForm);
        // Saving the edited buy listing updates it in place; it is still the last in the array,
        // now with the new price.
        assertEquals(120, newest().get("sj").getAsInt());
    }

    @Test
    public void myListingsAndTheirEditFormServeAUserNameWithSpacesAndSymbols() {
        // The first user is renamed to a name with a space and an '&', characters that must be
        // escaped in a query string, and that name is used to log in.
        server.array("users").get(0).getAsJsonObject().addProperty("username", "小 王&1"); // demo, renamed
        TestSupport.login(session, "小 王&1");
        My_Manage_Publish_List_Activity page = page(openMyListings(R.string.house_type_oldhouse), 0);
        loaded(page, "延吉路13号");
        popupButton(page, R.id.bt_fabu_edit);
        My_Manage_Publish_Edit_Activity form = Robolectric.buildActivity(My_Manage_Publish_Edit_Activity.class, nextStarted()).setup().get();
        waitFor(() -> text(form, R.id.share_oldHouse_address).equals("延吉路13号"));
    }

    @Test
    public void editFormKeepsTheUsersChangesAcrossThePhotoPicker() {
        TestSupport.login(session, "demo");
        Intent edit = new Intent(session, My_Manage_Publish_Edit_Activity.class).putExtra("oldHouseId", "2").putExtra("oldHouseMethod", "1");
        // The controller is kept so the test can pause and resume the form around the photo
        // picker, as leaving for a gallery does.
        var controller = Robolectric.buildActivity(My_Manage_Publish_Edit_Activity.class, edit).setup();
        My_Manage_Publish_Edit_Activity form = controller.get();
        waitFor(() -> text(form, R.id.share_oldHouse_address).equals("延吉路13号"));
        // The address is changed before the picker, so a reload on resume would undo it.
        type(form, R.id.share_oldHouse_address, "延吉路15号");
        controller.pause();
        addPhoto(form);
        controller.resume();
        long until = System.currentTimeMillis() + 1000; // a listing fetched again on resume is back by then
        waitFor(() -> System.currentTimeMillis() > until);
        // The typed change must survive resume instead of being replaced by the fetched listing.
        assertEquals("延吉路15号", text(form, R.id.share_oldHouse_address));

        // a picked picture that has no file is left out
        photos(form).performItemClick(null, 1, 1);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // One photo plus the add cell: the path-less picture was not added.
        assertEquals(2, photos(form).getAdapter().getCount());

        // a lone decimal point is no total price to work the unit price out of
        type(form, R.id.share_oldHouse_totalPrice, ".");
        submit(form);
        // The edit form still saves with no total price to divide.
        submitted(form);
    }

    @Test
    public void deletingMyListingAsksFirstAndReloadsTheListWithoutIt() {
        TestSupport.login(session, "demo");
        My_Manage_Publish_List_Activity page = page(openMyListings(R.string.house_type_renthouse), 0);
        loaded(page, "海尔路5号");
        popupButton(page, R.id.bt_fabu_delete);
        // 删除 asks for confirmation before anything is sent.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除该房源吗？", shadowOf(ask).getMessage().toString());
        // Cancelling must send no delete request, even after the looper has run.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(String.join(" ", server.log).contains("house.used.delete"));

        // The popup is reopened, or reused if still showing, and this time the deletion is
        // confirmed.
        popupButton(page, R.id.bt_fabu_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list is reloaded and must end up empty, as this was the user's only rental.
        loaded(page);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The listing with id "3" is gone from the server, and the delete request went over HTTPS.
        assertNull(listing("3"));
        assertTrue(server.httpsLog.stream().anyMatch(l -> l.startsWith("house.used.delete?")));
    }
}
