/*
 * Base of the screens whose pager pages are other activities' windows: it runs a
 * LocalActivityManager alongside its own life cycle and starts each page through it.
 */
package house.bandao.cn.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

@SuppressWarnings("deprecation")
public class LocalPagesActivity extends BaseActivity {
	protected LocalActivityManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
	}

	/** 启动子页面并取其窗口作为一页 */
	protected View startPage(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		manager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}
}
