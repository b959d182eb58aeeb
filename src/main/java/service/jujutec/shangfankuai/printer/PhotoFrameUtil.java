/*
 * Produces a width x height bitmap holding the photo clipped to a rounded rectangle, by drawing an
 * opaque mask and then compositing the photo onto it.
 */
package service.jujutec.shangfankuai.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class PhotoFrameUtil {
    /**
     * 把图片缩放到 width x height，并裁成圆角，radius 为圆角半径（像素）
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap photo, int radius) {
        // ARGB_8888 keeps an alpha channel, so pixels outside the rounded mask stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // SRC_IN keeps the photo only where the rounded rectangle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect takes the whole photo and stretches it to the target, ignoring its
        // aspect ratio.
        canvas.drawBitmap(photo, null, new Rect(0, 0, width, height), paint);
        return output;
    }
}
