/*
 * Runs a sell-a-home form screen. It gathers property details from text fields, pick-list dialogs,
 * three tag grids and gallery photos, checks the required fields, and posts everything as one
 * multipart request. Each dialog handler stores a numeric code in an int field. Photos chosen
 * through onItemClick come back in onActivityResult, which adds them to the parallel lists bmp and
 * bmpFiles and rebuilds the thumbnail grid with gridViewInit. share_oldHouse_submit later reads
 * the fields, the codes, the tag selections and bmpFiles to build the request, and requestListener
 * reports the server's answer as a toast.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;
import house.bandao.cn.http.LoadControler;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.http.RequestMap;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.utility.Bimp;
import house.bandao.cn.utility.ScreenUtils;
import house.bandao.cn.widget.Tag;
import house.bandao.cn.widget.TagListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so the thumbnail grid can pass its taps to onItemClick, where the
 * trailing cell opens the image picker.
 */
public class Sec_Main_SellHouse_Activity extends Activity implements AdapterView.OnItemClickListener {
	private RelativeLayout ndShow;
	private FrameLayout endTimeHide,areaHide;
	private RelativeLayout priceHide;
	/**
	 * Codes for district, layout, orientation, property type and decoration, set by the pick
	 * dialogs. 0 is the initial value and means nothing was picked, so submit leaves that key out.
	 */
	int cq=0,hx=0,cx=0,lx=0,zx=0;
	private EditText totalPrice,jzArea,endTime,wyName,wyAddr,floor,jt,fangyuan,jianjie,linkman,phone,Email,Area;
	private TextView title,CQ,HX,CX,nd,ZX,wylx;
 	// 照片的Uri标识
 	private Uri photoUri;
	/* 选择图片的请求码 */
	private static final int TAKE_PICTURE = 0;
	private GridView gridview;
	private GridAdapter adapter;
	/**
	 * Pixel size of the R.dimen.dp resource, read in initView. Every grid cell size and the photo
	 * frame width are multiples of it, so it must be set before gridViewInit runs.
	 */
	private float dp;
	private HorizontalScrollView selectimg_horizontalScrollView;
	/**
	 * Unit price worked out during submit from total price and building area. It is kept as a
	 * field but only read while building the request.
	 */
	private float price;
	
	/**
	 * 配套设施标签数据
	 */
	private TagListView mTagListViewForPeiTao;
	/**
	 * Tags are built once in onCreate from the matching ServerEnum menu, and their index positions
	 * line up with that menu's entries.
	 */
	private final List<Tag> mTagsForPeiTao = new ArrayList<Tag>();
	private final String[] titlesForPeiTao = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.toList();
	
	/**
	 * 电器家具标签数据
	 */
	private TagListView mTagListViewForDianQi;
	private final List<Tag> mTagsForDianQi = new ArrayList<Tag>();
	private final String[] titlesForDianQi = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.toList();
	
	/**
	 * 周边环境标签数据
	 */
	private TagListView mTagListViewForZb;
	private final List<Tag> mTagsForZb = new ArrayList<Tag>();
	private final String[] titlesForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.toList();
	
	private Button btnSubmit;
	
