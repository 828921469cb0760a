/*
 * The parameters of a POST: text fields, and files that make the request multipart.
 */
package house.bandao.cn.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestMap {
    final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    boolean hasFiles() {
        return !fileParams.isEmpty();
    }
}
