/*
 * Sends a form-encoded POST through Volley's shared request queue and reports the reply to a
 * listener. The constructor both stores the listener and queues the request, so the request goes
 * out as soon as the object is built.
 */
package house.bandao.cn.utility;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import house.bandao.cn.http.RequestManager;

import java.util.Map;

//here pass in the serverUrl, the parameters as a Map and the listener that gets the result
public class ServerRequestPost {
    public PostCommentResponseListener mPostCommentResponse;


    public ServerRequestPost(String serverUrl , Map<String,String> params,PostCommentResponseListener postCommentResponse) {
        // Must be set before the request is queued, since both Volley callbacks read this field.
        this.mPostCommentResponse = postCommentResponse;
        serverRequestPost( serverUrl , params);

    }

    //here we pass in String parameters, first is a serverURL and second param is
    //parameters in HashMap
    private void serverRequestPost( String serverUrl,final Map<String, String> param){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                serverUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The raw response body is passed on unparsed.
                mPostCommentResponse.requestCompleted(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mPostCommentResponse.requestEndedWithError(error);
            }
        }) {

            //here put the parameters
            @Override
            protected Map<String, String> getParams() {
               // Volley form-encodes this map as the POST body.
               return param;
            }
        };
        // Ten-second timeout with zero retries and no backoff, so a slow server reaches
        // onErrorResponse after a single attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                10000, 0,
                0.0f));
        // Adding request to request queue
        RequestManager.getRequestQueue().add(strReq);

    }

    //callback interface that receives the response or the error of the request
    public interface PostCommentResponseListener {
        public void requestStarted();
        public void requestCompleted(String response);
        public void requestEndedWithError(VolleyError error);
    }


}
