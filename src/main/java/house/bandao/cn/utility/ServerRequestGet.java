/*
 * Sends a GET through Volley's shared request queue and hands the "data" of the server's envelope,
 * parsed by Gson into the given class, to the listener; null when the server sends no data. A
 * server error, a bad reply or a network failure is logged and the listener is not called.
 */
package house.bandao.cn.utility;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ServerRequestGet<T> {
    private static final String TAG = ServerRequestGet.class.getSimpleName();

    public interface BDListener<T> {
        void onSuccess(T response);
    }

    public ServerRequestGet(final String url, final Class<T> clazz, final BDListener<T> listener) {
        new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                T result;
                try {
                    result = response.length() == 0 ? null : new Gson().fromJson(response, clazz);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "bad data from " + url, e);
                    return;
                }
                listener.onSuccess(result);
            }

            @Override
            public void onDataError(String status, String message) {
                Log.e(TAG, "server error " + status + ": " + message);
            }

            @Override
            public void onJSONError() {
                Log.e(TAG, "bad reply from " + url);
            }

            @Override
            public void onError(VolleyError error) {
                Log.e(TAG, "network error for " + url, error);
            }
        });
    }
}
