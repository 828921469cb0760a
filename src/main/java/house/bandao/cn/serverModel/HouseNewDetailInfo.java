/*
 * Carries every detail of one new-build property as a plain bean: identity, sales and fee text,
 * developer and location data, long descriptive texts, and a list of album images. Each field is
 * read and written only through its own getter and setter, which store and return values unchanged
 * with no checks, so any unset field is null. Nothing ties the fields together; for instance
 * totalimages and images are set separately and may disagree.
 */
package house.bandao.cn.serverModel;

import java.util.ArrayList;

public class HouseNewDetailInfo {
    /**
     * id and name have no checks here; an unset id stays null, so callers comparing ids should
     * guard against null.
     */
    private String id;
    private String name;
    private String cq;
    private String lx;
    private String xmts;//项目特色
    private String xs;//销售状态
    private String zx;//装修
    private String sq;//商圈
    private String rjl;//容积率

    private String tel;//电话
    private String lh;//楼号
    private String kp_ts;//开盘优惠
    private String kp;//开盘
    private String rz;//入住
    private String wprice;//物业费
    private String wy;//物业类型
    private String kfs;//开发商
    private String xk;//许可证号
    private String addr;
    /**
     * addr and wydz are separate address strings; neither is filled from the other.
     */
    private String wydz;
    private String jiat;
    /**
     * aprice and aprice_text are independent strings; setting one never updates the other, so a
     * numeric price and its display text can drift apart.
     */
    private String aprice;
    private String aprice_text;
    /**
     * summary, jbcs, wzjs, kfsjj and editor_review hold free text of any length, and each is null
     * when not supplied.
     */
    private String summary;
    private String jbcs;//基本参数
    private String wzjs;//位置交通
    private String kfsjj;//开发商简介
    private String editor_review;//编辑点评
    private String cw;//车位
    private String zmj;//总面积
    private String jmj;//健身
    private String cqnx;//产权年限
    /**
     * Coordinates are strings; before numeric use they must be parsed, and Double.parseDouble
     * throws NumberFormatException on non-numeric text and NullPointerException on null, as for an
     * unset latitude.
     */
    private String latitude;
    private String longitude;
    private String dt;//几区几幢
    private String ss;//城市
    /**
     * totalimages is a string count kept apart from the images list: a value of "12" alongside a
     * list of 3 entries is allowed, since no code here compares them.
     */
    private String totalimages;//楼盘相册图片总数
    private String image_bz;//主图所在地址
    /**
     * Starts null rather than empty, so callers iterating images must check for null first.
     */
    private ArrayList<HouseNewDetailInfo_Images> images;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCq() {
        return cq;
    }

    public void setCq(String cq) {
        this.cq = cq;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getXmts() {
        return xmts;
    }

    public void setXmts(String xmts) {
        this.xmts = xmts;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public String getZx() {
        return zx;
    }

    public void setZx(String zx) {
        this.zx = zx;
    }

    public String getSq() {
        return sq;
    }

    public void setSq(String sq) {
        this.sq = sq;
    }

    public String getRjl() {
        return rjl;
    }

    public void setRjl(String rjl) {
        this.rjl = rjl;
    }

    public String getLh() {
        return lh;
    }

    public void setLh(String lh) {
        this.lh = lh;
    }

    public String getKp_ts() {
        return kp_ts;
    }

    public void setKp_ts(String kp_ts) {
        this.kp_ts = kp_ts;
    }

    public String getKp() {
        return kp;
    }

    public void setKp(String kp) {
        this.kp = kp;
    }

    public String getRz() {
        return rz;
    }

    public void setRz(String rz) {
        this.rz = rz;
    }

    public String getWprice() {
        return wprice;
    }

    public void setWprice(String wprice) {
        this.wprice = wprice;
    }

    public String getWy() {
        return wy;
    }

    public void setWy(String wy) {
        this.wy = wy;
    }

    public String getKfs() {
        return kfs;
    }

    public void setKfs(String kfs) {
        this.kfs = kfs;
    }

    public String getXk() {
        return xk;
    }

    public void setXk(String xk) {
        this.xk = xk;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getWydz() {
        return wydz;
    }

    public void setWydz(String wydz) {
        this.wydz = wydz;
    }

    public String getJiat() {
        return jiat;
    }

    public void setJiat(String jiat) {
        this.jiat = jiat;
    }

    public String getAprice() {
        return aprice;
    }

    public void setAprice(String aprice) {
        this.aprice = aprice;
    }

    public String getAprice_text() {
        return aprice_text;
    }

    public void setAprice_text(String aprice_text) {
        this.aprice_text = aprice_text;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getJbcs() {
        return jbcs;
    }

    public void setJbcs(String jbcs) {
        this.jbcs = jbcs;
    }

    public String getWzjs() {
        return wzjs;
    }

    public void setWzjs(String wzjs) {
        this.wzjs = wzjs;
    }

    public String getKfsjj() {
        return kfsjj;
    }

    public void setKfsjj(String kfsjj) {
        this.kfsjj = kfsjj;
    }

    public String getEditor_review() {
        return editor_review;
    }

    public void setEditor_review(String editor_review) {
        this.editor_review = editor_review;
    }

    public String getCw() {
        return cw;
    }

    public void setCw(String cw) {
        this.cw = cw;
    }

    public String getZmj() {
        return zmj;
    }

    public void setZmj(String zmj) {
        this.zmj = zmj;
    }

    public String getJmj() {
        return jmj;
    }

    public void setJmj(String jmj) {
        this.jmj = jmj;
    }

    public String getCqnx() {
        return cqnx;
    }

    public void setCqnx(String cqnx) {
        this.cqnx = cqnx;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's images.
     */
    public ArrayList<HouseNewDetailInfo_Images> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show
     * through getImages, and passing null clears the images.
     */
    public void setImages(ArrayList<HouseNewDetailInfo_Images> images) {
        this.images = images;
    }

    /**
     * Returns the count text unchanged; converting it with Integer.parseInt fails on null or empty
     * text.
     */
    public String getTotalimages() {
        return totalimages;
    }

    public void setTotalimages(String totalimages) {
        this.totalimages = totalimages;
    }

    /**
     * image_bz is independent of images, so the main image need not appear in the list.
     */
    public String getImage_bz() {
        return image_bz;
    }

    public void setImage_bz(String image_bz) {
        this.image_bz = image_bz;
    }
}
