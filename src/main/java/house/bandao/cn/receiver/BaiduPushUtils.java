/*
 * Keeps the push service's log text, which the app saves in its default preferences under
 * "log_text"; logStringCache holds it while the app runs.
 */
package house.bandao.cn.receiver;

import android.content.Context;
import android.preference.PreferenceManager;

public class BaiduPushUtils {
    public static String logStringCache = "";

    public static String getLogText(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
    }

    public static void setLogText(Context context, String text) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("log_text", text).commit();
    }
}
