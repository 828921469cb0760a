/*
 * Plain data holder for one OldHouse row, registered with its DAO by DaoSession. It carries an id,
 * text fields, several Integer and Float fields, a post date kept as text, two image strings and
 * an update Date, each with a getter and setter and no validation. Serializable lets a whole
 * instance be passed wherever Java serialization is used.
 */
package house.bandao.cn.dao;

public class OldHouse implements java.io.Serializable {

    /**
     * The id is null until one is set, since the no-arg constructor leaves every field null.
     */
    private Long id;
    private String serverid;
    private String store_id;
    private String user_id;
    /**
     * The Integer fields here are boxed and may be null; unboxing one into an int throws
     * NullPointerException.
     */
    private Integer method;
    private String area;
    private String addr;
    private String wyname;
    /**
     * In NewHouse lx is a String, but here it is an Integer, so code shared between the two types
     * cannot treat this field alike.
     */
    private Integer lx;
    private Integer hx;
    private String lc;
    private String lcg;
    private Integer cx;
    private String cq;
    /**
     * Float is binary floating point, so decimal amounts may not be stored exactly and can show
     * rounding when compared or printed; both fields may also be null.
     */
    private Float zj;
    private Float sj;
    /**
     * The post date is a free-form string while updateDate is a java.util.Date; nothing here
     * converts between them or checks the format.
     */
    private String postdate;
    private String memo;
    private String term;
    private String contname;
    private String contmethod;
    private String image1;
    private String image1s;
    /**
     * The Date is held by reference: the getter returns the stored object and the setter keeps the
     * caller's, so later changes to that object change the entity.
     */
    private java.util.Date updateDate;
    private Integer fhtype;

    public OldHouse() {
    }

    /**
     * Sets only the id; all other fields stay null.
     */
    public OldHouse(Long id) {
        this.id = id;
    }

    /**
     * Twenty-five positional arguments come in runs of the same type, so two swapped String,
     * Integer or Float arguments still compile; match the field order exactly.
     */
    public OldHouse(Long id, String serverid, String store_id, String user_id, Integer method, String area, String addr, String wyname, Integer lx, Integer hx, String lc, String lcg, Integer cx, String cq, Float zj, Float sj, String postdate, String memo, String term, String contname, String contmethod, String image1, String image1s, java.util.Date updateDate, Integer fhtype) {
        this.id = id;
        this.serverid = serverid;
        this.store_id = store_id;
        this.user_id = user_id;
        this.method = method;
        this.area = area;
        this.addr = addr;
        this.wyname = wyname;
        this.lx = lx;
        this.hx = hx;
        this.lc = lc;
        this.lcg = lcg;
        this.cx = cx;
        this.cq = cq;
        this.zj = zj;
        this.sj = sj;
        this.postdate = postdate;
        this.memo = memo;
        this.term = term;
        this.contname = contname;
        this.contmethod = contmethod;
        this.image1 = image1;
        this.image1s = image1s;
        this.updateDate = updateDate;
        this.fhtype = fhtype;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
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

    public Integer getMethod() {
        return method;
    }

    public void setMethod(Integer method) {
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

    public Integer getLx() {
        return lx;
    }

    public void setLx(Integer lx) {
        this.lx = lx;
    }

    public Integer getHx() {
        return hx;
    }

    public void setHx(Integer hx) {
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

    public Integer getCx() {
        return cx;
    }

    public void setCx(Integer cx) {
        this.cx = cx;
    }

    public String getCq() {
        return cq;
    }

    public void setCq(String cq) {
        this.cq = cq;
    }

    public Float getZj() {
        return zj;
    }

    /**
     * Stores the value as given, including null, with no range check.
     */
    public void setZj(Float zj) {
        this.zj = zj;
    }

    public Float getSj() {
        return sj;
    }

    public void setSj(Float sj) {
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

    public java.util.Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(java.util.Date updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getFhtype() {
        return fhtype;
    }

    /**
     * Like the other setters, this does no check and accepts null.
     */
    public void setFhtype(Integer fhtype) {
        this.fhtype = fhtype;
    }

}
