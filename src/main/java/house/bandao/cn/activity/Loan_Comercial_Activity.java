/*
 * Mortgage calculator for a commercial loan. The user picks a repayment type and a rate from
 * dialogs and enters a total and a number of years. onClick checks these, runs the
 * equal-instalment or the equal-principal calculation, and shows the totals. The calculations
 * leave their results in shared fields (monthrate, month, monthreturn, hkzong, lixi, flag).
 * showResult reads those fields right away, and myListener reads them later to build a monthly
 * schedule and open LoanDetailActivity with it, so a calculation has to run before the schedule
 * link is used.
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

public class Loan_Comercial_Activity extends Base_Loan_Activity implements View.OnClickListener {
	
	private EditText tv_daikuan_comercial, tv_nian_comercial, edit_permonth_comercial, edit_huankuan_total_comercial, edit_loantotal_comercial, edit_lixi_total_comercial;
	private TextView fangdai_comercial_huankuan_type, fangdai_comercial_lilv;
	private Button action_button_comercial;
	private int flag, year, month;
	/**
	 * dkzong holds the entered total as typed; hkzong and lixi are kept multiplied by 10000 and
	 * are divided back only for display.
	 */
	private double dkzong, hkzong, lixi, monthrate, monthreturn;
	private ScrollView scrollview;
	private TextView loan_show_comercial;
	private RelativeLayout yuejun_comercial;
	private EditText qi_comercial;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_comercial);
		findViewById();
		action_button_comercial.setOnClickListener(this);
		loan_show_comercial.setOnClickListener(new myListener());
	}
	
	/**
	 * Writes the picked repayment type into the label as text; onClick and myListener later
	 * compare that exact text with the enum names to choose a calculation.
	 */
	public void huankuanfangshi(View v){
		final String[] items = ServerEnum.HUAN_KUAN_FANG_SHI.toList();//建立数组
		Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
				setTitle("选择还款方式").
				setItems(items, new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which){
					
						fangdai_comercial_huankuan_type.setText(items[which]); 
					}
				}).
				create();
		alertDialog.show();
	}
	
	
	public void daikuanlilv(View v){
		// The chosen title stays in the label, and the calculation later looks the numeric rate up
		// again by that title.
		final String[] items = geCommercialRatefromDB();//建立数组
		Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
				setTitle("选择贷款利率").
				setItems(items, new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which){
					
						fangdai_comercial_lilv.setText(items[which]);
					}
				}).
				create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Checks run in order, so only the first problem is reported: an empty total or one that is
		// no number, then empty or "0" years, then a missing rate or the placeholder rate text.
		if (!isNumber(tv_daikuan_comercial.getText())) 
		{
			Toast.makeText(this, "请输入贷款总额！", Toast.LENGTH_SHORT).show();
		} 
		else if (tv_nian_comercial.getText().length() == 0
				|| tv_nian_comercial.getText().toString().equals("0")) 
		{
			Toast.makeText(this, "请输入年限！", Toast.LENGTH_SHORT).show();
		} 
		else if (fangdai_comercial_lilv.getText().length() == 0 || (fangdai_comercial_lilv.getText().toString().equals(this.getString(R.string.loan_choose_lilv)))) 
		{
			Toast.makeText(this, "请选择贷款利率", Toast.LENGTH_SHORT).show();
		} else 
		{
			dkzong = Double.parseDouble(tv_daikuan_comercial.getText().toString());
			year = Integer.parseInt(tv_nian_comercial.getText().toString());
			// If the type text matches neither enum name, flag and the results keep their values
			// from the previous calculation and are shown again.
			switch(v.getId()) {
			case R.id.action_button_comercial:
				if (fangdai_comercial_huankuan_type.getText().toString().equals(ServerEnum.HUAN_KUAN_FANG_SHI.INTEREST.toString())){
					flag = 0;
					loan_interestCal(dkzong, year);
				}
				if (fangdai_comercial_huankuan_type.getText().toString().equals(ServerEnum.HUAN_KUAN_FANG_SHI.CAPTIAL.toString())){
					flag = 1;
					loan_captialCal(dkzong, year);
				}
				break;
			default:break;
			}
			showResult(monthreturn, hkzong, dkzong, lixi, flag);
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tv_daikuan_comercial.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(tv_nian_comercial.getWindowToken(), 0);
			// Posting the scroll defers it until the new result texts have been laid out, so the
			// scroll reaches the real bottom.
			new Handler().post(new Runnable() {
				public void run() {
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}

	}
	
	private void findViewById() {
		yuejun_comercial = (RelativeLayout) findViewById(R.id.yuejun_comercial);
		tv_daikuan_comercial = (EditText) findViewById(R.id.tv_daikuan_comercial);
		tv_nian_comercial = (EditText) findViewById(R.id.tv_nian_comercial);
		edit_permonth_comercial = (EditText) findViewById(R.id.edit_permonth_comercial);
		edit_huankuan_total_comercial = (EditText) findViewById(R.id.edit_huankuan_total_comercial);
		edit_loantotal_comercial = (EditText) findViewById(R.id.edit_loantotal_comercial);
		edit_lixi_total_comercial = (EditText) findViewById(R.id.edit_lixi_total_comercial);
		fangdai_comercial_huankuan_type = (TextView) findViewById(R.id.fangdai_comercial_huankuan_type);
		fangdai_comercial_lilv = (TextView) findViewById(R.id.fangdai_comercial_lilv);
		action_button_comercial = (Button) findViewById(R.id.action_button_comercial);
		loan_show_comercial = (TextView) findViewById(R.id.loan_show_comercial);
		scrollview = (ScrollView) findViewById(R.id.scroll_comercial);

	}
	
	private void loan_interestCal(Double loanTotal, int year) {
		float rate = MortgageRateService.getInstance(this).getCommercialRateByTitle(fangdai_comercial_lilv.getText().toString());
		// When the title lookup returns 0, 0.35 is used instead before dividing by 12 for the
		// monthly rate.
		if(rate == 0){
			rate = DEFAULT_MORTGAGE_RATE_SHANGYEDAIK;
		}
		monthrate = rate/12;
		month = year * 12;
		// Equal-instalment payment P·m·(1+m)^n / ((1+m)^n − 1) with P scaled by 10000. hkzong is n
		// times that payment, and lixi is hkzong minus the principal.
		monthreturn = (loanTotal*10000) * monthrate * (Math.pow((monthrate+1), month))/(Math.pow(monthrate+1, month)-1);
		hkzong = ((double) month * loanTotal* 10000)* monthrate * Math.pow((monthrate + 1), month) / (Math.pow(monthrate + 1, month) - 1);
		lixi = hkzong - loanTotal * 10000;
		
	}
	
	private void loan_captialCal(Double loanTotal, int year) {
		float rate = MortgageRateService.getInstance(this).getCommercialRateByTitle(fangdai_comercial_lilv.getText().toString());
		if(rate == 0){
			rate = DEFAULT_MORTGAGE_RATE_SHANGYEDAIK;
		}
		monthrate = rate/12;
		month = year * 12;
		// Total for equal principal: interest is (n+1)·P·m/2 plus the principal. Example: P=10000,
		// n=12, m=0.01 gives 650 + 10000 = 10650, so lixi = 650. The last term reads dkzong, which
		// onClick set to the same value it passed in as loanTotal.
		hkzong = (month +1) *(loanTotal*10000) * monthrate/2 + dkzong*10000;
		lixi = hkzong - loanTotal * 10000;
		
	}
	
	
	
	private void showResult(Double yuegong, Double huankuan, Double daikuan, Double paylixi, int flag) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// Only the equal-instalment case has one fixed monthly payment, so the monthly row is
		// shown for flag 0 and hidden otherwise.
		if (flag == 0){
			yuejun_comercial.setVisibility(View.VISIBLE);
			edit_permonth_comercial.setText(decimalFormat.format(yuegong));
		}
		else
		{
			yuejun_comercial.setVisibility(View.GONE);
		}
		edit_huankuan_total_comercial.setText(decimalFormat.format(huankuan/10000));
		edit_loantotal_comercial.setText(decimalFormat.format(daikuan));
		edit_lixi_total_comercial.setText(decimalFormat.format(paylixi/10000));
	}
	
	/**
	 * 等额本息计算   月还款算法 =【贷款本金×月利率×（1＋月利率）^还款月数】÷【（1＋月利率）^还款月数－1】
	 */
	public void showDetail(double benjin, double yuelilv, int year){
		// 第一个月还款后的剩余本金
		double balance = benjin - (benjin * yuelilv * Math.pow((1 + yuelilv), 0)) / (Math.pow((1 + yuelilv), (year*12)) - 1);

		// curYear counts the year in the month labels and goes up after every twelfth month.
		int curYear=1;
		List<LoanDetailInfo> item = new ArrayList<LoanDetailInfo>();
		for (int i=1;i<=year*12;i++){
				// The principal part of month i grows as (1+m)^(i−1), and the interest part is the
				// fixed payment minus that principal part. balance starts as what is left after month one
				// and has each later month's principal subtracted from it.
				double benjin_month =  (benjin * yuelilv * Math.pow((1 + yuelilv), (i-1))) / (Math.pow((1 + yuelilv), (year*12)) - 1) ;
				double lixi_month = (benjin * yuelilv * Math.pow((1 + yuelilv), (year*12))) / (Math.pow((1 + yuelilv), (year*12)) - 1) 
				-  (benjin * yuelilv * Math.pow((1 + yuelilv), (i-1))) / (Math.pow((1 + yuelilv), (year*12)) - 1);
				double remain = 0;
				if(i==1){
					remain = balance;
				}else {
					 balance = balance - benjin_month;
					 remain = balance;
				}
				LoanDetailInfo detailInfo = new LoanDetailInfo();	
				if(i%12 == 0)
				{ 
					// i − (i/12)·12 uses integer division and equals i mod 12. A multiple of 12
					// gives 0, so 12 is added: i=12 gives 第1年12月, and then i=13 gives 第2年1月.
					detailInfo.setMonth("第" + (curYear) +"年" +(int)(12+Math.floor(i-(i/12)*12))+"月");
					curYear++;
				}else{
					detailInfo.setMonth("第" + (curYear)+"年" + (int)(Math.floor(i-(i/12)*12)) +"月");
				}
				// Math.round returns a long, and ×100/100 gives the same long back. The stored
				// value is therefore the amount times 10000 rounded to a whole number; for
				// example, 0.12345 becomes 1235.
				detailInfo.setBenjin(Math.round(benjin_month * 10000) * 100 / 100);
				detailInfo.setLixi(Math.round(lixi_month * 10000) * 100 / 100);
				detailInfo.setRemain(formatFloatNumber((Math.round((remain* 10000)) * 100 / 100)));
				item.add(detailInfo);
			}
		Intent intent = new Intent(this,LoanDetailActivity.class);
		intent.putExtra("DETAIL", (Serializable)item);
		startActivity(intent);

	}
	
	/**
	 * 等额本金计算   贷款月还款额 = 贷款本金/还款月数 + (贷款本金 - 已归还累计本金)×月利率 
	 */
	public void showDetail2(double benjin, double yuelilv, int year){

		int curYear=1;
		List<LoanDetailInfo> item = new ArrayList<LoanDetailInfo>();
		for (int i=1;i<=year*12;i++){
				// Each month repays the same principal P/n, and interest is charged on the balance
				// before that month. Example: P=12, n=12, m=0.01 gives month 1 principal 1,
				// interest 0.12, remaining 11.
				double benjin_month =   benjin / (year*12);
				double lixi_month = 0;
				if (i == 1){
					lixi_month = benjin * yuelilv;
				}else{
						lixi_month = (benjin - (i-1) * (benjin/(year*12))) * yuelilv;
				}
				double remain = 0;
				remain = benjin - i * (benjin/(year*12));
				LoanDetailInfo detailInfo = new LoanDetailInfo();	
				if(i%12 == 0)
				{ 
					detailInfo.setMonth("第" + (curYear) +"年" +(int)(12+Math.floor(i-(i/12)*12))+"月");
					curYear++;
				}else{
					detailInfo.setMonth("第" + (curYear)+"年" + (int)(Math.floor(i-(i/12)*12)) +"月");
				}
				detailInfo.setBenjin(Math.round(benjin_month * 10000) * 100 / 100);
				detailInfo.setLixi(Math.round(lixi_month * 10000) * 100 / 100);
				detailInfo.setRemain(formatFloatNumber((Math.round((remain* 10000)) * 100 / 100)));
				item.add(detailInfo);
			}
		Intent intent = new Intent(this,LoanDetailActivity.class);
		intent.putExtra("DETAIL", (Serializable)item);
		startActivity(intent);

	}
	
	/**
	 * Zero returns "0.00". Other values get one decimal through DecimalFormat's default half-even
	 * rounding, so 1234.56 gives "1234.6". Because the integer digits are all #, 0.5 gives ".5".
	 */
	public static String formatFloatNumber(double value) {
		
		String result = "0.00";
		if (value != 0.00) {
			DecimalFormat df = new DecimalFormat("########.0");
			result = df.format(value);
		}
		return result;
	}
	

	
	/**
	 * Uses dkzong, monthrate and year as the last onClick left them, so before any calculation all
	 * three are 0 and the schedule has no rows.
	 */
	public class myListener implements View.OnClickListener{
		
		public void onClick(View v){	
			if (fangdai_comercial_huankuan_type.getText().toString().equals(ServerEnum.HUAN_KUAN_FANG_SHI.INTEREST.toString())){
				showDetail(dkzong, monthrate, year);
			}else{
				showDetail2(dkzong, monthrate, year);
			}
		}

	}



}
