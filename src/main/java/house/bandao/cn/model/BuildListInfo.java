/*
 * Holds the text shown for one property in a list: name, state, distance, price, address, type and
 * image. Each field is set and read through plain accessors with no checks, so every field stays
 * null until its setter is called.
 */
package house.bandao.cn.model;

/**
 *
 * @Description: 大家在看楼盘
 */
public class BuildListInfo {
	private String buildName;//楼盘名字
	private String buildState;//楼盘状态
	/**
	 * Distance and price are kept as strings, so any sorting or arithmetic on them needs parsing
	 * first.
	 */
	private String buildDistance;//楼盘距离
	private String buildPrice;//楼盘价格
	private String buildAddress;//楼盘地址
	private String buildType;//楼盘类型
	private String buildImage;//楼盘图片

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getBuildState() {
		return buildState;
	}

	public void setBuildState(String buildState) {
		this.buildState = buildState;
	}

	public String getBuildDistance() {
		return buildDistance;
	}

	public void setBuildDistance(String buildDistance) {
		this.buildDistance = buildDistance;
	}

	public String getBuildPrice() {
		return buildPrice;
	}

	public void setBuildPrice(String buildPrice) {
		this.buildPrice = buildPrice;
	}

	public String getBuildAddress() {
		return buildAddress;
	}

	public void setBuildAddress(String buildAddress) {
		this.buildAddress = buildAddress;
	}

	public String getBuildType() {
		return buildType;
	}

	public void setBuildType(String buildType) {
		this.buildType = buildType;
	}

	public String getBuildImage() {
		return buildImage;
	}

	public void setBuildImage(String buildImage) {
		this.buildImage = buildImage;
	}
}
