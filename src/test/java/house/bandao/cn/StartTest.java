/*
 * The start: splash, auto-login, hand-over to the tabs, the tabs and Back, the update offer, the
 * push registration and a tapped push message, against the stand-in server.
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
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import house.bandao.cn.activity.Main_Tab_Activity;
import house.bandao.cn.activity.Sec_Main_PushDetail_Activity;
import house.bandao.cn.activity.Splash_Activity;
import house.bandao.cn.receiver.BaiduPushUtils;
import house.stub.StubServer;

/**
 * Each test runs under Robolectric with the server reset to its seed by setUp, and many of them
 * drive Volley replies through the main looper with TestSupport.waitFor.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Fresh for each test: its log and httpsLog record request lines, which the tests match by
     * prefix such as "login?" or "version?".
     */
    private StubServer server;
    /**
     * The Robolectric application, cast to MainApplication wherever a test reads or sets the
     * session fields.
     */
    private Context app;

    /**
     * The server reset also clears the service singletons, and allowLocalActivities must run
     * before Main_Tab_Activity is built, since its tabs need LocalActivityManager.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.allowLocalActivities();
    }

    /**
     * Writes the "userinfo" preferences that the splash reads for auto-login; commit() is
     * synchronous, so the values are stored before the activity is built.
     */
    private void saveLogin(String username, String password) {
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("username", username).putString("password", password).putBoolean("isagent", false).commit();
    }

    @Test
    public void splashSavesPictureLogsInAndOpensTabsAfterTwoSeconds() {
        saveLogin("demo", "123456");
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        ImageView img = splash.findViewById(R.id.first_img);
        // On a first start no picture file exists yet, so the image view still holds the layout's
        // own drawable rather than a loaded bitmap.
        assertFalse(img.getDrawable() instanceof BitmapDrawable); // the layout's placeholder the first time

        MainApplication session = (MainApplication) app;
        File saved = new File(app.getFilesDir(), app.getString(R.string.splash_image_file_name));
        // The picture download and the login reply both arrive asynchronously, so the wait idles
        // the looper until the file has bytes and the session has an auth.
        waitFor(() -> saved.length() > 0 && session.getUser_auth().length() > 0);
        assertEquals("http://img.example/files/splash.png",
                app.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("splashImgUrl", ""));
        assertEquals("demo", session.getUser_Name());
        assertEquals("1", session.getUser_id());
        // This test finds the login request in httpsLog, while the refused-login test below finds
        // it in log.
        assertTrue(server.httpsLog.stream().anyMatch(l -> l.startsWith("login?")));

        // The clock starts only after login; the assertion checks a lower bound of one second
        // before the tabs are started.
        long start = System.currentTimeMillis();
        // A one-element array lets the lambda store the intent it polled.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(System.currentTimeMillis() - start > 1000);
        assertEquals(Main_Tab_Activity.class.getName(), next[0].getComponent().getClassName());

        // the next start shows the saved picture
        Splash_Activity again = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Built again after the first run, the splash finds the saved file and shows it as a
        // BitmapDrawable.
        assertTrue(((ImageView) again.findViewById(R.id.first_img)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void refusedAutoLoginClearsTheSession() {
        // The server refuses this password, so the splash's auto-login fails.
        saveLogin("demo", "wrong");
        MainApplication session = (MainApplication) app;
        // Non-empty values are set first so the test can see that a refused login clears both auth
        // and id.
        session.setUser_auth("old");
        session.setUser_id("9");
        Robolectric.buildActivity(Splash_Activity.class).setup();
        waitFor(() -> session.getUser_auth().isEmpty());
        assertEquals("", session.getUser_id());
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("login?")));
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeLeaving() {
        Main_Tab_Activity tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
        String[] tags = {app.getString(R.string.fg_news), app.getString(R.string.fg_my), app.getString(R.string.fg_more)};
        int[] buttons = {R.id.radio_button_search, R.id.radio_button_my, R.id.radio_button_more};
        // Each click is followed by an idle so that the fragment transaction commits before its
        // visibility is checked by tag.
        for (int i = 0; i < tags.length; i++) {
            ((RadioButton) tab.findViewById(buttons[i])).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(tags[i], tab.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }
        // Back from a non-home tab returns to the home tab and shows no dialog.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) tab.findViewById(R.id.radio_button_home)).isChecked());
        assertTrue(tab.getSupportFragmentManager().findFragmentByTag(app.getString(R.string.fg_home)).isVisible());
        assertNull(ShadowDialog.getLatestDialog());

        // Back on the home tab asks for confirmation; cancel closes the dialog and leaves the
        // activity running.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(tab.isFinishing());

        // Confirming with ok finishes the activity.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(tab.isFinishing());
    }

    @Test
    public void recreatedTabsShowOneHomePage() {
        ActivityController<Main_Tab_Activity> tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup();
        // After recreate the fragments come back from saved state; a single child in the content
        // view shows the home page was not added twice.
        tab.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) tab.get().findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        // Raising the seeded version to "2.0" makes the start-up check see a newer version and
        // show the offer.
        server.data().getAsJsonObject("version").addProperty("version", "2.0");
        Main_Tab_Activity tab = Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // Activities started for other reasons are passed over; only the first ACTION_VIEW intent,
        // the installer, is kept.
        waitFor(() -> {
            Intent i = shadowOf(tab).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The installed file must be as long as the file the server serves, and the server must
        // have logged its path, showing a real download.
        assertEquals(new File(StubServer.DIR, "files/bandao.apk").length(), apk.length());
        assertTrue(server.log.contains("/files/bandao.apk"));
    }

    @Test
    public void sameVersionAsksNothing() {
        Robolectric.buildActivity(Main_Tab_Activity.class).setup();
        // After the version request is seen, the looper keeps being idled for one more second so
        // the reply is handled; no dialog may appear.
        waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("version?")));
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pushBindingIsKeptForTheNextStartAndATappedMessageOpensItsDetail() {
        Robolectric.buildActivity(Main_Tab_Activity.class).setup();
        // PushManager.startWork broadcasts the binding result, and idling delivers it to the app's
        // receiver, which records the log text.
        shadowOf(Looper.getMainLooper()).idle();
        String bound = BaiduPushUtils.getLogText(app);
        assertTrue(bound, bound.startsWith("onBind errorCode=0 appid="));
        Robolectric.buildActivity(Main_Tab_Activity.class).setup();
        // The second start must leave the cached text equal to the first binding's text.
        assertEquals(bound, BaiduPushUtils.logStringCache);

        // Cleared so that the next started activity can only come from the tapped message.
        shadowOf((Application) app).clearNextStartedActivities();
        for (String[] message : new String[][]{{"新盘开盘", "海景花园本周六开盘"}, {"看房团", "周日看房团报名中"}}) {
            // the push service reports the tap on its notification
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                    .putExtra("title", message[0]).putExtra("description", message[1]));
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf((Application) app).getNextStartedActivity();
            assertEquals(Sec_Main_PushDetail_Activity.class.getName(), open.getComponent().getClassName());
            // The detail activity is built from the very intent the receiver started, so it must
            // show that message's title and description.
            Activity detail = Robolectric.buildActivity(Sec_Main_PushDetail_Activity.class, open).setup().get();
            assertEquals(message[0] + "|" + message[1], ((TextView) detail.findViewById(R.id.push_title)).getText() + "|"
                    + ((TextView) detail.findViewById(R.id.push_summary)).getText());
            // The left button closes the detail page.
            detail.findViewById(R.id.push_bt_left).performClick();
            assertTrue(detail.isFinishing());
        }
    }
}
