/*
 * A form for publishing a house-buying request on top of the shared old-house layout: it hides the
 * seller-only fields, collects choices from list dialogs and three tag lists, lets the user attach
 * gallery images, and posts everything through RequestManager. onCreate binds every view, switches
 * the layout's visibility, fills the tag lists, wires the date field and submit button, then
 * builds the image grid. The dialog handlers store integer codes in cq, hx, cx, lx and zx.
 * onActivityResult appends each picked image to the parallel lists bmp and bmpFiles and rebuilds
 * the grid. share_oldHouse_submit validates those fields and lists, builds the request, and
 * requestListener reports the server's answer as a toast.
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
import android.text.InputType;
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
import house.bandao.cn.model.ShowDataTimeSpinner;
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
 * Implements OnItemClickListener so that gridViewInit can register the activity itself as the
 * image grid's click handler.
 */
public class Sec_Main_BuyHouse_Activity extends Activity implements AdapterView.OnItemClickListener {

    private String TAG = "Sec_Main_BuyHouse_Activity";

    private TagListView mTagListViewForPeiTao;
    private TagListView mTagListViewForDianQi;
    private TagListView mTagListViewForZb;

    private TextView title;

    private EditText wyName, wyAddr;
    private FrameLayout wyNameHide,wyAddrHide;
    private FrameLayout RequireShow, AreaHide, jzAreaHide, maxPriceShow,floorHide;
    private RelativeLayout sjHide,jzAreaShow, priceHide,fwTotalPriceShow,floorShow;
    private TextView CQ,HX,CX,wylx,ZX;
    private EditText maxPrice, totalPrice, endTime, jzArea, floor, totalFloor, jt, fangyuan, jianjie, linkman,require,Area,phone,Email;
    private Button btnSubmit;
    /**
     * Request code used for the gallery pick; photo() passes it as well, so both results arrive
     * in the same onActivityResult case.
     */
    private static final int TAKE_PICTURE = 0;

    /**
     * Pixel size of R.dimen.dp, set in initView before the first gridViewInit; column width (9.4 ×
     * dp) and the photo frame border (1.6 × dp) are derived from it.
     */
    private float dp;
    private HorizontalScrollView selectimg_horizontalScrollView;
    private GridAdapter adapter;
    private GridView gridview;
    private Uri photoUri;

    /**
     * Codes chosen in the list dialogs; 0 means nothing was picked, so submit leaves out any code
     * still at 0 and refuses to send while cq is 0.
     */
    int cq=0,hx=0,cx=0,lx=0,zx=0;

    private final List<Tag> mTagsForPeiTao = new ArrayList<>();
    /**
     * Tag ids are indexes into these title arrays, set by setUpData, so a selected tag maps back
     * to its menu entry.
     */
    private final String[] titlesForPeiTao = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.toList();

    private final List<Tag> mTagsForDianQi = new ArrayList<>();
    private final String[] titlesForDianQi = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.toList();

    private final List<Tag> mTagsForZb = new ArrayList<>();
    private final String[] titlesForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.toList();


