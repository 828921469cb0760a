/*
 * One picture of the home carousel (manual.list cat=23), as Gson reads it. A tap goes by the first
 * non-empty one of text1 (new-build project id), text2 (listing id) and url (news page), so those
 * default to "" when the server leaves them out.
 */
package house.bandao.cn.serverModel;

public class HomeCarousel {
    private String image = "";
    private String title = "";
    private String text1 = "";//新房楼盘id
    private String text2 = "";//二手房房源id
    private String url = "";//资讯页面地址

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getUrl() {
        return url;
    }
}
