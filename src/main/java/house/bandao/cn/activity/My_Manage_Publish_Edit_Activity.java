/*
 * Edits an existing second-hand house listing and posts the edited form back to the server.
 * onCreate reads a listing id and a method code ("1", "11", "2" or "12") from the intent extras.
 * It shows or hides form sections for that code and binds the submit button to the matching
 * share_oldHouse_submit_* method. onResume fetches the listing, and bindData routes it to the
 * matching setValues_* filler and then to setValues_Same. Selector text views hold ServerEnum
 * display names that the submit methods turn back into indexes. For codes "1" and "2" an image
 * strip also keeps picked bitmaps and their files in two index-aligned lists, and the files are
 * uploaded with the form.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;
import house.bandao.cn.http.LoadControler;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.http.RequestMap;
import house.bandao.cn.model.ShowDataTimeSpinner;
import house.bandao.cn.serverModel.OldHouseDetailInfo;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.utility.Bimp;
import house.bandao.cn.utility.ScreenUtils;
import house.bandao.cn.utility.ServerRequestGet;
import house.bandao.cn.widget.Tag;
import house.bandao.cn.widget.TagListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the image grid's item-click listener; gridViewInit registers this activity, and
 * onItemClick reacts only to the trailing add cell.
 */
public class My_Manage_Publish_Edit_Activity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Server id of the loaded listing, copied in setValues_Same and sent as "id" by every submit
     * method; it stays "" until the detail fetch succeeds, so a submit before that sends an empty
     * id.
     */
    String id ="";
    private TextView title;
    private FrameLayout wyNameHide;
    private FrameLayout wyAddrHide;
    private FrameLayout RequireShow;
    private FrameLayout areaHide;
    private RelativeLayout jzAreaShow;
    private RelativeLayout sjHide;
    private RelativeLayout priceHide;
    private FrameLayout maxPriceShow;
    private RelativeLayout fwTotalPriceShow;
    private FrameLayout endTimeHide;

    private FrameLayout termShow;
    private RelativeLayout ndShow;
    private FrameLayout jzAreaHide;
    private FrameLayout floorHide;
    private RelativeLayout floorShow;
    private EditText wyName;
    private EditText wyAddr;
    private EditText require;
    private TextView CQ;
    private TextView HX;
    private EditText Area;
    private EditText AreaFirst;
    private EditText AreaSecond;
    private TextView CX;
    private EditText totalPrice;
    private EditText fwTotalPriceFirst;
    private EditText fwTotalPriceSecond;
    private EditText Price;
    private EditText maxPrice;
    private EditText endTime;
    private EditText term;
    private TextView nd;
    private EditText jzArea;
    private TextView wylx;
    private TextView ZX;
    private EditText floorOne;
    private EditText floor;
    private EditText totalFloor;
    private EditText jt;
    private EditText fangyuan;
    private EditText jianjie;
    private EditText linkman;
    private EditText phone;
    private EditText Email;
    private Button btnSubmit;
    private TagListView mTagListViewForPeiTao;
    private TagListView mTagListViewForDianQi;
    private TagListView mTagListViewForZb;
    private HorizontalScrollView selectimg_horizontalScrollView;

    /**
     * URL-encoded once in onCreate and then formatted into the detail request URL in onResume.
     */
    private String oldHouseId;
    /**
     * Chooses the layout variant in onCreate, the filler in bindData and the submit path; it is
     * compared with equals, so a missing extra fails with a NullPointerException at the first
     * comparison.
     */
    private String oldHouseMethod;
    /**
     * Written only by share_oldHouse_submit_Sell, which stores the derived unit price here before
     * sending it as zj.
     */
    private float price;

    /**
     * Last detail delivered to bindData; it starts as an empty instance, so the field is never
     * null.
     */
    private OldHouseDetailInfo results = new OldHouseDetailInfo();
    /**
     * Each tag list below is filled once in onCreate by setUpData from the title array beside it,
     * one Tag per title with the title's index as its id.
     */
    private final List<Tag> mTagsForPeiTao = new ArrayList<>();
    private final String[] titlesForPeiTao = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.toList();
    private final List<Tag> mTagsForDianQi = new ArrayList<>();
    private final String[] titlesForDianQi = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.toList();
    private final List<Tag> mTagsForZb = new ArrayList<>();
    private final String[] titlesForZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.toList();
    private TextView uploadImages;
    private LinearLayout images;

    /**
     * Holds the handle returned by the most recent post from any submit method; a new submit
     * replaces it.
     */
    private LoadControler mLoadControler = null;
    /**
     * Shared by all four submit methods, which all post with action id 2, so the callbacks cannot
     * tell which path sent the request.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, String url, int actionId) {
            Log.e("submit",response);
            try {
                // The reply must be JSON with a "return" key; its value is compared as text, so a
                // numeric 0 and the string "0" both count as success, and success closes the
                // screen with finish().
                JSONObject jobj = new JSONObject(response);
                if(jobj.get("return").toString().equals("0")) {
                    Toast.makeText(My_Manage_Publish_Edit_Activity.this, "提交成功",Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                    Toast.makeText(My_Manage_Publish_Edit_Activity.this, jobj.get("message").toString(),Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                // JSONObject.get throws JSONException for a missing key, so a reply lacking
                // "return" or "message", or one that is not JSON at all, ends here with only a
                // printed stack trace and no toast.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Network failures are printed and shown in a toast; the form stays as it is.
            System.out.println("actionId:" + actionId + ", onError!\n" + errorMsg);
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "提交失败,请检测网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRequest() {
            System.out.println("request send...");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sec_main_share_oldhouse);

        // Must run first, because every later step in onCreate, including the colour settings and
        // the visibility switches, uses the view fields it assigns.
        findViewById();

        // The selector texts are coloured black up front, and each picker dialog sets the same
        // colour after a choice, so loaded and chosen values look alike.
        CQ.setTextColor(this.getResources().getColor(R.color.black));
        HX.setTextColor(this.getResources().getColor(R.color.black));
        CX.setTextColor(this.getResources().getColor(R.color.black));
        wylx.setTextColor(this.getResources().getColor(R.color.black));
        ZX.setTextColor(this.getResources().getColor(R.color.black));
        nd.setTextColor(this.getResources().getColor(R.color.black));

        // getExtras must be non-null and carry both keys; URLEncoder.encode and the later equals
        // calls both fail on a null value.
        Bundle bundle = getIntent().getExtras();
        oldHouseId = bundle.getString("oldHouseId");
        oldHouseMethod = bundle.getString("oldHouseMethod");
        // The single-argument URLEncoder.encode uses the platform default charset; because
        // encoding happens only here, the id is already escaped when onResume formats it into the
        // URL and must not be encoded again.
        oldHouseId = URLEncoder.encode(oldHouseId);
        // Code "1" (the share_oldHouse_submit_Sell path) shows the image strip and runs initView
        // to prepare the grid, hides the end-date, area and unit-price sections, and shows the
        // construction-year row.
        if(oldHouseMethod.equals("1")){
            uploadImages.setVisibility(View.VISIBLE);
            images.setVisibility(View.VISIBLE);
            initView();
            endTimeHide.setVisibility(View.GONE);
            areaHide.setVisibility(View.GONE);
            priceHide.setVisibility(View.GONE);
            ndShow.setVisibility(View.VISIBLE);
            btnSubmit.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    share_oldHouse_submit_Sell();
                }
            });
        }
        // Code "11" never runs initView, so gridview and the scroll view stay unset. It hides the
        // images and swaps the single-value area, total-price and floor rows for their two-field
        // range rows.
        if(oldHouseMethod.equals("11")){
            uploadImages.setVisibility(View.GONE);
            images.setVisibility(View.GONE);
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

            btnSubmit.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    share_oldHouse_submit_Buy();
                }
            });
        }
        // Code "2" prepares the image grid like "1", hides the end date, the total-price section
        // and the single area row, and shows the term row.
        if(oldHouseMethod.equals("2")){
            uploadImages.setVisibility(View.VISIBLE);
            images.setVisibility(View.VISIBLE);
            initView();
            endTimeHide.setVisibility(View.GONE);
            termShow.setVisibility(View.VISIBLE);
            sjHide.setVisibility(View.GONE);
            jzAreaHide.setVisibility(View.GONE);

            btnSubmit.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    share_oldHouse_submit_ChuZu();
                }
            });
        }
        // Code "12" hides the images like "11", shows the require, range-floor and term rows, and
        // never prepares the grid. Any code other than these four leaves btnSubmit with no
        // listener.
        if(oldHouseMethod.equals("12")){
            uploadImages.setVisibility(View.GONE);
            images.setVisibility(View.GONE);
            wyNameHide.setVisibility(View.GONE);
            wyAddrHide.setVisibility(View.GONE);
            RequireShow.setVisibility(View.VISIBLE);
            endTimeHide.setVisibility(View.GONE);
            floorHide.setVisibility(View.GONE);
            floorShow.setVisibility(View.VISIBLE);
            jzAreaHide.setVisibility(View.GONE);
            sjHide.setVisibility(View.GONE);
            termShow.setVisibility(View.VISIBLE);

            btnSubmit.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    share_oldHouse_submit_QiuZu();
                }
            });
        }

        // Splits the screen width, less a 10dp margin, into four columns and takes 6dp off each
        // tag. For example, with a 1080px screen and dip2px returning 30 and 18, (1080-30)/4 is
        // 262 by integer division, and 262-18 gives 244px.
        int tagWidth = (ScreenUtils.getScreenW(this) - ScreenUtils.dip2px(this, 10)) / 4 - ScreenUtils.dip2px(this, 6);
        // setUpData must fill the list before setTags hands it to the view; setValues_Same later
        // checks tags by title once the listing loads.
        setUpData(mTagsForPeiTao, titlesForPeiTao);
        mTagListViewForPeiTao.setTagDefaultWidth(tagWidth);
        mTagListViewForPeiTao.setTags(mTagsForPeiTao, true);
        setUpData(mTagsForDianQi, titlesForDianQi);
        mTagListViewForDianQi.setTagDefaultWidth(tagWidth);
        mTagListViewForDianQi.setTags(mTagsForDianQi, true);
        setUpData(mTagsForZb, titlesForZb);
        mTagListViewForZb.setTagDefaultWidth(tagWidth);
        mTagListViewForZb.setTags(mTagsForZb, true);

        // TYPE_NULL keeps the soft keyboard from opening, so a tap on endTime opens
        // ShowDataTimeSpinner with this field instead of accepting typed text.
        endTime.setInputType(InputType.TYPE_NULL);
        endTime.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                new ShowDataTimeSpinner(My_Manage_Publish_Edit_Activity.this,endTime);
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the image picker, but fetches the
        // listing only until it has loaded (id is set then), so the user's edits are kept.
        super.onResume();
        // An empty user id only shows a login toast; no fetch is made and the form keeps whatever
        // it already holds.
        if (((MainApplication)getApplication()).getUser_id().length() == 0) {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        } else if (id.length() == 0) {
            String user;
            // Both branches build the same credential suffix and differ only in is_agent, which is
            // 1 for agent users and 0 otherwise.
            if(((MainApplication)getApplication()).getUser_is_agent()){
                user = "&username=" + URLEncoder.encode(((MainApplication)getApplication()).getUser_Name()) + "&auth=" + URLEncoder.encode(((MainApplication)getApplication()).getUser_auth())+ "&is_agent=1";
            }
            else{
                user = "&username=" + URLEncoder.encode(((MainApplication)getApplication()).getUser_Name()) + "&auth=" + URLEncoder.encode(((MainApplication)getApplication()).getUser_auth())+ "&is_agent=0";
            }

            // String.format inserts the encoded oldHouseId into the template's placeholder, and
            // the credential suffix, whose encoded values hold '%', is appended after that.
            bindData(String.format(getString(R.string.request_url_oldhouse_detail), oldHouseId)+user);
        }
    }

    /**
     * Binds every view field, including those in sections that onCreate hides later; GONE views
     * are still found, so the fillers and submit methods can write and read them under any method
     * code.
     */
    private void findViewById(){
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
        wyName = (EditText)findViewById(R.id.share_oldHouse_wyName);
        wyAddr = (EditText)findViewById(R.id.share_oldHouse_address);
        require = (EditText)findViewById(R.id.share_oldHouse_require);
        CQ = (TextView)findViewById(R.id.share_oldHouse_cq);
        HX = (TextView)findViewById(R.id.share_oldHouse_hx);
        Area = (EditText)findViewById(R.id.share_oldHouse_area);
        AreaFirst = (EditText)findViewById(R.id.share_oldHouse_jzArea_first);
        AreaSecond = (EditText)findViewById(R.id.share_oldHouse_jzArea_second);
        CX = (TextView)findViewById(R.id.share_oldHouse_cx);
        totalPrice = (EditText)findViewById(R.id.share_oldHouse_totalPrice);
        fwTotalPriceFirst = (EditText)findViewById(R.id.share_oldHouse_fwTotalPrice_first);
        fwTotalPriceSecond = (EditText)findViewById(R.id.share_oldHouse_fwTotalPrice_second);
        Price = (EditText)findViewById(R.id.share_oldHouse_price);
        maxPrice = (EditText)findViewById(R.id.share_oldHouse_maxPrice);
        endTime = (EditText)findViewById(R.id.share_oldHouse_end_time);
        term = (EditText)findViewById(R.id.share_oldHouse_term);
        nd = (TextView)findViewById(R.id.share_oldHouse_nd);
        jzArea = (EditText)findViewById(R.id.share_oldHouse_jzArea);
        wylx = (TextView)findViewById(R.id.share_oldHouse_wyLx);
        ZX = (TextView)findViewById(R.id.share_oldHouse_zx);
        floorOne = (EditText)findViewById(R.id.share_oldHouse_floor);
        floor = (EditText)findViewById(R.id.share_oldHouse_floor_first);
        totalFloor = (EditText)findViewById(R.id.share_oldHouse_floor_second);
        jt = (EditText)findViewById(R.id.share_oldHouse_jt);
        fangyuan = (EditText)findViewById(R.id.share_oldHouse_fy);
        jianjie = (EditText)findViewById(R.id.share_oldHouse_jj);
        linkman = (EditText)findViewById(R.id.share_oldHouse_linkman);
        phone = (EditText)findViewById(R.id.share_oldHouse_telephone);
        Email = (EditText)findViewById(R.id.share_oldHouse_Email);
        mTagListViewForPeiTao = (TagListView)findViewById(R.id.share_oldHouse_tagView_pt);
        mTagListViewForDianQi = (TagListView)findViewById(R.id.share_oldHouse_tagView_dq);
        mTagListViewForZb = (TagListView)findViewById(R.id.share_oldHouse_tagView_zb);
        btnSubmit = (Button)findViewById(R.id.share_oldHouse_submit);

        uploadImages = (TextView)findViewById(R.id.upload_images);
        images = (LinearLayout)findViewById(R.id.sec_main_images);
    }
    /**
     * Fills selectors, tags and text fields in one pass. It writes the server id and oldHouseId
     * joined by "---" into wyName and splits the pt names on ",", where setValues_Same splits on
     * "、".
     */
    private void setValues(OldHouseDetailInfo response){

        wyName.setText(response.getId().toString()+"---"+oldHouseId);
        wyAddr.setText(response.getAddr());
        HX.setText(ServerEnum.OLD_HOUSE_HU_XING_MENU.getName(response.getHx()));
        Area.setText(response.getArea());
        CX.setText(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getName(response.getCx()));
        totalPrice.setText(String.valueOf(response.getSj()));
        jzArea.setText(String.valueOf(response.getZj()));
        wylx.setText(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getName(response.getLx()));
        ZX.setText(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getName(response.getZx()));
        floor.setText(response.getLc());

        int[] ptIds = response.getPt();
        String[] ptString = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getName(response.getPt()).split(",");
        mTagListViewForPeiTao.setSelectedTag(ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getName(response.getPt()).split(","));
        for(int i=0; i<ptIds.length; i++){
            if(mTagListViewForPeiTao.getId() == i){

            }
        }

        jt.setText(response.getJtmemo());
        fangyuan.setText(response.getMemo());
        jianjie.setText(response.getMjmemo());
        linkman.setText(response.getContname());
        phone.setText(response.getContmethod());
        Email.setText(response.getEmail());
    }
    /**
     * Fills the sell-path fields. The listing's mj goes into jzArea, the single floor field
     * floorOne gets lc, and the numeric sj is turned into text with String.valueOf.
     */
    private void setValues_SellHouse(OldHouseDetailInfo response){
        title.setText("我要卖房");
        wyName.setText(response.getWyname());
        wyAddr.setText(response.getAddr());
        totalPrice.setText(String.valueOf(response.getSj()));
        Log.e("submit","servpric:"+totalPrice.getText().toString());
        nd.setText(response.getNd());
        jzArea.setText(response.getMj());
        floorOne.setText(response.getLc());
    }
    /**
     * Fills the range fields for code "11": lower bounds go into the *First fields and upper
     * bounds (sj_max, mj_max) into the *Second fields, and floor and total floor take lc and lcg.
     */
    private void setValues_BuyHouse(OldHouseDetailInfo response){
        title.setText("我要买房");
        require.setText(response.getAddr());
        AreaFirst.setText(response.getMj());
        fwTotalPriceFirst.setText(String.valueOf(response.getSj()));
        fwTotalPriceSecond.setText(String.valueOf(response.getSj_max()));
        // Keeps the date part (the first ten characters) of end_time; a shorter or empty value, as
        // a buy listing without an end date has, is shown as it is.
        String end = String.valueOf(response.getEnd_time());
        endTime.setText(end.length() > 10 ? end.substring(0,10) : end);
        AreaSecond.setText(String.valueOf(response.getMj_max()));
        floor.setText(response.getLc());
        totalFloor.setText(response.getLcg());
    }
    /**
     * Code "2" puts mj into the plain Area field and zj into Price, which the ChuZu submit later
     * uses to derive sj.
     */
    private void setValues_ChuZuHouse(OldHouseDetailInfo response){
        title.setText("我要出租");
        wyName.setText(response.getWyname());
        wyAddr.setText(response.getAddr());
        Area.setText(response.getMj());
        Price.setText(String.valueOf(response.getZj()));
        term.setText(response.getTerm());
        floorOne.setText(response.getLc());
    }
    /**
     * Same as the code "2" filler except that require replaces the name and address fields and the
     * two-field floor range is used.
     */
    private void setValues_QiuZuHouse(OldHouseDetailInfo response){
        title.setText("我要求租");
        require.setText(response.getAddr());
        Area.setText(response.getMj());
        Price.setText(String.valueOf(response.getZj()));
        term.setText(response.getTerm());
        floor.setText(response.getLc());
        totalFloor.setText(response.getLcg());
    }
    /**
     * Runs after every per-method filler. It copies the id that the submits send, sets the shared
     * selector texts, and checks tags by splitting each ServerEnum name list on "、" before passing
     * it to setSelectedTag. CQ gets the raw area value rather than an enum name.
     */
    private void setValues_Same(OldHouseDetailInfo response){
        id = response.getId();
        CQ.setText(response.getArea());
        HX.setText(ServerEnum.OLD_HOUSE_HU_XING_MENU.getName(response.getHx()));
        CX.setText(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getName(response.getCx()));
        wylx.setText(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getName(response.getLx()));
        ZX.setText(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getName(response.getZx()));
        mTagListViewForPeiTao.setSelectedTag(ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getName(response.getPt()).split("、"));
        mTagListViewForDianQi.setSelectedTag(ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getName(response.getZpt()).split("、"));
        mTagListViewForZb.setSelectedTag(ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getName(response.getZb()).split("、"));
        jt.setText(response.getJtmemo());
        fangyuan.setText(response.getMemo());
        jianjie.setText(response.getMjmemo());
        linkman.setText(response.getContname());
        phone.setText(response.getContmethod());
        Email.setText(response.getEmail());
    }
    /**
     * Appends one unchecked Tag per title, with id equal to its array index; it appends rather
     * than replaces, so a second call on the same list would duplicate every tag.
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

    /**
     * ServerRequestGet performs the GET and parses the reply into OldHouseDetailInfo. On success,
     * results is replaced, at most one filler matching oldHouseMethod runs, and then
     * setValues_Same always runs. A null response only shows a not-found toast and keeps the
     * previous results.
     */
    private void bindData(String Url) {
        new ServerRequestGet<>(Url, OldHouseDetailInfo.class, new ServerRequestGet.BDListener<OldHouseDetailInfo>() {
            @Override
            public void onSuccess(OldHouseDetailInfo response) {
                if (response != null) {
                    results = response;

                    if(oldHouseMethod.equals("1"))
                        setValues_SellHouse(response);
                    if(oldHouseMethod.equals("11"))
                        setValues_BuyHouse(response);
                    if(oldHouseMethod.equals("2"))
                        setValues_ChuZuHouse(response);
                    if(oldHouseMethod.equals("12"))
                        setValues_QiuZuHouse(response);
                    setValues_Same(response);
                } else {
                    Toast.makeText(My_Manage_Publish_Edit_Activity.this, "数据不存在，请浏览其它信息！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes a View so that it fits the signature an XML onClick attribute needs; it simply
     * delegates to the normal back behaviour.
     */
    public void Main_Return(View v) {
        onBackPressed();
    }

    //提交内容
    public void share_oldHouse_submit_Sell(){
        // Required fields are checked in order and only the first empty one is reported; nothing
        // is sent until address, area, total price, floor, contact name and phone are all filled.
        if(wyAddr.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入物业地址！", Toast.LENGTH_SHORT).show();
        }
        else if(jzArea.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入建筑面积！", Toast.LENGTH_SHORT).show();
        }
        else if(totalPrice.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入房屋总价！", Toast.LENGTH_SHORT).show();
        }
        else if(floorOne.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        }
        else if(linkman.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        }
        else if(phone.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        }
        else{
            // Every submit starts with the listing id, the user id, an empty store_id and its own
            // method code, which matches the code this screen was opened with.
            RequestMap params = new RequestMap();

            params.put("id", id);
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
            params.put("store_id","");
            params.put("method", "1");

            if (!wyName.getText().toString().equals("")) {
                params.put("wyname", wyName.getText().toString());
            }
            if (!wyAddr.getText().toString().equals("")) {
                params.put("addr", wyAddr.getText().toString());
            }
            // Selector texts go out as indexes, and getIndexValue maps the shown name back to its
            // position in the same ServerEnum list. The text must therefore be exactly one of that
            // enum's names, which is how the picker dialogs set it. Empty selectors are left out.
            if (CQ.getText().length() > 0) {
                params.put("area", Integer.toString(ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString())));
                Log.e("area",Integer.toString(ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString())));
            }
            if (HX.getText().length() > 0) {
                params.put("hx", Integer.toString(ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString())));
            }
            if (CX.getText().length() > 0) {
                params.put("cx", Integer.toString(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString())));
            }
            if (wylx.getText().length() > 0) {
                params.put("lx", Integer.toString(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString())));
            }
            if (ZX.getText().length() > 0) {
                params.put("zx", Integer.toString(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString())));
            }
            if (!totalPrice.getText().toString().equals("")) {
                params.put("sj", totalPrice.getText().toString());
            }
            Log.e("submit","price:"+totalPrice.getText().toString());
            if (!nd.getText().toString().equals("")) {
                if(nd.getText().toString().equals("1970年以前")){
                    nd.setText("1970");
                }
                params.put("nd",nd.getText().toString());
            }
            if (!jzArea.getText().toString().equals("")) {
                params.put("mj", jzArea.getText().toString());
            }
            if (!jzArea.getText().toString().equals("")) {
                // zj is derived rather than typed: total price divided by building area, times
                // 10000. For example, totalPrice "150" and jzArea "100" give 150/100*10000 =
                // 15000.0. Text that Float cannot parse, such as a lone ".", leaves zj out.
                try {
                    price = Float.parseFloat(totalPrice.getText().toString())/Float.parseFloat(jzArea.getText().toString())*10000;
                    params.put("zj", String.valueOf(price));
                } catch (NumberFormatException e) {
                }

            }
            if (!floorOne.getText().toString().equals("")) {
                params.put("lc", floorOne.getText().toString());
            }

            int i;
            // getIndexValues joins the checked tag names as a comma-separated index string, which
            // is split into indexed keys. For example, "2,5" becomes pt[0]=2 and pt[1]=5. If the
            // joined string is empty, split yields one empty element and pt[0] is sent as "".
            String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");
            for (i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }
            String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");
            for (i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }
            String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");
            for (i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            // The memo, contact and email fields are always sent, even when empty; only linkman
            // and phone were required by the checks above.
            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());

            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());

            // The credentials used for the detail fetch are repeated in the post body, with
            // is_agent sent as 1 or 0 as in onResume.
            params.put("username",((MainApplication)getApplication()).getUser_Name());
            params.put("auth", ((MainApplication)getApplication()).getUser_auth());

            if(!((MainApplication)getApplication()).getUser_is_agent()){
                params.put("is_agent","0");
            }else{
                params.put("is_agent","1");
            }

            // Each picked file is attached as image[i] in pick order; bmpFiles stays index-aligned
            // with the thumbnails because onActivityResult and the delete button change both lists
            // together.
            for (i = 0; i < bmpFiles.size(); i++) {
                params.put("image[" + i + "]", bmpFiles.get(i));
            }
            // The reply arrives in requestListener, which closes the screen only when the server
            // returns 0.
            mLoadControler = RequestManager.getInstance().post("https://house.listings.example/api/v1/?module=house.used.save", params, requestListener, 2);
        }
    }
    public void share_oldHouse_submit_Buy(){
        // Buy requires only the lower bounds AreaFirst and fwTotalPriceFirst, plus floor and the
        // contacts; the upper bounds, end date and total floor are optional here.
        if(require.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入要求路段！", Toast.LENGTH_SHORT).show();
        }
        else if(AreaFirst.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入建筑面积！", Toast.LENGTH_SHORT).show();
        }
        else if(fwTotalPriceFirst.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入房屋总价！", Toast.LENGTH_SHORT).show();
        }
        else if(floor.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        }
        else if(linkman.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        }
        else if(phone.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        }
        else{
            RequestMap params = new RequestMap();

            params.put("id", id);
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
            params.put("store_id","");
            // Code "11" attaches no image keys, matching onCreate, which hides the image strip on
            // this path.
            params.put("method", "11");


            if (!require.getText().toString().equals("")) {
                params.put("addr",require.getText().toString());
            }
            if (CQ.getText().length() > 0) {
                params.put("area", Integer.toString(ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString())));
            }
            if (HX.getText().length() > 0) {
                params.put("hx", Integer.toString(ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString())));
            }
            if (CX.getText().length() > 0) {
                params.put("cx", Integer.toString(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString())));
            }
            if (wylx.getText().length() > 0) {
                params.put("lx", Integer.toString(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString())));
            }
            if (ZX.getText().length() > 0) {
                params.put("zx", Integer.toString(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString())));
            }
            if (!AreaFirst.getText().toString().equals("")) {
                params.put("mj", AreaFirst.getText().toString());
            }
            // Ranges go out as separate keys: sj/sj_max for price, mj/mj_max for area and lc/lcg
            // for floor, with end_time carrying the text written by the date picker.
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

            int i;
            String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");
            for (i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }
            String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");
            for (i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }
            String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");
            for (i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());

            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());

            params.put("username",((MainApplication)getApplication()).getUser_Name());
            params.put("auth", ((MainApplication)getApplication()).getUser_auth());

            if(!((MainApplication)getApplication()).getUser_is_agent()){
                params.put("is_agent","0");
            }else{
                params.put("is_agent","1");
            }

            mLoadControler = RequestManager.getInstance().post("https://house.listings.example/api/v1/?module=house.used.save", params, requestListener, 2);
        }
    }
    public void share_oldHouse_submit_ChuZu(){
        // The ChuZu checks require address, area, floor and contacts; Price is optional, and when
        // it is empty neither zj nor the derived sj is computed.
        if(wyAddr.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入物业地址！", Toast.LENGTH_SHORT).show();
        }
        else if(Area.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入面积！", Toast.LENGTH_SHORT).show();
        }
        else if(floorOne.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        }
        else if(linkman.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        }
        else if(phone.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        }
        else{
            RequestMap params = new RequestMap();

            params.put("id", id);
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
            params.put("store_id","");
            // Code "2" sends the single-value Area as mj and the single floor field floorOne as
            // lc, unlike the range keys of the "11" and "12" paths.
            params.put("method", "2");
            if (!wyName.getText().toString().equals("")) {
                params.put("wyname", wyName.getText().toString());
            }
            if (!wyAddr.getText().toString().equals("")) {
                params.put("addr", wyAddr.getText().toString());
            }
            if (CQ.getText().length() > 0) {
                params.put("area", Integer.toString(ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString())));
            }
            if (HX.getText().length() > 0) {
                params.put("hx", Integer.toString(ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString())));
            }
            if (CX.getText().length() > 0) {
                params.put("cx", Integer.toString(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString())));
            }
            if (wylx.getText().length() > 0) {
                params.put("lx", Integer.toString(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString())));
            }
            if (ZX.getText().length() > 0) {
                params.put("zx", Integer.toString(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString())));
            }
            if (!Area.getText().toString().equals("")) {
                params.put("mj", Area.getText().toString());
            }
            // zj carries the typed price as it is, and sj is derived as twelve times that value.
            // For example, Price "2000" sends zj=2000 and sj="24000.0", since String.valueOf on a
            // float keeps the ".0".
            if (!Price.getText().toString().equals("")) {
                params.put("zj", Price.getText().toString());
            }
            if (!Price.getText().toString().equals("")) {
                try {
                    params.put("sj",String.valueOf(Float.parseFloat(Price.getText().toString())*12));
                } catch (NumberFormatException e) {
                }
            }
            if(!term.getText().toString().equals("")){
                params.put("term",term.getText().toString());
            }
            if(!floorOne.getText().toString().equals("")){
                params.put("lc", floorOne.getText().toString());
                Log.e("area","sell1111"+CQ.getText());
            }

            int i;
            String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");
            for (i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }
            String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");
            for (i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }
            String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");
            for (i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());

            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());

            params.put("username",((MainApplication)getApplication()).getUser_Name());
            params.put("auth", ((MainApplication)getApplication()).getUser_auth());

            if(!((MainApplication)getApplication()).getUser_is_agent()){
                params.put("is_agent","0");
            }else{
                params.put("is_agent","1");
            }

            // Images are attached the same way as on the sell path; this and
            // share_oldHouse_submit_Sell are the only submits that upload files.
            for (i = 0; i < bmpFiles.size(); i++) {
                params.put("image[" + i + "]", bmpFiles.get(i));
            }
            mLoadControler = RequestManager.getInstance().post("https://house.listings.example/api/v1/?module=house.used.save", params, requestListener, 2);

        }
    }
    public void share_oldHouse_submit_QiuZu(){
        // The QiuZu checks match ChuZu except that require replaces the address and the floor
        // comes from the range field floor.
        if(require.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入要求路段！", Toast.LENGTH_SHORT).show();
        }
        else if(Area.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入面积！", Toast.LENGTH_SHORT).show();
        }
        else if(floor.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入所在楼层！", Toast.LENGTH_SHORT).show();
        }
        else if(linkman.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
        }
        else if(phone.getText().toString().equals("")){
            Toast.makeText(My_Manage_Publish_Edit_Activity.this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        }
        else{
            RequestMap params = new RequestMap();

            params.put("id", id);
            params.put("user_id", ((MainApplication) getApplication()).getUser_id());
            params.put("store_id","");
            params.put("method", "12");
            if (!require.getText().toString().equals("")) {
                params.put("addr", require.getText().toString());
            }
            if (CQ.getText().length() > 0) {
                params.put("area", Integer.toString(ServerEnum.OLD_HOUSE_QV_YU.getIndexValue(CQ.getText().toString())));
            }
            if (HX.getText().length() > 0) {
                params.put("hx", Integer.toString(ServerEnum.OLD_HOUSE_HU_XING_MENU.getIndexValue(HX.getText().toString())));
            }
            if (CX.getText().length() > 0) {
                params.put("cx", Integer.toString(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getIndexValue(CX.getText().toString())));
            }
            if (wylx.getText().length() > 0) {
                params.put("lx", Integer.toString(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(wylx.getText().toString())));
            }
            if (ZX.getText().length() > 0) {
                params.put("zx", Integer.toString(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getIndexValue(ZX.getText().toString())));
            }
            if (!Area.getText().toString().equals("")) {
                params.put("mj", Area.getText().toString());
            }
            if (!Price.getText().toString().equals("")) {
                params.put("zj", Price.getText().toString());
            }
            // sj is derived the same way as on the ChuZu path, twelve times the typed Price, and
            // only when Price is non-empty.
            if(!Price.getText().toString().equals("")){
                try {
                    params.put("sj",String.valueOf(Float.parseFloat(Price.getText().toString())*12));
                } catch (NumberFormatException e) {
                }
            }
            if(!term.getText().toString().equals("")){
                params.put("term",term.getText().toString());
            }
            if(!floor.getText().toString().equals("")){
                params.put("lc",floor.getText().toString());
            }
            // lcg, the upper floor bound, comes from totalFloor; the "12" and "11" paths are the
            // only ones that fill it.
            if(!totalFloor.getText().toString().equals("")){
                params.put("lcg",totalFloor.getText().toString());
            }

            int i;
            String[] stringArrPt = ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getIndexValues(mTagListViewForPeiTao.getSelectedTag()).split(",");
            for (i = 0; i < stringArrPt.length; i++) {
                params.put("pt[" + i + "]", stringArrPt[i]);
            }
            String[] stringArrDq = ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getIndexValues(mTagListViewForDianQi.getSelectedTag()).split(",");
            for (i = 0; i < stringArrDq.length; i++) {
                params.put("zpt[" + i + "]", stringArrDq[i]);
            }
            String[] stringArrZb = ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getIndexValues(mTagListViewForZb.getSelectedTag()).split(",");
            for (i = 0; i < stringArrZb.length; i++) {
                params.put("zb[" + i + "]", stringArrZb[i]);
            }

            params.put("jtmemo", jt.getText().toString());
            params.put("memo", fangyuan.getText().toString());
            params.put("mjmemo", jianjie.getText().toString());

            params.put("contname", linkman.getText().toString());
            params.put("contmethod", phone.getText().toString());
            params.put("email", Email.getText().toString());

            params.put("username",((MainApplication)getApplication()).getUser_Name());
            params.put("auth", ((MainApplication)getApplication()).getUser_auth());

            if(!((MainApplication)getApplication()).getUser_is_agent()){
                params.put("is_agent","0");
            }else{
                params.put("is_agent","1");
            }

            mLoadControler = RequestManager.getInstance().post("https://house.listings.example/api/v1/?module=house.used.save", params, requestListener, 2);
        }
    }

    //将图片编码为 Base64 字符串
    public static String[] convertIconToString(List<Bitmap> bitmaps){
        // Compresses each bitmap to PNG in memory and Base64-encodes it with Base64.DEFAULT,
        // which breaks the output into lines; entry i of the result matches
        // bitmap i. PNG is lossless, so the quality argument 100 changes nothing.
        String[] bsmaps = new String[bitmaps.size()];

        for(int i=0; i<bitmaps.size();i++){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);
            bsmaps[i] = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
        }

        return bsmaps;
    }

    private GridView gridview;
    private GridAdapter adapter;
    /**
     * Pixel size of R.dimen.dp; both the grid column width and the border passed to
     * Bimp.createFramedPhoto are multiples of it.
     */
    private float dp;
    private Uri photoUri;
    /**
     * Thumbnails in pick order; getCount and onItemClick treat the position equal to its size as
     * the add cell.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> drr = new ArrayList<String>();
    /**
     * Source files of the thumbnails, appended and removed together with bmp so that image[i] in a
     * submit matches the i-th thumbnail.
     */
    public List<File> bmpFiles = new ArrayList<File>();
    /**
     * Set by photo() to the file the camera is told to write.
     */
    private String path = "";


    /**
     * Must run before gridViewInit or any returning picked image, since both use gridview and the
     * scroll view; only the "1" and "2" paths call it.
     */
    private void initView() {
        dp = getResources().getDimension(R.dimen.dp);
        selectimg_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.share_oldHouse_horizontalScrollView);
        gridview = (GridView) findViewById(R.id.share_oldHouse_noScrollGridView);
        // A transparent ColorDrawable means touched cells show no selector highlight.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewInit();
    }

    /**
     * Rebuilds the adapter, gives each cell a fixed-width column and widens the grid to fit, then
     * scrolls to the end. For example, if dp were 3.0, a column is (int)(3.0*9.4) = 28px, and with
     * three images size is 4, so the grid is 112px wide.
     */
    public void gridViewInit(){
        adapter = new GridAdapter(this);
        adapter.setSelectedPosition(0);
        int size = bmp.size()+1;
        final int width;
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        width = size * (int) (dp * 9.4F);
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth((int) (dp * 9.4F));
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        // After the new width is laid out, the strip scrolls to its right edge, then the listener
        // removes itself so it runs once per rebuild; returning false cancels that single drawing
        // pass.
        selectimg_horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        selectimg_horizontalScrollView.scrollTo(width, 0);
                        selectimg_horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(
                                this);
                        return false;
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the trailing add cell, whose position equals the image count, opens the gallery
        // picker; thumbnail cells react only to their delete buttons. Once six images exist
        // getCount drops the add cell, so this branch cannot fire and the strip holds at most six.
        if (position == bmp.size()) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Uses TAKE_PICTURE as the request code, which onActivityResult matches to add the
            // picked image.
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    @SuppressWarnings("deprecation")
    public class GridAdapter extends BaseAdapter {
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

        @Override
        public int getCount() {
            // For example, 3 bitmaps give 4 cells (the last one is the add cell), and 6 bitmaps
            // give 6 cells with no add cell.
            return (bmp.size() < 6 ? bmp.size() + 1 : bmp.size());
        }

        @Override
        public Object getItem(int arg0) {
            // No item objects are exposed; getView and the click handler read bmp by position
            // directly.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Captured as final so that the delete listener removes the index this cell was bound
            // to.
            final int sign =position;
            ViewHolder holder = null;
            // A recycled cell reuses its ViewHolder instead of inflating the layout and looking up
            // the views again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.item_published_grida, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add cell shows the placeholder icon with its delete button hidden.
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                holder.bt.setVisibility(View.GONE);
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Delete recycles the bitmap, removes it from bmp and, when present, from
                // bmpFiles, then gridViewInit builds a new adapter and width so the recycled
                // bitmap is not bound again.
                holder.image.setImageBitmap(bmp.get(position));
                holder.bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bmp.get(sign).recycle();
                        bmp.remove(sign);
                        // The bounds check keeps the file removal from throwing if bmpFiles holds
                        // fewer entries than bmp.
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

    /**
     * Request code shared by the gallery pick in onItemClick and the camera launch in photo();
     * onActivityResult handles both in one case.
     */
    private static final int TAKE_PICTURE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case TAKE_PICTURE:
                // A cancelled pick or a null result intent adds nothing and leaves the strip
                // unchanged.
                if (resultCode == RESULT_OK) {
                    if(data != null){
                        Uri  uri = data.getData();
                        // Resolves the content URI to a file path, loads it through Bimp, frames
                        // it to 480x480 with a border of dp*1.6 px, and appends bitmap and file
                        // together so the two lists stay aligned. A picture whose path cannot be
                        // resolved (getRealFilePath returns null) is left out.
                        String realFilePath = getRealFilePath(this,uri);
                        if (realFilePath == null) break;
                        Bitmap bm = Bimp.getLoacalBitmap(realFilePath);
                        bm = Bimp.createFramedPhoto(480,480,bm,(int)(dp*1.6F));
                        bmp.add(bm);
                        bmpFiles.add(new File(realFilePath));
                        Log.e("Sec_Main_BuyHouse_Activity","file:"+realFilePath);
                        gridViewInit();
                    }
                }
                break;
        }
    }
    /**
     * Returns the URI's own path when it has no scheme or a file scheme, and the MediaStore DATA
     * column for content URIs. It returns null for a null URI, any other scheme, an empty cursor
     * or a missing column, and it always closes the cursor it opens.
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

    /**
     * Launches the camera to write into a new JPEG named by the current millisecond time in a
     * tempImage folder on external storage, creating the folder if needed. When storage is not
     * mounted, no file is made and nothing is launched. Any exception is printed and swallowed.
     */
    public void photo(){
        try{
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
                file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
            }

            // The chosen path is kept in path, but onActivityResult reads only the URI in the
            // returned intent.
            if (file != null) {
                // 保存这张照片的路径
                path = file.getPath();

                // 转为Uri格式
                photoUri = Uri.fromFile(file);
                // 指定拍照所得相片的存储位置
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);

            }


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each picker lists one ServerEnum's names and writes the chosen name into its text view in
     * black; the submit methods later map that exact text back to an index with the same enum.
     */
    public void chengqu(View v) {
        // OLD_HOUSE_QV_YU is the same enum the submits use to turn CQ into the area key.
        final String[] items = ServerEnum.OLD_HOUSE_QV_YU.toList();
        Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择区市").
                setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CQ.setText(items[which]);
                                CQ.setTextColor(My_Manage_Publish_Edit_Activity.this.getResources().getColor(R.color.black));
                            }
                        }).
                create();
        alertDialog.show();
    }
    public void huxing(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_HU_XING_MENU.toList();
        Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择户型").
                setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HX.setText(items[which]);
                                HX.setTextColor(My_Manage_Publish_Edit_Activity.this.getResources().getColor(R.color.black));
                            }
                        }).
                create();
        alertDialog.show();
    }
    public void chaoxiang(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.toList();
        Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择朝向").
                setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CX.setText(items[which]);
                                CX.setTextColor(My_Manage_Publish_Edit_Activity.this.getResources().getColor(R.color.black));
                            }
                        }).
                create();
        alertDialog.show();
    }
    public void wuye(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_LEI_XING_MENU.toList();
        Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择物业类型").
                setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                wylx.setText(items[which]);
                                wylx.setTextColor(My_Manage_Publish_Edit_Activity.this.getResources().getColor(R.color.black));
                            }
                        }).
                create();
        alertDialog.show();
    }
    public void zhuangxiu(View v) {
        final String[] items = ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.toList();
        Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择装修程度").
                setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ZX.setText(items[which]);
                                ZX.setTextColor(My_Manage_Publish_Edit_Activity.this.getResources().getColor(R.color.black));
                            }
                        }).
                create();
        alertDialog.show();
    }
    public void jznd(View v) {
        // The chosen entry goes into nd, which share_oldHouse_submit_Sell sends as nd text rather
        // than as an index.
        final String[] items = ServerEnum.JIAN_ZHU_NIZN_DAI.toList();
        Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).
                setTitle("选择建筑年代").
                setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                nd.setText(items[which]);
                                nd.setTextColor(My_Manage_Publish_Edit_Activity.this.getResources().getColor(R.color.black));
                            }
                        }).
                create();
        alertDialog.show();
    }
}
