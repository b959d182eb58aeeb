/*
 * Handles messages on the thread the reservation adapter was built on. A message with what 1
 * builds a clearing task for the order in obj, what 2 shows a fixed toast, and any other code is
 * ignored.
 */
package service.jujutec.shangfankuai.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.daobean.CanOrder2;

class ClearHandler extends Handler {
    final RestOrderAdapter adapter;

    ClearHandler(RestOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Case 1 expects msg.obj to hold a CanOrder2; any other object fails the cast with
            // ClassCastException.
            case 1: {
                // the task is created but never executed
                CanOrder2 order = (CanOrder2) msg.obj;
                adapter.new ClearTableTask(order, 2);
                break;
            }
            case 2: {
                Toast.makeText(adapter.context, "\u6e05\u7406\u5b8c\u6bd5", Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }
}
