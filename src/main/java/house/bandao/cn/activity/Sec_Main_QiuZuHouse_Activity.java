/*
 * Collects a rental-request form, checks its required fields, and posts it with the chosen tags
 * and picked photos through RequestManager. onCreate sets up the form, adjusts which sections are
 * visible, builds three tag lists and wires the submit button, and initView then builds the photo
 * grid. Each picker dialog writes an index into an int field, and share_oldHouse_submit reads
 * those fields at submit time. Picked images go into bmp for display and their source files into
 * bmpFiles for upload, and both lists are changed at the same index. After each change
 * gridViewInit rebuilds the grid.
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
 * Implements OnItemClickListener so that the photo grid reports taps to onItemClick, where only
 * the trailing add cell does anything.
 */
public class Sec_Main_QiuZuHouse_Activity extends Activity implements AdapterView.OnItemClickListener{
	// Layout
	private Button btnSubmit;
	private TextView CQ;
	private TextView HX;
	private TextView CX;
	private TextView wylx;
	private TextView ZX;
	
	private EditText wyName;
	private EditText wyAddr;
	private EditText require;
	private EditText Area;
	private EditText Price;
	private EditText endTime;
	private EditText term;
	private EditText floor;
	private EditText totalFloor;
	private EditText jt;
	private EditText fangyuan;
	private EditText jianjie;
	private EditText linkman;
	private EditText phone;
	private EditText Email;
	private TextView title;

	private FrameLayout wyNameHide;
	private FrameLayout wyAddrHide;
	private FrameLayout RequireShow;
	private FrameLayout endTimeHide;
	private RelativeLayout sjHide;
	private FrameLayout jzAreaHide;
	private RelativeLayout floorShow;
	private FrameLayout floorHide;
	private FrameLayout termShow;

	private TagListView mTagListViewForPeiTao;
	private TagListView mTagListViewForDianQi;
	private TagListView mTagListViewForZb;

	/**
	 * Each field stays 0 until its picker dialog stores the value of getIndexValue for the chosen
	 * label. Submit sends a field only when it is nonzero, so an index value of 0 cannot be told
	 * apart from no choice.
	 */
	int cq = 0;
	int hx = 0;
	int cx = 0;
	int lx = 0;
	int zx = 0;

	/**
	 * Each list is filled once in onCreate by setUpData from the matching titles array, so a tag's
	 * id is its position in that array.
	 */
	private final List<Tag> mTagsForPeiTao = new ArrayList<Tag>();
	private final String[] titlesForPeiTao = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.toList();
	private final List<Tag> mTagsForDianQi = new ArrayList<Tag>();
	private final String[] titlesForDianQi = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.toList();
	private final List<Tag> mTagsForZb = new ArrayList<Tag>();
	private final String[] titlesForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.toList();

