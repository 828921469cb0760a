/*
 * One news entry (动态) of a new-build project from house.new.dt: its text and the date it was
 * added, both shown as they come.
 */
package house.bandao.cn.serverModel;

public class HouseNewDtInfo {
    private String content;//动态内容
    private String add_time;//发布时间

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
