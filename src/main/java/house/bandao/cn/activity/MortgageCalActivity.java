/*
 * 房贷计算器: a title bar with a back button, three tabs (公积金, 商业, 组合) and a cursor over a
 * pager. The pages are the windows of Loan_Gong_Activity, Loan_Comercial_Activity and
 * Loan_Zuhe_Activity, run inside this screen by a LocalActivityManager, so each page keeps its own
 * activity, layout and click handlers. A tab tap moves the pager; a swipe moves the cursor.
 * The 公积金 page comes first, and its onCreate fetches the rates into the local store.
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
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MortgageCalActivity extends LocalPagesActivity {

	private ViewPager viewPager;
	private ImageView cursor;
	private List<View> listViews = new ArrayList<View>();
	/** 当前页 */
	private int currIndex = 0;
	/** 游标宽度，即屏幕宽度的三分之一 */
	private int cursorWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_computer);

		findViewById(R.id.loan_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initCursor();
		initTabs();
		initViewPager();
	}

	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor_loan);
		cursorWidth = getResources().getDisplayMetrics().widthPixels / 3;
		ViewGroup.LayoutParams lp = cursor.getLayoutParams();
		lp.width = cursorWidth;
		cursor.setLayoutParams(lp);
	}

	private void initTabs() {
		TextView t1 = (TextView) findViewById(R.id.loan_gongjijin);
		TextView t2 = (TextView) findViewById(R.id.loan_comercial);
		TextView t3 = (TextView) findViewById(R.id.loan_zuhe);
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager_loan);
		listViews.add(startPage("Loan_Gong", new Intent(this, Loan_Gong_Activity.class)));
		listViews.add(startPage("Loan_Comercial", new Intent(this, Loan_Comercial_Activity.class)));
		listViews.add(startPage("Loan_Zuhe", new Intent(this, Loan_Zuhe_Activity.class)));
		viewPager.setAdapter(new ViewPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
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
