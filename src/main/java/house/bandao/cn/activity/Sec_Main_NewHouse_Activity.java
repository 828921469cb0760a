/*
 * Shows a paged, filterable list of new housing developments fetched from a server, and records
 * each one the user opens in a local history. Four drop-down popups write the chosen value into a
 * header TextView. A two-level popup keeps its choices in strSS and strZX, and the search box
 * holds a keyword. bindUrl reads all of these back to build the request URL. bindData parses the
 * JSON reply and posts it through baseHandler, and onHandleMessage then replaces or extends
 * restults, the list shared with the adapter.
 */
package house.bandao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.adapter.FirstClassAdapter;
import house.bandao.cn.adapter.PopupListAdapter;
import house.bandao.cn.adapter.SecondClassAdapter;
import house.bandao.cn.dao.NewHouse;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.model.FirstClassItem;
import house.bandao.cn.model.SecondClassItem;
import house.bandao.cn.serverModel.HouseNewInfo;
import house.bandao.cn.service.FHServiceForNewHouse;
import house.bandao.cn.utility.ScreenUtils;
import house.bandao.cn.utility.ServerRequestGetList;
import house.bandao.cn.utility.ServerRequestGetList.BDListListener;
import house.bandao.cn.widget.AutoListView.AutoListView;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity serves as the click listener for the filter headers and buttons, and as the
 * AutoListView's pull-to-refresh and load-more listener.
 */
