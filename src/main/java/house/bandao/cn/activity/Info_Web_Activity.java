/*
 * Shows one page in a WebView: the address comes as the "url" extra (the more tab passes the
 * disclaimer page among the assets). The back button in the title bar closes the screen.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import house.bandao.cn.R;

public class Info_Web_Activity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_web);

		findViewById(R.id.more_bt_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.bdfcwwebView);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
