/*
 * Describes one album entry by its title, image count and url; all three are unchecked strings, so
 * the count must be parsed before any numeric use.
 */
package house.bandao.cn.model;

/**
 *
 * @Description: 相册中相册列表
 */
public class NewHouseAlbumsInfo {
	private String titleName;//标题
	private String imageCount;//数量
	private String url;//url

	public String getTitleName() {
		return titleName;
	}

	public String getImageCount() {
		return imageCount;
	}

	public String getUrl() {
		return url;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setImageCount(String imageCount) {
		this.imageCount = imageCount;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
