/*
 * Signs a user in with the typed username and password, as either an ordinary user or an agent,
 * then opens the page named by the caller's redirect extra. Each of the two login buttons sets
 * bl_is_agent and posts the same three-field form through RequestManager, so the shared
 * requestListener can tell later which kind of login succeeded. When the reply's return field is
 * "0", the data is parsed with Gson. The name, auth, id and agent flag go onto MainApplication,
 * the credentials are written to the userinfo preferences, an optional redirect page is started
 * and the activity finishes. Other replies, JSON parse failures and network errors only show a
 * toast and leave the form open.
 */
package house.bandao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;
import house.bandao.cn.http.LoadControler;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.http.RequestMap;
import house.bandao.cn.serverModel.LoginInfo;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForLogin extends BaseActivity implements View.OnClickListener {

	/**
	 * Values a caller may put in the redirectActivity extra; onSuccess compares the extra against
	 * each one to choose the page that opens after login.
	 */
	public static String REDIRECTION_ACTION_MY_MANAGER_PUBLISH_FOR_OLDHOUSE = "My_Manage_Publish_Activity_For_OldHouse";
	public static String REDIRECTION_ACTION_MY_MANAGER_PUBLISH_FOR_RENT = "My_Manage_Publish_Activity_For_Rent";
	public static String REDIRECTION_ACTION_SELL_HOUSE = "OLD_HOUSE_SELL_HOUSE";
	public static String REDIRECTION_ACTION_BUY_HOUSE = "OLD_HOUSE_BUY_HOUSE";
	public static String REDIRECTION_ACTION_CHU_ZU_HOUSE = "OLD_HOUSE_CHU_ZU_HOUSE";
	public static String REDIRECTION_ACTION_QIU_ZU_HOUSE = "OLD_HOUSE_QIU_ZU_HOUSE";

	private EditText username;
	private EditText password;
	private Button btnlogin;
	private Button login_agent;

	private String url;
	private String name;
	private String pwd;

	/**
	 * Set by whichever button was pressed, before the request goes out, and read back in
	 * onSuccess; the request itself carries its own is_agent string.
	 */
	private boolean bl_is_agent;
	/**
	 * Opened in onCreate; onSuccess stores the username, password and isagent flag here.
	 */
	private SharedPreferences sp;

	/**
	 * Redirect key from the launching intent; it is null when the extra is absent, and then a
	 * successful login just finishes.
	 */
	String redirectActivity = "";

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPwd() {
		return this.pwd;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Read once here, before any button can be clicked, so the reply handler sees the
		// launcher's choice.
		redirectActivity = getIntent().getStringExtra("redirectActivity");
		initView();

		btnlogin.setOnClickListener(ocl);
		login_agent.setOnClickListener(ocl2);
		findViewById(R.id.login_register).setOnClickListener(this);
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	private void initView() {
		btnlogin = (Button) findViewById(R.id.action_button_login);
		login_agent = (Button) findViewById(R.id.action_button_login_agent);

		username = (EditText) this.findViewById(R.id.username);
		password = (EditText) this.findViewById(R.id.password);
	}

	/**
	 * The agent flag becomes the string "1" or "0"; for example, the agent button posts username,
	 * password and is_agent=1, and the reply arrives in requestListener.
	 */
	private void login(String userName, String pwd, boolean isagent) {
		String is_agent = "0";
		if (isagent) {
			is_agent = "1";
		}
		url = "https://listings.example/api/v1/?module=login";
		RequestMap params = new RequestMap();
		params.put("username", userName);
		params.put("password", pwd);
		params.put("is_agent", is_agent);

		mLoadControler = RequestManager.getInstance().post(url, params, requestListener, 2);
	}

	/**
	 * Ordinary-user login; both fields are trimmed before sending, so leading or trailing spaces
	 * in the password are dropped as well.
	 */
	View.OnClickListener ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			bl_is_agent = false;
			login(username.getText().toString().trim(), password.getText().toString().trim(), false);
		}
	};

	/**
	 * Agent login, identical to ocl except that the agent flag is true.
	 */
	View.OnClickListener ocl2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			bl_is_agent = true;
			login(username.getText().toString().trim(), password.getText().toString().trim(), true);
		}
	};

	private LoadControler mLoadControler = null;
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, String requestType, int actionId) {

			LoginInfo data = new LoginInfo();
			JSONObject jobj;
			try {
				jobj = new JSONObject(result);
				// A return value of "0" means success; any other value shows the server's message
				// field, and a missing field throws JSONException into the catch below.
				if (jobj.get("return").toString().equals("0")) {
					// 登录成功
					Type loginInfoType = new TypeToken<LoginInfo>() {
					}.getType();
					// The data object is turned back into a string so Gson can fill a LoginInfo,
					// whose auth and id are then stored on the application.
					data = new Gson().fromJson(jobj.get("data").toString(), loginInfoType);

					Toast.makeText(ActivityForLogin.this, "登录成功", Toast.LENGTH_SHORT).show();
					MainApplication app = (MainApplication) getApplicationContext();
					// The name is read again from the input box at reply time rather than taken
					// from what was sent, so edits made while the request was in flight are what
					// gets stored.
					app.setUser_Name(username.getText().toString().trim());
					app.setUser_auth(data.getAuth());
					app.setUser_id(data.getId());
					app.setUser_is_agent(bl_is_agent);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("username", username.getText().toString().trim());
					editor.putString("password", password.getText().toString().trim());
					editor.putBoolean("isagent", bl_is_agent);
					// commit writes synchronously, so the saved values are on disk before the
					// activity finishes.
					editor.commit();

					/**
					 * 跳转处理！
					 */
					if (redirectActivity != null) {
						// 我发布的房源 - 二手房
						if (redirectActivity.equals(REDIRECTION_ACTION_MY_MANAGER_PUBLISH_FOR_OLDHOUSE)) {
							// Both publish-management redirects open the same activity and differ
							// only in the housetype string resource they pass.
							Intent intent = new Intent(ActivityForLogin.this, My_Manage_Publish_Activity.class);
							intent.putExtra("housetype", getString(R.string.house_type_oldhouse));
							startActivity(intent);
						}
						// 我发布的房源 - 租房
						else if (redirectActivity.equals(REDIRECTION_ACTION_MY_MANAGER_PUBLISH_FOR_RENT)) {
							Intent intent = new Intent(ActivityForLogin.this, My_Manage_Publish_Activity.class);
							intent.putExtra("housetype", getString(R.string.house_type_renthouse));
							startActivity(intent);
						}
						// 二手房 - 我要卖房
						else if (redirectActivity.equals(REDIRECTION_ACTION_SELL_HOUSE)) {
							// The four remaining redirects all open
							// Sec_Main_OldHouse_Share_Activity and differ only in the
							// oldHouseMethod string they pass.
							Intent intent = new Intent();
							intent.setClass(ActivityForLogin.this, Sec_Main_OldHouse_Share_Activity.class);
							intent.putExtra("oldHouseMethod", "1");
							startActivity(intent);
						}
						// 二手房 - 我要买房
						else if (redirectActivity.equals(REDIRECTION_ACTION_BUY_HOUSE)) {
							Intent intent = new Intent();
							intent.setClass(ActivityForLogin.this, Sec_Main_OldHouse_Share_Activity.class);
							intent.putExtra("oldHouseMethod", "11");
							startActivity(intent);
						}
						// 租房 - 我要出租
						else if (redirectActivity.equals(REDIRECTION_ACTION_CHU_ZU_HOUSE)) {
							Intent intent = new Intent();
							intent.setClass(ActivityForLogin.this, Sec_Main_OldHouse_Share_Activity.class);
							intent.putExtra("oldHouseMethod", "2");
							startActivity(intent);
						}
						// 租房 - 我要求租
						else if (redirectActivity.equals(REDIRECTION_ACTION_QIU_ZU_HOUSE)) {
							Intent intent = new Intent();
							intent.setClass(ActivityForLogin.this, Sec_Main_OldHouse_Share_Activity.class);
							intent.putExtra("oldHouseMethod", "12");
							startActivity(intent);
						}
					}
					// Runs after any redirect has started, so going back from the redirected page
					// does not return to the login form.
					finish();
				} else {
					Toast.makeText(ActivityForLogin.this, jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Reached when the reply is not valid JSON or lacks a field read above; the form
				// stays open for another try.
				Toast.makeText(ActivityForLogin.this, "解析返回值异常，请从新登陆！", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		@Override
		public void onRequest() {
			System.out.println("request send...");
		}

		@Override
		public void onError(String error, String requestType, int actionId) {
			// Logs the error text and actionId, then toasts; nothing is stored on a failed
			// request.
			System.out.println("actionId:" + actionId + ", onError!\n" + error);
			Toast.makeText(ActivityForLogin.this, "登陆失败,请检测网络,或联系客服人员", Toast.LENGTH_SHORT).show();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register:
			Intent intent = new Intent(this, ActivityForRegister.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
