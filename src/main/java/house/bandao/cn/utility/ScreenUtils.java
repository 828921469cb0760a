/*
 * Screen size in pixels and dp-to-pixel conversion, from the context's display metrics.
 */
package house.bandao.cn.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /** 屏幕宽度（像素） */
    public static int getScreenW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 屏幕高度（像素） */
    public static int getScreenH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** dp 转为像素 */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
