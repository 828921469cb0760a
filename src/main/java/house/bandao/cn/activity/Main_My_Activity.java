/*
 * Builds the "my" page fragment, which switches between a logged-in and a logged-out layout and
 * opens the personal sub-screens. The login state is read from the MainApplication user fields on
 * view creation and again on every resume, so returning from the login screen refreshes the
 * header. Signing off blanks those fields and the "userinfo" preferences, then re-runs the same
 * check so the layout flips back at once.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;

public class Main_My_Activity extends BaseFragment {

	private final static String TAG = "Main_My_Activity";
	/**
	 * Holds the intent built by the login button; the other buttons use local intents instead.
	 */
	Intent intent = null;

	private Button bt_myinfo_login;
	private Button bt_sign_off;
	private TextView logined;
	private TextView unlogin;
	private ImageView status;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View myLayout = inflater.inflate(R.layout.main_my, container, false);
		//登录
		bt_myinfo_login = (Button) myLayout
				.findViewById(R.id.bt_myinfo_login);
		//注销
		bt_sign_off = (Button) myLayout.findViewById(R.id.main_my_sign_off);
		//已登录显示名称
		logined=(TextView) myLayout.findViewById(R.id.logined);
		//未登录问候语
		unlogin=(TextView) myLayout.findViewById(R.id.unlogin);
		//头像
		status=(ImageView) myLayout.findViewById(R.id.status);
		
		
		// 按钮 注销
		bt_sign_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// signOff has to run first so that checkLoginStatus reads the emptied user name
				// and switches to the logged-out layout.
				signOff();
				//再次检查登录状态，改变显示
				checkLoginStatus();
				Toast.makeText(getActivity(), "成功退出", Toast.LENGTH_SHORT)
						.show();
			}
		});
		// 按钮 登录
		bt_myinfo_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login happens in a separate activity; the header is refreshed by onResume when
				// the user comes back.
				intent = new Intent(getActivity(), ActivityForLogin.class);
				startActivity(intent);
			}
		});
		// 按钮 热门活动
		myLayout.findViewById(R.id.ll_hot_activity).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						mIntent.setClass(Main_My_Activity.this.getActivity(),
								Sec_Main_HotActivity_Activity.class);
						startActivity(mIntent);
					}

				});
		// 按钮 新闻推送
		myLayout.findViewById(R.id.ll_news_push).setOnClickListener(
		        new View.OnClickListener() {

			        @Override
			        public void onClick(View v) {
				        Intent mIntent = new Intent();
				        mIntent.setClass(Main_My_Activity.this.getActivity(),
				                Sec_Main_NewsPush_Activity.class);
				        startActivity(mIntent);
			        }

		        });
		
		// 按钮 预约看房
		myLayout.findViewById(R.id.main_my_seehouse).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(Main_My_Activity.this.getActivity(),
						Sec_Main_SeeHouse_Activity.class);
				startActivity(mIntent);
			}
		});
		
		// 按钮 我的团购
		myLayout.findViewById(R.id.main_my_teambuy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(Main_My_Activity.this.getActivity(),
						Sec_Main_TeamBuy_Activity.class);
				startActivity(mIntent);
			}
		});
		
		// 按钮 我的收藏
		myLayout.findViewById(R.id.sec_main_my_myfavorite).setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View view) {
						Intent mIntent = new Intent();
						mIntent.setClass(Main_My_Activity.this.getActivity(),
								My_Favorite_Main_Activity.class);
						startActivity(mIntent);
						
					}
				});
		// 按钮 浏览历史
		myLayout.findViewById(R.id.sec_main_my_myhistory).setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View view) {
						Intent mIntent = new Intent();
						mIntent.setClass(Main_My_Activity.this.getActivity(),
								My_History_Main_Activity.class);
						startActivity(mIntent);
						
					}
				});
		
		// 按钮 我的二手房
		myLayout.findViewById(R.id.main_my_oldhouse).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(Main_My_Activity.this.getActivity(),
						Sec_Main_My_OldHouse_Activity.class);
				startActivity(mIntent);
			}
		});
		// 按钮 我的租房
		myLayout.findViewById(R.id.main_my_renthouse).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(Main_My_Activity.this.getActivity(),
						Sec_Main_My_RentHouse_Activity.class);
				startActivity(mIntent);
			}
		});
		
		
		// Runs only after all view fields are bound, because checkLoginStatus dereferences each of
		// them.
		checkLoginStatus();
		return myLayout;

	}

	@Override
	public void onResume() {
		// Re-checking here picks up a login or logout made in another activity while this fragment
		// was in the background.
		super.onResume();

		checkLoginStatus();
	}

	/**
	 * Derives the logged-in state only from the application's user name and shows the matching
	 * group of views, hiding the other group so that both are never visible together.
	 */
	private void checkLoginStatus() {
		MainApplication app = (MainApplication) getActivity()
		        .getApplicationContext();
		String user_name = app.getUser_Name();
		Boolean isAgent=app.getUser_is_agent();
		// A null and an empty name both count as logged out; signOff stores an empty string, so it
		// always lands in the else branch.
		if (user_name != null && !user_name.equals("")) {
			//设置我的界面上部为用户名
			bt_sign_off.setVisibility(View.VISIBLE);
			logined.setVisibility(View.VISIBLE);
			logined.setText(user_name);

			status.setVisibility(View.VISIBLE);
			// The agent flag picks the avatar: false shows the person drawable, true shows the zj
			// drawable.
			if (isAgent==false) {
				status.setImageResource(R.drawable.person);
			} else {
				status.setImageResource(R.drawable.zj);
			}
			unlogin.setVisibility(View.GONE);
			bt_myinfo_login.setVisibility(View.GONE);
		} else {
			logined.setVisibility(View.GONE);
			unlogin.setVisibility(View.VISIBLE);

			status.setVisibility(View.GONE);

			bt_myinfo_login.setVisibility(View.VISIBLE);
			bt_sign_off.setVisibility(View.GONE);
		}

	}

	// 二手房收藏
	public void My_OldHouse(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), My_FavoriteAndHistory_Activity.class);
		startActivity(mIntent);
	}

	// 新房收藏
	public void My_NewHouse(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), My_FavoriteAndHistory_Activity.class);
		startActivity(mIntent);
	}

	/**
	 * Clears the login both in memory (MainApplication fields) and in the "userinfo" preferences,
	 * so the logged-out state also holds after the app restarts.
	 */
	private void signOff() {
		MainApplication app = (MainApplication) getActivity()
		        .getApplicationContext();
		app.setUser_id("");
		app.setUser_auth("");
		app.setUser_is_agent(false);
		app.setUser_Name("");
		SharedPreferences sp = getActivity().getSharedPreferences("userinfo",
		        getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", "");
		editor.putString("password", "");
		editor.putBoolean("isagent", false);
		// commit writes synchronously, so the cleared values are stored before control returns to
		// the sign-off click handler.
		editor.commit();
	}
}
