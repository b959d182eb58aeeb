/*
 * Closes ZJPrinterActivity through finish on click; this listener itself stops neither the printer
 * service nor the monitor thread.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class ZJPrinterCloseListener implements View.OnClickListener {
	final ZJPrinterActivity activity;

	ZJPrinterCloseListener(ZJPrinterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
