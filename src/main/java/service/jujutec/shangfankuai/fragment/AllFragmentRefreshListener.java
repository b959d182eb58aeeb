/*
 * Handles a pull-to-refresh on the table grid. It first stamps the pull header with the current
 * date and time. If the network is up, it re-requests the table list for the fragment's current
 * status filter. Otherwise it shows a toast and ends the refresh at once.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.format.DateUtils;
import android.widget.GridView;

import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshBase;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class AllFragmentRefreshListener implements
		PullToRefreshBase.OnRefreshListener<GridView> {
	final AllFragment fragment;

	AllFragmentRefreshListener(AllFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<GridView> refreshView) {
		// The last-updated label is an abbreviated date and time, formatted with the application
		// context.
		String label = DateUtils.formatDateTime(fragment
						.getActivity().getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		if (NetworkUtil.isNetworkAvailable(fragment
				.getActivity())) {
			LogUtils.printContent(fragment.getActivity(),
					"状态：" + fragment.currentFilter);
			// "选择桌台" always reloads in two steps, from filter "0".
			if (fragment.title.equals("选择桌台")) {
				fragment.currentFilter = "0";
			}
			// Each listed filter ("", "0", "1" or "2") sends request 10003 with that same filter;
			// any other value sends nothing from here.
			if (fragment.currentFilter.equals("")) {
				fragment.requestTableTask(10003, fragment.currentFilter);
			} else if (fragment.currentFilter.equals("0")) {
				fragment.requestTableTask(10003, fragment.currentFilter);
			} else if (fragment.currentFilter.equals("1")) {
				fragment.requestTableTask(10003, fragment.currentFilter);
			} else if (fragment.currentFilter.equals("2")) {
				fragment.requestTableTask(10003, fragment.currentFilter);
			}
		} else {
			ToastUtil.makeShortText(fragment.getActivity(),
					"请连接网络...");
			// This ends the refresh animation on the offline path, where no request is started.
			fragment.tableGrid.onRefreshComplete();
		}
	}
}
