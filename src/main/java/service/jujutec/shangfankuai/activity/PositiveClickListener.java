/*
 * Confirm button after a scan. It adds the scanned dish with quantity 1 to the ordered list and
 * saves the whole list under the dish's restaurant id. It then starts a new capture handler for
 * the next scan.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.zxing.decoding.CaptureActivityHandler;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final CaptureActivity activity;

    PositiveClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The quantity is set to 1 before the dish is added, whatever value the scanned dish had.
        activity.dish.setNum(1);
        activity.orderedDishes.add(activity.dish);
        activity.saveOrderXml(activity.dish.getRest_id(), activity.orderedDishes);
        activity.handler = new CaptureActivityHandler(activity,
                activity.decodeFormats, activity.characterSet);
    }
}
