/*
 * Opens the detail view for a tapped analysis row only when no detail dialog exists, so taps are
 * ignored while one is held.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;

class AnalyzeItemClickListener implements AdapterView.OnItemClickListener {
	final AnalyzeActivity activity;

	AnalyzeItemClickListener(final AnalyzeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (this.activity.detailDialog == null) {
			this.activity.showOrderDetail(position);
		}
	}

}
