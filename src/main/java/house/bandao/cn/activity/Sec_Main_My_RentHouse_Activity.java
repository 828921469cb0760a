/*
 * Menu of three rental-house actions, each gated on login the same way as the old-house menu. A
 * click checks user_auth from MainApplication. If it is empty, a prompt is shown and
 * ActivityForLogin opens with a redirect code. Otherwise the click opens
 * My_Manage_Publish_Activity with the rent-house type string, or Sec_Main_OldHouse_Share_Activity
 * with oldHouseMethod "2" or "12". The same share screen serves both menus, distinguished only by
 * that code.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;

public class Sec_Main_My_RentHouse_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sec_main_my_renthouse);

		// The view ids are looked up in this activity's own layout, even though they carry the
		// oldhouse prefix.
		findViewById(R.id.sec_main_my_oldhouse_managepublish)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty user_auth string means the user is not logged in.
						if (((MainApplication) getApplication()).getUser_auth().length() == 0) {// not
																								// log
																								// in
							Toast.makeText(
									Sec_Main_My_RentHouse_Activity.this,
									getString(R.string.please_login),
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									Sec_Main_My_RentHouse_Activity.this,
									ActivityForLogin.class);
							intent.putExtra(
									"redirectActivity",
									ActivityForLogin.REDIRECTION_ACTION_MY_MANAGER_PUBLISH_FOR_RENT);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(Sec_Main_My_RentHouse_Activity.this,
									My_Manage_Publish_Activity.class);
							intent.putExtra(
									"housetype",
									Sec_Main_My_RentHouse_Activity.this
											.getString(R.string.house_type_renthouse));
							startActivity(intent);
						}
					}
				});

		findViewById(R.id.sec_main_my_oldhouse_chuzuhouse)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (((MainApplication) getApplication()).getUser_auth().length() == 0) {// not
																								// log
																								// in
							Toast.makeText(
									Sec_Main_My_RentHouse_Activity.this,
									getString(R.string.please_login),
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									Sec_Main_My_RentHouse_Activity.this,
									ActivityForLogin.class);
							intent.putExtra(
									"redirectActivity",
									ActivityForLogin.REDIRECTION_ACTION_CHU_ZU_HOUSE);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(Sec_Main_My_RentHouse_Activity.this,
									Sec_Main_OldHouse_Share_Activity.class);
							// "2" distinguishes this launch from the "12" sent by the next button
							// and from the old-house menu's "1" and "11".
							intent.putExtra("oldHouseMethod", "2");
							startActivity(intent);
						}
					}
				});

		findViewById(R.id.sec_main_my_oldhouse_qiuzuhouse)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (((MainApplication) getApplication()).getUser_auth().length() == 0) {// not
																								// log
																								// in
							Toast.makeText(
									Sec_Main_My_RentHouse_Activity.this,
									getString(R.string.please_login),
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									Sec_Main_My_RentHouse_Activity.this,
									ActivityForLogin.class);
							intent.putExtra(
									"redirectActivity",
									ActivityForLogin.REDIRECTION_ACTION_QIU_ZU_HOUSE);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(Sec_Main_My_RentHouse_Activity.this,
									Sec_Main_OldHouse_Share_Activity.class);
							// The share screen gets "12", the only difference from the previous
							// button's launch.
							intent.putExtra("oldHouseMethod", "12");
							startActivity(intent);
						}
					}
				});

	}

	/**
	 * Matches the public void (View) signature a layout onClick attribute requires, and acts like
	 * the back key.
	 */
	public void Main_Return(View v) {
		onBackPressed();
	}

}
