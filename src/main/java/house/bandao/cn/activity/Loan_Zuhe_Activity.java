/*
 * Computes repayments for a loan split into two portions, each with its own amount and its own
 * rate picked from a list. The two amounts are entered in units of 10,000. The user picks a
 * repayment method and two rate labels through list dialogs. onClick validates the inputs and
 * parses them into shared fields, then runs one of two calculators that fill the per-portion
 * result fields; showResult sums and displays them. Tapping loan_show_zuhe builds a month-by-month
 * schedule from those same fields and opens LoanDetailActivity, so it reflects only the last
 * calculation, and with no calculation yet the schedule is empty because year is still 0.
 */
package house.bandao.cn.activity;

import android.app.AlertDialog;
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

public class Loan_Zuhe_Activity extends Base_Loan_Activity implements View.OnClickListener {
	private EditText tv_zuhe_comercial, tv_zuhe_gong, tv_nian_zuhe;
	private EditText edit_huankuan_total_zuhe, edit_permonth_zuhe, edit_loantotal_zuhe, edit_lixi_total_zuhe;
	private TextView fangdai_zuhe_huankuan_type, fangdai_zuhe_lilv_comercial, fangdai_zuhe_lilv_gong;
	private Button action_button_zuhe;
	private RelativeLayout yuejun_zuhe;
	private TextView loan_show_zuhe;

