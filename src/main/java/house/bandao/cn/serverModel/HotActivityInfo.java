/*
 * One hot activity (manual.list cat=27) or pushed news item (cat=28), as Gson reads it. The lists
 * call length() and trim() on title and summary, so they default to "".
 */
package house.bandao.cn.serverModel;

public class HotActivityInfo {
    private String title = "";
    private String summary = "";
    private String image = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
