/*
 * Collects a house-viewing request (name, phone, target area and target building) and posts it as
 * form parameters through ServerRequestPost. The area field is filled only through the qvyu
 * dialog, whose items come from ServerEnum.QV_YU.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import house.bandao.cn.R;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.utility.ServerRequestPost;

import java.util.HashMap;
import java.util.Map;

public class Sec_Main_SeeHouse_Activity extends Activity {

	
	private EditText etName;
	private EditText etPhone;
	private TextView etarea;
	private EditText etbuilding;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sec_main_seehouse);
		initView();
	}
	
	public void Main_Return(View v)
	{
		this.onBackPressed();
	}
	
	// 提交1
	public void sec_home_seehouse_submit(View v)
	{
		// Checks run in order and stop at the first failure with a single toast: an empty name, an
		// empty phone or one that is just "0", an empty area or the placeholder prompt, and then
		// an empty building.
		if(etName.getText().length() == 0)
		{
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		}
		else if(etPhone.getText().length() == 0 || etPhone.getText().toString().equals("0"))
		{
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}
		else if(etarea.getText().length() == 0 || etarea.getText().toString().equals("请选择意向区域"))
		{
			Toast.makeText(this, "请选择意向区域", Toast.LENGTH_SHORT).show();
		}
		else if(etbuilding.getText().length() == 0)
		{
			Toast.makeText(this, "请输入意向楼盘", Toast.LENGTH_SHORT).show();
		}else {
			String postUrl = "http://house.example/api/v1/?module=kft.save";
			// Field values are sent exactly as typed, with no trimming and no format check beyond
			// the ones above.
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", etName.getText().toString());
			params.put("mobile", etPhone.getText().toString());
			params.put("target_area", etarea.getText().toString());
			params.put("target_house", etbuilding.getText().toString());
			new ServerRequestPost(postUrl, params, new ServerRequestPost.PostCommentResponseListener() {
				@Override
				public void requestStarted() {

				}

				@Override
				public void requestCompleted(String response) {
					// On success the screen closes through onBackPressed; on error it stays open
					// and shows the message, so the user can submit again.
					Toast.makeText(Sec_Main_SeeHouse_Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
					onBackPressed();
				}

				@Override
				public void requestEndedWithError(VolleyError error) {
					Toast.makeText(Sec_Main_SeeHouse_Activity.this, "提交失败:" + error.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}

	}
	
	// 选择区域1
	public void qvyu(View v)
	{
		// The chosen entry's text is copied into the area field, which the submit check and the
		// target_area parameter both read.
		final String[] items = ServerEnum.QV_YU.toList();

		Dialog alertDialog = new AlertDialog.Builder(Sec_Main_SeeHouse_Activity.this,AlertDialog.THEME_HOLO_LIGHT).
				setTitle("选择意向区域").
				setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						etarea.setText(items[which]);
					}
				}).
				create();
		alertDialog.show();
	}
	
	// 选择意向区域2 ，闲置中
	public void yiXianQuYU_Click()
	{
		
	}

	
	// init
	private void initView()
	{
		etName = (EditText)findViewById(R.id.sec_main_seehouse_name);
		etPhone = (EditText)findViewById(R.id.sec_main_seehouse_phone);
		etarea = (TextView)findViewById(R.id.sec_main_seehouse_area);
		etbuilding = (EditText)findViewById(R.id.sec_main_seehouse_building);
	}
	
	
	
}
