/*
 * One item of the splash list: the address of the start picture.
 */
package house.bandao.cn.serverModel;

public class SplashInfo {
    private String image;

    public String getImage() {
        return image;
    }
}
