/*
 * The home tab: the carousel, the recommendations, the six shortcuts, the search screen and a news
 * page, against the stand-in server.
 */
package house.bandao.cn;

import static house.bandao.cn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import house.bandao.cn.activity.Main_Search_Activity;
import house.bandao.cn.activity.Main_Tab_Activity;
import house.bandao.cn.activity.MortgageCalActivity;
import house.bandao.cn.activity.NewsDetailActivity;
import house.bandao.cn.activity.Sec_Main_NewHouse_Activity;
import house.bandao.cn.activity.Sec_Main_NewHouse_Detail_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Activity;
import house.bandao.cn.activity.Sec_Main_OldHouse_Detail_Activity;
import house.bandao.cn.activity.Sec_Main_SeeHouse_Activity;
import house.bandao.cn.activity.Sec_Main_TeamBuy_Activity;
import house.bandao.cn.http.RequestManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The news urls carried by the third carousel item and the fifth recommendation; the tests
     * compare the url extra handed to the news page against these.
     */
    private static final String NEWS_H1 = "http://portal.example/api/v1/?module=news.page&id=h1";
    private static final String NEWS_H2 = "http://portal.example/api/v1/?module=news.page&id=h2";
    /**
     * Set only by home(), and started() reads the started activities from it, so every test that
     * uses started() must call home() first.
     */
    private Main_Tab_Activity tab;

    @Before
    public void setUp() {
        // Runs before each test. Its result is not kept here; a test that changes the server's
        // data calls it again and edits what it returns before building any screen.
        TestSupport.server();
        TestSupport.allowLocalActivities();
    }

    private Main_Tab_Activity home() {
        // setup() runs create, start and resume, and visible() attaches the window so the views
        // are laid out before the tests look for the pager's pages or click on them.
        tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().visible().get();
        return tab;
    }

    /** The next activity started, checked by class; its extras are returned. */
    private Intent started(Class<?> target) {
        // Each call takes one intent off the queue of started activities, so calls made one after
        // another see the starts in order. With nothing started the intent is null and the test
        // fails on getComponent.
        Intent i = shadowOf(tab).getNextStartedActivity();
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    private static int color(View dot) {
        // The cast assumes every dot's background is a GradientDrawable; the tests tell the
        // selected dot from the others only by this solid colour.
        return ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void carouselShowsPicturesWithDotsAdvancesAndOpensWhatEachItemNames() {
        home();
        ViewPager vp = tab.findViewById(R.id.vp);
        LinearLayout dots = tab.findViewById(R.id.home_main_ll_dots);
        // Polls until the carousel data has arrived and the adapter holds its three items; the dot
        // row must then have one dot per item.
        waitFor(() -> vp.getAdapter().getCount() == 3);
        assertEquals(3, dots.getChildCount());
        // Runs the main looper 200 ms ahead, far short of the 3 s auto-advance, so the pager must
        // still be on its first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, vp.getCurrentItem());
        // The current page's dot has one colour and every other dot has another; this pair of
        // checks is repeated after each page change.
        assertEquals(0xFFFF6600, color(dots.getChildAt(0)));
        assertEquals(0xFFAAAAAA, color(dots.getChildAt(1)));

        // the stand-in's pictures load
        NetworkImageView first = (NetworkImageView) vp.getChildAt(0);
        // Child 0 is the first page created, so it must carry the first picture's url.
        assertEquals("http://img.example/files/p1.png", first.getImageURL());
        waitFor(() -> { // Volley's ImageLoader delivers its batch 100 ms later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return first.getDrawable() instanceof BitmapDrawable;
        });

        // by itself every 3 s, and by swiping
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Exactly one 3000 ms tick has passed, so the pager has advanced by one page, from 0 to 1.
        // The highlight has moved with it and dot 0 is back to the plain colour.
        assertEquals(1, vp.getCurrentItem());
        assertEquals(0xFFFF6600, color(dots.getChildAt(1)));
        assertEquals(0xFFAAAAAA, color(dots.getChildAt(0)));
        // A programmatic page change must recolour the dots the same way a timed advance does.
        vp.setCurrentItem(2);
        assertEquals(0xFFFF6600, color(dots.getChildAt(2)));
        assertEquals(0xFFAAAAAA, color(dots.getChildAt(1)));

        // text1: a new-build project; text2: a listing; url: a news page
        String[] keys = {"buildId", "oldHouseId", "url"};
        // targets, keys and values line up by index. For example, i = 1 expects
        // Sec_Main_OldHouse_Detail_Activity with oldHouseId "1".
        Class<?>[] targets = {Sec_Main_NewHouse_Detail_Activity.class, Sec_Main_OldHouse_Detail_Activity.class,
                NewsDetailActivity.class};
        String[] values = {"1", "1", NEWS_H1};
        for (int i = 0; i < 3; i++) {
            // The pager keeps only the pages near the current one as children, and their child
            // order need not match their position. So the page is found by its picture: for i = 2
            // the test looks for the url ending in "p3.png".
            vp.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            for (int c = 0; c < vp.getChildCount(); c++) {
                if (((NetworkImageView) vp.getChildAt(c)).getImageURL().endsWith("p" + (i + 1) + ".png")) {
                    page = vp.getChildAt(c);
                }
            }
            // If no attached page has the expected picture, page is still null here and the test
            // fails.
            page.performClick();
            assertEquals(values[i], started(targets[i]).getStringExtra(keys[i]));
        }
    }

    @Test
    public void recommendationsShowTheirFieldsSizedInTheScrollViewAndOpenWhatTheyName() {
        home();
        ListView list = tab.findViewById(R.id.listView1);
        // Polls until all five recommendations are in the adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Lets queued main-thread work finish before the rows and the list's height are read.
        shadowOf(Looper.getMainLooper()).idle();

        // a new-build row: title, summary, district, state, price, address, picture
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("海韵华府", text(row, R.id.hot_Title));
        assertEquals("市南区海景住宅，二期3号楼加推", text(row, R.id.hot_summary));
        assertEquals("市南区", text(row, R.id.hot_district));
        assertEquals("在售", text(row, R.id.hot_state));
        assertEquals("均价26000元/平方米", text(row, R.id.hot_price));
        assertEquals("市南区香港中路13号", text(row, R.id.hot_address));
        assertEquals("http://img.example/files/p1.png",
                ((NetworkImageView) row.findViewById(R.id.hot_photo)).getImageURL());
        // an empty summary shows the title; a listing row has no district or state
        assertEquals("金岸名邸", text(list.getAdapter().getView(1, null, list), R.id.hot_summary));
        View listing = list.getAdapter().getView(2, null, list);
        // A listing row shows its own price text in place of a new-build average price.
        assertEquals("54万", text(listing, R.id.hot_price));
        assertEquals(View.GONE, listing.findViewById(R.id.hot_district).getVisibility());
        assertEquals(View.INVISIBLE, listing.findViewById(R.id.hot_state).getVisibility());

        // the list is as tall as its rows, so the scroll view scrolls all of them
        int rows = 0;
        for (int i = 0; i < 5; i++) {
            View r = list.getAdapter().getView(i, null, list);
            // A measure spec of 0 is UNSPECIFIED in both directions, so each row reports its
            // natural height.
            r.measure(0, 0);
            rows += r.getMeasuredHeight();
        }
        // Five rows have four dividers between them. For example, rows of 100 px and a 2 px
        // divider must give a height of 508.
        assertEquals(rows + 4 * list.getDividerHeight(), list.getLayoutParams().height);

        // Positions 0, 3 and 4 are a new-build item, a listing and a news item; each tap must
        // start the matching screen with the id or url that item carries.
        list.performItemClick(null, 0, 0);
        assertEquals("1", started(Sec_Main_NewHouse_Detail_Activity.class).getStringExtra("buildId"));
        list.performItemClick(null, 3, 3);
        assertEquals("3", started(Sec_Main_OldHouse_Detail_Activity.class).getStringExtra("oldHouseId"));
        list.performItemClick(null, 4, 4);
        assertEquals(NEWS_H2, started(NewsDetailActivity.class).getStringExtra("url"));
    }

    @Test
    public void aRecommendationNamingNoScreenIgnoresTheTap() {
        // The edit is made before home() builds the screen, so the recommendation load already
        // gets the fifth item with an empty url.
        TestSupport.server().array("recommend").get(4).getAsJsonObject().addProperty("url", "");
        home();
        ListView list = tab.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        list.performItemClick(null, 4, 4); // no url, text1 or text2
        assertNull(shadowOf(tab).getNextStartedActivity());
        // A normal tap between the two empty taps shows the list still responds. The second null
        // check then proves the empty item opens nothing even after another start was taken off
        // the queue.
        list.performItemClick(null, 0, 0);
        started(Sec_Main_NewHouse_Detail_Activity.class);
        list.performItemClick(null, 4, 4);
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void recommendationsComingAfterTheAppIsLeftAreDropped() {
        // This is the same Volley queue the screen's requests go through, so stopping it holds
        // back the index request made during setup.
        RequestQueue queue = RequestManager.getRequestQueue();
        boolean[] done = new boolean[1];
        // The flag is set once any finished request has "module=index" in its url; the
        // or-assignment keeps it true after that.
        queue.addRequestFinishedListener(r -> done[0] |= r.getUrl().contains("module=index"));
        queue.stop(); // the requests go out once the tab screen is gone
        // The full lifecycle runs through to destroy while the queue is stopped, so the
        // recommendations can only arrive after the screen is gone.
        Robolectric.buildActivity(Main_Tab_Activity.class).setup().pause().stop().destroy();
        // Restarting the queue sends the held requests. waitFor returns once the index request has
        // finished after the destroy.
        queue.start();
        waitFor(() -> done[0]);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sixShortcutsOpenTheirScreens() {
        home();
        // Each click is followed by a started() check that takes that start off the queue, so the
        // next shortcut's check sees only its own start.
        tab.findViewById(R.id.HomeNewHose).performClick();
        started(Sec_Main_NewHouse_Activity.class);
        tab.findViewById(R.id.HomeOldHouse).performClick();
        // housemethod is 1 for the second-hand shortcut and 2 for the rental shortcut. The default
        // of 0 makes a missing extra fail.
        assertEquals(1, started(Sec_Main_OldHouse_Activity.class).getIntExtra("housemethod", 0));
        tab.findViewById(R.id.HomeFindRentHouse).performClick();
        assertEquals(2, started(Sec_Main_OldHouse_Activity.class).getIntExtra("housemethod", 0));
        tab.findViewById(R.id.HomeSeeHouse).performClick();
        started(Sec_Main_SeeHouse_Activity.class);
        tab.findViewById(R.id.HomeTeamBuy).performClick();
        started(Sec_Main_TeamBuy_Activity.class);
        tab.findViewById(R.id.HomeFDCal).performClick();
        started(MortgageCalActivity.class);
    }

    @Test
    public void searchBarOpensSearchWhichOpensTheChosenListWithTheKeyword() {
        home();
        tab.findViewById(R.id.tv_search).performClick();
        // The intent the search bar started is reused to build the search screen, as the system
        // would.
        Intent open = started(Main_Search_Activity.class);

        Main_Search_Activity search = Robolectric.buildActivity(Main_Search_Activity.class, open)
                .setup().visible().get();
        TextView type = search.findViewById(R.id.tv_houseType);
        EditText keyword = search.findViewById(R.id.et_keyword);
        View delete = search.findViewById(R.id.iv_delete);

        // new houses by default, with no keyword
        search.findViewById(R.id.btn_search).performClick();
        // The search screen's own shadow records what it starts, separately from the tab's shadow.
        Intent i = shadowOf(search).getNextStartedActivity();
        assertEquals(Sec_Main_NewHouse_Activity.class.getName(), i.getComponent().getClassName());
        // With nothing typed, the keyword extra is an empty string, not null.
        assertEquals("", i.getStringExtra("keyword"));

        // the popup offers three types; 二手房 with a keyword
        assertEquals(View.GONE, delete.getVisibility());
        keyword.setText("海信");
        // Typing text is enough to make the delete icon appear; no click is needed.
        assertEquals(View.VISIBLE, delete.getVisibility());
        ListView popup = choose(search, type);
        assertEquals(3, popup.getAdapter().getCount());
        assertEquals("新房", ((TextView) popup.getAdapter().getView(0, null, popup)).getText().toString());
        assertEquals("租房", ((TextView) popup.getAdapter().getView(2, null, popup)).getText().toString());
        // Position 1 is 二手房, and choosing it must also update the type label that the next search
        // reads.
        popup.performItemClick(null, 1, 1);
        assertEquals("二手房", type.getText().toString());
        search.findViewById(R.id.btn_search).performClick();
        i = shadowOf(search).getNextStartedActivity();
        assertEquals(Sec_Main_OldHouse_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals("海信", i.getStringExtra("keyword"));
        assertEquals(1, i.getIntExtra("housemethod", 0));

        // the delete icon clears the keyword and hides itself; 租房 then searches with none
        delete.performClick();
        assertEquals("", keyword.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        // Position 2 is 租房. It opens the same list screen as 二手房 but with housemethod 2.
        choose(search, type).performItemClick(null, 2, 2);
        search.findViewById(R.id.btn_search).performClick();
        i = shadowOf(search).getNextStartedActivity();
        assertEquals(Sec_Main_OldHouse_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals("", i.getStringExtra("keyword"));
        assertEquals(2, i.getIntExtra("housemethod", 0));
    }

    /** Taps the type label and returns the list of the popup it opens. */
    private static ListView choose(Main_Search_Activity search, TextView type) {
        // Tapping the label opens the popup. The application shadow hands back the most recent
        // popup, so each call to choose() sees the newly opened one.
        type.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.title_list);
    }

    @Test
    public void newsPageShowsTheUrlAndBackCloses() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        open.putExtra("url", NEWS_H1);
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        // The WebView is expected as the frame's first child; the cast fails if something else is
        // there.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.frame)).getChildAt(0);
        assertEquals(NEWS_H1, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // The title bar's back view must finish the page itself.
        page.findViewById(R.id.news_activity_detail_title_back).performClick();
        assertTrue(page.isFinishing());
    }
}
