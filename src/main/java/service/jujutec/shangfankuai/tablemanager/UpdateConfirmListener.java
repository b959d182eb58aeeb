package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the update dialog: opens updateUrl, the download link of the latest version.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final HomeMessageHandler handler;

    UpdateConfirmListener(HomeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(handler.activity.updateUrl));
        handler.activity.startActivity(intent);
    }
}
