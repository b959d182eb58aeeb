/*
 * Validates the dish form of ChangeDishesActivity and starts a SaveDishTask for a new dish. Each
 * field is read into activity fields, most of them URL-encoded, and then checked in order. The
 * first failing check shows a toast and nothing is sent. When every check passes, a saving dialog
 * opens and the task reports to the activity handler with code 10001.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.printer.CommonUtil;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.SaveDishTask;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

class ChangeDishesSaveClickListener implements View.OnClickListener {
    final ChangeDishesActivity activity;

    ChangeDishesSaveClickListener(ChangeDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped before any field is read.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // The name, VIP price, intro, type and sort order are URL-encoded, while the price is kept
        // as typed. Encoding keeps an empty field empty, so the later empty checks still work on
        // the encoded values.
        activity.encodedName = URLEncoder.encode(activity.nameEdit.getText().toString());
        activity.priceText = activity.priceEdit.getText().toString();
        activity.encodedVipPrice = URLEncoder.encode(activity.vipPriceEdit.getText().toString());
        LogUtils.printContent(activity, "save:" + activity.encodedVipPrice);
        activity.encodedIntro = URLEncoder.encode(activity.introduceEdit.getText().toString());
        activity.encodedType = URLEncoder.encode(activity.typeText.getText().toString());
        activity.encodedTopOrder = URLEncoder.encode(activity.topOrderEdit.getText().toString());
        if (activity.encodedName.equals("")) {
            ToastUtil.makeShortText(activity, "菜名不能为空");
        } else if (activity.nameEdit.getText().toString().trim().length() > 30) {
            ToastUtil.makeLongText(activity, "菜品名字不能多于30个字符，请重新输入");
        } else if (activity.priceText.equals("")) {
            ToastUtil.makeShortText(activity, "价格不能为空");
        } else if (activity.encodedType.equals("")) {
            ToastUtil.makeShortText(activity, "请选择菜品分类");
        } else if (activity.topOrderEdit.getText().toString().trim().equals("")) {
            ToastUtil.makeShortText(activity, "请输入排序号");
        } else if (activity.encodedVipPrice.equals("")) {
            // An empty VIP price is not an error: it is sent as "0", and the save then goes ahead
            // exactly as in the last branch.
            activity.encodedVipPrice = "0";
            activity.uploadDialog = DialogUtil.startDialog(activity, "正在保存");
            new SaveDishTask(activity.handler, 10001, activity.encodedName, activity.priceText, activity.encodedType, activity.uploadedIcon, activity.encodedVipPrice, activity.status, activity.recommendFlag, activity.encodedIntro, activity.restId, activity.encodedTopOrder).start();
        } else {
            activity.uploadDialog = DialogUtil.startDialog(activity, "正在保存");
            new SaveDishTask(activity.handler, 10001, activity.encodedName, activity.priceText, activity.encodedType, activity.uploadedIcon, activity.encodedVipPrice, activity.status, activity.recommendFlag, activity.encodedIntro, activity.restId, activity.encodedTopOrder).start();
        }
    }
}
