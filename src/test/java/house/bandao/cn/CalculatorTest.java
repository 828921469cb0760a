/*
 * The more tab and its calculators against the stand-in server: the mortgage calculator (rates
 * fetched into the local store, three pages, results and month-by-month schedule), the tax
 * calculator (new home and resale, with the resale rules by house type, years and first purchase),
 * the disclaimer and about screens, the update check and clearing the cache.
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
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import house.bandao.cn.activity.AboutUsActivity;
import house.bandao.cn.activity.ErShouFangActivity;
import house.bandao.cn.activity.Info_Web_Activity;
import house.bandao.cn.activity.LoanDetailActivity;
import house.bandao.cn.activity.Main_Tab_Activity;
import house.bandao.cn.activity.MortgageCalActivity;
import house.bandao.cn.activity.TaxMain;
import house.bandao.cn.dao.MortgageRate;
import house.bandao.cn.service.MortgageRateService;
import house.stub.StubServer;

/**
 * Drives the app through Robolectric against the server given by TestSupport. Each calculator is
 * reached from the more tab, and the test checks the screens, toasts and results a user would see.
 * Work runs on the main looper and asynchronously, so steps either idle the looper, advance it by
 * frames, or poll with waitFor until the store or the server log shows the expected state.
 * Expected amounts are traced from the inputs in the comments beside the asserts. Interest shown
 * in 万元 is cross-checked against the sum of the month-by-month schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private StubServer server;
    private Context app;

    @Before
    public void setUp() {
        // Each test gets its own server handle; its log and data are read by the update and rate
        // tests.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.allowLocalActivities();
    }

    // ---- helpers: the more tab, the pages, dialogs and fields

    private Main_Tab_Activity moreTab() {
        // setup() runs the activity through create, start and resume, so the more tab's views
        // exist before the radio button is clicked.
        Main_Tab_Activity tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
        ((RadioButton) tab.findViewById(R.id.radio_button_more)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** Clicks a row of the more tab and returns the intent it started. */
    private Intent openFromMore(int row) {
        Main_Tab_Activity tab = moreTab();
        tab.findViewById(row).performClick();
        // Robolectric records started intents instead of launching them; the caller builds the
        // target activity from this intent itself.
        return shadowOf(tab).getNextStartedActivity();
    }

    private MortgageCalActivity mortgage() {
        Intent intent = openFromMore(R.id.more_fandai_cal);
        assertEquals(MortgageCalActivity.class.getName(), intent.getComponent().getClassName());
        MortgageCalActivity cal = Robolectric.buildActivity(MortgageCalActivity.class, intent).setup().get();
        // The rates arrive asynchronously. Two gjj entries mean the fetch has filled the store, so
        // the rate dialogs will have items to offer.
        waitFor(() -> MortgageRateService.getInstance(app).getGJJRateList().size() == 2);
        // The pager's pages exist only after layout has run, and pageView needs them.
        frames();
        return cal;
    }

    /** A view of a pager page: each page is another activity's window, so the host can't find it. */
    private static View pageView(Activity host, int pagerId, int id) {
        ViewPager pager = host.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The id is looked up inside each pager child, because the host's findViewById does
            // not reach into the page windows.
            View v = pager.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** The activity whose window is the page holding that view. */
    private static Activity page(Activity host, int pagerId, int id) {
        // Returns the page's activity so that later clicks and field lookups run against the
        // page's own views.
        return (Activity) pageView(host, pagerId, id).getContext();
    }

    private Intent nextStarted() {
        // Reads from the application's shadow, since a pager page starts its activities through
        // its own context rather than through the host.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Advancing the looper lets click handlers post their toasts, dialogs and pager moves
        // before the test asserts.
        frames();
    }

    /** Lets the next frames run (layout puts the pager's pages in place). */
    private static void frames() {
        // Half a second of looper time is enough for the posted layout and scroll steps these
        // tests rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Clicks the row that holds the label (its android:onClick) and picks an item of the list dialog. */
    private static List<CharSequence> choose(Activity a, int labelId, String item) {
        ((View) a.findViewById(labelId).getParent()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(dialog).getItems());
        // The message lists every offered item, so a missing rate shows what was on offer instead.
        assertTrue(item + " in " + items, items.contains(item));
        shadowOf(dialog).clickOnItem(items.indexOf(item));
        // Idling runs the dialog's choice handler, which writes the choice into the label before
        // the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return items;
    }

    private static void assertToast(String expected) {
        // Only the latest toast is checked, so each expected message must be the last one shown.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the schedule from the link and returns its rows (detail_month, detail_benjin, ...). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> schedule(Activity page, int link) {
        click(page, link);
        Intent intent = nextStarted();
        assertEquals(LoanDetailActivity.class.getName(), intent.getComponent().getClassName());
        LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.listView);
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are read through the adapter, so no list layout or scrolling is needed to see
            // all months.
            rows.add((Map<String, Object>) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static long interestSum(List<Map<String, Object>> rows) {
        long sum = 0;
        // detail_lixi holds whole yuan as a Long; a row of another type would fail the cast.
        for (Map<String, Object> r : rows) sum += (Long) r.get("detail_lixi");
        return sum;
    }

    /** The schedule's interest (yuan) matches the result's (万元, two decimals). */
    private static void assertSameInterest(String resultWan, List<Map<String, Object>> rows) {
        double result = Double.parseDouble(resultWan) * 10000;
        long sum = interestSum(rows);
        // The tolerance covers rounding on both sides. The result is rounded to 0.01 万元, which is
        // 100 yuan, so it can be off by up to 50, and each whole-yuan row can be off by up to 1
        // yuan.
        assertTrue("schedule " + sum + " vs result " + result, Math.abs(sum - result) <= 50 + rows.size());
    }

    // ---- jobs

    @Test
    public void mortgageCalculatorOpensOnGongFetchesRatesAndSwitchesPages() {
        MortgageCalActivity cal = mortgage();
        ViewPager pager = cal.findViewById(R.id.viewPager_loan);
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(pageView(cal, R.id.viewPager_loan, R.id.tv_daikuan));
        // Server log lines start with the endpoint name followed by the query, so the prefix match
        // shows that the rate endpoint was called.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("mortgage.rate?")));

        // the store holds both sections, newest entries listed first
        List<MortgageRate> commercial = MortgageRateService.getInstance(app).getCommercialRateList();
        assertEquals(6, commercial.size());
        assertEquals("2015年10月24日-五年以上", commercial.get(0).getTitle());
        // A delta of 0f demands the exact float stored from the reply.
        assertEquals(0.049f, commercial.get(0).getRate(), 0f);
        assertEquals("2015年8月26日-五年以上", MortgageRateService.getInstance(app).getGJJRateList().get(0).getTitle());

        tab(cal, R.id.loan_comercial, pager);
        assertEquals(1, pager.getCurrentItem());
        tab(cal, R.id.loan_zuhe, pager);
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(pageView(cal, R.id.viewPager_loan, R.id.tv_zuhe_gong));
        tab(cal, R.id.loan_gongjijin, pager);
        assertEquals(0, pager.getCurrentItem());

        // a swipe to the left moves to the next page
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());

        click(cal, R.id.loan_back);
        assertTrue(cal.isFinishing());
    }

    /** Taps a tab; the pager's scroll then runs as the next drawings would run it (Robolectric draws nothing). */
    private static void tab(Activity host, int tabId, ViewPager pager) {
        click(host, tabId);
        // Each computeScroll advances the pager's scroller; the current item is checked only after
        // both steps.
        pager.computeScroll();
        pager.computeScroll();
    }

    private static void swipeLeft(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // The swipe starts at 90% of the width and ends at 10%, a move of 80%. ViewPager settles
        // on the next page once a drag passes half a page, so the current item goes from 0 to 1.
        float y = v.getHeight() / 2f, from = v.getWidth() * 0.9f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 8% each, 10 ms apart, give the pager a steady leftward velocity before
            // ACTION_UP at 110 ms.
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    from - i * v.getWidth() * 0.08f, y, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP,
                from - v.getWidth() * 0.8f, y, 0));
        frames();
    }

    @Test
    public void gongjijinRefusesMissingInputAndShowsEqualPrincipalWithItsSchedule() {
        MortgageCalActivity cal = mortgage();
        Activity gong = page(cal, R.id.viewPager_loan, R.id.tv_daikuan);

        // The checks run in a fixed order: amount, then years, then rate. Each click shows only
        // the first missing field.
        click(gong, R.id.action_button);
        assertToast("请输入贷款总额！");
        type(gong, R.id.tv_daikuan, "120");
        click(gong, R.id.action_button);
        assertToast("请输入年限！");
        type(gong, R.id.tv_nian, "1");
        click(gong, R.id.action_button);
        assertToast("请选择贷款利率");

        // The first list returned is the repayment-type dialog's items; the selection also
        // switches the result to equal principal.
        assertEquals(Arrays.asList("等额本息", "等额本金"),
                choose(gong, R.id.fangdai_gong_huankuan_type, "等额本金"));
        // only the gjj rates are offered
        assertEquals(Arrays.asList("2015年8月26日-五年以上", "2015年8月26日-五年以下"),
                choose(gong, R.id.fangdai_gong_lilv, "2015年8月26日-五年以下"));
        type(gong, R.id.tv_daikuan, "."); // a lone decimal point is no amount
        click(gong, R.id.action_button);
        assertToast("请输入贷款总额！");
        type(gong, R.id.tv_daikuan, "120");
        click(gong, R.id.action_button);

        // The monthly-payment row is hidden for equal principal, since that payment changes every
        // month.
        assertEquals(View.GONE, gong.findViewById(R.id.yuejun).getVisibility());
        // The rate is 2.75% (2750 × 12 / 1,200,000). Equal principal interest over 12 months is
        // 2750 × (12 + 1) / 2 = 17,875 yuan, which shows as 1.79 万元; adding the 120 万元 principal
        // gives 121.79.
        assertEquals("121.79", text(gong, R.id.edit_huankuan_total));
        assertEquals("120.00", text(gong, R.id.edit_loantotal));
        assertEquals("1.79", text(gong, R.id.edit_lixi_total));

        List<Map<String, Object>> rows = schedule(gong, R.id.loan_show);
        assertEquals(12, rows.size());
        assertEquals("第1年1月", rows.get(0).get("detail_month"));
        // 1,200,000 yuan over 12 months gives 100,000 principal each month.
        assertEquals(100000L, rows.get(0).get("detail_benjin"));
        assertEquals(2750L, rows.get(0).get("detail_lixi")); // the whole principal's interest in month 1
        // After month 1, 1,200,000 − 100,000 remain; this field is a double printed with one
        // decimal.
        assertEquals("1100000.0", rows.get(0).get("detail_remain"));
        assertEquals("第1年12月", rows.get(11).get("detail_month"));
        assertEquals("0.00", rows.get(11).get("detail_remain"));
        assertSameInterest(text(gong, R.id.edit_lixi_total), rows);
    }

    @Test
    public void commercialShowsEqualInstalmentWithItsSchedule() {
        MortgageCalActivity cal = mortgage();
        click(cal, R.id.loan_comercial);
        Activity com = page(cal, R.id.viewPager_loan, R.id.tv_daikuan_comercial);

        click(com, R.id.action_button_comercial);
        assertToast("请输入贷款总额！");
        type(com, R.id.tv_daikuan_comercial, "."); // a lone decimal point is no amount
        click(com, R.id.action_button_comercial);
        assertToast("请输入贷款总额！");
        type(com, R.id.tv_daikuan_comercial, "100");
        // A term of zero years is refused with the same toast as an empty term.
        type(com, R.id.tv_nian_comercial, "0");
        click(com, R.id.action_button_comercial);
        assertToast("请输入年限！");
        type(com, R.id.tv_nian_comercial, "20");
        click(com, R.id.action_button_comercial);
        assertToast("请选择贷款利率");

        List<CharSequence> rates = choose(com, R.id.fangdai_comercial_lilv, "2015年10月24日-五年以上");
        assertEquals(6, rates.size());
        // Equal instalment is the commercial page's default repayment type, so no repayment type
        // is chosen here.
        assertEquals("等额本息", text(com, R.id.fangdai_comercial_huankuan_type));
        click(com, R.id.action_button_comercial);

        assertEquals(View.VISIBLE, com.findViewById(R.id.yuejun_comercial).getVisibility());
        // 1,000,000 at 4.9% over 240 months gives 6544.44 a month; 6544.44 × 240 = 1,570,666,
        // which shows as 157.07 万元 in total and 57.07 万元 of interest.
        assertEquals("6544.44", text(com, R.id.edit_permonth_comercial));
        assertEquals("157.07", text(com, R.id.edit_huankuan_total_comercial));
        assertEquals("100.00", text(com, R.id.edit_loantotal_comercial));
        assertEquals("57.07", text(com, R.id.edit_lixi_total_comercial));

        List<Map<String, Object>> rows = schedule(com, R.id.loan_show_comercial);
        assertEquals(240, rows.size());
        assertEquals("第20年12月", rows.get(239).get("detail_month"));
        // Month 1 interest: 1,000,000 × 0.049 / 12 = 4083.33, stored as 4083.
        assertEquals(4083L, rows.get(0).get("detail_lixi"));
        // With long arguments this resolves to the double overload, so the delta of 1 allows for
        // whole-yuan rounding of principal and interest.
        assertEquals(6544L, (Long) rows.get(0).get("detail_benjin") + (Long) rows.get(0).get("detail_lixi"), 1);
        assertSameInterest(text(com, R.id.edit_lixi_total_comercial), rows);
    }

    @Test
    public void combinedLoanSumsBothPartsAndItsSchedule() {
        MortgageCalActivity cal = mortgage();
        click(cal, R.id.loan_zuhe);
        Activity zuhe = page(cal, R.id.viewPager_loan, R.id.tv_zuhe_comercial);

        click(zuhe, R.id.action_button_zuhe);
        // The combined page checks commercial amount, gjj amount, years, gjj rate, then commercial
        // rate, in that order.
        assertToast("请输入商业贷款总额！");
        type(zuhe, R.id.tv_zuhe_comercial, "60");
        click(zuhe, R.id.action_button_zuhe);
        assertToast("请输入公积金贷款总额！");
        type(zuhe, R.id.tv_zuhe_gong, "40");
        click(zuhe, R.id.action_button_zuhe);
        assertToast("请输入年限！");
        type(zuhe, R.id.tv_zuhe_nian, "20");
        click(zuhe, R.id.action_button_zuhe);
        assertToast("请选择公积金贷款利率");
        assertEquals(2, choose(zuhe, R.id.fangdai_zuhe_lilv_gong, "2015年8月26日-五年以上").size());
        click(zuhe, R.id.action_button_zuhe);
        assertToast("请选择商业贷款利率");
        assertEquals(6, choose(zuhe, R.id.fangdai_zuhe_lilv_comercial, "2015年10月24日-五年以上").size());

        type(zuhe, R.id.tv_zuhe_gong, "."); // a lone decimal point is no amount
        click(zuhe, R.id.action_button_zuhe);
        assertToast("请输入公积金贷款总额！");
        type(zuhe, R.id.tv_zuhe_gong, "40");

        // 等额本息: 60万 at 4.9% (3926.66/month) plus 40万 at 3.25% (2268.78/month)
        click(zuhe, R.id.action_button_zuhe);
        assertEquals("6195.45", text(zuhe, R.id.edit_permonth_zuhe));
        // 6195.45 × 240 = 1,486,908, which shows as 148.69 万元.
        assertEquals("148.69", text(zuhe, R.id.edit_huankuan_total_zuhe));
        assertEquals("100.00", text(zuhe, R.id.edit_loantotal_zuhe));
        assertEquals("48.69", text(zuhe, R.id.edit_lixi_total_zuhe));
        assertSameInterest("48.69", schedule(zuhe, R.id.loan_show_zuhe));

        // 等额本金: the monthly row goes, the totals are the two parts' sums
        choose(zuhe, R.id.fangdai_zuhe_huankuan_type, "等额本金");
        click(zuhe, R.id.action_button_zuhe);
        assertEquals(View.GONE, zuhe.findViewById(R.id.yuejun_zuhe).getVisibility());
        // Interest for the commercial part is 2450 × 241 / 2 = 295,225, and for the gjj part
        // 1083.33 × 241 / 2 = 130,541.67. Their sum, 425,766.67, shows as 42.58.
        assertEquals("142.58", text(zuhe, R.id.edit_huankuan_total_zuhe));
        assertEquals("42.58", text(zuhe, R.id.edit_lixi_total_zuhe));
        List<Map<String, Object>> rows = schedule(zuhe, R.id.loan_show_zuhe);
        // Integer division gives 2500 + 1666 = 4166; the delta of 1 allows for the dropped
        // two-thirds of a yuan.
        assertEquals(600000L / 240 + 400000L / 240, (long) (Long) rows.get(0).get("detail_benjin"), 1);
        assertSameInterest("42.58", rows);
    }

    @Test
    public void taxCalculatorShowsNewHomeAndResaleAndOpensMortgage() {
        Intent intent = openFromMore(R.id.more_shuifei_cal);
        assertEquals(TaxMain.class.getName(), intent.getComponent().getClassName());
        TaxMain tax = Robolectric.buildActivity(TaxMain.class, intent).setup().get();
        frames();
        ViewPager pager = tax.findViewById(R.id.viewPager);
        Activity xin = page(tax, R.id.viewPager, R.id.unit_price);

        click(xin, R.id.action_button);
        assertToast("单价或面积不能为空");
        // The result block stays hidden after a refused calculation.
        assertEquals(View.GONE, xin.findViewById(R.id.result_gone).getVisibility());
        type(xin, R.id.unit_price, "."); // a lone decimal point is no price
        type(xin, R.id.square, "100");
        click(xin, R.id.action_button);
        assertToast("单价或面积不能为空");
        assertEquals(View.GONE, xin.findViewById(R.id.result_gone).getVisibility());
        type(xin, R.id.unit_price, "10000");
        type(xin, R.id.square, "100");
        click(xin, R.id.action_button);
        assertEquals(View.VISIBLE, xin.findViewById(R.id.result_gone).getVisibility());
        // 10000 × 100 = 1,000,000 yuan, which shows as 100.0 万元. Stamp duty and trading fee are
        // 0.05% each, the notary fee and property-right fee 0.3% each, and the sum is 37,000.
        assertEquals("100.0", text(xin, R.id.edit_total));
        assertEquals("500.0", text(xin, R.id.edit_yinhua));
        assertEquals("3000.0", text(xin, R.id.edit_gongzheng));
        assertEquals("30000.0", text(xin, R.id.edit_qishui)); // above 9432 元/㎡: 3%
        assertEquals("3000.0", text(xin, R.id.edit_chanquan));
        assertEquals("500.0", text(xin, R.id.edit_maimai));
        assertEquals("37000.0", text(xin, R.id.edit_sum));

        click(tax, R.id.linear_2);
        // linear_2 is the resale tab and linear_x the new-home tab.
        assertEquals(1, pager.getCurrentItem());
        Activity er = page(tax, R.id.viewPager, R.id.et_pricex);
        // defaults: 普通住宅, 按总价计算, 满五年, 首次, 唯一
        resale(er, "20000", "100");
        // 2,000,000 with the defaults gives a 1.5% deed tax of 30,000, a 0.05% stamp duty of 1000
        // and a fixed fee of 5, so the sum is 31,005.
        assertResale(er, "200.0", "30000.0", "0.00", "1000.0", "0.00", "0.00", "31005.0");

        click(tax, R.id.linear_x);
        assertEquals(0, pager.getCurrentItem());
        click(tax, R.id.mortgageCal_button);
        assertEquals(MortgageCalActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(tax, R.id.taxe_back);
        assertTrue(tax.isFinishing());
    }

    private static void resale(Activity er, String price, String area) {
        type(er, R.id.et_pricex, price);
        type(er, R.id.et_areax, area);
        click(er, R.id.btn_apply);
    }

    private static void assertResale(Activity er, String total, String qishui, String yingye, String yinhua,
            String geren, String zonghe, String sum) {
        assertEquals(View.VISIBLE, er.findViewById(R.id.result_gone_ershou).getVisibility());
        assertEquals(total, text(er, R.id.edit_total_ershou));
        assertEquals(qishui, text(er, R.id.edit_qishui_ershou));
        assertEquals(yingye, text(er, R.id.edit_yingye_ershou));
        assertEquals(yinhua, text(er, R.id.edit_yinhua_ershou));
        assertEquals(geren, text(er, R.id.edit_gerenshui_ershou));
        // The fixed fee of 5.0 is the same in every resale case, so it is checked here rather than
        // passed in.
        assertEquals("5.0", text(er, R.id.edit_gongben_ershou));
        assertEquals(zonghe, text(er, R.id.edit_zonghedijia_ershou));
        assertEquals(sum, text(er, R.id.edit_shuifeiheji_ershou));
    }

    @Test
    public void disclaimerAndAboutShowTheirPagesAndBackCloses() throws Exception {
        Intent intent = openFromMore(R.id.more_mianzeshengming);
        Info_Web_Activity web = Robolectric.buildActivity(Info_Web_Activity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.bdfcwwebView);
        // The web view is checked for the bundled asset's address, and the asset itself is read to
        // confirm it holds the disclaimer text.
        assertEquals("file:///android_asset/procotolforuser.html", shadowOf(view).getLastLoadedUrl());
        try (InputStream in = app.getAssets().open("procotolforuser.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("免责声明"));
        }
        click(web, R.id.more_bt_left);
        assertTrue(web.isFinishing());

        intent = openFromMore(R.id.ll_about);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        // The about screen shows the package's versionName, and this build's is 1.0.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                text(about, R.id.banben));
        assertEquals("1.0", text(about, R.id.banben));
        click(about, R.id.more_bt_left_about_us);
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewVersion() {
        Main_Tab_Activity tab = moreTab();
        // Opening the more tab sends one version request by itself.
        waitFor(() -> server.log.stream().filter(l -> l.startsWith("version?")).count() == 1);

        tab.findViewById(R.id.ll_check_update).performClick();
        // With no newer version on the server, only a toast is shown and no dialog appears.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the server's version makes the next reply newer than the app.
        server.data().getAsJsonObject("version").addProperty("version", "2.0");
        tab.findViewById(R.id.ll_check_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.new_version_update),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // the screen left before the reply comes takes it quietly
        ActivityController<Main_Tab_Activity> left = Robolectric.buildActivity(Main_Tab_Activity.class).setup();
        ((RadioButton) left.get().findViewById(R.id.radio_button_more)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        left.get().findViewById(R.id.ll_check_update).performClick();
        left.pause().stop().destroy();
        // Five requests in all: one each time the two screens' more tab opens, plus three clicks;
        // the last request's reply arrives after the screen is destroyed.
        waitFor(() -> server.log.stream().filter(l -> l.startsWith("version?")).count() == 5);
        long settled = System.currentTimeMillis() + 1000;
        // Waiting one more second lets that late reply be handled while the test is still running,
        // so any failure it causes shows up in this test.
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void clearCacheEmptiesCacheFilesAndPreferences() throws Exception {
        // commit() writes synchronously, so the preferences exist on disk before the clear runs.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("username", "demo").putString("password", "123456").commit();
        assertTrue(new File(app.getFilesDir(), "splash.png").createNewFile());
        assertTrue(new File(app.getCacheDir(), "page.tmp").createNewFile());

        Main_Tab_Activity tab = moreTab();
        tab.findViewById(R.id.more_qingchuhuancun).performClick();
        assertToast("缓存已被清除！");
        assertFalse(new File(app.getFilesDir(), "splash.png").exists());
        assertFalse(new File(app.getCacheDir(), "page.tmp").exists());
        // what the next start reads for its automatic login is gone
        assertEquals("", app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("username", ""));
        // The whole preferences file is deleted, not just emptied.
        assertFalse(new File(app.getFilesDir().getParentFile(), "shared_prefs/userinfo.xml").exists());
    }

    // ---- rules of the resale screen

    @Test
    public void resaleOrdinaryHomeNotFirstPurchaseUnderFiveYears() {
        ErShouFangActivity er = Robolectric.buildActivity(ErShouFangActivity.class).setup().get();
        // Each choose writes its item to the row's label and the rules read it on the next apply.
        choose(er, R.id.shuifei_ershoufang_tv_house_cal_nian_xian, "房产不满五年");
        choose(er, R.id.shuifei_ershoufang_tv_house_cal_shou_ci_gou_fang, "否");
        resale(er, "10000", "80");
        // 契税 3%, 营业税 5.6%, 个税 1% of the total
        assertResale(er, "80.0", "24000.0", "44800.0", "400.0", "8000.0", "0.00", "77205.0");

        // a first purchase below 90 ㎡ pays 1% 契税; held five years, not the only home: 1% 个税, no 营业税
        choose(er, R.id.shuifei_ershoufang_tv_house_cal_shou_ci_gou_fang, "是");
        choose(er, R.id.shuifei_ershoufang_tv_house_cal_nian_xian, "房产满五年");
        choose(er, R.id.shuifei_ershoufang_tv_house_cal_wei_yi_zhu_fang, "否");
        click(er, R.id.btn_apply);
        // 8000 + 400 + 8000 + 5 = 16,405.
        assertResale(er, "80.0", "8000.0", "0.00", "400.0", "8000.0", "0.00", "16405.0");
    }

    @Test
    public void resaleByPriceDifferenceNeedsTheOriginalPrice() {
        ErShouFangActivity er = Robolectric.buildActivity(ErShouFangActivity.class).setup().get();
        // The original-price row is hidden until the price-difference mode is chosen.
        assertEquals(View.GONE, er.findViewById(R.id.fangwuyuanjia).getVisibility());
        choose(er, R.id.shuifei_ershoufang_tv_house_type, "非普通住宅");
        choose(er, R.id.shuifei_ershoufang_tv_house_cal_type, "按差价计算");
        assertEquals(View.VISIBLE, er.findViewById(R.id.fangwuyuanjia).getVisibility());
        resale(er, "10000", ".");
        assertToast("请输入面积！"); // a lone decimal point is no area
        resale(er, "10000", "100");
        assertToast("请输入原单价！");
        type(er, R.id.et_priceyuan, ".");
        click(er, R.id.btn_apply);
        assertToast("请输入原单价！");
        assertEquals(View.GONE, er.findViewById(R.id.result_gone_ershou).getVisibility());

        // 非普通住宅: 契税 3% of the total, 营业税 5.6% and 个税 20% of the difference (20万)
        type(er, R.id.et_priceyuan, "8000");
        click(er, R.id.btn_apply);
        // 1,000,000 minus 800,000 leaves a difference of 200,000; 5.6% of that is 11,200 and 20%
        // is 40,000. With 30,000 deed tax, 500 stamp and 5 fee, the sum is 81,705.
        assertResale(er, "100.0", "30000.0", "11200.0", "500.0", "40000.0", "0.00", "81705.0");

        // a sale at a loss has no difference to tax
        type(er, R.id.et_priceyuan, "12000");
        click(er, R.id.btn_apply);
        // At 1,200,000 the original price exceeds the sale, so only 30,000 + 500 + 5 = 30,505
        // remains.
        assertResale(er, "100.0", "30000.0", "0.00", "500.0", "0.00", "0.00", "30505.0");
    }

    @Test
    public void resaleEconomyHomeAddsLandPriceByAreaBand() {
        ErShouFangActivity er = Robolectric.buildActivity(ErShouFangActivity.class).setup().get();
        choose(er, R.id.shuifei_ershoufang_tv_house_type, "经济适用房");
        resale(er, "10000", "120");
        // 90-140 ㎡: 1.5% 契税, no 营业税; first and only home: no 个税; 综合地价 10%
        assertResale(er, "120.0", "18000.0", "0.00", "600.0", "0.00", "120000.0", "138605.0");

        resale(er, "10000", "150");
        // Above 140 ㎡ the deed tax is 3% (45,000) and business tax 5.6% (84,000) applies; with 750
        // + 150,000 + 5 the sum is 279,755.
        assertResale(er, "150.0", "45000.0", "84000.0", "750.0", "0.00", "150000.0", "279755.0");

        choose(er, R.id.shuifei_ershoufang_tv_house_cal_shou_ci_gou_fang, "否");
        choose(er, R.id.shuifei_ershoufang_tv_house_cal_wei_yi_zhu_fang, "否");
        resale(er, "10000", "80");
        // not the first purchase: 3% 契税 whatever the area, 1% 个税 when not the only home
        assertResale(er, "80.0", "24000.0", "0.00", "400.0", "8000.0", "80000.0", "112405.0");
    }
}
