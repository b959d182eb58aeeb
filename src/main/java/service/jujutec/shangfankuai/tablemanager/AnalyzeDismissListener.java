/*
 * Dismisses AnalyzeActivity's detail dialog and sets detailDialog to null whenever the watched
 * dialog closes.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class AnalyzeDismissListener implements DialogInterface.OnDismissListener {
    final AnalyzeActivity activity;

    AnalyzeDismissListener(AnalyzeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
		activity.detailDialog.dismiss();
		activity.detailDialog=null;
    }
}
