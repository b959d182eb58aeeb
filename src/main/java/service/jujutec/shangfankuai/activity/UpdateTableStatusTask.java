package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.service.ApiService;

class UpdateTableStatusTask implements Runnable {
	final OrderConfirmActivity outer;

	UpdateTableStatusTask(OrderConfirmActivity activity) {
		outer = activity;
	}

	public void run() {
		try {
			// The oldTableId table is set to status 0 before the newTableId table is set to
			// 1.
			ApiService.getService()
					.modTableStatus(outer.restId, outer.oldTableId,
							outer.waiterId, 0);
			ApiService.getService().modTableStatus(
					outer.restId, outer.newTableId,
					outer.waiterId, 1);
			// Message 10024 is sent only if neither status call throws.
			Message.obtain(this.outer.handler, 10024).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
