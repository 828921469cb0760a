/*
 * 浏览历史: three tabs (新房, 二手房, 租房) over a pager whose pages are My_History_List_Activity
 * windows, each started through a LocalActivityManager with the String extra "housetype". A tab tap
 * or a swipe shows its page and moves the cursor under the tab.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class My_History_Main_Activity extends LocalPagesActivity {

	private ViewPager pager;
	private ImageView cursor;
	private TextView[] tabs;
	private int currIndex = 0;
	private int tabWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_history_main);

		tabs = new TextView[] { (TextView) findViewById(R.id.my_historymain_text_newhouse),
				(TextView) findViewById(R.id.my_historymain_text_oldhouse),
				(TextView) findViewById(R.id.my_historymain_text_renthouse) };
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
		}
		initCursor();

		// 页面：浏览历史列表，按房源类型
		String[] houseTypes = { getString(R.string.house_type_newhouse), getString(R.string.house_type_oldhouse),
				getString(R.string.house_type_renthouse) };
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < houseTypes.length; i++) {
			Intent intent = new Intent(this, My_History_List_Activity.class);
			intent.putExtra("housetype", houseTypes[i]);
			pages.add(startPage("history" + i, intent));
		}
		pager = (ViewPager) findViewById(R.id.my_favoriteandhistory_viewPager);
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				moveCursor(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		pager.setCurrentItem(0);
		selectTab(0);
	}

	// 游标宽度为一个标签的宽度
	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.my_favoriteandhistory_cursor);
		tabWidth = getResources().getDisplayMetrics().widthPixels / tabs.length;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		lp.width = tabWidth;
		cursor.setLayoutParams(lp);
	}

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
}
