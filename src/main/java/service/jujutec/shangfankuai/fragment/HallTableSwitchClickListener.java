/*
 * Switch-table button handler. When online and a targetTableId has been picked, it opens a
 * progress dialog and starts HallTableSwitchThread to move the order. In every other case it only
 * shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class HallTableSwitchClickListener implements View.OnClickListener {
    final HallFragment hallFragment;

    HallTableSwitchClickListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onClick(View view) {
        // Switching needs the network, and offline taps only get a toast. A null or empty targetTableId
        // means no table was picked from the list.
        if(NetworkUtil.isNetworkAvailable(hallFragment.getActivity())) {
            if(hallFragment.targetTableId == null || hallFragment.targetTableId.equals("")) {
                ToastUtil.makeLongText(hallFragment.getActivity(), "\u8BF7\u9009\u62E9\u4E00\u4E2A\u7A7A\u95F2\u684C\u53F0");
                return;
            } else {
                // The dialog is opened before the thread starts. The thread's only link back is a
                // message to the fragment's handler.
                ServiceDialogHelper.openDialog(hallFragment.getActivity(), "\u6B63\u5728\u8C03\u684C\uFF0C\u8BF7\u7A0D\u540E...");
                (new HallTableSwitchThread(this)).start();
                return;
            }
        } else {
            ToastUtil.makeShortText(hallFragment.getActivity(), "\u79BB\u7EBF\u72B6\u6001\uFF0C\u4E0D\u652F\u6301\u8C03\u6362\u684C\u53F0");
            return;
        }
    }
}
