/*
 * Loads nothing itself and only posts what 2 to the activity's handler, so reportList must already
 * hold the wanted rows.
 */
package service.jujutec.shangfankuai.activity;

class ReporPayReloadRunnable implements Runnable{
	
	private final ReporPayActivity activity;
	
	ReporPayReloadRunnable(ReporPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
	}
}
