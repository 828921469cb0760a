/*
 * Holds a bound Volley request so cancel() can stop it; cancelling before binding does nothing.
 */
package house.bandao.cn.http;

import com.android.volley.Request;

class AbsLoadControler implements LoadControler {
	protected Request<?> mRequest;

	public void bindRequest(Request<?> request) {
		mRequest = request;
	}

	@Override
	public void cancel() {
		if (mRequest != null) {
			mRequest.cancel();
		}
	}

	/**
	 * Throws NullPointerException if called before bindRequest.
	 */
	protected String getOriginUrl() {
		return mRequest.getUrl();
	}

}
