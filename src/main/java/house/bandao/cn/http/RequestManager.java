/*
 * The app's one Volley request queue, and POSTs of a RequestMap whose reply text, or error, goes to
 * a RequestListener on the main thread.
 */
package house.bandao.cn.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;

/**
 * Keeps one process-wide request queue in a static field. post() wires a RequestListener into the
 * ByteArrayLoadControler and ByteArrayRequest pair.
 */
public class RequestManager {
    private static RequestManager instance = new RequestManager();
    private static RequestQueue mRequestQueue;

    public interface RequestListener {
        void onRequest();

        void onSuccess(String response, String url, int actionId);

        void onError(String errorMsg, String url, int actionId);
    }

    private RequestManager() {
    }

    /** Makes the queue; MainApplication calls it on start. */
    public static void init(Context context) {
        // If init is called again, the previous queue is stopped before it is replaced, so its
        // dispatcher threads end.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Any post made before init fails here, with this exception, rather than with a
            // NullPointerException later.
            throw new IllegalStateException("RequestManager not initialized");
        }
        return mRequestQueue;
    }

    /**
     * Flow: a LoadListener adapts the callbacks, the controller listens to the request, binding
     * triggers onRequest(), and then the request is queued. The actionId is echoed back unchanged
     * so one listener can tell its calls apart.
     */
    public LoadControler post(String url, RequestMap params, final RequestListener requestListener, final int actionId) {
        ByteArrayLoadControler controler = new ByteArrayLoadControler(new LoadListener() {
            @Override
            public void onStart() {
                requestListener.onRequest();
            }

            @Override
            public void onSuccess(byte[] data, String url, int statusCode) {
                // The reply bytes are always decoded as UTF-8, whatever charset the server
                // declares.
                requestListener.onSuccess(new String(data, Charset.forName("UTF-8")), url, actionId);
            }

            @Override
            public void onError(String url, String error, int notModified) {
                // The third argument from the controller is not passed on; only the message, the
                // url and the actionId reach the listener.
                requestListener.onError(error, url, actionId);
            }
        });
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, params, controler, controler);
        // Binding before add() ensures onRequest() fires before the queue can deliver a reply.
        controler.bindRequest(request);
        getRequestQueue().add(request);
        return controler;
    }
}
