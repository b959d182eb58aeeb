/*
 * Calls getStaticList and, only after it returns, posts what 1 to the activity's handler.
 */
package service.jujutec.shangfankuai.activity;

class ReporPayLoadRunnable implements Runnable{

	private final ReporPayActivity activity;
	
	ReporPayLoadRunnable(ReporPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getStaticList();
		activity.handler.sendEmptyMessage(1);
	}

}
