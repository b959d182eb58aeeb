// Stand-in for the ZJ wifi printer SDK's picture helper: draws a bitmap file on a white canvas and
// turns it into ESC/POS raster bytes (GS v 0 layout: width/8 bytes per row, 1 = black dot, top bit first).
package com.zj.wfsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PrintPic {
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private int width;
    private int length;

    /** A white canvas w dots wide (a multiple of 8) and up to 10 * w rows long. */
    public void initCanvas(int w) {
        width = w;
        length = 0;
        bitmap = Bitmap.createBitmap(w, w * 10, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    /** Draws the image file at (x, y); a file that cannot be decoded draws nothing. */
    public void drawImage(float x, float y, String path) {
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, x, y, paint);
        int bottom = Math.min((int) (y + image.getHeight()), bitmap.getHeight());
        if (bottom > length) {
            length = bottom;
        }
    }

    /** The drawn rows, getLength() of them, each getWidth() / 8 bytes. */
    public byte[] printDraw() {
        int rowBytes = width / 8;
        byte[] data = new byte[rowBytes * length];
        int[] row = new int[width];
        for (int y = 0; y < length; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < rowBytes * 8; x++) {
                int c = row[x];
                int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (gray < 128) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    public int getWidth() {
        return width;
    }

    /** Number of rows drawn so far; 0 when no image was drawn. */
    public int getLength() {
        return length;
    }
}
