/*
 * Plain data holder for one NewHouse row, registered with its DAO by DaoSession. It holds an id, a
 * set of text fields, an update date and an integer type field, each with a getter and setter and
 * no logic of its own. It is Serializable, so an instance can be passed whole wherever Java
 * serialization is used.
 */
package house.bandao.cn.dao;

public class NewHouse implements java.io.Serializable {

    /**
     * The id is a boxed Long, so a new record can have no id (null); every field starts null after
     * the no-arg constructor.
     */
    private Long id;
    private String serverid;
    private String name;
    private String cq;
    private String tel;
    private String lx;
    private String kp;
    private String addr;
    private String wydz;
    private String aprice_text;
    private String summary;
    private String editor_review;
    private String cw;
    /**
     * Latitude and longitude are kept as strings, so any caller that needs numbers must parse them
     * and handle null or unparseable text.
     */
    private String latitude;
    private String longitude;
    private String ss;
    private String image_bz;
    /**
     * A Date is mutable and is held by reference: the getter returns this same object and the
     * setter keeps the caller's, so changing it afterwards changes the entity.
     */
    private java.util.Date updateDate;
    /**
     * This is an Integer, not an int, so it may be null; unboxing a null result from getFhtype
     * into an int throws NullPointerException.
     */
    private Integer fhtype;

    public NewHouse() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public NewHouse(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and most are String, so swapping two of them still compiles; keep
     * the order in step with the field list and with every caller of this constructor.
     */
    public NewHouse(Long id, String serverid, String name, String cq, String tel, String lx, String kp, String addr, String wydz, String aprice_text, String summary, String editor_review, String cw, String latitude, String longitude, String ss, String image_bz, java.util.Date updateDate, Integer fhtype) {
        this.id = id;
        this.serverid = serverid;
        this.name = name;
        this.cq = cq;
        this.tel = tel;
        this.lx = lx;
        this.kp = kp;
        this.addr = addr;
        this.wydz = wydz;
        this.aprice_text = aprice_text;
        this.summary = summary;
        this.editor_review = editor_review;
        this.cw = cw;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ss = ss;
        this.image_bz = image_bz;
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

    public String getKp() {
        return kp;
    }

    public void setKp(String kp) {
        this.kp = kp;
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

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getImage_bz() {
        return image_bz;
    }

    public void setImage_bz(String image_bz) {
        this.image_bz = image_bz;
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
     * No check is done on the value; null and any integer are stored as given.
     */
    public void setFhtype(Integer fhtype) {
        this.fhtype = fhtype;
    }

}
