/*
 * Lists the logged-in user's published used-house listings and offers view, edit and delete
 * actions through a popup. onCreate binds an adapter to the shared results field and makes each
 * row tap record the chosen listing's id and the user's credentials before toggling the popup.
 * visibleOnScreen builds the list query from the "housemethod" extra and the user's identity, then
 * requestData fetches the JSON. requestData replaces results and posts a message to MyHandler,
 * which refreshes the adapter on the main thread. The delete button confirms, sends a delete
 * request built from the fields saved at tap time, and on success clears and reloads the list with
 * the same query.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.MainApplication;
import house.bandao.cn.R;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.OldHouseInfo;
import house.bandao.cn.serverModel.OldHousePublish_Delete;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.utility.ServerRequestGet;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 我的管理，发布列表、修改、删除	
 * 
 */
public class My_Manage_Publish_List_Activity extends Activity {
	/**
	 * The numeric method from the "housemethod" extra is appended directly after "method=".
	 */
	private static final String  url  ="https://listings.example/api/v1/?module=house.used.list&method=";  
	/**
	 * The only message code MyHandler receives; MyHandler does not check it.
	 */
	private static final int MESSAGE_REFRESH_LIST=1;
	/**
	 * Both are copied from the application at tap time and from getView, and later read when the
	 * delete URL or edit extras are built.
	 */
	boolean agent;
	/**
	 * Holds the method of whichever row getView bound most recently.
	 */
	int method;
	
	/**
	 * Replaced wholesale by requestData; the adapter reads this field, not a list it owns, so the
	 * new list is seen after notifyDataSetChanged.
	 */
	private ArrayList<OldHouseInfo> results = new ArrayList<OldHouseInfo>();
	
	private ListView lvoldhouses;
	private Button btnDelete;
	private Button btnSelect;
	private Button btnEdit;
	
	private oldHouseAdapter listAdapter;
	private PopupWindow popupwindow;
	String deleteUrl = null;

	/**
	 * id is the URL-encoded listing id used in the delete URL, while oldHouseId keeps the raw id
	 * for intent extras.
	 */
	String id = "";
	String oldHouseId="";
	String name = "";
	String auth = "";
	int height = 0;
	String reqUrl;
	
