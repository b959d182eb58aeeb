/*
 * When the dialog is dismissed, also dismisses the activity's picture view dialog and drops its
 * reference.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class RestaurantDialogDismissListener implements DialogInterface.OnDismissListener {

    final RestaurantActivity activity;

    RestaurantDialogDismissListener(RestaurantActivity restaurantActivity) {
        this.activity = restaurantActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.pictureViewDialog.dismiss();
        // The cleared reference lets other code tell that no picture dialog is showing.
        this.activity.pictureViewDialog = null;
    }
}
