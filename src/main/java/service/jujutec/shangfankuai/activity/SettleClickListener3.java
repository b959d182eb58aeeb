/*
 * Direct-settle button handler: with a network, a chosen table (tableNum not 0) and at least one
 * parsed dish, it opens the wait dialog and starts SettleThread2; otherwise it only shows a toast.
 * The handler's case 2 calls closeDialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.view.View.OnClickListener;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class SettleClickListener3 implements OnClickListener{
	final PayOrderPreHandler handler;
    SettleClickListener3(PayOrderPreHandler handler){
    	this.handler=handler;
    }

	@Override
	public void onClick(View v) {
		 if(NetworkUtil.isNetworkAvailable(handler.activity)){
			 if(handler.activity.tableNum==0){
				 ToastUtil.makeShortText(handler.activity, "请选择用餐桌台");
				 return;
			 }
			 // dishes is set in the handler's case 0, so this check relies on the order having
			 // loaded first.
			 if(handler.activity.dishes.size()==0){
				 ToastUtil.makeShortText(handler.activity, "没有用餐信息，请点菜");
				 return;
			 }
			 ServiceDialogHelper.openDialog(handler.activity, "正在结账，请稍后...");
			 new SettleThread2(this).start();
		 }else{
			 ToastUtil.makeShortText(handler.activity, "请检查网络连接");
		 }
		
	}
}
