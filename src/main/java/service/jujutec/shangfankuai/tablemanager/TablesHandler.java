/*
 * Applies table lists delivered to the tables activity. Codes 10002 and 10004 both close the
 * service dialog, replace tableList with the payload and bind the grid to a new TableAdapter. They
 * differ in the click listener they install and in what follows.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class TablesHandler extends Handler {
	final TablesActivity activity;

	TablesHandler(final TablesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message m) {
		super.handleMessage(m);
		switch (m.what) {
		case 10002:
			ServiceDialogHelper.closeDialog();

			this.activity.tableList.clear();
			// The payload must be a List of TableManage. The cast is unchecked, so a wrong element
			// type fails only when rows are read.
			this.activity.tableList.addAll((List<TableManage>) m.obj);
			this.activity.tableAdapter = new TableAdapter(this.activity,
					this.activity.tableList);
			this.activity.gridView.setAdapter(this.activity.tableAdapter);
			this.activity.gridView
					.setOnItemClickListener(new ReloadItemClickListener(this));
			this.activity.tableAdapter.notifyDataSetChanged();

			// After a 10002 list, loadTablesAsync runs and the search watcher is added, and both
			// happen each time this message arrives.
			this.activity.loadTablesAsync();

			this.activity.searchEdit.addTextChangedListener(this.activity.searchWatcher);
			break;
		case 10004:
			ServiceDialogHelper.closeDialog();

			this.activity.tableList.clear();
			this.activity.tableList.addAll((List<TableManage>) m.obj);
			this.activity.tableAdapter = new TableAdapter(this.activity,
					this.activity.tableList);
			this.activity.gridView.setAdapter(this.activity.tableAdapter);
			this.activity.gridView
					.setOnItemClickListener(new RefreshItemClickListener(this));
			this.activity.tableAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
