/*
 * New-build projects against the stand-in server: the list (paging, pull to refresh, keyword, the
 * four filters and the request rules behind them, no network), the history a tap writes, the
 * detail (favourite, phone, sub-screens), the albums and their pictures, the project news and the
 * group-buy sign-up.
 */
package house.bandao.cn;

import static house.bandao.cn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import house.bandao.cn.activity.Main_Tab_Activity;
import house.bandao.cn.activity.Sec_Main_NewHouse_Activity;
import house.bandao.cn.activity.Sec_Main_NewHouse_DetailForAlbum_Activity;
import house.bandao.cn.activity.Sec_Main_NewHouse_DetailForImage_Activity;
import house.bandao.cn.activity.Sec_Main_NewHouse_Detail_Activity;
import house.bandao.cn.activity.Sec_Main_NewHouse_Dt_Activity;
import house.bandao.cn.activity.Sec_Main_TeamBuy_Activity;
import house.bandao.cn.dao.NewHouse;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.service.FHServiceForNewHouse;
import house.bandao.cn.widget.AutoListView.AutoListView;
import house.stub.StubServer;

/**
 * Each test drives the real new-house screens under Robolectric and checks them from the outside:
 * text in views, the intent a click starts, the latest toast, and what the StubServer logged or
 * stored. Screens are built fresh in every test, and waits go through TestSupport.waitFor until
 * the reply has been drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseTest {
    /**
     * The tests read its log of request strings, newest last. They add a module name to noData or
     * failing to change that module's reply, and read stored records back through array.
     */
    private StubServer server;
    /**
     * The application context, used to reach system services and the FHServiceForNewHouse
     * singleton.
     */
    private Context app;

    /**
     * Runs before every test, so each test gets the server from TestSupport.server() and the
     * application context afresh.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then holds until the
     * count line starts with "共", which marks that the first list reply has been rendered. Tests
     * that read rows or counts right after opening rely on this.
     */
    private Sec_Main_NewHouse_Activity openList(Intent intent) {
        Sec_Main_NewHouse_Activity a = Robolectric.buildActivity(Sec_Main_NewHouse_Activity.class, intent).setup().get();
        waitFor(() -> text(a, R.id.tv_count).startsWith("共"));
        return a;
    }

    /**
     * Throws ClassCastException if the id is not a TextView. The overload below does the same
     * lookup inside a row or header view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the count text to read "共n个楼盘" after a request newer than the log's size at start. */
    private void waitCount(Activity a, int from, int n) {
        // Both halves are needed. If the count already reads the expected text, for example 共20个楼盘
        // before a pull that should also give 20, the text check alone would pass before the new
        // request was even sent.
        waitFor(() -> server.log.size() > from && text(a, R.id.tv_count).equals("共" + n + "个楼盘"));
    }

    /** The last list request the stand-in received. */
    private String lastList() {
        // Walks backwards so the newest list request wins. It returns the empty string when none
        // was logged, which the no-network test uses to prove nothing went out.
        for (int i = server.log.size() - 1; i >= 0; i--) {
            if (server.log.get(i).startsWith("house.new.list")) return server.log.get(i);
        }
        return "";
    }

    /** Taps a filter header and picks an item of the popup it opens. */
    private void pick(Activity a, int header, String item) {
        // The click must open a popup, which is found as the latest one the application shadow
        // saw.
        a.findViewById(header).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = popup.getContentView().findViewById(R.id.menulist);
        ListAdapter ad = menu.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Matching uses equals on the adapter item, so the menu items must be the label
            // strings themselves. The first match is clicked with its own row view as the view
            // argument, and the popup has to close as a result.
            if (item.equals(ad.getItem(i))) {
                menu.performItemClick(ad.getView(i, null, menu), i, i);
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no item equals the label, so a renamed menu entry fails here rather
        // than silently picking nothing.
        throw new AssertionError("no item " + item);
    }

    private Intent started(Activity a, Class<?> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call consumes
        // one start. A second call for the same click would see the next start or null.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listShowsFirstPageLoadsNextOnScrollAndReloadsOnPull() {
        Sec_Main_NewHouse_Activity a = openList(new Intent());
        assertEquals("共20个楼盘", text(a, R.id.tv_count));
        // The request string is passed as the failure message, so a wrong page or page size shows
        // the whole request.
        assertTrue(lastList(), lastList().contains("page=1") && lastList().contains("pagesize=20"));
        AutoListView list = a.findViewById(R.id.new_house_listview);
        View row = list.getAdapter().getView(1, null, list); // position 0 is the pull header
        assertEquals("海韵华府", text(row, R.id.build_Name));
        assertEquals("在售", text(row, R.id.build_state));
        assertEquals("均价26000元/平方米", text(row, R.id.build_distance));
        assertEquals("市南区香港中路13号", text(row, R.id.build_address));
        assertEquals("普通住宅", text(row, R.id.build_type));

        // scrolled to the end, the list asks for page 2 and appends it
        int from = server.log.size();
        // Thirty steps of 300 px, 9000 px in all, are enough to bring the footer into view.
        for (int i = 0; i < 30; i++) list.scrollListBy(300); // a fling to the footer,
        // Loading the next page is tied to the scroll coming to rest, so the idle state is
        // reported by hand after the scrolling.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // and its stop
        // The count grows from 20 to 25, which shows page 2 is appended to the first 20 rows
        // rather than replacing them.
        waitCount(a, from, 25);
        assertTrue(lastList().contains("page=2"));

        // pulling down reloads page 1 in place of everything
        from = server.log.size();
        // onRefresh is called directly, skipping the pull gesture. The count falling back to 20
        // shows the reload replaces the appended rows.
        a.onRefresh();
        waitCount(a, from, 20);
        assertTrue(lastList().contains("page=1"));
    }

    @Test
    public void keywordFromSearchTabButtonAndKeyboardNarrowsFromPageOne() {
        // The keyword extra must both fill the search box and narrow the very first request.
        Sec_Main_NewHouse_Activity a = openList(new Intent().putExtra("keyword", "崂山"));
        assertEquals("崂山", text(a, R.id.et_middle));
        assertEquals("共4个楼盘", text(a, R.id.tv_count)); // name or address holds 崂山

        EditText et = a.findViewById(R.id.et_middle);
        et.setText("金");
        int from = server.log.size();
        // A search from the button must fire a new request, with the box text as the keyword.
        a.findViewById(R.id.bt_search).performClick();
        waitCount(a, from, 2);

        et.setText("湖");
        et.requestFocus();
        shadowOf(a).setCurrentFocus(et); // the window focus typing gives
        from = server.log.size();
        // The keyboard's search action has to take the same path as the button, including a
        // restart from page 1.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitCount(a, from, 5);
        assertTrue(lastList(), lastList().contains("keyword=湖") && lastList().contains("page=1"));
    }

    @Test
    public void eachFilterNarrowsTheListAndBuXianTakesItOff() {
        Sec_Main_NewHouse_Activity a = openList(new Intent());
        // Each row holds: the header to tap, the view whose label changes, its default label, the
        // item to pick, the request parameter it must add, and the expected count. The type filter
        // uses one view as both header and label, and the zx filter is opened from rl_order.
        Object[][] cases = {
                {R.id.rl_district, R.id.tv_district, "区域", "市北区", "cq=市北区", 4},
                {R.id.tv_type, R.id.tv_type, "类型", "别墅", "lx=别墅", 3},
                {R.id.rl_order, R.id.tv_zx, "装修", "毛坯", "zx=毛坯", 10},
                {R.id.rl_price, R.id.tv_price, "价格", "8000-12000", "aprice=8000-12000", 6},
        };
        for (Object[] c : cases) {
            int from = server.log.size();
            a.onLoad(); // a later page first: a filter starts again from page 1
            waitCount(a, from, 25);
            from = server.log.size();
            pick(a, (Integer) c[0], (String) c[3]);
            // The header label shows the picked item until 不限 puts the default back.
            assertEquals(c[3], text(a, (Integer) c[1]));
            waitCount(a, from, (Integer) c[5]);
            assertTrue(lastList(), lastList().contains((String) c[4]) && lastList().contains("page=1"));

            from = server.log.size();
            pick(a, (Integer) c[0], "不限");
            assertEquals(c[2], text(a, (Integer) c[1]));
            waitCount(a, from, 20);
            // Splitting off the name, for example "cq=", checks that the parameter is dropped
            // entirely, not just sent with an empty value.
            assertFalse(lastList(), lastList().contains(((String) c[4]).split("=")[0] + "="));
        }
    }

    @Test
    public void priceBandsAreSentAsRangesAndBoundsSplitTheProjects() {
        Sec_Main_NewHouse_Activity a = openList(new Intent());
        // Bands are picked one after another without 不限 in between, so each pick replaces the
        // previous price filter. The counts show how the server treats the band edges.
        Object[][] bands = {
                {"6000以下", "aprice=0-6000", 4},       // 6000 itself is not below
                {"6000-8000", "aprice=6000-8000", 5},   // 6000 in, 8000 out
                {"12000以上", "aprice=12000以上", 10},   // 12000 in
        };
        for (Object[] b : bands) {
            int from = server.log.size();
            // Here the price popup is opened from tv_price, not from the rl_price header the
            // filter test uses.
            pick(a, R.id.tv_price, (String) b[0]);
            waitCount(a, from, (Integer) b[2]);
            assertTrue(lastList(), lastList().contains((String) b[1]));
        }
    }

    @Test
    public void aNextPageWithoutDataKeepsTheRowsAndSaysNoMore() {
        Sec_Main_NewHouse_Activity a = openList(new Intent());
        AutoListView list = a.findViewById(R.id.new_house_listview);
        // The footer is the last adapter position. It is fetched before the load, so the same view
        // is watched for its noData marker.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // With noData set for house.new.list, the next list reply carries no rows.
        server.noData.add("house.new.list");
        a.onLoad();
        waitFor(() -> footer.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // An empty next page must leave the 20 rows and their count alone.
        assertEquals("共20个楼盘", text(a, R.id.tv_count));
    }

    @Test
    public void aFailedPullPutsTheHeaderBack() {
        Sec_Main_NewHouse_Activity a = openList(new Intent());
        AutoListView list = a.findViewById(R.id.new_house_listview);
        View header = list.getAdapter().getView(0, null, list);
        // Every list request now fails, so the pull below can only end in the error path.
        server.failing.add("house.new.list");
        long t = SystemClock.uptimeMillis();
        // Down at y 5, moves to 40 and then 600, and release: a drag of 595 px, far past the
        // header height, so release starts a refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 40, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 600, 0));
        // The refreshing indicator is visible right after release, before any reply, so the later
        // check that it is gone really shows the failure handled it.
        assertEquals(View.VISIBLE, header.findViewById(R.id.refreshing).getVisibility());
        waitFor(() -> "获取数据失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, header.findViewById(R.id.refreshing).getVisibility());
    }

    /** A quick tap of a finger on that row of the list. */
    private static void tap(ListView list, View row) {
        // The down and up land at the row's centre 10 ms apart and go through dispatchTouchEvent.
        // The list's own touch handling therefore decides the click, unlike performItemClick, and
        // the row must already be laid out with a real size.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aRowTappedWhileASearchIsOnItsWayIsLetBe() {
        Sec_Main_NewHouse_Activity a = openList(new Intent());
        AutoListView list = a.findViewById(R.id.new_house_listview);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame lays the rows out
        ((EditText) a.findViewById(R.id.et_middle)).setText("金");
        int from = server.log.size();
        a.findViewById(R.id.bt_search).performClick();
        // The tap comes after the search click but before its reply is processed, while the rows
        // are about to be replaced.
        tap(list, list.getChildAt(2)); // the second project, before the reply
        // The test asks only that the search still arrives with its 2 projects and that nothing
        // throws along the way.
        waitCount(a, from, 2);
    }

    @Test
    public void withoutNetworkTheTipShowsAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the retry.
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network is what the activity sees as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // There is no wait here, since no request should go out.
        Sec_Main_NewHouse_Activity a = Robolectric.buildActivity(Sec_Main_NewHouse_Activity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.match_network_tip).getVisibility());
        a.findViewById(R.id.doRefresh).performClick();
        // A retry while still offline keeps the tip up.
        assertEquals(View.VISIBLE, a.findViewById(R.id.match_network_tip).getVisibility());
        assertEquals("", lastList());

        shadowOf(cm).setActiveNetworkInfo(info);
        a.findViewById(R.id.doRefresh).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.match_network_tip).getVisibility());
        // Starting from 0 is enough because the earlier check showed no list request was logged
        // before this retry.
        waitCount(a, 0, 20);
    }

    @Test
    public void tappingAProjectOpensItsDetailAndKeepsOneHistoryRow() throws Exception {
        Sec_Main_NewHouse_Activity a = openList(new Intent());
        AutoListView list = a.findViewById(R.id.new_house_listview);
        // Position 2 is the second project, because position 0 is the pull header, and it carries
        // buildId "2". A null view is enough for the click listener here.
        list.performItemClick(null, 2, 2);
        assertEquals("2", started(a, Sec_Main_NewHouse_Detail_Activity.class).getStringExtra("buildId"));
        FHServiceForNewHouse service = FHServiceForNewHouse.getInstance(app);
        List<NewHouse> history = service.getNewHouseHistoryList();
        assertEquals(1, history.size());
        assertEquals("金岸名邸", history.get(0).getName());
        assertEquals("崂山区", history.get(0).getCq());
        // The first tap wrote one history row with the project's name and district. Its update
        // time is kept for comparison.
        long first = history.get(0).getUpdateDate().getTime();

        // The 5 ms pause makes the second write's timestamp strictly later at millisecond
        // resolution.
        Thread.sleep(5);
        list.performItemClick(null, 2, 2);
        started(a, Sec_Main_NewHouse_Detail_Activity.class);
        history = service.getNewHouseHistoryList();
        // Tapping the same project again must refresh its existing row, so there is still one row,
        // now with a newer time.
        assertEquals(1, history.size());
        assertTrue(history.get(0).getUpdateDate().getTime() > first);
    }

    private Sec_Main_NewHouse_Detail_Activity openDetail(String id) {
        // Waits until the title is filled in, so the detail reply has been applied before any
        // field is read.
        Sec_Main_NewHouse_Detail_Activity d = Robolectric.buildActivity(Sec_Main_NewHouse_Detail_Activity.class,
                new Intent().putExtra("buildId", id)).setup().get();
        waitFor(() -> text(d, R.id.build_titleName).length() > 0);
        return d;
    }

    @Test
    public void detailShowsProjectTogglesFavouriteAndDials() {
        Sec_Main_NewHouse_Detail_Activity d = openDetail("2");
        assertEquals("金岸名邸", text(d, R.id.build_titleName));
        assertEquals("均价18500元/平方米", text(d, R.id.build_aprice));
        assertEquals("崂山区海口路16号", text(d, R.id.build_addr1));
        assertEquals("0532-80002222", text(d, R.id.new_house_detail_zxdh));
        assertEquals("青房注字2015第002号", text(d, R.id.build_xk));
        ImageView store = d.findViewById(R.id.build_store);
        FHServiceForNewHouse service = FHServiceForNewHouse.getInstance(app);

        store.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The star's state is read from the resource its drawable was created from.
        assertEquals(R.drawable.bdhouse_collection_selected, shadowOf(store.getDrawable()).getCreatedFromResId());
        List<NewHouse> favs = service.getNewHouseFavoriteList();
        assertEquals(1, favs.size());
        assertEquals("2", favs.get(0).getServerid());
        assertEquals("金岸名邸", favs.get(0).getName());

        // opened again, it shows as a favourite; a second tap removes it
        Sec_Main_NewHouse_Detail_Activity again = openDetail("2");
        ImageView store2 = again.findViewById(R.id.build_store);
        assertEquals(R.drawable.bdhouse_collection_selected, shadowOf(store2.getDrawable()).getCreatedFromResId());
        store2.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bdhouse_collection, shadowOf(store2.getDrawable()).getCreatedFromResId());
        // Removing the favourite empties the stored list, since only this project was stored.
        assertTrue(service.getNewHouseFavoriteList().isEmpty());

        again.findViewById(R.id.sec_home_phone_call).performClick();
        Intent call = shadowOf(again).getNextStartedActivity();
        // ACTION_CALL dials at once, with the number shown on screen as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0532-80002222", call.getDataString());
    }

    @Test
    public void detailOpensAlbumsNewsAndGroupBuy() {
        Sec_Main_NewHouse_Detail_Activity d = openDetail("3");
        // The three clicks each start one screen, and each started() call consumes exactly that
        // intent in order. The album gets buildId, the news screen gets id, and the group-buy
        // screen gets the project name.
        d.findViewById(R.id.build_image).performClick();
        assertEquals("3", started(d, Sec_Main_NewHouse_DetailForAlbum_Activity.class).getStringExtra("buildId"));
        d.findViewById(R.id.new_house_detail_rl_dongtai).performClick();
        assertEquals("3", started(d, Sec_Main_NewHouse_Dt_Activity.class).getStringExtra("id"));
        d.findViewById(R.id.sec_home_teambuy_submit).performClick();
        assertEquals("崂山观澜", started(d, Sec_Main_TeamBuy_Activity.class).getStringExtra("buildname"));
    }

    @Test
    public void detailOfUnknownProjectSaysSoAndCannotBeFavoured() {
        // The server knows no project 999, so the reply leads to the "not found" toast.
        Sec_Main_NewHouse_Detail_Activity d = Robolectric.buildActivity(Sec_Main_NewHouse_Detail_Activity.class,
                new Intent().putExtra("buildId", "999")).setup().get();
        waitFor(() -> "数据不存在，请浏览其它信息！".equals(ShadowToast.getTextOfLatestToast()));
        // With no project loaded, tapping the star must store nothing, and the title stays empty.
        d.findViewById(R.id.build_store).performClick();
        assertTrue(FHServiceForNewHouse.getInstance(app).getNewHouseFavoriteList().isEmpty());
        assertEquals("", text(d, R.id.build_titleName));
    }

    @Test
    public void albumsListCategoriesWithPicturesAndARowOpensItsPictures() {
        Sec_Main_NewHouse_DetailForAlbum_Activity alb = Robolectric.buildActivity(Sec_Main_NewHouse_DetailForAlbum_Activity.class,
                new Intent().putExtra("buildId", "1")).setup().get();
        ListView list = alb.findViewById(R.id.album_list);
        // Before reading, the wait needs both five rows and at least five logged requests.
        waitFor(() -> list.getAdapter().getCount() == 5 && server.log.size() >= 5);
        // Idling the main looper runs any UI updates already posted, so the rows read below are
        // current.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Rows are not assumed to come in a fixed order, so the position of 样板间图 is found by
        // title. It stays -1 if that title is missing.
        int yb = -1;
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String title = text(row, R.id.build_photo_title);
            // Each row becomes title plus count plus a space. The trailing space in the check
            // keeps, for example, "实景图2张" from matching inside a longer count such as "实景图21张".
            rows.append(title).append(text(row, R.id.build_image_count)).append(' ');
            if (title.equals("样板间图")) yb = i;
        }
        for (String kind : new String[]{"户型图3张", "交通图1张", "实景图2张", "相册图1张", "样板间图2张"}) {
            assertTrue(rows.toString(), rows.toString().contains(kind + " "));
        }
        list.performItemClick(null, yb, yb);
        Intent open = started(alb, Sec_Main_NewHouse_DetailForImage_Activity.class);
        assertEquals("样板间图", open.getStringExtra("title"));
        // The row's intent carries the title and a picture URL naming the module and project id.
        assertTrue(open.getStringExtra("url").contains("module=house.new.images.yb&id=1"));

        // The picture screen is built from the very intent the album row started.
        Sec_Main_NewHouse_DetailForImage_Activity img = Robolectric.buildActivity(Sec_Main_NewHouse_DetailForImage_Activity.class, open).setup().get();
        assertEquals("样板间图", text(img, R.id.new_house_details_images_title));
        ViewPager pager = img.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        img.findViewById(R.id.album_bt_left).performClick();
        // The left button finishes the picture screen.
        assertTrue(img.isFinishing());
    }

    @Test
    public void albumsTappedWhileTheyComeIn() throws Exception {
        RequestQueue queue = RequestManager.getRequestQueue();
        // Stopping the shared queue holds the album requests until setup has finished. Starting it
        // again lets the replies come in while the list is already on screen.
        queue.stop(); // the requests go out once the screen shows
        Sec_Main_NewHouse_DetailForAlbum_Activity alb = Robolectric.buildActivity(Sec_Main_NewHouse_DetailForAlbum_Activity.class,
                new Intent().putExtra("buildId", "1")).setup().get();
        queue.start();
        ListView list = alb.findViewById(R.id.album_list);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop ends once all five albums are listed. It fails through the assertion if that
        // takes over 10 s, and sleeps 5 ms between passes.
        for (long end = System.currentTimeMillis() + 10000; list.getCount() < 5; Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            // One posted main-looper task at a time lets the list be tapped between separate steps
            // of the incoming replies.
            looper.runOneTask(); // after each step of the replies coming in,
            if (list.getChildCount() > 0) tap(list, list.getChildAt(0)); // a tap on the first album
            list.requestLayout(); // and a frame
            // Measuring and laying out at the list's current size mimics a frame, so its children
            // match the adapter's latest rows before the next tap.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
    }

    @Test
    public void newsShowContentAndDatePerRow() {
        Sec_Main_NewHouse_Dt_Activity dt = Robolectric.buildActivity(Sec_Main_NewHouse_Dt_Activity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ListView list = dt.findViewById(R.id.build_dts);
        // The adapter is only set once the news reply arrives, so the wait checks for its
        // presence.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("海韵华府二期3号楼今日加推，推出房源80套。", text(row, R.id.build_dt_content));
        assertEquals("2015-06-18", text(row, R.id.build_dt_time));
    }

    @Test
    public void groupBuySendsNameMobileAndProjectThenCloses() {
        Sec_Main_TeamBuy_Activity tb = Robolectric.buildActivity(Sec_Main_TeamBuy_Activity.class,
                new Intent().putExtra("buildname", "崂山观澜")).setup().get();
        assertEquals("崂山观澜", text(tb, R.id.sec_main_seehouse_buildingname));
        View submit = tb.findViewById(R.id.sec_home_teambuy_submit);
        submit.performClick();
        // An empty name stops the submit with a prompt, and nothing is sent.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) tb.findViewById(R.id.sec_main_teambuy_name)).setText("张三");
        ((EditText) tb.findViewById(R.id.sec_main_teambuy_phone)).setText("13800000000");
        submit.performClick();
        // The screen closes on success, and the success toast follows.
        waitFor(tb::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server stored exactly one sign-up, holding the name, mobile and project sent.
        assertEquals(1, server.array("teamBuys").size());
        JsonObject row = server.array("teamBuys").get(0).getAsJsonObject();
        assertEquals("张三", row.get("name").getAsString());
        assertEquals("13800000000", row.get("mobile").getAsString());
        assertEquals("崂山观澜", row.get("target_house").getAsString());
    }

    @Test
    public void homeAndMyTabsOpenTheSignUpEmpty() {
        // Called before the tab activity is built.
        TestSupport.allowLocalActivities();
        Main_Tab_Activity tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
        tab.findViewById(R.id.HomeTeamBuy).performClick();
        Intent fromHome = started(tab, Sec_Main_TeamBuy_Activity.class);
        ((RadioButton) tab.findViewById(R.id.radio_button_my)).performClick();
        // Idling after switching to the my tab lets it finish showing, so main_my_teambuy can be
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.main_my_teambuy).performClick();
        Intent fromMy = started(tab, Sec_Main_TeamBuy_Activity.class);
        for (Intent open : new Intent[]{fromHome, fromMy}) {
            Sec_Main_TeamBuy_Activity tb = Robolectric.buildActivity(Sec_Main_TeamBuy_Activity.class, open).setup().get();
            // Neither entry passes a project name, so both sign-up screens open with the project
            // line empty.
            assertEquals("", text(tb, R.id.sec_main_seehouse_buildingname));
        }
    }
}
