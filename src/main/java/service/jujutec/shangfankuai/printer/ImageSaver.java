/*
 * Writes the bitmap into the system image store through MediaStore.insertImage. The location it
 * returns is not kept, so callers cannot learn where the image went.
 */
package service.jujutec.shangfankuai.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImageSaver {
    /**
     * 将图片保存到系统相册，文件名取当前毫秒数。可在后台线程调用。
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        String name = System.currentTimeMillis() + ".jpg";
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
    }
}
