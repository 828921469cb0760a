/*
 * Shows a month-by-month repayment schedule. It reads a serialized list of LoanDetailInfo rows
 * from the launching intent, turns each row into a map keyed by column name, and binds those maps
 * to the list view's item layout through a SimpleAdapter.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import house.bandao.cn.R;
import house.bandao.cn.serverModel.LoanDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoanDetailActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_detail);
		
		ListView listView = (ListView) this.findViewById(R.id.listView);
		// The list arrives under the key DETAIL, the same key that the calculator's showDetail
		// methods use when they start this screen.
		List<LoanDetailInfo> detaillist = (List<LoanDetailInfo>) this.getIntent().getSerializableExtra("DETAIL");
		
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();//1、新建List，用于存放多行条目信息 
		for (int i = 0; i < detaillist.size(); i++) {//2、获取数据
        	LoanDetailInfo detail =detaillist.get(i);  
        	//将一行中的多列数据存放到Map中，注意：每行中配置信息的Map必须重新new不能重复使用，否则显示的都是一样的数据
        	HashMap<String, Object> item = new HashMap<String, Object>();
        	item.put("detail_month", detail.getMonth());
        	item.put("detail_benjin", detail.getBenjin());
        	item.put("detail_lixi", detail.getLixi());
        	item.put("detail_remain", detail.getRemain());
        	//添加到List中
        	data.add(item); 
        }
		// The key array and the id array are matched by position, so detail_month fills
		// R.id.detail_month. A new column needs an entry in both arrays and in each row map.
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item, 
        		new String[] { "detail_month","detail_benjin","detail_lixi", "detail_remain" }, 
        		new int[] { R.id.detail_month, R.id.detail_benjin, R.id.detail_lixi, R.id.detail_remain });
      //配置适配器 
        listView.setAdapter(adapter); 
	}
	
}
