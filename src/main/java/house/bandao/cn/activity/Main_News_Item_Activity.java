/*
 * Shows one news category as a pull-to-refresh, paged list with an auto-rotating image carousel
 * above it, both filled from the server using the "newscat" intent extra. onCreate builds the
 * carousel pager and the list, then getdata either shows the no-network tip or starts two
 * requests: getCaraton for the carousel and bindData for page 1 of the list. Request callbacks
 * parse the JSON with Gson and post a message on baseHandler, and onHandleMessage applies each
 * result by its what code. The list shares the results list with MyAdapter, and the carousel
 * shares images, imageViews and dots with LunBoViewPagerAdapter and the rotation runnable.
 */
package house.bandao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import house.bandao.cn.R;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.model.NewsInfo;
import house.bandao.cn.model.NewsRotateInfo;
import house.bandao.cn.utility.ServerRequestGetList;
import house.bandao.cn.widget.AutoListView.AutoListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class Main_News_Item_Activity extends BaseActivity implements
        View.OnClickListener, AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    /**
     * Message codes passed from request callbacks to onHandleMessage: a full list replacement, an
     * appended page, a failed load, and a new carousel data set.
     */
    private final static int MESSAGE_REFRESH_LIST = 1;
    private final static int MESSAGE_REFRESH_LIST_LOAD_MORE = 2;
    private final static int MESSAGE_REFRESH_LIST_N0_DATA = 3;
    private final static int MESSAGE_REFRESH_REFRESH_CARATON = 4;
    AutoListView mlistView;
    MyAdapter adapter;
    /**
     * One-based page number put into the list URL; onRefresh resets it to 1 and onLoad increments
     * it before requesting.
     */
    private int page = 1;
    /**
     * Backing list shared by reference with MyAdapter, so it is cleared and filled in place rather
     * than replaced.
     */
    ArrayList<NewsInfo> results = new ArrayList<>();
    // 轮播图相关
    private List<View> dots;
    private ArrayList<String> titles = new ArrayList<>();
    // 滚动图片
    private ViewPager viewPager;
    // 指示点
    private LinearLayout lldots;
    // 当前滚动位置
    private int currentItem = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };
    /**
     * Self-reposting rotation task built in viewPagerinit; kept in a field so the pending copy can
     * be removed before a new one is posted, and at onDestroy.
     */
    private Runnable mPagerAction;
    /**
     * When true, the next rotation tick shows item 0 instead of advancing; viewPagerinit sets it
     * back to true.
     */
    private boolean isFrist = true;
    /**
     * Index of the dot currently drawn as focused, so viewpagedselected can reset it before
     * highlighting a new one.
     */
    private int oldPosition = 0;
    // 轮播图相关变量
    private LunBoViewPagerAdapter lbadapter;
    private List<NetworkImageView> imageViews;
    private ArrayList<NewsRotateInfo> images = new ArrayList<NewsRotateInfo>();
    private int totalCarouseCount = 0;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Number of carousel images at the last build; the rotation task only changes pages while it
     * is non-zero.
     */
    private int mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_news_subactivity);
        initvapgerView();
        initView();

        getdata();
    }

    @Override
    public void onDestroy() {
        viewPager.removeCallbacks(mPagerAction);
        super.onDestroy();
    }

    // 禁止主页返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key without calling super, so the key skips the default
        // handling; every other key is passed on to super.
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(
                keyCode, event);
    }

    /**
     * Two independent requests start here, so the carousel and the list can arrive in either
     * order.
     */
    private void getdata() {
        if (!isOpenNetwork()) {
            findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);
        } else {
            getCaraton();
            page = 1;
            bindData(bindUrl(), MESSAGE_REFRESH_LIST);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Pull-to-refresh result: the old items are dropped and replaced, and the size of the
            // new page goes to setResultSize; a reply without data counts as 0.
            case MESSAGE_REFRESH_LIST:
                List<NewsInfo> res = (List<NewsInfo>) msg.obj;
                mlistView.onRefreshComplete();
                results.clear();
                if (results != null && res != null)
                    results.addAll(res);

                refreshAdapter();
                mlistView.setResultSize(res == null ? 0 : res.size());
                break;
            // Next page: items are appended after the existing ones, so the positions of earlier
            // rows stay the same.
            case MESSAGE_REFRESH_LIST_LOAD_MORE:
                List<NewsInfo> resadd = (List<NewsInfo>) msg.obj;
                mlistView.onLoadComplete();
                if (resadd != null)
                    results.addAll(resadd);
                refreshAdapter();
                mlistView.setResultSize(resadd == null ? 0 : resadd.size());
                break;
            // Posted by every list error callback; ends the refresh or load in progress and hides
            // the footer.
            case MESSAGE_REFRESH_LIST_N0_DATA:
                mlistView.onRefreshComplete();
                mlistView.onLoadComplete();
                mlistView.HiddenFooter();
                break;
            case MESSAGE_REFRESH_REFRESH_CARATON:
                // Walks backwards so removing an entry never shifts one not yet checked; with
                // three entries where index 1 has no image, i=3 keeps index 2, i=2 removes index
                // 1, and i=1 keeps index 0.
                for (int i = images.size(); i > 0; i--) {
                    if (images.get(i - 1).getImage() == null
                            || images.get(i - 1).getImage().length() == 0) {
                        images.remove(i - 1);
                    }
                }
                if (this != null) {
                    // With no usable images the carousel is hidden; otherwise it is shown and
                    // rebuilt from the filtered list.
                    if (images.size() == 0) {
                        findViewById(R.id.main_news_carousel).setVisibility(
                                View.GONE);
                    } else {
                        findViewById(R.id.main_news_carousel).setVisibility(
                                View.VISIBLE);
                        viewPagerinit();
                    }
                }
                break;
        }
    }

    // 初始化控件
    private void initView() {
        mlistView = (AutoListView) findViewById(R.id.main_news_listview);
        // The adapter holds the same results object, so the clear and addAll calls in
        // onHandleMessage are what it displays.
        adapter = new MyAdapter(this, results);
        mlistView.setAdapter(adapter);
        mlistView.setOnRefreshListener(this);
        mlistView.setOnLoadListener(this);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                Intent intent = new Intent(Main_News_Item_Activity.this, NewsDetailActivity.class);
                // Subtracts one from the clicked position, so position 0 of the list view maps to
                // no item; clicking position 3 opens results.get(2).
                intent.putExtra("url", results.get(position - 1).getUrl());
                startActivity(intent);
            }
        });
        findViewById(R.id.doRefresh).setOnClickListener(this);
    }

    private void refreshAdapter() {
        mlistView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        mlistView.setVisibility(View.VISIBLE);

    }

    /**
     * Cached child views of one list row, stored in the row's tag so recycled rows skip
     * findViewById.
     */
    private final class ViewHolder {
        private TextView title;
        private NetworkImageView photo;
        private TextView summary;
    }

    private String bindUrl() {
        String cat = getIntent().getStringExtra("newscat");
        // Fills the format resource with the current page, 20 and the category extra, in that
        // order.
        return String.format(getString(R.string.request_url_news_list), page,20,
                cat);
    }

    /**
     * Requests the carousel entries for the same category; all failure callbacks are empty, so the
     * current carousel stays as it is.
     */
    private void getCaraton() {
        String cat = getIntent().getStringExtra("newscat");
        String url = String.format(
                getString(R.string.request_url_news_list_rotate), cat);
        new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {

            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<NewsRotateInfo>>() {
                }.getType();
                // Replaces images with a new list object; carousel click listeners read images at
                // click time, so they see this new list. A reply without data hides the carousel.
                images = new Gson().fromJson(response, testList);
                if (images == null) images = new ArrayList<NewsRotateInfo>();
                Message msg = baseHandler.obtainMessage();
                msg.what = MESSAGE_REFRESH_REFRESH_CARATON;
                msg.obj = null;
                baseHandler.sendMessage(msg);

            }

            @Override
            public void onJSONError() {

            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onDataError(String error_no
                    , String msg) {

            }
        });
    }

    /**
     * msgWhat picks how a successful result is applied: MESSAGE_REFRESH_LIST replaces the list and
     * MESSAGE_REFRESH_LIST_LOAD_MORE appends to it; every failure path shows a toast and posts
     * MESSAGE_REFRESH_LIST_N0_DATA instead.
     */
    private void bindData(String url, final int msgWhat) {
        Log.e("111", url);
        new ServerRequestGetList(url, new ServerRequestGetList.BDListListener() {
            @Override
            public void onSuccess(String response) {
                Type testList = new TypeToken<ArrayList<NewsInfo>>() {
                }.getType();
                List<NewsInfo> res = new Gson().fromJson(response, testList);
                Message msg = baseHandler.obtainMessage();
                msg.what = msgWhat;
                msg.obj = res;
                baseHandler.sendMessage(msg);
            }

            @Override
            public void onJSONError() {
                Toast.makeText(Main_News_Item_Activity.this, "解析数据失败",
                        Toast.LENGTH_SHORT).show();
                Message msg = baseHandler.obtainMessage();
                msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
                msg.obj = null;
                baseHandler.sendMessage(msg);
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(Main_News_Item_Activity.this, "获取数据失败!",
                        Toast.LENGTH_SHORT).show();
                Message msg = baseHandler.obtainMessage();
                msg.what = MESSAGE_REFRESH_LIST_N0_DATA;
                msg.obj = null;
                baseHandler.sendMessage(msg);
            }

            @Override
            public void onDataError(String error_no, String msg
            ) {
                Toast.makeText(Main_News_Item_Activity.this,
                        "获取资讯信息失败!" + msg, Toast.LENGTH_SHORT).show();
                Message msg2 = baseHandler.obtainMessage();
                msg2.what = MESSAGE_REFRESH_LIST_N0_DATA;
                msg2.obj = null;
                baseHandler.sendMessage(msg2);
            }
        });
    }

    /**
     * Advances page before building the URL, so after the first page the first load-more asks for
     * page 2.
     */
    @Override
    public void onLoad() {
        page++;
        bindData(bindUrl(), MESSAGE_REFRESH_LIST_LOAD_MORE);
    }

    /**
     * Resets paging so this request replaces the whole list starting from page 1.
     */
    @Override
    public void onRefresh() {
        page = 1;
        bindData(bindUrl(), MESSAGE_REFRESH_LIST);
    }

    /**
     * List adapter that reads rows straight from the list it is given, which is the activity's
     * results.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<NewsInfo> restults1;
        private Context context;
        ViewHolder holder;

        public MyAdapter(Context context, ArrayList<NewsInfo> restults1) {
            this.restults1 = restults1;
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return restults1.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the NewsInfo; the click handler reads
            // results directly instead of calling this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given; otherwise it reuses the holder from
         * the view's tag and rebinds every field.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.main_news_subactivity_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.news_item_title);
                holder.summary = (TextView) convertView
                        .findViewById(R.id.news_item_summary);
                holder.photo = (NetworkImageView) convertView
                        .findViewById(R.id.news_photo);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Binds only when the position is inside the list; otherwise the view is returned as
            // it is.
            if (restults1.size() > position) {
                final NewsInfo infoBean = restults1.get(position);
                holder.title.setText(infoBean.getTitle());
                // A missing or empty summary falls back to the title, so both text lines then show
                // the title.
                if (infoBean.getSummary() == null
                        || infoBean.getSummary().length()<=0) {
                    holder.summary.setText(infoBean.getTitle());
                } else
                    holder.summary.setText(infoBean.getSummary());
                // Rows without an image set the photo to GONE, removing it from the row layout.
                if (infoBean.getImage() == null
                        || infoBean.getImage().length() <=0) {
                    holder.photo.setVisibility(View.GONE);
                } else {
                    // 复用的条目可能已被隐藏图片
                    holder.photo.setVisibility(View.VISIBLE);
                    holder.photo.setImageUrl(infoBean.getImage(),
                            ImageCacheManager.getInstance().getImageLoader());
                }
            }
            return convertView;
        }
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        // Retry button: with a network the tip is hidden and both requests are sent again; without
        // one the tip stays visible.
        switch (view.getId()) {
            case R.id.doRefresh:
                if (isOpenNetwork()) {
                    findViewById(R.id.match_network_tip)
                            .setVisibility(View.GONE);
                    getdata();
                } else
                    findViewById(R.id.match_network_tip).setVisibility(
                            View.VISIBLE);
        }
    }

    /**
     * Same network check and reload as the retry button, callable from outside this class.
     */
    public void visibleOnScreen() {
        if (isOpenNetwork()) {
            findViewById(R.id.match_network_tip).setVisibility(View.GONE);
            getdata();
        } else
            findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);

    }

    // viewpager init
    private void initvapgerView() {
        // Sets up the pager once with an empty imageViews list; viewPagerinit fills that list
        // later when carousel data arrives.
        lldots = (LinearLayout) findViewById(R.id.new_house_detail_ll_dots);
        viewPager = (ViewPager) findViewById(R.id.vp);
        imageViews = new ArrayList<NetworkImageView>();
        lbadapter = new LunBoViewPagerAdapter();
        viewPager.setAdapter(lbadapter);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    // 构建轮播图片和指示点，并开始自动轮播
    private void viewPagerinit() {
        // Clears the shared lists in place, since LunBoViewPagerAdapter and viewpagedselected read
        // these same objects.
        if (imageViews != null)
            imageViews.clear();
        else
            imageViews=new ArrayList<>();
        if (titles != null)
            titles.clear();
        else
            titles=new ArrayList<>();
        if (dots != null)
            dots.clear();
        else
            dots=new ArrayList<>();
        // Resets rotation state so the first tick of the new rotation shows item 0.
        mItem = 0;
        isFrist = true;
        currentItem = 0;
        // 清掉点
        lldots.removeAllViews();
        // Removes the rotation task still pending from an earlier build, so only one loop keeps
        // reposting itself.
        viewPager.removeCallbacks(mPagerAction);
        for (int i = 0; i < images.size(); i++) {
            // Copies i into a final local so each click listener opens the entry at its own index.
            final int index = i;
            NetworkImageView imageView = new NetworkImageView(this);
            imageView.setImageUrl(images.get(i).getImage(), ImageCacheManager
                    .getInstance().getImageLoader());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Main_News_Item_Activity.this,NewsDetailActivity.class);
                    intent.putExtra("url", images.get(index).getUrl());
                    startActivity(intent);
                }
            });
            imageViews.add(imageView);

        }
        // mItem gets the image count; the loop below then adds one dot per image.
        mItem = images.size();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(1, 1, 1, 1);
        // Dots are fixed at 5 by 5 pixels with a 1 pixel margin, and all dots share this one
        // params object.
        lp.height = 5;
        lp.width = 5;
        for (int j = 0; j < images.size(); j++) {
            View v = new View(this);
            v.setBackgroundResource(R.drawable.dot_normal);
            v.setLayoutParams(lp);
            dots.add(v);
            lldots.addView(v);
        }

        // The pager adapter is notified only after imageViews is rebuilt, then the dot for item 0
        // is highlighted.
        lbadapter.notifyDataSetChanged();
        viewpagedselected(currentItem);
        mPagerAction = new Runnable() {
            @Override
            public void run() {
                // With three images the pages go 0, 1, 2, 0: the first tick shows 0, later ticks
                // add one and wrap from the last index back to 0.
                if (mItem != 0) {
                    if (isFrist) {
                        currentItem = 0;
                        isFrist = false;
                    } else {
                        if (currentItem == imageViews.size() - 1) {
                            currentItem = 0;
                        } else {
                            currentItem = currentItem + 1;
                        }
                    }
                    viewPager.setCurrentItem(currentItem);
                    viewpagedselected(currentItem);
                }
                // Reposts itself every 3000 ms whether or not there are images, so the loop runs
                // until removed by the next viewPagerinit or by onDestroy.
                viewPager.postDelayed(mPagerAction, 3000);
            }
        };
        // The first tick runs 100 ms after the carousel is built.
        viewPager.postDelayed(mPagerAction, 100);
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                System.out.println("currentItem: " + currentItem);
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    /**
     * Keeps the dots in step when the user swipes the pager by hand.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            viewpagedselected(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    // 更新选中页的指示点
    private void viewpagedselected(int position) {
        // Positions without a dot are ignored, leaving currentItem and oldPosition unchanged.
        if (position >= dots.size())
            return;
        currentItem = position;
        // oldPosition can point past a newer, shorter dot list; with four dots and oldPosition 5
        // nothing is redrawn this time, but oldPosition still moves to the new position so the
        // next call can update both dots.
        if (dots.size() > position && dots.size() > oldPosition) {
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
        }
        oldPosition = position;
    }

    // viewpager 适配器
    private class LunBoViewPagerAdapter extends PagerAdapter {
        /**
         * Pages are the views in imageViews: instantiateItem adds the view at the given position
         * to the pager and returns that view as its key, and isViewFromObject matches by identity.
         */
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(imageViews.get(position));

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            return v == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No state is saved or restored for the carousel pages.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }
}
