/*
 * Binds one Volley request to a LoadListener: tells it the start, then hands it the reply's bytes
 * or the error's text.
 */
package house.bandao.cn.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One instance serves a single request as both its success listener and its error listener. It
 * turns Volley's callbacks into LoadListener calls.
 */
class ByteArrayLoadControler extends AbsLoadControler implements Response.Listener<NetworkResponse>,
        Response.ErrorListener {
    private final LoadListener mLoadListener;

    ByteArrayLoadControler(LoadListener listener) {
        mLoadListener = listener;
    }

    @Override
    public void bindRequest(com.android.volley.Request<?> request) {
        super.bindRequest(request);
        // RequestManager.post binds the request before adding it to the queue, so onStart always
        // runs before any reply or error can arrive.
        mLoadListener.onStart();
    }

    @Override
    public void onResponse(NetworkResponse response) {
        mLoadListener.onSuccess(response.data, getOriginUrl(), response.statusCode);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = error.getMessage();
        if (message == null) {
            // A null message is replaced with a fixed text. If the server answered with a status,
            // the text includes it, for example "服务器错误 500". If there was no answer at all, the
            // connection-failure text is used. The third argument is always 0.
            message = error.networkResponse != null ? "服务器错误 " + error.networkResponse.statusCode : "网络连接失败";
        }
        mLoadListener.onError(getOriginUrl(), message, 0);
    }
}
