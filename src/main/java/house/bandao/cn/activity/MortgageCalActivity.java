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
import android.view.View;
import android.widget.ImageView;

import house.bandao.cn.R;

import java.util.ArrayList;
import java.util.List;

public class MortgageCalActivity extends LocalPagesActivity {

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

		View[] tabs = { findViewById(R.id.loan_gongjijin), findViewById(R.id.loan_comercial),
				findViewById(R.id.loan_zuhe) };
		List<View> listViews = new ArrayList<View>();
		listViews.add(startPage("Loan_Gong", new Intent(this, Loan_Gong_Activity.class)));
		listViews.add(startPage("Loan_Comercial", new Intent(this, Loan_Comercial_Activity.class)));
		listViews.add(startPage("Loan_Zuhe", new Intent(this, Loan_Zuhe_Activity.class)));
		setUpPages((ViewPager) findViewById(R.id.viewPager_loan), tabs, (ImageView) findViewById(R.id.cursor_loan),
				listViews);
	}
}
