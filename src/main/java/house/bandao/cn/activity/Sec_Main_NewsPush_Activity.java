/*
 * Shows a list of pushed items fetched from the server and opens the one the user taps. onCreate
 * sets up the layout and back button, then calls bindData. bindData sends a ServerRequestGetList;
 * on success, Gson parses the response into the restults list and a MyAdapter is attached to the
 * ListView. Tapping a row starts NewsDetailActivity with that item's url. The adapter and the
 * click handler both read the activity's restults field, so they always refer to the same list.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.HotActivityInfo;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Sec_Main_NewsPush_Activity extends Activity implements View.OnClickListener {
    private Button back;
    private ListView pushList;
    String listUrl=null;
    Intent intent=null;
    /**
     * Starts as an empty list and is replaced as a whole, not appended to, when a response
     * arrives.
     */
    private ArrayList<HotActivityInfo> restults = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sec_main_newspush);
        back=(Button)findViewById(R.id.push_bt_left);
        pushList=(ListView)findViewById(R.id.news_push);

        back.setOnClickListener(this);

        listUrl="http://house.app.example/api/v1/?module=manual.list&cat=28";
        // The request runs asynchronously, so the list stays empty until onSuccess sets an
        // adapter.
        bindData(listUrl);

        pushList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into restults, the list the
                // adapter draws rows from, so row 3 opens the fourth parsed item.
                intent=new Intent(Sec_Main_NewsPush_Activity.this,NewsDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("url",restults.get(position).getUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.push_bt_left:
                this.finish();
                // Applied right after finish so that the closing uses these animations instead of
                // the default ones.
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
        }
    }

    private void bindData(String Url) {
        new ServerRequestGetList(Url,new ServerRequestGetList.BDListListener(){
            @Override
            public void onSuccess(String response) {
                // A TypeToken keeps the full generic type, so Gson builds HotActivityInfo elements
                // rather than generic maps.
                Type testList = new TypeToken<ArrayList<HotActivityInfo>>() {}.getType();
                restults=new Gson().fromJson(response, testList);
                if (restults == null) restults = new ArrayList<>(); // a reply without data: no rows
                pushList.setAdapter(new MyAdapter(Sec_Main_NewsPush_Activity.this,restults));
            }

            @Override
            public void onDataError(String status, String message) {

            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onJSONError() {

            }
        });
    }


    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<HotActivityInfo> restults1;

        private ViewHolder holder;
        private Context context;

        public MyAdapter(Context context,ArrayList<HotActivityInfo> restults1) {
            this.restults1 = restults1;
            this.mInflater = LayoutInflater.from(context);
            this.context=context;
        }

        @Override
        public int getCount() {
            // Returns the size of the activity's restults field, which onSuccess assigns just
            // before it creates this adapter.
            return restults.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position number itself rather than the HotActivityInfo at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A null convertView means a new row is inflated, and its child views are looked up
            // once and stored in the tag. Recycled rows get their holder back from the tag without
            // calling findViewById again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.hotactivity_list, null);
                holder = new ViewHolder();
                holder.pushImage = (NetworkImageView) convertView.findViewById(R.id.hot_photo);
                holder.pushTitleView = (TextView) convertView.findViewById(R.id.hot_Title);
                holder.pushSummaryView = (TextView) convertView.findViewById(R.id.hot_summary);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            HotActivityInfo infoBean = restults.get(position);
            holder.pushTitleView.setText(infoBean.getTitle());
            // Fall back to the title when there is no summary
            if (infoBean.getSummary().length() > 0) {
                // The summary is trimmed only after the length check, so a summary of two spaces
                // passes the check and shows as blank.
                holder.pushSummaryView.setText(infoBean.getSummary().trim());
            } else {
                holder.pushSummaryView.setText(infoBean.getTitle().trim());
            }
            // The placeholder image appears while the image loads and stays if the load fails.
            holder.pushImage.setDefaultImageResId(R.drawable.default_data_image);
            holder.pushImage.setErrorImageResId(R.drawable.default_data_image);

            if (infoBean.getImage() != "" ) {
                // The image is loaded through the shared ImageLoader from ImageCacheManager.
                holder.pushImage.setImageUrl(infoBean.getImage(), ImageCacheManager.getInstance().getImageLoader());
                holder.pushImage.setVisibility(View.VISIBLE);
            }


            return convertView;
        }
    }

    /**
     * Holds one row's three child views so a recycled row can be filled without looking them up
     * again.
     */
    private final class ViewHolder {
        private NetworkImageView pushImage;
        private TextView pushTitleView;
        private TextView pushSummaryView;

    }
}
