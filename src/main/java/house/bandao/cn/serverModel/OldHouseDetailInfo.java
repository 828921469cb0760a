/*
 * Carries every detail of one second-hand listing: id fields, type fields kept as int codes,
 * location and floor text, area and price ranges, facility code arrays, descriptions, contact data
 * and eight image slots. All values go through plain getters and setters with no checks or
 * conversion. The image fields are also public and can be written directly, which bypasses
 * nothing, because their setters do no extra work. Unset int and float fields read as 0, and unset
 * strings and arrays read as null.
 */
package house.bandao.cn.serverModel;

public class OldHouseDetailInfo {
    private String id;
    private String store_id;
    private String user_id;
    /**
     * method, lx, hx, cx and zx are int codes; an unset one reads as 0, so 0 cannot be told apart
     * from a missing value unless 0 is never a real code.
     */
    private int method;//租售类型
    private String area;//区域
    private String addr;//地址
    private String wyname;//物业名称
    private int lx;//房屋类型
    private int hx;//房屋户型
    /**
     * lc and lcg are strings even though they hold floor numbers, so comparing floors needs
     * parsing; as text "10" sorts before "9".
     */
    private String lc;//楼层
    private String lcg;//总楼层
    private int cx;//楼层朝向
    private String cq;//权属
    private int zx;//装修程度
    /**
     * pt, zpt and zb are int arrays of codes; their getters return the stored array itself, so
     * writing into the result changes this object.
     */
    private int[] pt;//配套
    private int[] zpt;//周边配套
    private int[] zb;//周边公共设施
    /**
     * mj and mj_max are both strings, with no check that mj stays at or below mj_max.
     */
    private String mj;//建筑面积
    private String mj_max;//建筑面积
    private String nd;//楼层年代
    /**
     * zj is a float while zj_max is a string, so a range test must parse zj_max first; float keeps
     * about seven significant digits, so 12345678.9 is stored as 12345679.0.
     */
    private float zj;//总价
    private String zj_max;//总价最大值
    /**
     * sj follows the same float-and-string split as zj, with the same precision limit and a value
     * of 0.0 when unset.
     */
    private float sj;//二居市价
    private String sj_max;//二居市价最大值
    /**
     * end_time and postdate are stored as text without any format check, so ordering them as dates
     * needs parsing.
     */
    private String end_time;//到期时间
    private String postdate;//发布时间
    private String email;//邮箱
    private String mjmemo;//建筑描述
    private String jtmemo;//交通描述
    private String memo;//其他
    /**
     * term is free text here, unlike the int codes above.
     */
    private String term;//状态
    private String contname;//联系人
    private String contmethod;//联系方式

    /**
     * Eight image slots, each a plain field plus an s-suffixed partner, are public and also have
     * accessors; a listing with three images leaves slots 4 to 8 null.
     */
    public String image1;
    public String image1s;
    public String image2;
    public String image2s;
    public String image3;
    public String image3s;
    public String image4;
    public String image4s;
    public String image5;
    public String image5s;
    public String image6;
    public String image6s;
    public String image7;
    public String image7s;
    public String image8;
    public String image8s;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getWyname() {
        return wyname;
    }

    public void setWyname(String wyname) {
        this.wyname = wyname;
    }

    public int getLx() {
        return lx;
    }

    public void setLx(int lx) {
        this.lx = lx;
    }

    public int getHx() {
        return hx;
    }

    public void setHx(int hx) {
        this.hx = hx;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getLcg() {
        return lcg;
    }

    public void setLcg(String lcg) {
        this.lcg = lcg;
    }

    public int getCx() {
        return cx;
    }

    public void setCx(int cx) {
        this.cx = cx;
    }

    public String getCq() {
        return cq;
    }

    public void setCq(String cq) {
        this.cq = cq;
    }

    public int getZx() {
        return zx;
    }

    public void setZx(int zx) {
        this.zx = zx;
    }

    /**
     * Returns the array itself, not a copy, so callers sharing it see each other's changes.
     */
    public int[] getPt() {
        return pt;
    }

    /**
     * Keeps the given array reference, so a caller that later edits its array edits this listing
     * too; null is accepted.
     */
    public void setPt(int[] pt) {
        this.pt = pt;
    }

    public int[] getZpt() {
        return zpt;
    }

    public void setZpt(int[] zpt) {
        this.zpt = zpt;
    }

    public int[] getZb() {
        return zb;
    }

    public void setZb(int[] zb) {
        this.zb = zb;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getMj_max() {
        return mj_max;
    }

    public void setMj_max(String mj_max) {
        this.mj_max = mj_max;
    }

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    /**
     * Returns the raw float; printing it gives forms such as 1.2345679E7 for large totals, so
     * display code should format it.
     */
    public float getZj() {
        return zj;
    }

    public void setZj(float zj) {
        this.zj = zj;
    }

    public String getZj_max() {
        return zj_max;
    }

    public void setZj_max(String zj_max) {
        this.zj_max = zj_max;
    }

    public float getSj() {
        return sj;
    }

    public void setSj(float sj) {
        this.sj = sj;
    }

    public String getSj_max() {
        return sj_max;
    }

    public void setSj_max(String sj_max) {
        this.sj_max = sj_max;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPostdate() {
        return postdate;
    }

    public void setPostdate(String postdate) {
        this.postdate = postdate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMjmemo() {
        return mjmemo;
    }

    public void setMjmemo(String mjmemo) {
        this.mjmemo = mjmemo;
    }

    public String getJtmemo() {
        return jtmemo;
    }

    public void setJtmemo(String jtmemo) {
        this.jtmemo = jtmemo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getContname() {
        return contname;
    }

    public void setContname(String contname) {
        this.contname = contname;
    }

    public String getContmethod() {
        return contmethod;
    }

    public void setContmethod(String contmethod) {
        this.contmethod = contmethod;
    }

    /**
     * Reads the public field directly, so a value written to image1 without the setter is returned
     * the same way.
     */
    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage1s() {
        return image1s;
    }

    public void setImage1s(String image1s) {
        this.image1s = image1s;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage2s() {
        return image2s;
    }

    public void setImage2s(String image2s) {
        this.image2s = image2s;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage3s() {
        return image3s;
    }

    public void setImage3s(String image3s) {
        this.image3s = image3s;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage4s() {
        return image4s;
    }

    public void setImage4s(String image4s) {
        this.image4s = image4s;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getImage5s() {
        return image5s;
    }

    public void setImage5s(String image5s) {
        this.image5s = image5s;
    }

    public String getImage6() {
        return image6;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }

    public String getImage6s() {
        return image6s;
    }

    public void setImage6s(String image6s) {
        this.image6s = image6s;
    }

    public String getImage7() {
        return image7;
    }

    public void setImage7(String image7) {
        this.image7 = image7;
    }

    public String getImage7s() {
        return image7s;
    }

    public void setImage7s(String image7s) {
        this.image7s = image7s;
    }

    public String getImage8() {
        return image8;
    }

    public void setImage8(String image8) {
        this.image8 = image8;
    }

    public String getImage8s() {
        return image8s;
    }

    public void setImage8s(String image8s) {
        this.image8s = image8s;
    }
}
