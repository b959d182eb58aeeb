/*
 * A horizontal bar whose back, title and right-hand text views are inflated from view_title_bar
 * into the bar itself. Callers set the title and the back action through Setting, and can reach
 * all three views through the public fields.
 */
package service.jujutec.shangfankuai.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

/**
 * 页面顶部的标题栏：左边返回（tv_layout_title_back），中间标题，右边按钮（tv_layout_title_home）
 */
public class TitleBar extends LinearLayout {

	public TextView tvBack;
	public TextView tvTitle;
	public TextView tvHome;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.parseColor("#ff5555"));
		// Minimum height of 48 dp, e.g. 96 px at density 2.0.
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		// With attachToRoot true the layout's views become children of this bar, so the
		// findViewById calls below find them; those lookups must come after this call.
		LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
		tvBack = (TextView) findViewById(R.id.tv_layout_title_back);
		tvTitle = (TextView) findViewById(R.id.tv_layout_title_text);
		tvHome = (TextView) findViewById(R.id.tv_layout_title_home);
	}

	/** 设置标题，点返回关闭activity */
	public void Setting(final Activity activity, String title) {
		tvTitle.setText(title);
		// The back view only finishes the given activity; tvHome gets no listener here.
		tvBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public String getTitle() {
		return tvTitle.getText().toString();
	}
}
