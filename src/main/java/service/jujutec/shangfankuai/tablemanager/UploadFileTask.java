package service.jujutec.shangfankuai.tablemanager;

import java.io.IOException;


import service.jujutec.shangfankuai.request.FileTransfer;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * Uploads photoFile. Only when the server returns a path does it build iconPath from
 * downloadUrlPrefix and close the upload dialog.
 */
class UploadFileTask implements Runnable {
    final RestaurantActivity activity;

    UploadFileTask(RestaurantActivity restaurantactivity) {
        activity = restaurantactivity;
    }

    @Override
    public void run() {
        try {
            activity.lastIconUrl = FileTransfer.upload(activity.photoFile, activity.photoFile.getName());
            // lastIconUrl is overwritten even with null. In that case, or on an HTTP or I/O
            // failure, the dialog stays open and iconPath keeps its old value.
            if (activity.lastIconUrl != null) {
                activity.iconPath = (new StringBuilder()).append(ApiService.downloadUrlPrefix).append(activity.lastIconUrl).toString();
                activity.uploadDialog.dismiss();
            }
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }
}
