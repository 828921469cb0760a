/*
 * A saved zoom state: the scale and the focus coordinates that Zoomable.zoomTo takes.
 */
package house.bandao.cn.widget.ZoomNetworkImageView;

public class ZoomInfo {
    public final float scale;
    public final float focusX;
    public final float focusY;

    public ZoomInfo(float scale, float focusX, float focusY) {
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
    }
}
