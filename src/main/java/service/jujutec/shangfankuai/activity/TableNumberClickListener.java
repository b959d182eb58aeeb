/*
 * Checks the table number on the RestServer screen. A blank or whitespace-only entry gets a toast.
 * Otherwise TableNumberSubmitThread sends the number in the background and posts what 1 to the
 * activity handler.
 */
package service.jujutec.shangfankuai.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class TableNumberClickListener implements View.OnClickListener {
    final RestServer activity;

    TableNumberClickListener(RestServer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (TextUtils.isEmpty(activity.deskNumEdit.getText().toString()
                .trim())) {
            Toast.makeText(activity, "请输入桌号", Toast.LENGTH_SHORT).show();
        } else {
            Thread submitThread = new TableNumberSubmitThread(this);
            submitThread.start();
        }
    }
}
