/*
 * 税费计算器: a title bar with a back button and a button to the mortgage calculator, two tabs
 * (新房, 二手房) and a cursor over a pager. The pages are the windows of XinFangActivity and
 * ErShouFangActivity, run inside this screen by a LocalActivityManager, so each page keeps its own
 * activity, layout and click handlers. A tab tap moves the pager; a swipe moves the cursor.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import house.bandao.cn.R;
import house.bandao.cn.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaxMain extends LocalPagesActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private ImageView cursor;
	private List<View> listViews = new ArrayList<View>();
	/** 当前页 */
	private int currIndex = 0;
	/** 游标宽度，即屏幕宽度的一半 */
	private int cursorWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxmainview);

		findViewById(R.id.taxe_back).setOnClickListener(this);
		findViewById(R.id.mortgageCal_button).setOnClickListener(this);
		findViewById(R.id.linear_x).setOnClickListener(this);
		findViewById(R.id.linear_2).setOnClickListener(this);

		cursor = (ImageView) findViewById(R.id.cursor);
		cursorWidth = getResources().getDisplayMetrics().widthPixels / 2;
		ViewGroup.LayoutParams lp = cursor.getLayoutParams();
		lp.width = cursorWidth;
		cursor.setLayoutParams(lp);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		listViews.add(startPage("XinFang", new Intent(this, XinFangActivity.class)));
		listViews.add(startPage("ErShouFang", new Intent(this, ErShouFangActivity.class)));
		viewPager.setAdapter(new ViewPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taxe_back:
			finish();
			break;
		case R.id.mortgageCal_button:
			Intent intent = new Intent(this, MortgageCalActivity.class);
			startActivity(intent);
			break;
		case R.id.linear_x:
			viewPager.setCurrentItem(0);
			break;
		case R.id.linear_2:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// 游标从当前页移到选中页
			Animation animation = new TranslateAnimation(cursorWidth * currIndex, cursorWidth * arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
