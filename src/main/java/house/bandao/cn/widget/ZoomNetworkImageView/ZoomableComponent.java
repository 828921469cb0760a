/*
 * Combines zooming, panning, ZoomInfo state save/restore and current zoom level.
 */
package house.bandao.cn.widget.ZoomNetworkImageView;

public interface ZoomableComponent extends Zoomable, Restorable<ZoomInfo> {

    float getZoomLevel();
}
