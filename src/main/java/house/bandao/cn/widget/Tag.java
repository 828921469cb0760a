/*
 * Holds the data for one selectable tag: a numeric id, a title, a checked flag and three drawable
 * resource IDs for the left icon, right icon and background selector. It implements Serializable,
 * and every field is a primitive or a String, so a tag can be serialized whole.
 */
package house.bandao.cn.widget;

import java.io.Serializable;

/**
 * @description: 标签类
 */
public class Tag implements Serializable {

    /**
     * Fixed so that serialized tags stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    /**
     * Tag ID
     */
    private int id;

    /**
     * Tag Title
     */
    private String title;

    /**
     * Tag is checked
     */
    private boolean isChecked;
    /**
     * Tag左侧图片
     */
    private int leftDrawableResId;
    /**
     * Tag右侧图片
     */
    private int rightDrawableResId;
    /**
     * Tag背景图片(Selector)
     */
    private int backgroundResId;

    /**
     * Leaves every field at its default: id 0, title null, unchecked, and all resource IDs 0.
     */
    public Tag() {
        super();
    }

    /**
     * @param id 标签ID
     * @param title 标签名称
     */
    public Tag(int id, String title) {
        super();
        // The other fields keep their defaults: unchecked and all three resource IDs 0.
        this.id = id;
        this.title = title;
    }

    /**
     * @return 标签背景图片
     */
    public int getBackgroundResId() {
        return backgroundResId;
    }

    /**
     * @return 标签ID
     */
    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
