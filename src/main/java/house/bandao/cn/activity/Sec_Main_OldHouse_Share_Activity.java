/*
 * Collects a second-hand housing listing in one of four modes and posts it to the server. The mode
 * comes from the "oldHouseMethod" extra: "1" is selling, "11" is buying, "2" is renting out and
 * "12" is seeking to rent. The extra decides which form sections are visible and which submit
 * method the button calls, and it is also sent as the "method" parameter. Dialog pickers store
 * their chosen option indexes in int fields and tag lists hold facility choices. Picked gallery
 * photos go into parallel bitmap and file lists, and every submit reads these along with the text
 * fields.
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

@SuppressWarnings({"unused", "deprecation"})
public class Sec_Main_OldHouse_Share_Activity extends Activity implements AdapterView.OnItemClickListener {

    // Labels filled by the picker dialogs. onCreate greys them out, and a picker turns its label
    // black once the user chooses.
    private TextView wylx,
            ZX,
            CQ,
            HX,
            CX,
            nd,
            title;
    private TagListView mTagListViewForPeiTao;
    private TagListView mTagListViewForDianQi;
    private TagListView mTagListViewForZb;
    // Text inputs shared by the four modes. Each submit method reads only the inputs whose rows
    // its mode leaves visible.
    private EditText endTime,
            term,
            jzArea,
            Area,
            AreaFirst,
            AreaSecond,
            totalPrice,
            fwTotalPriceFirst,
            fwTotalPriceSecond,
            Price,
            maxPrice,
            wyName,
            wyAddr,
            floorOne,
            require,
            linkman,
            phone,
            Email,
            floor,
            totalFloor,
            jt,
            fangyuan,
            jianjie;
    private Button btnSubmit;
    // Row containers that onCreate shows or hides per mode. Names ending in Hide are usually set
    // GONE and names ending in Show set VISIBLE, which swaps single-value rows for range rows and
    // back.
    private FrameLayout jzAreaHide,
            floorHide,
            areaHide,
            endTimeHide,
            termShow,
            maxPriceShow,
            wyNameHide,
            wyAddrHide,
            RequireShow;
    private RelativeLayout priceHide, sjHide, jzAreaShow, ndShow, fwTotalPriceShow, floorShow;
    private GridView gridview;
    private GridAdapter adapter;
    private HorizontalScrollView selectimg_horizontalScrollView;
    // Request code for both the gallery picker and the camera intent, so onActivityResult handles
    // their results in one case.
    private static final int TAKE_PICTURE = 0x00000000;

    // Pixel size of the R.dimen.dp resource, read in initView. It scales the grid cell width and
    // the photo frame border.
    private float dp;

    // Option indexes chosen in the area, layout, orientation, type and decoration dialogs. They
    // stay 0 until a choice is made, which is why every submit rejects cq == 0 and hx == 0 and
    // sends the others only when non-zero.
    int cq = 0,
            hx = 0,
            cx = 0,
            lx = 0,
            zx = 0;
    // Holds the last per-area value computed in share_oldHouse_submit_Sell. It is overwritten on
    // each sell submit.
    private float price;

    // Each tag list is built from the menu titles of the same ServerEnum entry that later maps the
    // selected tags back to index values. Keep the two paired.
    private final List<Tag> mTagsForPeiTao = new ArrayList<Tag>();
    private final String[] titlesForPeiTao = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.toList();

    private final List<Tag> mTagsForDianQi = new ArrayList<Tag>();
    private final String[] titlesForDianQi = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.toList();

    private final List<Tag> mTagsForZb = new ArrayList<Tag>();
    private final String[] titlesForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.toList();

    // Keeps the handle returned by the most recent post.
    private LoadControler mLoadControler = null;
    // Mode string from the launching intent. It selects the layout setup in onCreate and is
    // forwarded to the login screen.
    private String oldHouseMethod;

    // Views are bound first, because every later step touches them. Then the mode branches set
    // visibility and the submit listener, then the three tag lists are filled, and initView builds
    // the photo grid last. If the mode matches none of the four strings, no submit listener is
    // attached and the button does nothing.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sec_main_share_oldhouse);
        findViewById();
        CQ.setTextColor(getResources().getColor(R.color.ll_stand_gray));
        HX.setTextColor(getResources().getColor(R.color.ll_stand_gray));
        CX.setTextColor(getResources().getColor(R.color.ll_stand_gray));
        wylx.setTextColor(getResources().getColor(R.color.ll_stand_gray));
        ZX.setTextColor(getResources().getColor(R.color.ll_stand_gray));
        nd.setTextColor(getResources().getColor(R.color.ll_stand_gray));
        // A missing extras bundle or a missing "oldHouseMethod" key leaves nothing to read here,
        // and the equals calls below need a non-null mode.
        Bundle bundle = getIntent().getExtras();
        oldHouseMethod = bundle.getString("oldHouseMethod");
        // Runs before the form is set up. When no auth token is stored, the login screen opens on
        // top, but this activity still finishes its own setup underneath.
        checkLogin(oldHouseMethod);
        // Sell mode hides the end date, single area and unit-price rows, and shows the build-year
        // row. Photos stay visible because share_oldHouse_submit_Sell requires at least one.
        if (oldHouseMethod.equals("1")) {
            title.setText("我要卖房");
            endTimeHide.setVisibility(View.GONE);
            areaHide.setVisibility(View.GONE);
            priceHide.setVisibility(View.GONE);
            ndShow.setVisibility(View.VISIBLE);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View x) {
                    share_oldHouse_submit_Sell();
                }
            });
        }
        // Buy mode hides photo upload and the property name and address. It swaps in the
        // required-road field and the min/max area, total price and floor range rows.
        if (oldHouseMethod.equals("11")) {
            title.setText("我要买房");
            findViewById(R.id.upload_images).setVisibility(View.GONE);
            findViewById(R.id.sec_main_images).setVisibility(View.GONE);
            wyNameHide.setVisibility(View.GONE);
            wyAddrHide.setVisibility(View.GONE);
            RequireShow.setVisibility(View.VISIBLE);
            areaHide.setVisibility(View.GONE);
            jzAreaHide.setVisibility(View.GONE);
            jzAreaShow.setVisibility(View.VISIBLE);
            priceHide.setVisibility(View.GONE);
            maxPriceShow.setVisibility(View.GONE);
            sjHide.setVisibility(View.GONE);
            fwTotalPriceShow.setVisibility(View.VISIBLE);
            floorHide.setVisibility(View.GONE);
            floorShow.setVisibility(View.VISIBLE);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View x) {
                    share_oldHouse_submit_Buy();
                }
            });
        }
        // Rent-out mode shows the term field and keeps the single area and price rows that
        // share_oldHouse_submit_ChuZu reads.
        if (oldHouseMethod.equals("2")) {
            title.setText("我要出租");
            endTimeHide.setVisibility(View.GONE);
            termShow.setVisibility(View.VISIBLE);
            sjHide.setVisibility(View.GONE);
            jzAreaHide.setVisibility(View.GONE);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View x) {

                    share_oldHouse_submit_ChuZu();
                }
            });
        }
        // Seek-to-rent mode hides photos like buy mode and uses the required-road, floor range and
        // term fields. share_oldHouse_submit_QiuZu reads these along with the area and price rows.
        if (oldHouseMethod.equals("12")) {
            title.setText("我要求租");
            findViewById(R.id.upload_images).setVisibility(View.GONE);
            findViewById(R.id.sec_main_images).setVisibility(View.GONE);
            wyNameHide.setVisibility(View.GONE);
            wyAddrHide.setVisibility(View.GONE);
            RequireShow.setVisibility(View.VISIBLE);
            endTimeHide.setVisibility(View.GONE);
            floorHide.setVisibility(View.GONE);
            floorShow.setVisibility(View.VISIBLE);
            jzAreaHide.setVisibility(View.GONE);
            sjHide.setVisibility(View.GONE);
            termShow.setVisibility(View.VISIBLE);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View x) {
                    share_oldHouse_submit_QiuZu();
                }
            });
        }
        // Fits four tags per row. Screen width minus 10 dp is split four ways, then 6 dp is taken
        // off each. For example, on a 1080 px screen where 10 dp is 30 px and 6 dp is 18 px, (1080
        // − 30) / 4 = 262 by integer division, and 262 − 18 = 244 px.
        int tagWidth = ((ScreenUtils.getScreenW(this) - ScreenUtils.dip2px(this, 10)) / 4) -
                ScreenUtils.dip2px(this, 6);
        setUpData(mTagsForPeiTao, titlesForPeiTao);
        mTagListViewForPeiTao.setTagDefaultWidth(tagWidth);
        mTagListViewForPeiTao.setTags(mTagsForPeiTao, true);
        setUpData(mTagsForDianQi, titlesForDianQi);
        mTagListViewForDianQi.setTagDefaultWidth(tagWidth);
        mTagListViewForDianQi.setTags(mTagsForDianQi, true);
        setUpData(mTagsForZb, titlesForZb);
        mTagListViewForZb.setTagDefaultWidth(tagWidth);
        mTagListViewForZb.setTags(mTagsForZb, true);

        // TYPE_NULL keeps the soft keyboard from opening, so the date is only set through the
        // ShowDataTimeSpinner opened on click.
        endTime.setInputType(InputType.TYPE_NULL);
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View x) {
                new ShowDataTimeSpinner(Sec_Main_OldHouse_Share_Activity.this, Sec_Main_OldHouse_Share_Activity.this.endTime);
            }
        });

        // Must run after findViewById(), since the grid and scroll view it configures are looked
        // up there.
        initView();
    }

    // Checks for an empty auth string from MainApplication. When it is empty, it shows a toast and
    // starts ActivityForLogin with the same mode extra, so the login screen knows which form was
    // requested.
    private void checkLogin(String oldHouseMethod) {
        String user_auth = ((MainApplication) getApplication()).getUser_auth();
        if (user_auth.length() == 0) {
            Toast.makeText(this, getString(R.string.please_login), Toast.LENGTH_SHORT).show();
            Intent main_to_login_intent = new Intent(this, ActivityForLogin.class);
            main_to_login_intent.putExtra("oldHouseMethod", oldHouseMethod);
            startActivity(main_to_login_intent);
        }
    }

    // Binds every field to its layout view. It must run before any other use of these fields, or
    // they are still null.
    private void findViewById() {
        title = (TextView) findViewById(R.id.share_oldHouse_title);
        wyNameHide = (FrameLayout) findViewById(R.id.share_oldHouse_hideName);
        wyAddrHide = (FrameLayout) findViewById(R.id.share_oldHouse_hideAddr);
        RequireShow = (FrameLayout) findViewById(R.id.share_oldHouse_showRequire);
        areaHide = (FrameLayout) findViewById(R.id.share_oldHouse_area_hide);
        jzAreaShow = (RelativeLayout) findViewById(R.id.share_oldHouse_jzArea_Show);
        sjHide = (RelativeLayout) findViewById(R.id.share_oldHouse_sj_hide);
        priceHide = (RelativeLayout) findViewById(R.id.share_oldHouse_price_hide);
        maxPriceShow = (FrameLayout) findViewById(R.id.share_oldHouse_maxPrice_show);
        fwTotalPriceShow = (RelativeLayout) findViewById(R.id.share_oldHouse_fwTotalPrice_Show);
        endTimeHide = (FrameLayout) findViewById(R.id.share_oldHouse_hideDate);
        termShow = (FrameLayout) findViewById(R.id.share_oldHouse_showTerm);
        ndShow = (RelativeLayout) findViewById(R.id.share_oldHouse_showND);
        jzAreaHide = (FrameLayout) findViewById(R.id.share_oldHouse_jzArea_hide);
        floorHide = (FrameLayout) findViewById(R.id.share_oldHouse_floor_one);
        floorShow = (RelativeLayout) findViewById(R.id.share_oldHouse_floor_two);

        wyName = (EditText) findViewById(R.id.share_oldHouse_wyName);
        wyAddr = (EditText) findViewById(R.id.share_oldHouse_address);
        require = (EditText) findViewById(R.id.share_oldHouse_require);
        CQ = (TextView) findViewById(R.id.share_oldHouse_cq);
        HX = (TextView) findViewById(R.id.share_oldHouse_hx);
        Area = (EditText) findViewById(R.id.share_oldHouse_area);
        AreaFirst = (EditText) findViewById(R.id.share_oldHouse_jzArea_first);
        AreaSecond = (EditText) findViewById(R.id.share_oldHouse_jzArea_second);
        CX = (TextView) findViewById(R.id.share_oldHouse_cx);
        totalPrice = (EditText) findViewById(R.id.share_oldHouse_totalPrice);
        fwTotalPriceFirst = (EditText) findViewById(R.id.share_oldHouse_fwTotalPrice_first);
        fwTotalPriceSecond = (EditText) findViewById(R.id.share_oldHouse_fwTotalPrice_second);
        Price = (EditText) findViewById(R.id.share_oldHouse_price);
        maxPrice = (EditText) findViewById(R.id.share_oldHouse_maxPrice);
        endTime = (EditText) findViewById(R.id.share_oldHouse_end_time);
        term = (EditText) findViewById(R.id.share_oldHouse_term);
        nd = (TextView) findViewById(R.id.share_oldHouse_nd);
        jzArea = (EditText) findViewById(R.id.share_oldHouse_jzArea);
        wylx = (TextView) findViewById(R.id.share_oldHouse_wyLx);
        ZX = (TextView) findViewById(R.id.share_oldHouse_zx);
        floorOne = (EditText) findViewById(R.id.share_oldHouse_floor);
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

    // Leaves the form the same way the back key does, through onBackPressed.
    public void Main_Return(View v) {
        onBackPressed();
    }

    // Checks required inputs in a fixed order and shows the toast for the first one that fails,
    // sending nothing. When all pass, it builds a RequestMap with method "1", the picker indexes,
    // text fields, tag selections, user details and every picked photo file, then posts it.
    public void share_oldHouse_submit_Sell() {
        if (wyAddr.getText().toString().equals("")) {
            Toast.makeText(this, "请输入物业地址！", Toast.LENGTH_SHORT).show();
        } else if (cq == 0) {
            Toast.makeText(this, "请选择所在区市！", Toast.LENGTH_SHORT).show();
        } else if (hx == 0) {
            Toast.makeText(this, "请选择户型！", Toast.LENGTH_SHORT).show();
        } else if (jzArea.getText().toString().equals("")) {
            Toast.makeText(this, "请输入建筑面积！", Toast.LENGTH_SHORT).show();
        } else if (totalPrice.getText().toString().equals("")) {
            Toast.makeText(this, "请输入房屋总价！", Toast.LENGTH_SHORT).show();
        } else if (floorOne.getText().toString().equals("")) {
            Toast.makeText(this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        } else if (linkman.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        } else if (phone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        } else if (bmpFiles.size() == 0) {
            Toast.makeText(this, "请上传至少一张房源图片！", Toast.LENGTH_SHORT).show();
        } else {
            // store_id is always sent as an empty string, and user_id and auth come from
            // MainApplication on every submit.
            RequestMap params = new RequestMap();
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
            params.put("store_id", "");
            params.put("method", "1");
            if (!wyName.getText().toString().equals("")) {
                params.put("wyname", wyName.getText().toString());
            }
            if (!wyAddr.getText().toString().equals("")) {
                params.put("addr", wyAddr.getText().toString());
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
            if (!totalPrice.getText().toString().equals("")) {
                params.put("sj", totalPrice.getText().toString());
            }
            if (!jzArea.getText().toString().equals("")) {
                // Divides total price by building area and multiplies by 10000, then sends the
                // result as "zj". For example, a total of 150 over an area of 100 gives 1.5 ×
                // 10000 = 15000.0. Text that Float cannot parse, such as a lone ".", leaves "zj"
                // out, as an empty area does.
                try {
                    price = Float.parseFloat(totalPrice.getText().toString()) / Float.parseFloat(jzArea.getText().toString()) * 10000;
                    params.put("zj", String.valueOf(price));
                } catch (NumberFormatException e) {
                }
            }
            if (!nd.getText().toString().equals("")) {
                // The build-year picker offers a "before 1970" label. This replaces it with "1970"
                // in the view itself, so the label on screen also changes before it is sent.
                if (nd.getText().toString().equals("1970年以前")) {
                    nd.setText("1970");
                }
                params.put("nd", nd.getText().toString());
            }
            if (!jzArea.getText().toString().equals("")) {
                params.put("mj", jzArea.getText().toString());
            }
            if (!floorOne.getText().toString().equals("")) {
                params.put("lc", floorOne.getText().toString());
            }

            // getSelectedTag returns the chosen tags, which ServerEnum turns into a comma-joined
            // index string. The split pieces become indexed keys pt[0], pt[1] and so on. For
            // example, "2,5" gives pt[0]=2 and pt[1]=5, and a string with no comma gives only
            // pt[0].
            String selectedTagsForPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag());
            String[] stringArrPt = selectedTagsForPt.split(",");
            for (int i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }

            // The same comma-split scheme is used for the electrical and furniture list under the
            // key prefix "zpt".
            String selectedTagsForDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag());
            String[] stringArrDq = selectedTagsForDq.split(",");
            for (int i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }

            // The surroundings list goes under the key prefix "zb", with the same indexing.
            String selectedTagsForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag());
            String[] stringArrZb = selectedTagsForZb.split(",");
            for (int i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());
            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());
            params.put("username", ((MainApplication) getApplication()).getUser_Name());
            params.put("auth", ((MainApplication) getApplication()).getUser_auth());
            // is_agent is sent as the string "0" or "1" from the flag on MainApplication.
            if (((MainApplication) getApplication()).getUser_is_agent() == false) {
                params.put("is_agent", "0");
            } else {
                params.put("is_agent", "1");
            }
            // Photos are sent as File objects under image[0], image[1] and so on, in the order
            // they were picked. That order matches bmp, because both lists are appended and
            // removed together.
            for (int i = 0; i < bmpFiles.size(); i++) {
                params.put("image[" + i + "]", bmpFiles.get(i));
            }
            // The request runs asynchronously, and requestListener handles the reply. This method
            // returns right after posting.
            mLoadControler = RequestManager.getInstance().post(getString(R.string.request_url_oldhouse_save), params,
                    requestListener, 2);
        }
    }

    // Buy-mode submit. It validates the required road, area, layout, minimum building area,
    // minimum total price, floor, contact name and phone. It sends method "11" with min/max ranges
    // (mj/mj_max, sj/sj_max), floor and total floor (lc/lcg), and the end date. No images are
    // attached, matching the hidden photo section.
    public void share_oldHouse_submit_Buy() {
        if (require.getText().toString().equals("")) {
            Toast.makeText(this, "请输入要求路段！", Toast.LENGTH_SHORT).show();
        } else if (cq == 0) {
            Toast.makeText(this, "请选择所在区市！", Toast.LENGTH_SHORT).show();
        } else if (hx == 0) {
            Toast.makeText(this, "请选择户型！", Toast.LENGTH_SHORT).show();
        } else if (AreaFirst.getText().toString().equals("")) {
            Toast.makeText(this, "请输入建筑面积！", Toast.LENGTH_SHORT).show();
        } else if (fwTotalPriceFirst.getText().toString().equals("")) {
            Toast.makeText(this, "请输入房屋总价！", Toast.LENGTH_SHORT).show();
        } else if (floor.getText().toString().equals("")) {
            Toast.makeText(this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        } else if (linkman.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        } else if (phone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        } else {
            RequestMap params = new RequestMap();
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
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
            if (!AreaFirst.getText().toString().equals("")) {
                params.put("mj", AreaFirst.getText().toString());
            }
            if (!fwTotalPriceFirst.getText().toString().equals("")) {
                params.put("sj", fwTotalPriceFirst.getText().toString());
            }
            if (!fwTotalPriceSecond.getText().toString().equals("")) {
                params.put("sj_max", fwTotalPriceSecond.getText().toString());
            }
            if (!endTime.getText().toString().equals("")) {
                params.put("end_time", endTime.getText().toString());
            }
            if (!AreaSecond.getText().toString().equals("")) {
                params.put("mj_max", AreaSecond.getText().toString());
            }
            if (!floor.getText().toString().equals("")) {
                params.put("lc", floor.getText().toString());
            }
            if (!totalFloor.getText().toString().equals("")) {
                params.put("lcg", totalFloor.getText().toString());
            }

            String selectedTagsForPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag());
            String[] stringArrPt = selectedTagsForPt.split(",");
            for (int i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }

            String selectedTagsForDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag());
            String[] stringArrDq = selectedTagsForDq.split(",");
            for (int i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }

            String selectedTagsForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag());
            String[] stringArrZb = selectedTagsForZb.split(",");
            for (int i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());
            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());
            params.put("username", ((MainApplication) getApplication()).getUser_Name());
            params.put("auth", ((MainApplication) getApplication()).getUser_auth());
            if (((MainApplication) getApplication()).getUser_is_agent() == false) {
                params.put("is_agent", "0");
            } else {
                params.put("is_agent", "1");
            }
            mLoadControler = RequestManager.getInstance().post(getString(R.string.request_url_oldhouse_save), params,
                    requestListener, 2);
        }
    }

    // Rent-out submit. It requires at least one photo like sell mode, but checks the single Area
    // field in place of building area and does not require a price.
    public void share_oldHouse_submit_ChuZu() {
        if (wyAddr.getText().toString().equals("")) {
            Toast.makeText(this, "请输入物业地址！", Toast.LENGTH_SHORT).show();
        } else if (cq == 0) {
            Toast.makeText(this, "请选择所在区市！", Toast.LENGTH_SHORT).show();
        } else if (hx == 0) {
            Toast.makeText(this, "请选择户型！", Toast.LENGTH_SHORT).show();
        } else if (Area.getText().toString().equals("")) {
            Toast.makeText(this, "请输入面积！", Toast.LENGTH_SHORT).show();
        } else if (floorOne.getText().toString().equals("")) {
            Toast.makeText(this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        } else if (linkman.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        } else if (phone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        } else if (bmpFiles.size() == 0) {
            Toast.makeText(this, "请上传至少一张房源图片！", Toast.LENGTH_SHORT).show();
        } else {

            RequestMap params = new RequestMap();
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
            params.put("store_id", "");
            params.put("method", "2");
            if (!wyName.getText().toString().equals("")) {
                params.put("wyname", wyName.getText().toString());
            }
            if (!wyAddr.getText().toString().equals("")) {
                params.put("addr", wyAddr.getText().toString());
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
            if (!Price.getText().toString().equals("")) {
                params.put("zj", Price.getText().toString());
            }
            // The monthly price is sent as "zj", and twelve times it as "sj". For example, 2000
            // gives String.valueOf(24000.0f), which is "24000.0". Non-numeric text, such as a lone
            // ".", leaves "sj" out, as an empty price does.
            if (!Price.getText().toString().equals("")) {
                try {
                    params.put("sj", String.valueOf(Float.parseFloat(Price.getText().toString()) * 12));
                } catch (NumberFormatException e) {
                }
            }
            if (!term.getText().toString().equals("")) {
                params.put("term", term.getText().toString());
            }
            if (!floorOne.getText().toString().equals("")) {
                params.put("lc", floorOne.getText().toString());
            }
            String selectedTagsForPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag());
            String[] stringArrPt = selectedTagsForPt.split(",");
            for (int i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }

            String selectedTagsForDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag());
            String[] stringArrDq = selectedTagsForDq.split(",");
            for (int i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }

            String selectedTagsForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag());
            String[] stringArrZb = selectedTagsForZb.split(",");
            for (int i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());
            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());
            params.put("username", ((MainApplication) getApplication()).getUser_Name());
            params.put("auth", ((MainApplication) getApplication()).getUser_auth());
            if (((MainApplication) getApplication()).getUser_is_agent() == false) {
                params.put("is_agent", "0");
            } else {
                params.put("is_agent", "1");
            }
            for (int i = 0; i < bmpFiles.size(); i++) {
                params.put("image[" + i + "]", bmpFiles.get(i));
            }
            mLoadControler = RequestManager.getInstance().post(getString(R.string.request_url_oldhouse_save), params,
                    requestListener, 2);
        }
    }

    // Seek-to-rent submit. It validates like buy mode but reads Area, Price and term instead of
    // ranges. It sends method "12" with floor and total floor, and attaches no images.
    public void share_oldHouse_submit_QiuZu() {
        if (require.getText().toString().equals("")) {
            Toast.makeText(this, "请输入要求路段！", Toast.LENGTH_SHORT).show();
        } else if (cq == 0) {
            Toast.makeText(this, "请选择所在区市！", Toast.LENGTH_SHORT).show();
        } else if (hx == 0) {
            Toast.makeText(this, "请选择户型！", Toast.LENGTH_SHORT).show();
        } else if (Area.getText().toString().equals("")) {
            Toast.makeText(this, "请输入面积！", Toast.LENGTH_SHORT).show();
        } else if (floor.getText().toString().equals("")) {
            Toast.makeText(this, "请输入楼层！", Toast.LENGTH_SHORT).show();
        } else if (linkman.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        } else if (phone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        } else {
            RequestMap params = new RequestMap();
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
            params.put("store_id", "");
            params.put("method", "12");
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
            if (!Price.getText().toString().equals("")) {
                params.put("zj", Price.getText().toString());
            }
            if (!Price.getText().toString().equals("")) {
                try {
                    params.put("sj", String.valueOf(Float.parseFloat(Price.getText().toString()) * 12));
                } catch (NumberFormatException e) {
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
            String selectedTagsForPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag());
            String[] stringArrPt = selectedTagsForPt.split(",");
            for (int i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }

            String selectedTagsForDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag());
            String[] stringArrDq = selectedTagsForDq.split(",");
            for (int i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }

            String selectedTagsForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag());
            String[] stringArrZb = selectedTagsForZb.split(",");
            for (int i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());
            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());
            params.put("username", ((MainApplication) getApplication()).getUser_Name());
            params.put("auth", ((MainApplication) getApplication()).getUser_auth());
            if (((MainApplication) getApplication()).getUser_is_agent() == false) {
                params.put("is_agent", "0");
            } else {
                params.put("is_agent", "1");
            }
            mLoadControler = RequestManager.getInstance().post(getString(R.string.request_url_oldhouse_save), params,
                    requestListener, 2);
        }
    }

    public void share_oldHouse_submit_Same() {
    }

    // Shared by all four submits. A reply whose "return" field equals "0" shows success and
    // finishes the activity. Any other value shows the server's "message" text and keeps the form
    // open for another try.
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, String url, int actionId) {
            try {
                JSONObject jobj = new JSONObject(response);
                if (jobj.get("return").toString().equals("0")) {
                    Toast.makeText(Sec_Main_OldHouse_Share_Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Sec_Main_OldHouse_Share_Activity.this, jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(Sec_Main_OldHouse_Share_Activity.this, "解析数据失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // A network error is shown with its message, and the form stays as it was.
        @Override
        public void onError(String errorMsg, String url, int actionId) {
            Toast.makeText(Sec_Main_OldHouse_Share_Activity.this, "提交失败:" + errorMsg, Toast.LENGTH_SHORT).show();
            System.out.println("actionId:" + actionId + ", onError!\n" + errorMsg);
        }

        @Override
        public void onRequest() {
            System.out.println("request send...");
        }

    };

    // Encodes each bitmap as a PNG and then as Base64 text, returning one string per bitmap in the
    // same order. An empty list gives an empty array.
    public static String[] convertIconToString(List<Bitmap> bitmaps) {

        String[] bsmaps = new String[bitmaps.size()];

        for (int i = 0; i < bitmaps.size(); i++) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // PNG is lossless, so the quality argument of 100 does not change the output bytes.
            bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);

            // Base64.DEFAULT wraps lines, so the strings contain newline characters.
            bsmaps[i] = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

        }
        return bsmaps;
    }

    // Appends one unchecked Tag per title, with the array index as its id, so ids follow the order
    // of the ServerEnum menu. Calling it twice on the same list duplicates every tag.
    private void setUpData(List<Tag> tags, String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(titles[i]);
            tags.add(tag);
        }
    }

    // Photo state for the grid and the upload. bmp holds the framed thumbnails and bmpFiles the
    // source files at the same indexes.
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> drr = new ArrayList<String>();
    public List<File> bmpFiles = new ArrayList<File>();

    // Reads the dp dimension before gridViewInit uses it to size cells.
    private void initView() {
        dp = getResources().getDimension(R.dimen.dp);
        selectimg_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.share_oldHouse_horizontalScrollView);
        gridview = (GridView) findViewById(R.id.share_oldHouse_noScrollGridView);
        // Sets a transparent selector so tapping a cell draws no highlight.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewInit();
    }

    // Rebuilds the adapter and resizes the grid to one column per picture plus one. It runs after
    // every add or delete, so the layout always follows bmp.
    public void gridViewInit() {
        adapter = new GridAdapter(this);
        adapter.setSelectedPosition(0);
        int size = bmp.size() + 1;
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // The width is the column count times a cell of dp × 9.4 pixels, cut to an int. For
        // example, if dp is 10 px, a cell is 94 px, and two photos give 3 × 94 = 282 px.
        final int width = size * (int) (dp * 9.4f);
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth((int) (dp * 9.4f));
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        // Waits until the resized grid is about to draw, then scrolls to its full width so the
        // newest picture and the add slot are in view.
        selectimg_horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        selectimg_horizontalScrollView.scrollTo(width, 0);
                        selectimg_horizontalScrollView.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        // The listener removes itself so the scroll happens once per rebuild.
                        // Returning false cancels this one draw pass, and the next pass draws at
                        // the new scroll position.
                        return false;
                    }
                });
    }

    // Supplies the photo cells, with an extra add cell after the last picture. getItem and
    // getItemId return placeholders, and clicks are handled through position in onItemClick.
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater listContainer;
        private boolean shape;
        private int selectedPosition = -1;

        public GridAdapter(Context context) {
            listContainer = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public int getCount() {
            // Shows one add cell while fewer than six photos exist. At six photos, only the photos
            // are shown, which caps the count at six.
            return (bmp.size() < 6 ? bmp.size() + 1 : bmp.size());
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final int sign = position;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.item_published_grida, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position just past the last bitmap is the add cell. It shows the add icon and
            // hides the delete button, because there is nothing to remove.
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                holder.bt.setVisibility(View.GONE);
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(bmp.get(position));
                // The delete button frees the bitmap's pixels, drops it and its file at the same
                // index, and rebuilds the grid so positions shift down.
                holder.bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bmp.get(sign).recycle();
                        bmp.remove(sign);
                        // keep the upload list in step with the shown pictures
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

    // Only a tap on the add cell opens the system image picker. Taps on photos do nothing here,
    // since their delete button handles removal.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == bmp.size()) {

            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A cancelled pick or a result with no data is ignored.
                if (resultCode == RESULT_OK && null != data) {
                    Uri selectedImage = data.getData();
                    // The content URI is resolved to a filesystem path. That path serves both for
                    // decoding the thumbnail and as the file uploaded later.
                    String imagePath = getRealFilePath(this, selectedImage);
                    // A provider that gives no file path leaves nothing to show or upload.
                    if (imagePath == null) {
                        break;
                    }
                    Bitmap bitmap = Bimp.getLoacalBitmap(imagePath);
                    // Redraws the picture as a 480 × 480 framed image with a border of 1.6 × dp
                    // pixels. Only this framed copy is kept in bmp.
                    bitmap = Bimp.createFramedPhoto(480, 480, bitmap, (int) (1.6f * dp));
                    bmp.add(bitmap);
                    // The file is added right after its bitmap, keeping both lists at the same
                    // index for delete and upload.
                    bmpFiles.add(new File(imagePath));
                    Log.e("Sec_Main_BuyHouse_Activity", "file:" + imagePath);
                    gridViewInit();
                }
                break;
        }
    }

    // Turns a URI into a file path. A null URI gives null. A URI with no scheme or the file scheme
    // gives its path. The content scheme reads the DATA column of the first row. Any other scheme,
    // or an empty cursor, gives null.
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                    null);
            // The query can return null, for example when no provider answers. The cursor is
            // closed on every path that opened one.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    // Set by photo() to the path and URI of the camera's target file.
    private String path = "";
    private Uri photoUri;

    // Builds a camera intent whose output file is "tempImage/<current millis>.JPEG" under external
    // storage, creating the folder if needed. The camera starts only when storage is mounted.
    // Otherwise file stays null and nothing is launched. Any exception is printed and swallowed.
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory()
                    .getPath() + "/tempImage/";
            File file = null;
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(sdcardPathDir + System.currentTimeMillis()
                        + ".JPEG");
            }
            if (file != null) {
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lists the area options and stores the chosen one. The index comes from looking up the chosen
    // text in the same ServerEnum entry that supplied the list, so the display text and the sent
    // value stay consistent.
    public void chengqu(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_QV_YU.toList();
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择区市")
                .setItems(items, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CQ.setText(items[which]);
                        CQ.setTextColor(getResources().getColor(R.color.black));
                        // Replaces the initial 0, which lets the area check in every submit pass.
                        // Each picker below follows the same text-to-index pattern for its own
                        // field.
                        cq = ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString());

                    }

                }).create();
        alertDialog.show();
    }

    public void huxing(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_HU_XING_MENU.toList();
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择户型")
                .setItems(items, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HX.setText(items[which]);
                        HX.setTextColor(getResources().getColor(R.color.black));
                        hx = ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString());

                    }

                }).create();
        alertDialog.show();
    }

    public void chaoxiang(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.toList();
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择朝向")
                .setItems(items, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CX.setText(items[which]);
                        CX.setTextColor(getResources().getColor(R.color.black));
                        cx = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString());

                    }

                }).create();
        alertDialog.show();
    }

    public void wuye(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_LEI_XING_MENU.toList();
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择物业类型")
                .setItems(items, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wylx.setText(items[which]);
                        wylx.setTextColor(getResources().getColor(R.color.black));
                        lx = ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString());
                    }

                }).create();
        alertDialog.show();
    }

    public void zhuangxiu(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.toList();
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择装修程度")
                .setItems(items, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZX.setText(items[which]);
                        ZX.setTextColor(getResources().getColor(R.color.black));
                        zx = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString());

                    }

                }).create();
        alertDialog.show();
    }

    // The build-year picker sets only the label text and keeps no index. Sell mode sends the text
    // itself as "nd".
    public void jznd(View v) {
        final String[] items = ServerEnum.JIAN_ZHU_NIZN_DAI.toList();
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择建筑年代")
                .setItems(items, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nd.setText(items[which]);
                        nd.setTextColor(getResources().getColor(R.color.black));

                    }

                }).create();
        alertDialog.show();
    }
}
