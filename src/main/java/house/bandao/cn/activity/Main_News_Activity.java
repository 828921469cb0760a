/*
 * The news tab (second tab of Main_Tab_Activity): two category tabs over a pager whose pages are
 * Main_News_Item_Activity windows, one per category ("newscat"), run by a LocalActivityManager
 * that follows this fragment's lifecycle. Tapping a tab or swiping moves the cursor under the tab
 * and makes the page shown reload itself through its visibleOnScreen().
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.adapter.ViewPagerAdapter;
import house.bandao.cn.utility.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself, so the two category tabs share one onClick that maps a
 * tab's id to its pager position.
 */
public class Main_News_Activity extends BaseFragment implements View.OnClickListener {

	/** 两个栏目的 newscat：本地资讯、市场动态 */
	private static final String[] NEWS_CATS = {"1", "2"};
	/**
	 * Pages are registered under "news0" and "news1", built as PAGE_ID plus the position.
	 * onPageSelected rebuilds the same id to find the hosted activity, so both places must keep
	 * this scheme.
	 */
	private static final String PAGE_ID = "news";

	/**
	 * Created in onCreate, before onCreateView starts any page through it. Each fragment lifecycle
	 * callback below forwards to it.
	 */
	private LocalActivityManager manager;
	private ViewPager viewPager;
	private ImageView cursor;
	private TextView[] tabs;
	/**
	 * Cleared at the start of every onCreateView, so a re-created view never holds the pages of an
	 * earlier one.
	 */
	private List<View> pages = new ArrayList<View>();
	/** 当前页 */
	private int currIndex = 0;
	/** 游标宽度，即一个栏目的宽度 */
	private int cursorW;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is the parent. With false, more than one hosted page can be resumed
		// at a time.
		manager = new LocalActivityManager(getActivity(), false);
		// Passes the saved state on so the hosted activities can restore theirs.
		manager.dispatchCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View newsLayer = inflater.inflate(R.layout.main_news, container, false);
		// The order must match NEWS_CATS and the pager positions: index 0 is the local news
		// category and index 1 is the market category.
		tabs = new TextView[] {
				(TextView) newsLayer.findViewById(R.id.main_news_text_local),
				(TextView) newsLayer.findViewById(R.id.main_news_text_market) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
		// Runs before the pages are started. The cursor width depends only on the number of
		// categories.
		initCursor(newsLayer);

		// 每个栏目一页，页面是 Main_News_Item_Activity 的窗口
		pages.clear();
		for (int i = 0; i < NEWS_CATS.length; i++) {
			Intent intent = new Intent(getActivity(), Main_News_Item_Activity.class);
			intent.putExtra("newscat", NEWS_CATS[i]);
			// The page is the hosted activity's decor view, so that activity's own layout and
			// handlers go into the pager.
			pages.add(manager.startActivity(PAGE_ID + i, intent).getDecorView());
		}
		viewPager = (ViewPager) newsLayer.findViewById(R.id.main_news_viewPager);
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new NewsPageChangeListener());
		// currIndex lives in the fragment, so a re-created view opens on the category last shown.
		// The tab colour is set directly on the next line.
		viewPager.setCurrentItem(currIndex);
		selectTab(currIndex);
		return newsLayer;
	}

	private void initCursor(View v) {
		cursor = (ImageView) v.findViewById(R.id.main_news_cursor);
		// One category's width. For example, a 1080 px wide screen divided by 2 categories gives
		// 540 px.
		cursorW = ScreenUtils.getScreenW(getActivity()) / NEWS_CATS.length;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		lp.width = cursorW;
		cursor.setLayoutParams(lp);
		// A move from currIndex to itself has no distance. With fillAfter it parks the cursor at
		// the current slot, for example 540 px when currIndex is 1.
		moveCursor(currIndex, currIndex);
	}

	private void moveCursor(int from, int to) {
		// The animation moves only the drawing, not the layout, so each move has to start from the
		// old offset. From 0 to 1 it slides from 0 px to 540 px over 300 ms.
		Animation animation = new TranslateAnimation(cursorW * from, cursorW * to, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// The shown tab gets the first colour and every other tab the second.
			tabs[i].setTextColor(i == index ? 0xFF1E6EB4 : 0xFF4A4A4A);
		}
	}

	@Override
	public void onClick(View v) {
		// The page change listener moves the cursor and reloads the page. Tapping the tab already
		// shown does not change the page, so it triggers nothing.
		switch (v.getId()) {
		case R.id.main_news_text_local:
			viewPager.setCurrentItem(0);
			break;
		case R.id.main_news_text_market:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Tells the hosted pages whether the host activity is finishing.
		manager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		manager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The fragment can be detached by now. A missing activity is treated as finishing, so the
		// hosted pages are destroyed too.
		manager.dispatchDestroy(getActivity() == null || getActivity().isFinishing());
	}

	private class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Uses the old currIndex as the start of the slide, so it must run before currIndex is
			// updated.
			moveCursor(currIndex, position);
			currIndex = position;
			selectTab(position);
			// 切换到的栏目重新加载
			Activity page = manager.getActivity(PAGE_ID + position);
			// getActivity returns whatever is registered under the id. The instanceof check also
			// skips a missing one.
			if (page instanceof Main_News_Item_Activity) {
				((Main_News_Item_Activity) page).visibleOnScreen();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
