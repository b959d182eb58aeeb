/*
 * Reloads the table grid when one of four status radio buttons is checked. Online, it sends a
 * server request with a code per button. Offline, it refills the shared tables list from the local
 * database and binds a new adapter over it. Either way, statusFilter records the chosen status:
 * "0", "1", "2", or "" for all.
 */
package service.jujutec.shangfankuai.fragment;

import android.widget.RadioGroup;

import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.request.NetworkUtil;

class StatusFilterCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final OtherFragment fragment;

	StatusFilterCheckedListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each button is matched by its view id; a checkedId that matches none of them changes
		// nothing.
		if (checkedId == fragment.radioButton1.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				fragment.requestTableStatus(10009, "0");
				fragment.statusFilter = "0";
			} else {
				// Offline, the shared list is cleared, loaded with that status from the local
				// database, and wrapped in a fresh TableAdapter that is set on the grid.
				fragment.tables.clear();
				fragment.getLocalListByStatus(fragment.restId, "0");
				fragment.statusFilter = "0";
				fragment.tableAdapter = new TableAdapter(fragment.getActivity(),
						fragment.tables);
				fragment.tableGrid.setAdapter(fragment.tableAdapter);
			}
		}
		if (checkedId == fragment.radioButton2.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				fragment.requestTableStatus(10011, "1");
				fragment.statusFilter = "1";
			} else {
				fragment.tables.clear();
				fragment.getLocalListByStatus(fragment.restId, "1");
				fragment.statusFilter = "1";
				fragment.tableAdapter = new TableAdapter(fragment.getActivity(),
						fragment.tables);
				fragment.tableGrid.setAdapter(fragment.tableAdapter);
			}
		}
		if (checkedId == fragment.radioButton3.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				fragment.requestTableStatus(10013, "2");
				fragment.statusFilter = "2";
			} else {
				fragment.tables.clear();
				fragment.getLocalListByStatus(fragment.restId, "2");
				fragment.statusFilter = "2";
				fragment.tableAdapter = new TableAdapter(fragment.getActivity(),
						fragment.tables);
				fragment.tableGrid.setAdapter(fragment.tableAdapter);
			}
		}
		// The fourth button means all tables: online it requests 10001 with an empty status,
		// offline it loads the unfiltered local list.
		if (checkedId == fragment.radioButton4.getId()) {
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				fragment.requestTableStatus(10001, "");
				fragment.statusFilter = "";
			} else {
				fragment.tables.clear();
				fragment.getLocalList(fragment.restId);
				fragment.statusFilter = "";
				fragment.tableAdapter = new TableAdapter(fragment.getActivity(),
						fragment.tables);
				fragment.tableGrid.setAdapter(fragment.tableAdapter);
			}
		}

	}
}
