/*
 * 我的收藏: three tabs (新房, 二手房, 租房) over a pager whose pages are My_Favorite_List_Activity
 * windows, each started through a LocalActivityManager with the String extra "housetype". The page
 * that shows (on a swipe, a tab tap or on coming back to this screen) gets visibleOnScreen()
 * called, so a favourite removed in a detail screen is gone from its list.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import house.bandao.cn.R;

import java.util.ArrayList;
import java.util.List;

public class My_Favorite_Main_Activity extends LocalPagesActivity {

	/** 页面的 LocalActivityManager id，与 tabs 同序 */
	private String[] pageIds = { "newhouse", "oldhouse", "renthouse" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorite_main);

		TextView[] tabs = new TextView[] { (TextView) findViewById(R.id.my_favoritemain_text_newhouse),
				(TextView) findViewById(R.id.my_favoriteandmain_text_oldhouse),
				(TextView) findViewById(R.id.my_favoritemain_text_renthouse) };

		// 页面：收藏列表，按房源类型
		String[] houseTypes = { getString(R.string.house_type_newhouse), getString(R.string.house_type_oldhouse),
				getString(R.string.house_type_renthouse) };
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < pageIds.length; i++) {
			Intent intent = new Intent(this, My_Favorite_List_Activity.class);
			intent.putExtra("housetype", houseTypes[i]);
			pages.add(startPage(pageIds[i], intent));
		}
		setUpPages((ViewPager) findViewById(R.id.my_favoriteandhistory_viewPager), tabs,
				(ImageView) findViewById(R.id.my_favoriteandhistory_cursor), pages);
	}

	// 显示中的页面重新读取收藏
	@Override
	protected void onPageShown(int index) {
		Activity page = manager.getActivity(pageIds[index]);
		if (page instanceof My_Favorite_List_Activity) {
			((My_Favorite_List_Activity) page).visibleOnScreen();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPageShown(getCurrentPage());
	}
}
