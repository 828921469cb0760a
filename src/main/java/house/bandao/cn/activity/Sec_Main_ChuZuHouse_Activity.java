/*
 * Collects a rental listing for a property from a form screen and posts it to the server as a
 * multipart request. onCreate binds the views, hides the sale-only sections, fills three tag
 * pickers and builds the photo strip. The region, layout, orientation, type and decoration pickers
 * store numeric values in cq, hx, cx, lx and zx. Photos picked from the gallery are added to bmp
 * and bmpFiles at the same index, and the grid is rebuilt after each change. share_oldHouse_submit
 * checks the required fields, then sends the filled fields, the tag selections and the image
 * files.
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
 * Activity for the rental form. It is also the item-click listener for the photo grid, so a tap on
 * the trailing add tile opens the gallery picker.
 */
public class Sec_Main_ChuZuHouse_Activity extends Activity implements AdapterView.OnItemClickListener {

    private TextView title;

    private EditText wyName;    //物业楼盘名称
    private EditText wyAddr;    //物业地址

    private TextView CQ;

    private TextView HX; //户型
    /**
     * Server values of the choices made in the dialog pickers. 0 means nothing has been chosen,
     * and submit leaves that parameter out.
     */
    int cq = 0;
    int hx = 0;
    int cx = 0;
    int lx = 0;
    int zx = 0;

    private EditText Area;  //面积

    private TextView CX;    //朝向

    private EditText annualPrice;   //年租金

    private EditText endTime;

    private EditText Price;     //总价

    private EditText term;  //租期

    private TextView wylx;

    private TextView ZX;

    private EditText floor;

    private EditText jt;

    private EditText fangyuan; //房源描述


    private EditText jianjie;   //建筑或简介


    private EditText linkman;   //联系人

    private EditText phone;     //联系方式

    private EditText Email;     //邮件


    private FrameLayout endTimeHide;

    private RelativeLayout sjHide;

    private FrameLayout jzAreaHide;

    private FrameLayout termShow;


    private TagListView mTagListViewForPeiTao;  //标签控件 配套设施
    /**
     * Tag models for the facilities picker, filled once by setUpData from the parallel titles
     * array, so each tag id is its title's index.
     */
    private final List<Tag> mTagsForPeiTao = new ArrayList<Tag>();
    private final String[] titlesForPeiTao = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.toList();


    private TagListView mTagListViewForDianQi;  //标签控件 电器家具
    private final List<Tag> mTagsForDianQi = new ArrayList<Tag>();
    private final String[] titlesForDianQi = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.toList();

    private TagListView mTagListViewForZb;  //标签控件 周边环境
    private final List<Tag> mTagsForZb = new ArrayList<Tag>();
    private final String[] titlesForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.toList();


    private Button btnSubmit;   //提交按钮


    /**
     * Handle returned by the last post call. It is kept here but not read again in this class.
     */
    private LoadControler mLoadControler = null;


    /**
     * Shared callback for the submit request. The reply and any error are shown to the user; the
     * request start is only printed to standard output.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, String url, int actionId) {
            try {
                JSONObject jobj = new JSONObject(response);
                // A "return" value of "0" counts as success. Any other value shows the server's
                // "message" text. A missing key makes get throw JSONException, which is caught
                // below and reported.
                if (jobj.get("return").toString().equals("0")) {
                    Toast.makeText(Sec_Main_ChuZuHouse_Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Sec_Main_ChuZuHouse_Activity.this, jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(Sec_Main_ChuZuHouse_Activity.this, "解析数据失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            Toast.makeText(Sec_Main_ChuZuHouse_Activity.this, "提交失败:" + errorMsg, Toast.LENGTH_SHORT).show();
            System.out.println("actionId:" + actionId + ", onError!\n" + errorMsg);
        }

        @Override
        public void onRequest() {
            System.out.println("request send...");
        }
    };


    private HorizontalScrollView selectimg_horizontalScrollView;
    private GridView gridview;
    private GridAdapter adapter;
    private float dp;
    /**
     * bmp holds the preview bitmaps and bmpFiles holds the source files that get uploaded. Both
     * are appended together in onActivityResult and removed by the same index in the adapter, so
     * positions in the two lists match.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * drr is declared but not read or written anywhere in this class.
     */
    public List<String> drr = new ArrayList<String>();
    public List<File> bmpFiles = new ArrayList<File>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with the sale form, so the sections that do not apply to renting
        // are toggled below.
        setContentView(R.layout.sec_main_share_oldhouse);


