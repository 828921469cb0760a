/*
 * Runs a loan calculator screen. The user types a loan amount and a number of years, then picks a
 * repayment type and a rate title from dialogs. The action button validates these inputs and
 * computes either level monthly payments or level principal. The results go into the dkzong, year,
 * monthrate, hkzong and lixi fields, and showResult displays them. Tapping loan_show reads those
 * same fields to build a month-by-month schedule and opens LoanDetailActivity with it. If no
 * calculation has run yet, year is 0, so the schedule has no rows.
 */
package house.bandao.cn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import house.bandao.cn.R;
import house.bandao.cn.serverModel.LoanDetailInfo;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.service.MortgageRateService;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Loan_Gong_Activity extends Base_Loan_Activity implements
		View.OnClickListener {


	private ScrollView scrollview;

	private EditText tv_daikuan, tv_nian;
	private EditText edit_permonth, edit_huankuan_total, edit_loantotal,
			edit_lixi_total;
	private TextView loan_show;
	private int month, year;
	/**
	 * Loan amount as typed. The formulas multiply it by 10000, and the detail listener reads it
	 * again later.
	 */
	private double dkzong;
	private Button action_button;
	/**
	 * Monthly rate from the last calculation, kept so the detail schedule uses the same rate.
	 */
	private double monthrate;
	private double hkzong;
	private double lixi;
	private double monthreturn;
	private EditText qi;
	private TextView fangdai_gong_huankuan_type, fangdai_gong_lilv;
	/**
	 * 0 for the level-payment type and 1 for the level-principal type; showResult uses it to show
	 * or hide the monthly-payment row. If the label matches neither type, flag and the results
	 * keep their previous values.
	 */
	private int flag;
	private RelativeLayout yuejun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRateFromServer();
		setContentView(R.layout.loan_gong);
		findViewById();
		action_button.setOnClickListener(this);
		loan_show.setOnClickListener(new myListener());

	}

	/**
	 * 选择还款方式
	 */
	public void huankuanfangshi(View v) {
		// The chosen text is written into the type label, and onClick later compares that label
		// against INTEREST and CAPTIAL by string.
		final String[] items = ServerEnum.HUAN_KUAN_FANG_SHI.toList();
		Dialog alertDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).setTitle("选择还款方式").setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fangdai_gong_huankuan_type.setText(items[which]);
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * 选择贷款利率
	 */
	public void daikuanlilv(View v) {
		// The chosen title is looked up again through getGJJRateByTitle when calculating.
		final String[] items = getGJJMortgageRatefromDB();
		Dialog alertDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).setTitle("选择贷款利率").setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fangdai_gong_lilv.setText(items[which]);
					}
				}).create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// The checks run in order and show only the first failing message; an amount that is no
		// number, such as a lone decimal point, counts as missing. Parsing happens only after all
		// three checks pass.
		if (!isNumber(tv_daikuan.getText())) {
			Toast.makeText(this, "请输入贷款总额！", Toast.LENGTH_SHORT).show();
		} else if ((tv_nian.getText().length() == 0)
				|| (tv_nian.getText().toString().equals("0"))) {
			Toast.makeText(this, "请输入年限！", Toast.LENGTH_SHORT).show();
		} else if ((fangdai_gong_lilv.getText().length() == 0)
				|| fangdai_gong_lilv.getText().toString()
						.equals(getString(R.string.loan_choose_lilv))) {
			Toast.makeText(this, "请选择贷款利率", Toast.LENGTH_SHORT).show();

		}

		else {
			// Stored in fields before the type branch, so the detail listener can reuse them.
			dkzong = Double.parseDouble(tv_daikuan.getText().toString());
			year = Integer.parseInt(tv_nian.getText().toString());
			switch (v.getId()) {
			case R.id.action_button:

				if (fangdai_gong_huankuan_type
						.getText()
						.toString()
						.equals(ServerEnum.HUAN_KUAN_FANG_SHI.INTEREST
								.toString())) {
					flag = 0;
					loan_interestCal(dkzong, year);
				}
				if (fangdai_gong_huankuan_type
						.getText()
						.toString()
						.equals(ServerEnum.HUAN_KUAN_FANG_SHI.CAPTIAL
								.toString())) {
					flag = 1;
					loan_captialCal(dkzong, year);
				}
				break;

			default:
				break;
			}
			// Runs even when neither type matched, showing whatever values the fields hold.
			showResult(monthreturn, hkzong, dkzong, lixi, flag);
			// 自动隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tv_daikuan.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(tv_nian.getWindowToken(), 0);
			// 滚动到结果区域底部
			// Posting delays the scroll until after the current message, once the new text and
			// visibility have been applied.
			new Handler().post(new Runnable() {
				public void run() {
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

		}

	}

	/**
	 * 找到id
	 */
	private void findViewById() {
		yuejun = (RelativeLayout) findViewById(R.id.yuejun);
		tv_daikuan = (EditText) findViewById(R.id.tv_daikuan);
		tv_nian = (EditText) findViewById(R.id.tv_nian);

		edit_permonth = (EditText) findViewById(R.id.edit_permonth);
		edit_huankuan_total = (EditText) findViewById(R.id.edit_huankuan_total);
		edit_loantotal = (EditText) findViewById(R.id.edit_loantotal);
		edit_lixi_total = (EditText) findViewById(R.id.edit_lixi_total);
		fangdai_gong_huankuan_type = (TextView) findViewById(R.id.fangdai_gong_huankuan_type);
		fangdai_gong_lilv = (TextView) findViewById(R.id.fangdai_gong_lilv);

		action_button = (Button) findViewById(R.id.action_button);
		loan_show = (TextView) findViewById(R.id.loan_show);
		scrollview = (ScrollView) findViewById(R.id.scroll_gong);

	}

	/**
	 * 计算方法，等额本息
	 **/
	private void loan_interestCal(Double loanTotal, int year) {
		float rate = MortgageRateService.getInstance(this)
				.getGJJRateByTitle(fangdai_gong_lilv.getText().toString());
		// A zero rate is replaced by the fixed 0.34 before the division by 12.
		if (rate == 0) {
			rate = DEFAULT_MORTGAGE_RATE_GONGJIJIN;
		}

		monthrate = rate / 12; // 月利率转化
		month = year * 12;
		// Level-payment formula P·r·(1+r)^n/((1+r)^n−1), with P = loanTotal×10000. Example:
		// loanTotal 1, rate 0.12, 1 year gives r = 0.01 and n = 12, so 100×1.126825/0.126825 ≈
		// 888.49.
		monthreturn = (loanTotal * 10000) * monthrate
				* Math.pow(1 + monthrate, month)
				/ (Math.pow(1 + monthrate, month) - 1);
		// Equals month × monthreturn. In the example, 12 × 888.49 ≈ 10661.85, so lixi ≈ 661.85.
		hkzong = month * loanTotal * 10000 * monthrate
				* Math.pow(1 + monthrate, month)
				/ (Math.pow(1 + monthrate, month) - 1);
		lixi = hkzong - loanTotal * 10000;

	}

	/**
	 * 等额本金
	 */
	private void loan_captialCal(Double loanTotal, int year) {
		float rate = MortgageRateService.getInstance(this)
				.getGJJRateByTitle(fangdai_gong_lilv.getText().toString());
		if (rate == 0) {
			rate = DEFAULT_MORTGAGE_RATE_GONGJIJIN;
		}

		monthrate = rate / 12; // 月利率转化
		month = year * 12;
		// Total interest is P·r·(n+1)/2 on top of the principal. Example: 10000 × 13 × 0.01 / 2 =
		// 650, so hkzong is 10650. The dkzong term equals loanTotal, because the caller passes
		// dkzong.
		hkzong = loanTotal * 10000 * (month + 1) * monthrate / 2
				+ dkzong * 10000;
		lixi = hkzong - loanTotal * 10000;

	}

	/**
	 * 显示计算的结果
	 */
	private void showResult(Double yuegong, Double huankuan, Double daikuan,
			Double paylixi, int flag) {
		// Totals and interest are divided back to the typed unit, so 10661.85 shows as "1.07". The
		// monthly payment stays in base units.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");// 格式化小数
		if (flag == 0) {
			edit_permonth.setText(decimalFormat.format(yuegong));
			yuejun.setVisibility(View.VISIBLE);
		} else {
			yuejun.setVisibility(View.GONE);
		}

		edit_huankuan_total.setText(decimalFormat.format(huankuan / 10000));
		edit_loantotal.setText(decimalFormat.format(daikuan));
		edit_lixi_total.setText(decimalFormat.format(paylixi / 10000));

	}

	/**
	 * 等额本息还款明细：每月本金＝贷款总额×月利率×（1＋月利率）^（期数－1）/（（1＋月利率）^总期数－1），利息＝月供－本金
	 **/
	public void showDetail(double benjin, double yuelilv, int year) {
		double benjin_month, lixi_month, remain;
		// 首月剩余本金为贷款总额减去首月所还本金
		double balance = benjin - benjin * yuelilv * Math.pow(1 + yuelilv, 0)
				/ (Math.pow(1 + yuelilv, year * 12) - 1);
		int curYear = 1;

		List<LoanDetailInfo> item = new ArrayList<LoanDetailInfo>();
		for (int i = 1; i <= year * 12; i++) {
			// Principal share grows each month by the factor (1+r), and interest is the level
			// payment minus that share.
			benjin_month = benjin * yuelilv *

			Math.pow(1 + yuelilv, i - 1)
					/ (Math.pow(1 + yuelilv, year * 12) - 1);
			lixi_month = benjin * yuelilv * Math.pow(1 + yuelilv, year * 12)
					/ (Math.pow(1 + yuelilv, year * 12) - 1) - benjin
					* yuelilv * Math.pow(1 + yuelilv, i - 1)
					/ (Math.pow(1 + yuelilv, year * 12) - 1);

			if (i == 1) {
				remain = balance;
			} else {
				// From month 2 on, each month's principal is subtracted from the running balance.
				balance = balance - benjin_month;
				remain = balance;
			}
			LoanDetailInfo detailInfo = new LoanDetailInfo();
			// i − i/12*12 is i mod 12 in integer math, and a result of 0 becomes 12. Example: i=13
			// gives "year 2 month 1", and i=24 gives "year 2 month 12", after which curYear becomes 3.
			if (i % 12 == 0) {
				detailInfo.setMonth("第" + curYear + "年"
						+ (int) (12 + Math.floor(i - i / 12 * 12)) + "月");
				curYear += 1;
			} else {
				detailInfo.setMonth("第" + curYear + "年"
						+ (int) (Math.floor(i - i / 12 * 12)) + "月");
			}
			// In long arithmetic the *100 and /100 cancel, so each stored value is the amount ×
			// 10000 rounded to a whole number.
			detailInfo.setBenjin((Math.round(benjin_month * 10000) * 100) / 100);
			detailInfo.setLixi((Math.round(lixi_month * 10000) * 100) / 100);
			detailInfo.setRemain(formatFloatNumber((Math.round(remain * 10000) * 100) / 100));
			item.add(detailInfo);

		}
		Intent intent = new Intent(this, LoanDetailActivity.class);
		// The list goes to LoanDetailActivity under the key "DETAIL".
		intent.putExtra("DETAIL", (Serializable) item);
		startActivity(intent);

	}

	/**
	 * 本金＝贷款总额÷还款年月 利息＝（贷款总额－已经还款总额）×月利率
	 **/

	public void showDetail2(double benjin, double yuelilv, int year) {
		double lixi_month, remain;
		int curYear = 1;

		List<LoanDetailInfo> item = new ArrayList<LoanDetailInfo>();
		for (int i = 1; i <= year * 12; i++) {
			// The same principal every month, P/(year×12).
			double benjin_month = benjin / (year * 12);

			/* 利息=(贷款总额-已还本金)*月利率 */
			if (i == 1) {
				// Month 1 is charged on the whole principal.
				lixi_month = benjin * yuelilv;

			} else {
				lixi_month = (benjin - benjin_month * (i - 1)) * yuelilv;
			}
			// The balance after i payments. At i = n it is about 0, which rounds to 0 and formats
			// as "0.00".
			remain = benjin - benjin_month * i;

			LoanDetailInfo detailInfo = new LoanDetailInfo();
			if (i % 12 == 0) {
				detailInfo.setMonth("第" + curYear + "年"
						+ (int) (12 + Math.floor(i - i / 12 * 12)) + "月");
				curYear += 1;
			} else {
				detailInfo.setMonth("第" + curYear + "年"
						+ (int) (Math.floor(i - i / 12 * 12)) + "月");
			}
			detailInfo.setBenjin((Math.round(benjin_month * 10000) * 100) / 100);
			detailInfo.setLixi((Math.round(lixi_month * 10000) * 100) / 100);
			detailInfo.setRemain(formatFloatNumber((Math.round(remain * 10000) * 100) / 100));
			item.add(detailInfo);

		}
		Intent intent = new Intent(this, LoanDetailActivity.class);
		intent.putExtra("DETAIL", (Serializable) item);
		startActivity(intent);
	}

	/**
	 * 格式化double，保留一位小数，为0时返回0.00
	 */
	public static String formatFloatNumber(double value) {
		// Non-zero values get one decimal and no forced leading digit. For example, 0.5 becomes
		// ".5" and 1234 becomes "1234.0".
		if (value != 0.00) {
			java.text.DecimalFormat df = new java.text.DecimalFormat(
					"########.0");
			return df.format(value);
		} else {
			return "0.00";
		}

	}

	public class myListener implements View.OnClickListener {

		public void onClick(View v) {
			// Picks the schedule by the type label at tap time, not by flag, using the amount,
			// rate and years from the last calculation.
			if (fangdai_gong_huankuan_type
					.getText()
					.toString()
					.equals(ServerEnum.HUAN_KUAN_FANG_SHI.INTEREST.toString())) {
				showDetail(dkzong, monthrate, year);
			} else {
				showDetail2(dkzong, monthrate, year);
			}

		}
	}

}
