/*
 * Shows the pictures of one album category of a new-build project, one per page. The album screen
 * passes "url" (that category's list request, not a picture) and "title" (the category label).
 * onCreate fetches the list and the pager then gets one NetworkImageView per picture, in the
 * order the server gives. A failed request leaves the pager empty.
 */
package house.bandao.cn.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.HouseNewDetailInfo_Images;
import house.bandao.cn.utility.ServerRequestGetList;

import java.lang.reflect.Type;
import java.util.ArrayList;

/***
 * 新房相册图片浏览
 */
public class Sec_Main_NewHouse_DetailForImage_Activity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * The pictures of the category; the pager's adapter reads this same list.
     */
    private ArrayList<HouseNewDetailInfo_Images> images = new ArrayList<HouseNewDetailInfo_Images>();
    private ImagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_house_detail_images);

        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.new_house_details_images_title)).setText(bundle.getString("title"));
        findViewById(R.id.album_bt_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        bindData(bundle.getString("url"));
    }

    private void bindData(String url) {
        new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<HouseNewDetailInfo_Images>>(){}.getType();
                ArrayList<HouseNewDetailInfo_Images> res = new Gson().fromJson(response, testList);
                images.clear();
                if (res != null) {
                    images.addAll(res);
                }
                pagerAdapter.notifyDataSetChanged();
            }

            // Errors leave the pager as it is.
            @Override
            public void onDataError(String status, String message) {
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
     * One page per picture, each a NetworkImageView loading through the shared image loader.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NetworkImageView imageView = new NetworkImageView(Sec_Main_NewHouse_DetailForImage_Activity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setDefaultImageResId(R.drawable.default_data_image);
            imageView.setErrorImageResId(R.drawable.default_data_image);
            imageView.setImageUrl(images.get(position).getUrl(), ImageCacheManager.getInstance().getImageLoader());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