    /**
     * Parses the reply as JSON: a "return" of "0" shows a success toast, any other value shows the
     * server's "message". A reply that isn't JSON, or lacks either key, throws JSONException,
     * which prints a stack trace and shows a parse-failure toast.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, String url, int actionId) {
            try {
                JSONObject jobj = new JSONObject(response);

                if (jobj.get("return").toString().equals("0")) {
                    Toast.makeText(Sec_Main_BuyHouse_Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Sec_Main_BuyHouse_Activity.this, jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(Sec_Main_BuyHouse_Activity.this, "解析数据失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Failures are shown on screen and go to standard output.
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "提交失败:" + errorMsg, Toast.LENGTH_SHORT).show();
            System.out.println("actionId:" + actionId + ", onError!\n" + errorMsg);
        }

        @Override
        public void onRequest() {
            System.out.println("request send...");
        }
    };
    /**
     * Holds the controller returned by the most recent post in share_oldHouse_submit.
     */
    private LoadControler mLoadControler = null;
    /**
     * Framed thumbnails shown in the grid; index i matches bmpFiles index i, since both lists are
     * appended in onActivityResult and trimmed together by the delete button.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> drr = new ArrayList<String>();
    /**
     * Original image files that are uploaded as image[i]; submit requires at least one.
     */
    public List<File> bmpFiles = new ArrayList<File>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sec_main_share_oldhouse);

        // The class's own no-argument findViewById(), which must run before any view field is used
        // below.
        findViewById();

        // These visibility switches turn the shared layout into its buying variant: the property
        // name and address fields are hidden, and the requirement, area range, total price and
        // floor fields are shown.
        wyNameHide.setVisibility(View.GONE);
        wyAddrHide.setVisibility(View.GONE);
        RequireShow.setVisibility(View.VISIBLE);
        AreaHide.setVisibility(View.GONE);
        jzAreaHide.setVisibility(View.GONE);sjHide.setVisibility(View.GONE);
        jzAreaShow.setVisibility(View.VISIBLE);
        priceHide.setVisibility(View.GONE);
        maxPriceShow.setVisibility(View.GONE);
        fwTotalPriceShow.setVisibility(View.VISIBLE);
        floorHide.setVisibility(View.GONE);
        floorShow.setVisibility(View.VISIBLE);

        //设置tag大小
        int tagWidth = (ScreenUtils.getScreenW(this) - ScreenUtils.dip2px(this, 10)) / 4 - ScreenUtils.dip2px(this, 6);

        title.setText("我要买房");

        // tagWidth splits the screen, minus 10 dp, into four columns and takes 6 dp off each tag;
        // for example, if dip2px gives 30 and 18 on a 1080 px screen, (1080 − 30) / 4 = 262 by
        // integer division, and 262 − 18 = 244 px. setUpData appends to the final lists, so it
        // must run only once per list.
        setUpData(mTagsForPeiTao, titlesForPeiTao);
        mTagListViewForPeiTao.setTagDefaultWidth(tagWidth);
        mTagListViewForPeiTao.setTags(mTagsForPeiTao, true);

        setUpData(mTagsForDianQi, titlesForDianQi);
        mTagListViewForDianQi.setTagDefaultWidth(tagWidth);
        mTagListViewForDianQi.setTags(mTagsForDianQi, true);

        setUpData(mTagsForZb, titlesForZb);
        mTagListViewForZb.setTagDefaultWidth(tagWidth);
        mTagListViewForZb.setTags(mTagsForZb, true);

        // TYPE_NULL keeps the field from being typed into; the value is filled by
        // ShowDataTimeSpinner, which receives the field when it is clicked.
        endTime.setInputType(InputType.TYPE_NULL);
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShowDataTimeSpinner(Sec_Main_BuyHouse_Activity.this, endTime);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_oldHouse_submit();
            }
        });

        // Runs last because it needs the bound views and reads the dp dimension before the grid is
        // built.
        initView();

    }

    /**
     * Binds every widget to its id in R.layout.sec_main_share_oldhouse; each cast must match the
     * widget type in the layout, or a ClassCastException is thrown here.
     */
    private void findViewById() {
        title = (TextView) findViewById(R.id.share_oldHouse_title);
        wyName = (EditText) findViewById(R.id.share_oldHouse_wyName);
        wyNameHide = (FrameLayout) findViewById(R.id.share_oldHouse_hideName);
        wyAddrHide = (FrameLayout) findViewById(R.id.share_oldHouse_hideAddr);
        RequireShow = (FrameLayout) findViewById(R.id.share_oldHouse_showRequire);
        AreaHide = (FrameLayout) findViewById(R.id.share_oldHouse_area_hide);
        jzAreaHide = (FrameLayout) findViewById(R.id.share_oldHouse_jzArea_hide);
        sjHide = (RelativeLayout) findViewById(R.id.share_oldHouse_sj_hide);
        jzAreaShow = (RelativeLayout) findViewById(R.id.share_oldHouse_jzArea_Show);
        priceHide = (RelativeLayout) findViewById(R.id.share_oldHouse_price_hide);
        maxPriceShow = (FrameLayout) findViewById(R.id.share_oldHouse_maxPrice_show);
        fwTotalPriceShow = (RelativeLayout) findViewById(R.id.share_oldHouse_fwTotalPrice_Show);
        floorHide = (FrameLayout) findViewById(R.id.share_oldHouse_floor_one);
        floorShow = (RelativeLayout) findViewById(R.id.share_oldHouse_floor_two);

        wyAddr = (EditText) findViewById(R.id.share_oldHouse_address);
        require = (EditText) findViewById(R.id.share_oldHouse_require);

        CQ = (TextView) findViewById(R.id.share_oldHouse_cq);
        HX = (TextView) findViewById(R.id.share_oldHouse_hx);
        Area = (EditText) findViewById(R.id.share_oldHouse_jzArea_first);
        CX = (TextView) findViewById(R.id.share_oldHouse_cx);
        totalPrice= (EditText) findViewById(R.id.share_oldHouse_fwTotalPrice_first);
        maxPrice = (EditText) findViewById(R.id.share_oldHouse_fwTotalPrice_second);
        endTime = (EditText) findViewById(R.id.share_oldHouse_end_time);
        jzArea = (EditText) findViewById(R.id.share_oldHouse_jzArea_second);
        wylx = (TextView) findViewById(R.id.share_oldHouse_wyLx);
        ZX = (TextView) findViewById(R.id.share_oldHouse_zx);
        floor = (EditText) findViewById(R.id.share_oldHouse_floor_first);
        totalFloor = (EditText) findViewById(R.id.share_oldHouse_floor_second);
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

    /**
     * Takes a View so it can serve as a click handler; it only delegates to onBackPressed.
     */
    public void Main_Return(View v) {
        onBackPressed();
    }

    /**
     * 提交表单
     */
    public void share_oldHouse_submit() {

        // Checks run in order and stop at the first failure, so only one missing field is reported
        // at a time; the district is checked through its code cq, the house type through HX's
        // label text, and the images through bmpFiles.
        if (require.getText().toString().equals("")) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请输入要求路段！", Toast.LENGTH_SHORT).show();
        } else if (cq==0) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请选择所在区市！", Toast.LENGTH_SHORT).show();
        } else if (HX.getText().toString().equals("")) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请选择户型！", Toast.LENGTH_SHORT).show();
        } else if (Area.getText().toString().equals("")) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请输入建筑面积！", Toast.LENGTH_SHORT).show();
        } else if (totalPrice.getText().toString().equals("")) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请输入房屋总价！", Toast.LENGTH_SHORT).show();
        } else if (floor.getText().toString().equals("")) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        } else if (linkman.getText().toString().equals("")) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        } else if (phone.getText().toString().equals("")) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        } else if (bmpFiles.size()==0) {
            Toast.makeText(Sec_Main_BuyHouse_Activity.this, "请上传至少一张房源图片！", Toast.LENGTH_SHORT).show();
        } else {

            // Reached only when every check above passed, so addr, area, mj, sj and lc are always
            // present; the optional fields below are added only when non-empty or non-zero, so an
            // unset field sends no key at all.
            RequestMap params = new RequestMap();

            // Fixed identity and method values are sent with every request from this screen.
            params.put("user_id", "testuser");
            params.put("store_id", "");
            params.put("method", "11");

            if (!require.getText().toString().equals("")) {
                params.put("addr", require.getText().toString());
            }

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

            if (!totalPrice.getText().toString().equals("")) {
                params.put("sj", totalPrice.getText().toString());
            }

            if (!maxPrice.getText().toString().equals("")) {
                params.put("sj_max", maxPrice.getText().toString());
            }

            if (!endTime.getText().toString().equals("")) {
                params.put("end_time", endTime.getText().toString());
            }

            if (!jzArea.getText().toString().equals("")) {
                params.put("mj_max", jzArea.getText().toString());
            }

            if (!floor.getText().toString().equals("")) {
                params.put("lc", floor.getText().toString());
            }

            if (!totalFloor.getText().toString().equals("")) {
                params.put("lcg", totalFloor.getText().toString());
            }

            // The selected tags' values come back comma-joined and are sent as indexed keys: "3,7"
            // becomes pt[0]=3 and pt[1]=7. If the joined string is empty, split returns one empty
            // element, so pt[0] is still sent with an empty value.
            String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");

            for (int i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }

            // Appliance selections go under zpt[i], following the same split-and-index scheme.
            String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");

            for (int i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }
            String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");

            for (int i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }
            // The free-text and contact fields are always sent, even when empty.
            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());
            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());
            // Username and auth token come from the session stored on MainApplication.
            params.put("username", ((MainApplication)getApplication()).getUser_Name());
            params.put("auth",  ((MainApplication)getApplication()).getUser_auth());
            params.put("is_agent", "0");

            // Files are sent in bmpFiles order, so image[0] is the first picked image still in the
            // list.
            for (int i = 0; i < bmpFiles.size(); i++) {
                params.put("image[" + i + "]", bmpFiles.get(i));
            }

            // Action id 2 is handed back to requestListener as actionId.
            mLoadControler = RequestManager.getInstance().post("https://api.example/api/v1/?module=house.used.save", params, requestListener, 2);


        }
    }

    /**
     * 将图片转换为字符串
     */
    public static String[] convertIconToString(List<Bitmap> bitmaps) {

        // Each bitmap is compressed to PNG, which is lossless, and Base64-encoded with DEFAULT
        // flags, which adds line breaks; result i corresponds to bitmap i, and an empty list gives
        // an empty array.
        String[] bsmaps = new String[bitmaps.size()];
        for (int i = 0; i < bitmaps.size(); i++) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);
            bsmaps[i] = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        }

        return bsmaps;
    }

    /**
     * Builds unchecked tags whose id is the title's index, so selection order and titles stay
     * aligned with the menu.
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

    private void initView() {
        dp = getResources().getDimension(
                R.dimen.dp);
        selectimg_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.share_oldHouse_horizontalScrollView);
        gridview = (GridView) findViewById(R.id.share_oldHouse_noScrollGridView);
        // A transparent selector stops the grid from drawing a highlight on the tapped cell.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridViewInit();
    }

    /**
     * Rebuilds the adapter and resizes the grid into one row each time the image list changes.
     * With bmp.size() + 1 columns of (int)(9.4 × dp) px, dp = 3 gives 28 px columns, and three
     * images give 4 × 28 = 112 px. The one-time pre-draw listener scrolls to the far right so the
     * add cell is visible. It removes itself so later draws keep the user's scroll position, and
     * it returns false to cancel that frame so the next frame is drawn already scrolled.
     */
    public void gridViewInit(){
        adapter = new GridAdapter(this);
        adapter.setSelectedPosition(0);
        int size = bmp.size() + 1;
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        final int width = size * (int) (9.4f * dp);
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth((int) (9.4f * dp));
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        selectimg_horizontalScrollView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        selectimg_horizontalScrollView.scrollTo(width, 0);
                        selectimg_horizontalScrollView.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        return false;
                    }
                });
    }

    /**
     * Only the trailing add cell, at index bmp.size(), opens the gallery picker; image cells react
     * only through their delete button. Once six images exist, getCount returns six, so that cell
     * no longer exists.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == bmp.size()) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    /**
     * On RESULT_OK (-1) with data, the picked Uri is resolved to a file path. The bitmap is loaded
     * and framed to 480×480 with a border of 1.6 × dp. The bitmap goes into bmp and the file into
     * bmpFiles at the same index, and the grid is rebuilt so the new image and the shifted add
     * cell show.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String file =  getRealFilePath(this, uri);
                    // A provider that gives no file path leaves nothing to show or upload.
                    if (file == null) {
                        break;
                    }
                    Bitmap image = Bimp.getLoacalBitmap(file);
                    image = Bimp.createFramedPhoto(480, 480, image, (int) (dp * 1.6f));
                    bmp.add(image);

                    bmpFiles.add(new File(file));
                    Log.e("Sec_Main_BuyHouse_Activity", "file:"+file);

                    gridViewInit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts a picker Uri into a file path: with no scheme or the file scheme, it returns the
     * Uri's path. With the content scheme, it returns the MediaStore DATA column of the first row.
     * Any other scheme, an empty cursor or a missing column gives null, as does a null uri. The
     * cursor is always closed once it is obtained.
     */
    public static String getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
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


    private String path = "";
    /**
     * Starts the camera with a timestamped .JPEG in a tempImage folder on external storage,
     * creating the folder if needed, and passes its Uri as EXTRA_OUTPUT. When storage isn't
     * mounted, no file is made and nothing is launched; any exception is only printed.
     */
    public void photo(){
        try{
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath()+"/tempImage/" ;
            File file = null;
            if(Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                // 有SD卡时确保tempImage目录存在
                File fileDir = new File(sdcardPathDir);
                if(!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(sdcardPathDir + System.currentTimeMillis()+ ".JPEG");
            }
            if (file!=null){
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 区域选择
     */

    public void chengqu(View v) {
        // Lists the districts; the chosen label is written to CQ and turns black, and cq is looked
        // up from that label, which enables the district check in submit.
        final String[] items = ServerEnum.OLD_HOUSE_QV_YU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择区市").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                CQ.setText(items[which]);
                CQ.setTextColor(Color.BLACK);
                cq = ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString());
            }

        }).create();

        alertDialog.show();

    }

    /**
     * 户型选择
     */

    public void huxing(View v) {
        // Same pattern for the house type: the label goes to HX and its code to hx.
        final String[] items = ServerEnum.OLD_HOUSE_HU_XING_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择户型").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HX.setText(items[which]);
                HX.setTextColor(Color.BLACK);
                hx = ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString());
            }

        }).create();

        alertDialog.show();

    }

    /**
     * 朝向选择
     */

    public void chaoxiang(View v) {
        // Same pattern for the orientation: the label goes to CX and its code to cx.
        final String[] items = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择朝向").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                CX.setText(items[which]);
                CX.setTextColor(Color.BLACK);
                cx = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString());
            }

        }).create();

        alertDialog.show();

    }

    /**
     * 物业类型选择
     */

    public void wuye(View v) {
        // Same pattern for the property type: the label goes to wylx and its code to lx.
        final String[] items = ServerEnum.OLD_HOUSE_LEI_XING_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择物业类型").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                wylx.setText(items[which]);
                wylx.setTextColor(Color.BLACK);
                lx = ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString());
            }

        }).create();

        alertDialog.show();

    }

    /**
     * 装修程度选择
     */

    public void zhuangxiu(View v) {
        // Same pattern for the decoration level: the label goes to ZX and its code to zx.
        final String[] items = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.toList();

        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择装修程度").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZX.setText(items[which]);
                ZX.setTextColor(Color.BLACK);
                zx = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString());
            }

        }).create();

        alertDialog.show();

    }

    /**
     * 找房--发布Gridview适配器
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * Reads the activity's bmp and bmpFiles lists directly, so every change to them must be
         * followed by gridViewInit for the grid to match.
         */
        private LayoutInflater listContainer; // 视图容器
        private boolean shape;

        private int selectedPosition = -1;// 选中的位置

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
            // Shows one extra add cell while fewer than six images exist: 2 images give 3 cells, 5
            // give 6, and 6 give just 6 with no add cell.
            return (bmp.size() < 6 ? bmp.size() + 1 : bmp.size());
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

        /**
         * Gridview Item设置
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Captures the position in a final local for the delete listener created below.
            final int sign = position;
            ViewHolder holder = null;
            // convertView为null的时候初始化convertView。

            if (convertView == null) {
                // A new view is inflated only when no recycled one is offered; its widgets are
                // cached in a ViewHolder stored as the view's tag, so reuse skips the lookups.
                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.item_published_grida,
                        null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.bt = (Button) convertView
                        .findViewById(R.id.item_grida_bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The cell after the last image is the add button: it shows the add icon and hides the
            // delete button.
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                holder.bt.setVisibility(View.GONE);
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                }

            } else {

                // An image cell shows its framed bitmap and gets a delete handler bound to that
                // index.
                holder.image.setImageBitmap(bmp.get(position));
                holder.bt.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // The bitmap is recycled before it is removed, and the grid is rebuilt at
                        // once, so the recycled bitmap is never drawn again. The size check keeps
                        // the bmpFiles removal in range if the two lists ever differ in length.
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

        public class ViewHolder {
            public ImageView image;
            public Button bt;
        }
    }
}
