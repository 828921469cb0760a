/*
 * Shows one new-build project: onCreate reads the project's server id from the "buildId" extra
 * and fetches its HouseNewDetailInfo; on success bindValues fills the text views and the main
 * picture. results is the state the buttons read later: the favourite button (build_store) keeps
 * or removes a FAVORITE NewHouse row built from it, the phone button dials its number, and the
 * group-buy button passes its name on. The picture row opens the albums and the news row the
 * project's news, both with the id given.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;

import house.bandao.cn.R;
import house.bandao.cn.dao.NewHouse;
import house.bandao.cn.images.ImageCacheManager;
import house.bandao.cn.serverModel.HouseNewDetailInfo;
import house.bandao.cn.service.FHServiceForNewHouse;
import house.bandao.cn.utility.ServerRequestGet;

import java.net.URLEncoder;
import java.util.Date;

/***
 * 新房详情的Activity
 */
public class Sec_Main_NewHouse_Detail_Activity extends BaseActivity implements View.OnClickListener {

    // 楼盘ID
    private String buildId;

    private Button back;

    // 收藏图标
    private ImageView imgStore;

    // 楼盘主图，点击进入相册
    private NetworkImageView buildImage;

    // 楼盘名称
    private TextView buildTitleName;

    // 销售状态、均价、开盘、地址、咨询电话
    private TextView buildSs;
    private TextView buildAprice;
    private TextView buildKp1;
    private TextView buildAddr1;
    private TextView buildTel;

    // 基本信息
    private TextView buildKp2;
    private TextView buildRz;
    private TextView buildXs;
    private TextView buildWprice;
    private TextView buildLx;
    private TextView buildZx;
    private TextView buildKfs;
    private TextView buildXk;
    private TextView buildSq;
    private TextView buildCqnx;
    private TextView buildWy;
    private TextView buildGhmj;
    private TextView buildRjl;

    // 楼盘简介、物业地址、位置交通
    private TextView buildSummary;
    private TextView buildWydz;
    private TextView buildWzjs;

    /**
     * Starts as an empty object so the buttons can read it before the first reply; each
     * successful reply replaces it.
     */
    private HouseNewDetailInfo results = new HouseNewDetailInfo();

