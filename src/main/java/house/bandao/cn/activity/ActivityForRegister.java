/*
 * Collects a username, password, confirmation and email and registers the account with a GET to a
 * URL built from a string resource. It then lets the user log in at once with the same fields.
 * checkData must pass before register runs. A successful registration swaps the input panel for a
 * success panel that shows the username, and that panel's login button posts a non-agent login
 * through RequestManager. On return "0" the login reply stores name, auth, id and a false agent
 * flag on MainApplication and in the userinfo preferences, then opens Main_Tab_Activity.
 */
package house.bandao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;
import house.bandao.cn.http.LoadControler;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.http.RequestMap;
import house.bandao.cn.serverModel.LoginInfo;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class ActivityForRegister extends  BaseActivity implements View.OnClickListener {

	private TextView tvUserName;
	private TextView tvPassword;
	private TextView tvConfirmPass;
	private TextView tvEmail;
	/**
	 * The same userinfo preferences file the login screen writes, so both screens leave the same
	 * keys behind.
	 */
	private SharedPreferences sp;
	private TextView tvloginID;
	/**
	 * Registration form and success panel; register's success callback hides the first and shows
	 * the second.
	 */
	private LinearLayout llbasicInfo;
	private LinearLayout llregistersuccess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
		sp=getSharedPreferences("userinfo",  Context.MODE_PRIVATE);
	}

	private void initView() {
		tvUserName=(TextView) findViewById(R.id.username);
		tvPassword=(TextView) findViewById(R.id.password);
		tvConfirmPass=(TextView) findViewById(R.id.password_confirm);
		tvEmail=(TextView) findViewById(R.id.email);
		// Label on the success panel that shows the registered username.
		tvloginID=(TextView) findViewById(R.id.register_success_username);
		findViewById(R.id.action_button_register).setOnClickListener(this);
		findViewById(R.id.bt_login_rightnow).setOnClickListener(this);
		llbasicInfo=(LinearLayout) findViewById(R.id.register_ll_basic_info);
		llregistersuccess=(LinearLayout) findViewById(R.id.resigter_ll_success);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_button_register:
			// Registers only when every check passes; checkData has already shown a toast for a
			// failure.
			if(checkData()){
				register();
			}
			break;
		case R.id.bt_login_rightnow:
			login();
			break;

		default:
			break;
		}

	}

	/**
	 * Returns true only when every check passes; otherwise it toasts for the first failing check,
	 * in the order username, password, confirmation match, email. Password and confirmation are
	 * compared untrimmed, so "abc " and "abc" fail here even though both trim to "abc".
	 */
	private boolean checkData() {
		if(tvUserName.getText().toString().trim().length()==0){
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		}else if(tvPassword.getText().toString().trim().length()==0){
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(!tvPassword.getText().toString().equals(tvConfirmPass.getText().toString())){
			Toast.makeText(this, "确认密码与密码不一致", Toast.LENGTH_SHORT).show();
		}else if(tvEmail.getText().length()==0){
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
		}else{
			return true;
		}
		return false;
	}

	/**
	 * 请求注册
	 */
	private void register() {
		// The resource is a format string filled, in order, with the URL-encoded trimmed username,
		// trimmed confirmation and raw email. Using the confirmation is sufficient because
		// checkData has already required it to equal the password.
		String reqUrl=String.format(getString(R.string.request_url_regster), URLEncoder.encode(tvUserName.getText().toString().trim()),URLEncoder.encode(tvConfirmPass.getText().toString().trim()),URLEncoder.encode(tvEmail.getText().toString()));
		// Of the listener's four callbacks, only onSuccess moves to the success panel; the others
		// toast and leave the form for another attempt.
		new ServerRequestGetList(reqUrl, new ServerRequestGetList.BDListListener() {
			@Override
			public void onSuccess(String response) {
				Log.e("register", response);
				Toast.makeText(ActivityForRegister.this, "注册成功", Toast.LENGTH_SHORT).show();
				// Copies the username as typed, untrimmed, into the success panel.
				tvloginID.setText(tvUserName.getText());
				llbasicInfo.setVisibility(View.GONE);
				llregistersuccess.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDataError(String status, String message) {
				Toast.makeText(ActivityForRegister.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onJSONError() {
				Toast.makeText(ActivityForRegister.this, "解析数据错误，请重新注册或联系客服!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(ActivityForRegister.this, "网络错误，请重试!", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Logs in with the fields still in the form, always as a non-agent with is_agent "0", against
	 * the login URL resource.
	 */
	private void login() {
		RequestMap params = new RequestMap();
		params.put("username", tvUserName.getText().toString().trim());
		params.put("password", tvPassword.getText().toString().trim());
		params.put("is_agent", "0");
		mLoadControler = RequestManager.getInstance().post(getString(R.string.request_url_login), params, requestListener, 2);
	}
	private LoadControler mLoadControler = null;
	/**
	 * Same reply handling as the login screen, but the agent flag is fixed to false and
	 * Main_Tab_Activity is the only destination.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, String requestType, int actionId) {

			LoginInfo data = new LoginInfo();
			JSONObject jobj;
			try {
				jobj = new JSONObject(result);
				// Anything other than "0" shows the server's message; a missing field throws
				// JSONException, which is caught below.
				if (jobj.get("return").toString().equals("0")) {
					// 登录成功
					Type loginInfoType = new TypeToken<LoginInfo>() {
					}.getType();
					data = new Gson().fromJson(jobj.get("data").toString(), loginInfoType);

					Toast.makeText(ActivityForRegister.this, "登录成功", Toast.LENGTH_SHORT).show();
					MainApplication app = (MainApplication) getApplicationContext();
					// Name and password are read back from the form at reply time.
					app.setUser_Name(tvUserName.getText().toString().trim());
					app.setUser_auth(data.getAuth());
					app.setUser_id(data.getId());
					app.setUser_is_agent(false);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("username", tvUserName.getText().toString().trim());
					editor.putString("password", tvPassword.getText().toString().trim());
					editor.putBoolean("isagent", false);
					editor.commit();
					Intent intent = new Intent(ActivityForRegister.this, Main_Tab_Activity.class);
					// This activity is not finished after the main tabs start, so it stays on the
					// back stack.
					startActivity(intent);
				} else {
					Toast.makeText(ActivityForRegister.this, jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(ActivityForRegister.this, "解析返回值异常，请从新登陆！", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		@Override
		public void onRequest() {
			System.out.println("request send...");
		}

		@Override
		public void onError(String error, String requestType, int actionId) {
			System.out.println("actionId:" + actionId + ", onError!\n" + error);
			Toast.makeText(ActivityForRegister.this, "登陆失败,请检测网络,或联系客服人员", Toast.LENGTH_SHORT).show();
		}
	};
}
