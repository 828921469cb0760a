/*
 * One row of the home recommendation list (module=index), as Gson reads it. text1 is a new-build
 * project id, text2 a listing id and url a news page; text3 to text6 are the state, district,
 * price and address shown in the row. The fields the screen reads without a null check default
 * to "".
 */
package house.bandao.cn.serverModel;

public class RecommendListInfo {
    private String url = "";
    private String text1 = "";//新房楼盘id
    private String text2 = "";//二手房房源id
    private String text3;//状态
    private String text4;//区域
    private String text5;//价格
    private String text6;//地址
    private String title = "";
    private String summary = "";
    private String image = "";

    public String getUrl() {
        return url;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getText4() {
        return text4;
    }

    public String getText5() {
        return text5;
    }

    public String getText6() {
        return text6;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }
}
