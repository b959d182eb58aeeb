/*
 * Draws a centred square viewfinder over the camera preview. Four translucent rectangles cover
 * everything outside the square, then a 4-pixel green border is drawn just inside its edges.
 */
package service.jujutec.shangfankuai.weixinzxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在摄像头预览上的取景框：中间一个方框，框外半透明遮罩
 */
public final class ViewfinderView extends View {

	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xff00ff00;

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// 方框边长取短边的3/5，居中
		int size = Math.min(width, height) * 3 / 5;
		// For example, a 1080x1920 view gives size 648, left 216, top 636, right 864 and bottom
		// 1284.
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		int right = left + size;
		int bottom = top + size;

		paint.setColor(MASK_COLOR);
		// The top strip, the two side strips and the bottom strip cover the area outside the
		// square without overlapping.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);

		paint.setColor(FRAME_COLOR);
		canvas.drawRect(left, top, right, top + 4, paint);
		canvas.drawRect(left, bottom - 4, right, bottom, paint);
		canvas.drawRect(left, top, left + 4, bottom, paint);
		canvas.drawRect(right - 4, top, right, bottom, paint);
	}

	/**
	 * 开始扫描时重画取景框
	 */
	public void drawViewfinder() {
		// Only requests a redraw; onDraw recomputes the square from the current size every time.
		invalidate();
	}
}
