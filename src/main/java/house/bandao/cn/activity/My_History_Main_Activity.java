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
import android.widget.ImageView;
import android.widget.TextView;

import house.bandao.cn.R;

import java.util.ArrayList;
import java.util.List;

public class My_History_Main_Activity extends LocalPagesActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_history_main);

		TextView[] tabs = new TextView[] { (TextView) findViewById(R.id.my_historymain_text_newhouse),
				(TextView) findViewById(R.id.my_historymain_text_oldhouse),
				(TextView) findViewById(R.id.my_historymain_text_renthouse) };

		// 页面：浏览历史列表，按房源类型
		String[] houseTypes = { getString(R.string.house_type_newhouse), getString(R.string.house_type_oldhouse),
				getString(R.string.house_type_renthouse) };
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < houseTypes.length; i++) {
			Intent intent = new Intent(this, My_History_List_Activity.class);
			intent.putExtra("housetype", houseTypes[i]);
			pages.add(startPage("history" + i, intent));
		}
		setUpPages((ViewPager) findViewById(R.id.my_favoriteandhistory_viewPager), tabs,
				(ImageView) findViewById(R.id.my_favoriteandhistory_cursor), pages);
	}

}