        findViewById();

        /**
         * 显示租期 隐藏年租金
         */

        endTimeHide.setVisibility(View.GONE);
        termShow.setVisibility(View.VISIBLE);
        // Besides swapping end date for term, the sj and jzArea sections are also hidden on this
        // screen.
        sjHide.setVisibility(View.GONE);
        jzAreaHide.setVisibility(View.GONE);

        title.setText("我要出租");

        // Splits the screen width minus a 10dp margin into four tags per row and subtracts 6dp of
        // spacing. For example, with a width of 1080 and dip2px giving 30 and 18, (1080-30)/4 =
        // 262 by integer division, and 262-18 = 244.
        int tagWidth = (ScreenUtils.getScreenW(this) - ScreenUtils.dip2px(this, 10)) / 4 - ScreenUtils.dip2px(this, 6);

        // setUpData must run before setTags so each TagListView receives a populated list.
        setUpData(mTagsForPeiTao, titlesForPeiTao);
        mTagListViewForPeiTao.setTagDefaultWidth(tagWidth);
        mTagListViewForPeiTao.setTags(mTagsForPeiTao, true);

        setUpData(mTagsForDianQi, titlesForDianQi);
        mTagListViewForDianQi.setTagDefaultWidth(tagWidth);
        mTagListViewForDianQi.setTags(mTagsForDianQi, true);

        setUpData(mTagsForZb, titlesForZb);
        mTagListViewForZb.setTagDefaultWidth(tagWidth);
        mTagListViewForZb.setTags(mTagsForZb, true);


