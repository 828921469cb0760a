/*
 * Shows a scrolling list of news headlines with a back button that closes the screen. onCreate
 * inflates the layout, builds a fixed in-memory list of eleven RecommendNewsInfo items, and hands
 * that list to MyAdapter, which the ListView asks for one row view per position. The activity and
 * the adapter share the same list object, so the activity's list is the only source of what the
 * rows show. onClick handles the title-bar back button.
 */
package house.bandao.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.model.RecommendNewsInfo;

import java.util.ArrayList;

public class NewsInfoListActivity extends Activity implements View.OnClickListener {
    /**
     * The adapter keeps a reference to this same list, so whatever is in it when rows are drawn is
     * what the ListView shows.
     */
    private ArrayList<RecommendNewsInfo> infoBeans = new ArrayList<RecommendNewsInfo>();
    private ListView news_Listview;
    private Button newsBtnBack;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info);

        // 标题栏返回
        newsBtnBack = (Button) this.findViewById(R.id.news_activity_detail_title_back);
        newsBtnBack.setOnClickListener(this);

        // 动态填充ListView
        news_Listview = (ListView) findViewById(R.id.news_listview);
        // The entries are added in display order, so list index i becomes row i; for example,
        // news1 is row 0 and news11 is row 10.
        RecommendNewsInfo news1 = new RecommendNewsInfo();
        news1.setNewsName("宣布战略入股21世纪不动产");
        infoBeans.add(news1);
        RecommendNewsInfo news2 = new RecommendNewsInfo();
        news2.setNewsName("青岛地铁M2号线首个区间隧道贯通");
        infoBeans.add(news2);
        RecommendNewsInfo news3 = new RecommendNewsInfo();
        news3.setNewsName("青岛东方影都影视制作全球峰会直播");
        infoBeans.add(news3);
        RecommendNewsInfo news4 = new RecommendNewsInfo();
        news4.setNewsName("政策利好省钱是王道 银十钜惠56万");
        infoBeans.add(news4);
        RecommendNewsInfo news5 = new RecommendNewsInfo();
        news5.setNewsName("二线楼市速暖 开发商后悔地买少了");
        infoBeans.add(news5);
        RecommendNewsInfo news6 = new RecommendNewsInfo();
        news6.setNewsName("松贷靴子落地 \'贷清不认房\'超预期");
        infoBeans.add(news6);
        RecommendNewsInfo news7 = new RecommendNewsInfo();
        news7.setNewsName("青龙高速莱西段铺沥青 今年底试跑");
        infoBeans.add(news7);
        RecommendNewsInfo news8 = new RecommendNewsInfo();
        news8.setNewsName("青岛地铁M2号线首个区间隧道贯通");
        infoBeans.add(news8);
        RecommendNewsInfo news9 = new RecommendNewsInfo();
        news9.setNewsName("宣布战略入股21世纪不动产");
        infoBeans.add(news9);
        RecommendNewsInfo news10 = new RecommendNewsInfo();
        news10.setNewsName("青岛地铁M2号线首个区间隧道贯通");
        infoBeans.add(news10);
        RecommendNewsInfo news11 = new RecommendNewsInfo();
        news11.setNewsName("青岛东方影都影视制作全球峰会直播");
        infoBeans.add(news11);
        // The adapter is created only after the list is filled, so getCount reports 11 from the
        // first layout pass.
        adapter = new MyAdapter(NewsInfoListActivity.this, infoBeans);
        news_Listview.setAdapter(adapter);

        RadioGroup rg = (RadioGroup) findViewById(R.id.news_tabbar);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            Intent intent = null;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    default:
                        return;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; a click from any other view falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.news_activity_detail_title_back:
                finish();
                //添加页面切换动画
                overridePendingTransition(R.anim.animation_left_in, R.anim.animation_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * ListView rowView
     */
    private final class ViewHolder {
        /**
         * The headline TextView is cached here so that a reused row does not need to call
         * findViewById again.
         */
        private TextView newsNameView;
    }

    /**
     * ListView adapter
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<RecommendNewsInfo> infoBeans;
        /**
         * A single holder field is shared by all calls and reassigned in every getView, so it only
         * points at the row currently being bound.
         */
        ViewHolder holder;

        public MyAdapter(Context context, ArrayList<RecommendNewsInfo> infoBeans) {
            this.infoBeans = infoBeans;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return infoBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means there is no recycled row to reuse, so a new row is inflated
            // and its holder is stored as the tag. Otherwise the holder saved in the recycled
            // row's tag is read back.
            if (convertView == null) {
                // A null parent inflates the row without attaching it to the ListView, which adds
                // the row itself.
                convertView = mInflater.inflate(R.layout.recommend_news, null);
                holder = new ViewHolder();
                holder.newsNameView = (TextView) convertView.findViewById(R.id.newsName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // holder bind to that row in listview
            RecommendNewsInfo infoBean = infoBeans.get(position);
            holder.newsNameView.setText(infoBean.getNewsName());

            return convertView;
        }

    }


}
