/*
 * Shows the saved favorite houses of one type in a list, chosen by the "housetype" intent extra.
 * checktype takes the new-house path, or the old-house path for every other type, setting the
 * matching click handler and adapter; refresh then loads favorites from FHServiceForNewHouse or
 * FHServiceForOldHouse into listNewHouse or listOldHouse. Both adapters read those outer fields
 * directly rather than keeping their own list, so refresh can replace the list reference and then
 * call notifyDataSetChanged. A tap opens the detail screen with the tapped house's server id.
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import house.bandao.cn.R;
import house.bandao.cn.dao.NewHouse;
import house.bandao.cn.dao.OldHouse;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.service.FHServiceForNewHouse;
import house.bandao.cn.service.FHServiceForOldHouse;

import java.util.ArrayList;
import java.util.List;

public class My_Favorite_List_Activity extends Activity {

	/**
	 * Row source for the new-house adapter and click handler; refresh may swap it for a new list.
	 */
	private List<NewHouse> listNewHouse = new ArrayList<>();
	/**
	 * Row source for the old-house adapter, used for buy/sell and rent favorites alike.
	 */
	private List<OldHouse> listOldHouse = new ArrayList<OldHouse>();
	private ListView lvFavorite;
	MyFavoriteAdapterForNewHouse newHouseAdapter;
	FHoldHouseAdapter oldhouseAdapter;
	Intent intent = null;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorite_list);
		lvFavorite = (ListView) findViewById(R.id.my_favorite_list);
		//设置列表监听。
		
		checktype();
		// Must follow checktype, which creates the adapter that refresh notifies.
		refresh();

	}

	/**
	 * Reloads the favorites so changes made elsewhere appear.
	 */
	public void visibleOnScreen(){
		
		refresh();
	}

	private void checktype() {
		
		// Compared with string resources, so the extra must match one of the house_type strings
		// exactly.
		String houseType = getIntent().getStringExtra("housetype");
	
		//显示新房收藏
		if(houseType.equals(getString(R.string.house_type_newhouse))){
			lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
										int position, long id) {
					intent = new Intent(My_Favorite_List_Activity.this, Sec_Main_NewHouse_Detail_Activity.class);
					Bundle bundle = new Bundle();
					// The position indexes listNewHouse directly, so the list must still match
					// what the adapter showed.
					bundle.putString("buildId", listNewHouse.get(position).getServerid().toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			getdataForNewHouse();
		}else{

			// Reached for every type other than new house, including rent, so rental favorites use
			// the old-house detail screen and adapter.
			lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
										int position, long id) {
					intent = new Intent(My_Favorite_List_Activity.this, Sec_Main_OldHouse_Detail_Activity.class);
					Bundle bundle = new Bundle();
					// Passes the tapped house's server id under "oldHouseId" for the detail
					// screen.
					bundle.putString("oldHouseId", listOldHouse.get(position).getServerid().toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			getdataForOldHouse();
		}
		

	}

	private void getdataForNewHouse() {
		
		FHServiceForNewHouse.getInstance(this);
		// The adapter constructor assigns the given list back to listNewHouse, which is the same
		// list here.
		newHouseAdapter = new MyFavoriteAdapterForNewHouse(My_Favorite_List_Activity.this, listNewHouse);
		lvFavorite.setAdapter(newHouseAdapter);
	}

	private void getdataForOldHouse() {
		
		FHServiceForOldHouse.getInstance(this);
		oldhouseAdapter = new FHoldHouseAdapter(My_Favorite_List_Activity.this, listOldHouse);
		lvFavorite.setAdapter(oldhouseAdapter);
	}




	private void refresh(){

		String houseType = getIntent().getStringExtra("housetype");
		
		if(houseType.equals(getString(R.string.house_type_newhouse))){
			//新房
			if(listNewHouse == null)
				listNewHouse = new ArrayList<>();
			// The old list is emptied in place before the field is pointed at the service's list.
			listNewHouse.clear();
			FHServiceForNewHouse houseservice = FHServiceForNewHouse.getInstance(My_Favorite_List_Activity.this);
			listNewHouse = houseservice.getNewHouseFavoriteList();
			// The list is hidden while the adapter is notified, then shown again.
			lvFavorite.setVisibility(View.INVISIBLE);
			newHouseAdapter.notifyDataSetChanged();
			lvFavorite.setVisibility(View.VISIBLE);
		}else if(houseType.equals(getString(R.string.house_type_oldhouse))){
			if(listOldHouse == null)
				listOldHouse = new ArrayList<OldHouse>();
			listOldHouse.clear();
			FHServiceForOldHouse houseservice = FHServiceForOldHouse.getInstance(My_Favorite_List_Activity.this);
			// The oldhouse type shows buy/sell favorites; the renthouse branch below shows rent
			// favorites through the same adapter.
			listOldHouse = houseservice.getOldHouseFavoriteListWithBuyOrSell();
			oldhouseAdapter.notifyDataSetChanged();
		}else if(houseType.equals(getString(R.string.house_type_renthouse))){
			if(listOldHouse == null)
				listOldHouse = new ArrayList<OldHouse>();
			listOldHouse.clear();
			FHServiceForOldHouse houseservice = FHServiceForOldHouse.getInstance(My_Favorite_List_Activity.this);
			listOldHouse = houseservice.getOldHouseFavoriteListWithRent();
			oldhouseAdapter.notifyDataSetChanged();
		}

	}

	//封装控件
	private final class ViewHolder {
		private NetworkImageView buildImage;
		private TextView buildTitleView;
		private TextView buildMethodView;
		private TextView buildSumView;
		private TextView buildPriceView;
		private TextView buildAddressView;
		private TextView buildTagView;
	}

	private class FHoldHouseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		ViewHolder holder;

		public FHoldHouseAdapter(Context context, List<OldHouse> results) {
			listOldHouse = results;
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}
		@Override
		public int getCount() {
			// Reads the outer field at call time, so the list refresh assigns is the one counted.
			return listOldHouse.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the house; callers look the house up in
			// listOldHouse.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row and caches its views in a ViewHolder only when the list has no
			// recycled row; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.old_house_list_item, null);
				holder = new ViewHolder();
				holder.buildImage = (NetworkImageView) convertView.findViewById(R.id.oldhouse_list_buildPhoto);
				holder.buildTitleView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildTitle);
				holder.buildMethodView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildMethod);
				holder.buildSumView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildSum);
				holder.buildPriceView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildPrice);
				holder.buildAddressView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildAddress);
				holder.buildTagView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildTag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			OldHouse infoBean = listOldHouse.get(position);
			holder.buildTitleView.setText(infoBean.getAddr());
			holder.buildMethodView.setText(ServerEnum.OLD_HOUSE_METHOD_MENU.getName(infoBean.getMethod()));
			// Floor count, "层", then the layout name; lc 5 gives "5层 " followed by the name for
			// hx.
			String sum = infoBean.getLc()+"层 "+ServerEnum.OLD_HOUSE_HU_XING_MENU.getName(infoBean.getHx());
			holder.buildSumView.setText(sum);

			String priceText;
			// Methods CHU_SHOU and QIU_GOU show getSj with "万", for example 120 gives "120万"; any
			// other method shows getZj with "元/月", for example 2500 gives "2500元/月".
			if(infoBean.getMethod() == ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_SHOU.getIndex() || infoBean.getMethod() == ServerEnum.OLD_HOUSE_METHOD_MENU.QIU_GOU.getIndex())
				priceText =  infoBean.getSj() + "万";
			else
				priceText = infoBean.getZj() + "元/月";
			holder.buildPriceView.setText(priceText);
			// Area and property name joined by one space.
			holder.buildAddressView.setText(infoBean.getArea()+" "+infoBean.getWyname());
			holder.buildTagView.setText(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getName(infoBean.getLx()));
			// The image loads asynchronously through the shared Volley ImageLoader, which also
			// cancels the earlier request when a recycled row gets a new URL.
			holder.buildImage.setImageUrl(infoBean.getImage1(), ImageCacheManager.getInstance().getImageLoader());
			return convertView;
		}
	}

	//封装控件
	private final class FavoriteNewHouseViewHolder {
		private NetworkImageView buildImage;
		private TextView buildNameView;
		private TextView buildStateView;
		private TextView buildDistanceView;
		private TextView buildPriceView;
		private TextView buildAddressView;
		private TextView buildTypeView;
	}

	//listview适配器
	private class MyFavoriteAdapterForNewHouse extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		FavoriteNewHouseViewHolder holder;

		/**
		 * Like the old-house adapter, it stores the list in the outer field rather than its own.
		 */
		public MyFavoriteAdapterForNewHouse(Context context, List<NewHouse> results) {
			listNewHouse = results;
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}
		@Override
		public int getCount() {
			// Reads the outer listNewHouse at call time, so the list assigned by refresh is
			// counted.
			return listNewHouse.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same recycling as the old-house adapter, with its own holder type and the
			// new_house_list_item layout.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.new_house_list_item, null);
				holder = new FavoriteNewHouseViewHolder();
				holder.buildImage = (NetworkImageView) convertView.findViewById(R.id.build_photo);
				holder.buildNameView = (TextView) convertView.findViewById(R.id.build_Name);
				holder.buildStateView = (TextView) convertView.findViewById(R.id.build_state);
				holder.buildDistanceView = (TextView) convertView.findViewById(R.id.build_distance);
				holder.buildPriceView = (TextView) convertView.findViewById(R.id.build_price);
				holder.buildAddressView = (TextView) convertView.findViewById(R.id.build_address);
				holder.buildTypeView = (TextView) convertView.findViewById(R.id.build_type);
				convertView.setTag(holder);
			} else {
				holder = (FavoriteNewHouseViewHolder) convertView.getTag();
			}

			NewHouse infoBean = listNewHouse.get(position);
			holder.buildNameView.setText(infoBean.getName());
			holder.buildStateView.setText(infoBean.getSs());
			holder.buildDistanceView.setText(infoBean.getCq());
			holder.buildPriceView.setText(infoBean.getAprice_text());
			holder.buildAddressView.setText(infoBean.getAddr());
			holder.buildTypeView.setText(infoBean.getLx());
			// Loads the house's image_bz URL through the shared ImageLoader.
			holder.buildImage.setImageUrl(infoBean.getImage_bz(), ImageCacheManager.getInstance().getImageLoader());
			return convertView;
		}
	}

}
