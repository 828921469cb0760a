/*
 * One picture of a new-build project as the server lists it (an element of the images list of
 * HouseNewDetailInfo and of the house.new.images.* replies): only its address is read.
 */
package house.bandao.cn.serverModel;

public class HouseNewDetailInfo_Images {
    private String url;//图片地址

    public String getUrl() {
        return url;
    }
}