	/**
	 * Handle returned by RequestManager.post for the latest submission. A new submit overwrites
	 * it.
	 */
	private LoadControler mLoadControler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sec_main_share_oldhouse);
	    	findViewById();
	    	// The layout holds optional sections. This screen hides end date, area and price, and
	    	// shows the build-year row instead.
	    	endTimeHide.setVisibility(View.GONE);
			areaHide.setVisibility(View.GONE);//面积隐藏框
			priceHide.setVisibility(View.GONE);
			ndShow.setVisibility(View.VISIBLE);
			title.setText("我要卖房");
		// 计算每一个格子的宽度，让它保持4个相同的大小。标签有一个margin，网格有margin
		int tagWdith = (ScreenUtils.getScreenW(this) - ScreenUtils.dip2px(this, 10)) / 4 - ScreenUtils.dip2px(this, 6);
		//配套设施
		setUpData(mTagsForPeiTao,titlesForPeiTao);
		// ！！！！网格有固定的宽度！！！！
		mTagListViewForPeiTao.setTagDefaultWidth(tagWdith);
		// Each of the three tag lists gets the same fixed cell width computed above: a quarter of
		// the screen width after the grid margin, less the tag margin. With a 1080 px screen where
		// dip2px gives 30 and 18, that is (1080-30)/4 = 262 in integer division, then 262-18 =
		// 244.
		mTagListViewForPeiTao.setTags(mTagsForPeiTao,true);
		//电器家具
		setUpData(mTagsForDianQi,titlesForDianQi);
		mTagListViewForDianQi.setTagDefaultWidth(tagWdith);
		mTagListViewForDianQi.setTags(mTagsForDianQi,true);
		//周边环境
		setUpData(mTagsForZb,titlesForZb);
		mTagListViewForZb.setTagDefaultWidth(tagWdith);
		mTagListViewForZb.setTags(mTagsForZb,true);	
		
			// All validation and sending happens in share_oldHouse_submit, so the button only
			// forwards the tap.
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share_oldHouse_submit();
				}
			});
		
			// Runs last because it reads dp and needs the scroll view and grid that are looked up
			// there.
			initView();
		
    }

	/**
	 * Binds every widget field from the layout and must run before any of them is used. It takes
	 * no arguments, so it does not clash with Activity.findViewById(int), which the body calls
	 * through this.
	 */
	private void findViewById() {
		endTimeHide=(FrameLayout) this.findViewById(R.id.share_oldHouse_hideDate);
		areaHide=(FrameLayout) this.findViewById(R.id.share_oldHouse_area_hide);
		priceHide=(RelativeLayout) this.findViewById(R.id.share_oldHouse_price_hide);
		ndShow=(RelativeLayout) this.findViewById(R.id.share_oldHouse_showND);
		title=(TextView) this.findViewById(R.id.share_oldHouse_title);
		wyName=(EditText) this.findViewById(R.id.share_oldHouse_wyName);
		wyAddr=(EditText) this.findViewById(R.id.share_oldHouse_address);
		CQ=(TextView) this.findViewById(R.id.share_oldHouse_cq);
		HX=(TextView) this.findViewById(R.id.share_oldHouse_hx);
		Area=(EditText) this.findViewById(R.id.share_oldHouse_area);
		CX=(TextView) this.findViewById(R.id.share_oldHouse_cx);
		totalPrice=(EditText) this.findViewById(R.id.share_oldHouse_totalPrice);
		endTime=(EditText) this.findViewById(R.id.share_oldHouse_end_time);
		nd=(TextView) this.findViewById(R.id.share_oldHouse_nd);
		jzArea=(EditText) this.findViewById(R.id.share_oldHouse_jzArea);
		wylx=(TextView) this.findViewById(R.id.share_oldHouse_wyLx);
		ZX=(TextView) this.findViewById(R.id.share_oldHouse_zx);
		floor=(EditText) this.findViewById(R.id.share_oldHouse_floor);
		(jt)=(EditText) this.findViewById(R.id.share_oldHouse_jt);
		fangyuan=(EditText) (this.findViewById(R.id.share_oldHouse_fy));
		jianjie=(EditText)  (this.findViewById(R.id.share_oldHouse_jj));
		linkman=(EditText)  (this.findViewById(R.id.share_oldHouse_linkman));
		phone=(EditText)  (this.findViewById(R.id.share_oldHouse_telephone));
		Email=(EditText)  (this.findViewById(R.id.share_oldHouse_Email));
		mTagListViewForPeiTao = (TagListView) findViewById(R.id.share_oldHouse_tagView_pt);
		mTagListViewForDianQi = (TagListView) findViewById(R.id.share_oldHouse_tagView_dq);
		mTagListViewForZb = (TagListView) findViewById(R.id.share_oldHouse_tagView_zb);
		btnSubmit = (Button) findViewById(R.id.share_oldHouse_submit);
	}
	
	
	 /**
	  * Takes a View so it fits the click-handler signature, and behaves like the system back
	  * button.
	  */
	 public void Main_Return(View v) {
		 onBackPressed();
	    	}

	
	/**
	 * 用户点击提交按钮的方法
	 */
	public void share_oldHouse_submit() {
		// The required fields are checked in a fixed order: address, floor, building area, contact
		// name, phone. Only the first empty one is reported, and nothing is sent until all of them
		// are filled.
		if (this.wyAddr.getText().toString().equals("") ) {
			Toast.makeText(Sec_Main_SellHouse_Activity.this, "请输入物业地址！", Toast.LENGTH_SHORT).show();
			}else if(this.floor.getText().toString().equals("")){
				Toast.makeText(Sec_Main_SellHouse_Activity.this, "请输入楼层！", Toast.LENGTH_SHORT).show();
			}else if(this.jzArea.getText().toString().equals("") ){
				Toast.makeText(Sec_Main_SellHouse_Activity.this, "请输入建筑面积！", Toast.LENGTH_SHORT).show();
			}else if(this.linkman.getText().toString().equals("")){
				Toast.makeText(Sec_Main_SellHouse_Activity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
			}else if(this.phone.getText().toString().equals("")){
				Toast.makeText(Sec_Main_SellHouse_Activity.this, "请输入联系方式！", Toast.LENGTH_SHORT).show();
			}
			else if(bmpFiles.size()==0){
				// A listing needs at least one picked photo. bmpFiles is filled only in
				// onActivityResult.
				Toast.makeText(Sec_Main_SellHouse_Activity.this, "请上传至少一张房源图片！", Toast.LENGTH_SHORT).show();
				}
			else{
					// Fixed fields that go with every request. The user identity is added later
					// from MainApplication.
					RequestMap params = new RequestMap();
					params.put("user_id", "testbd");
					params.put("store_id", ""); 
					
					params.put("method", "1");
					/**
					 * 物业名称
					 */
					if (!wyName.getText().toString().equals("")) {
					params.put("wyname", wyName.getText().toString());
				}
					/**
					 * 物业地址
					 */
					if (!wyAddr.getText().toString().equals("")) {
					params.put("addr", wyAddr.getText().toString());
				}	
					/**
					 * 区域PQ_CQ
					 */
					if (cq!=0) {
					// The code fields are sent as decimal strings, e.g. a district code of 3
					// becomes "3".
					params.put("area", Integer.toString(cq));              
				}
					/**
					 * 户型HX_HX
					 */
					if (hx!=0) {
					params.put("hx", Integer.toString(hx));           
				}
					/**
					 * 朝向CX_CX
					 */
					if (cx!=0) {
					params.put("cx", Integer.toString(cx));                
				}
					/**
					 * 物业类型LB_WYLX
					 */
					if (lx!=0) {
					params.put("lx", Integer.toString(lx));		          
				}
					/**
					 * 装修程度ZX_ZX
					 */
					if (zx!=0) {
					params.put("zx", Integer.toString(zx));               
				}
					/**
					 * 期望总价ZJ_SJ
					 */
					if (!totalPrice.getText().toString().equals("")) {
					params.put("sj", totalPrice.getText().toString());                   
				}
					/**
					 * 单价：总价（万元）除以建筑面积
					 */
					if (!totalPrice.getText().toString().equals("") && !jzArea.getText().toString().equals("")) {
						// Total price is entered in units of ten thousand, so it is scaled by
						// 10000 after dividing by area. For example, 150 and 100 give
						// 150/100*10000 = 15000.0, which is sent as "15000.0". A non-numeric entry,
						// such as a lone ".", leaves "zj" out, as an empty one does.
						try {
							price=Float.parseFloat(totalPrice.getText().toString())/Float.parseFloat(jzArea.getText().toString())*10000;
							params.put("zj", String.valueOf(price));
						} catch (NumberFormatException e) {
						}
				}
					/**
					 * 建筑年代
					 */
					if (!nd.getText().toString().equals("")) {
					// The open-ended choice is turned into a plain year before sending. This
					// rewrites the visible TextView too, so after a submit the field shows "1970".
					if(nd.getText().toString().equals("1970年以前")){
						nd.setText("1970");
					}
					params.put("nd", nd.getText().toString());               
				}
					/**
					 * 建筑面积
					 */
					if (!jzArea.getText().toString().equals("")) {
					params.put("mj", jzArea.getText().toString());                
				}
					/**
					 * 所在楼层
					 */
					if (!floor.getText().toString().equals("")) {
					params.put("lc", floor.getText().toString());                
				}
					/**
					 * 配套设施
					 */
					
					String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.
							getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");
					// Each tag group's selections are turned by ServerEnum into a comma-separated
					// value string. The pieces are sent as indexed keys pt[0], pt[1], ..., and the
					// other groups use zpt[] and zb[] the same way.
					int i;
					for (i = 0; i < stringArrPt.length; i++) {
						params.put("pt[" + i + "]", stringArrPt[i]);
					}
					/**
					 * 电器家具
					 */
					
					String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.
							getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");
					for (i = 0; i < stringArrDq.length; i++) {
						params.put("zpt[" + i + "]", stringArrDq[i]);
					}
					/**
					 * 周边环境
					 */
					String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.
							getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");
					for (i = 0; i < stringArrZb.length; i++) {
						params.put("zb[" + i + "]", stringArrZb[i]);
					}
					/**
					 * 交通描述
					 */
					params.put("jtmemo", jt.getText().toString());
					
					/**
					 * 房源描述
					 */
					params.put("memo", fangyuan.getText().toString());
					/**
					 * 面积简介
					 */
					params.put("mjmemo", jianjie.getText().toString());
					/**
					 * 联系人
					 */
					params.put("contname", linkman.getText().toString());
					/**
					 * 联系方式
					 */
					params.put("contmethod", phone.getText().toString());					
					/**
					 * email
					 */
					params.put("email", Email.getText().toString());
					
					/**
					 * 用户名
					 */
					params.put("username", ((MainApplication) getApplication()).getUser_Name());
					/**
					 * 用户认证授权字段
					 */
					params.put("auth", ((MainApplication) getApplication()).getUser_auth());
					/**
					 * 是否代理
					 */
					params.put("is_agent", "0");
					// Photos are sent as File objects under image[0], image[1], ..., in the order
					// they were picked.
					for (i = 0; i < bmpFiles.size(); i++) {
						params.put("image[" + i + "]", bmpFiles.get(i));
					}
					//该接口采用的是http post方法 多张图片上传
					mLoadControler = RequestManager.getInstance()
							.post("https://house.example/api/v1/?module=house.used.save", params, requestListener, 2);
			  }
		}
	/**
	 * 提交结果回调，Toast显示提交结果
	*/
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, String url, int actionId) {
			 try {
				JSONObject jobj = new JSONObject(response);
				// The server reports success with a "return" field equal to "0". Any other value
				// shows the server's "message" text instead.
				if(jobj.get("return").toString().equals("0")){
					Toast.makeText(Sec_Main_SellHouse_Activity.this, "提交成功", Toast.LENGTH_SHORT).show(); 
				}else{
					Toast.makeText(Sec_Main_SellHouse_Activity.this, jobj.get("message").toString(), Toast.LENGTH_SHORT).show(); 
				}
			} catch (JSONException e) {
				// A response that is not valid JSON, or lacks these keys, is logged and reported
				// to the user.
				Toast.makeText(Sec_Main_SellHouse_Activity.this, "解析数据失败!", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} 	
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Network errors are shown and printed to standard output, and the form stays as it
			// was so the user can resubmit.
			Toast.makeText(Sec_Main_SellHouse_Activity.this, "提交失败:" + errorMsg, Toast.LENGTH_SHORT).show();
			System.out.println("actionId:" + actionId + ", onError!\n" + errorMsg);
		}

		@Override
		public void onRequest() {
			System.out.println("request send...");
		}
		
	};
	
	/**
	 * 将Bitmap转换为String
	 */
	public static  String[] convertIconToString(List<Bitmap> bitmaps) { 
		// Encodes each bitmap as PNG and then Base64, giving one string per bitmap at the same
		// index. PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT
		// adds line breaks to long output.
		String[] bsmaps = new String[bitmaps.size()];
		for(int i = 0;i < bitmaps.size();i++) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);
			// 转为byte数组
		    bsmaps[i] = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
		}
	    return bsmaps;
	}
	/*
	 * 准备标签数据
	 */
	private void setUpData(List<Tag> tags, String[] titles) {
		// Gives each tag its array index as id and starts it unchecked, so a tag's id matches its
		// position in the ServerEnum menu.
		for(int i = 0;i < titles.length;i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(titles[i]);
			tags.add(tag);
		}
	}
	
	
	/* 使用list的方式进行网格的生成 bitmap集合  */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	//本地图片
	public List<String> drr = new ArrayList<String>();	
	//用来存储files，以便上传给服务器时使用
	public List<File> bmpFiles = new ArrayList<File>();
	/**
	 * Reads dp before gridViewInit, which uses it for every cell size.
	 */
	private void initView() {
		dp=getResources().getDimension(R.dimen.dp);
		selectimg_horizontalScrollView=(HorizontalScrollView) this.findViewById(R.id.share_oldHouse_horizontalScrollView);
		gridview = (GridView) findViewById(R.id.share_oldHouse_noScrollGridView);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewInit();
		
	}
	public void gridViewInit() {		
		adapter = new GridAdapter(this);
		adapter.setSelectedPosition(0);
		// One column per photo plus one for the add cell, laid out in a single row. For example, 2
		// photos give 3 columns.
		int size = bmp.size()+1;
		android.view.ViewGroup.LayoutParams params = gridview.getLayoutParams();
		// The grid width is fixed to columns times cell width. With dp = 10 px and 3 columns, a
		// cell is 94 px and the grid is 282 px, which the HorizontalScrollView then scrolls
		// through.
		final int width = size*(int)(dp*9.4f);
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth((int)(dp*9.4f));
		//使GridView的大小根据item大小变化
		gridview.setStretchMode(GridView.NO_STRETCH);
		//只有一行
		gridview.setNumColumns(size); 
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		// Scrolls to the right end once layout is done so the newest cell is in view. The listener
		// removes itself so this happens only once per rebuild. Returning false cancels that
		// single draw pass, and the next pass shows the scrolled position.
		selectimg_horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        //当布局结束后自动滚到最右边对应的代码
                    	selectimg_horizontalScrollView.scrollTo(width,0);
                        selectimg_horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The cell just past the last photo is the add button, so only a tap there opens the
		// gallery. Taps on photos do nothing here.
		if (position == bmp.size()) {			
			//跳转到系统相册   
			//拼凑带参数的intent   
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);   
			//获得意图的结果   
			startActivityForResult(intent, TAKE_PICTURE);   
		}
	}
	
	public class GridAdapter extends BaseAdapter{
		private LayoutInflater listContainer;
		private int selectedPosition = -1;
        private boolean shape;
		public boolean isShape() {
			return shape;
		}
		public void setShape(boolean shape) {
			this.shape = shape;
		}
         public GridAdapter(Context context) {
         	listContainer = LayoutInflater.from(context);
         }
		public int getCount() {
			// Adds the trailing add cell while there are fewer than 6 photos. At 6 photos there is
			// no add cell, which caps how many can be picked.
			return (bmp.size() < 6 ? bmp.size()+1 : bmp.size());
      	}
      	public Object getItem(int position) {
      		return null;
      	}
      	public long getItemId(int position) {
      		return 0;
      	}
      	public void setSelectedPosition(int position) {
      		selectedPosition = position;
      	}
      	public int getSelectedPosition() {
      		return selectedPosition;
      	}
                                               
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The position is copied into a final local so the delete listener can use it.
			final int sign = position;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = listContainer.inflate(R.layout.item_published_grida, null);
				holder.image = (ImageView)convertView.findViewById(R.id.item_grida_image);
				holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
				convertView.setTag(holder); 
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			// The position equal to the photo count is the add cell. It shows the add icon and
			// hides the delete button.
			if(position ==bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				holder.bt.setVisibility(View.GONE);
				if(position ==6) {
					holder.image.setVisibility(View.GONE);
				}
			}else {
				holder.image.setImageBitmap(bmp.get(position));
				// Delete frees the bitmap's memory, removes it from bmp and its file from bmpFiles,
				// and rebuilds the whole grid so column count and width match the new size.
				holder.bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bmp.get(sign).recycle();
						bmp.remove(sign);
						bmpFiles.remove(sign);
						gridViewInit();
					}
				});
				}
			return convertView;
		}

		public class ViewHolder {
			public Button bt;
			public ImageView image;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE: 		 			 
			// A cancelled pick, or a result with no data, leaves the lists unchanged.
			if (resultCode == RESULT_OK) {     
				//返回数据不为空   
				if (data != null) {     
					//根据返回的uri获取图片的本地路径
					Uri uri=data.getData();
					// Turns the returned content URI into a filesystem path, because both the
					// bitmap loader and the upload File need a path.
					String file=getRealFilePath(this, uri);
					// A provider that gives no file path leaves nothing to show or upload.
					if (file == null) {
						break;
					}
					Bitmap bitmap = Bimp.getLoacalBitmap(file);
					// The loaded image is passed to Bimp.createFramedPhoto with a 480 by 480 size
					// and a frame width of 1.6 dp, and the result is what the grid shows.
					bitmap=Bimp.createFramedPhoto(480, 480, bitmap,(int)(1.6f*dp));
					// bmp and bmpFiles are appended together so that index i in each refers to the
					// same photo.
					bmp.add(bitmap);
					//保存文件以便上传
					bmpFiles.add(new File(file));
					Log.e("Sec_Main_BuyHouse_Activity", "file:" + file);
					// Rebuilds the grid so the new thumbnail appears and the column count grows by
					// one.
					gridViewInit();
				}   
			}   
			break;   
		}
	}
	/**
	 * 图片路径，这个路径可以给拍照用。
	 */
	private String path = "";
	/**
	 * 根据Uri获取图片绝对路径
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getRealFilePath( final Context context, final Uri uri ) {
	    // A URI with no scheme or a file scheme gives its path directly. A content URI is looked
	    // up through its DATA column. Any other scheme, a null cursor or an empty result returns
	    // null.
	    if ( null == uri ) return null;
	    final String scheme = uri.getScheme();
	    String data = null;
	    if ( scheme == null )
	        data = uri.getPath();
	    else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
	        data = uri.getPath();
	    } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
	        // The cursor is closed only when it is not null, and whether or not a row was found.
	        Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
	        if ( null != cursor ) {
	            if ( cursor.moveToFirst() ) {
	                int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
	                if ( index > -1 ) {
	                    data = cursor.getString( index );
	                }
	            }
	            cursor.close();
	        }
	    }
	    return data;
	}
	
	public void photo(){
		try
		{
			// Starts the camera with a target file under tempImage on external storage. If storage
			// is not mounted, file stays null and nothing is started.
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//检查SD卡是否存在
			String sdcardState = Environment.getExternalStorageState();
			String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() +"/tempImage/";
			File file = null;
			if(Environment.MEDIA_MOUNTED.equals(sdcardState))
			{
				//指定路径
				File fileDir = new File(sdcardPathDir);
				if(!fileDir.exists())
				{
					fileDir.mkdirs();
				}
				// The current time in milliseconds names the file, so repeated captures get
				// different names.
				file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
			}
			if(file != null)
			{
				//传递路径
				path = file.getPath();
				// The path and URI are kept in fields, and the camera writes the picture to this
				// URI. The result returns under the same TAKE_PICTURE code as a gallery pick.
				Uri imageUri = Uri.fromFile(file);
				photoUri = imageUri;
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				//根据返回码 TAKE_PICTURE 处理返回的图片
				startActivityForResult(openCameraIntent, TAKE_PICTURE);	
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	public void chengqu(final View v){
		// Each pick dialog follows one pattern: list the ServerEnum entries, show the chosen text
		// in black, and map that text back to its code in the matching int field.
		final String[] items =ServerEnum.OLD_HOUSE_QV_YU.toList();
			 Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
					 setTitle("选择区市").
					 setItems(items, new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which){
							 CQ.setText(items[which]);
							 CQ.setTextColor(Color.BLACK);
							 // The code is looked up from the displayed text, not from the index
							 // of the tapped item.
							 cq=ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString());
						 }
					 }).
					 create();
			 alertDialog.show();
	}
	
	public void huxing(View v){
		final String[] items =ServerEnum.OLD_HOUSE_HU_XING_MENU.toList();
			 Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
					 setTitle("选择户型").
					 setItems(items, new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which){
							 HX.setText(items[which]);
							 HX.setTextColor(Color.BLACK);
							 hx=ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString());
						 }
					 }).
					 create();
			 alertDialog.show();
	}
	
	public void chaoxiang(final View v){
		final String[] items =ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.toList();
			 Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
					 setTitle("选择朝向").
					 setItems(items, new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which){
							 CX.setText(items[which]);
							 CX.setTextColor(Color.BLACK);
							 cx=ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString());
						 }
					 }).
					 create();
			 alertDialog.show();
	}
	
	public void wuye(View v){
		final String[] items =ServerEnum.OLD_HOUSE_LEI_XING_MENU.toList();
			 Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
					 setTitle("选择物业类型").
					 setItems(items, new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which){
							 wylx.setText(items[which]);
							 wylx.setTextColor(Color.BLACK);
							 lx=ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString());
						 }
					 }).
					 create();
			 alertDialog.show();
	}	
	public void zhuangxiu(View v){
		 final String[] items =ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.toList();
			 Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
					 setTitle("选择装修程度").
					 setItems(items, new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which){
							 ZX.setText(items[which]);
							 // Unlike the other dialogs, this one gets black from a color resource
							 // rather than Color.BLACK.
							 ZX.setTextColor(getResources().getColor(R.color.black));
							 zx=ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString());
						 }
					 }).
					 create();
			 alertDialog.show();
	}
	
	public void jznd(View v){
		final String[] items =ServerEnum.JIAN_ZHU_NIZN_DAI.toList();
			 Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
					 setTitle("选择建筑年代").
					 setItems(items, new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which){
							 // Only the text is stored. Submit reads the build year straight from
							 // this TextView, so no code field is set.
							 nd.setText(items[which]);
							 nd.setTextColor(Color.BLACK);
						 }
					 }).
					 create();
			 alertDialog.show();
	}
	
}
