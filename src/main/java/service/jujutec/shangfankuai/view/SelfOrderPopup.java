/*
 * Reuses the Meituan order popup with its own title. The first row is the order's id, in place of
 * the Meituan order number and daily sequence. The same common rows and buttons follow.
 */
package service.jujutec.shangfankuai.view;

import android.app.Activity;
import android.widget.PopupWindow;

import service.jujutec.shangfankuai.bean.MeiTuanOrder;

/**
 * 自有外卖订单详情弹窗，操作同美团订单
 */
public class SelfOrderPopup extends MeiTuanOrderPopup {

	public SelfOrderPopup(Activity activity, MeiTuanOrder order, OrderCallback callback,
			PopupWindow.OnDismissListener dismissListener) {
		super(activity, order, callback, dismissListener);
	}

	@Override
	String getTitle() {
		return "自有外卖订单详情";
	}

	@Override
	void addRows() {
		addRow("订单号", order.getId());
		addCommonRows();
	}
}
