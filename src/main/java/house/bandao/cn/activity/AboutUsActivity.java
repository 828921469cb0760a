/*
 * 关于我们: a short description of the app, where to ask questions, and the installed version,
 * read from the package. The back button in the title bar closes the screen.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import house.bandao.cn.R;

public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		findViewById(R.id.more_bt_left_about_us).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 显示当前版本号
		TextView banben = (TextView) findViewById(R.id.banben);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			banben.setText(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
