/*
 * Validates the edited dish form and starts an UpdateDishesTask for the existing dish identified
 * by dishId. Fields are read into the activity, most of them URL-encoded, and checked in the same
 * order as when saving. The first failure shows a toast. When every check passes, the recommend
 * radio buttons are set from recommend, a saving dialog opens, and the task reports to the
 * activity handler with code 10003.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.UpdateDishesTask;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

class ChangeDishesUpdateClickListener implements View.OnClickListener {
    final ChangeDishesActivity activity;

    ChangeDishesUpdateClickListener(ChangeDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.encodedName = URLEncoder.encode(activity.nameEdit.getText().toString());
        activity.priceText = activity.priceEdit.getText().toString();
        activity.encodedVipPrice = URLEncoder.encode(activity.vipPriceEdit.getText().toString());
        LogUtils.printContent(activity, activity.encodedVipPrice);
        activity.encodedType = URLEncoder.encode(activity.typeText.getText().toString());
        activity.encodedIntro = URLEncoder.encode(activity.introduceEdit.getText().toString());
        System.out.println("卑职" + activity.encodedIntro);
        activity.encodedTopOrder = URLEncoder.encode(activity.topOrderEdit.getText().toString());
        if (activity.encodedName.equals("")) {
            ToastUtil.makeShortText(activity, "菜名不能为空");
        } else if (activity.nameEdit.getText().toString().length() > 30) {
            ToastUtil.makeLongText(activity, "菜品名字不能多于30个字符，请重新输入");
        } else if (activity.priceText.equals("")) {
            ToastUtil.makeShortText(activity, "价格不能为空");
        } else if (activity.encodedType.equals("")) {
            ToastUtil.makeShortText(activity, "请选择菜品分类");
        } else if (activity.topOrderEdit.getText().toString().trim().equals("")) {
            ToastUtil.makeShortText(activity, "请输入排序号");
        } else {
            // An empty VIP price is not checked and goes to the task as an empty string. recommend
            // must be non-null: "1" checks recommendYes, and any other value checks recommendNo.
            if (activity.recommend.equals("1")) {
                activity.recommendYes.setChecked(true);
            } else {
                activity.recommendNo.setChecked(true);
            }
            activity.uploadDialog = DialogUtil.startDialog(activity, "正在保存");
            // picUrl is sent only when uploadedIcon is empty. Otherwise uploadedIcon goes in that same
            // argument position.
            if (activity.uploadedIcon.equals("")) {
                new UpdateDishesTask(activity.handler, 10003, activity.dishId, activity.encodedName, activity.priceText, activity.picUrl, activity.encodedType, activity.restId, activity.encodedVipPrice, activity.encodedTopOrder, activity.encodedIntro).start();
            } else {
                new UpdateDishesTask(activity.handler, 10003, activity.dishId, activity.encodedName, activity.priceText, activity.uploadedIcon, activity.encodedType, activity.restId, activity.encodedVipPrice, activity.encodedTopOrder, activity.encodedIntro).start();
            }
        }
    }
}
