/*
 * Switches the AllFragment's table grid between status filters when a radio button in the group is
 * checked. Each of the four buttons pairs a filter string ("0", "1", "2", or "" for the fourth)
 * with a request code (10009, 10011, 10013, 10001). With a network, the code and filter go to
 * requestTableTask. Without one, tableList is cleared, refilled from local storage and wrapped in
 * a new TableAdapter on tableGrid. Either way currentFilter keeps the chosen filter for later
 * code.
 */
package service.jujutec.shangfankuai.fragment;

import android.widget.RadioGroup;

import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.request.NetworkUtil;

class AllFragmentStatusCheckListener implements RadioGroup.OnCheckedChangeListener {

	final AllFragment fragment;

	AllFragmentStatusCheckListener(AllFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
		if (i == fragment.radioFirst.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				// Online, only the request is started here; tableList and the adapter are not
				// touched by this method on this path.
				fragment.requestTableTask(10009, "0");
				// currentFilter is updated on both the online and the offline path.
				fragment.currentFilter = "0";
			} else {
				// 清空本地队列，重新获取数据
				fragment.tableList.clear();
				// The list is emptied just before the local lookup, which gets restId and the
				// status of this button.
				fragment.getLocalListByStatus(fragment.restId, "0");
				fragment.currentFilter = "0";
				// 填充 adapter
				fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
				// A new TableAdapter is built over the refilled tableList and set on the grid, so
				// the grid shows the local rows for this filter.
				fragment.tableGrid.setAdapter(fragment.tableListAdapter);
			}
		}
		if (i == fragment.radioSecond.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				fragment.requestTableTask(10011, "1");
				fragment.currentFilter = "1";
			} else {
				// 清空本地队列，重新获取数据
				fragment.tableList.clear();
				fragment.getLocalListByStatus(fragment.restId, "1");
				fragment.currentFilter = "1";
				// 填充 adapter
				fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
				fragment.tableGrid.setAdapter(fragment.tableListAdapter);
			}
		}

		if (i == fragment.radioThird.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				fragment.requestTableTask(10013, "2");
				fragment.currentFilter = "2";
			} else {
				// 清空本地队列，重新获取数据
				fragment.tableList.clear();
				fragment.getLocalListByStatus(fragment.restId, "2");
				fragment.currentFilter = "2";
				// 填充 adapter
				fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
				fragment.tableGrid.setAdapter(fragment.tableListAdapter);
			}
		}
		if (i == fragment.radioFourth.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				fragment.requestTableTask(10001, "");
				fragment.currentFilter = "";
			} else {
				// 清空本地队列，重新获取数据
				fragment.tableList.clear();
				// The fourth button has no status to pass, so it calls getLocalList with restId
				// alone, and its filter is the empty string.
				fragment.getLocalList(fragment.restId);
				fragment.currentFilter = "";
				// 填充 adapter
				fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
				fragment.tableGrid.setAdapter(fragment.tableListAdapter);
			}
		}
	}
}
