/*
 * Base class for the app's screens. onCreate loads the current restaurant and user ids from the
 * private "user" preferences and registers the screen with ReportService. When getContentView
 * supplies a view, onCreate wraps it in a title bar built in code and then calls initView and
 * initData. The title bar's two icons lead, through two listeners, to onViewClicked and
 * handleClick, which call empty hooks that a subclass may override. The remaining methods are
 * shared helpers for toasts, network checks and lenient number parsing.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ReportService;

/**
 * base框架. Two kinds of screens extend it:
 * <ul>
 * <li>framed screens return their content from getContentView(); the frame puts a title bar
 * (back, title, right action) above it and then calls initView() and initData();</li>
 * <li>report screens set their own content view in onCreate and receive the results of
 * ReportService through refresh(List).</li>
 * </ul>
 * Every screen is registered with ReportService while it exists.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Context context;
	/**
	 * getClass() returns the runtime subclass, so TAG holds that screen's simple name, not
	 * "BaseActivity".
	 */
	protected String TAG = getClass().getSimpleName();
	protected String tag = TAG;

	/** 当前餐厅ID（"user"中的rest_id） */
	protected String restId;
	protected String resId;
	protected String restaurantId;
	/** 当前用户ID（"user"中的userid） */
	protected String userId;
	protected String operatorId;

	private TextView titleView;
	private ImageView rightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
		// resId and restaurantId hold the same value as restId, and operatorId holds the same
		// value as userId. All of them are empty strings, not null, when their key is absent.
		restId = prefs.getString("rest_id", "");
		resId = restId;
		restaurantId = restId;
		userId = prefs.getString("userid", "");
		operatorId = userId;
		// Registration comes before the content check, so report screens are registered too.
		ReportService.addActivity(this);

		View content = getContentView();
		// Report screens have no content here; they call setContentView themselves.
		if (content != null) {
			// initView runs only after setContentView, so subclasses can find their views, and
			// initData runs after initView.
			setContentView(createFrame(content));
			initView();
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the simple class name, not the instance, to RemoveActivity.
		ReportService.RemoveActivity(getClass().getSimpleName());
	}

	// 标题栏 + 内容
	private View createFrame(View content) {
		float density = getResources().getDisplayMetrics().density;
		// This is 48 dp in pixels: at density 2.0 the bar is 96 px high and each icon cell is 96
		// by 96 px.
		int barHeight = (int) (48 * density);

		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(Color.parseColor("#E8533F"));

		ImageView backView = new ImageView(this);
		backView.setImageResource(android.R.drawable.ic_menu_revert);
		backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backView.setOnClickListener(new BaseActivityClickListener(this));
		titleBar.addView(backView, new LinearLayout.LayoutParams(barHeight, barHeight));

		titleView = new TextView(this);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		// Width 0 with weight 1 gives the title all the space between the two equal square icon
		// cells, so its centred text sits mid-bar.
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		rightView = new ImageView(this);
		rightView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightView.setOnClickListener(new BaseActivityClickListener2(this));
		titleBar.addView(rightView, new LinearLayout.LayoutParams(barHeight, barHeight));

		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.addView(titleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
		// Height 0 with weight 1 makes the content fill everything below the bar.
		frame.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return frame;
	}

	/*** -------------- 子类实现   -------------- ***/

	/** 界面内容；返回null时不加标题栏（报表界面自己setContentView） */
	public View getContentView() {
		return null;
	}

	public void initView() {
	}

	public void initData() {
	}

	/** ReportService 查询结果 */
	public void refresh(List<?> result) {
	}

	@Override
	public void onClick(View v) {
		// The framed back icon has its own listener, so this branch only handles a layout_left
		// view whose click a layout routes to this activity.
		if (v.getId() == R.id.layout_left) {
			finish();
		}
	}

	/*
	 * The screens name the two title-bar callbacks differently; each overrides one name of each
	 * group, and the title bar calls every name of its group.
	 */

	// 标题栏右边按钮
	protected void onSaveAction() {
	}

	protected void initListeners() {
	}

	protected void initListener() {
	}

	protected void setupPage() {
	}

	protected void initPresenter() {
	}

	protected void onLeftActionClick() {
	}

	protected void onRightButtonClick() {
	}

	// 标题栏左边返回
	protected void onBackAction() {
	}

	protected void saveAndFinish() {
	}

	protected void goBack() {
	}

	protected void closePage() {
	}

	protected void finishWithResult() {
	}

	protected void onRightActionClick() {
	}

	protected void onBackButtonClick() {
	}

	/** 返回（BaseActivityClickListener） */
	final void onViewClicked() {
		// Calls every back hook in this fixed order. The base versions are empty, so only the
		// hooks a subclass overrides have any effect, and a subclass that overrides two of them
		// gets both, in this order.
		onBackAction();
		saveAndFinish();
		goBack();
		closePage();
		finishWithResult();
		onRightActionClick();
		onBackButtonClick();
	}

	/** 右边按钮（BaseActivityClickListener2） */
	final void handleClick() {
		// The right icon follows the same pattern: all seven hooks run in order, and each does
		// nothing unless overridden.
		onSaveAction();
		initListeners();
		initListener();
		setupPage();
		initPresenter();
		onLeftActionClick();
		onRightButtonClick();
	}

	/*** -------------- 标题栏   -------------- ***/

	public void setTitleText(String title) {
		// titleView is set only in createFrame, so call this only on framed screens. setTitle
		// below checks for null instead.
		titleView.setText(title);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	// 右边按钮的图片
	public void setRightButtonImage(int resId) {
		// Like titleView, rightView exists only after createFrame.
		rightView.setImageResource(resId);
	}

	public void setActionImage(int resId) {
		setRightButtonImage(resId);
	}

	// 右边按钮是否显示
	public void setRightButtonVisibility(int visibility) {
		// The four visibility methods below all pass straight through to this one.
		rightView.setVisibility(visibility);
	}

	public void setRightViewVisibility(int visibility) {
		setRightButtonVisibility(visibility);
	}

	public void setTitleButtonVisibility(int visibility) {
		setRightButtonVisibility(visibility);
	}

	public void setActionVisibility(int visibility) {
		setRightButtonVisibility(visibility);
	}

	public void showSettingImage(int visibility) {
		setRightButtonVisibility(visibility);
	}

	/** 报表界面：返回按钮（layout_left）的点击交给listener */
	public void setOnClick(View.OnClickListener listener) {
		// Replaces this activity as layout_left's listener, so the branch in onClick no longer
		// handles that view.
		findViewById(R.id.layout_left).setOnClickListener(listener);
	}

	/*** -------------- 工具   -------------- ***/

	public void showToast(String message) {
		ToastUtil.makeShortText(this, message);
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public boolean isNetConnect() {
		return NetworkUtil.isNetworkAvailable(this);
	}

	public boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	// 非数字按0
	public double parseStringToDouble(String text) {
		// Surrounding spaces are trimmed first, so " 12.5 " gives 12.5, while "abc" or "" gives 0.
		// Only NumberFormatException is caught.
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int parseStringToInt(String text) {
		try {
			// parseInt accepts no decimal point, so "3.0" gives 0 while " 3 " gives 3.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getCurrentTime() {
		// HH is the 24-hour clock, and the time is formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
