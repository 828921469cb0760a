/*
 * Stand-in for the Baidu push SDK's PushManager, which can't be had here: startWork answers at once
 * with a binding result, as the service would, sent to the app's own receiver with ids of its own.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Random;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "push stand-in: startWork(" + loginType + ", " + apiKey + ")");
        Random random = new Random();
        Intent result = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("error_code", 0)
                .putExtra("app_id", String.valueOf(Math.abs(apiKey.hashCode())))
                .putExtra("user_id", String.valueOf(Math.abs(random.nextLong())))
                .putExtra("channel_id", String.valueOf(Math.abs(random.nextLong())))
                .putExtra("request_id", String.valueOf(random.nextInt(Integer.MAX_VALUE)));
        context.sendBroadcast(result);
    }
}
