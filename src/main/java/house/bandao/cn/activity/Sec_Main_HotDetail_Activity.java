/*
 * Shows a title and summary passed in the launching intent's extras under hotTitle and hotSummary.
 * Its back button closes the screen with the push-up animation.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import house.bandao.cn.R;

public class Sec_Main_HotDetail_Activity extends Activity implements View.OnClickListener {

	private Button back;
	private TextView hotSummary, hotTitle;
	String title, summary;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_details);

	    // The launcher must add extras, because getExtras returns null when there are none.
	    Bundle bundle = this.getIntent().getExtras();  
	    title = bundle.getString("hotTitle");  
	    summary = bundle.getString("hotSummary");  
		
		hotTitle = (TextView) findViewById(R.id.hot_title);
		hotSummary = (TextView) findViewById(R.id.hot_summary);
		back = (Button) findViewById(R.id.hot_bt_left);
	
		back.setOnClickListener(this);
		
		hotTitle.setText(title);
		hotSummary.setText(summary);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hot_bt_left:
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		default:
			break;
		}
	}
}
