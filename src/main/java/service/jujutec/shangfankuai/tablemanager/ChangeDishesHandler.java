/*
 * Handles server replies for the dish edit screen, writing into ChangeDishesActivity's lists and
 * DAOs. Code 5 parses dish-type JSON. Codes 10002 (add) and 10004 (update) act on the first
 * ResultFlag and, on "0", load the dish details with code 10006. Code 10007 stores the returned
 * dishes locally and goes back to DishesManageActivity at the same type and page.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.tablemanager.task.LoadDishDetailTask;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

/**
 * 说明：菜单管理界面handler
 */
class ChangeDishesHandler extends Handler {

	ChangeDishesHandler(ChangeDishesActivity changeDishesActivity) {
		this.activity = changeDishesActivity;
	}

	final ChangeDishesActivity activity;
	/**
	 * Both fields are overwritten by every code-5 message.
	 */
	private String responseJson;
	Map<String, String> resultFlags = null;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 5:
				responseJson = (String) msg.obj;
				resultFlags = OrderDataParser.getResponseFlagandMessage(responseJson);
				// On "0", typeNames is replaced and the types are stored for the restaurant. Any
				// other flag toasts the message for a long duration.
				if (resultFlags.get("result_flag").equals("0")) {
					activity.typeNames.clear();
					activity.typeNames.addAll(OrderDataParser.getDishTypesStr(responseJson));
					// restId is parsed as an int here.
					activity.dishTypeDao.initDishTypes(activity, OrderDataParser.getDishTypes(responseJson), Integer.parseInt(activity.restId));
				} else {
					Toast.makeText(activity, resultFlags.get("message"),
							Toast.LENGTH_LONG).show();
				}
				break;

			case 10002:
				// The progress dialog is closed before the result is examined.
				DialogUtil.dismissDislog(activity.uploadDialog);
				activity.typeList.clear();
				activity.typeList.addAll((List<ResultFlag>) msg.obj);
				// Only the first entry is examined. Flags "3", "1" and "4" each just toast its
				// message, and any other value shows nothing.
				if (activity.typeList.get(0).getResult_flag().equals("3")) {
					Toast.makeText(activity,
							activity.typeList.get(0).getMessage(),
							Toast.LENGTH_SHORT).show();
				} else if (activity.typeList.get(0).getResult_flag().equals("0")) {
					// On first use it toasts success and opens HomeActivity without finishing this
					// screen. Otherwise it toasts the message and fetches details of the new dish.
					if(activity.firstLog){
						ToastUtil.makeShortText(activity, "菜品添加成功!");
						Intent toHome = new Intent(activity,HomeActivity.class);
						activity.startActivity(toHome);
					}else{
						Toast.makeText(activity, activity.typeList.get(0).getMessage(),
								Toast.LENGTH_SHORT).show();
						// dishId comes from the reply and must be set before LoadDishDetailTask
						// reads it.
						activity.dishId=activity.typeList.get(0).getId();
						new LoadDishDetailTask(activity.handler, 10006, activity.dishId)
								.start();
					}

				} else if (activity.typeList.get(0).getResult_flag().equals("1")) {
					Toast.makeText(activity,activity.typeList.get(0).getMessage(),
							Toast.LENGTH_SHORT).show();

				} else if (activity.typeList.get(0).getResult_flag().equals("4")) {
					Toast.makeText(activity,
							activity.typeList.get(0).getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 10004:
				if(activity.uploadDialog!=null)
				{
					activity.uploadDialog.dismiss();
				}

				activity.typeList.clear();
				activity.typeList.addAll((List<ResultFlag>) msg.obj);
				if (activity.typeList.get(0).getResult_flag().equals("3")) {
					Toast.makeText(activity,
							activity.typeList.get(0).getMessage(),
							Toast.LENGTH_SHORT).show();
				} else if (activity.typeList.get(0).getResult_flag().equals("0")) {
					Toast.makeText(activity, activity.typeList.get(0).getMessage(),
							Toast.LENGTH_SHORT).show();
					// An update keeps the existing activity.dishId for the detail reload.
					new LoadDishDetailTask(activity.handler, 10006, activity.dishId)
							.start();
				} else if (activity.typeList.get(0).getResult_flag().equals("1")) {
					Toast.makeText(activity,
							activity.typeList.get(0).getMessage(),
							Toast.LENGTH_SHORT).show();
				} else if (activity.typeList.get(0).getResult_flag().equals("4")) {
					Toast.makeText(activity,
							activity.typeList.get(0).getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 10007:
				if(activity.uploadDialog!=null)
				{
					activity.uploadDialog.dismiss();
				}
				activity.dishList.clear();
				activity.dishList.addAll((List) msg.obj);
				// "save" inserts with an int restId; any other value updates using the restId
				// string.
				if(activity.isAdd.equals("save"))
				{
					activity.dishesDao.addDishes(activity, activity.dishList, Integer.parseInt(activity.restId));
				}else{
					Log.v("更新菜品","更新中......"+activity.dishList);
					activity.dishesDao.updateDishes(activity, activity.dishList, activity.restId);
				}

				// dtype and nowPage are passed so the list reopens on the same type and page.
				// finish removes the edit screen from the back stack.
				Intent intent = new Intent();
				intent.putExtra("dtype",activity.dishType);
				intent.putExtra("nowPage",activity.nowPage);
				intent.setClass(activity,DishesManageActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;

		}
	}
}
