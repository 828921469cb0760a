/*
 * Sends a GET through Volley's shared request queue and reads the server's envelope
 * {"return","message","data"}: "return" "0" hands "data" as JSON text to onSuccess, any other
 * value goes to onDataError with the server's message, a body that is not JSON to onJSONError,
 * and a network failure to onError. Like ServerRequestPost, the constructor queues the request.
 */
package house.bandao.cn.utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import house.bandao.cn.http.RequestManager;

public class ServerRequestGetList {

    public interface BDListListener {
        void onSuccess(String response);

        void onDataError(String status, String message);

        void onJSONError();

        void onError(VolleyError error);
    }

    public ServerRequestGetList(String url, final BDListListener listener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject envelope;
                try {
                    envelope = new JSONObject(response);
                } catch (JSONException e) {
                    listener.onJSONError();
                    return;
                }
                String status = envelope.optString("return");
                if ("0".equals(status)) {
                    Object data = envelope.opt("data");
                    listener.onSuccess(data == null ? "" : data.toString());
                } else {
                    listener.onDataError(status, envelope.optString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        request.setShouldCache(false);
        RequestManager.getRequestQueue().add(request);
    }
}
