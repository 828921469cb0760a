/*
 * Shows one second-hand house listing: onCreate reads the listing ID from the launching Intent,
 * URL-encodes it and passes the formatted detail URL to bindData. bindData fetches an
 * OldHouseDetailInfo and, on success, stores it in results, after which bindValues fills the text
 * views and viewPagerinit builds the image carousel. results is shared state that telphone_call
 * and the favourite toggle read later, so those actions do nothing useful until a fetch has
 * succeeded. The carousel advances itself every 2.5 seconds through a Runnable re-posted on the
 * ViewPager, and viewpagedselected keeps currentItem, oldPosition and the dot views in step.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;

import house.bandao.cn.R;
import house.bandao.cn.dao.OldHouse;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.OldHouseDetailInfo;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.service.FHServiceForOldHouse;
import house.bandao.cn.utility.ServerRequestGet;
import house.bandao.cn.utility.tools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/***
 * 二手房详情的Activity
 */
public class Sec_Main_OldHouse_Detail_Activity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;

    /**
     * Self-rescheduling auto-advance task; it is created in viewPagerinit only when at least one
     * image exists, and it posts itself again every 2500 ms until onDestroy removes it.
     */
    private Runnable mPagerAction;// 用于切换viewPager

    /**
     * Number of carousel images; the auto-advance task skips switching while this is zero.
     */
    private int mItem;// viewpage页数

    private LinearLayout lldots;

    String listUrl = null;

    /**
     * One NetworkImageView per entry in images, in the same order; the adapter hands these out by
     * position.
     */
    private List<NetworkImageView> imageViews;

    private String[] titles;

    private List<View> dots;

    private Button back;

    private ScheduledExecutorService scheduledExecutorService;

    // 二手房ID
    private String oldHouseId;

    // 标题
    private TextView oldBuildName;

    // 房型
    private TextView oldBuildLXHX;

    // 现价
    private TextView oldBuildPrice;

    // 装修
    private TextView oldBuildZX;

    // 年份
    private TextView oldBuildYear;

    // 面积
    private TextView oldBuildMJ;

    // 朝向
    private TextView oldBuildCX;

    private TextView oldBuildXQJS;

    // 类型
    private TextView oldBuildZZ;

    // 配套设施
    private TextView oldBuildPT;

    // 总楼层
    private TextView oldBuildLC;

    // 周边环境
    private TextView oldBuild_zbhj;

    // 周边交通
    private TextView oldBuildJtMemo;

    // 电器家具
    private TextView oldBuildZPT;

    // 单价
    private TextView oldBuildPriceSum;

    // 发布时间
    private TextView oldBuildpostDate;

    // 房源详情-详情介绍
    private TextView oldBuildMemo;

    // 收藏图标
    private ImageView imgStore;

    /**
     * Starts as an empty object so the click handlers can call its getters before the first
     * response arrives; each successful response replaces it.
     */
    private OldHouseDetailInfo results = new OldHouseDetailInfo();

    /**
     * Non-empty image URLs gathered from image1 to image8 in order; its size drives the adapter
     * count, the dots and the wrap-around in the auto-advance task.
     */
    private List<String> images = new ArrayList<String>();

    /**
     * Index of the page currently shown; both viewpagedselected and the auto-advance task write
     * it.
     */
    private int currentItem = 0;

    /**
     * Moves the pager to currentItem on the thread that owns the handler; ScrollTask sends the
     * messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * True until the first auto-advance run, which then shows page 0 instead of moving forward.
     */
    private boolean isFrist = true;

    /**
     * activity初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_house_detail);
        // Views must be looked up before listeners are attached and before bindData can show the
        // no-network tip.
        findViewById();
        back.setOnClickListener(this);
        imgStore.setOnClickListener(this);
        findViewById(R.id.doRefresh).setOnClickListener(this);
        oldHouseId = getIntent().getExtras().getString("oldHouseId");
        // Encoded because the ID is placed into the request URL through the format string; the
        // extras bundle with the oldHouseId key must be present.
        oldHouseId = URLEncoder.encode(oldHouseId);

        bindData(String.format(getString(R.string.request_url_oldhouse_detail), oldHouseId));

        // 通过flag判断是否显示收藏图标
        int flag = getIntent().getIntExtra("flag", 1);

        // A missing flag extra defaults to 1, so the favourite icon stays visible unless the
        // caller passes another value.
        if (flag == 1) {
            imgStore.setVisibility(View.VISIBLE);
        }else {
            imgStore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // viewPager is only set once a listing with pictures has come
        if (viewPager != null) viewPager.removeCallbacks(mPagerAction);
        super.onDestroy();
    }

    /**
     * 拨打电话
     */
    public void telphone_call(View v){
        // Needs a non-empty contact number from a loaded response, and a tap without one is
        // ignored; ACTION_CALL dials directly, which requires the CALL_PHONE permission.
        if (this.results.getContmethod()!=null && this.results.getContmethod().length()>0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ this.results.getContmethod()));
            startActivity(intent);
        }
    }

    /**
     * findViewById 的一些初始化
     */
    private void findViewById() {
        // Caches only the views that bindValues and onClick use repeatedly; the carousel, the dots
        // and the collapsible section containers are looked up where they are used.
        back = (Button) findViewById(R.id.bt_left);
        oldBuildName = (TextView) findViewById(R.id.oldBuildName);
        imgStore = (ImageView) findViewById(R.id.build_store);
        oldBuildMemo = (TextView) findViewById(R.id.oldBuild_Memo);
        oldBuildpostDate = (TextView) findViewById(R.id.oldBuild_postDate);
        oldBuildPrice = (TextView) findViewById(R.id.oldBuild_Price);
        oldBuildPriceSum = (TextView) findViewById(R.id.oldBuild_Price_sum);
        oldBuildLXHX = (TextView) findViewById(R.id.oldBuild_lxhx);
        oldBuildZX = (TextView) findViewById(R.id.oldBuild_zx);
        oldBuildYear = (TextView) findViewById(R.id.oldBuild_year);
        oldBuildMJ = (TextView) findViewById(R.id.oldBuild_mj);
        oldBuildCX = (TextView) findViewById(R.id.oldBuild_cx);
        oldBuildLC = (TextView) findViewById(R.id.oldBuild_lc);
        oldBuildZZ = (TextView) findViewById(R.id.oldBuild_zz);
        oldBuildPT = (TextView) findViewById(R.id.oldBuild_pt);
        oldBuildZPT = (TextView) findViewById(R.id.oldBuild_zpt);
        oldBuildJtMemo = (TextView) findViewById(R.id.oldBuild_jtmemo);
        oldBuild_zbhj = (TextView) findViewById(R.id.oldBuild_zbhj);
        oldBuildXQJS = (TextView) findViewById(R.id.xqjs_right);
    }

    /**
     * 单击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_left:
                finish();
                // 动画
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;

            // 收藏
            case R.id.build_store:

                // Toggle: a favourite already found under this server ID is deleted, otherwise a
                // new OldHouse built from results is saved with the FAVORITE type, and the icon is
                // switched to match either way.
                FHServiceForOldHouse houseservice = FHServiceForOldHouse.getInstance(this);
                // 有房源ID时才能收藏
                if (this.results.getId() != null && this.results.getId().length() > 0) {

                    // 收藏判断ID
                    OldHouse oldHouse = houseservice.loadOldHouseFavoriteByServerId(this.results.getId());
                    if (oldHouse != null) {
                        // 如果执行到这一步,说明是取消收藏
                        // 取消收藏
                        oldHouse.setUpdateDate(new Date());
                        // Deletes by the local row ID rather than the server ID, which is why the
                        // stored record has to be loaded first.
                        houseservice.deleteOldHouse(oldHouse.getId().longValue());
                        Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        imgStore.setImageResource(R.drawable.bdhouse_collection);
                    } else {
                        // 正常收藏
                        oldHouse = new OldHouse();
                        // Copies the fields of the last fetched response into the new record, so
                        // the favourite holds the listing's own data.
                        oldHouse.setServerid(this.results.getId());
                        oldHouse.setStore_id(this.results.getStore_id());
                        oldHouse.setUser_id(this.results.getUser_id());
                        oldHouse.setMethod(this.results.getMethod());
                        oldHouse.setArea(this.results.getArea());
                        oldHouse.setAddr(this.results.getAddr());
                        oldHouse.setAddr(this.results.getAddr());
                        oldHouse.setWyname(this.results.getWyname());
                        oldHouse.setLx(this.results.getLx());
                        oldHouse.setHx(this.results.getHx());
                        oldHouse.setLc(this.results.getLc());
                        oldHouse.setLcg(this.results.getLcg());
                        oldHouse.setCx(this.results.getCx());
                        oldHouse.setCq(this.results.getCq());
                        oldHouse.setZj(this.results.getZj());
                        oldHouse.setSj(this.results.getSj());
                        oldHouse.setPostdate(this.results.getPostdate());
                        oldHouse.setMemo(this.results.getMemo());
                        oldHouse.setTerm(this.results.getTerm());
                        oldHouse.setContname(this.results.getContname());
                        oldHouse.setContmethod(this.results.getContmethod());
                        oldHouse.setImage1(this.results.getImage1());
                        oldHouse.setImage1s(this.results.getImage1s());
                        oldHouse.setUpdateDate(new Date());
                        oldHouse.setFhtype(FHServiceForOldHouse.FAVORITE); // 标识为收藏
                        houseservice.saveOldHouse(oldHouse);
                        Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                        imgStore.setImageResource(R.drawable.bdhouse_collection_selected);
                    }
                }
                break;

            // 重新加载数据
            case R.id.doRefresh:
                // Retries the fetch only when the network is up, swapping the no-network tip and
                // the phone bar the same way bindData does.
                if (isOpenNetwork()) {
                    findViewById(R.id.match_network_tip).setVisibility(View.GONE);
                    findViewById(R.id.old_house_ll_phone).setVisibility(View.VISIBLE);
                    // Reuses the oldHouseId that onCreate already encoded, so it is not encoded a
                    // second time.
                    bindData(String.format(getString(R.string.request_url_oldhouse_detail), oldHouseId));
                } else {
                    findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);
                    findViewById(R.id.old_house_ll_phone).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 綁定數據
     */
    private void bindData(String Url) {
        // 先判断是否有网络
        if (!isOpenNetwork()) {
            // With no network no request is made; the tip replaces the phone bar and results keeps
            // its previous value.
            findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.old_house_ll_phone).setVisibility(View.GONE);
        } else {
            // 再加载数据
            new ServerRequestGet<OldHouseDetailInfo>(Url, OldHouseDetailInfo.class,
                    new ServerRequestGet.BDListener<OldHouseDetailInfo>() {

                        @Override
                        public void onSuccess(OldHouseDetailInfo response) {
                            // Only a non-null response replaces results; the text is rendered
                            // first, then the carousel, both from this callback.
                            if (response != null) {
                                results = response;
                                bindValues(results);
                                viewPagerinit();
                            } else {
                                Toast.makeText(Sec_Main_OldHouse_Detail_Activity.this, "数据不存在，请浏览其它信息！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 綁定視圖
     */
    private void bindValues(OldHouseDetailInfo response) {
        /*
         * 判断是否收藏 如果收藏就用已经收藏了的原图
         */
        FHServiceForOldHouse houseservice = FHServiceForOldHouse.getInstance(this);
        // Only sets the selected icon; when the listing is not a favourite, the icon keeps
        // whatever drawable it already shows.
        if (houseservice.loadOldHouseFavoriteByServerId(results.getId()) != null) {
            imgStore.setImageResource(R.drawable.bdhouse_collection_selected);
        }

        int year = Calendar.getInstance().get(Calendar.YEAR);
        String price;
        // Rent listings (CHU_ZU or QIU_ZU) show the monthly rent zj in yuan per month; every other
        // method shows the total price sj in units of ten thousand yuan, plus a per-square-metre
        // figure.
        if (response.getMethod() == ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_ZU.getIndex() ||
                response.getMethod() == ServerEnum.OLD_HOUSE_METHOD_MENU.QIU_ZU.getIndex()) {
            price = tools.floatTrans(response.getZj()) + "元/月";
        } else {
            price = tools.floatTrans(response.getSj()) + "万元";
            // Unit price is sj times 10000 divided by the area, rounded; for example, sj 120 and
            // mj "100" give 1200000 / 100 = 12000 yuan per square metre. Rentals leave this view
            // unchanged.
            oldBuildPriceSum.setText("(" + Math.round(response.getSj() * 10000.0F / Float.parseFloat(response.getMj())) + "元/平方米)");
        }

        oldBuildName.setText(response.getAddr());// 标题栏
        // An empty memo hides the whole detail section: its title, its content and its bottom
        // line.
        if ( response.getMemo().length()>0){
            oldBuildMemo.setText(response.getMemo());// 房源介绍
        }else{
            findViewById(R.id.old_house_detail_rl_xqxq_title).setVisibility(View.GONE);
            findViewById(R.id.oldhouse_detail_ll_qxxq_content).setVisibility(View.GONE);
            findViewById(R.id.old_house_detail_ln_xqxq_bottom).setVisibility(View.GONE);
        }

        // Shows only the first ten characters of the post date string.
        oldBuildpostDate.setText(response.getPostdate().substring(0, 10));// 发布时间
        oldBuildPrice.setText(price);// 房价
        oldBuildLXHX.setText(ServerEnum.OLD_HOUSE_HU_XING_MENU.getName(response.getHx()));// 类型，---房型
        oldBuildMJ.setText(response.getMj() + "㎡");// 类型，---面积
        // A total floor count of "0" shows only the floor, for example "5层"; otherwise it shows
        // the floor and the total, for example "5层/18层".
        if (response.getLcg().equals("0")) {
            oldBuildLC.setText(response.getLc() + "层");
        } else {
            oldBuildLC.setText(response.getLc() + "层/" + response.getLcg() + "层");
        }
        oldBuildZX.setText(ServerEnum.OLD_HOUSE_ZHUANG_XIU_MENU.getName(response.getZx()));// 装修
        // House age is the current calendar year minus the build year nd; a build year 20 below
        // the current year shows "20年房龄".
        oldBuildYear.setText(year - Integer.parseInt(response.getNd()) + "年房龄");// 年代
        oldBuildCX.setText(ServerEnum.OLD_HOUSE_CHAO_XIANG_MENU.getName(response.getCx()));// 方位
        oldBuildZZ.setText(ServerEnum.OLD_HOUSE_LEI_XING_MENU.getName(response.getLx()));// 类型
        // Concatenating with "" turns whatever getName returns into a String before setText.
        oldBuildPT.setText("" + ServerEnum.OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.getName(response.getPt()));// 配套
        oldBuildZPT.setText("" + ServerEnum.OLD_HOUSE_DIAN_QI_JIA_JU_MENU.getName(response.getZpt()));// 电器家具
        oldBuildJtMemo.setText(response.getJtmemo());// 交通
        oldBuild_zbhj.setText(ServerEnum.OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.getName(response.getZb()));// 周边环境

        // An empty mjmemo hides this section's title, content and bottom line, the same way an
        // empty memo hides the detail section.
        if (response.getMjmemo().length()>0){
            // 数据是从后台接的的，再转载变成View
            oldBuildXQJS.setText(response.getMjmemo());
        }else{
            findViewById(R.id.oldhouse_detail_rl_xqjs_title).setVisibility(View.GONE);
            findViewById(R.id.old_house_detail_ll_xqjs_content).setVisibility(View.GONE);
            findViewById(R.id.old_house_detail_ln_xqjs_bottom).setVisibility(View.GONE);
        }

        // 更换标题
        if (response.getMethod() == ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_ZU.getIndex()) {
            // Only CHU_ZU changes the page title; other methods keep the title set in the layout.
            TextView tv = (TextView) findViewById(R.id.oldBuild_Title);
            tv.setText("出租房详情");
        }
    }

    /**
     * 初始化viewPager，对viewPager进行相关配置
     */
    private void viewPagerinit() {
        // Builds the carousel from the non-empty image fields of results, with one
        // NetworkImageView and one dot per image; when all eight fields are empty, no adapter is
        // set and no auto-advance starts.
        lldots = (LinearLayout) findViewById(R.id.old_house_detail_ll_dots);
        // 加载图片
        if (!"".equals(this.results.getImage1()))
            images.add(this.results.getImage1());
        if (!"".equals(this.results.getImage2()))
            images.add(this.results.getImage2());
        if (!"".equals(this.results.getImage3()))
            images.add(this.results.getImage3());
        if (!"".equals(this.results.getImage4()))
            images.add(this.results.getImage4());
        if (!"".equals(this.results.getImage5()))
            images.add(this.results.getImage5());
        if (!"".equals(this.results.getImage6()))
            images.add(this.results.getImage6());
        if (!"".equals(this.results.getImage7()))
            images.add(this.results.getImage7());
        if (!"".equals(this.results.getImage8()))
            images.add(this.results.getImage8());
        // Everything below, including the adapter, the listener and the timer, depends on there
        // being at least one image.
        if (images.size() != 0) {
            imageViews = new ArrayList<NetworkImageView>();
            for (int i = 0; i < images.size(); i++) {
                // Each image loads through the shared ImageCacheManager loader and is cropped to
                // fill its page.
                NetworkImageView imageView = new NetworkImageView(this);
                imageView.setImageUrl(images.get(i), ImageCacheManager.getInstance().getImageLoader());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                imageViews.add(imageView);
            }

            // 初始化图片展示list
            mItem = images.size();
            // 初始化轮播时的显示点
            dots = new ArrayList<View>();

            // All dots share one LayoutParams of 5 by 5 pixels with a 1-pixel margin; these sizes
            // are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1, 1, 1, 1);
            lp.height = 5;
            lp.width = 5;

            for (int i = 0; i < images.size(); i++) {
                View v = new View(this);
                v.setBackgroundResource(R.drawable.dot_normal);
                v.setLayoutParams(lp);
                dots.add(v);
                lldots.addView(v);
            }
            // 设置viewpageAdapter
            viewpagedselected(0);
            // Dot 0 was highlighted just above, leaving currentItem and oldPosition at 0 before
            // the adapter is attached; after that, MyPageChangeListener keeps the dots in step
            // with page changes.
            viewPager = (ViewPager) findViewById(R.id.vp);
            viewPager.setAdapter(new LunBoViewPagerAdapter());
            viewPager.setOnPageChangeListener(new MyPageChangeListener());

            mPagerAction = new Runnable() {
                // 实现循环ViewPager
                public void run() {
                    // The first run only clears isFrist and stays on page 0; later runs step
                    // forward and wrap from the last index to 0, so 3 images cycle 0, 1, 2, 0.
                    // Swipes also set currentItem, so the cycle continues from the page the user
                    // chose.
                    if (mItem != 0) {// 有图片时才切换
                        if (isFrist) {// 第一次进入
                            currentItem = 0;// 把当前item设为第一张
                            isFrist = false;
                        } else if (currentItem == images.size() - 1) {// 当前为最后一个
                            currentItem = 0;// 设为第一个
                        } else {
                            currentItem++;// 否则，下一个
                        }
                        viewPager.setCurrentItem(currentItem);
                        viewpagedselected(currentItem);
                    }
                    // Reposted on every run whatever mItem is, so the loop does not stop by
                    // itself; onDestroy removes it.
                    viewPager.postDelayed(mPagerAction, 2500);// 每隔2.5秒，更新下一页
                }
            };
            // The first run comes after 100 ms, and later runs come every 2500 ms.
            viewPager.postDelayed(mPagerAction, 100);
        }
    }

    /**
     * viewPage 选中变更
     */
    private void viewpagedselected(int position) {
        // Records the new index and moves the focused dot from oldPosition to the new position.
        // The dots must already exist, so this is called only once viewPagerinit has built them.
        currentItem = position;

        dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
        dots.get(position).setBackgroundResource(R.drawable.dot_focused);
        oldPosition = position;
    }

    /**
     * 创建内部类（ViewPageAdapter）
     */
    private class LunBoViewPagerAdapter extends PagerAdapter {

        /**
         * Page count follows images, and imageViews holds one view per entry, so every position in
         * range has a view.
         */
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * Adds the prebuilt view for this position to the pager and returns it as the page key,
         * which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        /**
         * Removes the page view from the pager; the view stays in imageViews and is added again
         * when its page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No adapter state is saved or restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

   /**
    * Index of the dot that is currently highlighted, so viewpagedselected can reset it when the
    * selection moves.
    */
   private int oldPosition = 0; // 记录上一次点的位置

    /**
     * 该类内的方法即为设置 进行ViewPager翻页的触发方法
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Both swipes and setCurrentItem calls arrive here, which keeps currentItem and the dots
         * in step with the page shown.
         */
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

    /**
     * 该类为ViewPager进行老版本的切换显示ViewPager张卡片的
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {// 同步块
                System.out.println("currentItem: " + currentItem);
                // Steps forward modulo the number of image views, so index 2 of 3 becomes 0, then
                // asks handler to show that page; imageViews must already be built.
                currentItem = (currentItem + 1) % imageViews.size(); // 改变当前索引到下一个
                handler.obtainMessage().sendToTarget(); // 切换当前显示的图片
            }
        }
    }

}
