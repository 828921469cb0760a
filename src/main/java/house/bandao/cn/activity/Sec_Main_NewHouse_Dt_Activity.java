/*
 * Lists the entries (content text and time) returned for one new-house id. onCreate reads the "id"
 * extra, URL-encodes it into the request URL and calls bindData. The success callback parses the
 * response into HouseNewDtInfo entries and sets a fresh adapter over them. Until a response
 * arrives, and after any error, the list stays empty.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.serverModel.HouseNewDtInfo;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Sec_Main_NewHouse_Dt_Activity extends Activity {
    private ListView dtList;
    String Id = "";
    String listUrl = null;
    private Button back;
    private ArrayList<HouseNewDtInfo> restults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.build_dt);

        dtList = (ListView)findViewById(R.id.build_dts);

        back = (Button)findViewById(R.id.bt_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });

        // Requires extras with an "id" string; without them this line or encode throws a
        // NullPointerException.
        Id = getIntent().getExtras().getString("id");
        // Same single-argument encoding as the album screen, so characters that are unsafe in a
        // query string become escapes.
        Id = URLEncoder.encode(Id);
        listUrl = "http://listings.example/api/v1/?module=house.new.dt&id="+Id;

        bindData(listUrl);
    }

    private void bindData(String Url) {
        // Logs the request URL at error level under the tag "new dt".
        Log.e("new dt", Url);
        new ServerRequestGetList(Url, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<HouseNewDtInfo>>(){}.getType();
                restults = new Gson().fromJson(response, testList);
                // A new adapter is built for each successful response, so the list always shows
                // exactly the latest parsed result.
                dtList.setAdapter(new MyAdapter(Sec_Main_NewHouse_Dt_Activity.this, restults));
            }

            // Data, JSON and network errors are all ignored and leave the list as it was.
            @Override
            public void onDataError(String status, String msg) {
            }

            @Override
            public void onJSONError() {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Adapter over one parsed response, showing each entry's content and add time in a
     * build_dtlist row.
     */
    private class MyAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HouseNewDtInfo> restults;
        private LayoutInflater mInflater;
        ViewHolder holder;

        public MyAdapter(Context context, ArrayList<HouseNewDtInfo> restults) {
            this.restults = restults;
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return restults.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the HouseNewDtInfo entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given, caching its two text views in
            // the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.build_dtlist, null);
                holder = new ViewHolder();

                //绑定布局
                holder.buildDtContent = (TextView)convertView.findViewById(R.id.build_dt_content);
                holder.buildDtDate = (TextView)convertView.findViewById(R.id.build_dt_time);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // There is no bounds guard here; positions come from getCount, which is
            // restults.size().
            HouseNewDtInfo infoBean = restults.get(position);
            holder.buildDtContent.setText(infoBean.getContent());
            holder.buildDtDate.setText(infoBean.getAdd_time());

            return convertView;
        }
    }

    /**
     * Cached text views of one entry row, stored as the row view's tag.
     */
    private final class ViewHolder {
        private TextView buildDtContent;
        private TextView buildDtDate;
    }
}
