/*
 * Base of the screens whose pager pages are other activities' windows: it runs a
 * LocalActivityManager alongside its own life cycle and starts each page through it. setUpPages
 * joins the pages to their tabs: a tab tap shows its page, and the page shown marks its tab and
 * moves the cursor, which is one tab wide, under it.
 */
package house.bandao.cn.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import house.bandao.cn.adapter.ViewPagerAdapter;

import java.util.List;

@SuppressWarnings("deprecation")
public class LocalPagesActivity extends BaseActivity {
	protected LocalActivityManager manager;
	private View[] tabs;
	private ImageView cursor;
	/** 当前页 */
	private int currIndex = 0;
	/** 游标宽度，即一个标签的宽度 */
	private int tabWidth;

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

	/** 页面与标签同序；显示第一页 */
	protected void setUpPages(final ViewPager pager, View[] tabs, ImageView cursor, List<View> pages) {
		this.tabs = tabs;
		this.cursor = cursor;
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
		}
		tabWidth = getResources().getDisplayMetrics().widthPixels / tabs.length;
		ViewGroup.LayoutParams lp = cursor.getLayoutParams();
		lp.width = tabWidth;
		cursor.setLayoutParams(lp);

		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				moveCursor(index);
				onPageShown(index);
			}
		});
		pager.setCurrentItem(0);
		selectTab(0);
	}

	/** 选中页改变后调用 */
	protected void onPageShown(int index) {
	}

	protected int getCurrentPage() {
		return currIndex;
	}

	// 游标从当前页移到选中页
	private void moveCursor(int index) {
		Animation animation = new TranslateAnimation(currIndex * tabWidth, index * tabWidth, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		currIndex = index;
		selectTab(index);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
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
