/*
 * Shows the photo albums of one new-house building, one row per image category, and opens the
 * image screen for a tapped row. onCreate reads the building id, builds five category request URLs
 * and starts all five list requests at once through bindData. Each successful response with at
 * least one image posts a message with a row (title, count, first image URL), and MyHandler adds it
 * to infoBeans and calls refreshAdapter so the ListView re-reads that list. Rows appear in the order
 * responses arrive, and categories with no images, no data or a failed request get no row.
 */
package house.bandao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.model.NewHouseAlbumsInfo;
import house.bandao.cn.serverModel.HouseNewDetailInfo_Images;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Sec_Main_NewHouse_DetailForAlbum_Activity extends BaseActivity {
    private ListView albumLists;
    /**
     * Rows shown by the list. The adapter holds this same list object; MyHandler adds each row and
     * runs notifyDataSetChanged together.
     */
    private ArrayList<NewHouseAlbumsInfo> infoBeans = new ArrayList<>();
    /**
     * Holds only the latest parsed response. Each of the five callbacks overwrites it and reads
     * only its size and first element.
     */
    private ArrayList<HouseNewDetailInfo_Images> restults = new ArrayList<>();
    private MyAdapter listAdapter;
    private static final int MESSAGE_REFRESH_LIST = 1;
    private static final int MESSAGE_2 = 2;
    private static final int MESSAGE_3 = 3;
    /**
     * Taken from the "buildId" extra and URL-encoded before it is appended to every category URL.
     */
    String buildId;
    /**
     * One request URL per category. The same URL is handed to the image screen when that
     * category's row is tapped.
     */
    String hxUrl = null;
    String jtUrl = null;
    String sjUrl = null;
    String xcUrl = null;
    String ybUrl = null;
    Intent intent = null;

    /**
     * The request callbacks only post messages here; the handler turns each one into a new row and
     * a list refresh.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Holds the activity weakly so a pending message does not keep a finished activity reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Sec_Main_NewHouse_DetailForAlbum_Activity> mActivity;

        public MyHandler(Sec_Main_NewHouse_DetailForAlbum_Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message adds the row it carries and refreshes the list at once, so the list
            // never lays out rows it was not told of; if the activity has already been collected,
            // the message is dropped.
            if(mActivity.get() != null) {
                mActivity.get().infoBeans.add((NewHouseAlbumsInfo) msg.obj);
                mActivity.get().refreshAdapter();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_house_detail_albums);

        // initView must run first, because initEvent attaches the item listener to the ListView
        // that initView looks up.
        initView();
        initEvent();

        // Requires the launching intent to carry extras with a "buildId" string; a missing bundle
        // or value ends in a NullPointerException here or in encode.
        buildId = getIntent().getExtras().getString("buildId");
        // Single-argument encode uses the platform default charset; for example a space becomes +
        // and non-ASCII characters become %XX escapes.
        buildId = URLEncoder.encode(buildId);
        hxUrl = "http://listings.example/api/v1/?module=house.new.images.hx&id="+buildId;
        jtUrl = "http://listings.example/api/v1/?module=house.new.images.jt&id="+buildId;
        sjUrl = "http://listings.example/api/v1/?module=house.new.images.sj&id="+buildId;
        xcUrl = "http://listings.example/api/v1/?module=house.new.images.xc&id="+buildId;
        ybUrl = "http://listings.example/api/v1/?module=house.new.images.yb&id="+buildId;

        // Starts all five requests. Results arrive later through callbacks, so the list is still
        // empty when onCreate returns.
        bindData(hxUrl, jtUrl, sjUrl, xcUrl, ybUrl);
    }

    /**
     * Tells the list that the shared infoBeans changed, hiding the view during the notify and
     * showing it again afterwards.
     */
    private void refreshAdapter() {
        albumLists.setVisibility(View.GONE);
        listAdapter.notifyDataSetChanged();
        albumLists.setVisibility(View.VISIBLE);
    }

    private void initView() {
        albumLists = (ListView)findViewById(R.id.album_list);
        // The adapter gets the infoBeans list itself, which is why the callbacks can add rows
        // without rebuilding the adapter.
        listAdapter = new MyAdapter(this, infoBeans);
        albumLists.setAdapter(listAdapter);
    }

    private void initEvent() {
        findViewById(R.id.albums_bt_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Closes this screen with the push-up pair of transition animations.
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out) ;
            }
        });

        albumLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes infoBeans, which is in arrival order, so the category is
                // taken from the row's title rather than from the position.
                intent = new Intent(Sec_Main_NewHouse_DetailForAlbum_Activity.this, Sec_Main_NewHouse_DetailForImage_Activity.class);
                Bundle bundle = new Bundle();
                // Each test compares the row title with one category label using ==. A branch that
                // is taken puts that category's URL and label in the bundle; if none is taken, the
                // image screen starts with an empty bundle.
                if(infoBeans.get(i).getTitleName() == "户型图") {
                    bundle.putString("url", hxUrl);
                    bundle.putString("title", "户型图");
                }
                if(infoBeans.get(i).getTitleName() == "交通图") {
                    bundle.putString("url", jtUrl);
                    bundle.putString("title", "交通图");
                }
                if(infoBeans.get(i).getTitleName() == "实景图") {
                    bundle.putString("url", sjUrl);
                    bundle.putString("title", "实景图");
                }
                if(infoBeans.get(i).getTitleName() == "相册图") {
                    bundle.putString("url", xcUrl);
                    bundle.putString("title", "相册图");
                }
                if(infoBeans.get(i).getTitleName() == "样板间图") {
                    bundle.putString("url", ybUrl);
                    bundle.putString("title", "样板间图");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The five requests differ only in URL and category label. The parameters carry the same
     * values as the URL fields. All error callbacks are empty, so a failed category is simply
     * absent from the list.
     */
    private void bindData(String hxUrl, String jtUrl, String sjUrl, String xcUrl, String ybUrl) {
        new ServerRequestGetList(hxUrl, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<HouseNewDetailInfo_Images>>(){}.getType();
                // Parsed into the shared restults field, replacing whatever an earlier callback
                // left there.
                restults = new Gson().fromJson(response, testList);
                if (restults == null) return;

                NewHouseAlbumsInfo info = new NewHouseAlbumsInfo();
                info.setTitleName("户型图");
                // The count label is the list size plus 张; for example, 3 entries give "3张". The
                // row thumbnail is the first entry's URL.
                info.setImageCount(restults.size()+"张");
                // A category with zero images gets no row, so the list never shows "0张".
                if(restults.size()>0) {
                    info.setUrl(restults.get(0).getUrl());
                    // One message carrying the row is posted per category with images; the
                    // handler adds it and refreshes the list in one step, up to five times.
                    mHandler.obtainMessage(MESSAGE_REFRESH_LIST, info).sendToTarget();
                }
            }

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

        new ServerRequestGetList(jtUrl, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<HouseNewDetailInfo_Images>>(){}.getType();
                // Same parse-and-append steps as the hxUrl callback, labelled 交通图.
                restults = new Gson().fromJson(response, testList);
                if (restults == null) return;

                NewHouseAlbumsInfo info = new NewHouseAlbumsInfo();
                info.setTitleName("交通图");
                info.setImageCount(restults.size()+"张");
                if(restults.size()>0) {
                    info.setUrl(restults.get(0).getUrl());
                    mHandler.obtainMessage(MESSAGE_REFRESH_LIST, info).sendToTarget();
                }
            }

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

        new ServerRequestGetList(sjUrl, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<HouseNewDetailInfo_Images>>(){}.getType();
                // Same parse-and-append steps as the hxUrl callback, labelled 实景图.
                restults = new Gson().fromJson(response, testList);
                if (restults == null) return;

                NewHouseAlbumsInfo info = new NewHouseAlbumsInfo();
                info.setTitleName("实景图");
                info.setImageCount(restults.size()+"张");
                if(restults.size()>0) {
                    info.setUrl(restults.get(0).getUrl());
                    mHandler.obtainMessage(MESSAGE_REFRESH_LIST, info).sendToTarget();
                }
            }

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

        new ServerRequestGetList(xcUrl, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<HouseNewDetailInfo_Images>>(){}.getType();
                // Same parse-and-append steps as the hxUrl callback, labelled 相册图.
                restults = new Gson().fromJson(response, testList);
                if (restults == null) return;

                NewHouseAlbumsInfo info = new NewHouseAlbumsInfo();

                info.setTitleName("相册图");
                info.setImageCount(restults.size()+"张");
                if(restults.size()>0) {
                    info.setUrl(restults.get(0).getUrl());
                    mHandler.obtainMessage(MESSAGE_REFRESH_LIST, info).sendToTarget();
                }
            }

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

        new ServerRequestGetList(ybUrl, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<HouseNewDetailInfo_Images>>(){}.getType();
                // Same parse-and-append steps as the hxUrl callback, labelled 样板间图.
                restults = new Gson().fromJson(response, testList);
                if (restults == null) return;

                NewHouseAlbumsInfo info = new NewHouseAlbumsInfo();
                info.setTitleName("样板间图");
                info.setImageCount(restults.size()+"张");
                if(restults.size()>0) {
                    info.setUrl(restults.get(0).getUrl());
                    mHandler.obtainMessage(MESSAGE_REFRESH_LIST, info).sendToTarget();
                }
            }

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
     * Adapter over the shared infoBeans list, one row per album category, with rows inflated from
     * new_house_album_lists.
     */
    private class MyAdapter extends BaseAdapter {

        private ArrayList<NewHouseAlbumsInfo> infoBeans;
        private LayoutInflater mInflater;
        /**
         * Refers to the holder of the row most recently bound and is only meaningful inside
         * getView.
         */
        ViewHolder holder;

        public MyAdapter(Context context, ArrayList<NewHouseAlbumsInfo> infoBeans) {
            this.infoBeans = infoBeans;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return infoBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the NewHouseAlbumsInfo. The item click listener reads
            // infoBeans directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered. Its three child views
            // are cached in a ViewHolder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.new_house_album_lists, null);
                holder = new ViewHolder();
                holder.buildImage = (NetworkImageView)convertView.findViewById(R.id.build_photo);
                holder.buildTitleView = (TextView)convertView.findViewById(R.id.build_photo_title);
                holder.buildImageCountView = (TextView)convertView.findViewById(R.id.build_image_count);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Guards against a position past the list end; when the guard fails, the row is
            // returned with whatever content it already had.
            if (infoBeans.size() > position) {
                NewHouseAlbumsInfo infoBean = infoBeans.get(position);

                holder.buildTitleView.setText(infoBean.getTitleName());
                holder.buildImageCountView.setText(infoBean.getImageCount());

                //图标
                holder.buildImage.setDefaultImageResId(R.drawable.default_data_image);
                // The default drawable shows while the thumbnail loads and also replaces it if
                // loading fails. The shared ImageCacheManager loader fetches and caches the URL.
                holder.buildImage.setErrorImageResId(R.drawable.default_data_image);
                holder.buildImage.setImageUrl(infoBean.getUrl(), ImageCacheManager.getInstance()
                        .getImageLoader());

            }
            return convertView;
        }
    }

    /**
     * Cached child views of one album row, stored as the row view's tag.
     */
    private final class ViewHolder {
        private NetworkImageView buildImage;
        private TextView buildTitleView;
        private TextView buildImageCountView;
    }
}
