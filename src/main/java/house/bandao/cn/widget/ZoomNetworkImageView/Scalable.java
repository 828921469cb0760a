package house.bandao.cn.widget.ZoomNetworkImageView;

/**
 * A thing that can scale itself.
 */
interface Scalable {

    /**
     * Scale to a scale around the given focus coordinates.
     * 
     * @param scale the scale to move to
     * @param focusX the focus x coordinate
     * @param focusY the focus y coordinate
     */
    void scaleTo(float scale, float focusX, float focusY);
}
