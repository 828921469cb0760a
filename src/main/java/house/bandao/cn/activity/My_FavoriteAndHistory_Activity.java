/*
 * 收藏与浏览历史 of one house type: two tabs (我的收藏, 浏览历史) over a pager whose pages are a
 * My_Favorite_List_Activity and a My_History_List_Activity window, started through a
 * LocalActivityManager with the String extra "housetype" this screen was given (新房 when none was
 * given). When the favourites page shows, its visibleOnScreen() reloads it.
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

public class My_FavoriteAndHistory_Activity extends LocalPagesActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favoriteandhistory);

		TextView[] tabs = new TextView[] { (TextView) findViewById(R.id.my_favoriteandhistory_text_favorite),
				(TextView) findViewById(R.id.my_favoriteandhistory_text_history) };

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

		setUpPages((ViewPager) findViewById(R.id.my_favoriteandhistory_viewPager), tabs,
				(ImageView) findViewById(R.id.my_favoriteandhistory_cursor), pages);
	}

	// 收藏页显示时重新读取收藏
	@Override
	protected void onPageShown(int index) {
		Activity page = manager.getActivity("favorite");
		if (index == 0 && page instanceof My_Favorite_List_Activity) {
			((My_Favorite_List_Activity) page).visibleOnScreen();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPageShown(getCurrentPage());
	}
}
