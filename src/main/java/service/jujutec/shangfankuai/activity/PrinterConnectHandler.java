/*
 * Updates PrinterActivity's device dialog from Bluetooth connection messages. Only what == 1 is
 * handled, and the state is in arg1. State 6 shows a success toast, hides the first two children
 * of deviceListParent and dismisses the dialog. States 4 and 5 show those two children again, and
 * any other code is ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrinterConnectHandler extends Handler {
    final PrinterActivity activity;

    PrinterConnectHandler(PrinterActivity printeractivity) {
        super();
        activity = printeractivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 1:
                switch (message.arg1) {
                    default:
                        break;

                    case 6:
                        ToastUtil.makeShortText(activity, activity.getResources().getString(R.string.str_succonnect));
                        // Children 0 and 1 of deviceListParent are hidden here and shown again by
                        // states 4 and 5 and by PrinterScanListener, so they must stay at those
                        // positions in the layout.
                        activity.deviceListParent.getChildAt(0).setVisibility(View.GONE);
                        activity.deviceListParent.getChildAt(1).setVisibility(View.GONE);
                        activity.deviceDialog.dismiss();
                        break;

                    case 4:
                        activity.deviceListParent.getChildAt(0).setVisibility(View.VISIBLE);
                        activity.deviceListParent.getChildAt(1).setVisibility(View.VISIBLE);
                        break;

                    case 5:
                        activity.deviceListParent.getChildAt(0).setVisibility(View.VISIBLE);
                        activity.deviceListParent.getChildAt(1).setVisibility(View.VISIBLE);
                        break;

                }
                break;
        }
    }
}