    /**
     * Order matters here. The layout is set first, then the views are looked up and their
     * listeners set, and only then is the project id read and the fetch started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_house_detail);
        // Calls the private no-argument helper below, not Activity.findViewById. It fills every
        // view field, so it must run after setContentView and before the listeners are set.
        findViewById();
        back.setOnClickListener(this);
        imgStore.setOnClickListener(this);
        buildImage.setOnClickListener(this);
        // This row and build_more_dt both open the project's news screen.
        findViewById(R.id.new_house_detail_rl_dongtai).setOnClickListener(this);
        findViewById(R.id.build_more_dt).setOnClickListener(this);
        findViewById(R.id.sec_home_phone_call).setOnClickListener(this);
        findViewById(R.id.sec_home_teambuy_submit).setOnClickListener(this);
        // Retry button: it runs bindData again, which shows the network tip again if the device is
        // still offline.
        findViewById(R.id.doRefresh).setOnClickListener(this);

        // Used as-is for the request, the album screen and the news screen, all before any reply
        // arrives.
        buildId = getIntent().getExtras().getString("buildId");
        bindData();
    }

    /**
     * findViewById 的一些初始化
     */
    private void findViewById() {
        back = (Button) findViewById(R.id.bt_left);
        imgStore = (ImageView) findViewById(R.id.build_store);
        buildImage = (NetworkImageView) findViewById(R.id.build_image);
        buildTitleName = (TextView) findViewById(R.id.build_titleName);
        buildSs = (TextView) findViewById(R.id.build_ss);
        buildAprice = (TextView) findViewById(R.id.build_aprice);
        buildKp1 = (TextView) findViewById(R.id.build_kp1);
        buildAddr1 = (TextView) findViewById(R.id.build_addr1);
        buildTel = (TextView) findViewById(R.id.new_house_detail_zxdh);
        buildKp2 = (TextView) findViewById(R.id.build_kp2);
        buildRz = (TextView) findViewById(R.id.build_rz);
        buildXs = (TextView) findViewById(R.id.build_xs);
        buildWprice = (TextView) findViewById(R.id.build_wprice);
        buildLx = (TextView) findViewById(R.id.build_lx);
        buildZx = (TextView) findViewById(R.id.build_zx);
        buildKfs = (TextView) findViewById(R.id.build_kfs);
        buildXk = (TextView) findViewById(R.id.build_xk);
        buildSq = (TextView) findViewById(R.id.build_sq);
        buildCqnx = (TextView) findViewById(R.id.build_cqnx);
        buildWy = (TextView) findViewById(R.id.build_wy);
        buildGhmj = (TextView) findViewById(R.id.build_ghmj);
        buildRjl = (TextView) findViewById(R.id.build_rjl);
        buildSummary = (TextView) findViewById(R.id.build_summary);
        buildWydz = (TextView) findViewById(R.id.build_wydz);
        buildWzjs = (TextView) findViewById(R.id.build_wzjs);
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        // Shared by the cases that start a screen. Each case builds a new intent before using it.
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                // Called right after finish() so the push-up animations replace the default close
                // transition.
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;

            // 收藏 / 取消收藏
            case R.id.build_store:
                storeOrRemove();
                break;

            // 楼盘相册
            case R.id.build_image:
                // Passes the id from the extra, so the album opens even before the detail reply
                // has arrived.
                intent = new Intent(this, Sec_Main_NewHouse_DetailForAlbum_Activity.class);
                intent.putExtra("buildId", buildId);
                startActivity(intent);
                break;

            // 楼盘动态
            case R.id.new_house_detail_rl_dongtai:
            case R.id.build_more_dt:
                intent = new Intent(this, Sec_Main_NewHouse_Dt_Activity.class);
                // The news screen takes the project id under the key "id", not "buildId".
                intent.putExtra("id", buildId);
                startActivity(intent);
                break;

            // 拨打电话: only once a reply has given a number
            case R.id.sec_home_phone_call:
                // results starts as an empty object, so before the first reply getTel() is null
                // and the tap does nothing. ACTION_CALL places the call directly rather than
                // opening the dialer.
                if (results.getTel() != null && results.getTel().length() > 0) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + results.getTel())));
                }
                break;

            // 我要团购: the sign-up opens with this project's name filled in
            case R.id.sec_home_teambuy_submit:
                intent = new Intent(this, Sec_Main_TeamBuy_Activity.class);
                // A null name is sent as an empty string, so the sign-up field is never given
                // null.
                intent.putExtra("buildname", results.getName() == null ? "" : results.getName());
                startActivity(intent);
                break;

            // 重新加载数据
            case R.id.doRefresh:
                bindData();
                break;
        }
    }

    /**
     * A favourite already stored under this server id is deleted; otherwise a NewHouse copied from
     * results is saved with the FAVORITE type. The icon follows either way.
     */
    private void storeOrRemove() {
        FHServiceForNewHouse houseservice = FHServiceForNewHouse.getInstance(this);
        // 有楼盘ID时才能收藏
        if (results.getId() == null || results.getId().length() == 0) {
            return;
        }
        // Each tap toggles: the first stores the favourite, the next finds that stored row and
        // deletes it.
        NewHouse newHouse = houseservice.loadNewHouseFavoriteByServerId(results.getId());
        if (newHouse != null) {
            // Deletes by the local row id, not the server id used for the lookup.
            houseservice.deleteNewHouse(newHouse.getId().longValue());
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            imgStore.setImageResource(R.drawable.bdhouse_collection);
        } else {
            // The new row copies a subset of the detail fields, those the stored NewHouse keeps,
            // from the last successful reply.
            newHouse = new NewHouse();
            newHouse.setServerid(results.getId());
            newHouse.setName(results.getName());
            newHouse.setCq(results.getCq());
            newHouse.setTel(results.getTel());
            newHouse.setLx(results.getLx());
            newHouse.setKp(results.getKp());
            newHouse.setAddr(results.getAddr());
            newHouse.setWydz(results.getWydz());
            newHouse.setAprice_text(results.getAprice_text());
            newHouse.setSummary(results.getSummary());
            newHouse.setEditor_review(results.getEditor_review());
            newHouse.setCw(results.getCw());
            newHouse.setLatitude(results.getLatitude());
            newHouse.setLongitude(results.getLongitude());
            newHouse.setSs(results.getSs());
            newHouse.setImage_bz(results.getImage_bz());
            // The save time is recorded with the favourite.
            newHouse.setUpdateDate(new Date());
            newHouse.setFhtype(FHServiceForNewHouse.FAVORITE); // 标识为收藏
            houseservice.saveNewHouse(newHouse);
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
            imgStore.setImageResource(R.drawable.bdhouse_collection_selected);
        }
    }

    /**
     * 綁定數據: without a network only the tip shows, in place of the phone bar.
     */
    private void bindData() {
        // While offline, no request is sent and the tip takes the phone bar's place. The doRefresh
        // button calls this method again.
        if (!isOpenNetwork()) {
            findViewById(R.id.match_network_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.new_house_ll_phone).setVisibility(View.GONE);
            return;
        }
        // Undoes the offline layout, so a retry that finds the network shows the phone bar again.
        findViewById(R.id.match_network_tip).setVisibility(View.GONE);
        findViewById(R.id.new_house_ll_phone).setVisibility(View.VISIBLE);
        // The id is URL-encoded and appended as the query's id parameter. For example, id 123 ends
        // the address with &id=123.
        String url = "http://listings.example/api/v1/?module=house.new.detail&id=" + URLEncoder.encode(buildId);
        // Only a success listener is passed. A failed request changes nothing on screen, and
        // results keeps its earlier value.
        new ServerRequestGet<HouseNewDetailInfo>(url, HouseNewDetailInfo.class,
                new ServerRequestGet.BDListener<HouseNewDetailInfo>() {
                    @Override
                    public void onSuccess(HouseNewDetailInfo response) {
                        // A null reply leaves results and the views as they were and only shows
                        // the toast.
                        if (response != null) {
                            // results is replaced before the views are bound, so the favourite,
                            // phone and group-buy buttons read the same project that is on screen.
                            results = response;
                            bindValues(results);
                        } else {
                            Toast.makeText(Sec_Main_NewHouse_Detail_Activity.this, "数据不存在，请浏览其它信息！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 綁定視圖
     */
    private void bindValues(HouseNewDetailInfo response) {
        // 判断是否收藏
        FHServiceForNewHouse houseservice = FHServiceForNewHouse.getInstance(this);
        // The icon is set from the stored favourites each time a reply is bound, so a refresh also
        // shows a favourite saved or removed in another screen.
        imgStore.setImageResource(houseservice.loadNewHouseFavoriteByServerId(response.getId()) != null
                ? R.drawable.bdhouse_collection_selected : R.drawable.bdhouse_collection);

        buildTitleName.setText(response.getName());
        buildSs.setText(response.getSs());
        buildAprice.setText(response.getAprice_text());
        buildKp1.setText(response.getKp());
        buildAddr1.setText(response.getAddr());
        buildTel.setText(response.getTel());
        buildKp2.setText(response.getKp());
        buildRz.setText(response.getRz());
        buildXs.setText(response.getXs());
        buildWprice.setText(response.getWprice());
        buildLx.setText(response.getLx());
        buildZx.setText(response.getZx());
        buildKfs.setText(response.getKfs());
        buildXk.setText(response.getXk());
        buildSq.setText(response.getSq());
        buildCqnx.setText(response.getCqnx());
        buildWy.setText(response.getWy());
        buildGhmj.setText(response.getZmj());
        buildRjl.setText(response.getRjl());
        buildSummary.setText(response.getSummary());
        buildWydz.setText(response.getWydz());
        buildWzjs.setText(response.getWzjs());

        // The default and error images are set before the address, so the placeholder shows while
        // the picture loads and stays if loading fails.
        buildImage.setDefaultImageResId(R.drawable.default_data_image);
        buildImage.setErrorImageResId(R.drawable.default_data_image);
        buildImage.setImageUrl(response.getImage_bz(), ImageCacheManager.getInstance().getImageLoader());
    }
}
