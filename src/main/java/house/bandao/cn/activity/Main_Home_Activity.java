/*
 * Builds the home screen fragment: a self-advancing image carousel with indicator dots, six
 * shortcut icons that open other screens, and a recommendation list sized to sit inside a scroll
 * view. onCreateView inflates the layout, wires the pager and its adapter, then starts two
 * asynchronous list requests whose JSON responses are parsed with Gson. Carousel data goes through
 * the fragment's message handler, which rebuilds the pages only once the fragment is attached.
 * Recommendation data goes straight into a new list adapter. Carousel taps and list taps both pick
 * a detail screen from which of the item's url, text1 or text2 fields is non-empty. imageViews,
 * dots, currentItem and oldPosition are shared by the pager adapter, the page-change listener and
 * the auto-advance runnable.
 */
package house.bandao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.HomeCarousel;
import house.bandao.cn.serverModel.RecommendListInfo;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class Main_Home_Activity extends BaseFragment implements View.OnClickListener{
	
	private static final String TAG = "Main_Home_Activity";
	/** 刷新轮播图 */
	private static final int MESSAGE_REFRESH_HomeCarousel = 2;
	
	View homeLayer;
	private View rootView;

	private ImageView imageview1, imageview2, imageview3, imageview6, imageview7, imageview8;
	private LinearLayout lldots;
	private ListView listView;
	// 主页推荐内容
	private ArrayList<RecommendListInfo> restults = new ArrayList<RecommendListInfo>();
	ScrollView sv;
	String listUrl = null;
	Intent intent = null;
	// 轮播图部分
	private List<NetworkImageView> imageViews;
	/**
	 * Holds one title per carousel item, in page order. viewPagerinit rebuilds it.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Page index shared by the auto-advance runnable, viewpagedselected and handler. It is reset
	 * to 0 whenever the carousel is rebuilt.
	 */
	private int currentItem = 0;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Each message moves the pager to currentItem. ScrollTask posts here after advancing the
	 * index, so the pager is changed on this handler's thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};
	private ViewPager viewPager;
	private List<View> dots;
	/**
	 * Stays true until the first run of mPagerAction after a rebuild, so that first tick shows
	 * page 0 instead of advancing past it.
	 */
	private boolean isFrist = true;
	/**
	 * The page whose dot is currently highlighted. viewpagedselected resets this dot to normal
	 * before highlighting the new one.
	 */
	private int oldPosition = 0;
	private LunBoViewPagerAdapter lbadapter;
	/**
	 * Number of carousel items. While it is zero, the runnable only reschedules itself and leaves
	 * the pager alone.
	 */
	private int mItem;
	/**
	 * Auto-advance task posted on the pager's message queue. Each run reposts itself, so it must
	 * be removed before a replacement is created, and when the view is destroyed.
	 */
	private Runnable mPagerAction;
	private ArrayList<HomeCarousel> homeCarouselLists = new ArrayList<HomeCarousel>();
	/**
	 * Incremented once per built page and never reset in viewPagerinit, so it counts pages across
	 * all rebuilds.
	 */
	private int totalCarouseCount = 0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {

	    // attachToRoot is false because the fragment manager adds the returned view to container
	    // itself.
	    homeLayer = inflater.inflate(R.layout.main_home, container, false);
	    // Assigns lldots, viewPager and lbadapter, which the later carousel rebuild depends on.
	    initvapgerView(homeLayer);
	    initView(homeLayer);
	    return homeLayer;
	}

	@Override
	public void onDestroyView() {
		viewPager.removeCallbacks(mPagerAction);
		super.onDestroyView();
	}
	
	/*
	 * 初始化资源文件
	 */
	private void initView(View v) {
		listView = (ListView) homeLayer.findViewById(R.id.listView1);
		sv = (ScrollView) homeLayer.findViewById(R.id.home_scrollview);
		listUrl = "http://portal.example/api/v1/?module=index";
		// Starts the asynchronous request. restults, which the click listener below reads, stays
		// empty until the response arrives.
		bindRecommendData(listUrl);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				intent = null;
				// The checks run in the order url, text1, text2, and each match overwrites intent
				// and adds its own key. The last non-empty field therefore picks the screen. For
				// example, with url and text2 both set, the old-house detail opens carrying both
				// "url" and "oldHouseId". An item with none of them set ignores the tap.
				if(restults.get(position).getUrl().toString().length() > 0){
					intent = new Intent(getActivity(),NewsDetailActivity.class);
					bundle.putString("url", restults.get(position).getUrl().toString());
				}
				if(restults.get(position).getText1().toString().length() > 0){
					intent = new Intent(getActivity(),Sec_Main_NewHouse_Detail_Activity.class);
					bundle.putString("buildId", restults.get(position).getText1().toString());
				}
				if(restults.get(position).getText2().toString().length() > 0){
					intent = new Intent(getActivity(),Sec_Main_OldHouse_Detail_Activity.class);
					bundle.putString("oldHouseId", restults.get(position).getText2().toString());
				}
				if (intent == null) return;
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// Looks up the six shortcut icons. It must run before setOnClick, which dereferences them.
		findViewById(homeLayer);
		getHomeCarouselData();
		setOnClick();
	}
	/*
	 * 处理轮播图信息
	 */
	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
		case MESSAGE_REFRESH_HomeCarousel:
			// Building NetworkImageViews needs getActivity() as a Context. While the fragment is
			// detached, the same message is re-posted after 300 ms until an activity is present.
			if (getActivity() != null) {
				if (homeCarouselLists != null) {
					viewPagerinit();
				}
			} else {
				mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_HomeCarousel, 300);
			}
			break;
		default:
			break;
		}
	}
	/*
	 * 获取轮播图信息
	 */
	private void getHomeCarouselData() {
		String url = "http://portal.example/api/v1/?module=manual.list&cat=23";
		new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {

			@Override
			public void onSuccess(String response) {
				Type testList = new TypeToken<ArrayList<HomeCarousel>>() {
				}.getType();
				// Gson builds a new list from the JSON array, replacing the previous one. The view
				// work is deferred to the handler rather than done in this callback.
				homeCarouselLists = new Gson().fromJson(response, testList);
				mHandler.sendEmptyMessage(MESSAGE_REFRESH_HomeCarousel);
			}

			// The failure callbacks do nothing, so after a failed request the carousel keeps
			// whatever pages it already had, which is none on first load.
			@Override
			public void onJSONError() {

			}

			@Override
			public void onError(VolleyError error) {

			}

			@Override
			public void onDataError(String reason, String message) {

			}
		});
	}
	/*
	 * 初始化轮播图资源
	 */
	private void initvapgerView(View v) {
		// The parameter v is ignored and homeLayer is read instead; onCreateView assigns homeLayer
		// before calling this.
		lldots = 	(LinearLayout) homeLayer.findViewById(R.id.home_main_ll_dots);
		viewPager = (ViewPager) homeLayer.findViewById(R.id.vp);
		// Starts empty, so the adapter reports zero pages until viewPagerinit fills the list and
		// notifies it.
		imageViews = new ArrayList<NetworkImageView>();
		lbadapter = new LunBoViewPagerAdapter();
		viewPager.setAdapter(lbadapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	/*
	 * 轮播图初始化处理
	 */
	private void viewPagerinit() {
		// A rebuild starts from empty lists. The adapter reads the imageViews field on every call,
		// so clearing it here also empties the pager's data until it is refilled.
		if (imageViews != null) {
			imageViews.clear();
		} else {
			imageViews = new ArrayList<NetworkImageView>();
		}

		if (titles != null) {
			titles.clear();
		} else {
			titles = new ArrayList<String>();
		}

		if (dots != null) {
			dots.clear();
		} else {
			dots = new ArrayList<View>();
		}

		// Resets pager state so the new carousel starts on page 0 and its first tick counts as the
		// initial one.
		mItem = 0;
		isFrist = true;
		currentItem = 0;

		lldots.removeAllViews();
		// Cancels the previous auto-advance chain before a new runnable is created. Otherwise two
		// chains would both advance the pager.
		viewPager.removeCallbacks(mPagerAction);

		Log.e("000000ca", "" + homeCarouselLists.size());
		for (int i = 0; i < homeCarouselLists.size(); i++) {
			final NetworkImageView imageView = new NetworkImageView(getActivity());
			imageView.setImageUrl(homeCarouselLists.get(i).getImage(), ImageCacheManager.getInstance().getImageLoader());
			totalCarouseCount = totalCarouseCount + 1;
			titles.add(homeCarouselLists.get(i).getTitle());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first non-empty field among text1, text2 and url picks the screen. An
					// item with none of them set ignores the tap.
					if (homeCarouselLists.get(index).getText1().length() > 0) {
						Intent intent = new Intent(getActivity(),
								Sec_Main_NewHouse_Detail_Activity.class);
						intent.putExtra("buildId", ""
								+ homeCarouselLists.get(index).getText1());
						startActivity(intent);
					} else if (homeCarouselLists.get(index).getText2().length() > 0) {
						Intent intent = new Intent(getActivity(),
								Sec_Main_OldHouse_Detail_Activity.class);
						intent.putExtra("oldHouseId", ""
								+ homeCarouselLists.get(index).getText2());
						startActivity(intent);
					} else if (homeCarouselLists.get(index).getUrl().length() > 0) {
						Intent intent = new Intent(getActivity(),
								NewsDetailActivity.class);
						intent.putExtra("url", ""
								+ homeCarouselLists.get(index).getUrl());
						startActivity(intent);
					}
				}
			});
			imageViews.add(imageView);
		}
		mItem = homeCarouselLists.size();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each dot is a 5 by 5 pixel view with a 1 pixel margin on every side. These are raw
		// pixels, not density-scaled.
		lp.setMargins(1, 1, 1, 1);
		lp.height = 5;
		lp.width = 5;
		// 添加小圆点
		for (int j = 0; j < homeCarouselLists.size(); j++) {
			View v = new View(getActivity());
			v.setBackgroundResource(R.drawable.dot_normal);
			v.setLayoutParams(lp);
			dots.add(v);
			lldots.addView(v);
		}
		// Called after imageViews is refilled, so the pager asks getCount again and creates the
		// new pages.
		lbadapter.notifyDataSetChanged();
		// Highlights the first dot, since currentItem was just reset to 0.
		viewpagedselected(currentItem);

		mPagerAction = new Runnable() {
			@Override
			public void run() {
				// With three pages, the first run shows 0 and clears isFrist. Later runs show 1,
				// then 2, then wrap from imageViews.size() - 1 back to 0.
				if (mItem != 0) {
					if (isFrist) {
						currentItem = 0;
						isFrist = false;
					} else if (currentItem == imageViews.size() - 1) {
						currentItem = 0;
					} else {
						currentItem++;
					}
					viewPager.setCurrentItem(currentItem);
					viewpagedselected(currentItem);
				}
				// Reposts every 3000 ms whatever mItem is, so the chain keeps running until the
				// next rebuild or onDestroyView removes it.
				viewPager.postDelayed(mPagerAction, 3000);

			}
		};
		// The first tick comes after 100 ms and, because isFrist is set, stays on page 0.
		viewPager.postDelayed(mPagerAction, 100);
	}
	/*
	 * viewPagerSelect
	 * 
	 * @param position
	 */
	private void viewpagedselected(final int position) {
		// Positions at or beyond the dot count are ignored, for example when called before any
		// dots exist.
		if (position < dots.size()) {
			currentItem = position;
			// The oldPosition bound matters because oldPosition is not reset on rebuild. A
			// previous carousel may have had more dots than the current one.
			if (dots.size() > position && dots.size() > oldPosition) {
				dots.get(oldPosition).setBackgroundResource(
						R.drawable.dot_normal);
				dots.get(position).setBackgroundResource(
						R.drawable.dot_focused);
			}

			oldPosition = position;
		}
	}
	/*
	 * 查找资源
	 */
	private void findViewById(View v) {
		// 获取屏幕度量值
		getResources().getDisplayMetrics();
		
		LinearLayout ll_first = (LinearLayout) v.findViewById(R.id.ll_first);
		LinearLayout ll_second = (LinearLayout) v.findViewById(R.id.ll_second);
		

		// The icons are looked up inside their row containers ll_first and ll_second.
		imageview1 = (ImageView) ll_first.findViewById(R.id.HomeNewHose);
		imageview2 = (ImageView) ll_first.findViewById(R.id.HomeOldHouse);
		imageview3 = (ImageView) ll_first.findViewById(R.id.HomeFindRentHouse);
		imageview6 = (ImageView) ll_second.findViewById(R.id.HomeSeeHouse);
		imageview7 = (ImageView) ll_second.findViewById(R.id.HomeTeamBuy);
		imageview8 = (ImageView) ll_second.findViewById(R.id.HomeFDCal);
	}
	/*
	 * 为各个已获的资源设置点击事件
	 */
	private void setOnClick() {
		// All six icons share this fragment as their listener, and onClick tells them apart by
		// view id.
		imageview1.setOnClickListener(this);
		imageview2.setOnClickListener(this);
		imageview3.setOnClickListener(this);
		imageview6.setOnClickListener(this);
		imageview7.setOnClickListener(this);
		imageview8.setOnClickListener(this);

	}
	/*
	 * 绑定推荐内容
	 * @ url
	 */
	private void bindRecommendData(String Url){
		new ServerRequestGetList(Url, new ServerRequestGetList.BDListListener() {
			
			@Override
			public void onSuccess(String response) {
				// A reply that comes after the fragment has left its activity has nowhere to show.
				if (getActivity() == null) return;
				Type testList = new TypeToken<ArrayList<RecommendListInfo>>() {
				}.getType();
				// Replaces the list the click listener reads and builds a fresh adapter over it.
				// The adapter also reads this field directly in getView. A reply without data
				// shows no rows.
				restults = new Gson().fromJson(response, testList);
				if (restults == null) restults = new ArrayList<RecommendListInfo>();
				MyAdapter myAdapter = new MyAdapter(getActivity(),restults);
                listView.setAdapter(myAdapter);
                // 让ScrollView显示在最顶部
                sv.smoothScrollTo(0, 0);
                // Must follow setAdapter, because fixListViewHeight measures the rows through the
                // list's adapter.
                fixListViewHeight(listView);
                

			}
			
			@Override
			public void onJSONError() {

			}
			
			@Override
			public void onError(VolleyError error) {
				
			}
			
			@Override
			public void onDataError(String reason, String message) {
				
			}
		});
	}
	/*
	 * 处理ListView显示高度,设置ListView的高度
	 * @listView
	 */
	public void fixListViewHeight(ListView listView) {  
	    // Sets the list's height to the sum of all row heights plus dividers. The outer ScrollView
	    // then scrolls the whole list, not just a clipped part of it.
	    ListAdapter listAdapter = listView.getAdapter();  
	    if(listAdapter == null){  
	        return;  
	    }  
	    int totalHeight = 0;  
	    for (int index = 0, len = listAdapter.getCount(); index < len; index++) {  
	        // Each row is built fresh without a recycled view. measure(0, 0) passes UNSPECIFIED
	        // specs, so each row reports its natural height.
	        View listViewItem = listAdapter.getView(index, null, listView);  
	        listViewItem.measure(0, 0);  
	        totalHeight += listViewItem.getMeasuredHeight();  
	    }  
  
	    ViewGroup.LayoutParams params = listView.getLayoutParams();  
	    // Dividers sit only between rows, so n rows need n - 1 of them. For example, 4 rows of 120
	    // px with a 2 px divider give 480 + 6 = 486.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
	    listView.setLayoutParams(params);  
	}

	/*
	 * 监听事件的实现
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.HomeNewHose: {
			Intent intent = new Intent(getActivity(),
					Sec_Main_NewHouse_Activity.class);
			startActivity(intent);
			break;
		}
		case R.id.HomeOldHouse: {
			Intent intent = new Intent(getActivity(),
					Sec_Main_OldHouse_Activity.class);
			// The old-house and rent shortcuts open the same screen and differ only in the
			// "housemethod" extra index.
			intent.putExtra("housemethod", ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_SHOU.getIndex());
			startActivity(intent);
			break;
		}
		
		case R.id.HomeFindRentHouse: {
			Intent intent = new Intent(getActivity(),
					Sec_Main_OldHouse_Activity.class);
			intent.putExtra("housemethod", ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_ZU.getIndex());
			startActivity(intent);
			break;
		}
		case R.id.HomeSeeHouse: {
			Intent intent = new Intent(getActivity(),
					Sec_Main_SeeHouse_Activity.class);
			startActivity(intent);
			break;
		}
		case R.id.HomeTeamBuy: {
			Intent intent = new Intent(getActivity(),
					Sec_Main_TeamBuy_Activity.class);
			startActivity(intent);
			break;
		}
		case R.id.HomeFDCal: {
			Intent intent = new Intent(getActivity(),
					MortgageCalActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	//  封装资源
	private final class ViewHolder{
		
		private NetworkImageView recommendImage;
		private TextView recommendTitleView;
		private TextView recommendAddressView;
		private TextView recommendSummaryView;
		private TextView recommendDistrictView;
		private TextView recommendStateView;
		private TextView recommendPriceView;
		
	}
	//  自定义适配器
	private class MyAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		private ArrayList<RecommendListInfo> restultsList;
        private Context context;
        /**
         * A shared field overwritten on every getView call. It is only meaningful within the
         * current call.
         */
        ViewHolder holder;

		public MyAdapter(Context context,ArrayList<RecommendListInfo> restults){
			
			//将要使用的对象赋值， 对应Adapter(this,restults);
			this.restultsList=restults;
			//得到一个LayoutInfalter对象用来导入布局
			this.mInflater= LayoutInflater.from(context);
			this.context=context;
		}
		
		@Override
		public int getCount() {
			//返回数据集的条数
			return restultsList.size();
		}

		@Override
		public Object getItem(int position) {
			//返回position
			return position;
		}

		@Override
		public long getItemId(int position) {
			//返回position的Id标识
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				//使用自定义的布局文件main_home_recommand_list_item作为Item的布局
				convertView=mInflater.inflate(R.layout.main_home_recommand_list_item,null);
				holder=new ViewHolder();
				//在封装对象中得到各个组件
				holder.recommendImage = (NetworkImageView)convertView.findViewById(R.id.hot_photo);
				holder.recommendTitleView = (TextView) convertView.findViewById(R.id.hot_Title);
				holder.recommendSummaryView = (TextView) convertView.findViewById(R.id.hot_summary);
				holder.recommendDistrictView = (TextView) convertView.findViewById(R.id.hot_district);
				holder.recommendStateView = (TextView) convertView.findViewById(R.id.hot_state);
				holder.recommendAddressView = (TextView) convertView.findViewById(R.id.hot_address);
				holder.recommendPriceView = (TextView) convertView.findViewById(R.id.hot_price);
			//将holder绑定到convertView
			convertView.setTag(holder);
			}else{
				//重新得到convertView对象绑定的holder对象，以便重新获取对象其中的各种组件
				holder=(ViewHolder)convertView.getTag();
			}
			//得到该item中对应的RecommendListInfo对象（其中有该数据信息）
			RecommendListInfo  infoBean = restults.get(position);
			//对item进行赋值
			holder.recommendTitleView.setText(infoBean.getTitle());
			// Optional views are hidden first on every call, because a recycled row may still show
			// values from an earlier item.
			holder.recommendDistrictView.setVisibility(View.GONE);
			holder.recommendStateView.setVisibility(View.INVISIBLE);
			holder.recommendPriceView.setVisibility(View.GONE);
			holder.recommendAddressView.setVisibility(View.GONE);
			
			// Items with text1 show district, state, price and address with a one-line summary.
			// Items with text2 show price and address with two lines. All others show only the
			// summary, in three lines.
			if (infoBean.getText1().length()>0 ){
				//如果Text4不为空的话
				if(infoBean.getText4() != null && infoBean.getText4().length()>0 ){
					holder.recommendDistrictView.setVisibility(View.VISIBLE);
					holder.recommendDistrictView.setText(infoBean.getText4());
				}
				if(infoBean.getText3() != null && infoBean.getText3().length()>0 ){
					holder.recommendStateView.setVisibility(View.VISIBLE);
					holder.recommendStateView.setText(infoBean.getText3());
				}
				if(infoBean.getText5() != null && infoBean.getText5().length()>0 ){
					holder.recommendPriceView.setVisibility(View.VISIBLE);
					holder.recommendPriceView.setText(infoBean.getText5());
				}
				if(infoBean.getText6() != null && infoBean.getText6().length()>0 ){
					holder.recommendAddressView.setVisibility(View.VISIBLE);
					holder.recommendAddressView.setText(infoBean.getText6());
				}
				
				holder.recommendSummaryView.setLines(1);
				// An empty summary falls back to the trimmed title, in this branch and both
				// others.
				if(infoBean.getSummary().length()>0){
					holder.recommendSummaryView.setText(infoBean.getSummary().trim());
				}else{
					holder.recommendSummaryView.setText(infoBean.getTitle().trim());
				}
			}else if(infoBean.getText2().length()>0){
				holder.recommendStateView.setVisibility(View.INVISIBLE);
				if(infoBean.getText5() != null && infoBean.getText5().length()>0 ){
					holder.recommendPriceView.setVisibility(View.VISIBLE);
					holder.recommendPriceView.setText(infoBean.getText5());
				}
				if(infoBean.getText6() != null && infoBean.getText6().length()>0 ){
					holder.recommendAddressView.setVisibility(View.VISIBLE);
					holder.recommendAddressView.setText(infoBean.getText6());
				}
				holder.recommendSummaryView.setLines(2);			
				if(infoBean.getSummary().length()>0){
					holder.recommendSummaryView.setText(infoBean.getSummary().trim());
				}else{
					holder.recommendSummaryView.setText(infoBean.getTitle().trim());
				}
			}else{
				holder.recommendSummaryView.setLines(3);
				if(infoBean.getSummary().length()>0){
					holder.recommendSummaryView.setText(infoBean.getSummary().trim());
				}else{
					holder.recommendSummaryView.setText(infoBean.getTitle().trim());
				}
			}

			
			if(infoBean.getImage() != ""){
				// The default image shows while the URL loads, and the error image replaces it if
				// the load fails.
				holder.recommendImage.setDefaultImageResId(R.drawable.default_data_image);
				holder.recommendImage.setErrorImageResId(R.drawable.default_data_image);
				holder.recommendImage.setImageUrl(infoBean.getImage(),ImageCacheManager.getInstance().getImageLoader());
				holder.recommendImage.setVisibility(View.VISIBLE);
			}else{
				holder.recommendImage.setDefaultImageResId(R.drawable.default_data_image);
			}

			return convertView;
		}
	}
	
	/**
	 * Serves imageViews as pages. Each page object is the NetworkImageView itself, which is why
	 * isViewFromObject compares identity.
	 */
	private class LunBoViewPagerAdapter extends PagerAdapter {
		public int getCount() {
			return imageViews.size();
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		/**
		 * Removes the page's view from the pager only. The view stays in imageViews and is
		 * re-added when instantiateItem runs again.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// User swipes update currentItem and the dots, so the next auto-advance continues from
			// the swiped page.
			viewpagedselected(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}
	/**
	 * Advances currentItem modulo the page count and lets handler move the pager. For example,
	 * with 3 pages, index 2 becomes 0.
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			// Locks on viewPager so the read-modify-write of currentItem is not interleaved with
			// another ScrollTask run.
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}
}
