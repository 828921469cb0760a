/*
 * One picture of a news category's carousel, as Gson reads it: the picture and the url of the page
 * a tap opens.
 */
package house.bandao.cn.model;

public class NewsRotateInfo {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
