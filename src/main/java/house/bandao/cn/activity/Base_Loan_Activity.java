/*
 * Fetches mortgage rates from a server, caches them in a local store through MortgageRateService,
 * and reads their titles back for display. getRateFromServer sends the request. On success it
 * clears the store and passes the "commercial" and "gjj" sections to saveMorgageRate, which
 * flattens each section into rows tagged with that type. The two read methods return only the
 * stored titles, so their lists stay empty until a fetch has succeeded.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;

import house.bandao.cn.R;
import house.bandao.cn.dao.MortgageRate;
import house.bandao.cn.service.MortgageRateService;
import house.bandao.cn.utility.CrashHandler;
import house.bandao.cn.utility.ServerRequestGetList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Base_Loan_Activity extends Activity {
	
	public static final float DEFAULT_MORTGAGE_RATE_GONGJIJIN = 0.34f;
	public static final float DEFAULT_MORTGAGE_RATE_SHANGYEDAIK = 0.35f;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
	
	
	/**
	 * 从服务器获取房贷利率并存入数据库
	 */
	public void getRateFromServer() {
		
		getString(R.string.m_url);

		// The listener runs when ServerRequestGetList reports back. Only onSuccess acts; the other
		// outcomes leave the stored rates as they were.
		new ServerRequestGetList(getString(R.string.request_url_mortgage_rate),
				new ServerRequestGetList.BDListListener() {
	
					public void onSuccess(String response) {
			
						try {
							
							JSONObject jobj=new JSONObject(response);
							// Both sections are read first, so a reply lacking one, or with one
							// that is no object, keeps the stored rates.
							JSONObject commercial=jobj.getJSONObject("commercial");
							JSONObject gjj=jobj.getJSONObject("gjj");
	
							// Every stored rate is removed before the two sections are saved, so
							// the store holds only the latest server set instead of adding
							// duplicates to older rows.
							MortgageRateService.getInstance(Base_Loan_Activity.this).deleteAll();
							
							saveMorgageRate(commercial,"commercial");
							// saveMorgageRate catches its own JSON errors, so a malformed
							// "commercial" section does not stop "gjj" from being saved. This
							// outer catch sees only errors in the top-level object or a missing
							// section.
							saveMorgageRate(gjj,"gjj");
							
						} catch (JSONException e) {
														
							CrashHandler.getInstance().handleException(e);
							
							Toast.makeText(Base_Loan_Activity.this,"服务器取年度税率异常，请联系客服！",Toast.LENGTH_SHORT).show();
							
						}
	
					}
	
					@Override
					public void onDataError(String status, String message) {

					}

					@Override
					public void onJSONError() {

					}

					public void onError(VolleyError error) {

					}

				});

		
	}

	private void saveMorgageRate(JSONObject jobj,String type) {
		
		try {
			
			
			Iterator<String> it = jobj.keys();
			List<String> keys=new ArrayList<String>();
			
	        while(it.hasNext()){
	        	
	            keys.add(it.next());
	        	
	        }
	        
	        // Sorting gives a fixed insertion order, because JSONObject.keys() has no defined
	        // order.
	        Collections.sort(keys);
			
	        for(int m=0;m<keys.size();m++){
				
	        	String key = keys.get(m);
	        	
				// Each key maps to an array of groups. Each group has a "title" and a "data" array
				// of {title, data} entries, and each entry becomes one stored row.
				JSONArray values = jobj.getJSONArray(key);

				for(int i=0;i<values.length();i++){
					
					JSONObject yearrates=values.getJSONObject(i);
					
					String title = yearrates.getString("title");
					
					JSONArray endChilds=yearrates.getJSONArray("data");
					
					// 每一个利率的范围
					for (int j = 0; j < endChilds.length(); j++) {
						
						 JSONObject endrate=endChilds.getJSONObject(j);
						 
						 String subTitle = endrate.getString("title");
						 
						 float value = (float)endrate.getDouble("data");
						 
						 MortgageRate rate=new MortgageRate();
						 
						 rate.setType(type);
						 // The stored title joins both levels; for example, group "A" with entry
						 // "B" becomes "A-B".
						 rate.setTitle(title+"-"+subTitle);
						 rate.setRate(value);
						 
						 // Rows are saved one at a time, so a JSON error partway through leaves
						 // the rows already saved in place.
						 MortgageRateService.getInstance(this).savRate(rate);
						 
						 					 
					 }
				}
					
			}
		
		} catch (JSONException e) {
		
			CrashHandler.getInstance().handleException(e);
			
			Toast.makeText(this,"服务器取年度税率异常，请联系客服！",Toast.LENGTH_SHORT).show();
			
		}
		
		
	}

	/** 输入框的内容能否读成数字（空的、只有小数点或空格时不能） */
	protected static boolean isNumber(CharSequence text) {
		try {
			Double.parseDouble(text.toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public String[] getGJJMortgageRatefromDB(){
		
		// Only titles are returned, in the order the service lists them; an empty store gives an
		// empty array.
		List<MortgageRate> items=MortgageRateService.getInstance(this).getGJJRateList();
		String[] results=new String[items.size()];
		
		for (int i = 0; i < items.size(); i++) {
			results[i]=items.get(i).getTitle();
		}
		
		return results;
	}
	
	public String[] geCommercialRatefromDB(){
		
		List<MortgageRate> items=MortgageRateService.getInstance(this).getCommercialRateList();
		String[] results=new String[items.size()];
		
		for (int i = 0; i < items.size(); i++) {
			results[i]=items.get(i).getTitle();
		}
		
		return results;
	}

}
