/*
 * Holds the summary fields of one second-hand listing, a subset of OldHouseDetailInfo with the
 * same names and types but only the first image slot. Every field is public and also has a getter
 * and setter that store and return values unchanged. Direct field access and the accessors are
 * therefore interchangeable.
 */
package house.bandao.cn.serverModel;

public class OldHouseInfo {
    public String id;
    public String store_id;
    public String user_id;
    /**
     * method, lx, hx and cx are int codes that read as 0 when unset, which cannot be told apart
     * from a real 0 code.
     */
    public int method;
    public String area;
    public String addr;
    public String wyname;
    public int lx;
    public int hx;
    /**
     * lc and lcg are floor strings; compare them as numbers only after parsing, since as text "10"
     * sorts before "9".
     */
    public String lc;
    public String lcg;
    public int cx;
    public String cq;
    /**
     * zj and sj are floats with about seven significant digits and a default of 0.0, so an unset
     * price and a price of zero look the same.
     */
    public float zj;
    public float sj;
    /**
     * postdate is plain text with no format check.
     */
    public String postdate;
    public String term;
    public String contname;
    public String contmethod;
    public String memo;
    /**
     * Only image1 and image1s are kept; the other image slots of OldHouseDetailInfo have no
     * counterpart here.
     */
    public String image1;
    public String image1s;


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

    /**
     * Returns the raw float, which prints in scientific form from 10000000 upward, for example
     * 1.2345679E7.
     */
    public float getZj() {
        return zj;
    }

    public void setZj(float zj) {
        this.zj = zj;
    }

    public float getSj() {
        return sj;
    }

    public void setSj(float sj) {
        this.sj = sj;
    }

    public String getPostdate() {
        return postdate;
    }

    public void setPostdate(String postdate) {
        this.postdate = postdate;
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
}