        // The submit button sends the form. Return, the pickers and the region choice are wired as
        // layout click handlers taking a View.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_oldHouse_submit();
            }
        });


        // 初始化控件
        initView();


    }

    /**
     * Looks up every widget once by id. annualPrice is not among them, so it stays null.
     */
    private void findViewById() {

        endTimeHide = (FrameLayout) findViewById(R.id.share_oldHouse_hideDate);
        termShow = (FrameLayout) findViewById(R.id.share_oldHouse_showTerm);
        sjHide = (RelativeLayout) findViewById(R.id.share_oldHouse_sj_hide);
        jzAreaHide = (FrameLayout) findViewById(R.id.share_oldHouse_jzArea_hide);


        title = (TextView) findViewById(R.id.share_oldHouse_title);
        wyName = (EditText) findViewById(R.id.share_oldHouse_wyName);
        wyAddr = (EditText) findViewById(R.id.share_oldHouse_address);
        CQ = (TextView) findViewById(R.id.share_oldHouse_cq);
        HX = (TextView) findViewById(R.id.share_oldHouse_hx);
        Area = (EditText) findViewById(R.id.share_oldHouse_area);
        CX = (TextView) findViewById(R.id.share_oldHouse_cx);
        Price = (EditText) findViewById(R.id.share_oldHouse_price);
        endTime = (EditText) findViewById(R.id.share_oldHouse_end_time);

        term = (EditText) findViewById(R.id.share_oldHouse_term);
        wylx = (TextView) findViewById(R.id.share_oldHouse_wyLx);
        ZX = (TextView) findViewById(R.id.share_oldHouse_zx);
        floor = (EditText) findViewById(R.id.share_oldHouse_floor);
        jt = (EditText) findViewById(R.id.share_oldHouse_jt);
        fangyuan = (EditText) findViewById(R.id.share_oldHouse_fy);
        jianjie = (EditText) findViewById(R.id.share_oldHouse_jj);
        linkman = (EditText) findViewById(R.id.share_oldHouse_linkman);
        phone = (EditText) findViewById(R.id.share_oldHouse_telephone);
        Email = (EditText) findViewById(R.id.share_oldHouse_Email);


        mTagListViewForPeiTao = (TagListView) findViewById(R.id.share_oldHouse_tagView_pt);
        mTagListViewForDianQi = (TagListView) findViewById(R.id.share_oldHouse_tagView_dq);
        mTagListViewForZb = (TagListView) findViewById(R.id.share_oldHouse_tagView_zb);

        btnSubmit = (Button) findViewById(R.id.share_oldHouse_submit);

    }

    /*
     * 返回按钮
     */
    public void Main_Return(View v) {
        // Handles the back control from the layout and behaves like the system back key.
        this.onBackPressed();
    }

    /**
     * 二手房 发布
     */
    public void share_oldHouse_submit() {

        // Checks run in this order: address, floor, area, contact name, phone, at least one photo.
        // Only the first empty field is reported, and no request is sent until all of them pass.
        if (wyAddr.getText().toString().equals("")) {
            Toast.makeText(this, "请输入物业地址！", Toast.LENGTH_SHORT).show();
        } else if (floor.getText().toString().equals("")) {
            Toast.makeText(this, "请输入楼层！", Toast.LENGTH_SHORT).show();
        } else if (Area.getText().toString().equals("")) {
            Toast.makeText(this, "请输入面积！", Toast.LENGTH_SHORT).show();
        } else if (linkman.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        } else if (phone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系方式！", Toast.LENGTH_SHORT).show();
        } else if (bmpFiles.size() == 0) {
            Toast.makeText(this, "请上传至少一张房源图片！", Toast.LENGTH_SHORT).show();
        } else {

            // Builds the multipart parameters. Text fields go in as strings and image entries go
            // in as File objects.
            RequestMap params = new RequestMap();
            params.put("user_id", "testuser");
            params.put("store_id", "");
            // Method "2" and "is_agent" "0" are constant values sent with every submission.
            params.put("method", "2");

            if (!wyName.getText().toString().equals("")) {
                params.put("wyname", wyName.getText().toString());
            }
            if (!wyAddr.getText().toString().equals("")) {
                params.put("addr", wyAddr.getText().toString());
            }
            // The region value is sent under the key "area", while the typed floor area goes under
            // "mj".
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
            // annualPrice is never bound to a view on this screen
            if (annualPrice != null && !annualPrice.getText().toString().equals("")) {
                params.put("sj", annualPrice.getText().toString());
            }
            if (!Price.getText().toString().equals("")) {
                params.put("zj", Price.getText().toString());
            }
            if (!term.getText().toString().equals("")) {
                params.put("term", term.getText().toString());
            }
            if (!floor.getText().toString().equals("")) {
                params.put("lc", floor.getText().toString());
            }
            // getIndexValues turns the selected tags into a comma-joined string, which is split
            // and sent as indexed array keys pt[0], pt[1], and so on. If the joined string is
            // empty, split returns one empty element, so pt[0] is still sent as "".
            String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");
            for (int i = 0; i < stringArrPt.length; ++i) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }
            String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");
            for (int i = 0; i < stringArrDq.length; ++i) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }
            String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");
            for (int i = 0; i < stringArrZb.length; ++i) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }
            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());


            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());


            // The user name and auth token come from the application object, so the user's session
            // must be set before submitting.
            params.put("username", ((MainApplication) getApplication()).getUser_Name());
            params.put("auth", ((MainApplication) getApplication()).getUser_auth());
            params.put("is_agent", "0");


            // Each picked file is attached as image[i] in the order it was added, matching its
            // position in the photo grid.
            for (int i = 0; i < bmpFiles.size(); ++i) {
                params.put("image[" + i + "]", bmpFiles.get(i));
            }

            // Action id 2 is passed back to every requestListener callback for this request.
            mLoadControler = RequestManager.getInstance().post("https://listings.example/api/v1/?module=house.used.save", params, requestListener, 2);
        }

    }


    /**
     * 将图片转换为Base64字符串数组
     */
    public static String[] convertIconToString(List<Bitmap> bitmaps) {
        // Encodes each bitmap as PNG and then Base64, giving one string per bitmap in the same
        // order. This class does not call it.
        String[] bsmaps = new String[bitmaps.size()];
        for (int i = 0; i < bitmaps.size(); i++) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Base64.DEFAULT inserts line breaks into long output, so each string contains
            // newlines.
            bsmaps[i] = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        }
        return bsmaps;
    }

    /**
     * Appends one unchecked tag per title. The id is the title's index, so a list built from an
     * array of length n has ids 0 to n-1. Calling it twice on the same list would duplicate every
     * tag.
     */
    private void setUpData(List<Tag> tags, String[] titles) {

        for (int i = 0; i < titles.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(titles[i]);
            tags.add(tag);
        }

    }


    // 调用照相机返回图片文件
    private Uri photoUri;
    /**
     * Request code shared by the camera intent in photo() and the gallery pick in onItemClick, so
     * both results arrive in the same case of onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;

    private void initView() {

        // dp is the pixel size of the R.dimen.dp resource. It scales the grid cell width and the
        // photo frame.
        dp = getResources().getDimension(R.dimen.dp);

        selectimg_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.share_oldHouse_horizontalScrollView);

        gridview = (GridView) findViewById(R.id.share_oldHouse_noScrollGridView);
        // A transparent selector stops the grid from drawing a highlight when a cell is pressed.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));


        gridViewInit();
    }

    /**
     * Rebuilds the adapter and sizes the grid to bmp.size()+1 fixed-width columns in one row, so
     * it scrolls horizontally inside the scroll view. It runs on create, after each added photo
     * and after each removal.
     */
    public void gridViewInit() {

        adapter = new GridAdapter(this);
        adapter.setSelectedPosition(0);

        int size = bmp.size() + 1;
        ViewGroup.LayoutParams params = gridview.getLayoutParams();

        // With dp = 3.0, a column is (int)(3.0*9.4) = 28 px. With two photos, size = 3 and width =
        // 84 px.
        int width = size * ((int) (dp * 9.4f));
        params.width = width;

        gridview.setLayoutParams(params);
        gridview.setColumnWidth((int) (dp * 9.4f));
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);

        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);

        // Once, before the next draw, scrolls the strip to its right end so the newest photo and
        // the add tile are in view.
        selectimg_horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                selectimg_horizontalScrollView.scrollTo(width, 0);
                selectimg_horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The listener removes itself so the scroll happens only once, and returning false
                // cancels that draw pass so the frame is redrawn at the new scroll position.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Only the trailing cell, at index bmp.size(), opens the gallery. Taps on photo cells do
        // nothing here, since removal is done by each cell's button.
        if (position == bmp.size()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, TAKE_PICTURE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A cancelled pick or a missing intent is ignored and leaves the lists unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    /*
                    1:接收到返回的数据
                     */
                    Uri uri = data.getData();
                    /*
                    2:获取物理地址
                     */
                    String url = getRealFilePath(this, uri);
                    // A provider that gives no file path leaves nothing to show or upload.
                    if (url == null) {
                        break;
                    }
                    /*
                    3:根据地址和大小进行图片的获取
                     */
                    Bitmap bitmap = Bimp.getLoacalBitmap(url);
                    // The loaded bitmap is replaced by a 480×480 framed version whose border
                    // scales with dp. Only the framed version is shown, while the original file is
                    // what gets uploaded.
                    bitmap = Bimp.createFramedPhoto(480, 480, bitmap, (int) (dp * 1.6f));
                    /*
                    4:添加到bmp中显示和添加到发送到网络的buff中
                     */
                    bmp.add(bitmap);
                    // The file is added right after its bitmap so the two lists stay the same
                    // length and in the same order.
                    bmpFiles.add(new File(url));
                    Log.e("Sec_Main_BuyHouse_Activity", "file:" + url);
                    // Rebuilding the grid widens it by one column and scrolls to the end.
                    gridViewInit();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Resolves a picked image Uri to a file system path. A missing scheme or a file scheme uses
     * the Uri path, and a content scheme reads the MediaStore DATA column. A null Uri, any other
     * scheme, an empty cursor or a missing column gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested, and only the first row is read.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Path of the file the camera was last asked to write to, set in photo().
     */
    private String path = "";

    /**
     * Starts the camera so it writes a full-size photo into a timestamped JPEG under tempImage on
     * external storage. If storage is not mounted, no file is created and the camera is not
     * launched.
     */
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断SDcard是否存在
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            File file = null;
            // The directory is created only when it is missing, and the file name comes from the
            // current time in milliseconds.
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                // 有存储的SDCard
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(sdcardPathDir
                        + String.valueOf(System.currentTimeMillis()) + ".JPEG");
            }

            if (file != null) {
                path = file.getPath();
                // Passing this Uri as EXTRA_OUTPUT makes the camera write to the file, so the path
                // is recorded first for later use.
                photoUri = Uri.fromFile(file);
                // 下面这句指定调用相机拍照后的照片存储的路径
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the photo strip. It reads bmp directly from the enclosing activity and ends with
     * an add tile while there is room.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater listContainer;           //视图容器
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Item类
         */
        public class ViewHolder {
            public ImageView image;
            public Button bt;
        }

        public GridAdapter(Context context) {
            listContainer = LayoutInflater.from(context);
        }

        public int getCount() {
            // Shows the photos plus one add tile while there are fewer than 6. For example, 3
            // photos give 4 cells and 6 photos give 6 cells with no add tile.
            return (bmp.size() < 6) ? bmp.size() + 1 : bmp.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * 设置选中的position
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        /**
         * 获取选中的Item的position
         */
        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Selection index kept by the adapter. gridViewInit sets it to 0, and nothing else in this
         * class reads it.
         */
        private int selectedPosition = -1;

        /**
         * Item设置
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position is copied into a final local so the delete listener below removes the
            // photo this cell was bound to.
            final int sign = position;
            ViewHolder holder = null;
            // Reuses a recycled cell's holder when there is one and inflates a new cell otherwise.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.item_published_grida, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell after the last photo becomes the add tile, showing the add icon and with
            // its delete button hidden.
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));

                holder.bt.setVisibility(View.GONE);

                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                }

            } else {
                holder.image.setImageBitmap(bmp.get(position));
                holder.bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bitmap is recycled before it is removed from the list, so it must
                        // not be drawn again. Rebuilding the grid right after makes sure of that.
                        bmp.get(sign).recycle();
                        bmp.remove(sign);
                        // The guard keeps the file list from being indexed past its end before the
                        // matching file is removed.
                        if (sign < bmpFiles.size()) {
                            bmpFiles.remove(sign);
                        }
                        // A new adapter is built instead of calling notifyDataSetChanged, because
                        // the column count and grid width also depend on the photo count.
                        gridViewInit();
                    }
                });

            }

            return convertView;
        }

    }

    /**
     * Region picker: shows the region labels in a list dialog and stores the chosen label's value
     * in cq. The same pattern is used by the layout, orientation, type and decoration pickers
     * below.
     */
    public void chengqu(View v) {

        final String[] items = ServerEnum.OLD_HOUSE_QV_YU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择区市")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CQ.setText(items[i]);
                        CQ.setTextColor(Color.BLACK);
                        // The value is looked up from the label just set, not from the index i. A
                        // lookup result of 0 is treated as no choice when submitting.
                        cq = ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString());
                    }
                })
                .create();
        alertDialog.show();
    }

    public void huxing(View v) {

        final String[] items = ServerEnum.OLD_HOUSE_HU_XING_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择户型")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HX.setText(items[i]);
                        HX.setTextColor(Color.BLACK);
                        // Stores the layout value in hx, which submit sends as "hx" when it is
                        // non-zero.
                        hx = ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString());

                    }
                })
                .create();
        alertDialog.show();
    }

    public void chaoxiang(View v) {

        final String[] items = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择朝向")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CX.setText(items[i]);
                        CX.setTextColor(Color.BLACK);
                        // Stores the orientation value in cx, which submit sends as "cx" when it
                        // is non-zero.
                        cx = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString());
                    }
                })
                .create();
        alertDialog.show();
    }


    public void wuye(View v) {

        final String[] items = ServerEnum.OLD_HOUSE_LEI_XING_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择物业类型")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        wylx.setText(items[i]);
                        wylx.setTextColor(Color.BLACK);
                        // Stores the property type value in lx, which submit sends as "lx" when it
                        // is non-zero.
                        lx = ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString());
                    }
                })
                .create();
        alertDialog.show();

    }

    public void zhuangxiu(View v) {

        final String[] items = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择装修程度")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ZX.setText(items[i]);
                        ZX.setTextColor(Color.BLACK);
                        // Stores the decoration value in zx, which submit sends as "zx" when it is
                        // non-zero.
                        zx = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString());
                    }
                })
                .create();
        alertDialog.show();


    }


}
