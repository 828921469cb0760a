/*
 * Menu of three old-house actions, each gated on login. A click reads user_auth from
 * MainApplication; if it is empty, the user sees a login prompt and ActivityForLogin opens with a
 * redirect code for the intended action. Otherwise the target opens directly:
 * My_Manage_Publish_Activity with the old-house type string, or Sec_Main_OldHouse_Share_Activity
 * with an oldHouseMethod code.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;

public class Sec_Main_My_OldHouse_Activity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sec_main_my_oldhouse);
		
		findViewById(R.id.sec_main_my_oldhouse_managepublish).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty user_auth string counts as logged out. The value must be non-null for
				// length() to work.
				if(((MainApplication)getApplication()).getUser_auth().length() == 0) {//not log in
					Toast.makeText(Sec_Main_My_OldHouse_Activity.this, getString(R.string.please_login), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Sec_Main_My_OldHouse_Activity.this,ActivityForLogin.class);
					// The redirect code tells ActivityForLogin which action to resume after login.
					intent.putExtra("redirectActivity", ActivityForLogin.REDIRECTION_ACTION_MY_MANAGER_PUBLISH_FOR_OLDHOUSE);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(Sec_Main_My_OldHouse_Activity.this, My_Manage_Publish_Activity.class);
					// The house type is passed as a resource string, so the receiver must compare
					// against the same resource.
					intent.putExtra("housetype", Sec_Main_My_OldHouse_Activity.this.getString(R.string.house_type_oldhouse));
					startActivity(intent);
				}
			}
		});
		
		findViewById(R.id.sec_main_my_oldhouse_sellhouse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((MainApplication)getApplication()).getUser_auth().length() == 0) {//not log in
					Toast.makeText(Sec_Main_My_OldHouse_Activity.this, getString(R.string.please_login), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Sec_Main_My_OldHouse_Activity.this,ActivityForLogin.class);
					intent.putExtra("redirectActivity", ActivityForLogin.REDIRECTION_ACTION_SELL_HOUSE);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(Sec_Main_My_OldHouse_Activity.this, Sec_Main_OldHouse_Share_Activity.class);
					// The share screen gets "1" here and "11" from the next button; that code is
					// the only difference between the two launches.
					intent.putExtra("oldHouseMethod", "1");
					startActivity(intent);
				}
			}
		});
		
		findViewById(R.id.sec_home_my_oldhouse_buyhouse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((MainApplication)getApplication()).getUser_auth().length() == 0) {//not log in
					Toast.makeText(Sec_Main_My_OldHouse_Activity.this, getString(R.string.please_login), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Sec_Main_My_OldHouse_Activity.this,ActivityForLogin.class);
					intent.putExtra("redirectActivity", ActivityForLogin.REDIRECTION_ACTION_BUY_HOUSE);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(Sec_Main_My_OldHouse_Activity.this, Sec_Main_OldHouse_Share_Activity.class);
					intent.putExtra("oldHouseMethod", "11");
					startActivity(intent);
				}
			}
		});
		
	}
	
	/**
	 * Has the public void (View) shape that a layout android:onClick handler needs, and behaves
	 * like the system back key.
	 */
	public void Main_Return(View v) {
		onBackPressed();
	}

}
