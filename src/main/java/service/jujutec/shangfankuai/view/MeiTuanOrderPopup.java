/*
 * Builds an order detail popup in code: a title, a scrollable column of label and value rows, and
 * three buttons. getTitle and addRows are package-private hooks that the constructor calls. A
 * subclass can therefore replace the title and the first rows, while addCommonRows keeps the
 * shared ones. Every button closes the popup; confirm and cancel then pass the order to the
 * callback.
 */
package service.jujutec.shangfankuai.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import service.jujutec.shangfankuai.bean.MeiTuanOrder;

/**
 * 美团外卖订单详情弹窗：显示订单信息，"确认订单"/"取消订单"交给回调处理
 */
public class MeiTuanOrderPopup extends PopupWindow implements View.OnClickListener {

	/** 详情弹窗里的操作 */
	public interface OrderCallback {
		void onConfirm(MeiTuanOrder order);

		void onCancel(MeiTuanOrder order);
	}

	private final Activity activity;
	/**
	 * Package-private and set before addRows runs, so subclass overrides can read it.
	 */
	final MeiTuanOrder order;
	private final OrderCallback callback;
	private final LinearLayout rowsLayout;
	private final Button confirmButton;
	private final Button cancelButton;

	public MeiTuanOrderPopup(Activity activity, MeiTuanOrder order, OrderCallback callback,
			PopupWindow.OnDismissListener dismissListener) {
		super(activity);
		this.activity = activity;
		this.order = order;
		this.callback = callback;
		int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);
		TextView titleView = new TextView(activity);
		// Called from the constructor, so an override runs before any subclass field initializers;
		// overrides must rely only on order and constants.
		titleView.setText(getTitle());
		titleView.setTextSize(20);
		titleView.setTextColor(Color.BLACK);
		root.addView(titleView);

		// rowsLayout has to exist before addRows runs, because addRow adds into it.
		rowsLayout = new LinearLayout(activity);
		rowsLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(rowsLayout);
		root.addView(scrollView);
		addRows();

		LinearLayout buttons = new LinearLayout(activity);
		confirmButton = addButton(buttons, "确认订单");
		cancelButton = addButton(buttons, "取消订单");
		// No reference is kept to the close button; onClick only dismisses for it.
		addButton(buttons, "关闭");
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, outside-touchable and with a background set, so a touch outside the popup
		// dismisses it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOnDismissListener(dismissListener);
	}

	String getTitle() {
		return "美团外卖订单详情";
	}

	void addRows() {
		addRow("美团订单号", order.getMt_orderid());
		addRow("流水号", String.valueOf(order.getDaySeq()));
		addCommonRows();
	}

	final void addCommonRows() {
		addRow("下单时间", order.getOrder_time());
		addRow("联系人", order.getContact());
		addRow("电话", order.getTelephone());
		addRow("地址", order.getTakeout_address());
		addRow("订单金额", order.getTotal_money());
		addRow("实付金额", order.getPay_money());
		addRow("备注", order.getRemark());
	}

	final void addRow(String label, String value) {
		TextView row = new TextView(activity);
		row.setTextSize(16);
		row.setTextColor(Color.DKGRAY);
		// A null value shows as an empty value, e.g. "备注：".
		row.setText(label + "：" + (value == null ? "" : value));
		rowsLayout.addView(row);
	}

	private Button addButton(LinearLayout buttons, String text) {
		Button button = new Button(activity);
		button.setText(text);
		button.setOnClickListener(this);
		buttons.addView(button, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		return button;
	}

	/** 在屏幕中间显示 */
	public void showPopup() {
		// Anchored to the activity's decor view, so the activity window must already be attached
		// when this is called.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Every button closes the popup first. With no callback nothing else happens, and the
		// close button matches neither branch below.
		dismiss();
		if (callback == null) {
			return;
		}
		if (v == confirmButton) {
			callback.onConfirm(order);
		} else if (v == cancelButton) {
			callback.onCancel(order);
		}
	}
}
