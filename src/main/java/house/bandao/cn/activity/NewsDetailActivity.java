/*
 * Shows one news page (the String extra "url", from the home carousel and list, the news list,
 * hot activities and pushed news) in a WebView placed in the frame of layout news_detail. Links
 * open in the same view; the bottom bar goes back, forward and reloads, with a progress bar while
 * a page loads, and the title bar shows the page's title and closes the screen with its back
 * button.
 */
package house.bandao.cn.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import house.bandao.cn.R;

/**
 * One onClick serves the title bar's back button and the three buttons in the bottom bar.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleName;
    /**
     * Read once in onCreate. If it is null or empty, no page is loaded and the view stays blank.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);

        url = getIntent().getStringExtra("url");

        titleName = (TextView) findViewById(R.id.news_activity_detail_title_name);
        progressBar = (ProgressBar) findViewById(R.id.progressBar3);
        findViewById(R.id.news_activity_detail_title_back).setOnClickListener(this);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.iv_goforward).setOnClickListener(this);
        findViewById(R.id.iv_refresh).setOnClickListener(this);

        // 网页视图放进 frame
        webView = new WebView(this);
        // The WebView is built in code and placed in this frame. onDestroy takes it back out
        // before destroying it.
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the pages shown here.
        settings.setJavaScriptEnabled(true);
        // Applies only to pages that do not declare their own encoding.
        settings.setDefaultTextEncodingName("utf-8");
        // Loading the link here and returning true keeps navigation inside this view. Each link
        // then enters its history, which the back and forward buttons and the back key walk.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                // 页面内的链接仍在本页打开
                view.loadUrl(newUrl);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Shown at the start of each page load, including links followed, reloads and
                // history steps.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // Hidden when the page finishes loading.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar follows the page on display, so it changes each time a page
                // reports its title.
                titleName.setText(title);
            }
        });

        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_activity_detail_title_back:
                finish();
                break;
            case R.id.iv_goback:
                // At the start of the history the button does nothing; only the title bar's back
                // button or the back key closes the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.iv_goforward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.iv_refresh:
                // Reloads whichever page is on display, not the url from the extra.
                webView.reload();
                break;
        }
    }

    /**
     * The back key first steps back through the pages followed. Once there is no history left, the
     * default handling closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页中后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
