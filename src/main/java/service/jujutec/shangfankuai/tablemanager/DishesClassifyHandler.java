/*
 * Dispatches replies for the dish class screen by msg.what, refreshing the activity's lists,
 * adapter, local class store and dialogs. Class lists arrive as 10002, a full reload with a new
 * adapter, or as 10010, a refresh of the current adapter. Results of class operations arrive as
 * 10004, 10006 and 10008, and on success they may request the class list again with code 10001.
 * Several cases also queue DishTypeFetchTask on the activity executor.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import service.jujutec.shangfankuai.adapter.DishClassifyAdapter;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.tablemanager.task.SearchDishesClassifyTask;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

 class DishesClassifyHandler extends Handler
{

  /**
   * Holds the last raw reply from case 5; it is kept between messages but read only inside that
   * case.
   */
  private String response;
  final DishesClassifyActivity activity;

 DishesClassifyHandler(DishesClassifyActivity activity)
  {
    this.activity=activity;
  }

 @SuppressWarnings("unchecked")
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
      default:
      	break;
     // Case 5 carries a raw response string. On flag "0", the dish types are parsed into
     // dishTypeCache and written to the local store for restId, which must parse as an int.
     // Otherwise the server message is shown.
     case 5:
     	ServiceDialogHelper.closeDialog();
     	this.response=(String)msg.obj;
     	Map resultMap=OrderDataParser.getResponseFlagandMessage(this.response);
     	if (((String)resultMap.get("result_flag")).equals("0")) {
     		this.activity.dishTypeCache.clear();
     		this.activity.dishTypeCache.addAll(OrderDataParser.getDishTypes(response));
     		this.activity.dishTypeStore.initDishTypes(this.activity, this.activity.dishTypeCache, Integer.parseInt(this.activity.restId));
     	} else {
     		Toast.makeText(this.activity, (CharSequence)resultMap.get("message"), Toast.LENGTH_LONG).show();
     	}
     	break;
     case 6:
     	ServiceDialogHelper.closeDialog();
     	break;
     // Every list load builds a new adapter with the modify listener attached, then queues
     // DishTypeFetchTask.
     case 10002:
     	// progressDialog may be null here, for example when no delete has started one.
     	if(this.activity.progressDialog!=null)
     		this.activity.progressDialog.dismiss();
     	this.activity.dishTypes.clear();
     	this.activity.dishTypes.addAll((List)msg.obj);
     	// The adapter receives the handler together with codes 10007 and 10005.
     	this.activity.adapter = new DishClassifyAdapter(this.activity, this.activity.dishTypes, this.activity.handler, 10007, 10005, this.activity.restId, this.activity.userId);
     	this.activity.adapter.setOnModifyDishClassifyListener(new DishesClassifyModifyListener(this));
     	this.activity.listView.setAdapter(this.activity.adapter);
     	this.activity.adapter.notifyDataSetChanged();
     	this.activity.executor.execute(this.activity.new DishTypeFetchTask());
     	break;
     case 10004:
     	ServiceDialogHelper.closeDialog();
     	this.activity.dishes.clear();
     	this.activity.dishes.addAll((List)msg.obj);
     	// Case 10004 reuses dishes to hold ResultFlag entries, and the first entry decides
     	// success, so it must exist.
     	if (((ResultFlag)this.activity.dishes.get(0)).getResult_flag().equals("0")) {
     		// On first login only DishTypeFetchTask runs. Otherwise the message is shown and the
     		// class list is requested again.
     		if (this.activity.firstLogin) {
     			this.activity.executor.execute(this.activity.new DishTypeFetchTask());
     		} else {
     			ToastUtil.makeShortText(this.activity.context, ((ResultFlag)this.activity.dishes.get(0)).getMessage());

     			new SearchDishesClassifyTask(this.activity.handler, 10001, this.activity.restId).start();
     		}
     	} else {
     		ToastUtil.makeShortText(this.activity.context, ((ResultFlag)this.activity.dishes.get(0)).getMessage());
     	}
     	break;
     case 10006:
     	this.activity.dishes.clear();
     	this.activity.dishes.addAll((List)msg.obj);
     	if (((ResultFlag)this.activity.dishes.get(0)).getResult_flag().equals("0")) {
     		ToastUtil.makeShortText(this.activity, "删除成功");
     		// After a delete, both the class list and DishTypeFetchTask are requested, behind a
     		// progress dialog that the 10002 case dismisses.
     		this.activity.progressDialog = DialogUtil.startDialog(this.activity, "正在更新分类列表...");
     		new SearchDishesClassifyTask(this.activity.handler, 10001, this.activity.restId).start();
     		this.activity.executor.execute(this.activity.new DishTypeFetchTask());
     	} else {
     		ToastUtil.makeShortText(this.activity, ((ResultFlag)this.activity.dishes.get(0)).getMessage());
     	}
     	break;
     case 10008:
     	ServiceDialogHelper.closeDialog();
     	this.activity.dishes.clear();
     	this.activity.dishes.addAll((List)msg.obj);
     	if (((ResultFlag)this.activity.dishes.get(0)).getResult_flag().equals("0")) {
     		ToastUtil.makeShortText(this.activity, "更改分类成功");
     		new SearchDishesClassifyTask(this.activity.handler, 10001, this.activity.restId).start();
     	} else {
     		ToastUtil.makeShortText(this.activity, ((ResultFlag)this.activity.dishes.get(0)).getMessage());
     	}
     	break;
     // Unlike 10002, this case keeps the current adapter, so one must already be set. It then ends
     // the list refresh.
     case 10010:
     	ServiceDialogHelper.closeDialog();
     	this.activity.dishTypes.clear();
     	this.activity.dishTypes.addAll((List)msg.obj);
     	this.activity.adapter.notifyDataSetChanged();
     	this.activity.listView.stopRefresh();
     }
  }
}
