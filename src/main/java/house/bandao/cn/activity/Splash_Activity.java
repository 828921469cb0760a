/*
 * Shows a full-screen splash, refreshes the cached splash image in the background, tries a silent
 * login with stored credentials, and after a timer opens Main_Tab_Activity and finishes. The
 * splash bitmap lives in a private file named by R.string.splash_image_file_name, and its source
 * URL lives in the "setting" preferences under "splashImgUrl". The image shown now is whatever an
 * earlier launch saved; saveSpashFromImage only updates it for a later launch. A successful login
 * writes the auth token, id and agent flag into MainApplication.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;
import house.bandao.cn.http.LoadControler;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.http.RequestMap;
import house.bandao.cn.serverModel.LoginInfo;
import house.bandao.cn.serverModel.SplashInfo;
import house.bandao.cn.utility.ServerRequestGetList;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends Activity {
	SharedPreferences sp;
	/**
	 * autoLogin sets username, and requestListener.onSuccess reads it later, so it must be set
	 * before the login response arrives.
	 */
	String username ,url;
	private ImageView firstImage = null;
	private Animation inAnimation;
	private int runCount=0;
	final Handler handler = new Handler();
	private Timer mTimer = null;  
	private TimerTask mTimerTask = null;  
	/**
	 * Milliseconds the splash stays up before the timer task opens the main tab.
	 */
	private long delay = 2000; 
	private LoadControler mLoadControler = null;
	/**
	 * Captured in autoLogin from preferences and copied into MainApplication only when the login
	 * succeeds.
	 */
	private boolean bl_is_agent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏  
		getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN,  
				WindowManager.LayoutParams. FLAG_FULLSCREEN);  
		setContentView(R.layout.activity_main);
		// On first launch the file is absent, so openFileInput throws an IOException that is
		// caught here and the layout's default image stays; a bitmap that fails to decode (null)
		// also leaves the default.
		try{
			FileInputStream splashInput = openFileInput(getString(R.string.splash_image_file_name));
			Bitmap bitmap = BitmapFactory.decodeStream(splashInput);
			splashInput.close();
			if(bitmap != null){
				((ImageView) this.findViewById(R.id.first_img)).setImageBitmap(bitmap);
			}
		}catch(IOException e){
			//file not found ,ignore
			e.printStackTrace();
		}
		// The cached image is shown first; the refresh, login and timer are then started, and
		// because the refresh and login are asynchronous they do not push back the timer.
		saveSpashFromImage();
    //自动登录
    autoLogin();
    //启动任务计划
    startTimer();
	}
  private void saveSpashFromImage(){
		String url = getString(R.string.requst_url_splash);
		new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {
			@Override
			public void onError(VolleyError arg0) {	}
			@Override
			public void onSuccess(String response) {
				// The response is parsed as a JSON array of SplashInfo, and only the first
				// element's image is used.
				Type testList = new TypeToken<ArrayList<SplashInfo>>() {}.getType();  
				ArrayList<SplashInfo> restults =new Gson().fromJson(response, testList);
          Log.e("000",""+(restults != null ? restults.size() : 0));
				if(restults != null && restults.size()>0){
					String imageUrl = restults.get(0).getImage();
					Log.e("000 url",""+imageUrl);
					String preImgUrl = getSharedPreferences("setting", MODE_PRIVATE).getString("splashImgUrl", "");
          Log.e("000 pre",""+preImgUrl);
					FileInputStream input = null;
					// Opening the file is an existence probe: if it throws, input stays null and
					// the image is downloaded again even when the URL is unchanged.
					try {
						input = openFileInput(getString(R.string.splash_image_file_name));
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The download is skipped only when the URL matches the saved one and the file
					// exists; a changed URL always triggers a new download.
					if(preImgUrl.equals(imageUrl) && input != null){
            Log.e("000 pre","return");
					}else{
            Log.e("000 pre","edit");
						// A maximum width and height of 0 make Volley decode at full size; RGB_565
						// decoding uses 2 bytes per pixel instead of 4.
						ImageRequest imageRequest = new ImageRequest(
								imageUrl,
								new Response.Listener<Bitmap>() {
									@Override
									public void onResponse(Bitmap response) {
                    Log.e("000","get image success");
										try {
											FileOutputStream splashOutput = openFileOutput(getString(R.string.splash_image_file_name), MODE_PRIVATE);
											response.compress(Bitmap.CompressFormat.PNG, 100, splashOutput);
											splashOutput.close();
											// The URL is stored only after the file is written and
											// closed, so a failed write keeps the old URL and a
											// later launch retries.
											SharedPreferences.Editor editor = getSharedPreferences("setting", MODE_PRIVATE).edit();
											editor.putString("splashImgUrl", imageUrl);
											//save the image url
											editor.commit();
                      Log.e("000","save success");
										} catch (FileNotFoundException e) {
                      Log.e("000","save failed");
											e.printStackTrace();
										} catch (IOException e) {
                      Log.e("000","save failed iod");
											e.printStackTrace();
										}

									}
								}, 0, 0, Bitmap.Config.RGB_565,
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
									}
								}
						);
						RequestManager.getRequestQueue().add(imageRequest);
					}
				}
			}

			@Override
			public void onDataError(String arg0, String arg1) { }
			@Override
			public void onJSONError() { }

		});
	}
	/**
	 * The Timer and task are created only when null; the task is scheduled once to run after
	 * delay.
	 */
	private void startTimer() {  
		if (mTimer == null) {  
			mTimer = new Timer();  
		}  
		if (mTimerTask == null) {  
			mTimerTask = new TimerTask() {  
				@Override
				public void run() {      
					  // Runs on the Timer's thread; after opening the main tab and finishing, it
					  // clears the timer fields through stopTimer.
					  Intent intent = new Intent(Splash_Activity.this, Main_Tab_Activity.class);  
					  startActivity(intent);  
					  finish();
					  stopTimer();//停止时钟
				} 
			};  
		}  
		if(mTimer != null && mTimerTask != null )  
			mTimer.schedule(mTimerTask, delay);  
	}  

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops a pending task, so leaving the splash early does not still open
		// the main tab.
		stopTimer();
	}

	/**
	 * Synchronized because both the main thread (onDestroy) and the timer thread (the task's run)
	 * call it.
	 */
	private synchronized void stopTimer(){  
		if (mTimer != null) {  
			mTimer.cancel();  
			mTimer = null;  
		}  

		if (mTimerTask != null) {  
			mTimerTask.cancel();  
			mTimerTask = null;  
		}   
	}
	public void autoLogin(){
		sp = getSharedPreferences("userinfo",MODE_PRIVATE);	
		username = sp.getString("username", "");
		String password = sp.getString("password", "");
		bl_is_agent = sp.getBoolean("isagent", false);
		// Login is tried only when a user name was stored; the agent flag is sent as "1" or "0".
		if(!"".equals(username) && username != null){
			String is_agent = "0";
			if(bl_is_agent){
				is_agent = "1";
			}
			url = "https://estate-portal.example/api/v1/?module=login";
			RequestMap params =new RequestMap();
			params.put("username", username);
			params.put("password", password);
			params.put("is_agent", is_agent);
			mLoadControler = RequestManager.getInstance().post(url, params, requestListener, 2);
		}
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener(){
		@Override
		public void onRequest() {
			System.out.println("request send...");
		}
		@Override
		public void onSuccess(final String result, final String tag, final int api) {
			LoginInfo user = new LoginInfo();
			try {
				JSONObject jobj = new JSONObject(result);
				// The server signals success with "return" equal to "0"; "data" is then parsed
				// into LoginInfo.
				if(jobj.get("return").toString().equals("0")){
					Type loginInfoType = new TypeToken<LoginInfo>() {}.getType();
					user =new Gson().fromJson(jobj.get("data").toString(), loginInfoType);
					MainApplication app = ((MainApplication)getApplicationContext());
					app.setUser_Name(username);
					app.setUser_auth(user.getAuth());
					app.setUser_id(user.getId());
					app.setUser_is_agent(bl_is_agent);
				}
				else{
					// Any other return code clears the auth token, the id and the agent flag, but
					// the user name is not reset.
					MainApplication app = ((MainApplication)getApplicationContext());
					app.setUser_auth("");
					app.setUser_id("");
					app.setUser_is_agent(false);
				}
				
			} catch (JSONException e) {
	
			}
		}
		@Override
		public void onError(String errorMsg, String tag, int api) {
			
		}
	};	

}
