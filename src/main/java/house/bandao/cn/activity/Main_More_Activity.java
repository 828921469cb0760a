/*
 * Builds the "more" page fragment: most buttons open another screen, one clears stored data and
 * one asks the server whether a different app version exists. The update check reads a version and
 * a download address from a JSON response, keeps the address in updateUrl, and compares the
 * version with the installed versionName. If they differ, the address goes to UpdateManager;
 * otherwise a "latest version" toast is shown.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;

import house.bandao.cn.R;
import house.bandao.cn.utility.DataCleanManager;
import house.bandao.cn.utility.ServerRequestGetList;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_More_Activity extends BaseFragment {

	private final static String TAG = "Main_More_Activity";

	private final Handler mHandler = null;

	/**
	 * Download address taken from the latest successful update response and handed to
	 * UpdateManager; stays empty until a response has been parsed.
	 */
	String updateUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns this view and the container attaches
		// it itself.
		View moreLayout = inflater.inflate(R.layout.main_more, container, false);

		// 按钮 房贷计算器
		moreLayout.findViewById(R.id.more_fandai_cal).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						mIntent.setClass(Main_More_Activity.this.getActivity(),
								MortgageCalActivity.class);
						startActivity(mIntent);
					}
				});

		// 按钮 税费计算器
		moreLayout.findViewById(R.id.more_shuifei_cal).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						mIntent.setClass(Main_More_Activity.this.getActivity(),
								TaxMain.class);
						startActivity(mIntent);
					}

				});

		// 按钮 免责声明
		moreLayout.findViewById(R.id.more_mianzeshengming).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						mIntent.setClass(Main_More_Activity.this.getActivity(),
								Info_Web_Activity.class);
						// The page address travels in the "url" extra and points at a page bundled
						// in the app's assets.
						mIntent.putExtra("url",
								"file:///android_asset/procotolforuser.html");
						startActivity(mIntent);
					}

				});

		// 按钮 检查更新
		moreLayout.findViewById(R.id.ll_check_update).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						checkupdate();
					}
				});

		// 按钮 关于我们
		moreLayout.findViewById(R.id.ll_about).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						mIntent.setClass(Main_More_Activity.this.getActivity(),
								AboutUsActivity.class);
						mIntent.putExtra("url", "file:///android_asset/aboutus.html");
						startActivity(mIntent);
					}
				});
		
		// 按钮 清除缓存
		moreLayout.findViewById(R.id.more_qingchuhuancun).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The four clean-up calls run in turn on the UI thread, and the toast appears only
				// after all of them return; an exception from any of them skips the toast.
				DataCleanManager.cleanInternalCache(Main_More_Activity.this.getActivity());
				DataCleanManager.cleanExternalCache(Main_More_Activity.this.getActivity());
				DataCleanManager.cleanSharedPreference(Main_More_Activity.this.getActivity());
				DataCleanManager.cleanFiles(Main_More_Activity.this.getActivity());
				Toast.makeText(Main_More_Activity.this.getActivity(), "缓存已被清除！", Toast.LENGTH_SHORT).show();
			}
		});

		return moreLayout;

	}

	// 房贷计算器
	public void Setting_FanDaiJiSuanQi(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), MortgageCalActivity.class);
		startActivity(mIntent);
	}

	// 税费计算器
	public void Setting_ShuiFeiJiSuanQi(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), TaxMain.class);
		startActivity(mIntent);
	}

	/**
	 * Fetches the version address from a string resource and creates a ServerRequestGetList with a
	 * listener whose callbacks handle each outcome; only a parsed success or a JSON error gives
	 * the user feedback.
	 */
	private void checkupdate() {
		String url = getString(R.string.requst_url_check_version);
		Log.e("999", "check update");
		new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {

			@Override
			public void onSuccess(String response) {
				Log.e("999", response);
				// The response can arrive after the fragment has been detached; getActivity() is
				// then null, and every later step needs it, so the result is dropped.
				if (getActivity() == null) {
					return;
				}
				JSONObject obj;
				try {
					obj = new JSONObject(response);
					// get throws JSONException when "version" or "url" is missing, which lands in
					// the outer catch and shows the failure toast.
					String versonFormServer = obj.get("version")
							.toString();
					updateUrl = obj.get("url").toString();
					Log.e("999", versonFormServer);
					PackageManager manager = getActivity()
							.getPackageManager();
					PackageInfo info = null;
					try {
						info = manager.getPackageInfo(getActivity()
								.getPackageName(), 0);
						String appVersion = info.versionName;
						// 服务器版本与本地版本不同时提示更新
						if (!appVersion.equals(versonFormServer)) {
							UpdateManager updateManager = new UpdateManager(
									getActivity());
							updateManager.checkUpdateInfo(updateUrl);
						} else {
							Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
						}
					} catch (PackageManager.NameNotFoundException e) {
						// If the app's own package cannot be looked up, only the stack trace is
						// printed and the user sees no message.
						e.printStackTrace();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					Toast.makeText(getActivity(), "检查更新失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onDataError(String type, String msg) {

			}

			@Override
			public void onJSONError() {
				// Same detached-fragment guard as in onSuccess, since Toast needs a live context.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "检查更新失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(VolleyError error) {

			}
		});
	}
}
