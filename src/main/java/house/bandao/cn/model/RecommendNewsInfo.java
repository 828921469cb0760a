/*
 * One headline of the fixed news list: only its name.
 */
package house.bandao.cn.model;

public class RecommendNewsInfo {
    private String newsName;//新闻标题

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }
}
