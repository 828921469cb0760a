/*
 * Stand-in for the Baidu push SDK's PushManager, which can't be had here: startWork only logs the
 * registration, since there is no push service to reach.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "push stand-in: startWork(" + loginType + ", " + apiKey + ")");
    }
}
