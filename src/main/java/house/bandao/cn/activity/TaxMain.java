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
import android.view.View;
import android.widget.ImageView;

import house.bandao.cn.R;

import java.util.ArrayList;
import java.util.List;

public class TaxMain extends LocalPagesActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxmainview);

		findViewById(R.id.taxe_back).setOnClickListener(this);
		findViewById(R.id.mortgageCal_button).setOnClickListener(this);

		View[] tabs = { findViewById(R.id.linear_x), findViewById(R.id.linear_2) };
		List<View> listViews = new ArrayList<View>();
		listViews.add(startPage("XinFang", new Intent(this, XinFangActivity.class)));
		listViews.add(startPage("ErShouFang", new Intent(this, ErShouFangActivity.class)));
		setUpPages((ViewPager) findViewById(R.id.viewPager), tabs, (ImageView) findViewById(R.id.cursor), listViews);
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
		default:
			break;
		}
	}
}
