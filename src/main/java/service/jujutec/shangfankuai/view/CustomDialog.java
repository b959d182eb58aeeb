/*
 * Wraps a caller-supplied view in a dialog whose window is sized, as fractions of the screen, when
 * showMyCustomDialog runs. The ratios can be given to the constructor or set later. They take
 * effect only at the next showMyCustomDialog call; calling show() directly skips the sizing.
 */
package service.jujutec.shangfankuai.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import service.jujutec.shangfankuai.R;

/**
 * 显示一个自定义View的对话框，宽高按屏幕的比例设置（未设置时随内容）
 */
public class CustomDialog extends Dialog {

	/**
	 * A ratio of 0 (the default) or below means wrap content on that axis.
	 */
	private double widthRatio;
	private double heightRatio;

	public CustomDialog(Context context, View view) {
		super(context, R.style.MyDialog);
		setContentView(view);
	}

	public CustomDialog(Context context, View view, double widthRatio, double heightRatio) {
		this(context, view);
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
	}

	/** 宽度占屏幕宽度的比例 */
	public void setWith(double widthRatio) {
		this.widthRatio = widthRatio;
	}

	/** 高度占屏幕高度的比例 */
	public void setHeight(double heightRatio) {
		this.heightRatio = heightRatio;
	}

	public void showMyCustomDialog() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		DisplayMetrics d = getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams p = window.getAttributes();
		// Sizes come from the current display metrics; e.g. a width ratio of 0.5 on a 1080 px wide
		// screen gives 540 px, and the cast drops any fraction.
		p.width = widthRatio > 0 ? (int) (d.widthPixels * widthRatio)
				: ViewGroup.LayoutParams.WRAP_CONTENT;
		p.height = heightRatio > 0 ? (int) (d.heightPixels * heightRatio)
				: ViewGroup.LayoutParams.WRAP_CONTENT;
		// The attributes are written back before show so the window opens at this size.
		window.setAttributes(p);
		show();
	}

	public void closeMyDialog() {
		dismiss();
	}
}
