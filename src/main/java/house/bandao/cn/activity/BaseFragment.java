/*
 * A fragment base class that logs each lifecycle step under one tag and offers a weak-reference
 * Handler that forwards to an overridable onHandleMessage. It also maps a tab tag to a new
 * fragment instance. newInstance compares the tag against four string resources and returns the
 * matching Main_* fragment, or null when none match, so callers must check the result. Each
 * lifecycle override calls super first and then logs, so the logging changes no behaviour.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import house.bandao.cn.R;

import java.lang.ref.WeakReference;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {
	private static final String TAG = "BaseFragment";
	public FragmentManager mFragmentManager;
	public FragmentTransaction mFragmentTransaction;

	public MyHandler mHandler = new MyHandler(this);
	/**
	 * Copied once, when the class is initialised, from Main_Tab_Activity's field; a later
	 * reassignment there does not update this field.
	 */
	public static String curFragmentTag = Main_Tab_Activity.curFragmentTag;	//保存当前显示的fragmnt页面

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d(TAG, "onAttach------");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate------");
	}
	
	/**
	 * Adds logging only; the superclass returns null here, so the fragment has no view unless a
	 * subclass overrides this.
	 */
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView-------");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * 类工厂，根据fragment 标签获取一个fragment.
	 */
	public static BaseFragment newInstance(Context context,String tag){
		BaseFragment baseFragment = null;
		// TextUtils.equals treats a null tag as unequal to every resource string, so a null tag
		// yields null.
		if(TextUtils.equals(tag, context.getString(R.string.fg_home))){
			baseFragment = new Main_Home_Activity();
		}else if(TextUtils.equals(tag, context.getString(R.string.fg_news))){
			baseFragment = new Main_News_Activity();
		}else if( TextUtils.equals(tag, context.getString(R.string.fg_my))){
			baseFragment = new Main_My_Activity();
		}else if(TextUtils.equals(tag, context.getString(R.string.fg_more))){
			baseFragment = new Main_More_Activity();
		}
		return baseFragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated------");
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart------");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume------");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause------");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop------");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView------");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy------");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(TAG, "onDetach------");
	}

	/**
	 * handler 弱应用
	 */
	protected class MyHandler extends Handler {
		private final WeakReference<BaseFragment> mFragment;

		public MyHandler(BaseFragment fragment) {
			mFragment = new WeakReference<BaseFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages are dropped once the weak reference has been cleared.
			if (mFragment.get() != null) {
				onHandleMessage(msg);
			}
		}
	}

	/**
	 * Override point for messages sent through mHandler; it does nothing by default.
	 */
	protected void onHandleMessage(Message msg) {

	}
}
