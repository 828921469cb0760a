/*
 * Plain data holder for one MortgageRate row, registered with its DAO by DaoSession: the rate's
 * type (commercial or gjj), its title as the rate list shows it, and the rate itself.
 */
package house.bandao.cn.dao;

public class MortgageRate implements java.io.Serializable {

    private Long id;
    private String type;
    private String title;
    private Float rate;

    public MortgageRate() {
    }

    public MortgageRate(Long id, String type, String title, Float rate) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.rate = rate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Float getRate() {
        return rate;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }
}
