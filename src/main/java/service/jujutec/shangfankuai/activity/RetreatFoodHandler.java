/*
 * Rebinds the report list on the handler's thread. Message 0 shows the activity's displayList and
 * message 1 shows the resultList built by the parsing task. Both go through a new
 * DishesReportAdapter that also receives the isVegetableMeal flag.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.adapter.DishesReportAdapter;

class RetreatFoodHandler extends Handler {
	final ReprotRetreatFoodActivity activity;

	RetreatFoodHandler(ReprotRetreatFoodActivity reprotRetreatFoodActivity) {
		this.activity = reprotRetreatFoodActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				// Creating a fresh adapter each time is what switches which backing list the view
				// shows.
				this.activity.orderAdapter = new DishesReportAdapter(this.activity, this.activity.displayList, this.activity.isVegetableMeal);
				this.activity.listView.setAdapter(this.activity.orderAdapter);
				this.activity.orderAdapter.notifyDataSetChanged();
				break;
			case 1:
				this.activity.orderAdapter = new DishesReportAdapter(this.activity, this.activity.resultList, this.activity.isVegetableMeal);
				this.activity.listView.setAdapter(this.activity.orderAdapter);
				this.activity.orderAdapter.notifyDataSetChanged();
				break;
		}
	}
}
