/*
 * 收藏与浏览历史 of one house type: two tabs (我的收藏, 浏览历史) over a pager whose pages are a
 * My_Favorite_List_Activity and a My_History_List_Activity window, started through a
 * LocalActivityManager with the String extra "housetype" this screen was given (新房 when none was
 * given). When the favourites page shows, its invisibleOnScreen() reloads it.
 */
package house.bandao.cn.activity;

import android.app.Activity;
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

public class My_FavoriteAndHistory_Activity extends LocalPagesActivity {

	private ViewPager pager;
	private ImageView cursor;
	private TextView[] tabs;
	private int currIndex = 0;
	private int tabWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favoriteandhistory);

		tabs = new TextView[] { (TextView) findViewById(R.id.my_favoriteandhistory_text_favorite),
				(TextView) findViewById(R.id.my_favoriteandhistory_text_history) };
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

		String houseType = getIntent().getStringExtra("housetype");
		if (houseType == null) {
			houseType = getString(R.string.house_type_newhouse);
		}
		List<View> pages = new ArrayList<View>();
		Intent favorite = new Intent(this, My_Favorite_List_Activity.class);
		favorite.putExtra("housetype", houseType);
		pages.add(startPage("favorite", favorite));
		Intent history = new Intent(this, My_History_List_Activity.class);
		history.putExtra("housetype", houseType);
		pages.add(startPage("history", history));

		pager = (ViewPager) findViewById(R.id.my_favoriteandhistory_viewPager);
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				moveCursor(arg0);
				refreshFavorite();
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

	// 收藏页显示时重新读取收藏
	private void refreshFavorite() {
		Activity page = manager.getActivity("favorite");
		if (currIndex == 0 && page instanceof My_Favorite_List_Activity) {
			((My_Favorite_List_Activity) page).invisibleOnScreen();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshFavorite();
	}
}
