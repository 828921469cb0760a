package house.bandao.cn.widget.ZoomNetworkImageView;

/**
 * Something that can be restored to an earlier state.
 * 
 * @param <T> the type of state needed to restore the original state
 */
interface Restorable<T> {

    /**
     * Save the state of the object.
     * 
     * <p>Calling {@link #restore(Object)} with the result of this method should
     *  result the object to be in the same state as before calling this method
     *  
     * @return an object or value that represents the current state of the object
     */
    T save();
    
    /**
     * Restore the object to an earlier state.
     */
    void restore(T beforeState);
    
}
