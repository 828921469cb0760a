/*
 * Estimates the taxes and fees on a resale home from its unit price, its area and five options the
 * user picks. Each option is chosen in a dialog and kept only as the label text of its TextView.
 * onClick checks the inputs, works out the total price and the price difference, then dispatches
 * on the house-type label to putong, feipu or jingji. Those methods write into shared float
 * fields, which showResult rounds, adds stamp tax, a fixed fee and land price to, and displays.
 * The rules compare label text against ServerEnum strings, so the labels and the enum values must
 * stay in step.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import house.bandao.cn.R;
import house.bandao.cn.serverModel.ServerEnum;

import java.text.DecimalFormat;

public class ErShouFangActivity extends Activity implements View.OnClickListener {

	private EditText et_pricex;
	private EditText et_areax;
	private EditText et_priceyuan;

	private Button btn_apply;

	private LinearLayout result_gone_ershou;
	private ScrollView scrollview;

	private EditText edit_total_ershou;

	private EditText edit_qishui_ershou;

	private EditText edit_yingye_ershou;

	private EditText edit_yinhua_ershou;

	private EditText edit_gerenshui_ershou;

	private EditText edit_gongben_ershou;

	private EditText edit_zonghedijia_ershou;

	private EditText edit_shuifeiheji_ershou;

	/**
	 * Holds the original-price input, which is shown only in the price-difference mode.
	 */
	private FrameLayout fangwuyuanjia;

	private TextView tvHouseType;

	private TextView tvHouseCalType;

	private TextView tvHouseCalNianXian;

	private TextView tvHouseShouCiGouFang;

	private TextView tvHouseWeiYiZhuFang;

	/** 单价 */
	float priceFloat;
	/** 面积 */
	float areaxFloat;
	/** 总房款 */
	float total_ershouFloat;
	/** 契税 */
	float qishui_ershouFloat;
	/** 营业税 */
	float yingye_ershouFloat;
	/** 印花税 */
	float yinhua_ershouFloat;
	/** 个人所得税 */
	float gerenshui_ershouFloat;
	/** 工本 */
	float gongben_ershouFloat;
	/** 综合地价 */
	float zonghedijia_ershouFloat;
	/** 税费合计 */
	float sumFloat;

	/** 原价 */
	float yuanjiaFloat;
	/** 差价 */
	float chajiaFloat;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findViewById() looks up views. findViewById() must run
		// before the listener is attached, because it assigns btn_apply.
		setContentView(R.layout.ershoufang);
		findViewById();
		
		btn_apply.setOnClickListener(this);

	}

	public void zhuzhaileixing(View view) {

		// Each picker lists the labels of one ServerEnum and writes the chosen label into its
		// TextView. Nothing else changes; the calculation later reads that label text.
		final String[] items = ServerEnum.CAL_ZHU_ZHAI_LEI_XING.toList();

		Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择住宅类型")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						tvHouseType.setText(items[which]);
					}
				}).create();
		alertDialog.show();

	}

	public void jisuanfangshi(View view) {

		final String JI_SUAN_FANG_SHI1[] = ServerEnum.JI_SUAN_FANG_SHI.toList();

		Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择计算方式")
				.setItems(JI_SUAN_FANG_SHI1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 显示房屋原价
						if (JI_SUAN_FANG_SHI1[which].equals(ServerEnum.JI_SUAN_FANG_SHI.ZONG_JIA.toString())) {

							fangwuyuanjia.setVisibility(View.GONE);

						} else {
							fangwuyuanjia.setVisibility(View.VISIBLE);
						}
						tvHouseCalType.setText(JI_SUAN_FANG_SHI1[which]);

					}
				}).create();
		alertDialog.show();

	}

	public void jisuannianxian(View view) {
		final String[] items = ServerEnum.FANG_CHAN_NIAN_XIAN.toList();

		Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择房产年限")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tvHouseCalNianXian.setText(items[which]);
					}
				}).create();
		alertDialog.show();

	}

	public void soucigoufang(View view) {

		final String[] items = ServerEnum.SHOU_CI_GOU_FANG.toList();

		Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择是否首次购房")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						tvHouseShouCiGouFang.setText(items[which]);

					}
				}).create();
		alertDialog.show();

	}

	public void weiyizhufang(View view) {

		final String[] items = ServerEnum.WEI_YI_ZHU_FANG.toList();

		Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择是否唯一住房")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						tvHouseWeiYiZhuFang.setText(items[which]);

					}
				}).create();
		alertDialog.show();

	}

	/**
	 * A no-argument overload of the Activity method that binds every view and sets each option
	 * label to its default, so a calculation works without opening any dialog.
	 */
	private void findViewById() {
		
		fangwuyuanjia = (FrameLayout) findViewById(R.id.fangwuyuanjia);

		// 住宅类型初始化
		tvHouseType = (TextView) findViewById(R.id.shuifei_ershoufang_tv_house_type);

		// 计算方式初始化
		tvHouseCalType = (TextView) findViewById(R.id.shuifei_ershoufang_tv_house_cal_type);

		// 房产年限
		tvHouseCalNianXian = (TextView) findViewById(R.id.shuifei_ershoufang_tv_house_cal_nian_xian);

		// 是否首次购房
		tvHouseShouCiGouFang = (TextView) findViewById(R.id.shuifei_ershoufang_tv_house_cal_shou_ci_gou_fang);

		// 是否唯一住房
		tvHouseWeiYiZhuFang = (TextView) findViewById(R.id.shuifei_ershoufang_tv_house_cal_wei_yi_zhu_fang);

		// 给显示框
		tvHouseType.setText(ServerEnum.CAL_ZHU_ZHAI_LEI_XING.PU_TONG.toString());
		// The default mode is total price, so the original-price field starts hidden to match.
		tvHouseCalType.setText(ServerEnum.JI_SUAN_FANG_SHI.ZONG_JIA.toString());
		fangwuyuanjia.setVisibility(View.GONE);
		tvHouseCalNianXian.setText(ServerEnum.FANG_CHAN_NIAN_XIAN.MAN_WU_NIAN.toString());
		tvHouseShouCiGouFang.setText(ServerEnum.SHOU_CI_GOU_FANG.SHI_SHOUCI.toString());
		tvHouseWeiYiZhuFang.setText(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString());

		// 面积
		et_areax = (EditText) findViewById(R.id.et_areax);
		// 单价
		et_pricex = (EditText) findViewById(R.id.et_pricex);
		// 开始计算
		btn_apply = (Button) findViewById(R.id.btn_apply);
		result_gone_ershou = (LinearLayout) findViewById(R.id.result_gone_ershou);

		// 原价
		et_priceyuan = (EditText) findViewById(R.id.et_priceyuan);

		edit_total_ershou = (EditText) findViewById(R.id.edit_total_ershou);
		edit_qishui_ershou = (EditText) findViewById(R.id.edit_qishui_ershou);
		edit_yingye_ershou = (EditText) findViewById(R.id.edit_yingye_ershou);
		edit_yinhua_ershou = (EditText) findViewById(R.id.edit_yinhua_ershou);
		edit_gerenshui_ershou = (EditText) findViewById(R.id.edit_gerenshui_ershou);
		edit_gongben_ershou = (EditText) findViewById(R.id.edit_gongben_ershou);
		edit_zonghedijia_ershou = (EditText) findViewById(R.id.edit_zonghedijia_ershou);
		edit_shuifeiheji_ershou = (EditText) findViewById(R.id.edit_shuifeiheji_ershou);

		scrollview = (ScrollView) findViewById(R.id.shuifei_ershoufang_scroll);
	}

	@Override
	public void onClick(View v) {		
		
		// The checks run in order and stop at the first missing input; an input that is no number,
		// such as a lone decimal point, counts as missing. The original price is required only
		// when the price-difference mode is selected.
		if(!Base_Loan_Activity.isNumber(et_pricex.getText())){
			
			Toast.makeText(this, "请输入单价！", Toast.LENGTH_SHORT).show();
			
		}else if(!Base_Loan_Activity.isNumber(et_areax.getText())){
			
			Toast.makeText(this, "请输入面积！", Toast.LENGTH_SHORT).show();
			
		}else if(tvHouseCalType.getText().equals(ServerEnum.JI_SUAN_FANG_SHI.CHA_JIA.toString())&&!Base_Loan_Activity.isNumber(et_priceyuan.getText())){
		
			Toast.makeText(this, "请输入原单价！", Toast.LENGTH_SHORT).show();
			
		}else{

			// For example, a price of 10000 and an area of 100 give a total of 1,000,000.
			priceFloat = Float.parseFloat(et_pricex.getText().toString());
			areaxFloat = Float.parseFloat(et_areax.getText().toString());

			// 原价
			if (tvHouseCalType.getText().equals(ServerEnum.JI_SUAN_FANG_SHI.CHA_JIA.toString())) {
				yuanjiaFloat = Float.parseFloat(et_priceyuan.getText().toString());
			}
			// 总价
			total_ershouFloat = priceFloat * areaxFloat;

			// 差价，亏本出售时为零
			chajiaFloat = Math.max((priceFloat- yuanjiaFloat) * areaxFloat, 0);
			
			switch (v.getId()) {
			case R.id.btn_apply:
				
				// Only three house-type labels are handled. Any other label leaves the tax fields
				// holding the values from the previous run.
				if (tvHouseType.getText().equals(ServerEnum.CAL_ZHU_ZHAI_LEI_XING.PU_TONG.toString())) {
					putong(total_ershouFloat, chajiaFloat);
				} else if (tvHouseType.getText().equals(ServerEnum.CAL_ZHU_ZHAI_LEI_XING.FEI_PU_TONG.toString())) {
					feipu(total_ershouFloat, chajiaFloat);
				} else if (tvHouseType.getText().equals(ServerEnum.CAL_ZHU_ZHAI_LEI_XING.JING_JI.toString())) {
					jingji(total_ershouFloat, chajiaFloat);
				}
				break;
			default:
				break;
			}

			result_gone_ershou.setVisibility(View.VISIBLE);
			
			// showResult reads the fields set by the chosen branch, so it must run after the
			// dispatch.
			showResult(total_ershouFloat, qishui_ershouFloat, yingye_ershouFloat, gerenshui_ershouFloat, zonghedijia_ershouFloat);

			// The keyboard is hidden once per input, using each field's window token.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_pricex.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_areax.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_priceyuan.getWindowToken(), 0);

			Handler handler = new Handler();
			// The scroll is posted so it runs after the current pass, once the newly visible
			// result panel has been laid out and the bottom of the view includes it.
			handler.post(new Runnable() {
				public void run() {
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

		}
	}

	/**
	 * Ordinary housing. Deed tax for a first purchase is 1.5% of the total at 90 m² or more and 1%
	 * below that; for any other purchase it is 3%. Business tax is 5.6% of the total unless the
	 * home has been held five years. In total mode, income tax is 1% of the total; in the other
	 * mode it is 20% of chajia. For example, a first purchase of 100 m², held under five years,
	 * with a total of 1,000,000 gives deed tax 15,000, business tax 56,000 and income tax 10,000.
	 */
	private void putong(float total, float chajia) {
		// 普通住宅
		if (tvHouseCalType.getText().equals(ServerEnum.JI_SUAN_FANG_SHI.ZONG_JIA.toString())) {

			// 情况一
			// 是否首次购房
			if (tvHouseShouCiGouFang.getText().toString().equals(ServerEnum.SHOU_CI_GOU_FANG.SHI_SHOUCI.toString())) {

				// 契税
				// 90 平米以上
				if (areaxFloat >= 90) {
					qishui_ershouFloat = ((15.0f * total) / 1000);
				}
				// 90 平米以下
				else {
					qishui_ershouFloat = (1* total) / 100;
				}

				// 营业税
				// 满五年无须缴纳
				if (tvHouseCalNianXian.getText().equals(ServerEnum.FANG_CHAN_NIAN_XIAN.MAN_WU_NIAN.toString())) {
					yingye_ershouFloat = 0.0f;

				}
				// 不满五年

				else {
					yingye_ershouFloat = (56.0f * total )/ 1000;

				}

				// 个人所得税

				// 满五年 或是 唯一住房
				if (tvHouseCalNianXian.getText().equals(ServerEnum.FANG_CHAN_NIAN_XIAN.MAN_WU_NIAN.toString())) {
					if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {
						// 唯一住房的可以不用上个人所得税
						gerenshui_ershouFloat = 0.0f;
					} else {
						gerenshui_ershouFloat = (1 * total ) / 100;
					}

				} else {

					gerenshui_ershouFloat = (1*total)/ 100;

				}
			}
			// 情况二 非首次购房
			else {
				// 契税
				qishui_ershouFloat = (3*total) / 100;
				// 营业税
				if (tvHouseCalNianXian.getText().equals(ServerEnum.FANG_CHAN_NIAN_XIAN.MAN_WU_NIAN.toString())) {
					// A home held five years that is the only home pays neither business tax nor
					// income tax.
					if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {
						// 唯一住房的可以不用上个人所得税
						yingye_ershouFloat = 0.0f;
						gerenshui_ershouFloat = 0.0f;
					} else {
						yingye_ershouFloat = 0.0f;
						gerenshui_ershouFloat = (total* 1) / 100;
					}
				} else {
					yingye_ershouFloat = (56.0f * total)/ 1000;
					gerenshui_ershouFloat = (total * 1) / 100;
				}
			}
		} else {
			// 情况一
			if (tvHouseShouCiGouFang.getText().equals(ServerEnum.SHOU_CI_GOU_FANG.SHI_SHOUCI.toString())) {
				// 契税
				// 90 平米以上
				if (areaxFloat >= 90) {
					qishui_ershouFloat = (15.0f * total) / 1000;
				}
				// 90 平米以下
				else {
					qishui_ershouFloat = (1 * total)/ 100;
				}

				// 营业税
				// 满五年无须缴纳
				if (tvHouseCalNianXian.getText().equals(ServerEnum.FANG_CHAN_NIAN_XIAN.MAN_WU_NIAN.toString())) {
					if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {
						// 唯一住房的可以不用上个人所得税
						yingye_ershouFloat = 0.0f;
						gerenshui_ershouFloat = 0.0f;
					} else {
						yingye_ershouFloat = 0.0f;
						// In this mode income tax is 20% of the difference; for example, a chajia
						// of 200,000 gives 40,000.
						gerenshui_ershouFloat = (chajia * 20.0f) / 100;
					}

				}
				// 不满五年

				else {
					yingye_ershouFloat = (56.0f * total) / 1000;
					gerenshui_ershouFloat = (chajia * 20.0f) / 100;

				}

			}
			// 情况二 非首次购房
			else {
				// 契税
				qishui_ershouFloat = (3.0f * total) / 100;
				// 营业税
				if (tvHouseCalNianXian.getText().equals(ServerEnum.FANG_CHAN_NIAN_XIAN.MAN_WU_NIAN.toString())) {
					if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {
						// 唯一住房的可以不用上个人所得税
						yingye_ershouFloat = 0.0f;
						gerenshui_ershouFloat = 0.0f;
					} else {
						yingye_ershouFloat = 0.0f;
						gerenshui_ershouFloat = (chajia * 20.0f) / 100;
					}
				} else {
					yingye_ershouFloat = (56.0f * total) / 1000;
					gerenshui_ershouFloat = (chajia * 20.0f) / 100;
				}
			}
		}
	}

	/**
	 * Non-ordinary housing. Deed tax is always 3% of the total, and the options for purchase,
	 * years and only home are not read. In difference mode, business tax (5.6%) and income tax
	 * (20%) are based on chajia. For example, a total of 1,000,000 and a chajia of 200,000 give
	 * 30,000, 11,200 and 40,000.
	 */
	private void feipu(float total, float chajia) {
		
		qishui_ershouFloat = (3.0f * total) / 100;
		
		if (tvHouseCalType.getText().equals(ServerEnum.JI_SUAN_FANG_SHI.CHA_JIA.toString())) {
		
			yingye_ershouFloat = (chajia * 56.0f) / 1000;			
			gerenshui_ershouFloat = (20.0f * chajia) / 100;
				
			
		}else{
			
			// In total mode, both business tax and income tax are based on the total, at 5.6% and
			// 1%.
			yingye_ershouFloat = (total * 56.0f) / 1000;			
			gerenshui_ershouFloat = (total * 1) / 100;
			
		}

	}

	/**
	 * Economy housing. Both mode blocks set deed tax and business tax by area band. Below 90 m²
	 * deed tax is 1% with no business tax. From 90 m² to below 140 m² it is 1.5% with no business
	 * tax. At 140 m² and over it is 3% plus 5.6% business tax. The years label is never read here.
	 */
	private void jingji(float total, float chajia) {

		// 营业税
		if (tvHouseCalType.getText().equals(ServerEnum.JI_SUAN_FANG_SHI.ZONG_JIA.toString())) {

			// For example, an area of 120 falls in the middle band: a total of 1,000,000 gives
			// deed tax 15,000.
			if (areaxFloat < 90) {

				qishui_ershouFloat = (total * 1.0f) / 100;

				yingye_ershouFloat = 0.0f;
			} else if (areaxFloat < 140) {

				qishui_ershouFloat = (15.0f * total) / 1000;

				yingye_ershouFloat = 0.0f;

			} else {

				qishui_ershouFloat = (total * 3.0f) / 100;

				yingye_ershouFloat = (56.0f * total) / 1000;

			}

			// 个人所得税
			if (tvHouseShouCiGouFang.getText().toString().equals(ServerEnum.SHOU_CI_GOU_FANG.SHI_SHOUCI.toString())) {

				// 唯一住房
				if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {
					gerenshui_ershouFloat = 0.0f;
				} else {
					gerenshui_ershouFloat = (total * 1.0f) / 100;
				}
			}
			// 非首次购房
			else {
				// 唯一住房
				if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {

					// For a purchase that is not the first, this overrides the area-band deed tax
					// with 3%, whatever the area.
					qishui_ershouFloat = (total * 3.0f) / 100;
					gerenshui_ershouFloat = 0.0f;

				} else {

					qishui_ershouFloat = (total * 3.0f) / 100;
					gerenshui_ershouFloat = (total * 1.0f) / 100;
				}

			}
		}

		// This is a separate if rather than an else. The two mode labels differ, so at most one
		// block runs, and neither runs for any other label.
		if (tvHouseCalType.getText().equals(ServerEnum.JI_SUAN_FANG_SHI.CHA_JIA.toString())) {

			if (areaxFloat < 90) {

				qishui_ershouFloat = (total * 1.0f) / 100;

				yingye_ershouFloat = 0.0f;
			} else if (areaxFloat < 140) {

				qishui_ershouFloat = (15.0f * total) / 1000;

				yingye_ershouFloat = 0.0f;

			} else {

				qishui_ershouFloat = (total * 3.0f) / 100;

				yingye_ershouFloat = (56.0f * total) / 1000;

			}

			// 个人所得税
			if (tvHouseShouCiGouFang.getText().toString().equals(ServerEnum.SHOU_CI_GOU_FANG.SHI_SHOUCI.toString())) {

				// 唯一住房
				if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {
					gerenshui_ershouFloat = 0.0f;
				} else {
					// In difference mode, income tax is 20% of chajia instead of 1% of the total.
					gerenshui_ershouFloat = (chajia * 20.0f) / 100;
				}
			}
			// 非首次购房
			else {
				// 唯一住房
				if (tvHouseWeiYiZhuFang.getText().equals(ServerEnum.WEI_YI_ZHU_FANG.SHI_WEIYI.toString())) {

					qishui_ershouFloat = (total * 3.0f) / 100;
					gerenshui_ershouFloat = 0.0f;

				} else {

					qishui_ershouFloat = (total * 3.0f) / 100;
					gerenshui_ershouFloat = (chajia * 20.0f) / 100;
				}

			}
		}


	}

	/** 展示计算评估、控制面板 */
	private void showResult(float total_price, float qishui, float yingye, float gerenshui,float zonghe) {

		// Stamp tax is 0.05% of the total, so 1,000,000 gives 500. The fixed fee is 5.
		float yinhuashui = (total_price * 5) / 10000.0f;

		float gongben = 5.0f;

		// The total is shown in units of 10,000, rounded to two decimals; for example, 1,000,000
		// shows as 100.0.
		edit_total_ershou.setText(Float.toString(Math.round(total_price / 10000.0f * 100) / 100.0f));
		
		// Math.round(x*100)/100f rounds to two decimals before formatFloatNumber, which then keeps
		// one decimal.
		edit_qishui_ershou.setText(formatFloatNumber(Math.round(qishui * 100) / 100.0f));
		
		edit_yingye_ershou.setText(formatFloatNumber(Math.round(yingye * 100) / 100.0f));

		edit_yinhua_ershou.setText(Float.toString(Math.round(yinhuashui * 100) / 100.0f));

		edit_gerenshui_ershou.setText(formatFloatNumber(Math.round(gerenshui * 100) / 100.0f));

		edit_gongben_ershou.setText(Float.toString(gongben));
		
		// Land price is 10% of the total only when the house-type label equals this literal. The
		// literal is compared directly, not through ServerEnum.
		if( tvHouseType.getText().equals("经济适用房")){
			
			zonghedijia_ershouFloat = (10.0f*total_price)/100.0f;
			
		}else{
			
			zonghedijia_ershouFloat = 0.0f;
		}
		
		edit_zonghedijia_ershou.setText(formatFloatNumber(zonghedijia_ershouFloat));
		
		// The sum uses the unrounded parts, so the displayed parts may not add up exactly to the
		// displayed total.
		float sum = qishui + yingye + yinhuashui + gerenshui + gongben+zonghedijia_ershouFloat;

		edit_shuifeiheji_ershou.setText(formatFloatNumber(Math.round(sum * 100) / 100.0f));

	}
	
	/**
	 * Formats with exactly one decimal place and a leading zero, using DecimalFormat's default
	 * half-even rounding; for example, 15000 gives "15000.0" and 0.5 gives "0.5". A value of
	 * exactly zero returns "0.00" instead.
	 */
	public static String formatFloatNumber(double value) {
		  if(value!=0.00){
		   DecimalFormat df = new DecimalFormat("#######0.0");
		   return df.format(value);
		  }else{
		   return "0.00";
		  }
		}

	}
