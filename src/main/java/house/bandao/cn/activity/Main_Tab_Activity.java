/*
 * Hosts the app's four bottom tabs as fragments inside one container, switched by a radio group.
 * onCreate wires the radio group, puts the home fragment in place, starts a server version check
 * and starts push delivery. Tab changes flow from onCheckedChanged or goHome into setTabSelection
 * and then switchFragment, which detaches the shown fragment and attaches or adds the chosen one
 * within one pending transaction held in mFragmentTransaction and committed by commitTransactions.
 * The static curFragmentTag records which tag is showing and drives both switching and the back
 * key. The version check passes the server's version string to MyHandler, which compares it with
 * the installed versionName.
 */
package house.bandao.cn.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;

import house.bandao.cn.R;
import house.bandao.cn.receiver.BaiduPushUtils;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_Tab_Activity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private FragmentManager fragmentManager;
    /**
     * Pending transaction shared by setTabSelection, attachFragment, detachFragment and
     * commitTransactions; null means none is open, and ensureTransaction opens one on demand.
     */
    private FragmentTransaction mFragmentTransaction;
    public Main_Home_Activity homeFragment;
    private Main_News_Activity newsFragment;
    private Main_My_Activity myFragment;
    private Main_More_Activity moreFragment;
    private TabHost host;
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_SEARCH = "tab_search";
    public static final String TAB_INFO = "tab_info";
    public static final String TAB_MORE = "tab_more";
    public String[] tabs = {"home","search","my","more"};
    /**
     * Tag of the fragment now shown in R.id.content. It is static, so it is shared by every
     * instance of this activity for the life of the process. switchFragment compares against it to
     * skip a switch to the tab already shown.
     */
    public static String curFragmentTag;
    RadioGroup radioGroup;
    RadioButton radio_button0;
    RadioButton radio_button1;
    RadioButton radio_button2;
    RadioButton radio_button3;
    private final static int MESSAGE_CHECK_APK_VERSION = 1;
    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity; the version result is handled there.
     */
    private final Handler mHandler = new MyHandler(this);
    private Animation animationLeftIn, animationLeftOut, animationRightIn, animationRightOut;
    /**
     * Written by the version-check success callback before it sends its message, and read by
     * MyHandler when an update is offered.
     */
    String updateUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_tab);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        // The listener is set before any tab is chosen, so later radioGroup.check calls route
        // through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);


        fragmentManager = getSupportFragmentManager();
        // Must run after fragmentManager is assigned, since it looks up and adds the home fragment
        // through it.
        setCurrentFragment();

        checkupdate();

        // Loads the saved push log text into BaiduPushUtils' shared cache before push work starts.
        BaiduPushUtils.logStringCache = BaiduPushUtils.getLogText(getApplicationContext());

        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always reported as consumed, so the system's default back handling never runs
        // for it.
        boolean isConsumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // On the home tab, back asks for exit confirmation; on any other tab it returns to
                // home instead of leaving.
                if (TextUtils.equals(getString(R.string.fg_home), curFragmentTag)) {
                    showCustomMessage("系统提示", "确定要退出吗？");
                } else {
                    goHome();
                }

                break;
            default:
                // Every other key keeps the framework's default behaviour and result.
                isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    /**
     * Builds a two-button confirm dialog from widget_okcanceldialogview. Cancel only closes it; OK
     * finishes this activity and then closes the dialog.
     */
    protected void showCustomMessage(String pTitle, String pMsg) {
        final Dialog lDialog = new Dialog(this, R.style.widget_dialog);
        // Dims the screen behind the dialog to 80 percent.
        lDialog.getWindow().setDimAmount(0.8f);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.widget_okcanceldialogview);

        TextView lDialogTitle = (TextView) lDialog.findViewById(R.id.dialog_title);
        lDialogTitle.setText(pTitle);
        TextView lDialogMessage = (TextView) lDialog.findViewById(R.id.dialog_message);
        lDialogMessage.setText(pMsg);

        Button lCancelBtn = (Button) lDialog.findViewById(R.id.cancel);
        lCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                lDialog.dismiss();
            }
        });

        Button lOkBtn = (Button) lDialog.findViewById(R.id.ok);
        lOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                Main_Tab_Activity.this.finish();
                lDialog.dismiss();
            }
        });

        lDialog.show();
    }

    private void checkupdate() {
        String url = getString(R.string.requst_url_check_version);
        Log.e("999", "check update");
        // Fetches the version record from the URL in requst_url_check_version; only the success
        // path acts.
        new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {

            @Override
            public void onSuccess(String data) {
                Log.e("999", data);
                try {
                    JSONObject obj = new JSONObject(data);
                    // Both "version" and "url" keys are needed; if either is missing,
                    // JSONException is thrown, caught below, and no message is sent, so no update
                    // is offered.
                    String versonFormServer = obj.get("version").toString();
                    updateUrl = obj.get("url").toString();
                    Log.e("999", versonFormServer);
                    // Passes the server version as msg.obj; updateUrl has already been stored for
                    // the handler to use.
                    Message msg = mHandler.obtainMessage();
                    msg.what = MESSAGE_CHECK_APK_VERSION;
                    msg.obj = versonFormServer;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // JSON, network and data errors are all ignored, so a failed check just shows no
            // update prompt.
            @Override
            public void onJSONError() {
            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onDataError(String code, String msg) {
            }

        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Maps each radio button id to its fragment tag string; unknown ids do nothing.
        switch (checkedId) {
            case R.id.radio_button_home:
                setTabSelection(getString(R.string.fg_home));

                break;
            case R.id.radio_button_search:
                setTabSelection(getString(R.string.fg_news));
                break;
            case R.id.radio_button_my:
                setTabSelection(getString(R.string.fg_my));
                break;
            case R.id.radio_button_more:
                setTabSelection(getString(R.string.fg_more));
                break;

            default:
                break;
        }
    }

    /**
     * 返回主页面
     */
    public void Main_Return(View view) {
        goHome();
    }

    private void goHome() {
        setTabSelection(getString(R.string.fg_home));
        // If the home button was not already checked, check fires onCheckedChanged, which calls
        // setTabSelection with the home tag again; switchFragment then finds it equal to
        // curFragmentTag and does nothing.
        radioGroup.check(((RadioButton) findViewById(R.id.radio_button_home)).getId());
        // The soft keyboard can be hidden only through a focused view's window token, so it is
        // skipped when nothing has focus.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Click handler that opens the search screen as a separate activity.
     */
    public void Main_Home_Search(View view) {
        Intent intent = new Intent(this, Main_Search_Activity.class);
        this.startActivity(intent);
    }


    /**
     * Lazily creates the field for the chosen tab, then hands the switch to switchFragment.
     */
    public void setTabSelection(String tag) {
        // Opens the transaction that ensureTransaction later finds non-null and reuses, so the
        // detach and attach land in this one transaction.
        mFragmentTransaction = fragmentManager.beginTransaction();
        Log.e("setTagSele", "currentTag" + curFragmentTag + "-----tag----" + tag);

        if (TextUtils.equals(tag, getString(R.string.fg_home))) {

            if (homeFragment == null) {
                homeFragment = new Main_Home_Activity();
            }

        } else if (TextUtils.equals(tag, getString(R.string.fg_news))) {

            if (newsFragment == null) {
                newsFragment = new Main_News_Activity();
            }

        } else if (TextUtils.equals(tag, getString(R.string.fg_my))) {

            if (myFragment == null) {
                myFragment = new Main_My_Activity();
            }

        } else if (TextUtils.equals(tag, getString(R.string.fg_more))) {

            if (moreFragment == null) {
                moreFragment = new Main_More_Activity();
            }

        }
        switchFragment(tag);
    }


    /**
     * 设置当前显示的fragment
     */
    private void setCurrentFragment() {
        // 第一次启动时选中第0个tab
        mFragmentTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the manager already holds a fragment under the home
        // tag; reusing it avoids adding a second copy to R.id.content.
        homeFragment = (Main_Home_Activity) fragmentManager.findFragmentByTag(getString(R.string.fg_home));
        if (homeFragment == null) {
            homeFragment = new Main_Home_Activity();
            // 添加到Fragment管理器
            mFragmentTransaction.add(R.id.content, homeFragment, getString(R.string.fg_home));
            commitTransactions();
        }
        // Set whether the fragment was found or newly added, so the first tab switch detaches
        // home.
        curFragmentTag = getString(R.string.fg_home);
    }

    private void commitTransactions() {
        // An empty transaction is not committed and stays open, so the next ensureTransaction
        // reuses it.
        if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
            mFragmentTransaction.commit();
            // Cleared so the next ensureTransaction begins a fresh transaction.
            mFragmentTransaction = null;
        }
    }


    public void switchFragment(String tag) {
        // Example: on the news tab, choosing home detaches the news fragment, attaches home, sets
        // curFragmentTag to the home tag and commits; choosing home again does nothing.
        if (!TextUtils.equals(tag, curFragmentTag)) {
            if (curFragmentTag != null) {
                // Detaching keeps the fragment in the manager under its tag, so getFragment finds
                // it when its tab is chosen again.
                detachFragment(getFragment(curFragmentTag));
            }
            attachFragment(R.id.content, getFragment(tag), tag);
            curFragmentTag = tag;

            commitTransactions();
        }
    }

    /**
     * A detached fragment is reattached; one never added is added under its tag; one already
     * attached is left as is, leaving the transaction unchanged.
     */
    private void attachFragment(int layout, Fragment fragment, String tag) {
        if (fragment != null) {
            if (fragment.isDetached()) {
                ensureTransaction();
                mFragmentTransaction.attach(fragment);
            } else if (!fragment.isAdded()) {
                ensureTransaction();
                mFragmentTransaction.add(layout, fragment, tag);
            }
        }
    }

    private void detachFragment(Fragment fragment) {
        if (fragment != null && !fragment.isDetached()) {
            ensureTransaction();
            mFragmentTransaction.detach(fragment);
        }
    }

    /**
     * The fade transition is set only on transactions opened here, not on one already begun by
     * setTabSelection or setCurrentFragment.
     */
    private FragmentTransaction ensureTransaction() {
        if (mFragmentTransaction == null) {
            mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return mFragmentTransaction;
    }

    /**
     * Prefers the instance the manager holds under this tag; otherwise builds a new one with
     * BaseFragment.newInstance from the application context.
     */
    private Fragment getFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = BaseFragment.newInstance(getApplicationContext(), tag);
        }
        return fragment;
    }


    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity in
     * memory.
     */
    private class MyHandler extends Handler {

        private final WeakReference<Main_Tab_Activity> mActivity;

        public MyHandler(Main_Tab_Activity activity) {
            mActivity = new WeakReference<Main_Tab_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Main_Tab_Activity activity = mActivity.get();
            // If the activity has been collected, the message is dropped.
            if (activity != null) {
                switch (msg.what) {

                    case MESSAGE_CHECK_APK_VERSION:
                        String verFromServer = (String) msg.obj;
                        PackageManager manager = getPackageManager();
                        try {
                            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                            String appVersion = info.versionName;
                            Log.e("999", appVersion + "::::" + verFromServer);
                            // Plain string equality: installed "1.0" and server "1.1" offer an
                            // update, "1.0" and "1.0" do not, and any other difference in either
                            // direction also offers one.
                            if (!appVersion.equals(verFromServer)) {
                                UpdateManager updateManager = new UpdateManager(Main_Tab_Activity.this);
                                // Uses the url stored by checkupdate's success callback.
                                updateManager.checkUpdateInfo(updateUrl);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }


            }
        }
    }

}