	/**
	 * Holds the controller returned by the latest post, and each submit overwrites it.
	 */
	private LoadControler mLoadControler = null;
	/**
	 * Handles the callbacks for the submit post and reports every outcome to the user as a toast.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "提交失败:" + errorMsg, Toast.LENGTH_SHORT).show();
			System.out.println("actionId:" + actionId + ", onError!\n"+ errorMsg);
		}

		@Override
		public void onRequest() {
			System.out.println("request send...");
		}

		@Override
		public void onSuccess(String response, String url, int actionId) {
			try {
				JSONObject jobj = new JSONObject(response);	
				// A reply such as {"return":0} counts as success because toString gives "0".
				// {"return":"1","message":"x"} shows x instead. If either key is missing, get
				// throws JSONException and the parse-failure toast below is shown.
				if (jobj.get("return").toString().equals("0")) {
					Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "解析数据失败!", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sec_main_share_oldhouse);

		// Must run before the visibility calls below, because until it does every view field is
		// null.
		findViewById();
		
		wyNameHide.setVisibility(View.GONE);
    	wyAddrHide.setVisibility(View.GONE);
    	RequireShow.setVisibility(View.VISIBLE);
    	endTimeHide.setVisibility(View.GONE);
    	floorHide.setVisibility(View.GONE);
    	floorShow.setVisibility(View.VISIBLE);
    	jzAreaHide.setVisibility(View.GONE);
    	sjHide.setVisibility(View.GONE);
    	termShow.setVisibility(View.VISIBLE);
		
    	title.setText("我要求租");
		
		// Splits the screen width, less a 10dp margin, into four columns and takes 6dp off each.
		// For example, on a 1080px screen where dip2px gives 30 and 18, the width is (1080-30)/4 -
		// 18 = 262 - 18 = 244.
		int tagWidth = (ScreenUtils.getScreenW(this) - ScreenUtils.dip2px(this,  10)) / 4 - ScreenUtils.dip2px(this,  6);
		
		setUpData(mTagsForPeiTao, titlesForPeiTao);
		mTagListViewForPeiTao.setTagDefaultWidth(tagWidth);
		mTagListViewForPeiTao.setTags(mTagsForPeiTao, true);
		
		setUpData(mTagsForDianQi, titlesForDianQi);
		mTagListViewForDianQi.setTagDefaultWidth(tagWidth);
		mTagListViewForDianQi.setTags(mTagsForDianQi, true);
		
		setUpData(mTagsForZb, titlesForZb);
		mTagListViewForZb.setTagDefaultWidth(tagWidth);
		mTagListViewForZb.setTags(mTagsForZb, true);
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				share_oldHouse_submit();
			}
		});
		// Builds the photo grid; it needs the layout set above because it looks up the grid and
		// scroll view by id.
		initView();
	}

	/**
	 * Has no parameters, so the calls inside resolve to Activity's findViewById(int). Each cast
	 * must match the view type in the layout, or a ClassCastException is thrown here.
	 */
	private void findViewById(){
		title = (TextView)findViewById(R.id.share_oldHouse_title);
		
		wyName = (EditText)findViewById(R.id.share_oldHouse_wyName);
		wyNameHide = (FrameLayout)findViewById(R.id.share_oldHouse_hideName);
		wyAddrHide = (FrameLayout)findViewById(R.id.share_oldHouse_hideAddr);
		RequireShow = (FrameLayout)findViewById(R.id.share_oldHouse_showRequire);
		endTimeHide = (FrameLayout)findViewById(R.id.share_oldHouse_hideDate);
		floorHide = (FrameLayout)findViewById(R.id.share_oldHouse_floor_one);
		floorShow = (RelativeLayout)findViewById(R.id.share_oldHouse_floor_two);
		sjHide = (RelativeLayout)findViewById(R.id.share_oldHouse_sj_hide);
		jzAreaHide = (FrameLayout)findViewById(R.id.share_oldHouse_jzArea_hide);
		termShow = (FrameLayout)findViewById(R.id.share_oldHouse_showTerm);
		wyAddr = (EditText)findViewById(R.id.share_oldHouse_address);
		require = (EditText)findViewById(R.id.share_oldHouse_require);
		CQ = (TextView)findViewById(R.id.share_oldHouse_cq);
		HX = (TextView)findViewById(R.id.share_oldHouse_hx);
		Area = (EditText)findViewById(R.id.share_oldHouse_area);
		CX = (TextView)findViewById(R.id.share_oldHouse_cx);
		Price = (EditText)findViewById(R.id.share_oldHouse_price);
		endTime = (EditText)findViewById(R.id.share_oldHouse_end_time);
        term = (EditText)findViewById(R.id.share_oldHouse_term);
		wylx = (TextView)findViewById(R.id.share_oldHouse_wyLx);
		ZX = (TextView)findViewById(R.id.share_oldHouse_zx);
		floor = (EditText)findViewById(R.id.share_oldHouse_floor_first);
		totalFloor = (EditText)findViewById(R.id.share_oldHouse_floor_second);
		jt = (EditText)findViewById(R.id.share_oldHouse_jt);
		fangyuan = (EditText)findViewById(R.id.share_oldHouse_fy);
		jianjie = (EditText)findViewById(R.id.share_oldHouse_jj);
		linkman = (EditText)findViewById(R.id.share_oldHouse_linkman);
		phone = (EditText)findViewById(R.id.share_oldHouse_telephone);
		Email = (EditText)findViewById(R.id.share_oldHouse_Email);
		
		mTagListViewForPeiTao = (TagListView) findViewById(R.id.share_oldHouse_tagView_pt);
		mTagListViewForDianQi = (TagListView) findViewById(R.id.share_oldHouse_tagView_dq);
		mTagListViewForZb = (TagListView) findViewById(R.id.share_oldHouse_tagView_zb);

		btnSubmit = (Button) findViewById(R.id.share_oldHouse_submit);
	}
	//返回按钮点击事件
	public void Main_Return(View v){
		// Public and takes a single View, which is the form an android:onClick handler needs.
		this.onBackPressed();
	}
	//点击提交事件
	public void share_oldHouse_submit(){
		// Checks fields in a fixed order and stops at the first empty one, so only one message
		// appears per tap. Text is compared exactly, so a field holding only spaces passes.
		if (require.getText().toString().equals("")) {
			Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "请输入要求！", Toast.LENGTH_SHORT).show();
		} else if (floor.getText().toString().equals("")) {
			Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "请输入楼层！", Toast.LENGTH_SHORT).show();
		} else if (Area.getText().toString().equals("")) {
			Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "请输入面积！", Toast.LENGTH_SHORT).show();
		} else if (linkman.getText().toString().equals("")) {
			Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
		} else if (phone.getText().toString().equals("")) {
			Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "请输入联系方式！", Toast.LENGTH_SHORT).show();
		} else if  (bmpFiles.size()==0) {
			Toast.makeText(Sec_Main_QiuZuHouse_Activity.this, "请上传至少一张房源图片！", Toast.LENGTH_SHORT).show();			
		} else {
			RequestMap params = new RequestMap();
			params.put("user_id", "testuser");
			params.put("store_id", "");
			params.put("method", "12");
			if (!require.getText().toString().equals("")) {
				// The text typed in require is sent under the key addr.
				params.put("addr", require.getText().toString());
			}
			// Indices from the picker dialogs are sent only when a choice was made.
			if (cq != 0) {
				params.put("area", Integer.toString(cq));
			}
			if (hx != 0) {
				params.put("hx", Integer.toString(hx));
			}
			if (cx != 0) {
				params.put("cx", Integer.toString(cx));
			}
			if (lx != 0) {
				params.put("lx", Integer.toString(lx));
			}
			if (zx != 0) {
				params.put("zx", Integer.toString(zx));
			}
			if (!Area.getText().toString().equals("")) {
				params.put("mj", Area.getText().toString());
			}
			if (!Price.getText().toString().equals("")) {
				params.put("zj", Price.getText().toString());
			}
			if (!Price.getText().toString().equals("")) {
				try {
					// Sends twelve times the entered price as a float string, so "2500" becomes
					// "30000.0". Text that does not parse, such as ".", throws
					// NumberFormatException and sj is left out, although zj above was already sent
					// with the raw text.
					params.put("sj", String.valueOf(Float.parseFloat(Price.getText().toString())*12));
				} catch (NumberFormatException e) {
					// 非数字（如单独的"."）同空值，不发年租金
				}
			}			
			if (!term.getText().toString().equals("")) {
				params.put("term", term.getText().toString());
			}
			if (!floor.getText().toString().equals("")) {
				params.put("lc", floor.getText().toString());
			}
			if (!totalFloor.getText().toString().equals("")) {
				params.put("lcg", totalFloor.getText().toString());
			}
			// getIndexValues turns the selected tags into a comma-joined string, which is spread
			// into indexed keys. For example, "1,3" gives pt[0]=1 and pt[1]=3. If the string is
			// empty, split returns one empty element, so pt[0] is sent as "".
			String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");
			for (int i=0;i<stringArrPt.length;i++) {
				params.put("pt["+i+"]", stringArrPt[i]);		
			}
			String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");
			for (int i=0;i<stringArrDq.length;i++) {
				params.put("zpt["+i+"]", stringArrDq[i]);		
			}
			String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");
			for (int i=0;i<stringArrZb.length;i++) {
				params.put("zb["+i+"]", stringArrZb[i]);		
			}
			// These free-text and contact fields are sent even when they are empty.
			params.put("jtmemo", jt.getText().toString());
			params.put("memo", fangyuan.getText().toString());
			params.put("mjmemo", jianjie.getText().toString());
			params.put("contname", linkman.getText().toString());
			params.put("contmethod", phone.getText().toString());
			params.put("email", Email.getText().toString());
			// Takes the user name and auth value from the application object, so they reflect its
			// state at the moment of submit.
			params.put("username", ((MainApplication)getApplication()).getUser_Name());
			params.put("auth", ((MainApplication)getApplication()).getUser_auth());
			params.put("is_agent", "0");
			// Puts File values under image[0], image[1] and so on, in the order the photos were
			// picked.
			for (int i=0;i<bmpFiles.size();i++) {
				params.put("image["+i+"]", bmpFiles.get(i));		
			}
			// Passes 2 as the action id, which the listener receives back in onSuccess and
			// onError.
			mLoadControler = RequestManager.getInstance().post("http://house.example/api/v1/?module=house.used.save", params, requestListener, 2);
		}
	}

	/**
	 * Encodes each bitmap as PNG and then as Base64, keeping the order and length of the list. PNG
	 * ignores the quality value of 100. Base64.DEFAULT inserts line breaks into the output.
	 */
	public static String[] convertIconToString(List<Bitmap> bitmaps)
	{	
	    String[] bsmaps = new String[bitmaps.size()];
	    for (int i=0;i<bitmaps.size();i++) {
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();   
	    	bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);   
	    	bsmaps[i] = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
	    }
	    return bsmaps;
	}
	
	/**
	 * Appends one unchecked Tag per title, with the title's index as its id. It never clears the
	 * list, so calling it twice on the same list adds duplicate tags.
	 */
	private void setUpData(final List<Tag> tags, final String[] titles) {
		for (int i = 0; i < titles.length; i++) {
			final Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(titles[i]);
			
			tags.add(tag);
		}
	}
	
	//图片适配框架各项配置
    private GridAdapter adapter;
    private float dp;
    private HorizontalScrollView selectimg_horizontalScrollView;
    private GridView gridview;
	private void initView() {
		// dp is a dimension resource in pixels, and each grid cell is 9.4 times this value wide.
		dp = getResources().getDimension(R.dimen.dp);
		selectimg_horizontalScrollView = (HorizontalScrollView)findViewById(R.id.share_oldHouse_horizontalScrollView);
		gridview = (GridView)findViewById(R.id.share_oldHouse_noScrollGridView);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewInit(); 
	}
	 
	/**
	 * Creates a new adapter on every call, so the grid always reflects the current bmp. There is
	 * one column per image plus one for the add cell. For example, with dp = 10px and two images,
	 * size is 3, each column is 94px and the grid is 282px wide.
	 */
	public void gridViewInit(){
		adapter = new GridAdapter(this);
        adapter.setSelectedPosition(0);
		int size = bmp.size()+1;
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		final int width = size * (int) (9.4f * dp);
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth((int)(9.4f * dp));
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(size); 
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		// Scrolls the strip to its right end once so that the newest cell is in view. The listener
		// then removes itself, and returning false cancels this draw pass so that the next frame
		// draws at the new scroll position.
		selectimg_horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						selectimg_horizontalScrollView.scrollTo(width, 0);
						selectimg_horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}
				});
	}
	
	/**
	 * bmp and bmpFiles are parallel lists: index i in each refers to the same picked photo. They
	 * must always be added to and removed from together.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> drr = new ArrayList<String>();
	public List<File> bmpFiles = new ArrayList<File>();
    /**
     * Set by photo to the path of the camera output file.
     */
    private String path = "";
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position bmp.size() is the add cell, which opens the gallery. Taps on photos do nothing
		// here, because deletion goes through each cell's button.
		if(position == bmp.size()){
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, TAKE_PICTURE);
		}
	}
	//activity返回结果处理
	private static final int TAKE_PICTURE = 0;
    private Uri photoUri;
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
    	case TAKE_PICTURE:
    		// A cancelled pick, or one that returns no Intent, leaves the lists unchanged.
    		if (resultCode==RESULT_OK && data!=null) {
    			Uri uri = data.getData();
    			String url = getRealFilePath(this,uri);
    			//取不到文件路径的图片不添加
    			if (url == null) {
    				break;
    			}
    			// The processed bitmap is only for display, while the original file goes into
    			// bmpFiles for upload. Both are appended together so their indices stay aligned.
    			Bitmap bitmap = Bimp.getLoacalBitmap(url);
    			bitmap = Bimp.createFramedPhoto(480, 480, bitmap, (int) (dp * 1.6f));
    			bmp.add(bitmap);
    			bmpFiles.add(new File(url));
    			Log.e("Sec_Main_BuyHouse_Activity", "file:"+url);
    			// Rebuilds the grid so the new photo and the moved add cell appear.
    			gridViewInit();
    		}
    		break;
		}
	}
	public static String getRealFilePath(Context context, Uri uri) {  
	    String result = null;  
	    if (null != uri) {  
	        String scheme = uri.getScheme();  
	        if (null == scheme)  
	            result = uri.getPath();
	        else if (ContentResolver.SCHEME_FILE.equals(scheme))  
	            result = uri.getPath();  
	        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {  
	            Cursor cursor = context.getContentResolver().query(  
	                    uri,   
	                    new String[] {MediaStore.Images.ImageColumns.DATA },   
	                    null, null, null);  
	            if (null != cursor) {  
	                if (cursor.moveToFirst()) {
	                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA);  
	                    if (index > -1)  
	                        result = cursor.getString(index);  
	                }  
	                cursor.close();  
	            }  
	        }  
	    }  
	    return result;  
	}  
	
	
    /**
     * Starts the camera with a timestamped JPEG inside a tempImage folder on external storage as
     * the output file. If storage is not mounted, no file is chosen and nothing is launched. Any
     * exception is printed and otherwise ignored.
     */
    public void photo(){  
        try{  
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
            
            File file = null;
            // 保存图片的路径  
            String sdcardState = Environment.getExternalStorageState();
            String PATH = Environment.getExternalStorageDirectory().getPath()+ "/" + "tempImage" + "/";
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {  
                // 创建指定路径的文件夹  
                File fileDir = new File(PATH);
                if (!fileDir.exists()) {  
                	fileDir.mkdirs();
                }  
                file = new File(PATH + System.currentTimeMillis() + ".JPEG");  
            } 
            if (file != null) {  
                path = file.getPath();  
                Uri imageUri = Uri.fromFile(file);  
                photoUri = imageUri;
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);  
                startActivityForResult(openCameraIntent, TAKE_PICTURE); 
            }  
            
        }catch (Exception e){  
            e.printStackTrace();
        }  
    }
    // 图片适配器
    public class GridAdapter extends BaseAdapter {
		private LayoutInflater listContainer;           //图标容器 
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
			// Below six photos an extra add cell is shown; at six there is none. For example, 3
			// photos give 4 cells and 6 photos give 6.
			if(bmp.size() < 6){
				return bmp.size()+1;
			}else{
			    return bmp.size();
			}
		}

		/**
		 * Returns null here and 0 from getItemId; nothing in this class looks items up by
		 * position.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
        public int getSelectedPosition() {
        	return selectedPosition;
        }
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Copies the position into a final variable so the delete listener can capture it.
			final int sign = position; 
            // Reuses the recycled cell through the ViewHolder stored in its tag, and inflates a
            // new cell only when none is given.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = listContainer.inflate(house.bandao.cn.R.layout.item_published_grida, null);
	            holder.image = (ImageView) convertView.findViewById(house.bandao.cn.R.id.item_grida_image);
	            holder.bt = (Button) convertView.findViewById(house.bandao.cn.R.id.item_grida_bt);
	            convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
			// The cell after the last photo is the add cell: it shows the placeholder icon and
			// hides the delete button.
			if(position ==bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(),house.bandao.cn.R.drawable.icon_addpic_unfocused));
				holder.bt.setVisibility(View.GONE);
				if (position == 6) {
					holder.image.setVisibility(View.GONE);
				}
 			}else {
 				holder.image.setImageBitmap(bmp.get(position));
 				//删除上传照片
	            holder.bt.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	// Frees the bitmap, removes the photo at the same index from both lists,
	                	// and rebuilds the grid so that later cells are renumbered. The size check
	                	// keeps remove from throwing when bmpFiles is shorter.
	                	bmp.get(sign).recycle();
	                	bmp.remove(sign);
	                	if (sign < bmpFiles.size()) {
	                		bmpFiles.remove(sign);
	                	}
	                	gridViewInit();
	                }
	            });
			}
			return convertView;
		}

		/**
		 * Caches the two child views of a cell so that getView does not look them up again on
		 * reuse.
		 */
		public class ViewHolder {
			public ImageView image;
            public Button bt;
		}
	}

	/**
	 * Shows the region list; the chosen label is written to CQ, its index is stored in cq, and the
	 * label turns black to mark that a choice was made.
	 */
	public void chengqu(View view) {
		final String[] items = ServerEnum.OLD_HOUSE_QV_YU.toList();
		Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("选择区市")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					// The index is looked up from the label just written, which equals
					// items[which], so it depends on each label in the list being distinct.
					CQ.setText(items[which]);
					CQ.setTextColor(Color.BLACK);
					cq = ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString());
				}
			}).create();
		alertDialog.show();
	}
	/**
	 * Works like chengqu, but for the HX label and the hx field.
	 */
	public void huxing(View view) {
		final String[] items = ServerEnum.OLD_HOUSE_HU_XING_MENU.toList();
		Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("选择户型")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					HX.setText(items[which]);
					HX.setTextColor(Color.BLACK);
					hx = ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString());
				}
			}).create();
		alertDialog.show();
	}
	/**
	 * Works like chengqu, but for the CX label and the cx field.
	 */
	public void chaoxiang(View view) {
		final String[] items = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.toList();
		Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("选择朝向")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					CX.setText(items[which]);
					CX.setTextColor(Color.BLACK);
					cx = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString());
				}
			}).create();
		alertDialog.show();
	}
	/**
	 * Works like chengqu, but for the wylx label and the lx field, which is sent under the key lx.
	 */
	public void wuye(View view) {
		final String[] items = ServerEnum.OLD_HOUSE_LEI_XING_MENU.toList();
		Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("选择物业类型")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					wylx.setText(items[which]);
					wylx.setTextColor(Color.BLACK);
					lx = ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString());
				}
			}).create();
		alertDialog.show();
	}
	/**
	 * Works like chengqu, but for the ZX label and the zx field; as with the other pickers, a
	 * later pick overwrites both the label and the stored index.
	 */
	public void zhuangxiu(View view) {
		final String[] items = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.toList();
		Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("选择装修程度")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					ZX.setText(items[which]);
					ZX.setTextColor(Color.BLACK);
					zx = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString());
				}
			}).create();
		alertDialog.show();
	}

}
