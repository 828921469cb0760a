/*
 * 我发布的房源: two tabs over a pager whose pages are My_Manage_Publish_List_Activity, hosted
 * through a LocalActivityManager. The "housetype" extra picks the methods: 出售 and 求购 for
 * second-hand houses (house_type_oldhouse), 出租 and 求租 for rent (house_type_renthouse). Each
 * page gets its method as the int extra "housemethod"; the page is told to load
 * (visibleOnScreen) whenever it shows, and again when this screen comes back, so edits and
 * deletes made from the list are seen.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.adapter.ViewPagerAdapter;
import house.bandao.cn.serverModel.ServerEnum;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class My_Manage_Publish_Activity extends LocalPagesActivity {
	private ViewPager viewPager;
	private TextView[] tabs;
	private final String[] pageIds = { "publish_first", "publish_second" };
	private final List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_manage_publish);

		// 二手房：出售、求购；租房：出租、求租
		int[] methods;
		if (getString(R.string.house_type_renthouse).equals(getIntent().getStringExtra("housetype"))) {
			methods = new int[] { ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_ZU.getIndex(),
					ServerEnum.OLD_HOUSE_METHOD_MENU.QIU_ZU.getIndex() };
		} else {
			methods = new int[] { ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_SHOU.getIndex(),
					ServerEnum.OLD_HOUSE_METHOD_MENU.QIU_GOU.getIndex() };
		}

		tabs = new TextView[] { (TextView) findViewById(R.id.my_manage_post_itemone),
				(TextView) findViewById(R.id.my_manage_post_itemtwo) };
		for (int i = 0; i < tabs.length; i++) {
			final int position = i;
			tabs[i].setText(ServerEnum.OLD_HOUSE_METHOD_MENU.getName(methods[i]));
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			Intent intent = new Intent(this, My_Manage_Publish_List_Activity.class);
			intent.putExtra("housemethod", methods[i]);
			pages.add(startPage(pageIds[i], intent));
		}

		viewPager = (ViewPager) findViewById(R.id.my_manage_post_viewPager);
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});

		findViewById(R.id.fabu_bt_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// Marks the tab and has the page load the user's listings of its method.
	private void showPage(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.black : R.color.ll_stand_gray));
		}
		((My_Manage_Publish_List_Activity) manager.getActivity(pageIds[position])).visibleOnScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showPage(viewPager.getCurrentItem());
	}
}
