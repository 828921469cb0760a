/*
 * Callbacks a load reports to: its start, its data on success, or an error.
 */
package house.bandao.cn.http;

public interface LoadListener {
	void onStart();

	void onSuccess(byte[] data, String url, int statusCode);

	void onError(String url, String error, int notModified);
}
