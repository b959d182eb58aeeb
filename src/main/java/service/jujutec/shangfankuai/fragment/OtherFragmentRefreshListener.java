/*
 * Handles a pull-to-refresh on the OtherFragment's table grid. It first sets the last-updated
 * label to the current date and time. With a network it calls requestTableStatus with code 10003
 * and the fragment's statusFilter. Without one it shows a toast and ends the refresh at once,
 * because no request will end it.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.format.DateUtils;
import android.widget.GridView;

import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshBase;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class OtherFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	final OtherFragment fragment;

	OtherFragmentRefreshListener(OtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			// Do work to refresh the list here. "选择桌台" always reloads in two steps, from filter "0".
			if (fragment.title.equals("选择桌台")) fragment.statusFilter = "0";
			// statusFilter must not be null, since equals is called on it. Each of the four listed
			// values leads to the same call, and any other value sends no request.
			if (fragment.statusFilter.equals("")) {
				fragment.requestTableStatus(10003, fragment.statusFilter);
			} else if (fragment.statusFilter.equals("0")) {
				fragment.requestTableStatus(10003, fragment.statusFilter);
			} else if (fragment.statusFilter.equals("1")) {
				fragment.requestTableStatus(10003, fragment.statusFilter);
			} else if (fragment.statusFilter.equals("2")) {
				fragment.requestTableStatus(10003, fragment.statusFilter);
			}
		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "请连接网络...");
			// The pull-to-refresh state is ended here because the offline path starts no request.
			fragment.tableGrid.onRefreshComplete();
		}
	}

}