	/**
	 * Fields without the 2 suffix belong to the first (commercial-rate) portion, fields with it to
	 * the second; dkzong values stay in units of 10,000, while the monthly payment, total repaid
	 * (hkzong) and interest (lixi) values are in single units.
	 */
	private double dkzong, dkzong2, monthrate, monthrate2, monthreturn, monthreturn2, hkzong, hkzong2, lixi, lixi2;
	/**
	 * flag is 0 after the equal-installment calculation, which shows the monthly-payment row, and
	 * 1 after the equal-principal one, which hides it.
	 */
	private int year, month, flag;
	private ScrollView scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_zuhe);

		findViewById();
		action_button_zuhe.setOnClickListener(this);
		loan_show_zuhe.setOnClickListener(new myListener());
	}

	/**
	 * Takes a View so it can act as a click handler; it lists the repayment-method labels and
	 * writes the chosen one into the type field that onClick and myListener compare against.
	 */
	public void huankuanfangshi(View v) {
		final String[] items = ServerEnum.HUAN_KUAN_FANG_SHI.toList();
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("选择还款方式").setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						fangdai_zuhe_huankuan_type.setText(items[which]);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void daikuanlilv(View v) {
		// The chosen label is stored as text and later turned back into a rate by
		// getGJJRateByTitle in the calculators.
		final String[] items = getGJJMortgageRatefromDB();
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("选择贷款利率").setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						fangdai_zuhe_lilv_gong.setText(items[which]);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void daikuanlilv_c(View v) {
		final String[] items = geCommercialRatefromDB();
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("选择贷款利率").setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						fangdai_zuhe_lilv_comercial.setText(items[which]);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onClick(View v) {
		// Each check shows a toast and stops before any field is changed; an amount that is no
		// number, such as a lone decimal point, counts as missing, and a year of "0" is rejected
		// because zero months makes the annuity denominator (1+r)^0 − 1 equal zero.
		if (!isNumber(tv_zuhe_comercial.getText())) {
			Toast.makeText(Loan_Zuhe_Activity.this, "请输入商业贷款总额！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isNumber(tv_zuhe_gong.getText())) {
			Toast.makeText(Loan_Zuhe_Activity.this, "请输入公积金贷款总额！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (tv_nian_zuhe.getText().length() == 0 || tv_nian_zuhe.getText().toString().equals("0")) {
			Toast.makeText(Loan_Zuhe_Activity.this, "请输入年限！", Toast.LENGTH_SHORT).show();
			return;
		}
		// A label equal to the loan_choose_lilv string still counts as unchosen.
		if (fangdai_zuhe_lilv_gong.getText().length() == 0
				|| fangdai_zuhe_lilv_gong.getText().toString().equals(getString(R.string.loan_choose_lilv))) {
			Toast.makeText(this, "请选择公积金贷款利率", Toast.LENGTH_SHORT).show();
			return;
		}
		if (fangdai_zuhe_lilv_comercial.getText().length() == 0
				|| fangdai_zuhe_lilv_comercial.getText().toString().equals(getString(R.string.loan_choose_lilv))) {
			Toast.makeText(this, "请选择商业贷款利率", Toast.LENGTH_SHORT).show();
			return;
		}
		dkzong = Double.parseDouble(tv_zuhe_comercial.getText().toString());
		dkzong2 = Double.parseDouble(tv_zuhe_gong.getText().toString());
		year = Integer.parseInt(tv_nian_zuhe.getText().toString());
		// A method label matching neither enum value runs no calculator, so the result fields keep
		// whatever values they held before.
		switch (v.getId()) {
		case R.id.action_button_zuhe:
			if (fangdai_zuhe_huankuan_type.getText().toString()
					.equals(ServerEnum.HUAN_KUAN_FANG_SHI.INTEREST.toString())) {
				flag = 0;
				loan_interestCal(dkzong, dkzong2, year);
			}
			if (fangdai_zuhe_huankuan_type.getText().toString()
					.equals(ServerEnum.HUAN_KUAN_FANG_SHI.CAPTIAL.toString())) {
				flag = 1;
				loan_captialCal(dkzong, dkzong2, year);
			}
			break;

		default:
			break;
		}
		// The two portions are summed here, so each calculator only fills its per-portion fields.
		showResult(monthreturn + monthreturn2, hkzong + hkzong2, dkzong + dkzong2, lixi + lixi2, flag);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tv_zuhe_comercial.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(tv_zuhe_gong.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(tv_nian_zuhe.getWindowToken(), 0);
		// The scroll is posted so it runs after the new result text has been laid out, letting the
		// scroll view reach the real bottom.
		new Handler().post(new Runnable() {
			public void run() {
				scrollview.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	private void findViewById() {
		tv_zuhe_comercial = (EditText) findViewById(R.id.tv_zuhe_comercial);
		tv_zuhe_gong = (EditText) findViewById(R.id.tv_zuhe_gong);
		tv_nian_zuhe = (EditText) findViewById(R.id.tv_zuhe_nian);
		edit_huankuan_total_zuhe = (EditText) findViewById(R.id.edit_huankuan_total_zuhe);
		edit_permonth_zuhe = (EditText) findViewById(R.id.edit_permonth_zuhe);
		edit_loantotal_zuhe = (EditText) findViewById(R.id.edit_loantotal_zuhe);
		edit_lixi_total_zuhe = (EditText) findViewById(R.id.edit_lixi_total_zuhe);
		fangdai_zuhe_huankuan_type = (TextView) findViewById(R.id.fangdai_zuhe_huankuan_type);
		fangdai_zuhe_lilv_comercial = (TextView) findViewById(R.id.fangdai_zuhe_lilv_comercial);
		fangdai_zuhe_lilv_gong = (TextView) findViewById(R.id.fangdai_zuhe_lilv_gong);
		action_button_zuhe = (Button) findViewById(R.id.action_button_zuhe);
		yuejun_zuhe = (RelativeLayout) findViewById(R.id.yuejun_zuhe);
		loan_show_zuhe = (TextView) findViewById(R.id.loan_show_zuhe);
		scrollview = (ScrollView) findViewById(R.id.scroll_zuhe);
	}

	// 等额本息计算
	private void loan_interestCal(Double loanTotal, Double loanTotal2, int year) {
		// The rate is looked up by the selected label's text; a result of 0 is replaced by a fixed
		// fallback so the division below is not 0/0.
		float rate = MortgageRateService.getInstance(this)
				.getCommercialRateByTitle(fangdai_zuhe_lilv_comercial.getText().toString());
		if (rate == 0) {
			rate = DEFAULT_MORTGAGE_RATE_SHANGYEDAIK;
		}
		float rate2 = MortgageRateService.getInstance(this).getGJJRateByTitle(fangdai_zuhe_lilv_gong.getText().toString());
		if (rate2 == 0) {
			rate2 = DEFAULT_MORTGAGE_RATE_GONGJIJIN;
		}
		monthrate = rate / 12;
		monthrate2 = rate2 / 12;
		// Uses the year field, which onClick sets to the same value just before calling this
		// method.
		month = this.year * 12;
		monthreturn = (loanTotal * 10000) * monthrate * Math.pow(monthrate + 1, month)
				/ (Math.pow(monthrate + 1, month) - 1);
		monthreturn2 = (loanTotal2 * 10000) * monthrate2 * Math.pow(monthrate2 + 1, month)
				/ (Math.pow(monthrate2 + 1, month) - 1);
		hkzong = (month * loanTotal * 10000) * monthrate * Math.pow(monthrate + 1, month)
				/ (Math.pow(monthrate + 1, month) - 1);
		hkzong2 = (month * loanTotal2 * 10000) * monthrate2 * Math.pow(monthrate2 + 1, month)
				/ (Math.pow(monthrate2 + 1, month) - 1);
		lixi = hkzong - loanTotal * 10000;
		lixi2 = hkzong2 - loanTotal2 * 10000;
	}

	// 等额本金计算
	private void loan_captialCal(Double loanTotal, Double loanTotal2, int year) {
		float rate = MortgageRateService.getInstance(this)
				.getCommercialRateByTitle(fangdai_zuhe_lilv_comercial.getText().toString());
		if (rate == 0) {
			rate = DEFAULT_MORTGAGE_RATE_SHANGYEDAIK;
		}
		float rate2 = MortgageRateService.getInstance(this).getGJJRateByTitle(fangdai_zuhe_lilv_gong.getText().toString());
		if (rate2 == 0) {
			rate2 = DEFAULT_MORTGAGE_RATE_GONGJIJIN;
		}
		monthrate = rate / 12;
		monthrate2 = rate2 / 12;
		month = year * 12;
		hkzong = (month + 1) * loanTotal * 10000 * monthrate / 2 + dkzong * 10000;
		hkzong2 = (month + 1) * loanTotal2 * 10000 * monthrate2 / 2 + dkzong2 * 10000;
		lixi = hkzong - loanTotal * 10000;
		lixi2 = hkzong2 - loanTotal2 * 10000;
	}

	/**
	 * yuegong is shown in single units; huankuan and paylixi are divided back into units of 10,000
	 * to match daikuan, which is already in those units. All values are shown with two decimals.
	 */
	private void showResult(Double yuegong, Double huankuan, Double daikuan, Double paylixi, int flag) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		if (flag == 0) {
			yuejun_zuhe.setVisibility(View.VISIBLE);
			edit_permonth_zuhe.setText(decimalFormat.format(yuegong));
		} else {
			yuejun_zuhe.setVisibility(View.GONE);
		}
		edit_huankuan_total_zuhe.setText(decimalFormat.format(huankuan / 10000));// 还款总额
		edit_loantotal_zuhe.setText(decimalFormat.format(daikuan));// 贷款总额
		edit_lixi_total_zuhe.setText(decimalFormat.format(paylixi / 10000));// 利息
	}

	public class myListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (fangdai_zuhe_huankuan_type.getText().toString().equals(ServerEnum.HUAN_KUAN_FANG_SHI.INTEREST.toString())) {
				showDetail(dkzong, dkzong2, monthrate, monthrate2, year);
			} else {
				showDetail2(dkzong, dkzong2, monthrate, monthrate2, year);
			}

		}
	}

	/**
	 * Amounts stay in units of 10,000 here and are multiplied by 10,000 only when stored. For
	 * month i, principal is P·r·(1+r)^(i−1)/((1+r)^n − 1), and interest is the fixed installment
	 * minus that principal. Both portions are added together.
	 */
	public void showDetail(double benjin, double benjin2, double yuelilv, double yuelilv2, int year) { // 贷款总额，月利率，年限
		int curYear = 1;
		// balance starts as what is left after the first principal payment and is reduced by each later
		// month's principal, so remain always shows the balance left after month i.
		double balance = benjin - (benjin * yuelilv * Math.pow(1 + yuelilv, 0)) / (Math.pow(1 + yuelilv, year * 12) - 1)
				+ benjin2 - (benjin2 * yuelilv2 * Math.pow(1 + yuelilv2, 0)) / (Math.pow(1 + yuelilv2, year * 12) - 1);
		List<LoanDetailInfo> item = new ArrayList<LoanDetailInfo>();
		for (int i = 1; i <= year * 12; i++) {
			double benjin_month = (benjin * yuelilv * Math.pow(1 + yuelilv, i - 1))
					/ (Math.pow(1 + yuelilv, year * 12) - 1)
					+ (benjin2 * yuelilv2 * Math.pow(1 + yuelilv2, i - 1)) / (Math.pow(1 + yuelilv2, year * 12) - 1);
			double lixi_month = (benjin * yuelilv * Math.pow(1 + yuelilv, year * 12)) / (Math.pow(1 + yuelilv, year * 12) - 1)
					- (benjin * yuelilv * Math.pow(1 + yuelilv, i - 1)) / (Math.pow(1 + yuelilv, year * 12) - 1)
					+ (benjin2 * yuelilv2 * Math.pow(1 + yuelilv2, year * 12)) / (Math.pow(1 + yuelilv2, year * 12) - 1)
					- (benjin2 * yuelilv2 * Math.pow(1 + yuelilv2, i - 1)) / (Math.pow(1 + yuelilv2, year * 12) - 1);
			double remain;
			if (i == 1) {
				remain = balance;
			} else {
				remain = balance -= benjin_month;
			}
			LoanDetailInfo detailInfo = new LoanDetailInfo();
			if (i % 12 == 0) {
				// At i = 12k the remainder is 0, so 12 is added and the year counter moves on
				// afterwards. Example: i = 12 gives year 1, month 12, and i = 13 gives year 2,
				// month 1. Math.floor has no effect because the argument is already an integer.
				detailInfo.setMonth("第" + curYear + "年" + (int) (12 + Math.floor(i - (i / 12) * 12)) + "月");
				curYear++;
			} else {
				detailInfo.setMonth("第" + curYear + "年" + (int) (Math.floor(i - (i / 12) * 12)) + "月");
			}
			// Converts to single units and rounds to a whole number; the *100/100 pair leaves the
			// long value unchanged.
			detailInfo.setBenjin(Math.round(benjin_month * 10000) * 100 / 100);
			detailInfo.setLixi(Math.round(lixi_month * 10000) * 100 / 100);
			// The balance goes through formatFloatNumber, so it is stored as text with one
			// decimal, unlike principal and interest.
			detailInfo.setRemain(formatFloatNumber((Math.round(remain * 10000) * 100) / 100));
			item.add(detailInfo);
		}
		Intent intent = new Intent(this, LoanDetailActivity.class);
		intent.putExtra("DETAIL", (Serializable) item);
		startActivity(intent);
	}

	/**
	 * Equal-principal schedule: each month repays P/n of each portion, and interest is charged on
	 * the balance before that month, (P − (i−1)·P/n)·r. The i == 1 branch gives the same value as
	 * the general formula. Example: P = 12, n = 12 and r = 0.005 give principal 10,000 every
	 * month, interest 600 in month 1 and 550 in month 2.
	 */
	public void showDetail2(double benjin, double benjin2, double yuelilv, double yuelilv2, int year) { // 贷款总额，月利率，年限
		int curYear = 1;
		List<LoanDetailInfo> item = new ArrayList<LoanDetailInfo>();
		for (int i = 1; i <= year * 12; i++) {
			double benjin_month = benjin / (year * 12) + benjin2 / (year * 12);
			double lixi_month;
			if (i == 1) {
				lixi_month = benjin * yuelilv + benjin2 * yuelilv2;
			} else {
				lixi_month = (benjin - (i - 1) * (benjin) / (year * 12)) * yuelilv
						+ (benjin2 - (i - 1) * (benjin2) / (year * 12)) * yuelilv2;
			}
			// Balance after i payments; it reaches 0 in the last month, up to floating-point
			// error.
			double remain = benjin - i * (benjin) / (year * 12) + benjin2 - i * (benjin2) / (year * 12);
			LoanDetailInfo detailInfo = new LoanDetailInfo();
			if (i % 12 == 0) {
				detailInfo.setMonth("第" + curYear + "年" + (int) (12 + Math.floor(i - (i / 12) * 12)) + "月");
				curYear++;
			} else {
				detailInfo.setMonth("第" + curYear + "年" + (int) (Math.floor(i - (i / 12) * 12)) + "月");
			}
			detailInfo.setBenjin(Math.round(benjin_month * 10000) * 100 / 100);
			detailInfo.setLixi(Math.round(lixi_month * 10000) * 100 / 100);
			detailInfo.setRemain(formatFloatNumber((Math.round(remain * 10000) * 100) / 100));
			item.add(detailInfo);
		}
		Intent intent = new Intent(this, LoanDetailActivity.class);
		intent.putExtra("DETAIL", (Serializable) item);
		startActivity(intent);
	}

	/**
	 * Nonzero values get one decimal, for example 12345 becomes "12345.0", while zero becomes
	 * "0.00" because it skips the pattern entirely.
	 */
	public static String formatFloatNumber(double value) {
		String result;
		if (value != 0) {
			DecimalFormat df = new DecimalFormat("########.0");
			result = df.format(value);
		} else {
			result = "0.00";
		}
		return result;
	}
}
