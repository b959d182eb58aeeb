/*
 * Reacts to a tap in a refreshed table grid. In selection mode it finishes the tables activity,
 * while management mode or any other mode leaves it open.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.myapplication.application;

class RefreshItemClickListener implements AdapterView.OnItemClickListener {
	final TablesHandler handler;

	RefreshItemClickListener(final TablesHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		Log.i("TableClick","走这里你");
		// tableMode must be non-null here, because equals is called on it.
		if (application.tableMode.equals("桌台管理")) {
			// management mode keeps the list open
		} else {
			if (application.tableMode.equals("选择桌台")) {
				this.handler.activity.finish();
			}
		}

	}
}
