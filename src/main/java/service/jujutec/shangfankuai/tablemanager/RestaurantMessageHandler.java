/*
 * Handles UI-thread messages for the restaurant edit screen, with each message code handled by its
 * own if block. The 10014 and 10015 messages set the shown city, and 1 shows a province and city
 * pair. 1008 stores a loaded restaurant record and fills the form, and 10001 reports a save
 * result. 10003 takes uploaded picture names and starts the restaurant update, 10013 adds a loaded
 * bitmap, and 1003 collects category names. The activity's lists and fields are shared with the
 * listeners and background threads that send these messages.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import service.jujutec.shangfankuai.bean.Area;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.bean.District;
import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.printer.FileStorage;
import service.jujutec.shangfankuai.tablemanager.task.ChangeRestInfoThread;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

class RestaurantMessageHandler extends Handler {

    final RestaurantActivity activity;
    /**
     * Comma-joined picture names built for one 10003 message.
     */
    private String imageNames;

    RestaurantMessageHandler(RestaurantActivity restaurantActivity) {
        this.activity = restaurantActivity;
    }

    public void handleMessage(Message msg) {
        int i;
        // The stored restaurant's city id is matched against each loaded city, and every match
        // shows its name.
        if (msg.what == 10014) {
            for (i = 0; i < this.activity.cityBeans.size(); i++) {
                if (this.activity.restaurantInfo.getCity().equals(((City)this.activity.cityBeans.get(i)).getId())) {
                    this.activity.cityView.setText(((City)this.activity.cityBeans.get(i)).getCity_name());
                }
            }
        }
        // Sent by CityLoadThread after a province change, and it selects the first city of the new
        // list.
        if (msg.what == 10015) {
            this.activity.cityView.setText(((City)this.activity.cityBeans.get(0)).getCity_name());
            this.activity.city = ((City)this.activity.cityBeans.get(0)).getId();
        }
        // Only shows the province and city when at least one district was loaded.
        if (msg.what == 1 && this.activity.provinceBeans.size() > 0) {
            District bean = (District)this.activity.provinceBeans.get(0);
            this.activity.provinceView.setText(bean.getProvince());
            this.activity.cityView.setText(bean.getCity());
        }
        if (msg.what == 1008) {
            // The record is stored before fillRestaurantInfo runs, because that method fills the
            // form from restaurantInfo.
            this.activity.restaurantInfo = (RestInfo)msg.obj;
            this.activity.fillRestaurantInfo();
        }
        // result_flag "0" means success; otherwise the server message is shown. saveRestaurantInfo
        // runs in both cases. An empty list means no reply was read, and nothing is saved.
        if (msg.what == 10001) {
            DialogUtil.dismissDislog(this.activity.saveProgressDialog);
            this.activity.regionBeans.clear();
            this.activity.regionBeans.addAll((List)msg.obj);
            if (this.activity.regionBeans.isEmpty()) {
                Toast.makeText(this.activity, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.activity.regionBeans.get(0).getResult_flag().equals("0")) {
                Toast.makeText(this.activity, "修改成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, this.activity.regionBeans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
            }
            this.activity.saveRestaurantInfo();
        }
        if (msg.what == 10003) {
            // The names arrive in upload order, and the i-th name belongs to the i-th entry of
            // photoFiles.
            this.activity.pictureNames.clear();
            this.activity.pictureNames = (List)msg.obj;
            FileStorage storage = FileStorage.getInstance(this.activity);
            for (i = 0; i < this.activity.pictureNames.size(); i++) {
                // Each local photo file is moved to the storage path of its new name, and
                // renameTo's result is not checked.
                File file = new File(storage.getPath(this.activity.pictureNames.get(i)));
                this.activity.photoFiles.get(i).renameTo(file);
            }
            imageNames = null;
            for (i = 0; i < this.activity.pictureNames.size(); i++) {
                if (i != this.activity.pictureNames.size() - 1) {
                    // Every name but the last is followed by a comma, so ["a.jpg", "b.jpg"] builds
                    // "nulla.jpg,b.jpg" before the prefix is removed.
                    imageNames = new StringBuilder(String.valueOf(imageNames)).append(this.activity.pictureNames.get(i)).append(",").toString();
                } else {
                    imageNames = new StringBuilder(String.valueOf(imageNames)).append(this.activity.pictureNames.get(i)).toString();
                }
            }
            // the field starts out null, so the first append leaves a "null" prefix
            if (imageNames.contains("null")) {
                // Dropping four characters removes "null" and leaves "a.jpg,b.jpg".
                imageNames = imageNames.substring(4);
            }
            // pictureUrls is static and builds up over uploads: new names are appended after a
            // comma, or they replace it when it is empty.
            if (RestaurantActivity.pictureUrls.length() > 0) {
                RestaurantActivity.pictureUrls = new StringBuilder(String.valueOf(RestaurantActivity.pictureUrls)).append(",").append(imageNames).toString();
            } else {
                RestaurantActivity.pictureUrls = imageNames;
            }
            // The update thread reports back through updateHandler with 10000. It sends the form's
            // text, the type index and coordinates as strings, the icon URL, the joined picture
            // list, and the province code and city.
            new ChangeRestInfoThread(this.activity.updateHandler, 10000, this.activity.restId, this.activity.nameInput.getText().toString(), this.activity.addressInput.getText().toString(), "0", this
                    .activity.phoneInput.getText().toString(), new StringBuilder(String.valueOf(this.activity.resBtypeIndex)).toString(), this.activity.avgPriceInput.getText().toString(), this.activity
                    .latitudeView.getText().toString(), this.activity.longitudeView.getText().toString(), this.activity.lastIconUrl, RestaurantActivity.pictureUrls, this.activity.introductionInput
                    .getText().toString(), this.activity.provinceCode, this.activity.city).start();
        }
        if (msg.what == 10013) {
            // The bitmap is inserted into the static PhotoActivity list at position arg1 but
            // appended to pictureBitmaps, so the two lists can differ in order.
            PhotoActivity.bitmaps.add(msg.arg1, (Bitmap)msg.obj);
            this.activity.pictureBitmaps.add((Bitmap)msg.obj);
            // The grid is rebuilt so the new picture shows.
            this.activity.initGridViews();
        }
        if (msg.what == 1003) {
            // Both lists are cleared first so that a repeated 1003 does not duplicate entries.
            this.activity.categoryBeans.clear();
            this.activity.categoryNames.clear();
            this.activity.categoryBeans.addAll((List)msg.obj);
            if (this.activity.categoryBeans.size() != 0) {
                for (i = 0; i < this.activity.categoryBeans.size(); i++) {
                    // Each category's district text becomes its name, in the same order as
                    // categoryBeans.
                    this.activity.categoryNames.add(((Area)this.activity.categoryBeans.get(i)).getDistrict());
                }
            }
        }
    }
}
