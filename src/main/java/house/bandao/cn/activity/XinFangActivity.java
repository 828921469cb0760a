/*
 * Computes the total price and a set of fees for a new house from a unit price and an area that
 * the user types. onClick reads both fields; taxCal checks and parses them; newHouseRateCal stores
 * each amount in the float fields; showResult rounds them into the result fields and reveals the
 * result_gone panel. The float fields are state shared by these steps, so newHouseRateCal must run
 * before showResult reads them.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import house.bandao.cn.R;

import java.text.DecimalFormat;

public class XinFangActivity extends Activity implements View.OnClickListener{
    private EditText unit_price;
    private EditText square;
    private EditText edit_total;

    private EditText edit_yinhua;
    private EditText edit_gongzheng;
    private EditText edit_qishui;
    private EditText edit_chanquan;
    private EditText edit_maimai;
    private EditText edit_sum;

    private Button action_button;
    private LinearLayout result_gone;


    String unit_priceStr;
    String squareStr;
    String edit_totalStr;
    String edit_yinhuaStr;
    String edit_gongzhengStr;
    String edit_qishuiStr;
    String edit_chanquanStr;
    String edit_maimaiStr;


    /**
     * Each click overwrites these with the latest parsed inputs and computed amounts.
     */
    float unit_priceFloat;
    float squareFloat;
    float edit_totalFloat;
    float edit_yinhuaFloat;
    float edit_gongzhengFloat;
    float edit_qishuiFloat;
    float edit_chanquanFloat;
    float edit_maimaiFloat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinfang);

        findViewById();

        // Only action_button is registered with this listener here.
        action_button.setOnClickListener(this);

    }
    private void findViewById() {
        unit_price = (EditText)findViewById(R.id.unit_price);
        square = (EditText)findViewById(R.id.square);
        edit_total = (EditText)findViewById(R.id.edit_total);

        edit_yinhua = (EditText)findViewById(R.id.edit_yinhua);
        edit_gongzheng = (EditText)findViewById(R.id.edit_gongzheng);
        edit_qishui = (EditText)findViewById(R.id.edit_qishui);
        edit_chanquan =(EditText)findViewById(R.id.edit_chanquan);
        edit_maimai = (EditText)findViewById(R.id.edit_maimai) ;
        edit_sum = (EditText)findViewById(R.id.edit_sum) ;
        action_button = (Button)findViewById(R.id.action_button);
        result_gone = (LinearLayout)findViewById(R.id.result_gone);
        action_button = (Button)findViewById(R.id.action_button);

    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.action_button:
                unit_priceStr = unit_price.getText().toString();
                squareStr = square.getText().toString();
                // Both fields lose focus, and after the calculation the soft keyboard is hidden
                // for each field's window.
                unit_price.clearFocus();
                square.clearFocus();
                taxCal(unit_priceStr, squareStr);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(unit_price.getWindowToken(),0);
                imm.hideSoftInputFromWindow(square.getWindowToken(),0);

                break;
            // The back id finishes the screen with a left-slide animation; the mortgage id opens
            // MortgageCalActivity on top.
            case R.id.taxe_back:
                this.finish();
                overridePendingTransition(R.anim.animation_left_in, R.anim.animation_left_out);
                break;
            case R.id.mortgageCal_button:
                Intent intent = new Intent(this,MortgageCalActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }


    }
    // 按单价和面积计算总价及各项税费
    private void newHouseRateCal(float singlePrice, float area){
         // Example: price 10000 and area 100 give a total of 1,000,000, edit_yinhuaFloat 500
         // (0.05%), and edit_gongzhengFloat and edit_chanquanFloat 3000 each (0.3%).
         edit_totalFloat = singlePrice * area;
         edit_yinhuaFloat = edit_totalFloat * 5f /10000f;
         edit_gongzhengFloat = edit_totalFloat * 3f /1000f;
        // The rate depends on the unit price, not the total: at or below 9432 it is 1.5%, above it
        // 3%, so the example above gives 30000.
        if(singlePrice <= 9432){
         edit_qishuiFloat = edit_totalFloat * 15f /1000f;
        }else{
         edit_qishuiFloat = edit_totalFloat * 3f /100f;
        }
         edit_chanquanFloat = edit_totalFloat * 3f /1000f;



        // A flat amount chosen by area band: up to 120 gives 500, up to 5000 gives 1500, and
        // larger gives 5000; for example, 120.5 falls in the 1500 band.
        if(area<=120){
            edit_maimaiFloat=500;
        }else if(area<=5000){
            edit_maimaiFloat=1500;
        }else{
            edit_maimaiFloat=5000;
        }
    }

    private void showResult(float total,float yinhua,float gongzheng,float qishui,float chanquan,float maimai){
        // The total is shown in units of ten thousand, rounded to two decimals: 1,000,000 / 10000
        // gives 100.0.
        edit_total.setText(Float.toString(Math.round(total / 10000.0f * 100) / 100.0f));
        edit_yinhua.setText(Float.toString(Math.round(yinhua * 100) / 100.0f));
        edit_gongzheng.setText(formatFloatNumber(Math.round(gongzheng * 100) / 100.0f));
        edit_qishui.setText(formatFloatNumber(Math.round(qishui * 100) / 100.0f));
        edit_chanquan.setText(formatFloatNumber(Math.round(chanquan * 100) / 100.0f));
        edit_maimai.setText(Float.toString(Math.round(maimai * 100) / 100.0f));
        // The sum adds only the five fees, not the total price, and rounds after adding; the
        // example gives 500+3000+30000+3000+500 = 37000.
        edit_sum.setText(formatFloatNumber( Math.round((yinhua+gongzheng+qishui+chanquan+maimai) * 100) / 100.0f));
    }

    private void taxCal(String unitPriceText, String squareText){
        // If either string fails Base_Loan_Activity.isNumber, a toast is shown and the fields and
        // the panel keep their earlier state.
        if(!Base_Loan_Activity.isNumber(unitPriceText) || !Base_Loan_Activity.isNumber(squareText)){
            Toast.makeText(this,"单价或面积不能为空"
                    ,Toast.LENGTH_SHORT).show();
        }else{
            unit_priceFloat = Float.parseFloat(unitPriceText);
            squareFloat = Float.parseFloat(squareText);
            newHouseRateCal(unit_priceFloat,squareFloat);

                // The panel becomes visible only after both inputs have been parsed.
                result_gone.setVisibility(View.VISIBLE);
                showResult(edit_totalFloat, edit_yinhuaFloat,edit_gongzhengFloat,
                        edit_qishuiFloat, edit_chanquanFloat, edit_maimaiFloat);
        }

    }
    /**
     * Non-zero values get at least one integer digit and exactly one decimal (1234.56 becomes
     * "1234.6" under DecimalFormat's default half-even rounding); zero returns the literal "0.00".
     */
    public static String formatFloatNumber(double value) {
        String result;
        if (value != 0.0) {
            DecimalFormat df = new DecimalFormat("#######0.0");
            result = df.format(value);
        } else
            result = "0.00";
        return result;

    }
}
