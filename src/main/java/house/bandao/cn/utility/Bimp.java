/*
 * Bitmap helpers for the photo strip of the publish forms: getLoacalBitmap reads a picked picture
 * from its file, scaled down so a camera-sized photo does not exhaust memory; createFramedPhoto
 * draws it into a square thumbnail with rounded corners.
 */
package house.bandao.cn.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class Bimp {
    /** A decoded picture is halved until its longer side is less than twice this many pixels. */
    private static final int MAX_SIDE = 960;

    /**
     * 读取本地图片，按 2 的倍数缩小到长边小于 2×MAX_SIDE
     *
     * @return 图片，路径为空或不是图片时为 null
     */
    public static Bitmap getLoacalBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 生成 width×height 的圆角缩略图
     *
     * @param image 原图，为 null 时只画出灰色底
     * @param outerRadiusRat 圆角半径(px)
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, int outerRadiusRat) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF outerRect = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
        if (image != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new Rect(0, 0, width, height), paint);
        }
        return output;
    }
}
