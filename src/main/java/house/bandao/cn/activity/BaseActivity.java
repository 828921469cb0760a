/*
 * Gives activities a shared wait dialog, a close method for layouts, a network check and a Handler
 * that forwards messages to the overridable onHandleMessage. onDestroy clears the handler's
 * pending messages and callbacks so none are delivered after the activity is destroyed.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import house.bandao.cn.R;

import java.lang.ref.WeakReference;

/**
 * 页面基类
 */
public class BaseActivity extends Activity {
	ProgressDialog pd = null;
	public MyHandler baseHandler = new MyHandler(this);

	/**
	 * Each call builds a new dialog and overwrites pd, so dismissWaitDialog only closes the most
	 * recent one.
	 */
	protected void showWaitDialog(String text){
		pd = new ProgressDialog(this);
		pd.show();
		pd.setContentView(R.layout.cust_progressdialog);
		pd.setCancelable(true);
		TextView tvMsg = (TextView) pd.findViewById(R.id.custprogressmsg);
		tvMsg.setText(text);
	}
	
	protected void dismissWaitDialog(){
		if (pd != null) {
			pd.dismiss();
			pd.dismiss();
		}
	}

	protected class MyHandler extends Handler {
		private final WeakReference<BaseActivity> mActivity;

		public MyHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages are dropped once the weak reference has been cleared.
			if (mActivity.get() != null) {
				onHandleMessage(msg);
			}
		}
	}

	public interface HandleMessage {
		public void onHandleMessage(Message msg);
	}

	/**
	 * Subclasses override this to react to messages sent to baseHandler; by default it ignores
	 * them.
	 */
	protected void onHandleMessage(Message msg) {

	}

	/**
	 * Public and taking a View, so a layout can name it in an onClick attribute to close the page.
	 */
	public void Main_Return(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		baseHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 网络是否可用
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network; otherwise it reports whether that network
		// is available.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
}
