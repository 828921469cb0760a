/*
 * The news tab and its category pages (carousel, paging, pull to refresh, the footer, no network),
 * hot activities and pushed news, against the stand-in server.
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
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import house.bandao.cn.activity.Main_News_Item_Activity;
import house.bandao.cn.activity.Main_Tab_Activity;
import house.bandao.cn.activity.NewsDetailActivity;
import house.bandao.cn.activity.Sec_Main_HotActivity_Activity;
import house.bandao.cn.activity.Sec_Main_NewsPush_Activity;
import house.bandao.cn.widget.AutoListView.AutoListView;
import house.stub.StubServer;

/**
 * Runs under Robolectric, so activities are built on the main looper and replies are awaited with
 * TestSupport.waitFor. Each test reads the request log of the StubServer that setUp fetches, to
 * count what the screens asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Prefix of the article address the screens put in the "url" extra for NewsDetailActivity;
     * tests append the article id, so article n3 must open PAGE + "n3".
     */
    private static final String PAGE = "http://portal.example/api/v1/?module=news.page&id=";
    private StubServer server;
    private Context app;

    /**
     * Runs before each test, so every test reads the log of the server that TestSupport.server()
     * returns, and builds its activities only after allowLocalActivities has run.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.allowLocalActivities();
    }

    /**
     * Counts logged requests to one module whose entry also contains part. The module must be
     * followed by '?', so an entry for "news.listx?..." does not match "news.list". An empty part
     * counts every request to the module, so requests("news.list", "") == 0 shows nothing was
     * sent.
     */
    private long requests(String module, String part) {
        return server.log.stream().filter(l -> l.startsWith(module + "?") && l.contains(part)).count();
    }

    /**
     * Puts the category id in the "newscat" extra, the same extra pageList reads from the pager's
     * pages. The page is taken through setup and made visible so its list has a size and can be
     * scrolled by touch.
     */
    private static Main_News_Item_Activity category(String cat) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Main_News_Item_Activity.class);
        i.putExtra("newscat", cat);
        return Robolectric.buildActivity(Main_News_Item_Activity.class, i).setup().visible().get();
    }

    /** Article rows: the list's rows less its one header and one footer. */
    private static int rows(ListView list) {
        // With 20 articles loaded the adapter counts 22, so this gives 20.
        return list.getAdapter().getCount() - 2;
    }

    /** A slow finger drag over the view, held still before lifting so it ends without a fling. */
    private static void drag(View v, float fromY, float toY) {
        // The same down time goes into every event, so the view sees them as one gesture. The ten
        // moves come 50 ms apart in equal steps; a drag from 400 to 0 moves 40 pixels a step.
        long down = SystemClock.uptimeMillis();
        long t = down;
        v.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int s = 1; s <= 10; s++) {
            t += 50;
            v.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * s / 10, 0));
        }
        // The 500 ms with no movement lowers the tracked speed; without it, the last step's speed
        // could start a fling past the finger's stop.
        t += 500;
        v.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 50, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, 50, toY, 0));
        // Runs the work the gesture posted, such as scroll callbacks, before the caller checks the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls up by finger until the footer shows (or the next page has already come). */
    private static void scrollToEnd(ListView list) {
        // count is read once. The loop stops when the count grows because the next page was
        // appended, or when the last visible position reaches the old last index, the footer. The
        // cap of 40 drags makes a list that never reaches its end fail the assertion instead of
        // looping forever.
        int count = list.getCount();
        for (int n = 0; n < 40 && list.getCount() == count && list.getLastVisiblePosition() < count - 1; n++) {
            drag(list, list.getHeight() - 10, 10);
        }
        assertTrue(list.getCount() > count || list.getLastVisiblePosition() == count - 1);
    }

    /**
     * The tab bar's search button opens the news pager. Requests counted after page switches show
     * that selecting a page reloads it from its first page.
     */
    @Test
    public void newsTabShowsTwoCategoriesAndTabOrSwipeSwitchesAndReloads() {
        Main_Tab_Activity tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().visible().get();
        ((RadioButton) tab.findViewById(R.id.radio_button_search)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本地资讯", ((TextView) tab.findViewById(R.id.main_news_text_local)).getText().toString());
        assertEquals("市场动态", ((TextView) tab.findViewById(R.id.main_news_text_market)).getText().toString());
        ViewPager pager = tab.findViewById(R.id.main_news_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // each page is its category's list
        ListView local = pageList(pager, "1");
        ListView market = pageList(pager, "2");
        // Category 1 fills a page of 20; category 2 answers only 6.
        waitFor(() -> rows(local) == 20 && rows(market) == 6);
        // A second page is loaded first, so the later drop from 40 back to 20 rows can only come
        // from a fresh first page.
        scrollToEnd(local);
        waitFor(() -> rows(local) == 40);

        tab.findViewById(R.id.main_news_text_market).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Two category 2 list requests: one when its page was built and one when the tap selected
        // it.
        waitFor(() -> requests("news.list", "cat=2") == 2);
        // swiping back reloads the local page from its first page
        pager.setCurrentItem(0);
        waitFor(() -> rows(local) == 20);
        // Two first-page list requests and two news.rotate requests for category 1: one pair from
        // the first load and one from the swipe back.
        assertEquals(2, requests("news.list", "page=1, pagesize=20, cat=1"));
        assertEquals(2, requests("news.rotate", "cat=1"));

        // back on the tab after another one, the same pages show again
        ((RadioButton) tab.findViewById(R.id.radio_button_home)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) tab.findViewById(R.id.radio_button_search)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is looked up again instead of reusing the old reference, so the check holds
        // even if switching tabs rebuilt the view.
        ViewPager again = tab.findViewById(R.id.main_news_viewPager);
        assertEquals(20, rows(pageList(again, "1")));
    }

    /** The list of the pager's page for that category. */
    private static ListView pageList(ViewPager pager, String cat) {
        // Pages are matched by the newscat extra of the activity that owns each list, not by child
        // index. Only pages attached as children are searched, so a page not yet created throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.main_news_listview);
            if (cat.equals(((Activity) list.getContext()).getIntent().getStringExtra("newscat"))) {
                return list;
            }
        }
        throw new AssertionError("no page for " + cat);
    }

    /**
     * Category 1 is checked through its first page, the carousel, loading the next page and
     * pulling down for a reload.
     */
    @Test
    public void categoryShowsCarouselAndPagesLoadMoreAndPullRefreshes() {
        Main_News_Item_Activity page = category("1");
        AutoListView list = page.findViewById(R.id.main_news_listview);
        waitFor(() -> rows(list) == 20);
        // Position 0 is the header, so position 1 holds the first article.
        assertTrue(title(list, 1).startsWith("本地资讯1："));

        // the carousel: pictures only (one item without a picture is left out), dots, advancing
        ViewPager vp = page.findViewById(R.id.vp);
        // Polled because the carousel fills from its own reply, after the list may already show.
        waitFor(() -> vp.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.main_news_carousel).getVisibility());
        assertEquals(3, ((android.view.ViewGroup) page.findViewById(R.id.new_house_detail_ll_dots)).getChildCount());
        // 3200 ms of main-looper time moves the carousel on by exactly one item, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals(1, vp.getCurrentItem());

        // scrolling to the end loads the next 20
        scrollToEnd(list);
        waitFor(() -> rows(list) == 40);
        // Exactly one page=2 request; a second load started before the reply would make it 2.
        assertEquals(1, requests("news.list", "page=2"));
        // With the header at position 0, position 21 is the 21st article, the first of page 2.
        assertTrue(title(list, 21).startsWith("本地资讯21："));

        // pulling down at the top reloads page 1
        for (int n = 0; n < 40 && list.getFirstVisiblePosition() > 0; n++) {
            drag(list, 10, list.getHeight() - 10);
        }
        // The pull itself: a further downward drag from y 20 to 300, after which the 40 rows fall
        // back to 20.
        drag(list, 20, 300);
        waitFor(() -> rows(list) == 20);
        // Two page=1 requests: the first load and the pull.
        assertEquals(2, requests("news.list", "page=1"));
    }

    /** The title shown in the list's row at that position. */
    private static String title(ListView list, int position) {
        // The row is built from the adapter, not read from a visible child, so rows scrolled out
        // of view can still be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.news_item_title)).getText().toString();
    }

    /**
     * Category 2 has 6 articles, category 1 has 45 and category 9 has none; the footer shows more
     * or loadFull accordingly.
     */
    @Test
    public void footerSaysAllLoadedOnAShortPageAndNoDataOnNone() {
        Main_News_Item_Activity market = category("2");
        AutoListView list = market.findViewById(R.id.main_news_listview);
        waitFor(() -> rows(list) == 6);
        // Runs the work posted after the reply, so the footer state is in place before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, market.findViewById(R.id.loadFull).getVisibility());
        assertEquals(View.GONE, market.findViewById(R.id.more).getVisibility());
        // A first page of 6, short of the page size of 20, has already shown everything, so
        // scrolling to the end must send no page=2 request.
        scrollToEnd(list);
        assertEquals(0, requests("news.list", "page=2"));

        // 45 articles: the third page of 5 is short
        Main_News_Item_Activity local = category("1");
        AutoListView full = local.findViewById(R.id.main_news_listview);
        waitFor(() -> rows(full) == 20);
        assertEquals(View.VISIBLE, local.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, local.findViewById(R.id.loadFull).getVisibility());
        // Pages of 20 give 20, then 40, then the third brings the last 5 for 45; that short page
        // switches the footer to loadFull.
        scrollToEnd(full);
        waitFor(() -> rows(full) == 40);
        scrollToEnd(full);
        waitFor(() -> rows(full) == 45);
        assertEquals(View.VISIBLE, local.findViewById(R.id.loadFull).getVisibility());

        // With no articles, noData shows and the carousel stays hidden.
        Main_News_Item_Activity empty = category("9");
        waitFor(() -> empty.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.main_news_carousel).getVisibility());
    }

    @Test
    public void aPageAnsweredWithoutDataSaysNoData() {
        // Every news.list reply in this test lacks its data, so the list keeps zero article rows.
        server.noData.add("news.list");
        Main_News_Item_Activity page = category("1");
        waitFor(() -> page.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(page.findViewById(R.id.main_news_listview)));
    }

    @Test
    public void withoutNetworkTheTipShowsAndItsButtonRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // net is kept so connectivity can be restored later. A null active network makes the
        // screen find no network from its first load.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Main_News_Item_Activity page = category("1");
        View tip = page.findViewById(R.id.match_network_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // A retry while still offline keeps the tip and sends nothing: zero news.list requests of
        // any kind.
        page.findViewById(R.id.doRefresh).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0, requests("news.list", ""));

        // Restores the saved network. The tip hides on the click itself, before the reply fills
        // the list.
        shadowOf(cm).setActiveNetworkInfo(net);
        page.findViewById(R.id.doRefresh).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        AutoListView list = page.findViewById(R.id.main_news_listview);
        waitFor(() -> rows(list) == 20);
    }

    @Test
    public void articleAndCarouselPictureOpenTheirPage() {
        Main_News_Item_Activity page = category("1");
        AutoListView list = page.findViewById(R.id.main_news_listview);
        waitFor(() -> rows(list) == 20);
        // getChildAt takes an index among visible children, so position 3 is offset by the first
        // visible position. Position 3, counting the header at 0, is the third article, id n3.
        View row = list.getChildAt(3 - list.getFirstVisiblePosition());
        // performItemClick returns true only when an item click listener ran.
        assertTrue(list.performItemClick(row, 3, 3));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(PAGE + "n3", open.getStringExtra("url"));
        // the header row is not an article
        assertFalse(list.getAdapter().isEnabled(0));

        ViewPager vp = page.findViewById(R.id.vp);
        waitFor(() -> vp.getAdapter().getCount() == 3);
        // Lets the carousel pages be attached as children before child 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the first carousel picture, article n1.
        vp.getChildAt(0).performClick();
        assertEquals(PAGE + "n1", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Both lists use the same check: the row on the my tab opens the screen, the server's three
     * items show, and a tap opens the third.
     */
    @Test
    public void hotActivitiesListAndOpenTheirArticle() {
        listsAndOpens(R.id.ll_hot_activity, Sec_Main_HotActivity_Activity.class, R.id.hot_activities,
                "海韵华府看房团本周六出发", "报名即送精美礼品，名额有限。", "金岸名邸团购优惠", "a3");
    }

    @Test
    public void pushedNewsListAndOpenTheirArticle() {
        listsAndOpens(R.id.ll_news_push, Sec_Main_NewsPush_Activity.class, R.id.news_push,
                "崂山观澜即将开盘", "崂山区别墅新盘，预计下月开盘。", "二手房交易税费调整", "p3");
    }

    /** From the my tab's row: the list's first row, a row without summary, and a tap on the third. */
    private void listsAndOpens(int rowId, Class<? extends Activity> screen, int listId, String title,
                               String summary, String noSummaryTitle, String third) {
        Main_Tab_Activity tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
        ((RadioButton) tab.findViewById(R.id.radio_button_my)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row only sends an intent. The screen is built from that intent below, so it gets
        // exactly the extras the tab sent.
        tab.findViewById(rowId).performClick();
        Intent i = shadowOf(tab).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(screen, i).setup().visible().get();
        ListView lv = list.findViewById(listId);
        // The adapter is null-checked because the count is polled before the list may have one.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(title, ((TextView) row.findViewById(R.id.hot_Title)).getText().toString());
        assertEquals(summary, ((TextView) row.findViewById(R.id.hot_summary)).getText().toString());
        assertTrue(((NetworkImageView) row.findViewById(R.id.hot_photo)).getImageURL().startsWith("http://img.example/files/"));
        View bare = lv.getAdapter().getView(1, null, lv);
        // For the item without a summary, the summary view shows its title instead.
        assertEquals(noSummaryTitle, ((TextView) bare.findViewById(R.id.hot_summary)).getText().toString());

        // A null view is passed since only the position is used. These lists have no header, so
        // position 2 is the third item.
        lv.performItemClick(null, 2, 2);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(PAGE + third, open.getStringExtra("url"));
    }
}
