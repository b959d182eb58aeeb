/*
 * Switches the hall fragment's table grid between four status filters when a radio button is
 * checked. Online, the filter goes to the server through sendTableRequest with its own request
 * code. Offline, tableList is cleared, the local lookup runs, and a fresh TableAdapter over
 * tableList is bound to tableGrid. Either way actionType is set to the filter, and
 * HallMessageHandler later reads it to pick which request to resend after an edit.
 */
package service.jujutec.shangfankuai.fragment;

import android.widget.RadioGroup;

import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.request.NetworkUtil;

class HallCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Fragment that owns every list, view and request method this listener touches; the listener
     * keeps no state of its own.
     */
    final HallFragment hall;

    HallCheckListener(HallFragment hallFragment) {
        this.hall = hallFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Mapping: radio01 gives filter "0" and code 10009, radio02 gives "1" and 10011, radio03
        // gives "2" and 10013, and radio04 gives an empty filter and 10001.
        if (i == hall.radio01.getId()) {
            if (NetworkUtil.isNetworkAvailable(hall.getActivity())) {
                hall.sendTableRequest(10009, "0");
                // Online and offline, actionType records the filter so later handler cases and
                // re-requests follow it. Offline, the grid is rebuilt from local data.
                hall.actionType = "0";
            } else {
                // tableList is emptied before the local lookup, and a new adapter over tableList
                // is bound after it, so the grid is rebuilt from what the lookup leaves in the
                // list.
                hall.tableList.clear();
                hall.getLocalListByStatus(hall.restaurantId, "0");
                hall.actionType = "0";
                hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                hall.tableGrid.setAdapter(hall.tableAdapter);
            }
        }
        if (i == hall.radio02.getId()) {
            if (NetworkUtil.isNetworkAvailable(hall.getActivity())) {
                hall.sendTableRequest(10011, "1");
                hall.actionType = "1";
            } else {
                hall.tableList.clear();
                hall.getLocalListByStatus(hall.restaurantId, "1");
                hall.actionType = "1";
                hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                hall.tableGrid.setAdapter(hall.tableAdapter);
            }
        }
        if (i == hall.radio03.getId()) {
            if (NetworkUtil.isNetworkAvailable(hall.getActivity())) {
                hall.sendTableRequest(10013, "2");
                hall.actionType = "2";
            } else {
                hall.tableList.clear();
                hall.getLocalListByStatus(hall.restaurantId, "2");
                hall.actionType = "2";
                hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                hall.tableGrid.setAdapter(hall.tableAdapter);
            }
        }
        // The empty filter uses getLocalList with no status offline, unlike the three status
        // buttons above.
        if (i == hall.radio04.getId()) {
            if (NetworkUtil.isNetworkAvailable(hall.getActivity())) {
                hall.sendTableRequest(10001, "");
                hall.actionType = "";
            } else {
                hall.tableList.clear();
                hall.getLocalList(hall.restaurantId);
                hall.actionType = "";
                hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                hall.tableGrid.setAdapter(hall.tableAdapter);
            }
        }

    }
}
