/*
 * Uploads RestaurantActivity's photoFile under its own file name through FileTransfer. On success
 * it stores the returned path in lastIconUrl and the full download address in iconPath.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.io.IOException;

import android.widget.Toast;


import service.jujutec.shangfankuai.request.FileTransfer;
import service.jujutec.shangfankuai.service.ApiService;

class UploadFileTaskAlt implements Runnable {
    final RestaurantActivity activity;

    UploadFileTaskAlt(RestaurantActivity restaurantactivity) {
        activity = restaurantactivity;
    }

    @Override
    public void run() {
        try {
            activity.lastIconUrl = FileTransfer.upload(activity.photoFile, activity.photoFile.getName());
            // A null result leaves iconPath unchanged and the dialog showing; an I/O failure
            // closes it with a toast.
            if (activity.lastIconUrl != null) {
                // iconPath joins ApiService.downloadUrlPrefix with the returned path. This dismiss
                // runs on the caller's thread, unlike the failure branch.
                activity.iconPath = (new StringBuilder()).append(ApiService.downloadUrlPrefix).append(activity.lastIconUrl).toString();
                activity.uploadDialog.dismiss();
            }
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
            // The dialog and toast are posted to the UI thread, so this branch works even when run
            // executes on a worker thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.uploadDialog.dismiss();
                    Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