	/**
	 * Holds the activity only through a weak reference, so a pending refresh message does not keep
	 * a finished activity alive.
	 */
	private final Handler mHandler = new MyHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.my_manage_publish_listview);
	lvoldhouses = (ListView) findViewById(R.id.my_manage_publish_listview);
	 
	// The adapter starts empty; rows appear only after requestData succeeds.
	listAdapter = new oldHouseAdapter(this, results);
	lvoldhouses.setAdapter(listAdapter);
	lvoldhouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
           
    	   // These assignments happen before the popup is shown, so the popup buttons act on the
    	   // row that was tapped last.
    	   height = view.getHeight();
           My_Manage_Publish_List_Activity.this.id = URLEncoder.encode(results.get(position).getId());
           My_Manage_Publish_List_Activity.this.oldHouseId = results.get(position).getId();
           My_Manage_Publish_List_Activity.this.name = URLEncoder.encode(((MainApplication) getApplication()).getUser_Name());
           My_Manage_Publish_List_Activity.this.auth = URLEncoder.encode(((MainApplication) getApplication()).getUser_auth());
           My_Manage_Publish_List_Activity.this.agent = ((MainApplication) getApplication()).getUser_is_agent();
                       
           // The tap works as a toggle: it creates and shows the popup when there is none, hides
           // it if showing, and shows the existing one otherwise.
           if( popupwindow == null){
    	       initPopupWindowView(); 
     	       // The popup is offset 400 pixels left of the row's right edge; a 1080-pixel-wide
     	       // row gives an x offset of 680.
     	       popupwindow.showAsDropDown(view, view.getWidth() - 400, -3);
           }else if(popupwindow != null && popupwindow.isShowing()) {
    	       popupwindow.dismiss();
           } else {
    	      popupwindow.showAsDropDown(view, view.getWidth() - 400, -3);
           }
        }
});
	
}

	/**
	 * Query suffix with the user's identity; it is kept in a field so that a successful delete can
	 * reload with the same query.
	 */
	String user = "";
	/**
	 * Builds the list request and starts it; it does nothing but show a login prompt when the
	 * stored user id is empty.
	 */
	public void visibleOnScreen() {
	     
		Intent intent = this.getIntent();		
		// Without the extra the method defaults to 0, giving a URL ending in "method=0".
		reqUrl = url+intent.getIntExtra("housemethod", 0);
		
		if(((MainApplication) getApplication()).getUser_id().length()==0){
			Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
		}else{
			// Agents are sent as store_id with is_agent=1 and others as user_id with is_agent=0;
			// for example, agent id 12 produces "&store_id=12&username=…&auth=…&is_agent=1".
			if(((MainApplication) getApplication()).getUser_is_agent()){
				user="&store_id="+URLEncoder.encode(((MainApplication) getApplication()).getUser_id())+
						"&username="+URLEncoder.encode(((MainApplication) getApplication()).getUser_Name())+
						"&auth="+URLEncoder.encode(((MainApplication) getApplication()).getUser_auth())+"&is_agent=1";
			}else{
				user="&user_id="+URLEncoder.encode(((MainApplication) getApplication()).getUser_id())+
						"&username="+URLEncoder.encode(((MainApplication) getApplication()).getUser_Name())+
						"&auth="+URLEncoder.encode(((MainApplication) getApplication()).getUser_auth())+"&is_agent=0";
			}
		
			this.requestData(reqUrl+user);
		}
    }
    //发送删除请求，成功后重新加载列表
    private void requestDelete(String Url) {
    	// On success it shows a toast, dismisses the popup, clears results and runs the same list
    	// query again; this method sets no error callback of its own.
    	new ServerRequestGet<OldHousePublish_Delete>(Url,  OldHousePublish_Delete.class,
    			new ServerRequestGet.BDListener<OldHousePublish_Delete>() {
					@Override
					public void onSuccess(OldHousePublish_Delete response) {
						 Toast.makeText(My_Manage_Publish_List_Activity.this, "删除成功！", Toast.LENGTH_SHORT).show();
							popupwindow.dismiss();
						    // Clearing first makes the list empty while the reload is in flight,
						    // instead of showing the deleted listing.
						    results.clear();
							requestData(reqUrl+user);
					}
			 
		 });
    }
    /**
     * The list is hidden while the adapter re-reads results and then shown again.
     */
    private void refreshAdapter(){
    	
    	lvoldhouses.setVisibility(View.GONE);
    	listAdapter.notifyDataSetChanged();
    	lvoldhouses.setVisibility(View.VISIBLE);
    }
    private void requestData(String Url)  
    {         
        // The success callback parses the response body as a JSON array of OldHouseInfo and hands
        // the UI update to the handler; the three failure callbacks each show a toast.
        new ServerRequestGetList(Url, new ServerRequestGetList.BDListListener (){
			@Override
			public void onSuccess(String response) {
				//convert json format to object
				Type testList = new TypeToken<ArrayList<OldHouseInfo>>(){}.getType();  
	            // A new list object is assigned here, not merged, so earlier rows are dropped.
	            results = new Gson().fromJson(response, testList);  
	            //send RefreshList message to handler
	            mHandler.sendEmptyMessage(MESSAGE_REFRESH_LIST);
			}

            @Override
            public void onDataError(String status, String message) {
                Toast.makeText(My_Manage_Publish_List_Activity.this, "获取数据失败!" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onJSONError() {
                Toast.makeText(My_Manage_Publish_List_Activity.this, "解析数据失败!", Toast.LENGTH_SHORT).show();
            }
    			
            @Override
     	     public void onError(VolleyError error) {  
                Toast.makeText(My_Manage_Publish_List_Activity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
            }
        }  );
   }
    /**
     * Inflates the action popup and wires its three buttons. The buttons read id, oldHouseId,
     * name, auth, agent and method, which the row tap sets before the popup is shown.
     */
    public void initPopupWindowView() {
    	
    	View customView = getLayoutInflater().inflate(R.layout.oldhouse_fabu, null, false);
    	// 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的width
        // 参数3:height 指定PopupWindow的height
  
        popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow External（外部）是否可触摸
        
        popupwindow.setContentView(customView);
        // Taps outside the popup close it, and the popup takes focus while it is open.
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        popupwindow.setAnimationStyle(R.style.AnimationFade);
        
        // A touch on the popup content dismisses it and drops the reference, so the next row tap
        // builds a new popup.
        customView.setOnTouchListener(new View.OnTouchListener() {
                                    
            @Override 
            public boolean onTouch(View v, MotionEvent event) {
                if(popupwindow != null && popupwindow.isShowing()) {
                     popupwindow.dismiss();
                     popupwindow = null;
                }
                // Returning false leaves the touch unconsumed, so it can still reach a button.
                return false;
            }
            });      
        
        btnDelete = (Button)customView.findViewById(R.id.bt_fabu_delete);
        btnSelect = (Button)customView.findViewById(R.id.bt_fabu_select);
        btnEdit = (Button)customView.findViewById(R.id.bt_fabu_edit);
        
        //选择.查看.
        btnSelect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            	Intent intent = new Intent(My_Manage_Publish_List_Activity.this, Sec_Main_OldHouse_Detail_Activity.class);
            	 
				Bundle bundle=new Bundle();
            	bundle.putString("oldHouseId",oldHouseId );
            	intent.putExtras(bundle);
            	// The detail screen is opened with flag 0.
            	intent.putExtra("flag", 0);
            	
            	startActivity(intent);
            }
            }
        );
        //修改.
        btnEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            	Intent intent = new Intent(My_Manage_Publish_List_Activity.this, My_Manage_Publish_Edit_Activity.class);
            	Bundle bundle=new Bundle();
            	bundle.putString("oldHouseId",oldHouseId);              	
            	// The method passed to the edit screen is the field written by getView, sent as a
            	// string.
            	bundle.putString("oldHouseMethod",String.valueOf(method) );
         
				intent.putExtras(bundle);
            	startActivity(intent);                
            }
            }
        );
        //删除.
        btnDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            	new AlertDialog.Builder(My_Manage_Publish_List_Activity.this)
				.setTitle("请选择")
				.setMessage("确定要删除该房源吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
								// Built from the encoded values saved at tap time; is_agent is "1"
								// for agents and "0" otherwise.
								deleteUrl = "https://listings.example/api/v1/?module=house.used.delete&id="
										+id+    
										"&username="
										+name+ 
										"&auth="
										+auth+
										"&is_agent="+(agent ? "1" : "0");
								requestDelete(deleteUrl);
							}
						}).setNegativeButton("取消", null).show();
            }
            }
        );        
    	
		
	}
	/**
	 * Binds OldHouseInfo rows from the activity's results field to old_house_list_item, using the
	 * same view-holder recycling as the history list.
	 */
	private class oldHouseAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        
        ViewHolder holder;
        public oldHouseAdapter(Context context,ArrayList<OldHouseInfo> restults1) {
        	// The constructor points results at the given list, which here is the same list the
        	// field already held.
        	results=restults1;
            this.mInflater = LayoutInflater.from(context);
            this.context=context;
        }

        public int getCount() {
            return results.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.old_house_list_item, null);

                holder = new ViewHolder();
                holder.buildImage = (NetworkImageView) convertView.findViewById(R.id.oldhouse_list_buildPhoto);
                holder.buildTitleView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildTitle);
                holder.buildMethodView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildMethod);
                holder.buildSumView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildSum);

                holder.buildPriceView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildPrice);

                holder.buildAddressView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildAddress);
                holder.buildTagView = (TextView) convertView.findViewById(R.id.oldhouse_list_buildTag);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            OldHouseInfo infoBean = results.get(position);
            holder.buildTitleView.setText(infoBean.getAddr());
            holder.buildMethodView.setText(ServerEnum.OLD_HOUSE_METHOD_MENU.getName(infoBean.getMethod()));
            // Overwritten for each row bound, so after scrolling it holds the last bound row's
            // method.
            method = infoBean.getMethod();
            String sum = infoBean.getLc()+"层 "+ ServerEnum.OLD_HOUSE_HU_XING_MENU.getName(infoBean.getHx());

            holder.buildSumView.setText(sum);
            String priceText;
            // Only the CHU_ZU and QIU_ZU codes show the rent zj with "元/月"; every other code shows
            // the sale price sj with "万", e.g. sj 120 gives "120万".
            if(infoBean.getMethod()==ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_ZU.getIndex()||infoBean.getMethod()==ServerEnum.OLD_HOUSE_METHOD_MENU.QIU_ZU.getIndex()){
            	priceText = infoBean.getZj()+"元/月";
            }else{
            	priceText = infoBean.getSj()+"万";
            }
            holder.buildPriceView.setText(priceText);
            holder.buildAddressView.setText( infoBean.getArea()+" "+infoBean.getWyname());
            holder.buildTagView.setText(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getName(infoBean.getLx()));
            holder.buildImage.setImageUrl(infoBean.getImage1(), ImageCacheManager.getInstance().getImageLoader());
            return convertView;
        }
    }
		
    private final class ViewHolder {

        private NetworkImageView buildImage;
        private TextView buildTitleView;
        private TextView buildSumView;
        private TextView buildPriceView;
        private TextView buildMethodView;
        private TextView buildAddressView;
        private TextView buildTagView; 

    }
    
    /**
     * Runs refreshAdapter on the thread that created it, the activity's main thread, for every
     * message it receives.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<My_Manage_Publish_List_Activity> mActivity;
        public MyHandler(My_Manage_Publish_List_Activity activity) {
        	mActivity = new WeakReference<My_Manage_Publish_List_Activity>(activity);
        }

       @Override
        public void handleMessage(Message msg) {
		    // If the activity has already been collected, the message is dropped.
		    if(mActivity.get()!= null){
	              //refresh the list after loading data from server
	                	mActivity.get().refreshAdapter();
		    }
         }
      }
	
}
