/*
 * Records an exception the app caught and goes on: it is written to the log with its stack trace.
 */
package house.bandao.cn.utility;

import android.util.Log;

public class CrashHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    public void handleException(Throwable ex) {
        if (ex != null) {
            Log.e(TAG, "handled exception", ex);
        }
    }
}