public class Sec_Main_NewHouse_Activity extends BaseActivity implements
		OnClickListener, AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private Button bt_Search;
	private Button bt_Back;
	/**
	 * Header text that shows how many developments are currently held in restults.
	 */
	private TextView tv_Count;
	/**
	 * The four filter headers double as filter state: bindUrl adds a parameter only when a
	 * header's text differs from its default label.
	 */
	private TextView tv_District;
	private TextView tv_Price;
	private TextView tv_Type;
	private TextView tv_ZX;
	private EditText et_Middle;
	private AutoListView buildList;
	private MyAdapter listAdapter;
	private MyAdapter adapter;// 适配器
	String et_Keyword = "";
	/**
	 * Backing data for the list; MyAdapter reads this same field directly, so clearing or filling
	 * it changes what the list shows on its next refresh.
	 */
	private ArrayList<HouseNewInfo> restults = new ArrayList<HouseNewInfo>();
	private PopupWindow popupwindow;
	/**
	 * One-based page number put into the request URL; onLoad advances it and a new search or
	 * refresh puts it back to 1.
	 */
	private int page = 1;
	private ListView leftLV;
	private ListView rightLV;
	private Button confirmBtn;
	private Button resettingBtn;
	private List<FirstClassItem> firstList;
	private List<SecondClassItem> secondList;
	private PopupWindow popupWindow2;
	private ListView menuList;
	/**
	 * Values for Message.what, posted by bindData and handled in onHandleMessage to choose between
	 * replacing the list, appending to it, or just ending the loading state.
	 */
	private static final int MESSAGE_REFRESH_LIST = 1;
	private static final int MESSAGE_REFRESH_LIST_LOAD_MORE = 2;
	private static final int MESSAGE_REFRESH_LIST_N0_DATA = 3;

	/**
	 * Item 0 of each menu array is 不限; picking it restores the header's default label, which
	 * removes that filter from the URL.
	 */
	private static final String[] DISTRICT_ITEMS = { "不限", "市南区", "市北区",
			"李沧区", "崂山区", "城阳区", "黄岛区", "平度市", "胶州市", "即墨市", "莱西市", "其它" };
	private static final String[] TYPE_ITEMS = { "不限", "普通住宅", "公寓", "别墅", "经济适用房",
			"写字楼", "TOWN HOUSE", "酒店式公寓", "商住两用", "网点商铺", "门头房", "建筑综合体", "外交公寓",
			"洋房", "其他", "联排别墅" };
	private static final String[] PRICE_ITEMS = { "不限", "6000以下", "6000-8000",
			"8000-12000", "12000以上" };
	private static final String[] DECORATION_ITEMS = { "不限", "未知", "公共部分精装",
			"毛坯", "简单装修", "精致装修", "豪华装修" };
	/**
	 * Current choices from the two-level popup: strSS holds the sales-status item and strZX the
	 * decoration item; an empty string means nothing is chosen.
	 */
	private String strSS = "";
	private String strZX = "";
	Intent intent = null;
	String listValue;
	String selectedName;
	int firstId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_house_list);
		initView();
		initViewEvent();
		initData();
		initPopup();
		getBundleData();
		bindData(bindUrl(), MESSAGE_REFRESH_LIST);

	}

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
			// A first page (initial load, refresh or new search) replaces everything in restults
			// with the new results.
			case MESSAGE_REFRESH_LIST:
				List<HouseNewInfo> res = (List<HouseNewInfo>) msg.obj;
				buildList.onRefreshComplete();
				restults.clear();
				if (restults != null && res != null) {
					restults.addAll(res);
				}
				refreshAdapter();
				// A null reply is passed on as a result size of 0.
				buildList.setResultSize(res == null ? 0 : res.size());
				break;
			// A later page is appended to the rows already shown. For example, 20 rows plus a
			// second page of 20 gives 40, and the count text then reads 40.
			case MESSAGE_REFRESH_LIST_LOAD_MORE:
				List<HouseNewInfo> resadd = (List<HouseNewInfo>) msg.obj;
				buildList.onLoadComplete();
				if (resadd != null) {
					restults.addAll(resadd);
				}
				refreshAdapter();
				// As above, a null reply is passed on as a result size of 0.
				buildList.setResultSize(resadd == null ? 0 : resadd.size());
				break;
			// Sent for every failed request, so the list leaves its refreshing and loading states
			// and hides its footer without touching the rows.
			case MESSAGE_REFRESH_LIST_N0_DATA:
				buildList.onRefreshComplete();
				buildList.onLoadComplete();
				buildList.HiddenFooter();
				break;
		}
	}

	private void refreshAdapter() {
		// The list is hidden around the data-set notification and then shown again, and the count
		// text is rebuilt from restults.
		buildList.setVisibility(View.GONE);
		listAdapter.notifyDataSetChanged();
		buildList.setVisibility(View.VISIBLE);

		tv_Count.setText("共" + restults.size() + "个楼盘");
	}

	private void initView() {
		buildList = (AutoListView) findViewById(R.id.new_house_listview);
		tv_Count = (TextView) findViewById(R.id.tv_count);
		tv_District = (TextView) findViewById(R.id.tv_district);
		tv_District.setText("区域");
		tv_Type = (TextView) findViewById(R.id.tv_type);
		tv_Type.setText("类型");
		tv_Price = (TextView) findViewById(R.id.tv_price);
		tv_Price.setText("价格");
		tv_ZX = (TextView) findViewById(R.id.tv_zx);
		tv_ZX.setText("装修");
		bt_Search = (Button) findViewById(R.id.bt_search);
		bt_Back = (Button) findViewById(R.id.bt_left);
		et_Middle = (EditText) findViewById(R.id.et_middle);
		// The adapter is handed the same restults list the activity fills, so later changes only
		// need notifyDataSetChanged.
		listAdapter = new MyAdapter(Sec_Main_NewHouse_Activity.this, restults);
		buildList.setAdapter(listAdapter);

	}

	private void initViewEvent() {
		findViewById(R.id.doRefresh).setOnClickListener(this);
		findViewById(R.id.rl_district).setOnClickListener(this);
		findViewById(R.id.rl_price).setOnClickListener(this);
		findViewById(R.id.rl_type).setOnClickListener(this);
		findViewById(R.id.rl_order).setOnClickListener(this);
		tv_District.setOnClickListener(this);
		tv_Type.setOnClickListener(this);
		tv_Price.setOnClickListener(this);
		tv_ZX.setOnClickListener(this);
		bt_Search.setOnClickListener(this);
		bt_Back.setOnClickListener(this);
		// Only the keyboard's search action runs a search, and that path also hides the soft
		// keyboard; every other editor action returns false so the default handling still applies.
		et_Middle.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(true);
					return true;
				}
				return false;

			}

		});
		buildList.setOnRefreshListener(this);
		buildList.setOnLoadListener(this);
		// Opens the detail screen for the tapped development and then records the visit in the
		// local history.
		buildList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long l) {

				intent = new Intent(Sec_Main_NewHouse_Activity.this,
						Sec_Main_NewHouse_Detail_Activity.class);
				Bundle bundle = new Bundle();
				// The click position is one ahead of restults, so position 1 opens restults[0];
				// the selected development's id is passed as buildId.
				bundle.putString("buildId", restults.get(i - 1).getId().toString());
				intent.putExtras(bundle);
				startActivity(intent);
				//下面查询记录到数据库中
				FHServiceForNewHouse houseservice = FHServiceForNewHouse
						.getInstance(Sec_Main_NewHouse_Activity.this);
				HouseNewInfo infoBean = restults.get(i - 1);
				// The history is keyed by the server id: a known development only gets a new
				// update date, while an unseen one is copied field by field and stored with type
				// HISTORY.
				NewHouse newHouse = houseservice
						.loadNewHouseHistoryByServerId(infoBean.getId());
				if (newHouse != null) {
					newHouse.setUpdateDate(new Date());
					houseservice.saveNewHouse(newHouse);

				} else {
					newHouse = new NewHouse();
					newHouse.setServerid(infoBean.getId());
					newHouse.setName(infoBean.getName());
					newHouse.setCq(infoBean.getCq());
					newHouse.setTel(infoBean.getTel());
					newHouse.setLx(infoBean.getLx());
					newHouse.setKp(infoBean.getKp());
					newHouse.setAddr(infoBean.getAddr());
					newHouse.setWydz(infoBean.getWydz());
					newHouse.setAprice_text(infoBean.getAprice_text());
					newHouse.setSummary(infoBean.getSummary());
					newHouse.setEditor_review(infoBean.getEditor_review());
					newHouse.setCw(infoBean.getCw());
					newHouse.setLatitude(infoBean.getLatitude());
					newHouse.setLongitude(infoBean.getLongitude());
					newHouse.setSs(infoBean.getSs());
					newHouse.setImage_bz(infoBean.getImage_bz());
					newHouse.setUpdateDate(new Date());
					newHouse.setFhtype(FHServiceForNewHouse.HISTORY);
					houseservice.saveNewHouse(newHouse);

				}
			}
		});
	}

	/**
	 * Builds the data for the two-level popup: category 1 holds sales-status options (ids 101 to
	 * 105), and category 2 holds decoration options (ids 201 to 207). Each category's first option
	 * is 不限.
	 */
	private void initData() {
		firstList = new ArrayList<FirstClassItem>();
		// This local list shadows the secondList field; it is rebuilt for each category, so each
		// FirstClassItem keeps its own list.
		ArrayList<SecondClassItem> secondList = new ArrayList<SecondClassItem>();
		secondList.add(new SecondClassItem(101, "不限"));
		secondList.add(new SecondClassItem(102, "待售"));
		secondList.add(new SecondClassItem(103, "在售"));
		secondList.add(new SecondClassItem(104, "尾盘"));
		secondList.add(new SecondClassItem(105, "售空"));
		firstList.add(new FirstClassItem(1, "销售情况", secondList));
		secondList = new ArrayList<SecondClassItem>();
		secondList.add(new SecondClassItem(201, "不限"));
		secondList.add(new SecondClassItem(202, "未知"));
		secondList.add(new SecondClassItem(203, "公共部分精装"));
		secondList.add(new SecondClassItem(204, "毛坯"));
		secondList.add(new SecondClassItem(205, "简单装修"));
		secondList.add(new SecondClassItem(206, "精致装修"));
		secondList.add(new SecondClassItem(207, "豪华装修"));
		firstList.add(new FirstClassItem(2, "装修情况", secondList));

	}

	/**
	 * Builds the two-level filter popup once. The left list shows the categories, and the right
	 * list shows the options of the selected category; both lists write into strSS and strZX.
	 */
	private void initPopup() {
		popupWindow2 = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(R.layout.popup_layout,
				null);
		leftLV = (ListView) view.findViewById(R.id.pop_listview_left);
		rightLV = (ListView) view.findViewById(R.id.pop_listview_right);
		resettingBtn = (Button) view.findViewById(R.id.resetting_btn);
		confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
		popupWindow2.setContentView(view);
		popupWindow2.setBackgroundDrawable(new PaintDrawable());
		popupWindow2.setFocusable(true);
		// The popup spans the full screen width and two thirds of its height.
		popupWindow2.setHeight(ScreenUtils.getScreenH(this) * 2 / 3);
		popupWindow2.setWidth(ScreenUtils.getScreenW(this));
		popupWindow2.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

				leftLV.setSelection(0);
				rightLV.setSelection(0);
			}
		});

		final FirstClassAdapter firstAdapter = new FirstClassAdapter(this,
				firstList);
		leftLV.setAdapter(firstAdapter);

		// The field secondList is a separate copy that the right-hand adapter is bound to.
		// updateSecondListView refills this same list object, so the adapter sees the new category
		// without being replaced. It starts with the options of the first category.
		secondList = new ArrayList<SecondClassItem>();
		secondList.addAll(firstList.get(0).getSecondList());
		final SecondClassAdapter secondAdapter = new SecondClassAdapter(this,
				secondList);
		rightLV.setAdapter(secondAdapter);

		// Reset clears only the two stored choices. Headers and the list are unchanged until the
		// next search builds a URL without them.
		resettingBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				strSS = "";
				strZX = "";

			}
		});

		// Confirm closes the popup and runs a search from page 1, which includes the current strZX
		// in the URL.
		confirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow2.dismiss();
				search(false);
			}
		});

		leftLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A category with no options is selected directly; otherwise the right-hand list
				// is switched to that category's options.
				List<SecondClassItem> list = firstList.get(position)
						.getSecondList();

				if (list == null || list.size() == 0) {
					firstId = firstList.get(position).getId();
					firstList.get(position).setFlag(false);
					selectedName = firstList.get(position).getName();

				} else {
					FirstClassAdapter adapter = (FirstClassAdapter) parent
							.getAdapter();
					// Tapping the category that is already selected does nothing. Before
					// switching, the category is marked as having a choice when its stored string
					// is non-empty, and the mark is removed otherwise.
					if (adapter.getSelectedPosition() != position) {

						// Here the category is chosen by list position: 0 is sales status (strSS)
						// and 1 is decoration (strZX).
						switch (position) {
							case 0:
								if (strSS.length() > 0) {
									adapter.AddSelected(firstList.get(position)
											.getName());
								} else {
									adapter.removeSelected(firstList
											.get(position).getName());
								}
								break;
							case 1:
								if (strZX.length() > 0) {
									adapter.AddSelected(firstList.get(position)
											.getName());
								} else {
									adapter.removeSelected(firstList
											.get(position).getName());
								}
								break;

						}
						adapter.setSelectedPosition(position);
						adapter.notifyDataSetChanged();
						updateSecondListView(position, list, secondAdapter);

					}

				}

			}
		});

		rightLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The option is resolved through the category selected in the left adapter. That
				// category's id (1 or 2), not its position, decides whether strSS or strZX is
				// updated.
				int firstPosition = firstAdapter.getSelectedPosition();
				firstId = firstList.get(firstPosition).getId();
				int secondId = firstList.get(firstPosition)
						.getSecondList().get(position).getId();
				switch (firstId) {
					case 1:
						strSS = firstList.get(firstPosition).getSecondList()
								.get(position).getName();
						break;
					case 2:
						strZX = firstList.get(firstPosition).getSecondList()
								.get(position).getName();
						break;

				}

				switchPosition(firstId, secondAdapter);
				selectedName = firstList.get(firstPosition).getSecondList()
						.get(position).getName();

			}
		});
	}

	/**
	 * Reads an optional keyword passed by the starting screen and puts it into the search box,
	 * where bindUrl later picks it up.
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("keyword")) {
			this.et_Keyword = bundle.getString("keyword");
			if (et_Keyword != "") {
				et_Middle.setText(et_Keyword);
			}
		}
	}

	/**
	 * Highlights the stored choice in the right-hand list. The parameter is a category id, so 1
	 * maps to strSS and 2 maps to strZX.
	 */
	private void switchPosition(int position, SecondClassAdapter secondAdapter) {

		switch (position) {
			case 1:
				secondAdapter.setSelectionName(strSS);
				break;
			case 2:
				secondAdapter.setSelectionName(strZX);
				break;

		}

	}

	private void tab1OnClick() {

		if (popupWindow2.isShowing()) {
			popupWindow2.dismiss();
		} else {
			popupWindow2.showAsDropDown(tv_ZX, 0, 5);
			popupWindow2.setAnimationStyle(-1);
		}

	}

	/**
	 * Swaps the right-hand options in place and highlights the stored choice. Position 0 uses
	 * strSS and position 1 uses strZX, matching the order of firstList.
	 */
	private void updateSecondListView(int position,
									  List<SecondClassItem> list, SecondClassAdapter secondAdapter) {
		secondList.clear();
		secondList.addAll(list);
		switch (position) {
			case 0:
				secondAdapter.setSelectionName(strSS);
				break;
			case 1:
				secondAdapter.setSelectionName(strZX);
				break;

		}
		secondAdapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_left:
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
			case R.id.rl_district:
			case R.id.tv_district:
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initPopupWindowView(DISTRICT_ITEMS, tv_District, "区域");
					popupwindow.showAsDropDown(v, 0, 5);
				}
				break;
			case R.id.rl_price:
			case R.id.tv_price:
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initPopupWindowView(PRICE_ITEMS, tv_Price, "价格");
					popupwindow.showAsDropDown(v, 0, 5);
				}
				break;
			case R.id.rl_type:
			case R.id.tv_type:
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initPopupWindowView(TYPE_ITEMS, tv_Type, "类型");
					popupwindow.showAsDropDown(v, 0, 5);
				}
				break;
			case R.id.rl_order:
			case R.id.tv_zx:
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initPopupWindowView(DECORATION_ITEMS, tv_ZX, "装修");
					popupwindow.showAsDropDown(v, 0, 5);
				}
				break;
			case R.id.bt_search:
				search(false);
				break;
			// Retry button: it reloads the first list only when a network is available, and
			// otherwise keeps the no-network tip visible.
			case R.id.doRefresh:
				if (isOpenNetwork()) {
					findViewById(R.id.match_network_tip).setVisibility(
							View.GONE);
					bindData(bindUrl(), MESSAGE_REFRESH_LIST);
				} else {
					findViewById(R.id.match_network_tip).setVisibility(
							View.VISIBLE);
				}
				break;

		}
	}

	/**
	 * Starts a new query from page 1 with the current filters. closeInput is true only on the
	 * keyboard's search action, which also hides the soft keyboard using the focused view's window
	 * token.
	 */
	private void search(boolean closeInput) {
		if (closeInput) {

			InputMethodManager imm = (InputMethodManager) et_Middle
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
		// restults is emptied at once, and the list told so, before the reply arrives; the
		// MESSAGE_REFRESH_LIST reply then fills it again.
		restults.clear();
		refreshAdapter();
		// a new search starts again from the first page
		page = 1;
		bindData(bindUrl(), MESSAGE_REFRESH_LIST);
	}

	/**
	 * Fetches one page from Url. msgWhat tells onHandleMessage whether the reply replaces or
	 * extends the list. Every error path posts MESSAGE_REFRESH_LIST_N0_DATA instead, so the list's
	 * loading state always ends. Without a network no request object is built, and only the tip is
	 * shown.
	 */
	private void bindData(String Url, final int msgWhat) {
		Log.e("buildUrl", Url);
		if (isOpenNetwork()) {
			ServerRequestGetList request = new ServerRequestGetList(Url,
					new BDListListener() {

						@Override
						public void onSuccess(String response) {
							// The reply body is read by Gson as a JSON array of HouseNewInfo
							// through a TypeToken, because a generic list type cannot be passed as
							// a plain class.
							Type testList = new TypeToken<ArrayList<HouseNewInfo>>() {
							}.getType();
							Gson gson = new Gson();
							List<HouseNewInfo> res = gson.fromJson(response,
									testList);
							// The result is posted to baseHandler rather than applied here, so all
							// list changes go through onHandleMessage.
							Message msg = baseHandler.obtainMessage();
							msg.what = msgWhat;
							msg.obj = res;
							baseHandler.sendMessage(msg);
						}

						@Override
						public void onDataError(String status, String message) {
							Toast.makeText(Sec_Main_NewHouse_Activity.this,
									"获取资讯信息失败!" + message, Toast.LENGTH_SHORT)
									.show();
							Message msg = baseHandler.obtainMessage();
							msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
							msg.obj = null;
							baseHandler.sendMessage(msg);
						}

						@Override
						public void onJSONError() {
							Toast.makeText(Sec_Main_NewHouse_Activity.this,
									"解析数据失败", Toast.LENGTH_SHORT).show();
							Message msg = baseHandler.obtainMessage();
							msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
							msg.obj = null;
							baseHandler.sendMessage(msg);
						}

						@Override
						public void onError(VolleyError error) {
							Toast.makeText(Sec_Main_NewHouse_Activity.this,
									"获取数据失败!", Toast.LENGTH_SHORT).show();
							Message msg = baseHandler.obtainMessage();
							msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
							msg.obj = null;
							baseHandler.sendMessage(msg);
						}
					});
		} else {
			findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the query URL from the request_url_newhouse format string, filled with the current
	 * page and a page size of 20. For example, page 3 requests items 41 to 60. Each filter is
	 * added only when its text differs from the default, and every value is URL-encoded.
	 */
	private String bindUrl() {
		StringBuilder url = new StringBuilder(String.format(
				getString(R.string.request_url_newhouse), page,
				20));
		if (!TextUtils.equals(et_Middle.getText().toString(), "")) {
			url.append("&keyword=").append(
					URLEncoder.encode(et_Middle.getText().toString()));
		}
		if (!TextUtils.equals(tv_District.getText(), "区域")) {
			url.append("&cq=").append(
					URLEncoder.encode(tv_District.getText().toString()));
		}
		if (!TextUtils.equals(tv_Type.getText(), "类型")) {
			url.append("&lx=").append(
					URLEncoder.encode(tv_Type.getText().toString()));
		}
		if (!TextUtils.equals(tv_Price.getText(), "价格")) {
			// The price option shown as 6000以下 is sent as the range 0-6000; every other price
			// label is sent as written.
			if (tv_Price.getText().equals("6000以下")) {
				url.append("&aprice=")
						.append(URLEncoder.encode("0-6000"));
			} else {
				url.append("&aprice=").append(
						URLEncoder.encode(tv_Price.getText().toString()));
			}
		}
		if (!TextUtils.equals(tv_ZX.getText(), "装修")) {
			url.append("&zx=").append(
					URLEncoder.encode(tv_ZX.getText().toString()));
		}
		// The decoration choice from the two-level popup is added as its own zx parameter. This
		// happens even when the decoration header has already added one, and it is skipped only
		// when strZX is empty or 不限.
		if (!TextUtils.equals(strZX.toString(), "不限") && strZX.length() > 0) {
			url.append("&zx=").append(
					URLEncoder.encode(strZX.toString()));
		}
		return url.toString();
	}

	/**
	 * Builds a new single-column menu popup each time it is called and stores it in popupwindow.
	 * Choosing an item writes it into the header tv, or puts back topValue for 不限, then closes the
	 * popup and searches from page 1.
	 */
	private void initPopupWindowView(final String[] values, final TextView tv,
									 final String topValue) {
		// 获取自定义布局文件pop_menulist.xml的视图
		View customView = getLayoutInflater().inflate(R.layout.pop_menulist,
				null, false);
		popupwindow = new PopupWindow(this);
		popupwindow.setContentView(customView);
		popupwindow.setBackgroundDrawable(new PaintDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		popupwindow.setAnimationStyle(R.style.AnimationFade);
		popupwindow.setHeight(ScreenUtils.getScreenH(this) * 2 / 3);
		popupwindow.setWidth(ScreenUtils.getScreenW(this));

		// Any touch on the popup's own background closes it and clears the field, so the next
		// header tap builds a new one. Returning false lets the touch still reach the list.
		customView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
		menuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long l) {
				listValue = values[i];
				if (listValue.toString().equals("不限")) {
					tv.setText(topValue.toString());
				} else {
					tv.setText(listValue);
				}
				popupwindow.dismiss();
				search(false);
			}
		});
	}

	/**
	 * Load-more moves to the next page, and the reply is appended to the current rows.
	 */
	@Override
	public void onLoad() {
		page++;
		bindData(bindUrl(), MESSAGE_REFRESH_LIST_LOAD_MORE);
	}

	/**
	 * Pull-to-refresh restarts at page 1, and the reply replaces all rows; restults is not cleared
	 * beforehand.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		bindData(bindUrl(), MESSAGE_REFRESH_LIST);
	}

	/**
	 * Caches a row's child views in the row's tag, so reused rows skip findViewById.
	 */
	private final class ViewHolder {
		private TextView buildNameView;
		private NetworkImageView buildImage;
		private TextView buildStateView;
		private TextView buildAddressView;
		private TextView buildDistanceView;
		private TextView buildPriceView;
		private TextView buildTypeView;
	}

	/**
	 * Row adapter for the development list. Counting and binding use the activity's restults
	 * field, and getItem returns only the position.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<HouseNewInfo> restults1;
		ViewHolder holder;
		private Context context;

		public MyAdapter(Context context, ArrayList<HouseNewInfo> restults2) {
			this.restults1 = restults2;
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			return restults.size();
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

			// A new row is inflated only when there is no recycled view; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.new_house_list_item, null);
				holder = new ViewHolder();

				holder.buildImage = (NetworkImageView) convertView
						.findViewById(R.id.build_photo);
				holder.buildNameView = (TextView) convertView
						.findViewById(R.id.build_Name);
				holder.buildStateView = (TextView) convertView
						.findViewById(R.id.build_state);
				holder.buildDistanceView = (TextView) convertView
						.findViewById(R.id.build_distance);
				holder.buildPriceView = (TextView) convertView
						.findViewById(R.id.build_price);
				holder.buildAddressView = (TextView) convertView
						.findViewById(R.id.build_address);
				holder.buildTypeView = (TextView) convertView
						.findViewById(R.id.build_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// The size check keeps a row from reading past restults if the list has shrunk since
			// layout. The average-price text is shown in the build_distance view.
			if (restults.size() > position) {
				HouseNewInfo infoBean = restults.get(position);
				holder.buildNameView.setText(infoBean.getName());
				holder.buildStateView.setText(infoBean.getSs());
				holder.buildDistanceView.setText(infoBean.getAprice_text());
				holder.buildAddressView.setText(infoBean.getWydz());
				holder.buildTypeView.setText(infoBean.getLx());
				// The default and error images are set before the URL, so a row shows the
				// placeholder while loading or on failure. Images load through the shared
				// ImageCacheManager loader.
				holder.buildImage.setDefaultImageResId(R.drawable.default_data_image);
				holder.buildImage.setErrorImageResId(R.drawable.default_data_image);
				holder.buildImage.setImageUrl(infoBean.getImage_bz(),
						ImageCacheManager.getInstance().getImageLoader());
			}
			return convertView;
		}
	}
}
