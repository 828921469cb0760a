/*
 * Shows the title and body of a push message, read from the pushTitle and pushSummary extras of
 * the launching Intent, with a back button that closes the screen.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import house.bandao.cn.R;

/**
 * 显示推送的详细页面
 *
 */

public class Sec_Main_PushDetail_Activity extends  Activity implements View.OnClickListener{

    String title;
    String summary;

    // 推送标题
    private TextView pushTitle;
    // 推送内容
    private TextView pushSummary;
    // 返回按钮
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_details);

        // The extras bundle must exist; both texts are copied into their views once, here, and are
        // not updated afterwards.
        Bundle bundle = getIntent().getExtras();
        // 推送标题
        title = bundle.getString("pushTitle");
        // 推送内容
        summary = bundle.getString("pushSummary");
        // 得到控件ID
        pushTitle = (TextView)findViewById(R.id.push_title);
        pushSummary = (TextView)findViewById(R.id.push_summary);
        back = (Button)findViewById(R.id.push_bt_left);
        back.setOnClickListener(this);
        // 初始化值
        pushTitle.setText(title);
        pushSummary.setText(summary);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 监听返回按钮
            case R.id.push_bt_left:
                // Closes the screen and replaces the default exit animation with the push_up pair.
                this.finish();
                // 动画
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
        }
    }
}
