/*
 * A POST whose body is a RequestMap: form-encoded, or multipart/form-data when the map holds files.
 * The reply is passed on as raw bytes.
 */
package house.bandao.cn.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The body and its content type are both chosen by the same hasFiles() test, so they always agree.
 * The reply is handed on unparsed.
 */
class ByteArrayRequest extends Request<NetworkResponse> {
    /**
     * A fixed boundary string. The multipart body is only well-formed if no text value or file
     * content contains this string.
     */
    private static final String BOUNDARY = "----BandaoFormBoundary7MA4YWxkTrZu0gW";
    private final RequestMap mParams;
    private final Response.Listener<NetworkResponse> mListener;

    ByteArrayRequest(int method, String url, RequestMap params, Response.Listener<NetworkResponse> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // A null map becomes an empty one, so the POST is sent with an empty form body.
        mParams = params == null ? new RequestMap() : params;
        mListener = listener;
        // Replies are never cached. The retry policy gives a 10000 ms timeout, 0 retries and no
        // backoff, so a POST that times out is not sent again.
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0.0f));
    }

    @Override
    public String getBodyContentType() {
        return mParams.hasFiles() ? "multipart/form-data; boundary=" + BOUNDARY
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        try {
            return mParams.hasFiles() ? multipartBody() : formBody();
        } catch (IOException e) {
            // Volley's getBody cannot throw a checked IOException, for example from a file that
            // cannot be opened. It is therefore rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private byte[] formBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Builds key=value pairs joined by '&', with both sides URL-encoded as UTF-8. The pairs
        // follow the map's insertion order. For example, {a:"x y", b:"1"} becomes "a=x+y&b=1".
        for (Map.Entry<String, String> e : mParams.urlParams.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    private byte[] multipartBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : mParams.urlParams.entrySet()) {
            // Text fields come first, each as its own part. Their values are written as raw UTF-8
            // without escaping.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : mParams.fileParams.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // Each file is copied into the in-memory body in 8192-byte chunks, so the whole upload
            // is held in memory. The finally block closes the stream even if a read fails.
            InputStream in = new FileInputStream(e.getValue());
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter adds "--" after the boundary, which marks the end of the multipart
        // body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole NetworkResponse is passed on as the result. The cache headers are parsed, but
        // the request itself is set not to cache.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on the main thread by default, so the listener chain can update the UI
        // directly.
        mListener.onResponse(response);
    }
}
