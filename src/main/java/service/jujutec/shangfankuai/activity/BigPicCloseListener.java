/*
 * Click handler that closes the big-picture activity it was built with by finishing it on any
 * click.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class BigPicCloseListener implements View.OnClickListener {
	final BigPicActivity activity;

	BigPicCloseListener(BigPicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
