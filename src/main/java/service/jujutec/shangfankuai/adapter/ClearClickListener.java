/*
 * Starts the table-clearing task for one reservation row when its clear button is tapped. It hands
 * the task that row's order, button and status view so the task can update exactly that row when
 * it finishes.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;

class ClearClickListener implements View.OnClickListener {
    final RestOrderAdapter adapter;
    private final CanOrder2 order;
    private final Button button;
    private final TextView statusView;

    ClearClickListener(RestOrderAdapter adapter, CanOrder2 order, Button button, TextView statusView) {
        this.adapter = adapter;
        this.order = order;
        this.button = button;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        // The task's background step writes the table state through adapter.dbHelper, and the
        // adapter's constructor leaves that field null, so it must be assigned before execute.
        adapter.dbHelper = new LocalCacheDbHelper(adapter.context);
        // Passing an empty HashMap array matters: ClearTableTask.doInBackground casts its params
        // to HashMap[], which only works when execute received an array of that runtime type.
        adapter.new ClearTableTask(order, button, statusView).execute(new HashMap[0]);
    }
}
