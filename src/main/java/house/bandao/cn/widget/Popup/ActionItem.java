/*
 * Pairs a popup entry's title with its icon, either taking both as given or loading them from the
 * Context's resources by ID.
 */
package house.bandao.cn.widget.Popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * @description: popup对象
 */
public class ActionItem {
    /**
     * Public and set only by the constructors, so readers use the fields directly.
     */
    public String    mTitle;
    public Drawable  mDrawable;

    public ActionItem(Drawable drawable, String title) {
        mDrawable = drawable;
        mTitle = title;
    }

    public ActionItem(Context context, int titleId, int drawableId) {
        mTitle = (String) context.getResources().getText(titleId);
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, String title, int drawableId) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(drawableId);
    }
}
