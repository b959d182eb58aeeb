/*
 * Stretches a bitmap to exact pixel dimensions, with bilinear filtering on for smoother scaling.
 */
package service.jujutec.shangfankuai.printer;

import android.graphics.Bitmap;

public class ImageUtil {
    /**
     * 缩放图片到指定宽高，不保持原比例
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
