/*
 * Holds the summary fields of one new-build property, a subset of HouseNewDetailInfo's fields with
 * the same names and string types but without the image list, image count and long parameter
 * texts. Values pass through getters and setters unchanged, and unset fields stay null.
 */
package house.bandao.cn.serverModel;

public class HouseNewInfo {
    private String id;
    private String name;
    private String cq;
    private String lx;
    private String tel;
    private String kp;
    private String addr;
    private String wydz;
    /**
     * Only the price text is kept here, with no separate aprice, so sorting by price needs this
     * string parsed.
     */
    private String aprice_text;
    private String summary;
    /**
     * summary and editor_review hold free text that is null when not supplied.
     */
    private String editor_review;
    private String cw;
    /**
     * Latitude and longitude are strings and need parsing before numeric use; an unset pair is
     * null, and Double.parseDouble throws on it.
     */
    private String latitude;
    private String longitude;
    private String ss;
    /**
     * image_bz is the only image reference this type keeps.
     */
    private String image_bz;//主图所在地址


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
}
