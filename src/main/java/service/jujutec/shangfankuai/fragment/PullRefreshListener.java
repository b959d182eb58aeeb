/*
 * Pull-to-refresh handler for the table grid. It stamps the current date and time as the
 * last-updated label. When online, it reloads tables through requestTableOp with code 10003 and
 * the current status filter. When offline, it shows a toast and ends the refresh at once.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.format.DateUtils;
import android.widget.GridView;

import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshBase;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshBase.OnRefreshListener;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class PullRefreshListener implements OnRefreshListener<GridView> {
	final CompartmentFragment fragment;

	PullRefreshListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// The date, time and abbreviation flags give a short label in the device's locale, built
		// from the current clock.
		String label = DateUtils.formatDateTime(fragment.getActivity()
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 在界面执行下拉刷新请求网络
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			// "选择桌台" always reloads in two steps, from filter "0".
			if (fragment.pageTitle.equals("选择桌台")) fragment.currentStatus = "0";
			// Each of "", "0", "1" and "2" calls requestTableOp(10003) with that same value. Any
			// other currentStatus sends no request.
			if (fragment.currentStatus.equals("")) {
				fragment.requestTableOp(10003,
						fragment.currentStatus);

			} else if (fragment.currentStatus.equals("0")) {
				fragment.requestTableOp(10003,
						fragment.currentStatus);

			} else if (fragment.currentStatus.equals("1")) {
				fragment.requestTableOp(10003,
						fragment.currentStatus);

			} else if (fragment.currentStatus.equals("2")) {
				fragment.requestTableOp(10003,
						fragment.currentStatus);

			}

		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "请连接网络...");
			// The refresh indicator is stopped here because no request is made that could end it.
			fragment.tableGrid.onRefreshComplete();
		}
	}
}
