/*
 * One article of a news category's list, as Gson reads it: title, summary, picture and the url of
 * its page.
 */
package house.bandao.cn.model;

public class NewsInfo {
    private String title;
    private String summary;
    private String image;
    private String url;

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
