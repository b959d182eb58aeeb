/*
 * Closes the dialog whose button was pressed and nothing more; the stored activity field is never
 * read.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final CheckOutActivity activity;

    DismissOnClickListener(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
