package service.jujutec.shangfankuai.tablemanager;

import java.io.IOException;

import android.widget.Toast;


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
            // lastIconUrl is overwritten even with null. In that case the dialog stays open and
            // iconPath keeps its old value; an I/O failure closes it with a toast.
            if (activity.lastIconUrl != null) {
                activity.iconPath = (new StringBuilder()).append(ApiService.downloadUrlPrefix).append(activity.lastIconUrl).toString();
                activity.uploadDialog.dismiss();
            }
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.uploadDialog.dismiss();
                    Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
