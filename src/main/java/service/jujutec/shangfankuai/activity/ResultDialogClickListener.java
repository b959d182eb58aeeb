/*
 * Handles the confirm button of the reset-result dialog. When the stored flag is 0, it shows a
 * success toast and finishes the activity reached through the handler's owner. Any other flag only
 * lets the dialog close.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class ResultDialogClickListener
        implements DialogInterface.OnClickListener {
    final LoginResultHandler handler;

    /** 操作结果代码 */
    private final int resultFlag;

    ResultDialogClickListener(LoginResultHandler handler, int resultFlag) {
        this.handler = handler;
        this.resultFlag = resultFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (resultFlag == 0) {
            Toast.makeText(handler.owner.activity.activity, "修改成功",
                    Toast.LENGTH_LONG).show();
            handler.owner.activity.finish();
        }
    }
}
