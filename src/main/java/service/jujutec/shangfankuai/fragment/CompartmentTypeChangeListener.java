/*
 * Reloads the table grid whenever the status filter changes. A server request or a local read is
 * chosen by whether the network is available. The chosen status is stored in the fragment's
 * currentStatus, and CompartmentHandler reads it in its 10004, 10010 and 10016 branches, so later
 * reloads keep the same filter.
 */
package service.jujutec.shangfankuai.fragment;

import android.widget.RadioGroup;

import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.request.NetworkUtil;

/**
 * CompartmentFragment 桌台类型单选组切换监听器
 * <p>
 * 说明：
 * 1. 监听四个 RadioButton（状态 0 / 1 / 2 / 全部），切换后刷新桌台列表
 * 2. 网络可用 → 发送网络请求；网络不可用 → 从本地读取
 */
class CompartmentTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    /** 宿主 CompartmentFragment */
    private final CompartmentFragment compartmentFragment;

    CompartmentTypeChangeListener(CompartmentFragment fragment) {
        this.compartmentFragment = fragment;
    }

    /**
     * Each button maps to a status and an op: radio01 → "0"/10009, radio02 → "1"/10011, radio03 →
     * "2"/10013, radio04 → ""/10001. Online, the request is sent and currentStatus is updated.
     * Offline, the list is refilled from local storage with a fresh adapter. currentStatus is
     * updated on both paths.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The four checks are separate ifs, but with distinct button ids only one can match. An id
        // that matches none, such as -1 when the group is cleared, changes nothing.
        if (checkedId == compartmentFragment.radio01.getId()) {
            if (NetworkUtil.isNetworkAvailable(compartmentFragment.getActivity())) {
                compartmentFragment.requestTableOp(10009, "0");
                compartmentFragment.currentStatus = "0";
            } else {
                // Offline, tableList is emptied first. The adapter built next wraps tableList, so
                // whatever the local read leaves there is what the grid shows, and no cache sync
                // or click binding follows.
                compartmentFragment.tableList.clear();
                compartmentFragment.getLocalListByStatus(compartmentFragment.restId, "0");
                compartmentFragment.currentStatus = "0";
                compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
            }
        }
        if (checkedId == compartmentFragment.radio02.getId()) {
            if (NetworkUtil.isNetworkAvailable(compartmentFragment.getActivity())) {
                compartmentFragment.requestTableOp(10011, "1");
                compartmentFragment.currentStatus = "1";
            } else {
                compartmentFragment.tableList.clear();
                compartmentFragment.getLocalListByStatus(compartmentFragment.restId, "1");
                compartmentFragment.currentStatus = "1";
                compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
            }
        }
        if (checkedId == compartmentFragment.radio03.getId()) {
            if (NetworkUtil.isNetworkAvailable(compartmentFragment.getActivity())) {
                compartmentFragment.requestTableOp(10013, "2");
                compartmentFragment.currentStatus = "2";
            } else {
                compartmentFragment.tableList.clear();
                compartmentFragment.getLocalListByStatus(compartmentFragment.restId, "2");
                compartmentFragment.currentStatus = "2";
                compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
            }
        }
        if (checkedId == compartmentFragment.radio04.getId()) {
            if (NetworkUtil.isNetworkAvailable(compartmentFragment.getActivity())) {
                // "全部" uses an empty status with op 10001, the same pair CompartmentHandler's
                // 10016 reload uses when currentStatus is "".
                compartmentFragment.requestTableOp(10001, "");
                compartmentFragment.currentStatus = "";
            } else {
                compartmentFragment.tableList.clear();
                // The offline "全部" read calls getLocalList, which takes no status argument, in
                // place of getLocalListByStatus.
                compartmentFragment.getLocalList(compartmentFragment.restId);
                compartmentFragment.currentStatus = "";
                compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
            }
        }
    }
}
