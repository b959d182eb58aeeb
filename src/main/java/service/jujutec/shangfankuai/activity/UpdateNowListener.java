package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "立即更新" on the update dialog: opens downloadUrl, the app_url of the latest version.
 */
class UpdateNowListener implements android.content.DialogInterface.OnClickListener {
    final UpdateResultHandler handler;

    UpdateNowListener(UpdateResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(handler.activity.downloadUrl));
        handler.activity.startActivity(intent);
    }
}
