/*
 * Shows a list of hot activities loaded from the server, and tapping an entry opens
 * NewsDetailActivity with that entry's url. onCreate wires the back button, starts the request
 * through bindData and registers the item click listener. On success the JSON body is parsed with
 * Gson into HotActivityInfo objects, which replace the restults field, and a new MyAdapter is
 * installed. Both the click listener and the adapter read restults by position, so row positions
 * and list indexes line up.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.HotActivityInfo;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Sec_Main_HotActivity_Activity extends Activity implements
		View.OnClickListener {

	private ListView hotActivies;
	private Button back;
	
	String listUrl = null;
	
	/**
	 * Reused field, overwritten with a fresh Intent on every item click.
	 */
	Intent intent = null;

	/**
	 * Starts empty and is replaced wholesale, not filled, when the response arrives.
	 */
	private ArrayList<HotActivityInfo> restults = new ArrayList<HotActivityInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sec_main_hotactivity);
		
		back = (Button) findViewById(R.id.hot_bt_left);
		hotActivies = (ListView) findViewById(R.id.hot_activities);

		back.setOnClickListener(this);

		listUrl = "http://api.example/api/v1/?module=manual.list&cat=27";
		bindData(listUrl);
		
		// position indexes restults directly, which works because each adapter row maps one-to-one
		// onto that list.
		hotActivies.setOnItemClickListener(new AdapterView.OnItemClickListener() {           
			@Override            
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
				intent = new Intent(Sec_Main_HotActivity_Activity.this,NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", restults.get(position).getUrl());
				intent.putExtras(bundle);
				startActivity(intent);
			} 
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hot_bt_left:
			finish();
			// Called after finish so the push-up animation applies to the closing transition.
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		default:
			break;
		}
	}
	
	private void bindData(String Url) {
		new ServerRequestGetList(Url, new ServerRequestGetList.BDListListener() {
			@Override
			public void onSuccess(String response) {
				// The anonymous TypeToken subclass keeps the generic type
				// ArrayList<HotActivityInfo>, so Gson builds HotActivityInfo elements rather than
				// generic maps.
				Type testList = new TypeToken<ArrayList<HotActivityInfo>>(){}.getType();
				restults = new Gson().fromJson(response, testList);
				if (restults == null) restults = new ArrayList<HotActivityInfo>(); // a reply without data: no rows
				// Each successful call installs a new adapter instead of updating the existing
				// one.
				hotActivies.setAdapter(new MyAdapter(Sec_Main_HotActivity_Activity.this, restults));
			}
			
			@Override
			public void onError(VolleyError arg0) {
				
			}

			@Override
			public void onDataError(String status, String msg) {
				
			}

			@Override
			public void onJSONError() {
				
			}
		});
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		private NetworkImageView hotImage;
		private TextView hotTitleView;
		private TextView hotSummaryView;
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private ArrayList<HotActivityInfo> restults1;
		/**
		 * Reassigned on every getView call, so it is only meaningful within that call.
		 */
		ViewHolder holder;

		public MyAdapter(Context context, ArrayList<HotActivityInfo> restults1) {
			this.restults1 = restults1;
			this.mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			// The row count comes from the outer restults field.
			return restults.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the HotActivityInfo at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// Inflated only when no recycled row is offered; the holder is created once and
				// stored as the tag.
				convertView = mInflater.inflate(R.layout.hotactivity_list, null);
				holder = new ViewHolder();
				holder.hotImage = (NetworkImageView) convertView
						.findViewById(R.id.hot_photo);
				holder.hotTitleView = (TextView) convertView.findViewById(R.id.hot_Title);
				holder.hotSummaryView = (TextView) convertView.findViewById(R.id.hot_summary);
								
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HotActivityInfo infoBean = restults.get(position);

			holder.hotTitleView.setText(infoBean.getTitle());
			// An empty summary falls back to the title, so a row with summary "" shows its trimmed
			// title in both text views.
			if(infoBean.getSummary().length() > 0) {
				holder.hotSummaryView.setText(infoBean.getSummary().trim());
			} else {
				holder.hotSummaryView.setText(infoBean.getTitle().trim());
			}
			
			// Setting the placeholder before the URL means it shows while loading and when loading
			// fails.
			holder.hotImage.setDefaultImageResId(R.drawable.default_data_image);
			holder.hotImage.setErrorImageResId(R.drawable.default_data_image);
			
			if(infoBean.getImage() != "") {
				// Uses the image loader from the ImageCacheManager instance, so bitmaps can be
				// reused across rows.
				holder.hotImage.setImageUrl(infoBean.getImage(), ImageCacheManager.getInstance().getImageLoader());
				holder.hotImage.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}

	}

}
