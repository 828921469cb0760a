/*
 * Second-hand and rental listings against the stand-in: the list opened from the home tab and the
 * search (rows, count, paging, pull to reload, keyword and filters from page 1, the no-network tip),
 * a tap recording the history and opening the detail, and the detail (fields, picture pager,
 * favourite, call, no favourite from my own listings).
 */
package house.bandao.cn;

import static house.bandao.cn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import house.bandao.cn.activity.Main_Search_Activity;
import house.bandao.cn.activity.Main_Tab_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Detail_Activity;
import house.bandao.cn.dao.OldHouse;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.service.FHServiceForOldHouse;
import house.bandao.cn.widget.AutoListView.AutoListView;
import house.stub.StubServer;

/**
 * Robolectric tests of the second-hand and rental screens. Each test reads the log of the server
 * that setUp fetches, and its "listings" array, which tests edit in place to change what later
 * replies contain.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHouseTest {
    private StubServer server;
    private Context app;

    @Before
    public void setUp() {
        // allowLocalActivities is left to fromHomeTab, the only helper here that builds the tab
        // activity.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- helpers ----

    /** The intent the home tab sends when its shortcut is tapped. */
    private Intent fromHomeTab(int shortcut) {
        TestSupport.allowLocalActivities();
        Main_Tab_Activity tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(shortcut).performClick();
        Intent sent;
        // Started intents are taken in order until one names the list screen; intents without a
        // component are skipped, and if none names it the test fails.
        while ((sent = shadowOf(tab).getNextStartedActivity()) != null) {
            if (sent.getComponent() != null
                    && sent.getComponent().getClassName().equals(Sec_Main_OldHouse_Activity.class.getName())) {
                return sent;
            }
        }
        throw new AssertionError("the list was not opened");
    }

    /**
     * Built without visible(), unlike NewsTest's pages; returns once the given number of listing
     * rows shows.
     */
    private Sec_Main_OldHouse_Activity openList(Intent intent, int rows) {
        Sec_Main_OldHouse_Activity list = Robolectric.buildActivity(Sec_Main_OldHouse_Activity.class, intent).setup().get();
        waitFor(() -> rows(list) == rows);
        return list;
    }

    private static Intent listIntent(int method) {
        // Method 1 lists sales and method 2 rentals, as the tests below read them: 出售 rows for 1
        // and prices in 元/月 for 2.
        return new Intent(RuntimeEnvironment.getApplication(), Sec_Main_OldHouse_Activity.class).putExtra("housemethod", method);
    }

    private static AutoListView listView(Activity a) {
        return a.findViewById(R.id.oldhouse_list);
    }

    private static int rows(Activity a) {
        return listView(a).getAdapter().getCount() - 2; // less the header and the footer
    }

    /** The texts of a row as the list shows it, in the item layout's order. */
    private static String row(Activity a, int i) {
        ListView lv = listView(a);
        // i + 1 skips the header, so row(a, 0) is the first listing.
        View v = lv.getAdapter().getView(i + 1, null, lv);
        int[] ids = {R.id.oldhouse_list_buildTitle, R.id.oldhouse_list_buildMethod, R.id.oldhouse_list_buildSum,
                R.id.oldhouse_list_buildPrice, R.id.oldhouse_list_buildAddress, R.id.oldhouse_list_buildTag};
        StringBuilder sb = new StringBuilder();
        // Fields are joined with '|' so a whole row compares as one string:
        // title|method|sum|price|address|tag.
        for (int id : ids) sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The listings of the request the list sent last, as the stand-in logged it. */
    private String lastListRequest() {
        String last = null;
        // The log is copied first, so entries added while the loop runs do not disturb it. The
        // last matching entry wins, and null means no list request was made at all.
        for (String l : new ArrayList<>(server.log)) if (l.startsWith("house.used.list?")) last = l;
        return last;
    }

    private void pickFilter(Activity list, int filter, String label) {
        list.findViewById(filter).performClick();
        // The filter opens as a popup; getLatestPopupWindow picks the one just shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.menulist);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // A choice matches by its adapter item's string form or by the text its row shows, so
            // a label works whichever the menu adapter holds.
            if (label.equals(String.valueOf(menu.getAdapter().getItem(i)))
                    || label.equals(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.menuItem)).getText().toString())) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    private static void scrollToEnd(AutoListView lv) {
        // count - 2 is the last listing, given one header and one footer.
        lv.setSelection(lv.getAdapter().getCount() - 2); // the last row; the footer shows below it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        // The idle scroll state is reported directly, because setSelection is not a finger scroll;
        // the tests rely on this call to start the next page.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pullDown(AutoListView lv) {
        while (lv.canScrollList(-1)) lv.scrollListBy(-lv.getHeight() / 2); // back to the top
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Events go straight to onTouchEvent: down at y 5, a small move to 40, then a jump to 600
        // and up, a 595 pixel downward pull within 30 ms.
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 40, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    private Sec_Main_OldHouse_Detail_Activity openDetail(Intent intent) {
        Sec_Main_OldHouse_Detail_Activity d = Robolectric.buildActivity(Sec_Main_OldHouse_Detail_Activity.class, intent)
                .setup().get();
        // A filled name field shows the detail reply has been applied.
        waitFor(() -> text(d, R.id.oldBuildName).length() > 0);
        return d;
    }

    private static Intent detailIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), Sec_Main_OldHouse_Detail_Activity.class)
                .putExtra("oldHouseId", id);
    }

    private static int icon(Activity d) {
        // The icon is told apart by the resource id its drawable was created from.
        return shadowOf(((ImageView) d.findViewById(R.id.build_store)).getDrawable()).getCreatedFromResId();
    }

    private JsonObject listing(String id) {
        // Returns the server's own JSON object, so edits change what later replies contain; an
        // unknown id fails the test.
        for (JsonElement e : server.array("listings")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no listing " + id);
    }

    // ---- the list ----

    @Test
    public void homeTabOpensTwentyListingsOfEachMethodWithPictures() {
        // tv_count counts the rows loaded, not a server total: 20 here and 23 once page 2 is
        // added. The rental shortcut shows all 7 rentals.
        Sec_Main_OldHouse_Activity sale = openList(fromHomeTab(R.id.HomeOldHouse), 20);
        assertEquals("共20条房源", text(sale, R.id.tv_count));
        assertEquals("香港中路10号|出售|两室一厅 2层|54万|市南区 海信慧园|住宅", row(sale, 0));
        assertTrue(lastListRequest().contains("method=1"));
        // The picture loads on its own after the rows; the server logs each file path it serves.
        waitFor(() -> server.log.contains("/files/p1.png")); // the first row's picture

        Sec_Main_OldHouse_Activity rent = openList(fromHomeTab(R.id.HomeFindRentHouse), 7);
        assertEquals("共7条房源", text(rent, R.id.tv_count));
        assertEquals("海尔路5号|出租|两室一厅 3层|1500元/月|崂山区 中海国际社区|住宅", row(rent, 0));
    }

    @Test
    public void scrollingLoadsTheNextPageAndPullingReloadsThePageOne() {
        Sec_Main_OldHouse_Activity list = openList(listIntent(1), 20);
        AutoListView lv = listView(list);
        scrollToEnd(lv);
        waitFor(() -> rows(list) == 23);
        assertEquals("共23条房源", text(list, R.id.tv_count));
        assertTrue(lastListRequest().contains("page=2"));

        // Changed before the pull, so the first row's new address proves page 1 was fetched again
        // rather than kept.
        listing("1").addProperty("addr", "香港中路12号"); // changed on the server meanwhile
        pullDown(lv);
        waitFor(() -> rows(list) == 20);
        assertTrue(lastListRequest().contains("page=1"));
        assertTrue(row(list, 0).startsWith("香港中路12号|"));
    }

    @Test
    public void searchFromTheSearchTabShowsOnlyMatchingListings() {
        // With type 租房 and keyword 海尔路 from the search tab, exactly one rental matches.
        Main_Search_Activity search = Robolectric.buildActivity(Main_Search_Activity.class).setup().get();
        ((TextView) search.findViewById(R.id.tv_houseType)).setText("租房");
        ((EditText) search.findViewById(R.id.et_keyword)).setText("海尔路");
        search.findViewById(R.id.btn_search).performClick();
        Intent sent = shadowOf(search).getNextStartedActivity();
        assertEquals(Sec_Main_OldHouse_Activity.class.getName(), sent.getComponent().getClassName());
        Sec_Main_OldHouse_Activity list = openList(sent, 1);
        // The keyword that was handed over appears in the list's own box, et_middle.
        assertEquals("海尔路", text(list, R.id.et_middle));
        assertTrue(row(list, 0).startsWith("海尔路5号|出租|"));

        // 搜索 with the box never touched reloads the matching listings from page 1
        researched(list, 1);
        assertTrue(lastListRequest().contains("page=1") && lastListRequest().contains("海尔路"));
        assertTrue(row(list, 0).startsWith("海尔路5号|出租|"));
        // and on a fresh rental list with an empty box, all of them
        researched(openList(fromHomeTab(R.id.HomeFindRentHouse), 7), 7);

        // 崂山 handed over, then the box cleared: pulling lists all rentals again
        ((EditText) search.findViewById(R.id.et_keyword)).setText("崂山");
        search.findViewById(R.id.btn_search).performClick();
        // 崂山 matches 2 rentals.
        Sec_Main_OldHouse_Activity laoshan = openList(shadowOf(search).getNextStartedActivity(), 2);
        ((EditText) laoshan.findViewById(R.id.et_middle)).setText("");
        pullDown(listView(laoshan));
        waitFor(() -> rows(laoshan) == 7);
        // The request ends with an empty keyword, so the emptied box was sent, not the 崂山 from the
        // intent.
        assertTrue(lastListRequest().endsWith("keyword=}"));
    }

    /** Taps 搜索 and waits for the reply to reload the list with that many rows (搜索 empties it at once). */
    private void researched(Sec_Main_OldHouse_Activity list, int count) {
        // A one-element array because a lambda can only capture effectively final locals; |= keeps
        // it true once any list reply has finished. Waiting for the reply matters when the count
        // does not change, such as 1 before and after, where the count alone would pass before the
        // reload.
        boolean[] replied = new boolean[1];
        RequestQueue.RequestFinishedListener<Object> reply = r -> replied[0] |= r.getUrl().contains("module=house.used.list");
        RequestManager.getRequestQueue().addRequestFinishedListener(reply);
        list.findViewById(R.id.bt_search).performClick();
        waitFor(() -> replied[0] && rows(list) == count && text(list, R.id.tv_count).equals("共" + count + "条房源"));
        // Removed so the listener does not outlive this wait.
        RequestManager.getRequestQueue().removeRequestFinishedListener(reply);
    }

    @Test
    public void keywordAndFiltersNarrowTheListFromPageOne() {
        // Page 2 is loaded first, so the search must reset paging: 23 rows become the 2 万科城
        // listings through a page=1 request.
        Sec_Main_OldHouse_Activity searched = openList(listIntent(1), 20);
        scrollToEnd(listView(searched));
        waitFor(() -> rows(searched) == 23);

        // a search after loading more asks for the first page of the new results
        ((EditText) searched.findViewById(R.id.et_middle)).setText("万科");
        searched.findViewById(R.id.bt_search).performClick();
        waitFor(() -> rows(searched) == 2);
        assertTrue(lastListRequest().contains("page=1"));
        for (int i = 0; i < 2; i++) assertTrue(row(searched, i).contains("万科城"));

        // a keyword that matches nothing empties the list; clearing the box lists all again
        ((EditText) searched.findViewById(R.id.et_middle)).setText("没有这条路");
        // A keyword with no match gives zero rows and 共0条房源.
        researched(searched, 0);
        assertEquals("共0条房源", text(searched, R.id.tv_count));
        ((EditText) searched.findViewById(R.id.et_middle)).setText("");
        // An emptied box brings back the first 20 with an empty keyword.
        researched(searched, 20);
        assertTrue(lastListRequest().contains("page=1") && lastListRequest().endsWith("keyword=}"));

        // so does a filter
        Sec_Main_OldHouse_Activity list = openList(listIntent(1), 20);
        scrollToEnd(listView(list));
        waitFor(() -> rows(list) == 23);
        // A district filter after page 2 also restarts at page 1; 5 sale listings are in 市南区.
        pickFilter(list, R.id.rl_district, "市南区");
        waitFor(() -> rows(list) == 5);
        assertEquals("市南区", text(list, R.id.tv_district));
        assertTrue(lastListRequest().contains("page=1"));
        for (int i = 0; i < 5; i++) assertTrue(row(list, i), row(list, i).contains("|市南区 "));

        // Filters combine: 市南区 with 住宅 leaves one listing.
        pickFilter(list, R.id.rl_type, "住宅");
        waitFor(() -> rows(list) == 1);
        assertTrue(row(list, 0).endsWith("|市南区 海信慧园|住宅"));

        // 不限 clears only the district. The label returns to 区域, area is left out of the request
        // and 住宅 still applies, giving 7.
        pickFilter(list, R.id.rl_district, "不限");
        waitFor(() -> rows(list) == 7);
        assertEquals("区域", text(list, R.id.tv_district));
        for (int i = 0; i < 7; i++) assertTrue(row(list, i).endsWith("|住宅"));
        assertFalse(lastListRequest().contains("area="));
    }

    @Test
    public void priceFilterKeepsItsLowBoundAndLeavesOutItsHighBound() {
        // Listings 25 and 27 are set exactly to 3000 and 5000, putting one listing on each bound
        // of the 3000-5000 choice.
        listing("25").addProperty("zj", 3000); // rents 1500, 3000, 4200, 5000, 7000, 9000, 16000
        listing("27").addProperty("zj", 5000);
        Sec_Main_OldHouse_Activity list = openList(listIntent(2), 7);

        pickFilter(list, R.id.rl_price, "3000-5000");
        // 3000-5000 gives 3000 and 4200: the low bound is kept and 5000 is left out.
        waitFor(() -> rows(list) == 2);
        assertTrue(lastListRequest().contains("jg1=3000") && lastListRequest().contains("jg2=5000"));
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < 2; i++) prices.add(row(list, i).split("\\|")[3]);
        assertTrue(prices.toString(), prices.contains("3000元/月") && prices.contains("4200元/月"));

        // A zero low bound sends no jg1 at all. Only 1500 remains, since 3000, the high bound, is
        // left out.
        pickFilter(list, R.id.rl_price, "0-3000");
        waitFor(() -> rows(list) == 1);
        assertFalse(lastListRequest().contains("jg1="));
        assertTrue(row(list, 0).contains("|1500元/月|"));

        // A zero high bound sends no jg2, so there is no upper limit; only 16000 reaches 15000.
        pickFilter(list, R.id.rl_price, "15000-0");
        waitFor(() -> rows(list) == 1);
        assertFalse(lastListRequest().contains("jg2="));
        assertTrue(row(list, 0).contains("|16000元/月|"));
    }

    @Test
    public void pagesAnsweredWithoutDataKeepTheListGoing() {
        Sec_Main_OldHouse_Activity list = openList(listIntent(1), 20);
        // From here on every house.used.list reply lacks its data.
        server.noData.add("house.used.list");
        scrollToEnd(listView(list)); // the next page has none
        // An empty next page shows noData but keeps the 20 rows already loaded.
        waitFor(() -> list.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(20, rows(list));
        // An empty first page after a pull clears the rows and the count.
        pullDown(listView(list)); // nor has the first
        waitFor(() -> rows(list) == 0);
        assertEquals("共0条房源", text(list, R.id.tv_count));
    }

    @Test
    public void withoutNetworkTheTipShowsAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // Offline before the activity is built, so its first load finds no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        Sec_Main_OldHouse_Activity list = Robolectric.buildActivity(Sec_Main_OldHouse_Activity.class, listIntent(1))
                .setup().get();
        View tip = list.findViewById(R.id.match_network_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        list.findViewById(R.id.doRefresh).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        // null means no list request was logged at all.
        assertNull(lastListRequest());

        shadowOf(cm).setActiveNetworkInfo(net);
        list.findViewById(R.id.doRefresh).performClick();
        // The tip hides on the click; the rows follow once the reply arrives.
        assertEquals(View.GONE, tip.getVisibility());
        waitFor(() -> rows(list) == 20);
    }

    @Test
    public void tappingAListingRecordsItOnceInTheHistoryAndOpensTheDetail() {
        Sec_Main_OldHouse_Activity list = openList(listIntent(1), 20);
        ListView lv = listView(list);
        // Counting the header at position 0, position 2 is the second listing, id 2.
        lv.performItemClick(null, 2, 2);
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals(Sec_Main_OldHouse_Detail_Activity.class.getName(), sent.getComponent().getClassName());
        assertEquals("2", sent.getStringExtra("oldHouseId"));

        // The tap saved the listing as a HISTORY entry. Its update date is reset to the epoch and
        // saved, so the next tap's refresh can be seen.
        FHServiceForOldHouse service = FHServiceForOldHouse.getInstance(app);
        OldHouse first = service.loadOldHouseHistoryByServerId("2");
        assertEquals("延吉路13号", first.getAddr());
        assertEquals(Integer.valueOf(FHServiceForOldHouse.HISTORY), first.getFhtype());
        first.setUpdateDate(new Date(0));
        service.saveOldHouse(first);

        lv.performItemClick(null, 2, 2);
        // A second tap keeps a single history entry and gives it a new update date instead of
        // adding a duplicate.
        assertEquals(1, service.getOldHouseHistoryList().size());
        assertTrue(service.loadOldHouseHistoryByServerId("2").getUpdateDate().getTime() > 0);
    }

    // ---- the detail ----

    @Test
    public void detailShowsTheListingAndItsPicturesAdvanceByThemselves() {
        // Sale listing 1. The per-area price is 540000 over 60 ㎡, which is 9000 a square metre.
        Sec_Main_OldHouse_Detail_Activity d = openDetail(detailIntent("1"));
        assertEquals("香港中路10号", text(d, R.id.oldBuildName));
        assertEquals("二手房详情", text(d, R.id.oldBuild_Title));
        assertEquals("54万元", text(d, R.id.oldBuild_Price));
        assertEquals("(9000元/平方米)", text(d, R.id.oldBuild_Price_sum));
        assertEquals("2015-06-28", text(d, R.id.oldBuild_postDate));
        assertEquals("两室一厅", text(d, R.id.oldBuild_lxhx));
        assertEquals("60㎡", text(d, R.id.oldBuild_mj));
        assertEquals("2层/6层", text(d, R.id.oldBuild_lc));
        assertEquals("毛坯", text(d, R.id.oldBuild_zx));
        assertEquals("南向", text(d, R.id.oldBuild_cx));
        assertEquals("住宅", text(d, R.id.oldBuild_zz));
        assertEquals("暖气、宽带网、", text(d, R.id.oldBuild_pt));
        assertEquals("房主诚心出售，随时看房", text(d, R.id.oldBuild_Memo));
        assertEquals("南北通透，采光好", text(d, R.id.xqjs_right));

        ViewPager vp = d.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) d.findViewById(R.id.old_house_detail_ll_dots)).getChildCount());
        // At 200 ms the pager still shows picture 0; by 2700 ms it has moved to 1, so the first
        // advance comes between those times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, vp.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, vp.getCurrentItem());
        waitFor(() -> server.log.contains("/files/p2.png"));

        // Listing 3 is a rental: its title, its monthly price, and the xqjs section hidden.
        Sec_Main_OldHouse_Detail_Activity rent = openDetail(detailIntent("3"));
        assertEquals("出租房详情", text(rent, R.id.oldBuild_Title));
        assertEquals("1500元/月", text(rent, R.id.oldBuild_Price));
        assertEquals(View.GONE, rent.findViewById(R.id.oldhouse_detail_rl_xqjs_title).getVisibility());
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheListing() {
        // Listing 2 starts as no favourite. A click stores it, shows the toast and switches to the
        // selected icon.
        Sec_Main_OldHouse_Detail_Activity d = openDetail(detailIntent("2"));
        assertEquals(R.drawable.bdhouse_collection, icon(d));
        d.findViewById(R.id.build_store).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bdhouse_collection_selected, icon(d));
        FHServiceForOldHouse service = FHServiceForOldHouse.getInstance(app);
        assertEquals("延吉路13号", service.loadOldHouseFavoriteByServerId("2").getAddr());

        // A new detail screen reads the stored favourite, so its icon starts selected; a second
        // click removes it.
        Sec_Main_OldHouse_Detail_Activity again = openDetail(detailIntent("2"));
        assertEquals(R.drawable.bdhouse_collection_selected, icon(again));
        again.findViewById(R.id.build_store).performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bdhouse_collection, icon(again));
        assertNull(service.loadOldHouseFavoriteByServerId("2"));
    }

    @Test
    public void phoneRowCallsTheContact() {
        // Listing 3's contact is dialled directly with ACTION_CALL rather than opened in the
        // dialler.
        Sec_Main_OldHouse_Detail_Activity d = openDetail(detailIntent("3"));
        d.findViewById(R.id.old_house_ll_phone).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void openedFromMyListingsTheFavouriteButtonIsHidden() {
        // flag 0 hides the star; without the extra the same listing shows it.
        Sec_Main_OldHouse_Detail_Activity d = openDetail(detailIntent("2").putExtra("flag", 0));
        assertEquals(View.GONE, d.findViewById(R.id.build_store).getVisibility());
        assertEquals(View.VISIBLE, openDetail(detailIntent("2")).findViewById(R.id.build_store).getVisibility());
    }
}
