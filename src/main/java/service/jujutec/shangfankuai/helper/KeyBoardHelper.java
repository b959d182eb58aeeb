/*
 * Watches every global layout of the activity's decor view and treats the strip of screen below
 * the visible window frame as the soft keyboard. setKeyBoardListener installs the layout listener,
 * and keyBoardHeight remembers the last reported height so callbacks fire only when it changes.
 */
package service.jujutec.shangfankuai.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the height the window is left with.
 */
public class KeyBoardHelper {

	/** 软键盘弹出、收起 */
	public interface OnKeyBoardStatusChangeListener {
		void onKeyBoardPop(int keyBoardHeight);

		void onKeyBoardClose(int oldKeyBoardHeight);
	}

	private View decorView;
	private int keyBoardHeight;
	private OnKeyBoardStatusChangeListener listener;

	public KeyBoardHelper(Activity activity) {
		decorView = activity.getWindow().getDecorView();
	}

	public void setKeyBoardListener(OnKeyBoardStatusChangeListener keyBoardListener) {
		listener = keyBoardListener;
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect visible = new Rect();
						decorView.getWindowVisibleDisplayFrame(visible);
						int screenHeight = decorView.getRootView().getHeight();
						// Root height minus the bottom of the visible frame. With a 1920 px root
						// the threshold is 480, so an 800 px gap reports a pop, while a gap of 480
						// or less counts as closed and fires onKeyBoardClose only once.
						int height = screenHeight - visible.bottom;
						// 超过屏幕的1/4才算键盘
						if (height > screenHeight / 4) {
							if (keyBoardHeight != height) {
								keyBoardHeight = height;
								listener.onKeyBoardPop(height);
							}
						} else if (keyBoardHeight != 0) {
							int oldHeight = keyBoardHeight;
							keyBoardHeight = 0;
							listener.onKeyBoardClose(oldHeight);
						}
					}
				});
	}
}
