/*
 * Shows a paged, filterable list of old-house listings fetched from a server and records each
 * opened listing in a local history. onCreate builds the views and loads page 1, using any keyword
 * passed in the launching Intent. The filter popups, the search button and the keyboard search
 * action all rebuild the request URL through bindUrl and post the request through requestData.
 * Server responses are parsed with Gson and posted as Messages on baseHandler; onHandleMessage
 * either replaces or appends the shared results list and then redraws the adapter. Tapping a row
 * saves or updates a history record through FHServiceForOldHouse, then opens the detail screen.
 */
package house.bandao.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.adapter.PopupListAdapter;
import house.bandao.cn.dao.OldHouse;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.OldHouseInfo;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.service.FHServiceForOldHouse;
import house.bandao.cn.utility.ScreenUtils;
import house.bandao.cn.utility.ServerRequestGetList;
import house.bandao.cn.utility.tools;
import house.bandao.cn.widget.AutoListView.AutoListView;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Sec_Main_OldHouse_Activity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private ListView menuList;
    /**
     * One popup field is shared by the district, price and type filters; each open builds a fresh
     * window, so only one filter menu exists at a time.
     */
    private PopupWindow popupwindow;
    private TextView tv_District, tv_Price, tv_Type;
    private TextView tv_Count;
    private EditText et_Middle;
    private Button bt_Search, bt_Back;
    private AutoListView lvoldhouses;
    private oldHouseAdapter listAdapter;
    /**
     * Text of the popup row most recently picked, set in the popup item listener.
     */
    String listValue;
    /**
     * Keyword sent in the request URL; prepareRequestUrl sets it to the search box's current text
     * (empty when the box is empty).
     */
    String et_Keyword = "";
    /**
     * One-based page number: onLoad increments it for the next page and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Message codes carried from requestData to onHandleMessage: 1 replaces the list, 2 appends a
     * page, 3 ends loading with no data.
     */
    private static final int MESSAGE_REFRESH_LIST = 1;
    private static final int MESSAGE_REFRESH_LIST_LOAD_MORE = 2;
    private static final int MESSAGE_REFRESH_LIST_N0_DATA = 3;
    /**
     * Backing list for the adapter and for row clicks; it is cleared on a new search or filter and
     * refilled from each response.
     */
    private ArrayList<OldHouseInfo> results = new ArrayList<OldHouseInfo>();
    /**
     * The first entry is the no-limit choice; picking it restores the placeholder label, so
     * bindUrl adds no area parameter.
     */
    private static final String districtNames[] = {
            "不限", "市南区", "市北区", "李沧区", "崂山区", "黄岛区", "城阳区", "莱西市", "胶州市", "即墨市", "开发区", "其它", "平度市"
    };
    /**
     * Each range is split on "-" by bindUrl, and a bound of 0 means that side is open: "15000-0"
     * sends only jg1=15000, while "0-3000" sends only jg2=3000.
     */
    private static final String priceNames[] = {
            "不限", "0-3000", "3000-5000", "5000-6000", "6000-8000", "8000-10000", "10000-15000", "15000-0"
    };
    String listUrl = null;
    /**
     * String form of the housemethod Intent extra, default 0; besides the URL it also decides
     * whether getView shows sj or zj as the price.
     */
    String method = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_house_list);
        initView();
        Bundle bundle = getIntent().getExtras();
        // Pre-fills the search box so that prepareRequestUrl picks the keyword up from the
        // EditText for the first request.
        if (bundle != null) {
            if (bundle.containsKey("keyword")) {
                et_Keyword = bundle.getString("keyword");
                if (et_Keyword != "") {
                    et_Middle.setText(et_Keyword);
                }
            }
        }

        // The adapter reads the outer results list directly, so adding to or clearing results,
        // followed by notifyDataSetChanged, is how the rows change.
        listAdapter = new oldHouseAdapter(Sec_Main_OldHouse_Activity.this, results);
        lvoldhouses.setAdapter(listAdapter);
        // The first load uses prepareRequestUrl without bindUrl, because all filter labels are
        // still their placeholders at this point.
        requestData(prepareRequestUrl(), MESSAGE_REFRESH_LIST);

        setClickEvent();
    }

    private void setClickEvent() {
        // 重新载入
        findViewById(R.id.doRefresh).setOnClickListener(this);
        et_Middle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action triggers a query; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });

        lvoldhouses.setOnLoadListener(this);
        lvoldhouses.setOnRefreshListener(this);
        lvoldhouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FHServiceForOldHouse houseservice = FHServiceForOldHouse.getInstance(Sec_Main_OldHouse_Activity.this);
                // The click position is one ahead of the results index, so position 1 maps to
                // results.get(0).
                OldHouseInfo infoBean = results.get(position - 1);
                // A listing already in history, matched by its server id, only gets its update
                // date refreshed, so repeated taps never add a second record.
                OldHouse oldHouse = houseservice.loadOldHouseHistoryByServerId(infoBean.getId());
                if (oldHouse != null) {
                    //更新
                    oldHouse.setUpdateDate(new Date());
                    //保存
                    houseservice.saveOldHouse(oldHouse);
                } else {
                    // First visit: the server fields are copied into a new OldHouse, which is
                    // saved with fhtype HISTORY and the current time.
                    OldHouse oldHouse1 = new OldHouse();
                    oldHouse1.setServerid(infoBean.getId());
                    oldHouse1.setStore_id(infoBean.getStore_id());
                    oldHouse1.setUser_id(infoBean.getUser_id());
                    oldHouse1.setMethod(infoBean.getMethod());
                    oldHouse1.setArea(infoBean.getArea());
                    oldHouse1.setAddr(infoBean.getAddr());
                    oldHouse1.setAddr(infoBean.getAddr());
                    oldHouse1.setWyname(infoBean.getWyname());
                    oldHouse1.setLx(infoBean.getLx());
                    oldHouse1.setHx(infoBean.getHx());
                    oldHouse1.setLc(infoBean.getLc());
                    oldHouse1.setLcg(infoBean.getLcg());
                    oldHouse1.setCx(infoBean.getCx());
                    oldHouse1.setCq(infoBean.getCq());
                    oldHouse1.setZj(infoBean.getZj());
                    oldHouse1.setSj(infoBean.getSj());
                    oldHouse1.setPostdate(infoBean.getPostdate());
                    oldHouse1.setMemo(infoBean.getMemo());
                    oldHouse1.setTerm(infoBean.getTerm());
                    oldHouse1.setContname(infoBean.getContname());
                    oldHouse1.setContmethod(infoBean.getContmethod());
                    oldHouse1.setImage1(infoBean.getImage1());
                    oldHouse1.setImage1s(infoBean.getImage1s());

                    oldHouse1.setUpdateDate(new Date());
                    oldHouse1.setFhtype(FHServiceForOldHouse.HISTORY);
                    //保存
                    houseservice.saveOldHouse(oldHouse1);
                }

                // The detail screen receives only the server id as a string under "oldHouseId".
                Intent intent = new Intent(Sec_Main_OldHouse_Activity.this, Sec_Main_OldHouse_Detail_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("oldHouseId", results.get(position - 1).getId().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private String prepareRequestUrl() {
        // The keyword is URL-encoded before formatting. The format call takes page, the constant
        // 20, method and keyword in that order, matching the request_url_oldhouse string resource.
        method = String.valueOf(getIntent().getIntExtra("housemethod", 0));
        et_Keyword = URLEncoder.encode(et_Middle.getText().toString());
        return String.format(getString(R.string.request_url_oldhouse), page, 20, method, et_Keyword);
    }

    /**
     * 刷新房源适配器
     */
    private void refreshAdapter() {
        // Hiding the list around notifyDataSetChanged redraws it in one step. The count label
        // shows how many items are loaded, not a server total.
        lvoldhouses.setVisibility(View.GONE);
        listAdapter.notifyDataSetChanged();
        lvoldhouses.setVisibility(View.VISIBLE);
        tv_Count.setText("共" + results.size() + "条房源");
    }

    /**
     * 用于请求房源的服务器通讯
     */
    @SuppressLint("InflateParams")
    private void requestData(String Url, final int msgWhat) {
        // Without a network, no request is sent and only the tip view is shown; the doRefresh
        // button in that tip retries.
        if (isOpenNetwork()) {
            new ServerRequestGetList(Url, new ServerRequestGetList.BDListListener() {
                @Override
                public void onSuccess(String response) {
                    // The response is parsed as a JSON array of OldHouseInfo and posted with the
                    // caller's msgWhat code, so the same request path serves both replace and
                    // append.
                    Type testList = new TypeToken<ArrayList<OldHouseInfo>>() {
                    }.getType();
                    Message msg = baseHandler.obtainMessage();
                    msg.what = msgWhat;
                    msg.obj = new Gson().fromJson(response, testList);
                    baseHandler.sendMessage(msg);
                }

                @Override
                public void onDataError(String status, String message) {
                    // All three failure callbacks end the same way: a toast, then code 3 with a
                    // null obj, which stops the loading footer.
                    Toast.makeText(Sec_Main_OldHouse_Activity.this, "获取数据失败!" + message, Toast.LENGTH_SHORT).show();
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
                    msg.obj = null;
                    baseHandler.sendMessage(msg);
                }

                @Override
                public void onJSONError() {
                    Toast.makeText(Sec_Main_OldHouse_Activity.this, "解析数据失败!", Toast.LENGTH_SHORT).show();
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
                    msg.obj = null;
                    baseHandler.sendMessage(msg);
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(Sec_Main_OldHouse_Activity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
                    msg.obj = null;
                    baseHandler.sendMessage(msg);
                }
            });
        } else
            findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);
    }

    /**
     * 搜索按钮触发按钮
     */
    private void search() {
        // Hides the soft keyboard using the search box's window token (no view may have focus yet),
        // then clears the rows, and tells the list so, before requesting the filtered first set.
        InputMethodManager imm = (InputMethodManager) et_Middle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_Middle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        results.clear();
        refreshAdapter();
        // a new search starts again from the first page
        page = 1;
        requestData(bindUrl(), MESSAGE_REFRESH_LIST);
    }

    /**
     * 绑定Url参数
     */
    private String bindUrl() {
        // Starts from the base URL and appends a parameter only for filters whose label differs
        // from its placeholder set in initView.
        StringBuilder url = new StringBuilder(prepareRequestUrl());

        if (!TextUtils.equals(tv_District.getText(), "区域")) {
            url.append("&area=").append(URLEncoder.encode(tv_District.getText().toString()));
        }

        if (!TextUtils.equals(tv_Type.getText(), "类型")) {
            // The type label is turned back into its server value by ServerEnum before sending;
            // for example, any label other than the placeholder becomes lx=<index value>.
            url.append("&lx=").append(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getIndexValue(tv_Type.getText().toString()));
        }

        // Labels are in "low-high" form from priceNames, so the split gives two parts; each part
        // that is "0" is left out of the URL.
        if (!TextUtils.equals(tv_Price.getText(), "价格") && !TextUtils.equals(tv_Price.getText(), "不限")) {
            String jgs[] = tv_Price.getText().toString().split("-");
            if (!jgs[0].equals("0")) {
                url.append("&jg1=").append(URLEncoder.encode(jgs[0]));
            }
            if (!jgs[1].equals("0")) {
                url.append("&jg2=").append(URLEncoder.encode(jgs[1]));
            }
        }
        return url.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                // The custom animation is applied after finish so that closing slides with
                // push_up_in and push_up_out.
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.rl_district:
            case R.id.tv_district:
                // Each filter acts as a toggle: tapping while any popup shows closes it; otherwise
                // a new menu is built and anchored 5 pixels below the tapped view.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initPopupWindowView(districtNames, tv_District, "区域");
                    popupwindow.showAsDropDown(v, 0, 5);
                }
                break;
            case R.id.rl_price:
            case R.id.tv_price:
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initPopupWindowView(priceNames, tv_Price, "价格");
                    popupwindow.showAsDropDown(v, 0, 5);
                }
                break;
            case R.id.rl_type:
            case R.id.tv_type:
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initPopupWindowView(ServerEnum.OLD_HOUSE_LEI_XING_MENU.toListForShowWithNolimited(), tv_Type, "类型");
                    popupwindow.showAsDropDown(v, 0, 5);
                }
                break;
            case R.id.bt_search:
                search();
                break;
            // The retry button hides the tip only when a network is available and then reloads the
            // unfiltered first request.
            case R.id.doRefresh:
                if (isOpenNetwork()) {
                    findViewById(R.id.match_network_tip).setVisibility(View.GONE);
                    requestData(prepareRequestUrl(), MESSAGE_REFRESH_LIST);
                } else {
                    findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a focusable, full-width popup two thirds of the screen high. Picking a row writes the
     * choice into tv, or topValue for the no-limit entry, then reloads with filters.
     */
    public void initPopupWindowView(final String values[], final TextView tv, final String topValue) {
        @SuppressLint("InflateParams")

        View customView = getLayoutInflater().inflate(R.layout.pop_menulist, null, false);
        popupwindow = new PopupWindow(this);
        popupwindow.setContentView(customView);
        // A background drawable is set so that outside touches can close the popup.
        popupwindow.setBackgroundDrawable(new PaintDrawable());
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        popupwindow.setAnimationStyle(R.style.AnimationFade);
        popupwindow.setHeight(ScreenUtils.getScreenH(this) * 2 / 3);
        popupwindow.setWidth(ScreenUtils.getScreenW(this));
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the content view closes the popup and drops the reference, so the
                // next filter tap opens a new one.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });

        menuList = (ListView) customView.findViewById(R.id.menulist);
        PopupListAdapter popAdapter = new PopupListAdapter(this, values);
        menuList.setAdapter(popAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listValue = values[i];

                // Choosing the no-limit entry puts the placeholder back, and bindUrl then leaves
                // that filter out.
                if ("不限".equals(listValue.toString()))
                    tv.setText(topValue.toString());
                else
                    tv.setText(listValue);

                popupwindow.dismiss();
                // Clears the old rows before the filtered request so that stale items are not
                // shown next to the new ones.
                results.clear();
                refreshAdapter();
                page = 1;
                requestData(bindUrl(), MESSAGE_REFRESH_LIST);
            }
        });
    }

    /**
     * 初始化控件信息
     */
    private void initView() {
        lvoldhouses = (AutoListView) findViewById(R.id.oldhouse_list);

        tv_Count = (TextView) findViewById(R.id.tv_count);
        tv_District = (TextView) findViewById(R.id.tv_district);
        // These placeholder texts are the exact strings bindUrl compares against to decide whether
        // a filter is active.
        tv_District.setText("区域");
        tv_Type = (TextView) findViewById(R.id.tv_type);
        tv_Type.setText("类型");
        tv_Price = (TextView) findViewById(R.id.tv_price);
        tv_Price.setText("价格");
        bt_Search = (Button) findViewById(R.id.bt_search);
        bt_Back = (Button) findViewById(R.id.bt_left);

        findViewById(R.id.rl_price).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_district).setOnClickListener(this);

        tv_District.setOnClickListener(this);
        tv_Type.setOnClickListener(this);
        tv_Price.setOnClickListener(this);
        bt_Search.setOnClickListener(this);
        bt_Back.setOnClickListener(this);
        et_Middle = (EditText) findViewById(R.id.et_middle);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MESSAGE_REFRESH_LIST:
                // Replace path: finishes the pull-to-refresh, clears the rows, loads the new ones
                // and reports the batch size to the list (0 for a reply without data).
                List<OldHouseInfo> res = (List<OldHouseInfo>) msg.obj;
                lvoldhouses.onRefreshComplete();
                results.clear();
                if (results != null && res != null) {
                    results.addAll(res);
                }
                refreshAdapter();
                lvoldhouses.setResultSize(res == null ? 0 : res.size());
                break;
            // Append path, used by onLoad: the new page is added after the existing rows and its
            // size is passed to the list; a reply without data counts as 0.
            case MESSAGE_REFRESH_LIST_LOAD_MORE:
                List<OldHouseInfo> resadd = (List<OldHouseInfo>) msg.obj;
                lvoldhouses.onLoadComplete();
                if (resadd != null) {
                    results.addAll(resadd);
                }
                refreshAdapter();
                lvoldhouses.setResultSize(resadd == null ? 0 : resadd.size());
                break;
            case MESSAGE_REFRESH_LIST_N0_DATA:
                // Used for failures: ends any refresh or load in progress and hides the footer.
                lvoldhouses.onRefreshComplete();
                lvoldhouses.onLoadComplete();
                lvoldhouses.HiddenFooter();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Advances the page before building the URL, so the request asks for the next page and its
        // rows are appended.
        page++;
        requestData(bindUrl(), MESSAGE_REFRESH_LIST_LOAD_MORE);
    }


    @Override
    public void onRefresh() {
        // Resets to page 1 and requests with code 1, so the rows are replaced rather than
        // appended.
        page = 1;
        requestData(bindUrl(), MESSAGE_REFRESH_LIST);
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        private NetworkImageView buildImage;
        private TextView buildTitleView;
        private TextView buildMethodView;
        private TextView buildSumView;
        private TextView buildPriceView;
        private TextView buildAddressView;
        private TextView buildTagView;
    }

    private class oldHouseAdapter extends BaseAdapter {

        ViewHolder holder;
        private Context context;
        private LayoutInflater mInflater;

        /**
         * The list parameter is not stored; the adapter reads the outer results list.
         */
        public oldHouseAdapter(Context context, ArrayList<OldHouseInfo> restults) {
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when there is no recycled view; otherwise the cached
            // ViewHolder is taken from its tag.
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
            // Binds only when the position is inside results, so a row asked for after a clear
            // keeps its old content instead of failing.
            if (results.size() > position) {
                OldHouseInfo infoBean = results.get(position);
                holder.buildTitleView.setText(infoBean.getAddr());
                holder.buildMethodView.setText(ServerEnum.OLD_HOUSE_METHOD_MENU.getName(infoBean.getMethod()));

                String sum = ServerEnum.OLD_HOUSE_HU_XING_MENU.getName(infoBean.getHx()) + " " + infoBean.getLc() + "层";
                holder.buildSumView.setText(sum);

                String priceText;
                // A method of "1" or "11" shows sj with the 万 suffix; any other method shows zj
                // per month, so the price column follows the list mode.
                if (method.equals("1") || method.equals("11"))
                    priceText = tools.floatTrans(infoBean.getSj()) + "万";
                else
                    priceText = tools.floatTrans(infoBean.getZj()) + "元/月";
                holder.buildPriceView.setText(priceText);

                holder.buildAddressView.setText(infoBean.getArea() + " " + infoBean.getWyname());
                holder.buildTagView.setText(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getName(infoBean.getLx()));
                //布局形式，默认加载图片资源
                holder.buildImage.setDefaultImageResId(R.drawable.default_data_image);
                //错误提示图片
                holder.buildImage.setErrorImageResId(R.drawable.default_data_image);
                holder.buildImage.setImageUrl(infoBean.getImage1(), ImageCacheManager.getInstance().getImageLoader());
            }
            return convertView;
        }
    }
}
