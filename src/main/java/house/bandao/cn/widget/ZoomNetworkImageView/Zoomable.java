package house.bandao.cn.widget.ZoomNetworkImageView;

/**
 * Some thing that can be zoomed into.
 */
public interface Zoomable {
    
    /**
     * Zoom to a scale and set the focus coordinates.
     * 
     * @param scale the scale to move to
     * @param focusX the focus x coordinate
     * @param focusY the focus y coordinate
     */
    void zoomTo(float scale, float focusX, float focusY);

    /**
     * Pans to focus coordinates.
     *     
     * @param focusX the focus x coordinate
     * @param focusY the focus y coordinate
     */
    void panTo(float focusX, float focusY);
    
}
