/*
 * Collects a name, phone number and target building for a group-buy sign-up and posts them to the
 * server. onCreate binds the three fields through initView, then pre-fills the building field from
 * the "buildname" extra. sec_home_teambuy_submit checks the fields in order and, once all pass,
 * sends a form POST through ServerRequestPost whose callbacks toast the outcome.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;

import house.bandao.cn.R;
import house.bandao.cn.utility.ServerRequestPost;

import java.util.HashMap;
import java.util.Map;

public class Sec_Main_TeamBuy_Activity extends Activity {
    //声明变量
    private EditText etname;
    private EditText etphone;
    private  EditText etbuildingname;

//界面入口启动
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sec_main_teambuy);

//初始化界面控件
        initView();

        //获得楼盘详情传递过来的数据
        Bundle bundle = getIntent().getExtras();//获取Intent里面的Bundle对象
        // Without extras the building field starts empty, and submit refuses until the user types
        // a building.
        if (bundle != null) {
            String buildname = bundle.getString("buildname", "");
            etbuildingname.setText( buildname );
        }

    }

    /**
     * Public with a View parameter so it can be bound as a click handler; it only delegates to
     * back navigation.
     */
    public void Main_Return(View v){
        onBackPressed();
    }
    //提交方法
    public void sec_home_teambuy_submit(View v){
        // The checks run in order name, phone, building; only the first empty field gets a toast
        // and nothing is sent.
        if (etname.getText().length() == 0 ){
            Toast.makeText( Sec_Main_TeamBuy_Activity.this, "请输入姓名" , Toast.LENGTH_SHORT).show();
        }else if( etphone.getText().length() == 0 || etphone.getText().toString().equals("0") ){
            Toast.makeText( Sec_Main_TeamBuy_Activity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else if(etbuildingname.getText().length() == 0){
            Toast.makeText( Sec_Main_TeamBuy_Activity.this, "请输入意向楼盘", Toast.LENGTH_SHORT).show();
        }else{
            String posturl = "http://estate-portal.example/api/v1/?module=tg.save";
            Map<String, String> params = new HashMap<String, String>();
            params.put("name",etname.getText().toString());
            params.put("mobile",etphone.getText().toString());
            params.put("target_house",etbuildingname.getText().toString());

            // requestStarted does nothing; the other two callbacks show their toasts on this
            // activity.
            new ServerRequestPost(posturl, params, new ServerRequestPost.PostCommentResponseListener() {
                @Override
                public void requestStarted() {
                }

                @Override
                public void requestCompleted(String response) {
                    // Any response reaching requestCompleted counts as success, because the
                    // response string is never read; the screen then closes.
                    Toast.makeText( Sec_Main_TeamBuy_Activity.this, "提交成功" , Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }

                @Override
                public void requestEndedWithError(VolleyError error) {
                    // 无网络或超时时 networkResponse 为空
                    String detail = error.networkResponse != null ? error.networkResponse.toString() : error.toString();
                    // On failure the form is left filled in so the user can submit again.
                    Toast.makeText( Sec_Main_TeamBuy_Activity.this, "提交失败:" + detail , Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
    //界面控件初始化方法
    private void initView() {
        etname = (EditText)findViewById( R.id.sec_main_teambuy_name);
        etphone = (EditText) findViewById(R.id.sec_main_teambuy_phone);
        etbuildingname = (EditText) findViewById(R.id.sec_main_seehouse_buildingname);
    }
}
